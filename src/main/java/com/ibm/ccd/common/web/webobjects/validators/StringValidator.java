/*
 * Emits a call to a control-specific string_validator function, passing the control handle, the
 * error message and the set of characters to exclude.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * This class is to insure that a string does not contain illegal characters.
 */
public class StringValidator extends AbstractInputValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/StringValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	private String m_sExcludeChars = "[]{}:\\\\/\"'#@<>,*|";

	public StringValidator(InputCtrl ctrl, String errMsg, String sExcludeChars)
	{
		super(ctrl, errMsg);
		// Replaces the set from the field initializer, so the caller's string is what render
		// emits.
		m_sExcludeChars = sExcludeChars;

	}

  	public String getValidatorJSFunctionName()
	{
		return "string_validator";
	}

	public void render(StringBuffer buf)
	{
		String jsFunc = getValidatorJSFunctionName();
		if (jsFunc != null)
		{
			// Both values go between single quotes, so each single quote is replaced by
			// backslash-quote; a message Can't becomes 'Can\'t'. Through the inherited
			// isCtrlSpecific, the function name becomes string_validator_ plus the control's JS
			// name.
			String sExcludeCharsForJs = StringUtils.replaceString(m_sExcludeChars, "'", "\\'");
			String sErrMsg = StringUtils.replaceString(getErrMsg(), "'", "\\'");
			
			buf.append(getValidatorJSFunctionName() + (isCtrlSpecific() ? "_" + _ctrl.getJSName() : "") + "(" + _ctrl.getJSHandle() + ", '" + sErrMsg + "', '" + sExcludeCharsForJs + "')");
		}
		else
		{
			buf.append("\"\"");
		}
	}
}
