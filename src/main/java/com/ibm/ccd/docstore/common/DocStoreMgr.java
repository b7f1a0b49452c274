package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The document store of the context's company: documents kept in the database by path
 * (TDOC_DOC_DOCUMENT), in the context's transaction. A path is made of names separated by "/";
 * "a/b", "/a/b" and "/a//b/" name the same document, and its directories are the paths it lies
 * under.
 */
public class DocStoreMgr {

    private static Logger logger = Logger.getLogger(DocStoreMgr.class.getName());

    protected static final String DOC_COLUMNS = "doc_document_id, doc_path, doc_object_group_id, doc_size, doc_modified";

    protected AustinContext m_ctx;

    public DocStoreMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * The path with one leading "/", no trailing or doubled "/"; "/" for the root.
     * 
     * @throws AustinException for a null or empty path
     */
    public static String normalizePath(String sPath) throws AustinException {
        if (null == sPath) {
            throw new AustinException("The document path is null");
        }
        if (sPath.length() == 0) {
            throw new AustinException("The document path is empty");
        }
        StringBuffer sb = new StringBuffer();
        String[] as = sPath.split("/");
        for (int i = 0; i < as.length; i++) {
            if (as[i].length() > 0) {
                sb.append('/').append(as[i]);
            }
        }
        return (sb.length() == 0) ? "/" : sb.toString();
    }

    /**
     * The path of a document: as normalizePath, and not the root.
     */
    protected static String docPath(String sPath) throws AustinException {
        String s = normalizePath(sPath);
        if (s.equals("/")) {
            throw new AustinException("The document path [" + sPath + "] names no document");
        }
        return s;
    }

    /**
     * The document at the path.
     * 
     * @throws AustinException when there is none
     */
    public IDoc get(String sPath) throws AustinException {
        return get(sPath, true);
    }

    /**
     * The document at the path; null when there is none and bFailIfMissing is false.
     */
    public IDoc get(String sPath, boolean bFailIfMissing) throws AustinException {
        String s = docPath(sPath);
        try {
            PreparedStatement ps = conn().prepareStatement("SELECT " + DOC_COLUMNS
                    + " FROM tdoc_doc_document WHERE doc_company_id = ? AND doc_path = ?");
            try {
                ps.setInt(1, m_ctx.getCompanyId());
                ps.setString(2, s);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    return new Doc(m_ctx, rs.getInt(1), rs.getString(2), rs.getInt(3), rs
                            .getLong(4), rs.getTimestamp(5));
                }
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the document [" + s + "]", e);
        }
        if (bFailIfMissing) {
            throw new AustinException("No document at [" + s + "]");
        }
        return null;
    }

    /**
     * The document at the path, made empty when there is none; an existing one is emptied of
     * its content and attributes when bReplace is true.
     */
    public IDoc create(String sPath, boolean bReplace) throws AustinException {
        IDoc doc = get(sPath, false);
        if (null == doc || bReplace) {
            doc = store(sPath, new byte[0], (null == doc) ? 0 : doc.getObjectGroupId());
        }
        return doc;
    }

    /**
     * Stores the bytes as the content of the document at the path, which is made when absent and
     * loses its attributes when present.
     */
    public Doc store(String sPath, byte[] abContent, int nObjectGroupId) throws AustinException {
        String s = docPath(sPath);
        Timestamp tsNow = new Timestamp(System.currentTimeMillis());
        try {
            Doc doc = (Doc) get(s, false);
            PreparedStatement ps;
            if (null == doc) {
                ResultSet rs = conn().createStatement().executeQuery(
                        "SELECT seq_doc_id.NEXTVAL FROM DUAL");
                rs.next();
                int nId = rs.getInt(1);
                rs.getStatement().close();
                ps = conn().prepareStatement("INSERT INTO tdoc_doc_document (doc_object_group_id, "
                        + "doc_size, doc_content, doc_modified, doc_created, doc_company_id, doc_path, "
                        + "doc_document_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
                ps.setTimestamp(5, tsNow);
                ps.setInt(6, m_ctx.getCompanyId());
                ps.setString(7, s);
                ps.setInt(8, nId);
                doc = new Doc(m_ctx, nId, s, nObjectGroupId, abContent.length, tsNow);
            }
            else {
                ps = conn().prepareStatement("UPDATE tdoc_doc_document SET doc_object_group_id = ?, "
                        + "doc_size = ?, doc_content = ?, doc_modified = ? WHERE doc_document_id = ?");
                ps.setInt(5, doc.getId());
                deleteAttributes(doc.getId());
                doc = new Doc(m_ctx, doc.getId(), s, nObjectGroupId, abContent.length, tsNow);
            }
            try {
                ps.setInt(1, nObjectGroupId);
                ps.setLong(2, abContent.length);
                ps.setBytes(3, abContent);
                ps.setTimestamp(4, tsNow);
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
            return doc;
        }
        catch (SQLException e) {
            throw new AustinException("Could not store the document [" + s + "]", e);
        }
    }

    /**
     * Copies the document, content and attributes, to the path and returns the copy.
     */
    public IDoc copy(IDoc doc, String sPath) throws AustinException {
        if (null == doc) {
            throw new AustinException("No document to copy to [" + sPath + "]");
        }
        String s = docPath(sPath);
        if (s.equals(doc.getPath())) {
            return doc;
        }
        Doc docCopy = store(s, ((Doc) doc).getBytes(), doc.getObjectGroupId());
        docCopy.setAttributes(doc.getAttributes());
        return docCopy;
    }

    /**
     * Moves the document to the path, replacing any document there, and returns it.
     */
    public IDoc move(IDoc doc, String sPath) throws AustinException {
        if (null == doc) {
            throw new AustinException("No document to move to [" + sPath + "]");
        }
        String s = docPath(sPath);
        if (!s.equals(doc.getPath())) {
            delete(s, false);
            update("UPDATE tdoc_doc_document SET doc_path = ?, doc_modified = ? WHERE doc_document_id = ?",
                    new Object[] { s, new Timestamp(System.currentTimeMillis()),
                            new Integer(((Doc) doc).getId()) });
        }
        return get(s);
    }

    /**
     * Deletes the document at the path.
     * 
     * @throws AustinException when there is none
     */
    public void delete(String sPath) throws AustinException {
        delete(sPath, true);
    }

    /**
     * Deletes the document at the path; a missing one fails only when bFailIfMissing is true.
     */
    public void delete(String sPath, boolean bFailIfMissing) throws AustinException {
        Doc doc = (Doc) get(sPath, bFailIfMissing);
        if (null != doc) {
            deleteAttributes(doc.getId());
            update("DELETE FROM tdoc_doc_document WHERE doc_document_id = ?",
                    new Object[] { new Integer(doc.getId()) });
        }
    }

    /**
     * Stores the file of this machine at the document path; a charset is kept as the document's
     * CHARSET attribute.
     */
    public IDoc upload(String sLocalPath, String sDocPath, String sCharset) throws AustinException {
        return upload(sLocalPath, sDocPath, sCharset, 0);
    }

    public IDoc upload(String sLocalPath, String sDocPath, String sCharset, int nObjectGroupId)
            throws AustinException {
        byte[] ab;
        try {
            ab = Files.readAllBytes(new File(sLocalPath).toPath());
        }
        catch (IOException e) {
            throw new AustinException("Could not read the file [" + sLocalPath + "]", e);
        }
        catch (NullPointerException e) {
            throw new AustinException("No file to upload to [" + sDocPath + "]");
        }
        IDoc doc = store(sDocPath, ab, nObjectGroupId);
        if (null != sCharset) {
            doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, sCharset);
        }
        logger.debug("uploaded " + sLocalPath + " to " + doc.getPath());
        return doc;
    }

    /**
     * The paths of the directories right under the directory; { null } when it has none.
     */
    public String[] getDirsInDir(String sPath) throws AustinException {
        return list(sPath, 1);
    }

    /**
     * The paths of the documents right under the directory.
     */
    public String[] getFilesInDir(String sPath) throws AustinException {
        return list(sPath, 0);
    }

    /**
     * The paths of all documents under the directory, at any depth.
     */
    public String[] getSubTree(String sPath) throws AustinException {
        return list(sPath, 2);
    }

    /**
     * nWhat: 0 documents right under the directory, 1 directories right under it, 2 all documents
     * under it; sorted by path.
     */
    protected String[] list(String sPath, int nWhat) throws AustinException {
        String sDir = normalizePath(sPath);
        String sPrefix = sDir.equals("/") ? "/" : sDir + "/";
        TreeSet ts = new TreeSet();
        try {
            PreparedStatement ps = conn().prepareStatement("SELECT doc_path FROM tdoc_doc_document"
                    + " WHERE doc_company_id = ? AND doc_path LIKE ? ESCAPE '\\'");
            try {
                ps.setInt(1, m_ctx.getCompanyId());
                ps.setString(2, sPrefix.replaceAll("([\\\\%_])", "\\\\$1") + "%");
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    String s = rs.getString(1);
                    int nSlash = s.indexOf('/', sPrefix.length());
                    if (nWhat == 2 || (nWhat == 0 && nSlash < 0)) {
                        ts.add(s);
                    }
                    else if (nWhat == 1 && nSlash >= 0) {
                        ts.add(s.substring(0, nSlash));
                    }
                }
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not list the directory [" + sDir + "]", e);
        }
        if (nWhat == 1 && ts.isEmpty()) {
            return new String[] { null };
        }
        return (String[]) ts.toArray(new String[ts.size()]);
    }

    protected void deleteAttributes(int nDocId) throws AustinException {
        update("DELETE FROM tdoc_dat_doc_attribute WHERE dat_document_id = ?",
                new Object[] { new Integer(nDocId) });
    }

    protected void update(String sSql, Object[] aoParams) throws AustinException {
        try {
            PreparedStatement ps = conn().prepareStatement(sSql);
            try {
                for (int i = 0; i < aoParams.length; i++) {
                    ps.setObject(i + 1, aoParams[i]);
                }
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not update the document store", e);
        }
    }

    protected Connection conn() throws AustinException {
        return m_ctx.getDBContext().getConnection();
    }
}
