/*
 * Builds a PDF report of booked amounts per organisational unit. The constructor reads settings
 * from IniXml and 13 command-line arguments, then opens the document and runs Report0. Report0
 * sums journal amounts by unit, pogonsko class and side into five maps, one per hierarchy level
 * (10 to 50). It then walks the unit hierarchy and, for the level chosen by the user, calls
 * ReportPage once per unit. ReportPage evaluates the formulas of a stored list definition with a
 * JEP parser, whose SD and SP functions read that unit's sums, and PageHead draws the title block.
 */
package hr.obradex.gk.gk10p01;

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
import java.util.HashMap;
import java.util.Stack;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Pogonsko po mjestu troška
 * 
 */
public class Gk10p02_1 {
  /**
   * document and writer are created in the constructor and shared by Report0, ReportPage and
   * PageHead, so they must exist before any page is written.
   */
  Document document = null;
  PdfWriter writer;
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  
  //definicija veze prema bazi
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
  float F_logoOfset = 0;

  // definicija spoja
  Connection con;
  /**
   * Used both as the base of the default output name and as the prefix of the temporary PDF file.
   */
  String naziv_liste = "PogonskoMT_";
  // "parametri ispisa"
  String w_poduzece = "0"; // poduzece
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0"; // poslovnica ispisa
  String w_godina = "0"; // godina
  String w_status = "0"; // status
  String w_operater = "0";
  String w_datumod = ""; // datum od
  String w_datumdo = ""; // datum do
  String w_tippog = ""; // tip liste pogonskog
  String w_nivoorg = ""; // na kojem nivou prekida ispis
  String w_mtod = ""; // od mjesta troška
  String w_mtdo = ""; // do mjesta troška
  /**
   * Parsed from w_nivoorg; only 10, 20, 30, 40 and 50 select a level in Report0, and any other
   * value produces no pages.
   */
  int wi_nivoorg = 0; // nivo organizacijske jedinice

  // parametri dobiveni parsiranjem ulaznog stringa
  Date wd_datumod;
  Date wd_datumdo;

  /**
   * stdateFormat formats dates printed in the header, while dateFormat parses the input arguments.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

  /**
   * One map per hierarchy level. Keys are "S" + pogonsko + "D" or "P" + unit code, values are
   * Double sums; e.g. pogonsko 3, oznaka 1, unit 105 gives key "S3D105".
   */
  HashMap sume50;
  HashMap sume40;
  HashMap sume30;
  HashMap sume20;
  HashMap sume10;
  
  /**
   * Konstruktor
   * 
   * @param args
   * @throws BMException
   */
  public Gk10p02_1(String[] args) throws BMException {
    // A failure here is only printed; the IniXml.opcije lookups below still run.
    try {
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }
    //varijable iz inija    
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    //"parametri ispisa" sa ulazne linije
    sNameOfPdf = pdfDirectory + naziv_liste  + ".pdf";
    // args must hold at least 13 elements; fewer raises ArrayIndexOutOfBoundsException, which is
    // not a BMException and is not caught in main.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_datumod = args[7];
    w_datumdo = args[8];
    w_tippog = args[9];
    w_nivoorg = args[10];
    w_mtod = args[11];
    w_mtdo = args[12];
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumod = df.parse(w_datumod);
    }
    catch(Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo = df.parse(w_datumdo);
    }
    catch(Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal start and end dates are accepted; only a start after the end is rejected.
    if(wd_datumod.after(wd_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    try {
      wi_nivoorg = Integer.parseInt(w_nivoorg.trim());
    }
    catch(Exception ep) {
      throw new BMException(Fun.Convert("Unesi nivo"));
    }
    // privremena datoteka
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // kreiranje privremene datoteke u direktoriju
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      // ime izlazne datoteke u direktoriju
      sNameOfPdf = pdffile1.getCanonicalPath();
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
    // logoOfset must be numeric in the ini; the "N/A" default makes parseFloat throw
    // NumberFormatException, and this line sits outside any try.
    F_logoOfset = Float.parseFloat(logoOfset);
    try {
      // A4 page with left and right margins of 26 points, top and bottom of 25.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Glavna knjiga ver. 1.00");
      document.addSubject(Fun.Convert("Pogonsko po mjestu tro{ka"));
      // The document must be open before Report0 adds content; Report0 also opens the connection
      // con used below.
      document.open();
      Report0();
      document.close();
      // Reached only when Report0 returned normally, because the connection is opened inside
      // Report0.
      try {
        con.close();
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // The finished file's path is passed to Fun.run only after the document is closed.
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    }
    catch(BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Izlazni report
   * 
   * @throws BMException
   */
  private void Report0() throws BMException {
    // oj10 to oj50 hold the ancestor chain of the current hierarchy row, from level 10 down to
    // level 50.
    int rj = 0;
    int pogonsko = 0;
    int oznaka = 0;
    double iznos = 0;
    int oj50 = 0;
    int oj40 = 0;
    int oj30 = 0;
    int oj20 = 0;
    int oj10 = 0;
    
    // Previous row's ancestors, compared with the current ones to detect a group change at each
    // level.
    int oldoj40 = 0;
    int oldoj30 = 0;
    int oldoj20 = 0;
    int oldoj10 = 0;
    try {
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance(); // registracija drivera
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Gre{ka baze: " + sqle.getMessage()));
      }
      String sql = "";
      // The inner query sums tdnev amounts per rj, konto and oznaka for the company, year, unit
      // w_trgovina, booking date range and rj range. The outer query joins these to tkontpl by
      // konto, keeps accounts with oznaka 2 and pogonsko above 0, and regroups by rj, pogonsko and
      // oznaka. The ordering by rj is needed by the merge loop below.
      sql = "select " + 
             "       t1.rj, " + 
             "       t2.pogonsko, " + 
             "       t1.oznaka, " + 
             "       sum(t1.iznos) as iznos" + 
             " from tkontpl t2, " + 
             "       (select " + 
             "                   t1.rj, " + 
             "                   t1.konto, " + 
             "                   t1.oznaka, " + 
             "               sum(t1.iznos) as iznos " + 
             "          from tdnev t1 " + 
             "          where " + 
             "               t1.poduzece = ? " + 
             "           and t1.godina   = ? " + 
             "           and t1.oj       = ? " +
              "           and t1.dknjiz between ? and ? " +
              "           and t1.rj      >= ? " +
              "           and t1.rj      <= ? " + 
             "         group by " + 
             "               t1.rj,    " + 
             "               t1.konto, " + 
             "               t1.oznaka " + 
             "       ) as t1 " +
             " where " + 
             "       t2.poduzece = ? " + 
             "   and t2.godina   = ? " +
             "   and t2.oznaka   = 2 " +
             "   and t2.pogonsko > 0 "+
             "   and t2.konto=t1.konto " +
             " group by " + 
             "        t1.rj,       " + 
             "        t2.pogonsko, " + 
             "        t1.oznaka    " + 
             " order by " + 
             "        t1.rj        " ;
      // Parameters 1 to 7 belong to the inner query and 8 to 9 to the outer one, in textual order.
      PreparedStatement stmt=con.prepareStatement(sql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(5,new java.sql.Date(wd_datumdo.getTime()));
      stmt.setString(6, w_mtod);
      stmt.setString(7, w_mtdo);
      stmt.setString(8, w_poduzece);
      stmt.setString(9, w_godina);
      ResultSet rs = stmt.executeQuery();
      String strsql = "";
      strsql = "select "+
               "        t2.naziv,  "+
               "        t1.redbr,  "+
               "        t1.nazred, "+ 
               "        t1.formula "+
               "   from tlispog t1 left join ttippog t2 on "+
               "        t2.poduzece  = t1.poduzece and "+
              "         t2.siflis    = t1.siflis "+
               " where "+
              "        t1.poduzece = ? " + 
              "  and t1.siflis   = ? " + 
               "  order by t1.redbr";
      // Scroll-insensitive so ReportPage can rewind this list definition with first() and
      // beforeFirst() for every page.
      PreparedStatement stmtp = con.prepareStatement(strsql, 
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);                                        
      stmtp.setString(1, w_poduzece);
      stmtp.setString(2, w_tippog);
      ResultSet rsp = stmtp.executeQuery();
      // An empty definition for w_tippog stops the report before any page is written.
      if( !rsp.next()) {
        throw new BMException(Fun.Convert("Ne postoji definicija liste za tip "+w_tippog));
      }
      String sqloj = "";
      // Joins five torgjed rows through vlasnik so that each result row is one level-50 unit
      // inside [w_mtod, w_mtdo] with its level 40, 30, 20 and 10 ancestors. ORDER BY is appended
      // later, so the same text serves two orderings.
      sqloj = "select  "+
           "      t1.siforgj as oj10, "+
           "      t2.siforgj as oj20, "+
           "      t3.siforgj as oj30, "+
           "      t4.siforgj as oj40, "+
           "      t5.siforgj as oj50 "+
           "  from "+ 
           "                  torgjed t1, "+
           "      torgjed t2, "+
           "      torgjed t3, "+
           "      torgjed t4, "+
           "      torgjed t5 "+
    "  where "+
    "      t1.poduzece = ? and\t"+
    "      t5.siforgj >= ? and\t"+
    "      t5.siforgj <= ? and\t"+
           "      t2.poduzece=t1.poduzece "+
           "and\tt3.poduzece=t1.poduzece "+
           "and\tt4.poduzece=t1.poduzece "+ 
           "and\tt5.poduzece=t1.poduzece "+
           "and\tt4.siforgj=t5.vlasnik "+    
           "and\tt3.siforgj=t4.vlasnik "+    
           "and\tt2.siforgj=t3.vlasnik "+    
           "and\tt1.siforgj=t2.vlasnik "+    
           "and\tt5.nivoorg=50 "+
           "and\tt4.nivoorg=40 "+
           "and\tt3.nivoorg=30 "+
           "and\tt2.nivoorg=20 "+
           "and\tt1.nivoorg=10 "+
           "order by ";
      // Ordered by column 5 (oj50) so it can be merged with the amount rows ordered by rj.
      PreparedStatement stmtoj = con.prepareStatement(sqloj+"5", 
                                      ResultSet.TYPE_SCROLL_INSENSITIVE,
                                      ResultSet.CONCUR_READ_ONLY);                                        
      stmtoj.setString(1, w_poduzece);
      stmtoj.setString(2, w_mtod);
      stmtoj.setString(3, w_mtdo);
      ResultSet rsoj = stmtoj.executeQuery();
      sume50 = new HashMap();
      sume40 = new HashMap();
      sume30 = new HashMap();
      sume20 = new HashMap();
      sume10 = new HashMap();
      int orj = 0;
      Object oldd = null;
      double oldv = 0;
      // Merge of two ascending streams: when rj changes, the hierarchy cursor advances until oj50
      // is at least rj, so each cursor is read once. Example: oj50 codes 101, 105, 110 and rj 105
      // read 101, then 105, and stop. An rj of 103 would stop at 105 and throw, as does an rj past
      // the last hierarchy row.
      while (rs.next()) {
        rj = Fun.myGetInt(rs, "rj");
        pogonsko = Fun.myGetInt(rs, "pogonsko");
        oznaka = Fun.myGetInt(rs, "oznaka"); 
        iznos = Fun.myGetDouble(rs, "iznos");
         if(rj != orj) {
           while ( oj50 < rj && rsoj.next()) {
             oj50 = Fun.myGetInt(rsoj, "oj50");
             oj40 = Fun.myGetInt(rsoj, "oj40");
             oj30 = Fun.myGetInt(rsoj, "oj30");
             oj20 = Fun.myGetInt(rsoj, "oj20");
             oj10 = Fun.myGetInt(rsoj, "oj10");
           }
           orj = rj;
           if(oj50 != rj) throw new BMException(Fun.Convert("U TORGJED ne postoji radna jedinica("+rj+")!"));
         }
          // zbrajanje iznosa po nivoima organizacijskih jedinica
         oldd = sume50.get( "S"+ pogonsko+(oznaka==1?"D":"P")+oj50);
         if(oldd == null) {
           oldv = 0.0;
         }
         else {
           oldv = ((Double)oldd).doubleValue();
         }
         sume50.put("S"+ pogonsko+(oznaka==1?"D":"P")+oj50, new Double(oldv+iznos));
         oldd = sume40.get( "S"+ pogonsko+(oznaka==1?"D":"P")+oj40);
         if(oldd == null) {
           oldv = 0.0;
         }
         else {
           oldv = ((Double)oldd).doubleValue();
         }
         sume40.put("S"+ pogonsko+(oznaka==1?"D":"P")+oj40, new Double(oldv+iznos));
         oldd = sume30.get( "S"+ pogonsko+(oznaka==1?"D":"P")+oj30);
           if(oldd == null) {
             oldv = 0.0;
           }
           else {
             oldv = ((Double)oldd).doubleValue();
           }
           sume30.put("S"+ pogonsko+(oznaka==1?"D":"P")+oj30, new Double(oldv+iznos));
         oldd = sume20.get( "S"+ pogonsko+(oznaka==1?"D":"P")+oj20);
         if(oldd == null) {
           oldv = 0.0;
         }
         else {
           oldv = ((Double)oldd).doubleValue();
         }
         sume20.put("S"+ pogonsko+(oznaka==1?"D":"P")+oj20, new Double(oldv+iznos));
         oldd = sume10.get( "S"+ pogonsko+(oznaka==1?"D":"P")+oj10);
           if(oldd == null) {
             oldv = 0.0;
           }
           else {
             oldv = ((Double)oldd).doubleValue();
           }
           sume10.put("S"+ pogonsko+(oznaka==1?"D":"P")+oj10, new Double(oldv+iznos));
       }
       // Assignment and undeclared variables are allowed so that formulas can set variables used
       // by other rows. The one parser and its variables are shared by every page.
       JEP parser = new JEP();
       parser.addStandardFunctions();
       parser.addStandardConstants();
       parser.setAllowAssignment(true);
       parser.setAllowUndeclared(true);
       SD sumad = new SD();
       SP sumap = new SP();
       parser.addFunction("SD", sumad);
       parser.addFunction("SP", sumap);
      stmtoj.close();
      rsoj.close();
      // Ordered by all five levels so that the units under one parent are contiguous, which the
      // group-change checks below rely on.
      stmtoj = con.prepareStatement(sqloj+"1,2,3,4,5", 
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);                                        
      stmtoj.setString(1, w_poduzece);
      stmtoj.setString(2, w_mtod);
      stmtoj.setString(3, w_mtdo);
      rsoj = stmtoj.executeQuery();
    // Positions on the first row; an empty interval throws and writes no pages.
    if ( ! rsoj.next()) {
               throw new BMException(Fun.Convert("Ne postoje oj u mati~nima za interval "+w_mtod+"-"+w_mtdo));
    }  
    // Seeding the previous values from the first row keeps the first loop pass from reporting a
    // group change.
    oldoj10 = Fun.myGetInt(rsoj,"oj10"); 
      oldoj20 = Fun.myGetInt(rsoj,"oj20"); 
      oldoj30 = Fun.myGetInt(rsoj,"oj30"); 
      oldoj40 = Fun.myGetInt(rsoj,"oj40");      
    // The first row is already current, so rsoj.next() runs at the end of each pass.
    while ( !rsoj.isAfterLast() ) {      
      oj10 = Fun.myGetInt(rsoj,"oj10"); 
      oj20 = Fun.myGetInt(rsoj,"oj20"); 
      oj30 = Fun.myGetInt(rsoj,"oj30"); 
      oj40 = Fun.myGetInt(rsoj,"oj40"); 
      oj50 = Fun.myGetInt(rsoj,"oj50");
      // For level L, a page for the previous level-L unit is written when any ancestor up to L
      // changes. Example with level 30: rows (10,20,31), (10,20,31), (10,20,32) print unit 31 on
      // the third row. Only the branch matching wi_nivoorg can fire.
      if((oldoj10 != oj10 || oldoj20 != oj20 ||
         oldoj30 != oj30 || oldoj40 != oj40 ) &&
         wi_nivoorg == 40) {
        ReportPage(rsp, parser, sume40, sumad, sumap, oldoj40, 4);
      }
      if((oldoj10 != oj10 || oldoj20 != oj20 ||
          oldoj30 != oj30 ) &&
          wi_nivoorg == 30) {
        ReportPage(rsp, parser, sume30, sumad, sumap, oldoj30, 3);
      }
      if((oldoj10 != oj10 || oldoj20 != oj20 ) && wi_nivoorg == 20) {
        ReportPage(rsp, parser, sume20, sumad, sumap, oldoj20, 2);
      }
      if(oldoj10 != oj10 && wi_nivoorg == 10) {
        ReportPage(rsp, parser, sume10, sumad, sumap, oldoj10, 1);
      }
      // Previous values are updated after the break checks so that the checks still compare with
      // the unit whose page is due.
      oldoj10=oj10;
      oldoj20=oj20;
      oldoj30=oj30;
      oldoj40=oj40;
      // Each hierarchy row is one level-50 unit, so level 50 prints a page per row, including
      // units with no amounts, where SD and SP yield 0.
      if(wi_nivoorg == 50) {
        ReportPage(rsp, parser, sume50, sumad, sumap, oj50, 5);
      }
      rsoj.next();
    }
    // The last group at levels 10 to 40 never sees a following change, so its page is written
    // after the loop.
    if(wi_nivoorg == 40) {
      ReportPage(rsp, parser, sume40, sumad, sumap, oldoj40, 4);
    }
    if(wi_nivoorg == 30) {
      ReportPage(rsp, parser, sume30, sumad, sumap, oldoj30, 3);
    }
    if(wi_nivoorg == 20) {
      ReportPage(rsp, parser, sume20, sumad, sumap, oldoj20, 2);
    }
    if(wi_nivoorg == 10) {
      ReportPage(rsp, parser, sume10, sumad, sumap, oldoj10, 1);
    }
    rsoj.close();
      stmtoj.close();
      rsp.close();
      stmtp.close();
    rs.close();
    stmt.close();
    }
    catch(BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch(Exception e) {
      // Other exceptions are printed and wrapped, so callers only see BMException.
      e.printStackTrace();
        throw new BMException(e.getMessage());
    }
  }

  /**
   * stranica sa podacima
   * 
   * @param rsp
   * @param parser
   * @param sume
   * @param sd
   * @param sp
   * @param oj
   * @param nivo
   * @throws BMException
   */
  private void ReportPage(ResultSet rsp, JEP parser, HashMap sume, SD sd, SP sp, int oj, int nivo) throws BMException {
    // Indexed by nivo 1 to 5, while nivo*10 gives the torgjed level code; e.g. nivo 3 prints "RJ"
    // and looks the name up at level 30.
    String nivoi[] = {"",Fun.Convert("PODUZE]E"),"SEKTOR","RJ","OJ","MT"};
      String naziv = "";
      int redbr = 0;
      String  nazred = "";
      String  formula = "";
      double iznos = 0;
      String nazivoj = nivoi[nivo]+" : "+oj+" - "+GetNazivOJ(w_poduzece, oj, nivo*10);
    try {
      // naziv comes from the ttippog join and is the same on every definition row, so the first
      // row is enough.
      rsp.first();
      naziv = Fun.myGetString(rsp, "naziv");
     // Points SD and SP at this page's level map and unit before any formula runs.
     sd.setContext(sume,oj);
     sp.setContext(sume,oj);
      // Fonts are loaded with Cp1250 encoding and embedded in the PDF.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      Font times10b = new Font(wtimesb, 10, Font.BOLD);
      // Grouped with two decimals, e.g. 1234567.5 becomes 1,234,567.50, with separators from the
      // default locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      boolean egreska = false;
      // formule se racunaju u vise prolaza dok se sve ne izracunaju bez greske
      l1:
      for(int prolaz=0;prolaz<8;) {
        egreska = false;
        rsp.beforeFirst();
        while (rsp.next()) {
         redbr = Fun.myGetInt(rsp, "redbr");
         nazred = Fun.myGetString(rsp, "nazred");
         formula = Fun.myGetString(rsp, "formula");
         if (formula.trim().length() > 0) {
           parser.parseExpression(formula);
           if(parser.hasError()) {   
             throw new BMException(Fun.Convert(
                 "Gre{ka u sintaksi formule\n" +
                 "za red = "+redbr+", "+nazred.trim()+"\n"+
                 "tekst formule = "+formula+"\n"+
                 "opis gre{ke = "+ parser.getErrorInfo())
                 );
           }   
           parser.getValueAsObject();
           if(parser.hasError()) egreska = true;
         }
        }                                            
        if(!egreska) break;
        prolaz++;
      }
      Cell cell = null;
      Table datatable = null;
      Object res = null;
      // The output loop evaluates every formula again in redbr order, and now any evaluation error
      // throws.
      rsp.beforeFirst();
      PageHead(naziv,nazivoj);
      int redliste = 0;
      // redliste counts lines on the current page and oduzmi is subtracted from redbr so both
      // count from the top of the page after a break.
      int oduzmi = 0;
      while (rsp.next()) {
       redbr = Fun.myGetInt(rsp, "redbr");
       nazred = Fun.myGetString(rsp, "nazred");
       formula = Fun.myGetString(rsp, "formula");
       if (formula.trim().length() > 0) {
         parser.parseExpression(formula);
         if(parser.hasError()) {   
           throw new BMException(Fun.Convert(
               "Gre{ka u sintaksi formule\n" +
               "za red = "+redbr+", "+nazred.trim()+"\n"+
               "tekst formule = "+formula+"\n"+
               "opis gre{ke = "+ parser.getErrorInfo())
               );
         }   
         res = parser.getValueAsObject();
         if(parser.hasError()) {   
           throw new BMException(Fun.Convert(
               "Gre{ka pri izra~unavanju formule\n" +
               "za red = "+redbr+", "+nazred.trim()+"\n"+
               "tekst formule = "+formula+"\n"+
               "opis gre{ke = "+ parser.getErrorInfo())
               );
         }      
       }
       else {
         res = "";   
       }
       redliste++;
       while (redliste<redbr-oduzmi) {
         redliste++;
         datatable = getTable();
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(4);
          cell.setLeading(8);
          datatable.addCell(cell);
         // Each line is its own one-row table, so fitsPage checks it alone; when it does not fit,
         // a new page and header come first.
         if (writer.fitsPage(datatable, 4) == false) {
           document.newPage();
           PageHead(naziv,nazivoj);
            oduzmi += redbr;
            redliste = 0;
         }
         document.add(datatable);
       }
       datatable = getTable();
       cell = new Cell(new Phrase(""+redbr, times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setLeading(10);
       datatable.addCell(cell);
       cell = new Cell(new Phrase(nazred.trim(), times10));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setLeading(10);
       datatable.addCell(cell);
       // Numeric results are formatted. Other results, such as strings or the empty text of rows
       // without a formula, are printed as they are.
       if(res instanceof Double) {
         iznos = ((Double)res).doubleValue();
         cell = new Cell(new Phrase(fiznos.format(iznos), times10b));
       }
       else {
         iznos = 0;
         cell = new Cell(new Phrase(res.toString(), times10b));
       }
       cell.setLeading(10);
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell);
       cell = new Cell(new Phrase("", times10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setLeading(10);
       datatable.addCell(cell);
       if (writer.fitsPage(datatable, 4) == false) {
         document.newPage();
         PageHead(naziv,nazivoj);
          oduzmi += redliste;
          redliste = 0;
       }
       document.add(datatable);
      }
      // Each unit ends its page, so the next unit starts on a fresh page.
      document.newPage();
    }
    catch(BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch(Exception e) {
      e.printStackTrace();
        throw new BMException(e.getMessage());
    }
  }
  
  /**
   * Tablica sa 4 stupca bez okvira
   */
  private Table getTable() throws BadElementException, DocumentException {
    // Relative widths 8:52:20:20 over 100% of the text width give number, label, amount and an
    // empty column, with no borders.
    Table datatable = new Table(4);
    datatable.setPadding(0);
    datatable.setSpacing(4);
    float[] headerwidths = {8, 52, 20, 20};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * Zaglavlje stranice
   * 
   */
  private void PageHead(String naziv, String nazivmt) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times12 = new Font(wtimes, 12, Font.NORMAL);
      Font times14b = new Font(wtimesb, 14, Font.BOLD);
      Table tablenaslov = getTable();
      Cell cell = null;
      // Nadpis
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, Integer.parseInt(w_trgovina.trim()), 10),
                  times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
      PdfContentByte cb = writer.getDirectContent();
      // Defaults for logo size and position. All four values are parsed in one try, so a bad value
      // keeps the defaults for it and the values after it.
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;
      try {
        a = Float.parseFloat(this.logoX);
        b = Float.parseFloat(this.logoY);
        x = Float.parseFloat(this.logoposX);
        y = Float.parseFloat(this.logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Image jpeg = Image.getInstance(this.logoFile);
      jpeg.scaleToFit(a, b);
      // The logo is drawn on the direct content at absolute x, y with its scaled size, outside the
      // flow of tables.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      tablenaslov = getTable();
      // The space above the title table comes from logoOfset in the ini.
      tablenaslov.setOffset(F_logoOfset);
      // Three rows carry text across three columns: list name, period and unit name, with the
      // print date in the fourth column. A final empty row with a top border closes the header.
      Cell cellnaslov = new Cell(new Phrase(naziv, times14b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("", times8));
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("ZA RAZDOBLJE OD : " + Fun.FormatDate(this.wd_datumod, this.stdateFormat) + "  DO "
                  + Fun.FormatDate(this.wd_datumdo, this.stdateFormat), times12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("", times8));
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(nazivmt, times12)); 
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), this.stdateFormat), times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("", times8));
      cellnaslov.setColspan(4);
      cellnaslov.setLeading(8);    
      cellnaslov.setBorder(Rectangle.TOP);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
    }
    catch(Exception e) {
      // Any failure is only printed, so the page continues without the rest of its header.
      e.printStackTrace();
    }
  }
  
  /**
   * dohvat naziva organizacijske jedinice
   * 
   * @param poduzece
   * @param oj
   * @param nivo
   * @return naziv organizacijske jedinice
   */
  public String GetNazivOJ(String poduzece, int oj, int nivo) throws BMException {
    // Returns the trimmed name, or an empty string when no unit matches. The open connection con
    // is needed, so it can only run while Report0's connection is open.
    String naziv = "";
    try {
      String sql = "select nazorgj " + 
           "  from torgjed " + 
           " where " + 
           "       poduzece = ? " + 
           "   and nivoorg  = ? " + 
           "   and siforgj  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setInt(2, nivo);
      stmt_read.setInt(3, oj);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      }
      else {
        naziv = ""; 
      }
      rs.close();
      stmt_read.close();
      return naziv;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  
  /**
   * Funkcija koja vraća dugovnu sumu za pogonsko
   */
  class SD extends PostfixMathCommand {
    /**
     * setContext must run before a formula is evaluated; ReportPage sets it for each page.
     */
    HashMap sume;
    int mt;
    public SD() {
      // Makes JEP check that SD is called with exactly one argument.
      numberOfParameters = 1;
    }
    public void setContext(HashMap s, int oj) {
      sume = s;
      mt = oj;
    }
    public void run(Stack inStack) throws ParseException {
      checkStack(inStack);
      Object param = inStack.pop();
      if(param instanceof Double) {
        // The argument is truncated to an int, so SD(3.7) reads key "S3D" + mt; a missing key
        // yields 0.0.
        int broj = ((Double) param).intValue();
        Object rez = sume.get("S"+broj+"D"+mt);
        if(rez == null) inStack.push(new Double(0));
        else inStack.push(rez);
      }
      else throw new ParseException("Krivi parametar za funkciju SD()"+param.toString());
    }
  }
  /**
   * Funkcija koja vraća potražnu sumu za pogonsko
   */
  class SP extends PostfixMathCommand {
    /**
     * Same context as SD, set by ReportPage for each page.
     */
    HashMap sume;
    int mt;
    public SP() {
      numberOfParameters = 1;
    }
    public void setContext(HashMap s, int oj) {
      sume = s;
      mt = oj;
    }
    public void run(Stack inStack) throws ParseException {
      checkStack(inStack);
      Object param = inStack.pop();
      if(param instanceof Double) {
        // Same lookup as SD but on the "P" side; e.g. SP(4) for unit 105 reads "S4P105", or 0.0
        // when absent.
        int broj = ((Double) param).intValue();
        Object rez = sume.get("S"+broj+"P"+mt);
        if(rez == null) inStack.push(new Double(0));
        else inStack.push(rez);
      }
      else throw new ParseException("Krivi parametar za funkciju SP()"+param.toString());
    }
  }
  
  /**
   * MAIN funkcija
   */
  public static void main(String[] args) {
    try {
      // The whole report, including opening the file, runs inside the constructor; a BMException
      // from it is printed and shown with Fun.ErrDialog.
      Gk10p02_1 m = new Gk10p02_1(args);
        try {
      m.wait(100);
    }
        catch(Exception e) {
        }
    }
    catch(BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }

  
}
