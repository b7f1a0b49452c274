/*
 * Deletes one mapping, from categ1 to categ2, in a category tree map. It reads the destination
 * category ids currently mapped from categ1 and rebuilds the list of destination categories
 * without categ2. It then hands that list to setMappings for categ1.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

// Remove only the mapping between categ1 and categ2 (not all mappings from categ1)
public class GenRemoveCategoryTreeMappingOperation extends COperation {
    protected IOperation m_iopCm = null;
    protected IOperation m_iopCateg1 = null;
    protected IOperation m_iopCateg2 = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopCm = (IOperation) al.get(0);
	  	m_iopCateg1 = (IOperation) al.get(1);
	  	m_iopCateg2 = (IOperation) al.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	ICategoryTreeMap cm = m_iopCm != null ? (ICategoryTreeMap)m_iopCm.invoke(hmContext) : null;
	  	ICategory categ1 = m_iopCateg1 != null ? (ICategory)m_iopCateg1.invoke(hmContext) : null;
	  	ICategory categ2 = m_iopCateg2 != null ? (ICategory)m_iopCateg2.invoke(hmContext) : null;
// These are the ids of the destination categories currently mapped from categ1.
MultiTypeList alDstCatIds = cm.getDstCategoryIdList(categ1.getId());
ArrayList alDstCats = new ArrayList<>();

// Example: if categ1 maps to ids 5, 7 and 9, and categ2 has id 7, then the loop keeps 5 and 9. If
// categ2 is not mapped at all, all ids are kept.
for (int j = 0; j < alDstCatIds.size(); j++) {
    // keep all the remaining mappings
    if (categ2.getId() != alDstCatIds.getInt(j)) {
        // Each kept id is turned back into a category object through the destination tree, because
        // setMappings takes categories, not ids.
        alDstCats.add(cm.getDst().getCategory(alDstCatIds.getInt(j)));
    }
}
    
// make the new mapping
cm.setMappings(categ1, alDstCats);
	return null;
	}
}
