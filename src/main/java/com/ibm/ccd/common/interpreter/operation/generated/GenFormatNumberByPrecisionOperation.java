/*
 * Formats a number with a fixed count of fraction digits and no grouping, using ICU's NumberFormat
 * for the default locale. _init stores two argument operations in order, number then precision,
 * and _invoke evaluates both against the context map before formatting.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.icu.text.NumberFormat;

import java.util.ArrayList;
import java.util.HashMap;

public class GenFormatNumberByPrecisionOperation extends COperation {

    protected IOperation m_iopNumber = null;
    protected IOperation m_iopPrecision = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopNumber = (IOperation) al.get(0);
		m_iopPrecision = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {

		Double number = (null == m_iopNumber) ? null : ScriptUtils.getDouble(m_iopNumber.invoke(hmContext));
		Integer precision = (m_iopPrecision == null) ? null : (Integer) m_iopPrecision.invoke(hmContext);
     
        String strFormated = "";
		try {
			
			double val = number.doubleValue();

			NumberFormat format = NumberFormat.getInstance();
        
			// Equal minimum and maximum make the digit count exact: precision 0 turns 2.6 into 3,
			// and precision 3 turns 2.6 into 2.600.
			format.setMinimumFractionDigits(precision.intValue());
			format.setMaximumFractionDigits(precision.intValue());
			format.setGroupingUsed(false);
			strFormated = format.format(val);
        
			return strFormated;

		} catch (NumberFormatException e) {
			throw new AustinException(e);
		} 
	}
}
