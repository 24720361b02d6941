package b4j.example;

import device.DeviceServer;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.stage.PopupWindow;
import javafx.stage.Stage;
import javafx.stage.Window;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the device stand-in (127.0.0.1:51044, fresh database) and the program once per test JVM, as its users do,
 * and drives the program on the JavaFX thread.
 */
final class Program {
    static final String LINK = "Http://127.0.0.1:51044";
    static Path dir;
    private static String url;

    interface Action {
        void run() throws Exception;
    }

    /**
     * Synchronized with the dir check so that concurrent or repeated calls start everything once.
     * If DeviceServer.start throws, dir stays null and every later call tries again.
     */
    static synchronized void start() throws Exception {
        if (dir != null) return;
        Path folder = Files.createTempDirectory("program");
        // The program writes its files under this folder. The tests read them back through dir,
        // for example BPR_Report.xls and uploads/.
        System.setProperty("user.dir", folder.toString());
        String db = folder.resolve("device.db").toString();
        url = "jdbc:sqlite:" + db;
        DeviceServer.start(db, 51044, "1001", "12.5");
        dir = folder; // only once the stand-in is up, so that a port in use is the error every test reports
        // Without this, closing the last open window would end the JavaFX runtime that later tests
        // still need.
        Platform.setImplicitExit(false);
        // Application.launch blocks until the application exits, so it gets its own thread. The
        // thread is a daemon so it does not keep the JVM alive.
        Thread t = new Thread(() -> Application.launch(main.class));
        t.setDaemon(true);
        t.start();
        // The list fills once the program has found controller 1001 on the server.
        waitUntil(() -> main._devicelist._cmbbox.getItems().getSize() > 0);
        // the link that selecting the listed controller puts in place
        waitUntil(() -> LINK.equals(mycode._readsetting("setting.dat", "1001", "")));
        mycode._link = LINK;
    }

    /** Runs on the JavaFX thread and waits for the result (not for subs that block in a modal window). */
    static <T> T fx(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<>(c);
        Platform.runLater(task);
        // A sub that blocks in ShowAndWait does not return until its window closes, so this get
        // times out after 20 s. Use click for such subs.
        return task.get(20, TimeUnit.SECONDS);
    }

    /** Starts an action on the JavaFX thread without waiting: a click whose sub may open a modal window. */
    static void click(Action a) {
        Platform.runLater(() -> {
            try {
                a.run();
            } catch (Exception e) {
                // The exception is thrown on the JavaFX thread, not in the test, so the test only
                // notices through a later wait that times out.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Checks the condition on the JavaFX thread every 50 ms for 20 s. A throw counts as "not yet".
     * Each check can itself wait up to 20 s in fx, so the total can run past 20 s.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try {
                if (fx(condition)) return;
            } catch (Exception notYet) {
                // the views are not there yet
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Titles must match exactly, trailing spaces included. If several showing stages match, the
     * last one in getWindows wins.
     */
    static Stage window(String title) throws Exception {
        Stage[] found = new Stage[1];
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle())) found[0] = (Stage) w;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a message box, presses the button with that text and returns the message. */
    static String answer(String button) throws Exception {
        DialogPane[] pane = new DialogPane[1];
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) pane[0] = (DialogPane) w.getScene().getRoot();
            }
            return pane[0] != null;
        });
        return fx(() -> {
            for (Node n : pane[0].getButtonTypes().stream().map(pane[0]::lookupButton).toList()) {
                if (button == null || button.equals(((Button) n).getText())) {
                    ((Button) n).fire();
                    break;
                }
            }
            return pane[0].getContentText();
        });
    }

    static String closeMessage() throws Exception {
        return answer(null);
    }

    /** Waits until a notification showing text is up. */
    static void notified(String text) throws Exception {
        // A notification is either a popup window or a window whose root has exactly two children.
        // The text is matched as a substring of all its labels joined by newlines.
        waitUntil(() -> Window.getWindows().stream().anyMatch(w -> w.isShowing()
                && (w instanceof PopupWindow || w.getScene().getRoot().getChildrenUnmodifiable().size() == 2)
                && texts(w.getScene().getRoot()).contains(text)));
    }

    private static String texts(Parent root) {
        StringBuilder sb = new StringBuilder();
        for (Node n : root.lookupAll(".label")) sb.append(((Labeled) n).getText()).append('\n');
        return sb.toString();
    }

    static void sql(String statement, Object... values) throws Exception {
        // Each call opens its own connection to the same SQLite file the server uses. Auto-commit
        // makes the change visible to the server at once.
        try (Connection c = DriverManager.getConnection(url); PreparedStatement p = c.prepareStatement(statement)) {
            // JDBC parameters are 1-based and bound in the order given.
            for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
            p.executeUpdate();
        }
    }

    static List<Map<String, Object>> rows(String query, Object... values) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (Connection c = DriverManager.getConnection(url); PreparedStatement p = c.prepareStatement(query)) {
            for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
            ResultSet r = p.executeQuery();
            while (r.next()) {
                // LinkedHashMap keeps the columns in select order, keyed by their labels.
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) row.put(r.getMetaData().getColumnLabel(i), r.getObject(i));
                rows.add(row);
            }
        }
        return rows;
    }
}
