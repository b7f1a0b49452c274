/*
 * Saves the category tree returned by its single operand and reports any validation errors.
 * `_invoke` copies the error writers, script stats and current script line from the context into
 * fields that `logValidationError` then reads. The tree is written with action 2 and validation
 * errors collect in a list. If the list is non-empty, the errors go to the error and error-line
 * writers and are returned as a map built from the list; otherwise the result is null.
 */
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
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ValidationError;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * this action will save a category tree
 * 
 */
public class SaveCategoryTreeOperation extends COperation {
	
	/** Static copyright message */
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/*Writers for putting out to error files*/
	Writer lineWriter;
	/**
	 * These fields are overwritten on every `_invoke` and read only by `logValidationError`, so
	 * they always reflect the latest call.
	 */
	Writer errWriter;
	ScriptStats stats;
	String errLine;
	
	/** the original input operation */
	IOperation m_iopCategoryTreeObj;
	
	private static Logger logger = Logger.getLogger(Item.class.getName());
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first operand is used; any further operands are ignored.
		m_iopCategoryTreeObj = (IOperation) al.get(0);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		lineWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
		errWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_ENUM.db);
		stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		errLine = (String)hmContext.get(ScriptContextEnum.LINE_ENUM.db);
		
		AustinContext ctx;
		ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String this_function = "Script::run::SaveCategoryTreeOperation";
		// Begin is called before the try and end in the finally, so the perf-log iteration is
		// closed even when the operand or `toDB` throws.
		ctx.getPerfLog().beginIteration(this_function);
		try {
		// action override in context; category trees are always saved with the default action
		Integer oAction = (Integer) getVariable(hmContext, ScriptContextEnum.ACTION_ENUM.db);
		int action = 2;

		ICategoryTree ctr = (ICategoryTree) m_iopCategoryTreeObj.invoke(hmContext);
		ArrayList errs = new ArrayList();
		// `toDB` appends `ValidationError` objects to `errs`; `logValidationError` casts every
		// element to that type.
		ctr.toDB(action,errs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
		
		if(0 != errs.size())
			logValidationError(ctx,ctr,errs,errLine);
	  
			
		// A map of the errors signals failure to the script, while null means the tree saved with
		// no validation errors.
		return (errs.size() > 0 ? ScriptUtils.buildHashMapFromArray(errs) : null);
		} finally {
			ctx.getPerfLog().endIteration(this_function);
		}
	}
	
	//log error file
	private void logValidationError(AustinContext ctx, ICategoryTree ctr, List invalidAttrIds, String errLine) {
		try {
			StringBuffer sb = new StringBuffer(100);
			sb.append("(Validation Errors: ");
			for(Iterator it = invalidAttrIds.iterator(); it.hasNext();) {
				ValidationError err = (ValidationError)it.next();
				// When no context is supplied, each error is formatted with its own stored
				// context.
				AustinContext effCtx = ((ctx != null) ? ctx : err.getContext());
				sb.append(err.toString(effCtx));
			}
			sb.append(")");

			// The tree name is HTML-escaped before it is written. Error texts are appended back to
			// back with no separator, for example "(Validation Errors: AB)" for two errors A and
			// B.
			ScriptLog.writeError(this.stats, errWriter, StringUtils.escapeForHTML(ctr.getName()),
										  "Validation of this category tree failed. Category tree has been left unmodified. " + sb.toString());
			// The offending script line goes to the separate error-line writer and is counted in
			// the same stats.
			ScriptLog.writeErrorLine(this.stats, lineWriter, errLine);
		} catch(Exception e) {
			// error log for audit/debug but do NOT generate a new exception!
			logger.error("Error writing log for saveCategoryTree script save");
		}
																						
	}
	
}
