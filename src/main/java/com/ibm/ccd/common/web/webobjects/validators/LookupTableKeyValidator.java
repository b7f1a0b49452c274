/*
 * A form validator that keeps a start control, an end control and a lookup table type, all fixed
 * by the constructor.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.enum_.gen.LookupTableEnum;
import com.ibm.ccd.common.web.webobjects.IFormValidator;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * Form validator for a start and end lookup table key of a given type.
 * It currently renders nothing.
 */
public class LookupTableKeyValidator implements IFormValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/LookupTableKeyValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	private LookupTableEnum _type;
	private InputCtrl _start;
	private InputCtrl _end;

	public LookupTableKeyValidator(InputCtrl start, InputCtrl end, LookupTableEnum type)
	{
		_start = start;
		_end = end;
		_type = type;
	}
	
	/**
	 * The empty body leaves buf unchanged whatever the stored controls and type hold.
	 */
	public void render(StringBuffer buf)
	{
	}
}
