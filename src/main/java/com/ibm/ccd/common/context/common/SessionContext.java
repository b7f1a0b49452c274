package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.util.HashMap;

/**
 * What a context keeps for the length of its session: a short-term cache of values under keys,
 * each living short_term_cache_seconds (setting) after it was put.
 */
public class SessionContext {

    protected HashMap m_hmShortTermCache = new HashMap();

    protected HashMap m_hmShortTermCacheExpiry = new HashMap();

    /**
     * The value put under the key, or null when there is none or it has expired.
     */
    public synchronized Object getFromShortTermCache(String sKey) {
        Long lExpiry = (Long) m_hmShortTermCacheExpiry.get(sKey);
        if (null != lExpiry && lExpiry.longValue() < System.currentTimeMillis()) {
            flushShortTermCacheByKey(sKey);
        }
        return m_hmShortTermCache.get(sKey);
    }

    public synchronized void putInShortTermCache(String sKey, Object oValue) {
        int nSeconds = StringUtils.checkInt(Configuration.getValue("short_term_cache_seconds"), 60);
        m_hmShortTermCache.put(sKey, oValue);
        m_hmShortTermCacheExpiry.put(sKey, new Long(System.currentTimeMillis() + nSeconds * 1000L));
    }

    public synchronized void flushShortTermCacheByKey(String sKey) {
        m_hmShortTermCache.remove(sKey);
        m_hmShortTermCacheExpiry.remove(sKey);
    }
}
