/*
 * Removes processing options from a container's validate options. It evaluates a container and a
 * map whose values are option names, and resolves each name to a ProcessingOptions value. Resolved
 * options are removed from the container's current options, and the result is stored back. Outside
 * an aggregation, the container's populator and validator then recalculate from the new options.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenDisableContainerProcessingOptionsOperation extends COperation{

	protected IOperation m_iopContainer = null;
	protected IOperation m_iopAOptions = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopContainer = (IOperation)al.get(0);
		m_iopAOptions = (IOperation)al.get(1);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IContainer container = m_iopContainer != null ? (IContainer)m_iopContainer.invoke(hmContext) : null;
		HashMap aOptions = m_iopAOptions != null ? (HashMap)m_iopAOptions.invoke(hmContext) : null;
		// If either operand is missing or null, nothing changes and null is returned.
		if ((container != null) && (aOptions != null)){
			ProcessingOptions opts = container.getValidateOptions();
			// Only the map's values are read; its keys are ignored.
			Iterator it = aOptions.values().iterator();
			while (it.hasNext()){
				String optionStr = (String)it.next();
				ProcessingOptions opt = ProcessingOptions.getOptionForStr(optionStr);
				// A name that getOptionForStr cannot resolve gives null and is skipped without an
				// error.
				if (opt != null){
					// The result of remove is reassigned, so each removal builds on the previous
					// one. For example, removing two names leaves the original options minus both.
					opts = opts.remove(opt);
				}
			}
			container.setValidateOptions(opts);
			// Inside an aggregation the new options are stored, but the recalculation is skipped.
			if (!ScriptUtils.isInAggregation(hmContext)){
				// recalculate the options for both population and validation
				container.getEntryPopulator().recalculateValidateOptions(container);
				container.getEntryValidator().recalculateValidateOptions(container);
			}
		}		
		return null;		
	}
}
