package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the getNumericCellValue interpreter operation which accepts an IExcelCell object.
 * It will return the numeric value of the cell
 */
public class GenGetNumericCellValueOperation extends COperation {
    
    /**
     * Operation that yields the IExcelCell. It is evaluated afresh on each _invoke.
     */
    protected IOperation m_iopCell = null;

    /**
     * Only the first argument is used. An empty list throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopCell = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        IExcelCell cell = m_iopCell != null ? (IExcelCell)(m_iopCell.invoke(hmContext)) : null;
        
        
                        // A result that is not an IExcelCell throws ClassCastException above. A
                        // null cell throws NullPointerException here.
        return cell.getNumericCellValue();
    }
    
}
