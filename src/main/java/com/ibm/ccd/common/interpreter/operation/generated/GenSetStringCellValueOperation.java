/*
 * Writes a string into an Excel cell, switching the cell to UTF-16 encoding when the text holds
 * characters that fail the single-byte check. Operands are evaluated and nulls rejected with
 * AustinException. A StringValidator wrapping a SingleByteCharValidator then decides the encoding
 * before the value is set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.common.SingleByteCharValidator;
import com.ibm.ccd.common.util.common.StringValidator;
import com.ibm.ccd.common.util.interfaces.IStringValidator;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetStringCellValueOperation extends COperation {
    
    protected IOperation iop_Cell = null;
    protected IOperation iop_String = null;
    
    protected void _init(ArrayList al) throws AustinException {
        iop_Cell = (IOperation)al.get(0);
        iop_String = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
            
        com.ibm.ccd.common.excel.interfaces.IExcelCell 
            in_Cell = null;
        if (null != iop_Cell) {
            in_Cell = (com.ibm.ccd.common.excel.interfaces.IExcelCell) iop_Cell.invoke(hmContext);
        }
            
        String in_String = null;
        if (null != iop_String) {
            in_String = (String) iop_String.invoke(hmContext);
        }

        // Both operands have run before these checks, and the cell is checked before the string.
        if( null == in_Cell ) {
            throw new AustinException(
                    "ExcelCell::setStringCellValue was called on a null ExcelCell object");
        }

        // Validate the string
        if( null == in_String ) {
            throw new AustinException(
                    "ExcelCell::setStringCellValue was called with a null String.");
        }
        // Strings with multi-byte characters need a UTF-16 encoded cell
        IStringValidator strValidator = new StringValidator(
                    new SingleByteCharValidator());
        // For text that passes the check, the cell's encoding is left as it was; for text that
        // fails it, UTF_16 is set before setCellValue, so the value is written under the new
        // encoding.
        if (!strValidator.isValid(in_String))
        	in_Cell.setEncoding("UTF_16");

        // Nothing here switches a cell back from UTF_16 when a later string passes the check.
        in_Cell.setCellValue(in_String);
       
        return null;
    }
}
