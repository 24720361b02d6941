/*
 * Runs a password-change window. `_process_globals` creates the form and its controls, and `_show`
 * sizes the form, loads its layout and blocks until it closes. Clicking save starts a resumable
 * state machine. It reads the stored username and checks that both password fields match. It then
 * sends an UPDATE statement with an api key to "/SqlNonQuery" through `sendobject_cls` and waits
 * for its "complete" event. On success it shows a message and closes the form; on failure it logs
 * the response. All state is held in static fields, which the static block sets to null, so
 * `_process_globals` must run before `_show` or the click handler.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class changepw_act {

    public static changepw_act mostCurrent = new changepw_act();
    /**
     * Event context shared by the whole class; the state machine passes it to `WaitFor` and
     * `sendobject_cls`.
     */
    public static BA ba = new FxBA("b4j.example", "b4j.example.changepw_act", null);
    public static Common __c;
    public static JFX _jfx;
    public static Form _frm;
    public static b4xfloattextfield _txt_pw1;
    public static b4xfloattextfield _txt_pw2;
    public static swiftbutton _btn_save;
    public static dateutils _dateutils;
    public static cssutils _cssutils;
    public static main _main;
    public static subreport_act _subreport_act;
    public static mycode _mycode;
    public static setting_act _setting_act;
    public static login_act _login_act;
    public static listmaterial_act _listmaterial_act;
    public static additem_act _additem_act;
    public static adminmenu_act _adminmenu_act;
    public static editmaterial_act _editmaterial_act;
    public static formula_editkala_act _formula_editkala_act;
    public static formula_list_act _formula_list_act;
    public static formulas_kalalist_act _formulas_kalalist_act;
    public static formulla_addnewkala_act _formulla_addnewkala_act;
    public static report_act _report_act;
    public static selectoperator_act _selectoperator_act;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;

    static {
        ba.loadHtSubs(changepw_act.class);
        // Only when running under a `ShellBA` are the SHELL and CREATE events raised, with this
        // class name and context.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.changepw_act", ba);
        }
        __c = null;
        _jfx = null;
        _frm = null;
        _txt_pw1 = null;
        _txt_pw2 = null;
        _btn_save = null;
        _dateutils = null;
        _cssutils = null;
        _main = null;
        _subreport_act = null;
        _mycode = null;
        _setting_act = null;
        _login_act = null;
        _listmaterial_act = null;
        _additem_act = null;
        _adminmenu_act = null;
        _editmaterial_act = null;
        _formula_editkala_act = null;
        _formula_list_act = null;
        _formulas_kalalist_act = null;
        _formulla_addnewkala_act = null;
        _report_act = null;
        _selectoperator_act = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    public static Class<?> getObject() {
        return changepw_act.class;
    }

    public static void _btn_save_click() throws Exception {
        // Starts the state machine at state 0. The null parent is never read inside `resume`.
        new ResumableSub_btn_Save_Click(null).resume(ba, null);
    }

    // Escapes a value for use inside a single-quoted SQL string literal.
    static String escapeSqlLiteral(String value) {
        // Null passes through unchanged. For example, a'b\c becomes a''b\\c: backslashes are
        // doubled first, then each quote is doubled.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {

        public ResumableSub_btn_Save_Click(changepw_act parent) {
            this.parent = parent;
        }
        changepw_act parent;
        String _usr = "";
        Map _m = null;
        String _s = "";
        sendobject_cls _seo = null;
        /**
         * Filled from the first element of the "complete" event result in state 11.
         */
        boolean _res = false;

        // State machine: waits for the "complete" event of the update request before continuing.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Loops until state -1 ends the sub, or state 3 returns to await the request.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // Defaults to an empty string when no username is stored.
                        _usr = mycode._readsetting("setting.dat", "username", "");
                        continue;

                    case 1:
                        this.state = 10;
                        // The comparison is case-sensitive. On a mismatch the machine jumps to
                        // state 10 and then -1, so nothing is sent and no message appears.
                        if (_txt_pw1._gettext().equals(_txt_pw2._gettext())) {
                            this.state = 3;
                        }
                        continue;

                    case 3:
                        this.state = 4;
                        _m = new Map();
                        _m.Initialize();
                        _m.Put("apikey", "YOUR_API_KEY");
                        // Uses the second field, which equals the first at this point. The
                        // username from the settings file selects the row.
                        _s = "UPDATE `users` SET `pw`='" + escapeSqlLiteral(_txt_pw2._gettext())
                                + "' WHERE username='" + escapeSqlLiteral(_usr) + "'";
                        _m.Put("query", _s);
                        _seo = new sendobject_cls();
                        _seo._initialize(ba, changepw_act.getObject());
                        Common.WaitFor("complete", ba, this, _seo._sendobject(_m.getObject(), "/SqlNonQuery"));
                        // Set after `WaitFor` registers, so the next `resume` call, which carries
                        // the result, enters state 11.
                        this.state = 11;
                        return;

                    case 4:
                        this.state = 9;
                        if (_res) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        continue;

                    case 6:
                        this.state = 9;
                        JFX.Msgbox(_frm, "Save Changes...", "");
                        // Closing the form ends the `ShowAndWait` call in `_show`.
                        _frm.Close();
                        continue;

                    case 8:
                        this.state = 9;
                        // On failure the form stays open, so the user can retry.
                        Common.Log(_seo._response);
                        continue;

                    case 9:
                        this.state = 10;
                        continue;

                    case 10:
                        this.state = -1;
                        continue;

                    case 11:
                        this.state = 4;
                        // `result` must be non-null and hold a Boolean first element, otherwise
                        // the cast or index fails.
                        _res = (Boolean) result[0];
                        continue;

                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void _complete(boolean success) throws Exception {
    }

    public static String _process_globals() throws Exception {
        _jfx = new JFX();
        _frm = new Form();
        _txt_pw1 = new b4xfloattextfield();
        _txt_pw2 = new b4xfloattextfield();
        _btn_save = new swiftbutton();
        return "";
    }

    public static String _show() throws Exception {
        // Uses "f1" as the event prefix, with a width of 400 and a height of 600.
        _frm.Initialize(ba, "f1", (double) (400), (double) (600));
        _frm.getRootPane().LoadLayout(ba, "changPW_lyr");
        _frm.ShowAndWait();
        return "";
    }
}
