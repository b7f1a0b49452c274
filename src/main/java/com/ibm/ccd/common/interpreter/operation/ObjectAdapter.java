package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.lang.reflect.Method;
import java.util.HashMap;

/** Used for adapting general purpose java object so that they look like local operation items. */
public class ObjectAdapter extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** Script method prefix for all adapted functions. */
	public static final String SCRIPT_PREFIX = "";

	/** Local copy of the method name. */
	private String m_sMethodName;

	/** Initialize the object adapter. */
	public ObjectAdapter(String sMethodName) {
		m_sMethodName = SCRIPT_PREFIX + sMethodName;
	}

	/** Invoke the method. The first operation returns the target object. */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		// Child 0 yields the target object; the remaining children are the method arguments, in
		// order.
		try {
			// Get the target object
			Object o = ((IOperation) m_alChildren.get(0)).invoke(hmContext);

			// Collect the rest of the parameters (first param is the target object).
			Object[] aParameters = new Object[m_alChildren.size() - 1];
			Class[] aParameterTypes = new Class[aParameters.length];
			for (int i = 0; i < aParameters.length; i++) {
				aParameters[i] = ((IOperation) m_alChildren.get(i + 1)).invoke(hmContext);
				// Parameter types are the arguments' runtime classes, so getMethod needs an exact
				// match. A method declared with int or with an interface type is not found for an
				// Integer or an implementing class. A null argument fails here and is wrapped
				// below.
				aParameterTypes[i] = aParameters[i].getClass();
			}

			// Determine the right method to call
			Method method = o.getClass().getMethod(m_sMethodName, aParameterTypes);
			System.out.println("o.getClass() is [" + o.getClass() + "]");
			System.out.println("method is [" + method + "]");

			// Invoke the method on the object
			return (method.invoke(o, aParameters));

		} catch (AustinException e) {
			// AustinException from a child passes through unchanged. Anything else, including
			// lookup errors and exceptions thrown by the target method, is wrapped.
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			throw new AustinException("Adapted Object Invokation Failed", t);
		}
	}
}
