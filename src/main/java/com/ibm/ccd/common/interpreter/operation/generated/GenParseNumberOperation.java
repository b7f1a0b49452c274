/*
 * Parses a string into a number with NumberUtils.parseNumber and returns the result as a String.
 * The locale and format pattern are optional. A missing locale falls back to the locale of the
 * script's AustinContext. A missing pattern falls back to the default DecimalFormat pattern for
 * that locale.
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

public class GenParseNumberOperation extends COperation {

    protected IOperation m_iopStr = null;
	
	protected IOperation m_iopNumberFormat = null;
	
	protected IOperation m_iopLocale = null;

	
	/**
	 * All three positional arguments must be present in the list, though each may evaluate to
	 * null.
	 */
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopStr = (IOperation)al.get(0);
        this.m_iopNumberFormat = (IOperation)al.get(1);
        this.m_iopLocale = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		String str = ((this.m_iopStr != null ) ? (String)this.m_iopStr.invoke(hmContext) : null);
		String numberFormat = ((this.m_iopNumberFormat != null ) ? (String)this.m_iopNumberFormat.invoke(hmContext) : null);
		Locale locale = (this.m_iopLocale != null ) ?  (Locale) this.m_iopLocale.invoke(hmContext) : null;
		//GENABOUTBEGIN
		Number returnValue = null;
		// The fallback happens before the pattern lookup, so the default pattern always comes from
		// the resolved locale.
		if (locale == null) {
		   locale = ctx.getLocaleContext().getLocale();
		}
		// If the locale's NumberFormat is not a DecimalFormat, no pattern can be taken and
		// numberFormat stays null when passed to NumberUtils.
		if (numberFormat == null) {                        //no format given
		   NumberFormat format = NumberFormat.getInstance(locale);
		   if (format instanceof DecimalFormat)                                 
		      numberFormat = ((DecimalFormat)format).toPattern();   //use default pattern
		}
		try {
		   returnValue = NumberUtils.parseNumber(str, numberFormat, locale);
		}
		catch(Exception e) {
			throw new AustinException(e);
	    }
		//GENABOUTEND
	    return String.valueOf(returnValue);
	}

}
