/*
 * Base for validators that each emit one JavaScript call expression for one input control. A
 * subclass supplies the function name. render builds the call from that name, the control's JS
 * handle and the escaped error message, and toString returns the same text. A subclass can drop
 * the control-name suffix by returning false from isCtrlSpecific, or it can replace render
 * entirely.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * Simple superclass for javascript validators
 */
public abstract class AbstractInputValidator implements IInputValidator 
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/AbstractInputValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected InputCtrl _ctrl;
	protected String _errMsg;

	public AbstractInputValidator(InputCtrl ctrl, String errMsg)
	{
		_ctrl = ctrl;
		_errMsg = errMsg;
	}

	public AbstractInputValidator(InputCtrl ctrl)
	{
		// Uses an empty message, so render emits an empty quoted string as the second argument.
		this(ctrl, "");
	}

	public abstract String getValidatorJSFunctionName();

	public String getErrMsg()
	{
		return _errMsg;
	}

	public void setErrMsg(String errMsg)
	{
		_errMsg = errMsg;
	}

	/**
	 * Returns if the javascript function for this validator is a ControlName_Validator function.
	 */
	public boolean isCtrlSpecific()
	{
		return true;
	}

	public void render(StringBuffer buf)
	{
		String jsFunc = getValidatorJSFunctionName();
		// A null function name means there is nothing to call, so the empty JS string literal is
		// emitted instead of a call.
		if (jsFunc != null)
		{
			String sErrMsg = StringUtils.escapeForJS(getErrMsg());

			// For function name f, control JS name n and handle h, this yields f_n(h, "msg").
			// Without the suffix it yields f(h, "msg").
			buf.append(getValidatorJSFunctionName() + (isCtrlSpecific() ? "_" + _ctrl.getJSName() : "") + "(" + _ctrl.getJSHandle() + ", \"" + sErrMsg + "\")");
		}
		else
		{
			buf.append("\"\"");
		}
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		render(buf);
		return buf.toString();
	}
}
