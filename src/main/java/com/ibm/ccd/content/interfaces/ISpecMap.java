package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A spec map: which node of a source object's spec feeds which node of a destination object's
 * spec.
 */
public interface ISpecMap {

    public int getId();

    public void setId(int nId);

    public String getName();

    public void setName(String sName);

    /**
     * The db name of the map's SpecMapType.
     */
    public String getType();

    public ISpecDriven getSrcObject();

    public ISpecDriven getDstObject();

    public void addMapping(int nSrcObjectId, int nSrcNodeId, int nDstObjectId, int nDstNodeId)
            throws AustinException;

    /**
     * Maps by paths; the object ids are the ids of the objects as text.
     */
    public void addMapping(String sSrcObjectId, String sSrcPath, String sDstObjectId,
            String sDstPath) throws AustinException;

    /**
     * The destination paths, in the order they were mapped.
     */
    public ArrayList getOrderedMappedSpecAttributePathList();

    /**
     * Sets the scripts run on mapped values, keyed by destination node id as text (null: none).
     */
    public void setMap(HashMap hmScripts);

    public String getScriptByDstNode(int nDstNodeId);

    /**
     * The source node mapped to the destination node, or -1.
     */
    public int getSrcNodeIdByDstNode(int nDstNodeId);

    /**
     * Writes the map: 0 saves it, 1 deletes it.
     */
    public void toDB(int nAction) throws AustinException;
}
