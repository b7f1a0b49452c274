package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;

import java.util.Set;

/**
 * An attribute group (attribute collection): spec nodes, whole specs and grouping nodes taken
 * together under a name.
 */
public interface IAttrGroup extends IUnique {

    public String getName();

    public AttributeGroupTypeEnum getType();

    /**
     * Whether the server made the group for a spec (it is then not to be changed).
     */
    public boolean isGeneratedAttrGroup();

    /**
     * The locales (java.util.Locale) the group is limited to.
     */
    public Set getLocales(AustinContext ctx);

    public void addLocales(AustinContext ctx, Set locales);

    public void removeLocales(AustinContext ctx, Set locales);

    public void save(AustinContext ctx) throws AustinException;
}
