/*
 * Handles remote control requests that arrive through a servlet. The request body is read into a
 * map through main._readobject, its apikey entry is compared with the stored setting, and the
 * query entry picks one action. The actions read or write the formula and shift settings through
 * mycode, report the weight text that checkweightmdl writes into main._show2lcd, clear printer
 * jobs, set the system date or stop the application. Setting the date takes two steps: _handle
 * starts the date command, and _js_processcompleted, raised when that command ends, finishes the
 * job.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class commands extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.commands", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			Method m = this.getClass().getMethod("_class_globals", commands.class);
			m.invoke(this, new Object[] { null });
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public dateutils _dateutils = null;
	public cssutils _cssutils = null;
	public main _main = null;
	public mycode _mycode = null;
	public checkweightmdl _checkweightmdl = null;
	public act_bachnumber _act_bachnumber = null;
	public act_materialsetting _act_materialsetting = null;
	public act_rebooting _act_rebooting = null;
	public act_selectshift _act_selectshift = null;
	public act_selformulla _act_selformulla = null;
	public act_seloperator _act_seloperator = null;
	public act_selscallevel _act_selscallevel = null;
	public act_setdate _act_setdate = null;
	public act_setprinter _act_setprinter = null;
	public dbutils _dbutils = null;
	public externalprinter _externalprinter = null;
	public printermdl _printermdl = null;
	public showmenu _showmenu = null;
	public xuiviewsutils _xuiviewsutils = null;

	public String _class_globals() throws Exception {
		return "";
	}

	/**
	 * Query names map to cases 0 to 9 in the order listed; an unknown or absent query falls to
	 * default and the response stays empty.
	 */
	public String _handle(anywheresoftware.b4j.object.JServlet.ServletRequestWrapper req,
			anywheresoftware.b4j.object.JServlet.ServletResponseWrapper resp) throws Exception {
		anywheresoftware.b4j.objects.Shell sh = null;
		String strcode = "";
		Map mx = new Map();
		mx = (Map) AbsObjectWrapper.ConvertToWrapper(mx,
				(java.util.Map) (this._main._readobject(req.getInputStream())));
		// The stored key is read from the settings, with the given fallback used when none is
		// saved; on a mismatch only the error text is written.
		if (BA.ObjectToString(mx.Get("apikey")).equals(this._mycode._getsetting("setting,dat", "apikey", "YOUR_API_KEY"))) {
			switch (BA.switchObjectToInt(BA.ObjectToString(mx.Get("query")), "restart", "setformula",
					"getformula", "setshift", "getshift", "weight", "exitapp", "update", "clearjobs", "setdate")) {
			case 0: {
				try {
					// A failure while restarting is logged rather than reported, so the client
					// gets an empty response either way.
					this._mycode._startapp();

				} catch (Exception e) {
					ba.setLastException(e);
					anywheresoftware.b4a.keywords.Common.LogImpl("72293770",
							anywheresoftware.b4a.keywords.Common.LastException(this.ba).getMessage(), 0);
				}

				break;
			}
			case 1: {
				anywheresoftware.b4a.keywords.Common.LogImpl("72293774",
						"set=" + BA.ObjectToString(mx.Get("formula")), 0);
				this._mycode._set_formula(BA.ObjectToString(mx.Get("formula")));
				break;
			}
			case 2: {
				this._mycode._get_formula();
				// Replies with the stored formula after mycode._get_formula runs, or "1" when none
				// is saved.
				resp.Write(this._mycode._getsetting("bpr.dat", "formula", "1"));
				break;
			}
			case 3: {
				anywheresoftware.b4a.keywords.Common.LogImpl("72293782",
						"set=" + BA.ObjectToString(mx.Get("shift")), 0);
				// The shift is saved, copied into the active material record and logged before
				// main._updateshift is called.
				strcode = BA.ObjectToString(mx.Get("shift"));
				this._mycode._setsetting("bpr.dat", "shift", strcode);
				this._mycode._activemterial.shift = strcode;
				this._mycode._newlog("Update shift :" + strcode);
				this._main._updateshift();
				break;
			}
			case 4: {
				anywheresoftware.b4a.keywords.Common.LogImpl("72293791",
						"get=" + this._mycode._getsetting("bpr.dat", "shift", "A"), 0);
				// A shift that was never saved reads as "A".
				resp.Write(this._mycode._getsetting("bpr.dat", "shift", "A"));
				break;
			}
			case 5: {
				// Returns the display text as checkweightmdl last set it, e.g. "12.500 Kg" or "No
				// Signal".
				resp.Write(this._main._show2lcd);
				break;
			}
			case 6: {
				anywheresoftware.b4a.keywords.Common.ExitApplication();
				break;
			}
			case 7: {
				anywheresoftware.b4a.keywords.Common.LogImpl("72293802", "Update Application", 0);
				// The reply is written before the message loop stops and the process exits.
				resp.Write("Please reboot the Device to load new App.");
				anywheresoftware.b4a.keywords.Common.StopMessageLoop(this.ba);
				anywheresoftware.b4a.keywords.Common.ExitApplication();
				break;
			}
			case 8: {
				this._mycode._newlog("Remote Clear Printer Jobs ");
				// Runs cancel -a with the printer name from main, with no timeout (-1), then calls
				// main._setbazer(500).
				sh = new anywheresoftware.b4j.objects.Shell();
				sh.Initialize("sh2", "cancel",
						anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] { "-a", this._main._printername }));
				sh.Run(this.ba, -1L);
				this._main._setbazer(500);
				break;
			}
			case 9: {
				// Slashes become dashes and the text passes through mycode._fa2en; the reply
				// echoes this text before the date command has run, so it does not tell the client
				// whether the change worked.
				strcode = BA.ObjectToString(mx.Get("date")).replace("/", "-");
				strcode = this._mycode._fa2en(strcode);
				resp.Write(strcode);
				this._mycode._newlog("Remote Set Date to " + strcode);
				anywheresoftware.b4a.keywords.Common.LogImpl("72293820", strcode, 0);

				// the system clock is written to the hardware clock in js_ProcessCompleted
				sh = new anywheresoftware.b4j.objects.Shell();
				// The value goes to date as a single argument after -s, with no quote handling and
				// no timeout.
				sh.InitializeDoNotHandleQuotes("js", "date",
						anywheresoftware.b4a.keywords.Common.ArrayToList(new String[] { "-s", strcode }));
				sh.Run(this.ba, -1L);
				break;
			}
			default: {
				break;
			}
			}
		} else
			resp.Write("Error : Api key is invalid.");

		return "";
	}

	public String _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		return "";
	}

	/**
	 * Logs the outcome and output of the date command. Only on success does it run hwclock -w,
	 * call main._setbazer(1500) and close the app, so a failed date change leaves the program
	 * running.
	 */
	public String _js_processcompleted(boolean success, int exitCode, String stdOut, String stdErr) throws Exception {
		anywheresoftware.b4j.objects.Shell tsh = null;
		anywheresoftware.b4a.keywords.Common.LogImpl("72359297", BA.ObjectToString(success), 0);
		anywheresoftware.b4a.keywords.Common.LogImpl("72359298", stdOut, 0);
		anywheresoftware.b4a.keywords.Common.LogImpl("72359299", stdErr, 0);
		if (success) {
			tsh=new anywheresoftware.b4j.objects.Shell();
			tsh.InitializeDoNotHandleQuotes("jsh", "hwclock",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-w"}));
			tsh.Run(this.ba, -1L);
			this._main._setbazer(1500);
			this._main._closeapp();
		}
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
