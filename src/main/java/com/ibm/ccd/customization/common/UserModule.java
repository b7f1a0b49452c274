package com.ibm.ccd.customization.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * A module a user page of the web start shows (/module/NAME, the class NAME of
 * com.ibm.ccd.common.per.modules): its title, the form of its parameters and its content, each
 * made from the parameters of the request (ModuleTools reads them); cleanUpInstance comes last.
 */
public interface UserModule {

    public String getParamFormHTML(AustinContext ctx, String formName, HashMap params) throws AustinException;

    public String getModuleHTML(HttpServletRequest request, AustinContext ctx, HashMap params) throws AustinException;

    public String getModuleName(AustinContext ctx, HashMap params) throws AustinException;

    public void cleanUpInstance(HashMap params) throws AustinException;
}
