/*
 * Sets the primary key of an entry from a script string, converting the string to the key's value
 * type first. The entry operand is evaluated before the value operand. The string is then passed
 * to Utils.parseValue together with the entry spec's primary-key node and the script's context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.Utils;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetPrimaryKeyOperation extends COperation {

    protected IOperation iop_Entry = null;
    protected IOperation iop_Value = null;

    /**
     * Arguments are positional, entry at index 0 and value at index 1; a list shorter than two
     * makes get throw IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al) throws AustinException {
        iop_Entry = (IOperation) al.get(0);
        iop_Value = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        IEntry in_Entry = null;
        if (iop_Entry != null) {
            in_Entry = (IEntry) iop_Entry.invoke(hmContext);
        }

        String in_Value = null;
        if (iop_Value != null) {
            in_Value = (String) iop_Value.invoke(hmContext);
        }

        // The key node is reached through the entry's container and spec, so a missing entry
        // operand, which leaves in_Entry null, throws NullPointerException here.
        in_Entry.setPrimaryKey(Utils.parseValue(in_Entry.getContainer().getSpec().getPrimaryKeyNode(), in_Value, ctx));

        return null;
    }
}
