package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that sets a collaboration area's access control group by name. The name is
 * passed through without any lookup here.
 */
public class GenSetColAreaAccessControlGroupOperation extends COperation {

    protected IOperation m_iopColArea;	//oColArea
    protected IOperation m_iopAcgName;	//sAcgName

    public GenSetColAreaAccessControlGroupOperation() {
        this.m_iopColArea	= null;	//oColArea
        this.m_iopAcgName	= null;	//sAcgName
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        this.m_iopColArea	= (IOperation) alArguments.get(0);	//oColArea
        this.m_iopAcgName	= (IOperation) alArguments.get(1);	//sAcgName
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICollaborationArea	oColArea	= null;	//oColArea
        String	sAcgName	= null;	//sAcgName


        if(null != this.m_iopColArea) 
            oColArea	= (ICollaborationArea)  this.m_iopColArea.invoke(hmContext);
        if(null != this.m_iopAcgName) 
            sAcgName	= (String)  this.m_iopAcgName.invoke(hmContext);
            // The collaboration area must be non-null. A missing name argument leaves sAcgName
            // null, and that null is passed to setACG as it is.
            oColArea.setACG(sAcgName);

        return null;
    }
}
