/*
 * Builds a documentation link. The argument is evaluated to a document path, which is passed
 * together with the context's AustinContext to Tools.getDocURL, and that result is returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.menu.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHrefForDocPathOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopSDocPath = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSDocPath              = (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// getDocURL needs the AustinContext, so it is read from the script context first.
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String sDocPath                  = ( (m_iopSDocPath != null) ? (String)m_iopSDocPath.invoke(hmContext) : null );
															

		// An UnsupportedEncodingException from getDocURL is caught and dropped. Control then falls
		// through to return null, so the script receives null instead of an error.
		try {
			return Tools.getDocURL(ctx, sDocPath);
		} catch (UnsupportedEncodingException e) {
			// ignore
		}
		return null;
	}
}
