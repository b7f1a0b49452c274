package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.element.interfaces.IMutableNode;

/**
 * Node view for category specs.
 */
public class CategorySpecNodeView extends PrimaryKeyNodeView {
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Constructor.
     * 
      * @param ctx austin context.
     * @param node catalog node.
     * @param readOnly true if view is read-only.
     */
    public CategorySpecNodeView(AustinContext ctx, IMutableNode node, boolean readOnly) {
        super(ctx, node, readOnly);
    }

    /**
     * Determines if view has location based primary key.
     */
    public boolean hasPrimaryKey() {
        // Category specs report no location based primary key, whereas catalog node views always
        // report one.
        return false;
    }
    /**
     * Returns true if primary key is a link.
     */
    protected boolean isLink() {
        // The primary key is never rendered as a link here, or in CategoryTreeNodeView, which
        // inherits this method.
        return false;
    }

}
