/*
 * Produces a PDF listing of the ledger rows from tkupci and tprelk that belong to one temelj
 * value, optionally limited to a comma-separated list of si symbols, with a subtotal per symbol
 * and a grand total with balance. The constructor takes nine command-line arguments and
 * configuration values, creates a uniquely named PDF, opens the document, runs Report0, closes
 * everything and passes the file path to Fun.run. Report0 opens the shared connection, binds and
 * runs one UNION ALL query, and writes each row as its own table, calling UkupnoSi whenever si
 * changes. PageHead runs before the first row and after every forced page break, and it queries
 * GetNazivOJ through the same connection, so that connection must already be open. All rows and
 * headings come from getTable, so their 14 columns line up.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//==================================================================
public class Sk06p17_1 {

//==================================================================
//==================================================================
// Ispis izvoda/temeljnice kupaca iz dnevnika po simbolima
//==================================================================
  Document document = null;
  /**
   * Bound to document in the constructor. It registers the page events and answers the fitsPage
   * checks that decide where page breaks go.
   */
  PdfWriter writer;

  String databaseDirectory = "";

  /**
   * Output path. It starts as pdfDirectory plus prefix plus ".pdf", which stays in use only if
   * temp-file creation fails; otherwise it is replaced by the canonical temp file path.
   */
  String sNameOfPdf = "";
 
  String acrobatpath = "";
  String pdfDirectory = "";
 
  /**
   * Connection settings read from configuration, used once in Report0 to open con.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";

  /**
   * Parsed from the logoOfset configuration string when the object is constructed.
   */
  float F_logoOfset = 0;
  
  /**
   * Shared connection: opened in Report0, also used by GetNazivOJ through PageHead, and closed by
   * the constructor after the document is closed.
   */
  Connection con;
  
  /**
   * Prefix for the temp file name and for the fallback PDF name.
   */
  String naziv_liste = "Izvod_dnev_";

  //==================================================================
  //==================================================================

  String w_poduzece = "0";
  /**
   * Filled from args[0] to args[8]. w_trgovina is bound to the oj columns; w_simboli is a
   * comma-separated list of si values, and an empty string means no symbol filter.
   */
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_temelj = "0";
  String w_simboli = "0";

  // FORMATI
  String stdateFormat = "dd.MM.yyyy";
  /**
   * Overwritten from the dateFormat configuration key, with this same pattern as the default. It
   * is used for row dates and the heading date.
   */
  String dateFormat = "dd/MM/yyyy";


	// ======================================================================
	public Sk06p17_1(String[] args) throws BMException {

    // args must hold at least nine entries, or an ArrayIndexOutOfBoundsException leaves the
    // constructor before any file or connection is created.
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    w_temelj    = args[7];
    w_simboli   = args[8];


    try {
      // A configuration load failure is only printed; the reads below then fall back to their
      // defaults, such as "N/A".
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
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Fallback name in case createTempFile below throws. The pieces are joined without adding a
    // separator.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdfDir = new File(pdfDirectory);    
    File pdfFile = new File(naziv_liste);    
    try {
		// createTempFile inserts a generated part between prefix and suffix and creates the file,
		// so repeated runs into the same directory get distinct PDFs.
		pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
      	sNameOfPdf = pdfFile.getCanonicalPath();
    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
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

    // logoOfset must hold a number; the default "N/A" would make parseFloat throw
    // NumberFormatException out of the constructor, outside any try.
    F_logoOfset = Float.parseFloat(logoOfset);
    
		try {
			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page-event handler is attached before document.open(), so it is in place from
			// the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Listanje izvoda iz dnevnika");
      
			// The document must be open before Report0 adds content.
			document.open();

			Report0();
			
			// Closing finishes and writes the PDF. This happens before the path is handed to
			// Fun.run, so the file is complete at that point.
			document.close();
      
      try{
  			// A close failure is printed and does not stop the hand-off of the PDF path below.
  			con.close();
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }

		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
      
      
		} catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
			e.printStackTrace();
		}
	}
  //========================================================================
  private void Report0() throws BMException {
    
    // Symbol of the previous row; 0 means no row has been processed yet, so the first row emits no
    // subtotal.
    int o_si = 0;
    // The ws_ sums are per symbol and reset at each symbol change; the wd_ sums cover the whole
    // document. dug collects rows with oznaka 1 and pot all others, while the d variants sum
    // iznosd instead of iznos.
    double ws_dug = 0;
    double ws_pot = 0;
    double ws_dugd = 0;
    double ws_potd = 0;
    
    double wd_dug = 0;
    double wd_pot = 0;
    double wd_dugd = 0;
    double wd_potd = 0;
    
		try {

    // Entries are trimmed so spaces after commas do not reach the bound values. For example, "12,
    // 15" becomes "12" and "15".
    String[] simboli = w_simboli.split(",");
    StringBuffer simboliIn = new StringBuffer();
    for (int i = 0; i < simboli.length; i++) {
      simboli[i] = simboli[i].trim();
      // One placeholder per symbol: "12, 15" builds "?,?", which goes inside the IN clause of both
      // UNION branches.
      simboliIn.append(i == 0 ? "?" : ",?");
    }

    // Both query branches take parameters in the same order: poduzece, godina, oj, each symbol,
    // temelj. So the list is built twice. With two symbols that gives 6 per pass and 12 in all,
    // matching the placeholders by position.
    List<String> params = new ArrayList<String>();
    for (int pass = 0; pass < 2; pass++) {
      params.add(w_poduzece);
      params.add(w_godina);
      params.add(w_trgovina);
      // Must use the same test as the SQL below. For an empty w_simboli, split still returns one
      // empty entry and simboliIn is "?", but neither that placeholder nor its value is used.
      if (w_simboli.length() > 0) {
        for (int i = 0; i < simboli.length; i++) {
          params.add(simboli[i]);
        }
      }
      params.add(w_temelj);
    }

    String strsql = "";
    
      // First branch: tkupci rows, with kontop looked up from tkonto where either konto or kontop
      // equals the row's konto. A left join keeps rows that have no tkonto match.
      strsql = 
         "select "
        +" t1.si     ,"
        +" t1.datumk ,"
        +" t1.konto  ,"
        +" t1.bst    ,"
        +" t3.kontop ,"
        +" t1.sifpart,"
        +" t1.datumd ,"
        +" t1.oznaka ,"
        +" t1.iznos  ,"
        +" t1.dev    ,"
        +" t1.iznosd ,"
        +" t1.veza   ,"
        +" t1.opis   "   
        +"   from tkupci t1 left join tkonto t3 on "
        +"                         " 
        +"                t3.poduzece = t1.poduzece and"
        +"                 (t3.konto  = t1.konto or"
        +"                        t3.kontop = t1.konto) " 
        +"        where t1.poduzece = ?"
        +"   and t1.godina   = ?"
        +"   and t1.oj       = ?"
      ;
      if (w_simboli.length() > 0) {
        strsql =  strsql+
         "   and t1.si in ("+simboliIn+") ";
      }
      // Second branch: tprelk rows. konto comes from the joined tkonto row, matched on kontop.
      // sifpart and veza are fixed at 0, and datumk also serves as datumd, so both branches yield
      // the same 13 columns.
      strsql =  strsql+
          "   and t1.temelj   = ?"
         +" UNION ALL "
        +"select  "
        +" t2.si     , "
        +" t2.datumk as datumk , "
        +" t3.konto  , "
        +" t2.bst    , "
        +" t3.kontop , "
        +" 0         as sifpart, "
        +" t2.datumk as datumd , "
        +" t2.oznaka , "
        +" t2.iznos  , "
        +" t2.dev    , "
        +" t2.iznosd , "
        +" 0         as veza   , "
        +" t2.opis    "  
        +" from tprelk t2 left join tkonto t3 on  "
        +"  "
        +"                t3.poduzece = t2.poduzece "
        +"            and t3.kontop   = t2.konto  "  
        +" where t2.poduzece = ?"
        +"   and t2.godina   = ?"
        +"   and t2.oj       = ?"
      ;
      if (w_simboli.length() > 0) {
        strsql =  strsql+
         "   and t2.si in ("+simboliIn+") ";
      }
      // Sorting by si first groups all rows of one symbol together, which the subtotal control
      // break in the loop depends on.
      strsql =  strsql+
        
          "   and t2.temelj   = ?"
           +" order by si, datumk, konto, bst"
      ;   


    int si = 0;
    Date datumk = null;
    long konto = 0;
    int bst = 0;
    long sifpart = 0;
    Date datumd = null;
    int oznaka = 0;
    double iznos = 0;
    int dev = 0;
    double iznosd = 0;
    long veza = 0;
    String opis = "";
    
    
    // Fonts loaded from the configured paths, embedded, with Cp1250 encoding.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
    Font times8 = new Font(wtimes, 8, Font.NORMAL);
    Font times8b = new Font(wtimesb, 8, Font.BOLD);
    Font times10 = new Font(wtimes, 10, Font.NORMAL);
    
		// Grouped with two decimals. For example, 1234567.5 formats as 1,234,567.50, with
		// separators taken from the default locale.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


    // A failed driver load or connection is printed and reported as a BMException, so the
    // report is not produced.
    try{
      // The driver class is loaded before getConnection so that DriverManager can find it.
      final String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword ) ;
    } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
        throw new BMException(sqle.getMessage());
    }
    // A scroll-insensitive result set is required because the code below reads ahead once to test
    // for rows and then rewinds with beforeFirst.
    PreparedStatement stmt = con.prepareStatement(strsql,
                                               ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
    // JDBC parameters are 1-based, so list index i goes to position i + 1.
    for (int i = 0; i < params.size(); i++) {
      stmt.setString(i + 1, params.get(i));
    }

      ResultSet rs = stmt.executeQuery();

    // An empty result raises BMException before any heading or row is written.
    if ( rs.next() == false ) {
      throw new BMException(Fun.Convert("Izvod/Temeljnica ne postoji."));
    }

    // Rewinds so that the while loop also processes the row consumed by the emptiness test.
    rs.beforeFirst();

    Cell cell = null;
    Table datatable = null;

    // Heading for the first page. Later pages get theirs from the page-break checks.
    PageHead(w_temelj, w_simboli);
    
    while (rs.next()) {

      si = Fun.myGetInt(rs, "si");
      // promjena simbola: ispis zbroja prethodnog simbola
      if (si != o_si && o_si != 0) {
        UkupnoSi(w_temelj, w_simboli, o_si,  ws_dug, ws_pot, ws_dugd, ws_potd);
        ws_dug = 0;
        ws_pot = 0;
        ws_dugd = 0;
        ws_potd = 0;
      }
      o_si = si;
      
      datumk = Fun.myGetDate(rs, "datumk");
      konto = Fun.myGetLong(rs, "konto");
      bst = Fun.myGetInt(rs, "bst");
      sifpart = Fun.myGetLong(rs, "sifpart");
      datumd = Fun.myGetDate(rs, "datumd");
      oznaka = Fun.myGetInt(rs, "oznaka");
      iznos = Fun.myGetDouble(rs, "iznos");
      dev = Fun.myGetInt(rs, "dev");
      iznosd = Fun.myGetDouble(rs, "iznosd");
      veza = Fun.myGetLong(rs, "veza");
      opis = Fun.myGetString(rs, "opis");
      
      
      // Each row is its own one-row table, so fitsPage can be checked row by row and a break can
      // repeat the heading.
      datatable = getTable();
      
      cell = new Cell(new Phrase(""+si, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(Fun.FormatDate(datumk,dateFormat), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(""+bst, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(""+konto, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(""+sifpart, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(Fun.FormatDate(datumd,dateFormat), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(""+oznaka, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      datatable.addCell(cell);
      
      // With oznaka 1 the amount goes in column 7 and column 8 is left blank. Otherwise it spans
      // columns 7 and 8, right-aligned, so it ends under the Potra. heading. Either way the row
      // keeps 14 columns.
      if (oznaka == 1) {
        cell = new Cell(new Phrase(fiznos.format(iznos), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        ws_dug += iznos;
        wd_dug += iznos;
      } else {
        cell = new Cell(new Phrase(fiznos.format(iznos), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(2);
        datatable.addCell(cell);
        
        ws_pot += iznos;
        wd_pot += iznos;
      }
      // Column 9 holds dev, between the local and foreign amount pairs.
      cell = new Cell(new Phrase(""+dev, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // Same split for iznosd over columns 10 and 11, chosen by the same oznaka test, so both
      // amount pairs of a row land on the same side.
      if (oznaka == 1) {
        cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        ws_dugd += iznosd;
        wd_dugd += iznosd;
      } else {
        cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(2);
        datatable.addCell(cell);
        
        ws_potd += iznosd;
        wd_potd += iznosd;
      }
      cell = new Cell(new Phrase(""+veza, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(opis, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      datatable.addCell(cell);
      
      
      // If the row would not fit with a 5-point margin, a new page is started and the heading
      // repeated before the row is added.
      if(writer.fitsPage(datatable, 5)==false){
        document.newPage();
        PageHead(w_temelj, w_simboli);
      }
      document.add(datatable);
      
    }

    // ======================================================================
    UkupnoSi(w_temelj, w_simboli, o_si,  ws_dug, ws_pot, ws_dugd, ws_potd);
 
    datatable = getTable();
    // An offset of -4 replaces getTable's -6, placing the totals a little lower than an ordinary
    // row.
    datatable.setOffset(-4);
    
    // The label spans columns 0 to 5 and column 6 is blank. wd_dug is in 7, wd_pot spans 8 and 9,
    // wd_dugd is in 10, wd_potd spans 11 and 12, and 13 is blank, for 14 in all, matching
    // UkupnoSi.
    cell = new Cell(new Phrase("Ukupno izvod/temeljnica :", times10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(6);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("", times10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(wd_dug), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(wd_pot), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(2);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(wd_dugd), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(wd_potd), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(2);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("", times10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);

    // Differences under 0.01 are forced to zero, so that a tiny residue from double sums, for
    // example 1e-14 left after equal debits and credits, does not print as a signed zero.
    double saldok = wd_dug - wd_pot;
    if (Math.abs(saldok) < 0.01) {
      saldok = 0;
    }
    double saldod = wd_dugd - wd_potd;
    if (Math.abs(saldod) < 0.01) {
      saldod = 0;
    }
    
    // The label spans columns 0 to 5, saldok spans 6 and 7, saldod spans 8 to 10, and a blank
    // spans 11 to 13.
    cell = new Cell(new Phrase("SALDO IZVODA/TEMELJNICE :", times10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(6);
    cell.setLeading(10);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(saldok), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(2);
    cell.setLeading(10);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(saldod), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(3);
    cell.setLeading(10);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("", times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    datatable.addCell(cell);
    
    // The larger 26-point margin keeps the whole totals block together with room to spare;
    // otherwise the block moves to a new page under a fresh heading.
    if(writer.fitsPage(datatable, 26)==false){
      document.newPage();
      PageHead(w_temelj, w_simboli);
    }
    document.add(datatable);
    
    // ======================================================================
      
      rs.close();
      stmt.close();
      
		} catch (BMException ep) {
      // Keeps only the message of a BMException such as the no-rows case. Other failures are
      // printed and wrapped in a new BMException below.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
  } 
  // *********************************************************************************
  private void UkupnoSi(String w_temelj, String w_simboli, int o_si, double ws_dug, double ws_pot, double ws_dugd, double ws_potd) {
  // --------------------------------------------------------------------------------
    try {

      // Fonts and format are rebuilt on every call. The sums arrive as parameters, so clearing the
      // caller's ws_ variables afterwards does not affect what is printed here.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
		  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

    Cell cell = null;
    Table datatable = null;

    datatable = getTable();
    datatable.setOffset(-4);
    
    // Same column layout as the grand-total row in Report0, so the per-symbol sums line up under
    // the matching row amounts.
    cell = new Cell(new Phrase("Ukupno simbol "+o_si+" :", times10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(6);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("", times10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(ws_dug), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(ws_pot), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(2);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(ws_dugd), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(ws_potd), times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(2);
    cell.setLeading(12);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("", times10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(12);
    datatable.addCell(cell);
    
    // Uses the same 5-point margin as data rows; if the row does not fit, the subtotal starts a
    // new page below a repeated heading.
    if(writer.fitsPage(datatable, 5)==false){
      document.newPage();
      PageHead(w_temelj, w_simboli);
    }
    document.add(datatable);
    
    } catch (Exception e) {
			// Failures here are only printed, so a missing subtotal does not stop the rest of the
			// report.
			e.printStackTrace();
		}
    
  }
  // ********************************************************************************* 
  private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
  // --------------------------------------------------------------------------------

      //            0  1  2  3  4  5   6  7  8  9  10  11  12  13
    Table datatable = new Table(14);
    // A negative offset pulls each table up toward the previous element; callers change it for
    // headings and totals.
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(2);

    // The 14 relative widths add up to 100, and the table is 100 percent wide, so each value is
    // that column's share of the page width in percent. Opis gets the largest share, 15.
    float[] headerwidths = { 3,8,5,6,6.5f,8,3,12,6,4,11.5f,6,6,15};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // Rows with fewer cell spans than 14 are padded with empty cells, so an incomplete row keeps
    // the grid.
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0);

    // Cells have no border by default; only heading cells set top or bottom borders explicitly.
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    
    return datatable;

  }
  // *********************************************************************************
  private void PageHead(String temelj, String si) {
  // --------------------------------------------------------------------------------

    try {

    // Fonts are loaded again here because PageHead is called independently from several places.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

    Font times8 = new Font(wtimes, 8, Font.NORMAL);
    Font times8b = new Font(wtimesb, 8, Font.BOLD);
    Font times10b = new Font(wtimesb, 10, Font.BOLD);

    float hdlead = 10;
    
    Table tablenaslov = getTable();

    Cell cell = null;

    // GetNazivOJ queries through con, so PageHead may only run after Report0 has opened the
    // connection.
    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(6);
    tablenaslov.addCell(cell);

    // The print date is today's date in the configured format, right-aligned over columns 6 to 13.
    cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat),times8));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setColspan(8);
    tablenaslov.addCell(cell);

    document.add(tablenaslov);

      tablenaslov = getTable();
      
    cell = new Cell(new Phrase("",times8b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(14);
    tablenaslov.addCell(cell);

    document.add(tablenaslov);
      
      
    tablenaslov = getTable();
    
    // The title cell gets its colspan and leading before it is added, so it spans the whole row.
    Cell cellnaslov = new Cell(new Phrase("IZVOD / TEMELJNICA KUPACA : "+temelj+(si.length() > 0 ? "/ "+si : "") ,times10b));
    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    
    cellnaslov.setColspan(14);
    cellnaslov.setLeading(10);
    tablenaslov.addCell(cellnaslov);
    
    document.add(tablenaslov);

      // ********************************************************************************
      Table zagtable1 = getTable();
      // First heading row: cells with top borders and group captions. The two two-column captions
      // sit over the local and foreign amount pairs, giving 14 columns in total.
      zagtable1.setOffset(-2);
      Cell cellz = null;
      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.TOP);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Datum",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.TOP);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Broj",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.TOP);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.TOP);
      cellz.setColspan(2);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Datum",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.TOP);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.TOP);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("K  U  N  S  K  I",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.TOP);
      cellz.setColspan(2);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.TOP);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("D  E  V  I  Z  N  I",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.TOP);
      cellz.setColspan(2);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.TOP);
      cellz.setColspan(2);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
 
      // ********************************************************************************
      zagtable1 = getTable();
      // Second heading row, with bottom borders: exactly one caption per column, 0 to 13, in the
      // same order as the data cells.
      zagtable1.setOffset(-8);

      cellz = new Cell(new Phrase("SI",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Knjiženja",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Stavke",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Konto",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Partner",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("OZ",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`."),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Val"),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`."),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Veza",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Opis",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
      
    } catch (Exception e) {
			// Any failure, including a failed organisation-name lookup, is only printed, so a
			// heading may be partly written while the report continues.
			e.printStackTrace();
		}
  }
 
  //============================================================================
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
  //----------------------------------------------------------------------------
    try {
      // Looks up the organisation unit name at the fixed nivoorg level 10 for the given poduzece
      // and unit code.
      String sql = "select nazorgj "
                  +"  from torgjed"
                  +" where        poduzece = ?"
                  +"   and nivoorg  = 10"      
                  +"   and siforgj  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();

      // Returns the trimmed name of the first matching row, or an empty string when there is none.
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      } else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
      return naziv;
  //----------------------------------------------------------------------------
    } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );

          // Query failures are printed and rethrown as BMException, which PageHead catches and
          // only prints.
          throw new BMException(sqle.getMessage());

    }
  }
  // *********************************************************************************
  public static void main(String[] args) {

		try {

      // The constructor does all the work: reading configuration, writing the PDF and passing its
      // path on.
      Sk06p17_1 m = new Sk06p17_1(args);

      try{
        m.wait(100);
      } catch (Exception e) {
        
      }
      
    } catch (BMException e) {
      e.printStackTrace();
      // Report failures that arrive as BMException, such as an empty result, are shown to the user
      // in an error dialog.
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
    
	}
  
//==================================================================
} // .... kraj klase Sk06p17_1 ...
//==================================================================
