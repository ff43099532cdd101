/*
 * Builds a landscape PDF report that compares each row of a stored list definition for the current
 * period and its last month with the same spans one year earlier. The constructor reads settings
 * from IniXml, parses ten positional arguments into filters and dates, creates a temporary PDF and
 * calls Report0. It then closes the document and the connection and passes the file path to
 * Fun.run. Report0 opens the shared connection, sums journal amounts into four maps and evaluates
 * each row's formula with four JEP parsers. Their SD and SP functions read those maps. PageHead,
 * which needs that connection for GetNazivOJ, repeats the header on every page.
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Stack;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * All work runs inside the constructor, so each instance produces one report; the fields below
 * carry that single run's state between the constructor, Report0 and PageHead.
 */
public class Gk10p03_1 {

  /**
   * The constructor opens document and writer before Report0 runs; Report0 and PageHead add
   * content to them and assume both are open.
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
  float F_logoOfset = 0; 
	
  /**
   * Opened by Report0, used by it and by GetNazivOJ through PageHead, and closed by the
   * constructor only after Report0 returns normally.
   */
  Connection con;

  /**
   * Used as the prefix of the temporary PDF name and in the fallback name built at construction.
   */
  String naziv_liste = "Pogonskoidx_";
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_datumod = "";
  String w_datumdo = "";
  String w_tippog = "";
  int i_godina = 0;
  /**
   * wd_datumod and wd_datumdo come from the arguments; the other four are derived in the
   * constructor: the first day of the end date's month, and the start, end and month start shifted
   * back one year.
   */
  Date wd_datumod;
  Date wd_datumdo;
  Date wd_datumdom;
  Date wd_datumodg;
  Date wd_datumdog;
  Date wd_datumdomg;
  /**
   * stdateFormat only formats dates printed in the header, while dateFormat, replaced from
   * settings, parses the two date arguments.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat    = "dd/MM/yyyy";
  /**
   * Each map holds one summed column keyed like "S4100D": sume the whole period, sumem its last
   * month, sumeg and sumegm the same spans in the prior year.
   */
  HashMap sume;
  HashMap sumem;
  HashMap sumeg;
  HashMap sumegm;

  /**
   * Reads args[0] to args[9] into w_poduzece through w_tippog in that order; fewer than ten
   * elements throws ArrayIndexOutOfBoundsException before any date is checked.
   */
  public Gk10p03_1(String[] args) throws BMException  {
    //init - ini file
    try {
      // A failure here is only printed, so the reads below still run against whatever
      // IniXml.opcije holds.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


    // Fallback path, kept only if the temporary file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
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
    // i_godina is needed as a number because Report0 writes i_godina-1 into the prior-year part of
    // the SQL.
    i_godina = Fun.Str2Int(w_godina);

    // With the default pattern an argument looks like "20/06/2023"; SimpleDateFormat is lenient by
    // default, so an impossible day rolls over instead of failing.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumod = df.parse(w_datumod);
    }
    catch(Exception ep)  {
      throw new BMException(
          Fun.Convert("Unesi po~etni datum"));
    }
    
    try {
      wd_datumdo = df.parse(w_datumdo);
    }
    catch(Exception ep)  {
      throw new BMException(
          Fun.Convert("Unesi krajnji datum"));
    }
    
    // Only a start strictly after the end is rejected; equal dates give a one-day period.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(
          Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }

    // Example: 15/03/2023 to 20/06/2023 yields month start 01/06/2023, prior start 15/03/2022,
    // prior end 20/06/2022 and prior month start 01/06/2022.
    wd_datumdom = new Date();
    wd_datumodg = new Date();
    wd_datumdog = new Date();
    wd_datumdomg = new Date();
    
    GregorianCalendar gcw = new GregorianCalendar();
    gcw.setTime(wd_datumdo);
    gcw.set(Calendar.DAY_OF_MONTH,1);
    wd_datumdom.setTime(gcw.getTimeInMillis());
    
    gcw.setTime(wd_datumod);
    gcw.add(Calendar.YEAR,-1);
    wd_datumodg.setTime(gcw.getTimeInMillis());
    
    gcw.setTime(wd_datumdo);
    gcw.add(Calendar.YEAR,-1);
    wd_datumdog.setTime(gcw.getTimeInMillis());
    
    // Relies on gcw still holding the end date minus one year from the step above, so this gives
    // the first day of that month in the prior year.
    gcw.set(Calendar.DAY_OF_MONTH,1);
    wd_datumdomg.setTime(gcw.getTimeInMillis());

    // privremeno ime za PDF ispis
    File pdffile3 = new File(pdfDirectory);		    
    File pdffile1 = new File(naziv_liste);		    
    try {
        // createTempFile picks a name that did not exist in pdfDirectory, so separate runs do not
        // write to the same file; on failure the fallback name from above stays.
        pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath(); 
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // logo
    logoFile = IniXml.opcije.get("logoFile", "N/A"); 
    logoX = IniXml.opcije.get("logoX", "N/A"); 
    logoY = IniXml.opcije.get("logoY", "N/A"); 
    logoposX = IniXml.opcije.get("logoposX", "N/A"); 
    logoposY = IniXml.opcije.get("logoposY", "N/A"); 
    logoposXr = IniXml.opcije.get("logoposXr", "N/A"); 
    logoposYr = IniXml.opcije.get("logoposYr", "N/A"); 
    logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
    fontpath  = IniXml.opcije.get("fontpath",  "N/A"); 
    fontpathb = IniXml.opcije.get("fontpathb", "N/A"); 
    // With the "N/A" default this throws NumberFormatException, which is not a BMException and is
    // not caught in the constructor or in main.
    F_logoOfset = Float.parseFloat(logoOfset);
    
		
    try {
      // Landscape A4 with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(
               PageSize.A4.rotate(), 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Glavna knjiga ver. 1.00");
      document.addSubject(Fun.Convert("Pogonsko glavne knjige (s indeksima)"));	
      // The document must be open before Report0, because PageHead and the row tables are added
      // straight to it.
      document.open();//open document
	
      // ispis liste
      Report0();	    

      //we close the document
      document.close();
      // Closed after the document so GetNazivOJ can still query during the last page header.
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Fun.run receives the finished file's canonical path as its only argument.
      String [] ppp = {sNameOfPdf};
      Fun.run(ppp);
    }catch(BMException ep) {
      throw new BMException(ep.getMessage());
    }  
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs the summing query, fills the four maps, evaluates every row formula in repeated passes,
   * then prints the rows in redbr order. Missing row numbers are padded with blank lines, and
   * PageHead is repeated whenever a row would not fit the page.
   */
  private void Report0() throws BMException   {
    int pogonsko = 0;
    int oznaka = 0;
    double iznos = 0.0;
    double iznosm = 0.0;
    double iznosg = 0.0;
    double iznosgm = 0.0;
    String naziv = "";
    int redbr = 0;
    String nazred = "";
    String formula = "";
    
    try  {
      //Datoteka fontova    
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

      //Navodimo fontove
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      Font times10b = new Font(wtimesb, 10, Font.BOLD);
      // Grouping separators and two fixed decimals; which characters are used follows the default
      // locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      
      
      try {
        //create a connection to the database
        String databaseDriverName = dbDriver;
        // Any failure while loading the driver or connecting becomes a BMException, so no query
        // runs without a connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Gre{ka baze: " + sqle.getMessage()));
      }
  		
      /*
       *    Podaci po pogonskim kontima i oznaci, za tekucu i prethodnu godinu
       */
      String sql = "";
      // t1 sums current-year journal amounts per pogonsko and oznaka for the period, with a second
      // sum for bookings on or after the month start. t3 does the same for the prior year. The
      // left join keeps current groups that have no prior match, while prior groups with no
      // current match are dropped.
      sql =  "select "; 
      sql += "        t1.pogonsko, ";
      sql += "        t1.oznaka, ";
      sql += "        sum(t1.iznos)   as iznos, ";
      sql += "        sum(t1.iznosm)  as iznosm, ";
      sql += "        sum(t3.iznosg)  as iznosg, ";
      sql += "        sum(t3.iznosgm) as iznosgm ";
      sql += "from ";
      sql += "       (select ";
      sql += "                t12.pogonsko, ";
      sql += "                t11.oznaka, ";
      sql += "                sum(t11.iznos) as iznos, ";
      sql += "                sum(coalesce(case when t11.dknjiz >= ? then t11.iznos else 0 end,0)) as iznosm ";
      sql += "        from tdnev t11, tkontpl t12 ";
      sql += "        where ";
      sql += "                t11.poduzece = ? ";
      sql += "            and t11.godina   = ? ";
      sql += "            and t11.oj       = ? ";
      sql += "            and t11.dknjiz between ? and ? "; 
      sql += "            and t12.poduzece = t11.poduzece "; 
      sql += "            and t12.godina   = t11.godina ";  
      sql += "            and t12.oznaka   = 2 ";  
      sql += "            and t12.konto    = t11.konto ";  
      sql += "        group by ";
      sql += "                t12.pogonsko, ";
      sql += "                t11.oznaka ";
      sql += "      ) as t1  ";
      sql += "       left join "; 
      sql += "      (select ";
      sql += "                t32.pogonsko, ";
      sql += "                t31.oznaka, ";
      sql += "                sum(t31.iznos) as iznosg, ";
      sql += "                sum(coalesce(case when t31.dknjiz >= ? then t31.iznos else 0 end,0)) as iznosgm ";
      sql += "        from tdnev t31, tkontpl t32 ";
      sql += "        where ";
      sql += "                t31.poduzece = ? ";
      // The prior year is written into the text rather than bound, which is why this subquery has
      // one placeholder fewer than the first.
      sql += "            and t31.godina   = " +  (i_godina-1);
      sql += "            and t31.oj       = ? ";
      sql += "            and t31.dknjiz between ? and ? "; 
      sql += "            and t32.poduzece = t31.poduzece "; 
      sql += "            and t32.godina   = t31.godina ";  
      sql += "            and t32.oznaka   = 2 ";  
      sql += "            and t32.konto    = t31.konto ";  
      sql += "        group by ";
      sql += "                t32.pogonsko, ";
      sql += "                t31.oznaka ";
      sql += "      ) as t3 on ";
      // Both the pogonsko and oznaka keys must match, so each current group pairs with at most one
      // prior group.
      sql += "                 t3.oznaka=t1.oznaka ";
      sql += "             and t3.pogonsko=t1.pogonsko ";
      
      sql += "where ";
      // Rows with pogonsko 0 or below, or with no oznaka, never reach the maps and therefore read
      // as 0 through SD and SP.
      sql += "        t1.pogonsko > 0 ";
      sql += "    and t1.oznaka is not null ";
      sql += "group by ";
      sql += "        t1.pogonsko, ";
      sql += "        t1.oznaka";
      PreparedStatement stmt = con.prepareStatement(sql);

      // The eleven parameters follow the placeholder order: month start, company, year, unit and
      // period for t1, then prior month start, company, unit and prior period for t3.
      stmt.setDate(1,new java.sql.Date(wd_datumdom.getTime()));
      stmt.setString(2, w_poduzece);
      stmt.setString(3, w_godina);
      stmt.setString(4, w_trgovina);
      stmt.setDate(5,new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(6, new java.sql.Date(wd_datumdo.getTime()));
      stmt.setDate(7,new java.sql.Date(wd_datumdomg.getTime()));
      stmt.setString(8, w_poduzece);
      stmt.setString(9, w_trgovina);
      stmt.setDate(10,new java.sql.Date(wd_datumodg.getTime()));
      stmt.setDate(11, new java.sql.Date(wd_datumdog.getTime()));
      ResultSet rs = stmt.executeQuery();
      
      /*
       *    Spremna definicija liste za ispis
       */
      String strsql = "";
      strsql = 
          "select "+
          "       t2.naziv, "+
          "         t1.redbr, "+
          "         t1.nazred, "+
          "        t1.formula "+
          "  from tlispog t1 left join ttippog t2 on "+
          "                      t2.poduzece  = t1.poduzece and "+
          "                      t2.siflis    = t1.siflis "+
          " where "+
          "       t1.poduzece = ? "+
          "  and t1.siflis   = ? "+
          "  order by t1.redbr";
      // Scroll-insensitive so beforeFirst can rewind the definition for each of the formula passes
      // and for the print loop.
      PreparedStatement stmtp = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmtp.setString(1, w_poduzece);
      stmtp.setString(2, w_tippog);
      ResultSet rsp = stmtp.executeQuery();

      // The first row both proves a definition exists for w_tippog and supplies the list title;
      // the loops below rewind, so that row is not skipped.
      if (rsp.next()) {
        naziv = Fun.myGetString(rsp, "naziv");
      }
      else {
        throw new BMException(Fun.Convert("Ne postoji definicija liste za tip "+w_tippog));
      }

      /*
       *    Sume po pogonskom kontu i oznaci (D/P)
       */
      sume = new HashMap();
      sumem = new HashMap();
      sumeg = new HashMap();
      sumegm = new HashMap();

      while (rs.next()) {
        pogonsko = Fun.myGetInt(rs, "pogonsko");
        oznaka = Fun.myGetInt(rs, "oznaka");
        iznos = Fun.myGetDouble(rs, "iznos");
        iznosm = Fun.myGetDouble(rs, "iznosm");
        iznosg = Fun.myGetDouble(rs, "iznosg");
        iznosgm = Fun.myGetDouble(rs, "iznosgm");
        // oznaka 1 maps to suffix D and every other value to P; for example pogonsko 4100 with
        // oznaka 2 is stored under "S4100P".
        sume.put("S"+pogonsko+(oznaka == 1?"D":"P"),new Double(iznos));
        sumem.put("S"+pogonsko+(oznaka == 1?"D":"P"),new Double(iznosm));
        sumeg.put("S"+pogonsko+(oznaka == 1?"D":"P"),new Double(iznosg));
        sumegm.put("S"+pogonsko+(oznaka == 1?"D":"P"),new Double(iznosgm));
      }

      // One parser per column; each has its own variable table, so a variable assigned in a
      // formula holds different values in each parser, matching its map.
      JEP parser = new JEP();
      parser.addStandardFunctions();
      parser.addStandardConstants();
      // Assignment and undeclared variables let a row define a name that other rows read before or
      // after it.
      parser.setAllowAssignment(true);
      parser.setAllowUndeclared(true);
      parser.addFunction("SD",new SD(sume));
      parser.addFunction("SP",new SP(sume));
      JEP parserm = new JEP();
      parserm.addStandardFunctions();
      parserm.addStandardConstants();
      parserm.setAllowAssignment(true);
      parserm.setAllowUndeclared(true);
      parserm.addFunction("SD",new SD(sumem));
      parserm.addFunction("SP",new SP(sumem));
      JEP parserg = new JEP();
      parserg.addStandardFunctions();
      parserg.addStandardConstants();
      parserg.setAllowAssignment(true);
      parserg.setAllowUndeclared(true);
      parserg.addFunction("SD",new SD(sumeg));
      parserg.addFunction("SP",new SP(sumeg));
      JEP parsergm = new JEP();
      parsergm.addStandardFunctions();
      parsergm.addStandardConstants();
      parsergm.setAllowAssignment(true);
      parsergm.setAllowUndeclared(true);
      parsergm.addFunction("SD",new SD(sumegm));
      parsergm.addFunction("SP",new SP(sumegm));
      
      // vise prolaza kroz formule, kako bi varijable dodijeljene u kasnijim redovima bile izracunate
      for (int prolaz = 0; prolaz<8; prolaz++) {
        rsp.beforeFirst();
        while (rsp.next()) {
          redbr = Fun.myGetInt(rsp, "redbr");
          nazred = Fun.myGetString(rsp, "nazred");
          formula = Fun.myGetString(rsp, "formula");
          if (formula.trim().length()>0) {
            parser.parseExpression(formula);
            if (parser.hasError())
              throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n"+
                  "za red = "+redbr+", "+nazred.trim()+"\n"+
                  "tekst formule = "+formula+"\n"+
                  "opis gre{ke = "+parser.getErrorInfo()));
            parser.getValueAsObject();
            parserm.parseExpression(formula); 
            parserm.getValueAsObject();
            parserg.parseExpression(formula); 
            parserg.getValueAsObject();
            parsergm.parseExpression(formula); 
            parsergm.getValueAsObject();
          }
        }
      }
      
      /*
       *    Obradi listu
       */
      Cell cell = null;
      Table datatable = null;
      Object res=null;
      Object resm=null;
      Object resg=null;
      Object resgm=null;
      rsp.beforeFirst();
      PageHead(naziv);
      // redliste counts lines on the current page and oduzmi shifts redbr after a page break, so
      // redbr minus oduzmi gives the line a row should occupy on that page.
      int redliste = 0;
      int oduzmi = 0;
      while (rsp.next()) {
        redbr = Fun.myGetInt(rsp, "redbr");
        nazred = Fun.myGetString(rsp, "nazred");
        formula = Fun.myGetString(rsp, "formula");
        // Rows with an empty formula print only their name, with empty strings in the four amount
        // columns.
        if (formula.trim().length()>0) {
          parser.parseExpression(formula);
          if (parser.hasError())
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parser.getErrorInfo()));

          res = parser.getValueAsObject();
          if (parser.hasError())
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parser.getErrorInfo()));
          
          parserm.parseExpression(formula);
          if (parserm.hasError())
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parserm.getErrorInfo()));

          resm = parserm.getValueAsObject();
          if (parserm.hasError())
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parserm.getErrorInfo()));

          parserg.parseExpression(formula);
          if (parserg.hasError())
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parserg.getErrorInfo()));

          resg = parserg.getValueAsObject();
          if (parserg.hasError())
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parserg.getErrorInfo()));

          parsergm.parseExpression(formula);
          if (parsergm.hasError())
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parsergm.getErrorInfo()));

          resgm = parsergm.getValueAsObject();
          if (parsergm.hasError())
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule\n"+
                "za red = "+redbr+", "+nazred.trim()+"\n"+
                "tekst formule = "+formula+"\n"+
                "opis gre{ke = "+parsergm.getErrorInfo()));
        }	
        else {
          res = "";
          resm = "";
          resg = "";
          resgm = "";
        }
          
        redliste++;
        // Pads gaps in numbering: after redbr 2, a row with redbr 5 gets redliste 3, and the loop
        // adds blanks at 4 and 5 before the row prints.
        while (redliste < redbr-oduzmi) {
          redliste++;
          datatable = getTable();
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(7);
          cell.setLeading(8);
          datatable.addCell(cell);
          if (!writer.fitsPage(datatable,4)) {
            document.newPage();
            PageHead(naziv);
            // Adding redbr makes redbr minus oduzmi at most zero, so after a break inside the gap
            // the remaining blanks for this row are not added on the new page.
            oduzmi += redbr;
            redliste = 0;
          }	
          document.add(datatable);
        }

        datatable = getTable();
        cell = new Cell(new Phrase(nazred.trim(),times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setLeading(10);
        datatable.addCell(cell);
        // A non-Double result, such as text returned by a formula or the empty string, prints as
        // text and counts as 0 in the index columns.
        if (res instanceof Double) {
          iznos = (Double)res;
          cell = new Cell(new Phrase(fiznos.format(iznos),times10b));
        }
        else {
          iznos = 0.0;
          cell = new Cell(new Phrase(res.toString(),times10b)); 
        }
        cell.setLeading(10);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        if (resm instanceof Double) {
          iznosm = (Double)resm;
          cell = new Cell(new Phrase(fiznos.format(iznosm),times10b));
        }
        else {
          iznosm = 0.0;
          cell = new Cell(new Phrase(resm.toString(),times10b)); 
        }
        cell.setLeading(10);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        if (resg instanceof Double) {
          iznosg = (Double)resg;
          cell = new Cell(new Phrase(fiznos.format(iznosg),times10b));
        }
        else {
          iznosg = 0.0;
          cell = new Cell(new Phrase(resg.toString(),times10b)); 
        }
        cell.setLeading(10);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        if (resgm instanceof Double) {
          iznosgm = (Double)resgm;
          cell = new Cell(new Phrase(fiznos.format(iznosgm),times10b));
        }
        else {
          iznosgm = 0.0;
          cell = new Cell(new Phrase(resgm.toString(),times10b)); 
        }
        cell.setLeading(10);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // index 2/4
        if (Math.abs(iznosg) < 0.01)
          cell = new Cell(new Phrase("-",times10b));
        else
          cell = new Cell(new Phrase(fiznos.format(iznos/iznosg),times10b));
        // The cell above is the ratio column: 1500 over 1200 prints 1.25, and a prior amount below
        // 0.01 in magnitude, including a non-numeric one counted as 0, prints "-" instead of
        // dividing.
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10);
        datatable.addCell(cell);

        // index 3/5
        if (Math.abs(iznosgm) < 0.01)
          cell = new Cell(new Phrase("-",times10b));
        else
          cell = new Cell(new Phrase(fiznos.format(iznosm/iznosgm),times10b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10);
        datatable.addCell(cell);

        
        // Checked with the whole row built, so a row never splits across pages; the header is
        // repeated before the row is added on the new page.
        if (!writer.fitsPage(datatable,4)) {
          document.newPage();
          PageHead(naziv);
          // Counts the lines already printed into the offset so that numbering gaps are measured
          // again from the top of the new page.
          oduzmi += redliste;
          redliste = 0;
        }	
        document.add(datatable);
      }
      
      rsp.close();
      stmtp.close();
      rs.close();
      stmt.close();
    }catch(BMException ep) {
      throw new BMException(ep.getMessage());
    }  
    catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }
   
  /**
   * Inicijalno kreiranje tablice sa 7 stupaca, bez okvira
   * @return - prazna tablica
   * @throws DocumentException 
   * @throws BadElementException 
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    // Relative widths adding up to 100, applied across the full page width: name, two current
    // amounts, two prior amounts and two indexes.
    float[] headerwidths = { 42, 13, 10, 13, 10, 6, 6}; 
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // Unfilled positions in a row are padded with empty cells, so a row needs no cell for every
    // column.
    datatable.setAutoFillEmptyCells(true); 
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Adds the header tables for a new page: the unit name, a logo drawn at a fixed position, the
   * title and period, and the column headings with their numbers 1 to 7. Any exception is printed
   * and the rest of the header is left out.
   */
  private void PageHead(String naziv) {
    Cell cell = null;
    Cell cellnaslov = null;
    Table tablenaslov = null;

    try {
      /* Datoteka fontova */
      BaseFont wtimes = BaseFont.createFont(fontpath,
              "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb,
              "Cp1250", true);
  
      /* Navodimo fontove */
      Font times8 = new Font(wtimes,  8, Font.NORMAL);
      Font times12 = new Font(wtimes, 12, Font.NORMAL);
      Font times14b = new Font(wtimesb, 14, Font.BOLD);

      //  naslovna
      tablenaslov = getTable();
      // Reads through con, so PageHead must not run before Report0 has connected.
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(7);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
    
    	// The logo goes onto the direct content at absolute coordinates, independent of the
    	// flowing tables.
    	PdfContentByte cb = writer.getDirectContent();
    	
    	float a = 100;
    	float b = 50;
    	float x = 400;
    	float y = 790;
    	// If one value fails to parse, it and the values after it keep the defaults shown; those
    	// before it keep their parsed values.
    	try {
      	a = Float.parseFloat(logoX);
      	b = Float.parseFloat(logoY);
      	x = Float.parseFloat(logoposXr);
      	y = Float.parseFloat(logoposYr);
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	// An unreadable logo file throws here, and the catch at the end then skips every heading
    	// below.
    	Image jpeg = Image.getInstance(logoFile);
    	jpeg.scaleToFit(a,b);
      // The transform scales the image to its fitted width and height and places its lower-left
      // corner at x, y.
      cb.addImage(jpeg,  jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);

      tablenaslov = getTable();
      // The configured offset moves the title table down, clear of the logo drawn above.
      tablenaslov.setOffset(F_logoOfset);
      
      // Each header row spans all seven columns: 6 plus 1 here, 5 plus 2 for the period line, then
      // 1, 2, 2 and 2 for the year headings.
      Cell cellnaslov1 = new Cell(new Phrase(naziv, times14b));
      cellnaslov1.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov1.setColspan(6);
      cellnaslov1.setLeading(12);
      tablenaslov.addCell(cellnaslov1);
      
      cellnaslov = new Cell(new Phrase("", times8));
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("ZA RAZDOBLJE OD : "+ 
          Fun.FormatDate(wd_datumod,stdateFormat)+"  DO "
          +Fun.FormatDate(wd_datumdo,stdateFormat),times12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat), times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setColspan(2);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("", times8));
      cellnaslov.setColspan(7);
      cellnaslov.setLeading(8);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("", times8));
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("Teku\u0107a godina", times8));
      cellnaslov.setColspan(2);
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("Prethodna godina", times8));
      cellnaslov.setColspan(2);
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("", times8));
      cellnaslov.setColspan(2);
      cellnaslov.setLeading(10);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("\n Naziv reda", times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase(
          "Iznos za period\n"+
          Fun.FormatDate(wd_datumod,stdateFormat)+
          " do "+
          Fun.FormatDate(wd_datumdo,stdateFormat),times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase(
          "Iznos za zadnji\nmjesec u periodu",times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      
      cellnaslov = new Cell(new Phrase(
          "Iznos za period\n"+
          Fun.FormatDate(wd_datumodg,stdateFormat)+
          " do "+
          Fun.FormatDate(wd_datumdog,stdateFormat),times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase(
          "Iznos za zadnji\nmjesec u periodu",times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      
      cellnaslov = new Cell(new Phrase("Index \n2/4 ", times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("Index \n3/5 ", times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setLeading(10);
      cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
      tablenaslov.addCell(cellnaslov);
      
      // Numbers the seven columns so the index headings "2/4" and "3/5" can refer to them.
      for (int i=1;i<8;i++) {
        cellnaslov = new Cell(new Phrase((i)+"", times8));
        cellnaslov.setLeading(8);
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setBorder(Cell.BOTTOM|Cell.TOP|Cell.LEFT|Cell.RIGHT);
        tablenaslov.addCell(cellnaslov);
      }
      document.add(tablenaslov);


    } catch(Exception e) {
      // Errors are only printed, so a failed header leaves the page without it while the report
      // continues.
      e.printStackTrace();
    }
  }


  /*
   * Pokusaj iscitavanja naziva org. jedinice
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    // Looks up the unit name at fixed level 10 for the given company and unit; no match returns an
    // empty string, and SQL errors become BMException.
    String naziv = "";
    try {
      String sql = "select nazorgj " +
        "  from torgjed " +
        " where " +
        "       poduzece = ? "+
        "   and nivoorg  = 10"+
        "   and siforgj  = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      }
      else 
        naziv = "";
      
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv;
  }

  /**
   * JEP function SD(n): returns the map value stored under key "S" + n + "D", or 0.0 when there is
   * none; the map given here decides which column it reads.
   */
  class SD extends PostfixMathCommand {
    HashMap sume;
    public SD(HashMap s) {
      numberOfParameters = 1;
      sume = s;
    }
  
    /**
     * checkStack validates the parameter count set in the constructor before the argument is
     * popped.
     */
    public void run(Stack inStack) throws ParseException {
      // check the stack
      checkStack(inStack);
      // get the parameter from the stack
      Object param = inStack.pop();
      if (param instanceof Double) {
        // The argument is truncated, so SD(4100.7) looks up "S4100D"; any non-numeric argument
        // raises ParseException, which surfaces as an evaluation error in Report0.
        int broj = ((Double)param).intValue();
        Object rez = sume.get("S"+broj+"D");
        if (rez == null)
          inStack.push(new Double(0.0));
        else
          inStack.push(rez);
      }
      else
        throw new ParseException("Krivi parametar za funkciju SD()"+param.toString());
    }
  }

  /**
   * Same as SD but reads the P suffix, that is, amounts whose oznaka was not 1.
   */
  class SP extends PostfixMathCommand {
    HashMap sume;
    public SP(HashMap s) {
      numberOfParameters = 1;
      sume = s;
    }
  
    public void run(Stack inStack) throws ParseException {
      // check the stack
      checkStack(inStack);
      // get the parameter from the stack
      Object param = inStack.pop();
      if (param instanceof Double) {
        int broj = ((Double)param).intValue();
        Object rez = sume.get("S"+broj+"P");
        if (rez == null)
          inStack.push(new Double(0.0));
        else
          inStack.push(rez);
      }
      else
        throw new ParseException("Krivi parametar za funkciju SP()"+param.toString());
    }
  }

 /**
  * Runs the report from command-line arguments; a BMException is printed and its message is shown
  * through Fun.ErrDialog.
  */
 public static void main(String[] args) {
    try {
      Gk10p03_1 m = new Gk10p03_1(args);
      try {
        m.wait(100);
      } catch (Exception e)
      {
      }
    } catch (BMException e)
    {
      e.printStackTrace();
      Fun.ErrDialog(null,e.getLocalizedMessage());
    }
  }

}
