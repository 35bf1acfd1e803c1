/*
 * Lets the user pick the active operator from the oprators table in a 480x320 form. _show lists
 * every opratorname and selects the first. _btnselect_click clears Active on all rows, sets it on
 * the selected name, has mycode._getactiveopratorandshift reload the active operator and shift,
 * logs the change and closes the form. The back button instead calls mycode._get_formula and
 * mycode._startapp before closing, and writes nothing to the database.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class act_seloperator {
	public static act_seloperator mostCurrent = new act_seloperator();
	public static BA ba;
	static {
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_seloperator", null);
		ba.loadHtSubs(act_seloperator.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_seloperator", ba);
		}

	}
		public static Common __c = null;
public static JFX _fx = null;
public static Form _frm1 = null;
public static ListViewWrapper _listview1 = null;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static mycode _mycode = null;
public static checkweightmdl _checkweightmdl = null;
public static act_bachnumber _act_bachnumber = null;
public static act_materialsetting _act_materialsetting = null;
public static act_rebooting _act_rebooting = null;
public static act_selectshift _act_selectshift = null;
public static act_selformulla _act_selformulla = null;
public static act_selscallevel _act_selscallevel = null;
public static act_setdate _act_setdate = null;
public static act_setprinter _act_setprinter = null;
public static dbutils _dbutils = null;
public static externalprinter _externalprinter = null;
public static printermdl _printermdl = null;
public static showmenu _showmenu = null;
public static xuiviewsutils _xuiviewsutils = null;
public static Class<?> getObject() {
return act_seloperator.class;
}
public static String  _btnback_click() throws Exception{
main._setbazer(50);
mycode._get_formula();
mycode._startapp();
_frm1.Close();
return "";
}
public static String  _btnselect_click() throws Exception{
// Every step is inside one try. If any step throws, the remaining steps are skipped, the catch
// logs "Error..." and the form stays open.
try {
main._setbazer(50);
// clear the active flag, then mark the selected operator as active
main._sql1.ExecNonQuery("Update oprators set Active=0 ");
// The two updates run as separate statements, so when the second throws, the first has already
// cleared Active on every row.
main._sql1.ExecNonQuery2("Update oprators set Active=1 where opratorname = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex()))}));
// The reload runs after both updates, so it sees the newly active row.
mycode._getactiveopratorandshift();
mycode._newlog("Update oprators :"+BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex())));
_frm1.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("77733257","Error...",0);
 };
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_frm1 = new Form();
_listview1 = new ListViewWrapper();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"1");
_frm1.Show();
Common.LogImpl("77667716","List Oprator...",0);
try {
SQL.ResultSetWrapper _rs = main._sql1.ExecQuery("SELECT * FROM oprators");
while (_rs.NextRow()) {
// Logs columns 1 and 2 by position for each row; only opratorname is added to the list.
Common.LogImpl("77667721",_rs.GetString2(1)+"-"+_rs.GetString2(2),0);
_listview1.getItems().Add(_rs.GetString("opratorname"));
 }
;
// Index 0 is selected whether or not the query returned any rows.
_listview1.setSelectedIndex(0);
 } 
       catch (Exception e) {
			// Query errors are logged with their message; the form stays open with any names
			// already added.
			ba.setLastException(e);
Common.LogImpl("77667726","GetActiveOprator error"+Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
