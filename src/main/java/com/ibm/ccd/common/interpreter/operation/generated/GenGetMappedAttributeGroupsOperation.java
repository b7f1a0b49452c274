/*
 * Script operation that evaluates its argument to an inheritance rule, turns each attribute group
 * id held by the rule into that group's name, and returns the names wrapped by
 * ScriptUtils.buildHashMapFromArray. A null rule, or an id with no matching group, raises
 * AustinException. A rule with no group list yields a map built from an empty list.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

//###############GetMappedAttributeGroups
public class GenGetMappedAttributeGroupsOperation extends COperation
{
    /**
     * Operand yielding the InheritanceRule; first init argument.
     */
    protected IOperation m_iopRule = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopRule = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_RULE
         */
        InheritanceRule rule = (InheritanceRule) (m_iopRule != null ? m_iopRule.invoke(hmContext) : null);

        ArrayList al = new ArrayList();

        if (rule != null)
        {
            List grps = rule.getAttrGroups();
            if (grps != null)
            {
                int[] ids = new int[grps.size()];
                Iterator it = grps.iterator();
                while(it.hasNext())
                {
                    // The rule's group list holds ids as strings. Integer.parseInt converts each,
                    // so a non-numeric entry throws NumberFormatException rather than
                    // AustinException.
                    String idStr = (String) it.next();

                    String name = AttrGroup.getNameById(ctx, Integer.parseInt(idStr));
                    // A missing group aborts the whole call instead of skipping the id, so no
                    // partial result is returned.
                    if (name == null)
                    {
                        throw new AustinException("Attribute Collection not found");
                    }

                    // Names keep the order of the rule's list; for example, ids "12" then "7" give
                    // their two names in that order.
                    al.add(name);
                }
            }

            return ScriptUtils.buildHashMapFromArray(al);

        }
        else
            throw new AustinException("Rule / Container is null");

    }
}
// END JAVA
// #END GetMappedAttributeGroups
