/*
 * Builds a landscape A4 PDF recap of invoices whose date falls in a given range, with one two-line
 * table per invoice and period totals at the end, then passes the file path to Fun.run. The
 * constructor does all the work in order: it loads options through IniXml, reads eleven positional
 * arguments, opens the JDBC connection, parses and checks the dates, creates a temp PDF file,
 * loads the logo settings through citaj_logo, and then opens the document and runs Report0.
 * Report0 runs one grouped query and writes rows, calling PageHead at the top of each page for the
 * logo, title and column headers. The methods share con, writer, document, the w_ parameters and
 * the running wu_ totals, so con must be open before citaj_logo, and the document must be open
 * before Report0.
 */
package hr.obradex.ff.ff03p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Ff03p01_1 {

	/**
	 * Created and opened in the constructor; Report0 and PageHead add to it, and it is closed
	 * before the file is handed to Fun.run.
	 */
	Document document = null;
	PdfWriter writer;
	
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	String logoFile="";
	/**
	 * logoX and logoY bound the logo size that PageHead scales to 60 percent, and logoposY sets
	 * its vertical position; citaj_logo reads them from the tlogo row.
	 */
	float logoX = 0f; float logoY = 0f; float logoposX = 0f; float logoposY = 0f; float logoposXr = 0f; float logoposYr = 0f;
	float logoOfset = 0f;
	
	String fontpath="";
	String fontpathb="";
  
	/**
	 * Copied from logoOfset by citaj_logo and used by PageHead as the vertical offset of the title
	 * table.
	 */
	float F_logoOfset =0f;

	/**
	 * Opened in the constructor and used by citaj_logo, Report0 and GetNazivOJ; it is closed right
	 * after the document is closed.
	 */
	Connection con;

  /**
   * Prefix for the temp PDF name; File.createTempFile needs a prefix of at least three characters,
   * which this value meets.
   */
  String naziv_liste = "RekapFaktura_";

  // ----- Parametri
  String w_poduzece = "0";

  /**
   * Each w_ value is filled from args in the constructor; poduzece and godina bind the query, and
   * trgovina selects the logo row.
   */
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  // --- Datumi
  String w_datumod = "";
  String w_datumdo = "";
  String w_sifusl = "";
  String w_sifpart = "";

  /**
   * Parsed from w_datumod and w_datumdo; the constructor rejects a start that comes after the end,
   * and both values bind the datdug range in the query.
   */
  Date wd_datumod;
  Date wd_datumdo;
  /**
   * Zero means no filter: Report0 adds the vrstaprom or sifpart condition only when the value is
   * nonzero.
   */
  int i_sifusl = 0; int i_sifpart = 0;

	/**
	 * Fixed output format for every printed date, while dateFormat below is used only to parse the
	 * two input dates and can be replaced from the options.
	 */
	String stdateFormat="dd.MM.yyyy";  // stalni string format
  String dateFormat = "dd/MM/yyyy";

  // ----- varijable podataka

  int  brojracuna = 0;
  /**
   * Per-invoice values are overwritten on each pass of the Report0 loop and hold only the current
   * row.
   */
  Date datdug = null;    
  Date datval = null;			            
  long  sifpart = 0;
  String nazpart1 = "";
  String nazpart2 = "";
  String oib = "";

  int  ispostava = 0;
  int  vrstaprom = 0;
  int  nasapoz1 = 0; int  nasapoz2 = 0;  
  String nazivprom = "";

  /**
   * Amounts for the current invoice as summed by the query, each added to the matching wu_ total
   * after its row is printed.
   */
  double  totracun    = 0;
  double  avansizn    = 0;

  double  carina      = 0; 
  double  carucd      = 0;
  double  parkirnina  = 0;
  double  protuvrijednost = 0;
  double  trosak      = 0;
  double  pristojbe   = 0;
  double  pozrazlika  = 0;
  double  osnovica    = 0;
  double  pdv         = 0;
  double  pdvuvoz     = 0;


  // --- ukupni var
  double  wu_totracun    = 0;
  /**
   * Running period totals, added to after each invoice row and printed in the final two bold rows;
   * they start at zero and are never reset, so one instance produces one report.
   */
  double  wu_avansizn    = 0;

  double  wu_carina      = 0; 
  double  wu_carucd      = 0;
  double  wu_parkirnina  = 0;
  double  wu_protuvrijednost = 0;
  double  wu_trosak      = 0;
  double  wu_pristojbe   = 0;
  double  wu_pozrazlika  = 0;
  double  wu_osnovica    = 0;
  double  wu_pdv         = 0;
  double  wu_pdvuvoz     = 0;




	/**
	 * Everything happens in this constructor; args needs at least eleven entries, or indexing past
	 * the end throws ArrayIndexOutOfBoundsException before any connection is made.
	 */
	public Ff03p01_1(String[] args) throws BMException {
  
  try {
    // A failure to load the options is only printed, and the option reads below then fall back to
    // the defaults given in each call.
    IniXml.IniXml();
  } catch (Exception ep) {
    ep.printStackTrace();
  }

  databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");

  pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
  acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
  dbDriver = IniXml.opcije.get("dbDriver", "undef");
  dbUrl = IniXml.opcije.get("dbUrl", "undef");
  dbUser = IniXml.opcije.get("dbUser", "undef");
  dbPassword = IniXml.opcije.get("dbPassword", "undef");
  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  fontpath = IniXml.opcije.get("fontpath", "undef");
  fontpathb = IniXml.opcije.get("fontpathb", "undef");

  // Provisional name, replaced by the canonical temp file path below when the temp file is
  // created.
  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

  // Positions 0 to 10 in order are company, level, warehouse, shop, year, status, operator, start
  // date, end date, service code and partner code.
  w_poduzece = args[0];
  w_nivo = args[1];
  w_skladiste = args[2];
  w_trgovina = args[3];
  w_godina = args[4];
  w_status = args[5];
  w_operater = args[6];

  w_datumod = args[7];	
  w_datumdo = args[8];
  w_sifusl = args[9];	
  w_sifpart = args[10];

  try {
    String databaseDriverName = dbDriver;
    // Loading the driver class by name lets DriverManager find it; any failure here is only
    // printed, which leaves con null, so the next database call fails.
    Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  } catch (Exception sqle) {
    sqle.printStackTrace();
    java.lang.System.out.println(sqle.getMessage());
  }

  // ---- Datumi
  SimpleDateFormat df = new SimpleDateFormat(dateFormat);
  // A date that does not match dateFormat stops the run with a BMException instead of building an
  // empty report.
  try {
      wd_datumod = df.parse(w_datumod);
  } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
  }
  try {
      wd_datumdo = df.parse(w_datumdo);  
  } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
  }
  // Equal start and end dates pass, because after() is false for the same instant, so a one-day
  // range is allowed.
  if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
  }
  
  // --- sifusl
  i_sifusl = Fun.Str2Int(w_sifusl);
  i_sifpart = Fun.Str2Int(w_sifpart);

  // --- temp file
  File pdffile3 = new File(pdfDirectory);
  File pdffile1 = new File(naziv_liste);

  try {
    // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
    // repeated runs do not overwrite each other's output.
    pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
    sNameOfPdf = pdffile1.getCanonicalPath();
  } catch (Exception sqle) {
    sqle.printStackTrace();
    java.lang.System.out.println(sqle.getMessage());
  }
  // citaj_logo returns false when no tlogo row exists for this company and shop, and the run stops
  // before the PDF is opened.
  if (!citaj_logo()) {
  	throw new BMException("Treba unijeti poziciju za mali logo");
  }  
  try
  {    
    // A4 turned to landscape with 26-point left and right margins and 25-point top and bottom
    // margins; the ten-column layout from getTable fills the full width.
    document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
    writer = PdfWriter.getInstance(document, new FileOutputStream(
        sNameOfPdf));

    // Page events from Fun are attached before open so that they apply from the first page.
    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
    writer.setPageEvent(events);

    document.addAuthor("Blue Merlin d.o.o.");
      document.addCreator("Ff.java ver. 1.00");
      document.addSubject("Rekapitulacija faktura po datumu");

      // open must come before Report0, because adding elements to an unopened Document fails.
      document.open();

      Report0();

      // close writes the end of the PDF, so it must come before Fun.run receives the path, or the
      // file would be incomplete.
      document.close();

      try {
          con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        java.lang.System.out.println(sqle.getMessage());        
      }
      String[] ppp = {this.sNameOfPdf};
      Fun.run(ppp);
  } catch (BMException ep) {
      throw new BMException(ep.getMessage());      
  } catch (Exception e) {
      e.printStackTrace();
  }
  
}

  // ------------------------- Report 0
  private void Report0() throws BMException
  {
    // Reads one grouped row per invoice, prints each row one step behind so the last invoice can
    // share a table with the totals, and adds to the wu_ totals.
    try
    {
    	// ----- definicije za print
	      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

	      Font times8 = new Font(wtimes, 9, Font.NORMAL);
	      Font times8b = new Font(wtimesb, 9, Font.BOLD);
	      // Grouping and decimal symbols follow the default locale; with English symbols, 1234.5
	      // prints as "1,234.50", and 0 prints as "0.00" because of the 0.00 tail.
	      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


      // --- baza
      String strsql = "";
      // Invoice lines t1 are joined to the header t4, the partner and the other lookup tables, and
      // every non-aggregate column is grouped, so each result row is one invoice with its line
      // amounts summed into buckets by tiptros and siftro. The buckets can overlap: a line with
      // tiptros 6 and a siftro other than 5 counts in both protuvrijednost and trosak. pdv takes
      // the discounted amount rounded to two places, times postpor percent, rounded again, so
      // iznos 200 with popustp 10 gives 180.00, and at postpor 25 gives 45.00. Because WHERE tests
      // t4.datdug, lines with no matching header drop out.
      strsql = "SELECT " + 
      		"  t1.brojracuna, " + 
      		"  t4.datdug, " + 
      		"  t4.datval, " + 
      		"  t4.sifpart, " + 
      		"  t6.nazpart1, " + 
      		"  t6.oib, " + 
      		"  t4.ispostava, " + 
      		"  t4.vrstaprom, " + 
      		"  t4.nasapoz1, " + 
      		"  t4.nasapoz2, " + 
      		"  t4.totracun, " + 
      		"  t4.avansizn, " + 
      		"  t8.nazusl, " + 
      		"  sum(coalesce(case when t1.tiptros=1 and t1.siftro<>83 then t1.iznos else 0 end,0)) as carina, " + 
      		"  sum(coalesce(case when t1.siftro=99 then t1.iznos else 0 end,0)) as carucd, " + 
      		"  sum(coalesce(case when t1.siftro=86 then t1.iznos else 0 end,0)) as parkirnina, " + 
      		"  sum(coalesce(case when (t1.tiptros=6 or t1.siftro=98) then t1.iznos else 0 end,0)) as protuvrijednost, " + 
      		"  sum(coalesce(case when ((t1.tiptros=4 or t1.tiptros=6) and t1.siftro<>5) then t1.iznos else 0 end,0)) as trosak, " + 
      		"  sum(coalesce(case when t1.siftro=32 then t1.iznos else 0 end,0)) as pristojbe, " + 
      		"  sum(coalesce(case when (t1.tiptros=3 and t1.siftro<>98 and t1.siftro<>99) then t1.iznos else 0 end,0)) as pozrazlika, " + 
      		"  sum(coalesce(case when (t4.vrstaprom<>2 and t2.porez<>0 and (t2.kada=0 or t2.kada=t4.vrstaprom)) then round(t1.iznos * (1.0 - coalesce(t1.popustp,0.0)/100.0), 2) else 0 end,0)) as osnovica, " + 
      		"  sum(coalesce( " + 
      		"\tcase when (((t4.vrstaprom <> 2) and ( t4.vrstaprom <> 6)) or (t1.siftro > 95)) and " + 
      		" \t\t  (t2.porez <> 0) and " + 
      		" \t\t  ((t2.kada=0) or (t2.kada = t4.vrstaprom)) " + 
      		" \t     then " + 
      		"            round( round( coalesce(t1.iznos,0.0 ) * " + 
      		"                          (1.0 - coalesce(t1.popustp,0.0)/100.0), 2) " + 
      		"                   * coalesce(t3.postpor,0.0) / 100.0, 2) " + 
      		"         else " + 
      		"                 0.00 " + 
      		"        end " + 
      		"        \t, 0.00)) as pdv, " + 
      		"  sum(coalesce(case when t1.siftro=83 then t1.iznos else 0 end,0)) as pdvuvoz " + 
      		"FROM s_tfaksta t1 " + 
      		"        LEFT JOIN s_ttrosak t2 " + 
      		"           ON t2.poduzece = t1.poduzece " + 
      		"          AND t2.siftros = t1.siftro " + 
      		"        LEFT JOIN s_tporez t3 " + 
      		"           ON t3.poduzece = t1.poduzece " + 
      		"          AND t3.siftros = t2.porez " + 
      		"        LEFT JOIN s_tfakgla t4 " + 
      		"           ON t4.poduzece = t1.poduzece " + 
      		"          AND t4.godina   = t1.godina " + 
      		"          AND t4.brojracuna = t1.brojracuna " + 
      		"        LEFT JOIN s_tisposta t5 " + 
      		"           ON t5.poduzece = t1.poduzece " + 
      		"          AND t5.sifisp = t4.ispostava " + 
      		"        LEFT JOIN tpartner t6 " + 
      		"           ON t6.poduzece = t1.poduzece " + 
      		"          AND t6.sifpart = t4.sifpart " + 
      		"        LEFT JOIN tmjesto t7 " + 
      		"           ON t7.sifmje = t6.sifmje " + 
      		"        LEFT JOIN s_tusluge t8 " + 
      		"           ON t8.poduzece = t1.poduzece " + 
      		"          AND t8.sifusl   = t4.vrstaprom " + 
      		" WHERE t1.poduzece = ? "+
      		"   AND t1.godina   = ? "+
      		"   AND t4.datdug between ? and ? ";
      // The filters are appended as int literals only when nonzero, so the text added is always
      // digits.
      if(i_sifusl!=0) strsql+=" AND t4.vrstaprom="+i_sifusl;
      if(i_sifpart!=0) strsql+=" AND t4.sifpart="+i_sifpart;
      // GROUP BY 1 to 13 names the select positions of all thirteen non-aggregate columns, and
      // ORDER BY 2,1 sorts by datdug and then by brojracuna; these numbers must follow any change
      // to the select list.
      strsql+=" GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13 " + 
      		" ORDER BY 2,1";

      // A scrollable result set is needed because the first row is read ahead and then
      // rs.beforeFirst() rewinds.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      
      // The trimmed text parameters are passed as INTEGER, so the driver converts them, and a
      // value that is not a number fails at this point.
      stmt.setObject(1, w_poduzece.trim(), Types.INTEGER);
      stmt.setObject(2, w_godina.trim(), Types.INTEGER);
      stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()) );
      stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()) );
      ResultSet rs = stmt.executeQuery();
      // With no rows, the BMException leaves the constructor before document.close and Fun.run.
      if (!rs.next()) {
    	  throw new BMException(Fun.Convert("Ne postoje fakture za zadane uvjete."));
      }
      // The first row's service name feeds the PageHead title; it is used only when i_sifusl
      // filters the query, and then every row has the same vrstaprom.
      nazivprom=Fun.myGetString(rs,"nazusl").trim();
      rs.beforeFirst();

      // ---- definicije tablice i celija
      Cell cell = null;
	    Table datatable = null;
	    
			// --- pagehead
 			PageHead();
      while(rs.next()) {

	      brojracuna =                  Fun.myGetInt    (rs, "brojracuna");
	      datdug =                      Fun.myGetDate   (rs, "datdug");
	      datval =                      Fun.myGetDate   (rs, "datval");	      
	      sifpart =                     Fun.myGetLong   (rs, "sifpart");
	      nazpart1 =                    Fun.myGetString (rs, "nazpart1").trim();
	      oib =                         Fun.myGetString (rs, "oib").trim();

	      ispostava =                   Fun.myGetInt    (rs, "ispostava");
	      vrstaprom =                   Fun.myGetInt    (rs, "vrstaprom");
	      nasapoz1 =                    Fun.myGetInt    (rs, "nasapoz1");
	      nasapoz2 =                    Fun.myGetInt    (rs, "nasapoz2");
	      totracun =                    Fun.myGetDouble (rs, "totracun");
	      avansizn =                    Fun.myGetDouble (rs, "avansizn");
	      carina =                      Fun.myGetDouble (rs, "carina");
	      carucd =                      Fun.myGetDouble (rs, "carucd");
	      parkirnina =                  Fun.myGetDouble (rs, "parkirnina");
	      protuvrijednost =             Fun.myGetDouble (rs, "protuvrijednost");
	      trosak =                      Fun.myGetDouble (rs, "trosak");
	      pristojbe =                   Fun.myGetDouble (rs, "pristojbe");
	      pozrazlika =                  Fun.myGetDouble (rs, "pozrazlika");
	      osnovica =                    Fun.myGetDouble (rs, "osnovica");
	      pdv =                         Fun.myGetDouble (rs, "pdv");
	      pdvuvoz =                     Fun.myGetDouble (rs, "pdvuvoz");


	      // The table for the previous invoice is added only now; if it would not fit within 16
	      // points of the page bottom, a new page with its own head comes first, so an invoice
	      // never splits across pages.
	      if(datatable!=null) {
					if (!writer.fitsPage(datatable,16f)) { 
					  document.newPage(); 
						PageHead(); 
					} 
		      document.add(datatable);
	      }

	      // Each invoice gets its own two-row table of 20 cells, which lets fitsPage decide page
	      // breaks per invoice.
	      datatable = getTable();

	      // The first ten cells form line one: number, date, partner code, name, total, carina,
	      // parkirnina, trosak, pozrazlika and osnovica. The next ten form line two under them,
	      // and this order matches the PageHead headers.
	      cell = new Cell(new Phrase(""+brojracuna, times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(Fun.FormatDate(datdug,stdateFormat), times8)); cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);
	      cell = new Cell(new Phrase(""+sifpart, times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(	" "+nazpart1.trim()+" "+nazpart2.trim(), times8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(totracun), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(carina), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(parkirnina), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(trosak), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(pozrazlika), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(osnovica), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase("", times8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(Fun.FormatDate(datval,stdateFormat), times8)); cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);
	      // The position text joins ispostava and vrstaprom, each formatted by RFormat with "00",
	      // then " - " and nasapoz1/nasapoz2.
	      cell = new Cell(new Phrase(""+RFormat.FormatInteger(Integer.valueOf(ispostava),"00")+RFormat.FormatInteger(Integer.valueOf(vrstaprom),"00")+" - "+nasapoz1+"/"+nasapoz2, times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(	oib, times8)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(avansizn), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(carucd), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(protuvrijednost), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(pristojbe), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(pdvuvoz), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      cell = new Cell(new Phrase(fiznos.format(pdv), times8)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	      
	      // Totals are added only after the row cells are built, so each invoice counts exactly
	      // once.
	      wu_totracun      +=totracun;
	      wu_avansizn      +=   avansizn;

	      wu_carina        +=     carina;
	      wu_carucd        +=     carucd;
	      wu_parkirnina    +=     parkirnina;
	      wu_protuvrijednost+=    protuvrijednost;
	      wu_trosak        +=     trosak;
	      wu_pristojbe     +=     pristojbe;
	      wu_pozrazlika    +=     pozrazlika;
	      wu_osnovica      +=     osnovica;
	      wu_pdv           +=          pdv;
	      wu_pdvuvoz       +=      pdvuvoz;

      }// end while(rs.next())

      if (datatable==null) {
      	datatable = getTable();    	
      }

      // ukupno racuna
      cell = new Cell(new Phrase(	"", times8b)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      cell.setBorder(Rectangle.TOP); cell.setColspan(3);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(	"UKUPNO ZA PERIOD :", times8b)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setBorder(Rectangle.TOP);  datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_totracun), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.TOP); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_carina), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.TOP); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_parkirnina), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.TOP); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_trosak), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.TOP); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_pozrazlika), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.TOP); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_osnovica), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.TOP); datatable.addCell(cell);
      
      cell = new Cell(new Phrase("", times8b)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      cell.setColspan(4);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(wu_avansizn), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.BOTTOM); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_carucd), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.BOTTOM); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_protuvrijednost), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.BOTTOM); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_pristojbe), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.BOTTOM); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_pdvuvoz), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.BOTTOM); datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wu_pdv), times8b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setBorder(Rectangle.BOTTOM); datatable.addCell(cell);
            
			// The same 16-point fit test as the loop, applied to the last invoice together with
			// the totals.
			if (!writer.fitsPage(datatable,16f)) { 
			  document.newPage(); 
				PageHead(); 
			} 
	    document.add(datatable);
      rs.close();
      stmt.close();

    } catch(BMException ep) {
    	  throw new BMException(ep.getMessage());
    } catch(Exception e) {
        e.printStackTrace();
        throw new BMException(e.getMessage());
    }
  }

  /**
   * Returns a new ten-column table whose relative widths 6+8+8+24 plus six 9s add up to 100,
   * stretched to 100 percent of the page width. Every row table, the title and the header use it,
   * so their columns line up. Auto-fill pads rows that are short of cells, and default cells have
   * no border, so each cell sets its own borders.
   */
  private Table getTable() throws BadElementException, DocumentException {
	    Table datatable = new Table(10);
	    datatable.setPadding(0);
	    datatable.setSpacing(1);
	    float[] headerwidths = {6, 8, 8, 24, 9, 9, 9, 9, 9, 9};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);

	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
    	return datatable;
  }

  /**
   * Writes the page head: the logo on the direct canvas, the title table and the two-line column
   * header. Any exception is only printed, and everything after the failing step is left off that
   * page; a logo file that cannot be read drops the title and headers as well.
   */
  private void PageHead() {
  	
  	try {
	      // The fonts are rebuilt on every call, because PageHead keeps no state of its own.
	      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
        
	    Font times8 = new Font(wtimes , 9, Font.NORMAL);
	    Font times8b = new Font(wtimesb  , 9, Font.BOLD);
	    Font times10 = new Font(wtimes , 12, Font.NORMAL);
	        Font times12b = new Font(wtimesb  , 14, Font.BOLD);
    Table tablenaslov = this.getTable();

    Cell cell = null;

	    // --- Logo na vrhu
	    PdfContentByte cb = writer.getDirectContent();
	    // logoFile is a path under "resources/" relative to the working directory. scaleToFit
	    // keeps the aspect ratio inside 60 percent of the stored size, so a 200 by 100 setting
	    // gives a box of at most 120 by 60 points.
	    Image jpeg = Image.getInstance(this.logoFile);
	    jpeg.scaleToFit((float) (logoX * 0.6) , (float) (logoY * 0.6) );
	    // The matrix puts the scaled image at x 20 and y logoposY+15, counted up from the page
	    // bottom, outside the normal flow, so it takes no space from the tables.
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 20, logoposY+15f);	  

	                  
	    tablenaslov = this.getTable();
	    // The title table is moved by the stored logo offset less 12 points so the text sits
	    // beside or under the drawn logo; no higher than the page's top, where a negative offset
	    // prints the period over the title.
	    tablenaslov.setOffset(Math.max(F_logoOfset - 12f, writer.getVerticalPosition(false) - document.top()));
	    

	    // --- Naslov
	    String s_vrp="";if(i_sifusl!=0) s_vrp=" ZA "+nazivprom;
    	Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA FAKTURA"+s_vrp, times12b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); cellnaslov.setColspan(10); cellnaslov.setLeading(12f);
	    tablenaslov.addCell(cellnaslov);
    	cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat), times10));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); cellnaslov.setColspan(10); cellnaslov.setLeading(12f);
	    tablenaslov.addCell(cellnaslov);
    	// The right-aligned third line shows the date the report was printed, not a date from the
    	// data.
    	cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat), times8));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT); cellnaslov.setColspan(10); cellnaslov.setLeading(12f);
	    tablenaslov.addCell(cellnaslov);
	    
    document.add(tablenaslov);

    
    // Zaglavlje tablice
      Table zagtable1 = this.getTable();
      // The negative offset pulls the header up against the title table.
      zagtable1.setOffset(-2);
      
      Cell cellz = null;

      // Header cells follow the data cell order from Report0: ten labels with top borders for line
      // one and ten with bottom borders for line two.
      cellz = new Cell(new Phrase("Br.fak", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Datum", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Kupac", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(" Naziv kupca", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Iznos računa", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Carina", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Parkirnina", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Trošak", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Poz.raz.", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Osnovica", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.TOP); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Valuta", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Pozicija", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(" OIB", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Avans", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Car.UCD", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Protuvr.", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Pristojbe", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("PDV na uvoz", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("PDV", times8b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setBorder(Rectangle.BOTTOM); cellnaslov.setLeading(8f); 
      zagtable1.addCell(cellz);
      

      document.add(zagtable1);

      
  	} catch(Exception e) {
        e.printStackTrace();
      }
  }        

  /**
   * Returns nazorgj for the given company and unit at level 10, or "" when no row matches; con
   * must still be open, and any failure is printed and rethrown as BMException.
   */
  public String GetNazivOJ(String poduzece, String oj)  throws BMException {
      String naziv = "";
      try
      {
          
        // --- baza
        String sql = "select nazorgj "+
                     "  from torgjed "+
                     " where "+
                     "        poduzece = ? "+
                     "   and nivoorg  = 10"+
                     "   and siforgj  = ?";

        PreparedStatement stmt_read = this.con.prepareStatement(sql);
        stmt_read.setObject(1, poduzece.trim(), Types.INTEGER);
        stmt_read.setObject(2, oj.trim(), Types.INTEGER);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          
          naziv = Fun.myGetString(rs, "nazorgj").trim();
        } else {
          naziv = "";
        }
        rs.close();

        stmt_read.close();
        return naziv;
      } catch (Exception sqle) {
        sqle.printStackTrace();
        java.lang.System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
    }
      
    // ---------------------------------
    private boolean citaj_logo() throws BMException {
      // Only the first tlogo row for the company and shop is read; it returns false when there is
      // none. A row whose size and position are all zero throws, and the catch below rewraps that
      // exception with the same message.
      boolean blogo = false;
      
      // ---- lokacija za podatke o poziciji  
      try
      {
        // --- baza
        String sql = "select *    from tlogo  where poduzece = ?"+
                     " and   oj       = ?";

        PreparedStatement stmt_read = this.con.prepareStatement(sql);
        stmt_read.setObject(1, w_poduzece.trim(), Types.INTEGER);
        stmt_read.setObject(2, w_trgovina.trim(), Types.INTEGER);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          // The path is relative to the working directory; the size and position columns are read
          // as ints and stored in the float fields.
          logoFile = "resources/"+Fun.myGetString(rs, "fileshort").trim();
          logoX = Fun.myGetInt(rs, "logoxl"); logoY = Fun.myGetInt(rs, "logoyl");
          logoposX = Fun.myGetInt(rs, "logoposxls"); logoposY = Fun.myGetInt(rs, "logoposyls");
          logoOfset = Fun.myGetInt(rs, "logoofsets");
          F_logoOfset = logoOfset;     
          if (logoX==0 && logoY==0 && logoposX==0 && logoposY==0) throw new BMException("Treba unijeti poziciju za mali logo");
          blogo = true;
        }
        
        rs.close();
        stmt_read.close();
        return blogo;
      } catch (Exception sqle) {
        sqle.printStackTrace();
        java.lang.System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
    }
    
    // ----------------------------------
    
  public static void main(String[] args) {
    try
      {
          // The constructor builds, closes and opens the report. wait() is called without holding
          // m's monitor, so it throws IllegalMonitorStateException, which the empty catch
          // swallows, and main returns.
          Ff03p01_1 m = new Ff03p01_1(args);
         try {
              m.wait();
          } catch (Exception e2) {
          }

      } catch (BMException e) {
          // A BMException from anywhere in the run is printed and shown to the user through
          // Fun.ErrDialog.
          e.printStackTrace();      
          Fun.ErrDialog(null, e.getLocalizedMessage());
      }

  }
  
}
