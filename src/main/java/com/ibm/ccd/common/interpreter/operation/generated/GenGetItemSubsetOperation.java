/*
 * Cuts a range out of an item set and wraps the selected item ids in a new ItemSet for the catalog
 * that contains the collaboration area. The start and end positions come from script arguments and
 * are clamped to the set's size before the id source is asked for that range. The new set reuses
 * the area's context and the source set's read-only setting.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: returns a subset of an item set of a collaboration area
 *      @param al: al[0]:CollaborationArea, al[1]:ItemSet, al[2]:start point, al[3]:end point (optional)
 */
public class GenGetItemSubsetOperation extends COperation {
	
	// Constructor
	public GenGetItemSubsetOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopItems = null;
    protected IOperation m_iopStart_point = null;
    protected IOperation m_iopEnd_point = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopColArea = (IOperation)al.get(0);
        m_iopItems = (IOperation)al.get(1);
        m_iopStart_point = (IOperation)al.get(2);
        // The end point is optional; without it, the range runs to the end of the set.
        if(al.size()>3){
        	m_iopEnd_point = (IOperation)al.get(3);
        }
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {

        ICollaborationArea colArea = (null!=m_iopColArea) ? ((ICollaborationArea) m_iopColArea.invoke(hmContext)) : null;
        IItemSet items = (null!=m_iopItems) ? ((IItemSet) m_iopItems.invoke(hmContext)) : null;
    	Integer start_point=	(m_iopStart_point!=null) ? (Integer) m_iopStart_point.invoke(hmContext) : null;
    	Integer end_point = (m_iopEnd_point!=null) ? (Integer) m_iopEnd_point.invoke(hmContext) : null;
    	
    	ICatalog ctg = ((ICatalog)colArea.getContainer());
    	// A missing or negative start becomes 0, and an end that is missing, negative or beyond
    	// the size becomes the size; for a set of 10 items, start -3 and end 15 become 0 and 10,
    	// while start 2 and end 5 stay 2 and 5.
    	int start = ( start_point!=null && (start_point.intValue()>=0) ? start_point.intValue(): 0);
    	int end = ((end_point!=null) && (end_point.intValue()<=items.getSize() && end_point.intValue()>=0)? end_point.intValue(): items.getSize());   	
    	int[] id_array = items.getIdSource().getIds(start, end); 
    	return new ItemSet(colArea.getContext(), ctg, id_array, items.isReadOnly());
    }
}
