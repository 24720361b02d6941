/*
 * Shows a modal window listing report records for one row number and date range, loaded from a
 * server SQL endpoint, and exports the listed records to an .xls file. _show opens the form and
 * starts ResumableSub_load_list, which builds a query from the module fields _rowno, _startdate
 * and _enddate, posts it, waits for the reply, parses a JSON array and adds one subreport_rec_cls
 * item per element to _clv1. _export2exel_click then walks _clv1 in order, reading each item's
 * material record back, and writes a header row plus one sheet row per item. All state is static
 * and shared by these methods, so _process_globals must create the views before _show runs.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PoiCellStyleWrapper;
import anywheresoftware.b4j.objects.PoiFontWrapper;
import anywheresoftware.b4j.objects.PoiRowWrapper;
import anywheresoftware.b4j.objects.PoiSheetWrapper;
import anywheresoftware.b4j.objects.PoiWorkbookWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

public class subreport_act {
	public static subreport_act mostCurrent = new subreport_act();
	/**
	 * Runtime context bound to this module; the sleep and wait calls in the load routine, and the
	 * sub loading in the static block, all go through it.
	 */
	public static BA ba = new FxBA("b4j.example", "b4j.example.subreport_act", null);
	public static Common __c;
	/**
	 * Set by the caller before _show; it goes into the title label and, unquoted, into the query's
	 * row condition.
	 */
	public static String _rowno;
	public static String _startdate;
	public static String _enddate;
	public static JFX _jfx;
	public static Form _frm;
	public static customlistview _clv1;
	public static LabelWrapper _lbl_title;
	public static dateutils _dateutils;
	public static cssutils _cssutils;
	public static main _main;
	public static mycode _mycode;
	public static setting_act _setting_act;
	public static login_act _login_act;
	public static listmaterial_act _listmaterial_act;
	public static additem_act _additem_act;
	public static adminmenu_act _adminmenu_act;
	public static changepw_act _changepw_act;
	public static editmaterial_act _editmaterial_act;
	public static formula_editkala_act _formula_editkala_act;
	public static formula_list_act _formula_list_act;
	public static formulas_kalalist_act _formulas_kalalist_act;
	public static formulla_addnewkala_act _formulla_addnewkala_act;
	public static report_act _report_act;
	public static selectoperator_act _selectoperator_act;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		ba.loadHtSubs(subreport_act.class);
    	// The two events are raised only when the runtime context is a shell build; a normal run
    	// skips straight to the defaults below.
    	if (ba.getClass().getName().endsWith("ShellBA")) {
    		ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.subreport_act", ba);
		}
		// Views and module references stay null here; _process_globals creates the form, list and
		// label later.
		__c = null;
		_rowno = "";
		_startdate = "";
		_enddate = "";
		_jfx = null;
		_frm = null;
		_clv1 = null;
		_lbl_title = null;
		_dateutils = null;
		_cssutils = null;
		_main = null;
		_mycode = null;
		_setting_act = null;
		_login_act = null;
		_listmaterial_act = null;
		_additem_act = null;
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
		return subreport_act.class;
	}

// Queries the report rows for the current row number and date range and fills the list.
public static class ResumableSub_load_list extends BA.ResumableSub {
	/**
	 * The two date arguments are kept on the instance, but the query built in state 17 reads the
	 * module fields instead.
	 */
	public ResumableSub_load_list(b4j.example.subreport_act parent,String _startdate,String _enddate) {
		this.parent = parent;
		this._startdate = _startdate;
		this._enddate = _enddate;
	}
	b4j.example.subreport_act parent;
		Map _map = null;
		String _query = "";
		b4j.example.sendobject_cls _sendobject = null;
		boolean _success = false;
		JSONParser _parser = null;
		List _items = null;
		int _index = 0;
		b4j.example.subreport_rec_cls _row = null;
		String _startdate;
		String _enddate;
		/**
		 * Step and last index of the item loop, kept as fields so they survive between the
		 * separate states that run the loop.
		 */
		int step1;
		int limit1;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{
		// Each case is one step of the routine; a case sets the next state and breaks to run it at
		// once, or returns to suspend until the runtime calls resume again.
		while (true) {
		try {
while (true) {
	switch (state) {
	case -1:
return;

case 0:
this.state = 1;
// After the half-second pause the routine returns and is later resumed at state 17; because of
// this the first call from _show comes back at once and the form can be shown while the request
// runs.
Common.Sleep(ba,this,500);
this.state = 17;
return;
case 1:
this.state = 16;
// _success was stored in state 18 from the reply event; false takes the error branch at state 15.
if (_success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
// From here until state 13, an exception is not rethrown but routed to state 12 by the catch block
// at the bottom.
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_parser = new JSONParser();
_parser.Initialize(_sendobject._response);
_items = new List();
// The reply must be a top-level JSON array; an object or unparsable text throws and ends in state
// 12.
_items = _parser.NextArray();
if (true) break;

case 7:
this.state = 10;
step1 = 1;
// With three elements limit1 is 2, so indexes 0, 1 and 2 are added and index 3 fails the test in
// state 19, leading to state 10; an empty array gives limit1 -1 and adds nothing.
limit1 = (int) (_items.getSize()-1);
_index = (int) (0) ;
this.state = 19;
if (true) break;

case 19:
this.state = 10;
if ((step1 > 0 && _index <= limit1) || (step1 < 0 && _index >= limit1)) this.state = 9;
if (true) break;

case 20:
this.state = 19;
_index = ((int)(0 + _index + step1)) ;
if (true) break;

case 9:
this.state = 20;
_map = new Map();
// Each array element must be a JSON object, since it is cast to a map before wrapping.
_map = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_items.Get(_index))));
_row = new b4j.example.subreport_rec_cls();
_row._initialize(ba,_index,_map);
// The record itself is stored as the item value; _export_to_excel reads it back by index to get
// the material data.
subreport_act._clv1._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _row._getpanel().getObject())),_row);
// The item is resized after adding because the row height comes from the record's pane, which is
// known only once its layout is loaded.
subreport_act._clv1._resizeitem(_index,_row._getrowheight());
if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
// Resetting catchState means any later exception is rethrown instead of looping back here.
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(ba)));
mycode._showerror(BA.ObjectToString(Common.LastException(ba)));
if (true) break;

case 13:
this.state = 16;
this.catchState = 0;
if (true) break;

case 15:
this.state = 16;
Common.Log(_sendobject._response);
mycode._showerror(_sendobject._response);
if (true) break;

case 16:
this.state = -1;
if (true) break;

case 17:
this.state = 1;
mycode._shownotification("Please Wait...","");
// The list is cleared before the new request so that a repeated load replaces the rows instead of
// appending to them.
subreport_act._clv1._clear();
_map = new Map();
_map.Initialize();
_map.Put((Object)("apikey"),(Object)("YOUR_API_KEY"));
// Date values are placed inside quotes and the row number is not; with _rowno "3" the query ends
// in row=3.
_query = "SELECT * FROM `report` WHERE `shiftdate`>='"+subreport_act._startdate+"' AND `shiftdate`<='"+subreport_act._enddate+"' AND row="+subreport_act._rowno;
_map.Put((Object)("query"),(Object)(_query));
_sendobject = new b4j.example.sendobject_cls();
_sendobject._initialize(ba,subreport_act.getObject());
// WaitFor returns control here; the routine resumes in state 18 when the sender raises its
// "complete" event, with the success flag in result[0].
Common.WaitFor("complete", ba, this, _sendobject._sendobject(_map.getObject(),"/SqlQuery"));
this.state = 18;
return;
case 18:
this.state = 1;
_success = (Boolean) result[0];
if (true) break;

default:
if (true) break;
			}
		}
		}
		catch (Exception e) {
			// A catchState of 0 means no guarded section is active, so the exception leaves the
			// routine.
			if (catchState == 0) { throw (e);}
			state = catchState;
			ba.setLastException(e);
		}
		}
	}
}
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Creates the shared view wrappers and clears the three query fields; must run before _show, which
 * uses _frm, _lbl_title and _clv1.
 */
public static String  _process_globals() throws Exception{
_rowno = "";
_startdate = "";
_enddate = "";
_jfx = new JFX();
_frm = new Form();
_clv1 = new b4j.example.customlistview();
_lbl_title = new LabelWrapper();
return "";
}
public static String  _export_to_excel() throws Exception{
PoiWorkbookWrapper _workbook = null;
PoiSheetWrapper _sheet = null;
PoiRowWrapper _headerrow = null;
PoiRowWrapper _row = null;
int _i = 0;
b4j.example.subreport_rec_cls _rec = null;
b4j.example.mycode._material_ _m = null;
String _fileprefix = "";
PoiCellStyleWrapper _style = null;
_workbook = new PoiWorkbookWrapper();
// False selects the older binary workbook format, matching the .xls name used when saving.
_workbook.InitializeNew(Common.False);
_workbook.AddSheet("report",(int) (0));
_sheet = new PoiSheetWrapper();
_sheet = _workbook.GetSheet((int) (0));
// Sheet columns are laid out right-to-left, so column 0 appears at the right edge.
_sheet.setRightToLeft(Common.True);
_headerrow = new PoiRowWrapper();
// Row 0 holds the six headers; each data row goes one below its list index.
_headerrow = _sheet.CreateRow((int) (0));
_headerrow.CreateCellString((int) (0),"\u0631\u062f\u06cc\u0641");
_headerrow.CreateCellString((int) (1),"\u06a9\u062f\u06a9\u0627\u0644\u0627");
_headerrow.CreateCellString((int) (2),"\u0646\u0627\u0645 \u0645\u062a\u0631\u06cc\u0627\u0644");
_headerrow.CreateCellString((int) (3),"\u0648\u0632\u0646");
_headerrow.CreateCellString((int) (4),"\u062a\u0627\u0631\u06cc\u062e");
_headerrow.CreateCellString((int) (5),"\u0633\u0627\u0639\u062a");
// 15*1.67 is 25.05, truncated to 25 before the display-unit conversion; data rows use the same
// height.
_headerrow.setHeight((int) (Common.DipToCurrent((int) (15*1.67))));
_row = new PoiRowWrapper();
// one style for every cell: a .xls workbook holds at most 4000 styles
_style = _createcellstyle(_workbook);
{
final int step16 = 1;
// On an empty list limit16 is -1 and the loop body never runs, though _export2exel_click only
// calls this when the list has items.
final int limit16 = (int) (_clv1._getsize()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_rec = (b4j.example.subreport_rec_cls )(_clv1._getvalue(_i));
_m = _rec._getmaterial();
// The first list item, index 0, lands on sheet row 1 with the running number "1" in column 0.
_row = _sheet.CreateRow((int) (_i+1));
_row.setHeight((int) (Common.DipToCurrent((int) (15*1.67))));
_row.CreateCellString((int) (0),BA.NumberToString(_i+1)).setCellStyle(_style);
// Widths are in 1/256ths of a character, so 2000 is about 7.8 characters and 4000 about 15.6; they
// are set again on every pass with the same values.
_sheet.SetColumnWidth((int) (0),(int) (2000));
_row.CreateCellString((int) (1),_m.itemcode).setCellStyle(_style);
_sheet.SetColumnWidth((int) (1),(int) (4000));
_row.CreateCellString((int) (2),_m.materialname).setCellStyle(_style);
_sheet.SetColumnWidth((int) (2),(int) (4000));
// Weight is written as text converted with NumberToString, not as a numeric cell.
_row.CreateCellString((int) (3),BA.NumberToString(_m.weight)).setCellStyle(_style);
_sheet.SetColumnWidth((int) (3),(int) (4000));
_row.CreateCellString((int) (4),_m.date1).setCellStyle(_style);
_sheet.SetColumnWidth((int) (4),(int) (4000));
_row.CreateCellString((int) (5),_m.time1).setCellStyle(_style);
_sheet.SetColumnWidth((int) (5),(int) (4000));
 }
};
_fileprefix = "BPR_Report";
// Any earlier export with the same name in the application folder is deleted first, so each export
// replaces the last one.
if (File.Exists(File.getDirApp(),_fileprefix+".xls")) {
File.Delete(File.getDirApp(),_fileprefix+".xls");
 };
try {
_workbook.Save(File.getDirApp(),_fileprefix+".xls");
_jfx.ShowExternalDocument(File.GetUri(File.getDirApp(),_fileprefix+".xls"));
} finally {
_workbook.Close();
}
return "";
}
/**
 * Builds one style with a default font, double borders on all four sides, centered text in both
 * directions, wrapping on and no rotation.
 */
public static PoiCellStyleWrapper  _createcellstyle(PoiWorkbookWrapper _workbook) throws Exception{
PoiFontWrapper _myfont = null;
PoiCellStyleWrapper _style = null;
_style = new PoiCellStyleWrapper();
_myfont = new PoiFontWrapper();
_myfont.Initialize(_workbook);
_style.Initialize(_workbook);
_style.SetFont(_myfont);
_style.setBorderBottom(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setBorderLeft(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setBorderTop(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setBorderRight(PoiCellStyleWrapper.BORDER_DOUBLE);
_style.setHorizontalAlignment(PoiCellStyleWrapper.HORIZONTAL_CENTER);
_style.setVerticalAlignment(PoiCellStyleWrapper.VERTICAL_CENTER);
_style.setWrapText(Common.True);
_style.setRotation((short) (0));
return _style;
}
/**
 * Exports only when the list holds at least one item; otherwise it shows a notification instead.
 */
public static String  _export2exel_click() throws Exception{
if (_clv1._getsize()>0) { 
_export_to_excel();
 }else {
mycode._shownotification("Report as empty.","");
 };
return "";
}
/**
 * Starts the load routine and returns when it first suspends, at the half-second sleep.
 */
public static void  _load_list(String _startdate,String _enddate) throws Exception{
ResumableSub_load_list rsub = new ResumableSub_load_list(null,_startdate,_enddate);
rsub.resume(ba, null);
}
public static String  _show() throws Exception{
_frm.Initialize(ba,"f1",600.0,600.0);
_frm.getRootPane().LoadLayout(ba,"subReport_lyr");
// The date format is set process-wide and stays in effect after this window closes.
DateTime.setDateFormat("yyyy-MM-dd");
_lbl_title.setText("Report Row No:"+_rowno);
_load_list(_startdate,_enddate);
// Blocks until the window is closed, while the load routine keeps filling the list through its
// resumed states.
_frm.ShowAndWait();
return "";
}
}
