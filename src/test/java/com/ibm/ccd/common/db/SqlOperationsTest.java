/*
 * Checks database operations reached from scripts run by ScriptRun: plain and batched updates with
 * commit and rollback, index reports comparing the live database with the schema, and the
 * connection pool making a registered thread wait while it is full. Each script takes a connection
 * from getWPCDBContext and releases it at the end, and the index test restores the index it drops
 * and removes the one it adds.
 */
package com.ibm.ccd.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.ScriptRun;

import java.sql.Connection;
import java.util.ArrayList;

import org.junit.Test;

public class SqlOperationsTest {

    @Test
    public void scriptsQueryAndUpdateTheDatabase() {
        // DELETE first makes reruns start empty. Rows 1 and 2 are committed while row 3 is rolled
        // back, so the query sees only two; getColumnAt counts columns from 1.
        String sOut = ScriptRun.run("var db = getWPCDBContext();\n"
                + "var conn = getWPCDBConnection(db);\n"
                + "executeUpdate(conn, \"CREATE TABLE IF NOT EXISTS t_sql_test (id NUMBER(10), name VARCHAR2(20))\");\n"
                + "executeUpdate(conn, \"DELETE FROM t_sql_test\");\n"
                + "var rows = []; var r = []; r[\"0\"] = 1; r[\"1\"] = \"one\"; rows[\"0\"] = r;\n"
                + "r = []; r[\"0\"] = 2; r[\"1\"] = \"two\"; rows[\"1\"] = r;\n"
                + "executeBatchUpdate(conn, \"INSERT INTO t_sql_test VALUES (?, ?)\", rows);\n"
                + "commit(conn);\n"
                + "executeUpdate(conn, \"INSERT INTO t_sql_test VALUES (3, 'three')\");\n"
                + "rollback(conn);\n"
                + "var rs = executeQuery(conn, \"SELECT id, name FROM t_sql_test ORDER BY id\");\n"
                + "while (next(rs)) { out.write(getColumnAt(rs, 1) + getColumn(rs, \"NAME\") + \";\"); }\n"
                + "releaseWPCDBConnection(db, conn);\n");
        assertEquals("1one;2two;", sOut);
    }

    @Test
    public void indexReportsCompareTheDatabaseWithTheSchema() {
        // Adds an index the schema lacks and drops icmp_company_code, which the schema has, so
        // each shows up in the extra and missing reports; both changes are undone before the
        // connection is released.
        String sOut = ScriptRun.run("var db = getWPCDBContext();\n"
                + "var conn = getWPCDBConnection(db);\n"
                + "executeUpdate(conn, \"CREATE TABLE IF NOT EXISTS t_idx_test (a NUMBER(10))\");\n"
                + "executeUpdate(conn, \"CREATE INDEX IF NOT EXISTS i_idx_extra ON t_idx_test (a)\");\n"
                + "executeUpdate(conn, \"DROP INDEX IF EXISTS icmp_company_code\");\n"
                + "commit(conn);\n"
                + "var s = newSystemDB();\n"
                + "out.writeln(\"missing: \" + reportMissingIndexes(s) + \"extra: \" + reportExtraIndexes(s)"
                + " + \"stats: \" + reportIndexStatistics(s) + \"all: \" + reportAllTableIndexes(s));\n"
                + "executeUpdate(conn, \"DROP INDEX i_idx_extra\");\n"
                + "executeUpdate(conn, \"CREATE UNIQUE INDEX icmp_company_code ON tsec_cmp_company (cmp_company_code)\");\n"
                + "commit(conn);\n"
                + "releaseWPCDBConnection(db, conn);\n");
        assertTrue(sOut, sOut.startsWith("missing: TSEC_CMP_COMPANY.ICMP_COMPANY_CODE (CMP_COMPANY_CODE) UNIQUE\n"
                + "extra: T_IDX_TEST.I_IDX_EXTRA (A)\nstats: "));
        // The \1 backreference requires the row count and the distinct key count of the unique
        // index to be the same number.
        assertTrue(sOut, sOut.matches("(?s).*TSEC_SCU_USER.ISCU_COMPANY_USER \\(SCU_COMPANY_ID, SCU_USERNAME\\) UNIQUE: (\\d+) rows, \\1 distinct keys.*"));
        String sAll = sOut.substring(sOut.indexOf("all: "));
        assertTrue(sOut, sAll.indexOf("TSEC_SCU_USER.ISCU_COMPANY_USER (SCU_COMPANY_ID, SCU_USERNAME) UNIQUE\n") > 0
                && sAll.endsWith("T_IDX_TEST.I_IDX_EXTRA (A)\n\n"));
    }

    @Test
    public void aThreadWaitsForAConnectionWhileThePoolIsFull() throws Exception {
        // The cast to the thin pool gives access to its thread registration.
        final ThinPoolDBManager mgr = (ThinPoolDBManager) DBManagerInstance.getInstance();
        String sThread = Thread.currentThread().getName();
        // Carries the waiter's result, a Connection or the Throwable it got, out of the thread.
        final Object[] ao = new Object[1];
        Thread t = new Thread("pool-waiter") {
            public void run() {
                mgr.registerThreadWithPool(getName(), "default", true);
                try {
                    ao[0] = mgr.getConnection();
                }
                catch (Throwable e) {
                    ao[0] = e;
                }
                mgr.unregisterThreadWithPool(getName());
            }
        };
        // Daemon, so a waiter that never returns cannot keep the JVM alive.
        t.setDaemon(true);
        // Registered with false, this thread is expected to get an AustinException rather than
        // wait once the pool is empty; that exception ends the draining loop and is swallowed,
        // while any other throwable fails the test.
        mgr.registerThreadWithPool(sThread, "default", false);
        ArrayList al = new ArrayList();
        try {
            for (;;) {
                al.add(mgr.getConnection());
            }
        }
        catch (AustinException e) {
        }
        finally {
            mgr.registerThreadWithPool(sThread, "default", true);
        }
        t.start();
        // Polls until the waiter blocks in getConnection, or dies, so the loop cannot spin forever
        // when it fails early.
        while (t.isAlive() && (Thread.State.WAITING != t.getState())) {
            Thread.sleep(10);
        }
        // Returning every drained connection frees the slot the waiter is waiting for.
        for (int i = 0; i < al.size(); i++) {
            mgr.closeConnection((Connection) al.get(i));
        }
        // join waits at most 10 seconds; the assertion then shows what the waiter got.
        t.join(10000);
        assertTrue("" + ao[0], ao[0] instanceof Connection);
    }
}
