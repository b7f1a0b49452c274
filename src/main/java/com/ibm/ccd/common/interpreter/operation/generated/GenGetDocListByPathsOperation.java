/*
 * Looks up a document in the document store for each path in a script map and returns the results
 * in a new map under the same index keys. _init stores the operation that yields the path map, and
 * _invoke evaluates it and queries the store once per path.
 */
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
 * GenGetDocListByPathsOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocListByPathsOperation extends COperation {

    protected IOperation m_iopSPaths = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopSPaths = (IOperation) al.get(0);
	}

	/**
	 * get doc list by paths
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // Paths are expected as a HashMap keyed by the strings "0", "1", and so on.
        HashMap sPaths = ( m_iopSPaths !=null ? (HashMap) m_iopSPaths.invoke(hmContext) : null );

        HashMap docs = new HashMap(sPaths.size());
        // Keys are rebuilt as i+"", so {"0":"a","1":"b"} yields {"0":doc for "a","1":doc for "b"};
        // entries under other keys are never read, and a missing index key passes a null path.
        for (int i = 0 ; i < sPaths.size() ; i++)
        {
            // The false argument matches the one GenGetDocByPathOperation passes for a single
            // path.
            docs.put(i+"",ctx.getDocStoreMgr().get((String)sPaths.get(i+""),false));
        }
			return docs;
	}	
	
}
