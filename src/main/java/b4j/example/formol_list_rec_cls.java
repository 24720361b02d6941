/*
 * Builds and backs one row of the formula list: a pane loaded from a layout that shows the row
 * number and the formula name, in green when the formula is active. _initialize reads idf, fname
 * and active from a record map into the nested _formula_ value. It then renumbers the formula's
 * idf on the server to match the row position, through an asynchronous request that changes the
 * local idf only on success. The button handlers hand _formula or its idf to formula_list_act and
 * formulas_kalalist_act. Callers take the row's pane through _getpanel, which callSub can also
 * reach by name.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class formol_list_rec_cls extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances, so the reflective scan of subs runs once for the class and later
     * instances reuse the same table.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.formol_list_rec_cls", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is invoked by reflection, otherwise through the
        // class_globals event; either way the views and the empty _formula exist before
        // _initialize uses them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.example.formol_list_rec_cls.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public PaneWrapper.ConcretePaneWrapper _pnl_root = null;
public PaneWrapper.ConcretePaneWrapper _pnl_bk = null;
public LabelWrapper _lbl_row = null;
public LabelWrapper _lbl_name = null;
public JFX _jfx = null;
/**
 * Zero-based position of the row, set by _initialize; that label shows it plus one.
 */
public int _index = 0;
public b4j.example.formol_list_rec_cls._formula_ _formula = null;
public b4j.example.main _main = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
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
public String  _ac_dismiss() throws Exception{
return "";
}
public String  _btn_listmaterial_click() throws Exception{
// The id is handed over as text in a static field, so it is set before _show is called.
_formulas_kalalist_act._formulanumber = BA.NumberToString(_formula.idf);
_formulas_kalalist_act._show();
return "";
}
public String  _btnactive_click() throws Exception{
_formula_list_act._active_formula(_formula.idf);
return "";
}
public String  _btnadd_click() throws Exception{
_formula_list_act._new_formulla();
return "";
}
public String  _btnedit_click() throws Exception{
_formula_list_act._edit_formulla(_formula);
return "";
}
public void  _change_idf(int _idfold,int _newidf) throws Exception{
// resume runs at once until the request is sent and then returns, so _initialize carries on before
// the server answers.
ResumableSub_Change_IDF rsub = new ResumableSub_Change_IDF(this,_idfold,_newidf);
rsub.resume(ba, null);
}
public static class ResumableSub_Change_IDF extends BA.ResumableSub {
public ResumableSub_Change_IDF(b4j.example.formol_list_rec_cls parent,int _idfold,int _newidf) {
this.parent = parent;
this._idfold = _idfold;
this._newidf = _newidf;
}
b4j.example.formol_list_rec_cls parent;
int _idfold;
int _newidf;
Map _m = null;
String _s = "";
b4j.example.sendobject_cls _seo = null;
boolean _res = false;

// State machine: renumbers the formula id on the server and waits for the "complete" event.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Equal ids mean the row already has the right number, so no request is sent: idf 3 at index 2
// (new id 3) stops here.
if (_idfold==_newidf) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return ;

case 4:
this.state = 5;
_m = new Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
// Example: a formula stored with idf 7 and shown at index 2 gets new id 3, giving SET `idf`=3
// WHERE idf=7; every row whose idf is 7 is changed.
_s = "UPDATE `formulaslist` SET `idf`="+BA.NumberToString(_newidf)+" WHERE idf="+BA.NumberToString(_idfold);
_m.Put((Object)("query"),(Object)(_s));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,parent);
// The wait resumes in state 11 with the event's boolean in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlNonQuery")));
this.state = 11;
return;
case 11:
this.state = 5;
_res = (Boolean) result[0];
if (true) break;

case 5:
this.state = 10;
if (_res==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
// The local id follows the server only on success; until the answer arrives, and after a failure,
// _formula.idf keeps the old value, which the button handlers still read.
parent._formula.idf = _newidf;
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.Log(_seo._response);
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}

public void  _complete(boolean _success) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only GETPANEL is dispatched; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "GETPANEL"))
	return _getpanel();
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_pnl_root = new PaneWrapper.ConcretePaneWrapper();
_pnl_bk = new PaneWrapper.ConcretePaneWrapper();
_lbl_row = new LabelWrapper();
_lbl_name = new LabelWrapper();
_jfx = new JFX();
_index = 0;
// Built without calling Initialize, so IsInitialized stays false and fname is null until
// _initialize fills it.
_formula = new b4j.example.formol_list_rec_cls._formula_();
return "";
}
public int  _getrowheight() throws Exception{
// Adds 40 dip below the background pane, e.g. a 100-pixel pane at scale 1 gives 140.
return (int) (_pnl_bk.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
}
public PaneWrapper.ConcretePaneWrapper  _getpanel() throws Exception{
// The pane is detached first because a JavaFX node can have only one parent, so the caller can add
// it elsewhere.
_pnl_bk.RemoveNodeFromParent();
return _pnl_bk;
}
public String  _initialize(BA _ba,int _i,Map _m) throws Exception{
innerInitialize(_ba);
_index = _i;
_pnl_root.Initialize(ba,"");
// Zero duration: the root is placed at the origin and sized 600x600, so the layout loads against a
// known size.
_pnl_root.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (600),(int) (600));
_pnl_root.LoadLayout(ba,"formol_list_rec_lyr");
_lbl_row.setText(BA.NumberToString(_index+1));
// The int cast truncates the double from _parsedouble, e.g. 3.7 becomes 3.
_formula.idf = (int) (_mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("idf")))));
_formula.fname = _mycode._nulltoempty(BA.ObjectToString(_m.Get((Object)("fname"))));
_formula.acttive = (int) (_mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("active")))));
_lbl_row.setText(BA.NumberToString(_i+1));
_lbl_name.setText(_formula.fname);
// Renumbers to the one-based row position; e.g. index 0 gives the first row idf 1.
_change_idf(_formula.idf,_i+1);
// Any positive active value colors the name green; zero or a negative value shows black.
if (_formula.acttive >0) { 
_lbl_name.setTextColor(_jfx.Colors.Green);
 }else {
_lbl_name.setTextColor(_jfx.Colors.Black);
 };
return "";
}
public String  _setrownumber(int _i) throws Exception{
_index = _i;
// No one is added here, unlike in _initialize, so the label shows _i exactly as passed.
_lbl_row.setText(BA.NumberToString(_index));
return "";
}

public static class _formula_{
public boolean IsInitialized;
public int idf;
public int acttive;
public String fname;
/**
 * Resets the fields to defaults and marks the value as set up.
 */
public void Initialize() {
IsInitialized = true;
idf = 0;
acttive = 0;
fname = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
