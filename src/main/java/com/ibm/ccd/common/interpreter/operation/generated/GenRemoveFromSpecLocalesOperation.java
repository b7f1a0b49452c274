/*
 * Removes locales from a spec. _invoke copies the spec's current locales into a new list and
 * removes each value of the argument map from that list. It then stores the list back with
 * setLocales.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveFromSpecLocalesOperation extends COperation {
    protected IOperation m_iopSpec = null;
    protected IOperation m_iopArgLocales = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopSpec = (IOperation) al.get(0);
	  	m_iopArgLocales = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	AustinContext ctx  = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	  	IMutableSpec spec = m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke(hmContext) : null;
	  	HashMap argLocales = m_iopArgLocales != null ? (HashMap)m_iopArgLocales.invoke(hmContext) : null;

// The locales are copied into a new ArrayList, so the spec is changed only by the setLocales call
// below.
ArrayList currentLocales = new ArrayList(spec.getLocales(ctx));
int size = argLocales.size();
Object loc;
for (int i=0; i<size; i++) {
	// The argument map is read as a script array, by the keys "0" to size-1.
	loc = argLocales.get("" + i);
	// ArrayList.remove(Object) drops only the first equal element and does nothing if the locale
	// is absent. For example, removing one locale from three leaves two.
	currentLocales.remove(loc);
}
// The whole shortened list replaces the spec's locales in a single call.
spec.setLocales(currentLocales);
	return null;
	}
}
