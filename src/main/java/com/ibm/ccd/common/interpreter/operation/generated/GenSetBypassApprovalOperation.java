package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that records a bypass-approval flag in the script context rather than on any
 * object.
 */
public class GenSetBypassApprovalOperation extends COperation {

    protected IOperation m_iopBypassApproval;	//bBypassApproval

    public GenSetBypassApprovalOperation() {
        this.m_iopBypassApproval	= null;	//bBypassApproval
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        this.m_iopBypassApproval	= (IOperation) alArguments.get(0);	//bBypassApproval
    }

    /**
     * Invokes the operation. Stores the bypass approval flag in the script context.</P>
     * @param hmContext the script context
     * @return null
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        Boolean	bBypassApproval	= null;	//bBypassApproval


        // With no argument operation the flag stays null, and that null is still passed to
        // setVariable. The argument must evaluate to a Boolean, or the cast throws
        // ClassCastException.
        if(null != this.m_iopBypassApproval) 
            bBypassApproval	= (Boolean)  this.m_iopBypassApproval.invoke(hmContext);

        setVariable(hmContext, ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db,  bBypassApproval); 

        return null;
    }
}
