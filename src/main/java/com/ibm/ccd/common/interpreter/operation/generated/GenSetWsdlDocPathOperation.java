/*
 * Assigns a WSDL document path to a WebService object. _init keeps the service and path operands,
 * and _invoke evaluates them in that order, calls setWsdlDocPath and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWsdlDocPathOperation extends COperation
{
    protected IOperation m_iopWbs = null;
    protected IOperation m_iopWsdlDocPath = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopWbs = (IOperation) al.get(0);
        m_iopWsdlDocPath = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        WebService wbs = null;
        if (m_iopWbs != null)
        {
            wbs = (WebService) m_iopWbs.invoke(hmContext);
        }

        String wsdlDocPath = null;
        if (m_iopWsdlDocPath != null)
        {
            // A missing path operand leaves wsdlDocPath null, and that null is passed to
            // setWsdlDocPath as is.
            wsdlDocPath = (String) m_iopWsdlDocPath.invoke(hmContext);
        }

        wbs.setWsdlDocPath(wsdlDocPath);
        return null;
    }

}
