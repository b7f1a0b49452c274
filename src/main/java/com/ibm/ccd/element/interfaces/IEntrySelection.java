package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * A selection of entries of a container that writes itself as SQL.
 */
public interface IEntrySelection {

    public IContainer getContainer();

    /**
     * The SelectionTypeEnum db name.
     */
    public String getType();

    public int getCompanyId();

    public int getVersionId();

    /**
     * The query of the ids of the selected entries (ordered by id), or with bCount of their
     * number; null when it selects nothing.
     */
    public String toSql(boolean bCount) throws AustinException;

    /**
     * The WITH clause the query needs, or "".
     */
    public String getTopWithClause();
}
