package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUser;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUserTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Script operation that copies an existing, non-LDAP user under a new username. The clone gets the
 * given roles or else the original's, an organization mapping, and the original's settings and
 * default views. It returns the new user, or null on any failure.
 */
public class CloneUserOperation extends COperation
{
    /**************************************************************************************************************/
    /***************************************** Members / Parameters ***********************************************/
    /**************************************************************************************************************/

    private static Logger logger = Logger.getLogger(CloneUserOperation.class.getName());

    /**
     * Child operations evaluated on each invoke. m_iopRoles is set only when a ninth parameter was
     * given.
     */
    IOperation m_iopOriginalUser = null;
    IOperation m_iopUserName = null;
    IOperation m_iopFirstName = null;
    IOperation m_iopLastName = null;
    IOperation m_iopEmail = null;
    IOperation m_iopEnabled = null;
    IOperation m_iopRoles = null;
    IOperation m_iopPassword = null;
    IOperation m_iopOrganization = null;
    
    /**
     * Values computed from the children at the start of each invoke.
     */
    String m_originalUser = null; 
    String m_userName = null; 
    String m_firstName = null; 
    String m_lastName = null; 
    String m_email = null;         
    boolean m_enabled = false;
    ArrayList m_alRoles = null;
    String m_password = null;    
    ICategory m_organization = null;          

    /**
     * The <code>ArrayList</code> member contains the list of parameters child <code>AOperations</code> associated
     * with this CloneUserOperation -- when the aop's _invoke method is called, it must calculate all its parameter values
     * using its children (operations) -- this data member tells the aop how many to calculate...
     */    
    protected ArrayList alParams = new ArrayList();
    
    /**************************************************************************************************************/
    /*************************************************** METHODS ***************************************************/
    /*************************************************************************************************************/
    /**
     * The <code>void _init</code> method initializes this <code>CloneUserOperation</code> with the parameter data...
     * PRE: The child parameters should have specified children AOperations
     *      
	 * @param al The ArrayList of parameters to initialize this AOperation with. (Specifically the args of this CloneUserOperation.)
	 * @throws AustinException Thrown when a problem is encountered.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Parameters are positional: original user, new username, first name, last name, email,
        // enabled, password, organization. A list shorter than eight makes get throw
        // IndexOutOfBoundsException.
        m_iopOriginalUser = (IOperation)al.get(0);
        m_iopUserName = (IOperation)al.get(1);
        m_iopFirstName = (IOperation)al.get(2);
        m_iopLastName = (IOperation)al.get(3);
        m_iopEmail = (IOperation)al.get(4);
        m_iopEnabled = (IOperation)al.get(5);
        m_iopPassword = (IOperation)al.get(6);
        m_iopOrganization = (IOperation)al.get(7);
        
        // Kept so _invoke can look for the optional ninth (roles) parameter.
        this.alParams = al;
    }

    /**
     * The <code>Object _invoke</code> method is the method which is called on this <code>CloneUserOperation</code> when
     * it is time to execute it... It returns none-null in case of a successful invoking
     * and null in the case of a problen...
     * 
     * @param hmContext     The <code>HashMap</code> which defines the variable context
     * @return The cloned user created by this <code>CloneUserOperation</code>... 
     * @exception AustinException Thrown when a problem is encountered. 
     */
     protected Object _invoke(HashMap hmContext) throws AustinException 
    {
    	/** Retrieve the context of the currrent script execution...*/
    	AustinContext ctx = null;
		ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
    	// TODO: Need to add checks for all parameters, and throw/return/log errors appropriately
		
		/** check if it has roles  */
		if (this.alParams.size() == 9) {
			// Roles are read only when exactly nine parameters were given.
			m_iopRoles = (IOperation)this.alParams.get(8);
		}
		
		m_originalUser = (String)m_iopOriginalUser.invoke(hmContext);
		m_userName = (String)m_iopUserName.invoke(hmContext);
		m_firstName = (String)m_iopFirstName.invoke(hmContext);
		m_lastName = (String)m_iopLastName.invoke(hmContext);
		m_email = (String)m_iopEmail.invoke(hmContext); 
		// The enabled child must yield a Boolean. This runs before the try, so an unboxing failure
		// propagates from invoke instead of becoming a null return.
		m_enabled = ((Boolean)m_iopEnabled.invoke(hmContext)).booleanValue();

		//Only get a role ArrayList if the role hashmap isn't null
		if (null != m_iopRoles)
			m_alRoles = ScriptUtils.buildArrayListFromHashMap((HashMap)m_iopRoles.invoke(hmContext));
		    
		//Only get a password value if the m_iopPassword isn't null
		if (null != m_iopPassword)
			m_password = (String)m_iopPassword.invoke(hmContext);

		//Only obtain an m_organization value if the m_iopOrganization isn't null
		if (null != m_iopOrganization)
			m_organization = (ICategory)m_iopOrganization.invoke(hmContext);		
		
    	// From here on, any exception is printed and turned into a null return, so callers see
    	// every failure as null; what was written for the new user is then rolled back.
    	GenSecScuUser user = null;
    	boolean bUseTx = !ctx.getDBContext().inTransaction();
    	Savepoint savepoint = null;
    	try {
    		/**	Get the GenSecScuUser object for the user_name passed in */
	        GenSecScuUser originalUser = GenSecScuUserTable.getByUserCompany(ctx, m_originalUser, ctx.getCompanyId());
	        if(originalUser == null) {
	            System.out.println("--- The User to be cloned does not EXIST!!! <" + m_originalUser + ">"); // TODO: This should be logged instead of printed
	            return null;
	        }
			
	        if (originalUser.getLdapFlag().equalsIgnoreCase("Y")) {
	            System.out.println("--- The User to be cloned is a ldap user and cannot be cloned ---"); // TODO: This should be logged instead of printed
	            return null;		   		      
	        }
			
	        // Captured now because the same record is reused for the new user below and its id is
	        // overwritten with -1.
	        int originalUserId = originalUser.getUserId();
			
			/**	Check to see that the user_name used for the cloned user is NOT already the name of an existing user */
	        /** make sure that all string settings meet length requirement */
	        m_userName = StringUtils.checkStringLength(m_userName, 20);
	        // The length check runs before this lookup, so the duplicate test sees the same name
	        // that is later inserted.
	        user = GenSecScuUserTable.getByUserCompany(ctx, m_userName, ctx.getCompanyId());
	        if(user != null) {
	            System.out.println("--- Requested username for cloned User is already in use as the username of an EXISTING User!!! <" + m_userName + ">"); // TODO: This should be logged instead of printed
	            return null;
	        }
			
	        /** Get and check Security context */
	        if(!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users))
	        {
	            // Thrown inside the try, so it is caught below and the caller also gets null.
	            throw new AustinException("Logged-in User (i.e. User running this script operation) is not authorized to modify Users.");
	        }

	        /** Check that every requested role exists before the user is created */
	        if (null != m_alRoles) {
	        	for (int i = 0; i < m_alRoles.size(); i++) {
	        		if (GenSecRolRoleTable.getByRoleName(ctx, (String)m_alRoles.get(i), ctx.getCompanyId()) == null) {
	        			System.out.println("--- Requested role does not EXIST!!! <" + m_alRoles.get(i) + ">"); // TODO: This should be logged instead of printed
	        			return null;
	        		}
	        	}
	        }

	        /** Create User */
	        GenSecScuUser newUser = originalUser;
	        // The original's record is the template, so every field not set here, such as the LDAP
	        // flag, is copied from the original.
	        newUser.setUserId(-1);  // Make sure the insert called below inserts a new value
	        newUser.setUsername(m_userName);
	        newUser.setFirstName(m_firstName);
	        newUser.setLastName(m_lastName);
	        newUser.setUserEmail(m_email);
	        newUser.setActive(m_enabled ? "Y" : "N");
	        if (bUseTx) ctx.getDBContext().useTransaction();
	        savepoint = ctx.getDBContext().getConnection().setSavepoint();
	        GenSecScuUserTable.insert(ctx, newUser);
			
	        /** At this point the user table has been updated. We need to get the returned user.
	         *  This is so that we have the user id. We use this to create all the EEM entries*/
	        user = GenSecScuUserTable.getByUserCompany(ctx, m_userName, ctx.getCompanyId());
	        // Roles, EEM rows, settings and default views below are all keyed on this new id.
	        int iUserId = user.getUserId();
			
	        /** Set the password for the newly created user. */
	        ctx.getSecurityContext().resetPasswordForUser(iUserId, m_password);	        
			
	        /** Update User Permissions */
	        /** First we see if the user provided an array of role names to use for the clone.
	         * 	If not we obtain the GenSecRolRole[] array of role objects and convert it to its 
	         * 	ArrayList analog.  Then, using either of the objects obtained above we obtain the
	         *  id numbers for all of the roles in the ArrayList object and place them in a 
	         * 	string array. */
	        ArrayList alRoles = new ArrayList();
	        // Role ids are handed to modifyUserRoles as strings.
	        String[] asRoleIds = new String [0];
	        
	        // An empty roles list counts the same as no list, so the clone then gets the
	        // original's roles.
	        if (null == m_alRoles || m_alRoles.size() == 0) {
	        	/** Obtain the role array from the original user */
	        	GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(originalUserId, ctx.getCompanyId());
	        		        	
	        	/** Next we must create an ArrayList object from the array of GenSecRolRole objects obtained */
	        	alRoles = new ArrayList(Arrays.asList(roles));
	        	asRoleIds = new String [alRoles.size()];        	
	        
	        	/** Finally, we create an array of role ids from the ArrayList of GenSecRolRole objects */
	        	for(int i=0; i<alRoles.size(); ++i) asRoleIds[i] = Integer.toString(((GenSecRolRole)alRoles.get(i)).getRoleId());

	        } else {
	        	/** Need to get every role in the name array and set it to its id in the string array */
	        	ArrayList alRoleNames = m_alRoles;
	        	asRoleIds = new String [alRoleNames.size()];
	        
	        	for (int i = 0; i < alRoleNames.size(); i++) {
	        		// Each role name is looked up within the current company.
	        		asRoleIds[i] = Integer.toString(GenSecRolRoleTable.getByRoleName(ctx, (String)alRoleNames.get(i), ctx.getCompanyId()).getRoleId());	        	
	        	}
	        }	
	        
	        ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);
	        
	        /** Update EEM */
	        int cmpId = ctx.getCompanyId();	                  
	        int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
	        
	        /** determine where we are mapping */
            if ( m_organization != null ) { // if we specify org we only need one EEM entry
                    /** Insert new entry */
            	DbEntryToEntryMap eem = new DbEntryToEntryMap(cmpId, iUserId, -1, m_organization.getId(), m_organization.getCategoryTreeId(), currentVersion, 999999999, MapTypeEnum.UOM_ENUM.db);
	            // A single row maps the new user to the organization's category and category tree,
	            // starting at the current catalog version.
	            GenCntEemEntryEntryMapTable.insert(ctx, eem);
	        } else {
    	        String[][] res = QueryExec.getDstEntriesForSrcEntry(ctx, ctx.getCompanyId(), originalUserId, -1, 999999999, 999999999); 	            
	            for (int i=0; i<res.length; i++) {	            	
	            	String[] row = res[i];
	            	// Each result row holds the category id in column 0 and the category tree id
	            	// in column 1. A non-numeric value throws NumberFormatException, which the
	            	// catch below turns into null.
	            	int categoryId = Integer.parseInt(row[0]);
	            	int ctrId = Integer.parseInt(row[1]);
                    /** Iterate over results, inserting following entries */ 
                    DbEntryToEntryMap eem = new DbEntryToEntryMap(cmpId, iUserId, -1, categoryId, ctrId, currentVersion, 999999999, MapTypeEnum.UOM_ENUM.db);
                    GenCntEemEntryEntryMapTable.insert(ctx, eem);
	            }
	        }
	         
	        /** Copy the user settings of the original user to the new user */
	        IUserSetting[] aUserSettings = ctx.getSecurityContext().directGetUserSettingAll(originalUserId);

            // Each setting is copied with its setting, instance and value through the direct
            // accessors.
            for (int i = 0; i < aUserSettings.length; i++) {	        
                ctx.getSecurityContext().directSetUserSettingValue(	iUserId, 
                													aUserSettings[i].getSetting(), 
                													aUserSettings[i].getInstance(), 
                													aUserSettings[i].getValue());
            }
                    
            /** Copy the default views of the original user to the new user */
			GenSecCduDefaultViewUser[] aDefaultUserViews
				= GenSecCduDefaultViewUserTable.getByUser(ctx, ctx.getCompanyId(), originalUserId);
            
            for(int i=0; i<aDefaultUserViews.length; ++i) {
                // The fetched view record is retargeted to the new user id before it is inserted
                // as the new user's row.
                GenSecCduDefaultViewUser newDefaultUserView = aDefaultUserViews[i];
                newDefaultUserView.setUserId(iUserId);

                /** Insert new entry */
	            GenSecCduDefaultViewUserTable.insert(ctx, newDefaultUserView);
            }
			
            // Reloaded by id so the caller gets the stored record, not the modified original.
            user = GenSecScuUserTable.getById(ctx, iUserId);
            if (bUseTx) ctx.getDBContext().commit();
    	} catch(Exception e)  {
    		try {
    			if (bUseTx && ctx.getDBContext().inTransaction()) ctx.getDBContext().rollback();
    			else if (null != savepoint) ctx.getDBContext().getConnection().rollback(savepoint);
    		} catch (Exception eRollback) {
    			eRollback.printStackTrace();
    		}
    		e.printStackTrace();
    		return null;
    	}
    
    	return user;
    }
}
