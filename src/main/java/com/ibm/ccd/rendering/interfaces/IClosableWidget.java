package com.ibm.ccd.rendering.interfaces;

/**
 * A widget shown in a window of its own: PROPERTY_DONE changes when the user is done with it, and
 * the page runs PROPERTY_JS_AFTER_POST (e.g. "window.close()") once that is posted.
 */
public interface IClosableWidget extends IWidget {

    public static final IPropertyName PROPERTY_DONE = new PropertyName("done");

    public static final IPropertyName PROPERTY_JS_AFTER_POST = new PropertyName("jsAfterPost");
}
