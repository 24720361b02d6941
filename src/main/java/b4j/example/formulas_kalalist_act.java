/*
 * Shows a window listing the materials linked to one formula, loaded from a remote SQL service.
 * Every member is static, so the window, the list view and `_formulanumber` are shared state.
 * `_process_globals` must create the form and list before `_show` runs, and the caller sets
 * `_formulanumber` beforehand. Whenever the window gains focus, `fill_list` runs. It clears
 * `clv1`, posts a SELECT to "/SqlQuery" through `sendobject_cls`, waits for its "complete" event,
 * then parses the JSON array into one `formulas_kalalistrec_cls` row each. `_delete_kala` asks for
 * confirmation, posts a DELETE to "/SqlNonQuery" and shows a notification with the outcome.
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
import anywheresoftware.b4j.objects.collections.JSONParser;

public class formulas_kalalist_act {
	/**
	 * Single shared instance. The state it exposes is held in static fields.
	 */
	public static formulas_kalalist_act mostCurrent = new formulas_kalalist_act();
	/**
	 * Runtime context for this module, passed to `sendobject_cls` and used to route events such as
	 * "complete" back to the waiting routines.
	 */
	public static BA ba = new FxBA("b4j.example", "b4j.example.formulas_kalalist_act", null);

	public static Common __c;
	public static String _formulanumber;
	public static JFX _jfx;
	public static Form _form;
	public static customlistview _clv1;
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
	public static changepw_act _changepw_act;
	public static editmaterial_act _editmaterial_act;
	public static formula_editkala_act _formula_editkala_act;
	public static formula_list_act _formula_list_act;
	public static formulla_addnewkala_act _formulla_addnewkala_act;
	public static report_act _report_act;
	public static selectoperator_act _selectoperator_act;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		// Registers this class's subs for event dispatch. Under a shell runtime it also raises the
		// SHELL and CREATE events.
		ba.loadHtSubs(formulas_kalalist_act.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.formulas_kalalist_act", ba);
		}

		// Leaves every field empty. `_process_globals` later creates the JFX helper, the form and
		// the list.
		__c = null;
		_formulanumber = "";
		_jfx = null;
		_form = null;
		_clv1 = null;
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
		_changepw_act = null;
		_editmaterial_act = null;
		_formula_editkala_act = null;
		_formula_list_act = null;
		_formulla_addnewkala_act = null;
		_report_act = null;
		_selectoperator_act = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

	public static Class<?> getObject() {
		return formulas_kalalist_act.class;
	}

	/**
	 * `_formulanumber` is parsed as a double and truncated, so "12" gives 12. A non-numeric value
	 * throws NumberFormatException before the add window opens.
	 */
	public static String _btnadd_click() throws Exception{
 //BA.debugLine="Sub btnAdd_Click";
 //BA.debugLine="formulla_addnewkala_act.formulaID = formulaNumber";
formulla_addnewkala_act._formulaid = (int) (Double.parseDouble(_formulanumber));
 //BA.debugLine="formulla_addnewkala_act.Show";
formulla_addnewkala_act._show();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs the deletion as a resumable routine. The call returns to the caller once the request is
 * sent, before the server answers.
 */
public static void  _delete_kala(final int _id) throws Exception{
ResumableSub_Delete_kala rsub = new ResumableSub_Delete_kala(null,_id);
rsub.resume(ba, null);
}
/**
 * Step machine in which `state` names the next step to run. Returning suspends the routine and -1
 * ends it.
 */
public static class ResumableSub_Delete_kala extends BA.ResumableSub {
public ResumableSub_Delete_kala(b4j.example.formulas_kalalist_act parent,int _id) {
this.parent = parent;
this._id = _id;
}
formulas_kalalist_act parent;
int _id;
/**
 * Locals are fields so they survive the suspension while the request is pending.
 */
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
 //BA.debugLine="Sub delete_kala(id As Int)";
 //BA.debugLine="If Msgbox2(\"Are you sure\",\"Delete\",\"Yes\",\"\",\"No\",M";
if (true) break;

case 1:
//if
this.state = 4;
// -2 is the negative ("No") button
if (_jfx.Msgbox2(_form,"Are you sure","Delete","Yes","","No",_jfx.MSGBOX_WARNING)==-2) { 
// Step 3 returns at once, so answering "No" sends nothing.
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 //BA.debugLine="Return";
return;

case 4:
this.state = 5;
 //BA.debugLine="Dim m As Map";
_m = new Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m.Put(\"apikey\",\"API_KEY_PLACEHOLDER\")";
_m.Put((Object)("apikey"),(Object)("API_KEY_PLACEHOLDER"));
 //BA.debugLine="m.Put(\"query\",\"DELETE from formulaskala WHERE id=";
_m.Put((Object)("query"),(Object)("DELETE from formulaskala WHERE id="+BA.NumberToString(_id)));
 //BA.debugLine="Dim seo As sendobject_cls";
_seo = new sendobject_cls();
 //BA.debugLine="seo.Initialize(Me)";
_seo._initialize(ba,formulas_kalalist_act.getObject());
 //BA.debugLine="Wait For (seo.SendObject(m,\"/SqlNonQuery\")) Compl";
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlNonQuery")));
// After the "complete" event fires, `resume` is called again and continues at step 11 with the
// event's value in `result[0]`.
this.state = 11;
return;
case 11:
this.state = 5;
// Boolean success flag delivered with the "complete" event. It selects the notification text
// below.
_res = (Boolean) result[0];
 //BA.debugLine="If res Then";
if (true) break;

case 5:
//if
this.state = 10;
if (_res) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
 //BA.debugLine="mycode.ShowNotification(\"Delete Item\",\"\")";
_mycode._shownotification("Delete Item","");
 if (true) break;

case 9:
this.state = 10;
 //BA.debugLine="mycode.ShowNotification(\"Error...\",\"\")";
_mycode._shownotification("Error...","");
 if (true) break;

case 10:
this.state = -1;
 //BA.debugLine="End Sub";
if (true) break;
}
}
}
}
/**
 * Empty on purpose. The Wait For calls receive the "complete" value through `result`, not through
 * this sub.
 */
public static void  _complete(boolean _b) throws Exception{
 //BA.debugLine="Sub complete(b As Boolean)";
 //BA.debugLine="End Sub";
return;
}
/**
 * Reloads the rows each time the window gains focus, so the list is rebuilt after the add or edit
 * windows close.
 */
public static String  _f1_focuschanged(boolean _hasfocus) throws Exception{
 //BA.debugLine="Sub f1_FocusChanged (HasFocus As Boolean)";
 //BA.debugLine="If HasFocus = True Then";
if (_hasfocus) { 
 //BA.debugLine="fill_list";
_fill_list();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Like `_delete_kala`, this returns to the caller once the query is sent.
 */
public static void  _fill_list() throws Exception{
ResumableSub_fill_list rsub = new ResumableSub_fill_list(null);
rsub.resume(ba, null);
}
public static class ResumableSub_fill_list extends BA.ResumableSub {
public ResumableSub_fill_list(b4j.example.formulas_kalalist_act parent) {
this.parent = parent;
}
formulas_kalalist_act parent;
Map _m = null;
sendobject_cls _seo = null;
boolean _res = false;
JSONParser _js = null;
List _lst = null;
int _i = 0;
formulas_kalalistrec_cls _rec = null;
/**
 * Loop step and upper bound, kept as fields so the for loop can span several steps.
 */
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Clearing happens before the request, so a failed query leaves the list empty.
case 0:
this.state = 1;
 //BA.debugLine="Sub fill_list";
 //BA.debugLine="clv1.Clear";
parent._clv1._clear();
 //BA.debugLine="Dim m As Map";
_m = new Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m.Put(\"apikey\",\"API_KEY_PLACEHOLDER\")";
_m.Put((Object)("apikey"),(Object)("API_KEY_PLACEHOLDER"));
 //BA.debugLine="m.Put(\"query\",\"select * from formulaskala,materi";
_m.Put((Object)("query"),(Object)("select * from formulaskala,materials WHERE materials.row1 = formulaskala.idkala AND idf="+_formulanumber));
 //BA.debugLine="Dim seo As sendobject_cls";
_seo = new sendobject_cls();
 //BA.debugLine="seo.Initialize(Me)";
_seo._initialize(ba,formulas_kalalist_act.getObject());
 //BA.debugLine="Wait For (seo.SendObject(m,\"/SqlQuery\")) Complete";
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlQuery")));
this.state = 17;
return;
case 17:
this.state = 1;
_res = (Boolean) result[0];
 //BA.debugLine="If res Then";
if (true) break;

case 1:
//if
this.state = 16;
// On failure the server response is logged and no rows are added.
if (_res) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
 //BA.debugLine="Try";
if (true) break;

case 4:
//Try
this.state = 13;
// While `catchState` is 12, any exception in steps 6 to 9 is routed by the catch block to step 12,
// which logs the raw response.
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
 //BA.debugLine="Dim js As JSONParser";
_js = new JSONParser();
 //BA.debugLine="js.Initialize(seo.Response)";
_js.Initialize(_seo._response);
 //BA.debugLine="Dim lst As List";
_lst = new List();
 //BA.debugLine="lst = js.NextArray";
_lst = _js.NextArray();
 //BA.debugLine="For i = 0 To lst.size-1";
if (true) break;

case 7:
//for
this.state = 10;
step14 = 1;
// For a three-element array the limit is 2, so i runs 0, 1, 2. An empty array gives -1 and the
// loop body never runs.
limit14 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 10;
// Step is always 1 here, so only the first condition matters. When it fails, step 10 ends the
// loop.
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) this.state = 9;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step14)) ;
if (true) break;

case 9:
this.state = 19;
 //BA.debugLine="Dim m As Map";
_m = new Map();
 //BA.debugLine="m = lst.Get(i)";
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_lst.Get(_i)));
 //BA.debugLine="Dim rec As formulas_kalalistRec_cls";
_rec = new formulas_kalalistrec_cls();
 //BA.debugLine="rec.Initialize(i,m)";
_rec._initialize(ba,_i,_m);
 //BA.debugLine="clv1.Add(rec.GetPanel, rec)";
parent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _rec._getpanel().getObject()),_rec);
 //BA.debugLine="clv1.ResizeItem(i,rec.GetItemHeight)";
parent._clv1._resizeitem(_i,_rec._getitemheight());
 if (true) break;

case 10:
this.state = 13;
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
 //BA.debugLine="Log(seo.Response)";
Common.Log(_seo._response);
 if (true) break;

case 13:
this.state = 16;
// Resetting to 0 makes later exceptions propagate instead of being caught here.
this.catchState = 0;
 if (true) break;

case 15:
this.state = 16;
 //BA.debugLine="Log(seo.Response)";
Common.Log(_seo._response);
 if (true) break;

case 16:
this.state = -1;
 //BA.debugLine="End Sub";
if (true) break;
}
        } catch (Exception e) {
            // With `catchState` 0 there is no active Try, so the exception is rethrown. Otherwise
            // execution jumps to the handler step and the exception is recorded.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
/**
 * Creates the shared form, list and JFX helper. It has to run before `_show` or `fill_list` use
 * them.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Public formulaNumber As String";
_formulanumber = "";
 //BA.debugLine="Public jfx As JFX";
_jfx = new JFX();
 //BA.debugLine="Public F1 As Form";
_form = new Form();
 //BA.debugLine="Dim clv1 As CustomListView";
_clv1 = new customlistview();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Builds a 600 by 600 window with the formula number in its title, for example "Formula Number :
 * 7". ShowAndWait blocks until the window closes.
 */
public static String  _show() throws Exception{
 //BA.debugLine="Sub show";
 //BA.debugLine="F1.Initialize(\"f1\",600,600)";
_form.Initialize(ba,"f1",600,600);
 //BA.debugLine="F1.RootPane.LoadLayout(\"formul_list_lyr\")";
_form.getRootPane().LoadLayout(ba,"formul_list_lyr");
 //BA.debugLine="F1.title=\"Formula Number : \" & formulaNumber";
_form.setTitle("Formula Number : "+_formulanumber);
 //BA.debugLine="F1.ShowAndWait";
_form.ShowAndWait();
 //BA.debugLine="End Sub";
return "";
}
}
