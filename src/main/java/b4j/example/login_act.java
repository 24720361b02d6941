/*
 * Shows a login window and checks the credentials entered in it. _show builds the form and
 * prefills the saved username; the button, or Enter in the password field, starts a resumable
 * login routine. That routine first tests a local administrator account, otherwise sends a user
 * query to the /login endpoint through sendobject_cls and waits for its complete event. On success
 * it saves the credentials and opens a follow-up screen chosen by the username; on failure it
 * shows the server's response text. All state is held in static fields shared by these methods.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

public class login_act {
	public static login_act mostCurrent = new login_act();
	public static BA ba;
	static {
		// The static block runs once when the class loads. The SHELL and CREATE events are raised
		// only when the BA runs as a ShellBA.
		ba = new FxBA("b4j.example", "b4j.example.login_act",
				null);
		ba.loadHtSubs(login_act.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.login_act", ba);
		}
	}

	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4j.objects.JFX _jfx = null;
	public static b4j.example.b4xfloattextfield _txt_usename = null;
	public static b4j.example.b4xfloattextfield _txt_password = null;
	public static anywheresoftware.b4j.objects.Form _form = null;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.main _main = null;
	public static b4j.example.subreport_act _subreport_act = null;
	public static b4j.example.mycode _mycode = null;
	public static b4j.example.setting_act _setting_act = null;
	public static b4j.example.listmaterial_act _listmaterial_act = null;
	public static b4j.example.additem_act _additem_act = null;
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

	public static Class<?> getObject() {
		return login_act.class;
	}

	/**
	 * _show uses _form and both text fields, so this must run first; before it they are null.
	 */
	public static String _process_globals() throws Exception {
		_jfx = new anywheresoftware.b4j.objects.JFX();
		_txt_usename = new b4j.example.b4xfloattextfield();
		_txt_password = new b4j.example.b4xfloattextfield();
		_form = new anywheresoftware.b4j.objects.Form();
		return "";
	}

	/**
	 * The form is 400 by 600. The username comes from setting.dat, with an empty string if none is
	 * stored, and the password always starts blank.
	 */
	public static String _show() throws Exception {
		_form.Initialize(ba,"f1",(double) (400),(double) (600));
		_form.getRootPane().LoadLayout(ba,"login_lyr");
		_form.setTitle("Login ");
		_txt_usename._settext(_mycode._readsetting("setting.dat","username",""));
		_txt_password._settext("");
		_form.Show();
		return "";
	}
	public static void  _swiftbutton1_click() throws Exception{
// parent is null, but every field read through it is static, so Java resolves those reads without
// dereferencing the null reference.
ResumableSub_SwiftButton1_Click rsub = new ResumableSub_SwiftButton1_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_SwiftButton1_Click extends BA.ResumableSub {
public ResumableSub_SwiftButton1_Click(b4j.example.login_act parent) {
this.parent = parent;
}
b4j.example.login_act parent;
String _usr = "";
String _pw = "";
anywheresoftware.b4a.objects.collections.Map _params = null;
b4j.example.sendobject_cls _sender = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop. A return suspends or ends the
    // routine, and state -1 marks it finished.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_usr = "";
_pw = "";
_usr = parent._txt_usename._gettext().trim();
_pw = parent._txt_password._gettext().trim();
if (true) break;

case 1:
this.state = 4;
// The username check ignores case but the password check is exact. The expected password is read
// from setting.dat, falling back to the given default when no adminpw entry exists.
if (_usr.toLowerCase().equals("administrator") && _pw.equals(parent._mycode._readsetting("setting.dat","adminpw","ADMIN_PASSWORD"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._setting_act._show();
// Returning here opens the settings screen instead of contacting the server, and leaves the login
// form open.
if (true) return ;

case 4:
this.state = 5;
parent._mycode._showprogress(parent._form,"Please Wait...");
_params = new anywheresoftware.b4a.objects.collections.Map();
_params.Initialize();
_params.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
// escaped as the password form stores it, so the input cannot end the SQL string literal
_params.Put((Object)("query"),(Object)(("select * from users where username='"+changepw_act.escapeSqlLiteral(_usr)+"' and pw='"+changepw_act.escapeSqlLiteral(_pw)+"'")));
_sender = new b4j.example.sendobject_cls();
_sender._initialize(ba,login_act.getObject());
// Suspends the routine. When the sender raises complete, resume runs again in state 17 with
// result[0] holding the success flag.
Common.WaitFor("complete", ba, this, (Object)(_sender._sendobject(_params.getObject(),"/login")));
this.state = 17;
return;
case 17:
this.state = 5;
_success = (Boolean) result[0];
parent._mycode._hideprogress();
if (true) break;

case 5:
this.state = 16;
if (_success) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
Common.Log(_sender._response);
// Only a successful login stores the username and password back into setting.dat.
parent._mycode._writesetting("setting.dat","username",_usr);
parent._mycode._writesetting("setting.dat","pw",_pw);
if (true) break;

case 8:
this.state = 13;
// Indexes 0 and 1 map to the admin menu, 2 and 3 to operator selection. A name such as "ADMIN"
// matches none, so no screen opens and the login form stays visible.
switch (BA.switchObjectToInt(_usr,(Object)("admin"),(Object)("Admin"),(Object)("User"),(Object)("user"))) {
case 0: 
case 1:
this.state = 10;
break;
case 2: 
case 3:
this.state = 12;
break;
}
if (true) break;

case 10:
this.state = 13;
parent._adminmenu_act._show();
parent._form.Close();
if (true) break;

case 12:
this.state = 13;
parent._selectoperator_act._show();
parent._form.Close();
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
// On failure, the server's response text is the message shown.
parent._jfx.Msgbox(parent._form,_sender._response,"");
if (true) break;

case 16:
this.state = -1;
if (true) return ;

    }
}
}
}
/**
 * This empty sub gives the complete event a handler; the waiting routine receives the flag itself.
 */
public static void  _complete(boolean _success) throws Exception{
}
public static String  _txt_password_enterpressed() throws Exception{
_swiftbutton1_click();
return "";
}
public static String  _txt_usename_enterpressed() throws Exception{
// Enter in the username field only moves focus to the password field; it does not start a login.
_txt_password._requestfocusandshowkeyboard();
return "";
}
}
