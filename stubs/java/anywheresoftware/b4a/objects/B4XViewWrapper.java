// Stand-in for the B4J runtime class anywheresoftware.b4a.objects.B4XViewWrapper: a cross-platform view (here a JavaFX
// node) and, nested, XUI with the dialog result constants.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public static class XUI {
        public static final int DialogResponse_Positive = -1;
    }
}
