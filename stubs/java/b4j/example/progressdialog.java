// Stand-in for the B4X library class ProgressDialog, which a B4J build compiles into the app's package: a small
// window over the parent form with a spinning indicator and a text, until _hide.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

public class progressdialog {
    private Stage stage;

    public String _initialize(BA ba) {
        return "";
    }

    /** Shows without blocking; a dialog already shown is replaced. */
    public String _show(Form parent, String text) {
        _hide();
        ProgressIndicator indicator = new ProgressIndicator();
        indicator.setPrefSize(32, 32);
        HBox box = new HBox(12, indicator, new Label(text));
        box.setStyle("-fx-padding: 16; -fx-alignment: center-left; -fx-border-color: #999;");
        stage = new Stage(StageStyle.UNDECORATED);
        Window owner = parent.getRootPane().getObject().getScene().getWindow();
        if (owner.isShowing()) stage.initOwner(owner);
        stage.setScene(new Scene(box));
        stage.show();
        return "";
    }

    public String _hide() {
        if (stage != null) stage.close();
        stage = null;
        return "";
    }
}
