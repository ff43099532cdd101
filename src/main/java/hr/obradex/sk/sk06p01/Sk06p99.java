/*
 * Fills in the tippart and tippart_old columns of tkupci rows that have none, for one company,
 * store and year, and opens an A4 PDF with a footer page event while it works. The constructor
 * reads connection and layout settings plus seven command-line arguments, then runs Report0
 * between opening and closing the document. Report0 connects, prepares three statements and binds
 * their fixed parameters. update_minimalne_racune then walks the matching rows and copies each
 * row's keys into instance fields, which azuriraj_tippart reads to bind per-row parameters, look
 * the type up through tracun and tobjekt, and update that row.
 */
package hr.obradex.sk.sk06p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Sk06p99
{
	Document document=null;
	PdfWriter writer;
	String databaseDirectory ="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory ="";
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword ="";
	String dateFormat ="";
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
	String FUfakturirao ="";
	/**
	 * Parsed from logoOfset in the constructor; stays 0 when the setting is missing or not a
	 * number.
	 */
	float F_logoOfset=0;
	/**
	 * Opened in Report0 and closed by the constructor once the document is closed.
	 */
	public Connection con;
// variable for sql statement
	String naziv_liste = "Sk06p99_";
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_sqlwhere="";
	/**
	 * pstmt1 to pstmt3 are prepared once in Report0 and reused for every row in azuriraj_tippart.
	 */
	PreparedStatement pstmt1=null;
	PreparedStatement pstmt2=null;
	PreparedStatement pstmt3=null;
	PreparedStatement pstmt4=null;
	/**
	 * Keys of the tkupci row being visited, written by update_minimalne_racune and read by
	 * azuriraj_tippart, which takes no parameters.
	 */
	String         wtippart = "";
	int wveza           = 0;
	int wsifpart        = 0;
	int wsi             = 0;
	int wtemelj         = 0;
	int wbst            = 0;
	int woj             = 0;
	String       wkonto = "";
	
	public Sk06p99(String[] args)
	{
		// load settings
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// parameters from IniXml
		databaseDirectory = 
			IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = 
			IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = 
			IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = 
			IniXml.opcije.get("dbDriver","N/A");
		dbUrl = 
			IniXml.opcije.get("dbUrl","N/A");
		dbUser = 
			IniXml.opcije.get("dbUser","N/A");
		
		dbPassword = 
			IniXml.opcije.get("dbPassword","N/A");
		dateFormat = 
			IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// parameters from args[]
		w_poduzece= args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3]; 
		w_godina = args[4]; 
		w_status = args[5]; 
		w_operater = args[6]; 
		
		// Fallback name, such as pdfDirectory plus "Sk06p99_.pdf", kept only if the temporary file
		// cannot be created below.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a generated number between prefix and suffix, so repeated runs
			// write separate files in pdfDirectory.
			pdffile1 = File.createTempFile(
					naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = 
			IniXml.opcije.get("logoFile","N/A");
		logoX = 
			IniXml.opcije.get("logoX","N/A");
		logoY = 
			IniXml.opcije.get("logoY","N/A");
		logoposX = 
			IniXml.opcije.get("logoposX","N/A");
		logoposY = 
			IniXml.opcije.get("logoposY","N/A");
		logoposXr = 
			IniXml.opcije.get("logoposXr","N/A");
		logoposYr = 
			IniXml.opcije.get("logoposYr","N/A");
		logoOfset  = 
			IniXml.opcije.get("logoOfset","N/A");
		fontpath  = 
			IniXml.opcije.get("fontpath","N/A");
		fontpathb  = 
			IniXml.opcije.get("fontpathb","N/A");
		
		// With no logoOfset setting, the default "N/A" cannot be parsed and
		// F_logoOfset keeps its initial value.
		try {
			F_logoOfset  = Float.parseFloat(logoOfset);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		
		try
		{
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));	 
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			// The page event must be registered before open() so its onOpenDocument runs and sets
			// up the font and canvas used by onEndPage.
			writer.setPageEvent(events);				 
			document.addAuthor("Sample Vendor d.o.o.");
			document.addCreator("Sk06p99.java ver. 1.00");
			document.addSubject("");				
			document.open();
			Report0();
			document.close();
			try 
			{
				con.close();
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch(BMException ep)
		{
			Fun.ErrDialog(null,ep.getMessage());
		}

		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}// END-----Sk06p99()
    
	private void Report0() throws BMException
	{
		try {
			try 
			{
		        String databaseDriverName = dbDriver;
		        // Loads the JDBC driver class named in the settings so DriverManager can resolve
		        // dbUrl.
		        Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Reads brojobj from the first line (redbr 1) of the tracun document whose brodok
			// equals the tkupci veza.
			String	psqlstr1 =
				        " SELECT brojobj" +
				        "    FROM tracun" +
				        "   WHERE poduzece =  ? "+
				        "    AND godina   =  ? "+
				        "    AND brodok   =  ? "+
				        "    AND sifpart  =  ? "+
				        "    AND redbr    =  1 "+
				        "    AND oj       =  ?  ";
			// Sorting by ddo descending puts the newest tobjekt row first, and azuriraj_tippart
			// reads only that row.
			String	psqlstr2 =
		                " SELECT tipcije, tipcije_old"+
		                "    FROM tobjekt"+
		                "    WHERE poduzece =  ? "+
		                "    AND oj       =  1 "+
		                "    AND brojobj  =  ? "+
		                "    AND sifpart  =  ? "+
		                "  ORDER BY ddo desc   ";
			// The WHERE clause uses every key column read by the loop, so each execution targets
			// the row currently being visited.
			String	psqlstr3 =
		                " UPDATE tkupci " +
		                "              SET tippart     = ?"+
		                ",         tippart_old = ? "+
		                "   WHERE poduzece    = ?  "+
		                "    AND godina      = ?  "+
		                "    AND konto       = ?  "+
		                "    AND sifpart     = ?  "+
		                "    AND veza        = ?  "+
		                "    AND si          = ?  "+
		                "    AND temelj      = ?  "+
		                "    AND bst         = ?  "+
		                "    AND oj          = ?  "
		                 ; 
			pstmt1 = con.prepareStatement(psqlstr1);
			pstmt2 = con.prepareStatement(psqlstr2);
			pstmt3 = con.prepareStatement(psqlstr3);
			// Only the values shared by all rows are bound here. azuriraj_tippart sets the
			// remaining indexes per row, and JDBC keeps bound parameters across executions.
			pstmt1.setInt(1, Integer.parseInt(w_poduzece));
			pstmt1.setInt(2, Integer.parseInt(w_godina));
			pstmt2.setInt(1, Integer.parseInt(w_poduzece));
			pstmt3.setInt(3, Integer.parseInt(w_poduzece));
			pstmt3.setInt(4, Integer.parseInt(w_godina));
			Statement stmt = con.createStatement();

			update_minimalne_racune();

			stmt.close();
		} 
		catch (Exception e) {
			// On any failure a rollback is attempted, autocommit is switched back on, and the
			// error is only printed, so the constructor still closes the document.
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
     * Draws the same footer on every page: a small signature line at the bottom left and a page
     * label at the bottom right.
     */
    private static class MyPageEventsA4racuni extends PdfPageEventHelper
	{
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, 
							       Document document)
		{
			try 
			{
				// Helvetica in Cp1252 is not embedded. Any exception here is swallowed, leaving
				// bf, cb and template unset.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} 
			catch (DocumentException e) {} 
			catch (IOException e) {}
		}// END-----onOpenDocument()
		
		public void onEndPage(PdfWriter writer, Document document)
		{
			cb.beginText();
			String potpis = "Sample Vendor Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(cb.ALIGN_CENTER,
							    potpis, 
							    24, 14,
							    0);
			
			// The label is fixed text and does not reflect the real page number or page count.
			String text = "Strana   1  /  1";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(cb.ALIGN_RIGHT,
   						        text,
   						         570,18, 0);
			cb.endText();
			// The 50 by 50 template is placed at the page label's anchor point, and nothing is
			// ever drawn into it.
			cb.addTemplate(template,570,18);
		}// END-----onEndPage()
		
		public void onCloseDocument(PdfWriter writer, Document document)
		{
		}// END-----onCloseDocument()		
	}// END-----MyPageEventsA4racuni
    
	private void update_minimalne_racune()
	{
		String sqlstr="";
		try
		{
	        // Selects the tkupci rows flagged oznaka 1 and os 0, ordered by veza and then sifpart.
	        sqlstr =
	          " SELECT veza       " +
	          ",         sifpart    " +
	          ",         konto      " +
	          ",         bst        " +
	          ",         tippart    " +
	          ",         tippart_old" +
	          ",         si         " +
	          ",         oj         " +
	          ",         temelj     " +
	          "     FROM tkupci     " +
	          "     WHERE poduzece =  ? " +
	          "    AND oj       =  ? " +
	          "    AND godina   =  ? " +
	          "    AND oznaka   =  1 " +
	          "    AND os       =  0 " +
	          "  ORDER BY veza, sifpart "
	          ;

	    	
	      PreparedStatement st = con.prepareStatement(sqlstr);
	      st.setInt(1, Integer.parseInt(w_poduzece));
	      // The store argument is matched against the oj column.
	      st.setInt(2, Integer.parseInt(w_trgovina));
	      st.setInt(3, Integer.parseInt(w_godina));
	      ResultSet	rs = st.executeQuery();
	      int i=0;
	      while (rs.next()) 
	      {
	    	System.out.println(i++);
	    	wtippart = Fun.myGetString(rs,"tippart");
	    	// Rows that already have a non-empty tippart are left untouched.
	    	if(wtippart.compareTo("")!=0 )
	    		continue;
	    	wveza           = Fun.myGetInt(rs, "veza");
	    	wsifpart        = Fun.myGetInt(rs, "sifpart");
	    	wsi             = Fun.myGetInt(rs, "si");
	    	wtemelj         = Fun.myGetInt(rs, "temelj");
	    	wbst            = Fun.myGetInt(rs, "bst");
	    	wkonto          = Fun.myGetString(rs, "konto");
	    	woj             = Fun.myGetInt(rs, "oj");
	    	// A row with si 1 and temelj 1 is skipped. A row with si 1 and temelj 0 goes on to be
	    	// updated.
	    	if(wsi==1   &&
	    	   wtemelj==1 )
	    		continue;
	    	else
	    		azuriraj_tippart();
	      }
	      rs.close();
	      st.close();

		}// END-----TRY
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(sqlstr);
	   }
	}// END-----update_minimalne_racune()
	
	private void azuriraj_tippart()
	{
		// These locals shadow the fields of the same name. "888" is the value written when no type
		// can be found.
		String 		  wtippart = "888";
		String 		  wtippartold = "888";
		int            wbrojobj = 0;
		
		try
		{
			ResultSet rs = null;
			pstmt1.setInt(3, wveza);
			pstmt1.setInt(4, wsifpart);
			pstmt1.setInt(5, woj);
			System.out.println(pstmt1.toString());
			rs = pstmt1.executeQuery();
			if(rs.next())
			{
				wbrojobj = Fun.myGetInt(rs, "brojobj");
				rs.close();
				// A brojobj of 0 skips the tobjekt lookup, so both defaults remain.
				if(wbrojobj==0)
					;
				else
				{
					pstmt2.setInt(2, wbrojobj);
					pstmt2.setInt(3, wsifpart);
					System.out.println(pstmt2.toString());
					rs = pstmt2.executeQuery();
					if(rs.next())
					{
						wtippart = Fun.myGetString(rs, "tipcije");
						wtippartold = Fun.myGetString(rs, "tipcije_old");
					}
				}
			}
			// The update runs even when a lookup finds nothing. For example, when tracun has no
			// line for the veza, both columns become "888".
			pstmt3.setString(1, wtippart);
			pstmt3.setString(2, wtippartold);
			pstmt3.setString(5, wkonto);
			pstmt3.setInt(6, wsifpart);
			pstmt3.setInt(7, wveza);
			pstmt3.setInt(8, wsi);
			pstmt3.setInt(9, wtemelj);
			pstmt3.setInt(10, wbst);
			pstmt3.setInt(11, woj);
			System.out.println(pstmt3.toString());
			pstmt3.executeUpdate();
			rs.close();
			
        }
        catch(SQLException e)
        {
        	e.printStackTrace();
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
        }
	}// END-----azuriraj_tippart()
	
    /**
     * All work happens in the constructor. Any exception it throws, including one from too few
     * arguments, is printed here.
     */
    public static void main(String[] args)
	{		
		try
		{	
			Sk06p99 myprg = new Sk06p99(args);
			try {myprg.wait(100);}catch(Exception e){}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}// END-----main 
}//END-----Sk06p99
