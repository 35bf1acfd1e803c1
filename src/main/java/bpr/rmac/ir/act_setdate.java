/*
 * Lets the user set the system clock from a 480x320 form. _process_globals must first create the
 * shared _frm1 and _txtdate. _show then loads the L_SetDate layout and fills the field with the
 * current date and time. Saving runs date -s with the edited text under the event name js, and
 * _js_processcompleted follows up once that command ends.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextFieldWrapper;

public class act_setdate {
	public static BA ba;
	static {
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_setdate", null);
		// The sub table loaded here routes events to these methods by name: the js prefix given to
		// the shell on save lands in _js_processcompleted.
		ba.loadHtSubs(act_setdate.class);
	}
public static Form _frm1 = null;
public static TextFieldWrapper _txtdate = null;
public static String  _js_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
// stderr is logged on every completion, whether or not it succeeded.
Common.LogImpl("78126081",_stderr,0);
// the new system time goes to the hardware clock too
if (_success) {
Shell _sh = new Shell();
_sh.InitializeDoNotHandleQuotes("jsh","hwclock",Common.ArrayToList(new String[]{"-w"}));
_sh.Run(ba,-1L);
 };
return "";
}
public static String  _lblback_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
main._setbazer(50);
_frm1.Close();
return "";
}
public static String  _lblsave_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
String _strcode = "";
main._setbazer(50);
// the same text as the remote setdate command: 2024-01-31 10:20:00
_strcode = mycode._fa2en(_txtdate.getText().replace("/","-"));
mycode._newlog("Set Date to "+_strcode);
Shell _sh = new Shell();
_sh.InitializeDoNotHandleQuotes("js","date",Common.ArrayToList(new String[]{"-s",_strcode}));
_sh.Run(ba,-1L);
// Run returns at once, so the form closes before date has finished.
_frm1.Close();
return "";
}
public static String  _process_globals() throws Exception{
_frm1 = new Form();
_txtdate = new TextFieldWrapper();
return "";
}
public static String  _show() throws Exception{
_frm1.Initialize(ba,"FRM1",480,320);
_frm1.getRootPane().LoadLayout(ba,"L_SetDate");
_frm1.Show();
Common.LogImpl("78060548","SetDate...",0);
_txtdate.setText(Common.DateTime.Date(Common.DateTime.getNow())+" "+Common.DateTime.Time(Common.DateTime.getNow()));
return "";
}
}
