/*
 * Shows a modal 600x600 window that lists materials and returns the one the user picks. _show
 * resets _material, loads the layout and starts _load_list, then blocks in ShowAndWait until the
 * form closes. _sel_kala stores the choice and closes the form, so _show returns either that
 * choice or the fresh empty material if the window is closed without a pick. _load_list runs as a
 * resumable state machine: it clears clv1, posts a query map to "/SqlQuery" through sendobject_cls
 * and waits for its "complete" result. It then parses the reply as a JSON array and adds one
 * record_cls panel per element. _form, _clv1 and _material are static state shared by all of these
 * methods.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class listmaterial_act {
	public static listmaterial_act mostCurrent = new listmaterial_act();
	public static BA ba = new FxBA("b4j.example", "b4j.example.listmaterial_act", null);
	static {
		ba.loadHtSubs(listmaterial_act.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2((Object)null, true, "SHELL", false);
			ba.raiseEvent2((Object)null, true, "CREATE", true, "b4j.example.listmaterial_act", ba);
		}
	}
	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4j.objects.JFX _jfx = null;
	public static anywheresoftware.b4j.objects.Form _form = null;
	public static b4j.example.customlistview _clv1 = null;
	/**
	 * Holds the selected material and is what _show returns. Each _show call resets it to a new
	 * empty instance.
	 */
	public static b4j.example.mycode._material_ _material = null;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.main _main = null;
	public static b4j.example.subreport_act _subreport_act = null;
	public static b4j.example.mycode _mycode = null;
	public static b4j.example.setting_act _setting_act = null;
	public static b4j.example.login_act _login_act = null;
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
return listmaterial_act.class;
}
public static String  _process_globals() throws Exception{
_form = new anywheresoftware.b4j.objects.Form();
_clv1 = new b4j.example.customlistview();
_jfx = new anywheresoftware.b4j.objects.JFX();
_material = new b4j.example.mycode._material_();
return "";
}
public static void  _complete(boolean _res) throws Exception{
}
public static String  _sel_kala(b4j.example.mycode._material_ _selected) throws Exception{
_material = _selected;
_form.Close();
return "";
}
public static b4j.example.mycode._material_  _show() throws Exception{
_material = new b4j.example.mycode._material_();
_form.Initialize(ba,"f1",600,600);
_form.getRootPane().LoadLayout(ba,"home_lyr");
_load_list();
_form.ShowAndWait();
return _material;
}
public static void  _load_list() throws Exception{
// The parent is null, but parent._clv1 resolves to a static field, so the resumable sub still
// reaches the list.
ResumableSub_load_list rsub = new ResumableSub_load_list(null);
rsub.resume(ba, null);
}
// Fetches all materials from the server and fills clv1 with one record per row
public static class ResumableSub_load_list extends BA.ResumableSub {
public ResumableSub_load_list(b4j.example.listmaterial_act parent) {
this.parent = parent;
}
b4j.example.listmaterial_act parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.sendobject_cls _seo = null;
boolean _res = false;
anywheresoftware.b4j.objects.collections.JSONParser _js = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _i = 0;
b4j.example.record_cls _rec = null;
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop. A plain return either ends the
    // sub or suspends it until WaitFor resumes it.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
state = -1;
// The list is cleared first so that item indexes match the loop counter used by _resizeitem below.
parent._clv1._clear();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("query"),(Object)("select * from materials"));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,listmaterial_act.getObject());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _seo._sendobject(_m.getObject(),"/SqlQuery"));
// The sub returns here and resumes in state 1 when the "complete" event delivers its result.
this.state = 1;
return;
case 1:
this.state = 2;
// result[0] is the Boolean success flag of the send. A false value leads to state 12, which only
// logs the response.
_res = (Boolean) result[0];
;
if (true) break;

case 2:
this.state = 13;
if (_res) { 
this.state = 4;
}else {
this.state = 12;
}if (true) break;

case 4:
this.state = 5;
// From here until state 9, any exception jumps to state 11, which logs the raw response instead of
// throwing.
this.catchState = 11;
if (true) break;

case 5:
this.state = 6;
this.catchState = 11;
_js = new anywheresoftware.b4j.objects.collections.JSONParser();
_js.Initialize(_seo._response);
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = _js.NextArray();
if (true) break;

case 6:
this.state = 9;
step14 = 1;
// With an empty array the limit is -1, so the first test fails and the loop goes straight to state
// 9. With 3 elements, _i takes the values 0, 1 and 2.
limit14 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
this.state = 14;
if (true) break;

case 14:
this.state = 9;
// step14 is always 1 here, so only the first clause of the test can be true.
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) this.state = 8;
if (true) break;

case 15:
this.state = 14;
_i = ((int)(0 + _i + step14)) ;
if (true) break;

case 8:
this.state = 15;
_m = new anywheresoftware.b4a.objects.collections.Map();
// Each array element is cast to a map. A non-map element throws, which jumps to state 11 and
// leaves only the rows already added.
_m = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_lst.Get(_i))));
_rec = new b4j.example.record_cls();
_rec._initialize(ba,_i,_m);
parent._clv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _rec._getpanel().getObject())),_rec);
// The item at index _i is the one just added, because the list was cleared before the loop.
parent._clv1._resizeitem(_i,_rec._getheight());
 if (true) break;

case 9:
this.state = 13;
this.catchState = 0;
 if (true) break;

case 11:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Log(_seo._response);
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Log(_seo._response);
 if (true) break;

case 13:
this.state = -1;
;
if (true) break;

            }
        } catch (Exception e) {
            // A catchState of 0 means the code is outside the protected region, so the exception
            // propagates. Otherwise control jumps to the handler state and the exception is
            // recorded on ba for LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
}
