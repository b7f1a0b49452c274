package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.HashMap;

/**
 * A document of the document store by its directory and name, with its attributes
 * (DocAttrsEnum names): store writes it, load reads it back.
 */
public class DocBean implements INamed {

    private String _dir = "/";

    private String _name = "";

    private HashMap _attributes = new HashMap();

    public String getType() {
        return AvailableBeanTypes.TYPE_DOCUMENT;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setDir(String dir) {
        _dir = dir.endsWith("/") ? dir : dir + "/";
    }

    public String getPath() {
        return _dir + _name;
    }

    public String getAttribute(String sName, String sDefault) {
        String s = (String) _attributes.get(sName);
        return (null == s) ? sDefault : s;
    }

    public void setAttribute(String sName, String sValue) {
        _attributes.put(sName, sValue);
    }

    /**
     * Writes the content and the attributes to the document at the bean's path.
     */
    public IDoc store(AustinContext ctx, byte[] abContent) throws AustinException {
        if (_name.length() == 0) {
            throw new AustinException("The document has no name");
        }
        IDoc doc = ctx.getDocStoreMgr().store(getPath(), abContent, ctx.getSecurityContext().getDefaultObjectGroupId());
        doc.setAttributes(_attributes);
        return doc;
    }

    /**
     * Reads the attributes of the document at the bean's path.
     *
     * @throws AustinException when there is none
     */
    public void load(AustinContext ctx) throws AustinException {
        _attributes = new HashMap(ctx.getDocStoreMgr().get(getPath(), true).getAttributes());
    }
}
