/*
 * Produces an ageing summary of amounts per partner as at one date, either as an A4 PDF table or
 * as a semicolon-separated file. The constructor does all the work: it reads settings through
 * IniXml, takes 19 positional arguments into the w_* fields, opens the PDF document and calls
 * Report0. Report0 opens the connection, builds and runs one grouped query over tkupci joined with
 * tpartner, and then hands each row to PisiRec or to the table code in PageHead, getTable and
 * Sveukupno. The fields document, writer and con are shared by these methods, so the document must
 * be open, and con connected, before any of them runs.
 */
package hr.obradex.sk.sk06p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each instance is one report run, driven entirely from the constructor.
 */
public class Sk06p23_1 {
  
  /**
   * Created in the constructor before Report0 runs; writer is also used by Report0 to test whether
   * a row still fits on the page.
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
  
  float F_logoOfset = 0.0f;
  
  /**
   * Assigned only inside Report0 and closed by the constructor after the document is closed, so
   * GetNazivOJ must not run before Report0 connects.
   */
  Connection con;
  
  /**
   * Prefix of the temporary PDF file name created in pdfDirectory.
   */
  String naziv_liste = "RekapPotrKup_";  
  /**
   * Taken from args[0] to args[6]. w_poduzece, w_godina and w_trgovina are pasted into the SQL
   * text as they are, so the query only parses when they are valid SQL literals.
   */
  String w_poduzece   = "0";
  String w_nivo       = "0";
  String w_skladiste  = "0";
  String w_trgovina   = "0";
  String w_godina     = "0";
  String w_status     = "0";
  String w_operater   = "0";
  
  /**
   * Taken from args[7] to args[18]. An empty string means that filter is not applied.
   */
  String w_datumd = "";
  String w_kontood = "";
  String w_kontodo = "";
  String w_konta = "";
  String w_partnerod = "";
  String w_partnerdo = "";
  String w_partneri = "";
  String w_iznosod = "";
  String w_iznosdo = "";
  String w_tippart = "";
  String w_sort = "";
  String w_outFile = "";
  String CRLF = "";
  /**
   * Set when args[18] is non-empty; it selects CSV output instead of the PDF table and skips
   * Fun.run.
   */
  boolean boutfile = false;

  /**
   * The initial values are always replaced in the constructor by the parsed arguments.
   */
  Date wd_datumd;
  double wd_iznosod = 0.01;
  double wd_iznosdo = 99999999.99;
  /**
   * Chooses the ORDER BY column in Report0. Values outside 0..7 fall back to ordering by sifpart.
   */
  int i_sort = 1;
  
  /**
   * stdateFormat formats the dates printed in the PDF header; dateFormat, from the settings,
   * parses the report date in args[7].
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";
  
  /**
   * Filled by GetNazivOJ and printed top-left in every page header.
   */
  String w_nazivoj = "";
  
  /**
   * Needs at least 19 arguments; fewer throws ArrayIndexOutOfBoundsException, which is not a
   * BMException and is not caught in main.
   */
  public Sk06p23_1(String args[]) throws BMException {
    
    // Ends each CSV line.
    CRLF = System.getProperty("line.separator");
    
    // A failure here is only printed, so the lookups below still run.
    try {
      IniXml.IniXml();
    } catch(Exception ep) {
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
    fontpath          = IniXml.opcije.get("fontpath", "N/A");
    fontpathb         = IniXml.opcije.get("fontpathb", "N/A");
    
    // Fallback name, used only if createTempFile below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    
    w_datumd     = args[7];
    w_kontood    = args[8];
    w_kontodo    = args[9];
    w_konta      = args[10];
    w_partnerod  = args[11];
    w_partnerdo  = args[12];
    w_partneri   = args[13];
    w_iznosod    = args[14];
    w_iznosdo    = args[15];
    // Trimmed so that an argument of only spaces switches the partner-type filter off.
    w_tippart    = args[16].trim();
    w_sort       = args[17];
    w_outFile    = args[18];
    
    if(w_outFile.compareTo("")!=0) {
      boutfile = true;
    }
    
    // A parse failure becomes a BMException asking for the date, so no file is written and no
    // connection is opened.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    
    try {
      wd_datumd = df.parse(w_datumd);
    } catch(Exception ep) {
      throw new BMException(Fun.Convert("Unesi datum"));
    }
    
    // Lower and upper bounds for the HAVING clause. No order is checked: if iznosod is greater
    // than iznosdo, BETWEEN matches nothing and Report0 reports that there are no debtors.
    try {
      wd_iznosod = MyDouble.parseDouble(w_iznosod);
    } catch(Exception ep) {
      throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));
    }
    try {
      wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
    } catch(Exception ep) {
      throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));
    }
    
    i_sort = Fun.Str2Int(w_sort);
    
    File pdffile3 = null;
    pdffile3 = new File(pdfDirectory);

    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile gives each run its own name, RekapPotrKup_ followed by a generated part and
      // .pdf, so runs do not overwrite each other; canonical path is what the writer and Fun.run
      // receive.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    try {  
      // Margins are 26 points left and right, 25 top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Sk.java ver. 1.00");
      document.addSubject("Rekapitulacija potraživanja od kupaca");
      // The document must be open before Report0 and PageHead add tables to it.
      document.open();

      Report0();
      
      // Closing writes out the PDF. The connection is closed afterwards because Report0 is what
      // opens it.
      document.close();

      // zatvori vezu prema bazi
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      // Only in PDF mode is the file path passed to Fun.run.
      if(!boutfile) {
        String ppp[] = new String[1];
        ppp[0] = sNameOfPdf;
        Fun.run(ppp);
      }
    } catch(BMException ep) {
      throw new BMException(ep.getMessage());
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the SQL from the filters, binds the date and amount parameters, runs the query once,
   * and then writes either CSV lines or PDF rows plus a totals row.
   */
  private void Report0() throws BMException {
    long   sifpart = 0;
    String nazpart1 = "";
    String nazpart2 = "";
    double iznosuval = 0; 
    double iznos30   = 0;
    double iznos3160 = 0;
    double iznos6190 = 0;
    double iznos91   = 0; 
    double iznosuk   = 0; 
    // Running totals across all partners, printed in the SVEUKUPNO row of the PDF.
    double wu_iznosuval = 0; 
    double wu_iznos30   = 0;
    double wu_iznos3160 = 0;
    double wu_iznos6190 = 0;
    double wu_iznos91   = 0; 
    double wu_iznosuk   = 0; 
    
    try {
      // The font comes from the settings path with the Cp1250 encoding and is embedded, so letters
      // such as Š and Ž render.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      // Separators come from the default locale; 1234567.891 becomes 1,234,567.89 under English
      // symbols.
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
      // Each tkupci row counts +iznos when oznaka is 1 and -iznos otherwise, with a null iznos
      // counting 0. It falls into exactly one bucket relative to the date parameter D. For datumd
      // on or after D it goes to uvaluti. For D-30 it goes to do30dana, since D-30+30 >= D. For
      // D-45 it goes to do60dana, since D-45+30 < D and D-45+60 >= D. For D-60 it also goes to
      // do60dana, for D-90 to do90dana, and for D-91 to preko90. So ukupno equals the sum of the
      // five buckets. Only rows with os = 0 are read, and the left join leaves the names null when
      // no partner matches.
      String strsql = "select " +
      " t1.sifpart, " +
      "  t2.nazpart1, " + 
      "  t2.nazpart2, " + 
      "  sum(case " +         
      "         when t1.datumd >= ? " +       
      "            then " +                  
      "            case " +              
      "               when t1.oznaka=1 then coalesce(t1.iznos,0) " +     
      "               else coalesce(-t1.iznos,0) " +     
      "            end " +  
      "         else " +            
      "              0 " +        
      "        end) as uvaluti, " +  
      "  sum(case  " +              
      "         when t1.datumd < ? and t1.datumd+30 >= ? " +   
      "            then " +                  
      "            case " +              
      "               when t1.oznaka=1 then coalesce(t1.iznos,0) " +     
      "               else coalesce(-t1.iznos,0) " +     
      "            end " +  
      "         else " +            
      "              0 " +        
      "        end) as do30dana, " +  
      "  sum(case  " +              
      "         when t1.datumd+30 < ? and t1.datumd+60 >= ? " +
      "            then " +                  
      "            case " +              
      "               when t1.oznaka=1 then coalesce(t1.iznos,0) " +     
      "               else coalesce(-t1.iznos,0) " +     
      "            end " + 
      "         else " +            
      "              0 " +        
      "        end) as do60dana, " +
      "  sum(case  " +              
      "         when t1.datumd+60 < ? and t1.datumd+90 >= ? " +
      "            then " +                  
      "            case " +              
      "                when t1.oznaka=1 then coalesce(t1.iznos,0) " +     
      "               else coalesce(-t1.iznos,0) " +     
      "            end " + 
      "         else " +            
      "              0 " +        
      "        end) as do90dana, " +
      "  sum(case  " +              
      "         when t1.datumd+90 < ? " +
      "            then " +                  
      "            case " +              
      "               when t1.oznaka=1 then coalesce(t1.iznos,0) " +     
      "               else coalesce(-t1.iznos,0) " +     
      "            end " + 
      "         else " +            
      "              0 " +        
      "        end) as preko90, " +
      "  sum(case " +
      "    	   when t1.oznaka=1 then coalesce(t1.iznos,0) " +
      "    	   else coalesce(-t1.iznos,0) " +
      "       end) as ukupno " +
      "  from tkupci t1 left join tpartner t2 on " +
      "         t2.poduzece = t1.poduzece and " +
      "          t2.sifpart  = t1.sifpart " +
      "       where " +
      "       t1.poduzece = " + w_poduzece + " " +
      "  and t1.godina   = " + w_godina + " " +
      "  and t1.oj       = " + w_trgovina + " " +
      "  and t1.os       = 0 ";
      
      // An explicit list of accounts takes precedence over the from/to range; either is appended
      // as raw SQL text.
      if(w_konta.compareTo("")!=0) {
        strsql += " and t1.konto in (" + w_konta + ")";
      } else {
        if(w_kontood.compareTo("")!=0) {
          strsql += " and t1.konto >= " + w_kontood;
        }
        if(w_kontodo.compareTo("")!=0) {
          strsql += " and t1.konto <= " + w_kontodo;
        }
      }

      // Same precedence as for accounts: a partner list overrides the partner code range.
      if(w_partneri.compareTo("")!=0) {
        strsql += " and t1.sifpart in (" + w_partneri + ")";
      } else {
        if(w_partnerod.compareTo("")!=0) {
          strsql += " and t1.sifpart >= " + w_partnerod;
        }
        if(w_partnerdo.compareTo("")!=0) {
          strsql += " and t1.sifpart <= " + w_partnerdo;
        }
      }
      
      String tsql = "";
      // Because this condition is on t2 in the WHERE clause, rows without a matching tpartner row
      // are dropped whenever a partner type is given.
      if(w_tippart.compareTo("")!=0) {
        tsql = " and t2.tippart=? ";
      }
      // Groups by sifpart, nazpart1 and nazpart2, and keeps only partners whose net total lies
      // inclusively between the two amount bounds.
      strsql += tsql + 
      " group by  1,2,3 " +
      " having " + 
      "   sum(case " +
      "    	   when t1.oznaka=1 then coalesce(t1.iznos,0) " +
      "    	   else coalesce(-t1.iznos,0) " +
      "       end) between ? and ? " +
      " order by ";
      // The numbers are select-list positions: 1 is sifpart, 2 is nazpart1, and 4 to 9 are the
      // five buckets and ukupno, each ordered descending.
      switch(i_sort) {
        case 0:  // partneru
          strsql += "1";
        break;
        case 1:  // partneru
          strsql += "2";
        break;
        case 2:  // uvaluti
          strsql += "4 desc";
        break;
        case 3:  // do30dana
          strsql += "5 desc";
        break;
        case 4:  // do60dana
          strsql += "6 desc";
        break;
        case 5:  // do90dana
          strsql += "7 desc";
        break;
        case 6:  // preko90
          strsql += "8 desc";
        break;
        case 7:  // ukupno
          strsql += "9 desc";
        break;
        default: // partneru 
          strsql += "1";
        break;
      }

      // A failure to load the driver or connect is only printed; it then surfaces at the first use
      // of con, where the outer catch turns it into a BMException.
      try {
        // ovdje je ucitan JDBC driver
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // uspostava veze prema bazi
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      

      // Must follow the connection, because GetNazivOJ queries through con.
      w_nazivoj = GetNazivOJ(w_poduzece, w_trgovina);
     
      // A scrollable result set is needed so that rs.beforeFirst() can rewind after the emptiness
      // check below.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      // The same report date fills all eight placeholders of the SELECT list, in the order they
      // appear there.
      stmt.setDate(1, new java.sql.Date(wd_datumd.getTime()));
      stmt.setDate(2, new java.sql.Date(wd_datumd.getTime()));
      stmt.setDate(3, new java.sql.Date(wd_datumd.getTime()));
      stmt.setDate(4, new java.sql.Date(wd_datumd.getTime()));
      stmt.setDate(5, new java.sql.Date(wd_datumd.getTime()));
      stmt.setDate(6, new java.sql.Date(wd_datumd.getTime()));
      stmt.setDate(7, new java.sql.Date(wd_datumd.getTime()));
      stmt.setDate(8, new java.sql.Date(wd_datumd.getTime()));
      // tip partnera se veze prije iznosa iz having dijela
      int pidx = 9;
      if(w_tippart.compareTo("")!=0) {
        stmt.setString(pidx++, w_tippart.trim());
      }
      stmt.setDouble(pidx++, wd_iznosod);
      stmt.setDouble(pidx, wd_iznosdo);
      ResultSet rs = stmt.executeQuery();

      // An empty result aborts with a message before any output is written. Otherwise the cursor
      // is rewound so both loops below start at the first row.
      if(!rs.next()) {
        throw new BMException("Nema dužnika za zadane uvjete.");
      }
      rs.beforeFirst();
      
      if(boutfile) {
        // Writes a header line and then one line per partner. getBytes uses the platform default
        // charset.
        DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
        String rec = "\"Na dan\";Partner;\"Naziv partnera\";\"U valuti\";\"<= 30 dana\";\"31 do 60 dana\";\"61 do 90 dana\";\"> 90 dana\";\"Ukupni iznos\"" + CRLF;
        outstream.write(rec.getBytes());
        while(rs.next()) {
          PisiRec(rs, outstream);
        }
        outstream.close();
      } else {
       
        // datatable holds the previous partner's row until the next row is read. The last row's
        // table therefore stays unadded and later receives the totals, which keeps the last
        // partner and SVEUKUPNO on the same page.
        Cell cell = null; 
        Table datatable  = null;
        
        float llead = 10;
        
        // Header for the first page; later headers are added after each page break.
        PageHead();

        while(rs.next()) {
          sifpart   = Fun.myGetLong(rs, "sifpart");
          nazpart1  = Fun.myGetString(rs, "nazpart1").trim();
          nazpart2  = Fun.myGetString(rs, "nazpart2").trim();
    
          iznosuval = Fun.myGetDouble(rs, "uvaluti");
          iznos30   = Fun.myGetDouble(rs, "do30dana");
          iznos3160 = Fun.myGetDouble(rs, "do60dana");
          iznos6190 = Fun.myGetDouble(rs, "do90dana");
          iznos91   = Fun.myGetDouble(rs, "preko90");
          // The total is recomputed from the five buckets instead of read from ukupno; the values
          // match because the buckets split every row exactly once.
          iznosuk   = iznosuval + iznos30 + iznos3160 + iznos6190 + iznos91;

          // Before a held row is added, it is checked against the remaining space with a margin of
          // 4. If it does not fit, a new page is started and the header repeated.
          if(datatable != null) {
            if(!writer.fitsPage(datatable, 4)) { 
              document.newPage(); 
              PageHead();
            }
            document.add(datatable);
          }        

          // Each partner gets its own eight-column table, so page breaks can only fall between
          // partners.
          datatable = this.getTable();

          cell = new Cell(new Phrase(sifpart + " " , times8) );
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(llead);
          datatable.addCell(cell);

          // The trim drops the trailing space when nazpart2 is empty.
          cell = new Cell(new Phrase(" " + (nazpart1 + " " + nazpart2).trim(), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setLeading(llead);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(iznosuval), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(llead);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznos30), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(llead);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznos3160), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(llead);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznos6190), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(llead);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznos91), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(llead);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznosuk), times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(llead);
          datatable.addCell(cell);
          
          // These totals are added only in PDF mode; the CSV file has no totals line.
          wu_iznosuval += iznosuval;
          wu_iznos30   += iznos30;
          wu_iznos3160 += iznos3160;
          wu_iznos6190 += iznos6190;
          wu_iznos91   += iznos91;
          wu_iznosuk   += iznosuk;
          
        }
        
        // Guard so that Sveukupno always has a table to append to.
        if(datatable == null) {
          datatable = this.getTable();
        }
        // The totals are appended to the last partner's held table, which is then fit-checked and
        // added like any other row.
        Sveukupno(datatable, wu_iznosuval, wu_iznos30, wu_iznos3160, wu_iznos6190, wu_iznos91, wu_iznosuk);
        if(!writer.fitsPage(datatable, 4)) { 
          document.newPage(); 
          PageHead();
        }
        document.add(datatable);

      }
      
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
   * Writes one CSV line for the current row: the report date as yyyy-MM-dd, sifpart, the name,
   * then the five bucket amounts and their sum. Rows are separated by CRLF.
   */
  private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
    String red = "";
    
    long   sifpart = Fun.myGetLong(rs, "sifpart");

    double iznosuval = Fun.myGetDouble(rs, "uvaluti");
    double iznos30   = Fun.myGetDouble(rs, "do30dana");
    double iznos3160 = Fun.myGetDouble(rs, "do60dana");
    double iznos6190 = Fun.myGetDouble(rs, "do90dana");
    double iznos91   = Fun.myGetDouble(rs, "preko90");
    double iznosuk   = iznosuval + iznos30 + iznos3160 + iznos6190 + iznos91;
    
    red += Fun.FormatDate(wd_datumd,"yyyy-MM-dd");
    red += ";";
    red += sifpart;
    red += ";";
    // The name is written as ="..." so a spreadsheet keeps it as text; for example, A "B" becomes
    // ="A ""B""".
    red += "=\"" + EscapeN((Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim())) + "\"";
    red += ";";
    red += FormatDouble(iznosuval);
    red += ";";
    red += FormatDouble(iznos30);
    red += ";";
    red += FormatDouble(iznos3160);
    red += ";";
    red += FormatDouble(iznos6190);
    red += ";";
    red += FormatDouble(iznos91);
    red += ";";
    red += FormatDouble(iznosuk);
    red += CRLF;
    outStream.write(red.getBytes());
  }
  
  /**
   * The RFormat output is trimmed so fields carry no padding, and only the periods are removed.
   */
  String FormatDouble(double val) {
    String siz = "";
    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", ""); // zbog Exela izbaci tockice za tisuce
    return siz;
  }

  /**
   * Doubles every double quote, then removes the sequence " , , ." and then ", .". The longer
   * pattern must go first: removing ", ." first would turn " , , ." into " ,".
   */
  String EscapeN(String ins) {
    String siz = "";
    siz = ins.replaceAll("\\\"", "\"\"").
              replaceAll(" \\, \\, \\.", "").
              replaceAll("\\, \\.", "");
    return siz;
  }
  
  /**
   * Appends one bold totals row: a label spanning two columns plus six amounts, each with only a
   * top border. Exceptions are printed and swallowed, so the table may be added without this row.
   */
  private void Sveukupno(Table ltable, double iuval, double i30, double i3160, 
                         double i6190, double i91, double iuk) {
    try {
      
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimesb, 8, Font.BOLD);
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

      // Leading of 11 against 10 for the data rows, to fit the bold text.
      float llead = 11;
      Cell cell = null; 
      
      cell = new Cell(new Phrase("SVEUKUPNO:", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      // Spans the code and name columns, so the label and six amounts fill all eight columns.
      cell.setColspan(2);
      cell.setLeading(llead);
      cell.setBorder(Rectangle.TOP);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(iuval), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(llead);
      cell.setBorder(Rectangle.TOP);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(i30), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(llead);
      cell.setBorder(Rectangle.TOP);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(i3160), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(llead);
      cell.setBorder(Rectangle.TOP);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(i6190), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(llead);
      cell.setBorder(Rectangle.TOP);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(i91), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(llead);
      cell.setBorder(Rectangle.TOP);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(iuk), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(llead);
      cell.setBorder(Rectangle.TOP);
      ltable.addCell(cell);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Every table uses the same eight-column layout, with relative widths 7, 33 and six times 10
   * that sum to 100, at full page width. This is what keeps the header, title and data columns
   * aligned. The negative offset pulls each table up against the previous one, so the stacked
   * per-row tables read as one list.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(8);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    float headerwidths[] = {7, 33, 10, 10, 10, 10, 10, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);   
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Adds three tables: one with the unit name and the print date, one with the title block and the
   * active filters, and one with the column header row. It runs at the start and after every page
   * break. Any exception is printed and skips the rest of the header.
   */
  private void PageHead() {
    try {
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      
      Font times8  = new Font(wtimes, 8, Font.NORMAL);
      Font times8b = new Font(wtimesb,8, Font.BOLD);

      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      Font times12b = new Font(wtimesb, 12, Font.BOLD);
      
      Table  tablenaslov  = this.getTable();
      Cell cell = null;
      
      // The cells span 6, 1 and 1 columns, filling the eight-column row.
      cell = new Cell(new Phrase(w_nazivoj, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      tablenaslov.addCell(cell);
      
      cell = new Cell(new Phrase("Datum :", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      tablenaslov.addCell(cell);
      
      // Shows the current date at printing time, not the report date.
      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

// naslov
      tablenaslov = this.getTable();
      // An empty full-width row used as vertical space above the title.
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      tablenaslov.addCell(cell);
      
      Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA POTRAŽIVANJA OD KUPACA", times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);
     
      cellnaslov = new Cell(new Phrase("NA DAN " + Fun.FormatDate(wd_datumd,stdateFormat), times10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      if(w_tippart.compareTo("")!=0) {
        cellnaslov = new Cell(new Phrase("Za tip partnera '" + w_tippart + "'", times10));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellnaslov.setColspan(8);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
      }

      // The filter text mirrors the WHERE logic: an account list hides the from/to range.
      if(w_konta.compareTo("")!=0) {
        cellnaslov = new Cell(new Phrase("Za konta (" + w_konta + ")", times10));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellnaslov.setColspan(8);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
      } else {
        String oddo = "";
        if(w_kontood.compareTo("")!=0) {
          oddo += "Od konta " + w_kontood; 
        }
        if(w_kontodo.compareTo("")!=0) {
          oddo += "  Do konta " + w_kontodo; 
        }
        // The trim handles the case where only kontodo is set, which would otherwise leave leading
        // spaces.
        if(oddo.trim().compareTo("")!=0) {
          cellnaslov = new Cell(new Phrase(oddo.trim(), times10));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellnaslov.setColspan(8);
          cellnaslov.setLeading(10);
          tablenaslov.addCell(cellnaslov);
        }
      }

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
// zaglavlje 1.dio
      Table  zagtable1 = this.getTable();
      // A larger negative offset than the default in getTable, pulling the column header closer to
      // the title block.
      zagtable1.setOffset(-8.0f);
      
      Cell   cellz = null;

      // The header cells must stay in the same order and count as the data cells in Report0 and
      // the totals cells in Sveukupno.
      cellz = new Cell(new Phrase("Šifra ", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);  

      cellz = new Cell(new Phrase(" Naziv partnera", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("U valuti", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("<= 30 dana"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("31 do 60 dana"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("61 do 90 dana"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("> 90 dana"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Ukupni iznos"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      zagtable1.addCell(cellz);  

      document.add(zagtable1);
    } catch(Exception e) {
      e.printStackTrace(); 
    }
  }
  
  /**
   * Reads the name of the organisational unit at level 10 for the given company. It returns an
   * empty string when there is no match and uses only the first row. Needs con to be connected
   * already, and turns any SQL error into a BMException.
   */
  private String GetNazivOJ(String poduzece, String oj) throws BMException {
   String naziv = "";
   try {
     String sql = " select " + 
     "   nazorgj " + 
     "   from torgjed " + 
     "  where " + 
     "       poduzece = " + poduzece +
     "   and nivoorg  = 10 " +
     "   and siforgj  = " + oj;
     
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql );

     if(rs.next()) {
       naziv = Fun.myGetString(rs, "nazorgj").trim();
     } else {
       naziv = "";
     }
     
     rs.close();
     stmt_read.close();
     
     return naziv;
   } catch(Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     throw new BMException(sqle.getMessage());
   }
 }
 
 /**
  * Runs the whole report through the constructor; a BMException is shown to the user through
  * Fun.ErrDialog with its message.
  */
 public static void main(String[] args) {

    try {
      Sk06p23_1 m = new Sk06p23_1(args);
      
      try {m.wait(100);} catch(Exception e) {};
    } catch(BMException e1) {
      e1.printStackTrace();
      String dd = e1.getLocalizedMessage();
      Fun.ErrDialog(null, dd);
    }      
  }
  
}
