package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.PersistUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Script operation that stores the ids of named category trees as the CATEGORY_TREE_IDS attribute
 * in a workflow's saved script parameters.
 */
public class GenSetCategoryTreesForRecategorizationOperation extends COperation {

    protected IOperation m_iopWfl;	//oWfl
    protected IOperation m_iopCtrNames;	//HMCtrNames

    public GenSetCategoryTreesForRecategorizationOperation() {
        this.m_iopWfl		= null;	//oWfl
        this.m_iopCtrNames	= null;	//HMCtrNames
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        this.m_iopWfl		= (IOperation) alArguments.get(0);	//oWfl
        this.m_iopCtrNames		= (IOperation) alArguments.get(1);	//HMCtrNames
    }

    /**
     * Invokes the operation. Saves the ids of the named category trees as workflow script parameters.</P>
     * @param hmContext the script context
     * @return null
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext	ctx	= (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IWorkflow	oWfl	= null;	//oWfl
        HashMap	HMCtrNames	= null;	//HMCtrNames


        if(null != this.m_iopWfl) 
            oWfl	= (IWorkflow)  this.m_iopWfl.invoke(hmContext);
        if(null != this.m_iopCtrNames) 
            HMCtrNames	= (HashMap)  this.m_iopCtrNames.invoke(hmContext);
        ArrayList alCtrIds = new ArrayList();
        // Only the map values are read as tree names, and the keys are ignored. The order follows
        // HashMap iteration and is not fixed.
        for (Iterator i = HMCtrNames.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String ctrName = (String) entry.getValue();
            int ctrId = ctx.getCatalogMgr().getCategoryTreeIdByName(ctrName);
            // Ids equal to CATEGORY_TREE_ID_DEFAULT_VALUE are dropped without error, so an empty
            // list can be saved. Ids are kept as strings; for example, 42 becomes "42".
            if(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != ctrId){
            	alCtrIds.add(ctrId+"");//	Add the matched tree id to the Array List!
            }
         }
        IAttributes attributes = new Attributes();
	attributes.setValues("CATEGORY_TREE_IDS",alCtrIds);
        // The path is the workflow scripts directory with the workflow id appended; for example,
        // id 17 adds "17" to that directory string. The workflow argument must be non-null.
        String docStoreScriptPath = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str + oWfl.getId();
	PersistUtils.saveParameter(ctx, docStoreScriptPath, "ATTRIBUTES", attributes.flatten());
        return null;
    }
}
