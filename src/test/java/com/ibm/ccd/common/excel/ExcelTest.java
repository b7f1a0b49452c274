/*
 * Writes an Excel book with one script and checks it through others. writeTheBook runs WRITE once
 * before any test and saves the book to /excel/t.xls; two tests read it back, from the document
 * store and from a copy on disk, with READ and compare the output to EXPECTED, and another opens
 * the saved bytes with POI to check styles and fonts. The last two tests convert one cell between
 * types and collect the messages of scripts that must fail.
 */
package com.ibm.ccd.common.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.factory.ExcelBookFactory;
import com.ibm.ccd.common.excel.impl.hssf.HSSFExcelBook;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.docstore.common.Doc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Books written by one script and read back by another, from the document store or a file.
 */
public class ExcelTest {

    /** Two sheets; strings, numbers and dates; a header style and a number style. */
    static final String WRITE = "var book = newExcelBook();\n"
            + "var s = book.createExcelSheet(\"Prices\"); var notes = book.createExcelSheet(\"Notes\");\n"
            + "var head = book.createExcelCellStyle(); var f = book.createFont();\n"
            + "f.setFontName(\"Arial\"); f.setBoldWeight(\"BOLDWEIGHT_BOLD\"); f.setFontHeight(280); f.setColor(\"WHITE\");\n"
            + "head.setFont(f); head.setFillForegroundColor(\"DARK_BLUE\"); head.setFillPattern(\"SOLID_FOREGROUND\");\n"
            + "head.setAlignment(\"ALIGN_CENTER\"); head.setBorderBottom(\"BORDER_THICK\"); head.setBottomBorderColor(\"RED\");\n"
            + "var num = book.createExcelCellStyle(); var g = book.createFont();\n"
            + "g.setItalic(true); g.setUnderline(\"U_DOUBLE\"); g.setStrikeout(true); num.setFont(g);\n"
            + "num.setDataFormat(\"#,##0.00\"); num.setBorderLeft(\"BORDER_THIN\"); num.setBorderRight(\"BORDER_DOTTED\");\n"
            + "num.setBorderTop(\"BORDER_DASHED\"); num.setLeftBorderColor(\"GREEN\"); num.setRightBorderColor(\"BLUE\");\n"
            + "num.setTopBorderColor(\"GOLD\"); num.setFillForegroundColor(\"GOLD\"); num.setFillBackgroundColor(\"LIGHT_YELLOW\");\n"
            + "num.setFillPattern(\"FINE_DOTS\");\n"
            + "num.setVerticalAlignment(\"VERTICAL_TOP\"); num.setIndention(2); num.setWrapText(true);\n"
            + "var h = s.createRow(0); h.createExcelCell(0).setStringCellValue(\"Name\"); h.createExcelCell(1).setStringCellValue(\"Price\");\n"
            + "h.getCellObj(0).setExcelStyle(head); h.getCellObj(1).setExcelStyle(head);\n"
            + "for (var r = 1; r <= 2; r++) { var row = s.createRow(r);\n"
            + "  row.createExcelCell(0).setStringCellValue(\"Gadget \" + r);\n"
            + "  var c = row.createExcelCell(1); c.setNumericCellValue(r * 1250.5); c.setExcelStyle(num);\n"
            + "  row.createExcelCell(3).setDateCellValue(newDate(\"yyyy-MM-dd\", \"2024-0\" + r + \"-1\" + r)); }\n"
            + "s.getExcelRow(2).getCellObj(0).setStringCellValue(\"Gizmo Ω\");\n"
            + "notes.createRow(4).createExcelCell(1).setStringCellValue(\"note\");\n"
            + "book.saveToDocStore(\"/excel/t.xls\", true);";

    /**
     * Reads the Prices sheet back: counts of sheets, rows and columns, the cells of row 2, cell
     * types and encodings, a date split into fields, then the second line from an Excel parser,
     * which is row 1, and the Notes cell by sheet name and by index.
     */
    static final String READ = "var s = book.getExcelSheet(\"Prices\");\n"
            + "out.writeln(size(book.getExcelSheets()) + \" \" + s.getFirstRowNum() + \"..\" + s.getLastRowNum() + \" \" + s.getNbRows() + \" \" + s.getNbColumns());\n"
            + "var row = s.getExcelRow(2); out.writeln(row.getFirstCellNum() + \"..\" + row.getLastCellNum() + \" \" + row.getCellObj(2));\n"
            + "var a = row.getCellObj(0); var b = row.getCellObj(1); var d = row.getCellObj(3).getDateCellValue();\n"
            + "out.writeln(a.getExcelCellType() + \" \" + a.getStringCellValue() + \" \" + a.getExcelCellEncoding()"
            + " + \" \" + s.getExcelRow(1).getCellObj(0).getExcelCellEncoding());\n"
            + "out.writeln(b.getExcelCellType() + \" \" + b.getNumericCellValue() + \" \" + s.getExcelCell(2, 1) + \" \" + row.getCellObj(3).getExcelCellType()"
            + " + \" \" + getDateField(d, \"YEAR\") + \"-\" + getDateField(d, \"MONTH\") + \"-\" + getDateField(d, \"DATE\"));\n"
            + "var p = newExcelParser(s); splitLine(p); var l = splitLine(p);\n"
            + "out.writeln(l[\"0\"] + \"|\" + l[\"1\"] + \"|\" + l[\"2\"] + \"| \" + book.getExcelSheets()[\"Notes\"].getExcelCell(4, 1)"
            + " + \" \" + book.getExcelSheet(1).getExcelCell(4, 1) + \" \" + book.getExcelSheet(\"None\"));";

    /**
     * 2 sheets, rows 0..2, 3 rows and 4 columns; row 2 spans cells 0..3 and cell 2 is null. Gizmo
     * Ω needs UTF_16 while Gadget 1 stays COMPRESSED_UNICODE. Row 2's price is 2 * 1250.5 =
     * 2501.0, shown as 2,501.00 by the #,##0.00 format, and its date 2024-02-12 prints as
     * 2024-2-12. The parser gives row 1 as Gadget 1, the formatted 1,250.50 and an empty third
     * column.
     */
    static final String EXPECTED = "2 0..2 3 4\n0..3 null\nSTRING Gizmo Ω UTF_16 COMPRESSED_UNICODE\n"
            + "NUMERIC 2501.0 2,501.00 DATE 2024-2-12\nGadget 1|1,250.50|| note note null\n";

    /**
     * Set as the TOP system property, and also the folder of the on-disk copy.
     */
    static final String TOP = ScriptRun.TOP;

    /** What the script wrote, less the line NewExcelBookOperation prints for each book. */
    static String run(String sScript) {
        // replaceAll drops every line containing Factory is through its newline, so the expected
        // texts hold only what the scripts write.
        return ScriptRun.run(sScript).replaceAll("Factory is .*\n", "");
    }

    @BeforeClass
    public static void writeTheBook() {
        // TOP must be set before the first script runs.
        System.setProperty("TOP", TOP);
        // WRITE writes nothing of its own, so any output left is unexpected.
        assertEquals("", run(WRITE));
    }

    /**
     * Reopens the stored book through the factory; the cast needs the factory to return the HSSF
     * implementation for this document.
     */
    static HSSFWorkbook savedBook(AustinContext ctx) throws Exception {
        Doc doc = (Doc) ctx.getDocStoreMgr().get("/excel/t.xls");
        return ((HSSFExcelBook) ExcelBookFactory.getInstance().createIExcelBook(doc, ctx)).getHSSFWorkbook();
    }

    @Test
    public void aBookWrittenByOneScriptIsReadBackByAnotherFromTheDocStore() {
        assertEquals(EXPECTED, run("var book = newExcelBook(getDocByPath(\"/excel/t.xls\"));\n" + READ)
                );
    }

    @Test
    public void aBookIsReadBackFromAFile() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // Copies the stored bytes to TOP/t.xls; the context is cleaned up before the script opens
        // the file by path.
        File f = new File(TOP, "t.xls");
        try {
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(((Doc) ctx.getDocStoreMgr().get("/excel/t.xls")).getBytes());
            fos.close();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        assertEquals(EXPECTED, run("var book = newExcelBook(\"" + f.getPath() + "\");\n" + READ)
                );
    }

    @Test
    public void stylesAndFontsAreInTheSavedFile() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            HSSFWorkbook wb = savedBook(ctx);
            HSSFSheet s = wb.getSheet("Prices");
            HSSFCellStyle head = s.getRow(0).getCell(1).getCellStyle();
            HSSFFont f = head.getFont(wb);
            // The values are what POI reports from the file: font height 280 is in twentieths of a
            // point, that is 14 points, and the colours come back as indexed colour numbers.
            assertEquals("Arial true 280 9 SOLID_FOREGROUND 18 CENTER THICK 10", f.getFontName() + " " + f.getBold() + " "
                    + f.getFontHeight() + " " + f.getColor() + " " + head.getFillPattern() + " " + head.getFillForegroundColor()
                    + " " + head.getAlignment() + " " + head.getBorderBottom() + " " + head.getBottomBorderColor());
            HSSFCellStyle num = s.getRow(1).getCell(1).getCellStyle();
            HSSFFont g = num.getFont(wb);
            // The expected string lists italic, underline, strikeout, the format, three borders,
            // three border colours, both fill colours, fill pattern, vertical alignment, indent 2
            // and wrap, in the order concatenated below.
            assertEquals("true 2 true #,##0.00 THIN DOTTED DASHED 17 12 51 51 43 FINE_DOTS TOP 2 true", g.getItalic() + " "
                    + g.getUnderline() + " " + g.getStrikeout() + " " + num.getDataFormatString() + " " + num.getBorderLeft()
                    + " " + num.getBorderRight() + " " + num.getBorderTop() + " " + num.getLeftBorderColor() + " "
                    + num.getRightBorderColor() + " " + num.getTopBorderColor() + " " + num.getFillForegroundColor() + " "
                    + num.getFillBackgroundColor() + " " + num.getFillPattern() + " "
                    + num.getVerticalAlignment() + " " + num.getIndention() + " " + num.getWrapText());
            // The date cell got no style in WRITE yet carries this date format in the file.
            assertEquals("m/d/yy h:mm", s.getRow(1).getCell(3).getCellStyle().getDataFormatString());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void cellTypesConvert() {
        // The string 42 becomes the number 42.0, back to the text 42, then a date read as day 42
        // of the Excel 1900 date system, 11 February 1900, and finally a blank cell.
        assertEquals("NUMERIC 42.0 STRING 42 DATE 1900-2-11 BLANK\n", run("var c = newExcelBook().createExcelSheet(null)"
                + ".createRow(0).createExcelCell(0);\n"
                + "c.setStringCellValue(\"42\"); c.setCellType(\"NUMERIC\"); var s = c.getExcelCellType() + \" \" + c.getNumericCellValue();\n"
                + "c.setCellType(\"STRING\"); s = s + \" \" + c.getExcelCellType() + \" \" + c.getStringCellValue();\n"
                + "c.setCellType(\"DATE\"); var d = c.getDateCellValue(); s = s + \" \" + c.getExcelCellType() + \" \" + getDateField(d, \"YEAR\")"
                + " + \"-\" + getDateField(d, \"MONTH\") + \"-\" + getDateField(d, \"DATE\");\n"
                + "c.setCellType(\"BLANK\"); out.writeln(s + \" \" + c.getExcelCellType());"));
    }

    /** The message of the AustinException the script ends with. */
    static String failure(String sScript) throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // Every script starts with a book, sheet S, cell 0 of row 0 and a cell style, named
            // book, sh, cell and st.
            Script.getScript(ctx, new StringReader("var book = newExcelBook(); var sh = book.createExcelSheet(\"S\");\n"
                    + "var cell = sh.createRow(0).createExcelCell(0); var st = book.createExcelCellStyle();\n" + sScript))
                    .run(ctx, new HashMap());
            // Reached only when the script ran without error; fail throws AssertionError, which
            // the catch below does not take, so the return is never reached.
            fail(sScript);
            return null;
        }
        catch (AustinException e) {
            // Only AustinException is caught; any other exception escapes to the test.
            return e.getMessage();
        }
        finally {
            // The context is cleaned up whether the script failed, passed or threw something else.
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void badTokensNullArgumentsAndMissingBooksFail() throws Exception {
        // Each bad token is reported with the supplied text and the kind of value expected.
        assertEquals("Supplied TEXT String is not a valid Cell Type.", failure("cell.setCellType(\"TEXT\");"));
        assertEquals("ExcelCell::setCellType cannot make a NUMERIC cell of [abc]",
                failure("cell.setStringCellValue(\"abc\"); cell.setCellType(\"NUMERIC\");"));
        assertEquals("Supplied PURPLE String is not a valid Color.", failure("st.setFillForegroundColor(\"PURPLE\");"));
        assertEquals("Supplied BORDER_WIDE String is not a valid Border.", failure("st.setBorderTop(\"BORDER_WIDE\");"));
        assertEquals("Supplied ALIGN_MIDDLE String is not a valid Alignment.", failure("st.setAlignment(\"ALIGN_MIDDLE\");"));
        assertEquals("Supplied DOTS String is not a valid Fill Pattern.", failure("st.setFillPattern(\"DOTS\");"));
        assertEquals("Supplied  String is not a valid Data Format.", failure("st.setDataFormat(\"\");"));
        // Only the end of the underline message is checked.
        assertTrue(failure("book.createFont().setUnderline(\"U_TRIPLE\");").endsWith("U_TRIPLE String is not a valid Underlines."));
        assertEquals("Excelsheet::createRow was called on a null index", failure("sh.createRow(null);"));
        assertEquals("ExcelCell::setStringCellValue was called with a null String.", failure("cell.setStringCellValue(null);"));
        // saveToDocStore also works as a free function taking the book first; a null book fails.
        assertEquals("ExcelBook::saveToDocStore was called on a null ExcelBook object", failure("saveToDocStore(null, \"/x.xls\");"));
        // WRITE already saved /excel/t.xls with true as a second argument; saving there without it
        // fails.
        assertTrue(failure("book.saveToDocStore(\"/excel/t.xls\");").endsWith("there is already a document at [/excel/t.xls]"));
        // A path with no file behind it gives the generic read or write error.
        assertEquals("The Excel book could not be read or written", failure("newExcelBook(\"/no/such/book.xls\");"));
    }
}
