/*
 * Builds a landscape A4 PDF that shows, for each active worker in a chosen company, worker-code
 * range and organisational-unit range, the yearly leave figures for one year. It then passes the
 * file path to Fun.run. The constructor reads configuration through IniXml, opens one JDBC
 * connection kept in con, parses fifteen positional arguments and creates a temporary PDF file
 * before it calls Report0. Report0 walks the workers ordered by unit and code, and calls PageHead
 * for a new page whenever the unit changes or a row would not fit. For each worker it calls donos
 * once, then citaj_mjesec and citaj_iskoristeno for months 1 to 12. These helpers return 0 and
 * leave their results in the shared fields d_szpr_10, d_stanje and d_iskoristeno, which Report0
 * reads right after each call, so the call order matters.
 */
package hr.obradex.od.od16p01;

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
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All state lives in instance fields and the whole report is produced inside the constructor, so
 * one instance serves exactly one run; the connection and document are opened once and closed at
 * the end of that run.
 */
public class Od16p01_1 {
    
    /**
     * Created in the constructor together with its PdfWriter. Report0 and PageHead add content
     * between open and close, and Report0 also uses writer for the fitsPage check.
     */
    Document document=null;
    PdfWriter  writer; 
  
    /**
     * Configuration values copied from IniXml.opcije in the constructor. When a key is absent the
     * default given there is used: "N/A" for directories and connection settings, an empty path
     * for the fonts.
     */
    String databaseDirectory ="";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String logoFile="";
    String logoX="";
    String logoY="";
    String logoposX="";
    String logoposY="";
    String logoposXr="";
    String logoposYr="";
    String logoOfset="";
    String fontpath="";
    String fontpathb="";
    String resourcePath="";
    float  F_logoOfset = 0f;
    
    /**
     * Single connection opened in the constructor and shared by every query method; it is closed
     * after the document has been closed.
     */
    Connection          con;

    /**
     * Prefix for the temporary PDF file name. It also forms the fallback path pdfDirectory +
     * prefix + ".pdf" if creating the temporary file fails.
     */
    String naziv_liste="God_odm_";

    /**
     * Raw positional arguments. Company, code and unit bounds are spliced directly into SQL text,
     * so they must already be valid numeric literals for the queries to parse.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_pkgodina = "0";
    String w_odbrobrad = "";
    String w_dobrobrad = "";
    String w_odsifrad = "";
    String w_dosifrad = "";
    String w_ojod = "";
    String w_ojdo = "";
    String w_dani = "";
    String w_satnica = "";

    /**
     * Integer forms of the arguments above; the constructor treats a parsed value of zero as "not
     * entered".
     */
    int i_pkgodina              = 0 ;
    int i_odbrobrad             = 0 ;
    int i_dobrobrad             = 0 ;
    int i_odsifrad              = 0 ;
    int i_dosifrad              = 0 ;
    int i_satnica               = 0 ;

    /**
     * Pattern for the run date printed in each page header; the configurable dateFormat field
     * below does not affect that date.
     */
    String stdateFormat = "dd.MM.yyyy";

    
    String dateFormat="dd/MM/yyyy";
    
    /**
     * Company partner data filled by CitajPartnera for partner code 1; w_matbroj is parsed from
     * the VAT number string.
     */
    long   w_sifpart = 0;
    long   w_matbroj = 0;
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int    w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj = "";
    /**
     * Processing parameters that CitajParametre fills for processing number w_dobrobrad.
     */
    int    w_mjeobr = 0;
    int    w_godobr = 0;
    Date   w_datobr = null;
    int    w_vrstobr = 0;
    
    int    o_sifrad  = 0;
    
    // atributi iz tablice TRADNIKO
    int    sifrad         =0;
    long   jmbg           =0;
    String w_oib          ="";
    String prezime        ="";
    String ime            ="";
    String ulica          ="";
    String mjestan        ="";

    int    o_sifvrsat     = 0 ;
    int    sifvrsat       = 0 ;
    String nazsat         ="";
    int    mjeobr         =0;

    String regdopr        =""; 
    int    brradnika      = 0;
    
    
    /**
     * Balances from the latest processing before the report year, summed per szpr category by
     * donos and overwritten for every worker. Report0 prints d_szpr_10 in the carry-over column.
     */
    int d_szpr_10 = 0;
    int d_szpr_20 = 0;
    int d_szpr_30 = 0;
    int d_szpr_40 = 0;
    
    /**
     * Per-month results, both overwritten for each month and worker: d_iskoristeno is the summed
     * brsat from citaj_iskoristeno, and d_stanje is the szpr 10 balance from citaj_mjesec.
     */
    int d_iskoristeno = 0;
    int d_stanje = 0;

  
    
    /**
     * Does the whole job in order: configuration, connection, argument checks, PDF creation,
     * report and hand-off. A BMException from setup or from Report0 reaches the caller. Other
     * exceptions raised once the document is being built are printed and swallowed, so the
     * constructor can return without a complete file.
     */
    public Od16p01_1(String[] args)  throws BMException {
       
      
 // ucitavanje konfig datoteke   
       try {IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}

       
       // Each lookup supplies the default given as its second argument when the key is missing.
       databaseDirectory   =  IniXml.opcije.get("databaseDirectory" ,  "N/A");
       pdfDirectory        =  IniXml.opcije.get("pdfDirectory"      ,  "N/A");
       acrobatpath         =  IniXml.opcije.get("acrobatpath"       ,  "N/A");
       dbDriver            =  IniXml.opcije.get("dbDriver"          ,  "N/A");
       dbUrl               =  IniXml.opcije.get("dbUrl"             ,  "N/A");
       dbUser              =  IniXml.opcije.get("dbUser"            ,  "N/A");
       dbPassword          =  IniXml.opcije.get("dbPassword"        ,  "N/A");
       dateFormat          =  IniXml.opcije.get("dateFormat"        ,  "dd/MM/yyyy");
       resourcePath        =  IniXml.opcije.get("resourcePath"      ,  "resources/");
       fontpath            =  IniXml.opcije.get("fontpath"          ,  "");
       fontpathb           =  IniXml.opcije.get("fontpathb"         ,  "");

        // Fallback output path, kept if createTempFile below fails; for example, pdfDirectory
        // "out/" gives "out/God_odm_.pdf".
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
      
      // Inicijaliziraj JDBC
      try {
         String databaseDriverName = dbDriver;
         // Loads the driver class by name so DriverManager can find it. Any failure here or in
         // getConnection becomes a BMException and stops the run before the arguments are read.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);         
      }  
      catch (Exception sqle) {
         sqle.printStackTrace();                     
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
      }     
                
      


// ulazni parametri
      w_poduzece    = args[0];
      // args must hold at least fifteen entries. A shorter array throws
      // ArrayIndexOutOfBoundsException from these assignments, and the constructor does not catch
      // it.
      w_nivo        = args[1];
      w_skladiste   = args[2];
      w_trgovina    = args[3];
      w_godina      = args[4];
      w_status      = args[5];
      w_operater    = args[6];
      w_pkgodina    = args[7];
      w_odbrobrad   = args[8];
      w_dobrobrad   = args[9];
      w_odsifrad    = args[10];
      w_dosifrad    = args[11];
      w_ojod        = args[12];
      w_ojdo        = args[13];
      w_dani        = args[14];
      
      // Each required bound is parsed and checked in turn. The first one that Fun.Str2Int turns
      // into 0 stops the run with a message naming that field. No check compares a start value
      // with its end value.
      i_pkgodina        = Fun.Str2Int( w_pkgodina  );
      if (i_pkgodina==0){
          throw  new BMException("Unesi godinu");
      }
      i_odbrobrad       = Fun.Str2Int( w_odbrobrad  );
      if (i_odbrobrad==0){
          throw  new BMException("Unesi početni broj obrade");
      }
      i_dobrobrad       = Fun.Str2Int( w_dobrobrad  );
      if (i_dobrobrad==0){
          throw  new BMException("Unesi završni broj obrade");
      }
      i_odsifrad        = Fun.Str2Int( w_odsifrad  );
      if (i_odsifrad==0){
          throw  new BMException("Unesi početnu šifru radnika!");
      }
      i_dosifrad        = Fun.Str2Int( w_dosifrad  );
      if (i_dosifrad==0){
          throw  new BMException("Unesi završnu šifru radnika!");
      }
      i_satnica         = Fun.Str2Int( w_satnica  );

       File	pdffile3=new File(pdfDirectory);            
       File	pdffile1=new File(naziv_liste);
      
      
       try {
	           // createTempFile adds a unique part between the prefix and ".pdf" inside
	           // pdfDirectory, so repeated runs write separate files. Its canonical path replaces
	           // the fallback name.
	           pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
       		   sNameOfPdf = pdffile1.getCanonicalPath();
	  } catch (Exception sqle) {
              sqle.printStackTrace();                     
              System.out.println(sqle.getMessage());
	        }
      
        try {     
          // Landscape A4 (rotate swaps width and height) with margins of 26, 26, 25 and 25 points,
          // in left, right, top, bottom order.
          document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
          // The writer has to be registered before document.open() so that everything Report0 adds
          // is written to the file at sNameOfPdf.
          writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          writer.setPageEvent(null);
          document.addAuthor("Example Software d.o.o.");
          document.addCreator("OD java ver. 1.00");
          document.addSubject("Stanje godišnjih odmora");

          document.open();

          // Report0 writes every page; it needs the document open and con connected.
          Report0();                                      

          
          // Closing the document finishes the PDF file, and only after that is its path handed to
          // Fun.run.
          document.close();

          try { con.close();} catch (Exception sqle) {sqle.printStackTrace();                     System.out.println(sqle.getMessage());}
          
            String[] ppp = new String[1];
            ppp[0]=sNameOfPdf;
            // Fun.run receives a one-element array holding the finished file's path.
            Fun.run(ppp);
          
        } catch (BMException ep) {
           // A BMException is rewrapped with the same message; any other exception is printed and
           // the constructor returns normally.
           throw new BMException(ep.getMessage());
        } catch (Exception e) {
                  e.printStackTrace();
        }         
    }



    
    /**
     * Queries the selected workers and writes one 16-cell table per worker, inserting page headers
     * when the unit changes or space runs out. BMException is rethrown with its message. Other
     * exceptions are printed and end the report early, and anything already added stays in the
     * document.
     */
    private void Report0() throws BMException  {
      try {        

        // font definicije
        BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
        // Both fonts are embedded (third argument true) with CP1250 encoding, which covers the
        // Central European letters used in names and headings. fontpathb comes from configuration
        // and defaults to an empty path.
        BaseFont warial  = BaseFont.createFont(resourcePath + "fonts/arial.ttf", BaseFont.CP1250, true);
        
        Font times8b       = new Font(wtimesb, 8,  Font.BOLD  );
        Font times10b      = new Font(wtimesb,10 , Font.BOLD  );
        Font times12b      = new Font(wtimesb,12 , Font.BOLD  );
        Font arial8b       = new Font(warial 	 ,8 , Font.BOLD  );

        // The "####" pattern prints integers without grouping or decimals, for example 160 as
        // "160".
        DecimalFormat fsati           = new DecimalFormat("####");
        DecimalFormat fsifrad         = new DecimalFormat("#####0");
        
 // pokretanje sql 
        
           String sql = "";
           
                // Selects active workers (statusr = 1) of the company whose code and unit fall
                // inside the inclusive BETWEEN ranges taken from the arguments.
                sql = "select   t4.sifrad,    t4.prezime,   t4.ime, "+
                            "      t4.jmbg,      t4.oib,       t4.ulica, "+ 
                            "      t4.mjestan,   t4.mjezad ,   t4.danago "+
                       " from 	 tradniko  t4 "+
                       "    where       t4.poduzece=   "+w_poduzece+
                                "  and (t4.sifrad between "+w_odsifrad+"       and "+w_dosifrad+")"+                           
                                "  and (t4.mjezad between "+w_ojod+"       and "+w_ojdo+") "+                           
                                "  and  t4.statusr = 1 ";                
                
                // Sorting by unit first lets the loop below detect a unit change by comparing each
                // row with the unit of the current page.
                sql =sql+ " order by t4.mjezad , t4.sifrad  ";

               Fun.MyDebug(sql);
                     
               // Prepared without bind parameters, because every value is already part of the SQL
               // text.
               PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
               ResultSet rs = stmt.executeQuery();   
               
               // Runs before any row is printed. A missing partner record raises BMException and
               // aborts the report before any content is added.
               CitajPartnera();

              // definiranje varijabli i tabela van petlje!
               Table datatable = null; 

               // Divisor for the entitlement column; with 1 the column is danago * 8 in integer
               // arithmetic, for example 20 gives 160.
               int u_dane = 1;

               // prvi_prolaz marks the first row so the first header uses that row's unit; w_oj
               // holds the unit of the current page.
               boolean prvi_prolaz = true;
               int w_sifrad = 0;               
               int w_oj = 0;
               
               while (rs.next()) {

                   // With no rows this block never runs, so no header is written.
                   if (prvi_prolaz) {
                       prvi_prolaz = false;
                       w_sifrad = Fun.myGetInt(rs, "sifrad");
                       w_oj = Fun.myGetInt(rs, "mjezad");
                       PageHead (w_oj);
                    }
                   
                   // On the first row this test is false because w_oj was just set. After that,
                   // each unit change forces a fresh page and header; for example, rows with
                   // mjezad 10, 10, 20 give pages for units 10 and 20.
                   if (w_oj != Fun.myGetInt(rs, "mjezad")) {
                       document.newPage();
                       w_oj = Fun.myGetInt(rs, "mjezad");
                       PageHead (w_oj);
                    }
                   
                 // A new table for each worker, so the fitsPage check below can move that worker's
                 // row to the next page as a whole.
                 Table tablenaslov = getTable();                        
                 Cell cell = null;

                 // sifra
                 cell = new Cell(new Phrase( fsifrad.format(Fun.myGetInt(rs, "sifrad")) ,arial8b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOX);
                 cell.setLeading(10f);
                 tablenaslov.addCell(cell);                            

                 // naziv_radnika

                 cell = new Cell(new Phrase( Fun.myGetString(rs,"prezime")+" "+Fun.myGetString(rs,"ime") ,arial8b));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cell.setBorder(Rectangle.BOX);
                 cell.setLeading(10f);
                 tablenaslov.addCell(cell);                                             

                 
                 // pravo u  godini
                        cell = new Cell(new Phrase( fsati.format((Fun.myGetInt(rs, "danago")*8)/u_dane),arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // w_sifrad is refreshed from the current row before the helpers run,
                        // because donos, citaj_mjesec and citaj_iskoristeno all query by this
                        // code.
                        w_sifrad = Fun.myGetInt(rs, "sifrad");
                        donos(i_pkgodina, w_sifrad);
                        
                        // donos has just reset and filled d_szpr_10 for this worker, and its
                        // return value is not used. This cell is formatted with fsati directly
                        // rather than through necu_nule, so zeros are not blanked here.
                        cell = new Cell(new Phrase( fsati.format(d_szpr_10) ,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 1
                        
                        citaj_mjesec(i_pkgodina, w_sifrad,1);
                        // citaj_mjesec and citaj_iskoristeno must use the same year, worker and
                        // month so that the two values read into red describe one month. Both
                        // write shared fields instead of returning their figures.
                        citaj_iskoristeno(i_pkgodina, w_sifrad,1);                        
                        
                        // Each month cell has two lines: the summed brsat from citaj_iskoristeno
                        // on top and the szpr 10 balance from citaj_mjesec below, with zeros shown
                        // blank by necu_nule. For example, values 16 and 0 give "16" over a blank
                        // second line.
                        String red = necu_nule(this.d_iskoristeno)+"\n"+ necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 2
                        citaj_mjesec(i_pkgodina, w_sifrad,2);
                        // Months 2 to 12 repeat the month-1 steps; the column order must stay in
                        // step with the 01 to 12 header cells in PageHead.
                        citaj_iskoristeno(i_pkgodina, w_sifrad,2);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 3
                        citaj_mjesec(i_pkgodina, w_sifrad,3);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,3);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 4
                        citaj_mjesec(i_pkgodina, w_sifrad,4);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,4);                                                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 5
                        citaj_mjesec(i_pkgodina, w_sifrad,5);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,5);                                                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 6
                        citaj_mjesec(i_pkgodina, w_sifrad,6);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,6);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 7
                        citaj_mjesec(i_pkgodina, w_sifrad,7);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,7);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 8
                        citaj_mjesec(i_pkgodina, w_sifrad,8);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,8);                        
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 9
                        citaj_mjesec(i_pkgodina, w_sifrad,9);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,9);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 10
                        citaj_mjesec(i_pkgodina, w_sifrad,10);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,10);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 11
                        citaj_mjesec(i_pkgodina, w_sifrad,11);
                        citaj_iskoristeno(i_pkgodina, w_sifrad,11);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);

                        // mjesec 12
                        citaj_mjesec(i_pkgodina, w_sifrad,12);
                        // Month 12 supplies the sixteenth cell, matching getTable's column count;
                        // a row with fewer cells would be padded by auto-filled empty cells.
                        citaj_iskoristeno(i_pkgodina, w_sifrad,12);                                                
                        
                         red = necu_nule(this.d_iskoristeno)+"\n"+necu_nule(this.d_stanje);
                        
                        cell = new Cell(new Phrase(red,arial8b));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(Rectangle.BOX);
                        cell.setLeading(10f);
                        tablenaslov.addCell(cell);
                        
                 // fitsPage tests whether the whole worker table fits in the remaining space with
                 // 12 points to spare. If it does not, the page is broken and the header is
                 // repeated for the current unit before the row is added, so every continuation
                 // page starts with a header.
                 if (!writer.fitsPage(tablenaslov, 12f)) {
                     document.newPage();
                     PageHead (w_oj);
                 }
                    document.add(tablenaslov);               

                  
                  datatable = null;
                  w_sifrad = Fun.myGetInt(rs, "sifrad");
               }
               // The result set and statement are closed only when the loop finishes normally.
               rs.close();
               stmt.close();              
      } catch (BMException ep) {
          throw new BMException(ep.getMessage());
      } catch (Exception e) {
         e.printStackTrace();
      }
    }

     /**
      * One full-width column with no borders, used by PageHead for the title lines. The negative
      * offset pulls each table 2 points up toward the previous element.
      */
     private Table getTable_red() throws BadElementException, DocumentException{  
            Table datatable = new Table(1);
            datatable.setOffset(-2f);
            datatable.setPadding(1f);
            datatable.setSpacing(1f);
            float[] headerwidths={100};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100f);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0f);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;       
     }
    /**
     * The 16 relative widths sum to 105: code 4, name 11.5, entitlement 5, then carry-over and
     * months 01 to 12 at 6.5 each, so the name column gets 11.5/105 of the width. Width 100 means
     * 100 percent of the page body, and every row must add 16 cells in this order.
     */
    private Table getTable() throws BadElementException, DocumentException{  
            Table datatable = new Table(16);
            datatable.setOffset(-2f);
            datatable.setPadding(1f);
            datatable.setSpacing(1f);
            float[] headerwidths={4,11.5f,5 ,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100f);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0f);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;       
     }
  
     // header stranice

     private void PageHead(int w_sifoj)
   {
      // Writes the header block for unit w_sifoj: the level-10 unit name with the run date, the
      // year title, the processing range, the level-50 unit name and the 16 column labels. Every
      // failure, including BMException from the name lookups, is only printed, so a header may be
      // partly written while the report goes on.
      try {      
        // The fonts are recreated on every call with the same settings Report0 uses.
        BaseFont wtimesb = BaseFont.createFont( fontpathb, BaseFont.CP1250, true);
        BaseFont warial  = BaseFont.createFont(resourcePath + "fonts/arial.ttf", BaseFont.CP1250, true);
        
        Font times8b       = new Font(wtimesb, 8,  Font.BOLD  );
        Font times10b      = new Font(wtimesb,10 , Font.BOLD  );
        Font times12b      = new Font(wtimesb,12 , Font.BOLD  );
        Font arial8b       = new Font(warial,8, Font.BOLD  );
         
        Table tablenaslov = getTable_red();                        
        Cell cell = null;
                  // tab holds the name and date line; two cells with colspan 8 each fill its 16
                  // columns.
                  Table tab = getTable();                        
        
                         //1
                         cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina) ,times8b));
                         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                         cell.setColspan(8);
                         cell.setLeading(8f);                            
                         tab.addCell(cell);                            
                         document.add(tablenaslov);
      
                         // The date of the run, formatted with stdateFormat as day, month and year
                         // separated by dots.
                         cell = new Cell(new Phrase("Datum: "+ Fun.FormatDate(new Date(),stdateFormat) ,times8b));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setLeading(8f);
                         cell.setColspan(8);
                         tab.addCell(cell);                         
                         document.add(tab);

                         //2
      tablenaslov = getTable_red();                        
                   // Title line carrying the report year from i_pkgodina.
                   Phrase red01 = new Phrase("GODIŠNJI ODMOR ZA GODINU: "+this.i_pkgodina,times12b);         
                   cell = new Cell(red01);
                   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cell);                      
                   document.add(tablenaslov);
                   
                         //3
      tablenaslov = getTable_red();                        
                   // Shows the processing-number range as typed in the arguments rather than the
                   // parsed integers.
                   Phrase red03 = new Phrase("  OD OBRADE: "+w_odbrobrad+" DO: "+w_dobrobrad,times10b);         
                   cell = new Cell(red03);
                   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                   tablenaslov.addCell(cell);
                   document.add(tablenaslov);

                   //4
      tablenaslov = getTable_red();                                              
                   // Level-50 unit name for the current page's unit; an unknown code gives an
                   // empty line. The offset of -5 tightens the gap above it more than the default
                   // -2.
                   Phrase red04 = new Phrase(GetNazivOJ50(w_poduzece,Integer.toString(w_sifoj)),times10b);         
                   cell = new Cell(red04);
                   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                   tablenaslov.setOffset(-5f);
                   tablenaslov.addCell(cell);
                   document.add(tablenaslov);
                   
                   
   // Column header row; its 16 cells must follow the same order as the data cells in Report0.
   tablenaslov = getTable();                        

                         //5
                         cell = new Cell(new Phrase("ŠIFRA",arial8b));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         cell.setBorder(Rectangle.BOX);
                         cell.setLeading(10f);                            
                         tablenaslov.addCell(cell);                            

                         //6
                         cell = new Cell(new Phrase("PREZIME I IME",arial8b));
                         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                         cell.setBorder(Rectangle.BOX);
                         cell.setLeading(10f);                                                        
                         
                         tablenaslov.addCell(cell);                                                     

                         //7
                   Phrase red07 = new Phrase("PRAVO\nU "+this.i_pkgodina,arial8b);         
                   cell = new Cell(red07); 
                   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell.setBorder(Rectangle.BOX);
                   cell.setLeading(10f);                                                        
                   tablenaslov.addCell(cell);                      

                         //8
                   Phrase red08 = new Phrase("DONOS\nIZ "+(this.i_pkgodina-1),arial8b);
                   // The carry-over label shows i_pkgodina - 1, in line with donos, which reads
                   // balances from before the first processing of i_pkgodina.
                   cell = new Cell(red08);
                   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell.setBorder(Rectangle.BOX);
                   cell.setLeading(10f);                                                        
                   tablenaslov.addCell(cell);                                                       
                   
                   //9
                  cell = new Cell(new Phrase("01",arial8b)); 
                  // Month labels 01 to 12 line up with the month cells that Report0 adds in the
                  // same order.
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  //10
                  cell = new Cell(new Phrase("02",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  //11
                  cell = new Cell(new Phrase("03",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  //12
                  cell = new Cell(new Phrase("04",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  //13
                  cell = new Cell(new Phrase("05",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  //14
                  cell = new Cell(new Phrase("06",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  //15
                  cell = new Cell(new Phrase("07",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  //16
                  cell = new Cell(new Phrase("08",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  //17
                  cell = new Cell(new Phrase("09",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  //18
                  cell = new Cell(new Phrase("10",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  //19
                  cell = new Cell(new Phrase("11",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  //20
                  cell = new Cell(new Phrase("12",arial8b)); 
                  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cell.setBorder(Rectangle.BOX);
                  cell.setLeading(10f);                                                        
                  tablenaslov.addCell(cell);                   
                  
                  
                  
                  // Added last so the labels sit directly above the first worker row.
                  document.add(tablenaslov);

                  
         } catch (Exception e) {
         e.printStackTrace();
      }

      
   }

     
     /**
      * Reads the company's own partner record (code 1), with its place name from a left join on
      * tmjesto. A missing record becomes BMException. The catch below rewraps every exception, so
      * the message is kept but the original exception type is not.
      */
     private void CitajPartnera() throws BMException {
        this.w_sifpart = 1; // pocetna sifra
        try {
            String sql = 
                "select t1.nazpart1 ,        "+
                "        t1.nazpart2 ,        "+
                "        t1.pdvbroj  ,        "+
                "        t1.ulpart   ,        "+
                "        t1.sifmje   ,        "+
                "        t2.nazmje       "+
                "from tpartner t1 left join tmjesto t2 on                 "+
                "        t2.sifmje = t1.sifmje       "+
                "where        t1.poduzece = "+w_poduzece+"   "+                        
                "        and t1.sifpart  = "+w_sifpart;                    
            

            Statement stmt_read = con.createStatement();         
            ResultSet rs        = stmt_read.executeQuery(sql);                           
            if (rs.next()) {  
                this.w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();                                
                this.w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                this.w_ulpart   = Fun.myGetString(rs, "ulpart"  ).trim();
                this.w_mjepart  = Fun.myGetString(rs, "nazmje"  ).trim();
                this.w_sifmje   = Fun.myGetInt(rs, "sifmje"  );         
                this.w_pdvbroj  = Fun.myGetString(rs, "pdvbroj").trim();
                // w_matbroj is derived from the VAT number text through Fun.Str2Long.
                this.w_matbroj  = Fun.Str2Long(this.w_pdvbroj);
            } else {
               // Thrown inside the try, so the catch below prints it and throws a new BMException
               // with the same message.
               throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
            }   
            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }         
     }

     /**
      * Reads the parameters of processing w_dobrobrad into w_mjeobr, w_godobr, w_datobr and
      * w_vrstobr; a missing row raises BMException.
      */
     private void CitajParametre() throws BMException {
        try {
            String sql = 
                "select mjeobr  ,        "+
                "        godobr  ,        "+
                "        datobr  ,        "+
                "        vrstobr     "+                              
                "from tparmobr  "+
                "where        poduzece = "+w_poduzece+"   "+                        
                "        and brobrad  = "+w_dobrobrad;
            
            Statement stmt_read = con.createStatement();         
            ResultSet rs        = stmt_read.executeQuery(sql);                           
            if (rs.next()) {  
                this.w_mjeobr  = Fun.myGetInt (rs, "mjeobr"  );         
                this.w_godobr  = Fun.myGetInt (rs, "godobr"  );         
                this.w_datobr  = Fun.myGetDate(rs, "datobr"  );
                this.w_vrstobr = Fun.myGetInt (rs, "vrstobr" );            
                // When vrstobr is 0, the month and year are cleared to 0 while the date keeps the
                // value read.
                if (w_vrstobr==0){
                    this.w_mjeobr = 0;  
                    this.w_godobr = 0; 
                }        
            } else {
                throw new BMException("Ne postoje podaci za obradu "+w_dobrobrad);
            }   
            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }         
     }

    /**
     * Prefixes thirteen zeros and passes width 13 to RFormat.StrRight for values above 99999999
     * and width 8 otherwise; for example, 1234567 gets width 8 and 1234567890 gets width 13.
     */
    public String FormatMB(long mb){
        return RFormat.StrRight(  "0000000000000"+Long.toString(mb),(mb>99999999 ? 13 : 8) ) ;
    }

    
    /**
     * Looks up the name of unit oj at organisation level 10 in torgjed for the given company.
     * Returns an empty string when no row matches and turns SQL errors into BMException. Both
     * arguments are spliced into the SQL as text.
     */
    public String GetNazivOJ(String poduzece,String oj)  throws BMException{ 
       String naziv = "";
       try{
            String sql = 
                "select nazorgj   "+
                "from torgjed  "+
                "where        poduzece = "+poduzece+" "+
                "        and nivoorg  = 10"+
                "        and siforgj  = "+oj;
            Statement stmt_read = con.createStatement();          
            ResultSet rs = stmt_read.executeQuery(sql);         
            if (rs.next()) {         
               naziv = Fun.myGetString(rs, "nazorgj").trim();
            } else {
               naziv = "";
            }
            rs.close();
            stmt_read.close();                        
            return naziv;
       }catch (Exception sqle) {
         sqle.printStackTrace();                     
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
      }     
    } 

    /**
     * Same lookup as GetNazivOJ but at level 50; PageHead uses it for the per-page unit code taken
     * from mjezad.
     */
    public String GetNazivOJ50(String poduzece,String oj)  throws BMException{ 
       String naziv = "";
       try{
            String sql = 
                "select nazorgj   "+
                "from torgjed  "+
                "where        poduzece = "+poduzece+" "+
                "        and nivoorg  = 50"+
                "        and siforgj  = "+oj;
            Statement stmt_read = con.createStatement();          
            ResultSet rs = stmt_read.executeQuery(sql);         
            if (rs.next()) {         
               naziv = Fun.myGetString(rs, "nazorgj").trim();
            } else {
               naziv = "";
            }
            rs.close();
            stmt_read.close();                        
            return naziv;
       }catch (Exception sqle) {
         sqle.printStackTrace();                     
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
      }     
    } 

    /**
     * Formats a month figure for display and returns a single space for 0, so the two-line month
     * cell keeps both lines. Other values print as plain integers, for example 24 as "24" and -8
     * as "-8". "XX" is returned if formatting throws.
     */
    public String necu_nule(int i){
       
     try{
         DecimalFormat fsati           = new DecimalFormat("####");
         if (i==0){return " ";
         } else {
         return  fsati.format(i);
         }   
      }catch (Exception sqle) {
         return  "XX";
      }      
        
    } 
    
    /**
     * Fills d_szpr_10 to d_szpr_40 with the worker's balances from the last processing before the
     * first processing of year i_pkgodina. The int result is 0 on every path, so callers must read
     * the fields. Errors are only printed.
     */
    public int donos(int i_pkgodina,int sifrad){      
     int result = 0;
     int prva_u_godina = 0;     
     
        try{         
          // min(brobrad) for the year gives its first processing number; for example, processings
          // 250 to 261 in the year give 250.
          String sql = 
                  " select min(brobrad) as broj "+
                  "   from  tparmobr  "+    
                  "   where poduzece = "+w_poduzece+
                  "   and  godobr = "+i_pkgodina;                                                        
                    Statement stmt_read = con.createStatement();         
                    ResultSet rs        = stmt_read.executeQuery(sql);                           
                    if (rs.next()) {  
                        prva_u_godina = Fun.myGetInt(rs, "broj");           
                    } else {
                        prva_u_godina = 0;           
                    }   
                    rs.close();
                    stmt_read.close();
        
           // Takes rows strictly before that number, newest processing first, so the first row's
           // brobrad is the latest earlier processing, for example 249.
           sql = 
                  " select     poduzece  ,"+ 
                  "            brobrad   ,"+ 
                  "            sifrad    ,"+ 
                  "            szpr      ,"+ 
                  "            stanjes  "+
                  "  from  tpresat  where  "+ 
                  "      poduzece  = "+w_poduzece+
                  " and  brobrad   < "+prva_u_godina+
                  " and  sifrad    = "+sifrad+
                  " order by poduzece,brobrad desc,sifrad,szpr ";
           
          
           
                    Fun.MyDebug(sql);
                  
                    stmt_read = con.createStatement();         
                    rs        = stmt_read.executeQuery(sql);                           
                    boolean prvi_prolaz = true;

                    // Reset before summing so a worker with no earlier rows gets 0 in every
                    // category instead of the previous worker's values.
                    d_szpr_10 = 0; 
                    d_szpr_20 = 0;
                    d_szpr_30 = 0;
                    d_szpr_40 = 0;
                    int pom_brobr = 0;
                    
                    // Stops at the first row whose brobrad differs from the first row's, so only
                    // the newest earlier processing is summed. For example, rows 249/10/16,
                    // 249/20/8 and 248/10/40 give d_szpr_10 = 16 and d_szpr_20 = 8.
                    while (rs.next()) {
                        if (prvi_prolaz) {
                          prvi_prolaz = false;                        
                          pom_brobr = Fun.myGetInt(rs, "brobrad");                        
                        }
                        if (pom_brobr != Fun.myGetInt(rs, "brobrad")) {
                          break; //prekid WHILE petlje pošto uoči sljedeći obrad                        
                        }
                                                   
                        // szpr values other than 10, 20, 30 and 40 add to no field.
                        int pom_szpr = Fun.myGetInt(rs, "szpr");                        
                        if (pom_szpr == 10) {                        
                         d_szpr_10 = d_szpr_10 + Fun.myGetInt(rs, "stanjes");
                        }   
                        if (pom_szpr == 20) {                        
                         d_szpr_20 = d_szpr_20 + Fun.myGetInt(rs, "stanjes");
                        }   
                        if (pom_szpr == 30) {                        
                         d_szpr_30 = d_szpr_30 + Fun.myGetInt(rs, "stanjes");
                        }   
                        if (pom_szpr == 40) {                        
                         d_szpr_40 = d_szpr_40 + Fun.myGetInt(rs, "stanjes");
                        }   
                    }
                    
                    rs.close();
                    stmt_read.close(); 
                    
               return result;         
       }catch (Exception sqle) {
         sqle.printStackTrace();                     
         System.out.println(sqle.getMessage());
        }    
        return result;
    }     
    
    
    
    /**
     * Sets d_stanje to the worker's szpr 10 balance in the last processing of the given year and
     * month. Returns 0 on every path; errors are printed and d_stanje is not assigned in that
     * case.
     */
    public int citaj_mjesec(int i_pkgodina,int sifrad,int mjesec){      
     int result = 0;
     int zadnja_u_mjesecu = 0;     
     
        try{         
          // max(brobrad) picks the last processing of that month; for example, processings 253 and
          // 254 in month 3 give 254.
          String sql = 
                  " select max(brobrad) as broj "+
                  "   from  tparmobr  "+    
                  "   where poduzece = "+w_poduzece+
                  "   and   godobr = "+i_pkgodina+
                  "   and   mjeobr = "+mjesec;                                                        
                    Statement stmt_read = con.createStatement();         
                    ResultSet rs        = stmt_read.executeQuery(sql);                           
                    if (rs.next()) {  
                        zadnja_u_mjesecu = Fun.myGetInt(rs, "broj");           
                    } else {
                        zadnja_u_mjesecu =  0;           
                    }   
                    rs.close();
                    stmt_read.close();

                    
           // The equality test on brobrad means every row belongs to one processing, so the break
           // below never cuts the sum short.
           sql = 
                  " select     poduzece  ,"+ 
                  "            brobrad   ,"+ 
                  "            sifrad    ,"+ 
                  "            szpr      ,"+ 
                  "            stanjes  "+
                  "  from  tpresat  where  "+ 
                  "      poduzece  = "+w_poduzece+
                  " and  brobrad   = "+zadnja_u_mjesecu+
                  " and  sifrad    = "+sifrad+
                  " order by poduzece,brobrad desc,sifrad,szpr ";
           
          
                    Fun.MyDebug(sql);
                  
                    stmt_read = con.createStatement();         
                    rs        = stmt_read.executeQuery(sql);                           
                    boolean prvi_prolaz = true;

                    // These locals shadow the fields of the same names, so the carry-over values
                    // from donos are not touched here.
                    int d_szpr_10 = 0; 
                    int d_szpr_20 = 0;
                    int d_szpr_30 = 0;
                    int d_szpr_40 = 0;
                    
                    int pom_brobr = 0;
                    
                    while (rs.next()) {
                        if (prvi_prolaz) {
                          prvi_prolaz = false;                        
                          pom_brobr = Fun.myGetInt(rs, "brobrad");                        
                        }
                        if (pom_brobr != Fun.myGetInt(rs, "brobrad")) {
                          break; //prekid WHILE petlje pošto uoči sljedeći obrad                        
                        }
                                                   
                        int pom_szpr = Fun.myGetInt(rs, "szpr");                        
                        if (pom_szpr == 10) {                        
                         d_szpr_10 = d_szpr_10 + Fun.myGetInt(rs, "stanjes");
                        }   
                        if (pom_szpr == 20) {                        
                         d_szpr_20 = d_szpr_20 + Fun.myGetInt(rs, "stanjes");
                        }   
                        if (pom_szpr == 30) {                        
                         d_szpr_30 = d_szpr_30 + Fun.myGetInt(rs, "stanjes");
                        }   
                        if (pom_szpr == 40) {                        
                         d_szpr_40 = d_szpr_40 + Fun.myGetInt(rs, "stanjes");
                        }   
                    }
                    
                    rs.close();
                    stmt_read.close(); 
                    // Only the szpr 10 total is kept; a month with no matching rows yields 0,
                    // which necu_nule shows as blank.
                    this.d_stanje = d_szpr_10;
                return result;         
       }catch (Exception sqle) {
         sqle.printStackTrace();                     
         System.out.println(sqle.getMessage());
        }    
        return result;
    }     
    
     /**
      * Sets d_iskoristeno to the worker's total brsat for szpr 10 across all processings of the
      * given year and month, leaving out sifvrsat 999 and 998. Returns 0 on every path.
      */
     public int citaj_iskoristeno(int i_pkgodina,int sifrad,int mjesec){      
     int result = 0;
     int zadnja_u_mjesecu = 0;     
     // Cleared first so a month with no rows, or a failed query, reports 0 instead of the previous
     // month's figure.
     this.d_iskoristeno = 0;
        try{         
          // The t2.szpr = 10 condition drops rows without a matching tvrsat, so the left join acts
          // like an inner join, and grouping by worker and szpr leaves at most one row. For
          // example, 8 and 16 hours booked in two processings of month 3 sum to 24.
          String sql = 
                  " select             t2.szpr       ,"+
                  "           sum(t1.brsat) as brsat  "+
                  "  from    tradsat t1 "+
                  " left join tvrsat t2  on  "+
                  "      t2.poduzece  = t1.poduzece  "+
                  " and  t2.sifvrsat     = t1.sifvrsat  "+
                  " where       t1.poduzece  = "+w_poduzece+
                  " and  t1.brobrad  in (  "+
                  " select brobrad from  tparmobr "+
                  " where poduzece = "+w_poduzece+
                  " and godobr = "+i_pkgodina+
                  "   and   mjeobr = "+mjesec+ " ) "+
                  " and  t1.sifvrsat not in (999,998) "+
                  " and  t1.sifrad = "+sifrad+                  
                  " and  t2.szpr = 10 "+
                  " group by t1.sifrad,t2.szpr "+
                  " order by t1.sifrad "                  ;                    
                  Fun.MyDebug(sql);                  
                    Statement stmt_read = con.createStatement();         
                    ResultSet rs        = stmt_read.executeQuery(sql);                           
                    // If there is no row, the value stays 0 from the reset above.
                    if (rs.next()) {  
                        this.d_iskoristeno = Fun.myGetInt(rs, "brsat");           
                    } 
                    rs.close();
                    stmt_read.close();
               return result;         
       }catch (Exception sqle) {
         sqle.printStackTrace();                     
         System.out.println(sqle.getMessage());
        }    
        return result;
    }     
    
        /**
         * Entry point. All work happens in the constructor, so creating the instance produces the
         * report. A BMException from setup or the report is printed and shown through
         * Fun.ErrDialog with no parent window.
         */
        public static void main(String[] args) {

        try {                
            Od16p01_1  m = new Od16p01_1(args);
            try {
                    // Any exception from this wait is discarded by the empty catch.
                    m.wait(1L);
            } catch (Exception e) {
            }
        } catch (BMException e) {
                e.printStackTrace();
                Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
    
}
