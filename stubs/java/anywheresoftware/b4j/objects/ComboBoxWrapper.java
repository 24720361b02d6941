// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.ComboBoxWrapper: a JavaFX ComboBox.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
    /** The combo's own item list: what is added to it shows in the combo. */
    public List getItems() {
        List items = new List();
        items.setObject(getObject().getItems());
        return items;
    }
}
