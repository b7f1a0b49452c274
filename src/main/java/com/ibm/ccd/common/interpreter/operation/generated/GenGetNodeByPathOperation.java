/*
 * Script operation that looks up a node within a spec by a path string and returns it as given by
 * the spec's getINode.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetNodeByPathOperation extends COperation
{
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopPath = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSpec = (IOperation) al.get(0);
		// The spec comes from position 0 and the path from position 1, and both must exist.
		m_iopPath = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISpec spec;
		spec = (null == m_iopSpec ? null : (ISpec) m_iopSpec.invoke(hmContext));
		String path;
		path = (null == m_iopPath ? null : (String) m_iopPath.invoke(hmContext));
		// The spec must be non-null. The path, even if null, is passed to getINode unchanged.
		return spec.getINode(path);
	}
}
