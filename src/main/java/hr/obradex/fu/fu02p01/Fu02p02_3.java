/*
 * Builds a landscape A4 PDF listing the objects (rows of TOBJEKT) of one partner in one company,
 * then passes the finished file's path to Fun.run. The constructor reads settings through IniXml
 * and the eight arguments, creates a uniquely named file in the PDF directory, opens the document
 * and calls Report0. Report0 opens the JDBC connection held in con; PageHead, GetNazivOJ,
 * citaj_tip_cijene and napuni_partnera all run their queries on that shared connection, so they
 * may only be called after Report0 has opened it. PageHead writes the logo and column headings on
 * the first page and again after every page break that Report0 forces.
 */
package hr.obradex.fu.fu02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/* 
 * 
 *  Popis objekata po partneru
 * 
 * 
 */

public class Fu02p02_3 {

	/**
	 * Created in the constructor and filled by Report0 and PageHead; it must be open before either
	 * adds content.
	 */
	Document document = null;
	/**
	 * Besides writing the file, it supplies the direct content for the logo and the fitsPage check
	 * used for page breaks.
	 */
	PdfWriter writer;

	/**
	 * Filled from IniXml with "N/A" as the fallback; sNameOfPdf is replaced by the temp file's
	 * canonical path when that file can be created.
	 */
	String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "" ;
	String logoFile = "", logoX = "", logoY = "", logoposX = "", logoposY = "" ;
	String logoposXr = "", logoposYr = "" ;
	String logoOfset = "", fontpath = "", fontpathb = "";
	float F_logoOfset = 0; 

	/**
	 * Opened in Report0, read by every lookup method and closed by the constructor once the
	 * document is closed.
	 */
	Connection con;
	
 	/**
 	 * Prefix of the generated file name.
 	 */
 	String naziv_liste = "Objekti_po _jednom_partneru_";
	
	/**
	 * Filled from the constructor arguments; the queries read only w_poduzece, w_trgovina and
	 * w_sifpart.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0"; 
	String w_operater = "0";
	int w_sifpart = 0;

	/**
	 * Values of the current TOBJEKT row, overwritten on each pass of the Report0 loop.
	 */
	String wbrojobj="", wnaziv="", wulica="", wmjesto="", wsifopc="", wm2="", wod="", wdo="", wtipcije="", wopis="", wopiszatv="";
	int wsezobj=0;

	/**
	 * Person and bed counts that the SELECT in Report0 already sums per row.
	 */
	int redovni = 0, penzici = 0, studenti = 0, lezajevi = 0;
    /**
     * Raw price-type code, kept apart from wtipcije, which holds the looked-up name.
     */
    String tipcije ="";

	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Formats the area with two decimals, for example 12.5 becomes "12.50"; the decimal separator
	 * follows the default locale.
	 */
	DecimalFormat fm2 = new DecimalFormat("###0.00");

	/**
	 * args must hold at least eight values, and args[7] must parse as an int, otherwise the
	 * constructor throws before any file is made.
	 */
	public Fu02p02_3(String[] args) {
		
		//
		// constructor, ocekuje 8 parametara: poduzece, nivo, skladiste, trgovina,
		// godina, status, operater, sifra partnera
		//
		
		try {
			// A failure to load the settings is only printed, so the reads below still run and
			// fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) { 
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = Integer.parseInt(args[7]);

		// Plain concatenation, so pdfDirectory needs a trailing separator; this name stays in use
		// only if the temp file cannot be created.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		File pdffile3 = new File(pdfDirectory); 
		File pdffile1 = new File(naziv_liste); 

		try {	
			// createTempFile adds a unique part between prefix and suffix and creates the empty
			// file, so repeated runs do not overwrite each other's reports.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);					
			//	get cannonical path of temp file created above.
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// logoOfset must hold a number; the default "N/A" makes parseFloat throw a
		// NumberFormatException outside any try here.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {

			// Landscape A4 with left and right margins of 26 and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	   		// The page event object from Fun is attached before open, so it applies from the first
	   		// page on.
	   		Fun.MyPageEventsA4rotate events =  new Fun.MyPageEventsA4rotate();   		
    		writer.setPageEvent (events);
    		
			document.addAuthor("Primjer Soft d.o.o."); 
			document.addCreator("Fu02p02_3.java ver. 1.00"); 
			document.addSubject("Fakturiranje Usluga Fu");
			// Metadata must be set before open; Report0 may only add content after it.
			document.open();

			// Report0 opens the connection used here and closed below.
			Report0();
			
			//	close the document 
			document.close();

			// close the database connection
			try {
				con.close();
			
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}		

			// The path is handed on only after the document is closed, so the file is complete.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);				
		
		} catch (BMException ep) {
			// message for exception
			try {con.close();} catch (Exception sqle) {sqle.printStackTrace();}
			// Reached, for example, when the partner has no objects: the message goes to a dialog
			// and the PDF path is not passed to Fun.run.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			// Any other failure is only printed.
			e.printStackTrace();
		}

	}

	/**
	 * Opens the database connection and writes one table per object of the partner
	 */

	private void Report0() throws BMException {

		try {
		
			//
			// load the configured JDBC driver and open a database connection
			//
			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the settings so DriverManager can find it for
				// dbUrl.
				Class.forName(databaseDriverName).newInstance();
				// A failed connection is only logged; the following prepareStatement then fails on
				// a null connection, which is passed on as BMException.
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}		
			
			BaseFont wtimes = null;
			// The font is loaded with Cp1250 encoding and embedded; the font variable is named
			// times8, but it is 10 point.
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 10, Font.NORMAL);

			// The SQL sums the person columns, for example POP1=2, POP6=1, POP7=0 gives redovni 3,
			// and orders the objects by BROJOBJ.
			String sqlstr =  " SELECT BROJOBJ ,         NAZIV   ,         ULICA   ,         MJESTO  ,         SIFOPC  ,         M2      ,         OD      ,         DDO     ,         TIPCIJE ,         OPIS    ,         OPISZATV,         SEZOBJ  ,         POP1 + POP6 + POP7 as redovni ,         POP2 + POP3 + POP4 as penzici ,         POP5               as studenti,         BRKREVETA          as lezajevi     FROM TOBJEKT        WHERE PODUZECE = ?" + 
							 "    AND SIFPART  = ?" + 
			                 "  ORDER BY BROJOBJ ";

			 // A scroll-insensitive result set is needed because beforeFirst below moves back
			 // after the emptiness test.
			 PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			 stmt.setString(1, w_poduzece);
			 stmt.setInt(2, w_sifpart);
			 ResultSet rs = stmt.executeQuery();
	  
			 // With no rows, no page content is written and the BMException reaches the
			 // constructor's dialog.
			 if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			 }
	  
			 // Rewinds so the loop's first next() returns the row already tested.
			 rs.beforeFirst();
	   		 
			 Cell cell = null;
			 Table datatable = null;
			
			 // Header for the first page; later headers are written only after forced page breaks.
			 PageHead();

			 while (rs.next()) {

   				wbrojobj  = Fun.myGetString(rs,"brojobj");
   				wnaziv    = Fun.myGetString(rs,"naziv");
   				wulica    = Fun.myGetString(rs,"ulica");
   				wmjesto   = Fun.myGetString(rs,"mjesto");
   				wsifopc   = Fun.myGetString(rs,"sifopc");
   				wm2       = fm2.format(Fun.myGetDouble(rs,"m2"));
   				wod       = Fun.myGetString(rs,"od");
   				wdo       = Fun.myGetString(rs,"ddo");
   				// Runs one extra query per object to replace the code by its name.
   				wtipcije  = citaj_tip_cijene(Fun.myGetString(rs,"tipcije"));
   				wopis     = Fun.myGetString(rs,"opis");
   				wopiszatv = Fun.myGetString(rs,"opiszatv");
   				wsezobj   = Fun.myGetInt(rs,"sezobj");
   				redovni   = Fun.myGetInt(rs,"redovni");
   				penzici   = Fun.myGetInt(rs,"penzici");
   				studenti  = Fun.myGetInt(rs,"studenti");
   				lezajevi  = Fun.myGetInt(rs,"lezajevi");
   				tipcije   = Fun.myGetString(rs,"tipcije");

   				// Each object gets its own table, so fitsPage can decide the page break for the
   				// whole object at once.
   				datatable = getTable();

   				// Bottom Border
   				int border = 0;
   				
   				// The spanning cells draw the bottom rule only when no extra row follows. With
   				// tipcije "222" and empty descriptions they get NO_BORDER, and the person-count
   				// row draws the rule instead.
   				if (wopis.compareTo("") == 0 && wopiszatv.compareTo("") == 0 && 
   					tipcije.compareTo("212") != 0 && tipcije.compareTo("222") != 0 && 
   					tipcije.compareTo("223") != 0 ) {
	   					border = Rectangle.BOTTOM;
   				}
   				else {
	   					border = Rectangle.NO_BORDER;
   				}
   				
				// Cells in columns 1 and 3 to 7 span three rows, so the three single cells in
				// column 2 stack name, street and place; the order of addCell calls fixes this
				// layout.
				cell = new Cell(new Phrase(wbrojobj.trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(border);
				cell.setRowspan(3);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(wnaziv, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(wm2, times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(border);
				cell.setRowspan(3);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(wod, times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(border);
				cell.setRowspan(3);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(wdo, times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(border);
				cell.setRowspan(3);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(wtipcije, times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(border);
				cell.setRowspan(3);
				datatable.addCell(cell);
				
				// Only sezobj 3 counts as seasonal; any other value prints as permanent.
				if (wsezobj == 3) 
					cell = new Cell(new Phrase("Sezonski objekat", times8));
				else 
					cell = new Cell(new Phrase("Stalni objekat", times8));
				
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setRowspan(3);
				datatable.addCell(cell);

				// Goes into column 2 of the second row, because every other column is already
				// taken by a spanning cell.
				cell = new Cell(new Phrase(wulica, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Last line of the three-row block, so it takes the same bottom rule as the
				// spanning cells.
				cell = new Cell(new Phrase(wmjesto, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(border);
				datatable.addCell(cell);

				// Only for price types 212, 222 and 223 is a full-width row with the person counts
				// added.
				if (tipcije.compareTo("212") == 0 || tipcije.compareTo("222") == 0 || tipcije.compareTo("223") == 0 ) {
					cell = new Cell(new Phrase("Broj osoba : redovnih " + redovni + ", umirovljenika " + penzici + ", studenata, " + studenti + ", ležajeva " + lezajevi + ".", times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					if (wopis.compareTo("") == 0 && wopiszatv.compareTo("") == 0)
						cell.setBorder(Rectangle.BOTTOM);
					else
						cell.setBorder(Rectangle.NO_BORDER);
					datatable.addCell(cell);
				}

				// The description row draws the bottom rule only when no closing description
				// follows it.
				if (wopis.compareTo("") != 0 ) {
					
					cell = new Cell(new Phrase("OPIS: " + wopis.trim(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
					if (wopiszatv.compareTo("") != 0 )
						cell.setBorder(Rectangle.NO_BORDER);
					else
						cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);
				}

				if (wopiszatv.compareTo("") != 0 ) {
					
					cell = new Cell(new Phrase("OPIS uz zatvaranje objekta: " + wopiszatv.trim(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setColspan(7);
					datatable.addCell(cell);
				}

				// If the object table does not fit on the current page (margin 5), a new page is
				// started and the headings are repeated before the table is added.
				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

			 }
	  
			// close the resultset and the statement
			 rs.close();  stmt.close();
		} catch (BMException ep) {
			// Only BMException leaves Report0; all other failures are printed and passed on as
			// BMException, so the constructor shows them instead of the document.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Non-BMException failures are printed here before being passed on.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * All report and header tables share these seven columns, so headings and data rows line up.
	 */
	private Table getTable() throws BadElementException, DocumentException  {

		Table datatable = new Table(7);
		// The negative offset pulls each table up against the previous one, so object blocks stack
		// without extra gaps.
		datatable.setOffset(-6.0f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		float[] headerwidths = {10,40,14,14,14,18,18}; // percentage 
        datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		// Fills the rows left short by the optional full-width rows, so the table stays
		// rectangular.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        
		return datatable;
	}

	/**
	 * The method formats the header part of the page
	 */

	private void PageHead() {

		try {
			BaseFont wtimes = null, wtimesb = null;
			
			wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			
			Font times4 = new Font(wtimes, 6, Font.NORMAL); 	
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);

			//  images
			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when the logo settings do not parse.
			float logoWidth = (float)100.00;
			float logoHeight =(float)50.00;
			float logoPosX = (float)400.00;
			float logoPosY = (float)790.00;
					  
			// Parsing stops at the first bad value, so values parsed before it are kept and the
			// rest keep their defaults. For example, a valid logoX with logoY "N/A" gives the
			// configured width, height 50 and position 400/790.
			try {
				 logoWidth = Float.parseFloat(logoX);
				 logoHeight = Float.parseFloat(logoY);
				 logoPosX = Float.parseFloat(logoposX);
				 logoPosY = Float.parseFloat(logoposY);
			 } catch (Exception e) {
				 e.printStackTrace();
			}

			try {
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// Placed at absolute page coordinates outside the text flow, scaled to fit within
			// logoWidth by logoHeight.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			} catch (Exception e) { e.printStackTrace(); }

			Table tablenaslov = getTable();
			Cell cell = null;
			// Uses w_trgovina as the unit code; a failed lookup throws, is caught at the end of
			// this method, and the rest of the header is skipped.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);

			// The print date uses the configured dateFormat, not stdateFormat.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			
			// An empty row that only adds vertical space.
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			Cell cellnaslov = new Cell(new Phrase("Popis objekata", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10.0f);
			document.add(tablenaslov);

			tablenaslov = getTable();
			// A positive offset leaves a larger gap above the partner line than the negative
			// default.
			tablenaslov.setOffset(10.0f);
			cell = new Cell(new Phrase(" za partnera " + w_sifpart + " - " + napuni_partnera(w_sifpart) , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
		
			// Zaglavlje
			 Table zagtable1 = getTable();
			 Cell cellz = null;
			 zagtable1.setOffset(0.0f);

			 cellz = new Cell(new Phrase("Red. broj", times8b));
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellz.setBorder(Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);
				
			 cellz = new Cell(new Phrase("Objekt", times8b));
			 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cellz.setBorder(Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);
				
			 // The raised small "2" after "m" forms the square-metre unit.
			 Chunk ch = new Chunk("2", times4);
			 ch.setTextRise(3.0f); 
			 
			 Phrase ph = new Phrase("Površina u m", times8b);
			 ph.add(ch);
			 cellz = new Cell(ph);
	
			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 cellz.setBorder(Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);
	
			 cellz = new Cell(new Phrase("Početni datum", times8b));
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellz.setBorder(Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("Krajni datum", times8b));
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellz.setBorder(Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("Tip cijene", times8b));
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellz.setBorder(Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);
	
			 cellz = new Cell(new Phrase("Vrsta objekta", times8b));
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellz.setBorder(Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);

			 document.add(zagtable1);

		} catch (Exception e) {
			// Header failures are only printed; the report continues with whatever part of the
			// header was written.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the naziv of the company OJ
	 */

	private String GetNazivOJ(String poduzece, String oj) throws BMException {

		// Only organisational level 10 is searched; an unknown unit yields an empty name.
		String naziv = "";

		try {

			// create the result set open a new select statement in the database
			// and execute the select statement

			String sql =  "select nazorgj   from torgjed  where        poduzece = ?" + 
			              "   and nivoorg  = 10" + 
			              "   and siforgj  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim(); 
			}
			else {
				naziv = "";
			}
			
			rs.close();  stmt_read.close();
			
			return(naziv);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()); 
		}
	}

	/**
	 * Returns the naziv of the Tip cije
	 */

	private String citaj_tip_cijene(String tipcije) throws BMException {

		// Both sides are trimmed, so codes stored with padding still match; no match gives an
		// empty name.
		String naziv = "";

		try {

			// create the result set open a new select statement in the database
			// and execute the select statement

			String sql =  "select nazcije  from ttipcije  where poduzece = ?" + 
						  "   and oj       = ?" + 
						  "   and trim(tipcije) = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, tipcije.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazcije").trim(); 
			}
			else {
				naziv = "";
			}
			
			rs.close();  stmt_read.close();
			
			return(naziv);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()); 
		}
	}

	
	/**
	* Ispunjava podatke o partneru
	*/
	   
    private String napuni_partnera(int sifpart) {

   	
   	 // Joins name, street and place with ", ". For example, nazpart1 "A", nazpart2 "", ulpart "B",
   	 // sifmje "1" and nazmje "C" give "A, B, 1 C". The place part always holds a space, so its
   	 // separator is always added.
   	 String naziv_partnera = "";
   	 

		 String sqlstr =  " SELECT T1.NAZPART1,         T1.NAZPART2,         T1.ULPART  ,         T1.SIFMJE  ,         T2.NAZMJE       FROM TPARTNER T1,         TMJESTO  T2    WHERE T1.PODUZECE = ?" +
		                  "    AND T1.SIFPART  = ?" +
		                  "    AND T2.SIFMJE   = T1.SIFMJE";

		  try {

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setInt(2, sifpart);
	
		    ResultSet rs = st.executeQuery();
		    rs.next();
		    		
		    String w_nazpart1 = Fun.myGetString(rs, "nazpart1")+" "+Fun.myGetString(rs, "nazpart2");
		    String w_ulpart = Fun.myGetString(rs, "ulpart");
		    String w_mjepart = Fun.myGetString(rs, "sifmje")+" "+Fun.myGetString(rs, "nazmje");

		    naziv_partnera = w_nazpart1.trim() +
		                    (w_ulpart.compareTo("") ==0 ? "" : ", " + w_ulpart.trim()) +
		                    (w_mjepart.compareTo("") ==0 ? "" : ", " + w_mjepart.trim());
			rs.close(); st.close();

		 } catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);			
		 }
		 
		return naziv_partnera;

   }

}
