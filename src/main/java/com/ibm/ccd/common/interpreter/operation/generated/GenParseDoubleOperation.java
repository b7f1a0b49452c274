package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.NumberFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Parses a locale-formatted number into a Double by rewriting it into the '.'-decimal, leading '-'
 * form that Double.parseDouble accepts.
 */
public class GenParseDoubleOperation extends COperation {

    protected IOperation m_iopNumber = null;
    protected IOperation m_iopLoc = null;

	protected void _init(ArrayList al) throws AustinException {
        this.m_iopNumber = (IOperation)al.get(0);
        this.m_iopLoc = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		//GENABOUTBEGIN
		//Parses a String representation of a number which is formatted based on a given Locale.
	    //@param number String representation of a floating point number from which to parse.
	    //@param loc     Locale which dictates format of the given floating point number
	    //@return        Double representation of a number which is the numerical value of 
	    //               the String provided in the format of the given Locale.
		//GENABOUTEND
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		String  number = (String) ((this.m_iopNumber != null  ) ? this.m_iopNumber.invoke(hmContext) : null);
        Locale loc     = (Locale) ((this.m_iopLoc != null    ) ? this.m_iopLoc.invoke(hmContext) : null);
        
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(loc);  //symbols for locale
        // The cast assumes that NumberFormat.getInstance returns a DecimalFormat for this locale.
        DecimalFormat dft =(DecimalFormat)NumberFormat.getInstance(loc);   //ensure DecimalFormat representation for localized prefix and suffix
        char   digSep = dfs.getDecimalSeparator();                 //get locale decimal separator
        dfs.getMinusSign();
        String negPrefix = dft.getNegativePrefix();
        String negSuffix = dft.getNegativeSuffix();
        char   negPre = (negPrefix != null && negPrefix.length() > 0) ? negPrefix.charAt(0) : ' ';  //negative prefix of locale   negPre==' ' iff no negative prefix
        char   negSuf = (negSuffix != null && negSuffix.length() > 0) ? negSuffix.charAt(0) : ' ';  //negative suffix of locale    negSuf==' ' iff no negative suffix
        char norSep   = '.';
        char norMinus = '-';        
        
        try {
            // The parsed value is thrown away. This call only rejects text that the locale format
            // cannot parse.
            dft.parse(number);                                  //parses locale input only; otherwise the exception is wrapped into AustinException
            // A '.' at index 0 passes this check. Any later '.' is rejected, including one used as
            // a grouping mark, e.g. "1.234,5" when the decimal separator is ','.
            if (digSep != norSep && number.indexOf(norSep) > 0) //If locale has another decimal separator, '.' must never occur. 
        		throw new AustinException(ctx.getMessage(ResourceList.ITEM_INFO_ERROR_NUMERIC_FORMAT1, 
        				                                 new Object[]{number}).toString());
            
            // Trailing-minus form, e.g. "12,5-" becomes "-12,5". The last character is assumed to
            // be the '-' and is dropped.
            if (negSuf == norMinus) {                           //is input -nnn?
        	  if (number.indexOf(negSuf) > 0) {                 //is input nnn-
        		number = number.substring(0, number.length()-1);//to -nnn
        		number = negSuffix.concat(number);
        	  }
            }
            // Bracket form, used only when neither the prefix nor the suffix is '-'. The first and
            // last characters are stripped, so "(12,5)" becomes "-12,5".
            if (negPre != norMinus && negSuf != norMinus) {     //is input (nnn)
              if (number.indexOf(negPre) >= 0 && number.indexOf(negSuf) >= 0) {
        		number = number.substring(1, number.length()-1);//to nnn
        		number = "-".concat(number);                    //to -nnn
        	  }
            }
            
            // Runs after sign handling, so "-12,5" becomes "-12.5" before Double.parseDouble.
            number = number.replace(String.valueOf(dfs.getGroupingSeparator()), ""); //drop locale grouping separators
            number = number.replace(digSep, norSep);            //normalize decimal separator to '.'
            return new Double(Double.parseDouble(number)); 
        }
        catch (Exception e) {                                   //catches exceptions from parsing or from the above "throw new AustinException()"
            // The locale-message AustinException thrown above is wrapped again here.
            throw new AustinException(e);                       
        }
	}
}
