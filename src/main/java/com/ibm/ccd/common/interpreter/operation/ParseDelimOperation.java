package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * Parses out a field from a string at a column delimiter.
 *
 */
public class ParseDelimOperation extends COperation
{
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. "+
		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+  
		"US Government Users Restricted Rights - Use, duplication or "+ 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ParseDelimOperation.java#2 $";
	private static final String cvsTagName = "$Name$";		


	IOperation m_iopLine;
	IOperation m_iopDelim;
	IOperation m_iopField = null;
	
	// Param count ONLY used to indicate if user wants returns array
	protected void _init(ArrayList al) throws AustinException
	{
		// Line and delimiter are required. Exactly three children select one 0-based field; any
		// other count returns the whole field map.
		m_iopLine = (IOperation)al.get(0);
		m_iopDelim = (IOperation)al.get(1);
		// Param 3 indicates caller wants a specific field
		if (3 == al.size())
		{
			m_iopField = (IOperation)al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String sLine = (String)m_iopLine.invoke(hmContext);
		String sDelim = (String)m_iopDelim.invoke(hmContext);
		if (null != m_iopField)
		{
			// The field child must yield an Integer.
			int iField = ((Integer)m_iopField.invoke(hmContext)).intValue();
			return getField(sLine, sDelim, iField);
		}
		else
		{
			return getFields(sLine, sDelim);
		}

	}
	protected static String getField(String s, String sDelim, int jField)
	{
		
		// Keys are indexes as strings; an index past the last field gives null.
		return (String)getFields(s, sDelim).get(jField+"");
	}
	
	/**
	 * A null or empty s gives an empty map. Otherwise there is always one more field than
	 * delimiter matches: "a:b:" with ":" gives "0"="a", "1"="b", "2"="".
	 */
	protected static HashMap getFields(String s, String sDelim)
	{
		HashMap hmFields = new HashMap();
		
		int iBegin = 0;
		int iEnd = 0;
		int iField = 0;
		// For a non null string, parse out the fields
		if ((null != s) && (s.length() > 0))
		{
			// The empty-delimiter check ends the loop, because indexOf("") always matches at
			// iBegin and iBegin would never advance. With an empty delimiter the whole string
			// becomes field "0".
			while (((iEnd = s.indexOf(sDelim, iBegin)) >= 0) && (sDelim.length() != 0))
			{
				hmFields.put((iField++)+"", s.substring(iBegin, iEnd));
				// Skip the whole delimiter, so multi-character delimiters work: "a::b" with "::"
				// gives "a" and "b".
				iBegin = iEnd + sDelim.length();
				
			}
			// Get the last one...
			hmFields.put((iField)+"", s.substring(iBegin));
		}
		return hmFields;
	}

	/**
	 * Main used for testing.
	 */
	public static void main(String[] argv)
	{
		//put all the parameters into a HashMap
		HashMap hmParameters = TestUtils.parseInputParameters(argv);

		// Help processing.
		if ((argv.length > 0) && ("--help".equals(argv[0])))
		{
			printUsage(0);
		}
		
		// Check if user specified a string, if not, get the default
		String s = StringUtils.checkString((String)hmParameters.get("string"),
			"@refdir: 1112: 4567 : 9876");
			
		// Fields are not trimmed; the default string splits into four fields, the second being "
		// 1112".
		String sDelim = StringUtils.checkString((String)hmParameters.get("delimiter"),
			":");

		int jField =  StringUtils.checkInt(
			(String)hmParameters.get("field"), 4);

			System.out.println("\nINPUT");
			System.out.println("{"+s+"}");
			System.out.println("{"+sDelim+"}");
			System.out.println("{"+jField+"}");
			System.out.println("\nOUTPUT");
			System.out.println("{"+ParseDelimOperation.getField(s, sDelim, jField)+"}");
			System.out.println("{"+ParseDelimOperation.getFields(s, sDelim)+"}");
			System.exit(0);			
	}
	public static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n\t-string=aaa -delimiter=bbb -field=ccc\n\t--help");
		System.exit(nReturnCode);
	}
}
