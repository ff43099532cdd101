/*
 * Builds a landscape A4 PDF that lists the active workers (statusr not 0) of one company, grouped
 * by bank partner code sifpart within a requested range. It can also write the same rows as a
 * semicolon-separated CSV in Windows-1250. main loads settings from IniXml, picks a unique PDF
 * file name and opens the shared static Document and PdfWriter, then calls Report0, which opens
 * the JDBC connection, loads the company heading data through GetPart and walks the result set.
 * Each time the bank code changes, Report0 closes the previous group with ispis_kraja_banka and
 * opens the next with ispisi_banka and ispisi_zaglavlje, while PageHead repeats the company block
 * and title on new pages. Every block is built from getTable, so all share one set of column
 * widths, and main opens the finished PDF only when no CSV path was given.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

//---------------------------------------------------------------------------------------------------
public class Od50p33_1 {
	/**
	 * Static, so every instance shares one Document and PdfWriter; main assigns both before
	 * Report0 runs, and every helper writes through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	

	//liste datoteka; ucitavamo iz inixml
	public String		databaseDirectory = "";
	public String		sNameOfPdf = "";
	public String		acrobatpath = "";
	public String		pdfDirectory = "";
	public String		dbDriver = "";
	public String		dbUrl = "";
	public String		dbUser = "";
	public String		dbPassword = "";
	public String		logoFile = "";
	public String		logoX = "";
	public String		logoY = "";
	public String		logoposX = "";
	public String		logoposY = "";
	public String		logoposXr = "";
	public String		logoposYr = "";
	public String		logoOfset = "";
        public String           fontpath = "";
	public float F_logoOfset = (float) 0.0;
        
        /**
         * Opened in Report0 and closed by main after the document is closed; GetPart and the
         * worker query both need it open.
         */
        public Connection con;
	// konfiguracione varijable
	public String naziv_liste = "Rekapitulacija radnika sa IBAN-ovima";
	// parametri rada
	public String w_poduzece = "0";
	public String w_nivo = "0";//nije vise u upotrebi
	public String w_skladiste = "0";//nije vise u upotrebi
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String	w_status = "0";
	public String w_operater = "0";

	String wbankaod = "0";
	String wbankado = "0";
	/**
	 * prvi_prolaz1 marks that no bank group has been printed yet, so the first group gets no
	 * closing box before it; prvi_prolaz2 keeps the first bank header on the current page instead
	 * of starting a new one.
	 */
	private boolean prvi_prolaz = true, prvi_prolaz1 = true, prvi_prolaz2 = true;
	private String wskok = "0";

	private int w_rebr = 0;
	/**
	 * brojac_banka is the running row number inside the current bank group; old_banka holds the
	 * code of the group being printed and starts at 0.
	 */
	int brojac_banka = 0,
		w_banka = 0,
		old_banka = 0;
	int w_sifpart = 0;
	/**
	 * Company heading values filled by GetPart and printed by PageHead; they stay empty when the
	 * matching rows are not found.
	 */
	String	w_nazpart = "", w_mb = "",w_ziro = "", w_partoib = "";
	String w_outFile = "";
	/**
	 * Set by Report0 when args[10] is non-empty; it turns on CSV output and turns off opening the
	 * PDF at the end of main.
	 */
	boolean boutfile = false;
	//-------------------------------------------------------------------------------------------	
	DataOutputStream outstream;
	/**
	 * Used as the CSV record terminator, so the file gets the line ending of the platform it runs
	 * on.
	 */
	String CRLF = System.getProperty ("line.separator");
	//-------------------------------------------------------------------------------------------
	public void main(String args[]) {


		// args needs at least 11 entries, because Report0 reads indexes 0 to 10; a shorter array
		// ends in a RuntimeException thrown from Report0.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
			
		// postavke
		try {
			// Loads the settings read below; a failure here is only printed, and each lookup then
			// falls to its "N/A" default argument.
			IniXml.IniXml();	
		} catch (Exception ep) {
			ep.printStackTrace(); // debug
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		
		// Fallback name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so a new run does not overwrite an earlier report; the canonical path is what the
			// writer and the viewer use.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();// debug
			System.out.println(sqle.getMessage()); // debug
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
		// logoOfset must hold a float, otherwise parseFloat throws NumberFormatException out of
		// main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Landscape A4 with 26 point left and right margins and 25 point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is registered before document.open so it is in place for
			// every page, the first included.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
	
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik radnika");
			
			// Must come before Report0, since iText refuses content added to a Document that is
			// not open.
			document.open();

			Report0(args);

			// Closing writes the last page and finishes the file; it has to happen before the
			// viewer is started below.
			document.close();
			
			// Zatvori konekciju prema bazi

			try {
				// The connection was opened in Report0; close failures are only printed, so the
				// viewer still launches.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();// debug
				System.out.println(sqle.getMessage()); // debug
			}

			// pokreni aplikaciju
			if( !boutfile){
				// boutfile is set inside Report0, so this branch depends on Report0 having run;
				// with a CSV path the PDF is still written but not opened.
				String ppp[] = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			}
		} catch (Exception e) {
			e.printStackTrace();// debug
			// Rethrown unchecked so the caller sees the failure instead of a silent partial
			// report.
			throw new RuntimeException(e);
		}

	}

	// ---------------------------------------------------------------------------------------
	private void Report0(String args[]) {
		
		try {


			// Rereads the seven arguments main already stored, then the four extra ones only this
			// method uses.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String w_sort = args[7];

			wbankaod = args[8];
			wbankado = args[9];
			String w_order_by = "";
			// Only "1" sorts by worker code within each bank; any other value, including empty,
			// sorts by surname. The text is one of two fixed column names spliced into the SQL.
			if(w_sort.compareTo("1") == 0 )w_order_by = " t1.sifrad  ";
			else w_order_by = " t1.prezime ";

			w_outFile = args[10];
			// Any non-empty args[10] is taken as the path of the CSV copy.
			if ( w_outFile.compareTo("")!= 0 )boutfile = true;
                        
			
			ResultSet rs;
			String strsql = "";

			// Get a connection
			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the settings before asking DriverManager; on
				// failure con stays null, prepareStatement below throws, and the outer catch turns
				// that into a RuntimeException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();// debug
				System.out.println(sqle.getMessage()); // debug
			}

			// Cp1250 encoding with embedding (third argument true) lets letters such as ć and Ž in
			// the labels and names render with the font from fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			writer.getDirectContent();

			// ---------------------------------------------------------------------------------------
            strsql = "select t1.sifrad  ,        " +
                      "t1.prezime     ,        " +
                      "t1.ime  ,        " +
                      "t1.oib ,        " +
                      "t1.jmbg ,        " +
                      "t1.osobnib ,        " +
                      "t1.brstedk ,        " +
                      "t1.iban,        " +
                      "t1.sifpart,       "+
                      "t2.nazpart1     "+
                      "from tradniko t1 left  join tpartner     t2 on                                                               "+
                      "t1.poduzece  = t2.poduzece and                                       "+
                      "t1.sifpart   = t2.sifpart        "+
                      "where t1.poduzece  = ?      " + 
                      " and t1.sifpart between ? and ?      "+                 
                      " and t1.statusr <> 0 " +
                      " order by t1.sifpart, " +
                         w_order_by ;
			// Ordering by sifpart first is what the grouping loop relies on: a new group starts
			// whenever sifpart differs from the previous row, so rows of one bank must be
			// adjacent. The range bounds are bound as strings and compared against sifpart by the
			// database.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbankaod);
			stmt.setString(3, wbankado);

			rs = stmt.executeQuery();

			// Export Data



			int	w_sifrad = 0;
			String 	w_prezime = "",
					w_ime = "" ,
					w_brstedk = "" ,	
					w_iban = "";
			long w_oib = 0,
				w_jmbg = 0;
			String w_nazpart1 = "", 
				old_nazpart1 = "";

			// OIB is zero-padded to 11 digits. The value read from oib is a long, so 1234
			// prints as 00000001234.
			DecimalFormat foib = new DecimalFormat("00000000000");
			// 13-digit zero padding for JMBG, for example 123 prints as 0000000000123.
			DecimalFormat fjmbg = new DecimalFormat("0000000000000");


	         if( boutfile ){
		         
	              outstream = new DataOutputStream(new FileOutputStream( w_outFile )); 
	           
		          // Header columns match the six PDF columns in the same order, each quoted and
		          // separated by semicolons.
		          String rec = "\"Redni broj\";\"Prezime i ime\";\"JMBG\";\"OIB\";\"Broj tekućeg\";\"IBAN\""+ CRLF;
		
		          // Encoded as Windows-1250 like the row writes below, so ć and similar letters
		          // are one byte each throughout the file.
		          outstream.write(rec.getBytes("Windows-1250"));
	         }//if

	         // Must run before the first PageHead, which prints the company name, MB, OIB and
	         // account that GetPart loads.
	         GetPart();

			// Heading for the first page; later headings come from a page overflow below or from
			// ispisi_banka.
			PageHead();
			Cell cell = null;
			Table datatable = null;
			int old_vlasnik = 0;
			boolean prvi_prolaz = true;
			while (rs.next()) {
				
				// Get data elements from the database and store in variables
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
			   	w_ime = Fun.myGetString(rs, "ime");
			   	w_jmbg = Fun.myGetLong(rs, "jmbg");				
			   	w_oib = Fun.myGetLong(rs, "oib");
			  	w_brstedk = Fun.myGetString(rs, "brstedk");
			  	w_iban = Fun.myGetString(rs, "iban");
			  	w_banka = Fun.myGetInt(rs, "sifpart");
			  	w_nazpart1 = Fun.myGetString(rs, "nazpart1");
			  	// Group break. For sifpart values 5, 5, 7: the first 5 differs from old_banka 0,
			  	// and since prvi_prolaz1 is still true only the header is printed; the second 5
			  	// takes the else branch; 7 prints the closing box for group 5, then the header for
			  	// 7, and resets the counter.
			  	if( w_banka != old_banka ){
			    if( prvi_prolaz1 ){
			    	prvi_prolaz1 = false;
			    } else
			    	ispis_kraja_banka( old_nazpart1 );

			    // ispisi_banka reads the field w_banka, so it must already hold the new code,
			    // which the assignment from the row above ensures.
			    ispisi_banka(w_nazpart1);
			    ispisi_zaglavlje();
			    old_banka = w_banka;
			    brojac_banka = 0;

			  } else
			    old_nazpart1 = Fun.myGetString(rs, "nazpart1");

			  // The counter was reset to 0 on a group change, so the first row of each group is
			  // numbered 1. old_nazpart1 is refreshed only on rows that do not start a group.
			  brojac_banka++;
				
				String red="";
			    // Each worker is its own one-row table with the shared widths, so rows move to a
			    // new page one at a time.
			    datatable = getTable();
			    datatable.setOffset( (float) 0.0 ); 

			   
			   	cell = new Cell(new Phrase( brojac_banka + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				// Only the first cell draws a left border; each later cell draws right, top and
				// bottom, so the row forms a grid without doubled vertical lines.
				cell.setBorder( Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
				datatable.addCell(cell);
				// Each CSV value is written as ="...", a formula that yields text, so a
				// spreadsheet keeps zero-padded values such as 00000001234 instead of dropping the
				// leading zeros.
				red += "=\"" + brojac_banka +"\"";
				red += ";";

				cell = new Cell(new Phrase( w_prezime.trim() + " " + w_ime.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
				datatable.addCell(cell);
				// The CSV keeps surname and name untrimmed, while the PDF cell above trims them;
				// brstedk and iban are handled the same way.
				red += "=\"" + w_prezime + " " + w_ime +"\"";
				red += ";";


				cell = new Cell(new Phrase( fjmbg.format(w_jmbg), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
				datatable.addCell(cell);


				// Formatted again with the same pattern, so the PDF and the CSV show the same 13
				// digits.
				String jmbg_s = fjmbg.format(w_jmbg);
				red += "=\"" + jmbg_s + "\"";
				red += ";";

				cell = new Cell(new Phrase( foib.format(w_oib), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
				datatable.addCell(cell);

				String oib_s = foib.format(w_oib);
				red += "=\"" + oib_s + "\"";
				red += ";";

				cell = new Cell(new Phrase( w_brstedk.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
				datatable.addCell(cell);
				red += "=\"" + w_brstedk +"\"";
				red += ";";

				cell = new Cell(new Phrase( w_iban.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
				datatable.addCell(cell);
				red += "=\"" + w_iban +"\"";
				red += ";";

				// Every record ends with a semicolon and then the line break, giving an empty
				// seventh field after IBAN.
				red += CRLF;
			   
				if( boutfile )
				      outstream.write(red.getBytes("Windows-1250"));


				// ako ne stane na ovu
				// stranicu
				if (!writer.fitsPage(datatable, 15f)) {
					// Reached when the row does not fit in the remaining space with 15 points to
					// spare; only PageHead is repeated on the new page, not the column title row.
					document.newPage();
					PageHead();
				}

				document.add(datatable);
			}
			// Closes the last group; it runs even when the query returns no rows, leaving the
			// heading followed by one empty box.
			ispis_kraja_banka(old_nazpart1 );
			
			// close all database resources
			rs.close();
			stmt.close();
        if( boutfile )
              outstream.close();

		} catch (Exception e) {
			e.printStackTrace();// debug
			throw new RuntimeException(e);
		}

	}

	// ---------------------------------------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		// Six columns with relative widths 8, 35, 13, 11, 11 and 22, which add up to 100, spread
		// over the full width. Header, row, bank and closing tables all use it, so their columns
		// line up, and cells get no border unless they set one.
		Table datatable = new Table(6);
		datatable.setPadding((float) 0.0);
		datatable.setSpacing((float) 2.5);
	    float[] headerwidths = {8, 35, 13, 11, 11, 22};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    // Short rows are padded with empty cells so the grid stays complete.
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth((float) 0.0);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column; the offset read from logoOfset sets the space above it unless the
	 * caller changes it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding((float) 1.0);
		datatable.setSpacing((float) 0.0);
		datatable.setOffset( F_logoOfset ); 
	    float[] headerwidths = {100};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth((float) 0.0);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
		return datatable;
	}


	// ---------------------------------------------------------------------------------------
	private void PageHead() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
         	Font cour08 = new Font(wtimes, 9, Font.BOLD);

            // Four full-width rows with the company data loaded by GetPart, placed before the
            // title.
            Table zagtable2= getTable();
            zagtable2.setOffset( (float) 0.0 ); 
            Cell celz2 = null;
            celz2 = new Cell( new Phrase(" " + w_nazpart, cour08 ));
            celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            celz2.setColspan( 6);
            celz2.setLeading(8f);
            zagtable2.addCell(celz2);
            celz2 = new Cell( new Phrase("MB : " + w_mb, cour08 ));
            celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            celz2.setColspan( 6);
            celz2.setLeading(8f);
            zagtable2.addCell(celz2);
            celz2 = new Cell( new Phrase("OIB " + w_partoib, cour08 ));
            celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            celz2.setColspan( 6);
            celz2.setLeading(8f);
            zagtable2.addCell(celz2);
            celz2 = new Cell( new Phrase("Žiro rn. " + w_ziro, cour08 ));
            celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            celz2.setColspan( 6);
            celz2.setLeading(8f);
            zagtable2.addCell(celz2);
			
            Table tablenaslov = getTableNaslov();
			if( prvi_prolaz || wskok.equals ("1") ){
				prvi_prolaz = false;
			}//if
			// The fixed -10 replaces the logoOfset value set in getTableNaslov and narrows the gap
			// between the company block and the title.
			tablenaslov.setOffset( -10 );

			document.add( zagtable2 );
			Cell cellnaslov;
	        cellnaslov = new Cell( new Phrase( "Popis radnika za banku " , cour_naslov_b ) );
	        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);
	           
			document.add(tablenaslov);
			

		} catch (Exception e) {
			// Errors are printed and swallowed, so the report goes on without this heading rather
			// than stopping.
			e.printStackTrace();// debug
		}

	}

  /**
   * Adds one bordered row of the six column titles with a 5 point offset; it is called after each
   * bank line and again when a closing box moves to a new page.
   */
  private void ispisi_zaglavlje( ){
  
  	try {

         	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         	Font cour08b = new Font(wtimes, 9, Font.NORMAL);

            
            Table zagtable1= getTable();//nastavak zagtable
            zagtable1.setOffset( 5 ); 
            
            Cell cellz = null;

            
             cellz = new Cell( new Phrase("RB", cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
            zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase("Prezime i ime ", cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
            zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase("JMBG", cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER );
            cellz.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
            zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase("OIB", cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER );
            cellz.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
            zagtable1.addCell(cellz);

             // The "\n " gives this title a second line, which makes the whole title row two lines
             // high.
             cellz = new Cell( new Phrase("Broj tekućeg\n ", cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
            zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase("IBAN", cour08b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
            zagtable1.addCell(cellz);

            document.add( zagtable1);

  	} catch (Exception e) {
			e.printStackTrace();// debug
		}
  	
  }

  /**
   * Starts a bank group with a full-width bordered line showing the bank code and trimmed name.
   */
  private void ispisi_banka( String w_nazpart1 ){

		try {
	          // The first group stays on the page with the opening heading; each later group
	          // starts on a new page with the heading repeated.
	          if( prvi_prolaz2 ) {
	            prvi_prolaz2 = false;
	          }
	          else {
      	    document.newPage();
           	PageHead( );
	          }

         	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         	Font cour08b = new Font(wtimes, 8, Font.BOLD);
         	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
         	Font cour08r = new Font(wtimes, 8, Font.NORMAL);

            
            Table zagtable2= getTable();
            zagtable2.setOffset( (float) 0.0 ); 
           
         	
            Cell celz2 = null;

            // w_banka is the field the loop set from the current row, so the printed code belongs
            // to the new group.
            celz2 = new Cell( new Phrase(" Za banku : " + w_banka + " " + w_nazpart1.trim() ,  cour10 ));
            celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            celz2.setColspan( 6);
            celz2.setBorder( Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM); 
            zagtable2.addCell(celz2);
            
 			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(  );
			}
            
            document.add( zagtable2);

  	} catch (Exception e) {
			e.printStackTrace();// debug
		}
  	
  }
// -----------------------------------------------------------------------------------------

  private void ispis_kraja_banka( String old_nazpart1 ){
  	// Adds an empty three-row box after a group, split into the first two columns (8 + 35 = 43
  	// percent) and the other four (57 percent). Only the left part of the middle row holds label
  	// text.
  	try {
  		
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		DecimalFormat numberFormat = new DecimalFormat("###,###,##0.00");
		Font cour08 = new Font(wtimes, 8, Font.NORMAL);


      Table zagtable2= getTable();
      zagtable2.setOffset( (float) 0.0 ); 

      Cell celz2 = null;

      celz2 = new Cell( new Phrase("", cour08 ));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      // Borders open at the top row, run down the sides in the middle row and close at the bottom
      // row, so the three rows draw one rectangle with a divider after the second column.
      celz2.setBorder( Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT); 
      celz2.setColspan( 2);
      zagtable2.addCell(celz2);

      celz2 = new Cell( new Phrase(" ", cour08 ));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setBorder( Rectangle.RIGHT | Rectangle.TOP); 
      celz2.setColspan( 4);
      zagtable2.addCell(celz2);

      

      celz2 = new Cell( new Phrase( "Ime i prezime odgovorne osobe  : ", cour08 ));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setBorder( Rectangle.LEFT | Rectangle.RIGHT); 
      celz2.setColspan( 2);
      zagtable2.addCell(celz2);

      celz2 = new Cell( new Phrase(" ", cour08 ));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setBorder( Rectangle.RIGHT); 
      celz2.setColspan( 4);
      zagtable2.addCell(celz2);
      

      celz2 = new Cell( new Phrase("", cour08 ));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setBorder( Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM); 
      celz2.setColspan( 2);
      zagtable2.addCell(celz2);

      celz2 = new Cell( new Phrase("", cour08 ));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setBorder( Rectangle.RIGHT | Rectangle.BOTTOM); 
      celz2.setColspan( 4);
      zagtable2.addCell(celz2);


		// ako ne stane na ovu stranicu
		if (!writer.fitsPage(zagtable2, 15f)) {
			// When the box moves to a new page, the column titles are repeated as well as the
			// heading, so the box does not stand under the page heading alone.
			document.newPage();
			PageHead(  );
			ispisi_zaglavlje();
		}

		document.add( zagtable2);



  	} catch (Exception e) {
			e.printStackTrace();// debug
		}
  	
  }
// -----------------------------------------------------------------------------------------
	private void GetPart() {
		// Three lookups fill the heading fields: the company's partner code from tpoduzec_od, that
		// partner's nazpart1, pdvbroj (printed as MB) and oib from tpartner, and one zirovl from
		// tmatvir. Only the first row of each query is used, and a query with no row leaves its
		// field unchanged.
		try {
			String sql = " select sifpart"+
			"   from tpoduzec_od "+
			"  where poduzece = ?";
		    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_sifpart = Fun.myGetInt(rs, "sifpart");
			}
			rs.close();

			sql = " select nazpart1, pdvbroj, oib"+
			"    from tpartner   where poduzece = ?" +
			"    and  sifpart = ?";
			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// If no tpoduzec_od row was found, w_sifpart is still 0 here.
			stmt_read.setInt(2, w_sifpart);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();	
				w_mb = Fun.myGetString(rs, "pdvbroj").trim();	
				w_partoib = Fun.myGetString(rs, "oib").trim();	

			}
			rs.close();


			
            // LIMIT 1 together with the sort on sifzir picks the account with the lowest sifzir;
            // the syntax needs a database that accepts LIMIT.
            sql = " select zirovl "+
      		  "   from tmatvir  where poduzece = ?" +
      		  "  order by sifzir limit 1";
  		stmt_read.close();
  		stmt_read = con.prepareStatement(sql);
  		stmt_read.setString(1, w_poduzece);
  		rs = stmt_read.executeQuery();
  		if (rs.next()) {
  			w_ziro = Fun.myGetString(rs, "zirovl");
  		}
  		rs.close();

			// close all database resources
			stmt_read.close();

		} catch (Exception sqle) {
			// An error ends the lookups early; fields not yet filled keep their earlier values, so
			// PageHead prints them empty.
			sqle.printStackTrace();// debug
			System.out.println(sqle.getMessage()); // debug
		}
	}
//-------------------------------------------------------------------------------------------	
	
}
//---------------------------------------------------------------------------------------------------
