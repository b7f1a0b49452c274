/*
 * Creates and saves one new catalog from four child operations: spec, name, category tree and
 * display attribute. _invoke takes the AustinContext from the script context and checks that the
 * spec is a primary spec, that the display attribute is not null and that no catalog already has
 * the name. Only then does it ask the catalog manager for a new catalog, fill it in and save it
 * with toDB(0). Children are evaluated in the order spec, display attribute, name, tree, which
 * differs from their order in the child list. A failed check throws AustinException, and the perf
 * log entry begun at the start is then not ended.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildCatalogOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. "+
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildCatalogOperation.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";
    private static Logger logger =
            Logger.getLogger(BuildCatalogOperation.class.getName());

    IOperation m_iopCatalogSpecObj = null; //spec object
    IOperation m_iopCatalogName = null; //catalog name
    IOperation m_iopCategoryTree = null; //category tree


    IOperation m_iopDisplayAttribute = null; //display attribute


    protected void _init(ArrayList al) throws AustinException
    {
        // At least four children are required; with fewer, ArrayList.get throws
        // IndexOutOfBoundsException.
        m_iopCatalogSpecObj = (IOperation)al.get(0);
        m_iopCatalogName = (IOperation)al.get(1);
        m_iopCategoryTree = (IOperation)al.get(2);
        m_iopDisplayAttribute = (IOperation)al.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The context object must be present under this key, since the next line dereferences it.
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        ctx.getPerfLog().begin("Script::run::buildCatalog");

        //run the operation
        ICatalog catalog = null;

        //obtain the object
        ISpec catalogSpec = (ISpec) this.m_iopCatalogSpecObj.invoke(hmContext);
  
        //if spec is null or not a catalog spec
        if (null == catalogSpec
                || catalogSpec.getSpecType() != SpecTypeEnum.PRIMARY_SPEC_ENUM
        )
        {
            // The spec is checked first, so a bad spec is rejected before the display attribute,
            // name or tree operations run.
            throw new AustinException("Error: spec is null or not a catalog spec");
        }

        //obtaining the displayAttribute
        INode displayAttribute = (INode)this.m_iopDisplayAttribute.invoke(hmContext);

        //if displayAttribute not defined
        if (null == displayAttribute)
        {
            throw new AustinException("Error: display attribute is not defined or is NOT from the spec " + catalogSpec.getName() + ".");
        }

        //obtaining the catalogName
        String sCatalogName = (String)this.m_iopCatalogName.invoke(hmContext);

        //if catalogName already used
        if (ctx.getCatalogMgr().doesCatalogDuplicateNameExist(sCatalogName, CatalogTypeEnum.CATALOG_ENUM))
        {
            // The duplicate test is limited to catalogs of CATALOG_ENUM type, and it runs before
            // anything is created, so a rejected name leaves nothing behind.
            throw new AustinException("Error: catalog name " + sCatalogName + " is already used.");
        }

        //obtain the category tree
        ICategoryTree ctr = (ICategoryTree)this.m_iopCategoryTree.invoke(hmContext);

        //new catalog
        catalog = ctx.getCatalogMgr().newCatalog();
        // Name, spec, tree and display attribute are all set before toDB(0), so the saved record includes them.
        catalog.setName(sCatalogName);
        catalog.setSpec(catalogSpec);
        catalog.setPrimaryCategoryTree(ctr);
        catalog.setDisplayAttribute(displayAttribute);

        //save catalog
        catalog.toDB(0);
        
        // Reached only when every check passed and the save returned without throwing.
        ctx.getPerfLog().end("Script::run::buildCatalog");

        // The returned object is the catalog that was just saved, so the script can keep using it.
        return catalog;
    }

    
   
}
