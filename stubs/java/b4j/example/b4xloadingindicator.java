// Stand-in for the B4X library class B4XLoadingIndicator (XUI Views), which a B4J build compiles into the app's
// package: a spinning progress indicator.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.Pane;

public class b4xloadingindicator {
    private ProgressIndicator indicator;

    public String _initialize(BA ba, Object callback, String eventName) {
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = ((PaneWrapper.ConcretePaneWrapper) base).getObject();
        indicator = new ProgressIndicator();
        indicator.setPrefSize(pane.getPrefWidth(), pane.getPrefHeight());
        pane.getChildren().add(indicator);
        return "";
    }

    public String _hide() {
        indicator.setVisible(false);
        return "";
    }
}
