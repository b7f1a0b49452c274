/*
 * Script operation that calls a named SOAP method at a URL through SOAPClient.invokeSoap. It
 * evaluates the URL, the method name, a map of parameter values and an optional map of parameter
 * names. Both maps are turned into arrays by ScriptUtils.buildArrayFromHashMap before the call,
 * and the client's result is returned. Any exception from the call is wrapped in an
 * AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.soap.test.SOAPClient;

import java.util.ArrayList;
import java.util.HashMap;

// Invoke a SOAP server method
public class GenInvokeSoapServerOperation extends COperation{

protected IOperation m_iopSURL = null;
protected IOperation m_iopSMethodName = null;
protected IOperation m_iopAParamValues = null;
protected IOperation m_iopAParamNames = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopSURL = (IOperation) al.get(0);
    m_iopSMethodName = (IOperation) al.get(1);
    m_iopAParamValues = (IOperation) al.get(2);
    // The fourth child is optional; with only three children m_iopAParamNames stays null and a
    // null map is passed to the array builder.
    if(al.size() > 3)
	m_iopAParamNames = (IOperation) al.get(3);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    String sURL = (m_iopSURL != null ? (String) m_iopSURL.invoke (hmContext) : null);
    String sMethodName = (m_iopSMethodName != null ? (String) m_iopSMethodName.invoke (hmContext) : null);
    // parameter maps are turned into arrays for the SOAP call
    HashMap aParamValues = (m_iopAParamValues != null ? (HashMap) m_iopAParamValues.invoke (hmContext) : null);
	HashMap aParamNames = (m_iopAParamNames != null ? (HashMap) m_iopAParamNames.invoke (hmContext) : null);

    try{
	// The namespace argument is the fixed text "namespace" on every call.
	return SOAPClient.invokeSoap(sURL,"namespace",sMethodName,ScriptUtils.buildArrayFromHashMap(aParamValues),ScriptUtils.buildArrayFromHashMap(aParamNames));
    }catch(Exception e)
    { throw new AustinException (e); }
}
}
