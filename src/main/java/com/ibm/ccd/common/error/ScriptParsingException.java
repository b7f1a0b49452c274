package com.ibm.ccd.common.error;

import java.util.ArrayList;

/**
 * Thrown when a script does not parse; holds every ScriptError found, each with its line.
 */
public class ScriptParsingException extends AustinException {

    protected ArrayList m_alErrors;

    public ScriptParsingException(ArrayList alErrors, Throwable cause) {
        super("Script parsing failed: " + alErrors, cause);
        m_alErrors = alErrors;
    }

    public ArrayList getErrors() {
        return m_alErrors;
    }
}
