/*
 * Builds and saves a spec map under a script-given name by pairing the attribute paths of a source
 * spec and a destination spec position by position. _invoke evaluates the name, the map type and
 * the two specs, then calls toDB(1) on any map already stored under that name. It then creates a
 * new map through the catalog manager, adds the mappings and calls toDB(0) on it. The work is
 * bracketed by begin and end calls on the performance log with one label.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenBuildTestSpecMapOperation extends COperation {

    protected IOperation m_iopSMapName = null;
    protected IOperation m_iopSMapType = null;
    protected IOperation m_iopSpecSrc = null;
    protected IOperation m_iopSpecDst = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopSMapName = (IOperation) al.get(0);
        m_iopSMapType = (IOperation) al.get(1);
        m_iopSpecSrc = (IOperation) al.get(2);
        m_iopSpecDst = (IOperation) al.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sMapName = null;
        String sMapType = null;
        IMutableSpec specSrc = null;
        IMutableSpec specDst = null;
        if (m_iopSMapName != null)
            sMapName = (String) m_iopSMapName.invoke(hmContext);
        if (m_iopSMapType != null)
            sMapType = (String) m_iopSMapType.invoke(hmContext);
        if (m_iopSpecSrc != null)
            specSrc = (IMutableSpec) m_iopSpecSrc.invoke(hmContext);
        if (m_iopSpecDst != null)
            specDst = (IMutableSpec) m_iopSpecDst.invoke(hmContext);
        ctx.getPerfLog().begin("Script::run::buildTestSpecMap");
        // The lookup by name runs before newSpecMap, so only a map that already existed gets
        // toDB(1). When none is found, that step is skipped and a map is created either way.
        ISpecMap map = ctx.getCatalogMgr().getSpecMapByName(sMapName);
        if (map != null)
            map.toDB(1);
        map = ctx.getCatalogMgr().newSpecMap(sMapType, specSrc, specDst);
        map.setName(sMapName);
        ArrayList alSrc = specSrc.getOrderedAttributePathList();
        ArrayList alDst = specDst.getOrderedAttributePathList();
        // Pairs the i-th path of each spec, and the loop stops at the shorter list. With 5 source
        // paths and 3 destination paths, only pairs 0 to 2 are mapped and the last 2 source paths
        // get no mapping. Spec ids are turned into strings by concatenating them with an empty
        // string.
        for (int i = 0; i < alSrc.size() && i < alDst.size(); i++) {
            map.addMapping(specSrc.getId() + "", (String) alSrc.get(i), specDst.getId() + "", (String) alDst.get(i));
        }
        map.setMap(null);
        map.toDB(0);
        // Uses the same label as the begin call above.
        ctx.getPerfLog().end("Script::run::buildTestSpecMap");
        return map;
    }
}
