/*
 * Script operation that imports a document into a catalog. It evaluates five arguments: catalog,
 * document path, file spec, spec map and feed type. It generates a default import script from the
 * file spec and hands that script's path to DataImporter.importCatalog. The importer also gets the
 * document path, the catalog with its primary category tree, and the spec map. The whole import
 * runs inside a perf-log section named Script::run::loadCatalog.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.FeedTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLoadCatalogOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopSDocPath = null;
	protected IOperation m_iopFileSpec = null;
	protected IOperation m_iopSpecMap = null;
	protected IOperation m_iopSFeedType = null;

	protected void _init(ArrayList al) throws AustinException {
		// All five arguments are read by fixed position, so the list must hold at least five
		// entries in this order.
		m_iopCatalog = (IOperation)al.get(0);
		m_iopSDocPath = (IOperation)al.get(1);
		m_iopFileSpec = (IOperation)al.get(2);
		m_iopSpecMap = (IOperation)al.get(3);
		m_iopSFeedType = (IOperation)al.get(4);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog catalog = (m_iopCatalog != null) ? (ICatalog)m_iopCatalog.invoke(hmContext) : null;
		String sDocPath = (m_iopSDocPath != null) ? (String)m_iopSDocPath.invoke(hmContext) : null;
		ISpec fileSpec = (m_iopFileSpec != null) ? (ISpec)m_iopFileSpec.invoke(hmContext) : null;
		ISpecMap specMap = (m_iopSpecMap != null) ? (ISpecMap)m_iopSpecMap.invoke(hmContext) : null;
		String sFeedType = (m_iopSFeedType != null) ? (String)m_iopSFeedType.invoke(hmContext) : null;

		//custom code goes here
		ctx.getPerfLog().begin("Script::run::loadCatalog");
		// Upper-casing lets scripts pass the feed type in any case, so a value such as csv is
		// looked up by database name as CSV.
		sFeedType = sFeedType.toUpperCase();

		GenerateImportScript gen = new GenerateImportScript(ctx, fileSpec);
		// The importer receives the generated script's path, not its contents.
		String   sScriptPath = gen.generateDefault();
		try{	
			DataImporter importer = new DataImporter(ctx);
			int nDatabaseAction = 6;
			// The catalog's own primary category tree is the target tree, and the feed type string
			// is converted to its enum right at the call.
			importer.importCatalog("$loadCatalog", sScriptPath, "", sDocPath, 
							catalog, catalog.getPrimaryCategoryTree(), 
							specMap, nDatabaseAction, "/", FeedTypeEnum.getEnumFromDbName(sFeedType), null);
		}catch(Exception e){
			ctx.getPerfLog().end("Script::run::loadCatalog");
			// An AustinException passes through unchanged; any other exception is wrapped in a
			// RuntimeException so the declared throws clause still holds.
			if (e instanceof AustinException) throw (AustinException)e;
			throw new RuntimeException(e);
		}

		// The perf section is closed on every path, including an import that threw, since the
		// catch block ends it before passing the error on.
		ctx.getPerfLog().end("Script::run::loadCatalog");
		// On success the script gets null.
		return null;
	}
	
}
