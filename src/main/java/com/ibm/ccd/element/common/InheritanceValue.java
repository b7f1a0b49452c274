package com.ibm.ccd.element.common;

/**
 * A value an entry takes from another entry (an item of a catalog or a category of a category
 * tree) through an inheritance rule; the lower the inheritance order, the stronger the value.
 */
public class InheritanceValue {

    protected AttrValue m_value;

    protected int m_nContainerId;

    protected boolean m_bContainerCatalog;

    protected int m_nEntryId;

    protected int m_nInheritanceOrder;

    public InheritanceValue(AttrValue value, int nContainerId, boolean bContainerCatalog, int nEntryId,
            int nInheritanceOrder) {
        m_value = value;
        m_nContainerId = nContainerId;
        m_bContainerCatalog = bContainerCatalog;
        m_nEntryId = nEntryId;
        m_nInheritanceOrder = nInheritanceOrder;
    }

    public AttrValue getAttrValue() {
        return m_value;
    }

    /**
     * The id of the catalog or category tree the value comes from.
     */
    public int getContainerId() {
        return m_nContainerId;
    }

    public boolean isContainerCatalog() {
        return m_bContainerCatalog;
    }

    /**
     * The id of the item or category the value comes from.
     */
    public int getEntryId() {
        return m_nEntryId;
    }

    public int getInheritanceOrder() {
        return m_nInheritanceOrder;
    }
}
