/*
 * Returns a copy of a date with one calendar field replaced, chosen by name from DATE,
 * HOUR_OF_DAY, MINUTE, SECOND, YEAR or MONTH. The input date is loaded into a Calendar, at most
 * one field is set, and the resulting instant is returned as a new Date.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GenSetDateFieldOperation extends COperation {
	protected IOperation m_iopDate = null;
	protected IOperation m_iopField = null;
	protected IOperation m_iopValue = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopDate = (IOperation)al.get(0);
		m_iopField = (IOperation)al.get(1);
		m_iopValue = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Date date  = (Date) (m_iopDate != null ? m_iopDate.invoke(hmContext) : null);
		final String field  = (String) (m_iopField != null ? m_iopField.invoke(hmContext) : null);
		final Integer value  = (Integer) (m_iopValue != null ? m_iopValue.invoke(hmContext) : null);
		
		// Calendar.getInstance uses the default time zone and locale, so the fields below are read
		// and set in that zone.
		Calendar cal  = Calendar.getInstance();
		cal.setTime(date);
		
		// Field names are matched without regard to case through toUpperCase. A name matching none
		// of the six leaves the calendar as loaded, so a date equal to the input is returned.
		if("DATE".equals(field.toUpperCase()))
			cal.set(Calendar.DATE, value.intValue());
		if("HOUR_OF_DAY".equals(field.toUpperCase()))
			cal.set(Calendar.HOUR_OF_DAY, value.intValue());
		if("MINUTE".equals(field.toUpperCase()))
			cal.set(Calendar.MINUTE, value.intValue());
		if("SECOND".equals(field.toUpperCase()))
			cal.set(Calendar.SECOND, value.intValue());
		if("YEAR".equals(field.toUpperCase()))
			cal.set(Calendar.YEAR, value.intValue());
		// MONTH follows Calendar's zero-based months, so 0 is January and 11 is December. Calendar
		// is lenient by default, so a value such as 13 rolls over into the following year.
		if("MONTH".equals(field.toUpperCase()))
			cal.set(Calendar.MONTH, value.intValue());
		
		date = cal.getTime();
		
		return (Object) date;
	}
}
