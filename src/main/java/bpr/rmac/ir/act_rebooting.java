/*
 * Shows a reboot window, calls _main._setbazer(500) three times one second apart, then runs the
 * external reboot command. _show starts a resumable state machine: each Sleep returns from resume,
 * and the next call continues at the stored state, so the window stays responsive between signals.
 * _js_processcompleted receives the command's result through the "js" event prefix.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.Shell;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class act_rebooting {
public static act_rebooting mostCurrent = new act_rebooting();
public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.act_rebooting", null);
public static Common __c;
public static JFX _fx;
public static Form _frm1;
public static dateutils _dateutils;
public static cssutils _cssutils;
public static main _main;
public static mycode _mycode;
public static checkweightmdl _checkweightmdl;
public static act_bachnumber _act_bachnumber;
public static act_materialsetting _act_materialsetting;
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
ba.loadHtSubs(act_rebooting.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.act_rebooting", ba);
}
__c = null;
_fx = null;
_frm1 = null;
_dateutils = null;
_cssutils = null;
_main = null;
_mycode = null;
_checkweightmdl = null;
_act_bachnumber = null;
_act_materialsetting = null;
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
return act_rebooting.class;
}
/**
 * Only stderr is logged; the success flag, exit code and stdout are ignored.
 */
public static String  _js_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
Common.LogImpl("76291457",_stderr,0);
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_frm1 = new Form();
return "";
}
public static void  _show() throws Exception{
// The sub gets a null parent, yet its cases still reach _frm1 and _main, because static fields are
// resolved by class, not by instance.
ResumableSub_SHOW rsub = new ResumableSub_SHOW(null);
rsub.resume(ba, null);
}
public static class ResumableSub_SHOW extends BA.ResumableSub {
public ResumableSub_SHOW(act_rebooting parent) {
this.parent = parent;
}
act_rebooting parent;
Shell _sh = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State starts at 0. Each case first sets it to -1, so an unplanned resume ends the sub,
        // and sets the next state just before Sleep returns.
        switch (state) {
            case -1:
return;

case 0:
// three buzzer signals one second apart, then the reboot command
this.state = -1;
// A fixed 480 by 320 size, not passed through DipToCurrent.
parent._frm1.Initialize(ba,"FRM1",480.0,320.0);
parent._frm1.getRootPane().LoadLayout(ba,"L_Rebooting");
parent._frm1.Show();
parent._main._setbazer(500);
Common.Sleep(ba,this,1000);
this.state = 1;
return;
case 1:
this.state = -1;
parent._main._setbazer(500);
Common.Sleep(ba,this,1000);
this.state = 2;
return;
case 2:
this.state = -1;
parent._main._setbazer(500);
Common.Sleep(ba,this,1000);
this.state = 3;
return;
case 3:
this.state = -1;
_sh = new Shell();
// The event prefix "js" routes completion to _js_processcompleted; the executable is "reboot",
// with a single empty-string argument, and quotes in arguments are passed on unchanged.
_sh.InitializeDoNotHandleQuotes("js","reboot",Common.ArrayToList(new String[]{""}));
// A timeout of -1 sets no time limit; Run returns at once, and completion arrives later as an
// event.
_sh.Run(ba,-1L);
 // Leaves the switch with state still -1, so the next loop pass returns and the sub ends.
 if (true) break;

default:
 if (true) break;
            }
        }
    }
}
}
