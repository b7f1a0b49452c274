package com.ibm.ccd.common.appsvr;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.screen.UploadServlet;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.connectivity.common.FileDownloader;
import com.ibm.ccd.connectivity.common.MsgQueueServlet;
import com.ibm.ccd.scheduler.common.Scheduler;
import com.ibm.ccd.soap.providers.DeployedWebServicesConfig;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.activemq.broker.BrokerService;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The web start: an embedded servlet container (Jetty) on web_host:web_port serving what the
 * server offers a browser or a SOAP client, the embedded JMS broker at jms_broker_url, and the job
 * scheduler.
 * Each browser session acts as the user web_user of the company web_company (session attribute
 * "ctx"). Mount further servlets in mount(). The workflow engine runs in the background.
 */
public class AppServer {

    protected static Logger logger = Logger.getLogger(AppServer.class.getName());

    /**
     * Serves on the port of the setting web_port (or the first argument), until stopped.
     */
    public static void main(String[] args) throws Exception {
        int nPort = Integer.parseInt((args.length > 0) ? args[0] : Configuration.getValue("web_port", "7507"));
        BrokerService broker = startBroker();
        Scheduler.start();
        // the workflow engine, processing in the background the events the server's users post
        com.ibm.ccd.workflow.common.WorkflowEngine.startInServer();
        Server server = start(nPort);
        logger.info("Serving on " + server.getURI() + ", JMS broker at " + Configuration.getValue("jms_broker_url"));
        server.join();
        broker.stop();
    }

    /**
     * Starts the container on web_host and the port (0 takes a free one), which the addresses of
     * Tools then name.
     */
    public static Server start(int nPort) throws Exception {
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(Configuration.getValue("web_host", "localhost"));
        connector.setPort(nPort);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        mount(context);
        server.setHandler(context);
        server.start();
        Tools.m_sServedPort = String.valueOf(connector.getLocalPort());
        return server;
    }

    /**
     * What the server offers: web services (Axis, with the services deployed in the database) at
     * /services/NAME, inbound messages of queues at /queues/QUEUE, the company's catalog files at
     * /download?file_name=NAME, feed files uploaded into the document store at /upload, and the
     * pages of WebPages.
     */
    protected static void mount(ServletContextHandler context) {
        context.getSessionHandler().addEventListener(new SessionContexts());
        // the Axis servlet takes the engine stored under "AxisEngine" that bears its name
        AxisServer axis = new AxisServer(new DeployedWebServicesConfig());
        axis.setName("AxisServlet");
        context.setAttribute("AxisEngine", axis);
        context.addServlet(new ServletHolder(axis.getName(), AxisServlet.class), "/services/*");
        ServletHolder queues = new ServletHolder(MsgQueueServlet.class);
        queues.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        context.addServlet(queues, "/queues/*");
        context.addServlet(FileDownloader.class, "/download");
        ServletHolder upload = new ServletHolder(UploadServlet.class);
        upload.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        context.addServlet(upload, "/upload");
        WebPages.mount(context);
    }

    /**
     * The JMS broker (ActiveMQ, not persistent) named localhost, so that vm://localhost in this
     * process reaches it too, listening at jms_broker_url.
     */
    public static BrokerService startBroker() throws Exception {
        BrokerService broker = new BrokerService();
        broker.setBrokerName("localhost");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector(Configuration.getValue("jms_broker_url"));
        broker.start();
        return broker;
    }

    /**
     * Gives each new session the context of web_user of web_company, and frees its database
     * connection when the session ends.
     */
    static class SessionContexts implements HttpSessionListener {

        public void sessionCreated(HttpSessionEvent se) {
            try {
                AustinContext ctx = AustinContext.getInitializedContext(Configuration.getValue("web_company"),
                        Configuration.getValue("web_user"));
                // the session's requests take a connection when they need one
                ctx.getDBContext().cleanUp();
                se.getSession().setAttribute("ctx", ctx);
            }
            catch (AustinException e) {
                logger.error("No context for the session: check web_company and web_user", e);
            }
        }

        public void sessionDestroyed(HttpSessionEvent se) {
            AustinContext ctx = (AustinContext) se.getSession().getAttribute("ctx");
            if (null != ctx) {
                ctx.getDBContext().cleanUp();
            }
        }
    }
}
