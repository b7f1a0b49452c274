/*
 * An ArrayList that stores ints as Integers and reads any element back as an int, converting
 * Numbers directly and parsing the text of other elements.
 */
package com.ibm.ccd.common.util;

import java.util.ArrayList;

/**
 * A list that also takes and gives back ints (held as Integers).
 */
public class MultiTypeList extends ArrayList {

    public MultiTypeList() {
        super();
    }

    public MultiTypeList(int nCapacity) {
        super(nCapacity);
    }

    public void addInt(int n) {
        add(new Integer(n));
    }

    public int getInt(int nIndex) {
        Object o = get(nIndex);
        // Any other element is parsed from its String.valueOf text, so a null or non-numeric
        // element throws NumberFormatException; a Double such as 3.9 is truncated to 3.
        return (o instanceof Number) ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    public int[] toArrayInt() {
        int[] an = new int[size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = getInt(i);
        }
        return an;
    }
}
