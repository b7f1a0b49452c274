/*
 * Turns inheritance off for the container its single operand yields, by setting the container's
 * inheritance-disabled flag to true. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisableInheritanceOperation extends COperation{

	protected IOperation m_iopContainer = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopContainer = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		IContainer container = m_iopContainer != null ? (IContainer)m_iopContainer.invoke(hmContext) : null;
		// Only the flag on the object is set; this operation does no save of its own.
		container.setInheritanceDisabled( true );		
		return null;		
	}
}
