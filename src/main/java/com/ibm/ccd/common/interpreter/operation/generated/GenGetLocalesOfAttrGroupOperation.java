/*
 * Script operation that evaluates its argument to an attribute group, asks it for its locales
 * under the db context, and joins their string forms into one comma-and-space separated string.
 * Locales whose string form is empty are skipped. An empty string is returned when none remain.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

//###############GetLocalesOfAttrGroup
public class GenGetLocalesOfAttrGroupOperation extends COperation
{

    /**
     * Operand yielding the IAttrGroup; read from the first init argument.
     */
    protected IOperation m_iopAttrGroup = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopAttrGroup = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_ATTRGROUP
         */

        IAttrGroup attrGroup = (IAttrGroup) (m_iopAttrGroup != null ? m_iopAttrGroup.invoke(hmContext) : null);
        //#BEGINJAVA
        String localesCSVString = "";
        // Tracks whether a separator is needed; it flips only after a locale is actually appended,
        // so a skipped empty locale never leaves a leading comma.
        boolean first = true;
        for (Iterator it = attrGroup.getLocales(ctx).iterator(); it.hasNext();)
        {
            String locale = ((Locale) (it.next())).toString();
            if ((locale != null) &&
                (locale.length() > 0))
            {
                // Example: locales en_US, then an empty one, then fr_FR give "en_US, fr_FR".
                localesCSVString += (first ? "" : ", ") + locale;
                first = false;
            }
        }
        //#ENDJAVA
        return localesCSVString;
    }
}
// END JAVA
// #END GetLocalesOfAttrGroup
