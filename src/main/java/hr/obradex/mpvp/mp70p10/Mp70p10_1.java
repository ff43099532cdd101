/*
 * Builds a landscape A4 PDF that, for a range of shops, shows sales totals for the same
 * day-and-month span in each of five consecutive years, then hands the file to Fun.run or emails
 * it, depending on a mode argument. main copies command-line arguments and IniXml settings into
 * instance fields, creates a uniquely named PDF in the configured directory, opens the document
 * and writer, and calls Report0. Report0 opens the JDBC connection held in con and runs one
 * grouped query. It walks the rows in shop-then-year order, keeps the current shop's yearly values
 * in god_0 to god_4, and writes a table row whenever the shop number changes. PageHead prints the
 * titles and column headings at the top of every page, and citaj_trgovinu fills in the shop name.
 * document and writer are static and used across these methods, so Report0 has to run between
 * document.open and document.close.
 */
package hr.obradex.mpvp.mp70p10;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mp70p10_1 {
	/**
	 * Not static, so a caller must create an instance first. args must have at least 27 entries,
	 * since index 26 is read. Indexes 13 and 14 (the dates) are read only in Report0. These
	 * parseInt calls sit outside any try, so a non-numeric entry throws NumberFormatException out
	 * of main before anything is written.
	 */
	public void main(String[] args) {

		// Report0 parses the same fields again from the same args, so both places must agree on
		// the index layout.
		w_poduzece = args[0];          // v_podusif
		w_nivo= args[1];               // v_nivoz
		w_skladiste= args[2];          // v_prodjed
		w_trgovina= args[3];           // v_prodmj
		w_godina= args[4];             // v_prodgod
		w_status= args[5];             // v_rparttip
		w_operater= args[6];           // v_f01
		w_artod= Integer.parseInt(args[7]);           // v_sifod
		w_artdo= Integer.parseInt(args[8]);           // v_sifdo
		w_porezod= Integer.parseInt(args[9]);         // v_porod
		w_porezdo= Integer.parseInt(args[10]);         // v_pordo
		w_rogrod= Integer.parseInt(args[11]);          // v_rogrod
		w_rogrdo= Integer.parseInt(args[12]);          // v_rogrdo
		
		w_trgod= Integer.parseInt(args[15]);          // v_trgod
		w_trgdo= Integer.parseInt(args[16]);          // v_trgod1

		w_brojst= Integer.parseInt(args[17]);         // v_sif1
		w_brojstdo= Integer.parseInt(args[18]);       // v_sif2

		w_neod= Integer.parseInt(args[20]);          // v_neod
		w_nedo= Integer.parseInt(args[21]);          // v_nedo
		
		//  DODATAK
		w_autom= args[25];
		w_broj_dana= args[26];
             
		// otvaramo ini        
	    	try{
		    // Loads the settings read through IniXml.opcije below. A failure is only printed and
		    // execution goes on, and each lookup passes "N/A" as its fallback.
		    IniXml.IniXml();   
	        } catch(Exception ep) { 
		    ep.printStackTrace();          
	        };

                databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
     	        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
                dbDriver          = IniXml.opcije.get("dbDriver","N/A"); 
                dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	        fontpath          = IniXml.opcije.get("fontpath","N/A");     
	        potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");     

	// otvaramo pdf za ispis
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		// The path built just above is replaced by a unique temp file in pdfDirectory whose name
		// starts with naziv_cjenika and ends in .pdf. If creation fails, the concatenated path
		// stays in use, and that path lands inside the directory only when pdfDirectory ends with
		// a separator.
		File pdffile3=new File(pdfDirectory);
		File pdffile1=new File(naziv_cjenika);
		try {
			pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
                } catch(Exception sqle){ 
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}; 

	 // loga
                logoFile       = IniXml.opcije.get("logoFile","N/A");
                logoX          = IniXml.opcije.get("logoX","N/A");
                logoY          = IniXml.opcije.get("logoY","N/A");
                logoposX       = IniXml.opcije.get("logoposX","N/A");
                logoposY       = IniXml.opcije.get("logoposY","N/A");
                logoOfset      = IniXml.opcije.get("logoOfset","N/A");
 	        // logoOfset must be numeric in the settings. This parse is outside any try, and the
 	        // value becomes the offset of every title table in getTableNaslov.
 	        F_logoOfset=Float.parseFloat(logoOfset);

		try {
 		        // Landscape A4 with 24-point left and right margins and 18-point top and bottom
 		        // margins.
 		        document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
    		        
			// The writer must be attached before open. It is kept static because Report0 calls
			// writer.fitsPage to decide page breaks.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		
		        // Registered before document.open, so the handler also sees the first page.
		        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
 		        writer.setPageEvent(events);	
                        
 	
    		        document.addAuthor("Example Software d.o.o.");
    		        document.addCreator("Mp/Vp.java ver. 1.04");
    		        document.addSubject(Fun.Convert("Rekapitulacija prometa po godinama iz prometa sa kasa"));

			document.open();
			// Report0 rethrows any failure as a RuntimeException. That lands in the catch at the
			// end of main, which skips document.close, the connection close and every mailing
			// step.
			Report0(args);

			document.close();
			
		try {
	         // The connection is closed only after the document is finished, because Report0 and
	         // citaj_trgovinu both use con while pages are still being written.
	         con.close();
		    } catch(Exception sqle){ 
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		    };

		    // 	DODATAK AUTOMATSKO SLANJE E-MAILA
		    if ( w_autom.trim().compareTo("AUTOM") != 0 
			 &&
			 w_autom.trim().compareTo("DANAS-AUTOM") != 0 
			 &&
			 w_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0 
			 )
			{
			   // pokrecemo acrobat
				String[] ppp = new String[]{sNameOfPdf};
				// Reached for every mode except AUTOM, DANAS-AUTOM and CTRL-DANAS-AUTOM. That
				// includes CSV-AUTOM and CSV-DANAS-AUTOM, which pass through here and are then
				// also mailed by the CSV block below.
				Fun.run( ppp);
			} else {	
                          // Only AUTOM or DANAS-AUTOM get here, and they go to automMailTo.
                          // CTRL-DANAS-AUTOM takes the else branch and goes to ctrlMailTo. In both
                          // cases the subject is the trimmed mode string.
                          if ( w_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0) {
				    		     //  salje mail bez obzira na broj zapisa		    
   				sendMail(IniXml.opcije.get("smtpMailSrv","N/A"),		   // IP/alias smtp mail posluzitelja			
                                         IniXml.opcije.get("automMailTo","N/A"),		   // mail TO from inix
                                         sNameOfPdf,
                                         w_autom.trim(),				   // predmet poruke
				         "Automatski generirani izvjestaji");
   				Fun.MyDebug("automatikaaaa mail send ");
                  } else {

   				sendMail(IniXml.opcije.get("smtpMailSrv","N/A"),		   // IP/alias smtp mail posluzitelja			
                                         IniXml.opcije.get("ctrlMailTo","N/A"),		   // mail TO from inix
                                         sNameOfPdf,
                                         w_autom.trim(),				   // predmet poruke
				         "Automatski generirani izvjestaji");
   				Fun.MyDebug("CTRL automatikaaaa mail send ");
                           
                  }
			} 

// DODATAK csv
		    if ( w_autom.trim().compareTo("CSV-AUTOM") == 0 
			 ||
			 w_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0 
		       )
		       {
	          	// Runs independently of the branch above and sends the same PDF to automMailTo.
	          	Fun.MyDebug("automatikaaaa=" + sNameOfPdf);
                          
                   	sendMail(IniXml.opcije.get("smtpMailSrv","N/A"),			   // IP/alias smtp mail posluzitelja			
  				IniXml.opcije.get("automMailTo","N/A"),				// mailTO from inix
  			        sNameOfPdf,							//  naziv atachmenta
  				w_autom.trim(),
  			        "Automatski generirani izvjestaji");

	          	Fun.MyDebug("automatikaaaa mail send ");
		       }
	
			
		}
		catch(Exception e) { e.printStackTrace(); }
	}
       
	/**
	 * Static, so every instance shares one document and writer, and a second run replaces them.
	 */
	static Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer; 

	public String databaseDirectory = "";
	/**
	 * Final path of the generated PDF. It is both the writer's output target and the mail
	 * attachment.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl  = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	/**
	 * Opened in Report0, used by citaj_trgovinu and Fun.GetCheck, and closed at the end of main.
	 */
	public Connection con;

	/**
	 * Prefix for the temp PDF file name.
	 */
	public String naziv_cjenika="Min_zal_";
        public String w_poduzece = "0";
	public String w_nivo= "0";
	public String w_skladiste= "0";
	public String w_trgovina= "0";
	public String w_godina= "0";
	public String w_status= "0";
	public String w_operater= "0";
	public int w_artod= 0;
	public int w_artdo= 0;
	public int w_porezod= 0;
	public int w_porezdo= 0;
	public int w_rogrod= 0;
	public int w_rogrdo= 0;
	public int samo_kol = 0;
	public String w_orderby = "";

	public int  w_sifart = 0;
	public String  w_nazart = "";
        public java.util.Date w_ddd=null;
        //  DODATAK
	public String w_autom= "";
	public String  w_broj_dana = "";
        public int    w_trgod = 0;
        public int    w_trgdo = 0;

        public int    w_sifpart = 0;
        public int    w_brojst = 0;
        public int    w_brojstdo = 0;
        public int    w_neod = 0;
        public int    w_nedo = 0;

        public int    w_sifrogr = 0;
        public String  w_ambalaza = "";
        public int    w_sifpor = 0;
        public String  w_nazmje = "";
        public String  w_naztrg = "";
        public String  w_nazprom = "";

        public int    wbrojac = 0;
        public int    ppppp = 0;
        public int    i = 0;

        public double pom_calc = 0;
        /**
         * Day, month and year pieces split by position from the two date arguments in Report0,
         * later shown by PageHead in the date-range title.
         */
        String ddd="";
        String dday="";
        String dmonth="";
        String dyear="";
        String novi_datum="";
        String ddd_1="";
        String dday_1="";
        String dmonth_1="";
        String dyear_1="";
        String novi_datum_1="";
        /**
         * sum_god_k collects the report-wide total for year t_god-k. god_k holds the current
         * shop's value for that year until the shop changes.
         */
        public double sum_god_0 = 0;
        public double sum_god_1 = 0;
        public double sum_god_2 = 0;
        public double sum_god_3 = 0;
        public double sum_god_4 = 0;
        public double god_0 = 0;
        public double god_1 = 0;
        public double god_2 = 0;
        public double god_3 = 0;
        public double god_4 = 0;
        /**
         * Shop number whose values are being collected. Zero means no row has been read yet.
         */
        public int w_siftrg = 0;

        //------------------------------------------------------------ 
	private void Report0(String[] args){
                // Any exception in this block, including the rethrown connection error, is printed
                // and wrapped in a RuntimeException for main.
                try{
		        w_poduzece = args[0];          // v_podusif
			w_nivo= args[1];               // v_nivoz
			w_skladiste= args[2];          // v_prodjed
			w_trgovina= args[3];           // v_prodmj
			w_godina= args[4];             // v_prodgod
			w_status= args[5];             // v_rparttip
			w_operater= args[6];           // v_f01
			w_artod= Integer.parseInt(args[7]);           // v_sifod
			w_artdo= Integer.parseInt(args[8]);           // v_sifdo
			w_porezod= Integer.parseInt(args[9]);         // v_porod
			w_porezdo= Integer.parseInt(args[10]);         // v_pordo
			w_rogrod= Integer.parseInt(args[11]);          // v_rogrod
			w_rogrdo= Integer.parseInt(args[12]);          // v_rogrdo
			        w_trgod= Integer.parseInt(args[15]);          // v_trgod
				w_trgdo= Integer.parseInt(args[16]);          // v_trgod1
				w_brojst= Integer.parseInt(args[17]);         // v_sif1
				w_brojstdo= Integer.parseInt(args[18]);       // v_sif2

				w_neod= Integer.parseInt(args[20]);          // v_neod
				w_nedo= Integer.parseInt(args[21]);          // v_nedo

		try{
                        String databaseDriverName = dbDriver;  
		        System.out.println(databaseDriverName);
                	// Creating an instance of the driver class makes drivers that register
                	// themselves on loading known to DriverManager before getConnection runs.
                	Class.forName (databaseDriverName).newInstance();
                	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);	
		}   catch(Exception sqle){ 
                        sqle.printStackTrace();
                	System.out.println(sqle.getMessage());
                	throw sqle;
		} 


		// Cp1250 encoding with the font embedded in the PDF. Data rows use only the 10-point
		// normal font.
		BaseFont wtimes =BaseFont.createFont(fontpath,"Cp1250",true);
   	        Font cour10t      = new Font(wtimes, 04, Font.BOLD);
   	        Font cour10      = new Font(wtimes, 10, Font.NORMAL);
   	        Font cour10b     = new Font(wtimes, 10, Font.BOLD);
                                                // DODATAK datuma trgovina

            	                        ddd=args[13]; 
                	                // args[13] must be in dd.mm.yyyy form, because the pieces are
                	                // taken by fixed position. For "05.03.2023" this gives dday
                	                // "05", dmonth "03", dyear "2023" and novi_datum "2023-03-05".
                	                // A string shorter than six characters throws
                	                // StringIndexOutOfBoundsException.
                	                dday=ddd.substring(0,2); 
                        	        dmonth=ddd.substring(3,5);
                                	dyear=ddd.substring(6);
			                novi_datum = dyear+"-"+dmonth+"-"+dday;

            	                        ddd_1=args[14]; 
                	                dday_1=ddd_1.substring(0,2); 
                        	        dmonth_1=ddd_1.substring(3,5);
                                	dyear_1=ddd_1.substring(6);
			                novi_datum_1 = dyear_1+"-"+dmonth_1+"-"+dday_1;


          // A non-empty result is pasted unchanged into the SQL as a list of excluded shops. For a
          // result of "3,7" the filter becomes " and siftrg not in ( 3,7) ".
          String pom    = Fun.GetCheck(con,w_poduzece,"Mp70p01","FILTER");
          String filter = "";
          if (pom.trim().compareTo("") != 0 ) {
		  filter = " and  siftrg  not in ( " + pom + ") ";
          };


	  // The report year comes from args[4], not from the typed dates. Only the day and month of
	  // those dates reach the query.
	  int t_god = Integer.parseInt(w_godina.trim());


         // promet po trgovini i godini za isto razdoblje u zadnjih pet godina
         String sql="select "+
                    "  siftrg, "+
                    "  godina, "+
                    "  sum(vrijednost) as iznos "+
                    " from tpluret "+
                    " where "+
                    " poduzece = ? and "+
                    " siftrg between "+
                     w_trgod +" and "+
                     w_trgdo + 
                    " and sifart not in ( select sifart from tartikli where ambalaza = 'N' ) "+ 
                     filter + 
                    " and "+
                    " godina between "+
                     (t_god-6) + " and " + (t_god + 1) + " and ( " +
                                              "datz between ? and ? or " +
                                              "datz between ? and ? or " +
                                              "datz between ? and ? or " +
                                              "datz between ? and ? or " +
                                              "datz between ? and ? "+
                                "      ) "+
                    " group by siftrg , godina "+
                    " order by siftrg , godina ";  

                  // The query sums vrijednost per shop and year for shops w_trgod through w_trgdo.
                  // It leaves out articles whose tartikli.ambalaza is 'N' and limits godina to
                  // t_god-6 through t_god+1. Rows come back ordered by shop and then year, and the
                  // loop below depends on that order to detect a shop change.
                  Fun.MyDebug(sql); 
 
          int godina = 0;
          PreparedStatement  stmt  = con.prepareStatement(sql);
          int p_idx = 1;
          stmt.setString(p_idx++, w_poduzece.trim());
          // Five consecutive year windows, binding the same day and month span to t_god, t_god-1
          // ... t_god-4. With t_god 2023 and dates 01.03.2023 to 31.03.2023, the first pair is
          // 2023-03-01 and 2023-03-31 and the last pair is 2019-03-01 and 2019-03-31. The bind
          // order must match the five "datz between ? and ?" placeholders after the poduzece one,
          // giving eleven parameters in all. A 29 February becomes the 28th in a year without one.
          for (int k = 0; k <= 4; k++) {
                  // MonthDay.of throws DateTimeException for an impossible date such as 31.02.
                  // Each bound is the ISO text yyyy-MM-dd, for example 2021-03-01.
                  stmt.setString(p_idx++, java.time.MonthDay.of(Integer.parseInt(dmonth), Integer.parseInt(dday)).atYear(t_god - k).toString());
                  stmt.setString(p_idx++, java.time.MonthDay.of(Integer.parseInt(dmonth_1), Integer.parseInt(dday_1)).atYear(t_god - k).toString());
          }
          ResultSet  rs  = stmt.executeQuery();

          // Space above the next row's table: 5 right after a page heading, -8 afterwards, so
          // later rows sit closer together.
          int          w_ofset = 5;
          // Grouping and decimal symbols follow the default locale.
          java.text.DecimalFormat   f_iznos  = new java.text.DecimalFormat("###,###,##0.00");

	  // Called only after the date pieces have been split, since the heading prints them.
	  PageHead(args);
          // These fields live on the instance, so they are reset before the loop rather than
          // relying on their initial values.
          sum_god_0 = 0;
          sum_god_1 = 0;
          sum_god_2 = 0;
          sum_god_3 = 0;
          sum_god_4 = 0;
          god_0 = 0;
          god_1 = 0;
          god_2 = 0;
          god_3 = 0;
          god_4 = 0;
          w_siftrg = 0;
          // Control-break loop. For rows (12,2023,100), (12,2022,80) and (15,2023,50) with t_god
          // 2023, shop 12 collects god_0=100 and god_1=80. The third row has a new shop, so shop
          // 12 is printed as 100, 80, 0, 0, 0, the sums are updated, the year values are cleared
          // and shop 15 starts with god_0=50.
          while (rs.next()) { 

                 // The first row sets the current shop and loads its name before any comparison.
                 if (w_siftrg == 0) {
                     w_siftrg = Fun.myGetInt(rs,"siftrg");
                     citaj_trgovinu();
                 }
                 if (w_siftrg != Fun.myGetInt(rs,"siftrg") ) {

		    // ispisuje promet prethodne trgovine po godinama
                           Table datatable = getTable();
                           datatable.setOffset(w_ofset); 
			 Cell cell = new Cell( new Phrase( w_siftrg +"", cour10) );     
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(w_naztrg.trim(), cour10 ));  
                           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_0),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_1),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_2),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_3),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_4),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
                           w_ofset = -8;
                           		       // If the row does not fit, a new page gets a fresh heading,
                           		       // and this row is moved back to the post-heading offset of
                           		       // 5.
                           		       if(!writer.fitsPage(datatable)) {
                                                        document.newPage();
		
							PageHead(args);
                                        		w_ofset = 5;
						        datatable.setOffset(w_ofset);
                                        		w_ofset = -8;
		
		       
			                       }
				document.add(datatable);
 
                      // The shop number must be updated before citaj_trgovinu, because that lookup
                      // reads w_siftrg. The sums are added only after the previous shop has been
                      // printed.
                      w_siftrg = Fun.myGetInt(rs,"siftrg");
                      citaj_trgovinu();
                      sum_god_0 +=god_0;
                      sum_god_1 +=god_1;
                      sum_god_2 +=god_2;
                      sum_god_3 +=god_3;
                      sum_god_4 +=god_4;

                      // Cleared so that years missing for the next shop print as zero instead of
                      // the previous shop's values.
                      god_0 = 0;
                      god_1 = 0;
                      god_2 = 0;
                      god_3 = 0;
                      god_4 = 0;

                 }

                 // The query's year range is wider than the five columns, so rows for t_god-5,
                 // t_god-6 or t_god+1 match no branch and are dropped. GROUP BY gives at most one
                 // row per shop and year, so plain assignment is enough.
                 godina=Fun.myGetInt(rs,"godina");
	         if (t_god == godina) god_0 = Fun.myGetDouble(rs,"iznos");
	        if ((t_god-1) == godina) god_1 = Fun.myGetDouble(rs,"iznos");
	        if ((t_god-2) == godina) god_2 = Fun.myGetDouble(rs,"iznos");
	        if ((t_god-3) == godina) god_3 = Fun.myGetDouble(rs,"iznos");
	        if ((t_god-4) == godina) god_4 = Fun.myGetDouble(rs,"iznos");

	   }
           // Prints the last shop, which the loop never flushes. With an empty result this still
           // prints one row with shop 0, an empty name and all zeros.
           Table datatable = getTable();
           datatable.setOffset(w_ofset); 
			 Cell cell = new Cell( new Phrase( w_siftrg +"", cour10) );     
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(w_naztrg.trim(), cour10 ));  
                           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_0),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_1),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_2),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_3),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(god_4),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
                         w_ofset = -8;
                         if(!writer.fitsPage(datatable)) {
                                 document.newPage();
		
           			 PageHead(args);
                                 w_ofset = 5;
			         datatable.setOffset(w_ofset);
                                 w_ofset = -8;
		       	}
			document.add(datatable);
                        sum_god_0 +=god_0;
                        sum_god_1 +=god_1;
                        sum_god_2 +=god_2;
                        sum_god_3 +=god_3;
                        sum_god_4 +=god_4;
// --------------------------------------- ispis ukupno 
		datatable = getTable();
		datatable.setOffset(10);
                datatable.setBorderWidth(0.1f); 
                datatable.setBorder(Rectangle.TOP);

		cell=null;
			   cell = new Cell( new Phrase("",cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase("U K U P N O ",cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(sum_god_0),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(sum_god_1),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(sum_god_2),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(sum_god_3),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
			   cell = new Cell( new Phrase(f_iznos.format(sum_god_4),cour10 ));
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                           datatable.addCell(cell);
                         document.add(datatable);
// ---------------------------------------------------------------
                   rs.close();
                   stmt.close();
		  
		}catch (Exception e) {
			e.printStackTrace();
			// Wrapping lets checked SQL and PDF exceptions leave this method, which declares none.
			throw new RuntimeException(e);
		}
	} 
	//------------------------------------------------------------	  
	private Table getTable() throws BadElementException, DocumentException {
		// Same widths as getTableZaglavlje1, so data rows line up under the headings. The values
		// are relative and sum to 124, so the name column gets 54/124, about 43.5 percent of the
		// width.
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {10, 54,12,12,12,12,12}; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0.0f); 
                datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                datatable.setDefaultRowspan(1);
	        return datatable;
	}
	//------------------------------------------------------------	  
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Offset comes from the logoOfset setting. PageHead overrides it to -5 for the second and
		// third title lines.
		Table datatable = new Table(1);
		datatable.setPadding(1);
                datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100}; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0); 
                datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                datatable.setDefaultRowspan(1);
	        return datatable;
	}
	//------------------------------------------------------------	  
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Top and bottom rules on both the table and its cells draw the lines around the column
		// headings.
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {10, 54,12,12,12,12,12}; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
                datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);
	        return datatable;
	}
	//------------------------------------------------------------	  
        private void PageHead(String[] args) {
	         try{  
   	                BaseFont wtimes =BaseFont.createFont(fontpath,"Cp1250",true);
   	                Font cour10t      = new Font(wtimes, 04, Font.BOLD);
   	                Font cour10       = new Font(wtimes, 10, Font.NORMAL);
   	                Font cour10b      = new Font(wtimes, 10, Font.BOLD);
   	                Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// OFSET za naslove
	                Table tablenaslov = getTableNaslov();
	                Cell cellnaslov= new Cell(new Phrase(Fun.Convert("Rekapitulacija prometa po godinama iz prometa sa kasa"),cour_naslov_b));
	                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	                tablenaslov.addCell(cellnaslov);

	                document.add(tablenaslov);

	                tablenaslov = getTableNaslov();
	                // Uses the day, month and year pieces set in Report0, so it must not run
	                // before that split.
	                cellnaslov= new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."),cour10));
	                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	                tablenaslov.addCell(cellnaslov);

	                tablenaslov.setOffset(-5);
	                document.add(tablenaslov);

	                tablenaslov = getTableNaslov();
	                // Shows the raw shop-range arguments as typed, not their parsed integer
	                // values.
	                cellnaslov= new Cell(new Phrase(Fun.Convert("Od trgovine " + args[15].trim() +  " do  " + args[16].trim()),cour10));
	                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	                tablenaslov.addCell(cellnaslov);

	                tablenaslov.setOffset(-5);
	                document.add(tablenaslov);

        // Same year as t_god in Report0, so the headings ggg to ggg-4 match the god_0 to god_4
        // columns.
        int ggg = Integer.parseInt(w_godina.trim());

       	 		Table zagtable1 = getTableZaglavlje1();
                     	 	Cell cellz = new Cell(new Phrase(" ", cour10b));                  
                         cellz = new Cell(new Phrase(Fun.Convert("Trg."), cour10b));
                         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         zagtable1.addCell(cellz);

                        cellz = new Cell(new Phrase(Fun.Convert("  Naziv trgovine"), cour10b));
                         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                         zagtable1.addCell(cellz);

                         cellz = new Cell(new Phrase(ggg + "" , cour10b));
                         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         zagtable1.addCell(cellz);

                         cellz = new Cell(new Phrase(ggg - 1 + "" , cour10b));
                         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         zagtable1.addCell(cellz);
 
                         cellz = new Cell(new Phrase(ggg - 2 + "" , cour10b));
                         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         zagtable1.addCell(cellz);

                         cellz = new Cell(new Phrase(ggg - 3 + "" , cour10b));
                         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         zagtable1.addCell(cellz);

                         cellz = new Cell(new Phrase(ggg - 4 + "" , cour10b));
                         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         zagtable1.addCell(cellz);
                   
                      	zagtable1.setOffset(0);
       			document.add(zagtable1);


		}catch (Exception e) {
			e.printStackTrace();
		}
	} 


//--------------------------------------------------------------------
      private boolean citaj_trgovinu( ) {

       // try dio za citanje trgovina

      	try{ 
       		// Reads the partner name for the current company and w_siftrg into w_naztrg.
       		String sql= "select t1.nazpart1 "
       		+  " from tpartner t1 "
       		+  " where t1.poduzece = ?"
       		+  " and   t1.sifpart   = ?"; 

       		PreparedStatement stmt_read  = con.prepareStatement(sql);
       		stmt_read.setString(1, w_poduzece.trim());
       		stmt_read.setInt(2, w_siftrg);
       		ResultSet rs     = stmt_read.executeQuery();

          	if (rs.next()) {
          		try {
				    // A name longer than 35 characters is cut to 35. A shorter name makes
				    // substring throw, and the catch keeps the full name instead. A null name
				    // becomes "".
				    w_naztrg=rs.getString("nazpart1").substring(0,35);
 		 		}
 		 		catch (Exception sqle){      // naziv kraci od 35 znakova
 		 			w_naztrg=rs.getString("nazpart1");
 		 			if (w_naztrg == null) w_naztrg = "";
 		 		}			} 
 		 		else {
 				// No matching partner row puts fixed placeholder text in the name column.
 				w_naztrg="Trgovina misteriozno nestala!";
 			}
		    		rs.close();
          		stmt_read.close();
       		}     catch (Exception  sqle){
       			sqle.printStackTrace();
       			System.out.println(sqle.getMessage());
       		}
       		return true;
 	}

        //  DODATAK dio za mail
         private static void sendMail(String smtpMailSrv,		   
 		                             String debugMailTo,		       
 		                             String FileName,
                                                 String mesaageSubject,
                                                 String mesaageBody)
        {                                  

           // mail.from is set to the recipient address, so sender and recipient are the same. Any
           // failure is printed and swallowed, so main carries on after a failed send.
           try {

                    java.util.Date MailsentDate = new java.util.Date();

                    Properties fMailServerConfig = new Properties();
                    fMailServerConfig.put("mail.host", smtpMailSrv);
                    fMailServerConfig.put("mail.from", debugMailTo);

                    Session session = Session.getInstance(fMailServerConfig, null);
                    MimeMessage message = new MimeMessage(session);
                    message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
                    message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));

                    // For mode AUTOM the subject reads "AUTOM from " followed by the
                    // operating-system user name.
                    message.setSubject(mesaageSubject +" from " + System.getProperty("user.name"));

		/* The message is a MimeMultipart with two MimeBodyParts:
		*  Part 1 is the text message
		*  Part 2 is the attached file
		*/

		    // First we'll take care of the first part, the message
		    MimeBodyPart mbp1 = new MimeBodyPart();
		    // Set a string with your message contents as the text of this body part
		    String body = mesaageBody;
		    mbp1.setText(body);


		    // create a new MimeBodyPart object for the attachment which will be built from the file parameter
		    MimeBodyPart attachment = new MimeBodyPart();
		    FileDataSource fds = new FileDataSource(FileName);
		    attachment.setDataHandler(new DataHandler(fds));

		    // The whole path string passed in, not just the base file name, becomes the attachment
		    // name.
		    attachment.setFileName(FileName);

		    // MimeMultipart builds the proper mime headers
		    Multipart mp = new MimeMultipart();

		    // add the body part to the multipart (part 1, text message)
		    mp.addBodyPart(mbp1);

		    // add the attachment to the multipart
		    mp.addBodyPart(attachment);

		    // add the multipart to the message
		    message.setContent(mp);

 	
                    // Sends through the host given in mail.host for this session.
                    Transport.send(message);
                
          } catch (Exception e){
               e.printStackTrace();
          } 

	}

}
