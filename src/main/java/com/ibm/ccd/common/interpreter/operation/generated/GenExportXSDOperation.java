/*
 * Builds an XML Schema for a spec by passing the evaluated spec, with true as the second argument,
 * to CreateXMLSchema.createXMLSchema, and returns whatever that call produces. It reads nothing
 * from the context map beyond the single required argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.CreateXMLSchema;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenExportXSDOperation
    extends     COperation
{
    protected IOperation m_iopSpc = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopSpc = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IMutableSpec spc = null;
        Object out = null;

        spc = (this.m_iopSpc != null) ? ((IMutableSpec)this.m_iopSpc.invoke(hmContext)) : null;

        out = CreateXMLSchema.createXMLSchema(spc, true);
        return out;
    }
}
