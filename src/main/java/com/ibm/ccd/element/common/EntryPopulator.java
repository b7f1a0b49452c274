package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;

import java.util.ArrayList;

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
}
