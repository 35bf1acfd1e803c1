/*
 * Handles a web request that adds one ingredient line to a formula. The request body is turned
 * into a map by main._readobject. When the map's apikey equals the apikey setting in setting,dat,
 * which defaults to YOUR_API_KEY, one formulaskala row is inserted and the new row id is written
 * back. Any other key gets an error text and changes nothing. innerInitialize builds the BA only
 * while ba is still null, and every instance shares the sub table kept in the static htSubs. It
 * then raises class_globals.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class addformulaitem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.addformulaitem", this);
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
        // No sub is run from here. Every name gets SubNotFound, after the sender has been
        // recorded.
        return BA.SubDelegator.SubNotFound;
    }

public String  _class_globals() throws Exception{
return "";
}
public String  _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper _req,anywheresoftware.b4j.object.JServlet.ServletResponseWrapper _resp) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mx = new anywheresoftware.b4a.objects.collections.Map();
_mx = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_mx, (java.util.Map) (main._readobject(_req.getInputStream())));
// The setting is read again on each request, so a changed key applies from the next call on.
if (BA.ObjectToString(_mx.Get("apikey")).equals(mycode._getsetting("setting,dat","apikey","YOUR_API_KEY"))) {
// The seven values are bound by position to the seven placeholders, in the column order listed.
main._sql1.ExecNonQuery2("INSERT INTO formulaskala (idf,idkala,target,telorance,TimeStop,repeat,enable) VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_mx.Get("idf"),_mx.Get("idkala"),_mx.Get("target"),_mx.Get("telorance"),_mx.Get("TimeStop"),_mx.Get("repeat"),_mx.Get("enable")}));
// last_insert_rowid gives the id of the row just inserted on this same connection, so it must
// follow the insert with no other insert in between. The loop writes its single row as text.
SQL.ResultSetWrapper _rs = main._sql1.ExecQuery("SELECT last_insert_rowid()");
while (_rs.NextRow()) {
_resp.Write(_rs.GetString2(0));
 }
;
 }
else {
_resp.Write("Error : Api key is invalid.");
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
		innerInitialize(ba);
return "";
}
}
