// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.JFX: message boxes, colours and the host's services.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class JFX {
    public static final Alert.AlertType MSGBOX_WARNING = Alert.AlertType.WARNING;
    public final ColorsType Colors = new ColorsType();

    public static class ColorsType {
        public final Paint Green = Color.GREEN;
        public final Paint Black = Color.BLACK;
    }

    /** A modal message box; returns when it is closed. */
    public static void Msgbox(Form form, String message, String title) {
        Alert a = alert(form, Alert.AlertType.INFORMATION, message, title);
        a.showAndWait();
    }

    /** Returns -1 (positive), -3 (cancel or closed) or -2 (negative); one button per non-empty text. */
    public static int Msgbox2(Form form, String message, String title, String positive, String cancel, String negative,
                              Alert.AlertType icon) {
        Alert a = alert(form, icon, message, title);
        ButtonType yes = new ButtonType(positive, ButtonData.YES), no = new ButtonType(negative, ButtonData.NO);
        ButtonType esc = new ButtonType(cancel, ButtonData.CANCEL_CLOSE);
        a.getButtonTypes().clear();
        for (ButtonType b : new ButtonType[]{yes, esc, no}) if (!b.getText().isEmpty()) a.getButtonTypes().add(b);
        ButtonType r = a.showAndWait().orElse(esc);
        return r == yes ? -1 : r == no ? -2 : -3;
    }

    private static Alert alert(Form form, Alert.AlertType type, String message, String title) {
        Alert a = new Alert(type, message);
        a.setTitle(title);
        a.setHeaderText(null);
        if (form != null && form.stage != null && form.stage.isShowing()) a.initOwner(form.stage);
        return a;
    }

    public void ShowExternalDocument(String uri) {
        FxBA.application.getHostServices().showDocument(uri);
    }
}
