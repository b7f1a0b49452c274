package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that records a catalog name on an environment export container. The name is
 * stored as given and is not resolved here.
 */
public class GenSetCatalogByNameToExportOperation extends COperation {

    protected IOperation m_iopEnvObjectList;	//oEnvObjectList
    protected IOperation m_iopSCatalog;	//sCatalog

    public GenSetCatalogByNameToExportOperation() {
        this.m_iopEnvObjectList		= null;	//oEnvObjectList
        this.m_iopSCatalog		= null;	//sCatalog
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        this.m_iopEnvObjectList		= (IOperation) alArguments.get(0);	//oEnvObjectList
        this.m_iopSCatalog		= (IOperation) alArguments.get(1);	//sCatalog
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        EnvObjectContainer	oEnvObjectList	= null;	//oEnvObjectList
        String	sCatalog	= null;	//sCatalog


        if(null != this.m_iopEnvObjectList) 
            oEnvObjectList	= (EnvObjectContainer)  this.m_iopEnvObjectList.invoke(hmContext);
        if(null != this.m_iopSCatalog) 
            sCatalog	= (String)  this.m_iopSCatalog.invoke(hmContext);
            // The container must be non-null, since there is no check before this call. If the
            // name's operation is absent, null is passed as the name.
            oEnvObjectList.setCatalog(sCatalog);

        return null;
    }
}
