/*
 * Renders an item as XML for a given spec by evaluating up to five argument operations and passing
 * them, with defaults filled in, to Item.getXMLRepresentation. The item, the spec and the
 * include-primary-key flag are required; the namespace flag and the date format are optional
 * trailing arguments.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated operation class for
 *      @desc: Get XML representation for Item
 *      @param al: al[0]:Item, al[1]:ISpec, al[2]:Boolean, al[3]:Boolean, al[4]:String
 */
public class GenGetItemXMLRepresentationOperation extends COperation {
	
	// Constructor
	public GenGetItemXMLRepresentationOperation() {
		super();
	}	
	
    // Members
    protected IOperation m_iopItem = null;
    protected IOperation m_iopSpec = null;
    protected IOperation m_iopIncludePrimaryKeyValue = null;
    protected IOperation m_iopAddNameSpace = null;
    protected IOperation m_iopDateFormat = null;

    // Initializing operations
    protected void _init(ArrayList al) throws AustinException {
        m_iopItem = (IOperation)al.get(0);
        m_iopSpec = (IOperation)al.get(1);
        m_iopIncludePrimaryKeyValue = (IOperation) al.get(2);
        // The argument count decides which optional fields are set: with three arguments both stay
        // null, and with four only the namespace flag is set.
        if (al.size()>3) {
        	m_iopAddNameSpace = (IOperation)al.get(3);
        }
        
        if (al.size()>4) {
        	m_iopDateFormat = (IOperation)al.get(4);
        }        
    }
    
    // Script invocation
    protected Object _invoke(HashMap hmContext) throws AustinException {
        Item item = (null!=m_iopItem) ? ((Item) m_iopItem.invoke(hmContext)) : null;
        ISpec spec = (null!=m_iopSpec) ? ((ISpec) m_iopSpec.invoke(hmContext)) : null;
        Boolean includePrimaryKeyValue = (null!=m_iopIncludePrimaryKeyValue) ? ((Boolean)m_iopIncludePrimaryKeyValue.invoke(hmContext)) : null;
        Boolean addNameSpace = (null!=m_iopAddNameSpace) ? ((Boolean)m_iopAddNameSpace.invoke(hmContext)) : null;
        String dateFormat = (null!=m_iopDateFormat) ? ((String)m_iopDateFormat.invoke(hmContext)) : null;
        
 
        // When no date format is given, this pattern is used.
        dateFormat= (dateFormat==null) ? "yyyy-MM-dd HH:mm:ss" : dateFormat;

    	// The primary-key flag is unboxed directly, while a missing namespace flag becomes false;
    	// for example, three arguments give addNameSpace false and the default date pattern.
    	return item.getXMLRepresentation(spec, includePrimaryKeyValue.booleanValue(),
    			addNameSpace==null? false : addNameSpace.booleanValue(),
    					dateFormat); 
        
    }
}
