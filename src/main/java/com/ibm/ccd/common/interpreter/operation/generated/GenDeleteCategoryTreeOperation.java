/*
 * Deletes a category tree by saving it with the DELETE save event. Validation problems are
 * collected in a list during the save.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteCategoryTreeOperation extends COperation{

	protected IOperation m_iopCtr = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopCtr = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
		ArrayList invalidAttrs = new ArrayList();
		// toDB fills invalidAttrs with any problems found while deleting.
		ctr.toDB( 1, invalidAttrs, SaveEventTypeEnum.DELETE_ENUM );
		// A nonempty list is formatted and logged as a warning on the CategoryTree logger, then
		// returned to the script as a map built from the list. An empty list gives null.
		if (invalidAttrs.size() > 0){
			String errors = StringUtils.formatErrors(invalidAttrs);
			Logger.getLogger("CategoryTree").warn(errors);
			return ScriptUtils.buildHashMapFromArray(invalidAttrs);
		}
		return null;		
	}
}
