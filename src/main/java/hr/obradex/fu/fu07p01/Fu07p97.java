/*
 * Reads settings and command-line arguments, opens an A4 PDF in a temporary file under the
 * configured PDF directory, connects to the database and runs a single UPDATE on tracun, then
 * closes the document and the connection. The constructor drives the whole run. Settings must be
 * loaded before the driver, URL and output path are used. The document must be open before Report0
 * runs, because the page-event helper prepares its font and content layer in onOpenDocument. The
 * only database change is made in update_minimalne_racune, and most errors are printed and
 * swallowed so the run carries on.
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

public class Fu07p97 {
	/* Variables for file sources*/
	Document document=null;
	PdfWriter writer;
	
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	String FUfakturirao="";
	float F_logoOfset=0;


	/*connections*/
	public Connection con;
	String naziv_liste="Automatska_obrada_";
	
	/*parameters from main*/
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
		
	String w_sqlwhere = "";
	
	
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez=0;
	int wredbr = 0;
	int wbrodok = 0;
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String wdatum = "";
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	double wkolicina=0;
	double wcijena=0;
	double wporez2=0;
	double wiznos=0;
	double wukupno=0;
	double wosnpor0=0;
	double wosnpor22=0;
	double wporez0=0;
	double wporez22=0;
	
	String old_objekt = "";
	String old_tippart = "";

	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	String wbroobr_kam = "";

	int []vsifart;
	String []nazart;
	String []jm;
	double []cijena;
	double []porez;
	int lenart;
	
	int wbroobr;
	int min_racun;
	int max_racun;
	int wminrac;
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;
	
	JTextArea wopis;

	int wbrojobj=0;
	int wobrada1=0;
	
	String stdateFormat = "dd.MM.yyyy";
	
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");
	
	/**
	 * Needs at least ten arguments: indices 0 to 7 are stored, index 8 is not read, and index 9
	 * must parse as an integer; fewer arguments throw before any try block, and the exception
	 * reaches main's catch.
	 */
	public Fu07p97(java.lang.String[] args) {
		try {
			// A failure here is only printed, and the lookups below still run against
			// IniXml.opcije, falling back to their defaults.
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		w_poduzece = args[0];		// Firma
		w_nivo = args[1];			// Poslovna jedinica
		w_skladiste = args[2];		// Skladiste
		w_trgovina = args[3];		// Blagajna
		w_godina = args[4];			// Godina
		w_status = args[5];			// Status
		w_operater = args[6];		// Operater
		
		wtipcije = args[7];			// MP cijena / Nabavna cijena 
		
		// The batch number is spliced into the broobr condition of the UPDATE in
		// update_minimalne_racune.
		wobrada1 = Integer.parseInt(args[9]);
		
		wminrac = 1;
		
		// Starts as a fixed name and is replaced by the unique path that createTempFile builds
		// from the prefix plus generated digits; if createTempFile fails, the fixed name is kept.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory); 
		File pdffile1 = new File(naziv_liste); 
		try {
		    pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3 );
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println( sqle.getMessage() );  	
		}

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");
		

		// This is outside any try, so a missing logoOfset (default "N/A") or any non-numeric value
		// throws NumberFormatException and ends the constructor before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Fu07p02.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// open() fires onOpenDocument, which must run first because onEndPage writes through
			// the cb and bf fields set there.
			document.open();
			Report0();
			
			document.close();
			
			System.out.println("Kraj rada");
			    		
			try {
				// If Report0 never obtained a connection, con is null here and the resulting
				// exception is caught and printed by this catch.
				con.close();
			} catch (final Exception sqle) {
				sqle.printStackTrace();
		    	System.out.println( sqle.getMessage() );  	
			}
			
		} catch (final BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the JDBC driver by class name, stores the connection in con, then runs the update. A
	 * failed connect is only printed, so con stays null and createStatement throws into the outer
	 * catch. That catch tries a rollback and then turns auto-commit back on, each inside its own
	 * try for SQLException.
	 */
	private void Report0() throws BMException {
		try {
			try { 
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				this.con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			}
			catch( final Exception sqle ) {
				sqle.printStackTrace();
		    	System.out.println( sqle.getMessage() );  	
			}
			
			Statement stmt = con.createStatement();
			
			update_minimalne_racune();

			stmt.close();

		} catch (final Exception e) {
			try {
				System.out.println("rollback");
				con.rollback();
			} catch (final SQLException e1) {
				e1.printStackTrace();
			}

			try {
				con.setAutoCommit(true);
			} catch (final SQLException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds one UPDATE for the batch from args[9] with a fixed poduzece, oj and godina, setting
	 * porez2 to a fixed value on rows where porez2 holds another fixed value. The affected-row
	 * count is printed, and zero means no row matched. On any exception the SQL text is printed so
	 * the exact statement can be checked.
	 */
	private void update_minimalne_racune() {
		String sqlstr="";
		try{
			BufferedWriter out=new BufferedWriter(new FileWriter("c:/july.txt"));
            Statement st = con.createStatement();
			
	        sqlstr = "update tracun "+
	                 "            set porez2 = 22.66 "+
	                 "  where poduzece =   1 "+
	                 "    and oj       =    1 "+
	                 "   and godina   = 2009"+
	                 "    and broobr   = "+wobrada1+
	                 "   and porez2   = 23 ";
	        

		    int i = st.executeUpdate(sqlstr);
			System.out.println("Obrađeno "+i+" slogova.");
			st.close();
			out.close(); 
		} 
		catch ( final Exception e )     {
			e.printStackTrace();
	        System.out.println(sqlstr);
	    }
	}

	/**
	 * Stamps every finished page with a 4-point label near the bottom-left and an 8-point
	 * right-aligned page label near the bottom-right, using the Helvetica WinAnsi font created
	 * once per document.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (final DocumentException de) {
			} catch (final IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis="Acme Soft";  
			cb.setFontAndSize(bf, 4);
			// Coordinates are in points from the page's lower-left corner: the label is centred on
			// x=24, y=14, and the page text ends at x=570, y=18.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
					24, 14, 0); 			

			String text = "Strana   1  /  1";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
			cb.endText();
			cb.addTemplate(template, 570, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}
	/**
	 * All processing happens inside the constructor; exceptions that escape it, such as too few
	 * arguments, are printed here.
	 */
	public static void main(final String[] args) {
		try {
			final Fu07p97 myprg = new Fu07p97(args);
			try {
				myprg.wait(100);
			} catch (final Exception s) {
			}
			;
		} catch (final Exception ex) {
			ex.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
