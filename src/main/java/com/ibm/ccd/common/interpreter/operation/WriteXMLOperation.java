/*
 * Evaluates a writer, a tag name, a value and an optional attribute string, and writes one XML
 * element built from them. An empty value gives a self-closing tag, with the attributes when there
 * are any. Otherwise the value is escaped with escapeForHTML and then
 * StringUtils.escapeWithEntities and wrapped in start and end tags. The tag name is written as
 * given.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes a single XML element, with optional attributes, to a writer.
 */
public class WriteXMLOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	protected IOperation m_iopOut = null;
	protected IOperation m_iopTagName = null;
	protected IOperation m_iopValue = null;
	/**
	 * Left null when the argument list has three entries; _invoke then treats the attributes as
	 * empty.
	 */
	protected IOperation m_iopAttrs = null;
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopOut = (IOperation)al.get( 0 );
		m_iopTagName = (IOperation)al.get( 1 );
		m_iopValue = (IOperation)al.get( 2 );
		// A list of any size other than four leaves the attribute slot unset.
		if ( al.size() == 4 )
			m_iopAttrs = (IOperation)al.get( 3 );
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		
		try
		{
			Writer out = (Writer)m_iopOut.invoke( hmContext );
			String sTagName = (String)m_iopTagName.invoke( hmContext );
			String sValue = StringUtils.checkString( (String)m_iopValue.invoke( hmContext ), "" );
			String sAttrs = ( null != m_iopAttrs ) ? 
			    StringUtils.checkString( (String)m_iopAttrs.invoke( hmContext ), "" ) : "";
			// The form written depends on both strings. For example, tag "a" with no value and no
			// attributes gives "<a />", and with attributes id="1" gives "<a id="1"/>", since
			// escapeForHTML leaves quotes alone.
			if ( "".equals( sValue ) )
			{
			    if ( "".equals( sAttrs ) )
			    {
					// no value, no attributes: <tag />
					out.write( "<" + sTagName + " />" );
					out.flush();
			    }
			    else
			    {
					// attributes only: <tag attrs/>
					out.write( "<" + sTagName + " " + 
					    escapeForHTML( sAttrs ) + "/>" );
					out.flush();
			    }
			}
			else
			{
			    // The leading space is added only when attributes exist, so tag "a" with value "x"
			    // and no attributes starts as "<a>".
			    String sAttr = ( "".equals( sAttrs ) ) ? "" : " " + escapeForHTML( sAttrs );
			    // <tag attrs>escaped value</tag>
				out.write( "<" + sTagName + sAttr  + ">" + 
				    StringUtils.escapeWithEntities( escapeForHTML( sValue ) ) + "</" + 
				    sTagName + ">" );
				out.flush();
			}
			return null;
		}
		catch( Exception e )
		{
		    e.printStackTrace();
			throw new AustinException( e );
		}
	}
	
	/**
	 * & must be replaced first; doing it later would turn the &lt; produced here into &amp;lt;.
	 * Example: "a<b&c" becomes "a&lt;b&amp;c".
	 */
	public static String escapeForHTML( String sArg )
	{
	    String s = StringUtils.replaceString( sArg, "&", "&amp;" );
	    s = StringUtils.replaceString( s, "<", "&lt;" );
	    s = StringUtils.replaceString( s, ">", "&gt;" );
	    return s;
	}
}
