package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation wrapping IExcelCellStyle.setBottomBorderColor. Both the style and the colour
 * string are required, and null is always returned.
 */
public class GenSetBottomBorderColorOperation extends COperation {

    protected IOperation m_iopCellStyle;	//exCellStyle
    protected IOperation m_iopColor;	//color

    public GenSetBottomBorderColorOperation() {
        this.m_iopCellStyle	= null;	//exCellStyle
        this.m_iopColor		= null;	//color
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        // Arguments are positional: index 0 is the cell style and index 1 the colour string. A
        // list shorter than two entries throws IndexOutOfBoundsException here.
        this.m_iopCellStyle		= (IOperation) alArguments.get(0);	//exCellStyle
        this.m_iopColor			= (IOperation) alArguments.get(1);	//color
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IExcelCellStyle	iExcelCellStyle = null;	//exCellStyle
        String			color		= null;	//color

        if(null != this.m_iopCellStyle) 
            iExcelCellStyle = (IExcelCellStyle)  this.m_iopCellStyle.invoke(hmContext);
        if(null != this.m_iopColor) 
            color = (String )  this.m_iopColor.invoke(hmContext);

	// The style is checked before the colour, so when both are null the error names the style.
	if(null == iExcelCellStyle) {
		throw new AustinException("cellStyle::setBottomBorderColor was called on a null ExcelCellStyle object");
	} else if(null == color) {
		throw new AustinException("cellStyle::setBottomBorderColor was called with a null color String ");
	} else
             iExcelCellStyle.setBottomBorderColor(color);

        return null;
    }
}
