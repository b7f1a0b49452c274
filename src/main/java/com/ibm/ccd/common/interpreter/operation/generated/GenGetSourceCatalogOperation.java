/*
 * Returns the source catalog stored in the script context under SOURCE_CATALOG_ENUM. It takes no
 * arguments, so _init leaves the list untouched.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSourceCatalogOperation extends COperation {

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   
        // The stored value is cast to ICatalog. A null value passes through as null, and any other
        // type fails with ClassCastException.
        ICatalog ctg= (ICatalog) getVariable(hmContext, ScriptContextEnum.SOURCE_CATALOG_ENUM.db);
           
        return ctg;
    }
}
