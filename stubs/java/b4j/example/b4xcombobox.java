// Stand-in for the B4X library class B4XComboBox (XUI Views), which a B4J build compiles into the app's package:
// a combo box, _cmbbox.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

public class b4xcombobox {
    public ComboBoxWrapper _cmbbox = new ComboBoxWrapper();

    /**
     * The callback and event name are ignored in this stub, so a change of selection raises no
     * event, unlike B4XComboBox, which raises <eventName>_SelectedIndexChanged with the new index.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = ((PaneWrapper.ConcretePaneWrapper) base).getObject();
        ComboBox<Object> combo = new ComboBox<>();
        combo.setPrefSize(pane.getPrefWidth(), pane.getPrefHeight());
        _cmbbox = AbsObjectWrapper.ConvertToWrapper(new ComboBoxWrapper(), combo);
        pane.getChildren().add(combo);
        return "";
    }

    /** -1 when nothing is selected. */
    public int _getselectedindex() {
        return _cmbbox.getObject().getSelectionModel().getSelectedIndex();
    }

    public String _setselectedindex(int index) {
        _cmbbox.getObject().getSelectionModel().select(index);
        return "";
    }

    public String _getitem(int index) {
        return BA.ObjectToString(_cmbbox.getObject().getItems().get(index));
    }
}
