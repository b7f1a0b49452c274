/*
 * Converts a spec to XML text. The evaluated spec is wrapped in a SpecBridge together with the
 * script's AustinContext, and the document from toXML is turned into the returned string by
 * XMLUtils.docToString.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.SpecBridge;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenExportXMLOperation
    extends     COperation
{
    protected IOperation m_iopSpc = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // The single argument is required, so _init throws IndexOutOfBoundsException on an empty
        // list.
        this.m_iopSpc = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = null;
        IMutableSpec spc = null;
        Object out = null;

        ctx = (AustinContext) (getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        spc = (this.m_iopSpc != null) ? ((IMutableSpec)this.m_iopSpc.invoke(hmContext)) : null;

        out = XMLUtils.docToString(new SpecBridge(ctx, spc).toXML());
        return out;
    }
}
