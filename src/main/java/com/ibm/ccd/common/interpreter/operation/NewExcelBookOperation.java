/*
 * Creates an Excel workbook through the ExcelBookFactory singleton and returns it to the script.
 * With no argument it uses the document held in the script context, or creates an empty workbook
 * when there is none. With an argument, a String result is treated as a file path and any other
 * result is cast to a document. Any failure during creation is reported as an AustinException
 * carrying the context's localized Excel error message.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.factory.ExcelBookFactory;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NewExcelBookOperation extends COperation {
	public static final String copyright =
	"Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	IOperation m_iopDoc = null;

	protected void _init(ArrayList al) throws AustinException {
		// The argument is optional; leaving m_iopDoc null selects the branch that reads the
		// document from the script context.
		if (al.size() > 0) {
			m_iopDoc = (IOperation) al.get(0);
		}

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IExcelBook workBook = null;
		ExcelBookFactory factory = ExcelBookFactory.getInstance();
		System.out.println("Factory is " + factory);
		try {
			if (null == m_iopDoc) {
				IDoc doc = (IDoc) getVariable(hmContext, ScriptContextEnum.DOC_ENUM.db);
				if (null == doc) {
					workBook = factory.createIExcelBook();
				} else {
					workBook = factory.createIExcelBook(doc, ctx);
				}
			} else {
				Object oFileName = m_iopDoc.invoke(hmContext);
				if (oFileName instanceof String) {
					String sFileName = (String) oFileName;
					workBook = factory.createIExcelBook(new File(sFileName), ctx);
				} else {
					// A result that is neither a String nor an IDoc raises ClassCastException
					// here, which the catch below turns into the Excel error.
					IDoc doc = (IDoc) oFileName;
					workBook = factory.createIExcelBook(doc, ctx);
				}
			}
		
		} catch (Exception e) {

			
			e.printStackTrace();
			// The caught exception is printed but not chained into the new AustinException, so the
			// caller sees only the localized message.
			throw new AustinException(ctx.getMessage(ResourceList.FILE_ERROR_EXCEL_ERROR,null));
		}
		return workBook;
	}
}
