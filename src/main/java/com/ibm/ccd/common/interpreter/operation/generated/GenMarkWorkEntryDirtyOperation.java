/*
 * Evaluates its single argument to a work entry, calls markEntryDirty on it and returns null. The
 * argument must evaluate to a non-null IWorkEntry because it is dereferenced directly.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMarkWorkEntryDirtyOperation extends COperation
{
	protected  IOperation m_iopWorkEntry =	null;



	protected  void _init(ArrayList myArgs) throws AustinException
	{
		  // Only position 0 is read, so any further arguments are ignored.
		  m_iopWorkEntry =       (IOperation)myArgs.get(0);
	}

	protected Object _invoke(HashMap myContext) throws AustinException
	{
	           IWorkEntry	  workEntry  =     (IWorkEntry) ( null !=  m_iopWorkEntry ?      m_iopWorkEntry.invoke(myContext) : null);


		//////////////////////////////////////////
		///////////// START HAND CODE HERE /////////////
		//////////////////////////////////////////
			
			workEntry.markEntryDirty();
			return null;
		/////////////////////////////////////////
		///////////// END HAND CODE HERE /////////////
		/////////////////////////////////////////

	}
}
