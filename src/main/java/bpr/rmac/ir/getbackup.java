/*
 * Answers a request with a download page for the current database and log. _handle copies db.db
 * into the app's www folder under a BK name built from today's date with slashes removed, copies
 * logs.txt beside it, and writes HTML with relative links to both files, the caller's IP address,
 * the server time and how long the page took. Setup follows the same pattern as the upload
 * handler: _initialize must run first so the BA exists and _class_globals has filled the request
 * and response fields.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class getbackup extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // One BA per instance; the method table is loaded on first use and reused by later
        // instances through the static htSubs.
        if (ba == null) {
            ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.getbackup", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", bpr.rmac.ir.getbackup.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender and always answers that the sub was not found.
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
String _bk = "";
long _totalms = 0L;
// The caller's address is logged before any file is touched.
_mycode._newlog(" Create Download Link from database & Logs with ip:"+_req.getRemoteAddress());
_mreq = _req;
_mresp = _resp;
// copy the database and the log file into the web folder so they can be downloaded
_bk = "BK"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","")+".bak";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"db.db",anywheresoftware.b4a.keywords.Common.File.getDirApp()+"/www",_bk);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"logs.txt",anywheresoftware.b4a.keywords.Common.File.getDirApp()+"/www","logs.txt");
// Taken after both copies, so the reported time covers only writing the page, not the file copies.
_totalms = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_resp.setContentType("text/html");
// The link is relative, so it resolves against the URL this page was served from.
_resp.Write("<b> <a href=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bk)+"\"> Download BackUP </a> </b><br/><br/>");
_resp.Write("<b> <a href=\"logs.txt\"> Download logs </a> </b><br/><br/>");
_resp.Write("Your ip address is: "+_req.getRemoteAddress()+"<br/>");
_resp.Write("The time here is: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())).Write("<br/>");
// The elapsed figure is the difference of two millisecond clock readings, e.g. 1000 then 1003
// gives "3 ms".
_resp.Write("It took: ").Write(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_totalms)).Write(" ms to create this page.<br/>");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
		innerInitialize(ba);
return "";
}
}
