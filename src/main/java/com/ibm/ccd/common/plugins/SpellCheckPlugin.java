package com.ibm.ccd.common.plugins;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface to the spellcheck plugin functionality.  Note that the interface definition must not
 * include anything that is specific to any given plugin.
 * 
 */

public abstract class SpellCheckPlugin {

       /**
        * This class has no state, and the constant is its only concrete member, so all behaviour
        * comes from the concrete plugin. The button handlers and getSpellingEngineOptions return
        * nothing, so their output can only go through the response, and they report write failures
        * as IOException. Locales are passed as plain strings, not Locale objects. getLexiconList
        * returns a raw List, so callers must cast its elements.
        */
       public final static String copyright="Licensed Material - Property of Example Vendor , 5724-I68. " +
                "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
                "by GSA ADP Schedule Contract with Example Vendor Inc.";
       
        // -------------------------------------------
        //   SpellCheckPlugin common functions
        // -------------------------------------------

        /**
         * To analyse the options specified by user before building the actual options map.
         * For a plugin that support multiple languages, it must gather together the options
         * from different locales and consolidate into a single options map.
         */
		public abstract void loadSpellEngineOptions();
		
		/**
		 * the lexicons are loaded based on the user's locales
		 * @param aUserLocale
		 */		
		public abstract void loadLexicons(String aUserLocale);	
		
		/**
		 * Get the supported languages/locales for the plugin
		 */
		public abstract List getLexiconList();
		
		/**
		 * display the spell check account entry form
		 * @param request
		 * @param response
		 * @param context
		 * @throws IOException
		 */
		public abstract void returnEntryForm(HttpServletRequest request, HttpServletResponse response, ServletContext context)
							throws IOException;
        // -------------------------------------------
        //   SpellCheckPlugin the plugin "entry" functions
        // -------------------------------------------
        
        /**
         * display data being checked for spelling if a check is being performed and return
         * an HTML form for any corrections
         */
		public abstract void onCheckSpellingBtn(HttpServletRequest request, HttpServletResponse response)
                                  throws IOException;

        /**
         * Display spelling errors and interactive buttons to change spelling errors.
         */
		public abstract void onSubmitBtn(HttpServletRequest request, HttpServletResponse response)
                                  throws IOException;

        /**
         * Ignore this particular spelling error.
         */
		public abstract void onIgnoreBtn(HttpServletRequest request, HttpServletResponse response)
                                  throws IOException;

        /**
         * Always ignore this word as a spelling error.
         */
		public abstract void onIgnoreAllBtn(HttpServletRequest request, HttpServletResponse response)
                                     throws IOException;

        /**
         * Change this particular spelling error with the supplied new word.
         */
		public abstract void onChangeBtn(HttpServletRequest request, HttpServletResponse response)
                                  throws IOException;

        /**
         * Always change this word as a spelling error with the supplied new word.
         */
		public abstract void onChangeAllBtn(HttpServletRequest request, HttpServletResponse response)
                                     throws IOException;

        /**
         * Stop processing spelling errors and check data again.
         */
		public abstract void onStopCheckingBtn(HttpServletRequest request, HttpServletResponse response)
                                        throws IOException;
        // -------------------------------------------
        //   get SpellEngine options from request
        // -------------------------------------------

        /**
         * Retrieve the possible spellchecking options, including such items as:
         *  - dictionary selection
         *  - ignore numbers
         *  - ignore embedded punctuation
         *  - ignore all uppercase words
         * etc. 
         * Format these options as an HTML form, and write the input back to the client.
         */
		public abstract void getSpellingEngineOptions(HttpServletRequest request, HttpServletResponse response)
                                           throws IOException;


        // -------------------------------------------
        //   get some information from/to users
        // -------------------------------------------

        /**
         * Return whether the dictionary for the specified locale is defined.
         */
		public abstract boolean isDictionaryAvailableForLocale(String locale);

        /**
         * Add the word to the dictionary of the specified locale.
         */
		public abstract void addWordToDictionary(String word, String locale);
}
