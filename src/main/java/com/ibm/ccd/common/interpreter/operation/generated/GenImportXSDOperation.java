/*
 * Script operation that imports an XSD schema as a spec. _init takes eight child operations by
 * fixed position, and _invoke evaluates each one to a string. It passes all eight, with the XML
 * spec file type, to a new SpecXSDBridge and returns what that bridge's toDB call yields. Every
 * argument, including the ancestor limit, reaches the bridge as a string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.impexp.SpecXSDBridge;

import java.util.ArrayList;
import java.util.HashMap;

// Import XSD definition into database
public class GenImportXSDOperation extends COperation{

protected IOperation m_iopFilename = null;
protected IOperation m_iopSpecName = null;
protected IOperation m_iopSpecType = null;
protected IOperation m_iopPrimaryKeyPath = null;
protected IOperation m_iopMaxAncestors = null;
protected IOperation m_iopTopLevelNamespace = null;
protected IOperation m_iopTopLevelName = null;
protected IOperation m_iopArchivedFilename = null;

/**
 * The argument list must hold at least eight entries, because indexes 0 to 7 are read with no size
 * check; a shorter list makes get throw IndexOutOfBoundsException.
 */
protected void _init (ArrayList al) throws AustinException {
    m_iopFilename = (IOperation) al.get(0);
    m_iopSpecName = (IOperation) al.get(1);
    m_iopSpecType = (IOperation) al.get(2);
    m_iopPrimaryKeyPath = (IOperation) al.get(3);
    m_iopMaxAncestors = (IOperation) al.get(4);
    m_iopTopLevelNamespace = (IOperation) al.get(5);
    m_iopTopLevelName = (IOperation) al.get(6);
    m_iopArchivedFilename = (IOperation) al.get(7);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    com.ibm.ccd.common.context.AustinContext ctx =
    (com.ibm.ccd.common.context.AustinContext) getVariable (hmContext, ScriptContextEnum.CTX_ENUM.db);
    String filename = (m_iopFilename != null ? (String) m_iopFilename.invoke (hmContext) : null);
    String specName = (m_iopSpecName != null ? (String) m_iopSpecName.invoke (hmContext) : null);
    String specType = (m_iopSpecType != null ? (String) m_iopSpecType.invoke (hmContext) : null);
    String primaryKeyPath = (m_iopPrimaryKeyPath != null ? (String) m_iopPrimaryKeyPath.invoke (hmContext) : null);
    // maxAncestors is cast to String, so its child must yield a String rather than a number, or
    // the cast throws ClassCastException.
    String maxAncestors = (m_iopMaxAncestors != null ? (String) m_iopMaxAncestors.invoke (hmContext) : null);
    String topLevelNamespace = (m_iopTopLevelNamespace != null ? (String) m_iopTopLevelNamespace.invoke (hmContext) : null);
    String topLevelName = (m_iopTopLevelName != null ? (String) m_iopTopLevelName.invoke (hmContext) : null);
    String archivedFilename = (m_iopArchivedFilename != null ? (String) m_iopArchivedFilename.invoke (hmContext) : null);
	
    // The file type is fixed to the XML enum value on every call. The argument order must match
    // the constructor: file, spec name, spec type, key path, ancestors, namespace, top-level name,
    // archived file.
    SpecXSDBridge bridge = new SpecXSDBridge(ctx, filename, specName, specType, primaryKeyPath, maxAncestors, topLevelNamespace, topLevelName, archivedFilename, SpecFileTypeEnum.XML_ENUM.db);
    return bridge.toDB();
}
}
