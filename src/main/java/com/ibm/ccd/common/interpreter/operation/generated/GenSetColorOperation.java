package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation wrapping IExcelCellFont.setColor. The font and the colour string are both
 * required, and null is always returned.
 */
public class GenSetColorOperation extends COperation {

    protected IOperation m_iopCellFont;	//fCellFont
    protected IOperation m_iopColor;	//color

    public GenSetColorOperation() {
        this.m_iopCellFont	= null;	//fCellFont
        this.m_iopColor		= null;	//color
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        // Arguments are positional: index 0 is the font and index 1 the colour. A shorter list
        // throws IndexOutOfBoundsException.
        this.m_iopCellFont		= (IOperation) alArguments.get(0);	//fCellFont
        this.m_iopColor			= (IOperation) alArguments.get(1);	//color
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IExcelCellFont	iExcelCellFont	= null;	//fCellFont
        String		color	= null;	//color

        if(null != this.m_iopCellFont) 
            iExcelCellFont	= (IExcelCellFont)  this.m_iopCellFont.invoke(hmContext);
        if(null != this.m_iopColor) 
            color		= (String )  this.m_iopColor.invoke(hmContext);

	// The font is checked before the colour, so when both are null only the font error is raised.
	if(null == iExcelCellFont) {
		throw new AustinException("ExcelCellFont::setColor was called on a null ExcelCellFont object");
	} else if(null == color) {
		throw new AustinException("ExcelCellFont::setColor was called with a null color String ");
	} else
             iExcelCellFont.setColor(color);

        return null;
    }
}
