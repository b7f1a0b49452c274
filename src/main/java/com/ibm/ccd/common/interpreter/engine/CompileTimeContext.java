/*
 * Tracks which variable names are declared while a script is compiled, as a stack of scopes that
 * each hold a set of names. checkVariable searches from the innermost scope outward.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;

import java.util.ArrayList;
import java.util.HashSet;

public class CompileTimeContext {

    /**
     * the accepted Licensed Materials Notice
     */
    public static final String copyright = "Licensed Material - Property of Example Software , "
            + "5724-I68. (C) Copyright Example Software Inc. 2000, 2004 - All Rights Reserved. US "
            + "Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Software Inc.";

    protected ArrayList m_alVars = new ArrayList();

    /**
     * Starts with one outermost scope, so createVariable has a set to add to before any pushScope.
     */
    public CompileTimeContext() {
        m_alVars.add(new HashSet());
    }

    public void pushScope() {
        m_alVars.add(new HashSet());
    }

    /**
     * Pushes and pops must pair; popping the outermost scope leaves an empty list, after which
     * createVariable or another pop throws IndexOutOfBoundsException.
     */
    public void popScope() {
        m_alVars.remove(m_alVars.size() - 1);
    }

    public void createVariable(String sName) {
        HashSet hs = (HashSet) m_alVars.get(m_alVars.size() - 1);
        hs.add(sName);
    }

    /**
     * A name that matches a ScriptContextEnum db name counts as declared in every scope, even if
     * it was never created.
     */
    public boolean checkVariable(String sName) {
        if (ScriptContextEnum.getEnumFromDbName(sName) != null) {
            return true;
        }
        for (int i = m_alVars.size() - 1; i >= 0; i--) {
            HashSet hs = (HashSet) m_alVars.get(i);
            if (hs.contains(sName)) {
                return true;
            }
        }
        return false;
    }
}
