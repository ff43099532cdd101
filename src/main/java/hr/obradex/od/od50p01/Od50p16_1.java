/*
 * Builds a PDF list of union-member employees for one company and member code, optionally grouped
 * by organizational unit with female counts per unit and for the whole company. main reads
 * settings through IniXml, creates a temporary PDF in the configured directory, opens the shared
 * static Document and PdfWriter, and calls Report0, which opens the JDBC connection kept in con,
 * runs the query and writes the rows. PageHead, ispisi_zaglavlje_novi_vlasnik and
 * ispis_kraja_odlomka add headings and totals to that same open document, and citaj_vlasnika
 * reuses con for name lookups, so all of them must run between document.open() and
 * document.close().
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od50p16_1 {

	/**
	 * Static, so every instance shares one document and one writer; main assigns both before
	 * Report0 and the helper methods write into them.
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String dateFormat = "";
	public float F_logoOfset = 0;
	public Connection con;
	/**
	 * Used both as the prefix of the temporary PDF file name and in the fallback file name.
	 */
	public String naziv_liste = "Lista radnika učanjenih u sindikat";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_tekst_uvjet = "";
	/**
	 * Cleared by the first PageHead call, so only the first page heading keeps the logo offset;
	 * Report0 declares its own local prvi_prolaz for grouping, and that local never touches this
	 * field.
	 */
	private boolean prvi_prolaz = true;
	private String wskok = "0"; // ako je 1, naslov se ne pomiče za -50
	/**
	 * Report0 parses args[10] into a local int of the same name, and that local is what goes into
	 * the query; this field stays "0".
	 */
	String w_clan = "0";

	/**
	 * An instance method, not the static entry point, so a caller must construct the object and
	 * pass at least eleven arguments: indices 0 to 6 are read here and 7 to 10 in Report0.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A missing key comes back as "N/A", which later fails wherever that value is parsed or
		// opened.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a unique part between the prefix and ".pdf", so repeated runs do
			// not overwrite one another's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Outside any try block, so a missing or non-numeric logoOfset throws
		// NumberFormatException out of main before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Radnici učanjeni u sindikat");

			// Report0 must run between open and close; close finishes the PDF file, and only after
			// that is the connection closed and the path handed to Fun.run.
			document.open();
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} // end catch
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		} // end catch Exception

	}

	/**
	 * Turns arguments 7 to 10 into SQL fragments, connects, draws the logo, then streams the
	 * result set row by row into one small table per employee, adding unit headings and totals
	 * when grouping is on. Any exception is printed and ends the report early, leaving whatever
	 * was already added to the document.
	 */
	private void Report0(String[] args) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String woj = args[7];
			String w_filter = args[8];
			String w_sort = args[9];
			int w_clan = Integer.parseInt(args[10]);
			String w_order_by1 = "";

			String w_order_by = "";

			// Filter "2" keeps rows with statusr not zero, "3" keeps rows with statusr zero, and
			// any other value adds no condition.
			if (w_filter.compareTo("2") == 0) {
				w_filter = " and t2.statusr <> 0 ";
			} else if (w_filter.compareTo("3") == 0) {
				w_filter = "  and t2.statusr = 0 ";
			} else {
				w_filter = " ";
			}
			if (w_sort.compareTo("1") == 0) {
				w_order_by1 = " t2.sifrad  ";
			}
			if (w_sort.compareTo("2") == 0) {
				w_order_by1 = "  t2.prezime ";
			}

			// With woj "1", rows are ordered by unit first so each unit's rows arrive together;
			// for example woj "1" and sort "2" give " order by t3.vlasnik ,  t2.prezime ".
			if (woj.compareTo("1") == 0) {
				w_order_by = " order by t3.vlasnik ," + w_order_by1;
			} else {
				w_order_by = " order by  " + w_order_by1;
			}

			String strsql = "";
			try {
				String databaseDriverName = dbDriver;

				Class
						.forName(databaseDriverName)
						.newInstance();

				// Stored in the field so citaj_vlasnika can reuse it and main can close it once
				// the document is done. If this fails, con stays null and createStatement below
				// throws into the outer catch.
				con = DriverManager.getConnection(dbUrl, dbUser,
						dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Cp1250 encoding with embedding, so the Croatian letters in names and labels render.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();

			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;
			// Parsing stops at the first bad value, so values parsed before it keep their numbers
			// while that one and the later ones keep these defaults.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);

			// Drawn once through the direct content at absolute coordinates, so the logo appears
			// only on the page that is current now, the first one.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);

			// The CASE column yields 1 for spol 'Ž' or 'ž' and 0 otherwise, and the loop sums it
			// as the female count; rows are limited to the given company and member code and to
			// units with nivoorg 50. w_poduzece is parsed as an int before concatenation, so a
			// non-numeric value throws before the query runs.
			strsql = "select t2.sifrad  ,"
					+ "        t2.prezime     ,"
					+ "        t2.ime  ,"
					+ "        t2.jmbg ,"
					+ "        t2.mjezad ,"
					+ "         t2.datrodj,"
					+ "       to_char(t2.datrodj ,'dd-MM-yyyy') as datrodj_p,"
					+ "       to_char(t2.datrodj ,'yyyy') as datr_g,"
					+ "       t2.spol , case when ((t2.spol = 'Ž') or (t2.spol = 'ž')) "
					+ "then 1 else 0 end as zenski ,"
					+ "        t3.vlasnik  "
					+

					" from tradclan t1 left join tradniko t2 on "
					+ "                                        t1.poduzece = t2.poduzece and "
					+ "                                        t1.sifrad = t2.sifrad "
					+

					"                    left join torgjed  t3 on "
					+ "                                                                  t1.poduzece  = t3.poduzece and "
					+ "                                        t2.mjezad    = t3.siforgj "
					+

					"       where     t1.poduzece  = "
					+ Integer.parseInt(w_poduzece.trim())
					+ "       and t1.sifclan = "
					+ w_clan
					+ "       and t3.nivoorg = 50 "
					+ w_filter + w_order_by

			;

			// ResultSet is immutable and scrolls forward only by default
			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(strsql);

			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";
			Date w_datrodj = null;
			String w_datrodj_p = "";
			String w_spol = "";
			double w_prosjek = 0;
			double w_prosjek_s = 0;
			int w_vlasnik = 0;
			int w_redbr_r = 0;
			int w_redbr_r_s = 0;
			int w_zenski = 0;
			int w_zenski_oj = 0;
			int w_zenski_s = 0;

			String w_tekst = " ";

			DecimalFormat FourZeros = new DecimalFormat("0000000000000");
			String stdateFormat = "dd.MM.yyyy";

			PageHead(args);

			Cell cell = null;
			Table datatable = null;
			int old_vlasnik = 0;
			// Local grouping flag, separate from the field of the same name that PageHead uses.
			boolean prvi_prolaz = true;
			while (rs.next()) {
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_datrodj = Fun.myGetDate(rs, "datrodj");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");
				w_datrodj_p = Fun.myGetString(rs, "datrodj_p");
				w_spol = Fun.myGetString(rs, "spol");
				w_zenski = Fun.myGetInt(rs, "zenski");

				// promjena organizacijske jedinice: zbroj za prethodnu, nova stranica i zaglavlje
				if (woj.compareTo("1") == 0) {
					if (w_vlasnik != old_vlasnik) {
						if (prvi_prolaz) {
							prvi_prolaz = false;
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							old_vlasnik = w_vlasnik;
						} else {
							w_tekst = "Broj žena u oj ";
							ispis_kraja_odlomka(w_zenski_oj, w_tekst,
									old_vlasnik, args);
							w_zenski_oj = 0;
							w_tekst = " ";
							document.newPage();
							PageHead(args);
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							old_vlasnik = w_vlasnik;
							w_prosjek = 0;
							w_redbr_r = 0;
						}

					}
				}
				// w_redbr_r numbers rows within a unit, since it is reset only on a unit change,
				// while w_redbr_r_s and w_zenski_s run across the whole report.
				w_redbr_r++;
				w_redbr_r_s++;
				w_zenski_oj = w_zenski_oj + w_zenski;
				w_zenski_s = w_zenski_s + w_zenski;

				// A new five-column table per row lets fitsPage test each row on its own before it
				// is added.
				datatable = getTable();

				datatable.setOffset(0); // Poništi offsetiranje novo kretanje

				cell = new Cell(new Phrase("" + w_redbr_r, cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" + w_sifrad, cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_prezime.trim() + " "
						+ w_ime.trim(), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_spol.toUpperCase(), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Keeps 15 points spare; when the row does not fit, the page break is made here so
				// each new page starts with the page heading.
				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead(args);

				}
				document.add(datatable);

			} // end while

			// Closes the last unit, whose number is in w_vlasnik from the final row; with no rows
			// this prints a total of 0 for unit 0.
			if (woj.compareTo("1") == 0) {
				w_tekst = "Broj žena u oj ";
				ispis_kraja_odlomka(w_zenski_oj, w_tekst, w_vlasnik, args);
				w_zenski_oj = 0;
				w_tekst = " ";
			}
			w_tekst = "Ukuni broj žena za poduzece ";
			// The company total reuses ispis_kraja_odlomka, passing the company number in place of
			// a unit number.
			w_vlasnik = Integer.parseInt(w_poduzece);
			ispis_kraja_odlomka(w_zenski_s, w_tekst, w_vlasnik, args);
			w_zenski_oj = 0;
			w_tekst = " ";

			rs.close();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		} // end catch

	}

	/**
	 * Widths are relative shares: 8, 6, 46, 10 and 20 make 90 parts, so the row-number column gets
	 * 8/90 of the table, and the table spans 105 percent of the usable width. PageHead builds its
	 * column headings with this same layout, so they line up with the data rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 8, 6, 46, 10, 20 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns used only for totals: the label, the count and an empty filler cell.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 40, 5, 55 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Starts with the logo offset; PageHead resets it to 0 for every heading after the first
	 * unless wskok is "1".
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title, the filter and sort lines and the column headings. Called at the start and
	 * after every page break, so the report relies on it to repeat headings on each page;
	 * arguments 8 and 9 must be present.
	 */
	private void PageHead(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Table tablenaslov = getTableNaslov();

			// The first page header keeps the table offset from logoOfset. Every later header
			// moves to the page's top (offset 0) unless wskok is "1". The field flag is cleared on the first call,
			// so only that call skips the shift.
			if (!prvi_prolaz && !wskok.equals("1")) {
				tablenaslov.setOffset(0);
			} else {
				prvi_prolaz = false;
			}

			Cell cellnaslov = new Cell(new Phrase(
					"Lista radnika-ca učlanjenih u sindikat ", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			String w_filter = args[8];
			String w_sort = args[9];
			if (w_filter.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Svi ", cour10));
			}
			if (w_filter.compareTo("2") == 0) {
				cellnaslov = new Cell(new Phrase("Aktivni ", cour10));
			}
			if (w_filter.compareTo("3") == 0) {
				cellnaslov = new Cell(new Phrase("Otišli ", cour10));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls this line up toward the title instead of leaving normal
			// spacing.
			tablenaslov.setOffset(-8);

			document.add(tablenaslov);

			// Any sort value other than "1" is labelled as sorted by surname.
			if (w_sort.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Po šifri ", cour10));
			} else
				cellnaslov = new Cell(new Phrase("Po  prezimenu ", cour10));
			tablenaslov = getTableNaslov();

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8); // vraca nazad prije gornjeg naslova
			document.add(tablenaslov);

			Table zagtable1 = getTable();

			zagtable1.setOffset(5.0f); // Ide niže za 5

			Cell cellz = null;

			cellz = new Cell(new Phrase("Redbr", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(" ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Spol ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds a heading spanning four of the five columns with the unit number and its name from
	 * citaj_vlasnika; like a data row, it moves to a new page with a fresh page heading if it does
	 * not fit.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Table zagtable1 = getTable();

			zagtable1.setOffset(5.0f); // Ide niže za 5

			Cell cellz = null;

			cellz = new Cell(new Phrase(
					"Za organizacionu jedinicu : " + w_vlasnik + " "
							+ citaj_vlasnika(w_vlasnik), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(4);
			zagtable1.addCell(cellz);
			if (!writer.fitsPage(zagtable1, 15)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a top-bordered totals row, used both for unit totals and for the company total, and
	 * breaks the page first if the row does not fit.
	 */
	private void ispis_kraja_odlomka(int w_zenski_oj, String w_tekst,
			int w_vlasnik, String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Table zagtable2 = getTable1();

			zagtable2.setOffset(10.0f); // Ide niže za 10

			Cell celz2 = null;

			// The number is appended straight after the label, so unit 7 reads "Broj žena u oj 7".
			celz2 = new Cell(new Phrase(w_tekst + w_vlasnik, cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" " + w_zenski_oj, cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" ", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the name of the unit with nivoorg 40 and the given code in the current company
	 * through the shared connection; returns an empty string when no row matches or the query
	 * fails, so the heading then shows only the number.
	 */
	private String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";

		try {
			String sql = "select nazorgj  from torgjed  where poduzece = "
					+ Integer.parseInt(w_poduzece.trim()) + " and   nivoorg = 40 "
					+ " and   siforgj =  " + w_vlasnik;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_nazorgj = Fun.myGetString(rs, 1);

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_nazorgj;
	}

}
