/*
 * Generates an invoice PDF for one issue document. The constructor reads ten command-line
 * arguments and the IniXml settings, opens an A4 document on a temporary file and runs Report0. It
 * then closes the document and the connection and passes the file path to Fun.run. Report0 opens
 * the JDBC connection that every lookup shares through con, loads layout switches and runs the
 * same header-and-lines query twice: one cursor drives the item rows, and the other is read by
 * PageHead, which redraws the page header whenever the next table would not fit. Item amounts are
 * summed into k1_ fields that feed the closing totals, VAT summary, Slovima line and signature
 * blocks. The citaj_ lookups return their results through shared instance fields rather than
 * return values, so the order in which PageHead calls them matters.
 */
package hr.obradex.mpvp.vp03p01;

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
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Vp03p01_4 {
	Document document = null;
	PdfWriter writer;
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
	String potpisfontpath = "";
	/**
	 * Filled by read_chk from the fifth column of the first five tchk rows, in row order; they
	 * stay 0 when fewer rows exist.
	 */
	int tip_racuna_1 = 0, tip_racuna_2 = 0, tip_racuna_3 = 0, tip_racuna_4 = 0,
			tip_racuna_5 = 0;

	/**
	 * Sixth tchk value from read_chk: 1 prints the "PB:" line right after the partner name, 0
	 * prints it after the town line, and any other value prints none.
	 */
	int Pdv_broj_na2 = 0;
	float F_logoOfset;

	Connection con;

	/**
	 * Prefix for the generated PDF file name, used both for the temporary file and for the
	 * fallback path.
	 */
	String naziv_cjenika = "Izd_Rac_";

	/**
	 * Selection keys copied from args[0] to args[9] in the constructor; they are bound as SQL
	 * parameters in Report0 and the lookups.
	 */
	String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",
			w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "",
			w_sifskla = "", w_brojizd = "", w_tipizda = "";

	int w_tipiz = 0;
	/**
	 * Partner fields set by citaj_partnera; each call overwrites them, so they hold whichever
	 * partner was read last.
	 */
	String w_nazpart1 = "", w_nazpart2 = "", w_ulpart = "", w_opcina = "",
			w_zirorac = "", w_pdv = "";
	int w_tipira = 0;
	String w_nazmje = "", w_naztrg = "", w_nazskla = "", w_nazobracpp = "",
			w_nazprom = "";
	/**
	 * Boxed copies of the current item row's values, used for formatting the cells.
	 */
	Double w_kolicina = new Double(0.00), w_vpcije = new Double(0.00),
			w_vpvrije = new Double(0.00), w_rabvrije = new Double(0.00),
			w_porez = new Double(0.00), w_porvrije = new Double(0.00),
			w_zanaplatu = new Double(0.00), w_pet = new Double(0.00);
	/**
	 * Values of the current item row; they are zeroed at the end of each loop pass so nothing
	 * leaks into the next row.
	 */
	double k_kolicina = 0, k_vpcije = 0, k_vpvrije = 0, k_rabvrije = 0,
			k_porez = 0, k_porvrije = 0, k_zanaplatu = 0, k_pet = 0;
	/**
	 * Running totals over the item rows whose ambalaza is R, r or U; they feed every total printed
	 * after the loop.
	 */
	double k1_kolicina = 0, k1_vpcije = 0, k1_vpvrije = 0, k1_rabvrije = 0,
			k1_porez = 0, k1_porvrije = 0, k1_zanaplatu = 0, k1_osnovica0 = 0,
			k1_osnovica22 = 0;

	String w_glava = "";
	/**
	 * From tracgla.daliglava: 0 draws the logo image in PageHead, any other value prints w_glava
	 * as text; it defaults to 1 when tracgla has no row.
	 */
	int w_daliglava = 0;

	String w_prije = "";
	String w_poslije = "";
	String w_zag = "";
	/**
	 * These 0/1 switches come from the traccfg row: daliprije adds w_prije under the header, and
	 * daliposlije adds w_poslije after the totals.
	 */
	int w_daliprije = 0;
	int w_daliposlije = 0;
	int w_dalizag = 0;
	/**
	 * Read from the tcheck entry POMAK in Report0; it falls back to 0 when the entry is missing or
	 * not a number.
	 */
	int pomak_strane = 0;
	String w_naziv_dokumenta = "RA\u010cUN";
	/**
	 * Replaced in PageHead by the partner code and invoice number joined with "-".
	 */
	String w_pozivnabroj = "partner-ra\u010dN";
	/**
	 * wbrojac is the number of tax codes counted by getPorezi and bounds the tax-matching loop in
	 * Report0; ppppp and i are that loop's working values.
	 */
	int wbrojac = 0, ppppp = 0, i = 0;
	double pom_calc = 0;

	/**
	 * args must hold at least ten elements, or indexing throws before any work starts. All of the
	 * report is produced inside this constructor.
	 */
	public Vp03p01_4(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = args[7];
		w_brojizd = args[8];
		w_tipizda = args[9];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting is looked up with "N/A" as the value returned when the key is absent.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback path, used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile puts a generated unique part between the prefix and ".pdf" in
			// pdfDirectory, so repeated runs do not overwrite each other; sNameOfPdf then becomes
			// that file's canonical path.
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
		// Not guarded, so a missing logoOfset ("N/A") throws NumberFormatException here, and the
		// constructor ends before any PDF is written; main reports the error.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/Ra\u010cun"));

			// The document must be open before Report0 adds content, and it is closed before the
			// file is handed on, so the file is complete when Fun.run receives it.
			document.open();

			Report0(args);
			document.close();

			try {
				// con is assigned inside Report0; if the connection was never made, close fails on
				// null and the failure is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Fun.run receives the finished PDF path as its single argument.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the whole invoice body. It connects, reads configuration, queries header and line
	 * rows, prints one table per line, then prints the totals, the VAT breakdown, the payable
	 * amount, the Slovima text, the payment-interest notice, the optional closing text and the
	 * signature row. Any exception that reaches the outer catch is printed and stops the rest of
	 * the report, and the result sets are then not closed.
	 */
	private void Report0(String[] args) {
		String sql = "";
		try {

			try {
				String databaseDriverName = dbDriver;
				// The driver class named in the settings is loaded before DriverManager is asked
				// for a connection; a failure is only printed, leaving con null for the lookups
				// that follow.
				java.lang.Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try {
				// GetCheck returns "" when no row exists, and parseInt("") throws, so the catch
				// sets the offset to 0.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01",
						"POMAK").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			read_chk();

			try {
				// Only the first traccfg row for this company and warehouse is used; with no row,
				// the switches stay 0 and the texts stay empty.
				ResultSet rs = FunRacun.citaj_traccfg(con, Integer
						.parseInt(w_poduzece), Integer.parseInt(w_skladiste));

				if (rs.next()) {
					w_prije = rs.getString("prije").trim();
					w_poslije = rs.getString("poslije").trim();
					w_zag = rs.getString("zag").trim();
					w_daliprije = Integer.parseInt(rs.getString("daliprije")
							.trim());
					w_daliposlije = Integer.parseInt(rs.getString("daliposlije")
							.trim());
					w_dalizag = Integer.parseInt(rs.getString("dalizag").trim());

				}
				rs.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try {
				sql = "select *    from tracgla  where poduzece = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_daliglava = Integer.parseInt(rs.getString("daliglava")
							.trim());

					w_glava = rs.getString("glava");
				} else {
					w_daliglava = 1;
				}

				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font is loaded from fontpath with the Cp1250 encoding and embedded, so Croatian
			// letters such as č and ž render in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.BOLD);
			Font cour10b = new Font(wtimes, 14, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			// Must run after the connection is open, because it also sets wbrojac, which the
			// tax-matching loop uses as its bound.
			Object[][] porezi = getPorezi();

			String w_filter = " ";

			// Issue type "5" selects the document by invoice number (brojfak) and every other type
			// by issue number (brojizd); either way, the value bound is w_brojizd.
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and t1.brojfak = ?";
			} else {
				w_filter = " and t1.brojizd = ?";
			}

			sql = "select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd 	   ,        t1.sifpart    ,"
					+ "        t1.vlapart    ,        t1.sifprom    ,        t1.datfak 	   ,        t1.brojfak    ,        t1.sifskla    ,"
					+ "        t1.statusdo   ,        t1.obracpp    ,        t1.tippart    ,        t1.siftipk    ,        t1.rabgla 	   ,"
					+ "        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	   ,        t1.datobr 	   ,        t1.kamion 	   ,"
					+ "        t1.autom 	   ,        t1.rokdvo 	   ,        t1.nacotp 	   ,        t1.izdat 	   ,        t1.komentar   ,"
					+ "        t1.sifval 	   ,        t1.siftrg 	   ,        t1.bropri 	   ,        t1.broobr 	   ,        t2.brstaiz    ,"
					+ "        t2.sifart 	   ,        t2.kolizl 	   ,        t2.vpmarz 	   ,        t2.vpcije 	   ,        t2.vtroizvo   ,"
					+ "        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3    ,        t2.stopapos   ,        t2.stopafix   ,"
					+ "        t2.sifpor 	   ,        t2.vrabat 	   ,        t2.rabsta     ,        t2.nazart     ,        t2.jm 	       ,"
					+ "        t2.broobr 	   ,        t2.tip 	   ,        t3.ambalaza   ,        t2.pet     "
					+ "      from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 " + " where t1.poduzece    = ?"
					+ " and   t2.poduzece    = ?"
					+ " and   t3.poduzece    = ?"
					+ " and   t1.sifskla     = ?"

					+ " and   t2.sifskla     = ?"

					+ " and   t2.kolizl <> 0  "
					+ " and   t1.godizd      = ?"
					+ " and   t2.godizd      = ?"
					+ " and   t1.brojizd     = t2.brojizd "
					+ " and   t2.sifart      = t3.sifart  " + w_filter
					+ " order by  poduzece,godizd,brojizd,brstaiz ";

			// Order matches the placeholders: company three times, warehouse twice, year twice,
			// then the number for w_filter.
			String[] sqlParams = { w_poduzece.trim(), w_poduzece.trim(),
					w_poduzece.trim(), w_sifskla.trim(), w_sifskla.trim(),
					w_godina, w_godina, w_brojizd.trim() };

			PreparedStatement stmt = con.prepareStatement(sql);
			// A second identical statement gives PageHead its own cursor over the same rows, so
			// reading header fields does not move rs. Each PageHead call advances this cursor by
			// one row.
			PreparedStatement stmt1 = con.prepareStatement(sql);
			for (int p = 0; p < sqlParams.length; p++) {
				stmt.setString(p + 1, sqlParams[p]);
				stmt1.setString(p + 1, sqlParams[p]);
			}

			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = stmt1.executeQuery();

			// The first page header is drawn before any item, consuming the first row of rs1.
			PageHead(args, rs1);

			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			Table datatable = null;

			Cell cell = null;

			int w_broj_stavke = 0;

			while (rs.next()) {
				w_broj_stavke++;

				// Each line is its own one-row seven-column table, so the page-fit check below can
				// move a single line to a new page.
				datatable = getTableZaglavlje1();
				datatable.setOffset(-7);

				try {
					// A null column makes trim() throw, and the catch then prints a placeholder
					// text instead of stopping the report.
					cell = new Cell(new Phrase(w_broj_stavke + "", cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rs.getString("sifart").trim(),
							cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rs.getString("nazart").trim(),
							cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema naziva artikla !!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				try {
					w_kolicina = new Double((rs.getDouble("kolizl")));
					k_kolicina = (rs.getDouble("kolizl"));
					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),
							cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double((0));
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					w_vpcije = new Double((rs.getDouble("vpcije")));
					k_vpcije = (rs.getDouble("vpcije"));
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("nema cijene!", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				double pom = 0;
				// Line amount is quantity times unit price; for example, 3 × 12.50 gives 37.50,
				// which Fun.round(…, 2) leaves unchanged.
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));

				try {
					cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double((0));
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					w_rabvrije = new Double((rs.getDouble("vrabat")));
					k_rabvrije = (rs.getDouble("vrabat"));
				} catch (Exception sqle) {
					w_rabvrije = new Double((0));
					k_rabvrije = 0;
				}
				try {
					w_porez = new Double((rs.getDouble("stopapos")));
					k_porez = (rs.getDouble("stopapos"));
				} catch (Exception sqle) {
					w_porez = new Double((0));
					k_porez = 0;
				}

				try {
					w_porvrije = new Double((rs.getDouble("vporez1")));
					k_porvrije = (rs.getDouble("vporez1"));
				} catch (Exception sqle) {
					w_porvrije = new Double((0));
					k_porvrije = 0;
				}

				// Amount payable for the line is line amount minus discount plus tax; for example,
				// 37.50 − 2.50 + 7.70 gives 42.70.
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
				w_zanaplatu = new Double(k_zanaplatu);

				// When the line does not fit, a new page is started and the header is redrawn
				// before the line is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, rs1);
				}

				document.add(datatable);

				// Only rows whose article ambalaza is R, r or U count toward the totals; other
				// rows are printed but not summed.
				if (rs.getString("ambalaza").trim().compareTo("R") == 0
						|| rs.getString("ambalaza").trim().compareTo("r") == 0
						|| rs.getString("ambalaza").trim().compareTo("U") == 0

				) {
					k1_kolicina = k1_kolicina + k_kolicina;
					k1_vpcije = k1_vpcije + k_vpcije;
					k1_vpvrije = k1_vpvrije + k_vpvrije;
					k1_rabvrije = k1_rabvrije + k_rabvrije;
					k1_porez = k1_porez + k_porez;
					k1_porvrije = k1_porvrije + k_porvrije;
					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;

					// A line with a zero tax rate adds its net amount (amount minus discount) to
					// the 0% base; any other rate adds it to the 22% base. For example, 37.50 −
					// 2.50 adds 35.00.
					if (k_porez == 0)
						k1_osnovica0 = k1_osnovica0 + k_vpvrije - k_rabvrije;
					else
						k1_osnovica22 = k1_osnovica22 + k_vpvrije - k_rabvrije;

					// The 22nd column of the select list, parsed as an integer, is compared with
					// each tax code loaded by getPorezi; every matching row gets this line's
					// values added to its accumulators.
					ppppp = Integer.parseInt(rs.getString(22));

					i = 0;

					while (i < wbrojac) {

						if (((Integer) porezi[i][0]).intValue() == ppppp) {
							pom_calc = ((Double) porezi[i][2]).doubleValue()
									+ k_vpvrije;
							porezi[i][2] = new Double(pom_calc);

							pom_calc = ((Double) porezi[i][3]).doubleValue()
									+ k_porez;
							porezi[i][3] = new Double(pom_calc);

							pom_calc = ((Double) porezi[i][4]).doubleValue()
									+ (k_vpvrije + k_porez);
							porezi[i][4] = new Double(pom_calc);
						}
						i++;
					}
				}

				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;

			} // while next

			// A horizontal rule, drawn by the bottom border of an empty cell, separates the items
			// from the totals.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);

			datatable = getTableZaglavlje1();
			datatable.setOffset(-10);

			// The label spans the first six columns, so the sum lands in the seventh column under
			// the Iznos heading.
			cell = new Cell(new Phrase("Ukupno :", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			// Five-column VAT summary: rate, base, tax, total, and a wide empty filler column that
			// keeps the figures on the left part of the page.
			datatable = getTablePorezi();
			cell = new Cell(new Phrase("PDV", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Porez", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukupno", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// A rate row appears only when its base is non-zero; if both bases are zero, only the
			// heading row is printed.
			if (k1_osnovica0 != 0) {
				cell = new Cell(new Phrase("0%", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				// The 0% row always shows zero tax, and its total equals its base.
				cell = new Cell(new Phrase(f_iznos.format(0), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			if (k1_osnovica22 != 0) {
				cell = new Cell(new Phrase("22%", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Tax comes from the summed vporez1 values and the total is base plus tax; for
				// example, a base of 100.00 and tax of 22.00 show 122.00.
				cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos
						.format(k1_osnovica22 + k1_porvrije), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			datatable = getTableZaglavlje1();
			datatable.setOffset(-20);

			// Payable total in 14-point bold across all seven columns.
			cell = new Cell(new Phrase("Ukupno za platiti:  "
					+ f_iznos.format(k1_zanaplatu), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(7);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			datatable = getTableZaglavlje1();
			datatable.setOffset(0);

			// Fun.Slovima produces the text printed after "Slovima : " from the payable total.
			cell = new Cell(new Phrase("Slovima : " + Fun.Slovima(k1_zanaplatu),
					cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(7);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			datatable = getTableZaglavlje1();
			datatable.setOffset(0);

			cell = new Cell(new Phrase(
					"Po isteku valute zara\u010dunavamo propisane zatezne kamate.",
					cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			// The closing text is added without a page-fit check, unlike the blocks before it.
			if (w_daliposlije == 1) {

				Table prije = getTableNaslov();
				cell = new Cell(new Phrase(w_poslije, cour12b));
				prije.addCell(cell);
				prije.setOffset(-5);
				document.add(prije);
			}

			datatable = getTablePotpisi();
			// The positive offset leaves space above the three-column Fakturirao / empty /
			// Direktor signature row.
			datatable.setOffset(30);

			cell = new Cell(new Phrase("Fakturirao", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Direktor", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, rs1);
			}

			document.add(datatable);

			try {
				// Each close is in its own try, so a failure on one does not skip the others.
				rs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				rs1.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				stmt1.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} // end of Try.
		catch (Exception e) {
			e.printStackTrace();
		}
	} // end of report0 function

	/**
	 * Three equal borderless columns for the signature labels.
	 */
	private Table getTablePotpisi() throws BadElementException,
			DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 33f, 33f, 33f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Borderless five-column layout with four narrow figure columns (11 each) and one 56-wide
	 * filler column.
	 */
	private Table getTablePorezi() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(3);
		datatable.setSpacing(0);
		float headerwidths[] = { 11f, 11f, 11f, 11f, 56f };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Full-width single-column table for free text. Its offset starts at F_logoOfset, and several
	 * callers replace it with their own setOffset afterwards.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns in the ratio 5:30:65: callers leave the first cell empty as an indent, put the
	 * partner text in the second, and leave the third to be auto-filled.
	 */
	private Table getTableNaslov7() throws BadElementException,
			DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 5f, 30f, 65f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns in the ratio 10:5:20. The caller spans the first two with an empty cell, so
	 * the R-1/R-2 label sits in the right-hand column.
	 */
	private Table getTableNaslov2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 10f, 5f, 20f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns in the ratio 60:15:25. An empty first cell pushes each label and value pair
	 * into the right 40% of the width.
	 */
	private Table getTableDatumi() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 60f, 15f, 25f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width cell whose bottom border draws a horizontal rule; the table's own border
	 * width is 0.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Seven columns sized 5, 7, 50, 6, 11, 11 and 11 for Rbr, Šifra, Naziv, JM, Količina, Cijena
	 * and Iznos. The item lines, the totals and the closing text all reuse this layout so their
	 * columns line up.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {

		Table datatable = new Table(7);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 5f, 7f, 50f, 6f, 11f, 11f, 11f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the page header: the logo or header text, then the invoice-type label, the date block,
	 * the partner address block, the title, the optional comment, the optional intro text and the
	 * column headings. It reads the next row of rs1, so each call uses a new row; when no row is
	 * left, a "missing document" title is printed instead.
	 */
	private void PageHead(String[] args, ResultSet rs1) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

			// Defaults for the logo box size and position. The four values are parsed in order, so
			// a failure on one keeps the earlier parsed values and leaves the defaults for the
			// rest.
			float a = 100, b = 50, x = 400, y = 790;

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (w_daliglava == 0) {

				// The logo is scaled to fit inside a by b and drawn at the absolute point (x, y)
				// on the direct content, so it does not take space in the text flow.
				Image jpeg = Image.getInstance(logoFile);

				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
						.scaledHeight(), x, y);

			} else {

				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(-5);
				document.add(glava);
			}

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			try {

				if (rs1.next()) {

					// The issuing company is read first through its own partner record, because
					// the next citaj_partnera call overwrites the shared fields. Its account
					// number is copied into a local before that happens, and w_tipira still holds
					// the company's value when the R-1/R-2 label is chosen.
					citaj_partnera(w_poduzece);
					String w_ziro_racun_izdavatelja = w_zirorac;

					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(25);
					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					// The type label is R-1 for 1 and R-2 for 2; any other value leaves the cell
					// empty.
					if (w_tipira == 1) {

						cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));

					} else if (w_tipira == 2) {
						cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));
					}
					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov);
					document.add(tablenaslov2);

					w_pozivnabroj = (rs1.getString("vlapart").trim()) + "-"
							+ (rs1.getString("brojfak").trim());

					// From here on, the w_nazpart1, w_pdv and related fields hold the customer's
					// record.
					citaj_partnera(rs1.getString("vlapart").trim());
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());
					citaj_obracpp(rs1.getString("obracpp").trim());

					// The date string is split by position, which assumes a yyyy-MM-dd form:
					// characters 0–3 are the year, 5–6 the month and 8 onward the day.
					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8); // get day
					String dmonth = ddd.substring(5, 7); // get month
					String dyear = ddd.substring(0, 4); // get year

					Date datizd = rs1.getDate("datizd");

					ddd = rs1.getString("datizd");
					dday = ddd.substring(8); // get day
					dmonth = ddd.substring(5, 7); // get month
					dyear = ddd.substring(0, 4); // get year

					Calendar calendar = Calendar.getInstance();
					// Calendar months start at 0, so one is subtracted from the parsed month.
					calendar.set(Integer.parseInt(dyear),
							Integer.parseInt(dmonth) - 1, Integer
									.parseInt(dday));

					// rokdvo days are added to the issue date to get the due date; Calendar
					// carries the overflow into the following month or year, so an issue date near
					// a month's end plus 15 days lands in the next month.
					calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString(
							"rokdvo")));
					String datum_dvo = f_datum.format(calendar.getTime());

					Table table_datumi = getTableDatumi();
					Cell cell = null;
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase("Datum", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(Fun.FormatDate(datizd,
							"dd.MM.yyyy"), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase("Rok pla\u0107anja", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(datum_dvo, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase("Poziv na broj", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(w_pozivnabroj, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase("\u017diro ra\u010dun", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					document.add(table_datumi);

					Table tablenaslov7 = getTableNaslov7();
					// The negative offset pulls the partner block up beside the date rows, which
					// occupy only the right-hand columns.
					tablenaslov7.setOffset(-75);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					document.add(tablenaslov7);

					if (Pdv_broj_na2 == 1) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase("PB: "
								+ w_pdv.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					if (w_nazpart2.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_nazpart2.trim(),
								cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					if (w_ulpart.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}

					if (w_opcina.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_opcina.trim() + " "
								+ w_nazmje, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					if (Pdv_broj_na2 == 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase("PB: "
								+ w_pdv.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}

					tablenaslov = getTableNaslov();
					tablenaslov.setOffset(20);

					// The title uses args[8] and the year taken from the issue date.
					String wbrodok = args[8].trim();

					cellnaslov = new Cell(new Phrase("Ra\u010dun br. " + wbrodok
							+ " / " + dyear, cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);

					String w_komentar = rs1.getString("komentar").trim();

					// A null comment makes trim() throw, and the surrounding catch then ends this
					// part of the header after printing the error.
					if (w_komentar.compareTo("") != 0) {
						Table tablekomentar = getTableNaslov();
						tablekomentar.setOffset(0);

						cellnaslov = new Cell(new Phrase(w_komentar, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
						tablekomentar.addCell(cellnaslov);
						document.add(tablekomentar);
					}

				} else {

					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun
							.Convert("Izdatnica broj :")
							+ args[7] + "misteriozno je nestala ???",
							cour_naslov_b));

					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);

				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			if (w_daliprije == 1) {

				Table prije = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_prije, cour12b));
				prije.addCell(cellz);
				prije.setOffset(-5);
				document.add(prije);
			}

			// The rule, the column headings and a second rule are drawn in that order; the
			// negative offset on the second rule sets it tight under the headings.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(20);
			document.add(crta);

			Table zagtable1 = getTableZaglavlje1();
			zagtable1.setOffset(-8);

			cellz = new Cell(new Phrase(Fun.Convert("Rbr"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"),
					cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads one partner of the current company into the shared w_ fields, then looks up the town
	 * name for its place code. It returns true in every case.
	 */
	private boolean citaj_partnera(String sifpart) {

		try {

			String sql = "select * from tpartner  where sifpart = ?"
					+ "   and poduzece= ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				try {
					// Names are cut to their first 35 characters; a shorter value makes substring
					// throw, and the catch keeps the whole value. For example, a 20-character name
					// is kept as is.
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}

				try {
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");
				}

				try {
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					w_ulpart = rs.getString("ulpart");
				}

				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj").trim();
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();

			} else {
				// With no partner row, w_pdv, w_tipira and w_zirorac are not reset and keep the
				// values from the previous call.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
			}

			rs.close();
			stmt_read.close();

			// Place code "0" is used when the partner is missing, so the town name comes from
			// whatever tmjesto row has that code, or the "not found" text.
			sql = "select sifmje, nazmje  from tmjesto     where sifmje  = ?"
					+ " order by 1";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazmje = rs.getString(2).trim();
			} else {
				w_nazmje = "Naziv mjesto ne postoji!";
			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	} // end of citaj partnera

	/**
	 * Reads the shop's partner name into w_naztrg, cut to 35 characters by the same
	 * substring-or-whole rule, and returns true in every case.
	 */
	private boolean citaj_trgovinu() {

		try {
			String sql = "select t1.poduzece,"
					+ "             t1.siftrg  ,"
					+ "             t1.sifpart ,"
					+ "             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // end of citaj_trgovinu

	/**
	 * Reads the third column of the tvrprom row for this company and code into w_nazprom, cut to
	 * 35 characters, and returns true in every case.
	 */
	private boolean citaj_vrprom(String sifprom) {

		try {
			String sql = "select * from tvrprom where      poduzece = ?"
					+ " and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, sifprom);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazprom = rs.getString(3).substring(0, 35);
				} catch (Exception sqle) {
					w_nazprom = rs.getString(3);
				}
			} else {
				w_nazprom = "Vrsta prometa ne postoji!";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // end of citaj_vrprom

	/**
	 * Builds one row per tax code of the company: [0] the code as an Integer, [1] its name cut to
	 * 30 characters, and [2] to [4] Double accumulators that start at 0. It also stores the row
	 * count in wbrojac, which Report0 uses as the loop bound.
	 */
	private Object[][] getPorezi() {
		// wbrojac is still 0 on the first call, so this starting array is empty and is returned as
		// is if the queries fail.
		Object results[][] = new Object[wbrojac][5];

		try {
			String sql = "select sifpor,       nazpor   from tporez             where poduzece = ?"
					+ " order by sifpor  ";

			String sql_count = "select count(*) from tporez where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5];
			int i = 0;
			double a = 0;

			for (i = 0; i < wbrojac; i++) {

				// The count and the row query run separately, so the loop also stops when fewer
				// rows arrive than were counted.
				if (!rs.next()) {
					break;
				}

				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	} // END OF GETPOREZI

	/**
	 * Stores the warehouse name in w_nazskla. It returns true when the row is found and false,
	 * with a placeholder name, when it is not.
	 */
	private boolean citaj_skladiste(String w_sifskla) {
		try {
			String sql = "select sifskla,         nazskla   from tskladis  where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifskla.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazskla = rs.getString("nazskla").trim();
				rs.close();
				stmt_read.close();
				return true;

			}
			w_nazskla = " Skaldiste nestalooooo ";
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}

	}

	/**
	 * Stores the tax-calculation type name in w_nazobracpp, or a placeholder when the code has no
	 * row; it returns true in every case.
	 */
	private boolean citaj_obracpp(String w_obracpp) {

		try {

			String sql = "select sifobrac,         nazobrac   from tobracpp  where poduzece = ?"
					+ "   and sifobrac = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.trim());
			ResultSet rs1 = stmt_read.executeQuery();
			if (rs1.next()) {
				w_nazobracpp = rs1.getString("nazobrac");
			} else
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";

			rs1.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // End of citaj obracpp

	/**
	 * Returns the sifra column of the first tcheck row matching company, program and id, or ""
	 * when there is no such row or the query fails.
	 */
	private String GetCheck(String pod, String prog, String id) {
		String val = "";
		try {

			String sql = " select * from tcheck  where poduzece = ?"
					+ "   and program  = ?"
					+ "   and id  = ?";

			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setString(1, pod.trim());
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
			ResultSet rs1 = stmt_read1.executeQuery();

			if (rs1.next()) {
				val = rs1.getString("sifra");
			}

			rs1.close();
			stmt_read1.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/**
	 * Reads the tchk rows for program 'Vp03p01_6', ordered by the first three columns. The fifth
	 * column of rows one to five goes into tip_racuna_1 to tip_racuna_5, and that of row six into
	 * Pdv_broj_na2, so row order decides which setting each value becomes.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {

				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {

				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {

				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {

				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	}

	public static void main(String args[]) {

		try {
			// Creating the object runs the whole report, because the constructor does all the
			// work.
			Vp03p01_4 m = new Vp03p01_4(args);

			try {
				m.wait();

			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");

		}

	}

}
