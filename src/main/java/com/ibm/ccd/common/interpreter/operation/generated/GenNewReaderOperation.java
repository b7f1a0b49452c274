package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that opens a doc store document as a BufferedReader. It can decode with a named
 * charset.
 */
public class GenNewReaderOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopDocumentPath = null;
	protected IOperation m_iopCharsetName = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopDocumentPath = (IOperation) al.get(0);
		// The charset argument is optional.
		if (al.size() > 1)
			m_iopCharsetName = (IOperation) al.get(1);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String documentPath = null;
		if (m_iopDocumentPath != null)
			documentPath = (String) m_iopDocumentPath.invoke(hmContext);
		String charsetName = null;
		if (m_iopCharsetName != null)
			charsetName = (String) m_iopCharsetName.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		IDoc doc = ctx.getDocStoreMgr().get(documentPath);
		BufferedReader result;
		// A null or empty charset name falls back to the document's default reader, so "" behaves
		// like an omitted argument.
		boolean doSetCharsetName = ((charsetName != null) && (charsetName.length() > 0));
		if (doSetCharsetName)
		{
			// need to set the charset before we get the reader
			result = new BufferedReader(doc.getContentReader(true, charsetName));
		}
		else
		{
			// not setting the charset for this operation
			result = new BufferedReader(doc.getContentReader()); 
		}
		// The reader is returned open, and closing it is left to the script.
		return result;
		// [CODE-GEN] Hard Code (END)
	}

}
