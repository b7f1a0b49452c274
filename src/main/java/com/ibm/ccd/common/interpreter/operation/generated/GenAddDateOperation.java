/*
 * Returns a new Date shifted from the given date by a signed amount of one calendar unit, named by
 * the field argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public  class GenAddDateOperation extends COperation {
    protected IOperation m_iopDate = null;
    protected IOperation m_iopField = null;
    protected IOperation m_iopValue = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopDate = (IOperation) al.get(0);
        m_iopField = (IOperation) al.get(1);
        m_iopValue = (IOperation) al.get(2);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        Date date = m_iopDate != null ? (Date) m_iopDate.invoke(hmContext) : null;
        String field = m_iopField != null ? (String) m_iopField.invoke(hmContext) : null;
        Integer value = m_iopValue != null ? (Integer) m_iopValue.invoke(hmContext) : null;

        // The Calendar uses the default time zone and locale, and setTime copies the instant, so
        // the input Date is not changed.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The field is matched case-insensitively against DATE, HOUR, MINUTE, YEAR and MONTH. At
        // most one branch applies, and an unknown name returns the same instant. Calendar.add
        // adjusts larger fields, so 31 January plus 1 MONTH gives the last day of February.
        if ("DATE".equals(field.toUpperCase()))
            cal.add(Calendar.DATE, value.intValue());
        if ("HOUR".equals(field.toUpperCase()))
            cal.add(Calendar.HOUR, value.intValue());
        if ("MINUTE".equals(field.toUpperCase()))
            cal.add(Calendar.MINUTE, value.intValue());
        if ("YEAR".equals(field.toUpperCase()))
            cal.add(Calendar.YEAR, value.intValue());
        if ("MONTH".equals(field.toUpperCase()))
            cal.add(Calendar.MONTH, value.intValue());

        return cal.getTime();
    }
}
