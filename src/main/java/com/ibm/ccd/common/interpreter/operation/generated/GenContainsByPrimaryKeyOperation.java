/*
 * Tests whether a catalog or an item set contains an entry with the given primary key and returns
 * a Boolean. The runtime type of the first argument decides which containsByPrimaryKey is called.
 * Any other type, including null, yields false rather than an error.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsByPrimaryKeyOperation extends COperation {

    protected IOperation m_iopO = null;
    protected IOperation m_iopSPrimaryKey = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopO = (IOperation) al.get(0);
        m_iopSPrimaryKey = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        Object o = null;
        String sPrimaryKey = null;
        if (m_iopO != null)
            o = m_iopO.invoke(hmContext);
        if (m_iopSPrimaryKey != null)
            sPrimaryKey = (String) m_iopSPrimaryKey.invoke(hmContext);
        // The two branches call same-named methods declared on separate interfaces, so each needs
        // its own cast. An object implementing both interfaces is treated as an ICatalog because
        // that test runs first.
        if (o instanceof ICatalog) {
            return new Boolean(((ICatalog) o).containsByPrimaryKey(sPrimaryKey));
        } else if (o instanceof IItemSet) {
            return new Boolean(((IItemSet) o).containsByPrimaryKey(sPrimaryKey));
        } else {
            return Boolean.FALSE;
        }
    }
}
