/*
 * Renames the node found at a given path inside a mutable spec. The three sub-operations from
 * _init yield the spec, the path and the new name. Before renaming, the node must exist, must not
 * be the spec's primary key, and must be mutable. The new name must also pass Node.isNameValid,
 * with the database context taken from the script context map. Each failed check throws an
 * AustinException naming the path and spec, and nothing is changed. On success the operation
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetNodeNameOperation extends COperation {
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopPath = null;
	protected IOperation m_iopNewNodeName = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopSpec = (IOperation)args.get(0);
			m_iopPath = (IOperation)args.get(1);
			m_iopNewNodeName = (IOperation)args.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			IMutableSpec spec = m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke(hmContext) : null;
			String path = m_iopPath != null ? (String)m_iopPath.invoke(hmContext) : null;
			String newNodeName = m_iopNewNodeName != null ? (String)m_iopNewNodeName.invoke(hmContext) : null;


			// The lookup runs before the primary-key check, so a path with no node reports "No
			// node" even when it names the primary key.
			INode node = spec.getINode(path);
			if(node == null){
				throw new AustinException("No node at path '"+path+"' in spec '"+spec.getName()+"'");
			}
			// The match is on exact path text, so the primary key is refused only when the script
			// passes the same string that getPrimaryKeyAttributePath returns.
			if(path.equals(spec.getPrimaryKeyAttributePath())){
				throw new AustinException("You cannot rename the primary key '"+path+"' in spec '"+spec.getName()+"'");
			}
			// Nodes that exist but do not implement IMutableNode are refused here instead of
			// failing on the cast below.
			if(!(node instanceof  IMutableNode)){
				throw new AustinException("Node at path "+path+" in spec "+spec.getName()+" cannot be changed.");
			}

			//Check the new name.
			String msg = Node.isNameValid(ctx, newNodeName);
			// Node.isNameValid returns null for an acceptable name and a message otherwise. That
			// message becomes the exception text unchanged.
			if(msg != null){
				throw new AustinException(msg);
			}

			((IMutableNode)node).setName(newNodeName);
			return null;
	}
}
