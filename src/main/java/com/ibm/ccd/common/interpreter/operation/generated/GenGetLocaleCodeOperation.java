/*
 * Script operation that evaluates one argument operation to a Locale and returns its toString
 * form, or null when the argument is absent or yields null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

//###############GetLocaleCode
public class GenGetLocaleCodeOperation extends COperation
{

    /**
     * Operation producing the Locale, taken from the first element of the init list, so that list
     * must hold at least one element.
     */
    protected IOperation m_iopLoc = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopLoc = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        /*
         * ############################ M_IOP_LOC
         */

        Locale loc = (Locale) (m_iopLoc != null ? m_iopLoc.invoke(hmContext) : null);

        if (null == loc)
        {
            return null;
        }
        else
        {
            // Locale.toString joins language, country and variant with underscores; for example,
            // language en with country US yields en_US.
            return loc.toString();
        }

    }
}
// END JAVA
// #END GetLocaleCode
