package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDocStoreSubtreeListOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocStoreSubtreeListOperation extends COperation {

    protected IOperation m_iopSPath = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopSPath = (IOperation) al.get(0);
	}

	/**
	 * get doc store subtree list
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The path is passed unchanged to getSubTree, and the returned array is turned into a
        // script map with no filtering. The doc store manager alone decides what the subtree
        // holds.
        String sPath = ( m_iopSPath !=null ? (String) m_iopSPath.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return ScriptUtils.buildHashMapFromArray(ctx.getDocStoreMgr().getSubTree(sPath));
	}	
	
}
