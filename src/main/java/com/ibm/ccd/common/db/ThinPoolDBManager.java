package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ThinPoolDBManager extends AbstractDBManager
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Maps thread name to ThreadInfo; every access is synchronized on this map itself.
	 */
	private static HashMap m_hmThreadNameToThreadInfo	= new HashMap(50);
	/**
	 * Names of connections whose Oracle client info has already been set; entries are added and
	 * never removed.
	 */
	private static HashSet m_connNames = new HashSet(50);
	
	/**
	 * For a given connection, it stores a <code>ConnInfo</code> object containing info about that connection.
	 * The connection <code>string hashcode</code> is used as the key into the hashmap to access this info.
	 * This info is then used to identify the thread holding this connection.
	 * Access to this variable is controlled through a class level lock variable.
	 */
	private static HashMap m_hmConnToConnInfo	= new HashMap(50);
	/**
	 * Monitor for m_hmConnToConnInfo and the per-pool usage counts; the thread map uses its own
	 * monitor.
	 */
	private static Integer m_lockVar = new Integer(1); // dummy lock Var

	public ThinPoolDBManager() {
		super();
	}

	/**
	 * Returns the number of registered threads.
	 * @return the number of registered threads.
	 */
	public int getRegisteredThreadCount()
	{
		int size;
		
		synchronized (m_hmThreadNameToThreadInfo) {
			size = m_hmThreadNameToThreadInfo.size();
		}
		
		return size;
	}

	/**
	 * Returns <code>true</code> if the specified thread name is registered.
	 * @param sThreadName the name of the thread to check registration.
	 * @return <code>true</code> if the thread is registered.
	 */
	public boolean isThreadRegistered(String sThreadName)
	{
		boolean containsKey;
		
		synchronized (m_hmThreadNameToThreadInfo) {
			containsKey = m_hmThreadNameToThreadInfo.containsKey(sThreadName);
		}
		
		return containsKey;
	}

	/**
	 * Associates a thread with the specified connection pool.
	 * @param sThreadName the name of the thread.
	 * @param sPoolName the name of the connection pool as configured in <code>com.ibm.ccd.common.Properties</code>.
	 * @param bBlock <code>true</code> if thread must be blocked when trying to allocate a database connection from the pool when all connections are in use.
	 */
    public void registerThreadWithPool(String sThreadName, String sPoolName, boolean bBlock)
	{
	// For a pool name not seen before, this may end the process if its size is not configured; it
	// runs before the thread map is locked.
	PoolInfo poolInfo = PoolInfo.getPoolInfo(sPoolName);
	ThreadInfo threadInfo = new ThreadInfo(sThreadName, poolInfo, bBlock);

		synchronized (m_hmThreadNameToThreadInfo) {
			/*
			 * check that this thread "sThreadName" was not previously registered with another connection pool.
			 * if it has, we report this through the error logger and simply replace the old
			 * entry in the hashmap by the new assignment.
			 * if it had not been registered previously, we register the thread with the
			 * desired connection pool.
			 * replace thread with new one in hashmap
			 */
			ThreadInfo oldThreadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
			// Re-registering replaces the entry. Connections already held stay keyed by thread
			// name and are later freed through whatever pool is registered at that time.
			if (null != oldThreadInfo) {
				logError("thread '" + sThreadName + "' trying to register with pool '" + sPoolName + "' but it already registed with pool '" + oldThreadInfo.m_poolInfo.m_sPoolName + "'");
			}
			m_hmThreadNameToThreadInfo.put(sThreadName, threadInfo);
		}
	}

	/**
	 * Removes the registration of a thread previously registered to a connection pool.
	 * If thread has any open connections, they will be freed to the pool from which they have been allocated.
	 * @param sThreadName the name of the thread to unregister.
	 */
	public void unregisterThreadWithPool(String sThreadName)
	{
		/*
		 * first free all connections held by this thread, then remove thread from hashmap.
		 */
		freeAllConnectionsForThread(sThreadName);
		synchronized (m_hmThreadNameToThreadInfo) {
			/*
			 * check that this thread "sThreadName" was previously registered with a connection pool.
			 * if it has, we remove it from the hashmap.
			 * otherwise we report an error through the error logger class.
			 */
			ThreadInfo oldThreadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
			if (null != oldThreadInfo) {
				m_hmThreadNameToThreadInfo.remove(sThreadName);
			} else {
				logError("trying to unregister thread '" + sThreadName + "' but it has never been registered.");
			}
		}
	}

	/**
	 * Returns the info object associated with the thread that currently requested it.
	 * @return <code>ThreadInfo</code> object containing all info known by the connection manager about the thread that requested it.
	 */
	private ThreadInfo getThreadInfo()
	{
		return getThreadInfo(Thread.currentThread().getName());
	}

	/**
	 * Based on the name of a thread, returns a <code>ThreadInfo</code> object containing all info known by the connection manager about that thread.
	 * If the thread was not registered, then it will be automatically registered to the <code>default</code> pool and the resulting <code>ThreadInfo</code>
	 * object will be returned. If <code>sThreadName</code> is <code>null</code>, the default thread info is returned.
	 * @param sThreadName
	 * @return <code>ThreadInfo</code> object containing all info known by the connection manager about the thread that requested it.
	 */
	private ThreadInfo getThreadInfo(String sThreadName)
	{
	ThreadInfo threadInfo = null;

		if (null != sThreadName) {
			/*
			 * check that this thread "sThreadName" was previously registered with a connection pool.
			 * if it has, we simply retrieve the corresponding ThreadInfo object.
			 * otherwise we report an error through the error logger class and register
			 * the thread with the default pool.
			 */
			synchronized (m_hmThreadNameToThreadInfo) {
				threadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
				if (null == threadInfo) {
					logError("Thread '" + sThreadName + "' not registered with any thread info. Registering with default pool");
					// This re-enters the monitor on m_hmThreadNameToThreadInfo held just above.
					// Java monitors are reentrant, so this cannot deadlock, and no other thread
					// can register the same name between the put and the get below.
					registerThreadWithPool(sThreadName, PoolInfo.DEFAULT_POOL_NAME, false);
					threadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
				}
			}
		}

		// Reached for a null name. The shared DEFAULT_THREAD_INFO is non-blocking, uses the
		// default pool and is never put into the thread map.
		if (null == threadInfo) {
			/*
			 * we had an error up there, something stinks, use default connection pool for this thread
			 */
			threadInfo = ThreadInfo.DEFAULT_THREAD_INFO;
		}
		return threadInfo;
	}

	//////////////////////////////////////////////////////////
	// retrieves thread's connection pool, use it to retrieve connection
	/**
	 * Returns a <code>java.sql.Connection</code> based on the connection pool that the thread currently requesting it has been registered to.
	 * @throws AustinException if a connection cannot be obtained for the thread requesting it.
	 * @return <code>java.sql.Connection</code> object.
	 */
	public Connection getConnection() throws AustinException
	{
		// m_lockVar serializes getConnection, closeConnection and freeAllConnectionsForThread,
		// which share m_hmConnToConnInfo and the pools' m_iUsed counters.
		synchronized (m_lockVar) {
			return getThreadInfo().getConnection();
		}
	}

	/**
	 * Frees a connection back to the pool from which it was originally allocated.
	 * @param conn the connection to free.
	 */
	public void closeConnection(Connection conn)
	{
		synchronized (m_lockVar) {
			if (null != conn) {
				ConnInfo connInfo = null;

				String sConnName = null;

				// the connection's name is its hash code
				sConnName = conn.hashCode() + "";

				/*
				 * check that this connection "conn" "was previously registered" with a particular thread.
				 * for this thread, we will then retrieve the corresponding ThreadInfo object.
				 * otherwise we report an error through the error logger class.
				 */
				if (m_hmConnToConnInfo.containsKey(sConnName)) {
					connInfo = (ConnInfo)m_hmConnToConnInfo.get(sConnName);
					connInfo.m_conn = null;
					m_hmConnToConnInfo.remove(sConnName);
				}

				if (null == connInfo) {
					// Dumps every tracked key to standard output so the missing name can be
					// compared against them.
					System.out.println("Connection being sought = [" + sConnName + "]");
					Set keyset=m_hmConnToConnInfo.keySet();
					Iterator itr=keyset.iterator();
					while (itr.hasNext()){
						Object key=itr.next();
						System.out.println("Current connection = [" + key + "]");
					}
					logError("for thread: '" + Thread.currentThread().getName() + "': conn '" + sConnName + "' not found in ConnInfo hashmap.");
					/* 
					 * either a thread is trying to free a connection it never acquired,
					 * or the ConnInfo hashmap is corrupted.
					 */
				} else {
					/*
					 * we get the name of the thread which originally acquired this conn
					 * and use it to access the right connection pool to free this conn
					 */
					String sThreadName = connInfo.m_sThreadName;
					// Frees through the pool of the thread that acquired the connection, found by
					// name, so a connection closed by a different thread still goes back to the
					// pool it was counted against. If that thread was unregistered meanwhile, the
					// lookup registers it again with the default pool.
					getThreadInfo(sThreadName).freeConnection(conn);
				}
			}
		}
	}

	/**
	 * Frees all connections allocated to the thread specified back to their respective pool.
	 * @param sThreadName the name of the thread for which all allocated connections need to be freed.
	 */
	public void freeAllConnectionsForThread(String sThreadName)
	{
		synchronized (m_lockVar) {
			RuntimeException firstError = null;
			Iterator i = m_hmConnToConnInfo.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				ConnInfo connInfo = (ConnInfo)entry.getValue();
				String sThreadHoldingConn = connInfo.m_sThreadName;
				if (sThreadHoldingConn.equals(sThreadName) && (null != connInfo)){
					Connection conn = connInfo.m_conn;
					connInfo.m_conn = null;
					i.remove();
					try {
						getThreadInfo(sThreadName).freeConnection(conn);
					} catch (RuntimeException e) {
						if (null == firstError) {
							firstError = e;
						}
					}
				}
			}
			if (null != firstError) {
				throw firstError;
			}
		}
	}

	/**
	 * Returns an HTML description of the state of the internal connection pool structures of this class (3 hashmaps):
	 * the pools, the registered threads and the connections in use.
	 * @return a human-readable form of the state of the internal pool structures in this class.
	 */
	protected StringBuffer _getStatus()
	{
		StringBuffer sb =  super._getStatus();

		synchronized (PoolInfo.m_hmPoolInfos) {
			sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_POOL_STATUS) + " (" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE) + ": " + PoolInfo.m_hmPoolInfos.size() + ")\n");

			// An empty collection prints only the size line, with no table.
			if (0 != PoolInfo.m_hmPoolInfos.size()) {
				sb.append("<table border=1>");
				sb.append("<tr>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_USED) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_MAX) + "</b></td>");
				sb.append("</tr>\n");
				Iterator i = PoolInfo.m_hmPoolInfos.entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry entry = (Map.Entry) i.next();
					PoolInfo poolInfo = (PoolInfo)entry.getValue();
					sb.append("<tr>");
					sb.append("<td>" + poolInfo.m_sPoolName + "</td>");
					sb.append("<td>" + poolInfo.m_iUsed + "</td>");
					sb.append("<td>" + poolInfo.m_iMax + "</td>");
					// Repeats the row values in an HTML comment with a fixed "name:, used:, max:,"
					// layout, which does not show on the rendered page.
					sb.append("\n<!-- #trigo_ops#db_pool_status# name: " + poolInfo.m_sPoolName + ", used: " + poolInfo.m_iUsed + ", max: " + poolInfo.m_iMax + ", -->\n");
					sb.append("</tr>\n");
				}
				sb.append("</table>\n");
			}
			sb.append("</li><br>\n");
		}

		synchronized (m_hmThreadNameToThreadInfo) {
			sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_THREAD_STATUS) + " (" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE) + ": " + m_hmThreadNameToThreadInfo.size() + ")\n");

			if (0 != m_hmThreadNameToThreadInfo.size()) {
				sb.append("<table border=1>");
				sb.append("<tr>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_CREATED) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_POOL) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BLOCK) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BLOCKED) + "</b></td>");
				sb.append("</tr>\n");
				Iterator i = m_hmThreadNameToThreadInfo.entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry entry = (Map.Entry)i.next();
					String sThreadName = (String)entry.getKey();
					ThreadInfo threadInfo = (ThreadInfo)entry.getValue();
					boolean bCurrentlyBlocked = threadInfo.m_bCurrentlyBlocked;
					sb.append("<tr>");
					sb.append("<td>" + sThreadName + "</td>");
					sb.append("<td>" + threadInfo.m_dCreated + "</td>");
					sb.append("<td>" + threadInfo.m_poolInfo.m_sPoolName + "</td>");
					sb.append("<td>" + threadInfo.m_bBlock + "</td>");
					// m_dBlocked keeps its last value after the wait ends, so it is shown only
					// while the flag is set.
					sb.append("<td>" + bCurrentlyBlocked + (bCurrentlyBlocked?(", since " + threadInfo.m_dBlocked):"") + "</td>");
					sb.append("</tr>\n");
				}
				sb.append("</table>\n");
			}
			sb.append("</li><br>\n");
		}

		synchronized (m_lockVar) {
			sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_CONNECTION_STATUS) + " (" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE) + ": " + m_hmConnToConnInfo.size() + ")\n");

			if (0 != m_hmConnToConnInfo.size()) {
				sb.append("<table border=1>");
				sb.append("<tr>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_ID) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_HELD_BY) + "</b></td>");
				sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SINCE) + "</b></td>");
				sb.append("</tr>\n");
				Iterator i = m_hmConnToConnInfo.entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry entry = (Map.Entry) i.next();
					String sConnName = (String)entry.getKey();
					ConnInfo connInfo = (ConnInfo)entry.getValue();
					sb.append("<tr>");
					sb.append("<td>" + sConnName + "</td>");
					sb.append("<td>" + connInfo.m_iConnId + "</td>");
					sb.append("<td>" + connInfo.m_sThreadName + "</td>");
					sb.append("<td>" + connInfo.m_dDate + "</td>");
					sb.append("</tr>\n");
				}
				sb.append("</table>\n");
			}
			sb.append("</li>\n");
		}
		return sb;
	}

	/**
	 * Defines a connection pool (or a group of connections) which can be used by possibly more than one
	 * thread.
	 * <ul>
	 * 	<li>When a pool needs to be used, <code>PoolInfo.getPoolInfo(sPoolName)</code> is called.
	 *  <li>Pool sizes are configured in <code>com.ibm.ccd.common.Properties</code>.
	 * </ul>
	 */
	static class PoolInfo
	{
		/**
		 * Pool name.
		 */
		private String m_sPoolName;

		/**
		 * Number of connections in the pool which are currently being used.
		 */
		private int m_iUsed;

		/**
		 * Number of connections in the pool which may be used.
		 */
		private int m_iMax;

		private static HashMap m_hmPoolInfos = new HashMap(20);
		private static int m_iTotalConnections = 0;

		public static final String DEFAULT_POOL_NAME = "default";
		/**
		 * Static initializers run in textual order, so getPoolInfo here needs m_hmPoolInfos
		 * already built. Placed earlier, it would hit a null map, and the later
		 * "m_iTotalConnections = 0" would wipe out the default pool's share of the budget.
		 */
		public final static PoolInfo DEFAULT_POOL_INFO = getPoolInfo(DEFAULT_POOL_NAME);		// must come after declaration of "m_hmPoolInfos" and "m_iTotalConnections"

		/**
		 * Returns a connection pool descriptor.
		 * @param sPoolName the name of the connection pool.
		 * @return a <code>PoolInfo</code> object that describes the connection pool.
		 */
		public static PoolInfo getPoolInfo(String sPoolName)
		{
			// Each pool name gets exactly one PoolInfo, built under this lock, so the constructor
			// and its budget check run once per name. Pools are never removed, so their
			// reservation lasts for the life of the class.
			synchronized (m_hmPoolInfos) {
				PoolInfo poolInfo = (PoolInfo)m_hmPoolInfos.get(sPoolName);
				if (null == poolInfo) {
					poolInfo = new PoolInfo(sPoolName);
					m_hmPoolInfos.put(sPoolName, poolInfo);
				}
				return poolInfo;
			}
		}

		/**
		 * Creates a new connection pool descriptor.
		 * Exits the process if the pool size is not configured or exceeds the total allowed connections.
		 * @param sPoolName the name of the connection pool.
		 */
		private PoolInfo(String sPoolName)
		{
			m_sPoolName = sPoolName;			// name of this connection pool
			m_iUsed = 0;						// number of conns being used in this pool is 0 for now

			String sMaxConnName = "db_maxConnection" + m_sSvcType;
			// A missing or non-numeric setting falls back to 0, which is treated like an
			// unconfigured pool. The key is "db_maxConnection" plus m_sSvcType, then "_" and the
			// pool name, so for the default pool it ends in "_default".
			m_iMax	= StringUtils.checkInt(Configuration.getValue(sMaxConnName + "_" + sPoolName), 0); // max number of conns in this pool from com.ibm.ccd.common.properties
			if (0 == m_iMax) {
				logError("for pool '" + sPoolName + "': could not find " + sMaxConnName + "_" + sPoolName + " in com.ibm.ccd.common.properties");
				System.exit(0);
			} else {
				// The sum of all pool maximums never exceeds m_iMaxConnection. With a limit of 20
				// and 15 already reserved by earlier pools, a pool configured with 6 stops the
				// process, while one configured with 5 brings the total to exactly 20.
				if (m_iTotalConnections + m_iMax > m_iMaxConnection) {
					logError("for pool '" + sPoolName + "': "+ sMaxConnName + " needs to be increased in com.ibm.ccd.common.properties !!");
					System.exit(0);
				} else {
					m_iTotalConnections += m_iMax;
				}
			}
		}

		/**
		 * Gets a connection from the connection pool which this <code>PoolInfo</code> encapsulates
		 * for the requesting thread.
		 * @param threadInfo a descriptor of the requesting thread.
		 * @return a connection.
		 * @throws AustinException if a connection cannot be obtained.
		 */
		public Connection getConnection(ThreadInfo threadInfo) throws AustinException
		{
			Connection conn = null;

			if (threadInfo.m_bBlock) {
				while (true) {
					if (m_iUsed < m_iMax) {		// see if room in the pool
						conn = m_broker.getConnection();
						if (conn == null) {
							logError("for pool '" + m_sPoolName + "': could not get connection (conn == null) while blocking for thread '" + Thread.currentThread().getName() + "'.");
						}
					}

					// A null connection from the broker, or no room in the pool, falls through to
					// waiting, and the loop re-checks room after waking.
					if (conn != null) {					// got a new conn, get out of the while loop
						break;
					}
					try {
						threadInfo.m_dBlocked = new Date();
						threadInfo.m_bCurrentlyBlocked = true;
						m_lockVar.wait(); 						// until a conn becomes free
					} catch (InterruptedException e) {
						// An interrupt ends the wait with an AustinException carrying the full
						// status dump rather than a retry.
						throw new AustinException("Got Interupted while waiting for a connection\n" + DBManagerInstance.getInstance().getStatus());
					} finally {
						// Clears the flag whether the wait ended normally or by interruption, so
						// the status page does not show a thread as blocked after it left the
						// wait.
						threadInfo.m_bCurrentlyBlocked = false;
					}
				}
			} else {		// not in block mode here
				if (m_iUsed < m_iMax) {		// see if room in the pool
					conn = m_broker.getConnection();
					if (conn == null) {			// never suppose to get here as there is room in the pool
						logError("for pool '" + m_sPoolName + "': could not get connection in non block mode for thread '" + Thread.currentThread().getName() + "'.");
					}
				}
			}

			if (conn == null) {
				throw new AustinException("Error trying to get a connection for thread '" + Thread.currentThread().getName() + "'\n" + DBManagerInstance.getInstance().getStatus());
			}

			// Counted only after a non-null connection was obtained, so a failed attempt never
			// raises m_iUsed.
			m_iUsed++;

			String sConnName=null;

			// the connection's name is its hash code
			sConnName = conn.hashCode() + "";

			// A repeat key is only logged; the put still replaces the existing descriptor, so the
			// earlier holder's entry is dropped.
			if (m_hmConnToConnInfo.containsKey(sConnName)) {
				logError("for pool '" + m_sPoolName + "': got conn '" + sConnName + "' twice.");
			}
			m_hmConnToConnInfo.put(sConnName, new ThinPoolDBManager.ConnInfo(conn, threadInfo));

            // m_connNames is never cleared, so the client info call runs only the first time a
            // given connection name is seen; a connection handed out again later skips it.
            if (!m_connNames.contains(sConnName)){
            
                m_connNames.add(sConnName);
                // call this only once per connection
        		if ("oracle".equalsIgnoreCase("oracle")) {
    				try {
    		            //////////////////////////////////////////////////////////////////////
    					// Set the oracle client info
    		            //////////////////////////////////////////////////////////////////////
    					CallableStatement stmt;
                        // Tags the Oracle session with the service bind string through
                        // DBMS_APPLICATION_INFO, where it shows as the session's client info.
                        stmt = conn.prepareCall("call DBMS_APPLICATION_INFO.SET_CLIENT_INFO(?)");
    					try {
    						stmt.setString(1, AustinContext.serviceBindString);
    						stmt.execute();
    					} finally {
    						stmt.close();
    					}
    				} catch (Exception e) {
    					m_hmConnToConnInfo.remove(sConnName);
    					freeConnection(conn);
    					throw new AustinException(e);
    				}
        		}
            }
    		return conn;
		}

		/**
		 * Frees a connection back to the connection pool for use by other threads.
		 * A connection freed in non auto-commit mode is rolled back, set back to auto-commit mode,
		 * and a <code>RuntimeException</code> is thrown after it has been released.
		 * @param conn the connection to be released.
		 */
		public void freeConnection(Connection conn)
		{
			// A null connection leaves m_iUsed untouched.
			if (conn == null) {		 				// didn't get a conn
				return;
			}
			try {
				// free the connection back to the broker
				// all connections when returned to the pool should be automatically set
				// to autocommit mode = true
				try {
					// A connection left in manual-commit mode has its open work rolled back and
					// auto-commit restored before it goes back. The RuntimeException still reaches
					// the caller, but the finally block has already returned the connection to the
					// broker and lowered m_iUsed.
					if (conn.getAutoCommit() != true) {
						logError("Freed connection in non auto-commit mode");
						conn.rollback();
						conn.setAutoCommit(true);
						throw new RuntimeException("Freed connection in non auto-commit mode");
					}
				} catch (SQLException e) {
					// SQL errors while checking or resetting the mode are only logged; the
					// connection is still released below.
					logger.error("Unexpected SQL Error", e);
				}
			} finally {
				m_broker.freeConnection(conn);
				m_iUsed--;
				m_lockVar.notifyAll();

				// A negative count means more frees than allocations for this pool; it is logged
				// and clamped so the room check in getConnection is not skewed.
				if (m_iUsed < 0) {
					logError("for pool '" + m_sPoolName + "': iUsed = " + m_iUsed + ".");
					m_iUsed = 0;
				}
			}
		}
	}

	/**
	 * Describes a thread and associates it to a certain connection pool as per the configuration in
	 * <code>com.ibm.ccd.common.Properties</code>. Connections allocated to a thread must be free to the pool
	 * from which they were originally allocated.
	 * A flag explains whether a thread requesting a connection should be blocked when all connections in its
	 * pool are used or if it should simply fail to get one.
	 * Thread info objects are kept in <code>m_hmThreadNameToThreadInfo</code> upon registration.
	 * For any thread not known as per the previous list, a default thread info is used which associates the requesting thread
	 * with the default connection pool.
	 */
	static class ThreadInfo
	{
		/**
		 * Default thread info that refers to an unknown thread which uses the <code>default</code> connection pool.
		 */
		public final static ThreadInfo DEFAULT_THREAD_INFO = new ThreadInfo("Unknown Thread", PoolInfo.DEFAULT_POOL_INFO, false);

		/**
		 * Connection pool that this thread currently uses.
		 */
		public PoolInfo m_poolInfo;

		/**
		 * Indicates if this thread should be blocked if all connections in its pool are used.
		 * If <code>false</code>, an <code>AustinException</code> is thrown instead.
		 */
		public boolean m_bBlock;

		/**
		 * Indicates whether a thread is currently blocked or not trying to access a connection.
		 */
		public boolean m_bCurrentlyBlocked = false;

		/**
		 * Time the thread entered the blocked state any thread has been blocked temporarily.
		 */
		public Date	m_dBlocked;

		/**
		 * Time this descriptor has been created.
		 */
		public Date	m_dCreated;

		/**
		 * Name of the thread which this descriptor describes.
		 */
		public String m_sThreadName = null;

		/**
		 * Creates a new thread connection pool descriptor.
		 * @param sThreadName name of the thread to describe.
		 * @param poolInfo connection pool descriptor associated to the thread.
		 * @param bBlock <code>true</code> to block the thread when all connections in the connection pool are used or <code>false</code> to fail with an exception.
		 */
		public ThreadInfo(String sThreadName, PoolInfo poolInfo, boolean bBlock)
		{
			m_poolInfo = poolInfo;
			m_bBlock = bBlock;
			m_sThreadName = sThreadName;
			m_dCreated	= new Date();
		}

		/**
		 * Frees a connection back to the pool from which it was allocated.
		 * @param conn the connection to free
		 */
		public void freeConnection(Connection conn)
		{
			if(conn!=null){
				m_poolInfo.freeConnection(conn);
			}
		}

		/**
		 * Gets a connection associated with the thread for which this descriptor is set up.
		 * @return a connection for the requesting thread.
		 * @throws AustinException if a connection cannot be obtained.
		 */
		public Connection getConnection() throws AustinException
		{
		// Passes itself so the pool can record whether and since when this thread is blocked.
		Connection conn = m_poolInfo.getConnection(this);
			return conn;
		}
	}	// end of inner class: ThreadInfo

	/**
	 * Descriptor for a connection that indicates:
	 * <ul>
	 * 	<li>The name of the thread that is currently using this connection.</li>
	 * 	<li>The time the connection was allocated after being freed from the pool for use.</li>
	 * 	<li>The id of the connection as reported by the broker.</li>
	 * </ul>
	 */
	static class ConnInfo
	{
		/**
		 * The id of the connection as reported by the broker.
		 */
		public int	m_iConnId = 0;

		/**
		 * Date the connection was allocated.
		 */
		public Date	m_dDate = null;

		/**
		 * Name of the thread that is currently using this connection.
		 */
		public String m_sThreadName = null;

		/**
		 * Database <code>java.sql.Connection</code> object.
		 */
		public Connection m_conn = null;

		/**
		 * Creates a new connection descriptor. Initializes a few default values and invokes <code>m_broker.getConnectionId(conn)</code>
		 * to get the connection id.
		 * @param conn the connection to describe.
		 * @param threadInfo thread info descriptor of the thread which is using this connection.
		 */
		public ConnInfo(Connection conn, ThreadInfo threadInfo)
		{
			m_dDate = new Date();
			// The broker id is read once at allocation and is used only on the status page.
			m_iConnId	= m_broker.getConnectionId(conn);
			m_sThreadName = threadInfo.m_sThreadName;
			m_conn = conn;
		}
	}
}	// end of class
