/*
 * Keeps named lists of strings in insertion order, and turns them into one escaped line and back.
 * The setters store String.valueOf of each value, replacing or extending a name's list. flatten
 * writes names and values through escape. unflatten scans the text one character at a time,
 * undoing escapes and splitting on '=', ',' and ';'. getAll and getAllNames hand out the live map
 * and its key set, so changes made through them alter this object.
 */
package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Named lists of string values. Flattened as "name=v1,v2;name2=v3", where '\', '=', ',' and ';'
 * inside names and values are escaped with '\'.
 */
public class Attributes implements IAttributes {

    /**
     * Name to ArrayList of String; its insertion order is the order flatten(false) writes.
     */
    protected LinkedHashMap m_hmValues = new LinkedHashMap();

    public Set getAllNames() {
        return m_hmValues.keySet();
    }

    public String getValue(String sName) {
        ArrayList al = (ArrayList) m_hmValues.get(sName);
        // A name whose list is empty, as after setValues with an empty collection, reads as null,
        // the same as a missing name.
        return ((null == al) || al.isEmpty()) ? null : (String) al.get(0);
    }

    public Map getAll() {
        return m_hmValues;
    }

    public void setValue(String sName, Object oValue) {
        ArrayList al = new ArrayList();
        al.add(String.valueOf(oValue));
        m_hmValues.put(sName, al);
    }

    public void setValues(String sName, Collection cValues) {
        ArrayList al = new ArrayList();
        for (Iterator it = cValues.iterator(); it.hasNext();) {
            al.add(String.valueOf(it.next()));
        }
        m_hmValues.put(sName, al);
    }

    public void addToValues(String sName, Object oValue) {
        ArrayList al = (ArrayList) m_hmValues.get(sName);
        if (null == al) {
            m_hmValues.put(sName, al = new ArrayList());
        }
        al.add(String.valueOf(oValue));
    }

    public String flatten() {
        return flatten(false);
    }

    public String flatten(boolean bSorted) {
        StringBuffer sb = new StringBuffer();
        Collection cNames = bSorted ? new TreeSet(m_hmValues.keySet()) : m_hmValues.keySet();
        for (Iterator it = cNames.iterator(); it.hasNext();) {
            String sName = (String) it.next();
            if (sb.length() > 0) {
                sb.append(';');
            }
            escape(sb, sName).append('=');
            ArrayList al = (ArrayList) m_hmValues.get(sName);
            // An empty list writes just "name=".
            for (int i = 0; i < al.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                escape(sb, (String) al.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * The attributes of a flattened line; null or "" gives none.
     */
    public static IAttributes unflatten(String s) {
        Attributes attrs = new Attributes();
        if (null == s) {
            return attrs;
        }
        String sName = null;
        ArrayList alValues = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i <= s.length(); i++) {
            // The loop runs one step past the end and reads a virtual ';' there, so the last pair
            // is stored without a trailing separator.
            char c = (i < s.length()) ? s.charAt(i) : ';';
            // A lone backslash at the very end has nothing after it, so it is kept as a literal
            // character.
            if ((c == '\\') && (i + 1 < s.length())) {
                sb.append(s.charAt(++i));
            }
            else if ((c == '=') && (null == sName)) {
                sName = sb.toString();
                alValues = new ArrayList();
                sb.setLength(0);
            }
            else if ((c == ',') && (null != sName)) {
                alValues.add(sb.toString());
                sb.setLength(0);
            }
            else if (c == ';') {
                if (null != sName) {
                    // "a=x," gives ["x", ""] and "a=" gives an empty list, so a single "" value
                    // flattens to "a=" and comes back empty.
                    if ((sb.length() > 0) || !alValues.isEmpty()) {
                        alValues.add(sb.toString());
                    }
                    attrs.m_hmValues.put(sName, alValues);
                }
                // Text before a ';' with no '=' is dropped: "junk;a=1" gives only a.
                sName = null;
                sb.setLength(0);
            }
            else {
                sb.append(c);
            }
        }
        return attrs;
    }

    private static StringBuffer escape(StringBuffer sb, String s) {
        for (int i = 0; (null != s) && (i < s.length()); i++) {
            char c = s.charAt(i);
            if ((c == '\\') || (c == '=') || (c == ',') || (c == ';')) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb;
    }
}
