package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDocByPathOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocByPathOperation extends COperation {

    protected IOperation m_iopSPath = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopSPath = (IOperation) al.get(0);
	}

	/**
	 * get doc by path
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The path goes to the doc store manager unchanged. The lookup below always passes false
        // as its second flag, and the script cannot change that flag.
        String sPath = ( m_iopSPath !=null ? (String) m_iopSPath.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return ctx.getDocStoreMgr().get(sPath,false);
	}	
	
}
