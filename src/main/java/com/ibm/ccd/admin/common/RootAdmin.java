package com.ibm.ccd.admin.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.AdminCmdEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Commands to the server's services (the scheduler ...), in this process or another: a command
 * waits in the database until the service it names takes it, which it does at each of its polls.
 */
public class RootAdmin {

    /**
     * Sends the command to the service (its short name) for its worker thread of the index; sArg
     * is the command's argument, sHostName the host the service runs on (null: any). STOP_THREAD
     * stops the job the thread runs.
     */
    public static void execCmdOnSvc(String sSvcShortName, AdminCmdEnum cmd, String sArg, String sHostName,
            int nThreadIndex) throws AustinException {
        if (null == sSvcShortName || null == cmd) {
            throw new AustinException("A command needs a service and a command name");
        }
        AustinContext ctx = new AustinContext();
        try {
            GenSecDb.update(ctx, "INSERT INTO tadm_cmd_command (cmd_id, cmd_svc_short_name, cmd_name, cmd_arg,"
                    + " cmd_thread_index, cmd_created) VALUES (?, ?, ?, ?, ?, ?)", new Object[] {
                    new Integer(GenSecDb.nextId(ctx, "seq_cmd_id")), qualify(sSvcShortName, sHostName), cmd.db, sArg,
                    new Integer(nThreadIndex), new Timestamp(System.currentTimeMillis()) });
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Takes (removes) the commands waiting for the service of this host: each {AdminCmdEnum,
     * argument, Integer thread index}, oldest first.
     */
    public static ArrayList takeCmds(AustinContext ctx, String sSvcShortName) throws AustinException {
        Object[] aoSvc = new Object[] { sSvcShortName, qualify(sSvcShortName, getHostName()) };
        ArrayList al = GenSecDb.select(ctx, "SELECT cmd_id, cmd_name, cmd_arg, cmd_thread_index FROM tadm_cmd_command"
                + " WHERE cmd_svc_short_name IN (?, ?) ORDER BY cmd_id", aoSvc, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        return new Object[] { new Integer(rs.getInt(1)), AdminCmdEnum.getEnumFromDbName(rs.getString(2)),
                                rs.getString(3), new Integer(rs.getInt(4)) };
                    }
                });
        ArrayList alCmds = new ArrayList();
        for (Iterator it = al.iterator(); it.hasNext();) {
            Object[] ao = (Object[]) it.next();
            if (1 == GenSecDb.update(ctx, "DELETE FROM tadm_cmd_command WHERE cmd_id = ?", new Object[] { ao[0] })) {
                alCmds.add(new Object[] { ao[1], ao[2], ao[3] });
            }
        }
        return alCmds;
    }

    static String qualify(String sSvcShortName, String sHostName) {
        return (null == sHostName) ? sSvcShortName : sSvcShortName + "@" + sHostName;
    }

    public static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e) {
            return "localhost";
        }
    }
}
