package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * The lookup tables of a context's company: catalogs of type LOOKUP_TABLE.
 */
public class LkpMgr implements ILkpMgr {

    protected AustinContext m_ctx;

    public LkpMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    private ICatalog getCatalog(String sName, int nVersionId) throws AustinException {
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByNameVersion(sName, nVersionId);
        if ((null == ctg) || !ctg.isLkp()) {
            throw new AustinException("There is no lookup table named [" + sName + "]");
        }
        return ctg;
    }

    public ILookupTable getByName(String sName) throws AustinException {
        return getByName(sName, AbstractContainer.CURRENT_VERSION);
    }

    public ILookupTable getByName(String sName, int nVersionId) throws AustinException {
        return new LookupTable(m_ctx, getCatalog(sName, nVersionId), false);
    }

    public IMutableLookupTable getMutableByName(String sName) throws AustinException {
        return new LookupTable(m_ctx, getCatalog(sName, AbstractContainer.CURRENT_VERSION), true);
    }

    public ILookupTable getById(int nId, int nVersionId) throws AustinException {
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(nId, nVersionId);
        return ((null == ctg) || !ctg.isLkp()) ? null : new LookupTable(m_ctx, ctg, false);
    }

    public IMutableLookupTable newLookupTable(String sName, ISpec spec, String sKeyType) throws AustinException {
        if (m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(sName, CatalogTypeEnum.LOOKUP_TABLE_ENUM)) {
            throw new AustinException("There is already a lookup table named [" + sName + "]");
        }
        ICatalog ctg = m_ctx.getCatalogMgr().newCatalog();
        ctg.setName(sName);
        ctg.setSpec(spec);
        ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
        ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, sKeyType);
        ctg.toDB(0);
        return new LookupTable(m_ctx, ctg, true);
    }
}
