/*
 * Shows a form listing formulas, lets the user create, rename and activate them, and keeps the
 * list in step with a remote SQL endpoint. Each action is a resumable state machine: it builds a
 * map with an api key and a SQL string, sends it through sendobject_cls to "/SqlQuery" or
 * "/SqlNonQuery", and suspends until the "complete" wait resumes it with a boolean success in
 * result[0]. Each change that succeeds is followed by _fill_list, which clears clv1 and rebuilds
 * it from the JSON rows. The shared state is the static form, dialog, input template and list
 * view, so _process_globals must run before _show.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

public class formula_list_act {
    /**
     * Single shared instance; every other member is static, so this object carries no state of its
     * own.
     */
    public static formula_list_act mostCurrent = new formula_list_act();
    /**
     * Process-wide BA context that every resumable sub is resumed with and that owns the WaitFor
     * continuations.
     */
    public static BA ba = new FxBA("b4j.example", "b4j.example.formula_list_act", null);
    /**
     * References to the other modules of the program, held as statics and never assigned in this
     * class.
     */
    public static anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4j.objects.JFX _jfx = null;
    public static anywheresoftware.b4j.objects.Form _frm = null;
    public static b4j.example.b4xdialog _dialog = null;
    public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public static b4xinputtemplate _inputtemplate = null;
    public static b4j.example.customlistview _clv1 = null;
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
    public static b4j.example.formula_editkala_act _formula_editkala_act = null;
    public static b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
    public static b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
    public static b4j.example.report_act _report_act = null;
    public static b4j.example.selectoperator_act _selectoperator_act = null;
    public static b4j.example.httputils2service _httputils2service = null;
    public static b4j.example.xuiviewsutils _xuiviewsutils = null;

    static {
        // Registers this class's subs with ba; under a shell BA it also raises SHELL and then
        // CREATE, passing the class name and the context.
        ba.loadHtSubs(formula_list_act.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.formula_list_act", ba);
        }
    }

public static Class<?> getObject() {
    return formula_list_act.class;
}
// Escapes backslashes and single quotes so the value can sit inside a quoted SQL string literal.
private static String escapeSql(String value) {
if (value == null) return value;
return value.replace("\\", "\\\\").replace("'", "''");
}
/**
 * Makes one formula the only active one: first clears active on every row, then sets it on row
 * _idf.
 */
public static void  _active_formula(int _idf) throws Exception{
ResumableSub_Active_formula rsub = new ResumableSub_Active_formula(null,_idf);
rsub.resume(ba, null);
}
public static class ResumableSub_Active_formula extends BA.ResumableSub {
public ResumableSub_Active_formula(b4j.example.formula_list_act parent,int _idf) {
this.parent = parent;
this._idf = _idf;
}
b4j.example.formula_list_act parent;
int _idf;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s = "";
b4j.example.sendobject_cls _sender = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // Negative state ends the machine; a case that sets state and returns is waiting on the
        // "complete" event, and resume re-enters at that state with result[0] holding the outcome.
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
parent._mycode._shownotification("Please Wait...","");
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_s = "UPDATE `formulaslist` SET `active`=0";
_m.Put((Object)("query"),(Object)(_s));
_sender = new b4j.example.sendobject_cls();
_sender._initialize(ba,formula_list_act.getObject());
// Registers this object as the continuation, so state 13 must be set before returning or the reply
// would re-run the first update.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _sender._sendobject(_m.getObject(),"/SqlNonQuery"));
this.state = 13;
return;
case 13:
//C
this.state = 1;
_success = (Boolean) result[0];
;
if (true) break;

case 1:
//if
this.state = 6;
// If clearing failed, control jumps through state 5 to 12, so the second update is skipped and the
// list is still refreshed.
if (_success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
;
 if (true) break;

case 5:
//C
this.state = 12;
anywheresoftware.b4a.keywords.Common.Log(_sender._response);
 if (true) break;

case 6:
//C
this.state = 7;
;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_s = "UPDATE `formulaslist` SET `active`=1 WHERE idf="+BA.NumberToString(_idf);
_m.Put((Object)("query"),(Object)(_s));
_sender = new b4j.example.sendobject_cls();
_sender._initialize(ba,formula_list_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _sender._sendobject(_m.getObject(),"/SqlNonQuery"));
this.state = 14;
return;
case 14:
//C
this.state = 7;
_success = (Boolean) result[0];
;
if (true) break;

case 7:
//if
this.state = 12;
if (_success) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
// Runs only when both updates succeeded.
parent._adminmenu_act._btnresetapp_click();
 if (true) break;

case 11:
//C
this.state = 12;
anywheresoftware.b4a.keywords.Common.Log(_sender._response);
 if (true) break;

case 12:
//C
this.state = -1;
;
// Reached on every path through this machine, so the list is reloaded after success and after
// failure alike.
_fill_list();
if (true) break;

            }
        }
    }
}
/**
 * Has no body; takes the same single boolean that the waits on "complete" read as their outcome.
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Inserts a new inactive formula row named _name, escaped through escapeSql; names shorter than
 * two characters are filtered earlier in _new_formulla.
 */
public static void  _add_formulaname(String _name) throws Exception{
ResumableSub_Add_FormulaName rsub = new ResumableSub_Add_FormulaName(null,_name);
rsub.resume(ba, null);
}
public static class ResumableSub_Add_FormulaName extends BA.ResumableSub {
public ResumableSub_Add_FormulaName(b4j.example.formula_list_act parent,String _name) {
this.parent = parent;
this._name = _name;
}
b4j.example.formula_list_act parent;
String _name;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s = "";
b4j.example.sendobject_cls _sender = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_s = "INSERT INTO `formulaslist`(`fname`,`active`) VALUES ('"+escapeSql(_name)+"',0)";
_m.Put((Object)("query"),(Object)(_s));
_sender = new b4j.example.sendobject_cls();
_sender._initialize(ba,formula_list_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _sender._sendobject(_m.getObject(),"/SqlNonQuery"));
this.state = 7;
return;
case 7:
//C
this.state = 1;
_success = (Boolean) result[0];
;
if (true) break;

case 1:
//if
this.state = 6;
if (_success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
// Notice and list reload happen only after the server reports success; on failure only the
// response is logged.
parent._mycode._shownotification("Save New Item...","");
_fill_list();
 if (true) break;

case 5:
//C
this.state = 6;
anywheresoftware.b4a.keywords.Common.Log(_sender._response);
 if (true) break;

case 6:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Starts the new-formula dialog flow and returns at once, because _new_formulla continues
 * asynchronously.
 */
public static String  _btnadd_click() throws Exception{
_new_formulla();
return "";
}
/**
 * Renames formula _id to _name; _id is inserted into the WHERE clause as given.
 */
public static void  _edit_formulaname(String _name,String _id) throws Exception{
ResumableSub_Edit_FormulaName rsub = new ResumableSub_Edit_FormulaName(null,_name,_id);
rsub.resume(ba, null);
}
public static class ResumableSub_Edit_FormulaName extends BA.ResumableSub {
public ResumableSub_Edit_FormulaName(b4j.example.formula_list_act parent,String _name,String _id) {
this.parent = parent;
this._name = _name;
this._id = _id;
}
b4j.example.formula_list_act parent;
String _name;
String _id;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s = "";
b4j.example.sendobject_cls _sender = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 4;
// Names under three characters stop here: for "ab", length 2 is below 3, so the notification shows
// and no request is sent.
if (_name.length()<3) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent._mycode._shownotification("Please Enter Operator Name.","");
// Returns while state is 4 and nothing waits on this object, so it is never resumed and the rename
// is dropped.
if (true) return ;
 if (true) break;

case 4:
//C
this.state = 5;
;
parent._mycode._shownotification("Please Wait...","");
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_s = "UPDATE `formulaslist` SET `fname`='"+escapeSql(_name)+"' WHERE idf="+_id;
_m.Put((Object)("query"),(Object)(_s));
_sender = new b4j.example.sendobject_cls();
_sender._initialize(ba,formula_list_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _sender._sendobject(_m.getObject(),"/SqlNonQuery"));
this.state = 11;
return;
case 11:
//C
this.state = 5;
_success = (Boolean) result[0];
;
if (true) break;

case 5:
//if
this.state = 10;
if (_success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
//C
this.state = 10;
// Reloads the list only on success; a failed update just logs the server response.
_fill_list();
 if (true) break;

case 9:
//C
this.state = 10;
anywheresoftware.b4a.keywords.Common.Log(_sender._response);
 if (true) break;

case 10:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Asks for a new name in the shared dialog and passes it with the formula's idf to
 * _edit_formulaname.
 */
public static void  _edit_formulla(b4j.example.formol_list_rec_cls._formula_ _formula) throws Exception{
ResumableSub_Edit_formulla rsub = new ResumableSub_Edit_formulla(null,_formula);
rsub.resume(ba, null);
}
public static class ResumableSub_Edit_formulla extends BA.ResumableSub {
public ResumableSub_Edit_formulla(b4j.example.formula_list_act parent,b4j.example.formol_list_rec_cls._formula_ _formula) {
this.parent = parent;
this._formula = _formula;
}
b4j.example.formula_list_act parent;
b4j.example.formol_list_rec_cls._formula_ _formula;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
parent._dialog._title = "Edit";
// With autodismiss set, the dialog closes on any button, and the pressed button comes back as the
// Integer read in state 5.
parent._dialog._autodismiss = true;
parent._inputtemplate._lbltitle.setText("Formula name : "+_formula.fname);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(parent._inputtemplate,"OK","","CANCEL"));
this.state = 5;
return;
case 5:
//C
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 4;
// Only the OK button maps to the positive response; CANCEL or closing the dialog leaves the
// formula unchanged.
if (_result==parent._xui.DialogResponse_Positive /*int*/ ) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_edit_formulaname(parent._inputtemplate._text,BA.NumberToString(_formula.idf));
 if (true) break;

case 4:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Clears the list view and rebuilds it from every row of formulaslist.
 */
public static void  _fill_list() throws Exception{
ResumableSub_fill_list rsub = new ResumableSub_fill_list(null);
rsub.resume(ba, null);
}
public static class ResumableSub_fill_list extends BA.ResumableSub {
public ResumableSub_fill_list(b4j.example.formula_list_act parent) {
this.parent = parent;
}
b4j.example.formula_list_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.sendobject_cls _sender = null;
boolean _success = false;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _ls = null;
int _i = 0;
b4j.example.formol_list_rec_cls _item = null;
/**
 * Step and limit of the for loop, kept as fields so the loop survives between calls to resume.
 */
int step15;
int limit15;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
// Cleared before the request, so the list stays empty if the query fails or the reply cannot be
// parsed.
parent._clv1._clear();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("query"),(Object)("select * from formulaslist"));
_sender = new b4j.example.sendobject_cls();
_sender._initialize(ba,formula_list_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _sender._sendobject(_m.getObject(),"/SqlQuery"));
this.state = 17;
return;
case 17:
//C
this.state = 1;
_success = (Boolean) result[0];
;
if (true) break;

case 1:
//if
this.state = 16;
if (_success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
 if (true) break;

case 4:
//C
this.state = 13;
// Any exception from here until state 13 resets catchState jumps to state 12, which logs the raw
// response instead of ending the sub.
this.catchState = 12;
this.state = 6;
;
_parser = new JSONParser();
_parser.Initialize(_sender._response);
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls = _parser.NextArray();
 if (true) break;

case 6:
//for
this.state = 10;
step15 = 1;
// The limit is the last index: a 3-row array gives limit 2 and visits i = 0, 1, 2; an empty array
// gives -1, so no row is added.
limit15 = (int) (_ls.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
//C
this.state = 10;
// If the test fails, state stays 10 and the loop ends; otherwise state 9 adds row _i and then 19
// advances _i.
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 9;
if (true) break;

case 19:
//C
this.state = 18;
_i = (int) (0 + _i + step15) ;
if (true) break;

case 9:
//C
this.state = 19;
// Each array element is a JSON object wrapped as a Map and handed to a new formol_list_rec_cls
// with its index.
_m = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_ls.Get(_i))));
_item = new b4j.example.formol_list_rec_cls();
_item._initialize(ba,_i,_m);
// The row's panel becomes the list item and the record object is stored as its value; resizing by
// index _i relies on the list having been cleared so indexes match.
parent._clv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_item._getpanel().getObject()))),(Object)(_item));
parent._clv1._resizeitem(_i,_item._getrowheight());
 if (true) break;

case 10:
//C
this.state = 13;
;
if (true) break;

case 12:
//C
this.state = 13;
// Rows added before the failure stay in the list; only the log marks that parsing stopped
// part-way.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Log(_sender._response);
 if (true) break;

case 13:
//C
this.state = 16;
this.catchState = 0;
;
 if (true) break;

case 15:
//C
this.state = 16;
anywheresoftware.b4a.keywords.Common.Log(_sender._response);
 if (true) break;

case 16:
//C
this.state = -1;
;
if (true) break;
        }
        }
       catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates; otherwise
            // control resumes at the handler state with the exception recorded on ba.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);
    		    continue;
            }
            }
    }
}
}
/**
 * Prompts for a formula name and inserts it when the user confirms with a name of at least two
 * characters.
 */
public static void  _new_formulla() throws Exception{
ResumableSub_New_formulla rsub = new ResumableSub_New_formulla(null);
rsub.resume(ba, null);
}
public static class ResumableSub_New_formulla extends BA.ResumableSub {
public ResumableSub_New_formulla(b4j.example.formula_list_act parent) {
this.parent = parent;
}
b4j.example.formula_list_act parent;
int _result = 0;
String _s = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
parent._dialog._title = "New";
parent._dialog._autodismiss = true;
// The input template and dialog are shared with _edit_formulla, so the title and label are reset
// on each call.
parent._inputtemplate._lbltitle.setText("Formula name :");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(parent._inputtemplate,"OK","","CANCEL"));
this.state = 9;
return;
case 9:
//C
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 8;
if (_result==parent._xui.DialogResponse_Positive /*int*/ ) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_s = parent._inputtemplate._text;
 if (true) break;

case 4:
//if
this.state = 7;
// Requires at least two characters: "ab" is added while "a" or an empty entry is ignored without a
// message.
if (_s.length()>1) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// Starts the insert and ends this machine without waiting for it; _add_formulaname reloads the
// list itself.
_add_formulaname(_s);
 if (true) break;

case 7:
//C
this.state = 8;
;
 if (true) break;

case 8:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Creates the shared UI objects that _show and every action use; calling _show before this leaves
 * _frm and the others null.
 */
public static String  _process_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_frm = new anywheresoftware.b4j.objects.Form();
_dialog = new b4j.example.b4xdialog();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_inputtemplate = new b4xinputtemplate();
_clv1 = new b4j.example.customlistview();
return "";
}
public static String  _show() throws Exception{
// The form is 600 by 600 and its events use the prefix "f1".
_frm.Initialize(ba,"f1",600,600);
// Loading the layout is expected to bind clv1 and the other views before they are used below.
_frm.getRootPane().LoadLayout(ba,"formul_list_lyr");
// The dialog is built over the form's root pane, so it can only be created after the form is
// initialized.
_dialog._initialize(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _frm.getRootPane().getObject()));
_inputtemplate._initialize(ba);
// Starts loading the rows; the request runs while the form is shown.
_fill_list();
// Blocks until the form closes, so _show returns only after the user closes the window.
_frm.ShowAndWait();
return "";
}
}
