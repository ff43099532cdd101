/*
 * Fills a tax-return PDF form for one company and period, then passes the finished file to
 * Fun.run. The constructor reads the command-line arguments and the IniXml options, opens the JDBC
 * connection, calls read_chk and then Report0, and closes the connection afterwards. Report0 draws
 * the blank form pages as the background, reads one tpdvsta row, and calls citaj_partnera and
 * citaj_tpdvgla to fill the shared w_ fields before it writes the header text and amounts over the
 * form. The connection in con must be open before any of these queries run, and reportOk decides
 * whether the file is handed on.
 */
package hr.obradex.mpvp.pd31p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Pd31p03_23 {
	Document document = null;
	PdfWriter writer;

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
	 * Default image path; read_chk replaces it with a colour variant when the company's tchk flag
	 * is 1.
	 */
	public String logo_pdv = "resources/PDVN.jpg";
	/**
	 * Parsed from the logoOfset option without a guard, so a missing option (fallback "N/A") makes
	 * Float.parseFloat throw before any database work starts.
	 */
	public float F_logoOfset;
	public Connection con;

	public String naziv_cjenika = "PDV23_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";

	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_pdv = "";
	public String w_nazmje = "";
	public String w_porupr = "";
	public String w_nackla = "";

	public int wbrojac = 0;

	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	public File pdffile3;
	public File pdffile1;

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;

	/**
	 * Parsed from args[11] and bound as the fourth, integer parameter of the tpdvsta query.
	 */
	public int w_redbr;
	/**
	 * Becomes true only after Report0 has closed the document, so Fun.run never receives a
	 * half-written file.
	 */
	private boolean reportOk = false;

	/**
	 * Needs at least twelve arguments: args[0]..args[6] are the company, level, warehouse, shop,
	 * year, status and operator codes, args[7] and args[8] are the period start and end dates, and
	 * args[11] is the integer row number. Indexes 9 and 10 are not read.
	 */
	public Pd31p03_23(String[] args) {
		Fun.MyDebug("--------stampa PDV 25 - 10 ---------");
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Each date is cut by position: characters 0-1 are the day, 3-4 the month and from 6
		// onward the year, so any one-character separator works. If a date is too short, the
		// exception is only printed and the later date parts stay null.
		try {
			ddd = args[7];
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd1 = args[8];
			dday1 = ddd1.substring(0, 2);
			dmonth1 = ddd1.substring(3, 5);
			dyear1 = ddd1.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		w_redbr = Integer.parseInt(args[11]);

		try {
			// Loads the options that the lookups below read. A load failure is only printed, and
			// every lookup then supplies "N/A" as its fallback.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Provisional name that joins pdfDirectory and the date with no separator inserted. The
		// canonical temp-file path replaces it when createTempFile succeeds.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile creates an empty, uniquely named file in pdfDirectory with prefix
			// naziv_cjenika (at least three characters, as the method requires) and suffix .pdf.
			// Report0 later overwrites that file.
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
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			try {
				// Connect to database
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the options. A failure is only printed and con
				// stays null, so the later queries fail inside their own catch blocks and reportOk
				// stays false.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// read_chk must run before Report0 because it may change logo_pdv.
			read_chk();
			Report0(args, sNameOfPdf);

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run is called with the single file path only when Report0 finished the document.
			String[] ppp = { sNameOfPdf };
			if (reportOk) {
				Fun.run(ppp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the form into sNameOfPdf. Any failure is printed and caught here, which leaves
	 * reportOk false.
	 */
	private void Report0(String args[], String sNameOfPdf) {

		try {
			// Sets the same argument fields again from args, so that these fields match args even
			// when this method is called on its own.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			Document document = new Document(PageSize.A4);

			// The FileOutputStream truncates the empty temp file made in the constructor.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.open();
			document.addAuthor("Example Software Ltd.");
			document.addCreator("PDV-obrazac");
			document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));

			// Uses the font file from the fontpath option with the CP1250 encoding, and embeds it
			// so the text renders without that font installed.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			// Blank form used as the page background
			String sNameOfPdf1 = "/hr/obradex/mpvp/pd31p01/Obrazac_PDV_2013.pdf";
			PdfReader reader = new PdfReader(sNameOfPdf1);
			int n = reader.getNumberOfPages();
			int i = 0, p = 0;
			// Writing under the page content keeps the imported form behind the text drawn later
			// on the same canvas.
			PdfContentByte cb = writer.getDirectContentUnder();
			while (i < n) {
				i++;
				p++;
				document.setPageSize(reader.getPageSizeWithRotation(i));
				PdfImportedPage page = writer.getImportedPage(reader, i);
				int rotation = reader.getPageRotation(i);
				// For rotated pages, the matrix (0,-1,1,0,0,height) turns the imported page back
				// upright. Other pages are placed with the identity matrix at the origin.
				if (rotation == 90 || rotation == 270) {
					cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight());
				} else {
					cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
				}
			}

			// The grouping size is three and there are always two decimals. Separators follow the
			// default locale, so with English symbols 1234567.891 prints as 1,234,567.89.
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			try {
				// Rebuilds each date as year-month-day strings, which are bound as text to datumod
				// and datumdo.
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

				String sql = "select * from tpdvsta " + "  where poduzece  = ?" + "   and datumod   = ?"
						+ "   and datumdo   = ?" + "   and redbr     =  ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, novi_datum);
				stmt_read.setString(3, novi_datum1);
				stmt_read.setInt(4, w_redbr);
				ResultSet rs = stmt_read.executeQuery();
				// Only the first matching row is drawn. With no row the page holds only the
				// background, but the document is still closed and reportOk is still set.
				if (rs.next()) {
					// Passes the company code as the partner code, so the company's own partner
					// record supplies the name, street, place code and OIB used in the header.
					citaj_partnera(w_poduzece);
					citaj_tpdvgla();

					cb.beginText();

					cb.setFontAndSize(wtimes, 10);

					// Text coordinates are in PDF points measured from the bottom-left corner of
					// the page.
					cb.setTextMatrix(70, 780);
					cb.showText(w_nazpart1);
					cb.setTextMatrix(70, 770);
					cb.showText(w_nazpart2);
					cb.setTextMatrix(70, 760);
					cb.showText(w_ulpart);
					cb.setTextMatrix(70, 750);
					// Guards only w_opcina against null; a null w_nazmje is concatenated as the
					// text "null".
					cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje);

					cb.setFontAndSize(wtimes, 12);

					cb.setTextMatrix(320, 770);
					cb.showText("STAVKE POREZNE PRIJAVE");
					cb.setTextMatrix(100, 705);
					cb.showText(w_nackla);
					cb.setTextMatrix(210, 705);
					cb.showText(w_pdv);

					// Period start: day and month digits
					cb.setTextMatrix(333, 705);
					// Each digit goes into its own form box about ten points to the right of the
					// last. The code therefore needs two-character day and month parts and a year
					// of at least four characters; a shorter part throws, is caught below, and
					// leaves reportOk false.
					cb.showText(dday.substring(0, 1));
					cb.setTextMatrix(343, 705);
					cb.showText(dday.substring(1));
					cb.setTextMatrix(355, 705);
					cb.showText(dmonth.substring(0, 1));
					cb.setTextMatrix(365, 705);
					cb.showText(dmonth.substring(1));
					// Period end: day and month digits
					cb.setTextMatrix(416, 705);
					cb.showText(dday1.substring(0, 1));
					cb.setTextMatrix(426, 705);
					cb.showText(dday1.substring(1));
					cb.setTextMatrix(437, 705);
					cb.showText(dmonth1.substring(0, 1));
					cb.setTextMatrix(447, 705);
					cb.showText(dmonth1.substring(1));
					// Year digits
					cb.setTextMatrix(506, 705);
					cb.showText(dyear.substring(0, 1));
					cb.setTextMatrix(516, 705);
					cb.showText(dyear.substring(1, 2));
					cb.setTextMatrix(526, 705);
					cb.showText(dyear.substring(2, 3));
					cb.setTextMatrix(536, 705);
					cb.showText(dyear.substring(3));

					// Amounts are right-aligned so their last digit ends at x 327 for the left
					// column or x 490 for the right column, and each form row sits lower on the
					// page. getDouble returns 0 for SQL NULL, so an empty column prints 0.00.
					double w_iznos = rs.getDouble("p0");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 663, 0);
					w_iznos = rs.getDouble("p1");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 639, 0);

					w_iznos = rs.getDouble("p11");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 617, 0);
					w_iznos = rs.getDouble("p12");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 600, 0);
					w_iznos = rs.getDouble("p121");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 585, 0);
					w_iznos = rs.getDouble("p122");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 571, 0);
					w_iznos = rs.getDouble("p123");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 556, 0);
					w_iznos = rs.getDouble("p124");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 542, 0);
					w_iznos = rs.getDouble("p13");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 526, 0);

					w_iznos = rs.getDouble("p21");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 510, 0);
					w_iznos = rs.getDouble("p22");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 510, 0);
					w_iznos = rs.getDouble("p211");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 492, 0);
					w_iznos = rs.getDouble("p212");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 492, 0);

					w_iznos = rs.getDouble("p221");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 471, 0);
					w_iznos = rs.getDouble("p222");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 471, 0);
					w_iznos = rs.getDouble("p221_23");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 452, 0);
					w_iznos = rs.getDouble("p222_23");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 452, 0);

					w_iznos = rs.getDouble("p231");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 430, 0);
					w_iznos = rs.getDouble("p232");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 430, 0);

					w_iznos = rs.getDouble("p31");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 405, 0);
					w_iznos = rs.getDouble("p32");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 405, 0);
					w_iznos = rs.getDouble("p311");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 384, 0);
					w_iznos = rs.getDouble("p312");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 384, 0);
					w_iznos = rs.getDouble("p321");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 367, 0);
					w_iznos = rs.getDouble("p322");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 367, 0);
					w_iznos = rs.getDouble("p321_23");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 351, 0);
					w_iznos = rs.getDouble("p322_23");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 351, 0);
					
					w_iznos = rs.getDouble("p331");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 336, 0);
					w_iznos = rs.getDouble("p332");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 336, 0);
					w_iznos = rs.getDouble("p341");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 317, 0);
					w_iznos = rs.getDouble("p342");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 317, 0);

					w_iznos = rs.getDouble("p351");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 295, 0);
					w_iznos = rs.getDouble("p352");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 295, 0);
					w_iznos = rs.getDouble("p351_23");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 273, 0);
					w_iznos = rs.getDouble("p352_23");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 273, 0);

					w_iznos = rs.getDouble("p362");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 252, 0);
					w_iznos = rs.getDouble("p4");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 232, 0);
					w_iznos = rs.getDouble("p5");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 212, 0);
					w_iznos = rs.getDouble("p6");
					cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 195, 0);

					cb.endText();
				}
				rs.close();
				stmt_read.close();
				// Closing the document writes the PDF to disk, and only then is the report marked
				// complete.
				document.close();
				reportOk = true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the partner by the trimmed code and the current company, then looks up the place name
	 * by the partner's sifmje. A missing partner fills the fields with placeholder text and place
	 * code "0". Every failure is only printed, and the method returns true in every case.
	 */
	private boolean citaj_partnera(String args) {
		try {
			String sql = " select * from tpartner " + " where sifpart  = ?" + "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args.trim());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs, "nazpart1"), 1, 35);
				w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs, "nazpart2"), 1, 35);
				w_ulpart = RFormat.RFormat(Fun.myGetString(rs, "ulpart"), 1, 35);
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("oib");
			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_pdv = "Nema broja";

			}
			rs.close();
			stmt_read.close();

			sql = "select *" + "          from tmjesto" + "     where sifmje  = ?" + " order by 1";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Cuts the place name to 35 characters. A shorter name makes substring throw,
					// so the catch keeps the whole name; for example, a 20-character name is used
					// unchanged.
					w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString(2);
				}

			} else {
				w_nazmje = "Mjesto ne postoji !";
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
	 * Takes the first tchk row for the company and program 'Pd21p01' in the order of its first
	 * three columns. When the fifth column parses to 1, the colour image path is chosen; a
	 * non-numeric or null value throws, is printed, and leaves logo_pdv unchanged.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk " + "where  poduzece     = ?" + " and program  = 'Pd21p01' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				if (Integer.parseInt(rs.getString(5)) == 1) {
					logo_pdv = "resources/PDV_boja.jpg";
				}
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
	 * Takes the first tpdvgla row for the company and trims porupr and then nackla. A null porupr
	 * throws before nackla is read, so the earlier w_nackla value stays.
	 */
	private boolean citaj_tpdvgla() {
		try {
			String sql = "select * from tpdvgla " + "where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_porupr = rs.getString("porupr").trim();
				w_nackla = rs.getString("nackla").trim();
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
	 * All of the work runs inside the constructor, and the arguments are passed to it unchanged.
	 */
	public static void main(String[] args) {
		try {
			Pd31p03_23 tf = new Pd31p03_23(args);
			try {
				tf.wait(100);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
