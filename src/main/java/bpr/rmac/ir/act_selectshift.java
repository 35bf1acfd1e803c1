/*
 * Lets the user choose a shift from the fixed list A, B and C shown in _listview1. _show fills the
 * list and preselects the first item. _btnselect_click saves the choice to the settings file and
 * to the active operator row in _sql1, refreshes the cached operator and shift, logs the change
 * and closes the window. _btnback_click leaves without saving, reloading the formula and
 * restarting through _mycode.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class act_selectshift {
public static act_selectshift mostCurrent = new act_selectshift();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_selectshift", null);
public static Common __c;
public static JFX _fx;
public static Form _frm1;
public static ListViewWrapper _listview1;
/**
 * Holds the shift names; _show reads exactly indices 0 to 2 from it.
 */
public static List _lst;
public static dateutils _dateutils;
public static cssutils _cssutils;
public static main _main;
public static mycode _mycode;
public static checkweightmdl _checkweightmdl;
public static act_bachnumber _act_bachnumber;
public static act_materialsetting _act_materialsetting;
public static act_rebooting _act_rebooting;
public static act_selformulla _act_selformulla;
public static act_seloperator _act_seloperator;
public static act_selscallevel _act_selscallevel;
public static act_setdate _act_setdate;
public static act_setprinter _act_setprinter;
public static dbutils _dbutils;
public static externalprinter _externalprinter;
public static printermdl _printermdl;
public static showmenu _showmenu;
public static xuiviewsutils _xuiviewsutils;

static {
ba.loadHtSubs(act_selectshift.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_selectshift", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_listview1 = null;
_lst = null;
_dateutils = null;
_cssutils = null;
_main = null;
_mycode = null;
_checkweightmdl = null;
_act_bachnumber = null;
_act_materialsetting = null;
_act_rebooting = null;
_act_selformulla = null;
_act_seloperator = null;
_act_selscallevel = null;
_act_setdate = null;
_act_setprinter = null;
_dbutils = null;
_externalprinter = null;
_printermdl = null;
_showmenu = null;
_xuiviewsutils = null;
}

public static Class<?> getObject() {
return act_selectshift.class;
}
public static String  _btnback_click() throws Exception{
_main._setbazer(50);
_mycode._get_formula();
_mycode._startapp();
_frm1.Close();
return "";
}
public static String  _btnselect_click() throws Exception{
_main._setbazer(50);
try {
// store the shift in the settings file and on the active operator
_mycode._setsetting("bpr.dat","shift",BA.ObjectToString(_listview1.getSelectedItem()));
// For "B" the statement becomes Update oprators set shift='B' where Active=1, so every row with
// Active=1 gets the shift.
_main._sql1.ExecNonQuery("Update oprators set shift='"+Common.SmartStringFormatter("",(Object)(_listview1.getSelectedItem()))+"' where Active=1");
// Refreshes the operator and shift values _mycode keeps, so they match the update just made.
_mycode._getactiveopratorandshift();
// Reads the item at the selected index, which is the same value stored above.
_mycode._newlog("Update shift :"+BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex())));
_frm1.Close();
 } 
       catch (Exception e) {
			// On any failure the form stays open and only "Error..." is logged; steps done before
			// the failure, such as the settings write, are not undone.
			ba.setLastException(e);Common.LogImpl("76488073","Error...",0);
 };
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_frm1 = new Form();
_listview1 = new ListViewWrapper();
_lst = new List();
_lst = Common.ArrayToList(new String[]{"A","B","C"});
return "";
}
public static String  _show() throws Exception{
int _i = 0;
_frm1.Initialize(ba,"FRM1",480.0,320.0);
_frm1.getRootPane().LoadLayout(ba,"1");
_frm1.Show();
Common.LogImpl("76422532","List Oprator...",0);
try {
{
final int step18 = 1;
// The limit 2 is tied to the three entries of _lst; changing that list requires changing this
// limit as well.
final int limit18 = 2;
for (_i = 0 ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
_listview1.getItems().Add(_lst.Get(_i));
 }
};
// Preselecting index 0 gives _btnselect_click a selected item from the start.
_listview1.setSelectedIndex((int) (0));
 } 
       catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("76422539","Get Shift error" + Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
