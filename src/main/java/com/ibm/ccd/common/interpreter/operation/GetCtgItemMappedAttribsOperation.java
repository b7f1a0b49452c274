/*
 * Builds a map from each mapped spec attribute path of an item to that attribute's value as a
 * string, and can hand the map to a summary script that may replace it. _init stores the operation
 * that yields the item. _invoke evaluates that operation and takes the spec map and the optional
 * script from the script context. It then walks the spec map's ordered path list, and if a script
 * is present, runs it and returns whatever the script leaves under the destination key; otherwise
 * it returns the map as built.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AttrValue;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgItemMappedAttribsOperation extends COperation {
	public final static String copyright ="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCtgItemMappedAttribsOperation.java#1 $";
	private final static String cvsTagName = "$Name$";


    private static Logger logger = Logger.getLogger(GetCtgItemMappedAttribsOperation.class.getName());
	
	IOperation m_iopItemObj = null;

    /**
     * Only the first argument is used, and it must evaluate to an IItem when invoked.
     */
    protected void _init(ArrayList al) throws AustinException{
		m_iopItemObj = (IOperation)al.get(0);	
    }
    
    
    protected Object _invoke(HashMap hmContext) throws AustinException{
    	IItem item = (IItem) m_iopItemObj.invoke(hmContext);
    	
    	ISpecMap specmap = (ISpecMap)getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
    	
    	HashMap hmItemAttribs = new HashMap();
    	
    	Script summaryScript = (Script)getVariable(hmContext, ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db);
    	
    	// then populate item's attrib values into hashmap
    	ArrayList al = specmap.getOrderedMappedSpecAttributePathList();
    	for(int i = 0; i < al.size(); i++ ) {
    		String sPath = (String) al.get(i);
    		
    		AttrValue sValue = item.getAttributeValueForMappedSpecAttributePath(specmap, sPath);
    		
    		// Paths whose value is null are left out, so the map can hold fewer entries than the
    		// path list has paths.
    		if(null != sValue) {
    			hmItemAttribs.put(sPath, sValue.toString());  	
    		}
    	}
    	
    	if(summaryScript != null) {
    		// The script gets a fresh context holding only the item and the attribute map, not
    		// hmContext itself.
    		HashMap itmMapContext = new HashMap();    		
    		itmMapContext.put("item", item);
    		itmMapContext.put(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db, hmItemAttribs);
    		
    		// The AustinContext is read straight from hmContext here, while the spec map and
    		// script were read through getVariable.
    		summaryScript.run((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db), itmMapContext);
    		
            // The script may replace or remove the map under the destination key, so this can
            // return a different map or null.
            return(itmMapContext.get(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db));
    	}
    	
		return(hmItemAttribs);
    }
}
