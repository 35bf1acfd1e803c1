/*
 * Takes a bachnumber from a web request, stores it, logs it and answers with a confirmation page
 * that links back to the root. _initialize must run first; it builds the BA and the shared sub
 * table in the same way as the lcd handler.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class savebach extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.savebach", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public String  _class_globals() throws Exception{
return "";
}
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
// The value is used exactly as sent: ?bachnumber=15 stores 15 in bpr.dat and answers with the
// heading Bach Number : 15.
String _bachnumber = _req.GetParameter("bachnumber");
// the same setting as the Bach Number screen
mycode._setsetting("bpr.dat","bachnumber",_bachnumber);
mycode._newlog("Update bachnumber from web :"+_bachnumber);
// The page is written only after the setting has been saved and logged.
_resp.Write("<h1>Bach Number : "+_bachnumber+"</h1>");
_resp.Write("<BR><a href='/'>Back</a>");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
		innerInitialize(ba);
return "";
}
}
