package com.ibm.ccd.common.reflect;

import com.ibm.ccd.common.error.AustinException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Type names to classes and Java arrays for the reflection operations of scripts. A type is a
 * primitive name ("int", "boolean" ...), a class name ("java.lang.String") or either followed by
 * "[]" pairs ("int[][]").
 */
public class ReflectionUtils {

    private static final Class[] PRIMITIVES = { boolean.class, byte.class, char.class,
            short.class, int.class, long.class, float.class, double.class, void.class };

    public static Class convertTypeToClass(String sType) throws ClassNotFoundException {
        if (null == sType) {
            throw new ClassNotFoundException("null type name");
        }
        String s = sType.trim();
        int nDims = 0;
        while (s.endsWith("[]")) {
            s = s.substring(0, s.length() - 2).trim();
            nDims++;
        }
        Class cls = null;
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i].getName().equals(s)) {
                cls = PRIMITIVES[i];
            }
        }
        if (null == cls) {
            cls = Class.forName(s);
        }
        return (nDims == 0) ? cls : Array.newInstance(cls, new int[nDims]).getClass();
    }

    /**
     * A new array of the element type with the given lengths, one per dimension, the first
     * dimensions given and the others null: ("int", {2, 3, null ...}) gives an int[2][3].
     * @throws AustinException for an unknown type, no dimension, a null dimension before a
     *             given one, or a negative length
     */
    public static Object createArray(String sTypeName, Integer[] anDimensions) throws AustinException {
        ArrayList alDims = new ArrayList(Arrays.asList(anDimensions));
        while (!alDims.isEmpty() && null == alDims.get(alDims.size() - 1)) {
            alDims.remove(alDims.size() - 1);
        }
        if (alDims.isEmpty() || alDims.contains(null)) {
            throw new AustinException("Array of " + sTypeName + ": give its lengths in order, "
                    + "without gaps: " + Arrays.asList(anDimensions));
        }
        int[] an = new int[alDims.size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = ((Integer) alDims.get(i)).intValue();
            if (an[i] < 0) {
                throw new AustinException("Negative array length " + an[i] + " for " + sTypeName);
            }
        }
        try {
            return Array.newInstance(convertTypeToClass(sTypeName), an);
        }
        catch (ClassNotFoundException e) {
            throw new AustinException("Unknown array type [" + sTypeName + "]", e);
        }
        catch (IllegalArgumentException e) {
            throw new AustinException("Cannot make an array of [" + sTypeName + "]: " + e.getMessage(), e);
        }
    }
}
