/*
 * Checks a user's password for a company code and returns Boolean.TRUE or Boolean.FALSE. _invoke
 * evaluates the user name, the password, the company code and an optional flag that says whether
 * the password is already encoded. It looks the company up by code, encrypts the password unless
 * the flag says it is encoded, and compares the result with a column of the first row from
 * QueryExec.checkUserLogin.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.HashMap;


public class GenAuthenticateWPCUserOperation
   extends COperation
{


   /***************************************************************************
     Member Variables
   ***************************************************************************/

   protected IOperation                    m_iopSUserName                        = null;
   protected IOperation                    m_iopSPassword                        = null;
   protected IOperation                    m_iopSCmpCode                         = null;
   /**
    * This is the optional fourth argument. When it is absent or null, the password is treated as
    * plain and is encrypted before comparison.
    */
   protected IOperation                    m_iopBEncodedPassword                 = null;


   /***************************************************************************
     Operation Routines
   ***************************************************************************/

   // Initialize.
   protected  void  _init(ArrayList al) 
      throws AustinException
   {
      m_iopSUserName                        = (IOperation) al.get(0);
      m_iopSPassword                        = (IOperation) al.get(1);
      m_iopSCmpCode                         = (IOperation) al.get(2);
      // The first three arguments are required. The flag operation is read only when al has more
      // than three entries.
      if(al.size()> 3 )
      {
         m_iopBEncodedPassword                 = (IOperation) al.get(3);
      }
   }

   protected Object _invoke( HashMap hmContext )
      throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String sUserName = null;
      if( m_iopSUserName != null ) 
      {
         sUserName = (String) m_iopSUserName.invoke(hmContext);
      }
      String sPassword = null;
      if( m_iopSPassword != null ) 
      {
         sPassword = (String) m_iopSPassword.invoke(hmContext);
      }
      String sCmpCode = null;
      if( m_iopSCmpCode != null ) 
      {
         sCmpCode = (String) m_iopSCmpCode.invoke(hmContext);
      }
      Boolean bEncodedPassword = null;
      if( m_iopBEncodedPassword != null ) 
      {
         bEncodedPassword = (Boolean) m_iopBEncodedPassword.invoke(hmContext);
      }

      boolean result = false;
      GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCmpCode);
      // An unknown company code skips the user query entirely, and the result stays FALSE.
      if(null != cmp){
        // When the flag is true, the password string is used exactly as given. Otherwise it is
        // encrypted, so with the flag false, "pw" is compared as EncryptionUtil.encrypt("pw").
        String password_enc = null != bEncodedPassword && bEncodedPassword.booleanValue() ? sPassword : EncryptionUtil.encrypt(sPassword);
        String[][] res = QueryExec.checkUserLogin(ctx, "Y", sUserName, sCmpCode);
        // The encoded password is compared with String.equals against index 3 of the first result
        // row. Any mismatch gives FALSE.
        result = password_enc.equals(res[0][3]);
      }

      // The shared Boolean constants are returned, not new instances.
      return result ? Boolean.TRUE : Boolean.FALSE;
   }


} // End: class GenAuthenticateWPCUserOperation
