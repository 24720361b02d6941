/*
 * Holds static helpers and state shared by the other modules. The link and server IP are written
 * by the device scan and read by later screens. Settings are read, written and removed as Base64
 * values stored in a key–value file. A Gregorian-to-Jalali date converter works on "y/m/d" text,
 * and other helpers cover "null" text, the progress dialog and notifications. _process_globals
 * must run before the progress and notification helpers are used, because it creates the objects
 * they call.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

public class mycode {
	public static mycode mostCurrent = new  mycode();
	public static BA ba;//BA shortcut
	
	static {
		ba = new FxBA("b4j.example", "b4j.example.mycode", null);
		ba.loadHtSubs(mycode.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {//shell mode check
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.mycode", ba);
		}
		
	}
    public static Class<?> getObject() {
		return mycode.class;
	}
	/**
	 * A mutable record for one material row; Initialize must be called before the fields hold
	 * defined values.
	 */
	public static class _material_{
public boolean IsInitialized;
public int Row1;
public int repeat;
public int fomulaid;
public int enable;
public String itemcode;
public String materialname;
public String unit;
public String date1;
public String time1;
public String shift;
public String operator;
public double telorace;
public double weight;
public double target;
public double timesleep;
public double count;

/**
 * Sets IsInitialized and resets every field to 0 or "", so calling it again clears a reused
 * record.
 */
public void Initialize() {
IsInitialized = true;
Row1 = 0;
repeat = 0;
fomulaid = 0;
enable = 0;
itemcode = "";
materialname = "";
unit = "";
date1 = "";
time1 = "";
shift = "";
operator = "";
telorace = 0;
weight = 0;
target = 0;
timesleep = 0;
count = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static Common __c = null;
/**
 * _serverip and _link are process-wide. main's device scan and selection write them, and they
 * persist through the "ServerIP" and "link" settings.
 */
public static String _serverip = "";
public static String _link = "";
public static anywheresoftware.b4j.objects.ControlsUtils _controlsutils = null;
public static anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public static b4j.example.progressdialog _progressdialog = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.main _main = null;
public static b4j.example.subreport_act _subreport_act = null;
public static b4j.example.setting_act _setting_act = null;
public static b4j.example.login_act _login_act = null;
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
// settings are kept Base64-encoded in a map file in the application folder
public static String  _readsetting(String _filename,String _tag,String _default) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
if (__c.File.Exists(__c.File.getDirApp(),_filename)) { 
_map = __c.File.ReadMap(__c.File.getDirApp(),_filename);
if (_map.ContainsKey((Object)(_tag))==__c.True) { 
// The stored text is Base64-decoded, and the bytes are turned into a UTF-8 string. A stored "YWJj"
// comes back as "abc".
if (true) return __c.BytesToString(_stringutils.DecodeBase64(BA.ObjectToString(_map.Get((Object)(_tag)))),(int) (0),_stringutils.DecodeBase64(BA.ObjectToString(_map.Get((Object)(_tag)))).length,"UTF-8");
 }else {
if (true) return _default;
 };
 }else {
if (true) return _default;
 };
return "";
}
public static String  _gregorian_to_jalali(String _gp_d) throws Exception{
String _gy = "";
String _gm = "";
String _gd = "";
int _g_d_m = 0;
int _i = 0;
int _gy2 = 0;
int _gm2 = 0;
int _gd2 = 0;
int _d = 0;
int _jy = 0;
int _jm = 0;
int _jd = 0;
int[] _gp_days_in_month = null;
int[] _jp_days_in_month = null;
String[] _gp_days = null;
_gp_days_in_month = new int[12];
_jp_days_in_month = new int[12];
// The input must have at least three "/"-separated parts, year first. Fewer parts throw an index
// exception.
_gp_days = __c.Regex.Split("/",_gp_d);
_gy = _gp_days[(int) (0)];
_gm = _gp_days[(int) (1)];
_gd = _gp_days[(int) (2)];
_gp_days_in_month[(int) (0)] = 31;
_gp_days_in_month[(int) (1)] = 28;
_gp_days_in_month[(int) (2)] = 31;
_gp_days_in_month[(int) (3)] = 30;
_gp_days_in_month[(int) (4)] = 31;
_gp_days_in_month[(int) (5)] = 30;
_gp_days_in_month[(int) (6)] = 31;
_gp_days_in_month[(int) (7)] = 31;
_gp_days_in_month[(int) (8)] = 30;
_gp_days_in_month[(int) (9)] = 31;
_gp_days_in_month[(int) (10)] = 30;
_gp_days_in_month[(int) (11)] = 31;
_jp_days_in_month[(int) (0)] = 31;
_jp_days_in_month[(int) (1)] = 31;
_jp_days_in_month[(int) (2)] = 31;
_jp_days_in_month[(int) (3)] = 31;
_jp_days_in_month[(int) (4)] = 31;
_jp_days_in_month[(int) (5)] = 31;
_jp_days_in_month[(int) (6)] = 30;
_jp_days_in_month[(int) (7)] = 30;
_jp_days_in_month[(int) (8)] = 30;
_jp_days_in_month[(int) (9)] = 30;
_jp_days_in_month[(int) (10)] = 30;
_jp_days_in_month[(int) (11)] = 29;
// Values are parsed as doubles and truncated, so each part is counted from zero. For "2000/3/21",
// gy2=400, gm2=2 and gd2=20.
_gy2 = (int) (Double.parseDouble(_gy)-1600);
_gm2 = (int) (Double.parseDouble(_gm)-1);
_gd2 = (int) (Double.parseDouble(_gd)-1);
// day count since 1600-01-01; the leap-day terms use integer division
_g_d_m = (int) (_gy2*365+(_gy2+3)/4-(_gy2+99)/100+(_gy2+399)/400);
{
final int step43 = 1;
final int limit43 = (int) (_gm2-1);
_i = (int) (0) ;
for (;_i <= limit43 ;_i = _i + step43 ) {
_g_d_m = (int) (_g_d_m+_gp_days_in_month[_i]);
 }
};
// Adds February 29 only for months after February in a Gregorian leap year. The year 400 is
// divisible by 400, so 146157 becomes 146177 after the days and 146098 after the offset.
if (_gm2>1 && ((_gy2 % 4==0 && _gy2 % 100!=0) || _gy2 % 400==0)) { 
_g_d_m = (int) (_g_d_m+1);
 };
_g_d_m = (int) (_g_d_m+_gd2);
_g_d_m = (int) (_g_d_m-79);
// 12053 days form a 33-year Jalali cycle, 1461 days a 4-year cycle
_d = (int) ((_g_d_m)/(double)12053);
_g_d_m = (int) (_g_d_m%12053);
// 146098 splits into 12 full 33-year cycles with 1462 days left, so jy = 979+396+4 = 1379 and 1
// day remains.
_jy = (int) (979+(33*_d)+(4*(_g_d_m/1461)));
_g_d_m = (int) (_g_d_m%1461);
// The first year of each 4-year block has 366 days and the rest have 365, hence the -1 before
// dividing.
if (_g_d_m<366) { 
 }else {
_jy = (int) (_jy+((_g_d_m-1)/365));
_g_d_m = (int) ((_g_d_m-1)%365);
 };
{
final int step60 = 1;
final int limit60 = (int) (10);
_i = (int) (0) ;
// Whole Jalali months are subtracted from the remaining day count. Only 11 months are checked, so
// days left after them fall in month 12, because i ends at 11.
for (;_i <= limit60 ;_i = _i + step60 ) {
if (_g_d_m<_jp_days_in_month[_i]) { 
if (true) break;
 }else {
_g_d_m = (int) (_g_d_m-_jp_days_in_month[_i]);
 };
 }
};
_jm = (int) (_i+1);
_jd = (int) (_g_d_m+1);
// For the sample, day 1 of month 1 gives "1379/1/2", with no zero padding.
if (true) return BA.NumberToString(_jy)+"/"+BA.NumberToString(_jm)+"/"+BA.NumberToString(_jd);
return "";
}
public static double  _parsedouble(String _value) throws Exception{
// The literal text "null" and unparsable text both give 0. A null reference throws inside the try
// and also gives 0.
try { if ((_value).equals("null")) {
if (true) return 0;
 }else {
if (true) return (double)(Double.parseDouble(_value));
 };
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
if (true) return 0;
 };
return 0;
}
public static String  _nulltoempty(String _s) throws Exception{
// Only the exact text "null" becomes empty. A null reference is not accepted and throws here.
if ((_s).equals("null")) {
if (true) return "";
 }else {
if (true) return _s;
 };
return "";
}
/**
 * Creates the progress dialog that main's _appstart initializes and the notification helper. It
 * runs before appstart through initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_serverip = "";
_link = "";
_controlsutils = new anywheresoftware.b4j.objects.ControlsUtils();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_progressdialog = new b4j.example.progressdialog();
return "";
}
public static String  _hideprogress() throws Exception{
// Both wrappers act on the single shared dialog, so at most one progress display exists at a time.
_progressdialog._hide ();
return "";
}
public static String  _showprogress(anywheresoftware.b4j.objects.Form _parentform,String _msg) throws Exception{
_progressdialog._show(_parentform,_msg);
return "";
}
/**
 * Does nothing when the file or the tag is missing. Otherwise the whole map is rewritten without
 * the tag.
 */
public static String  _removesetting(String _filename,String _tag) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
if (__c.File.Exists(__c.File.getDirApp(),_filename)) { 
_map = __c.File.ReadMap(__c.File.getDirApp(),_filename);
if (_map.ContainsKey((Object)(_tag))==__c.False) { 
if (true) return "";
 }else {
_map.Remove((Object)(_tag));
__c.File.WriteMap(__c.File.getDirApp(),_filename,_map);
 };
 };
return "";
}
public static String  _writesetting(String _filename,String _tag,String _k) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
// The existing file is loaded first so other keys survive. A missing file starts an empty map that
// becomes the new file.
if (__c.File.Exists(__c.File.getDirApp(),_filename)==__c.True) { 
_map = __c.File.ReadMap(__c.File.getDirApp(),_filename);};
// The value is encoded as UTF-8 and then Base64, the reverse of _readsetting. "abc" is stored as
// "YWJj". An existing tag is overwritten.
_map.Put((Object)(_tag),(Object)(_stringutils.EncodeBase64(_k.getBytes("UTF8"))));
__c.File.WriteMap(__c.File.getDirApp(),_filename,_map);
return "";
}
public static String  _showerror(String _msg) throws Exception{
// The notification is shown with an empty title and the same duration argument as
// _shownotification.
_controlsutils.ShowNotification("",_msg,(int) (3));
return "";
}
public static String  _shownotification(String _msg,String _title) throws Exception{
// The parameters arrive as message then title, and they are passed to ShowNotification as title
// then message.
_controlsutils.ShowNotification(_title,_msg,(int) (3));
return "";
}
}
