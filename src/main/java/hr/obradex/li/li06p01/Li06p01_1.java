/*
 * Imports bank statement files into the tfinau and tautoizvod tables, either from a fixed-width
 * format with 1000-character lines or from camt.053 XML validated against a bundled schema. The
 * constructor reads settings through IniXml and opens one JDBC connection that all methods share.
 * start then picks the import by mode and reports progress, display lines, totals and errors to a
 * single PropertyChangeListener. Both imports first hash the file and refuse it if that hash is
 * already stored in tfinau. They then resolve partner code and link from a payment reference with
 * Snjof, look up unit and account with ProvjeriSK, and insert each entry into both tables inside
 * one transaction. Results pass between methods through instance fields such as w_sifpart, w_veza,
 * filesha1 and w_iznosp, so Snjof must run before ProvjeriSK and ctrl_prenos before any insert.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.xml.camt053.AccountStatement2;
import hr.obradex.xml.camt053.BankToCustomerStatementV02;
import hr.obradex.xml.camt053.Document;
import hr.obradex.xml.camt053.ReportEntry2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

 public class Li06p01_1 implements ProgressBean {
   /**
    * Only one listener is held: a second addPropertyChangeListener call replaces the first, and
    * every event site checks it for null.
    */
   private PropertyChangeListener listener;
 	 /**
 	  * Set by cancel and checked only between lines of the fixed-width import and once after the
 	  * SEPA loops; a cancelled run ends in a BMException, which makes the import roll back.
 	  */
 	 private boolean cancelled;
 	 /**
 	  * Reset to 0.0 by start and returned by getStatus; progress itself goes out as "value"
 	  * events.
 	  */
 	 private double status;
   /**
    * Program key under which the NOGOODPART check is read.
    */
   String w_prghelp="Li06p01_1";
   String helpDirectory = "";
   String databaseDirectory = "";
   String sNameOfPdf = "";
   String acrobatpath = "";
   String pdfDirectory = "";
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   String dateFormat = "";
   String tprepPath = "";

   /**
    * Opened once in the constructor and closed by start after an import returns normally, after
    * which this instance has no open connection.
    */
   Connection con;
   /**
    * Filled from constructor arguments 0 to 6; p_poduzece and p_godina are parsed as integers for
    * each insert and concatenated into several SQL texts.
    */
   String 
   p_poduzece="0",
   p_nivo="0",
   p_skladiste = "0",
   p_trgovina = "0",
   p_godina = "0",
   p_status = "0",
   p_operater ="";

   JLabel poruka;
   
   /**
    * w_stand is the mode string from start's first parameter, i_stand its integer form and w_file
    * the statement file path.
    */
   String w_stand="",w_file="";
   int i_stand=0;
   /**
    * Partner codes below this value, read from the NOGOODPART check, are treated as invalid in a
    * dashed reference; it stays 0 when the check is empty.
    */
   long w_nogoodsifpart=0;
   /**
    * Outputs of Snjof that ProvjeriSK and insert parameters 4 and 11 consume for the current
    * entry.
    */
   long w_sifpart=0;
   long w_veza   =0;
   /**
    * Running sum of amounts for fixed-width items not of type 10 and for SEPA credit entries, sent
    * in the "inserted" event; start does not reset it.
    */
   double w_iznosp=0d;



 public static int FINA_RECLEN = 250 ;
 /**
  * Every line of the fixed-width format must be exactly this long, and its record type sits in the
  * last three characters, 997 to 1000.
  */
 public static int NOVI_RECLEN = 1000;
   
 
   /**
    * md is created anew by each import before ctrl_prenos uses it; filesha1 holds "SHA1:" plus the
    * file's hex digest and is written into every inserted row's fime column.
    */
   MessageDigest md  = null;
   String filesha1 = "";
   
   static final Logger logger = Logger.getLogger("hr.obradex.li.li06p01_1");

  
 /**
  * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
  * operator; fewer make the array access throw. A failed IniXml load is only logged, but a failed
  * driver load or connection becomes a BMException, so construction succeeds only once
  * getConnection has returned.
  */
 public Li06p01_1(String[] args) throws BMException {
    p_poduzece  = args[0];
    p_nivo      = args[1]; 
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

 	  try
    { 
        IniXml.IniXml();
    } 
    catch (Exception ep) 
    { 
       logger.throwing("Li06p01", "IniXml()", ep);
   	  	ep.printStackTrace();
   }
    
   // Missing settings default to "N/A", except dateFormat, which falls back to dd/MM/yyyy, and
   // tprepPath, which falls back to null.
   helpDirectory = IniXml.opcije.get("helpDirectory",      "N/A");
	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 pdfDirectory = IniXml.opcije.get("pdfDirectory",     "N/A");
	 acrobatpath = IniXml.opcije.get("acrobatpath",        "N/A");
   dbDriver = IniXml.opcije.get("dbDriver",           "N/A");
   dbUrl = IniXml.opcije.get("dbUrl",              "N/A");
   dbUser = IniXml.opcije.get("dbUser",             "N/A");
   dbPassword = IniXml.opcije.get("dbPassword",         "N/A");
   dateFormat = IniXml.opcije.get("dateFormat",         "dd/MM/yyyy");
   tprepPath = IniXml.opcije.get("tprepPath",         null);
  
     //Registrira drivers za logiranje u bazu podataka
     try
     {
       // The driver class named by the dbDriver setting is loaded by reflection before
       // DriverManager is asked for a connection.
       String databaseDriverName=dbDriver;
       (Class.forName(databaseDriverName)).newInstance();  
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     }
     catch (Exception sqle)
     {
    			logger.throwing("Li06p01", "getConnection()", sqle);
    			sqle.printStackTrace() ;
				  System.out.println( sqle.getMessage());
				  throw new BMException(sqle.getMessage());
 		 }


   }
   
   	//Adds listener
		 public void addPropertyChangeListener(PropertyChangeListener listener)
  	 {
        Assert.isNotEDT();
        this.listener = listener;
     }
   	
    	 //Starts doing long-running process
      public void start(final String[] params) 
      {

        Assert.isNotEDT();
        cancelled = false;
        status = 0.0;

        // params[0] selects the mode and params[1] names the file; both must be present.
        w_stand = params[0];
        i_stand = Fun.Str2Int(w_stand);
        w_file  = params[1];
        
			try
			{
    	 // Mode 2 imports the fixed-width file, mode 3 does the same and then deletes post-office
    	 // rows, mode 4 imports camt.053 XML, and any other value only closes the connection.
    	 switch (i_stand)
   	   {
        case 2:  PrihvatiNovi(w_file)    ;
                 break;

        case 3:  PrihvatiNovi(w_file)          ;
		             brisi_postanske_urede()    ;
	               break;
      
        case 4:  PrihvatiSEPA(w_file)    ;
                 break;
      
        default: break;
	      }
         // Close errors are ignored; this line is skipped when an import throws, so a failed run
         // leaves the connection open.
         try{ con.close(); } catch (SQLException se) {;}
      }
      catch (BMException ex)
  	  {
            // Import failures reach the caller only as a "greska" event carrying the message; with
            // no listener they are dropped.
            if (listener != null)
            {
              listener.propertyChange(new PropertyChangeEvent( this, "greska", "", ex.getMessage() ) );
            }
      }
      
    }

    //Cancels process
      public void cancel() 
      {
        Assert.isNotEDT();
        cancelled = true;
      }

    	//Gets current status of progress bar
      public double getStatus()
    	{
  	    Assert.isNotEDT();
  	    return status;
      }

     /**
      * Reads the fixed-width statement line by line, keeping the latest 900 and 903 header records
      * and turning every other line up to a 909 or 999 record into one row in each table. All
      * inserts share one transaction that is committed at the end and rolled back on any error or
      * cancellation; on success the file is deleted. w_polje names the field being filled, so the
      * error message points at it.
      */
     private void PrihvatiNovi(String inf) throws BMException
     {
		   int recnum = 0;

       String w_polje="", area="";
       String w_slog_0="", w_slog_3="";

       
       String partziro="",pom="",w_tip="";

       String slog = "";
   		 String username = "";

       try
       { 
        // ctrl_prenos below resets and feeds this digest, so it must exist before the duplicate
        // check.
        md = MessageDigest.getInstance("SHA1");
		    
        username = System.getProperty("user.name").trim() ;
        
       	// Both statements take the same 22 parameters in the same order, because sysdat is filled
       	// by CURRENT_DATE and daliprt by 0; so konto is parameter 18 and usernm 19.
       	String strsql         ="insert into tfinau ( "
	     						  +"  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,"
	     						  +"  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,"
	     						  +"  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,"
	     						  +"  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd   "
	     						  +" ) "
	     						  +" values ("
	     						  +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?"
	     						  +")";
	     						
        String strsql_autoizvod ="insert into tautoizvod ( "
                          +"  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,"
                          +"  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,"
                          +"  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,"
                          +"  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd   "
                          +" ) "
                          +" values ("
                          +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?"
                          +")";

       
			  // An empty check value leaves w_nogoodsifpart unchanged; a non-numeric one throws
			  // and aborts the import.
			  String nogood = Fun.GetCheck(con,p_poduzece,w_prghelp,"NOGOODPART");
			  if (nogood.compareTo("") != 0)
			      w_nogoodsifpart = Integer.parseInt(nogood);         						
       
  				// Turned off so every row of the file commits together or rolls back together in
  				// the catch below.
  				con.setAutoCommit(false);

      	PreparedStatement stmt = con.prepareStatement(strsql);
      	PreparedStatement stma = con.prepareStatement(strsql_autoizvod);

      	
        w_polje = "";

        // Rejects a file whose SHA1 already appears in tfinau.fime for this company; the call also
        // sets filesha1 for the inserts.
        if ( ctrl_prenos(inf) )
   		  { throw new BMException( "["+inf+"]"+Fun.Convert("\nPodaci iz ove datoteke su ve} prihva}eni!")); }		

        File fif     = new File(inf);
        // The estimate assumes every line is 1000 characters plus CR LF: a 3006-byte file gives
        // (3006+1)/1002 = 3, and a file under 1001 bytes gives 0 and is rejected below.
        recnum = (int) ((fif.length()+1)/(NOVI_RECLEN+2))  ;
        
 		    BufferedReader rdr = new BufferedReader( new InputStreamReader(new FileInputStream(inf)));
 		    
 		    if ( listener != null )
 		    { 
 		    	// Announces the total so the listener can size its progress display before any
 		    	// "value" events.
 		    	listener.propertyChange( new PropertyChangeEvent( this, "records", new Long(0),new Long(recnum) ) );
 		    }

     		if (recnum == 0) throw new BMException(Fun.Convert("Nema podataka u datoteci izvoda"));
     		   
     		int inserted = 0;
     		int linenum  = 0;
     		
        // Cancellation is honoured only between lines; a line already started is fully inserted.
        while ( !cancelled )
        {
     			slog = rdr.readLine();
     			if ( slog == null ) break;
                     			
          linenum++;

					if ( listener != null )
					{
						listener.propertyChange( new PropertyChangeEvent( this, "value", new Long(linenum-1),new Long(linenum) ) );
					}

       
					// Every line, header and trailer records included, must be exactly 1000
					// characters, or the whole file is rolled back.
					if ( slog.length() != NOVI_RECLEN )
       	  { throw new BMException(Fun.Convert("Gre{ka u liniji "+linenum+"\n" + "du`ina <> "+NOVI_RECLEN+"\n"  + slog)); }

       	  // Type 900 and 903 records are kept as headers, 907 is skipped, 909 or 999 ends reading,
       	  // and any other value is an item.
       	  w_tip = slog.substring(997,1000);

       		if      ( w_tip.compareTo("900") == 0)
       		{ 
       		   // The 900 record supplies the name stored in nazivb.
       		   w_slog_0 = slog;
       		   continue;
       		}
       		else if ( w_tip.compareTo("903") == 0)
       		{ 
       		   // The 903 record supplies bank, account, currency, statement number and date for
       		   // the items after it; an item before any 903 record makes those substrings throw.
       		   w_slog_3 = slog;
       		   continue;
       		}
       		else if ( w_tip.compareTo("907") == 0)
       		{ 
       		   continue;
       		}        
       		else if ( w_tip.compareTo("909") == 0 || w_tip.compareTo("999") == 0)
       		{ 
       		   break;
       		}        

          // Amounts are unsigned digits in cents with a separate sign character before them:
          // digits 000000000012345 with '-' give -123.45.
          double iznos     =  MyDouble.parseDouble(slog.substring(227,242).trim()) / 100 ;
          if ( slog.substring(226,227).compareTo("-") == 0 )
          { iznos = -iznos ; }
       		   
          // The foreign-currency amount uses the same layout, with digits at columns 211 to 226
          // and the sign at 210.
          double iznosd    =  MyDouble.parseDouble(slog.substring(211,226).trim()) / 100 ;
          if ( slog.substring(210,211).compareTo("-") == 0 )
          { iznosd = -iznosd ; }
       		   
      		// Items of type 10 take the reference from columns 246 to 268; all others take it from
      		// 272 to 294 and add their amount to w_iznosp.
      		if ( slog.substring(0,2).compareTo("10") == 0 )
      		{
	      		pom = slog.substring(246,268);
      		}
      		else
      		{
	      		pom = slog.substring(272,294);
      	   w_iznosp += iznos;
      		}
      		
      	  w_polje = "poduzece:";
          stmt.setInt(1,Integer.parseInt(p_poduzece));
          stma.setInt(1,Integer.parseInt(p_poduzece));

          w_polje = "godina:";
          stmt.setInt(2,Integer.parseInt(p_godina));
          stma.setInt(2,Integer.parseInt(p_godina));

          w_polje = "sifpart/veza:";
          // Snjof binds parameters 4 and 11 and leaves w_sifpart and w_veza set, which ProvjeriSK
          // needs next.
          Snjof(p_poduzece,pom,stmt,stma);
            
          w_polje = "oj:";
          ProvjeriSK(p_poduzece,p_godina,w_sifpart,w_veza,stmt,stma);

          w_polje = "broizv:";
          // Statement number, account and date come from the saved 903 record, so they are the
          // same for all items after it.
          int broizv =  Fun.Str2Int(w_slog_3.substring(166,169).trim()); 
          stmt.setInt(5, broizv);
          stma.setInt(5, broizv);

          stmt.setInt(6,0);
          stma.setInt(6,0);
          
          Fun.safeSetString(stmt, 7, slog.substring(480,515).trim(),32);
          Fun.safeSetString(stma, 7, slog.substring(480,515).trim(),32);
          

          Fun.safeSetString(stmt, 8, w_slog_3.substring(22,39).trim(),18);
          Fun.safeSetString(stma, 8, w_slog_3.substring(22,39).trim(),18);

          w_polje = "datizv:";
          
          stmt.setDate( 9,new java.sql.Date(Fun.Str2Date(w_slog_3.substring(172,180),"yyyyMMdd").getTime()));
          stma.setDate( 9,new java.sql.Date(Fun.Str2Date(w_slog_3.substring(172,180),"yyyyMMdd").getTime()));

          w_polje = "oznakadp:";
          stmt.setInt(10,Fun.Str2Int(slog.substring(0,2).trim()));
          stma.setInt(10,Fun.Str2Int(slog.substring(0,2).trim()));
  
          // The name goes through ToCZS on its ISO-8859-2 bytes, so each byte above 0x7F or below
          // 0x20 ends up as a plain letter or '?'.
          Fun.safeSetString(stmt,12,new String(ToCZS(slog.substring(36,106).trim().getBytes("ISO-8859-2"))),35);
          Fun.safeSetString(stma,12,new String(ToCZS(slog.substring(36,106).trim().getBytes("ISO-8859-2"))),35);
  
  

  
          // When the third character is a letter, the counterparty account starts four characters
          // later, at column 6 instead of 2.
          if ( Character.isLetter(slog.charAt(2)) )
          { partziro = slog.substring( 6,36).trim(); }
          else
          { partziro = slog.substring( 2,36).trim(); }
          
          Fun.safeSetString(stmt,13,partziro,18);
          Fun.safeSetString(stma,13,partziro,18);
          

          w_polje = "iznos:";
          stmt.setDouble( 14, iznos );
          stma.setDouble( 14, iznos );

          w_polje = "banka:";
          // The bank code is the first seven characters of the 903 record and must parse as a
          // long, otherwise the file is rolled back.
          stmt.setLong(15, Long.parseLong(w_slog_3.substring(0,7).trim()) );
          stma.setLong(15, Long.parseLong(w_slog_3.substring(0,7).trim()) );

          w_polje = "all:";
          Fun.safeSetString(stmt,16,w_slog_0.substring( 7,57).trim(),35);
          Fun.safeSetString(stma,16,w_slog_0.substring( 7,57).trim(),35);

          Fun.safeSetString(stmt,17,filesha1,255);
          Fun.safeSetString(stma,17,filesha1,255);

          Fun.safeSetString(stmt,19,username,20);
          Fun.safeSetString(stma,19,username,20);

          Fun.safeSetString(stmt,20,slog.substring(298,438).trim(),250);
          Fun.safeSetString(stma,20,slog.substring(298,438).trim(),250);
  
          w_polje = "dev:";
          int i_sifval = 0 ;
          // pom now holds the item's currency code. HRK zeroes the foreign amount and keeps dev 0.
          // A blank code falls back to the 903 record's code at 39 to 42, zeroing for HRK and
          // otherwise looking that code up. Any other code is looked up as the first three
          // characters of item code plus header code.
          pom = slog.substring(192,195).trim();
          if ( pom.toUpperCase().compareTo("HRK") == 0)
          { iznosd = 0d ; }
          else if ( pom.compareTo("") == 0 && ( pom.compareTo("") != 0 || w_slog_3.substring(39,42).toUpperCase().compareTo("HRK") == 0))
          { iznosd = 0d ; }
          else
          { i_sifval = CitajDevizu((pom+w_slog_3.substring(39,42)).substring(0,3) ) ; }
          
          stmt.setInt   ( 21,i_sifval );
          stma.setInt   ( 21,i_sifval );

          w_polje = "iznosd:";

          stmt.setDouble( 22, iznosd );
          stma.setDouble( 22, iznosd );
          
          // Each item becomes one row in tfinau and one in tautoizvod with identical values.
          stmt.executeUpdate();
          stma.executeUpdate();
          inserted++;
          
          
          // The display line shows the currency code, the raw name columns and the formatted
          // amount.
          area=pom+"  ";
          area=area+slog.substring(36,71)+"  ";
          area=area+RFormat.RFormat(iznos,0,18);
          area+="\n" ;
          
          if (listener != null)
         	{ 
           	listener.propertyChange(new PropertyChangeEvent(this, "list", "", area) ); 
           } 
        }

				// Reaching here with the flag set throws into the catch below, so a cancelled
				// import is rolled back rather than partly saved.
				if (cancelled)  throw new BMException("Operacija poništena");
  
				if ( listener != null )
				{
					// The "inserted" event carries the row count and w_iznosp as both old and new
					// value.
					Vector dva = new Vector();
					dva.add(new Long(inserted));
					dva.add(new Double(w_iznosp));
					listener.propertyChange( new PropertyChangeEvent( this, "inserted", dva, dva ) );
				}


				if ( listener != null )
				{
					listener.propertyChange( new PropertyChangeEvent( this, "value", new Long(recnum-1),new Long(recnum) ) );
				}
 	      	    
        // Commit comes before deleting the file, so the file is removed only once its rows are
        // stored; close and delete failures are ignored.
        con.commit();
        con.setAutoCommit(true);

				try
				{ 
    	    rdr.close();		  
            fif.delete();
  		  }
		    catch (Exception e)
		    {}
        
      }
      catch (Exception es)
      { 
        // Rollback errors are swallowed so that the original failure is what gets reported.
        try
        { 
    	     con.rollback();
    	     con.setAutoCommit(true);
	      }
	      catch (Exception e)
  	  	{}

	       logger.throwing("Li06p01",
                              "Prihvati " +w_polje+"\n" +
                              "slog: ["+slog+"]\n" +
                              "v/p: ["+pom+"]\n"
   	     					    ,es);

       // The message begins with w_polje, the last field label set before the failure.
       throw new BMException( w_polje + " " + es.getMessage()); 
      }

			return ;
     }
      
   /**
    * Splits a payment reference into partner code and link number and binds them as parameters 11
    * and 4. With a dash, the part before it is the partner unless it is below w_nogoodsifpart or
    * absent from tpartner; then the part between the first and second dash is tried. The link is
    * the text after the chosen partner, up to the next dash. "123-456-7" with 123 valid gives 123
    * and 456; with 123 invalid and 456 valid it gives 456 and 7.
    */
   private void Snjof(String poduzece, String pom,PreparedStatement stmt,PreparedStatement stma)
   																				throws SQLException
   {   	 
    int levi,desni;
    levi  = pom.indexOf("-");			
    desni = levi;
			
    w_sifpart = 0;
    w_veza   = 0;

		if ( levi >= 0)
		{ 
		   	// Prefixing "0" means an empty segment is read as 0.
		   	w_sifpart = Fun.Str2Long("0"+pom.substring(0,levi).trim());
		   	if ( w_sifpart < w_nogoodsifpart || !CheckPart(poduzece,w_sifpart) )
		   	{
		   	 	  String ds = pom.substring(levi+1);
    	      desni = ds.indexOf("-");
      	    if ( desni > 0 )
              { 
             	w_sifpart = Fun.Str2Long("0"+ds.substring(0,desni).trim());
				        if ( CheckPart(poduzece,w_sifpart) ) 
				     	  desni = desni+levi+1;  
				        else
				     	  w_sifpart = 0;  
              }
              else
              	w_sifpart = 0;  
		   	}  


	     if ( w_sifpart != 0)
	      {
	         
           if ( pom.substring(desni+1).indexOf("-") >=0 )
           { 
             w_veza = Fun.Str2Long("0"+pom.substring( desni+1, desni+1+pom.substring(desni+1).indexOf("-")).trim());
           }
           else
           {
		  	     w_veza = Fun.Str2Long("0"+pom.substring(desni+1).trim());				
           }
		       				 
 	       // Links above 999999 are logged and stored as 0.
 	       if ( w_veza > 999999 )			   		 
	     	 {
			   	    logger.severe("veza > 999999! ["+pom+"/"+w_veza+"]");				
			      w_veza = 0;
	     		 }
	     }
	     else
	     {
			  logger.severe("partner ne postoji! ["+pom+"]");				
	     }
	    }
	    else if ( pom.length() > 9)
	    {
			   // Without a dash and longer than nine characters, the first two characters are
			   // skipped, the next six are the partner and the rest is the link: "0100012312345"
			   // gives partner 123 and link 12345. An unknown partner is zeroed, but its link is
			   // kept.
			   String bez2 = pom.substring(2);
			   w_sifpart = Fun.Str2Long("0"+bez2.substring(0,6).trim());
		     if ( !CheckPart(poduzece,w_sifpart) )
		     { 
			     logger.severe ("partner ne postoji! ["+pom+"/"+w_sifpart+"]");				
			     w_sifpart = 0;
		     }
		  	 w_veza    = Fun.Str2Long("0"+bez2.substring(6).trim());	
	     	 if ( w_veza > 999999 )			   		 
	     	 {				
			  	  logger.severe ("veza > 999999! ["+pom+"/"+w_veza+"]");				
			      w_veza=0;
	     	 }
	    }
	    else
	    {
	    		// Shorter references without a dash leave both values 0.
	    		logger.severe   ("unknown format! ["+pom+"]");				
	    }
	    
      stmt.setLong(11,w_sifpart);
      stma.setLong(11,w_sifpart);

      stmt.setLong(4,w_veza);
      stma.setLong(4,w_veza);
   }    
   
  /**
   * True only when tpartner has a row for this company and partner; any database error is printed
   * and counts as absent.
   */
  private boolean CheckPart(String poduzece,long sifpart)
  {
    try 
    {
	  			
		    String sql = "select sifpart from tpartner where " +
			    					 "     sifpart  = "  + sifpart + 
   							 " and poduzece = "  + poduzece;
	         
				Statement stmt_read =  con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if (rs.next())
				{ 					
					stmt_read.close();
					return( true );       
				}
				else
				{
					stmt_read.close();
				}
				
    }
    catch (Exception sqle)
    {
  	    logger.throwing("Li06p01", "CheckPart", sqle);
 	      sqle.printStackTrace() ;
		    System.out.println( sqle.getMessage());
    }

	  return (false);
	}
	
	
	/**
	 * Returns sifval for the currency code in tvalute for the current company, or 0 when there is
	 * no row or the query fails.
	 */
	public int CitajDevizu(String kratval)
  {
  	  int sifval = 0;
    try 
    {
        String sql = "select sifval from tvalute where       " +
         					 " poduzece = "  + p_poduzece +
                   " and  kratval  = ?";

				PreparedStatement stmt_read =  con.prepareStatement(sql);
				stmt_read.setString(1, kratval);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
				{
					 sifval = Fun.myGetInt(rs,"sifval");				
				}
				rs.close();
				stmt_read.close();
				
    }
    catch (Exception sqle)
    {
    	  sqle.printStackTrace() ;
		    System.out.println( sqle.getMessage());
    }
	  return (sifval);
	}
	
  /**
   * Deletes every tfinau row of the company whose nazivp starts with POSTANSKI URED PU, not only
   * rows from the file just imported. It runs after the import has committed with auto-commit back
   * on, so it is its own transaction; errors are printed and not passed on.
   */
  private void brisi_postanske_urede()
  {
    try 
    {
        String sql = "delete from tfinau  where poduzece = "  + p_poduzece +
	                   "   and nazivp like 'POSTANSKI URED PU%'";

	         
     		Statement stmt_read =  con.createStatement();
		   	stmt_read.executeUpdate(sql);
			  stmt_read.close();
				
    }
    catch (Exception sqle)
    {
    	  sqle.printStackTrace() ;
		    System.out.println( sqle.getMessage());
    }
	}
	
	
  /**
   * Computes the file's SHA1 over its lines, stores it in filesha1 and reports whether tfinau
   * already holds that value in fime for the company. Because readLine drops terminators, files
   * that differ only in line endings get the same hash. Any failure returns false, so the file is
   * then treated as new.
   */
  private boolean ctrl_prenos(String fin)
  {
  	 try
     {
 	    BufferedReader in = new BufferedReader(new FileReader(fin)) ;
 	    
 	    String buf = "";

 		  md.reset();
      
    for (buf = in.readLine(); buf != null; buf = in.readLine())
	  {
		    md.update( buf.getBytes() );
	  }
      
      in.close();

		  StringBuffer strBuffer = new StringBuffer();
      byte[] hash = md.digest(); 

		  for (int i = 0 ; i < hash.length ; i++) 
      {  
       	          // toHexString gives eight digits such as FFFFFF9A for a negative byte and one
       	          // digit such as 5 for a small one, so two zeros are prefixed and StrRight cuts
       	          // the text to width 2.
       	          strBuffer.append( RFormat.StrRight("00"+Integer.toHexString(hash[i]).toUpperCase(), 2 ));
  	  }
  	  filesha1 =   "SHA1"+":"+(strBuffer.toString()).trim();


        // fime is trimmed in SQL so that padded stored values still match.
        String sql = "select veza from tfinau where  trim(' ' from fime) = '"+filesha1 + "'" +
         					 " and poduzece = "  + p_poduzece;
	         
				Statement stmt_read =  con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if (rs.next())
				{ 					
					stmt_read.close();
		    	Fun.MyDebug(filesha1);
					return( true );       
				}
				else
				{
					stmt_read.close();
				}
				
    }
    catch (Exception sqle)
    {
  	    logger.throwing("Li06p01", "ctrl_prenos", sqle);
 	      sqle.printStackTrace() ;
		    System.out.println( sqle.getMessage());
    }

	  return (false);
	}
	
   /**
    * Reads oj and konto from the first tkupci row matching company, year, partner and link with
    * oznaka 1 and os 0, and binds them as parameters 3 and 18; with no row both are 0. Errors are
    * wrapped and rethrown, which aborts the import.
    */
   private void ProvjeriSK(String poduzece, String godina,long sifpart, long veza,PreparedStatement stmt,PreparedStatement stma) 
   																									throws Exception
   {   	 
	    int oj = 0; long konto = 0;
	      
        try 
        {
            String sqlrs = 
		          "select    oj,       konto   from tkupci "+
		          " where        poduzece = "+poduzece+
		          "   and godina   = "+godina+
		          "   and sifpart  = "+sifpart+
		          "   and veza     = "+veza+
		          "   and oznaka   = 1  "+
		          "   and os       = 0  ";
	      
		     Statement stmt_read =  con.createStatement();
		     
		     ResultSet rs = stmt_read.executeQuery(sqlrs);
		     if ( rs.next() )
     	     { 
			    
						oj = Fun.myGetInt (rs,"oj");
						konto = Fun.myGetLong(rs,"konto");
			}
			rs.close();
			stmt_read.close();
		      
		 	  stmt.setInt(3,oj);
			  stma.setInt(3,oj);
		      stmt.setLong(18,konto);
	      	  stma.setLong(18,konto);
		      
		}
	    catch (Exception e)
	    {
		  e.printStackTrace() ;
		  throw(new Exception(e));
	    }
   }
  
    /**
     * Builds a byte array of the same length: a fixed set of high byte values become ASCII
     * letters, any other byte below 0x20 or above 0x7F becomes '?', and the rest are copied. The
     * switch compares the signed byte with the (byte) casts, while the range test masks it to 0 to
     * 255.
     */
    private byte[] ToCZS(byte[] red) 
 	{			   
   		byte[] res = new byte[red.length];
   		
     	for (int i=0; i<red.length; i++)
     	{
     		switch (red[i])
     		{
     			case (byte)198 : res[i]= 'C'; break;
     			case (byte)200 : res[i]= 'C'; break; //C

     			case (byte)230 : res[i]= 'c'; break;
     			case (byte)232 : res[i]= 'c'; break; // c
     			
     			case (byte)169 : res[i]= 'S'; break;
     			case (byte)174 : res[i]= 'Z'; break;

	     		case (byte)208: res[i]= 'D';  break; //Ð 
	     		case (byte)240: res[i]= 'd';  break; //ð
	     		
	     		case (byte)185: res[i]= 's';  break; //š
	     		case (byte)190: res[i]= 'z';  break; //ž
	     		
     			default:
     			{
     			   if ( (red[i]&0xFF) > 0x7F || (red[i]&0xFF) < 0x20 )
     			   { res[i]= '?'; }
     			   else
     			   { res[i]= red[i] ; }
     			   break;
     			}
     		}  		
     	}
     	return res;
    }

     /**
      * Imports a camt.053 statement. It unmarshals the UTF-8 file with schema validation and
      * counts all entries of all statements for the "records" event. It then inserts each entry
      * into both tables with the same duplicate check, transaction and parameter layout as the
      * fixed-width import. Cancellation is checked only after every entry has been inserted, and
      * it then rolls everything back.
      */
     private void PrihvatiSEPA(String inf) throws BMException
     {
		   int recnum = 0;

       String w_polje="", area="";

       
       String partner="",ibanb="",pom="",w_tip="";

		   JAXBContext jc ;
       String slog = "";
   		 String username = "";
   		 int i_tip;
   		 double iznos=0d,iznosd=0d;

       try
       { 
        md = MessageDigest.getInstance("SHA1");
		    
        username = System.getProperty("user.name").trim() ;
        
       	String strsql         ="insert into tfinau ( "
	     						  +"  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,"
	     						  +"  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,"
	     						  +"  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,"
	     						  +"  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd   "
	     						  +" ) "
	     						  +" values ("
	     						  +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?"
	     						  +")";
	     						
        String strsql_autoizvod ="insert into tautoizvod ( "
                          +"  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,"
                          +"  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,"
                          +"  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,"
                          +"  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd   "
                          +" ) "
                          +" values ("
                          +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?"
                          +")";
       
			  String nogood = Fun.GetCheck(con,p_poduzece,w_prghelp,"NOGOODPART");
			  if (nogood.compareTo("") != 0)
			      w_nogoodsifpart = Integer.parseInt(nogood);         						
       
  				con.setAutoCommit(false);

      	PreparedStatement stmt = con.prepareStatement(strsql);
      	PreparedStatement stma = con.prepareStatement(strsql_autoizvod);

        w_polje = "";
      	
        if ( ctrl_prenos(inf) )
   		  { throw new BMException( "["+inf+"]"+Fun.Convert("\nPodaci iz ove datoteke su ve} prihva}eni!")); }		

         // The context is built from the camt053 package, whose Document class is the root cast
         // below.
         jc = JAXBContext.newInstance( "hr.obradex.xml.camt053" );
         


        File fif     = new File(inf);
        BufferedReader rdr = new BufferedReader( new InputStreamReader(new FileInputStream(inf),"UTF8"));
        
        
        
        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

        // The schema is read from the classpath; with it set, the handler sees each validation
        // event, and because the handler returns true the document is still unmarshalled.
        InputStream url = this.getClass().getResourceAsStream("/hr/obradex/xml/camt053/camt.053.001.02.xsd");
        
        Schema schema    = schemaFactory.newSchema( new StreamSource(url) );

			  Unmarshaller u = jc.createUnmarshaller();
	 			u.setSchema(schema);
	 			u.setEventHandler( new MyValidationEventHandler() );

	 			w_polje = "Učitavanje... ";
				Document c53 = (Document) u.unmarshal(rdr);

				BankToCustomerStatementV02 btc = c53.getBkToCstmrStmt();
			
				List stmts = btc.getStmts();

     		int inserted = 0;
     		recnum = 0;
     		int linenum  = 0;
          


				// This first pass only counts entries, so the total is known before the progress
				// events.
				for ( int i=0; i<stmts.size(); i++)
	    	{
		    	AccountStatement2 acstmt = (AccountStatement2) stmts.get(i);
		    	List acntrys = acstmt.getNtries();
		    	recnum += acntrys.size();
	    	}

 		    if ( listener != null && recnum > 0 )
 		    { 
 		    	listener.propertyChange( new PropertyChangeEvent( this, "records", new Long(0),new Long(recnum) ) );
 		    }

				
				for ( int i=0; i<stmts.size(); i++)
	    	{
		    	AccountStatement2 acstmt = (AccountStatement2) stmts.get(i);
		    	List acntrys = acstmt.getNtries();

       		for (int j=0; j<acntrys.size(); j++)
          {
           linenum++;

					 if ( listener != null )
					 { listener.propertyChange( new PropertyChangeEvent( this, "value", new Long(linenum-1),new Long(linenum) ) ); }
    
          w_polje = "poduzece:";
          stmt.setInt(1,Integer.parseInt(p_poduzece));
          stma.setInt(1,Integer.parseInt(p_poduzece));

          w_polje = "godina:";
          stmt.setInt(2,Integer.parseInt(p_godina));
          stma.setInt(2,Integer.parseInt(p_godina));

          w_polje = "Tip:";
          // DBIT entries get type 10 and every other indicator type 20. The type decides the
          // reference source, which party is the counterparty, and whether the amount adds to
          // w_iznosp.
          w_tip = ((ReportEntry2) acntrys.get(j)).getCdtDbtInd().value();
          if (w_tip.compareTo("DBIT") == 0)
          { i_tip = 10 ; }
          else 
          { i_tip = 20 ; }

          w_polje = "Poziv na broj:";
          try
          { 
          	// Debits use the end-to-end id of the first transaction and credits the creditor
          	// reference of the first structured remittance; any missing link in the chain leaves
          	// an empty reference.
          	if (i_tip == 10 ) 
          	{ 
            pom = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRefs().getEndToEndId();
          	} 
          	else
          	{ 
              pom = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRmtInf().getStrds().get(0).getCdtrRefInf().getRef();
          	}
          } catch (Exception nx) { pom = ""; }

          if ( pom == null ) { pom =""; };
            
          w_polje = "sifpart/veza:";
          // An HR reference drops its first four characters before Snjof, so "HR01123-45" is
          // parsed as "123-45", giving partner 123 and link 45.
          if ( pom.startsWith("HR") )
          { pom = pom.substring(4) ; }
          
          Snjof(p_poduzece,pom,stmt,stma);
            
          w_polje = "oj:";
          ProvjeriSK(p_poduzece,p_godina,w_sifpart,w_veza,stmt,stma);


          w_polje = "Broj izvoda:";


          int broizv = 0;

          // A missing legal sequence number leaves broizv at 0.
          try
          { broizv =  acstmt.getLglSeqNb().intValue(); }
          catch (Exception ex) 
          { }
          

          stmt.setInt(5, broizv);
          stma.setInt(5, broizv);

          stmt.setInt(6,0);
          stma.setInt(6,0);
          
          w_polje = "brsloga:";
          try
          { pom =  ((ReportEntry2) acntrys.get(j)).getAcctSvcrRef(); }
          catch (Exception nx) { pom = ""; }

          if ( pom == null ) { pom =""; }
 

          Fun.safeSetString(stmt, 7, pom, 32);
          Fun.safeSetString(stma, 7, pom, 32);
 			  
          w_polje = "Iban vlasnika:";
          try
          { ibanb = acstmt.getAcct().getId().getIBAN(); }
          catch (Exception nx) { }

          // Without an owner IBAN the whole file is rejected and rolled back.
          if (ibanb == null || ibanb.length() == 0) { throw new Exception ("IBAN vlasnika ne postoji"); }

          // An HR IBAN loses country code and check digits: "HR0012345671234567890" becomes
          // "12345671234567890".
          if ( ibanb.startsWith("HR") )
          { ibanb = ibanb.substring(4) ; }

          Fun.safeSetString(stmt, 8, ibanb,18);
          Fun.safeSetString(stma, 8, ibanb,18);

          w_polje = "Datum izvoda:";
          // The statement date is the start of the statement's from-to period.
          stmt.setDate( 9,new Date( acstmt.getFrToDt().getFrDtTm().getTimeInMillis() ));
          stma.setDate( 9,new Date( acstmt.getFrToDt().getFrDtTm().getTimeInMillis() ));

          w_polje = "oznakadp:";
          stmt.setInt(10, i_tip);
          stma.setInt(10, i_tip);
  
          
          
          try
          {
            // The counterparty name is the creditor for a debit and the debtor for a credit.
            if (i_tip == 10 ) 
          	{
               pom  = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRltdPties().getCdtr().getNm();
          	} 
          	else
          	{
               pom  = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRltdPties().getDbtr().getNm();
            }
          } catch (Exception nx) { pom = ""; }
  
          
          if ( pom == null ) { pom =""; }
          partner = pom;

          Fun.safeSetString(stmt,12,pom,35);
          Fun.safeSetString(stma,12,pom,35);
  

          w_polje = "Iban:";
          try
          { 
          	if (i_tip == 10 ) 
          	{ 
            pom = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRltdPties().getCdtrAcct().getId().getIBAN();
           	} 
           	else
          	{ 
            pom = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRltdPties().getDbtrAcct().getId().getIBAN();
          	}
          } catch (Exception nx) { pom = ""; }

          // A missing counterparty IBAN becomes "HR99", which the stripping below turns into an
          // empty account.
          if ( pom == null || pom.length() == 0) { pom ="HR99"; }

          try
          {
	          if ( pom.startsWith("HR") )
  	        { pom = pom.substring(4) ; }
          } catch (Exception ex) { }

          Fun.safeSetString(stmt,13,pom,18);
          Fun.safeSetString(stma,13,pom,18);
  

          w_polje = "Banka:";

          // After stripping, the bank code is the first seven characters, so the example above
          // gives 1234567; an unstripped IBAN with a letter at position 2 uses characters 4 to 11
          // instead. The result must parse as a long.
          if ( Character.isLetter(ibanb.charAt(2)) )
		      { pom = ibanb.substring(4,11).trim(); }
          else
          { pom = ibanb.substring(0,7).trim(); }
          
          
          
          stmt.setLong(15, Long.parseLong(pom) );
          stma.setLong(15, Long.parseLong(pom) );

          w_polje = "All:";
          // The fixed-width import fills nazivb from its 900 header; this format stores an empty
          // name.
          Fun.safeSetString(stmt,16,"",35);
          Fun.safeSetString(stma,16,"",35);

          Fun.safeSetString(stmt,17,filesha1,255);
          Fun.safeSetString(stma,17,filesha1,255);

          Fun.safeSetString(stmt,19,username,20);
          Fun.safeSetString(stma,19,username,20);


          w_polje = "Opis:";
          
          // The description is the same reference as above plus every additional remittance line,
          // joined by single spaces and trimmed.
          pom = "";
          try
          {
            if (i_tip == 10 ) 
          	{
               pom = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRefs().getEndToEndId();
          	} 
          	else
          	{
              pom = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRmtInf().getStrds().get(0).getCdtrRefInf().getRef();
            }
          } catch (Exception nx) { }
          
          if ( pom == null ) { pom =""; };
          
          pom = pom + " ";

          try
          {
	          List oplist  = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getRmtInf().getStrds().get(0).getAddtlRmtInves();
  	        for ( int iop=0;iop<oplist.size();iop++)
    	      { 
      	   	   if ( iop > 0) { pom += " "; };   
        	 	   pom += (oplist.get(iop)).toString().trim();
	          }
          } catch (Exception nx) { }
          
          pom = pom.trim();
          
          Fun.safeSetString(stmt,20,pom,250);
          Fun.safeSetString(stma,20,pom,250);
          

          w_polje = "Iznos:";
         
					// The booked amount comes from the entry itself. The first transaction's
					// amount and currency become the foreign amount and dev; both are zeroed for
					// HRK or when any part is missing.
					iznos = (( ReportEntry2) acntrys.get(j)).getAmt().getValue().doubleValue();

  				int i_sifval = 0 ;
  
          try 
          {
          	 iznosd = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getAmtDtls().getTxAmt().getAmt().getValue().doubleValue();
          	 
          	 pom    = ((ReportEntry2) acntrys.get(j)).getNtryDtls().get(0).getTxDtls().get(0).getAmtDtls().getTxAmt().getAmt().getCcy();
          	 
          	 i_sifval = CitajDevizu(pom) ;

           	 if ( pom.compareTo("HRK") == 0) 
           	 { i_sifval = 0 ; iznosd = 0d ; }
           	 
          }
          catch (Exception nx ) 
          { iznosd = 0d ; i_sifval = 0 ; }
          
          // Only credits add to w_iznosp.
          if ( i_tip == 20 ) { w_iznosp += iznos;}

          stmt.setDouble( 14, iznos );
          stma.setDouble( 14, iznos );

   				
          stmt.setInt   ( 21,i_sifval );
          stma.setInt   ( 21,i_sifval );

          w_polje = "Iznosd:";

          stmt.setDouble( 22, iznosd );
          stma.setDouble( 22, iznosd );

          stmt.executeUpdate();
          
          stma.executeUpdate();
          
          inserted++;
          
          // The display line is the counterparty name formatted to 20 characters, followed by the
          // amount.
          area="";
          area += RFormat.RFormat(partner,1,20)+"  ";
          area += RFormat.RFormat(iznos,0,18);
          area+="\n" ;
          
          if (listener != null)
         	{ 
           	listener.propertyChange(new PropertyChangeEvent(this, "list", "", area) ); 
           } 
       
			   }	
			 }	
		   
			  if (cancelled)  throw new BMException("Operacija poništena");
  
				if ( listener != null )
				{
					Vector dva = new Vector();
					dva.add(new Long(inserted));
					dva.add(new Double(w_iznosp));
					listener.propertyChange( new PropertyChangeEvent( this, "inserted", dva, dva ) );
				}


				if ( listener != null )
				{
					listener.propertyChange( new PropertyChangeEvent( this, "value", new Long(recnum-1),new Long(recnum) ) );
				}
 	      	    
        con.commit();
        con.setAutoCommit(true);

				try
				{ 
    	    rdr.close();		  
            fif.delete();
  		  }
		    catch (Exception e)
		    { }
        
 			}
      catch (Exception es)
      { 
        try
        { 
    	     con.rollback();
    	     con.setAutoCommit(true);
	      }
	      catch (Exception e)
  	  	{}

	       logger.throwing("Li06p01",
                              "PrihvatiSEPA " +w_polje+"\n" +
                              "slog: ["+slog+"]\n" +
                              "v/p: ["+pom+"]\n"
   	     					    ,es);

   	     	
	       	System.out.println( es.getMessage());
	        es.printStackTrace();

        // For unmarshalling failures the linked exception's message is reported instead of the
        // wrapper's.
        if (es instanceof UnmarshalException)
        { throw new BMException( w_polje + " " + ((UnmarshalException) es).getLinkedException().getMessage() ); }
        else
        { throw new BMException( w_polje + " " + es.getMessage() ); }

        
        
      }

			return ;
     }
  
    /**
     * Prints every detail of a validation event and its location to standard output for the SEPA
     * unmarshaller.
     */
    public class MyValidationEventHandler implements ValidationEventHandler {
			public boolean handleEvent(ValidationEvent event)
			{
        System.out.println("\nEVENT");
        System.out.println("SEVERITY:  " + event.getSeverity());
        System.out.println("MESSAGE:  " + event.getMessage());
        System.out.println("LINKED EXCEPTION:  " + event.getLinkedException());
        System.out.println("LOCATOR");
        System.out.println("    LINE NUMBER:  " + event.getLocator().getLineNumber());
        System.out.println("    COLUMN NUMBER:  " + event.getLocator().getColumnNumber());
        System.out.println("    OFFSET:  " + event.getLocator().getOffset());
        System.out.println("    OBJECT:  " + event.getLocator().getObject());
        System.out.println("    NODE:  " + event.getLocator().getNode());
        System.out.println("    URL:  " + event.getLocator().getURL());

        // keep unmarshalling after reporting the event
        return true;
			}
  	}    
   
 }
