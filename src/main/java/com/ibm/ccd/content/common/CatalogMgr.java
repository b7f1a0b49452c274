package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

/**
 * The manager of a context's catalog content, kept in the database. This part holds the specs and
 * spec maps; the other kinds of content (catalogs, category trees, selections, ...) join it as
 * their own groups of members.
 */
public class CatalogMgr {

    protected AustinContext m_ctx;

    public CatalogMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    // Specs

    /**
     * A new, empty, unsaved spec of the context's company.
     */
    public IMutableSpec newSpec() {
        return new MutableSpec(m_ctx);
    }

    /**
     * The company's spec of that name, read only, or null.
     */
    public ISpec getSpecByName(String sName, int nCompanyId) throws AustinException {
        int nId = Spec.getIdByName(m_ctx, sName, nCompanyId);
        return (-1 == nId) ? null : Spec.load(m_ctx, nId, false);
    }

    /**
     * The company's spec of that name, to be changed and saved, or null.
     */
    public IMutableSpec getMutableSpecByName(String sName, int nCompanyId) throws AustinException {
        int nId = Spec.getIdByName(m_ctx, sName, nCompanyId);
        return (-1 == nId) ? null : (IMutableSpec) Spec.load(m_ctx, nId, true);
    }

    public ISpec getSpecById(int nId) throws AustinException {
        return Spec.load(m_ctx, nId, false);
    }

    public IMutableSpec getMutableSpecById(int nId) throws AustinException {
        return (IMutableSpec) Spec.load(m_ctx, nId, true);
    }

    /**
     * The id of the context company's spec of that name, or -1.
     */
    public int getSpecIdByName(String sName) throws AustinException {
        return Spec.getIdByName(m_ctx, sName, m_ctx.getCompanyId());
    }

    // Spec maps

    /**
     * A new, unsaved map of the type (a SpecMapType db name) from src to dst.
     */
    public ISpecMap newSpecMap(String sType, ISpecDriven src, ISpecDriven dst) throws AustinException {
        SpecMapType type = SpecMapType.getEnumFromDbName(sType);
        if (null == type) {
            throw new AustinException("Spec Map Type :[" + sType + "] is Invalid.");
        }
        return new SpecMap(m_ctx, type, src, dst);
    }

    /**
     * The context company's spec map of that name, or null.
     */
    public ISpecMap getSpecMapByName(String sName) throws AustinException {
        return SpecMap.load(m_ctx, sName);
    }
}
