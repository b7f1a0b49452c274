/*
 * Lists the users assigned to a role. The single argument evaluates to a role row, and every
 * user-role mapping row for that role id is fetched. Each mapped user is loaded by id, and
 * ScriptUtils turns the resulting array into the map the script receives.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUsersFromRoleOperation extends COperation {

    protected IOperation m_iopRole          = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopRole = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        GenSecRolRole role = (GenSecRolRole)((m_iopRole != null) ? m_iopRole.invoke(hmContext) : null);

        ctx.getSecurityContext().getEffCmpId();

        int role_id = role.getRoleId();
        GenSecUrmUserRoleMap[] urms = GenSecUrmUserRoleMapTable.getByRole(ctx,role_id);
        // The array is sized to the mapping count so slot u always matches urms[u]; if a mapped id
        // has no user row, the lookup result is stored as returned at that slot.
        GenSecScuUser[] users = new GenSecScuUser[urms.length];
        for(int u=0;u<urms.length;u++){
            int user_id = urms[u].getUserId();
            users[u] = GenSecScuUserTable.getById(ctx,user_id);
        }

        // Users keep the order of the mapping rows when the array is handed to
        // ScriptUtils.buildHashMapFromArray.
        return ScriptUtils.buildHashMapFromArray(users);

    }
}
