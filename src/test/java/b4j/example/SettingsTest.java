/*
 * Drives the settings form against the device. It checks the live weight polling, the reset
 * command, and an update file handed to the chooser's result handler and stored under uploads.
 * Saving must write this install's reset password to the admin user; the finally block restores
 * it.
 */
package b4j.example;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class SettingsTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    @Test
    void settingsScreenTalksToTheDevice() throws Exception {
        click(setting_act::_show);
        waitUntil(() -> setting_act._form.getShowing());
        waitUntil(() -> "12.5".equals(setting_act._txt_currentweight._gettext()));
        // Once polling stops and the 300 ms pause lets a poll already under way finish, no later
        // weight reading can overwrite the "Restarting" text checked below.
        fx(() -> setting_act._f1_focuschanged(false)); // the form loses focus: polling stops
        Thread.sleep(300);

        click(setting_act::_btn_reset_click);
        waitUntil(() -> "Restarting".equals(setting_act._txt_currentweight._gettext()));

        Path update = dir.resolve("settings_update.bin");
        Files.write(update, new byte[]{7, 8, 9, 10});
        // Calls the chooser's result handler directly, as if the user had picked this file.
        fx(() -> setting_act._cc_result(true, "", update.toString()));
        waitUntil(() -> "Update installed: settings_update.bin".equals(setting_act._txt_currentweight._gettext()));
        assertArrayEquals(new byte[]{7, 8, 9, 10}, Files.readAllBytes(dir.resolve("uploads/settings_update.bin")));

        mycode._writesetting("setting.dat", "resetpw", "r3set"); // this install's reset password
        try {
            click(setting_act::_swiftbutton1_click);
            assertEquals("Save Changes...", closeMessage());
            waitUntil(() -> !setting_act._form.getShowing());
            // Saving sets admin's password to the reset password written above.
            assertEquals("r3set", rows("select pw from users where username=?", "admin").get(0).get("pw"));
        } finally {
            mycode._removesetting("setting.dat", "resetpw");
            sql("update users set pw=? where username=?", "admin", "admin");
            fx(() -> { setting_act._form.Close(); return null; });
        }
    }
}
