/*
 * Builds a PDF list of payment records from table tfinau for one company, year and unit, one table
 * row per record, ending with a total row. The constructor reads settings through IniXml, creates
 * a temporary PDF file in pdfDirectory, opens the iText document and runs Report0. It then closes
 * the document and connection and passes the file path to Fun.run. Report0 opens the JDBC
 * connection, runs the query and draws the header with PageHead. For each record it copies the
 * columns into the w_* fields, which red_liste then reads to add one row. Any content can be added
 * only while the document is open, between document.open() and document.close() in the
 * constructor.
 */
package hr.obradex.sk.sk09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.logging.Logger;

public class Sk09p01_2 {
	/**
	 * Created in the constructor and shared by Report0, red_liste and PageHead; writer also
	 * answers fitsPage checks and gives the direct content used for the logo.
	 */
	Document document = null;
    PdfWriter writer;
	
	
	String databaseDirectory = "" ; // direktorij baze
	String sNameOfPdf = "" ; // naziv PDF datoteke
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";  // sirina logo-a
	String logoY = "";  // visina logo-a
	String logoposX="";
	String logoposY="";
	String logoOfset="";
	/**
	 * Parsed from logoOfset in the constructor, outside any try, so a non-numeric setting throws
	 * NumberFormatException before the document is built; used as the title table offset.
	 */
	float F_logoOfset;
	
	/**
	 * Opened in Report0 and closed by the constructor on both the success and error paths; errors
	 * while closing are ignored there.
	 */
	Connection con ;
	/**
	 * Used both as the temp-file prefix and in the fallback PDF name.
	 */
	String naziv_cjenika = "Lista_uplata_SK_za_knjizenje_";
	
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater   = "0";
	String w_ddd   = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";

	/**
	 * Current-row fields: the loop in Report0 sets them and red_liste reads them, so each
	 * assignment must come before that call.
	 */
	long w_veza;
	long w_sifpart;
	long w_broizv;
	Date w_datupl;
	String w_ziro="";
    String w_nazpart="";
	double w_iznos = 0.0 ;
	
	/**
	 * Sum of iznos over all rows, reset to 0 before the loop.
	 */
	double w_ukupno = 0.0;
	int wbrojac=0;
	
	static final Logger logger = Logger
			.getLogger("hr.obradex.sk.sk09p01");

	/**
	 * Expects at least eight arguments; args[7] is used in the fallback file name and again in
	 * Report0.
	 */
	public Sk09p01_2(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
	 	
		IniXml ir = null;
		try {
			ir.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = ir.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = ir.opcije.get("pdfDirectory", "N/A");
		acrobatpath = ir.opcije.get("acrobatpath", "N/A");
		dbDriver = ir.opcije.get("dbDriver", "N/A");
		dbUrl = ir.opcije.get("dbUrl", "N/A");
		dbUser = ir.opcije.get("dbUser", "N/A");
		dbPassword = ir.opcije.get("dbPassword", "N/A");
		fontpath = ir.opcije.get("fontpath", "N/A");
		potpisfontpath = ir.opcije.get("potpisfontpath", "N/A");
	
		// Fallback name, kept only if temp-file creation fails; no separator is added, so with
		// pdfDirectory "/tmp/" and args[7] " 5 " it becomes
		// "/tmp/Lista_uplata_SK_za_knjizenje_-5.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika +  "-" +args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);  // direktorij za privremene PDF-ove
		File pdffile1 = new File(naziv_cjenika); // objekt PDF datoteke
        // createTempFile gives a unique name of prefix, generated digits and ".pdf" inside
        // pdfDirectory; its canonical path replaces the fallback so the writer and Fun.run get an
        // absolute path.
        try { pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);  // Create temporary file in temp dir
		      sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }	
		
	    logoFile = ir.opcije.get("logoFile", "N/A");
		logoX   = ir.opcije.get("logoX", "N/A");  // sirina logo-a
		logoY    = ir.opcije.get("logoY", "N/A");  // visina logo-a
		logoposX= ir.opcije.get("logoposX","N/A");
		logoposY= ir.opcije.get("logoposY", "N/A");	
		logoOfset= ir.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset); 
	
		try {
			 // A4 page with margins in points: 26 left, 26 right, 25 top, 25 bottom.
			 document = new Document(PageSize.A4, 26, 26, 25, 25);
			 writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
    		 // Page events are attached before open() so they apply from the first page.
    		 Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	         writer.setPageEvent(events);

	         document.addAuthor("Sample Company");
	         document.addCreator("Likvidatura ver. 1.00");
	         document.addSubject(Fun.Convert("Lista uplata SK za knji`enje"));
	         document.open();
	         
	         Report0(args);
	  
	         // Closing writes out the PDF, so the file is complete before its path goes to
	         // Fun.run.
	         document.close();

	         try { con.close() ; } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	         String[] ppp = { sNameOfPdf};
	         Fun.run(ppp); 
	         
		} catch (BMException e) {
			 try { con.close() ; } catch (Exception e1) {}
			 // The original exception is replaced by a new BMException carrying only its message.
			 throw new BMException(e.getMessage());
		} catch (Exception e) {
			 try { con.close() ; } catch (Exception e1) {}
			 e.printStackTrace();
			 throw new BMException(e.getMessage());
		}
	}	
	

	private void Report0(String[] args) throws BMException {
	
		
		try {	
			w_poduzece = args[0];
		    w_nivo     = args[1];
		    w_skladiste= args[2];
		    w_trgovina = args[3];
			w_godina   = args[4];
	        w_status   = args[5];
	        w_operater = args[6];	
	        w_operater = args[7];
	    	
			//  Spajanje na bazu 
			try {    
				 // The driver class is loaded by reflection from the dbDriver setting; any failure
				 // here is printed and turned into a BMException with a fixed message.
				 String databaseDriverName = dbDriver;
				 Class.forName(databaseDriverName).newInstance();
				 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
			     throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!")); 
			}
	     	
	        //  Formiranje uplata za knji`enje
            String sql;
            // Selects rows for the given company, year and oj, with brprenos 0, oznakadp 20 and
            // daliprt above 0, sorted by veza then broizv; the third parameter binds w_trgovina
            // (args[3]) to oj.
            sql  = "select *  from tfinau  ";
            sql += " where poduzece = ?";
            sql += "   and godina   = ?";  
            sql += "   and oj       = ?";
            sql += "   and brprenos  =  0 ";
            sql += "   and oznakadp  = 20 ";
            sql += "   and daliprt   >  0 ";
            sql += " order by  veza, broizv";
		    // A scroll-insensitive result set is needed so beforeFirst can rewind after the
		    // emptiness check below.
		    PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		    // A non-numeric argument makes parseLong throw NumberFormatException, which the
		    // generic catch wraps into BMException.
		    stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
		    stmt.setLong(2, Long.parseLong(w_godina.trim()));
		    stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
		
            ResultSet rs = stmt.executeQuery();

	        // With no matching rows no header is drawn and the BMException reaches the caller
	        // through the constructor.
	        if (!rs.next()) {
	            throw new BMException(Fun.Convert("Nije ozna~ena nijedna uplata!"));
	        }
			
            rs.beforeFirst();
			// Header for the first page; red_liste draws it again on each page break.
			PageHead();
             
            w_ukupno=0.0;
            while (rs.next()) { 
				w_veza     = Fun.myGetLong(rs, "veza");
				w_sifpart  = Fun.myGetLong(rs, "sifpart"); 
				w_broizv   = Fun.myGetLong(rs, "broizv");
				w_datupl   = Fun.myGetDate(rs, "datizv");
				w_ziro     = Fun.myGetString(rs, "zirop");
				w_iznos    = Fun.myGetDouble(rs, "iznos");
				w_nazpart  = Fun.myGetString(rs, "nazivp");
				red_liste();
                
                // Each amount is added after its row is drawn; rows 100.50 and 20.25 give a total
                // of 120.75.
                w_ukupno+=w_iznos;
            }  

    
    		// Loads the font from fontpath with Cp1250 encoding and embeds it in the PDF.
    		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
	        Font cour9 = new Font(wtimes, 9, Font.NORMAL);
	        DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
    		
		    // A one-column table holding one empty cell with only a bottom border draws a
		    // horizontal rule; offset -20 pulls it up toward the last row.
		    Table crta = getTableCrta();
	        Cell cellz = new Cell(new Phrase("",cour8));
	        crta.addCell(cellz);
		    crta.setOffset(-20);
		    document.add(crta);
			
			// Uses the data-row layout so the total lines up under the amount column: "UKUPNO :"
			// spans columns 1 to 3, the total fills column 4, and autofill fills the other three
			// columns with empty cells.
			Table datatable = getTable();
		    datatable.setOffset(-13);
		    Cell cell = new Cell(new Phrase("UKUPNO :", cour9)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setColspan(3); datatable.addCell(cell);
            cell = new Cell(new Phrase(f_iznos.format(w_ukupno), cour9)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);  
			document.add(datatable);

	    	
			// The result set and statement are closed only on the success path.
			rs.close();
			stmt.close();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Non-BMException errors are logged through the logger and printed before being
			// wrapped.
			logger.throwing("Sk09p01_2", "Report0", e);
			throw new BMException(e.getMessage());
		}
	}
	
	
	
	/**
	 * One full-width column whose only visible border is the bottom one, for the separator line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
			          Table datatable = new Table(1);
		              datatable.setPadding(1);
		              datatable.setSpacing(0);
		              float[] headerwidths = {100};
		              datatable.setWidths(headerwidths);
		              datatable.setWidth(100); // percentage
		              datatable.setAutoFillEmptyCells(true);
		              datatable.setBorder(Rectangle.BOTTOM);        // a cell config
		              datatable.setDefaultCellBorder(Rectangle.BOTTOM); // a row config
		              datatable.setBorderWidth(0);
		              datatable.setDefaultRowspan(1);              
				      return datatable;
			          }
	
	/**
	 * The relative widths 6, 9, 16, 14, 8, 11 and 36 add up to 100, so each is a percentage of the
	 * page width; they must match getTableZaglavlje1 so the data sits under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException {
          Table datatable = new Table(7);
          datatable.setPadding(0);
          datatable.setSpacing(2);
          float[] headerwidths = {6, 9, 16, 14, 8, 11, 36};
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); // percentage
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth((float) 0.0);
          datatable.setDefaultCellBorder(Rectangle.NO_BORDER);                    // a row config
          datatable.setDefaultRowspan(1);              
	      return datatable;
          }
	
	/**
	 * The vertical offset comes from the logoOfset setting and sets the title's distance from the
	 * content above it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
	          Table datatable = new Table(1);
	          datatable.setPadding(1);
	          datatable.setSpacing(0);
	          datatable.setOffset(F_logoOfset);
	          float[] headerwidths = {100};
	          datatable.setWidths(headerwidths);
	          datatable.setWidth(100); // percentage
	          datatable.setAutoFillEmptyCells(true);
	          datatable.setBorderWidth(0);
	          datatable.setDefaultCellBorder(Rectangle.NO_BORDER);                    // a row config
	          datatable.setDefaultRowspan(1);              
		      return datatable;
	          }
	
	/**
	 * Same widths as getTable, with thin 0.1 top and bottom borders framing the column-header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
         Table datatable = new Table(7);
         datatable.setPadding(0);
         datatable.setSpacing(2);
         float[] headerwidths = {6, 9, 16, 14, 8, 11, 36};
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); // percentage
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth((float) 0.1);
         datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
         datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);  // a row config
         datatable.setDefaultRowspan(1);              
	     return datatable;
         }
	
	
	
	/**
	 * Builds one seven-cell row from the current w_* fields as its own table. If it does not fit,
	 * it starts a new page and redraws the header, so every page opens with the header. Exceptions
	 * are printed and swallowed, so a row that fails is left out while Report0 still adds its
	 * amount to the total.
	 */
	private void red_liste() {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			
			Table datatable = getTable();
			// Negative offset shrinks the gap between the separate one-row tables so they read as
			// one list.
			datatable.setOffset(-13);
			Cell cell = null;

		    wbrojac++;
		 	// 1. Broj izvatka  
		    cell = new Cell(new Phrase(w_broizv+"", cour9));  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);

		    // 2. datum izvatka  
		    cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));    cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);  
		   
		    // 3. @iro 
		    cell = new Cell(new Phrase(w_ziro, cour9));    cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell); 
		    
		    //  4. vrijednost uplate
             cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);  
            
		    //  5. Broj UFA
             cell = new Cell(new Phrase(w_veza+"", cour9)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell); 
            
             //  6. [ifra partnera i naziv
            cell = new Cell(new Phrase(w_sifpart+"", cour9));  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell); 
            // Seventh cell; together with the partner code in column 6 it fills every column of
            // the row.
            cell = new Cell(new Phrase(w_nazpart, cour9));    cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell); 
		    
		    // nova stranica sa zaglavljem ako red ne stane
		    if (!writer.fitsPage(datatable)) { 
		      	   // The page break must come before PageHead so the header lands at the top of
		      	   // the new page.
		      	   document.newPage();
			       PageHead(); 
			}
		    document.add(datatable);
		    
		}  catch (Exception e) {
			  e.printStackTrace();
		}
	}
	
	/**
	 * Draws the logo at fixed page coordinates, then the title, an empty spacer table, the
	 * column-header row and two small blank lines. Any exception ends the method, so if the logo
	 * file cannot be loaded, the title and column headers are skipped too.
	 */
	private void PageHead() {
 		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 		Font cour4u = new Font(wtimes, 4, Font.BOLD);
	 		Font cour9b = new Font(wtimes, 9, Font.BOLD);
	 		Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b   = new Font(wtimes, 14, Font.BOLD);   
	 		
	        Paragraph newLine = new Paragraph("\n",cour4u); 
 	        newLine = new Paragraph("\n",cour4u);
	        
	        // Logo
	        PdfContentByte cb = writer.getDirectContent();
	        // Defaults give a 30 by 15 logo box at 400, 790. Parsing stops at the first bad value,
	        // so with logoX "40" and logoY "N/A" the result is a=40, b=15, x=400, y=790.
	        float a=30,b=15,x=400,y=790;
	        
	        try {
	 		 a = Float.parseFloat(logoX);
	 		 b = Float.parseFloat(logoY);
	 		 x = Float.parseFloat(logoposX);
	 		 y = Float.parseFloat(logoposY);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	 		Image jpeg = Image.getInstance(logoFile);
	 		// scaleToFit keeps the aspect ratio while fitting the image inside the a by b box.
	 		jpeg.scaleToFit(a,b);
	    	// Draws the image at absolute x, y, measured in points from the bottom-left corner.
	    	// This is outside the document flow, so the logo appears on every page that gets a
	    	// header.
	    	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);
	    	
	        //  Naslov izvjestaja
		 	Table tablenaslov = getTableNaslov();
		 	Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista automatskih uplata za knji`enje"),cour_naslov_b)); 
		 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
		 	tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);
	
		    // A second, empty title table with offset -10 acts only as vertical spacing before the
		    // column headers.
		    tablenaslov = getTableNaslov();
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);
		    
		    //  Zaglavlje1
			Table zagtable1 = getTableZaglavlje1();

            Cell cellz = new Cell(new Phrase(" ", cour10b));
            cellz = new Cell(new Phrase(Fun.Convert("Br.Izv."),cour9b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Datum izv."),cour9b));cellz.setHorizontalAlignment(Element.ALIGN_CENTER); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("@iro ra~un"), cour9b));cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour9b));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Broj UFA"),cour9b));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"),cour9b));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"),cour9b));cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);
            
		    // Pulls the column-header row 10 points closer to the title block.
		    zagtable1.setOffset(-10);
	        document.add(zagtable1);
	        // Two 4-point blank lines leave a small gap before the first data row.
	        document.add(newLine);
	        document.add(newLine);
		} catch (Exception e) {
             e.printStackTrace();
		}
	
	}
	
}
