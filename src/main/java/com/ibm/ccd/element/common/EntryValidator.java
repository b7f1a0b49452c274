/*
 * Validates an entry against its container's spec and gathers every fault as a ValidationError in
 * a list the caller passes in, instead of stopping at the first. validate checks the primary key,
 * then walks the entry tree through validateChildren, which counts the occurrences that carry data
 * for each spec node and sends each leaf to validateValue. The unique checks run last. The
 * ProcessingOptions in m_options switch the required, value, rule and unique checks on and off,
 * and must be refreshed with recalculateValidateOptions when the container's options change.
 * Parsed rule validators are cached across calls on one instance.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.element.validators.ScriptValidator;
import com.ibm.ccd.element.validators.UniqueDataValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks an entry before it is saved, as far as its container's processing options ask: a primary
 * key, attributes present as often as their minimum occurrence, values of their type within their
 * length, pattern and possible values, the nodes' validation rules, and unique values (of unique
 * nodes and the primary key, through UniqueDataValidator).
 */
public class EntryValidator {

    protected AustinContext m_ctx;

    protected ProcessingOptions m_options;

    /**
     * validation rule text to its ScriptValidator, parsed once
     */
    protected HashMap m_hmRuleValidators = new HashMap();

    /**
     * Reads the container's options only once; later changes to them take effect only after
     * recalculateValidateOptions.
     */
    public EntryValidator(AustinContext ctx, IContainer container) {
        m_ctx = ctx;
        recalculateValidateOptions(container);
    }

    /**
     * A validator with the options given, for values checked outside a container.
     */
    public EntryValidator(AustinContext ctx, ProcessingOptions options) {
        m_ctx = ctx;
        m_options = options;
    }

    /**
     * Takes up the container's processing options as they are now.
     */
    public void recalculateValidateOptions(IContainer container) {
        m_options = container.getValidateOptions();
    }

    /**
     * Adds a ValidationError for each fault to invalidAttrs; true when there is none.
     */
    public boolean validate(IEntry entry, List invalidAttrs) throws AustinException {
        // Success is judged by whether the list grew, so a list that already holds errors can be
        // passed in; those errors are neither counted nor removed.
        int nBefore = invalidAttrs.size();
        // The primary key check runs whatever the options say, and only when the spec declares a
        // key node; a key of only whitespace counts as missing.
        if ((null != entry.getContainer().getSpec())
                && (null != entry.getContainer().getSpec().getPrimaryKeyNode())
                && (null == entry.getPrimaryKey(false) || entry.getPrimaryKey(false).trim().length() == 0)) {
            INode pk = entry.getContainer().getSpec().getPrimaryKeyNode();
            invalidAttrs.add(new ValidationError(m_ctx, NodeValidationErrEnum.REQUIRED_ENUM, entry.getMasterNode()
                    .getEntryNode(pk.getPath()), "The primary key " + pk.getPath() + " has no value"));
        }
        // The walk starts below the master node, so the master node itself is never checked as a
        // value.
        validateChildren(entry.getMasterNode(), invalidAttrs);
        if (m_options.hasOptions(ProcessingOptions.UNIQUE_VALIDATION)) {
            // Runs after the tree walk and adds its errors to the same list.
            new UniqueDataValidator(m_ctx, entry).isValid(invalidAttrs);
        }
        return invalidAttrs.size() == nBefore;
    }

    /**
     * Handles one level: it counts, for each spec node, the occurrences with data anywhere below
     * them, checks leaves, recurses into groups, then compares each count with the minimum
     * occurrence. Example: a node with minimum 2 and three occurrences, only one of which has
     * data, gets count 1 and one REQUIRED error.
     */
    private void validateChildren(EntryNode parent, List errs) throws AustinException {
        ArrayList alChildren = parent.getChildren();
        HashMap hmCounts = new HashMap();
        ArrayList alNodes = new ArrayList();
        for (int i = 0; i < alChildren.size(); i++) {
            EntryNode en = (EntryNode) alChildren.get(i);
            INode node = en.getNode();
            if (!hmCounts.containsKey(node)) {
                // The first occurrence of each spec node is kept so that its required error is
                // attached to that occurrence and errors follow the order in which nodes first
                // appear.
                alNodes.add(en);
                hmCounts.put(node, new int[1]);
            }
            // Counting happens before the non-persisted skip; the required check below leaves out
            // non-persisted nodes anyway.
            if (hasData(en)) {
                ((int[]) hmCounts.get(node))[0]++;
            }
            // Neither a non-persisted node nor anything under it is value-checked.
            if (node.isNonPersisted()) {
                continue;
            }
            if (en.getChildren().isEmpty()) {
                validateValue(en, errs);
            }
            else {
                validateChildren(en, errs);
            }
        }
        if (m_options.hasOptions(ProcessingOptions.REQUIRED_VALIDATION)) {
            for (int i = 0; i < alNodes.size(); i++) {
                EntryNode en = (EntryNode) alNodes.get(i);
                int nMin = en.getNode().getMinOccurrence();
                int nCount = ((int[]) hmCounts.get(en.getNode()))[0];
                // A minimum of zero or less means the node is optional.
                if ((nMin > 0) && (nCount < nMin) && !en.getNode().isNonPersisted()) {
                    errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.REQUIRED_ENUM, en, en.getNode()
                            .getPath() + " needs " + nMin + " value(s), it has " + nCount));
                }
            }
        }
    }

    /**
     * True when the node or any descendant has a value, searched depth first and stopping at the
     * first one found; a group whose children are all empty counts as missing.
     */
    private static boolean hasData(EntryNode en) {
        if (en.hasValue()) {
            return true;
        }
        for (int i = 0; i < en.getChildren().size(); i++) {
            if (hasData((EntryNode) en.getChildren().get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the value of one entry node (its type, length, pattern, possible values and rule);
     * adds a ValidationError for each fault to errs. A node of no entry is checked without the
     * rules that run on an entry (validation rule, enumeration rule).
     */
    public void validateValue(EntryNode en, List errs) throws AustinException {
        // The localized value is the one checked; a missing or null value skips every check,
        // including the rule, which leaves emptiness to the required check.
        AttrValue value = en.getLocalizedValue();
        INode node = en.getNode();
        if ((null == value) || value.isNull()) {
            return;
        }
        if (m_options.hasOptions(ProcessingOptions.VALUE_VALIDATION)) {
            String s = value.getValueString();
            // The method returns at once, so length, pattern, possible values and the rule are not
            // tested on text that is not a value of the type.
            if (value.didTypeConversionFail()) {
                errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_CONVERSION_ENUM, en, "[" + s
                        + "] is not a value of type " + node.getAttrType().db));
                return;
            }
            // A missing or non-numeric facet reads as -1, which turns that bound off. Example:
            // MAXLENGTH 5, no MINLENGTH, and value "abcdef" gives 6 > 5 and the message "is not
            // between 0 and 5 characters long".
            int nMax = intFacet(node, SchemaFacetEnum.MAXLENGTH_ENUM);
            int nMin = intFacet(node, SchemaFacetEnum.MINLENGTH_ENUM);
            if (((nMax > 0) && (s.length() > nMax)) || ((nMin > 0) && (s.length() < nMin))) {
                errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.LENGTH_ENUM, en, "[" + s
                        + "] is not between " + Math.max(nMin, 0) + " and " + ((nMax > 0) ? "" + nMax : "any")
                        + " characters long"));
            }
            String sPattern = node.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
            // Pattern.matches must match the whole string, not only a part of it.
            if ((null != sPattern) && !Pattern.matches(sPattern, s)) {
                errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.PATTERN_ENUM, en, "[" + s
                        + "] does not match " + sPattern));
            }
            // The entry node is passed only when it belongs to an entry, as with the rule check
            // below; an empty set means no restriction.
            java.util.Set alPossible = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node,
                    (null == en.getEntry()) ? null : en);
            if (!alPossible.isEmpty() && !alPossible.contains(s)) {
                errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.POSSIBLE_VALUE_ENUM, en, "[" + s
                        + "] is not one of " + alPossible));
            }
        }
        String sRule = node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
        // Rules run even when VALUE_VALIDATION is off, but only for nodes of an entry and only
        // with VALIDATION_RULES set.
        if ((null != sRule) && (null != en.getEntry()) && m_options.hasOptions(ProcessingOptions.VALIDATION_RULES)) {
            // Validators are cached by rule text, so nodes with identical rule text share one
            // ScriptValidator within this EntryValidator.
            ScriptValidator validator = (ScriptValidator) m_hmRuleValidators.get(sRule);
            if (null == validator) {
                m_hmRuleValidators.put(sRule, validator = new ScriptValidator(m_ctx, sRule));
            }
            if (!validator.isValid(en)) {
                errs.add(validator.getValidationError());
            }
        }
    }

    /**
     * A null facet (NullPointerException on trim) or non-numeric text (NumberFormatException) both
     * give -1.
     */
    private static int intFacet(INode node, SchemaFacetEnum facet) {
        try {
            return Integer.parseInt(node.getAttributeValue(facet.db).trim());
        }
        catch (RuntimeException e) {
            return -1;
        }
    }
}
