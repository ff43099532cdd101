/*
 * Fills the nacotp column of the tnalgla_vp rows of company 1 for 2016 with text cut out of each
 * row's comment. The constructor reads connection and layout options from IniXml.opcije and the
 * command-line arguments, creates a temporary A4 PDF with a footer page event, and calls Report0.
 * Report0 opens the JDBC connection in con and calls napuni_prijevoznice. napuni_prijevoznice
 * reads the rows, normalises each comment and puts the text from PRIJEVOZNIC onward into the field
 * w_prijevoznica. update_prijevoznice then writes that field for the row's brojizd. The PDF is
 * opened and closed around this work, and no content is added to it here.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

/**
 * Punjenje prijevoznice (nacotp) iz komentara naloga
 */

public class Fu07p92 {
	Document        document    = null;	
	PdfWriter       writer;   
	String    databaseDirectory    = "";
	String    sNameOfPdf           = "";
	String 	  acrobatpath          ="";
	String 	  pdfDirectory         ="";
	String 	  dbDriver             ="";
	String 	  dbUrl                ="";
	String 	  dbUser               ="";
	String 	  dbPassword           ="";
	String 	  dateFormat           ="";
	String 	  logoFile             ="";
	String 	  logoX                ="";
	String 	  logoY                ="";
	String 	  logoposX             ="";
	String 	  logoposY             ="";
	String 	  logoposXr            ="";
	String 	  logoposYr            ="";
	String 	  logoOfset            ="";
	String 	  fontpath             ="";
	String 	  fontpathb            ="";

	String 	  FUfakturirao         ="";		
	float     F_logoOfset = 0.0f;
	
	// podaci
	public  Connection con;
	
	/**
	 * Prefix of the temporary PDF name; File.createTempFile needs at least three characters, which
	 * this meets, and inserts a unique part before ".pdf".
	 */
	String naziv_liste = "Stare_rate_za_ugovore_";
	
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status ="0";		
	String w_operater ="0";	
	String  w_sqlwhere = "";
	
	int    		wsifart=0;
	String 		wnazart="";
	String 		wjm="";
	double 		wporez=0.0;
	
	int    		wredbr=0;               
	int    		wbrodok=0;              
	int    		w_od_racuna=0;         
	int    		w_do_racuna=0;         
	int    		wsifpart=0;             
	int    		wsifmje=0;              
	String 		wnazpart1="";              
	String 		wnazpart2="";              
	String 		wulpart="";                
	String 		wnazmje="";                
	String 		wpdvbroj="";               
	String 		wdatum="";                 
	String 		wobjekt="";                
	String 		wtippart="";               
	double 		wkolicina=0.0;             
	double 		wcijena=0.0;               
	double 		wporez2=0.0;               
	double 		wiznos=0.0;                
	double 		wukupno=0.0;               
	
	double 		wosnpor0=0.0;              
	double 		wosnpor22=0.0;             
	double 		wporez0=0.0;               
	double 		wporez22=0.0;              
	
	String 		old_objekt="";             
	String 		old_tippart="";                    
	String 		wtipcije="";
	String 		wod="";
	String 		wdo="";
	String 		wdvo="";
	String 		wbroobr_kam="";
	
	int[]       vsifart=null;
	String[]    nazart=null;
	String[]    jm=null;
	double[]    cijena=null;
	double[]    porez=null;

	
	int lenart=0;
	int wbroobr=0;   //Broj obrađenih stavki

	int min_racun=0;
	int max_racun=0;
	int wminrac=0;

	int wbrojkam=0;
	int wbrojkam2=0;
	int wizvorkam=0;
	
	JTextArea wopis;

	int wbrojobj = 0;

	String stdateFormat = "dd.MM.yyyy";
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");

	int    		w_brodok=0;
	String 		wdatpoc=null;
	String 		wdatkraj=null;

	/**
	 * Hold the uppercased comment of the current row and the text extracted from it.
	 * napuni_prijevoznice sets w_prijevoznica before each call to update_prijevoznice, which binds
	 * this field rather than a parameter, so the two must stay in step.
	 */
	String w_komentar = "";
	String w_prijevoznica  = "";

	
// ------------------------------------- 
public Fu07p92(String[] args)  {
		
		// procitaj opcije iz xml

		try{
			// Loads the XML options into IniXml.opcije; a failure is only printed, after which the
			// gets below fall back to their defaults.
			IniXml.IniXml();
		}
		catch( Exception ep )    {
			ep.printStackTrace();
		}
		
		databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		
		pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
		
		acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser               = IniXml.opcije.get("dbUser", "N/A");
		dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat           = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
		
		//  PARAM
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina  = args[4];
		w_status  = args[5];
		w_operater  = args[6];
		// REPORT
		
		wtipcije  = args[7];
		
		wminrac = 1;

		// -------------------------------------		

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
                                        
         File pdffile3 = new File(pdfDirectory);
         File pdffile1 = new File(naziv_liste);
         try{
            // Creates an empty, uniquely named file in pdfDirectory, such as
            // Stare_rate_za_ugovore_ plus a generated part plus .pdf, so separate runs do not
            // overwrite each other's file.
            pdffile1 = File.createTempFile(naziv_liste,  ".pdf" , pdffile3);               
            sNameOfPdf = pdffile1.getCanonicalPath();
         }
         catch(Exception sqle)
         {
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());                      
         }

         // slike za zaglavlje
                  
         logoFile   = IniXml.opcije.get("logoFile"   , "N/A");
         logoX      = IniXml.opcije.get("logoX"      , "N/A");
         logoY      = IniXml.opcije.get("logoY"      , "N/A");
         logoposX   = IniXml.opcije.get("logoposX"      , "N/A");
         logoposY   = IniXml.opcije.get("logoposY"      , "N/A");
         logoposXr  = IniXml.opcije.get("logoposXr"     , "N/A");
         logoposYr  = IniXml.opcije.get("logoposYr"     , "N/A");
         logoOfset  = IniXml.opcije.get("logoOfset"     , "N/A");
		
         fontpath  = IniXml.opcije.get("fontpath"     , "N/A");
         fontpathb  = IniXml.opcije.get("fontpathb"     , "N/A");
				      
         // When logoOfset is absent, its "N/A" default makes parseFloat throw
         // NumberFormatException, which leaves the constructor before the PDF is opened.
         F_logoOfset = Float.parseFloat(logoOfset);
         
		try {
			// iText PDF objekt
			// 595 x 842
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			// The handler must be registered before open() so that its onOpenDocument prepares the
			// font and template that onEndPage draws with.
			writer.setPageEvent(events);
			
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Fu07p02.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			
			document.open();
			
			// Report0 assigns con, so it must run before the close below.
			Report0();
			
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
		} catch(BMException ep){
			 Fun.ErrDialog(null, ep.getMessage() );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
//-----------------------------------------------------------	
   private void Report0() throws BMException {

   		// Any exception from the work below reaches the catch, which rolls back and returns the
   		// connection to auto-commit mode.
   		try {
   			
            try {
                 String databaseDriverName = dbDriver;
                 // Registers the JDBC driver class named in the options before DriverManager looks
                 // up a driver for dbUrl; a failure is only printed and con stays unset.
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            }

            // --------------------------------------------------           
            
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            // --------------------------------------------------   
            
            old_objekt = "";
            old_tippart = "";
          
            napuni_prijevoznice();

            // -------------------------------------------------- 
                       
            stmt.close();
           	   			 	
		}

		catch(Exception e) {

        	try {
     			System.out.println("rollback");
     			con.rollback();
     		} catch (SQLException e1) {
     			e1.printStackTrace();
     		}
             
     		// Prebaci natrag u auto-commit mod
     		try {
     			con.setAutoCommit(true);
     		} catch (SQLException e2) {
     			e2.printStackTrace();
     		}
			e.printStackTrace();
		}
		
		
	}

	
	// -------------------------------------------

	private void napuni_prijevoznice() {
		
		String sqlstr= "";
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter("c:/temp/log.txt"));

			Statement st = con.createStatement();
			
			// Selects every row of company 1 for 2016 in order of brojizd; update_prijevoznice
			// repeats the same two constants, so each update targets the row just read.
			sqlstr = " SELECT brojizd, komentar "
			       + "      FROM tnalgla_vp "
				   + "   WHERE poduzece =  1 "
				   + "    AND godizd = 2016 "
			 	   + "  ORDER BY brojizd ";          
            
                
			ResultSet rs = st.executeQuery(sqlstr);	
			
			int  i=0;
			
			while (rs.next() ) {
				
				++i;

				w_prijevoznica = "";

				w_brodok = Fun.myGetInt(rs,"brojizd");
				// Uppercasing first lets the fixed-case replacements below match any letter case
				// in the stored comment.
				w_komentar = Fun.myGetString(rs,"komentar").trim().toUpperCase();

				// Misspelt and plural forms are normalised to PRIJEVOZNICA, so the search below
				// and the removal of "PRIJEVOZNICA BR" also find them.
				w_komentar = w_komentar.replaceAll("PEIJEVOZNICA", "PRIJEVOZNICA");
				w_komentar = w_komentar.replaceAll("PRIJEVOZNICE", "PRIJEVOZNICA");
				w_komentar = w_komentar.replaceAll("PROJEVOZNICA", "PRIJEVOZNICA");

				System.out.println(i + " " + w_komentar + " ------- " + w_prijevoznica);

			    try {

					 // Keeps the text from the first PRIJEVOZNIC onward. If the word is absent,
					 // indexOf gives -1, substring throws, and the catch stores an empty string.
					 // For example, "Prijevoznice br: 123.\nostalo" becomes "PRIJEVOZNICA BR:
					 // 123.\nOSTALO", then " 123\nOSTALO" after the removals, " 123" after the cut
					 // at the newline, and "123" after trim.
					 w_prijevoznica = w_komentar.substring(w_komentar.indexOf("PRIJEVOZNIC"));
					 // Only the exact phrase with " BR" is removed; "PRIJEVOZNICA 55" keeps its
					 // word and loses only punctuation.
					 w_prijevoznica = w_prijevoznica.replaceAll("PRIJEVOZNICA BR", "");
					 w_prijevoznica = w_prijevoznica.replaceAll(":", "");		   
					 w_prijevoznica = w_prijevoznica.replaceAll(";", "");		   
					 // replaceAll takes a regular expression, so the dot is escaped; an unescaped
					 // "." would match and remove every character.
					 w_prijevoznica = w_prijevoznica.replaceAll("\\.", "");
					// Only a newline after position 0 cuts the text; one at position 0 is left for
					// trim, so "\n12" ends as "12".
					if(w_prijevoznica.indexOf("\n")>0) {
						w_prijevoznica = w_prijevoznica.substring(0,w_prijevoznica.indexOf("\n"));
					}

					w_prijevoznica = w_prijevoznica.trim();
					
				} catch(Exception e) {
					
					w_prijevoznica = "";
					e.printStackTrace();
				}

				// Runs for every row read, so a comment without the word writes an empty string to
				// nacotp for that brojizd.
				update_prijevoznice(w_brodok);					

			}
			
			rs.close();
			st.close();
			out.close();
		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println(sqlstr);
		}
				
	}

	// ---------------------------------------------------------------------

    private void  update_prijevoznice(int wbrodok )   {     

		try {
			// The extracted text is bound as a parameter, while brojizd is an int concatenated
			// into the SQL. Each row uses its own statement, and an SQLException on one row is
			// printed while the loop goes on.
			String sqlstr = " UPDATE tnalgla_vp "
					+ "    SET nacotp = ?" 
					+ "  WHERE poduzece =  1    "
					+ "    AND godizd   =  2016 "
					+ "    AND brojizd  =  " + wbrodok ;

	 		PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_prijevoznica);
            
			st.executeUpdate();
			st.close();
        
		} catch(SQLException e) {

			e.printStackTrace();
		}
        
    }
    
	// -------------------------------------------

	private static class MyPageEventsA4racuni extends PdfPageEventHelper {
		/**
		 * State created in onOpenDocument and used by onEndPage; if font creation fails, the
		 * exceptions are swallowed and bf, cb and template stay null.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {				
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {

			// Writes a 4-point centred text at (24,14) and an 8-point right-aligned page label
			// ending at x 570, which is 25 points in from the 595-point A4 edge.
			cb.beginText();
			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);          
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);  

			String text = "Strana" + "   " + "1" + "  /  " + "1";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0); 
			cb.endText();

			
			// Places the 50 x 50 template at the label's end point; onCloseDocument writes nothing
			// into it.
			cb.addTemplate(template, 570, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {

		}

	}

	// ------------------------------------------------------------------

	public static void main(String args[]) {
		try {
		
			Fu07p92 myprg = new Fu07p92(args);
			
			try {
				// All the work happens in the constructor; any exception from this wait is
				// swallowed by the empty catch.
				myprg.wait(100);
			} catch (Exception e) {
			}
		
		} catch (Exception e) {			
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
