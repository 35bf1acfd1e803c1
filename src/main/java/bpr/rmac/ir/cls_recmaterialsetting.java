/*
 * Builds one row view for a material setting and lets the user toggle whether that material is
 * enabled. _initialize loads the "L_RecMaterialSetting" layout into a 470 by 100 dip pane. It then
 * fills the name, target and check labels from the passed mycode._material_ record. A click on the
 * enable label flips the record's enable flag, updates the check label and writes the new value to
 * the formulaskala table by id. Callers fetch the row through _getpanel, which is also reachable
 * by name through callSub, and its height through _getheight.
 */
package bpr.rmac.ir;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_recmaterialsetting extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static and so shared by all instances: the sub table is loaded by reflection for the first
	 * instance and reused by later ones.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates the framework context once per instance, then runs _class_globals, directly by
	 * reflection in shell mode or as the class_globals event otherwise, so the view fields exist
	 * before _initialize uses them.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("bpr.rmac.ir", "bpr.rmac.ir.cls_recmaterialsetting", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			Method m = this.getClass().getMethod("_class_globals", cls_recmaterialsetting.class);
			m.invoke(this, new Object[] { null });
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public JFX _fx = null;
	public PaneWrapper.ConcretePaneWrapper _pan = null;
	public PaneWrapper.ConcretePaneWrapper _panbk = null;
	public LabelWrapper _lblenablematerial = null;
	public LabelWrapper _lblf_material = null;
	public LabelWrapper _lbltarget = null;
	public LabelWrapper _lblchecked = null;
	public mycode._material_ _mat = null;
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
		_fx = new JFX();
		_pan = new PaneWrapper.ConcretePaneWrapper();
		_panbk = new PaneWrapper.ConcretePaneWrapper();
		_lblenablematerial = new LabelWrapper();
		_lblf_material = new LabelWrapper();
		_lbltarget = new LabelWrapper();
		_lblchecked = new LabelWrapper();
		_mat = new mycode._material_();
		return "";
	}

	public int _getheight() throws Exception {
		return (int) (this._panbk.getHeight());
	}

	/**
	 * Detaches the pane from any current parent before returning it, since a JavaFX node can sit
	 * in only one parent; calling this again after the row was placed elsewhere moves it.
	 */
	public PaneWrapper.ConcretePaneWrapper _getpanel() throws Exception {
		this._panbk.RemoveNodeFromParent();
		return this._panbk;
	}

	/**
	 * The record is kept by reference, so a click that changes its enable flag changes the
	 * caller's record as well.
	 */
	public String _initialize(BA ba, mycode._material_ __mat) throws Exception {
		innerInitialize(ba);
		this._mat = __mat;
		this._pan.Initialize(this.ba, "");
		this._pan.SetLayoutAnimated(0, 0, 0, anywheresoftware.b4a.keywords.Common.DipToCurrent(470),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(100));
		this._pan.LoadLayout(this.ba, "L_RecMaterialSetting");
		this._lblf_material.setText(this._mat.materialName);
		// Target shows three fixed decimals with grouping, e.g. 1250 becomes "1,250.000".
		this._lbltarget.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(this._mat.target, 1, 3, 3, true));
		// Only 0 counts as disabled; any other value shows the check glyph.
		if (this._mat.enable == 0) {
			this._lblchecked.setText("");
		} else {
			// icon glyph marking an enabled material
			this._lblchecked.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61452)));
		}
		return "";
	}

	/**
	 * Calls main._setbazer(50), then toggles: 0 becomes 1 and any other value becomes 0. The label
	 * and record change before the query runs, so a failing update leaves the row showing the new
	 * state.
	 */
	public String _lblenablematerial_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper event)
			throws Exception {
		String sql = "";
		this._main._setbazer(50);

		if (this._mat.enable == 0) {
			this._lblchecked.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61452)));
			this._mat.enable = 1;
			sql = "UPDATE formulaskala SET enable=1 WHERE id=" + this._mat.id;
			this._main._sql1.ExecNonQuery(sql);
		} else {
			this._lblchecked.setText("");
			this._mat.enable = 0;
			sql = "UPDATE formulaskala SET enable=0 WHERE id=" + this._mat.id;
			this._main._sql1.ExecNonQuery(sql);
		}
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "GETPANEL")) {
			return _getpanel();
		}
		return BA.SubDelegator.SubNotFound;
	}
}
