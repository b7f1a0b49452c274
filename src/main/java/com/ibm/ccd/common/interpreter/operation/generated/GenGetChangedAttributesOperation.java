/*
 * Script operation that returns the exact paths of the entry nodes that differ between two
 * entries. The first entry's getChangedEntryNodes is given the second entry, and the resulting set
 * of EntryNode objects is mapped to paths and turned into a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/*
 * automatic generated class: getChangedAttributes#2
 *
 */
public class GenGetChangedAttributesOperation extends COperation {

	protected IOperation m_iopFirstEntry = null;
	protected IOperation m_iopSecondEntry = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopFirstEntry = (IOperation)al.get(0);
		m_iopSecondEntry = (IOperation)al.get(1);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		IEntry firstEntry = (IEntry)((m_iopFirstEntry != null) ? m_iopFirstEntry
				.invoke(hmContext) : null);
		// The first entry's method is called directly, so that entry must not be null; the second
		// entry is passed on as the comparison target.
		IEntry secondEntry = (IEntry)((m_iopSecondEntry != null) ? m_iopSecondEntry
				.invoke(hmContext)
				: null);

		// get the changed attributes
		HashSet changedAttributes = firstEntry.getChangedEntryNodes(secondEntry);
		// Paths follow the HashSet's iteration order, which has no defined sequence, so positions
		// in the returned map carry no meaning.
		ArrayList al_changedAttributes = new ArrayList();
		Iterator itr = changedAttributes.iterator();
		while (itr.hasNext())
			al_changedAttributes.add(((EntryNode)itr.next()).getExactPath());

		return ScriptUtils.buildHashMapFromArray(al_changedAttributes);
	}
}
