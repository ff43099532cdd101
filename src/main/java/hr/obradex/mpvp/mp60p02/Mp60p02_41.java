/*
 * Builds a PDF listing of one terminal list. main copies the keys from the command-line arguments,
 * reads settings through IniXml, opens a JDBC connection and reads the list header, which decides
 * the output folder and supplies the partner name for a uniquely named output file. Report0 reads
 * the list's item rows in redbr order and adds each as its own one-row table, heading the first
 * page and every overflow page, then closes with a rule, an optional quantity total and a
 * signature line. Instance fields carry the keys, the connection, partner and store names, flags
 * and type codes between methods. MyPageEvents stamps a footer with page number and total on each
 * page.
 */
package hr.obradex.mpvp.mp60p02;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp60p02_41 {
	/**
	 * Static, so every instance shares one document and writer: main creates them, Report0,
	 * PageHead and Glava add tables to them, and writer.fitsPage drives the page-break checks.
	 */
	static Document document = null;
	static PdfWriter writer;

	
	/**
	 * main fills these from the IniXml options; a key absent from the settings keeps the default
	 * given in its get call, which is "N/A" for most of them.
	 */
	public String databaseDirectory = "";		
	public String sNameOfPdf= "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String narDirectory = "";
	
	public String dbDriver = "";	
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String resourcePath = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and applied as the offset of the one-column title table built
	 * by getTableNaslov.
	 */
	public float F_logoOfset;
	
	/**
	 * Opened in main and closed after the document is finished. Every lookup method prepares its
	 * statements on it, so none can run before main connects; if connecting fails it stays null
	 * and each lookup's own catch prints the resulting exception.
	 */
	public Connection con;		
	
	public String naziv_cjenika="Nar_";
    /**
     * main copies these from args[0] to args[7] in order; the queries bind them trimmed, and
     * w_bropri_param is the value matched against broj_liste.
     */
    public String  w_poduzece="0";
    public String  w_nivo="0";
    public String  w_skladiste="0";
    public String  w_trgovina="0";
    public String  w_godina="0";
    public String  w_status="0";
    public String  w_operater="";
    public String  w_bropri_param="";
    /**
     * Parsed from args[8] with trim; 0, which is also the result when args[8] is absent or not an
     * integer, makes main hand the finished PDF path to Fun.run.
     */
    public int     w_automatika=0;
    
    /**
     * citaj_partnera, citaj_trgovinu and citaj_vrprom fill these, each cut to at most 35
     * characters, and PageHead prints them; w_nazpart1 is also part of the output file name.
     */
    public String       w_nazpart1         = "";  
    public String       w_nazpart2         = "";  
    public String       w_ulpart           = "";  
    public String       w_opcina           = "";  
    public String       w_nazmje           = "";  
    public String       w_naztrg           = "";  
    public String       w_nazprom          = "";  
    public String       w_primku_unesao    = "";  
    public String       w_primku_kontrolirao    = "";  
    public String       w_primka_ctrl = "";
    
    
    /**
     * w_kolicina holds the current row's quantity as displayed, negated on return lists.
     */
    public Double       w_kolicina         = new Double(0.0);
    public Double       w_fakcije          = new Double(0.0);
    public Double       w_rabat            = new Double(0.0);
    public Double       w_jrabat           = new Double(0.0);
    public Double       w_zav_tro          = new Double(0.0);
    public Double       w_marza            = new Double(0.0);
    public Double       w_mpcijebez        = new Double(0.0);
    public Double       w_porez            = new Double(0.0);
    public Double       w_mpcije           = new Double(0.0);
    public Double       w_rabvrije         = new Double(0.0);
    public Double       w_fakvrije         = new Double(0.0);
    public Double       w_marvrije         = new Double(0.0);
    public Double       w_mpvrijebez       = new Double(0.0);
	public Double       w_porvrije         = new Double(0.0);
	public Double       w_porstop          = new Double(0.0);
	public Double       w_mpvrije          = new Double(0.0);
    public Double       w_zavtro1          = new Double(0.0);
    public Double       w_zavtro2          = new Double(0.0);
    public Double       w_zavtro3          = new Double(0.0);

    /**
     * k_kolicina holds the current row's raw quantity, which Report0 adds into k2_kolicina before
     * the next row.
     */
    public double       k_kolicina         = 0.0;
    public double       k_fakcije          = 0.0;
    public double       k_rabat            = 0.0;
    public double       k_jrabat           = 0.0;
    public double       k_zav_tro          = 0.0;
    public double       k_marza            = 0.0;
    public double       k_mpcijebez        = 0.0;
    public double       k_porez            = 0.0;
    public double       k_mpcije           = 0.0;
    public double       k_rabvrije         = 0.0;
    public double       k_fakvrije         = 0.0;
    public double       k_marvrije         = 0.0;
    public double       k_mpvrijebez       = 0.0;
	public double       k_porvrije         = 0.0;
	public double       k_porstop          = 0.0;
	public double       k_mpvrije          = 0.0;
	public double       k_vpet             = 0.0;
	public double       k_pet              = 0.0;
	public double       k_kolpet           = 0.0;
    public double       k_zavtro           = 0.0;
    public double       k_zavtro1          = 0.0;
    public double       k_zavtro2          = 0.0;
    public double       k_zavtro3          = 0.0;

    /**
     * Report0 adds each k1_ value into its k2_ counterpart after a row and then sets the k1_ value
     * back to zero, so a row's figures enter the totals once.
     */
    public double       k1_kolicina       = 0.0;
    public double       k1_rabvrije       = 0.0;
    public double       k1_fakvrije       = 0.0;
    public double       k1_marvrije       = 0.0;
    public double       k1_mpvrijebez     = 0.0;
	public double       k1_porvrije       = 0.0;
	public double       k1_mpvrije        = 0.0;
    public double       k1_zavtro         = 0.0;
	public double       k1_vpet           = 0.0;
	public double       k1_kolpet         = 0.0;

    /**
     * Running totals over the whole list; only k2_kolicina is printed, on the optional total line.
     */
    public double       k2_kolicina       = 0.0;
    public double       k2_rabvrije       = 0.0;
    public double       k2_fakvrije       = 0.0;
    public double       k2_marvrije       = 0.0;
    public double       k2_mpvrijebez     = 0.0;
	public double       k2_porvrije       = 0.0;
	public double       k2_mpvrije        = 0.0;
    public double       k2_zavtro         = 0.0;
	public double       k2_vpet           = 0.0;
	public double       k2_kolpet         = 0.0;
	
	
	
    public String       k_ozrab        = "";
    public String       k_oztros1      = "";
    public String       k_oztros2      = "";
    public String       k_oztros3      = "";

    /**
     * getPorezi stores the tporez row count for the company here and sizes its result array from
     * it.
     */
    public int wbrojac  = 0;
    public int ppppp    = 0;
    public int i        = 0;

    public double    pom_calc              = 0.0;

    //  tporstop  -  velicine
    public  int         tporstop_sifpor;
    public  double      tporstop_stopa1;
    public  String      tporstop_oznaka1;
    public  double      tporstop_stopa2;
    public  String      tporstop_oznaka2;
    public  double      tporstop_stopa3;
    public  String      tporstop_oznaka3;
    public  double      tporstop_stopa4;
    public  String      tporstop_oznaka4;
    
    /**
     * read_chk loads these flags from consecutive tchk rows, and a flag keeps the value shown here
     * when its row is absent. w_dali_zag_nasve = 1 repeats the full page head on overflow pages,
     * any other value repeats only the column headings; w_dali_sum_kol = 1 adds the total line.
     */
    public  int w_dali_barcode = 0;     
    public  int w_dali_char    = 0;     
    public  int w_dali_0       = 0;     
    public  String w_sifart_char = "";     
    public  int w_dali_0_siva  = 0;     
    public  int w_dali_zag_nasve = 1;     
    public  int w_dali_sum_kol = 0;     
    
    
	public  Color crvena_boja;

    /**
     * datum_liste is the header date as text. PageHead, donesi_rs_cije and read_por_1 split it by
     * fixed character positions, so it must start with a four-digit year, a separator, two-digit
     * month, a separator and the day.
     */
    public String datum_liste = "";
    public int sifart_liste = 0;
    public int sifpart_liste = 0;
    /**
     * tip_liste is the sifra value of the first item row; it is compared with the three type codes
     * below to choose the title, the partner label, the article columns and the sign of
     * quantities.
     */
    public int tip_liste = 0;
		
	/**
	 * Defaults 5, 3 and 3, replaced in main when Fun.GetCheck returns an integer. With the
	 * defaults the return and issue codes are equal, so a list of type 3 is treated as a return in
	 * Report0 while PageHead's later issue check sets its title and its partner label.
	 */
	public int tip_narudzba  = 5;
	public int tip_povratnica  = 3;
	public int tip_izdatnica  = 3;
	
	/**
	 * Type read from the header before the file is named; any value other than tip_narudzba sends
	 * the PDF to pdfDirectory instead of narDirectory.
	 */
	public int tip_doc_za_naziv  = 0;
	/**
	 * Default signature line printed at the end of the report; citaj_potpis replaces it with the
	 * configured tkomentar value when one exists.
	 */
	public String w_potpis  = "                 Robu primio                                                                                   Robu  izdao ";

	/**
	 * Needs at least eight arguments: args[0] to args[7] are read without checks, so fewer throw
	 * ArrayIndexOutOfBoundsException before anything is opened, while args[8] is optional. The
	 * steps run in a fixed order: settings, connection, type codes, header, file name, document,
	 * report, close.
	 */
	public void main(String[] args) {  
		
		
		w_poduzece=args[0];
		w_nivo     =args[1];
		w_skladiste=args[2];
		w_trgovina =args[3];
		w_godina   =args[4];
		w_status   =args[5];
		w_operater   =args[6];
		w_bropri_param   =args[7];
		// A missing or non-numeric args[8] throws here, and the catch falls back to 0.
		try {
			w_automatika= Integer.parseInt(args[8].trim());
		}
		catch (Exception ep) {
			w_automatika= 0;
		}
		
		// A failure to load the settings is only printed; the get calls below still run.
		try { 
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();  
		}
		
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");		
		pdfDirectory     =IniXml.opcije.get("pdfDirectory","N/A");	
		acrobatpath      =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         =IniXml.opcije.get("dbDriver","N/A");
		dbUrl            =IniXml.opcije.get("dbUrl","N/A");
		dbUser           =IniXml.opcije.get("dbUser","N/A");
		dbPassword       =IniXml.opcije.get("dbPassword","N/A");
		
	    resourcePath     =IniXml.opcije.get("resourcePath","resources/");
	    fontpath         =IniXml.opcije.get("fontpath","N/A");
	    potpisfontpath         =IniXml.opcije.get("potpisfontpath","N/A");
	    
	    // Defaults to pdfDirectory, so without a narDirectory setting every list goes to the same
	    // folder.
	    narDirectory =   IniXml.opcije.get("narDirectory",pdfDirectory);
	    
		// Class.forName loads the driver class named in the settings so DriverManager can find it;
		// any failure leaves con null and is only printed.
		try {
			String databaseDriverName=dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
				
		// Each code keeps its default when GetCheck throws or returns text that is not an integer,
		// because the empty catch blocks swallow the exception.
		try {
			tip_narudzba = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p02","NARUDZBA").trim());
		}
		catch(Exception e){
		}
		try {
			tip_povratnica = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p02","POVRATNICA").trim());
		}
		catch(Exception e){
		}
		try {
			tip_izdatnica = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p02","IZDATNICA").trim());
		}
		catch(Exception e){
		}
				
		// Must run after the connection exists and before the file name is built, because it sets
		// tip_doc_za_naziv and w_nazpart1, which the next steps read.
		citaj_naziv_liste(args);
		
		// Example with default codes: a header of type 5 keeps narDirectory, a header of type 3
		// switches to pdfDirectory.
		if (tip_doc_za_naziv != tip_narudzba) {
			narDirectory = pdfDirectory;
		}
		
    	// Provisional name built by plain concatenation; the createTempFile call below replaces
    	// it, and it is kept only when that call fails.
    	sNameOfPdf= narDirectory
        + w_nazpart1 + "-"
        + args[7].trim()    + ".pdf";    

        
		File pdffile3 = new File(narDirectory);         
		File pdffile1 = new File(naziv_cjenika);         

		try {
			// Every character other than a letter, digit, dot or hyphen becomes an underscore, and
			// names longer than 30 characters are cut to 28: "AB Shop/1" becomes "AB_Shop_1".
			String pom_name =  w_nazpart1.trim().replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
			if (pom_name.length() > 30) {
				pom_name =  pom_name.substring(0,28);
			}
	        // createTempFile adds a unique part between the prefix and ".pdf" inside narDirectory,
	        // so a rerun for the same list creates a new file instead of replacing an old one; if
	        // the folder does not exist it throws and the provisional name above stays in use.
	        pdffile1 = File.createTempFile( 
	        		pom_name + "-" + 
	        		args[7].trim() +
	        		"-" ,".pdf",pdffile3);         
	        sNameOfPdf = pdffile1.getCanonicalPath();

		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
		logoFile         =IniXml.opcije.get("logoFile","N/A");
		logoX            =IniXml.opcije.get("logoX","N/A");
		logoY            =IniXml.opcije.get("logoY","N/A");
		logoposX         =IniXml.opcije.get("logoposX","N/A");
		logoposY         =IniXml.opcije.get("logoposY","N/A");
		logoOfset        =IniXml.opcije.get("logoOfset","N/A");
		
		// An absent logoOfset setting leaves "N/A", which Float.parseFloat rejects with
		// NumberFormatException; this line is outside any try, so main ends before the document is
		// created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {          
             // A4 page with left and right margins of 26 points and top and bottom margins of 25
             // points.
             document = new Document(PageSize.A4, 26,26,25,25);      
	         writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

	         // The page events are registered before document.open so the footer font and
	         // page-total template exist before the first page ends.
	         MyPageEvents events = new MyPageEvents();
	         writer.setPageEvent(events);

		     document.addAuthor("Acme Softworks"); 
		     document.addCreator("Mp/Vp.java ver. 1.04");                   
		     document.addSubject(Fun.Convert("Liste s terminala")); 

             document.open();   
            
	         // All content is added here, between open and close.
	         Report0(args);
	            
	         // Closing ends the last page and triggers onCloseDocument, which writes the page
	         // total into the shared template.
	         document.close();
	         try {
	        	 con.close();
	         }
	    	 catch(Exception sqle){
	    		 sqle.printStackTrace();   
	    		 System.out.println(sqle.getMessage()); 
	    	 }
	         // Only runs when the report finished without an exception, because the whole block
	         // shares one catch.
	         if (w_automatika == 0) {
	 	        String[] ppp = {sNameOfPdf };
				Fun.run(ppp);
			  }
        }
        catch (Exception e){
	               e.printStackTrace();
        }
		
		
    	    }
    
    
    /**
     * Writes the body of the report for the list selected by w_poduzece, w_trgovina and
     * w_bropri_param. Flags and the signature text are loaded first, then each item row becomes a
     * six-column table that is checked with fitsPage before it is added, and the page head is
     * drawn on the first row. After the loop it adds a rule, the optional quantity total and the
     * signature line. Any exception ends the method and is only printed.
     */
    private void Report0 (String[] args) {      
        try {
             crvena_boja = Color.GRAY.brighter();
             
      		 // read_chk must run before the loop, because w_dali_zag_nasve and w_dali_sum_kol
      		 // decide how overflow pages are headed and whether a total is printed.
      		 read_chk();
      		
             // The font file at fontpath is loaded with Cp1250 encoding and embedded (the true
             // argument); PageHead and Glava load it the same way for their own cells.
             BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);              
             Font cour8         = new Font(wtimes, 8, Font.NORMAL);
             Font cour10        = new Font(wtimes, 10, Font.NORMAL);
             Font cour_cc_2       = new Font(wtimes, 12, Font.BOLD);
    		 
             // Updates wbrojac with the company's tporez row count; the array it returns is not
             // kept here.
             getPorezi();
             String w_filter = "";

             // Left joins keep an item row even when its article or header row is absent. The
             // three parameters restrict rows to one list, and ordering by redbr gives the print
             // order of the rows.
             String sql= " select  t1.poduzece  " +
             				  " , t1.siftrg    " +
                              " , t1.sifra     " +
                              " , t1.broj_liste " +
                              " , t1.redbr      " +
                              " , t1.sifart     " +
                              " , t1.barcode    " +
                              " , t1.kolicina   " +
                              " , t1.cijena     " +
                              " , t1.komentar   " +
                              " , t1.status     " +
                              " , t1.operater   " +
							  " ,  t3.sifra      " +
							  " ,  t3.sifpart    " +
							  " ,  t1.novacij    " +
							  " ,  t2.nazart     " +
							  " ,  t2.sifpor     " +
							  " ,  t2.jmjere      " +               			  
							  " from t_tliste_sta t1 " +
							  " left join tartikli t2 " +
							  " on t1.poduzece = t2.poduzece" +
							  " and t1.sifart = t2.sifart " +
							  " left join t_tliste_gla t3 " +
							  " on t1.poduzece = t3.poduzece" +
							  " and t1.siftrg = t3.siftrg " +
							  " and t1.broj_liste = t3.broj_liste " +
							  "   where          t1.poduzece    = ?" +
					          " and   t1.siftrg      = ?" +
					          " and   t1.broj_liste  = ?" +
							  " order by redbr   " ;
             Fun.MyDebug(sql);
             
             PreparedStatement stmt        = con.prepareStatement(sql);
             stmt.setString(1, w_poduzece.trim());
             stmt.setString(2, w_trgovina.trim());
             stmt.setString(3, w_bropri_param.trim());
             ResultSet    rs               = stmt.executeQuery();             
             // f_kolicina always prints three decimals with grouping: 1234.5 prints as 1,234.500
             // where the default locale uses English symbols.
             DecimalFormat f_dec             = new DecimalFormat("###,##0.00");
             DecimalFormat f_kolicina        = new DecimalFormat("##,##0.000");
             DecimalFormat f_dec_crvena      = new DecimalFormat("#0.00");
             Table        datatable          = getTable();
             Cell         cell               = new Cell(new Phrase(" ", cour10));
             
             // The page head needs tip_liste, which only the first row supplies, so the head is
             // drawn inside the loop on the first pass; a list with no rows gets no head at all,
             // only the closing rule, the optional total and the signature line.
             int w_brojac = 0;
             boolean prvi_prolaz = true;
             
     	    citaj_potpis();
             
             while (rs.next()) {
           
            	 
 			    if (prvi_prolaz) {
				    	tip_liste =  Fun.myGetInt(rs,"sifra");
					    Fun.MyDebug("TIP-LISTE= "+ Fun.myGetInt(rs,"sifra"));
					    PageHead(args);
					    prvi_prolaz=false;
    	    		}
            	 
                 w_brojac++;
          	     
		                   // A fresh table per row lets fitsPage test exactly one row before it is
		                   // added, so a row is never split across pages.
		                   datatable           = getTable();
	                	   try {
	                		   // Row number cell; if it cannot be read, a blank cell keeps the six
	                		   // columns aligned.
	                		   cell  = new Cell(new Phrase( new StringBuilder().append(Fun.myGetInt(rs,"redbr")).toString(), cour10));
	                	   }
	                	   catch(Exception sqle){
	 	                      cell = new Cell(new Phrase(" ", cour10));
	                	   }       
		                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);              
		                   datatable.addCell(cell );
		                   
		                   // One extra query per row; getDobart returns an empty string when no
		                   // supplier code exists for this article and partner, so the cell prints
		                   // blank.
		                   String w_dobart = getDobart(Fun.myGetInt(rs,"sifart") , Fun.myGetInt(rs,"sifpart"));
	
		                   
		                   
	                	   try {
		                   cell  = new Cell(new Phrase( w_dobart.trim() , cour10));
	                	   }
	                	   catch(Exception sqle){
	 	                      cell = new Cell(new Phrase(" ", cour10));
	                	   } 		                   
		                   
		                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);              
		                   datatable.addCell(cell );
		                   
		                   
				           // Kept in a field so donesi_rs_cije can look up the article's price.
				           sifart_liste = Fun.myGetInt(rs,"sifart");
				           
	                	   String w_barcod = Fun.myGetString(rs,"barcode");
			               // When the stored barcode is just the article number as text, for
			               // example article 1047 with barcode "1047", the newest tbarcod entry
			               // for that article is used instead, or an empty string if there is
			               // none.
			               if (Fun.myGetString(rs,"barcode").trim().compareTo(new StringBuilder().append(Fun.myGetInt(rs,"sifart")).toString())==0) {
			                    w_barcod   = getBarcode(new StringBuilder().append(Fun.myGetInt(rs,"sifart")).toString());
			               }     
			               
			               // Return lists show the barcode in this column and the article number
			               // in parentheses after the name; every other type shows the article
			               // number here and appends " -" and the barcode to the name.
			               if (tip_liste == tip_povratnica) {
			                   cell  = new Cell(new Phrase( w_barcod , cour10));
			               }
			               else {
			            	   cell  = new Cell(new Phrase( new StringBuilder().append(Fun.myGetInt(rs,"sifart")).toString() , cour10));
			               }
		                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);              
		                   datatable.addCell(cell );

		                   if (tip_liste == tip_povratnica) {
			                   cell  = new Cell(new Phrase( new StringBuilder().append(Fun.myGetString(rs,"nazart").trim()).append( " (").append(Fun.myGetString(rs,"sifart").trim() ).append( ") ").toString() , cour8));
			               }
		                   else {
		                	   cell  = new Cell(new Phrase( new StringBuilder().append(Fun.myGetString(rs,"nazart").trim()).append(" -").append(w_barcod).toString() , cour8));
		                   }
		                   cell.setHorizontalAlignment(Element.ALIGN_LEFT);              
		                   datatable.addCell(cell );
		                   
		                   // Fills the one-unit spacer column between the name and the quantity.
		                   cell = new Cell(new Phrase(" ",cour10));              
		                   cell.setHorizontalAlignment(cell.ALIGN_RIGHT);              
		                   datatable.addCell(cell);
		                   
		                   try {
		                   // On return lists the displayed quantity is negated, so 4 prints as
		                   // -4.000; k_kolicina keeps the raw value for the total.
		                   w_kolicina    = new Double(Fun.myGetDouble(rs,"kolicina"));
		                   
		                   if (tip_liste == tip_povratnica) {
		                	   w_kolicina = w_kolicina*-1.0;
		                   }
		                   
		                   k_kolicina    = Fun.myGetDouble(rs,"kolicina");
		                   cell  = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour10));
		                   }
		                   catch (Exception sqle) {
		                       // If the quantity cannot be read, w_kolicina is set to zero and a
		                       // blank cell is printed.
		                       w_kolicina    = new Double(0.0);
		                       cell  = new Cell(new Phrase(" ",cour10));
		                   }
		                   cell.setHorizontalAlignment(cell.ALIGN_RIGHT);              
		                   datatable.addCell(cell);
		                   
			                   // When the row does not fit in the remaining space, a new page is
			                   // started and headed before the row is added. The full head is
			                   // repeated when w_dali_zag_nasve is 1, otherwise Glava adds only
			                   // the column headings.
			                   if (!writer.fitsPage(datatable))    {
			                	   
			                	   if (w_dali_zag_nasve == 1) {
			                		   document.newPage();       
			                		   PageHead(args);
			                	   }
			                	   else {
			                		   document.newPage();       
			                		   Glava(args);
			                		   
			                	   }  	
			                   }
			                   // The negative offset removes the default gap above the table so
			                   // consecutive rows sit close together.
			                   datatable.setOffset(-5);
			                   document.add(datatable);
		                   datatable           = getTable1();
			               // Totals add raw quantities; the sign for return lists is applied once,
			               // on the total line.
			               k2_kolicina       = k2_kolicina    + k_kolicina;
			               k2_rabvrije       = k2_rabvrije    + k1_rabvrije;
			               k2_fakvrije       = k2_fakvrije    + k1_fakvrije;
			               k2_marvrije       = k2_marvrije    + k1_marvrije;
			               k2_mpvrijebez     = k2_mpvrijebez   + k1_mpvrijebez;
			               k2_porvrije       = k2_porvrije    + k1_porvrije;
			               k2_mpvrije        = k2_mpvrije     + k1_mpvrije;
			               k2_zavtro         = k2_zavtro      + k1_zavtro;
			               k2_vpet           = k2_vpet         + k1_vpet;
			               k2_kolpet         = k2_kolpet       + k1_kolpet;
			               k1_rabvrije       = 0.0;
			               k1_fakvrije       = 0.0;
			               k1_marvrije       = 0.0;
			               k1_mpvrijebez     = 0.0;
			               k1_porvrije       = 0.0;
			               k1_mpvrije        = 0.0;
			               k1_zavtro         = 0.0;
		                   k1_vpet           = 0.0;
		                   k1_kolpet         = 0.0;

                                   		                               
        } //rs.next    
        // Horizontal rule under the last row, made from a one-cell table with a bottom border.
        Table crta          = getTableCrta();
        Cell  cellz         = new Cell(new Phrase("",cour8));              
        crta.addCell(cellz);
        crta.setOffset(-15);  
        document.add(crta);

    	// Because k2_kolicina holds raw quantities, it is negated here on return lists to match
    	// the rows: rows of 2 and 3 print as -2.000 and -3.000, and the total prints as -5.000.
    	if (w_dali_sum_kol == 1) {	        
		           datatable           = getTable1();
		           cell  = new Cell(new Phrase("UKUPNO:" , cour8));
		           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);              
		           // Spans of 6 and 2 fill the eight columns of getTable1, which puts the total
		           // under the right-hand side of the page.
		           cell.setColspan(6);
		           datatable.addCell(cell);
		           if (tip_liste == tip_povratnica) {
		        	   k2_kolicina = k2_kolicina * -1.0;
		           }
		           cell  = new Cell(new Phrase(f_kolicina.format(k2_kolicina),cour10));
		           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);              
		           cell.setColspan(2);
		           datatable.addCell(cell);
	               // The total gets the same fit check as a row, but an overflow page always gets
	               // the full page head, whatever w_dali_zag_nasve says.
	               if (!writer.fitsPage(datatable))    {
	            	   document.newPage();       
	            	   PageHead(args);
	               }
	               datatable.setOffset(-12);
	               document.add(datatable);
    	}

        // Signature line across all eight columns; leading 40 makes the line much taller than the
        // text size.
        datatable           = getTable1();
        cell  = new Cell(new Phrase(w_potpis , cour10));
        cell.setHorizontalAlignment(cell.ALIGN_CENTER);              
        cell.setLeading(40);
        cell.setColspan(8);
        datatable.addCell(cell);
        // An overflow before the signature also always gets the full page head.
        if (!writer.fitsPage(datatable))    {
     	   document.newPage();       
     	   PageHead(args);
        }
        datatable.setOffset(-12);
        document.add(datatable);

		// Reached only when nothing above threw; on an exception the catch prints it and the
		// result set and statement are left open.
		rs.close();
		stmt.close();
       }
   
   
       catch (Exception e)                          {
    	   
             e.printStackTrace();
       }
     }


    /**
     * Returns the barcode from the newest tbarcod row for the article and company, the order being
     * by oid descending, or an empty string when there is none or the query fails.
     */
    private String getBarcode(String w_sifart) {
		String w_bc = "";
        try    {
               String sql = " select barcode from tbarcod  " +
                            " where sifart = ?" +
                            " and poduzece = ?" +
                            " order by oid desc ";
                  Fun.MyDebug("bc=" + sql); 
                  PreparedStatement  stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_sifart);
                  stmt_read.setString(2, w_poduzece.trim());
                  ResultSet  rs = stmt_read.executeQuery();
                  if(rs.next()) {
                	  w_bc = rs.getString("barcode");
                  }
                  else{
					  stmt_read.close();       
					  w_bc = "";
                   }                                             
                   stmt_read.close();       
       } 
       catch(Exception sqle){
         sqle.printStackTrace();   
         System.out.println(sqle.getMessage()); 
       }
       return w_bc;
   }     

    
    /**
     * Returns the supplier's own article code from the newest tdobart_mp row matching article,
     * partner and company, or an empty string when there is none or the query fails.
     */
    private String getDobart(int w_sifart , int w_sifpart) {
		String result = "";
        try    {
               String sql = " select dobart from tdobart_mp  " +
                            " where sifart = ?" +
                            " and sifpart = ?" +
                            " and poduzece = ?" +
                            " order by oid desc ";
                  Fun.MyDebug("dobart=" + sql); 
                  PreparedStatement  stmt_read = con.prepareStatement(sql);
                  stmt_read.setInt(1, w_sifart);
                  stmt_read.setInt(2, w_sifpart);
                  stmt_read.setString(3, w_poduzece.trim());
                  ResultSet  rs = stmt_read.executeQuery();
                  if(!rs.next()) {
					  stmt_read.close();       
					  result = "";
                   }                                             
                  else {
                	  result = rs.getString("dobart");
                  }
                  stmt_read.close();       
       } 
       catch(Exception sqle){
         sqle.printStackTrace();   
         System.out.println(sqle.getMessage()); 
       }
       return result;
   }     
    


   /**
    * Six columns in relative widths 8, 16, 16, 43, 1 and 12 out of 96, spread over the full text
    * width between the margins. The cells added per row in Report0 and the column headings in
    * PageHead and Glava must follow this order; auto-fill pads a short row with empty cells.
    */
   private Table getTable() throws BadElementException, DocumentException {       
           Table datatable = new Table(6);                     
           datatable.setPadding(7);                              
           datatable.setSpacing(0);                              
           float headerwidths[] = {8 ,16,16,43,1,12};
           
           datatable.setWidths(headerwidths);                          
           datatable.setWidth(100);                                    
           datatable.setAutoFillEmptyCells(true);          //popunjava prazna polja                 
           datatable.setBorderWidth(0);    
           datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
           datatable.setDefaultRowspan(1);                             
           return datatable;
   }


   /**
    * Eight columns in widths 8, 10, 10, 12, 10, 10, 10 and 10 out of 80, used for the total and
    * signature lines, whose colspans add up to eight.
    */
   private Table getTable1() throws BadElementException, DocumentException {       
           Table datatable = new Table(8);                     
           datatable.setPadding(7);                              
           datatable.setSpacing(0);                              
           float headerwidths[] = {8 , 10,10,12,10,10,10,10};
           
           datatable.setWidths(headerwidths);                          
           datatable.setWidth(100);                                    
           datatable.setAutoFillEmptyCells(true);          //popunjava prazna polja                 
           datatable.setBorderWidth(0);    
           datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
           datatable.setDefaultRowspan(1);                             
           return datatable;
   }

   /**
    * One full-width column for the title; its vertical offset comes from the logoOfset setting
    * through F_logoOfset.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException {
           Table datatable = new Table(1);
           datatable.setPadding(1);
           datatable.setSpacing(0);
           datatable.setOffset(F_logoOfset);
           float headerwidths[] = {100};
           
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);          //popunjava prazna polja        
           datatable.setBorderWidth(0);
           datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
           datatable.setDefaultRowspan(1);
           return datatable;
   }
   
   
   /**
    * Seven columns in widths 10, 5, 30, 1, 10, 5 and 24, which PageHead fills as label, code and
    * name for the partner, a spacer, then label, code and name for the store. The second
    * setBorderWidth call wins, so the table has no border.
    */
   private Table getTableNaslov7() throws BadElementException, DocumentException {
       Table datatable = new Table(7);
       datatable.setPadding(2);
       datatable.setSpacing(0);
       float headerwidths[] = {10 , 5,30,1,10,5,24};
       
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);          //popunjava prazna polja        
       datatable.setBorderWidth(0.1f);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);
       return datatable;
   }

   
   
   /**
    * One full-width cell with only a bottom border; it is added with an empty phrase and serves as
    * the horizontal rule under the title block and around the column headings.
    */
   private Table getTableCrta() throws BadElementException, DocumentException {
           Table datatable = new Table(1);
           datatable.setPadding(1);                              
           datatable.setSpacing(0);                              
           float headerwidths[] = {100};
           
           datatable.setWidths(headerwidths);                          
           datatable.setWidth(100);                                    
           datatable.setAutoFillEmptyCells(true);          //popunjava prazna polja                 
           datatable.setBorder(Cell.BOTTOM);
           datatable.setDefaultCellBorder(Cell.BOTTOM);
           datatable.setBorderWidth(0);    
           datatable.setDefaultRowspan(1);                             
           return datatable;
   }
   
    /**
     * Prints the full page head: a title with document type, list number and date, a block with
     * the partner code, name lines, street and place beside the store code and name, then a rule,
     * the column heading row and another rule. It runs on the first row and, when w_dali_zag_nasve
     * is 1, on each overflow page, reloading the header, partner and store each time.
     */
    private void PageHead(String[] args){
        try    {         

         BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);              
         Font cour8         = new Font(wtimes, 8, Font.NORMAL);
         Font cour10        = new Font(wtimes, 10, Font.NORMAL);
         Font cour12        = new Font(wtimes, 12, Font.NORMAL);
         Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
         
         Cell  cellnaslov;  //naslovi section-a      

         //showta naslove	        
	     Table tablenaslov = getTableNaslov();
	
	     try {
	
	         // Same header row as citaj_naziv_liste reads; column 6 is opis, which only the order
	         // title uses.
	         String sql= " select  poduzece  " +
	                     " , siftrg    " +
	                     " , sifra     " +
	                     " , datum     " +
	                     " , broj_liste " +
	                     " , opis       " +
	                     " , status     " +
	                     " , operater   " +
	                     " , tip_obrade " +
	                     " , brdok      " +
	     				 " , sifpart      " +
	                     " from t_tliste_gla   " +
	                     " where          poduzece    = ?" +
	                     " and   siftrg      = ?" +
	                     " and   broj_liste  = ?";
	     
	
	         PreparedStatement  stmt_read  = con.prepareStatement(sql);
	         stmt_read.setString(1, w_poduzece.trim());
	         stmt_read.setString(2, w_trgovina.trim());
	         stmt_read.setString(3, w_bropri_param.trim());
	         ResultSet  rs         = stmt_read.executeQuery();
	
	         // For a date stored as YYYY-MM-DD the title shows DD.MM.YYYY. followed by a dot;
	         // substring(8) takes everything after the month, so any time part would follow the
	         // day. Text shorter than eight characters throws, the catch below skips the whole
	         // header block, and only the rule and column headings print.
	         if (rs.next()) {
	         	datum_liste       = Fun.myGetString(rs,"datum");
			    String ddd        = Fun.myGetString(rs,"datum");
			    String dday       = ddd.substring(8);
			    String dmonth     = ddd.substring(5,7);
			    String dyear      = ddd.substring(0,4);
	
	          	 				              		
	             cellnaslov   = new Cell(new Phrase(" ", cour_naslov_b));
	             // These are separate if statements, so when two type codes are equal the last
	             // matching one sets the title, and a type matching none leaves a blank title
	             // cell. Only the order title appends opis directly after the list number.
	             if (tip_liste == tip_narudzba) {
	            	 cellnaslov   = new Cell(new Phrase(Fun.Convert("Narudžba br. ")+ args[7]+ Fun.myGetString(rs,6).trim() + "    od  " + dday + "." + dmonth + "." + dyear + ".", cour_naslov_b));
	             }
			     if (tip_liste == tip_povratnica) {
			    	 cellnaslov   = new Cell(new Phrase(Fun.Convert("Povratnica br. ")+ args[7]+ "    od  " + dday + "." + dmonth + "." + dyear + ".", cour_naslov_b));
	             }
			     if (tip_liste == tip_izdatnica) {
			    	 cellnaslov   = new Cell(new Phrase(Fun.Convert("Izdatnica sa terminala br. ")+ args[7]+ "    od  " + dday + "." + dmonth + "." + dyear + ".", cour_naslov_b));
	             }
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);              
	             tablenaslov.addCell(cellnaslov);
	             document.add(tablenaslov);
	                
	             Table tablenaslov7 = getTableNaslov7();
	             cellnaslov   = new Cell(new Phrase("", cour10 ));              
	             tablenaslov7.addCell(cellnaslov);
	
	             // Refreshes the partner and store fields printed below, so every page head shows
	             // current values.
	             sifpart_liste = Fun.myGetInt(rs,"sifpart");
	             citaj_partnera(Fun.myGetString(rs,"sifpart"));
	             citaj_trgovinu();
	
	
	             tablenaslov7 = getTableNaslov7();
	             // The issue type gets one label and every other type gets the other one.
	             if (tip_liste == tip_izdatnica) { 
	            	 cellnaslov   = new Cell(new Phrase(Fun.Convert("Kupac"), cour10));              
	             }
	             else {
	            	 cellnaslov   = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));              
	             }
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);              
	             tablenaslov7.addCell(cellnaslov);
	             // With the label, these three cells fill the partner half of the seven-column
	             // row; the store label, code and name fill the rest.
	             cellnaslov   = new Cell(new Phrase(Fun.myGetString(rs,"sifpart"), cour8));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);              
	             tablenaslov7.addCell(cellnaslov );
	             cellnaslov   = new Cell(new Phrase(w_nazpart1.trim(), cour10));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);
	
	
	             cellnaslov   = new Cell(new Phrase(Fun.Convert("TRGOVINA:"), cour10));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase(w_trgovina.trim(), cour10));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);              
	             tablenaslov7.addCell(cellnaslov );
	             cellnaslov   = new Cell(new Phrase(w_naztrg.trim(), cour10));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);              
	             tablenaslov7.addCell(cellnaslov);
	             document.add(tablenaslov7);
	
	
	
	             // Continuation rows start with two empty cells so the partner's second name line,
	             // street and place line up under the name column; auto-fill supplies the
	             // remaining cells.
	             tablenaslov7 = getTableNaslov7();             
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase(w_nazpart2.trim(), cour10));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);
	             // Negative offsets pull these short rows up under the previous line of the
	             // address block.
	             tablenaslov7.setOffset(-11);
	             document.add(tablenaslov7);
	
	             tablenaslov7 = getTableNaslov7();
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);             
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase(w_ulpart.trim(), cour10));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);              
	             tablenaslov7.addCell(cellnaslov);
	             tablenaslov7.setOffset(-5);
	             document.add(tablenaslov7);
	
	             tablenaslov7 = getTableNaslov7();
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase("", cour10));              
	             tablenaslov7.addCell(cellnaslov);
	             cellnaslov   = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour10));              
	             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);              
	             tablenaslov7.addCell(cellnaslov);
	             tablenaslov7.setOffset(-10);
	             document.add(tablenaslov7);
           
	         }
	         else {
              // When no header row exists, a fallback title with the list number is printed
              // instead of the partner block.
              cellnaslov   = new Cell(new Phrase(" ", cour_naslov_b));
              cellnaslov   = new Cell(new Phrase(Fun.Convert("Lista broj :") + args[7]+ "misteriozno nestala ???", cour_naslov_b));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);              
              tablenaslov.addCell(cellnaslov);
              document.add(tablenaslov);
	
	         }
	         
	
	         rs.close();
	         stmt_read.close();
	     }
	     catch(Exception sqle){
	       sqle.printStackTrace();   
	       System.out.println(sqle.getMessage()); 
	     }                         
	
	
	
	     Table crta          = getTableCrta();
	
	     Cell  cellz         = new Cell(new Phrase("",cour8));              
	     crta.addCell(cellz);
	     crta.setOffset(-5);  
	     document.add(crta);
	
	
	     // Heading cells follow the column order of getTable so they line up with the item rows.
	     Table zagtable1         = getTable();
	     cellz = new Cell(new Phrase(" ",cour8));              
	     
	     cellz = new Cell(new Phrase(Fun.Convert("R.BR."),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     
	     cellz = new Cell(new Phrase(Fun.Convert("Artikal\ndobavljača"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     
	     cellz = new Cell(new Phrase(Fun.Convert("[IFRA"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);              
	     zagtable1.addCell(cellz);
	     cellz = new Cell(new Phrase(Fun.Convert(" "),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     zagtable1.setOffset(-10);
	     document.add(zagtable1);
	
	
	    
	     crta          = getTableCrta();
	     cellz         = new Cell(new Phrase("",cour8));              
	     crta.addCell(cellz);
	     crta.setOffset(-15);  
	     document.add(crta);


      }
      catch (Exception e){
             e.printStackTrace();
      }
       
      
    }
    
    
    
// ==========================================================    



    private void Glava(String[] args){
        // Shorter head for overflow pages when w_dali_zag_nasve is not 1: a rule, the column
        // heading row and another rule, with no title, no partner block and no database access.
        try    {         

        BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);              
        Font cour8         = new Font(wtimes, 8, Font.NORMAL);
        Font cour10        = new Font(wtimes, 10, Font.NORMAL);
        Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

        //showta naslove	        
	    Table crta          = getTableCrta();
	     
	    Cell  cellz         = new Cell(new Phrase("",cour8));              
	    crta.addCell(cellz);
	    crta.setOffset(-10);  
	    document.add(crta);
	
	
	     Table zagtable1         = getTable();
	     cellz = new Cell(new Phrase(" ",cour8));              
	     
	     cellz = new Cell(new Phrase(Fun.Convert("R.BR."),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     
	     cellz = new Cell(new Phrase(Fun.Convert("Artikal\ndobavljača"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     
	     cellz = new Cell(new Phrase(Fun.Convert("[IFRA"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);              
	     zagtable1.addCell(cellz);
	     cellz = new Cell(new Phrase(Fun.Convert("  "),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"),cour10));              
	     cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);              
	     zagtable1.addCell(cellz);
	     zagtable1.setOffset(-10);
	     document.add(zagtable1);

	     
	     crta          = getTableCrta();
	     cellz         = new Cell(new Phrase("",cour8));              
	     crta.addCell(cellz);
	     crta.setOffset(-15);  
	     document.add(crta);
	

    } 
    catch (Exception e){
      e.printStackTrace();
  }
    
    
   }


//============================================================    
    
    
    
    private class MyPageEvents extends PdfPageEventHelper {
        /**
         * Set in onOpenDocument and used by the two later callbacks: cb draws on each page, and
         * the single 50 by 50 template is placed on every page and written once at close, so all
         * pages show the same total.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Helvetica is a built-in font, so nothing is embedded; if creation fails the
                // exceptions are swallowed and the fields stay null.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        /**
         * Coordinates are points from the bottom-left corner: 4-point text centred at x 24, y 14,
         * and the page label right-aligned to end at x 534, y 18, where the template with the
         * total is placed.
         */
        public void onEndPage(PdfWriter writer, Document document) {        	
            cb.beginText();        	
            String potpis = "Acme Softworks";
            
            
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24 , 14, 0);

            
            // Page number of the page that is ending, placed before the slash; the total follows
            // from the template.
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN +"  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            // total page count is written into the template when the document closes
            cb.addTemplate(template, 534, 18);
        }

        /**
         * By the time the document closes, the writer's page number is one past the last page, so
         * a three-page document reports 4 and 3 is written.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

   

    /**
     * Loads the partner's name lines, street and place code, then the place name, into the shared
     * fields. Each text field is cut to 35 characters: substring throws for a shorter or null
     * value and the catch keeps the value as read, so a 40-character name becomes its first 35
     * while a 20-character name is kept whole. Always returns true, even after a failure.
     */
    private boolean citaj_partnera(String sifpart){
              
        try {
               String sql= "select * from tpartner " +
                           " where sifpart = ?" +
                           "   and poduzece= ?";
               PreparedStatement  stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, sifpart);
               stmt_read.setString(2, w_poduzece.trim());
               ResultSet  rs = stmt_read.executeQuery();
                
               if(rs.next()) {
            	   try {
            		   w_nazpart1 = rs.getString("nazpart1").substring(0,35);
            	   }
            	   catch  (Exception sqle)  {  
                	   w_nazpart1 = rs.getString("nazpart1"); 
                   }	               
            	   try {
            		   w_nazpart2 = rs.getString("nazpart2").substring(0,35);
            	   }
            	   catch  (Exception sqle)  {  
                	   w_nazpart2 = rs.getString("nazpart2"); 
                   }	               
            	   try {
            		   w_ulpart   = rs.getString("ulpart").substring(0,35);
            	   }
            	   catch  (Exception sqle)  {  
                	   w_ulpart   = rs.getString("ulpart"); 
                   }	               
            	   w_opcina   = rs.getString("sifmje");
               }
               else {
            	   // An unknown partner gets placeholder text and place code "0", so the place
            	   // lookup below still runs.
            	   w_nazpart1 = "Partner ne postoji !";
            	   w_nazpart2 = "Partner ne postoji !";
            	   w_ulpart   = "Partner ne postoji !";
            	   w_opcina   = "0";
               }
               
               rs.close();
               stmt_read.close();
               
               // The place name is the second column of tmjesto, cut to 35 characters like the
               // partner fields.
               sql= "select *          from tmjesto " +
                    " where sifmje  = ?" +
                    " order by 1";
               
               stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_opcina);
               rs = stmt_read.executeQuery();
                
               if (rs.next()) {
            	   try {
            		 w_nazmje = rs.getString(2).substring(0,35);
            	   }
            	   catch  (Exception sqle)  {  
               		w_nazmje = rs.getString(2); 
                   }	               
               }
               else {
            	   w_nazmje = "Mjesto ne postoji !";
               }
               
               rs.close();
               stmt_read.close();
               
               
        }                      
        catch(Exception sqle){
               sqle.printStackTrace();   
               System.out.println(sqle.getMessage()); 
        }
                
        return true;
  }

       
    
    /**
     * Sets w_naztrg to the name of the partner linked to the store through sifpart, cut to 35
     * characters, or to a placeholder when no row matches. Always returns true.
     */
    private boolean citaj_trgovinu (){
              
        try {
               // Both tables are filtered by the same company, and t1.sifpart = t2.sifpart ties
               // the store to its partner row; column 4 is that partner's nazpart1.
               String sql= "select " +
                           "t1.poduzece, " +
                           "t1.siftrg  , " +
                           "t1.sifpart , " +
                           "t2.nazpart1  " +
                           " from ttrgovin t1 " +
                           ",tpartner t2 " + 
                           "where t1.poduzece = ?" +
                           " and   t2.poduzece = ?" +
                           " and   t1.siftrg   = ?" +
            		       " and   t1.sifpart = t2.sifpart " +
                           " order by 1,2";
                
               PreparedStatement  stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setString(2, w_poduzece.trim());
               stmt_read.setString(3, w_trgovina.trim());
               ResultSet  rs = stmt_read.executeQuery();
                
               if(rs.next()) {
            	   try {
            		   w_naztrg =  rs.getString(4).substring(0,35);
            	   }
            	   catch  (Exception sqle)  {  
            	   w_naztrg =  rs.getString(4)  ; 
            	   }
               }
               else {
            	   w_naztrg = "Trgovina misteriozno nestala!";
               }
               rs.close();
               stmt_read.close();
        }                      
        catch(Exception sqle){
               sqle.printStackTrace();   
               System.out.println(sqle.getMessage()); 
        }
                
        return true;
  }
    /**
     * Sets w_nazprom from the third column of the matching tvrprom row, cut to 35 characters, or
     * to a placeholder when none matches. Always returns true.
     */
    private boolean citaj_vrprom(String sifprom){
              
        try {
               String sql= "select * from tvrprom where      poduzece = ? and  sifprom  = ?";
               PreparedStatement  stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setString(2, sifprom);
               ResultSet  rs = stmt_read.executeQuery();
                
               if(rs.next()) {
				   try {
            		   w_nazprom =  rs.getString(3).substring(0,35);
				   }
            	   catch  (Exception sqle)  {  
            		   w_nazprom =  rs.getString(3);  
                   }
               }
               else {
            	   w_nazprom = "Vrsta prometa ne postoji!";
               }
               rs.close();
               stmt_read.close();
        }                      
        catch(Exception sqle){
               sqle.printStackTrace();   
               System.out.println(sqle.getMessage()); 
        }
                
        return true;
  }


    /**
     * Counts the company's tporez rows, then fills one array row per tax code: the code as an
     * Integer, the name cut to 30 characters and three zero Doubles. The count and the data come
     * from two separate queries, so the loop stops at whichever runs out first.
     */
    private Object[][] getPorezi() {

      String     sql              =  " ";
      String     sql_count        =  " ";

      // Sized with the previous wbrojac, so a failure before the count query returns an array of
      // that earlier size.
      Object[][] results          = new Object[wbrojac][5];

      try    {
             sql = "select sifpor," +
                   "       nazpor " +
                   "from tporez " +
                   "            where poduzece = ?" +
                   " order by sifpor  ";

             sql_count =  "select count(*) from tporez " +
                          "where poduzece = ?";

             // Create a Statement object
             PreparedStatement stmt_read  = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             ResultSet rs         = stmt_read.executeQuery();

             PreparedStatement stmt_count = con.prepareStatement(sql_count);
             stmt_count.setString(1, w_poduzece.trim());
             ResultSet rs1        = stmt_count.executeQuery();

             rs1.next();
             wbrojac  = rs1.getInt(1);

             rs1.close();
             stmt_count.close();

             results   =  new Object[wbrojac][5];

         int     i = 0;
         double s = 0;

         for(i = 0; i < wbrojac && rs.next(); i++) {
                     // A code that is not an integer throws NumberFormatException, which ends the
                     // loop through the outer catch and returns the rows filled so far.
                     results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
            		   try {
                           results[i][1] = rs.getString(2).substring(0,30);
                	   }
                	   catch  (Exception sqle)  {  
                           results[i][1] = rs.getString(2);
                       }
                     results[i][2] = new Double(s);
                     results[i][3] = new Double(s);
                     results[i][4] = new Double(s);
               }
              rs.close();
              stmt_read.close();
            }
           catch(Exception sqle){
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage()); 
           }

           return results;
     }

     /**
      * Reads the tchk status values for program 'Mp25p01_4' in redni order and assigns them by
      * position: rows 1 to 3 set the barcode, char and zero flags, rows 6 to 8 set the page-head,
      * grey and total flags. Rows that do not exist leave the defaults. Always returns true.
      */
     private boolean read_chk() {
         try {
                String sql = "select status from tchk " +
                             "where  poduzece     = ?" +
                             " and program  = 'Mp25p01_4' "  +
                             " order by redni";
               
                PreparedStatement  stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                ResultSet  rs = stmt_read.executeQuery();
                if (rs.next()){w_dali_barcode   = Fun.myGetInt(rs,"status");}
                if (rs.next()){w_dali_char      = Fun.myGetInt(rs,"status");}
                if (rs.next()){w_dali_0         = Fun.myGetInt(rs,"status");}
                // Rows 4 and 5 are skipped and set no flag.
                rs.next();                
                rs.next();                
                if (rs.next()){w_dali_zag_nasve = Fun.myGetInt(rs,"status");}
                if (rs.next()){w_dali_0_siva    = Fun.myGetInt(rs,"status");}
                if (rs.next()){w_dali_sum_kol   = Fun.myGetInt(rs,"status");}
                rs.close();
                stmt_read.close();
         }
         catch(Exception sqle){
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage()); 
         }  	          
          return true;
     }

     
     




     /**
      * Returns the ime of the tauthor user with the given login, a placeholder of question marks
      * when none exists, or a single space when the query fails.
      */
     private String get_oper(String w_kor_ime) {
         String result = " ";        
        
         try {
                 String sql= "select ime from tauthor " +
                         " where poduzece = ?" +
                         " and kor_ime = ?";
               
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, w_poduzece.trim());
                 stmt_read.setString(2, w_kor_ime);
                 // Execute the query, get the resulting ResultSet
                 ResultSet rs = stmt_read.executeQuery();
                 // Get the data returned from the query
                 if(!rs.next()) {
                        result = " ??????  ";
                 }                              
                 else {
	                result = Fun.myGetString(rs,"ime");  
    	         }

                 rs.close();
                 stmt_read.close();
		      
         }
         catch(Exception sqle){
             sqle.printStackTrace();   
              System.out.println(sqle.getMessage()); 
         }
         
         return result;
	}
	
    
    
    
    /**
     * Unlike getBarcode, this query has no ordering, so whichever matching row the database
     * returns first is used; with no row the article number itself becomes the barcode. When
     * w_dali_char is 1, the result is replaced by w_sifart_char.
     */
    private String GetBarcode(int w_sifart ) {
        String      barcode             = "";
  	                     
        try {
               // Create the query string
        	    String sql= "select barcode from tbarcod " +
                          "where      poduzece  = ?" +
                          " and sifart    = ?";
               
               // Create a Statement object
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setInt(2, w_sifart);
               // Execute the query, get the resulting ResultSet
               ResultSet rs = stmt_read.executeQuery();
                
               // Get the data returned from the query
               if (rs.next()) {
	              barcode = Fun.myGetString(rs,"barcode");  
               }
               else
            	  barcode =  new StringBuilder().append(w_sifart).toString();
               
               if (w_dali_char == 1) {
            	barcode = w_sifart_char;   
               }
                // Close the ResultSet, call Statement.close()
               rs.close();
               stmt_read.close();
	      
        }
        catch(Exception sqle){
           sqle.printStackTrace();   
           System.out.println(sqle.getMessage()); 
        }
        return barcode;
    }

  
    
    /**
     * Returns the fakcije value of the newest receipt line for the list's article and partner
     * dated on or before the list date, newest meaning the highest year, receipt number and line
     * number, limited to transaction types whose avans is 0. Returns 0.0 when no line matches or
     * anything fails.
     */
    private double donesi_rs_cije () {

    	String ddd = "";
	    String dday = "";
	    String dmonth = "";
	    String dyear = "";
	    
	    	
    	String novi_datum= "";
    	 String       w_primka_glava     = " c_tprigla_mp ";   // header 
    	 String       w_primka_stavke    = " v_tprista_mp ";
    	 
    	read_por_1();
	    
	    String w_where = "";
	    
	    // The subquery admits only transaction types with avans = 0 and needs the company as the
	    // sixth parameter.
	    w_where = "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = ?) ";
		
	      
	    try {
		     // Rebuilt in year-month-day order from the split parts, so a plain date comes out
		     // unchanged; a date too short to split is only printed and novi_datum stays empty.
		     ddd=datum_liste;  
		     dday=ddd.substring(8);
		     dmonth=ddd.substring(5,7);
		     dyear=ddd.substring(0,4);
		     novi_datum=dyear+ "-" +dmonth+ "-" +dday;
	    }
	    catch (Exception sqlf){
	         System.out.println(sqlf);
	    }
	    
	      
	    try {      
	         
	       con         = IniXml.getConnection();
	      	    
		   String sql;
		   sql =      " select             " +
		                     "t1.poduzece , " +
		                     "t1.siftrg   , "  + 
		                     "t1.godpri   , "  + 
		                     "t1.datpri   , "  +     
		                     "t1.bropri   , "  + 
		                     "t1.brstapri , "  + 
		                     "t1.sifart   , "  + 
		                     "t1.sifpart  , "  + 
		                     "t1.kolicina , "  + 
		                     "t1.formula  , "  + 
		                     "t1.fakcije  , "  + 
		                     "t1.fakrab   , "  + 
		                     "t1.ozrab    , "  + 
		                     "t1.zavtro1  , "  + 
		                     "t1.oztros1  , "  + 
		                     "t1.zavtro2  , "  + 
		                     "t1.oztros2  , "  + 
		                     "t1.zavtro3  , "  + 
		                     "t1.oztros3  , "  + 
		                     "t1.mpmarza  , "  + 
		                     "t1.ozmpmar  , "  + 
		                     "t1.sifpor  , "  + 
		                     "t1.jporez   , "  + 
		                     "t1.vporez   , "  + 
		                     "t1.mpcije   , "  + 
		                     "t1.sifoper  , "  + 
		                     "t1.jfakvrije , "  + 
		                     "t1.jnabvrije , "  + 
		                     "t1.jrabat    , "  + 
		                     "t1.jtros1    , "  + 
		                     "t1.jtros2    , "  +
		                     "t1.jtros3    , "  +
		                     "t1.jmpmarza  , "  + 
		                     "t1.stopapor  , "  + 
		                     "t1.jmpvrije  , "  + 
		                     "t1.pet       , "  + 
		                     "t1.vpet      , "  + 
		                     "t1.zapisnik     from " +
		                     w_primka_stavke + " t1," +
		                     "       " + w_primka_glava + " t4 " +
		                     " where t1.poduzece   = ?" +
		                     "   and   t1.siftrg   = ?" +
		                     "   and   t1.poduzece = t4.poduzece " +
		                     "   and   t1.siftrg   = t4.siftrg     " +
		                     "   and   t1.godpri   = t4.godpri     " +
		                     "   and   t1.bropri   = t4.bropri     " +
		                     "   and   t1.sifart   = ?" +
		                     "   and   t4.sifpart  = ?" +
		                     "   and   t4.datpri  <= ? " +
		                     w_where +
		                     " order by t1.godpri desc, t1.bropri desc, t1.brstapri desc ";
                       
		       // Parameters bind in text order: company, store, article, partner, date, then the
		       // company again for the subquery inside w_where.
		       Fun.MyDebug("--cijena==" + sql);
		       PreparedStatement  stmt_read = con.prepareStatement(sql);
		       stmt_read.setString(1, w_poduzece.trim());
		       stmt_read.setString(2, w_trgovina.trim());
		       stmt_read.setInt(3, sifart_liste);
		       stmt_read.setInt(4, sifpart_liste);
		       stmt_read.setString(5, novi_datum);
		       stmt_read.setString(6, w_poduzece.trim());
		       ResultSet  rs        = stmt_read.executeQuery();
		       
		       // Only the first row is read, which the descending ordering makes the most recent
		       // receipt line.
		       if(!rs.next()) {
		    	   return 0.0; 
		       }  
		       else {
		    	    return Fun.myGetDouble(rs,"fakcije");      
		       }
	    }
        catch(Exception sqle){
           sqle.printStackTrace();   
           System.out.println(sqle.getMessage());
           return 0.0;
        }
   }
    
    
	
    
    
    
    /**
     * Loads tax rates for tporstop_sifpor from the newest tporstop row whose datum_vazenja is on
     * or before the list date. The rates and marks are reset first, so they stay at 0.0 and "p"
     * when nothing matches. Returns false when no row matches or a step fails, true otherwise.
     */
    private boolean read_por_1() {
        try {
	       tporstop_stopa1 =  0.0;
	       tporstop_oznaka1 = "p";
	       tporstop_stopa2 =  0.0;
	       tporstop_oznaka2 = "p";
	       tporstop_stopa3 =  0.0;
	       tporstop_oznaka3 = "p";
	       tporstop_stopa4 =  0.0;
	       tporstop_oznaka4 = "p";

	       
   	       String ddd = " ";
   	       String dday = " ";
   	       String dmonth = " ";
   	       String dyear = " ";
   	       String novi_datum = " ";

   	       // If datum_liste cannot be split, the parts keep their single-space defaults and the
   	       // date parameter becomes " - - ", so no row matches.
   	       try {
   		     ddd=datum_liste;  
   		     dday=ddd.substring(8);
   		     dmonth=ddd.substring(5,7);
   		     dyear=ddd.substring(0,4);
   	       }
   	       catch (Exception sqlf){
   	         System.out.println(sqlf);
   	       }
   	       
   	       novi_datum=dyear+ "-" +dmonth+ "-" +dday;

	       
               String sql= "select * from tporstop where        sifpor   = " + tporstop_sifpor +
                           "  and  status   =  0 " +
                           "  and  poduzece =    "  + w_poduzece;
               
               String sql1= "select * from tporstop " +
               " where        sifpor   = ?" +
               "  and  poduzece =    ?" +
               "  and  datum_vazenja <=  ?" +
               " order by datum_vazenja desc";
               
               sql = sql1;
               
               Fun.MyDebug("-----" + sql);
               PreparedStatement  stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, tporstop_sifpor);
               stmt_read.setString(2, w_poduzece.trim());
               stmt_read.setString(3, novi_datum);
               ResultSet  rs        = stmt_read.executeQuery();
                
               // Descending datum_vazenja makes the first row the rate set in force on the list
               // date.
               if(rs.next()) {
            	             tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
            	             tporstop_oznaka1 =  rs.getString("oznaka1").trim();
                             tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
                             tporstop_oznaka2 = rs.getString("oznaka2").trim();
                             tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
                             tporstop_oznaka3 = rs.getString("oznaka3").trim();
                             tporstop_stopa4  = Double.parseDouble(rs.getString("stopa1").trim());
                             tporstop_oznaka4 = rs.getString("oznaka4").trim();
                            		   
               }                                                     
               else {
                   stmt_read.close();       
	           return false;
               }                                          
               stmt_read.close();           
            }                              
            catch(Exception sqle){
                sqle.printStackTrace();   
                System.out.println(sqle.getMessage()); 
                return false;
            }              
            return true; 
     }

    /**
     * Replaces w_potpis with the vrijednost of the tkomentar row for program 'Mp60p02.potpis' and
     * redni 1; without that row the default signature text stays. Always returns true.
     */
    private boolean citaj_potpis() {
        try {
               String sql = "select  poduzece,   " +
               " program ,   " +
               " redni   ,   " +
               " opis    ,   " +
               " brredova,   " +
               " vrijednost    " +
               " from tkomentar " +
               " where      poduzece = ?" +
               " and program  = 'Mp60p02.potpis'" +
               " and redni    =  1" ;
                         
               Fun.MyDebug("-----" + sql);
               PreparedStatement  stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               ResultSet  rs        = stmt_read.executeQuery();
                
               if(rs.next()) {
           	             w_potpis        =  Fun.myGetString(rs,"vrijednost");
               }                                                     
               rs.close();
               stmt_read.close();
        }
        catch(Exception sqle){
            sqle.printStackTrace();   
            System.out.println(sqle.getMessage()); 
        }              
        return true; 
 }

    /**
     * Reads the list header before the output file exists: it stores the date, the header type
     * used to pick the output folder, and the partner key, and loads the partner fields through
     * citaj_partnera so w_nazpart1 can go into the file name. With no header row nothing changes,
     * so the file name starts with a hyphen.
     */
    private void citaj_naziv_liste(String[] args) {
        try {

			try {
			               String sql= " select  poduzece  , " +
		                     " siftrg    , " +
		                     " sifra     , " +
		                     " datum     , " +
		                     " broj_liste , " +
		                     " opis       , " +
		                     " status     , " +
		                     " operater   , " +
		                     " tip_obrade , " +
		                     " brdok      , " +
		     		 	     " sifpart      " +
                             " from t_tliste_gla   " +
                             " where          poduzece    = ?" +
                             " and   siftrg      = ?" +
                             " and   broj_liste  = ?";
      
				             PreparedStatement  stmt_read  = con.prepareStatement(sql);
				             stmt_read.setString(1, w_poduzece.trim());
				             stmt_read.setString(2, w_trgovina.trim());
				             stmt_read.setString(3, w_bropri_param.trim());
				             ResultSet  rs         = stmt_read.executeQuery();
				
				             if (rs.next()) {
				             	datum_liste       = Fun.myGetString(rs,"datum");
						    String ddd        = Fun.myGetString(rs,"datum");
						    String dday       = ddd.substring(8);
						    String dmonth     = ddd.substring(5,7);
						    String dyear      = ddd.substring(0,4);

				             	// Compared in main with tip_narudzba to choose between
				             	// narDirectory and pdfDirectory.
				             	tip_doc_za_naziv       = Fun.myGetInt(rs,"sifra");
				                sifpart_liste = Fun.myGetInt(rs,"sifpart");
				                citaj_partnera(Fun.myGetString(rs,"sifpart"));

				             }
				            
				            
				             rs.close();
				             stmt_read.close();
		        }
		      catch(Exception sqle){
		       		sqle.printStackTrace();   
		      		System.out.println(sqle.getMessage()); 
		        }                         

        }
        catch (Exception e){
	               e.printStackTrace();
       }
		
		
}



}
