/*
 * Builds a PDF list of fixed assets from an inventory for one company and year, then passes the
 * finished file's path to Fun.run. main reads positional arguments and IniXml options, creates a
 * temporary PDF in the configured directory, opens an A4 document with a MyPageEvents footer and
 * calls Report0. Report0 connects through JDBC, runs read_chk, queries tinosa joined with tosa,
 * and adds one five-column row per asset. It calls PageHead for the first row and whenever a row
 * would not fit on the current page. The document and writer are static fields shared by these
 * methods, so main must open them before Report0 adds anything.
 */
package hr.obradex.os.os05p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

public class Os05p03_5 {
	/**
	 * Static, so it is shared by every instance; main creates and opens it before Report0 and
	 * PageHead add tables to it.
	 */
	static Document document = null;
	
	/**
	 * Bound to document in main; Report0 asks it whether the next row still fits on the current
	 * page.
	 */
	static PdfWriter writer;
	
	public String  databaseDirectory = "";
	public String  sNameOfPdf = "";
	public String  acrobatpath = "";
	public String  pdfDirectory = "";
	public String  dbDriver = "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	public String  logoFile = "";
	public String  logoX = "";
	public String  logoY = "";
	public String  logoposX = "";
	public String  logoposY = "";
	public String  logoOfset = "";
	public String  fontpath = "";
	public String  potpisfontpath = "";

	
	/**
	 * Parsed from logoOfset in main and applied as the offset of each table made by
	 * getTableNaslov.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed by main, both after a normal close of the document and after a
	 * failure.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String  naziv_cjenika = "Kartica_osa_";
		
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina ="0";
	String w_status = "0";
	String w_operater = "";
	/**
	 * Set by read_chk from the fifth column of the first matching tchk row and stays 0 when there
	 * is no such row.
	 */
	public int       w_konto8 = 0;
	public Date w_ddd = null;


	/**
	 * Overwritten for each row in Report0, where w_suma is also reset to 0.
	 */
	int      w_sifosa = 0;
	double   w_suma = 0 ;
	double   w_nabavna = 0 ;
	
	/************************************************************************             
	 *                                                                        
	 * MAIN                                                                   
	 *                                                                        
	 ************************************************************************/

	public void main(String[] args){

    	// The first seven arguments fill the w_ fields; args[7] to args[10] are read later as the
    	// asset range bounds, an extra where condition and an optional order clause, so at least
    	// eleven arguments are required.
    	w_poduzece = args[0];
    	w_nivo     = args[1];
    	w_skladiste= args[2];
    	w_trgovina = args[3];
    	w_godina   = args[4];
    	w_status   = args[5];
    	w_operater = args[6];

	    	
		try {
			// A failure here is only printed and execution continues with the option reads below.
			IniXml.IniXml(); 
		} catch (Exception  ep) {ep.printStackTrace();}
		
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		dbUser             = IniXml.opcije.get("dbUser", "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
		fontpath           = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath     = IniXml.opcije.get("potpisfontpath", "N/A");
		
		// With pdfDirectory ending in a separator and args[7] equal to 100, this gives the
		// directory followed by Kartica_osa_-100.pdf; the name is replaced below when the
		// temporary file can be created.
		sNameOfPdf            = pdfDirectory + naziv_cjenika + '-' +args[7].trim() + ".pdf";

    	File pdfDirectoryFile = new File(pdfDirectory);
    	
    	File tempPdfFile = new File(naziv_cjenika);
    	try {
	   		// createTempFile inserts a generated part between the prefix and .pdf, giving each run
	   		// a distinct file; if it fails, the name built from args[7] is kept.
	   		tempPdfFile = File.createTempFile(naziv_cjenika,".pdf",pdfDirectoryFile);  		    		
			sNameOfPdf = tempPdfFile.getCanonicalPath(); 
		}catch (Exception sqle){   	 sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		
		logoFile           = IniXml.opcije.get("logoFile","N/A");
		logoX              = IniXml.opcije.get("logoX","N/A");
		logoY              = IniXml.opcije.get("logoY","N/A");
		logoposX           = IniXml.opcije.get("logoposX","N/A");
		logoposY           = IniXml.opcije.get("logoposY","N/A");
		logoOfset          = IniXml.opcije.get("logoOfset","N/A");
		// Not inside a try block, so logoOfset must hold a number; any other text, including the
		// N/A default, makes Float.parseFloat throw NumberFormatException out of main.
		F_logoOfset = ((Float.parseFloat(logoOfset)));
		
		/*************************************************************************
		 * 
		 * GLAVNI PROGRAM
		 *
		 *************************************************************************/
	 
		try {
			 // creation of the document with a certain size and certain margins
			 /////////////////////////////////////////////////////////////////////
			  
			 document = new Document(PageSize.A4, 26, 26, 25, 25);
			
			 // we create a writer that listens to the document
			 // and directs a PDF-stream to a file
			 /////////////////////////////////////////////////////////////////////////
			 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			 
			 // Registered before document.open so that onOpenDocument runs and creates the footer
			 // font and template.
			 MyPageEvents events = new MyPageEvents();
			 writer.setPageEvent(events);

			 document.addAuthor("Example Soft d.o.o.");
			 document.addCreator("OSA .java ver. 1.04");
			 document.addSubject(Fun.Convert("Kartica OSA"));
				 
			 // we open the document
			 ////////////////////////
			 document.open();

			 /*************************
			 * PDF izvješta OSA
			 ***************************/

			 Report0(args);
				 
			 // we close the document
			 /////////////////////////
			 document.close();
			
			 //Gasi bazu
			 try { con.close(); } catch (Exception sqle){ 
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage()); 
			 }
		
			 // Called only after document.close, when the PDF file is complete.
			 String ppp[] = {sNameOfPdf};
			 Fun.run(ppp);

		} catch (Exception e) {e.printStackTrace(); try { con.close(); } catch (Exception e1) {}}
	 }
	
	

	/************************************************************************
	 *
	 * Report0
	 * 
	 ************************************************************************/
		
	private void Report0(String[] args) 
	{
		
		try {
			
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];

			/****************
			 * povezi se na bazu
			 * 
			 */
			try {
		        String connectionString = dbUrl;
		        String databaseDriverName = dbDriver; 
		        
		        System.out.println(databaseDriverName); 
		        // Loading the driver class by name lets DriverManager find it; a failure is
		        // printed and con stays null, so the prepareStatement calls that follow throw.
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(connectionString, dbUser, dbPassword);

			}catch (Exception sqle){    sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
					
			/****************
			 * 
			 * Podešavanja
			 * 
			 */
			
			read_chk();
			
			// The font file from fontpath is embedded with the Cp1250 encoding used for the row
			// text.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);              
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			String w_order = " order by t1.sifosa ";
			
			// compareTo("") returns the string's length, so the test holds for any non-blank
			// argument, which then replaces the whole clause and must contain the order by
			// keywords itself.
			if (args[10].trim().compareTo("")>0) {
				w_order = args[10].trim();
			} 
			
			// Parameters are company, year and the inclusive sifosa range; args[9] is inserted
			// verbatim after the range, so it must be empty or start with a connective such as
			// and.
			String sql = " select "
				+ " t1.datinv "
				+ " , t1.sifosa "
				+ " , t1.brkom "
				  + " , t1.rj "
				+ " , t1.iznosna "
				+ " , t1.iznosis "
				+ " , t2.nazosa "
				+ "  from tinosa t1,tosa t2 "
				+ " where t1.poduzece = ?" 
				+ " and   t1.godina   = ?" 
			    + " and   t1.sifosa between ? and ?" 					
				+ " "+args[9].trim() 
				+ " and t1.poduzece = t2.poduzece "
				+ " and t1.sifosa   = t2.sifosa "
				+ w_order ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			// Both bounds are parsed as long; between is inclusive, so assets equal to either
			// bound are listed.
			stmt_read.setLong(3, Long.parseLong(args[7].trim()));
			stmt_read.setLong(4, Long.parseLong(args[8].trim()));
			ResultSet rs = stmt_read.executeQuery();
			
			int i=1;
			//pocetni pomak tablice od gore
			int w_ofset =-10;
			// Formatter za decimane brojeve 
	   		DecimalFormat kune = new DecimalFormat("####,###,##0.00");

			while (rs.next()) {{
					
				w_sifosa   = rs.getInt("sifosa");
				w_suma     = 0;
				w_nabavna  = rs.getDouble("iznosna");
				
				// The same result set object, so PageHead reads datinv from the current row.
				ResultSet rs1 = rs;
				/************************
				 *  
				 * stranica po stranica
				 * 
				 */
				if (i == 1) {
					  // The heading is written only when the first row arrives, so an empty result
					  // adds no heading.
					  PageHead(args, rs1);
				};

				// A separate table per asset lets each row be measured and placed on its own.
				Table  zagtable3 = getTableZaglavlje3();
	   			
					Cell cellz = new Cell(new Phrase(" ", cour10b));
					
					//Red.br.
					cellz = new Cell(new Phrase(Integer.toString(i), cour10b));
					// Cells are added in the same order as the column headings in PageHead:
					// number, rj, sifosa, nazosa, quantity.
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					//R.J.
					cellz = new Cell(new Phrase(Fun.Convert(rs.getString("rj").trim()), cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					// Šifra sredstva
					cellz = new Cell(new Phrase(Fun.Convert(rs.getString("sifosa").trim()), cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);
				
					//Naziv
					cellz = new Cell(new Phrase(Fun.Convert(rs.getString("nazosa").trim()), cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable3.addCell(cellz);

					//Količina
					cellz = new Cell(new Phrase(kune.format(rs.getDouble("brkom")), cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

				// fitsPage checks the row against the space left on the page; on a break the
				// heading is repeated on the new page before the row is added.
				if(	!writer.fitsPage(zagtable3)){
					 document.newPage();
					  PageHead(args, rs1);
					  w_ofset = -10 ;
				 }	
				 
				zagtable3.setOffset(w_ofset);
				document.add(zagtable3);
				
				i++;
				
			}

			
			} 

			rs.close();
			stmt_read.close();
				
			} 
		catch (Exception e) {throw new RuntimeException(e);}
	
		return;
	}

	/************************************************************************
	 *
	 *  Table
	 *  
	 ************************************************************************/

	private Table getTableNaslov() 
    throws BadElementException, DocumentException {
		// One full-width borderless column for the title lines; PageHead overrides the F_logoOfset
		// offset with its own value.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	private Table getTableZaglavlje3() 
        throws BadElementException, DocumentException {
		// Widths are relative and sum to 105, so the name column gets 51/105, about 48.6 percent
		// of the page width; the same layout serves the heading row and every data row.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = { 12, 12, 15, 51, 15};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	private Table getTableCrta() 
    throws BadElementException, DocumentException {
			// A table whose one cell has only a bottom border, drawn as a horizontal rule across
			// the page.
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			float headerwidths[] = { 100 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorder(Cell.BOTTOM);
			datatable.setDefaultCellBorder(Cell.BOTTOM);
			datatable.setBorderWidth(0);
			datatable.setDefaultRowspan(1);
			return datatable;
	}


	/************************************************************************
	 *
	 * PageHead
	 *
	 ************************************************************************/
	
	private void PageHead(String[] args, ResultSet rs) {
		
		try {
			
			// Sizes are 8, 14 bold and 20 bold, all from the embedded fontpath font.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);              
		    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			/*
			 * 
			 * NASLOV
			 * 
			 */
			
			String ddd     = "";
			String dday    = "";
			String dmonth  = "";
			String dyear   = "";

			try {
					// Cuts the date text by position: year from characters 0 to 3, month from 5
					// and 6, day from 8 to the end, which matches a yyyy-mm-dd value.
					ddd     = rs.getString("datinv");
					
					dday    = ddd.substring(8);
					dmonth  = ddd.substring(5,7);
					dyear   = ddd.substring(0,4);
		    	}
		    	catch(Exception e){
					// When reading or cutting the date fails, for example on a null datinv, the
					// same substrings are taken from this placeholder so the title is still
					// written.
					ddd     = "  .  .    ";

					dday    = ddd.substring(8);
					dmonth  = ddd.substring(5,7);
					dyear   = ddd.substring(0,4);
		    	}
						
			Table tablenaslov = getTableNaslov();
			
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista osa po inventuri na dan " + dday + "." + dmonth + "." + dyear +"."),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The title keeps offset 0 while the range line below uses -10 to sit closer beneath
			// it.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od sredstva " + args[7] + " do sredstva " + args[8]),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			/***************************
			 * CRTA
			 * 
			 ***************************/
			
			Table crta = getTableCrta();
				
			// The cell is empty; only its bottom border is visible as the rule.
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			

			crta.setOffset(-5);
			document.add(crta);
			
			/**************
			 * 
			 * Header 3 
			 * 
			 */
			Table  zagtable3 = getTableZaglavlje3();
			// This cell is replaced on the next line before being added.
			cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Red.br."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("RJ"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Naziv osa"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

			zagtable3.setOffset(-10);
			document.add(zagtable3);
			/***************************
			 * CRTA
			 * 
			 ***************************/
			
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10);
			document.add(crta);

		}catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Adds a footer to each page with a small caption and "Strana n / total", where the total is
	 * written into a shared template once the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	   PdfContentByte cb;
	   PdfTemplate template;
	   BaseFont bf = null;
	   
	   public void onOpenDocument(PdfWriter writer, Document document) {
	      try {
		 bf = BaseFont.createFont(BaseFont.HELVETICA,
		    BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		 cb = writer.getDirectContent();
		 // Placeholder for the total page count, which is unknown until onCloseDocument.
		 template = cb.createTemplate(50, 50);
	      } catch (DocumentException de) {
	      } catch (IOException ioe) {
	      }
	   }
	   

	   public void onEndPage(PdfWriter writer, Document document) {
	      cb.beginText();
	  	   String potpis = "Example Information Systems";
	   	  cb.setFontAndSize(bf, 4);       
         cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14, 0);
        	// Right-aligned to x 534, and the template is placed at that same point so the total
        	// appears right after the slash.
        	String text = "Strana   " + writer.getPageNumber() + "  /  ";
	      cb.setFontAndSize(bf, 8);       
	      cb.showTextAligned(Element.ALIGN_RIGHT , text, 534, 18, 0);
	      cb.endText();
	      cb.addTemplate(template, 534, 18);
	   }
	   
	   public void onCloseDocument(PdfWriter writer, Document document) {
	      template.beginText();
	      template.setFontAndSize(bf, 8);
	      // At close the writer's page number is one past the last page, so 3 pages give 4 - 1 =
	      // 3; every footer shows it because they all reference this one template.
	      template.showText(String.valueOf(writer.getPageNumber() - 1));
	      template.endText();
	   }
	}

	/**
	 * Reads the first tchk row for the company and program Gk01p01, ordered by the first three
	 * columns; errors are printed and the result is always true.
	 */
	private boolean read_chk() {

		try {
			
			String sql =  " select  * from tchk"
				+ " where"
				+ "  poduzece     = ?" 
				+  " and program  = 'Gk01p01' "
				+ " order by 1,2,3 ";
			
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// The fifth column must hold an integer; other text throws, is caught below and
				// leaves w_konto8 unchanged.
				w_konto8  = Integer.parseInt(rs.getString(5));			
				}
			
			rs.close();
			stmt_read.close();
	    }catch (Exception sqle){   	 sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return true;
	}
	
}
