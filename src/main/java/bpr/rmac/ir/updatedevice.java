/*
 * Puts an uploaded database in place of the live db.db. It first checks that newdb.db opens and
 * has a report table. It then closes main._sql1, copies the file over db.db, deletes the upload,
 * reopens the connection, logs the update and restarts through mycode._startapp. Each outcome
 * writes an HTML page.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

public class updatedevice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.updatedevice", this);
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
// the database that /FileUpload left as newdb.db takes the place of db.db
if (Common.File.Exists(Common.File.getDirApp(),"newdb.db")) {
// an upload that is not a database of this program leaves db.db as it is
SQL _newdb = new SQL();
try {
_newdb.InitializeSQLite(Common.File.getDirApp(),"newdb.db",false);
// Opening fails or this query throws when the file is not SQLite or has no report table. Either
// way, control goes to the catch before db.db is touched.
_newdb.ExecQuery("SELECT count(*) FROM report").NextRow();
_newdb.Close();
 }
       catch (Exception e) {
			ba.setLastException(e);
// On rejection, newdb.db is left in place, so a later upload can write over it.
_newdb.Close();
_resp.Write("<h1>The uploaded file is not a database of this device.</h1><BR><a href='/'>Back</a>");
return "";
 };
// The live connection is closed before the copy and opened again after it. Opening with true
// allows a new file to be created.
main._sql1.Close();
Common.File.Copy(Common.File.getDirApp(),"newdb.db",Common.File.getDirApp(),"db.db");
// Removing the upload means a second call reports that no file is waiting.
Common.File.Delete(Common.File.getDirApp(),"newdb.db");
main._sql1.InitializeSQLite(Common.File.getDirApp(),"db.db",true);
mycode._newlog("Database updated from upload");
// The restart reloads the program's state from the replaced database.
mycode._startapp();
_resp.Write("<h1>Update Complete</h1>");
 }
else {
_resp.Write("<h1>No uploaded file is waiting. Upload a backup first.</h1>");
 };
// The success and no-file pages end with this Back link. The rejected-upload page writes its own
// link and returns early.
_resp.Write("<BR><a href='/'>Back</a>");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
		innerInitialize(ba);
return "";
}
}
