/*
 * Builds the operator-selection window: _show creates the form, fills the shift combo with A, B
 * and C, and starts _load_list. _load_list fetches rows from the server, adds one rec_oper_cls
 * item per row to clv1, and then calls _getshift, which selects the server's current shift in the
 * combo. _btnadd_click sends the chosen shift back through _setshift. Every server call builds a
 * fresh sendobject_cls and pauses on WaitFor until the request finishes. Each request runs as a
 * ResumableSub state machine, so the methods that start them return before the reply arrives.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

public class selectoperator_act {
    public static selectoperator_act mostCurrent = new selectoperator_act();
    /**
     * Runtime context for this module; every ResumableSub here runs under it, and WaitFor resumes
     * them through it.
     */
    public static BA ba = new FxBA("b4j.example", "b4j.example.selectoperator_act", null);

    public static Class<?> getObject() {
        return selectoperator_act.class;
    }

    static {
        // Registers this class's subs by name so the runtime can find event handlers; in shell
        // mode it also raises the SHELL and CREATE events itself.
        ba.loadHtSubs(selectoperator_act.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true,
                    "b4j.example.selectoperator_act", ba);
        }
    }

    /**
     * Sends the selected combo item as the new shift. When nothing is selected the index is
     * negative and no request is made; picking "B" gives index 1, so "B" is sent.
     */
    public static String _btnadd_click() throws Exception {
        if (_cmb_shift._getselectedindex() < 0) {
            return "";
        }
        _setshift(_cmb_shift._getitem(_cmb_shift._getselectedindex()));
        return "";
    }

    /**
     * Starts the request and returns at its first WaitFor; the combo is updated later, when the
     * reply arrives.
     */
    public static void _getshift() throws Exception {
        new ResumableSub_GetShift(null).resume(ba, null);
    }

    // Asks the server for the active shift and selects it in the combo box.
    public static class ResumableSub_GetShift extends BA.ResumableSub {
        public ResumableSub_GetShift(b4j.example.selectoperator_act parent) {
            this.parent = parent;
        }

        b4j.example.selectoperator_act parent;
        Map _m = null;
        b4j.example.sendobject_cls _seo = null;
        boolean _res = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Each case sets the next state and breaks back into the loop; returning suspends the
            // sub until WaitFor resumes it, and state -1 ends it.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _m = new Map();
                        _m.Initialize();
                        _m.Put("apikey", "YOUR_API_KEY");
                        _m.Put("query", "getshift");
                        _seo = new b4j.example.sendobject_cls();
                        _seo._initialize(ba, selectoperator_act.getObject());
                        // Suspends until the wrapper returned by _sendobject completes; its
                        // result, a Boolean success flag, arrives in result[0].
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this,
                                _seo._sendobject(_m.getObject(), "/Commands"));
                        this.state = 13;
                        return;
                    case 13:
                        this.state = 1;
                        _res = (Boolean) result[0];
                        if (true) break;

                    case 1:
                        // if
                        this.state = 12;
                        // On a failed request _res is false and control jumps straight to the end
                        // state 12, leaving the combo as it was.
                        if (_res) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        if (true) break;

                    case 4:
                        // select
                        this.state = 11;
                        // Maps the trimmed reply to its position in the list. For example, a reply
                        // of "B\n" trims to "B", giving 1, then state 8, which selects index 1. A
                        // reply matching none gives -1, no case is taken, and the selection is
                        // left unchanged.
                        switch (BA.switchObjectToInt(_seo._response.trim(),
                                "A", "B", "C")) {
                            case 0:
                                this.state = 6;
                                break;
                            case 1:
                                this.state = 8;
                                break;
                            case 2:
                                this.state = 10;
                                break;
                        }
                        if (true) break;

                    case 6:
                        this.state = 11;
                        // The indexes 0 to 2 line up with "A", "B" and "C" because _show adds the
                        // items in that order.
                        parent._cmb_shift._setselectedindex(0);
                        if (true) break;

                    case 8:
                        this.state = 11;
                        parent._cmb_shift._setselectedindex(1);
                        if (true) break;

                    case 10:
                        this.state = 11;
                        parent._cmb_shift._setselectedindex(2);
                        if (true) break;

                    case 11:
                        this.state = 12;
                        if (true) break;

                    case 12:
                        this.state = -1;
                        if (true) break;

                }
            }
        }
    }

    /**
     * Empty handler named after the event the WaitFor calls in this module listen for.
     */
    public static void _complete(boolean _success) throws Exception {
    }

    /**
     * Starts loading the list; it returns at the first WaitFor, and the rows are filled in after
     * the reply arrives.
     */
    public static void _load_list() throws Exception {
        new ResumableSub_load_list(null).resume(ba, null);
    }

    // Loads the operators from the server into clv1, then refreshes the active shift.
    public static class ResumableSub_load_list extends BA.ResumableSub {
        public ResumableSub_load_list(b4j.example.selectoperator_act parent) {
            this.parent = parent;
        }

        b4j.example.selectoperator_act parent;
        Map _m = null;
        b4j.example.sendobject_cls _seo = null;
        boolean _res = false;
        JSONParser _js = null;
        List _lst = null;
        int _i = 0;
        b4j.example.rec_oper_cls _rec = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            // Clears the list before the request so that a reload does not
                            // duplicate rows, and so that row indexes start at 0.
                            parent._clv1._clear();
                            _m = new Map();
                            _m.Initialize();
                            _m.Put("apikey", "YOUR_API_KEY");
                            _m.Put("query", "select * from oprators");
                            _seo = new b4j.example.sendobject_cls();
                            _seo._initialize(ba, selectoperator_act.getObject());
                            anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this,
                                    _seo._sendobject(_m.getObject(), "/SqlQuery"));
                            this.state = 15;
                            return;
                        case 15:
                            this.state = 1;
                            _res = (Boolean) result[0];
                            if (true) break;

                        case 1:
                            // if
                            this.state = 14;
                            // When the request fails, control goes to state 14, which skips
                            // parsing but still refreshes the shift.
                            if (_res) {
                                this.state = 3;
                            }
                            if (true) break;

                        case 3:
                            this.state = 4;
                            if (true) break;

                        case 4:
                            // Try
                            this.state = 13;
                            // From here until catchState is reset, any exception is caught below
                            // and redirected to state 12 instead of ending the sub.
                            this.catchState = 12;
                            this.state = 6;
                            if (true) continue;
                        case 6:
                            this.state = 7;
                            this.catchState = 12;
                            _js = new JSONParser();
                            // The reply must be a JSON array whose elements are objects; NextArray
                            // throws on anything else, which sends control to state 12.
                            _js.Initialize(_seo._response);
                            _lst = new List();
                            _lst = _js.NextArray();
                            if (true) break;

                        case 7:
                            // for
                            this.state = 10;
                            // Loop from 0 to size - 1 in steps of 1. An empty array gives a limit
                            // of -1, so the test in state 16 fails at once and no rows are added.
                            step14 = 1;
                            limit14 = _lst.getSize() - 1;
                            _i = 0;
                            this.state = 16;
                            if (true) break;

                        case 16:
                            this.state = 10;
                            if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14))
                                this.state = 9;
                            if (true) break;

                        case 17:
                            this.state = 16;
                            // Advances the index and returns to the bound check in state 16.
                            _i = 0 + _i + step14;
                            if (true) break;

                        case 9:
                            this.state = 17;
                            _m = new Map();
                            // Wraps the raw JSON object at index _i as a Map so that rec_oper_cls
                            // can read its fields.
                            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _lst.Get(_i));
                            _rec = new b4j.example.rec_oper_cls();
                            _rec._initialize(ba, selectoperator_act.getObject(), _m,
                                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                            parent._form.getRootPane().getObject()));
                            // Items are appended in order into a list cleared at the start, so the
                            // new item sits at index _i, which resizeitem then relies on.
                            parent._clv1._add(_rec._getkey(), _rec);
                            parent._clv1._resizeitem(_i, _rec._getheight());
                            if (true) break;

                        case 10:
                            this.state = 13;
                            if (true) break;

                        case 12:
                            this.state = 13;
                            this.catchState = 0;
                            // Logs the caught exception; any rows added before the failure stay in
                            // the list.
                            anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
                            if (true) break;
                        case 13:
                            this.state = 14;
                            // With catchState back to 0, exceptions after the try block are
                            // rethrown rather than handled.
                            this.catchState = 0;
                            if (true) break;

                        case 14:
                            this.state = -1;
                            // Reached after both success and failure, so the shift is refreshed
                            // either way, and only after the list work is finished.
                            _getshift();
                            if (true) break;

                    }
                } catch (Exception e) {
                    // A catchState of 0 means no try block is active, so the exception propagates
                    // to the caller.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }

        int step14;
        int limit14;
    }

    /**
     * Creates the view wrappers that the layout and the subs fill in; it must run before _show
     * touches them.
     */
    public static String _process_globals() throws Exception {
        _jfx = new anywheresoftware.b4j.objects.JFX();
        _form = new anywheresoftware.b4j.objects.Form();
        _cmb_shift = new b4j.example.b4xcombobox();
        _clv1 = new b4j.example.customlistview();
        _pnladd = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
        return "";
    }

    /**
     * Starts the request and returns at once; the notification appears later, and only on success.
     */
    public static void _setshift(String _shift) throws Exception {
        new ResumableSub_SetShift(null, _shift).resume(ba, null);
    }

    // Sends the chosen shift to the server as the active one.
    public static class ResumableSub_SetShift extends BA.ResumableSub {
        public ResumableSub_SetShift(b4j.example.selectoperator_act parent, String _shift) {
            this.parent = parent;
            this._shift = _shift;
        }

        b4j.example.selectoperator_act parent;
        String _shift;
        Map _m = null;
        b4j.example.sendobject_cls _seo = null;
        boolean _res = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _m = new Map();
                        _m.Initialize();
                        _m.Put("apikey", "YOUR_API_KEY");
                        _m.Put("query", "setshift");
                        // The shift string is sent as is, for example "B" from the combo.
                        _m.Put("shift", _shift);
                        _seo = new b4j.example.sendobject_cls();
                        _seo._initialize(ba, selectoperator_act.getObject());
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this,
                                _seo._sendobject(_m.getObject(), "/Commands"));
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _res = (Boolean) result[0];
                        if (true) break;

                    case 1:
                        // if
                        this.state = 4;
                        if (_res) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        // Shown only when the request succeeded; a failure gives no message here.
                        parent._mycode._shownotification("Set actice shift","");
                        if (true) break;

                    case 4:
                        this.state = -1;
                        if (true) break;

                }
            }
        }
    }

    /**
     * Creates a 600 by 600 form, loads its layout, and adds the shift items before _load_list
     * runs, so that _getshift has indexes to select.
     */
    public static String _show() throws Exception {
        _form.Initialize(ba,"f1",600.0,600.0);
        _form.getRootPane().LoadLayout(ba,"Operator_lyr");
        _cmb_shift._cmbbox.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"A","B","C"}));
        // Returns at the request's first wait; the rows and the shift are applied while the form
        // is already open.
        _load_list();
        // The add panel is hidden for plain users.
        if ((_mycode._readsetting("setting.dat","username","").trim()).equals("user")) {
            _pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
        }
        // Blocks the caller until the form is closed.
        _form.ShowAndWait();
        return "";
    }

    public static Common __c = null;
    public static JFX _jfx = null;
    public static Form _form = null;
    public static b4j.example.b4xcombobox _cmb_shift = null;
    public static b4j.example.customlistview _clv1 = null;
    public static PaneWrapper.ConcretePaneWrapper _pnladd = null;
    public static b4j.example.dateutils _dateutils = null;
    public static b4j.example.cssutils _cssutils = null;
    public static b4j.example.main _main = null;
    public static b4j.example.subreport_act _subreport_act = null;
    public static b4j.example.mycode _mycode = null;
    public static b4j.example.setting_act _setting_act = null;
    public static b4j.example.login_act _login_act = null;
    public static b4j.example.listmaterial_act _listmaterial_act = null;
    public static b4j.example.additem_act _additem_act = null;
    public static b4j.example.adminmenu_act _adminmenu_act = null;
    public static b4j.example.changepw_act _changepw_act = null;
    public static b4j.example.editmaterial_act _editmaterial_act = null;
    public static b4j.example.formula_editkala_act _formula_editkala_act = null;
    public static b4j.example.formula_list_act _formula_list_act = null;
    public static b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
    public static b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
    public static b4j.example.report_act _report_act = null;
    public static b4j.example.httputils2service _httputils2service = null;
    public static b4j.example.xuiviewsutils _xuiviewsutils = null;
}
