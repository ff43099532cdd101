/*
 * Builds a PDF report that lists, for one supplier partner and one store, each article's summed
 * quantity and value from sales rows between two dates, followed by a grand total. main reads the
 * command-line arguments and ini options, connects through JDBC, creates a temporary PDF file in
 * the configured directory, loads the logo settings and runs Report0 between document open and
 * close. Report0 runs the grouped query and passes each row to red_liste through shared instance
 * fields. Both call PageHead on a fresh page whenever a table won't fit, so each page starts with
 * the logo, title, date range, partner, store and column header. MyPageEvents adds a footer with
 * the page number and a template into which the total page count is written at close. args needs
 * at least ten entries: index 7 a numeric partner code, and indexes 8 and 9 dates as DD.MM.YYYY.
 */
package hr.obradex.mpvp.mp35p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp35p01_27 {

	/**
	 * Static, so Report0, red_liste and PageHead all write to the one document and writer that
	 * main creates; both stay null until main reaches its PDF step.
	 */
	static Document document  = null; 
	static PdfWriter writer;	

	// podaci iz ini xml
    public String databaseDirectory = ""; 
    public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory = "";
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword =""; 
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;

	/**
	 * Opened and later closed in main; every query method uses it, and citaj_logo already needs it
	 * before the document exists.
	 */
	public Connection con ;
	
	/**
	 * Prefix for the temporary PDF file name; File.createTempFile requires at least three
	 * characters here.
	 */
	public String naziv_cjenika = "Rek_prometa_z08_"; 
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int    w_sifpart = 0; 
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0; 
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	
	public double w_vrijednost = 0;

	public double k1_porvrije = 0; 
	public double k1_mpvrijebez = 0;

	public double k2_porvrije = 0; 
	public double k2_mpvrijebez = 0;
	public double k2_mpvrije = 0; 
	/**
	 * w_sumaa and w_sumak are reset for each result row, so they hold only that row's value and
	 * quantity, while w_sumaz and wt_sumaz keep adding every row's value across the whole report.
	 */
	public double w_sumaa = 0;
	public double w_sumaz = 0;
	public double w_sumak = 0;
	public double wt_sumaz = 0;
	public String w_nazpart1 = ""; 
	public String w_nazpart2 = ""; 
	
	public double w_pstp = 0; 	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * Offset in points before the next data row table: Report0 sets 5 before the first row, and
	 * red_liste sets -10 after each printed row.
	 */
	public int w_ofset = 0;

	public void main(String[] args) {

		// poduzece , nivo , sklad , trg , godina , status , operater
		// sifpart , 
		
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
	    // Index 7 must parse as an int; otherwise NumberFormatException ends main before any
	    // connection or file is made.
	    w_sifpart   = Integer.parseInt(args[7]);

		try {
			// A loading failure is only printed; the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Ucitaj parametre za spajanje na bazu iz ini xml
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    fontpath = IniXml.opcije.get("fontpath", "N/A");
	    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

	    // e.g. partner 123 gives pdfDirectory + "Rek_prometa_z08_-123.pdf"; the temp file path
	    // replaces this name when that file can be created.
	    sNameOfPdf = pdfDirectory + naziv_cjenika+"-" + args[7].trim() + ".pdf";
		
		// spoji se na bazu
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A failed driver load or connection is only printed, leaving con null; later queries
			// then fail inside their own try blocks.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdffile3	 = new File(pdfDirectory);
		File pdffile1    = new File(naziv_cjenika);		
		// stvori pdf
		try {
			// createTempFile puts a generated number between prefix and ".pdf" inside
			// pdfDirectory, so repeated runs get separate files.
			pdffile1 = File.createTempFile( naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//
		// Ucitaj logo file
		//
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		// These ini values hold only until citaj_logo runs, which replaces them when tlogo has a
		// row for this company and store.
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		
		//
		// logo oj
		//
		citaj_logo();
		// Outside any try block: an unparsable logoOfset, such as the "N/A" default, throws here
		// and ends main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);	

		try {

		       document = new Document(PageSize.A4, 26, 26, 25, 25);
		       // A4 is 595 x 842 points; with 26 pt side margins the tables' 100% width is 543
		       // points.
		       writer = PdfWriter.getInstance( document, new FileOutputStream(sNameOfPdf));
		       // page events
		       MyPageEvents events = new MyPageEvents();
		       // Registered before open so onOpenDocument runs and creates the footer font and
		       // page-count template.
		       writer.setPageEvent(events);		       
		       
		       document.addAuthor("Acme Software");
		       document.addCreator("Mp/Vp.java ver. 1.04");
		       document.addSubject(  Fun.Convert( "Rekapit.dnevnih prometa ") );

			   document.open();

			   // main part
	           Report0(args);				   			   
			   
			   // Closing triggers onCloseDocument, which writes the total page count, and finishes
			   // the file before its path is passed on.
			   document.close();
			
			try {
				  con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// 
	// Report 0
	//
	private void Report0(String[] args) {
	
		try {
	       
		       w_poduzece = args[0];
		       w_nivo     = args[1];
		       w_skladiste= args[2];
		       w_trgovina = args[3];
		       w_godina   = args[4];
		       w_status   = args[5];
		       w_operater = args[6];
			   w_sifpart  = Integer.parseInt(args[7]);

			   // 10 pozicija
			   // 01234567890
			   
			   String ddd   = args[8].trim();
			   // Dates arrive as DD.MM.YYYY: characters 0-1 are the day, 3-4 the month and the
			   // rest the year. Date.valueOf needs them rebuilt as YYYY-MM-DD, or it throws and
			   // the outer catch skips the whole report body.
			   String dday   = ddd.substring(0,2);
			   String dmonth = ddd.substring(3,5);
		       String dyear  = ddd.substring(6);
			   String ddd_1   = args[9].trim();
			   String dday_1   = ddd_1.substring(0,2);
			   String dmonth_1 = ddd_1.substring(3,5);
		       String dyear_1  = ddd_1.substring(6);
		       
				//
			    // fontovi 
			    //
				BaseFont wtimes = BaseFont.createFont(fontpath ,"Cp1250",true);
				// 12 pt bold for the total row; the font at fontpath is loaded with Cp1250
				// encoding and embedded.
				Font     cour10b = new Font(wtimes, 12f, Font.BOLD );

			   // Sums value and quantity per article for one company, store and year over the date
			   // range, inclusive at both ends through BETWEEN. Only articles that tdobart_mp
			   // links to the given partner are kept; grouping also by plu lets the rows be
			   // ordered by it.
			   String sql =  " select   t1.sifart"+
			                 " ,   sum(t1.vrijednost) as vrijednost"+
			                 " ,  sum(t1.kolicina) as kolicina"+
			                 ", t2.nazart " +			   		   
			                 "        from tpluret t1, tartikli t2 , tdobart_mp  t3" +
			                 " where t1.poduzece = ?"+
			                 " and  t1.siftrg   = ?"+
			                 " and  t1.godina = ?"+
			                 " and  t1.poduzece = t2.poduzece "+
			                 " and  t1.sifart = t2.sifart "+
			                 " and  t1.datz  between ?" +
			                 " and " +
			                 "?" +
			                 " and t3.poduzece = t1.poduzece "+
			                 " and t1.sifart   = t3.sifart   "+
			                 " and t3.sifpart  =  ?" +
			                 " group by t1.sifart,t1.plu,t2.nazart "  +			                 
			                 " order by  t1.plu";

			   Fun.MyDebug(sql);

			   PreparedStatement stmt = con.prepareStatement(sql);
			   // Bind order follows the placeholders: company, store, year, from date, to date,
			   // partner code.
			   stmt.setString(1, w_poduzece.trim());
			   stmt.setString(2, w_trgovina.trim());
			   stmt.setString(3, w_godina.trim());
			   stmt.setDate(4, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			   stmt.setDate(5, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
			   stmt.setInt(6, w_sifpart);
			   ResultSet rs = stmt.executeQuery();
			   
			    // The heading is drawn before the first row; later pages get it only through the
			    // fitsPage checks.
			    PageHead(args);
			    // formater iznosa
				DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
                w_ofset = 5;				
				while (rs.next()) {

					w_plu = rs.getString("sifart").trim();
					w_nazart = rs.getString("nazart").trim();

					w_sumaa = 0;
					w_sumak = 0;
					w_vrijednost = rs.getDouble("vrijednost");
					w_sumaa += w_vrijednost;
					w_sumak += rs.getDouble("kolicina");
					w_sumaz += w_vrijednost;

					wt_sumaz += rs.getDouble("vrijednost");
										
					// red_liste reads w_plu, w_nazart, w_sumak and w_sumaa from the fields just
					// set, so these assignments must come first.
					red_liste(args);

				} // end while (rs.next()) {

				// suma
				Table zagtable1 = getTableZaglavlje1();
				// 1 
   			    Cell  cellz = new Cell(new Phrase(" ", cour10b));
				cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				// The label spans the first three columns and the sum fills the fourth, matching
				// the four-column layout.
				cellz.setColspan(3);
			    zagtable1.addCell(cellz);
			    // 2
				cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz),cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				zagtable1.setOffset(0);
				// ako ne stane na trenutnu stranu
			    if ( !writer.fitsPage(zagtable1) ){
					// novi page
					document.newPage();
					PageHead(args);
			    }
			    // dodaj na pdf datu tabelu
				document.add(zagtable1);   
			  rs.close();
		      stmt.close();
		   
		} catch (Exception e) {
			e.printStackTrace();
		}

	}  // end Report0
	

	//
	// inicijaliziraj datu tabelu potrebnim parametrima
	//
	private Table getTable() throws BadElementException, DocumentException {
		// A borderless four-column row table; red_liste builds a fresh one per row, so fitsPage
		// can test each row on its own.
		Table datatable = new Table(4);
		// 
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// w = 595 h = 842
		float[] headerwidths = { 15, 55, 15 , 15 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	//
	// inicijaliziraj datu tabelu potrebnim parametrima
	//
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		// 
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// offset za logo
		datatable.setOffset(F_logoOfset);
		
		// w = 595 h = 842
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	//
	// inicijaliziraj datu tabelu potrebnim parametrima
	//
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		// 
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// w = 595 h = 842
		float[] headerwidths = { 15, 55 , 15 , 15 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		// obrubi gore i dolje
		datatable.setBorderWidth(0.1f);
		// Only top and bottom lines are drawn, for the table and for each cell, framing the column
		// header and total rows.
		datatable.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM|Rectangle.TOP);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	//
	// red liste
	//
	private void red_liste(String[] args) {
		try {
			//
			// fontovi 
			// 
		    BaseFont wtimes	 = BaseFont.createFont(fontpath ,"Cp1250",true);
			Font     cour10  = new Font(wtimes, 10f, Font.NORMAL );
	
			// formater iznosa
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			// Three decimals for quantity and two for amounts; grouping and decimal symbols come
			// from the default locale, so 1234.5 prints as 1,234.500 and 1,234.50 in an English
			// locale.
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");			
	
			// Rows whose quantity and value add up to zero are left out: quantity 0 with value 0,
			// but also quantity 2 with value -2.
			if ( w_sumak + w_sumaa != 0 ) {
				
				Table datatable = getTable();
				datatable.setOffset(w_ofset);

				Cell cell = null;
				// 1 sifra artikla						
				cell = new Cell(new Phrase(Fun.Convert(w_plu.trim()), cour10));				
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// 2	naziv artikla				
				cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));				
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// 3	kolicina				
				cell = new Cell(new Phrase(f_cijena3.format(w_sumak), cour10));				
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// 4 iznos
				cell = new Cell(new Phrase(f_cijena.format(w_sumaa), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
							
				if ( !writer.fitsPage(datatable) ){
					// novi page
					document.newPage();
					PageHead(args);
				}
				
				// dodaj na pdf datu tabelu
				document.add(datatable);
				// From the first printed row onward, each row table carries a -10 offset that
				// pulls it 10 points up; the field keeps this value for the rest of the report.
				w_ofset = -10;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//
	//  glava liste
	//
	private void PageHead(String[] args) {
		
		try {
			
			BaseFont wtimes	 = BaseFont.createFont(fontpath ,"Cp1250",true);
			Font     cour10  = new Font(wtimes, 10f, Font.NORMAL );
			Font     cour10b = new Font(wtimes, 10f, Font.BOLD );
			Font     cour_naslov_b = new Font(wtimes, 20f, Font.BOLD );
	
			// *************************************
			// dodaj logo
			// *************************************
			// dohvati pdf content
			PdfContentByte cb = writer.getDirectContent();
			
			float logoWidth      = 100f;
			float logoHeight     =  50f;
			float logoPosXValue  = 400f;
			float logoPosYValue  = 790f;

			try {
				// Each value is parsed in turn, and a failure leaves that one and the ones after
				// it at the defaults above. A bad logoY, for example, keeps the parsed width but
				// uses 50, 400 and 790.
				logoWidth      = Float.parseFloat(logoX);
				logoHeight     = Float.parseFloat(logoY);
				logoPosXValue  = Float.parseFloat(logoposX);
				logoPosYValue  = Float.parseFloat(logoposY);

			} catch( Exception e ) {
				e.printStackTrace();
			}
			
			try {
			// The logo goes onto the direct content at fixed coordinates, outside the text flow,
			// with its lower-left corner at logoPosXValue, logoPosYValue; a missing or unreadable
			// file only prints a trace.
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside the box, so a 200 x 50 image in a 100 x 50
			// box becomes 100 x 25.
			jpeg.scaleToFit( logoWidth , logoHeight  );	 // ovisi o dimenziji loga koji koristis w i h
            // naslov + logo					
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosXValue, logoPosYValue);
			} catch( Exception e ) {
				e.printStackTrace();
			}

	// naslov
						
		    Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija prometa za dobavlja~e"), cour_naslov_b ));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(F_logoOfset);
 		
 		    document.add(tablenaslov);		
	
	// datum			   
			   String ddd   = args[8].trim();
			   String dday   = ddd.substring(0,2);
			   String dmonth = ddd.substring(3,5);
		       String dyear  = ddd.substring(6);

			   String ddd_1   = args[9].trim();
			   String dday_1   = ddd_1.substring(0,2);
			   String dmonth_1 = ddd_1.substring(3,5);
		       String dyear_1  = ddd_1.substring(6);
		       
 		    tablenaslov = getTableNaslov();

			// Both dates print as DD.MM.YYYY. with a trailing dot, in argument order.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"." +" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10 ));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    // Close under the title; -10 printed it over the title's 20 pt line.
		    tablenaslov.setOffset(-5);

		    document.add(tablenaslov);				   
		    			   
	// sifra i naziv partnera			   
            // for report
			citaj_partnera(args[7].trim());

 		    tablenaslov = getTableNaslov();

			// The partner and store lookups run again for every page heading, re-reading
			// w_nazpart1 and w_naztrg from the database each time.
			cellnaslov = new Cell(new Phrase("Za partnera  "+args[7].trim()+" "+w_nazpart1.trim(), cour10 ));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);

		    document.add(tablenaslov);				   

	// sifra i naziv trgovine		    
            // for report
			citaj_trgovinu();

 		    tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun.Convert( "TRGOVINA: "+args[3].trim()+"  "+w_naztrg ), cour10 ));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);

		    document.add(tablenaslov);		
	
		// zaglavlje 1
		Table zagtable1 = getTableZaglavlje1();

		// 1						
	    Cell  cellz = new Cell(new Phrase(" ", cour10b));
		cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    zagtable1.addCell(cellz);
	    // 2
		cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    zagtable1.addCell(cellz);
		// 3
		cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
		// 4
		cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
		// Offset 0 puts the column header directly under the store line.
		zagtable1.setOffset(0);
	    // dodaj na pdf datu tabelu
		document.add(zagtable1);   
		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	//
	//  page event
	//
	
	private class MyPageEvents extends PdfPageEventHelper {
	    /**
	     * cb, template and bf are set once in onOpenDocument and reused by every later page event.
	     */
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	    public void onOpenDocument(PdfWriter writer, Document document){
	    	try {
	            bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);

				cb = writer.getDirectContent();
	            // The 50 x 50 template is drawn on each page while still empty; its text is
	            // written only in onCloseDocument, once the total is known.
	            template = cb.createTemplate(50, 50);
			       
			} catch ( DocumentException e ) {

			} catch ( IOException e ) {
						
			}
	    			       	    	
	    }

	    public void onEndPage(PdfWriter writer, Document document) {
	           
	        int pageN = writer.getPageNumber();
	        // On page 3 of 7, for example, this prints "Strana   3  /  " right-aligned to end at x
	        // 534, and the template placed at that same point shows 7 after the slash.
	        String text = "Strana   " + pageN + "  /  " ;
	        
	        cb.beginText();

	        String potpis = "Acme Software";
	        cb.setFontAndSize(bf, 4 );
	        // Coordinates are points from the lower-left corner, so both footer texts sit inside
	        // the 25 pt bottom margin.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	        cb.setFontAndSize(bf, 8 );	           
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	        cb.endText();
	        // ukupan broj strana se upisuje u template na kraju dokumenta
	        cb.addTemplate(template, 534, 18);
	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's counter already stands one past the last page, so subtracting
	        // one gives the page count.
	        template.showText(String.valueOf(writer.getPageNumber() -1  ));
	        template.endText();
	    }
	}	
	
	//
	// read partner
	//
	private boolean citaj_partnera(String sifpart)
	{
		boolean postoji = true; 
		
		try {
			
	        String sql ="select * from tpartner "+
	                    "where poduzece = ?"+
			            " and sifpart = ?";

		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setString(2, sifpart);
		   ResultSet rs = stmt_read.executeQuery();
			
		   if (rs.next()) {
				// Appending 35 spaces and taking the first 35 characters pads short names and cuts
				// long ones, so "ABC" becomes "ABC" plus 32 spaces; columns 3 and 4 of tpartner
				// are read by position.
				w_nazpart1 = (rs.getString(3) + "                                   ").substring(0,35);
				w_nazpart2 = (rs.getString(4) + "                                   ").substring(0,35);
		   }	else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "*** !";
		   }
		   
		   rs.close();
		   stmt_read.close();
			
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return postoji;

	}

	//
	// read trgovina
	//
	private boolean citaj_trgovinu()
	{
		boolean postoji = true; 
		
		try {
			
	        String sql ="select t1.poduzece, " +
	                    "       t1.siftrg  ," +
	                    "       t1.sifpart ," +
	                    "       t2.nazpart1 " +
	                    "   from ttrgovin t1 ,tpartner t2 " +
	                    "where t1.poduzece = ?"+
			            " and   t1.siftrg   = ?"+
			            " and   t1.poduzece = t2.poduzece" +
			            " and   t1.sifpart = t2.sifpart " +
			            " order by 1,2";

		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setString(2, w_trgovina.trim());
		   ResultSet rs = stmt_read.executeQuery();
			
		   if (rs.next()) {
		     try {
				// substring throws for names shorter than 35 characters, and the catch then keeps
				// the whole name, so only longer names are cut.
				w_naztrg = rs.getString(4).substring(0,35);
			 } catch( Exception sqle) {
			     w_naztrg = rs.getString(4);
			 }
		   }	else {
				w_naztrg = "Trgovina misteriozno nestala!";
		   }
		   
		   rs.close();
		   stmt_read.close();
			
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return postoji;

	}
	//
	// read poreze
	//
	public Object[][] getPorezi() {
			
		// Sized from wbrojac's current value at first, then replaced once the count query gives
		// the row count.
		Object[][] results = new Object[wbrojac][5];			

		try {
			
	        String sql ="select sifpor, nazpor "+
	                    "  from tporez "+
	                    " where  poduzece = ?"+
			            " order by sifpor ";

	        String sql_count = "select count(*) from tporez "+
                               " where  poduzece = ?";
	        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

		   PreparedStatement stmt_count = con.prepareStatement(sql_count);
		   stmt_count.setString(1, w_poduzece.trim());
		   ResultSet rs1 = stmt_count.executeQuery();
		   rs1.next();
		   wbrojac = rs1.getInt(1);
		   rs1.close(); 
		   stmt_count.close();

		   results = new Object[wbrojac][5];			
			
			int i = 0;
			double zero = 0;
			
			// Stops at whichever runs out first, the counted rows or the result set. Each row
			// holds the tax code as an Integer, its name cut to 30 characters (shorter names kept
			// whole through the catch) and three Double zeros.
			while ( i<wbrojac && rs.next() ) {
				results[i][0] = new Integer( Integer.parseInt( rs.getString(1) ));
				try {
					results[i][1] = rs.getString(2).substring(0,30);
				} catch ( Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double( zero);
				results[i][3] = new Double( zero );
				results[i][4] = new Double( zero );				
                ++i;
			}
			
			rs.close(); 
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
			
		return results;

	}

	protected String  myGetString(ResultSet oRs, String val)
	{
		String rs = null;

		try {

			rs = oRs.getString( val );

			// SQL NULL becomes an empty string; if getString itself throws, the exception is
			// swallowed and null is returned.
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch ( Exception e ){ }

		return  rs;

	}

	protected String  myGetString(ResultSet oRs, int val)
	{
		String rs = null;

		try {

			rs = oRs.getString( val );

			if (oRs.wasNull()) {
				rs = "";
			}
		} catch ( Exception e ){ }

		return  rs;

	}

	protected String  myGetStringD(ResultSet oRs, int val)
	{
		String rs = null;

		try {

			rs = oRs.getString( val );

			// SQL NULL becomes "0" here instead of an empty string.
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch ( Exception e ){ }

		return  rs;

	}
	
	
	//
	// read logo oj
	//
	private boolean citaj_logo()
	{
		boolean postoji = true; 
		
		try {
			
	        String sql ="select *    from tlogo "+
	                    " where poduzece = ?"+
			            " and   oj       = ?";

		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setString(2, w_trgovina.trim());
		   ResultSet rs = stmt_read.executeQuery();
			
		   if (rs.next()) {
			   // With a matching row, every logo setting from the ini is replaced and the image
			   // path is made relative to a resources directory; with no row, the ini values stay.
			   logoFile = "resources/" + rs.getString("fileshort").trim();
			   logoX = rs.getString("logoxs").trim();
		       logoY = rs.getString("logoys").trim();
			   logoposX = rs.getString("logoposxs").trim();
			   logoposY = rs.getString("logoposys").trim();
			   logoOfset = rs.getString("logoofsets").trim();
		   }
		   
		   rs.close();
		   stmt_read.close();
			
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return postoji;

	}	
	
}
