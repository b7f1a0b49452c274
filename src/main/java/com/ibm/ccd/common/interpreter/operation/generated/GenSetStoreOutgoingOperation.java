/*
 * Sets the store-outgoing flag of a WebService produced by a script. The service operand is
 * evaluated before the flag operand, and the flag goes to setStoreOutgoing.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED

public class GenSetStoreOutgoingOperation extends COperation {

    protected IOperation iop_Wbs = null;
    protected IOperation iop_StoreOutgoing = null;

    protected void _init(ArrayList al) throws AustinException {
        iop_Wbs = (IOperation) al.get(0);
        iop_StoreOutgoing = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        WebService in_Wbs = null;
        if (iop_Wbs != null) {
            in_Wbs = (WebService) iop_Wbs.invoke(hmContext);
                }

        // The operand must yield a Boolean, or the cast throws ClassCastException; with no
        // operand, null is passed on unchecked.
        Boolean in_StoreOutgoing = null;
        if (iop_StoreOutgoing != null) {
            in_StoreOutgoing = (Boolean) iop_StoreOutgoing.invoke(hmContext);
                }

        // A missing service operand throws NullPointerException here.
        in_Wbs.setStoreOutgoing(in_StoreOutgoing);

        return null;
    }
}
