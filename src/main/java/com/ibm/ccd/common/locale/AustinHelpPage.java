package com.ibm.ccd.common.locale;

/**
 * A page of the help center (a ResourceList key named HELP_PAGE_...).
 */
public class AustinHelpPage extends AustinPage {

    public AustinHelpPage(int nRef, String sURL, String sTitle, String sDescription) {
        super(nRef, sURL, sTitle, sDescription);
    }
}
