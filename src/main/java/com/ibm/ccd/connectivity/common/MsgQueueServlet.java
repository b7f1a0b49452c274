package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * Takes inbound messages over HTTP: a POST to /queues/QUEUE (of the company web_company) is a
 * message of that queue; in a multipart POST the first part is the message and the others its
 * attachments. The parameter inResponseTo names the message it answers. The reply is the queue's
 * sync script output, or "queued in QUEUE" when the queue has no script.
 */
public class MsgQueueServlet extends HttpServlet {

    protected static Logger logger = Logger.getLogger(MsgQueueServlet.class.getName());

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String sQueue = StringUtils.checkString(req.getPathInfo(), "/").substring(1);
        AustinContext ctx = null;
        try {
            ctx = AustinContext.getInitializedContext(Configuration.getValue("web_company"),
                    Configuration.getValue("web_user"));
            QueueManager mgr = new QueueManager(ctx);
            MsgQueue queue = (MsgQueue) mgr.getMsgQueueByName(sQueue);
            if (null == queue) {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No queue [" + sQueue + "]");
                return;
            }
            byte[] abContent;
            ArrayList alAttachments = new ArrayList();
            if (StringUtils.checkString(req.getContentType(), "").startsWith("multipart/")) {
                Iterator it = req.getParts().iterator();
                abContent = ((Part) it.next()).getInputStream().readAllBytes();
                while (it.hasNext()) {
                    alAttachments.add(((Part) it.next()).getInputStream().readAllBytes());
                }
            }
            else {
                abContent = req.getInputStream().readAllBytes();
            }
            ctx.getDBContext().useTransaction();
            String sResponse = mgr.queueInboundMessage(queue, abContent,
                    (byte[][]) alAttachments.toArray(new byte[alAttachments.size()][]),
                    StringUtils.checkInt(req.getParameter("inResponseTo"), -1));
            ctx.getDBContext().commit();
            resp.setContentType("text/plain; charset=UTF-8");
            resp.getWriter().write((null != sResponse) ? sResponse : "queued in " + queue.getName());
        }
        catch (Exception e) {
            logger.error("Inbound message of [" + sQueue + "] refused", e);
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
        }
        finally {
            if (null != ctx) {
                ctx.getDBContext().cleanUp();
            }
        }
    }
}
