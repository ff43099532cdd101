/*
 * Builds a landscape A4 PDF that lists, for each partner whose first name contains RIVIERA, the
 * summed counts of 1100, 750, 240 and 120 litre containers for one year (and optionally one
 * month), plus each row's and the grand total volume in litres. The constructor reads settings
 * from IniXml and the arguments, creates a temporary PDF file, opens the document and calls
 * Report0. Report0 opens the shared connection, runs the query, calls PageHead first and again on
 * every page break, and ends with a totals row. The constructor then closes the document and the
 * connection and passes the file path to Fun.run.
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

public class Fu02p20_1 {
	/**
	 * The document and writer are created in the constructor and used by Report0 and PageHead, so
	 * both must exist before either method runs.
	 */
	Document document=null;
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
	String logoFile   = "";
	String logoX      = "";
	String logoY      = "";
	String logoposX   = "";
	String logoposY   = "";
	String logoposXr   = "";
	String logoposYr   = "";
	String logoOfset  = "";
	String fontpath   = "";
	String fontpathb  = "";
	float  F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed in the constructor; GetNazivOJ also uses it, so PageHead must
	 * only run after Report0 has connected.
	 */
	Connection con ;
	/**
	 * Serves as the prefix of the temporary PDF file name.
	 */
	String naziv_liste = "Listanje_evidencije_spremnika_za_Obalu";

	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	String w_datum    = "0";
	/**
	 * A value of 0 means no month filter, and the report covers the whole year in w_godinar.
	 */
	int    w_mjesec   = 0;
	int    w_godinar  = 0;
	
	String    wnazpart   = "";
	String    wnaziv      = "";
	String    wadresa    = "";
	String    wulica     = "";
	String    wmjesto    = "";
	/**
	 * The w fields hold the current row's values and the t fields the running totals; wm3 and tm3
	 * are volumes in litres, not counts.
	 */
	double    wm3        = 0;
	double    ws120      = 0;
	double    ws240      = 0;
	double    ws750      = 0;
	double    ws1100     = 0;
	double    tm3        = 0;
	double    ts120      = 0;
	double    ts240      = 0;
	double    ts750      = 0;
	double    ts1100     = 0;

	DecimalFormat fm2  = new DecimalFormat("#,###,##0.00");
	/**
	 * Used by edita_zero to print whole numbers with grouped digits.
	 */
	DecimalFormat fukupno = new DecimalFormat("#,###,##0");
	int w_akt         = 0;
	int w_opcina      = 0;
	int w_order        = 0;
	int w_iz_ulice    = 0;
	String w_tipcije   = "";
	String w_tipobj   = "";
	String w_mjesto     = "";
	String w_ulica      = "";
	String w_tipcijedo  = "";
	int i_vrsta       =-1;
	int w_novi_stari  = 0;
	boolean boutfile = false;
	String    w_outFile    = "";
	String    w_outFile1   = "";
	String CRLF = System.getProperty("line.separator");

/**
 * Constructor.
 */
    public Fu02p20_1(String[] args) {

		try {
			IniXml.IniXml();//Init. INI-XML file
		}
		catch (Exception ep){
			ep.printStackTrace();
		}  
		
		// get directories settings
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		
		// get database settings
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The array needs at least ten elements; index 7 is not read, index 8 is the month and
		// index 9 is the report year.
		w_poduzece        = args[0];
		w_nivo            = args[1];
		w_skladiste       = args[2];
		w_trgovina        = args[3];
		w_godina          = args[4];
		w_status          = args[5];
		w_operater        = args[6];
		
		try{
		   // A non-numeric month becomes 0, which drops the month filter in both the query and the
		   // page title.
		   w_mjesec  = Integer.parseInt(args[8]);
  	    } catch (NumberFormatException e) {w_mjesec=0;}
    	 
		try{
  		   w_godinar = Integer.parseInt(args[9]);
	       } catch (NumberFormatException e) {w_godinar = 0;}
		
		// This path is only the fallback: if the temporary file is created, the name is replaced
		// by its canonical path, which has generated characters between the prefix and .pdf.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDir = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
		try {
		  tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
		  sNameOfPdf = tempPdfFile.getCanonicalPath(); 
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile   = IniXml.opcije.get("logoFile","N/A"); 
		logoX      = IniXml.opcije.get("logoX","N/A");
		logoY      = IniXml.opcije.get("logoY","N/A");
		logoposX   = IniXml.opcije.get("logoposX","N/A");
		logoposY   = IniXml.opcije.get("logoposY","N/A");
		logoposXr   = IniXml.opcije.get("logoposXr","N/A");
		logoposYr   = IniXml.opcije.get("logoposYr","N/A");
		logoOfset  = IniXml.opcije.get("logoOfset","N/A");
		fontpath   = IniXml.opcije.get("fontpath","N/A");
		fontpathb  = IniXml.opcije.get("fontpathb","N/A");
	    // The parse sits outside any try, so a logoOfset setting that is not a number, including
	    // the N/A default, ends the constructor with a NumberFormatException before any PDF is
	    // written.
	    F_logoOfset = Float.parseFloat(logoOfset);
		      
		try  {
			 // step 1: creation of a document-object
			  document = new Document(PageSize.A4.rotate(),  26, 26, 25, 25);
			 
			 // step 2:
			 // we create a writer that listens to the document
			 // and directs a PDF-stream to a file
			
			  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			  // step 3: we create the event
  			  Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			 
			  // step 4: we add the event to the writer
			  writer.setPageEvent(events);
			  
			  // step 5: we open the document
			  document.addAuthor("Primjer Softver");
			  document.addCreator("Fu02p20_1.java ver. 1.00");
			  document.addSubject("Fakturiranje Usluga Fu");
			  document.open();
			  // step 6: we add content
			 
		      Report0(); 	    
		      
	          // step 7: we close the document
			  document.close();
			 
			  // The connection is closed only after Report0 and document.close have both finished.
			  try {
				  con.close(); // zatvori bazu 
			  }
			  catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			  }
			 
			  String arg[] = new String[1];
			  arg[0] = sNameOfPdf;
			  // Reached only when the report completes without an exception.
			  Fun.run(arg);
			 
		 } catch(BMException ep) {try {con.close();} catch (Exception sqle) {sqle.printStackTrace();} Fun.ErrDialog( null, ep.getMessage());
		 } catch(Exception e) {e.printStackTrace();
		 }

	}

	/**
	 * Fills the open document. It connects, queries the per-partner sums, checks that at least one
	 * row exists, writes one single-row table per partner (inserting a page break and a repeated
	 * header when a row does not fit), then writes the totals row. Any failure reaches the caller
	 * as a BMException.
	 */
	private void  Report0() throws BMException {
		PreparedStatement stmt = null;
		ResultSet rs           = null;
	    String databaseDriverName = "";

	    try {
	       
		    // A connection failure is only printed; con then stays null, so the prepareStatement
		    // call below throws, and the outer catch turns that into a BMException.
		    try {
		       databaseDriverName=dbDriver;
		       Class.forName(databaseDriverName).newInstance(); 
		       con           = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
		    }
		    catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		    }
		    
			// Cp1250 encoding is used so the Central European characters in names can be shown,
			// and the font is embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font times8 = new Font(wtimes, 10f, Font.NORMAL);
			Font times10 = new Font(wtimes, 12f, Font.BOLD);
			
			// For each partner, every size sum adds the s and sn columns. The first parameter is
			// the company and the second is the unit from w_trgovina. The year, and later the
			// month, are concatenated in as ints.
			String sqlstr = "select t1.sifpart  ,        t2.nazpart1 ,        t2.nazpart2 ," +
			                "        sum(t1.s120  + t1.sn120)  as s120,        sum(t1.s240  + t1.sn240)  as s240," +
			                "        sum(t1.s750  + t1.sn750)  as s750,        sum(t1.s1100 + t1.sn1100) as s1100" + 
			                "   from tspremnik t1, tpartner t2"  +
			                "  where t1.poduzece = ?" +  " and " +
			                "       t1.oj       = ?" + " and " +
			                "       t2.nazpart1 like '%RIVIERA%'" + "     and " +
			                "       t1.poduzece = t2.poduzece" + "        and " +
			                "       t1.sifpart  = t2.sifpart" + "         and " +
			                "       extract(year from t1.datum)    = " + w_godinar;
			if (w_mjesec != 0) {
			     sqlstr = sqlstr + "  and extract(month from t1.datum) = " + w_mjesec;
		    }        
			sqlstr = sqlstr + " group by t1.sifpart, t2.nazpart1, t2.nazpart2";
			sqlstr = sqlstr + " order by t1.sifpart";
			  
			// A scrollable result set is required because the probing next() below is undone with
			// beforeFirst().
			stmt=con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			rs=stmt.executeQuery();
			
			// An empty result stops the report with a BMException before any header is written.
			if (!(rs.next())) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}	
			
			// Rewinds after the probe so that the loop also processes the first row.
			rs.beforeFirst();
		    Cell cell       = null;
		    Table datatable = null;

		    // The header goes onto the first page before the first data row.
		    PageHead();
		    
		    int wbrojac = 0;
		    while (rs.next()){
           	   wbrojac=wbrojac+1;
        	   int wsifpart = Fun.myGetInt(rs, "sifpart"); 
        	   // Joins both name parts with a comma only when the second is not blank, so "A" and
        	   // "B" give "A, B", while "A" and "" give "A".
        	   wnazpart    = Fun.myGetString(rs, "nazpart1").trim() + 
        	                  (Fun.myGetString(rs, "nazpart2").trim().compareTo("") != 0 ? ", " : "") +
        	                  Fun.myGetString(rs, "nazpart2").trim();
        	   ws120      = Fun.myGetInt(rs, "s120");        	   
        	   ws240      = Fun.myGetInt(rs, "s240");        	   
        	   ws750      = Fun.myGetInt(rs, "s750");        	   
        	   ws1100     = Fun.myGetInt(rs, "s1100");        	   
        	   // The totals are instance fields starting at 0, so they sum over all rows of this
        	   // single report run.
        	   ts120      = ts120  + Fun.myGetInt(rs, "s120");
        	   ts240      = ts240  + Fun.myGetInt(rs, "s240");
        	   ts750      = ts750  + Fun.myGetInt(rs, "s750");
        	   ts1100     = ts1100 + Fun.myGetInt(rs, "s1100");
        	   // Converts the counts to litres; for example, 2 of the 120 l size and 1 of the 1100
        	   // l size give 2*120 + 1*1100 = 1340.
        	   wm3        = (Fun.myGetInt(rs, "s120")  * 120)+
        	                (Fun.myGetInt(rs, "s240")  * 240)+
        	                (Fun.myGetInt(rs, "s750")  * 750)+
        	                (Fun.myGetInt(rs, "s1100") * 1100);
        	   tm3        = tm3    + wm3;

        	   int border = 0;

        	   border = 0;
        	   // Each data row is its own 7-column table; the offset is reset from getTable's -6
        	   // to 0 so that rows stack without overlapping.
        	   datatable = getTable(); 
        	   datatable.setOffset(0);
			   
 	           cell = new Cell(new Phrase(wsifpart + "", times8));
	           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	           cell.setBorder(border);
	           datatable.addCell(cell);         

	           // PARTNER
	           cell = new Cell(new Phrase(wnazpart, times8));
	           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	           datatable.addCell(cell);         
	           
	           // 1100
  	           cell = new Cell(new Phrase(edita_zero(ws1100), times8));
 	           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	           cell.setBorder(border);
  	           datatable.addCell(cell);         
  	           
  	           // 750
  	           cell = new Cell(new Phrase(edita_zero(ws750), times8));
 	           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	           cell.setBorder(border);
  	           datatable.addCell(cell);         

 	           // 240
  	           cell = new Cell(new Phrase(edita_zero(ws240), times8));
 	           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	           cell.setBorder(border);
  	           datatable.addCell(cell);         

  	           // 120
  	           cell = new Cell(new Phrase(edita_zero(ws120), times8));
 	           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	           cell.setBorder(border);
  	           datatable.addCell(cell);         
  	           
	           // ukupno
  	           cell = new Cell(new Phrase(edita_zero(wm3), times8));
 	           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	           cell.setBorder(border);
  	           datatable.addCell(cell);         

         	   // When the row does not fit in the remaining space, a new page is started and the
         	   // header repeated before the row is added, so every page begins with column titles.
         	   if (!writer.fitsPage(datatable, 5)){
        		  document.newPage();
        		  PageHead();
        	      }
	           document.add(datatable);
            }    
		  	    
        	// UKUPNO *****************************************
		    datatable = getTable(); 
		    datatable.setOffset(0);
            cell = new Cell(new Phrase("UKUPNO : ", times10));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.TOP);
            cell.setColspan(2);
            datatable.addCell(cell);         

	           // 1100
  	       cell = new Cell(new Phrase(edita_zero(ts1100), times8));
 	       cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	       cell.setBorder(Cell.TOP);
  	       datatable.addCell(cell);         
  	           
  	           // 750
  	       cell = new Cell(new Phrase(edita_zero(ts750), times8));
 	       cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	       cell.setBorder(Cell.TOP);
  	       datatable.addCell(cell);         

 	           // 240
  	       cell = new Cell(new Phrase(edita_zero(ts240), times8));
 	       cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	       cell.setBorder(Cell.TOP);
  	       datatable.addCell(cell);         

  	           // 120
  	       cell = new Cell(new Phrase(edita_zero(ts120), times8));
 	       cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	       cell.setBorder(Cell.TOP);
  	       datatable.addCell(cell);         
  	           
  	           // ukupno
  	       cell = new Cell(new Phrase(edita_zero(tm3), times8));
 	       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	       cell.setBorder(Cell.TOP);
  	       datatable.addCell(cell);         
  	        
	       document.add(datatable);
		    
	        // These are closed only on the success path.
	        rs.close();
			stmt.close();
			
			
		} catch (BMException ep) {throw new BMException(ep.getMessage());
		} catch (Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());}
    
	}
	
	// **************************************************************************************
	private Table  getTable() throws BadElementException, DocumentException {
		// Returns a fresh, borderless 7-column table at full text width, used for both the header
		// lines and the data rows. The widths are relative and sum to 83, so the partner column
		// gets about 40/83, roughly 48%, and each count column about 8%. Auto-filling empty cells
		// pads rows that hold fewer than seven cells.
		Table datatable = new Table(7);                 // 7 kolona
		 
	    datatable.setOffset(-6);                     // razmak tabele u odnosu na predhodnu tabelu
	    datatable.setPadding(0);                        // razmak unutar celija
	    datatable.setSpacing(2);                        // razmak izmedu celija/redova
	    float[] headerwidths = {  8, 40, 7, 7, 7, 7, 7}; // %postotna širina svake kolone
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);                        // postotak širine table u odnosu na širinu margina
	    datatable.setAutoFillEmptyCells(true); 
	    datatable.setBorderWidth(0);                     // bez okvira tabele
	    datatable.setDefaultCellBorder(Cell.NO_BORDER);
	    datatable.setDefaultRowspan(1);
		
	    return datatable;
	}

	// **************************************************************************************
	private void PageHead() { // header of the table
			
		// Draws the logo at an absolute position on the current page, then adds the unit name and
		// print date, a blank line, the title, the period line and the column header. Every
		// exception is printed and swallowed, including a failing GetNazivOJ, so the report
		// continues even when the header is incomplete.
		try {
    		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
    		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);
	
    		Font times8 = new Font(wtimes,  8f, Font.NORMAL);
			Font times8b= new Font(wtimesb, 10f, Font.BOLD);
			Font times10b= new Font(wtimesb, 14f, Font.BOLD);
		    PdfContentByte cb = writer.getDirectContent();
			float maxWidth  = 100f;
			float maxHeight = 50f;
			float posX = 400f;
			float posY = 790f;
			
			// The parses run in order, so values parsed before a failing one keep their configured
			// value and the rest keep the defaults; the position comes from logoposXr and
			// logoposYr.
			try{
				maxWidth  = Float.parseFloat(logoX);
				maxHeight = Float.parseFloat(logoY);
				posX      = Float.parseFloat(logoposXr);
				posY      = Float.parseFloat(logoposYr);
			} catch (Exception e) {e.printStackTrace();}
			
			try {
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(maxWidth, maxHeight);
			
		    // The matrix scales the image to its fitted size without rotation and places its
		    // lower-left corner at posX, posY in points from the page's lower-left corner.
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);
			} catch (Exception e) { e.printStackTrace(); }
		
	    	Table tablenaslov = getTable();		    
		    Cell cell = null;

		    // ORG.JEDINICA, DATUM
		    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
            tablenaslov.addCell(cell);         

            // DATUM  
            cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(4);
            tablenaslov.addCell(cell);         
            
            document.add(tablenaslov); 

            // PRAZAN RED
            tablenaslov = getTable(); 		    
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(5);
            tablenaslov.addCell(cell);         
            document.add(tablenaslov); 

            tablenaslov = getTable(); 		    
            Cell cellnaslov = new Cell(new Phrase("Evidencija prikupljenih spremnika za Obalu Sunca", times10b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);         
            cellnaslov.setColspan(7);
            document.add(tablenaslov); 

            tablenaslov = getTable(); 		    
			// With a month set, the line shows the month and year separated by " / "; otherwise it
			// names only the year, matching the query's filter.
			if (w_mjesec != 0){
               cellnaslov = new Cell(new Phrase("za razdoblje " + w_mjesec + " / " + w_godinar, times10b));
               cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
               tablenaslov.addCell(cellnaslov);         
               cellnaslov.setColspan(7);
			}
			else {
               cellnaslov = new Cell(new Phrase("za " + w_godinar + ". godinu", times10b));
               cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
               tablenaslov.addCell(cellnaslov);         
               cellnaslov.setColspan(7);
			}       
            document.add(tablenaslov); 
           
//          Zaglavlje
  	        Table zagtable1 = getTable();
            zagtable1.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM );
	        Cell cellz = null;

	        // A positive offset leaves space between the period line and the column titles.
	        zagtable1.setOffset(15);
	        
	        // sifra
		    cellz = new Cell(new Phrase("Šifra",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            zagtable1.addCell(cellz);                 	        
	        
	        // NAZIV PARTNERA
	        cellz = new Cell(new Phrase("Naziv partnera", times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        zagtable1.addCell(cellz);         	        

	        // 1100
	        cellz = new Cell(new Phrase("1100 l", times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);         	        

	        // 750
	        cellz = new Cell(new Phrase("750 l", times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);         	        

	        // 240
	        cellz = new Cell(new Phrase("240 l", times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);         	        

	        // 120
	        cellz = new Cell(new Phrase("120 l", times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);         	        

	        // ukupno
	        cellz = new Cell(new Phrase("Ukupno l", times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        zagtable1.addCell(cellz);         	        

	        document.add(zagtable1);
		    
		}

	    catch (Exception e) {e.printStackTrace();}
		       
	}

	/**
	 * Returns the trimmed nazorgj of the unit with the given code at level 10 in the given
	 * company, or an empty string when no row matches; any SQL failure is printed and rethrown as
	 * a BMException.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
	
	    String naziv = "";
	    String sql = "select nazorgj "  +
		                "  from torgjed " +
		                " where        poduzece = ?" +
		                "   and nivoorg  = 10" +
		                "   and siforgj  = ?";

	    try {
			    PreparedStatement stmt_read  = con.prepareStatement(sql);
			    stmt_read.setString(1, poduzece);
			    stmt_read.setString(2, oj);
				ResultSet rs = stmt_read.executeQuery();         

				if (rs.next()){
				  naziv = Fun.myGetString(rs,"nazorgj").trim(); 		
				}
				else {
				  naziv = ""; 		
				}

				rs.close();
				stmt_read.close();

	   } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
	   }
	   return naziv;
    }
   
	/**
	 * Returns an empty string for 0, so columns with no containers print blank, and otherwise
	 * formats the value as a whole number with grouped digits, such as 1340 shown as 1,340 with
	 * the default locale's separator.
	 */
	private String edita_zero(double numero) {
       String res = "";		

       if (numero == 0 ) {
    	  res = "";
       }
       else {
          res = fukupno.format(numero);
       }
       return res;
    }   
}
