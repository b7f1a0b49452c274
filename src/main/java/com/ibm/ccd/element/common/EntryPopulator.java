package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills values an entry gets without being given them: the default values of a new entry's
 * attributes (facet DEFAULT_VALUE), and, when it is saved, the next value of each empty sequence
 * attribute (facets SEQUENCE_START, SEQUENCE_INCREMENT; one sequence a node, named
 * NODE_SEQUENCE_ and the node's id).
 */
public class EntryPopulator {

    protected AustinContext m_ctx;

    protected ProcessingOptions m_options;

    public EntryPopulator(AustinContext ctx, IContainer container) {
        m_ctx = ctx;
        recalculateValidateOptions(container);
    }

    public void recalculateValidateOptions(IContainer container) {
        m_options = container.getValidateOptions();
    }

    /**
     * Gives each empty occurrence below en whose node has a default value that value.
     */
    public void populateDefaults(EntryNode en) throws AustinException {
        ArrayList al = en.getChildren();
        for (int i = 0; i < al.size(); i++) {
            EntryNode child = (EntryNode) al.get(i);
            String sDefault = child.getNode().getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
            if ((null != sDefault) && child.getChildren().isEmpty() && !child.hasLocalizedValue()) {
                child.setValue(new AttrValue(sDefault, child.getNode().getAttrType(), false));
            }
            populateDefaults(child);
        }
    }

    /**
     * Gives each empty sequence occurrence below en its sequence's next value.
     */
    public void populateSequences(EntryNode en) throws AustinException {
        ArrayList al = en.getChildren();
        for (int i = 0; i < al.size(); i++) {
            EntryNode child = (EntryNode) al.get(i);
            INode node = child.getNode();
            if ((node.getAttrType() == BasicTypeEnum.SEQUENCE_ENUM) && !child.hasLocalizedValue()) {
                child.setValue(new AttrValue("" + nextValue(node), BasicTypeEnum.SEQUENCE_ENUM));
            }
            populateSequences(child);
        }
    }

    private long nextValue(INode node) throws AustinException {
        String sName = "NODE_SEQUENCE_" + node.getId();
        ISequence seq = Sequence.getSequenceByName(m_ctx, sName);
        if (null != seq) {
            return seq.getNextValue();
        }
        return Sequence.startSequence(m_ctx, sName, facet(node, SchemaFacetEnum.SEQUENCE_START_ENUM, 1),
                facet(node, SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM, 1), "NODE", node.getId());
    }

    private static long facet(INode node, SchemaFacetEnum facet, long lDefault) {
        try {
            return Long.parseLong(node.getAttributeValue(facet.db).trim());
        }
        catch (RuntimeException e) {
            return lDefault;
        }
    }

    /**
     * Before a save: puts back an empty occurrence of each child a spec node asks for (its minimum
     * occurrence, at least one; of the attributes the container processes) that the picture lacks,
     * so that the picture is built again the same from what is saved; then numbers the occurrences
     * again.
     */
    public void completePicture(IEntry entry) throws AustinException {
        java.util.Set filter = entry.getContainer().getAttributesToProcess();
        ArrayList al = entry.getMasterNode().getChildren();
        for (int i = 0; i < al.size(); i++) {
            completePicture((EntryNode) al.get(i), ((null == filter) || filter.isEmpty()) ? null : filter);
        }
        entry.rebuildOrdering();
    }

    private void completePicture(EntryNode en, java.util.Set filter) {
        ArrayList alSpecChildren = en.getNode().getChildrenList();
        for (int i = 0; i < alSpecChildren.size(); i++) {
            INode child = (INode) alSpecChildren.get(i);
            if ((null != filter) && !filter.contains("" + child.getId())) {
                continue;
            }
            int nHas = 0;
            for (int c = 0; c < en.getChildren().size(); c++) {
                nHas += (((EntryNode) en.getChildren().get(c)).getId() == child.getId()) ? 1 : 0;
            }
            for (int n = nHas; n < Math.max(1, child.getMinOccurrence()); n++) {
                en.addNewOccurrence(child);
            }
        }
        for (int c = 0; c < en.getChildren().size(); c++) {
            completePicture((EntryNode) en.getChildren().get(c), filter);
        }
    }

    // Hierarchies: filling a whole entry

    protected boolean[] m_abPopulate = null;

    /**
     * A populator for populateEntry that gives default values, sequence values, values of the
     * non persisted attributes, orders again, and adds the picture of the specs the entry lacks,
     * as each flag says.
     */
    public EntryPopulator(AustinContext ctx, boolean bDefaults, boolean bSequences, boolean bNonPersisted,
            boolean bRebuildOrdering, boolean bMissingSpecs) {
        m_ctx = ctx;
        m_options = ProcessingOptions.ALL;
        m_abPopulate = new boolean[] { bDefaults, bSequences, bNonPersisted, bRebuildOrdering, bMissingSpecs };
    }

    /**
     * Fills the entry as the flags of the constructor say, for the spec (all specs defining the
     * entry when null).
     */
    public void populateEntry(IEntry entry, ISpec spec) throws AustinException {
        boolean[] ab = (null == m_abPopulate) ? new boolean[] { true, true, true, true, true } : m_abPopulate;
        List specs = (null == spec) ? entry.getSpecsDefiningMyAttrs() : java.util.Collections.singletonList(spec);
        for (int i = 0; ab[4] && (i < specs.size()); i++) {
            ((AbstractEntry) entry).addEntryNodeSubtreeForSpec((ISpec) specs.get(i));
        }
        if (ab[0]) {
            populateDefaults(entry.getMasterNode());
        }
        if (ab[1]) {
            populateSequences(entry.getMasterNode());
        }
        ArrayList al = entry.getOrderedFlatEntryNodes();
        for (int i = 0; ab[2] && (i < al.size()); i++) {
            if (((EntryNode) al.get(i)).getNode().isNonPersisted()) {
                ((EntryNode) al.get(i)).populateNonPersistedForEntryNode();
            }
        }
        if (ab[3]) {
            entry.rebuildOrdering();
        }
    }
}
