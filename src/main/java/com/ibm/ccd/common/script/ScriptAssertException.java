/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package com.ibm.ccd.common.script;

public class ScriptAssertException extends RuntimeException {
    
    public ScriptAssertException(String msg) {
	super(msg);
    }
}
