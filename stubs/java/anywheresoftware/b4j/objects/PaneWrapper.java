// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.PaneWrapper: a JavaFX Pane (absolute layout).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.layout.Pane;

public class PaneWrapper {
    public static class ConcretePaneWrapper extends NodeWrapper<Pane> {
        /** A new pane; a non-empty event name makes a click raise <eventName>_mouseclicked(MouseEventWrapper). */
        public void Initialize(BA ba, String eventName) {
            Pane pane = new Pane();
            setObject(pane);
            // Only clicks raise events here; a B4J pane also raises MousePressed, MouseReleased
            // and Resize.
            if (!eventName.isEmpty()) pane.setOnMouseClicked(e -> ba.raiseEvent(this, eventName + "_mouseclicked",
                    AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e)));
        }

        /** Places and sizes the pane at once (no animation). */
        public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
            getObject().relocate(left, top);
            getObject().setPrefSize(width, height);
        }

        /** Adds the views of Files/<name lower-cased>.json to this pane (see LayoutLoader). */
        public void LoadLayout(BA ba, String name) throws Exception {
            LayoutLoader.load(ba, getObject(), name);
        }

        /** The laid-out height, or the height set from the layout or code while the pane is not laid out yet. */
        public double getHeight() {
            Pane p = getObject();
            return p.getHeight() > 0 ? p.getHeight() : p.prefHeight(-1);
        }
    }
}
