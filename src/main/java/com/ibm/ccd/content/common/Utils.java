package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.INode;

/**
 * Helpers of catalog content.
 */
public class Utils {

    /**
     * The text of the value as the node's type writes it ("1.50" gives "1.5" for a number); a
     * text that is not a value of the type fails; null stays null.
     */
    public static String parseValue(INode node, String sValue, AustinContext ctx) throws AustinException {
        return (null == sValue) ? null : new AttrValue(sValue, node.getAttrType(), true).toString();
    }

    // Hierarchies

    /**
     * The path with each name between the delimiters written as a value of the path attribute's
     * type (parseValue); empty names stay empty.
     */
    public static String parsePath(AustinContext ctx, INode pathNode, String sPath, String sDelimiter)
            throws AustinException {
        if (null == sPath) {
            throw new AustinException("A category path is needed");
        }
        if (null == pathNode) {
            return sPath;
        }
        java.util.ArrayList al = CategoryTree.splitPath(sPath, sDelimiter);
        for (int i = 0; i < al.size(); i++) {
            String sName = (String) al.get(i);
            al.set(i, (sName.length() == 0) ? sName : parseValue(pathNode, sName, ctx));
        }
        return String.join(sDelimiter, al);
    }
}
