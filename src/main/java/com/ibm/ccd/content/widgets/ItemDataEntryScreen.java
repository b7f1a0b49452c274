package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.util.StringUtils;

/**
 * The data entry screen of a catalog's items: the multi-edit grid of the web start (/items,
 * reached through ModifyItemsInDataEntryScreenWA), where several items are edited at once rather
 * than one by one on the item page (/entry).
 */
public class ItemDataEntryScreen {

    /**
     * Whether the context's user edits items in the data entry screen: the user setting
     * USE_DATA_ENTRY_SCREEN is true (false when not set).
     */
    public static boolean useDataEntry(AustinContext ctx) {
        return StringUtils.checkBoolean(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_SCREEN_ENUM.db,
                "DEFAULT_INSTANCE"), false);
    }
}
