/*
 * Drives an ESC/POS receipt printer on a serial port. _initialize must come first. Its
 * innerInitialize raises class_globals, which creates the Serial and AsyncStreams and builds the
 * _bold and _reverse control strings. It then opens the port named by main._printserial and wires
 * it to the stream. The other methods each write raw bytes to that stream, and the control strings
 * are sent through _writestring.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.serial.Serial;

import java.lang.reflect.Method;
import java.util.HashMap;

public class escposprinter extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.escposprinter", this);
			// htSubs is static, so the reflective scan of subs happens once and later instances
			// reuse that table.
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}

	public Serial _serial = null;
	public AsyncStreams _astream = null;
	// ESC E 1: bold on
	public String _bold = "";
	// GS B 1: white on black
	public String _reverse = "";

	public String _class_globals() throws Exception {
		_serial = new Serial();
		_astream = new AsyncStreams();
		// Every char here is below 128, so the UTF-8 encoding in _writestring turns each into
		// exactly one byte: 27, 69, 1.
		_bold = "" + (char) 27 + "E" + (char) 1;
		_reverse = "" + (char) 29 + "B" + (char) 1;
		return "";
	}

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		innerInitialize(_ba);
		_serial.Initialize("serial");
		_serial.Open(main._printserial);
		// 19200 baud, 8 data bits, 1 stop bit, parity 0 (none).
		_serial.SetParams(19200, 8, 1, 0);
		_astream.Initialize(ba, _serial.GetInputStream(), _serial.GetOutputStream(), "astream");
		return "";
	}

	// ESC @: initialize the printer
	public String _reset() throws Exception {
		_astream.Write(new byte[] { 27, 64 });
		return "";
	}

	// ESC a n: 0 left, 1 center, 2 right
	public String _setjustify(int _n) throws Exception {
		_astream.Write(new byte[] { 27, 97, (byte) _n });
		return "";
	}

	public String _writestring(String _s) throws Exception {
		// Text beyond ASCII becomes two or more bytes each; é, for example, is sent as 0xC3 0xA9.
		_astream.Write(_s.getBytes("UTF8"));
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
