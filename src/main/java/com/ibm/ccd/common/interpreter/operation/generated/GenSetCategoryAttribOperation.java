package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that writes a value into an entry attribute addressed by path and returns the
 * string it wrote.
 */
public class GenSetCategoryAttribOperation extends COperation {

    protected IOperation m_iopEntry;	//oEntry
    protected IOperation m_iopSEntryAttribPath;	//sEntryAttribPath
    protected IOperation m_iopValue;	//value

    public GenSetCategoryAttribOperation() {
        this.m_iopEntry		= null;	//oEntry
        this.m_iopSEntryAttribPath	= null;	//sEntryAttribPath
        this.m_iopValue		= null;	//value
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        // There are three positional arguments: entry, attribute path and value.
        this.m_iopEntry		= (IOperation) alArguments.get(0);	//oEntry
        this.m_iopSEntryAttribPath		= (IOperation) alArguments.get(1);	//sEntryAttribPath
        this.m_iopValue		= (IOperation) alArguments.get(2);	//value
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext	ctx	= (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry	oEntry	= null;	//oEntry
        String	sEntryAttribPath	= null;	//sEntryAttribPath
        Object	value	= null;	//value
        String	sEntryAttribValue	= null;	//entry attr val


        if(null != this.m_iopEntry) 
            oEntry	= (IEntry)  this.m_iopEntry.invoke(hmContext);
        if(null != this.m_iopSEntryAttribPath) 
            sEntryAttribPath	= (String)  this.m_iopSEntryAttribPath.invoke(hmContext);
        if(null != this.m_iopValue) 
            value	= this.m_iopValue.invoke(hmContext);
        // Any value is stored in its toString form; for example, Integer 5 becomes "5". A null
        // value stays null rather than becoming "null".
        sEntryAttribValue = (value == null) ? null : value.toString();
             oEntry.setAttributeValueUsingPath(sEntryAttribPath, sEntryAttribValue, false);

        // The caller gets back the converted string, not the original object, so a number passed
        // in comes back as text.
        return (Object)  sEntryAttribValue;
    }
}
