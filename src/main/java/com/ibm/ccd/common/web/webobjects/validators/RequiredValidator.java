package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * This checks that the control is not empty. If the control is empty, then the error
 * message is displayed.
 */
public class RequiredValidator extends AbstractInputValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/RequiredValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public RequiredValidator(InputCtrl ctrl, String errMsg)
	{
		super(ctrl, errMsg);
	}

	/**
	 * The error message defaults to the empty string.
	 */
	public RequiredValidator(InputCtrl ctrl)
	{
		super(ctrl);
	}

	/**
	 * Uses the inherited control-specific render, which gives
	 * required_validator_<jsName>(<handle>, "msg").
	 */
	public String getValidatorJSFunctionName()
	{
		return "required_validator";
	}
}
