package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.SearchPredicateEnum;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

import java.util.ArrayList;

/**
 * A criterion collaboration areas are searched by: those of the access control groups given (the
 * search data, comma separated), those whose workflow has a step the context's user performs
 * (himself or by a role), or a step the role (its id the search data) performs; any other type
 * matches all the company's areas.
 */
public class CollaborationAreaSearchCriteria extends AbstractSearchCriteria {

    protected AustinContext m_ctx;

    protected ConsoleSearchCriteriaEnum m_enSearchType;

    public CollaborationAreaSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType,
            boolean bIncluded) {
        super("[" + enSearchType.db + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;
        m_bIncluded = bIncluded;
    }

    public String getQuery() {
        return query(new ArrayList());
    }

    public Object[] getParams() {
        ArrayList al = new ArrayList();
        query(al);
        return al.toArray();
    }

    /**
     * The query; the values of its parameters are added to alParams, in order.
     */
    private String query(ArrayList alParams) {
        String sAreas = "SELECT coa_id AS ID FROM twfl_coa_collaboration_area WHERE coa_cmp_id = ?";
        alParams.add(new Integer(m_ctx.getCompanyId()));
        if (ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM == m_enSearchType
                || ConsoleSearchCriteriaEnum.ROLE_ACCESSIBLE_ENUM == m_enSearchType) {
            return sAreas + " AND coa_object_group_id " + (SearchPredicateEnum.IN_ENUM == m_predicate ? "IN (" : "= (")
                    + ids(m_sSearchData, alParams) + ")";
        }
        if (ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_ENUM == m_enSearchType) {
            Integer userId = new Integer(m_ctx.getUserId());
            alParams.add(userId);
            alParams.add(userId);
            return sAreas + " AND coa_wfl_id IN (SELECT wsp_wfd_id FROM twfl_wsp_step_performer WHERE (wsp_type = 'USER'"
                    + " AND wsp_performer_id = ?) OR (wsp_type = 'ROLE' AND wsp_performer_id IN (SELECT"
                    + " urm_role_id FROM tsec_urm_user_role_map WHERE urm_user_id = ?)))";
        }
        if (ConsoleSearchCriteriaEnum.STEPS_WITH_ROLE_AS_PERFORMER_ENUM == m_enSearchType) {
            alParams.add(new Integer(Integer.parseInt(String.valueOf(m_sSearchData).trim())));
            return sAreas + " AND coa_wfl_id IN (SELECT wsp_wfd_id FROM twfl_wsp_step_performer WHERE wsp_type = 'ROLE'"
                    + " AND wsp_performer_id = ?)";
        }
        return sAreas;
    }

    /**
     * A parameter marker for each id of the comma separated list (checked to be numbers, -1 for
     * none); the ids are added to alParams.
     */
    private static String ids(String s, ArrayList alParams) {
        StringBuffer sb = new StringBuffer();
        String[] as = (null == s) ? new String[0] : s.split(",");
        for (int i = 0; i < as.length; i++) {
            if (as[i].trim().length() > 0) {
                alParams.add(new Integer(Integer.parseInt(as[i].trim())));
                sb.append(sb.length() > 0 ? "," : "").append("?");
            }
        }
        if (sb.length() == 0) {
            alParams.add(new Integer(-1));
            sb.append("?");
        }
        return sb.toString();
    }

    public String toString() {
        return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }
}
