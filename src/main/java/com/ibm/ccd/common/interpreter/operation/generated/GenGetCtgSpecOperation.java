/*
 * Script operation that returns the spec of a catalog. It chooses between the catalog's own
 * getSpec and the catalog manager's getMutableSpecById for the catalog's spec id. An optional
 * second argument gives a Boolean flag for the choice, and when that argument is absent a
 * configuration setting decides.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgSpecOperation extends COperation
{
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopBoolGetImmutableSpec = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopCtg = (IOperation)al.get(0);
		// The flag argument is optional, so a one-argument call leaves its field null and _invoke
		// falls back to the setting.
		if (al.size() > 1 ) {
			m_iopBoolGetImmutableSpec = (IOperation)al.get(1); 
		}
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (m_iopCtg != null)?(ICatalog)m_iopCtg.invoke(hmContext):null;
		Boolean boolGetImmutableSpec = 
		  (m_iopBoolGetImmutableSpec != null)?(Boolean)m_iopBoolGetImmutableSpec.invoke(hmContext):null;
		  
		int specId = ctg.getSpecId();
		ISpec spec = null;
		
		// Without an explicit argument, the "get_immutable_specs" setting decides
		boolean bDefaultValue = StringUtils.checkString(Configuration.getValue("get_immutable_specs"),"false").equals("true");
  	  	// An explicit flag overrides the setting. For example, passing false returns the mutable
  	  	// spec even when the setting is "true".
  	  	boolean bGetImmutableSpec = (boolGetImmutableSpec == null) ? bDefaultValue : boolGetImmutableSpec.booleanValue();
  	  	
		if (bGetImmutableSpec)
	       spec = ctg.getSpec();
	    else   
	       spec = ctx.getCatalogMgr().getMutableSpecById(specId);
	    
		return spec;
	}
}
