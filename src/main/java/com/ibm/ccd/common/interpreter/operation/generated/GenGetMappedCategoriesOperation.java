/*
 * Script operation that takes a source category and a destination category tree, finds the
 * categories the source category is mapped to in that tree, and returns them in a map. It goes
 * from the category to its own tree and gets that tree's map toward the destination for its
 * current version. It then reads the destination ids mapped from the source category's id and
 * resolves each id in the destination tree.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMappedCategories
public class GenGetMappedCategoriesOperation extends COperation
{

    /**
     * Operand yielding the source ICategory; first init argument.
     */
    protected IOperation m_iopSrcCateg = null;

    /**
     * Operand yielding the destination ICategoryTree; second init argument.
     */
    protected IOperation m_iopDstCtr = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSrcCateg = (IOperation) al.get(0);
        m_iopDstCtr = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_SRCCATEG
         */
        ICategory srcCateg = (ICategory) (m_iopSrcCateg != null ? m_iopSrcCateg.invoke(hmContext) : null);

        /*
         * ############################ M_IOP_DSTCTR
         */
        ICategoryTree dstCtr = (ICategoryTree) (m_iopDstCtr != null ? m_iopDstCtr.invoke(hmContext) : null);

        ICategoryTree srcCtr = srcCateg.getCategoryTree();
        // The tree map is chosen by the source tree's version id, so the mappings of that version
        // are the ones used.
        ICategoryTreeMap map = srcCtr.getCategoryTreeMapByVersion(dstCtr, srcCtr.getVersionId());

        MultiTypeList dstCategsIds = map.getDstCategoryIdList(srcCateg.getId());

        HashMap hmRes = new HashMap();

        for (int i = 0; i < dstCategsIds.size(); i++)
        {
            int catId = dstCategsIds.getInt(i);
            ICategory categ = dstCtr.getCategory(catId);
            // Keys are the list positions as strings: three mapped ids give keys "0", "1" and "2",
            // each holding the category fetched from the destination tree.
            hmRes.put(new StringBuffer().append("").append(i).toString(), categ);
        }

        return hmRes;
    }
    // END _invoke
}
// END JAVA
// #END GetMappedCategories
