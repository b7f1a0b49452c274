package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The extra output files of a script (createOtherOut): each is a TmpFileWriter on a file under
 * TOP/tmp, listed in the script context map outs (writer to its attributes, "$name" holding the
 * name the script gave it).
 */
public class ScriptFileTools {

    /** The directory of the script output files, below TOP. */
    public static final String TMP_DIR = "tmp";

    /**
     * Opens a new output file of the script in the charset (the server's when null) and lists it
     * in outs with the given attributes and "$name" = sOutName; the file's name ends with
     * sFileName (its last path part).
     */
    public static TmpFileWriter newScriptFile(HashMap hmContext, String sOutName,
            String sFileName, HashMap hmAttributes, String sCharset) throws AustinException {
        if (StringUtils.isEmpty(sOutName)) {
            throw new AustinException("An output needs a name");
        }
        String sCs = StringUtils.isEmpty(sCharset) ? Const.CHARSET_VALUE : sCharset;
        TmpFileWriter out;
        try {
            File dir = new File(Const.TOP, TMP_DIR);
            dir.mkdirs();
            String sSuffix = "-" + StringUtils.getNameFromPath(StringUtils.checkString(sFileName, sOutName));
            out = new TmpFileWriter(File.createTempFile("out", sSuffix, dir), sCs);
        }
        catch (IOException e) {
            throw new AustinException("Could not open the output [" + sOutName + "]: " + e, e);
        }
        HashMap hmOuts = (HashMap) COperation.getVariable(hmContext, ScriptContextEnum.OUTS_ENUM.db);
        if (null == hmOuts) {
            hmOuts = new HashMap();
            COperation.setVariable(hmContext, ScriptContextEnum.OUTS_ENUM.db, hmOuts);
        }
        HashMap hmAttrs = (null == hmAttributes) ? new HashMap() : new HashMap(hmAttributes);
        hmAttrs.put("$name", sOutName);
        hmOuts.put(out, hmAttrs);
        return out;
    }

    /**
     * Closes the output file, deletes it and takes it off outs.
     */
    public static void deleteScriptFile(HashMap hmContext, TmpFileWriter out) throws AustinException {
        try {
            out.close();
        }
        catch (IOException e) {
            throw new AustinException("Could not close the output " + out + ": " + e, e);
        }
        out.getFile().delete();
        HashMap hmOuts = (HashMap) COperation.getVariable(hmContext, ScriptContextEnum.OUTS_ENUM.db);
        if (null != hmOuts) {
            hmOuts.remove(out);
        }
    }

    /**
     * Closes the output file and stores it in the doc store at sDocStorePath (a path ending with
     * "/" is a directory: the output's name sOutName is added to it), in the group nObjectGroupId,
     * with the output's attributes but "$name"; then deletes the file. Returns the doc.
     */
    public static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath,
            TmpFileWriter out, String sOutName, HashMap hmAttrs, int nObjectGroupId)
            throws AustinException {
        try {
            out.close();
        }
        catch (IOException e) {
            throw new AustinException("Could not close the output " + out + ": " + e, e);
        }
        String sPath = ((null != sDocStorePath) && sDocStorePath.endsWith("/")) ? sDocStorePath
                + sOutName : sDocStorePath;
        IDoc doc = ctx.getDocStoreMgr().upload(out.getPath(), sPath, out.getEncoding(), nObjectGroupId);
        Iterator it = hmAttrs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            if (!"$name".equals(e.getKey()) && (null != e.getValue())) {
                doc.setAttribute("" + e.getKey(), "" + e.getValue());
            }
        }
        deleteScriptFile(hmContext, out);
        return doc;
    }
}
