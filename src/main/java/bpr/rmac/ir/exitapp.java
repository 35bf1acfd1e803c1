/*
 * Serves one web request by sending the device back to its menu screen through showmenu and
 * replying with a short HTML page that has a link back to the site root. The class must be set up
 * with _initialize before _handle runs, because the error path in _handle uses the ba field that
 * innerInitialize creates. Setup builds an FxBA for the instance and runs class_globals.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class exitapp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflective sub lookup happens only once per class load: the first instance
     * fills the table and later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
      // The BA is built only on the first initialize; later calls skip straight to running
      // class_globals.
      if (ba == null) {
        ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.exitapp", this);
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        ba.htSubs = htSubs;
                
      }
      // In shell mode class_globals is invoked directly by reflection with a null argument;
      // otherwise it is raised as an event.
      if (BA.isShellModeRuntimeCheck(ba)) 
          this.getClass().getMethod("_class_globals", bpr.rmac.ir.exitapp.class).invoke(this, new Object[] {null});
      else
          ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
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
return "";
}
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
try {
// go back to the menu on the device, then tell the browser
showmenu._show();
_resp.Write("<h1>Close App <BR>Please Continue On Device</h1>");
_resp.Write("<BR><a href='/'>Back</a>");
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The exception is logged and not rethrown, so _handle still returns "" and no error page is
// written to the response.
Common.LogImpl("714745606", BA.ObjectToString(Common.LastException(ba)),0);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Stores the sender for the current thread but reports every sub name as not found, so nothing is
// dispatched here.
return BA.SubDelegator.SubNotFound;
}
}
