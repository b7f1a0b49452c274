/*
 * Handles POST only. It takes the context the session holds under "ctx", passes the request to
 * UploadHandler, and writes the stored document's path back as UTF-8 plain text. Failures become
 * status codes: a missing context gives 403, a false result from the handler gives 500, and an
 * AustinException gives 400.
 */
package com.ibm.ccd.common.screen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Takes a file posted as multipart/form-data (fields feed_id and file_spec_id optional) into the
 * document store through UploadHandler, as the session's user; answers with the document's path.
 */
public class UploadServlet extends HttpServlet {

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // getSession() makes a session when there is none, so a request without one reaches the
        // null check and gets 403.
        AustinContext ctx = (AustinContext) request.getSession().getAttribute("ctx");
        response.setContentType("text/plain; charset=UTF-8");
        if (null == ctx) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "No context for the session");
            return;
        }
        UploadHandler handler = new UploadHandler(ctx);
        try {
            // docStorePath is read only after processRequest returns true.
            if (handler.processRequest(request)) {
                response.getWriter().println(handler.docStorePath);
                return;
            }
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Could not store " + handler.getDisplayFileName());
        }
        catch (AustinException e) {
            // The exception's message is sent to the client as the error text.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
        }
    }
}
