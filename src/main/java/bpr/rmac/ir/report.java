/*
 * Serves the report table as an HTML page from a servlet handler. innerInitialize creates the FxBA
 * once per instance and keeps one sub table in the static htSubs, shared by all instances. It then
 * runs _class_globals, by reflection in shell mode or as an event otherwise. _handle queries every
 * row newest first, renders it with dbutils._executehtml and writes it as text/html.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JServlet;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class report extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    /**
     * Everything is skipped when this.ba is already set, so calling _initialize again keeps the
     * same BA. Only the first instance loads the sub table; later ones reuse the cached map.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.report", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // Both paths end in _class_globals, which here returns at once.
        if (BA.isShellModeRuntimeCheck(this.ba))
			this.getClass().getMethod("_class_globals", bpr.rmac.ir.report.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }
 
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

public Common __c = null;
public dateutils _dateutils = null;
public cssutils _cssutils = null;
public bpr.rmac.ir.main _main = null;
public bpr.rmac.ir.mycode _mycode = null;
public bpr.rmac.ir.checkweightmdl _checkweightmdl = null;
public bpr.rmac.ir.act_bachnumber _act_bachnumber = null;
public bpr.rmac.ir.act_materialsetting _act_materialsetting = null;
public bpr.rmac.ir.act_rebooting _act_rebooting = null;
public bpr.rmac.ir.act_selectshift _act_selectshift = null;
public bpr.rmac.ir.act_selformulla _act_selformulla = null;
public bpr.rmac.ir.act_seloperator _act_seloperator = null;
public bpr.rmac.ir.act_selscallevel _act_selscallevel = null;
public bpr.rmac.ir.act_setdate _act_setdate = null;
public bpr.rmac.ir.act_setprinter _act_setprinter = null;
public bpr.rmac.ir.dbutils _dbutils = null;
public bpr.rmac.ir.externalprinter _externalprinter = null;
public bpr.rmac.ir.printermdl _printermdl = null;
public bpr.rmac.ir.showmenu _showmenu = null;
public bpr.rmac.ir.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
return "";
}
/**
 * The Null argument array means the query has no bound parameters. Sorting by date descending
 * lists the newest reports first, and the whole page is sent in a single write.
 */
public String  _handle(JServlet.ServletRequestWrapper _req,JServlet.ServletResponseWrapper _resp) throws Exception{
String _html = "";
_html = "";
_html = _dbutils._executehtml(_main._sql1,"SELECT * FROM report ORDER BY date DESC",(String[])(anywheresoftware.b4a.keywords.Common.Null));
_resp.setContentType("text/html");
_resp.Write(_html);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
