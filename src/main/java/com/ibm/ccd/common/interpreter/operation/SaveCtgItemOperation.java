package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.ValidationError;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * saveCtgItem - save ctg item
 * 
 * 
 */
public class SaveCtgItemOperation extends COperation {
	
	/** Static copyright message */
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/*Writers for putting out to error files*/
	Writer lineWriter;
	Writer errWriter;
	ScriptStats stats;
	String errLine;
	
	/** the original input operation */
	IOperation m_iopItemObj;
	
	private static Logger logger = Logger.getLogger(Item.class.getName());
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItemObj = (IOperation) al.get(0);		//1st param
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		/*Extract our writers as global classVar so as not to pass through*/
		lineWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
		errWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_ENUM.db);
		stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		errLine = (String)hmContext.get(ScriptContextEnum.LINE_ENUM.db);
		
		AustinContext ctx;
		ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String this_function = "Script::run::SaveCtgItemOperation";
		ctx.getPerfLog().beginIteration(this_function);
		// get user-specified action if any 
		Integer oAction = (Integer) getVariable(hmContext, ScriptContextEnum.ACTION_ENUM.db);
		// A missing or negative action falls back to 2. For example, -1 gives 2 and 0 stays 0.
		int action = (null != oAction && oAction.intValue() >= 0 ? 
						oAction.intValue() : 2);
		Item item = (Item) m_iopItemObj.invoke(hmContext);
		ItemMergeSet mergeSet = (ItemMergeSet) getVariable(hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db);
		boolean bSuccess = false;
		ArrayList errs = new ArrayList();
		ArrayList categories = new ArrayList();
		List parentCategoryIds = new ArrayList();
		//get categories and parent information from item
		categories = item.getCategories();
		parentCategoryIds = item.getParentCategoryIds();
		//if threre are no elements in categories AND there are elements in parentCategoryIds
		if ( (categories.isEmpty()) && (!parentCategoryIds.isEmpty() )) {
			errs.add (new ValidationError (ctx, "Save disallowed because the parent category is not saved or does not exist"));
			logValidationError(ctx, item, errs, errLine);
			ctx.getPerfLog().endIteration(this_function);
			return (errs.size() > 0 ? ScriptUtils.buildHashMapFromArray(errs) : null);
		}
		
		// If a merge set for the item's catalog is in context, the item is added to it;
		// otherwise the item is saved directly.
		if ( (null != mergeSet) && (null != mergeSet.getCatalog()) && 
			  (mergeSet.getCatalog().getId() == item.getCatalogId()) ) {
			// A merged item is not saved here and adds no errors, so the call returns null for it.
			mergeSet.addItem(item, (String)hmContext.get(ScriptContextEnum.LINE_ENUM.db));
		} else {
			int res = item.toDB(action,errs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
			// Result codes 0, 2 and 3 count as success.
			bSuccess = (res == 0 || res == 2 || res == 3);
			if(0 != errs.size())
				logValidationError(ctx,item,errs,errLine);			
		}
			
		ctx.getPerfLog().endIteration(this_function);
	  
			
		// Returns null when there are no errors. Otherwise returns a map built from the error
		// list.
		return (errs.size() > 0 ? ScriptUtils.buildHashMapFromArray(errs) : null);
	}
	
	//log error file
	private void logValidationError(AustinContext ctx, IItem item, List invalidAttrIds, String errLine) {
		try {
			StringBuffer sb = new StringBuffer(100);
			sb.append("(Attributes failing validation: ");
			// Errors are concatenated with no separator. For example, "A" and "B" give
			// "(Attributes failing validation: AB)".
			for(Iterator it = invalidAttrIds.iterator(); it.hasNext();) {
				ValidationError err = (ValidationError)it.next();
				AustinContext effCtx = ((ctx != null) ? ctx : err.getContext());
				sb.append(err.toString(effCtx));
			}
			sb.append(")");
			
			// The error is keyed by the item's escaped primary key.
			ScriptLog.writeError(this.stats, errWriter, StringUtils.escapeForHTML(item.getPrimaryKey()),
										  "Validation of this item's attributes' values failed." +
										  " Item has been left unmodified. " + sb.toString());
			ScriptLog.writeErrorLine(this.stats, lineWriter, errLine);
		} catch(Exception e) {
			// error log for audit/debug but do NOT generate a new exception!
			logger.error("Error writing log for saveCtgItem script save");
		}
																						
	}
	
}
