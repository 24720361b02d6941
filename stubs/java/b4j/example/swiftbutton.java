// Stand-in for the B4X library class SwiftButton (XUI Views), which a B4J build compiles into the app's package:
// a button whose caption is the label _xlbl; a press raises <eventName>_click.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class swiftbutton {
    public LabelWrapper _xlbl = new LabelWrapper();
    private BA ba;
    private String eventName;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = ((PaneWrapper.ConcretePaneWrapper) base).getObject();
        Label caption = new Label(lbl.getObject().getText());
        _xlbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), caption);
        Button b = new Button();
        b.setGraphic(caption);
        b.setPrefSize(pane.getPrefWidth(), pane.getPrefHeight());
        b.setOnAction(e -> ba.raiseEvent(this, eventName + "_click"));
        pane.getChildren().add(b);
        return "";
    }
}
