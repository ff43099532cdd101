/*
 * Builds a PDF interest statement from the tobrkam rows of one company, year and unit, grouped by
 * partner and by invoice, then passes the file path to Fun.run. The constructor does the setup in
 * order: it loads settings through IniXml, takes eleven positional arguments, creates a uniquely
 * named PDF file, connects over JDBC, reads logo settings from tlogo, and then calls Report0.
 * Report0 runs a control-break loop over the query result. A change of invoice calls Suma_racun,
 * and a change of partner calls Suma_partner, then CitajPartnera, then PageHead. These methods
 * share instance fields, such as the current partner and invoice keys, the partner text block, the
 * header and footer texts, the connection, the document and the writer. PageHead must run after
 * CitajPartnera so that the header shows the partner just read. Every value that arrives as a
 * string argument is bound to SQL through bindLiteral.
 */
package hr.obradex.sk.sk08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

public class Sk08p04_30 {

	/**
	 * Created in the constructor and used by every drawing method. The writer's fitsPage check
	 * decides where page breaks go.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Settings read from IniXml, each falling back to "N/A" when the key is absent. The logo
	 * fields below may be replaced afterwards by the tlogo row.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";

	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";

	/**
	 * Filled from args in the constructor. w_poduzece stays a string here, while the constructor
	 * and Report0 use a local int of the same name that shadows this field.
	 */
	String w_poduzece = "0";
	String p_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Parsed from logoOfset after citaj_logo has run. PageHead uses it to place the partner block.
	 */
	float F_logoOfset;

	/**
	 * Extra space passed to every fitsPage call, so a table goes on the current page only if it
	 * fits with this margin left over.
	 */
	float daska_Ofset = 50;

	Connection con;

	/**
	 * Prefix for the temporary PDF name. File.createTempFile needs a prefix of at least three
	 * characters.
	 */
	String naziv_liste = "Zatezne_kamate_";
	String w_adresa = "";
	String w_prizag = "";
	String w_kraj = "";
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	String nazmje = "";
	String w_txtpart = "";
	String w_datum = "";
	String w_broobr = "";
	String w_kontos = "";
	String w_partners = "";
	/**
	 * Keys of the invoice and partner currently being printed. A partner key of 0 tells Report0
	 * that no row has been handled yet.
	 */
	int w_racun = 0;
	int w_sifpart = 0;
	String w_oib = "";

	String w_naslov = "OBRAČUN KAMATA";

	int w_brdana = 0;
	double w_stopa = 0;

	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Pattern for the print date in PageHead, so the date comes out as day/month/year.
	 */
	String dateFormat = "dd/MM/yyyy";

	Vector results = new Vector();
	Vector red = null;
	double w_kkof;
	int w_dana;

	/**
	 * Expects args with at least eleven elements. In order they are company, level, warehouse,
	 * unit, year, status, operator, date, a broobr filter, a comma-separated partner list and a
	 * comma-separated konto list.
	 */
	public Sk08p04_30(String[] args) {

		try {

			// A failure here is only printed, and the option reads below still run.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		w_brdana = Integer.parseInt("10");
		w_stopa = Double.parseDouble("3.24");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback file name, used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// These reads sit outside any try, so an array with fewer than eleven elements throws out
		// of the constructor before any connection is opened.
		w_poduzece = args[0];
		p_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datum = args[7];
		w_broobr = args[8];
		w_partners = args[9];
		w_kontos = args[10];

		// createTempFile adds a generated part between the prefix and ".pdf", so runs at the same
		// time never share a file. If the directory does not exist, the fallback name above is
		// kept.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This connection must exist before citaj_logo, which queries through con.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Overwrites the logo fields with the first tlogo row for this company and unit, if there
		// is one.
		citaj_logo();
		// Parsed after citaj_logo so a tlogo value takes precedence. If neither source sets it,
		// "N/A" cannot be parsed and the offset stays 0.
		try {
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Opens a new connection and closes the earlier one, so the report runs on a single open
		// connection.
		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			Connection oldCon = con;
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			if (oldCon != null) {
				oldCon.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// A non-numeric first argument throws here, and the catch at the end skips the whole
			// PDF.
			int w_poduzece = Integer.parseInt(args[0]);
			// A4 page with 26 points of margin left and right, and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Attached before document.open so the page events also apply to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Company");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa obracuna kamata "));

			document.open();
			Report0(w_poduzece);

			Image jpeg = null;

			// Chooses the footer image by whether Fun.GetCheck returns "USLUGA" for this company.
			// The image is scaled to fit 500 by 75 points and drawn at a fixed position near the
			// bottom-left of the current, final page.
			if (Fun.GetCheck(con, w_poduzece + "", "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) {
				jpeg = Image.getInstance("resources/potpisi_dno.jpg");
			} else {
				jpeg = Image.getInstance("resources/potpisi_dno_op.jpg");
			}

			jpeg.scaleToFit(500f, 75f);
			jpeg.setAbsolutePosition(48.7f, 22f);

			document.add(jpeg);

			// Closed before the connection and before Fun.run, so the file is complete when its
			// path is handed on.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the whole report body. It reads ttext rows 1 to 3 of program "Kamate" as the address,
	 * pre-header and closing texts, and builds optional filters from the arguments. For each
	 * tobrkam row it adds one eight-column table row and adds iznosk to the invoice and partner
	 * sums.
	 */
	private void Report0(int w_poduzece) {
		try {

			BaseFont timesp = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(timesp, 10, Font.NORMAL);
			Font cour10b = new Font(timesp, 12, Font.BOLD);

			// PageHead uses these for every header. Suma_partner reads row 3 again for each
			// partner.
			w_adresa = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 1);
			w_prizag = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 2);
			w_kraj = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 3);

			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			// The formats follow the default locale. In an English locale, f_iznos turns 1234.5
			// into "1,234.50" and f_kkof turns 1.5 into "1.5000".
			DecimalFormat f_dan = new DecimalFormat("###0");
			DecimalFormat f_kkof = new DecimalFormat("#,##0.0000");
			DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
			DecimalFormat f_stopa = new DecimalFormat("#,##0.00");

			String sql = "";
			String where = "";
			// Holds filter values in the same order as the placeholders appended to where, because
			// binding starts at parameter 4 and follows this order.
			Vector<String> whereParams = new Vector<String>();
			// A blank argument leaves out that condition entirely.
			if (w_broobr.trim().compareTo("") != 0) {
				where = " and broobr = ?";
				whereParams.add(w_broobr.trim());
			}
			// For example, a partner list "12, 15" adds " and sifpart in (?, ?) " and the values
			// "12" and "15".
			if (w_partners.trim().compareTo("") != 0) {
				where += " and sifpart in (" + listPlaceholders(w_partners, whereParams) + ") ";
			}
			if (w_kontos.trim().compareTo("") != 0) {
				where += " and konto in (" + listPlaceholders(w_kontos, whereParams) + ") ";
			}
			/* Select podatke kamata */
			double w_suma_racun = 0;
			double w_suma_partner = 0;
			try {
				// The ORDER BY keeps all rows of one partner together, which the partner break in
				// the loop depends on.
				sql = " select            poduzece    ,   godina      ,   oj          ,   konto       ,   "
						+ "  sifkam      ,   sifpart     ,   tipkam      ,   faktura     ,   iznos       ,   "
						+ "  iznosk      ,   stopa       ,   komforni    ,   datumod     ,   datumdo     ,   "
						+ "  datkam      ,   indikator   ,   broobr	   ,   brojdana	     from tobrkam "
						+ "  where poduzece = ?   and godina   = ?"
						+ "   and oj       = ?" + where + " order by poduzece,godina,oj,sifpart,konto,broobr,faktura,datumod,datumdo " + "";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Parameter 1 takes the numeric company. Year and unit go through bindLiteral, and
				// filter values follow from parameter 4.
				stmt_read.setInt(1, w_poduzece);
				bindLiteral(stmt_read, 2, w_godina);
				bindLiteral(stmt_read, 3, w_trgovina);
				for (int i = 0; i < whereParams.size(); i++) {
					bindLiteral(stmt_read, 4 + i, whereParams.get(i));
				}
				ResultSet rs = stmt_read.executeQuery();
				// Reset so that the first row is recognised through w_sifpart == 0.
				w_racun = 0;
				w_sifpart = 0;
				w_suma_racun = 0;
				w_suma_partner = 0;
				while (rs.next()) {
					// First row: it sets both keys, loads the partner, and prints the first
					// header. CitajPartnera then replaces w_oib when it finds the partner.
					if (w_sifpart == 0) {
						w_racun = Integer.parseInt(rs.getString("faktura"));
						w_sifpart = Integer.parseInt(rs.getString("sifpart"));
						w_oib = Fun.myGetString(rs, "oib");
						CitajPartnera();
						PageHead(w_sifpart);
					}
					// Runs before the partner check, so the last invoice subtotal comes before the
					// partner total. With rows (p1,f7), (p1,f7), (p1,f9), (p2,f3): row 3 prints
					// the subtotal of invoice 7, and row 4 prints the subtotal of invoice 9, then
					// the partner total and a new header.
					if (Integer.parseInt(rs.getString("faktura")) != w_racun || Integer.parseInt(rs.getString("sifpart")) != w_sifpart) {
						Suma_racun(w_suma_racun, w_racun);
						w_suma_racun = 0;
						w_racun = Integer.parseInt(rs.getString("faktura"));
					}
					// The sums are reset after the partner total, so the new partner starts from
					// zero.
					if (Integer.parseInt(rs.getString("sifpart")) != w_sifpart) {
						Suma_partner(w_suma_partner);
						w_racun = Integer.parseInt(rs.getString("faktura"));
						w_sifpart = Integer.parseInt(rs.getString("sifpart"));
						w_oib = Fun.myGetString(rs, "oib");
						CitajPartnera();
						PageHead(w_sifpart);
						w_suma_racun = 0;
						w_suma_partner = 0;
					}
					try {
						// Each record becomes its own one-row table, so the page-fit check is made
						// row by row.
						datatable = getTable();

						try {
							// Each column falls back to a blank or marker text if its value cannot
							// be read or formatted, so one bad column does not drop the row.
							cell1 = new Cell(new Phrase(rs.getString("faktura"), cour10b));
						} catch (Exception sqle) {
							cell1 = new Cell(new Phrase(" ", cour10b));
						}

						cell1.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell1);

						try {
							// datum dolazi kao yyyy-MM-dd ...
							String ddd = rs.getString("datumod");
							String dyear = ddd.substring(0, 4);
							String dmonth = ddd.substring(5, 7);
							String dday = ddd.substring(8, 10);
							cell2 = new Cell(new Phrase(dday + "." + dmonth + "." + dyear, cour10b));
						} catch (Exception sqle) {
							cell2 = new Cell(new Phrase(" ", cour10b));
						}

						cell2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell2);

						try {
							String ddd = rs.getString("datumdo");
							String dyear = ddd.substring(0, 4);
							String dmonth = ddd.substring(5, 7);
							String dday = ddd.substring(8, 10);
							cell2 = new Cell(new Phrase(dday + "." + dmonth + "." + dyear, cour10b));
						} catch (Exception sqle) {
							cell2 = new Cell(new Phrase(" ", cour10b));
						}

						cell2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell2);

						try {
							cell3 = new Cell(new Phrase(f_iznos.format(rs.getDouble("iznos")), cour10b));
						} catch (Exception sqle) {
							cell3 = new Cell(new Phrase(" ", cour10b));
						}

						cell3.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell3);

						try {
							cell4 = new Cell(new Phrase(f_dan.format(rs.getInt("brojdana")), cour10b));
						} catch (Exception sqle) {
							cell4 = new Cell(new Phrase("??", cour10b));
						}

						cell4.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell4);

						try {
							cell3 = new Cell(new Phrase(f_stopa.format(rs.getDouble("stopa")), cour10b));
						} catch (Exception sqle) {
							cell3 = new Cell(new Phrase("-????-", cour10b));
						}

						cell3.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell3);

						try {
							cell3 = new Cell(new Phrase(f_kkof.format(rs.getDouble("komforni")), cour10b));
						} catch (Exception sqle) {
							cell3 = new Cell(new Phrase("-????-", cour10b));
						}

						cell3.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell3);

						try {
							cell3 = new Cell(new Phrase(f_iznos.format(rs.getDouble("iznosk")), cour10b));
						} catch (Exception sqle) {
							cell3 = new Cell(new Phrase("-????-", cour10b));
						}

						cell3.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
						datatable.addCell(cell3);
						// When the row does not fit, a new page and the full header are printed
						// before the row.
						if (!writer.fitsPage(datatable, daska_Ofset)) {
							document.newPage();
							PageHead(w_sifpart);
						}
						document.add(datatable);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The sums are added outside the drawing try. An error here leaves the loop,
					// and the final totals are skipped.
					w_suma_racun = w_suma_racun + rs.getDouble("iznosk");
					w_suma_partner = w_suma_partner + rs.getDouble("iznosk");
				}
				// Prints the totals still open after the last row. It also runs when no row was
				// returned, printing zero totals without any header.
				Suma_racun(w_suma_racun, w_racun);
				Suma_partner(w_suma_partner);
				stmt_read.close();
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits a comma-separated list, adds each trimmed item to params, and returns as many
	 * comma-joined placeholders. For example, "3,7,9" gives "?, ?, ?". An empty item, as in
	 * "3,,9", becomes "" and later fails in bindLiteral.
	 */
	private static String listPlaceholders(String list, Vector<String> params) {
		StringBuilder sb = new StringBuilder();
		String[] items = list.trim().split(",");
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("?");
			params.add(items[i].trim());
		}
		return sb.toString();
	}

	/**
	 * Binds a string argument by its shape. "'A''B'" is bound as the string A'B, "42" as a long,
	 * and "3.5" as a BigDecimal.
	 */
	private static void bindLiteral(PreparedStatement st, int idx, String value) throws SQLException {
		String v = value.trim();
		// Needs two characters at least, so a single quote on its own is not read as a quoted
		// empty string.
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			st.setString(idx, v.substring(1, v.length() - 1).replace("''", "'"));
			return;
		}
		try {
			st.setLong(idx, Long.parseLong(v));
		} catch (NumberFormatException e) {
			// Unquoted text that is not a number makes BigDecimal throw NumberFormatException,
			// which is not an SQLException and goes up to the caller's catch. A null value fails
			// earlier, at trim.
			st.setBigDecimal(idx, new BigDecimal(v));
		}
	}

	/**
	 * Prints one subtotal row: the label spans seven columns and the amount fills the eighth, both
	 * with a top border.
	 */
	private void Suma_racun(double w_suma_racun, int w_racun) {
		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
		try {
			BaseFont timesp = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(timesp, 10, Font.NORMAL);
			Font cour10b = new Font(timesp, 12, Font.BOLD);

			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			int w_ofset = 0;
			datatable = getTable();
			// An offset of 0 replaces getTable's -6, leaving more space above the subtotal than
			// between detail rows.
			datatable.setOffset(w_ofset);
			cell1 = new Cell(new Phrase("Ukupno za račun " + w_racun, cour10b));
			cell1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell1.setBorder(Rectangle.TOP);
			cell1.setColspan(7);
			cell1.setLeading(15.0f);
			datatable.addCell(cell1);

			try {
				cell3 = new Cell(new Phrase(f_iznos.format(w_suma_racun), cour10b));
			} catch (Exception sqle) {
				cell3 = new Cell(new Phrase(" ", cour10b));
			}

			cell3.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell3.setBorder(Rectangle.TOP);
			cell3.setLeading(15.0f);
			datatable.addCell(cell3);
			if (!writer.fitsPage(datatable, daska_Ofset)) {
				document.newPage();
				PageHead(w_sifpart);
			}
			document.add(datatable);
			datatable = getTable();
			datatable.setOffset(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes one partner's section. It prints a separator row, the partner total, the closing text
	 * with the partner code, the operator's signature image if one is set, the stamp image and the
	 * footer image.
	 */
	private void Suma_partner(double w_suma_partner) {
		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
		try {
			BaseFont timesp = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(timesp, 10, Font.NORMAL);
			Font cour10b = new Font(timesp, 12, Font.BOLD);

			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			datatable = getTable();
			datatable.setOffset(0);
			// This empty row spans all eight columns, and its top border draws a line across the
			// whole table.
			cell1 = new Cell(new Phrase(" ", cour10b));
			cell1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell1.setBorder(Rectangle.TOP);
			cell1.setColspan(8);
			cell1.setLeading(20.0f);
			datatable.addCell(cell1);
			int w_ofset = 0;
			if (!writer.fitsPage(datatable, daska_Ofset)) {
				document.newPage();
				PageHead(w_sifpart);
				w_ofset = 0;
			}

			document.add(datatable);
			datatable = getTable();
			datatable.setOffset(w_ofset);
			cell1 = new Cell(new Phrase("U K U P N O ", cour10b));
			cell1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell1.setColspan(7);
			cell1.setLeading(20.0f);
			datatable.addCell(cell1);
			try {
				cell3 = new Cell(new Phrase(f_iznos.format(w_suma_partner), cour10b));
			} catch (Exception sqle) {
				cell3 = new Cell(new Phrase(" ", cour10b));
			}

			cell3.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			datatable.addCell(cell3);
			if (!writer.fitsPage(datatable, daska_Ofset)) {
				document.newPage();
				PageHead(w_sifpart);
				w_ofset = 0;
			}
			document.add(datatable);
			datatable = getTable();
			datatable.setOffset(w_ofset);

			// Inserts the partner code after "pozivom na broj". For partner 15 the text then reads
			// "pozivom na broj 15". replaceAll takes the search text as a regular expression,
			// which matches it literally here.
			w_kraj = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 3);
			w_kraj = w_kraj.replaceAll("pozivom na broj", "pozivom na broj " + w_sifpart);
			cell1 = new Cell(new Phrase(w_kraj, cour10));
			cell1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell1.setColspan(8);
			cell1.setRowspan(2);
			datatable.addCell(cell1);
			cell1 = new Cell(new Phrase("", cour10));
			cell1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell1.setColspan(4);
			datatable.addCell(cell1);

			// Looks up the signature file of the operator passed as argument 7.
			String sql = "select  ime, filepotpis, filepotpis_hefica " + "  from  tauthor " + "  where  kor_ime = ?";
			PreparedStatement st = con.prepareStatement(sql);
			st.setString(1, w_operater);
			ResultSet rs = st.executeQuery();
			rs.next();
			// A blank file name adds no signature cell.
			String operater_hefica = Fun.myGetString(rs, "filepotpis_hefica").trim();
			rs.close();
			st.close();

			Image jpeg = null;
			if (operater_hefica.compareTo("") != 0) {
				jpeg = Image.getInstance("resources/" + operater_hefica);

				jpeg.scaleAbsoluteWidth(115f);
				jpeg.scaleAbsoluteHeight(40f);

				cell1 = new Cell(jpeg);
				cell1.setBorder(Rectangle.NO_BORDER);
				cell1.setColspan(2);
				cell1.setLeading(-125.0f);

				cell1.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				datatable.addCell(cell1);

			}

			cell1 = new Cell(new Phrase("", cour10));
			cell1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell1.setColspan(2);
			datatable.addCell(cell1);

			cell1 = new Cell(new Phrase("", cour10));
			cell1.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell1.setColspan(2);
			datatable.addCell(cell1);

			if (Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) {
				jpeg = Image.getInstance("resources/potpis_pecat.jpg");
			} else {
				jpeg = Image.getInstance("resources/potpis_pecat_op.jpg");
			}

			jpeg.scaleAbsoluteWidth(115f);
			jpeg.scaleAbsoluteHeight(40f);

			cell1 = new Cell(jpeg);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell1.setColspan(2);
			cell1.setLeading(-155.0f);
			cell1.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			datatable.addCell(cell1);

			// This image is drawn at a fixed position on the current page, so each partner's last
			// page gets it.
			if (Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) {
				jpeg = Image.getInstance("resources/potpisi_dno.jpg");
			} else {
				jpeg = Image.getInstance("resources/potpisi_dno_op.jpg");
			}

			jpeg.scaleToFit(500f, 75f);
			jpeg.setAbsolutePosition(48.7f, 22f);

			document.add(jpeg);

			// The closing table is checked for fit and added last, after the absolute images.
			if (!writer.fitsPage(datatable, daska_Ofset)) {
				document.newPage();
				PageHead(w_sifpart);
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the eight-column layout used by the detail rows and most header parts. The relative
	 * widths add up to 127, so the first column takes 10/127, about 7.9 percent of the full width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = null;
		datatable = new Table(8);
		// A negative offset pulls each table 6 points up, so consecutive one-row tables sit close
		// together. Callers that need more space set their own offset.
		datatable.setOffset(-6.0f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidthsF = new float[] { 10, 13, 13, 12, 12, 17, 17, 13 };
		datatable.setWidths(headerwidthsF);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Borders are off by default, and cells that need lines set their own border.
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Two-column layout with a narrow first column, used for the address block in PageHead.
	 */
	private Table getTableV() throws BadElementException, DocumentException {
		Table datatable = null;
		datatable = new Table(2);
		datatable.setOffset(-6.0f);
		datatable.setPadding(0);
		datatable.setSpacing(1.5f);
		float[] headerwidthsF = new float[] { 3, 92 };
		datatable.setWidths(headerwidthsF);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Starts a new page and draws the full header for a partner. It draws the logo at a fixed
	 * position, the optional address block, the partner's text block, the title with partner code
	 * and OIB, the pre-header text with the print date, and a two-row column header.
	 */
	private void PageHead(long sifpart) {
		try {
			BaseFont timesp = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(timesp, 8, Font.BOLD);
			Font times10b = new Font(timesp, 10, Font.BOLD);
			Font times12b = new Font(timesp, 12, Font.BOLD);

			float hdlead = 10.0f;
			Table tablenaslov = null;
			Cell cell = null;
			PdfContentByte cb = writer.getDirectContent();
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			// The defaults stay for any value not yet parsed. Parsing stops at the first failure,
			// so logoX "120" with logoY "N/A" gives 120, 50, 400 and 790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The page break happens here, so every call to PageHead starts on a fresh page.
			document.newPage();
			Image jpeg = null;
			// If the logo file cannot be loaded, the exception skips the whole header, including
			// the column titles.
			jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix draws the image at its scaled size with its lower-left corner at x and y,
			// in points from the page's bottom-left. Content drawn this way takes no space in the
			// page flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			float wi_fontsize = 10;
			BaseFont timespb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font timesp2 = new Font(timespb, wi_fontsize + 2, Font.BOLD);
			// The address block is printed only when ttext row 1 is not blank.
			if (w_adresa.trim().compareTo("") != 0) {
				tablenaslov = getTableV();
				tablenaslov.setOffset(45.0f);
				cell = new Cell(new Phrase("", timesp2));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
				cell = new Cell(new Phrase(w_adresa, timesp2));
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
				document.add(tablenaslov);

				tablenaslov = getTableV();
				tablenaslov.setOffset(65.0f);
				cell = new Cell(new Phrase("", timesp2));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);
				document.add(tablenaslov);
			}

			// For example, a tlogo offset of 240 gives 50 points before the partner block. An
			// offset of 0 gives -190, which the max raises to the distance back to the page top.
			tablenaslov = getTable();
			// The partner block is moved by the configured logo offset minus 190 points, so a
			// taller logo can push it down through tlogo; no higher than the page's top.
			tablenaslov.setOffset(Math.max(F_logoOfset - 190.0f, writer.getVerticalPosition(false) - document.top()));
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			tablenaslov.setOffset(40.0f);
			cell = new Cell(new Phrase("", times12b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(hdlead + 5);
			tablenaslov.addCell(cell);
			// A five-column empty cell pushes the partner text into the last three columns, at the
			// right side.
			cell = new Cell(new Phrase(w_txtpart, times12b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(hdlead + 5);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			tablenaslov.setOffset(40.0f);
			Cell cellnaslov = new Cell(new Phrase(w_naslov.trim(), times12b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(("Šifra partnera : " + sifpart + " OIB: " + w_oib).trim(), times10b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(8);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(w_prizag, times8b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			// Prints the current date.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			// The first header row has top borders, and the second, pulled up by -8, has bottom
			// borders, so the two rows read as one band.
			Table zagtable1 = getTable();
			zagtable1.setOffset(-2.0f);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Z a t e z n e   k a m a t e", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cell.setRowspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("I Z N O S", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			zagtable1 = getTable();
			zagtable1.setOffset(-8.0f);

			cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Uplate"), times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dana", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("k.koef", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the tekst of the first matching ttext row, or "" when none matches. The program name
	 * is compared in upper case with outer spaces removed on both sides.
	 */
	public String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException {
		String tekst = "";

		try {
			String sql = "select         tekst  " + "from ttext  " + "where        poduzece = ?   and godina   = ?   and oj       = ?   and trim(' ' from upper(program)) = ?"
					+ "   and redni    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindLiteral(stmt_read, 1, poduzece);
			bindLiteral(stmt_read, 2, godina);
			bindLiteral(stmt_read, 3, oj);
			stmt_read.setString(4, prog.toUpperCase().trim());
			stmt_read.setInt(5, redni);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tekst = Fun.myGetString(rs, "tekst");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Wraps any failure in BMException. In Report0 this ends the whole report body, and in
			// Suma_partner it ends the closing block.
			throw new BMException(sqle.getMessage());
		}
		return tekst;
	}

	/**
	 * Fills the partner name and address for the header of the current w_sifpart. If no row
	 * matches, w_txtpart is empty.
	 */
	private void CitajPartnera() {
		try {

			/* Kupi podatke iz tpartner-a da bi se napravio txtpart(w_txtpart) */
			String strsql = "";
			// The inner join with tmjesto means a partner whose place code has no row there is not
			// found.
			strsql = "select        t2.nazpart1, " + "t2.nazpart2, " + "t2.OIB     , " + "t2.ulpart  , " + "t4.nazmje    " + "from  tpartner t2 , tmjesto t4 " + "where        t2.poduzece = ?   and t2.sifpart  = ?"
					+ "   and t2.sifmje   = t4.sifmje " + "   ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			bindLiteral(stmt, 1, w_poduzece);
			stmt.setInt(2, w_sifpart);
			ResultSet rs = stmt.executeQuery();
			// w_oib is not reset here, so when no row is found it keeps the value set before.
			w_txtpart = "";
			if (rs.next()) {

				nazpart1 = Fun.myGetString(rs, "nazpart1");
				nazpart2 = Fun.myGetString(rs, "nazpart2");
				ulpart = Fun.myGetString(rs, "ulpart");
				nazmje = Fun.myGetString(rs, "nazmje");
				w_oib = Fun.myGetString(rs, "OIB");

				w_txtpart = nazpart1.trim() + "\n" + nazpart2.trim() + "\n" + ulpart.trim() + "\n" + nazmje.trim() + "\n";
				// Removes the blank line left by one empty field. With an empty second name,
				// "A\n\nStreet\nTown\n" becomes "A\nStreet\nTown\n". Two adjacent empty fields
				// still leave one blank line.
				w_txtpart = w_txtpart.replaceAll("\n\n", "\n");
			}

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads logo settings from the first tlogo row for this company and unit. It returns true even
	 * when nothing was found or an error occurred.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    from tlogo "
					+ " where poduzece = ?"
					+ " and   oj       = ?";
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindLiteral(stmt_read, 1, w_poduzece);
			bindLiteral(stmt_read, 2, w_trgovina);
			ResultSet rs = stmt_read.executeQuery();

			// Without a row the IniXml values stay in place. A null column makes trim throw, and
			// fields already assigned keep their new values.
			if (rs.next()) {

				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
