package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.Configuration;

/**
 * Addresses of the pages of the web start.
 */
public class Tools {

    /**
     * The address of the page (a ResourceList PAGE_OBJ_ key, whose message is the page's file) on
     * web_host:web_port.
     */
    public static String getURL(AustinContext ctx, int nPageKey) {
        return "http://" + Configuration.getValue("web_host", "localhost") + ":"
                + Configuration.getValue("web_port", "7507") + "/" + ctx.getMessage(nPageKey).toString();
    }
}
