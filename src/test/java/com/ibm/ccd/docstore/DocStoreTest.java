/*
 * Checks that documents put into the store, or made by earlier script runs, can be read, copied,
 * listed, parsed and run as scripts by later runs through ScriptRun. setUp stores three documents
 * under /t once for the whole class, and several tests seed their own documents first; seed
 * commits, so each later run sees them. Through ScriptRun an error shows only as a BuildException
 * "Script failed", so tests that need the real AustinException message call DocStoreMgr through a
 * context and clean it up afterwards.
 */
package com.ibm.ccd.docstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.util.AustinZipArchive;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.docstore.common.DocStoreMgr;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.FileWriter;

import org.apache.tools.ant.BuildException;
import org.junit.BeforeClass;
import org.junit.Test;

public class DocStoreTest {

    /**
     * Class name of AustinZipArchive, spliced into scripts that build and fill an archive through
     * reflection.
     */
    static final String ZIP = AustinZipArchive.class.getName();

    static AustinContext ctx() throws AustinException {
        return AustinContext.getInitializedContext("trigo", "Admin");
    }

    /**
     * Stores the documents path, text, ... as one committed transaction.
     */
    static void seed(String[] as) throws Exception {
        // as holds path and content alternately, so it must have even length; contents are stored
        // as UTF-8, a single commit after the loop makes all of them visible to later runs, and
        // cleanUp runs even on failure.
        AustinContext ctx = ctx();
        try {
            for (int i = 0; i < as.length; i += 2) {
                ctx.getDocStoreMgr().store(as[i], as[i + 1].getBytes("UTF-8"), 0);
            }
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // TOP is set as a system property from ScriptRun.TOP before anything is stored.
        System.setProperty("TOP", ScriptRun.TOP);
        seed(new String[] { "/t/a.txt", "alpha\nbeta", "/t/b.txt", "bravo", "/t/d/c.txt", "charlie" });
    }

    @Test
    public void storedDocsAreReadByPath() {
        // The path t//a.txt/ resolves to /t/a.txt, and the list holds null where no document
        // exists. Length with true is 10 ("alpha", newline, "beta" is 5 + 1 + 4), while the plain
        // length prints 0.
        String sOut = ScriptRun.run("var d = getDocByPath(\"t//a.txt/\");\n"
                + "var m = []; m[\"0\"] = \"/t/b.txt\"; m[\"1\"] = \"/t/none\";\n"
                + "var l = getDocListByPaths(m);\n"
                + "out.write(getDocPath(d) + \"|\" + getDocContentAsString(d) + \"|\" + getDocLength(d, true)"
                + " + \"|\" + getDocLength(d) + \"|\" + (getDocLastModifiedTimeStamp(d) != null)"
                + " + \"|\" + getDocContentAsString(l[\"0\"]) + \"|\" + l[\"1\"]);");
        assertEquals("/t/a.txt|alpha\nbeta|10|0|true|bravo|null", sOut);
    }

    @Test
    public void copyMoveAndDeleteLastAcrossRuns() {
        // One run copies b to b1, copies b1 to b2 and moves that to b3, then copies to gone and
        // deletes it; the next run sees b1 and b3 but neither b2, which was moved away, nor gone.
        ScriptRun.run("var c = copyDoc(getDocByPath(\"/t/b.txt\"), \"/t/copy/b1.txt\");\n"
                + "moveDoc(copyDoc(c, \"/t/copy/b2.txt\"), \"/t/moved/b3.txt\");\n"
                + "copyDoc(c, \"/t/copy/gone.txt\"); deleteDoc(getDocByPath(\"/t/copy/gone.txt\"));");
        String sOut = ScriptRun.run("out.write(getDocContentAsString(getDocByPath(\"/t/copy/b1.txt\"))"
                + " + getDocContentAsString(getDocByPath(\"/t/moved/b3.txt\")) + getDocByPath(\"/t/copy/b2.txt\")"
                + " + getDocByPath(\"/t/copy/gone.txt\"));");
        assertEquals("bravobravonullnull", sOut);
    }

    @Test
    public void attributesAreSetReadAndCopied() {
        // Setting an attribute to null removes it, so size is null and the map holds only color;
        // the copy carries color over.
        String sOut = ScriptRun.run("var d = getDocByPath(\"/t/b.txt\");\n"
                + "setDocAttribute(d, \"color\", \"red\"); setDocAttribute(d, \"size\", \"2\");\n"
                + "setDocAttribute(d, \"size\", null);\n"
                + "var c = copyDoc(d, \"/t/attr/b.txt\");\n"
                + "out.write(getDocAttribute(c, \"color\") + getDocAttribute(d, \"size\") + getDocAttributes(d));");
        assertEquals("rednull{color=red}", sOut);
    }

    @Test
    public void listingsComeFromTheStoredPaths() throws Exception {
        // Extra documents: a name containing _ and %, two subfolders, and /l_other, whose path
        // also begins with /l.
        seed(new String[] { "/l/x.txt", "x", "/l/y_%.txt", "y", "/l/s1/z.txt", "z", "/l/s2/t/w.txt", "w",
                "/l_other/q.txt", "q" });
        // Files of /l/ are only its direct files, neither those in subfolders nor /l_other/q.txt;
        // the directories of l, given without slashes, are its two subfolders; the subtree of
        // /l/s2 reaches the file two levels down; a folder without subfolders and a missing folder
        // both give an empty map.
        String sOut = ScriptRun.run("out.write(getDocStoreFilesInDirectory(\"/l/\") + \"|\""
                + " + getDocStoreDirectoriesInDirectory(\"l\") + \"|\" + getDocStoreSubtreeList(\"/l/s2\")"
                + " + \"|\" + getDocStoreDirectoriesInDirectory(\"/l/s1\") + getDocStoreFilesInDirectory(\"/none\"));");
        assertEquals("{0=/l/x.txt, 1=/l/y_%.txt}|{0=/l/s1, 1=/l/s2}|{0=/l/s2/t/w.txt}|{}{}", sOut);
    }

    @Test
    public void readersAndWritersCarryTheContent() throws Exception {
        seed(new String[] { "/t/latin.txt", "caf\u00e9" });
        // A reader gives null after the last line. café is stored as UTF-8, so é is the bytes C3
        // A9, and read as ISO-8859-1 these become the two characters Ã and ©. writeDoc and
        // writeFile copy content to out; writeBinaryFile stores under the folder named by the
        // script variable original_doc_folder, and that document gets CHARSET bin.
        String sOut = ScriptRun.run("var r = newReader(\"/t/a.txt\");\n"
                + "out.write(nextLine(r) + \"+\" + nextLine(r) + \"+\" + nextLine(r) + \"|\");\n"
                + "out.write(nextLine(newReader(\"/t/latin.txt\", \"ISO-8859-1\")) + \"|\");\n"
                + "writeDoc(out, getDocByPath(\"/t/b.txt\")); writeFile(out, \"/t/d/c.txt\");\n"
                + "var original_doc_folder = \"/t/bin/\"; writeBinaryFile(\"x.bin\", \"/t/b.txt\");\n"
                + "out.write(\"|\" + getDocAttribute(getDocByPath(\"/t/bin/x.bin\"), \"CHARSET\"));");
        assertEquals("alpha+beta+null|caf\u00c3\u00a9|bravocharlie|bin", sOut);
    }

    @Test
    public void oneOutputFileIsCopiedIntoAnother() {
        // Start of a script call that builds a java.io object by reflection; the class name and
        // argument type follow.
        String sJava = "runJavaConstructor(createJavaConstructor(\"java.io.";
        // writeFileUsingOut adds a's content to b after "copy:"; b is flushed through
        // TmpFileWriter's flush, its path read through getPath, and the file's first line read
        // back with a FileReader in a BufferedReader, where writeln's line break ends the line.
        assertEquals("copy:first", ScriptRun.run("var a = createOtherOut(\"a.txt\"); writeln(a, \"first\");\n"
                + "var b = createOtherOut(\"b.txt\"); write(b, \"copy:\"); writeFileUsingOut(b, a);\n"
                + "var w = \"" + TmpFileWriter.class.getName() + "\"; runJavaMethod(b, createJavaMethod(w, \"flush\"));\n"
                + "var f = " + sJava + "FileReader\", \"java.lang.String\"), runJavaMethod(b, createJavaMethod(w, \"getPath\")));\n"
                + "out.write(nextLine(" + sJava + "BufferedReader\", \"java.io.Reader\"), f)));"));
    }

    @Test
    public void xmlDocumentsAreReadFromDocsAndText() throws Exception {
        seed(new String[] { "/t/x.xml", "<basket><fruit name='Pear'/></basket>" });
        // parseXMLNode is given no document: it resolves fruit/@name to Pear in the basket
        // document, and it runs before <a/> is parsed because the concatenation is evaluated left
        // to right.
        assertEquals("basketPeara", ScriptRun.run("var r = newXmlDocument(getDocByPath(\"/t/x.xml\"));\n"
                + "out.write(getXMLNodeName(r) + parseXMLNode(\"fruit/@name\") + getXMLNodeName(newXmlDocument(\"<a/>\")));"));
    }

    @Test
    public void zipArchivesAreStoredAndUnzipped() {
        // The archive gets a text entry one.txt and the document /t/d/c.txt; after
        // closeDeleteZipArchive(z, false) it is found at /public_html/tmp_files/z.zip with CHARSET
        // bin and no DELETE_AFTER_DISTRIBUTION attribute.
        String sOut = ScriptRun.run("var z = runJavaConstructor(createJavaConstructor(\"" + ZIP + "\", \"java.lang.String\"), \"z.zip\");\n"
                + "runJavaMethod(z, createJavaMethod(\"" + ZIP + "\", \"addEntry\", \"java.lang.String\", \"java.lang.String\"), \"one.txt\", \"1\");\n"
                + "runJavaMethod(z, createJavaMethod(\"" + ZIP + "\", \"addDoc\", \"" + IDoc.class.getName() + "\"), getDocByPath(\"/t/d/c.txt\"));\n"
                + "closeDeleteZipArchive(z, false);\n"
                + "var zd = getDocByPath(\"/public_html/tmp_files/z.zip\");\n"
                + "out.write(getDocAttribute(zd, \"CHARSET\") + getDocAttribute(zd, \"DELETE_AFTER_DISTRIBUTION\") + \"|\");");
        // A second run unzips into /t/unz, where the document appears under its full path
        // t/d/c.txt; unzip returns false for a document that is not an archive and for a missing
        // one.
        sOut += ScriptRun.run("out.write(unzip(\"/public_html/tmp_files/z.zip\", \"/t/unz\") + \"|\""
                + " + getDocContentAsString(getDocByPath(\"/t/unz/one.txt\"))"
                + " + getDocContentAsString(getDocByPath(\"/t/unz/t/d/c.txt\")) + \"|\""
                + " + unzip(\"/t/b.txt\", \"/t/unz2\") + unzip(\"/t/nothing.zip\", \"/t/unz2\"));");
        assertEquals("binnull|true|1charlie|falsefalse", sOut);
    }

    @Test
    public void jsplikeScriptOfTheStoreRuns() throws Exception {
        // The template prints inputs["who"] through <%= %> and runs the code in <% %>; the next
        // run sets ATTR_JSPLIKE to true on it before it is fetched as a script.
        seed(new String[] { "/scripts/hello.jsp", "Hello <%= inputs[\"who\"] %>!<% out.write(\"?\"); %>" });
        ScriptRun.run("setDocAttribute(getDocByPath(\"/scripts/hello.jsp\"), \"ATTR_JSPLIKE\", \"true\");");
        // The map m gives the script its out and inputs; a missing script path yields null.
        String sOut = ScriptRun.run("var sc = getScriptByPath(\"/scripts/hello.jsp\");\n"
                + "var m = []; m[\"out\"] = out; var i = []; i[\"who\"] = \"world\"; m[\"inputs\"] = i;\n"
                + "runScript(sc, m); out.write(getScriptByPath(\"/scripts/none\"));");
        assertEquals("Hello world!?null", sOut);
    }

    @Test
    public void catalogFilesAreFoundOnDisk() throws Exception {
        AustinContext ctx = ctx();
        // The ctg_files/ directory for the context's company comes from FileUtils; the context is
        // cleaned up before an empty f.txt is created there, and getCtgFileExists then finds f.txt
        // but not g.txt.
        String sDir = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), "ctg_files/");
        ctx.getDBContext().cleanUp();
        new FileWriter(new File(sDir, "f.txt")).close();
        assertEquals("truefalse", ScriptRun.run("out.write(getCtgFileExists(\"f.txt\") + \"\" + getCtgFileExists(\"g.txt\"));"));
    }

    @Test
    public void pathsAreCheckedAndMissingDocsReported() throws Exception {
        // Repeated slashes collapse, a leading slash is added and a trailing one dropped.
        assertEquals("/a/b", DocStoreMgr.normalizePath("a//b/"));
        // null, empty and root are each rejected with a message beginning "The document path".
        String[] asBad = { null, "", "/" };
        AustinContext ctx = ctx();
        try {
            for (int i = 0; i < asBad.length; i++) {
                try {
                    ctx.getDocStoreMgr().get(asBad[i], false);
                    fail("accepted [" + asBad[i] + "]");
                }
                catch (AustinException e) {
                    assertTrue(e.getMessage(), e.getMessage().startsWith("The document path"));
                }
            }
            // With false, get returns null for a missing path; without the flag it throws "No
            // document at [...]", and copying null throws as well.
            assertNull(ctx.getDocStoreMgr().get("/t/none", false));
            try {
                ctx.getDocStoreMgr().get("/t/none");
                fail();
            }
            catch (AustinException e) {
                assertEquals("No document at [/t/none]", e.getMessage());
            }
            try {
                ctx.getDocStoreMgr().copy(null, "/t/x");
                fail();
            }
            catch (AustinException e) {
                assertEquals("No document to copy to [/t/x]", e.getMessage());
            }
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        // The same errors, plus malformed XML and deleting a missing document, each abort a script
        // run with only the build message.
        String[] asScripts = { "getDocByPath(\"\");", "newReader(\"/t/none\");",
                "copyDoc(null, \"/t/x\");", "newXmlDocument(\"<a>\");", "deleteDoc(getDocByPath(\"/t/none\"));" };
        for (int i = 0; i < asScripts.length; i++) {
            try {
                ScriptRun.run(asScripts[i]);
                fail(asScripts[i]);
            }
            catch (BuildException e) {
                assertEquals("Script failed", e.getMessage());
            }
        }
    }

    @Test
    public void aFailedScriptStoresNothing() {
        try {
            // The copy succeeds, but the empty path then fails the run, and the next run must not
            // find the copy: a failed run keeps nothing it stored.
            ScriptRun.run("copyDoc(getDocByPath(\"/t/b.txt\"), \"/t/rolled/b.txt\"); getDocByPath(\"\");");
            fail();
        }
        catch (BuildException e) {
        }
        assertEquals("null", ScriptRun.run("out.write(getDocByPath(\"/t/rolled/b.txt\"));"));
    }
}
