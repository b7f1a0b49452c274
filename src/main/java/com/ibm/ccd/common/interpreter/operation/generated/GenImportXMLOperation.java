/*
 * Script operation that loads an XML definition file into the database. Its single child supplies
 * the file name, XMLDBBridgeFactory picks a bridge for the context and that file, and the bridge's
 * toDB result goes back to the script unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.impexp.XMLDBBridgeFactory;

import java.util.ArrayList;
import java.util.HashMap;

// Import XML definition into database
public class GenImportXMLOperation extends COperation{

/**
 * Child that yields the file name; a null child passes a null name to the factory.
 */
protected IOperation m_iopFilename = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopFilename = (IOperation) al.get(0);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    com.ibm.ccd.common.context.AustinContext ctx =
    (com.ibm.ccd.common.context.AustinContext) getVariable (hmContext, ScriptContextEnum.CTX_ENUM.db);
    String filename = (m_iopFilename != null ? (String) m_iopFilename.invoke (hmContext) : null);
	
    return XMLDBBridgeFactory.getBridge(ctx, filename).toDB();
}
}
