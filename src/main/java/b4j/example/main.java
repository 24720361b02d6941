/*
 * Starts a JavaFX desktop app that finds devices on the local subnet and hands the chosen one to
 * the login screen. The static block builds the runtime. start() runs every module's process
 * globals once, wraps the stage in a Form and raises appstart. _appstart shows a splash layout and
 * calls _scandevices, which sends an HTTP ping to hosts 1 to 254 of the machine's subnet. Each
 * answer reaches _jobdone, which adds the device's serial to the combo box and stores the job name
 * under that serial. _selectdevice_click reads that value back as the server link, saves it under
 * "link", opens login and closes this form.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends  Application{
	/**
	 * Other modules are reached through this instance, as in mostCurrent._mycode. Those fields
	 * stay null, but the members read through them are static, so Java resolves them on the class
	 * and never dereferences the null.
	 */
	public static main mostCurrent = new  main();
	public static BA ba;//BA shortcut
	
	static {
		// The runtime object is created once, when the class loads. loadHtSubs registers this
		// class's subs so that events raised by name can reach them.
		ba = new FxBA("b4j.example", "b4j.example.main", null);
		ba.loadHtSubs(main.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {//shell mode check
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.main", ba);
		}
		
	}
	
    public static Class<?> getObject() {
		return main.class;
	}
	public static void main(String[] args) {
		launch(args);
	}
    
 
	@Override
	public void start(Stage stage) {
		try {
			// The application instance is published before anything else, so later runtime calls
			// can find it.
			FxBA.application = this;
            
			Common.setDensity(Screen.getPrimary().getDpi());
			final double widthToUse = 600, heightToUse = 600;
			
			Common.LogDebug("Program started.");
            
	        // This must run before the Form is built and appstart is raised. _appstart uses
	        // _mycode._progressdialog, and the device scan uses _jfx, and both are created only by
	        // the process-globals routines.
	        initializeProcessGlobals();
             

            final Form form = new Form();
            form.initWithStage(ba, stage, widthToUse, heightToUse);
            // Raises appstart with the wrapped stage and the raw command-line arguments, which the
            // runtime routes to _appstart.
            ba.raiseEvent(null, "appstart", (Object)form, (String[])(getParameters().getRaw().toArray(new String[0])));    

		} catch (Throwable t) { 
			// Any failure during startup, including the RuntimeException from
			// initializeProcessGlobals, is printed and ends the process with status 1.
			BA.printException(t, true);
			System.exit(1);
		}
	}
    	
	
	
	public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static String  _appstart(anywheresoftware.b4j.objects.Form _form,String[] _args) throws Exception{
// The form is kept in a shared field so _selectdevice_click can close it later and message boxes
// can use it as their owner.
_mainform = _form;
_mainform.getRootPane().LoadLayout(ba,"splash_lyr");
_mainform.Show();
mostCurrent._mycode._progressdialog._initialize(ba);
_scandevices();
return "";
}
public static String  _jobdone(b4j.example.httpjob _job) throws Exception{
String _serial = "";
if (_job._success ==__c.True) { 
// Only responses that contain the marker text count as devices. Other answers and failed jobs are
// ignored.
if (_job._getstring ().indexOf("Microsib")>-1) { 
// The serial starts 7 characters after "serial", which skips the word and one separator. For
// example, "id serial:A7" has "serial" at 3, so the substring starts at 10 and gives "A7".
_serial = _job._getstring ().substring((int) (_job._getstring ().indexOf("serial")+7),_job._getstring ().length());
_devicelist._cmbbox .getItems().Add(_serial);
// The job's name is stored under the serial key, and _selectdevice_click later reads it back as
// the server link.
mostCurrent._mycode._writesetting("setting.dat",_serial,_job._jobname );
__c.Log(_job._jobname );
 };
 };
return "";
}
public static void  initializeProcessGlobals() {
    
    // The flag is set before the calls, so an exception part-way through is not retried on a later
    // call.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
		        cssutils._process_globals();
		        main._process_globals();
		        subreport_act._process_globals();
		        mycode._process_globals();
		        setting_act._process_globals();
		        login_act._process_globals();
		        listmaterial_act._process_globals();
		        additem_act._process_globals();
		        adminmenu_act._process_globals();
		        changepw_act._process_globals();
		        editmaterial_act._process_globals();
		        formula_editkala_act._process_globals();
		        formula_list_act._process_globals();
		        formulas_kalalist_act._process_globals();
		        formulla_addnewkala_act._process_globals();
		        report_act._process_globals();
		        selectoperator_act._process_globals();
		        httputils2service._process_globals();
		        xuiviewsutils._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		
    }
}
private static boolean processGlobalsRun;
private static byte[][] keys;
        // XORs the bytes in place with the package name, a fixed key and a value derived from _k
        public static String decodeText(byte[] _b,int _k) throws Exception {
            // Integer division makes every _k in the same group of four produce the same _c.
            int _c=_k/4+807906;
            {
                // The first two key rows are built on the first call and cached in the static
                // field. keys[2] is rebuilt on every call from _k.
                if (keys == null) {
                        keys=new byte[3][];
                        keys[0]=BA.packageName.getBytes("UTF8");
                        
                        keys[1]="".getBytes("UTF8");
                        
                }
                keys[2]=new byte[] {(byte) (_c>>>24),(byte) (_c>>>16),(byte) (_c>>>8),(byte) (_c)};
                try {
                        for (int _j = 0;_j<3;_j++){
                        for (int _l = 0; _l < _b.length; _l++){
                              
                            // Each pass XORs the whole buffer with one key row, repeating the row
                            // by index modulo its length. The caller's array is overwritten.
                            _b[_l]^=keys[_j][_l % keys[_j].length];
                        
                        }}
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return new String(_b,"UTF8");
        }
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _jfx = null;
public static b4j.example.b4xloadingindicator _b4xloadingindicator1 = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
public static b4j.example.b4xcombobox _devicelist = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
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
public static b4j.example.formula_list_act _formula_list_act = null;
public static b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
public static b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
public static b4j.example.report_act _report_act = null;
public static b4j.example.selectoperator_act _selectoperator_act = null;
public static b4j.example.httputils2service _httputils2service = null;
public static b4j.example.xuiviewsutils _xuiviewsutils = null;
/**
 * Creates fresh instances of the shared UI objects. It runs through initializeProcessGlobals
 * before appstart uses them.
 */
public static String  _process_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_b4xloadingindicator1 = new b4j.example.b4xloadingindicator();
_mainform = new anywheresoftware.b4j.objects.Form();
_devicelist = new b4j.example.b4xcombobox();
return "";
}
public static String  _selectdevice_click() throws Exception{
// Without a selection it shows a message and returns, leaving settings and the form unchanged.
if (_devicelist._getselectedindex ()<0) { 
_jfx.Msgbox(_mainform,"Select Device from list","");
if (true) return "";
 };
__c.Log("sever link="+mostCurrent._mycode._link );
// The selected serial is the settings key written by _jobdone. If it is absent, the current link
// is kept as the default.
mostCurrent._mycode._link  = mostCurrent._mycode._readsetting("setting.dat",_devicelist._getitem (_devicelist._getselectedindex ()),mostCurrent._mycode._link );
mostCurrent._mycode._writesetting("setting.dat","link",mostCurrent._mycode._link );
_b4xloadingindicator1._hide ();
// The link is saved before login opens, so the next screen reads the chosen server from settings.
mostCurrent._login_act._show ();
_mainform.Close();
return "";
}
public static String  _scandevices() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _sw = null;
int _i = 0;
b4j.example.httpjob _job = null;
// Stored values are loaded first. Both are overwritten below when a local IP is found, and _link
// is left at the last host tried.
try { mostCurrent._mycode._serverip  = mostCurrent._mycode._readsetting("setting.dat","ServerIP","");
mostCurrent._mycode._link  = mostCurrent._mycode._readsetting("setting.dat","link","");
__c.Log("1="+mostCurrent._mycode._link );
_sw = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// The server socket is opened here only so GetMyIP can report the local address, and it is closed
// after the loop.
_sw.Initialize(ba,(int) (24053),"");
__c.Log("Ip address: "+_sw.GetMyIP());
if ((_sw.GetMyIP()).equals("")) { 
_jfx.Msgbox(_mainform,"Device not connected to local network","");
 }else {
__c.Log("Device address: "+_sw.GetMyIP());
mostCurrent._mycode._serverip  = _sw.GetMyIP();
// keep the network prefix up to and including the last dot
mostCurrent._mycode._serverip  = mostCurrent._mycode._serverip .substring((int) (0),(int) (mostCurrent._mycode._serverip .lastIndexOf(".")))+".";
// ping every host of the local subnet; answers arrive in JobDone
{
final int step15 = 1;
final int limit15 = (int) (254);
_i = (int) (1) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
try { mostCurrent._mycode._link  = "Http://"+mostCurrent._mycode._serverip +BA.NumberToString(_i)+":51044";
_job = new b4j.example.httpjob();
_job._initialize (ba,mostCurrent._mycode._link ,getObject());
_job._download (mostCurrent._mycode._link +"/ping");
 } 
       catch (Exception e28) {
			// A failure for one host is recorded and logged as an empty line, and the scan
			// continues with the next host.
			ba.setLastException(e28);__c.Log("");
 };
 }
};
 }
;
_sw.Close();
 } 
       catch (Exception e31) {
			// Any other failure, such as the socket failing to open, shows the same "not
			// connected" message and logs the exception.
			ba.setLastException(e31);_jfx.Msgbox(_mainform,"Device not connected to local network","");
__c.Log(BA.ObjectToString(__c.LastException(ba)));
 };
return "";
}
}
