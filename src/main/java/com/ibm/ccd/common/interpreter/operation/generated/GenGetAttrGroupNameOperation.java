/*
 * Returns the name of the attribute group produced by the single argument operation. That argument
 * must evaluate to an IAttrGroup, since the result of invoke is cast to that interface before
 * getName is called.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAttrGroupNameOperation extends COperation {

    protected IOperation m_iopAttrGroup = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopAttrGroup = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
        IAttrGroup attrGroup = (null == m_iopAttrGroup) ? null : (IAttrGroup) m_iopAttrGroup.invoke(hmContext);

        return attrGroup.getName();
	}
}
