package com.ibm.ccd.rendering.interfaces;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 * A widget with a page of its own: plug takes the values the page posted back and writes the
 * page's form holding the widget.
 */
public interface IStandAloneWidget {

    public IWidget getTopWidget();

    public void plug(HttpServletRequest request, Writer out);
}
