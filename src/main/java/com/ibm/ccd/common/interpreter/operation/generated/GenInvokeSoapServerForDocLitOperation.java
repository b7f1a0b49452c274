/*
 * Script operation that sends a document-literal SOAP request through Apache Axis. The caller
 * supplies an endpoint URL and the raw XML of the body element. _invoke wraps that XML in a fresh
 * envelope, sends it, and concatenates the string forms of every body element in the response. Any
 * exception is printed and swallowed, so the script then gets null, as it does when no response
 * message arrives.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

// Invoke a SOAP server method
public class GenInvokeSoapServerForDocLitOperation extends COperation{

protected IOperation m_iopSURL = null;
protected IOperation m_iopXmlRequestMsg = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopSURL = (IOperation) al.get(0);
    m_iopXmlRequestMsg = (IOperation) al.get(1);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    String sURL = (m_iopSURL != null ? (String) m_iopSURL.invoke (hmContext) : null);
    String xmlRequestMsg = (m_iopXmlRequestMsg != null ? (String) m_iopXmlRequestMsg.invoke (hmContext) : null);

	try{
		Service service   = new Service();
		Call    call      = (Call) service.createCall();
		call.setTargetEndpointAddress( new java.net.URL(sURL)); 
		// The envelope takes its SOAP constants and schema version from the call's own message
		// context, so it matches the settings the call sends with.
		SOAPEnvelope env=new SOAPEnvelope(call.getMessageContext().getSOAPConstants(),call.getMessageContext().getSchemaVersion()); //create a blank soap envelope
		String strMsg = new String(xmlRequestMsg);
		byte[] strMsgBytes = strMsg.getBytes();
		// The request string is parsed into a single body element, so it must be well-formed XML.
		SOAPBodyElement elmt=new SOAPBodyElement( new ByteArrayInputStream(strMsgBytes));
		env.addBodyElement(elmt);
		Message msg = new Message(env);
		call.setRequestMessage(msg);
		call.invoke();
		msg = call.getMessageContext().getResponseMessage();
		if (msg != null){
			env = msg.getSOAPEnvelope();
			Vector v=env.getBodyElements();
			StringBuffer buff = new StringBuffer();
			// Body elements are appended in response order with no separator between them.
			for (int i=0;i<v.size();i++)
			{
				SOAPBodyElement sbodye=(SOAPBodyElement)v.get(i);
				buff.append(sbodye.toString());
			}
			return buff.toString();
		}
	}catch(Exception e){
		e.printStackTrace();
	}
    // This null is reached after a caught exception or when the response message is null.
    return null;
}
}
