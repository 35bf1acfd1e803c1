/*
 * Lets the user change the scale level held in main._selscallevel in 500 gr steps and save it.
 * _show displays the current value. The add handler only steps while the value is below 5000, the
 * deg handler only while it is above 500, and both redraw the label. The save label writes the
 * value through mycode._setsetting under the key SelScalLevel, then closes the form.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class act_selscallevel {
	public static act_selscallevel mostCurrent = new act_selscallevel();
	public static BA ba;
	static {
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_selscallevel", null);
		ba.loadHtSubs(act_selscallevel.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_selscallevel", ba);
		}

	}
		public static Common __c = null;
public static JFX _fx = null;
public static Form _frm1 = null;
public static PaneWrapper.ConcretePaneWrapper _seldarsadpan = null;
public static LabelWrapper _txtselscallevel = null;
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
public static act_seloperator _act_seloperator = null;
public static act_setdate _act_setdate = null;
public static act_setprinter _act_setprinter = null;
public static dbutils _dbutils = null;
public static externalprinter _externalprinter = null;
public static printermdl _printermdl = null;
public static showmenu _showmenu = null;
public static xuiviewsutils _xuiviewsutils = null;
public static Class<?> getObject() {
return act_selscallevel.class;
}
public static String  _add1_click() throws Exception{
// raise the scale level in 500 gr steps, up to 5000 gr
if (main._selscallevel<5000) { 
main._setbazer(50);
main._selscallevel += 500;
_txtselscallevel.setText(BA.NumberToString(main._selscallevel)+" gr");
 };
return "";
}
public static String  _deg1_click() throws Exception{
// lower the scale level in 500 gr steps, down to 500 gr
if (main._selscallevel>500) { 
main._setbazer(50);
main._selscallevel -= 500;
_txtselscallevel.setText(BA.NumberToString(main._selscallevel)+" gr");
 };
return "";
}
public static String  _lblsave_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
main._setbazer(50);
// The value is stored as its number string. The step handlers already changed main._selscallevel,
// so closing without saving still leaves the changed value in memory.
mycode._setsetting("setting,dat","SelScalLevel",BA.NumberToString(main._selscallevel));
_frm1.Close();
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_frm1 = new Form();
_seldarsadpan = new PaneWrapper.ConcretePaneWrapper();
_txtselscallevel = new LabelWrapper();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_SelScalLevel");
_frm1.Show();
// Nothing here resets main._selscallevel; the form opens on whatever value main holds.
Common.LogImpl("77929860","SelScalLevel..."+BA.NumberToString(main._selscallevel)+" gr",0);
_txtselscallevel.setText(BA.NumberToString(main._selscallevel)+" gr");
return "";
}
}
