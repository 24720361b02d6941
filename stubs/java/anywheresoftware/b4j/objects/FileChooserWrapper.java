// Stand-in for the B4J runtime class anywheresoftware.b4j.objects.FileChooserWrapper: a JavaFX FileChooser.
package anywheresoftware.b4j.objects;

import javafx.stage.FileChooser;

import java.io.File;

public class FileChooserWrapper {
    private FileChooser chooser;

    public void Initialize() {
        chooser = new FileChooser();
    }

    /** Blocks until the user picks a file; returns its path, or "" when cancelled. */
    public String ShowOpen(Form owner) {
        File f = chooser.showOpenDialog(owner.stage);
        return f == null ? "" : f.getAbsolutePath();
    }
}
