package com.ibm.ccd.rendering.interfaces;

import java.io.Writer;

/**
 * A widget: a named node of a tree of widgets, at a path such as "/TOP/SRB", holding named
 * properties. Setting a property notifies the widgets that listen to it; a browser posts
 * properties back by their absolute path (the form field of a text box is "PATH/value").
 */
public interface IWidget {

    /**
     * The name of a property, relative to its widget ("value", "cell/value/3/2").
     */
    public interface IPropertyName {
        public String getName();
    }

    public static class PropertyName implements IPropertyName {

        protected String m_sName;

        public PropertyName(String sName) {
            m_sName = sName;
        }

        public String getName() {
            return m_sName;
        }

        public boolean equals(Object o) {
            return (o instanceof IPropertyName) && String.valueOf(m_sName).equals(((IPropertyName) o).getName());
        }

        public int hashCode() {
            return String.valueOf(m_sName).hashCode();
        }

        public String toString() {
            return m_sName;
        }
    }

    /**
     * The name of a sub-widget: its long name, the short name that is its path segment, and its
     * type ("rendering/TextBoxWidget", "content/GridRowHeader" or a class name).
     */
    public interface IWidgetName {
        public String getName();

        public String getShortName();

        public String getType();
    }

    public static class WidgetName implements IWidgetName {

        protected String m_sName;

        protected String m_sShortName;

        protected String m_sType;

        public WidgetName(String sName, String sShortName, String sType) {
            m_sName = sName;
            m_sShortName = sShortName;
            m_sType = sType;
        }

        /**
         * One of several widgets of the same kind: the names of wn followed by the suffix (a row
         * number, an id).
         */
        public WidgetName(IWidgetName wn, String sSuffix) {
            this(wn.getName() + sSuffix, wn.getShortName() + sSuffix, wn.getType());
        }

        public String getName() {
            return m_sName;
        }

        public String getShortName() {
            return m_sShortName;
        }

        public String getType() {
            return m_sType;
        }
    }

    /**
     * How a property is set: FORCE sets and notifies even an unchanged value, CANCEL sets it
     * without notifying the listeners.
     */
    public interface ISetPropertyFlag {
    }

    public static final ISetPropertyFlag FORCE = new ISetPropertyFlag() {
        public String toString() {
            return "FORCE";
        }
    };

    public static final ISetPropertyFlag CANCEL = new ISetPropertyFlag() {
        public String toString() {
            return "CANCEL";
        }
    };

    public Object getProperty(IPropertyName pn);

    public String getPropertyAsString(IPropertyName pn);

    public boolean getPropertyAsBoolean(IPropertyName pn);

    public int getPropertyAsInt(IPropertyName pn);

    public void setProperty(IPropertyName pn, Object oValue);

    public void setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f);

    /**
     * Marks the widget (and the widgets that rendered it) to be drawn again at the next render.
     */
    public void invalidate();

    /**
     * Writes the widget's HTML; parent is the widget rendering it (null for a top widget).
     */
    public void render(Writer out, IWidget parent);

    public String getWidgetPath();

    public String computeAbsolutePath(String sRelativePath);

    public String computeAbsolutePath(IPropertyName pn);

    /**
     * The property of this widget at the absolute path; for a path outside the widget, a name
     * that equals no property of it.
     */
    public IPropertyName computeRelativePath(String sAbsolutePath);

    /**
     * Called when a property the widget listens to has changed, with its absolute path.
     */
    public void onchange(String sModifiedPath);

    /**
     * Takes the widget and its sub-widgets out of their widgets manager.
     */
    public void freeWidget();
}
