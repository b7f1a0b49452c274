package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.BitMapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation replaces a string of characters contained in a small range of the total DEC value range.  
 * If the decimal values are not in those ranges then they are encoded as hex values.
 * 
 * <pre><strong>NAME</strong>
 *     replace_chars_not_in_dec_range_with_hex
 * 
 * <strong>SUMMARY</strong>
 *     <code>replace_chars_not_in_dec_range_with_hex(String str, int start_range, int end_range, String encoding, String dec_qualifier)</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation replaces a string of characters contained in a small range 
 *     of the total DEC value range.  If the decimal values are not in those 
 *     ranges then they are encoded as hex values.
 *        
 * <strong>EXAMPLE</strong>
 *     <code>replace_chars_not_in_dec_range_with_hex("Hello 
 *     World!",32,126,"Y","!")</code>
 *     </pre>
 * 
 */
public class ReplaceCharsNotInDecRangeWithHexOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ReplaceCharsNotInDecRangeWithHexOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	
	protected IOperation m_iopStr = null;
    protected IOperation m_iopStartDecRange = null;
    protected IOperation m_iopEndDecRange = null;
	protected IOperation m_iopEncoding = null;
	protected IOperation m_iopQualifier = null;

	
	/**
	 * All five operands are required and positional: string, range start, range end, encoding,
	 * qualifier. A shorter list throws from al.get.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopStr 			= (IOperation)al.get(0);
		m_iopStartDecRange 	= (IOperation)al.get(1);
		m_iopEndDecRange   	= (IOperation)al.get(2);
		m_iopEncoding		= (IOperation)al.get(3);
		m_iopQualifier		= (IOperation)al.get(4);			
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// needs to get context
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String str = (String)m_iopStr.invoke(hmContext);
		// Both range bounds must evaluate to Integer, and a null bound fails on intValue. In the
		// documented example, 32 and 126 bound the printable ASCII characters.
		int iStartDecRange = ((Integer)m_iopStartDecRange.invoke(hmContext)).intValue();
		int iEndDecRange = ((Integer)m_iopEndDecRange.invoke(hmContext)).intValue();
		String sEncoding = (String)m_iopEncoding.invoke(hmContext);
		String sQualifier = (String)m_iopQualifier.invoke(hmContext);
		
		// All replacement logic, including how the encoding and qualifier are applied, lives in
		// BitMapUtils. Values are passed exactly as evaluated, with no checks here.
		return BitMapUtils.replaceCharsNotInDecRangeWithHex(ctx, 
												            str, 
												            iStartDecRange,
												            iEndDecRange, 
												            sEncoding,
												            sQualifier);		
	}
	
}
