package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * a list of things to do in sequence.
 * 
 */
public class SequenceOperation extends COperation {
	/** Static copyright message */
	@SuppressWarnings("unused")
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** This will contain the $Header */
	@SuppressWarnings("unused")
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/SequenceOperation.java#1 $";

	/** This will contain the $Name */
	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name$";

	/**
	 * Children run in the order they were added.
	 */
	public SequenceOperation () {
		m_alChildren = new ArrayList ();
	}

	public void add (IOperation iop) {
		IOperation iopLast;
		// Consecutive comments merge into one node, so the list never holds two adjacent
		// CommentOperations. The merged node keeps its own begin offset and takes the later
		// comment's line and end offset.
		if (iop instanceof CommentOperation &&		// two consecutive comments
				m_alChildren.size() > 0 &&
				(iopLast = ((IOperation)m_alChildren.get(m_alChildren.size()-1))) instanceof CommentOperation) {
			// concatenate the comments together:
			((CommentOperation)iopLast).appendComment (((CommentOperation)iop).getComment());
			// and, the end of the comment point's at the end:
			iopLast.setOffset (iop.getLine(), iopLast.getBeginOffset(), iop.getEndOffset());
		} else {
			m_alChildren.add (iop);
		}
	}

	/**
	 * @see IOperation#_invoke(HashMap)
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
		// Child results are discarded and the sequence returns null. An exception from a child
		// stops the remaining children.
		for (int i=0; i<m_alChildren.size(); ++i) {
			((IOperation)(m_alChildren.get(i))).invoke (hmContext);
		}
		return null;
	}

}
