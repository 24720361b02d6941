/*
 * Logs in through login_act with each kind of account and checks which form opens. admin reaches
 * the admin menu, user reaches the operator picker with its add panel hidden, and administrator
 * reaches the settings form with a password that a setting.dat entry can replace. A wrong password
 * gives an error box and keeps the login form open.
 */
package b4j.example;

import javafx.scene.control.DialogPane;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class LoginTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    private static void logIn(String user, String pw) throws Exception {
        click(login_act::_show);
        waitUntil(() -> login_act._form.getShowing());
        fx(() -> {
            login_act._txt_usename._settext(user);
            login_act._txt_password._settext(pw);
            return null;
        });
        // Presses the login button once both fields are filled on the JavaFX thread.
        click(login_act::_swiftbutton1_click);
    }

    private static void closeLogin() throws Exception {
        fx(() -> { login_act._form.Close(); return null; });
    }

    @Test
    void eachAccountReachesItsScreen() throws Exception {
        logIn("admin", "admin");
        waitUntil(() -> adminmenu_act._f1.getShowing() && !login_act._form.getShowing());
        fx(() -> { adminmenu_act._f1.Close(); return null; });

        logIn("admin", "wrong");
        assertEquals("Error: wrong user name or password", closeMessage());
        assertTrue(fx(() -> login_act._form.getShowing()));
        closeLogin();

        logIn("user", "user");
        waitUntil(() -> selectoperator_act._form.getShowing());
        // The add panel stays hidden for this account.
        assertFalse(fx(() -> selectoperator_act._pnladd.getObject().isVisible()));
        fx(() -> { selectoperator_act._form.Close(); return null; });
        // Closing the operator form leaves the login form closed as well.
        waitUntil(() -> !login_act._form.getShowing());

        logIn("administrator", "ADMIN_PASSWORD");
        waitUntil(() -> setting_act._form.getShowing());
        fx(() -> { setting_act._form.Close(); return null; });
        Thread.sleep(500); // a login request (there is no such user) would now answer with a message box
        // No window with a DialogPane root means no message box came up.
        assertFalse(fx(() -> Window.getWindows().stream().anyMatch(w -> w.getScene().getRoot() instanceof DialogPane)));
        assertTrue(fx(() -> login_act._form.getShowing()));
        closeLogin();

        // The finally removes this entry so later tests log in with the default password again.
        mycode._writesetting("setting.dat", "adminpw", "s3cret"); // this install's administrator password
        try {
            logIn("administrator", "ADMIN_PASSWORD");
            assertEquals("Error: wrong user name or password", closeMessage());
            closeLogin();
            logIn("administrator", "s3cret");
            waitUntil(() -> setting_act._form.getShowing());
            fx(() -> { setting_act._form.Close(); return null; });
            closeLogin();
        } finally {
            mycode._removesetting("setting.dat", "adminpw");
        }
    }

    /** A password with a backslash, set in the change-password form, logs in. */
    @Test
    void aPasswordWithABackslashLogsIn() throws Exception {
        AdminMenuTest.openChangePasswordAs("bs-clerk");
        // The Java literal a\\b is three characters: a, one backslash, b.
        AdminMenuTest.savePassword("a\\b", "a\\b");
        assertEquals("Save Changes...", closeMessage());
        logIn("bs-clerk", "a\\b");
        // The login stores the typed password under pw in setting.dat with the backslash intact.
        waitUntil(() -> "a\\b".equals(mycode._readsetting("setting.dat", "pw", "")));
        closeLogin();
    }
}
