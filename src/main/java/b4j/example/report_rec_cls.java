/*
 * Builds one clickable row of a totals report: _initialize loads "report_rec_lyr", reads an
 * aggregated Map (keys such as "sum(weight)" and "count(row)") into a mycode._material_ record and
 * writes labelled text for count, name, code, weight, operator, formula and shift. Callers call
 * _initialize first, then _getpanel to place _pnl_bk and _getheight to size the slot; _getmaterial
 * returns the record itself. Clicking the row opens a subreport keyed by the record's Row1 through
 * report_act._opensubreport. callSub exposes _getpanel to the runtime by name.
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

public class report_rec_cls extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static method table shared by all instances, loaded once by the first instance to
     * initialize.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Reuses an existing ba, but every call reruns _class_globals and so resets all fields.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.example", "b4j.example.report_rec_cls", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", report_rec_cls.class).invoke(this, new Object[]{null});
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
    public LabelWrapper _lbl_target = null;
    public int _row_index = 0;
    public mycode._material_ _material = null;
    public LabelWrapper _lblcount = null;
    public LabelWrapper _fomulaid = null;
    public LabelWrapper _operatorname = null;
    public LabelWrapper _lblshift = null;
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
     * Fresh wrappers and a new material each time, so no values carry over from an earlier record.
     */
    public String _class_globals() throws Exception {
        _pnlmain = new PaneWrapper.ConcretePaneWrapper();
        _pnl_bk = new PaneWrapper.ConcretePaneWrapper();
        _lbl_row = new LabelWrapper();
        _lblcode = new LabelWrapper();
        _lblmaterial = new LabelWrapper();
        _lbl_target = new LabelWrapper();
        _row_index = 0;
        _material = new mycode._material_();
        _lblcount = new LabelWrapper();
        _fomulaid = new LabelWrapper();
        _operatorname = new LabelWrapper();
        _lblshift = new LabelWrapper();
        return "";
    }

    public mycode._material_ _getmaterial() throws Exception {
        return _material;
    }

    /**
     * Adds 75 dip to the panel's current height; with a 120 px panel at density 1 that is 120 + 75
     * = 195, and the int cast drops any fraction.
     */
    public int _getheight() throws Exception {
        return (int) (_pnl_bk.getHeight() + Common.DipToCurrent(75));
    }

    /**
     * Removes the panel from any parent before returning it, so the caller receives a node it can
     * add to its own container.
     */
    public PaneWrapper.ConcretePaneWrapper _getpanel() throws Exception {
        _pnl_bk.RemoveNodeFromParent();
        return _pnl_bk;
    }

    /**
     * rowIndex is stored, but the row label shows Row1 from the Map's "row" key, and parent is not
     * read here.
     */
    public String _initialize(BA ba, int rowIndex, Object parent, Map map) throws Exception {
        innerInitialize(ba);
        _row_index = rowIndex;
        _pnlmain.Initialize(this.ba, "");
        // give the root pane a size before the layout is loaded into it
        _pnlmain.SetLayoutAnimated(0, 0.0, 0.0, 1000.0, 1000.0);
        _pnlmain.LoadLayout(this.ba, "report_rec_lyr");
        _material.Row1 = (int) mycode._parsedouble(BA.ObjectToString(map.Get("row")));
        _material.fomulaid = (int) mycode._parsedouble(BA.ObjectToString(map.Get("formulaid")));
        _material.materialname = mycode._nulltoempty(BA.ObjectToString(map.Get("materialname")));
        _material.itemcode = mycode._nulltoempty(BA.ObjectToString(map.Get("materialcode")));
        // The target field holds the summed weight, read from the "sum(weight)" key.
        _material.target = mycode._parsedouble(BA.ObjectToString(map.Get("sum(weight)")));
        _material.date1 = mycode._nulltoempty(BA.ObjectToString(map.Get("shiftdate")));
        // Keys "shif" and "operaor" are read exactly as spelled here; any other spelling yields no
        // value.
        _material.shift = mycode._nulltoempty(BA.ObjectToString(map.Get("shif")));
        _material.operator = mycode._nulltoempty(BA.ObjectToString(map.Get("operaor")));
        // Stored as a double for the record, while the label below shows the Map's raw count text.
        _material.count = mycode._parsedouble(BA.ObjectToString(map.Get("count(row)")));
        _lblcount.setText("Count : " + BA.ObjectToString(map.Get("count(row)")));
        _lbl_row.setText(BA.NumberToString(_material.Row1));
        _lblmaterial.setText("Material name : " + _material.materialname);
        _lblcode.setText("Item Code : " + _material.itemcode);
        // NumberFormat2 with 3 minimum integer digits, exactly 3 fraction digits and grouping:
        // 1234.5 shows as "1,234.500" and 5.2 as "005.200".
        _lbl_target.setText(" Sum Weight : " + Common.NumberFormat2(_material.target, 3, 3, 3, true));
        _operatorname.setText(_material.operator);
        _fomulaid.setText("Formula: " + BA.NumberToString(_material.fomulaid));
        _lblshift.setText(_material.shift);
        return "";
    }

    public String _pnl_bk_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        // Passes Row1 from the data, not _row_index, so renumbering with _setrowindex does not
        // change which subreport opens.
        report_act._opensubreport(_material.Row1);
        return "";
    }

    /**
     * Replaces the label's Row1 value with the new index; the material record is left unchanged.
     */
    public String _setrowindex(int index) throws Exception {
        _row_index = index;
        _lbl_row.setText(BA.NumberToString(_row_index));
        return "";
    }

    /**
     * Handles only GETPANEL here and returns SubNotFound for any other name, after storing the
     * sender for the called sub.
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
