/*
 * Sets the protocol string of a WebService produced by a script, evaluating the service operand
 * first and the protocol operand second.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED

public class GenSetProtocolOperation extends COperation {

    protected IOperation iop_Wbs = null;
    protected IOperation iop_Protocol = null;

    /**
     * Positional arguments: index 0 is the service, index 1 the protocol text.
     */
    protected void _init(ArrayList al) throws AustinException {
        iop_Wbs = (IOperation) al.get(0);
        iop_Protocol = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        WebService in_Wbs = null;
        if (iop_Wbs != null) {
            in_Wbs = (WebService) iop_Wbs.invoke(hmContext);
        }

        String in_Protocol = null;
        if (iop_Protocol != null) {
            in_Protocol = (String) iop_Protocol.invoke(hmContext);
        }

        // A null protocol is passed to setProtocol as is, with no check, while a missing service
        // operand throws NullPointerException here.
        in_Wbs.setProtocol(in_Protocol);

        return null;
    }
}
