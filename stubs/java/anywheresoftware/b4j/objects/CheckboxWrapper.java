// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.CheckboxWrapper: a JavaFX CheckBox.
// The layout loader makes a user's change raise <name>_checkedchange(boolean); setChecked raises nothing.
package anywheresoftware.b4j.objects;

import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
    public void setChecked(boolean checked) {
        getObject().setSelected(checked);
    }

    public void setText(String text) {
        getObject().setText(text);
    }
}
