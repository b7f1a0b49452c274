package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;

/**
 * A spec that can be changed and saved.
 */
public interface IMutableSpec extends ISpec {

    public void setId(int nId);

    public void setName(String sName) throws AustinException;

    /**
     * Sets the type by its db name; an unknown name is refused with IllegalArgumentException.
     */
    public void setType(String sType);

    public void setCompanyId(int nCompanyId);

    /**
     * The node at the path, made (with any missing parents) when absent.
     */
    public IMutableNode newNode(String sPath) throws AustinException;

    /**
     * Copies a node of another spec with its attributes (not its children) to the same relative
     * path here, after the siblings there, making missing parents. When this spec already has a
     * node there, nothing is changed and the copy comes back with a null path.
     */
    public IMutableNode addSubNode(IMutableNode node) throws AustinException;

    public void removeNode(String sPath) throws AustinException;

    public void setPrimaryKeyAttributePath(String sPath) throws AustinException;

    public void setLocalized(Boolean bLocalized);

    public void setLocales(ArrayList alLocales);

    public void setAttributeValues(String sName, ArrayList alValues) throws AustinException;

    /**
     * Writes the spec: 0 inserts, 2 updates, 1 deletes.
     */
    public void toDB(int nAction) throws AustinException;
}
