package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.element.interfaces.IMutableNode;

/**
 * The view of a node of a spec whose nodes form groups of groups: groupings are valid types
 * besides those of primary key specs.
 */
public class HierarchalNodeView extends PrimaryKeyNodeView {

    public HierarchalNodeView(AustinContext ctx, IMutableNode node, boolean bReadOnly) {
        super(ctx, node, bReadOnly);
    }

    public boolean isValidType(com.ibm.ccd.common.enum_.gen.BasicTypeEnum type) {
        return (type == com.ibm.ccd.common.enum_.gen.BasicTypeEnum.GROUPING_ENUM) || super.isValidType(type);
    }
}
