/*
 * Turns one record Map into a clickable list row: each instance loads the "record_lyr" layout,
 * copies the Map's values into a mycode._material_ record and shows the row number, material name
 * and code in labels. Callers must call _initialize first, because innerInitialize sets up ba and
 * _class_globals creates the field objects, and only then take _getpanel to place _pnl_bk in their
 * list. Row height is a fixed 75 dip. Clicking the row hands the material to
 * listmaterial_act._sel_kala, the edit handler passes it to editmaterial_act, and callSub lets the
 * runtime reach _getpanel by name.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class record_cls extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so all instances share one table, filled when the first instance initializes and
     * reused after that.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the FxBA only while ba is null, so a second call keeps the existing context but
     * still resets every field through _class_globals.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.example", "b4j.example.record_cls", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", record_cls.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public PaneWrapper.ConcretePaneWrapper _pnlmain = null;
    public PaneWrapper.ConcretePaneWrapper _pnl_bk = null;
    public LabelWrapper _lbl_row = null;
    public LabelWrapper _lblcode = null;
    public LabelWrapper _lblmaterial = null;
    public int _row_index = 0;
    /**
     * Filled in _initialize and passed by reference to listmaterial_act and editmaterial_act, so
     * their changes to it are seen here.
     */
    public mycode._material_ _material = null;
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
     * Stores this row's own material object, not a copy, in editmaterial_act's static field before
     * calling _show.
     */
    public String _btnedit_click() throws Exception {
        editmaterial_act._material = _material;
        editmaterial_act._show();
        return "";
    }

    /**
     * Gives each field a fresh object, so a new _initialize never sees values left over from an
     * earlier record.
     */
    public String _class_globals() throws Exception {
        _pnlmain = new PaneWrapper.ConcretePaneWrapper();
        _pnl_bk = new PaneWrapper.ConcretePaneWrapper();
        _lbl_row = new LabelWrapper();
        _lblcode = new LabelWrapper();
        _lblmaterial = new LabelWrapper();
        _row_index = 0;
        _material = new mycode._material_();
        return "";
    }

    /**
     * Constant height, whatever the labels hold; DipToCurrent scales 75 by the display density.
     */
    public int _getheight() throws Exception {
        return Common.DipToCurrent(75);
    }

    /**
     * Detaches the panel from its current parent first, so it is returned with no parent and can
     * be added to another container.
     */
    public PaneWrapper.ConcretePaneWrapper _getpanel() throws Exception {
        _pnl_bk.RemoveNodeFromParent();
        return _pnl_bk;
    }

    /**
     * The rowIndex argument is shown only briefly: the row label is overwritten below with the
     * Map's "row1" text.
     */
    public String _initialize(BA ba, int rowIndex, Map map) throws Exception {
        innerInitialize(ba);
        _row_index = rowIndex;
        _pnlmain.Initialize(this.ba, "");
        // give the root pane a size before the layout is loaded into it
        _pnlmain.SetLayoutAnimated(0, 0.0, 0.0, 1000.0, 1000.0);
        _pnlmain.LoadLayout(this.ba, "record_lyr");
        _lbl_row.setText(BA.NumberToString(_row_index));
        // The (int) cast truncates toward zero, so a parsed 7.9 becomes Row1 = 7.
        _material.Row1 = (int) mycode._parsedouble(BA.ObjectToString(map.Get("row1")));
        _material.materialname = mycode._nulltoempty(BA.ObjectToString(map.Get("materialname")));
        _material.itemcode = mycode._nulltoempty(BA.ObjectToString(map.Get("code")));
        _material.target = mycode._parsedouble(BA.ObjectToString(map.Get("target")));
        // The Map keys "telorance" and "timestop" fill the fields telorace and timesleep.
        _material.telorace = mycode._parsedouble(BA.ObjectToString(map.Get("telorance")));
        _material.timesleep = mycode._parsedouble(BA.ObjectToString(map.Get("timestop")));
        // Shows the raw "row1" text, not the parsed Row1, so "7.9" is displayed as it is.
        _lbl_row.setText(BA.ObjectToString(map.Get("row1")));
        _lblmaterial.setText(BA.ObjectToString(map.Get("materialname")));
        _lblcode.setText(BA.ObjectToString(map.Get("code")));
        return "";
    }

    public String _pnl_bk_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        listmaterial_act._sel_kala(_material);
        return "";
    }

    /**
     * Unlike _initialize, the label ends up showing the passed index rather than the Map's row1
     * value.
     */
    public String _setrowindex(int index) throws Exception {
        _row_index = index;
        _lbl_row.setText(BA.NumberToString(_row_index));
        return "";
    }

    /**
     * Handles only GETPANEL directly and returns SubNotFound for any other name; the sender is
     * stored first so the called sub can read it.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "GETPANEL")) {
            return _getpanel();
        }
        return BA.SubDelegator.SubNotFound;
    }
}
