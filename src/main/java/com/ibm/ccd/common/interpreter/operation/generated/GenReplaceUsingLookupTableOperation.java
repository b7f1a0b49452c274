/*
 * Script operation that rewrites a string by swapping whole space-delimited words for lookup-table
 * values. Each key's first stored value is used. Both the string and the table come from child
 * operations evaluated against the script context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GenReplaceUsingLookupTableOperation extends COperation {
    
    /** The IOperation used to get the value of s */
    protected IOperation m_iopS = null;
    
    /** The IOperation used to get the value of lkp */
    protected IOperation m_iopLkp = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);
        m_iopLkp = (IOperation) al.get(1);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String s = (String) ((m_iopS != null) ? m_iopS.invoke(hmContext) : null);
        ILookupTable lkp = (ILookupTable) ((m_iopLkp != null) ? m_iopLkp.invoke(hmContext) : null);
        String aoKeys[] = lkp.getKeys();
        // Sorting ascending and then walking backwards applies keys in descending order, so a
        // longer key such as "ab" is replaced before its prefix "a".
        Arrays.sort(aoKeys);
        for (int i=aoKeys.length-1; i>=0; --i) {
            String sKey = aoKeys[i];
            String asValues[] = lkp.lookup(sKey);
            // Keys whose lookup returns null or an empty array leave the string unchanged.
            if ( (asValues != null) && (asValues.length > 0) ) {
                s = replaceWholeWords(s, sKey, asValues[0]);
                // replaceWholeWords only matches a key with a space on both sides, so a key at the
                // start, at the end, or forming the whole string is handled by these three checks.
                if (s.startsWith(sKey+" ")) {
                    s = asValues[0] + s.substring(sKey.length());
                }
                if (s.endsWith(" "+sKey)) {
                    s = s.substring(0,s.length() - sKey.length()) + asValues[0];
                }
                if (s.equals(sKey)) {
                    s = asValues[0];
                }
                
            }
        }
        return s;
    }

    private static String replaceWholeWords(String s, String sKey, String sValue) {
        String sPadded = " " + sKey + " ";
        StringBuilder sb = new StringBuilder();
        int iPos = 0;
        int iIdx;
        // The trailing space is not consumed, so adjacent keys both match: "x ab ab y" with key
        // "ab" and value "Z" gives "x Z Z y".
        while ((iIdx = s.indexOf(sPadded, iPos)) >= 0) {
            sb.append(s, iPos, iIdx + 1).append(sValue);
            iPos = iIdx + 1 + sKey.length();
        }
        sb.append(s.substring(iPos));
        return sb.toString();
    }
}
