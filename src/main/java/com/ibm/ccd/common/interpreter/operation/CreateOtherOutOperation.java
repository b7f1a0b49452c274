package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that opens a new script output file named by its first argument.
 */
public class CreateOtherOutOperation extends COperation  {

    /**
     * Copyright information
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Version information.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/CreateOtherOutOperation.java#1 $";

    /**
     * tag name
     */
    private static final String cvsTagName = "$Name$";
    
    /**
     * name of the output
     */
    protected IOperation m_iopName=null;
    
    /** charset value for getting */
    protected IOperation m_iopCharsetValue=null;
    
    /**
     * init arguments
     * @param al ArrayList
     * @throws AustinException on fail
     */
    protected void _init (ArrayList al) throws AustinException
    {
        m_iopName=(IOperation)al.get(0);
        // The second argument is taken as the charset only when exactly two arguments are given.
        if(al.size()==2) {
            m_iopCharsetValue=(IOperation)al.get(1);
        }
    }
    
    /**
     * create a new script output file
     * @param hmContext of operations
     * @return the new script file
     * @throws AustinException on error
     */
    protected Object _invoke (java.util.HashMap hmContext) throws AustinException
    {
    	
        String sOutName=(String)m_iopName.invoke(hmContext);
        
        // get Charset value
        String sCharsetValue = StringUtils.checkString( (String)(hmContext.get(ScriptContextEnum.CHARSET_ENUM.db))
				, Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE );
        
        // An explicit charset argument overrides both the context charset and the download
        // default, even when it yields null.
        if(null!=m_iopCharsetValue) {
            sCharsetValue = (String)m_iopCharsetValue.invoke(hmContext);
        }
    	
    	// The output name is passed for both name parameters.
    	return ScriptFileTools.newScriptFile(hmContext, sOutName, sOutName, null, sCharsetValue);
    	
    	
    }

    
}
