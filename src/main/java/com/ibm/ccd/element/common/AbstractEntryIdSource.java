package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.element.interfaces.IContainer;

/**
 * The ids of entries of a container, optionally sorted by the value of a node (its id, the kind
 * of its values, the order).
 */
public abstract class AbstractEntryIdSource implements ItemIdSource {

    protected AustinContext _ctx;

    protected IContainer _container;

    protected int _nodeId = -1;

    protected DbTypeEnum _nodeType = DbTypeEnum.VARCHAR2_ENUM;

    protected SortingOrderEnum _sortOrder = SortingOrderEnum.UNDEFINED_ENUM;

    protected AbstractEntryIdSource(AustinContext ctx, IContainer container) {
        _ctx = ctx;
        _container = container;
    }

    public void setSortParameters(int nNodeId, DbTypeEnum nodeType, SortingOrderEnum order) {
        _nodeId = nNodeId;
        _nodeType = (null == nodeType) ? DbTypeEnum.VARCHAR2_ENUM : nodeType;
        _sortOrder = (null == order) ? SortingOrderEnum.UNDEFINED_ENUM : order;
    }
}
