/*
 * Builds one row of the report list: _initialize loads a row layout, copies fields from one map
 * into a material record and writes them into the row's labels. The list owner then takes the
 * row's background pane with _getpanel, sizes the item with _getrowheight, and later reads the
 * stored record with _getmaterial. innerInitialize, which _initialize calls first, creates the
 * runtime context and runs _class_globals, so the label and pane wrappers exist before the layout
 * is loaded and filled.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class subreport_rec_cls extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by every instance; it is loaded from the class once and then handed to
     * each new context.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The context is created only once per instance, so a second _initialize call reuses it.
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.subreport_rec_cls", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Either way _class_globals runs, creating fresh wrappers and resetting the record for
        // this instance.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", b4j.example.subreport_rec_cls.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public PaneWrapper.ConcretePaneWrapper _pnl_root = null;
public PaneWrapper.ConcretePaneWrapper _pnl_bk = null;
public LabelWrapper _lbl_row = null;
public LabelWrapper _lblmaterial = null;
public LabelWrapper _lbl_target = null;
public int _rowindex = 0;
public b4j.example.mycode._material_ _material = null;
public LabelWrapper _lbldate = null;
public LabelWrapper _lbltime = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.subreport_act _subreport_act = null;
public b4j.example.mycode _mycode = null;
public b4j.example.setting_act _setting_act = null;
public b4j.example.login_act _login_act = null;
public b4j.example.listmaterial_act _listmaterial_act = null;
public b4j.example.additem_act _additem_act = null;
public b4j.example.adminmenu_act _adminmenu_act = null;
public b4j.example.changepw_act _changepw_act = null;
public b4j.example.editmaterial_act _editmaterial_act = null;
public b4j.example.formula_editkala_act _formula_editkala_act = null;
public b4j.example.formula_list_act _formula_list_act = null;
public b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
public b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
public b4j.example.report_act _report_act = null;
public b4j.example.selectoperator_act _selectoperator_act = null;
public b4j.example.httputils2service _httputils2service = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_pnl_root = new PaneWrapper.ConcretePaneWrapper();
_pnl_bk = new PaneWrapper.ConcretePaneWrapper();
_lbl_row = new LabelWrapper();
_lblmaterial = new LabelWrapper();
_lbl_target = new LabelWrapper();
_rowindex = 0;
_material = new b4j.example.mycode._material_();
_lbldate = new LabelWrapper();
_lbltime = new LabelWrapper();
return "";
}
public b4j.example.mycode._material_  _getmaterial() throws Exception{
return _material;
}
public int  _getrowheight() throws Exception{
// With a background pane 100 units high, the list item gets 100 plus 50 converted display units.
return (int) (_pnl_bk.getHeight()+Common.DipToCurrent((int) (50)));
}
public PaneWrapper.ConcretePaneWrapper  _getpanel() throws Exception{
// The pane is detached from the root pane it was loaded into, since a node can have only one
// parent and the list adds it as its own item.
_pnl_bk.RemoveNodeFromParent();
return _pnl_bk;
}
public String  _initialize(BA _ba,int _rowindex,Map _mm) throws Exception{
innerInitialize(_ba);
this._rowindex = _rowindex;
_pnl_root.Initialize(ba,"");
// The root pane is given 1000 by 1000 bounds before the layout is loaded into it.
_pnl_root.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (1000),(double) (1000));
_pnl_root.LoadLayout(ba,"subreport_rec_lyr");
// Row1 is one-based: the item at list index 0 shows "1".
_material.Row1 = (int) (_rowindex+1);
_material.materialname = mycode._nulltoempty(BA.ObjectToString(_mm.Get((Object)("materialname"))));
_material.itemcode = mycode._nulltoempty(BA.ObjectToString(_mm.Get((Object)("materialcode"))));
_material.weight = mycode._parsedouble(BA.ObjectToString(_mm.Get((Object)("weight"))));
_material.target = mycode._parsedouble(BA.ObjectToString(_mm.Get((Object)("target"))));
_material.date1 = mycode._nulltoempty(BA.ObjectToString(_mm.Get((Object)("shiftdate"))));
_material.operator = mycode._nulltoempty(BA.ObjectToString(_mm.Get((Object)("operaor"))));
_material.time1 = mycode._nulltoempty(BA.ObjectToString(_mm.Get((Object)("time1"))));
_lbldate.setText(_material.date1);
_lbltime.setText(_material.time1);
_lbl_row.setText(BA.NumberToString(_material.Row1));
_lblmaterial.setText(" Material name : "+_material.materialname);
// NumberFormat2 keeps at least 2 integer digits and exactly 3 decimals with grouping, so 5.2 shows
// as 05.200 and 1234.5 as 1,234.500.
_lbl_target.setText(" Weight : "+Common.NumberFormat2(_material.weight,(int) (2),(int) (3),(int) (3),Common.True)+" - Target : "+Common.NumberFormat2(_material.target,(int) (2),(int) (3),(int) (3),Common.True));
return "";
}
/**
 * Shows the index exactly as given, whereas _initialize shows the index plus one.
 */
public String  _setrowindex(int _index) throws Exception{
_rowindex = _index;
_lbl_row.setText(BA.NumberToString(_rowindex));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// GETPANEL is the only sub name dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "GETPANEL")) {
return _getpanel();
}
return BA.SubDelegator.SubNotFound;
}
}
