package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that assigns a catalog to the access control group with the given name. The
 * lookup is limited to the current company.
 */
public class GenSetCatalogAccessControlGroupNameOperation extends COperation {

    protected IOperation m_iopCatalog;	//iCatalog
    protected IOperation m_iopAcgName;	//sAcgName

    public GenSetCatalogAccessControlGroupNameOperation() {
        this.m_iopCatalog	= null;	//iCatalog
        this.m_iopAcgName	= null;	//sAcgName
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        this.m_iopCatalog	= (IOperation) alArguments.get(0);	//iCatalog
        this.m_iopAcgName	= (IOperation) alArguments.get(1);	//sAcgName
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext	ctx	= (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICatalog	iCatalog	= null;	//iCatalog
        String	sAcgName	= null;	//sAcgName


        if(null != this.m_iopCatalog) 
            iCatalog	= (ICatalog)  this.m_iopCatalog.invoke(hmContext);
        if(null != this.m_iopAcgName) 
            sAcgName	= (String)  this.m_iopAcgName.invoke(hmContext);
        // The group is looked up before the catalog is touched. ctx is read from the script
        // context and must be present.
        GenSecObgObjectGroup acg	= GenSecObgObjectGroupTable.getByName(ctx, sAcgName, ctx.getCompanyId());

	// A name with no matching group leaves the catalog unchanged and returns null, with no error
	// raised.
	if (null == acg) {
		return null;
	}
             // This is reached only once a group is found, and the catalog argument must then be
             // non-null.
             iCatalog.setObjectGroupId(acg.getId());

        return null;
    }
}
