/*
 * Produces a filled-in PDF form from command-line arguments and database rows. The constructor
 * reads the arguments and the IniXml settings, creates a temporary PDF file, opens a JDBC
 * connection, calls read_chk, and then calls Report0. Report0 imports the pages of a template PDF
 * as a background layer. It then writes partner details, the two period dates and the amounts from
 * one tpdvsta row over that layer, using fixed coordinates. The lookups citaj_partnera and
 * citaj_tpdvgla fill the shared w_* fields, which Report0 then draws. Because of this, con must be
 * open before any query runs. The finished file is handed to Fun.run only when Report0 sets
 * reportOk.
 */
package hr.obradex.mpvp.pd21p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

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

/**
 * The whole job runs in the constructor, so creating an instance opens the connection, writes the
 * PDF and closes the connection.
 */
public class Pd21p03_23  {

	Document    document     = null;
    PdfWriter writer;
 
    public String databaseDirectory = "";
    public String sNameOfPdf   = "";
    public String acrobatpath  = "";
    public String pdfDirectory = "";    
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String logoFile = "";  
    /**
     * The default image path; read_chk replaces it with a different image when the first matching
     * tchk row has 1 in its fifth column.
     */
    public String logo_pdv = "resources/PDVN.jpg";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath ="";
    public String potpisfontpath ="";
    public float F_logoOfset;
    public Connection con;
    /**
     * Used as the prefix for both the fallback PDF name and the temporary file name.
     */
    public String naziv_cjenika = "PDV23_" ;

    /**
     * These fields start as "0" and are overwritten from args[0] to args[6], first in the
     * constructor and again in Report0.
     */
    public String w_poduzece  =  "0";
    public String w_nivo      =  "0";
    public String w_skladiste =  "0";
    public String w_trgovina =  "0";
    public String w_godina    =  "0";
    public String w_status    =  "0";
    public String w_operater    =  "";
    public String w_bropri_param    =  "";
    /**
     * Filled by citaj_partnera and citaj_tpdvgla, then drawn by Report0; they keep their earlier
     * values when a lookup finds no row or fails.
     */
    public String w_nazpart1    =  "";
    public String w_nazpart2    =  "";
    public String w_ulpart    =  "";
    public String w_opcina      =  "";
    public String w_pdv      =  "";
    public String w_nazmje      =  "";
    public String w_porupr      =  "";
    public String w_nackla      =  "";
    public int wbrojac     = 0;
    public int ppppp  = 0  ;
    public  int    i = 0;
    public double  pom_calc = 0.0;
    public File pdffile3;
    public File pdffile1;
    
    /**
     * The start date (ddd) and end date (ddd1) are split by character position into the day, month
     * and year strings below; Report0 reassembles them as yyyy-mm-dd in novi_datum and
     * novi_datum1.
     */
    public String ddd;  
    public String dday; 
    public String dmonth;
    public String dyear;
    public String novi_datum;  
    public String ddd1; 
    public String dday1;   
    public String dmonth1; 
    public String dyear1;
    public String novi_datum1; 
    public int w_redbr;
    /**
     * Set only after Report0 has closed the document; the constructor checks it before passing the
     * file on.
     */
    private boolean reportOk = false;

	/**
	 *konstruktor
	 */	
	public Pd21p03_23(String[] args){ 		
             Fun.MyDebug("--------stampa PDV 25 ---------");
      		 w_poduzece = args[0];
      		 w_nivo = args[1];
      		 w_skladiste  = args[2];
      		 w_trgovina  = args[3];
      		 w_godina  = args[4];
      		 w_status  = args[5];
        	 w_operater  = args[6];
      		 try {
      		   	   // The date is read by position: characters 0-1 are the day, 3-4 the month and
      		   	   // the rest the year, so the separators at indexes 2 and 5 can be any character;
      		   	   // for example "05.03.2023" gives "05", "03" and "2023". If the argument is
      		   	   // missing or too short, the exception is only printed and the remaining date
      		   	   // fields stay null.
      		   	   ddd           = args[7];            	
    			   dday          = ddd.substring(0,2);   
    			   dmonth        = ddd.substring(3,5);
    			   dyear         = ddd.substring(6);
    			   ddd1          = args[8];  
    			   dday1         = ddd1.substring(0,2);      
    			   dmonth1       = ddd1.substring(3,5);
    			   dyear1        = ddd1.substring(6);  
      	    }
      		catch(Exception sqlf)          {
      		 System.out.println(sqlf);
      		} 
             // This parse sits outside any try block, so args[11] must exist and be an integer,
             // otherwise the constructor throws to main; args[9] and args[10] are not read here.
             w_redbr = Integer.parseInt(args[11]);
      		 
      		try{
            	IniXml.IniXml();
        	}catch(Exception ep){
        		ep.printStackTrace();
        	}
       		// A key that is missing from the settings comes back as "N/A".
       		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
       		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
       		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
       		dbDriver     = IniXml.opcije.get("dbDriver","N/A");
       		dbUrl         = IniXml.opcije.get("dbUrl","N/A");
       		dbUser        = IniXml.opcije.get("dbUser","N/A");
       		dbPassword    = IniXml.opcije.get("dbPassword","N/A");
       		fontpath = IniXml.opcije.get("fontpath","N/A");
       		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
               // This date-based name is kept only if the temporary file below cannot be created;
               // otherwise it is replaced by the temporary file's path.
               sNameOfPdf  = pdfDirectory + naziv_cjenika + "-"+args[7].trim()+ ".pdf";
               // These are local variables; the fields of the same names are not assigned here.
               File  pdffile3  = new File(pdfDirectory);
               File  pdffile1  = new File(naziv_cjenika);
          try {
        	   
        	   // Produces a unique file in pdfDirectory named from the prefix, some generated
        	   // characters and ".pdf"; the canonical path becomes the output target passed to
        	   // Report0 and later to Fun.run.
        	   pdffile1   = File.createTempFile(naziv_cjenika,  ".pdf", pdffile3);
               sNameOfPdf = pdffile1.getCanonicalPath();
           } catch(Exception sqle)  {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
 		   }   
                logoFile = IniXml.opcije.get("logoFile","N/A");
                logoX = IniXml.opcije.get("logoX","N/A");
                logoY = IniXml.opcije.get("logoY","N/A");
                logoposX = IniXml.opcije.get("logoposX","N/A");
                logoposY = IniXml.opcije.get("logoposY","N/A");
                logoOfset = IniXml.opcije.get("logoOfset","N/A");
                // This parse is also outside a try block, so the settings must hold a numeric
                // logoOfset; with the "N/A" default, Float.parseFloat throws and the constructor
                // aborts before any database work.
                F_logoOfset = Float.parseFloat(logoOfset);   
       	   
		    try{          
		    	  try{
			         String databaseDriverName = dbDriver;
			         // The driver class is loaded by name from the settings. If this step or the
			         // connection fails, con stays null: each later query then fails inside its
			         // own catch, and the close below throws a NullPointerException that is
			         // caught.
			         Class.forName (databaseDriverName).newInstance();			        
			         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);			
                   } catch(Exception sqle)
                   {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
 		           }
                   // read_chk runs before the report so that any change it makes to logo_pdv is
                   // already in place.
                   read_chk();
                   Report0(args, sNameOfPdf);
		    	  try{con.close();} catch(Exception sqle)
		    	{
		                     sqle.printStackTrace();
		                     System.out.println(sqle.getMessage());
		 		}
		    	     // A one-element argument array holding the absolute path of the generated
		    	     // PDF.
		    	     String[] ppp  = {  sNameOfPdf  };
		    	   // The file is handed on only when Report0 finished it.
		    	   if (reportOk) {
		    	     Fun.run( ppp );
		    	   }
		     }
		     catch(Exception e){ 
		           e.printStackTrace(); 
		     }
	}

	/**
	 * Builds the PDF at sNameOfPdf: template pages first, then text and amounts from the first
	 * tpdvsta row that matches the company, both dates and the sequence number. An exception after
	 * the file is opened leaves reportOk false.
	 */
	private void Report0(String[] args, String sNameOfPdf)
	{
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// This local Document hides the field of the same name, so the document field stays
			// null.
			Document document = new Document(PageSize.A4);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.open();
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("PDV-obrazac");
			document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));
			// The font is embedded and encoded as Cp1250 so that Central European letters in names
			// and places render correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			String sNameOfPdf_prava  =  "/hr/obradex/mpvp/pd21p01/Obrazac_PDV_2012.pdf";
			PdfReader reader = new PdfReader(sNameOfPdf_prava); 					 
			int n = reader.getNumberOfPages();
			int i = 0;
			int p = 0;
			// The "under" content layer lies beneath anything drawn later on the page.
			PdfContentByte cb = writer.getDirectContentUnder();
			// the template pages go under the filled-in text
			while (i < n) {
			    i++;
			    p++;
			    // Each template page is added in turn; i runs from 1 to n because PdfReader page
			    // numbers start at 1.
			    document.setPageSize(reader.getPageSizeWithRotation(i));
			    PdfImportedPage page = writer.getImportedPage(reader, i);
			    int rotation = reader.getPageRotation(i);
			    // For pages rotated by 90 or 270 degrees, the matrix (0,-1,1,0) turns the page a
			    // quarter turn and raising it by the rotated height brings it back into view. For
			    // example, an A4 page rotated 90 degrees has a rotated size of 842x595, so its
			    // corner (595,842) maps to (842,0).
			    if (rotation == 90 || rotation == 270) 
			    {
			        cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight());
			    }
			    else 
			    {
					 cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
			    }
			}
			
			 // The last comma sets a grouping size of 3, and the pattern gives exactly two
			 // decimals; 1234567.5 becomes "1,234,567.50" with the default locale's separators.
			 DecimalFormat f_iznos = new DecimalFormat("######,##0.00");	
		
			 // For example, dyear "2023", dmonth "03" and dday "05" give "2023-03-05"; this string
			 // is bound to datumod below.
			 novi_datum = dyear+"-"+dmonth+"-"+dday;
			 novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
		 				
			 try{
			   	  String sql   = "select * from tpdvsta   where poduzece  = ?"
			   	          + "   and datumod   = ?"
						  + "   and datumdo   = ?"
						  + "   and redbr     = ?";
		              PreparedStatement stmt_read =
		                  con.prepareStatement(sql);
		                  stmt_read.setString(1, w_poduzece);
		                  stmt_read.setString(2, novi_datum);
		                  stmt_read.setString(3, novi_datum1);
		                  stmt_read.setInt(4, w_redbr);
		                  ResultSet rs =stmt_read.executeQuery();
		                  // Only the first matching row is drawn. With no match, the page keeps
		                  // only the template, but the document is still closed and reportOk is
		                  // set, so the file is still handed on.
		                  if(rs.next())	{
		                	// The company code is passed as the partner code, so the company's own
		                	// record in tpartner is looked up.
		                	citaj_partnera(w_poduzece);
			            	citaj_tpdvgla();
			            	cb.beginText();
			            	cb.setFontAndSize(wtimes, 10); 
			            	// podatci o partneru
			            	cb.setTextMatrix(70,780);
			            	cb.showText(w_nazpart1);
			            	cb.setTextMatrix(70,770);
			            	cb.showText(w_nazpart2);
			            	cb.setTextMatrix(70,760);
			            	cb.showText(w_ulpart);
			            	cb.setTextMatrix(70,750);
			            	// The place code is printed before the place name, with a null code
			            	// shown as empty.
			            	cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje);			            	
			            	// parametri o poreznoj prijavi
			            	cb.setFontAndSize(wtimes, 12);
			            	cb.setTextMatrix(320,770);
			            	cb.showText("STAVKE POREZNE PRIJAVE");			            	
			            	
			            	cb.setTextMatrix(100,705);
			            	cb.showText(w_nackla);  
			            	cb.setTextMatrix(210,705);
			            	cb.showText(w_pdv);
			            	cb.setTextMatrix(333,705);
			            	// Each digit goes into its own box, 10 points apart; for example, dday
			            	// "05" puts "0" at x=333 and "5" at x=343. Each of these substrings
			            	// needs a day and month of at least two characters.
			            	cb.showText(dday.substring(0,1));
			            	cb.setTextMatrix(343,705);
			            	cb.showText(dday.substring(1));
			            	cb.setTextMatrix(355,705);
			            	cb.showText(dmonth.substring(0,1));
			            	cb.setTextMatrix(365,705);
			            	cb.showText(dmonth.substring(1));			            	
			            	
			            	// Only the day and month of the end date are drawn; the single year
			            	// field further right uses the start date's year.
			            	cb.setTextMatrix(416,705);
			            	cb.showText(dday1.substring(0,1));
			            	cb.setTextMatrix(426,705);
			            	cb.showText(dday1.substring(1));
			            	cb.setTextMatrix(437,705);
			            	cb.showText(dmonth1.substring(0,1));
			            	cb.setTextMatrix(447,705);
			            	cb.showText(dmonth1.substring(1));			            	

			            	// The year is split into four one-character boxes; any characters past
			            	// the fourth all go into the last box.
			            	cb.setTextMatrix(506,705);
			            	cb.showText(dyear.substring(0,1));
			            	cb.setTextMatrix(516,705);
			            	cb.showText(dyear.substring(1,2));
			            	cb.setTextMatrix(526,705);
			            	cb.showText(dyear.substring(2,3));
			            	cb.setTextMatrix(536,705);
			            	cb.showText(dyear.substring(3));
			            	
			            	
			            	// showTextAligned with ALIGN_RIGHT makes x the right edge of the
			            	// number, so x=327 and x=490 form two right-aligned columns and the
			            	// rows step downward. getDouble returns 0 for SQL NULL, which prints
			            	// as "0.00".
			            	double w_iznos=0.0;
			            	w_iznos= rs.getDouble ("p0");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  663, 0);	
			            	
			            	w_iznos= rs.getDouble ("p1");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  639, 0);
				            w_iznos= rs.getDouble ("p11");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  617, 0);
				            w_iznos= rs.getDouble ("p12");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  600, 0);
				            w_iznos= rs.getDouble ("p121");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  585, 0);
				            w_iznos= rs.getDouble ("p122");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  571, 0);
				            w_iznos= rs.getDouble ("p123");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  556, 0);
				            w_iznos= rs.getDouble ("p124");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  542, 0);
				            w_iznos= rs.getDouble ("p13");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  526, 0);
				            				            
				            w_iznos= rs.getDouble ("p21");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  510, 0);
				            w_iznos= rs.getDouble ("p22");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  510, 0);
				            w_iznos= rs.getDouble ("p211");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  492, 0);
				            w_iznos= rs.getDouble ("p212");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  492, 0);	     
				            w_iznos= rs.getDouble ("p221");			            	
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  471, 0);
				            w_iznos= rs.getDouble ("p222");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  471, 0);
				            w_iznos= rs.getDouble ("p221_23");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  452, 0);
				            w_iznos= rs.getDouble ("p222_23");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  452, 0);
				            w_iznos= rs.getDouble ("p231");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  430, 0);
				            w_iznos= rs.getDouble ("p232");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  430, 0);	
				             
				            w_iznos= rs.getDouble ("p31");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  405, 0);
				            w_iznos= rs.getDouble ("p32");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  405, 0);
				            w_iznos= rs.getDouble ("p311");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  384, 0);
				            w_iznos= rs.getDouble ("p312");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  384, 0);	     
				            w_iznos= rs.getDouble ("p321");			            	
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  367, 0);
				            w_iznos= rs.getDouble ("p322");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  367, 0);
				            w_iznos= rs.getDouble ("p321_23");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  351, 0);
				            w_iznos= rs.getDouble ("p322_23");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  351, 0);
				            w_iznos= rs.getDouble ("p331");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  336, 0);
				            w_iznos= rs.getDouble ("p332");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  336, 0);				            
				            w_iznos= rs.getDouble ("p341");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  317, 0);
				            w_iznos= rs.getDouble ("p342");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  317, 0);
				            w_iznos= rs.getDouble ("p351");	
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  295, 0);
				            w_iznos= rs.getDouble ("p352");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  295, 0);
				            w_iznos= rs.getDouble ("p351_23");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  327,  273, 0);
				            w_iznos= rs.getDouble ("p352_23");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  273, 0);
				            w_iznos= rs.getDouble ("p362");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  252, 0);
				               
				            w_iznos= rs.getDouble ("p4");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  232, 0);
				            w_iznos= rs.getDouble ("p5");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  212, 0);
				            w_iznos= rs.getDouble ("p6");
				            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),  490,  195, 0);
				            // endText closes the text block opened by beginText; every drawing
				            // call between them must run inside this block.
				            cb.endText();
		                  }
		                  rs.close();
		                  stmt_read.close();
		                  // The document is closed only on the success path; an exception above
		                  // leaves it open and the file incomplete, and it is not handed on.
		                  document.close();
		                  // This line is reached only when the query, any drawing and the document
		                  // close all finished without an exception.
		                  reportOk = true;
			           }
			    catch(Exception sqle) {
	                     sqle.printStackTrace();
	                     System.out.println(sqle.getMessage());
			 	}	
		}
		catch(Exception e){ 
	 	    e.printStackTrace(); 
		}
	}

	/**
	 * Looks up a partner by code within the current company, then looks up its place by the code
	 * in w_opcina. When no partner is found, placeholder texts are set and the place code becomes
	 * "0", which is then used for the place lookup. Errors are only printed, and the method always
	 * returns true.
	 */
	private boolean citaj_partnera(String args) {
			
		try{	
				String sql  =  " select * from tpartner  where sifpart  = ?"
                + "   and poduzece = ?";
                PreparedStatement stmt_read =
                con.prepareStatement(sql);
                // The partner code is trimmed before binding, so padded codes still match.
                stmt_read.setString(1, args.trim());
                stmt_read.setString(2, w_poduzece);
		         ResultSet rs =stmt_read.executeQuery();
	    		  if(rs.next())	{
	                  
	    			w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
	    			w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
	    			w_ulpart   = RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1,35);
	    			// sifmje is stored untrimmed; Report0 trims it before printing, and it is
	    			// bound as is in the place query below.
	    			w_opcina   = rs.getString ("sifmje");
	    			w_pdv      = rs.getString ("oib");
	            	} else {
	            		w_nazpart1   = "Partner ne postoji !";
	            		w_nazpart2   = "Partner ne postoji !";
	            		w_ulpart     = "Partner ne postoji !";
	            		w_opcina     = "0";
	            		w_pdv        ="Nema broja";
	            	} 
		  	rs.close();	
	        stmt_read.close();
			sql   = "select *          from tmjesto     where sifmje  = ? order by 1";
		                  stmt_read =
		                  con.prepareStatement(sql);
		                  stmt_read.setString(1, w_opcina);
		                  rs =stmt_read.executeQuery();
		                  if(rs.next())	{
		                	    try{
		                	   // Column 2 of the first tmjesto row is cut to 35 characters; a null
		                	   // value also ends in the catch and leaves w_nazmje null.
		                	   w_nazmje = rs.getString(2).substring(0,35);
		                	    } catch(Exception sqle)
		                	    {
		                	    	// names shorter than 35 characters are taken whole
		                	    	w_nazmje = rs.getString(2);	
		                	    }
		                  } else {
		                	    w_nazmje   = "Mjesto ne postoji !";
		                  }
		      rs.close(); stmt_read.close();
		  	} catch(Exception sqle)
		  	{
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
			}   
			return true;
	}
	/**
	 * Reads the tchk rows for this company with program 'Pd21p01' and looks only at the first row
	 * in order of columns 1-3. If its fifth column parses to 1, logo_pdv is switched. A
	 * non-numeric value throws an exception that is caught and printed, and the method always
	 * returns true.
	 */
	private boolean read_chk() {
		
		try{		 
			 String sql  = "select * from tchk where  poduzece     = ?"
			 + " and program  = 'Pd21p01' "
	         + " order by 1,2,3 ";
		       PreparedStatement stmt_read =
		       con.prepareStatement(sql);
		       stmt_read.setString(1, w_poduzece);
		       ResultSet rs =stmt_read.executeQuery();
		        while(rs.next()) {
		        	if(Integer.parseInt(rs.getString(5)) == 1) {
		    		  logo_pdv = "resources/PDV_boja.jpg";
		    	    }
		        	// This break leaves the loop after the first row, whatever its value.
		        	break;
		       }
		    rs.close(); stmt_read.close();
		  } catch(Exception sqle)
		  {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		  }   
		    return true;
	}

	/**
	 * Copies porupr and nackla, trimmed, from the first tpdvgla row of the company. If no row
	 * exists, the previous values are kept, which are the empty-string defaults. A null column
	 * throws while trimming, and the catch leaves any value not yet copied unchanged.
	 */
	private boolean citaj_tpdvgla() {

	    try{
	 		String sql  = "select * from tpdvgla where poduzece = ?";
	        PreparedStatement stmt_read =
	        con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece);
			 ResultSet rs =stmt_read.executeQuery();
			 if(rs.next())	{
				 w_porupr  = rs.getString ("porupr").trim();
				 w_nackla  = rs.getString ("nackla").trim();
	         }
	  	     rs.close(); 
	  	     stmt_read.close();  	     
	        } catch(Exception sqle)
		        {
			         sqle.printStackTrace();
		             System.out.println(sqle.getMessage());
 	    }   
			return true;
	}
	
	/**
	 * The constructor does all the work, including writing the PDF; an exception it throws, such
	 * as a bad args[11], ends up in the outer catch.
	 */
	public static void main(final String[] args) {		
		try {
               final Pd21p03_23 tf = new Pd21p03_23(args);
               try {  
                   tf.wait(100);
               }
               catch(Exception e){}
          } catch(Exception e){
               e.printStackTrace();
               System.out.println("Error in main");
          }
	}
}
