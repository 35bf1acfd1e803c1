/*
 * Formats batch tickets and sends them to a receipt printer held in the shared field _printer1,
 * using state from main and mycode and rows from the report table. Each print routine returns at
 * once when main._printserial is shorter than four characters, so nothing is written in that case.
 * _process_globals must create _printer1 and _openport must initialize it before anything prints.
 * A live batch prints _printbach's header, one block per material from _printnextmaterial or
 * _printmaterial, then _printsum's footer. _printcopy rebuilds a whole ticket from the highest
 * report row number. Most routines catch exceptions and only log the message.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Module-style class: every member is static, and one BA built in the static block serves the
 * whole module.
 */
public class printermdl  {
public static printermdl mostCurrent = new printermdl();
public static BA ba;
static {
		// Builds the module's FxBA and loads its sub table; the SHELL and CREATE events are raised
		// only when the runtime BA class name ends with ShellBA.
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.printermdl", null);
		ba.loadHtSubs(printermdl.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.printermdl", ba);
		}
}
public static Class<?> getObject() {
  	return printermdl.class;
}
public static Common __c = null;
	/**
	 * Printer shared by every routine here; it stays null until _process_globals assigns it.
	 */
	public static escposprinter _printer1 = null;
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static main _main = null;
public static mycode _mycode = null;
public static checkweightmdl _checkweightmdl = null;
public static act_bachnumber _act_bachnumber = null;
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
public static showmenu _showmenu = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Resets the printer and writes three blank lines to advance the paper; there is no try block, so
 * a failure reaches the caller.
 */
public static String  _feedpage() throws Exception{
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	_printer1._reset();
	_printer1._writestring(" \n");
	 _printer1._writestring(" \n");
	 _printer1._writestring(" \n");
	return "";
}
/**
 * Initializes _printer1 with the event prefix "printer1" so its events come to this module; a
 * failure is logged and swallowed, leaving the printer uninitialized.
 */
public static String  _openport() throws Exception{
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	try {
		_printer1._initialize(ba,getObject(),"printer1");
	} catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("716384007",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
	}
	return "";
}
/**
 * Prints the centered batch header: rules, the "bachnumber" value from bpr.dat, the current date
 * and time, the formula name and main._darsad as a percent, and then justification returns to 0.
 * It also sets main._lastrepno to one past the highest report row.
 */
public static String  _printbach() throws Exception{
SQL.ResultSetWrapper _rs = null;
String _formula = "";
String _bachnumber = "";
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	Common.LogImpl("716121860","printBach-----------",0);
	try {
		_rs = new SQL.ResultSetWrapper();
		// The max() query yields one row, so the loop assigns main._lastrepno once; the +1 below
		// then gives the next number, e.g. a max row of 41 becomes 42.
		_rs = main._sql1.ExecQuery("SELECT max(row) as mrow FROM report");
		while (_rs.NextRow()) {
			main._lastrepno = (long)(mycode._isint(_rs.GetString("mrow")));
		}
		_rs.Close();
		main._lastrepno = (long)(main._lastrepno+1);
		Common.LogImpl("716121868","Main.LastRepNo="+BA.NumberToString(main._lastrepno),0);
		_bachnumber = mycode._getsetting("bpr.dat","bachnumber","");
		_printer1._reset();
		_printer1._setjustify(1);
		_printer1._writestring(" \n");
		_printer1._writestring(" \n");
		 _printer1._writestring("______________________________\n");
		_printer1._writestring(_printer1._bold+"Bach Number : "+Common.SmartStringFormatter("",(Object)(_bachnumber))+""+"\n");
		_printer1._writestring(_printer1._bold+"date:"+Common.SmartStringFormatter("",(Object)(Common.DateTime.Date(Common.DateTime.getNow())))+"  Time:"+Common.SmartStringFormatter("",(Object)(Common.DateTime.Time(Common.DateTime.getNow())))+""+"\n");
		_printer1._writestring("______________________________\n");
		_printer1._writestring(_printer1._bold+""+Common.SmartStringFormatter("",(Object)(mycode._formulaname))+" - Scale:"+Common.SmartStringFormatter("",(Object)(main._darsad))+"%"+"\n");
		_printer1._setjustify(0);
	} catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("716121884",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
	}
	return "";
}
/**
 * Reprints the last ticket: finds the highest row, selects the report rows with that row value,
 * prints the same header as _printbach, one block per row via _printrepmaterial, then the count,
 * the total and a sign area. _i counts the printed rows and _sum adds each target.
 */
public static String  _printcopy() throws Exception{
SQL.ResultSetWrapper _rs = null;
long _sum = 0L;
String _formula = "";
String _bachnumber = "";
long _lastrepno = 0L;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _report = null;
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	try {
		_lastrepno = 0;
		_rs = new SQL.ResultSetWrapper();
		_rs = main._sql1.ExecQuery("SELECT max(row) as mrow FROM report");
		while (_rs.NextRow()) {
			// If report is empty, max() is NULL and Double.parseDouble throws, so the catch below
			// logs the error and nothing is printed.
			_lastrepno = (long)(Double.parseDouble(_rs.GetString("mrow")));
		}
		_rs.Close();
		Common.LogImpl("716515083","LastRepNo="+BA.NumberToString(_lastrepno),0);
		_rs = main._sql1.ExecQuery("SELECT * FROM report where row="+BA.NumberToString(_lastrepno));
		// The first row is read here and printed before the loop; _i starts at 1 to count it, and
		// the loop adds one for each further row.
		_rs.NextRow();
		_bachnumber = mycode._getsetting("bpr.dat","bachnumber","");
		_printer1._reset();
		_printer1._setjustify(1);
		_printer1._writestring(" \n");
		_printer1._writestring(" \n");
		 _printer1._writestring("______________________________\n");
		_printer1._writestring(_printer1._bold+"Bach Number : "+Common.SmartStringFormatter("",(Object)(_bachnumber))+""+"\n");
		_printer1._writestring(_printer1._bold+"date:"+Common.SmartStringFormatter("",(Object)(Common.DateTime.Date(Common.DateTime.getNow())))+"  Time:"+Common.SmartStringFormatter("",(Object)(Common.DateTime.Time(Common.DateTime.getNow())))+""+"\n");
		_printer1._writestring("______________________________\n");
		_printer1._writestring(_printer1._bold+""+Common.SmartStringFormatter("",(Object)(mycode._formulaname))+" - Scale:"+Common.SmartStringFormatter("",(Object)(main._darsad))+"%"+"\n");
		_printer1._setjustify(0);
		_i = (int) (1);
		_sum = 0;
		mycode._material_ _mat = new mycode._material_();
		_mat.idf = BA.NumberToString(mycode._isint(_rs.GetString("formulaid")));
		_mat.row1 = BA.NumberToString(mycode._isint(_rs.GetString("row")));
		_mat.materialName = mycode._isnull(_rs.GetString("materialName"));
		_mat.code = mycode._isnull(_rs.GetString("materialcode"));
		_mat.target = mycode._isint(_rs.GetString("weight"));
		 _printrepmaterial(_mat);
		_sum += _mat.target;
		while (_rs.NextRow()) {
			_mat = new mycode._material_();
			_mat.idf = BA.NumberToString(mycode._isint(_rs.GetString("formulaid")));
			_mat.row1 = BA.NumberToString(mycode._isint(_rs.GetString("row")));
			_mat.materialName = mycode._isnull(_rs.GetString("materialName"));
			_mat.code = mycode._isnull(_rs.GetString("materialcode"));
			_mat.target = mycode._isint(_rs.GetString("weight"));
			 _printrepmaterial(_mat);
			_sum += _mat.target;
			_i = (int) (_i+1);
			}
		_rs.Close();
		_printer1._reset();
		_printer1._setjustify(0);
		_printer1._writestring("______________________________\n");
		// Example: rows weighing 200, 300 and 500 print "Number:3   Totally(gr):1000.000", since
		// NumberFormat2 keeps exactly three decimals with no grouping.
		_printer1._writestring(_printer1._bold+"Number:"+Common.SmartStringFormatter("",(Object)(_i))+"   Totally(gr):"+Common.SmartStringFormatter("",Common.NumberFormat2(_sum,1,3,3,false))+""+"\n");
		 _printer1._writestring(" \n");
		 _printer1._writestring(" \n");
		_printer1._setjustify(1);
		_printer1._writestring(_printer1._bold+"Sign area "+"\n");
		_printer1._writestring(" \n");
		_printer1._writestring(" \n");
		_printer1._writestring(" \n");
		_printer1._writestring(" \n");
		_printer1._writestring(" - \n");
	} catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("716515137",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
	}
	return "";
}
/**
 * Prints the active material's code, then a Weight1 or Weight2 label and the value
 * mycode._pweight, then the name. The label is Weight1 when mycode._activemterial.target is below
 * main._selscallevel, e.g. a target of 500 against a level of 1000.
 */
public static String  _printmaterial(String _weight) throws Exception{
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	try {
		String _weightname = "";
		_weightname = "";
		if (mycode._activemterial.target<main._selscallevel ) {
			_weightname = "Weight1";
		}
		else {
			_weightname = "Weight2";
		}
		_printer1._reset();
		_printer1._writestring(_printer1._bold+"______________________________"+"\n");
		_printer1._writestring(_printer1._bold+"Name:"+Common.SmartStringFormatter("",(Object)(mycode._activemterial.code))+"   "+Common.SmartStringFormatter("",(Object)(_weightname))+":"+Common.SmartStringFormatter("",(Object)(mycode._pweight))+""+"\n");
		_printer1._writestring(_printer1._bold+""+Common.SmartStringFormatter("",(Object)(mycode._activemterial.materialName))+""+"\n");
	} catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("716187409",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
	}
	return "";
}
/**
 * Prints the entry for the material about to be weighed. The batch header comes first when
 * mycode._idkalaof_list is 0. Then it prints the code with a g or kg label and a reversed
 * "000.000" placeholder, then the name, and finally calls mycode._setreport. Any exception before
 * that call skips it and is logged with "error print".
 */
public static String  _printnextmaterial() throws Exception{
String _weightname = "";
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	try {
		if (mycode._idkalaof_list==0) {
			 _printbach();
		}
		_weightname = "";
		if (mycode._activemterial.target<main._selscallevel ) {
			_weightname = "Weight1(g)";
		}
		else {
			_weightname = "Weight2(kg)";
		}
		_printer1._reset();
		_printer1._writestring(_printer1._bold+"______________________________"+"\n");
		_printer1._writestring(_printer1._bold+"Name:"+Common.SmartStringFormatter("",(Object)(mycode._activemterial.code))+"  "+Common.SmartStringFormatter("",(Object)(_weightname))+":"+Common.SmartStringFormatter("",(Object)(_printer1._reverse))+"000.000"+""+"\n");
		_printer1._reset();
		_printer1._writestring(_printer1._bold+""+Common.SmartStringFormatter("",(Object)(mycode._activemterial.materialName))+""+"\n");
		Common.LogImpl("716252948","SetNextReport...",0);
		 mycode._setreport();
	} catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("716252952","error print "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
	}
	return "";
}
/**
 * Prints one report row for _printcopy. Both labels say gr, and the choice between them uses the
 * same comparison with main._selscallevel. A target of 0 or below takes the else branch. There is
 * no try here, so exceptions go to _printcopy's catch.
 */
public static String  _printrepmaterial(mycode._material_ _mat) throws Exception{
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	String _weightname = "";
	_weightname = "";
	if (_mat.target<main._selscallevel ) {
		_weightname = "Weight1(gr)";
	}
	else {
		_weightname = "Weight2(gr)";
	}
	if (_mat.target>0 ) {
		_printer1._reset();
		_printer1._writestring(_printer1._bold+"______________________________"+"\n");
		_printer1._writestring(_printer1._bold+"Name:"+Common.SmartStringFormatter("",(Object)(_mat.code))+"   "+Common.SmartStringFormatter("",(Object)(_weightname))+":"+Common.SmartStringFormatter("",(Object)(_mat.target))+""+"\n");
		_printer1._writestring(_printer1._bold+""+Common.SmartStringFormatter("",(Object)(_mat.materialName))+""+"\n");
	}
	else {
		// no weight recorded yet: print a reversed placeholder value
		_printer1._reset();
		_printer1._writestring(_printer1._bold+"______________________________"+"\n");
		_printer1._writestring(_printer1._bold+"Name:"+Common.SmartStringFormatter("",(Object)(_mat.code))+"  "+Common.SmartStringFormatter("",(Object)(_weightname))+":"+Common.SmartStringFormatter("",(Object)(_printer1._reverse))+"000.000"+""+"\n");
		_printer1._reset();
		_printer1._writestring(_printer1._bold+""+Common.SmartStringFormatter("",(Object)(_mat.materialName))+""+"\n");
	}
	return "";
}
/**
 * Footer for a live batch: the count comes from mycode._idkalaof_list and the total from
 * mycode._sum with three decimals, e.g. 1250 prints as "1250.000". Then blank lines and a centered
 * sign area follow, with two trailing blank lines and no closing dash, unlike _printcopy.
 */
public static String  _printsum() throws Exception{
 if (main._printserial .length() <4)
	 {
	 return "";
	 }
	_printer1._reset();
	_printer1._setjustify(0);
	_printer1._writestring("______________________________\n");
	_printer1._writestring(_printer1._bold+"Number:"+Common.SmartStringFormatter("",(Object)(mycode._idkalaof_list))+"   Totally(gr):"+Common.SmartStringFormatter("",Common.NumberFormat2(mycode._sum,1,3,3,false))+""+"\n");
	 _printer1._writestring(" \n");
	 _printer1._writestring(" \n");
	_printer1._setjustify(1);
	_printer1._writestring(_printer1._bold+"Sign area "+"\n");
	_printer1._writestring(" \n");
	_printer1._writestring(" \n");
	return "";
}
/**
 * Must run before any print routine, because each one dereferences _printer1.
 */
public static String  _process_globals() throws Exception{
_printer1 = new escposprinter();
return "";
}
}
