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
}
