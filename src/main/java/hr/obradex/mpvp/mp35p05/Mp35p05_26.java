/*
 * Builds a PDF tax recapitulation of one store's retail turnover. main copies the positional
 * arguments into filter fields, loads settings through IniXml, opens an A4 document on a temp file
 * and calls Report0, then passes the finished file to Fun.run. Report0 opens the JDBC connection,
 * chooses which register Z-reports to count, sums turnover per tax code and splits each sum into
 * base and tax. It adds these amounts into the array from getPorezi and then draws the tables.
 * PageHead draws the heading on the first page and again after every page break, and MyPageEvents
 * writes each page footer with the page number and the total page count.
 */
package hr.obradex.mpvp.mp35p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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

public class Mp35p05_26 
{

 /**
  * Static, so every instance shares them: main creates them, Report0 and PageHead add content to
  * this one document, and fitsPage checks are made against this writer.
  */
 static Document document=null;
 static PdfWriter writer;
 
 /**
  * Filled in main from the INI options, each falling back to "N/A" when its key is absent;
  * sNameOfPdf ends up as the canonical path of the temp PDF.
  */
 public  String databaseDirectory="";
 public  String sNameOfPdf="";
 public  String acrobatpath="";
 public  String pdfDirectory="";
 public  String dbDriver="";
 public  String dbUrl="";
 public  String dbUser="";
 public  String dbPassword="";
 public  String logoFile="";
 public  String logoX="";
 public  String logoY="";
 public  String  logoposX="";
 public  String logoposY="";
 public  String logoOfset="";
 public  String fontpath="";
 public  String potpisfontpath="";
 /**
  * Parsed from logoOfset in main and used as the vertical offset of every heading table from
  * getTableNaslov; a value of "N/A" makes Float.parseFloat throw outside any try, so main stops
  * before the document is created.
  */
 public  float F_logoOfset;
 
 /**
  * Opened in Report0 and closed by main after the document is closed.
  */
 public  Connection con;
 /**
  * Prefix of the temp PDF file name, and of the fallback name used when the temp file cannot be
  * created.
  */
 public  String naziv_cjenika="Rek_prometa_z07_";

 ////////////////////////////// WHERE ARGUMENTI ZA READ ////////////////////////// 
 	 public String w_poduzece  ="0";
	 /**
	  * Filled from args: indices 0 to 6 are kept as strings, and 7 to 12 and 15 to 18 are parsed
	  * as ints. Indices 13 and 14 are the start and end dates, which Report0 and PageHead split
	  * themselves.
	  */
	 public String w_nivo      ="0";
	 public String w_skladiste ="0";
	 public String w_trgovina  ="0";
	 public String w_godina    ="0";
	 public String w_status    ="0";
	 public String w_operater  ="0";
	 public int    w_artod     =0;
	 public int    w_artdo     =0;
	 public int    w_porezod   =0;
	 public int    w_porezdo   =0;
	 public int    w_rogrod    =0;
	 public int    w_rogrdo    =0;
	 public String w_orderby   ="";
	 public int    w_sifart    =0;
	 public int    w_sifrogr   =0;
	 /**
	  * Tax code of the summed row being processed; it is concatenated into the tporstop query and
	  * matched against the porezi array.
	  */
	 public int    w_sifpor    =0;
	 public String w_ddd       ="";
	 public String w_dday      ="";
	 public String w_dmonth    ="";
	 public String w_dyear     ="";
	 public int    w_odkase    =0;
	 public int    w_dokase    =0;
	 public int    w_odz       =0;
	 public int    w_doz       =0;
	 
	 public  String w_nazmje="";
	 public  String w_naztrg="";
	 public  String w_nazart="";
	 public  String w_naziv_kase="";
	 public  String w_barcode="";

	 public  int w_sifart_old=0;
	 
	 /**
	  * w_vrijednost is the row total minus its return fee, w_pet is that row's fee, and w_sum_pet
	  * is the sum of fees over all rows. w_sum_pet is printed as "Povratna naknada" and added into
	  * TOTAL.
	  */
	 public  double w_vrijednost=0.0; 
	 public  double w_pet=0.0;
	 public  double w_sum_pet=0.0;
	 
	 //////////////////////////////////////////////////////////////////////////  
	 
	 public double k1_porvrije=0.0; 
	 /**
	  * k1_* hold one tax code's tax and base; k2_* are running totals over all codes. They start
	  * at zero only when the instance is created, because Report0 never resets them.
	  */
	 public double k1_mpvrijebez=0.0; 
	 public double k2_porvrije=0.0; 
	 public double k2_mpvrijebez=0.0; 
	 public double k2_mpvrije=0.0;
	 
       ////////////TOTALI//////////////////////////// 
	 public  double w_sumaa=0.0;
	 public  double w_sumaz=0.0;
	 public  double w_sumak=0.0;
	 public  double wt_sumaz=0.0; 
        ////////////////////////////////////////////
	 public double w_pstp=0.0;
	 /**
	  * Number of tporez rows, set by getPorezi, and the bound of every loop over the porezi array.
	  */
	 public int wbrojac=0;
	 public  int ppppp=0;
	 /**
	  * Loop index for the porezi loops in Report0; the kase-filter block declares its own local i,
	  * which hides this field there.
	  */
	 public int i=0;
	 public  double pom_calc=0.0;

     /**
      * Overwritten for each tax code read; when tporstop has no row only stopa1 is set to 0, and
      * only stopa1 enters the tax calculation.
      */
     public double tporstop_stopa1;
	 public String tporstop_oznaka1;

     public double tporstop_stopa2;
	 public String tporstop_oznaka2;

     public double tporstop_stopa3;
	 public String tporstop_oznaka3;
	 
     public double tporstop_stopa4;
	 public String tporstop_oznaka4;

 	  	/**
 	  	 * Needs at least 19 arguments, since indices up to 18 are read without checks. Exceptions
 	  	 * from INI loading, temp-file creation and document building are printed and not rethrown.
 	  	 */
 	  	public void main(String[] args) 
		{
		 w_poduzece  =args[0];
		 w_nivo =args[1];
		 w_skladiste =args[2];
		 w_trgovina =args[3];
		 w_godina =args[4];
		 w_status =args[5];
		 w_operater =args[6];
		 w_artod= Integer.parseInt(args[7]);
		 w_artdo= Integer.parseInt(args[8]);
		 w_porezod= Integer.parseInt(args[9]);
		 w_porezdo= Integer.parseInt(args[10]);
		 w_rogrod= Integer.parseInt(args[11]);
		 w_rogrdo= Integer.parseInt(args[12]);
		 w_odkase= Integer.parseInt(args[15]);
		 w_dokase= Integer.parseInt(args[16]);
		 w_odz   = Integer.parseInt(args[17]);
		 w_doz   = Integer.parseInt(args[18]);

/////////////////// citaj INI datoteku /////////
	    try
		 {
	 	   // A failure here is only printed; the option lookups below still run.
	 	   IniXml.IniXml();
	    	}
 	    catch (Exception ep)
	    	{
		 ep.printStackTrace();
		} 
		
	 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath =IniXml.opcije.get("acrobatpath","N/A");
	 dbDriver =IniXml.opcije.get("dbDriver","N/A");
	 dbUrl =IniXml.opcije.get("dbUrl","N/A");
	 dbUser =IniXml.opcije.get("dbUser","N/A");
	 dbPassword =IniXml.opcije.get("dbPassword","N/A");
	 fontpath=IniXml.opcije.get("fontpath","N/A");
	 potpisfontpath=IniXml.opcije.get("potpisfontpath","N/A");
		 
 // Fallback name, used if createTempFile throws: for args[7] "100" it is the PDF directory
 // followed by "Rek_prometa_z07_-100.pdf".
 sNameOfPdf=pdfDirectory +naziv_cjenika + "-" + args[7].trim() +".pdf";
		 File pdffile3 =new File(pdfDirectory);
		 File pdffile1 = new File(naziv_cjenika);
		try 
		{
		  // createTempFile puts a generated part between the prefix and ".pdf" and creates the
		  // file in pdfDirectory, so separate runs write to separate files.
		  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3  );
		  sNameOfPdf=pdffile1.getCanonicalPath();

		}
		catch (Exception sqle)
		     {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		     }

//////////////// LOGO ///////////////////
         logoFile =IniXml.opcije.get("logoFile","N/A");
	     logoX =IniXml.opcije.get("logoX","N/A");
		 logoY =IniXml.opcije.get("logoY","N/A");
		 logoposX=IniXml.opcije.get("logoposX","N/A");
		 logoposY=IniXml.opcije.get("logoposY","N/A");
		 logoOfset=IniXml.opcije.get("logoOfset","N/A");
		
		 F_logoOfset=Float.parseFloat(logoOfset);
		
		 

	    try
		{
 // A4 page with 26-point left and right margins and 25-point top and bottom margins.
 document = new Document(PageSize.A4,26,26,
				  25,25);
 
 writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			
		 // Registered before document.open, so onOpenDocument runs and prepares the font and the
		 // page-count template before the first page ends.
		 MyPageEvents events = new MyPageEvents();
		 writer.setPageEvent(events);

		document.addAuthor("Northwind Soft d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
		document.open();

		// Report0 catches its own exceptions, so control returns here even when the report is
		// empty or partial.
		Report0(args);

		// Closing the document fires onCloseDocument, which writes the total page count into the
		// footer template.
		document.close();
	 try
		 {
		   // If Report0 never connected, con is null and this throws; the exception is caught and
		   // printed, and the run goes on to Fun.run.
		   con.close();
		 }
	     catch(Exception sqle) 
		 {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		 }

	  String[] ppp = { sNameOfPdf};
	  Fun.run(ppp);
	   }
	    catch(Exception e)
		{
	     e.printStackTrace();
	    }

   } //MAIN


  /**
   * Writes the whole report body. It connects to the database, builds kase_filter from qualifying
   * Z-reports, then sums per tax code with rates from tporstop. The sums are added into the
   * getPorezi array, and the header, tax rows, total, return-fee and grand-total tables are drawn.
   */
  private void Report0( String[] args)
  {
   try 
    {
 

 
	 // Parses the same argument indices as main, so the fields are also set when Report0 runs on
	 // its own arguments.
	 w_poduzece  =args[0];
	 w_nivo =args[1];
	 w_skladiste =args[2];
	 w_trgovina =args[3];
	 w_godina =args[4];
	 w_status =args[5];
	 w_operater =args[6];
	 w_artod= Integer.parseInt(args[7]);
	 w_artdo= Integer.parseInt(args[8]);
	 w_porezod= Integer.parseInt(args[9]);
	 w_porezdo= Integer.parseInt(args[10]);
	 w_rogrod= Integer.parseInt(args[11]);
	 w_rogrdo= Integer.parseInt(args[12]);
	 w_odkase= Integer.parseInt(args[15]);
	 w_dokase= Integer.parseInt(args[16]);
	 w_odz   = Integer.parseInt(args[17]);
	 w_doz   = Integer.parseInt(args[18]);

	 int pom=0;
	  

	 // Dates must be at least 7 characters, with the day at positions 0–1, the month at 3–4 and
	 // the year from 6 on; for example "05.03.2024" gives "05", "03" and "2024".
	 String ddd=args[13].trim();
	 String  dday = ddd.substring( 0, 2 );
	 String  dmonth = ddd.substring( 3, 5 );
	 String  dyear = ddd.substring( 6 );
	 String ddd_1=args[14].trim();
	 String  dday_1 = ddd_1.substring( 0, 2 );
	 String  dmonth_1 = ddd_1.substring( 3, 5 );
	 String  dyear_1 = ddd_1.substring( 6 );
	 
	 // The Dd copies start as the same parts. The _1 triple supplies the upper bound of each
	 // accepted Z's date window, and the else branch below rewrites it.
	 String Dddd=args[13].trim();
	 String  Ddday = ddd.substring( 0, 2 );
	 String  Ddmonth = ddd.substring( 3, 5 );
	 String  Ddyear = ddd.substring( 6 );
	 String Dddd_1=args[14].trim();
	 String  Ddday_1 = ddd_1.substring( 0, 2 );
	 String  Ddmonth_1 = ddd_1.substring( 3, 5 );
	 String  Ddyear_1= ddd_1.substring( 6 );
	 
      // The driver class is loaded by name; on failure con stays null, the first prepareStatement
      // below throws, and Report0 returns from the outer catch.
      try
	  {
         String databaseDriverName = dbDriver;
         Class. forName(databaseDriverName). newInstance();
         con = DriverManager. getConnection(dbUrl,dbUser, dbPassword);
       }
	   catch(Exception sqle) 
   	       {
 	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	       }
	
	   // Font file from fontpath in the CP1250 encoding, embedded in the PDF; cour10b is 12-point
	   // bold.
	   BaseFont wtimes = BaseFont.createFont(fontpath,
 	   BaseFont.CP1250, BaseFont.EMBEDDED);
	   Font cour8   = new Font(wtimes, 8,  Font.NORMAL);
      	   Font cour10   = new Font(wtimes, 10,  Font.NORMAL);
      	   Font cour10b   = new Font(wtimes,12,  Font.BOLD);

// Collects one bracketed clause per accepted register and Z pair, joined with "or", and is later
// spliced into the summing query.
String kase_filter = ""; 
 try 
  {
   String sql1 = "";
   // Registers of the chosen company and store between w_odkase and w_dokase; the two bounds are
   // concatenated into the SQL as ints.
   sql1 = "select sifkasa  "
   + "from tkase "
   + " where poduzece = ?"
   + " and   siftrg  = ?"
   + " and  sifkasa between " + w_odkase + " and " + w_dokase ;
   PreparedStatement stmt_read=con.prepareStatement(sql1);
   stmt_read.setString(1, w_poduzece.trim());
   stmt_read.setString(2, w_trgovina.trim());
   ResultSet rs1=stmt_read.executeQuery();


   // pom is the month of the start date minus one, without zero padding; a January start wraps
   // to 12 of the previous year, held in pyear.
   pom=Integer.parseInt(ddd.substring( 3, 5 )); pom--; 
   String pyear = dyear;
   if(pom==0) { pom=12; pyear=String.valueOf(Integer.parseInt(dyear.trim())-1); }
   // Worked case: a start date "15.01.2024" gives pom 12 and pyear "2023", so the lower bound
   // becomes 2023-12-25.
   String filter_datum=" and  t1.datz  between " + 
                            "'" + Date.valueOf(pyear +"-" +  pom +  "-"+     25)+ "'" + 
                           " and " + "'" + Date.valueOf(Ddyear_1 +"-" +  Ddmonth_1 +  "-"+ Ddday_1 ) + "' ";


   // Counts accepted Z-reports across all registers; only the first clause is written without a
   // leading "or".
   int i=0;
    while(rs1.next())
     { 

   filter_datum=" and  t1.datz  between " + 
                            "'" + Date.valueOf(pyear +"-" +  pom +  "-"+      25)+ "'" + 
                           " and " + "'" + Date.valueOf(dyear_1 +"-" +  dmonth_1 +  "-"+ dday_1 ) + "' ";
    
   // One row per Z number and sysdat of this register, with its first and last datz inside the
   // period; "order by 3" sorts by datumdo ascending.
   String sql2=" select  distinct(t1.z) as z , min(datz) as datumod , max(datz) as datumdo , sysdat "
   + " from tpluret t1 "
   + " where t1.poduzece = ?"
   + " and  t1.siftrg   = ?"
   + " and  t1.godina = ?"
   + " and  t1.sifart  between " +  w_artod + " and " + w_artdo
   + " and  t1.sifkasa = " + Fun.myGetInt(rs1, "sifkasa")
   + " and  t1.datz  between " + "'" + Date.valueOf(dyear +"-" + dmonth +  "-"+ dday)+ "'" +" and " + "'" 
   + Date.valueOf(dyear_1 +"-" +  dmonth_1 +  "-"+ dday_1 ) + "'"
   + " group by z,sysdat  "
   + " order by 3 asc ";
    PreparedStatement stmt_read2=con.prepareStatement(sql2);
    stmt_read2.setString(1, w_poduzece.trim());
    stmt_read2.setString(2, w_trgovina.trim());
    stmt_read2.setString(3, w_godina.trim());
    ResultSet rs2=stmt_read2.executeQuery();
  Fun.MyDebug("z="+sql2);

   Ddday="25";
   Ddmonth=pom +"";

     while(rs2.next())
      {  
   // sysdat is read as text in year-month-day order; for example "2024-03-05" splits into "05",
   // "03" and "2024".
   String cddd=								    Fun.myGetString(rs2, "sysdat");
     String  cdday = cddd.substring( 8 );
     String  cdmonth = cddd.substring( 5,7 );
     String  cdyear = cddd.substring( 0,4 );





 // Latest datz of this Z on this sysdat, with no period bound, to find where the Z really ends.
 String sql3=" select  max(datz) as datz "
   + " from tpluret t1 "
   + " where t1.poduzece = ?"
   + " and  t1.siftrg   = ?"
   + " and  t1.godina = ?"
   + " and  t1.sifkasa = " + Fun.myGetInt(rs1, "sifkasa")
   + " and  t1.z = " + Fun.myGetInt(rs2, "z")
   + " and  t1.sysdat = " + " '" + Date.valueOf(cdyear +"-" +  cdmonth +  "-"+ cdday ) + "' ";
   
   PreparedStatement stmt_read3=con.prepareStatement(sql3);
   stmt_read3.setString(1, w_poduzece.trim());
   stmt_read3.setString(2, w_trgovina.trim());
   stmt_read3.setString(3, w_godina.trim());
    ResultSet rs3=stmt_read3.executeQuery();
     Fun.MyDebug("z3="+sql3); 
      if(rs3.next())
       {
       
	   String addd =Fun.myGetString(rs2, "datumdo");
	  
          addd.substring( 8 );
	   addd.substring( 5, 7 );
	   addd.substring( 0, 4 );
	   String bddd=Fun.myGetString(rs3, "datz");
          bddd.substring( 8 );
	   bddd.substring( 5, 7 );
	   bddd.substring( 0, 4 );
	   rs3.close();
         stmt_read3.close();
	 
	 // The Z is accepted only when its last date inside the period equals its overall last date.
	 // For example, a Z running from 28.02 to 03.03 with the period ending 02.03 gives 02.03
	 // against 03.03, so it is skipped.
	 if(addd.trim().compareTo(bddd.trim())  ==0)
	  {
	   
	   
	   String P_ddd ="";
          String P_dday = ""; 
	   String P_dmonth = "";
	   String P_dyear  ="";
	    
	   // Earliest datz of the whole Z, so an accepted Z is counted from its first date even when
	   // that date falls before the period start.
	   sql3=" select  min(datz) as datz "
	       + " from tpluret t1 "
	       + " where t1.poduzece = ?"
	       + " and  t1.siftrg   = ?"
	       + " and  t1.godina = ?"
	       + " and  t1.sifkasa = " + Fun.myGetInt(rs1, "sifkasa")
              + " and  t1.z = " + Fun.myGetInt(rs2, "z")
	       + " and  t1.sysdat = " + " '" + Date.valueOf(cdyear +"-" + cdmonth + "-"+ cdday ) + "' ";
	    stmt_read3=con.prepareStatement(sql3);
	    stmt_read3.setString(1, w_poduzece.trim());
	    stmt_read3.setString(2, w_trgovina.trim());
	    stmt_read3.setString(3, w_godina.trim());
   	    rs3=stmt_read3.executeQuery();
          Fun.MyDebug("z3-min="+sql3);
	     if(rs3.next())
	      {
	       P_ddd =Fun.myGetString(rs3, "datz");
		P_dday=P_ddd.substring( 8 );
	       P_dmonth = P_ddd.substring( 5, 7 );
	       P_dyear = P_ddd.substring( 0, 4 );
		rs3.close();
              stmt_read3.close();
	 
		 // For the first accepted Z the upper bound is still the end date from args[14].
		 if(i==0)
		  {
		  Dddd=Fun.myGetString(rs2, "datumdo");
		  Ddday = Dddd.substring( 8 );
		  Ddmonth = Dddd.substring( 5, 7 );
		  Ddyear = Dddd.substring( 0, 4 );

		   filter_datum=" and  t1.datz  between " + 
                            "'" + Date.valueOf(P_dyear +"-" + P_dmonth +  "-"+       P_dday )+ "'" + 
                           " and " + "'" + Date.valueOf(Ddyear_1 +"-" +  Ddmonth_1 +  "-"+ Ddday_1 ) + "' ";

               kase_filter=kase_filter + "( t1.sifkasa = " + Fun.myGetInt(rs1, "sifkasa") +
		                     " and z =" + Fun.myGetInt(rs2, "z")
				    +  filter_datum + ")";
		  }
	       else
		  {
		 // For later Z-reports the upper bound becomes this Z's own last date inside the period.
		 Dddd_1=Fun.myGetString(rs2, "datumdo");
		  Ddday_1 = Dddd_1.substring( 8 );
		  Ddmonth_1 = Dddd_1.substring( 5, 7 );
		  Ddyear_1= Dddd_1.substring( 0, 4 );
		 filter_datum=" and  t1.datz  between " + 
                            "'" + Date.valueOf(P_dyear +"-" +  P_dmonth +  "-"+      P_dday )+ "'" + 
                           " and " + "'" + Date.valueOf(Ddyear_1 +"-" +  Ddmonth_1 +  "-"+ Ddday_1 ) + "' ";

               kase_filter=kase_filter + " or( t1.sifkasa = " 
		                     + Fun.myGetInt(rs1, "sifkasa") +
		                     " and z =" + Fun.myGetInt(rs2, "z")
				    +  filter_datum + ")";
		  }
		 i++; 
	      Dddd=Fun.myGetString(rs2, "datumdo");
	  Ddday = Dddd.substring( 8 );
	  Ddmonth = Dddd.substring( 5, 7 );
	  Ddyear = Dddd.substring( 0, 4 );

		 }
	     else
	      {
		rs3.close();
              stmt_read3.close();
	      }
	     } 
	  else 
	   {
	    rs3.close();
          stmt_read3.close();
	   }
	  } 
       else
        {
	  rs3.close(); 
       stmt_read3.close();
	 }
     }

    stmt_read2.close();
    rs2.close();
   }
  rs1.close(); 
  stmt_read.close();  
  // When no Z matched, the filter becomes a clause that is never true, so no rows are summed.
  if(kase_filter.trim().compareTo("") == 0) kase_filter=" 1 = 0 ";
  // The parentheses keep the "or" terms together under the "and" added in front of them.
  kase_filter=" ( " + kase_filter  + " ) ";
  Fun.MyDebug( "FILTER=" + kase_filter);

 } //TRY

  catch(Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    // On any failure here nothing is drawn, and the document is closed by main with no content.
    return;
    }


  // Always true at this point, so the filter joins the WHERE clause as one "and" term.
  if(kase_filter.trim().compareTo("") != 0) kase_filter=" and " + kase_filter;
////////////////////////


    Object[][] porezi=getPorezi();
    
    // Sums value and return fee per tax code t2.sifpor, using only articles whose ambalaza is R, A
    // or U. Rows are limited by the article, tax and goods-group ranges and by the Z filter.
    // Company, store and year are bound as parameters, and the ranges are concatenated as ints.
    String sql   ="";
    sql="select  t2.sifpor" + " , "+  //0
        "  sum(t1.vrijednost)" +"as vrijednost" + " , " + //1
        " sum(t1.pet)" + " as pet"  
        +"  from tpluret t1, tartikli t2"
        +"  where t1.poduzece = ?"
        +" and  t1.siftrg   = ?"
        + " and  t1.godina = ?"
        + " and  t1.poduzece = t2.poduzece "
        + " and  t1.sifart = t2.sifart "
        + " and  t2.ambalaza  in ('R','A','U' )"
        + " and  t1.sifart  between " +  w_artod + " and " +  + w_artdo
	 + kase_filter 
	  
        + " and  t2.sifpor  between " +  w_porezod + " and " +  + w_porezdo
	  + " and  t2.sifrogr between " + w_rogrod   + " and " + w_rogrdo
	 + " group by t2.sifpor"
	 + " order by t2.sifpor ";
   
 

    Fun.MyDebug(sql);
    PreparedStatement stmt=con.prepareStatement(sql);
    stmt.setString(1, w_poduzece.trim());
    stmt.setString(2, w_trgovina.trim());
    stmt.setString(3, w_godina.trim());
    ResultSet rs=stmt.executeQuery();
    	// Draws the heading of the first page before any table.
    	PageHead(args);
    	// Grouping separators and two decimals, using the default locale's symbols.
    	DecimalFormat f_cijena = new DecimalFormat("###,##0.00"); 

     
        w_sum_pet=0.0;
    while(rs.next())
     {

	 // The return fee is taken out, so the tax split applies only to the goods value.
	 w_vrijednost=rs.getDouble("vrijednost")-rs.getDouble("pet");
	 w_sifpor=rs.getInt("sifpor");
	 w_pet=rs.getDouble("pet");
	 w_sum_pet=w_sum_pet+rs.getDouble("pet");

	  
   try 
    {
  
        String sql1 = "";
       // Rates with status 0 for this tax code; stopa1 is the only one used below.
       sql1 = "select "
 	 + "  stopa1 " +  " , "   //0 
 	 + " oznaka1 " + ", "  //1  
 	 + " stopa2 " +  " , "   //2 
 	 + " oznaka2 " + ", "  //3  
 	 + " stopa3 " +  " , "   //4 
 	 + " oznaka3 " + ", "  //5  
 	 + " stopa4 " + " , "   //6 
 	 + " oznaka4 " + " " //7  
 	 + "  from tporstop  where poduzece = ?"     
	 + " and sifpor = "  + w_sifpor
	 + " and status =  0 ";
	  
     PreparedStatement stmt_read=con.prepareStatement(sql1);
     stmt_read.setString(1, w_poduzece.trim());
     ResultSet rs1=stmt_read.executeQuery();
      
      
      if(rs1.next())
       {
        	 
    tporstop_stopa1=Fun.myGetDouble(rs1, "stopa1");
    tporstop_oznaka1=Fun.myGetString(rs1, "oznaka1");
 	  
    tporstop_stopa2=Fun.myGetDouble(rs1, "stopa2");
    tporstop_oznaka2=Fun.myGetString(rs1, "oznaka2");
 	  
    tporstop_stopa3=Fun.myGetDouble(rs1, "stopa3");
    tporstop_oznaka3=Fun.myGetString(rs1, "oznaka3");
 	  
    tporstop_stopa4=Fun.myGetDouble(rs1, "stopa4");
    tporstop_oznaka4=Fun.myGetString(rs1, "oznaka4");
    
	} else {
		// No rate row gives a rate of 0, so the whole amount becomes base.
		tporstop_stopa1 = 0;
		stmt_read.close();
       }

     stmt_read.close();
   	
	 
    }    //TRY   
  catch(Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    }



        // Tax share of a gross amount. For a stopa1 of 25, w_pstp is 100·25/125 = 20, so a value
        // of 125 gives a tax of 25 and a base of 100.
        w_pstp=100.00 * tporstop_stopa1 / (100.00 + tporstop_stopa1 );
	   // If no tporstop row matched this sifpor, tporstop_stopa1 is 0: the whole amount is base.
	   k1_porvrije    =  w_vrijednost * w_pstp / 100;
          k1_mpvrijebez  =  w_vrijednost - k1_porvrije;
      	   // These totals include every summed tax code, even one missing from porezi, so UKUPNO
      	   // can exceed the sum of the printed rows.
      	   k2_porvrije    =  k2_porvrije   + k1_porvrije;
          k2_mpvrijebez  =  k2_mpvrijebez + k1_mpvrijebez;
          k2_mpvrije  =  k2_mpvrije + w_vrijednost;
	  
// ###########################################################################	  
	   ppppp  = w_sifpor;
          // Linear search for the tax code; the Integer cell is unboxed for the == comparison, and
          // a matching row gets base, tax and gross added.
          for ( i=0 ;i < wbrojac ; i++)
           {
 			//ak se najde porez , akumuliraj
        		 if((Integer)porezi[i][0]==ppppp) 
         		{
 			 pom_calc=(Double)porezi[i][2] + k1_mpvrijebez;             //Summ MPVRIJEBEZ
	          porezi[i][2]=new Double(pom_calc);
	       
 			 pom_calc=(Double)porezi[i][3] + k1_porvrije;        //Summ PORVRIJE
                porezi[i][3]= new Double(pom_calc);
	       
 			 pom_calc=(Double)porezi[i][4] + w_vrijednost;                 //Summ MPVRIJE        
	          porezi[i][4]= new Double(pom_calc);
         		} // if((Integer)porezi[i][0].
           } // for (i
 // ###########################################################################	  

     }   //while(rs.next())

////////////// P O R E Z I ////////////////////////////////////////////

        Table crta = getTableCrta();
        Cell cellz;
	// An empty cell in a table with only a bottom border draws a horizontal rule; the negative
	// offset pulls it up toward the heading.
	cellz = new Cell(new Phrase( "", cour8));
  	crta.addCell(cellz);
	crta.setOffset(-15);
        document.add(crta);
//////////////////////////////////////////////////
      
  	    Table porZag =	getTablePorZag();
        // Column headings, matching the five columns of getTablePorRed: code, name, base, tax and
        // gross.
        Cell cellp = new Cell(new Phrase("",cour10b));
        cellp = new Cell(new Phrase("Porez",cour10b));
	 cellp.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
 	    porZag.addCell(cellp);

        cellp = new Cell(new Phrase("Naziv poreza",cour10b));
	 cellp.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
 	    porZag.addCell(cellp);

        cellp = new Cell(new Phrase("Osnovica",cour10b));
	 cellp.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	    porZag.addCell(cellp);

        cellp = new Cell(new Phrase("Porez",cour10b));
	 cellp.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	    porZag.addCell(cellp);

        cellp = new Cell(new Phrase("Ukupno",cour10b));
	 cellp.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	    porZag.addCell(cellp);

          // If the table does not fit, it starts a new page with a fresh heading; the same check
          // comes before each later table.
          if(!writer.fitsPage(porZag))
            {
 	      document.newPage();
 	      PageHead(args);	
            }   
	 porZag.setAlignment(Element.ALIGN_RIGHT);
         document.add(porZag);

   
////////////////////////////////////////////////////
   crta = getTableCrta();
     cellz = new Cell(new Phrase( "", cour8));
    crta.addCell(cellz);
     crta.setOffset(-5);
     crta.setAlignment(Element.ALIGN_RIGHT);
   
   document.add(crta);
	 int pomak =-10;
    for ( i=0 ;i < wbrojac ; i++)
      {
      // Only tax codes with a nonzero base, tax or gross are printed, in the sifpor order returned
      // by getPorezi.
      if(((Double)porezi[i][2]!=0.0)|| ((Double)porezi[i][3]!=0.0)|| ((Double)porezi[i][4] !=0.0))                   // IF MPVPVRIJE !=0
       {
	        
    	    Table datatable = getTablePorRed();
 	  Cell cell = new Cell(new Phrase( "", cour10b));
 	  cell = new Cell(new Phrase(    porezi[i][0].toString(),cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
 	  datatable.addCell(cell);

 	  cell = new Cell(new Phrase( porezi[i][1].toString(),cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
 	  datatable.addCell(cell);
       
        pom_calc=(Double)porezi[i][2];
 	  cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);

        pom_calc=(Double)porezi[i][3];
 	  cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
	   
        pom_calc=(Double)porezi[i][4];
 	  cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
 
 
          if(!writer.fitsPage(datatable))
            {
 	      document.newPage();
 	      PageHead(args);	
            }   
	    // The first row uses -10 under the rule (-15 printed the rule through it), later rows -18.
	    datatable.setOffset(pomak);
         datatable.setAlignment(Element.ALIGN_RIGHT);
         document.add(datatable);
     	    pomak =-18;
      }    //if((Double)porezi[i][2].......
   } //FOR ( i= 0 ; i < wbrojac ; i++)

   crta = getTableCrta();
 cellz = new Cell(new Phrase( "", cour8));
  crta.addCell(cellz);
  crta.setOffset(-5);
     crta.setAlignment(Element.ALIGN_RIGHT);
   
     document.add(crta);
//////////// U K U P N O /////////////////////////////
       Table datatable = getTablePorRed();
 	  Cell cell = new Cell(new Phrase( "", cour10b));

 	  cell = new Cell(new Phrase( "",cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);

 	  cell = new Cell(new Phrase( "U K U P N O :",cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
 	  datatable.addCell(cell);
       
 	  cell = new Cell(new Phrase("", cour10));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);

 	  cell = new Cell(new Phrase( f_cijena.format(k2_porvrije),cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
	   
 	  cell = new Cell(new Phrase( f_cijena.format(k2_mpvrije),cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
   
   
    if(!writer.fitsPage(datatable))
      {
 	      document.newPage();
 	      PageHead(args);	
      }
       datatable.setOffset(-10);
	datatable.setAlignment(Element.ALIGN_RIGHT);
   
   document.add(datatable);
//////////// POVRATNA NAKNADA /////////////////////////
       datatable = getTablePorRed();
 	  cell = new Cell(new Phrase( "", cour10b));

 	  cell = new Cell(new Phrase( "",cour10b));
		   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);

 	  cell = new Cell(new Phrase( "Povratna naknada :",cour10b));
		   cell.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
 	  datatable.addCell(cell);
       
 	  cell = new Cell(new Phrase("", cour10));
		   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);

 	  cell = new Cell(new Phrase( "",cour10b));
		   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
	   
 	  cell = new Cell(new Phrase( f_cijena.format(w_sum_pet),cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
   
   
    if(!writer.fitsPage(datatable))
      {
 	      document.newPage();
 	      PageHead(args);	
      }
       datatable.setOffset(pomak);
	datatable.setAlignment(Element.ALIGN_RIGHT);
   
   document.add(datatable);
/////////////////////////////////////////////////////////////
      crta = getTableCrta();
     cellz = new Cell(new Phrase( "", cour8));
      crta.addCell(cellz);
       crta.setOffset(-5);
     crta.setAlignment(Element.ALIGN_RIGHT);
   
       document.add(crta);
//////////// TOTAL /////////////////////////////
       datatable = getTablePorRed();
 	  cell = new Cell(new Phrase( "", cour10b));

 	  cell = new Cell(new Phrase( "",cour10b));
		   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);

 	  cell = new Cell(new Phrase( "T O T A L :",cour10b));
		   cell.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
 	  datatable.addCell(cell);
       
 	  cell = new Cell(new Phrase("", cour10));
		   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);

 	  cell = new Cell(new Phrase( "",cour10b));
	   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
	   
 	  cell = new Cell(new Phrase( f_cijena.format(k2_mpvrije+w_sum_pet),cour10b));	  
		   cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );	 
 	  datatable.addCell(cell);
   
   
    if(!writer.fitsPage(datatable))
      {
 	      document.newPage();
 	      PageHead(args);	
      }
       datatable.setOffset(-10);
	datatable.setAlignment(Element.ALIGN_RIGHT);
   
   document.add(datatable);
	
  rs.close();
  stmt.close();

   } //TRY
 
   catch(Exception e)
    {
     e.printStackTrace();
    }
  } //Report0............................................................

  /**
   * One full-width column whose cells carry only a bottom border; with an empty cell it serves as
   * a horizontal rule.
   */
  private Table getTableCrta() throws BadElementException,DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		
	   datatable.setBorder(Rectangle.BOTTOM);
	   datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	   datatable.setBorderWidth(0);
                  		
             		
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}   
/**
 * One borderless full-width column for the heading lines, offset vertically by F_logoOfset unless
 * the caller sets another offset.
 */
private Table getTableNaslov() throws BadElementException,
     DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
                     		
	   datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
	 
		return datatable;
	}

/**
 * Same layout as getTablePorRed, so heading and data columns line up; the widths are relative
 * weights 10, 31, 13, 13 and 13.
 */
private Table getTablePorZag() throws BadElementException,
	 DocumentException {
			Table datatable = new Table(5);
			datatable.setPadding(5f);
			datatable.setSpacing(0f);
			float[] headerwidths = {10,31,13,13,13 };   // percentage
                  		
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);

	        	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
		 
			return datatable;
}
 private Table getTablePorRed() throws BadElementException,
	 DocumentException {
			Table datatable = new Table(5);
			datatable.setPadding(5f);
			datatable.setSpacing(0f);
			float[] headerwidths = {10,31,13,13,13 };   // percentage
                  		
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);

	        	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
		 
			return datatable;
}



  /**
   * Draws the page heading: the title, the article, tax, goods-group, register, Z and date ranges
   * taken from args, and the store line. Report0 calls it for the first page and after each page
   * break, so the store name is queried again each time.
   */
  private void PageHead( String[] args)
  {
    try
     {

  	     	   BaseFont wtimes  = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
      	   Font cour4u  = new Font(wtimes,4,   Font.BOLD);
      	   Font cour10   = new Font(wtimes, 10,  Font.NORMAL);
      	   Font cour_naslov_b   = new Font(wtimes,20,  Font.BOLD);

        // Newline paragraphs at 4 points, used as small vertical spacers after the heading.
        Paragraph newLine = new Paragraph( "\n", cour4u);
        newLine = new Paragraph( "\n", cour4u);
// ################################################        

	 Table tablenaslov = getTableNaslov();

        Cell cellnaslov = new Cell(
        	new Phrase(Fun.Convert("Rekapitulacija poreza za prometa po KP "), cour_naslov_b));

	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );	 
	 tablenaslov.addCell(cellnaslov);

	document.add(tablenaslov);

// //////////////////////
      tablenaslov = getTableNaslov();

	   cellnaslov = new Cell(
		new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );	 
	 tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-5);
	
	document.add(tablenaslov);
// ################################################        
      tablenaslov = getTableNaslov();

	   cellnaslov = new Cell(
		new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );	 
	 tablenaslov.addCell(cellnaslov);	 
        tablenaslov.setOffset(-10);
	  document.add(tablenaslov);

 	    
// ##########################################     
      tablenaslov = getTableNaslov();

      	 cellnaslov = new Cell(
		new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );	 
	 tablenaslov.addCell(cellnaslov);	 
        tablenaslov.setOffset(-10);
	  document.add(tablenaslov);


// ########################################
      tablenaslov = getTableNaslov();
      	 cellnaslov = new Cell(
		new Phrase(Fun.Convert( "Od kase " + args[15].trim() + " do  " + args[16].trim() + "    Od Z-a " + args[17].trim() + " do Z-a " + args[18].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );	 
	 tablenaslov.addCell(cellnaslov);	 
        tablenaslov.setOffset(-10);
	  document.add(tablenaslov);
// ##########################################  
        String ddd=args[13].trim();
        String  dday = ddd.substring( 0, 2 );
        String  dmonth = ddd.substring( 3, 5 );
        String  dyear = ddd.substring( 6 );
	 
        String ddd_1=args[14].trim();
        String  dday_1 = ddd_1.substring( 0, 2 );
        String  dmonth_1 = ddd_1.substring( 3, 5 );
        String  dyear_1 = ddd_1.substring( 6 );

      tablenaslov = getTableNaslov();

      	 cellnaslov = new Cell(
		new Phrase(Fun.Convert( "Od datuma  " +
		dday + "." + dmonth + "." + dyear + "." +  " do  " +
		dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
			 

	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );	 
	 tablenaslov.addCell(cellnaslov);	 
        tablenaslov.setOffset(-10);
	  document.add(tablenaslov);

        // Fills w_naztrg before the store line uses it.
        citaj_trgovinu();

        tablenaslov = getTableNaslov();  	 
      	cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg  ), cour10));
		cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT );	 
	tablenaslov.addCell(cellnaslov);	 
       tablenaslov.setOffset(-10);
	document.add(tablenaslov);

  
        document.add(newLine);
        document.add(newLine);

     } 
   catch(Exception e)
    {
     e.printStackTrace();
    }
  }


 /**
  * Footer writer. It prints a small signature and "Strana N  /  " on each page, and places a
  * template after it that is filled with the total page count only when the document closes.
  */
 private class MyPageEvents extends PdfPageEventHelper
  {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document)
    {


      try {
            // Helvetica in Cp1252 and not embedded; the exceptions below are ignored, which leaves
            // cb and template null.
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);

          } catch (DocumentException de) {

          } catch (IOException ie) {
            
          }

    }


    public void onEndPage(PdfWriter writer, Document document) 
      {
        cb.beginText();

       String potpis="Northwind Soft";
       cb.setFontAndSize(bf,4);
   	// The signature is centred at x 24, y 14 in 4-point type.
   	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,24,14, 0);

       int pageN = writer.getPageNumber();
       String text = "Strana   " + pageN + "  /  ";
       cb.setFontAndSize(bf,8);
   	cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,534,18, 0);

       cb.endText();
       // The same template goes on every page at the end of the page text, so the single later
       // write to it shows on all pages.
       cb.addTemplate(template, 534, 18);

     }

  public void onCloseDocument(PdfWriter writer, Document document) 
    {
     template.beginText();
     template.setFontAndSize(bf, 8);
     // At close the writer's page number is one past the last page, so subtracting 1 gives the
     // page total.
     template.showText(String.valueOf(writer.getPageNumber()-1));
     template.endText();
    }

 } ////////////////////////////////////////////////////////////MyPageEvents

/**
 * Reads the partner name linked to the store into w_naztrg, or a placeholder text when no store
 * row matches; SQL errors are printed and the method still returns true.
 */
private boolean citaj_trgovinu()
     {
   try 
    {
        String sql="select t1.poduzece, "+
        "       t1.siftrg" +"  , " + 
        "       t1.sifpart" + " , " + 
        "       t2.nazpart1" +
        "    from ttrgovin t1 ,tpartner t2" +" where t1.poduzece = ?"
        + " and   t1.siftrg   = ?"
        + " and   t1.poduzece = t2.poduzece"
        + " and   t1.sifpart = t2.sifpart "
        + " order by 1,2";
	   PreparedStatement stmt_read=con.prepareStatement(sql);
	   stmt_read.setString(1, w_poduzece.trim());
	   stmt_read.setString(2, w_trgovina.trim());
         ResultSet rs=stmt_read.executeQuery();

     if(rs.next())
        {
        try
           {
	   // Cuts the name to 35 characters; substring throws for shorter names, and the catch then
	   // keeps the full name.
	   w_naztrg=rs.getString(4).substring(0,35); 
           }
          catch(Exception sqle) 
           {
	   w_naztrg=rs.getString(4); 
	   } 
        }
     else
        {
         w_naztrg="Trgovina misteriozno nestala!";
        }

     rs.close();
     stmt_read.close();
    }
     catch(Exception sqle) 
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    } 
       return true;

     } //citaj trgovinu    



  /**
   * Returns one row per tporez entry of the company, in sifpor order: the code as an Integer, the
   * name cut to 30 characters, and zero base, tax and gross. wbrojac is set from a separate count
   * query, and on error the method returns an empty or partial array.
   */
  public Object[][]  getPorezi()
  {
     Object[][] results=new Object[wbrojac][5];
    try 
     {
      String sql   ="";
      sql="select sifpor, nazpor  " + " from tporez " 
      		+ " where  poduzece = ?" + " order by sifpor  ";
      String sql_count = "select count(*) from tporez where  poduzece = ?";

      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs=stmt_read.executeQuery();
      //////////////////////////////////////////////////////
      PreparedStatement stmt_count=con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece.trim());
      ResultSet rs1=stmt_count.executeQuery();
      // The count and the list are separate queries, so the loop below stops early if the list
      // returns fewer rows than counted.
      rs1.next();
      wbrojac=rs1.getInt(1);
         rs1.close();
         stmt_count.close();
       results=new Object[wbrojac][5];

      int i=0; 
      double a=0;

        for(i=0;i<wbrojac;i++)
         {
    	   if(!rs.next()) break;

          // The code is read as text and parsed, so a non-numeric sifpor throws and leaves the
          // rest of the array unfilled.
          results[i][0]=	new Integer(Integer.parseInt(rs.getString(1)));

 	    try
                 {
                 // Names shorter than 30 characters make substring throw, and the catch keeps them
                 // whole.
                 results[i][1]=rs.getString(2).substring(0,30);
	          }
               catch(Exception sqle) 
                 {
                 results[i][1]=rs.getString(2);
	          } 
//--------------------------------------------------	  
            results[i][2]=new Double(a);
           results[i][3]=new Double(a);
           results[i][4]=new Double(a);
         } 
//-----------------------------------------------------------      
       rs.close();
       stmt_read.close();  
       return results;

      }
      catch(Exception sqle) 
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      } 
      return results;
   }


  /**
   * Returns "" for SQL NULL and null when reading the column throws.
   */
  protected String myGetString( ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {

		}
		return rs;
	}

	/**
	 * Same as the column-name variant, but reads by column index.
	 */
	protected String myGetString( ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {

		}
		return rs;
	}

	/**
	 * Like myGetString by index, but SQL NULL gives "0", so the result can be parsed as a number.
	 */
	protected String myGetStringD( ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch (Exception e) {

		}
		return rs;
	}
 
 

} //CLASS
