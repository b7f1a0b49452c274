package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.RadioInputCtrl;

/**
 * This is a specific validator class for checkboxes, but it may be used for other things as well. If
 * the control is "ON" (checked), then the wrapped inputValidator is used. If the control is "OFF" (not checked),
 * then the validation succeeds and no error message is displayed.
 */
public class ConditionalValidator implements IInputValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/ConditionalValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	private InputCtrl _ctrl;
	private IInputValidator _validator;

	/**
	 * Only checkbox and radio controls are accepted, because the rendered condition reads the
	 * JavaScript .checked property.
	 */
	public ConditionalValidator(CheckboxInputCtrl ctrl, IInputValidator validator)
	{
		_ctrl = ctrl;
		_validator = validator;
	}

	public ConditionalValidator(RadioInputCtrl ctrl, IInputValidator validator)
	{
		_ctrl = ctrl;
		_validator = validator;
	}
	
	/**
	 * Wraps the check in a function that is called at once, so an if/else can stand where an
	 * expression is expected. When the control is not checked it yields "", meaning no error.
	 */
	public void render(StringBuffer buf)
	{
		buf.append("(function () { if(" + _ctrl.getJSHandle() + ".checked == true) { return ");
		_validator.render(buf);
		buf.append("; } else { return \"\";}})()");
	}
}
