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
}
