package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that closes a temporary writer and deletes its file, optionally saving the file
 * into the doc store first.
 */
public class CloseDeleteWriterOperation extends COperation
{
    /**************************************************************************************************************/
    /***************************************** Members / Parameters ***********************************************/
    /**************************************************************************************************************/
    /**
     * The operation which yields the <code>TmpFileWriter</code> (out) which should be closed and deleted...
     */    
    protected IOperation m_iopOut = null;
     
    /**
     * The optional operation which yields the doc store path to save the file to before deleting it.
     */    
    protected IOperation m_iopDocStorePath = null;
        
	/**************************************************************************************************************/
	/*************************************************** METHODS ***************************************************/
	/*************************************************************************************************************/
	/**
	 * The <code>void _init</code> method initializes this <code>CloseDeleteWriterOperation</code> with the parameter data...
	 * PRE: The child parameters should have specified children AOperations
	 *      
	 * @param al The ArrayList of parameters to initialize this AOperation with. (Specifically the args of this CloseDeleteWriterOperation.)
	 * @throws AustinException Thrown when a problem is encountered.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
        m_iopOut = (IOperation)al.get(0);
        // The doc store path is an optional second parameter. Without it the file is only deleted.
        if(al.size() > 1)
            m_iopDocStorePath = (IOperation)al.get(1);
	}

    /**
     * The <code>Object _invoke</code> method is the method which is called on this <code>CloseDeleteWriterOperation</code> when
     * it is time to execute it...
     * 
     * @param hmContext     The <code>HashMap</code> which defines the variable context
     * @return the doc the file was saved to, or null if the file was only deleted...
     * @exception AustinException Thrown when a problem is encountered. 
     */
     protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        TmpFileWriter out = (TmpFileWriter )m_iopOut.invoke(hmContext);
        
        /** We check the doc store path parameter to see if we should save the file into
         	the doc store before deleting it.	*/
        boolean saveToDocStoreBeforeDelete = (m_iopDocStorePath != null);
        
        /** Retrieve the context of the currrent script execution...*/ 
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        
        // The outs map is keyed by writer and holds that file's attributes. "$name" is the script
        // file name.
        HashMap hmOuts = (HashMap)getVariable(hmContext, ScriptContextEnum.OUTS_ENUM.db);
        HashMap hmAttrs = (HashMap)hmOuts.get(out);
        String scriptFileName = (hmAttrs != null) ? (String)hmAttrs.get("$name") : null;
    
        try {
            // Without a recorded name the file cannot be saved, so it is deleted even when a path
            // was given.
            if(!saveToDocStoreBeforeDelete || scriptFileName == null)
            {
                ScriptFileTools.deleteScriptFile(hmContext, out);
                return null;
            }

		    String sDocStorePath = (String)m_iopDocStorePath.invoke(hmContext);
	        IDoc existingDoc = ctx.getDocStoreMgr().get(sDocStorePath, false);
	        // A new doc gets the default object group. Overwriting an existing doc keeps that
	        // doc's group.
	        int obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
	        if(existingDoc != null)
	            obg_id = existingDoc.getObjectGroupId();
	
	        // hmAttrs is non-null here, because a null map yields a null name and takes the
	        // delete-only branch.
	        IDoc doc = ScriptFileTools.saveFileToDocStore(ctx, hmContext, sDocStorePath, out, scriptFileName, hmAttrs, obg_id);
            return doc;
        } catch (Exception e)
        {
            // Every failure, including one from the plain delete, is wrapped as an
            // AustinException.
            throw new AustinException(e);
        }
    }
}
