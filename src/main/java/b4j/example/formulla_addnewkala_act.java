/*
 * A modal form that adds one material item to a formula: the user picks a material, fills in
 * target, tolerance percentage, stop time and repeat count, then saves. Static fields hold the
 * form, its text fields, the formula id and the chosen material, so show must run first to reset
 * the selection and load the layout before any click acts on them. Saving posts a column map to
 * the server and suspends until a "complete" event reports success, then closes the form or shows
 * the server response. Enter moves focus through target, tolerance, stop time and repeat, and
 * Enter on repeat saves.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class formulla_addnewkala_act {
public static formulla_addnewkala_act mostCurrent = new formulla_addnewkala_act();
public static BA ba;
static {
		ba = new FxBA("b4j.example", "b4j.example.formulla_addnewkala_act", null);
		ba.loadHtSubs(formulla_addnewkala_act.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.formulla_addnewkala_act", ba);
		}
}
 public static Class<?> getObject() {
		return formulla_addnewkala_act.class;
	}
/**
 * Empty handler for the complete event; the save routine awaits that same event through WaitFor.
 */
public static void _complete(boolean _success) throws Exception{
	}
public static Common __c = null;
/**
 * A Row1 below 1 means no material has been picked yet.
 */
public static mycode._material_ _selectedmaterial = null;
public static JFX _jfx = null;
public static Form _form = null;
public static b4xfloattextfield _txt_name = null;
public static b4xfloattextfield _txt_target = null;
public static b4xfloattextfield _txt_darsad = null;
public static b4xfloattextfield _txtstoptime = null;
public static b4xfloattextfield _txt_repeat = null;
/**
 * Sent as the idf column and shown in the form title.
 */
public static int _formulaid = 0;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static subreport_act _subreport_act = null;
public static mycode _mycode = null;
public static setting_act _setting_act = null;
public static login_act _login_act = null;
public static listmaterial_act _listmaterial_act = null;
public static additem_act _additem_act = null;
public static adminmenu_act _adminmenu_act = null;
public static changepw_act _changepw_act = null;
public static editmaterial_act _editmaterial_act = null;
public static formula_editkala_act _formula_editkala_act = null;
public static formula_list_act _formula_list_act = null;
public static formulas_kalalist_act _formulas_kalalist_act = null;
public static report_act _report_act = null;
public static selectoperator_act _selectoperator_act = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;
public static void _btn_save_click() throws Exception{
// The parent is null, but every member read through it is static, so Java resolves those reads by
// class and nothing is dereferenced.
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.example.formulla_addnewkala_act parent) {
this.parent = parent;
}
b4j.example.formulla_addnewkala_act parent;
anywheresoftware.b4a.objects.collections.Map _columns = null;
b4j.example.sendobject_cls _seo = null;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each resume call loops through states until a return, either finishing at -1 or suspending
    // at the WaitFor in state 4.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
//nothing to save until a material has been selected
if (parent._selectedmaterial.Row1<1) { 
this.state = 3;}
;
 if (true) break;

case 3:
this.state = 4;
;
return;

case 4:
this.state = 5;
;
_seo = new b4j.example.sendobject_cls();
_columns = new anywheresoftware.b4a.objects.collections.Map();
_columns.Initialize();
// Keys are the column names the endpoint receives; the field values go as raw text, not as
// numbers.
_columns.Put((Object)("idf"),(Object)(_formulaid));
_columns.Put((Object)("idkala"),(Object)(parent._selectedmaterial.Row1));
_columns.Put((Object)("repeat"),(Object)(parent._txt_repeat._gettext()));
_columns.Put((Object)("target"),(Object)(parent._txt_target._gettext()));
_columns.Put((Object)("telorance"),(Object)(parent._txt_darsad._gettext()));
_columns.Put((Object)("TimeStop"),(Object)(parent._txtstoptime._gettext()));
_seo._initialize(ba,formulla_addnewkala_act.getObject());
//resumes in state 11 when the "complete" event delivers the post result
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _seo._sendobject(_columns.getObject(),"/AddFormulaItem"));
this.state = 11;
return;
case 11:
this.state = 5;
// The complete event passes the success flag as its first argument.
_res = (Boolean) result[0];
;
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
// On success the form closes, which lets ShowAndWait in show return.
parent._mycode._shownotification("Save Setting...","");
anywheresoftware.b4a.keywords.Common.Log(_seo._response);
parent._form.Close();
 if (true) break;

case 9:
this.state = 10;
// On failure the form stays open so the user can correct the values and save again.
parent._jfx.Msgbox(parent._form,_seo._response,"");
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;
}
}
}
}
public static String  _process_globals() throws Exception{
_formulaid = 0;
_selectedmaterial = new mycode._material_();
_jfx = new JFX();
_form = new Form();
_txt_name = new b4xfloattextfield();
_txt_target = new b4xfloattextfield();
_txt_darsad = new b4xfloattextfield();
_txtstoptime = new b4xfloattextfield();
_txt_repeat = new b4xfloattextfield();
return "";
}
public static String  _selectkala_click() throws Exception{
// The selection is replaced even when nothing was chosen, so the name field only changes when Row1
// is positive.
_selectedmaterial = _listmaterial_act._show();
if (_selectedmaterial.Row1>0) { 
_txt_name._settext(_selectedmaterial.materialname);
 };
return "";
}
public static String  _show() throws Exception{
// Resetting here keeps a material picked in an earlier session from being saved by mistake.
_selectedmaterial = new mycode._material_();
_form.Initialize(ba,"f1",600,600);
_form.getRootPane().LoadLayout(ba,"formulla_addnewItem_lyr");
_form.setTitle("Formula Number : "+BA.NumberToString(_formulaid));
// Blocks until the form is closed, either by the user or after a successful save.
_form.ShowAndWait();
return "";
}
public static String  _txt_darsad_enterpressed() throws Exception{
_txtstoptime._requestfocusandshowkeyboard();
return "";
}
public static String  _txt_repeat_enterpressed() throws Exception{
_btn_save_click();
return "";
}
public static String  _txt_target_enterpressed() throws Exception{
_txt_darsad._requestfocusandshowkeyboard();
return "";
}
public static String  _txtstoptime_enterpressed() throws Exception{
_txt_repeat._requestfocusandshowkeyboard();
return "";
}
}
