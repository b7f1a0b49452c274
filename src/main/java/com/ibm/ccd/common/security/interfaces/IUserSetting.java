package com.ibm.ccd.common.security.interfaces;

/**
 * One setting of a user: its name (a UserSettingEnum db name), instance and value.
 */
public interface IUserSetting {

    public String getSetting();

    public String getInstance();

    public String getValue();

    /**
     * "true" when the user may set it himself (a setting of UserSettingEnum), else "false".
     */
    public String getUserSettable();
}
