/*
 * Builds a landscape A4 PDF recapitulation of revenue, expense and profit sums for one poduzece
 * and godina over a booking-date range, then passes the file path to Fun.run. The constructor does
 * all the work: it reads settings through IniXml, takes filters and both dates from the argument
 * array, validates the dates, creates a temp PDF in pdfDirectory and opens the iText document.
 * Report0 opens the JDBC connection, splits the dates into parts, lets PageHead draw the logo,
 * title and column headings, then fills a five-column table whose numbers each come from a
 * pisi_red sum query. The connection in con and the date parts are shared instance state, so
 * pisi_red works only after Report0 has set them, and the constructor closes the connection after
 * the document is closed.
 */
package hr.obradex.gk.gk23p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk23p01_109
  {
	/**
	 * Created in the constructor and must be open before PageHead and Report0 add tables to it; it
	 * is closed once Report0 returns normally.
	 */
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
	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and used by every pisi_red call; the constructor closes it after the
	 * document is closed.
	 */
	Connection con;

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	String naziv_liste = "Rekapitulacija_poslovanja_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_rj_where = "";
	String w_rj_genuine = "";
	String w_konto_where = "";
	String w_rj_od = "";
	String w_rj_do = "";

	String w_outFile = "";
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	DataOutputStream outstream;

	String w_rj = "";
	String w_konto = "";
	String w_nazkon = "";
	String w_konto_alokacije = "";
	double w_plan = 0;
	double w_ostvarenje = 0;
	double w_lani = 0;
	double w_index = 0;
	double w_index1 = 0;

	double tp_plan = 0;
	double tp_ostvarenje = 0;
	double tp_lani = 0;

	double tr_plan = 0;
	double tr_ostvarenje = 0;
	double tr_lani = 0;

	double ts_plan = 0;
	double ts_ostvarenje = 0;
	double ts_lani = 0;

	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;

	String ddd1;
	/**
	 * End-date day, month and year strings set in Report0; pisi_red joins them into the yyyy-MM-dd
	 * upper bound of the booking-date filter.
	 */
	String dday1;
	String dmonth1;
	String dyear1;
	String novi_datum1;

	String ddd;
	/**
	 * Start-date parts set in Report0 and joined by pisi_red into the yyyy-MM-dd lower bound, so
	 * they must be set before the first query.
	 */
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;

	String in_out = "";

	String stdateFormat = "dd.MM.yyyy";

	PreparedStatement stmt_ost = null;
	PreparedStatement stmt_ost_lani = null;
	PreparedStatement stmt_naz = null;
	boolean odmak = false;

	/**
	 * Rounds to whole units with grouping in threes and a trailing space, e.g. 1234567.6 prints as
	 * 1,234,568 followed by a space; separators follow the default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("####,###,##0 ");
	DecimalFormat findex = new DecimalFormat("####,###,##0");
	/**
	 * Multiplies by 100 and keeps two decimals, so a share of 0.25 prints as 25.00%.
	 */
	DecimalFormat fposto = new DecimalFormat("##0.00%");
	boolean bcsv = false;

	String outFile = "";

	int w_nivo_konta = 0;

	

	// -------------------------------------------------------
	public Gk23p01_109(String[] param) throws BMException
	  {

		try
		  {
			// A load failure is only printed, and construction goes on with whatever IniXml.opcije
			// then returns.
			IniXml.IniXml();
		  }
		catch (Exception ep)
		  {
			
			ep.printStackTrace();
		  }
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// The same pattern also prints today's date in the first header row.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// file parametara
		w_poduzece = param[0];
		// Indexes 0 and 4 feed the poduzece and godina filters of every query and 12 to 14 are
		// read below, so the array needs at least 15 entries or an ArrayIndexOutOfBoundsException
		// leaves the constructor.
		w_nivo = param[1];
		w_skladiste = param[2];
		w_trgovina = param[3];
		w_godina = param[4];
		w_status = param[5];
		w_operater = param[6];

		w_datumod = param[12];
		w_datumdo = param[13];

		w_outFile = param[14];

		if (w_outFile.compareTo("") != 0)
			boutfile = true;


		// Both dates are parsed with the configured dateFormat, falling back to dd/MM/yyyy.
		// Report0 later formats the parsed dates as dd/MM/yyyy before splitting them into day,
		// month and year.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		
		try
		  {
			// SimpleDateFormat is lenient by default, so an out-of-range day such as 32/01/2023
			// rolls over to 01/02/2023 instead of failing.
			wd_datumod = df.parse(w_datumod);
		  }
		catch (Exception ep)
		  {
			// Validation errors are thrown before the document try block, so they leave the
			// constructor and are reported by main.
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		  }

		try
		  {
			wd_datumdo = df.parse(w_datumdo);
		  }
		catch (Exception ep)
		  {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		  }

		// after is strict, so equal start and end dates are accepted as a one-day range.
		if (wd_datumod.after(wd_datumdo) == true)
		  {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		  }

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// dalje radi vlastiti kod
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try
		  {
			// Each run gets a new file named from the prefix, a generated number and .pdf; if this
			// fails, the message is printed and the fixed name built just above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		  }
		catch (Exception sqle)
		  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		  }
		// file parametara - logo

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

		// logoOfset must be numeric: the N/A default makes parseFloat throw NumberFormatException,
		// which is unchecked and escapes both this constructor and main.
		F_logoOfset = Float.parseFloat(logoOfset);

		// -------------------------------------------------------

		try
		  {
			// setting up document

			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// Every later add goes to the chosen PDF path; the document was sized as rotated A4
			// with 26 pt left and right and 25 pt top and bottom margins.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// setting events for document
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// document properties

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Rekapitulacija poslovanja");

			// Opening documennt
			document.open();

			// Report0 must run between open and close; a BMException from it skips close and is
			// shown by Fun.ErrDialog, while other exceptions are only printed.
			Report0();

			document.close();

			// close connection,  all done

			try
			  {
				// close DB con
				con.close();
			  }
			catch (Exception sqle)
			  {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			  }
			String[] ppp ={sNameOfPdf}; 
			
			// Fun.run gets the final PDF path as its only argument.
			Fun.run(ppp);											
		  }
		catch (BMException ep)
		  {
			Fun.ErrDialog(null, ep.getMessage());			
		  }
		catch (Exception e)
		  {

			e.printStackTrace();

		  }

	  }

	// -------------------------------------------------------

	// -------------------------------------------------------
	private void Report0() throws BMException
	  {
		try
		  {
			// registering jdbc driver

			try
			  {
				String databaseDriverName = dbDriver;
				// Loads and instantiates the configured driver class so DriverManager can resolve
				// dbUrl.
				Class.forName(databaseDriverName).newInstance();

				// establish con
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			  }
			catch (Exception sqle)
			  {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// A connection failure becomes BMException, which Report0 rethrows to the
				// constructor's dialog handler.
				throw new BMException(Fun.Convert("Nije mogu}e spojiti se na bazu podataka: ") + sqle.getMessage());
			  }

			// dohvati datume
			try
			  {
				// This formats the parsed start date as dd/MM/yyyy for the header. The split
				// day, month and year are also used for the SQL dates in pisi_red. For example,
				// "05.03.2023" gives day "05", month "03" and year "2023".
				ddd = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumod);
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth + "/" + dyear;

			  }
			catch (Exception sqlf)
			  {
				// Placeholder shown in the period title when the start date cannot be formatted.
				novi_datum = "  /  /    ";
			  }

			// dohvati datum1
			try
			  {
				ddd1 = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumdo);
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
			  }
			catch (Exception sqlf)
			  {
				novi_datum1 = "  /  /    ";
			  }

			// The header goes in before the data table so it prints above it, and it reads
			// novi_datum and novi_datum1 set just above.
			PageHead();

			Table datatable = null;
			Cell cell = null;

			// Every loop starts at 1, so index 0 is never read; the codes 6110, 6120 and 6130 fill
			// the three named columns in order, and the empty last entry drops the unit filter to
			// give the Ukupno column.
			String[] rj_in =
			  { "uvjet in", "6110", "6120", "6130", "" };

			/*
			 75000000 - 78999999 prihodi 
			 40000000 - 47999999, 70000000 - 73999999 rashodi 
			 materijalni troškovi = 40000000 - 40999999  
			 bruto plaće 47000000 - 47999999 
			 amortizacija = 43000000 - 43999999 
			 održavanje = 41000000 - 41999999 
			 ostali troškovi =44000000 - 44999999 
			 poslovni i financijski rashodi =70000000 - 73999999  
			 udio plaća u prihodu % =47000000 - 47999999, 75000000 - 78999999 dijeli 
			 bruto dobit =75000000 - 78999999 (bez rashodi) */

			datatable = getTable();
			// Overrides the NO_BORDER default from getTable so every data cell gets all four
			// borders, and replaces the -6 offset with 5.
			datatable.setDefaultCellBorder(Rectangle.LEFT | Rectangle.TOP
					| Rectangle.BOTTOM | Rectangle.RIGHT);
			datatable.setOffset(5);
			// Row text uses the regular font at 11 pt, embedded with the Cp1250 encoding.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 11, Font.NORMAL);

			cell = new Cell(new Phrase("UKUPNO PRIHODI", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// Every number is its own query: 14 pisi_red calls per column, 56 in all.
			double wiznos = 0L;
			for (int i=1; i < rj_in.length; i++)
			  {
				// Revenue rows use oznaka 2, while every expense range below uses oznaka 1.
				wiznos = pisi_red("75000000", "78999999", rj_in[i],2);

				cell =  new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }

			
			cell = new Cell(new Phrase("UKUPNO RASHODI", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
					
			for (int i=1; i < rj_in.length; i++)
			  {
				// Total expenses add the two expense ranges, 40000000-47999999 and
				// 70000000-73999999.
				wiznos = pisi_red("40000000", "47999999", rj_in[i], 1) +
				           pisi_red("70000000","73999999",rj_in[i],1);
								
				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }
			

			cell = new Cell(new Phrase("Materijalni tro\u0161kovi", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			for (int i=1; i < rj_in.length; i++)
			  {
				wiznos = pisi_red("40000000", "40999999", rj_in[i], 1);												
				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }
                        
			cell = new Cell(new Phrase("Bruto pla\u0107e", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			for (int i=1; i < rj_in.length; i++)
			  {
				wiznos = pisi_red("47000000","47999999",rj_in[i], 1);																													
				cell =  new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }

			cell = new Cell(new Phrase("Amortizacija", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			for (int i=1; i < rj_in.length; i++)
			  {
				wiznos = pisi_red("43000000","43999999",rj_in[i], 1);																							
				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }

			cell = new Cell(new Phrase("Odr\u017eavanje", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			for (int i=1; i < rj_in.length; i++)
			  {
				wiznos = pisi_red("41000000","41999999",rj_in[i], 1);																							
				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }

			cell = new Cell(new Phrase("Ostali tro\u0161kovi", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			for (int i=1; i < rj_in.length; i++)
			  {
				wiznos = pisi_red("44000000","44999999",rj_in[i],1);
						
				cell =  new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }

			cell = new Cell(new Phrase("Poslovni i financijski rashodi", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			for (int i=1; i < rj_in.length; i++)
			  {
				wiznos = pisi_red("70000000","73999999",rj_in[i],1);
				
				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }

			cell = new Cell(new Phrase("Udio pla\u0107a u prihodu %", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			for (int i=1; i < rj_in.length; i++)
			  {
				// Wage sum divided by revenue for the same column, e.g. 250000 / 1000000 = 0.25,
				// printed by fposto as 25.00%.
				wiznos=pisi_red("47000000","47999999",rj_in[i],1)/
				pisi_red("75000000","78999999",rj_in[i],2);
				// A unit or year without revenue has no share (0/0 or wages/0): it prints 0.00%.
				if (Double.isNaN(wiznos) || Double.isInfinite(wiznos)) wiznos = 0;
				
				cell = new Cell(new Phrase(fposto.format(wiznos),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }	
			
			cell = new Cell(new Phrase("BRUTO DOBIT", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			for (int i=1; i < rj_in.length; i++)
			  {
				// Revenue minus both expense ranges, e.g. 1000000 - 600000 - 150000 = 250000.
				wiznos=pisi_red("75000000","78999999",rj_in[i],2)-
				       pisi_red("40000000","47999999",rj_in[i],1)-
				       pisi_red("70000000","73999999",rj_in[i],1);
										
				cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			  }
			// Ten rows of five cells make 50 cells, added to the document in one step.
			document.add(datatable);
			
			if (boutfile) outstream.close();
		  }
		catch (BMException ep)
		  {
			throw ep;
		  }
		catch (Exception e)
		  {
			// Other exceptions are only printed; whatever was already added stays in the document.
			e.printStackTrace();
		  }
	  }

	/**
	 * Returns the sum of iznos from tdnev for the poduzece and godina, accounts from poc_konto to
	 * kra_konto, the given oznaka and booking dates in the report range, optionally limited to the
	 * units in wrj_in. Any exception before the sum is read is printed, and the method returns the
	 * initial 0.
	 */
	private double pisi_red(String poc_konto, String kra_konto,
			String wrj_in, int oznaka)
	  {
		Statement st = null;
		ResultSet rs = null;
		double wiznos = 0;

		try
		  {
			String strsql = "select sum(iznos) as iznos "
					+ "            from tdnev t2                       "
					+ "where t2.poduzece =   ?"
					+ "   and t2.godina   =   ?"
					+ "   and t2.konto  between ?"
					+" and "
					+"?"+
			                "   and t2.oznaka   =   ?"
					+ "   and t2.dknjiz between ? and ?";

			// A non-empty wrj_in is inserted as SQL text into the IN list, e.g. 6110 gives rj in
			// (6110); the empty string adds no unit condition.
			if (wrj_in.compareTo("") != 0)
				strsql = strsql + "   and t2.rj in (" + wrj_in + ")";

			PreparedStatement pst = con.prepareStatement(strsql);
			st = pst;
			pst.setString(1, w_poduzece);
			pst.setString(2, w_godina);
			// Account bounds are bound as strings and BETWEEN includes both ends, e.g. 40000000 to
			// 40999999.
			pst.setString(3, poc_konto);
			pst.setString(4, kra_konto);
			pst.setInt(5, oznaka);
			// Dates go in as yyyy-MM-dd text, e.g. a start of 05/03/2023 becomes 2023-03-05;
			// BETWEEN includes both the start and end day.
			pst.setString(6, dyear + "-" + dmonth + "-" + dday);
			pst.setString(7, dyear1 + "-" + dmonth1 + "-" + dday1);
			rs = pst.executeQuery();

			// An aggregate without GROUP BY returns exactly one row, so next() is not checked; SUM
			// over no matching rows is SQL NULL, which Fun.myGetDouble receives as is.
			rs.next();
			wiznos = Fun.myGetDouble(rs, 1);
		  }
		catch (Exception e)
		  {
			e.printStackTrace();
		  }
		return wiznos;
	  }

	/**
	 * Returns an empty five-column, borderless table shared by every header block and the data
	 * table. Relative widths 25:10:10:10:10 give the label column 25/65, about 38.5% of the page
	 * width, and each number column about 15.4%. Callers override borders and offset as needed,
	 * and autoFillEmptyCells pads short rows with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException
	  {
		Table datatable = new Table(5);
		datatable.setOffset(-6.0f);

		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths ={ 25, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	  }

	// -------------------------------------------------------
	private void PageHead()
	  {
		// Draws the logo and adds the date row, a spacer, the title, the period and the column
		// headings. Any exception, such as a missing logo or font file, is printed and ends the
		// header at that point, while Report0 still writes the data table.
		try
		  {
			// fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);

			// Get Content 
			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when the logo settings do not parse; parsing stops at the first
			// failure, so a non-numeric logoposXr keeps a and b from the settings but leaves x =
			// 400 and y = 790.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try
			  {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);

			  }
			catch (Exception e)
			  {
				e.printStackTrace();
			  }

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio within a by b points, e.g. a 400x100 image with
			// 100x50 becomes 100x25; addImage then draws it unrotated with its lower-left corner
			// at x, y, apart from the flowing tables.
			jpeg.scaleToFit(a, b); //skaliramo sliku
			
			//on right
			
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

				Table tablenaslov = getTable();
			Cell cell = null;
			// sljedeci red	

			
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The four-column blank span plus the date cell fill the five columns of the first
			// header row.
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			// Today's date, formatted with the configured dateFormat.
			cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(),
					dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			 tablenaslov = getTable();
		
			cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// A blank full-width row that only adds vertical space.
			cell.setColspan(5);
			tablenaslov.addCell(cell);

				document.add(tablenaslov);

			tablenaslov = getTable();
			Cell cellnaslov = null;
			
			// novi red
			cellnaslov = new Cell(new Phrase("Rekapitulacija poslovanja",
					times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(10.0f);
			document.add(tablenaslov);

			tablenaslov = getTable();
			// novi red
			
			cellnaslov = new Cell(new Phrase("za razdoblje od " + novi_datum
					+ " do " + novi_datum1, times10b));
			// The period shows the dd/MM/yyyy strings built in Report0, or the blank placeholders
			// if formatting failed.
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(10.0f);
			tablenaslov.setOffset(-2.0f);

					document.add(tablenaslov);

				Table zagtable1 = getTable();
			// Bottom borders only, which underlines the headings of the label column and the four
			// number columns.
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			Cell cellz = null;
			zagtable1.setOffset(-2.0f);

			// 1 

			cellz = new Cell(new Phrase("", times8b));
			// Blank heading above the row-label column.
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Tehni\u010dka slu\u017eba", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			//  2
			cellz = new Cell(new Phrase("Operativa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			//  3
			cellz = new Cell(new Phrase("Zajedni\u010dke slu\u017ebe", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			//  4
			cellz = new Cell(new Phrase("Ukupno", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		  }
		catch (Exception e)
		  {
			e.printStackTrace();
		  }
	  }

	// -------------------------------------------------------
	public static void main(String[] args)
	  {
		// Construction does the whole job; a BMException from the argument or date checks is
		// printed and shown in a dialog, and unchecked exceptions leave main.
		try
		  {
			Gk23p01_109 m = new Gk23p01_109(args);			
			try
			  {
				m.wait();
			  }
			catch (Exception ex)
			  {
			  }
		  }
		catch( BMException ep ) {
			ep.printStackTrace();
			Fun.ErrDialog(null, ep.getLocalizedMessage());			
		}
	  }
	// -------------------------------------------------------

  } // end of class
