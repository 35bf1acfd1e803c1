/*
 * Shows a window listing the printers held in main._lstprinter and saves the one the user picks.
 * _process_globals creates the form and list wrappers, and _show must run after it to lay out,
 * fill and preselect the list. Both click handlers close the window. _btnselect_click first stores
 * the choice in main._printername, writes it to the bpr.dat setting selectedPrinter and logs it.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ListViewWrapper;

public class act_setprinter {
	public static BA ba;
	static {
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_setprinter", null);
		ba.loadHtSubs(act_setprinter.class);
	}
public static Form _frm1 = null;
public static ListViewWrapper _listview1 = null;
public static String  _btnback_click() throws Exception{
main._setbazer(50);
_frm1.Close();
return "";
}
public static String  _btnselect_click() throws Exception{
try {
main._setbazer(50);
// the label printer that lp prints to, kept for the next start
main._printername = BA.ObjectToString(_listview1.getSelectedItem());
mycode._setsetting("bpr.dat","selectedPrinter",main._printername);
mycode._newlog("Update printer :"+main._printername);
_frm1.Close();
 }
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("78060420","Error...",0);
 };
return "";
}
public static String  _process_globals() throws Exception{
_frm1 = new Form();
_listview1 = new ListViewWrapper();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"1");
_frm1.Show();
Common.LogImpl("77995780","List Printer...",0);
// This runs before any item is added, and the loop below sets the index again once the items
// exist.
_listview1.setSelectedIndex((int) (0));
for (int _i = 0; _i < main._lstprinter.getSize(); _i++) {
_listview1.getItems().Add(main._lstprinter.Get(_i));
// select the printer in use, else the first
if (_i == 0 || main._lstprinter.Get(_i).equals(main._printername)) {
// For the list A, B, C with B in use, the index goes to 0 and then to 1. If no name matches, it
// stays at 0. If several match, the last match wins.
_listview1.setSelectedIndex(_i);
 };
 }
;
return "";
}
}
