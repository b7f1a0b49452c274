/*
 * Collects validators and renders them, in the order they were added, as one JavaScript
 * concatenation of their expressions.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AggregateCtrlValidator implements IInputValidator
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/validators/AggregateCtrlValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private List _validators = new ArrayList();

	public void addValidator(IInputValidator inputValidator)
	{
		_validators.add(inputValidator);
	}

	public void render(StringBuffer buf)
	{
		Iterator it = _validators.iterator();
		// The separator goes before every validator but the first. For A and B the output is A +
		// "" + B, a single validator gives A alone, and an empty list appends nothing.
		boolean first = true;
		while (it.hasNext())
		{
			if (first)
			{
				first = false;
			}
			else
			{
				buf.append(" + \"\" + ");
			}
			IInputValidator validator = (IInputValidator)it.next();
			validator.render(buf);
		}
	}
}
