package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;

import java.io.StringReader;
import java.util.HashMap;

/**
 * This class will be used to evaluate a rule attribute on a schema configured node.
 */
public class ScriptValidator
        implements IEntryValidator {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    Script m_sc;
    AustinContext m_ctx;
    ValidationError m_validErr;
    AustinException m_parseErr;

    /**
     * Constructor for the ScriptValidator
     * 
     * @param ctx
     *            - the context
     * @param rule
     *            - the rule itself as a String.
     */
    public ScriptValidator(AustinContext ctx, String rule) {
        m_ctx = ctx;

        // Parse the rule string into a Script; if parsing fails, the error is
        // kept and reported by isValid.
        try {
            m_sc = Script.getScript(ctx, new StringReader(rule), false);
        }
        catch (AustinException e) {
            // The parse error is kept so that isValid fails every non-null value.
            m_parseErr = e;
            m_sc = null;
        }
    }

    /**
     * Runs the rule script against the value of the given entry node.
     * 
     * @param entryNode
     *            - the node to validate
     * @return false if the rule failed or could not be evaluated, true otherwise
     */
    public boolean isValid(EntryNode entryNode) {
        // Cleared first so getValidationError reports only the outcome of this call.
        m_validErr = null;

        try {
            // Create a context hash that contains the values in the node
            // that we are trying to evaluate. Put the current node in the
            // hash.
            HashMap hmContext = new HashMap();

            // Create the system contexts, which contains @err @wrn @out. To run
            // the script.
            StringBuffer buf = new StringBuffer();
            // Only the error stream is captured in buf. Its text becomes the error detail on
            // failure and is appended to the entry's script results on success. Output and
            // warnings go to the shared system error writer.
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(buf, "NONE",
                                                                                       "VALIDATION RULE"));
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
            hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);

            // Add the current Item and ItemNode to the context.
            hmContext.put(entryNode.getEntry().getScriptContextType().db, entryNode.getEntry());
            hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entryNode.getEntry());
            hmContext.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, entryNode);

            AttrValue value = entryNode.getValue();
            if ((m_parseErr != null) && (null != value) && !value.isNull()) {
                throw m_parseErr;
            }
            // Without a script, or with a null value, the rule is not run and the node passes, but
            // the output section is still appended.
            if ((m_sc != null) && (null != value) && !value.isNull()) {

                // Add the entryNode's value to the context for the
                // script to evaluate.
                hmContext.put(ScriptContextEnum.RULE_VALUE_ENUM.db, value.getValue());

                // Now, run the script using the hash and our info.
                // Get the result the script put into the map under the
                // rule result key; a missing result counts as a failure.
                m_sc.run(m_ctx, "VALIDATION RULE []", hmContext);
                // The script must leave a Boolean under the rule result key. Any other type throws
                // ClassCastException, which the AustinException handler below does not catch.
                Boolean b = (Boolean) hmContext.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
                if (b == null) {
                    b = Boolean.FALSE;
                }

                // If the rule failed, record the error together with the
                // script's error output.
                if (!b.booleanValue()) {
                    m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.VALIDATION_RULE_ENUM,
                            entryNode, buf.toString());
                    // Returns before the output is appended, so a failing run's error text appears
                    // only in the validation error.
                    return false;
                }
            }

            // Add script output to system info for debugging purpose.
            StringBuffer sb = entryNode.getEntry().getScriptResults();
            sb.append("\n\n Script output for VALIDATION RULE defined by : "
                    + entryNode.getNode().getPath() + " \n");
            sb.append("----------------------------------------------------------\n");
            sb.append(buf.toString());
        }
        catch (AustinException e) {
            // Any AustinException from parsing the rule, setting up the context or running the
            // script fails the node, with the formatted message as the error detail; no output is
            // appended.
            String ee = "\n"
                    + m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_EXCEPTION_EVALUATING).toString(
                                                                                                     new Object[] {e})
                    + " \n";

            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.VALIDATION_RULE_ENUM, entryNode,
                    ee);

            return false;
        }

        return true;
    }

    /**
     * getValidationError
     * 
     * @return the error of the last validation, or null if it passed
     */
    public ValidationError getValidationError() {
        return m_validErr;
    }
}
