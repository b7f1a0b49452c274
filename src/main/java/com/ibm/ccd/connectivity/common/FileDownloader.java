/*
 * Servlet that streams a file from the session company's catalog directory back to the browser.
 * The stored file is found through the MD5-based server name derived from the requested file_name.
 * It is sent in bufferSize chunks as a download, and 404 or 500 is set if reading fails before the
 * response is committed.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet facilitates file downloading between the client and the server.
 */
public class FileDownloader extends HttpServlet {

    static public int bufferSize = 1024;

    public void service(HttpServletRequest req, HttpServletResponse resp) {
        FuzaoRequest request = new FuzaoRequest(req);
        // need file_name
        String requestedFile = request.getParameter("file_name");
        String subdir = DirectoriesEnum.CATALOG_DIR_ENUM.str;
        // The context comes from the session attribute ctx. The next line dereferences it outside
        // the try block, so a session without it makes service throw.
        AustinContext ctx = (AustinContext) request.getSession().getAttribute("ctx");
        String realFile = FileUtils.getDirOffSupplierBase(ctx, ctx.getSecurityContext().getCompanyId(), subdir)
                + FileUtils.getNameOfUploadedFileOnServerByMD5(requestedFile);
        File file = new File(realFile);
        try (FileInputStream fileinputstream = new FileInputStream(file)) {
            long i = 0;
            byte[] buf = new byte[bufferSize];
            resp.setContentType("application/x-msdownload");
            // The requested name, not the server-side name, is URL-encoded into the header as the
            // name the browser sees.
            resp.setHeader("Content-Disposition", "inline; filename=" + URLEncoder.encode(requestedFile, "UTF8"));
            // Counts bytes read until the file length is reached; for example, a 2500-byte file
            // goes out as reads of 1024, 1024 and 452.
            while (i < file.length()) {
                int j = fileinputstream.read(buf, 0, bufferSize);
                i += j;
                resp.getOutputStream().write(buf, 0, j);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Status can only change before any bytes are committed; after that the error is only
            // printed.
            if (!resp.isCommitted()) {
                resp.reset();
                resp.setStatus(e instanceof java.io.FileNotFoundException
                        ? HttpServletResponse.SC_NOT_FOUND : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }
}
