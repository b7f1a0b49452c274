package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A category tree as the script of a page draws it (/js/tree.js): the tree from its root, each
 * category on the way to a focused one opened on its children.
 */
public class CategoryTreeView {

    /**
     * The script that sets cnroot to the tree: cn(id, name, children) per category, children
     * null for a category not opened ([] for one without children).
     */
    public static String displayDrillDown(AustinContext ctx, ICategoryTree ctr, String[] asFocusCategoryIds) throws AustinException {
        HashSet hsOpen = new HashSet();
        for (int i = 0; i < asFocusCategoryIds.length; i++) {
            ICategory cat = ctr.getCategory(StringUtils.checkInt(asFocusCategoryIds[i], -1));
            addWayUp(ctr, cat, hsOpen);
        }
        ICategory root = ctr.getRootCategory();
        hsOpen.add(new Integer(root.getId()));
        StringBuffer sb = new StringBuffer("var cnroot = ");
        node(sb, root, hsOpen, new HashSet());
        return sb.append(";").toString();
    }

    private static void addWayUp(ICategoryTree ctr, ICategory cat, HashSet hsOpen) throws AustinException {
        if (null == cat || !hsOpen.add(new Integer(cat.getId()))) {
            return;
        }
        List parents = cat.getParentIds();
        for (int i = 0; i < parents.size(); i++) {
            addWayUp(ctr, ctr.getCategory(Integer.parseInt(String.valueOf(parents.get(i)))), hsOpen);
        }
    }

    private static void node(StringBuffer sb, ICategory cat, HashSet hsOpen, HashSet hsDone) throws AustinException {
        sb.append("cn(").append(cat.getId()).append(", \"").append(StringUtils.escapeForJS(cat.getName())).append("\", ");
        if (!hsOpen.contains(new Integer(cat.getId())) || !hsDone.add(new Integer(cat.getId()))) {
            sb.append(cat.hasChildren() ? "null" : "[]").append(")");
            return;
        }
        ArrayList al = cat.getChildren(false, null, true);
        sb.append("[");
        for (int i = 0; i < al.size(); i++) {
            sb.append((i > 0) ? ", " : "");
            node(sb, (ICategory) al.get(i), hsOpen, hsDone);
        }
        sb.append("])");
    }
}
