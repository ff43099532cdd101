/*
 * Builds a landscape A4 statistics report, either as a PDF or as a CSV export, and does the whole
 * run inside the constructor. It reads settings through IniXml and opens a JDBC connection, then
 * creates a uniquely named PDF in the pdf directory and opens the document with a page-event
 * handler that draws the footer. It looks up the shop name and runs the preparation programs
 * Vp70p01_20 and then Vp70p01_22 on the shared shop table. Next it prints the reports ticked in
 * jracun through perform_stampaj, or exports CSV when args[17] is non-blank. Finally it closes the
 * connection and either mails the result or opens the PDF.
 */
package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JTable;

public class Vp70p01_1 {

	/**
	 * Static, so one document and writer are shared by all instances; each constructor run assigns
	 * them, and PageHead and the report classes write into them.
	 */
	static Document document = null;

	static PdfWriter writer;

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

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

	public String fontpath = "";

	public String potpisfontpath = "";

	/**
	 * Numeric form of the logoOfset setting; getTableNaslov uses it as the starting offset of
	 * every heading table.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix of the PDF file name; createTempFile needs a prefix of at least three characters.
	 */
	public String naziv_cjenika = "Statistika_";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public int w_siftrgod = 0;

	public int w_siftrgdo = 0;

	public int w_sifpart = 0;

	public String w_autom = "";

	public String w_broj_dana = "";

	public String ddd = "";

	public String dday = "";

	public String dmonth = "";

	public String dyear = "";

	public String w_nazmje = "";

	public String w_nazpart = "";

	public String w_naziv_kase = "";

	public int w_sifart = 0;

	public int w_siftrg = 0;

	public int w_siftrgs = 0;

	public String w_nazart = "";

	public String w_naztrg = "";

	public double w_kolicina = 0;

	public double w_vrijednost = 0;

	public double w_vrabat = 0;

	public double w_procije = 0;

	public String w_datumod = "";

	public String w_datumdo = "";

	public int w_trgod = 0;

	public int w_trgdo = 0;

	public int w_sifartod = 0;

	public int w_sifartdo = 0;

	public int w_robod = 0;

	public int w_robdo = 0;

	public String w_uvjet = "";

	int w_ofset = 5;

	public int w_R_zelena = 28; // R

	public int w_G_zelena = 139; // G

	public int w_B_zelena = 17; // B

	/**
	 * args needs at least 19 elements. Indexes 0 to 6 hold company, level, warehouse, shop, year,
	 * status and operator, and 7 and 8 hold the dates in dd.mm.yyyy form. Indexes 9 to 14 are the
	 * shop, article and group ranges, and they must parse as integers or the constructor throws.
	 * Index 15 is the mode, 17 the CSV target (blank means PDF) and 18 the condition. Column 1 of
	 * jracun chooses the reports.
	 */
	public Vp70p01_1(String[] args, Object[][] t_trgovine, JTable jracun) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_trgod = Integer.parseInt(args[9]);
		w_trgdo = Integer.parseInt(args[10]);
		w_sifartod = Integer.parseInt(args[11]);
		w_sifartdo = Integer.parseInt(args[12]);
		w_robod = Integer.parseInt(args[13]);
		w_robdo = Integer.parseInt(args[14]);
		w_autom = args[15];
		w_broj_dana = args[16];
		w_uvjet = args[18];

		// tranfer db info
		try {
			// A load failure is only printed, so the run goes on with whatever IniXml.opcije then
			// holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// The driver class must be loaded before DriverManager can connect; on failure con
			// stays null and the later queries fail inside their own catches.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This name is replaced at 239 whenever createTempFile succeeds, so it only stands if the
		// temp file can't be made.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-"
				+ args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {

			// createTempFile adds a unique part between prefix and suffix, so repeated runs in the
			// same directory never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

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

		// The logoOfset setting must be a number; otherwise parseFloat throws and the constructor
		// ends before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// landscape
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// The margins are 26 points left and right and 25 top and bottom. The page event must
			// be set before open so that onOpenDocument runs and creates the footer template.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Sstatistika "));

			// Nothing can be added before open; the heading and the reports all write after this
			// point.
			document.open();

			// Fills w_naztrg; the returned flag is ignored.
			citaj_trgovinu();

			// The 26 slots are shared by the preparation programs. Slot 6 is set twice and the
			// operator wins, slots 9 and 10 are fixed at 0 and 9999, and slot 17 stays blank until
			// the reports are called.
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp35p01_20";
			par[6] = w_operater;
			par[7] = "" + w_sifartod;
			par[8] = "" + w_sifartdo;
			par[9] = "0";
			par[10] = "9999";
			par[11] = "" + w_robod;
			par[12] = "" + w_robdo;
			par[13] = w_datumod;
			par[14] = w_datumdo;
			par[15] = "" + w_trgod;
			par[16] = "" + w_trgdo;
			par[18] = w_uvjet;

			// A failed preparation step ends the run; the caller shows the error, so no report
			// with zero sums is printed.
			try {
				// Both preparation programs get the same par and shop table, and 20 runs before
				// 22.
				Vp70p01_20 myprg = new Vp70p01_20();
				myprg.main(par, t_trgovine);
			} catch (Exception ep) {
				ep.printStackTrace();
				throw new RuntimeException(ep.getMessage(), ep);
			}

			try {
				Vp70p01_22 myprg = new Vp70p01_22();
				myprg.main(par, t_trgovine);
			} catch (Exception ep) {
				ep.printStackTrace();
				throw new RuntimeException(ep.getMessage(), ep);
			}

			int z = 0;

			// The loop stops before the last row. Every other row must have at least 19 columns,
			// or the indexing throws and the whole run is abandoned through the outer catch.
			for (z = 0; z < t_trgovine.length - 1; z++) {
				Fun.MyDebug("  0=" + t_trgovine[z][0] + "  1="
						+ t_trgovine[z][1] + "  2=" + t_trgovine[z][2]
						+ "  3=" + t_trgovine[z][3] + "  4=" + t_trgovine[z][4]
						+ "  5=" + t_trgovine[z][5] + "  6=" + t_trgovine[z][6]
						+ "  7=" + t_trgovine[z][7] + "  8=" + t_trgovine[z][8]
						+ "  9=" + t_trgovine[z][9] + "  10="
						+ t_trgovine[z][10] + "  11=" + t_trgovine[z][11]
						+ "  12=" + t_trgovine[z][12] + "  13="
						+ t_trgovine[z][13] + "  14=" + t_trgovine[z][14]
						+ "  15=" + t_trgovine[z][15] + "  16="
						+ t_trgovine[z][16] + "  17=" + t_trgovine[z][17]
						+ "  18=" + t_trgovine[z][18]);
			}

			// Rebuilt with the same values plus slot 17, the CSV target that the reports and the
			// CSV export read.
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp35p01_20";
			par[6] = w_operater;
			par[7] = "" + w_sifartod;
			par[8] = "" + w_sifartdo;
			par[9] = "0";
			par[10] = "9999";
			par[11] = "" + w_robod;
			par[12] = "" + w_robdo;
			par[13] = w_datumod;
			par[14] = w_datumdo;
			par[15] = "" + w_trgod;
			par[16] = "" + w_trgdo;
			par[17] = args[17];

			// Only the PDF branch closes the document; closing fires onCloseDocument, which writes
			// the total page count into every footer.
			if (args[17].trim().compareTo("") == 0) {
				// ispis u pdf formatu
				perform_stampaj(par, t_trgovine, document, writer, jracun, args);
				document.close();
			}

			// The CSV branch hands over the open document and writer and does not close them here.
			if (args[17].trim().compareTo("") != 0) {
				// ispis u cvs formatu
				Fun.MyDebug("exportiram u csv !!!");
				new Vp70p01_CSV(par, t_trgovine, document, writer);
			}

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// AUTOM and DANAS-AUTOM mail the PDF to automMailTo, and CTRL-DANAS-AUTOM mails it to
			// ctrlMailTo. Any other mode opens the PDF through Fun.run, but only when a PDF was
			// produced.
			if (w_autom.trim().compareTo("AUTOM") == 0
					|| w_autom.trim().compareTo("DANAS-AUTOM") == 0
					|| w_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0) {

				Fun.MyDebug("automatikaaaa=" + sNameOfPdf);

				if (w_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0) {
					sendMail(IniXml.opcije.get("smtpMailSrv", "N/A"),
							IniXml.opcije.get("automMailTo", "N/A"),
							sNameOfPdf, w_autom.trim(),
							"Automatski generirani izvjestaji");
					Fun.MyDebug("automatikaaaa mail send ");
				}

				else {
					sendMail(IniXml.opcije.get("smtpMailSrv", "N/A"),
							IniXml.opcije.get("ctrlMailTo", "N/A"),
							sNameOfPdf, w_autom.trim(),
							"Automatski generirani izvjestaji");
					Fun
							.MyDebug("CTRL automatikaaaa mail send "
									);
				}

			} else { // ako nije automatska poruka onda otvaram dokument
				if (args[17].trim().compareTo("") == 0) {
					String[] ppp = { sNameOfPdf };
					Fun.run(ppp);
				}
			}

			// The CSV modes also reach the else branch above, but args[17] is non-blank there, so
			// nothing is opened and the CSV file named by args[17] is mailed instead.
			if (w_autom.trim().compareTo("CSV-AUTOM") == 0 || w_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0) {

				Fun.MyDebug("automatikaaaa=" + sNameOfPdf);

				sendMail(IniXml.opcije.get("smtpMailSrv", "N/A"),
						IniXml.opcije.get("automMailTo", "N/A"),
						args[17].trim(), w_autom.trim(),
						"Automatski generirani izvjestaji");
				Fun.MyDebug("automatikaaaa mail send ");

			}

		} catch (Exception e) {
			// Any failure is rethrown with its message kept, so the caller can show it.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}

	}

	/**
	 * Column 1 of jracun holds a Boolean flag for each report row. Rows 0, 1 and 3 to 9 are read,
	 * and row 2 is never consulted. The first report starts on the current page, while every later
	 * one forces a new page and repeats the header. Each report has its own try; a failure that a
	 * report passes on (Vp70p01_46) ends the run, and the caller shows it.
	 */
	private void perform_stampaj(String par[], Object[][] t_trgovine,
			Document document, PdfWriter writer, JTable jracun, String[] args) {

		try {

			// The cell is unboxed from Boolean; a null or non-Boolean value throws inside this
			// try, so only that report is skipped and the error printed.
			if ((Boolean) jracun.getValueAt(0, 1)) {
				PageHead(args);
				new Vp70p01_30(par, t_trgovine, document, writer);
			}

		}

		catch (Exception ep) {
			ep.printStackTrace();
		}

		try {

			if ((Boolean) jracun.getValueAt(1, 1)) {
				// A new page before the heading puts each later report on a page of its own.
				document.newPage();
				PageHead(args);
				new Vp70p01_31(par, t_trgovine, document, writer);
			}
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// trgovina u intervalu
		// sifart dobit varijacija (dana,mjesecno,z1,z2,z3,z4,z5,z6)
		try {

			if ((Boolean) jracun.getValueAt(3, 1)) {
				document.newPage();
				PageHead(args);
				// One report class serves four rows; the last argument, 1 to 4, picks the variant.
				new Vp70p01_41(par, t_trgovine, document, writer, 1);
			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// trgovina u intervalu
		// gr.roba dobit varijacija (dana,mjesecno,z1,z2,z3,z4,z5,z6)
		try {

			if ((Boolean) jracun.getValueAt(4, 1)) {
				document.newPage();
				PageHead(args);
				new Vp70p01_41(par, t_trgovine, document, writer, 2);
			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// trgovina u intervalu
		// pod.gr. roba dobit varijacija (dana,mjesecno,z1,z2,z3,z4,z5,z6)
		try {

			if ((Boolean) jracun.getValueAt(5, 1)) {
				document.newPage();
				PageHead(args);
				new Vp70p01_41(par, t_trgovine, document, writer, 3);
			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// trgovina u intervalu
		// sifbarkod, dobit varijacija (dana,mjesecno,z1,z2,z3,z4,z5,z6
		try {

			if ((Boolean) jracun.getValueAt(6, 1)) {
				document.newPage();
				PageHead(args);
				new Vp70p01_41(par, t_trgovine, document, writer, 4);
			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// artikl u intervalu
		// robna grupa po trgovinama
		try {

			if ((Boolean) jracun.getValueAt(7, 1)) {
				document.newPage();
				PageHead(args);
				// Same pattern with the variants 2 and 3 of Vp70p01_44, for rows 7 and 8.
				new Vp70p01_44(par, t_trgovine, document, writer, 2);
			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// artikl u intervalu
		// pod grupa robe po trgovinama
		try {

			if ((Boolean) jracun.getValueAt(8, 1)) {
				document.newPage();
				PageHead(args);
				new Vp70p01_44(par, t_trgovine, document, writer, 3);
			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// artikl u intervalu
		// gafke prema sifri, nazivu,barkodu i jedinicnoj cijeni i promjeni

		try {

			if ((Boolean) jracun.getValueAt(9, 1)) {
				document.newPage();
				PageHead(args);
				Fun.MyDebug("working so hard!!");
				new Vp70p01_46(par, t_trgovine, document, writer);
			}

		} catch (Exception ep) {
			ep.printStackTrace();
			throw new RuntimeException(ep.getMessage(), ep);
		}

	}

	/**
	 * The 12 relative widths add up to 165, so the first column gets 10/165, about 6 percent, and
	 * the second 35/165, about 21 percent. setWidth(100) means the full width between the margins,
	 * with no borders or padding.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(12);

		datatable.setPadding(0);

		float[] headerwidths = { 10, 35, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * A one-column, borderless, full-width table that carries a single centered heading line. Its
	 * offset starts at F_logoOfset, the space left above the table, and callers override it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(3);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset); // inicijalno

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Draws the title and four centered range lines above each report. The font comes from
	 * fontpath with CP1250 encoding and is embedded (true). The range fields are parsed again from
	 * args, so the heading always shows the requested ranges even if something changed the fields.
	 */
	private void PageHead(String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun
					.Convert("S  T  A  T  I  S  T  I  K  A"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// At the top of the page: a negative offset there prints the lines under it over it.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			// * 1.trg od do
			// * 2. artikli od do
			// * 3. robne grupe od do
			// * 4. datum od do

			w_sifartod = Integer.parseInt(args[11]);
			w_sifartdo = Integer.parseInt(args[12]);
			w_robod = Integer.parseInt(args[13]);
			w_robdo = Integer.parseInt(args[14]);
			w_trgod = Integer.parseInt(args[9]);
			w_trgdo = Integer.parseInt(args[10]);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od Trgovine "
					+ w_trgod + " do  " + w_trgdo), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Each range line gets offset -10, which pulls it 10 points up toward the line before
			// so the heading stays compact.
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "
					+ w_sifartod + " do  " + w_sifartdo), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "
					+ w_robod + " do  " + w_robdo), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

			// datumi u obliku dd.mm.yyyy
			String ddd = args[7].trim();
			
			// Expects dd.mm.yyyy: characters 0 to 1 are the day, 3 to 4 the month and 6 onward the
			// year, and the separators at 2 and 5 are skipped. A shorter string throws, the catch
			// below takes it, and the remaining heading lines are not printed.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = args[8].trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday
					+ "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "."
					+ dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

			// -- ovo je id zaglavlja
			Table zagtable1 = getTable();
			zagtable1 = getTable();
			zagtable1.setOffset(0);

		} catch (Exception e) {
			// A failure here is only printed, so the report still follows under a partial heading.
			e.printStackTrace();
		}

	}

	/**
	 * Draws the footer "Strana N / total". At each page end it writes a 4-point signature centered
	 * on x=24 and a right-aligned page text ending at x=800, y=18, then places a 50 by 50 template
	 * at the same spot. The template is filled only at close, so every page shows the final count.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		  PdfContentByte cb; // the direct content byte object
		  PdfTemplate template; // a template to hold PageXofY
		  BaseFont bf = null;

		  public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
		         // Helvetica with CP1252 is a built-in font and is not embedded (false). cb and
		         // template belong to the writer's direct content and are created once per
		         // document.
		         bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,false);
		      cb = writer.getDirectContent();
		      template = cb.createTemplate(50, 50);
		    }catch (DocumentException de) {
		    }catch (IOException ioe) {
		    } 
		  }

		  public void onEndPage(PdfWriter writer, Document document) {
				String text;
				int pageN; 
				String potpis;
				cb.beginText();

				potpis = "Example Soft Information Systems";
				cb.setFontAndSize(bf,4);
				// dole lijevo
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24,14,0);
				pageN=writer.getPageNumber();
				text="Strana   "+pageN+"  /  "  ;			

				cb.setFontAndSize(bf,8);

				// Landscape A4 is 842 points wide, so x=800 sits near the right edge, and the
				// template at 800 follows right after the slash.
				cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text,800,18,0);
				cb.endText();
				cb.addTemplate(template, 800,18);
				
				
			}

			  public void onCloseDocument(PdfWriter writer, Document document){
			    template.beginText();
			    template.setFontAndSize(bf, 8);
			    // At close the writer's page number is already one past the last page; with 5
			    // pages written it returns 6, and 5 is shown.
			    template.showText(String.valueOf(writer.getPageNumber() - 1));
			    template.endText();
			 }
			}
	
	/**
	 * Joins the shop table to the partner table by company and partner code for the shop in
	 * w_trgovina; only the first row is used.
	 */
	private boolean citaj_trgovinu() {

		try {

			String sql = "select   t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1 "
					+ "  from ttrgovin t1 , tpartner t2 "
					+ " where t1.poduzece = ?"
					+ " and "
					+ "  t2.poduzece = ?"
					+ " and "
					+ "  t1.siftrg   = ?" + " and " + " t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// naziv skracen na 35 znakova ako je dulji
				try {
					// substring(0, 35) throws for names shorter than 35 characters, and the catch
					// then takes the whole name. A 40-character name keeps its first 35
					// characters, and a 20-character name is kept whole.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {

					w_naztrg = rs.getString(4);

				}

			}

			else {
				// Used when no matching shop row exists, so the heading still has a name.
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;

	}

	/**
	 * Reads the report list of program Vp70p01 for this company; the company and program are
	 * fixed, so the rows come ordered by redni. Each row becomes a two-element Vector, the
	 * description and then a Boolean. That is the shape perform_stampaj reads from column 1 of
	 * jracun. Any error, including a null status, makes the method return null.
	 */
	public Vector getRFileStats() {
		try {

			String sql = "select t1.poduzece   , " + "       t1.program    , "
					+ "       t1.redni      , " + "       t1.opis       , "
					+ "       t1.status "
					+ "  from tchk t1 " + " where   " + "           poduzece = ?"
					+ " and " + "  program  = 'Vp70p01'"
					+ " order by 1,2,3";

			Fun.MyDebug("---Rgetfilestats=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();

			Vector red = null;
			while (rs.next()) {
				red = new Vector();
				red.add(rs.getString("opis"));
				// A status of exactly "0" after trimming gives false; any other value, for example
				// "1" or "2", gives true.
				if (rs.getString(5).trim().compareTo("0") == 0) {
					red.add(new Boolean(false));
				} else {
					red.add(new Boolean(true));
				}
				results.add(red);
			}

			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	/**
	 * The recipient is also used as the sender address. The subject gets " from " plus the local
	 * user name. The body text and the file go in as two parts of one multipart message.
	 */
	private static void sendMail(String smtpMailSrv, String debugMailTo,
			String FileName, String mesaageSubject, String mesaageBody) {

		try {
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from", debugMailTo);
			Session session = Session.getInstance(fMailServerConfig, null);
			// Construct the message

			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress((String) fMailServerConfig
					.get("mail.from")));

			message.addRecipient(Message.RecipientType.TO, new InternetAddress(
					debugMailTo));
			message.setSubject(mesaageSubject + " from "
					+ System.getProperty("user.name"));

			MimeBodyPart mbp1 = new MimeBodyPart();

			mbp1.setText(mesaageBody);

			MimeBodyPart attachment = new MimeBodyPart();
			FileDataSource fds = new FileDataSource(FileName);
			attachment.setDataHandler(new DataHandler(fds));
			// The attachment is named with the full path passed in, not only its last part.
			attachment.setFileName(FileName);

			Multipart mp = new MimeMultipart();

			mp.addBodyPart(mbp1);
			mp.addBodyPart(attachment);

			message.setContent(mp);

			// Send the message
			Transport.send(message);
		} catch (Exception e) {
			// Mail errors are only printed, so the report run counts as finished even when nothing
			// was sent.
			e.printStackTrace();
		}

	}

}
