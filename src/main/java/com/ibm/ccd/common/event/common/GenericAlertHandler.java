package com.ibm.ccd.common.event.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Alerts of the company's users, kept in tevt_alt_alert.
 */
public class GenericAlertHandler {

    /**
     * Logs an alert a user can act upon (its type, the action asked, a comment and its state),
     * about the message when one is given; gives back the alert's id.
     */
    public static int logActionable(AustinContext ctx, String sType, String sAction, String sComment,
            IMessage msg, String sState) throws AustinException {
        int nId = Integer.parseInt(ctx.getDBContext().executeQuery("SELECT seq_alt_id.NEXTVAL FROM DUAL")[0][0]);
        try {
            PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement(
                    "INSERT INTO tevt_alt_alert (alt_alert_id, alt_company_id, alt_user_id, alt_type, alt_action, "
                            + "alt_comment, alt_message_id, alt_state, alt_created) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            try {
                ps.setInt(1, nId);
                ps.setInt(2, ctx.getCompanyId());
                ps.setInt(3, ctx.getUserId());
                ps.setString(4, sType);
                ps.setString(5, sAction);
                ps.setString(6, sComment);
                ps.setObject(7, (null == msg) ? null : new Integer(msg.getMsgId()));
                ps.setString(8, sState);
                ps.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not log the alert", e);
        }
        return nId;
    }
}
