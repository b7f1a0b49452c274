package com.ibm.ccd.docstore.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;

/**
 * A document of the document store: its path, its content and its attributes (name, value
 * pairs such as the charset it is read with).
 */
public interface IDoc {

    public String getPath();

    public int getObjectGroupId();

    public Date getLastModifiedTimeStamp();

    /**
     * The bytes of the content.
     */
    public long getContentSize();

    /**
     * The content as text, decoded with the document's charset.
     */
    public String getContent() throws AustinException;

    public void getContent(Writer out) throws AustinException;

    public Reader getContentReader() throws AustinException;

    /**
     * A reader decoding with sCharset when bUseCharset is true, else with the document's charset.
     */
    public Reader getContentReader(boolean bUseCharset, String sCharset) throws AustinException;

    /**
     * The value of the attribute, or null when the document does not have it.
     */
    public String getAttribute(String sName) throws AustinException;

    public HashMap getAttributes() throws AustinException;

    /**
     * Sets the attribute; a null value removes it.
     */
    public void setAttribute(String sName, String sValue) throws AustinException;

    /**
     * Sets each attribute of the map, as setAttribute does.
     */
    public void setAttributes(HashMap hmAttributes) throws AustinException;
}
