package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.ariba.CxmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps an attribute name, compared case-insensitively, to a value for cXML messaging. Payload ids
 * and timestamps come fresh from CxmlUtils, two other names get fixed strings, and anything else
 * gets "unknown" with an error logged.
 */
public class GetAribaAttributeOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private  static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetAribaAttributeOperation.java#1 $";
	private  static final String cvsTagName = "$Name$";

	protected IOperation m_iopString;

	private static Logger logger =
	        Logger.getLogger(GetAribaAttributeOperation.class.getName());

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopString = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
		// A null name makes equalsIgnoreCase throw a NullPointerException. The checks run in
		// order, and the first match returns.
		String attribName = (String) m_iopString.invoke(hmContext);		
		
		if (attribName.equalsIgnoreCase("PAYLOADID"))
		{
			return CxmlUtils.newPayloadId();
		}
		if (attribName.equalsIgnoreCase("SHAREDSECRET"))
		{
			return "<SHARED_SECRET>";
		}
		if (attribName.equalsIgnoreCase("TRIGODUNS")) // DUNS number
		{
			return "000000000";
		}
		// Only this last check has an else, so every name not matched by the four checks logs an
		// error and returns "unknown".
		if (attribName.equalsIgnoreCase("TIMESTAMP"))
		{
			return CxmlUtils.Now();
		}
		else
		{
			logger.error("unknown ariba attribute name");
			return "unknown";
		}
	}

}
