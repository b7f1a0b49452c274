/*
 * Removes an attribute collection, found by name, from an inheritance rule. _invoke evaluates the
 * rule and the collection name, and looks up the collection through AttrGroup.getByName. It
 * returns whatever rule.removeGroup reports as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveAttributeGroupOperation extends COperation {
    protected IOperation m_iopRule = null;
    protected IOperation m_iopSAttrGroupName = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopRule = (IOperation) al.get(0);
	  	m_iopSAttrGroupName = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	AustinContext ctx  = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	  	InheritanceRule rule = m_iopRule != null ? (InheritanceRule)m_iopRule.invoke(hmContext) : null;
	  	String sAttrGroupName = m_iopSAttrGroupName != null ? (String)m_iopSAttrGroupName.invoke(hmContext) : null;

// ret stays false unless removeGroup runs and reports true, because every other path throws.
boolean ret=false;
IAttrGroup grp = null;
// A null rule is checked before any lookup, so no name search happens for a missing rule.
if (rule != null) {
    grp = AttrGroup.getByName(ctx, sAttrGroupName);
    if (grp != null) {
	// Only the collection's id is passed, so the rule removes it by id rather than by object.
	ret = rule.removeGroup(grp.getId());
    } else {
	throw new AustinException("Attribute Collection not found");
    }
} else {
    throw new AustinException("Rule / Container is null");
}
// The script receives the result of removeGroup, boxed as a Boolean.
return new Boolean(ret);
	}
}
