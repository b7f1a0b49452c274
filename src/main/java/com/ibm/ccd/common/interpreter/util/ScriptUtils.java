package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;

import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Conversions between Java values and the values scripts handle. A script list is a HashMap with
 * element i under the key "i" (as a script's m[i] reads it); numbers are Integer or Double.
 */
public class ScriptUtils {

    /** Where the generated enumerations live; getEnumFromStringName looks names up there. */
    public static final String ENUM_PACKAGE = "com.ibm.ccd.common.enum_.gen.";

    /**
     * The array as a script list: element i under the key "i". null gives an empty map.
     */
    public static HashMap buildHashMapFromArray(Object[] ao) {
        return buildHashMapFromArray((null == ao) ? null : Arrays.asList(ao));
    }

    /**
     * The ints as a script list of Integers.
     */
    public static HashMap buildHashMapFromArray(int[] an) {
        HashMap hm = new HashMap();
        for (int i = 0; null != an && i < an.length; i++) {
            hm.put(String.valueOf(i), new Integer(an[i]));
        }
        return hm;
    }

    /**
     * The collection, in its iteration order, as a script list. null gives an empty map.
     */
    public static HashMap buildHashMapFromArray(Collection c) {
        HashMap hm = new HashMap();
        if (null != c) {
            int i = 0;
            for (Object o : c) {
                hm.put(String.valueOf(i++), o);
            }
        }
        return hm;
    }

    /**
     * The collection, in its iteration order, as a script list.
     */
    public static HashMap buildHashMapFromCollection(Collection c) {
        return buildHashMapFromArray(c);
    }

    /**
     * The set, in its iteration order, as a script list.
     */
    public static HashMap buildHashMapFromSet(Set set) {
        return buildHashMapFromArray(set);
    }

    /**
     * The values of a script map in the order of their keys: keys that are whole numbers first,
     * by their value ("2" before "10"), then the others in text order. null gives an empty array.
     */
    public static Object[] buildArrayFromHashMap(Map hm) {
        if (null == hm) {
            return new Object[0];
        }
        Object[] aoKeys = hm.keySet().toArray();
        Arrays.sort(aoKeys, KEY_ORDER);
        Object[] aoValues = new Object[aoKeys.length];
        for (int i = 0; i < aoKeys.length; i++) {
            aoValues[i] = hm.get(aoKeys[i]);
        }
        return aoValues;
    }

    /**
     * The values of a script map in the order of buildArrayFromHashMap; null gives an empty list.
     */
    public static ArrayList buildArrayListFromHashMap(Map hm) {
        return new ArrayList(Arrays.asList(buildArrayFromHashMap(hm)));
    }

    /**
     * The values of a script map as text (null stays null), in the order of buildArrayFromHashMap.
     */
    public static ArrayList buildStringArrayListFromHashMap(Map hm) {
        ArrayList al = buildArrayListFromHashMap(hm);
        for (int i = 0; i < al.size(); i++) {
            al.set(i, (null == al.get(i)) ? null : al.get(i).toString());
        }
        return al;
    }

    /**
     * The values of a script map as a set.
     */
    public static HashSet buildHashSetFromHashMap(Map hm) {
        return new HashSet(buildArrayListFromHashMap(hm));
    }

    private static final Comparator KEY_ORDER = new Comparator() {
        public int compare(Object o1, Object o2) {
            Long l1 = wholeNumber(o1);
            Long l2 = wholeNumber(o2);
            if (null != l1 && null != l2) {
                return l1.compareTo(l2);
            }
            if (null != l1 || null != l2) {
                return (null != l1) ? -1 : 1;
            }
            return String.valueOf(o1).compareTo(String.valueOf(o2));
        }
    };

    private static Long wholeNumber(Object o) {
        try {
            return (null == o) ? null : Long.valueOf(o.toString());
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A script number, or text holding one, as a Double; null stays null.
     * @throws AustinException when the value is neither
     */
    public static Double getDouble(Object o) throws AustinException {
        if (null == o || o instanceof Double) {
            return (Double) o;
        }
        if (o instanceof Number) {
            return new Double(((Number) o).doubleValue());
        }
        try {
            return Double.valueOf(o.toString().trim());
        }
        catch (NumberFormatException e) {
            throw new AustinException("Not a number: [" + o + "]");
        }
    }

    /**
     * A writer that appends to buf, each line led by "TYPE (script name): ", for the errors of a
     * script run inside another job.
     */
    public static PrintWriter getPrintWriter(final StringBuffer buf, String sScriptName,
            String sScriptType) {
        final String sPrefix = sScriptType + " (" + sScriptName + "): ";
        return new PrintWriter(new Writer() {
            boolean m_bLineStart = true;

            public void write(char[] ac, int nOff, int nLen) {
                for (int i = nOff; i < nOff + nLen; i++) {
                    if (m_bLineStart) {
                        buf.append(sPrefix);
                    }
                    buf.append(ac[i]);
                    m_bLineStart = (ac[i] == '\n');
                }
            }

            public void flush() {
            }

            public void close() {
            }
        }, true);
    }

    /**
     * The value of the static member of a class, as text; an enumeration value gives its
     * database name. A class named under the old package "enum" is looked up under "enum_".
     */
    public static String getStringValueForClassMember(String sClassName, String sMemberName)
            throws Exception {
        Class cls;
        try {
            cls = Class.forName(sClassName);
        }
        catch (ClassNotFoundException e) {
            if (sClassName.indexOf(".enum.") < 0) {
                throw e;
            }
            cls = Class.forName(sClassName.replace(".enum.", ".enum_."));
        }
        Object o = cls.getField(sMemberName).get(null);
        if (o instanceof com.ibm.ccd.common.enum_.Enum) {
            return ((com.ibm.ccd.common.enum_.Enum) o).db;
        }
        return String.valueOf(o);
    }

    /**
     * The value named sMemberName (as "NAME_ENUM") of the generated enumeration sEnumName (as
     * "NodeValidationErrEnum").
     */
    public static Object getEnumFromStringName(String sEnumName, String sMemberName)
            throws Exception {
        Field f = Class.forName(ENUM_PACKAGE + sEnumName).getField(sMemberName);
        return f.get(null);
    }

    /**
     * true when the script runs inside an import (aggregation), that is when the job handed it
     * the file it reads, whose size it gives as in_size.
     */
    public static boolean isInAggregation(HashMap hmContext) {
        return hmContext.containsKey(ScriptContextEnum.IN_SIZE_ENUM.db);
    }
}
