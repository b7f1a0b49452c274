package com.ibm.ccd.soap.test;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

/**
 * A SOAP client of RPC-style services (Axis): calls a method of a namespace at a URL and gives
 * back the return value of the response, as text.
 */
public class SOAPClient {

    /**
     * Calls the method with the values as its parameters, named after aoNames (arg0, arg1 ...
     * where the names run out) and typed after their classes: Integer as xsd:int, Double as
     * xsd:double, Boolean as xsd:boolean, anything else as its text in xsd:string.
     */
    public static Object invokeSoap(String sUrl, String sNamespace, String sMethod, Object[] aoValues,
            Object[] aoNames) throws Exception {
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(new URL(sUrl));
        call.setOperationName(new QName(sNamespace, sMethod));
        Object[] aoArgs = new Object[aoValues.length];
        for (int i = 0; i < aoValues.length; i++) {
            String sName = (i < aoNames.length && null != aoNames[i]) ? aoNames[i].toString() : "arg" + i;
            QName type = XMLType.XSD_STRING;
            aoArgs[i] = aoValues[i];
            if (aoValues[i] instanceof Integer) {
                type = XMLType.XSD_INT;
            }
            else if (aoValues[i] instanceof Double) {
                type = XMLType.XSD_DOUBLE;
            }
            else if (aoValues[i] instanceof Boolean) {
                type = XMLType.XSD_BOOLEAN;
            }
            else if (null != aoValues[i]) {
                aoArgs[i] = aoValues[i].toString();
            }
            call.addParameter(sName, type, ParameterMode.IN);
        }
        call.setReturnType(XMLType.XSD_STRING);
        return call.invoke(aoArgs);
    }
}
