package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The objects of an environment export, by object type (SPEC, SUBSPEC, COMPANYATTR, MYSETTINGS,
 * UDL ...): their names, or "*" for all of a type; objects are added to the current type. An
 * import keeps its pending objects (PendingImportObjInfo) by type in one too. For content, it
 * also holds the catalog and hierarchy to export and the maps of hierarchies and item categories.
 */
public class EnvObjectContainer {

    protected LinkedHashMap m_hmObjects = new LinkedHashMap();

    protected String m_sCurrentType = null;

    protected String m_sCatalog = null;

    protected String m_sHierarchy = null;

    protected HashMap m_hmHierarchyMap = new HashMap();

    protected HashMap m_hmItemCategoryMap = new HashMap();

    /**
     * Makes the type the current one.
     */
    public void setType(String sType) {
        if (null == sType) {
            throw new AustinException("No object type given");
        }
        m_sCurrentType = sType;
    }

    /**
     * Makes the type the current one and counts it among the types to export, with the objects
     * added to it (none yet).
     */
    public void setExportType(String sType) {
        setType(sType);
        list(sType);
    }

    public String getCurrentType() {
        return m_sCurrentType;
    }

    /**
     * Adds the object of the name to the current type.
     */
    public void add(String sName) {
        if (null == m_sCurrentType) {
            throw new AustinException("No object type set to add <" + sName + "> to");
        }
        if (null == sName) {
            throw new AustinException("No object name given");
        }
        addObject(m_sCurrentType, sName);
    }

    /**
     * Adds all objects of the current type.
     */
    public void addAll() {
        add(IEnvExporter.ALL);
    }

    /**
     * Adds the object (a name, or a PendingImportObjInfo) to the type, once.
     */
    public void addObject(String sType, Object o) {
        ArrayList al = list(sType);
        if (!al.contains(o)) {
            al.add(o);
        }
    }

    public void removeObjectFromList(String sType, Object o) {
        ArrayList al = (ArrayList) m_hmObjects.get(sType);
        if (null != al) {
            al.remove(o);
        }
    }

    /**
     * The objects of the type; null when it has none.
     */
    public ArrayList getObjList(String sType) {
        ArrayList al = (ArrayList) m_hmObjects.get(sType);
        return (null == al || al.isEmpty()) ? null : al;
    }

    public Iterator getObjIterator(String sType) {
        ArrayList al = getObjList(sType);
        return (null == al) ? null : new ArrayList(al).iterator();
    }

    /**
     * The types to export, in the order they were set.
     */
    public ArrayList getObjTypeList() {
        return new ArrayList(m_hmObjects.keySet());
    }

    protected ArrayList list(String sType) {
        ArrayList al = (ArrayList) m_hmObjects.get(sType);
        if (null == al) {
            al = new ArrayList();
            m_hmObjects.put(sType, al);
        }
        return al;
    }

    public String getCatalog() { return m_sCatalog; }
    public void setCatalog(String sCatalog) { m_sCatalog = sCatalog; }
    public String getHierarchy() { return m_sHierarchy; }
    public void setHierarchy(String sHierarchy) { m_sHierarchy = sHierarchy; }

    /**
     * Content of the source hierarchy goes to the destination hierarchy.
     */
    public void setHierarchyMap(String sSource, String sDestination) {
        m_hmHierarchyMap.put(sSource, sDestination);
    }

    public HashMap getHierarchyMap() { return m_hmHierarchyMap; }

    /**
     * The items of the catalog are exported with their categories of the hierarchy.
     */
    public void setItemCategoryMap(String sCatalog, String sHierarchy) {
        m_hmItemCategoryMap.put(sCatalog, sHierarchy);
    }

    public HashMap getItemCategoryMap() { return m_hmItemCategoryMap; }

    public String toString() {
        return m_hmObjects.toString();
    }
}
