package com.ibm.ccd.common.reflect;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;

/**
 * Holds the state for one reflective lookup or call. Every failure goes through logError, which
 * logs the failure and then throws.
 */
public class Mirror {
    public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
    "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Example Vendor Inc.";

    /** Maximum number of parameters supported by reflection methods. */
    public static final int MAX_NUMBER_OF_PARAMETERS = 10;

    /** Logger for this class. */
    private static Logger logger = Logger.getLogger(Mirror.class.getName());

    /** String identifying the type of accessible being processed e.g. method */
    protected String accessibleType;
    
    /** Class that is created for an accessible. */
    protected Class m_Class = null;

    /** Class name that is supplied for an accessible. */
    protected String m_className = null;

    /** Number of parameters of an accessible. */
    protected int m_numberOfParms;
    
    /** Parameter type array of Strings that are supplied to be used to create an accessible. */
    protected String[] m_typeNames = null;

    /** Parameter type array of classes that are used to create an accessible. */
    protected Class[] m_types = null;

    protected String m_ParmsDescription = "";
    
    /** Parameter array of Objects supplied to be parameters for running an accessible. */
    protected Object[] m_suppliedArgs = null;

    /** Parameter array of Objects that are sized to the number of parameters required to run an accessible. */
    protected Object[] m_args = null;

    /** Description of the Mirror. */
    protected StringBuffer m_description = null;

    /**
     * Subclass constructors append to this buffer, which is safe because this constructor always
     * runs before their bodies.
     */
    public Mirror() {
        m_description = new StringBuffer();
    }

    /**
     * Ensure that a non-null class was supplied to act upon.  The appropriate 
     * <code>Class</code> instance is created based on the supplied name.  
     * If this method is overridden it should have a call to it as the first 
     * line so that a Class instance is populated or alternatively it should 
     * populate the m_Class instance varible itself. 
     */
    protected void validateClass() throws AustinException {
        // ensure a class was supplied.
        if (null == m_className) {
            // logError throws, so Class.forName is never given a null name.
            String msg =
                "Null Class name supplied on reflection call. Please specify a non-null class name.";
            AustinException ae = new AustinException(msg);
            logError(ae);
        }
        // Now validate that the class exists
        try {
            // Class.forName(String) loads the class with Mirror's class loader and runs its static
            // initialisers.
            m_Class = Class.forName(m_className);
        } catch (ClassNotFoundException e) {
            String msg =
                m_className + " not found. "
                + "Check the classname and classpath are correct. "
                + "Message in java Exception was "
                + e.getMessage();
            AustinException ae = new AustinException(msg);
            logError(ae);
        }
        // Appended only when the class loaded, because both failure paths throw first.
        m_description.append("Class name="+m_className + ". ");
    }

    /**
     * Ensure that each parm type supplied corresponds to a class that can be found
     */
    protected void validateParmTypes() throws AustinException {
        // Reads exactly MAX_NUMBER_OF_PARAMETERS entries, so m_typeNames must have at least 10
        // entries, and entries past index 9 are ignored. Non-null names must come first, and
        // trailing nulls are padding. For example, {"int", "java.lang.String", null, ...} yields
        // m_types of [int, String].
        m_description.append("parms=");
        int number_of_none_null_parameters = 0;
        if (null == m_typeNames)
            m_description.append("null");
        else {
            ArrayList actualParameters = new ArrayList();
            StringBuffer sb = new StringBuffer();
            boolean GotAllBeginningNonNullStrings = false;
            //do not use m_Class names array may be bigger than maximum
            for (int i = 0; i < MAX_NUMBER_OF_PARAMETERS; i++) {
                Class type = null;
                // A null marks the end of the names. The loop still continues so that any later
                // non-null name can be rejected as an embedded null.
                if (null == m_typeNames[i]) {
                    GotAllBeginningNonNullStrings = true;
                    continue;
                } else {
                    if (GotAllBeginningNonNullStrings) {
                        String msg =
                            "The " + accessibleType + " for class " + m_className
                            + " was passed an array of Strings that contained an embedded null."
                            + " Corrective action is to supply non null Strings.";
                        AustinException ae = new AustinException(msg);
                        logError(ae);
                    }
                }
                try {
                    type = ReflectionUtils.convertTypeToClass(m_typeNames[i]);
                } catch (ClassNotFoundException cnfe) {
                    String msg =
                        "The " + accessibleType + " for class " + m_className + " parameter number " + i
                        + " has an invalid type (the parameter's Class could not be found) of " + m_typeNames[i]
                        + ". "
                        + "Check the classname and classpath are correct. "
                        + "Message in java Exception was "
                        + cnfe.getMessage();
                    AustinException ae = new AustinException(msg);
                    logError(ae);
                }
                m_description.append(m_typeNames[i] + " ");
                // type is never null here, because a lookup failure throws in the catch above.
                actualParameters.add(type);
                number_of_none_null_parameters++;
            }
            //convert the arrayList of valid classes back to a real array
            m_types = new Class[number_of_none_null_parameters];
            // remove(0) takes entries in insertion order, so m_types keeps the order of the names.
            for (int i = 0; i < number_of_none_null_parameters; i++)
                m_types[i] = (Class) actualParameters.remove(0);
        }
    }

    protected StringBuffer getThrowableInfo(Throwable t) {
        StringBuffer sb = new StringBuffer();
        sb.append("Exception ");
        sb.append(t.getClass());
        sb.append(".");
        sb.append(
            " Check the classname and classpath are correct. Message in java Exception was '");
        sb.append(t.getMessage());
        sb.append("'");
        return sb;
    }

    /**
     * Returns a complete description of the attributes of the Mirror that are used to define 
     * an underlying reflected method.
     * @return <code>String</code> containing all the attributes of the Mirror.
     */
    protected String getDescription() {
        // The recorded description comes first, followed by the type names and then the runtime
        // classes of the reduced arguments.
        StringBuffer sb = new StringBuffer();
        sb.append(m_description);
        if (null !=m_typeNames){
            sb.append("Types associated with the " + accessibleType + " are ");
            for (int i = 0; i < m_typeNames.length; i++) {
                sb.append(m_typeNames[i]);
                sb.append(" ");
            }
        }
        if (null != m_args) {
            sb.append("Types associated with the submitted args are ");
            for (int i = 0; i < m_args.length; i++) {
                // A null argument has no class, so it is shown as the word null.
                if (null == m_args[i])
                    sb.append("null");
                else
                    sb.append(m_args[i].getClass().getName());
                sb.append(" ");
            }
        }    
        return sb.toString();
    }

    /**
     * Logs the description and the throwable, then throws an AustinException
     */
    protected void logError(Throwable t) throws AustinException {
        // Callers rely on this method never returning. The cause is passed to the logger, but the
        // thrown AustinException carries only the message.
        String msg = getDescription() + getThrowableInfo(t);
        logger.error(msg, t);
        throw new AustinException(msg);

    }

    /**
     * Copies the first m_types.length supplied arguments, so any extra ones are dropped. With 2
     * parameter types and supplied {a, b, c}, m_args becomes {a, b}. A null m_suppliedArgs gives a
     * null m_args. Supplying fewer arguments than parameter types makes the copy throw
     * ArrayIndexOutOfBoundsException.
     */
    protected void reduceArgs(){
            if (null == m_types)
                //no parameter types on this accessible
                m_args = null; 
            else  if (null == m_suppliedArgs) 
                //no args supplied
                m_args = null;
            else { //accessible has parms
                int numberOfArgs = m_types.length;
                m_args = new Object[numberOfArgs];
                for (int i=0; i< numberOfArgs; i++){
                    m_args[i] = m_suppliedArgs[i];
                }
            }
    }
}
