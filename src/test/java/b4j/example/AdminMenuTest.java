/*
 * Drives the admin menu, add-material and change-password forms through Program's helpers,
 * checking both what the forms show and what lands in the database. The date test moves the clock
 * shown in the menu with a setdate command through RulesTest.send, and a finally block always sets
 * it back. openChangePasswordAs and savePassword are shared with LoginTest.
 */
package b4j.example;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

/** The admin menu and the screens it opens: add material, change password. */
class AdminMenuTest {
    /**
     * Same pattern for reading the menu clock and for the date sent back in the finally block.
     */
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    private static boolean clockShowsNow() {
        String shown = adminmenu_act._txt_datetime._gettext();
        // abs() lets the clock be ahead or behind: a shown 10:00:03 against a current 10:00:00 is
        // 3 s, under the 5 s limit.
        return Duration.between(LocalDateTime.now(), LocalDateTime.parse(shown, CLOCK)).abs().getSeconds() < 5;
    }

    @Test
    void adminMenuReadsAndDrivesTheDevice() throws Exception {
        click(adminmenu_act::_show);
        waitUntil(() -> adminmenu_act._f1.getShowing() && "12.5".equals(adminmenu_act._txt_currentweight._gettext()));
        waitUntil(AdminMenuTest::clockShowsNow);
        try {
            assertEquals(true, RulesTest.send("/Commands", "query", "setdate", "date", "01/02/2001 10:00:00")[0]);
            // The sent date 01/02/2001 shows as 2001-01-02, so it is read as month/day/year.
            waitUntil(() -> adminmenu_act._txt_datetime._gettext().startsWith("2001-01-02"));
            click(adminmenu_act::_btnsetdate_click);
            notified("Set Date & Time");
            waitUntil(AdminMenuTest::clockShowsNow);
        } finally {
            // Sets the date back to now even if an assertion above failed, so later tests see the
            // real clock.
            RulesTest.send("/Commands", "query", "setdate", "date", LocalDateTime.now().format(CLOCK));
        }
        click(adminmenu_act::_btnresetapp_click);
        notified("Restarting");
        click(adminmenu_act::_cleanprintermem_click);
        notified("Wait 5 seconds ...");
        fx(() -> { adminmenu_act._f1.Close(); return null; });
    }

    private static void save(String name, String code) throws Exception {
        fx(() -> {
            additem_act._txt_name._settext(name);
            additem_act._txt_itemcode._settext(code);
            return null;
        });
        click(additem_act::_btn_save_click);
    }

    @Test
    void addMaterialChecksNameAndCode() throws Exception {
        click(additem_act::_show);
        waitUntil(() -> additem_act._f1.getShowing());
        // The two-letter name Wx is refused even though a code is given.
        save("Wx", "WA-7731");
        notified("Please Enter material Name.");
        save("Wax", "");
        notified("Please Enter Pakeges number .");
        save("Wax", "WA-7731");
        assertEquals("Save Setting...", closeMessage());
        waitUntil(() -> !additem_act._f1.getShowing());
        // Only Wax was stored; the refused Wx left no row.
        assertEquals(1, rows("select * from materials where materialName in (?, ?)", "Wx", "Wax").size());
        assertEquals("WA-7731", rows("select code from materials where materialName=?", "Wax").get(0).get("code"));
    }

    /** A user whose password is "old" is the logged-in one, and the change-password form is open. */
    static void openChangePasswordAs(String username) throws Exception {
        sql("insert into users (username, pw) values (?, ?)", username, "old");
        // Naming the user in setting.dat is what makes them the logged-in one for the form.
        mycode._writesetting("setting.dat", "username", username);
        click(changepw_act::_show);
        waitUntil(() -> changepw_act._frm.getShowing());
    }

    static void savePassword(String pw1, String pw2) throws Exception {
        fx(() -> {
            changepw_act._txt_pw1._settext(pw1);
            changepw_act._txt_pw2._settext(pw2);
            return null;
        });
        click(changepw_act::_btn_save_click);
    }

    @Test
    void changePasswordOfTheLoggedInUser() throws Exception {
        openChangePasswordAs("pw-clerk");
        savePassword("n3w", "n3x");
        // Gives a wrongly accepted save time to reach the database before checking that the old
        // password stayed.
        Thread.sleep(500);
        assertEquals("old", rows("select pw from users where username=?", "pw-clerk").get(0).get("pw"));
        savePassword("n3w", "n3w");
        assertEquals("Save Changes...", closeMessage());
        waitUntil(() -> !changepw_act._frm.getShowing());
        assertEquals("n3w", rows("select pw from users where username=?", "pw-clerk").get(0).get("pw"));
    }
}
