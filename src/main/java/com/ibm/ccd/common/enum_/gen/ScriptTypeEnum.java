/*
 * ScriptTypeEnum defines 28 fixed script-type values. Each value is built from one slot of three
 * parallel arrays: a database name, a resource index for its localized label, and an integer code.
 * Static initialization creates the instances in array order and exposes each one as an int
 * constant and as a named object. It then fills two maps so callers can look a value up by
 * database name or by integer. Lookups by localized label and the drop-down builders resolve
 * labels through the caller's AustinContext on every call, so they follow that context's locale.
 */
package com.ibm.ccd.common.enum_.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration ScriptType.
 *
 */
public final class ScriptTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    /**
     * The constructor is private, so the only instances are the ones in enums below; the triple is
     * stored by the base Enum.
     */
    private ScriptTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    /**
     * Returns a SelectInputCtrl filled with the enum values for use with the Drop Down Control
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx,
                                                    String varName)
    {
       // Passing null for the selected value makes the three-argument overload skip setValue, so
       // no option is preselected.
       return newDropDown (ctx, varName, null);
    }

    /**
     * Returns a SelectInputCtrl filled with the enum values for use with the Drop Down Control
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx,
                                                    String varName,
                                                    String selectedValue)
    {
       // The labels come from getStrValues and the values from getDbNames, both in array order, so
       // entry i of each list describes the same script type.
       SelectInputCtrl dd = new SelectInputCtrl (ctx, varName,
                                                 getStrValues(ctx),
                                                 getDbNames());
       if (selectedValue != null)
       {
          dd.setValue(selectedValue);
       }

       return dd;
    }
    /**
     * Position i here must match strIndices[i], intValues[i] and enums[i]. Adding a type means
     * appending to all three arrays and to enums, plus adding its constants. A duplicate name
     * would overwrite the earlier entry in dbNameToEnum, so lookups would return the later value.
     */
    public static final String dbNames[] = {  
            "CTG_IMPORT",
            "CTG_EXPORT",
            "CTG_DIFF_EXPORT",
            "CATALOG",
            "CATEGORY_TREE",
            "ENTRY_PREVIEW",
            "CATALOG_PREVIEW",
            "ENTRY_BUILD",
            "ENTRY_MACRO",
            "PO_IMPORT",
            "PO_EXPORT",
            "PO_STATUS_UPDATE_IMPORT",
            "IMG_EXPORT",
            "IMG_DIFF_EXPORT",
            "CTR_IMPORT",
            "LKP_IMPORT",
            "AGGREGATE_UPDATE",
            "DISTRIBUTION",
            "REPORT",
            "WBS",
            "TRIGGER",
            "SECURE_TRIGGER",
            "WORKFLOW_STEP",
            "QMSG_PROCESSOR",
            "CTLG_CTLG_EXPORT",
            "TRIGO_APP",
            "LOGIN",
            "LOGOUT"
    };
    
    /**
     * These are resource keys, not text. getStrValues and getEnumFromStrValue turn them into
     * labels through ctx.getMessage on each call, so labels are never cached here.
     */
    public static final int strIndices[] = {
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_IMPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_EXPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_DIFF_EXPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATEGORY_TREE,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_PREVIEW,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG_PREVIEW,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_BUILD,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_MACRO,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_IMPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_EXPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_STATUS_UPDATE_IMPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_EXPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_DIFF_EXPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTR_IMPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_LKP_IMPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_AGGREGATE_UPDATE,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_DISTRIBUTION,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_REPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_WBS,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGGER,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_SECURE_TRIGGER,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_WORKFLOW_STEP,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_QMSG_PROCESSOR,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTLG_CTLG_EXPORT,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGO_APP,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_LOGIN,
            ResourceList.SCRIPTTYPEENUM_ENUM_STR_LOGOUT
    };
    
    /**
     * Each code equals its index here (0 through 27), and the int constants below repeat the same
     * numbers. getEnumFromIntValue goes through intValueToEnum rather than indexing, so lookups
     * would still work if a code differed from its position.
     */
    public static final int intValues[] = {  
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27
    };
    
    /**
     * enums reads the three arrays above. Static fields initialize in textual order, so the arrays
     * must stay declared before this one.
     */
    private static final ScriptTypeEnum enums[] = 
    {
         new ScriptTypeEnum (dbNames[0],  strIndices[0], intValues[0]),
         new ScriptTypeEnum (dbNames[1],  strIndices[1], intValues[1]),
         new ScriptTypeEnum (dbNames[2],  strIndices[2], intValues[2]),
         new ScriptTypeEnum (dbNames[3],  strIndices[3], intValues[3]),
         new ScriptTypeEnum (dbNames[4],  strIndices[4], intValues[4]),
         new ScriptTypeEnum (dbNames[5],  strIndices[5], intValues[5]),
         new ScriptTypeEnum (dbNames[6],  strIndices[6], intValues[6]),
         new ScriptTypeEnum (dbNames[7],  strIndices[7], intValues[7]),
         new ScriptTypeEnum (dbNames[8],  strIndices[8], intValues[8]),
         new ScriptTypeEnum (dbNames[9],  strIndices[9], intValues[9]),
         new ScriptTypeEnum (dbNames[10], strIndices[10], intValues[10]),
         new ScriptTypeEnum (dbNames[11], strIndices[11], intValues[11]),
         new ScriptTypeEnum (dbNames[12], strIndices[12], intValues[12]),
         new ScriptTypeEnum (dbNames[13], strIndices[13], intValues[13]),
         new ScriptTypeEnum (dbNames[14], strIndices[14], intValues[14]),
         new ScriptTypeEnum (dbNames[15], strIndices[15], intValues[15]),
         new ScriptTypeEnum (dbNames[16], strIndices[16], intValues[16]),
         new ScriptTypeEnum (dbNames[17], strIndices[17], intValues[17]),
         new ScriptTypeEnum (dbNames[18], strIndices[18], intValues[18]),
         new ScriptTypeEnum (dbNames[19], strIndices[19], intValues[19]),
         new ScriptTypeEnum (dbNames[20], strIndices[20], intValues[20]),
         new ScriptTypeEnum (dbNames[21], strIndices[21], intValues[21]),
         new ScriptTypeEnum (dbNames[22], strIndices[22], intValues[22]),
         new ScriptTypeEnum (dbNames[23], strIndices[23], intValues[23]),
         new ScriptTypeEnum (dbNames[24], strIndices[24], intValues[24]),
         new ScriptTypeEnum (dbNames[25], strIndices[25], intValues[25]),
         new ScriptTypeEnum (dbNames[26], strIndices[26], intValues[26]),
         new ScriptTypeEnum (dbNames[27], strIndices[27], intValues[27])
    };
    
    /**
     * The array comes back in the same index order as getDbNames and getIntValues.
     */
    public static final ScriptTypeEnum getEnums()[]
    {
        return enums;
    }
    
    public static final String getDbNames()[]
    {
        return dbNames;
    }
    
    public static final int getIntValues()[]
    {
        return intValues;
    }
    
    /**
     * These ints match intValues and can index enums directly; for example, enums[REPORT] is
     * enums[18], the same object as REPORT_ENUM.
     */
    public static final int CTG_IMPORT = 0;
    public static final int CTG_EXPORT = 1;
    public static final int CTG_DIFF_EXPORT = 2;
    public static final int CATALOG = 3;
    public static final int CATEGORY_TREE = 4;
    public static final int ENTRY_PREVIEW = 5;
    public static final int CATALOG_PREVIEW = 6;
    public static final int ENTRY_BUILD = 7;
    public static final int ENTRY_MACRO = 8;
    public static final int PO_IMPORT = 9;
    public static final int PO_EXPORT = 10;
    public static final int PO_STATUS_UPDATE_IMPORT = 11;
    public static final int IMG_EXPORT = 12;
    public static final int IMG_DIFF_EXPORT = 13;
    public static final int CTR_IMPORT = 14;
    public static final int LKP_IMPORT = 15;
    public static final int AGGREGATE_UPDATE = 16;
    public static final int DISTRIBUTION = 17;
    public static final int REPORT = 18;
    public static final int WBS = 19;
    public static final int TRIGGER = 20;
    public static final int SECURE_TRIGGER = 21;
    public static final int WORKFLOW_STEP = 22;
    public static final int QMSG_PROCESSOR = 23;
    public static final int CTLG_CTLG_EXPORT = 24;
    public static final int TRIGO_APP = 25;
    public static final int LOGIN = 26;
    public static final int LOGOUT = 27;
    
    /**
     * Each constant is the same object stored at that index of enums, so
     * getEnumFromDbName("CTG_IMPORT") and getEnumFromIntValue(0) both return CTG_IMPORT_ENUM
     * itself.
     */
    public static final ScriptTypeEnum CTG_IMPORT_ENUM = enums[0];
    public static final ScriptTypeEnum CTG_EXPORT_ENUM = enums[1];
    public static final ScriptTypeEnum CTG_DIFF_EXPORT_ENUM = enums[2];
    public static final ScriptTypeEnum CATALOG_ENUM = enums[3];
    public static final ScriptTypeEnum CATEGORY_TREE_ENUM = enums[4];
    public static final ScriptTypeEnum ENTRY_PREVIEW_ENUM = enums[5];
    public static final ScriptTypeEnum CATALOG_PREVIEW_ENUM = enums[6];
    public static final ScriptTypeEnum ENTRY_BUILD_ENUM = enums[7];
    public static final ScriptTypeEnum ENTRY_MACRO_ENUM = enums[8];
    public static final ScriptTypeEnum PO_IMPORT_ENUM = enums[9];
    public static final ScriptTypeEnum PO_EXPORT_ENUM = enums[10];
    public static final ScriptTypeEnum PO_STATUS_UPDATE_IMPORT_ENUM = enums[11];
    public static final ScriptTypeEnum IMG_EXPORT_ENUM = enums[12];
    public static final ScriptTypeEnum IMG_DIFF_EXPORT_ENUM = enums[13];
    public static final ScriptTypeEnum CTR_IMPORT_ENUM = enums[14];
    public static final ScriptTypeEnum LKP_IMPORT_ENUM = enums[15];
    public static final ScriptTypeEnum AGGREGATE_UPDATE_ENUM = enums[16];
    public static final ScriptTypeEnum DISTRIBUTION_ENUM = enums[17];
    public static final ScriptTypeEnum REPORT_ENUM = enums[18];
    public static final ScriptTypeEnum WBS_ENUM = enums[19];
    public static final ScriptTypeEnum TRIGGER_ENUM = enums[20];
    public static final ScriptTypeEnum SECURE_TRIGGER_ENUM = enums[21];
    public static final ScriptTypeEnum WORKFLOW_STEP_ENUM = enums[22];
    public static final ScriptTypeEnum QMSG_PROCESSOR_ENUM = enums[23];
    public static final ScriptTypeEnum CTLG_CTLG_EXPORT_ENUM = enums[24];
    public static final ScriptTypeEnum TRIGO_APP_ENUM = enums[25];
    public static final ScriptTypeEnum LOGIN_ENUM = enums[26];
    public static final ScriptTypeEnum LOGOUT_ENUM = enums[27];
    
    /**
     * Keys are database names. These maps are declared before the static block so they already
     * exist when the block fills them.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the decimal text of each int code (18 becomes "18"), not boxed Integers. Both puts
     * and gets must use the same + "" conversion.
     */
    private static Map intValueToEnum = new HashMap();
    static
    {
        // The loop is bounded by dbNames.length and indexes the other arrays with the same i, so
        // intValues and enums must be at least that long.
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }
    
    /**
     * An unknown name, or null, finds no key and returns null rather than throwing. The match is
     * exact and case-sensitive, so "report" does not find REPORT_ENUM.
     */
    public static final ScriptTypeEnum getEnumFromDbName(String dbName)
    {
        return (ScriptTypeEnum) dbNameToEnum.get(dbName);
    }
    
    public static final ScriptTypeEnum getEnumFromIntValue(int intValue)
    {
        // The int is turned into the same string form used as a key. For example, 27 becomes "27"
        // and returns LOGOUT_ENUM, while -1 or 28 returns null.
        return (ScriptTypeEnum) intValueToEnum.get(intValue + "");
    }
    
    /**
     * A new array is built on each call with one ctx.getMessage per resource index and no message
     * arguments. Its length and order match dbNames, which is what the drop-down builder relies
     * on.
     */
    public static final String[] getStrValues(AustinContext ctx)
    {
        String strValues[] = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; ++i)
        {
           strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }   
    
    public static final ScriptTypeEnum getEnumFromStrValue(AustinContext ctx,
          String strValue) throws AustinException
    {
        // The scan resolves each label through ctx and compares it exactly with strValue, so the
        // result depends on the context's locale. The first match wins, so if two labels resolved
        // to the same text, the lower index would be returned. A null strValue never matches and
        // ends in the exception.
        for (int i = 0; i < strIndices.length; ++i)
        {
            if (ctx.getMessage(strIndices[i], null).equals(strValue))
            {
                return enums[i];
            }
        }
        // Unlike the map lookups, which return null, a miss here throws. The message is the
        // localized ENUM_ERROR_NO_STRING_FOUND text with the rejected string as its one argument.
        throw new AustinException(ctx.getMessage (
              ResourceList.ENUM_ERROR_NO_STRING_FOUND,
              new Object[] {strValue}));
    }
}
