package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.impexp.DatabaseUploader;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.ArrayList;
import java.util.Iterator;

public class SpecsImporter implements IEnvImporter {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 "
            + "- All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final Logger logger =
        Logger.getLogger(SpecsImporter.class.getName());

    private static final String type = "SPEC";
    // names of the pending objects already tried; non-null while pending objects are imported
    private ArrayList m_alPendingObj = null;
    private ExportImportLogger expimpLogger;

    /**
	  * import objects given file names
	  *
	  * @param ctx - austin context
	  * @param alFileList - array holding actual file paths of specs
	  * @param pendingobjects - container of objects not yet imported
	  * @param impLogger - export/import logger
	  * @throws AustinException
	  */

    public void importEnv(
        AustinContext ctx,
        ArrayList alFileList,
        EnvObjectContainer pendingobjects, ExportImportLogger impLogger)
        throws AustinException {
    	// importPendingObjects also writes to this logger, so calling it on an instance before
    	// importEnv has set the field fails.
    	expimpLogger = impLogger;
    	
        int nStartIndex = 0;
        String sSpecName = null;

        // if no spec paths are passed, the pending objects are imported
        if (alFileList == null || alFileList.size() == 0) {
            //import pending objects
            importPendingObjects(ctx, pendingobjects);
            return;
        }

        String sFileName = null;
        expimpLogger.logStartAction(ctx, "import of " + type);

        // Counts successful imports only and runs across both passes. The total shown is always
        // the full list size, so it can end below the total.
        int nCurrCount = 1;
        boolean bSpecImported = false;
        // import sub specs from the list
        Iterator fileIterator = alFileList.iterator();
        while (fileIterator.hasNext()) {
            sFileName = (String) fileIterator.next();
            sSpecName = StringUtils.getNameFromPath(sFileName);
            // Only names that start with the sub spec prefix count as sub specs; the prefix
            // appearing later in the name does not.
            nStartIndex = sSpecName.indexOf(ExportTypeEnum.SUBSPEC_ENUM.db);
            if (nStartIndex == 0) {
                bSpecImported =
                    importObjects(
                        ctx,
                        sFileName,
                        pendingobjects,
                        nCurrCount,
                        alFileList.size());
                if (bSpecImported) {
                    nCurrCount++;
                }

            }
        }

        // import primary specs

        Iterator fileIterator2 = alFileList.iterator();
        while (fileIterator2.hasNext()) {
            sFileName = (String) fileIterator2.next();
            sSpecName = StringUtils.getNameFromPath(sFileName);
            nStartIndex = sSpecName.indexOf(ExportTypeEnum.SUBSPEC_ENUM.db);
            if (nStartIndex == 0) {
                continue;
            }
            bSpecImported =
                importObjects(
                    ctx,
                    sFileName,
                    pendingobjects,
                    nCurrCount,
                    alFileList.size());
            if (bSpecImported) {
                nCurrCount++;
            }
        }

        expimpLogger.logSuccessEndAction(ctx, "import of " + type);
    }

    /**
     * function to import specs from given file path
     * @param ctx
     * @param sFileName file path
     * @return true if the spec was imported
     */
    private boolean importObjects(
        AustinContext ctx,
        String sFileName,
        EnvObjectContainer pendingObjects,
        int nCurrCount,
        int nTotalCount) {
        String sSpecName = null;
        boolean bDebug = false;
        IDBContext context = ctx.getDBContext();
        try {

            sSpecName = StringUtils.getNameFromPath(sFileName);
            // strip the part after the last underscore from the name of the spec
            int iLastIndex = sSpecName.lastIndexOf("_");
            if (iLastIndex < 0) {
                iLastIndex = sSpecName.length();
            }
            sSpecName = StringUtils.replaceString(sSpecName.substring(0, iLastIndex), "_", " ");

            ctx.getPerfLog().beginIteration(
                pendingObjects.getCurrentType() + " Import: [" + sSpecName + "]");

			// import runs in a transaction so it can be rolled back
			context.setDoNotLog(true);
			context.useTransaction();
			context.setDoNotLog(false);

			DatabaseUploader.logErrors(false);

			DatabaseUploader.toDB(ctx, sFileName, false, null, true, true);

			// trap for import errors
			String sErrorMessage = DatabaseUploader.getErrorMessage();

			if ((sErrorMessage != null) && (!sErrorMessage.trim().equals("")))
			{
				expimpLogger.logError(ctx,
						"importing " + type + " [" + sSpecName + "]. " + sErrorMessage);

				// toDB reports failure only through the error message, so a non-blank message is
				// turned into an exception. That routes it to the rollback and pending-list
				// handling below.
				throw new AustinException();
			}

            expimpLogger.logMessage(ctx,"imported [" + sSpecName + "]", nCurrCount, nTotalCount);

			// commit the import
			context.setDoNotLog(true);
			context.commit();
			context.setDoNotLog(false);

            // Becomes true only after the commit; any failure before that leaves it false.
            bDebug = true;

            // remove spec info from pending objects list
            if (m_alPendingObj != null) {
                // In pending mode, a successful retry drops the entry from the container's list. A
                // failed retry is not added again, so it stays listed once.
                pendingObjects.removeObjectFromList(
                    pendingObjects.getCurrentType(),
                    new PendingImportObjInfo(sFileName, sSpecName));
            }

            ctx.getPerfLog().endIteration(
                pendingObjects.getCurrentType()
                    + " Import: ["
                    + sSpecName
                    + "]");
        } catch (AustinException e) {
            bDebug = false;
            logger.error("Import of spec file [" + sFileName + "] failed", e);
            
			// roll back this import
			context.setDoNotLog(true);
			context.rollback();
			context.setDoNotLog(false);

			// if there is an error importing a spec
			// the spec, file path, has to be added to pending objects
			// list, unless pending objects are being imported
            if (m_alPendingObj == null) {               
                    pendingObjects.addObject(
                        pendingObjects.getCurrentType(),
                        new PendingImportObjInfo(sFileName, sSpecName));
            }
        } 
        return bDebug;
    }

    /**
	 * run through pending objects to import objects
	 * @param ctx
	 * @param pendingObjects
	 */
    public void importPendingObjects(
        AustinContext ctx,
        EnvObjectContainer pendingObjects)
        throws AustinException {

        ArrayList alPendingObj =
            pendingObjects.getObjList(pendingObjects.getCurrentType());

        // With no list for this type, nothing is logged at all, not even the start and end
        // actions.
        if (alPendingObj == null)
            return;

        // copy to iterate over, since imported objects are removed from the pending list
        ArrayList alPendingObjTemp = new ArrayList(alPendingObj);

        // Being non-null marks pending mode. It is never reset to null, so later importEnv calls
        // on this instance no longer queue failed specs.
        m_alPendingObj = new ArrayList();
        expimpLogger.logStartAction(
            ctx,
            "Import of pending " + pendingObjects.getCurrentType());

        int nCurrCount = 1;
        // Taken before any retry removes entries, so it is the count at the start of the run.
        int nTotalCount = alPendingObj.size();
        PendingImportObjInfo pendingObjInfo;
        boolean success;

        for (int i = 0; i < alPendingObjTemp.size(); i++) {
            pendingObjInfo = (PendingImportObjInfo) alPendingObjTemp.get(i);
            success =
                importObjects(
                    ctx,
                    pendingObjInfo.sFilePath,
                    pendingObjects,
                    nCurrCount,
                    nTotalCount);
            // Recorded whether or not the retry succeeded.
            m_alPendingObj.add(pendingObjInfo.sObjName);
            if (success) {
                nCurrCount++;
            }
        }
        expimpLogger.logSuccessEndAction(
            ctx,
            "Import of pending " + pendingObjects.getCurrentType());
    }
}
