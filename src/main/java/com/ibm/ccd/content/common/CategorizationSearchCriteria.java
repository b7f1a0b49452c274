package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enum_.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;

/**
 * A criterion of a search of the entries of a container on their categories in a tree: the full
 * path of one of them starts with the value (PATH_FULL_PATH), or one of them is at the level of the
 * value (LEVEL, counted from 1 under the root); NOT turns it over. An empty value (or -1 for the
 * level) takes any entry.
 */
public class CategorizationSearchCriteria {

    protected IContainer m_container;

    protected ICategoryTree m_ctr;

    protected CategoryAttributeEnum m_attribute;

    protected String m_sValue = "";

    protected boolean m_bNot = false;

    public CategorizationSearchCriteria(IContainer container, ICategoryTree ctr, CategoryAttributeEnum attribute) {
        m_container = container;
        m_ctr = ctr;
        m_attribute = attribute;
    }

    public String getValue() {
        return m_sValue;
    }

    public void setValue(String sValue) {
        m_sValue = StringUtils.checkString(sValue, "").trim();
    }

    public boolean isNot() {
        return m_bNot;
    }

    public void setNot(boolean bNot) {
        m_bNot = bNot;
    }

    public void clear() {
        m_sValue = "";
        m_bNot = false;
    }

    public boolean isSet() {
        return m_sValue.length() > 0 && !("-1".equals(m_sValue) && m_attribute == CategoryAttributeEnum.LEVEL_ENUM);
    }

    public boolean matches(IEntry entry) throws AustinException {
        if (!isSet()) {
            return true;
        }
        ArrayList alCategories = (entry instanceof IItem) ? ((IItem) entry).getCategoriesForCategoryTreeId(m_ctr.getId())
                : (entry instanceof ICategory) ? new ArrayList(((ICategory) entry).getParents().values()) : new ArrayList();
        boolean bFound = false;
        for (int i = 0; i < alCategories.size() && !bFound; i++) {
            ICategory cat = (ICategory) alCategories.get(i);
            if (m_attribute == CategoryAttributeEnum.LEVEL_ENUM) {
                int[] anLevels = cat.getLevels();
                for (int l = 0; l < anLevels.length; l++) {
                    bFound |= ("" + anLevels[l]).equals(m_sValue);
                }
            }
            else {
                ArrayList alPaths = cat.getFullPaths("/", false);
                for (int p = 0; p < alPaths.size(); p++) {
                    bFound |= ((String) alPaths.get(p)).toUpperCase().startsWith(m_sValue.toUpperCase());
                }
            }
        }
        return bFound != m_bNot;
    }

    public String toString() {
        return m_ctr.getName() + " " + m_attribute.db + (m_bNot ? " not " : " ") + m_sValue;
    }
}
