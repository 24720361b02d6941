/*
 * Shows a modal window for editing one material's name and item code, then saves the change
 * through a server request. _process_globals creates the form and views, the caller fills the
 * shared static _material, and _show copies its fields into the text boxes and blocks until the
 * window closes. Enter in the name box moves focus to the code box; Enter there, or the save
 * button, runs the save state machine. That machine checks the inputs, posts an UPDATE to
 * /SqlNonQuery and resumes on the "complete" event. On success it closes the window and reloads
 * the material list.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class editmaterial_act {
	public static editmaterial_act mostCurrent = new editmaterial_act();
	public static BA ba;
	static {
		// Every static handler in the class shares this FxBA; loadHtSubs fills its table of subs
		// from this class so events can be routed to them by name.
		ba = new FxBA("b4j.example", "b4j.example.editmaterial_act", null);
		ba.loadHtSubs(editmaterial_act.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.editmaterial_act", ba);
		}
	}
	public static Common __c = null;
	public static JFX _fx = null;
	public static Form _form = null;
	public static b4j.example.b4xfloattextfield _txt_itemcode = null;
	public static b4j.example.swiftbutton _btn_save = null;
	public static b4j.example.b4xfloattextfield _txt_name = null;
	public static mycode._material_ _material = null;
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
	public static b4j.example.formula_editkala_act _formula_editkala_act = null;
	public static b4j.example.formula_list_act _formula_list_act = null;
	public static b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
	public static b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
	public static b4j.example.report_act _report_act = null;
	public static b4j.example.selectoperator_act _selectoperator_act = null;
	public static b4j.example.httputils2service _httputils2service = null;
	public static b4j.example.xuiviewsutils _xuiviewsutils = null;
    public static Class<?> getObject() {
		return editmaterial_act.class;
	}

// Escapes backslashes and single quotes for use inside a quoted SQL literal.
private static String escapeSql(String value) {
if (value == null) return value;
return value.replace("\\", "\\\\").replace("'", "''");
}
public static void  _btn_save_click() throws Exception{
// A null parent is passed because everything the sub reads is static; resume runs the first steps
// at once, up to the first wait or return.
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.example.editmaterial_act parent) {
this.parent = parent;
}
b4j.example.editmaterial_act parent;
Map _m = null;
String _s = "";
b4j.example.sendobject_cls _seo = null;
boolean _res = false;

// State machine: validates the fields, sends the update and waits for the "complete" event.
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
// Names shorter than three characters are rejected: "ab" (length 2) goes to state 3, while "abc"
// moves on to the code check.
if (parent._txt_name._gettext().length()<3) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._mycode._shownotification("Please Enter material Name.","");
// Returning here ends this save, since nothing resumes the sub again; the user must press save
// again after fixing the input.
if (true) return ;

case 4:
this.state = 7;
// Only an empty code is rejected; a single character passes.
if (parent._txt_itemcode._gettext().length()==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._mycode._shownotification("Please Enter material code .","");
if (true) return ;

case 7:
this.state = 8;
parent._mycode._shownotification("Please Wait...","");
_m = new Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
// Row1 of _material selects the row, so _material must hold the record being edited; both texts
// pass through escapeSql, e.g. O'Neil is written as O''Neil inside the quotes.
_s = "UPDATE `materials` SET `materialName`='"+escapeSql(parent._txt_name._gettext())+"',code='"+escapeSql(parent._txt_itemcode._gettext())+"' WHERE row1="+BA.NumberToString(parent._material.Row1);
_m.Put((Object)("query"),(Object)(_s));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,editmaterial_act.getObject());
// WaitFor ties this sub to the "complete" event; state 14 is set before returning so the next
// resume, carrying the event's boolean in result[0], continues at the result check.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlNonQuery")));
this.state = 14;
return;
case 14:
this.state = 8;
_res = (Boolean) result[0];
if (true) break;

case 8:
this.state = 13;
// On success the form closes and listmaterial_act reloads its list; on failure only the server
// response is logged and the window stays open with the user's input.
if (_res==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent._mycode._shownotification("Save change...","");
parent._form.Close();
parent._listmaterial_act._load_list();
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Log(_seo._response);
 if (true) break;

case 13:
this.state = -1;
if (true) break;

            }
        }
    }
}

public static void  _complete(boolean _success) throws Exception{
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_form = new Form();
_txt_itemcode = new b4j.example.b4xfloattextfield();
_btn_save = new b4j.example.swiftbutton();
_txt_name = new b4j.example.b4xfloattextfield();
_material = new mycode._material_();
return "";
}
public static String  _show() throws Exception{
_form.Initialize(ba,"f1",400,400);
// _material must already hold the record, because its name and code are copied into the views from
// this layout before the window is shown.
_form.getRootPane().LoadLayout(ba,"addItem_lyr");
_txt_name._settext(_material.materialname);
_txt_itemcode._settext(_material.itemcode);
_form.ShowAndWait();
return "";
}
public static String  _txt_itemcode_enterpressed() throws Exception{
// Enter in the code box saves, as the save button does.
_btn_save_click();
return "";
}
public static String  _txt_name_enterpressed() throws Exception{
_txt_itemcode._requestfocusandshowkeyboard();
return "";
}
}
