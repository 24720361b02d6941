package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One row of the formula list. It holds the views loaded from formulas_kalalistRec_lyr and the
 * formulaskala and materials record they display.
 */
public class formulas_kalalistrec_cls extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    /**
     * ba and the shared htSubs map are created only once. Later calls skip that step but still
     * rerun class_globals, which replaces every view and the material with fresh instances.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.formulas_kalalistrec_cls", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", formulas_kalalistrec_cls.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

		
	public Common __c = null;
	public PaneWrapper.ConcretePaneWrapper _pnl_root = null;
	public PaneWrapper.ConcretePaneWrapper _pnl_bk = null;
	public LabelWrapper _lbl_row = null;
	public LabelWrapper _lblcode = null;
	public LabelWrapper _lblmaterial = null;
	public LabelWrapper _lbl_target = null;
	public LabelWrapper _lbl_renge = null;
	/**
	 * Id of the formulaskala row, used by edit, remove and the enable updates.
	 */
	public int _id = 0;
	public int _formulaid = 0;
	public int _index = 0;
	public mycode._material_ _material = null;
	public LabelWrapper _lbl_count = null;
	public CheckboxWrapper _cbenable = null;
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
public String  _btnadd_click() throws Exception{
 //BA.debugLine="Sub btnAdd_Click";
 //BA.debugLine="formulla_addnewkala_act.formulaID = formulaID";
_formulla_addnewkala_act._formulaid = _formulaid;
 //BA.debugLine="formulla_addnewkala_act.Show";
_formulla_addnewkala_act._show();
 //BA.debugLine="End Sub";
return "";
}
public String  _btnedit_click() throws Exception{
 //BA.debugLine="Sub btnEdit_Click";
 //BA.debugLine="formula_editkala_act.materialID = id";
_formula_editkala_act._materialid = _id;
 //BA.debugLine="formula_editkala_act.material = material";
_formula_editkala_act._material = _material;
 //BA.debugLine="formula_editkala_act.Show";
_formula_editkala_act._show();
 //BA.debugLine="End Sub";
return "";
}
/**
 * _delete_kala is static, so this call resolves through the class and does not need
 * _formulas_kalalist_act to be assigned.
 */
public String  _btnremove_click() throws Exception{
 //BA.debugLine="Sub btnRemove_Click";
 //BA.debugLine="formulas_kalalist_act.delete_kala(id)";
_formulas_kalalist_act._delete_kala(_id);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Toggling sends an UPDATE of the enable column for this row's id. The text changes only on
 * success. On failure Checked keeps the new value while Text shows the old label.
 */
public void  _cbenable_checkedchange(final boolean _checked) throws Exception{
// Passes this instance as parent because the sub reads _material, _id and _cbenable from it.
ResumableSub_CbEnable_CheckedChange rsub = new ResumableSub_CbEnable_CheckedChange(this,_checked);
rsub.resume(ba, null);
}
public static class ResumableSub_CbEnable_CheckedChange extends BA.ResumableSub {
public ResumableSub_CbEnable_CheckedChange(b4j.example.formulas_kalalistrec_cls parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
formulas_kalalistrec_cls parent;
boolean _checked;
Map _m = null;
sendobject_cls _seo = null;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLine="Sub cbEnable_CheckedChange(Checked As Boolean)";
 //BA.debugLine="Log( material.materialname & \"=\" & Checked)";
Common.Log(parent._material.materialname+"="+BA.ObjectToString(_checked));
 //BA.debugLine="If Checked = True Then";
if (true) break;

case 1:
//if
this.state = 14;
if (_checked) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
 //BA.debugLine="Dim m As Map";
_m = new Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m.Put(\"apikey\",\"API_KEY_PLACEHOLDER\")";
_m.Put((Object)("apikey"),(Object)("API_KEY_PLACEHOLDER"));
 //BA.debugLine="m.Put(\"query\",\"UPDATE formulaskala SET enable=1";
_m.Put((Object)("query"),(Object)("UPDATE formulaskala SET enable=1 WHERE id="+BA.NumberToString(parent._id)));
 //BA.debugLine="Dim seo As sendobject_cls";
_seo = new sendobject_cls();
 //BA.debugLine="seo.Initialize(Me)";
_seo._initialize(ba,parent);
 //BA.debugLine="Wait For (seo.SendObject(m,\"/SqlNonQuery\")) Compl";
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlNonQuery")));
// Suspends until the complete event. State 15 then takes result[0] as the success flag.
this.state = 15;
return;
case 15:
this.state = 4;
_res = (Boolean) result[0];
 //BA.debugLine="If res Then";
if (true) break;

case 4:
//if
this.state = 7;
if (_res) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
 //BA.debugLine="cbEnable.Text = \"Enable\"";
parent._cbenable.setText("Enable");
 if (true) break;

case 7:
this.state = 14;
 if (true) break;

case 9:
this.state = 10;
 //BA.debugLine="Dim m As Map";
_m = new Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m.Put(\"apikey\",\"API_KEY_PLACEHOLDER\")";
_m.Put((Object)("apikey"),(Object)("API_KEY_PLACEHOLDER"));
 //BA.debugLine="m.Put(\"query\",\"UPDATE formulaskala SET enable=0";
_m.Put((Object)("query"),(Object)("UPDATE formulaskala SET enable=0 WHERE id="+BA.NumberToString(parent._id)));
 //BA.debugLine="Dim seo As sendobject_cls";
_seo = new sendobject_cls();
 //BA.debugLine="seo.Initialize(Me)";
_seo._initialize(ba,parent);
 //BA.debugLine="Wait For (seo.SendObject(m,\"/SqlNonQuery\")) Compl";
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlNonQuery")));
this.state = 16;
return;
case 16:
this.state = 10;
_res = (Boolean) result[0];
 //BA.debugLine="If res Then";
if (true) break;

case 10:
//if
this.state = 13;
if (_res) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
 //BA.debugLine="cbEnable.Text = \"Disable\"";
parent._cbenable.setText("Disable");
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
 //BA.debugLine="End Sub";
if (true) break;
}
}
}
}
/**
 * Has no body. The result is taken by the Wait For complete calls in the checkbox handler.
 */
public void  _complete(boolean _b) throws Exception{
 //BA.debugLine="Sub complete(b As Boolean)";
 //BA.debugLine="End Sub";
return;
}
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Dim pnl_root As Pane";
_pnl_root = new PaneWrapper.ConcretePaneWrapper();
 //BA.debugLine="Dim pnl_bk As Pane";
_pnl_bk = new PaneWrapper.ConcretePaneWrapper();
 //BA.debugLine="Dim lbl_row As Label";
_lbl_row = new LabelWrapper();
 //BA.debugLine="Dim lblcode As Label";
_lblcode = new LabelWrapper();
 //BA.debugLine="Dim lblmaterial As Label";
_lblmaterial = new LabelWrapper();
 //BA.debugLine="Dim lbl_target As Label";
_lbl_target = new LabelWrapper();
 //BA.debugLine="Dim lbl_renge As Label";
_lbl_renge = new LabelWrapper();
 //BA.debugLine="Dim id As Int";
_id = 0;
 //BA.debugLine="Dim formulaID As Int";
_formulaid = 0;
 //BA.debugLine="Dim index As Int";
_index = 0;
 //BA.debugLine="Public material As material_";
_material = new mycode._material_();
 //BA.debugLine="Dim lbl_count As Label";
_lbl_count = new LabelWrapper();
 //BA.debugLine="Dim cbEnable As CheckBox";
_cbenable = new CheckboxWrapper();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Row height is pnl_bk's height plus 80dip. For example, a 120-pixel pnl_bk at scale 1.0 gives
 * 200.
 */
public int  _getitemheight() throws Exception{
 //BA.debugLine="Sub GetItemHeight As Int";
 //BA.debugLine="Return pnl_bk.Height + 80dip";
return (int) (_pnl_bk.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
}
/**
 * Detaches pnl_bk from pnl_root so it can be placed in the list on its own. pnl_root is left
 * without it.
 */
public PaneWrapper.ConcretePaneWrapper  _getpanel() throws Exception{
 //BA.debugLine="Sub GetPanel As Pane";
 //BA.debugLine="pnl_bk.RemoveNodeFromParent";
_pnl_bk.RemoveNodeFromParent();
 //BA.debugLine="Return pnl_bk";
return _pnl_bk;
}
/**
 * innerInitialize must run first. It rebuilds the class globals, so anything assigned before it
 * would be overwritten. pnl_root is sized 600x600 before LoadLayout so the layout is built against
 * that size. Numeric columns go through ParseDouble and are truncated where the field is Int, e.g.
 * "3.7" gives 3. Column names differ from the fields: telorance fills telorace and timestop fills
 * timesleep.
 */
public String  _initialize(BA ba,int _newindex,Map _m) throws Exception{
innerInitialize(ba);
 //BA.debugLine="Sub Initialize  (newindex As Int ,m As Map)";
 //BA.debugLine="index = newindex";
_index = _newindex;
 //BA.debugLine="pnl_root.Initialize(\"\")";
_pnl_root.Initialize(this.ba,"");
 //BA.debugLine="pnl_root.SetLayoutAnimated(0,0,0,600,600)";
_pnl_root.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (600),(double) (600));
 //BA.debugLine="pnl_root.LoadLayout(\"formulas_kalaListRec_lyr\")";
_pnl_root.LoadLayout(this.ba,"formulas_kalalistRec_lyr");
 //BA.debugLine="lbl_row.Text = index";
_lbl_row.setText(BA.NumberToString(_index));
 //BA.debugLine="id = mycode.ParseDouble( m.Get(\"id\") )";
_id = (int) (_mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("id")))));
 //BA.debugLine="material.Row1 = mycode.ParseDouble( m.Get(\"row1\")";
_material.Row1 = (int) (_mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("row1")))));
 //BA.debugLine="material.materialname = mycode.NullToEmpty( m.Get";
_material.materialname = _mycode._nulltoempty(BA.ObjectToString(_m.Get((Object)("materialname"))));
 //BA.debugLine="material.itemcode = mycode.NullToEmpty( m.Get(\"co";
_material.itemcode = _mycode._nulltoempty(BA.ObjectToString(_m.Get((Object)("code"))));
 //BA.debugLine="formulaID = mycode.ParseDouble(m.Get(\"idf\"))";
_formulaid = (int) (_mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("idf")))));
 //BA.debugLine="material.repeat = mycode.ParseDouble(m.Get(\"repea";
_material.repeat = (int) (_mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("repeat")))));
 //BA.debugLine="material.target = mycode.ParseDouble(m.Get(\"targe";
_material.target = _mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("target"))));
 //BA.debugLine="material.telorace = mycode.ParseDouble(m.Get(\"tel";
_material.telorace = _mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("telorance"))));
 //BA.debugLine="material.timesleep = mycode.ParseDouble(m.Get(\"ti";
_material.timesleep = _mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("timestop"))));
 //BA.debugLine="material.enable = mycode.ParseDouble(m.Get(\"enabl";
_material.enable = (int) (_mycode._parsedouble(BA.ObjectToString(_m.Get((Object)("enable")))));
 //BA.debugLine="lbl_row.Text = newindex";
_lbl_row.setText(BA.NumberToString(_newindex));
 //BA.debugLine="lblmaterial.Text = material.materialname";
_lblmaterial.setText(_material.materialname);
 //BA.debugLine="lblcode.Text = material.itemcode";
_lblcode.setText(_material.itemcode);
 //BA.debugLine="lbl_target.Text = material.target & \" Kg\"";
_lbl_target.setText(BA.NumberToString(_material.target)+" Kg");
 //BA.debugLine="lbl_renge.Text = material.telorace & \" gr\"";
_lbl_renge.setText(BA.NumberToString(_material.telorace)+" gr");
 //BA.debugLine="lbl_count.Text = material.repeat & \" \"";
_lbl_count.setText(BA.NumberToString(_material.repeat)+" ");
 //BA.debugLine="If material.enable > 0 Then";
if (_material.enable>0) { 
 //BA.debugLine="cbEnable.Checked = True";
_cbenable.setChecked(true);
 //BA.debugLine="cbEnable.Text = \"Enable\"";
_cbenable.setText("Enable");
 }else {
 //BA.debugLine="cbEnable.Checked = False";
_cbenable.setChecked(false);
 //BA.debugLine="cbEnable.Text = \"Disable\"";
_cbenable.setText("Disable");
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Updates only the index and its label. The database row and id are unchanged.
 */
public String  _setindex(int _newindex) throws Exception{
 //BA.debugLine="Public Sub setIndex(newIndex As Int)";
 //BA.debugLine="index = newIndex";
_index = _newindex;
 //BA.debugLine="lbl_row.Text = index";
_lbl_row.setText(BA.NumberToString(_index));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only GetPanel is dispatched by name here; any other sub name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "GETPANEL"))
	return _getpanel();
return BA.SubDelegator.SubNotFound;
}
}
