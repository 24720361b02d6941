/*
 * Runs an admin window whose buttons open other windows or send command maps to the /Commands path
 * to restart, set the date or clear jobs. A 500 ms timer polls the weight and the date-time and
 * writes each successful reply into a text field. The timer runs only while the window has focus.
 * Each request builds a map with an apikey and a query key, sends it through a new sendobject_cls,
 * and waits for the complete event, whose first argument is the success flag. _process_globals
 * must run before _show, because both use the static form and timer.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class adminmenu_act {
	public static adminmenu_act mostCurrent = new adminmenu_act();
    public static BA ba = new FxBA("b4j.example", "b4j.example.adminmenu_act", null);
    public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _jfx = null;
public static anywheresoftware.b4j.objects.Form _f1 = null;
/**
 * Drives the polling once _show initializes it, raising tmr_tick every 500 ms.
 */
public static anywheresoftware.b4a.objects.Timer _tmr = null;
public static b4j.example.swiftbutton _btnresetapp = null;
public static b4j.example.b4xfloattextfield _txt_currentweight = null;
public static b4j.example.b4xfloattextfield _txt_datetime = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.main _main = null;
public static b4j.example.subreport_act _subreport_act = null;
public static b4j.example.mycode _mycode = null;
public static b4j.example.setting_act _setting_act = null;
public static b4j.example.login_act _login_act = null;
public static b4j.example.listmaterial_act _listmaterial_act = null;
public static b4j.example.additem_act _additem_act = null;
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
ba.loadHtSubs(adminmenu_act.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.adminmenu_act", ba);
}
__c = null;
_jfx = null;
_f1 = null;
_tmr = null;
_btnresetapp = null;
_txt_currentweight = null;
_txt_datetime = null;
_dateutils = null;
_cssutils = null;
_main = null;
_subreport_act = null;
_mycode = null;
_setting_act = null;
_login_act = null;
_listmaterial_act = null;
_additem_act = null;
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
return adminmenu_act.class;
}

public static String  _btn_addmaterial_click() throws Exception{
// Calls the static _show of another class through a field that stays null; Java resolves static
// calls without dereferencing the reference, so the call still runs.
mostCurrent._additem_act._show();
return "";
}
public static String  _btn_changepw_click() throws Exception{
mostCurrent._changepw_act._show();
return "";
}
public static String  _btn_formulalist_click() throws Exception{
mostCurrent._formula_list_act._show();
return "";
}
public static String  _btn_report_click() throws Exception{
mostCurrent._report_act._show();
return "";
}
public static String  _btneditoperator_click() throws Exception{
mostCurrent._selectoperator_act._show();
return "";
}
public static void  _btnresetapp_click() throws Exception{
// Each click starts a separate state machine, so a second click while a request is pending runs
// alongside the first.
ResumableSub_BtnResetApp_Click rsub = new ResumableSub_BtnResetApp_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_BtnResetApp_Click extends BA.ResumableSub {
public ResumableSub_BtnResetApp_Click(b4j.example.adminmenu_act parent) {
this.parent = parent;
}
b4j.example.adminmenu_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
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
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Every command here carries the same apikey; only the query value and any extra keys differ.
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("query"),(Object)("restart"));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,adminmenu_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject((Object)(_m.getObject()),"/Commands")));
this.state = 5;
return;
case 5:
this.state = 1;
_res = (boolean) result[0];
if (true) break;

case 1:
//if
this.state = 4;
// Only success is reported; a failed send ends without any message.
if (_res) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._mycode._shownotification(_seo._response,"");
if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _complete(boolean _res) throws Exception{
}
public static void  _btnsetdate_click() throws Exception{
ResumableSub_BtnSetDate_Click rsub = new ResumableSub_BtnSetDate_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_BtnSetDate_Click extends BA.ResumableSub {
public ResumableSub_BtnSetDate_Click(b4j.example.adminmenu_act parent) {
this.parent = parent;
}
b4j.example.adminmenu_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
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
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("query"),(Object)("setdate"));
// The date value is the current date and the current time joined by one space, each formatted with
// the DateTime default formats.
_m.Put((Object)("date"),(Object)(DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow())));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,adminmenu_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject((Object)(_m.getObject()),"/Commands")));
this.state = 5;
return;
case 5:
this.state = 1;
_res = (boolean) result[0];
if (true) break;

case 1:
//if
this.state = 4;
if (_res) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._mycode._shownotification("Set Date & Time","");
if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _cleanprintermem_click() throws Exception{
ResumableSub_CleanPrinterMem_Click rsub = new ResumableSub_CleanPrinterMem_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_CleanPrinterMem_Click extends BA.ResumableSub {
public ResumableSub_CleanPrinterMem_Click(b4j.example.adminmenu_act parent) {
this.parent = parent;
}
b4j.example.adminmenu_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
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
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("query"),(Object)("clearjobs"));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,adminmenu_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject((Object)(_m.getObject()),"/Commands")));
this.state = 5;
return;
case 5:
this.state = 1;
_res = (boolean) result[0];
if (true) break;

case 1:
//if
this.state = 4;
if (_res) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The notification text is fixed, and the reply body is not shown.
mostCurrent._mycode._shownotification("Wait 5 seconds ...","");
if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _editmaterial_click() throws Exception{
mostCurrent._listmaterial_act._show();
return "";
}
public static String  _f1_focuschanged(boolean _hasfocus) throws Exception{
// Polling pauses when the window loses focus and resumes when it regains it, so a window in the
// background sends no periodic requests.
if (_hasfocus) { 
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _process_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_f1 = new anywheresoftware.b4j.objects.Form();
_tmr = new anywheresoftware.b4a.objects.Timer();
_btnresetapp = new b4j.example.swiftbutton();
_txt_currentweight = new b4j.example.b4xfloattextfield();
_txt_datetime = new b4j.example.b4xfloattextfield();
return "";
}
public static String  _show() throws Exception{
_f1.Initialize(ba,"f1",600,600);
_f1.getRootPane().LoadLayout(ba,"AdminMenu_lyr");
// At 500 ms this gives about two ticks per second, each sending up to two requests. Initialize has
// to come before setEnabled.
_tmr.Initialize(ba,"tmr",(long) (500));
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Show does not block, unlike ShowAndWait in the add-item form, so _show returns while the window
// stays open.
_f1.Show();
return "";
}
public static void  _tmr_tick() throws Exception{
// Each tick creates a new instance. If a reply takes longer than 500 ms, the next tick starts
// before the last one ends, and both write to the same text fields.
ResumableSub_tmr_Tick rsub = new ResumableSub_tmr_Tick(null);
rsub.resume(ba, null);
}
public static class ResumableSub_tmr_Tick extends BA.ResumableSub {
public ResumableSub_tmr_Tick(b4j.example.adminmenu_act parent) {
this.parent = parent;
}
b4j.example.adminmenu_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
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
this.state = 8;
// parent is null, yet parent.mostCurrent works because mostCurrent is static. When the form is not
// showing, the weight query is skipped, but the flow still reaches state 8 and sends the date-time
// query.
if (parent.mostCurrent._f1.getShowing()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("query"),(Object)("weight"));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,adminmenu_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject((Object)(_m.getObject()),"/Commands")));
this.state = 13;
return;
case 13:
this.state = 4;
_res = (boolean) result[0];
if (true) break;

case 4:
//if
this.state = 7;
if (_res) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The reply text is written as is; a failed request leaves the last shown value.
parent.mostCurrent._txt_currentweight._settext(_seo._response);
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 9;
// _m and _seo are replaced here, so from this point only the date-time request and reply are held.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("query"),(Object)("DateTime"));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,adminmenu_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject((Object)(_m.getObject()),"/Commands")));
this.state = 14;
return;
case 14:
this.state = 9;
_res = (boolean) result[0];
if (true) break;

case 9:
//if
this.state = 12;
// The same rule as for weight applies: on failure the previous text stays in the field.
if (_res) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._txt_datetime._settext(_seo._response);
if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
