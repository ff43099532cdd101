/*
 * Builds a PDF stock card for each article in one warehouse over a date range, from a settings
 * file and 13 positional arguments. The constructor reads the settings, creates the document and
 * writer, and calls Report0. Report0 opens the database connection, runs one query that merges
 * receipts and issues, and calls CitajNazive and PageHead. It then walks the rows, printing a
 * running balance and calling UkupnoArt whenever the article code changes. The methods share state
 * through fields: the connection, the current article's code, name and unit, and five running
 * totals. The b_samokol flag switches every table between a portrait 7-column quantity-only layout
 * and a landscape 11-column layout with prices and values.
 */
package hr.obradex.ma.ma03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPageEventHelper;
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
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Does all of its work from the constructor, so creating an instance writes the whole PDF and
 * hands its path to Fun.run.
 */
public class Ma03p03_1 {
  /**
   * Created in the constructor, portrait or landscape depending on b_samokol, and shared by every
   * method that adds tables.
   */
  Document document = null;
  PdfWriter          writer;             // PdfWriter izlaznog PDF-a
  String             databaseDirectory      = ""; // Direktorij podataka
  String             sNameOfPdf          = ""; // Naziv PDF datoteke na disku
  String             acrobatpath         = ""; // Putanja do Acrobata
  String             pdfDirectory        = ""; // Folder za smjestaj PDF-a
  String             dbDriver            = ""; // JDBC upravljacki program
  String             dbUrl               = ""; // MA baza podataka
  String             dbUser              = ""; // Korisnik baze
  String             dbPassword          = ""; // password
  String             dateFormat          = ""; // Format datuma
  String             logoFile            = ""; // Naziv datoteke logo file
  String             logoX               = ""; // Logo sirina
  String             logoY               = ""; // Logo visina
  String             logoposX            = ""; // Pozicija loga
  String             logoposY            = ""; // Pozicija loga
  String             logoposXr           = ""; // Pozicija loga
  String             logoposYr           = ""; // Pozicija loga
  String             logoOfset           = ""; // Logo ofset tekst
  String             fontpath            = ""; // Font datoteka
  String             fontpathb           = ""; // Font datoteka
  /**
   * Parsed from logoOfset in the constructor, so a setting missing from the file (default "N/A")
   * makes Float.parseFloat throw and the constructor fails.
   */
  float              F_logoOfset         = 0;  // Logo ofset tekst

  // Varijable programa
  Connection         con;     // Konekcija na bazu podataka
  
  /**
   * Prefix of the temporary PDF file name created in the constructor.
   */
  String naziv_liste   = "KarticaMA_";
  /**
   * These "0" defaults are always overwritten from args in the constructor.
   */
  String w_poduzece    = "0";
  String w_nivo        = "0";
  String w_skladiste   = "0";
  String w_trgovina    = "0";
  String w_godina      = "0";
  String w_status      = "0";
  String w_operater    = "0";
  String w_sifskla     = ""; // Sifra skladista
  String w_datum       = ""; // Str datum 
  String w_datumdo     = ""; // Str datum 
  String w_odsifart    = ""; // Sifra artikla 
  String w_dosifart    = ""; // Sifra artikla
  String w_samokol     = ""; // Samo kolicina
  Date   d_datum       = null; // Date datum 
  Date   d_datumdo     = null; // Date datum 
  /**
   * True only when args[12] is exactly "1"; it picks the portrait quantity-only layout, the
   * matching page events and 7 table columns instead of 11.
   */
  boolean b_samokol    = false;

  /**
   * Used for every date printed in the PDF, separate from dateFormat, which is used only to parse
   * the date arguments.
   */
  String stdateFormat  = "dd.MM.yyyy";
  
  // Varijable za citanje naziva
  String          w_nazskla       = ""; // Naziv skladista iz baze
  
  // Varijable sloga
  String          old_sifart      = ""; // Stari sifra artikla
  String          w_sifart        = ""; // Sifra artikla
  String          w_nazart        = ""; // Naziv artikla
  String          w_jm            = ""; // Jedinica mjere
  int             w_ulazizlaz     = 0;  // Ulaz (0) izlaz (1)
  int             w_brodok        =0;   // Broj dokumenta
  Date            w_datdok        = null; // Datum dokumenta
  String          w_sifpart       = ""; // Sifra partnera
  String          w_nazpart       = ""; // Naziv partnera
  double          w_kolicina      = 0;  // Kolicina
  double          w_cijena        = 0;  // Cijena
  double          w_vrijednost    = 0;  // Vrijednost
  
  /**
   * The five totals below cover only the current article and are zeroed in Report0 on each change
   * of article code, after UkupnoArt has printed them.
   */
  double          w_kolu          = 0;  // Kolicina      ulaz
  double          w_koli          = 0;  // Kolicina      izlaz
  double          w_kols          = 0;  // Kolicina      stanje
  double          w_vriu          = 0;  // Vrijednost    ulaz
  double          w_vrii          = 0;  // Vrijednost    izlaz
  
  /**
   * Expects at least 13 arguments in the order below; fewer makes args[...] throw before the try,
   * and main catches that and shows it in a dialog.
   */
  public Ma03p03_1(String[] args) {
      // Citanje INI datoteke
      try { IniXml.IniXml(); }
      catch (Exception ep) { ep.printStackTrace(); }
      // Each setting falls back to "N/A" when absent, except dateFormat, which falls back to
      // dd/MM/yyyy.
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      
      // Pozicijski argumenti
      w_poduzece = args[0];   // Radna organizacija 
      w_nivo     = args[1];   // Sifra nivoa 
      w_skladiste= args[2];   // Sifra skladista 
      w_trgovina = args[3];   // Sifra trgovine 
      w_godina   = args[4];   // Godina 
      w_status   = args[5];   // Status dokumenta 
      w_operater = args[6];   // Operater 
      w_sifskla  = args[7];   // Sifra skladista
      w_datum    = args[8];   // Str datum 
      w_datumdo  = args[9];   // Str datum 
      w_odsifart = args[10];  // Sifra artikla 
      w_dosifart = args[11];  // Sifra artikla
      w_samokol  = args[12];  // Samo kolicina
      
      // Both date arguments are parsed with the configured dateFormat, not with stdateFormat, so
      // callers must pass dates in the settings file's format.
      d_datum   = Fun.Str2Date(w_datum, dateFormat);
      d_datumdo = Fun.Str2Date(w_datumdo, dateFormat);
      b_samokol = w_samokol.compareTo("1")==0;
      
      // Fallback name, used only if the temporary file below cannot be created.
      sNameOfPdf = pdfDirectory + naziv_liste+".pdf";          // PDF je dokument na disku
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      // Jedinstvena privremena datoteka u PDF folderu
      try {pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf  = pdffile1.getCanonicalPath();
      } catch(Exception sqle) {sqle.printStackTrace();  
      System.out.println(sqle.getMessage()); }
      logoFile           = IniXml.opcije.get("logoFile","N/A");
      logoX              = IniXml.opcije.get("logoX","N/A");
      logoY              = IniXml.opcije.get("logoY","N/A");
      logoposX           = IniXml.opcije.get("logoposX","N/A");
      logoposY           = IniXml.opcije.get("logoposY","N/A");
      logoposXr          = IniXml.opcije.get("logoposXr","N/A");
      logoposYr          = IniXml.opcije.get("logoposYr","N/A");
      logoOfset          = IniXml.opcije.get("logoOfset","N/A");
      fontpath           = IniXml.opcije.get("fontpath","N/A");
      fontpathb          = IniXml.opcije.get("fontpathb","N/A");
      F_logoOfset        = Float.parseFloat(logoOfset);
      
      // Margins are left, right, top, bottom in points; portrait fits the 7-column layout and
      // landscape fits the 11-column one.
      try {if (b_samokol) 
      document = new Document(PageSize.A4,26,26,25,25);    // Standard A4 okomito
      else 
      document = new Document(PageSize.A4.rotate(),26,26,25,25);      // Standard A4 vodoravno
      // lijeva,desna,gornja,donja
      writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // The page-event helper must match the page orientation chosen above, so both use the same
      // b_samokol test.
      PdfPageEventHelper events = null;
      if (b_samokol)
        events = new Fun.MyPageEventsA4();
      else
        events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
      document.addAuthor("Example Soft");
      document.addCreator("MA java ver. 1.00");
      document.addSubject("Kartica artikla");

      // Iscrtavanje 
      document.open();
      // Report0 must run between open and close; a BMException from it skips close and the
      // connection close and goes straight to the dialog below.
      Report0();
      document.close();
      // Zatvaranje SQL konekcije
      try {con.close(); }
      catch(Exception sqle) {sqle.printStackTrace();  
      System.out.println(sqle.getMessage()); }
      // The finished PDF path is passed to Fun.run as a one-element array.
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
      }
      catch (BMException ep) {
        // BMException carries a user-facing message such as the no-data notice; any other
        // exception is only printed.
        Fun.ErrDialog(null, ep.getMessage());
      }
      catch (Exception e) {e.printStackTrace();}
  }
  
  /** Kartica artikla za zadani period
   */
  private void Report0() throws BMException {
    // Whole method is wrapped so any failure reaches the constructor as a BMException with the
    // original message.
    try {
    String sql = ""; 
    // The inner select unions receipts (ulazizlaz 0, from the m_tprista/m_tprigla pair with
    // partner names) and issues (ulazizlaz 1, from m_tizdsta with names from m_tradjed), each
    // filtered by company, year, warehouse, inclusive date range and inclusive article-code range.
    // The outer join adds article name and unit. Sorting by article, date, then ulazizlaz puts
    // receipts before issues on the same day, which the running balance depends on.
    sql = 
     "select "+
     "  t6.poduzece,"+
     "  t6.sifart,"+
     "  t7.nazart,"+
     "  t7.jm,"+
     "  t6.brodok,"+
     "  t6.datdok,"+
     "  t6.ulazizlaz,"+
     "  t6.sifpart,"+
     "  t6.nazpart,"+
     "  t6.kolicina,"+
     "  t6.cijena "+
     "  from "+
     " ("+
     "      select "+
     "           t1.poduzece,"+
     "           t1.sifart,"+
     "           t2.bropri as brodok,"+
     "           t2.datpri as datdok,"+
     "           0 as ulazizlaz,"+
     "           to_char(t2.sifpart, '999999') as sifpart,"+
     "           t3.nazpart1 as nazpart, "+
     "        	 t1.kolula  as kolicina,"+
     "      	     t1.nabcije as cijena "+
     "         from m_tprista t1 left join m_tprigla t2 on "+
     "       	 	      t2.poduzece=t1.poduzece and "+
     "       	 	      t2.godpri  =t1.godpri   and "+
     "       	 	      t2.sifskla =t1.sifskla  and "+
     "       	 	      t2.bropri  =t1.bropri "+
     "       	   left join m_tpartner t3 on "+
     "       	 	      t3.poduzece=t1.poduzece and "+
     "       	 	      t3.sifpart =t2.sifpart "+
     "         where        "+
     "               t1.poduzece = ? "+
     "        and t1.godpri   = ? "+
     "        and t1.sifskla  = ? "+
     "        and t1.datpri between ? and ? "+
     "        and t1.sifart between ? " +
     "                          and ? " +
     "   union all "+
     "      select "+
     "           t4.poduzece, "+
     "           t4.sifart,   "+
     "           t4.brojizd as brodok,     "+
     "           t4.datizd as datdok,      "+
     "           1 as ulazizlaz,           "+
     "           to_char(t4.sifradj, '999999') as sifpart,"+
     "           t5.nazradj as nazpart,    "+
     "           t4.kolicina  as kolicina, "+
     "           t4.cijena as cijena       "+
     "      from m_tizdsta t4 left join m_tradjed t5 on "+
     "       	 	      t5.poduzece=t4.poduzece and "+
     "       	 	      t5.sifradj =t4.sifradj "+
     "      where "+
     "            t4.poduzece = ? "+
     "        and t4.godizd   = ? "+
     "        and t4.sifskla  = ? "+
     "        and t4.datizd between ? and ? "+
     "        and t4.sifart between ? " +
     "                          and ? " +
     "      ) t6 left join m_tartikli t7 on  "+
     "           t7.poduzece = t6.poduzece and "+
     "           t7.sifart   = t6.sifart       "+
     " where "+
     "   t6.poduzece  = ? "+
     " order by "+
     "   t6.sifart, "+
     "   t6.datdok, "+
     "   t6.ulazizlaz"+
     "";

    try {
    String databaseDriverName = dbDriver;
    // Loads the configured JDBC driver class by name before asking DriverManager for a connection;
    // any failure becomes a BMException and stops the report.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle) {sqle.printStackTrace();  
     System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage()); }
    // A scroll-insensitive result set is needed because the code reads the first row and then
    // calls beforeFirst, which a forward-only result set would reject.
    PreparedStatement stmt = con.prepareStatement(sql,
        ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY
    );
    // Fifteen placeholders: 1 to 7 belong to the receipt branch, 8 to 14 repeat the same values
    // for the issue branch, and 15 is the outer company filter.
    stmt.setObject(1, w_poduzece, Types.NUMERIC);
    stmt.setObject(2, w_godina, Types.NUMERIC);
    stmt.setObject(3, w_sifskla, Types.NUMERIC);
    stmt.setDate(4, new java.sql.Date(d_datum.getTime()));
    stmt.setDate(5, new java.sql.Date(d_datumdo.getTime()));
    stmt.setString(6, w_odsifart);
    stmt.setString(7, w_dosifart);
    stmt.setObject(8, w_poduzece, Types.NUMERIC);
    stmt.setObject(9, w_godina, Types.NUMERIC);
    stmt.setObject(10, w_sifskla, Types.NUMERIC);
    stmt.setDate(11, new java.sql.Date(d_datum.getTime()));
    stmt.setDate(12, new java.sql.Date(d_datumdo.getTime()));
    stmt.setString(13, w_odsifart);
    stmt.setString(14, w_dosifart);
    stmt.setObject(15, w_poduzece, Types.NUMERIC);
    
    // Rows arrive grouped by article, so the loop below can detect article boundaries by comparing
    // each code with the previous one.
    ResultSet rs = stmt.executeQuery();
    
    // Provjera da li postoje podaci za listanje
    if (! rs.next())
     throw new BMException(Fun.Convert("Nema podataka za listanje."));
    // Peeks at the first row so that the first page header already shows the first article's code,
    // name and unit before the loop starts.
    old_sifart  = Fun.myGetString(rs, "sifart").trim();
    w_nazart    = Fun.myGetString(rs, "nazart").trim();
    w_jm        = Fun.myGetString(rs, "jm").trim();
    // Postavljanje ispred prvog retka resultseta 
    rs.beforeFirst();
    
    // The font file is loaded with the Cp1250 encoding and embedded in the PDF.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
    
    Font times8 = new Font(wtimes, 8,Font.NORMAL);
    // Iznosi prikazani u formatu ###,###,##0.00
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    Cell cell       = null;    
    Table datatable = null;
    
    // Citanje naziva
    CitajNazive();
    // Zaglavlje stranice
    PageHead();
    
    // Iteriranje kroz result-set
    while(rs.next()) {
      // The first row never triggers the change branch, because old_sifart already holds its code
      // from the peek above.
      w_sifart    = Fun.myGetString(rs, "sifart").trim();
      // Promjena artikla
      if (w_sifart.compareTo(old_sifart)!=0) {
          // Kraj jednog i pocetak novog artikla
          UkupnoArt();
          old_sifart  = w_sifart;
          w_nazart    = Fun.myGetString(rs, "nazart").trim();
          w_jm        = Fun.myGetString(rs, "jm").trim();
          w_kolu = 0; w_koli = 0; w_kols = 0; w_vriu = 0; w_vrii = 0;
          document.newPage(); PageHead();
      }
      
      // Citanje retka sloga
      w_ulazizlaz     = Fun.myGetInt(rs, "ulazizlaz"); 
      w_brodok        = Fun.myGetInt(rs, "brodok");
      w_datdok        = Fun.myGetDate(rs, "datdok");
      w_sifpart       = Fun.myGetString(rs, "sifpart").trim();
      w_nazpart       = Fun.myGetString(rs, "nazpart").trim();
      w_kolicina      = Fun.myGetDouble(rs, "kolicina");
      w_cijena        = Fun.myGetDouble(rs, "cijena");
      // Row value is quantity times price, rounded with Fun.round to two places; 3 units at 2.50
      // give 7.50.
      w_vrijednost    = Fun.round(w_kolicina*w_cijena,2);
      
      // Obracun stanja 
      if (w_ulazizlaz==0)  { // Ulaz u skladiste
        w_kolu += w_kolicina; w_kols += w_kolicina; w_vriu += w_vrijednost; 
      } else {               // Izlaz iz skladista
        w_koli += w_kolicina; w_kols -= w_kolicina; w_vrii += w_vrijednost; 
      }
      // Each row is its own table so that it can be checked against the remaining page space and
      // moved to a new page on its own.
      datatable = getTable();  
      // Redak podataka
      cell = new Cell(new Phrase(""+w_brodok,times8));  
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(Fun.FormatDate(w_datdok, stdateFormat),times8));  
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(w_sifpart+"  ",times8));  
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(w_nazpart,times8));  
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      // Quantity-only layout: 4 identity cells, receipt quantity, issue quantity and balance make
      // 7 cells, with the unused direction left blank.
      if (b_samokol) {
          cell = new Cell(new Phrase( (w_ulazizlaz==0) ? f_iznos.format(w_kolicina) : "",times8));  
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase((w_ulazizlaz==1) ? f_iznos.format(w_kolicina) : "",times8));  
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
      } else {
          // In the 11-column layout an issue shifts its quantity, price and value three columns
          // right, past the receipt block; a receipt gets the blank 3-column span after its values
          // instead, so both rows have 4 + 3 + 3 + 1 = 11 cells.
          if (w_ulazizlaz != 0) { // Prazna polja
            cell = new Cell(new Phrase("",times8));  
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(3);
            datatable.addCell(cell);
          }
          cell = new Cell(new Phrase(f_iznos.format(w_kolicina),times8));  
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(f_iznos.format(w_cijena),times8));  
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(f_iznos.format(w_vrijednost),times8));  
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          if (w_ulazizlaz == 0) { // Prazna polja
            cell = new Cell(new Phrase("",times8));  
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(3);
            datatable.addCell(cell);
          }
      }
      cell = new Cell(new Phrase(f_iznos.format(w_kols),times8));  
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      // Ako nema mjesta crtaj na novu stranicu
      if (writer.fitsPage(datatable,8)) {
      }else {
         document.newPage(); PageHead();
      }
      document.add(datatable);
    } // Iteriranje kroz result-set
    
    // Kraj zadnjeg artikla
    UkupnoArt();
    
    // Zatvaranje resultseta
    rs.close();
    // Zatvaranje statementa
    stmt.close();
  } catch(BMException ep) {
    // Only BMException is passed on to the caller for the dialog. Other exceptions are printed
    // here and passed on as BMException.
    throw new BMException(ep.getMessage());
    }
   catch (Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());}
  }

  /** Ukupno za artikl 
   */
  private void UkupnoArt() {
    try {
    BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",BaseFont.EMBEDDED);
    Font times8b = new Font(wtimesb, 8, Font.BOLD);
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    float tlead = 10;
    Table ltable = getTable();
    Cell cell = null;
    // The label spans the 4 identity columns, and every cell in this row has only a top border,
    // which draws a rule above the totals.
    cell = new Cell(new Phrase("Ukupno : ",times8b));  
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell.setBorder(Rectangle.TOP);
    cell.setColspan(4);
    cell.setLeading(tlead);
    
    ltable.addCell(cell);
    // Quantity-only layout: 4 + receipt total + issue total + blank balance cell = 7 columns.
    if (b_samokol) {
        cell = new Cell(new Phrase(fiznos.format(w_kolu),times8b));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_koli),times8b));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
      } else {
        // Full layout: for each direction the quantity total, a blank under price and the value
        // total, so 4 + 3 + 3 + blank balance = 11 columns.
        cell = new Cell(new Phrase(fiznos.format(w_kolu),times8b));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        cell = new Cell(new Phrase("",times8b));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_vriu),times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_koli),times8b));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        cell = new Cell(new Phrase("",times8b));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_vrii),times8b));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
      }
    cell = new Cell(new Phrase("",times8b));  
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP);
    cell.setLeading(tlead);
    ltable.addCell(cell);
    // Ako nema mjesta crtaj na novu stranicu
    if (! writer.fitsPage(ltable,8)) {
       document.newPage();
       PageHead();
    }
  
    document.add(ltable);
    } catch (Exception e) {e.printStackTrace();}
  }
  
  /** Metoda vraca document table u koji puni podatke 
   */
  private Table getTable() throws BadElementException,DocumentException  {     
        // The column count must match the cells each row adds, otherwise rows wrap or are filled
        // out with empty cells.
        Table datatable = new Table(b_samokol ? 7: 11);
        // Margin
        datatable.setOffset(-4);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float[] headerwidths;
            if (b_samokol) 
        headerwidths = new float[] {10,10,10,34,12,12, 12};
            else
        headerwidths = new float[] {8,8,8,24,8,8,10,8,8,10,8};
        datatable.setWidths(headerwidths);
        // Width is a percentage of the usable page width between the margins.
        datatable.setWidth(100);
        // Short rows are padded with empty cells instead of being left incomplete.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
      }
      
      /** Zaglavlje stranice
       */
      private void PageHead() {
      try {
        // The regular and bold font files are reloaded on every call with Cp1250 encoding and
        // embedding.
        BaseFont wtimes = BaseFont.createFont(fontpath,
            "Cp1250", BaseFont.EMBEDDED);
        BaseFont wtimesb = BaseFont.createFont(fontpathb,
            "Cp1250", BaseFont.EMBEDDED);
        Font times9 = new Font(wtimes, 9, Font.NORMAL);
        Font times8b = new Font(wtimesb, 8, Font.BOLD);
        Font times9b = new Font(wtimesb, 9, Font.BOLD);
        Font times12b = new Font(wtimesb, 12, Font.BOLD);
        float hdlead = 9;
        Table tablenaslov = getTable();
        Cell cell = null;    
        // The company cell spans 2 columns and 2 rows; the date cell fills the rest of row one (2
        // + 5 = 7, or 2 + 9 = 11), and the empty cell below it completes row two beside the row
        // span.
        cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"),times9b));  
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setRowspan(2);
        cell.setLeading(10);
        tablenaslov.addCell(cell);
        // Datum
        cell = new Cell(new Phrase("Datum, "+Fun.FormatDate(new Date(), stdateFormat),times9));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(b_samokol ? 5 : 9);
        cell.setLeading(10);
        tablenaslov.addCell(cell);
        // Offset
        cell = new Cell(new Phrase("",times9));  
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(b_samokol ? 5 : 9);
        cell.setLeading(10);
        tablenaslov.addCell(cell);
            // Each part of the heading is added as a separate table, and a fresh table from
            // getTable is used for the next part.
            document.add(tablenaslov);
            // Prazni redak
            tablenaslov = getTable();
            cell = new Cell(new Phrase("",times8b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(b_samokol ? 7: 11);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            // Naslov
            tablenaslov = getTable();
            Cell cellnaslov = new Cell(new Phrase("K A R T I C A   A R T I K L A",times12b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(b_samokol ? 7: 11);
            cellnaslov.setLeading(14);
            tablenaslov.addCell(cellnaslov);
            // Shows the parsed period bounds, reformatted with stdateFormat rather than the input
            // dateFormat.
            cellnaslov = new Cell(new Phrase("Za period od "+Fun.FormatDate(d_datum, stdateFormat)+" do "+Fun.FormatDate(d_datumdo, stdateFormat),times9b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(b_samokol ? 7: 11);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
                // Skladiste
            cellnaslov = new Cell(new Phrase("Skladište",times9b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_sifskla,times9b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_nazskla,times9b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(b_samokol ? 5: 9);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            
            // Artikal
            cellnaslov = new Cell(new Phrase("Artikal",times9b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            // Uses old_sifart, so a header drawn after an article change already shows the new
            // article because the loop updates it first.
            cellnaslov = new Cell(new Phrase(old_sifart,times9b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_nazart+"  JM: "+w_jm,times9b));  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(b_samokol ? 5: 9);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
                // Zaglavlje
            document.add(tablenaslov);
            Table zagtable1 = getTable();
            // A positive offset adds a small gap above the column header, unlike the tight
            // negative offset from getTable.
            zagtable1.setOffset(2);
            Cell cellz = null;
            // First header row: 4 blank columns over the identity columns, then group titles over
            // the number columns (3 for quantities, or 3 + 3 + 1 for receipt, issue and balance).
            cellz = new Cell(new Phrase("",times8b));  
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setColspan(4);
            cellz.setBorder(Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            if (b_samokol) {
                cellz = new Cell(new Phrase("K O L I Č I N A",times8b));  
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(3);
                cellz.setBorder(Rectangle.TOP);
                cellz.setLeading(hdlead);
                zagtable1.addCell(cellz);
            } else {
                cellz = new Cell(new Phrase("---- U L A Z ----",times8b));  
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(3);
                cellz.setBorder(Rectangle.TOP);
                cellz.setLeading(hdlead);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("---- I Z L A Z ----",times8b));  
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setColspan(3);
                cellz.setBorder(Rectangle.TOP);
                cellz.setLeading(hdlead);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Stanje",times8b));  
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(Rectangle.TOP);
                cellz.setLeading(hdlead);
                zagtable1.addCell(cellz);
            }
            // Second header row names each column and has a bottom border; in both layouts it has
            // one cell per column.
            cellz = new Cell(new Phrase("Broj dok",times8b));  
                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cellz.setBorder(Rectangle.BOTTOM);
                 cellz.setLeading(hdlead);
                 zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Datum dok",times8b));  
                 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                 cellz.setBorder(Rectangle.BOTTOM);
                 cellz.setLeading(hdlead);
                 zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Šifra  ",times8b));  
                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cellz.setBorder(Rectangle.BOTTOM);
                 cellz.setLeading(hdlead);
                 zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(" Naziv partnera",times8b));  
                 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cellz.setBorder(Rectangle.BOTTOM);
                 cellz.setLeading(hdlead);
                 zagtable1.addCell(cellz);
            if (b_samokol) {
                cellz = new Cell(new Phrase("Ulaz",times8b));  
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(Rectangle.BOTTOM);
                cellz.setLeading(hdlead);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Izlaz",times8b));  
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(Rectangle.BOTTOM);
                cellz.setLeading(hdlead);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Stanje",times8b));  
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(Rectangle.BOTTOM);
                cellz.setLeading(hdlead);
                zagtable1.addCell(cellz);
            } else {
                cellz = new Cell(new Phrase("Količina",times8b));  
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cellz.setBorder(Rectangle.BOTTOM);
                     cellz.setLeading(hdlead);
                     zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Cijena",times8b));  
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cellz.setBorder(Rectangle.BOTTOM);
                     cellz.setLeading(hdlead);
                     zagtable1.addCell(cellz);
                     cellz = new Cell(new Phrase("Vrijednost",times8b));  
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cellz.setBorder(Rectangle.BOTTOM);
                     cellz.setLeading(hdlead);
                     zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Količina",times8b));  
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cellz.setBorder(Rectangle.BOTTOM);
                     cellz.setLeading(hdlead                     );
                     zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Cijena",times8b));  
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cellz.setBorder(Rectangle.BOTTOM);
                     cellz.setLeading(hdlead);
                     zagtable1.addCell(cellz);
                     cellz = new Cell(new Phrase("Vrijednost",times8b));  
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cellz.setBorder(Rectangle.BOTTOM);
                     cellz.setLeading(hdlead);
                     zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Zaliha",times8b));  
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     cellz.setBorder(Rectangle.BOTTOM);
                     cellz.setLeading(hdlead);
                     zagtable1.addCell(cellz);
            }
            document.add(zagtable1);
      } catch (Exception e) {e.printStackTrace();}
    }
    /**  Dohvat naziva skladista
    */
    public void CitajNazive() throws BMException {
    	try {
    String sql = 
      "select nazskla "+
      " from m_tskladis "+ 
      " where        poduzece = ? "+
     "   and sifskla  = ? "+
      "";   
    PreparedStatement  stmt_read = con.prepareStatement(sql);
    stmt_read.setObject(1, w_poduzece, Types.NUMERIC);
    stmt_read.setObject(2, w_sifskla, Types.NUMERIC);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      w_nazskla = Fun.myGetString(rs, "nazskla").trim();
    } else { 
      w_nazskla = "Nedefinirano skladište "+w_sifskla;
    }
    rs.close();
    stmt_read.close();
      
    }  catch(Exception sqle) {sqle.printStackTrace();  
           System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage()); }   
     }
 
  /** Pokretanje s pozicijskim argumentima kao u konstruktoru
   */
  public static void main(String[] args) {

    try {
      Ma03p03_1 m = new Ma03p03_1(args);
      // Any exception from this wait, including the one thrown when the monitor is not held, is
      // caught and ignored.
      try {m.wait(1);}catch (Exception e) {}
    } catch (Exception e) {e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    } 
  }
}
