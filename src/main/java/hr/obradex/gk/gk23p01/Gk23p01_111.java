/*
 * Builds a landscape A4 PDF that compares revenue, expense groups, wage share and gross profit
 * across five groups of rj codes for a base year and the two years before it. The constructor
 * reads IniXml settings and positional arguments, validates the period, creates the output file
 * and opens the document. It then runs Report0, closes everything and passes the file path to
 * Fun.run. Report0 opens the JDBC connection, derives day and month strings shared by all queries,
 * writes the head through PageHead and fills one eight-column table block by block. Within each
 * block, pisi_red sums ledger amounts and the pisi_godinu and pisi_wiznos helpers turn them into
 * bordered cells, so the fonts, table and connection must exist before those helpers run.
 */
package hr.obradex.gk.gk23p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk23p01_111
{

	 /**
	  * Created and opened in the constructor; PageHead and Report0 add content to it, so both must
	  * run between open and close.
	  */
	 Document document = null;	  	   	
	 /**
	  * PageHead needs this writer to draw the logo through direct content.
	  */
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
   String fontpath  = "";
   String fontpathb  = "";
   float F_logoOfset = (float) 0.0;
   Connection con;
   public int wbrojac = 0;
   public int ppppp = 0;
   public int i = 0;
   /**
    * Used as the prefix of the temporary PDF name and, if that file cannot be created, as the
    * fixed file name inside pdfDirectory.
    */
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
	 /**
	  * True when argument 14 is non-empty; Report0 then closes outstream at the end.
	  */
	 boolean	boutfile= false;
	 DataOutputStream outstream;

   String w_rj="";
   String w_konto = "";
   String w_nazkon = ""; 

   String  w_konto_alokacije = "";
   double w_plan = 0.0;
   double w_ostvarenje = 0.0;
   double w_lani = 0.0;
   double w_index = 0.0;
   double w_index1 = 0.0;
   double  tp_plan = 0.0;
   double tp_ostvarenje = 0.0;
   double tp_lani = 0.0;
   double tr_plan = 0.0;
   double tr_ostvarenje = 0.0;
   double tr_lani = 0.0;
   double ts_plan = 0.0;
   double ts_ostvarenje = 0.0;
   double ts_lani = 0.0;
   java.util.Date wd_datumod;
   java.util.Date wd_datumdo;
   /**
    * novi_datum and novi_datum1 are the dd/MM/yyyy texts shown in the period line of PageHead.
    */
   String ddd1,dday1,dmonth1,dyear1,novi_datum1;		
   String ddd,dday,dmonth,dyear,novi_datum;		
   String in_out = "";
   String stdateFormat = "dd.MM.yyyy";


 	PreparedStatement stmt_ost = null;
 	PreparedStatement stmt_ost_lani = null;
 	PreparedStatement stmt_naz = null;
	boolean odmak=  false;
	/**
	 * Amounts are rounded to whole units, with grouping and a trailing space; e.g. 1234567.8
	 * prints as 1,234,568 plus a space, and the separator follows the default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("####,###,##0 ");
	DecimalFormat findex = new DecimalFormat("####,###,##0");
	/**
	 * The percent pattern multiplies by 100, so a ratio of 0.25 prints as 25.00%.
	 */
	DecimalFormat fposto = new DecimalFormat("##0.00%");
	boolean bcsv = false;   
	String outFile = ""; 
   int  w_nivo_konta = 0;
	/**
	 * Body fonts are assigned in Report0 before the first cell is written, and the pisi_* helpers
	 * read them; PageHead builds its own local fonts instead.
	 */
	BaseFont wtimes=null;
	Font times11=null;
  Font times11b=null;		
  Font times8=null;
	Font times8b=null;
	Font timesg=null;	
	Font timesgb=null;
	/**
	 * The single report body table; pisi_godinu and pisi_godinu_dobit add to this field, while the
	 * pisi_wiznos helpers receive it as a parameter.
	 */
	Table datatable = null;	
     /**
      * Arguments are positional: 0 is the company number used in queries, 4 is the base year, 12
      * and 13 are the period start and end in the configured dateFormat, and 14 is an optional
      * output file, so at least 15 entries are needed. The date checks throw out of the
      * constructor, while a BMException raised later is shown in a dialog.
      */
     public  Gk23p01_111(String args[]) throws BMException
     	{
     	  
          try
         	  {
	             // A loading failure is only printed, so processing continues with whatever
	             // IniXml.opcije then holds.
	             IniXml.IniXml();
         	  }
          	catch (Exception ep) {ep.printStackTrace();}
			            
			    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			    dbUser = IniXml.opcije.get("dbUser", "N/A");
			    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		                
			    w_poduzece = args[0];
          w_nivo = args[1];
			    w_skladiste = args[2];
			    w_trgovina = args[3];
			    w_godina = args[4];
			    w_status = args[5];
       		w_operater = args[6];
       		w_datumod = args[12];
       		w_datumdo = args[13];
       		w_outFile = args[14];

			    // An empty output-file argument leaves boutfile false.
			    if (w_outFile.compareTo("") != 0)
							{
					 	  boutfile = true;
		  		  }

			   // Both dates must match dateFormat from configuration, which defaults to
			   // dd/MM/yyyy; a parse failure becomes a BMException with a prompt message, thrown
			   // to the caller.
			   SimpleDateFormat df = new SimpleDateFormat(dateFormat);
  	    	 try{ wd_datumod = df.parse(w_datumod);} catch (Exception ep)	{ throw new BMException(Fun.Convert("Unesi po~etni datum")); }			  		
 	    	 try{ wd_datumdo = df.parse(w_datumdo);} catch (Exception ep) { throw new BMException(Fun.Convert("Unesi krajnji datum"));}			  		
  	    	
  	     	// Equal dates pass; only a start strictly after the end is rejected.
  	     	if (wd_datumod.after(wd_datumdo)) { throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));}
         				
		  	 // This is the fallback name; pdfDirectory is concatenated directly, so it needs a
		  	 // trailing separator for this path to land inside it.
		  	 sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		  	 File pdffile3 = new File(pdfDirectory);
		  	 File pdffile1 = new File(naziv_liste);
				 try
				 {
				    // createTempFile inserts a generated unique part between the prefix and .pdf,
				    // so repeated runs do not overwrite earlier reports.
				    pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
				  	sNameOfPdf = pdffile1.getCanonicalPath();
				 }
				 catch (Exception sqle) { sqle.printStackTrace();
				    System.out.println(sqle.getMessage());}		        
	              
			    logoFile = IniXml.opcije.get("logoFile", "N/A"); 
			    logoX = IniXml.opcije.get("logoX", "N/A");
			    logoY = IniXml.opcije.get("logoY", "N/A");
          logoposX = IniXml.opcije.get("logoposX", "N/A") ;
			    logoposY = IniXml.opcije.get("logoposY", "N/A");
			    logoposXr = IniXml.opcije.get("logoposXr", "N/A") ;
			    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
          logoOfset = IniXml.opcije.get("logoOfset", "N/A");
			    fontpath = IniXml.opcije.get("fontpath", "N/A");
		      fontpathb = IniXml.opcije.get("fontpathb", "N/A");
					F_logoOfset = Float.parseFloat(logoOfset);
    		  
          try
          {
           	// Landscape A4, with 26-point left and right margins and 25-point top and bottom
           	// margins.
           	document = new Document(PageSize.A4.rotate(),26,26,25,25 );
           	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		    	
		    		// The page event handler is registered before open so that it applies from the
		    		// first page on.
		    		Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		    		writer.setPageEvent(events);	      
             document.addAuthor("Example Software");
             document.addCreator("Gk.java ver. 1.00");
             document.addSubject("Rekapitulacija poslovanja");
             
             document.open();


            
					 // Exceptions inside Report0 are mostly printed rather than thrown, so the
					 // document is still closed and handed on afterwards.
					 Report0();
	            
	         document.close();
	
			    // The connection opened in Report0 is closed only after the document is finished.
			    try { con.close();}
			    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}		     	            
    	
				String[] ppp = {sNameOfPdf};
				// The finished PDF's path is passed to Fun.run.
				Fun.run(ppp);
          }
						catch (BMException ep)
						  {
						    // A BMException from report generation is shown to the user instead of
						    // propagating.
						    Fun.ErrDialog(null, ep.getMessage());
							}
							catch(Exception e)
							  {
							   e.printStackTrace();
               }
	}	

 /**
  * A failed driver load or connection is only printed and leaves con unset. Every later pisi_red
  * call then fails inside its own catch, and each amount prints as 0.
  */
 private  void Report0()  throws BMException
 {
		try{
		    String databaseDriverName = dbDriver;
		    // Loading the driver class registers it with DriverManager before the connection is
		    // requested.
		    Class.forName(databaseDriverName).newInstance();


		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		   	}
		catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
    
		 try
		  {
		    // The parsed dates are formatted as dd/MM/yyyy and cut by fixed positions, e.g.
		    // "01/03/2015" gives day "01", month "03", year "2015".
		    // dday, dmonth, dday1 and dmonth1 are reused in every SQL
		    // query.
		    ddd = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumod);
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum = dday + "/" + dmonth + "/" + dyear;
		
		  }
		 catch (Exception sqlf)
		   {
		       // If formatting fails, the title shows a blank date mask and the day and month
		       // fields stay null.
		       novi_datum = "  /  /    ";
		   }	          
		 try
		  {
		    ddd1 = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumdo);
		    dday1 = ddd1.substring(0,2);
		    dmonth1 = ddd1.substring(3,5);
		    dyear1 = ddd1.substring(6);
		    novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
		
		  }
		 catch (Exception sqlf)
		   {
		       novi_datum1 = "  /  /    ";
		   }	          
		    
    // PageHead must follow the date formatting because it prints novi_datum and novi_datum1.
    PageHead();
		datatable = null;
    try {
           
   	   // Index 0 is a label that no loop reads. Indices 1 to 5 are the rj lists for the five unit
   	   // columns in header order, and the empty last entry stands for the total column; the array
   	   // length of 7 sets the loop bounds below.
   	   String rj_in [] = {"uvjet in"
            , "2110,2120,2150,2230,2340"
            , "3100,3110,3120,3130,3140,3150,3160,3170,3180,3190"
            , "4110,4120"
            , "5110,5120,5130,5140,5150"
            , "6110,6120,6130"
            , ""
            };
   	   // This list has the same layout and is used for years before 2014, so the ternaries below
   	   // can choose different codes per column depending on the row year j.
   	   String rj_2013 [] = {"uvjet in"
            , "2110,2120,2150,2130,2140"
            , "3100,3110,3120,3130,3140,3150,3160,3170,3180,3190"
            , "5310,5220"
            , "5110,5510,5810,5430,5440"
            , "2510"
            , ""
            };
     	   
       // The box default replaces the no-border default set in getTable; cells written by the
       // helpers set their own borders.
       datatable = getTable();
       datatable.setDefaultCellBorder(Rectangle.BOX);
       datatable.setOffset(5);

	 	   // Fonts come from the configured font files with Cp1250 encoding, which covers the
	 	   // Central European letters such as č and š used in the labels.
	 	   wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
			 BaseFont	wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);
		   times11 =  new Font(wtimes, 11, Font.NORMAL);
		   times11b =  new Font(wtimesb, 11, Font.BOLD);
			 times8 =  new Font(wtimes, 8, Font.NORMAL);
			 times8b =  new Font(wtimesb, 8, Font.NORMAL);		
			 timesg =  new Font(wtimes, 8, Font.NORMAL);
			 timesgb =  new Font(wtimesb, 8, Font.BOLD);		

        Cell cell = null;	
        String poc_konto = "";
        String kra_konto = "";
        double wiznos = 0;
        double tiznos = 0;
        // A non-numeric year throws here, and the outer catch then skips the whole body, including
        // adding the table.
        int wgodina = Integer.parseInt(w_godina); 
        // ukupni prihodi
        for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
       	{
       	 // The block label is added only on the first row and spans three rows, so the next two
       	 // rows start directly with the year column.
       	 if (j == wgodina)
       		{
           cell = new Cell( new Phrase("UKUPNO PRIHODI", times11b));                 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
           cell.setRowspan(3);
           datatable.addCell(cell);
           }
       	   pisi_godinu(j);
           tiznos = 0;      
   	       // i runs from 1 to 5 over the unit columns; the total column at index 6 is written
   	       // after the loop from the accumulated sum.
   	       for (int i = 1; i < (rj_in.length) - 1; i++)
              {
              	poc_konto = "75000000";
             		kra_konto = "78999999";
              // Revenue accounts are queried with oznaka 2, while all expense ranges in the
              // following blocks use oznaka 1.
              wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 2, j, i);
         			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
              tiznos += wiznos;
            }
         pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    }  
       // ukupni rashodi
       
        for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
       	{
       	 if (j == wgodina)
       		{
           cell = new Cell( new Phrase("UKUPNO RASHODI", times11b));                 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
           cell.setRowspan(3);
           datatable.addCell(cell);
           }
       	   pisi_godinu(j);
           tiznos = 0;      
   	       for (int i = 1; i < (rj_in.length) - 1; i++)
              {
              	poc_konto = "40000000";
             		kra_konto = "47999999";
              // Total expenses combine two account ranges, 40000000 to 47999999 and 70000000 to
              // 73999999, each summed by its own query.
              wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i) +
              					 pisi_red("70000000", "73999999", (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
         			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
              tiznos += wiznos;
            }
         pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    }      // materijalni troskovi
        for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
       	{
       	 if (j == wgodina)
       		{
           cell = new Cell( new Phrase("Materijalni troškovi", times11));                 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
           cell.setRowspan(3);
           datatable.addCell(cell);
           }
       	   pisi_godinu(j);
           tiznos = 0;      
   	       for (int i = 1; i < (rj_in.length) - 1; i++)
              {
              	poc_konto = "40000000";
             		kra_konto = "40999999";
              // Material costs use only the 40 range, which is part of the first range of the
              // total expenses block.
              wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
         			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
              tiznos += wiznos;
            }
         pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    }      
	    // bruto place
   for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
    		{
    	 if (j == wgodina)
    		{
        cell = new Cell( new Phrase("Bruto plaće", times11));                 
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
        cell.setRowspan(3);
        datatable.addCell(cell);
        }
    	   pisi_godinu(j);
        tiznos = 0;      
          for (int i = 1; i < (rj_in.length) - 1; i++)
           {
           	poc_konto = "47000000";
          		kra_konto = "47999999";
           // The same 47 range is the numerator of the wage share block.
           wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
      			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
           tiznos += wiznos;
         }
      pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
    }  
          // amortizacija
       
        for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
       	{
       	 if (j == wgodina)
       		{
           cell = new Cell( new Phrase("Amortizacija", times11));                 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
           cell.setRowspan(3);
           datatable.addCell(cell);
           }
       	   pisi_godinu(j);
           tiznos = 0;      
   	       for (int i = 1; i < (rj_in.length) - 1; i++)
              {
              	poc_konto = "43000000";
             		kra_konto = "43999999";
              wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
         			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
              tiznos += wiznos;
            }
         pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    }      
       // odrzavanje
      
       for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
      	{
      	 if (j == wgodina)
      		{
          cell = new Cell( new Phrase("Održavanje", times11));                 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
          cell.setRowspan(3);
          datatable.addCell(cell);
          }
      	   pisi_godinu(j);
          tiznos = 0;      
  	       for (int i = 1; i < (rj_in.length) - 1; i++)
             {
             	poc_konto = "41000000";
            		kra_konto = "41999999";
             wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
        			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
             tiznos += wiznos;
           }
        pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    }      
      // ostali troskovi
       
       for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
      	{
      	 if (j == wgodina)
      		{
          cell = new Cell( new Phrase("Ostali troškovi", times11));                 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
          cell.setRowspan(3);
          datatable.addCell(cell);
          }
      	   pisi_godinu(j);
          tiznos = 0;      
  	       for (int i = 1; i < (rj_in.length) - 1; i++)
             {
             	poc_konto = "44000000";
            		kra_konto = "44999999";
             wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
        			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
             tiznos += wiznos;
           }
        pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    }      

  
       // poslovni troskovi
       for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
      	{
      	 if (j == wgodina)
      		{
          cell = new Cell( new Phrase("Poslovni i financijski rashodi", times11));                 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
          cell.setRowspan(3);
          datatable.addCell(cell);
          }
      	   pisi_godinu(j);
          tiznos = 0;      
  	       for (int i = 1; i < (rj_in.length) - 1; i++)
             {
             	poc_konto = "70000000";
            		kra_konto = "73999999";
             // This range is the second of the two that make up total expenses.
             wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
        			pisi_wiznos(j, i, wiznos, rj_in, datatable, 1);
             tiznos += wiznos;
           }
        pisi_wiznos(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    }      

   // udio place u prihodu 
      for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
     	{
     	 if (j == wgodina)
     		{
         cell = new Cell( new Phrase("Udio plaća u prihodu %", times11));                 
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
         cell.setRowspan(3);
         datatable.addCell(cell);
         }
     	   pisi_godinu(j);
          tiznos = 0;      
 	       // Here i also reaches 6, whose empty rj string makes pisi_red drop the unit filter, so
 	       // the total column holds the company-wide ratio rather than a sum of unit ratios. For
 	       // example, wages of 250000 over revenue of 1000000 give 0.25, printed as 25.00%.
 	       for (int i = 1; i < (rj_in.length); i++)
            {
          		wiznos = pisi_red("47000000", "47999999", (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i)/ 
                 pisi_red("75000000", "78999999", (j >= 2014? rj_in [i]:rj_2013 [i]), 2, j, i);
          		// A unit or year without revenue has no share (0/0 or wages/0): it prints 0.00%.
          		if (Double.isNaN(wiznos) || Double.isInfinite(wiznos)) wiznos = 0;
       			pisi_wiznos(j, i, wiznos, rj_in, datatable, 2);
          }
	    }      

 // bruto_dobit
       for (int j = 0 + wgodina; j >= -2 + wgodina; j--)
      	{
      	 if (j == wgodina)
      		{
          cell = new Cell( new Phrase("BRUTO DOBIT", times11b));                 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	             
          cell.setRowspan(3);
          datatable.addCell(cell);
          }
      	   // The profit block uses the _dobit helpers, which add a bottom border on the oldest
      	   // year because this is the last block of the table.
      	   pisi_godinu_dobit(j);
          tiznos = 0;      
  	       for (int i = 1; i < (rj_in.length) - 1; i++)
             {
             	poc_konto = "75000000";
            		kra_konto = "78999999";
             		// Gross profit per column is revenue minus both expense ranges, e.g. 1000000 -
             		// 700000 - 100000 = 200000, at a cost of three queries per cell.
             		wiznos = pisi_red(poc_konto, kra_konto, (j >= 2014? rj_in [i]:rj_2013 [i]), 2, j, i)
             		- pisi_red("40000000", "47999999", (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i)
             		-  pisi_red("70000000", "73999999", (j >= 2014? rj_in [i]:rj_2013 [i]), 1, j, i);
        			pisi_wiznos_dobit(j, i, wiznos, rj_in, datatable, 1);
             tiznos += wiznos;
           }
        pisi_wiznos_dobit(j, rj_in.length - 1, tiznos, rj_in, datatable, 1);
	    } 
		// The table is added only after all blocks are filled, so an exception in any block leaves
		// the body out of the PDF.
		document.add(datatable);			
	  	if (boutfile == true)
			  	{
			    outstream.close();
		 		}
	   }  catch (Exception e) { e.printStackTrace();}
  }

     	/**
     	 * Returns the sum of iznos from tdnev for one company, year, account range, oznaka and
     	 * optional rj list, limited to the period's day and month moved into that year. Any
     	 * failure, including a missing connection, is printed and yields 0.
     	 */
     	private double  pisi_red(String poc_konto, String kra_konto, String  wrj_in, int oznaka,  int offest_godine, int i)
     		{
        	PreparedStatement st = null;
        	ResultSet rs = null;
        	double wiznos =0;
        	int wpom_godina = offest_godine;
          try 
              {
                // The year, account bounds and oznaka come from integers and code constants and
                // are written into the SQL text; the account bounds are compared as strings by
                // between.
                String strsql = "select sum(iznos) as iznos " +					                	
 						             "            from tdnev t2 " +
  						                       "            where t2.poduzece =   ?" +
							 																		 "   and t2.godina   =   " + wpom_godina +
							 																		 "   and t2.konto  between '" + poc_konto + "' and '" + kra_konto +
							 																		 "'" +
							 																		 "   and t2.oznaka   =   " + oznaka;	

                // For the fifth unit column in years before 2014, the sum is further limited to
                // January of that year. With a period of 01.03 to 30.06, that intersection is
                // empty and the query sums no rows.
                if (i == 5 && offest_godine < 2014)
                  strsql += "   and t2.dknjiz between '" + wpom_godina + "-01-01' and '" + wpom_godina + "-01-31'" +
                            "   and t2.dknjiz between ? and ?";
                else
                  strsql += "   and t2.dknjiz between ? and ?";
                // An empty list, used for the total column of the wage share block, omits the rj
                // filter entirely.
                if (wrj_in.compareTo("") != 0)
                  strsql += "   and t2.rj in (" + wrj_in + ")";
	             	st = con.prepareStatement(strsql);
	             	st.setLong(1, Long.parseLong(w_poduzece.trim()));
	             	// The bounds keep the row year but take day and month from the requested
	             	// dates. For example, a period of 01.03.2015 to 30.06.2015 queried for 2013
	             	// gives '2013-03-01' to '2013-06-30', so all three years cover the same
	             	// months.
	             	st.setString(2, wpom_godina + "-" + dmonth + "-" + dday);
	             	st.setString(3, wpom_godina + "-" + dmonth1 + "-" + dday1);
                rs = st.executeQuery();
                		// An aggregate query returns one row, so next is called once without a
                		// check; the value is read through Fun.myGetDouble.
                		rs.next();
                		wiznos = Fun.myGetDouble(rs, "iznos");
           	}
          catch (Exception e) { e.printStackTrace(); } 
          return wiznos;
	 }	
	   
	 
 		/**
 		 * Writes one value cell. The base-year row is bold with a top border that separates
 		 * blocks, older rows are plain, and the total column also gets a right border. format 1
 		 * prints an amount and any other value prints a percentage.
 		 */
 		private void pisi_wiznos(int j, int i, double wiznos, String[] rj_in, Table datatable, int format)
		{
     	try 
    	{
		    Cell cell = null;
        int wgodina = Integer.parseInt(w_godina); 
    		 if (j == wgodina)
	    		{
              if (format == 1)
		          cell = new Cell( new Phrase(fiznos.format(wiznos), times8b));
		          else 
		          cell = new Cell( new Phrase(fposto.format(wiznos), times8b));
              if (i == rj_in.length - 1)
               cell.setBorder(Cell.TOP + Cell.RIGHT); 
              else 
               cell.setBorder(Cell.TOP);
           }
          else
           {
              if (format == 1)
		          cell = new Cell( new Phrase(fiznos.format(wiznos), times8));
		          else 
		          cell = new Cell( new Phrase(fposto.format(wiznos), times8));
              if (i == rj_in.length - 1)
               cell.setBorder(Cell.RIGHT); 
              else 
               cell.setBorder(Cell.NO_BORDER);
           }
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	           
           datatable.addCell(cell);
		    	   }
          catch (Exception e)	{e.printStackTrace(); }  
 }
    
   
      
	/**
	 * Works like pisi_wiznos, but chooses among three border cases by year offset and adds a
	 * bottom border on the oldest year to close the table. j must lie within two years before
	 * w_godina; otherwise no cell is built and the resulting exception is only printed.
	 */
	private void pisi_wiznos_dobit(int j, int i, double wiznos, String[] rj_in, Table datatable, int format) {
		try {
			Cell cell = null;
			// Converts the year to an offset, e.g. 2013 with base 2015 gives -2.
			j = j - Integer.parseInt(w_godina);
			switch (j) {
			case -2:
				if (format == 1)
					cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				else
					cell = new Cell(new Phrase(fposto.format(wiznos), times8));
				if (i == rj_in.length - 1)
					cell.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM); // RIGHT + BOTTOM
				else
					cell.setBorder(Rectangle.BOTTOM); // BOTTOM
				break;
			case -1:
				if (format == 1)
					cell = new Cell(new Phrase(fiznos.format(wiznos), times8));
				else
					cell = new Cell( new Phrase(fposto.format(wiznos), times8));
				if (i == rj_in.length - 1)
					cell.setBorder(Rectangle.RIGHT); // RIGHT
				else
					cell.setBorder(Rectangle.NO_BORDER); // NO_BORDER
				break;
			case 0:
				if (format == 1)
					cell = new Cell( new Phrase(fiznos.format(wiznos), times8b));
				else
					cell = new Cell( new Phrase(fposto.format(wiznos), times8b));
				if (i == rj_in.length - 1)
					cell.setBorder(Rectangle.RIGHT | Rectangle.TOP); // RIGHT + TOP
				else
					cell.setBorder(Rectangle.TOP); // TOP
				break;
			}
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Writes the year cell in the second column. The base year gets bold text and a top border so
     * it lines up with the top border of its value cells.
     */
    private void pisi_godinu(int offset_godina)
    {
	    try 
	    	{
        String wgodina = offset_godina + ""; 
        Cell cell = null;
    		 if (offset_godina == Integer.parseInt(w_godina))
	    		{
           cell = new Cell( new Phrase(wgodina+ "", timesgb));
           cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
           }
          else
           {
           cell = new Cell( new Phrase(wgodina + "", timesg));
           cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
           }	           
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	                 
           datatable.addCell(cell);
		    } 
          catch (Exception e)	{e.printStackTrace(); }				
    }

    
    /**
     * Year cell for the profit block; its bottom border on the oldest year matches the value cells
     * from pisi_wiznos_dobit.
     */
    private void pisi_godinu_dobit(int offset_godina)
    {
	    try 
	    	{
        String wgodina = offset_godina+ ""; 
        offset_godina = offset_godina - Integer.parseInt(w_godina);
        Cell cell = null;
        switch (offset_godina)
        {
        case -2:
           cell = new Cell( new Phrase(wgodina + "", timesg));
           cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.LEFT);
           break;
 
        case -1:
           cell = new Cell( new Phrase(wgodina + "", timesg));
           cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
           break;
        
         case 0:
           cell = new Cell( new Phrase(wgodina + "", timesgb));
           cell.setBorder(Rectangle.TOP | Rectangle.RIGHT | Rectangle.LEFT);
           break;
           
        }
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	                 
           datatable.addCell(cell);
		    } 
          catch (Exception e)	{e.printStackTrace(); }				
    }

    /**
     * Every table, in both the head and the body, is built here, so all of them share the same
     * eight-column grid and line up vertically.
     */
    private Table getTable() throws  BadElementException, DocumentException
	    { 

	      Table datatable = new Table(8);
		 		datatable.setOffset(-6);
	      datatable.setPadding(0.0f);
	      datatable.setSpacing(2);                   
	      // Relative widths sum to 85: the label column takes 20/85, about 23.5 percent, the year
	      // column about 5.9 percent, and each of the six value columns about 11.8 percent of the
	      // table width.
	      float[] headerwidths = { 20, 5, 10, 10, 10, 10, 10, 10  };                     
	      
	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100); 
	      // Rows given fewer than eight cells are padded with empty cells, which the head rows
	      // rely on.
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Cell.NO_BORDER);
	      datatable.setDefaultRowspan(1);
		    return datatable;
	} 		


 	/**
 	 * Its fonts are local because Report0 calls it before the body font fields are assigned.
 	 */
 	private void  PageHead()
    {	
 	   try 
 	   {


 	   	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
	 	 	BaseFont	wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);
 	 	 	Font times8 =  new Font(wtimes, 8, Font.NORMAL);
 	 	 	Font times8b =  new Font(wtimesb, 8, Font.BOLD);		
 	 	  Font times10b =  new Font(wtimesb, 14, Font.BOLD);		

 	 				
      PdfContentByte cb = writer.getDirectContent();                 
      // These are the default logo box size and position, replaced by configuration values.
      // Parsing stops at the first value that fails, so later values keep their defaults, and the
      // configured y is raised by 20 points.
      float a = 100;
  		float b = 50; 
  		float x = 400;
  	  float y = 790;
	  	try
				{
			  	a = Float.parseFloat( logoX );
			  	b = Float.parseFloat( logoY );
			  	x = Float.parseFloat( logoposXr );
			  	y = Float.parseFloat( logoposYr ) + 20;
		     }
				 catch (Exception e) { e.printStackTrace();}

		  	// The image is scaled to fit within a by b, keeping its proportions, and drawn at
		  	// absolute page coordinates independent of the flowing tables.
		  	Image jpeg = Image.getInstance(logoFile);
		  	jpeg.scaleToFit(a, b);
    		cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight(), x , y);                               
		    Table tablenaslov = getTable();
        Cell cell = null;    	

 	   	// An empty six-column cell pushes the print-date cell to column 7, and the autofill
 	   	// completes column 8.
 	   	cell = new Cell(new Phrase("", times8b));
 	   	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);                                          

 	   	tablenaslov.addCell(cell);	                                                            
      

 	   	// Shows the date the report was produced, in the configured format.
 	   	cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));
 	   	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	           
 	   	tablenaslov.addCell(cell);	         
 	   
 	   	document.add(tablenaslov);

 	   tablenaslov = getTable();
 	   	cell = new Cell(new Phrase("", times8b));
 	   	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(7);                                          
 	   	tablenaslov.addCell(cell);	                                                            
 	   document.add(tablenaslov);
 	   tablenaslov = getTable();
 	   Cell cellnaslov = null;
 	   cellnaslov = new Cell( new Phrase("Rekapitulacija poslovanja", times10b));			                
 	   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	   tablenaslov.addCell(cellnaslov);
 	   cellnaslov.setColspan(8);
 	   cellnaslov.setLeading(10);// odstojanje između redova         
 	   tablenaslov.setOffset (-2.0f);// pozicija po y-osi
 	   document.add(tablenaslov);
 	   
 	   tablenaslov = getTable();
 	   // The period line is always dd/MM/yyyy here, whatever input format was configured.
 	   cellnaslov = new Cell(new Phrase("za razdoblje od " + novi_datum + " do " + novi_datum1, times10b));

 	   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	   tablenaslov.addCell(cellnaslov);
 	   cellnaslov.setColspan(8);
 	   cellnaslov.setLeading(10);// odstojanje između redova         
 	   tablenaslov.setOffset (-2.0f);// pozicija po y-osi
 	   document.add(tablenaslov);
 	   Cell cellz = null;

 	   // Column header row: two blank cells over the label and year columns, five unit names in
 	   // the order of rj_in indices 1 to 5, then the total; every cell gets a bottom border by
 	   // default.
 	   Table zagtable1 = getTable();
 	   zagtable1.setDefaultCellBorder(Cell.BOTTOM);
 	   zagtable1.setOffset(-2);
 	   cellz = new Cell(new Phrase("", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	   zagtable1.addCell(cellz);	                              
 	   
 	   cellz = new Cell(new Phrase("", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);	           
 	   zagtable1.addCell(cellz);	                              

 	   cellz = new Cell(new Phrase("Čistoća", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	   zagtable1.addCell(cellz);	                              

 	   cellz = new Cell(new Phrase("Zajedničke službe", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	   zagtable1.addCell(cellz);	                              

 	   cellz = new Cell(new Phrase("Hortikultura i groblje", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	   zagtable1.addCell(cellz);	                              

 	   cellz = new Cell(new Phrase("Komercijalne djelatnosti", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	   zagtable1.addCell(cellz);	                              

 	   cellz = new Cell(new Phrase("Otpadne vode", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	   zagtable1.addCell(cellz);	                              

 	   cellz = new Cell(new Phrase("Ukupno", times8b));
 	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	   zagtable1.addCell(cellz);	                              

 	   document.add(zagtable1);

     }	
   catch (Exception e) {e.printStackTrace();}
    
	} 		

/**
 * All report work runs inside the constructor; a BMException from invalid dates is printed and
 * shown in a dialog.
 */
public static void main(String[] args)
{      
	try
			{	
               Gk23p01_111 m = new Gk23p01_111(args);	               	               
      try                                            
            {                                        
         	 m.wait();                                 
            }                                        
      catch (Exception e){}                                        
      	}		 
	
	catch (BMException e)
	 {
	   e.printStackTrace();
	   Fun.ErrDialog(null, e.getLocalizedMessage());
		    
	 }
}

}
