/*
 * Script operation that evaluates its argument to a spec, reads the spec's locales under the db
 * context, and passes them as an array to ScriptUtils.buildHashMapFromArray, returning that map to
 * the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetLocales
public class GenGetLocalesOperation extends COperation
{

    /**
     * Operand producing the ISpec; taken from index 0 of the init list.
     */
    protected IOperation m_iopSpec = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSpec = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The context is read from the script variables under the db key, because getLocales needs
        // it.
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_SPEC
         */
        ISpec spec = (ISpec) (m_iopSpec != null ? m_iopSpec.invoke(hmContext) : null);
        return ScriptUtils.buildHashMapFromArray(spec.getLocales(ctx).toArray());
    }
}
// END JAVA
// #END GetLocales
