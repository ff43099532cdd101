/*
 * Builds a landscape A4 PDF that lists, for each partner, how many containers of each size (1100,
 * 750, 240 and 120 l) were collected in one year or one month. It also shows each partner's total
 * litres and a grand total row, then hands the file to Fun.run. All work runs from the
 * constructor: it reads ini settings and the parameter array, creates the PDF and calls Report0.
 * Report0 connects to the database, runs one grouped query and adds one table per partner.
 * PageHead draws the logo, unit name, date, titles and column headings, and runs again whenever a
 * row would not fit.
 */
package hr.obradex.fu.fu02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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
import java.util.Date;

/**
 * All report state lives in instance fields, and the running totals are never reset, so each
 * instance produces one report.
 */
public class Fu02p21_1 {

	  /**
	   * The document and writer are set in the constructor before Report0 runs, and con is set at
	   * the start of Report0 before PageHead queries it, so these methods depend on that call
	   * order.
	   */
	  Document           document      = null;
	  PdfWriter          writer;
	  String             databaseDirectory = "";
	  String             sNameOfPdf        = "";
	  String             acrobatpath       = "";
	  String             pdfDirectory      = "";
	  String             dbDriver          = "";
	  String             dbUrl             = "";
	  String             dbUser            = "";
	  String             dbPassword        = "";
	  String             dateFormat        = "";
	  String             logoFile          = "";
	  String             logoX             = "";
	  String             logoY             = "";
	  String             logoposX          = "";
	  String             logoposY          = "";
	  String             logoposXr         = "";
	  String             logoposYr         = "";
	  String             logoOfset         = "";
	  String             fontpath          = "";
	  String             fontpathb         = "";
	  float              F_logoOfset      = 0;
	  
	  Connection         con;
	  
	  // globalne varijable reporta
	  String        naziv_liste   = "Listanje_evidencije_spremnika_";
	  
	  /**
	   * Values copied from Parametri[0] to [6]; w_poduzece and w_trgovina are bound as company and
	   * org unit in both queries.
	   */
	  String        w_poduzece    = "0";
	  String        w_nivo        = "0";
	  String        w_skladiste   = "0";
	  String        w_trgovina    = "0";
	  String        w_godina      = "0";
	  String        w_status      = "0";
	  String        w_operater    = "0";
	  String        w_datum       = "0";
	  /**
	   * Month and year filters from Parametri[8] and [9]; a month of 0 means the whole year is
	   * listed.
	   */
	  int           w_mjesec      = 0;
	  int           w_godinar     = 0;
	  int           w_sifpart   = 0;
	  String        wnazpart    = "";
	  String        wnaziv      = "";
	  String        wadresa     = "";
	  String        wulica      = "";
	  String        wmjesto     = "";
	  /**
	   * Counts and litre total of the partner currently being written; each row overwrites them.
	   */
	  double        wm3         = 0;
	  double        ws120       = 0;
	  double        ws240       = 0;
	  double        ws750       = 0;
	  double        ws1100      = 0;
	  /**
	   * Sums over all rows, printed on the UKUPNO line.
	   */
	  double        tm3         = 0;
	  double        ts120       = 0;
	  double        ts240       = 0;
	  double        ts750       = 0;
	  double        ts1100      = 0;

	  DecimalFormat fm2    = new DecimalFormat("#,###,##0.00");
	  DecimalFormat fukupno = new DecimalFormat("#,###,##0");
	  int           w_akt = 0;
	  int           w_opcina = 0;
	  int           w_order = 0;
	  int           w_iz_ulice = 0;
	  String        w_tipcije = "";
	  String        w_tipobj = "";
	  String        w_mjesto = "";
	  String        w_ulica = "";
	  String        w_tipcijedo = "";
	  int           i_vrsta = -1;
	  int           w_novi_stari = 0;
	  
	  boolean       boutfile = false;
	  /**
	   * Set when Parametri[10] is "1": rows are then ordered by partner code instead of by partner
	   * names.
	   */
	  boolean       sort_sifra = false;

	  String w_outFile  =  "";
	  String w_outFile1  =  "";
	  String CRLF     = System.getProperty("line.separator");



	  /**
	   * Reads Parametri[0] to [6] and [8] to [10], so the array needs at least 11 entries, and
	   * entry 10 must not be null.
	   */
	  public Fu02p21_1(String Parametri[])
	  {
		  // ++ ucitavanje ini datoteke
		  try
		  {
			  // Loads the ini settings read through IniXml.opcije below; a failure is only printed
			  // and the constructor carries on.
			  IniXml.IniXml();
		  }
		  catch(Exception ep)
		  {
			  ep.printStackTrace();
		  }
		  // -- ucitavanje ini datoteke
		  
		  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		  dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		  dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		  dbUser            = IniXml.opcije.get("dbUser","N/A");
		  dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		  dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		  
		  
		  // glavni dio programa - pocetak
		  // globalne varijable iz ulaznih parametara
		  w_poduzece  = Parametri[0];
		  w_nivo      = Parametri[1];
		  w_skladiste = Parametri[2];
		  w_trgovina  = Parametri[3];
		  w_godina    = Parametri[4];
		  w_status    = Parametri[5];
		  w_operater  = Parametri[6];
		  
		  // Integer.parseInt also throws NumberFormatException for null or empty text, so those
		  // inputs give 0 too.
		  try
		  {   w_mjesec = Integer.parseInt(Parametri[8]);}
		  catch(NumberFormatException e1)
		  {   w_mjesec = 0;}
		  
		  try 
		  {   w_godinar = Integer.parseInt(Parametri[9]);}
		  catch(NumberFormatException e1)
		  {   w_godinar = 0;}
		  
		  if(Parametri[10].compareTo("1") == 0)
			   sort_sifra = true;
		  else sort_sifra = false;
		  
			   // -- obradjuje ulazne parametre




		  sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
		  // The fixed name above is kept if the temporary file cannot be created. Otherwise
		  // createTempFile makes a new file whose name starts with naziv_liste and ends in .pdf
		  // inside pdfDirectory, so separate runs get separate files.
		  File pdffile3  = new File(pdfDirectory);
		  File pdffile1 = new File(naziv_liste);
		  try
		  {
			  	 pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
			     sNameOfPdf = pdffile1.getCanonicalPath();
		  }
		  catch(Exception sqle)
		  {
			  	 sqle.printStackTrace();
			  	 System.out.println(sqle.getMessage());
		  }
		  // +++ iz ini dat - logo 
		  logoFile          = IniXml.opcije.get("logoFile","N/A");
		  logoX             = IniXml.opcije.get("logoX","N/A");
		  logoY             = IniXml.opcije.get("logoY","N/A");
		  logoposX          = IniXml.opcije.get("logoposX","N/A");
		  logoposY          = IniXml.opcije.get("logoposY","N/A");
		  logoposXr          = IniXml.opcije.get("logoposXr","N/A");
		  logoposYr          = IniXml.opcije.get("logoposYr","N/A");
		  logoOfset         = IniXml.opcije.get("logoOfset","N/A");
		  fontpath          = IniXml.opcije.get("fontpath","N/A");
		  fontpathb         = IniXml.opcije.get("fontpathb","N/A");
		  // The logoOfset key must hold a number; the "N/A" default would make parseFloat throw
		  // out of the constructor.
		  F_logoOfset		= Float.parseFloat(logoOfset);
		  
		  
		  try
		  {
			  // Landscape A4 with 26 pt side margins and 25 pt top and bottom margins. The page
			  // event handler is attached before open so it applies from the first page on.
			  document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
			  writer = PdfWriter.getInstance
			  (document, new FileOutputStream(sNameOfPdf));
			  		  	
			  Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			  writer.setPageEvent(events);
			  
			  document.addAuthor("Example Soft d.o.o.");
			  document.addCreator("Fu02p21_1.java ver. 1.00");
			  document.addSubject("Fakturiranje Usluga Fu");
			  // The document has to be open before Report0 adds content to it.
			  document.open();
	  
			  // glavni dio programa - report  - pocetak
			  Report0();
			  // glavni dio programa - report  - kraj
		  
			  document.close();
			  
			  // Closes the connection opened in Report0; if it never opened, con is null and the
			  // resulting exception is only printed.
			  try
			  {
					con.close();
			  }
			  catch(Exception sqle)
			  {
				  	 sqle.printStackTrace();
				  	 System.out.println(sqle.getMessage());
			  }	
			  
			// otvaram PDF
			String [] ppp = new String[1];
			// The path reaches Fun.run only after document.close has finished writing the file.
			ppp[0]        = sNameOfPdf;
			Fun.run(ppp);
			// -- otvaram PDF
				 
	     }
	     catch(BMException ep)
	     {
	    	 // Reached when Report0 rethrows a BMException, for example when there are no rows.
	    	 // The connection is closed and the message is shown in a dialog. The document is not
	    	 // closed here and the PDF is not passed to Fun.run.
	    	 try
	    	 {
	    		 con.close();
	    	 }
	    	 catch(Exception sqle)
	    	 {
	    		 sqle.printStackTrace();
	    	 }
	    	 Fun.ErrDialog(null, ep.getMessage());
	     }
	     catch(Exception e)
	     {
	           e.printStackTrace();
	     }
	}
	  
	  
	  /**
	   * Opens the connection and writes all data rows and the totals row. A BMException goes back
	   * to the constructor; any other exception is printed and the method returns normally.
	   */
	  private void Report0()  throws BMException 
	  {
	     try
	     {
	    	//++ ucitavanje JDBC drivera
			try 
			{
				String databaseDriverName = dbDriver;
				// If loading the driver or connecting fails, the error is only printed and con
				// stays null. The later prepareStatement then fails and lands in the generic catch
				// below.
				Class.forName(databaseDriverName).newInstance();
				// -- ucitavanje JDBC drivera
	
				// ++ konekcija na bazu
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				// -- konekcija na bazu
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	
	        // The font is embedded with the Cp1250 encoding, which covers Central European letters
	        // such as Š. Rows use 10 pt and the UKUPNO label uses bold 12 pt.
	        BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	        Font     times8  = new Font(wtimes,  10, Font.NORMAL);
	        Font     times10 = new Font(wtimes,  12, Font.BOLD);
				// One result row per partner: for each container size it sums the regular column
				// and its sn column, for the given company, org unit and year. Company and unit
				// are bound as parameters, while year and month are ints appended as text.
				String sqlstr   = "select t1.sifpart " +
				                  " , " +
				                  "       t2.nazpart1 " +
				                  " , " +
				                  "       t2.nazpart2 " +
				                  " , " +
				                  "       sum(t1.s120  + t1.sn120)  as s120" +
				                  ", " +
				                  "       sum(t1.s240  + t1.sn240)  as s240" +
				                  ", " +
				                  "       sum(t1.s750  + t1.sn750)  as s750" +
				                  ", " +
				                  "       sum(t1.s1100 + t1.sn1100) as s1100" +
				                  "  " +
				                  " from tspremnik t1, tpartner t2 " +
				                  " where t1.poduzece = ?" +
				                  " and " +
				                  "       t1.oj       = ?" +
				                  " and " +
				                  "       t1.poduzece = t2.poduzece        and " +
				                  "       t1.sifpart  = t2.sifpart         and " +
				                  "       extract(year from t1.datum)    = " + w_godinar
				                  ;
				// With no month given, the whole year is grouped together.
				if(w_mjesec != 0)
					sqlstr = sqlstr + "  and extract(month from t1.datum) = " + w_mjesec;

				sqlstr = sqlstr + " group by t1.sifpart, t2.nazpart1, t2.nazpart2";
				if(sort_sifra)
					sqlstr = sqlstr + " order by t1.sifpart";
				else
					sqlstr = sqlstr + " order by t2.nazpart1, t2.nazpart2";
				
				// The result set is scrollable because the emptiness check below calls next and
				// then rewinds with beforeFirst; a forward-only set would not allow the rewind.
				PreparedStatement stmt   = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_trgovina);
				ResultSet rs = stmt.executeQuery();
		  
				// dal ima kaj u recordsetu
				if(!rs.next())
				{
					   // An empty result stops the report; Report0's own BMException catch passes
					   // the message on to the constructor's dialog.
					   throw new BMException(Fun.Convert("Nema podataka za listanje.")); 
				}
				rs.beforeFirst();
		  
		        Cell	 cell  = null; 
			    Table   datatable = null;
			    
				// Prints the heading of the first page before any row.
				PageHead();
				int wbrojac = 0;
				while (rs.next()) 
			    {
					wbrojac++;
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					// Joins the two name parts with a comma only when the second is not blank. For
					// example, "Alpha" and "Ltd" give "Alpha, Ltd", while "Alpha" and "" give
					// "Alpha".
					wnazpart = Fun.myGetString(rs, "nazpart1").trim() +
					           (Fun.myGetString(rs, "nazpart2").trim().compareTo("") != 0
							    ? ", "
							    : "")    +
							   Fun.myGetString(rs, "nazpart2").trim(); 
					 ws120      = Fun.myGetInt(rs, "s120");
					 ws240      = Fun.myGetInt(rs, "s240");
					 ws750      = Fun.myGetInt(rs, "s750");
					 ws1100     = Fun.myGetInt(rs, "s1100");
					 ts120     += Fun.myGetInt(rs, "s120");
					 ts240     += Fun.myGetInt(rs, "s240");
					 ts750     += Fun.myGetInt(rs, "s750");
					 ts1100    += Fun.myGetInt(rs, "s1100");
					 // Total litres for the partner, for example 3 × 1100 + 2 × 120 = 3300 + 240 =
					 // 3540.
					 wm3        = Fun.myGetInt(rs, "s120")*  120 +
					              Fun.myGetInt(rs, "s240")*  240 +
							      Fun.myGetInt(rs, "s750")*  750 +
							      Fun.myGetInt(rs, "s1100")*1100
							    ; 
					 tm3        += wm3;
					 int border = 0;
					 if (wbrojac % 2 == 0) 
					 {
						 border = 0;
					 } 
					 else 
					 {
						 border = 0;
					 }
					 // Each partner gets its own one-row table so that it can be measured and
					 // moved to a new page by itself. Offset 0 replaces the -6 that getTable sets.
					 datatable = getTable();
					 datatable.setOffset(0);
					 cell = new Cell(new Phrase(w_sifpart      + "", times8));
					 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					 cell.setBorder(border);
					 datatable.addCell(cell);
					 cell = new Cell(new Phrase(wnazpart,times8));
					 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					 datatable.addCell(cell);
					 cell = new Cell(new Phrase(edita_zero(ws1100),times8));
					 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					 cell.setBorder(border);
					 datatable.addCell(cell);
					 cell = new Cell(new Phrase(edita_zero(ws750),times8));
					 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					 cell.setBorder(border);
					 datatable.addCell(cell);
					 cell = new Cell(new Phrase(edita_zero(ws240),times8));
					 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					 cell.setBorder(border);
					 datatable.addCell(cell);
					 cell = new Cell(new Phrase(edita_zero(ws120),times8));
					 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					 cell.setBorder(border);
					 datatable.addCell(cell);
					 cell = new Cell(new Phrase(edita_zero(wm3),times8));
					 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					 cell.setBorder(border);
					 datatable.addCell(cell);
					 // provjeri da li se moze zapisati
					 if(!writer.fitsPage(datatable, 5))
					 {
						 // fitsPage checks the row, with a 5 pt margin, against the space left on
						 // the page. If it does not fit, a new page starts and PageHead repeats
						 // the headings before the row is added.
						 document.newPage();
					   	 PageHead();
					 }
		  
				     document.add(datatable);
			    } // -- while(rs.next())
				// The totals row spans the label over 2 columns and adds 5 cells, filling all 7
				// columns. Each cell gets a top border as a rule above the sums.
				datatable = getTable();
				datatable.setOffset(0);
				cell = new Cell(new Phrase("UKUPNO : ",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Cell.TOP);
				cell.setColspan(2);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(ts1100),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(ts750),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(ts240),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(ts120),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(edita_zero(tm3),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				datatable.addCell(cell);
				document.add(datatable);
				
				// These are reached only when every row was written without an exception.
				rs.close();
				stmt.close();
	     } // -- try
	     catch(BMException ep)
	     {
	    	 // Only BMException is passed up. Other exceptions are printed, and the constructor
	    	 // still closes the document and opens whatever was written.
	    	 throw new BMException(ep.getMessage());
	 	 }
	     catch(Exception e)
	     {
	           e.printStackTrace();
	     }
	  } // Report0()
	  
	  
	  
	  
	  /**
	   * Shared 7-column layout for headings, rows and totals, at 100% of the page width. The
	   * relative widths 8, 40, 7, 7, 7, 7, 7 sum to 83, so the name column gets about 48% and each
	   * count column about 8%.
	   */
	  private Table getTable() throws BadElementException, DocumentException 
	  {
			Table datatable = new Table(7);
			// Callers change this default offset: rows use 0 and the column heading uses +15.
			datatable.setOffset(-6);
			datatable.setPadding(0);
			datatable.setSpacing(2);
			float[] headerwidths = { 8, 40, 7, 7, 7, 7, 7 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			// Fills columns left unused by a row, such as the spacer row below that spans only 5
			// of the 7 columns.
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Cell.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
	  }
	  
	  /**
	   * Creates its fonts anew on each call and writes the heading block at the current position
	   * in the flow. The logo is drawn straight onto the page content.
	   */
	  private void PageHead() 
	  {
	      try
	      {
	        BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
	        BaseFont wtimesb  = BaseFont.createFont(fontpathb,  "Cp1250", true);
	        Font     times8  = new Font(wtimes,  8, Font.NORMAL);
	        Font     times8b  = new Font(wtimesb,  10, Font.BOLD);
	        Font     times10b  = new Font(wtimesb,  14, Font.BOLD);
	        PdfContentByte cb = writer.getDirectContent();
	        // dodaj naslov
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
		    catch(Exception e)
		    {
			      e.printStackTrace();
		    }
		  
		    try {
		    Image jpeg = Image.getInstance(logoFile);
		    // scaleToFit keeps the aspect ratio while fitting the image inside a by b points.
		    jpeg.scaleToFit(a, b);
		    // This matrix draws the scaled image without rotation or skew, with its lower-left
		    // corner at x, y. A missing logo file is only printed, and the headings still follow.
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0.0f, 0.0f, jpeg.scaledHeight(), x, y);
		    } catch (Exception e) { e.printStackTrace(); }
			
		    Table  tablenaslov  = getTable();
		  
			Cell cell = null;
				
			// If GetNazivOJ throws, this method's generic catch prints it and the rest of the
			// heading block is skipped for this page.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);
				
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			/////////////
			tablenaslov  = getTable();
		  
			// An empty spacer line under the unit name and date.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
				
			document.add(tablenaslov);

			/////////////
			tablenaslov  = getTable();
			  
			Cell cellnaslov   = new Cell(new Phrase("Evidencija prikupljenih spremnika", times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			document.add(tablenaslov);

			//////////
			tablenaslov  = getTable();
			// With a month set, the title reads "za razdoblje" followed by month, slash and year;
			// otherwise it names the whole year.
			if(w_mjesec != 0)
			{
				cellnaslov   = new Cell(new Phrase("za razdoblje " + w_mjesec + " / " + w_godinar, times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setColspan(7);
			}
			else
			{
				cellnaslov   = new Cell(new Phrase("za " + w_godinar + ". godinu", times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setColspan(7);
			}
			document.add(tablenaslov);

			/////////////
            Table   zagtable1  = getTable();
            // The column heading has rules above and below, and +15 points of offset separate it
            // from the titles. The column order must match the order of the cells in the data
            // rows: code, name, 1100, 750, 240, 120, total.
            zagtable1.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM);
        	
            Cell       cellz  = null;
			zagtable1.setOffset(+15);
			// Zaglavlje kolone
			cellz = new Cell(new Phrase("Šifra",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("1100 l",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("750 l",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("240 l",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("120 l",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ukupno l",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		
			document.add(zagtable1);
	      }
	      catch(Exception e)
	      {
	           e.printStackTrace();
	      }
	    }// -- PageHead()
  
	  /**
	   * Returns the trimmed name of the level-10 org unit for the company and unit code, or ""
	   * when there is no such row. Any database error is printed and rethrown as a BMException
	   * carrying its message.
	   */
	  private String GetNazivOJ(String poduzece, String oj) throws BMException
	  {
		  	String naziv = "";
		  	try
		  	{
			  String sql =  "select nazorgj" +
			            "   from torgjed " +
			  			" where poduzece = ?" +
		                "   and nivoorg  = 10" +
		                "   and siforgj  = ?";
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setString(1, poduzece);
			  stmt_read.setString(2, oj);
			  ResultSet rs = stmt_read.executeQuery();

			  if(rs.next())
			  {
				  naziv = Fun.myGetString(rs, "nazorgj").trim();
			  }
			  else
			  {
				  naziv = "";
			  }

			  rs.close();
			  stmt_read.close();
			  return naziv;
		  	}
          	catch(Exception  sqle)
          	{
              	sqle.printStackTrace();
              	System.out.println(sqle.getMessage());
              	throw new BMException(sqle.getMessage());
          	}

	  }   // -- private String GetNazivOJ(String poduzece, String oj)

	  /**
	   * Zero prints as an empty cell. Any other value is grouped by thousands without decimals,
	   * using the default locale's symbols: 1234567 becomes "1,234,567" under an English locale.
	   */
	  private String edita_zero(double numero)
	  {
		String res = "";
		if(numero == 0)
			res = "";
		else
			res = fukupno.format(numero);
		return res;
	  }
	  
} // -- public class Fu02p21_1
