/*
 * Adds locales, given as one comma-separated string, to an attribute group and then saves the
 * group. Both the group and the database context come from the script context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public  class GenAddLocalesToAttrGroupOperation extends COperation {
    protected IOperation m_iopAttrGroup = null;
    protected IOperation m_iopLocalesCSVString = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopAttrGroup = (IOperation) al.get(0);
        m_iopLocalesCSVString = (IOperation) al.get(1);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IAttrGroup attrGroup = m_iopAttrGroup != null ? (com.ibm.ccd.element.interfaces.IAttrGroup) m_iopAttrGroup.invoke(hmContext) : null;
        String localesCSVString = m_iopLocalesCSVString != null ? (String) m_iopLocalesCSVString.invoke(hmContext) : null;

        // Generated collections are rejected before the string is parsed, so they are never
        // altered or saved.
        if(attrGroup.isGeneratedAttrGroup()) {
            throw new AustinException("Cannot modify default generated attribute collections");
        }

        // The locales come back as a Set, so a locale code repeated in the input collapses to one
        // entry.
        Set locales = LocaleUtils.getLocalesFromCSVLocaleString(localesCSVString);
        attrGroup.addLocales(ctx, locales);
        // save runs after addLocales so the saved group includes the added locales.
        attrGroup.save(ctx);
        
        return null;
    }
}
