// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.NodeWrapper: the base of the JavaFX node wrappers.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
    }

    public void RemoveNodeFromParent() {
        if (getObject().getParent() instanceof Pane) ((Pane) getObject().getParent()).getChildren().remove(getObject());
    }

    public void setVisible(boolean visible) {
        getObject().setVisible(visible);
    }
}
