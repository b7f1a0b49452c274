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
 * GenGetDocStoreDirectoriesInDirectoryOperation is a generated interpreter operation.
 * 
 */
public class GenGetDocStoreDirectoriesInDirectoryOperation extends COperation {

    protected IOperation m_iopSPath = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopSPath = (IOperation) al.get(0);
	}

	/**
	 * get doc store directories in directory
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sPath = ( m_iopSPath !=null ? (String) m_iopSPath.invoke(hmContext) : null );
		
		//use the context to get the relevant object
			String [] dirs = ctx.getDocStoreMgr().getDirsInDir(sPath);
            //If there are no directories underneath the sPath,
            //an array containing a single null element is returned
            if(dirs!=null && dirs.length==1 && dirs[0]==null){ 
                // An empty map is returned here, so the script never receives a result holding a
                // single null entry for a directory with no subdirectories.
                return new HashMap();
            } 
            // Any other result from getDirsInDir is converted as returned, with no filtering of
            // null entries.
            return ScriptUtils.buildHashMapFromArray(dirs);
    }   
	
}
