package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.SearchPredicateEnum;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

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
        String sAreas = "SELECT coa_id AS ID FROM twfl_coa_collaboration_area WHERE coa_cmp_id = " + m_ctx.getCompanyId();
        if (ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM == m_enSearchType
                || ConsoleSearchCriteriaEnum.ROLE_ACCESSIBLE_ENUM == m_enSearchType) {
            return sAreas + " AND coa_object_group_id " + (SearchPredicateEnum.IN_ENUM == m_predicate ? "IN (" : "= (")
                    + ids(m_sSearchData) + ")";
        }
        if (ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_ENUM == m_enSearchType) {
            int nUserId = m_ctx.getUserId();
            return sAreas + " AND coa_wfl_id IN (SELECT wsp_wfd_id FROM twfl_wsp_step_performer WHERE (wsp_type = 'USER'"
                    + " AND wsp_performer_id = " + nUserId + ") OR (wsp_type = 'ROLE' AND wsp_performer_id IN (SELECT"
                    + " urm_role_id FROM tsec_urm_user_role_map WHERE urm_user_id = " + nUserId + ")))";
        }
        if (ConsoleSearchCriteriaEnum.STEPS_WITH_ROLE_AS_PERFORMER_ENUM == m_enSearchType) {
            return sAreas + " AND coa_wfl_id IN (SELECT wsp_wfd_id FROM twfl_wsp_step_performer WHERE wsp_type = 'ROLE'"
                    + " AND wsp_performer_id = " + Integer.parseInt(String.valueOf(m_sSearchData).trim()) + ")";
        }
        return sAreas;
    }

    /**
     * The ids of the comma separated list, checked to be numbers ("-1" for none).
     */
    private static String ids(String s) {
        StringBuffer sb = new StringBuffer();
        String[] as = (null == s) ? new String[0] : s.split(",");
        for (int i = 0; i < as.length; i++) {
            if (as[i].trim().length() > 0) {
                sb.append(sb.length() > 0 ? "," : "").append(Integer.parseInt(as[i].trim()));
            }
        }
        return (sb.length() == 0) ? "-1" : sb.toString();
    }

    public String toString() {
        return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }
}
