// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.FxBA: the JavaFX flavour of BA.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

public class FxBA extends BA {
    public static javafx.application.Application application;

    public FxBA(String packageName, String className, Object eventsTarget) {
        super(packageName, className, eventsTarget);
    }
}
