package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;

import java.util.ArrayList;
import com.ibm.ccd.common.context.AustinContext;

import java.util.Locale;
import java.util.Set;

/**
 * A node of a spec: an attribute, or a grouping of attributes.
 */
public interface INode extends IUnique, INamed {

    public String getName();

    /**
     * The spec's name, then the names down to this node, separated by "/".
     */
    public String getPath();

    /**
     * The path less the spec's name, as "group/price".
     */
    public String getRelativePath();

    public ISpec getSpec();

    public INode getParent();

    public ArrayList getChildrenList();

    /**
     * The TYPE facet; a node without one is a STRING attribute, or a GROUPING when it has
     * children; the root has none.
     */
    public BasicTypeEnum getAttrType();

    /**
     * The first value of the attribute, or null.
     */
    public String getAttributeValue(String sName);

    public ArrayList getAttributeValues(String sName);

    public boolean isRoot();

    public boolean isGrouping();

    public boolean isEditable();

    public boolean isNonPersisted();

    public boolean isUnique();

    public boolean isPrimaryKey();

    public boolean isSequence();

    public int getMaxOccurrence();

    public int getMinOccurrence();

    /**
     * The locale a locale node holds the values of; null for other nodes.
     */
    public Locale getLocale();

    // Asked by entries

    /**
     * The children as an array, in order.
     */
    public INode[] getChildren();

    public boolean isLeaf();

    /**
     * Whether occurrences of the node hold occurrences of other nodes (groupings, localized
     * nodes).
     */
    public boolean canContainChildren();

    /**
     * Whether values are kept per locale (facet LOCALIZED "yes" in a localized spec).
     */
    public boolean isLocalized();

    /**
     * Whether the node holds the values of one locale of a localized node.
     */
    public boolean isLocaleNode();

    /**
     * Whether entries restricted to the locales (Locale or locale strings; null: all) show the
     * node: any node that is not a locale node, or one of those locales.
     */
    public boolean bDisplayNodeForLocale(AustinContext ctx, Set validLocales);

    /**
     * Whether occurrences of the node (a grouping that may occur more than once) can be shared
     * between an entry and the entries it inherits from.
     */
    public boolean isSharedNode();

    // Asked by the controls of pages

    /**
     * Decimals of the node's numbers (facet PRECISION); Integer.MAX_VALUE when not set.
     */
    public int getPrecision();

    /**
     * Most characters of a value (facet MAXLENGTH); -1 when not set.
     */
    public int getLength();

    /**
     * Whether the value is computed by a value rule.
     */
    public boolean isCalculated();

    public boolean isDateOnly();

    public boolean isRequired();

    /**
     * Whether a catalog links the node to another catalog's items.
     */
    public boolean isLink();

    /**
     * The name the node is shown by in entries: its name.
     */
    public String getEntryNodeDisplayName(AustinContext ctx);

    // Asked by the multi-edit grid

    public boolean hasValueRule();

    /**
     * As getLength.
     */
    public int getMaxLength();

    /**
     * Whether the node is kept out of pages (its attribute HIDDEN "true").
     */
    public boolean isHidden();

    /**
     * The path of the node as shown in the context's locale.
     */
    public String getLocalizedPath(AustinContext ctx);
}
