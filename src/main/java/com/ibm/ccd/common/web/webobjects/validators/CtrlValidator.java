/*
 * Holds the validators of one control and renders them, in insertion order, as a single JavaScript
 * concatenation.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CtrlValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/CtrlValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	private List _validators = new ArrayList();
	private InputCtrl _ctrl;

	public CtrlValidator(InputCtrl ctrl)
	{
		_ctrl = ctrl;
	}

	public void addValidator(IInputValidator inputValidator)
	{
		_validators.add(inputValidator);
	}

	public void render(StringBuffer buf)
	{
		Iterator it = _validators.iterator();
		while (it.hasNext())
		{
			IInputValidator validator = (IInputValidator)it.next();
			 
			validator.render(buf);
			// Each rendered validator is followed by + "", and a further + joins it to the next.
			// For A and B the output is A + "" + B + "", one gives A + "", and an empty list
			// appends nothing.
			buf.append(" + \"\"");
			if (it.hasNext())
			{
				buf.append(" + ");
			}
		}
	}
}
