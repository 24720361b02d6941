// Stand-in for the B4X library class CustomListView (xCustomListView), which a B4J build compiles into the app's
// package: a scrolling column of items, each a pane holding one row view, with a value per item.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import java.util.ArrayList;

public class customlistview {
    private final VBox items = new VBox();
    private final ArrayList<Object> values = new ArrayList<>();

    /**
     * No events are raised here; CustomListView raises ItemClick with the index and value when an
     * item is clicked.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = ((PaneWrapper.ConcretePaneWrapper) base).getObject();
        ScrollPane scroll = new ScrollPane(items);
        scroll.setFitToWidth(true);
        scroll.setPrefSize(pane.getPrefWidth(), pane.getPrefHeight());
        pane.getChildren().add(scroll);
        return "";
    }

    public String _clear() {
        items.getChildren().clear();
        values.clear();
        return "";
    }

    /** Adds the view (a node without a parent) as a new item, as high as the view. */
    public String _add(B4XViewWrapper view, Object value) {
        Node row = (Node) view.getObject();
        Pane item = new Pane(row);
        item.setStyle("-fx-border-color: transparent transparent #ddd transparent;");
        item.setPrefHeight(row.prefHeight(-1));
        items.getChildren().add(item);
        values.add(value);
        return "";
    }

    public String _resizeitem(int index, int height) {
        Pane item = (Pane) items.getChildren().get(index);
        item.setPrefHeight(height);
        item.setMinHeight(height);
        return "";
    }

    public int _getsize() {
        return values.size();
    }

    public Object _getvalue(int index) {
        return values.get(index);
    }
}
