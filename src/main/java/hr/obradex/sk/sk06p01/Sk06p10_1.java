/*
 * Builds a PDF list of customer debts. The constructor reads connection, path and font settings
 * through IniXml and takes thirteen positional filter arguments. It checks the date range, opens
 * an A4 iText document on a temp file and calls Report0. Report0 runs one query over tkupci
 * ordered by account and partner and walks it with control-break logic kept in o_konto and
 * o_sifpart: a partner total each time the partner changes, and an account total plus a new page
 * and heading each time the account changes. Running sums live in three field pairs that the total
 * methods print and reset, so they are called in partner, account, period order. Afterwards the
 * document and connection are closed and the file path is passed to Fun.run.
 */
package hr.obradex.sk.sk06p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

/* Lista dugovanja kupaca (PDF)
 */


public class Sk06p10_1 {
	
	/**
	 * The document and its writer are created in the constructor and used by every drawing method;
	 * writer.fitsPage decides page breaks before each table is added.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = ""; 
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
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
    float F_logoOfset = 0f;     
    
    Connection con;
    
    /**
     * Prefix for the temporary PDF name; it also forms the fallback name inside pdfDirectory when
     * no temp file can be made.
     */
    String naziv_liste = "Dugovanja_";
    
    /**
     * Filter values taken as strings from the command line; w_poduzece, w_godina and w_trgovina
     * must parse as long when bound to the query, and w_trgovina is also the unit id passed to
     * GetNazivOJ and matched against t1.oj.
     */
    String  w_poduzece =  "0";  
	String  w_nivo     =  "0";  
	String  w_skladiste = "0";
	String  w_trgovina =  "0";
	String  w_godina   =  "0";
	String  w_status   =  "0"; 
	String  w_operater =  "0";
	String  w_datumod  =  "";  
	String  w_datumdo  =  "";
	String  w_sort     =  "";
	String  w_konta    =  "";
    /**
     * Compared with "1": w_nltk turns on one detail row per posting, and w_adresap adds street,
     * sifmje and place name to each partner line.
     */
    String  w_nltk     =  "0";
	String  w_adresap  =  "0";
	
	Date  wd_datumod;
	Date  wd_datumdo;
	boolean b_nltk = false;
	
	/**
	 * stdateFormat is used for every date printed in the PDF, while dateFormat, which settings can
	 * override, only parses the two input dates.
	 */
	String stdateFormat = "dd.MM.yyyy";  
    String dateFormat = "dd/MM/yyyy";

    /**
     * One-entry cache for GetKonto holding the last account found in tkonto and its name, so
     * repeated headings for the same account skip the query.
     */
    long       GD_konto    = 0l;      //pomocno za Getkonto     
	String     GD_nazkon   = "";      //pomocno za Getkonto
    String     w_nazorgj   = "";
        
	/**
	 * Values of the current result row; nazpart1, nazpart2 and the address fields instead hold the
	 * partner whose total is pending and are refreshed only on a partner break.
	 */
	long       konto       = 0l;
	long       sifpart     = 0l;
	String     nazpart1    = "";
	String     nazpart2    = "";
	double     iznos       =  0;
	int        oznaka      =  0;       //dug/pot	
	long       veza        =  0l;	
	int        si          =  0;
	int        temelj      =  0;
	Date       datumk      = null;
	Date       datumd     = null;
	
	
	/**
	 * Keys of the group being accumulated; comparing them with konto and sifpart of each row
	 * detects breaks, and PageHead prints o_konto.
	 */
	long     o_konto    = 0l;      //old konto 
	long     o_sifpart  = 0l;      //old sifpart 	
	
	
	boolean  newpage         = false;
	
	/**
	 * Sums at three levels, debit in the *_iznos field (oznaka 1) and every other posting in
	 * *_placeno; the partner and account pairs are zeroed after their total line, the period pair
	 * never.
	 */
	double   wp_iznos         = 0;      //za partnera
	double   wp_placeno       = 0; 
	
	double   wk_iznos         = 0;      //za konto
	double   wk_placeno       = 0;
	
	double   wu_iznos         = 0;      //za period
	double   wu_placeno       = 0; 
	
	String ulica = "";
	int pttbroj = 0;
	String mjesto = "";

	/**
	 * args[0] to args[12] map in order to w_poduzece through w_adresap, so at least thirteen
	 * values are needed. Invalid or reversed dates throw BMException before any file is written.
	 */
	public Sk06p10_1(String[] args) throws BMException {
		
		try {		
			    // Settings must be loaded first because every IniXml.opcije lookup below reads
			    // them; a load failure is only printed and construction goes on.
			    IniXml.IniXml();
		    }
		catch (Exception ep) {
			      ep.printStackTrace();
		      }
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
        dbUser            = IniXml.opcije.get("dbUser",            "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Plain concatenation, so this fallback path only lands inside the directory when
        // pdfDirectory ends with a separator.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		  
        w_poduzece    =  args[0];  
  		w_nivo        =  args[1];  
  		w_skladiste   =  args[2];
  		w_trgovina    =  args[3];
  		w_godina      =  args[4];
  		w_status      =  args[5]; 
  		w_operater    =  args[6];			
  		w_datumod     =  args[7];			
  		w_datumdo     =  args[8];
  		w_sort        =  args[9];
  		w_konta       =  args[10];      		
  		w_nltk        =  args[11];
  		w_adresap     =  args[12];
          
  		// Any value other than exactly "1" leaves detail mode off.
  		if (w_nltk.compareTo("1") == 0)
               b_nltk = true;
  		
  		 // provjera ulaznih parametara
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    	
        // Both inputs must parse with dateFormat; each failure throws its own BMException, so the
        // start date is reported before the end date.
        try {
             wd_datumod = df.parse(w_datumod);
		}
		catch (Exception ep) {
	              throw new BMException( Fun.Convert("Unesi po~etni datum"));
	         }
        try {
        	 wd_datumdo = df.parse(w_datumdo);
		}
		catch (Exception ep) {
	              throw new BMException( Fun.Convert("Unesi krajnji datum"));
	         }
        
        // Equal dates pass, giving a one-day report because the query uses BETWEEN, which includes
        // both ends.
        if (wd_datumod.after(wd_datumdo) ) {
              throw new BMException( Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
         }
          
        
		// provjera ulaznih parametara
        
        //Test write and create access
        File pdffile3 = new File(pdfDirectory);  		
		File pdffile1 = new File(naziv_liste);
  		
  		
  		// createTempFile puts a unique part between prefix and suffix, so repeated runs get
  		// separate PDFs; on failure the message is printed and the fallback name is kept.
  		try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
 			}
 		catch(Exception sqle) {
 			              sqle.printStackTrace();
            		      System.out.println(sqle.getMessage());
            		     }

 		// logo i font podaci iz postavki
        logoFile          = IniXml.opcije.get("logoFile",         "N/A");
        logoX             = IniXml.opcije.get("logoX",            "N/A");
        logoY             = IniXml.opcije.get("logoY",            "N/A");
        logoposX          = IniXml.opcije.get("logoposX",         "N/A");
        logoposY          = IniXml.opcije.get("logoposY",         "N/A");
        logoposXr         = IniXml.opcije.get("logoposXr",        "N/A");
        logoposYr         = IniXml.opcije.get("logoposYr",        "N/A");
        logoOfset         = IniXml.opcije.get("logoOfset",        "N/A");
        fontpath          = IniXml.opcije.get("fontpath",         "N/A");          
        fontpathb         = IniXml.opcije.get("fontpathb",        "N/A");
        // parseFloat needs a numeric logoOfset setting; anything else, including the default
        // "N/A", throws NumberFormatException out of the constructor.
        F_logoOfset       = Float.parseFloat(logoOfset);
        
        try { 
        	//para: velicina, lijevi, desni, gornji i donji margin
        	document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);  	
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			// The page event handler is registered before document.open so it applies from the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        writer.setPageEvent(events);
		
			document.addAuthor("Example Soft d.o.o.");
	   		document.addCreator("Sk.java ver. 1.00");
	   		document.addSubject(Fun.Convert("Listanje dugovanja"));
			
	   	
	   		
			// Content can only be added to an opened document, so Report0 comes after this call.
			document.open();
		
			Report0();
			
			    
			            // Closing writes out the PDF; the connection opened in Report0 is closed
			            // next, and only then is the finished path handed to Fun.run.
			            document.close(); 	
		                
			            try {
			                      con.close();
			                }
			             catch(Exception sqle) {
	 			                               sqle.printStackTrace();
            		                           System.out.println(sqle.getMessage());
            		                          }
			             
			            String[] ppp = {sNameOfPdf};
			            
		                  Fun.run(ppp); 
			       
	              }
		
		catch (BMException ep) {
			                              // Messages from Report0, such as the no-data message,
			                              // are passed up with their text; other exceptions are
			                              // printed and the constructor returns normally.
			                              throw new BMException(ep.getMessage());
	                           } 
		catch (Exception e) {
			                 e.printStackTrace();
	                        }
        
    } // *** end constructor ***


	/**
	 * Opens the connection, runs the debt query and writes the whole body. It throws BMException
	 * when no rows match and wraps any other failure in a BMException carrying its toString.
	 */
	private void Report0() throws BMException {
		
 	    try {		
 	    	// Each drawing method loads its own font from fontpath or fontpathb with Cp1250
 	    	// encoding and embedding on, so no Font objects are shared between methods.
 	    	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
 	    	Font  times8  = new Font(wtimes, 8, Font.NORMAL);
  
 	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 	    	
 	       String strsql = ""; 

 	       // Left joins keep a posting in the list even when its partner or place row is missing.
 	       // Only rows with os = 0 and datumd inside the range are taken.
 	       strsql = "select   "
 	    		   + "  t1.konto, " 
 	    		   + "    t1.sifpart, "+
      	                " t2.nazpart1, " +
      	                " t2.nazpart2, " +
      	                " t2.ulpart " +
      	                " , t2.sifmje " +
      	                " , t1.veza, " + 
           		        " t1.si, " +
      	                " t1.temelj, "+
           		        " t1.datumk, "+
           		        " t1.datumd, "+
           		        " t1.oznaka, "+
           		        " t1.iznos " +
           		        " , t3.nazmje " +    //mjesto
           		        
		                " from tkupci t1 " + 
      	    		    " left join tpartner t2 on " +
      	    		         "                 t2.poduzece  = t1.poduzece and " + 
      	    		         "                 t2.sifpart   = t1.sifpart " +                   		        
           		         " left join tmjesto t3 on " +
           		         "                 t3.sifmje   = t2.sifmje " +
      	    		    " where "+ 
      	    		 	" t1.poduzece = ? " + 
      	    		 	" and t1.godina   = ? " + 
      	    		 	" and t1.oj       = ? " + 
      	    		 	" and t1.os       = 0 " +
      	    		 	" and t1.datumd between ? and ? ";
      	    		 	
      	    // w_konta is a comma-separated list of account numbers; "1200,1210" adds " and
      	    // t1.konto in (?, ?)" and both values are bound later. An empty string adds no account
      	    // filter.
      	    String[] konta = new String[0];
      	    if (w_konta.compareTo("") != 0) {
                    konta = w_konta.split(",");
                    StringBuffer inlist = new StringBuffer();
                    for (int i = 0; i < konta.length; i++)
                         inlist.append(i == 0 ? "?" : ", ?");
                    strsql += " and t1.konto in ("  + inlist.toString() + ")";
      	    }
   
      	    // Ordering by account first is what the break logic needs; w_sort orders partners
      	    // within an account and datumd orders postings within a partner. w_sort goes into the
      	    // SQL text as given, so it must be a valid column expression.
      	    strsql += " order by t1.konto, " + w_sort + " , t1.datumd";

            // The driver class named in settings is loaded before DriverManager is asked for a
            // connection; a failure here is only printed.
            try {		
   	              String databaseDriverName = dbDriver;
                                Class.forName(databaseDriverName).newInstance(); 
     	          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     	          
     	        }
    	    catch (Exception sqle) {
    			              sqle.printStackTrace();
        		              System.out.println(sqle.getMessage());
    	                       }
    
            // A scrollable result set is needed because the first row is read ahead and
            // rs.beforeFirst() rewinds it.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // A running index binds values in placeholder order: w_poduzece, w_godina, w_trgovina,
            // the two dates, then one per listed account.
            int p = 1;
            stmt.setLong   (p++, Long.parseLong(w_poduzece.trim()));
            stmt.setLong   (p++, Long.parseLong(w_godina.trim()));
            stmt.setLong   (p++, Long.parseLong(w_trgovina.trim()));
            stmt.setDate   (p++, new java.sql.Date(wd_datumod.getTime()));
            stmt.setDate   (p++, new java.sql.Date(wd_datumdo.getTime()));
            for (int i = 0; i < konta.length; i++)
                stmt.setLong(p++, Long.parseLong(konta[i].trim()));
                
            ResultSet rs = stmt.executeQuery();
    	    	
            
            // An empty result stops the report with a message; otherwise the first row seeds the
            // group keys and partner data so the first break comparison has values to compare
            // with.
            if (!rs.next()) {
    		                  throw new BMException (Fun.Convert("Ne postoje dugovanja za zadane uvjete."));
                 	   	     }
           
           	    o_konto   = Fun.myGetLong(rs,"konto");
	          	o_sifpart = Fun.myGetLong(rs,"sifpart");
	        	nazpart1  = Fun.myGetString(rs,"nazpart1").trim();
	        	nazpart2  = Fun.myGetString(rs,"nazpart2").trim();
	    	    ulica     = Fun.myGetString(rs,"ulpart").trim();
	    	    pttbroj   = Fun.myGetInt(rs,"sifmje");
	    	    mjesto    = Fun.myGetString(rs,"nazmje").trim();
	    	     
	             // Rewinds so the loop processes the first row again as an ordinary posting.
	             rs.beforeFirst();	
	            
	          	 
	  	Cell cell = null;
	  	Table datatable = null;
	  	
	  	// The unit name is looked up once and reused in every page heading.
	  	w_nazorgj = GetNazivOJ(w_poduzece, w_trgovina);
	  		
	  	// The first heading is drawn with o_konto already holding the first account.
	  	PageHead();     //zaglavlje
	    
	    // Each pass closes any finished group, flushes the pending table, builds the current
	    // posting's detail row in detail mode and adds its amount to the sums. That detail row is
	    // written on the next pass or after the loop.
	    while (rs.next()) {
	    	
	    	    konto   = Fun.myGetLong(rs,"konto");
	          	sifpart = Fun.myGetLong(rs,"sifpart");
	          	
	          	//provjera promjene
	          	if ( (o_konto != konto) || (o_sifpart != sifpart)) {
	          		
	          		                            // On a break the partner total goes into the pending
	          		                            // detail table if there is one, so it lands right
	          		                            // under that partner's last posting; without detail
	          		                            // mode a new table holds just the total row.
	          		                            if (datatable == null)
	          		                                datatable = getTable();	          				
	          				
	          		                            // UkupnoPartner still sees the old partner's key,
	          		                            // name and address because those fields are
	          		                            // refreshed only after the break is handled.
	          		                            UkupnoPartner(datatable);
	          		    
	          		                            // An account change also adds the account total to
	          		                            // the same table and writes it, on a new page with
	          		                            // heading if it would not fit. Then a fresh page is
	          		                            // started whose heading, drawn after o_konto is
	          		                            // updated, shows the new account.
	          		                            if (o_konto != konto)    {
	          				
	          		                                                         UkupnoKonto(datatable); 	
	          		                                                         
	          		                                                         // fitsPage with margin 4 checks the space left; when
	          		                                                         // the table is too tall, a new page and heading come
	          		                                                         // first so the block is not split across pages.
	          		                                                         if (!writer.fitsPage(datatable, 4)) {
 					                                                               document.newPage();
				                                                                   PageHead();
			                                                                 }
	          		                                                         document.add(datatable);
	          		                                                         
	          		                                                         datatable = null;
	      			                                                         o_konto =  konto;	     
				                                                             document.newPage();
				                                                             PageHead();
	          		                                                       }
	          		                            
	          		                            // The new partner becomes the pending group; its
	          		                            // name and address come from this row and are kept
	          		                            // for its later total line.
	          		                            o_sifpart = sifpart;
	          		    	          			nazpart1  = Fun.myGetString(rs,"nazpart1").trim();
	          		    	          	    	nazpart2  = Fun.myGetString(rs,"nazpart2").trim();
	          		    	              		ulica     = Fun.myGetString(rs,"ulpart").trim();
	          		    	  	    		    pttbroj   = Fun.myGetInt(rs,"sifmje");
	          		    	  	    	        mjesto    = Fun.myGetString(rs,"nazmje").trim();
	          		                           }
	    		
	    		// Writes whatever is pending: the previous posting's detail row, the partner total
	    		// just added, or both. datatable is then null, so the next break creates a fresh
	    		// table.
	    		if (datatable != null) {
	    		
	    			                       if (!writer.fitsPage(datatable, 4)) {
	    				                                                        document.newPage();
				
	    				                                                        PageHead();
		                                                                    }
	    			                      
	    			                       document.add(datatable);
	    			
	    			                       datatable = null;
	                			}
	          	
	          	
	          	
	          	// Value 1 in oznaka marks a debit; every other value is counted as a payment.
	          	oznaka = Fun.myGetInt(rs,"oznaka");
	      	    iznos  = Fun.myGetDouble(rs,"iznos");
	      	  
	      	    // Detail mode builds a one-row table of nine cells matching the header: a blank
	      	    // cell, veza, si, temelj, the two dates, the amount in the debit or payment
	      	    // column, and an empty saldo cell. The row stays pending in datatable instead of
	      	    // being added here.
	      	    if (b_nltk) {
	      	       datatable = getTable();
	      	              veza    = Fun.myGetLong(rs,"veza");
	      	              si      = Fun.myGetInt(rs,"si");
	      	              temelj  = Fun.myGetInt(rs,"temelj");
	      	              datumk  = Fun.myGetDate(rs,"datumk");
	      		          datumd  = Fun.myGetDate(rs,"datumd");	      	              
	      	            
	      	              cell = new Cell(new Phrase("", times8));        
				          cell.setHorizontalAlignment(Cell.ALIGN_LEFT );           		        		     
				          datatable.addCell(cell);
				                
				                
	      	            cell = new Cell(new Phrase("   " + veza, times8));        
				        cell.setHorizontalAlignment(Cell.ALIGN_LEFT );           		        		     
				        datatable.addCell(cell);
				     
				     cell = new Cell(new Phrase(si + "", times8));        
				     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
				        
	                datatable.addCell(cell);
	                
	                cell = new Cell(new Phrase(temelj + "", times8));        
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );           		        		     
				    datatable.addCell(cell);
				    
				    cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));         
				    cell.setHorizontalAlignment(Cell.ALIGN_CENTER );           		        		     
				    datatable.addCell(cell);
				    
				    cell = new Cell(new Phrase(Fun.FormatDate(datumd, stdateFormat), times8));
				    cell.setHorizontalAlignment(Cell.ALIGN_CENTER );           		        		     
				    datatable.addCell(cell);
				    
				    // Only the column that matches oznaka gets the amount and the other stays
				    // blank, so each row still fills exactly nine cells.
				    if (oznaka == 1) {
	      	              cell = new Cell(new Phrase(fiznos.format(iznos), times8));        
				          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );           		        		     
				          datatable.addCell(cell);
				     
				     cell = new Cell(new Phrase("", times8));        
				     cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				        
	                 datatable.addCell(cell);
	                                       }
	                                  else {
	                 
	                                        cell = new Cell(new Phrase("", times8));        
				                            cell.setHorizontalAlignment(Cell.ALIGN_LEFT );           		        		     
				                            datatable.addCell(cell);
				                            cell = new Cell(new Phrase(fiznos.format(iznos), times8));        
   		                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );           		        		     
   		                                    datatable.addCell(cell);
	                                       }
	                
	                cell = new Cell(new Phrase("", times8));        
			        cell.setHorizontalAlignment(Cell.ALIGN_LEFT );           		        		     
			        datatable.addCell(cell);
	                
	                                       }
	            
	            //suma partnera, konta , perioda
	              	     
	      	    if (oznaka == 1)  {
	      	    	                         // Example: a partner with a 1000.00 debit and a
	      	    	                         // 400.00 payment ends with wp_iznos 1000 and
	      	    	                         // wp_placeno 400, and its line shows a saldo of
	      	    	                         // 600.00; the same amounts also reach the account and
	      	    	                         // period sums.
	      	    	                         wp_iznos += iznos;
	      	    	                         wk_iznos += iznos;
	      	    	                         wu_iznos += iznos;
	      	                              }
	                  	           else  {
	                  		                 wp_placeno += iznos;
	                  		                 wk_placeno += iznos;
	                  		                 wu_placeno += iznos;
	                  	                  }
              	}
	         
	        // After the last row the open groups are closed in partner, account, period order, all
	        // into one table so the closing block stays together; in detail mode that table
	        // already holds the last posting.
	        if (datatable == null) 
                     datatable = getTable();	          				
	          				
                   UkupnoPartner(datatable);          		                           
                   UkupnoKonto(datatable); 	                         	                                        	                                  
                   Sveukupno(datatable);
                   
                   if (!writer.fitsPage(datatable, 4)) {
                	                                        document.newPage();
				
                	                                        PageHead();
                                                        }
    		
                   document.add(datatable);
                                             		                                          
         	          	
             rs.close();
             stmt.close(); 
	    }

	    catch (BMException ep) {	            
                // BMException messages pass through unchanged; any other exception is printed and
                // turned into a BMException so the constructor can report it.
                throw new BMException(ep.getMessage());
                }
 	  
	         catch (Exception e) {
                               e.printStackTrace();
                               throw new BMException(e.toString());
	                            }
    }
    

	/**
	 * Adds one nine-cell row: o_sifpart, the partner name over five columns, then the partner
	 * debit, payment and saldo, and zeroes the partner sums. In detail mode each cell gets a
	 * bottom border and tighter leading to close off the posting rows above. Errors are only
	 * printed, and the sums are then not reset.
	 */
	private void UkupnoPartner(Table table) {
		
		try {
    		              
    		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
    	    Font  times8  = new Font(wtimes, 8, Font.NORMAL);
    
    	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		 
    	    Cell cell = null;
  
    	    //Suma partnera
			cell =  new Cell(new Phrase(o_sifpart + "", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			if ( b_nltk) {
				cell.setLeading(6f);
				cell.setBorder(Rectangle.BOTTOM);
			             }
			
			table.addCell(cell);
			
			// With the address on, the text joins the name parts, street, the sifmje value held in
			// pttbroj and the place name, separated by spaces.
			if (w_adresap.compareTo("1") == 0)
				            //naziv i adresa
				            cell =  new Cell(new Phrase("   " + nazpart1 + " " + nazpart2.trim() + " " + ulica + " " + pttbroj + " " + mjesto , times8));
			else
				            //naziv
				            cell =  new Cell(new Phrase("   " + nazpart1 + " " + nazpart2.trim() , times8));
			
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
			cell.setColspan(5);	
			
			if (b_nltk) {
				cell.setLeading(6f);
				cell.setBorder(Rectangle.BOTTOM);
             }
			table.addCell(cell);
			
			cell =  new Cell(new Phrase(fiznos.format(wp_iznos), times8));         //zaduzenje
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
			if (b_nltk) {
				cell.setLeading(6f);
				cell.setBorder(Rectangle.BOTTOM);
               }
	        
			table.addCell(cell);
				
			cell =  new Cell(new Phrase(fiznos.format(wp_placeno), times8));        //uplata 
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
		    if (b_nltk) {
				cell.setLeading(6f);
				cell.setBorder(Rectangle.BOTTOM);
             }
		    table.addCell(cell);
			  
		    cell =  new Cell(new Phrase(fiznos.format(wp_iznos - wp_placeno), times8));        //saldo 
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
		    if (b_nltk) {
				cell.setLeading(6f);
				cell.setBorder(Rectangle.BOTTOM);
             }
		    table.addCell(cell);			
		    
		    // The reset comes after the three amount cells are built, so each partner's sums start
		    // from zero.
		    wp_iznos    = 0d;
     		wp_placeno = 0d;
     		
     		} // end try  
    	    catch (Exception e) { 
    		                     e.printStackTrace(); 
    	                        }
	}

	/**
	 * Adds a bold account total row, a label with o_konto over six columns plus the account debit,
	 * payment and saldo, and zeroes the account sums. It relies on o_konto still holding the
	 * closing account, so Report0 calls it before updating o_konto.
	 */
	private void UkupnoKonto(Table table) {
    
		try {		
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);
	        Font  times8  = new Font(wtimesb, 8, Font.BOLD);
			 
		  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			  
		   Cell cell = null;
    	
		   cell =  new Cell(new Phrase("Ukupno Konto " + o_konto, times8));
	       cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
           cell.setColspan(6);
           table.addCell(cell);
           
           
           cell =  new Cell(new Phrase(fiznos.format(wk_iznos), times8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           table.addCell(cell);
           cell =  new Cell(new Phrase(fiznos.format(wk_placeno), times8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           table.addCell(cell);
           cell =  new Cell(new Phrase(fiznos.format(wk_iznos - wk_placeno), times8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           table.addCell(cell);

           wk_iznos    = 0d;
  		   wk_placeno = 0d;
  		
  		} // end try  
	    catch (Exception e) { e.printStackTrace(); }

    }


	/**
	 * Adds a thin blank spacer over all nine columns, then the period total row; the period sums
	 * are not reset because this runs once at the end.
	 */
	private void Sveukupno(Table table) {
		try {		
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);
	        Font  times8  = new Font(wtimesb, 8, Font.BOLD);
			 
		  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			  
		   Cell cell = null;
		   
		   cell =  new Cell(new Phrase("", times8));      
	 	   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 	   cell.setColspan(9);
	 	   cell.setLeading(2f);
	 	   table.addCell(cell);
		   
		  cell =  new Cell(new Phrase("UKUPNO PERIOD :", times8));
	      cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
          cell.setColspan(6);
          table.addCell(cell);
          
          cell =  new Cell(new Phrase(fiznos.format(wu_iznos), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          table.addCell(cell);
          cell =  new Cell(new Phrase(fiznos.format(wu_placeno), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          table.addCell(cell);
          cell =  new Cell(new Phrase(fiznos.format(wu_iznos - wu_placeno), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          table.addCell(cell);
          
  		
  		} // end try  
	    catch (Exception e) { e.printStackTrace(); }
    }

    
    
    
	/**
	 * Every table in the report, headings included, uses this nine-column layout, which keeps
	 * columns aligned across the separate tables.
	 */
	private Table getTable() 
	                    throws BadElementException, DocumentException {
		
    	Table datatable = new Table(9);
    	datatable.setOffset(-6f);          //vise u lijevo za -6f
		datatable.setPadding(0f);
		datatable.setSpacing(2f); 
		
		float[] headerwidths =   {6, 10, 6, 10, 13, 13, 14, 14, 14};    //ukupno 100 !!!
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill pads an incomplete last row, so a row with fewer than nine cells still
		// renders.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Cells have no border unless one is set on the cell itself, as the header and partner
		// total do.
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
    	return datatable;
	}
    
	/**
	 * Writes the heading as three tables: the unit name; then title, period, account line and
	 * today's date; then the column header. It reads o_konto, so it must run after o_konto is set
	 * for the page's account. Errors are only printed.
	 */
	private void PageHead() {
		try {		
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
    		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);
    	    
			Font   times8  = new Font(wtimes, 8, Font.NORMAL);
	        Font   times8b = new Font(wtimesb, 8, Font.BOLD);
	        Font   times10 = new Font(wtimes, 10, Font.NORMAL);
	        Font   times12b = new Font(wtimesb, 12, Font.BOLD);
	        
	        		        
	        Table tablenaslov = getTable();
	        
	        Cell cell = null;
	        
	        //naziv OJ
	        cell = new Cell(new Phrase(w_nazorgj , times8));
    	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	    cell.setColspan(9);
    	    tablenaslov.addCell(cell);
    	    
			// The unit name is written as its own table first, and a fresh table is then taken for
			// the title block.
			document.add(tablenaslov); //pisem zaglavlje   			  	
    		tablenaslov = getTable();
    	     
            //naslov
	        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("SPISAK DUGOVANJA KUPACA"), times12b));
    	    
    	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	    cellnaslov.setColspan(9);
    	    cellnaslov.setLeading(12f);
    	    tablenaslov.addCell(cellnaslov);
    	    
    	  //period
    	    cellnaslov = new Cell(new Phrase("ZA PERIOD OD " + Fun.FormatDate(wd_datumod , stdateFormat) + " DO  "
    	    		                          + Fun.FormatDate(wd_datumdo , stdateFormat), times10));
    	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	    cellnaslov.setColspan(9);
    	    cellnaslov.setLeading(12f);
    	    tablenaslov.addCell(cellnaslov);
    	    
    	   //za Konto
    	    String pom = "ZA KONTO " + GetKonto(w_poduzece, o_konto);
    	    
    	    cellnaslov = new Cell(new Phrase(Fun.Convert(pom) , times10));
	        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        cellnaslov.setLeading(12f);
	        cellnaslov.setColspan(9);
    	    
	        tablenaslov.addCell(cellnaslov);
	    	    
    	    //trenutni datum
    	    cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));

    	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    cellnaslov.setColspan(9);
    	    cellnaslov.setLeading(12f);
    	    tablenaslov.addCell(cellnaslov);
    	    
    	    document.add(tablenaslov);
    	    
    	  //** zaglavlje

        Table zagtable1 = getTable();
        zagtable1.setOffset(-2f);          //vise u lijevo za -2f        

		Cell cellz = null;
    		
		// Detail mode adds an extra header row laid out like the detail rows, its last cell
		// spanning the three amount columns. This row carries the top border, so the second row
		// then drops its own top border.
		if ( b_nltk) {
	        cellz = new Cell(new Phrase("" , times8b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
    		cellz.setBorder(Rectangle.TOP);
    		cellz.setLeading(8f);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase("   Veza" , times8b));         
	        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        cellz.setBorder(Rectangle.TOP);
	        cellz.setLeading(8f);
	        zagtable1.addCell(cellz);
	        
	        cellz = new Cell(new Phrase("SI" , times8b));         
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
            cellz.setBorder(Rectangle.TOP);
            cellz.setLeading(8f);
            zagtable1.addCell(cellz);
    		
    		
    		cellz = new Cell(new Phrase("Temeljnica" , times8b));         
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cellz.setBorder(Rectangle.TOP);
    		cellz.setLeading(8f);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase("Datum knj." , times8b));         
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER );
	        cellz.setBorder(Rectangle.TOP);
	        cellz.setLeading(8f);
	        zagtable1.addCell(cellz);
	        
	        cellz = new Cell(new Phrase("Datum DVO" , times8b));         
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER );
            cellz.setBorder(Rectangle.TOP);
            cellz.setLeading(8f);
            zagtable1.addCell(cellz);
    	    
    		
    	    cellz = new Cell(new Phrase("" , times8b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cellz.setBorder(Rectangle.TOP);
    		cellz.setLeading(8f);
    		cellz.setColspan(3);
    		zagtable1.addCell(cellz);
               		          }
		
		// The second header row follows the partner total layout: one code cell, a five-column
		// name cell and three amount captions.
		cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
   		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		if (b_nltk)
   			               cellz.setBorder(Rectangle.BOTTOM);
   		          else
			   		       cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
   		cellz.setLeading(8f);
		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase("   Naziv partnera" , times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT );
	        if (b_nltk) {
	    			       cellz.setBorder(Rectangle.BOTTOM);
			             }
	    		      else
	    			       cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	        
	        cellz.setLeading(8f);
	        cellz.setColspan(5);
			zagtable1.addCell(cellz);
	        
	        cellz = new Cell(new Phrase(Fun.Convert("Zadu`enje"), times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        if (b_nltk) { 		
	                             cellz.setBorder(Rectangle.BOTTOM);
	                     }
            else	        
	        
	        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	        
	        cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			   
			cellz = new Cell(new Phrase("Uplata", times8b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
		    if (b_nltk) {
		    		         cellz.setBorder(Rectangle.BOTTOM);
                        }
                    else		    
		    
		      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    
		    cellz.setLeading(8f);
			zagtable1.addCell(cellz);
				
			cellz = new Cell(new Phrase("Saldo", times8b));
	        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        if (b_nltk) {
			                  cellz.setBorder(Rectangle.BOTTOM);
	                     }
                     else
	    		             cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	        cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			
			             document.add(zagtable1);  
	         
    		     }  // end try  
    	    catch (Exception e) { e.printStackTrace(); }		        	    		        
    	}

	/**
	 * Returns the account number formatted by RFormat plus its name from tkonto, limited to kupdob
	 * 'K'. A found name is cached, so back-to-back headings for the same account skip the query. A
	 * missing account gives " - nedefiniran" and is not cached; an error before the name is read
	 * returns an empty string.
	 */
	public String GetKonto(String poduzece, long konto) {
	    
		
		String res = "";
		
		 try {			
				
			  if (konto == GD_konto) {
			                            //konto i naziv u cache
			                             res =  RFormat.RFormat(konto,0,6) + " - " + GD_nazkon;
		                   }
		            else {
		            	  String sql = "select nazivk "
		            		           + "  from tkonto " + 
		            		           " where poduzece = ? " + 
		            		           "   and konto    = ? " + 
		            		           "   and kupdob   = 'K' ";
		      
                          PreparedStatement stmt_read = con.prepareStatement(sql);
                          stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
                          stmt_read.setLong(2, konto);
		                  ResultSet rs = stmt_read.executeQuery();
		                   
		                 if (rs.next()) {
		                           String naz1 = Fun.myGetString(rs,"nazivk").trim();
                                   res = RFormat.RFormat(konto,0,6) + " - " + naz1;
		                                  //spremi u cache
                                   GD_konto  =  konto;
                                   GD_nazkon =  naz1;
		                                } 
		                   else
		                                  res = RFormat.RFormat(konto,0,6) + " - nedefiniran";
		   
		                 rs.close();
		                 stmt_read.close();
		            }
		      }
		   catch(Exception sqle) {
	           sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
		  
		  return res;
    }
    //**** end GetKonto() ****
	
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
	 // Looks up the unit name in torgjed at fixed level nivoorg 10 for poduzece and oj, returning
	 // an empty string when no row exists. Any failure, including a non-numeric id, becomes a
	 // BMException.
	 String naziv = "";   
     
	 try {		   
		    String   	sql = "select nazorgj   " +
       		                  "  from torgjed " +
       	    				  " where        poduzece = ? " + 
			                  "   and nivoorg  = 10" + 			                  
			                  "   and siforgj  = ? ";
			                  
       	    PreparedStatement stmt_read = con.prepareStatement(sql);
       	    stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
       	    stmt_read.setLong(2, Long.parseLong(oj.trim()));
       	    ResultSet rs = stmt_read.executeQuery();           	    
       	           	              
       	    if (rs.next()) {
       	                  naziv = Fun.myGetString(rs,"nazorgj").trim();
		              			    	        
		                   } 
		    else 
		    	          naziv = "";
            
		    rs.close();
		    stmt_read.close();
		    }
       		                 
	  	catch(Exception sqle) {
       		                   sqle.printStackTrace();
			                   System.out.println(sqle.getMessage());

			                   throw new BMException(sqle.getMessage());
       	                      }
	  
	      return naziv;   
    }
	//**** end GetNazivOJ ****
	
	public static void main(String[] args) {
		// Builds the report through the constructor; a BMException is printed and shown through
		// Fun.ErrDialog, and any exception from the following wait call is ignored.
		try {
			Sk06p10_1 m = new Sk06p10_1(args);
			try {
				m.wait(1);
				}
			catch (Exception e) {}
    		} 
		catch (BMException e) {
			                         e.printStackTrace();
			                         Fun.ErrDialog(null, e.getLocalizedMessage());
                              }
		
	}
	
}


//*** end Sk06p10_1 class ***
