package com.ibm.ccd.common.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;

/**
 * The input control of an attribute value by its type.
 */
public class HTMLWidget {

    /**
     * The view in which values can be changed; any other view shows them disabled.
     */
    public static final int EDIT_VIEW = 1;

    /**
     * A check box for a flag, a drop-down of the time zones for a time zone, a password box for
     * a password, else a text box of the length (the name of a document under the directory for
     * files and images). An input type "password" or "hidden" overrides the type's.
     */
    public static InputCtrl getInputWidget(AustinContext ctx, BasicTypeEnum type, String formName, String fieldName,
            String value, int length, String inputType, int viewType, DirectoriesEnum dir) {
        InputCtrl ctrl;
        if (null == inputType && type == BasicTypeEnum.FLAG_ENUM) {
            ctrl = new CheckboxInputCtrl(ctx, fieldName, "true", "true".equalsIgnoreCase(value));
        }
        else if (null == inputType && type == BasicTypeEnum.TIMEZONE_ENUM) {
            ctrl = TimezoneEnum.newDropDown(ctx, fieldName, value);
            ((com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl) ctrl).setNoneOptionIncluded(true);
        }
        else {
            TextInputCtrl text = new TextInputCtrl(ctx, fieldName, value, Math.min(Math.max(length, 1), 60));
            boolean bFile = type == BasicTypeEnum.BINARY_ENUM || type == BasicTypeEnum.IMAGE_ENUM
                    || type == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM;
            text.setProperty("type", (null != inputType) ? inputType : (type == BasicTypeEnum.PASSWORD_ENUM) ? "password" : "text");
            if (bFile && null != dir) {
                text.setProperty("title", "A document under " + dir.str);
            }
            text.setDisabled(type == BasicTypeEnum.GROUPING_ENUM || type == BasicTypeEnum.SEQUENCE_ENUM);
            ctrl = text;
        }
        if (viewType != EDIT_VIEW && ctrl instanceof TextInputCtrl) {
            ((TextInputCtrl) ctrl).setDisabled(true);
        }
        return ctrl;
    }
}
