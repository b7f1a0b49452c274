/*
 * Adds an attribute group, looked up by name in the script's database context, to an inheritance
 * rule. Both arguments are evaluated on each invoke. A missing rule or an unknown group name ends
 * the call with an AustinException instead of a return value.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddAttributeGroupOperation extends COperation {
    protected IOperation m_iopRule = null;
    protected IOperation m_iopSAttrGroupName = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopRule = (IOperation) al.get(0);
        m_iopSAttrGroupName = (IOperation) al.get(1);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        // The database context is fetched first because the group-name lookup below needs it.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        InheritanceRule rule = m_iopRule != null ? (com.ibm.ccd.element.common.InheritanceRule) m_iopRule.invoke(hmContext) : null;
        String sAttrGroupName = m_iopSAttrGroupName != null ? (String) m_iopSAttrGroupName.invoke(hmContext) : null;

        if (rule != null) {
            int id = AttrGroup.getIdByName(ctx , sAttrGroupName);
            // The id from getIdByName is used only after Checks confirms it is valid, so an
            // unknown name never reaches rule.addGroup.
            if (Checks.isAttrGroupIdValid(id)) {
                rule.addGroup(id);
            }else {
                throw new AustinException("Attr Group not found");
            }
        }
        else {
            throw new AustinException("Rule / Container is null");
        }


        return null;
    }
}
