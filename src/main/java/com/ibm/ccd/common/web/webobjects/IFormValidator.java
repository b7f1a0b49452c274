package com.ibm.ccd.common.web.webobjects;

/**
 * A check of a whole form: render appends a script expression giving "" when the form passes,
 * else the error message.
 */
public interface IFormValidator {

    public void render(StringBuffer buf);
}
