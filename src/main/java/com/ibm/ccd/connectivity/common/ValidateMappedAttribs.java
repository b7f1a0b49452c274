package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryValidator;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Checks the attributes an import line maps (destination attribute path to value) against the
 * destination spec of the spec map, as an item of the destination would be checked (EntryValidator,
 * with the destination catalog's options and rules): each value of its type, length, pattern and
 * possible values; a value required (minimum occurrence, primary key) but empty. A path the spec
 * does not have is a warning (wrn). The faults of a line are one error (err) and the line goes to
 * err_lines.
 */
public class ValidateMappedAttribs {

    /**
     * True when the line's mapped attributes hold; the key of what is written is "line N" (the
     * file row number) when known.
     */
    public Boolean validate(HashMap hmAttribs, AustinContext ctx, Writer err, Writer wrn, Writer errLines,
            String sOriginalLine, Integer iFileRowNo, ISpecMap specMap, ScriptStats stats) throws AustinException {
        if (null == specMap) {
            throw new AustinException("validateMappedAttribs needs a spec map (none given and none in the context)");
        }
        if (null == hmAttribs) {
            throw new AustinException("validateMappedAttribs needs the mapped attributes");
        }
        ISpecDriven dst = specMap.getDstObject();
        ISpec spec = (null == dst) ? null : dst.getSpec();
        if (null == spec) {
            throw new AustinException("Spec map <" + specMap.getName() + "> has no destination spec");
        }
        IEntry entry = null;
        EntryValidator validator;
        if (dst instanceof ICatalog) {
            entry = ((ICatalog) dst).newItem();
            validator = new EntryValidator(ctx, ((ICatalog) dst).getValidateOptions());
        }
        else {
            validator = new EntryValidator(ctx, ProcessingOptions.ALL);
        }
        String sKey = (null == iFileRowNo) ? "line" : "line " + iFileRowNo;
        ArrayList alErrs = new ArrayList();
        for (Iterator it = new TreeMap(hmAttribs).entrySet().iterator(); it.hasNext();) {
            java.util.Map.Entry e = (java.util.Map.Entry) it.next();
            String sPath = String.valueOf(e.getKey());
            String sValue = (null == e.getValue()) ? "" : String.valueOf(e.getValue());
            INode node = spec.getINode(sPath);
            if (null == node || node.isGrouping()) {
                ScriptLog.writeWarning(stats, wrn, sKey, sPath + " is no attribute of " + spec.getName() + "; passed over");
                continue;
            }
            if (sValue.length() == 0) {
                if (node.getMinOccurrence() > 0 || node.equals(spec.getPrimaryKeyNode())) {
                    alErrs.add(sPath + " needs a value");
                }
                continue;
            }
            EntryNode en = new EntryNode(node, entry);
            en.setValue(new AttrValue(sValue, node.getAttrType(), false));
            ArrayList alFaults = new ArrayList();
            validator.validateValue(en, alFaults);
            for (int i = 0; i < alFaults.size(); i++) {
                alErrs.add(((ValidationError) alFaults.get(i)).toString(ctx));
            }
        }
        if (alErrs.isEmpty()) {
            return Boolean.TRUE;
        }
        StringBuffer sb = new StringBuffer("Mapped attributes not valid for " + spec.getName() + ":");
        for (int i = 0; i < alErrs.size(); i++) {
            sb.append((i > 0) ? "; " : " ").append(alErrs.get(i));
        }
        ScriptLog.writeError(stats, err, sKey, sb.toString());
        ScriptLog.writeErrorLine(stats, errLines, sOriginalLine);
        return Boolean.FALSE;
    }
}
