/*
 * Runs one billing pass for waste-bin users and writes a one-page PDF summary of it. The
 * constructor reads settings through IniXml and fifteen text arguments, creates a temporary PDF
 * file and opens an iText document, then calls Report0. Report0 opens the JDBC connection and
 * reads the partners' bin counts from TSPREMNIK. In one transaction it inserts invoice lines into
 * tracun, numbered on from the TFBROJ counters, and adds optional interest lines and
 * minimum-amount repricing. It then calls Report1 to add the summary table to the open document
 * and stamps the processed TSPREMNIK rows with the new run number. The many fields act as shared
 * state between these steps, so the methods only work in the order the constructor and Report0
 * call them.
 */
package hr.obradex.fu.fu07p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

/**
 * Each instance is single-use: all the work happens inside the constructor, and every method reads
 * and writes the fields below instead of passing values around.
 */
public class Fu07p16 {

	/**
	 * Created in the constructor and filled by Report1; it is closed only after Report0 returns.
	 */
	Document document = null;// com.lowagie.text.Document;
	/**
	 * Bound to the document before it is opened, so that the page event and Report1's
	 * direct-content logo can draw on the pages.
	 */
	PdfWriter writer;
	// ----------------- Parametri ------------------------------- //
	// -----------parametri koji se pune iz ini datoteke -------- //
	String databaseDirectory = "";
	/**
	 * Starts as the directory plus list name plus ".pdf" and is replaced by the canonical path of
	 * the created temp file; if file creation fails, the first value is kept.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String FUfakturirao = "";
	/**
	 * Parsed from logoOfset in the constructor outside any try, so a missing key (default "N/A")
	 * throws NumberFormatException before the document is created.
	 */
	float F_logoOfset = 0;

	// -----------------------------------------------------------------------//
	// parametri koji se samo inicijaliziraju
	public Connection con;
	// -----------------------------------------------------------------------//
	String naziv_liste = "Automatska_obrada_";
	// ----------------------------------------------------------------------//
	// - PRIMLJENI PARAMETRI -------------------//

	String w_poduzece = "0";
	/**
	 * Arguments 0 to 6 are kept as strings; w_poduzece and w_godina are parsed with
	 * Integer.parseInt each time they are bound to SQL, so non-numeric values fail there.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";
	// - PARAMETRI VEZANI UZ RJ---------------------//
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;
	int wbrodok = 0;
	int wsifpart = 0;

	/**
	 * Litres of regular bins per partner row: the count of each bin size times its volume, for
	 * example s240 = 2 gives 480.
	 */
	double wkanta120 = 0;
	double wkanta240 = 0;
	double wkanta750 = 0;
	double wkanta1100 = 0;
	
	/**
	 * Same litre totals for the sn* bin columns; they feed only the interest line's volume and the
	 * decision to give a partner a document number.
	 */
	double nkanta120 = 0;
	double nkanta240 = 0;
	double nkanta750 = 0;
	double nkanta1100 = 0;

	// - PARAMETRI VEZANI UZ PARTNERA ---------------//
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	// - PARAMETRI VEZANI UZ DOKUMENT ---------------//
	String wdatum = "";
	String wkomentar = "";
	// - PARAMETRI VEZANI UZ STAVKU ------------------//
	String wobjekt = "";
	String wtippart = "";
	double wkolicina = 0;
	double wkolicinan = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wiznos = 0;
	double wukupno = 0;
    double wosnpor0 = 0;
    double wosnpor22 = 0;
    double wporez0 = 0;
    double wporez22 = 0;

	String old_objekt = "";
	String old_tippart = "";
	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	String wbroobr_kam = "";

	/**
	 * After process_sifart, holds only the non-zero article codes; nazart, jm, cijena, cijenaz,
	 * cijenal and porez are parallel arrays with the same index and length lenart.
	 */
	int[] vsifart; // Tsifart vektor
	String[] nazart; // Tsifart vektor
	String[] jm; // Tsifart vektor
	double [] cijena; 	// tipa double
	double [] cijenaz; 	// tipa double
	double [] cijenal; 	// tipa double	
	double [] porez; 	// tipa double
	int lenart;
	int wbroobr;
	 				
	/**
	 * First and last document numbers of this run, printed in the summary; max_racun is updated
	 * only when a partner receives a number.
	 */
	int min_racun;
	int max_racun;

	/**
	 * Minimum-invoice factor from args[11]: zero disables repricing, and otherwise it scales both
	 * the threshold (40 times it) and the amount spread over the lines.
	 */
	int wminrac;
	/**
	 * Earlier interest run numbers from args[12] and args[13], which are joined into wbroobr_kam;
	 * wizvorkam (args[14]) is the oj used when reading interest from tobrkam.
	 */
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;

	/**
	 * Its trimmed text is stored as komentar on every inserted line and appended to the purpose
	 * line of the summary.
	 */
	JTextArea wopis;
	JTextArea wopis2;

	int wbrojobj = 0;
	String stdateFormat = "dd.MM.yyyy";

	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	/**
	 * Six decimals, because the repricing in azuriraj_minimalnu_cijenu_za_racun stores prices as
	 * quotients, and the summary's price column is formatted with this pattern.
	 */
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");

	// -----------------------------------------------------------------------//
	public Fu07p16(String[] args, JTextArea Wopis, JTextArea Wopis2, int[] Vsifart) {
		// ----------------------------------------------------------------------//
		// -----Parametri iz ini datoteke -------------------//
		try {
			// Loads the settings read below through IniXml.opcije; a load failure is only printed,
			// so every get then falls back to its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// fetch the save path
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// connection parameters
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// preuzimanje primljenih parametara
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		wtipcije = args[7];
		wod = args[8];
		wdo = args[9];
		wdvo = args[10];
		wminrac = Integer.parseInt(args[11]);
		wbrojkam = Integer.parseInt(args[12]);
		wbrojkam2 = Integer.parseInt(args[13]);
		wizvorkam = Integer.parseInt(args[14]);
		// Builds the list for the SQL IN clause in citaj_kamate: 12 and 15 give "12,15", 0 and 15
		// give "15", and 12 and 0 give "12". With both at zero, the string stays empty and Report0
		// skips interest entirely.
		if (wbrojkam != 0) {
			this.wbroobr_kam += wbrojkam;
		}
		if (wbrojkam2 != 0) {
			if (wbrojkam != 0) {
				this.wbroobr_kam += "," + wbrojkam2;
			} else {
				this.wbroobr_kam += wbrojkam2;
			}
		}

		wopis = Wopis;
		wopis2 = Wopis2;
		vsifart = Vsifart;
		// ---------------------------------------------------------------------//
		// ------------- otvaranje PdfDocumenta -------------------------------//

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A unique file name in pdfDirectory, prefixed with naziv_liste, so that repeated runs
			// do not overwrite each other's reports.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			// here file need to get the canonical path of temp
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // Da ne baca exceptione

		// ------------------------------------------------------------------//
		// ------ pobliže definicije ------------------------------------------------------//
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Konverzije
		F_logoOfset = Float.parseFloat(logoOfset); // Float

		// -----------------------------------------------------------------------//

		// ---------------------------NOVI PDF DOKUMENT ----------------------//

		try {

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26*1, 26*1, 25*1, 25*1);
			// instancira dokument u metodi
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			// mora biti prije otvaranja dokumenta
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu07p12.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// Must come after setPageEvent and before Report0, because Report1 adds its content to
			// the open document and onOpenDocument prepares the footer font.
			document.open();

			// Report0 does all the database work and writes the summary; a BMException from it,
			// such as the no-data case, goes to the error dialog below, and the document is then
			// not closed.
			Report0();
			// -------------------------------------------------------------------//
			document.close();

			// The connection is closed only here on the success path; Report0 leaves it open for
			// Report1 and the final updates.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ------------------------------------------------------------------//
			// prikazivanje dokumenta na ekranu ------------- --------------------//
			String[] ppp = { sNameOfPdf };
			// Passes the finished file's path to Fun.run.
			Fun.run(ppp);

		} catch (BMException ep) {
			// ako je greška
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			// u slučaju ostalih grešaka
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------------------------//
	// ---------------------------------------------------------------------------------//
	// ---------------------------------------------------------------------------------//

	private void Report0() throws BMException {
		// kreira račune za sve spremnike bez broja obrade i upisuje ih u tracun

		try {

			String sqlstr = "";
			// Loads the configured JDBC driver class by name, then connects with the ini
			// credentials; a failure is only printed here.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} // Da ne baca exceptione

			// Narrows the caller's code array to its non-zero entries before lenart and the price
			// arrays are sized from it.
			vsifart = process_sifart(vsifart);

			// From here until the final commit, all inserts and counter updates form one
			// transaction, apart from the periodic commits every 500 documents inside the loop.
			con.setAutoCommit(false);
			// Selects every partner whose bins are not yet in a run (BROOBR = 0) for OJ 1 of the
			// company, ordered by partner so that document numbers follow partner order.
			sqlstr = " SELECT t1.sifpart "
					+ "  ,          t1.s120     "
					+ "  ,          t1.s240     "
					+ "  ,          t1.s750     "
					+ "  ,          t1.s1100    "
					+ "  ,          t1.sn120    "
					+ "  ,          t1.sn240    "
					+ "  ,          t1.sn750    "
					+ "  ,          t1.sn1100    "
					+ "      FROM TSPREMNIK  t1  "
					+ "   WHERE T1.PODUZECE =  ? "
					+ "    AND T1.OJ       = 1" + "    AND T1.BROOBR   = 0"
					+ "  ORDER BY T1.SIFPART  ";

			// Uses a scrollable result set so that the emptiness check can read the first row and
			// beforeFirst can rewind before the main loop.
			PreparedStatement stmt = con.prepareStatement(sqlstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt.executeQuery();
			// Thrown before any write, so the no-data case needs no rollback; it is rethrown
			// unchanged by the BMException catch below.
			if (!rs.next()) {

				throw new BMException(Fun
						.Convert("Nema podataka za obradu."));
			}
			rs.beforeFirst();

			old_objekt = ""; // inicijalizacija
			old_tippart = ""; // inicijalizacija
			Calendar d_od = Calendar.getInstance();
			Calendar zadnji_u_mjesecu = Calendar.getInstance();
			// wod is cut by position: year from index 6, month at 3 to 5 (made zero-based), day at
			// 0 to 2. The time of day stays at the current time.
			d_od.set(Integer.parseInt(wod.substring(6)),
					Integer.parseInt(wod.substring(3, 5)) - 1,
					Integer.parseInt(wod.substring(0, 2)));
			// Same year and month as wod, but the day is the month's actual maximum, for example
			// 30 for a thirty-day month. This becomes the service date (datusl) on every line.
			zadnji_u_mjesecu.set(Integer.parseInt(wod.substring(6)),
					Integer.parseInt(wod.substring(3, 5)) - 1,
					d_od.getActualMaximum(Calendar.DAY_OF_MONTH));

			// Days from wod to wdvo, stored as dvo on every line.
			int dvo = izracunaj_dvo(wdvo);
			int mjesec = Integer.parseInt(wod.substring(3, 5));
			// Reserves the run number: citaj_broobr returns the stored TFBROJ value and increments
			// it in the same transaction.
			wbroobr = citaj_broobr();

			// brojevi dokumenata nastavljaju se na brojače iz TFBROJ
			int wbrodok = 0;
			int wbrodokfis = 0;
			// The counters hold the next free number, so one is subtracted and the loop
			// pre-increments. A stored 101 gives wbrodok 100, and the first document gets 101,
			// which is also min_racun.
			wbrodok = citaj_tfbroj() - 1; // sa datotekom tfbroj
			wbrodokfis = citaj_tfbrojfis() - 1; // brojač fiskaliziranih računa
			min_racun = wbrodok + 1;
			
            //inicijalizacija cijena
			lenart = vsifart.length;
			nazart = new String [lenart];
			jm = new String [lenart];
			cijena = new double [lenart];
			cijenaz = new double [lenart];
			cijenal = new double [lenart];
			porez  = new double[lenart];
            procitaj_artikle();
			
			// One statement is reused for every line: 27 placeholders, with sysdat from
			// current_date and poslprostor and naplatniuredjaj fixed to 1 in the SQL itself.
			PreparedStatement stu = con
					.prepareStatement("insert into tracun " +
							"    (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, " +
							"    sifart, nazart, jm, kolicina, cijena, broobr, komentar,  " +
							"          porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, uku_vol_kante, mjeobr1, mjeobr2, fisbrodok, poslprostor, naplatniuredjaj, datusl) " +
							" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,?,?,?,1,1,?)");
			

			while (rs.next()) {
				Fun.FormatDate(Fun.myGetDate(rs, "od"));
				wsifpart = Fun.myGetInt(rs, "sifpart");
				wkanta120 = Fun.myGetDouble(rs, "s120") * 120;
				wkanta240 = Fun.myGetDouble(rs, "s240") * 240;
				wkanta750 = Fun.myGetDouble(rs, "s750") * 750;
				wkanta1100 = Fun.myGetDouble(rs, "s1100") * 1100;
				
				nkanta120 = Fun.myGetDouble(rs, "sn120") * 120;
				nkanta240 = Fun.myGetDouble(rs, "sn240") * 240;
				nkanta750 = Fun.myGetDouble(rs, "sn750") * 750;
				nkanta1100 = Fun.myGetDouble(rs, "sn1100") * 1100;

				// Total litres per partner; for example, two 120 bins and one 1100 bin give 1340
				// litres, and the quantity stored below is 1.34.
				double litara = (wkanta120 + wkanta240 + wkanta750 + wkanta1100);
				double litaran = (nkanta120 + nkanta240 + nkanta750 + nkanta1100);
				// obrađuju se samo korisnici koji imaju litre
				if (litara == 0 && litaran == 0) {
					
				} else {
					
					// Each document bills one month, taken from wod, and mjeobr2 is always written
					// as 0.
					int mje_obr1 = mjesec; // preuzima samo jedan mjesec
					wkolicina = litara / 1000;
					wkolicinan = litaran / 1000;
					// Both the regular and the fiscal number advance together, once per partner
					// with any litres, even if only the sn* columns are non-zero.
					wbrodok = wbrodok + 1;
					wbrodokfis = wbrodokfis + 1;
					// Checkpoint every 500 documents. At wbrodok 500, update_tfbroj(499) stores
					// 500, which is still free because document 500's lines are inserted only
					// after this commit. A later run reading 500 therefore starts again at 500.
					if ((wbrodok % 500) == 0) {
						update_tfbroj(wbrodok - 1);
						update_tfbrojfis(wbrodokfis - 1);
						con.commit();
						System.out.println("commit nakon dokumenta" + wbrodok);
					}
					max_racun = wbrodok;
					int redbr = 0;
					// Item lines are written only when the regular litres are non-zero; a partner
					// with only sn* litres gets a number but, at most, an interest line.
					if (litara != 0) {
						// One line per selected article, with redbr counting from 1 in array
						// order. All lines share the same quantity, and each takes its own price
						// and tax from the arrays.
						for (int i = 0; i <= lenart - 1; i++) {

							stu.setInt(1, Integer.parseInt(w_poduzece));
							// oj
							stu.setInt(2, 1);

							stu.setInt(3, Integer.parseInt(w_godina));
							stu.setInt(4, wbrodok);
							stu.setDate(5, new java.sql.Date(d_od
									.getTimeInMillis()));
							// rj
							stu.setInt(6, 211);
							// sifpart
							stu.setInt(7, wsifpart);
							// dvo
							stu.setInt(8, dvo);
							redbr = redbr + 1;
							// redbr
							stu.setInt(9, redbr);

							// sifart
							stu.setInt(10, vsifart[i]);
							// nazart
							stu.setString(11, nazart[i]);
							// jm
							stu.setString(12, jm[i]);
							// kolicina
							stu.setDouble(13, wkolicina);
							// cijena
							stu.setDouble(14, cijena[i]);
							// broobr
							stu.setInt(15, wbroobr);
							// komentar
							stu.setString(16, wopis.getText().trim()); // komentar
							// porez1
							stu.setDouble(17, 0);
							// porez2
							stu.setDouble(18, porez[i]);

							// brojobj
							stu.setInt(19, wbrojobj);
							// mjeseci
							stu.setDouble(20, 1);
							// mjeseci is bound as a double and mjeseci1 as an int; both are 1 for
							// item lines and 0 for the interest line.
							stu.setInt(21, 1);
							// tippart
							stu.setString(22, wtipcije);
							// uku_vol_kante
							stu.setInt(23, (int) litara / 1000);
							// mjesec obrade
							stu.setInt(24,mje_obr1);
							// mjeobr2
							stu.setInt(25, 0);

							// broj fiskaliziranog racuna
							stu.setInt(26,wbrodokfis);
							// datum usluge
							stu.setDate(27, new java.sql.Date(zadnji_u_mjesecu
									.getTimeInMillis()));				
							
							stu.executeUpdate(); // insert u tracun
						}
					}
					// Kamate
					if (wbrojkam == 0 && wbrojkam2 == 0) {
						continue;						
					} 
					double iznos_kamata = citaj_kamate();
					// citaj_kamate already returns 0 below 0.02, so any amount that passes this
					// test is at least 0.02.
					if(iznos_kamata > 0.01) {
						// The interest line uses article code 800, which update_minimalne_racune
						// and azuriraj_minimalnu_cijenu_za_racun exclude from their sums and
						// repricing. It is numbered after the item lines, with quantity 1, the
						// interest as the price and zero tax.
						stu.setInt(1, Integer.parseInt(w_poduzece));
						// oj
						stu.setInt(2, 1);

						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setDate(5, new java.sql.Date(d_od
								.getTimeInMillis()));
						// rj
						stu.setInt(6, 211);
						// sifpart
						stu.setInt(7, wsifpart);
						// dvo
						stu.setInt(8, dvo);
						redbr = redbr + 1;
						// redbr
						stu.setInt(9, redbr);

						// sifart
						stu.setInt(10, 800);
						// nazart
						stu.setString(11, "Zatezne kamate"); 
						// jm
						stu.setString(12, "");
						// kolicina
						stu.setDouble(13, 1);
						// cijena
						stu.setDouble(14, iznos_kamata);
						// broobr
						stu.setInt(15, wbroobr);
						// komentar
						stu.setString(16, wopis.getText().trim()); // komentar
						// porez1
						stu.setDouble(17, 0);
						// porez2
						stu.setDouble(18, 0);

						// brojobj
						stu.setInt(19, wbrojobj);
						// mjeseci
						stu.setInt(20, 0);
						stu.setInt(21, 0);
						// tippart
						stu.setString(22, wtipcije);
						// uku_vol_kante
						stu.setInt(23, (int) litaran / 1000);
						// mjesec obrade
						stu.setInt(24,mje_obr1);
						// mjeobr2
						stu.setInt(25, 0);

						// broj fiskaliziranog racuna
						stu.setInt(26,wbrodokfis);
						// datum usluge
						stu.setDate(27, new java.sql.Date(zadnji_u_mjesecu
								.getTimeInMillis()));				
						
						stu.executeUpdate(); // insert u tracun
					}
				}
			}

			// Na kraju ažuriraj tfbroj i tfbrojfis
			update_tfbroj(wbrodok);
			update_tfbrojfis(wbrodokfis);

			// Ažuriraj minimalne iznose samo ako je definiran minimalni racun
			if (wminrac > 0) {
				// Must run after all lines of the run are inserted, because it selects by wbroobr
				// and reprices whole documents.
				update_minimalne_racune();   
			}


			// Writes the summary into the still-open PDF; its failures are only printed, so they
			// do not stop the commit below.
			Report1();

			// Ažuriraj broj obrade za sve TSPREMNIKE koje je program obradio
			sqlstr = " UPDATE TSPREMNIK " + "        SET BROOBR      = ? "
					+ "  WHERE PODUZECE = ? "
					+ "    AND OJ       = 1" + "    AND BROOBR   = 0";
			PreparedStatement stup = con.prepareStatement(sqlstr);
			stup.setInt(1, wbroobr);
			stup.setInt(2, Integer.parseInt(w_poduzece));
			stup.executeUpdate();
			stup.close();

			rs.close();
			stmt.close();
			// The only final commit: the lines, counter values, repricing and TSPREMNIK stamps
			// become visible together.
			con.commit();

		} catch (BMException ep) {
			// ako je greška
			throw new BMException(ep.getMessage());

		} catch (Exception e) {

			// u slučaju ostalih grešaka , radi rollbacka u slučaju greške
			
			try {
				// Any non-BMException failure, including the RuntimeException from the counter
				// methods, undoes everything after the last 500-document checkpoint and then
				// restores auto-commit.
				System.out.println("rollback");
				con.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			
			e.printStackTrace();
			throw new BMException(e.toString());
		}
	}

	// ---------------------------------------------------------------------------------//
	// ---------------------------------------------------------------------------------//
	// -----------------kreiranje prazne tabele ----------------------------------------//
	// ---------------------------------------------------------------------------------//

	private Table getTable() throws BadElementException, DocumentException {
		// Six columns whose widths are percentages of the full page width: the code takes 10, the
		// name 40 and the other four columns 12 each. Report1 fills each row so that the column
		// spans add up to six.
		Table datatable = new Table(6);
		datatable.setOffset(-6.0f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10.0f, 40.0f, 12.0f, 12.0f, 12.0f, 12.0f }; // percent

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	


	private void Report1() {

		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					BaseFont.CP1250, BaseFont.EMBEDDED);

			Font times12 = new Font(wtimesb, 12, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				// Parsed in order, so the first bad value leaves it and every later one at the
				// defaults of 100, 50, 400 and 790.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();

			}

			// pozicija loga
			try {
			// Scaled to fit the box a by b with its aspect ratio kept, then drawn with its
			// lower-left corner at (x, y) in page coordinates, outside the table flow; a missing
			// image is only printed.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			wukupno = 0;

			Table table = this.getTable();

			table = this.getTable();
			// Moves the table 100 points below the preceding content, leaving room for the logo
			// drawn at the top.
			table.setOffset(100f);


			// Summary header rows each span all six columns.
			Cell cell = new Cell(new Phrase("Izvještaj za obradu  broj  "
					+ wbroobr, times12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Parametri obrade :", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase(
					"Tip cijene : Prema prikupljenim spremnicima ", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Svrha/Opis obrade: "
					+ "Postupanje sa otpadom u razdoblju "
					+ wopis.getText().trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase(
					"Obračunati su slijedeći artikli ", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			// naslov tablice
			cell = new Cell(new Phrase("Šifra", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("Naziv usluge", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);

			cell = new Cell(new Phrase("Cijena", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// umetanje
			for (int i = 0; i <= lenart - 1; i++) {
				// sifart
				cell = new Cell(new Phrase("" + vsifart[i], times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(1);
				table.addCell(cell);

				// nazart
				cell = new Cell(new Phrase(nazart[i], times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				table.addCell(cell);

				// cijena
				cell = new Cell(new Phrase(fcijena.format(cijena[i]),
						times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				// prazna ćelija
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
			}

			// Inclusive range count: numbers 101 to 130 give 30.
			cell = new Cell(new Phrase("Ukupno obrađeno računa "
					+ (max_racun - min_racun + 1), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Od broja " + min_racun
					+ " do broja " + max_racun, times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // ---------------------- Report1 -------------------------------


	/**
	 * Scans exactly the first ten entries and keeps the non-zero ones in order, so {5, 0, 7, 0,
	 * ...} becomes {5, 7}. An input shorter than ten makes the first loop throw; the exception is
	 * printed and an empty array is returned.
	 */
	private int[] process_sifart(int[] vsifart) {
		int[] sifart = new int[0];
		int j = 0;
		try {
			for (int i = 0; i < 10; i++) {
				if (vsifart[i] != 0) {
					j++;
				}
			}

			sifart = new int[j];
			j = 0;
			for (int i = 0; i < 10; i++) {
				if (vsifart[i] != 0) {
					sifart[j++] = vsifart[i];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sifart;
	}

	/**
	 * Cuts wod and wdvo by the same fixed positions and returns the whole days between them,
	 * negative if wdvo comes first. Dividing by 86400000.0 and rounding absorbs a 23- or 25-hour
	 * day across a clock change and the milliseconds between the two getInstance calls. A parse
	 * failure returns 0.
	 */
	private int izracunaj_dvo(String wdvo) {
		int dana = 0;
		try {

			Calendar na_dan = Calendar.getInstance();
			Calendar dvo = Calendar.getInstance();
			na_dan.set(Integer.parseInt(wod.substring(6)),
					Integer.parseInt(wod.substring(3, 5)) - 1,
					Integer.parseInt(wod.substring(0, 2)));
			dvo.set(Integer.parseInt(wdvo.substring(6)),
					Integer.parseInt(wdvo.substring(3, 5)) - 1,
					Integer.parseInt(wdvo.substring(0, 2)));
			
			// 86400000 is the number of milliseconds in a day. The result is rounded to the
			// nearest whole day.
			dana = (int) Math.round((dvo.getTimeInMillis() - na_dan
					.getTimeInMillis()) / 86400000.0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dana;
	}

	/**
	 * Same computation as izracunaj_dvo, giving whole days from wod to the given dd.MM.yyyy date,
	 * or 0 on a parse failure.
	 */
	private int izracunaj_datum_obavljene_usluge(String wdvo) {
		int dana = 0;
		try {

			Calendar na_dan = Calendar.getInstance();
			Calendar dvo = Calendar.getInstance();
			na_dan.set(Integer.parseInt(wod.substring(6)),
					Integer.parseInt(wod.substring(3, 5)) - 1,
					Integer.parseInt(wod.substring(0, 2)));
			dvo.set(Integer.parseInt(wdvo.substring(6)),
					Integer.parseInt(wdvo.substring(3, 5)) - 1,
					Integer.parseInt(wdvo.substring(0, 2)));

			dana = (int) Math.round((dvo.getTimeInMillis() - na_dan
					.getTimeInMillis()) / 86400000.0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dana;
	}

	/**
	 * The argument is the last used number, and the row receives that plus one: passing 130 stores
	 * 131. It writes the TFBROJ row with TIP 1 and SIFTIPK 1 that citaj_tfbroj reads.
	 */
	private void update_tfbroj(int wbrodok) {
		wbrodok++;
		String sqlstr = " UPDATE TFBROJ SET BROJ = ? "
				+ "  WHERE  PODUZECE  =  ? " + "    AND  OJ        = 1"
				+ "    AND  GODINA    =  ? " + "    AND  TIP       = 1 "
				+ "    AND  SIFTIPK   = 1 ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Fiscal counter twin of update_tfbroj: it writes the row with TIP 99 and SIFTIPK 1 that
	 * citaj_tfbrojfis reads, and also stores the argument plus one.
	 */
	private void update_tfbrojfis(int wbrodok) {
		wbrodok++;
		String sqlstr = " UPDATE TFBROJ SET BROJ = ? "
				+ "  WHERE  PODUZECE  =  ? " + "    AND  OJ        = 1"
				+ "    AND  GODINA    =  ? " + "    AND  TIP       = 99 "
				+ "    AND  SIFTIPK   =  1 ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Returns BROJ from the TIP 1 and SIFTIPK 1 row, or 0 when the row is missing. A SQL error is
	 * rethrown unchecked, so Report0's catch rolls back.
	 */
	private int citaj_tfbroj() {
		int brodok = 0;
		String sqlstr = " SELECT BROJ FROM TFBROJ " + "  WHERE  PODUZECE  =   ? "
				+ "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ? "
				+ "    AND  TIP       = 1 " + "    AND  SIFTIPK   = 1 ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
		return brodok;
	}

	/**
	 * Same as citaj_tfbroj but for the fiscal counter row with TIP 99.
	 */
	private int citaj_tfbrojfis() {
		int brodok = 0;
		String sqlstr = " SELECT BROJ FROM TFBROJ " + "  WHERE  PODUZECE  =   ? "
				+ "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ? "
				+ "    AND  TIP       = 99 " + "    AND  SIFTIPK   =  1 ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
		return brodok;
	}

	/**
	 * Returns the current run number (TIP 5, SIFTIPK 2) and then raises the stored value by one,
	 * so the next run gets the following number. It does not commit, and a SQL error is only
	 * printed and returns whatever was read, or 0.
	 */
	private int citaj_broobr() {
		int brodok = 0;
		String sqlstr = " SELECT BROJ FROM TFBROJ " + "  WHERE  PODUZECE  =   ? "
				+ "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ? "
				+ "    AND  TIP       = 5 " + "    AND  SIFTIPK   = 2 ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			}
			rs.close();
			st.close();

			// The increment is done in SQL (BROJ + 1) instead of writing the value read above
			// back.
			sqlstr = " UPDATE  TFBROJ    " + " SET  BROJ = BROJ + 1  "
					+ " WHERE  PODUZECE  =   ? "
					+ "    AND  OJ        = 1 " + "    AND  GODINA    =   ? "
					+ "    AND  TIP       = 5 "
					+ "    AND  SIFTIPK   = 2 ";
			PreparedStatement stu = con.prepareStatement(sqlstr);
			stu.setInt(1, Integer.parseInt(w_poduzece));
			stu.setInt(2, Integer.parseInt(w_godina));
			stu.executeUpdate();

			stu.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return brodok;
	}
	
	/**
	 * One query per article code, reusing the prepared statement. When no tfartikli row matches,
	 * that index keeps its defaults: a null name and zero price and tax.
	 */
	private void procitaj_artikle () {
		String sqlstr = "";
		try {
			sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli "
					+ "  WHERE  PODUZECE  =   ? " + "    AND  OJ        = 1 "
					+ "    AND  SIFART    =   ? ";
			PreparedStatement st = con.prepareStatement(sqlstr);
			for (int i = 0; i <= lenart -1; i++) {
				st.setInt(1, Integer.parseInt(w_poduzece));
				st.setInt(2, vsifart[i]);
                ResultSet rs = st.executeQuery();
				if (rs.next()) {
					nazart[i] = Fun.myGetString(rs, "nazart");
					jm[i] = Fun.myGetString(rs, "jm");
					cijena[i] = Fun.myGetDouble(rs,"cijena");
					cijenaz[i] = Fun.myGetDouble(rs,"cijenaz");
					cijenal[i] = Fun.myGetDouble(rs,"cijenal");
					porez[i] = Fun.myGetDouble(rs,"porez");
				}
				rs.close();
			}
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	
	
	private void update_minimalne_racune() {
	
		String sqlstr = "";
		int wbrodok = 0;
		double wiznos = 0;
		
		try {
			// Gross total per document of this run, excluding interest lines (code 800), sorted
			// from smallest to largest so that the loop can stop at the first document that
			// reaches the threshold.
			sqlstr = " SELECT brodok, sum(kolicina * cijena * (1+(porez2/100))) as iznos "
					+ "   FROM tracun "
					+ "  WHERE poduzece =  ? "
					+ "    AND oj       = 1"
					+ "    AND godina   =  ? "
					+ "    AND broobr   =  ? "
					+ "    AND sifart   <> 800          "
			        + "  GROUP BY brodok "
			        + "  ORDER BY iznos ";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			st.setInt(3, wbroobr);
                ResultSet rs = st.executeQuery();
				while (rs.next()) {
					wbrodok = Fun.myGetInt(rs,"brodok");
					wiznos = Fun.myGetDouble(rs,"iznos");
					// Threshold is 40 times wminrac; with wminrac 1, documents under 40 are
					// repriced, and the first document at 40 or more ends the loop because every
					// later one is at least as large.
					if (wiznos >= 40 * wminrac) {
						break;
					} else {
                        azuriraj_minimalnu_cijenu_za_racun(wbrodok);
					}
				}
				rs.close();

			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		
	}
	
	private double citaj_kamate() {
		String sqlstr = "";
		double wiznos = 0;
		
		try {
			sqlstr = " SELECT sum(iznosk) as iznos "
					+ "   FROM tobrkam "
					+ "  WHERE poduzece =  ? "
					+ "    AND oj       =  ? "
					+ "    AND godina   =  ? "
					+ "    AND sifpart  =  ? "
					+ "    AND broobr  in (" + wbroobr_kam
					+ ")";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, wizvorkam);
			st.setInt(3, Integer.parseInt(w_godina));
			st.setInt(4, wsifpart);

            ResultSet rs = st.executeQuery();
			if (rs.next()) {
				wiznos = Fun.myGetDouble(rs,"iznos");
			}
			rs.close();

			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		if (wiznos < 0.02 ) {
			wiznos = 0;
		}
		return wiznos;
	}
	
	private void azuriraj_minimalnu_cijenu_za_racun(int wbrodok) {
		String sqlstr = "";
		String sqlstr_u = "";
		// minimalni iznos računa raspoređuje se na stavke 1..4 prema koeficijentima
		double c0 = 34.05331951 * wminrac;
		double[] c = {0.0, 0.516408506, 0.091887635, 0.148857968, 0.242845891};
		try {
			sqlstr = " SELECT brodok, redbr, kolicina "
					+ "   FROM tracun "
					+ "  WHERE poduzece =  ? "
					+ "    AND oj       = 1"
					+ "    AND godina   =  ? "
					+ "    AND brodok   =  ? "
					+ "    AND sifart   <> 800          "
			        + "  ORDER BY brodok, redbr ";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			st.setInt(3, wbrodok);
			Statement stu = null;
                ResultSet rs = st.executeQuery();
				while (rs.next()) {
					wbrodok = Fun.myGetInt(rs,"brodok");
					wredbr = Fun.myGetInt(rs,"redbr");
					double kolicina = Fun.myGetDouble(rs,"kolicina");
					// Zero-quantity lines are skipped, which also avoids dividing by zero in the
					// update.
					if (kolicina != 0 ) {
						// Lines numbered outside 1 to 4, such as a fifth article, are left at
						// their price and reported on the console.
						if (wredbr < 1 || wredbr > 4) {
							System.out.println("Redni broj van intervala");
							continue;
						}
						// c0 and the coefficient are concatenated as literals, and kolicina in the
						// SET clause is the row's own stored quantity, so the division happens in
						// the database.
						sqlstr_u = " update tracun  "
								+ "      set cijena = " + c0 + " / kolicina * " + c[wredbr]
								+ "  WHERE poduzece =  ? "
								+ "    AND oj       = 1"
								+ "    AND godina   =  ? "
								+ "    AND brodok   =  ? "
								+ "    AND redbr    =  ? ";
						PreparedStatement pstu = con.prepareStatement(sqlstr_u);
						pstu.setInt(1, Integer.parseInt(w_poduzece));
						pstu.setInt(2, Integer.parseInt(w_godina));
						pstu.setInt(3, wbrodok);
						pstu.setInt(4, wredbr);
						pstu.executeUpdate();
						pstu.close();
					}
				}
				rs.close();

			st.close();
			if (stu != null) {
				stu.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		
	}
	

	// ---------------------------------------------------------------------------------//
	// ---------------------------------------------------------------------------------//
	// ---------------------------------------------------------------------------------//

	// ----------------- događaji stranice: potpis i broj stranice u podnožju ------------------

	private static class MyPageEventsA4racuni extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;

		BaseFont bf = null;

		/**
		 * Runs once when the document opens: it prepares the footer font, the direct content
		 * shared by every page and a 50 by 50 template. Errors are swallowed, leaving those fields
		 * null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA,
						BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {

			} catch (IOException e) {

			}
		}

		/**
		 * Draws the fixed footer on each page: a 4-point line centred at (24, 14) and an 8-point
		 * right-aligned page label ending at (570, 18). The template is then placed at that same
		 * point.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			String potpis = "Example Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			String text = "Strana   1  /  1";

			cb.setFontAndSize(bf, 8);

			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0); // 0
			// je
			// Rotation
			// angle

			cb.endText();

			cb.addTemplate(template, 570, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}

	}

	/**
	 * Takes the extra text areas and code array besides the arguments and passes them straight to
	 * the constructor, which performs the whole run; errors escaping the constructor are printed.
	 */
	public static void main(String[] args, JTextArea wopis,
			JTextArea wopis2, int[] sifart) {
		try {
			// -------------------------------------------------------------------------------------//
			Fu07p16 myprg = new Fu07p16(args, wopis, wopis2, sifart);

			try {
				myprg.wait(100);
			} catch (Exception e) {
			} // Da ne baca exceptione;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
