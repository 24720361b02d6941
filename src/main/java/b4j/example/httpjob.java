/*
 * Wraps one HTTP request for httputils2service. _initialize resets the fields, which creates a
 * fresh request, and stores the job name and the target. _download or _postbytes sets that request
 * up as a GET or a POST and submits the job. The service then calls _complete with a task id,
 * which queues a JobDone call on the target with the job as its argument. _getstring reads the
 * reply kept under that task id in httputils2service._tempdir, and _release deletes that file, so
 * both must come after _complete.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so it is shared by every httpjob: the first instance to initialize loads the sub
     * table and later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.httpjob", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Either branch runs _class_globals, which resets all fields; without it _req would stay
        // null.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.example.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _username = "";
public String _password = "";
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper.OkHttpResponse _response = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_username = "";
_password = "";
_errormessage = "";
_target = null;
_taskid = 0;
_req = new OkHttpClientWrapper.OkHttpRequest();
_response = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
// The job object itself is submitted, so the service and the later JobDone handler share this same
// _req and _taskid.
httputils2service._submitjob(this);
return "";
}
public String  _postbytes(String _link,byte[] _data) throws Exception{
_req.InitializePost2(_link,_data);
httputils2service._submitjob(this);
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _buildrequest() throws Exception{
return _req;
}
// The reply text streamed into tempdir/<taskid>; "" when the job failed or there is no file.
public String  _getstring() throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.File.Exists(httputils2service._tempdir,BA.NumberToString(_taskid))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
return anywheresoftware.b4a.keywords.Common.File.ReadString(httputils2service._tempdir,BA.NumberToString(_taskid));
}
public String  _release() throws Exception{
anywheresoftware.b4a.keywords.Common.File.Delete(httputils2service._tempdir,BA.NumberToString(_taskid));
return "";
}
public String  _complete(int _id) throws Exception{
// _taskid must be set before JobDone is queued, because _getstring and _release name the temp file
// by it.
_taskid = _id;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
