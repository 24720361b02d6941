// Stand-in for the B4J library class anywheresoftware.b4j.objects.ControlsUtils: a notification that closes itself.
package anywheresoftware.b4j.objects;

import javafx.animation.PauseTransition;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.util.Duration;

public class ControlsUtils {
    /**
     * A small window with the title and the text at the bottom right of the active window; it closes itself after
     * the given seconds. It is a Popup, so it takes no focus from the forms (their FocusChanged subs stay quiet).
     */
    public static void ShowNotification(String title, String text, int seconds) {
        Label caption = new Label(title);
        caption.setStyle("-fx-font-weight: bold;");
        VBox box = new VBox(6, caption, new Label(text));
        box.setStyle("-fx-padding: 12; -fx-background-color: #fffbe6; -fx-border-color: #999;");
        box.setPrefWidth(280);
        Window owner = Window.getWindows().stream().filter(w -> w instanceof Stage && w.isShowing())
                .reduce(null, (a, w) -> a == null || w.isFocused() ? w : a);
        Window shown;
        if (owner != null) {
            Popup p = new Popup();
            p.getContent().add(box);
            p.show(owner, owner.getX() + owner.getWidth() - 300, owner.getY() + owner.getHeight() - 110);
            shown = p;
        } else {
            Stage s = new Stage();
            s.setScene(new Scene(box));
            s.show();
            shown = s;
        }
        PauseTransition t = new PauseTransition(Duration.seconds(seconds));
        t.setOnFinished(e -> shown.hide());
        t.play();
    }
}
