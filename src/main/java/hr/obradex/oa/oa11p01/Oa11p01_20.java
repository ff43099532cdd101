/*
 * Builds a landscape PDF report that sums asset rows of o_tstavka per sifosa code, for one company
 * and year, within a code range and a date range, followed by a totals row and a book-value row.
 * main takes positional arguments, loads options through IniXml, opens a JDBC connection, picks a
 * unique PDF file name, reads logo settings, opens the document and calls Report0, then closes the
 * document and passes the file path to Fun.run. While pages are written, MyPageEvents calls
 * PageHead at the start of each page to draw the logo, title, date range and column header, and
 * adds a footer at the end of each page. The static document and writer and the static args1 array
 * are shared between main, Report0 and the page events. The connection has to exist before
 * citaj_logo runs, and F_logoOfset has to be parsed before the document opens, because PageHead
 * reads it on the first page.
 */
package hr.obradex.oa.oa11p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Oa11p01_20 {

	/**
	 * Static so the page-event handler and PageHead write into the same document that main opened.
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
//	 putanja fonta
	public String fontpath = "";
	public String potpisfontpath = "";
	String stdateFormat = "dd.MM.yyyy";
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Kartica_osa_";
//	skinzem polazne parametre kartice 
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Blank placeholder laid out like the dd.MM.yyyy pattern, because the date code cuts fixed
	 * positions out of this text.
	 */
	public String w_datumod = "  .  .    ";
	public String w_datumdo = "  .  .    ";

	public int w_osa = 0;
	public int w_osado = 0;

	public int wbrojac = 0;
	public int i = 0;
	/**
	 * Holds 27 empty strings until main replaces it with the real arguments, and onStartPage
	 * passes it to PageHead, which reads entries 7 and 8.
	 */
	public static String[] args1 = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "" };

	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;

	/**
	 * An instance method, so it must be called on an object, not used as the JVM entry point.
	 * Arguments 0 to 8 must be present. The optional codes in 9 and 10 fall back to 0 when missing
	 * or not numeric, because the out-of-range error is an Exception and is caught too.
	 */
	public void main(String args[]) {
		args1 = args;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];

		try {
			// For example, " 15 " becomes 15 and "abc" becomes 0.
			w_osa = Integer.parseInt(args[9].trim());
		} catch (Exception ep) {
			w_osa = 0;
		}
		;

		try {
			w_osado = Integer.parseInt(args[10].trim());
		} catch (Exception ep) {
			w_osado = 0;
		}
		;

		try {
			// A failure here is only printed, and the option reads below still run.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

// povlakim podatke iz INI datoteke i smjestam ih u memoriju	

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

// spajam se na bazu  
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can find it. If this fails, con
			// stays null and every later query throws inside its own catch block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

//      Stvaram ime PDF datoteke
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {

			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

// cjtam LOGO FILE  	 

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		citaj_logo();
		// The offset must be numeric. A non-numeric value, such as the N/A default when neither
		// source supplies one, throws out of main before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

// definicija stranice i parametara   
		try {
			// A rotated A4 page gives landscape orientation, with no side margins and 25-point top
			// and bottom margins.
			document = new Document(PageSize.A4.rotate(), 0, 0, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The handler is registered before open so that onOpenDocument prepares the footer
			// font and template, and onStartPage draws the header of the first page.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft");
			document.addCreator("Osa analitika. 2.00");
			document.addSubject(Fun.Convert("Kartica OSA "));
			document.open();

// pozivam proceduru koja ispunjava report 			

			Report0(args);
			// Closing fires onCloseDocument, which writes the total page count into the footer
			// template, so this must happen before the file is handed to Fun.run.
			document.close();
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

//      tijelo reporta
//      stupci: sifra, naziv, datum, kolicina, nabavna vrijednost,
//      revalorizirana vrijednost i ispravak vrijednosti
	private void Report0(String[] args) {
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			String ddd = "";
			String dday = "";
			String dmonth = "";
			String dyear = "";
			String ddd_1 = "";
			String dday_1 = "";
			String dmonth_1 = "";
			String dyear_1 = "";
			int datum_od = 0;
			int datum_do = 0;

			ddd = args[7].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd_1 = args[8].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			try {
				// Produces month*100+day, so month 11 and day 7 give 1107. A parse failure leaves
				// the value at 0.
				datum_od = datum_od + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);
			} catch (Exception e) {
			}
			try {
				datum_do = datum_do + Integer.parseInt(dmonth_1) * 100 + Integer.parseInt(dday_1);
			} catch (Exception e) {
			}

			// Loads the configured font file with the Cp1250 encoding and embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times4b = new Font(wtimes, 4f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			double w_nabvri = 0;
			double w_revvri = 0;
			double w_amovri = 0;
			double w_kolicina = 0;

			// Sums the four amounts per asset code. The left join keeps codes that have no o_tosa
			// row, giving them a null name. Both BETWEEN bounds are inclusive, and results are
			// ordered by code.
			String sql = " select   t1.sifosa    "
					+ ", sum(t1.nabvri) as nabvri   , sum(t1.revvri) as revvri   , sum(t1.amovri) as amovri   , sum(t1.kolicina) as kolicina  "
					+ ", t2.nazosa      " + "from  o_tstavka t1        " + "left join o_tosa t2 on              " + "t2.poduzece  = t1.poduzece and         "
					+ "t2.sifosa    = t1.sifosa  " + "where          "
					+ "t1.poduzece  = ? " + "and   t1.godina    = ? " + "and   t1.sifosa  between ? and ?"
					+ " and   t1.datprom between ? and ?  "
					+ " group by t1.sifosa, t2.nazosa " + " order by t1.sifosa ";

			Fun.MyDebug("lista=" + sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			// With both codes left at the default 0, only code 0 is selected.
			stmt.setInt(3, w_osa);
			stmt.setInt(4, w_osado);
			// The dates are bound as yyyy-MM-dd text built from the split arguments.
			stmt.setString(5, dyear + "-" + dmonth + "-" + dday);
			stmt.setString(6, dyear_1 + "-" + dmonth_1 + "-" + dday_1);
			ResultSet rs = stmt.executeQuery();
			boolean prvi_prolaz = false;
			boolean stampati = false;
			// Each grouped row becomes its own one-row, seven-column table, and its amounts are
			// also added to the running totals.
			while (rs.next()) {
				if (prvi_prolaz) {

					prvi_prolaz = false;
				}
				stampati = false;
				String w_ddd = "";
				String w_dday = "";
				String w_dmonth = "";
				String w_dyear = "";
				int i_datum = 0;
				// Any failure while reading or cutting datprom is swallowed, which leaves i_datum
				// at 0.
				try {
					w_ddd = Fun.myGetString(rs, "datprom").trim();
					w_dday = w_ddd.substring(0, 2);
					w_dmonth = w_ddd.substring(3, 5);
					w_dyear = w_ddd.substring(6);
					i_datum = i_datum + Integer.parseInt(w_dmonth) * 100 + Integer.parseInt(w_dday);
				} catch (Exception e) {
				}

				// Running totals for the UKUPNO row printed after the loop.
				w_nabvri = w_nabvri + Fun.myGetDouble(rs, "nabvri");
				w_revvri = w_revvri + Fun.myGetDouble(rs, "revvri");
				w_amovri = w_amovri + Fun.myGetDouble(rs, "amovri");
				w_kolicina = w_kolicina + Fun.myGetDouble(rs, "kolicina");

				PdfPTable zagtable1 = getTable();
				PdfPCell cellz = null;
				cellz = new PdfPCell(new Phrase(Fun.myGetString(rs, "sifosa"), cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new PdfPCell(new Phrase(Fun.myGetString(rs, "nazosa"), cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				// The third column, headed DATUM, stays blank for grouped rows.
				cellz = new PdfPCell(new Phrase("", cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				// Prints with grouping and exactly two decimals in the default locale's symbols.
				// For example, 1234567.5 becomes 1,234,567.50 under English symbols.
				DecimalFormat fbroj = new DecimalFormat("#,###,###,##0.00");
				cellz = new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs, "kolicina")), cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs, "nabvri")), cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs, "revvri")), cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

				zagtable1.addCell(cellz);

				cellz = new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs, "amovri")), cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				document.add(zagtable1);
			}

			// The label spans three columns, so with the four sums the row fills all seven
			// columns.
			PdfPTable zagtable1 = getTable();
			PdfPCell cellz = null;
			cellz = new PdfPCell(new Phrase("UKUPNO", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			DecimalFormat fbroj = new DecimalFormat("#,###,###,##0.00");

			cellz = new PdfPCell(new Phrase(fbroj.format(w_kolicina), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(fbroj.format(w_nabvri), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(fbroj.format(w_revvri), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(fbroj.format(w_amovri), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			zagtable1 = getTable();
			cellz = null;
			cellz = new PdfPCell(new Phrase("Knjigovodstvena vrijednost", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			// Book value is acquisition plus revaluation minus depreciation, so 1000 + 200 - 300
			// gives 900. It spans the four remaining columns.
			double w_knjigo = w_nabvri + w_revvri - w_amovri;

			cellz = new PdfPCell(new Phrase(fbroj.format(w_knjigo), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(4);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			// Reached only when no exception occurred earlier in the method.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String FormatDate(Date date, String pattern) {
		// a convenience function to format a Date
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);

	}

	/**
	 * The relative widths add up to 1200 and are scaled to a locked total of 750 points. The name
	 * column therefore gets 250 points and each of the other six gets 62.5.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(7);
		float[] widths = new float[] { 100f, 400f, 100f, 100f, 100f, 100f, 100f }; // width of columns

		datatable.setTotalWidth(750f); // set total width
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);

		PdfPCell cell = new PdfPCell(new Phrase(""));

		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);

		return datatable;
	}

	/**
	 * A centred single-column table used for the title lines. Unlike the seven-column tables, its
	 * width is not locked.
	 */
	private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] widths = new float[] { 150f };

		datatable.setTotalWidth(100f); // set total width
		datatable.setWidths(widths);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);

		PdfPCell cell = new PdfPCell(new Phrase(""));

		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.disableBorderSide(Rectangle.BOX);

		return datatable;
	}

	/**
	 * Uses the same seven widths as getTable, so the header columns line up with the data and
	 * total rows.
	 */
	private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(7);
		float[] widths = new float[] { 100f, 400f, 100f, 100f, 100f, 100f, 100f }; // width of columns

		datatable.setTotalWidth(750f); // set total width
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);

		PdfPCell cell = new PdfPCell(new Phrase(""));

		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		return datatable;
	}

	/**
	 * Runs from onStartPage for every page and returns at once if the document is not open. Any
	 * failure, such as a missing logo file or a short date argument, is printed and ends the
	 * header early.
	 */
	private void PageHead(String[] args)

	{
		try {
			if (!document.isOpen()) {
				return;
			}
			Fun.MyDebug("document.open=" + document.isOpen());
			Fun.MyDebug("pagehead-" + F_logoOfset);
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times4b = new Font(wtimes, 4f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			// Default logo box and position, used when the configured values do not parse.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;

			try {
				// The values are parsed in order, so a failure keeps the values parsed before it
				// and leaves the rest at their defaults.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The image is drawn at absolute page coordinates x and y, independent of the margins,
			// using its scaled width and height.
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);

			String ddd = args[7].trim();

			// These substring calls throw for date text shorter than six characters, which skips
			// the rest of the header.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[8].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			PdfPTable tablenaslov = getTableNaslov();
			PdfPCell cellnaslov;

			String s_tekst = "Kartica Osa  ";

			cellnaslov = new PdfPCell(new Phrase(s_tekst, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			// iText adds a fixed leading to a multiple of the font size. With an offset of 40 and
			// the 14-point font, the title line gets 54 points of leading, which pushes it below
			// the logo.
			cellnaslov.setLeading(F_logoOfset, 1);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			s_tekst = " Od " + ddd + " do  " + ddd_1;
			cellnaslov = new PdfPCell(new Phrase(s_tekst, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			PdfPTable zagtable1 = getTableZaglavlje1();
			PdfPCell cellz = new PdfPCell(new Phrase(" ", cour10b));

			cellz = new PdfPCell(new Phrase(Fun.Convert("\u0160IFRA"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("NAZIV"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("DATUM"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("KOLI\u010cINA"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("NABAVNA \nVRIJEDNOST"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("REVAL.\nVRIJEDNOST"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("ISPRAVAK \nVRIJEDNOSTI"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// Leaves 20 points between the date-range line and the column header.
			zagtable1.setSpacingBefore(20f);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();

		}
	} // stampaj zaglavlje 1

// procedura za ispis podnožja

	private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent {

		/**
		 * Non-static inner class, so its event methods can call PageHead and read the outer args1.
		 */
		PdfContentByte cb;
		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Uses the built-in Helvetica with Cp1252 encoding, not embedded. Errors are
				// swallowed, leaving bf and template null.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// A 50x50 placeholder for the total page count, which stays empty until
				// onCloseDocument fills it.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Soft";
			cb.setFontAndSize(bf, 4);
			// Tiny 4-point footer text at the bottom-left corner.
			cb.showTextAligned(Element.ALIGN_LEFT, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// The text is right-aligned to end at x 800, and the template is placed at that same
			// point so the total follows the slash. Page 3 of 5 reads "Strana   3  /  5".
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);
			cb.endText();
			cb.addTemplate(template, 800, 18);
		}

		public void onStartPage(PdfWriter writer, Document document) {
			if (document.isOpen()) {
				// Called for every new page, including the first one after open. The header tables
				// are added into that page's content before the body rows.
				PageHead(args1);
			}
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, the writer's page number is one past the last page, so 5 written pages
			// show 6 - 1 = 5.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

//	 dohvaćam trgovinu

	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece," + "        t1.siftrg  ,"
					+ "        t1.sifpart ,"
					+ "        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2"
					+ " where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	}

//  dohvaćam osnovno sredstvo

	private String citaj_osa() {
		// Returns "code - name", or the NE POSTOJI text when no asset row exists. It returns an
		// empty string if the query throws.
		String result = "";
		try {
			String ppps = " select      poduzece  ," + "       sifosa    ," + "       nazosa    ," + "       opis      ," + "       sifpart   ," + "       brdok     ," + "       datnab    ,"
					+ "       konto     ," + "       orgj      ," + "       status    ," + "       statamo       " + "from o_tosa t1 " + " where "
					+ "     t1.poduzece = ? " + "and t1.sifosa   = ?";
			PreparedStatement stmt_read = con.prepareStatement(ppps);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_osa);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = w_osa + " - " + Fun.myGetString(rs, "nazosa");
			} else {
				result = w_osa + " - NE POSTOJI !! ";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		return result;
	}

	// povlacim podatke o logo datoteci
	private boolean citaj_logo() {
		try {
			String ppps = "select *    from tlogo  where poduzece = ? and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(ppps);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				logoFile = "resources/" + rs.getString("fileshort").trim();

				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxls").trim();
				logoposY = rs.getString("logoposyls").trim();
				logoOfset = rs.getString("logoofsets").trim();
			}
			Fun.MyDebug("logoX-" + logoX);
			Fun.MyDebug("logoY-" + logoY);
			Fun.MyDebug("logoposX-" + logoposX);
			Fun.MyDebug("logoposY-" + logoposY);
			Fun.MyDebug("logoOfset-" + logoOfset);
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	}
}
