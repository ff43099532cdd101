/*
 * Reads a range of invoice rows from a JDBC database and prints them into a single A4 PDF, one
 * invoice per page, then passes the file path to Fun.run. The constructor loads settings through
 * IniXml and reads eleven command-line arguments into the w_ filter fields, then opens the
 * document and calls Report0. Report0 walks the rows ordered by invoice number and line number.
 * For each new invoice it calls Glava to print the header, then Stavke for every line, and Rep to
 * print the totals block once the invoice ends. These methods share state only through instance
 * fields: the current row's values, the old_ values of the invoice being closed, and the running
 * totals that Rep clears afterwards.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Each instance does all of its work in the constructor, so it is built for a single run and does
 * not support a second call.
 */
public class Fu06p19 {
	
	/**
	 * Opened and closed by the constructor; Glava, Stavke and Rep add to it only while it is open.
	 */
	Document document = null;
	/**
	 * Bound to document in the constructor; Glava and Rep use its direct content to draw tables at
	 * absolute page coordinates.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus "Racun_.pdf" and is replaced by a unique temp-file path when
     * createTempFile succeeds.
     */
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
    String fontpath = "";
    String fontpathb = "";
    String FUfakturirao = "";
    float F_logoOfset = 0;
		
	/**
	 * Opened in Report0 and closed by the constructor after the document is finished.
	 */
	Connection con;
		
	/**
	 * Used both as the fallback file name and as the temp-file prefix; createTempFile needs a
	 * prefix of at least three characters, and this one has six.
	 */
	String naziv_liste  = "Racun_";
	
	/**
	 * These w_ filter values come straight from args[0] to args[6] and are passed as bind
	 * parameters or used in the SQL text.
	 */
	String  w_poduzece  = "0";    // SIFRA PODUZECA 
	String  w_nivo      = "0";    // 1 - SVI, 2 - SKLADISTE,
	                              // 3 - ODJEL prema OJ->OJ-razina
	String  w_skladiste = "0";    // SKLADISTE
	String  w_trgovina  = "0";    // OBJEKT GOSTINE
	String  w_godina    = "0";    // GODINA
	String  w_status    = "0";    // ("0"|"1"|"2") STATUS RACUNA
	String  w_operater  = "0";    // OPERATER -------------------------------------------------------------
	String  w_sqlwhere  = "";
	int     wsifart     = 0;
	String  wnazart     = "";
	String  wjm         = "";
	double  wporez      = 0;
	int     wredbr      = 0;
	int     wbrodok     = 0;
	int     w_od_racuna = 0;
	int     w_do_racuna = 0;
	int     wsifpart    = 0;
	int     wkupac      = 0;
	int     wsifmje     = 0;
	int     w_broobr    = 0;
	int     w_broobrdo  = 0;
	String  wdvo        = "";
	String  wnazpart1   = "";
	String  wnazpart2   = "";
	String  wulpart     = "";
	String  wnazmje     = "";
	String  wpdvbroj    = "";
	String  woib        = "";
	String  wdatum      = "";
	Date    wdatumh      = null;
	String  wkomentar   = "";
	String  wobjekt     = "";
	String  wtippart    = "";
	
	/**
	 * Values of the row currently being printed; Report0 overwrites them before every call to
	 * Stavke.
	 */
	double  wkolicina   = 0;
	double  wcijena     = 0;
	double  wporez2     = 0;
	/**
	 * Set by Stavke for the current line, and read by Report0 right after that call to add the
	 * line to the correct tax base.
	 */
	double  wiznos      = 0;
	/**
	 * Sum of line amounts for the open invoice; Glava sets it to zero when an invoice starts,
	 * Stavke adds to it, and Rep prints it and clears it.
	 */
	double  wukupno     = 0;
	
	/**
	 * Sum of line amounts with porez2 equal to zero; Rep prints it on the 0% row and then resets
	 * it.
	 */
	double  wosnpor0    = 0;
	/**
	 * Sum of line amounts with a non-zero porez2; Rep taxes it at a single rate or splits it,
	 * depending on old_porez2.
	 */
	double  wosnpor22   = 0;
	double  wporez0     = 0;
	/**
	 * Tax computed in Rep from wosnpor22 and added to wukupno to give the amount due.
	 */
	double  wporez22    = 0;
	
	/**
	 * Counts read from each row and printed by Glava through fkomada, which uses no decimals.
	 */
	double  wbroj_nocenja       = 0;
	double  wbroj_nocenja_ac_app= 0;
	
	double  ws750       = 0;
	double  ws1100      = 0;
	
	double  wsn120      = 0;
	double  wsn240      = 0;
	double  wsn750      = 0;
	double  wsn1100     = 0;
	
	/**
	 * The old_ fields hold values of the invoice that was last started. Rep reads them after
	 * Report0 has already loaded the first row of the next invoice.
	 */
	String  old_objekt  = ""; 
	String  old_tippart = ""; 
	int     old_brodok  = 0;  
	int     old_sifpart = 0;
	int     old_litara  = 0;  
	int     old_litaran = 0;
	int mjeobr1 = 0;
	int mjeobr2 = 0;
	int old_mjeobr1 = 0;
	int old_mjeobr2 = 0;
	/**
	 * Refreshed after every row, so when Rep runs it holds the porez2 of the closing invoice's
	 * last row.
	 */
	double old_porez2 = 0;
	/**
	 * Refreshed after every row; Rep compares it with two built-in cut-off dates to pick the tax
	 * rate.
	 */
	Date   old_datumh = null;
	
	int wuku_vol_kante  = 0;      // ukupni volumen lit kanta
	int wuku_vol_kanten = 0;      // ukupni volumen lit kanta ima nekorisnik
	
	String stdateFormat  = "dd.MM.yyyy";
		
	/**
	 * Four output formats: fiznos and fcijena use thousands grouping with two decimals, while
	 * fkomada prints whole numbers.
	 */
	DecimalFormat    fm2         = new DecimalFormat("###0.00");        
	DecimalFormat    fiznos      = new DecimalFormat ("#,###,##0.00");
	DecimalFormat    fcijena     = new DecimalFormat ("#,###,##0.00");        
	DecimalFormat    fkomada     = new DecimalFormat ("####0");
	
//*******************************************************************************************  
    /**
    * Fu06p19  constructor
    *          read the settings and build the invoice PDF
    */                 
		  public Fu06p19(String[ ] args) {
			  // If loading the settings fails, the trace is printed and the run goes on with
			  // whatever IniXml.opcije holds; missing keys take the given defaults.
			  try {                 // get ini information 
				  IniXml.IniXml();
			  }
			  catch(Exception ep) {
				  ep.printStackTrace(); 
			  }
		      
		      // Every setting defaults to "N/A" except dateFormat. A missing database setting only
		      // shows up later, when the connection is attempted.
		      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		      pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
		      acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
		      dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
		      dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
		      dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
		      dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
		      dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		        
		      // Needs at least eleven arguments. A shorter array, or a non-number in positions
		      // seven to ten, throws here, outside any try, and main catches it.
		      w_poduzece      = args[0];
		      w_nivo          = args[1];
		      w_skladiste     = args[2];
		      w_trgovina      = args[3];
		      w_godina        = args[4];    
		      w_status        = args[5]; 
		      w_operater      = args[6]; 
		      w_od_racuna     = Integer.parseInt(args[7]);
		      w_do_racuna     = Integer.parseInt(args[8]);
		      w_broobr        = Integer.parseInt(args[9]);
		      w_broobrdo      = Integer.parseInt(args[10]);
		
		      // Fallback path, used only if the temp file below cannot be created.
		      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		      File pdffile3   = new File(pdfDirectory);
		      File pdffile1   = new File(naziv_liste); 
		      try {
			      // Creates a new, uniquely named file, for example "Racun_" plus generated
			      // characters plus ".pdf", inside pdfDirectory, so repeated runs do not overwrite
			      // each other's output.
			      pdffile1         = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			      sNameOfPdf   = pdffile1.getCanonicalPath();
			      }
			      catch( Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			      }
		  
		      logoFile = IniXml.opcije.get("logoFile", "N/A");
		      logoX     = IniXml.opcije.get("logoX", "N/A");
		      logoY     = IniXml.opcije.get("logoY", "N/A");
		      logoposX  = IniXml.opcije.get("logoposX", "N/A");
		      logoposY  = IniXml.opcije.get("logoposY", "N/A");
		      logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		      logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		      logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		      fontpath  = IniXml.opcije.get("fontpath",  "N/A");
		      fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		      FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");
		      
		      // A logoOfset value that is not numeric, including the "N/A" default, throws
		      // NumberFormatException here; it escapes the constructor and main prints it.
		      F_logoOfset = Float.parseFloat(logoOfset);
		      
			  try {
		          //	Open Document
		          document =  new Document(PageSize.A4, 26, 26, 25, 25);
		          // A4 with margins of 26 points left and right and 25 top and bottom. The writer
		          // must exist before document.open so that its page event runs on every page.
		          writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

		          // Installs the footer handler; its onOpenDocument runs when document.open is
		          // called below.
		          MyPageEventsA4racuni events = new MyPageEventsA4racuni();
		          writer.setPageEvent(events);
		          
		          document.addAuthor("Northwind d.o.o.");
		          document.addCreator("Fu06p01.java ver. 1.00");
		          document.addSubject("Fakturiranje Usluga Fu");
		      
		          document.open();
		          // Report0 writes every page. If it finds no rows it throws BMException, which
		          // skips the close calls below and goes to the error dialog.
		          Report0();
		          document.close();

	              try {
		              // Closed only after document.close, because Report0 leaves the connection
		              // open for the whole report.
		              con.close();
	                }
	              catch (Exception sqle) {
		              sqle.printStackTrace();
		              System.out.println(sqle.getMessage());
		              }

		          String [] ppp = {sNameOfPdf};   // call acrobat
		          Fun.run(ppp);
			  }
			  catch (BMException ep) {
				  // The BMException message is shown in a dialog with no parent; other exceptions
				  // are only printed.
				  Fun.ErrDialog(null,ep.getMessage());
			  }
			  catch (Exception e) {
				  e.printStackTrace();
				  }
		  }

//*******************************************************************************************  
		/**
		 * Report0   read the invoice rows and print each invoice
		 */


		  private void Report0() throws BMException{
			  // The outer try separates BMException, which is rethrown to the constructor, from
			  // every other exception, which is only printed.
			  try {
		    	 try { 
		              String  databaseDriverName = dbDriver;
		              // Loads and instantiates the driver class named in the settings before
		              // asking DriverManager for a connection. A failure here is printed, and con
		              // stays unset.
		              Class.forName(databaseDriverName).newInstance();
		              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		            }
		          catch( Exception sqle) {
			          sqle.printStackTrace();
			          System.out.println(sqle.getMessage());
		              }

	              // Optional filter on broobr. With w_broobr 0 it adds nothing; with 5 and
	              // w_broobrdo 0 it adds "= 5"; with 5 and 9 it adds "between 5 and 9".
	              String where_broobr = "";
	              if (w_broobr != 0 ) {
		              if (w_broobrdo == 0 ) {
			              where_broobr = " AND t1.broobr = " + w_broobr + "";
		                  }
		              else {
		                  where_broobr = " AND t1.broobr between " + w_broobr + " and " + w_broobrdo + "";
	                      }
		              }
	              
		          // Joins each invoice row t1 to its buyer t2, to the t4 record matched on unit,
		          // broobr, partner and year, and to t5, the partner whose sifpart equals
		          // t2.vlapart, whose address and place t3 appear in the header. The integer
		          // bounds are concatenated into the text, while company, unit and year are bound
		          // as parameters. Ordering by brodok and then redbr keeps each invoice's lines
		          // together, which the group-change logic depends on.
		          String    sqlstr= " SELECT t5.sifpart ," + 
		                            "         t2.sifpart as kupac," +
		                            "         t2.vlapart ," +
		          	                "         t5.nazpart1," +
		                            "         t5.nazpart2," +
		          	                "         t5.ulpart  ," +
		                            "         t5.pdvbroj ," +
		                            "         t5.oib     ," +
		                            "         t5.sifmje  ," +
		                            "         t5.url     ," +
		                            "         t4.broj_nocenja," +
		                            "         t4.broj_nocenja_ac_app," +
		                            "         t3.nazmje  ," +
		                            "         t1.redbr   ," +
		                            "         t1.datum   ," +
		                            "         t1.brodok  ," +
		                            "         t1.komentar," +
		                            "         t1.dvo     ," +
		                            "         t1.redbr   ," +
		                            "         t1.porez2  ," +
		                            "         t1.nazart  ," +
		                            "         t1.jm      ," +
		                            "         t1.kolicina," +
		                            "         t1.cijena  ," +
		                            "         t1.tippart ," +
		                            "         t2.nazpart1 as kupac1," +
		                            "         t2.nazpart2 as kupac2," +
		                            "         t1.uku_vol_kante," +
		                            "         t1.mjeobr1 ," +
		                            "         t1.mjeobr2 " + 
		                            "     FROM TRACUN    t1," +
		                            "         TPARTNER  t2," +
		                            "         TMJESTO   t3," +
		                            "         TNOCENJA  t4,"  +
		                            "         TPARTNER  t5" +
		                            "    WHERE T1.PODUZECE = ? " +
		                            "    AND T1.OJ       = ? " +
								    "    AND T1.GODINA   = ? " +
								    "    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna  + "" +
								    where_broobr +
								    "    AND T1.PODUZECE = T2.PODUZECE " +  
								    "    AND T1.SIFPART  = T2.SIFPART  " +  
								    "    AND T5.SIFMJE   = T3.SIFMJE   " +  
							        "    AND T1.PODUZECE = T4.PODUZECE " +  
								    "    AND T1.OJ       = T4.OJ       " +  
								    "    AND T1.BROOBR   = T4.BROOBR   " +  
								    "    AND T1.GODINA   = extract(year from t4.DATUM) " + 
								    "    AND T2.SIFPART  = T4.SIFPART  " +  
								    "    AND T2.PODUZECE = T5.PODUZECE " +  
						            "    AND T2.VLAPART  = T5.SIFPART  " +  
								    "  ORDER BY T1.BRODOK, T1.REDBR ";
		              
			          // A scroll-insensitive result set is needed because the emptiness test below
			          // calls rs.beforeFirst to rewind after the first rs.next.
			          PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			          stmt.setString(1, w_poduzece);
			          stmt.setString(2, w_trgovina);
			          stmt.setString(3, w_godina);
			          ResultSet rs = stmt.executeQuery();
			          
			          // Stops the whole run with a BMException when the query returns no rows, so
			          // no empty PDF is built.
			          if ( !rs.next() ) {
			  	        throw new BMException(Fun.Convert("Nema podataka za listanje."));
				        }
			          else rs.beforeFirst();

			          // Resets group state so that the first row is always seen as a new invoice.
			          // No valid brodok of 0 is expected here.
			          old_brodok  = 0;               
				      old_objekt  = ""; 
				      old_tippart = ""; 
				      old_sifpart = 0;
				      old_litara  = 0;  
				      old_litaran = 0;
				      mjeobr1 = 0;
				      mjeobr2 = 0;
				      old_mjeobr1 = 0;
				      old_mjeobr2 = 0;
				      
			          while (rs.next()) {
			        	  wsifpart   = Fun.myGetInt(rs, "sifpart");
			        	  wkupac     = Fun.myGetInt(rs, "kupac"   );
			        	  
			        	  wnazpart1  = Fun.myGetString(rs, "nazpart1").trim();
			        	  wnazpart2  = Fun.myGetString(rs, "nazpart2").trim();
			        	  
			        	  // The buyer's two name parts, joined with a space, form the object text
			        	  // that Glava appends when payer and buyer differ.
			        	  String pnazpart1  = Fun.myGetString(rs, "kupac1").trim();
			        	  String pnazpart2  = Fun.myGetString(rs, "kupac2").trim();
			        	  
			        	  wobjekt  =pnazpart1+" "+pnazpart2;
	        	  
			      	      wnazpart2  = Fun.myGetString(rs, "nazpart2").trim();
			      	      wulpart   = Fun.myGetString(rs, "ulpart").trim();
			        	  wsifmje   = Fun.myGetInt(rs, "sifmje");
						  // When sifmje equals 9999, the place text comes from the partner's url
						  // column instead of the joined nazmje, and Glava then prints it without
						  // the place code.
						  if (wsifmje == 9999 ){
							  wnazmje = Fun.myGetString(rs, "url");							  
						  }
						  else {
							  wnazmje = Fun.myGetString(rs, "nazmje");							  
						  }
			      	      wpdvbroj  = Fun.myGetString(rs, "pdvbroj");
			      	      woib      = Fun.myGetString(rs, "oib");
			      	      
			        	  wredbr    = Fun.myGetInt(rs, "redbr");
			        	  
			      	      // The date is read twice: once formatted for printing, and once kept as
			      	      // a Date for the tax-rate comparison in Rep.
			      	      wdatum     = Fun.FormatDate(Fun.myGetDate(rs, "datum"));
			      	      wdatumh    = Fun.myGetDate(rs, "datum");
    	  
			      	      wbrodok   = Fun.myGetInt(rs, "brodok");
			      	      // Payment due date = invoice date plus dvo days, formatted. For example,
			      	      // an invoice date plus dvo 15 gives a date fifteen days later.
			      	      wdvo      = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo")));
			      	      wkomentar  = Fun.myGetString(rs, "komentar").trim();
						  wnazart  = Fun.myGetString(rs, "nazart");
						  wjm      = Fun.myGetString(rs, "jm");
						  wkolicina= Fun.myGetDouble(rs, "kolicina");
						  wcijena  = Fun.myGetDouble(rs, "cijena");
						  wporez2  = Fun.myGetDouble(rs, "porez2");
						  
						  wtippart = Fun.myGetString(rs, "tippart");

						  wbroj_nocenja        = Fun.myGetDouble(rs, "broj_nocenja"        );
						  wbroj_nocenja_ac_app = Fun.myGetDouble(rs, "broj_nocenja_ac_app" );

						  wuku_vol_kante       = Fun.myGetInt(rs, "uku_vol_kante");
						  
						  mjeobr1 = Fun.myGetInt(rs, "mjeobr1");
						  mjeobr2 = Fun.myGetInt(rs, "mjeobr2");
						  
						  // Group change. When brodok differs from the previous row, the previous
						  // invoice is closed with Rep and a new page is started, skipped for the
						  // first invoice, and then Glava prints the new header. The old_ values
						  // are captured only here, so Rep later sees the values from the first
						  // row of its invoice.
						  if (wbrodok != old_brodok) {
							  if (old_brodok !=0 ) {
							      Rep();
								  document.newPage();
							  }
							  // Glava uses the current row's fields and also sets wukupno to zero,
							  // so it must run before Stavke adds the first line.
							  Glava();
						      old_brodok   = wbrodok;
						      old_tippart  = wtippart;
						      old_objekt   = wobjekt;
						      old_sifpart  = wsifpart;
						      old_litara   = wuku_vol_kante;
						      old_litaran  = wuku_vol_kanten;
						      old_mjeobr1  = mjeobr1;
						      old_mjeobr2  = mjeobr2;
						  }         
						  
						  // Must run before the tax-base sums below, because it sets wiznos for
						  // this row.
						  Stavke();

						  // Each line goes into one of two bases. For example, a line of 37.50
						  // with porez2 0 adds to wosnpor0, and with any other porez2 it adds to
						  // wosnpor22.
						  if (wporez2 == 0) {
							  wosnpor0 = wosnpor0 + wiznos;
						  }
						  else {
							  wosnpor22 = wosnpor22 + wiznos;
						  }
						  // Updated after each row, so on a group change Rep still sees the porez2
						  // and date of the previous invoice's last row.
						  old_porez2 = wporez2;
						  old_datumh = wdatumh;
			          } 
			          // Closes the final invoice, which no later group change would close. The
			          // early emptiness check makes sure there is at least one invoice.
			          Rep();

		              if (rs != null) rs.close();
		              if (stmt != null) stmt.close();      
		              }
			  catch (BMException ep) {
				  // Rethrows with only the message, so the constructor's dialog shows the text
				  // without the original stack.
				  throw new BMException(ep.getMessage());
		          }
		      catch (Exception e) {
		          e.printStackTrace();
		          }
		  } // Report0 end



// ===============================================================================================================
//                         G E T   T A B L E   S T U F F
// ===============================================================================================================
	  private Table getTable() throws BadElementException, DocumentException {
	      // Six-column layout for the header lines, item rows and totals. Columns: number,
	      // description, unit, quantity, price, amount.
	      com.lowagie.text.Table datatable = new com.lowagie.text.Table(6);
	      datatable.setOffset(-6f);
	      datatable.setPadding(0);
	      datatable.setSpacing(2);
	 	  // Relative widths; they add up to 102, and the table scales them to 100% of the page
	 	  // width.
	 	  float[] headerwidths = {4, 50, 12, 12 , 12, 12}; // percentage
		  datatable.setWidths(headerwidths);
	      datatable.setWidth(100); // percentage
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Table.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      return datatable;
	  }
	  
	  /**
	   * Four-column layout for the tax rows in Rep: label, base, the "PDV" caption, and tax
	   * amount.
	   */
	  private Table getTable1() throws BadElementException, DocumentException {
	      com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
	      datatable.setOffset(-6f);
	      datatable.setPadding(0);
	      datatable.setSpacing(2);
	 	  float[] headerwidths = {25, 15, 50, 12}; // percentage
		  datatable.setWidths(headerwidths);
	      datatable.setWidth(100); // percentage
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Table.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      return datatable;
	  }
	  
	  /**
	   * Three equal columns, used by Rep for the signature row.
	   */
	  private Table getTable2() throws BadElementException, DocumentException {
	      com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
	      datatable.setOffset(-6f);
	      datatable.setPadding(0);
	      datatable.setSpacing(2);
	 	  float[] headerwidths = {33, 33, 33}; // percentage
		  datatable.setWidths(headerwidths);
	      datatable.setWidth(100); // percentage
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Table.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      return datatable;
	  }

	  /**
	   * Prints the header of the invoice whose first row was just read: partner block, invoice
	   * label and date at fixed positions, invoice number, due date, period text, the two counts,
	   * and the column headings that match getTable. Any exception is printed and the remaining
	   * header parts are skipped.
	   */
	  private void Glava() {
		  try { 
	          // The font is created from the fontpathb file with the Cp1250 encoding and embedded,
	          // so accented characters in the fixed texts and in data print correctly. times18 is
	          // actually 24 points.
	          BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

	          Font times10  = new Font(wtimesb, 10, Font.NORMAL);
	          Font times12  = new Font(wtimesb, 12, Font.NORMAL);
	          Font times16  = new Font(wtimesb, 16, Font.NORMAL);
	          Font times18  = new Font(wtimesb, 24, Font.NORMAL);

	          // Defaults are used when logoX or logoY is not a float, for example the "N/A"
	          // default.
	          float logoWidth  = 100f;     //default values
	          float logoHeight =  50f;     //default values
	          try {
	        	  logoWidth   =  Float.parseFloat(logoX);  //custom values
	        	  logoHeight  =  Float.parseFloat(logoY);  //custom values
	          }
	          catch(Exception e) {
	  	          e.printStackTrace(); 
	          }
	          try {
	          Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
	    	  jpeg.scaleToFit(logoWidth, logoHeight);
	          } catch (Exception e) {
	          	e.printStackTrace();
	          }

			  Cell     cell;
			  wukupno = 0;
			  
			  com.lowagie.text.Table table = getTable();

			  table = getTable();
			  // Each line of the partner block is its own table. The first one sits 100 points
			  // down, and each following one uses an offset of -10 to pull it up close to the line
			  // above.
			  table.setOffset(100);
			  cell  = new Cell(new Phrase("",times12));
  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  table.addCell(cell);

			  cell  = new Cell(new Phrase(wsifpart+"",times12));
  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  		      cell.setColspan(5);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(-10);
			  cell  = new Cell(new Phrase("",times12));
  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  table.addCell(cell);
			  cell  = new Cell(new Phrase(wnazpart1.trim(),times12));
  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  		      cell.setColspan(5);
			  table.addCell(cell);
			  document.add(table); 

	          // The second name line and the street line are printed only when they are non-blank,
	          // so the block has no empty gaps.
	          if (wnazpart2.trim().compareTo("") != 0) {
			      table = getTable();
				  table.setOffset(-10);
				  cell  = new Cell(new Phrase("",times12));
	  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  table.addCell(cell);
				  cell  = new Cell(new Phrase(wnazpart2.trim(),times12));
	  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  		      cell.setColspan(5);
				  table.addCell(cell);
				  document.add(table); 
	        	  }

	          
			  if (wulpart.trim().compareTo("") != 0) {
				  table = getTable();
				  table.setOffset(-10);
				  cell  = new Cell(new Phrase("",times12));
	  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  table.addCell(cell);
				  cell  = new Cell(new Phrase(wulpart.trim(),times12));
	  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  		      cell.setColspan(5);
				  table.addCell(cell);
				  document.add(table); 
			  }

	          // One tax-ID line is printed when either value is present; OIB takes priority over
	          // PB when both exist.
	          if (wpdvbroj.trim().compareTo("") != 0 || woib.trim().compareTo("") != 0) {
				  table = getTable();
				  table.setOffset(-10);
				  cell  = new Cell(new Phrase("",times12));
	  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  table.addCell(cell);
	              if (woib.trim().compareTo("") != 0) {
	            	  cell  = new Cell(new Phrase("OIB: "+woib.trim(),times12));	            	  
	              }
	              else {
					  cell  = new Cell(new Phrase("PB: "+wpdvbroj.trim(),times12));
	              }
	  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  		      cell.setColspan(5);
				  table.addCell(cell);
				  document.add(table); 
	          }
	          
			  table = getTable();
			  table.setOffset(-10);
			  cell  = new Cell(new Phrase("",times12));
  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  table.addCell(cell);
              // The place code is added after the name only for ordinary places; for 9999 the url
              // text is printed as it is.
              if (wsifmje == 9999) {
            	  cell  = new Cell(new Phrase(wnazmje.trim(),times12));	            	  
              }
              else {
				  cell  = new Cell(new Phrase((wnazmje.trim()+" "+wsifmje+"").trim(),times12));
              }
  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  		      cell.setColspan(3);
			  table.addCell(cell);

  		      cell  = new Cell(new Phrase("",times16));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setColspan(2);
			  table.addCell(cell);

			  document.add(table); 

			  // The label and the place-and-date line are drawn with writeSelectedRows at absolute
			  // coordinates from the bottom-left origin. They ignore the flowing layout and always
			  // land in the same spot on the page.
			  PdfContentByte cb = writer.getDirectContent();
              
			  PdfPTable ptable      = null;
			  ptable = getTableZiro();
			  // PdfPTable.writeSelectedRows needs a total width. With 300 points starting at
			  // x=270, the cell's right edge reaches x=570.
			  ptable.setTotalWidth(300);

			  PdfPCell pcell = null;
			  pcell = new PdfPCell(new Phrase("R-1",times16));
			  pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			  pcell.setBorder(Rectangle.NO_BORDER);
			  ptable.addCell(pcell);
			  ptable.writeSelectedRows(0, -1, 270, 628, cb);

			  table = getTable();
			  table.setOffset(-5);
			  cell  = new Cell(new Phrase("",times12));
  		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  		      cell.setColspan(4);
			  table.addCell(cell);
  		      cell  = new Cell(new Phrase("",times12));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setColspan(2);
			  table.addCell(cell);
			  document.add(table); 

			  ptable = getTableZiro();
			  ptable.setTotalWidth(300);
			  pcell = new PdfPCell(new Phrase("Poreč, "+wdatum,times12));
			  pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			  pcell.setBorder(Rectangle.NO_BORDER);
			  ptable.addCell(pcell);
			  ptable.writeSelectedRows(0, -1, 270, 601, cb);

			  
			  table = getTable();
			  table.setOffset(20);
			  // Invoice number in 24-point type, centred across all six columns.
			  cell  = new Cell(new Phrase("R A Č U N    br:  "+wbrodok+"",times18));
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(15);
			  cell  = new Cell(new Phrase("Rok plaćanja  : " +wdvo+""	,times12));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  		  cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(0);
	          // When the payer t5 is not the buyer t2, the object name is appended to the period
	          // text.
	          if (wsifpart != wkupac){
				  cell  = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje "+wkomentar+" za "+wobjekt,times12));	            	  
	          }
	          else {
				  cell  = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje "+wkomentar,times12));
	          }
	  		  cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
	  		  cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(0);
			  // Both counts are formatted with fkomada, so 1234.0 prints as "1234".
			  String wtextspremnici = "U navedenom razdoblju dostavljeni su nam slijedeći podaci o noćenjima : \nHoteli - " + fkomada.format(wbroj_nocenja);
			  wtextspremnici = wtextspremnici + " Apartmani i autokampovi - " + fkomada.format(wbroj_nocenja_ac_app);
			  cell  = new Cell(new Phrase(wtextspremnici ,times12));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
	  		  cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  // Column headings with a bottom rule. Their order and alignment must stay in step
			  // with the cells that Stavke adds.
			  table = getTable();
			  table.setOffset(5);
			  cell  = new Cell(new Phrase("Rbr"	,times10));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  		  cell.setBorder(Rectangle.BOTTOM);
			  table.addCell(cell);
			  cell  = new Cell(new Phrase("Naziv robe - usluge"	,times10));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  		  cell.setBorder(Rectangle.BOTTOM);
			  table.addCell(cell);
			  cell  = new Cell(new Phrase("JM"	,times10));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	  		  cell.setBorder(Rectangle.BOTTOM);
			  table.addCell(cell);
			  cell  = new Cell(new Phrase("Količina"	,times10));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  		  cell.setBorder(Rectangle.BOTTOM);
			  table.addCell(cell);
			  cell  = new Cell(new Phrase("Cijena"	,times10));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  		  cell.setBorder(Rectangle.BOTTOM);
			  table.addCell(cell);
			  cell  = new Cell(new Phrase("Iznos"	,times10));
	  		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  		  cell.setBorder(Rectangle.BOTTOM);
			  table.addCell(cell);
			  document.add(table); 
		  }
		  catch(Exception e) {
	          e.printStackTrace(); 
	      }
	  }
	  
	  /**
	   * One-column PdfPTable used for absolutely positioned text. Callers set the total width
	   * before calling writeSelectedRows.
	   */
	  private PdfPTable getTableZiro()
      throws BadElementException, DocumentException {
		  PdfPTable datatable = new PdfPTable(1);
		  float[] headerwidths = {100}; // percentage
		  datatable.setWidths(headerwidths);
		  return datatable;
	  }
	  
	  /**
	   * Prints one item row and updates wiznos and wukupno. Report0 reads wiznos right after this
	   * call, so the amount must be computed here even if the printing fails.
	   */
	  private void Stavke() {
		  try { 
	          BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

	          Font times10  = new Font(wtimesb, 10, Font.NORMAL);
			  
			  Cell     cell;
			  
			  Table table = getTable();
			  if (wredbr != 1) {
				  table.setOffset(-6);
			  }
			  cell  = null;
			  // Lines with porez2 0 are marked "* ", which ties them to the footnote that Rep
			  // prints.
			  if (wporez2 == 0) {
				  cell  = new Cell(new Phrase("* "+wredbr+"",times10));				  
			  }
			  else {
				  cell  = new Cell(new Phrase("  "+wredbr+"",times10));
			  }
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  table.addCell(cell);
			  
		      cell  = new Cell(new Phrase(wnazart,times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  table.addCell(cell);
			  
			  cell  = new Cell(new Phrase(wjm,times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  table.addCell(cell);
			  
			  cell  = new Cell(new Phrase(fiznos.format(wkolicina),times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  table.addCell(cell);

			  cell  = new Cell(new Phrase(fcijena.format(wcijena),times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  table.addCell(cell);

			  // The amount is quantity times price, passed to Fun.round with 2 decimals, for
			  // example 3 × 12.50 = 37.50. This is the value added to wukupno and to a tax base.
			  wiznos = Fun.round(wkolicina*wcijena,2);
			  wukupno = wukupno + wiznos;
			  
			  cell  = new Cell(new Phrase(fiznos.format(wiznos),times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  table.addCell(cell);
			  
			  document.add(table); 
		  }
		  catch(Exception e) {
	          e.printStackTrace(); 
	      }
	  }

	  /**
	   * Prints the totals block for the invoice that just ended, using the old_ fields and the
	   * accumulated bases. It then draws the account line, the signature row and the signature
	   * images, and finally clears all totals for the next invoice.
	   */
	  private void Rep() {
		  try { 
	          BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

	          // The names do not match the sizes: times9 is 10 points, times10 is 12, and times18
	          // is 22.
	          Font times9   = new Font(wtimesb, 10, Font.NORMAL);
	          Font times10  = new Font(wtimesb, 12, Font.NORMAL);
	          Font times16  = new Font(wtimesb, 16, Font.NORMAL);
	          Font times18  = new Font(wtimesb, 22, Font.NORMAL);
	          Font timesz   = new Font(wtimesb, 18, Font.NORMAL);
	          Font timesc   = new Font(wtimesb, 14, Font.NORMAL);
			  
			  Cell     cell;
			  
			  Table table = getTable();
			  table.setOffset(-2);
			  cell  = null;
			  cell    = new Cell(new Phrase("UKUPNO",times10));				  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		      cell.setColspan(5);
		      cell.setBorder(Rectangle.TOP);
			  table.addCell(cell);

			  cell  = new Cell(new Phrase(fiznos.format(wukupno),times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setBorder(Rectangle.TOP);
			  table.addCell(cell);
			  document.add(table); 
			  

			  // The 0% row always prints its base with a tax of zero, even when wosnpor0 is 0.
			  table = getTable1();
			  table.setOffset(2);
			  cell    = new Cell(new Phrase("Porezna osnovica 0%",times10));				  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  table.addCell(cell);
			  
			  cell  = new Cell(new Phrase(fiznos.format(wosnpor0),times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  table.addCell(cell);
			  
			  cell  = new Cell(new Phrase("PDV",times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  table.addCell(cell);
			  
			  // The tax for the 0% base is fixed at zero and is not added to wporez22.
			  cell  = new Cell(new Phrase(fiznos.format(0),times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable1();
			  table.setOffset(-8);
			  // Both cut-offs are built with GregorianCalendar in the JVM's default time zone and
			  // compared with the Date of the invoice's last row.
			  GregorianCalendar gc = new GregorianCalendar(2009,Calendar.AUGUST,1);  // USAGLASAVANJE S HARAC STOPOM
			  Date date_harac = new Date();
			  date_harac.setTime(gc.getTimeInMillis());
			  
			  gc = new GregorianCalendar(2012,Calendar.MARCH,1);  // od ovog datuma stopa 25%
			  Date date_red_harac = new Date();
			  date_red_harac.setTime(gc.getTimeInMillis());
			  
			  // The tax split depends on porez2 of the invoice's last row, not on every row of the
			  // invoice. The value 22.66 selects the one-third / two-thirds split below.
			  if (old_porez2 != 22.66) {
					  // Rate chosen from the last row's date: before the first cut-off 22%, from
					  // the first up to the second 23%, and from the second on 25%. The label here
					  // and the rate below use the same two tests, so they must be changed
					  // together.
					  if (old_datumh.compareTo(date_harac) >= 0) {
						  if (old_datumh.compareTo(date_red_harac) >= 0) {
							  cell = new Cell(new Phrase("Porezna osnovica 25%", times10));
						  }
						  else {
							  cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
						  }
					  }
					  else {
						  cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
					  }
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table.addCell(cell);

					cell  = new Cell(new Phrase(fiznos.format(wosnpor22),times10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);

					cell  = new Cell(new Phrase("PDV",times10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);
					
					// Worked case: a base of 200 dated on or after the second cut-off gives a
					// wporez22 of 50, and with wukupno 250 the amount due becomes 300.
					if (old_datumh.compareTo(date_harac) >= 0) {
						  if (old_datumh.compareTo(date_red_harac) >= 0) {
							  wporez22 = wosnpor22 * 0.25;
						  }
						  else {
							  wporez22 = wosnpor22 * 0.23;
						  }
					  }
					  else {
						  wporez22 = wosnpor22 * 0.22;
					  }
					cell  = new Cell(new Phrase(fiznos.format(wporez22),times10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);
					
				    document.add(table);
			  }
			  else {
				    cell  = new Cell(new Phrase("Porezna osnovica 22%",times10));
			        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    table.addCell(cell);

				    // Split case: a third of the base is shown at 22% and two thirds at 23%. With
				    // wosnpor22 300, the rows show 100 and 200.
				    cell  = new Cell(new Phrase(fiznos.format((wosnpor22*1/3)),times10));
			        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    table.addCell(cell);

			        cell  = new Cell(new Phrase("PDV",times10));
			        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    table.addCell(cell);

				    // Same example: (300 × 0.22) × 1/3 = 22.00 tax on the first part.
				    double wporez22_22 = (wosnpor22*0.22)*1/3;
				    cell  = new Cell(new Phrase(fiznos.format(wporez22_22),times10));
			        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    table.addCell(cell);

					document.add(table); 
					
				    table = getTable1();
				    table.setOffset(-8);
				    cell  = new Cell(new Phrase("Porezna osnovica 23%",times10));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    table.addCell(cell);

				    cell  = new Cell(new Phrase(fiznos.format((wosnpor22*2/3)),times10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    table.addCell(cell);

				    cell  = new Cell(new Phrase("PDV",times10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    table.addCell(cell);

				    // Same example: (300 × 0.23) × 2/3 = 46.00, so wporez22 becomes 68.00.
				    double wporez22_23 = (wosnpor22*0.23)*2/3;
				    cell  = new Cell(new Phrase(fiznos.format(wporez22_23),times10));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    table.addCell(cell);

				    wporez22 = wporez22_22 + wporez22_23;
					document.add(table); 
			  }
		  		  
			  table = getTable();
			  table.setOffset(0);
			  cell    = new Cell(new Phrase("UKUPNO ZA NAPLATU",times10));				  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		      cell.setColspan(6);
		      cell.setBorder(Rectangle.TOP);
			  table.addCell(cell);
			  document.add(table); 
			  
			  // Amount due = all line amounts plus the tax on the non-zero base. The 0% base adds
			  // no tax.
			  double w_za_naplatu = wukupno + wporez22;
			  table = getTable();
			  // The negative offset lifts the large amount up onto the same line as the "UKUPNO ZA
			  // NAPLATU" caption.
			  table.setOffset(-37);
			  cell  = new Cell(new Phrase(fiznos.format(w_za_naplatu),times18));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(0);
			  // The amount due is also written out in words by Fun.Slovima.
			  cell  = new Cell(new Phrase("Slovima : "+Fun.Slovima(w_za_naplatu),times10));
              cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
              cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(0);
			  cell  = new Cell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temelju čl. 51. st. 10 i čl. 21. st. 5 Pravilnika o PDV-u.",times9));
              cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
              cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(5);
			  Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ",times10); 
			  // The payment reference is built from the invoice's partner and number, for example
			  // sifpart 345 and brodok 12 give "11-345-12" in the larger font.
			  Chunk c1 = new Chunk("11-"+old_sifpart+"-"+old_brodok, times16);
			  p1.add(c1);
			  cell  = new Cell(p1);
              cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
              cell.setColspan(6);
			  table.addCell(cell);
			  document.add(table); 

			  table = getTable();
			  table.setOffset(10);

			  table = getTable();
			  table.setOffset(5);
			  String tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 555-010";
			  // For the listed tippart codes, an extra contact line is printed, and the signature
			  // table then uses a smaller offset after that line.
			  if (old_tippart.compareTo("511") == 0 || 
			 	  old_tippart.compareTo("512") == 0 ||
				  old_tippart.compareTo("513") == 0 ||
				  old_tippart.compareTo("514") == 0 ||
				  old_tippart.compareTo("515") == 0 ||
				  old_tippart.compareTo("516") == 0 ||
				  old_tippart.compareTo("517") == 0 ||
				  old_tippart.compareTo("518") == 0 ||
				  old_tippart.compareTo("600") == 0
				  ) 
			  {
				  table = getTable();
				  table.setOffset(3);
				  cell  = new Cell(new Phrase(Fun.Convert(tel_za_reklamacije),times9));
	              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	              cell.setColspan(6);
				  table.addCell(cell);
				  document.add(table); 

				  table = getTable2();
				  table.setOffset(4);
			  }
			  else
			  {
				  table = getTable2();
				  table.setOffset(17);
			  }
			  
			  // The account line is drawn at the fixed point x=312, y=652, near the header, not in
			  // the flow after the totals.
			  PdfContentByte cb = writer.getDirectContent();
			  PdfPTable ptable  = getTableZiro();
			  ptable.setTotalWidth(300);

			  PdfPCell pcell = null;
			  String ziro_racun = "Žiro račun: 1000000-1000000000";
			  
			  pcell = new PdfPCell(new Phrase(ziro_racun,timesz));
			  pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			  pcell.setBorder(Rectangle.NO_BORDER);
			  ptable.addCell(pcell);
			  ptable.writeSelectedRows(0, -1, 312, 652, cb);

			  ptable = getTableZiro();
			  ptable.setTotalWidth(200);
			  pcell = null;
			  pcell = new PdfPCell(new Phrase("",timesc));
			  pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			  pcell.setBorder(Rectangle.NO_BORDER);
			  ptable.addCell(pcell);
			  ptable.writeSelectedRows(0, -1, 50, 33, cb);

			  ptable = getTableZiro();
			  ptable.setTotalWidth(200);
			  pcell = null;
			  ptable = null; pcell = null;
			  cb     = writer.getDirectContent();
			  
			  cell  = new Cell(new Phrase("Fakturirao:\nAna Horvat",times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  table.addCell(cell);

			  cell  = new Cell(new Phrase(" ",times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  table.addCell(cell);

			  cell  = new Cell(new Phrase("Direktor:\nIvan Kovač,dipl.ing.",times10));
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  table.addCell(cell);
			  document.add(table); 
              
			  // The images go on the under-content layer, so text printed on the page stays on top
			  // of them. The paths are relative to the working directory.
			  cb     = writer.getDirectContentUnder();
			  Image jpeg = com.lowagie.text.Image.getInstance("resources/potpis_horvat.jpg");
	    	  jpeg.scaleToFit(100, 50);
	    	  // The scaled width and height form the transform matrix, and the last two numbers
	    	  // place the image's lower-left corner in points from the bottom-left of the page.
	    	  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 80, 65);

			  jpeg = com.lowagie.text.Image.getInstance("resources/potpis_kovac.jpg");
	    	  jpeg.scaleToFit(100, 50);
	    	  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 440.0f, 65);

			  jpeg = com.lowagie.text.Image.getInstance("resources/potpis_pecat.jpg");
	    	  jpeg.scaleToFit(100, 70);
	    	  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 250, 80);

			  
			  // Clears the totals so the next invoice starts from zero; wukupno is also cleared
			  // again in Glava.
			  wporez22 = 0;
			  wosnpor22 = 0;
			  wosnpor0 = 0;
			  wukupno  = 0;
		  }
		  catch(Exception e) {
	          e.printStackTrace(); 
	      }
	  }

//*******************************************************************************************  
	  
	    /**
	    * MyPageEventsA4racuni  Inner class to add a footer.
	    */
	   public static class MyPageEventsA4racuni extends PdfPageEventHelper {    
	       /**
	        * Set in onOpenDocument and reused on every page in onEndPage.
	        */
	       PdfContentByte cb;
	       PdfTemplate template;
	       BaseFont bf = null;
	       
	       /**
	        * Runs once, when document.open is called. Exceptions from font or template creation
	        * are swallowed here.
	        */
	       public void onOpenDocument(PdfWriter writer, Document document) {
	           try {
	               // Built-in Helvetica with WinAnsi encoding, not embedded; used only for the
	               // footer text.
	               bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);                                                
	               cb = writer.getDirectContent();
	               template  = cb.createTemplate(50, 50);
	           } catch (DocumentException e) {
	           } catch (IOException e) {
	           }
	       }
	      
	    /**
	    * onEndPage
	    */
	    public void onEndPage(PdfWriter writer, Document document) {

           // Called at the end of each page. Writes footer text at y=4, inside the 25-point bottom
           // margin.
           cb.beginText();
           String potpis = "Northwind Software";
           // The string is replaced with a single space, so the centred call below draws only a
           // blank.
           potpis = " ";
           cb.setFontAndSize(bf, 4);
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 4, 0);

           // The same page label is drawn on every page, right-aligned at x=570.
           String text = "Strana   1  /  1";
           cb.setFontAndSize(bf, 8);
           cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 4, 0);
           cb.endText();
           // Places the 50×50 template created at open time just above the footer line.
           cb.addTemplate(template, 570, 18);
	      }
	      
	      /**
	       * Does nothing, so the template is never filled in at close time.
	       */
	      public void onCloseDocument(PdfWriter writer, Document document) {
	      }            
	   } // inner class end
	      
//**************************************************************************************   
		/**
		 * main
		 */
		
	  public static void main(String args[]) {
	      try{
	          // Building the object does the whole run: settings, query, PDF, and handing the file
	          // to Fun.run. Errors that escape the constructor are printed here.
	          Fu06p19 myprg = new Fu06p19(args);
	          try {
	        	  myprg.wait(100);
	              }
	          catch(Exception e){
	          }
	          }
	      catch( Exception e) {
            	  e.printStackTrace();
                  System.out.println("Error in main");
                  }
          }
	  }
