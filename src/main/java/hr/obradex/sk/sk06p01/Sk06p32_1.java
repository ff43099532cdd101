/*
 * Produces a PDF listing of grouped turnover per konto and sifpart, and optionally a
 * semicolon-separated text copy, from the rows of tkupci joined to tpartner. The constructor reads
 * configuration through IniXml, binds the positional arguments, checks the date range, opens an
 * iText document on a temporary file, lets Report0 fill it, then closes it and hands the path to
 * Fun.run. Report0 opens the shared connection con. PageHead and GetNazivOJ reuse that connection,
 * so page headers can only be drawn after Report0 has connected. The constructor closes con once
 * the document is closed.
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An instance is one report run; all work happens inside the constructor, and the fields carry
 * state between Report0, PageHead and the total helpers.
 */
public class Sk06p32_1
{

    
    /**
     * Created in the constructor before Report0 runs; every helper adds to this same document, and
     * Report0 asks writer whether a pending table still fits on the current page.
     */
    Document document=null;
    PdfWriter writer;

    /**
     * Connection and directory settings come from IniXml.opcije, with "N/A" returned for a missing
     * key.
     */
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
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
    /**
     * fontpath is the regular font and fontpathb the bold one; both are loaded with
     * BaseFont.createFont using the Cp1250 encoding, with embedding on.
     */
    String fontpath  = "";   
    String fontpathb = "";   
    
    float  F_logoOfset = 0.0f;

    /**
     * Opened in Report0 and closed by the constructor after document.close(); GetNazivOJ needs it
     * to be open.
     */
    Connection  con;

    /**
     * Prefix for the temporary PDF file name, which createTempFile requires to be at least three
     * characters long.
     */
    String naziv_liste = "Dugovanja_";
    
    /**
     * Raw positional arguments; the numeric ones are trimmed and parsed with Long.valueOf only
     * when the query is built.
     */
    String w_poduzece = "0";
    String w_nivo     = "0";
    String w_skladiste= "0";
    String w_trgovina = "0";
    String w_godina   = "0";
    String w_status   = "0";
    String w_operater = "0";
    String w_datumod  = "";
    String w_datumdo  = "";
    String w_sort     = "";
    String w_konta    = "";
    String w_partneri = "";
    String w_filter   = "";
    String w_novastr  = "";
    String w_odkonta  = "";
    String w_dokonta  = "";
    String w_odpartnera = "";
    String w_dopartnera = "";
    String w_wide     = "";
    
    
    /**
     * Parsed with dateFormat, bound into the query as the period bounds, and printed in headers
     * with stdateFormat.
     */
    Date   wd_datumod;
    Date   wd_datumdo;
       
    /**
     * Tells whether the first page header has been drawn; Report0 draws it once before the first
     * row, and later headers come only from page breaks.
     */
    boolean hdpage = false;
    boolean hdpart = false;
    /**
     * stdateFormat is fixed for output; dateFormat is used for parsing the input and is overridden
     * by the dateFormat option.
     */
    String  stdateFormat = "dd.MM.yyyy";
    String  dateFormat = "dd/MM/yyyy";
    

    
    /**
     * Taken from args[18]; a non-empty value sets boutfile, which makes Report0 also write the
     * text copy.
     */
    String w_outFile = "";
    boolean boutfile = false;
 
    /** System new line.  */
    String CRLF = System.getProperty("line.separator");

    /**
     * Needs at least 19 arguments, args[0] to args[18]; with fewer, an
     * ArrayIndexOutOfBoundsException is thrown before any output exists.
     */
    public Sk06p32_1(String[] args) throws BMException
    {
       try{
          // Loads the options read below; a failure is only printed and construction continues.
          IniXml.IniXml();
       } catch (Exception ep) {
         ep.printStackTrace();
       }
       
       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
       dbDriver          = IniXml.opcije.get("dbDriver","N/A");
       dbUrl             = IniXml.opcije.get("dbUrl","N/A");
       dbUser            = IniXml.opcije.get("dbUser","N/A");
       dbPassword        = IniXml.opcije.get("dbPassword","N/A");
       dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
       
      // Provisional PDF name, kept only if the temporary file below cannot be created.
      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";    

      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];;
      w_operater = args[6];;
      w_datumod  = args[7];;
      w_datumdo  = args[8];;
      w_sort     = args[9];;
      w_konta    = args[10];;
      w_partneri = args[11];;
      w_novastr  = args[12];;
      w_odkonta  = args[13];;
      w_dokonta  = args[14];;
      w_odpartnera = args[15];;
      w_dopartnera = args[16];;
      w_wide     = args[17];;
      w_outFile  = args[18];;
      // An empty last argument means that only the PDF is produced.
      if (w_outFile.compareTo("")!=0) boutfile =true;  
 
      // A parse failure of either date becomes a BMException. SimpleDateFormat is lenient by
      // default, so an out-of-range day or month rolls over instead of failing.
      SimpleDateFormat df = new SimpleDateFormat(dateFormat);
      try{
        wd_datumod = df.parse(w_datumod);  
      } catch (Exception ep) {
        throw new BMException(Fun.Convert("Unesi po~etni datum"));
      }  

      try{
        wd_datumdo = df.parse(w_datumdo);  
      } catch (Exception ep) {
        throw new BMException(Fun.Convert("Unesi krajnji datum"));
      }  
      
      // Equal start and end dates are accepted; only a start after the end is rejected.
      if (wd_datumod.after(wd_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

      File  pdfDirFile  = new File(pdfDirectory);
      File  pdfTempFile = new File(naziv_liste);
      try{
        // createTempFile puts a unique part between the prefix and ".pdf", so repeated runs in
        // pdfDirectory do not overwrite each other's output.
        pdfTempFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
        sNameOfPdf=pdfTempFile.getCanonicalPath();
      } catch (Exception sqle)  {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
        
      logoFile   = IniXml.opcije.get("logoFile","N/A");
      logoX      = IniXml.opcije.get("logoX","N/A");        
      logoY      = IniXml.opcije.get("logoY","N/A");        
      logoposX   = IniXml.opcije.get("logoposX","N/A");     
      logoposY   = IniXml.opcije.get("logoposY","N/A");     
      logoposXr  = IniXml.opcije.get("logoposXr","N/A");    
      logoposYr  = IniXml.opcije.get("logoposYr","N/A");    
      logoOfset  = IniXml.opcije.get("logoOfset","N/A");    
      fontpath   = IniXml.opcije.get("fontpath","N/A");     
      fontpathb  = IniXml.opcije.get("fontpathb","N/A");    
   
      // logoOfset must hold a number; parsing the fallback "N/A" throws NumberFormatException,
      // which is not a BMException and leaves the constructor.
      F_logoOfset = Float.parseFloat(logoOfset); 
      
      try{
          // A4 page with 26-point left and right margins and 25-point top and bottom margins.
          document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
          writer= PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          // The page event handler is attached before open() so that it applies from the first
          // page on.
          writer.setPageEvent(events);

          document.addAuthor("Example Company d.o.o.");
          document.addCreator("Sk.java ver. 1.00");
          document.addSubject(Fun.Convert("Spisak prometa"));
          // The document must be open before Report0 adds content. It must be closed before
          // Fun.run receives the path, because close() finishes writing the PDF.
          document.open();
          Report0();
          document.close();

          try {
            // The connection opened in Report0 is released only here, after all headers have been
            // drawn.
            con.close();
          } catch (Exception sqle)  {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
             
          //Open file
          String[] ppp = {sNameOfPdf};
          Fun.run(ppp);           
       
       
      } catch (BMException ep) {
         // A BMException is rethrown with its message. Any other exception is printed and
         // swallowed, which skips Fun.run while the constructor still returns normally.
         throw new BMException(ep.getMessage());
      } catch (Exception e) {
           e.printStackTrace();

      }
          
    }    
    
    /**
     * Each result row gets its own six-column table, held in datatable and added to the document
     * only when the next row arrives or the loop ends. This deferral lets a konto subtotal be
     * appended to the last table of its group before that table is placed, keeping the subtotal
     * with its last row. It also lets fitsPage move both together onto a new page with a header.
     */
    private void Report0() throws BMException
    {
      BufferedWriter out = null;
        
      String strsql;
      long  konto = 0;
      long  sifpart = 0;
      String  nazpart1 = "";
      String  nazpart2 = "";
      String  oib = "";
      double  iznos = 0.0d;
      double  placeno = 0.0d;

      // wu_ values are grand totals over all rows and wk_ values totals for the current konto.
      // o_konto is the previous row's konto, and 0 serves as "no previous row".
      double  wu_iznos = 0.0d;
      double  wu_placeno = 0.0d;

      long    o_konto = 0l;
      // Set when a konto group closes, so that after the pending table is added the next konto
      // starts on a fresh page with a header.
      boolean kontonewp = false;
      double  wk_iznos = 0.0d;
      double  wk_placeno = 0.0d;
      
      try{
          PreparedStatement stmt;
          ResultSet         rs;
        
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          Font times8  = new Font(wtimes, 8f, Font.NORMAL);
          // Pattern with grouping and two decimals; for example, 1234567.5 prints as 1,234,567.50
          // with an English default locale, since separators follow the default locale.
          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 
          // Per konto and sifpart pair, iznos is summed into iznfak when oznaka is 1 and into
          // iznupl otherwise. The left join keeps tkupci rows that have no matching tpartner row,
          // with null partner columns.
          strsql  = " select t1.konto,         ";
          strsql += "        t1.sifpart ,          ";
          strsql += "        t2.nazpart1,        ";
          strsql += "        t2.nazpart2,        ";
          strsql += "        t2.oib     ,        ";
          strsql += "        sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznfak,   ";
          strsql += "        sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl   ";
          
          strsql += "   from tkupci t1 ";
          strsql += " left join tpartner t2 on ";
          strsql += "                     t2.poduzece  = t1.poduzece and ";
          strsql += "                     t2.sifpart   = t1.sifpart  ";
          // Bind values are added in the same order as the ? markers are appended; the binding
          // loop depends on that order and on each value being a Long or a java.sql.Date.
          List<Object> params = new ArrayList<Object>();
          strsql += "  where ";
          strsql += "        t1.poduzece = ? ";
          // A non-numeric argument makes Long.valueOf throw NumberFormatException, which the catch
          // at the end turns into a BMException.
          params.add(Long.valueOf(w_poduzece.trim()));
          strsql += " and t1.godina   = ? ";
          params.add(Long.valueOf(w_godina.trim()));
          strsql += " and t1.oj       = ? ";
          params.add(Long.valueOf(w_trgovina.trim()));
          // BETWEEN includes both ends, so rows dated on the start or end date are counted.
          strsql += " and t1.datumk between ? and ? "; 
          params.add(new java.sql.Date(this.wd_datumod.getTime()));
          params.add(new java.sql.Date(this.wd_datumdo.getTime()));
          
          // An explicit konto list takes precedence. The from/to bounds apply only when the list
          // is empty, and each bound is optional.
          if (w_konta.compareTo("")!=0) {    //Ako su zadana konta
              strsql += " and t1.konto in ("+addListParams(w_konta, params)+")";
          } else {
              if (w_odkonta.compareTo("")!=0) {   
                  strsql += " and t1.konto >= ?";
                  params.add(Long.valueOf(w_odkonta.trim()));
              }  
              if (w_dokonta.compareTo("")!=0) {   
                  strsql += " and t1.konto <= ?";
                  params.add(Long.valueOf(w_dokonta.trim()));
              }  
          }  
          // Same precedence for sifpart: the explicit list first, otherwise the optional range
          // bounds.
          if (w_partneri.compareTo("")!=0) {   //Ako su zadani partneri
              strsql += " and t1.sifpart in ("+addListParams(w_partneri, params)+")";
          } else {
              if (w_odpartnera.compareTo("")!=0) {   
                  strsql += " and t1.sifpart >= ?";
                  params.add(Long.valueOf(w_odpartnera.trim()));
              }  
              if (w_dopartnera.compareTo("")!=0) {   
                  strsql += " and t1.sifpart <= ?";
                  params.add(Long.valueOf(w_dopartnera.trim()));
              }  
          }  
          strsql += " group by t1.konto,           ";
          strsql += "          t1.sifpart ,           ";
          strsql += "          t2.nazpart1,           ";
          strsql += "          t2.nazpart2,           ";
          strsql += "          t2.oib       ";
          // The subtotal logic detects a new konto only by comparing each row with the previous
          // one, so this ordering is required.
          strsql += " order by t1.konto,t1.sifpart ";
          
          try {
            String databaseDriverName=dbDriver; 
            // Loads the configured JDBC driver class by name before DriverManager is asked for a
            // connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          } catch (Exception sqle)  {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

          // Scroll-insensitive because the result is probed with next() and then rewound with
          // beforeFirst(), which a forward-only result set does not allow.
          stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
          // JDBC parameter indexes start at 1, hence i + 1.
          for (int i = 0; i < params.size(); i++) {
              Object p = params.get(i);
              if (p instanceof java.sql.Date) {
                  stmt.setDate(i + 1, (java.sql.Date) p);
              } else {
                  stmt.setLong(i + 1, ((Long) p).longValue());
              }
          }
          
          rs = stmt.executeQuery();
          /*  provjeriti rezultate !!!  */
          if (!rs.next()) throw new BMException(Fun.Convert("Ne postoji promet za zadane uvjete."));
          // The next() call above only checks that at least one row exists, raising a BMException
          // otherwise; beforeFirst() rewinds so the loop starts at that same row.
          rs.beforeFirst();
          
          Table datatable=null;
          Cell cell = null;
          String pom;
        
          // The text header lines begin with three empty fields, followed by a column row whose
          // seven fields match the data records written in the loop.
          if (boutfile) {
            out = new BufferedWriter(new FileWriter(w_outFile));
            String rec = ";;;SPISAK PROMETA KUPACA"+CRLF;
            out.write(rec);
            rec = ";;;ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat)+CRLF;
            out.write(rec);
            pom = ";;;ZA SVA KONTA";
            if (w_konta.length()!=0) pom = ";;;ZA KONTA : "+w_konta; 
            rec=pom+CRLF+CRLF;
            out.write(rec);
            rec = "Konto;Šifra;OIB;Naziv partnera;Zaduženje;Uplata;Saldo;"+CRLF;
            out.write(rec);
          }

          // Each row first closes the previous konto if needed, then places the pending table from
          // the previous row, and finally builds a new pending table for itself.
          while (rs.next()) {  
              sifpart = Fun.myGetLong(rs,"sifpart");
              konto = Fun.myGetLong(rs,"konto");
              nazpart1 = Fun.myGetString(rs,"nazpart1");
              nazpart2 = Fun.myGetString(rs,"nazpart2");
              oib      = Fun.myGetString(rs,"oib").trim();
              iznos    = Fun.myGetDouble(rs,"iznfak");
              placeno  = Fun.myGetDouble(rs,"iznupl");
              
              // Trace with rows (100,A), (100,B), (200,C): at C, o_konto is 100, so UkupnoKonto
              // appends the totals for 100 to B's still-pending table, the wk_ totals are reset
              // and kontonewp is set.
              if (o_konto != konto && o_konto != 0) {
                  this.UkupnoKonto(datatable, o_konto, wk_iznos, wk_placeno);
                  wk_iznos   = 0.0d;
                  wk_placeno = 0.0d;   
                  kontonewp = true;
              }
              o_konto = konto;                  
              
              // fitsPage(datatable, 5) checks whether the table fits with a 5-point margin; if it
              // does not, a new page and header come first. The page break for a new konto follows
              // only after the closed group has been placed.
              if (datatable!=null) {
                  if (!writer.fitsPage(datatable,5)) {
                      document.newPage(); 
                      this.PageHead();
                  }  
                  document.add(datatable);
                  datatable=null;
                  if (kontonewp) {
                    document.newPage(); 
                    this.PageHead();
                    kontonewp = false;
                  }  
              } 
                
              // The first header is drawn here rather than in the constructor because GetNazivOJ
              // needs the connection opened above.
              if (!hdpage){
                  this.PageHead(); 
                  hdpage = true;
              }
              
              // The new table stays pending until the next row or the end of the loop.
              datatable = this.getTable();

              // Text record fields: konto, sifpart, oib, name, iznfak, iznupl and their
              // difference. The two name parts are joined by a space and trimmed, so an empty
              // second part leaves no trailing space.
              String slog = konto+";"+sifpart+";"+oib+";"+(nazpart1.trim()+" "+nazpart2.trim()).trim()+";"
                         +fiznos.format(iznos)+";"+fiznos.format(placeno)+";"+fiznos.format(iznos-placeno)+";"+CRLF; 
              if (boutfile) out.write(slog);
                
              // These six cells fill the six columns from getTable. Unlike the text record, the
              // PDF row has no konto column; konto appears only in the subtotal label.
              cell = new Cell(new Phrase( (new StringBuilder()).append(sifpart).toString(), times8));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase((oib),times8));
              cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
              datatable.addCell(cell);

              cell = new Cell(new Phrase((nazpart1.trim()+" "+nazpart2.trim()).trim(),times8));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(iznos),times8));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(placeno),times8));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(iznos-placeno),times8));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);

              // Both totals are accumulated after the row is drawn, so a subtotal produced at the
              // top of the loop never includes the current row.
              wk_iznos   += iznos;
              wk_placeno += placeno;
              
              wu_iznos   += iznos;
              wu_placeno += placeno;
              
          }
          
          // Because at least one row exists, datatable normally holds the last row's pending table
          // here; a fresh table is only a guard for null.
          if (datatable==null) {
              datatable = this.getTable();
          }
          // The last konto never triggers the comparison in the loop, so its subtotal is added
          // here, followed by the grand total, in the same table as the last row.
          this.UkupnoKonto(datatable, o_konto, wk_iznos, wk_placeno);
          wk_iznos   = 0.0d;
          wk_placeno = 0.0d;   
          this.Sveukupno(datatable,wu_iznos, wu_placeno);
          // A 4-point margin is checked here; if the table does not fit, the closing block moves
          // to a new page with a header.
          if (!writer.fitsPage(datatable,4)) {
              document.newPage(); 
              this.PageHead();
          }  
          document.add(datatable);
          
          rs.close();
          stmt.close();
          if (boutfile) out.close();

      } catch (BMException ep) {
         // Only the message of a BMException survives the rethrow; other exceptions are printed
         // and wrapped in a BMException.
         throw new BMException(ep.getMessage());
      } catch (Exception e) {
           e.printStackTrace();
           throw new BMException(e.getMessage());
      }
      
   }

    /**
     * Adds one ? per comma-separated element and appends each element as a Long to params. For
     * example, "100, 200,300" returns "?,?,?" and adds 100, 200 and 300. An inner empty element
     * such as "100,,200" throws NumberFormatException, while trailing commas are dropped by split.
     */
    private static String addListParams(String list, List<Object> params)
    {
        StringBuilder sb = new StringBuilder();
        for (String part : list.split(",")) {
            if (sb.length() > 0) sb.append(",");
            sb.append("?");
            params.add(Long.valueOf(part.trim()));
        }
        return sb.toString();
    }

    /**
     * Appends two rows to the given table: an empty six-column separator with a bottom border,
     * then a label spanning three columns and three amount cells (3+1+1+1 = 6). Exceptions are
     * only printed, which can leave the table partly filled.
     */
    private void UkupnoKonto(Table tab, long konto, double zad, double upl) 
    {
        try{
            BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimes, 8f, Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            Table ltable = tab;
            Cell cell = null;
            
            cell = new Cell(new Phrase(("") ,times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.BOTTOM);
            cell.setColspan(6);
            cell.setLeading(10f);
            ltable.addCell(cell);
            
            
            cell = new Cell(new Phrase(("UKUPNO ZA KONTO "+konto+" : ") ,times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.BOTTOM);
            cell.setColspan(3);
            cell.setLeading(10f);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase( fiznos.format(zad) ,times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.BOTTOM);
            ltable.addCell(cell);
         
            cell = new Cell(new Phrase(fiznos.format(upl),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.BOTTOM);
            ltable.addCell(cell);
          
            cell = new Cell(new Phrase(fiznos.format(zad-upl) ,times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.BOTTOM);
            ltable.addCell(cell);
          
        }catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Appends one row with no separator: a label spanning three columns and the grand total
     * amounts, whose last cell is their difference. Failures are only printed.
     */
    private void Sveukupno(Table tab, double zad, double upl) 
    {
        try{
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimesb, 8f, Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            Table ltable = tab;
            Cell cell = null;
         
            cell = new Cell(new Phrase("UKUPNO ZA PERIOD :" ,times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.BOTTOM);
            cell.setColspan(3);
            ltable.addCell(cell);
            
            cell = new Cell(new Phrase( fiznos.format(zad) ,times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.BOTTOM);
            ltable.addCell(cell);
         
            cell = new Cell(new Phrase(fiznos.format(upl),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.BOTTOM);
            ltable.addCell(cell);
         
            cell = new Cell(new Phrase(fiznos.format(zad-upl) ,times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.BOTTOM);
            ltable.addCell(cell);
        }catch (Exception e) {
           e.printStackTrace();
        }
    }
   
    /**
     * Every table in the report shares this six-column layout, so data rows, totals and headers
     * line up. The relative widths are 6:12:42:13:13:13 across 100 percent of the usable width.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        
        float headerwidths[] = {6f, 12f, 42f, 13f, 13f, 13f};
        // The negative offset pulls each table up toward the previous one, so the separately added
        // per-row tables read as one continuous list.
        datatable.setOffset(-6f);
        datatable.setPadding(0);
        datatable.setSpacing(2);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
   
        // Incomplete rows are filled with empty cells.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0); 
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);   
      return datatable;
    }
    
    
    

    /**
     * Adds three tables: one with the organisational unit name from GetNazivOJ; one with the
     * title, period, konto filter and current date; and one with the column headings bordered top
     * and bottom. Any exception is printed, and the rest of the header is then skipped.
     */
    private void PageHead() 
    {
        try{
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8  = new Font(wtimes, 8f, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8f, Font.BOLD);
            Font times10 = new Font(wtimes, 10f, Font.NORMAL);
            Font times12b = new Font(wtimesb, 12f, Font.BOLD);
        
            Table tablenaslov = this.getTable();
            Cell cell=null;

            cell = new Cell(new Phrase( GetNazivOJ(w_poduzece,w_trgovina), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(6);   
            tablenaslov.addCell(cell);
            document.add(tablenaslov);

            tablenaslov = this.getTable();
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("SPISAK PROMETA KUPACA"),times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(6);   
            cellnaslov.setLeading(12f);
            tablenaslov.addCell(cellnaslov);
            
            cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat) ,times10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(6);   
            cellnaslov.setLeading(12f);
            tablenaslov.addCell(cellnaslov);
            
            String pom = "ZA SVA KONTA";
            // The same filter wording is written into the text file header.
            if (w_konta.length()!=0) pom = "ZA KONTA : "+w_konta; 
            cellnaslov = new Cell(new Phrase(Fun.Convert(pom), times10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setLeading(12f);
            cellnaslov.setColspan(6);   
            tablenaslov.addCell(cellnaslov);

            // The current date, repeated in every header.
            cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat),times8));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellnaslov.setColspan(6);   
            cellnaslov.setLeading(12f);
            tablenaslov.addCell(cellnaslov);
            
            document.add(tablenaslov);
 
            Table zagTable = this.getTable();
            // A smaller offset than the default of getTable, so the column headings sit closer to
            // the title block.
            zagTable.setOffset(-2f);
            Cell cellz = null;
            
            cellz = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.TOP+Cell.BOTTOM);
            cellnaslov.setLeading(8f);
            zagTable.addCell(cellz);
 
            cellz = new Cell(new Phrase("OIB",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Cell.TOP+Cell.BOTTOM);
            cellnaslov.setLeading(8f);
            zagTable.addCell(cellz);
 
            cellz = new Cell(new Phrase("Naziv partnera",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Cell.TOP+Cell.BOTTOM);
            cellnaslov.setLeading(8f);
            zagTable.addCell(cellz);
 
            cellz = new Cell(new Phrase(Fun.Convert("Zadu`enje"),times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Cell.TOP+Cell.BOTTOM);
            cellnaslov.setLeading(8f);
            zagTable.addCell(cellz);
 
            cellz = new Cell(new Phrase("Uplata",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Cell.TOP+Cell.BOTTOM);
            cellnaslov.setLeading(8f);
            zagTable.addCell(cellz);
 
            cellz = new Cell(new Phrase("Saldo",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Cell.TOP+Cell.BOTTOM);
            cellnaslov.setLeading(8f);
            zagTable.addCell(cellz);
 
            document.add(zagTable);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    /**
     * Reads nazorgj from torgjed for the given poduzece, with nivoorg fixed at 10 and siforgj
     * equal to oj. It returns an empty string when no row matches, and turns parse or SQL failures
     * into a BMException.
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException
    {
       String          naziv="";
       String          sql;
       ResultSet       rs;
       PreparedStatement stmt_read;
       
       try {
          sql = "select nazorgj   "+
                "  from torgjed   "+
                "  where poduzece = ? "+       
                "   and nivoorg  = 10       "+      
                "   and siforgj  = ? "; 

          stmt_read = con.prepareStatement(sql);
          stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(oj.trim()));
          rs = stmt_read.executeQuery();
          if (rs.next()) {
            naziv = Fun.myGetString(rs,"nazorgj").trim();
          } else {
            naziv = "";
          }
          rs.close();
          stmt_read.close();
          return naziv;
       } catch (Exception sqle)  {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
       }
    }

   /**
    * Building the object runs the whole report; a BMException is printed and shown through
    * Fun.ErrDialog with no parent component.
    */
   public static void main(String[] args)
   {
      try{
          Sk06p32_1 m = new Sk06p32_1(args);
          try {
               m.wait();
          } catch (Exception e) {
          }
       } catch (BMException e)  {
             e.printStackTrace();
             Fun.ErrDialog(null, e.getLocalizedMessage());
       }
   }

}
