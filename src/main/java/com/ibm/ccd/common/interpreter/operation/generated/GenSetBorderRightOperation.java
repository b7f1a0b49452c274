package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation wrapping IExcelCellStyle.setBorderRight. Both arguments are required, and the
 * operation always returns null.
 */
public class GenSetBorderRightOperation extends COperation {

    protected IOperation m_iopCellStyle;	//exCellStyle
    protected IOperation m_iopBorder;	//border

    public GenSetBorderRightOperation() {
        this.m_iopCellStyle	= null;	//exCellStyle
        this.m_iopBorder	= null;	//border
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        // Arguments are positional: index 0 is the cell style and index 1 the border string. A
        // list shorter than two entries throws IndexOutOfBoundsException here.
        this.m_iopCellStyle		= (IOperation) alArguments.get(0);	//exCellStyle
        this.m_iopBorder		= (IOperation) alArguments.get(1);	//border
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IExcelCellStyle	iExcelCellStyle = null;	//exCellStyle
        String			border		= null;	//border

        if(null != this.m_iopCellStyle) 
            iExcelCellStyle = (IExcelCellStyle)  this.m_iopCellStyle.invoke(hmContext);
        if(null != this.m_iopBorder) 
            border = (String )  this.m_iopBorder.invoke(hmContext);

	// The style is checked before the border, so when both are null the error names the style.
	if(null == iExcelCellStyle) {
		throw new AustinException("cellStyle::setBorderRight was called on a null ExcelCellStyle object");
	} else if(null == border) {
		throw new AustinException("cellStyle::setBorderRight was called with a null border String ");
	} else
             iExcelCellStyle.setBorderRight(border);

        return null;
    }
}
