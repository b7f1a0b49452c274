/*
 * Builds an unsaved spec object with a given name and type for the current company. If a spec with
 * the same name exists for that company, its id is copied onto the new spec. CATEGORY_TREE_SPEC
 * and CATALOG_SPEC are both stored as PRIMARY_SPEC, and SECONDARY_SPEC or any other string is set
 * unchanged. Two children are required: name, then type.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildSpecOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. "+
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildSpecOperation.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";

    IOperation m_iopSpecName = null;
    IOperation m_iopSpecType = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSpecName = (IOperation) al.get(0);
        m_iopSpecType = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        //obtaining the specName
        String sSpecName = (String)this.m_iopSpecName.invoke(hmContext);

        //obtaining the specType
        String sSpecType = (String)this.m_iopSpecType.invoke(hmContext);

        //new spec
        boolean mutable = true;
        // The name lookup is limited to the current company id, so same-named specs of other
        // companies are not matched.
        ISpec oldSpec = ctx.getCatalogMgr().getSpecByName
    	(sSpecName, ctx.getCompanyId());
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        // With no existing spec, the new spec keeps the id it got from newSpec.
        if (null != oldSpec) spec.setId(oldSpec.getId());
        
        // A null type throws NullPointerException here, because equals is called on it.
        if(sSpecType.equals("SECONDARY_SPEC"))
        {
             // keep the specType as "SECONDARY_SPEC"
             sSpecType = "SECONDARY_SPEC";
        } else if (sSpecType.equals("CATEGORY_TREE_SPEC"))
        {
            //CATEGORY_TREE_SPEC is stored as PRIMARY_SPEC
            sSpecType = "PRIMARY_SPEC";
        }
        else if (sSpecType.equals("CATALOG_SPEC"))
        {
            //CATALOG_SPEC is stored as PRIMARY_SPEC
            sSpecType = "PRIMARY_SPEC";
        }
        //set name
        spec.setName(sSpecName);
        //set type
        spec.setType(sSpecType);
        spec.getRootNode();
        //set cid
        spec.setCompanyId(ctx.getCompanyId());

        // The spec has not been persisted; the caller must save it.
        return spec;
    }
}
