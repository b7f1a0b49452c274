/*
 * Fills an entry's attribute values from part of an XML document held in the script context. The
 * first argument evaluates to the entry, the second to an XPath string that picks the start node
 * under the context's XML root, and an optional third to a date format. The entry's own
 * setEntryAttributesFromXMLRepresentation reads the values from that node.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.element.common.AbstractEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryAttributesFromXMLRepresentationOperation extends COperation
{

    //protected
    protected IOperation m_iopEntry = null; // - (REQUIRED)
    protected IOperation m_iopXPath = null; // - (REQUIRED) the XPath to use within the XML document representing the entry's data
    protected IOperation m_iopDateFormat = null; // - for date formatting


    public GenSetEntryAttributesFromXMLRepresentationOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry = (IOperation)al.get(0);
        m_iopXPath = (IOperation)al.get(1);
        // The date format argument is optional; with only two arguments it stays null, and the
        // default pattern is used in the call below.
        if (al.size() > 2)
            m_iopDateFormat = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AbstractEntry entry = (null == m_iopEntry) ? null : (AbstractEntry)m_iopEntry.invoke(hmContext);
        String xPath = (null == m_iopXPath) ? null : (String)m_iopXPath.invoke(hmContext);
        String dateFormat = (null == m_iopDateFormat) ? null : (String)m_iopDateFormat.invoke(hmContext);

        AustinNode root = (AustinNode)getVariable(hmContext, ScriptContextEnum.XML_ROOT_ENUM.db);

        AustinNode startNode = root.getNode(xPath);

        // this will set the values of the entry attributes
        entry.setEntryAttributesFromXMLRepresentation(startNode, (dateFormat == null)?"yyyy-MM-dd HH:mm:ss":dateFormat);

        // Returns the entry's string form, not the entry itself.
        return entry + "";
    }
}
