/*
 * Builds a PDF list of business partners from a JDBC database and hands the file path to Fun.run.
 * main reads the command-line arguments and the IniXml settings, opens the connection, loads logo
 * settings, builds the optional partner-type filter, opens the PDF and calls Report0. Report0 runs
 * the partner query and adds one five-column table per row, calling PageHead at the start and
 * again whenever the next row would not fit. All methods share static state (connection, document,
 * writer, logo settings, filter), so the order in main matters: citaj_logo needs con, and PageHead
 * needs an open document and the writer.
 */
package hr.obradex.mpvp.mp08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**  Mp08p01_10 - Tampa partnera
*/

public class Mp08p01_10 {
	/**
	 * Shared by main, Report0 and PageHead; it is opened in main before Report0 runs and closed
	 * after it.
	 */
	static Document document = null;
	/**
	 * Used by Report0 to test whether a row fits the page, and by PageHead to draw the logo
	 * directly on the page.
	 */
	static PdfWriter writer;
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String fontpath = "";
	public static String fontpathb = "";
	public static String potpisfontpath = "";
	
	/**
	 * Logo settings come first from IniXml, may be replaced by a tlogo row in citaj_logo, and are
	 * parsed as floats in main and PageHead.
	 */
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";

	/**
	 * These are copied from args[0] to args[6] before any try block, so a shorter argument array
	 * ends main with an exception.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * SQL fragment with one ? per filter value; it is appended to both queries in Report0.
	 */
	public static String w_filter = "";
	/**
	 * Holds the values bound to the ? marks of w_filter, in the same order.
	 */
	private static List<String> filterVrijednosti = new ArrayList<String>();

	/**
	 * Used as the offset of the title table in getTableNaslov.
	 */
	public static float F_logoOfset;

	public static Connection con;
	/**
	 * Prefix of the temporary PDF file name.
	 */
	public static String naziv_cjenika = "Partneri_";

	public static void main(String[] args){
		p_poduzece = args[0];
		p_nivo		= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status	= args[5];
		p_operater	= args[6];

		try{
		   // A failure here is only printed, and the settings reads below still run.
		   IniXml.IniXml();
		}catch(Exception ep){ ep.printStackTrace();  }
        p_poduzece	= args[0].trim();

        databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
       	pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
	 	acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser 				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
        fontpath 			= IniXml.opcije.get("fontpath", "N/A");
        fontpathb 			= IniXml.opcije.get("fontpathb", "N/A");
        potpisfontpath 		= IniXml.opcije.get("potpisfontpath", "N/A");
	 	
        sNameOfPdf 			= pdfDirectory + naziv_cjenika + ".pdf";

        try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, con stays null, and citaj_logo's prepareStatement
			// then throws an exception that is caught and printed there.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();System.out.println(sqle.getMessage());
		}

		//TEMP FILE
		File pdffile3 = new File(pdfDirectory);  // radna lokacija
		File pdffile1 = new File(naziv_cjenika); //ime filea
		// createTempFile adds a generated part to the name, so each run writes a new file in
		// pdfDirectory; if it fails, the path from above is kept.
		try {pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		sNameOfPdf 	  = pdffile1.getCanonicalPath();
		}catch (Exception sqle) {  sqle.printStackTrace();System.out.println(sqle.getMessage()); }

        logoFile 	    = IniXml.opcije.get("logoFile", "N/A");
        logoX 		    = IniXml.opcije.get("logoX", "N/A");
        logoY 		    = IniXml.opcije.get("logoY", "N/A");
        logoposX 	    = IniXml.opcije.get("logoposX", "N/A");
        logoposY 	    = IniXml.opcije.get("logoposY", "N/A");
        logoOfset 	    = IniXml.opcije.get("logoOfset", "N/A");

	 	// Must run after the connection is opened and after the IniXml logo values are read,
	 	// because a matching tlogo row overrides them.
	 	citaj_logo();

		// logoOfset must be numeric; otherwise parseFloat throws here, outside any try, and no PDF
		// is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try{

	       String partnerod    = args[7];
		   String partnerdo    = args[8];
		   
		   // A blank args[9] means no type filter. Example: "'K','D'" gives the list [K, D] and
		   // the fragment " and upper(t1.tippart) in ( ?, ? ) ". The values are bound as given
		   // against upper(tippart), so only uppercase values can match.
		   if(args[9].trim().compareTo("") != 0) {
			 filterVrijednosti = popisVrijednosti(args[9]);
			 StringBuilder oznake = new StringBuilder();
			 for (int i = 0; i < filterVrijednosti.size(); i++)
			   oznake.append(i == 0 ? "?" : ", ?");
			 w_filter = " and upper(t1.tippart)  in ( " + oznake + " ) ";
		   }
		   else {
		     filterVrijednosti = new ArrayList<String>();
		     w_filter = " "; 
		   }
		   
	       // A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
	       document = new Document(PageSize.A4, 26, 26, 25, 25);

		   // The writer has to be attached before document.open so that the content is written to
		   // the file.
		   writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
		   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		   writer.setPageEvent(events);

		   document.addAuthor("Example Soft d.o.o.");
		   document.addCreator("Mp/Vp.java ver. 1.04");
		   document.addSubject(Fun.Convert("[tampa partnera"));

		   document.open();
		   // Runs only after document.open, because PageHead and the rows add content to the open
		   // document.
		   Report0(partnerod, partnerdo);

		   document.close();

		   try {con.close();}catch (Exception sqle) {  sqle.printStackTrace();System.out.println(sqle.getMessage()); }

	       String[] ppp = {sNameOfPdf };
	       Fun.run(ppp);

		}catch(Exception e){ e.printStackTrace();}
	}

 	/**
 	 * Partner number "0" in partnerod means no lower bound, so only sifpart <= partnerdo is used.
 	 * Both queries inner-join tmjesto on sifmje and keep only partners with a non-blank oib or a
 	 * zirorac containing JMBG. Any exception, such as a non-numeric bound, is printed and ends the
 	 * report early.
 	 */
 	private static void Report0(String partnerod, String partnerdo) {

		try{

			// Uses the Cp1250 encoding with the font embedded in the PDF.
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8  	 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 	 = new Font(wtimes, 10, Font.NORMAL);

       	    // Opens a second connection from the same settings and stores it in con, which main
       	    // closes after the report.
       	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			String sql = "";

			if  (partnerod.compareTo("0") == 0){
				sql =  "select                 t1.sifpart  " +
						" 					,  t1.nazpart1 " +
						" 					,  t1.nazpart2 " +
						" 					,  t1.ulpart " +
						" 					,  t1.sifmje " +
						" 					,  t1.zirorac " +
						" 					,  t1.kontakt  " +
						" 					,  t1.telefon  " +
						" 					,  t1.fax " +
						" 					,  t1.napomena " +
						" 					,  t1.email " +
						" 					,  t1.url " +
						" 					,  t1.pdvbroj  " +
						" 					,  t1.tipira " +
						" 					,  t1.vlapart  " +
						" 					,  t2.nazmje  " +
						" 					,  t1.tippart  " +
						" 					,  t1.oib     " +
						" from " +
						" 					tpartner t1 " +
						" 					,        tmjesto t2 " +
					    " where " +
						" 					t1.sifpart <= ?" +
						" and               t1.poduzece = ?" +
						" and               t1.sifmje = t2.sifmje  " +
						" and 				(trim(t1.oib) <> '' " +
						" or "              + " upper(t1.zirorac) like '%JMBG%')" + w_filter +
						" order by          t1.sifpart";
			} //if
			else{
				sql =  "select                 t1.sifpart  " +
						" 					,  t1.nazpart1 " +
						" 					,  t1.nazpart2 " +
						" 					,  t1.ulpart " +
						" 					,  t1.sifmje     " +
						" 					,  t1.zirorac " +
						" 					,  t1.kontakt  " +
						" 					,  t1.telefon  " +
						" 					,  t1.fax " +
						" 					,  t1.napomena " +
						" 					,  t1.email " +
						" 					,  t1.url " +
						" 					,  t1.pdvbroj  " +
						" 					,  t1.tipira " +
						" 					,  t1.vlapart  " +
						" 					,  t2.nazmje  " +
						" 					,  t1.tippart  " +
						" 					,  t1.oib     " +
						" from " +
						" 					tpartner t1, " +
						" 					tmjesto t2 " +
					    " where " +
						" 					t1.sifpart >= ?" +
						"   and             t1.sifpart <= ?" +
						"   and             t1.poduzece = ?" +
						"   and             t1.sifmje = t2.sifmje  " +
						" and 				(trim(t1.oib) <> '' " +
						" or "              +  " upper(t1.zirorac) like '%JMBG%')" + w_filter +
						" order by 			t1.sifpart";
			}

					PreparedStatement stmt = con.prepareStatement(sql);
					// Parameters are bound in placeholder order: the optional lower bound, the
					// upper bound, the company, then the filter values. Example: from 100, to 200
					// and two filter values use indexes 1 to 5.
					int idx = 1;
					if (partnerod.compareTo("0") != 0)
						stmt.setBigDecimal(idx++, new BigDecimal(partnerod.trim()));
					stmt.setBigDecimal(idx++, new BigDecimal(partnerdo.trim()));
					stmt.setBigDecimal(idx++, new BigDecimal(p_poduzece.trim()));
					for (String vrijednost : filterVrijednosti)
						stmt.setString(idx++, vrijednost);
					ResultSet rs = stmt.executeQuery();

					// Writes the logo, the title and the column header for the first page before
					// any row.
					PageHead();

					String ulica;
					String oib;
					String ziro;
					int pttbroj;
					String ulica_i_mjesto;
					String mjesto;

					Table datatable = null;
					Cell cell1 = new Cell(new Phrase(" ", cour10));
					Cell cell3 = new Cell(new Phrase(" ", cour10));
					Cell cell5 = new Cell(new Phrase(" ", cour10));

					while (rs.next()) { 

						// Each partner gets its own one-row table, so fitsPage can test the whole
						// row before it is added.
						datatable = getTableZaglavlje();

						cell1 = new Cell(new Phrase(Fun.myGetString(rs, "sifpart"), cour8));
						cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell1);

						cell3 = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim() + " "  + Fun.myGetString(rs, "nazpart2").trim(), cour8));
						cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell3);

						ulica 	   = Fun.myGetString(rs, "ulpart").trim();
						pttbroj    = Fun.myGetInt(rs, "sifmje");
						mjesto 	   = Fun.myGetString(rs, "nazmje").trim();
						// Example: street "Ilica 1", sifmje 10000 and place "Zagreb" give "Ilica
						// 1, 10000 Zagreb"; an empty place name leaves only the street.
						ulica_i_mjesto = ulica + (( mjesto.compareTo("") == 0) ? "" : ", " + pttbroj + " " + mjesto);
						cell3 = new Cell(new Phrase(ulica_i_mjesto.trim() , cour8));
						cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell3);

						oib 	= Fun.myGetString(rs, "oib").trim();
						ziro	= Fun.myGetString(rs, "zirorac").trim();

						cell3 = new Cell(new Phrase(oib, cour8));
						cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell3);

						// JMBG se prikazuje samo ako je upisan u ziro racun
						if(ziro.toUpperCase().indexOf("JMBG") < 0)
						ziro = "";

						cell5 = new Cell(new Phrase(ziro, cour8));
						cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell5);

						// If the row does not fit, a new page is started and the header is
						// repeated before the row is added.
						if (!writer.fitsPage(datatable)) {
						 	document.newPage();
						 	PageHead();
						}
						document.add(datatable);

					}

					//close resources
					rs.close();
					stmt.close();

		}catch(Exception e){ e.printStackTrace();}

	}

 	/**
 	 * Builds a one-column, full-width, borderless table for the report title, offset by
 	 * F_logoOfset.
 	 */
 	private static Table getTableNaslov() throws BadElementException, DocumentException {
 		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds the five-column table that both the header row and each data row use, so their
	 * columns line up. The widths 8, 25, 30, 12 and 15 are proportions of the full width.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 8, 25, 30, 12, 15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setBorderWidth(0);
 		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Reads the tlogo row for the company and for oj equal to p_skladiste. If a row exists, the
	 * first row's columns replace the logo settings, and the file name is prefixed with
	 * "resources/". It returns true in every case; errors are only printed.
	 */
	private static boolean citaj_logo(){

		try{

			String sql = "select *    from tlogo  where poduzece = ?" +
			" and   oj       = ?";

			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(p_poduzece.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(p_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
			logoFile       = "resources/" + rs.getString("filelong").trim();
			logoX  		   = rs.getString("logoxl").trim();
			logoY  		   = rs.getString("logoyl").trim();
			logoposX       = rs.getString("logoposxl").trim();
			logoposY  	   = rs.getString("logoposyl").trim();
			logoOfset  	 = rs.getString("logoofsetl").trim();
			}
			rs.close();
			stmt_read.close();

		}catch (Exception sqle) {  sqle.printStackTrace();System.out.println(sqle.getMessage()); }

		return true;

	}

	/**
	 * Splits a comma-separated list. Commas inside single quotes do not split, whitespace outside
	 * quotes is dropped, and a doubled quote inside quotes gives one quote. Example: "'A', 'O''B'
	 * ,C" gives [A, O'B, C]. A trailing comma adds an empty last value.
	 */
	private static List<String> popisVrijednosti(String popis) {
		List<String> lista = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		boolean uNavodnicima = false;
		for (int i = 0; i < popis.length(); i++) {
			char c = popis.charAt(i);
			if (c == '\'') {
				// The next-character check keeps the lookahead inside the string when a quote is
				// the last character.
				if (uNavodnicima && i + 1 < popis.length() && popis.charAt(i + 1) == '\'') {
					sb.append(c);
					i++;
				} else {
					uNavodnicima = !uNavodnicima;
				}
			} else if (!uNavodnicima && c == ',') {
				lista.add(sb.toString());
				sb.setLength(0);
			} else if (uNavodnicima || !Character.isWhitespace(c)) {
				sb.append(c);
			}
		}
		// Adds the text after the last comma, so the list always has at least one element.
		lista.add(sb.toString());
		return lista;
	}

	/**
	 * Draws the logo, then adds the title table and the bold column-header row. Everything is in
	 * one try block, so if the logo image cannot be loaded, the title and header are skipped as
	 * well.
	 */
	private static void PageHead() {
		try{

		  BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);

		  Font cour10 	     = new Font(wtimes, 10, Font.NORMAL);
		  Font cour8  	     = new Font(wtimes, 12, Font.BOLD);
		  Font cour_naslov_b   = new Font(wtimes, 14, Font.BOLD);
		  PdfContentByte cb  = writer.getDirectContent();

		  float logoWidth 	   = 100;
		  float logoHeight 	   = 50;
		  float logoPosX 	     = 400;
		  float logoPosY 	     = 790;

		  // Parsing runs in order and stops at the first failure. Values parsed before it are kept
		  // and the rest keep the defaults; for example, logoX equal to N/A leaves all four at
		  // 100, 50, 400 and 790.
		  try{
		   logoWidth 	   = Float.parseFloat(logoX);
		   logoHeight 	   = Float.parseFloat(logoY);
		   logoPosX 	     = Float.parseFloat(logoposX);
		   logoPosY 	     = Float.parseFloat(logoposY);
		  }catch(Exception e){
		   e.printStackTrace();
		  }

		  Image jpeg = Image.getInstance(logoFile);
		  jpeg.scaleToFit(logoWidth, logoHeight);
		  // The image is scaled to fit inside a box of logoWidth by logoHeight, and its lower-left
		  // corner is placed at logoPosX, logoPosY, measured in points from the page's lower-left
		  // corner.
		  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

		  Table tablenaslov = getTableNaslov();
		  Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		  cellnaslov = new Cell(new Phrase(Fun.Convert("Lista partnera"), cour_naslov_b));

		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  document.add(tablenaslov);

		  Table zagtable = getTableZaglavlje();

		  Cell cell1  = new Cell(new Phrase(" ", cour10));
		  Cell cell3  = new Cell(new Phrase(" ", cour10));
		  Cell cell4  = new Cell(new Phrase(" ", cour10));
		  Cell cell5  = new Cell(new Phrase(" ", cour10));

			// Header cells have only a bottom border, which draws a line under the column titles.
			cell1 = new Cell(new Phrase("Šifra", cour8));
			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell1.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cell1);

			cell3 = new Cell(new Phrase("Naziv partnera", cour8));
			cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell3.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cell3);

			cell4 = new Cell(new Phrase("Adresa", cour8));
			cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell4.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cell4);

			cell5 = new Cell(new Phrase("OIB", cour8));
			cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell5.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cell5);

			cell5 = new Cell(new Phrase("JMBG", cour8));
			cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell5.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cell5);

			document.add(zagtable);

		}catch(Exception e){ e.printStackTrace();}
	}

 }
