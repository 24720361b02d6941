/*
 * Runs a report window: the user picks a start and end date through a dialog, chooses a grouping
 * in a combo box, and the run button sends an SQL text for that range to the "/SqlQuery" endpoint
 * through sendobject_cls. The JSON array that comes back is turned into one report_rec_cls row per
 * element in the custom list view, and the export button writes those rows to an .xls sheet and
 * opens it. All state is in static fields shared by every method: the date handlers write
 * _fromdate and _todate, the query routines and _opensubreport read them, and the queries fill
 * _clv1, which the export reads. _process_globals must run before _show, and _show before any
 * handler, because the views, dialog, date template and date format are only created or set there.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.PoiCellStyleWrapper;
import anywheresoftware.b4j.objects.PoiCellWrapper;
import anywheresoftware.b4j.objects.PoiFontWrapper;
import anywheresoftware.b4j.objects.PoiRowWrapper;
import anywheresoftware.b4j.objects.PoiSheetWrapper;
import anywheresoftware.b4j.objects.PoiWorkbookWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

/**
 * Holds no per-instance state: every field and routine is static, so there is one report screen
 * per process and mostCurrent only points at an empty holder.
 */
public class report_act{

	public static report_act mostCurrent = new report_act();
    public static BA ba;
	static {
		// The BA ties this module to its package and class name so that events raised by name can
		// be routed to the static subs that loadHtSubs registers.
		ba = new FxBA("b4j.example", "b4j.example.report_act", null);
        ba.loadHtSubs(report_act.class);
        // The SHELL and CREATE events are raised here only when the BA is a shell variant, which
        // is detected by its class name ending in ShellBA.
        if (ba.getClass().getName().endsWith("ShellBA")) {
		    ba.raiseEvent2(null, true, "SHELL", false);
		    ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.report_act", ba);
        }
	}
    public static Class<?> getObject() {
		return report_act.class;
	}

	public static Common __c = null;
	public static JFX _jfx = null;
	public static Form _form = null;
	public static String  _fromdate = "";
	public static String  _todate = "";
	public static b4xdialog  _dialog = null;
	public static B4XViewWrapper.XUI  _xui = null;
	public static B4XViewWrapper  _rootpanel = null;
	public static b4xdatetemplate _datetemplate = null;
public static swiftbutton _btn_ofdate = null;
public static swiftbutton _btn_todate = null;
public static customlistview _clv1 = null;
public static swiftbutton _export2pdf = null;
public static swiftbutton _export2exel = null;
public static b4xcombobox _b4xcombobox1 = null;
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
public static formulla_addnewkala_act _formulla_addnewkala_act = null;
public static selectoperator_act _selectoperator_act = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * The resumable sub is built with a null parent, which works because every member reached through
 * parent is static and Java resolves such accesses on the class, not on the reference.
 */
public static void  _btn_ofdate_click() throws Exception{
ResumableSub_btn_ofDate_Click rsub = new ResumableSub_btn_ofDate_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_ofDate_Click extends BA.ResumableSub {
public ResumableSub_btn_ofDate_Click(b4j.example.report_act parent) {
this.parent = parent;
}
b4j.example.report_act parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop; a return inside a case suspends
    // the routine until WaitFor calls resume again with the event arguments.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// shows the date picker dialog and waits for its result
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_datetemplate,"","","CANCEL"));
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] holds the dialog response code passed by the "complete" event.
_result = (int) result[0];
if (true) break;

case 1:
this.state = 4;
// Cancelling or closing the dialog skips state 3, so the previously chosen start date and label
// stay as they were.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// DateTime.Date formats with the global date format, which _show sets to yyyy-MM-dd, so the label
// and _fromdate hold the same text the SQL query compares against.
parent._btn_ofdate._xlbl.setText(DateTime.Date(_datetemplate._getdate()));
parent._fromdate = DateTime.Date(_datetemplate._getdate());
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _complete(int _result) throws Exception{
}
/**
 * Mirrors the start-date handler but writes _todate and the second button's label.
 */
public static void  _btn_todate_click() throws Exception{
ResumableSub_btn_toDate_Click rsub = new ResumableSub_btn_toDate_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_toDate_Click extends BA.ResumableSub {
public ResumableSub_btn_toDate_Click(b4j.example.report_act parent) {
this.parent = parent;
}
b4j.example.report_act parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// shows the date picker dialog and waits for its result
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_datetemplate,"","","CANCEL"));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (int) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._btn_todate._xlbl.setText(DateTime.Date(_datetemplate._getdate()));
parent._todate = DateTime.Date(_datetemplate._getdate());
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Builds a centred, wrapping style with double borders on all four sides and a font that is only
 * initialized, so it keeps the workbook's default font settings.
 */
public static PoiCellStyleWrapper  _createcellstyle(PoiWorkbookWrapper _workbook) throws Exception{
PoiCellStyleWrapper _style = new PoiCellStyleWrapper();
PoiFontWrapper _myfont = new PoiFontWrapper();
_myfont.Initialize(_workbook);
_style.Initialize(_workbook);
_style.SetFont(_myfont);
_style.setBorderBottom(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setBorderLeft(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setBorderTop(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setBorderRight(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setHorizontalAlignment(PoiCellStyleWrapper.HORIZONTAL_CENTER);
_style.setVerticalAlignment(PoiCellStyleWrapper.VERTICAL_CENTER);
_style.setWrapText(true);
_style.setRotation((short) (0));
return _style;
}
/**
 * An empty list produces only a notification, so no empty workbook is ever written.
 */
public static String  _export2exel_click() throws Exception{
if (_clv1._getsize()>0) { 
_exporttoexcel();
 }else {
_mycode._shownotification("Report as empty.","");
 };
return "";
}
/**
 * Fills the list with report rows grouped by formulaid for the chosen date range.
 */
public static void  _gropbyformula() throws Exception{
ResumableSub_GropByFormula rsub = new ResumableSub_GropByFormula(null);
rsub.resume(ba, null);
}
/**
 * The four query routines differ only in their GROUP BY column; each one clears the list, sends
 * the query, waits for the reply, then either builds rows or shows the reply as an error.
 */
public static class ResumableSub_GropByFormula extends BA.ResumableSub {
public ResumableSub_GropByFormula(b4j.example.report_act parent) {
this.parent = parent;
}
b4j.example.report_act parent;
Map _m = null;
String _s1 = "";
b4j.example.sendobject_cls _seo = null;
boolean _res = false;
JSONParser _js = null;
List _lst = null;
int _i = 0;
b4j.example.report_rec_cls _rec = null;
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
this.state = 1;
parent._clv1._clear();
_m = new Map();
_m.Initialize();
_m.Put("apikey",(Object)("YOUR_API_KEY"));
// The range test compares shiftdate as text; zero-padded year-month-day strings sort character by
// character in calendar order, so this acts as an inclusive date range.
_s1 = "SELECT SUM(weight),COUNT(row) ,materialname,shiftdate,materialcode,operaor,row,formulaid FROM `report` WHERE `shiftdate`>='"+parent._fromdate+"' AND `shiftdate`<='"+parent._todate+"' GROUP BY formulaid";
_m.Put("query",(Object)(_s1));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,report_act.getObject());
// Suspends until sendobject_cls raises "complete" with a boolean success flag; the reply body is
// then read from _seo._response.
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlQuery")));
this.state = 17;
return;
case 17:
this.state = 1;
_res = (boolean) result[0];
if (true) break;

case 1:
this.state = 16;
// On a failed request, state 15 logs the raw reply and shows it as an error instead of parsing it.
if (_res) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
// From here until state 13, any exception, such as a reply that is not a JSON array or an element
// that is not an object, jumps to state 12 instead of propagating.
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_js = new JSONParser();
_js.Initialize(_seo._response);
_lst = new List();
_lst = _js.NextArray();
if (true) break;

case 7:
this.state = 10;
step15 = 1;
// For an empty array the limit is -1, so the loop test in state 18 fails at once and the list
// stays empty; with 3 elements _i takes the values 0, 1 and 2.
limit15 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 10;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 9;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step15)) ;
if (true) break;

case 9:
this.state = 19;
_m = new Map();
// Each array element is a JSON object, wrapped as a Map so report_rec_cls can read its columns.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_lst.Get(_i)));
_rec = new b4j.example.report_rec_cls();
_rec._initialize(ba,_i,report_act.getObject(),_m);
parent._clv1._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_rec._getpanel().getObject()))),(Object)(_rec));
// Resizing by _i relies on the list being cleared in state 0, so the item just added sits at index
// _i.
parent._clv1._resizeitem(_i,_rec._getheight());
 if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
// The exception stored by the catch block below is logged and shown; rows added before the failure
// stay in the list.
Common.Log(BA.ObjectToString(Common.LastException(ba)));
_mycode._showerror(BA.ObjectToString(Common.LastException(ba)));
 if (true) break;

case 13:
this.state = 16;
this.catchState = 0;
 if (true) break;

case 15:
this.state = 16;
Common.Log(_seo._response);
_mycode._showerror(_seo._response);
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // With catchState 0 no handler is active and the exception leaves resume; otherwise
            // control moves to the handler state, with the exception saved for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Same flow as _gropbyformula, grouped by the operaor column.
 */
public static void  _gropbyoperator() throws Exception{
ResumableSub_GropByOperator rsub = new ResumableSub_GropByOperator(null);
rsub.resume(ba, null);
}
public static class ResumableSub_GropByOperator extends BA.ResumableSub {
public ResumableSub_GropByOperator(b4j.example.report_act parent) {
this.parent = parent;
}
b4j.example.report_act parent;
Map _m = null;
String _s1 = "";
b4j.example.sendobject_cls _seo = null;
boolean _res = false;
JSONParser _js = null;
List _lst = null;
int _i = 0;
b4j.example.report_rec_cls _rec = null;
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
this.state = 1;
parent._clv1._clear();
_m = new Map();
_m.Initialize();
_m.Put("apikey",(Object)("YOUR_API_KEY"));
_s1 = "SELECT SUM(weight),COUNT(row) ,materialname,shiftdate,materialcode,operaor,row,formulaid FROM `report` WHERE `shiftdate`>='"+parent._fromdate+"' AND `shiftdate`<='"+parent._todate+"' GROUP BY operaor";
_m.Put("query",(Object)(_s1));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,report_act.getObject());
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlQuery")));
this.state = 17;
return;
case 17:
this.state = 1;
_res = (boolean) result[0];
if (true) break;

case 1:
this.state = 16;
if (_res) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_js = new JSONParser();
_js.Initialize(_seo._response);
_lst = new List();
_lst = _js.NextArray();
if (true) break;

case 7:
this.state = 10;
step15 = 1;
limit15 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 10;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 9;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step15)) ;
if (true) break;

case 9:
this.state = 19;
_m = new Map();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_lst.Get(_i)));
_rec = new b4j.example.report_rec_cls();
_rec._initialize(ba,_i,report_act.getObject(),_m);
parent._clv1._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_rec._getpanel().getObject()))),(Object)(_rec));
parent._clv1._resizeitem(_i,_rec._getheight());
 if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(ba)));
_mycode._showerror(BA.ObjectToString(Common.LastException(ba)));
 if (true) break;

case 13:
this.state = 16;
this.catchState = 0;
 if (true) break;

case 15:
this.state = 16;
Common.Log(_seo._response);
_mycode._showerror(_seo._response);
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Same flow as _gropbyformula, grouped by the shift column.
 */
public static void  _gropbyshift() throws Exception{
ResumableSub_GropByShift rsub = new ResumableSub_GropByShift(null);
rsub.resume(ba, null);
}
public static class ResumableSub_GropByShift extends BA.ResumableSub {
public ResumableSub_GropByShift(b4j.example.report_act parent) {
this.parent = parent;
}
b4j.example.report_act parent;
Map _m = null;
String _s1 = "";
b4j.example.sendobject_cls _seo = null;
boolean _res = false;
JSONParser _js = null;
List _lst = null;
int _i = 0;
b4j.example.report_rec_cls _rec = null;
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
this.state = 1;
parent._clv1._clear();
_m = new Map();
_m.Initialize();
_m.Put("apikey",(Object)("YOUR_API_KEY"));
_s1 = "SELECT SUM(weight),COUNT(row) ,materialname,shiftdate,materialcode,operaor,row,formulaid FROM `report` WHERE `shiftdate`>='"+parent._fromdate+"' AND `shiftdate`<='"+parent._todate+"' GROUP BY shift";
_m.Put("query",(Object)(_s1));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,report_act.getObject());
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlQuery")));
this.state = 17;
return;
case 17:
this.state = 1;
_res = (boolean) result[0];
if (true) break;

case 1:
this.state = 16;
if (_res) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_js = new JSONParser();
_js.Initialize(_seo._response);
_lst = new List();
_lst = _js.NextArray();
if (true) break;

case 7:
this.state = 10;
step15 = 1;
limit15 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 10;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 9;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step15)) ;
if (true) break;

case 9:
this.state = 19;
_m = new Map();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_lst.Get(_i)));
_rec = new b4j.example.report_rec_cls();
_rec._initialize(ba,_i,report_act.getObject(),_m);
parent._clv1._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_rec._getpanel().getObject()))),(Object)(_rec));
parent._clv1._resizeitem(_i,_rec._getheight());
 if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(ba)));
_mycode._showerror(BA.ObjectToString(Common.LastException(ba)));
 if (true) break;

case 13:
this.state = 16;
this.catchState = 0;
 if (true) break;

case 15:
this.state = 16;
Common.Log(_seo._response);
_mycode._showerror(_seo._response);
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Uses the global date format set in _show; a parse failure returns false and records the
 * exception rather than raising it.
 */
public static boolean  _isvaliddate(String _strdate) throws Exception{
try {
DateTime.DateParse(_strdate);
return true;
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
return false;
 }
}
/**
 * Used for the "By Material" choice, but the query it sends groups by the row column.
 */
public static void  _load_listbymaterial() throws Exception{
ResumableSub_load_listByMaterial rsub = new ResumableSub_load_listByMaterial(null);
rsub.resume(ba, null);
}
public static class ResumableSub_load_listByMaterial extends BA.ResumableSub {
public ResumableSub_load_listByMaterial(b4j.example.report_act parent) {
this.parent = parent;
}
b4j.example.report_act parent;
Map _m = null;
String _s1 = "";
b4j.example.sendobject_cls _seo = null;
boolean _res = false;
JSONParser _js = null;
List _lst = null;
int _i = 0;
b4j.example.report_rec_cls _rec = null;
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
this.state = 1;
parent._clv1._clear();
_m = new Map();
_m.Initialize();
_m.Put("apikey",(Object)("YOUR_API_KEY"));
_s1 = "SELECT SUM(weight),COUNT(row) ,materialname,shiftdate,materialcode,operaor,row,formulaid FROM `report` WHERE `shiftdate`>='"+parent._fromdate+"' AND `shiftdate`<='"+parent._todate+"' GROUP BY row";
_m.Put("query",(Object)(_s1));
_seo = new b4j.example.sendobject_cls();
_seo._initialize(ba,report_act.getObject());
Common.WaitFor("complete", ba, this, (Object)(_seo._sendobject(_m.getObject(),"/SqlQuery")));
this.state = 17;
return;
case 17:
this.state = 1;
_res = (boolean) result[0];
if (true) break;

case 1:
this.state = 16;
if (_res) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_js = new JSONParser();
_js.Initialize(_seo._response);
_lst = new List();
_lst = _js.NextArray();
if (true) break;

case 7:
this.state = 10;
step15 = 1;
limit15 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 10;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 9;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step15)) ;
if (true) break;

case 9:
this.state = 19;
_m = new Map();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_lst.Get(_i)));
_rec = new b4j.example.report_rec_cls();
_rec._initialize(ba,_i,report_act.getObject(),_m);
parent._clv1._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_rec._getpanel().getObject()))),(Object)(_rec));
parent._clv1._resizeitem(_i,_rec._getheight());
 if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(ba)));
_mycode._showerror(BA.ObjectToString(Common.LastException(ba)));
 if (true) break;

case 13:
this.state = 16;
this.catchState = 0;
 if (true) break;

case 15:
this.state = 16;
Common.Log(_seo._response);
_mycode._showerror(_seo._response);
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Creates the module's objects and resets both dates to empty text, so until the user picks dates
 * _swiftbutton1_click asks for valid dates.
 */
public static String  _process_globals() throws Exception{
_jfx = new JFX();
_form = new Form();
_fromdate = "";
_todate = "";
_dialog = new b4j.example.b4xdialog();
_xui = new B4XViewWrapper.XUI();
_rootpanel = new B4XViewWrapper();
_datetemplate = new b4j.example.b4xdatetemplate();
_btn_ofdate = new b4j.example.swiftbutton();
_btn_todate = new b4j.example.swiftbutton();
_clv1 = new b4j.example.customlistview();
_export2pdf = new b4j.example.swiftbutton();
_export2exel = new b4j.example.swiftbutton();
_b4xcombobox1 = new b4j.example.b4xcombobox();
return "";
}
/**
 * Writes the current list contents to a fresh workbook: a header row, then one row per list item,
 * in the same order as the list.
 */
public static String  _exporttoexcel() throws Exception{
PoiWorkbookWrapper _w = null;
PoiSheetWrapper _sh = null;
PoiRowWrapper _r = null;
int _i = 0;
b4j.example.mycode._material_ _m1 = null;
PoiCellWrapper _cl = null;
PoiCellStyleWrapper _style = null;
String _fname = "";
_w = new PoiWorkbookWrapper();
// The false flag selects the older .xls format, which matches the file name used below.
_w.InitializeNew(false);
_w.AddSheet("report",(int)(0));
_sh = new PoiSheetWrapper();
_sh = _w.GetSheet((int)(0));
// The sheet is laid out right to left, so column 0 is shown at the right edge.
_sh.setRightToLeft(true);
_r = new PoiRowWrapper();
// Row 0 is the header; its captions stay unstyled and only the data rows get the bordered style.
_r = _sh.CreateRow((int)(0));
_r.CreateCellString((int)(0),"\u0631\u062f\u06cc\u0641");
_r.CreateCellString((int)(1),"\u06a9\u062f\u06a9\u0627\u0644\u0627");
_r.CreateCellString((int)(2),"\u0646\u0627\u0645 \u0645\u062a\u0631\u06cc\u0627\u0644");
_r.CreateCellString((int)(3),"\u062c\u0645\u0639 \u062a\u0648\u0632\u06cc\u0646");
_r.CreateCellString((int)(4),"\u062a\u0627\u0631\u06cc\u062e");
_r.CreateCellString((int)(5),"\u062a\u0639\u062f\u0627\u062f \u062a\u0648\u0632\u06cc\u0646");
_r.setHeight(Common.DipToCurrent((int)(25)));
// one style for every cell: a .xls workbook holds at most 4000 styles
_style = _createcellstyle(_w);
{
final int step34 = 1;
// The number of list items sets how many data rows are written; data row i goes to sheet row i+1
// below the header.
final int limit34 = (int) (_clv1._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
// Each list value is the report_rec_cls stored by the query routines, so the export always
// reflects the last grouping that was loaded.
_m1 = ((b4j.example.report_rec_cls)(_clv1._getvalue(_i)))._getmaterial();
_r = new PoiRowWrapper();
_r = _sh.CreateRow((int)(_i+1));
_r.setHeight(Common.DipToCurrent((int)(25)));
_cl = new PoiCellWrapper();
_cl = _r.CreateCellString((int)(0),BA.NumberToString((_i+1)));
_cl.setCellStyle(_style);
// Column widths are set again on every row with the same values, so the result does not depend on
// the row count.
_sh.SetColumnWidth((int)(0),(int)(2000));
_cl = _r.CreateCellString((int)(1),_m1.itemcode);
_cl.setCellStyle(_style);
_sh.SetColumnWidth((int)(1),(int)(4000));
_cl = _r.CreateCellString((int)(2),_m1.materialname);
_cl.setCellStyle(_style);
_sh.SetColumnWidth((int)(2),(int)(4000));
// Column 3 takes the record's target value and column 5 its count, both written as text cells.
_cl = _r.CreateCellString((int)(3),BA.NumberToString(_m1.target));
_cl.setCellStyle(_style);
_sh.SetColumnWidth((int)(3),(int)(4000));
_cl = _r.CreateCellString((int)(4),_m1.date1);
_cl.setCellStyle(_style);
_sh.SetColumnWidth((int)(4),(int)(4000));
_cl = _r.CreateCellString((int)(5),BA.NumberToString(_m1.count));
_cl.setCellStyle(_style);
_sh.SetColumnWidth((int)(5),(int)(4000));
 }
};
// Deleting an existing file first means each export replaces the previous one in the application
// folder.
_fname = "BPR_Report.xls";
if (Common.File.Exists(Common.File.getDirApp(),_fname)) { 
Common.File.Delete(Common.File.getDirApp(),_fname);
 };
// The workbook is closed even if saving or opening the document throws.
try {
_w.Save(Common.File.getDirApp(),_fname);
_jfx.ShowExternalDocument(Common.File.GetUri(Common.File.getDirApp(),_fname));
} finally {
_w.Close();
}
return "";
}
/**
 * Builds the 600 by 600 window, binds the dialog to its root pane, and blocks in ShowAndWait until
 * the window closes.
 */
public static String  _show() throws Exception{
_form.Initialize(ba,"f1",(double) (600),(double) (600));
_form.getRootPane().LoadLayout(ba,"Report_lyr");
_rootpanel = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_form.getRootPane().getObject())));
// The dialog needs the root panel before any date button can show it.
_dialog._initialize(ba,_rootpanel);
_dialog._title = "XUI Views";
_datetemplate._initialize(ba);
// The date picker only offers years from 2016 to 2030.
_datetemplate._minyear = 2016;
_datetemplate._maxyear = 2030;
// Changes the process-wide date format, which both DateTime.Date in the date handlers and
// DateParse in _isvaliddate depend on.
DateTime.setDateFormat("yyyy-MM-dd");
// The order of these items must match the indices handled in _swiftbutton1_click: 0 material, 1
// formula, 2 operator, 3 shift.
_b4xcombobox1._cmbbox.getItems().Add((Object)("By Material"));
_b4xcombobox1._cmbbox.getItems().Add((Object)("By Formula"));
_b4xcombobox1._cmbbox.getItems().Add((Object)("By Operator"));
_b4xcombobox1._cmbbox.getItems().Add((Object)("By shift"));
_b4xcombobox1._setselectedindex((int)(0));
_form.ShowAndWait();
return "";
}
/**
 * Hands the clicked row number, as text, and the current date range to the sub-report module
 * before showing it, so both fields must be set first.
 */
public static String  _opensubreport(int _index) throws Exception{
_subreport_act._rowno = BA.NumberToString(_index);
_subreport_act._startdate = _fromdate;
_subreport_act._enddate = _todate;
_subreport_act._show();
return "";
}
/**
 * Both dates must parse before any query is sent; otherwise only a message box appears.
 */
public static String  _swiftbutton1_click() throws Exception{
if (_isvaliddate(_fromdate)==Common.True && _isvaliddate(_todate)==Common.True) { 
// An index outside 0 to 3, such as -1 when nothing is selected, matches no case and nothing is
// loaded.
switch (BA.switchObjectToInt(_b4xcombobox1._getselectedindex(),(int)(0),(int)(1),(int)(2),(int)(3))) {
case 0: {
_load_listbymaterial();
 break; }
case 1: {
_gropbyformula();
 break; }
case 2: {
_gropbyoperator();
 break; }
case 3: {
_gropbyshift();
 break; }
}
;
 }else {
_jfx.Msgbox(_form,"Please Select Valid date","");
 };
return "";
}
}
