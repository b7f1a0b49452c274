package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Divers operations linked to the environment

 */
public class EnvironmentOperation extends COperation {
	/**
     * Copyright information.
     */
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	/**
     * Version information.
     */
    private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/EnvironmentOperation.java#1 $";
    
    /**
     * tag name
     */
    private static final String cvsTagName = "$Name$";

	/** name */
    IOperation m_varName;
    
    /**
     * init operations
     * @param al ArrayList of arg
     * @throws AustinException
     */
    public void _init (ArrayList al) throws AustinException {
        m_varName = (IOperation) al.get(0);

    }
    
    /**
     * execute the operations
     * @param hmContext of operation
     * @return value of the environment variable "@" + name
     */
    protected Object _invoke (HashMap hmContext) throws AustinException
    {
        // Environment values are kept in the script context under the name with "@" in front, so
        // "path" is looked up as "@path".
        String varName = (String)(this.m_varName).invoke(hmContext) ;
        // Whatever getVariable yields for that key is returned as is, with no conversion.
        Object obj = getVariable(hmContext,"@"+varName);
        return obj;
    }

}
