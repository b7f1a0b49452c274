/*
 * Converts a time zone string from its single argument into a database value by delegating to
 * DateUtils.parseTimeZoneValue.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenParseTimeZoneToDBValueOperation extends COperation {
	
	protected IOperation m_iopSrcStr = null;
	
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopSrcStr = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		String srcStr = ((this.m_iopSrcStr != null) ? (String)this.m_iopSrcStr.invoke(hmContext) : null);
		
		// A null argument operation passes null to DateUtils, and any AustinException it raises
		// propagates unchanged.
		return DateUtils.parseTimeZoneValue(srcStr);
	}

}
