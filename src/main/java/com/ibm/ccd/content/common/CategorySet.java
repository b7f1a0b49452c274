package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.ArrayList;

/**
 * Categories of a category tree, read as they are iterated (read only ones are not to be saved).
 */
public class CategorySet extends AbstractEntrySet implements ICategorySet {

    protected boolean m_bReadOnly;

    public CategorySet(AustinContext ctx, ICategoryTree ctr, int[] anIds, boolean bReadOnly) {
        super(ctx, ctr, anIds);
        m_bReadOnly = bReadOnly;
    }

    protected IEntry loadEntry(int nId) throws AustinException {
        return ((CategoryTree) m_container).loadCategory(nId, m_bReadOnly);
    }

    // Hierarchies

    /**
     * The categories of the ids the source gives.
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr, IIdSource ids, boolean bReadOnly) {
        this(ctx, ctr, ids.getIds(0, ids.size()), bReadOnly);
    }

    /**
     * The categories of the ids (Strings or Numbers) of the list.
     */
    public CategorySet(AustinContext ctx, ICategoryTree ctr, ArrayList alIds, boolean bReadOnly) {
        this(ctx, ctr, toInts(alIds), bReadOnly);
    }

    private static int[] toInts(ArrayList alIds) {
        int[] an = new int[(null == alIds) ? 0 : alIds.size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = Integer.parseInt(String.valueOf(alIds.get(i)));
        }
        return an;
    }

    /**
     * The categories of the tree with the primary keys (of the list) that it has.
     */
    public static CategorySet getCategorySetForPrimaryKeys(AustinContext ctx, ICategoryTree ctr, ArrayList alKeys,
            Boolean bReadOnly) throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; (null != alKeys) && (i < alKeys.size()); i++) {
            IEntry cat = (null == alKeys.get(i)) ? null : ctr.getEntryByPrimaryKey(alKeys.get(i).toString());
            if ((null != cat) && !al.contains(new Integer(cat.getId()))) {
                al.add(new Integer(cat.getId()));
            }
        }
        return new CategorySet(ctx, ctr, al, Boolean.TRUE.equals(bReadOnly));
    }
}
