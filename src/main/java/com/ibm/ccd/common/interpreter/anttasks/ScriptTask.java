/*
 * Runs a script from an Ant build. The nested text is parsed with Script.getScript and run against
 * a context initialized for the configured company code, inside a database transaction that is
 * committed only after the script finishes. The script gets the build's stdout and stderr as its
 * output and error writers, and a string copy of every Ant project property as its inputs.
 * Whatever happens, the database context is cleaned up and the thread's locks are released.
 */
package com.ibm.ccd.common.interpreter.anttasks;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.engine.Script;

import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ScriptTask extends Task {

    /**
     * the accepted Licensed Materials Notice
     */
    public static final String copyright = "Licensed Material - Property of Example Software , "
            + "5724-I68. (C) Copyright Example Software Inc. 2000, 2004 - All Rights Reserved. US "
            + "Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Software Inc.";

    /**
     * Company code passed to AustinContext.getInitializedContext together with "Admin";
     * setCompanyCode replaces this default.
     */
    private String m_sCompanyCode = "trigo";

    private String m_sScript = "";

    public void setCompanyCode(String sCompanyCode) {
        m_sCompanyCode = sCompanyCode;
    }

    /**
     * Ant hands the task's nested text to this method; each call replaces the stored script rather
     * than appending to it.
     */
    public void addText(String sScript) {
        m_sScript = sScript;
    }

    /**
     * Builds a fresh HashMap from the project's properties, turning keys and values into Strings
     * by concatenation, so the script sees only strings as inputs.
     */
    public HashMap getAntProperties() {
        HashMap hm = new HashMap();
        Hashtable ht = getOwningTarget().getProject().getProperties();
        Enumeration e = ht.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            hm.put("" + key, "" + ht.get(key));
        }
        return hm;
    }

    static int counter = 0;

    public void execute() throws BuildException {
        // The project's TOP and TRIGO_ETC_DIR values are copied into system properties before the
        // context is initialized.
        System.setProperty("TOP", getOwningTarget().getProject().getProperty(
                "TOP"));
        System.setProperty("TRIGO_ETC_DIR", getOwningTarget().getProject()
                .getProperty("TRIGO_ETC_DIR"));

        AustinContext ctx = null;
        // Any failure while initializing, not only a bad code, is reported as an unknown company
        // code.
        try {
            ctx = AustinContext.getInitializedContext(m_sCompanyCode, "Admin");
        }
        catch (Throwable t) {
            BuildException be = new BuildException("Unknown company code ["
                    + m_sCompanyCode + "]");
            be.fillInStackTrace();
            throw be;
        }

        try {
            ctx.getDBContext().useTransaction();
            Script sc = Script.getScript(ctx, new StringReader(m_sScript));
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(
                    System.out));
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(
                    System.err));
            hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, getAntProperties());
            sc.run(ctx, hmContext);
            // Commit is reached only when run returns normally; any throwable skips it and
            // surfaces as a BuildException with the message "Script failed".
            ctx.getDBContext().commit();
        }
        catch (Throwable t) {
            BuildException be = new BuildException("Script failed");
            be.fillInStackTrace();
            throw be;
        }
        finally {
            // ctx is already set here, because a failed initialization throws before this try; the
            // database context is cleaned up before the locks held by the current thread are
            // released.
            if (null != ctx) {
                ctx.getDBContext().cleanUp();
                try {
                    ctx.getLockMgr().releaseLocksForThread();
                }
                catch (Throwable t) {
                    BuildException be = new BuildException(
                            "Could not release locks for the current thread. There might be some stale locks in the system.");
                    be.fillInStackTrace();
                    throw be;
                }
            }
        }
    }
}
