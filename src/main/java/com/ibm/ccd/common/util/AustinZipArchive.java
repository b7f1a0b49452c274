package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive being written: entries are added to it, and closing it stores it in the document
 * store as TMP_FILES_DIR + its file name.
 */
public class AustinZipArchive {

    public static final String TMP_FILES_DIR = DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str + "tmp_files/";

    protected String m_sArchiveFileName;

    protected ByteArrayOutputStream m_baos = new ByteArrayOutputStream();

    protected ZipOutputStream m_zos = new ZipOutputStream(m_baos);

    public AustinZipArchive(String sArchiveFileName) throws AustinException {
        if (null == sArchiveFileName || sArchiveFileName.length() == 0) {
            throw new AustinException("A zip archive needs a file name");
        }
        m_sArchiveFileName = sArchiveFileName;
    }

    public String getArchiveFileName() {
        return m_sArchiveFileName;
    }

    public void addEntry(String sEntryName, String sContent) throws AustinException {
        try {
            addEntry(sEntryName, sContent.getBytes(Const.CHARSET_VALUE));
        }
        catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /**
     * Adds the document's content as an entry named by its path less the leading "/".
     */
    public void addDoc(IDoc doc) throws AustinException {
        addEntry(doc.getPath().substring(1), ((Doc) doc).getBytes());
    }

    protected void addEntry(String sEntryName, byte[] ab) throws AustinException {
        try {
            m_zos.putNextEntry(new ZipEntry(sEntryName));
            m_zos.write(ab);
            m_zos.closeEntry();
        }
        catch (IOException e) {
            throw new AustinException("Could not add [" + sEntryName + "] to [" + m_sArchiveFileName + "]", e);
        }
    }

    /**
     * Finishes the archive and stores it in the document store.
     */
    public void closeArchive(AustinContext ctx) throws AustinException {
        try {
            m_zos.close();
        }
        catch (IOException e) {
            throw new AustinException("Could not close [" + m_sArchiveFileName + "]", e);
        }
        ctx.getDocStoreMgr().store(TMP_FILES_DIR + m_sArchiveFileName, m_baos.toByteArray(), 0);
    }
}
