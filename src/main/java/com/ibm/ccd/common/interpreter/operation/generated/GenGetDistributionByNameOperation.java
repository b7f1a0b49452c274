package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.Distribution;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDistributionByNameOperation is a generated interpreter operation.
 * 
 */
public class GenGetDistributionByNameOperation extends COperation {

    protected IOperation m_iopName = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        // The name is the only argument and must be present, because al.get(0) throws on an empty
        // list.
        m_iopName = (IOperation) al.get(0);
	}

	/**
	 * get distribution by name
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The name is handed to the lookup as given, with no trimming. The lookup is scoped by the
        // context taken from the script variables.
        String name = ( m_iopName !=null ? (String) m_iopName.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return Distribution.getByName(ctx, name);
	}	
	
}
