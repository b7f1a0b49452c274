/*
 * Script operation that compares a new entry with an old one, taking multiple occurrences into
 * account, and reports the changes as exact attribute paths.
 * getChangedEntryNodesForMultiOccurrence on the new entry supplies three lists under the keys
 * DELETED_OLD, ADDED_NEW and MODIFIED. Each list is mapped to paths, and the modified pairs are
 * split into an old-side list and a new-side list. The four path lists are turned into script maps
 * and returned in one HashMap keyed DELETED_OLD, ADDED_NEW, MODIFIED_OLD and MODIFIED_NEW.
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
import java.util.Iterator;

/*
 * automatic generated class: getChangedAttributesForMultiOccurrence#2
 */
public class GenGetChangedAttributesForMultiOccurrenceOperation extends COperation {

	protected IOperation m_iopNewEntry = null;
	protected IOperation m_iopOldEntry = null;

	/*
	 * the init of access
	 * 
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopNewEntry = (IOperation)al.get(0);
		m_iopOldEntry = (IOperation)al.get(1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Argument order matters: the first argument is the entry the comparison is called on, and
		// the second is the baseline passed to it.
		IEntry newEntry = (IEntry)((m_iopNewEntry != null) ? m_iopNewEntry.invoke(hmContext) : null);
		IEntry oldEntry = (IEntry)((m_iopOldEntry != null) ? m_iopOldEntry.invoke(hmContext) : null);
		
		// get the changed attributes
		HashMap allChangedAttributes = newEntry.getChangedEntryNodesForMultiOccurrence(oldEntry);
		// All three lists are iterated without a null check, so the comparison must supply every
		// key, even when a list is empty.
		ArrayList deletedOldEntryNodes = (ArrayList)allChangedAttributes.get("DELETED_OLD");
		ArrayList addedNewEntryNodes = (ArrayList)allChangedAttributes.get("ADDED_NEW");
		ArrayList modifiedNodes = (ArrayList)allChangedAttributes.get("MODIFIED");
		
		// generate the changed attributes's paths
		// deleted old entry
		ArrayList deletedOldPaths = new ArrayList();
		for(Iterator entryNodeIterator = deletedOldEntryNodes.iterator(); entryNodeIterator.hasNext();)
		{
			EntryNode entryNode = (EntryNode) entryNodeIterator.next();
			String exactPath = entryNode.getExactPath();
			deletedOldPaths.add(exactPath);
		}
		// added new entry
		ArrayList addedNewPaths = new ArrayList();
		for(Iterator entryNodeIterator = addedNewEntryNodes.iterator(); entryNodeIterator.hasNext();)
		{
			EntryNode entryNode = (EntryNode) entryNodeIterator.next();
			String exactPath = entryNode.getExactPath();
			addedNewPaths.add(exactPath);
		}
		// modified old/new entry
		ArrayList modifiedOldPaths = new ArrayList();
		ArrayList modifiedNewPaths = new ArrayList();
		// Each MODIFIED element is a two-node array with index 0 the old node and index 1 the new
		// one. This keeps MODIFIED_OLD and MODIFIED_NEW aligned by position: the i-th old path
		// pairs with the i-th new path.
		for(Iterator entryNodeIterator = modifiedNodes.iterator(); entryNodeIterator.hasNext();)
		{
			EntryNode[] entryNodes = (EntryNode[]) entryNodeIterator.next();
			modifiedOldPaths.add(entryNodes[0].getExactPath());
			modifiedNewPaths.add(entryNodes[1].getExactPath());
		}
		
		// prepare the return result
		HashMap result = new HashMap(4);
		
		Object deletedOld = ScriptUtils.buildHashMapFromArray(deletedOldPaths);
		result.put("DELETED_OLD", deletedOld);
		Object addedNew = ScriptUtils.buildHashMapFromArray(addedNewPaths);
		result.put("ADDED_NEW", addedNew);
		Object modifiedOld = ScriptUtils.buildHashMapFromArray(modifiedOldPaths);
		result.put("MODIFIED_OLD", modifiedOld);
		Object modifiedNew = ScriptUtils.buildHashMapFromArray(modifiedNewPaths);
		result.put("MODIFIED_NEW", modifiedNew);
		
		return result;
		}
}
