package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that loads and compiles the script stored at a doc store path, keeping the
 * result in the session's short term cache.
 */
public class GenGetScriptByPathOperation extends COperation {

	/** The operation for the argument sScriptPath */
	protected IOperation m_iopSScriptPath  = null;

	/**
	 * GenGetScriptByPathOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetScriptByPathOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument, the script path, is kept; an empty argument list makes
		// ArrayList.get throw.
		m_iopSScriptPath = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, Script compiled by Script.getScript from the doc at the path, or null
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		String sScriptPath = null;
		if (m_iopSScriptPath != null) sScriptPath = (String)m_iopSScriptPath.invoke(hmContext);
		
		// prepend key with indicative prefix to avoid collisions with other keys
		String sPrefix = "SCRIPT_AT_:";
		// look for the script obj in the session's short term cache
		Script sc = (Script)ctx.getSessionContext().getFromShortTermCache(sPrefix + sScriptPath);
		
		// On a cache miss the doc is read and compiled, and the outcome is stored under the same
		// prefixed key.
		if( sc == null ) {
    		// get script
    		IDoc docScript = ctx.getDocStoreMgr().get(sScriptPath,false);
            // A missing doc yields null; because a null lookup counts as a miss, the path is
            // fetched again on the next call.
            if (null == docScript) {
                sc = null;
            } else {
        		// check jsp like doc attr
        		boolean bMode = "true".equals(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
        		// compile script
        		sc = Script.getScript(ctx,docScript.getContentReader(),bMode);
            }
            // stick in cache so we don't have to recompile
            ctx.getSessionContext().putInShortTermCache(sPrefix + sScriptPath,sc);
		}
					
		// A cached Script is returned without rereading the doc, so edits to the doc are not seen
		// while the cache entry lives.
		return sc;
	}

}
