/*
 * Script operation that reads one cell from a spreadsheet row: the first argument yields the
 * IExcelRow and the second the column index, both evaluated in order against the same context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * automatic generated class: getCellObj#2
 */
public class GenGetCellObjOperation extends COperation {

	protected IOperation m_iopRow = null;
	protected IOperation m_iopColumnIndex = null;

	/*
	 * the init of access
	 * 
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopRow = (IOperation)al.get(0);
		m_iopColumnIndex = (IOperation)al.get(1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IExcelRow row = (IExcelRow)((m_iopRow != null) ? m_iopRow.invoke(hmContext) : null);
		// The index must come back as an Integer object. No range check is done here; the value
		// goes straight to getCellObj.
		Integer columnIndex = (Integer)((m_iopColumnIndex != null) ? m_iopColumnIndex.invoke(hmContext) : null);
		
		return row.getCellObj(columnIndex); 
		}
}
