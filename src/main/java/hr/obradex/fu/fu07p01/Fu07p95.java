/*
 * Reads settings from the shared XML configuration and eight command-line arguments, creates a
 * temporary PDF in the configured directory and registers a footer page-event handler on it. It
 * then runs Report0 between document.open() and document.close(). Report0 opens the JDBC
 * connection into the shared con field, and ispisi_listu uses that connection to write a
 * fixed-width text export of objects with their partners and places. The constructor closes con
 * only after the document is closed, so the connection lives for the whole report.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

//=======================================================================
//
// Parametar:	1 p_poduzece: sifra poduzeca
//		2 p_nivo: sifra nivoa
//		3 p_skladiste: sifra skladista
//		4 p_trgovina: sifra OJ
//		5 p_godina: godina u kojoj se vodi dokument
//=======================================================================
public class Fu07p95 {

// PDF objekti
	Document document = null;	   // Ovjde se skuplja sve za report
	/**
	 * Bound to document in the constructor; the page-event handler is attached to this writer
	 * before the document is opened.
	 */
	PdfWriter writer;
// parametri
	String databaseDirectory = "";
	/**
	 * Starts as directory plus naziv_liste plus ".pdf" and is replaced by the canonical path of
	 * the temp file when that file is created.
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
	/**
	 * Parsed from logoOfset in the constructor; with the "N/A" default Float.parseFloat throws
	 * NumberFormatException, and that call is outside any try block there.
	 */
	float	F_logoOfset = 0;

// ostalo
	public Connection con;
	/**
	 * Prefix for the temp PDF name; File.createTempFile needs at least three characters, and this
	 * has five.
	 */
	String naziv_liste = "test_";

// parametri (input)
	String w_poduzece = "0";	//** NE dirati
	String w_nivo = "0";		//** NE dirati
	String w_skladiste = "0";	//** NE dirati
	String w_trgovina = "0";      	//** NE dirati
	String w_godina = "0";      	//** NE dirati
	String w_status = "0";      	//** NE dirati
	String w_operater = "0";      	//** NE dirati
	String w_sqlwhere = "";      	//** NE dirati

// temp varijable
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;

// fieldovi iz upita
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

	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wiznos = 0;
	double wukupno = 0;
	double wosnpor0 = 0;
	double wosnpor22 = 0;
	double wporez0 = 0;
	double wporez22 = 0;
	String old_objekt = "";
	String old_tippart = "";

	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	String wbroobr_kam= "";

	int[] vsifart;
	String[] nazart;
	String[] jm;
	double[] cijena;
	double[] porez;
	int lenart;

	int wbroobr;
	int min_racun;
	int max_racun;

	int wminrac;
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;

	JTextArea wopis;
	int wbrojobj = 0;
// misc

	String stdateFormat = "dd.MM.yyyy";
        /**
         * No grouping separator; it uses the default locale's decimal symbol, so 12.5 becomes
         * "12.50" or "12,50" depending on that locale.
         */
        DecimalFormat fm2 = new DecimalFormat("####0.00");
        DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
        DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");


	/**
	 * argv must hold at least eight elements, otherwise ArrayIndexOutOfBoundsException is thrown
	 * before any try block is reached.
	 */
	public Fu07p95(String[] argv)
	{

		try {
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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

	    w_poduzece = argv[0];
	    w_nivo  = argv[1];
	    w_skladiste  = argv[2];
	    w_trgovina = argv[3];
	    w_godina = argv[4];
	    w_status = argv[5];
	    w_operater= argv[6];
	    wtipcije = argv[7]; 
	    wminrac = 1;

            // Create temp .pdf file
	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_liste);
	    try {
		// createTempFile inserts a generated part between prefix and suffix; if it fails,
		// sNameOfPdf keeps the directory-plus-name fallback.
		pdffile1 = File.createTempFile (naziv_liste, ".pdf", pdffile3);	
	    	sNameOfPdf = pdffile1.getCanonicalPath();
	    }
	    catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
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
 	    F_logoOfset = Float.parseFloat(logoOfset);

	    try 
	    {
	    	// A4 page with margins of 26 points left and right and 25 points top and bottom.
	    	document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		
		// Set before document.open() so onOpenDocument runs and initializes the font and content
		// byte that onEndPage uses.
		MyPageEventsA4racuni events = new MyPageEventsA4racuni();
		writer.setPageEvent(events);

		document.addAuthor("Example Soft d.o.o.");
		document.addCreator("Fu07p95.java ver. 1.00");
		document.addSubject("Fakturiranje Usluga Fu"); 
		document.open();			

		Report0();

		document.close();
		System.out.println("Kraj rada");
		// Closed here rather than in Report0, so the connection stays open until the PDF has been
		// written.
		try {
			con.close();
		}
		catch (Exception sqle0) {
			sqle0.printStackTrace();
			System.out.println(sqle0.getMessage());
		}
	    }
	    catch (BMException ep)
	    {
			Fun.ErrDialog(null, ep.getMessage());
	    }
	    catch (Exception e)
	    {
		    e.printStackTrace();
	    }

	}


	/**
	 * Loads the driver class by name, connects into con and calls ispisi_listu; a connection
	 * failure is only printed, so con can remain null for the steps that follow.
	 */
	private void Report0() throws BMException
	{
        	try
        	{

		  	try {
				String databaseDriverName = dbDriver;
		                Class.forName(databaseDriverName).newInstance();
        			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

//
// ----------- SELECT  -------------------
//

			Statement stmt = con.createStatement();
			// ispisi_listu creates its own Statement on con; stmt is only created here and closed
			// afterwards.
			ispisi_listu();
// ------------------------------------------------
			stmt.close();

	    	} catch (Exception e) { try {System.out.println("rollback"); con.rollback();} catch (SQLException e1) {e1.printStackTrace();} 
			// On any exception it prints "rollback", attempts a rollback and restores auto-commit,
			// printing each failure separately.
			try { con.setAutoCommit(true); } catch (SQLException e1) {e1.printStackTrace();} e.printStackTrace(); }
	}

/*****************************************************************************/


/*****************************************************************************/
	private void ispisi_listu()
	{

		// ispisi_listu writes one text line per queried object and skips rows that have no
		// container code.
		String sqlstr = "";
		int wsifpart = 0;
		String wnazpart = "";
		String wulicap = "";
		String wpttp = "";
		String wmjestop = "";
		String wlokacija = "";
		String wulicao = "";
		String wmjestoo = "";
		double wm2 = 0;
		String wbrojpos = "";
		String wtippos = "";
		String wspremnik = "";

        	try {

			// FileWriter without the append flag truncates the file, so each run replaces the
			// previous export.
			BufferedWriter out = new BufferedWriter(new FileWriter("c:/balota.txt"));
                	Statement st = con.createStatement();
		// SELECT
			sqlstr = "SELECT T1.SIFPART     ,          "+
				"TRIM(T2.NAZPART1) || ' ' "+
				"|| TRIM(T2.NAZPART2)  AS NAZPART,        T2.ULPART      ,          "+
				"T2.SIFMJE      ,          T3.NAZMJE      ,          "+
				"T1.BROJOBJ     ,          T1.ULICA       ,          "+
				"T1.MJESTO      ,          T1.M2          ,          "+
				"T1.SPREMNIK          "+
				"FROM TOBJEKT   T1   ,          TPARTNER  T2   ,          "+
				"TMJESTO   T3        "+
				"WHERE T1.PODUZECE =    1    "+
				"AND T1.OJ       =    1    "+
				"AND UPPER(MJESTO) LIKE '%PORE%'     "+
				"AND (UPPER(ULICA ) LIKE '%BALOT%' "+
				"or         UPPER(ULICA ) LIKE '%GLAGO%' "+
				"or         UPPER(ULICA ) LIKE '%ILIRS%' "+
				"or         UPPER(ULICA ) LIKE '%DIVIZ%')      "+
				"AND T1.DDO IS NULL                  " +
				"AND T1.PODUZECE = T2.PODUZECE       "+
				"AND T1.SIFPART  = T2.SIFPART        "+
				"AND T2.SIFMJE   = T3.SIFMJE       "+
				"ORDER BY SIFPART, BROJOBJ ";

                        // The query selects objects of company 1 and unit 1 whose place contains
                        // one substring and whose street contains any of four substrings. It keeps
                        // only rows whose DDO is null, joins partner and place, and orders by
                        // partner code and then object number.
                        ResultSet rs = st.executeQuery(sqlstr);

			int i = 0;

                        while (rs.next()) {
                                // Counted before the empty-container check, so skipped rows are
                                // included in the printed count.
                                i += 1;
                                wsifpart = Fun.myGetInt(rs,"SIFPART");
				wnazpart = Fun.myGetString(rs,"NAZPART");
				wulicap = Fun.myGetString(rs,"ULPART");
				wpttp = Fun.myGetString(rs,"SIFMJE");
				wmjestop = Fun.myGetString(rs,"NAZMJE");
				wbrojobj = Fun.myGetInt(rs,"BROJOBJ");
				wulicao = Fun.myGetString(rs,"ULICA");
				wmjestoo = Fun.myGetString(rs,"MJESTO");
				wm2 = Fun.myGetDouble(rs,"M2");
				wspremnik = Fun.myGetString(rs,"SPREMNIK").trim();
				// After trimming, a container code made only of blanks counts as missing: the row
				// is reported on the console and no line is written.
				if (wspremnik.compareTo("") == 0)
				{
					System.out.println("Fali spremnik za "+wsifpart+"/"+wbrojobj+"/"+wnazpart);
					continue;
				}
 				// A three-character code gets "R0", any other length gets "R": "120" gives "R0120"
 				// and "1100" gives "R1100".
 				if (wspremnik.length() == 3)
                                        wtippos = "R0"+wspremnik;
                                else
                                        wtippos = "R"+wspremnik;

				// Partner code and object number are joined with no separator, so partner 1234 and
				// object 5 give "12345", and wbrojpos becomes "0012345R0120".
				wlokacija = String.valueOf(wsifpart)+wbrojobj;
				wbrojpos = "00"+wlokacija+wtippos;

				// zapis fiksne duzine
				out.write("1");
				out.write("20091019");
				out.write(fill(25,String.valueOf(wsifpart)));
				out.write(fill(60,wnazpart));
				out.write(fill(30,wulicap));
				out.write(fill(30,""));
				out.write(fill(5,wpttp));
				out.write(fill(30,wmjestop));
				out.write(fill(10,""));
				out.write(fill(25,wlokacija));
				out.write(fill(30,wulicao));
				out.write(fill(30,""));
				out.write(fill(30,wmjestoo));
				out.write(fill(10,""));
				out.write(fill(3,""));
				out.write(fill(8,String.valueOf(fm2.format(wm2))));
				out.write(fill(25,wbrojpos));
				out.write(fill(30,wtippos));
				// Parsing drops leading zeros, so "0120" becomes "120"; a non-numeric code throws
				// NumberFormatException, which ends the whole loop in the catch below.
				out.write(fill(5,String.valueOf(Integer.parseInt(wspremnik))));
				out.write(fill(1,""));
				out.write("\r\n");

				System.out.println(i);
				
			}
			rs.close();
			st.close();
			out.close();


                } catch(Exception e) {
				// Printing sqlstr shows the query that was active when the failure happened.
				e.printStackTrace();
				System.out.println(sqlstr);
                }
	}

/*****************************************************************************/
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {

	    /**
	     * All three are set in onOpenDocument; if font creation fails, the exceptions are
	     * swallowed and the fields stay null.
	     */
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	    public void onOpenDocument(PdfWriter writer, Document document) {
		try {
		    // Built-in Helvetica with the CP1252 encoding, not embedded.
		    bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		    cb = writer.getDirectContent();
		    // A 50 by 50 template; this class draws nothing into it and stamps it at the footer of
		    // every page.
		    template = cb.createTemplate(50, 50);
		} catch (DocumentException de) {
		} catch (IOException ioe) {
		}
	    }

	    /**
	     * On each page it draws a 4-point centered signature at (24, 14) and a fixed 8-point
	     * right-aligned page label ending at x 570, y 18. The label is a literal, not a computed
	     * page count.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {

		cb.beginText();
		String potpis = "Example Soft";
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

//////	 dno///// 
		String text = "Strana   1  /  1";
		cb.setFontAndSize(bf, 8);
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
		cb.endText();
		cb.addTemplate(template, 570, 18);               

	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	    }

	}
/*****************************************************************************/
	public static void main(String[] argv) {
        	try
        	{
		   // The constructor does all the work; main only builds the object.
		   Fu07p95 myprg = new Fu07p95(argv);
		   try {myprg.wait(100);}catch(Exception e){}
        	}
        	catch(Exception e)
        	{
			e.printStackTrace();
			System.out.println("Error in main");
        	}
    	}
/*****************************************************************************/

	// dopuni razmacima ili skrati na tocno col znakova
	private String fill(int col, String str)
	{
		// Pads with spaces up to col and then cuts to col characters: fill(5, "ab") gives "ab   "
		// and fill(3, "abcdef") gives "abc". A null str makes length() throw, which is printed,
		// and null is returned.
		try {

			for (int i=str.length(); i < col; i++)
				str = str+" ";

			if (str.length() > col)
				str = str.substring(0,col);

		} catch(Exception e) { e.printStackTrace(); }

		return str;
	}
/*****************************************************************************/


}  // klasa
