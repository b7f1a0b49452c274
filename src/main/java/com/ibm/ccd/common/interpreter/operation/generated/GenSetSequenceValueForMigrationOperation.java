/*
 * Forces a named sequence to a given value for migration, creating the sequence first when none
 * exists. The four operands are evaluated in order: sequence name, object name, object type and
 * new value. The object name and type are used only when the sequence has to be started.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.interfaces.ISequence;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetSequenceValueForMigrationOperation extends COperation {

    protected IOperation iop_SeqName = null;
    protected IOperation iop_ObjName = null;
    protected IOperation iop_ObjType = null;
    protected IOperation iop_NewValue = null;

    /**
     * Four positional arguments are required; a list with fewer than four entries makes get throw
     * IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al) throws AustinException {
        iop_SeqName = (IOperation) al.get(0);
        iop_ObjName = (IOperation) al.get(1);
        iop_ObjType = (IOperation) al.get(2);
        iop_NewValue = (IOperation) al.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        String in_SeqName = null;
        if (iop_SeqName != null) {
            in_SeqName = (String) iop_SeqName.invoke(hmContext);
        }

        String in_ObjName = null;
        if (iop_ObjName != null) {
            in_ObjName = (String) iop_ObjName.invoke(hmContext);
        }

        String in_ObjType = null;
        if (iop_ObjType != null) {
            in_ObjType = (String) iop_ObjType.invoke(hmContext);
        }

        // The operand must yield an Integer exactly; a Long or Double throws ClassCastException
        // here, unlike the operations that accept any Number.
        Integer in_NewValue = null;
        if (iop_NewValue != null) {
            in_NewValue = (Integer) iop_NewValue.invoke(hmContext);
        }

        // The order is lookup, start, then lookup again: the result of startSequenceForMigration
        // is not used, so the second lookup is what fetches the new sequence.
        ISequence seq = Sequence.getSequenceByName(ctx, in_SeqName);
        if (null == seq) {
            Sequence.startSequenceForMigration(ctx, in_SeqName, in_ObjName, in_ObjType);
            seq = Sequence.getSequenceByName(ctx, in_SeqName);
        }

        // If the second lookup still finds nothing, seq is null and this throws
        // NullPointerException; a missing value operand fails the same way on intValue.
        seq.setValue(in_NewValue.intValue());
        return null;
    }
}
