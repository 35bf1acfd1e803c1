/*
 * Shows the device menu form. _process_globals creates it, and each _show reloads it from
 * L_ShowMenu. Its handlers go back, quit the program after logging the exit, or close the menu and
 * hand over to act_rebooting.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class showmenu {
	public static BA ba;
	static {
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.showmenu", null);
		ba.loadHtSubs(showmenu.class);
	}
public static Form _frm1 = null;
public static String  _btnback_click() throws Exception{
main._setbazer(50);
_frm1.Close();
return "";
}
public static String  _btnexit_click() throws Exception{
main._setbazer(50);
// This is logged first because ExitApplication ends the process and nothing after it runs.
mycode._newlog("Exit App from device menu");
Common.ExitApplication();
return "";
}
public static String  _btnreboot_click() throws Exception{
_frm1.Close();
act_rebooting._show();
return "";
}
public static String  _process_globals() throws Exception{
_frm1 = new Form();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_ShowMenu");
_frm1.Show();
Common.LogImpl("78192004","ShowMenu...",0);
return "";
}
}
