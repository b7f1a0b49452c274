/*
 * Parses a date string with a SimpleDateFormat pattern and returns the resulting java.util.Date.
 * _init needs the pattern and the date string, and accepts an optional third locale argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenNewDateOperation extends COperation {

	protected IOperation m_iopSFormat = null;

	protected IOperation m_iopSDate = null;

	protected IOperation m_iopLocale = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSFormat=(IOperation)al.get(0);
		m_iopSDate=(IOperation)al.get(1);
		if(al.size() >2)
			m_iopLocale=(IOperation)al.get(2);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sFormat = m_iopSFormat != null ? (String)m_iopSFormat
				.invoke(hmContext) : null;
				String sDate = m_iopSDate != null ? (String)m_iopSDate
						.invoke(hmContext) : null;
						Locale locale = m_iopLocale != null ? (Locale)m_iopLocale
								.invoke(hmContext) : null;
		
								try {
									// Without a locale argument the JVM default locale is used,
									// which changes how locale-sensitive pattern letters such as
									// month and day names are matched.
									if(locale == null)
										locale = Locale.getDefault();
									SimpleDateFormat sdfFormat = new SimpleDateFormat(sFormat,locale);
									return sdfFormat.parse(sDate);
								} catch (Exception e) {
									throw new AustinException();
								}
	}

}
