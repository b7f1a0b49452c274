package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where the server keeps files on this machine: the companies' file directories, beneath TOP.
 */
public class FileUtils {

    /**
     * The directory named by the setting, beneath TOP when relative; made when absent.
     */
    protected static String getDirOfSetting(String sSetting, String sDefault) {
        File f = new File(Configuration.getValue(sSetting, sDefault));
        if (!f.isAbsolute()) {
            f = new File(System.getProperty("TOP", System.getProperty("user.dir")), f.getPath());
        }
        f.mkdirs();
        return f.getPath() + File.separator;
    }

    /**
     * The directory sSubdir of the company's files, ending in a separator, e.g.
     * TOP/public_html/suppliers/1/ctg_files/; made when absent.
     */
    public static String getDirOffSupplierBase(AustinContext ctx, int nCompanyId, String sSubdir) {
        File f = new File(getDirOfSetting("supplier_base_dir", "public_html/suppliers") + nCompanyId,
                sSubdir);
        f.mkdirs();
        return f.getPath() + File.separator;
    }

    /**
     * The name an uploaded file is kept under: the hex MD5 of its name, with the name's extension.
     */
    public static String getNameOfUploadedFileOnServerByMD5(String sFileName) {
        try {
            byte[] ab = MessageDigest.getInstance("MD5").digest(sFileName.getBytes("UTF-8"));
            String sHex = String.format("%032x", new BigInteger(1, ab));
            int nDot = sFileName.lastIndexOf('.');
            return (nDot > sFileName.replace('\\', '/').lastIndexOf('/')) ? sHex + sFileName.substring(nDot) : sHex;
        }
        catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
