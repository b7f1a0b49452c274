/*
 * Returns the names of all workflow definitions of the context's company as a script map. The
 * definitions come from GenWflWfdWorkflowDefTable.getByCompany. Their names are copied into an
 * array in the same order, and ScriptUtils.buildHashMapFromArray turns that array into the map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAllWflNamesOperation extends COperation {

	protected void _init(ArrayList al) throws AustinException {
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		 AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

	  //get the list of all the workflows defined for this company
	  GenWflWfdWorkflowDef[] aGenWfd = GenWflWfdWorkflowDefTable.getByCompany(ctx, ctx.getCompanyId());
	  // A null result is replaced by an empty array, so the copy loop and the map building run
	  // without a null check.
	  if (null == aGenWfd)
	    aGenWfd = new GenWflWfdWorkflowDef[0];
	  String[] aWflNames = new String[aGenWfd.length];
	  for (int i=0; i < aGenWfd.length; i++)
		  aWflNames[i] = aGenWfd[i].getName();
	  return ScriptUtils.buildHashMapFromArray(aWflNames);
	}
}
