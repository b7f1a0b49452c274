/*
 * Stores a string as the primary-key attribute path of a spec produced by a script. The spec
 * operand is evaluated before the path operand, and the spec is cast to MutableSpec before its
 * setter is called.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Spec;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetPrimaryKeyPathOperation extends COperation {

    protected IOperation iop_Spec = null;
    protected IOperation iop_PrimaryKeyPath = null;

    protected void _init(ArrayList al) throws AustinException {
        iop_Spec = (IOperation) al.get(0);
        iop_PrimaryKeyPath = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        Spec in_Spec = null;
        if (iop_Spec != null) {
            in_Spec = (Spec) iop_Spec.invoke(hmContext);
        }

        // A missing path operand passes a null path on unchecked; a spec that is not a MutableSpec
        // at run time makes the cast below throw ClassCastException.
        String in_PrimaryKeyPath = null;
        if (iop_PrimaryKeyPath != null) {
            in_PrimaryKeyPath = (String) iop_PrimaryKeyPath.invoke(hmContext);
        }

        ((MutableSpec) in_Spec).setPrimaryKeyAttributePath(in_PrimaryKeyPath);

        // The script gets no value back; the only effect is the change on the spec object.
        return null;
    }
}
