package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class for Exporting and Importing User Settings.
 *
 *
 */

public class UserSettingsExporterImporter extends AbstractExporterImporter {

    public static final String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(UserSettingsExporterImporter.class.getName());

    /** XML Group for UserSettings */
    private static final String XML_USER_SETTINGS     = "UserSettings";
    /** XML Unit Type for User settings */
    private static final String XML_USER_SETTING      = "MY_SETTINGS";
    /** XML Unit for user name (string) */
    private static final String XML_USERNAME          = "Username";
    /** XML Unit for setting (string) */
    private static final String XML_SETTING_NAME      = "Setting";
    /** XML Unit for value (string) */
    private static final String XML_SETTING_VALUE     = "Value";
    /** XML Unit for instance (string) */
    private static final String XML_SETTING_INSTANCE  = "Instance";
    /** XML Unit for user settable (string) */
    private static final String XML_USER_SETTABLE     = "UserSettable";

    private ExportImportLogger expimpLogger;
    private ArrayList alPendingObjList = null;
    /** Mapping of User Names to IDs */
    private static HashMap hmNameToId = new HashMap();

    /**
     * Constructor
     */
    public UserSettingsExporterImporter(){
        ;
    }

    //------------------------------------------------------------
    // Implementation of abstract methods.
    //------------------------------------------------------------

    /**
     * return the XML Group name
     * @return name
     */
    protected String getExportImportType(){
        return XML_USER_SETTINGS;
    }

    /**
     * return the type for user settings
     * @return MY_SETTINGS
     */
    protected String getEntityType(){
        return XML_USER_SETTING ;
    }

    /**
     * Implementation of import
     *
     * @param ctx white board
     * @param anRoot xml node
     * @param impLogger export/importer logger
     * @throws com.ibm.ccd.common.error.AustinException
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws com.ibm.ccd.common.error.AustinException {

        expimpLogger = impLogger;

        AustinNode[] aan = anRoot.getNodes(XML_USER_SETTING);

        int nTotalCount = 0;
        int nCurrCount = 1;

        ArrayList alFailedUserList = null;

        // The total is every entity in the file, even during a retry where only pending users'
        // settings are imported.
        nTotalCount = aan.length;

        String sUsername = null;
        String sSetting = null;

        //Go through all of the setting entities.
        for(int i = 0; i < nTotalCount; i++) {

            sUsername = aan[i].getValue( XML_USERNAME );
            sSetting = aan[i].getValue( XML_SETTING_NAME );

            // Pending entries are users, not single settings. In a retry every setting of a
            // pending user is imported again, including settings that succeeded on the first pass.
            if( alPendingObjList == null || alPendingObjList.contains(sUsername) ) {
                //An object is included if we are not dealing with pending objects or the name
                //is in the pending list.

                if( buildSettingFromXML( ctx, aan[i] ) == true ) {
                    // The user leaves the pending list as soon as one of their settings succeeds
                    // in the retry.
                    if( alPendingObjList != null ) {
                        //This is in pending because this is
                        //being called from importPendingObjects.
                        //Remove it from pending.
                        m_envPendingObjects.removeObjectFromList(ExportTypeEnum.MYSETTINGS_ENUM.db,
                                                                 new PendingImportObjInfo("filename is not important", sUsername));
                    }
                    expimpLogger.logMessage(ctx,"imported ["+sUsername+":"+sSetting+"]",nCurrCount++,nTotalCount);
                }
                else{

                    // Failures are queued only on the first pass. alFailedUserList keeps each user
                    // to one pending entry per call, so 3 failing settings of one user add a
                    // single entry.
                    if( alPendingObjList == null ) {
                        //We want to avoid adding the same user more than once.
                        if( alFailedUserList == null ) {
                            alFailedUserList = new ArrayList();
                        }

                        if( alFailedUserList.contains( sUsername ) == false ) {
                            alFailedUserList.add( sUsername );
                            m_envPendingObjects.addObject(ExportTypeEnum.MYSETTINGS_ENUM.db, new PendingImportObjInfo(m_sFileName, sUsername));
                        }

                    }

                    expimpLogger.logError(ctx,"importing ["+sUsername+":"+sSetting+"]");
                }
            }
        }
    }

    /**
     * Import any pending objects that now exist in the DB.
     *
     * @param ctx White Board
     * @param pendingObjects the container of pending objects
     * @param impLogger export/importer logger
     * @throws com.ibm.ccd.common.error.AustinException
     */
    public void importPendingObjects( AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger ) throws com.ibm.ccd.common.error.AustinException {

        try {

            expimpLogger = impLogger;

            Iterator i = pendingObjects.getObjIterator( ExportTypeEnum.MYSETTINGS_ENUM.db);

            // A null iterator means no user settings are pending.
            if ( i == null )
                return;
            // A non-null list switches _import to retry mode for these user names. It is not
            // cleared after the call.
            alPendingObjList = new ArrayList();
            int nCount = 0;
            String sFileName = null;

            while(i.hasNext()) {
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
                alPendingObjList.add(pendingImportObjInfo.sObjName);
                if (nCount == 0) { // only open file once, assume only one file.
                    sFileName = pendingImportObjInfo.sFilePath;
                    nCount++;
                }
            }

            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot;
            try {
                anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            }
            finally {
                reader.close();
            }

            _import(ctx, anRoot, impLogger);
        }
        catch (IOException ioe) {
            // Only IO errors from reading the pending file are caught here; AustinException still
            // propagates to the caller.
            expimpLogger.logError(ctx," An IO Error has occured ");
        }
    }

    /**
     * do the export
     * @param ctx White Board
     * @param writer the writer to export to
     * @param names the names to export from
     * @param expLogger the expimp log
     * @throws com.ibm.ccd.common.error.AustinException
     */
    protected void _export( AustinContext ctx, Writer writer, Collection names, ExportImportLogger expLogger ) throws com.ibm.ccd.common.error.AustinException{

        expimpLogger = expLogger;
        boolean bExportAll = names.contains( "*" );
        GenSecScuUser[] genUsers = SecurityUtils.getUsers(ctx);
        IUserSetting[] settings = null;

        abortXML = true;

        // The first pass counts the settings of the selected users so progress can show "n of
        // total". For example, two users with 3 and 4 settings give a total of 7. Each user's
        // settings are fetched again in the second pass.
        int nTotalCount = 0;
        int nCurrCount = 1;

        //find the total number.
        for (int i = 0; i < genUsers.length; i++) {

            String sUsername = genUsers[i].getUsername();

            if( bExportAll || names.contains(sUsername) ) {

                settings = ctx.getSecurityContext().directGetUserSettingAll( genUsers[i].getUserId() );
                for (int j=0; j < settings.length; j++) {
                    nTotalCount++;
                }
            }
        }

        for (int i = 0; i < genUsers.length; i++) {

            String sUsername = genUsers[i].getUsername();
            boolean bSuccess = false;

            if( bExportAll || names.contains(sUsername) ) {
                //export the user or this one is selected.

                settings = ctx.getSecurityContext().directGetUserSettingAll( genUsers[i].getUserId() );

                for (int j=0; j < settings.length; j++) {

                    bSuccess = writeSettingToXML( ctx, writer, sUsername, settings[j] );

                    if( bSuccess == true ){
                        // The counter advances only for written settings, so failures leave gaps
                        // below the total.
                        expimpLogger.logMessage(ctx,"exported  ["+sUsername+":"+settings[j].getSetting()+"]",nCurrCount++,nTotalCount);
                    }
                    else{
                        expimpLogger.logError(ctx,"exporting ["+sUsername+":"+settings[j].getSetting()+"]");
                    }
                    // abortXML is cleared after any attempted setting, whether or not it was
                    // written. It stays true only when no selected user has any settings.
                    abortXML=false;
                }
            }

        }
    }

    /**
     * Write each setting as a group of unites for the specified user.
     * @param ctx White Board
     * @param writer the writer that is writing to the XML file
     * @param sUsername The Name of the user
     * @param setting The setting to write.
     *
     * @return true if successful
     */
    private boolean writeSettingToXML(AustinContext ctx, Writer writer, String sUsername, IUserSetting setting) {

        boolean bSuccess = false;
        try {

            StringWriter entityWriter = new StringWriter();
            writeEntityHeader(entityWriter);
            writeEntityAttribute( entityWriter, XML_USERNAME, sUsername);
            writeEntityAttribute( entityWriter, XML_SETTING_NAME, setting.getSetting() );
            writeEntityAttribute( entityWriter, XML_SETTING_INSTANCE,  setting.getInstance());
            writeEntityAttribute( entityWriter, XML_SETTING_VALUE, setting.getValue() );
            writeEntityAttribute( entityWriter, XML_USER_SETTABLE, setting.getUserSettable() );
            writeEntityFooter( entityWriter );
            writer.write(entityWriter.toString());

            bSuccess = true;
        }
        catch(Exception e){
            // The exception is logged here, and the caller logs the user and setting name.
            expimpLogger.logError(ctx,"exporting ["+sUsername+"] "+e.toString());
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * Build a setting from XML.
     *
     * @param ctx White Board
     * @param an the entity node
     * @return true if successful.
     */
    private boolean buildSettingFromXML(AustinContext ctx, AustinNode an ) {

        boolean bSuccess = false;

        try{
            String sUsername = an.getValue(XML_USERNAME);
            String sUserSettable = an.getValue(XML_USER_SETTABLE);
            String sSetting = an.getValue(XML_SETTING_NAME);
            String sInstance = an.getValue(XML_SETTING_INSTANCE);
            String sValue = an.getValue(XML_SETTING_VALUE);

            // The file carries the user name, not the id, so the id is resolved within the current
            // company.
            int userId = getUserIdByName(ctx, sUsername);

            // -1 means no user by that name in this company. Returning false queues the user as
            // pending.
            if( userId == -1 ) {
                expimpLogger.logError(ctx,"importing ["+sUsername+":"+sSetting+"] User not found");
                return false;
            }

            // The value is stored per user id, setting name and instance.
            ctx.getSecurityContext().directSetUserSettingValue( userId, sSetting, sInstance, sValue );
            bSuccess = true;
        }
        catch(Exception e){
            expimpLogger.logError(ctx,"importing ["+an.getValue(XML_USERNAME)+"] "+e.toString());
            bSuccess = false;
        }

        return bSuccess;
    }

    /**
     * Given a user name get the user Id.
     * @param ctx white board
     * @param sUsername name of the user.
     * @return the id
     */
    private int getUserIdByName(AustinContext ctx, String sUsername) {
        // The cache is static, so all instances share it. It is keyed by company id and user name and stores
        // ids as decimal strings, with -1 as the fallback when no id is cached. Only users that
        // were found get cached, so an unknown name goes to the database on every call.
        String sKey = ctx.getCompanyId() + ":" + sUsername;
        int id = StringUtils.checkInt((String)hmNameToId.get(sKey),-1);
        if( id == -1 ) {
            GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, sUsername, ctx.getCompanyId());
            if( genUser != null ) {
                id = genUser.getUserId();
                hmNameToId.put(sKey, ""+id);
            }
        }
        return id;
    }
}
