/*
 * Builds a data source record from a script call, inserts it and returns the string "Done". The
 * name and type operands are required. An optional third operand evaluates to a map of further
 * attributes, which is applied after the name and type are set. The operands are evaluated outside
 * the try, so their failures propagate unchanged. Any exception while building or inserting is
 * wrapped in an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DataSourceEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateDataSourceOperation extends COperation {
    protected IOperation m_iopName = null;
    protected IOperation m_iopType = null;
    protected IOperation m_iopExtraAttribs = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopName = (IOperation)al.get(0);
        m_iopType = (IOperation)al.get(1);
        if(al.size() > 2) {
            m_iopExtraAttribs = (IOperation)al.get(2);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String name = m_iopName != null ? (String)m_iopName.invoke(hmContext) : null;
        String type = m_iopType != null ? (String)m_iopType.invoke(hmContext) : null;
        HashMap extraAttribs = m_iopExtraAttribs != null ? (HashMap)m_iopExtraAttribs.invoke(hmContext) : null;
        try {

            // The bean is tied to the context's company id, not to the effective company id.
            DataSourceBean dataSource = new DataSourceBean(ctx, ctx.getCompanyId());
            dataSource.set(DataSourceEnum.SOURCE_NAME_ENUM.db, name);
            dataSource.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, type);
            if (null != extraAttribs)
                dataSource.setAll(extraAttribs);

            dataSource.insert();
            return "Done";
        } catch(Exception e) {
            // The message is "Error" directly followed by the cause's text, and the cause is kept
            // for its stack trace.
            throw new AustinException("Error" + e, e);
        }
    }

}
