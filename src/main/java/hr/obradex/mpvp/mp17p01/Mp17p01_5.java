/*
 * Reads connection, font and directory settings through IniXml, then creates a uniquely named
 * temporary PDF in the configured PDF directory. It renders into it an A4 listing of the tvrprom
 * rows for the company number given as the first program argument. main builds the static document
 * and writer and opens the document, Report0 queries the rows and appends them one table per row,
 * and PageHead writes the title and column header on the first page and again after each page
 * break Report0 forces. Once the document is closed, the connection is closed and the PDF path is
 * passed to Fun.run.
 */
package hr.obradex.mpvp.mp17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp17p01_5 {

	/**
	 * Static so that Report0 and PageHead add content to the same PDF that main opens and closes.
	 */
	static Document document = null;      // A4=595x842
	static PdfWriter writer;
	
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the title table's offset; the
	 * parse sits outside any try, so the default N/A or any non-numeric value throws
	 * NumberFormatException and ends main before the document is built.
	 */
	public static float F_logoOfset = 0;

	/**
	 * Set by Report0 and closed by main after the document is closed.
	 */
	public static Connection con;       //veza baze
	public static String naziv_cjenika = "Vrste_prometa_"; 

	public static void main(String[] args) {
	    try {
	        // A failure here is only printed, and the settings reads below still run.
	        IniXml.IniXml();
	    }
	    catch (Exception ep) {
	      ep.printStackTrace();
	    }
	    
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    // Initial name, e.g. pdfDirectory "out/" gives "out/Vrste_prometa_.pdf"; it is kept only
	    // if createTempFile below fails.
	    sNameOfPdf=pdfDirectory+naziv_cjenika +".pdf";
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_cjenika);
	    try {
		    // createTempFile inserts a generated part between the prefix and ".pdf", so repeated
		    // runs get distinct files; it creates the file empty, and the FileOutputStream below
		    // writes the PDF into it.
		    pdffile1  = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
	    }
        catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
	    logoFile = IniXml.opcije.get("logoFile", "N/A");
	    logoX = IniXml.opcije.get("logoX", "N/A");
	    logoY = IniXml.opcije.get("logoY", "N/A");
	    logoposX = IniXml.opcije.get("logoposX", "N/A");
	    logoposY = IniXml.opcije.get("logoposY", "N/A");
	    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	    fontpath = IniXml.opcije.get("fontpath", "N/A");
	    F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// args[0] must be an integer company number; a missing or non-numeric argument jumps
			// to the outer catch, so nothing is written into the PDF.
			int w_poduzece = Integer.parseInt(args[0]);
			// Margins in points: 26 left and right, 25 top and bottom.
			document  = new Document(PageSize.A4, 26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Page events are attached before open so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa kasa"));
			// Open must come before Report0 adds content, and close must come before Fun.run so
			// the PDF is complete when its path is handed over.
			document.open();
			Report0(w_poduzece);	        // Print all rows of data
			document.close();
			// If Report0 never connected, con is null and the resulting exception is caught and
			// printed here.
			try {
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			}
			    String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
		}
	    catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/*
 *
 * Report0 - prima podatke sa iTextom tj generira pdf prema parametrima definiranim u main
 * 
 */
	private static void Report0 (int w_poduzece) {
		// Loads the JDBC driver by name, connects, embeds the font with the Cp1250 encoding, and
		// prints each row of the query as its own seven-column table so that page breaks can be
		// decided row by row.
		try { 
				try {
					String databaseDriverName = dbDriver;
			        // Loading the driver class lets DriverManager find it; failures here are only
			        // printed.
			        Class.forName(databaseDriverName).newInstance();
			        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
		          catch (Exception sqle) {
		          	sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		          }
		      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		      Font cour10 = new Font(wtimes,10,Font.NORMAL);
		      Font cour10b = new Font(wtimes,12,Font.BOLD);           
				// A second connection replaces con; if it fails, the exception reaches the outer
				// catch and no rows are printed.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			    // w_poduzece is an int, so only digits are concatenated into the query; order by
			    // 1,2 sorts by poduzece and then sifprom.
			    String sql = "select t1.poduzece "
			       		+ "  ,        t1.sifprom  "
			       		+ "  ,        t1.nazprom  "
			       		+ "  ,        t1.oznaka   "
			       		+ "  ,        t1.dalicije "
			       		+ "  ,        t1.zalumin  "
			       		+ "  ,        t1.vpcije   "
			       		+ "  ,        t1.avans    "
			       		+ "     from tvrprom t1 "
			      		+ " where t1.poduzece = " + w_poduzece  
			    		    +" order by 1,2";
		     
			    Statement stmt = con.createStatement();
			    ResultSet rs = stmt.executeQuery(sql);
		    	// The header goes on the first page before any row.
		    	PageHead(w_poduzece);
		        // poravnanje: 0 je lijevo, 1 centar, 2 desno
		        Table datatable = getTable();
				// Placeholders only; each loop pass replaces every cell before adding it.
				Cell cell1 = new Cell (new Phrase(" ",cour10));
				Cell cell2 = new Cell (new Phrase(" ",cour10));
				Cell cell3 = new Cell (new Phrase(" ",cour10));
				Cell cell4 = new Cell (new Phrase(" ",cour10));
				Cell cell5 = new Cell (new Phrase(" ",cour10));
				Cell cell6 = new Cell (new Phrase(" ",cour10));
		        while(rs.next()){
					try {
						// A null column makes trim throw, and the catch substitutes a blank cell
						// so the row still has seven cells in column order.
						cell1 = new Cell (new Phrase(rs.getString(2).trim(),cour10b));
					}
			        catch (Exception sqle) {
						cell1 = new Cell (new Phrase(" ",cour10b));
			          }
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell1);
					try {
			      		cell2 = new Cell (new Phrase(rs.getString(3).trim(),cour10b));
					}
			          catch (Exception sqle) {
						cell2 = new Cell (new Phrase(" ",cour10b));
			          }
					cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
			        datatable.addCell(cell2);
					try {
						// oznaka is mapped 0 to Vp, 1 to Mp, 2 to VpI and any other integer to
						// MpR; null or non-numeric text gives a blank cell.
						int pom = Integer.parseInt(rs.getString(4));
						if (pom == 0) {
				      		cell3 = new Cell (new Phrase("Vp",cour10b));
						}
						else if (pom == 1) {
				      		cell3 = new Cell (new Phrase("Mp",cour10b));
						}
						else if (pom == 2) {
				      		cell3 = new Cell (new Phrase("VpI",cour10b));
						}
						else {
				      		cell3 = new Cell (new Phrase("MpR",cour10b));
						}
					}
			          catch (Exception sqle) {
						cell3 = new Cell (new Phrase(" ",cour10b));
			          }
					cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell3);
					try {
						// dalicije is printed as Da when 0 and Ne for any other number.
						int pom = Integer.parseInt(rs.getString(5));
						if (pom == 0) {
				      		cell4 = new Cell (new Phrase("Da",cour10b));
						}
						else {
				      		cell4 = new Cell (new Phrase("Ne",cour10b));
						}
					}
			          catch (Exception sqle) {
						cell4 = new Cell (new Phrase(" ",cour10b));
			          }
					cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell4);					
					try {
						// zalumin uses the opposite mapping to dalicije: 0 is Ne, anything else
						// Da.
						int pom = Integer.parseInt(rs.getString(6));
						if (pom == 0) {
				      		cell5 = new Cell (new Phrase("Ne",cour10b));
						}
						else {
							cell5 = new Cell (new Phrase("Da",cour10b));
						}
					}
			          catch (Exception sqle) {
						cell5 = new Cell (new Phrase(" ",cour10b));
			          }
					cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell5);
					try {
						// vpcije prints Vp for 0 and Nab for any other number.
						int pom = Integer.parseInt(rs.getString(7));
						if (pom == 0) {
				      		cell6 = new Cell (new Phrase("Vp",cour10b));
						}
						else {
							cell6 = new Cell (new Phrase("Nab",cour10b));
						}
					}
					catch (Exception sqle) {
						cell6 = new Cell (new Phrase(" ",cour10b));
			          }
					cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell6);
					try {
						// avans (column 8) reuses the cell5 variable; 0 prints Ne and any other
						// number prints Da, but an unreadable value prints xx instead of a blank.
						int pom = Integer.parseInt(rs.getString(8));
						if (pom == 0) {
				      		cell5 = new Cell (new Phrase("Ne",cour10b));
						}
						else {
							cell5 = new Cell (new Phrase("Da",cour10b));
						}
					}
					catch (Exception sqle) {
						cell5 = new Cell (new Phrase("xx",cour10b));
			          }
					cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell5);
				
					// Because each row is a separate one-row table, fitsPage tests just this row;
					// if it does not fit, a new page is started and the header repeated so every
					// page has one.
					if (writer.fitsPage(datatable) == false) {
						document.newPage();
				    	PageHead(w_poduzece);
						}
					document.add(datatable);
					// A fresh table for the next row; the negative offset reduces the gap iText
					// leaves before a table so consecutive rows read as one list.
					datatable = getTable();
					datatable.setOffset((float)-10.0);
				}
		    // Only the result set and statement are closed here; the connection stays open for
		    // main to close.
		    rs.close();
			stmt.close();
			return;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Column widths are relative, 10:30:15:15:15:15:15 out of 115, so at 100 percent page width
	 * naziv gets about 26 percent; data rows have no borders.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(1);
		datatable.setSpacing(0);
        float[] headerwidths = {(float)10.0,  //sif
        						(float)30.0, //naziv
        						(float)15.0, //oznaka
        						(float)15.0, //dali cije
        						(float)15.0, //zalihe u minus
        						(float)15.0, //vpcije
        						(float)15.0}; //avans
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One full-width column for the title, shifted by the configured F_logoOfset.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
        float[] headerwidths = {(float)100.0};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Uses the same relative widths as getTable so header columns line up with data columns, but
	 * with padding 5 and top and bottom rules on cells.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(5);
		datatable.setSpacing(0);
        float[] headerwidths = {(float)10.0,  //sif
        						(float)30.0, //naziv
        						(float)15.0, //oznaka
        						(float)15.0, //dali cije
        						(float)15.0, //zalihe u minus
        						(float)15.0, //vpcije
        						(float)15.0}; //avans
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM|Rectangle.TOP);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Adds the title with the company number, two small blank lines and the header row at the
	 * current position; fonts are recreated from fontpath on each call, and errors are only
	 * printed.
	 */
	private static void PageHead (int w_poduzece) {
		try {
			
	      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
	      Font cour4u = new Font(wtimes, 4, Font.BOLD);           // za prazne retke
	      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	      Font cour10b = new Font(wtimes, 12, Font.BOLD);
	      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
		  // A newline in a 4-point font gives a small vertical gap; it is added twice below the
		  // title.
		  Paragraph newLine = new Paragraph("\n",cour4u);
		  newLine = new Paragraph("\n",cour4u);
	        Table tablenaslov = getTableNaslov();
	        Cell cellnaslov = new Cell (new Phrase(" ",cour_naslov_b));
			cellnaslov = new Cell (new Phrase(Fun.Convert("Lista vrsta prometa za poduze}e ")+w_poduzece,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);
	        Table zagtable = getTableZaglavlje();
			Cell cellz1 = new Cell (new Phrase(" ",cour10));
			Cell cellz2 = new Cell (new Phrase(" ",cour10));
			Cell cellz3 = new Cell (new Phrase(" ",cour10));
			Cell cellz4 = new Cell (new Phrase(" ",cour10));
			Cell cellz5 = new Cell (new Phrase(" ",cour10));
			Cell cellz6 = new Cell (new Phrase(" ",cour10));

			cellz1 = new Cell (new Phrase(Fun.Convert("Sifra"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			cellz2 = new Cell (new Phrase(Fun.Convert("Naziv vrste prometa"),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			cellz3 = new Cell (new Phrase(Fun.Convert("Oznaka"),cour10b));
			cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz3);
			cellz4 = new Cell (new Phrase(Fun.Convert("Da li mijenjati cijenu"),cour10b));
			cellz4.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz4);
			cellz5 = new Cell (new Phrase(Fun.Convert("Zalihe u minus"),cour10b));
			cellz5.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz5);
			cellz6 = new Cell (new Phrase(Fun.Convert("Vpcije"),cour10b));
			cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz6);
			// The cellz6 variable is reused for the seventh header cell, Avans.
			cellz6 = new Cell (new Phrase(Fun.Convert("Avans"),cour10b));
			cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz6);
			document.add(zagtable);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
