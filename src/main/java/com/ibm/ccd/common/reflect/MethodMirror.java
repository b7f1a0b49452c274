package com.ibm.ccd.common.reflect;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Contains functionality for running and creating a method
 * 
 */
public class MethodMirror extends Mirror {

    public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
    "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Example Vendor Inc.";

    
    /** String used to describe accessible that is created. */
    private final static String METHOD_DESCRIPTION = "method";
    
    /** Logger for this class. */
    private static Logger logger = Logger.getLogger(Mirror.class.getName());

    /** A Method's methodName */
    private String m_methodName = null;

    /** A Method */
    private Method m_method = null;

    /** A Method's Object*/
    private Object m_obj = null;

    /**
     * Stores the methodName and the Strings for the type of each parm of a 
     * method so that a method can be created on the class
     */
    private MethodMirror(String className, String methodName, String[] typeNames) {
        // Unlike ConstructorMirror, no opening sentence is added to the description. createMethod
        // appends the class name, then the method name, then the parameters, in that order.
        m_typeNames = typeNames;
        m_className = className;
        m_methodName = methodName;
	    accessibleType = METHOD_DESCRIPTION;
    }

    /**
     * Describes a method that is to be run on the object with the supplied arguments.
     */
    private MethodMirror(Object obj, Method method, Object[] args) {
        m_method = method;
        m_suppliedArgs = args;
        m_obj = obj;
        accessibleType = METHOD_DESCRIPTION;
        // The names of the Method's own parameter types are recorded so that error descriptions
        // can list them.
        Class[] parmTypes = (method == null) ? new Class[0] : method.getParameterTypes();
        int numberOfMethodParms = parmTypes.length;
        m_typeNames = new String[numberOfMethodParms];
        for (int i = 0; i < numberOfMethodParms; i++) 
            m_typeNames[i] = parmTypes[i].getName();
    }

    /**
     * Creates the named method of the named class that takes the named parameter types.
     */
    public static Method createMethod(String className, String methodName, String[] typeNames) throws AustinException {
        MethodMirror methodMirror = new MethodMirror(className, methodName, typeNames);
        methodMirror.validateClass();  //populates classname, m_Class
        methodMirror.appendDescription();
        methodMirror.validateParmTypes();
        return methodMirror.create();
    }

    /**
     * Runs the method on the object with the supplied arguments.
     */
    public static Object runMethod(Object obj, Method method, Object[] args) throws AustinException {
        // validateMethod must run before reduceArgs and run, since both read m_method without a
        // null check.
        MethodMirror methodMirror = new MethodMirror(obj, method, args);
        methodMirror.validateMethod();
        methodMirror.reduceArgs();
        return methodMirror.run();
    }
    
    /**
     * Run the java Method with the reduced arguments.
     * The <code>Object</code> is returned to the calling method.
     * @return the object from running the <code>Method</code>.
     */
    private Object run() throws AustinException {
        Object objToReturn = null;
        try {
            // For a static method, Method.invoke ignores m_obj. For an instance method with a null
            // m_obj, it throws NullPointerException, which the generic catch turns into an
            // AustinException.
            objToReturn = m_method.invoke(m_obj, m_args);
        } catch (InvocationTargetException ite) {
            // The target exception is logged directly. Unlike the constructor path, no extra note
            // is added to the description.
            Throwable exceptionFromInvokedMethod = ite.getTargetException();
            logError(exceptionFromInvokedMethod);
            
        } catch (Exception e) {
            String msg =
                "Java threw Exception " + e.getMessage() + "classname " + m_className + " supplied. " 
                + "Check that you have not supplied a WPC array when a java array "
                + "should have been supplied";
            AustinException ae = new AustinException(msg);
            logError(ae);
        }
        return objToReturn;
    }
    
    /**
     * Create the java Method from the class, method name and parameter types.
     * The <code>Method</code> is returned to the calling method.
     * @return the <code>Method</code> created from the class, method name and parameter types.
     */
    private Method create() throws AustinException {
        try {
            // get the method.
            m_method = m_Class.getMethod(m_methodName, m_types);
        } catch (Exception e) {
            logError(e);
        }
        return m_method;
    }
    
    /**
     * Ensures that a non-null Method was supplied
     */
    protected void validateMethod() throws AustinException {
        // logError always throws, so getName below never runs on null.
        if (null == m_method) {
            AustinException e = new AustinException(
                "A null Method has been supplied. " +
                "Please supply a non-null Method.");
            logError(e);
        }
        // Having obtained the m_method we can now populate the methodName
        m_methodName = m_method.getName();
        appendDescription();
    }
    
    /**
     * Takes the parameter types from the method before reducing the arguments.
     */
	protected void reduceArgs() {
	    // The supplied arguments are trimmed to the method's real parameter count.
	    m_types = m_method.getParameterTypes();
        super.reduceArgs();	
    }

    /**
     * Writes the method name to the description
     */
    private void appendDescription(){
            m_description.append("method name=" + m_methodName + " ");
    }
}
