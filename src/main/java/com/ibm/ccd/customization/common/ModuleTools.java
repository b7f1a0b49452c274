package com.ibm.ccd.customization.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The parameters of a user module: names to their values (String[] as a request has them, a
 * Collection, or one value).
 */
public class ModuleTools {

    /**
     * The parameters of the request.
     */
    public static HashMap getParams(HttpServletRequest req) {
        HashMap hm = new HashMap();
        for (Iterator it = req.getParameterMap().entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            hm.put(e.getKey(), ((String[]) e.getValue()).clone());
        }
        return hm;
    }

    /**
     * The values of the parameter (none when it is absent), empty ones left out.
     */
    public static ArrayList getParamValues(HashMap params, String sName) {
        Object o = (null == params) ? null : params.get(sName);
        Collection col = (o instanceof String[]) ? Arrays.asList((String[]) o) : (o instanceof Collection) ? (Collection) o
                : (null == o) ? new ArrayList() : Arrays.asList(new Object[] { o });
        ArrayList al = new ArrayList();
        for (Iterator it = col.iterator(); it.hasNext();) {
            Object v = it.next();
            if (null != v && v.toString().length() > 0) {
                al.add(v.toString());
            }
        }
        return al;
    }

    /**
     * The first value of the parameter, or sDefault when it has none.
     */
    public static String getParamVal(HashMap params, String sName, String sDefault) {
        ArrayList al = getParamValues(params, sName);
        return al.isEmpty() ? sDefault : ((String) al.get(0)).trim();
    }
}
