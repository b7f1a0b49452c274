/*
 * Holds one setting's name, instance and value as the constructor receives them; no method here
 * changes them.
 */
package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.security.interfaces.IUserSetting;

/**
 * A row of tsec_ust_user_setting.
 */
public class UserSetting implements IUserSetting {

    protected String m_sSetting;
    protected String m_sInstance;
    protected String m_sValue;

    public UserSetting(String sSetting, String sInstance, String sValue) {
        m_sSetting = sSetting;
        m_sInstance = sInstance;
        m_sValue = sValue;
    }

    public String getSetting() { return m_sSetting; }
    public String getInstance() { return m_sInstance; }
    public String getValue() { return m_sValue; }

    public String getUserSettable() {
        // A setting counts as user-settable when UserSettingEnum knows its name as a db name; an
        // unknown name gives "false".
        return String.valueOf(null != com.ibm.ccd.common.enum_.gen.UserSettingEnum.getEnumFromDbName(m_sSetting));
    }
}
