/*
 * Builds a PDF summary of daily amounts for one store. Command-line arguments select the company,
 * store and year, an inclusive dobavljac range, an inclusive bropri range and a date range. Rows
 * of trgok with zo = 2 are summed per dobavljac, bropri and datknjiz. The instance method main
 * reads settings through IniXml, opens a temp PDF, registers the page-number events and calls
 * Report0. Report0 runs the query, prints one line per date with subtotals through a control
 * break, and calls PageHead whenever a table would not fit on the current page. The lookup helpers
 * fill w_naztrg, w_naziv_kase and w_nazplac as a side effect, so each must run before the label
 * that reads its field is built.
 */
package hr.obradex.mpvp.mp29p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Holds all report state in public fields. Values pass between Report0, PageHead and the lookup
 * helpers through these fields rather than as arguments.
 */
public class Mp29p01_21
{
    /**
     * Static, so the document and writer are shared by every instance. main assigns them, and
     * every method that adds a table writes into this one document.
     */
    static Document document            = null;
	static PdfWriter writer;
	
	/**
	 * Filled in main from the IniXml settings. The database values are used by Report0 to open
	 * con, and fontpath by every font creation.
	 */
	public String databaseDirectory     = "";
	public String sNameOfPdf            = "";
	public String acrobatpath           = "";
	public String pdfDirectory          = "";
	public String dbDriver              = "";
	public String dbUrl                 = "";
    public String dbUser                = "";
    public String dbPassword            = "";
	public String logoFile              = "";
	public String logoX                 = "";
	public String logoY                 = "";
	public String logoposX              = ""; 
	public String logoposY              = "";
	public String logoOfset             = "";
	public String fontpath              = "";
	public String potpisfontpath        = "";
    /**
     * Parsed from logoOfset in main and used as the offset of every table built by getTableNaslov.
     */
    public float F_logoOfset;

    /**
     * Opened in Report0 and closed in main after the document closes. The lookup helpers reuse it,
     * so they only work while Report0 is running.
     */
    public Connection con;
	
	/**
	 * Used as the prefix of the temp file that becomes the output PDF; File.createTempFile needs
	 * at least three characters here.
	 */
	public String naziv_cjenika         = "Rek_prometa_z02_";
	/**
	 * Copied from args 0 to 6 and bound into the queries as trimmed strings.
	 */
	public String w_poduzece            = "0";
	public String w_nivo                = "0";
	public String w_skladiste           = "0";
	public String w_trgovina            = "0";
	public String w_godina              = "0";
	public String w_status              = "0";
	public String w_operater            = "0";
	
	/**
	 * Inclusive bounds for dobavljac (args 7 and 8) and bropri (args 9 and 10), bound into the
	 * BETWEEN clauses of the report query.
	 */
	public int    w_dobavod             =  0;
	public int    w_dobavdo             =  0;
	public int    w_bropriod            =  0;
	public int    w_broprido            =  0;
	
	/**
	 * Keys of the group currently being totalled. A row whose dobavljac or bropri differs from
	 * them triggers a subtotal for the old keys.
	 */
	public int    w_dobavs              = 0;
	public int    w_bropris             = 0;
	public int    w_dobavljac           = 0;
	public int    w_bropri              = 0;
	public String w_nazart              = "";
	public String w_jmjere              = "";
	public int    w_sifrogr             = 0;   
	public String w_ambalaza            = "";            
	public int    w_sifpor              = 0;
    public String w_nazmje              = "";    
    public String w_naztrg              = "";
    public String w_naziv_kase          = "";
    public String w_nazplac             = "";
    public String w_barcode             = "";
	public int    w_sifart_old          = 0;
	/**
	 * w_sumaz is the amount of the current row. wt_sumaz is the grand total, wt_sumak the total
	 * for the current dobavljac group, and wt_sumavp the total for the current bropri group within
	 * it.
	 */
	public double w_sumaz               = 0;
	public double wt_sumaz              = 0;
	public double wt_sumavp             = 0;
	public double wt_sumak              = 0;

	public int    wbrojac               = 0;
	public int    ppppp                 = 0;
	public int       i                  = 0;
	public double pom_calc              = 0;
		
	/**
	 * Instance method, not the static entry point, so a caller must create the object first.
	 * Arguments 0 to 10 are read here, and Report0 and PageHead also read 11 and 12. Arguments 7
	 * to 10 are parsed outside any try block, so a value that does not parse throws out of main
	 * before any file is created.
	 */
	public void main(String args[])
	{
		w_poduzece    = args[0];
    	w_nivo        = args[1];
    	w_skladiste   = args[2];
        w_trgovina    = args[3];
    	w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];
        w_dobavod     = Integer.parseInt(args[7]);
        w_dobavdo     = Integer.parseInt(args[8]);
        w_bropriod    = Integer.parseInt(args[9]);
        w_broprido    = Integer.parseInt(args[10]);
		// A failure to load the settings is only printed, and execution continues to the reads
		// below.
		try
		{
			IniXml.IniXml();	
		}
		catch(Exception ep)
		{
			ep.printStackTrace();		
		}
		
  	    // Each setting is read with "N/A" as its fallback value.
  	    databaseDirectory    =  IniXml.opcije.get("databaseDirectory"      , "N/A");		
	    pdfDirectory         =  IniXml.opcije.get("pdfDirectory"           , "N/A");
  	    acrobatpath          =  IniXml.opcije.get("acrobatpath"            , "N/A");
        dbDriver             =  IniXml.opcije.get("dbDriver"               , "N/A");
		dbUrl                =  IniXml.opcije.get("dbUrl"                  , "N/A");	    
	    dbUser               =  IniXml.opcije.get("dbUser"                 , "N/A");
	    dbPassword           =  IniXml.opcije.get("dbPassword"             , "N/A");
	    fontpath             =  IniXml.opcije.get("fontpath"               , "N/A");
	    potpisfontpath       =  IniXml.opcije.get("potpisfontpath"         , "N/A");
	    // naziv izlaznog pdf folea npr. Rek_prometa_z02_
	    sNameOfPdf                = pdfDirectory + naziv_cjenika + "-" + args[7].trim()            + ".pdf";
	    File pdffile3             = new File(pdfDirectory);
        File pdffile1             = new File(naziv_cjenika);
 		try
 		{ 
 		  // Replaces that name with a uniquely named file in pdfDirectory, so repeated runs do not
 		  // overwrite each other. Both the writer and Fun.run receive this canonical path.
 		  pdffile1                = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
 		  sNameOfPdf              = pdffile1.getCanonicalPath();
 	    } 
 		catch(Exception sqle)
        { 
        	sqle.printStackTrace();
		    System.out.println(sqle.getMessage()) ;
		}
 	    logoFile             =  IniXml.opcije.get("logoFile"                   , "N/A");
		logoX                =  IniXml.opcije.get("logoX"                      , "N/A");
	    logoY                =  IniXml.opcije.get("logoY"                      , "N/A");
	    logoposX             =  IniXml.opcije.get("logoposX"                   , "N/A");
	    logoposY             =  IniXml.opcije.get("logoposY"                   , "N/A");
	    logoOfset            =  IniXml.opcije.get("logoOfset"                  , "N/A");
		// Parsed outside any try block, so a logoOfset value that is not a number throws out of
		// main before the PDF is opened.
		F_logoOfset          =  Float.parseFloat(logoOfset);  
	    		
		try
		{
		   // A4 page; Document's constructor takes the left, right, top and bottom margins, here
		   // 26, 26, 25 and 25 points.
		   document          =  new Document(PageSize.A4, 26, 26, 25, 25 );
           writer            =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           MyPageEvents events=  new MyPageEvents();
           // Registered before open because onOpenDocument, which creates the footer font and
           // template, fires when the document opens.
           writer.setPageEvent(events);	
           document.addAuthor("Sample Vendor d.o.o.");
           document.addCreator("Mp/Vp.java ver. 1.04");
           document.addSubject(Fun.Convert("Rekapitulacija prometa"));
           document.open();
           // Report0 catches its own exceptions, so close is still reached after a failed report,
           // and closing writes the total page count into the template.
           Report0(args);      // rapitulacija prometa
           document.close();
           try
           { 
             // Closed only after the document is done, because PageHead may still query the store
             // name up to the last page. If no connection was made, the exception here is caught
             // and printed.
             con.close();
           } 
           catch(Exception sqle)
           { 
        	 sqle.printStackTrace();
		     System.out.println(sqle.getMessage()) ;
		   }
          
           // The finished file's path is passed to Fun.run as its only argument.
           String[] ppp = { sNameOfPdf }  ;
           Fun.run(ppp);
         } 
		 catch (Exception e) 
		 { 
		      // A failure while creating, writing or closing the PDF ends here with a stack trace,
		      // and Fun.run is then skipped.
		      e.printStackTrace();
         }	   
		    
   }// main
   private void Report0(final String[] args)
   {
	   try
	   {
		  boolean boProlaz    = true;
		  // Re-reads the same arguments as main, so the query parameters here come straight from
		  // args.
		  w_poduzece          = args[0];
    	  w_nivo              = args[1];
    	  w_skladiste         = args[2];
          w_trgovina          = args[3];
    	  w_godina            = args[4];
          w_status            = args[5];
          w_operater          = args[6];
          w_dobavod           = Integer.parseInt(args[7]);
          w_dobavdo           = Integer.parseInt(args[8]);
          w_bropriod          = Integer.parseInt(args[9]);
          w_broprido          = Integer.parseInt(args[10]);
          
          // A date must have the day in characters 0-1, the month in 3-4 and the year from 6 on.
          // Characters 2 and 5 are skipped, so any separator works. A shorter string throws and
          // ends the report through the outer catch.
          String ddd          = args[11].trim();
          String dday         = ddd.substring(0,2);
 	      String dmonth       = ddd.substring(3,5);
 	      String dyear        = ddd.substring(6);
 	      String ddd_1        = args[12].trim();
          String dday_1       = ddd_1.substring(0,2);
 	      String dmonth_1     = ddd_1.substring(3,5);
 	      String dyear_1      = ddd_1.substring(6);
                 
          try
 		  {
 			// The driver class is loaded by name before connecting. A failure is only printed and
 			// leaves con without a connection, so prepareStatement below throws and ends the
 			// report.
 			String databaseDriverName    = dbDriver;
 			Class.forName(databaseDriverName).newInstance();
 			con                          = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
 		  } 
 		   catch(Exception sqle)
 	       { 
 		    sqle.printStackTrace();
 		    System.out.println(sqle.getMessage()) ;
 	       }
		   // Embeds the font at fontpath with the Cp1250 encoding. cour10b is 12-point bold here
		   // and is used for every subtotal and total row.
		   BaseFont  wtimes           = BaseFont.createFont(fontpath,"Cp1250",true);
		   Font cour8                 = new Font(wtimes,8 ,Font.NORMAL);
		   Font cour4u                = new Font(wtimes,4 ,Font.BOLD);
		   Font cour10                = new Font(wtimes,10,Font.NORMAL);
		   Font cour10b               = new Font(wtimes,12,Font.BOLD);
		   
		   Paragraph newLine          = new Paragraph("\n",cour4u);
		   newLine                    = new Paragraph("\n",cour4u);
           Table   datatable          = null;
		   Cell    cell               = null;

		   // Sums zobrac per dobavljac, bropri and datknjiz for rows inside all three inclusive
		   // ranges. The ORDER BY matches the GROUP BY, so all rows of one group arrive together,
		   // which the control break in the loop depends on.
		   String sql                 = ("select  sum(zobrac)     ,         datknjiz            ,         dobavljac           ,         bropri                 ")
		                               + ("from trgok  ")
		                               + (" where poduzece = ?")
		                               + (" and  siftrg   = ?")
		                               + (" and  godina = ?")
		                               + (" and dobavljac  between ? and ?")
		                               + (" and   bropri  between ? and ?")
		                               + (" and   datknjiz  between ? and ?")
		                               + (" and zo = 2")
		                               + (" group by  dobavljac, bropri, datknjiz ")
		                               + (" order by dobavljac, bropri, datknjiz ");
		   PreparedStatement stmt     = con.prepareStatement(sql);
		   stmt.setString(1, w_poduzece.trim());
		   stmt.setString(2, w_trgovina.trim());
		   stmt.setString(3, w_godina.trim());
		   stmt.setInt(4, w_dobavod);
		   stmt.setInt(5, w_dobavdo);
		   stmt.setInt(6, w_bropriod);
		   stmt.setInt(7, w_broprido);
		   // Rearranges the day, month and year pieces into the year-month-day form that
		   // Date.valueOf requires; a malformed value makes valueOf throw.
		   stmt.setDate(8, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
		   stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
           ResultSet    rs            = stmt.executeQuery() ;
 		   // The first page heading is written only after the query has run, so a failed query
 		   // leaves the document without a heading.
 		   PageHead(args);
		   DecimalFormat f_cijena     = new DecimalFormat("###,##0.00");			   

  		   while( rs.next() )
  		   {
	  		   // Seeds the break keys from the first row, so that row does not trigger a subtotal.
	  		   // With no rows the keys keep their current values, which start at 0.
	  		   if(boProlaz)
	  		   {
	  			   boProlaz        = false;
	  		       w_dobavs        = rs.getInt("dobavljac");
	   		       w_bropris       = rs.getInt("bropri");
	  		   }
	  		   
               w_sumaz            = rs.getDouble(1);
  		       // The booking date is read as text and must be in year-month-day order: year in
  		       // characters 0-3, month in 5-6, day from 8. It is reprinted day first.
  		       ddd                = rs.getString("datknjiz").trim();
               dday               = ddd.substring(8);
         	   dmonth             = ddd.substring(5,7);
               dyear              = ddd.substring(0,4);
          	   w_dobavljac        = rs.getInt   ("dobavljac");
          	   w_bropri           = rs.getInt   ("bropri");

               // dobavljac changed: print the bropri subtotal and then the dobavljac subtotal for
               // the old keys, and only then move the keys to this row. citaj_tvrplac and
               // citaj_tkase must run before their labels are built, because they set w_nazplac
               // and w_naziv_kase.
               if(w_dobavs != w_dobavljac)
               {
          		   citaj_tvrplac(w_bropris);
                   Table  zagtable2 =  getTableZaglavlje2(); 
                   Cell   cellz2    = new Cell(new Phrase (" ",cour10b));
                   cellz2           = new Cell(new Phrase (Fun.Convert("UKUPNO " + w_nazplac.trim()),cour10b));
                   cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
            	   zagtable2.addCell(cellz2);
                   cellz2           = new Cell(new Phrase (f_cijena.format(wt_sumavp),cour10b));
                   cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
            	   zagtable2.addCell(cellz2);
            	   zagtable2.setOffset(-10);
               	   // If the subtotal would not fit, a new page is started and PageHead repeats the
               	   // title and column heading before the table is added.
               	   if(!writer.fitsPage(zagtable2))
            	   {
            		 document.newPage();
            		 PageHead(args);	               		
            	   }
            	   document.add(zagtable2);
            	   document.add(newLine);
            	   document.add(newLine);
                   // A one-cell table whose bottom cell border gives a separating line between
                   // dobavljac groups; its cell holds no text.
                   Table  crta = getTableCrta(); 
                   Cell  cellz = new Cell(new Phrase ("",cour8));
            	   crta.addCell(cellz);
            	   crta.setOffset(-30);
               	   document.add(crta);
          		   citaj_tkase(w_dobavs);
                   zagtable2           = getTable();
            	   zagtable2.setOffset(-10);
                   cellz2           = new Cell(new Phrase (Fun.Convert("UKUPNO ZA KASU  " + w_naziv_kase.trim()),cour10b));
                   cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
            	   zagtable2.addCell(cellz2);
                   cellz2           = new Cell(new Phrase (f_cijena.format(wt_sumak),cour10b));
                   cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
            	   zagtable2.addCell(cellz2);
            	   zagtable2.setOffset(-14);
               	   if(!writer.fitsPage(zagtable2))
            	   {
            		 document.newPage();
            		 PageHead(args);	               		   
            	   }
            	   document.add(zagtable2);
            	   document.add(newLine);
            	   document.add(newLine);
            	   document.add(newLine);
        		   // Resetting both totals and both keys here also means the bropri check below
        		   // finds no change for this row, so no second subtotal is printed.
        		   wt_sumak       = 0;
        	       w_dobavs       = w_dobavljac;
        		   w_bropris      = w_bropri;
        		   wt_sumavp      = 0;
               }	
 
   			   // bropri changed within the same dobavljac: only the bropri subtotal is printed and
   			   // reset, while wt_sumak keeps accumulating across it.
   			   if(w_bropris != w_bropri)
               {
          		   citaj_tvrplac(w_bropris);
                   Table  zagtable2 =  getTableZaglavlje2(); 
                   Cell   cellz2    = new Cell(new Phrase (" ",cour10b));
                   cellz2           = new Cell(new Phrase (Fun.Convert("UKUPNO " + w_nazplac.trim()),cour10b));
                   cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
            	   zagtable2.addCell(cellz2);
                   cellz2           = new Cell(new Phrase (f_cijena.format(wt_sumavp),cour10b));
                   cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
            	   zagtable2.addCell(cellz2);
            	   zagtable2.setOffset(-10);
               	   if(!writer.fitsPage(zagtable2))
            	   {
            		 document.newPage();
            		 PageHead(args);	               		
            	   }
            	   document.add(zagtable2);
            	   document.add(newLine);
            	   document.add(newLine);
           		   w_bropris      = w_bropri;
        		   wt_sumavp      = 0;
               }	
                
        	   // Each row becomes its own two-column table, with the date on the left and the
        	   // amount on the right. The amount uses grouping and two decimals with the default
        	   // locale's separators; 1234.5 prints as 1,234.50 under an English locale.
        	   datatable           = getTable();
        	   datatable.setOffset(-17);
               cell                = null;

               cell                = new Cell(new Phrase (dday + "." + dmonth + "." + dyear + ".",cour10));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell                = new Cell(new Phrase (f_cijena.format(w_sumaz),cour10));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);
            	   
   	           // The fit check runs for every row, so a page break can fall between any two dates.
   	           if(!writer.fitsPage(datatable))  
   	      	   {
   	      	       document.newPage();   
   	      	       PageHead(args);	                   		                    	  
   	      	   }
               document.add(datatable);
   	           // The row amount is added to all three totals only after the row is printed and any
   	           // break handled, so a subtotal printed at a break covers only rows before it.
   	           wt_sumaz           += w_sumaz;
   	           wt_sumak           += w_sumaz;
   	           wt_sumavp          += w_sumaz;
 		   } // while
   		   
   		   // After the loop the last open groups are closed in the same order as inside it: bropri
   		   // subtotal, separator line, dobavljac subtotal, then the grand total. These rows print
   		   // even when the query returned no rows, showing zero amounts on a fresh object.
   		   citaj_tvrplac(w_bropris);
           Table  zagtable2 =  getTableZaglavlje2(); 
           Cell   cellz2    = new Cell(new Phrase (" ",cour10b));
           cellz2           = new Cell(new Phrase (Fun.Convert("UKUPNO  " + w_nazplac.trim()),cour10b));
           cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	   zagtable2.addCell(cellz2);
           cellz2           = new Cell(new Phrase (f_cijena.format(wt_sumavp),cour10b));
           cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	   zagtable2.addCell(cellz2);
    	   zagtable2.setOffset(-10);
       	   if(!writer.fitsPage(zagtable2))
    	   {
    		 document.newPage();
    		 PageHead(args);	               		
    	   }
    	   document.add(zagtable2);
           Table  crta = getTableCrta(); 
           Cell  cellz = new Cell(new Phrase ("",cour8));
    	   crta.addCell(cellz);
	       crta.setOffset(-15);
       	   document.add(crta);
           zagtable2           = getTable();
    	   zagtable2.setOffset(-10);
   		   citaj_tkase(w_dobavs);
           cellz2           = new Cell(new Phrase (Fun.Convert("UKUPNO ZA KASU  " + w_naziv_kase.trim()),cour10b));
           cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	   zagtable2.addCell(cellz2);
           cellz2           = new Cell(new Phrase (f_cijena.format(wt_sumak),cour10b));
           cellz2.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	   zagtable2.addCell(cellz2);
    	   zagtable2.setOffset(-10);
       	   if(!writer.fitsPage(zagtable2))
    	   {
    		 document.newPage();
    		 PageHead(args);	               		
    	   }
    	   document.add(zagtable2);
    	   document.add(newLine);
    	   document.add(newLine);
  	

           // The grand total row is framed above and below by the getTableZaglavlje1 rules, like
           // the column heading.
           Table   zagtable1 = getTableZaglavlje1();
           cellz             = new Cell(new Phrase ( Fun.Convert("U K U P N O"),cour10b));
           cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     	   zagtable1.addCell(cellz);
    	   cellz             = new Cell(new Phrase ( f_cijena.format(wt_sumaz),cour10b));
           cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	   zagtable1.addCell(cellz);
	       zagtable1.setOffset(-10);
      	   if(!writer.fitsPage(zagtable1))  
   	      	 { 
   	   	         document.newPage();   
   	   	         PageHead(args);	                   		                    	  
   	   	     }	
    	   document.add(zagtable1);
   		   rs.close();

           stmt.close();

  	   }
      catch(Exception e)
	  {
	     // Any exception ends the report body here; main then goes on to close the document.
	     e.printStackTrace();
	  } 
    }// Report0
	/**
	 * Borderless two-column table with equal 50/50 widths across the full text width, used for
	 * detail rows and dobavljac subtotals.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable        = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths   = {50,50};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);	       
		return datatable;
	}
	/**
	 * Single full-width borderless column for the centred title lines. Its offset comes from
	 * logoOfset, and callers override it with -10 for every title line but the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable        = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths   = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);	       
		return datatable;
	}
	/**
	 * Same two-column layout as getTable but with 0.1-point rules above and below, used for the
	 * column heading and the grand total.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		Table datatable        = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths   = {50,50};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
 		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}
	/**
	 * Two-column layout with only a top rule, used for bropri subtotals so a line separates them
	 * from the detail rows above.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException
	{
		Table datatable        = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths   = {50,50};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP);
 		datatable.setDefaultCellBorder(Table.TOP);
		return datatable;
	}

	/**
	 * Single full-width column with bottom cell borders; callers add one empty cell to get a
	 * horizontal separator.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException
	{
		Table datatable        = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths   = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
        datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);		
		datatable.setDefaultRowspan(1);	       
		return datatable;
	}
	/**
	 * Writes the page heading: store name, dobavljac range, bropri range and date range as centred
	 * lines, then the Datum and Iznos column heading. It runs at the start of the report and after
	 * every forced page break. Each call queries the store name again through citaj_trgovinu, so
	 * con must be open.
	 */
	private void PageHead(final String[] args)
	{
		try
		{
           BaseFont    wtimes      = BaseFont.createFont(fontpath,"Cp1250",true);
		   Font cour4u             = new Font(wtimes,4,Font.BOLD);
		   Font cour10             = new Font(wtimes,10,Font.NORMAL);
 		   Font cour10b            = new Font(wtimes,10,Font.BOLD);
		   Paragraph newLine       = new Paragraph("\n",cour4u);
		   newLine                 = new Paragraph("\n",cour4u);
		   
		   citaj_trgovinu();         // citaj naziv trgovine
           Table  zagtable    =  getTableNaslov(); 
		   Cell   cellz       = new Cell (new Phrase ( Fun.Convert("Rekapitulacija dnevnih prometa za trgovinu " + args[3].trim() + "  " + w_naztrg.trim()),cour10));
	       cellz.setHorizontalAlignment(Table.ALIGN_CENTER);
		   zagtable.addCell(cellz);
		   document.add(zagtable);
		   zagtable           = getTableNaslov();
		   cellz              = new Cell(new Phrase (Fun.Convert("Od kase " + args[7].trim() + " do  " + args[8].trim()),cour10));                 		 
		   cellz.setHorizontalAlignment(Table.ALIGN_CENTER);
		   zagtable.addCell(cellz);
		   zagtable.setOffset(-10);
		   document.add(zagtable);
		   zagtable           = getTableNaslov();
		   cellz              = new Cell(new Phrase (Fun.Convert("Od vrste plaćanja " + args[9].trim() + " do  " + args[10].trim()),cour10));                 		 
		   cellz.setHorizontalAlignment(Table.ALIGN_CENTER);
		   zagtable.addCell(cellz);
		   zagtable.setOffset(-10);
		   document.add(zagtable);
           // Splits the dates the same way as Report0 but only reassembles them as day.month.year
           // for display. A malformed date throws here, leaving the heading partly written.
           String ddd         = args[11].trim();
           String dday        = ddd.substring(0,2);
 	       String dmonth      = ddd.substring(3,5);
 	       String dyear       = ddd.substring(6);
 	       String ddd_1       = args[12].trim();
           String dday_1      = ddd_1.substring(0,2);
 	       String dmonth_1    = ddd_1.substring(3,5);
 	       String dyear_1     = ddd_1.substring(6);
		   
		   zagtable           = getTableNaslov();
		   cellz              = new Cell(new Phrase (Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."),cour10));                 		 
		   cellz.setHorizontalAlignment(Table.ALIGN_CENTER);
		   zagtable.addCell(cellz);
		   zagtable.setOffset(-10);
		   document.add(zagtable);
           document.add(newLine);
 		   document.add(newLine);
 		   Table   zagtable1  = getTableZaglavlje1();
           cellz              = new Cell(new Phrase ( " ",cour10b));
  		   cellz              = new Cell(new Phrase ( Fun.Convert("Datum"),cour10b));
           cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	   zagtable1.addCell(cellz);
  		   cellz              = new Cell(new Phrase ( Fun.Convert("Iznos"),cour10b));
           cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	   zagtable1.addCell(cellz);
	       zagtable1.setOffset(-10);
    	   document.add(zagtable1);
           document.add(newLine);
           document.add(newLine);           
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
    /**
     * Writes a footer on every page and fills in the total page count at the end. cb, template and
     * bf are created in onOpenDocument and reused by the later callbacks.
     */
    private class MyPageEvents extends PdfPageEventHelper
    {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        //create PdfTemplate (total pages)
        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try
            {
                // Uses built-in Helvetica with Cp1252, not embedded, separate from the report
                // font. Exceptions here are ignored, which can leave bf, cb and template null.
                bf       = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb       = writer.getDirectContent();
                // A 50-by-50 template reserved for the total page count, whose value is known only
                // once the document closes.
                template = cb.createTemplate(50, 50);

            }
            catch (DocumentException de)
            {
            }
            catch (IOException ioe)
            {
            }
        }


    @Override
    public void onEndPage(final PdfWriter writer, final Document document)
    {
        cb.beginText();
        // The 4-point text is centred at x 24, y 14. The 8-point page label is right-aligned to
        // end at x 534, where the template is then placed, so the count drawn into it follows the
        // slash.
        String potpis           = "Sample Vendor" ;
        String text             = "Strana   " + writer.getPageNumber() + "  /  " ;
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
 
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        //the total page count is filled into the template when the document closes
        cb.addTemplate(template, 534, 18);
    }
    //Write the total page count to the template
    @Override
    public void onCloseDocument(final PdfWriter writer, final Document document)
    {
        // Uses the same 8-point bf as the footer label, so the count matches the text before it.
        template.beginText();
        template.setFontAndSize(bf, 8);
        //the page number has already moved past the last page here
        template.showText(String.valueOf(writer.getPageNumber()-1));
        template.endText();
    }
 }
   /**
    * Looks up the store's partner name by joining ttrgovin and tpartner on company and partner
    * code, using only the first matching row. It stores the name in w_naztrg for PageHead and
    * returns true on every path. A query error leaves w_naztrg at its previous value.
    */
   private boolean citaj_trgovinu()
    {
    	try 
           {
    	     String sql                 = ("select t1.poduzece, ")
                                        + ("       t1.siftrg  , ")
                                        + ("       t1.sifpart , ")
                                        + ("       t2.nazpart1   ")
    	                                + (" from ttrgovin t1 ,tpartner t2")
    	                                + (" where t1.poduzece = ?")
    	                                + (" and   t1.siftrg   = ?")
    	                                + (" and   t1.poduzece = t2.poduzece ")
    	                                + (" and   t1.sifpart = t2.sifpart ")
    	    		                    + (" order by 1,2");
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             stmt_read.setString(2, w_trgovina.trim());
             ResultSet    rs          = stmt_read.executeQuery();
             if(rs.next())
             {
               // cut the name to 35 characters; shorter names are taken as they are
       		   try
     		   {
                 w_naztrg = rs.getString(4).substring(0, 35);
     		   }
     		   catch( Exception sqle)
     		   {
     		     w_naztrg  = rs.getString(4);	   
     		   }   
             }
             else
             {
            	// Fallback text used when no store row matches, so the heading still prints.
            	w_naztrg      = "Trgovina misteriozno nestala!";
             }
             rs.close();
             stmt_read.close();
           }
    	   catch(Exception sqle)
  	         { 
  	      	    sqle.printStackTrace();
  			    System.out.println(sqle.getMessage()) ;
  			  } 
   	       return true;
    }// citaj_trgovinu         
   /**
    * Looks up the name for one dobavljac code in tkase within the current company and store, and
    * sets w_naziv_kase. The parameter shadows the field of the same name, so the value passed by
    * the caller is what gets bound.
    */
   private boolean citaj_tkase(int w_dobavs)
   {
   	try 
          {
   	         String sql               = ("select naziv_kase  ")
   	                                  + ("from tkase ")
   	                                  + ("where poduzece = ?")
   	                                  + (" and   siftrg   = ?")
   	                                  + (" and   sifkasa = ?")
   	                                  + (" order by poduzece,siftrg");
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             stmt_read.setString(2, w_trgovina.trim());
             stmt_read.setInt(3, w_dobavs);
             ResultSet    rs     = stmt_read.executeQuery();
             // The try block is the whole body of this if, and the else pairs with it. A name
             // longer than 35 characters is cut to 35; a shorter one makes substring throw, and
             // the catch takes it whole.
             if(rs.next())
             
               try
    		   {
            	w_naziv_kase      = rs.getString("naziv_kase").substring(0, 35);
    		   }
    		   catch( Exception sqle)
    		   {
    			w_naziv_kase      = rs.getString("naziv_kase");	   
    		   }               
             else
             {
            	w_naziv_kase      = "Naziv kase nije pronađen";	            	 
             }
  	          		   
             rs.close();
             stmt_read.close();
          }
   	   catch(Exception sqle)
	         { 
	      	    sqle.printStackTrace();
			    System.out.println(sqle.getMessage()) ;
			  } 
	       return true;
   }// citaj_tkase         
   /**
    * Looks up nazplac in tvrplac for the bropri code passed in, within the current company, and
    * sets w_nazplac. Like the other lookups it returns true on every path and only prints errors.
    */
   private boolean citaj_tvrplac(final int w_bropris)
   {
   	try 
          {
   	         String sql               = ("select nazplac  ")
   	                                  + ("from tvrplac ")
   	                                  + ("where poduzece = ?")
   	                                  + (" and sifplac = ?")
   	                                  + (" order by sifplac");
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             stmt_read.setInt(2, w_bropris);
             ResultSet    rs     = stmt_read.executeQuery();
             if(rs.next())
             
               try
    		   {
            	// Same truncation as the other lookups: substring throws for names under 35
            	// characters, and the catch takes them unchanged.
            	w_nazplac = rs.getString("nazplac").substring(0, 35);
    		   }
    		   catch( Exception sqle)
    		   {
    			w_nazplac         = rs.getString("nazplac");	   
    		   }               
             else
             {
            	w_nazplac         = "Naziv prometa nije pronađen";	            	 
             }
             
             rs.close();
             stmt_read.close();
          }
   	   catch(Exception sqle)
	         { 
	      	    sqle.printStackTrace();
			    System.out.println(sqle.getMessage()) ;
			  } 
	       return true;
   }// citaj_tvrplac         
} //  Mp29p01_21
