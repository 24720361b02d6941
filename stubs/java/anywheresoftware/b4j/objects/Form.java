// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.Form: a Stage whose scene root is a Pane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
    Stage stage;
    private PaneWrapper.ConcretePaneWrapper rootPane;

    public void initWithStage(BA ba, Stage stage, double width, double height) {
        this.stage = stage;
        Pane root = new Pane();
        root.setPrefSize(width, height);
        stage.setScene(new Scene(root, width, height));
        rootPane = AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), root);
    }

    /** A new window; its focus changes raise <eventName>_focuschanged(boolean) on ba. */
    public void Initialize(BA ba, String eventName, double width, double height) {
        initWithStage(ba, new Stage(), width, height);
        stage.focusedProperty().addListener((o, was, now) -> ba.raiseEvent(this, eventName + "_focuschanged", now));
    }

    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        return rootPane;
    }

    public void Show() {
        stage.show();
    }

    /** Blocks (in a nested event loop) until the form closes. */
    public void ShowAndWait() {
        stage.showAndWait();
    }

    public void Close() {
        stage.close();
    }

    public void setTitle(String title) {
        stage.setTitle(title);
    }

    public boolean getShowing() {
        return stage.isShowing();
    }
}
