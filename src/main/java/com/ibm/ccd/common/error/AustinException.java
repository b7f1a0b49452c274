package com.ibm.ccd.common.error;

/**
 * The exception of the whole server: every failure an operation, a manager or the engine
 * reports is one of these, with an optional cause. Unchecked: the first commit calls methods that
 * throw it from methods that do not declare it (AbstractEntry.setPrimaryKey, getDisplayAttribute).
 */
public class AustinException extends RuntimeException {

    public AustinException() {
        super();
    }

    public AustinException(String sMessage) {
        super(sMessage);
    }

    public AustinException(Throwable cause) {
        super(cause);
    }

    public AustinException(String sMessage, Throwable cause) {
        super(sMessage, cause);
    }

    /**
     * bFillStackTrace false makes a light exception that records no stack, for the interpreter's
     * control flow (return, break, continue).
     */
    protected AustinException(String sMessage, Throwable cause, boolean bFillStackTrace) {
        super(sMessage, cause, false, bFillStackTrace);
    }
}
