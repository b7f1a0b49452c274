package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that creates a lookup table from a spec and a name. The table is always of the
 * single-string lookup kind.
 */
public class GenNewLookupTableOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopName = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopSpec = (IOperation) al.get(0);
		m_iopName = (IOperation) al.get(1);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ISpec spec = null;
		if (m_iopSpec != null)
			spec = (ISpec) m_iopSpec.invoke(hmContext);
		String name = null;
		if (m_iopName != null)
			name = (String) m_iopName.invoke(hmContext);

		// A missing spec, or a null or empty name, returns null instead of raising an error.
		if(spec != null && name != null && !"".equals(name))
		{
			try{
				return ctx.getLkpMgr().newLookupTable(name, spec, CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
			}catch(AustinException e)
			{
				// A failure to create the table is passed on to the caller, so it can be told
				// apart from bad input.
				throw e;
			}
		}

		return null;
	}

}
