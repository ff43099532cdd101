/*
 * Builds a landscape A4 PDF recap of ledger totals for the chosen year and the two years before
 * it, with three unit columns and a total column. The constructor reads settings from IniXml and
 * the command-line arguments, checks the period, creates a temporary PDF, then calls Report0,
 * closes the document and the connection, and passes the file path to Fun.run. Report0 opens the
 * JDBC connection, writes the page header through PageHead, and fills one six-column table block
 * by block. In each block, pisi_red sums ledger amounts, and pisi_godinu and pisi_wiznos (or their
 * _dobit variants) add the cells. The connection, fonts, date parts and table are fields that
 * Report0 must set before the helpers read them.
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

public class Gk23p01_113 {

 /**
  * Opened in the constructor, written by PageHead and Report0, and closed in the constructor once
  * Report0 returns.
  */
 Document  document    = null;
 /**
  * PageHead takes the writer's direct content to place the logo at absolute page coordinates,
  * outside the table flow.
  */
 PdfWriter writer;

//Parametri iz INI datoteke
 String databaseDirectory    = "";
 String sNameOfPdf         = "";
 String acrobatpath        = "";
 String pdfDirectory        = "";
 String dbDriver        ="";
 String dbUrl         ="";
 String dbUser        ="";
 String dbPassword         ="";
 String dateFormat         ="";
 
 String logoFile    = "";
 String logoX        = "";
 String logoY        = "";
 String logoposX        = "";
 String logoposY        = "";

 String logoposXr        = "";
 String logoposYr        = "";
 String logoOfset        = "";

 String fontpath        = "";
 String fontpathb        = "";
 
 /**
  * Parsed from logoOfset in the constructor. A non-numeric value, including the "N/A" default,
  * makes parseFloat throw NumberFormatException, which is not caught there.
  */
 float F_logoOfset=0;

 /**
  * Opened in Report0 and closed by the constructor after the document is closed.
  */
 Connection con;

 public int wbrojac=0;

 public int ppppp=0;
 public int i=0;

 String naziv_liste = "Rekapitulacija_poslovanja_";

 String w_poduzece="0";
 String w_nivo="0";
 String w_skladiste="0";
 String w_trgovina="0";
 /**
  * Base year of the report; every block shows this year and the two before it.
  */
 String w_godina="0";
 String w_status="0";
 String w_operater="0";
 /**
  * Raw date text from the arguments; Report0 later cuts it by character position, not by the
  * configured pattern.
  */
 String w_datumod="";
 String w_datumdo="";
 String w_rj_where="";
 String w_rj_genuine="";
 String w_konto_where="";
 String w_rj_od="";
 String w_rj_do="";
 String w_outFile="";

 String CRLF=System.getProperty("line.separator");

 /**
  * Set when args[14] is non-empty; Report0 then closes outstream at the end.
  */
 boolean boutfile=false;

 DataOutputStream outstream;
 
 String w_rj           = "";
 String w_konto        = "";
 String w_nazkon       = "";
 String w_konto_alokacije = "";

 double w_plan        = 0;
 double w_ostvarenje  = 0;
 double w_lani        = 0;
 double w_index       = 0;
 double w_index1       = 0;

 double tp_plan        = 0;
 double tp_ostvarenje  = 0;
 double tp_lani        = 0;

 double tr_plan        = 0;
 double tr_ostvarenje  = 0;
 double tr_lani        = 0;

 double ts_plan        = 0;
 double ts_ostvarenje  = 0;
 double ts_lani        = 0;

 Date wd_datumod;
 Date wd_datumdo;
 String ddd1;
 String dday1;
 String dmonth1;
 String dyear1;
 String novi_datum1;
 
 /**
  * Day and month of the period start, filled in Report0; pisi_red joins them with each row's year
  * to build the booking-date bounds, so they must be set before any query.
  */
 String ddd;
 String dday;
 String dmonth;
 String dyear;
 String novi_datum;
 
 String in_out = "";

 String stdateFormat = "dd.MM.yyyy";

 PreparedStatement stmt_ost=null;
 PreparedStatement stmt_ost_lani=null;
 PreparedStatement stmt_naz=null;

 boolean odmak=false;

 /**
  * Rounds to whole units, groups thousands and adds a trailing space; for example, 1234567.6
  * prints as "1,234,568 " (the separators follow the default locale).
  */
 DecimalFormat fiznos = new DecimalFormat("####,###,##0 ");
 DecimalFormat findex = new DecimalFormat("####,###,##0");
 /**
  * The percent suffix multiplies by 100, so a ratio of 0.25 prints as 25 with two decimals and a
  * percent sign.
  */
 DecimalFormat fposto = new DecimalFormat("##0.00%");

 
 boolean bcsv=false;

 String outFile="";

 int w_nivo_konta=0;

 
 /**
  * Created in Report0 before the first data cell; pisi_godinu and the pisi_wiznos methods read
  * these fields, so calling them earlier would pass null fonts.
  */
 BaseFont wtimes=null;
 Font    times11=null;
 Font    times11b=null;
 Font    times8=null;
 Font    times8b=null;
 Font    timesg=null;
 Font    timesgb=null;
 
 /**
  * Shared table. Report0 fills it through the helpers, and pisi_godinu and pisi_godinu_dobit add
  * cells to this field directly.
  */
 Table  datatable   =  null;
  
 /**
  * Does the whole run. It loads settings, validates the arguments, sets up the PDF, builds the
  * report and releases the resources. A BMException from date checks leaves the constructor, while
  * one from Report0 is shown in a dialog here.
  */
 public Gk23p01_113(String[] args) throws BMException {
      super();
     
    // Procitaj parametre iz INI datoteke
        try {
        	// A load failure is only printed, and the option reads below run regardless.
        	IniXml.IniXml();
        }
        catch (Exception ep) {
       		ep.printStackTrace();
        }
        
        databaseDirectory	= IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory		= IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath			= IniXml.opcije.get ("acrobatpath", "N/A");
 	   
 	    dbDriver        = IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl        = IniXml.opcije.get ("dbUrl", "N/A");
        dbUser        = IniXml.opcije.get ("dbUser", "N/A");
 	    dbPassword        = IniXml.opcije.get ("dbPassword", "N/A");
 	    dateFormat        = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");
 	   
 	   // Procitaj parametre iz komandne linije
 	   w_poduzece=args[0];
 	   w_nivo=args[1];
 	   w_skladiste=args[2];
 	   w_trgovina=args[3];
 	   w_godina=args[4];
 	   w_status=args[5];
 	   w_operater=args[6];
 	   
 	   
 	   // Arguments 7 to 11 are not read. args[12] and args[13] hold the period bounds and args[14]
 	   // an optional output file name, so fewer than 15 arguments throws
 	   // ArrayIndexOutOfBoundsException.
 	   w_datumod=args[12];
 	   
 	   w_datumdo=args[13];

 	   
 	  w_outFile=args[14];
 	  
 	 if (w_outFile.compareTo("")!=0)  boutfile=true;
 	
 	   
 	   // SimpleDateFormat is lenient by default and parses only a matching prefix, so an
 	   // out-of-range day rolls over instead of failing.
 	   SimpleDateFormat df = new SimpleDateFormat(dateFormat);
 	   
 	   try
 	   	{
 		    wd_datumod = df.parse(w_datumod);
 	   	}
 	   	catch (Exception ep)
 	   	{
 		   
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
	
 	 
 	   
 	   
 	   // Equal start and end dates pass; only a start after the end is rejected.
 	   if (wd_datumod.after(wd_datumdo)   )
 	   {
 		   throw new BMException (Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
 	   }
 	  
	
	 	  
	   // Fallback name used if the temporary file below cannot be created.
	   sNameOfPdf = pdfDirectory  + naziv_liste + ".pdf";
	   
       File pdffile3 = new File(pdfDirectory);
       File pdffile1 = new File(naziv_liste);
       
       try
	   {
    	   // createTempFile inserts a generated part between the prefix and ".pdf" inside
    	   // pdfDirectory, so repeated runs get distinct files.
    	   pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
    	   sNameOfPdf = pdffile1.getCanonicalPath();
	   }
       catch (Exception sqle)
	   {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	   }	
		   
	   logoFile    = IniXml.opcije.get ("logoFile", "N/A");
	   logoX       = IniXml.opcije.get ("logoX", "N/A");
	   logoY       = IniXml.opcije.get ("logoY", "N/A");
	   logoposX    = IniXml.opcije.get ("logoposX", "N/A");
	   logoposY    = IniXml.opcije.get ("logoposY", "N/A");


	   logoposXr    = IniXml.opcije.get ("logoposXr", "N/A");
	   logoposYr    = IniXml.opcije.get ("logoposYr", "N/A");
	   logoOfset    = IniXml.opcije.get ("logoOfset", "N/A");
	   
	   fontpath      = IniXml.opcije.get ("fontpath", "N/A");
	   fontpathb      = IniXml.opcije.get ("fontpathb", "N/A");

	   	F_logoOfset=Float.parseFloat(logoOfset);
	   
	   try
	   {
		   // Landscape A4 with 26-point left and right margins and 25-point top and bottom
		   // margins.
		   document = new Document(PageSize.A4.rotate(), 26, 26, 25,25);
		   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		  
		   Fun.MyPageEventsA4rotate events=new Fun.MyPageEventsA4rotate();

		   // Page events are registered before document.open(), so they apply from the first page.
		   writer.setPageEvent(events);
		   
		   document.addAuthor("Primjer Softver d.o.o.");
		   document.addCreator("Gk.java ver. 1.00");
		   document.addSubject("Rekapitulacija poslovanja");
		   document.open();
		   
		  // Needs the document open and the writer set, because PageHead and the table output
		  // write into them.
		  Report0();
		   
	   	   // Closing before Fun.run makes the PDF complete on disk before its path is handed on.
	   	   document.close();
	   
	   	   
		   try
		   {
     	  	   // If Report0 failed before connecting, con is still null and the resulting
     	  	   // exception is only printed.
     	  	   con.close();
		   }
		   catch (Exception sqle)
		   {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
		   }	
	   
	   	   
	   	   String[] ppp={sNameOfPdf};
	   	   Fun.run(ppp);
	   
	   }
	   catch (BMException ep)
	   {
		   // Errors raised inside Report0, such as a failed connection, end here and no file is
		   // passed to Fun.run.
		   Fun.ErrDialog(null, ep.getMessage());
	   }
	   catch (Exception e){ e.printStackTrace();}	   		   	   	   
}
/**
 * Connects, prepares the date parts and the heading, then writes nine three-row blocks into one
 * table: revenue, total expenses, five expense groups, wage share and gross profit. The table is
 * added to the document at the end.
 */
private void Report0() throws BMException{
	 	  
	try {
	  try {
	         String databaseDriverName = dbDriver;
	         // Loads the configured JDBC driver class so DriverManager can find it.
	         Class.forName(databaseDriverName).newInstance();;

	         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
             }	
             catch (Exception sqle) {
	         sqle.printStackTrace();
	 	     System.out.println(sqle.getMessage());
	 	     // Connection failures become a BMException, which the outer catch rethrows to the
	 	     // constructor.
	 	     throw new BMException(String.valueOf(sqle.getMessage()));
             }
		
        try
		{
	 	 // With "01.03.2015", dday is "01", dmonth is "03" and dyear is "2015", giving
	 	 // "01/03/2015". This assumes a two-digit day and month, each followed by one separator.
	 	 // Text that is too short gives the blank heading placeholder.
	 	 ddd  = w_datumod;
	 	 dday = ddd.substring(0,2);
	 	 dmonth = ddd.substring(3,5);
	 	 dyear = ddd.substring(6);
	 	 novi_datum = dday + "/" + dmonth + "/" + dyear;
		}
	    catch (Exception sqlf)
		{
	    	novi_datum="  /  /    ";
		}		

	 	
	    try
		{
	 	 // Same cut for the period end; dmonth1 and dday1 become the upper booking-date bound in
	 	 // pisi_red.
	 	 ddd1  = w_datumdo;
	 	 dday1 = ddd1.substring(0,2);
	 	 dmonth1 = ddd1.substring(3,5);
	 	 dyear1 = ddd1.substring(6);
	 	 novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
		}
	    catch (Exception sqlf)
		{
	    	novi_datum1="  /  /    ";
		}		
		
        
        // Runs after the date parts are set, so the heading shows the period. Its tables enter the
        // document before the data table.
        PageHead();

 
        datatable=null;   
        // za godine prije 2014. koriste se radne jedinice iz rj_2013
        String[] rj_in = {"uvjet in","6110","6120","6130",""};
        // Same column positions, chosen for any year below 2014 by the j>=2014 test in each block.
        String[] rj_2013 = {"uvjet in","0","2510","0",""};
    	   
 	   // getTable sets the offset to -6, and it is replaced here by 5 for the data table.
 	   datatable = getTable ();
 	   datatable.setDefaultCellBorder(Rectangle.NO_BORDER | Rectangle.RIGHT | Rectangle.LEFT  |Rectangle.BOTTOM | Rectangle.TOP );
 	   datatable.setOffset(5f);
 	   
 	   // Fonts are embedded with the Cp1250 encoding. times8b uses the bold font file with
 	   // Font.NORMAL style.
 	   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
 	   BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
 	   
 	   times11 = new Font(wtimes, 11, Font.NORMAL);
 	   times11b = new Font(wtimesb, 11, Font.BOLD);

 	   times8 = new Font(wtimes, 8, Font.NORMAL);
 	   times8b = new Font(wtimesb, 8, Font.NORMAL);

 	   timesg = new Font(wtimes, 8, Font.NORMAL);
 	   timesgb = new Font(wtimesb, 8, Font.BOLD);

	   
	   Cell cell = null;
	   
  	   double wiznos=0;;
	   double tiznos=0;;
	   
	   // A non-numeric year throws NumberFormatException, which the generic catch prints, leaving
	   // the table unwritten.
	   int wgodina=Integer.parseInt(w_godina);
	   
	   // For a base year of 2015, j runs 2015, 2014, 2013, so the current year forms the top row
	   // of each block.
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   {
    		
		   // The label is added only on the first pass, and its rowspan of 3 covers all three year
		   // rows.
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("UKUPNO PRIHODI", times11b));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		// Each row has six cells: the label (first row only), the year, three unit values and
    		// the total, matching getTable's six columns.
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       // Revenue accounts 75000000 to 78999999 are read with oznaka 2; the expense blocks
		       // use oznaka 1.
		       wiznos = pisi_red("75000000", "78999999",  (j>=2014) ? rj_in[i]: rj_2013[i], 2, j, i);
		  
		       pisi_wiznos(j, i, wiznos, rj_in, datatable,1);
		  	   tiznos=tiznos + wiznos;
		   }
		   
		   // The total column is the sum of the three unit values, not a separate query.
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable,1);
		   
	   }

	   
	   // **** UKUPNI TROSKOVI
	   
       for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("UKUPNO RASHODI", times11b));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       // Total expenses combine two account ranges, so each cell runs two pisi_red calls.
		       wiznos = pisi_red("40000000", "47999999",  (j>=2014) ? rj_in[i]: rj_2013[i], 1, j, i) +
		    		    pisi_red("70000000", "73999999",  (j>=2014) ? rj_in[i]: rj_2013[i], 1, j, i);
		
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos + wiznos;
		   }
		   
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }
	   
	   //***** MATERIJALNI TROSKOVI 40
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("Materijalni troškovi", times11));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       wiznos = pisi_red("40000000", "40999999",  (j>=2014) ? rj_in[i]: rj_2013[i], 1, j, i);
		
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos + wiznos;
		   }
		   
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }


	   // **** bruto plaće 47	   
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("Bruto plaće", times11));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       wiznos = pisi_red("47000000", "47999999",  (j>=2014) ? rj_in[i]: rj_2013[i], 1, j, i);
		       
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos + wiznos;
		   }
		   
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }	   

	   
	   // **** amortizacija 43
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("Amortizacija", times11));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       wiznos = pisi_red("43000000", "43999999",  (j>=2014) ? rj_in[i]: rj_2013[i], 1, j, i);
		       
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos + wiznos;
		   }
		   
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }	   

	   // **** Održavanje
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("Održavanje", times11));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       wiznos = pisi_red("41000000", "41999999",  (j>=2014) ?rj_in[i]:rj_2013[i], 1, j, i);
		       
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos + wiznos;
		   }
		   
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }
	   
	   // **** ostali troskovi 44
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("Ostali troškovi", times11));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       wiznos = pisi_red("44000000", "44999999",  (j>=2014) ?rj_in[i]:rj_2013[i], 1, j, i);
		       
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos + wiznos;
		   }
		   
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }


	   
	   // **** poslovni i financijski rashodi 70-73
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("Poslovni i financijski rashodi", times11));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       wiznos = pisi_red("70000000", "73999999",  (j>=2014) ?rj_in[i]:rj_2013[i], 1, j, i);
		       
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos+wiznos;
		   }
		   
		   pisi_wiznos(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }
	   
	// **** bruto plaće 47% u prihodu
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("Udio plaća u prihodu %", times11));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		pisi_godinu(j);
    		
	   
			 tiznos=0;
		   // zadnji stupac (prazan uvjet) racuna udio za sve radne jedinice
		   for (int i=1; i<rj_in.length; i++)
		   {
		       // The loop also reaches index 4, whose empty filter gives a company-wide ratio
		       // rather than a sum of unit ratios. For example, 300000 in wages over 1200000 in
		       // revenue gives 0.25.
		       wiznos = pisi_red("47000000", "47999999",  (j>=2014) ? rj_in[i]: rj_2013[i], 1, j, i) 
		       			   / 
		                pisi_red("75000000", "78999999",  (j>=2014) ?rj_in[i]:rj_2013[i], 2, j, i);
		       // A unit or year without revenue has no share (0/0 or wages/0): it prints 0.00%.
		       if (Double.isNaN(wiznos) || Double.isInfinite(wiznos)) wiznos = 0;
		       
		       // Format 2 prints the ratio through fposto.
		       pisi_wiznos(j, i, wiznos, rj_in, datatable, 2);
		  	  
		   }
	   }
       
	   // **** BRUTO DOBIT
	   
	   for (int j=0+wgodina; j>=-2+wgodina; j--)
	   { 				
		   
		   if (j==wgodina) 
		   {
			   cell = new Cell(new  Phrase("BRUTO DOBIT", times11b));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setRowspan(3);
			   datatable.addCell(cell);
		   }
    		
    		// The profit block uses the _dobit variants, which also draw a bottom border on the
    		// oldest year to close the table.
    		pisi_godinu_dobit(j);
    		
	   
			 tiznos=0;
		   for (int i=1; i<rj_in.length-1; i++)
		   {
		       // Revenue minus both expense ranges; for example, 1000000 - 600000 - 150000 gives
		       // 250000.
		       wiznos = pisi_red("75000000", "78999999",  (j>=2014) ?rj_in[i]:rj_2013[i], 2, j, i) 
		       - pisi_red("40000000", "47999999",  (j>=2014) ?rj_in[i]:rj_2013[i], 1, j, i)
		       - pisi_red("70000000", "73999999",  (j>=2014) ?rj_in[i]:rj_2013[i], 1, j, i);
		       
		       pisi_wiznos_dobit(j, i, wiznos, rj_in, datatable, 1);
		  	   tiznos=tiznos+wiznos;
		   }
		   
		   pisi_wiznos_dobit(j, rj_in.length-1, tiznos, rj_in, datatable, 1);
		   
	   }

	   
	   // The whole table is built in memory and added once, after all blocks.
	   document.add(datatable);
	   
	   if (boutfile)   outstream.close();
	   
		}
	catch (BMException e){ throw e; }
	catch (Exception e){ e.printStackTrace();}	

}


/**
 * Returns the sum of iznos in tdnev for the company, year, account range, oznaka, unit list and
 * period. offest_godine holds an actual year such as 2014, not an offset. For years up to 2014 it
 * adds January from udnev, and i selects the column.
 */
private double pisi_red(String poc_konto, String kra_konto, String wrj_in, int oznaka, int offest_godine,  int i)
{
	PreparedStatement st=null;
	ResultSet rs=null;
	
	double wiznos=0;
	
	int wpom_godina=offest_godine;
	
	 // Prints the queried year to standard output on every call.
	 System.out.println(wpom_godina);
	
	try
	{
	  
		String strsql = 
		"select sum(iznos) as iznos" +		
		"             from tdnev t2" +
		"                       where t2.poduzece =   ?" +
		"   and t2.godina   =   ?" +
		"   and t2.konto  between ? and ?" +
		"   and t2.oznaka   =   ?";
	 
		if (i==5 && offest_godine < 2014) {
			strsql = strsql +
			"   and t2.dknjiz between ? and ?";	
		}
		else {	
			strsql = strsql +
			"   and t2.dknjiz between ? and ?";
		}
	      
	    // An empty unit list leaves the query unfiltered by unit, which gives the all-units total.
	    if (wrj_in.compareTo("")!=0) strsql = strsql + "   and t2.rj in (" + wrj_in + ")";
	    
	    st=con.prepareStatement(strsql);
	    st.setString(1, w_poduzece);
	    st.setInt(2, wpom_godina);
	    st.setString(3, poc_konto);
	    st.setString(4, kra_konto);
	    st.setInt(5, oznaka);
	    // The period's month and day are applied to the row's year, so for 01.03.2015–30.06.2015
	    // and year 2013 the bounds are "2013-03-01" and "2013-06-30".
	    st.setString(6, wpom_godina + "-" + dmonth + "-" + dday);
	    st.setString(7, wpom_godina + "-" + dmonth1 + "-" + dday1);
	    rs=st.executeQuery();
		
	    // A SUM query without GROUP BY always returns exactly one row.
	    rs.next();
	    wiznos=Fun.myGetDouble(rs,"iznos");
	    
	    // do 2014. dodaje se i sijecanj iz tablice udnev
	    if (wpom_godina<=2014) {
	    	
	    	// Uses the fixed dates 1 to 31 January, independent of the selected period, with the
	    	// same account, oznaka and unit filters.
	    	strsql = 
			"select sum(iznos) as iznos" +		
			"             from udnev t2" +
			"                       where t2.poduzece =   ?" +
			"   and t2.godina   =   ?" +
			"   and t2.konto  between ? and ?" +
			"   and t2.oznaka   =   ?";
		 
			strsql = strsql +
			"   and t2.dknjiz between ? and ?";
		      
		    if (wrj_in.compareTo("")!=0) strsql = strsql + "   and t2.rj in (" + wrj_in + ")";
		    
		    st=con.prepareStatement(strsql);
		    st.setString(1, w_poduzece);
		    st.setInt(2, wpom_godina);
		    st.setString(3, poc_konto);
		    st.setString(4, kra_konto);
		    st.setInt(5, oznaka);
		    st.setString(6, wpom_godina + "-01-01");
		    st.setString(7, wpom_godina + "-01-31");
		    rs=st.executeQuery();
			
		    rs.next();
		    wiznos=wiznos+Fun.myGetDouble(rs,"iznos");
	    	
	    }
	    rs.close();
	  		  
	}	
	catch (Exception e) { e.printStackTrace();}

	// After an exception it returns whatever was summed before the failure, which is 0 if the
	// first query failed.
	return wiznos;
	
}

/**
 * Adds one right-aligned amount cell. Format 1 uses fiznos and any other value uses fposto. The
 * base-year row is bold with a top border, and the total column (i equal to the last index) also
 * gets a right border.
 */
private void pisi_wiznos(int j, int i, double wiznos, String[] rj_in, Table datatable, int format){

	   Cell cell=null;
	   
	   try
	   {
	   int wgodina=Integer.parseInt(w_godina);

	   // The base year is the first row of each block, so its top border separates it from the
	   // block above.
	   if (j==wgodina) 
    	{
    		if (format==1)
    	       cell = new Cell(new  Phrase(fiznos.format(wiznos), times8b));
    		else
    		   cell = new Cell(new  Phrase(fposto.format(wiznos), times8b));
    			
    		if (i== rj_in.length-1) {
    			cell.setBorder(Rectangle.RIGHT + Rectangle.TOP);            
    		    }
    		else {   
    			cell.setBorder(Rectangle.TOP);
    			
    		    }
    		
    	}
    	else
    	{		
    		if (format==1)
   	           cell = new Cell(new  Phrase(fiznos.format(wiznos), times8));
    		else
       		   cell = new Cell(new  Phrase(fposto.format(wiznos), times8));

    		if (i== rj_in.length-1) {
    			cell.setBorder(Rectangle.RIGHT);         
    		    }
    		else {   
    	   		cell.setBorder(Rectangle.NO_BORDER);
    		    }
    		
    	}
   	  
   	  
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);
	   }
	   
	   catch (Exception e)
	   { e.printStackTrace(); }
	 	  
}

/**
 * Variant for the closing profit block. It converts j to an offset from the base year, and the
 * oldest year (-2) gets a bottom border that ends the table. An offset other than 0, -1 or -2
 * leaves the cell null, so the exception is printed and no cell is added; the callers pass only
 * these three offsets.
 */
private void pisi_wiznos_dobit(int j, int i, double wiznos, String[] rj_in, Table datatable, int format){

	   Cell cell=null;
	   
	   try
	   {
	   
	   j=j-Integer.parseInt(w_godina);

		   switch (j) {
		   
		   	case -2:
		   		if (format==1)
		   	       cell = new Cell(new  Phrase(fiznos.format(wiznos), times8));
		    	else
		    		   cell = new Cell(new  Phrase(fposto.format(wiznos), times8));
		   		
				 if (i== rj_in.length-1) {
	             cell.setBorder(Rectangle.RIGHT + Rectangle.BOTTOM );            
			    }
				 else {   
	    		cell.setBorder(Rectangle.BOTTOM);
	    		
				 }
		   		
				
		   		break;
		   	case -1:

		   		if (format==1)
			   	       cell = new Cell(new  Phrase(fiznos.format(wiznos), times8));
			    	else
			    		   cell = new Cell(new  Phrase(fposto.format(wiznos), times8));
		   		
				 if (i== rj_in.length-1) {
					 cell.setBorder(Rectangle.RIGHT);      
				}
				 else {   
	    		cell.setBorder(Rectangle.NO_BORDER);
	    	   }
		   		break;		   		
		   	case 0:
		   		if (format==1)
			   	       cell = new Cell(new  Phrase(fiznos.format(wiznos), times8b));
			    	else
			    		   cell = new Cell(new  Phrase(fposto.format(wiznos), times8b));
		   		
				 if (i== rj_in.length-1) {
	             cell.setBorder(Rectangle.RIGHT + Rectangle.TOP );            
			    }
				 else {   
	    		cell.setBorder(Rectangle.TOP);
	    		
				 }
		   		
		   		break;
		   				   			   		
		   }
		   
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   datatable.addCell(cell);
		   
		   }
		   catch (Exception e)
		   { e.printStackTrace(); }
	 	  
}

/**
 * Adds the centred year cell to the field datatable, bold with a top border for the base year and
 * with side borders only for the other years.
 */
private void pisi_godinu(int offset_godina){

   try
   {
   String wgodina = offset_godina+ "";
	   
   Cell cell=null;

   if (offset_godina==Integer.parseInt(w_godina) ) {
	   cell = new Cell(new  Phrase(wgodina + "", timesgb));
	   cell.setBorder(Rectangle.RIGHT + Rectangle.LEFT + Rectangle.TOP);
   }

   else {
	   cell = new Cell(new  Phrase(wgodina + "", timesg));
	   cell.setBorder(Rectangle.RIGHT + Rectangle.LEFT);
   }
   
   
   
   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	   datatable.addCell(cell);

   }
   
   catch (Exception e)
   { e.printStackTrace(); }
	 	  
}
/**
 * Year cell for the profit block. It uses the same offset rule as pisi_wiznos_dobit, and the
 * oldest year also gets a bottom border.
 */
private void pisi_godinu_dobit(int offset_godina){

	   try
	   {
	   String wgodina = offset_godina+ "";

	   offset_godina=offset_godina-Integer.parseInt(w_godina);
	   
	   Cell cell=null;
		
	   switch (offset_godina) {
	   
	   	case -2:
			cell = new Cell(new  Phrase(wgodina + "", timesg));
			cell.setBorder(Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			break;
	   	case -1:
			cell = new Cell(new  Phrase(wgodina + "", timesg));
			cell.setBorder(Rectangle.RIGHT + Rectangle.LEFT);
			break;		   		
	   	case 0:
			cell = new Cell(new  Phrase(wgodina + "", timesgb));
			cell.setBorder(Rectangle.RIGHT + Rectangle.LEFT + Rectangle.TOP);
	   		break;
	   				   			   		
	   }

	   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	   datatable.addCell(cell);
	   }
	   
	   catch (Exception e)
	   { e.printStackTrace(); }
		 	  
	}



/**
 * Creates a six-column table at full width. The relative widths total 80, so the label column
 * takes 43.75 %, the year column 6.25 % and each value column 12.5 %.
 */
private Table getTable() throws BadElementException, DocumentException {
 	
 	Table datatable = new Table(6);
 	datatable.setOffset(-6f);
 	datatable.setPadding(0);
 	datatable.setSpacing(2);
 	float[] headerwidths = {35, 5, 10, 10, 10, 10};
 	datatable.setWidths(headerwidths);
 	datatable.setWidth(100);
 	// Short rows are completed with empty cells, so a row with fewer cells than the six columns
 	// still lines up.
 	datatable.setAutoFillEmptyCells(true); 
 	datatable.setBorderWidth(0.0f);
 	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
 	datatable.setDefaultRowspan(1);
 	return datatable;
 		
 	}

/**
 * Draws the logo, then adds separate tables for the print date, a spacer, the title, the period
 * and the column headings. Any failure, such as a missing logo file, is printed, and the rest of
 * the header is skipped.
 */
private void PageHead()
{
	
    try
	{

    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    
    Font    times8=new Font(wtimes, 8, Font.NORMAL);
    Font    times8b=new Font(wtimesb, 8, Font.BOLD);
    Font    times10b=new Font(wtimesb, 14, Font.BOLD);
    PdfContentByte cb = writer.getDirectContent();

 	// Used when the logo settings cannot be parsed. A failure partway through the parsing keeps
 	// the values already parsed.
 	float a=100;
 	float b=50;
 	float x=400;
 	float y=790;
    
    try
    {
 	 a=Float.parseFloat(logoX);
 	 b=Float.parseFloat(logoY);
 	 x=Float.parseFloat(logoposXr);
 	 // The logo is raised 20 points above the configured position.
 	 y=Float.parseFloat(logoposYr)+20;
    }
    catch (Exception e)
    {	
 		e.printStackTrace();
	}

    
    // A logoFile left at its "N/A" default makes getInstance throw, which skips the whole header.
    Image jpeg  = Image.getInstance(logoFile);
    jpeg.scaleToFit(a, b);
     
     // The matrix keeps the scaled size unrotated, with the lower-left corner at x,y in page
     // coordinates.
     cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);


     Table tablenaslov = getTable ();
	 Cell  cell = null;
	 // An empty cell spanning four columns pushes the date cell to the right.
	 cell = new Cell(new Phrase("",times8b));

	 cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
	 cell.setColspan(4);
	 tablenaslov.addCell(cell);
			
	    // Prints the current date with the configured dateFormat, not the report period.
	    cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),times8));

	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	    tablenaslov.addCell(cell);
	    document.add(tablenaslov);
			
		// ************************************************** razmak
	    tablenaslov = getTable ();
	    cell = new Cell(new Phrase("",times8b));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
  	    cell.setColspan(5);
  	    tablenaslov.addCell(cell);
  	    document.add(tablenaslov);
		// *************************** naslov
  	   tablenaslov = getTable ();
			
	   Cell cellnaslov = null;
	   cellnaslov = new Cell(new Phrase("Rekapitulacija poslovanja", times10b));	    
	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
	   tablenaslov.addCell(cellnaslov);
	   cellnaslov.setColspan(6);
	   cellnaslov.setLeading(10);
	   tablenaslov.setOffset(-2f);	   
	   document.add(tablenaslov);
	   
	   
	   
	   tablenaslov = getTable();
	   cellnaslov = new Cell(new Phrase("za razdoblje od " + novi_datum + " do " + novi_datum1, times10b));	    
	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
	   tablenaslov.addCell(cellnaslov);
	   cellnaslov.setColspan(6);
	   cellnaslov.setLeading(10);
	   tablenaslov.setOffset(-2f);
	   document.add(tablenaslov);
	   
	   // *********************************** zaglavlje stupaca
		Table zagtable1 = getTable();
		// Every heading cell gets a bottom border, which underlines the header row.
		zagtable1.setDefaultCellBorder(Rectangle.BOTTOM );
		Cell cellz = null;
		zagtable1.setOffset(-2f);
		
		// Two empty cells sit above the label and year columns, so the unit headings line up with
		// the value columns.
		cellz = new Cell(new Phrase("",times8b));	 
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("",times8b));	 
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
        zagtable1.addCell(cellz);

		
		// The heading order must stay aligned with indices 1 to 3 of rj_in and rj_2013.
		cellz = new Cell(new Phrase("Tehnička služba",times8b));	 
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
        zagtable1.addCell(cellz);
		
	    cellz = new Cell(new Phrase("Operativa",times8b));	 
	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
	    zagtable1.addCell(cellz);
	    
	    cellz = new Cell(new Phrase("Zajedničke službe",times8b));	 
	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	    	    
	    zagtable1.addCell(cellz);
	    
	    cellz = new Cell(new Phrase("Ukupno",times8b));	 
	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	    	    
	    zagtable1.addCell(cellz);
	    
	    document.add(zagtable1);
	    
 	    
	 }
  
	 catch (Exception e){ e.printStackTrace(); }
	
	
}



/**
 * All report work happens in the constructor. A BMException reaching here comes from the argument
 * or date checks and is printed and shown in a dialog.
 */
public static void main(String[] args) {
	
try
{

	Gk23p01_113 m=new Gk23p01_113(args);
	
	try {
		m.wait();
	}
	catch (Exception e) { 
			
	}
}
catch (BMException e)
{
	e.printStackTrace();
	Fun.ErrDialog(null, e.getLocalizedMessage());
	
}
}

}
