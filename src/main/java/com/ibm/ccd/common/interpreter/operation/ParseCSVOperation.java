/*
 * Splits one line of CSV text into fields with CSVParser and returns either all fields or a single
 * one. With one argument the script gets a HashMap keyed by field index as a decimal string ("0",
 * "1", ...). With exactly two arguments, the second is evaluated to an Integer index and only that
 * field is returned. A command-line main prints both results for a sample line.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.parsing.CSVParser;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseCSVOperation extends COperation
{
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. "+
		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+  
		"US Government Users Restricted Rights - Use, duplication or "+ 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ParseCSVOperation.java#1 $";
	private static final String cvsTagName = "$Name$";		


	IOperation m_iopLine;
	IOperation m_iopField = null;
	
	// Param count ONLY used to indicate if user wants returns array
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopLine = (IOperation)al.get(0);
		// Param 2 indicates caller wants a specific column
		if (2 == al.size())
		{
			m_iopField = (IOperation)al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String sLine = (String)m_iopLine.invoke(hmContext);
		
		if (null != m_iopField)
		{
			// The index child must yield an Integer; any other type fails this cast with
			// ClassCastException.
			int iField = ((Integer)m_iopField.invoke(hmContext)).intValue();
			return getCSV(sLine, iField);
		}
		else
		{
			return getCSVs(sLine);
		}

	}
	protected static String getCSV(String s, int jField)
	{
		
		// Keys are strings, so the int index is turned into one with jField+""; an index outside
		// the parsed range returns null instead of throwing.
		return (String)getCSVs(s).get(jField+"");
	}
	
	protected static HashMap getCSVs(String s)
	{
		HashMap hmFields = new HashMap();
		
		// Get an stream wrapped reader
		BufferedReader reader = new BufferedReader(new StringReader(s));

		// Create parser and parse line
		CSVParser parser = new CSVParser(reader);
		String[] res;
		try
		{
			// Only the first line is split; text after a line break in s is ignored by this single
			// call.
			res = parser.splitLine();
		}
		catch (IOException ie) { throw new AustinException( ie.toString(), ie); }
		
		//put the values in to the result
		if (null != res)
		{
			for (int i = 0; i < res.length; i++)
			{
				hmFields.put(i+"", res[i]);
			}			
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
			"a,\"b,c\",d");
		
		// The field index given with -field defaults to 2 here.
		int jField = StringUtils.checkInt(
			(String)hmParameters.get("field"), 2);

			System.out.println("\nINPUT");
			System.out.println("{"+s+"}");
			System.out.println("{"+jField+"}");
			System.out.println("\nOUTPUT");
			// Both helpers are run on the same input so the single-field lookup can be compared
			// with the full map.
			System.out.println("{"+ParseCSVOperation.getCSV(s, jField)+"}");
			System.out.println("{"+ParseCSVOperation.getCSVs(s)+"}");
			System.exit(0);			
	}
	/**
	 * Prints the command-line syntax and ends the JVM with the given exit code, so main does not
	 * continue after --help.
	 */
	public static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n\t-string=aaa -field=ccc\n\t--help");
		System.exit(nReturnCode);
	}
	
}
