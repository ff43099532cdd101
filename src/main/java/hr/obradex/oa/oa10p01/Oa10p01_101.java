/*
 * Produces a landscape A4 PDF listing every item of one fixed-asset temeljnica, identified by
 * company, year, number and type, then passes the finished file's path to Fun.run. The constructor
 * reads INI options and nine command-line arguments, creates a uniquely named PDF in pdfDirectory,
 * opens the document and calls Report0. Report0 opens the JDBC connection into the shared field
 * con, writes the page header through PageHead, and writes one three-row table per item while
 * summing three value columns into the wu_ fields. RepTemeljnice then writes those totals. Control
 * returns to the constructor, which closes the document and then con.
 */
package hr.obradex.oa.oa10p01;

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
import java.text.DecimalFormat;
import java.util.Date;

public class  Oa10p01_101 { // izradjuje temeljnice 
	
	/**
	 * Shared by every writing method. It must be open before Report0 runs, and the constructor
	 * closes it after Report0 returns.
	 */
	Document document  = null ;
	/**
	 * Used both to attach the page events and to test with fitsPage whether a table still fits on
	 * the current page.
	 */
	PdfWriter writer ;
	
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";	
	String pdfDirectory      = "";
	
	String dbDriver       = "";
	String dbUrl          = "";
	String dbUser         = "";
	String dbPassword     = "";
	String dateFormat     = "";

	String logoFile       = "";
	String logoX          = "";
	String logoY          = "";
	String logoposX       = "";
	String logoposY       = "";
	String logoposXr      = "";
	String logoposYr      = "";
	String logoOfset      = "";
	String fontpath       = "";
	String fontpathb      = "";
	
	/**
	 * Parsed from the logoOfset option in the constructor. A missing or non-numeric value throws
	 * NumberFormatException outside any try, so it reaches main's handler.
	 */
	float F_logoOfset = 0 ;
	
	/**
	 * Only assigned inside Report0. The constructor's close calls therefore act on a connection
	 * that Report0 opened.
	 */
	Connection con ;
	
	/**
	 * Used as the prefix of the temporary PDF name and as the fallback file name.
	 */
	String naziv_liste  = "TemeljnicaOA_" ;

	//  ************ parametri ******************
	String w_poduzece    = "0";
	/**
	 * Filled from args[0] to args[8] in the constructor. Only w_poduzece, w_godina and the two
	 * temeljnica values parsed into i_brtem and i_vrtem reach the query.
	 */
	String w_nivo        = "0";
	String w_skladiste   = "0";
	String w_trgovina    = "0";
	String w_godina      = "0";
	String w_status      = "0";
	String w_operater    = "0";
	String w_vrtem       = "";
	String w_brtem       = "";
	/**
	 * Fixed pattern for the printed dates. It is used instead of the dateFormat option read from
	 * the INI file.
	 */
	String stdateFormat  = "dd.MM.yyyy"  ;

	// ************ sql ******************************
	int   i_vrtem      = 0;
	/**
	 * Query keys from args[8] and args[7]. i_brtem is also printed in the title line.
	 */
	int   i_brtem      = 0;
	int w_redbrsta     = 0;
	int w_sifosa       = 0;
	double w_kolicina  = 0;
	double w_nabvri    = 0;
	double w_revvri    = 0;
	double w_amovri    = 0;
	Date w_datprom     = null;
	int w_sifprom      = 0;
	String w_konto     = "";
	int   w_orgj       = 0;
	int   w_sifgrup    = 0;
	double w_gstopa    = 0;
	int   w_sifpart    = 0;
	String w_napomena  = "";	
	String w_naztemk   = "";
	String w_naztemd   = "";
	String w_nazosa    = "";
	String w_nazprom   = "";
	String w_nazkon    = "";
	String w_nazorgj   = "";
	String w_nazgrup   = "";
	String w_nazpart   = "";

	/**
	 * Running totals of nabvri, revvri and amovri. Report0 zeroes them before its loop, and
	 * RepTemeljnice prints them.
	 */
	double wu_nabvri    = 0;
	double wu_revvri    = 0;
	double wu_amovri    = 0;
	//******************************************

	int w_konto8 = 0 ;
	
	/**
	 * Throws ArrayIndexOutOfBoundsException to main when fewer than nine arguments are passed,
	 * because args[0] to args[8] are read without a length check.
	 */
	public Oa10p01_101(String[] args)   {

		// citamo ini datoteku
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");			

		dbDriver                 = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser                   = IniXml.opcije.get("dbUser", "N/A");
		dbPassword               = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat               = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// ************ citamo parametre iz gornje liste *******************
		w_poduzece = args[0] ;   // poduzece 
		w_nivo     = args[1] ;   // podpoduzece
		w_skladiste= args[2] ;   // skladiste 
		w_trgovina = args[3] ;   // trgovina  
		w_godina   = args[4] ;   // godina
		w_status   = args[5] ;   // status
		w_operater = args[6] ;   // operater naplatnog mjesta
		w_vrtem    = args[7] ;
		w_brtem    = args[8] ;
		//****************************************************************
		i_vrtem      = Fun.Str2Int(w_vrtem) ;
		i_brtem      = Fun.Str2Int(w_brtem) ;
		//************* naziv datoteke

		sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf";
		// createTempFile inserts a generated part between the prefix and ".pdf", so repeated runs
		// do not overwrite each other. If it fails, sNameOfPdf keeps the pdfDirectory +
		// "TemeljnicaOA_.pdf" value set just above.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath() ;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// citamo ini datoteku

		logoFile              = IniXml.opcije.get("logoFile", "N/A");
		logoX                 = IniXml.opcije.get("logoX", "N/A");
		logoY                 = IniXml.opcije.get("logoY", "N/A");
		logoposX              = IniXml.opcije.get("logoposX", "N/A");
		logoposY              = IniXml.opcije.get("logoposY", "N/A");
		logoposXr             = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr             = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset             = IniXml.opcije.get("logoOfset", "N/A");  // offset 

		fontpath         = IniXml.opcije.get("fontpath", "N/A");
		fontpathb        = IniXml.opcije.get("fontpathb", "N/A");

		// Not wrapped in a try, unlike the other option reads.
		F_logoOfset  = Float.parseFloat(logoOfset);

		
		// -----------------------------------------------------------------------------------------------------------------------------------------------
		try
		{
			// Landscape A4 with left and right margins of 26 and top and bottom margins of 25.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// The output stream is bound to the document here. The document has to be opened after
			// this and after the page event is set, so the events see every page.
			writer = PdfWriter.getInstance(
			document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Sample Software d.o.o.");
			document.addCreator("OA java ver. 1.00");
			document.addSubject("Temeljnica");
			document.open();

			// Only BMException escapes Report0, so a report failure lands in the BMException
			// branch below and Fun.run is skipped.
			Report0();


			// za footer
			document.close();

			// zatvaramo sve konekcije
			try {
				// Runs after document.close(), so the PDF is complete even if closing the
				// connection fails.
				con.close() ;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			//******************************** uspjesno
         	  String[] ppp = { sNameOfPdf };
			  // Reached only when the whole report succeeded.
			  Fun.run(ppp);
			
			
		} catch (BMException ep) {
			// The empty catch also absorbs the case where Report0 failed before con was assigned.
			try { con.close(); } catch (Exception sqle) { }
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		//-----------------------------------------------------------------------------------------------------------------------------------------------

	}

	/**
	 * Reads all items of the temeljnica ordered by redbrsta. Each item is written as a 10-column
	 * table of three rows, and the three value columns are summed for RepTemeljnice. Only a
	 * BMException reaches the caller. Any other exception is printed and rethrown as a BMException.
	 */
	private void Report0() throws BMException {
		
		// One outer try turns every checked failure, SQL or PDF, into a BMException carrying the
		// original message.
		try {     // sve na pdf

			String strsql    = "";

			// Left joins keep an item even when a lookup row is missing; the name column then
			// comes back empty. The first placeholder sits in the tkontpl join, which is why the
			// year is bound twice.
			strsql = "select        "+
					 "       t1.sifosa,       "+
					 "       t1.sifprom,        "+
					 "       t1.redbrsta,       "+
					 "       t1.datprom,        "+
					 "       t1.nabvri,        "+
					 "       t1.revvri,        "+
					 "       t1.amovri,        "+
					 "       t1.kolicina,        "+
					 "       t1.konto,        "+
					 "       t1.orgj,         "+
					 "       t1.sifgrup,        "+
					 "       t1.gstopa,         "+
					 "       t1.sifpart,        "+
					 "       t1.napomena,       "+
					 "       t2.nazosa,         "+
					 "       t3.nazprom,        "+
					 "       t4.naztemk,        "+
					 "       t4.naztemd,        "+
					 "       t5.nazkon,         "+
					 "       t6.nazorgj,        "+
					 "       t7.nazgrup,        "+
					 "       t8.nazpart1        "+
					 " from o_tstavka t1 left join o_tosa t2 on       "+       
					 "        t2.poduzece  = t1.poduzece and    "+
					 "        t2.sifosa    = t1.sifosa        "+
					 "      left join o_tsifprom t3 on      "+
					 "        t3.poduzece  = t1.poduzece and    "+
					 "        t3.sifprom   = t1.sifprom       "+      
					 "      left join o_tvrtem t4 on      "+
					 "        t4.poduzece  = t1.poduzece and    "+
					 "        t4.vrtem     = t1.vrtem       "+      
					 "      left join tkontpl t5 on       "+      
					 "        t5.poduzece  = t1.poduzece and    "+
				     "        t5.godina    = ? and "+
					 "        t5.oznaka    = 2 and        "+
					 "        t5.konto     = t1.konto "+
					 "      left join torgjed t6 on  "+                    
				     "        t6.poduzece  = t1.poduzece and         "+
				     "        t6.nivoorg   = 50 and         "+
					 "        t6.siforgj   = t1.orgj  "+                    
					 "      left join o_tamog t7 on       "+
					 "        t7.poduzece  = t1.poduzece and    "+
				     "        t7.sifgrup   = t1.sifgrup  "+
					 "      left join tpartner t8 on       "+
					 "        t8.poduzece  = t1.poduzece and    "+
					 "        t8.sifpart   = t1.sifpart  "+
					 " where t1.poduzece =  ? " +
					 "   and t1.godina   =  ? " +
					 "   and t1.brtem    =  ? " +
					 "   and t1.vrtem    =  ? " +
					 " order by t1.redbrsta" ;

			try {
				String databaseDriverName = dbDriver;
				// Loading and instantiating the configured driver class registers it with
				// DriverManager before getConnection.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scroll-insensitive result set is required because the code reads the first row and
			// then rewinds with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// Binding follows placeholder order: 1 is the tkontpl year, 2 the company, 3 the item
			// year, 4 the temeljnica number and 5 its type.
			stmt.setString(1, w_godina);
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			stmt.setInt(4, i_brtem);
			stmt.setInt(5, i_vrtem);

			ResultSet rs = stmt.executeQuery();
				
			// An empty result produces the "no data" BMException before any header is written.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			
			
			// The type names come from the join on vrtem, which is the same for every row, so the
			// first row supplies the title that PageHead prints.
			w_naztemk = Fun.myGetString(rs, "naztemk").trim();
			w_naztemd = Fun.myGetString(rs, "naztemd").trim();

			// Rewinds so the loop below starts again at the first row and does not skip it.
			rs.beforeFirst();
			
			// ***************************

			BaseFont wtimes     = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL)  ;

			// Two decimals with grouping and at least one integer digit. For example, 1234567.5
			// prints as 1,234,567.50 and 0 as 0.00, using the default locale's separators.
			DecimalFormat fbroj = new DecimalFormat("###,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			// Leading of 8 points for the 8-point item text.
			float hdlead = 8;

			// Must run after the names above are read, because the title uses w_naztemk and
			// w_naztemd.
			PageHead();
            // nulirati sum 
			wu_nabvri    = 0;
			// Zeroed before the loop so the totals cover only this result set.
			wu_revvri    = 0;
			wu_amovri    = 0;
			
			// The flag is fetched once, for every row. Only a result of 0 changes how the account
			// is printed.
			w_konto8 = Fun.GetChk(con, w_poduzece, "Gk01p01", 1)   ;

			// Each pass overwrites the w_ fields with the current row and emits one table, so the
			// fields always describe the row last printed.
			while (rs.next()) {
				
				w_redbrsta = Fun.myGetInt(rs, "redbrsta");
				w_sifosa   = Fun.myGetInt(rs, "sifosa");
				w_kolicina = Fun.myGetDouble(rs, "kolicina");
				w_nabvri   = Fun.myGetDouble(rs, "nabvri");
				w_revvri   = Fun.myGetDouble(rs, "revvri");
				w_amovri   = Fun.myGetDouble(rs, "amovri");
				w_datprom  = Fun.myGetDate(rs, "datprom");
				w_sifprom  = Fun.myGetInt(rs, "sifprom");
				w_konto    = Fun.myGetString(rs, "konto").trim();
				
				if ( w_konto8 == 0 ) {   // 6-cio znakowe konto
				   // Pads with zeros and then cuts to six characters. For example, "12" becomes
				   // "120000" and "1234567" becomes "123456".
				   String ss =  (w_konto + "000000").substring(0, 6)  ;
				   w_konto = ss ;
				}
					
				w_orgj     = Fun.myGetInt(rs, "orgj");
				w_sifgrup  = Fun.myGetInt(rs, "sifgrup");
				w_gstopa   = Fun.myGetDouble(rs, "gstopa");
				w_sifpart  = Fun.myGetInt(rs, "sifpart");
				w_napomena = Fun.myGetString(rs, "napomena").trim();		
				w_nazosa   = Fun.myGetString(rs, "nazosa").trim();		
				w_nazprom  = Fun.myGetString(rs, "nazprom").trim();		
				w_nazkon   = Fun.myGetString(rs, "nazkon").trim();		
				w_nazorgj  = Fun.myGetString(rs, "nazorgj").trim();		
				w_nazgrup  = Fun.myGetString(rs, "nazgrup").trim();		
				w_nazpart  = Fun.myGetString(rs, "nazpart1").trim();		

				
		        // sumiram !!! 
				wu_nabvri +=   w_nabvri ;
				// Amounts are added before the row is laid out, so every fetched row counts toward
				// the totals.
				wu_revvri +=   w_revvri ;
				wu_amovri +=   w_amovri ;
				 
				
				// A new table per item lets the page-fit test below move whole items to the next
				// page.
				datatable = getTable();
				// Zero offset stacks item tables directly under each other, overriding the -4 set
				// in getTable.
				datatable.setOffset(0);
				
				// First row of three: number, date, asset code, asset name over 3 columns,
				// quantity, and the three amounts. This gives 1+1+1+3+1+1+1+1 = 10 columns.
				cell = new Cell(new Phrase(w_redbrsta + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(w_datprom,stdateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifosa + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				// The leading space separates the name from the right-aligned code beside it. The
				// other name cells use the same pattern.
				cell = new Cell(new Phrase(" "+ w_nazosa, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				// Printed with plain double-to-string conversion, not fbroj. For example, a
				// quantity of 3 appears as "3.0".
				cell = new Cell(new Phrase(w_kolicina + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);


				// The three amounts fall in columns 8 to 10, under the matching header cells and
				// the totals.
				cell = new Cell(new Phrase( fbroj.format(w_nabvri), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( fbroj.format(w_revvri), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( fbroj.format(w_amovri), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				// Second row: transaction code and name (1+2), account and name (1+2), partner
				// code and name (1+3), for 10 columns.
				cell = new Cell(new Phrase( w_sifprom + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase( " "+ w_nazprom, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				
				
				cell = new Cell(new Phrase( w_konto, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( " "+ w_nazkon, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(hdlead);
				datatable.addCell(cell);


				
				cell = new Cell(new Phrase( w_sifpart + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase( " "+ w_nazpart, times8));   // naz dobavljac
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(hdlead);
				datatable.addCell(cell);


				
				// Third row: group and name (1+2), rate, org-unit code and name (1+2), and the
				// note over 3, for 10 columns.
				cell = new Cell(new Phrase( w_sifgrup + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( " "+ w_nazgrup, times8)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				
				cell = new Cell(new Phrase( fbroj.format(w_gstopa), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( w_orgj + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( " "+ w_nazorgj, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( " " + w_napomena, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(hdlead);
				datatable.addCell(cell);

				// When the item does not fit, a new page is started and the header is repeated
				// before the item, so an item's three rows stay together.
				if (!writer.fitsPage(datatable,5)) {    // 5 marginesu z gory i z dolu
					document.newPage();
					PageHead();
				}
				
				// Added only after the page check above, so the header of a new page precedes the
				// item.
				document.add(datatable);

			}

			// ispisujemo sume
			
			RepTemeljnice();
			
		
			// zatvaramo sve konekcije
			rs.close();
			// Runs only on success. On an exception the statement and result set are left to the
			// connection close in the constructor.
			stmt.close() ;

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	
	/**
	 * Uses the wu_ totals that Report0's loop accumulated, so it must be called after that loop.
	 */
	private void RepTemeljnice() throws BMException {   // ispisujemo sume

		try {     // sve na pdf
    
			DecimalFormat fbroj = new DecimalFormat("###,###,##0.00");

			// The bold font file from the fontpathb option, in the CP1250 encoding and embedded in
			// the PDF.
			BaseFont wtimesb     = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font times9b = new Font(wtimesb, 9, Font.BOLD)              ;

			Cell cell = null;

			// Uses the same 10-column widths as the items, so the totals line up under the amount
			// columns.
			Table datatable = getTable();
			
			
			datatable.setOffset(-4);
			
			// The label spans columns 1 to 7, leaving columns 8 to 10 for the nabvri, revvri and
			// amovri totals.
			cell = new Cell(new Phrase("U K U P N O :", times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(7);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_nabvri), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_revvri), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fbroj.format(wu_amovri), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);

			// Uses fitsPage without an extra margin. If the totals row does not fit, it moves to a
			// new page under a fresh header.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			
			// Followed by a page break, so anything added after the totals starts on a new page.
			document.add(datatable);
			
			// nowa strona
			document.newPage();
			
		} catch (Exception e) {
			// The stack trace is not printed here, and the message is passed on to Report0's
			// handler.
			throw new BMException(e.getMessage());
		}
	}
	
	
	
	
	
	/**
	 * Builds the common 10-column, full-width, borderless layout shared by the header, item and
	 * total tables, so their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(10);

		// A negative offset pulls the table 4 points closer to what precedes it. Callers may
		// override this value.
		datatable.setOffset(-4);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		// Relative widths that add up to 100, so each value is the column's percentage of the 100%
		// table width.
		float[] headerwidths = { 5, 10, 11, 8, 9, 13, 8, 12, 12, 12 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		// Fills any row that ends short of 10 columns with empty cells, so a partial row does not
		// break the layout.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	
	
	
	/**
	 * Writes the date line, the title with the temeljnica number and type names, and the three-row
	 * column header. It is called for the first page and after each forced page break. Errors are
	 * only printed, so a failed header does not stop the report.
	 */
	private void PageHead() {

		try {

			// The fonts are loaded again on each call, since no font fields are kept between
			// calls.
			BaseFont wtimes     = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb     = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font times9 = new Font(wtimes, 9, Font.NORMAL)              ;
			Font times8b = new Font(wtimesb, 8, Font.BOLD) ;
			Font times9b = new Font(wtimesb, 9, Font.BOLD)              ;
			Font times12b = new Font(wtimesb, 12, Font.BOLD)              ;

			float hdlead = 8;

			Table tablenaslov = getTable();

			tablenaslov.setOffset(-4);
			Cell cell = null;

			// Prints the current run date, not the posting date.
			cell = new Cell(new Phrase("Datum: " + Fun.FormatDate(new Date(), stdateFormat) , times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(10);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			// An empty full-width cell used as a spacer row.
			cell = new Cell(new Phrase("", times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(10);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);


			tablenaslov = getTable();

			// naslov
			Cell cellnaslov = new Cell(new Phrase("TEMELJNICA br: " + i_brtem, times12b));
			// Both title lines span all 10 columns and are centered.
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(10);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase(w_naztemk + " - " + w_naztemd, times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(10);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			
			Table zagtable1 = getTable();
			
			// A positive offset leaves 8 points above the column header, unlike the negative
			// offsets used elsewhere.
			zagtable1.setOffset(8);

			Cell cellz = null;

			
			// Top-bordered cells give the first header row an upper rule. Its 10 columns mirror
			// the first row of each item.
			cellz = new Cell(new Phrase("Red.Br. ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Datum", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Naziv OSA", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(3);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Količina", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Nabavna vri.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Reval. vri.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Amort. vri.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			// Second header row: its cells set no border of their own and follow the column split
			// of the second item row.
			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Naziv prometa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Konto", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Naziv konta", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Naziv dobavljača", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// Bottom-bordered cells close the header with a lower rule. They follow the column
			// split of the third item row.
			cellz = new Cell(new Phrase("Grupa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Naziv grupe", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Stopa %", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Naziv RJ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Napomena", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(3);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			
			// A single table holding all three header rows, added after the title tables.
			document.add(zagtable1);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * All the work, including opening the result with Fun.run, happens in the constructor.
	 */
	public static void main(String[] args) {

		try {
			Oa10p01_101 m = new Oa10p01_101(args);

			try  {
				m.wait(1) ;
			} catch (Exception e ) {   }


		} catch (Exception e) {
			// Catches failures thrown out of the constructor, such as missing arguments or an
			// unparsable offset, and shows the message in a dialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage()) ;
		}

	}

}
