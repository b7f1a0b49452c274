/*
 * Picks a JavaScript type-check function from the numeric value of a BasicTypeEnum and renders the
 * call through the base render.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * This validator ensures that the text in the control is of the specified type, 
 * where type can be currency, integer or number.
 */
public class TypeValidator extends AbstractInputValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/TypeValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	private BasicTypeEnum _type;

	public TypeValidator(InputCtrl ctrl, BasicTypeEnum type, String errorMsg)
	{
		super(ctrl, errorMsg);
		_type = type;
	}
	
	public TypeValidator(InputCtrl ctrl, BasicTypeEnum type)
	{
		super(ctrl);
		_type = type;
	}

	/**
	 * Returning false drops the control-name suffix, so the call is, for example,
	 * type_validator_integer(h, "msg").
	 */
	public boolean isCtrlSpecific()
	{
		return false;
	}

	public String getValidatorJSFunctionName()
	{
		// values are BasicTypeEnum numbers
		switch(_type.num)
		{
			case 11:
			case 16:
				return "type_validator_number";
			case 2:
				return "type_validator_currency";
			case 9:
				return "type_validator_integer";
		}
		// Any other number returns null, which makes the base render emit the empty JS string
		// literal instead of a call. For example, num 9 gives type_validator_integer, and both 11
		// and 16 give type_validator_number.
		return null;
	}
}
