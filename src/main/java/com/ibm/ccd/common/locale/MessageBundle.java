package com.ibm.ccd.common.locale;

/**
 * The messages of ResourceList as objects that are formatted when they are shown.
 */
public class MessageBundle {

    /**
     * One message: toString() gives its text, toString(args) its text with the arguments filled
     * in.
     */
    public static class Message {

        protected int m_nKey;

        public Message(int nKey) {
            m_nKey = nKey;
        }

        public String toString() {
            return ResourceList.format(m_nKey, null);
        }

        public String toString(Object[] aoArgs) {
            return ResourceList.format(m_nKey, aoArgs);
        }
    }

    /**
     * An image: its message is "address|alternative text".
     */
    public static class Image {

        protected String m_sSrc;

        protected String m_sAlt;

        public Image(String sMessage) {
            String s = (null == sMessage) ? "" : sMessage;
            int n = s.indexOf('|');
            m_sSrc = (n < 0) ? s : s.substring(0, n);
            m_sAlt = (n < 0) ? "" : s.substring(n + 1);
        }

        public String getSrc() {
            return m_sSrc;
        }

        public String getAlt() {
            return m_sAlt;
        }

        /**
         * The img element; an align of null, a width or height of -1 are left out.
         */
        public String toHTML(String sAlign, int nWidth, int nHeight, int nBorder) {
            String sAlt = com.ibm.ccd.common.util.StringUtils.escapeForHTML(m_sAlt);
            return "<img src='" + com.ibm.ccd.common.util.StringUtils.escapeForHTML(m_sSrc) + "' alt='" + sAlt + "' title='" + sAlt + "'"
                    + ((null == sAlign) ? "" : " align='" + sAlign + "'") + ((nWidth < 0) ? "" : " width='" + nWidth + "'")
                    + ((nHeight < 0) ? "" : " height='" + nHeight + "'") + " border='" + nBorder + "'>";
        }

        public String toString() {
            return toHTML(null, -1, -1, 0);
        }
    }
}
