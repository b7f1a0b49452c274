/*
 * Adds one lookup-table attribute node to an editable spec. Children are the spec, the node path,
 * the lookup table name and the order. The spec must be an IMutableSpec, or AustinException is
 * thrown. spec.newNode(path) creates the node. If it is not null, the node is marked as an
 * attribute of lookup-table type, given the table name, given occurrence and length facets and
 * given the order. All four children are evaluated even when newNode returns null, and that null
 * is returned as is. Nothing is saved here.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.NodeTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildSpecLKPNodeOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. "+
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildSpecLKPNodeOperation.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";

    IOperation m_iopSpecObj = null;

    IOperation m_iopNodePath = null;
    IOperation m_iopLKPName = null;
    IOperation m_iopNodeOrder = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // Exactly these four positions are read, so fewer than four children throw
        // IndexOutOfBoundsException.
        m_iopSpecObj = (IOperation) al.get(0);
        m_iopNodePath = (IOperation) al.get(1);
        m_iopLKPName = (IOperation) al.get(2);
        m_iopNodeOrder = (IOperation) al.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //obtain the spec object
        Object specObj = m_iopSpecObj.invoke(hmContext);

        //if not editable
        if (!(specObj instanceof IMutableSpec))
        {
            // instanceof is false for null, so a null spec also ends here.
            throw new AustinException("This spec is not editable");
        }

        IMutableSpec spec = (IMutableSpec)specObj;

        //get node path
        String sPath = (String)this.m_iopNodePath.invoke(hmContext);
        
        //new node
        IMutableNode node = spec.newNode(sPath);
        // Setting Lookup Table Name
        String lkpTableName = (String)this.m_iopLKPName.invoke(hmContext);
        
        // new order with respect to tree
        Integer nOrder = (Integer) this.m_iopNodeOrder.invoke(hmContext);
        
        if (null != node)
        {
            //set attribute for new node
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            // The type facet is set to the lookup-table type, so the node is treated as a lookup
            // rather than a plain value.
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db,
                    BasicTypeEnum.LOOKUP_TABLE_ENUM.db
                    );

            // The lookup-table type's db value is used as the attribute key for the table name.
            node.addToAttributeValues(BasicTypeEnum.LOOKUP_TABLE_ENUM.db,
                    lkpTableName
                    );

            // Max occurrence 1 and min occurrence 0 allow at most one value and require none; max
            // length is fixed at 3000.
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db,
                    "1"
                    );
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db,
                    "0"
                    );
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db,
                    "3000"
                    );

            //set order
            node.setOrder(nOrder);
        }
        
        // May be null when newNode created no node; callers must check before using it.
        return node;
    }

}
