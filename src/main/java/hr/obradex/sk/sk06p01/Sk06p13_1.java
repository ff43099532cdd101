/*
 * Builds a PDF report of customer turnover for one company, year and organisational unit over a
 * date range, listing each partner's charged amount, paid amount and balance, grouped by account,
 * with a total per account and a grand total. The constructor reads settings through IniXml and
 * takes eleven positional arguments. It parses and checks the dates, creates a temporary PDF in
 * the configured directory and opens the document, then calls Report0, closes the document and the
 * connection, and passes the file path to Fun.run. Report0 opens the connection that GetNazivOJ
 * later uses through PageHead, so the connection must exist before any page header is printed.
 * Document, writer, connection and the hdpage flag are shared instance state across all methods.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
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
import java.util.Date;

/**
 * Izvjestaj Spisak prometa kupaca, Rekapitulacija
 */

public class Sk06p13_1 {

	/**
	 * the pdf document with A4 page size
	 */
	Document document = null;

	/**
	 * PdfWriter the writer that is responsible for the
	 * PDF document writing process.
	 */
	PdfWriter writer;

	String databaseDirectory = "";          // direktorij baze 
	String sNameOfPdf = "";                 // Fullpath naziv PDF dokumenta
	String acrobatpath = "";                // Putanja do akrobata
	String pdfDirectory = "";               // Direktorij gdje se formira PDF 
	String dbDriver = "";                   // Driver name
	String dbUrl = "";                      // Driver database url
	String dbUser = "";                     // database user
	String dbPassword = "";                 // database password
	String logoFile = "";					// Path i naziv slike logo file
	String logoX = "";						// Face logo podloge dx
	String logoY = "";						// Face logo podloge dy
	String logoposX = "";					// Lijeva pozicija slike logotipa
	String logoposY = "";					// Donja pozicija slike logotipa
	String logoposXr = "";					// Desna pozicija slike logotipa
	String logoposYr = "";					// Gornja pozicija slike logotipa
	String logoOfset = "";					// Pomak slike logotipa za ovo dy u tocka (iz IniXmL)
	String fontpath = "";                   // putanja fonta  na disku
	String fontpathb = "";                  // putanja fonta  na disku
	float F_logoOfset = 0;					// Pomak slike logotipa u tocka
	Connection con;                         // Baza
	String naziv_liste = "Dugovanja_";        // Naziv izlazne liste
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_sort = "";
	String w_konta = "";
	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * Set after the first PageHead call in Report0, so the header is printed once before the first
	 * data row; later headers come only from page breaks.
	 */
	boolean hdpage = false;
	boolean hdpart = false;
	/**
	 * Fixed format for dates printed in the page header, while dateFormat is the configurable
	 * format used to parse the date arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * All work happens here. Arguments by position are company, level, warehouse, unit, year,
	 * status, operator, start date, end date, sort columns and a comma-separated account list;
	 * fewer than eleven entries fail with an array index exception.
	 */
	public Sk06p13_1(String[] args) throws BMException {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// Default output name, kept only if creating the temporary file below fails.
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_datumod  = args[7];
		w_datumdo  = args[8];
		w_sort     = args[9];
		w_konta    = args[10];

		// Both dates are parsed with the configured pattern, by default dd/MM/yyyy, so an argument
		// such as 05/03/2024 is read as day 5, month 3.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		
		try{
			wd_datumod = df.parse (w_datumod);
		} catch ( Exception ep ) {
			throw new BMException (Fun.Convert("Unesi po~etni datum"));
		}

		try{
			wd_datumdo = df.parse (w_datumdo);
		} catch ( Exception ep ) {
			throw new BMException (Fun.Convert("Unesi krajnji datum"));
		}	

		// Equal start and end dates pass; only a start strictly after the end is rejected.
		if( wd_datumod.after (wd_datumdo ) ) {
			throw new BMException (
					Fun.Convert("Po~etni datum mora biti manji od zavr{nog")); 
		}
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {

			// A unique name is made from the prefix, for example Dugovanja_ followed by generated
			// digits and .pdf, so repeated runs do not overwrite earlier reports in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile    = IniXml.opcije.get("logoFile","N/A");
		logoX       = IniXml.opcije.get("logoX","N/A");
		logoY       = IniXml.opcije.get("logoY","N/A");
		logoposX    = IniXml.opcije.get("logoposX","N/A");
		logoposY    = IniXml.opcije.get("logoposY","N/A");
		logoposXr   = IniXml.opcije.get("logoposXr","N/A");
		logoposYr   = IniXml.opcije.get("logoposYr","N/A");
		logoOfset   = IniXml.opcije.get("logoOfset","N/A");
		fontpath    = IniXml.opcije.get("fontpath","N/A");
		fontpathb    = IniXml.opcije.get("fontpathb","N/A");
		F_logoOfset = Float.parseFloat(logoOfset);	

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Page events from Fun are attached before open so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			// Define some basic document information
			document.addAuthor("Sample Company d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Spisak prometa"));
			document.open();

			// Printanje  
			Report0();		
			// Closing the document finishes writing the file, which must happen before Fun.run
			// receives its path.
			document.close();
			try {
				con.close();
			} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			throw new BMException ( ep.getMessage() ); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Report0
	 * Stripava tabelu
	 */
	private void Report0() throws BMException {
		// Report0 collects rows from the aggregated query and writes each partner as a one-row
		// table. Each table is added to the document only on the next iteration, so an account
		// total can still be appended to it when the account changes.
		long   konto        = 0;
		long  sifpart       =0;
		String nazpart1     ="";
		String nazpart2     ="";
		double iznos        =0;
		double placeno      =0;
		// Running grand totals over every row, printed by Sveukupno at the end.
		double wu_iznos     =0;  // SVeukupno UKUPNO ZA PERIOD
		double wu_placeno   =0;  // SVeukupno UKUPNO ZA PERIOD

		// Account of the previous row; it stays 0 until the first row has been read, which keeps a
		// total from being printed before any data.
		long   o_konto      = 0;
		// Set when an account total has just been appended, so a new page starts after that table
		// is flushed.
		boolean kontonewp   = false;
		double wk_iznos     =0;
		double wk_placeno   =0;

		try {
			// podaci za report			

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");				

			String strsql = "";

			// Rows with oznaka 1 are summed as charges (iznfak) and all other rows as payments
			// (iznupl), one result row per account and partner. The left join keeps a turnover row
			// even when no partner record matches, leaving the names null.
			strsql = 
					"select t1.sifpart,         "+
							"t1.konto ,          "+
							"t2.nazpart1,        "+
							"t2.nazpart2,        "+
							"sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznfak,"+
							"        sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl"+
							"   from tkupci t1 left join tpartner t2 on                      "+
							"t2.poduzece  = t1.poduzece and                      "+
							"t2.sifpart   = t1.sifpart  "+
							"where        t1.poduzece = ?" +
							"  and t1.godina   = ?" +
							"  and t1.oj       = ?" +
							"  and t1.datumk between ? and ? ";
					String[] konta = new String[0];
					// A non-empty account list adds one placeholder per entry: for example "1200,
					// 1210" splits into two parts, giving "in (?,?)", bound later as parameters 6
					// and 7 after trimming.
					if( w_konta.compareTo("") != 0 ) {
						konta = w_konta.split(",");
						StringBuilder kontaMarks = new StringBuilder();
						for (int i = 0; i < konta.length; i++) {
							if (i > 0)
								kontaMarks.append(",");
							kontaMarks.append("?");
						}
						strsql=strsql + 
								" and t1.konto in (" + kontaMarks + ")";
					}
					// The sort text is appended to SQL directly, so it is restricted to word
					// characters, dots, commas and whitespace; anything else stops the report.
					if( !w_sort.matches("[\\w.,\\s]*") )
						throw new BMException (Fun.Convert("Neispravan redoslijed sortiranja"));
					strsql=strsql +
							" group by t1.konto ,           "                              +
							"t1.sifpart ,           "                                      +
							"t2.nazpart1,           "                                      +
							"t2.nazpart2  "                                                ;
					// Ordering by account first is what makes the account-change detection in the
					// loop work; user sort columns only order partners within an account.
					strsql = strsql +
							" order by t1.konto" + (w_sort.trim().length() > 0 ? " , " + w_sort : "");

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// A scrollable result set is needed because the first row is read to test for
			// emptiness and then the cursor is moved back with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setDate(4, new java.sql.Date ( wd_datumod.getTime () ) );
			stmt.setDate(5, new java.sql.Date ( wd_datumdo.getTime () ) );
			for (int i = 0; i < konta.length; i++)
				stmt.setString(6 + i, konta[i].trim());

			ResultSet rs = stmt.executeQuery();
			// An empty result ends the report with a message, so the loop below always sees at
			// least one row.
			if (!rs.next()){
				throw new BMException (Fun.Convert("Ne postoji promet za zadane uvjete."));
			}
			rs.beforeFirst();

			Cell cell = null; 
			// Po kontima 
			Table datatable = null;
			while (rs.next()) {	// po partnerima

				sifpart	=	Fun.myGetLong(rs, "sifpart");
				konto	=	Fun.myGetLong(rs, "konto");
				nazpart1=	Fun.myGetString(rs, "nazpart1");				
				nazpart2=	Fun.myGetString(rs, "nazpart2");				
				iznos	=	Fun.myGetDouble(rs, "iznfak");
				placeno	=	Fun.myGetDouble(rs, "iznupl");

				// On an account change, the total for the old account is appended to the previous
				// partner's table, which has not yet been added to the document.
				if( o_konto != konto && o_konto != 0){                    // novo konto

					//	Ukupno za konto	
					UkupnoKonto ( datatable, o_konto, wk_iznos, wk_placeno );
					wk_iznos    =0;
					wk_placeno  =0;		
					kontonewp   =true;
				}
				o_konto = konto;		

				if( datatable !=null){
					// If the pending table plus 5 points of margin does not fit the rest of the
					// page, a new page with header is started first.
					if( !writer.fitsPage(datatable, 5)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable=null;
					// After a table that ended an account, the next account begins on a new page.
					if( kontonewp ){
						document.newPage();
						PageHead();
						kontonewp   =false;
					}
				}
				if (!hdpage) {
					PageHead();
					hdpage = true;
				}
				// Each row gets a fresh 5-column table; it stays pending until the next row or the
				// end of the loop.
				datatable = getTable();

				cell = new Cell(new Phrase(""+sifpart, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("   "+nazpart1.trim()+" "+nazpart2.trim(), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
												
				cell = new Cell(new Phrase(fiznos.format(iznos), times8));//ZADUZENO
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);					
				cell = new Cell(new Phrase(fiznos.format(placeno), times8));// UPLATA
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);					
				// Balance is charges minus payments, for example 1000,00 charged and 250,00 paid
				// shows 750,00.
				cell = new Cell(new Phrase(fiznos.format(iznos-placeno), times8));// SALDO 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);				
				
				wk_iznos  	+=iznos;
				wk_placeno 	+=placeno;

				wu_iznos    +=iznos;
				wu_placeno  +=placeno;
			}

			 
			// The last partner's table receives the final account total and the grand total before
			// it is added.
			if( datatable  == null)
				datatable = getTable();
			//Kraj

			UkupnoKonto ( datatable, o_konto, wk_iznos, wk_placeno );
			wk_iznos    =0;
			wk_placeno  =0;	

			// Sveukupno UKUPNO ZA PERIOD
			Sveukupno ( datatable, wu_iznos, wu_placeno );

			// The fit check uses 4 points of margin, as against 5 for tables inside the loop.
			if( !writer.fitsPage(datatable, 4)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException ( ep.getMessage() ); 
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

		/**
		 * Ukupno za konto
		 */
		private void UkupnoKonto(Table tab, long konto, double zad, double upl) {		

			try { 
				BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
				Font times8 = new Font(wtimes, 8, Font.BOLD);

				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");				

				Table ltable = tab;

				Cell cell = null;

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(5);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("UKUPNO ZA KONTO "+konto+" : ", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(2);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(zad), times8));//Zadu`eno
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(upl),  times8));//Uplata
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(zad-upl),  times8));//Saldo
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Appends the grand-total rows in the same five-column layout as UkupnoKonto, but the
		 * blank separator row has no bottom border.
		 */
		private void Sveukupno(Table tab, double zad, double upl) {

			try { 

				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

				Font times8 = new Font(wtimesb, 8, Font.BOLD);
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");				

				Table ltable = tab;

				Cell cell = null;

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(5);
				cell.setLeading(10);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("UKUPNO ZA PERIOD :", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(2);
				ltable.addCell(cell);



				cell = new Cell(new Phrase(fiznos.format(zad),  times8));//Zaduzeno
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(upl),  times8));//Uplata
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(zad-upl),  times8));//Saldo
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				ltable.addCell(cell);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Get Table
		 * @return formated table
		 */
		private Table getTable() throws BadElementException, DocumentException
		{
			// Each report section, including header tables, uses this shared layout so that
			// columns line up across separate tables.
			Table datatable = new Table(5);
			
			datatable.setOffset(-6);	
			datatable.setPadding(0);	
			datatable.setSpacing(2);	

			// Relative widths add up to 100, giving the partner-name column 52 percent of the
			// table width and each amount column 14 percent.
			float[] headerwidths = { 6, 52, 14, 14, 14 }; 
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // % sirina
			// Missing cells in a row are filled automatically, so a short row does not break the
			// layout.
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);

			return   datatable ;
		}


		/**
		 * PageHead
		 */
		private void PageHead() {

			// Writes three tables: the unit name, a centred title block with the period, the
			// account filter and the print date, and a bordered row of column headings. Errors are
			// printed here and not passed on, so a failed lookup leaves the header incomplete and
			// the report continues.
			try { 

				BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
				BaseFont wtimesb =  BaseFont.createFont(fontpathb, "Cp1250", true);

				Font times8 = new Font(wtimes, 8, Font.NORMAL);
				Font times8b = new Font(wtimesb, 8, Font.BOLD);
				Font times10 = new Font(wtimes, 10, Font.NORMAL);
				Font times12b = new Font(wtimesb, 12, Font.BOLD);
				// Header
				Table tablenaslov ; // NO BORDER
				tablenaslov = getTable();

				Cell cell = null;

				// Needs the connection opened in Report0, since the unit name is read from the
				// database.
				cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(5);
				tablenaslov.addCell(cell);
				
				document.add(tablenaslov);
				
				// Naslov
				tablenaslov = getTable();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert("SPISAK PROMETA KUPACA"), times12b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(5);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+
						Fun.FormatDate ( wd_datumod, stdateFormat )+
						" DO  "+
						Fun.FormatDate ( wd_datumdo, stdateFormat )
						, times10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(5);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);

				String pom = "ZA SVA KONTA";
				// With no account filter the heading shows all accounts; otherwise it repeats the
				// raw comma-separated list as given.
				if( w_konta.length() != 0)
					pom =  "ZA KONTA : " +w_konta;
				cellnaslov = new Cell(new Phrase(Fun.Convert(pom), times10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setLeading(12);
				cellnaslov.setColspan(5);
				tablenaslov.addCell(cellnaslov); 

				
				cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date (), stdateFormat), times8));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellnaslov.setColspan(5);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov); 
				
				
				document.add(tablenaslov);



				// Zaglavlje 
				Table zagtable1 = getTable(); 
				// Smaller offset than the default -6, placing the column headings closer to the
				// title block above.
				zagtable1.setOffset(-2);	
				Cell cellz = null;

				cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				// Top and bottom borders frame the heading row, while data rows stay borderless
				// through the table default.
				cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("   Naziv partnera", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Zadu`enje"), times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Uplata", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);


				cellz = new Cell(new Phrase("Saldo", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);



				document.add(zagtable1);

			} catch (Exception e) {e.printStackTrace();}


		}

		/**
		 * Looks up the name of the organisational unit at level 10 for the company. It returns the
		 * trimmed name, or an empty string when no row matches; any database error is rethrown as
		 * BMException.
		 */
		public String GetNazivOJ(String poduzece, String oj) throws BMException{

			String naziv = "";

			try {

				String sql =
						"select nazorgj   from torgjed " +
								" where        poduzece = ?" +
								"   and nivoorg  = 10" +
								"   and siforgj  = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, poduzece);
				stmt_read.setString(2, oj);
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next() )	
					naziv = Fun.myGetString(rs, "nazorgj").trim();
				else
					naziv = "";	
				rs.close();
				stmt_read.close();

			}catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException (sqle.getMessage());
			}
			return naziv;

		}	
		
		/**
		 * The constructor produces the whole report; validation messages reach the user through an
		 * error dialog.
		 */
		public static void main(String[] args) {
			try {
				Sk06p13_1 report = new Sk06p13_1(args);
				try { report.wait(); } catch (Exception ep) {}
			} catch (BMException e) {
				e.printStackTrace();
				Fun.ErrDialog(null, e.getLocalizedMessage());
			}

		}
	}
