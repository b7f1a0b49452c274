package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinZipArchive;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Closes a zip archive and registers a doc for it among the script's special outs, so the result
 * is delivered there and not through the return value.
 */
public class CloseDeleteZipArchiveOperation extends COperation
{
    /**************************************************************************************************************/
    /***************************************** Members / Parameters ***********************************************/
    /**************************************************************************************************************/

    private static Logger logger = Logger.getLogger(CloseDeleteZipArchiveOperation.class.getName());

    /**
     * The operation which yields the zip archive to close, and the optional operation which
     * tells whether the archive should be deleted after distribution...
     */
    protected IOperation m_iopZipArchive = null;
    protected IOperation m_iopDeleteAfterSend = null;

    /**************************************************************************************************************/
    /*************************************************** METHODS ***************************************************/
    /*************************************************************************************************************/
    /**
     * The <code>void _init</code> method initializes this <code>CloseDeleteZipArchiveOperation</code> with the parameter data...
     * PRE: The child parameters should have specified children AOperations
     *
	 * @param al The ArrayList of parameters to initialize this AOperation with. (Specifically the args of this CloseDeleteZipArchiveOperation.)
	 * @throws AustinException Thrown when a problem is encountered.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopZipArchive = (IOperation)al.get(0);
        // The delete flag is read only when exactly two parameters are given. Any other count
        // leaves it at its default of true.
        if(al.size() == 2)
            m_iopDeleteAfterSend = (IOperation)al.get(1);
    }

    /**
     * The <code>Object _invoke</code> method is the method which is called on this <code>CloseDeleteZipArchiveOperation</code> when
     * it is time to execute it... It closes the archive and registers its doc as a special out.
     *
     * @param hmContext     The <code>HashMap</code> which defines the variable context
     * @return null
     * @exception AustinException Thrown when a problem is encountered.
     */
     protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinZipArchive zipArchive = (AustinZipArchive)m_iopZipArchive.invoke(hmContext);

        /** Retrieve the context of the currrent script execution...*/
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        // The archive is closed before its doc is created and registered.
        zipArchive.closeArchive(ctx);

        /** Get the value of the parameter to determine if we should delete this attachment after sending.
            Defaults to true when the parameter is not given. */
        boolean bDeleteAfterSend = (null == m_iopDeleteAfterSend) ? true : ((Boolean)m_iopDeleteAfterSend.invoke(hmContext)).booleanValue();

        IDoc doc = null;
        doc = ctx.getDocStoreMgr().create("/public_html/tmp_files/" + zipArchive.getArchiveFileName(),false);
        doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, "bin");

        // When the flag is false the attribute is simply not set.
        if(bDeleteAfterSend)
            doc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");
        ArrayList alSpecialOuts = (ArrayList)getVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
        // The special outs list is created on first use, so every archive closed in one script run
        // adds to the same list.
        if(alSpecialOuts == null)
           createVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts = new ArrayList());
        alSpecialOuts.add(doc);
        // Stores the list back under the same name after the add.
        setVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts);

        // Always null. The doc is reachable only through the special outs.
        return null;
    }
}
