/*
 * Builds a fillable A4 form PDF on top of a template file and hands the finished file's path to
 * the caller. main copies positional arguments and IniXml settings into instance fields, opens a
 * JDBC connection, reserves two temporary PDF files in the configured directory, then calls
 * createPdf to write the first of them. createPdf draws the template pages beneath the page and
 * places named text fields and checkboxes at fixed point coordinates through myTextField and
 * myCheckBox. main then copies that file through a PdfStamper into the second file, puts its path
 * into the caller's text field and passes it to Fun.run. crtaj_tabelu_1, with myPdfPTable and the
 * getTable builders, draws bordered label tables at absolute positions on a content layer passed
 * to it.
 */
package hr.obradex.mpvp.pd99p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RadioCheckField;
import com.itextpdf.text.pdf.TextField;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Instance fields are filled by main and then read by createPdf (fontpath, fontpathb) and
 * crtaj_tabelu_1, so main has to run first on the same instance.
 */
public class Pd99p01_1 {
	/**
	 * Static, so shared by every instance; createPdf declares locals with the same names, and the
	 * PDF it writes goes through those locals.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * These settings start empty and are overwritten in main from IniXml, where a missing key
	 * yields the default given at each read, such as "N/A".
	 */
	public String databaseDirectory = "";
	/**
	 * sNameOfPdf names the final stamped output; s_NameOfPdf names the intermediate file that
	 * createPdf writes and the stamper reads back.
	 */
	public String sNameOfPdf = "";
	public String s_NameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	/**
	 * fontpath and fontpathb are handed to BaseFont.createFont with the Cp1250 encoding; fontpathb
	 * equal to "NEMA" makes the bold faces reuse the regular font.
	 */
	public String fontpath = "";
	public String potpisfontpath = "";
	public String dateFormat = "dd/MM/yyyy";
	public String fontpathb = "";
	public float F_logoOfset;
	public Connection con;
	/**
	 * Serves both as the prefix of the temporary file names and inside the fallback output name.
	 */
	public String naziv_cjenika = "PDV_";
	/**
	 * Filled from args[0] to args[6] in main and kept as the raw strings passed in.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_tvrtka = 0;
	public int w_sifradod = 0;
	public int w_sifraddo = 0;
	public int w_sifram = 0;
	public int w_sifterm = 0;
	public int w_redbr = 0;
	public String w_broj_dokumenta = "";
	public String w_opis_poslova = "";
	public String w_strojevi_1 = "";
	public String w_predmet_1 = "";
	public String w_kemijske_tvari = "";
	public String w_biologija = "";	
	/**
	 * Formatted text field built with the configured date pattern and set to the current date by
	 * main.
	 */
	public JFormattedTextField w_datum;
	public int wbrojac = 0;
	public int i = 0;
	/**
	 * Static, so one array is shared by all instances; main replaces it with the caller's argument
	 * array instead of copying into it.
	 */
	public static String[] args1 = { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "" };
	/**
	 * Red, green and blue components, each in 0–255, of one color: 28, 139, 17.
	 */
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;

	/**
	 * Instance method despite its name: args needs at least eight entries, indices 0–6 go to the
	 * w_ fields and index 7 into the fallback file name, and a shorter array fails with
	 * ArrayIndexOutOfBoundsException before any setting is read. w_dokument receives the final
	 * path.
	 */
	public void main(String[] args, JFormattedTextField w_dokument) throws Exception {

		// The caller's array itself becomes the static args1, so later changes to it show through
		// args1.
		args1 = args;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure while loading the settings is only printed; the reads below still run
			// against IniXml.opcije.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Every key has a fallback; pdfDirectory falling back to "N/A" makes both the fallback
		// name and createTempFile resolve against a directory called N/A.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath2", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// "NEMA" is the value createPdf and crtaj_tabelu_1 test for to decide whether a separate
		// bold font file is loaded.
		fontpathb = IniXml.opcije.get("fontpathb", "NEMA");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name so DriverManager can find it; any failure here,
			// including a bad URL or credentials, is printed, con stays unassigned and main goes
			// on to the PDF steps.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Fallback names: pdfDirectory is joined without a separator, so it must end with one;
		// pdfDirectory "/tmp/out/" and args[7] " 42 " give "/tmp/out/PDV_-42.pdf". Both names
		// start equal and keep this value only when temp-file creation fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		s_NameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// The initial File values are placeholders that createTempFile replaces.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		File pdffile2 = new File(naziv_cjenika);

		try {
			// Creates two distinct files with prefix "PDV_" and a generated middle part in
			// pdfDirectory, so repeated runs don't overwrite each other; the first becomes the
			// final output and the second the intermediate, and their canonical paths replace the
			// fallback names.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			pdffile2 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			s_NameOfPdf = pdffile2.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Parsed outside any try block: a missing key ("N/A") or non-numeric value throws
		// NumberFormatException and ends main before createPdf runs, even though the temp files
		// already exist.
		F_logoOfset = Float.parseFloat(logoOfset);

		// An invalid dateFormat pattern throws IllegalArgumentException from SimpleDateFormat
		// here, also ending main.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new java.util.Date());

		try {
			// createPdf must finish and close its document before the PdfReader below opens the
			// same path; the reader then feeds the stamper, which writes a copy to sNameOfPdf, so
			// the form ends up in the second temporary file.
			createPdf(s_NameOfPdf, args);

			// =================================== FORMA ===================================

			// we create a reader for the document

			PdfReader reader = new PdfReader(s_NameOfPdf);

			// we create a stamper that will copy the document to a new file
			PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(sNameOfPdf));

			stamper.getAcroFields();

			// Closing the stamper completes sNameOfPdf; the path is handed on only after this, so
			// later consumers see a whole file.
			stamper.close();

			try {
				// Any exception from setting the caller's field, including a null w_dokument, is
				// swallowed so that Fun.run still gets the path.
				w_dokument.setValue(new String(sNameOfPdf));
			} catch (Exception e) {
			}

			// Fun.run receives the final path as the only element of a one-entry array.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;

			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one A4 document to filename with the template underneath and named form fields
	 * annotated onto the page. It reads fontpath and fontpathb, so main must set them first, and
	 * it lets font, template and I/O exceptions reach main.
	 */
	private void createPdf(String filename, String[] args) throws Exception {

		Document document = new Document(PageSize.A4);
		// The local writer is bound to this document; annotations added through myTextField and
		// myCheckBox go to this writer's current page.
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
		document.open();

		// Regular font from fontpath with Cp1250 encoding and embedding on; it is the font of
		// every field created below.
		BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", true);
		// ===============================

		String sNameOfPdf_prava = "/hr/obradex/mpvp/pd99p01/Obrazac_PDV_2012.pdf";
		PdfReader reader2 = new PdfReader(sNameOfPdf_prava);

		// PDF page numbers start at 1, so i is incremented before use: for n = 2 the loop runs
		// with i = 1 and i = 2, then stops.
		int n = reader2.getNumberOfPages();
		int i = 0;
		int p = 0;
		int rotation;

		// getDirectContentUnder places the template beneath everything written through
		// getDirectContent and beneath the field widgets, so the fields stay visible over the
		// printed form.
		PdfContentByte cb2 = writer.getDirectContentUnder();

		// import the template pages as background
		while (i < n) {
			i++;
			p++;
			// Each pass draws template page i onto the under-content of the page currently open.
			document.setPageSize(reader2.getPageSizeWithRotation(i));
			PdfImportedPage page = writer.getImportedPage(reader2, i);
			rotation = reader2.getPageRotation(i);
			// For pages rotated by 90 or 270 degrees the matrix (0, -1, 1, 0, 0, h) maps a point
			// (x, y) of the imported page to (y, h - x), a quarter turn lifted by h, the rotated
			// height; with h = 595 the origin lands at (0, 595). Other rotations use the identity
			// matrix and place the page at the origin.
			if (rotation == 90 || rotation == 270) {
				cb2.addTemplate(page, 0, -1.0F, 1.0F, 0, 0, reader2.getPageSizeWithRotation(i).getHeight());
			} else {
				cb2.addTemplate(page, 1.0F, 0, 0, 1.0F, 0, 0);
			}

		}
		// =================================

		document.addTitle("PDV obrazac (sa 25% PDV-a)");
		document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("www.primjer-soft.example");
		// Only the subject text goes through Fun.Convert before being stored in the document
		// metadata.
		document.addSubject(Fun.Convert("Pdv - obrazac (nakon 01.03.2012)"));

		// ===============================

		// Get 2nd PdfContentByte

		PdfContentByte cb = writer.getDirectContent();

		// Font definition

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		// fontpathb defaults to "NEMA" when unset; the regular font then stands in for the bold one.
		BaseFont wtimesb = "NEMA".equals(fontpathb) ? wtimes : BaseFont.createFont(fontpathb, "Cp1250", true);

		new Font(wtimes, 5, Font.NORMAL);
		new Font(wtimes, 6, Font.NORMAL);
		new Font(wtimes, 8, Font.NORMAL);
		new Font(wtimes, 10, Font.NORMAL);
		new Font(wtimes, 12, Font.NORMAL);
		new Font(wtimesb, 12, Font.BOLD);
		new Font(wtimesb, 14, Font.BOLD);
		new Font(wtimesb, 24, Font.BOLD);
		new Font(wtimesb, 18, Font.BOLD);

		// ========================================================================

		// PARTNER START
		TextField partner1 = myTextField(writer, "partner1", 60, 775, 240, 13, "", bf, 12, BaseColor.BLACK, 0);
		// myTextField takes the left and bottom edges, then width and height: partner2 spans (60,
		// 762) to (300, 775), directly under partner1, which starts at 775, so the three partner
		// rows stack 13 points apart without overlapping.
		TextField partner2 = myTextField(writer, "partner2", 60, 762, 240, 13, "", bf, 12, BaseColor.BLACK, 0);
		TextField partner3 = myTextField(writer, "partner3", 60, 749, 240, 13, "", bf, 12, BaseColor.BLACK, 0);

		// ISPOSTAVA
		TextField ispostava = myTextField(writer, "ispostava", 309, 765, 240, 19, "", bf, 18, BaseColor.BLACK, 1);
		// BROJ OZNAKA

		TextField br_oznaka = myTextField(writer, "br_oznaka", 60, 702, 126, 13, "", bf, 12, BaseColor.BLACK, 1);
		// OIB

		TextField oib = myTextField(writer, "oib", 194, 702, 105, 13, "", bf, 12, BaseColor.BLACK, 1);

		// d001,d002,d003...
		TextField d001 = myTextField(writer, "d001", 330, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		// d001–d008 are one-character boxes 10 points wide with alignment 1
		// (Element.ALIGN_CENTER); gaps at 350–353, 373–413 and 433–436 split them into four pairs.
		TextField d002 = myTextField(writer, "d002", 340, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField d003 = myTextField(writer, "d003", 353, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField d004 = myTextField(writer, "d004", 363, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField d005 = myTextField(writer, "d005", 413, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField d006 = myTextField(writer, "d006", 423, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField d007 = myTextField(writer, "d007", 436, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField d008 = myTextField(writer, "d008", 446, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);

		// g001,g002,g003...

		TextField g001 = myTextField(writer, "g001", 504, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		// g001–g004 run contiguously from 504 to 544, four 10-point boxes with centered text.
		TextField g002 = myTextField(writer, "g002", 514, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField g003 = myTextField(writer, "g003", 524, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);
		TextField g004 = myTextField(writer, "g004", 534, 702, 10, 13, "", bf, 12, BaseColor.BLACK, 1);

		// amount fields
		TextField p0 = myTextField(writer, "p0", 254, 661, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		// Amount fields are prefilled with "0,00" and use alignment 2 (Element.ALIGN_RIGHT) so
		// figures line up on the right edge; the left column runs from 254 to 387 (133 wide) and
		// the right column, as in p202, from 402 to 545. Each is 13 high and consecutive rows in a
		// column are at least 14 apart, so fields don't overlap.
		TextField p1 = myTextField(writer, "p1", 254, 636, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p11 = myTextField(writer, "p11", 254, 615, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p12 = myTextField(writer, "p12", 254, 598, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p121 = myTextField(writer, "p121", 254, 583, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p122 = myTextField(writer, "p122", 254, 568, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p123 = myTextField(writer, "p123", 254, 553, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p124 = myTextField(writer, "p124", 254, 539, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p13 = myTextField(writer, "p13", 254, 524, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p201 = myTextField(writer, "p201", 254, 507, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p202 = myTextField(writer, "p202", 402, 507, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p211 = myTextField(writer, "p211", 254, 487, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p212 = myTextField(writer, "p212", 402, 487, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p221 = myTextField(writer, "p221", 254, 468, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p222 = myTextField(writer, "p222", 402, 468, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p231 = myTextField(writer, "p231", 254, 449, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p232 = myTextField(writer, "p232", 402, 449, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p241 = myTextField(writer, "p241", 254, 426, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p242 = myTextField(writer, "p242", 402, 426, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p301 = myTextField(writer, "p301", 254, 401, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p302 = myTextField(writer, "p302", 402, 401, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p311 = myTextField(writer, "p311", 254, 380, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p312 = myTextField(writer, "p312", 402, 380, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p321 = myTextField(writer, "p321", 254, 364, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p322 = myTextField(writer, "p322", 402, 364, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p331 = myTextField(writer, "p331", 254, 348, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p332 = myTextField(writer, "p332", 402, 348, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p341 = myTextField(writer, "p341", 254, 332, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p342 = myTextField(writer, "p342", 402, 332, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p351 = myTextField(writer, "p351", 254, 313, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p352 = myTextField(writer, "p352", 402, 313, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p361 = myTextField(writer, "p361", 254, 290, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p362 = myTextField(writer, "p362", 402, 290, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p371 = myTextField(writer, "p371", 254, 267, 133, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p372 = myTextField(writer, "p372", 402, 267, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		// p382, p4, p5 and p6 have only a right-column field, from 402 to 545.
		TextField p382 = myTextField(writer, "p382", 402, 248, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p4 = myTextField(writer, "p4", 402, 229, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p5 = myTextField(writer, "p5", 402, 209, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		TextField p6 = myTextField(writer, "p6", 402, 191, 143, 13, "0,00", bf, 12, BaseColor.BLACK, 2);

		// POVRAT
		TextField povrat = myTextField(writer, "povrat", 78, 142, 40, 13, "", bf, 12, BaseColor.BLACK, 2);

		// PREDUJAM
		TextField predujam = myTextField(writer, "predujam", 315, 142, 40, 13, "", bf, 12, BaseColor.BLACK, 2);

		// USTUP
		TextField ustup = myTextField(writer, "ustup", 450, 142, 40, 13, "", bf, 12, BaseColor.BLACK, 2);

		// CHECKERI

		myCheckBox(writer, cb, "cb_povrat", 63, 143, 13, 13, bf, 12);

		// Each checkbox is 13 by 13 and sits just left of its text field on the same row:
		// cb_povrat covers 63–76 with povrat starting at 78, cb_predujam covers 300–313 with
		// predujam at 315.
		myCheckBox(writer, cb, "cb_predujam", 300, 143, 13, 13, bf, 12);

		myCheckBox(writer, cb, "cb_ustup", 435, 143, 13, 13, bf, 12);

		// SASTAVIO
		TextField sastavio = myTextField(writer, "sastavio", 150, 105, 130, 13, "", bf, 12, BaseColor.BLACK, 1);

		// ZASTUPNIK
		TextField zastupnik = myTextField(writer, "zastupnik", 400, 105, 130, 13, "", bf, 12, BaseColor.BLACK, 1);

		// KONTAKT
		TextField kontakt = myTextField(writer, "kontakt", 150, 57, 130, 13, "", bf, 12, BaseColor.BLACK, 1);

		// Closing the document writes the page, its field annotations and the imported template to
		// filename; main opens that file with PdfReader only after this returns.
		document.close();

	}

	// checkbox
	private static void addCheckbox(PdfWriter writer, Rectangle rect, String name) throws IOException, DocumentException {
		// The export value "On" is the state a checked box stores; check type 3 is
		// RadioCheckField.TYPE_CROSS, drawn inside a black border.
		RadioCheckField check = new RadioCheckField(writer, rect, name, "On");
		check.setCheckType(3);
		check.setBorderColor(BaseColor.BLACK);
		// getCheckField builds the field and its appearances from the settings above, so those
		// must be made first; addAnnotation places it on the writer's current page.
		writer.addAnnotation(check.getCheckField());
	}

	// ============================================================================================

	private PdfPTable getTable() throws BadElementException, DocumentException {

		// One column with relative width 100, so that column takes whatever total width the caller
		// sets.
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Draws text as a one-cell table at an absolute position: width fixes the table width, x1 and
	 * y1 are the first and last row to write (0 and -1 mean all rows), and x2 and y2 are the
	 * top-left corner. crtaj_tabelu_1 uses it for a 450-point-wide centered heading whose top-left
	 * corner is at (72, 349).
	 */
	private void myPdfPTable(String text, float width, Font font, int aligment, int border, int x1, int y1, float x2, float y2, PdfContentByte cb) throws Exception {

		PdfPTable ptable = this.getTable();
		// A total width is needed before writeSelectedRows, since absolute writing lays out the
		// cell against that width.
		ptable.setTotalWidth(width);
		PdfPCell pcell = null;

		pcell = new PdfPCell(new Phrase(text, font)); // text, font
		pcell.setHorizontalAlignment(aligment);
		pcell.setBorder(border); // border bitmask, 0 = no border
		ptable.addCell(pcell);
		ptable.writeSelectedRows(x1, y1, x2, y2, cb);

	}

	// ============================================================================================

	private TextField myTextField(PdfWriter writer, String name, int left, int down, int right, int up, String text, BaseFont font, int fontsize, BaseColor color)
			throws Exception {

		// Rectangle takes the lower-left and upper-right corners, so right and up act as width and
		// height: (…, 60, 775, 240, 13, …) yields (60, 775) to (300, 788).
		TextField tf = new TextField(writer, new Rectangle(left, down, left + right, down + up), name);
		tf.setFontSize(fontsize);
		tf.setFont(font);
		tf.setText(text);
		tf.setTextColor(color);
		// The widget goes onto the page currently being written; changes made to the returned
		// TextField after this don't reach the field already added.
		writer.addAnnotation(tf.getTextField());

		return tf;
	}

	/**
	 * Same placement as the overload above, plus an alignment, where callers pass 0 for left, 1
	 * for center and 2 for right, matching the Element constants.
	 */
	private TextField myTextField(PdfWriter writer, String name, int left, int down, int right, int up, String text, BaseFont font, int fontsize, BaseColor color,
			int aligment) throws Exception {

		TextField tf = new TextField(writer, new Rectangle(left, down, left + right, down + up), name);
		tf.setFontSize(fontsize);
		tf.setFont(font);
		tf.setText(text);
		// The alignment is set before getTextField so the appearance built there uses it.
		tf.setAlignment(aligment);
		tf.setTextColor(color);
		writer.addAnnotation(tf.getTextField());

		return tf;
	}

	// ============================================================================================

	private void myCheckBox(PdfWriter writer, PdfContentByte cb, String name, int left, int down, int right, int up, BaseFont font, int fontsize) throws Exception {

		// Same corner arithmetic as myTextField: (63, 143, 13, 13) gives the square (63, 143) to
		// (76, 156).
		Rectangle rect = new Rectangle(left, down, left + right, down + up);
		addCheckbox(writer, rect, name);

		// Opens a text object on cb, sets the font and size and closes it without showing any
		// glyphs; the visible box comes from addCheckbox alone.
		cb.beginText();
		cb.setFontAndSize(font, fontsize);
		cb.endText();
	}

	

	// ============================================================================================
	// CRTAJ tablicu 1

	private void crtaj_tabelu_1(PdfContentByte cb) {

		// Draws three bordered frames and one heading directly on cb at fixed positions. All of it
		// sits in one try, so a bad font path or a table error is printed and whatever was already
		// written stays on the page.
		try {

			// Font definition

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Same bold fallback as in createPdf: "NEMA" reuses the regular font.
			BaseFont wtimesb = "NEMA".equals(fontpathb) ? wtimes : BaseFont.createFont(fontpathb, "Cp1250", true);

			new Font(wtimes, 5, Font.NORMAL);
			new Font(wtimes, 6, Font.NORMAL);
			new Font(wtimes, 8, Font.NORMAL);
			Font times10n = new Font(wtimes, 10, Font.NORMAL);
			Font times12n = new Font(wtimes, 12, Font.NORMAL);
			new Font(wtimesb, 12, Font.BOLD);
			new Font(wtimesb, 14, Font.BOLD);
			new Font(wtimesb, 24, Font.BOLD);
			new Font(wtimesb, 18, Font.BOLD);

			// ############################################################################################
			// PRVI OKVIR

			PdfPTable wtable = null;
			PdfPCell cellz = null;

			// First frame, one row of four cells: a label, an empty value cell, a second label, a
			// second empty value cell.
			wtable = getTable01();

			// Prvi red

			float w_PaddingTop = 22;
			// Label cells get less top padding than the empty value cells: 22 - 16 = 6 here
			// against 22. A row is as tall as its tallest cell, so the value cells set the height
			// and the label text sits near the top edge.
			cellz = new PdfPCell(new Phrase("Prezime i ime radnika", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 16);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times12n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("Datum i mjesto rođenja", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 16);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times12n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			wtable.addCell(cellz);

			// Writes every row with the table's top-left corner at (62, 648); rows extend downward
			// from that y.
			wtable.writeSelectedRows(0, -1, 62, 648f, cb);

			// ======================================================================================

			wtable = getTable2();

			// 2.red

			w_PaddingTop = 25;
			float w_PaddingBottom = 0f;
			// Label top padding is the row's value minus a fixed offset, 25 - 23 = 2 here, while
			// the empty value cell keeps 25 and sets the row height.
			cellz = new PdfPCell(new Phrase("Naziv posla i zadataka na koje je radnik raspoređen", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 23);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times12n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// 3.red

			w_PaddingTop = 47;
			w_PaddingBottom = 0f;
			// The longest label gets 47 - 45 = 2 points of top padding; its value cell keeps 47,
			// the tallest row of this table.
			cellz = new PdfPCell(
					new Phrase("podaci o vrstama i opsegu opasnosti koje proizlaze iz poslova i zadataka sa posebnim uvjetima rada na koje je radnik raspoređen  ", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 45);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times12n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// 4. red

			w_PaddingTop = 25;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("Datum kada je radnik počeo obavljati poslove s posebnim uvjetima rada", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 23);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times12n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// The three rows of this two-column table are written with the top-left corner at (62,
			// 624).
			wtable.writeSelectedRows(0, -1, 62, 624f, cb);

			// ######################################################################################
			// DRUGI OKVIR

			wtable = getTable3();

			// Prvi red

			w_PaddingTop = 36;
			w_PaddingBottom = 0f;
			// Second frame: a row of three column titles, then five rows, each with a label and
			// two empty cells.
			cellz = new PdfPCell(new Phrase("POSEBNI UVJETI", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 23);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("NAVOD O POSEBNOM UVJETU KOJEG RADNIK MORA ISPUNJAVATI", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 26);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("OZNAKA I DATUM ISPRAVE NA TEMELJU KOJE JE UTVRĐENO DA JE RADNIK SPOSOBAN ZA RAD", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 36);
			// w_PaddingTop - 36 leaves no top padding for this longest title, and it alone in the
			// row gets 2 points of bottom padding.
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			// 2. red

			w_PaddingTop = 25;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("Dob života", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			// The row label gets 25 - 18 = 7 points of top padding; the two empty cells keep 25.
			cellz.setPaddingTop(w_PaddingTop - 18);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// 3.RED

			w_PaddingTop = 25;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("Spol", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 18);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// 4. RED

			w_PaddingTop = 24;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("Stručna sposobnost", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 18);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// 5. RED

			w_PaddingTop = 24;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("Zdravstveno,tjelesno ili psihičko stanje", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 24);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// 6. RED

			w_PaddingTop = 24;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("Psihofiziološka i psihička sposobnost", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 24);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			// The title row and five data rows are written with the top-left corner at (62, 524).
			wtable.writeSelectedRows(0, -1, 62, 524f, cb);

			// TEXT

			String w_tekst = "Rokovi za ponovno provjeravanje sposobnosti radnika za obavljanje poslova";

			// Border 0 leaves the heading without a frame; 0 and -1 write its only row.
			myPdfPTable(w_tekst, 450, times12n, PdfPCell.ALIGN_CENTER, 0, 0, -1, 72, 349, cb);

			// OKVIR

			wtable = getTable4();

			// 1. RED

			w_PaddingTop = 43;
			w_PaddingBottom = 0f;
			// Third frame: four title cells over four columns, then five rows of four empty cells
			// whose top padding, between 37 and 40, sets each row's height.
			cellz = new PdfPCell(
					new Phrase(
							"Naziv i sjedište zdravstvene ustanove na temelju čijeg uvjerenja je utvrđena sposobnost radnika za obavljanje poslova s posebnim uvjetima rada",
							times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 42);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("Broj i datum uvjerenja o radnoj sposobnosti radnika", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 37);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("Datum do kada se mora pribaviti novo uvjerenje o radnoj sposobnosti", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 42);
			// In this table the two right-hand columns get 2 points of bottom padding in every
			// row, the two left-hand ones none.
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("Prezime i ime radnika koji je upisao podatke o evidenciji", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop - 37);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			// 2. RED

			w_PaddingTop = 40;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			// 3. RED

			w_PaddingTop = 37;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			// 4. RED

			w_PaddingTop = 39;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			// 5. RED

			w_PaddingTop = 37;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			// 6. RED

			w_PaddingTop = 38;
			w_PaddingBottom = 0f;
			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);

			cellz = new PdfPCell(new Phrase("", times10n));
			cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cellz.setBorderWidth(1f);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom + 2);
			wtable.addCell(cellz);



			// The title row and the five empty rows are written with the top-left corner at (62,
			// 319), 30 points below the heading's top edge.
			wtable.writeSelectedRows(0, -1, 62, 319f, cb);

		} catch (Exception sqle) {
			// Any failure is printed with its message and the method returns without rethrowing.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// =======================================================================================
	private PdfPTable getTable01() throws BadElementException, DocumentException {

		// Four columns whose relative widths sum to 478, equal to the locked total, so each column
		// gets exactly its listed width in points.
		PdfPTable datatable = new PdfPTable(4);
		float[] widths = { 120f, 150f, 100f, 108f };
		datatable.setTotalWidth(478);
		datatable.setWidths(widths);
		// Locking the width makes the table use totalWidth instead of a share of the page width,
		// which absolute writing with writeSelectedRows relies on.
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		return datatable;
	}

	private PdfPTable getTable1() throws BadElementException, DocumentException {

		// A single column, 329 points wide, with total and column width equal.
		PdfPTable datatable = new PdfPTable(1);
		float[] widths = { 329f };
		datatable.setTotalWidth(329);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		return datatable;
	}

	private PdfPTable getTable2() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(2);
		// 170 + 308 = 478 matches the locked total, so the label column is exactly 170 points and
		// the value column 308.
		float[] widths = { 170f, 308f };
		datatable.setTotalWidth(478);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		return datatable;
	}

	private PdfPTable getTable3() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(3);
		// 107 + 183 + 181 = 471, so with the total locked at 478 each width is scaled by 478/471;
		// the first column becomes about 108.6 points.
		float[] widths = { 107f, 183f, 181f };
		datatable.setTotalWidth(478);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		return datatable;
	}

	private PdfPTable getTable4() throws BadElementException, DocumentException {

		PdfPTable datatable = new PdfPTable(4);
		// 189 + 95 + 81 + 106 = 471, scaled to 478 the same way: the first column becomes about
		// 191.8 points and the last about 107.6.
		float[] widths = { 189f, 95f, 81f, 106f };
		datatable.setTotalWidth(478);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		return datatable;
	}


}
