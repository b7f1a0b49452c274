/*
 * Returns, as a script map, the indexes of the entries in a work entry list that are in a given
 * state. Argument 0 yields the work list and argument 1 the state's db name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GenGetIndexesOfEntriesHavingStateOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopWorkList = null;
	protected IOperation m_iopState = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWorkList 	    	   = (IOperation )al.get(0);
		m_iopState 				   = (IOperation )al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkEntryList workList          = ( (m_iopWorkList != null) ? (IWorkEntryList)m_iopWorkList.invoke(hmContext) : null );
		String state                     = ( (m_iopState != null) ? (String)m_iopState.invoke(hmContext) : null );
													

		// The state string is mapped to its enum by db name. If the name is unknown, the result is
		// null and an empty map is returned without querying the work list.
		WorkEntryStateEnum enumState = WorkEntryStateEnum.getEnumFromDbName(state);
		if(enumState == null)
			return new HashMap();

		MultiTypeList indexes = workList.getIndexesOfEntriesHavingState(enumState);
		// A null index list from the work list also yields an empty map.
		if(indexes == null)
			return new HashMap();
    	int size = indexes.size();
    	Map scriptingObj = new HashMap(size);
    	// Keys are the positions written as strings. For example, indexes [4, 9] become {"0": 4,
    	// "1": 9}. The map is pre-sized to the index count.
    	for(int i = 0; i < size; i++) {
    		scriptingObj.put(i+"", indexes.get(i));
    	}
    	return scriptingObj;
	}
}
