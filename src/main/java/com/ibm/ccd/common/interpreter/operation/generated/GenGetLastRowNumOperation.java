/*
 * Reports the last row number of an Excel sheet by returning IExcelsheet.getLastRowNumInSheet for
 * the sheet given as the single argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLastRowNumOperation extends COperation
{
    protected IOperation m_iopSheet = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopSheet = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        IExcelsheet sheet = (m_iopSheet != null) ? (IExcelsheet)m_iopSheet.invoke(hmContext) : null;

        // The number is passed back exactly as the sheet reports it, with no adjustment or bounds
        // check in this operation.
        return sheet.getLastRowNumInSheet();
    }
}
