/*
 * Script operation with no arguments that reads every collaboration-area row for the effective
 * company, copies their names into an array in row order, and returns them converted by
 * ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaNamesOperation extends COperation {
   
   protected void _init(ArrayList al) throws AustinException {}
   
   protected Object _invoke(HashMap hmContext) throws AustinException {
      AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      // The effective company id from the security context, rather than ctx.getCompanyId(),
      // selects the rows.
      int cmp_id = ctx.getSecurityContext().getEffCmpId();

      GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getByCmp(ctx,cmp_id);

      // The array is sized to the row count, so zero rows give an empty array.
      String[] coaNames = new String[coas.length];

      for( int u=0; u < coas.length; u++ ) {
         coaNames[u] = coas[u].getName();
      }

      return ScriptUtils.buildHashMapFromArray(coaNames);
   }
}
