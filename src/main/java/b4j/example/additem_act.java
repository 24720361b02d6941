/*
 * Shows a 400x400 form for entering a new material and checks that the name has at least three
 * characters and the code is not empty. It then sends both values as a map to the /AddMaterial
 * path and waits for the reply. The form, text fields and button are static and created in
 * _process_globals, which has to run before _show. The save routine reads the same fields
 * directly. Pressing Enter in the name field moves focus to the code field, and Enter in the code
 * field starts the same save as the button.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class additem_act {
	public static additem_act mostCurrent = new additem_act();
    public static BA ba = new FxBA("b4j.example", "b4j.example.additem_act", null);
    public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _jfx = null;
public static anywheresoftware.b4j.objects.Form _f1 = null;
public static b4j.example.b4xfloattextfield _txt_itemcode = null;
public static b4j.example.swiftbutton _btn_save = null;
public static b4j.example.b4xfloattextfield _txt_name = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.main _main = null;
public static b4j.example.subreport_act _subreport_act = null;
public static b4j.example.mycode _mycode = null;
public static b4j.example.setting_act _setting_act = null;
public static b4j.example.login_act _login_act = null;
public static b4j.example.listmaterial_act _listmaterial_act = null;
public static b4j.example.adminmenu_act _adminmenu_act = null;
public static b4j.example.changepw_act _changepw_act = null;
public static b4j.example.editmaterial_act _editmaterial_act = null;
public static b4j.example.formula_editkala_act _formula_editkala_act = null;
public static b4j.example.formula_list_act _formula_list_act = null;
public static b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
public static b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
public static b4j.example.report_act _report_act = null;
public static b4j.example.selectoperator_act _selectoperator_act = null;
public static b4j.example.httputils2service _httputils2service = null;
public static b4j.example.xuiviewsutils _xuiviewsutils = null;

static {
ba.loadHtSubs(additem_act.class);
// The SHELL and CREATE events are raised only when the context class name ends in ShellBA;
// otherwise the block just resets every static field.
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.additem_act", ba);
}
// All view and module references start as null; _process_globals later creates the form, both text
// fields and the button.
__c = null;
_jfx = null;
_f1 = null;
_txt_itemcode = null;
_btn_save = null;
_txt_name = null;
_dateutils = null;
_cssutils = null;
_main = null;
_subreport_act = null;
_mycode = null;
_setting_act = null;
_login_act = null;
_listmaterial_act = null;
_adminmenu_act = null;
_changepw_act = null;
_editmaterial_act = null;
_formula_editkala_act = null;
_formula_list_act = null;
_formulas_kalalist_act = null;
_formulla_addnewkala_act = null;
_report_act = null;
_selectoperator_act = null;
_httputils2service = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return additem_act.class;
}

public static void  _btn_save_click() throws Exception{
// Each click builds a new state machine that starts at state 0, runs until its first wait, then
// returns, and continues when the complete event arrives.
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.example.additem_act parent) {
this.parent = parent;
}
b4j.example.additem_act parent;
anywheresoftware.b4a.objects.collections.Map _columns = null;
b4j.example.sendobject_cls _seo = null;
boolean _res = false;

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
//if
this.state = 4;
// For example, the name "ab" has length 2, so it is refused with a notification, while "abc"
// passes. The return ends this run for good, because nothing resumes it.
if (_txt_name._gettext().length()<3) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._mycode._shownotification("Please Enter material Name.","");
if (true) return ;

case 4:
//if
this.state = 7;
// Only an empty code is refused; any other text, even a single space, is sent.
if (_txt_itemcode._gettext().length()==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
mostCurrent._mycode._shownotification("Please Enter Pakeges number .","");
if (true) return ;

case 7:
this.state = 8;
// The keys materialName and code form the body sent to /AddMaterial.
_columns = new anywheresoftware.b4a.objects.collections.Map();
_columns.Initialize();
_columns.Put((Object)("materialName"),(Object)(_txt_name._gettext()));
_columns.Put((Object)("code"),(Object)(_txt_itemcode._gettext()));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,additem_act.getObject());
// WaitFor registers this instance for the complete event before returning. State 14 is already
// set, so the resumed call reads result[0] as the success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject((Object)(_columns.getObject()),"/AddMaterial")));
this.state = 14;
return;
case 14:
this.state = 8;
_res = (boolean) result[0];
if (true) break;

case 8:
//if
this.state = 13;
// On success the message box is shown first and the form closed after it, which lets ShowAndWait
// in _show return. On failure the form stays open and shows the reply text.
if (_res) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
mostCurrent._jfx.Msgbox(mostCurrent._f1,"Save Setting...","");
anywheresoftware.b4a.keywords.Common.Log(_seo._response);
mostCurrent._f1.Close();
if (true) break;

case 12:
this.state = 13;
mostCurrent._jfx.Msgbox(mostCurrent._f1,_seo._response,"");
if (true) break;

case 13:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * The body is empty; replies are taken by the WaitFor in the save routine.
 */
public static void  _complete(boolean _res) throws Exception{
}
public static String  _process_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_f1 = new anywheresoftware.b4j.objects.Form();
_txt_itemcode = new b4j.example.b4xfloattextfield();
_btn_save = new b4j.example.swiftbutton();
_txt_name = new b4j.example.b4xfloattextfield();
return "";
}
public static String  _show() throws Exception{
_f1.Initialize(ba,"f1",400,400);
_f1.getRootPane().LoadLayout(ba,"addItem_lyr");
// ShowAndWait blocks the caller until the form closes, for example after a successful save.
_f1.ShowAndWait();
return "";
}
public static String  _txt_itemcode_enterpressed() throws Exception{
// Takes the same path as clicking the save button, including both input checks.
_btn_save_click();
return "";
}
public static String  _txt_name_enterpressed() throws Exception{
// Enter in the name field moves the focus to the code field; no save is started from here.
_txt_itemcode._requestfocusandshowkeyboard();
return "";
}
}
