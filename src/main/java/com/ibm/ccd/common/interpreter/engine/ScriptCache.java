/*
 * Reads the whole script from the Reader, closes it, and looks up the parsed Script under a key of
 * the mode flag and the text. On a miss it parses the text with Script._getScript and stores the
 * result. The map is static, so all callers share it, and each get and put locks on it; parsing
 * runs outside the lock.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the scripts parsed last, by their text and mode, so that a script run again is not
 * parsed again. Only scripts that parsed without error are kept.
 */
public class ScriptCache {

    public static final int MAX_SCRIPTS = 200;

    /**
     * Passing true makes the map keep access order, so a get moves its entry to the end. With
     * removeEldestEntry, the put that makes 201 entries drops the entry unused longest.
     */
    private static final Map m_hmScripts = new LinkedHashMap(16, 0.75f, true) {
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_SCRIPTS;
        }
    };

    public static Script getScript(AustinContext ctx, Reader in, boolean bMode, ArrayList alErrors)
            throws AustinException {
        StringBuffer sb = new StringBuffer();
        try {
            char[] buf = new char[4096];
            int n;
            // Reads in chunks of up to 4096 chars until read returns -1 at the end of input; a
            // return of 0 also ends the loop.
            while ((n = in.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        }
        catch (IOException e) {
            throw new AustinException("Could not read the script", e);
        }
        finally {
            try {
                in.close();
            }
            catch (IOException e) {
            }
        }
        // Example: mode true and text "x = 1" give the key "true:x = 1". The same text in the
        // other mode is a separate entry.
        String sKey = bMode + ":" + sb;
        Script sc;
        synchronized (m_hmScripts) {
            sc = (Script) m_hmScripts.get(sKey);
        }
        if (null == sc) {
            sc = Script._getScript(ctx, new StringReader(sb.toString()), bMode, alErrors);
            synchronized (m_hmScripts) {
                m_hmScripts.put(sKey, sc);
            }
        }
        return sc;
    }
}
