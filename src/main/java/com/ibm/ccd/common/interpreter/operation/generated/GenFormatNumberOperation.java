/*
 * Formats a number with a pattern string and a locale through NumberUtils.formatNumber, filling in
 * either of them from defaults when the script passes none. _init stores three argument operations
 * in order: number, pattern, locale. _invoke evaluates them and falls back to the locale of the
 * context's locale context. When no pattern is given, it takes the pattern of that locale's
 * default ICU number format.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.NumberUtils;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenFormatNumberOperation extends COperation {

    protected IOperation m_iopSrcNumber = null;
    protected IOperation m_iopNumberFormat = null;
    protected IOperation m_iopLocale = null;


	protected void _init(ArrayList al) throws AustinException {		
		m_iopSrcNumber = (IOperation) al.get(0);
		m_iopNumberFormat = (IOperation) al.get(1);
		m_iopLocale = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Number srcNumber = (null == m_iopSrcNumber) ? null : (Number)m_iopSrcNumber.invoke(hmContext);
		String numberFormat = (null == m_iopNumberFormat) ? null : (String)m_iopNumberFormat.invoke(hmContext);
		Locale locale = (null == m_iopLocale) ? null : (Locale) m_iopLocale.invoke(hmContext);
		String returnValue = null;

		// The locale is resolved first because the fallback pattern below depends on it.
		if(locale == null){
			locale = ctx.getLocaleContext().getLocale();
		}
		if(numberFormat == null){
			NumberFormat format = NumberFormat.getInstance(locale);
        
			// Only a DecimalFormat exposes a pattern; for any other format type, numberFormat
			// stays null and is passed on as null.
			if (format instanceof DecimalFormat) {
				DecimalFormat df = (DecimalFormat) format;
				numberFormat = df.toPattern();
			}
		}
		try{
			returnValue =  NumberUtils.formatNumber(srcNumber, numberFormat, locale);
		}catch(Exception e){
			throw new AustinException(e);
		}
		
		return returnValue;
		

	}
}
