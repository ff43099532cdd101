/*
 * Produces a PDF summary of receipts and expenditures from table tkpi for one company. Each line
 * shows the amount for a date range, the carry-forward amount from before that range, and their
 * sum. main loads settings through IniXml, opens an A4 document on a temporary file and calls
 * Report0. Report0 connects through JDBC and runs one period query and one carry-forward query. It
 * spreads the VAT sums over payment kinds with ifpd, then writes the heading through PageHead
 * followed by one table per line. The methods share the open document, the connection, the font
 * path and the sums through instance fields.
 */
package hr.obradex.ok.ok03p01;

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
import java.util.GregorianCalendar;

/**
 * All state lives in fields, so one object serves one report run. main must be the entry point
 * because it fills the settings, the document and the offset that the other methods read.
 */
public class Ok03p07_2 {

	   /**
	    * Opened in main before Report0 runs and closed after it; every row and heading method adds
	    * its tables to it.
	    */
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
	   String fontpath="";
	   String potpisfontpath="";
	   String logoFile="";
	   String logoX="";
	   String logoY="";
	   String logoposX="";
	   String logoposY="";
	   String logoOfset="";
	   float F_logoOfset=0;

	   /**
	    * Relative widths of the five columns, shared by getTable and getTableZaglavlje1 so the
	    * column header row lines up with the data rows.
	    */
	   float[] h1 = {10f, 30f, 20f, 20f, 20f};	   
	   /**
	    * Opened in Report0 and closed in main, on the normal path and on both error paths.
	    */
	   Connection con;	
	   /**
	    * Prefix of the PDF file name, used both for the fallback name and for createTempFile.
	    */
	   String naziv_cjenika="Rekapitulacija_prihoda_i_rashoda_";
	   
       /**
        * Filled from args by main and again by Report0; w_filter holds the SQL year condition
        * chosen in Report0.
        */
       String w_poduzece="0";
       String w_nivo="0";
       String w_skladiste="0";
       String w_trgovina="0";
       String w_godina="0";
       String w_status="0";
       String w_operater="0";
       String w_filter="";
	   
       String w_ddd="";
       String w_dday="";
       String w_dmonth="";
       String w_dyear="";
	   
       String p_sifpart="";
       
	   int w_redbr=0; 	   
	   int w_sifpart=0; 	   
	   int wold_sifpart=0; 	   
	   String w_nazpart="";
	   String w_nazpart2="";
	   String w_ulpart="";
	   int w_sifmje=0;
	   String w_mjepart="";

	   Date w_datdok;
	   Date w_datdvo;

       int w_brofak=0;
	   int wbrojac=0;

	   /**
	    * Raw sums read from the period query, one per column alias; the d-suffixed fields below
	    * hold the same sums from the carry-forward query.
	    */
	   double cprigot=0.0;
	   double cprizir=0.0;
	   double cprinar=0.0;
	   double cizdgot=0.0;
	   double cizdzir=0.0;
	   double cizdnar=0.0;
	   double cizd19=0.0;
	   double cizdpdv=0.0;
	   double cizdpdvu=0.0;
	   double cpripdv=0.0;

	   double cprigotd=0.0;
	   double cprizird=0.0;
	   double cprinard=0.0;
	   double cizdgotd=0.0;
	   double cizdzird=0.0;
	   double cizdnard=0.0;
	   double cizd19d=0.0;
	   double cizdpdvd=0.0;
	   double cizdpdvud=0.0;
	   double cpripdvd=0.0;

	   /**
	    * Values actually printed: each payment-kind sum after ifpd has added its share of the
	    * matching VAT sum; the d-suffixed fields are the carry-forward counterparts.
	    */
	   double wprigot=0.0;
	   double wprizir=0.0;
	   double wprinar=0.0;
	   double wizdgot=0.0;
	   double wizdzir=0.0;
	   double wizdnar=0.0;
	   double wizd19=0.0;
	   double wizdpdv=0.0;
	   double wizdpdvu=0.0;
	   double wpripdv=0.0;

	   double wprigotd=0.0;
	   double wprizird=0.0;
	   double wprinard=0.0;
	   double wizdgotd=0.0;
	   double wizdzird=0.0;
	   double wizdnard=0.0;
	   double wizd19d=0.0;
	   double wizdpdvd=0.0;
	   double wizdpdvdu=0.0;
	   double wpripdvd=0.0;
	   
   /**
    * Expects at least thirteen arguments: company, level, warehouse, shop, year, status, operator,
    * a file name suffix, start and end dates as dd.mm.yyyy, a partner code, a flag that is "1" to
    * limit rows to the given year, and heading text; indexes 8 to 12 are read by Report0 and
    * PageHead.
    */
   public void main(String[] args) throws BMException {

   w_poduzece=args[0];
   w_nivo=args[1];
   w_skladiste=args[2];
   w_trgovina=args[3];
   w_godina=args[4];
   w_status=args[5];
   w_operater=args[6];

   //read inicijalizacijsku datoteku
     try {
	   // A failure reading the settings is printed and not rethrown, so the lookups below still
	   // run.
	   IniXml.IniXml();
      } catch (Exception ep) {
	 	ep.printStackTrace();
     }	
 	 
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl = IniXml.opcije.get("dbUrl", "N/A");		 
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");	
     fontpath = IniXml.opcije.get("fontpath", "N/A");
     potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
     
     // Fallback name, kept only if createTempFile below fails: directory, prefix, a dash, the
     // trimmed args[7] and ".pdf".
     sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	 File pdffile3 = new File(pdfDirectory);
	 File pdffile1=new File(naziv_cjenika);  
     try {
	   // createTempFile puts a generated unique part between the prefix and ".pdf" inside
	   // pdfDirectory, so repeated runs do not overwrite each other's files; its canonical path
	   // becomes the output name.
	   pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);    
       sNameOfPdf = pdffile1.getCanonicalPath();			   
      }catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	  }	
	  
	  
     logoFile = IniXml.opcije.get("logoFile", "N/A");		 
     logoX = IniXml.opcije.get("logoX", "N/A");
     logoY = IniXml.opcije.get("logoY", "N/A");
     logoposX = IniXml.opcije.get("logoposX", "N/A");
     logoposY = IniXml.opcije.get("logoposY", "N/A");
     logoOfset = IniXml.opcije.get("logoOfset", "N/A");
     // Parsed outside any try block, so logoOfset must be numeric or main stops with a
     // NumberFormatException before the document exists; the value is the default offset of the
     // heading tables.
     F_logoOfset=Float.parseFloat(logoOfset); 
     
	 try {
		   // A4 with 26 point left and right margins and 25 point top and bottom margins.
		   document = new Document(PageSize.A4,26, 26, 25, 25);
		   writer = PdfWriter.getInstance(document, new FileOutputStream (sNameOfPdf));
		   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		   // The page events are attached before document.open so they apply from the first page.
		   writer.setPageEvent(events);
		   document.addAuthor("Blue Merlin d.o.o.");
		   document.addCreator("OK.java ver. 1.00");
		   document.addSubject(Fun.Convert("Rekapitulacija prihoda i rashoda"));
		      
		   // Must come before Report0, whose methods add content to the open document.
		   document.open();

		//strana	
		Report0(args);
		   
		// Closing the document finishes writing the PDF, so the file is complete before its name
		// is handed to Fun.run.
		document.close();
        try {
           // A failure closing the connection is printed but does not stop Fun.run.
           con.close();
      	 }catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	     }	

		// Fun.run receives the final file name as its only argument.
		String[] ppp={sNameOfPdf};	
		Fun.run(ppp);
			  	   
   } catch (BMException e) {
         // con is null if the connection was never made; the exception this raises is swallowed by
         // the empty catch, so the original message is what gets rethrown.
         try{
            con.close();
         }catch (Exception ed) {
         }
           throw new BMException(e.getMessage()); 
   } catch (Exception e) {
        try{
            con.close();
        }catch (Exception ed) {
        }
        // Any other failure, such as a PDF or file error, is printed and converted to BMException
        // with the same message.
        e.printStackTrace();
        throw new BMException(e.getMessage());
   } 
   
}

/******************************************************************************
 * 
 *		Report0 
 * 
 *****************************************************************************/
  private void Report0(String args[]) throws BMException {
 
	   // Parses the range and year flag from args, connects, runs the period and carry-forward
	   // queries, then prints the heading and the fixed list of lines; every failure reaches the
	   // caller as BMException.
	   String ddd="";
	   String dday="";       
	   String dmonth="";
	   String dyear="";
 	   
	   String ddd_1="";
	   String dday_1="";       
	   String dmonth_1="";
	   String dyear_1="";
	   
       String w_tekuca_godina="";

       String sql="";
       String sqldonos="";
	   
      try{
      	   w_poduzece=args[0];
           w_nivo=args[1];
           w_skladiste=args[2];
           w_trgovina=args[3];
           w_godina=args[4];
           w_status=args[5];
           w_operater=args[6];
           w_operater=args[7];
   		   //"19.09.2900"
           ddd=args[8].trim();
           // Dates must be in dd.mm.yyyy form: the day comes from positions 0 to 1, the month from
           // 3 to 4 and the year from position 6 on. A shorter string throws
           // StringIndexOutOfBoundsException, which ends up as BMException.
           dday=ddd.substring(0, 2);       
           dmonth=ddd.substring(3, 5);
           dyear=ddd.substring(6);
      	   //"19.09.2900"
           ddd_1=args[9].trim();
           dday_1=ddd_1.substring(0, 2);       
           dmonth_1=ddd_1.substring(3, 5);
           dyear_1=ddd_1.substring(6);
           p_sifpart=args[10];
           w_tekuca_godina=args[11];
           
           // Flag "1" restricts rows to the year in args[4]; any other value takes that year and
           // all earlier ones. The filter is appended last in both queries, so its parameter is
           // always the final one.
           if (w_tekuca_godina.compareTo("1")==0){
                w_filter=" and tkpi.godina = ?";        	   
           }else{
                w_filter=" and tkpi.godina <= ?";        	   
           }  	   
           
           // GregorianCalendar months are zero-based, hence the minus one. The end date is taken
           // first, and the same calendar is then reset to the start date.
           GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1) - 1,Integer.parseInt(dday_1));   
           Date w_datdo= new Date();
           w_datdo.setTime(gc.getTimeInMillis());

           Date w_datod= new Date();
           gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) -1, Integer.parseInt(dday));
           w_datod.setTime(gc.getTimeInMillis());

           // connect to database
           try {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class so DriverManager can find it.
            Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
           }catch (Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		     // Any connection failure is reported with a fixed message, and con stays unset.
		     throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
	       }	

           // Period query. Expense VAT is split by row: rows with a nonzero cash, account or
           // in-kind expense put their izdpdv into izdpdv, and rows where all three are zero put
           // it into izdpdvuvoz. Without GROUP BY the query returns a single aggregate row.
           sql=" select "+
           	   "        sum(prigot) as prigot, sum(prizir) as prizir, sum(prinar) as prinar, sum(izdgot) as izdgot, sum(izdzir) as izdzir, sum(izdnar) as izdnar, sum(case when izdgot <> 0 or izdzir <> 0 or izdnar <> 0 then izdpdv else      0 end) as izdpdv , sum(case when izdgot <> 0 or izdzir <> 0 or izdnar <> 0 then      0 else izdpdv end) as izdpdvuvoz , sum(izd19) as izd19, sum(pripdv) as pripdv "+
           	   "  from tkpi "+
           	   " where tkpi.poduzece = ?   and tkpi.datdok between ? and ?"+w_filter;

           // Carry-forward query: the same sums for documents dated before the start date, with no
           // lower bound, under the same year filter.
           sqldonos=" select "+
     	   "        sum(prigot) as prigot, sum(prizir) as prizir, sum(prinar) as prinar, sum(izdgot) as izdgot, sum(izdzir) as izdzir, sum(izdnar) as izdnar, sum(case when izdgot <> 0 or izdzir <> 0 or izdnar <> 0 then izdpdv else      0 end) as izdpdv , sum(case when izdgot <> 0 or izdzir <> 0 or izdnar <> 0 then      0 else izdpdv end) as izdpdvuvoz , sum(izd19) as izd19, sum(pripdv) as pripdv "+
     	   "  from tkpi "+
           	   " where tkpi.poduzece = ?   and tkpi.datdok < ? "+w_filter;
         	   
           PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
           PreparedStatement stmt_donos = con.prepareStatement(sqldonos, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

           // Placeholder order follows the SQL text: company, start, end, then the year used by
           // w_filter.
           stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
  		   stmt.setDate(2,new java.sql.Date(w_datod.getTime()));
           stmt.setDate(3,new java.sql.Date(w_datdo.getTime()));
           stmt.setInt(4,Integer.parseInt(w_godina.trim()));

           // Here the year is the third parameter because this query has only one date.
           stmt_donos.setInt(1,Integer.parseInt(w_poduzece.trim()));
           stmt_donos.setDate(2,new java.sql.Date(w_datod.getTime()));
           stmt_donos.setInt(3,Integer.parseInt(w_godina.trim()));

           ResultSet rs = stmt.executeQuery();
           ResultSet rs_donos = stmt_donos.executeQuery();
           if (!rs.next()) {
	     		throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
           }else{	    
          	  //Zaglavlje za prvu stranu
          	  PageHead(args);	
          	  //podatci
          	  cprigot=Fun.myGetDouble(rs,"prigot");
   	   		  cprizir=Fun.myGetDouble(rs,"prizir");
   	   		  cprinar=Fun.myGetDouble(rs,"prinar");
   	   		  cizdgot=Fun.myGetDouble(rs,"izdgot");
		   	  cizdzir=Fun.myGetDouble(rs,"izdzir");
		      cizdnar=Fun.myGetDouble(rs,"izdnar");
		      cizd19=Fun.myGetDouble(rs,"izd19");
		      cizdpdvu=Fun.myGetDouble(rs,"izdpdvuvoz");
		      cizdpdv=Fun.myGetDouble(rs,"izdpdv");
		      cpripdv=Fun.myGetDouble(rs,"pripdv");

		      // ifpd adds to each payment-kind sum its share of the VAT sum, in proportion to that
		      // kind's part of the three. Example: 600 cash, 300 account, 100 in kind and 250 VAT
		      // give 750, 375 and 125.
		      wprigot=ifpd(cprigot, cprizir, cprinar, cpripdv);
		      wprizir=ifpd(cprizir, cprigot, cprinar, cpripdv);
		      wprinar=ifpd(cprinar, cprigot, cprizir, cpripdv);
		      wizdgot=ifpd(cizdgot, cizdzir, cizdnar, cizdpdv);
  		      wizdzir=ifpd(cizdzir, cizdgot, cizdnar, cizdpdv);
		      wizdnar=ifpd(cizdnar, cizdgot, cizdzir, cizdpdv);
		      // These pass through unchanged. The printed expense VAT joins both parts of the
		      // split, while only izdpdv was spread over the three expense kinds above.
		      wizd19=cizd19;
		      wizdpdv=cizdpdv+cizdpdvu;
		      wpripdv=cpripdv;

		      // The aggregate query yields one row, so the result of next() is not checked here.
		      rs_donos.next();
   	   		  cprigotd=Fun.myGetDouble(rs_donos,"prigot");
   	   		  cprizird=Fun.myGetDouble(rs_donos,"prizir");
   	   		  cprinard=Fun.myGetDouble(rs_donos,"prinar");
   	   		  cizdgotd=Fun.myGetDouble(rs_donos,"izdgot");
		   	  cizdzird=Fun.myGetDouble(rs_donos,"izdzir");
		      cizdnard=Fun.myGetDouble(rs_donos,"izdnar");
		      cizd19d=Fun.myGetDouble(rs_donos,"izd19");
		      cizdpdvud=Fun.myGetDouble(rs_donos,"izdpdvuvoz");
		      cizdpdvd=Fun.myGetDouble(rs_donos,"izdpdv");
		      cpripdvd=Fun.myGetDouble(rs_donos,"pripdv");

		      wprigotd=ifpd(cprigotd, cprizird, cprinard, cpripdvd);
		      wprizird=ifpd(cprizird, cprigotd, cprinard, cpripdvd);
		      wprinard=ifpd(cprinard, cprigotd, cprizird, cpripdvd);
		      wizdgotd=ifpd(cizdgotd, cizdzird, cizdnard, cizdpdvd);
  		      wizdzird=ifpd(cizdzird, cizdgotd, cizdnard, cizdpdvd);
		      wizdnard=ifpd(cizdnard, cizdgotd, cizdzird, cizdpdvd);
		      wizd19d=cizd19d;
		      wizdpdvd=cizdpdvd+cizdpdvud;
		      wpripdvd=cpripdvd;
		      
		      //red za ispis
		      red_liste("6","Primici u gotovini",wprigot,wprigotd);
		      red_liste("7","Primici na žiro račun",wprizir,wprizird);
		      red_liste("8","Primici u naravi",wprinar,wprinard);
		      red_liste("9","PDV u primicima",wpripdv,wpripdvd);
		      // Subtracting the VAT undoes the shares ifpd added, apart from rounding and unless
		      // all three kinds are zero. With the example above, 750 + 375 + 125 - 250 = 1000,
		      // the raw sum. For expenditures, the subtraction also removes izdpdvuvoz, which was
		      // never spread.
		      red_ukupno("UKUPNO PRIMICI",wprigot+wprizir+wprinar-wpripdv,wprigotd+wprizird+wprinard-wpripdvd);
		      red_liste("10","Izdaci u gotovini",wizdgot,wizdgotd);
		      red_liste("11","Izdaci na žiro račun",wizdzir,wizdzird);
		      red_liste("12","Izdaci u naravi",wizdnar,wizdnard);
		      red_liste("13","PDV u izdacima",wizdpdv,wizdpdvd);
		      red_liste("14","Izdaci iz člana 19. st. 1. t. 1 i 6",wizd19,wizd19d);
		      red_ukupno("UKUPNO IZDACI",wizdgot+wizdzir+wizdnar-wizdpdv,wizdgotd+wizdzird+wizdnard-wizdpdvd);
		      // Gross result is net receipts minus net expenditures minus the izd19 sums; true
		      // draws a rule above it.
		      red_suma("BRUTO DOHODAK/GUBITAK",(wprigot+wprizir+wprinar-wpripdv)-(wizdgot+wizdzir+wizdnar-wizdpdv)-wizd19,(wprigotd+wprizird+wprinard-wpripdvd)-(wizdgotd+wizdzird+wizdnard-wizdpdvd)-wizd19d,true);
		      // Tax base is the same difference without subtracting izd19, printed without the
		      // rule.
		      red_suma("OSNOVICA ZA POREZ",(wprigot+wprizir+wprinar-wpripdv)-(wizdgot+wizdzir+wizdnar-wizdpdv),(wprigotd+wprizird+wprinard-wpripdvd)-(wizdgotd+wizdzird+wizdnard-wizdpdvd),false);
		      
           }		      
	       
	       rs.close();
	       rs_donos.close();
	       stmt.close();
	       stmt_donos.close();

      } catch (BMException bme) {
         // Rewrapped so only the message travels on to main.
         throw new BMException(bme.getMessage());
      } catch (Exception e) {
	     e.printStackTrace();
	     throw new BMException(e.getMessage());
      }
  }

/******************************************************************************
 * 
 *		getTable
 * 
 *****************************************************************************/
  private Table getTable() throws BadElementException, DocumentException {

    // Row table: five borderless columns with no padding or spacing at full width. Each printed
    // line gets its own table from here.
    int len=5;
		  
  	Table datatable = new Table(len);
  	datatable.setPadding(0);
  	datatable.setSpacing(0);
    float[] headerwidths = h1;
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    // Rows with fewer cells are completed with empty cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
/******************************************************************************
 * 
 *		getTableNaslov
 * 
 *****************************************************************************/
  private Table getTableNaslov() throws                               BadElementException, DocumentException {

    // Heading table: four columns at relative widths 15, 7, 30 and 48, offset by the logoOfset
    // setting. The heading cells span all four columns, and PageHead replaces the offset on each
    // table it adds.
    int len=4;
		  
  	Table datatable = new Table(len);
  	datatable.setPadding(1);
  	datatable.setSpacing(2);
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = {15f, 7f, 30f, 48f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
/******************************************************************************
 * 
 *		getTableZaglavlje1
 * 
 *****************************************************************************/
  private Table getTableZaglavlje1() throws                               BadElementException, DocumentException {

    // Column header table: same widths as the row tables, with a 0.1 point line above and below
    // the table and each of its cells.
    int len=5;
		  
  	Table datatable = new Table(len);
  	datatable.setPadding(0);
  	datatable.setSpacing(2);

    float[] headerwidths = h1;
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);

    //crta iznad i ispod redova
    datatable.setBorderWidth((float) 0.1);
    datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
/******************************************************************************
 * 
 *		red_liste
 * 
 *****************************************************************************/
   private void red_liste(String stupac,String opis, double iznos, double donos){

       // Prints one numbered line in 9 point normal text: column label, description, period
       // amount, carry-forward, and their sum.
       Table datatable;

       Font cour9 = null; 

     try{
     	 // The font is loaded from fontpath with the Cp1250 encoding and embedded on every call. A
     	 // failure anywhere in the method is printed, and the line is left out while the report
     	 // goes on.
     	 BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
 		 cour9 = new Font(wtimes,9f,Font.NORMAL);
   		 
		 // Two decimals with grouping every three digits, using the default locale's symbols;
		 // 1234567.8 prints as 1,234,567.80 under an English locale.
		 DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

	 	 //ispis
   		 datatable = getTable();
	     // A two-point gap above each line's table.
	     datatable.setOffset(2);
	     Cell cell = null;
	     /*****************************************************************
	    	 0-esi 	= 	left alignment 
	     	 1-esi 	= 	center alignment
	    	 2-gi 	= 	right alignment
	     ****************************************************************/

	     //stupac
	     cell=new Cell(new Phrase(stupac,cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);

	     //opis poslovne promjene
	     cell=new Cell(new Phrase(opis,cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

	     //iznos za period
	     cell=new Cell(new Phrase(f_iznos.format(iznos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //iznos donosa
	     cell=new Cell(new Phrase(f_iznos.format(donos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //iznos ukupno
	     cell=new Cell(new Phrase(f_iznos.format(iznos+donos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
	     
	     //ispis red
	     document.add(datatable);
         
         }catch (Exception e) {
            e.printStackTrace();
	     }
   
  }

/******************************************************************************
 * 
 *		red_ukupno
 * 
 *****************************************************************************/
   private void red_ukupno(String opis, double iznos, double donos){

       // Prints a bold 9 point total line with an empty column label, framed by a blank full-width
       // row above and below.
       Table datatable;

       Font cour9 = null; 

     try{
     	 BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
 		 cour9 = new Font(wtimes,9f,Font.BOLD);
   		 
		 DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

	 	 //ispis
   		 datatable = getTable();
	     datatable.setOffset(2);
	     Cell cell = null;
	     /*****************************************************************
	    	 0-esi 	= 	left alignment 
	     	 1-esi 	= 	center alignment
	    	 2-gi 	= 	right alignment
	     ****************************************************************/

	     //prazan red
	     cell=new Cell(new Phrase("",cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	     // Spanning all five columns turns this cell into a whole empty row.
	     cell.setColspan(5);
         datatable.addCell(cell);

	     //stupac
	     cell=new Cell(new Phrase("",cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);

	     //opis poslovne promjene
	     cell=new Cell(new Phrase(opis,cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

	     //iznos za period
	     cell=new Cell(new Phrase(f_iznos.format(iznos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //iznos donosa
	     cell=new Cell(new Phrase(f_iznos.format(donos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //iznos ukupno
	     cell=new Cell(new Phrase(f_iznos.format(iznos+donos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //prazan red
	     cell=new Cell(new Phrase("",cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	     cell.setColspan(5);
         datatable.addCell(cell);
         
	     //ispis red
	     document.add(datatable);
         
         }catch (Exception e) {
            e.printStackTrace();
	     }
   
  }
/******************************************************************************
 * 
 *		red_suma
 * 
 *****************************************************************************/
   private void red_suma(String opis, double iznos, double donos,boolean crta){

       // Prints a 10 point bold result line after a blank full-width row that carries a top rule
       // when crta is true.
       Table datatable;

       Font cour9 = null; 

     try{
     	 BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
 		 cour9 = new Font(wtimes,10f,Font.BOLD);
   		 
		 DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

	 	 //ispis
   		 datatable = getTable();
	     datatable.setOffset(2);
	     Cell cell = null;
	     /*****************************************************************
	    	 0-esi 	= 	left alignment 
	     	 1-esi 	= 	center alignment
	    	 2-gi 	= 	right alignment
	     ****************************************************************/

	     //prazan red, po potrebi s crtom iznad
	     cell=new Cell(new Phrase("",cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	     cell.setColspan(5);
	     // Without crta the cell keeps the table default of no border.
	     if(crta)cell.setBorder(Rectangle.TOP);
         datatable.addCell(cell);

	     //stupac
	     cell=new Cell(new Phrase("",cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);

	     //opis poslovne promjene
	     cell=new Cell(new Phrase(opis,cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

	     //iznos za period
	     cell=new Cell(new Phrase(f_iznos.format(iznos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //iznos donosa
	     cell=new Cell(new Phrase(f_iznos.format(donos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //iznos ukupno
	     cell=new Cell(new Phrase(f_iznos.format(iznos+donos),cour9));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

	     //ispis red
	     document.add(datatable);
         
         }catch (Exception e) {
            e.printStackTrace();
	     }
   
  }
  
/******************************************************************************
 * 
 *		PageHead 
 * 
 *****************************************************************************/
  private void PageHead(String args[]){


    	// Writes the heading in order: the caller's text from args[12], the title, the date range,
    	// an all-years note when the flag is not "1", then the column header row. Errors are
    	// printed, and the report goes on without the rest of the heading.
    	Font cour9b = null; 
    	Font cour10 = null; 
    	Font cour10b = null; 
    	Font cour_naslov_b = null; 
    	Font cour_naslov_12 = null; 
    	
    	Table zagtable;
    	Cell cellz;
        Table tablenaslov;
        Cell cellnaslov;
    	
    try {
	   
	   BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
       cour9b = new Font(wtimes,9f,Font.BOLD);	 
       cour10 = new Font(wtimes,10f,Font.NORMAL);
       cour10b = new Font(wtimes,12f,Font.BOLD);
  	   cour_naslov_b = new Font(wtimes,14f,Font.BOLD);
  	   cour_naslov_12 = new Font(wtimes,12f,Font.BOLD);

       String ddd="";
       String dday="";       
       String dmonth="";
       String dyear="";
    	    	
	   tablenaslov = getTableNaslov();
       cellnaslov=new Cell(new Phrase(args[12],cour_naslov_12));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellnaslov.setColspan(4);
       tablenaslov.addCell(cellnaslov);
       // At the top of the page: a negative offset there prints the head and the rows over it.
       tablenaslov.setOffset(0);
       document.add(tablenaslov);
      

	   tablenaslov = getTableNaslov();
       cellnaslov=new Cell(new Phrase(Fun.Convert("Rekapitulacija primitaka i izdataka"),cour_naslov_b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(4);
       tablenaslov.addCell(cellnaslov);
       // A negative offset pulls the title and date lines up toward the table added before them.
       tablenaslov.setOffset(-10);
       document.add(tablenaslov);

	   //"19.09.2900"
        ddd=args[8].trim();
        // Same dd.mm.yyyy slicing as in Report0; the range is reprinted with a dot after each
        // part.
        dday=ddd.substring(0, 2);       
        dmonth=ddd.substring(3, 5);
        dyear=ddd.substring(6);
   	   
        String ddd_1=args[9].trim();
        String dday_1=ddd_1.substring(0, 2);       
        String dmonth_1=ddd_1.substring(3, 5);
        String dyear_1=ddd_1.substring(6);
               
        
	   tablenaslov = getTableNaslov();
       cellnaslov=new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(4);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset(-10);
       document.add(tablenaslov);
       
       String w_tekuca_godina=args[11];
       // Mirrors the year filter chosen in Report0.
       if (w_tekuca_godina.compareTo("1")!=0){
  	      tablenaslov = getTableNaslov();
          cellnaslov=new Cell(new Phrase("Podaci iz svih godina ",cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellnaslov.setColspan(4);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);
       }
        
       // zaglavlje naslov
       //------------------------------------------------------------------------------
       zagtable = getTableZaglavlje1();
       // Ten points of space above the column header row.
       zagtable.setOffset(10);
       cellz = new Cell(new Phrase(" ",cour10b));
       cellz=new Cell(new Phrase(Fun.Convert("Stupac"),cour9b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       zagtable.addCell(cellz);
       cellz=new Cell(new Phrase(Fun.Convert("Opis poslovne promjene"),cour9b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       zagtable.addCell(cellz);
       cellz=new Cell(new Phrase(Fun.Convert("Iznos za period"),cour9b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable.addCell(cellz);
       cellz=new Cell(new Phrase(Fun.Convert("Iznos donosa"),cour9b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable.addCell(cellz);
       cellz=new Cell(new Phrase(Fun.Convert("Iznos ukupno"),cour9b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable.addCell(cellz);
       
       document.add(zagtable);
   
    } catch (Exception e) {
       e.printStackTrace();
    } 

  }

//povrat konacno proporcionalizirane vrijednosti
private double ifpd(double izn, double other1, double other2,double pd) { 
	  
    // Returns izn plus pd times izn's part of izn + other1 + other2, passed through Fun.round with
    // two places. A zero izn returns 0, so a kind with no amount gets no VAT. Example: izn 300,
    // others 600 and 100, pd 250 gives 300/1000 x 250 = 75, so the result is 375.
    double rez=0;
	try {
       if (izn!=0){
         rez=izn+Fun.round(pd*(izn/(izn+other1+other2)),2);
       }
	} catch (Exception e) {
       e.printStackTrace();
	} 
    return rez;
 }

}
