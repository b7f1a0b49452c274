/*
 * Script operation with no arguments that reads the db context from the script variables, asks
 * LocaleUtils for the localized spec names, and returns them wrapped by
 * ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetLocalizedSpecNames
public class GenGetLocalizedSpecNamesOperation extends COperation
{

    /**
     * Takes no operands, so the init list is ignored and may be empty.
     */
    protected void _init(ArrayList al) throws AustinException
    {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        return ScriptUtils.buildHashMapFromArray(LocaleUtils.getLocalizedSpecNames(ctx));
    }
}
// END JAVA
// #END GetLocalizedSpecNames
