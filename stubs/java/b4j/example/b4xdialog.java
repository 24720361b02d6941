// Stand-in for the B4X library class B4XDialog (XUI Views), which a B4J build compiles into the app's package:
// a modal window over the parent's window that shows a template (b4xinputtemplate or b4xdatetemplate).
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class b4xdialog {
    public String _title = "";
    public boolean _autodismiss;
    private Pane parent;
    private Stage stage;
    private Object template;
    private BA.ResumableSub pending;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.parent = (Pane) parent.getObject();
        return "";
    }

    /**
     * Shows the template with one button per non-empty text and returns at once; the returned sub completes with
     * -1 (yes), -2 (no) or -3 (cancel, or the window closed).
     */
    public Common.ResumableSubWrapper _showtemplate(Object template, String yes, String no, String cancel) {
        this.template = template;
        pending = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        // Any template other than b4xdatetemplate is cast to b4xinputtemplate; B4XDialog takes any
        // template class, such as list templates.
        Node content = template instanceof b4xdatetemplate ? ((b4xdatetemplate) template).content(this)
                : ((b4xinputtemplate) template).content();
        HBox buttons = new HBox(8);
        buttons.setAlignment(Pos.CENTER_RIGHT);
        addButton(buttons, yes, -1);
        addButton(buttons, no, -2);
        addButton(buttons, cancel, -3);
        VBox box = new VBox(12, content, buttons);
        box.setStyle("-fx-padding: 16;");
        stage = new Stage();
        stage.setTitle(_title);
        stage.initOwner(parent.getScene().getWindow());
        stage.initModality(Modality.APPLICATION_MODAL);
        stage.setScene(new Scene(box));
        stage.setOnHidden(e -> close(-3));
        stage.show();
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), pending);
    }

    private void addButton(HBox buttons, String text, int result) {
        if (text.isEmpty()) return;
        Button b = new Button(text);
        b.setDefaultButton(result == -1);
        b.setOnAction(e -> close(result));
        buttons.getChildren().add(b);
    }

    /** Closes the window and completes the shown template's sub with result (once). */
    void close(int result) {
        BA.ResumableSub rs = pending;
        if (rs == null) return;
        pending = null;
        if (result == -1 && template instanceof b4xinputtemplate) ((b4xinputtemplate) template).closed();
        stage.close();
        Common.ReturnFromResumableSub(rs, result);
    }
}
