/*
 * Builds a label image for the active material and sends it to the printer named in
 * _main._printername. _print runs as a resumable state machine: it returns at once when that name
 * has fewer than 4 characters, fills a 480x360 form from the L_EPrint layout with the material's
 * name, code, current date and time and a weight text, then pauses 200 ms. After the pause it
 * rotates _pane1, writes a snapshot of the form's root pane to label.png in the app folder and
 * starts lp through a Shell whose events arrive in the two sh2 handlers. The static views must be
 * created by _process_globals before _print runs, and each print overwrites the material's Date1
 * and time1.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class externalprinter {
public static externalprinter mostCurrent = new externalprinter();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.externalprinter", null);
static {
		ba.loadHtSubs(externalprinter.class);
	if (ba.getClass().getName().endsWith("ShellBA")) {
		
		// In shell mode the module announces itself by raising SHELL and then CREATE with its full
		// name and BA.
		ba.raiseEvent2(null, true, "SHELL", false);
		ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.externalprinter", ba);
	}
}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _frm1 = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pane1 = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblweight = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lbltime = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lbldate = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblpack = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblname = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static bpr.rmac.ir.main _main = null;
public static bpr.rmac.ir.mycode _mycode = null;
public static bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public static bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
public static bpr.rmac.ir.act_materialsetting _act_materialsetting = null;
public static bpr.rmac.ir.act_rebooting _act_rebooting = null;
public static bpr.rmac.ir.act_selectshift _act_selectshift = null;
public static bpr.rmac.ir.act_selformulla _act_selformulla = null;
public static bpr.rmac.ir.act_seloperator _act_seloperator = null;
public static bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public static bpr.rmac.ir.act_setdate _act_setdate = null;
public static bpr.rmac.ir.act_setprinter _act_setprinter = null;
public static bpr.rmac.ir.dbutils _dbutils = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.showmenu _showmenu = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return externalprinter.class;
}

public static void _print(boolean _negative) throws Exception{
new ResumableSub_print(null,_negative).resume(ba, null);
}
/**
 * Holds the locals of one print run so they survive the 200 ms pause; state selects the next step
 * and catchState the step to jump to on an exception.
 */
public static class ResumableSub_print extends BA.ResumableSub {
public ResumableSub_print(bpr.rmac.ir.externalprinter parent,boolean _negative) {
this.parent = parent;
this._negative = _negative;
}
bpr.rmac.ir.externalprinter parent;
boolean _negative;
String _w = "";
anywheresoftware.b4j.object.JavaObject _jo = null;
String _fn = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4j.objects.Shell _shl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        // Each case sets the next state and leaves the switch with break, so the loop runs that
        // next case; returning from resume suspends the run, and state -1 ends it.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// A printer name such as "lp1" (3 characters) sends the run to state 3, which returns and ends it
// without printing.
if (parent._main._printername.length()<4) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
return;

case 4:
this.state = 21;
// From here through state 22 any exception is routed to state 20.
this.catchState = 20;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 20;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
parent._frm1.Initialize(ba,"FRM1",480.0,360.0);
parent._frm1.getRootPane().LoadLayout(ba,"L_EPrint");
anywheresoftware.b4a.keywords.Common.LogImpl("714876682","Print External...",0);
parent._lblname.setText(parent._mycode._activemterial.materialName);
parent._lblpack.setText("Number: "+parent._mycode._activemterial.code+" Packages");
// Date1 and time1 are written back into the shared material object, so they hold this print's
// moment after the call.
parent._mycode._activemterial.Date1 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._mycode._activemterial.time1 = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._lbldate.setText(" Date:"+parent._mycode._activemterial.Date1.replace("-","/"));
parent._lbltime.setText(" Time:"+parent._mycode._activemterial.time1);
_w = "";
anywheresoftware.b4a.keywords.Common.LogImpl("714876690",BA.ObjectToString(_negative),0);
if (true) break;

case 7:
this.state = 18;
// A negative request prints the material's target as the weight, marked with an asterisk;
// otherwise the measured _mycode._pweight is shown as it is.
if (_negative) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// Targets above _main._selscallevel switch to kilograms, e.g. target 2500 with level 1000 gives
// 2500/1000 = 2.5, shown as "2.500 Kg"; target 800 gives "800.000 gr".
if (parent._mycode._activemterial.target>parent._main._selscallevel) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// NumberFormat2 with at least 1 integer digit, exactly 3 decimals and no grouping, so 12500 g
// prints as "12.500 Kg" rather than with a separator.
_w = anywheresoftware.b4a.keywords.Common.NumberFormat2(parent._mycode._activemterial.target/(double)1000,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+" Kg";
 if (true) break;

case 14:
this.state = 15;
_w = anywheresoftware.b4a.keywords.Common.NumberFormat2(parent._mycode._activemterial.target,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+" gr";
 if (true) break;

case 15:
this.state = 18;
parent._lblweight.setText("Weight:*"+_w);
 if (true) break;

case 17:
this.state = 18;
parent._lblweight.setText("Weight: "+parent._mycode._pweight);
 if (true) break;

case 18:
this.state = 21;
// Sleep registers this run to be resumed after 200 ms and the return hands control back; the next
// call to resume continues at state 22.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 22;
return;
case 22:
this.state = 21;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(parent._pane1.getObject()));
// turn the label pane upside down before taking the snapshot
_jo.RunMethod("setRotate",new Object[]{180.0});
_fn = "label.png";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened without append, so each print replaces the previous label.png.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fn,anywheresoftware.b4a.keywords.Common.False);
parent._frm1.getRootPane().Snapshot().WriteToStream(_out.getObject());
_out.Close();
// lp is given the absolute path, not the bare file name.
_fn = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fn);
anywheresoftware.b4a.keywords.Common.LogImpl("714876718",_fn,0);
// send the image to the configured printer through lp
_shl = new anywheresoftware.b4j.objects.Shell();
_shl.Initialize("sh2","lp",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-d",parent._main._printername,_fn}));
// A timeout of -1 lets lp run without a time limit; completion is reported to
// _sh2_processcompleted.
_shl.Run(ba,(int) (-1));
 if (true) break;

case 20:
this.state = 21;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("714876726",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
// The stream is closed only if it was opened before the failure, and the form is closed after a
// failure.
if (_out != null && _out.IsInitialized()) _out.Close();
parent._frm1.Close();
 if (true) break;

case 21:
this.state = -1;
this.catchState = 0;
if (true) break;
}
    } catch (Exception e) {
        // With no catch target the exception propagates to the caller; otherwise it is stored for
        // LastException and the loop resumes at the catch state.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
    }
}
}
}
/**
 * Creates the module's form, pane and label wrappers; _print uses all of them.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_frm1 = new anywheresoftware.b4j.objects.Form();
_pane1 = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_lblweight = new anywheresoftware.b4j.objects.LabelWrapper();
_lbltime = new anywheresoftware.b4j.objects.LabelWrapper();
_lbldate = new anywheresoftware.b4j.objects.LabelWrapper();
_lblpack = new anywheresoftware.b4j.objects.LabelWrapper();
_lblname = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
/**
 * Only the success flag is logged; exit code, stdout and stderr are not examined.
 */
public static String  _sh2_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("714942209",BA.ObjectToString(_success),0);
return "";
}
/**
 * Logs a fixed marker; the stderr bytes themselves are not read.
 */
public static String  _sh2_stderr(byte[] _buffer,int _length) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("715007745","sh2_StdErr",0);
return "";
}
}
