/*
 * Holds a company's web service definition in memory and reads and writes it and its transactions
 * through plain JDBC on twbs_wbs_web_service and twbs_wbt_web_service_txn, with every statement
 * filtered by the context's company id. A service is built with createWebService or read by query,
 * changed through its validating setters, and persisted with save, which inserts while the id is
 * still -1 and updates afterwards. Transactions are recorded by storeTransaction under an id from
 * nextTransactionId; their message bodies go to the document store and only the paths go to the
 * table. Sequence values come from nextVal, and the writes without a result go through update.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A web service of a company: a WSDL document and an implementation script, both in the document
 * store. Once saved deployed, the SOAP provider answers it at getUrl() by running the script. Kept
 * in twbs_wbs_web_service; the requests it answered are its transactions, kept in
 * twbs_wbt_web_service_txn with their request and response documents.
 */
public class WebService {

    protected static Logger logger = Logger.getLogger(WebService.class.getName());

    public static final String PROTOCOL_SOAP_HTTP = "SOAP_HTTP";

    /**
     * setStyle accepts only these two entries, checked by index 0 and 1, so a third style here is
     * refused until setStyle checks it too.
     */
    public static final String[] STYLES = { "RPC_ENCODED", "DOCUMENT_LITERAL" };

    /**
     * The order of these columns is the order query reads them back by position (1 is the id, 10
     * the deployed flag), so a change here must be matched there.
     */
    protected static final String COLUMNS = "wbs_id, wbs_name, wbs_desc, wbs_wsdl_doc_path, wbs_protocol, "
            + "wbs_style, wbs_impl_script_path, wbs_store_incoming, wbs_store_outgoing, wbs_deployed";

    protected AustinContext m_ctx;

    /**
     * -1 marks a service not saved, or deleted; save inserts while it is negative and updates once
     * it holds a sequence value.
     */
    protected int m_nId = -1;

    protected String m_sName;

    protected String m_sDesc;

    protected String m_sWsdlDocPath;

    protected String m_sProtocol;

    protected String m_sStyle;

    protected String m_sImplScriptPath;

    protected boolean m_bStoreIncoming;

    protected boolean m_bStoreOutgoing;

    protected boolean m_bDeployed;

    protected WebService(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * A new web service, not saved yet. A null flag counts as false.
     *
     * @throws AustinException for an empty or taken name, or an unknown protocol or style
     */
    public static WebService createWebService(AustinContext ctx, String sName, String sDesc,
            String sWsdlDocPath, String sProtocol, String sStyle, String sImplScriptPath,
            Boolean bStoreIncoming, Boolean bStoreOutgoing, Boolean bDeployed) throws AustinException {
        // setName runs first so that an empty or badly formed name fails before the name lookup
        // reaches the database.
        WebService wbs = new WebService(ctx);
        wbs.setName(sName);
        // This only checks against services saved at this moment; save checks the name again
        // because another service may take it before this one is saved.
        if (null != getWebServiceByName(ctx, sName)) {
            throw new AustinException("A web service named [" + sName + "] exists already");
        }
        wbs.setDesc(sDesc);
        wbs.setWsdlDocPath(sWsdlDocPath);
        wbs.setProtocol(sProtocol);
        wbs.setStyle(sStyle);
        wbs.setImplScriptPath(sImplScriptPath);
        wbs.setStoreIncoming(bStoreIncoming);
        wbs.setStoreOutgoing(bStoreOutgoing);
        wbs.setDeployed(bDeployed);
        return wbs;
    }

    /**
     * The saved web service of the context's company with the name; null when there is none.
     */
    public static WebService getWebServiceByName(AustinContext ctx, String sName) throws AustinException {
        // Relies on the company filter in query, so the same name under another company is not
        // found.
        ArrayList al = query(ctx, " AND wbs_name = ?", sName);
        return al.isEmpty() ? null : (WebService) al.get(0);
    }

    /**
     * The names of the company's deployed web services.
     */
    public static String[] getDeployedNames(AustinContext ctx) throws AustinException {
        // The deployed flag is stored as "Y", so this selects only services saved deployed.
        ArrayList al = query(ctx, " AND wbs_deployed = ?", "Y");
        String[] as = new String[al.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = ((WebService) al.get(i)).getName();
        }
        return as;
    }

    /**
     * sWhere must hold exactly one placeholder, since sValue is always bound as the second
     * parameter after the company id. Rows come ordered by name, so getWebServiceByName takes the
     * first match.
     */
    protected static ArrayList query(AustinContext ctx, String sWhere, String sValue) throws AustinException {
        ArrayList al = new ArrayList();
        try {
            PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement("SELECT "
                    + COLUMNS + " FROM twbs_wbs_web_service WHERE wbs_company_id = ?" + sWhere
                    + " ORDER BY wbs_name");
            try {
                ps.setInt(1, ctx.getCompanyId());
                ps.setString(2, sValue);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    WebService wbs = new WebService(ctx);
                    wbs.m_nId = rs.getInt(1);
                    wbs.m_sName = rs.getString(2);
                    wbs.m_sDesc = rs.getString(3);
                    wbs.m_sWsdlDocPath = rs.getString(4);
                    wbs.m_sProtocol = rs.getString(5);
                    wbs.m_sStyle = rs.getString(6);
                    wbs.m_sImplScriptPath = rs.getString(7);
                    // Flags are kept as "Y" or "N"; any other stored value, null included, reads
                    // as false.
                    wbs.m_bStoreIncoming = "Y".equals(rs.getString(8));
                    wbs.m_bStoreOutgoing = "Y".equals(rs.getString(9));
                    wbs.m_bDeployed = "Y".equals(rs.getString(10));
                    al.add(wbs);
                }
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the web services", e);
        }
        return al;
    }

    public String getName() {
        return m_sName;
    }

    /**
     * @throws AustinException for an empty name or one with characters names may not hold
     */
    public void setName(String sName) throws AustinException {
        // The name becomes part of document store paths and the service URL, so it must be
        // non-empty and pass the character check.
        if (StringUtils.isEmpty(sName) || !StringUtils.checkValidChars(sName)) {
            throw new AustinException("Invalid web service name [" + sName + "]");
        }
        m_sName = sName;
    }

    public String getDesc() {
        return m_sDesc;
    }

    public void setDesc(String sDesc) {
        m_sDesc = sDesc;
    }

    public String getWsdlDocPath() {
        return m_sWsdlDocPath;
    }

    public void setWsdlDocPath(String sWsdlDocPath) {
        m_sWsdlDocPath = sWsdlDocPath;
    }

    public String getProtocol() {
        return m_sProtocol;
    }

    /**
     * @throws AustinException for a protocol other than SOAP_HTTP, the one the server answers
     */
    public void setProtocol(String sProtocol) throws AustinException {
        // Comparing with the constant first means a null protocol is refused rather than throwing
        // a NullPointerException.
        if (!PROTOCOL_SOAP_HTTP.equals(sProtocol)) {
            throw new AustinException("Unknown web service protocol [" + sProtocol + "], expected "
                    + PROTOCOL_SOAP_HTTP);
        }
        m_sProtocol = sProtocol;
    }

    public String getStyle() {
        return m_sStyle;
    }

    /**
     * @throws AustinException for a style other than RPC_ENCODED and DOCUMENT_LITERAL
     */
    public void setStyle(String sStyle) throws AustinException {
        if (!STYLES[0].equals(sStyle) && !STYLES[1].equals(sStyle)) {
            throw new AustinException("Unknown web service style [" + sStyle + "]");
        }
        m_sStyle = sStyle;
    }

    public String getImplScriptPath() {
        return m_sImplScriptPath;
    }

    public void setImplScriptPath(String sImplScriptPath) {
        m_sImplScriptPath = sImplScriptPath;
    }

    public boolean getStoreIncoming() {
        return m_bStoreIncoming;
    }

    public void setStoreIncoming(Boolean bStoreIncoming) {
        // Boolean.TRUE.equals turns both null and false into false, so no null check is needed
        // here or in the other two flag setters.
        m_bStoreIncoming = Boolean.TRUE.equals(bStoreIncoming);
    }

    public boolean getStoreOutgoing() {
        return m_bStoreOutgoing;
    }

    public void setStoreOutgoing(Boolean bStoreOutgoing) {
        m_bStoreOutgoing = Boolean.TRUE.equals(bStoreOutgoing);
    }

    public boolean isDeployed() {
        return m_bDeployed;
    }

    public void setDeployed(Boolean bDeployed) {
        m_bDeployed = Boolean.TRUE.equals(bDeployed);
    }

    /**
     * Where the web start answers the service (on the port it serves).
     */
    public String getUrl() {
        // For a service named "Prices" this is the server's base URL followed by
        // "/services/Prices"; the name is used as it stands.
        return Tools.getBaseURL() + "/services/" + m_sName;
    }

    public String getWsdlUrl() {
        // Appends "?wsdl" to the service URL, the query by which the WSDL is asked for.
        return getUrl() + "?wsdl";
    }

    /**
     * Inserts or updates the service.
     *
     * @throws AustinException when another service has its name, or when a document it names is
     *             missing; a deployed service needs both its WSDL and its script
     */
    public void save() throws AustinException {
        WebService other = getWebServiceByName(m_ctx, m_sName);
        if (null != other && other.m_nId != m_nId) {
            throw new AustinException("A web service named [" + m_sName + "] exists already");
        }
        checkDoc("WSDL", m_sWsdlDocPath);
        checkDoc("implementation script", m_sImplScriptPath);
        // Decided before the try so that the catch below can undo the id taken for a failed
        // insert.
        boolean bInsert = (m_nId < 0);
        try {
            Connection conn = m_ctx.getDBContext().getConnection();
            if (bInsert) {
                // The id is set on the object before the row exists; if the insert fails with an
                // SQL error it goes back to -1 so the next save tries an insert again.
                m_nId = nextVal(m_ctx, "seq_wbs_id");
            }
            // Both statements take the same eleven parameters in the same order, ending with
            // company id and service id, so one set of bindings below serves the insert and the
            // update.
            PreparedStatement ps = conn.prepareStatement(bInsert
                    ? "INSERT INTO twbs_wbs_web_service (wbs_name, wbs_desc, wbs_wsdl_doc_path, wbs_protocol, "
                            + "wbs_style, wbs_impl_script_path, wbs_store_incoming, wbs_store_outgoing, "
                            + "wbs_deployed, wbs_company_id, wbs_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                    : "UPDATE twbs_wbs_web_service SET wbs_name = ?, wbs_desc = ?, wbs_wsdl_doc_path = ?, "
                            + "wbs_protocol = ?, wbs_style = ?, wbs_impl_script_path = ?, wbs_store_incoming = ?, "
                            + "wbs_store_outgoing = ?, wbs_deployed = ? WHERE wbs_company_id = ? AND wbs_id = ?");
            try {
                ps.setString(1, m_sName);
                ps.setString(2, m_sDesc);
                ps.setString(3, m_sWsdlDocPath);
                ps.setString(4, m_sProtocol);
                ps.setString(5, m_sStyle);
                ps.setString(6, m_sImplScriptPath);
                ps.setString(7, m_bStoreIncoming ? "Y" : "N");
                ps.setString(8, m_bStoreOutgoing ? "Y" : "N");
                ps.setString(9, m_bDeployed ? "Y" : "N");
                ps.setInt(10, m_ctx.getCompanyId());
                ps.setInt(11, m_nId);
                // For an update, zero rows means no row with this id exists for the company any
                // more.
                if (ps.executeUpdate() != 1) {
                    throw new AustinException("The web service [" + m_sName + "] was deleted meanwhile");
                }
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            if (bInsert) {
                m_nId = -1;
            }
            throw new AustinException("Could not save the web service [" + m_sName + "]", e);
        }
    }

    /**
     * An empty path is accepted only while the service is not deployed; a path that is given must
     * name an existing document whether deployed or not. Because it reads m_bDeployed, setDeployed
     * has to come before save for the check to apply.
     */
    protected void checkDoc(String sWhat, String sPath) throws AustinException {
        if (StringUtils.isEmpty(sPath)) {
            if (m_bDeployed) {
                throw new AustinException("The deployed web service [" + m_sName + "] has no " + sWhat);
            }
        }
        else if (null == m_ctx.getDocStoreMgr().get(sPath, false)) {
            throw new AustinException("The " + sWhat + " of the web service [" + m_sName
                    + "] is missing: no document at [" + sPath + "]");
        }
    }

    /**
     * Deletes the service and its transactions; their documents stay in the document store.
     *
     * @throws AustinException for a service never saved
     */
    public void delete() throws AustinException {
        if (m_nId < 0) {
            throw new AustinException("The web service [" + m_sName + "] is not saved");
        }
        // The transaction rows are removed before the service row so that none is left pointing at
        // a service id that no longer exists.
        update(m_ctx, "DELETE FROM twbs_wbt_web_service_txn WHERE wbt_company_id = ? AND wbt_wbs_id = ?",
                new Object[] { new Integer(m_ctx.getCompanyId()), new Integer(m_nId) });
        update(m_ctx, "DELETE FROM twbs_wbs_web_service WHERE wbs_company_id = ? AND wbs_id = ?",
                new Object[] { new Integer(m_ctx.getCompanyId()), new Integer(m_nId) });
        // Back at -1, a later save of this object inserts it as a new service with a new id.
        m_nId = -1;
    }

    /**
     * A new transaction id (web service transactions share one sequence with the asynchronous
     * requests' ids).
     */
    public static int nextTransactionId(AustinContext ctx) throws AustinException {
        // Uses its own sequence, apart from the service ids taken from seq_wbs_id.
        return nextVal(ctx, "seq_wbs_txn_id");
    }

    /**
     * Records the transaction (a new one or a later state of one): its operation and status, with
     * the request when the service stores incoming messages and the response when it stores
     * outgoing ones, or always for an asynchronous request, whose response is kept nowhere else.
     */
    public void storeTransaction(int nTxnId, String sOperation, String sStatus, String sRequest,
            String sResponse, boolean bAlwaysStoreResponse) throws AustinException {
        // Each transaction gets its own folder, e.g. service "Prices" and transaction 42 give
        // /webservices/Prices/42/request.xml and /webservices/Prices/42/response.xml.
        String sDir = "/webservices/" + m_sName + "/" + nTxnId + "/";
        String sRequestPath = null;
        String sResponsePath = null;
        // A path stays null when the message is not given or not stored, and a null path leaves
        // the column as it was.
        if (m_bStoreIncoming && null != sRequest) {
            sRequestPath = storeDoc(sDir + "request.xml", sRequest);
        }
        if ((m_bStoreOutgoing || bAlwaysStoreResponse) && null != sResponse) {
            sResponsePath = storeDoc(sDir + "response.xml", sResponse);
        }
        Object[] ao = { sOperation, sStatus, sRequestPath, sResponsePath,
                new Integer(m_ctx.getCompanyId()), new Integer(nTxnId) };
        // Works as an upsert: update first, insert only if no row matched. NVL keeps an earlier
        // path when this call has none, so a first call that stores the request and a later one
        // that brings only the response leave both paths set.
        int n = update(m_ctx, "UPDATE twbs_wbt_web_service_txn SET wbt_operation = ?, wbt_status = ?, "
                + "wbt_request_doc_path = NVL(?, wbt_request_doc_path), "
                + "wbt_response_doc_path = NVL(?, wbt_response_doc_path) "
                + "WHERE wbt_company_id = ? AND wbt_txn_id = ?", ao);
        // The insert reuses the same six values and adds the service id and a creation time, which
        // the update never touches.
        if (n == 0) {
            update(m_ctx, "INSERT INTO twbs_wbt_web_service_txn (wbt_operation, wbt_status, "
                    + "wbt_request_doc_path, wbt_response_doc_path, wbt_company_id, wbt_txn_id, wbt_wbs_id, "
                    + "wbt_created) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { ao[0], ao[1], ao[2],
                    ao[3], ao[4], ao[5], new Integer(m_nId), new Timestamp(System.currentTimeMillis()) });
        }
    }

    /**
     * Returns the path the document store reports for the stored document, which is what the
     * transaction row records. UTF-8 is a charset every Java platform must support, so the catch
     * is only there for the checked exception.
     */
    protected String storeDoc(String sPath, String sContent) throws AustinException {
        try {
            return m_ctx.getDocStoreMgr().store(sPath, sContent.getBytes("UTF-8"), 0).getPath();
        }
        catch (UnsupportedEncodingException e) {
            throw new AustinException(e);
        }
    }

    /**
     * Prints the service's transactions to the standard output (a script's out under the Ant
     * start), oldest first, one a line: id, time, operation, status, request and response
     * documents.
     */
    public void listTransactions() throws AustinException {
        try {
            PreparedStatement ps = m_ctx.getDBContext().getConnection().prepareStatement(
                    "SELECT wbt_txn_id, wbt_created, wbt_operation, wbt_status, wbt_request_doc_path, "
                            + "wbt_response_doc_path FROM twbs_wbt_web_service_txn "
                            + "WHERE wbt_company_id = ? AND wbt_wbs_id = ? ORDER BY wbt_txn_id");
            try {
                ps.setInt(1, m_ctx.getCompanyId());
                ps.setInt(2, m_nId);
                ResultSet rs = ps.executeQuery();
                // The whole listing is built first and printed with one call, so nothing is
                // printed if reading the rows fails part way.
                StringBuffer sb = new StringBuffer();
                while (rs.next()) {
                    // One line per transaction, e.g. "42 <time> getPrice OK -
                    // /webservices/Prices/42/response.xml", with "-" where no document path is
                    // recorded.
                    sb.append(rs.getInt(1)).append(' ').append(rs.getTimestamp(2)).append(' ')
                            .append(rs.getString(3)).append(' ').append(rs.getString(4)).append(' ')
                            .append(StringUtils.checkString(rs.getString(5), "-")).append(' ')
                            .append(StringUtils.checkString(rs.getString(6), "-")).append('\n');
                }
                System.out.print(sb);
                System.out.flush();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the transactions of [" + m_sName + "]", e);
        }
    }

    /**
     * Takes the first column of the first row and parses it as an int. The sequence name is joined
     * into the SQL text, so it must be a sequence name and never outside input; the callers here
     * pass fixed names only.
     */
    protected static int nextVal(AustinContext ctx, String sSequence) throws AustinException {
        return Integer.parseInt(ctx.getDBContext().executeQuery(
                "SELECT " + sSequence + ".NEXTVAL FROM DUAL")[0][0]);
    }

    /**
     * Binds the parameters in array order with setObject, so the array must match the placeholders
     * one for one. Returns the number of rows changed, which storeTransaction uses to tell whether
     * to insert.
     */
    protected static int update(AustinContext ctx, String sSql, Object[] aoParams) throws AustinException {
        try {
            PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement(sSql);
            try {
                // Integer and Timestamp values are passed as objects so that the driver picks the
                // SQL type; a null path is bound as null, which NVL then replaces with the stored
                // value.
                for (int i = 0; i < aoParams.length; i++) {
                    ps.setObject(i + 1, aoParams[i]);
                }
                return ps.executeUpdate();
            }
            finally {
                // Closing in finally releases the statement even when the update throws, before
                // the error becomes an AustinException.
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not write the web service data", e);
        }
    }

    /**
     * Only the name is shown, so a service not yet named prints as "WebService[null]".
     */
    public String toString() {
        return "WebService[" + m_sName + "]";
    }
}
