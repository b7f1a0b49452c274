/*
 * Creates a data feed from script arguments. _init keeps the nine fixed argument operations and
 * the whole argument list. _invoke evaluates each argument against the context and reads up to
 * three optional trailing arguments. When the collaboration-area flag is true it resolves the
 * workflow step path, generates a default import script if none is named, and passes everything to
 * FeedCreator. Exceptions raised inside the creation block come back as an error string instead of
 * being thrown. The charset, flag and step-path operation fields are assigned during _invoke, so
 * they hold whatever the latest call found.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.FeedTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.setup.FeedCreator;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.steps.StepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates a data feed.
 */
public class CreateFeedOperation extends COperation {
    /**
     * Copyright information.
     */
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The fields from here through m_iopSACGName are filled by _init from argument positions 0 to
     * 8, in this order.
     */
    protected IOperation m_iopSFeedName;
    protected IOperation m_iopSFeedType;
    protected IOperation m_iopSSourceName    ;
    protected IOperation m_iopSFileSpecName  ;
    protected IOperation m_iopSCatalogName   ;
    protected IOperation m_iopSSpecMapName   ;
    protected IOperation m_iopSCategoryTreeName;
    protected IOperation m_iopSScriptName    ;
    protected IOperation m_iopSACGName       ;
    /**
     * This field and the two after it are assigned only in _invoke, from the optional positions 9
     * to 11.
     */
    protected IOperation m_iopSCharsetName   ;
    protected IOperation m_iopBIsCollaborationArea   ;
    protected IOperation m_iopSStepPath;
    
    /**
     * Holds the complete argument list so _invoke can inspect the optional positions that _init
     * does not read.
     */
    protected ArrayList    alParams        = new ArrayList();
    /**
     * Constructor.
     */
    public CreateFeedOperation() {
        super();
    }

    /**
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(ArrayList)
     */
    public void _init(ArrayList al) throws AustinException {
        // At least nine arguments are required, since get throws IndexOutOfBoundsException for a
        // missing position.
        m_iopSFeedName        = (IOperation)al.get(0);
        m_iopSFeedType        = (IOperation)al.get(1);
        m_iopSSourceName      = (IOperation)al.get(2);
        m_iopSFileSpecName    = (IOperation)al.get(3);
        m_iopSCatalogName     = (IOperation)al.get(4);
        m_iopSSpecMapName     = (IOperation)al.get(5);
        m_iopSCategoryTreeName= (IOperation)al.get(6);
        m_iopSScriptName      = (IOperation)al.get(7);
        m_iopSACGName         = (IOperation)al.get(8);
        alParams = al;
    }

    /**
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        
        // Each result is cast to String. A null script name is allowed through and later triggers
        // default script generation.
        String sFeedName         = (String)m_iopSFeedName        .invoke(hmContext);
        String sFeedType         = (String)m_iopSFeedType        .invoke(hmContext);
        String sSourceName       = (String)m_iopSSourceName      .invoke(hmContext);
        String sFileSpecName     = (String)m_iopSFileSpecName    .invoke(hmContext);
        String sCatalogName      = (String)m_iopSCatalogName     .invoke(hmContext);
        String sSpecMapName      = (String)m_iopSSpecMapName     .invoke(hmContext);
        String sCategoryTreeName = (String)m_iopSCategoryTreeName.invoke(hmContext);
        String sScriptName       = (String)m_iopSScriptName      .invoke(hmContext);
        String sACGName          = (String)m_iopSACGName         .invoke(hmContext);
        // The default charset is used unless position 9 evaluates to a String.
        String sCharsetName      = Const.CHARSET_VALUE;
        boolean isColArea = false;
        String wflStepPath = null;
        // The meaning of position 9 depends on its evaluated type. For arguments [nine fixed,
        // "UTF-8", true, path], the charset is "UTF-8", the flag comes from 10 and the path from
        // 11. For [nine fixed, true, path], the charset stays the default, the flag comes from 9
        // and the path from 10.
        if (alParams.size() > 9) {
            Object tmpCharset = alParams.get(9);
            if (null != tmpCharset) {
                m_iopSCharsetName = (IOperation)tmpCharset;
                Object charsetObj = m_iopSCharsetName.invoke(hmContext);
                if (charsetObj instanceof String) {
                    sCharsetName = (String)charsetObj;
                    if (alParams.size() > 10) {
                        Object tmpColArea = alParams.get(10);
                        if (null != tmpColArea) {
                            m_iopBIsCollaborationArea = (IOperation)tmpColArea;
                            Object colAreaObj = m_iopBIsCollaborationArea.invoke(hmContext);
                            if (colAreaObj instanceof Boolean) {
                                isColArea = ((Boolean)colAreaObj).booleanValue();
                                // The step path is read whenever the flag evaluates to a Boolean,
                                // even when that Boolean is false.
                                m_iopSStepPath = (IOperation)alParams.get(11);
                                wflStepPath = (String)m_iopSStepPath.invoke(hmContext);      
                            }
                        }
                    }               
                    
                } else if (charsetObj instanceof Boolean) {                
                    // In this form the position-9 operation doubles as the flag, so the step path
                    // shifts down to position 10.
                    m_iopBIsCollaborationArea = (IOperation)tmpCharset;
                    isColArea = ((Boolean)m_iopBIsCollaborationArea.invoke(hmContext)).booleanValue();  
                    m_iopSStepPath = (IOperation)alParams.get(10);
                    wflStepPath = (String)m_iopSStepPath.invoke(hmContext);
                }
            }
        }

        
        // The platform context comes from the script variables and is used both for the lookups
        // and for feed creation.
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        // The path is rewritten through StepAtPath only when the flag is true and a path was
        // given; otherwise the raw path, or null, is passed on.
        if (isColArea) {
            if (null != wflStepPath) {
                String colAreaName = "";
                // The collaboration area is named after the catalog for item feeds and after the
                // category tree for category-tree feeds. Other feed types look it up under an
                // empty name.
                if (sFeedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
                     colAreaName = sCatalogName;
                } else if (sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
                     colAreaName = sCategoryTreeName;
                }
                
                // The area is looked up within the current company, and its workflow id anchors
                // the step-path resolution. This lookup sits outside the try, so its exceptions
                // propagate to the caller.
                GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getByName(ctx, ctx.getCompanyId(), colAreaName);            
                int wflId = coa.getWflId();            
                StepAtPath stepAtPath = new StepAtPath(ctx, wflStepPath, wflId);
                wflStepPath = stepAtPath.getPath();
            }
        }

        
        try {
            // With no script named, a default import script is generated from the file spec and
            // its name is used instead.
            if(sScriptName==null) {
                ISpec spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName, ctx.getCompanyId());
                GenerateImportScript gen = new GenerateImportScript(ctx,spec);
                sScriptName = gen.generateDefault();    
            }
            // Constructing FeedCreator performs the creation, so the instance itself is not kept.
            // The empty string and the nulls fill constructor positions this operation does not
            // supply.
            new FeedCreator(ctx
                    ,sFeedName
                    ,sFeedType
                    ,""
                    ,sSourceName
                    ,sFileSpecName
                    ,sCatalogName
                    ,sSpecMapName
                    ,sCategoryTreeName
                    ,sScriptName
                    ,null
                    ,sCharsetName
                    ,null
                    ,sACGName,
                    wflStepPath);
            // On success a message goes to stderr and the operation returns the string "Done".
            System.err.println("The dataFeed <"+sFeedName+"> was created successfully");
            return "Done";
        } catch(Exception e) {
            // Any exception in the block, including AustinException, is printed and turned into an
            // "Error :" string, so callers must check the returned text.
            e.printStackTrace(System.err);
            return "Error :"+e; 
        }
    }
}
