/*
 * Tracks outgoing HTTP jobs in a static map keyed by an increasing integer id and routes the
 * asynchronous callbacks of the shared OkHttp client back to the right job. _submitjob stores the
 * job and passes its request to the client with the id as task id. An error callback finishes the
 * job at once. A success callback first streams the body into a temp file named after the id and
 * finishes the job only when that stream ends. _completejob removes the job from the map before
 * calling its _complete, so any later callback for the same id finds nothing and only logs.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class httputils2service {
	public static httputils2service mostCurrent = new httputils2service();
	public static BA ba = new FxBA("b4j.example", "b4j.example.httputils2service", null);
	static {
		// Loads the event subs of this class; under a ShellBA runtime it also raises the SHELL and
		// CREATE events by hand.
		ba.loadHtSubs(httputils2service.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2((Object)null, true, "SHELL", false);
			ba.raiseEvent2((Object)null, true, "CREATE", true, "b4j.example.httputils2service", ba);
		}
	}
	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
	/**
	 * Maps a job id to its httpjob. An entry lives only from _submitjob until _completejob, and
	 * that removal is what detects a second completion.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
	public static String _tempdir = "";
	/**
	 * Holds the last id handed out. It is incremented before use, so the first job gets 1. As a
	 * Java int it would wrap to a negative value after Integer.MAX_VALUE jobs.
	 */
	public static int _jobcounter = 0;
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
	public static b4j.example.formula_list_act _formula_list_act = null;
	public static b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
	public static b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
	public static b4j.example.report_act _report_act = null;
	public static b4j.example.selectoperator_act _selectoperator_act = null;
	public static b4j.example.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return httputils2service.class;
}

/**
 * A null lookup means the id was already completed or never submitted, so the method logs and
 * returns without touching any job. Otherwise it removes the entry first and sets _success and
 * _errormessage before _complete runs, so the job sees both values.
 */
public static String _completejob(int _jobid,boolean _success,String _errormessage) throws Exception{
b4j.example.httpjob _j = null;
_j = (b4j.example.httpjob)(_jobs.Get(_jobid));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.Log("HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_jobid));
if (true) return "";
 };
_jobs.Remove((Object)(_jobid));
_j._success = _success;
_j._errormessage = _errormessage;
_j._complete(_jobid);
return "";
}
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
b4j.example.httpjob _j = null;
anywheresoftware.b4a.keywords.Common.Log("ResponseError. Reason: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", Response: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response.getErrorResponse()))+"");
// The response is released before the job lookup, so it is released even when the job is already
// gone.
_response.Release();
_j = (b4j.example.httpjob)(_jobs.Get((Object)(_taskid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.Log("HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(_taskid));
if (true) return "";
 };
_j._response = _response;
// Prefer the server's error body over the transport reason
if (_response.getErrorResponse().length()>0) { 
// For example, with an empty error body the transport reason is what reaches the job as its error
// message.
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_response.getErrorResponse());
 }else {
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason);
 };
return "";
}
/**
 * Does not complete the job here. Completion waits for _response_streamfinish, which fires after
 * the body has been written.
 */
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
b4j.example.httpjob _j = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_j = (b4j.example.httpjob)(_jobs.Get((Object)(_taskid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.Log("HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(_taskid));
if (true) return "";
 };
_j._response = _response;
// Stream the body into a temp file named after the task id
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The append flag is False, so a leftover file with the same id, for example "<tempdir>/3", is
// overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_tempdir,BA.NumberToString(_taskid),anywheresoftware.b4a.keywords.Common.False);
_response.GetAsynchronously(ba,"response",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
/**
 * Resets all shared state, so ids start again at 1 and _tempdir stays empty until _service_create
 * runs.
 */
public static String  _process_globals() throws Exception{
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_tempdir = "";
_jobcounter = 0;
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");
 }else {
// On a failed stream the error text comes from the last exception recorded on ba.
_completejob(_taskid,_success,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
/**
 * Initializes the client only once, with the event prefix "hc" that matches the hc_ callbacks
 * above. _submitjob calls this lazily when the map is not yet initialized.
 */
public static String  _service_create() throws Exception{
_tempdir = anywheresoftware.b4a.keywords.Common.File.getDirTemp();
if (_hc.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_hc.Initialize("hc");
 };
_jobs.Initialize();
return "";
}
public static String  _submitjob(b4j.example.httpjob _j) throws Exception{
int _jobid = 0;
if (_jobs.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_service_create();
}
_jobcounter = (int) (_jobcounter+1);
_jobid = _jobcounter;
// The job is stored before Execute, so a fast callback can already find it by id.
_jobs.Put((Object)(_jobid),(Object)(_j));
// Credentials are used only when both fields are non-empty. A set username with an empty password
// falls through to plain Execute.
if ((_j._username).equals("") == false && (_j._password).equals("") == false) { 
_hc.ExecuteCredentials(ba,_j._buildrequest(),_jobid,_j._username,_j._password);
 }else {
_hc.Execute(ba,_j._buildrequest(),_jobid);
 };
return "";
}
}
