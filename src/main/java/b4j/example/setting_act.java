/*
 * A settings window that keeps a current-weight field updated and sends control commands to a
 * remote service. Every remote call follows one pattern: build a Map with "apikey" and "query",
 * send it with sendobject_cls to a path, wait for its "complete" event, and read the boolean
 * success flag, usually writing the response into _txt_currentweight. _process_globals must run
 * before _show, because _show initializes the form, file chooser and timer that _process_globals
 * creates. Choosing a file uploads it over HTTP, and the JobDone handler then sends an "update"
 * command.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class setting_act {
/**
 * Single module instance; everything else in the class is static.
 */
public static setting_act mostCurrent = new setting_act();
public static BA ba = new FxBA("b4j.example", "b4j.example.setting_act", null);
// Registers the event subs; when running inside the debug shell, announces the module creation.
static {
ba.loadHtSubs(setting_act.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.setting_act", ba);
}
}
/**
 * Passed to the helper objects' initializers as the module that receives their events.
 */
public static Class<?> getObject() {
return setting_act.class;
}
public static Common __c = null;
public static Form _form = null;
public static JFX _jfx = null;
public static Timer _tmr = null;
public static FileChooserWrapper _filechooser = null;
/**
 * Every command response that succeeds is written here, whether from the timer, the reset, quite
 * or update actions.
 */
public static b4xfloattextfield _txt_currentweight = null;
public static swiftbutton _btn_reset = null;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static subreport_act _subreport_act = null;
public static mycode _mycode = null;
public static login_act _login_act = null;
public static listmaterial_act _listmaterial_act = null;
public static additem_act _additem_act = null;
public static adminmenu_act _adminmenu_act = null;
public static changepw_act _changepw_act = null;
public static editmaterial_act _editmaterial_act = null;
public static formula_editkala_act _formula_editkala_act = null;
public static formula_list_act _formula_list_act = null;
public static formulas_kalalist_act _formulas_kalalist_act = null;
public static formulla_addnewkala_act _formulla_addnewkala_act = null;
public static report_act _report_act = null;
public static selectoperator_act _selectoperator_act = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;

/**
 * Starts the coroutine with a null result; its first step sends the "restart" command.
 */
public static void  _btn_reset_click() throws Exception{
ResumableSub_btn_reset_Click rsub = new ResumableSub_btn_reset_Click(null);
rsub.resume(ba, null);
}
/**
 * Each button press gets its own coroutine object, so concurrent presses keep separate _m, _seo
 * and _res values.
 */
public static class ResumableSub_btn_reset_Click extends BA.ResumableSub {
public ResumableSub_btn_reset_Click(b4j.example.setting_act parent) {
this.parent = parent;
}
b4j.example.setting_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.sendobject_cls _seo = null;
boolean _res = false;

/**
 * Runs as a state machine. State 0 sends the request and returns; when "complete" fires, resume is
 * called again in state 5 with the success flag in result[0]. Each break leaves the switch and the
 * loop dispatches the new state; state -1 ends the coroutine.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = __c.createMap(new Object[] {(Object)("apikey"),(Object)("YOUR_API_KEY"),(Object)("query"),(Object)("restart")});
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,setting_act.getObject());
// The object returned by _sendobject filters the wait, so only this request's "complete" event
// resumes this coroutine.
__c.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/Commands")));
// Set before returning so the next resume continues at the result step instead of sending again.
this.state = 5;
return;
case 5:
this.state = 1;
_res = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
// If the call fails, the state stays 4 and the sub ends without touching the text field.
if (_res) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// parent is always null, but this still works because Java resolves a static field through its
// declared type without dereferencing the reference.
parent._txt_currentweight._settext(_seo._response);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
// Target of the "Wait For ... complete" calls in the resumable subs.
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Same flow as the reset button, but the command sent is "quite".
 */
public static void  _btnquite_click() throws Exception{
ResumableSub_BtnQuite_Click rsub = new ResumableSub_BtnQuite_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_BtnQuite_Click extends BA.ResumableSub {
public ResumableSub_BtnQuite_Click(b4j.example.setting_act parent) {
this.parent = parent;
}
b4j.example.setting_act parent;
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
_m = __c.createMap(new Object[] {(Object)("apikey"),(Object)("YOUR_API_KEY"),(Object)("query"),(Object)("quite")});
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,setting_act.getObject());
// Control returns here; the rest of the sub runs only when "complete" fires for this request.
__c.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/Commands")));
this.state = 5;
return;
case 5:
this.state = 1;
_res = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_res) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._txt_currentweight._settext(_seo._response);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * An empty path means nothing was chosen, so _cc_result gets false and uploads nothing. The full
 * path is passed as the file name with an empty folder.
 */
public static String  _btnupdate_click() throws Exception{
String _p = "";
_p = _filechooser.ShowOpen(_form);
_cc_result(_p.length()>0,"",_p);
return "";
}
/**
 * Reads the whole file into an in-memory byte array, then posts it to the "/upload" endpoint at
 * mycode._link with the URL-encoded name. The job is named "file", and its result arrives in
 * _jobdone.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
String _f = "";
int _slash = 0;
anywheresoftware.b4a.objects.StringUtils _su = null;
b4j.example.httpjob _job1 = null;
if (_success) { 
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (0));
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = __c.File.OpenInput(_dir,_filename);
__c.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_f = _filename;
// upload only the bare file name, without any leading folders
_slash = _f.lastIndexOf("/");
// Example: "/home/u/data.bin" gives a slash at index 7, so _f becomes "data.bin"; a name with no
// "/" is kept as is.
if (_slash>-1) { 
_f = _f.substring((int) (_slash+1));};
_su = new anywheresoftware.b4a.objects.StringUtils();
_job1 = new b4j.example.httpjob();
_job1._initialize(ba,"file",setting_act.getObject());
// Shown before posting; _jobdone hides it whatever the outcome.
_mycode._showprogress(_form,"please Wait...");
_job1._postbytes(mycode._link+"/upload?type=file&name="+_su.EncodeUrl(_f,"UTF8"),_out.ToBytesArray());
 };
return "";
}
/**
 * Raised by the form (event prefix "f1"), so the weight is polled only while the window has focus.
 */
public static String  _f1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_tmr.setEnabled(__c.True);
 }else {
_tmr.setEnabled(__c.False);
 };
return "";
}
/**
 * Called when the upload job finishes; the job is passed into the coroutine so it can be released
 * at the end.
 */
public static void  _jobdone(b4j.example.httpjob _j) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_j);
rsub.resume(ba, null);
}
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(b4j.example.setting_act parent,b4j.example.httpjob _j) {
this.parent = parent;
this._j = _j;
}
b4j.example.setting_act parent;
b4j.example.httpjob _j;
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
// Runs first, so the progress indicator disappears on success and on error.
_mycode._hideprogress();
if (true) break;

case 1:
this.state = 10;
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// _getstring is read twice, once for the notification and once for the log.
_mycode._shownotification("Success: "+_j._getstring(),"");
__c.Log("Success: "+_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = __c.createMap(new Object[] {(Object)("apikey"),(Object)("YOUR_API_KEY"),(Object)("query"),(Object)("update")});
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,setting_act.getObject());
// Only a successful upload triggers the "update" command; its response then goes to the weight
// field.
__c.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/Commands")));
this.state = 11;
return;
case 11:
this.state = 4;
_res = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 7;
if (_res) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._txt_currentweight._settext(_seo._response);
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
_mycode._shownotification("Error: "+_j._errormessage,"");
__c.Log("Error: "+_j._errormessage);
 if (true) break;

case 10:
this.state = -1;
;
// Both branches end here, so the job is released whether the upload succeeded or failed.
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Creates the shared objects; the form, chooser and timer are only usable after _show initializes
 * them.
 */
public static String  _process_globals() throws Exception{
_form = new anywheresoftware.b4j.objects.Form();
_jfx = new anywheresoftware.b4j.objects.JFX();
_tmr = new anywheresoftware.b4a.objects.Timer();
_filechooser = new anywheresoftware.b4j.objects.FileChooserWrapper();
_txt_currentweight = new b4xfloattextfield();
_btn_reset = new swiftbutton();
return "";
}
public static String  _show() throws Exception{
// The "f1" event prefix routes the form's focus events to _f1_focuschanged.
_form.Initialize(ba,"f1",600,600);
_form.getRootPane().LoadLayout(ba,"setting_lyr");
_filechooser.Initialize();
// polls the current weight every 500 ms while the form has focus
_tmr.Initialize(ba,"tmr",(long) (500));
_tmr.setEnabled(__c.True);
// Blocks until the window closes, for example after a successful password reset.
_form.ShowAndWait();
return "";
}
/**
 * Sets the "admin" user's password to the "resetpw" value from setting.dat, or to the given
 * default when that key is missing, and sends it to "/SqlNonQuery".
 */
public static void  _swiftbutton1_click() throws Exception{
ResumableSub_SwiftButton1_Click rsub = new ResumableSub_SwiftButton1_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_SwiftButton1_Click extends BA.ResumableSub {
public ResumableSub_SwiftButton1_Click(b4j.example.setting_act parent) {
this.parent = parent;
}
b4j.example.setting_act parent;
String _usr = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s = "";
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
_usr = "admin";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = __c.createMap(new Object[] {(Object)("apikey"),(Object)("YOUR_API_KEY")});
// The stored password goes through changepw_act.escapeSqlLiteral before it is put between quotes.
_s = "UPDATE `users` SET `pw`='"+changepw_act.escapeSqlLiteral(_mycode._readsetting("setting.dat","resetpw","123"))+"' WHERE username='"+_usr+"'";
_m.Put((Object)("query"),(Object)(_s));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,setting_act.getObject());
__c.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlNonQuery")));
this.state = 7;
return;
case 7:
this.state = 1;
_res = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_res) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// On success the user is told the change was saved and the window closes, which ends ShowAndWait
// in _show.
_jfx.Msgbox(_form,"Save Changes...","");
parent._form.Close();
 if (true) break;

case 5:
this.state = 6;
// On failure the server response is only logged; the window stays open.
__c.Log(_seo._response);
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Fires every 500 ms while enabled. Each tick starts its own coroutine and does not wait for an
 * earlier request to finish.
 */
public static void  _tmr_tick() throws Exception{
ResumableSub_tmr_Tick rsub = new ResumableSub_tmr_Tick(null);
rsub.resume(ba, null);
}
public static class ResumableSub_tmr_Tick extends BA.ResumableSub {
public ResumableSub_tmr_Tick(b4j.example.setting_act parent) {
this.parent = parent;
}
b4j.example.setting_act parent;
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
// Asks the service for the current weight; a failed reply leaves the field unchanged.
_m = __c.createMap(new Object[] {(Object)("apikey"),(Object)("YOUR_API_KEY"),(Object)("query"),(Object)("weight")});
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,setting_act.getObject());
__c.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/Commands")));
this.state = 5;
return;
case 5:
this.state = 1;
_res = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_res) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._txt_currentweight._settext(_seo._response);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
}
