/*
 * Checks one year's general-ledger postings against the plan table tplangk and writes an A4 PDF
 * that lists every konto/rj pair with postings but no matching plan row. The constructor does all
 * the work: it reads settings through IniXml and eight command-line arguments, opens the PDF, and
 * runs Report0. When the computed konto level is 6 it also runs Report1. It then closes the
 * document and the connection and passes the file path to Fun.run. Report0 walks four grouped
 * queries over tdnev. For each row with no plan match it prints a line and, at level 6, inserts
 * twelve zero-amount monthly plan rows. The current row lives in shared fields such as w_konto,
 * w_rj, w_oznaka and w_iznos, which the check, print and insert methods read instead of
 * parameters, so those fields must be set before each of these calls.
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
import java.util.Date;

//ovaj program se koristi za kontrolu unosa ostvarenja plana
//on prolazi kroz knjizenja i provjerava postoji li za svako konto i rj zapis u planskoj tablici
//ako ne postoji ispisuje ga u izvjestaj, a za nivo konta 6 ga unosi i u tplangk
public class Gk23p01_2 {
	 /**
	  * The single PDF for the whole run; the constructor opens it before any report method adds
	  * tables and closes it after they finish.
	  */
	 Document document = null;
	 /**
	  * Bound to document; the row methods ask it whether a table still fits on the page, and
	  * PageHead draws the logo on its direct content.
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
	 String logoX ="";
	 String logoY ="";
	 String logoposX="";
	 String logoposY="";
	 String logoposXr="";
	 String logoposYr="";
	 String logoOfset ="";
	 String fontpath ="";
	 String fontpathb ="";
     
	 float F_logoOfset = 0;
	 
	 /**
	  * Shared connection used by every query and insert; Report0 assigns it, Report1 assigns it
	  * again, and the constructor closes it at the end.
	  */
	 Connection     con;
	 
	 public  int     wbrojac      = 0;
	 public  int     ppppp        = 0;
	 public  int     i            = 0;
		    
	 String     naziv_liste    = "Listanje_kontrole_unosa_ostvarenja_";
	 String   w_poduzece       = "0";	
	 String   w_nivo           = "0";
	 String   w_skladiste      = "0";	
	 String   w_trgovina       = "0";
	 String   w_godina         = "0";	
	 String   w_status         = "0";
	 String   w_operater       = "0";
	 /**
	  * Prefix length used when matching konto against the plan: the eighth argument plus 3.
	  */
	 int      w_nivo_konta     = 0;
	 
	 String w_datumod      = "";
	 String w_datumdo      = "";
	 String   w_rj_where      = "";
	 String   w_konto_where   = "";
	 String   w_rj_od         = "";
	 String   w_rj_do         = "";
	  
	 String   w_outFile              = "";
	 	 
	 String        CRLF             = System.getProperty("line.separator");
	 boolean       boutfile    = false;

	 DataOutputStream outstream;
	 
   

      /**
       * Set by read_chk from tchk; 0 makes printed rows show only the first six characters of
       * konto, any other value shows the full konto.
       */
      public int w_konto8      = 0;
      String old_konto    = "";
      /**
       * These fields hold the current result row; the check, print and insert methods read them
       * directly.
       */
      String w_konto      = "";
      String w_nazkon     = "";
      
      int       w_rj  = 0;
      int       w_oznaka = 0;
      double   w_iznos       = 0;
      /**
       * Running total of iznos for every unmatched row; it is zeroed once in Report0 and then
       * grows across all sections, so each UKUPNO row shows the total so far.
       */
      double t_iznos =0;

      String   ddd1;
      String   dday1;
      String   dmonth1;
      String   dyear1;
      String   novi_datum1;
  	       
    	String   ddd;
      String   dday;
      String   dmonth;
      String   dyear;
      String   novi_datum;
    
      Object[][]       podbilane     = new Object[0][];
      int              w_linecount1  = 0;
      String            stdateFormat="dd.MM.yyyy";
      
      PreparedStatement stmt= null;
      PreparedStatement stmt_ost_lani= null;
      /**
       * When true, the next detail table gets offset 10 and the flag is cleared.
       */
      boolean odmak=false;
      
      /**
       * Integer pattern with grouping: 1234567.6 is rounded half-even to 1234568 and shown with
       * the default locale's grouping separator.
       */
      DecimalFormat fiznos  = new DecimalFormat("####,###,##0");
      DecimalFormat findex  = new DecimalFormat("####,###,##0");
    
	 boolean   bcsv      = false;	
	 String outFile="";

	 /**
	  * args needs at least eight entries: poduzece, nivo, skladiste, trgovina, godina, status,
	  * operater and the konto level; with fewer, an ArrayIndexOutOfBoundsException is thrown.
	  */
	 public Gk23p01_2(String[] args)  throws BMException  
	{
	 
	   
	 
		try{
			IniXml.IniXml();
	    }
	 	catch(Exception ep){
			ep.printStackTrace();  
		}
	    
        
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");         
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");         
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");         
        dbDriver=IniXml.opcije.get("dbDriver", "N/A");         
        dbUrl=IniXml.opcije.get("dbUrl", "N/A");         
        dbUser=IniXml.opcije.get("dbUser", "N/A");         
        dbPassword=IniXml.opcije.get("dbPassword", "N/A");         
        dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
        
        
        	  w_poduzece    = args[0];
		      w_nivo        = args[1]; 
		      w_skladiste   = args[2];
		      w_trgovina    = args[3];
		      w_godina      = args[4];
		      w_status      = args[5];
		      w_operater    = args[6];
		      // Turns the user's level into a prefix length: an argument of "3" gives 6, which
		      // limits the plan check to six konto characters and enables plan inserts and
		      // Report1. Non-numeric input throws NumberFormatException.
		      w_nivo_konta  = Integer.parseInt(args[7])+3;

         
         // Fallback name, kept only if creating the temporary file below fails.
         sNameOfPdf    = pdfDirectory + naziv_liste +".pdf";

         File pdffile3    = new File(pdfDirectory);
         File pdffile1    = new File(naziv_liste);
         try {                
            // createTempFile puts a unique part between the prefix and ".pdf", so repeated runs in
            // the same pdfDirectory don't overwrite each other.
            pdffile1    = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf  = pdffile1.getCanonicalPath();          
          }catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
		  }  

         logoFile       = IniXml.opcije.get("logoFile", "N/A");         
         logoX          = IniXml.opcije.get("logoX", "N/A"); 
         logoY          = IniXml.opcije.get("logoY", "N/A");   
         logoposX       = IniXml.opcije.get("logoposX", "N/A"); 
         logoposY       = IniXml.opcije.get("logoposY", "N/A"); 
         logoposXr      = IniXml.opcije.get("logoposXr", "N/A"); 
         logoposYr      = IniXml.opcije.get("logoposYr", "N/A");
         logoOfset      = IniXml.opcije.get("logoOfset", "N/A");
         fontpath       = IniXml.opcije.get("fontpath", "N/A");
         fontpathb      = IniXml.opcije.get("fontpathb", "N/A");
                 
         // logoOfset must be numeric; with the "N/A" default, parseFloat throws a
         // NumberFormatException that leaves the constructor before the PDF is opened.
         F_logoOfset  = Float.parseFloat(logoOfset); 
         
         
         try {
                
            // A4 with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer =  PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));     
            // Page events are attached before open so they apply from the first page on.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);

            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("KOntrola unosa ostvarenja");
                
            // The document must be open before Report0, because PageHead and the row methods add
            // tables at once.
            document.open();
            
            
            Report0();  //ovo je sve zbog knjizenja, a nece biti zbog iniciranja
            if (w_nivo_konta == 6 ){
            	Report1();  //za sva definirana konta treba iniciati vrijednost na nuli
            	
            }
            // Closing finishes the PDF file; this must happen before its path goes to Fun.run.
            document.close();
            
		 try {   
		 		con.close();
		 }catch(Exception sqle) {
		    			sqle.printStackTrace();
		    			System.out.println(sqle.getMessage());
		 }  
            
            
  		  	// Fun.run receives the finished PDF's path as its only argument.
  		  	String[] ppp = { sNameOfPdf} ;
  			Fun.run(ppp);	
         
        }                      
        
        catch (BMException ep){
            // A BMException is shown in an error dialog; any other exception is only printed, and
            // then the PDF is not handed on.
            Fun.ErrDialog(null,ep.getMessage());      
        }
        catch (Exception e){
	           e.printStackTrace();
 	    }
    }
 
     /**
      * Opens the connection, loads the tchk setting, prints the header, then scans four grouped
      * posting queries. Each row that has no tplangk match for the current godina is printed, its
      * iznos is added to t_iznos, and at level 6 plan rows are inserted for it. Any exception ends
      * the remaining sections; it is printed and not rethrown.
      */
     private  void Report0() throws BMException  {
           String strsql = "";
           String databaseDriverName = "";
           String strsql_plan="";
             try{
            	      
            	      
          			 try  {
          			    // Load the driver
          			    databaseDriverName = dbDriver;
          			    // newInstance forces the driver class to load and register with
          			    // DriverManager; if this or the connect fails, the prepareStatement below
          			    // throws.
          			    Class.forName(databaseDriverName).newInstance();
          			    //Get a connection 
          			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          			    
          			 }catch(Exception sqle) {
          					 sqle.printStackTrace();
          					 System.out.println(sqle.getMessage());
          		    }  
          			 strsql_plan= "select poduzece "+
     							"   from tplangk "+
     			    			"   where poduzece =   ?"+
     			    			"   and godina   =   ?"+
     			            	"   and konto    like ? ";
     			 stmt = con.prepareStatement(strsql_plan);
     			 stmt.setString(1, w_poduzece);
     			 stmt.setString(2, w_godina);

          			 
         	      
                  // First section: every konto of the year whose tkontpl entry has pilir 1 or 2,
                  // summed per konto, name, rj and oznaka. Unlike the later sections, it does not
                  // skip zero sums, it includes rj 0, and no UKUPNO row follows it.
                  strsql =
                    "select t1.konto                  ,         t2.nazkon                 ,         t1.rj                     ,         t1.oznaka                 ,         sum(iznos)as iznos             from tdnev   t1   ,                      tkontpl t2                    where t1.poduzece =   ?"+
                    "   and t1.godina   =   ?"+
                    "   and t2.poduzece = t1.poduzece    "+
                    "   and t2.godina   = t1.godina      "+
                    "   and t2.konto    = t1.konto       "+
                    "   and t2.pilir    in (1,2)         " + //nula su analitici koje nema smisla pratiti...
            		" group by t1.konto, t2.nazkon, t1.rj, t1.oznaka"+           		
            		" order by t1.konto, t2.nazkon, t1.rj, t1.oznaka";           
                              
            	// Must run before any row is printed, since pisi_red_konto uses w_konto8 to decide
            	// how much of konto to show.
            	read_chk();
            	
            	
                PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                		ResultSet.CONCUR_READ_ONLY);
                stmt.setString(1, w_poduzece);
                stmt.setString(2, w_godina);
                
                ResultSet rs = stmt.executeQuery();
                // The header goes first so the first detail table lands under the column titles.
                PageHead();
                t_iznos  = 0;
            
                while(rs.next()) {
                
                   w_konto          = Fun.myGetString(rs, "konto"); 
                   w_nazkon         = Fun.myGetString(rs, "nazkon").trim();
                   w_iznos          = Fun.myGetDouble(rs, "iznos");
                   w_rj             = Fun.myGetInt(rs, "rj");
                   w_oznaka         = Fun.myGetInt(rs, "oznaka");
                   
                   
                   // Example at level 6: konto 40012345 with rj 2100 counts as planned if tplangk
                   // has any row for this company, year and rj whose konto starts with 400123.
                   if (!provjeri_dali_postoji_plan(w_konto,w_nivo_konta,w_rj)){
                	   pisi_red_konto();  
                	   // The insert uses the full konto, while the check used only its prefix.
                	   if (w_nivo_konta==6) insert_konto_u_plan();
                	   t_iznos=t_iznos+w_iznos;  
                   }
                   
                 }   
                rs.close();  
                System.out.println("a sada za lani");
                //sada jos i knjizenja za lani
                
                strsql =
                    "select t1.konto                  ,         t2.nazkon                 ,         t1.rj                     ,         t1.oznaka                 ,         sum(iznos)as iznos             from tdnev   t1   ,                      tkontpl t2                    where t1.poduzece =   ?"+
                    "   and t1.godina   =   ?"+
                    "   and t2.poduzece = t1.poduzece    "+
                    "   and t2.godina   = t1.godina      "+
                    "   and t2.konto    = t1.konto       "+
                    "   and ((t1.konto  between '40000000' and '49999999' and t1.oznaka = 1) or "+ //prihodi...dakle ne t1.konto LIKE '4%'
                    "        (t1.konto  between '70000000' and '73999999' and t1.oznaka = 1) or "+ //rashodi...dakle ne t1.konto LIKE '7%'
                    "        (t1.konto  between '75000000' and '79999999' and t1.oznaka = 2)) "+ //investicije
                    "   and rj <> 0 "+
             		" group by t1.konto, t2.nazkon, t1.rj, t1.oznaka"+           		
             		" order by t1.konto, t2.nazkon, t1.rj, t1.oznaka";           
                              
            	stmt.close();
            	stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                		ResultSet.CONCUR_READ_ONLY);
            	stmt.setString(1, w_poduzece);
            	// godina minus one, bound as an int, while the first section binds the year as a
            	// string.
            	stmt.setInt(2, Integer.parseInt(w_godina)-1);
            	rs = stmt.executeQuery();
                while(rs.next()) {
                    w_konto          = Fun.myGetString(rs, "konto"); 
                    w_nazkon         = Fun.myGetString(rs, "nazkon").trim();
                    w_iznos          = Fun.myGetDouble(rs, "iznos");
                    // Accounts whose sum nets to exactly zero are skipped before rj and oznaka are
                    // read.
                    if (w_iznos==0) continue;
                    w_rj             = Fun.myGetInt(rs, "rj");
                    w_oznaka         = Fun.myGetInt(rs, "oznaka");
          
                   // The plan check and any insert still use w_godina, so last year's postings are
                   // checked against, and added to, the current year's plan.
                   if (!provjeri_dali_postoji_plan(w_konto,w_nivo_konta,w_rj)){
                	   pisi_red_konto();  
                	   if (w_nivo_konta==6) insert_konto_u_plan();
                	   t_iznos=t_iznos+w_iznos;  
                   }
                   
                 }   
                // Prints the running t_iznos, which still includes the first section's amounts.
                pisi_red_saldo();  
                rs.close();  
                System.out.println("i za predlani");
                //sada jos i knjizenja za predlani, uz preslikavanje starih sifri rj na nove
                
                strsql =
                    "select t1.konto                  ,         t2.nazkon                 ,         case t1.rj              when 2130 then 2230              when 2140 then 2340              when 5310 then 4110              when 5220 then 4120              when 5510 then 5140              when 5810 then 5140              when 5430 then 5130              when 5440 then 5130              when 2510 then 6120              else t1.rj                  end as rj                ,       t1.oznaka                 ,         sum(iznos)as iznos             from tdnev   t1   ,                      tkontpl t2                    where t1.poduzece =   ?"+
                    "   and t1.godina   =   ?"+
                    "   and t2.poduzece = t1.poduzece    "+
                    "   and t2.godina   = t1.godina      "+
                    "   and t2.konto    = t1.konto       "+
                    "   and ((t1.konto  between '40000000' and '49999999' and t1.oznaka = 1) or "+ //prihodi...dakle ne t1.konto LIKE '4%'
                    "        (t1.konto  between '70000000' and '73999999' and t1.oznaka = 1) or "+ //rashodi...dakle ne t1.konto LIKE '7%'
                    "        (t1.konto  between '75000000' and '79999999' and t1.oznaka = 2)) "+ //investicije
                    "   and rj <> 0 "+
             		" group by t1.konto, t2.nazkon, t1.rj, t1.oznaka"+           		
             		" order by t1.konto, t2.nazkon, t1.rj, t1.oznaka";           
                              
            	stmt.close();
            	stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                		ResultSet.CONCUR_READ_ONLY);
            	stmt.setString(1, w_poduzece);
            	// godina minus two.
            	stmt.setInt(2, Integer.parseInt(w_godina)-2);
            	rs = stmt.executeQuery();
                while(rs.next()) {
                    w_konto          = Fun.myGetString(rs, "konto"); 
                    w_nazkon         = Fun.myGetString(rs, "nazkon").trim();
                    w_iznos          = Fun.myGetDouble(rs, "iznos");
                    if (w_iznos==0) continue;
                    w_rj             = Fun.myGetInt(rs, "rj");
                    w_oznaka         = Fun.myGetInt(rs, "oznaka");
   
                   // w_rj here is the replaced code, so the check and the insert both use it.
                   if (!provjeri_dali_postoji_plan(w_konto,w_nivo_konta,w_rj)){
                	   pisi_red_konto();  
                	   if (w_nivo_konta==6) insert_konto_u_plan();
                	   t_iznos=t_iznos+w_iznos;  
                   }
                   
                 }   
                pisi_red_saldo();  
                System.out.println("i naravno za teku\u0107u godinu");
                //sada jos i knjizenja za teku\u0107u godinu
                
                strsql =
                    "select t1.konto                  ,         t2.nazkon                 ,         t1.rj                     ,         t1.oznaka                 ,         sum(iznos)as iznos             from tdnev   t1   ,                      tkontpl t2                    where t1.poduzece =   ?"+
                    "   and t1.godina   =   ?"+
                    "   and t2.poduzece = t1.poduzece    "+
                    "   and t2.godina   = t1.godina      "+
                    "   and t2.konto    = t1.konto       "+
                    "   and ((t1.konto  between '40000000' and '49999999' and t1.oznaka = 1) or "+ //prihodi...dakle ne t1.konto LIKE '4%'
                    "        (t1.konto  between '70000000' and '73999999' and t1.oznaka = 1) or "+ //rashodi...dakle ne t1.konto LIKE '7%'
                    "        (t1.konto  between '75000000' and '79999999' and t1.oznaka = 2)) "+
                    "   and rj <> 0 "+
             		" group by t1.konto, t2.nazkon, t1.rj, t1.oznaka"+           		
             		" order by t1.konto, t2.nazkon, t1.rj, t1.oznaka";           
                              
            	stmt.close();
            	stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                		ResultSet.CONCUR_READ_ONLY);
            	stmt.setString(1, w_poduzece);
            	stmt.setInt(2, Integer.parseInt(w_godina));
            	rs = stmt.executeQuery();
                while(rs.next()) {
                    w_konto          = Fun.myGetString(rs, "konto"); 
                    w_nazkon         = Fun.myGetString(rs, "nazkon").trim();
                    w_iznos          = Fun.myGetDouble(rs, "iznos");
                    if (w_iznos==0) continue;
                    w_rj             = Fun.myGetInt(rs, "rj");
                    w_oznaka         = Fun.myGetInt(rs, "oznaka");
          
                   if (!provjeri_dali_postoji_plan(w_konto,w_nivo_konta,w_rj)){
                	   pisi_red_konto();  
                	   if (w_nivo_konta==6) {
                		   System.out.println("insertiram konto "+w_konto);
                		   insert_konto_u_plan();
                	   }
                	   t_iznos=t_iznos+w_iznos;  
                   }
                   
                 }   
                pisi_red_saldo();  
                
                rs.close();  
                stmt.close();

                
                
            } catch (Exception e){
                  e.printStackTrace();
            }          
           return;
     }
     
     
     /**
      * Runs only at level 6. For every distinct konto, siforgj and oznaka in the year's plan, it
      * checks each month and inserts a zero row for any month that is missing. It opens its own
      * connection into con, replacing the one from Report0, and ends with another UKUPNO row
      * showing t_iznos from Report0.
      */
     private  void Report1() throws BMException  {
         String strsql = "";
         String databaseDriverName = "";
         
         
         try  {
			    // Load the driver
			    databaseDriverName = dbDriver;
			    Class.forName(databaseDriverName).newInstance();
			    //Get a connection 
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   			    
   		   }catch(Exception sqle) {
   					 sqle.printStackTrace();
   					 System.out.println(sqle.getMessage());
   		   }  
         
         	   

            try{                
              
		    	  strsql ="select distinct konto, siforgj, oznaka "+
	    			      "   from tplangk "+
	    			      "   where poduzece =   ?"+
	    			      "   and godina   =   ?";
                  read_chk();
		    	
            	  PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                		ResultSet.CONCUR_READ_ONLY);
            	  stmt.setString(1, w_poduzece);
            	  stmt.setString(2, w_godina);
            
            	  ResultSet rs = stmt.executeQuery();
                  while(rs.next()) {
                	  w_konto=Fun.myGetString(rs,"konto");
                	  // The month-level check and insert read these fields.
                	  w_rj = Fun.myGetInt(rs, "siforgj");
                      w_oznaka = Fun.myGetInt(rs, "oznaka");  
                      // Example: a plan entry that has months 1 to 9 gets rows for 10, 11 and 12,
                      // each with pliznos 0.
                      for (int mm=1; mm<=12; mm++){
                	     if (!provjeri_dali_postoji_plan(mm))  insert_konto_u_plan(mm);
                      }  
                  }
                  rs.close();  
                  pisi_red_saldo();  
                  rs.close();  
                  stmt.close();
            }catch (Exception e) {
            	e.printStackTrace();
            }          
           return;
     }
     
	 
	 /**
	  * Adds one detail row (konto, name, iznos) from the current-row fields as its own
	  * three-column table, building the font from fontpath with Cp1250 encoding and embedding on
	  * every call. If fitsPage says the table won't fit with a 5-point margin, a new page starts
	  * and PageHead repeats the header first. An exception is printed and the row is lost.
	  */
	 private  void pisi_red_konto()   {
	     try{
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          	Font times8    = new Font(wtimes  , 8 , Font.NORMAL);
          
	     	Cell cell    =null; 
	 	    Table datatable = null;
	 	      
         	datatable = getTable();
         	if (odmak)
         			{	
         				odmak=false;
         				datatable.setOffset(10);
         			}
	     
			    // With w_konto8 at 0 and konto 40012345 the cell shows 400123; a konto shorter
			    // than six characters makes substring throw and the row is skipped.
			    if (w_konto8==0) 
 		    	cell = new Cell(new Phrase(w_konto.substring(0, 6)+"",times8));  
			    else 
  			    cell = new Cell(new Phrase(w_konto+"",times8));  
		 	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              	datatable.addCell(cell);
              	cell = new Cell(new Phrase(w_nazkon,times8));
              	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              	datatable.addCell(cell);
              	cell = new Cell(new Phrase(fiznos.format(w_iznos),times8));
              	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              	datatable.addCell(cell);
              	
              	
       		if ( ! writer.fitsPage(datatable,5) ) {
 	  			document.newPage();
 	  			PageHead();
  		    }
       	    
       	    document.add(datatable);
       	
            
            
        } catch(Exception e){
     	  e.printStackTrace();
        }
        
	}    

	 /**
	  * Total row in the bold font from fontpathb: a top border draws a rule above it, "UKUPNO"
	  * spans the first two columns, and offset 0 instead of the default -6 leaves a slightly
	  * larger gap above it.
	  */
	 private  void pisi_red_saldo()   {
	     try{
	    	 BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
	    	 Font times8    = new Font(wtimes  , 8 , Font.BOLD);
   
 	    	 Cell cell    =null; 
	 	     Table datatable = null;
	 	      
          	 datatable = getTable();
          	 datatable.setDefaultCellBorder(Rectangle.TOP);
          	 datatable.setOffset(0);

          	 cell = new Cell(new Phrase("UKUPNO",times8));
          	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          	 cell.setColspan(2);
          	 datatable.addCell(cell);
          	 cell = new Cell(new Phrase(fiznos.format(t_iznos),times8));
          	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          	 datatable.addCell(cell);
              	
              	
           		if ( ! writer.fitsPage(datatable,5) ) {
     	  			document.newPage();
     	  			PageHead();
      		    }
           	    
           	    document.add(datatable);
           		      
        } catch(Exception e){
     	  e.printStackTrace();
        }
        
	}    
	 
	 
		/**
		 * Layout shared by every table in the report: three columns sized 20:50:30 across the full
		 * width, no borders and 2 points of cell spacing. The -6 offset pulls each table up
		 * against the previous one, so a run of one-row tables reads as a single list. Empty cells
		 * are filled automatically, so a short row still takes all three columns.
		 */
		private Table getTable() throws BadElementException, DocumentException
					{
			Table datatable = new Table(3);
			datatable.setOffset(-6);
			datatable.setPadding(0);
			datatable.setSpacing(2);
			float[] headerwidths = { 20, 50,30};                   
			datatable.setWidths(headerwidths);
				
			datatable.setWidth(100);   
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);									
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

	 
     /**
      * Returns false only when the query runs and finds no tplangk row for company, year, siforgj
      * equal to w_rj, and a konto starting with the first nivo characters of wkonto. Any
      * exception, including a konto shorter than nivo, leaves the result true, so the row counts
      * as planned and is neither printed nor inserted.
      */
     private boolean provjeri_dali_postoji_plan(String wkonto,int nivo, int w_rj) {
    	   boolean result = true;
    	   Statement st   = null;
    	   ResultSet rs   =null;
    	   String            sql   = "";   
    	   
		   try{
 			    sql = "select poduzece "+
   					   "   from tplangk "+
				    	   "   where poduzece =   ?"+
				    	   "   and godina   =   ?"+
				    	   "   and siforgj  =   ?"+
				    	   "   and konto    like ?" ;  
    	   	    PreparedStatement ps = con.prepareStatement(sql);
    	   	    st = ps;
    	   	    ps.setString(1, w_poduzece);
    	   	    ps.setString(2, w_godina);
    	   	    ps.setInt(3, w_rj);
    	   	    // For example, nivo 6 and wkonto 75001234 give the pattern 750012%.
    	   	    ps.setString(4, wkonto.substring(0,nivo)+"%");
			    rs = ps.executeQuery();        // Retrieve data from table
		        if (!rs.next()) 
		        	result =false;
 			    rs.close();
				st.close();
		        
		   }    catch (Exception e) {
				 e.printStackTrace(); 
		    }
		    finally{
		        // These closes repeat the ones above; errors from closing twice, or from a null rs
		        // after a failure, are swallowed.
		        try { rs.close(); }catch (Exception e1) { }
		        try { st.close(); }catch (Exception e1) { }
		        
		    } 
	   return result;		   
    	    
     }   
    
     /**
      * Month variant: matches the exact w_konto, w_rj, company, year and mjesec; as above, any
      * failure returns true and prevents the insert.
      */
     private boolean provjeri_dali_postoji_plan(int mjesec) {
  	   boolean result = true;
  	   Statement st   = null;
  	   ResultSet rs   =null;
  	   String            sql   = "";   
  	   
	   try{
			    sql = "select poduzece "+
 					   "   from tplangk "+
				    	   "   where poduzece =   ?"+
				    	   "   and godina   =   ?"+
				    	   "   and mjesec   =   ?"+
				    	   "   and siforgj  =   ?"+
				    	   "   and konto    =  ?" ;  
  	   	    PreparedStatement ps = con.prepareStatement(sql);
  	   	    st = ps;
  	   	    ps.setString(1, w_poduzece);
  	   	    ps.setString(2, w_godina);
  	   	    ps.setInt(3, mjesec);
  	   	    ps.setInt(4, w_rj);
  	   	    ps.setString(5, w_konto);
			    rs = ps.executeQuery();        // Retrieve data from table
		        if (!rs.next()) 
	        	  result =false;
 			    rs.close();
				st.close();
		        
		   }    catch (Exception e) {
				 e.printStackTrace(); 
		    }
		    finally{
		        try { rs.close(); }catch (Exception e1) { }
		        try { st.close(); }catch (Exception e1) { }
		        
		    } 
	   return result;		   
  	    	  
  	  }   

     
     /**
      * Writes twelve tplangk rows, one for each month 1 to 12, for the current konto, oznaka and
      * rj. Each has pliznos 0, current_date, a fixed operator tag and sifizv 99999. If one insert
      * fails the loop stops; the connection stays in JDBC's default auto-commit mode, so earlier
      * months stay in place. The result is always true.
      */
     private boolean insert_konto_u_plan() {
	   boolean result = true;
	   Statement st   = null;
 	   String            sql   = "";   
    	   
		   try{
			   sql = "INSERT INTO tplangk"+
			    		       " (poduzece,godina,konto,oznaka,mjesec,pliznos,datunos,oper,siforgj,sifizv) "+
			    		       " VALUES" +
			    		       " (?,?,?,?,?,0,current_date,'gk23p01_2->automx',?,99999)";
			   PreparedStatement ps = con.prepareStatement(sql);
			   st = ps;
 			   for (int mjesec=1; mjesec<=12; mjesec++){
 			       ps.setString(1, w_poduzece);
 			       ps.setString(2, w_godina);
 			       ps.setString(3, w_konto);
 			       ps.setInt(4, w_oznaka);
 			       ps.setInt(5, mjesec);
 			       ps.setInt(6, w_rj);
 			    	     ps.executeUpdate();
 				   } 
 			   st.close();
 			   
 			   
 		   }    catch (Exception e) {
 				 e.printStackTrace(); 
 		    }
 		    finally{
 		        try { st.close(); }catch (Exception e1) { }
 		    } 
	 
		   return result;
 }    
     
     
     /**
      * Single-month insert used by Report1, with the same columns but a different oper tag; it
      * prints the konto, oznaka and month to standard output first.
      */
     private boolean insert_konto_u_plan(int mjesec) {
  	   boolean result = true;
  	   Statement st   = null;
  	   String            sql   = "";   
  	   
 		   try{
 			   sql = "INSERT INTO tplangk"+
 			    		       " (poduzece,godina,konto,oznaka,mjesec,pliznos,datunos,oper,siforgj,sifizv) "+
 			    		       " VALUES" +
 			    		       " (?,?,?,?,?,0,current_date,'gk23p01_2->autom1',?,99999)";
 			   PreparedStatement ps = con.prepareStatement(sql);
 			   st = ps;
 			   ps.setString(1, w_poduzece);
 			   ps.setString(2, w_godina);
 			   ps.setString(3, w_konto);
 			   ps.setInt(4, w_oznaka);
 			   ps.setInt(5, mjesec);
 			   ps.setInt(6, w_rj);
  			    		       System.out.println("Insertiram "+w_konto+" "+w_oznaka+" "+mjesec);
 			    	     ps.executeUpdate();
 			    	   	 st.close();
 				   
 			   
 			   
 		   }    catch (Exception e) {
 				 e.printStackTrace(); 
 		    }
 		    finally{
 		        try { st.close(); }catch (Exception e1) { }
 		    } 
 	 
 		   return result;
  }    
 
     
     /**
      * Draws the logo and then adds the header: a date row, a blank row, the centred title and the
      * column titles with a bottom border. It runs once at the start and again after every page
      * break in the row methods, so every page carries it.
      */
     private  void PageHead() {
        
        try {  
        	     
        	
        	BaseFont wtimes       = BaseFont.createFont(fontpath, "Cp1250", true);
           	BaseFont wtimesb       = BaseFont.createFont(fontpathb, "Cp1250", true);
           	
            Font times8    = new Font(wtimes  , 8 , Font.NORMAL);
           	Font times8b   = new Font(wtimesb , 8 , Font.BOLD);
           	Font times10b  = new Font(wtimesb , 10 , Font.BOLD);
           
         	PdfContentByte cb = writer.getDirectContent();
 	  		
			float logoWidth  = 100;
		 	float logoHeight = 50;
		 	float logoPosX   = 400;
		 	float logoPosY   = 790;
		 	
        	
		 	try {
			 	// Parsing stops at the first bad value: values already parsed are kept and the
			 	// rest keep their defaults, so a bad logoY leaves height 50 and position 400, 790.
			 	logoWidth  = Float.parseFloat(logoX);
			 	logoHeight = Float.parseFloat(logoY);
			 	logoPosX   = Float.parseFloat(logoposX);
			 	logoPosY   = Float.parseFloat(logoposY);
		 	}
		 	catch (Exception e){
		 		e.printStackTrace();
		 	}
        	
           // logoFile must name a readable image; otherwise getInstance throws and the rest of the
           // header, column titles included, is skipped on that page.
           Image jpeg   = Image.getInstance(logoFile);
           jpeg.scaleToFit(logoWidth, logoHeight);
           // The matrix scales the image to its fitted size without rotation and puts its
           // lower-left corner at logoPosX, logoPosY in page coordinates, outside the flow of
           // tables.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

           
           Table tablenaslov = getTable();
	       Cell cell = null;
           
	       cell = new Cell(new Phrase("",times8b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(3);
           tablenaslov.addCell(cell);
           // After the full-width first cell, the date starts the next row, right-aligned in the
           // narrow first column and formatted with dateFormat (default dd/MM/yyyy).
           cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           tablenaslov.addCell(cell);
           document.add(tablenaslov);   

	       tablenaslov = getTable();
	       
           cell = new Cell(new Phrase("",times8b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(3);
           tablenaslov.addCell(cell);
           document.add(tablenaslov);   

           tablenaslov = getTable();
	       Cell cellnaslov = new Cell(new Phrase("Kontrola unosa ostvarenja plana", times10b));
	 	    
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(3);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            
        	document.add(tablenaslov);
           
            Table zagtable1 = getTable();
 	            zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
 	            cell = null;
 	            // Offset -8 pulls the column titles slightly closer than the default -6.
 	            zagtable1.setOffset(-8); 
 	
 	            cell = new Cell(new Phrase("Konto",times8b));
             	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             	zagtable1.addCell(cell);
             	cell = new Cell(new Phrase("Naziv konta",times8b));
             	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             	zagtable1.addCell(cell);
             	cell = new Cell(new Phrase("Iznos",times8b));
             	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             	zagtable1.addCell(cell);
             	
             	
             	document.add(zagtable1);
            
            
        } catch(Exception e){
     	  e.printStackTrace();
        }
    }
          
          
    /**
     * Reads the company's tchk rows for program 'Gk01p01', ordered by the first three columns, and
     * parses only the first row's fifth column into w_konto8. With no row, or on any error,
     * w_konto8 keeps its previous value (0 at start). The return value is always true.
     */
    private boolean read_chk() {
 	   Statement     stmt_read              = null;
 	   ResultSet     rs                     = null;
 	   String            sql   = "";
    
	   try{
	   	    sql = "select * from tchk "+
	   	    	  "where  poduzece     = ?"+
	   	    	  " and program  = 'Gk01p01' "+ 
	        	  " order by 1,2,3 ";
		      PreparedStatement ps = con.prepareStatement(sql);
		      stmt_read = ps;
		      ps.setString(1, w_poduzece);
		      rs = ps.executeQuery();
		      if (rs.next()) 
	    	    w_konto8=Integer.parseInt(rs.getString(5));
         	  rs.close(); 
      	      stmt_read.close();
       } catch(Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	   }
	   return true;
   }
    
    
    
    /**
     * All work happens inside the constructor, so the report is done when it returns; a
     * BMException it throws is printed and shown in an error dialog, and exceptions from wait are
     * ignored.
     */
    public static void main(String[] args) {
    	
    	try{

          Gk23p01_2 m = new Gk23p01_2(args);
	      try{
	            m.wait();
	      }catch (Exception e){  
	      }
    	}catch (BMException e) {
			e.printStackTrace();
            Fun.ErrDialog(null,e.getLocalizedMessage());	
		}
  
   }

   
    
}
