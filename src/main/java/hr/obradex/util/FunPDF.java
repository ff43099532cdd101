package hr.obradex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

//! \class  FunPDF
/**
 * Writes a plain text (error lists, processing logs) as a PDF, one paragraph per line, so it can
 * be opened with Fun.run like any report.
 */
public final class FunPDF {

    private FunPDF() {
    }

    /**
     * Puts the text into a new PDF file in pdfDirectory (a new unique name each call; the system
     * temporary folder when pdfDirectory cannot be written) and returns its full path, or "" when
     * the PDF could not be written (the cause is printed).
     */
    public static String string_to_pdf(String text) {
        try {
            // A failure to reload the settings is only printed; the lookups below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        String fontpath = IniXml.opcije.get("fontpath", "N/A");

        Document document = null;
        try {
            File pdffile;
            try {
                // createTempFile picks a fresh name, so two calls never overwrite each other; a
                // folder that is missing or not writable (also "N/A") falls back to the system
                // temporary folder.
                pdffile = File.createTempFile("poruke", ".pdf", new File(pdfDirectory));
            } catch (Exception e) {
                pdffile = File.createTempFile("poruke", ".pdf");
            }
            String sNameOfPdf = pdffile.getCanonicalPath();

            BaseFont wtimes;
            try {
                // CP1250 carries the Croatian letters; the font from fontpath is embedded, and the
                // built-in Courier is used when it cannot be loaded.
                wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
            } catch (Exception e) {
                wtimes = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1250, false);
            }
            Font times9 = new Font(wtimes, 9, Font.NORMAL);

            document = new Document(PageSize.A4, 26, 26, 25, 25);
            PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            document.open();

            BufferedReader lines = new BufferedReader(new StringReader(text == null ? "" : text));
            String line;
            boolean any = false;
            while ((line = lines.readLine()) != null) {
                // an empty paragraph takes no room, so an empty line is kept as a space
                document.add(new Paragraph(line.length() == 0 ? " " : line, times9));
                any = true;
            }
            // iText refuses to close a document with no pages, so empty or null text still gets
            // one blank paragraph.
            if (!any) {
                document.add(new Paragraph(" ", times9));
            }
            document.close();
            return sNameOfPdf;
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file stays on disk; only "" tells the caller it failed.
            if (document != null && document.isOpen()) {
                try {
                    document.close();
                } catch (Exception e1) {
                }
            }
            return "";
        }
    }
}
