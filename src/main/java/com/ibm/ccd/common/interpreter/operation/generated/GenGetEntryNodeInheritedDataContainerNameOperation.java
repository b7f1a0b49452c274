package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntryNodeInheritedDataContainerName
 * 
 */
public class GenGetEntryNodeInheritedDataContainerNameOperation extends COperation
{
    /**
     * m_iopEntryNode
     */
    protected IOperation m_iopEntryNode = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntryNodeInheritedDataContainerNameOperation()
    {
    }

    /**
     * This method is used to initialize the operation with its parameters
     * 
     * @throws AustinException
     *              An exception whenever the operation is not initialized properly
     * @param al
     *              The parameters
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // There is one positional parameter: the entry node expression at index 0.
        m_iopEntryNode = (IOperation) al.get(0);
    }

    /**
     * This method is used to invoke the operation
     * 
     * @throws AustinException
     *              An exception whenever the operation is not executed properly
     * @param hmContext
     *              The current context hash. This parameter is passed by reference.
     * @return An object
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The context supplies the catalog manager used to turn the container id into a name.
        AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The node is required. It is dereferenced without a null check on the next line.
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;

        // A node with no inherited value returns null without consulting the catalog manager.
        if (entryNode.getInheritedValue() != null)
        {
            // The same container id is resolved by a different lookup for catalogs than for
            // category trees, so the kind check must come first.
            if (entryNode.getInheritedValue().isContainerCatalog())
                return ctx.getCatalogMgr().getCatalogNameById(entryNode.getInheritedValue().getContainerId());
            else
                return ctx.getCatalogMgr().getCategoryTreeNameById(entryNode.getInheritedValue().getContainerId());
        }
        else
            return null;
    }
}
