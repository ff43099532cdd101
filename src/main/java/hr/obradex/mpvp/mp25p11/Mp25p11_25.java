/*
 * Builds a landscape A4 PDF of supplier prices from an SQL query passed in by the caller, then
 * passes the finished file path to Fun.run. main reads the arguments and IniXml options, opens the
 * JDBC connection, creates a temporary PDF file and loads the logo settings before calling
 * Report0. Report0 walks the result set and adds each row as its own one-row table. It calls
 * PageHead on the first row and again after every page break. The document, the writer, the
 * connection and the logo strings are shared fields, so the connection must be open before
 * citaj_logo, Report0 or PageHead run.
 */
package hr.obradex.mpvp.mp25p11;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp25p11_25 {

	/**
	 * Static, so every instance shares them; main sets both before Report0 and PageHead write
	 * through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Filled in main from IniXml options, each lookup passing "N/A" as its default.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * Logo size and position kept as strings; citaj_logo may overwrite them, and PageHead parses
	 * them to floats.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset ="";
	public String fontpath ="";
	public String potpisfontpath ="";
    /**
     * Parsed from logoOfset in main and used as the offset of the first title table; it stays 0 if
     * parsing fails.
     */
    public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix for the temporary PDF name created in main.
	 */
	public String naziv_cjenika = "Kartica_cijene_";
	/**
	 * Copies of args[0] to args[7]; w_poduzece and w_trgovina are concatenated into the SQL text
	 * of citaj_trgovinu and citaj_logo.
	 */
	public String w_poduzece       = "0";
	public String w_nivo           = "0";
	public String w_skladiste      = "0";
	public String w_trgovina       = "0";
	public String w_godina         = "0";
	public String w_status         = "0";
	public String w_operater       = "0";
	public Date   w_ddd            = null;
	public String w_nazmje         = "";
	/**
	 * Shop name set by citaj_trgovinu and printed by PageHead.
	 */
	public String w_naztrg         = "";
	public double w_mpcije         = 0;
	public int wbrojac             = 0;
	public int ppppp               = 0;
	public int i                   = 0;
	public double pom_calc         = 0;
	public String w_sql_upit       = "";

    /**
     * An instance method, not the static entry point; args needs at least eight elements here, and
     * at least ten once Report0 writes args[8] and args[9].
     */
    public void main(String[] args) {
    	w_poduzece       = args[0];
		w_nivo           = args[1];
		w_skladiste      = args[2];
		w_trgovina       = args[3];
		w_godina         = args[4];
		w_status         = args[5];
		w_operater       = args[6];
		w_sql_upit       = args[7];
		try {	
			// If loading fails, the trace is printed and the option lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");  
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
		// Built from args[7], but replaced below by the temporary file's canonical path when
		// createTempFile succeeds.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";
		
		try {
			String databaseDriverName = dbDriver; // Driver name
			System.out.println(databaseDriverName);
			// Registers the JDBC driver by class name; on failure con stays null and the later
			// queries throw inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl,dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		
		    File pdffile3 = null;
		    File pdffile1 = new File(naziv_cjenika);
		    
		    
			pdffile3 = new File(pdfDirectory);
			
			try {
				// createTempFile puts a generated part between prefix and suffix, such as
				// Kartica_cijene_<digits>.pdf, so each run gets a new file in pdfDirectory.
				pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	
		
		// Configuration values are read first; citaj_logo then replaces them with the tlogo row
		// for this company and shop when one exists.
		logoFile   = IniXml.opcije.get("logoFile", "N/A");
		logoX      = IniXml.opcije.get("logoX", "N/A");
		logoY      = IniXml.opcije.get("logoY", "N/A");
		logoposX   = IniXml.opcije.get("logoposX", "N/A");
		logoposY   = IniXml.opcije.get("logoposY", "N/A");
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
		
		citaj_logo();
		
		try {
			// Parsed after citaj_logo, so a database value takes precedence over the configuration
			// value.
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		// Rotated A4 gives landscape pages, with margins of 26 left and right and 25 top and
		// bottom.
		try {
			// step 1
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// step 2
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			
			
			// Registered before document.open so the events apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);	

			// step 3
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kartica cijene"));

			// step 4
			document.open();

			// step 5
			Report0(args);

			// step 6
			document.close();

			// Closed only after document.close, because Report0 and PageHead both query through
			// con.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			System.out.println("Startam acrobat");
			
			// Fun.run receives the one-element array holding the PDF path.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs args[7] as the query; each row becomes a separate table so fitsPage can be checked row
	 * by row.
	 */
	private void Report0(String[] args) {
		try {

			w_poduzece       = args[0];
			w_nivo           = args[1];
			w_skladiste      = args[2];
			w_trgovina       = args[3];
			w_godina         = args[4];
			w_status         = args[5];
			w_operater       = args[6];
			w_sql_upit       = args[7];
			
			// The font file is loaded with Cp1250 encoding and embedded (true) so that accented
			// Croatian letters render.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font cour12 = new Font(wtimes, 10, Font.BOLD); 
			
			String sql = w_sql_upit;
			
			Fun.MyDebug("stampa=" + sql);
			
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
		
			
			// PageHead waits for the first row because the heading shows that row's partner; with
			// an empty result set no heading is added.
			boolean prvi_prolaz = true;
			int w_ofset = 0;
			
			while (rs.next()) {
				
				if(prvi_prolaz) {
				    // From here args[7] holds the partner code instead of the query; PageHead
				    // reads args[7], args[8] and args[3].
				    args[7] = Fun.myGetString(rs, "sifpart");
				    args[8] = Fun.myGetString(rs, "nazpart1").trim();
				    args[9] = Fun.myGetString(rs, "jmjere");
				    PageHead(args);
				    prvi_prolaz = false;
				}
				    	
								
			// The first row uses offset 0; later rows use -7, which pulls each one-row table
			// closer to the one above.
			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			w_ofset = -7;
			
		    // The thirteen cells below follow the thirteen widths set in getTable, in the same
		    // order.
		    Cell cell= new Cell(new Phrase(Fun.myGetString(rs, "formula"), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
		    cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart"), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.myGetString(rs, "bropri"), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(FormatDate(Fun.myGetDate(rs, "datpri"),"dd.MM.yyyy"), cour12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "brstapri"), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// "###,##0.00" uses the default locale's separators; for example, 1234.5 prints as
			// 1,234.50 in an English locale.
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "jfakvrije")), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "fakrab")), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "jnabvrije")), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The three cost columns are summed into one cell; for example, 1.2 + 0.5 + 0 prints
			// as 1.70.
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "jtros1") + 
			    		                                   Fun.myGetDouble(rs, "jtros2") +
			    		                                   Fun.myGetDouble(rs, "jtros3")), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "mpmarza")), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "jmpvrije")), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// If the row would not fit in the remaining space, a new page starts with a repeated
			// heading, and the offset is reset so the row sits directly under it.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				datatable.setOffset(0);
			}
            document.add(datatable);    
					
			}				
	
			
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * Builds a new SimpleDateFormat for each call using the given pattern.
     */
    private String FormatDate(Date date, String pattern){
    	   SimpleDateFormat fmt = new SimpleDateFormat(pattern);
    	   return fmt.format(date);
    }


	/**
	 * The widths are relative: they sum to 141, so the 34 for the article name gives about 24
	 * percent of the table, and setWidth(100) makes the table span the full text width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		final Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		final float[] headerwidths = { 2,9,8,12,8,10,34,10,10,10,10,9,9 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single column of full width; the offset set here is F_logoOfset, and callers override it
	 * for the later title tables.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		final Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		final float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Twelve heading columns with widths summing to 140, ruled on top and bottom by 0.1-thick
	 * lines.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		final Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		final float[] headerwidths = { 10,8,12,8,8,34,10,10,10,10,10,10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}

	/**
	 * Draws the logo, three title lines and the column headings; it is called once for the first
	 * row and after every newPage.
	 */
	private void PageHead(String args[]) {
		try {
			
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b  = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);
			
			PdfContentByte cb = writer.getDirectContent();
	
			// Defaults are used when parsing fails, and parsing stops at the first failure: if
			// logoX is "120" and logoY is "N/A", then a is 120 while b, x and y keep their
			// defaults.
			float a     = 100.0f;
			float b     = 50.0f;
			float x     = 400.0f;
			float y     = 790.0f;

		    try {
					a     = Float.parseFloat(logoX);
					b     = Float.parseFloat(logoY);
					x     = Float.parseFloat(logoposX);
					y     = Float.parseFloat(logoposY);
				} catch (Exception e) {
			     	e.printStackTrace();
			    }
		    
		    // If the image cannot be loaded, the outer catch skips all title and heading tables
		    // for this page.
		    Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// absolute page coordinates x, y, outside the text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
					.scaledHeight(), x, y);
			
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun
					.Convert("Cijene dobavljača  "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The first title is moved by the logo offset; the next two use -15 and -10 to close
			// the gaps below it.
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun
					.Convert("Za Partnera ") +
					args[7].trim() + " - " +
					args[8].trim(), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-15);
			document.add(tablenaslov);

			// Queries the shop name again every time a page heading is drawn.
			citaj_trgovinu();

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun
					.Convert("Trgovina: " + args[3].trim() +
					"  "	+ w_naztrg.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			// This first cell is replaced at once by the "Partner" cell.
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun
					.Convert("Partner"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Broj\ncij."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Datum\nkalkulacije"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Red\nbr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Šifra\nartikla"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Naziv artikla"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Fakturna\ncijena"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Rabat%"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Nabavna\ncijena"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Tro{kovi"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Marža"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("Mpcije"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the shop's partner name, keeping at most 35 characters: substring throws on shorter
	 * names, so the catch keeps the full name. For example, a 50-character name is cut to 35, and
	 * a 20-character name is kept whole. The method always returns true.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select nazpart1 " +
					"       from tpartner " +
					"       where poduzece = " + w_poduzece.trim() +
					"       and sifpart  = " + w_trgovina.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				try {
					w_naztrg = rs.getString("nazpart1")
							.substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString("nazpart1");
				}
			}
			else {w_naztrg = "Trgovina ne postoji u partnerima!";}
			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Takes the first tlogo row for this company and shop, prefixes the file name with
	 * "resources/" and trims each value; with no row, the configuration values stay in place. The
	 * method always returns true.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    from tlogo" +
					"  where poduzece = " + w_poduzece.trim() +
					" and   oj       = " + w_trgovina.trim();
			
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
		    logoFile = "resources/" + rs.getString("fileshort").trim();
			logoX = rs.getString("logoxs").trim();
			logoY = rs.getString("logoys").trim();
			logoposX = rs.getString("logoposxls").trim();
			logoposY = rs.getString("logoposyls").trim();
			logoOfset = rs.getString("logoofsets").trim();
		    }
			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
}
