/*
 * Sets the strikeout flag of an Excel cell font from a script. Both operands are evaluated first,
 * then a null font or a null flag is rejected with an AustinException before the flag reaches the
 * font.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetStrikeoutOperation extends COperation {
    
    /**
     * Filled by _init from list positions 0 and 1: the font operation, then the flag operation.
     */
    protected IOperation iop_CellFont = null;
    protected IOperation iop_Flag = null;
    
    protected void _init(ArrayList al) throws AustinException {
        iop_CellFont = (IOperation)al.get(0);
        iop_Flag = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
            
        com.ibm.ccd.common.excel.interfaces.IExcelCellFont 
            in_CellFont = null;
        if (null != iop_CellFont) {
            in_CellFont = (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) iop_CellFont.invoke(hmContext);
        }
            
        // The flag operand must yield a Boolean; any other type throws ClassCastException here,
        // before the null checks run.
        Boolean in_Flag = null;
        if (null != iop_Flag) {
            in_Flag = (Boolean) iop_Flag.invoke(hmContext);
        }

        if( null == in_CellFont ) {
            throw new AustinException(
                    "ExcelCellFont::setStrikeout was called on a null ExcelCellStyle object");
        }

        // Validate the flag
        if( null == in_Flag ) {
            throw new AustinException(
                    "ExcelCellFont::setStrikeout was called with a null boolean flag ");
        }

        // Reached only after both checks pass, so setStrikeout always receives a non-null font and
        // flag.
        in_CellFont.setStrikeout(in_Flag);
       
        return null;
    }
}
