/*
 * Checks the start form: the device is listed as controller 1001 and selecting nothing gives a
 * message. Selecting the controller opens the login window, stores the link and hides the start
 * form.
 */
package b4j.example;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class SplashTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    @Test
    void findsTheControllerAndSelectingItOpensTheLogin() throws Exception {
        assertEquals("1001", fx(() -> main._devicelist._getitem(0)));
        click(main::_selectdevice_click);
        assertEquals("Select Device from list", closeMessage());
        fx(() -> { main._devicelist._setselectedindex(0); return null; });
        click(main::_selectdevice_click);
        // The login window's title ends with a space.
        window("Login ");
        assertEquals("Http://127.0.0.1:51044", mycode._readsetting("setting.dat", "link", ""));
        assertFalse(fx(() -> main._mainform.getShowing()));
        fx(() -> { login_act._form.Close(); return null; });
    }
}
