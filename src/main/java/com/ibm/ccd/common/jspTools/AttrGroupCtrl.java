package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.AttrGroupHolder;

import java.util.LinkedHashMap;

/**
 * The attribute groups of a view as a page gives them: ids and permissions ('E' editable, 'V'
 * viewable) in two comma-separated lists.
 */
public class AttrGroupCtrl {

    /**
     * The groups by id (as text), in their order, each holding the permission of the same place
     * (its first letter); e.g. "3,7" and "E,VIEW" give 3 editable and 7 viewable.
     *
     * @throws AustinException when the lists differ in length or a permission is neither E nor V
     */
    public static LinkedHashMap buildAttrGroupHolderHashMap(String sCsvIds, String sCsvPermissions) throws AustinException {
        LinkedHashMap hm = new LinkedHashMap();
        if (null == sCsvIds || sCsvIds.trim().length() == 0) {
            return hm;
        }
        String[] asIds = sCsvIds.split(",");
        String[] asPermissions = (null == sCsvPermissions) ? new String[0] : sCsvPermissions.split(",");
        if (asIds.length != asPermissions.length) {
            throw new AustinException(asIds.length + " attribute groups for " + asPermissions.length + " permissions");
        }
        for (int i = 0; i < asIds.length; i++) {
            String sPermission = asPermissions[i].trim().toUpperCase();
            if (!sPermission.startsWith("E") && !sPermission.startsWith("V")) {
                throw new AustinException("[" + asPermissions[i] + "] is no permission of an attribute group (E... or V...)");
            }
            AttrGroupHolder holder = new AttrGroupHolder(Integer.parseInt(asIds[i].trim()));
            holder.setViewable(sPermission.charAt(0));
            hm.put(asIds[i].trim(), holder);
        }
        return hm;
    }
}
