/*
 * Bundles several InputCtrls so they act as one named input whose name is taken from the first
 * control passed to the constructor. Posted values are fanned out to every member, and the group
 * itself renders as an empty string and reports "ctrl_group" as its script name.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CtrlGroup extends InputCtrl {

	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/controls/CtrlGroup.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private List _ctrls = new ArrayList();

	public CtrlGroup(AustinContext ctx, InputCtrl ctrl) {
		_ctrls.add(ctrl);
		setName(ctrl.getName());
	}

	/**
	 * Every member receives the same values array, in the order the members were added.
	 */
	public void init(String[] values) {
		Iterator it = _ctrls.iterator();
		while (it.hasNext()) {
			InputCtrl ctrl = (InputCtrl) it.next();
			ctrl.init(values);
		}
	}

	public void addCtrl(InputCtrl ctrl) {
		_ctrls.add(ctrl);
	}

	/**
	 * Matching uses the members' equals, so this returns -1 for a control that was never added,
	 * and the first position if one was added twice.
	 */
	public int indexOf(InputCtrl ctrl) {
		return _ctrls.indexOf(ctrl);
	}

	public String toString() {
		return "";
	}

	public String getJSName() {
		return "ctrl_group";
	}
}
