/*
 * Realigns default object names and descriptions stored for each company with the messages of the
 * configured default locale, as a standalone migration started from main. updateSchema reads
 * default_locale and picks a branch for fr_FR, it_IT or pt_BR. Each check finds rows that still
 * hold a known older localized literal, compares the first row with the current message, and on a
 * mismatch rewrites every matched row for the collected company or spec IDs. Reads go through
 * executeQuery and writes through updateQuery, which logs each statement first.
 */
package com.ibm.ccd.envexpimp.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.Configuration;

import java.util.Locale;

/**
 * GlobalizedMessageUpdater
 *
 * Updates localized default names and descriptions stored in the database
 * so that they match the messages of the current system locale.
 */
public class GlobalizedMessageUpdater {
	
	// public constructor
	public GlobalizedMessageUpdater() {
	}
	
	/**
	 * Writes to standard output; every progress line and each update statement passes through
	 * here.
	 */
	public void logMessage(String logStr){
		System.out.println(logStr);
	}
	
	/**
	 * The context for the fixed "trigo" company and "Admin" user is obtained before any locale
	 * test, so it is created even when no branch applies; isUpdated is shared by all checks of a
	 * branch and decides whether the commit runs.
	 */
	public void updateSchema(){

		// currentLocale must be non-null, since equals is called on it next; values other than the
		// three handled ones fall through to the final else.
		String currentLocale = Configuration.getValue("default_locale");
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String localeValue = null;
		String dbValue = null;
		Locale localeObj = null;
		boolean isUpdated = false;

		logMessage("\nCurrent System Locale is '"+currentLocale+"'");
		//If french locale is present in System locale, migration will update data in following format: 
		// Default-> Defaut
		if(currentLocale.equals("fr_FR")){
			// Splits the locale string at fixed positions: for "fr_FR", substring(0,2) gives
			// language "fr" and substring(3) gives country "FR", so the two-letter underscore form
			// is required.
			localeObj = new Locale(currentLocale.substring(0,2),currentLocale.substring(3));

			logMessage("\n**Checking for Default ACG Name");
			localeValue = ctx.getMessageByNameAndLocale("OBJECTGROUPENUM_ENUM_STR_DEFAULT", localeObj);
			String queryResult[][] = executeQuery(ctx,"select A.OBG_NAME,A.OBG_COMPANY_ID,B.CMP_COMPANY_NAME from TSEC_OBG_OBJECT_GROUP A,"+
					"TSEC_CMP_COMPANY B where A.OBG_COMPANY_ID = B.CMP_COMPANY_ID and A.OBG_NAME='Par défaut'");
			// A null or empty result means no row still carries the old literal and is reported as
			// up to date; the where clause fixes OBG_NAME, so the first row stands for all matched
			// rows.
			if(queryResult!=null && queryResult.length > 0){ 
				dbValue = queryResult[0][0];
				if (!dbValue.equals(localeValue)){
					logMessage("Message mismatch found ["+dbValue+"] != ["+localeValue+"] for Default ACG Name");
					String cmpIDs = null,cmpNames=null;
					// Joins company IDs and names into comma lists for the IN clause and the log;
					// rows with company IDs 3 and 7 give "3,7".
					for(int i = 0; i<queryResult.length;i++){
						if(i==0){
							cmpIDs = queryResult[i][1];
							cmpNames = queryResult[i][2];
						}else{
							cmpIDs +=","+queryResult[i][1];
							cmpNames +=","+queryResult[i][2];
						}
					}
					// This update writes the fixed value 'Défaut' rather than localeValue.
					int res =updateQuery(ctx,"update TSEC_OBG_OBJECT_GROUP set OBG_NAME='Défaut' where OBG_NAME='Par défaut' and OBG_COMPANY_ID IN ("+cmpIDs+")");
					logMessage("**Updated Default ACG Name for ["+cmpNames+"] . Total updates = '"+res+"'");
				}
			}else{
				logMessage("**Default ACG Name is uptodate");
			}
		// Italian locale is present in System locale, migration will update data in following format: 
		// Default ACG description,
		// Display Node Name of Default Hierarachy,
		// Default Lookup Table Hierarachy Name
		//
		} else if(currentLocale.equals("it_IT")){
			
			// Opens one transaction for the three checks below, so they commit together or are all
			// rolled back in the catch block; cleanUp in finally runs on both paths.
			ctx.getDBContext().useTransaction();
			try{
			localeObj = new Locale(currentLocale.substring(0,2),currentLocale.substring(3));
			//First we check & update the Default ACG Description Message
			localeValue = ctx.getMessageByNameAndLocale("CREATE_COMPANY_INFO_DEFAULT_ACG_NAME", localeObj);
			logMessage("\n**Checking for Default ACG Description Message");

			// The description query also matches on the localized default ACG name, so
			// descriptions are rewritten only for groups whose name already equals the current
			// message.
			String defaultACGName = ctx.getMessageByNameAndLocale("OBJECTGROUPENUM_ENUM_STR_DEFAULT", localeObj);
			String queryResult[][] = executeQuery(ctx,"select A.OBG_DESCRIPTION,A.OBG_COMPANY_ID,B.CMP_COMPANY_NAME "+
					"from TSEC_OBG_OBJECT_GROUP A,TSEC_CMP_COMPANY B "+
					"where A.OBG_COMPANY_ID = B.CMP_COMPANY_ID and OBG_NAME = '"+defaultACGName+
					"' and A.OBG_DESCRIPTION ='Gruppo di controllo accessi predefinito'");			
			if(queryResult!=null && queryResult.length > 0){ 
				dbValue = queryResult[0][0];
				if (!dbValue.equals(localeValue)){
					logMessage("Message mismatch found ["+dbValue+"] != ["+localeValue+"] for Default ACG Description");
					String cmpIDs = null,cmpNames=null;
					for(int i = 0; i<queryResult.length;i++){
						if(i==0){
							cmpIDs = queryResult[i][1];
							cmpNames = queryResult[i][2];
						}else{
							cmpIDs +=","+queryResult[i][1];
							cmpNames +=","+queryResult[i][2];
						}
					}
					// The where clause repeats the old description, the ACG name and the company
					// list, limiting the update to the rows found by the select above.
					int res = updateQuery(ctx,"update TSEC_OBG_OBJECT_GROUP set OBG_DESCRIPTION='"+localeValue+"' where OBG_DESCRIPTION = '"+
							dbValue+"' and OBG_NAME = '"+defaultACGName+
							"' and OBG_COMPANY_ID IN ("+cmpIDs+")");
					isUpdated = true;

					logMessage("**Updated Default ACG Description for ["+cmpNames+"] . Total updates = '"+res+"'");
				}
			}else{
				logMessage("**Default ACG Description is uptodate");
			}								


			//Now we check & update the Default Hierarachy Display Node name
			//We first run a query on TCTG_NOD_NODE table & check if the first row of
			//the resultset has the same value as the locale message.
			//If there is a difference we update all the entries in the NOD_NODE table
			//named "Nome di visualizzazione"
			logMessage("\n**Checking for Display Node Name of Default Hierarachy");
			// Node names are found in two steps: first the IDs of specs with the fixed
			// default-hierarchy spec name, then nodes named 'Nome di visualizzazione' under those
			// specs.
			localeValue = ctx.getMessageByNameAndLocale("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_DISPLAY_NAME_FIELD_NAME", localeObj);
			
			//we need to find specIds for name
			//"Specificazione principale gerarchia predefinita"
			queryResult = executeQuery(ctx,"select SPC_ID from TCTG_SPC_SPECIFICATION " +
					"where SPC_NAME = 'Specificazione principale gerarchia predefinita'");
			String specIds = null;
			// Builds a comma list of spec IDs for the IN clause of the node query; IDs 11 and 12
			// give "11,12".
			for(int i = 0; i<queryResult.length;i++){
				if(i==0){
					specIds = queryResult[i][0];
				}else{
					specIds +=","+queryResult[i][0];
				}
			}				

			queryResult = executeQuery(ctx,"select A.NOD_NAME,A.NOD_SPEC_ID,B.CMP_COMPANY_NAME "+
					"from TCTG_NOD_NODE A,TSEC_CMP_COMPANY B "+
					"where A.NOD_COMPANY_ID = B.CMP_COMPANY_ID " +
					"and A.NOD_NAME = 'Nome di visualizzazione' " +
					"and A.NOD_SPEC_ID IN ("+specIds+")");
			if(queryResult!=null && queryResult.length > 0){ 
				dbValue = queryResult[0][0];
				if (!dbValue.equals(localeValue)){
					logMessage("Message mismatch found ["+dbValue+"] != ["+localeValue+"] for Display Node Name of Default Hierarachy");
					String cmpNames=null;
					// specIds is rebuilt here from NOD_SPEC_ID of the matched nodes, so the update
					// covers only specs that actually hold a node with the old name.
					for(int i = 0; i<queryResult.length;i++){
						if(i==0){
							specIds = queryResult[i][1];
							cmpNames = queryResult[i][2];
						}else{
							specIds +=","+queryResult[i][1];
							cmpNames +=","+queryResult[i][2];
						}
					}
					int res = updateQuery(ctx,"update TCTG_NOD_NODE set NOD_NAME='"+localeValue+"' where NOD_NAME='"+
							dbValue+"'"+
							" and NOD_SPEC_ID IN ("+specIds+")");
					isUpdated = true;
					logMessage("**Updated Display Node Name of Default Hierarachy"+" for ["+cmpNames+"] . Total updates = '"+res+"'");
				}
			}else{
				logMessage("**Display node name of Default Hierarachy is uptodate");
			}
			//now we check & update the default lookup table hierarachy name
			logMessage("\n**Checking for Default Lookup Table Hierarachy Name");
			// Same compare-then-rewrite pattern, restricted to category trees of type
			// CATEGORY_TREE.
			localeValue = ctx.getMessageByNameAndLocale("CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME", localeObj);
			
			
			queryResult = executeQuery(ctx,"select A.CTR_NAME, A.CTR_COMPANY_ID, B.CMP_COMPANY_NAME from TCTG_CTR_CATEGORY_TREE A,TSEC_CMP_COMPANY B where A.CTR_COMPANY_ID = B.CMP_COMPANY_ID and A.CTR_TYPE = 'CATEGORY_TREE' and A.CTR_NAME='Gerarchia tabella di ricerca predefinita'");
			if(queryResult!=null && queryResult.length > 0){ 
				dbValue = queryResult[0][0];
				if (!dbValue.equals(localeValue)){
					logMessage("Message mismatch found ["+dbValue+"] != ["+localeValue+"] for Default Lookup Table Hierarachy Name");
					String cmpIds = null,cmpNames=null;
					for(int i = 0; i<queryResult.length;i++){
						if(i==0){
							cmpIds = queryResult[i][1];
							cmpNames = queryResult[i][2];
						}else{
							cmpIds +=","+queryResult[i][1];
							cmpNames +=","+queryResult[i][2];
						}
					}
					int res = updateQuery(ctx,"update TCTG_CTR_CATEGORY_TREE set CTR_NAME='"+localeValue+"' where CTR_NAME='"+
							dbValue+"' and CTR_TYPE = 'CATEGORY_TREE' and CTR_COMPANY_ID IN ("+cmpIds+
							")");
					isUpdated = true;
					logMessage("**Updated Default Lookup Table Hierarachy Name for ["+cmpNames+"] . Total updates = '"+res+"'");
				}
			}else{
				logMessage("**Default Lookup Table Hierarachy Name is uptodate");
			}
			// Commits only if at least one of the three checks issued an update; otherwise the
			// transaction is left to cleanUp.
			if (isUpdated){
				ctx.getDBContext().commit();
			}
			
			}catch(Exception e) { 
				// A failure in any check also undoes earlier updates of this branch, because they
				// share the one transaction.
				logMessage("Error : "+e);
				e.printStackTrace();
				// log it and then rollback
				ctx.getDBContext().rollback();
			}finally{
				ctx.getDBContext().cleanUp();
			}			

		}  else if(currentLocale.equals("pt_BR")){
			// Same transactional pattern as the it_IT branch, with only the lookup table hierarchy
			// name check.
			ctx.getDBContext().useTransaction(); 
			try{
			localeObj = new Locale(currentLocale.substring(0,2),currentLocale.substring(3));
				//now we check & update the default lookup table hierarachy name
				logMessage("\n**Checking for Default Lookup Table Hierarachy Name");
				localeValue = ctx.getMessageByNameAndLocale("CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME", localeObj);
				String queryResult[][] = executeQuery(ctx,"select A.CTR_NAME, A.CTR_COMPANY_ID,"+
						" B.CMP_COMPANY_NAME from TCTG_CTR_CATEGORY_TREE A,TSEC_CMP_COMPANY B where"+" A.CTR_COMPANY_ID = B.CMP_COMPANY_ID and A.CTR_TYPE = 'CATEGORY_TREE' and A.CTR_NAME='Hierarquia da Tabela de Pesquisa Padrão'");
				if(queryResult!=null && queryResult.length > 0){ 
					dbValue = queryResult[0][0];
					if (!dbValue.equals(localeValue)){
						logMessage("Message mismatch found ["+dbValue+"] != ["+localeValue+"] for Default Lookup Table Hierarachy Name");
						String cmpIds = null,cmpNames=null;
						for(int i = 0; i<queryResult.length;i++){
							if(i==0){
								cmpIds = queryResult[i][1];
								cmpNames = queryResult[i][2];
							}else{
								cmpIds +=","+queryResult[i][1];
								cmpNames +=","+queryResult[i][2];
							}
						}
						int res = updateQuery(ctx,"update TCTG_CTR_CATEGORY_TREE set CTR_NAME='"+localeValue+"' where CTR_NAME='"+
								dbValue+"' and CTR_TYPE = 'CATEGORY_TREE' and CTR_COMPANY_ID IN ("+cmpIds+
								")");
						isUpdated = true;
						logMessage("**Updated Default Lookup Table Hierarachy Name for ["+cmpNames+"] . Total updates = '"+res+"'");
					}
				}else{
					logMessage("**Default Lookup Table Hierarachy Name is uptodate");
				}

			if (isUpdated)
				ctx.getDBContext().commit();
			}catch(Exception e) { 
				logMessage("Error : "+e);
				e.printStackTrace();
				// log it and then rollback
				ctx.getDBContext().rollback();
			}finally{
				ctx.getDBContext().cleanUp();
			}
		}else{
			//No updates for other locales
			logMessage("Updates are not required for '"+currentLocale+"' Locale");
		}

	}
	
	/**
	 * Delegates to the DB context; rows come back as a string matrix indexed [row][column] in
	 * select-list order, which is how callers read columns 0, 1 and 2.
	 */
	public String[][] executeQuery(AustinContext ctx, String query){
		return ctx.getDBContext().executeQuery(query);
	}

	/**
	 * Logs the full statement before running it and returns the affected row count that callers
	 * print as Total updates.
	 */
	public int updateQuery(AustinContext ctx,String query){
		logMessage("QUERY `"+query+"`");
		return ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Runs the whole migration once against the configured default locale.
	 */
	public static void main (String args[]) 
	{
		GlobalizedMessageUpdater obj = new GlobalizedMessageUpdater();
		obj.updateSchema();
	}

}
