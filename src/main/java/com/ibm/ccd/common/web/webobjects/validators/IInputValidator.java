/*
 * Contract for any validator that writes its JavaScript expression into a shared buffer.
 */
package com.ibm.ccd.common.web.webobjects.validators;

public interface IInputValidator 
{
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
		
	/**
	 * Appends to buf rather than returning text, so composite validators can nest their children's
	 * output in place.
	 */
	public void render(StringBuffer buf);
}
