/*
 * Looks up the categories in a tree whose named attribute has a given value. The tree, attribute
 * name and value are required arguments, and a read-only flag is optional and defaults to false.
 * The value may be of any type and is compared as its string form.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetByAttributeValueOperation extends COperation {
    protected IOperation m_iopCtr = null;
    protected IOperation m_iopName = null;
    /**
     * Evaluated to a plain Object so that scripts can pass numbers or other types as well as
     * strings.
     */
    protected IOperation m_iopValue = null;
    protected IOperation m_iopBReadOnly = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCtr = (IOperation)al.get(0);
		m_iopName = (IOperation)al.get(1);
		m_iopValue = (IOperation)al.get(2);
		// The read-only operation is read only when a fourth argument is present.
		if(al.size() > 3) {
			m_iopBReadOnly = (IOperation)al.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
		String name = m_iopName != null ? (String)m_iopName.invoke(hmContext) : null;
		Object value = m_iopValue != null ? m_iopValue.invoke(hmContext) : null;
		Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean)m_iopBReadOnly.invoke(hmContext) : null;
		boolean bRO = false;
		// A missing or null flag leaves bRO false.
		if(bReadOnly != null) {
			bRO = bReadOnly.booleanValue();
		}
        // A non-null value is turned into its toString form, so an Integer 5 is searched for as
        // "5"; null is passed on unchanged.
        String strValue = value == null ? null : value.toString();
		return ctr.getCategorySetByAttributeValue(name, strValue, bRO);
	}

}
