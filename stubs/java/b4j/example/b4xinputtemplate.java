// Stand-in for the B4X library class B4XInputTemplate (XUI Views), which a B4J build compiles into the app's package:
// a title label and a text field, shown by b4xdialog; _text holds the field's text after OK.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class b4xinputtemplate {
    public LabelWrapper _lbltitle = new LabelWrapper();
    public String _text = "";
    private TextField field;

    public String _initialize(BA ba) {
        _lbltitle = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new Label());
        field = new TextField();
        field.setPrefWidth(300);
        return "";
    }

    Node content() {
        field.setText(_text);
        return new VBox(8, _lbltitle.getObject(), field);
    }

    void closed() {
        _text = field.getText();
    }
}
