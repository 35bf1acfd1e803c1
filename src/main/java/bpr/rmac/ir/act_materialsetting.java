/*
 * Shows a window listing the materials of the current formula, one panel per entry of
 * _mycode._kalalist_formul, in the custom list view _clv1. _process_globals must run before _show,
 * because it creates _fx, _frm1 and _clv1, which the static block leaves null. Both close handlers
 * run the same steps in the same order, so the back label and the pane behave alike.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

public class act_materialsetting {
public static act_materialsetting mostCurrent = new act_materialsetting();
/**
 * One BA context for this module, fixed by package and class name; the static block registers this
 * class's subs on it.
 */
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_materialsetting", null);
public static Common __c;
public static JFX _fx;
public static Form _frm1;
public static customlistview _clv1;
public static dateutils _dateutils;
public static cssutils _cssutils;
public static main _main;
public static mycode _mycode;
public static checkweightmdl _checkweightmdl;
public static act_bachnumber _act_bachnumber;
public static act_rebooting _act_rebooting;
public static act_selectshift _act_selectshift;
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
ba.loadHtSubs(act_materialsetting.class);
// The SHELL and CREATE events, which hand the module its own ba, are raised only when the BA is a
// shell-style one.
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_materialsetting", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_clv1 = null;
_dateutils = null;
_cssutils = null;
_main = null;
_mycode = null;
_checkweightmdl = null;
_act_bachnumber = null;
_act_rebooting = null;
_act_selectshift = null;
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
return act_materialsetting.class;
}
/**
 * Calls _setbazer(50), reloads the formula and restarts through _mycode, then closes the window;
 * _pane1_mouseclicked repeats these steps.
 */
public static String  _lblback_click() throws Exception{
_main._setbazer(50);
_mycode._get_formula();
_mycode._startapp();
_frm1.Close();
return "";
}
public static String  _pane1_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
_main._setbazer(50);
_mycode._get_formula();
_mycode._startapp();
_frm1.Close();
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_frm1 = new Form();
_clv1 = new customlistview();
return "";
}
public static String  _show() throws Exception{
cls_recmaterialsetting _p = null;
// Width 480 and height 320 go through DipToCurrent, so the window scales with screen density.
_frm1.Initialize(ba,"FRM1",(double) (Common.DipToCurrent(480)),(double) (Common.DipToCurrent(320)));
_frm1.getRootPane().LoadLayout(ba,"L_Materialsettinag");
_frm1.Show();
Common.LogImpl("75963780","List Materials...",0);
try {
// one panel per material of the current formula
{
final int step7 = 1;
// With an empty formula list the limit is -1 and no panel is added; with 3 materials i runs 0, 1,
// 2.
final int limit7 = (int) (_mycode._kalalist_formul.getSize()-1);
for (int i = (int) (0); (step7 > 0 && i <= limit7) || (step7 < 0 && i >= limit7); i = ((int)(0 + i + step7))) {
_p = new cls_recmaterialsetting();
// Each entry is cast to mycode._material_; an entry of another type throws and ends the loop.
_p._initialize(ba,(mycode._material_)(_mycode._kalalist_formul.Get(i)));
// The panel becomes the row's view, and the cls_recmaterialsetting object is stored as the row's
// value.
_clv1._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p._getpanel().getObject())),_p);
 }
};
 } 
       catch (Exception e) {
			// Any failure stops the listing, keeps the rows already added and only logs the
			// message; the window stays open.
			ba.setLastException(e);Common.LogImpl("75963788","GetActiveOprator error" + Common.LastException(ba).getMessage(),0);};
return "";
}
}
