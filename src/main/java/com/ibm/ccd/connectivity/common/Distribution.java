/*
 * Stores a company's output destinations and sends file content to them. createDistribution checks
 * the name and type, inserts the distribution row and then one attribute row for each remaining
 * parameter. getByName and getById both go through get, which reads the row within the context's
 * company and then fills the attribute map from its attribute rows. distribute reads the DIRECTORY
 * attribute. For the DOCSTORE type it writes into the document store; for any other type it opens
 * an FTP URL built from the server attributes and writes the bytes in binary mode.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DataSourceEnum;
import com.ibm.ccd.common.enum_.gen.LocModeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Where a company's outputs (reports, exports) go: a DOCSTORE distribution stores a file in the
 * document store directory DIRECTORY; an FTP distribution sends it to the server SERVER_ADDRESS
 * (SERVER_PORT, USERNAME, PASSWORD) into its DIRECTORY.
 */
public class Distribution {

    protected int m_nDistributionId;
    protected int m_nCompanyId;
    protected String m_sName;
    protected String m_sType;
    /**
     * Maps attribute name to value, both strings, and a value may be null; createDistribution
     * fills it from the leftover parameters and get fills it from the attribute rows.
     */
    protected HashMap m_hmAttributes = new HashMap();

    /**
     * Stores a new distribution of the context's company from the parameters: distribution_name,
     * type (a LocModeEnum name) and its attributes.
     *
     * @throws AustinException when the name is missing or taken, or the type unknown
     */
    public static Distribution createDistribution(AustinContext ctx, HashMap hmParameters) throws AustinException {
        Distribution dst = new Distribution();
        // Works on a copy, so the two removals leave the caller's map unchanged, and whatever
        // remains afterwards is taken as the attributes.
        HashMap hm = new HashMap(hmParameters);
        dst.m_sName = (String) hm.remove("distribution_name");
        dst.m_sType = (String) hm.remove("type");
        if (StringUtils.isEmpty(dst.m_sName)) {
            throw new AustinException("A distribution needs a name");
        }
        if (null == LocModeEnum.getEnumFromDbName(dst.m_sType)) {
            throw new AustinException("Invalid distribution type <" + dst.m_sType + ">");
        }
        // The lookup goes through get, which filters by the context's company id, so the same name
        // may still exist under another company.
        if (null != getByName(ctx, dst.m_sName)) {
            throw new AustinException("Distribution <" + dst.m_sName + "> exists already");
        }
        dst.m_nCompanyId = ctx.getCompanyId();
        // The id comes from the sequence before the insert, so the attribute rows below can refer
        // to it.
        dst.m_nDistributionId = GenSecDb.nextId(ctx, "seq_dst_id");
        GenSecDb.update(ctx, "INSERT INTO tctg_dst_distribution (dst_id, dst_company_id, dst_name, dst_type) VALUES (?, ?, ?, ?)",
                new Object[] { new Integer(dst.m_nDistributionId), new Integer(dst.m_nCompanyId), dst.m_sName, dst.m_sType });
        for (Iterator it = hm.keySet().iterator(); it.hasNext();) {
            Object oName = it.next();
            Object oValue = hm.get(oName);
            // Non-string values are kept as their String.valueOf text, so an Integer 21 is stored
            // as "21"; a null value stays null in both the map and the row.
            dst.m_hmAttributes.put(String.valueOf(oName), (null == oValue) ? null : String.valueOf(oValue));
            GenSecDb.update(ctx, "INSERT INTO tctg_dia_distribution_attribute (dia_distribution_id, dia_name, dia_value)"
                    + " VALUES (?, ?, ?)", new Object[] { new Integer(dst.m_nDistributionId), String.valueOf(oName),
                    dst.m_hmAttributes.get(String.valueOf(oName)) });
        }
        return dst;
    }

    /**
     * The context company's distribution of the name; null when there is none.
     */
    public static Distribution getByName(AustinContext ctx, String sName) throws AustinException {
        return get(ctx, "dst_name = ?", sName);
    }

    public static Distribution getById(AustinContext ctx, int nDistributionId) throws AustinException {
        return get(ctx, "dst_id = ?", new Integer(nDistributionId));
    }

    /**
     * sWhere is appended after the company filter and must hold exactly one placeholder, which is
     * bound to oParam; only the first matching row is used, and with none the attribute query is
     * skipped and null returned.
     */
    protected static Distribution get(AustinContext ctx, String sWhere, Object oParam) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT dst_id, dst_company_id, dst_name, dst_type FROM tctg_dst_distribution"
                + " WHERE dst_company_id = ? AND " + sWhere, new Object[] { new Integer(ctx.getCompanyId()), oParam },
                new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        Distribution dst = new Distribution();
                        dst.m_nDistributionId = rs.getInt(1);
                        dst.m_nCompanyId = rs.getInt(2);
                        dst.m_sName = rs.getString(3);
                        dst.m_sType = rs.getString(4);
                        return dst;
                    }
                });
        if (al.isEmpty()) {
            return null;
        }
        Distribution dst = (Distribution) al.get(0);
        ArrayList alAttrs = GenSecDb.select(ctx, "SELECT dia_name, dia_value FROM tctg_dia_distribution_attribute"
                + " WHERE dia_distribution_id = ?", new Object[] { new Integer(dst.m_nDistributionId) }, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        return new String[] { rs.getString(1), rs.getString(2) };
                    }
                });
        for (Iterator it = alAttrs.iterator(); it.hasNext();) {
            String[] as = (String[]) it.next();
            // A repeated attribute name keeps the value of the last row read.
            dst.m_hmAttributes.put(as[0], as[1]);
        }
        return dst;
    }

    /**
     * Sends the content as a file of the name to where the distribution goes; says where it went.
     */
    public String distribute(AustinContext ctx, String sFileName, byte[] abContent) throws AustinException {
        // A missing directory becomes empty, so a DOCSTORE file lands at "/" plus the file name
        // and an FTP file at the server root.
        String sDir = StringUtils.checkString(getAttribute(DataSourceEnum.DIRECTORY_ENUM.db), "");
        // Every type other than DOCSTORE is handled as FTP below.
        if (LocModeEnum.DOCSTORE_ENUM.db.equals(m_sType)) {
            // A single separator is ensured: directory "out" or "out/" with file "a.csv" both give
            // "out/a.csv".
            String sPath = (sDir.endsWith("/") ? sDir : sDir + "/") + sFileName;
            ctx.getDocStoreMgr().store(sPath, abContent, 0);
            return "Stored " + sPath;
        }
        String sAddress = getAttribute(DataSourceEnum.SERVER_ADDRESS_ENUM.db);
        if (StringUtils.isEmpty(sAddress)) {
            throw new AustinException("Distribution <" + m_sName + "> names no FTP server");
        }
        // Leading and trailing slashes are stripped so the URL has no doubled slash: "/exports/"
        // with file "a b.csv" gives a path ending "/exports/a%20b.csv", and the port is 21 when
        // the attribute is missing or not a number.
        String sRemoteDir = sDir.replaceAll("^/+|/+$", "");
        String sWhere = "ftp://" + sAddress + ":" + StringUtils.checkInt(getAttribute(DataSourceEnum.SERVER_PORT_ENUM.db), 21)
                + "/" + (sRemoteDir.isEmpty() ? "" : sRemoteDir + "/") + encode(sFileName);
        try {
            // The user and password go only into this URL, not into sWhere, so the returned text
            // and error messages carry neither; the user defaults to anonymous and the password to
            // empty, and both are encoded so ":" or "@" cannot break the authority part; ";type=i"
            // asks for a binary transfer.
            URL url = new URL(sWhere.replace("ftp://", "ftp://"
                    + encode(StringUtils.checkString(getAttribute(DataSourceEnum.USERNAME_ENUM.db), "anonymous")) + ":"
                    + encode(StringUtils.checkString(getAttribute(DataSourceEnum.PASSWORD_ENUM.db), "")) + "@") + ";type=i");
            URLConnection conn = url.openConnection();
            // The setting is in seconds, 30 when missing, and is turned into milliseconds.
            conn.setConnectTimeout(1000 * StringUtils.checkInt(Configuration.getValue("http_timeout_seconds"), 30));
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(abContent);
            }
            finally {
                // The stream is closed even when the write fails.
                out.close();
            }
            return "Sent " + sWhere;
        }
        catch (IOException e) {
            throw new AustinException("Could not send " + sWhere + ": " + e, e);
        }
    }

    static String encode(String s) {
        // URLEncoder does form encoding and turns spaces into "+"; replacing those with %20 gives
        // path-style encoding, so "a b.csv" becomes "a%20b.csv", while a literal "+" was already
        // turned into %2B and is not affected.
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public int getDistributionId() { return m_nDistributionId; }
    public String getName() { return m_sName; }
    public String getType() { return m_sType; }

    /**
     * Returns null for a name the distribution does not hold.
     */
    public String getAttribute(String sName) {
        return (String) m_hmAttributes.get(sName);
    }
}
