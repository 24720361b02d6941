/*
 * Builds one operator row. _initialize loads the rec_oper_lyr layout into a fresh root pane and
 * writes the row map's "name" value, passed through mycode._nulltoempty, into _lbl_name. The list
 * that hosts the row then asks _getheight for its fixed height and _getkey for the _pnl_bk pane to
 * show, so _initialize must run before either.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One operator row of the operator list: shows the operator's name.
 */
public class rec_oper_cls extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the sub table is loaded once by the first row built and shared by every later
     * row.
     */
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        // ba is built only on this instance's first initialize; repeated calls keep it but still
        // rerun the class globals below.
        if (this.ba == null) {
            this.ba = new FxBA("b4j.example", "b4j.example.rec_oper_cls", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // Both branches run _class_globals, which gives the three view fields fresh wrappers
        // before _initialize loads the layout.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", rec_oper_cls.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public PaneWrapper.ConcretePaneWrapper _pnlmain = null;
    public PaneWrapper.ConcretePaneWrapper _pnl_bk = null;
    public LabelWrapper _lbl_name = null;
    public dateutils _dateutils = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public subreport_act _subreport_act = null;
    public mycode _mycode = null;
    public setting_act _setting_act = null;
    public login_act _login_act = null;
    public listmaterial_act _listmaterial_act = null;
    public additem_act _additem_act = null;
    public adminmenu_act _adminmenu_act = null;
    public changepw_act _changepw_act = null;
    public editmaterial_act _editmaterial_act = null;
    public formula_editkala_act _formula_editkala_act = null;
    public formula_list_act _formula_list_act = null;
    public formulas_kalalist_act _formulas_kalalist_act = null;
    public formulla_addnewkala_act _formulla_addnewkala_act = null;
    public report_act _report_act = null;
    public selectoperator_act _selectoperator_act = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Runs on each _initialize call through innerInitialize, so a re-initialized row starts from
     * new wrappers.
     */
    public String _class_globals() throws Exception {
        _pnlmain = new PaneWrapper.ConcretePaneWrapper();
        _pnl_bk = new PaneWrapper.ConcretePaneWrapper();
        _lbl_name = new LabelWrapper();
        return "";
    }

    public int _getheight() throws Exception {
        // Fixed at 50 dip, the row's height in its layout.
        return Common.DipToCurrent(50);
    }

    public B4XViewWrapper _getkey() throws Exception {
        // A JavaFX node can have only one parent, so the pane is detached before the caller adds
        // it to the list.
        _pnl_bk.RemoveNodeFromParent();
        // The wrapper holds the same pane node, not a copy, so changes made through it show in
        // this row.
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl_bk.getObject());
    }

    public String _initialize(BA ba, Object callback, Map row, B4XViewWrapper parent) throws Exception {
        innerInitialize(ba);
        // Initialize must come before SetLayoutAnimated and LoadLayout, which act on the pane
        // object it sets up.
        _pnlmain.Initialize(this.ba, "");
        // give the root pane a size before the layout is loaded into it
        _pnlmain.SetLayoutAnimated(0, 0.0, 0.0, 1000.0, 1000.0);
        _pnlmain.LoadLayout(this.ba, "rec_oper_lyr");
        // column "name" of table "oprators"
        _lbl_name.setText(mycode._nulltoempty(BA.ObjectToString(row.Get("name"))));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Any sub name gets SubNotFound; the sender is still recorded first.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
