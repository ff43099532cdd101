/*
 * Adjusts stored invoice lines in a database and produces a PDF shell with a footer, all driven
 * from the constructor. The constructor loads settings from the ini options and from eight
 * command-line arguments, creates a uniquely named PDF in the configured directory, and registers
 * a page-event helper that draws a footer on each page. It then calls Report0, which opens the
 * connection and runs update_minimalne_racune. That method finds documents in tracun whose
 * tax-inclusive total is below 120, and azuriraj_minimalnu_cijenu_za_racun rewrites the price of
 * each line. The connection in con is opened by Report0 and closed by the constructor after the
 * document closes.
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

public class Fu07p99 {
	Document document = null;
	PdfWriter writer;
	
//	initialisations from ini file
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
	
	public Connection con;
	
	/**
	 * Prefix of the temporary PDF name, so each run writes a new file such as Automatska_obrada_
	 * followed by a generated suffix and .pdf in pdfDirectory.
	 */
	String naziv_liste      		= "Automatska_obrada_";
	String w_poduzece  		= "0";
	String w_nivo      		= "0";
	String w_skladiste 		= "0";
	String w_trgovina  		= "0";
	String w_godina    		= "0";
	String w_status	   		= "0";
	String w_operater      	= "0";
	String w_sqlwhere  		= ""; 
	int wsifart			= 0;
	String wnazart			= "";
	String wjm  		    = "";
	double wporez			= 0;
	int wredbr			= 0;
	int wbrodok 		= 0;
	int w_od_racuna 	= 0;
	int w_do_racuna 	= 0;
	int wsifpart		= 0;
	int wsifmje 		= 0;
	String wnazpart1 	= ""; 
	String wnazpart2 	= ""; 
	String wulpart 	    = ""; 
	String wnazmje 		= "";
	String wpdvbroj		= "";
	String wdatum 		= ""; 
	String wkomentar 	= "";
	String wobjekt 		= "";
	String wtippart 		= "";
	double wkolicina		= 0;
	double wcijena			= 0;
	double wporez2 			= 0;
	double wiznos		= 0;
	double wukupno 		= 0;
	double wosnpor0 		= 0;
	double wosnpor22 		= 0;
	double wporez0 		= 0;
	double wporez22 		= 0;
	String old_objekt 		= "";
	String old_tippart 		= "";
	String wtipcije 	= "";
	String wod	 = "";
	String wdo	 = "";
	String wdvo	 = "";
	String wbroobr_kam	 = "";
	int[] vsifart;
	String[] nazart;
	String[] jm;
	double[] cijena;
	double[] porez;
	int lenart=0;
	int wbroobr=0;
	int min_racun=0;
	int max_racun=0;
	int wminrac = 0;
	

	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;
	JTextArea wopis;
	int	wbrojobj = 0;
	/**
	 * Date pattern and number formats held for output; the code shown here only uses them as
	 * fields.
	 */
	String stdateFormat = "dd.MM.yyyy";
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");
	
	/**
	 * Needs at least eight arguments, read by position from args[0] to args[7]; fewer throws
	 * ArrayIndexOutOfBoundsException before any file or connection is made.
	 */
	public Fu07p99(String[] args) {
		try {
//			koristi ini for database parameters
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 

		// Each missing ini key falls back to the literal N/A, so a missing dbUrl or pdfDirectory
		// only fails later, when the connection or file is opened.
		databaseDirectory	= IniXml.opcije.get("databaseDirectory",		"N/A");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory",		"N/A");
		acrobatpath	= IniXml.opcije.get("acrobatpath",		"N/A");
		dbDriver	= IniXml.opcije.get("dbDriver",		"N/A");
		dbUrl	= IniXml.opcije.get("dbUrl",		"N/A");
		dbUser	= IniXml.opcije.get("dbUser",		"N/A");
		dbPassword	= IniXml.opcije.get("dbPassword",		"N/A");

	
		dateFormat = IniXml.opcije.get("dateFormat",		"dd/MM/yyyy");
 	
//		Poduzece, nivo i datum dobivam kao parameter programa	 		 		
		w_poduzece		= args[0];
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		wtipcije		= args[7];

		
		// Any value above zero makes Report0 run the minimal-invoice update.
		wminrac = 1;

		if(wbrojkam!=0)	wbroobr_kam = wbroobr_kam + wbrojkam;

		if(wbrojkam2!=0)
			if(wbrojkam!=0)
				wbroobr_kam = wbroobr_kam + "," + wbrojkam2;
			else
				wbroobr_kam = wbroobr_kam  + wbrojkam2;
		// Kept as the fallback path: if createTempFile fails, the PDF is written to pdfDirectory
		// plus the prefix plus .pdf, which overwrites an earlier file of the same name.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File( pdfDirectory);
		File pdffile1 = new File( naziv_liste );
		try {
			pdffile1 = File.createTempFile( naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
	logoFile	= IniXml.opcije.get("logoFile",	"N/A");
	logoX	= IniXml.opcije.get("logoX",	"N/A");
	logoY	= IniXml.opcije.get("logoY",		"N/A");
	logoposX = IniXml.opcije.get("logoposX",	"N/A");
	logoposY = IniXml.opcije.get("logoposY",	"N/A");
	logoposXr = IniXml.opcije.get("logoposXr",		"N/A");
	logoposYr = IniXml.opcije.get("logoposYr",		"N/A");
	logoOfset = IniXml.opcije.get("logoOfset",	"N/A");
	fontpath = IniXml.opcije.get("fontpath",	"N/A");
	fontpathb = IniXml.opcije.get("fontpathb",	"N/A");
	// logoOfset must hold a number; with the N/A default, parseFloat throws NumberFormatException,
	// and because it is outside any try the constructor stops before the PDF is created.
	F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom; the
			// page event must be set before open so onOpenDocument runs.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
		    writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Fu07p02.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			document.open();

			Report0();
			
		    // Closing the document after Report0 finishes writes the PDF file; the connection is
		    // closed afterwards in its own try, so a close failure is only printed.
		    document.close();
		    
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the connection, then runs the update. A failure to connect is only printed and leaves
	 * con without a connection. Any later exception rolls back and restores auto-commit before the
	 * stack trace is printed.
	 */
	private void Report0() throws BMException {
	
		try {
		//	get connection 
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
		        // Create a connection to the database
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	        } 

		//	 zeljeni resultset         
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			
			old_objekt="";
			old_tippart ="";

			// wminrac is set to 1 in the constructor, so the update runs on every call.
			if (wminrac >0)
				update_minimalne_racune();
			
				
			stmt.close();

		} 
		catch (Exception e) { 
				try {
					System.out.println("rollback");
					con.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				try {
					con.setAutoCommit(true);
				} catch (SQLException e2) {
					e2.printStackTrace();
				}
			e.printStackTrace();
		} 
	}

		/**
		 * Totals each document for company w_poduzece, year w_godina, oj 1 and broobr 131 to 139,
		 * leaving out sifart 800. Each line adds kolicina times cijena times 1 plus porez2
		 * percent. Ascending order lets the loop handle only the totals below 120, for example 80
		 * and 119.99 get updated while 120 stops the loop. Each updated document number goes to
		 * the console and to a text file.
		 */
		private void update_minimalne_racune(){
			
			String sqlstr = "";
			
			// These locals hide the fields of the same name, so the field values are left as they
			// were.
			int wbrodok=0;
			double wiznos=0; 

			try {
				 BufferedWriter out = new BufferedWriter(new FileWriter("c:/july.txt"));
    				
				sqlstr =  " SELECT brodok, sum(kolicina * cijena * (1+(porez2/100))) as iznos " +
						  "   FROM tracun " +
						  "  WHERE poduzece =  ? " +
						  "    AND oj       = 1"  +
						  "    AND godina   =  ? " +
						  "    AND broobr   between 131 and 139 " + 
		  				  "    AND sifart   <> 800          " +
						  "  GROUP BY brodok " +
						  "  ORDER BY iznos "; 
				
				PreparedStatement st = con.prepareStatement(sqlstr);
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				ResultSet rs = st.executeQuery();
				while (rs.next()) {

					wbrodok = Fun.myGetInt(rs, "brodok");
					wiznos = Fun.myGetDouble(rs, "iznos");
					System.out.println(wbrodok + " " + wiznos);
					
					// rows are ordered by amount, so the rest are at or above the minimum
					if(wiznos>=120) break;
						
					azuriraj_minimalnu_cijenu_za_racun(wbrodok);
					System.out.println("Ažuriran račun " + wbrodok);
					out.write("Ažuriran račun "+ wbrodok + "\r\n");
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
		
			private void azuriraj_minimalnu_cijenu_za_racun(int wbrodok) {		
			PreparedStatement st = null;
			PreparedStatement stu = null;
			
			String sqlstr = "";
			String sqlstr_u = "";
			
			// total amount spread over the lines by the share for each line number
			double c0 = 102.39000000000001;
			double [] c = {0,0.516408506, 0.091887635, 0.148857968, 0.242845891};
			

			try {
				
				sqlstr =  " SELECT brodok, redbr, kolicina " +
						  "   FROM tracun " +
						  "  WHERE poduzece =  ? " +
						  "    AND oj       = 1"  +
						  "    AND godina   =  ? " +
						  "    AND brodok   =  " + wbrodok + 
		  				  "    AND sifart   <> 800          " +
						  "  ORDER BY brodok, redbr "; 
				
				st = con.prepareStatement(sqlstr);
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				ResultSet rs = st.executeQuery();
				// The loop stores the line number in the field wredbr, not a local, so the field
				// holds the last line read when the method returns.
				while (rs.next()) {
					
					wbrodok = Fun.myGetInt(rs, "brodok");
					wredbr = Fun.myGetInt(rs, "redbr");
					double kolicina = Fun.myGetDouble(rs, "kolicina");
					
				// Lines with zero quantity are skipped, which avoids dividing by kolicina in the
				// update and keeps their price.
				if(kolicina != 0){
					
					// A line number above 4 or below 1 has no share in c, so it is reported and
					// that line keeps its price while the other lines are still processed.
					if(wredbr<1 || wredbr >4) { System.out.println("Redni broj van intervala"); continue; }
					
					// The division uses the stored kolicina column of the same row, so the line
					// amount kolicina × cijena becomes exactly c0 × share regardless of quantity.
					sqlstr_u =  " update tracun " +
		  						"       set cijena = " + c0 + " / kolicina * " + c[wredbr] +
								"  WHERE poduzece =  ? " +
								"    AND oj       = 1"  +
								"    AND godina   =  ? " +
								"    AND brodok   =  " + wbrodok + 
								"    AND redbr    =  " + wredbr ;
					stu = con.prepareStatement(sqlstr_u);
					stu.setString(1, w_poduzece);
					stu.setString(2, w_godina);
					stu.executeUpdate();
					stu.close();

				}
				}
				rs.close();
				  
				st.close();				
		
			}
			catch (SQLException e) {
				e.printStackTrace();
				System.out.println(sqlstr);
				System.out.println(e.getErrorCode());
				System.out.println(e.getSQLState());
				System.out.println(sqlstr);


			}
}
		
/**
 * Draws a fixed footer on each page. onOpenDocument must run before onEndPage because it sets cb,
 * bf and template. Errors there are swallowed, which leaves those fields null.
 */
private static class MyPageEventsA4racuni extends PdfPageEventHelper {
	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf = null;

    /**
     * Creates the font and the PdfTemplate used in the footer.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
    	try {
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        }
        catch (DocumentException de) {
        }
        catch (IOException ioe) {
        }
	}

    /**
     * Adds a footer to every page
     */
    public void onEndPage(PdfWriter writer, Document document) {

        cb.beginText();
    	String potpis = "Acme Soft";
    	cb.setFontAndSize(bf, 4);
    	// A 4-point label centred at x 24, y 14, near the lower left corner.
    	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
    	
		String text = "Strana   1  /  1";
    	cb.setFontAndSize(bf, 8);
   	    // Right-aligned at x 570, about 25 points in from the right edge of the 595-point-wide A4
   	    // page, at y 18.
   	    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
        cb.endText();

        // The 50 by 50 template is placed at the same point as the page text; onCloseDocument
        // draws nothing into it.
        cb.addTemplate(template, 570, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
    }
}


   public static void main(String[] args) {
		try {

			// All the work happens inside the constructor, so the report is complete once it
			// returns.
			Fu07p99 myprg = new Fu07p99(args);
			try {
			    myprg.wait(100);
			} catch (Exception ie) {
			} 
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
