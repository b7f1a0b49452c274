/*
 * Formats a number as text in a given locale, with a fixed count of fraction digits and no
 * grouping separators. _init stores three argument operations in order: number, locale, precision.
 * _invoke evaluates each of them against the same context map. It then builds an ICU NumberFormat
 * for that locale and sets the digit count and grouping.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.icu.text.NumberFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenFormatNumberByLocPrecisionOperation extends COperation {

    protected IOperation m_iopNumber = null;
    protected IOperation m_iopLoc = null;
    protected IOperation m_iopPrecision = null;


	protected void _init(ArrayList al) throws AustinException {
		m_iopNumber = (IOperation) al.get(0);
		m_iopLoc = (IOperation) al.get(1);
		m_iopPrecision = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {


		Double number = (null == m_iopNumber) ? null : ScriptUtils.getDouble(m_iopNumber.invoke(hmContext));
		Locale loc = (null == m_iopLoc) ? null :  (Locale) m_iopLoc.invoke(hmContext);   
		Integer precision = (m_iopPrecision == null) ? null : (Integer) m_iopPrecision.invoke(hmContext);

        String strFormatedByLocPrecision = "";
		try {
			
			double val = number.doubleValue();

			NumberFormat format = NumberFormat.getInstance(loc);
        
			// Setting the minimum and maximum to the same value fixes the digit count: with
			// precision 2, 3.14159 becomes 3.14 and 3 becomes 3.00.
			format.setMinimumFractionDigits(precision.intValue());
			format.setMaximumFractionDigits(precision.intValue());
			format.setGroupingUsed(false);
        
			strFormatedByLocPrecision = format.format(val);
			return strFormatedByLocPrecision;

		} catch (Exception e) {
			throw new AustinException(e);
		} 
	}
}
