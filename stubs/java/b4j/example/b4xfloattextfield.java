// Stand-in for the B4X library class B4XFloatTextField (XUI Views), which a B4J build compiles into the app's package:
// a text field (a password field when the layout says "password": true) whose hint is the layout's text.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

public class b4xfloattextfield {
    private BA ba;
    private String eventName;
    private TextField field;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        return "";
    }

    /** Enter raises <eventName>_enterpressed. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = ((PaneWrapper.ConcretePaneWrapper) base).getObject();
        field = Boolean.TRUE.equals(props.Get("password")) ? new PasswordField() : new TextField();
        // A plain prompt; B4XFloatTextField's hint label floats above the text once the field is
        // typed into.
        field.setPromptText(lbl.getObject().getText());
        field.setPrefSize(pane.getPrefWidth(), pane.getPrefHeight());
        field.setOnAction(e -> ba.raiseEvent(this, eventName + "_enterpressed"));
        pane.getChildren().add(field);
        return "";
    }

    public String _gettext() {
        return field.getText();
    }

    public String _settext(String text) {
        field.setText(text);
        return "";
    }

    public String _requestfocusandshowkeyboard() {
        field.requestFocus();
        return "";
    }
}
