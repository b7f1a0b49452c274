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
 * GenGetDocStoreFilesInDirectoryOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocStoreFilesInDirectoryOperation extends COperation {

    protected IOperation m_iopSPath = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopSPath = (IOperation) al.get(0);
	}

	/**
	 * get doc store files in directory
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // Unlike the directory listing, there is no special case here for a single null element.
        // The array from getFilesInDir is converted as returned.
        String sPath = ( m_iopSPath !=null ? (String) m_iopSPath.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			return ScriptUtils.buildHashMapFromArray(ctx.getDocStoreMgr().getFilesInDir(sPath));
	}	
	
}
