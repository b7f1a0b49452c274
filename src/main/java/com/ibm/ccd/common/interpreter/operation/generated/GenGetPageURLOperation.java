/*
 * Builds a partial page URL for a script from a page name and a map of options. _init stores the
 * two argument operations, and _invoke evaluates both against the script context and branches on
 * the name. Each recognized name reads its objects from the map under the string keys "0", "1" and
 * "2" and checks their types. It then appends their ids as query parameters to the base URL that
 * Tools.getURL returns for a resource page. Problems come back as an error string in place of a
 * URL, not as a thrown exception, so callers must check the text of the result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the GetPageURLOperation interpreter operation. Returns the partial URL for a given austin page
 */
public class GenGetPageURLOperation extends COperation {
    
    /**
     * Evaluates to the page name string that selects the branch in _invoke.
     */
    protected IOperation m_iopPageName = null;
    /**
     * Evaluates to a HashMap whose values are keyed by position strings such as "0" and "1", not
     * by Integer keys.
     */
    protected IOperation m_iopAOptions = null;

    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopPageName = (IOperation)args.get(0);
        // Both arguments are read by index, so the argument list needs at least two entries or
        // get(1) throws IndexOutOfBoundsException.
        m_iopAOptions = (IOperation)args.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String pageName = m_iopPageName != null ? (String)(m_iopPageName.invoke(hmContext)) : null;
        // Each recognized branch below reads aOptions without a null check, so a recognized page
        // name requires a non-null map.
        HashMap aOptions = m_iopAOptions != null ? (HashMap)(m_iopAOptions.invoke(hmContext)) : null;
        
        
                         // A null or empty name returns "ERROR", and a name that matches no branch
                         // returns "Not yet supported".
                         if (pageName != null && !pageName.equals("")) {
            
            if ("ITEM_LIST".equals(pageName)) {
                /*
                 *    aOptions needs the following:
                 *    aOptions.get("0") = ICatalog
                 *    aOptions.get("1") = ICategoryTree
                 *    aOptions.get("2") = ICategory
                 */
                com.ibm.ccd.content.interfaces.ICatalog ctg = null;
                com.ibm.ccd.content.interfaces.ICategory cat = null;
                com.ibm.ccd.content.interfaces.ICategoryTree ctr = null;
                
                // Reads the keys "0" up to size()-1 as strings, so the three objects may come in
                // any order, but keys outside that range are skipped. For example, with keys "1",
                // "2" and "3" the size is 3, so only "0", "1" and "2" are read and the value under
                // "3" is ignored.
                for (int i=0; i<aOptions.size(); i++) {
                    Object o = aOptions.get(i+"");
                    // ICategoryTree is tested before ICategory in one if/else, so an object
                    // implementing both is taken only as the tree. The ICatalog test is separate
                    // and can match the same object.
                    if (o instanceof com.ibm.ccd.content.interfaces.ICategoryTree) ctr = (com.ibm.ccd.content.interfaces.ICategoryTree) o;
                    else if (o instanceof com.ibm.ccd.content.interfaces.ICategory) cat = (com.ibm.ccd.content.interfaces.ICategory) o;
                    if (o instanceof com.ibm.ccd.content.interfaces.ICatalog) ctg = (com.ibm.ccd.content.interfaces.ICatalog) o;
                }
                // All three objects must be found. With catalog id 5, tree id 7 and category id 9,
                // the result is base?ctg_id=5&ctr_id=7&cat_id=9.
                if (cat != null && ctg != null && ctr != null) {
                    String fulllink = "";
                    fulllink = Tools.getURL(ctx,ResourceList.PAGE_OBJ_ITEM_LIST_POPUP) + "?";
                    fulllink += "ctg_id=" + ctg.getId();
                    fulllink += "&ctr_id=" + ctr.getId();
                    fulllink += "&cat_id=" + cat.getId();
                    return fulllink;
                    
                } else return "Error -- Object must be an item list";                
                
            } else if ("ITEM".equals(pageName)) {
                /*
                 *    aOptions needs the following:
                 *    aOptions.get("0") = ICatalog
                 *    aOptions.get("1") = String item primary sku
                 */
                com.ibm.ccd.content.interfaces.ICatalog ctg = null;
                com.ibm.ccd.content.interfaces.IItem item = null;
                
                Object o = aOptions.get("0");
                // Concatenating with "" turns a missing key into the text "null", which is then
                // looked up as a SKU.
                String sSku = aOptions.get("1") + "";
                if (o instanceof com.ibm.ccd.content.interfaces.ICatalog) {
                    ctg = (com.ibm.ccd.content.interfaces.ICatalog) o;
                    // The entry found by primary key is cast to IItem, so a non-item entry throws
                    // ClassCastException.
                    item = (IItem)ctg.getEntryByPrimaryKey(sSku);

                }
                
                // Returns the error string when key "0" is not a catalog or when no entry has that
                // SKU.
                if (ctg != null && item != null) {
                    String fulllink = "";
                    fulllink = Tools.getURL(ctx,ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) + "?";
                    fulllink += "doit=modify_item_in_data_entry";
                    fulllink += "&catalog_id=" + ctg.getId();
                    fulllink += "&item_id=" + item.getId();
                    fulllink += "&version_id=999999999";
                    fulllink += "&ctg_version_id=0";
                    return fulllink;
                                        
                } else return "Error -- Object must be an Item";                
                
            } else if ("COLAREA_STEP".equals(pageName)) {
                /*
                 *    aOptions needs the following:
                 *    aOptions.get("0") = ICollaborationArea
                 *    aOptions.get("1") = String - tree path
                 */
                com.ibm.ccd.workflow.interfaces.ICollaborationArea ca = null;
                com.ibm.ccd.workflow.interfaces.IStepAtPath stepPath = null;
                
                Object o = aOptions.get("0");
                if (o instanceof com.ibm.ccd.workflow.interfaces.ICollaborationArea) ca = (com.ibm.ccd.workflow.interfaces.ICollaborationArea) o;
                String path = aOptions.get("1") + "";
                // The text path is resolved against the id of the collaboration area's workflow,
                // and this branch does not catch exceptions from the lookup.
                if (ca != null) stepPath = com.ibm.ccd.workflow.common.steps.StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), path);                
                
                // With step id 12 and area id 4, the result is
                // base?doit=edit_col_area_items&wfl_step_id=12&ca_id=4.
                if (ca != null && stepPath != null) {
                    String fulllink = "";
                    fulllink = Tools.getURL(ctx,ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP) + "?";
                    fulllink += "doit=edit_col_area_items";
                    fulllink += "&wfl_step_id=" + stepPath.getId();
                    fulllink += "&ca_id=" + ca.getId();
                    return fulllink;
                                        
                } else return "Error -- Object must be an Item";
                
                
            } else if ("COLAREA_STEP".equals(pageName)) {
                Object o = aOptions.get("0");
                ICollaborationArea ca = null;
                IStepAtPath stepAtPath = null;
                if (o instanceof ICollaborationArea)
                {
                    ca = (ICollaborationArea)o;
                }
                else
                {
                    return "Error -- Object must be a collaboration area";
                }
                
                String sStepPath = aOptions.get("1") + "";
                try {
                    stepAtPath = StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), sStepPath);
                } catch (Exception e) {}
                
                if (null == stepAtPath)
                {
                    return "Error -- Invalid Step";
                }
                return Tools.getURL(ctx,ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP) + 
                    "?doit=edit_col_area_items" + 
                    "&wfl_step_id=" + stepAtPath.getId() + 
                    "&ca_id=" + ca.getId(); 
            } else if ("COLAREA_ENTRY".equals(pageName)) {
                Object o = aOptions.get("0");
                ICollaborationArea ca = null;
                IStepAtPath stepAtPath = null;
                if (o instanceof ICollaborationArea)
                {
                    ca = (ICollaborationArea)o;
                }
                else
                {
                    return "Error -- Object must be a collaboration area";
                }
                
                String sStepPath = aOptions.get("1") + "";
                try {
                    // Builds the step with the StepAtPath constructor and swallows any exception
                    // it throws, so a bad path ends in the "Invalid step" message.
                    stepAtPath = new StepAtPath(ctx, sStepPath, ca.getWorkflow().getId());
                } catch (Exception e) {
                    
                }
                
                if (null == stepAtPath)
                {
                    return "Error -- Invalid step";
                }
            
                // Key "2" holds the primary key of the entry, which is looked up in the
                // collaboration area's container. Exceptions from the lookup are swallowed and
                // reported as "Invalid item".
                String sSku = aOptions.get("2") + "";
                IEntry entry = null;
                IContainer container = ca.getContainer();
                try
                {
                    entry = container.getEntryByPrimaryKey(sSku);
                }
                catch (Exception e)
                {
                    
                }
                
                if (null == entry)
                {
                    return "Error -- Invalid item";
                }
                
                // Adds entry_id to the step and area ids, for example
                // base?doit=edit_col_area_item&wfl_step_id=12&ca_id=4&entry_id=30.
                return Tools.getURL(ctx,ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP) + 
                    "?doit=edit_col_area_item" +
                    "&wfl_step_id=" + stepAtPath.getId() + 
                    "&ca_id=" + ca.getId() +
                    "&entry_id=" + entry.getId();            
            } else if ("CATEGORY".equals(pageName)) {
                /*
                 *    aOptions needs the following:
                 *    aOptions.get("0") = ICategory
                 */
                com.ibm.ccd.content.interfaces.ICategoryTree ctr = null;
                com.ibm.ccd.content.interfaces.ICategory category = null;
                
                Object o = aOptions.get("0");
                
                // Only key "0" is read, and a null or non-category value returns the error string
                // before any container lookup.
                if (o instanceof ICategory ) {
                    category = (com.ibm.ccd.content.interfaces.ICategory) o;
                } else {
                    return "Error -- Object supplied must be a category";   
                }
                
                // The category's container is cast to ICategoryTree to supply ctr_id. The URL also
                // carries the category's version id and asks for the standalone popup view.
                ctr = (ICategoryTree)category.getContainer();
                String fulllink = "";
                
                fulllink = Tools.getURL(ctx,ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY) + "?";
                fulllink += "name=popup_category";
                fulllink += "&bStandAlone=true";
                fulllink += "&doit=view_category";
                fulllink += "&category_id="+category.getId();
                fulllink += "&version_id="+category.getVersionId();
                fulllink += "&ctr_id="+ctr.getId();
                return fulllink;
                    
                
                
            } else {
                return "Not yet supported";
            }
        } else return "ERROR";
    }
    
}
