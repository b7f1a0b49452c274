package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation wrapping IExcelCell.setCellType. Both the cell and the type string are
 * required, and nothing is returned.
 */
public class GenSetCellTypeOperation extends COperation {

    protected IOperation m_iopCell;	//exCell
    protected IOperation m_iopType;	//type

    public GenSetCellTypeOperation() {
        this.m_iopCell		= null;	//exCell
        this.m_iopType		= null;	//type
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        // Argument order is fixed: index 0 is the cell and index 1 the type. Fewer than two
        // arguments throws IndexOutOfBoundsException.
        this.m_iopCell			= (IOperation) alArguments.get(0);	//exCell
        this.m_iopType			= (IOperation) alArguments.get(1);	//type
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IExcelCell	iExcelCell	= null;	//exCell
        String			type		= null;	//type

        if(null != this.m_iopCell) 
            iExcelCell	= (IExcelCell)  this.m_iopCell.invoke(hmContext);
        if(null != this.m_iopType) 
            type		= (String )  this.m_iopType.invoke(hmContext);

	// The cell is tested first, so if both are missing the message reports the cell.
	if(null == iExcelCell) {
		throw new AustinException("ExcelCell::setCellType was called on a null ExcelCell object");
	} else if(null == type) {
		throw new AustinException("ExcelCell::setCellType was called with a null type String");
	} else
            iExcelCell.setCellType(type);

        return null;
    }
}
