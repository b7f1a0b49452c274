package com.ibm.ccd.envexpimp.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.List;

/**
 * Interface to be implemented by environment export classes.
 */
public interface IEnvExporter {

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
							   
	/**
	 * Shared constant; like every interface field it is implicitly public, static and final, so
	 * every implementing class sees the same one-character string "*". Compare against it with
	 * equals, not ==.
	 */
	public static final String ALL = "*";
	
	//Public interface
	//------------------------------------------------------------------------
	
	/**
	 * exportEnv  
	 *
	 * @param context
	 * @param containedObjects
	 * @param envName
	 * @param logger 
	 *
 	 * @exception AustinException	Thrown if an exception occurs.
	 */
	public abstract List exportEnv(AustinContext context, 
									EnvObjectContainer containedObjects, 
									String envName, 
									ExportImportLogger logger) 
									 throws AustinException;			
	
}
