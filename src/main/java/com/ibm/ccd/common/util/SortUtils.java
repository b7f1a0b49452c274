package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;

import java.text.Collator;
import java.util.Arrays;

/**
 * Sorts values as their attribute type orders them.
 */
public class SortUtils {

    /**
     * Sorts the values in place: numbers by value for the number types (texts that are no number
     * after them), anything else as the context's locale orders texts.
     */
    public static void sortValuesAsType(AustinContext ctx, String[] asValues, BasicTypeEnum type) {
        final boolean bNumbers = type == BasicTypeEnum.NUMBER_ENUM || type == BasicTypeEnum.INTEGER_ENUM
                || type == BasicTypeEnum.CURRENCY_ENUM || type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM
                || type == BasicTypeEnum.SEQUENCE_ENUM;
        final Collator collator = ctx.getLocaleContext().getCollator();
        Arrays.sort(asValues, (a, b) -> {
            if (bNumbers) {
                Double da = number(a), db = number(b);
                if (null != da || null != db) {
                    return (null == da) ? 1 : (null == db) ? -1 : da.compareTo(db);
                }
            }
            return collator.compare(String.valueOf(a), String.valueOf(b));
        });
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s.trim());
        }
        catch (RuntimeException e) {
            return null;
        }
    }
}
