/*
 * Adds one destination category to a source category's mapping in a category tree map, keeping the
 * destinations already mapped. It reads the current destination ids, resolves each to a category
 * in the map's destination tree, appends the new category and writes the whole list back.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddCategoryTreeMappingOperation extends COperation {
    protected IOperation m_iopCm = null;
    protected IOperation m_iopCateg1 = null;
    protected IOperation m_iopCateg2 = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopCm = (IOperation) al.get(0);
        m_iopCateg1 = (IOperation) al.get(1);
        m_iopCateg2 = (IOperation) al.get(2);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        com.ibm.ccd.content.interfaces.ICategoryTreeMap cm = m_iopCm != null ? (com.ibm.ccd.content.interfaces.ICategoryTreeMap) m_iopCm.invoke(hmContext) : null;
        com.ibm.ccd.content.interfaces.ICategory categ1 = m_iopCateg1 != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopCateg1.invoke(hmContext) : null;
        com.ibm.ccd.content.interfaces.ICategory categ2 = m_iopCateg2 != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopCateg2.invoke(hmContext) : null;

        // cm is the category tree map
        // categ1 is for source
        // categ2 is added to dest, keeping the existing ones.
        MultiTypeList alDstCatIds = cm.getDstCategoryIdList(categ1.getId());

        ArrayList alDstCats = new ArrayList();
        // Each stored id is turned back into a category object because setMappings receives
        // categories. For example, ids 5 and 7 give [cat5, cat7], and then [cat5, cat7, categ2]
        // after the append.
        for (int j = 0; j < alDstCatIds.size(); ++j) {
            alDstCats.add( cm.getDst().getCategory( alDstCatIds.getInt(j) ) );
        }
        // No check is made here whether categ2 is already in the list.
        alDstCats.add(categ2);
        cm.setMappings(categ1, alDstCats);
        
        return null;
    }
}
