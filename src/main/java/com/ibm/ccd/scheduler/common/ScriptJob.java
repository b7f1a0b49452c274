package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.Progress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Properties;

/**
 * A job that runs a script of the document store (reports, exports, imports): the script writes
 * to out (kept in a file of tmp_dir) and err, reports its progress, and stops at its next output
 * once the job is asked to stop.
 */
public abstract class ScriptJob implements IExecutable {

    protected Progress m_progress = new Progress();

    protected String m_sReturnValue = null;

    protected volatile boolean m_bKilled = false;

    /**
     * Runs the script at the path with the context values given (out, err, progress and inputs
     * added when absent) and gives back what it wrote to out, in the charset; what it wrote to
     * an err added here is added to sbErr.
     */
    protected byte[] runScript(AustinContext ctx, String sScriptPath, HashMap hmContext, String sCharset, StringBuffer sbErr)
            throws AustinException {
        IDoc doc = ctx.getDocStoreMgr().get(sScriptPath, false);
        if (null == doc) {
            throw new AustinException("No script " + sScriptPath);
        }
        Script script = Script.getScript(ctx, new StringReader(doc.getContent()));
        File fOut = null;
        try {
            fOut = File.createTempFile("job_", ".out", getTmpDir());
            Output out = new Output(fOut, StringUtils.checkString(sCharset, "UTF-8"));
            StringWriter err = new StringWriter();
            if (!hmContext.containsKey(ScriptContextEnum.OUT_ENUM.db)) {
                hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
            }
            if (!hmContext.containsKey(ScriptContextEnum.ERR_ENUM.db)) {
                hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(err));
            }
            hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db, m_progress);
            if (!hmContext.containsKey(ScriptContextEnum.INPUTS_ENUM.db)) {
                hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, new HashMap());
            }
            try {
                script.run(ctx, sScriptPath, hmContext);
            }
            finally {
                ((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
                ((Writer) hmContext.get(ScriptContextEnum.ERR_ENUM.db)).flush();
                out.close();
                sbErr.append(err.getBuffer());
            }
            return Files.readAllBytes(fOut.toPath());
        }
        catch (IOException e) {
            throw new AustinException("The job's script " + sScriptPath + " could not keep its output: " + e.getMessage(), e);
        }
        finally {
            if (null != fOut) {
                fOut.delete();
            }
        }
    }

    /**
     * The name=value lines of the document at the path (none: empty).
     */
    public static HashMap readParams(AustinContext ctx, String sDocPath) throws AustinException {
        HashMap hm = new HashMap();
        if (!StringUtils.isEmpty(sDocPath)) {
            IDoc doc = ctx.getDocStoreMgr().get(sDocPath, false);
            if (null == doc) {
                throw new AustinException("No parameters document " + sDocPath);
            }
            Properties props = new Properties();
            try {
                props.load(new StringReader(doc.getContent()));
            }
            catch (IOException e) {
                throw new AustinException("Cannot read the parameters of " + sDocPath, e);
            }
            hm.putAll(props);
        }
        return hm;
    }

    /**
     * tmp_dir (relative to TOP when not absolute), made when absent.
     */
    public static File getTmpDir() {
        File f = new File(StringUtils.checkString(Configuration.getValue("tmp_dir"), "tmp"));
        if (!f.isAbsolute()) {
            f = new File(System.getProperty("TOP", System.getProperty("user.dir")), f.getPath());
        }
        f.mkdirs();
        return f;
    }

    /**
     * The script stops at its next output.
     */
    public boolean _kill() {
        m_bKilled = true;
        return true;
    }

    public int getProgress() {
        return m_progress.getPercentCompleted();
    }

    public String[] getAddedParams() {
        return new String[0];
    }

    public String getReturnValue() {
        return m_sReturnValue;
    }

    private static FileOutputStream openOutput(File f, String sCharset) throws IOException {
        Charset.forName(sCharset);
        return new FileOutputStream(f);
    }

    /**
     * What the script writes, kept in a file; refused once the job is asked to stop.
     */
    class Output extends OutputStreamWriter {
        Output(File f, String sCharset) throws IOException {
            super(openOutput(f, sCharset), Charset.forName(sCharset));
        }

        public void write(String s, int nOff, int nLen) throws IOException {
            check();
            super.write(s, nOff, nLen);
        }

        public void write(char[] ac, int nOff, int nLen) throws IOException {
            check();
            super.write(ac, nOff, nLen);
        }

        public void write(int c) throws IOException {
            check();
            super.write(c);
        }

        void check() {
            if (m_bKilled) {
                throw new AustinException("The job was asked to stop");
            }
        }
    }
}
