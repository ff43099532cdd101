/*
 * Writes a PDF report of trgok amounts with zo = 2 for one company, store and year, limited to a
 * dobavljac range (labelled as registers), a bropri range (payment types) and a date range. It
 * prints one line per row, a total per day, a total per register and a grand total. main loads the
 * arguments and IniXml options, creates a uniquely named file and opens an iText document with a
 * page-number footer, then hands over to Report0. Afterwards main closes the document and the
 * connection and passes the file path to Fun.run. Report0 walks the rows sorted by register, date
 * and payment code and prints a subtotal whenever the register or the date changes, calling
 * PageHead to repeat the title block on every new page. State is shared through fields: the static
 * document and writer, the connection, the current group keys, the running sums, and the names
 * that citaj_trgovinu, citaj_tkase and citaj_tvrplac fill just before they are printed.
 */
package hr.obradex.mpvp.mp29p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/** 
*<b>Naslov:</b> Ispis dnevnih uplata pazara i ostalih blagajni<br> 
*<b>Opis:</b> Klasa ispisuje ukupne dnevne uplate sa pazarne i ostalih blagajni <br>
*<b>Tip programa:</b> Izvjestaj
*<b> Tablice: trgok, tkase, tvrplac, ttrgovin, tpartner<br>
*/
public class Mp29p01_22 {
	
	/**
	 * Static, so every instance shares one document and one writer; main assigns both before
	 * Report0, PageHead and the helper methods add content to them.
	 */
	static Document document = null;//our document object
	static PdfWriter writer;

	// inicijalizacija varijabli iz xml
    public String databaseDirectory = "";
    /**
     * Starts as pdfDirectory + prefix + "-" + args[7] + ".pdf" and is then replaced by the
     * canonical path of the temporary file, if that file can be created.
     */
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";   
    public String dbUser            = "";
    public String dbPassword        = ""; 
    public String logoFile          = ""; 
    public String logoX             = ""; 
    public String logoY             = ""; 
    public String logoposX          = ""; 
    public String logoposY          = ""; 
    public String logoOfset         = ""; 
    public String fontpath          = ""; 
    public String potpisfontpath    = "";
    
    // pomak naslova i veza na bazu
    public float F_logoOfset; 
    /**
     * Opened in Report0, used by all three citaj_ lookups and closed at the end of main; it stays
     * null if the driver or the connection fails.
     */
    public Connection con;
    
    // inicijalizacija varijabli koje pamte parametre poslane od forme
    public String naziv_cjenika =  "Rek_prometa_z03_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    // interval kasa i vrsta placanja
    public int w_dobavod = 0;
    /**
     * With w_dobavod, the inclusive bounds for dobavljac; they are spliced into the query as
     * numbers and printed in the header as "Od kase ... do".
     */
    public int w_dobavdo = 0;
    /**
     * With w_broprido, the inclusive bounds for bropri, which citaj_tvrplac later matches against
     * sifplac.
     */
    public int w_bropriod = 0;
    public int w_broprido = 0;
    /**
     * dobavljac of the register group now being totalled; each row is compared with it to detect a
     * register change, and it is passed to citaj_tkase for the total label.
     */
    public int w_dobavs = 0;
    public int w_bropris = 0;
    /**
     * Values of the current row; w_bropri is read by citaj_tvrplac as the payment code to look up.
     */
    public int w_dobavljac = 0;
    public int w_bropri = 0;
    public String w_nazart = "";
    public String w_jmjere = "";
    public int w_sifrogr = 0;
    public String w_ambalaza = "";
    public int w_sifpor = 0;
    /**
     * datknjiz of the current day group as text. Day, month and year are sliced from positions 8,
     * 5–7 and 0–4, so the driver must return the yyyy-mm-dd form.
     */
    public String w_ddd = "";
    public String w_nazmje = "";
    /**
     * Display names set by the citaj_ helpers, each cut to 35 characters when longer.
     */
    public String w_naztrg = "";
    public String w_naziv_kase = "";
    public String w_nazplac = "";
    public String w_barcode = "";
    public int w_sifart_old = 0;
    // iznos prometa
    public double w_zobrac = 0;
    //Sume
    public double w_sumaz = 0; 
    /**
     * Grand total over all rows, never reset.
     */
    public double wt_sumaz = 0; 
    /**
     * Day subtotal, reset after each day total and after each register total.
     */
    public double wt_sumavp = 0; 
    /**
     * Register subtotal, reset only when the register changes.
     */
    public double wt_sumak = 0; 
    public int wbrojac = 0;
    public int ppppp = 0; 
    public int i = 0;     
    public double pom_calc = 0; 

     
 /**
  * <b>Opis:</b><br> Metoda pokupi parametre unesene u formi i ucita pocetne parametre iz xml datoteke.<br>
  *                 Na kraju poziva metodu="Report0" koja salje podatke koji se ispisuju u pdf obrazac
  *                 
  */
  public void main(String args[]) {
	
	// The args layout: 0–6 are company, level, warehouse, store, year, status and operator as
	// text; 7–10 are integer bounds; 11 and 12 are dates as dd.mm.yyyy. Report0 and PageHead read
	// all of them, so at least 13 elements are required.
	w_poduzece = args[0];
  	w_nivo = args[1];
  	w_skladiste = args[2];
  	w_trgovina = args[3];
  	w_godina = args[4];
  	w_status = args[5];
  	w_operater = args[6];
  	// interval kasa i vrsta placanja
  	w_dobavod     = Integer.parseInt(args[7]);
  	// These parses sit outside any try, so a non-numeric bound throws NumberFormatException out of
  	// main before any file exists.
  	w_dobavdo     = Integer.parseInt(args[8]);
  	w_bropriod     = Integer.parseInt(args[9]);
  	w_broprido     = Integer.parseInt(args[10]);
    // ARGS[11] i ARGS[12] - Od/do datuma koji je prozvoljno unesen

    // ucitaj vrijednosti iz inicijalizacijske dokumenta xml
  	
  	try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
  	
  	// IniXml.IniXml() must run first to load the options, and a failure there is only printed.
  	// Each get falls back to "N/A" when a key is absent.
  	databaseDirectory  = IniXml.opcije .get("databaseDirectory", "N/A");
  	pdfDirectory       = IniXml.opcije .get("pdfDirectory","N/A");
  	acrobatpath        = IniXml.opcije .get("acrobatpath","N/A");
  	dbDriver           = IniXml.opcije .get("dbDriver","N/A"); 
  	dbUrl              = IniXml.opcije .get("dbUrl","N/A");
  	dbUser             = IniXml.opcije .get("dbUser","N/A");
  	dbPassword         = IniXml.opcije .get("dbPassword","N/A");  	
  	fontpath           = IniXml.opcije .get("fontpath","N/A");  	
  	potpisfontpath     = IniXml.opcije .get("potpisfontpath","N/A");  	
  
    //Naziv PDF datoteke
  	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; 
  	
  	// generira unikatno ime pdf izlazne datoteke
    File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_cjenika);
	try {	
	    // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
	    // repeated runs do not overwrite each other. If it fails, the name built just above is
	    // used instead.
	    pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();	
     } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
     } 
    logoFile       = IniXml.opcije .get("logoFile","N/A");
    logoX          = IniXml.opcije .get("logoX","N/A");
    logoY          = IniXml.opcije .get("logoY","N/A");
    logoposX       = IniXml.opcije .get("logoposX","N/A");
    logoposY       = IniXml.opcije .get("logoposY","N/A");
    logoOfset      = IniXml.opcije .get("logoOfset","N/A");
    // Outside any try: with logoOfset missing, "N/A" fails to parse and main ends before the
    // document is created.
    F_logoOfset = Float.parseFloat(logoOfset);
  	
    // Creates an A4 page with margins of 26 left and right and 25 top and bottom, then binds the
    // writer to the output file.
    try {
	    //step1
	     document = new Document(PageSize.A4, 26, 26, 25, 25);
	    //step2
	     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	     //Footer
	     MyPageEvents events = new MyPageEvents();
         // Registered before document.open so that onOpenDocument runs and prepares the font and
         // template that onEndPage and onCloseDocument use.
         writer.setPageEvent(events);
	     
	    //step3
	     document.addAuthor("Acme Soft d.o.o.");
	     // Metadata is set before open because iText writes document info only from values present
	     // when the document opens.
	     document.addCreator("Mp/Vp.java ver. 1.04");
	     document.addSubject(Fun.Convert("Rekapit.dnevnih prometa po vrstama placanja")); 
	     
	    //step4
	     document.open();
	     // Report0 catches its own exceptions, so the document is closed even when the query or
	     // layout fails part way.
	     Report0(args);
	     
	     //step5: close the document and file
	     document.close();	
	     
	     //close connection
	     try {
	 		     // With a failed connection con is null; the resulting exception is caught and
	 		     // printed here, and the file is still passed on.
	 		     con.close();
	 	      } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage()); 
	          }  
	     
	     //RunProgram
	     String[] ppp = {sNameOfPdf};
	     // Called only after close, so the file it receives is complete.
	     Fun.run(ppp);
    } catch (Exception e) {
       // Any failure while creating the file, the writer or the document ends here, and Fun.run is
       // skipped.
       e.printStackTrace();
    }  
  }
  
 /**
  * <b>Opis:</b><br> Metoda pokrece proceduru spajanja na bazu, selektiranje podataka za izradu reporta i stavljanje u objekte header, footer i body.<br><br>
  *                 A) ucitava podatke poslane od forme i potrebne za selekciju<br>
  *                 B) Spajanje u bazu (param. iz XML)<br>
  *                 C) Definicije fontova<br><br>
  *                 1) Definira upit preko objekta sql i kljucnih paranetara poslanih od forme<br>
  *                 2) Dohvata PageHead metodu, odnosno gradi Header objekt koji se ispisuje na pocetku izvjesca<br>
  *                 3) Poziva While rs.next() koja predstavlja listu selektiranih podataka iz tabele i zove metode za pojedine objekte<br>
  */                 
	private void Report0(String[] args) {
		
		try {
		boolean boProlaz = true;
	    // The same argument parsing as in main, repeated so that this method works from args
	    // alone.
	    w_poduzece                       = args[0];
	    w_nivo                            = args[1];
	    w_skladiste                    = args[2];
	    w_trgovina                       = args[3];
	    w_godina                        = args[4];
	    w_status                         = args[5];
	    w_operater                     = args[6];
	    // interval kasa i vrsta placanja
	    w_dobavod        = Integer.parseInt(args[7]);
	    w_dobavdo      = Integer.parseInt(args[8]); 
	    w_bropriod        = Integer.parseInt(args[9]);
	    w_broprido      = Integer.parseInt(args[10]); 
	    // od/do datum
	    String ddd          = args[11].trim();  
	    // Dates are sliced by position: characters 0–1 give the day, 3–4 the month and 6 onward
	    // the year, so dd.mm.yyyy is required. A shorter string throws
	    // StringIndexOutOfBoundsException, which is caught at the end of the method.
	    String dday       = ddd.substring(0,2);  
	    String dmonth   = ddd.substring(3,5);  
	    String dyear      = ddd.substring(6);
	    String ddd_1        = args[12].trim();  
	    String dday_1     = ddd_1.substring(0,2);  
	    String dmonth_1 = ddd_1.substring(3,5);  
	    String dyear_1     = ddd_1.substring(6);
	         
	    try {
            String databaseDriverName= dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // A failure is printed and con stays null; the prepareStatement call below then throws
            // and the whole body is skipped through the outer catch.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
        }
	    
	    // odredi font za tekst koji dolazi iz db
	    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);//embeded
	    Font cour8        = new Font(wtimes,8,Font.NORMAL);
	    Font cour4u       = new Font(wtimes,4,Font.BOLD);
	    Font cour10       = new Font(wtimes,10,Font.NORMAL);
	    // 12-point bold despite the name; it is used for every total line in this method.
	    Font cour10b      = new Font(wtimes,12,Font.BOLD);
	    // A 4-point empty line, used as a small vertical gap between blocks.
	    Paragraph newLine = new Paragraph("\n",cour4u);
	    newLine = new Paragraph("\n",cour4u);
	    
	    // upit
	    String sql = "select "+
	    		" zobrac "+ 
	    		" ,datknjiz "+
	    		" , dobavljac "+
	    		" , bropri "+
	    		" from trgok "+  
	    		" where poduzece = ?"+
	    		" and  siftrg   = ?"+
	    		" and  godina = ?"+
	    		" and dobavljac  between "+w_dobavod+" and "+w_dobavdo+
	    		" and   bropri  between "+w_bropriod+" and "+w_broprido+
	    		" and   datknjiz  between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"+
	    		" and '"+ java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +"'"+
	    		" and zo = 2" +
                " order by dobavljac, datknjiz, bropri" ;
	    // Company, store and year are bound as parameters, while the numeric ranges and dates are
	    // placed in the text. Date.valueOf needs yyyy-mm-dd and throws IllegalArgumentException
	    // otherwise. The ORDER BY dobavljac, datknjiz, bropri is what the group-break logic
	    // depends on: each register's rows are contiguous, and within a register each day's rows
	    // are contiguous.
	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setString(1, w_poduzece.trim());
	    stmt.setString(2, w_trgovina.trim());
	    stmt.setString(3, w_godina.trim());
	    ResultSet rs = stmt.executeQuery();
	    
	    // Upis zaglavlja izvjestaja
	    PageHead(args);
	    // Grouped with two fixed decimals, using the default locale's symbols; 1234.5 becomes
	    // "1,234.50" under an English locale.
	    DecimalFormat f_cijena = new DecimalFormat("###,##0.00"); // definira format ispisa broja
        // The loop is a group break over the sorted rows: subtotals for the previous group are
        // printed before the first row of the next group.
        while (rs.next()) { 
        	// Only the first row seeds the group keys, so no empty subtotal is printed before the
        	// first data line.
        	if (boProlaz) {
        		boProlaz = false;
        	    //pamti prvu kasu i datum
        	        w_dobavs  = rs.getInt("dobavljac");
        	        // Read as text; its form depends on the driver, and the slicing below assumes
        	        // yyyy-mm-dd.
        	        w_ddd = rs.getString("datknjiz").trim();
        	}
        	
        	
        	//// START GLAVNA METODA ////
        	w_zobrac = rs.getDouble("zobrac");
        	// The current row's date, sliced from year-first positions so that it can be printed
        	// day first.
        	ddd          = rs.getString("datknjiz").trim();  
 		    dday       = ddd.substring(8);  
 		    dmonth   = ddd.substring(5,7);  
 		    dyear      = ddd.substring(0,4);
 		    // Parts of the group date rather than the row date, because the subtotal being closed
 		    // belongs to the previous day.
 		    String w_dday     = w_ddd.substring(8);  
 		    String w_dmonth  = w_ddd.substring(5,7);  
 		    String w_dyear     = w_ddd.substring(0,4);
 		    w_dobavljac  = rs.getInt("dobavljac");
 		    w_bropri  = rs.getInt("bropri");
 		    
        	// provjera kase
        	if (w_dobavs != w_dobavljac) {
        		// ispis ukupno za dan i ukupno za prethodnu kasu
        		document.add(newLine);
        		Table zagtable2 = getTableZaglavlje2();
        		Cell cellz2 = new Cell(new Phrase(" ",cour10b));
    	    	// Replaces the blank cell made just above; only this labelled cell is added.
    	    	cellz2 = new Cell(new Phrase("UKUPNO ZA DAN " + "     "  + w_dday + "." + w_dmonth + "." + w_dyear + ".",cour10b));
    	    	cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    	// Spanning two columns puts the label over date and payment type, so the amount
    	    	// lands in the third column.
    	    	cellz2.setColspan(2);
        	    zagtable2.addCell(cellz2);
        	    cellz2 = new Cell(new Phrase (f_cijena.format(wt_sumavp),cour10b) ); 
        	    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	    // The top border draws a rule above the day amount only.
        	    cellz2.setBorder(Cell.TOP);
                zagtable2.addCell(cellz2);
    	    	// A negative offset pulls the table up towards the preceding content.
    	    	zagtable2.setOffset(-15);
                // If the block does not fit, a new page is started and the title and column header
                // are repeated before it, so every page opens with them.
                if(!writer.fitsPage(zagtable2)) {
                  document.newPage();
                  //Header
                  PageHead(args);
                }
                document.add(zagtable2);
                document.add(newLine);
                document.add(newLine);
                document.add(newLine);
                
                // crta iznad ukupno za kasu
                Table crta = getTableCrta();
        	    // An empty cell; its bottom border from getTableCrta draws the line above the
        	    // register total.
        	    Cell cellz = new Cell(new Phrase("", cour8));
                crta.addCell(cellz);
                crta.setOffset(-30);
                 document.add(crta);
                
                // Looks up the name of the register being closed, before w_dobavs is moved to the
                // new register.
                citaj_tkase(w_dobavs);
        	    // dohvati entitet table
        	    zagtable2 = getTable();
    	    	zagtable2.setOffset(-10);
    	    	document.add(newLine);
    	    	// The label passes through Fun.Convert, as the header labels do, before it is
    	    	// printed with the embedded font.
    	    	cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA KASU " + " " + w_naziv_kase),cour10b));
                cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz2.setColspan(2);
                zagtable2.addCell(cellz2);
                cellz2 = new Cell(new Phrase (f_cijena.format(wt_sumak),cour10b) ); 
                cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable2.addCell(cellz2);
    	    	zagtable2.setOffset(-14);
                if(!writer.fitsPage(zagtable2)) {
                  document.newPage();
                  //Header
                  PageHead(args);
                }
                document.add(zagtable2);
                document.add(newLine);
                document.add(newLine);
	        	// Keys and sums are reset only after both totals are printed; wt_sumaz carries on.
	        	w_dobavs = w_dobavljac;
	        	w_ddd = ddd;
	            wt_sumak	   = 0;  
	            wt_sumavp = 0; 
        	}
        	
        	// provjera datuma
        	if (w_ddd.compareTo(ddd)!=0) {
        		// ispis ukupno za prethodni dan
        		Table zagtable2 = getTableZaglavlje2();
        		Cell cellz2 = new Cell(new Phrase(" ",cour10b));
    	    	cellz2 = new Cell(new Phrase("UKUPNO ZA DAN " + "     "  + w_dday + "." + w_dmonth + "." + w_dyear + ".",cour10b));
    	    	cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    	cellz2.setColspan(2);
        	    zagtable2.addCell(cellz2);
        	    cellz2 = new Cell(new Phrase (f_cijena.format(wt_sumavp),cour10b) ); 
        	    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	    cellz2.setBorder(Cell.TOP);
                zagtable2.addCell(cellz2);
    	    	zagtable2.setOffset(-10);
                if(!writer.fitsPage(zagtable2)) {
                  document.newPage();
                  //Header
                  PageHead(args);
                }
                document.add(zagtable2);
                document.add(newLine);
                document.add(newLine);
                document.add(newLine);
                
	            w_ddd = ddd;
	            wt_sumavp = 0; 
        	}
            // Upis u table vrijednosti prometa
            citaj_tvrplac();
            // One detail line per row: the date, the payment name that citaj_tvrplac just found
            // for w_bropri, and the amount.
            Table datatable = getTable();
    	    datatable.setOffset(-18);
    	    // datum
    	    Cell cell = null;
    		// Printed day first with a trailing dot, in dd.mm.yyyy. form.
    		cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+"." ,cour10));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            // oznaka vrste prometa
            cell = new Cell(new Phrase(Fun.Convert(w_nazplac.trim()) ,cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            // iznos
            cell = new Cell(new Phrase(f_cijena.format(w_zobrac),cour10) );
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            //Ubaci u dokument
            if(!writer.fitsPage(datatable)) {
              document.newPage();
            //Header
               PageHead(args);
            }
            document.add(datatable);

            // All three sums grow after the line is printed, so the subtotal blocks above only
            // ever include earlier rows.
            wt_sumaz =	wt_sumaz + w_zobrac;
            wt_sumak =	wt_sumak + w_zobrac;
            wt_sumavp =	wt_sumavp + w_zobrac;
        	////// END //////
        }
        
        	
        	//// START
        	// Upis u table vrijednosti ukupno za zadnji dan za eventualno prijelom strane
        	String w_dday     = w_ddd.substring(8);  
		    // Closes the last day and the last register, which no later row could trigger. With no
		    // rows w_ddd is empty, substring(8) throws, and the outer catch skips every total.
		    String w_dmonth  = w_ddd.substring(5,7);  
		 	String w_dyear     = w_ddd.substring(0,4);
        	// The last day's total, built the same way as inside the loop.
        	Table zagtable2 = getTableZaglavlje2();
    	    Cell cellz2 = new Cell(new Phrase(" ",cour10b));
    	    cellz2 = new Cell(new Phrase("UKUPNO ZA DAN " + "     "  + w_dday + "." + w_dmonth + "." + w_dyear + ".",cour10b));
    	    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    cellz2.setColspan(2);
    	    zagtable2.addCell(cellz2);
    	    cellz2 = new Cell(new Phrase (f_cijena.format(wt_sumavp),cour10b) ); 
    	    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    cellz2.setBorder(Cell.TOP);
            zagtable2.addCell(cellz2);
    	    zagtable2.setOffset(-10);
            if(!writer.fitsPage(zagtable2)) {
              document.newPage();
              //Header
              PageHead(args);
            }
            document.add(zagtable2);
            
    	    zagtable2 = getTable();
    	    zagtable2.setOffset(-14);
    	    
    	    // crta iznad ukupno za kasu
            Table crta = getTableCrta();
    	    // The same rule line that precedes each register total inside the loop.
    	    Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-10);
             document.add(crta);
    	    // ukupno za zadnju kasu
    	    zagtable2 = getTable();
    	    zagtable2.setOffset(-10);
        	// Looks up the name of the last register group for its total.
        	citaj_tkase(w_dobavs);
        	document.add(newLine);
    	    cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA KASU " + " " + w_naziv_kase),cour10b));
            cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz2.setColspan(2);
            zagtable2.addCell(cellz2);
            cellz2 = new Cell(new Phrase (f_cijena.format(wt_sumak),cour10b) ); 
            cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable2.addCell(cellz2);
    	    zagtable2.setOffset(-15);
            if(!writer.fitsPage(zagtable2)) {
              document.newPage();
              //Header
              PageHead(args);
            }
            document.add(zagtable2);
            
            document.add(newLine);
	        document.add(newLine);
        	
        	//Header za UKUPNO za cijelo vrijeme
	        zagtable2 = getTableZaglavlje1();
    	    // The grand total uses the header table style, with top and bottom borders, and shows
    	    // wt_sumaz across every printed row.
    	    cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"),cour10b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    cellz.setColspan(2);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz), cour10b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable2.addCell(cellz);
            zagtable2.setOffset(-10);
            if(!writer.fitsPage(zagtable2)) {
              document.newPage();
              //Header
              PageHead(args);
            }
            document.add(zagtable2);
        ////// END //////           
        rs.close();
		// The result set and statement are closed only on the success path; an exception skips
		// both.
		stmt.close();
	  } catch (Exception e) {
	      // Any failure is printed and the method returns, leaving whatever was already added in
	      // the document.
	      e.printStackTrace();
	    }  
	}
  
	/**
	 * <b>Opis:</b><br>Vraca tabelu s tri kolone za stavke i ukupne iznose<br>
	 * 
	 * @return Table 
	 * @see Table, DocumentException
	 */	
	private Table getTable()
	throws BadElementException, DocumentException {
	//Broj kolona
	Table datatable = new Table(3);
	datatable.setPadding(0);
	datatable.setSpacing(6);
    datatable.setOffset(-10);
	// Relative widths 30:45:25 for date, payment type and amount; every table with three columns
	// in this class uses the same split so the columns line up.
	float headerwidths[] = {30, 45, 25};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	// Pads a partly filled row with empty cells, so a colspan-2 label plus one amount still
	// completes the row.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Cell.NO_BORDER);
	datatable.setDefaultRowspan(1);
	
	return datatable;
	}
	
	/**
	 * <b>Opis:</b><br>Vraca tabelu naslova<br>
	 * 
	 * @return Table 
	 * @see Table, DocumentException, BadElementException, DocumentException
	 */	
	private Table getTableNaslov()
	throws BadElementException, DocumentException {
	//Broj kolona
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	// The first title table is placed by the configured logo offset; PageHead overrides the offset
	// to -10 for the lines that follow.
	datatable.setOffset(F_logoOfset);
    float headerwidths[] = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Cell.NO_BORDER);
	datatable.setDefaultRowspan(1);
	
	return datatable;
	}
	
	/**
	 * <b>Opis:</b><br>Vraca tabelu zaglavlja bez strane linije<br>
	 * 
	 * @return Table 
	 * @see  BadElementException, DocumentException
	 */	
	private Table getTableZaglavlje1()
	throws BadElementException, DocumentException {
	//Broj kolona
	Table datatable = new Table(3);
	datatable.setPadding(0);
	datatable.setSpacing(6);
	float headerwidths[] = {30, 45, 25};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	// A thin 0.1 border above and below, used for the column header and the grand total.
	datatable.setBorderWidth(0.1f);
	datatable.setBorder(Cell.BOTTOM + Cell.TOP);
	datatable.setDefaultCellBorder(Cell.BOTTOM + Cell.TOP);
	return datatable;
	}
	
	/**
	 * <b>Opis:</b><br>Vraca tabelu zaglavlja<br>
	 * 
	 * @return Table 
	 * @see  BadElementException, DocumentException
	 */	
	private Table getTableZaglavlje2()
	throws BadElementException, DocumentException {
	//Broj kolona
	Table datatable = new Table(3);
	datatable.setPadding(0);
	datatable.setSpacing(6);
	float headerwidths[] = {30, 45, 25};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	// The same layout as getTable but without its preset -10 offset; callers set their own offset.
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Cell.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
	}
	
	/**
	 * <b>Opis:</b><br>Vraca tabelu crte iznad ukupno za kasu<br>
	 * 
	 * @return Table 
	 * @see  BadElementException, DocumentException
	 */	
	private Table getTableCrta()
	throws BadElementException, DocumentException {
	//Broj kolona
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float headerwidths[] = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	// The bottom border of the single cell is what draws the rule above each register total.
	datatable.setBorder(Cell.BOTTOM);//2
	datatable.setDefaultCellBorder(Cell.BOTTOM);//2
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
	}
	
	/** <b>Opis:</b><br>Metoda ispisuje naslov PDF reporta i podatke filtera od forme<br>
     *  Popunjavanje zaglavlja tabele
	 * 
	 * @see  BadElementException, DocumentException
	 */
	private void PageHead(String [] args) {
	    try {
	    //podaci filtera  
	    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
    	Font cour4u       = new Font(wtimes,4,Font.BOLD);
    	Font cour10       = new Font(wtimes,10,Font.NORMAL);
    	Font cour10b      = new Font(wtimes,10,Font.BOLD);
	    Paragraph newLine = new Paragraph("\n",cour4u);
	    newLine = new Paragraph("\n",cour4u);
	    // citaj trgovinu
	    citaj_trgovinu();
	    Table tablenaslov = getTableNaslov();
	    //Naslov
	    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija dnevnih prometa za trgovinu " + args[3].trim()+"  "+w_naztrg.trim()),cour10));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);
	    tablenaslov = getTableNaslov();
	    //Interval kasa
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od kase " + args[7].trim()+ " do  "+args[8].trim()),cour10));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
        document.add(tablenaslov);
	    tablenaslov = getTableNaslov();
	    //Interval vrsta placanja
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od vrste pla\b7anja "+ args[9].trim()+" do  "+args[10].trim()),cour10));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
        document.add(tablenaslov);
        // datum od do 
        String ddd      = args[11].trim();  
	    // Same dd.mm.yyyy slicing as in Report0, printed back in the same order.
	    String dday       = ddd.substring(0,2);  
	    String dmonth   = ddd.substring(3,5);  
	    String dyear      = ddd.substring(6);
	    String ddd_1        = args[12].trim();  
	    String dday_1     = ddd_1.substring(0,2);  
	    String dmonth_1 = ddd_1.substring(3,5);  
	    String dyear_1     = ddd_1.substring(6);

	    //Interval datuma
	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"." + " do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
        document.add(tablenaslov);
        
        //Znak za odjeljivanje podataka filtera od tabele
        document.add(newLine);
	    document.add(newLine);
	    
	    //Header za tabelu
        Table zagtable1 = getTableZaglavlje1();
        // The column header; its three right-aligned labels match the three cells of each detail
        // line.
        Cell cellz = new Cell(new Phrase(" ", cour10b));
        cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert("Vrsta pla\u0107anja"), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
    	cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        zagtable1.setOffset(-10);
        document.add(zagtable1);
        //Znak za odjeljivanje podataka filtera od tabele
        document.add(newLine);
	    document.add(newLine);
	    }
	    catch (Exception e) {
	    	// A failure is printed, and the header may then be only partly written.
	    	e.printStackTrace();
	    }
	}
	
	/** <b>Opis:</b><br>Footer stranice s potpisom i brojem stranica
	 * 
	 * @see  PdfPageEventHelper
	 */
    private class MyPageEvents extends PdfPageEventHelper {
        /**
         * Writes over the page content directly; set in onOpenDocument.
         */
        PdfContentByte cb; //performs low level operations directly.
        /**
         * A 50 by 50 placeholder placed after the page label on every page and filled only at
         * close, so each page can show the total page count.
         */
        PdfTemplate template;
        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Built-in Helvetica, not embedded; any exception is dropped without a message,
                // leaving the fields unset.
                bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException de) {
            } 
               catch (IOException ioe) {
            }
        }

        /**
         * Draws a 4-point signature at (24, 14) and a right-aligned "Strana   n  /  " ending at
         * (534, 18), then places the template at that same point so the total count follows the
         * slash.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
        	String potpis = "Acme Soft Solutions";
            cb.setFontAndSize(bf, 4);
            // prikazi potpis
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24,14,0);
            int pageN = writer.getPageNumber();
            String text = "Strana" + "   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            //Pozicija page x,y - font
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            cb.addTemplate(template,534,18);
        }
        
        // upisuje ukupan broj stranica u predlozak iza "Strana n /"
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, so subtracting one
            // gives the total; after three pages it reports 4 and "3" is written.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }

    }
    
    // pomocna funkcija citaj trgovinu
    private boolean citaj_trgovinu() {
	    try {
	        String sql = "select "+
	        		" t1.poduzece "+
	        		",        t1.siftrg  "+
	        		",        t1.sifpart "+
	        		",        t2.nazpart1 "+    
	        		"   from ttrgovin t1 ,tpartner t2 "+ 
	        		" where t1.poduzece = ?"+
	        		" and   t1.siftrg   = ?"+
	        		 " and   t1.poduzece = t2.poduzece "+
	        	     " and   t1.sifpart = t2.sifpart "+
	        	     " order by 1,2";
	        // Joins the store to its partner on company and partner code to get the partner's
	        // name; only the first matching row is used.
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece.trim());
	        stmt_read.setString(2, w_trgovina.trim());
	        ResultSet rs = stmt_read.executeQuery();
		        if (rs.next()) {
		        	//trgovina
		            try {                 
		            	 // substring(0,35) throws for names shorter than 35 characters, and the
		            	 // fallback keeps the whole name, so the result never exceeds 35
		            	 // characters.
		            	 w_naztrg     = rs.getString(4).substring(0,35);
		            } catch(Exception sqle){
		              w_naztrg     = rs.getString(4);
		            }
		          }
		          else
		        	 w_naztrg = "Trgovina misteriozno nestala!"; 
	        rs.close();
	        stmt_read.close();
	      } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }
	    // Always returns true; callers ignore the result and read w_naztrg.
	    return true;
      }
  
    // pomocna funkcija citaj kasu
   private boolean citaj_tkase(int w_dobavs) {
      try {
	        // The parameter shadows the field of the same name; the register code is placed in the
	        // text while company and store are bound.
	        String sql = "select "+
	        		" naziv_kase "+
	        		"   from tkase "+ 
	        		" where poduzece = ?"+
	        		" and   siftrg   = ?"+
	        		 " and   sifkasa = "+w_dobavs+
	        	     " order by siftrg";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece.trim());
	        stmt_read.setString(2, w_trgovina.trim());
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	            	//kasa
		            try {                 
		            	 // Same 35-character cut with a fallback to the full name as in
		            	 // citaj_trgovinu.
		            	 w_naziv_kase = rs.getString("naziv_kase").substring(0,35);
		            } catch(Exception sqle){
		              w_naziv_kase = rs.getString("naziv_kase");
		            } 
	          }
	          else
	        	 w_naziv_kase = "Naziv kase nije prona\u0111en";
	        rs.close();
	        stmt_read.close();
	      } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }
	    return true; 
     }
   
   // pomocna funkcija citaj vrstu prometa
   private boolean citaj_tvrplac() {
      try {
	        // Filters by company and by the current row's w_bropri as sifplac only, without a
	        // store condition; it runs once for every detail row.
	        String sql = "select "+
	        		" nazplac "+
	        		"   from tvrplac "+ 
	        		" where poduzece = ?"+
	        		" and sifplac = "    + w_bropri +
	        	     " order by sifplac";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece.trim());
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	            	//vrsta placanja
		            try {                 
		            	// Same 35-character cut with a full-name fallback.
		            	w_nazplac    = rs.getString("nazplac").substring(0,35);
		            } catch(Exception sqle){
		              w_nazplac    = rs.getString("nazplac");
		            } 
	          }
	          else
	        	  w_nazplac = "Naziv prometa nije prona\u0111en";
	        rs.close();
	        stmt_read.close();
	      } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }
	    return true; 
     }
}
