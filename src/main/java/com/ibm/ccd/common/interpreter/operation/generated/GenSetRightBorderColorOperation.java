/*
 * Sets the right border color of an Excel cell style from a script. Both operands are evaluated
 * first, then a null style or null color is rejected with an AustinException that names the script
 * call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetRightBorderColorOperation extends COperation {
    
    /**
     * Filled by _init from list positions 0 and 1: the style operation, then the color operation.
     */
    protected IOperation iop_CellStyle = null;
    protected IOperation iop_Color = null;
    
    protected void _init(ArrayList al) throws AustinException {
        iop_CellStyle = (IOperation)al.get(0);
        iop_Color = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
            
        com.ibm.ccd.common.excel.interfaces.IExcelCellStyle 
            in_CellStyle = null;
        if (null != iop_CellStyle) {
            in_CellStyle = (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) iop_CellStyle.invoke(hmContext);
        }
            
        String in_Color = null;
        if (null != iop_Color) {
            in_Color = (String) iop_Color.invoke(hmContext);
        }

        // Both operands have already run before either check, so any side effects of the color
        // operand happen even when the style turns out null.
        if( null == in_CellStyle ) {
            throw new AustinException(
                    "cellStyle::setRightBorderColor was called on a null ExcelCellStyle object");
        }

        // Validate the string
        if( null == in_Color ) {
            throw new AustinException(
                    "cellStyle::setRightBorderColor was called with a null color String ");
        }

        // Only nullness is checked here; the color text reaches the style unchanged.
        in_CellStyle.setRightBorderColor(in_Color);
       
        return null;
    }
}
