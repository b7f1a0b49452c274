/*
 * Script operation that records a link from a source catalog to a destination catalog and saves
 * the source catalog. It evaluates up to four arguments. When an attribute is not given, it falls
 * back to that catalog's spec primary key node. It then passes the destination catalog id and both
 * attribute ids to addLinkedCatalog before persisting.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLinkCatalogOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopSrcCatalog = null;
	protected IOperation m_iopDstCatalog = null;
	protected IOperation m_iopSrcAttribute = null;
	protected IOperation m_iopDstAttribute = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSrcCatalog = (IOperation)al.get(0);
		m_iopDstCatalog = (IOperation)al.get(1);
		// The two attribute arguments are optional; with only two or three list entries the
		// missing ones stay null and are resolved to primary keys in _invoke.
		if(al.size() > 2) { m_iopSrcAttribute = (IOperation)al.get(2); }
		if(al.size() > 3) { m_iopDstAttribute = (IOperation)al.get(3); }
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog srcCatalog = (m_iopSrcCatalog != null) ? (ICatalog)m_iopSrcCatalog.invoke(hmContext) : null;
		ICatalog dstCatalog = (m_iopDstCatalog != null) ? (ICatalog)m_iopDstCatalog.invoke(hmContext) : null;
		INode srcAttribute = (m_iopSrcAttribute != null) ? (INode)m_iopSrcAttribute.invoke(hmContext) : null;
		INode dstAttribute = (m_iopDstAttribute != null) ? (INode)m_iopDstAttribute.invoke(hmContext) : null;

		//custom code goes here
	    if (dstAttribute == null) {
			// Without an explicit destination attribute, the link targets the destination spec's
			// primary key node.
			dstAttribute = dstCatalog.getSpec().getPrimaryKeyNode();
		}
		if (srcAttribute == null) {
			srcAttribute = srcCatalog.getSpec().getPrimaryKeyNode();
		}
		// The source catalog owns the link: it stores the destination catalog id together with the
		// source and destination attribute ids, in that order.
		srcCatalog.addLinkedCatalog(dstCatalog.getId(),
									srcAttribute.getId()   ,
						    		dstAttribute.getId());
		// Persistence happens on the source catalog only and after the link is added, so the new
		// link is part of what is written.
		srcCatalog.toDB(2);

		return null;
	}
}
