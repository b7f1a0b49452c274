/*
 * Builds a java.util.Locale from a language code and a country code after checking both against
 * the ISO lists that Locale provides. Each code must be non-null, exactly two characters long, and
 * present, ignoring case, in the matching list. The country is checked first, so when both codes
 * are bad only the country error is reported.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenNewLocaleOperation extends COperation {

	protected IOperation m_iopLanguage_code = null;

	protected IOperation m_iopCountry_code = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopLanguage_code=(IOperation)al.get(0);
		m_iopCountry_code=(IOperation)al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// i is shared by both linear scans and reset before the language scan; if it reaches the
		// array length, no entry matched.
		int i=0;
		String language_code = m_iopLanguage_code != null ? (String)m_iopLanguage_code
				.invoke(hmContext) : null;
				String country_code = m_iopCountry_code != null ? (String)m_iopCountry_code
						.invoke(hmContext) : null;
						String[] countries = Locale.getISOCountries();
						String[] languages = Locale.getISOLanguages();

						if (country_code == null){
							throw new AustinException("Country Code not found");						
						}else if (country_code.length() != 2){
							throw new AustinException("Country Code: [" + country_code + "] cannot be greater than 2 characters.");
						}else{
							while(i < countries.length){
								if(countries[i].equalsIgnoreCase(country_code)){
									break;
								}
								i++;
							}
							if (i==countries.length){
								throw new AustinException("Invalid Country Code: [" + country_code + "]");
							}
						}

						if (language_code == null){
							throw new AustinException("Language Code not found");
						} else if (language_code.length() != 2){
							throw new AustinException("Language Code: [" + language_code + "] cannot be greater than 2 characters.");
						}else{
							i = 0;
							while(i < languages.length){
								if(languages[i].equalsIgnoreCase(language_code)){
									break;
								}
								i++;
							}
							if(i==languages.length){
								throw new AustinException("Invalid Language Code: [" + language_code + "]");
							}
						}

						// The codes are passed in the case the script gave, for example ("EN",
						// "us"); the Locale constructor normalises the language to lower case and
						// the country to upper case.
						return new java.util.Locale(language_code,country_code); 
	}

}
