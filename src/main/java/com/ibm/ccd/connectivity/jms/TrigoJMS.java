package com.ibm.ccd.connectivity.jms;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JMS for scripts: the JNDI context of a provider, its queue connection factories, text
 * messages, and closing a session with its connection. The server's provider is the ActiveMQ
 * broker the web start embeds; the settings jms_provider_url and jms_jndi_factory stand for a URL
 * or JNDI factory a script does not give.
 */
public class TrigoJMS {

    public static Context getInitialContext(String sUrl, String sJndiFactory) throws NamingException {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, StringUtils.checkString(sJndiFactory,
                Configuration.getValue("jms_jndi_factory")));
        env.put(Context.PROVIDER_URL, StringUtils.checkString(sUrl, Configuration.getValue("jms_provider_url")));
        return new InitialContext(env);
    }

    /**
     * The queue connection factory bound to the name in the context.
     *
     * @throws AustinException for a null context or name, or a name bound to something else
     */
    public static QueueConnectionFactory getConnectionFactory(Context context, String sFactoryName)
            throws NamingException, AustinException {
        if (null == context || StringUtils.isEmpty(sFactoryName)) {
            throw new AustinException("jmsGetConnectionFactory needs a context and a factory name");
        }
        Object o = context.lookup(sFactoryName);
        if (!(o instanceof QueueConnectionFactory)) {
            throw new AustinException("[" + sFactoryName + "] names no queue connection factory but " + o);
        }
        return (QueueConnectionFactory) o;
    }

    public static TextMessage createTextMessage(QueueSession qsession, String sText) throws JMSException,
            AustinException {
        if (null == qsession) {
            throw new AustinException("jmsCreateTextMsg needs a queue session");
        }
        return qsession.createTextMessage(sText);
    }

    /**
     * Closes the session, then the connection; either may be null.
     */
    public static void closeConnection(QueueSession qsession, QueueConnection qcon) throws JMSException {
        try {
            if (null != qsession) {
                qsession.close();
            }
        }
        finally {
            if (null != qcon) {
                qcon.close();
            }
        }
    }
}
