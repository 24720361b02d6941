// Stand-in for the B4X library class B4XDateTemplate (XUI Views), which a B4J build compiles into the app's package:
// a date picker, shown by b4xdialog; picking a date closes the dialog with -1.
package b4j.example;

import anywheresoftware.b4a.BA;
import javafx.scene.Node;
import javafx.scene.control.DateCell;
import javafx.scene.control.DatePicker;

import java.time.LocalDate;
import java.time.ZoneId;

public class b4xdatetemplate {
    public int _minyear = 1970;
    public int _maxyear = 2100;
    private LocalDate date = LocalDate.now();

    public String _initialize(BA ba) {
        return "";
    }

    Node content(b4xdialog dialog) {
        DatePicker picker = new DatePicker(date);
        picker.setDayCellFactory(p -> new DateCell() {
            @Override
            public void updateItem(LocalDate day, boolean empty) {
                super.updateItem(day, empty);
                setDisable(empty || day.getYear() < _minyear || day.getYear() > _maxyear);
            }
        });
        picker.setOnAction(e -> {
            if (picker.getValue() == null) return;
            date = picker.getValue();
            dialog.close(-1);
        });
        return picker;
    }

    /** The chosen date (today until one is picked) at midnight, in ticks. */
    public long _getdate() {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
