/*
 * Deletes a catalog item by saving it with the script-delete save event, then returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteCtgItemOperation extends COperation{

	protected IOperation m_iopItem = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopItem = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		// The operand must yield a non-null instance of the concrete Item class, because the cast
		// and the toDB call target that type.
		Item item = m_iopItem != null ? (Item)m_iopItem.invoke(hmContext) : null;
		ArrayList errs = new ArrayList();
		item.toDB(1, errs, SaveEventTypeEnum.SCRIPT_DELETE_ITEM_ENUM);
		return null;		
	}
}
