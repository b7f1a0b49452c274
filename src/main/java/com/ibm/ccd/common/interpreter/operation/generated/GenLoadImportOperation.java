/*
 * Script operation that attaches a file to a named feed. It finds the feed by name and stores the
 * path, with its last segment as the file name, through Aggregation.storeFtfForFeed. It reports
 * the outcome as the string Done or Error rather than throwing.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLoadImportOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopSImportName = null;
	protected IOperation m_iopSPath = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSImportName = (IOperation)al.get(0);
		m_iopSPath = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String sImportName = (m_iopSImportName != null) ? (String)m_iopSImportName.invoke(hmContext) : null;
		String sPath = (m_iopSPath != null) ? (String)m_iopSPath.invoke(hmContext) : null;

		//custom code goes here
		try {
			// The file name is whatever follows the last slash, so /data/in/items.csv gives
			// items.csv, and a path without a slash stays whole because lastIndexOf returns -1.
			String sFileName = sPath.substring(sPath.lastIndexOf("/") + 1);
			Feed feed = Feed.getByName(ctx, sImportName);
			Aggregation.storeFtfForFeed(ctx, feed.getFeedId(), sFileName, sPath);
			System.out.println("+++ Loaded feed file <"+sPath+"> for <"+sImportName+">");
			return "Done";
		} catch (Throwable t) {
			System.out.println("--- Failed to load feed file <"+sPath+"> for <"+sImportName+">");
			t.printStackTrace();
			return "Error";
		}
	}
	
}
