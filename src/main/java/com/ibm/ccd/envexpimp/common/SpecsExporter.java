/*
 * Writes one XML file per spec of the current type into the environment directory and returns the
 * paths of the files it wrote. The names come from the container, and the ALL marker is replaced
 * by every spec name of the company, sorted. Each name is looked up, skipped when missing or of
 * the other kind, and written through SpecBridge. The logger records start, one progress line per
 * file and end.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.SpecBridge;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes the specs of the current type (SPEC: all but sub specs; SUBSPEC: sub specs) one XML
 * file each, as SpecsImporter reads them: NAME_SPEC.xml, and SUBSPEC_NAME_SPEC.xml for a sub
 * spec (characters other than letters, digits, '.' and '-' of the name become '_').
 */
public class SpecsExporter implements IEnvExporter {

    public List exportEnv(AustinContext ctx, EnvObjectContainer containedObjects, String sEnvDir, ExportImportLogger logger)
            throws AustinException {
        // Relies on the caller having set the container's current type before this call.
        String sType = containedObjects.getCurrentType();
        boolean bSub = ExportTypeEnum.SUBSPEC_ENUM.db.equals(sType);
        ArrayList alNames = containedObjects.getObjList(sType);
        ArrayList alFiles = new ArrayList();
        if (null == alNames) {
            // With no names, nothing is written and no start or end is logged.
            return alFiles;
        }
        if (alNames.contains(ALL)) {
            // The query returns both specs and sub specs; the kind check below skips the wrong
            // kind without an error.
            alNames = GenSecDb.selectStrings(ctx, "SELECT spc_name FROM tctg_spc_specification WHERE spc_company_id = ?"
                    + " ORDER BY spc_name", new Object[] { new Integer(ctx.getCompanyId()) });
        }
        logger.logStartAction(ctx, "export of " + sType);
        // Counts only written files against the full list size. For example, with 10 names and 2
        // skipped, the last line reads 8/10 and progress ends at 80.
        int nCount = 1;
        for (Iterator it = alNames.iterator(); it.hasNext();) {
            String sName = (String) it.next();
            ISpec spec = ctx.getCatalogMgr().getSpecByName(sName, ctx.getCompanyId());
            if (null == spec) {
                logger.logError(ctx, "No spec [" + sName + "]");
                continue;
            }
            if (bSub != (SpecTypeEnum.SUB_SPEC_ENUM == spec.getSpecType())) {
                // The container's own list is checked, because alNames may already have been
                // replaced by the query result. Mismatches are expected after ALL and are silent;
                // for explicitly named specs they are errors.
                if (!containedObjects.getObjList(sType).contains(ALL)) {
                    logger.logError(ctx, "[" + sName + "] is " + (bSub ? "no" : "a") + " sub spec");
                }
                continue;
            }
            // For example, a spec "Prod Spec/1" gives "Prod_Spec_1_SPEC.xml", while a sub spec
            // gets the SUBSPEC type value and "_" in front. Names that differ only in replaced
            // characters share one file name.
            File f = new File(sEnvDir, (bSub ? ExportTypeEnum.SUBSPEC_ENUM.db + "_" : "")
                    + sName.replaceAll("[^A-Za-z0-9.-]", "_") + "_SPEC.xml");
            try {
                Writer w = new AustinWriter(f.getPath(), "UTF-8");
                try {
                    w.write(XMLUtils.docToString(new SpecBridge(ctx, spec).toXML(), true));
                }
                finally {
                    // Closes the writer even when toXML or write fails.
                    w.close();
                }
            }
            catch (IOException e) {
                // One failed write ends the whole export; files already written stay in the
                // directory.
                throw new AustinException("Could not write " + f, e);
            }
            // Only listed after a successful write, so the manifest never names an unwritten file.
            alFiles.add(f.getPath());
            logger.logMessage(ctx, "exported [" + sName + "]", nCount++, alNames.size());
        }
        logger.logSuccessEndAction(ctx, "export of " + sType);
        return alFiles;
    }
}
