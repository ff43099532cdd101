/*
 * Produces a landscape A4 PDF card for each worker in a range, listing hours and gross and net
 * amounts per hour type and month, with per-worker totals, contribution rows and optional
 * compensation rows. The constructor reads settings from IniXml and fourteen positional arguments,
 * validates them, creates a temporary PDF file, runs Report0, then closes the document and the
 * connection and passes the file path to Fun.run. Report0 opens the JDBC connection, runs up to
 * three grouped queries ordered by worker code, and walks their cursors side by side. Month values
 * are collected in instance arrays of 13 slots, and the Ukupno* helpers print and clear those
 * arrays. PageHead, GetNazivOJ and the Citaj* readers use the shared connection and header fields,
 * so the connection must be open before any of them run.
 */
package hr.obradex.od.od12p17;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od12p17_1
{
	  /**
	   * Created in the constructor and shared with Report0, PageHead and the page-fit checks;
	   * tables can be added only while the document is open.
	   */
	  Document document=null;
	  PdfWriter writer;
	  /**
	   * Filled from IniXml in the constructor; sNameOfPdf starts as pdfDirectory plus the list
	   * name and is replaced by the canonical path of the temp file once that file is created.
	   */
	  String databaseDirectory ="", sNameOfPdf="", acrobatpath="";
	  String pdfDirectory="", dbDriver="";
	  String dbUrl   ="";
	  String dbUser="";
	  String dbPassword="";
	  String logoFile        ="";
	  String logoX           ="";
	  String logoY           ="";
	  String logoposX        ="";
	  String logoposY        ="";
	  String logoposXr       ="";
	  String logoposYr       ="";
	  String logoOfset       ="";
	  String fontpath        ="";
	  String fontpathb       ="";
	  String resourcePath    ="";
	  float F_logoOfset = 0;
	  /**
	   * Opened in Report0 and closed in the constructor after the document is closed;
	   * CitajPoduzece, CitajPartnera, CitajParametre and GetNazivOJ all run their queries on it.
	   */
	  Connection con;
	
	  /**
	   * Used as the prefix of the temporary PDF file name.
	   */
	  String naziv_liste  = "KarticaZaRad_";
	  /**
	   * Raw argument strings, bound as string parameters to the SQL placeholders; the processing
	   * and worker ranges are also printed in the page header.
	   */
	  String w_poduzece   = "0";
	  String w_nivo       = "0";
	  String w_skladiste  = "0";
	  String w_trgovina   = "0";
	  String w_godina     = "0";
	  String w_status     = "0";
	  String w_operater   = "0";
	  String w_pkgodina   = "0";
	  String w_odbrobrad  = "";
	  String w_dobrobrad  = "";
	  String w_odsifrad	  = "";
	  String w_dosifrad   = "";
	  String w_satnica 	  = "";
	  String w_naknada 	= "";

	  /**
	   * Parsed forms of the arguments, used for the zero checks in the constructor; i_pkgodina is
	   * printed in the header and i_satnica selects the hour-type filter.
	   */
	  int    i_pkgodina   = 0;
	  int    i_odbrobrad  = 0;
	  int    i_dobrobrad  = 0;
	  int    i_odsifrad	 = 0;
	  int    i_dosifrad   = 0;
	  int    i_satnica	 = 0;
	
	  /**
	   * stdateFormat formats the print date in the header; dateFormat is overwritten from
	   * settings.
	   */
	  String stdateFormat = "dd.MM.yyyy";
	  String dateFormat   = "dd/MM/yyyy";
	  
	  //tpoduzec
	  long   w_sifpart=0;
	  /**
	   * Set from the partner's VAT number in CitajPartnera.
	   */
	  long   w_matbroj=0;
	  // tpartner
	  String w_nazpart1="";
	  String w_nazpart2="";
	  String w_ulpart="";
	  int    w_sifmje = 0;
	  String w_mjepart="";
	  String w_pdvbroj="";	  
	  //Parametri
	  int    w_mjeobr=0; 
	  /**
	   * Filled by CitajParametre from the row of the final processing number.
	   */
	  int    w_godobr=0; 
	  Date   w_datobr=null;
	  int    w_vrstobr=0;
	  // detalj
	  
	  int 	   o_sifrad=0;
	  /**
	   * o_-prefixed fields hold the group being printed (worker, hour type, contribution,
	   * compensation), and the unprefixed twins hold the row just read; a difference between them
	   * is what triggers a flush.
	   */
	  int 	   sifrad=0;
	  long  jmbg=0;
	  String w_oib="";
	  String prezime="";
	  String ime="";
	  String ulica="";
	  String mjestan="";
	  int    o_sifvrsat=0;
	  int    sifvrsat=0;
	  String nazsat="";
	  int    mjeobr=0;
	  String regdopr       ="";

	  /**
	   * Values of the master row just read, added into the month arrays below.
	   */
	  int    brradnika=0;
	  double brsat=0;
	  double brutizn=0;
	  double netizn=0;
	  
	  int    o_sifdop=0;
	  int	 sifdop=0;
	  String nazdop="";
	  int    o_sifnak=0;
	  int	 sifnak=0;
	  String naznak="";
	  double iznosdop=0;
	  /**
	   * Each 13-slot array keeps months 1 to 12 at indices 0 to 11 and the running total at index
	   * 12; for example a row for month 3 with 8 hours adds 8 to w_brsat[2] and 8 to w_brsat[12].
	   */
	  double w_iznosdop[]=new double[13];
	  double iznosnak=0;
	  double w_iznosnak[]=new double[13];
	  double w_brsat[]=new double[13];
	  double w_brutizn[]=new double[13];
	  double w_netizn[]=new double[13];
	  /**
	   * wu_ arrays build the worker total from every hour type flushed by UkupnoVrsat; Report0
	   * clears them when it starts each worker.
	   */
	  double wu_brsat[]=new double[13];
	  double wu_brutizn[]=new double[13];
	  double wu_netizn[]=new double[13];

	  public Od12p17_1 (String[] args) throws BMException 
	  {
		// properties setings
		  
		    try 
			{
			  // A failure to load the settings is only printed, so the lookups below then fall
			  // back to their defaults.
			  hr.obradex.util.IniXml.IniXml();
			} 
			catch (Exception ep) 
			{
			  ep.printStackTrace();
			}		    
		    
		    // Each missing key yields the given default, for example "N/A" for database settings
		    // and "resources/" for resourcePath.
		    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		    dbUser              = IniXml.opcije.get("dbUser", "N/A");
		    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
		    dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		    resourcePath        = IniXml.opcije.get("resourcePath","resources/");
		    fontpath        	= IniXml.opcije.get("fontpath","");
		    fontpathb       	= IniXml.opcije.get("fontpathb","");
		  		    		    
		    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		    
			// Positions 0 to 13 are required; a shorter array throws
			// ArrayIndexOutOfBoundsException, which this constructor does not catch.
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
		    w_status    = args[5];
		    w_operater  = args[6];
		    w_pkgodina  = args[7];
		    w_odbrobrad = args[8];
		    w_dobrobrad = args[9];
		    w_odsifrad  = args[10];
		    w_dosifrad  = args[11];
		    w_satnica  	= args[12];
		    w_naknada 	= args[13];
		
		    
			// A parsed value of 0 stops the run with a BMException naming the missing input,
			// before any file or connection is created.
			i_pkgodina    = Fun.Str2Int(w_pkgodina);
			if(i_pkgodina==0){
				 throw new BMException("Unesi godinu");
			}

			i_odbrobrad    = Fun.Str2Int(w_odbrobrad);
			if(i_odbrobrad==0){
				 throw new BMException("Unesi početni broj obrade");
			}

			i_dobrobrad    = Fun.Str2Int(w_dobrobrad);
			if(i_dobrobrad==0){
				 throw new BMException("Unesi završni broj obrade");
			}
			
			i_odsifrad    = Fun.Str2Int(w_odsifrad);
			if(i_odsifrad==0){
				 throw new BMException("Unesi početnu šifru radnika!");
			}

			i_dosifrad    = Fun.Str2Int(w_dosifrad);
			if(i_dosifrad==0){
				 throw new BMException("Unesi završnu šifru radnika!");
			}
			
			// Not checked for zero, because 0 means no hour-type filter in Report0.
			i_satnica    = Fun.Str2Int(w_satnica);
			
			File pdffile3 = new File(pdfDirectory);

		    File pdffile1 = new File(naziv_liste);
		    //Create the document
		    try 
			{
				// createTempFile adds a unique part between the prefix and ".pdf", so separate
				// runs write separate files in pdfDirectory; on failure the exception is printed
				// and the earlier name is kept.
				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		        sNameOfPdf = pdffile1.getCanonicalPath();
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}		    

		    try {
				// Rotated A4 gives landscape pages; the four margins are in points.
				document = new Document( PageSize.A4.rotate(), 
									    26,  // left
									    26,  // right
									    25,  // top
									    25   // bottom
									    );
				writer   = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ));
				writer.setPageEvent(null);

				document.addAuthor("Example Software d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Listanje kartice za poduzeće");
				// The document must be open before Report0 adds tables, and Report0 also opens the
				// connection that is closed just after.
				document.open();
			    Report0();
 			    document.close();

			    try 
				{
			      // Any exception while closing is printed and ignored, so the PDF is still handed
			      // on below.
			      con.close();
				} 
				catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}		    
				// Fun.run receives a one-element array holding the finished PDF's path.
				String ppp[] = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			} 
			catch(BMException ep ) {
				throw new BMException(ep.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
	  }

	/**
	 * Runs the whole report. The master cursor rs drives the outer per-worker loop and the inner
	 * per-row loop. rs1 and rs2 are scanned forward for the same worker, and previous() keeps each
	 * cursor on the first row of the next worker.
	 */
	private void Report0() throws BMException {
		
		

		  // Worker code from the last row the inner loop read, used to move o_sifrad to the next
		  // worker.
		  int n_sifrad=0;
		try {		  		      
			
			
			String strsql="";
			// One row per worker, hour type and month. Hours count only when the hour type's
			// satnica is 1, while gross and net are summed regardless. The order by worker, hour
			// type and month is what the group-change checks below depend on.
			strsql =  "select   t1.sifrad, "  
					+ "   t4.prezime,"   
					+ "   t4.ime, "      
					+ "   t4.jmbg, "     
					+ "   t4.oib, "    
					+ "   t4.ulica, "   
					+ "   t4.mjestan, "  
					+ "	t1.sifvrsat,"
					+ "	t2.nazsat,  "  
					+ "	t3.mjeobr,  " 
     		     	+ "	sum(coalesce(case t2.satnica when 1 then t1.brsat else 0 end, 0)) as brsat,"
			    	+ "	sum(coalesce(t1.brutizn,0)) as brutizn,"
			    	+ "	sum(coalesce(t1.netizn,0)) as netizn "
		    		+ "   from  "
		    		+ "	tradsat t1 left join tvrsat t2 on "
		    		+ "		t2.poduzece=t1.poduzece and "    
		    		+ "		t2.sifvrsat=t1.sifvrsat "        
		        	+ "	left join tparmobr t3 on "          
		        	+ "		t3.poduzece=t1.poduzece and "   
		        	+ "		t3.brobrad=t1.brobrad "           
		        	+ " left join tradniko t4 on "              
		        	+ "    t4.poduzece=t1.poduzece and "        
		        	+ "    t4.sifrad=t1.sifrad "            
		        	+ "where "                                  
		        	+ "   t1.poduzece = "                  
		        	+ "?"                                 
		         	+ " and (t1.brobrad between "       
		         	+ "?"                               
		        	+ "       and "                     
		         	+ "?"                               
		         	+ ")"                               
		        	+ " and (t1.sifrad between "      
		         	+ "?"                               
		        	+ "       and "                     
		        	+ "?"                               
		        	+ ")";                              
			// i_satnica is an int, so only digits are appended; 0 leaves the filter off.
			if(i_satnica != 0) {
				strsql += " and t2.satnica = " + i_satnica;
			}
		       strsql+=" group by         "
		        	+ "    t1.sifrad,     " 
		        	+ "    t4.prezime,    "
		        	+ "    t4.ime,        "
		        	+ "    t4.jmbg,       "
		        	+ "    t4.oib,        "
		        	+ "    t4.ulica,      "       
		        	+ "    t4.mjestan,    "       
		        	+ "    t1.sifvrsat,   "       
		        	+ "    t2.nazsat,     "       
		        	+ "    t3.mjeobr      "   
		        	+ "order by t1.sifrad, t1.sifvrsat, t3.mjeobr ";                       
		
//Ukupno doprinosi
		      
		      String sql="";
		      // Contribution sums per worker, contribution code and month, limited to
		      // contributions with matmirb 2 and ordered by worker then code, as the scan below
		      // expects.
		      sql  = " select    " 
			    	+ "	t1.sifrad, "
			    	+ "	t1.sifdop, "
			    	+ "	t2.nazdop, " 
			    	+ "	t3.mjeobr, " 
			    	+ "	sum(coalesce(t1.iznosdop,0)) as iznosdop " 
		    		+ " from  "
		    		+ "	tobrplac t1 left join tdoprino t2 on "                   
		    		+ "		t2.poduzece=t1.poduzece and "                             
		    		+ "		t2.sifdop=t1.sifdop "                                     
		        	+ "	left join tparmobr t3 on "                                   
		        	+ "		t3.poduzece=t1.poduzece and "                             
		        	+ "		t3.brobrad=t1.brobrad "                                   
		        	+ " where       "                               
		        	+ "t1.poduzece = ?"              
		         	+ " and (t1.brobrad between ?"
		        	+ "       and ?"                         
				    + ")"
		          	+ " and (t1.sifrad between ?"
		        	+ "       and ?"                         
				    + ")"                                                     
		            + "  and  t2.matmirb=2";                                          
		    sql+=" group by t1.sifrad, t1.sifdop, t2.nazdop, t3.mjeobr order by t1.sifrad, t1.sifdop";
		//Ukupno naknada
		    try 
		      {
		            // look for jdbc driver
		      	String databaseDriverName = dbDriver;
		    	// The driver class is loaded by name before the connection is made; any failure
		    	// becomes a BMException and ends the report.
		    	Class.forName(databaseDriverName).newInstance();
		      	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		      }
			  catch (Exception sqle) 
			  {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			  }			    
			  // Stays null when no compensation list is given, and the compensation block further
			  // down checks for that.
			  PreparedStatement stmt2 = null;
			  ResultSet rs2=null;

		    // The compensation query runs only for a non-empty list of codes.
		    if(w_naknada.compareTo("") != 0){
				// One placeholder per comma-separated code; for "5, 7" the split gives "5" and "
				// 7", the placeholders become "?,?", and the trimmed values "5" and "7" are bound.
				String[] naknade = w_naknada.split(",");
				StringBuilder nakParams = new StringBuilder();
				for (int i = 0; i < naknade.length; i++) {
					if (i > 0) nakParams.append(",");
					nakParams.append("?");
				}
				String sqlnak="";
			  sqlnak =   "select  "
					  + "   t1.sifrad, "
					  + "	t1.sifnak, "
					  + "	t2.naznak, " 
					  + "	t3.mjeobr, " 
					  + "	sum(coalesce(t1.nakizn,0)) as nakizn " 
					  + " from  "
					  + "	tobrnak t1 left join tnaknad t2 on "                   
					  + "		t2.poduzece=t1.poduzece and "                             
					  + "		t2.sifnak=t1.sifnak "                                     
					  + "	left join tparmobr t3 on "                                   
					  + "		t3.poduzece=t1.poduzece and "                             
					  + "		t3.brobrad=t1.brobrad "                                   
					  + " where       "                               
					  + "t1.poduzece = ?"                                   
					  + " and (t1.brobrad between ?"
		        	  + "       and ?"                         
				      + ")"
					  + " and t1.sifnak in (" + nakParams + ")"
					  + " and (t1.sifrad between ?"
	        	      + "       and ?"                         
			          + ")"                                                     
			    	  + "  group by t1.sifrad, t1.sifnak, t2.naznak, t3.mjeobr order by t1.sifrad, t1.sifnak ";
		    
				// Scroll-insensitive cursors allow the previous() and beforeFirst() calls used in
				// the scans below.
				stmt2 = con.prepareStatement( sqlnak,  ResultSet.TYPE_SCROLL_INSENSITIVE,  ResultSet.CONCUR_READ_ONLY);
				// Parameters are bound in the order the placeholders occur: company, two
				// processing numbers, the codes, then two worker codes; with two codes that is
				// positions 1 to 3, 4 to 5 and 6 to 7.
				int p = 1;
				stmt2.setString(p++, w_poduzece);
				stmt2.setString(p++, w_odbrobrad);
				stmt2.setString(p++, w_dobrobrad);
				for (int i = 0; i < naknade.length; i++) {
					stmt2.setString(p++, naknade[i].trim());
				}
				stmt2.setString(p++, w_odsifrad);
				stmt2.setString(p++, w_dosifrad);
				rs2 = stmt2.executeQuery();
		    }
			// load master and detail data
			PreparedStatement stmt=con.prepareStatement(strsql ,  ResultSet.TYPE_SCROLL_INSENSITIVE,  ResultSet.CONCUR_READ_ONLY);
			// Same binding order as the placeholders in strsql: company, processing range, worker
			// range.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			stmt.setString(4, w_odsifrad);
			stmt.setString(5, w_dosifrad);
			ResultSet rs = stmt.executeQuery();
			
			PreparedStatement stmt1=con.prepareStatement(sql ,  ResultSet.TYPE_SCROLL_INSENSITIVE,  ResultSet.CONCUR_READ_ONLY);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, w_odbrobrad);
			stmt1.setString(3, w_dobrobrad);
			stmt1.setString(4, w_odsifrad);
			stmt1.setString(5, w_dosifrad);
			ResultSet rs1 = stmt1.executeQuery();
			  
			// An empty result ends the report with a BMException. Otherwise the first row seeds
			// the worker code and personal data for the first header, and beforeFirst lets the
			// outer loop start on that same row.
			if(!rs.next())  
			{         
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			} else {
				o_sifrad=Fun.myGetInt(rs,"sifrad");
				jmbg=Fun.myGetLong(rs,"jmbg");
			    w_oib=Fun.myGetString(rs,"oib").trim();
			    prezime=Fun.myGetString(rs,"prezime").trim();
			    ime=Fun.myGetString(rs,"ime").trim();
			    ulica=Fun.myGetString(rs,"ulica").trim();
			    mjestan=Fun.myGetString(rs,"mjestan").trim();

			    o_sifvrsat=Fun.myGetInt(rs,"sifvrsat");
			    nazsat=Fun.myGetString(rs,"nazsat").trim();
			    mjeobr=Fun.myGetInt(rs,"mjeobr");	
				rs.beforeFirst();
			}
			// CitajPoduzece must run first: it sets w_sifpart for CitajPartnera and regdopr for
			// the header.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();
			Table datatable=null;
			
		    // Each pass starts on the first row of worker o_sifrad and ends with that worker's
		    // card added and a page break.
		    while (rs.next()) //za svakog radnika
		    {
		      
		      // Clears every month array so no values carry over from the previous worker.
		      for(int i=0;i<13;i++)  
		    	  w_brsat[i]=0;
		      for(int i=0;i<13;i++)  
		    	  w_brutizn[i]=0;
		      for(int i=0;i<13;i++)  
		    	  w_netizn[i]=0;
		      for(int i=0;i<13;i++)  
		    	  wu_brsat[i]=0;
		      for(int i=0;i<13;i++)  
		    	  wu_brutizn[i]=0;
		      for(int i=0;i<13;i++)  
		    	  wu_netizn[i]=0;
		      
		      // Seeds the current hour type from this row, then steps back so the inner loop reads
		      // the row again.
		      o_sifvrsat=Fun.myGetInt(rs,"sifvrsat");
		      nazsat=Fun.myGetString(rs,"nazsat").trim();
		      mjeobr=Fun.myGetInt(rs,"mjeobr");
		      rs.previous();

		      // The header uses o_sifrad and the personal fields that were loaded before this
		      // pass.
		      PageHead(); //Header kartice
		      
		      // Reads rows until the worker code changes, leaving the cursor on the next worker's
		      // first row, or until the rows run out.
		      while (rs.next()) //za svaki mjesec
		      {
		          sifrad=Fun.myGetInt(rs,"sifrad");
		          if(o_sifrad != sifrad){
		        	  break;
		          }	
		    	  sifvrsat=Fun.myGetInt(rs,"sifvrsat");
		      	  // A new hour type flushes the previous one as three rows. UkupnoVrsat returns
		      	  // null when that hour type is all zero and nothing had been started, and then
		      	  // nothing is added.
		      	  if(o_sifvrsat != sifvrsat)
		      	  {
		    		  datatable = UkupnoVrsat(datatable); //suma po vrsti sata
			      		
		    		  if (datatable != null) {
			      	      // a real new page
		    			  if (!writer.fitsPage(datatable, 12)) {
		    				  document.newPage();
		    				  PageHead();
		    			  }
			              document.add(datatable);
			              // Cleared so that UkupnoVrsat starts a fresh table for the next hour
			              // type.
			              datatable = null;
		    		  }

			          o_sifvrsat = sifvrsat;
		      		  nazsat = Fun.myGetString(rs,"nazsat").trim();	  
		      	  }
		          mjeobr=Fun.myGetInt(rs,"mjeobr");
		          brsat=Fun.myGetDouble(rs,"brsat");
		          brutizn=Fun.myGetDouble(rs,"brutizn");
		          netizn=Fun.myGetDouble(rs,"netizn");

		          // mjeobr must be 1 to 12; any other month gives an index error, which the
		          // generic catch turns into a BMException.
		          w_brsat[mjeobr-1]   += brsat;
			      w_brutizn[mjeobr-1] += brutizn;
			      w_netizn[mjeobr-1]  += netizn;
			      
			      w_brsat[12]   += brsat;
			      w_brutizn[12] += brutizn;
			      w_netizn[12]  += netizn;
			      
		      }
		      
		      // If the inner loop stopped at another worker, this is that worker's code; if the
		      // rows ran out, it equals o_sifrad.
		      n_sifrad = sifrad;
		      
		      ///Ukupno radnik
		      
		      if (null == datatable)
		    	  datatable = getTable();
		      
		      datatable = UkupnoVrsat(datatable); //suma po vrsti sara
		      // Worker totals come from the wu_ arrays, which UkupnoVrsat has just updated with
		      // the last hour type.
		      UkupnoRadnik(datatable);
		      
			  // This peek seeds o_sifdop and nazdop from the next contribution row of this worker,
			  // and previous() undoes the step. If that row belongs to another worker, o_sifdop
			  // stays 0 and the loop below prints nothing for it.
			  o_sifdop = 0;
			  if(rs1.next()) {
				
				  o_sifdop=Fun.myGetInt(rs1,"sifdop");
				  nazdop=Fun.myGetString(rs1,"nazdop").trim();
				  mjeobr=Fun.myGetInt(rs1,"mjeobr");
				  if(Fun.myGetInt(rs1,"sifrad") != o_sifrad) o_sifdop = 0;
		      }
			  rs1.previous();
		      // Month slots are cleared before this worker's contributions are collected.
		      for(int i=0;i<13;i++) 
			      		  w_iznosdop[i]=0;
		    	      
			  while (rs1.next()) 
			  {
				  sifrad=Fun.myGetInt(rs1,"sifrad");
			      // Rows of lower worker codes are skipped. At a higher code the loop stops, and
			      // the previous() after it puts the cursor back so the next worker's scan starts
			      // on that row.
			      if(sifrad < o_sifrad) continue;
			      if(sifrad > o_sifrad) break;
				  
			      sifdop=Fun.myGetInt(rs1,"sifdop");
			      // A code change prints the finished contribution row. For rows 10 in month 1, 10
			      // in month 2 and 20 in month 1, the first two are summed, the change to 20
			      // prints row 10 and clears it, and row 20 is printed after the loop.
			      if(o_sifdop != sifdop)
			      {
			    	  if(o_sifdop != 0) UkupnoDop(datatable); //suma po doprinosima
			          o_sifdop = sifdop;
					  nazdop=Fun.myGetString(rs1,"nazdop").trim();
			      }
			            
			      mjeobr=Fun.myGetInt(rs1,"mjeobr");
			      iznosdop=Fun.myGetDouble(rs1,"iznosdop");
			            
			            
	      		  // Same month-to-slot rule as the hour arrays, with slot 12 as the row total.
	      		  w_iznosdop[mjeobr-1] += iznosdop;
			      w_iznosdop[12] += iznosdop;
			  }
			  rs1.previous();
				      		
			  // Prints the last contribution of this worker; o_sifdop is still 0 when no row of
			  // this worker was found.
			  if(o_sifdop != 0){
				  UkupnoDop(datatable);     
			  }
    	      
			  // Compensations follow the same peek, scan and flush pattern as contributions, using
			  // rs2 and w_iznosnak.
			  o_sifnak = 0;
			  // rs2 is null when no compensation list was given, and then no compensation rows are
			  // printed.
			  if(rs2 != null) {
				  if(rs2.next()) {					
					  o_sifnak=Fun.myGetInt(rs2,"sifnak");
					  naznak=Fun.myGetString(rs2,"naznak").trim();
					  mjeobr=Fun.myGetInt(rs2,"mjeobr");
					  if(Fun.myGetInt(rs2,"sifrad") != o_sifrad) o_sifnak = 0;
				  }
				  rs2.previous();
			      for(int i=0;i<13;i++) 
			      	  w_iznosnak[i]=0;
		    	      
			      while (rs2.next()) 
			      {
				      sifrad=Fun.myGetInt(rs2,"sifrad");
				      if(sifrad < o_sifrad) continue;
				      if(sifrad > o_sifrad) break;
			            
				      sifnak=Fun.myGetInt(rs2,"sifnak");
				      if(o_sifnak != sifnak)
				      {
				    	  if(o_sifnak != 0) UkupnoNak(datatable); //suma po naknadama 
				          o_sifnak = sifnak;
						  naznak=Fun.myGetString(rs2,"naznak").trim();
				      }
				      mjeobr=Fun.myGetInt(rs2,"mjeobr");
				      iznosnak=Fun.myGetDouble(rs2,"nakizn");
				            
				            
		      		  w_iznosnak[mjeobr-1] += iznosnak;
				      w_iznosnak[12] += iznosnak;
				  }
				  rs2.previous();
				      		
				  if(o_sifnak != 0){
					  UkupnoNak(datatable);     
				  }
			  }		  
		            
			  // a real new page
			  if (!writer.fitsPage(datatable, 12)) {
				  document.newPage();
				  PageHead();
			  }
			  document.add(datatable);
			  document.newPage();
			  datatable = null;
				      
		      
		      // If the inner loop stopped on the next worker's row, that worker's personal data is
		      // read now so the next header can print it.
		      if (!rs.isAfterLast()) 
				{
					jmbg=Fun.myGetLong(rs,"jmbg");
					w_oib=Fun.myGetString(rs,"oib").trim();
				    prezime=Fun.myGetString(rs,"prezime").trim();
				    ime=Fun.myGetString(rs,"ime").trim();
				    ulica=Fun.myGetString(rs,"ulica").trim();
				    mjestan=Fun.myGetString(rs,"mjestan").trim();						
				}
			      							      
		      // Stepping back makes the outer loop's next() land on the next worker's first row
		      // again; at the end it moves to the last row, and the next call to next() ends the
		      // loop.
		      rs.previous();
		      o_sifrad = n_sifrad;
				 
		    }
		    rs1.close();
		    stmt1.close();

		    rs.close();
		    stmt.close();

		}
		
		catch(BMException ep ) {
							throw new BMException(ep.getMessage());
		}
		catch( Exception e) {
							e.printStackTrace();
							throw new BMException(e.getMessage());
        }
	}
	  
	/**
	 * Builds an empty borderless table of 15 columns: code, name, twelve months and a total. The
	 * relative widths add up to 100 (4 plus 11.5 plus 13 times 6.5), and the table spans the full
	 * text width, with empty cells filled in automatically.
	 */
	private Table  getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(15);
		  		float [] headerwidths = {4f, 11.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f};

		  		datatable.setOffset( (float) -2.0);
		  		datatable.setPadding(1);
		  		datatable.setSpacing(1);
		  		datatable.setWidths(headerwidths);
		  		datatable.setWidth(100); // percent
		  		datatable.setAutoFillEmptyCells(true);
		  		datatable.setBorderWidth(0);
		  		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		  		datatable.setDefaultRowspan(1);
		  		
		  		return datatable;
	}
	
	/**
	 * Builds the worker header and column headings as one table and adds it directly to the
	 * document; it is called at the start of each card and after each page break. Fonts are loaded
	 * from fontpathb and resourcePath on every call. Any exception is only printed, so that page
	 * has no header.
	 */
	private void  PageHead() {

		try {
			
			
		BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
		BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", BaseFont.CP1250, true);
 		Font times8b  = new Font(wtimesb, 8, Font.BOLD);
		Font times10b = new Font(wtimesb, 10, Font.BOLD);
		Font times12b = new Font(wtimesb, 12, Font.BOLD);
		Font arial8b = new Font(warial, 8, Font.BOLD);

		
		Table tablenaslov = getTable();
		  		
		Cell cell=null;

		  // The first row spans 2 plus 10 plus 3 columns: unit name and contribution registration
		  // number, the title with year and processing range, and the print date.
		  cell=new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina) + "\n" + "Reg.broj doprinosa: " + regdopr,  times8b));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cell.setColspan(2);
		  cell.setLeading( 8); 
		  tablenaslov.addCell(cell);
		  
		 cell=new Cell(new Phrase("K A R T I C A   Z A   R A D N I K A" + "\n" + "ZA GODINU: " + i_pkgodina + "  OD OBRADE: " + w_odbrobrad + " DO: " + w_dobrobrad, times12b));
		 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell.setColspan(10);
		 tablenaslov.addCell(cell);
			
		 cell=new Cell(new Phrase("Datum: " + Fun.FormatDate(new Date(), stdateFormat),times8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setColspan(3);
		 cell.setLeading( 8); 
		 tablenaslov.addCell(cell);		

		 
		 // Each empty 10-column cell pushes the following 5-column cell, with the worker line,
		 // street or place, into the rightmost five columns.
		 cell=new Cell(new Phrase("",  times10b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setColspan(10);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 // The OIB is prefixed with eleven zeros before RFormat.StrRight takes 11 characters from
		 // it.
		 cell=new Cell(new Phrase(o_sifrad + " " + prezime + " " + ime + " " + RFormat.StrRight("00000000000"+w_oib, 11),  times10b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setColspan(5);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		
		 cell=new Cell(new Phrase("",  times10b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setColspan(10);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase(ulica,  times10b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setColspan(5);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("",  times10b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setColspan(10);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		
		 cell=new Cell(new Phrase(mjestan,  times10b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setColspan(5);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		
		 
		 
		 /*********************************/
	     /********* GLAVA TABLICE *********/
	     /*********************************/
		
		 cell=new Cell(new Phrase("\n" + "\n" + "\n" + "ŠIFRA",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);

		 cell=new Cell(new Phrase("\n" + "\n" + "\n" + "NAZIV VRSTE SATI",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		
		 cell=new Cell(new Phrase("1. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);

		 cell=new Cell(new Phrase("2. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);

		 cell=new Cell(new Phrase("3. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);

		 cell=new Cell(new Phrase("4. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);

		 cell=new Cell(new Phrase("5. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("6. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("7. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("8. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("9. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("10. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("11. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("12. MJESEC" + "\n" + "BR.SATI" + "\n" + "BR. IZNOS" + "\n" + "N. IZNOS",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 cell=new Cell(new Phrase("\n" + "\n" + "\n" + "U K U P N O",  arial8b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		 cell.setLeading( 10); 
		 tablenaslov.addCell(cell);
		 
		 
		 /*********************************/
		 
		 document.add(tablenaslov);
		 
		}
		  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one contribution row: a 2-column label with the code formatted as "000" and the name,
	 * then 13 amounts, which fill all 15 columns. It clears each slot after printing so the next
	 * contribution starts from zero, and exceptions are only printed.
	 */
	private void UkupnoDop( Table table) {
	  
	    try {
			BaseFont wtimes = BaseFont.createFont(fontpath,  BaseFont.CP1250, true);
			Font timesdet = new Font(wtimes, 8, Font.NORMAL);
			Font timess = new Font(wtimes, 6, Font.NORMAL);

	    	  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		      
	    	  Cell cell=null;
		      float detld   = 8; // detail lineSpacing  

	    	  cell=new Cell(new Phrase(RFormat.FormatInteger(new Integer(o_sifdop),"000") + "  " + nazdop, timess));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(2);
		      cell.setLeading( detld); 
		      table.addCell(cell);
		      
		      for(int i=0;i<13;i++){
		    	  cell=new Cell(new Phrase(fiznos.format(w_iznosdop[i]),  timesdet));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      table.addCell(cell);
			      cell.setLeading( detld);
			      w_iznosdop[i] = 0;
		      }
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	}
	/**
	 * Mirrors UkupnoDop for a compensation row, reading o_sifnak, naznak and w_iznosnak and
	 * clearing the latter slot by slot.
	 */
	private void UkupnoNak( Table table) {
		  
	    try {
			BaseFont wtimes = BaseFont.createFont(fontpath,  BaseFont.CP1250, true);
			Font timesdet = new Font(wtimes, 8, Font.NORMAL);
			Font timess = new Font(wtimes, 6, Font.NORMAL);

	    	  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		      
	    	  Cell cell=null;
		      float detld   = 8; // detail lineSpacing  

	    	  cell=new Cell(new Phrase(RFormat.FormatInteger(new Integer(o_sifnak),"000") + "  " + naznak, timess));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(2);
		      cell.setLeading( detld); 
		      table.addCell(cell);
		      
		      for(int i=0;i<13;i++){
		    	  cell=new Cell(new Phrase(fiznos.format(w_iznosnak[i]),  timesdet));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      table.addCell(cell);
			      cell.setLeading( detld);
			      w_iznosnak[i] = 0;
		      }
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	}

	/**
	 * Prints the current hour type as three rows and returns the table it wrote to. When the hour,
	 * gross and net totals in slot 12 are all zero it prints nothing and returns tab unchanged, so
	 * it can return null. Each value is added into the matching wu_ slot and then cleared. On an
	 * exception it prints the error and returns the table as it stands.
	 */
	private Table UkupnoVrsat( Table tab) {
		
		Table table=null;
	    try {
	      
	      if((w_brsat[12] == 0) && (w_brutizn[12] == 0) && (w_netizn[12] == 0)) 
	    	  return tab;
	      
	      if(tab == null) 
	    	  table = getTable();
	      else 
	    	  table = tab;
	      
	      
	      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
	      
	      Font timesdet = new Font(wtimes, 8, Font.NORMAL);

	      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	      
	      Cell cell=null;
	      
	      float detld   = 8; // detail lineSpacing  

	      // Code and name cells span three rows, so the first row holds 2 plus 13 cells and the
	      // next two rows fill only the 13 value columns.
	      cell=new Cell(new Phrase(o_sifvrsat + "",  timesdet));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      cell.setRowspan(3);
	      cell.setLeading( detld + 2);
	      table.addCell(cell);
	      
	      cell=new Cell(new Phrase(nazsat,  timesdet));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      cell.setRowspan(3);
	      cell.setLeading( detld + 2); 
	      table.addCell(cell);
	      
	      for(int i=0;i<13;i++){
	    	  cell=new Cell(new Phrase(fiznos.format(w_brsat[i]),  timesdet));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setLeading( detld + 2);
		      table.addCell(cell);
		      wu_brsat[i] += w_brsat[i]; // ukupno
		      w_brsat[i] = 0;
	      }
	      
	      for(int i=0;i<13;i++){
	    	  cell=new Cell(new Phrase(fiznos.format(w_brutizn[i]),  timesdet));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setLeading( detld);
		      table.addCell(cell);
			  wu_brutizn[i] += w_brutizn[i]; // ukupno
	    	  w_brutizn[i] = 0;
	      }
	      
	      for(int i=0;i<13;i++){
	    	  cell=new Cell(new Phrase(fiznos.format(w_netizn[i]),  timesdet));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setLeading( detld);
		      table.addCell(cell);
			  wu_netizn[i] += w_netizn[i]; // ukupno
	    	  w_netizn[i] = 0;
	      }
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	    return table;
	}

	/**
	 * Adds the worker totals from the wu_ arrays as three rows under a two-column, three-row
	 * label, with a top border on the first row, then a blank full-width row as a spacer. It does
	 * not clear wu_, because Report0 clears those arrays per worker.
	 */
	private void UkupnoRadnik( Table table) {
		  
		  try {
			    BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
	    		Font timesdet = new Font(wtimesb, 8, Font.BOLD);

	    	  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		      
	    	  Cell cell=null;
		      float detld   = 8; // detail lineSpacing  

	    	  cell=new Cell(new Phrase("U K U P N O  RADNIK :", timesdet));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(2);
		      cell.setRowspan(3);
		      cell.setBorder(Rectangle.TOP);
		      cell.setLeading( detld);
		      table.addCell(cell);
		      
		      for(int i=0;i<13;i++){
		    	  cell=new Cell(new Phrase(fiznos.format(wu_brsat[i]),  timesdet));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      cell.setBorder(Rectangle.TOP);
			      cell.setLeading( detld);
			      table.addCell(cell);
		      }
		      for(int i=0;i<13;i++){
		    	  cell=new Cell(new Phrase(fiznos.format(wu_brutizn[i]),  timesdet));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      cell.setLeading( detld);
			      table.addCell(cell);
		      }
		      for(int i=0;i<13;i++){
		    	  cell=new Cell(new Phrase(fiznos.format(wu_netizn[i]),  timesdet));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      cell.setLeading( detld);
			      table.addCell(cell);

		      }
		      cell=new Cell(new Phrase("",  timesdet));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(15);
		      cell.setLeading( detld); 
			  table.addCell(cell);
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	}
//	END of UkupnoRadnik
	private void CitajPoduzece() throws BMException
	  {
	    try
	    {              
	        String sql="";    
	        sql="select sifpart, regdopr "
	         + "  from tpoduzec_od "
	         + " where        poduzece = ?";

	        PreparedStatement stmt_read= con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece);
	        ResultSet rs=stmt_read.executeQuery();

	        if(!rs.next())
	          throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
	        w_sifpart = Fun.myGetLong(rs,"sifpart");
	        regdopr = Fun.myGetString(rs,"regdopr");
	        
	        rs.close();
	        stmt_read.close();                     	  	  
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      System.out.println(e.getMessage());
	      throw new BMException(e.getMessage());
	    }
	  }
	/**
	 * Looks up the partner by the w_sifpart read in CitajPoduzece, with the place name joined from
	 * tmjesto, so CitajPoduzece must run first.
	 */
	private void CitajPartnera() throws BMException
	  {
	    try
	    {              
	        String sql="";    
	        sql="select t1.nazpart1 ,       "
	         + "        t1.nazpart2 ,       "
	         + "        t1.pdvbroj  ,       "
	         + "        t1.ulpart   ,       "
	         + "        t1.sifmje   ,       "
	         + "        t2.nazmje           "
	         + "   from tpartner t1 left join tmjesto t2 on        "
	         + "        t2.sifmje = t1.sifmje                      "
	         + " where        t1.poduzece = ?"
	         + "   and t1.sifpart  = ?";
	         
	        PreparedStatement stmt_read= con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece);
	        stmt_read.setLong(2, w_sifpart);
	        ResultSet rs=stmt_read.executeQuery();

	        if(!rs.next())
	          throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
	        w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
	        w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
	        w_ulpart   = Fun.myGetString(rs,"ulpart").trim();
	        w_mjepart  = Fun.myGetString(rs,"nazmje").trim();
	        w_sifmje   = Fun.myGetInt(rs,"sifmje");
	        w_pdvbroj = Fun.myGetString(rs,"pdvbroj").trim();
	        
	        // The VAT number string is also kept as a number in w_matbroj.
	        w_matbroj = Fun.Str2Long(w_pdvbroj);
	        
	        rs.close();
	        stmt_read.close();                     	  	  
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      System.out.println(e.getMessage());
	      throw new BMException(e.getMessage());
	    }
	  }
	/**
	 * Reads the parameters of the final processing number w_dobrobrad; when vrstobr is 0 the month
	 * and year are cleared to 0.
	 */
	private void CitajParametre() throws BMException
	  {
	    try
	    {              
	        String sql="";    
	        sql="select mjeobr  ,       "
	         + "        godobr  ,       "
	         + "        datobr  ,       "
	         + "        vrstobr         "
	         + "   from tparmobr        " 	
	         + " where        poduzece = ?" 
	         + "   and brobrad  = ?";
	        
	        PreparedStatement stmt_read= con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece);
	        stmt_read.setString(2, w_dobrobrad);
	        ResultSet rs=stmt_read.executeQuery();

	        if(!rs.next())
	          throw new BMException("Ne postoje podaci za obradu " + w_dobrobrad);

	        w_mjeobr        = Fun.myGetInt(rs,"mjeobr");
	        w_godobr = Fun.myGetInt(rs,"godobr");
	        w_datobr = Fun.myGetDate(rs,"datobr");
	        w_vrstobr = Fun.myGetInt(rs,"vrstobr");
	        if(w_vrstobr == 0) {
	        	w_mjeobr = 0;
	        	w_godobr = 0;
	        }
	        
	        rs.close();
	        stmt_read.close();                     	  	  
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      System.out.println(e.getMessage());
	      throw new BMException(e.getMessage());
	    }
	  }
	/**
	 * Prefixes thirteen zeros and keeps 13 characters through RFormat.StrRight when mb is above
	 * 99999999, otherwise 8.
	 */
	public String FormatMB(long mb)
	  {
	    String res = "";
	    res = "0000000000000" + mb;
	    res = RFormat.StrRight(res,(mb>99999999)?13:8);
	    return(res);
	  }
	/**
	 * Returns the name of the level-10 organisational unit for the given company and code, or an
	 * empty string when no row matches; PageHead calls it with the shop argument, so the
	 * connection must already be open.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException  {

		String naziv = "";

	    try
	    {              
	        String sql="";    
	        sql="select nazorgj   from torgjed "
	         + " where        poduzece = ?"
	         + "   and nivoorg  = " + 10
	         + "   and siforgj  = ?";

	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, poduzece);
	        stmt_read.setString(2, oj);
	        ResultSet rs = stmt_read.executeQuery();

	        if(rs.next()){
	        	naziv=Fun.myGetString(rs,"nazorgj").trim();
	        } else {
	        	naziv = "";	
	        }
	        
	        rs.close();
	        stmt_read.close();                     	  	  
	    	return naziv;
	    }
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}			  
	}
	/**
	 * All work happens inside the constructor; a BMException is printed and its message shown
	 * through Fun.ErrDialog with no parent window.
	 */
	public static void main( String args[]) {
	    try {
				Od12p17_1 m = new Od12p17_1( args );
	      		// Any exception from this wait call is caught and ignored.
	      		try { m.wait(1);} catch( Exception ex ) {}
		 } 
	    catch(BMException e) {
	    	e.printStackTrace();
	    	Fun.ErrDialog(null,e.getLocalizedMessage());
	    }
	}
}
