/*
 * Runs a full-screen keypad form that lets the user build a batch-number string one key at a time,
 * shown live in a label and saved to the "bachnumber" entry of "bpr.dat". _process_globals must
 * run first to create the form and view wrappers; _show then opens a 480x320 form, loads the
 * stored value (or "-") and hides the second key panel. Every key handler edits the shared static
 * _bachnumber and rewrites _lblbach with the whole string, and two handlers show or hide _pane2 to
 * switch key sets. _lblselect_mouseclicked saves the string and closes the form, while
 * _lblback_mouseclicked closes it without saving after calling into _mycode.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * All state and handlers are static, so one form and one entered string exist per process, shared
 * by every caller of this class.
 */
public class act_bachnumber {
	/**
	 * The instance holds no data of its own; it only gives callers an object handle for this
	 * class.
	 */
	public static act_bachnumber mostCurrent = new act_bachnumber();
	public static BA ba;
	static {
		// The process-level BA for this module is bound to the package name and this class's full
		// name.
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_bachnumber", null);
		// Event subs are looked up on ba by name, so the handler method names below must match the
		// event names the layout and views raise.
		ba.loadHtSubs(act_bachnumber.class);
		// Running inside the debug shell: announce the module to it.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			// SHELL is raised before CREATE so the shell knows its mode before it receives this
			// module's name and its ba.
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_bachnumber", ba);
		}
		
	}
	/**
	 * Returns the class itself rather than an instance, because all members are static.
	 */
	public static Class<?> getObject() {
		return act_bachnumber.class;
	}
public static Common __c = null;
public static JFX _fx = null;
public static Form _frm1 = null;
/**
 * Text entered so far, written by every key handler and read by the save handler; it is "" until
 * _show replaces it with the stored value.
 */
public static String _bachnumber = "";
public static LabelWrapper _lblbach = null;
public static ButtonWrapper _btnrmove = null;
public static ButtonWrapper _btn0 = null;
public static ButtonWrapper _btndot = null;
public static ButtonWrapper _btn7 = null;
public static ButtonWrapper _btn8 = null;
public static ButtonWrapper _btn9 = null;
public static ButtonWrapper _btn6 = null;
public static ButtonWrapper _btn5 = null;
public static ButtonWrapper _btn4 = null;
public static ButtonWrapper _btn1 = null;
public static ButtonWrapper _btn2 = null;
public static ButtonWrapper _btn3 = null;
public static ButtonWrapper _btnx = null;
public static ButtonWrapper _btny = null;
public static ButtonWrapper _btnj = null;
public static ButtonWrapper _btnh = null;
public static ButtonWrapper _btng = null;
public static ButtonWrapper _btnd = null;
public static ButtonWrapper _btne = null;
public static ButtonWrapper _btnf = null;
public static ButtonWrapper _btnc = null;
public static ButtonWrapper _btnb = null;
public static ButtonWrapper _btna = null;
/**
 * Panel holding the second key set; _show hides it, and the two change handlers toggle its
 * visibility.
 */
public static PaneWrapper.ConcretePaneWrapper _pane2 = null;
public static ButtonWrapper _buttonl = null;
public static ButtonWrapper _buttonk = null;
public static ButtonWrapper _buttonj = null;
public static ButtonWrapper _buttonm = null;
public static ButtonWrapper _buttonn = null;
public static ButtonWrapper _buttono = null;
public static ButtonWrapper _buttonr = null;
public static ButtonWrapper _buttonq = null;
public static ButtonWrapper _buttonp = null;
public static ButtonWrapper _buttons = null;
public static ButtonWrapper _buttont = null;
public static ButtonWrapper _buttonu = null;
public static ButtonWrapper _buttonclear2 = null;
public static ButtonWrapper _btnchange1 = null;
public static ButtonWrapper _buttondot = null;
public static ButtonWrapper _buttonb = null;
public static ButtonWrapper _buttonc = null;
public static ButtonWrapper _buttond = null;
public static ButtonWrapper _buttona = null;
public static ButtonWrapper _buttonz = null;
public static ButtonWrapper _buttony = null;
public static ButtonWrapper _buttonv = null;
public static ButtonWrapper _buttonw = null;
public static ButtonWrapper _buttonx = null;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static mycode _mycode = null;
public static checkweightmdl _checkweightmdl = null;
public static act_materialsetting _act_materialsetting = null;
public static act_rebooting _act_rebooting = null;
public static act_selectshift _act_selectshift = null;
public static act_selformulla _act_selformulla = null;
public static act_seloperator _act_seloperator = null;
public static act_selscallevel _act_selscallevel = null;
public static act_setdate _act_setdate = null;
public static act_setprinter _act_setprinter = null;
public static dbutils _dbutils = null;
public static externalprinter _externalprinter = null;
public static printermdl _printermdl = null;
public static showmenu _showmenu = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Each digit, letter and dot handler follows this pattern: call _main._setbazer with 50, append
 * one fixed character, then put the whole string on the label. No length limit or format check
 * applies, so "12" becomes "120" after this key.
 */
public static String _btn0_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"0";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn1_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"1";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn2_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"2";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn3_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"3";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn4_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"4";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn5_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"5";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn6_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"6";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn7_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"7";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn8_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"8";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btn9_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"9";
_lblbach.setText(_bachnumber);
return "";
}
/**
 * Letter keys exist as two sets, _btn* and _button*, and the same letter from either set appends
 * the same character.
 */
public static String _btna_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"A";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btnb_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"B";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btnc_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"C";
_lblbach.setText(_bachnumber);
return "";
}
/**
 * Hiding _pane2 returns to the first key set; _btnchange2_click below does the reverse.
 */
public static String _btnchange1_click() throws Exception{
_main._setbazer(50);
_pane2.setVisible(__c.False);
return "";
}
public static String _btnchange2_click() throws Exception{
_main._setbazer(50);
_pane2.setVisible(__c.True);
return "";
}
public static String _btnd_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"D";
_lblbach.setText(_bachnumber);
return "";
}
/**
 * The dot is appended like any other character, so several dots can appear in the string.
 */
public static String _btndot_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+".";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btne_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"E";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btnf_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"F";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btng_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"G";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btnh_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"H";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btnj_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"J";
_lblbach.setText(_bachnumber);
return "";
}
/**
 * Deletes the last character, so "A1." becomes "A1". The length guard keeps substring(0, -1) from
 * throwing on an empty string, and an empty string also skips the _setbazer call and the label
 * update.
 */
public static String _btnrmove_click() throws Exception{
if (_bachnumber.length()>0) { 
_main._setbazer(50);
_bachnumber = _bachnumber.substring((int) (0),(int) (_bachnumber.length()-1));
_lblbach.setText(_bachnumber);
 };
return "";
}
public static String _btnx_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"X";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btny_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"Y";
_lblbach.setText(_bachnumber);
return "";
}
public static String _btnz_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"Z";
_lblbach.setText(_bachnumber);
return "";
}
/**
 * This set repeats the letters of the _btn* set, so both layouts' key names resolve to working
 * handlers.
 */
public static String _buttona_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"A";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonb_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"B";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonc_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"C";
_lblbach.setText(_bachnumber);
return "";
}
/**
 * Behaves exactly like _btnrmove_click, including the empty-string guard.
 */
public static String _buttonclear2_click() throws Exception{
if (_bachnumber.length()>0) { 
_main._setbazer(50);
_bachnumber = _bachnumber.substring((int) (0),(int) (_bachnumber.length()-1));
_lblbach.setText(_bachnumber);
 };
return "";
}
public static String _buttond_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"D";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttondot_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+".";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonj_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"J";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonk_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"K";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonl_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"L";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonm_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"M";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonn_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"N";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttono_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"O";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonp_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"P";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonq_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"Q";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonr_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"R";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttons_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"S";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttont_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"T";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonu_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"U";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonv_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"V";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonw_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"W";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonx_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"X";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttony_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"Y";
_lblbach.setText(_bachnumber);
return "";
}
public static String _buttonz_click() throws Exception{
_main._setbazer(50);
_bachnumber = _bachnumber+"Z";
_lblbach.setText(_bachnumber);
return "";
}
/**
 * Uses 100 rather than the keys' 50 for _setbazer. The entered string is not saved here, so the
 * stored value is unchanged, though the static _bachnumber keeps the edits until the next _show
 * reloads it.
 */
public static String _lblback_mouseclicked(NodeWrapper.MouseEventWrapper _e) throws Exception{
_main._setbazer(100);
// _get_formula is called before _startapp, and both are called before the form closes.
_mycode._get_formula();
_mycode._startapp();
_frm1.Close();
return "";
}
/**
 * Saves the entered string and closes the form; an empty string is saved as is, since no check is
 * made.
 */
public static String _lblselect_mouseclicked(NodeWrapper.MouseEventWrapper _e) throws Exception{
_main._setbazer(100);
try {
// The log entry is written before the save, so it records the value even if the save then fails.
_mycode._newlog("Update bachnumber from lcd :"+_bachnumber);
// Writes to the same file and key that _show reads, so the next _show displays this value.
_mycode._setsetting("bpr.dat","bachnumber",_bachnumber);
// Close is inside the try, so if logging or saving throws, the form stays open and the user can
// try again.
_frm1.Close();
 } 
       catch (Exception e) {
			// The failure is only recorded on ba and logged as "Error..."; the user sees no
			// message, and the method still returns "".
			ba.setLastException(e);Common.LogImpl("72555911","Error...",0);
 } 
return "";
}
/**
 * Creates fresh wrapper objects and resets the string to "". This must run before _show, because
 * _show calls Initialize on _frm1 and setVisible on _pane2, which are null until set here.
 */
public static String  _process_globals() throws Exception{
_btnchange1 = new ButtonWrapper();
_pane2 = new PaneWrapper.ConcretePaneWrapper();
_fx = new JFX();
_frm1 = new Form();
_buttonclear2 = new ButtonWrapper();
_buttondot = new ButtonWrapper();
_bachnumber = "";
_lblbach = new LabelWrapper();
_btnrmove = new ButtonWrapper();
_btn0 = new ButtonWrapper();
_btndot = new ButtonWrapper();
_btn7 = new ButtonWrapper();
_btn8 = new ButtonWrapper();
_btn9 = new ButtonWrapper();
_btn6 = new ButtonWrapper();
_btn5 = new ButtonWrapper();
_btn4 = new ButtonWrapper();
_btn1 = new ButtonWrapper();
_btn2 = new ButtonWrapper();
_btn3 = new ButtonWrapper();
_btnx = new ButtonWrapper();
_btny = new ButtonWrapper();
_btnj = new ButtonWrapper();
_btnh = new ButtonWrapper();
_btng = new ButtonWrapper();
_btnd = new ButtonWrapper();
_btne = new ButtonWrapper();
_btnf = new ButtonWrapper();
_btnc = new ButtonWrapper();
_btnb = new ButtonWrapper();
_btna = new ButtonWrapper();
_buttonl = new ButtonWrapper();
_buttonk = new ButtonWrapper();
_buttonj = new ButtonWrapper();
_buttonm = new ButtonWrapper();
_buttonn = new ButtonWrapper();
_buttono = new ButtonWrapper();
_buttonr = new ButtonWrapper();
_buttonq = new ButtonWrapper();
_buttonp = new ButtonWrapper();
_buttons = new ButtonWrapper();
_buttont = new ButtonWrapper();
_buttonu = new ButtonWrapper();
_buttonv = new ButtonWrapper();
_buttonw = new ButtonWrapper();
_buttonx = new ButtonWrapper();
_buttona = new ButtonWrapper();
_buttonb = new ButtonWrapper();
_buttonc = new ButtonWrapper();
_buttond = new ButtonWrapper();
_buttonz = new ButtonWrapper();
_buttony = new ButtonWrapper();
return "";
}
public static String  _show() throws Exception{
// The form is sized 480 by 320 and raises its events under the name "FRM1".
_frm1.Initialize(ba,"FRM1",(double) (480),(double) (320));
// The layout is loaded before Show and before the label is written, so the views are in place when
// _lblbach and _pane2 are used below.
_frm1.getRootPane().LoadLayout(ba,"L_Bach");
_frm1.Show();
Common.LogImpl("72490372","BachNumber...",0);
// Reads the saved value, with "-" as the default when none exists. With no saved value the label
// shows "-", and pressing 5 then gives "-5", because the key handlers append to whatever is
// loaded.
_bachnumber = _mycode._getsetting("bpr.dat","bachnumber","-");
Common.LogImpl("72490374",_bachnumber,0);
_lblbach.setText(_bachnumber);
// _pane2 is hidden on each show, so the keypad always opens on the first key set even if it was
// left on the second.
_pane2.setVisible(__c.False);
return "";
}
}
