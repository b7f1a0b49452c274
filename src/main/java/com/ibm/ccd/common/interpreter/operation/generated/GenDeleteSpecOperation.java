/*
 * Deletes a spec by calling toDB with the argument 1 on the IMutableSpec its operand yields, then
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteSpecOperation extends COperation{

	protected IOperation m_iopSpec = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopSpec = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		// The operand must yield a non-null object that implements IMutableSpec, or the cast or
		// the call fails.
		IMutableSpec spec = m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke(hmContext) : null;
		spec.toDB( 1 );		
		return null;		
	}
}
