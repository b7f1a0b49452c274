package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the value of a entryAttributeValue to a string value
 */
public class GenSetEntryAttribOperation extends COperation
{
    //protects
    protected IOperation m_iopEntry = null; // - the entry to set the attribute value for
    protected IOperation m_iopSEntryAttribPath = null; // - the path of the entry attribube
    protected IOperation m_iopValue = null; // - may be null - if null the actual value will be ""
    protected IOperation m_iopBDoChecks = null;// - may be null - if null, the value will be false

    public GenSetEntryAttribOperation()
    {
    }

    /**
     * Arguments are positional: entry, attribute path, value, then an optional do-checks flag.
     * ArrayList.get throws if fewer than three are given.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry = (IOperation)al.get(0);
        m_iopSEntryAttribPath = (IOperation)al.get(1);
        m_iopValue = (IOperation)al.get(2);
        // Only a fourth argument supplies the checks flag. Without it m_iopBDoChecks stays null
        // and checks are off.
        if (al.size() > 3)
            m_iopBDoChecks = (IOperation)al.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        IEntry entry = (null == m_iopEntry) ? null : (IEntry)m_iopEntry.invoke(hmContext);
        String sEntryAttribPath = (null == m_iopSEntryAttribPath) ? null : (String)m_iopSEntryAttribPath.invoke(hmContext);
        Object value = (null == m_iopValue) ? null : m_iopValue.invoke(hmContext);
        Boolean bDoChecks = (null == m_iopBDoChecks) ? null : (Boolean)m_iopBDoChecks.invoke(hmContext);
        //----------------------------------------------------------------------
        boolean performChecks = false;
        // A null flag result also leaves checks off.
        if (bDoChecks != null)
            performChecks = bDoChecks.booleanValue();

        // this will set the value of the entryAttribute
        String sEntryAttribValue = (null == value) ? "" : value.toString();
        // An empty string, whether passed in or produced from a null value, is not written as
        // text. An empty AttrValue of the node's own attribute type is written instead.
        if (sEntryAttribValue.equals("")) {
            INode node = entry.getNode(sEntryAttribPath);
                AttrValue attrValue = AttrValue.getAttrValue( node.getAttrType(), true);
                entry.setAttributeValueUsingPath(sEntryAttribPath, attrValue, false, performChecks);
        }
        else
            entry.setAttributeValueUsingPath(sEntryAttribPath,sEntryAttribValue, false, performChecks);

        // Returns the string form that was written, or "" when the value was null.
        return sEntryAttribValue;
    }
}
