/*
 * Startup class of a JavaFX scale terminal that keeps all of its state in static fields shared
 * with the helper modules. JavaFX calls start, which runs every module's globals setup once and
 * raises appstart. The appstart handler shows the layout, probes the serial ports and runs a
 * resumable initialiser. That initialiser prepares files, opens the SQLite database, starts the
 * HTTP server with its handlers, opens the printer and weight ports, and sets up the GPIO buzzer.
 * Mouse handlers step through a text menu and dispatch the chosen entry, and _setbazer beeps for a
 * given number of milliseconds.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.object.ServerWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.GpioControllerWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.serial.Serial;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application{

	public static main mostCurrent = new main();
	/**
	 * Static initialisers run in the order written, so ba already exists when the static block
	 * below calls loadHtSubs and raiseEvent2 on it.
	 */
	public static BA ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.main", null);
	public static Common __c;
	/**
	 * Port names chosen by _findserial: the printer port, then the first and the last other USB
	 * port found.
	 */
	public static String _printserial;
	public static String _tserial1;
	public static String _tserial2;
	public static String _devicename;
	public static String _printername;
	public static JFX _fx ;
	public static Form _mainform ;
	public static PaneWrapper.ConcretePaneWrapper _pane1 ;
	public static ServerWrapper _srvr ;
	public static SQL _sql1 ;
	public static String _filesfolder ;
	public static List _sampleweight ;
	public static long _lastrepno ;
	public static GpioControllerWrapper _controller ;
	public static GpioControllerWrapper.GpioPinDigitalOutputWrapper _bazer ;
	public static int _keymode ;
	public static String _show2lcd ;
	public static LabelWrapper _lbllcd;
	public static int _darsad ;
	/**
	 * Weight threshold in grams below which _show_weghit shows targets in grams. It is 1 until
	 * _appintializa reads the setting and forces it into 500..5000.
	 */
	public static int _selscallevel ;
	/**
	 * Zero-based index into _lstmenu of the entry now shown in _lblmenu, moved by the up and down
	 * handlers.
	 */
	public static int _menu ;
	public static LabelWrapper _lblmenu ;
	public static List _lstmenu ;
	public static List _lstprinter ;
	public static LabelWrapper _lblactiveop_shift ;
	public static LabelWrapper _lblf_material ;
	public static LabelWrapper _lbldatetime ;
	public static LabelWrapper _lbltarget ;
	public static LabelWrapper _label4 ;
	public static LabelWrapper _lblnextmaterial ;
	public static LabelWrapper _f1n1 ;
	public static LabelWrapper _lblvertion ;
	public static Serial _serial1 ;
	public static LabelWrapper _lbldwn ;
	public static LabelWrapper _lblstatus ;
	public static dateutils _dateutils ;
	public static cssutils _cssutils ;
	public static mycode _mycode ;
	public static checkweightmdl _checkweightmdl ;
	public static act_bachnumber _act_bachnumber ;
	public static act_materialsetting _act_materialsetting ;
	public static act_rebooting _act_rebooting ;
	public static act_selectshift _act_selectshift ;
	public static act_selformulla _act_selformulla ;
	public static act_seloperator _act_seloperator ;
	public static act_selscallevel _act_selscallevel ;
	public static act_setdate _act_setdate ;
	public static act_setprinter _act_setprinter ;
	public static dbutils _dbutils ;
	public static externalprinter _externalprinter ;
	public static printermdl _printermdl ;
	public static showmenu _showmenu ;
	public static xuiviewsutils _xuiviewsutils ;
	/**
	 * Guard that lets initializeProcessGlobals run its body only once per process.
	 */
	private static boolean processGlobalsRun;

	static {
		// The two extra events are raised only when the BA's class name ends in ShellBA. The
		// assignments after them only set placeholders, and _process_globals later replaces them
		// with real objects.
		ba.loadHtSubs(main.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.main", ba);
		}
		__c = null;
		_printserial = "";
		_tserial1 = "";
		_tserial2 = "";
		_devicename = "";
		_printername = "";
		_fx = null;
		_mainform = null;
		_pane1 = null;
		_srvr = null;
		_sql1 = null;
		_filesfolder = "";
		_sampleweight = null;
		_lastrepno = 0L;
		_controller = null;
		_bazer = null;
		_keymode = 0;
		_show2lcd = "";
		_lbllcd = null;
		_darsad = 0;
		_selscallevel = 0;
		_menu = 0;
		_lblmenu = null;
		_lstmenu = null;
		_lstprinter = null;
		_lblactiveop_shift = null;
		_lblf_material = null;
		_lbldatetime = null;
		_lbltarget = null;
		_label4 = null;
		_lblnextmaterial = null;
		_f1n1 = null;
		_lblvertion = null;
		_serial1 = null;
		_lbldwn = null;
		_lblstatus = null;
		_dateutils = null;
		_cssutils = null;
		_mycode = null;
		_checkweightmdl = null;
		_act_bachnumber = null;
		_act_materialsetting = null;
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
		  return main.class;
	  }
	  /**
	   * launch creates a main instance through the JavaFX runtime and calls start on the FX
	   * application thread.
	   */
	  public static void main(String[] args) {
			launch(args);
		}
	  
	  @Override
	  public void start(Stage primaryStage) {
		  try {
			  	// Set before any node is drawn so that text rendering picks it up.
			  	System.setProperty("prism.lcdtext", "false");
				//add a reference to the JavaFX application to keep it alive
				FxBA.application = this;
				// Screen DPI is passed to Common so that layout scaling matches the primary
				// display.
				Common.setDensity(Screen.getPrimary().getDpi());
				Common.LogDebug("Program started.");
				// Must run before the Form and the appstart event, because the appstart handler
				// uses the label, list and module objects created by the _process_globals methods.
				initializeProcessGlobals();
				Form f = new Form();
				// The window is 480 by 320 and is bound to the stage JavaFX supplied.
				f.initWithStage(ba, primaryStage, 480, 320);
				ba.raiseEvent(null, "appstart", f, getParameters().getRaw().toArray(new String[0]));
			} catch (Throwable e) {
				// Any failure during startup prints the exception and ends the process with exit
				// code 1.
				BA.printException(e, true);
				System.exit(1);
			}
	  }

	/**
	 * Runs the initialiser synchronously up to its first Sleep and then returns. The rest,
	 * _startapp included, continues about one second later from the message loop.
	 */
	public static void _appintializa() throws Exception{
		ResumableSub_AppIntializa rsub = new ResumableSub_AppIntializa(null);
		rsub.resume(ba, null);
	}

	public static class ResumableSub_AppIntializa extends BA.ResumableSub {
		/**
		 * Callers pass null here. Every member reached through parent is static, so Java resolves
		 * it by class and no NullPointerException occurs.
		 */
		public ResumableSub_AppIntializa(main parent) {
			this.parent = parent;
		}
		main parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Each pass runs one state. A thrown exception jumps to catchState when one is set,
			// and the loop stops only at a return: at state -1 or after scheduling a Sleep.
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 12;
							 parent._mycode._newlog("Start App");
							 parent.__c.File.Delete(parent.__c.File.getDirApp(),"newdb.db");
							 parent.__c.File.Delete(parent.__c.File.getDirApp(),"newupdate.jar");
							 // The default is 500. A value outside 500..5000 falls back to 500, so
							 // a stored 6000 becomes 500. A non-numeric value makes parseDouble
							 // throw, and with catchState 0 that exception leaves resume.
							 parent._selscallevel = (int) (Double.parseDouble(parent._mycode._getsetting("setting,dat","SelScalLevel",BA.NumberToString(500))));
							 if (parent._selscallevel<500 || parent._selscallevel>5000) { 
							 parent._selscallevel = (int) (500);
							 };
							 parent._sampleweight.Initialize();
							 // db.db is copied from the assets only when absent, so an existing
							 // database is kept. The web pages are copied on every start.
							 if (!parent.__c.File.Exists(parent.__c.File.getDirApp(),"db.db")) { 
							 parent.__c.File.Copy(parent.__c.File.getDirAssets(),"db.db",parent.__c.File.getDirApp(),"db.db");
							 };
							 parent.__c.File.MakeDir(parent.__c.File.getDirApp(),"www");
							 parent.__c.File.Copy(parent.__c.File.getDirAssets(),"index.html",parent.__c.File.getDirApp(),"/www/index.html");
							 parent.__c.File.Copy(parent.__c.File.getDirAssets(),"Batch.html",parent.__c.File.getDirApp(),"/www/Batch.html");
							 parent.__c.File.Copy(parent.__c.File.getDirAssets(),"FileUpload.html",parent.__c.File.getDirApp(),"/www/FileUpload.html");
							 parent.__c.File.Copy(parent.__c.File.getDirAssets(),"Update.html",parent.__c.File.getDirApp(),"/www/Update.html");
							 // The jar is removed first and then copied fresh from the assets in
							 // state 14.
							 if (parent.__c.File.Exists("","/home/pi/RunAppAgain.jar")) { 
							 parent.__c.File.Delete("","/home/pi/RunAppAgain.jar");
							 };
							 if (true) break;

						case 12:
							this.state = 17;
							this.catchState = 16;
							// Opens a try region: a failure in state 14 goes to state 16, and both
							// paths continue at 17.
							this.state = 14;
							 if (true) break;

						case 14:
							this.state = 17;
							this.catchState = 16;
							 parent.__c.File.Copy(parent.__c.File.getDirAssets(),"RunAppAgain.jar","","/home/pi/RunAppAgain.jar");
							 if (true) break;

						case 16:
							this.state = 17;
							this.catchState = 0;
							 // A failed copy is only logged, and startup goes on.
							 parent.__c.LogImpl("740173598", BA.ObjectToString(parent.__c.LastException(ba)), 0);
							 if (true) break;

						case 17:
							this.state = 18;
							this.catchState = 0;
							 // The database must be open before the server starts, since its
							 // handlers can run as soon as Start returns.
							 parent._sql1.InitializeSQLite(parent.__c.File.getDirApp(),"db.db",true);
							 parent._srvr.Initialize(ba,"srvr");
							 // Static files are served from the www folder filled above, and
							 // server logs go to the logs folder under the app directory.
							 parent._srvr.setPort((int) (51044));
							 parent._srvr.setStaticFilesFolder(parent.__c.File.Combine(parent.__c.File.getDirApp(),"www"));
							 parent._srvr.setLogsFileFolder(parent.__c.File.Combine(parent.__c.File.getDirApp(),"logs"));
							 parent._srvr.AddHandler("/GetBackup","GetBackup",true);
							 parent._srvr.AddHandler("/FileUpload","FileUpload",true);
							 parent._srvr.AddHandler("/login","login",true);
							 parent._srvr.AddHandler("/AddMaterial","AddMaterial",true);
							 parent._srvr.AddHandler("/AddFormulaItem","AddFormulaItem",true);
							 parent._srvr.AddHandler("/Report","Report",true);
							 parent._srvr.AddHandler("/SqlQuery","SqlQuery",true);
							 parent._srvr.AddHandler("/SqlNonQuery","SqlNonQuery",true);
							 parent._srvr.AddHandler("/ping","Ping",true);
							 parent._srvr.AddHandler("/lcd","lcd",true);
							 parent._srvr.AddHandler("/Commands","Commands",true);
							 parent._srvr.AddHandler("/savebach","savebach",true);
							 parent._srvr.AddHandler("/UpdateDevice","UpdateDevice",true);
							 parent._srvr.AddHandler("/exitapp","exitapp",true);
							 // The port modules are opened only after the server is running.
							 // Errors from here up to state 17 are not caught, because catchState
							 // is 0.
							 parent._srvr.Start();
							 parent._printermdl._openport();
							 parent._checkweightmdl._openport();
							 if (true) break;

						case 18:
							this.state = 23;
							this.catchState = 22;
							// Second try region: a buzzer pin that cannot be set up is logged in
							// state 22, and the app continues without failing.
							this.state = 20;
							 if (true) break;

						case 20:
							this.state = 23;
							this.catchState = 22;
							 // buzzer output on GPIO pin 27
							 parent._bazer.Initialize((int) (27),parent.__c.False);
							if (true) break;

						case 22:
							this.state = 23;
							this.catchState = 0;
							 parent.__c.LogImpl("740173631", BA.ObjectToString(parent.__c.LastException(ba)), 0);
							if (true) break;

						case 23:
							this.state = -1;
							this.catchState = 0;
							 parent._mycode._getactiveopratorandshift();
							 parent._controller.Initialize();
							 // Sleep stores this sub and returns. After 1000 ms resume is called
							 // again with state 24, which was set just below.
							 parent.__c.Sleep(ba,this,1000);
							this.state = 24;
							return;
						case 24:
							this.state = -1;
							 parent.__c.LogImpl("740173638", "Monitoring Pin2 state", 0);
							 parent._mycode._startapp();
							 if (true) break;

						default:
							if (true) break;
						}
				}
				catch (Exception e) {
					// With no active try region the exception propagates to the caller of resume.
					// Otherwise it is stored so that LastException in the catch state can log it.
					if (this.catchState == 0)
						throw e;

					this.state = this.catchState;
					ba.setLastException(e);}
			}
		}
	}
	
	/**
	 * Handler for the appstart event raised by start, which receives the Form and the raw
	 * command-line arguments.
	 */
	public static String  _appstart(Form form1,String[] args) throws Exception{
		_mainform = form1;
		
		_mainform.getRootPane().LoadLayout(ba, "Layout1");
		_mainform.Show();
		
		// Serial ports are probed here, before _appintializa opens the printer and weight ports.
		_findserial();
		
		// The last argument is the default returned when no selectedPrinter entry is stored; it is
		// also the first name in _lstprinter.
		_printername = _mycode._getsetting("bpr.dat","selectedPrinter","TSC_TTP-246M_Pro");
		_appintializa();
		_lstmenu.Initialize();
		
		// ArrayToList replaces the list that was just initialised. The entry order here is the
		// order the up and down labels step through.
		_lstmenu = __c.ArrayToList(new String[] {"print Last Report","Select Formulla",
				"Select Operator","Select shift","Bach Number","Sel Scale Level",
				"Disable Wi-Fi","Set Date", "SelectPrinter"});
		
		// Shows the first entry, index 0, which matches _menu's starting value of 0.
		_lblmenu.setText(BA.ObjectToString(_lstmenu.Get((int) (0))));

		_lblvertion.setText(_devicename);
		// Sets the pattern DateTime.Date uses, which _show_weghit relies on for the date label.
		DateTime.setDateFormat("yyyy/MM/dd");
        
		return "";
	}
	public static String  _astream_error() throws Exception{
		return "";
	}
	public static String  _astream_newdata(byte[] buffer) throws Exception{
		return "";
	}
	public static String  _astream_terminated() throws Exception{
		return "";
	}
	/**
	 * Starts a separate Java process from the jar that _appintializa copies. Its result arrives in
	 * the sh3_ProcessCompleted handler, which can exit this app.
	 */
	public static String  _closeapp() throws Exception{
		Shell _sh3 = new Shell();
		_sh3.Initialize("sh3","java",__c.ArrayToList(new Object[]{(Object)("-jar"),(Object)("/home/pi/RunAppAgain.jar")}));
		// A timeout of -1 means no time limit; Run returns before the process ends.
		_sh3.Run(ba,-1L);
		return "";
	}
	/**
	 * Opens each listed USB port in turn, raises DTR, and sorts the port by whether DSR follows.
	 */
	public static String  _findserial() throws Exception{
List _ports = null;
int _i = 0;
String _spp = "";
_serial1.Initialize("Serial1");
_ports = _serial1.ListPorts();
{
final int limit4 = _ports.getSize()-1;
// The loop starts at 1, so the port at index 0 is never probed; with a single port, nothing is
// probed.
for (_i = 1; _i <= limit4; _i++) {
__c.LogImpl("740894469",BA.ObjectToString(_ports.Get(_i)),0);
_spp = BA.ObjectToString(_ports.Get(_i));
// Only names containing USB at a position above 0 qualify; a name that starts with USB is skipped.
if (_spp.indexOf("USB")>0) { 
// The port is re-initialised with the event name Serial before opening, and it is set to 19200
// baud.
_serial1.Initialize("Serial");
_serial1.Open(_spp);
_serial1.SetParams((int) (19200),(int) (8),(int) (0),(int) (1));
__c.LogImpl("740894479",BA.ObjectToString(_serial1.getDSR()),0);
_serial1.setDTR(__c.True);
__c.LogImpl("740894481",BA.ObjectToString(_serial1.getDSR()),0);
// a port answering DTR with DSR is the printer; the others are taken as scale ports
if (_serial1.getDSR()) { 
_printserial = _spp;
__c.LogImpl("740894485",_spp,0);
 }else {
// The first non-printer port fills _tserial1, and each later one overwrites _tserial2. With three
// such ports A, B and C, _tserial1 is A and _tserial2 is C.
if (_tserial1.length()==0) { 
_tserial1 = _spp;}
else {_tserial2 = _spp;};
 };
// Each port is closed after probing, so the port modules can open it again later.
_serial1.Close();
 };
 }
};
// For example, with one weight port and one printer port the label reads
// >ts1=<port>>ts2=>PS=<port>.
_lblstatus.setText(">ts1="+_tserial1+">ts2="+_tserial2+">PS="+_printserial);
return "";
}
/**
 * Completion event of the Disable Wi-Fi shell, named js; only its error output is logged.
 */
public static String  _js_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
__c.LogImpl("740566785",_stderr,0);
return "";
}
/**
 * Beeps 100 ms and moves to the next menu entry. Past the last entry it wraps to 0, so with the
 * nine entries index 8 goes to 0.
 */
public static String  _lbldwn_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_setbazer((int) (100));
if (_menu<_lstmenu.getSize()-1) { 
_menu = (int) (_menu+1);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 }else {
_menu = (int) (0);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 };
return "";
}
/**
 * The switch matches on the entry text, not its index, so the case numbers follow the order of the
 * strings in this call and not the list order.
 */
public static String  _lblmenu_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
Shell _reb = null;
_setbazer((int) (300));
switch (BA.switchObjectToInt(_lstmenu.Get(_menu),"Select Formulla","Select Operator","Select shift","print Last Report","Sel Scale Level","Set Date","SelectPrinter","Bach Number","Disable Wi-Fi")) {
case 0:
_act_selformulla._show();
 break;
case 1:
_act_seloperator._show();
 break;
case 2:
_act_selectshift._show();
 break;
case 3:
_printermdl._printcopy();
 break;
case 4:
_act_selscallevel._show();
 break;
case 5:
_act_setdate._show();
 break;
case 6:
_act_setprinter._show();
 break;
case 7:
_act_bachnumber._show();
 break;
case 8:
_reb = new Shell();
// Stops the hostapd service through systemctl. Run is asynchronous, so the 1000 ms beep starts
// before the command finishes.
_reb.InitializeDoNotHandleQuotes("js","systemctl",__c.ArrayToList(new String[]{"stop","hostapd"}));
_reb.Run(ba,-1L);
_setbazer((int) (1000));
 break;
default:
 break;
}
;
return "";
}
/**
 * Prints the current item, advances _mycode's item index, reloads the formula materials, and hides
 * the button and label4 for 500 ms.
 */
public static void  _lblnextmaterial_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		ResumableSub_lblNextMaterial_MouseClicked rsub = new ResumableSub_lblNextMaterial_MouseClicked(null,_eventdata);
		rsub.resume(ba, null);
	}

	public static class ResumableSub_lblNextMaterial_MouseClicked extends BA.ResumableSub {
		public ResumableSub_lblNextMaterial_MouseClicked(main parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		main parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = -1;
							 parent._setbazer((int) (50));
							 parent._printermdl._printnextmaterial();
							 parent._externalprinter._print(parent.__c.True);
							 // The index goes up after printing, so the printed label belongs to
							 // the item shown before the click.
							 parent._mycode._idkalaof_list++;
							 parent._mycode._getactiveformula_materials();
							 // hide the button briefly so it cannot be pressed twice
							 parent._lblnextmaterial.setVisible(parent.__c.False);
							 parent._label4.setVisible(parent.__c.False);
							 // The sub returns here and resumes in state 1 after 500 ms to show
							 // both labels again.
							 parent.__c.Sleep(ba,this,500);
							this.state = 1;
							return;
						case 1:
							this.state = -1;
							 parent._lblnextmaterial.setVisible(parent.__c.True);
							 parent._label4.setVisible(parent.__c.True);
							 if (true) break;

						default:
							if (true) break;
						}
			}
		}
	}
public static String  _lblsettingmaterial_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_setbazer((int) (100));
__c.LogImpl("740763394","lblSettingMaterial_MouseClicked",0);
_act_materialsetting._show();
return "";
}
/**
 * Mirror of the down handler: from index 0 it wraps to the last entry, which is 8 for the nine
 * entries.
 */
public static String  _lblup_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_setbazer((int) (100));
if (_menu>0) { 
_menu = (int) (_menu-1);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 }else {
_menu = (int) (_lstmenu.getSize()-1);
_lblmenu.setText(BA.ObjectToString(_lstmenu.Get(_menu)));
 };
return "";
}
/**
 * Collects every request parameter value, each preceded by a space, with one </br> after each key;
 * the keys themselves are not written. For a=1,2 and b=3 the result is " 1 2</br> 3</br>", and no
 * parameters give an empty string.
 */
public static String  _printallparameters(JServlet.ServletRequestWrapper _req) throws Exception{
Map _m = null;
String _sk = "";
StringBuilderWrapper _sb = null;
BA.IterableList group1;
_sb = new StringBuilderWrapper();
_sb.Initialize();
_m = _req.getParameterMap();
group1 = _m.Keys();
final int groupLen1 = group1.getSize();
for (int index1 = 0;index1 < groupLen1 ;index1++ ){
_sk = BA.ObjectToString(group1.Get(index1));
// The servlet parameter map holds a String array for each key, so a key can contribute several
// values.
final String[] group3 = (String[])(_m.Get((Object)(_sk)));
final int groupLen3 = group3.length
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
String _v = group3[index3];
_sb.Append(" ").Append(_v);
 }
;
_sb.Append("</br>");
 }
;
return _sb.ToString();
}
	public static void initializeProcessGlobals() {
		if (!processGlobalsRun) {
			// The flag is set before the calls, so a globals method that throws is not run again
			// on a later call. Its checked exception is wrapped in a RuntimeException.
			processGlobalsRun = true;
			try {
				// Order matters only where one module's globals read another's; main's own globals
				// run third.
				dateutils._process_globals();
				cssutils._process_globals();
				_process_globals();
				mycode._process_globals();
				checkweightmdl._process_globals();
				act_bachnumber._process_globals();
				act_materialsetting._process_globals();
				act_rebooting._process_globals();
				act_selectshift._process_globals();
				act_selformulla._process_globals();
				act_seloperator._process_globals();
				act_selscallevel._process_globals();
				act_setdate._process_globals();
				act_setprinter._process_globals();
				dbutils._process_globals();
				externalprinter._process_globals();
				printermdl._process_globals();
				showmenu._process_globals();
				xuiviewsutils._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
/**
 * Replaces the placeholders set in the static block with real wrapper objects and starting values,
 * and is called once from initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_printserial = "";
_tserial1 = "";
_tserial2 = "";
// This text is what _appstart shows in _lblvertion.
_devicename = "SCALE.EXAMPLE-V6.2";
_printername = "";
_fx = new JFX();
_mainform = new Form();
_pane1 = new PaneWrapper.ConcretePaneWrapper();
_srvr = new ServerWrapper();
_sql1 = new SQL();
_filesfolder = "uploaded";
_sampleweight = new List();
_lastrepno = 0L;
_controller = new GpioControllerWrapper();
_bazer = new GpioControllerWrapper.GpioPinDigitalOutputWrapper();
_keymode = 0;
_show2lcd = "";
_lbllcd = new LabelWrapper();
_darsad = (int) (100);
_selscallevel = (int) (1);
_menu = 0;
_lblmenu = new LabelWrapper();
_lstmenu = new List();
_lstprinter = new List();
// Replaces the empty list created on the line above with the four printer names.
_lstprinter = __c.ArrayToList(new String[]{"TSC_TTP-246M_Pro","TSC_TTP-246M_epl","TSC_TTP-246M_Zpl","BIXOLON_SLP-TX403"});
_lblactiveop_shift = new LabelWrapper();
_lblf_material = new LabelWrapper();
_lbldatetime = new LabelWrapper();
_lbltarget = new LabelWrapper();
_label4 = new LabelWrapper();
_lblnextmaterial = new LabelWrapper();
_f1n1 = new LabelWrapper();
_lblvertion = new LabelWrapper();
_serial1 = new Serial();
_lbldwn = new LabelWrapper();
_lblstatus = new LabelWrapper();
return "";
}
/**
 * Reads the whole stream into memory, then decodes one object from offset 0 with big-endian byte
 * order, because the little-endian flag is False. The input stream is not closed here.
 */
public static Object  _readobject(File.InputStreamWrapper _in) throws Exception{
File.OutputStreamWrapper _out = null;
RandomAccessFile _raf = null;
Object _res = null;
_out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (0));
__c.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_raf = new RandomAccessFile();
// Initialize3 wraps the in-memory byte array, so the object is read from the copied bytes and not
// from disk.
_raf.Initialize3(_out.ToBytesArray(),__c.False);
_res = _raf.ReadObject((long) (0));
_raf.Close();
return _res;
}
/**
 * Each call starts its own sub and returns a wrapper that callers can wait on. Calls overlap
 * freely, so when two run at once the pin goes low as soon as the shorter one ends.
 */
public static Common.ResumableSubWrapper  _setbazer(int _tmr) throws Exception{
ResumableSub_SetBazer rsub = new ResumableSub_SetBazer(null,_tmr);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SetBazer extends BA.ResumableSub {
public ResumableSub_SetBazer(main parent,int _tmr) {
this.parent = parent;
this._tmr = _tmr;
}
main parent;
int _tmr;

@Override
public void resume(BA ba, Object[] result) throws Exception{

  while (true) {
try {
switch (state) {
case -1:
// Reached only if resume is called again after completion; normal runs finish through state 6.
parent.__c.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
parent.__c.LogImpl("740370177","SetBazer",0);
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// buzzer stays on for _tmr milliseconds
parent._bazer.setState(parent.__c.True);
parent.__c.Sleep(ba,this,(int) (_tmr));
this.state = 7;
return;
case 7:
this.state = 6;
parent._bazer.setState(parent.__c.False);
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// A failure in setState, high or low, is logged here, and the sub still completes with 0.
parent.__c.LogImpl("740370183",BA.ObjectToString(parent.__c.LastException(ba)),0);
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
// Completes the wrapper that _setbazer returned, with the value 0.
parent.__c.ReturnFromResumableSub(this,0);
return;

default:
  if (true) break;
}
} 
       catch (Exception e) {
			  	  // Outside the try region, which is states 3 and 7, exceptions leave resume.
			  	  if (this.catchState == 0) throw e;
                
                  this.state = this.catchState;
                  ba.setLastException(e); 
              }
    }
}
}
/**
 * Handles the end of the process that _closeapp started.
 */
public static void  _sh3_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
ResumableSub_sh3_ProcessCompleted rsub = new ResumableSub_sh3_ProcessCompleted(null,_success,_exitcode,_stdout,_stderr);
rsub.resume(ba, null);
}
public static class ResumableSub_sh3_ProcessCompleted extends BA.ResumableSub {
public ResumableSub_sh3_ProcessCompleted(main parent,boolean _success,int _exitcode,String _stdout,String _stderr) {
this.parent = parent;
this._success = _success;
this._exitcode = _exitcode;
this._stdout = _stdout;
this._stderr = _stderr;
}
main parent;
boolean _success;
int _exitcode;
String _stdout;
String _stderr;

@Override
public void resume(BA ba, Object[] result) throws Exception{

  while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
parent.__c.LogImpl("741222145",BA.ObjectToString(_success),0);
parent.__c.LogImpl("741222146",_stdout,0);
parent.__c.LogImpl("741222147",_stderr,0);
if (true) break;

case 1:
this.state = 4;
// Only a successful run leads to exit; on failure the state goes to 4 and the app keeps running.
if (_success) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
// After a 500 ms pause, state 5 sets the buzzer pin low and ends this application.
parent.__c.Sleep(ba,this,500);
this.state = 5;
return;
case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 4;
parent._bazer.setState(parent.__c.False);
parent.__c.ExitApplication();
if (true) break;

default:
  if (true) break;
}
    }
}
}
/**
 * Copies the current weight text and _mycode's active material into the labels, with the date,
 * time and target.
 */
public static String  _show_weghit() throws Exception{
_lbllcd.setText(_show2lcd);
_lblactiveop_shift.setText(_mycode._activemterial.operatorName);
_lblf_material.setText(_mycode._activemterial.materialName);
// The item number is one-based. With idf 3, index 0 and _darsad 100 the label reads F3-N1 - 100%.
_f1n1.setText("F"+_mycode._activemterial.idf+"-"+"N"+BA.NumberToString((_mycode._idkalaof_list+1))+" - "+BA.NumberToString(_darsad)+"%");
_lbldatetime.setText(DateTime.Date(DateTime.getNow())+" - "+DateTime.Time(DateTime.getNow()));
// While _mycode reports that it is checking zero, the target is replaced by a wait message.
if (_mycode._checkzero) { 
_lbltarget.setText("Wait to Zero");}
else {
// targets below the scale level are shown in grams, the rest in kilograms
if (_mycode._activemterial.target<_selscallevel) { 
// Grams are shown with up to 3 decimals and digit grouping, so with a threshold of 5000 a target
// of 4999 reads 4,999 gr.
_lbltarget.setText(__c.NumberFormat2(_mycode._activemterial.target,(int) (1),(int) (3),(int) (0),__c.True)+" gr");
 }else {
// Kilograms always show 3 decimals, so a target of 1500 reads 1.500 Kg and 12000 reads 12.000 Kg.
_lbltarget.setText(__c.NumberFormat2((_mycode._activemterial.target/(double)1000),(int) (1),(int) (3),(int) (3),__c.True)+" Kg");
 };};
return "";
}
public static String  _showdata(String _data) throws Exception{
if (_data.length()>10) { 
};
return "";
}
public static String  _updateshift() throws Exception{
return "";
}
}
