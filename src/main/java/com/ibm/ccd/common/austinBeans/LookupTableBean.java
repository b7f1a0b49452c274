/*
 * Describes a lookup table as a document bean: name and version live in plain fields, while type,
 * spec id, input type and lookup id are stored as string attributes through the inherited
 * getAttribute/setAttribute pair. Construction points the document directory at the
 * uploaded-lookup directory and keeps the context, which getLkpInputType later needs for its
 * localized default. Setters that take an int store its decimal text, so the matching getters
 * return strings rather than numbers.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;

public class LookupTableBean extends DocBean {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/LookupTableBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    private String _name;

    private int _lkpVersion;

    /**
     * Context used by getLkpInputType to build its default text, so it must be non-null before
     * that getter is called.
     */
    AustinContext ctx = null;

    /**
     * Constructor
     */
    public LookupTableBean(AustinContext ctx) {
        super();
        // The version starts at 999999999 and keeps that value until setLkpVersion replaces it.
        _lkpVersion = 999999999;
        this.ctx = ctx;

        // lkpBean directory
        setDir(DirectoriesEnum.LKP_UPLOADED_DIR_ENUM.str);

    }

    /*--
    <PUBLIC CLASS METHODS>
    --*/

    public String getLkpName() {
        return _name;
    }

    public void setLkpName(String name) {
        _name = name;
    }

    public int getLkpVersion() {
        return _lkpVersion;
    }

    public void setLkpVersion(int version) {
        _lkpVersion = version;
    }

    public String getType() {
        return AvailableBeanTypes.TYPE_LOOKUP_TABLE;
    }

    public String getLkpType() {
        // Passes "-1" as the default argument, the same marker that getLkpSpec and getId use.
        return this.getAttribute(DocAttrsEnum.ATTR_TYPE_ENUM.db, "-1");
    }

    public void setLkpType(String sType) {
        this.setAttribute(DocAttrsEnum.ATTR_TYPE_ENUM.db, sType);
    }

    public String getLkpSpec() {
        return this.getAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "-1");
    }

    public void setLkpSpec(int specId) {
        // Stored as text: setLkpSpec(12) writes "12", and getLkpSpec hands back that string, not
        // an int.
        this.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "" + specId);
    }

    public String getLkpInputType() {
        // The default is the localized 'none' message taken from the context, resolved afresh on
        // each call.
        return this.getAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db, ctx.getMessage(ResourceList.LOOKUP_INFO_NONE).toString());
    }

    public void setLkpInputType(String sInput) {
        this.setAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db, sInput);
    }

    public String getId() {
        return this.getAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db, "-1");
    }

    public void setId(int lkpId) {
        this.setAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db, "" + lkpId);
    }


}
