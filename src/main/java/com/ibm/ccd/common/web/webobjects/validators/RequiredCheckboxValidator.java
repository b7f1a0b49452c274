/*
 * Renders one JavaScript call that receives every added checkbox handle as an array, plus the
 * error message. Checkboxes are kept in the order add was called, which is also the order of the
 * array elements.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.IFormValidator;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class to ensure that one or more of the checkboxes is checked. The errorMessage is displayed
 * on the form if none of the controls are checked.
 */
public class RequiredCheckboxValidator implements IFormValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/RequiredCheckboxValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private static final String JS_REQUIRED_CHECKBOX_FUNCTION = "required_checkbox_validator";

	private List _checkboxes = new LinkedList();
	private String _errMsg;

	public RequiredCheckboxValidator(String errMsg)
	{
		// This message is written into the script text by render, between double quotes.
		_errMsg = errMsg;
	}

	public void add(CheckboxInputCtrl ctrl)
	{
		_checkboxes.add(ctrl);
	}

	public void render(StringBuffer buf)
	{
		buf.append(JS_REQUIRED_CHECKBOX_FUNCTION + "( new Array(");
		boolean first = true;
		for (Iterator it = _checkboxes.iterator(); it.hasNext();)
		{
			CheckboxInputCtrl ctrl = (CheckboxInputCtrl)it.next();
			// A comma goes before every handle but the first. Handles h1 and h2 give new Array(h1,
			// h2), and with none added the output is required_checkbox_validator( new Array(),
			// "msg").
			if (!first)
			{
				buf.append(", ");
			}
			else
			{
				first = false;
			}
			buf.append(ctrl.getJSHandle());
		}
		buf.append("), \"" + _errMsg + "\")");
	}
}
