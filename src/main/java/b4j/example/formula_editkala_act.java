/*
 * Lets a user edit one saved formula item (material, target, tolerance, repeat count and stop
 * time) and writes the changes back through a remote SQL update. The caller sets _materialid and
 * _material, then calls _show, which fills the fields and blocks in ShowAndWait. _selectkala_click
 * can swap in another material. _btn_save_click runs a resumable state machine that validates
 * input, sends the update, waits for the "complete" event, and closes the form on success.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

public class formula_editkala_act {
	public static formula_editkala_act mostCurrent = new formula_editkala_act();
	public static BA ba;
	static {
		// The BA is built once when the class loads; the SHELL and CREATE events are raised only
		// when that BA is a ShellBA.
		ba = new FxBA("b4j.example", "b4j.example.formula_editkala_act", null);
		ba.loadHtSubs(formula_editkala_act.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.formula_editkala_act", ba);
		}
        
	}
	public static Class<?> getObject() {
		return formula_editkala_act.class;
	}

	public static anywheresoftware.b4a.keywords.Common __c = null;

	/**
	 * Row id of the record that is updated; the WHERE clause and the form title both use it, so it
	 * must be set before _show or save.
	 */
	public static int _materialid = 0;
	/**
	 * Holds the edited values; save overwrites its numeric fields before building the query, and
	 * Row1 becomes the idkala value.
	 */
	public static b4j.example.mycode._material_ _material = null;
	public static anywheresoftware.b4j.objects.JFX _jfx = null;
	public static anywheresoftware.b4j.objects.Form _form = null;
	public static b4j.example.b4xfloattextfield _txt_name = null;
	public static b4j.example.b4xfloattextfield _txt_target = null;
	public static b4j.example.b4xfloattextfield _txt_darsad = null;
	public static b4j.example.b4xfloattextfield _txtstoptime = null;
	public static b4j.example.b4xfloattextfield _txt_repeat = null;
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
	public static b4j.example.formula_list_act _formula_list_act = null;
	public static b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
	public static b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
	public static b4j.example.report_act _report_act = null;
	public static b4j.example.selectoperator_act _selectoperator_act = null;
	public static b4j.example.httputils2service _httputils2service = null;
	public static b4j.example.xuiviewsutils _xuiviewsutils = null;
/**
 * Each click starts a fresh state machine; its first resume runs synchronously until the request
 * is sent, then returns control to the UI thread.
 */
public static void _btn_save_click() throws Exception{
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.example.formula_editkala_act parent) {
this.parent = parent;
}
b4j.example.formula_editkala_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s = "";
b4j.example.sendobject_cls _seo = null;
boolean _res = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 4;
// With no material chosen (Row1 below 1), parsing is skipped and the flow goes through state 3 to
// state 7. For example, Row1 = 0 shows "Please select material." and ends.
if (parent._material.Row1<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 7;
if (true) break;

case 4:
this.state = 5;
try {
// If any field fails to parse, no request is sent, and fields parsed before the failing one stay
// changed in _material.
parent._material.telorace = Double.parseDouble(parent._txt_darsad._gettext());
parent._material.target = Double.parseDouble(parent._txt_target._gettext());
// Repeat is parsed as a double and then truncated, so "2.9" is stored as 2.
parent._material.repeat = (int) (Double.parseDouble(parent._txt_repeat._gettext()));
parent._material.timesleep = Double.parseDouble(parent._txtstoptime._gettext());
} catch (NumberFormatException e) {
ba.setLastException(e);
parent._mycode._shownotification("Please Enter numbers.","");
return;
}
 if (true) break;

case 5:
this.state = 8;
if (parent._material.Row1<1) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent._mycode._shownotification("Please select material.","");
return;

case 8:
this.state = 9;
parent._mycode._shownotification("Please Wait...","");
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
// Values are joined straight into the SQL text. For example, Row1 = 12, repeat = 3 and _materialid
// = 5 give "`idkala`=12,`repeat`=3,… WHERE id=5".
_s = "UPDATE `formulaskala` SET `idkala`=" + BA.NumberToString(parent._material.Row1) + ",`repeat`=" + BA.NumberToString(parent._material.repeat) + ",`target`=" + BA.NumberToString(parent._material.target) + ",`telorance`=" + BA.NumberToString(parent._material.telorace) + ",`TimeStop`=" + BA.NumberToString(parent._material.timesleep) + " WHERE id=" + BA.NumberToString(_materialid);
_m.Put((Object)("query"),(Object)(_s));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,formula_editkala_act.getObject());
// Suspends until the sendobject_cls instance raises "complete"; state 15 is set before returning
// so the next resume picks up the result.
Common.WaitFor("complete", ba, this, _seo._sendobject(_m.getObject(),"/SqlNonQuery"));
this.state = 15;
return;
case 15:
// resumed once the request has completed
this.state = 9;
// The first event argument is the success flag; it chooses between closing the form and logging
// the server response.
_res = (Boolean) result[0];
 if (true) break;

case 9:
this.state = 14;
if (_res) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
parent._mycode._shownotification("Save change ...","");
parent._form.Close();
 if (true) break;

case 13:
this.state = 14;
// On failure the form stays open, so the user can correct the values and save again.
anywheresoftware.b4a.keywords.Common.Log(_seo._response);
 if (true) break;

case 14:
this.state = -1;
 if (true) break;
            }
        }
    }
}

/**
 * Left empty; while the Wait For is pending, the "complete" result is delivered to the waiting
 * save routine instead.
 */
public static void  _complete(boolean _success) throws Exception{
}
public static String  _process_globals() throws Exception{
_materialid = 0;
_material = new b4j.example.mycode._material_();
_jfx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_txt_name = new b4j.example.b4xfloattextfield();
_txt_target = new b4j.example.b4xfloattextfield();
_txt_darsad = new b4j.example.b4xfloattextfield();
_txtstoptime = new b4j.example.b4xfloattextfield();
_txt_repeat = new b4j.example.b4xfloattextfield();
return "";
}
public static String  _selectkala_click() throws Exception{
// Replaces the whole _material object with the one chosen from the list, so any numbers typed in
// the fields stay and are applied on save.
_material = mostCurrent._listmaterial_act._show();
_txt_name._settext(_material.materialname);
return "";
}
public static String  _show() throws Exception{
_form.Initialize(ba,"f1",600,600);
_form.getRootPane().LoadLayout(ba,"formulla_addnewItem_lyr");
_form.setTitle("Edit material Number : "+BA.NumberToString(_materialid));
_txt_name._settext(_material.materialname);
_txt_repeat._settext(BA.NumberToString(_material.repeat));
_txt_target._settext(BA.NumberToString(_material.target));
_txtstoptime._settext(BA.NumberToString(_material.timesleep));
_txt_darsad._settext(BA.NumberToString(_material.telorace));
// Blocks until the form is closed, for example by a successful save.
_form.ShowAndWait();
return "";
}
}
