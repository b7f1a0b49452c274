package com.ibm.ccd.common.reflect;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Contains functionality for running and creating a constructor
 * 
 */
public class ConstructorMirror extends Mirror {
	
	public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
    "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    /** String used to describe accessible that is created. */
    private final static String CONSTRUCTOR_DESCRIPTION = "constructor";
    
    /** Logger for this class. */
    private static Logger logger = Logger.getLogger(Mirror.class.getName());
    
    /** Constructor. */
    private Constructor m_constructor = null;

    /**
     * Creates the underlying Class and type array for a constructor
     */
    private ConstructorMirror(String className, String[] typeNames) {
        m_typeNames = typeNames;
        m_className = className;
	    accessibleType = CONSTRUCTOR_DESCRIPTION;
        // m_description already exists here because the implicit Mirror() call runs before this
        // body.
        m_description.append("A reflection "+accessibleType+" call was issued. ");
    }

    /**
     * Describes a constructor that is to be run with the supplied arguments.
     */
    private ConstructorMirror(Constructor constructor, Object[] args) {
	    // The parameter type names are recorded so that any later error message can list them.
	    m_constructor = constructor;
        m_suppliedArgs = args;
        accessibleType = CONSTRUCTOR_DESCRIPTION;
        m_description.append("A reflection " + " " + accessibleType + " call was issued.");
        Class[] parmTypes = (null == constructor) ? new Class[0] : constructor.getParameterTypes();
        int numberOfConstructorParms = parmTypes.length;
        m_typeNames = new String[numberOfConstructorParms];
        for (int i = 0; i < numberOfConstructorParms; i++)
            m_typeNames[i] = parmTypes[i].getName();
    }

    /**
     * Creates the constructor of the named class that takes the named parameter types.
     */
    public static Constructor createConstructor(String className, String[] typeNames) throws AustinException {
        // The order matters: validateClass sets m_Class, validateParmTypes sets m_types, and
        // create needs both. Each step throws through logError, so a later step never runs after a
        // failure.
        ConstructorMirror constructorMirror = new ConstructorMirror(className, typeNames);
        constructorMirror.validateClass();
        constructorMirror.validateParmTypes();
        return constructorMirror.create();
    }
    
    /**
     * Runs the constructor with the supplied arguments.
     */
    public static Object runConstructor(Constructor constructor, Object[] args) throws AustinException {
        // validateConstructor runs first so that reduceArgs and run never see a null
        // m_constructor.
        ConstructorMirror constructorMirror = new ConstructorMirror(constructor, args);
        constructorMirror.validateConstructor();
        constructorMirror.reduceArgs();
        return constructorMirror.run();
    }
    
    /**
     * Ensure that a null Constructor was not supplied
     */
    private void validateConstructor() throws AustinException {
        // logError always throws, so a null constructor stops here.
        if (null == m_constructor) {
            AustinException e = new AustinException(
                "A null Constructor has been supplied. " +
                "Please supply a non-null Constructor.");
            logError(e);
        }
    }
    
    /**
     * Create the java Constructor from the class and parameter types.
     * The <code>Constructor</code> is returned to the calling method.
     * @return the <code>Constructor</code> created from the class and parameter types.
     */
    private Constructor create() throws AustinException {
        // getConstructor only finds public constructors. Any failure, such as a missing signature,
        // is rethrown as an AustinException that carries the description.
        try {
            // get the Constructor.
            m_constructor = m_Class.getConstructor(m_types);
        } catch (Exception e) {
            logError(e);
        }
        return m_constructor;
    }

    /**
     * Run the java Constructor with the reduced arguments.
     * The <code>Object</code> is returned to the calling method.
     * @return the object from running the <code>Constructor</code>.
     */
    private Object run() throws AustinException {
        Object objToReturn = null;
        try {
            objToReturn = m_constructor.newInstance(m_args);
        } catch (InvocationTargetException ite) {
            // The wrapper is unwrapped so that the log shows the exception thrown by the
            // constructor body itself.
            Throwable exceptionFromConstructor = ite.getTargetException();
            // This is appended before logError because logError reads m_description to build its
            // message.
            m_description.append("The constructor that was run threw an Exception.");
            logError(exceptionFromConstructor);
            
        } catch (Exception e) {
            // Reached when newInstance itself fails, for example on argument type mismatch, an
            // abstract class, or no access.
            String msg =
                "Java threw Exception " + e.getMessage() + "classname " + m_className + " supplied. " 
                + "Check that you have not supplied a WPC array when a java array "
                + "should have been supplied";
            AustinException ae = new AustinException(msg);
            logError(ae);
        }
        // Only reached after a successful newInstance, because every catch branch ends in
        // logError, which throws.
        return objToReturn;
    }

    /**
     * Validates the class and also rejects interfaces.
     */
    protected void validateClass() throws AustinException {
        // super must run first because it loads m_Class, and a missing class throws there. That
        // guarantees m_Class is non-null when isInterface is called.
        super.validateClass();
            // cannot construct from an interface
            if (m_Class.isInterface()) {
                String msg =
                    "Interface " + m_className + " supplied. " 
                    + "Cannot construct from an interface";
                AustinException e = new AustinException(msg);
                logError(e);
            } 
    }

    /**
     * Takes the parameter types from the constructor before reducing the arguments.
     */
	protected void reduceArgs() {
	    // The supplied arguments are trimmed to the constructor's real parameter count.
	    m_types = m_constructor.getParameterTypes();
         super.reduceArgs();	
    }
}
