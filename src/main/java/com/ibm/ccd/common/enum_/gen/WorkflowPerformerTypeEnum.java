/*
 * Defines the two workflow performer kinds, ROLE 0 and USER 1, as fixed instances. Each is built
 * from the db name and number at the same array position and is indexed in two maps for lookup.
 */
package com.ibm.ccd.common.enum_.gen;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the enumeration WorkflowPerformerType.
 *
 */
public final class WorkflowPerformerTypeEnum extends com.ibm.ccd.common.enum_.Enum
{
    private WorkflowPerformerTypeEnum (String dbName, int strIndex, int intValue)
    {
        super (dbName, strIndex, intValue);
    }

    public static final String dbNames[] = {
            "ROLE",
            "USER"
    };

    public static final int intValues[] = {
            0,
            1
    };

    /**
     * Built from the arrays above, which must already be set. The _ENUM constants below take their
     * instances from here.
     */
    private static final WorkflowPerformerTypeEnum enums[] =
    {
         new WorkflowPerformerTypeEnum (dbNames[0], -1, intValues[0]),
         new WorkflowPerformerTypeEnum (dbNames[1], -1, intValues[1])
    };

    public static final WorkflowPerformerTypeEnum getEnums()[]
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

    public static final int ROLE = 0;
    public static final int USER = 1;

    public static final WorkflowPerformerTypeEnum ROLE_ENUM = enums[0];
    public static final WorkflowPerformerTypeEnum USER_ENUM = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Fills both maps once at class load, after they are created. A number is keyed by its text,
     * so USER is under "1".
     */
    static
    {
        for (int i = 0; i < dbNames.length; ++i)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Case-sensitive, so "user" or null gives null.
     */
    public static final WorkflowPerformerTypeEnum getEnumFromDbName(String dbName)
    {
        return (WorkflowPerformerTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final WorkflowPerformerTypeEnum getEnumFromIntValue(int intValue)
    {
        return (WorkflowPerformerTypeEnum) intValueToEnum.get(intValue + "");
    }
}
