/*
 * Returns the entries related to a given entry in the FROM direction, restricted to map type
 * IIM_ENUM and optionally to one container. The entry and the container come from argument
 * operations that are evaluated against the context map at invoke time. The first argument is
 * required, and the second may be omitted.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSourceEntrySetForRelatedEntriesOperation extends COperation {

    protected IOperation m_iopEntry = null;
    protected IOperation m_iopFilterContainer = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        Object olEntry = al.get(0);
        // The filter container is optional. With only one argument this stays null, the field
        // stays null, and getRelatedEntries receives a null container.
        Object olFilterContainer = (al.size() > 1) ? al.get(1) : null;

        IOperation iopEntry = (olEntry != null) ? (IOperation) olEntry : null;
        IOperation iopFilterContainer = (olFilterContainer != null) ? (IOperation) olFilterContainer : null;

        //
        // initialize the operation
        //
        m_iopEntry = iopEntry;
        m_iopFilterContainer = iopFilterContainer;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   

        AustinContext ctx =            ( AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        IEntry entry = (m_iopEntry != null) ? (IEntry)  m_iopEntry.invoke(hmContext) : null;
        IContainer filterContainer = (m_iopFilterContainer != null) ? (IContainer)  m_iopFilterContainer.invoke(hmContext) : null;
    
         

        // Direction and map type are fixed here; only the entry and the filter container vary
        // between calls.
        return entry.getRelatedEntries(RelationshipDirectionEnum.FROM_ENUM, filterContainer,  MapTypeEnum.IIM_ENUM);
    }

}
