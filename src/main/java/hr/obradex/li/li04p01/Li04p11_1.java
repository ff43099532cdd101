/*
 * Builds a landscape A4 PDF listing each primka in a number range with its retail tax, value and
 * margin, then a totals row, and opens the file. main copies the context values, reads settings
 * from IniXml, creates a uniquely named file in pdfDirectory, opens the iText document and calls
 * Report0. Report0 opens the database connection, draws the logo, title and selection line, runs
 * one query and writes one table per row, calling PageHead before the first row and after every
 * page break. The document and writer fields are shared by all methods and must exist and be open
 * before Report0 runs; main closes the document, closes the connection Report0 opened, then
 * launches the file.
 */
package hr.obradex.li.li04p01;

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

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Li04p11_1 { 
	/**
	 * Created in main and used by Report0 and PageHead, which add content only between
	 * document.open() and document.close().
	 */
	Document document = null; 
	PdfWriter writer;

	public String databaseDirectory	= "" ;
	public String sNameOfPdf		= "" ;
	public String acrobatpath		= "" ;
	public String pdfDirectory 		= "" ;
	public String dbDriver			= "" ;
	public String dbUrl				= "" ;
	public String dbUser			= "" ;
	public String dbPassword		= "" ;
	/**
	 * The logo and font settings are read as strings and parsed later; parsing failures fall back
	 * to defaults in Report0.
	 */
	public String logoFile			= "" ;
	public String logoX				= "" ;
	public String logoY				= "" ;
	public String logoposX			= "" ;
	public String logoposY			= "" ;
	public String logoposXr			= "" ;
	public String logoposYr			= "" ;
	public String logoOfset			= "" ;
	public String fontpath			= "" ;

	/**
	 * Vertical offset applied to every title table; stays 0 when logoOfset is missing or
	 * non-numeric.
	 */
	public float F_logoOfset				= 0 ;

	/**
	 * Opened inside Report0 and closed by main once the document is finished.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF name.
	 */
	public String  naziv_liste	= "Rekapitulacija_po_prmkama_";              // Naziv kreirane liste


	/**
	 * Declare global variables
	 */		
	public String w_poduzece = "0";
	public String w_nivo 	= "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Instance method called by Li04p11 with a 20-slot array; Report0 also reads args[7] and
	 * args[8], so at least nine elements are needed.
	 */
	public void main(String[] args)  { 

		// Dohvat komandne linije i postavljanje varijabli programa details

		w_poduzece  		= args[0]; 	
		w_nivo     		= args[1]; 	
		w_skladiste 		= args[2]; 
		w_trgovina 		= args[3]; 
		w_godina   		= args[4]; 
		w_status   		= args[5]; 
		w_operater      = args[6];


		/**
		 * Dohvat i postavljanje globalnih  varijabli programa details
		 */		
		try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();};
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword			= IniXml.opcije.get("dbPassword", "N/A");

		// A provisional name that is kept only if createTempFile below fails.
		sNameOfPdf	= pdfDirectory + naziv_liste + ".pdf" ;	

		java.io.File pdffile3 = new java.io.File(pdfDirectory);
		java.io.File pdffile1 = new java.io.File(naziv_liste);
		try  {
			// createTempFile inserts a generated part between prefix and ".pdf", so each run
			// writes a new file instead of overwriting an earlier report; pdfDirectory must be an
			// existing directory.
			pdffile1 = java.io.File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}

		logoFile		= IniXml.opcije.get("logoFile", "N/A");
		logoX			= IniXml.opcije.get("logoX", "N/A");
		logoY			= IniXml.opcije.get("logoY", "N/A");
		logoposX		= IniXml.opcije.get("logoposX", "N/A");
		logoposY		= IniXml.opcije.get("logoposY", "N/A");
		logoposXr		= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr		= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset		= IniXml.opcije.get("logoOfset", "N/A");
		fontpath		= IniXml.opcije.get("fontpath", "N/A");

		// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		try { F_logoOfset = Float.parseFloat(logoOfset) ; } catch (Exception e) { e.printStackTrace(); }

		try {

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler is registered before open() so it also sees the first page.
			Fun.MyPageEventsA4rotate   events          = new Fun.MyPageEventsA4rotate()  ;
			writer.setPageEvent(events ); 

			// Set file attributes 
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Rekapitulacija po primkama");

			// Must precede Report0, because iText rejects content added to an unopened document.
			document.open();
			Report0(args); 

			// Closing flushes the PDF to disk before Fun.run opens it; if Report0 failed partway,
			// whatever was already added is still written.
			document.close();
			try {
				// If the connection never opened, con is null and the exception is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
			}

			//Run Acrobat with created PDF 
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf; 
			Fun.run(ppp);


		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Every step shares one try block, so a failure (bad number, SQL error) skips the rest,
	 * including the totals; main still closes and opens the partial file.
	 */
	private void Report0(String[] args)  {
		try {
			String strsql = "";

			////////// zamjenske varijable ///////////////
			w_poduzece  	   = args[0]; 
			w_nivo     		   = args[1]; 
			w_skladiste 	   = args[2]; 
			w_trgovina         = args[3]; 
			w_godina           = args[4]; 
			w_status           = args[5]; 
			w_operater         = args[6]; 
			String wprimkaod    = args[7]; 
			String wprimkado    = args[8]; 

			try  {

				// Kreiranje konekcije na bazu 
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class before connecting.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
			}
			
			// Cp1250 encoding lets Croatian letters such as Š and ž render; the font file at
			// fontpath is embedded.
			BaseFont  wtimes  =  BaseFont.createFont(fontpath,"Cp1250",true) ;
			Font cour10                  = new Font(wtimes, 10, Font.NORMAL)  ; 
			Font cour12                  = new Font(wtimes, 12, Font.NORMAL)  ; 
			Font cour_naslov_b           = new Font(wtimes, 20, Font.BOLD)  ; 
			PdfContentByte cb = writer.getDirectContent()                     ; 

			// Default logo box is 100×50 points at (400, 790). Parsing stops at the first failure,
			// so with logoX "120" and logoY "N/A", a becomes 120 while b, x and y keep their
			// defaults.
			float a = 100 ;
			float b = 50  ;
			float x = 400 ;
			float y = 790 ; 

			try {
				a = Float.parseFloat(logoX) 	 ;
				b = Float.parseFloat(logoY)  ;
				x = Float.parseFloat(logoposXr) ;
				y = Float.parseFloat(logoposYr) ;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// A missing or unreadable logo file only leaves the logo out.
			try
			{
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);                                                         // Velicina loga
			// The matrix (scaledWidth, 0, 0, scaledHeight, x, y) draws the image at absolute page
			// coordinates, so it does not move the text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y) ;      // Pozicija loga
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			 

			 
			// ispis naslova
			 
			
			Table tablenaslov = getTableNaslov(); 
			// The title table uses F_logoOfset so it can be pushed below the logo.
			Cell   cellnaslov = new Cell(new Phrase("Rekapitulacija po primkama" ,cour_naslov_b)); cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); // Naslov liste
			tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);  




			// Ispis kriterija odabira 
			 
			tablenaslov = getTableNaslov();                                                                                       
			cellnaslov = new Cell(new Phrase(
					"Od primke " + args[7] + " do primke " + args[8]  ,cour12)); 
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 			// Kriterij odabira
			tablenaslov.addCell(cellnaslov);

			// A negative offset pulls the selection line up against the title.
			tablenaslov.setOffset(-8);
		    document.add(tablenaslov);  



			
			// The inner join to tufapri keeps only invoices that have primka rows, matched on
			// poduzece, godina, oj and redbru. The left join keeps rows whose partner is missing,
			// with a null name. BETWEEN is inclusive at both ends, and rows come back in
			// primka-number order.
			strsql =   
				"select t1.redbru   ," +
				"       t1.sifpart  ," +
				"       t2.nazpart1 ," +
          		"       to_char(t1.datfak,'dd-MM-yyyy') as datfak," +
				"       t3.brprimka ," +
				"       t3.mporez   ," +
				"       t3.mvrijed  ," +
				"       t3.mmarza       " +
			
			
				" from " +
				" tufa t1 left join tpartner t2 on " +
				"                                                                  t1.poduzece  = t2.poduzece and " +
				"                                     t1.sifpart   = t2.sifpart                          " + 
				" join tufapri  t3 on " +
				"                                                                  t1.poduzece  = t3.poduzece and " +
				"                                     t1.godina    = t3.godina   and " +
				"                                     t1.oj        = t3.oj       and " +
				"                                     t1.redbru    = t3.redbru        " +

				"where t1.poduzece  = ? and " +
				"      t1.godina    = ? and " +
				"      t1.oj        = ? and " +
				"      t3.brprimka  between ? and ?" +
				" order by t3.brprimka   "  ;

			PreparedStatement stmt = con.prepareStatement(strsql);
			// Values are trimmed and parsed as longs; non-numeric text throws
			// NumberFormatException, leaving a PDF with only title and selection line.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_godina.trim()));
			// The oj column is bound from args[3], the trgovina value.
			stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
			stmt.setLong(4, Long.parseLong(wprimkaod.trim()));
			stmt.setLong(5, Long.parseLong(wprimkado.trim()));
			ResultSet rs   = stmt.executeQuery();
			
			String w_nazpart	= ""    ;
			String w_datfak     = ""    ;
            int w_brufa         = 0     ;
            int w_sifpart       = 0     ;
            int w_brprimka      = 0     ; 
            double w_mporez     = 0     ; 
            double w_mvrijed    = 0     ; 
            double w_mmarza     = 0     ; 
           
            // Running totals accumulated over every returned row for the final Ukupno line.
            double s_mporez     = 0     ; 
            double s_mvrijed    = 0     ; 
            double s_mmarza     = 0     ;
            
            
			// Two fixed decimals with grouping under the default locale's symbols; with English
			// symbols, 1234567.5 becomes 1,234,567.50.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00")   ; 

			// Writes the column header before the first data row.
			PageHead() ; // Funkcija koja cita zaglavlje stranice u petlji

			Cell  cell    = null;
            Table datatable = null;
            
			while(rs.next()) {
				
				w_brufa 	  = Fun.myGetInt(rs,"redbru") ;
				w_sifpart   = Fun.myGetInt(rs,"sifpart") ;
				w_nazpart    = Fun.myGetString(rs,"nazpart1") ;
				w_datfak    = Fun.myGetString(rs,"datfak") ;
				w_brprimka  = Fun.myGetInt(rs,"brprimka") ;
	           
				w_mporez  = Fun.myGetDouble(rs,"mporez") ;
				w_mvrijed  = Fun.myGetDouble(rs,"mvrijed") ;
				w_mmarza  = Fun.myGetDouble(rs,"mmarza") ;

				s_mporez      += w_mporez ; 
				s_mvrijed     += w_mvrijed; 
				s_mmarza      += w_mmarza ;
				
				
				
					/*
					 * ispis reda
					 */
				datatable = getTable() ;	
				datatable.setOffset(-5);

				// Cell order must match the header cells in PageHead and the column widths in
				// getTable.
				cell = new Cell(new Phrase(w_brprimka +"",cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_mporez),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_mvrijed),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_mmarza),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_brufa +"",cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_datfak,cour10)); cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_sifpart +"",cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazpart,cour10)); cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// When the row does not fit, a new page is started and the header repeated, so
				// every page opens with column titles.
				if(!writer.fitsPage(datatable)) {
				    document.newPage(); 
				    PageHead() ;
				}
				
        	    document.add(datatable);  

			}
			
			
			
				// The totals row fills only four cells; auto-fill supplies the other four as empty
				// cells.
				datatable = getTable() ;	
				datatable.setOffset(5);

				cell = new Cell(new Phrase("Ukupno :" ,cour12)); cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_mporez),cour12)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_mvrijed),cour12)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_mmarza),cour12)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Same fit check as the data rows, so the totals never split from a header.
				if(!writer.fitsPage(datatable)) {
				    document.newPage(); 
				    PageHead() ;
				}
					
				document.add(datatable);  

				
			
		
		
			
			// Reached only when no exception occurred earlier in Report0.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Used for the header, data and totals rows alike, so all eight columns line up; the widths
	 * are relative proportions.
	 */
	private Table getTable()  throws BadElementException, DocumentException {
		Table datatable = new Table(8); 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {8,15,15,15,6,8,5,25};        // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);                             // percentage
		// Pads incomplete rows with empty cells, which the totals row relies on.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * One full-width column for the title and selection line, offset by F_logoOfset; callers may
	 * override the offset afterwards.
	 */
	private Table getTableNaslov()  throws BadElementException, DocumentException {
		Table datatable = new Table(1);                         // Broj kolona
		datatable.setPadding(1);
		datatable.setSpacing(0); 
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};				            // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 							    // percentage
		datatable.setAutoFillEmptyCells(true);                  // Ispuni prazne celije
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);        // Width 0 bez borde inace border 
		datatable.setDefaultRowspan(1);                         // Broj redova koje zauzima celija
		return datatable;
	}
    

	/**
	 * Adds one header row with a bottom border under each title; any failure is only printed,
	 * leaving that page without a header.
	 */
	private void PageHead() {
		try {
			
			// The font is rebuilt on each call, so every new page loads it again from fontpath.
			BaseFont  wtimes  =  BaseFont.createFont(fontpath,"Cp1250",true) ;
			Font  cour10b = new Font(wtimes, 10, Font.BOLD)  ; 
			Table zagtable1  = getTable() ;	
			zagtable1.setOffset(+5);

			Cell  cellz = null;

			cellz = new Cell(new Phrase("Broj primke", cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Maloprodajni porez", cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Maloprodajna vrijednost", cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Maloprodajna marža",cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Br. UF-a", cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum fakt.", cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra", cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera", cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_LEFT); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);

			document.add(zagtable1)  ;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



}
