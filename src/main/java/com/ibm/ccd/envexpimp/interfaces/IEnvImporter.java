package com.ibm.ccd.envexpimp.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.ArrayList;

/**
 * Interface to be implemented by environment import classes.
 */
public interface IEnvImporter {

	//Global Constants
	//------------------------------------------------------------------------
	public static final String copyright = ("Licensed Material - Property of Example Corp "
												   + ", 5724-I68. "
												   + "(C) Copyright Example Corp. "
												   + "2000, 2004 - All Rights "
												   + "Reserved. US Government "
												   + "Users Restricted Rights - "
												   + "Use, duplication or "
												   + "disclosure restricted by "
												   + "GSA ADP Schedule Contract "
												   + "with Example Corp.");
							   
	
	//Public methods
	//------------------------------------------------------------------------
	
	/**
	 * importEnv  
	 *
	 * @param context
	 * @param envObjectList
	 * @param containedObjects
	 * @param logger 
	 *
 	 * @exception AustinException	Thrown if an exception occurs.
	 */
	public abstract void importEnv(AustinContext context,
									ArrayList envObjectList,
									EnvObjectContainer containedObjects, 
									ExportImportLogger logger) 
									 throws AustinException;			
	
}
