/*
 * Emits a call to the pattern_validator JavaScript function with the control handle, the pattern
 * and the error message. It overrides the base render so that the pattern can be passed as an
 * extra argument.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * This validator just checks to make sure that the contents of the text field match 
 * a certain pattern (i.e., a regular expression).
 */
public class PatternValidator extends AbstractInputValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/PatternValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private String _pattern;

	public PatternValidator(InputCtrl ctrl, String pattern, String errMsg)
	{
		super(ctrl, errMsg);
		_pattern = pattern;
	}

	public PatternValidator(InputCtrl ctrl, String pattern)
	{
		// The base constructor supplies an empty message here.
		super(ctrl);
		_pattern = pattern;
	}

	public String getValidatorJSFunctionName()
	{
		return "pattern_validator";
	}

	public void render(StringBuffer buf)
	{
		String jsFunc = getValidatorJSFunctionName();
		if (jsFunc != null)
		{
			// Unlike the base render, no control-name suffix is added, even though isCtrlSpecific
			// is still true. The pattern and the message each pass through escapeForJS and go in
			// double quotes, giving for example pattern_validator(h, "p","m").
			buf.append(getValidatorJSFunctionName() + "(" + _ctrl.getJSHandle() + ", \"" + StringUtils.escapeForJS(_pattern) + "\",\"" + StringUtils.escapeForJS(getErrMsg()) + "\")");
		}
		else
		{
			buf.append("\"\"");
		}
	}
}
