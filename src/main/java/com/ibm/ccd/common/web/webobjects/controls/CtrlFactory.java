package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

public class CtrlFactory {

	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Create a new instance of a named Ctrl. e.g. TextBox, CheckBox,
	 * DropDownList, TabbedPane.
	 * 
	 * @param name
	 *            a String denoting which type of Ctrl to create
	 * @return a Ctrl widget, or null if the name is unknown
	 */
	public static Ctrl newCtrl(AustinContext ctx, String name) {
		// Names are matched exactly and case-sensitively. A null or unrecognised name falls
		// through and returns null, so callers must check the result.
		Ctrl ctrl = null;
		if (name != null) {
			if (name.equals("TextBox"))
				ctrl = new TextInputCtrl(ctx, "", "");
			else if (name.equals("CheckBox"))
				ctrl = new CheckboxInputCtrl(ctx, "", "false", false);
			else if (name.equals("DropDownList"))
				ctrl = new SelectInputCtrl(ctx, "");
			else if (name.equals("PatternValidator"))
				ctrl = new ServerPatternValidator(ctx);
			else if (name.equals("TabbedPane"))
				ctrl = new TabbedPane();
			else if (name.equals("PagerCtrl"))
				ctrl = new PagerCtrl(ctx, name, null);
		}
		return ctrl;
	}
}
