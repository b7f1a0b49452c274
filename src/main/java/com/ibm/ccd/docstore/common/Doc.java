/*
 * Represents one stored document by its id, path, object group, size and modification time. It
 * reads its content and attributes from the database on each call rather than holding them.
 * Content bytes come from the document table, and attributes are name/value rows in the attribute
 * table keyed by the document id. Text is decoded with the charset named by the CHARSET attribute
 * when the platform supports it, and with the server charset otherwise.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

/**
 * A document of the document store: a row of TDOC_DOC_DOCUMENT, its attributes rows of
 * TDOC_DAT_DOC_ATTRIBUTE. The content is read from the database when asked for.
 */
public class Doc implements IDoc {

    protected AustinContext m_ctx;

    /**
     * Key of the document row and of its attribute rows in every query.
     */
    protected int m_nId;

    protected String m_sPath;

    protected int m_nObjectGroupId;

    /**
     * Size as given to the constructor; getContentSize returns it without reading the content.
     */
    protected long m_lSize;

    protected Date m_dModified;

    /**
     * Protected, so documents are built by code of this package or by subclasses from values
     * already read.
     */
    protected Doc(AustinContext ctx, int nId, String sPath, int nObjectGroupId, long lSize,
            Date dModified) {
        m_ctx = ctx;
        m_nId = nId;
        m_sPath = sPath;
        m_nObjectGroupId = nObjectGroupId;
        m_lSize = lSize;
        m_dModified = dModified;
    }

    public int getId() {
        return m_nId;
    }

    public String getPath() {
        return m_sPath;
    }

    public int getObjectGroupId() {
        return m_nObjectGroupId;
    }

    public Date getLastModifiedTimeStamp() {
        return m_dModified;
    }

    public long getContentSize() {
        return m_lSize;
    }

    /**
     * The content's bytes.
     */
    public byte[] getBytes() throws AustinException {
        try {
            // Each call queries the database anew. A missing row is an error, while a row with
            // null content yields an empty array.
            PreparedStatement ps = conn().prepareStatement(
                    "SELECT doc_content FROM tdoc_doc_document WHERE doc_document_id = ?");
            try {
                ps.setInt(1, m_nId);
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    throw new AustinException("The document [" + m_sPath + "] no longer exists");
                }
                byte[] ab = rs.getBytes(1);
                return (null == ab) ? new byte[0] : ab;
            }
            finally {
                // Closing the statement in finally also covers the missing-row exception thrown
                // inside.
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the document [" + m_sPath + "]", e);
        }
    }

    /**
     * The CHARSET attribute when it names a charset of this Java, else the server's charset.
     */
    protected String getCharset() throws AustinException {
        // Reads all attributes to find this one.
        String s = getAttribute(DocAttrsEnum.CHARSET_ENUM.db);
        try {
            // Charset.isSupported throws IllegalArgumentException for a malformed name; that case,
            // like an unknown or absent name, falls back to Const.CHARSET_VALUE.
            if ((null != s) && Charset.isSupported(s)) {
                return s;
            }
        }
        catch (IllegalArgumentException e) {
        }
        return Const.CHARSET_VALUE;
    }

    public String getContent() throws AustinException {
        try {
            return new String(getBytes(), getCharset());
        }
        catch (IOException e) {
            throw new AustinException(e);
        }
    }

    public void getContent(Writer out) throws AustinException {
        try {
            // Writes the decoded text in one call; the writer is neither flushed nor closed here.
            out.write(getContent());
        }
        catch (IOException e) {
            throw new AustinException("Could not write the document [" + m_sPath + "]", e);
        }
    }

    public Reader getContentReader() throws AustinException {
        return getContentReader(false, null);
    }

    public Reader getContentReader(boolean bUseCharset, String sCharset) throws AustinException {
        // With bUseCharset, the caller's sCharset is used as given, bypassing the CHARSET
        // attribute and its fallback. An unknown name then fails as an IOException, reported as an
        // unknown charset.
        String sDecodeWith = bUseCharset ? sCharset : getCharset();
        try {
            return new InputStreamReader(new ByteArrayInputStream(getBytes()), sDecodeWith);
        }
        catch (IOException e) {
            throw new AustinException("Unknown charset [" + sDecodeWith + "]", e);
        }
    }

    public String getAttribute(String sName) throws AustinException {
        // Each lookup runs the full attribute query, and an absent name gives null.
        return (String) getAttributes().get(sName);
    }

    public HashMap getAttributes() throws AustinException {
        HashMap hm = new HashMap();
        try {
            PreparedStatement ps = conn().prepareStatement(
                    "SELECT dat_name, dat_value FROM tdoc_dat_doc_attribute WHERE dat_document_id = ?");
            try {
                ps.setInt(1, m_nId);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    // If a name appears in several rows, the last one read wins.
                    hm.put(rs.getString(1), rs.getString(2));
                }
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the attributes of [" + m_sPath + "]", e);
        }
        return hm;
    }

    public void setAttribute(String sName, String sValue) throws AustinException {
        // An empty or null name is refused before any statement runs.
        if (null == sName || sName.length() == 0) {
            throw new AustinException("An attribute of [" + m_sPath + "] needs a name");
        }
        try {
            // Setting replaces the old value: the row of the name is deleted first, so this method
            // leaves at most one row per name, and a null value just removes it.
            PreparedStatement ps = conn().prepareStatement(
                    "DELETE FROM tdoc_dat_doc_attribute WHERE dat_document_id = ? AND dat_name = ?");
            try {
                ps.setInt(1, m_nId);
                ps.setString(2, sName);
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
            if (null == sValue) {
                return;
            }
            ps = conn().prepareStatement(
                    "INSERT INTO tdoc_dat_doc_attribute (dat_document_id, dat_name, dat_value) VALUES (?, ?, ?)");
            try {
                ps.setInt(1, m_nId);
                ps.setString(2, sName);
                ps.setString(3, sValue);
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not set the attribute [" + sName + "] of ["
                    + m_sPath + "]", e);
        }
    }

    public void setAttributes(HashMap hmAttributes) throws AustinException {
        java.util.Iterator it = hmAttributes.entrySet().iterator();
        while (it.hasNext()) {
            java.util.Map.Entry e = (java.util.Map.Entry) it.next();
            // Values are stored as their toString text, and a null value deletes the attribute.
            // Each entry runs its own delete and insert, with no grouping into one unit here.
            setAttribute((String) e.getKey(), (null == e.getValue()) ? null : e.getValue().toString());
        }
    }

    public String toString() {
        // The path stands for the document in text, as it does in the error messages.
        return m_sPath;
    }

    protected Connection conn() throws AustinException {
        // Each query asks the context's database context for its connection.
        return m_ctx.getDBContext().getConnection();
    }
}
