/*
 * Runs a weighing cycle for one active formula. It loads the formula's materials from main's SQL
 * database into kalalist_formul, makes the entry at idkalaof_list the activemterial, and uses two
 * 200 ms timers: one waits for an empty scale, the other for a steady reading inside the
 * material's tolerance. Each accepted weighing is printed through printermdl and externalprinter
 * and inserted into the report table. The index then moves on once the material's repeat count is
 * used up. Settings live in the key/value map file bpr.dat in the app directory, and StartApp must
 * run first because it initializes the timers, copies the database if needed and loads the
 * formula, operator and materials before the zero timer is enabled.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

public class mycode {
public static mycode mostCurrent = new mycode();
public static BA ba;
static {
		// Creates the module's BA for this package and class; loadHtSubs registers the static subs
		// by name, which is how the tmrCheckWeight and tmrCheckZero tick events reach
		// _tmrcheckweight_tick and _tmrcheckzero_tick.
		ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.mycode", null);
		ba.loadHtSubs(mycode.class);
        // The SHELL and CREATE events are raised only when the BA's class name ends in ShellBA,
        // passing this module's class name and its BA.
        if (ba.getClass().getName().endsWith("ShellBA")) {   
            ba.raiseEvent2(null, true, "SHELL", false);    
            ba.raiseEvent2(null, true, "CREATE", true, "bpr.rmac.ir.mycode", ba); 
        }
}
	
public static Class<?> getObject() {
    return mycode.class;
}
    public static Common __c = null;
/**
 * Id of the active formula, 1 until Get_Formula overwrites it and saves it under the formula key
 * of bpr.dat.
 */
public static int _formuaid = 0;
/**
 * Name of the active formula, stored under the formulaname key of bpr.dat by Get_Formula.
 */
public static String _formulaname = "";
/**
 * Total number of formulas, held as text and refreshed by Get_FormulaCount.
 */
public static String _formulacount = "";
/**
 * Display text of the last accepted reading with its unit, Kg or gr, written by
 * tmrCheckWeight_tick; starts as "-".
 */
public static String _pweight = "";
/**
 * Material being weighed now; the loaders replace the object, setreport and
 * GetActiveOpratorAndShift fill its report fields, and wait2weight and wait2zero read its target,
 * tolerance and slepTim.
 */
public static _material_ _activemterial = null;
/**
 * Value written to the weight column of every report row; Process_Globals sets it to 1.
 */
public static double _lastweight = 0;
/**
 * Counter of consecutive matching ticks, shared by wait2weight and wait2zero; each of them resets
 * it to 0 on a reading that fails its condition.
 */
public static int _waitcounter = 0;
/**
 * Fires every 200 ms once enabled; it is enabled only after an empty scale has been confirmed.
 */
public static anywheresoftware.b4a.objects.Timer _tmrcheckweight = null;
/**
 * Fires every 200 ms while the module waits for the scale to read exactly zero.
 */
public static anywheresoftware.b4a.objects.Timer _tmrcheckzero = null;
/**
 * How many weighings of the active material have been made in its run, counting from 1; compared
 * with the material's repeat.
 */
public static int _repeatcnt = 0;
/**
 * Index into kalalist_formul of the material to weigh; it wraps to 0 once it passes the end of the
 * list.
 */
public static int _idkalaof_list = 0;
/**
 * Formula id read back from bpr.dat each time the materials load; it filters the formulaskala
 * rows.
 */
public static int _idf = 0;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static bpr.rmac.ir.main _main = null;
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
public static bpr.rmac.ir.externalprinter _externalprinter = null;
public static bpr.rmac.ir.printermdl _printermdl = null;
public static bpr.rmac.ir.showmenu _showmenu = null;
public static bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;
/**
 * One material of a formula, built from a row of formulaskala joined with materials, plus the
 * operator, shift, date and time that a report row needs.
 */
public static class _material_{
public boolean IsInitialized;
public String id;
public String row1;
public String materialName;
public String code;
public String unit;
public String operatorName;
public String shift;
public String Date1;
public String time1;
public String idf;
/**
 * Amount to reach after scaling by main's darsad percentage; wait2weight accepts readings from
 * target minus telorance to target plus telorance.
 */
public double target;
public double telorance;
/**
 * Number of 200 ms ticks a condition must hold before wait2weight or wait2zero returns True; with
 * 3, the fourth matching tick in a row is accepted.
 */
public double slepTim;
public int opID;
/**
 * A value of 0 makes the loaders skip the material and add its target to sum without weighing it.
 */
public int enable;
/**
 * Number of weighings per run; 2 means the same material is accepted twice before the index
 * advances, while 0 or 1 mean once.
 */
public int repeat;
/**
 * Sets IsInitialized and resets all fields to empty text or 0; the loaders fill new records field
 * by field without calling it.
 */
public void Initialize() {
IsInitialized = true;
id = "";
row1 = "";
materialName = "";
code = "";
unit = "";
operatorName = "";
shift = "";
Date1 = "";
time1 = "";
idf = "";
target = 0;
telorance = 0;
slepTim = 0;
opID = 0;
enable = 0;
repeat = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Materials of the active formula in query order; each load clears it and rebuilds it from
 * scratch.
 */
public static List  _kalalist_formul = null;
/**
 * Running batch total; send2printer adds each accepted scale reading, skipped materials add their
 * target, and it returns to 0 when the list wraps.
 */
public static double _sum = 0;
/**
 * Becomes True once a material with a nonzero enable is selected; when the end of the list is
 * reached it decides between printing the sum and showing the Enable material1 message; StartApp
 * sets it back to False.
 */
public static boolean _alldisable = false;
/**
 * True while the module waits for an empty scale, and set to False when wait2zero succeeds.
 */
public static boolean _checkzero = false;
/**
 * Printer and port settings, all held as text; Initialize sets IsInitialized and blanks every
 * field.
 */
public static class _setting_{
public boolean IsInitialized;
public String PortrName;
public String Coname;
public String Comment;
public String PaperWith;
public String PaperHeight;
public String PrinterName;
public String weight;
public String BoudRate;
public void Initialize() {
IsInitialized = true;
PortrName = "";
Coname = "";
Comment = "";
PaperWith = "";
PaperHeight = "";
PrinterName = "";
weight = "";
BoudRate = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Replaces the character at each position k (0 to 9) of the ten-character digit string with the
 * ASCII digit k, leaving all other characters unchanged; for example, every occurrence of the
 * character at index 7 becomes "7".
 */
public static String  _fa2en(String _str) throws Exception{
String _star = "";
int _k = 0;
 //BA.debugLine="Sub fa2en(str As String) As String 'ignore";
 //BA.debugLine="Dim star As String =\"۰۱۲۳۴۵۶۷۸۹\"";
_star = "۰۱۲۳۴۵۶۷۸۹";
 //BA.debugLine="For k= 0 To 9";
{
final int step3 = 1;
final int limit3 = (int) (9);
// Fixed loop from 0 to 9 inclusive in steps of 1; the negative-step half of the test can never be
// true here.
for (_k = 0; (step3 > 0 && _k <= limit3) || (step3 < 0 && _k >= limit3); _k = ((int)(0 + _k + step3))) {
 //BA.debugLine="str=str.Replace(star.SubString2(k,k+1),k)";
_str = _str.replace(_star.substring(_k,(int) (_k+1)),BA.NumberToString(_k));
 }
};
 //BA.debugLine="Return str";
if (true) return _str;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Refreshes formulaCount, reads the active formula's id and name, saves both to bpr.dat and
 * returns the id.
 */
public static int  _get_formula() throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _curr = null;
 //BA.debugLine="Sub Get_Formula";
 //BA.debugLine="Get_FormulaCount";
_get_formulacount();
 //BA.debugLine="Dim curr As ResultSetWrapper";
_curr = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLine="curr=sql1.ExecQuery(\"SELECT * FROM formulaslist W";
_curr = _main._sql1.ExecQuery("SELECT * FROM formulaslist WHERE active=1");
 //BA.debugLine="Do While curr.NextRow";
while (_curr.NextRow()) {
 //BA.debugLine="formuaID=curr.GetInt(\"idf\")";
_formuaid = _curr.GetInt("idf");
 //BA.debugLine="formulaName= curr.GetString(\"fname\")";
_formulaname = _curr.GetString("fname");
 }
;
 //BA.debugLine="setsetting(\"bpr.dat\",\"formula\",formuaID)";
_setsetting("bpr.dat","formula",BA.NumberToString(_formuaid));
 //BA.debugLine="setsetting(\"bpr.dat\",\"formulaname\",formulaName)";
_setsetting("bpr.dat","formulaname",_formulaname);
 //BA.debugLine="Log( \"formuaID=\" & formuaID & \" > \" & formulaName)";
anywheresoftware.b4a.keywords.Common.LogImpl("7720907","formuaID="+BA.NumberToString(_formuaid)+" > "+_formulaname,0);
 //BA.debugLine="Return formuaID";
if (true) return _formuaid;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Stores the total number of formulas in formulaCount as text and returns an empty string.
 */
public static String  _get_formulacount() throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _curr = null;
 //BA.debugLine="Sub Get_FormulaCount";
 //BA.debugLine="Dim curr As ResultSetWrapper";
_curr = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLine="curr=sql1.ExecQuery(\"SELECT count(*) FROM formula";
_curr = _main._sql1.ExecQuery("SELECT count(*) FROM formulaslist");
 //BA.debugLine="Do While curr.NextRow";
while (_curr.NextRow()) {
 //BA.debugLine="formulaCount=curr.GetInt2(0)";
_formulacount = BA.NumberToString(_curr.GetInt2((int) (0)));
 }
;
 //BA.debugLine="Log( \"formulaCount=\" & formulaCount)";
anywheresoftware.b4a.keywords.Common.LogImpl("71441798","formulaCount="+_formulacount,0);
 //BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable loader; it runs on this thread until its first Sleep or Wait For, then
 * control comes back here and the rest runs later.
 */
public static void  _getactiveformula_materials() throws Exception{
// The parent passed in is null; every member reached through it is static, so Java resolves those
// accesses without dereferencing the reference.
ResumableSub_GetActiveFormula_Materials rsub = new ResumableSub_GetActiveFormula_Materials(null);
rsub.resume(ba, null);
}
/**
 * Loads the active formula's materials and selects the entry at idkalaof_list as activemterial. An
 * index past the end wraps to 0 after either the total is printed or a message is shown. A
 * material with enable 0 is added to sum and skipped by calling the loader again with the next
 * index. state holds the resume point, and catchState holds the handler state while inside the
 * Try.
 */
public static class ResumableSub_GetActiveFormula_Materials extends BA.ResumableSub {
public ResumableSub_GetActiveFormula_Materials(bpr.rmac.ir.mycode parent) {
this.parent = parent;
}
bpr.rmac.ir.mycode parent;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cursor = null;
bpr.rmac.ir.mycode._material_ _m = null;
bpr.rmac.ir.mycode._material_ _material = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state; break moves on to the state just assigned, and return suspends
    // until the framework calls resume again with the awaited result.
    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Log(\"---GetActiveFormula_Materials\")";
anywheresoftware.b4a.keywords.Common.LogImpl("7786433","---GetActiveFormula_Materials",0);
 //BA.debugLine="Log(idkalaof_list)";
anywheresoftware.b4a.keywords.Common.LogImpl("7786434",BA.NumberToString(parent._idkalaof_list),0);
 //BA.debugLine="idf=getsetting(\"bpr.dat\",\"formula\", 1)";
parent._idf = (int)(Double.parseDouble(parent._getsetting("bpr.dat","formula",BA.NumberToString(1))));
 //BA.debugLine="Dim cursor As ResultSetWrapper";
_cursor = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLine="cursor=sql1.ExecQuery(\"select * from formulaskala";
_cursor = parent._main._sql1.ExecQuery("select * from formulaskala,materials WHERE materials.row1 = formulaskala.idkala AND idf="+BA.NumberToString(parent._idf));
 //BA.debugLine="If Not(kalalist_formul.IsInitialized) Then";
if (true) break;

case 1:
//if
this.state = 6;
// The list is initialized only on first use and then cleared, so every load starts from an empty
// list.
if (__c.Not(parent._kalalist_formul.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
 //BA.debugLine="kalalist_formul.Initialize";
parent._kalalist_formul.Initialize();
 if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLine="kalalist_formul.Clear";
parent._kalalist_formul.Clear();
;
 //BA.debugLine="Do While cursor.NextRow";
if (true) break;

case 7:
//do while
this.state = 10;
// Each row sends control to state 9, which builds one record and returns to state 7; when the rows
// run out, control goes to state 10.
while (_cursor.NextRow()) {
this.state = 9;
if (true) break;
}
if (true) break;

case 9:
//C
this.state = 7;
 //BA.debugLine="Dim m As material";
_m = new bpr.rmac.ir.mycode._material_();
 //BA.debugLine="m.id=isint(cursor.GetString(\"id\"))";
_m.id /*String*/  = BA.NumberToString(parent._isint(_cursor.GetString("id")));
 //BA.debugLine="m.idf=isint(cursor.GetString(\"idf\"))";
_m.idf /*String*/  = BA.NumberToString(parent._isint(_cursor.GetString("idf")));
 //BA.debugLine="m.row1=isint(cursor.GetString(\"row1\"))";
_m.row1 /*String*/  = BA.NumberToString(parent._isint(_cursor.GetString("row1")));
 //BA.debugLine="m.materialName=isnull(cursor.GetString(\"materialN";
_m.materialName /*String*/  = parent._isnull(_cursor.GetString("materialName"));
 //BA.debugLine="m.code = isnull(cursor.GetString(\"code\"))";
_m.code /*String*/  = parent._isnull(_cursor.GetString("code"));
 //BA.debugLine="m.repeat=isint(cursor.GetString(\"repeat\"))";
_m.repeat /*int*/  = (int)(parent._isint(_cursor.GetString("repeat")));
 //BA.debugLine="m.target=isint(cursor.GetString(\"target\")) *(darsa";
_m.target /*double*/  = parent._isint(_cursor.GetString("target"))*(parent._main._darsad/100.0);
 //BA.debugLine="m.telorance=isint(cursor.GetString(\"telorance\"))";
_m.telorance /*double*/  = parent._isint(_cursor.GetString("telorance"));
 //BA.debugLine="m.telorance=m.telorance";
_m.telorance /*double*/  = _m.telorance /*double*/ ;
 //BA.debugLine="m.slepTim=isint(cursor.GetString(\"TimeStop\"))";
_m.slepTim /*double*/  = parent._isint(_cursor.GetString("TimeStop"));
 //BA.debugLine="m.enable=isint(cursor.GetString(\"enable\"))";
_m.enable /*int*/  = (int)(parent._isint(_cursor.GetString("enable")));
 //BA.debugLine="Log(m.repeat & \"-\" & m.materialName)";
anywheresoftware.b4a.keywords.Common.LogImpl("7786456",BA.NumberToString(_m.repeat /*int*/ )+"-"+_m.materialName /*String*/ ,0);
 //BA.debugLine="kalalist_formul.Add(m)";
parent._kalalist_formul.Add((Object)(_m));
 if (true) break;

case 10:
//try
this.state = 33;
// From here up to state 30, an exception jumps to state 32 instead of leaving resume.
this.catchState = 32;
this.state = 12;
if (true) break;

case 12:
//C
this.state = 13;
this.catchState = 32;
 //BA.debugLine="If kalalist_formul.Size = 0 Then";
if (true) break;

case 13:
//if
this.state = 16;
if (parent._kalalist_formul.getSize()==0) { 
this.state = 15;
;}if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLine="setbazer(1000)";
parent._main._setbazer(1000);
 //BA.debugLine="Sleep(5000)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,5000);
this.state = 40;
return;
case 40:
//C
this.state = 16;
return;

case 16:
//if
this.state = 19;
 //BA.debugLine="If idkalaof_list = 0 Then	printermdl.printbach";
if (parent._idkalaof_list==0) { 
this.state = 18;
;}if (true) break;

case 18:
//C
this.state = 19;
parent._printermdl._printbach();
if (true) break;

case 19:
//if
this.state = 30;
// Normal case: the index is inside the list, so the material at that position is selected.
if (parent._idkalaof_list<parent._kalalist_formul.getSize()) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
//C
this.state = 30;
_material = (bpr.rmac.ir.mycode._material_)(parent._kalalist_formul.Get(parent._idkalaof_list));
if (true) break;

case 23:
//C
this.state = 24;
 //BA.debugLine="If alldisable = True Then";
if (true) break;

case 24:
//if
this.state = 29;
// The index is past the end, so the pass is finished: if an enabled material was selected during
// it, the sum and a page feed are printed; otherwise main's LCD text says that no material is
// enabled.
if (parent._alldisable==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
//C
this.state = 29;
 //BA.debugLine="printermdl.PrintSum";
parent._printermdl._printsum();
 //BA.debugLine="printermdl.FeedPage";
parent._printermdl._feedpage();
 if (true) break;

case 28:
//C
this.state = 29;
 //BA.debugLine="show2lcd=\"Enable material1\"";
parent._main._show2lcd /*String*/  = "Enable material1";
 if (true) break;

case 29:
//C
this.state = 30;
 //BA.debugLine="idkalaof_list=0";
parent._idkalaof_list = (int) (0);
 //BA.debugLine="sum=0";
parent._sum = 0;
 //BA.debugLine="Wait For (setbazer(100)) complete (res As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._main._setbazer(100)));
this.state = 41;
return;
case 41:
//C
this.state = 30;
_res = (Integer) result[0];
;
 //BA.debugLine="Sleep(400)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,400);
this.state = 42;
return;
case 42:
//C
this.state = 30;
;
_material = (bpr.rmac.ir.mycode._material_)(parent._kalalist_formul.Get(parent._idkalaof_list));
 if (true) break;

case 30:
//C
this.state = 33;
;
 if (true) break;

// Handler for any exception raised in the Try: the buzzer sounds twice, and control then continues
// to the selection step with whatever material was picked before the exception.
case 32:
//C
this.state = 33;
this.catchState = 0;
 //BA.debugLine="Wait For (setbazer(100)) complete (res As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._main._setbazer(100)));
this.state = 43;
return;
case 43:
//C
this.state = 33;
_res = (Integer) result[0];
;
 //BA.debugLine="setbazer(100)";
parent._main._setbazer(100);
 if (true) break;

case 33:
//C
this.state = 34;
// Outside the Try again, so an exception from here on propagates out of resume.
this.catchState = 0;
;
 //BA.debugLine="Log(material.target & \"-------------\" & material.materialName)";
anywheresoftware.b4a.keywords.Common.LogImpl("7786492",BA.NumberToString(_material.target /*double*/ )+"-------------"+_material.materialName /*String*/ ,0);
 //BA.debugLine="activemterial=material";
parent._activemterial = _material;
 //BA.debugLine="activemterial.Date1=DateTime.Date(DateTime.Now)";
parent._activemterial.Date1 /*String*/  = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="activemterial.time1=DateTime.Time(DateTime.Now)";
parent._activemterial.time1 /*String*/  = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="If material.enable=0 Then";
if (true) break;

case 34:
//if
this.state = 39;
// enable 0 means the material is counted into sum at its target and the index advances, and the
// loader runs again recursively until it reaches an enabled material or the end; for example, with
// [enable 0, target 200] then [enable 1, target 300] starting at index 0, sum becomes 200 and the
// second material is selected.
if (_material.enable /*int*/ ==0) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
//C
this.state = 39;
 //BA.debugLine="sum=sum+activemterial.target";
parent._sum = parent._sum+parent._activemterial.target /*double*/ ;
 //BA.debugLine="idkalaof_list=idkalaof_list+1";
parent._idkalaof_list = (int) (parent._idkalaof_list+1);
 //BA.debugLine="GetActiveFormula_Materials";
_getactiveformula_materials();
 if (true) break;

case 38:
//C
this.state = 39;
 //BA.debugLine="alldisable=True";
parent._alldisable = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 39:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) return ;
}
}
catch (Exception e) {
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
ba.setLastException(e);
}
    }
}
}
/**
 * Empty sub named after the complete event that this module's Wait For calls listen on.
 */
public static void  _complete(int _res) throws Exception{
}
/**
 * Starts the second loader variant; like the first, it returns here at its first Sleep or Wait
 * For.
 */
public static void  _getactiveformula_materials1() throws Exception{
ResumableSub_GetActiveFormula_Materials1 rsub = new ResumableSub_GetActiveFormula_Materials1(null);
rsub.resume(ba, null);
}
/**
 * Same loading and selection as GetActiveFormula_Materials, with three differences: no batch
 * header is printed at index 0, the selected material gets no date or time stamp, and a skipped
 * material hands off to GetActiveFormula_Materials instead of to this variant. StartApp and
 * tmrCheckZero_tick use this variant.
 */
public static class ResumableSub_GetActiveFormula_Materials1 extends BA.ResumableSub {
public ResumableSub_GetActiveFormula_Materials1(bpr.rmac.ir.mycode parent) {
this.parent = parent;
}
bpr.rmac.ir.mycode parent;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cursor = null;
bpr.rmac.ir.mycode._material_ _m = null;
bpr.rmac.ir.mycode._material_ _material = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Log(\"GetActiveFormula_Materials\")";
anywheresoftware.b4a.keywords.Common.LogImpl("7851969","GetActiveFormula_Materials",0);
 //BA.debugLine="Log(idkalaof_list)";
anywheresoftware.b4a.keywords.Common.LogImpl("7851970",BA.NumberToString(parent._idkalaof_list),0);
 //BA.debugLine="idf=getsetting(\"bpr.dat\",\"formula\", 1)";
parent._idf = (int)(Double.parseDouble(parent._getsetting("bpr.dat","formula",BA.NumberToString(1))));
 //BA.debugLine="Dim cursor As ResultSetWrapper";
_cursor = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLine="cursor=sql1.ExecQuery(\"select * from formulaskala";
_cursor = parent._main._sql1.ExecQuery("select * from formulaskala,materials WHERE materials.row1 = formulaskala.idkala AND idf="+BA.NumberToString(parent._idf));
 //BA.debugLine="If Not(kalalist_formul.IsInitialized) Then";
if (true) break;

case 1:
//if
this.state = 6;
// As in the first loader, the list is initialized once and then cleared on every load.
if (__c.Not(parent._kalalist_formul.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
 //BA.debugLine="kalalist_formul.Initialize";
parent._kalalist_formul.Initialize();
 if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLine="kalalist_formul.Clear";
parent._kalalist_formul.Clear();
;
 //BA.debugLine="Do While cursor.NextRow";
if (true) break;

case 7:
//do while
this.state = 10;
while (_cursor.NextRow()) {
this.state = 9;
if (true) break;
}
if (true) break;

case 9:
//C
this.state = 7;
 //BA.debugLine="Dim m As material";
_m = new bpr.rmac.ir.mycode._material_();
 //BA.debugLine="m.id=isint(cursor.GetString(\"id\"))";
_m.id /*String*/  = BA.NumberToString(parent._isint(_cursor.GetString("id")));
 //BA.debugLine="m.idf=isint(cursor.GetString(\"idf\"))";
_m.idf /*String*/  = BA.NumberToString(parent._isint(_cursor.GetString("idf")));
 //BA.debugLine="m.row1=isint(cursor.GetString(\"row1\"))";
_m.row1 /*String*/  = BA.NumberToString(parent._isint(_cursor.GetString("row1")));
 //BA.debugLine="m.materialName=isnull(cursor.GetString(\"materialN";
_m.materialName /*String*/  = parent._isnull(_cursor.GetString("materialName"));
 //BA.debugLine="m.code = isnull(cursor.GetString(\"code\"))";
_m.code /*String*/  = parent._isnull(_cursor.GetString("code"));
 //BA.debugLine="m.repeat=isint(cursor.GetString(\"repeat\"))";
_m.repeat /*int*/  = (int)(parent._isint(_cursor.GetString("repeat")));
 //BA.debugLine="m.target=isint(cursor.GetString(\"target\")) *(darsa";
_m.target /*double*/  = parent._isint(_cursor.GetString("target"))*(parent._main._darsad/100.0);
 //BA.debugLine="m.telorance=isint(cursor.GetString(\"telorance\"))";
_m.telorance /*double*/  = parent._isint(_cursor.GetString("telorance"));
 //BA.debugLine="m.telorance=m.telorance";
_m.telorance /*double*/  = _m.telorance /*double*/ ;
 //BA.debugLine="m.slepTim=isint(cursor.GetString(\"TimeStop\"))";
_m.slepTim /*double*/  = parent._isint(_cursor.GetString("TimeStop"));
 //BA.debugLine="m.enable=isint(cursor.GetString(\"enable\"))";
_m.enable /*int*/  = (int)(parent._isint(_cursor.GetString("enable")));
 //BA.debugLine="Log(m.repeat & \"-\" & m.materialName)";
anywheresoftware.b4a.keywords.Common.LogImpl("7851992",BA.NumberToString(_m.repeat /*int*/ )+"-"+_m.materialName /*String*/ ,0);
 //BA.debugLine="kalalist_formul.Add(m)";
parent._kalalist_formul.Add((Object)(_m));
 if (true) break;

case 10:
//try
this.state = 30;
this.catchState = 29;
this.state = 12;
if (true) break;

case 12:
//C
this.state = 13;
this.catchState = 29;
 //BA.debugLine="If kalalist_formul.Size = 0 Then";
if (true) break;

case 13:
//if
this.state = 16;
// With an empty list, the routine sounds the buzzer, sleeps 5 s and ends at state 37 without
// selecting anything.
if (parent._kalalist_formul.getSize()==0) { 
this.state = 15;
;}if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLine="setbazer(1000)";
parent._main._setbazer(1000);
 //BA.debugLine="Sleep(5000)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,5000);
this.state = 37;
return;
case 37:
//C
this.state = 16;
return;

case 16:
//if
this.state = 27;
// No header print happens on this path, even at index 0.
if (parent._idkalaof_list<parent._kalalist_formul.getSize()) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 27;
_material = (bpr.rmac.ir.mycode._material_)(parent._kalalist_formul.Get(parent._idkalaof_list));
if (true) break;

case 20:
//C
this.state = 21;
 //BA.debugLine="If alldisable = True Then";
if (true) break;

case 21:
//if
this.state = 26;
// At the end of the list, the sum and a page feed are printed only when an enabled material was
// selected during the pass.
if (parent._alldisable==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 26;
 //BA.debugLine="printermdl.PrintSum";
parent._printermdl._printsum();
 //BA.debugLine="printermdl.FeedPage";
parent._printermdl._feedpage();
 if (true) break;

case 25:
//C
this.state = 26;
 //BA.debugLine="show2lcd=\"Enable material1\"";
parent._main._show2lcd /*String*/  = "Enable material1";
 if (true) break;

case 26:
//C
this.state = 27;
 //BA.debugLine="idkalaof_list=0";
parent._idkalaof_list = (int) (0);
 //BA.debugLine="sum=0";
parent._sum = 0;
 //BA.debugLine="Wait For (setbazer(100)) complete (res As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._main._setbazer(100)));
this.state = 38;
return;
case 38:
//C
this.state = 27;
_res = (Integer) result[0];
;
 //BA.debugLine="Sleep(400)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,400);
this.state = 39;
return;
case 39:
//C
this.state = 27;
;
// After wrapping, the first material is selected once the buzzer has completed and a 400 ms pause
// has passed.
_material = (bpr.rmac.ir.mycode._material_)(parent._kalalist_formul.Get(parent._idkalaof_list));
 if (true) break;

case 27:
//C
this.state = 30;
;
 if (true) break;

// The exception handler sounds the buzzer twice and then goes on to selection.
case 29:
//C
this.state = 30;
this.catchState = 0;
 //BA.debugLine="Wait For (setbazer(100)) complete (res As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._main._setbazer(100)));
this.state = 40;
return;
case 40:
//C
this.state = 30;
_res = (Integer) result[0];
;
 //BA.debugLine="setbazer(100)";
parent._main._setbazer(100);
 if (true) break;

case 30:
//C
this.state = 31;
this.catchState = 0;
;
 //BA.debugLine="Log(\"-------------\" & material.materialName)";
anywheresoftware.b4a.keywords.Common.LogImpl("7852025","-------------"+_material.materialName /*String*/ ,0);
 //BA.debugLine="activemterial=material";
parent._activemterial = _material;
 //BA.debugLine="If material.enable=0 Then";
if (true) break;

case 31:
//if
this.state = 36;
if (_material.enable /*int*/ ==0) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
//C
this.state = 36;
 //BA.debugLine="sum=sum+activemterial.target";
parent._sum = parent._sum+parent._activemterial.target /*double*/ ;
 //BA.debugLine="idkalaof_list=idkalaof_list+1";
parent._idkalaof_list = (int) (parent._idkalaof_list+1);
 //BA.debugLine="GetActiveFormula_Materials";
_getactiveformula_materials();
 if (true) break;

case 35:
//C
this.state = 36;
 //BA.debugLine="alldisable=True";
parent._alldisable = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 36:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) return ;
}
}
catch (Exception e) {
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
ba.setLastException(e);
}
    }
}
}
/**
 * Reads the active operator rows, saves each row's shift and operator name to bpr.dat and copies
 * them into activemterial, so the last active row wins; any exception is only logged, and an empty
 * string is returned.
 */
public static String  _getactiveopratorandshift() throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cursor = null;
 //BA.debugLine="Sub GetActiveOpratorAndShift";
 //BA.debugLine="Log(\"GetActiveOprator...\")";
anywheresoftware.b4a.keywords.Common.LogImpl("7917505","GetActiveOprator...",0);
 //BA.debugLine="Try";
try { //BA.debugLine="Dim cursor As ResultSetWrapper";
_cursor = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLine="cursor=sql1.ExecQuery(\"SELECT * FROM oprators WH";
_cursor = _main._sql1.ExecQuery("SELECT * FROM oprators WHERE Active=1");
 //BA.debugLine="Do While cursor.NextRow";
while (_cursor.NextRow()) {
 //BA.debugLine="Log(cursor.GetString2(1) & \"-\" & cursor.GetString2(2))";
anywheresoftware.b4a.keywords.Common.LogImpl("7917510",_cursor.GetString2((int) (1))+"-"+_cursor.GetString2((int) (2)),0);
 //BA.debugLine="setsetting(\"bpr.dat\",\"shift\",cursor.GetString(\"sh";
_setsetting("bpr.dat","shift",_cursor.GetString("shift"));
 //BA.debugLine="setsetting(\"bpr.dat\",\"opratorname\",cursor.GetStri";
_setsetting("bpr.dat","opratorname",_cursor.GetString("opratorname"));
 //BA.debugLine="activemterial.operatorName=cursor.GetString(\"opra";
_activemterial.operatorName /*String*/  = _cursor.GetString("opratorname");
 //BA.debugLine="activemterial.shift=cursor.GetString(\"shift\")";
_activemterial.shift /*String*/  = _cursor.GetString("shift");
 //BA.debugLine="activemterial.shift=getsetting(\"bpr.dat\",\"shift\"";
_activemterial.shift /*String*/  = _getsetting("bpr.dat","shift","A");
 }
;
 } 
       catch (Exception e) {
			ba.setLastException(e); //BA.debugLine="Log(\"GetActiveOprator error\" & LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("7917520","GetActiveOprator error"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
 //BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns the text stored under key in the map file fname in the app directory, or default when
 * either the file or the key is absent; the whole file is read on every call.
 */
public static String  _getsetting(String _fname,String _key,String _default) throws Exception{
anywheresoftware.b4a.objects.collections.Map _hm = null;
 //BA.debugLine="Sub getsetting( fname As String, key As String,def";
 //BA.debugLine="Dim hm As Map";
_hm = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="hm.Initialize";
_hm.Initialize();
 //BA.debugLine="If(File.Exists(File.DirApp,fname)=False) Then Ret";
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname)==anywheresoftware.b4a.keywords.Common.False)) { 
if (true) return _default;};
 //BA.debugLine="hm=File.ReadMap(File.DirApp,fname)";
_hm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname);
 //BA.debugLine="If hm.ContainsKey(key) Then	Return hm.Get(key)	E";
if (_hm.ContainsKey((Object)(_key))) { 
if (true) return BA.ObjectToString(_hm.Get((Object)(_key)));}
else {
if (true) return _default;};
 //BA.debugLine="End Sub";
return "";
}
/**
 * Parses text as a double even though the name suggests an integer: the literal text null gives 0,
 * "12.5" gives 12.5, and "abc" fails to parse and gives 0; a null argument throws inside the Try
 * and also gives 0.
 */
public static double  _isint(String _number) throws Exception{
 //BA.debugLine="Sub isint(number As String) As Double";
 //BA.debugLine="Try";
try { //BA.debugLine="If number=\"null\" Then";
if ((_number).equals("null")) { 
 //BA.debugLine="Return 0";
if (true) return 0;
 }else {
 //BA.debugLine="Return number";
if (true) return Double.parseDouble(_number);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); //BA.debugLine="Return 0";
if (true) return 0;
 };
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Turns the literal text null, as returned for a null database column, into an empty string; any
 * other text is returned unchanged.
 */
public static String  _isnull(String _text) throws Exception{
 //BA.debugLine="Sub isnull(text As String) As String";
 //BA.debugLine="If text=\"null\" Then	Return \"\"";
if ((_text).equals("null")) { 
if (true) return "";}
else {
if (true) return _text;};
 //BA.debugLine="End Sub";
return "";
}
/**
 * Logs s with a date-time prefix and a trailing newline, then appends the same line to logs.txt in
 * the app directory, opening and closing the file on each call.
 */
public static String  _newlog(String _s) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _info = "";
 //BA.debugLine="Sub newlog(s As String)";
 //BA.debugLine="Dim info As String";
_info = "";
 //BA.debugLine="info=DateTime.Date(DateTime.Now) & \"-\" & DateTime";
_info = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"-"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" -> "+_s+"\n";
 //BA.debugLine="Log(info)";
anywheresoftware.b4a.keywords.Common.LogImpl("7458754",_info,0);
 //BA.debugLine="Dim out As OutputStream";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLine="out=File.OpenOutput(File.DirApp,\"logs.txt\",True)";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"logs.txt",anywheresoftware.b4a.keywords.Common.True);
// write every encoded byte of the line
byte[] _bytes = _info.getBytes("UTF8");
_out.WriteBytes(_bytes,(int) (0),_bytes.length);
 //BA.debugLine="out.Close";
_out.Close();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sets the module's starting values: activemterial starts as a record with empty fields, and both
 * timers are created here but only initialized and bound to their events in StartApp.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Public formuaID As Int=1";
_formuaid = (int) (1);
 //BA.debugLine="Public formulaName As String";
_formulaname = "";
 //BA.debugLine="Public formulaCount As String=1";
_formulacount = BA.NumberToString(1);
 //BA.debugLine="Public	pweight As String=\"-\"";
_pweight = "-";
 //BA.debugLine="Public activemterial As material";
_activemterial = new bpr.rmac.ir.mycode._material_();
 //BA.debugLine="Private lastweight As Double=1";
_lastweight = 1;
 //BA.debugLine="Private waitcounter As Int";
_waitcounter = 0;
 //BA.debugLine="Private tmrCheckWeight As Timer";
_tmrcheckweight = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Private tmrCheckZero As Timer";
_tmrcheckzero = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Private repeatCnt As Int=1";
_repeatcnt = (int) (1);
 //BA.debugLine="idkalaof_list=0";
_idkalaof_list = (int) (0);
 //BA.debugLine="idf=0";
_idf = (int) (0);
 //BA.debugLine="Private kalalist_formul As List";
_kalalist_formul = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="sum=0";
_sum = 0;
 //BA.debugLine="alldisable=False";
_alldisable = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="checkzero=True";
_checkzero = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Removes key from the map file and rewrites the file; when the file is absent or does not hold
 * the key, nothing is written.
 */
public static String  _removesetting(String _fname,String _key) throws Exception{
anywheresoftware.b4a.objects.collections.Map _hm = null;
 //BA.debugLine="Sub removesetting( fname As String, key As String)";
 //BA.debugLine="Dim hm As Map";
_hm = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="hm.Initialize";
_hm.Initialize();
 //BA.debugLine="If(File.Exists(File.DirApp,fname)=False) Then Ret";
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname)==anywheresoftware.b4a.keywords.Common.False)) { 
if (true) return "";};
 //BA.debugLine="hm=File.ReadMap(File.DirApp,fname)";
_hm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname);
 //BA.debugLine="If hm.ContainsKey(key) Then";
if (_hm.ContainsKey((Object)(_key))) { 
// The file is rewritten only when a key was actually removed.
_hm.Remove((Object)(_key));
 //BA.debugLine="File.WriteMap(File.DirApp,fname,hm)";
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname,_hm);
};
 //BA.debugLine="End Sub";
return "";
}
/**
 * Handles one accepted weighing: refreshes operator and shift, adds the scale reading to sum,
 * prints the material and the external ticket, and then writes the report row.
 */
public static String  _send2printer() throws Exception{
 //BA.debugLine="Public Sub send2printer()";
 //BA.debugLine="GetActiveOpratorAndShift";
_getactiveopratorandshift();
 //BA.debugLine="sum=sum+checkweightmdl.weight";
_sum = _sum+_checkweightmdl._weight /*double*/ ;
 //BA.debugLine="printermdl.PrintMaterial(wait2weight )";
_printermdl._printmaterial(BA.ObjectToString(_wait2weight()));
 //BA.debugLine="externalPrinter.Print(False)";
_externalprinter._print(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="setreport";
_setreport();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable that makes formula elid the only active formula and then restarts the
 * cycle.
 */
public static void  _set_formula(String _elid) throws Exception{
ResumableSub_Set_Formula rsub = new ResumableSub_Set_Formula(null,_elid);
rsub.resume(ba, null);
}
/**
 * Clears the active flag on every formula, sleeps 100 ms, then sets it on the row whose idf equals
 * elid; the caller gets control back at that Sleep, and the activation and StartApp run
 * afterwards.
 */
public static class ResumableSub_Set_Formula extends BA.ResumableSub {
public ResumableSub_Set_Formula(bpr.rmac.ir.mycode parent,String _elid) {
this.parent = parent;
this._elid = _elid;
}
bpr.rmac.ir.mycode parent;
String _elid;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = -1;
 //BA.debugLine="sql1.ExecNonQuery(\"UPDATE `formulaslist` SET `act";
parent._main._sql1.ExecNonQuery("UPDATE `formulaslist` SET `active`=0");
 //BA.debugLine="Sleep(100)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 1;
return;
case 1:
//C
this.state = -1;
;
 //BA.debugLine="sql1.ExecNonQuery2(\"UPDATE `formulaslist` SET `act";
parent._main._sql1.ExecNonQuery2("UPDATE `formulaslist` SET `active`=1 WHERE idf=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_elid}));
 //BA.debugLine="Log( \"formuaID=\" & formuaID)";
anywheresoftware.b4a.keywords.Common.LogImpl("7655364","formuaID="+BA.NumberToString(parent._formuaid),0);
 //BA.debugLine="StartApp";
_startapp();
 //BA.debugLine="End Sub";
if (true) return ;
}
    }
}
}
/**
 * Stamps activemterial with the current date and time and inserts it as a report row; an insert
 * failure is logged, not thrown.
 */
public static String  _setreport() throws Exception{
bpr.rmac.ir.mycode._material_ _m = null;
 //BA.debugLine="Sub setreport()";
 //BA.debugLine="Log(\"SetReport...\")";
anywheresoftware.b4a.keywords.Common.LogImpl("71048577","SetReport...",0);
 //BA.debugLine="DateTime.DateFormat =\"yyyy/MM/dd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
 //BA.debugLine="activemterial.Date1=DateTime.Date(DateTime.Now)";
_activemterial.Date1 /*String*/  = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="activemterial.time1=DateTime.Time(DateTime.Now)";
_activemterial.time1 /*String*/  = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="m=activemterial";
_m = _activemterial;
 //BA.debugLine="Try";
try { //BA.debugLine="sql1.ExecNonQuery2(\"INSERT INTO report (row,mater";
// The weight column takes lastweight rather than the scale reading, target is the darsad-scaled
// value, and formulaid is the material's idf text.
_main._sql1.ExecNonQuery2("INSERT INTO report (row,materialName,materialcode,weight,target,operaor,shiftdate,time1,formulaid,shift) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_m.row1 /*String*/ ,_m.materialName /*String*/ ,_m.code /*String*/ ,_lastweight,_m.target /*double*/ ,_m.operatorName /*String*/ ,_m.Date1 /*String*/ ,_m.time1 /*String*/ ,_m.idf /*String*/ ,_m.shift /*String*/ }));
 } 
       catch (Exception e) {
			ba.setLastException(e); //BA.debugLine="Log(LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("71048587",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Reads the existing map file, or starts from an empty map when the file is absent, puts key and
 * value, and writes the whole map back, replacing any earlier value for that key.
 */
public static String  _setsetting(String _fname,String _key,String _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _hm = null;
 //BA.debugLine="Sub setsetting( fname As String, key As String,valu";
 //BA.debugLine="Dim hm As Map";
_hm = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="hm.Initialize";
_hm.Initialize();
 //BA.debugLine="If(File.Exists(File.DirApp,fname)=True) Then  hm=";
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname)==anywheresoftware.b4a.keywords.Common.True)) { 
_hm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname);};
 //BA.debugLine="hm.Put(key,Value)";
_hm.Put((Object)(_key),(Object)(_value));
 //BA.debugLine="File.WriteMap(File.DirApp,fname,hm)";
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),_fname,_hm);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable that prepares and begins a weighing run; it returns here at its first Wait
 * For.
 */
public static void  _startapp() throws Exception{
ResumableSub_StartApp rsub = new ResumableSub_StartApp(null);
rsub.resume(ba, null);
}
/**
 * Sets up timers and date formats, ensures db.db exists in the app directory, and loads the
 * formula, operator and materials. It then starts zero detection after the buzzer completes. Any
 * exception in these steps lands in state 11 and is logged.
 */
public static class ResumableSub_StartApp extends BA.ResumableSub {
public ResumableSub_StartApp(bpr.rmac.ir.mycode parent) {
this.parent = parent;
}
bpr.rmac.ir.mycode parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
 //BA.debugLine="Try";
if (true) break;

case 1:
//try
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 11;
 //BA.debugLine="tmrCheckWeight.Initialize(\"tmrCheckWeight\",200)";
parent._tmrcheckweight.Initialize(ba,"tmrCheckWeight",(long) (200));
 //BA.debugLine="tmrCheckZero.Initialize(\"tmrCheckZero\",200)";
parent._tmrcheckzero.Initialize(ba,"tmrCheckZero",(long) (200));
 //BA.debugLine="tmrCheckWeight.Enabled= False";
parent._tmrcheckweight.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="tmrCheckZero.Enabled= False";
parent._tmrcheckzero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="DateTime.DateFormat=\"yyyy/MM/dd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
 //BA.debugLine="DateTime.TimeFormat=\"HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
 //BA.debugLine="If File.Exists(File.DirApp,\"db.db\")=False Then";
if (true) break;

case 4:
//if
this.state = 9;
// On first run the bundled database is copied from the assets to the app directory; an existing
// copy is never overwritten.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"db.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
 //BA.debugLine="Log(\"Copy db to appdir\")";
anywheresoftware.b4a.keywords.Common.LogImpl("71179660","Copy db to appdir",0);
 //BA.debugLine="File.Copy(File.DirAssets,\"db.db\",File.DirApp,\"db";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"db.db",anywheresoftware.b4a.keywords.Common.File.getDirApp(),"db.db");
 if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLine="Log(File.DirApp)";
anywheresoftware.b4a.keywords.Common.LogImpl("71179663",anywheresoftware.b4a.keywords.Common.File.getDirApp(),0);
 if (true) break;

case 9:
//C
this.state = 12;
;
 //BA.debugLine="Get_Formula   ' read selected formula id";
_get_formula();
 //BA.debugLine="setsetting(\"bpr.dat\",\"idkalaoflist\",1)";
_setsetting("bpr.dat","idkalaoflist",BA.NumberToString(1));
 //BA.debugLine="removesetting(\"bpr.dat\",\"matid\")";
_removesetting("bpr.dat","matid");
 //BA.debugLine="repeatCnt=1";
parent._repeatcnt = (int) (1);
 //BA.debugLine="idkalaof_list=0";
parent._idkalaof_list = (int) (0);
 //BA.debugLine="GetActiveOpratorAndShift 'read operator";
_getactiveopratorandshift();
 //BA.debugLine="GetActiveFormula_Materials1  'read all materials";
_getactiveformula_materials1();
 //BA.debugLine="Wait For (setbazer(500)) complete (res As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._main._setbazer(500)));
this.state = 13;
return;
case 13:
//C
this.state = 12;
_res = (Integer) result[0];
;
 //BA.debugLine="setbazer(100)";
parent._main._setbazer(100);
 //BA.debugLine="tmrCheckZero.Enabled= True	'start from the zero";
parent._tmrcheckzero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="checkzero=True";
parent._checkzero = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="alldisable=False";
parent._alldisable = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Catch";
if (true) break;

case 11:
//C
this.state = 12;
this.catchState = 0;
 //BA.debugLine="Log(LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("71179685",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 12:
//C
this.state = -1;
this.catchState = 0;
;
 //BA.debugLine="End Sub";
if (true) return ;
}
}
catch (Exception e) {
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
ba.setLastException(e);
}
    }
}
}
/**
 * Each tick starts a new resumable, so a tick that is still waiting and a later tick can both be
 * active at the same time.
 */
public static void  _tmrcheckweight_tick() throws Exception{
ResumableSub_tmrCheckWeight_tick rsub = new ResumableSub_tmrCheckWeight_tick(null);
rsub.resume(ba, null);
}
/**
 * Once wait2weight accepts the reading, this tick stops its own timer, reselects the material,
 * prints and reports it, and waits for the buzzer and a 1.1 s pause. It then advances the repeat
 * count or the index and hands control back to the zero timer.
 */
public static class ResumableSub_tmrCheckWeight_tick extends BA.ResumableSub {
public ResumableSub_tmrCheckWeight_tick(bpr.rmac.ir.mycode parent) {
this.parent = parent;
}
bpr.rmac.ir.mycode parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
 //BA.debugLine="If wait2weight Then	' waiting for stable weight";
if (true) break;

case 1:
//if
this.state = 14;
if (_wait2weight()) { 
this.state = 3;
;}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="If (checkweightmdl.weight> selscallevel) Then";
if (true) break;

case 4:
//if
this.state = 9;
// Readings above main's selscallevel are shown in kilograms; at or below it they are shown in
// grams.
if ((parent._checkweightmdl._weight /*double*/ >parent._main._selscallevel)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
 //BA.debugLine="pweight=NumberFormat2((checkweightmdl.weight/ 10";
parent._pweight = anywheresoftware.b4a.keywords.Common.NumberFormat2((parent._checkweightmdl._weight /*double*/ /1000.0),(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+" Kg";
 if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLine="pweight=NumberFormat2(checkweightmdl.weight,1,3,3";
parent._pweight = anywheresoftware.b4a.keywords.Common.NumberFormat2(parent._checkweightmdl._weight /*double*/ ,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+" gr";
 if (true) break;

case 9:
//C
this.state = 10;
 //BA.debugLine="tmrCheckWeight.Enabled=False	'stop timer";
parent._tmrcheckweight.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="GetActiveFormula_Materials	'call for print next m";
_getactiveformula_materials();
 //BA.debugLine="send2printer 'print and save to report file";
_send2printer();
 //BA.debugLine="Wait For (setbazer(1000)) complete (res As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._main._setbazer(1000)));
this.state = 15;
return;
case 15:
//C
this.state = 10;
_res = (Integer) result[0];
;
 //BA.debugLine="Sleep(1100)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1100);
this.state = 16;
return;
case 16:
//C
this.state = 10;
;
 //BA.debugLine="repeatCnt=repeatCnt+1";
parent._repeatcnt = (int) (parent._repeatcnt+1);
 //BA.debugLine="If activemterial.repeat < repeatCnt Then";
if (true) break;

case 10:
//if
this.state = 13;
if (parent._activemterial.repeat /*int*/ <parent._repeatcnt) { 
this.state = 12;
;}if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLine="repeatCnt = 1";
parent._repeatcnt = (int) (1);
 //BA.debugLine="idkalaof_list=idkalaof_list+1";
parent._idkalaof_list = (int) (parent._idkalaof_list+1);
 if (true) break;

case 13:
//C
this.state = 14;
;
 //BA.debugLine="tmrCheckZero.Enabled=True	'enable zero chking";
parent._tmrcheckzero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="checkzero=True 'ready for start new material";
parent._checkzero = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 14:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) return ;
}
    }
}
}
/**
 * Each tick starts a new resumable; while it waits, later ticks are held off because the timer is
 * disabled first.
 */
public static void  _tmrcheckzero_tick() throws Exception{
ResumableSub_tmrCheckZero_tick rsub = new ResumableSub_tmrCheckZero_tick(null);
rsub.resume(ba, null);
}
/**
 * When wait2zero confirms an empty scale, this tick disables its own timer, sounds the buzzer,
 * reloads the materials, pauses 400 ms and then enables the weight timer.
 */
public static class ResumableSub_tmrCheckZero_tick extends BA.ResumableSub {
public ResumableSub_tmrCheckZero_tick(bpr.rmac.ir.mycode parent) {
this.parent = parent;
}
bpr.rmac.ir.mycode parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
 //BA.debugLine="If wait2zero Then	' reset to zero";
if (true) break;

case 1:
//if
this.state = 4;
if (_wait2zero()) { 
this.state = 3;
;}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Log(\"Set Zero ------- 0\")";
anywheresoftware.b4a.keywords.Common.LogImpl("71376258","Set Zero ------- 0",0);
 //BA.debugLine="tmrCheckZero.Enabled=False";
parent._tmrcheckzero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="checkzero=False";
parent._checkzero = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Wait For (setbazer(100)) complete (res As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._main._setbazer(100)));
this.state = 5;
return;
case 5:
//C
this.state = 4;
_res = (Integer) result[0];
;
 //BA.debugLine="setbazer(200)";
parent._main._setbazer(200);
 //BA.debugLine="GetActiveFormula_Materials1";
_getactiveformula_materials1();
 //BA.debugLine="Sleep(400)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,400);
this.state = 6;
return;
case 6:
//C
this.state = 4;
;
 //BA.debugLine="tmrCheckWeight.Enabled=True";
parent._tmrcheckweight.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 4:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) return ;
}
    }
}
}
/**
 * Returns True once the scale reading has stayed inside the active material's window for more than
 * slepTim consecutive calls; any exception is logged and gives False.
 */
public static boolean  _wait2weight() throws Exception{
 //BA.debugLine="Sub wait2weight() As Boolean";
 //BA.debugLine="Try";
try { //BA.debugLine="If activemterial.target <= activemterial.Telorance";
// A target no larger than its tolerance puts Low Weight on the LCD text and is never accepted;
// waitcounter is left unchanged in that case.
if (_activemterial.target /*double*/ <=_activemterial.telorance /*double*/ ) { 
 //BA.debugLine="show2lcd = \"Low Weight\"";
_main._show2lcd /*String*/  = "Low Weight";
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="If (checkweightmdl.Weight >= (activemterial.targe";
if ((_checkweightmdl._weight /*double*/ >=(_activemterial.target /*double*/ -_activemterial.telorance /*double*/ ) && _checkweightmdl._weight /*double*/ <=(_activemterial.target /*double*/ +_activemterial.telorance /*double*/ ))) { 
 //BA.debugLine="waitcounter = (waitcounter + 1)";
_waitcounter = (int) ((_waitcounter+1));
 //BA.debugLine="Log(waitcounter)";
anywheresoftware.b4a.keywords.Common.LogImpl("71114120",BA.NumberToString(_waitcounter),0);
 //BA.debugLine="If waitcounter > activemterial.slepTim Then";
if (_waitcounter>_activemterial.slepTim /*double*/ ) { 
 //BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
 //BA.debugLine="waitcounter =0";
_waitcounter = (int) (0);
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); //BA.debugLine="Log(\"e2>>\" & LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("71114131","e2>>"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="End Sub";
return false;
}
/**
 * Returns True once the scale has read exactly 0 for more than slepTim consecutive calls; any
 * other reading resets the shared counter, and exceptions are logged and give False.
 */
public static boolean  _wait2zero() throws Exception{
 //BA.debugLine="Sub wait2zero() As Boolean";
 //BA.debugLine="Try";
try { //BA.debugLine="If checkweightmdl.weight=0 Then";
// The comparison with 0 is exact, so any nonzero reading, however small, counts as a loaded scale.
if (_checkweightmdl._weight /*double*/ ==0) { 
 //BA.debugLine="waitcounter = (waitcounter + 1)";
_waitcounter = (int) ((_waitcounter+1));
 //BA.debugLine="If waitcounter > activemterial.slepTim Then";
if (_waitcounter>_activemterial.slepTim /*double*/ ) { 
 //BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
 //BA.debugLine="waitcounter =0";
_waitcounter = (int) (0);
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); //BA.debugLine="Log(\"e2>>\" & LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("71245198","e2>>"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="End Sub";
return false;
}
}
