/*
 * Lets the user pick the active formula and adjust a percentage value in a 480x320 form. _show
 * loads every fname from formulaslist into the list view, preselects the row whose idf matches
 * mycode._formuaid, and resets main._darsad to 100. The add/deg handlers then shift main._darsad
 * by 1, 5 or 10 and redisplay it. The up/down labels and the list's own selection event all move
 * the shared _act index, which wraps at either end. Saving runs a resumable routine that clears
 * Active on every row, sleeps, sets Active on the selected fname, closes the form and calls
 * mycode._startapp.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class act_selformulla {
	public static act_selformulla mostCurrent = new act_selformulla();
	public static BA ba;
	static {
		// ba is created once, when the class loads; the ShellBA branch only runs when ba's runtime
		// class name ends with ShellBA, and then raises the SHELL and CREATE events.
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_selformulla", null);
		ba.loadHtSubs(act_selformulla.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_selformulla", ba);
		}

	}
		public static Common __c = null;
public static JFX _fx = null;
public static Form _frm1 = null;
public static ListViewWrapper _listview1 = null;
public static PaneWrapper.ConcretePaneWrapper _seldarsadpan = null;
public static LabelWrapper _txtdarsad = null;
public static LabelWrapper _lblupf = null;
public static LabelWrapper _lbldwnf = null;
/**
 * Row counter used only while _show walks the result set, so each row's counter value equals its
 * index in the list view.
 */
public static int _ind = 0;
// index of the selected (active) formula in the list
public static int _act = 0;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static mycode _mycode = null;
public static checkweightmdl _checkweightmdl = null;
public static act_bachnumber _act_bachnumber = null;
public static act_materialsetting _act_materialsetting = null;
public static act_rebooting _act_rebooting = null;
public static act_selectshift _act_selectshift = null;
public static act_seloperator _act_seloperator = null;
public static act_selscallevel _act_selscallevel = null;
public static act_setdate _act_setdate = null;
public static act_setprinter _act_setprinter = null;
public static dbutils _dbutils = null;
public static externalprinter _externalprinter = null;
public static printermdl _printermdl = null;
public static showmenu _showmenu = null;
public static xuiviewsutils _xuiviewsutils = null;
public static Class<?> getObject() {
return act_selformulla.class;
}
/**
 * main._darsad lives in main, so the adjusted value is shared with other modules. After _show sets
 * 100, add10 then deg1 leave it at 109 and the label reads 109%.
 */
public static String  _add1_click() throws Exception{
main._setbazer(50);
main._darsad++;
_txtdarsad.setText(BA.NumberToString(main._darsad)+"%");
return "";
}
public static String  _add10_click() throws Exception{
main._setbazer(50);
main._darsad += 10;
_txtdarsad.setText(BA.NumberToString(main._darsad)+"%");
return "";
}
public static String  _add5_click() throws Exception{
main._setbazer(50);
main._darsad += 5;
_txtdarsad.setText(BA.NumberToString(main._darsad)+"%");
return "";
}
/**
 * Only reveals the percentage pane that _show hides; it changes no value.
 */
public static String  _btnselect_click() throws Exception{
main._setbazer(50);
_seldarsadpan.setVisible(true);
return "";
}
/**
 * None of the add/deg handlers checks a range; the value just accumulates from whatever it holds.
 */
public static String  _deg1_click() throws Exception{
main._setbazer(50);
main._darsad--;
_txtdarsad.setText(BA.NumberToString(main._darsad)+"%");
return "";
}
public static String  _deg10_click() throws Exception{
main._setbazer(50);
main._darsad -= 10;
_txtdarsad.setText(BA.NumberToString(main._darsad)+"%");
return "";
}
public static String  _deg5_click() throws Exception{
main._setbazer(50);
main._darsad -= 5;
_txtdarsad.setText(BA.NumberToString(main._darsad)+"%");
return "";
}
public static String  _lblback_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
main._setbazer(50);
_frm1.Close();
return "";
}
public static String  _lbldwnf_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// move the selection down, wrapping around to the first item
if (_act<_listview1.getItems().getSize()-1) { 
_act++;
 }else {
_act = 0;
 };
_listview1.setSelectedIndex(_act);
// ScrollTo keeps the newly selected row visible.
_listview1.ScrollTo(_act);
return "";
}
public static void  _lblsavedarsad_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// The routine runs until its first Sleep and returns there; the rest runs later, when ba resumes
// it.
ResumableSub_lblSaveDarsad_MouseClicked rsub = new ResumableSub_lblSaveDarsad_MouseClicked(null,_eventdata);
rsub.resume(ba, null);
}
/**
 * State machine for the save, where each resume call runs from the current state until a return.
 * catchState 5 covers the database and sleep steps, so an exception there is routed to state 5,
 * which logs "Error..." and ends. When catchState is 0, exceptions are rethrown.
 */
public static class ResumableSub_lblSaveDarsad_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblSaveDarsad_MouseClicked(act_selformulla parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
/**
 * The one shown construction passes null here, and resume never reads it.
 */
act_selformulla parent;
NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
// clear the active flag, wait, then mark the selected formula as active
state = 6;
this.catchState = 5;
main._setbazer(50);
main._sql1.ExecNonQuery("Update formulaslist set Active=0 ");
// Sleep schedules a resume after 500 ms, and state 7 tells resume where to continue; the return
// hands control back until then.
Common.Sleep(ba,this,500);
this.state = 7;
return;
case 7:
this.state = 6;
// The selected item is read again after the sleep, so the selection at that moment decides which
// fname becomes active.
_mycode._newlog("Change Active formula :"+BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex())));
// The fname is a bound parameter; every row with that fname gets Active=1.
main._sql1.ExecNonQuery2("Update formulaslist set Active=1 where fname = ?",Common.ArrayToList(new Object[]{BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex()))}));
Common.LogImpl("77208967",BA.ObjectToString(_listview1.getItems().Get(_listview1.getSelectedIndex())),0);
// The form is closed before mycode._startapp runs.
_frm1.Close();
mycode._startapp();
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("77208971","Error...",0);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
      } catch (Exception e) {
        // catchState 0 means no handler covers the current state, so the exception propagates to
        // whoever called resume.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
      }
    }
    }
}
public static String  _lblupf_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// move the selection up, wrapping around to the last item
if (_act>0) { 
_act--;
 }else {
_act = _listview1.getItems().getSize()-1;
 };
_listview1.setSelectedIndex(_act);
_listview1.ScrollTo(_act);
return "";
}
public static String  _listview1_selectedindexchanged(int _index) throws Exception{
main._setbazer(50);
Common.LogImpl("77405570",BA.NumberToString(_index),0);
// up and down go on from the item the user clicked
_act = _index;
return "";
}
public static String  _mainform_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
Common.LogImpl("77274497","MainForm_MouseClicked",0);
return "";
}
/**
 * Creates fresh wrapper objects and zeroes _ind and _act.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_frm1 = new Form();
_listview1 = new ListViewWrapper();
_seldarsadpan = new PaneWrapper.ConcretePaneWrapper();
_txtdarsad = new LabelWrapper();
_lblupf = new LabelWrapper();
_lbldwnf = new LabelWrapper();
_ind = 0;
_act = 0;
return "";
}
/**
 * _ind restarts at 0 on each show. _act keeps its earlier value when no row's idf equals
 * mycode._formuaid.
 */
public static String  _show() throws Exception{
_ind = 0;
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_SelFormul");
_frm1.Show();
Common.LogImpl("76684677","List Oprator...",0);
// Reset to 100 every time the form opens, which discards earlier adjustments.
main._darsad = 100;
_txtdarsad.setText(BA.NumberToString(main._darsad)+"%");
// the percentage pane is hidden by default
_seldarsadpan.setVisible(Common.False);
try {
SQL.ResultSetWrapper _rs = main._sql1.ExecQuery("SELECT * FROM formulaslist");
while (_rs.NextRow()) {
Common.LogImpl("76684685",_rs.GetString("fname"),0);
_listview1.getItems().Add(_rs.GetString("fname"));
// remember the position of the current formula
if (mycode._formuaid==Double.parseDouble(_rs.GetString("idf"))) { 
_act = _ind;
 };
_ind++;
 }
;
// The selection is applied once, after the loop, using the matched position or the kept _act.
_listview1.setSelectedIndex(_act);
_listview1.ScrollTo(_act);
 } 
       catch (Exception e) {
			// The error is logged with the exception message; the form stays open with whatever
			// rows were already added.
			ba.setLastException(e);
Common.LogImpl("76684695","GetActiveOprator error"+Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
