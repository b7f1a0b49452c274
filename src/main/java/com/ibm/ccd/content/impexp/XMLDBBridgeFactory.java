package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.w3c.dom.Document;

/**
 * Picks the bridge that saves the objects an XML file describes, by the file's root element: a
 * spec (the XML SpecBridge writes) is the only kind there is.
 */
public class XMLDBBridgeFactory {

    /**
     * The bridge for the file: a document of the document store at that path, else a file of
     * this machine.
     */
    public static SpecBridge getBridge(AustinContext ctx, String sFilename) throws AustinException {
        Document doc = XMLUtils.read(new StringReader(readFile(ctx, sFilename)), false);
        String sRoot = doc.getDocumentElement().getNodeName();
        if ("spec".equals(sRoot)) {
            return new SpecBridge(ctx, new AustinNode(doc), false, false);
        }
        throw new AustinException("Nothing can be imported from XML of root element <" + sRoot + "> (" + sFilename + ")");
    }

    /**
     * The text of the document store's document at the path, else of the file of this machine.
     */
    static String readFile(AustinContext ctx, String sPath) throws AustinException {
        if ((null == sPath) || (sPath.trim().length() == 0)) {
            throw new AustinException("No file name given");
        }
        IDoc doc = ctx.getDocStoreMgr().get(sPath, false);
        if (null != doc) {
            return doc.getContent();
        }
        File f = new File(sPath);
        if (!f.isFile()) {
            throw new AustinException("No document or file [" + sPath + "]");
        }
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        catch (IOException e) {
            throw new AustinException("Could not read the file [" + sPath + "]", e);
        }
    }
}
