/*
 * Generates a batch of service invoices in the database for the objects of one company and price
 * type that are active in a period, then writes a one-page PDF summary of the run. The constructor
 * reads configuration and arguments, opens the PDF and calls Report0. Report0 opens the
 * connection, takes a run number and the next invoice number from TFBROJ, and inserts TRACUN lines
 * with prices prorated by months. It raises small invoices to a minimum when asked, then calls
 * Report1 to draw the summary. The database work shares one connection and one transaction,
 * committed every 500 invoices and at the end, and a nested page-event class draws the footer.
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

public class Fu07p02
{
	Document document = null;
	PdfWriter writer;
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";

	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	String FUfakturirao="";
	float F_logoOfset=0;

	public Connection con;
	/**
	 * Prefix for the temporary PDF file name created in the constructor.
	 */
	String naziv_liste="Automatska_obrada_";
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_sqlwhere="";
	int wsifart=0;
	String wnazart="";
	String wjm="";
	double wporez=0.00;
	int wredbr=0;
	int wbrodok=0;
	int w_od_racuna=0;
	int w_do_racuna=0;
	int wsifpart=0;
	int wsifmje=0;
	String wnazpart1="";
	String wnazpart2="";
	String wulpart="";
	String wnazmje="";
	String wpdvbroj="";
	String wdatum="";
	String wkomentar="";
	String wobjekt="";
	String wtippart="";
	double wkolicina=0.00;
	double wcijena=0.00;
	double wporez2=0.00;
	double wiznos=0.00;
	double wukupno=0.00;
	double wosnpor0=0.00;
	double wosnpor22=0.00;
	double wporez0=0.00;
	double wporez22=0.00;
	String old_objekt = "";
	String old_tippart = "";
	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	/**
	 * Comma-separated list of interest run numbers built in the constructor, for example "12,15"
	 * when both are set or "15" when only the second is. It is pasted directly into the IN clause
	 * of citaj_kamate.
	 */
	String wbroobr_kam = "";

	/**
	 * Article codes to invoice. The constructor receives the raw array, and Report0 replaces it
	 * with the nonzero codes only; the article arrays below are parallel to it by index.
	 */
	int [] vsifart;
	String[] nazart;
	String[] jm;
	double[] cijena;
	double[] porez;
	/**
	 * Number of filtered article codes, which sets the size of the parallel arrays and the number
	 * of lines per invoice.
	 */
	int lenart;

	/**
	 * wbroobr is this run's number, and min_racun and max_racun are the first and last invoice
	 * numbers written. wminrac scales the minimum invoice amount, and wbrojkam, wbrojkam2 and
	 * wizvorkam select the interest rows.
	 */
	int wbroobr, min_racun, max_racun, wminrac,
		wbrojkam, wbrojkam2, wizvorkam;
	JTextArea wopis;

	int wbrojobj=0;
	String stdateFormat="dd.MM.yyyy";
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");

	/**
	 * Expects at least 15 arguments: indexes 0 to 10 are kept as strings, with the dates at 8, 9
	 * and 10 in dd.MM.yyyy form. Indexes 11 to 14 must parse as integers. Vsifart must hold at
	 * least 10 entries, because process_sifart reads the first ten.
	 */
	public Fu07p02(String[] args, JTextArea Wopis, int[] Vsifart)
 	{
		try
		{
			// Loads the settings into IniXml.opcije; a failure is only printed, and the reads
			// below still run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
		dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser = IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
		dateFormat = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );

		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
	 	wtipcije = args[7];
	 	wod = args[8];
	 	wdo = args[9];
	 	wdvo = args[10];
	 	wminrac = Integer.parseInt (args[11]);
	 	wbrojkam = Integer.parseInt (args[12]);
	 	wbrojkam2 = Integer.parseInt (args[13]);
	 	wizvorkam = Integer.parseInt (args[14]);

	 	// Builds the interest run list so the comma is only added when both numbers are nonzero,
	 	// which keeps the SQL IN list valid.
	 	if (wbrojkam != 0)
	 	{
	 		wbroobr_kam += wbrojkam;
	 	}

	 	if (wbrojkam2 != 0)
	 	{
		 	if (wbrojkam != 0)
		 	{
		 		wbroobr_kam += "," + wbrojkam2;
		 	}
		 	else
		 	{
		 		wbroobr_kam += wbrojkam2;
		 	}
		}

	 	wopis = Wopis;
	 	vsifart = Vsifart;



		// This fallback name is used only if creating the temporary file below fails.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File (pdfDirectory);
		File pdffile1 = new File (naziv_liste);
		try
		{
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in
			// the same directory do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get( "logoFile", "N/A" );
		logoX = IniXml.opcije.get( "logoX", "N/A" );
		logoY = IniXml.opcije.get( "logoY", "N/A" );
		logoposX = IniXml.opcije.get( "logoposX", "N/A" );
		logoposY = IniXml.opcije.get( "logoposY", "N/A" );
		logoposXr = IniXml.opcije.get( "logoposXr", "N/A" );
		logoposYr = IniXml.opcije.get( "logoposYr", "N/A" );
		logoOfset = IniXml.opcije.get( "logoOfset", "N/A" );
		fontpath = IniXml.opcije.get( "fontpath", "N/A" );
		fontpathb = IniXml.opcije.get( "fontpathb", "N/A" );
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// Sets A4 pages with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni Events = new MyPageEventsA4racuni();
			// The page events must be registered before open, so that onOpenDocument can create
			// the footer font and template.
			writer.setPageEvent(Events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu07p02.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			// Report0 must run between open and close, because it ends by adding the summary table
			// to the open document.
			Report0();

			// The document is closed before the connection, and the finished file path is then
			// passed to Fun.run. Report0 sets con, so this close depends on Report0 having
			// connected.
			document.close();
			try
			{
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		}
		catch(BMException ep)
		{
			// A BMException, such as the no-data case, is shown in a dialog instead of being
			// printed.
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}





// ----------------------------------------------------
// Report0
// ----------------------------------------------------
private void Report0() throws BMException
{
	PreparedStatement stmt;
	ResultSet rs;
	double omjer;
	// ---------------------------------------------------------------
	try
	{
		// A failed connection is only printed here; the next use of con then throws, and the outer
		// handler reports it.
		try
		{
		    String databaseDriverName = dbDriver;
		    Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		vsifart = this.process_sifart (vsifart);

		// Auto-commit is turned off so that invoice lines and counter updates are committed
		// together, at each 500-invoice step and at the end. Any other exception rolls back to the
		// last commit.
		con.setAutoCommit(false);

		String sqlstr = " SELECT t1.od      "+
						",         t1.ddo     "+
						",         t1.sifpart "+
						",          t1.m2      "+
 						",          t1.brojobj  "+
						 "    FROM TOBJEKT  t1"+
						"    WHERE T1.PODUZECE =  ?"+
						"    AND T1.OJ       = 1"+
						"    AND T1.TIPCIJE  =  ?"+
						"  ORDER BY T1.SIFPART, T1.BROJOBJ";

		// The result set is scroll-insensitive so that it can be tested for emptiness with next
		// and then rewound with beforeFirst.
		stmt = con.prepareStatement( sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
		stmt.setInt( 1, Integer.parseInt(w_poduzece) );
		stmt.setString( 2, wtipcije );
		rs = stmt.executeQuery();

		if ( ! rs.next() ) throw new BMException(Fun.Convert("Nema podataka za obradu."));
		rs.beforeFirst();

		old_objekt = "";
		old_tippart = "";

		Calendar d_od = Calendar.getInstance();
		Calendar d_do = Calendar.getInstance();
		// Parses dd.MM.yyyy by position: the year from index 6 on, the month from 3 to 5 (made
		// zero-based for Calendar), and the day from 0 to 2.
		d_od.set(Integer.parseInt(wod.substring(6)), Integer.parseInt(wod.substring(3,5))-1,Integer.parseInt(wod.substring(0,2)));
		d_do.set(Integer.parseInt(wdo.substring(6)), Integer.parseInt(wdo.substring(3,5))-1,Integer.parseInt(wdo.substring(0,2)));

		int Mod = 1 + d_od.get(Calendar.MONTH);
		int Mdo = 1 + d_do.get(Calendar.MONTH);

		// dvo is the number of days from today to the due date wdvo, and it is stored on every
		// invoice line.
		int dvo = this.izracunaj_dvo (wdvo);
		// Reads the current run number and increments it in TFBROJ in the same transaction, so a
		// rollback gives the number back.
		wbroobr = citaj_broobr ();
		// PRIMJER: jan = 1, dec = 12, mod = jan (1), mdo = dec (12), mdo - mod = 11 + 1 = 12 mjeseci
		int broj_mje = Mdo - Mod + 1;
		String wdatzatv = "";
		String obj_od = "";
		String obj_do = "";

		omjer = 0.00;
		int wbrodok = 0;
		// TFBROJ holds the next free invoice number, so starting one below it makes the first
		// wbrodok++ land on that number. For example, BROJ 101 gives a first invoice of 101.
		wbrodok = citaj_tfbroj () - 1;

		min_racun = wbrodok + 1;

		lenart = vsifart.length;

		// The arrays are sized before procitaj_artikle fills them by index; an article with no
		// matching row keeps null or 0.0.
		nazart = new String[lenart];
		jm = new String[lenart];
		cijena = new double[lenart];
		porez = new double[lenart];

		this.procitaj_artikle ();

		while (rs.next())
		{
			obj_od = Fun.FormatDate(Fun.myGetDate (rs, "od"));
			obj_do = Fun.FormatDate(Fun.myGetDate (rs, "ddo"));
			// A closing date cuts an object's active period short, and one before the period start
			// excludes the object entirely.
			wdatzatv = Fun.FormatDate(Fun.myGetDate (rs, "datzatv"));
			wsifpart = Fun.myGetInt (rs, "sifpart");
			wbrojobj = Fun.myGetInt (rs, "brojobj");
			wkolicina = Fun.myGetDouble (rs, "m2");

			// A blank end date ("  .  .    " or "", as FormatDate gives for null) is replaced by a
			// far date, so an open object counts as still active.
			if (obj_do.trim().length() == 0 || obj_do.compareTo("  .  .    ") == 0) obj_do = "31.12.9999";
			if (wdatzatv.trim().length() == 0 || wdatzatv.compareTo("  .  .    ") == 0) wdatzatv = "31.12.9999";

			if (Fun.stringDateCompare (wdatzatv, wod) < 0) continue;

			// The earlier of the end date and the closing date is used as the effective end for
			// proration.
			if (Fun.stringDateCompare (wdatzatv, obj_do) < 0) obj_do = wdatzatv;

			omjer = this.getOmjer (obj_od, obj_do, Mod, Mdo, broj_mje);

			// Objects with no overlap with the period get no invoice and no invoice number.
			if (omjer == 0) continue;

			wbrodok ++;
			// Every 500 invoices, TFBROJ is set to the current number (update_tfbroj adds one) and
			// the transaction is committed. The lines for this invoice are inserted after the
			// commit, so the committed counter always equals the next number to insert.
			if (wbrodok % 500 == 0)
			{
				update_tfbroj (wbrodok - 1);
				con.commit();
				System.out.println ("commit nakon dokumenta" + wbrodok);
			}

			max_racun = wbrodok;

			// A new statement is prepared for each object and closed after its lines; the two
			// current_date placeholders fill datum and sysdat.
			PreparedStatement stu = con.prepareStatement("insert into tracun " +
					"    (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, " +
					"    sifart, nazart, jm, kolicina, cijena, broobr, komentar, " +
					"          porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart ) " +
					"values (?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?)");

			int redbr = 0;
			// Each selected article gives one line, numbered from 1 in array order. This numbering
			// is what azuriraj_minimalnu_cijenu_za_racun relies on when it limits redbr to 1
			// through 4.
			for (int i = 0;i < lenart; i++)
			{
				stu.setInt(1, Integer.parseInt(w_poduzece));
				stu.setInt(2, 1);
				stu.setInt(3, Integer.parseInt(w_godina));
				stu.setInt(4, wbrodok);
				stu.setInt(5, 211);
				stu.setInt(6, wsifpart);
				stu.setInt(7, dvo);
				stu.setInt(8, ++redbr);
				stu.setInt(9, vsifart[i]);
				stu.setString(10, nazart[i]);
				stu.setString(11, jm[i]);
				stu.setDouble(12, wkolicina);
				// The unit price is scaled by the share of the period the object was active. For
				// example, a price of 60 with omjer 0.25 is stored as 15.
				stu.setDouble(13, cijena[i] * omjer);
				stu.setInt(14, wbroobr);
				stu.setString(15, wopis.getText().trim());

				stu.setDouble(16, 0.00);
				stu.setDouble(17, porez[i]);

				stu.setInt (18, wbrojobj);
				// mjeseci is the number of months billed, omjer times the period length. For
				// example, 0.25 times 12 gives 3, while mjeseci1 keeps the full 12.
				stu.setDouble (19, omjer * broj_mje);
				stu.setInt (20, broj_mje);
				stu.setString (21, wtipcije);
				stu.executeUpdate();
			}
			// Dodavanje kamata
			if ((wbrojkam != 0) || (wbrojkam2 != 0))
			{
				// Interest is added as one extra line for the partner only when an interest run
				// was given. citaj_kamate already zeroes sums below 0.02, so in practice only
				// amounts of 0.02 or more are added.
				double iznos_kamata = this.citaj_kamate ();
				if (iznos_kamata > 0.01)
				{
					stu.setInt(1, Integer.parseInt(w_poduzece));
					stu.setInt(2, 1);
					stu.setInt(3, Integer.parseInt(w_godina));
					stu.setInt(4, wbrodok);
					stu.setInt(5, 211);
					stu.setInt(6, wsifpart);
					stu.setInt(7, dvo);
					stu.setInt(8, ++redbr);
					// Article 800 marks the interest line; the minimum-invoice queries exclude it
					// with sifart <> 800.
					stu.setInt(9, 800);
					stu.setString(10, "Zatezne kamate");
					stu.setString(11, "");
					stu.setDouble(12, 1.00);
					stu.setDouble(13, iznos_kamata);
					stu.setInt(14, wbroobr);
					stu.setString(15, wopis.getText().trim());

					stu.setDouble(16, 0.00);
					stu.setDouble(17, 0.00);

					stu.setInt (18, wbrojobj);
					stu.setInt (19, 0);
					stu.setInt (20, 0);
					stu.setString (21, wtipcije);
					stu.executeUpdate();
				}
			}
			stu.close();
		}

		// Stores the number after the last invoice as the next free number. If no object was
		// invoiced, this writes back the value read at the start.
		this.update_tfbroj (wbrodok);

		if (wminrac > 0)
		{
			// This runs before the commit, so the same connection sees the uncommitted lines of
			// this run.
			this.update_minimalne_racune ();
		}

		// Report1 runs before the final commit, so the summary reflects the numbers about to be
		// committed.
		Report1();

		rs.close();
	    stmt.close();

		con.commit();
	}
	catch(BMException ep)
	{
		// Rethrows the message without a rollback; the no-data case throws before any insert, so
		// nothing needs undoing at that point.
		throw new BMException(ep.getMessage());
	}
	catch(Exception e)
	{
		// Undoes everything since the last commit and restores auto-commit before the error is
		// rethrown as a BMException for the constructor to handle.
		try
		{
			System.out.println ("rollback");
			con.rollback();
		}
		catch (SQLException e1)
		{
			e1.printStackTrace();
		}
		try
		{
			con.setAutoCommit(true);
		}
		catch (SQLException e2)
		{
			e2.printStackTrace();
		}
		e.printStackTrace();
		throw new BMException(e.toString());
	}
}	// End of Report 0






// ----------------------------------------------------
// Table
// ----------------------------------------------------
private Table getTable() throws BadElementException, DocumentException
{
	// Builds a six-column borderless table whose relative widths 10, 40 and four times 12 total
	// 94. Report1's article rows use column spans of 1, 3 and 2 to fill all six columns.
	Table datatable = new Table(6);
	datatable.setOffset(-6f);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	float[] headerwidths = {10, 40, 12, 12, 12, 12};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}


private void Report1()
{
	Cell cell;
// ---------------------------------------------------------------
	try
	{
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font times12 = new Font(wtimesb, 12, Font.NORMAL);
		// Content is drawn directly on the page, outside the flow of the document.
		PdfContentByte cb = writer.getDirectContent();

		// These defaults (a 100 by 50 box at 400, 790) apply to any value that fails to parse.
		// Values parsed before the failure keep their configured setting.
		float a=100f;
		float b=50f;
		float x= 400f;
		float y= 790f;
		try
		{
			a = Float.parseFloat(logoX);
			b = Float.parseFloat(logoY);
			x = Float.parseFloat(logoposX);
			y = Float.parseFloat(logoposY);
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
		Image jpeg = Image.getInstance(logoFile);
		// scaleToFit keeps the aspect ratio within a by b, and the scaled size is passed as the
		// image matrix so the logo is drawn at that size at x, y.
		jpeg.scaleToFit (a, b);
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		wukupno = 0.00;

		Table table = getTable();

		table = this.getTable();
		// A 100-point offset pushes the table down below the logo area.
		table.setOffset(100f);

		cell = new Cell(new Phrase("Izvještaj za obradu  broj  " + wbroobr, times12));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(6);
		table.addCell(cell);

		cell = new Cell(new Phrase("Parametri obrade :", times12));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		table.addCell(cell);

		cell = new Cell(new Phrase("Tip cijene " + wtipcije, times12));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		table.addCell(cell);

		cell = new Cell(new Phrase("za razdoblje od " + wod + " do " + wdo, times12));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		table.addCell(cell);

		cell = new Cell(new Phrase("Svrha/Opis obrade " + wopis.getText().trim(), times12));
		cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		cell.setColspan(6);
		table.addCell(cell);

		cell = new Cell(new Phrase("Obračunati su slijedeći artikli ", times12));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		table.addCell(cell);

		for (int i = 0;i <= lenart-1; i++)
		{
			cell = new Cell(new Phrase(vsifart[i] + "", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(1);
			table.addCell(cell);

			cell = new Cell(new Phrase(nazart[i], times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);

			cell = new Cell(new Phrase(fcijena.format(cijena[i]), times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
		}

		// The count is derived from the first and last numbers, which are consecutive. For
		// example, invoices 101 to 150 give 50.
		cell = new Cell(new Phrase("Ukupno obrađeno računa " + (max_racun-min_racun + 1), times12));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		table.addCell(cell);

		cell = new Cell(new Phrase("Od broja " + min_racun + " do broja " + max_racun, times12));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		table.addCell(cell);

	    document.add(table);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}	// End of Report1






// ----------------------------------------------------
private int [] process_sifart (int[] vsifart)
{
	// Starts as an empty array, which is returned if reading the input fails.
	int[] sifart = new int [0];

	try
	{
		int j = 0;
		// Scans exactly the first ten entries, counting the nonzero ones first to size the result
		// and then copying them in order. For example, {5,0,7,0,...} becomes {5,7}.
		for (int i = 0; i < 10; i ++)
		{
			if (vsifart[i] != 0) j++;
		}

		sifart = new int [j];

		j = 0;
		for (int i = 0; i < 10; i ++)
		{
			if (vsifart[i] != 0) sifart[j++] = vsifart[i];
		}

		return sifart;
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	return sifart;
} // end of process_sifart



// ----------------------------------------------------
private int izracunaj_dvo (String wdvo)
{
	int dana = 0;
	try
	{
		Calendar danas=Calendar.getInstance();
		Calendar dvo = Calendar.getInstance();
	    int year = danas.get(Calendar.YEAR);
	    int month = danas.get(Calendar.MONTH);
	    int day = danas.get(Calendar.DAY_OF_MONTH);
	    // Re-sets today's date without touching the time fields, so both calendars share the
	    // current time of day.
	    danas.set(year, month, day);

		// For example, a due date 15 days after today gives 15, and a past date gives a negative
		// number; a parse failure returns 0.
		dvo.set(Integer.parseInt(wdvo.substring(6)), Integer.parseInt(wdvo.substring(3,5))-1,Integer.parseInt(wdvo.substring(0,2)));
		// Both calendars keep the current time of day and only their dates differ, so dividing by
		// 86,400,000 ms and rounding gives whole days, also across a daylight-saving change.
		dana = (int)Math.round((dvo.getTimeInMillis() - danas.getTimeInMillis())/86400000.0);
	}
	catch(Exception e) {
		e.printStackTrace();
	}
	return dana;
}	// end of izracunaj_dvo




// ----------------------------------------------------
private double getOmjer (String obj_od, String obj_do, int Mod, int Mdo,
		int broj_mje)
{
	// Defaults to 0, which is also the result when no branch matches or a comparison throws.
	double omjer = 0.00;

	try
	{
		// The branches are tested in order, so ties on the start date fall into the first three.
		// Months come from the MM part of dd.MM.yyyy, and years are not used in the arithmetic.
		if ((Fun.stringDateCompare (obj_od, wod) <= 0) &&
				(Fun.stringDateCompare (obj_do, wod) < 0))
		{
			// ispred wod
			omjer = 0;
		}
		else
		if ((Fun.stringDateCompare (obj_od, wod) <= 0) &&
				(Fun.stringDateCompare (obj_do, wdo) <= 0) &&
				(Fun.stringDateCompare (obj_do, wod) >= 0))
		{
			// zahvaca mali disjuckt od wod
			omjer = (Double.parseDouble(obj_do.substring(3,5)) - Mod + 1) / broj_mje;
		}
		else
		if ((Fun.stringDateCompare (obj_od, wod) <= 0) &&
				(Fun.stringDateCompare (obj_do, wod) >= 0))
		{
			// zahvaca cijelo razdoblje od - do
			omjer = 1;
		}
		else
		if ((Fun.stringDateCompare (obj_od, wod) >= 0) &&
				(Fun.stringDateCompare (obj_do, wdo) <= 0))
		{
			// zahvaca podrucje razdoblja od - do
			omjer = (Double.parseDouble(obj_do.substring(3,5)) - Double.parseDouble(obj_od.substring(3,5))) / broj_mje;
		}
		else
		if ((Fun.stringDateCompare (obj_od, wod) >= 0) &&
				(Fun.stringDateCompare (obj_do, wdo) >= 0) &&
				(Fun.stringDateCompare (obj_od, wdo) <= 0))
		{
			// zahvaca mali disjunkt od wdo
			omjer = (Mdo - Double.parseDouble(obj_od.substring(3,5)) + 1) / broj_mje;
		}
		else
		if ((Fun.stringDateCompare (obj_od, wdo) >= 0) &&
				(Fun.stringDateCompare (obj_do, wdo) >= 0))
		{	// iza wdo
			// Reached only when the object starts after wdo, because a start equal to wdo is
			// caught by the branch above.
			omjer = 0;
		}
	}
	catch(Exception e) {
		e.printStackTrace();
	}
	return omjer;
} // End of getOmjer




// ----------------------------------------------------
private void update_tfbroj (int wbrodok)
{
// ---------------------------------------------------------------
	wbrodok ++;
	String sqlstr = " UPDATE TFBROJ SET BROJ = ?" +
	"  WHERE  PODUZECE  =  ?" +
	"    AND  OJ        = 1" +
	"    AND  GODINA    =  ?" +
	"    AND  TIP       = 1 " +
	"    AND  SIFTIPK   =   ?";
	// The counter row is chosen by the first character of the price type, which must be a digit.
	int siftipk = Integer.parseInt (wtipcije.substring(0,1));

	try
	{
		PreparedStatement st = con.prepareStatement(sqlstr);
		st.setInt(1, wbrodok);
		st.setInt(2, Integer.parseInt(w_poduzece));
		st.setInt(3, Integer.parseInt(w_godina));
		st.setInt(4, siftipk);
		st.executeUpdate();
		st.close();
	}
	catch (SQLException e)
	{
		e.printStackTrace ();
		System.out.println(sqlstr);
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());
		System.out.println(sqlstr);
		// SQL errors are rethrown unchecked, so Report0's general handler rolls the run back.
		throw new RuntimeException(e);
	}
}	// End of update_tfbroj 




// ----------------------------------------------------
private int citaj_tfbroj ()
{
	int brodok = 0;
	String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE" +
	"  PODUZECE  =   ?" +
	"    AND  OJ        = 1 "+
	"    AND  GODINA    =   ?"+
	"    AND  TIP       = 1 "+
	"    AND  SIFTIPK   =   ?";
	int siftipk = Integer.parseInt (wtipcije.substring(0,1));

	try
	{
		PreparedStatement st = con.prepareStatement(sqlstr);
		st.setInt(1, Integer.parseInt(w_poduzece));
		st.setInt(2, Integer.parseInt(w_godina));
		st.setInt(3, siftipk);
		ResultSet rs = st.executeQuery();

		// With no counter row, 0 is returned, so Report0 starts numbering at 0.
		if(rs.next())
			brodok = Fun.myGetInt(rs, 1);

		rs.close();
		st.close();
	}
	catch (SQLException e)
	{
		e.printStackTrace ();
		System.out.println(sqlstr);
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());
		System.out.println(sqlstr);
		throw new RuntimeException(e);
	}
	return brodok;
}	// End of citaj_tfbroj







// ----------------------------------------------------
private int citaj_broobr ()
{
	// Returns the run number as read, before the increment below. An SQL error is only printed, so
	// the caller may get 0 or an unincremented value.
	int brodok = 0;
	String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE"+
	"  PODUZECE  =   ?"+
	"    AND  OJ        = 1 "+
	"    AND  GODINA    =   ?"+
	"    AND  TIP       = 5 "+
	"    AND  SIFTIPK   = 2 ";

	try
	{
		PreparedStatement st = con.prepareStatement(sqlstr);
		st.setInt(1, Integer.parseInt(w_poduzece));
		st.setInt(2, Integer.parseInt(w_godina));
		ResultSet rs = st.executeQuery();

		if(rs.next())
			brodok = Fun.myGetInt(rs, 1);
		rs.close();
		st.close();

		// Increments the counter on the row just read, so the next run gets the following number.
		sqlstr = " UPDATE  TFBROJ             SET  BROJ = BROJ + 1  WHERE"+
		"  PODUZECE  =   ?"+
		"    AND  OJ        = 1 "+
		"    AND  GODINA    =   ?"+
		"    AND  TIP       = 5 "+
		"    AND  SIFTIPK   = 2 ";

		st = con.prepareStatement(sqlstr);
		st.setInt(1, Integer.parseInt(w_poduzece));
		st.setInt(2, Integer.parseInt(w_godina));
		st.executeUpdate();

		st.close();
	}
	catch (SQLException e)
	{
		e.printStackTrace ();
		System.out.println(sqlstr);
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());
		System.out.println(sqlstr);
	}
	return brodok;
}	// End of citaj_broobr


// ----------------------------------------------------
private void procitaj_artikle ()
{
	PreparedStatement st;
	ResultSet rs;
	String sqlstr = "";
	// ---------------------------------------------------------------
	try
	{
		sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli   WHERE"+
		"  PODUZECE  =   ?"+
		"    AND  OJ        = 1 "+
		"    AND  SIFART    =   ?";

		st = con.prepareStatement(sqlstr);

		// Runs the same prepared query once per article code, filling the parallel arrays at the
		// same index.
		for (int i = 0;i <= lenart-1; i++)
		{
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, vsifart[i]);

			rs = st.executeQuery();

			if (rs.next())
			{
				nazart[i] = Fun.myGetString(rs, "nazart");
				jm[i] = Fun.myGetString(rs, "jm");
				cijena[i] = Fun.myGetDouble(rs, "cijena");
				porez[i] = Fun.myGetDouble(rs, "porez");
			}
			rs.close();
		}
		st.close();
	}
	catch (SQLException e)
	{
		e.printStackTrace ();
		System.out.println(sqlstr);
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());
		System.out.println(sqlstr);
		throw new RuntimeException(e);
	}
}	// End of procitaj_artikle



// ----------------------------------------------------
private void update_minimalne_racune ()
{
	PreparedStatement st;
	ResultSet rs;
	String sqlstr = "";
	int wbrodok = 0;
	double wiznos = 0.00;
	// ---------------------------------------------------------------
	try
	{
		// Sums each invoice of this run including tax and excluding interest lines, smallest
		// first. For example, quantity 50, price 0.8 and porez2 25 give 50 times 0.8 times 1.25 =
		// 50.
		sqlstr = " SELECT brodok, sum(kolicina * cijena * (1+(porez2/100))) as iznos " +
		"   FROM tracun " +
		"  WHERE poduzece =  ?" +
		"    AND oj       = 1" +
		"    AND godina   =  ?" +
		"    AND broobr   =  ?" +
		"    AND sifart   <> 800          "+
		"  GROUP BY brodok " +
		"  ORDER BY iznos ";

		st = con.prepareStatement(sqlstr);
		st.setInt(1, Integer.parseInt(w_poduzece));
		st.setInt(2, Integer.parseInt(w_godina));
		st.setInt(3, wbroobr);

		rs = st.executeQuery();

		while (rs.next())
		{
			wbrodok = Fun.myGetInt(rs, "brodok");
			wiznos = Fun.myGetDouble(rs, "iznos");

			// Because the rows are sorted by amount, the first invoice at or above 40 times
			// wminrac ends the loop, since all later ones are at least as large.
			if (wiznos >= 40 * wminrac) break;

			this.azuriraj_minimalnu_cijenu_za_racun (wbrodok);
		}
		rs.close();
		st.close();
	}
	catch (SQLException e)
	{
		e.printStackTrace ();
		System.out.println(sqlstr);
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());
		System.out.println(sqlstr);
	}
}	// End of update_minimalne_racune


// ----------------------------------------------------
private double citaj_kamate ()
{
	PreparedStatement st;
	ResultSet rs;
	String sqlstr = "";
	double wiznos = 0.00;
	// ---------------------------------------------------------------
	try
	{
		// The IN list is inserted as text rather than bound, and oj is taken from wizvorkam
		// instead of being fixed to 1.
		sqlstr = " SELECT sum(iznosk) as iznos " +
		"   FROM tobrkam " +
		"  WHERE poduzece =  ?" +
		"    AND oj       =  ?" +
		"    AND godina   =  ?" +
		"    AND sifpart  =  ?" +
		"    AND broobr  in (" + wbroobr_kam + ")";

		st = con.prepareStatement(sqlstr);
		st.setInt(1, Integer.parseInt(w_poduzece));
		st.setInt(2, wizvorkam);
		st.setInt(3, Integer.parseInt(w_godina));
		st.setInt(4, wsifpart);

		rs = st.executeQuery();
		if (rs.next()) wiznos = Fun.myGetDouble(rs, "iznos");
		rs.close();
		st.close();
	}
	catch (SQLException e)
	{
		e.printStackTrace ();
		System.out.println(sqlstr);
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());
		System.out.println(sqlstr);
	}

	// Sums below 0.02, including negative ones, are treated as no interest.
	if (wiznos < 0.02) wiznos = 0.00;

	return wiznos;
} // end of citaj_kamate


// ----------------------------------------------------
private void azuriraj_minimalnu_cijenu_za_racun (int wbrodok)
{
	PreparedStatement st, stu;
	ResultSet rs;
	String sqlstr = "";
	String sqlstr_u = "";
	double c0 = 34.05331951 * wminrac;
	double[] c = {0, 0.516408506, 0.091887635, 0.148857968, 0.242845891};

	// ---------------------------------------------------------------
	try
	{
		sqlstr = " SELECT brodok, redbr, kolicina " +
		"   FROM tracun " +
		"  WHERE poduzece =  ?" +
		"    AND oj       = 1" +
		"    AND godina   =  ?" +
		"    AND brodok   =  ?" +
		"    AND sifart   <> 800          "+
		"  ORDER BY brodok, redbr ";

		st = con.prepareStatement(sqlstr);
		st.setInt(1, Integer.parseInt(w_poduzece));
		st.setInt(2, Integer.parseInt(w_godina));
		st.setInt(3, wbrodok);

		rs = st.executeQuery();

		while (rs.next())
		{
			wbrodok = Fun.myGetInt(rs, "brodok");
			wredbr = Fun.myGetInt(rs, "redbr");
			double kolicina = Fun.myGetDouble(rs, "kolicina");

			// Zero-quantity lines are skipped because the new price divides c0 by the line's
			// quantity.
			if (kolicina != 0)
			{
				// Only line numbers 1 to 4 have a weight; other lines are reported and left
				// unchanged.
				if (wredbr < 1 || wredbr > 4) { System.out.println("Redni broj van intervala"); continue; }

				sqlstr_u = " update tracun " +
				"      set cijena = " + c0 + " / kolicina * " + c[wredbr] +
				"  WHERE poduzece =  ?" +
				"    AND oj       = 1" +
				"    AND godina   =  ?" +
				"    AND brodok   =  ?" +
				"    AND redbr    =  ?";

				stu = con.prepareStatement(sqlstr_u);
				stu.setInt(1, Integer.parseInt(w_poduzece));
				stu.setInt(2, Integer.parseInt(w_godina));
				stu.setInt(3, wbrodok);
				stu.setInt(4, wredbr);
				stu.executeUpdate();
				stu.close();
			}
		}
		rs.close();
		st.close();
	}
	catch (SQLException e)
	{
		e.printStackTrace ();
		System.out.println(sqlstr);
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());
		System.out.println(sqlstr);
	}
} // End of azuriraj_minimalnu_cijenu_za_racun


// -------------------------------------------------------------------------
// MyPageEventsA4racuni
// -------------------------------------------------------------------------
private static class MyPageEventsA4racuni extends PdfPageEventHelper
{

// This is the contentbyte object of the writer
PdfContentByte cb;

// empty template placed in the page footer
PdfTemplate template;

// this is the BaseFont we are going to use for the mypageevents
BaseFont bf = null;

	/**
	 * Creates the footer font and a 50 by 50 template once per document. If creation fails, the
	 * exception is ignored and the fields stay unset.
	 */
	public void onOpenDocument(PdfWriter writer, Document document)
	{
		try
		{
			bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
			cb = writer.getDirectContent();
			template = cb.createTemplate(50, 50);
		}
		catch (DocumentException de) {}
		catch (IOException ioe) {}
	}




	/**
	 * Runs after each page's content is laid out and draws in the bottom margin: a small label at
	 * the left and a right-aligned page label at 570, 18.
	 */
	public void onEndPage(PdfWriter writer, Document document)
	{
		cb.beginText();
		String potpis = "Primjer Soft";
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

		// The page label is written as a fixed string and does not change with the page number.
		String text = "Strana   1  /  1";
		cb.setFontAndSize(bf, 8);
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);

		cb.endText();
		// Places the template at the same point as the page label; nothing is drawn into it,
		// because onCloseDocument is empty.
		cb.addTemplate(template, 570, 18);

	}


	public void onCloseDocument(PdfWriter writer, Document document)
	{
	}

//end of MyPageEventsA4racuni -----------------------------------------------
}







// ----------------------------------------------------
// MAIN
// ----------------------------------------------------
public static void main ( String[] args, JTextArea wopis, int sifart[] )
{
	Fu07p02 myprg;
	try
	{
		// All the work, including writing and opening the PDF, happens inside the constructor.
		// This method takes extra parameters, so other code calls it directly rather than the JVM
		// starting it as a program entry point.
		myprg = new Fu07p02(args, wopis, sifart);

	    try {
	    	myprg.wait ( 100 );
	    }
	    catch (Exception e)	{}
	}
    catch (Exception e) {
       	e.printStackTrace();
        System.out.println ("Error in main");
   }
}  // end of main



//	End of Application -------------------------------------------------------
}
