package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * This is similar to ConditionalValidator, but is more general than that class since it is not
 * checkbox specific.
 */
public class ConditionalValidator2 implements IInputValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/ConditionalValidator2.java#1 $";
	private static final String cvsTagName = "$Name$";

	private InputCtrl _ctrl;
	private IInputValidator _validator;
	private String _ifString;

	/**
	 * @param ctrl The control upon which the check (e.g., 'checked' for checkbox) will be made.  
	 * @param validator The validator that will be used if the check is true.
	 * @param ifString The condition on which to check, appended to the control's javascript handle.
	 */
	public ConditionalValidator2(InputCtrl ctrl, IInputValidator validator, String ifString)
	{
		_ctrl = ctrl;
		_validator = validator;
		_ifString = ifString;
	}

	public void render(StringBuffer buf)
	{
		// _ifString is inserted verbatim after the handle and a dot, so it must be valid
		// JavaScript. For example, "checked == true" gives the same script as
		// ConditionalValidator. When false, the function returns "".
		buf.append("(function () { if(" + _ctrl.getJSHandle() + "." + _ifString + ") { return ");
		_validator.render(buf);
		buf.append("; } else { return \"\";}})()");
	}
}
