package com.ibm.ccd.docstore.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.common.Doc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Archives of the document store.
 */
public class ArchiveUtils {

    /**
     * Stores each file of the zip document at sSrcPath as a document under the directory
     * sDstPath, at the path the entry has in the archive.
     * 
     * @throws AustinException when there is no such document or it is not a zip archive
     */
    public static void unzip(AustinContext ctx, String sSrcPath, String sDstPath) throws AustinException {
        Doc doc = (Doc) ctx.getDocStoreMgr().get(sSrcPath);
        String sDir = ctx.getDocStoreMgr().normalizePath(sDstPath);
        int nEntries = 0;
        try {
            ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(doc.getBytes()));
            ZipEntry ze;
            while (null != (ze = zis.getNextEntry())) {
                nEntries++;
                if (!ze.isDirectory()) {
                    ctx.getDocStoreMgr().store(sDir + "/" + ze.getName(), zis.readAllBytes(),
                            doc.getObjectGroupId());
                }
            }
        }
        catch (IOException e) {
            throw new AustinException("Could not unzip [" + doc.getPath() + "]", e);
        }
        if (nEntries == 0) {
            throw new AustinException("[" + doc.getPath() + "] is not a zip archive");
        }
    }
}
