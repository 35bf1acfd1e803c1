/*
 * Serves a multipart upload of a database backup. _handle accepts the request only when its
 * content type starts with multipart/form-data, reads all parts with a 110000000-byte limit, logs
 * plain form fields, and for each file part whose submitted name contains ".bak" first copies the
 * live db.db to a dated BK file and then copies the upload to newdb.db in the app folder. A
 * response message reports whether any file part was accepted, and any exception becomes an HTTP
 * 500 carrying its message. innerInitialize must run, through _initialize, before _handle so the
 * BA and the request fields exist.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.eclipse.jetty.util.MultiPartInputStreamParser;

public class fileupload extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance, and the method table is loaded only once and shared
        // by every instance through the static htSubs.
        if (ba == null) {
            ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.fileupload", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is invoked by reflection, otherwise through the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", bpr.rmac.ir.fileupload.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and always reports that no sub was found.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _mreq = null;
public anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _mresp = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public bpr.rmac.ir.main _main = null;
public bpr.rmac.ir.mycode _mycode = null;
public bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
public bpr.rmac.ir.act_materialsetting _act_materialsetting = null;
public bpr.rmac.ir.act_rebooting _act_rebooting = null;
public bpr.rmac.ir.act_selectshift _act_selectshift = null;
public bpr.rmac.ir.act_selformulla _act_selformulla = null;
public bpr.rmac.ir.act_seloperator _act_seloperator = null;
public bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public bpr.rmac.ir.act_setdate _act_setdate = null;
public bpr.rmac.ir.act_setprinter _act_setprinter = null;
public bpr.rmac.ir.dbutils _dbutils = null;
public bpr.rmac.ir.externalprinter _externalprinter = null;
public bpr.rmac.ir.printermdl _printermdl = null;
public bpr.rmac.ir.showmenu _showmenu = null;
public bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_mreq = new anywheresoftware.b4j.object.JServlet.ServletRequestWrapper();
_mresp = new anywheresoftware.b4j.object.JServlet.ServletResponseWrapper();
return "";
}
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
int _cnt = 0;
anywheresoftware.b4a.objects.collections.Map _data = null;
int _i = 0;
String _t1 = "";
anywheresoftware.b4j.object.JServlet.PartWrapper _p = null;
String _s = "";
String _dt = "";
String _bkname = "";
try { 
_mreq = _req;
_mresp = _resp;
// A request without a multipart content type gets an empty response; a missing content type throws
// here and ends in the 500 branch.
if (_req.getContentType().startsWith("multipart/form-data")) { 
_cnt = 0;
_data = new anywheresoftware.b4a.objects.collections.Map();
// Parts are staged under the app's www folder; the map is keyed by part name with the parsed part
// as value.
_data = _req.GetMultipartData(anywheresoftware.b4a.keywords.Common.File.getDirApp()+"/www",(long) (110000000));
{
final int step = 1;
final int limit = (int) (_data.getSize()-1);
// Walks indexes 0 to size-1; an empty map gives limit -1, no iterations, and the error message
// below.
for (_i = (int) (0); (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))  ) {
_t1 = BA.ObjectToString(_data.GetKeyAt(_i));
_p = new anywheresoftware.b4j.object.JServlet.PartWrapper();
_p = (anywheresoftware.b4j.object.JServlet.PartWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_p, (MultiPartInputStreamParser.MultiPart) _data.GetValueAt(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("715204363","-------------Name: "+_t1,0);
if (_p.getIsFile()) { 
// The test only looks for ".bak" anywhere in the name, so "db.bak" passes and "db.db" is rejected;
// rejection returns at once, keeping copies made for earlier parts.
if (_p.getSubmittedFilename().indexOf(".bak")<0) { 
_resp.Write("<h1>Error BackUp file Format...</h1>");
_mycode._newlog("<h1>Error BackUp Restored File Format Error</h1>");
if (true) return "";
 };
// keep a dated copy of the current database before staging the upload
_s = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","");
_dt = "BK"+_s+".bak";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"db.db",anywheresoftware.b4a.keywords.Common.File.getDirApp(),_dt);
// The temp file path is complete, so File.Size is called with an empty directory.
_bkname = _p.getTempFile()+": "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.File.Size("",_p.getTempFile()));
anywheresoftware.b4a.keywords.Common.LogImpl("715204375",_bkname,0);
anywheresoftware.b4a.keywords.Common.LogImpl("715204376",_p.getSubmittedFilename(),0);
// The upload is only staged as newdb.db; db.db itself is left unchanged by this handler.
anywheresoftware.b4a.keywords.Common.File.Copy("",_p.getTempFile(),anywheresoftware.b4a.keywords.Common.File.getDirApp(),"newdb.db");
// Several file parts each overwrite newdb.db, so the last accepted part is the one kept.
_cnt = 1;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("715204380",_p.GetValue(_req.getCharacterEncoding()),0);
 };
 }
};
if (_cnt==0) { 
_resp.Write("<h1>Error Upload file. min size > 100 KB</h1>");
 }else {
_resp.Write("<h1>Upload Complete <BR> Press Update Button <BR> Select Show Update Menu</h1>");
_mycode._newlog("<h1>BackUp Databese Upload to device</h1>");
 };
 };
 } 
       catch (Exception e) {
			// The exception is stored first so LastException can supply the message for the 500
			// reply.
			ba.setLastException(e);_resp.SendError((int) (500),anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
		innerInitialize(ba);
return "";
}
}
