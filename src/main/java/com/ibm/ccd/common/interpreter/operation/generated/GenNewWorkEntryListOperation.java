package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.CategoryWorkEntryList;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Script operation that builds a work entry list from a catalog, a category tree or a selection.
 */
public class GenNewWorkEntryListOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopCtgOrSelection = null;
	protected IOperation m_iopSortingNodeId = null;
	protected IOperation m_iopSortingOrder = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopCtgOrSelection = (IOperation) al.get(0);
		// The sorting node id and the sorting order are optional trailing arguments, and each
		// stays null when omitted.
		if (al.size() > 1)
			m_iopSortingNodeId = (IOperation) al.get(1);
		if (al.size() > 2)
			m_iopSortingOrder = (IOperation) al.get(2);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Object ctgOrSelection = null;
		if (m_iopCtgOrSelection != null)
			ctgOrSelection = m_iopCtgOrSelection.invoke(hmContext);
		Integer sortingNodeId = null;
		if (m_iopSortingNodeId != null)
			sortingNodeId = (Integer) m_iopSortingNodeId.invoke(hmContext);
		String sortingOrder = null;
		if (m_iopSortingOrder != null)
			sortingOrder = (String) m_iopSortingOrder.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		if (ctgOrSelection instanceof ICatalog)
			return new ItemWorkEntryList(ctx, (ICatalog) ctgOrSelection);
		else if (ctgOrSelection instanceof ICategoryTree)
			return new CategoryWorkEntryList(ctx, (ICategoryTree) ctgOrSelection);
		else
		{
			// Any value that is neither a catalog nor a category tree is cast to ISelection. Other
			// types fail the cast with a ClassCastException.
			ItemIdSource idSource = ((ISelection) ctgOrSelection).getItemIdSource();

			// Sorting is set only when both values are given and the node id is not -1. Otherwise
			// the id source keeps its existing order.
			if (sortingOrder != null && sortingNodeId != null && sortingNodeId.intValue() != -1)
			{
				// The sort value type comes from the node's type, so sortingNodeId must resolve to
				// a node in this context.
				idSource.setSortParameters(sortingNodeId, AttrValue.getDbTypeFor(Node.getNodeTypeById(ctx, sortingNodeId)), SortingOrderEnum.getEnumFromDbName(sortingOrder));
			}

			// The list holds the selection's items in the id source's order.
			ICatalog ctg = ((ISelection) ctgOrSelection).getCatalog();
			ItemWorkEntryList workList = new ItemWorkEntryList(ctx, ctg);
			for (Iterator it = ctg.getEntrySet(idSource.getIds()).getIterator(); it.hasNext();)
				workList.add(workList.size(), new WorkEntry((IEntry) it.next()));
			return workList;
		}

		// [CODE-GEN] Hard Code (END)
	}

}
