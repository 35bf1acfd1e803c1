/*
 * Reads weight readings from up to two serial scales and pushes them to the main display.
 * _openport opens each configured port with an AsyncStreams wrapper. The wrapper's prefix
 * (Astream1, Astream2) routes its NewData, Error and Terminated events to the matching subs here,
 * and _openport then starts a one-second timer. Both NewData handlers parse a reading into the
 * shared _weight, copy it to mycode._lastweight and main._show2lcd, and set _signall. _tmr_tick
 * clears that flag each second and shows "No Signal" when a whole tick passed without data.
 * _process_globals must run before _openport, because the port, stream, timer and converter
 * objects used there are created in it.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class checkweightmdl 
{
	public static checkweightmdl mostCurrent = new checkweightmdl();
	public static BA ba;

	static {
		// Registers this module with the framework and, in shell mode, raises the SHELL and CREATE
		// events; the fields below are then reset until _process_globals fills them.
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.checkweightmdl", null);
		ba.loadHtSubs(checkweightmdl.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.checkweightmdl", ba);
		}
		__c = null;
		_readstring = "";
		_sp1 = null;
		_sp2 = null;
		_astream1 = null;
		_astream2 = null;
		_uart_list = null;
		_weight = 0.0;
		_tmr = null;
		_lastweight1 = 0.0;
		_lastweight2 = 0.0;
		_signall = false;
		_bc = null;
		_dateutils = null;
		_cssutils = null;
		_main = null;
		_mycode = null;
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

	public static Common __c;
	public static String _readstring;
	public static anywheresoftware.b4j.serial.Serial _sp1;
	public static anywheresoftware.b4j.serial.Serial _sp2;
	public static AsyncStreams _astream1;
	public static AsyncStreams _astream2;
	public static List _uart_list;
	/**
	 * Last parsed reading, shared by both ports, so whichever port delivered data most recently
	 * wins; a frame that fails to parse leaves the previous value in place.
	 */
	public static double _weight;
	public static Timer _tmr;
	public static double _lastweight1;
	public static double _lastweight2;
	/**
	 * Set by each NewData event and cleared by _tmr_tick, so it records whether any data arrived
	 * during the current tick.
	 */
	public static boolean _signall;
	public static ByteConverter _bc;
	public static dateutils _dateutils;
	public static cssutils _cssutils;
	public static main _main;
	public static mycode _mycode;
	public static act_bachnumber _act_bachnumber;
	public static act_materialsetting _act_materialsetting;
	public static act_rebooting _act_rebooting;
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

	public static Class<?> getObject() {
		return checkweightmdl.class;
	}

	/**
	 * Logs the error and closes the first stream; unlike _astream2_error it does not go on to call
	 * the terminated handler.
	 */
	public static String _astream1_error() throws Exception {
		Common.LogImpl("71769473", "Error1: " + BA.ObjectToString(Common.LastException(ba)), 0);
		_astream1.Close();
		return "";
	}

	/**
	 * Parses one chunk from port 1. A ">>" or "wn" marker is tried first, then "+", then a scan of
	 * the hex dump; whichever branch runs, the display and mycode._lastweight are refreshed
	 * afterwards, even when parsing failed.
	 */
	public static String _astream1_newdata(byte[] data) throws Exception {
		int i = 0;
		String s = "";
		// Set before any parsing, so a chunk that cannot be parsed still counts as a signal for
		// the timer.
		_signall = true;
		_readstring = _bc.StringFromBytes(data, "UTF8");
		try {
			i = -1;
			if (_readstring.indexOf(">>") > -1) {
				i = _readstring.indexOf(">>");
			} else if (_readstring.indexOf("wn") > -1) {
				i = _readstring.indexOf("wn");
			}

			// Needs at least ten characters from the marker on; the seven after the two-character
			// marker are scaled by 1000, e.g. "wn0012.50kg" gives "0012.50", 12.5 * 1000 = 12500,
			// shown later as "12.500 Kg".
			if ((i > -1) && (_readstring.length() > (i + 9))) {
				s = _readstring.substring((i + 2), (i + 9));
				if (Common.IsNumber(s))
				{
					_lastweight2 = Double.parseDouble(s)*1000;
					_weight = Common.Round(_lastweight2);
				}	
			} else if (_readstring.indexOf("+") > -1) {
				i = _readstring.indexOf("+");
				if (i > -1) {
					s = _readstring.substring((i + 1), (i + 8));
					if (Common.IsNumber(s)) {
						_lastweight1 = Double.parseDouble(s);
						_weight = _lastweight1;
					}
				}
			} else {
				// no text marker found: look for the weight in the hex dump of the raw bytes
				s = _bc.HexFromBytes(data);
				Common.LogImpl("71703968", s, 0);
				int pos1 = s.indexOf("BB");
				int pos2 = s.indexOf("E0");

				if (pos1 > -1) {
					// The six hex digits after "BB" are parsed as a decimal number, e.g.
					// "BB001250" gives 1250; any digit from A to F makes the parse throw, which
					// the catch only logs.
					s = s.substring((pos1 + 2), (pos1 + 8));
					_weight = Double.parseDouble(s);
				}

				// an "E0" marker carries a negative weight
				if ((pos2 > -1) && (s.length() > (pos2 + 10))) {
					s = s.substring((pos2 + 2), (pos2 + 8));
					_weight = Double.parseDouble(s);
					_weight = _weight * (-1.0);
				}

			}

		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("71703987", Common.LastException(ba).getMessage(), 0);
		}

		// Runs after the try, so when a chunk did not parse the previous weight is published
		// again.
		_mycode._lastweight = Common.Round(_weight);
		// Divides by 1000 and shows exactly three decimals without grouping, e.g. 12500 becomes
		// "12.500 Kg".
		main._show2lcd = Common.NumberFormat2(_weight / 1000d, 1, 3, 3, false) + " Kg";


		main._show_weghit();
		main._showdata(_readstring);
		return "";
	}

	public static String _astream1_terminated() throws Exception {
		Common.LogImpl("71835009", "Connection1 is broken.", 0);
		Common.LogImpl("71835010", "Status1: Close", 0);
		return "";
	}

	/**
	 * Besides closing the stream, reports the break through _astream2_terminated, which only logs.
	 */
	public static String _astream2_error() throws Exception {
		Common.LogImpl("71966081", "Error2: " + BA.ObjectToString(Common.LastException(ba)), 0);
		_astream2.Close();
		_astream2_terminated();
		return "";
	}

	/**
	 * Same parsing as _astream1_newdata, except that the raw text is logged first, a capital "Wn"
	 * marker is also accepted and the hex dump is not logged.
	 */
	public static String _astream2_newdata(byte[] data) throws Exception {
		int i = 0;
		String s = "";
		_signall = true;
		_readstring = _bc.StringFromBytes(data, "UTF8");
		Common.LogImpl("71900547", _readstring, 0);
		
		
		try {
			i = -1;
			if (_readstring.indexOf(">>") > -1) {
				i = _readstring.indexOf(">>");
			} else if (_readstring.indexOf("wn") > -1) {
				i = _readstring.indexOf("wn");
			}  else if (_readstring.indexOf("Wn") > -1) {
				i = _readstring.indexOf("Wn");
			}

			if ((i > -1) && (_readstring.length() > (i + 9))) {
				s = _readstring.substring((i + 2), (i + 9));
				if (Common.IsNumber(s) )
				{
					_lastweight2 = Double.parseDouble(s)*1000;
					_weight = Common.Round(_lastweight2);
				}	
				
			} else if (_readstring.indexOf("+") > -1) {
				i = _readstring.indexOf("+");
				if (i > -1) {
					s = _readstring.substring((i + 1), (i + 8));
					if (Common.IsNumber(s)) {
						_lastweight1 = Double.parseDouble(s);
						_weight = _lastweight1;
					}
				}
			} else {
				// no text marker found: look for the weight in the hex dump of the raw bytes
				s = _bc.HexFromBytes(data);

				 int pos1 = s.indexOf("BB");
				 int pos2 = s.indexOf("E0");

				 if (pos1 > -1) {
					 s = s.substring((pos1 + 2), (pos1 + 8));
					 _weight = Double.parseDouble(s);
				 }

				 // an "E0" marker carries a negative weight
				 if ((pos2 > -1) && (s.length() > (pos2 + 10))) {
					 s = s.substring((pos2 + 2), (pos2 + 8));
					 _weight = Double.parseDouble(s);
					 _weight = _weight * (-1.0);
				 }
				

			}

		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("71900599", Common.LastException(ba).getMessage(), 0);
		}

		_mycode._lastweight = Common.Round(_weight);
		main._show2lcd = Common.NumberFormat2(_weight / 1000d, 1, 3, 3, false) + " Kg";
		main._show_weghit();
		main._showdata(_readstring);
		return "";

	}

	public static String _astream2_terminated() throws Exception {
		Common.LogImpl("72031617", "Connection2 is broken.", 0);
		Common.LogImpl("72031618", "Status2: Close", 0);
		return "";
	}

	/**
	 * Each port opens only when its name in main is non-empty, at 9600 baud, 8 data bits, 1 stop
	 * bit and parity 0, and each has its own try, so one failing port is logged without stopping
	 * the other.
	 */
	public static String _openport() throws Exception {
		try {

			_uart_list.Initialize();

			if (main._tserial1.length() > 0) {

				_sp1.Initialize("sp1");
				_sp1.Open(main._tserial1);

				_sp1.SetParams(9600, 8, 1, 0);
				_astream1.Initialize(ba, _sp1.GetInputStream(), _sp1.GetOutputStream(), "Astream1");
				Common.LogImpl("71638408", "Status: Open=" + main._tserial1, 0);
			}
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("71638419", Common.LastException(ba).getMessage(), 0);
		}
		// the second port opens even where the first failed
		try {
			if (main._tserial2.length() > 0) {
				_sp2.Initialize("sp2");
				_sp2.Open(main._tserial2);
				_sp2.SetParams(9600, 8, 1, 0);
				_astream2.Initialize(ba, _sp2.GetInputStream(), _sp2.GetOutputStream(), "Astream2");
				Common.LogImpl("71638416", "Status: Open=" + main._tserial2, 0);
			}

		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("71638419", Common.LastException(ba).getMessage(), 0);
		}
		// The timer starts even when neither port opened, so the display then reads "No Signal"
		// from the first tick on.
		_tmr.Initialize(ba, "tmr", 1000);
		_tmr.setEnabled(true);
		return "";
	}

	/**
	 * Creates the objects that _openport and the event handlers use; until this runs those fields
	 * are null.
	 */
	public static String _process_globals() throws Exception {
		_readstring = "";
		_sp1 = new anywheresoftware.b4j.serial.Serial();
		_sp2 = new anywheresoftware.b4j.serial.Serial();
		_astream1 = new AsyncStreams();
		_astream2 = new AsyncStreams();
		_uart_list = new List();
		_weight = 0;
		_tmr = new Timer();
		_lastweight1 = 0;
		_lastweight2 = 0;
		_signall = false;
		_bc = new ByteConverter();
		return "";
	}

	/**
	 * When the flag is still false the flag is left as it is, so "No Signal" is written again on
	 * every following tick; otherwise the flag is cleared so the next second is checked afresh.
	 */
	public static String _tmr_tick() throws Exception {
		// no data arrived since the last tick
		if (_signall == false) {
			main._show2lcd = "No Signal";
			main._show_weghit();
			return "";
		}
		_signall = false;
		return "";
	}
}
