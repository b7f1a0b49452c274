package com.ibm.ccd.soap.providers;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.namespace.QName;

import org.apache.axis.ConfigurationException;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.server.AxisServer;

/**
 * The configuration of the Axis engine of the web start: Axis's own server configuration, and
 * for every web service saved deployed in the database (of the company soap_company) a service
 * of that name answered by DocumentTrigoScriptProvider. The database is asked at each request,
 * so saving a service deploys or undeploys it at once.
 */
public class DeployedWebServicesConfig extends FileProvider {

    public DeployedWebServicesConfig() {
        super(AxisServer.class.getResourceAsStream("server-config.wsdd"));
    }

    public SOAPService getService(QName qn) throws ConfigurationException {
        SOAPService service = getDeployment().getService(qn);
        if (null != service) {
            return service;
        }
        AustinContext ctx = null;
        try {
            ctx = AustinContext.getInitializedContext(Configuration.getValue("soap_company"),
                    Configuration.getValue("soap_user"));
            WebService wbs = WebService.getWebServiceByName(ctx, qn.getLocalPart());
            if (null == wbs || !wbs.isDeployed()) {
                throw new ConfigurationException("No web service [" + qn.getLocalPart() + "] is deployed");
            }
            service = new SOAPService(new DocumentTrigoScriptProvider());
            service.setName(wbs.getName());
            service.setStyle(Style.DOCUMENT);
            service.setUse(Use.LITERAL);
            return service;
        }
        catch (AustinException e) {
            throw new ConfigurationException(e);
        }
        finally {
            if (null != ctx) {
                ctx.getDBContext().cleanUp();
            }
        }
    }

    /**
     * Axis's services (AdminService, Version) and the deployed web services, as the servlet lists them.
     */
    public Iterator getDeployedServices() throws ConfigurationException {
        ArrayList al = new ArrayList();
        for (Iterator it = super.getDeployedServices(); it.hasNext();) {
            al.add(it.next());
        }
        AustinContext ctx = null;
        try {
            ctx = AustinContext.getInitializedContext(Configuration.getValue("soap_company"),
                    Configuration.getValue("soap_user"));
            String[] asNames = WebService.getDeployedNames(ctx);
            for (int i = 0; i < asNames.length; i++) {
                SOAPService service = getService(new QName(asNames[i]));
                service.getServiceDescription().setName(asNames[i]);
                al.add(service.getServiceDescription());
            }
        }
        catch (AustinException e) {
            throw new ConfigurationException(e);
        }
        finally {
            if (null != ctx) {
                ctx.getDBContext().cleanUp();
            }
        }
        return al.iterator();
    }
}
