// Stand-in for the B4J runtime class anywheresoftware.b4a.objects.Timer: raises <event>_tick while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

public class Timer {
    private Timeline timeline;

    public void Initialize(BA ba, String eventName, long interval) {
        if (timeline != null) timeline.stop();
        timeline = new Timeline(new KeyFrame(Duration.millis(interval), e -> javafx.application.Platform.runLater(() -> ba.raiseEvent(this, eventName + "_tick"))));
        timeline.setCycleCount(Animation.INDEFINITE);
    }

    public void setEnabled(boolean enabled) {
        if (enabled) timeline.play();
        else timeline.stop();
    }
}
