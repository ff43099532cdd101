/*
 * Builds an A4 PDF list of tfinau rows for one company, year and unit, then passes the file path
 * to Fun.run. The constructor reads args and configuration, creates the output file, opens the
 * document and calls Report0. Report0 connects to the database, runs the query, prints the page
 * head once with PageHead, writes each row through red_liste and then adds a rule and the total.
 * The row values travel from Report0 to red_liste through the w_ fields, and document, writer and
 * con are shared by every method. On any failure the connection is closed, the document, stream
 * and path go to Li06p03_1.zatvoriPdf, and a BMException is thrown.
 */
package hr.obradex.li.li06p01;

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

public class Li06p04_2 {

	//deklaracija globalnih varijabli
	Document document = null;
	/**
	 * Bound to document in the constructor; red_liste uses it to test whether a row fits, and
	 * PageHead uses it to draw the logo.
	 */
	PdfWriter writer;
	
	String databaseDirectory = "";
	/**
	 * First built from args[7], then replaced by the temp file's canonical path if that file can
	 * be created.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Parsed once from logoOfset and applied to every title table made by getTableNaslov.
	 */
	float  F_logoOfset;
	
	/**
	 * Opened in Report0 and closed in the constructor; if Report0 fails before connecting it is
	 * still null, and the NullPointerException from close is swallowed by the empty catch.
	 */
	Connection con;  // Veza na bazu podataka
	
	// Deklaracija ostalih varijabli.
	String naziv_cjenika		= "Lista_uplata_za_knjizenje_";
	String w_poduzece		= "0";
	String w_nivo			= "0";
	String w_skladiste		= "0";
	String w_trgovina		= "0";
	String w_godina			= "0";
	String w_status			= "0";
	String w_operater		= "0";
	String w_ddd 			= "";
	String w_dday  			= "";
	String w_dmonth 		= "";
	String w_dyear  		= "";
	/**
	 * Current row values: Report0 sets them for each row before calling red_liste, which reads
	 * them.
	 */
	long   w_veza 		= 0;
	long    w_sifpart 		= 0;
	long    w_broizv 		= 0;	
	java.util.Date w_datupl;  
	String w_ziro 			= "";	
	String w_nazpart 		= "";	
	double w_iznos 			= 0;
	/**
	 * Running sum of w_iznos, reset to 0 in Report0 before the row loop.
	 */
	double w_ukupno 		= 0;
	int wbrojac 			= 0 ;
	
	//deklaracija globalnih varijabli
	static final Logger logger = Logger.getLogger("hr.obradex.li.li06p01");

	
	
	/**
	 * All the work happens in this constructor; args must have at least eight elements, and a
	 * shorter array throws ArrayIndexOutOfBoundsException before any try block.
	 */
	public Li06p04_2(String[] args) throws BMException {
		// iscitaj parametre
		w_poduzece 			= args[0];
		w_nivo				= args[1];
		w_skladiste			= args[2];
		w_trgovina			= args[3];
		w_godina			= args[4];
		w_status			= args[5];
		w_operater			= args[6];
	
		// Pokusaj za 'xml'
		try {
			// A configuration load failure is only printed, and construction goes on to read the
			// options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		
		//			Koristi se u izlaznim datotekama
		databaseDirectory		= IniXml.opcije.get("databaseDirectory","N/A");	 
		pdfDirectory			= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath				= IniXml.opcije.get("acrobatpath","N/A");
		// parametri za konekciju
		dbDriver				= IniXml.opcije.get("dbDriver","N/A");
		dbUrl					= IniXml.opcije.get("dbUrl","N/A");
		dbUser					= IniXml.opcije.get("dbUser","N/A");
		dbPassword				= IniXml.opcije.get("dbPassword","N/A");
		fontpath				= IniXml.opcije.get("fontpath","N/A");
		potpisfontpath			= IniXml.opcije.get("potpisfontpath","N/A");
		
		// Ime izlazne PDF datoteke
		sNameOfPdf 				= pdfDirectory + naziv_cjenika + "-"+ args[7].trim() +".pdf";
		File pdfDirFile 		= new File(pdfDirectory);
		File pdfFile 			= new File(naziv_cjenika);
		try {
 			// The temp file gets a generated part between the prefix and ".pdf", so separate runs
 			// do not overwrite each other; if creation fails, the args[7] name from above stays in
 			// use.
 			pdfFile = File.createTempFile(naziv_cjenika,".pdf",pdfDirFile);
 			sNameOfPdf   = pdfFile.getCanonicalPath();
 		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
 		}
		
 		logoFile 				= IniXml.opcije.get("logoFile","N/A");
 		logoX 					= IniXml.opcije.get("logoX","N/A");
 		logoY					= IniXml.opcije.get("logoY","N/A");
		logoposX 				= IniXml.opcije.get("logoposX","N/A");
		logoposY				= IniXml.opcije.get("logoposY","N/A");
		logoOfset				= IniXml.opcije.get("logoOfset","N/A");
 		// This is outside any try, so a non-numeric logoOfset throws NumberFormatException before
 		// a PDF is opened.
 		F_logoOfset				= Float.parseFloat(logoOfset);
 		
		 FileOutputStream pdfOut = null;
		 try {
				// document
				document = new Document(PageSize.A4, 26, 26, 25, 25);	 
				pdfOut = new FileOutputStream(sNameOfPdf);
				writer = PdfWriter.getInstance(document, pdfOut);
				//
				//	Footer
				//
				Fun.MyPageEventsA4 event = new Fun.MyPageEventsA4();
				writer.setPageEvent(event);	
				//
				//	Titlovi PDF-a
				//
				document.addAuthor("Primjer Softver d.o.o.");
				document.addCreator("Likvidatura ver. 1.00");
				document.addSubject(Fun.Convert("Lista uplata za knji`enje"));
				// 
				document.open();
				Report0(args);
				// close the document
			    document.close();
			    // Zatvori bazu podataka
			    try {
			    	// The connection is closed only after the document is closed; a failure here
			    	// is printed and the file is still passed on.
			    	con.close();
			    } catch (Exception sqle) {
			    	sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
			    }
			    // open the file
			    String[] ppp = {sNameOfPdf };
			    Fun.run(ppp);
			    }
			 
			 catch(BMException e) {
				 	// Report0's own errors, such as an empty result, keep their message; the
				 	// partly written PDF is handed to zatvoriPdf before the rethrow.
				 	try {
				 		con.close();
				 	} catch (Exception e1) {}
				 	Li06p03_1.zatvoriPdf(document, pdfOut, sNameOfPdf);
			    	throw new BMException(e.getMessage());
			 }

			// Uhvati ostale iznimke
			catch (Exception e) {
				// Any other exception is printed and rethrown as a BMException carrying the same
				// message.
				try {
					con.close();
				} catch (Exception e1) {}
				Li06p03_1.zatvoriPdf(document, pdfOut, sNameOfPdf);
				e.printStackTrace();
				throw new BMException(e.getMessage());
			}
	  
	}	
	// Kraj gradnje main dijela programa


	/**************************************************************************************
	 * Metoda: Report0
	 *         Priprema sve za pisanje po PDF-u
	 *************************************************************************************/
	
	private void Report0( String[] args) throws BMException {
		//

		try {

			// Inicijalizacija
			w_poduzece 			= args[0];
			// Assigns the same fields as the constructor; w_operater is then overwritten by
			// args[7] two lines below.
			w_nivo				= args[1];
			w_skladiste			= args[2];
			w_trgovina			= args[3];
			w_godina			= args[4];
			w_status			= args[5];
			w_operater			= args[6];
			w_operater			= args[7];
					
			// Veza na bazu podataka
			try {											
				// Ucitaj JDBC driver
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the configuration; any failure in loading or
				// connecting becomes a BMException with a fixed message.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
								
			} catch (Exception sqle) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			 }

		    // Procitaj iz baze podatke i posalji na izlaz

			// uplate iz tfinau
			String sql = "select * " +
					" from tfinau " +
					" where poduzece = ?" +
					"   and godina   = ?" +
					"   and (oj = ? or oj = 0)" +
					"   and brprenos  =  0 " +
				    "   and oznakadp  = 10 " +
				    "   and daliprt   =  1 "+
				    " order by  veza, broizv";					
					
				// Kreiraj Statement da bi se moglo listati
				PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				// Binds company, year and unit as oj; the query also returns rows with oj 0, and
				// only rows with brprenos 0, oznakadp 10 and daliprt 1, ordered by veza and then
				// broizv. A non-numeric argument throws NumberFormatException, which the outer
				// catch turns into a BMException.
				stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
				stmt.setLong(2, Long.parseLong(w_godina.trim()));
				stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
				ResultSet rs = stmt.executeQuery();
			   
				// With no rows, nothing has been added to the page yet when the exception is
				// thrown.
				if(!rs.next()) throw new BMException(Fun.Convert("Nije ozna~ena nijedna uplata!"));
				// Rewinding needs the scroll-insensitive statement type chosen above; it makes the
				// loop start at the first row again.
				rs.beforeFirst();
				
				// Head for the first page only; later pages get it from red_liste when a row does
				// not fit.
				PageHead();
				w_ukupno = 0;
				
				while (rs.next()) {
		        	   
   	            	// dohvati tekuce vrijednosti			
					w_veza 			= hr.obradex.util.Fun.myGetLong(rs, "veza");
					w_sifpart 		= Fun.myGetLong(rs, "sifpart");
					w_broizv 		= Fun.myGetLong(rs, "broizv");	
					w_datupl		= Fun.myGetDate(rs, "datizv");
					w_ziro 			= Fun.myGetString(rs, "zirop");
					w_iznos 		= Fun.myGetDouble(rs, "iznos");
					// The amount is added after red_liste returns, so a row whose printing failed
					// still counts; for example, 100.00 and 250.50 give 350.50.
					w_nazpart 		= Fun.myGetString(rs, "nazivp");
                   
					///////
					red_liste();
					///////
      	           
      	           	// zbroji ukupni iznos
					w_ukupno 	= w_ukupno + w_iznos;

					
				}				   	
				
				// ISPIS UKUPAN ISPIS PDF -> UKUPNO
				BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);	
				// The font is embedded with the Cp1250 encoding from the file at fontpath.
				Font cour8 	= new Font(wtimes, 8, Font.NORMAL);
				Font cour9 	= new Font(wtimes, 9, Font.NORMAL);
				// Always two decimals with grouping; 1234567.5 gives 1,234,567.50, with separators
				// taken from the default locale.
				DecimalFormat f_iznos =  new DecimalFormat("###,###,###,##0.00");
				
				// A single empty cell whose only border is the bottom one draws the line under the
				// last row.
				Table crta = getTableCrta();
				Cell cellz = new Cell(new Phrase ("",cour8));
				crta.addCell(cellz);
				// Offset 0 (iText 1.4.8 carries a negative one onto what follows): the rule stands under
				// the last row, and the total table under the rule.
				crta.setOffset(0);
				document.add(crta);
												
				Table datatable = getTable();	
				datatable.setOffset(0);
				// The label spans the first three columns, so the amount lands in the fourth
				// column under Iznos; auto-fill supplies the three empty cells after it.
				Cell cell = new Cell(new Phrase("UKUPNO :",cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(3);
				datatable.addCell(cell);		
				cell = new Cell(new Phrase(f_iznos.format(w_ukupno),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				document.add(datatable);
						
		        // The result set and statement are closed only on this success path.
		        rs.close();
				stmt.close();			

		}		
		catch(BMException e) {
	    	throw new BMException(e.getMessage());
	    }
    
		// Uhvati ostale iznimke
		catch (Exception e) {
			e.printStackTrace();
			// Logged through the class logger before wrapping, so the stack trace reaches both the
			// console and the log.
			logger.throwing("Li06p04_2","Report0", e);
			throw new BMException(e.getMessage());
		}
	} // kraj - Report0


   /**************************************************************************************/
   // tabela s donjom crtom ispod liste
   private Table getTableCrta() throws BadElementException, DocumentException {
	   // One full-width column with only a bottom border, used for the rule under the list.
	   Table datatable = new Table(1);
	   datatable.setPadding(1);
	   datatable.setSpacing(0);
	   float[] headerwidths = {100};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100);
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorder(Table.BOTTOM);
	   datatable.setDefaultCellBorder(Table.BOTTOM);
	   datatable.setBorderWidth(0);
	   datatable.setDefaultRowspan(1);
	   return datatable;
	}
   
   
   /**************************************************************************************/
   // tabela za jedan red liste
   private Table getTable() throws BadElementException, DocumentException {
	   // Seven columns whose widths 6+11+18+14+8+11+32 add up to 100; they must match
	   // getTableZaglavlje1, or the data stops lining up with its headings.
	   Table datatable = new Table(7);
	   datatable.setPadding(0);
	   datatable.setSpacing(2);
	   float[] headerwidths = {6,11,18,14,8,11,32};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100);
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0);
	   datatable.setDefaultCellBorder(Table.NO_BORDER);
	   datatable.setDefaultRowspan(1);
	   return datatable;
	}

   
   /**************************************************************************************/
   // tabela za naslov
   
   private Table getTableNaslov() throws BadElementException, DocumentException {
	   // A one-column borderless table; with a cell it holds the centred title, and empty it
	   // serves as a spacer.
	   Table datatable = new Table(1);
	   datatable.setPadding(1);
	   datatable.setSpacing(0);
	   // Every title table starts from the configured offset. The spacer table below overrides it
	   // with 0.
	   datatable.setOffset(F_logoOfset);
	   float[] headerwidths = {100};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100);
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0);
	   datatable.setDefaultCellBorder(Table.NO_BORDER);
	   datatable.setDefaultRowspan(1);
	   return datatable;
	}

   
   /**************************************************************************************/
   // tabela za zaglavlje liste
   
   private Table getTableZaglavlje1() throws BadElementException, DocumentException {
	   // The same seven widths as getTable, with 0.1-point lines above and below the heading row.
	   Table datatable = new Table(7);
	   datatable.setPadding(0);
	   datatable.setSpacing(2);
	   float[] headerwidths = {6,11,18,14,8,11,32};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100);
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0.1f);
	   datatable.setBorder(Table.TOP | Table.BOTTOM);
	   datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
	   datatable.setDefaultRowspan(1);
	   return datatable;
	}

	
	
	/**************************************************************************************/
   // Ispis jednog reda liste
   private void red_liste() {
	   
		try	{
			
			// The font is created again for each row; any exception in this method is only
			// printed, so the row is left out and the loop in Report0 goes on.
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);	
			Font cour9 	= new Font(wtimes, 9, Font.NORMAL);
	   
			DecimalFormat f_iznos =  new DecimalFormat("###,###,###,##0.00");
	   	   
			Table datatable = getTable();	
	   
			// A zero offset keeps the rows packed directly under each other.
			datatable.setOffset(0);
			
			Cell cell = null;
			wbrojac++;
	   
			cell = new Cell(new Phrase(""+w_broizv,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	     
			// The date text comes from Fun.FormatDate, centred in the second column.
			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
	     	      
	    	cell = new Cell(new Phrase(w_ziro,cour9));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	datatable.addCell(cell);
	     
		    cell = new Cell(new Phrase(f_iznos.format(w_iznos),cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
	     
		    cell = new Cell(new Phrase(""+w_veza,cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(""+w_sifpart,cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(w_nazpart, cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);
	     
		    // ako red ne stane, nova stranica sa zaglavljem
		    if(!writer.fitsPage(datatable)){document.newPage();PageHead();}
			// The table is measured against the remaining space before it is added, so an
			// overflowing row starts a new page under a fresh head.
			document.add(datatable);
		} catch (Exception e) {e.printStackTrace();}
	   
   } //kraj red_liste


   
   /**************************************************************************************/
   // Zaglavlje stranice: logo, naslov i zaglavlje tabele
   private void PageHead() {
	   
	 	try	{
	 		
	 		// As in red_liste, any failure is printed and swallowed, so a page can be left without
	 		// its head while rows are still added.
	 		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);	
			Font cour4u 	 = new Font(wtimes, 4, Font.BOLD);
			Font cour9b		 = new Font(wtimes, 9, Font.BOLD);
			Font cour10b	 = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b 	= new Font(wtimes, 14, Font.BOLD);

			Paragraph newLine;
	     	 
			// priprema za ispis
			newLine = new Paragraph( "\n", cour4u );     

			// sad se aktivira grafika		     	
			newLine = new Paragraph( "\n", cour4u );     
		         
			// Direct content places the logo at absolute page coordinates, apart from the flowing
			// tables.
			PdfContentByte cb = writer.getDirectContent();
		     
			// Inicijalizacija
			float a 		= 30;
			float b 		= 15;
			float x 		= 400;
			float y 		= 790;
	
			// Ubaci logo u tekst	
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);	
				y = Float.parseFloat(logoposY);
			} 
			catch (Exception e) {
				e.printStackTrace();	
			}
			
			Image jpeg = Image.getInstance(logoFile);
			// Scales the image to fit within a by b while keeping its aspect ratio.
			jpeg.scaleToFit(a,b);
			// The matrix stretches the image to its scaled width and height, with the lower-left
			// corner at x,y.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			
			// ispis naslova na formu. 
		   	  	   			Table tablenaslov = getTableNaslov();
	   	   			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista uplata za knji`enje"),cour_naslov_b));
	   	   			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	   	   			tablenaslov.addCell(cellnaslov);
	   	   			// The title table carries the F_logoOfset offset, which sets its vertical gap
	   	   			// from the content above it.
	   	   			document.add(tablenaslov);	

	   	   			// dodaj razmak do header-a
	   	   			tablenaslov = getTableNaslov();
	   	   			// An empty title table with its offset reset to 0 adds a small gap before the
	   	   			// heading row.
	   	   			tablenaslov.setOffset(0);
	   	   			document.add(tablenaslov);
	   // definiraj zaglavlje tabele..
	    {
	   	   			Table zagtable1 = getTableZaglavlje1();
	   	   			Cell cellz = new Cell(new Phrase(" ",cour10b));
	   	   			
	   	   			cellz = new Cell(new Phrase(Fun.Convert("Br.Izv."),cour9b));
	   	   			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	   			zagtable1.addCell(cellz);

			       cellz = new Cell(new Phrase(Fun.Convert("Datum izv."),cour9b));
			       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			       zagtable1.addCell(cellz);
			       	      
	   	   		   cellz = new Cell(new Phrase(Fun.Convert("@iro ra~un"),cour9b));
			       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			       zagtable1.addCell(cellz);
			       
			       cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour9b));
			       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			       zagtable1.addCell(cellz);

			       cellz = new Cell(new Phrase(Fun.Convert("Broj UFA"),cour9b));
			       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			       zagtable1.addCell(cellz);

			       cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"),cour9b));
			       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			       zagtable1.addCell(cellz);
		       
			       cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"),cour9b));		       
			       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			       zagtable1.addCell(cellz);

			   	   			// A zero offset keeps the heading row close to the spacer above it.
			   	   			zagtable1.setOffset(0);
			   	   			document.add(zagtable1);
	    }	   	   			
	    	   	// aktivacija
	   	    	document.add( newLine );
	   	    	document.add( newLine );
		   	    
	 	} catch (Exception e) {e.printStackTrace();}
	   
  } //kraj head liste
   
   
}//kraj main
