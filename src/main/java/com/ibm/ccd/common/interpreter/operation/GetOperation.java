/*
 * Reads one named variable from the script context: the name is fixed at construction, and each
 * _invoke returns what getVariable finds for it.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

public class GetOperation extends COperation {
	public final static String copyright ="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetOperation.java#1 $";
	private final static String cvsTagName = "$Name$";


	String m_sObjName = null;
	
    public GetOperation(String sObjName) {
		m_sObjName = sObjName;
    }
    
    
    /**
     * Lets other operations fall back to the literal name when the variable resolves to null, as
     * the lookup operation does.
     */
    public String getObjName() {
    	return(m_sObjName);
    }
    
    
    protected Object _invoke(HashMap hmContext) throws AustinException{
		Object objValue = getVariable(hmContext, m_sObjName);
		
		return(objValue);
    }
}
