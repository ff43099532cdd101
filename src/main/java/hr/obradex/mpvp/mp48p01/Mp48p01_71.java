/*
 * Prints address labels into an A4 PDF. main reads the configuration and arguments, creates a
 * temporary PDF file and opens the document; report then connects to the database and walks the
 * JTable rows. For each row, report looks up the partner's country name with citaj_drzavu and
 * passes the fields to Stampaj_naljepnicu, which draws one label as a one-column table at an
 * absolute page position. The static document and writer, the connection con and the layout fields
 * are set in main and report and read by the other methods, so report must run while the document
 * is open. main closes the connection after report returns and passes the finished file to
 * Fun.run.
 */
package hr.obradex.mpvp.mp48p01;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTable;

public class Mp48p01_71
{
	/**
	 * Static, so it is shared by every instance; main opens it before report and closes it after.
	 */
	static Document document = null;
	/**
	 * Bound to document in main; Stampaj_naljepnicu draws on its direct content.
	 */
	static PdfWriter writer ;
	public String 	w_prghelp = "Mp48p01_7";
	public String 	databaseDirectory = "";
	public String 	sNameOfPdf = "";
	public String	acrobatpath = "";
	public String 	pdfDirectory = "";
	public String	dbDriver = "";
	public String	dbUrl = "";
	public String	dbUser = "";
	public String	dbPassword = "";
	public String	logoFile = "";
	public String	logoX = "";
	public String	logoY = "";
	public String	logoposX = "";
	public String	logoposY = "";
	public String	logoposXr = "";
	public String	logoposYr = "";
	public String	logoOfset = "";
	public String	fontpath = "";
	public String 	resourcePath = "";
	public float	F_logoOfset = 0;
	/**
	 * Opened in report and closed in main after the report; citaj_drzavu needs it open.
	 */
	public Connection con;
	/**
	 * Used as the temp-file prefix, so each run writes a new file whose name starts with it.
	 */
	public String 	naziv_liste = "Naljepnice_adr_";
	public String 	w_poduzece = "0";
	public String 	w_nivo = "0";
	public String 	w_skladiste = "0";
	public String 	w_trgovina = "0";
	public String 	w_godina = "0";
	public String 	w_status = "0";
	public String 	w_operater = "0";
	/**
	 * Rows per page and labels per row, from args[13] and args[14]; report starts a new page after
	 * i_redova rows.
	 */
	int				i_redova = 0;
	int				i_kolona = 0;
	/**
	 * Left and top page offsets and the spacing between label rows and columns, in PDF points,
	 * from args[15] to args[18].
	 */
	double			d_x_ofs = 0;
	double			d_y_ofs = 0;
	double			d_razmak_r = 0;
	double			d_razmak_k = 0;
	/**
	 * When 1, Stampaj_naljepnicu adds the country line, and a non-blank country sets the top
	 * padding to 0.
	 */
	public	int		w_dali_barcod = 0;
	/**
	 * When 1, the first line of each label gets a top border.
	 */
	public	int		w_dali_grid = 0;
	public	int		w_dali_dobavljac = 0;
	public	double	sadrjm	;
	int				w_godobr = 0;
	int				w_mjeobr = 0;
	String 			username = "";
	String			CRLF      = System.getProperty("line.separator");
	public String 	w_naztrg = "";
	public String	w_barcod = "";
	public String	n_nazpart = "";
	
	public void main( String args[],  JTable     jt) throws BMException
	{
		// args[0] to args[6] are copied as text; args[19] to args[21] must parse as integers,
		// otherwise the NumberFormatException leaves main before the try block and is not wrapped
		// in a BMException.
		w_poduzece   =		                 (  args[0] );                 
		w_nivo        =		                 (  args[1] );                 
		w_skladiste   =		                 (  args[2] );                 
	  	w_trgovina    =		                 (  args[3] );                 
		w_godina      =		                 (  args[4] );                 
		w_status      =		                 (  args[5] );                 
		w_operater    =		                 (  args[6] );                 
		w_dali_barcod =		                 (  Integer.parseInt(args[19]));                 
		w_dali_grid =		                 (  Integer.parseInt(args[20]));                 
		w_dali_dobavljac =		             (  Integer.parseInt(args[21]));                 
		username =  System.getProperty("user.name");
		try{
			// A failure to load the configuration is only printed, and the option reads below
			// still run.
			IniXml.IniXml();
		}
		catch(Exception ep)	{
			ep.printStackTrace();
		}
		databaseDirectory 	= 	IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 		= 	IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 		= 	IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 			=	IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				=	IniXml.opcije.get("dbUrl", "N/A");
		dbUser 				=	IniXml.opcije.get("dbUser", "N/A");
		dbPassword			=	IniXml.opcije.get("dbPassword", "N/A");
		resourcePath 		=	IniXml.opcije.get("resourcePath", "resources/");
		// This path is used only if creating the temp file below fails.
		sNameOfPdf			= 	pdfDirectory + naziv_liste + ".pdf";
		File pdffile3		=	new File(pdfDirectory);
		File pdffile1		=	new File(naziv_liste);
		try{				
			// Creates an empty file in pdfDirectory named with the prefix, generated characters
			// and the .pdf suffix; its canonical path is written to.
			pdffile1		=	File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf		=	pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile 			=	IniXml.opcije.get("logoFile", "N/A");
		logoX 				= 	IniXml.opcije.get("logoX", "N/A");
		logoY 				= 	IniXml.opcije.get("logoY", "N/A");
		logoposX 			= 	IniXml.opcije.get("logoposX", "N/A");
		logoposY 			= 	IniXml.opcije.get("logoposY", "N/A");
		logoposXr			= 	IniXml.opcije.get("logoposXr", "N/A");
		logoposYr 			= 	IniXml.opcije.get("logoposYr", "N/A");
		logoOfset 			=	IniXml.opcije.get("logoOfset", "N/A");
		fontpath 			=	IniXml.opcije.get("fontpath", "N/A");
		// A logoOfset that is not a number, such as the "N/A" default, is printed and
		// F_logoOfset keeps its default.
		try {
			F_logoOfset			= 	Float.parseFloat(logoOfset);
		} catch (Exception e) {e.printStackTrace();}
		
		try{
			// A4 is 595 by 842 points, the page size Stampaj_naljepnicu computes with; all margins
			// are zero.
			document = new Document(PageSize.A4,0f,0f,0f,0f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("MpVp ver. 1.00");
			document.addSubject("Naljepnice s adresama");
			// The document must be open before report draws on the writer's direct content.
			document.open();   
			report( args, jt );
			document.close();
			try {				
				// con is set only in report, so closing it here relies on report having run; a
				// failed close is printed and the file is still passed to Fun.run.
				con.close();
			}
			catch(Exception sqle) {  
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	        String[] ppp = {sNameOfPdf};
			Fun.run(ppp);	        
		}
	
		catch(Exception e) {
			// Only the message is kept, so the original exception type and stack trace are lost to
			// the caller.
			throw new BMException(e.getMessage());
		}
	
		return;
	}
	
	/**
	 * Reads the label layout from args, opens the database connection, saves the layout as user
	 * properties and prints one label per JTable row on a row-by-column grid.
	 */
	private void report( String args[],  JTable     jt ) throws BMException
	{
		try
		{
			w_poduzece   =		                 (  args[0] );                 
			w_nivo        =		                 (  args[1] );          
			w_skladiste   =		                 (  args[2] );                   
		  	w_trgovina    =		                 (  args[3] );            
			w_godina      =		                 (  args[4] );                 
			w_status      =		                 (  args[5] );                 
			w_operater    =		                 (  args[6] );                 
			i_redova     =                        ( Fun.Str2Int(args[13]));                      
			i_kolona     =                        ( Fun.Str2Int(args[14]));     
			d_x_ofs      =                        ( MyDouble.parseDouble(args[15]));     
			d_y_ofs      =                        ( MyDouble.parseDouble(args[16]));     
			d_razmak_r   =                        ( MyDouble.parseDouble(args[17]));     
			d_razmak_k   =                        ( MyDouble.parseDouble(args[18]));     
			w_dali_barcod = 	Integer.parseInt(args[19]);                 


			String strsql = "";
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class by its configured name before DriverManager opens
				// the connection; a failure ends the report with a BMException carrying the
				// exception text.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
			}
			catch(Exception sqle) {  
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.toString());
			}
			// Stores the six layout arguments as the raw strings passed in, under the current OS
			// user and the w_prghelp key.
			Fun.setUserProp(con,username,w_prghelp,"REDOVA",args[13]);
			Fun.setUserProp(con,username,w_prghelp,"KOLONA",args[14]);
			Fun.setUserProp(con,username,w_prghelp,"X_OFS",args[15]);
			Fun.setUserProp(con,username,w_prghelp,"Y_OFS",args[16]);
			Fun.setUserProp(con,username,w_prghelp,"RAZMAK_R",args[17]);
			Fun.setUserProp(con,username,w_prghelp,"RAZMAK_K",args[18]);
			// cr and ck are the row and column of the next label on the page; brojac is the JTable
			// row index.
			int 	cr=0;
			int 	ck=0;
			int		petlja = 0;
			String 	w_sifpart = "",w_nazpart1 = "",w_nazpart2 = "",w_ulica = "",w_sifmje = "",w_nazmje = "",w_drzava = "";
			int brojac = 0;
			// rows are read until the first row with an empty partner code
			while(petlja == 0){
				w_sifpart = jt.getValueAt(brojac, 0).toString().trim();
				Fun.MyDebug(new StringBuilder("partnert=").append(w_sifpart).toString());
				if ((w_sifpart.trim().compareTo("")) == 0) {
					petlja = 1;
					break;
				}
				w_nazpart1 	= jt.getValueAt(brojac, 1).toString();
				w_nazpart2 	= jt.getValueAt(brojac, 2).toString();
				w_ulica 	= jt.getValueAt(brojac, 3).toString();
				w_sifmje 	= jt.getValueAt(brojac, 4).toString();
				w_nazmje 	= jt.getValueAt(brojac, 5).toString();
				// One database lookup per label; if the lookup fails, the country is an empty
				// string.
				w_drzava    = citaj_drzavu(w_sifpart);
				Stampaj_naljepnicu(cr,ck,""+w_sifpart,w_nazpart1,w_nazpart2,w_ulica,w_sifmje,w_nazmje,w_drzava);
				// Example with i_kolona 3 and i_redova 8: after the third label ck returns to 0
				// and cr becomes 1; after the 24th, cr reaches 8, returns to 0 and a new page
				// starts.
				ck++;
				if (ck == i_kolona) {
					ck = 0;
					cr++;
				}
				if (cr == i_redova) {
					cr = 0;
					document.newPage();
				}
				brojac++;
			}
		}
		catch(Exception e) {
			throw new BMException(e.getMessage());
		}
		return ;
	}
	
	
	/**
	 * Draws one label: name, optional second name, street, place and optional country, each on its
	 * own line, with the table's top-left corner at the grid position row, col.
	 */
	private void Stampaj_naljepnicu(int row, int col, //red i kolona naljepnice
			String w_sifpart,String w_nazpart1, String w_nazpart2,String w_ulica,String w_sifmje, String w_nazmje,String w_drzava
			){
		PdfPCell cell;

		String red;
		float w_ofset = 3;
		try {
			// The font is loaded from resourcePath for every label, with CP1250 encoding and
			// embedded in the PDF; any exception here or below is printed and only this label is
			// skipped.
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf",
					BaseFont.CP1250, BaseFont.EMBEDDED);
			Font arial20b = new Font(warial, 20f, Font.BOLD);
			Font arial15b = new Font(warial, 15f, Font.BOLD);
			new DecimalFormat("######,##0.00");
			PdfContentByte cb = writer.getDirectContent();
			PdfPTable table = new PdfPTable(1);
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.setTotalWidth((float) (595 - d_x_ofs) / i_kolona);
			table = new PdfPTable(1);
			red = " ";
			cell = new PdfPCell(new Phrase(8, new Chunk(red,arial20b)));
			// With w_dali_barcod 1 and a non-blank country, every line gets 0 top padding instead
			// of 3.
			if (w_dali_barcod == 1) {
				if (w_drzava.trim().compareTo("") == 0) {
					w_ofset = 3;
				} else 
				{
					w_ofset = 0;
				}
			}
			// short lines use the larger font, longer ones are cut to 30 characters in the smaller font
			if (w_nazpart1.trim().length() < 24) {
				// Lines are padded with spaces before substring so the cut never goes past the
				// end. For example, "Zagreb" becomes 23 characters at 20 pt, and a 33-character
				// name keeps its first 30 characters at 15 pt, both with a leading of 8.
				red = (w_nazpart1 + "                              ").substring(0, 23);
				cell = new PdfPCell(new Phrase(8, new Chunk(red,arial20b)));
			} else {
				red = (w_nazpart1 + "                              ").substring(0, 30);
				cell = new PdfPCell(new Phrase(8, new Chunk(red,arial15b)));
			}
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setPaddingTop(w_ofset);
			// Only this first cell can get a border, so the grid appears as a line along each
			// label's top edge.
			if (w_dali_grid == 1) {
				cell.setBorder(Rectangle.TOP);
			}else {
				cell.setBorder(Rectangle.NO_BORDER);
			}
			table.addCell(cell);

			// A blank second name line is left out, so the label has one line fewer.
			if (w_nazpart2.trim().compareTo("") != 0) {
				if (w_nazpart2.trim().length() < 24) {
					red = (w_nazpart2 + "                              ").substring(0,23);
					cell = new PdfPCell(new Phrase(8, new Chunk(red,arial20b)));
				} else {
					red = (w_nazpart2 + "                              ").substring(0,30);
					cell = new PdfPCell(new Phrase(8, new Chunk(red,arial15b)));
				}
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setPaddingTop(w_ofset);
				table.addCell(cell);
			}
			if (w_ulica.trim().length() < 24) {
				red = (w_ulica + "                              ").substring(0,23);
				cell = new PdfPCell(new Phrase(8, new Chunk(red,arial20b)));
			} else {
				red = (w_ulica + "                              ").substring(0,30);
				cell = new PdfPCell(new Phrase(8, new Chunk(red,arial15b)));
			}
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setPaddingTop(w_ofset);
			table.addCell(cell);
			// Postal code and place name share one line, e.g. "10000" and "Zagreb" give "10000
			// Zagreb".
			String mjesto = w_sifmje.trim() + " " + w_nazmje.trim();
			if (mjesto.trim().length() < 24) {
				red = (mjesto + "                              ").substring(0,23);
				cell = new PdfPCell(new Phrase(8, new Chunk(red,arial20b)));
			} else {
				red = (mjesto + "                              ").substring(0,30);
				cell = new PdfPCell(new Phrase(8, new Chunk(red,arial15b)));
			}
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setPaddingTop(w_ofset);
			table.addCell(cell);
			
			// Added only with w_dali_barcod 1; a blank country still adds a line of spaces.
			if (w_dali_barcod == 1) {

				if (w_drzava.trim().length() < 24) {
					red = (w_drzava + "                              ").substring(0,23);
					cell = new PdfPCell(new Phrase(8, new Chunk(red,arial20b)));
				} else {
					red = (w_drzava + "                              ").substring(0,30);
					cell = new PdfPCell(new Phrase(8, new Chunk(red,arial15b)));
				}
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setPaddingTop(w_ofset);
				table.addCell(cell);
			}

			// Each label's width is the page width minus the left offset, divided by the number of
			// columns, e.g. (595 - 10) / 3 = 195 points.
			table.setTotalWidth((float) (595 - d_x_ofs) / i_kolona);
			// x is d_x_ofs plus d_razmak_k per column, and y is measured down from the 842-point
			// page top, e.g. d_y_ofs 20, d_razmak_r 40 and row 1 give 842 - 60 = 782.
			table.writeSelectedRows(0,-1, (float) (d_x_ofs + (d_razmak_k * col)),(float) (842 -(d_y_ofs + (d_razmak_r * row)))  ,cb);
		} 
		catch (Exception de) {
			de.printStackTrace();
		}

	}
	/**
	 * Finds the country name with two queries: the partner's sifdrz from tpartner by company and
	 * partner code, then nazdrz from tdrzava. Any exception, such as a non-numeric company or
	 * partner code, is printed and the method returns an empty string.
	 */
	private String citaj_drzavu(String sifpart) {
		
		String result = "";
		int sifdrz =0;
		ResultSet rs;
		Statement stmt_read;
		try {
			String sql = new StringBuilder()
			.append("select sifdrz ")
			.append("  from tpartner ")
			.append(" where poduzece  = ?")
			.append("   and sifpart    = ?")
			.toString();
			PreparedStatement stmt_partner = con.prepareStatement(sql);
			stmt_partner.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_partner.setLong(2, Long.parseLong(sifpart.trim()));
			rs = stmt_partner.executeQuery();				
			// If the partner is not found, sifdrz stays 0 and the country query still runs with 0.
			if(rs.next()) {
				sifdrz = Fun.myGetInt(rs, "sifdrz");
			}
			rs.close();
			stmt_partner.close();			
			// sifdrz is an int, so it is appended to the SQL text directly rather than bound as a
			// parameter.
			sql = new StringBuilder()
			.append("select nazdrz ")
			.append(" from tdrzava ")
			.append(" where sifdrz  = ").append(sifdrz)
			.toString();
			stmt_read = con.createStatement();				
			rs = stmt_read.executeQuery(sql);				
			if(rs.next()) {
				result = Fun.myGetString(rs, "nazdrz").trim();
			}
			rs.close();
			stmt_read.close();			
		}
		catch(Exception sqle) {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return result;
	}

}
