/*
 * Sends an object to the server and reports whether it succeeded. The object is serialized into a
 * temporary file in the app folder, read back as bytes, and posted over HTTP to mycode._link plus
 * a sub-path. _sendobject returns a wrapper that callers wait on for the "complete" event, whose
 * value is True only when the job succeeded and the reply text lacks "rror". The reply is kept in
 * _response for the caller to read afterwards. _initialize must be called first, since it opens
 * the file that each send writes to and closes.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sendobject_cls extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances; it is filled by the first instance and reused by
     * the rest.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the instance's runtime context once, then resets the globals through _class_globals,
     * either called directly in shell mode or raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.sendobject_cls", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.example.sendobject_cls.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public RandomAccessFile _file = null;
/**
 * Holds the text of the last reply; callers read it after the wait completes.
 */
public String _response = "";
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.subreport_act _subreport_act = null;
public b4j.example.mycode _mycode = null;
public b4j.example.setting_act _setting_act = null;
public b4j.example.login_act _login_act = null;
public b4j.example.listmaterial_act _listmaterial_act = null;
public b4j.example.additem_act _additem_act = null;
public b4j.example.adminmenu_act _adminmenu_act = null;
public b4j.example.changepw_act _changepw_act = null;
public b4j.example.editmaterial_act _editmaterial_act = null;
public b4j.example.formula_editkala_act _formula_editkala_act = null;
public b4j.example.formula_list_act _formula_list_act = null;
public b4j.example.formulas_kalalist_act _formulas_kalalist_act = null;
public b4j.example.formulla_addnewkala_act _formulla_addnewkala_act = null;
public b4j.example.report_act _report_act = null;
public b4j.example.selectoperator_act _selectoperator_act = null;
public b4j.example.httputils2service _httputils2service = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_file = new RandomAccessFile();
_response = "";
return "";
}
/**
 * Opens the "temp" file in the app directory for read-write access; a send must not start before
 * this.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _jobs) throws Exception{
innerInitialize(_ba);
_file.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"temp",false);
return "";
}
/**
 * Runs the request up to its first wait, then hands back a wrapper that callers pass to WaitFor.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendobject(Object _obj,String _sublink) throws Exception{
ResumableSub_SendObject rsub = new ResumableSub_SendObject(this,_obj,_sublink);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Serializes obj through the temp file, posts the bytes to link + sublink
// and completes with True when the reply contains no error.
public static class ResumableSub_SendObject extends BA.ResumableSub {
public ResumableSub_SendObject(b4j.example.sendobject_cls parent,Object _obj,String _sublink) {
this.parent = parent;
this._obj = _obj;
this._sublink = _sublink;
}
b4j.example.sendobject_cls parent;
Object _obj;
String _sublink;

int _size = 0;
byte[] _data = null;
b4j.example.httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this, null);
return;}
case 0:
this.state = 1;
// Writes the object compressed at position 0. The position after the write is its byte length, and
// that becomes the buffer size.
parent._file.WriteObject(_obj,anywheresoftware.b4a.keywords.Common.True,(long) (0));
_size = (int) (parent._file.CurrentPosition);
_data = new byte[_size];
parent._file.CurrentPosition = (long) (0);
if (true) break;
case 1:
//if
this.state = 4;
// Loops while bytes remain; it relies on each ReadBytes advancing CurrentPosition toward _size.
if (parent._file.CurrentPosition<_size) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
// Reads the remaining bytes into the buffer at the offset equal to the current file position, so
// partial reads continue where the last one ended.
parent._file.ReadBytes(_data,(int) (parent._file.CurrentPosition),(int) (_size-parent._file.CurrentPosition),parent._file.CurrentPosition);
 if (true) break;

case 4:
this.state = 5;
// Closes the file after one send; every caller shown builds a new instance for each request.
parent._file.Close();
_j = new b4j.example.httpjob();
_j._initialize(ba,"send object",parent);
_j._postbytes(parent._mycode._link+_sublink,_data);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 17;
return;
case 17:
this.state = 5;
// The finished job is delivered in result[0]; its reply text is saved before the job is released.
_j = (b4j.example.httpjob) result[0];
parent._response = _j._getstring();
_j._release();
if (true) break;

case 5:
//if
this.state = 16;
if (_j._success) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 13;
// Any reply containing "rror", such as "Error" or "error", counts as a failure even when the HTTP
// job succeeded.
if (parent._response.indexOf("rror")<0) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
Common.ReturnFromResumableSub(this, true);
return;

case 12:
this.state = 13;
Common.Log(parent._response);
Common.ReturnFromResumableSub(this, false);
return;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
// An HTTP failure completes with False without logging.
Common.ReturnFromResumableSub(this, false);
return;

case 16:
this.state = -1;
if (true) break;

            }
        }
    }
}
public void  _jobdone(b4j.example.httpjob _j) throws Exception{
}
/**
 * Records the sender and reports that no sub was found, so events are resolved through htSubs
 * instead.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
