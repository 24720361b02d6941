// Stand-in for the B4X library module CSSUtils, which a B4J build compiles into the app's package. The app
// calls none of its subs; only the start-up runs its process globals.
package b4j.example;

public class cssutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
