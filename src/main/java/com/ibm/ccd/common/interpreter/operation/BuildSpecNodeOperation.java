/*
 * Adds one plain attribute node to an editable spec. Children are the spec, the node path and the
 * order. The spec must be an IMutableSpec, or AustinException is thrown, and a null or empty path
 * throws NullPointerException before any node is made. If newNode returns a node, it is marked as
 * an attribute with max occurrence 1, min occurrence 0, max length 3000 and the given order.
 * Nothing is saved here.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.NodeTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildSpecNodeOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. "+
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildSpecNodeOperation.java#1 $";
    private static final String cvsTagName =
        "$Name$";

    IOperation m_iopSpecObj = null;
    
    IOperation m_iopNodePath = null;
    IOperation m_iopNodeOrder = null;

    protected void _init(ArrayList al) throws AustinException
    {
		m_iopSpecObj = (IOperation)al.get(0);
		m_iopNodePath = (IOperation)al.get(1);
        // Three children are required; fewer throw IndexOutOfBoundsException.
        m_iopNodeOrder = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        //obtain the spec object
        Object specObj = m_iopSpecObj.invoke(hmContext);

        //if not editable
        if (!(specObj instanceof IMutableSpec))
        {
            throw new AustinException("This spec is not editable");
        }

        IMutableSpec spec = (IMutableSpec)specObj;

        //get node path
        String sPath = (String)this.m_iopNodePath.invoke(hmContext);
        
        // node path should not be null or empty
        if (sPath == null || sPath.equals(""))
        {
        	// This is a NullPointerException rather than AustinException, so callers that catch
        	// only AustinException will not catch it.
        	throw new NullPointerException("Empty Spec Node cannot be saved");
        }
        //new node
        IMutableNode node = spec.newNode(sPath);

        // new order with respect to tree
        Integer nOrder = (Integer) this.m_iopNodeOrder.invoke(hmContext);
        		
        // The order child has already been evaluated, even when newNode returned null and the
        // facets are skipped.
        if (null != node)
        {
            //set attribute for new node
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);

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

        // Returns null when no node was created.
        return node;
    }
    
}
