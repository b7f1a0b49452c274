/*
 * Creates a distribution from a name, a type keyword and optional extra attributes. _invoke maps
 * the type keyword to the string value of a member of a named enum class and builds a parameter
 * map. It then hands the map and the context to Distribution.createDistribution and returns its
 * result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.connectivity.common.Distribution;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewDistributionOperation extends COperation {

	protected IOperation m_iopName = null;

	protected IOperation m_iopType = null;

	protected IOperation m_iopExtraAttribs = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopName=(IOperation)al.get(0);
		m_iopType=(IOperation)al.get(1);
		if(al.size()>2)
			m_iopExtraAttribs=(IOperation)al.get(2);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		String name = m_iopName != null ? (String)m_iopName
				.invoke(hmContext) : null;
				String type = m_iopType != null ? (String)m_iopType
						.invoke(hmContext) : null;
						HashMap extraAttribs = m_iopExtraAttribs != null ? (HashMap)m_iopExtraAttribs
								.invoke(hmContext) : null;
						HashMap parameters = new HashMap();

						try {
							// The type is resolved reflectively by appending _ENUM and reading
							// that member of the named class, so a type "X" reads member "X_ENUM".
							// Any exception from that lookup is rethrown as "Invalid type
							// specified".
							type = ScriptUtils.getStringValueForClassMember("com.ibm.ccd.common.enum.gen.LocModeEnum",type+"_ENUM");
						} catch (Exception e) {
							throw new AustinException("Invalid type specified",e);
						}
						// Extra attributes are copied first, so distribution_name and type,
						// written afterwards, override any keys of the same name in the map.
						if (null != extraAttribs) parameters.putAll(extraAttribs);

						parameters.put("distribution_name", name);
						parameters.put("type", type);

						return Distribution.createDistribution(ctx,parameters);
	}

}
