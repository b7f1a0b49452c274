package com.ibm.ccd.common.context;

import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.context.common.DateContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.context.common.SecurityContext;
import com.ibm.ccd.common.context.interfaces.IDateContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.context.common.SessionContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.concurrency.common.LockMgr;
import com.ibm.ccd.docstore.common.DocStoreMgr;
import com.ibm.ccd.perf.common.PerfLog;
import com.ibm.ccd.perf.interfaces.IPerfLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The context of one user of one company: everything the server does on their behalf goes
 * through it (the database, the managers, the messages, the perf log).
 */
public class AustinContext {

    /**
     * The tag each database session carries as its client info.
     */
    public static String serviceBindString = "trigo";

    protected int m_nCompanyId = -1;

    protected String m_sCompanyCode = null;

    protected String m_sCompanyName = null;

    protected int m_nUserId = -1;

    protected String m_sUserName = null;

    protected DBContext m_dbContext = new DBContext(this);

    protected IPerfLog m_perfLog = new PerfLog();

    protected LockMgr m_lockMgr = new LockMgr();

    protected boolean m_bIsInScript = false;

    protected boolean m_bIsProcessingWorkflowEvent = false;

    /**
     * A context of no company and no user, for the messages.
     */
    public AustinContext() {
    }

    /**
     * The context of the user of the company with the given code.
     * 
     * @throws AustinException when no company has the code, or it has no such user
     */
    public static AustinContext getInitializedContext(String sCompanyCode, String sUserName)
            throws AustinException {
        AustinContext ctx = new AustinContext();
        try {
            Connection conn = ctx.getDBContext().getConnection();
            PreparedStatement ps = conn.prepareStatement(
                    "SELECT cmp_company_id, cmp_company_name FROM tsec_cmp_company WHERE cmp_company_code = ?");
            try {
                ps.setString(1, sCompanyCode);
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    throw new AustinException("Unknown company code [" + sCompanyCode + "]");
                }
                ctx.m_nCompanyId = rs.getInt(1);
                ctx.m_sCompanyName = rs.getString(2);
                ctx.m_sCompanyCode = sCompanyCode;
            }
            finally {
                ps.close();
            }
            ps = conn.prepareStatement(
                    "SELECT scu_user_id FROM tsec_scu_user WHERE scu_company_id = ? AND scu_username = ?");
            try {
                ps.setInt(1, ctx.m_nCompanyId);
                ps.setString(2, sUserName);
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    throw new AustinException("Unknown user [" + sUserName + "] of company ["
                            + sCompanyCode + "]");
                }
                ctx.m_nUserId = rs.getInt(1);
                ctx.m_sUserName = sUserName;
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            ctx.getDBContext().cleanUp();
            throw new AustinException("Could not read company [" + sCompanyCode + "]", e);
        }
        catch (AustinException e) {
            ctx.getDBContext().cleanUp();
            throw e;
        }
        return ctx;
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public String getCompanyCode() {
        return m_sCompanyCode;
    }

    public String getCompanyName() {
        return m_sCompanyName;
    }

    public int getUserId() {
        return m_nUserId;
    }

    public String getUserName() {
        return m_sUserName;
    }

    public DBContext getDBContext() {
        return m_dbContext;
    }

    public IPerfLog getPerfLog() {
        return m_perfLog;
    }

    public LockMgr getLockMgr() {
        return m_lockMgr;
    }

    public void setIsInScript(boolean bIsInScript) {
        m_bIsInScript = bIsInScript;
    }

    public boolean isInScript() {
        return m_bIsInScript;
    }

    public boolean isProcessingWorkflowEvent() {
        return m_bIsProcessingWorkflowEvent;
    }

    protected com.ibm.ccd.content.common.CatalogMgr m_catalogMgr = null;

    /**
     * The catalog manager of the context (specs and spec maps, catalogs ...), made at first use.
     */
    public com.ibm.ccd.content.common.CatalogMgr getCatalogMgr() {
        if (null == m_catalogMgr) {
            m_catalogMgr = new com.ibm.ccd.content.common.CatalogMgr(this);
        }
        return m_catalogMgr;
    }

    public MessageBundle.Message getMessage(int nKey) {
        return new MessageBundle.Message(nKey);
    }

    public String getMessage(int nKey, Object[] aoArgs) {
        return ResourceList.format(nKey, aoArgs);
    }

    // The security, locale and date contexts: who the context acts for, in which locale and time
    // zone.

    protected ISecurityContext m_securityContext = null;

    protected LocaleContext m_localeContext = null;

    protected IDateContext m_dateContext = null;

    public ISecurityContext getSecurityContext() {
        if (null == m_securityContext) {
            m_securityContext = new SecurityContext(this);
        }
        return m_securityContext;
    }

    /**
     * The context's locale: the default locale (setting default_locale).
     */
    public LocaleContext getLocaleContext() {
        if (null == m_localeContext) {
            m_localeContext = new LocaleContext(this, LocaleContext.getDefaultLocale());
        }
        return m_localeContext;
    }

    public IDateContext getDateContext() {
        if (null == m_dateContext) {
            m_dateContext = new DateContext(this);
        }
        return m_dateContext;
    }

    /**
     * The text of the message with the name in the locale (null: the context's locale); null
     * when no message has the name.
     */
    public String getMessageByNameAndLocale(String sName, Locale locale) {
        return LocaleContext.getMessage(sName, (null == locale) ? getLocaleContext().getLocale() : locale);
    }

    /**
     * The text of the ResourceList key in the locale (null: the user's).
     */
    public String getMessageByIdAndLocale(int nKey, Locale locale) {
        return getMessageByNameAndLocale(ResourceList.getKeyName(nKey), locale);
    }

    /**
     * A message of the company's own bundle: custom_messages.properties (custom_messages_fr_FR
     * .properties ... for other locales) in the directory TRIGO_ETC_DIR; null when it has no
     * message of that name.
     */
    public String getCustomMessageByNameAndLocale(String sName, Locale locale) {
        try {
            URL url = new File(System.getProperty("TRIGO_ETC_DIR", ".")).toURI().toURL();
            return ResourceBundle.getBundle("custom_messages",
                    (null == locale) ? getLocaleContext().getLocale() : locale,
                    new URLClassLoader(new URL[] { url }, null)).getString(sName);
        }
        catch (MissingResourceException e) {
            return null;
        }
        catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Makes the context act for the user (id -1: a user without id) of the company.
     */
    public void setUser(int nCompanyId, String sCompanyCode, String sCompanyName, int nUserId, String sUserName) {
        m_nCompanyId = nCompanyId;
        m_sCompanyCode = sCompanyCode;
        m_sCompanyName = sCompanyName;
        m_nUserId = nUserId;
        m_sUserName = sUserName;
        m_dateContext = null;
    }

    // Document store and session

    protected DocStoreMgr m_docStoreMgr = null;

    protected SessionContext m_sessionContext = null;

    public DocStoreMgr getDocStoreMgr() {
        if (null == m_docStoreMgr) {
            m_docStoreMgr = new DocStoreMgr(this);
        }
        return m_docStoreMgr;
    }

    public SessionContext getSessionContext() {
        if (null == m_sessionContext) {
            m_sessionContext = new SessionContext();
        }
        return m_sessionContext;
    }

    // Catalogs, items and lookup tables

    protected com.ibm.ccd.element.common.InheritanceRulesMgr m_inheritanceRulesMgr = null;

    public com.ibm.ccd.element.common.InheritanceRulesMgr getInheritanceRulesMgr() {
        if (null == m_inheritanceRulesMgr) {
            m_inheritanceRulesMgr = new com.ibm.ccd.element.common.InheritanceRulesMgr(this);
        }
        return m_inheritanceRulesMgr;
    }

    protected com.ibm.ccd.content.interfaces.ILkpMgr m_lkpMgr = null;

    /**
     * The lookup tables of the context's company.
     */
    public com.ibm.ccd.content.interfaces.ILkpMgr getLkpMgr() {
        if (null == m_lkpMgr) {
            m_lkpMgr = new com.ibm.ccd.content.common.LkpMgr(this);
        }
        return m_lkpMgr;
    }

    protected com.ibm.ccd.content.common.CtgViewMgr m_ctgViewMgr = null;

    /**
     * The views of the company's catalogs and category trees.
     */
    public com.ibm.ccd.content.common.CtgViewMgr getCtgViewMgr() {
        if (null == m_ctgViewMgr) {
            m_ctgViewMgr = new com.ibm.ccd.content.common.CtgViewMgr(this);
        }
        return m_ctgViewMgr;
    }

    // Message queues

    protected com.ibm.ccd.connectivity.interfaces.IQueueMgr m_queueMgr = null;

    public com.ibm.ccd.connectivity.interfaces.IQueueMgr getQueueMgr() {
        if (null == m_queueMgr) {
            m_queueMgr = new com.ibm.ccd.connectivity.common.QueueManager(this);
        }
        return m_queueMgr;
    }

    // Web pages, images and widgets

    protected com.ibm.ccd.rendering.common.RenderingMgr m_renderingMgr = null;

    public com.ibm.ccd.rendering.common.RenderingMgr getRenderingMgr() {
        if (null == m_renderingMgr) {
            m_renderingMgr = new com.ibm.ccd.rendering.common.RenderingMgr(this);
        }
        return m_renderingMgr;
    }

    protected com.ibm.ccd.common.context.common.GUIContext m_guiContext = null;

    public com.ibm.ccd.common.context.common.GUIContext getGUIContext() {
        if (null == m_guiContext) {
            m_guiContext = new com.ibm.ccd.common.context.common.GUIContext();
        }
        return m_guiContext;
    }

    /**
     * What separates the names of a category's path where it is shown (setting
     * category_display_path_delimiter).
     */
    public String getCategoryDisplayPathDelimiter() {
        return com.ibm.ccd.common.util.Configuration.getValue("category_display_path_delimiter", " > ");
    }

    /**
     * The label of a button (a message KEY_MAP_...).
     */
    public MessageBundle.Message getMap(int nKey) {
        return getMessage(nKey);
    }

    public MessageBundle.Image getImage(int nKey) {
        return new MessageBundle.Image(getLocaleContext().getMessage(nKey, null));
    }

    public String getImageString(int nKey, String sAlign, int nBorder) {
        return getImage(nKey).toHTML(sAlign, -1, -1, nBorder);
    }

    public String getImageString(int nKey, int nWidth, int nHeight, int nBorder) {
        return getImage(nKey).toHTML(null, nWidth, nHeight, nBorder);
    }

    /**
     * The page of the ResourceList key in the context's locale; null for a key of no page.
     */
    public com.ibm.ccd.common.locale.AustinPage getPage(int nRef) {
        return getLocaleContext().getPage(nRef);
    }

    public String getPageURL(int nRef) {
        com.ibm.ccd.common.locale.AustinPage page = getPage(nRef);
        if (null == page) {
            throw new AustinException("No page has the key " + nRef);
        }
        return page.getURL();
    }

    public String getPageTitle(int nRef) {
        com.ibm.ccd.common.locale.AustinPage page = getPage(nRef);
        return (null == page) ? null : page.getTitle();
    }

    // Reports

    protected com.ibm.ccd.report.common.ReportMgr m_reportMgr = null;

    public com.ibm.ccd.report.common.ReportMgr getReportMgr() {
        if (null == m_reportMgr) {
            m_reportMgr = new com.ibm.ccd.report.common.ReportMgr(this);
        }
        return m_reportMgr;
    }

    // Workflows and collaboration areas

    protected com.ibm.ccd.workflow.common.WorkflowMgr m_workflowMgr = null;

    /**
     * The workflows and collaboration areas of the context's company; the first one made starts
     * the process's workflow engine.
     */
    public com.ibm.ccd.workflow.common.WorkflowMgr getWorkflowMgr() {
        if (null == m_workflowMgr) {
            m_workflowMgr = new com.ibm.ccd.workflow.common.WorkflowMgr(this);
        }
        return m_workflowMgr;
    }

    public void setIsProcessingWorkflowEvent(boolean b) {
        m_bIsProcessingWorkflowEvent = b;
    }

    // Page layouts (the last files of the first commit)

    protected com.ibm.ccd.common.page.common.PageMgr m_pageMgr = null;

    /**
     * The page layouts of the context's company.
     */
    public com.ibm.ccd.common.page.common.PageMgr getPageMgr() {
        if (null == m_pageMgr) {
            m_pageMgr = new com.ibm.ccd.common.page.common.PageMgr(this);
        }
        return m_pageMgr;
    }
}
