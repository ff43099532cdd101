/*
 * Builds a PDF listing the item lines of one stored document (header in tprigla_mp, lines in
 * tprista_mp). The document is picked by company, store, year and number taken from the command
 * line. main loads settings through IniXml and opens the JDBC connection kept in the shared field
 * con. It then reads the document type codes and the list header that decides the file name and
 * directory, and opens an A4 iText Document with page events before calling buildReport.
 * buildReport queries the lines, writes the page header through PageHead on the first row, and
 * adds each row as its own small table so page breaks can repeat the header. Helper methods fill
 * the shared w_ and tporstop_ fields from the database, so they depend on con being opened first;
 * most failures are printed and processing continues with defaults.
 */
package hr.obradex.mpvp.mp60p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Keeps all working state in public instance fields that the methods read and write in turn, so
 * the order of calls in main and buildReport decides what each method sees.
 */
public class Mp60p04_41 {
//<Database>
public String   databaseDirectory="";
/**
 * Holds the full path of the output PDF: first directory plus partner name plus document number,
 * then replaced by the canonical path of the temporary file created in main.
 */
public String   sNameOfPdf="";
public String   acrobatpath="";
public String   pdfDirectory="";
/**
 * Output directory for the PDF; it stays in use only when the list type read from t_tliste_gla
 * equals tip_narudzba, otherwise main switches to pdfDirectory.
 */
public String   narDirectory="";
public String   dbDriver="";
public String   dbUrl="";
public String   dbUser="";
public String   dbPassword="";
public String   logoFile="";
public String   logoX="";
public String   logoY="";
public String   logoposX="";
public String   logoposY="";
//</Database>

// <working variable>
  public String logoOfset="";
  public String resourcePath="";
  public String fontpath="";
  public String potpisfontpath="";
  /**
   * Parsed from the logoOfset setting and used as the vertical offset of the title table, so the
   * title can be pushed down or up relative to the page top.
   */
  public float F_logoOfset;
  /**
   * Shared connection opened in main and used by every query method; donesi_rs_cije replaces it
   * with the connection returned by IniXml.getConnection.
   */
  public Connection con;

// <podaci za dokument>
  public String naziv_cjenika="Nar_";

  /**
   * Command-line values kept as strings and bound as query parameters: args[0] to args[7] fill
   * company, level, warehouse, store, year, status, operator and document number.
   */
  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="";
  /**
   * Document number from args[7]; it is bound as bropri for the item and header queries and as
   * broj_liste for the list header lookup.
   */
  public String w_bropri_param="";
  /**
   * From args[8]; 0, which is also used when the argument is missing or not a number, makes main
   * open the finished PDF through Fun.run.
   */
  public int w_automatika=0;

  /**
   * Partner name lines and street, set by citaj_partnera and cut to at most 35 characters;
   * w_nazpart1 also becomes part of the PDF file name.
   */
  public String w_nazpart1="";
  public String w_nazpart2="";
  public String w_ulpart="";
  public String w_opcina="";
  public String w_nazmje="";
  public String w_naztrg="";
  public String w_nazprom="";
  public String w_primku_unesao="";
  public String w_primku_kontrolirao="";
  public String w_primka_ctrl="";

  /**
   * Quantity shown for the current row; for return lists it holds the negated database value, so
   * 2.5 in the table prints as -2.500.
   */
  public Double w_kolicina=new Double(0);
  public Double w_fakcije=new Double(0);
  public Double w_rabat=new Double(0);
  public Double w_jrabat=new Double(0);
  public Double w_zav_tro=new Double(0);
  public Double w_marza=new Double(0);
  public Double w_mpcijebez=new Double(0);
  public Double w_porez=new Double(0);
  public Double w_mpcije=new Double(0);
  public Double w_rabvrije=new Double(0);
  public Double w_fakvrije=new Double(0);
  public Double w_marvrije=new Double(0);
  public Double w_mpvrijebez=new Double(0);
  public Double w_porvrije=new Double(0);
  public Double w_porstop=new Double(0);
  public Double w_mpvrije=new Double(0);
  public Double w_zavtro1=new Double(0);
  public Double w_zavtro2=new Double(0);
  public Double w_zavtro3=new Double(0);

  /**
   * Raw quantity of the current row as read from the database, without the sign change applied to
   * w_kolicina; buildReport adds it into k2_kolicina.
   */
  public double k_kolicina=0;
  public double k_fakcije=0;
  public double k_rabat=0;
  public double k_jrabat=0;
  public double k_zav_tro=0;
  public double k_marza=0;
  public double k_mpcijebez=0;
  public double k_porez=0;
  public double k_mpcije=0;
  public double k_rabvrije=0;
  public double k_fakvrije=0;
  public double k_marvrije=0;
  public double k_mpvrijebez=0;
  public double k_porvrije=0;
  public double k_porstop=0;
  public double k_mpvrije=0;
  public double k_vpet=0;
  public double k_pet=0;
  public double k_kolpet=0;
  public double k_zavtro=0;
  public double k_zavtro1=0;
  public double k_zavtro2=0;
  public double k_zavtro3=0;

  /**
   * Per-row amounts that buildReport adds into the k2_ totals after every row and then resets to
   * zero.
   */
  public double k1_kolicina=0;
  public double k1_rabvrije=0;
  public double k1_fakvrije=0;
  public double k1_marvrije=0;
  public double k1_mpvrijebez=0;
  public double k1_porvrije=0;
  public double k1_mpvrije=0;
  public double k1_zavtro=0;
  public double k1_vpet=0;
  public double k1_kolpet=0;

  /**
   * Running totals across all rows; k2_kolicina is printed as the quantity total when
   * w_dali_sum_kol is 1, with its sign flipped for return lists.
   */
  public double k2_kolicina=0;
  public double k2_rabvrije=0;
  public double k2_fakvrije=0;
  public double k2_marvrije=0;
  public double k2_mpvrijebez=0;
  public double k2_porvrije=0;
  public double k2_mpvrije=0;
  public double k2_zavtro=0;
  public double k2_vpet=0;
  public double k2_kolpet=0;

  public String k_ozrab="";
  public String k_oztros1="";
  public String k_oztros2="";
  public String k_oztros3="";

  /**
   * Static iText objects created in main and used by buildReport, PageHead and Glava to add
   * content and to test whether a table still fits on the page.
   */
  static Document document = null;
  static PdfWriter writer = null;

  /**
   * Number of tax rows counted by GetPorezi; it sizes the array that method returns.
   */
  public int wbrojac=0;

  public int ppppp=0;
  public int i=0;
  public double pom_calc=0;

  /**
   * Tax code and up to four rates with marks; read_por_1 resets them to 0 and "p" and then fills
   * them from the tporstop row valid on the list date.
   */
  public int tporstop_sifpor;
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;

  /**
   * Switches read from tchk by read_chk; their meaning comes from the row position in that table,
   * not from the row content.
   */
  public int w_dali_barcode=0;
  public int w_dali_char=0;
  public int w_dali_0=0;
  public String w_sifart_char="";

  public int w_dali_0_siva=0;

  /**
   * When 1 (the default), every page break repeats the full PageHead with title and partner block;
   * any other value repeats only the column header through Glava.
   */
  public int w_dali_zag_nasve=1;
  /**
   * When 1, buildReport prints an "UKUPNO:" row with the summed quantity after the item rows.
   */
  public int w_dali_sum_kol=0;
  public Color crvena_boja;

  /**
   * Date string of the list header; code that uses it expects year in characters 0 to 3, month in
   * 5 to 6 and the day from character 8 onward.
   */
  public String datum_liste="";
  public int sifart_liste=0;
  public int sifpart_liste=0;
  /**
   * Type code of the list being printed, compared with tip_narudzba, tip_povratnica and
   * tip_izdatnica to choose the title, the second column and the quantity sign.
   */
  public int tip_liste=0;

  /**
   * Defaults for the three type codes, used when Fun.GetCheck returns nothing numeric; with the
   * defaults, return and issue lists share code 3, so checks for either match both.
   */
  public int tip_narudzba=5;
  public int tip_povratnica=3;
  public int tip_izdatnica=3;
  /**
   * Type code ("sifra") read from t_tliste_gla by citaj_naziv_liste; main compares it with
   * tip_narudzba to choose the output directory.
   */
  public int tip_doc_za_naziv=0;
  /**
   * Default signature line printed under the table; citaj_potpis replaces it when tkomentar holds
   * a matching row.
   */
  public String w_potpis="                 Robu primio                                                                                   Robu  izdao ";

// </podaci za dokument>

public void main(String args[]) {

//podaci preuzeti sa komande linije
  w_poduzece=args[0];
  // Arguments 0 to 7 are read without a length check, so a call with fewer than eight elements
  // throws ArrayIndexOutOfBoundsException out of main; only args[8] is guarded and falls back to
  // 0.
  w_nivo=args[1];
  w_skladiste=args[2];
  w_trgovina=args[3];
  w_godina=args[4];
  w_status=args[5];
  w_operater=args[6];
  w_bropri_param=args[7];
  try{w_automatika=Integer.parseInt(args[8].trim());
      } catch(Exception ep){w_automatika=0;}

  // Settings must be loaded before IniXml.opcije is read below; a loading failure is only printed
  // and execution continues.
  try
     {IniXml.IniXml();}
  catch(Exception ep){ep.printStackTrace();}
//Database
  databaseDirectory =    IniXml.opcije.get("databaseDirectory"    ,"N/A");
  // Keys missing from the settings come back as "N/A", except resourcePath, which defaults to
  // "resources/".
  pdfDirectory =         IniXml.opcije.get("pdfDirectory"         ,"N/A");
  acrobatpath =          IniXml.opcije.get("acrobatpath"          ,"N/A");
  dbDriver =             IniXml.opcije.get("dbDriver"             ,"N/A");
  dbUrl =                IniXml.opcije.get("dbUrl"                ,"N/A");
  dbUser  =              IniXml.opcije.get("dbUser"               ,"N/A");
  dbPassword  =          IniXml.opcije.get("dbPassword"           ,"N/A");
  resourcePath =         IniXml.opcije.get("resourcePath"         ,"resources/");
  fontpath  =            IniXml.opcije.get("fontpath"             ,"N/A");
  potpisfontpath  =      IniXml.opcije.get("potpisfontpath"       ,"N/A");
  // The default here is the pdfDirectory value read just above, so this line must stay after that
  // assignment.
  narDirectory =         IniXml.opcije.get("narDirectory"         ,pdfDirectory);

// ucitavanje drivera i konekcija
  try {
    String databaseDriverName = dbDriver;
    // Loads the JDBC driver class by name before DriverManager connects; on failure con stays null
    // and every later query throws inside its own catch block.
    Class.forName(databaseDriverName).newInstance ();
    con   = DriverManager.getConnection
            ( dbUrl, dbUser, dbPassword);
    }
   catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     }
// tip_narudzbe

  try
       {tip_narudzba=Integer.parseInt( Fun.GetCheck(con, w_poduzece,"Mp60p02","NARUDZBA")
                                                               .trim());
       } catch (Exception e){}
  // Each type code comes from a company-level check setting for Mp60p02; if the lookup returns
  // null or text that is not a number, the exception is ignored and the default above stays.
  try
       {tip_povratnica=Integer.parseInt( Fun.GetCheck(con, w_poduzece,"Mp60p02","POVRATNICA")
                                                               .trim());
       } catch (Exception e){}
  try
       {tip_izdatnica=Integer.parseInt( Fun.GetCheck(con, w_poduzece,"Mp60p02","IZDATNICA")
                                                               .trim());
       } catch (Exception e){}


//file
  citaj_naziv_liste(args);

  // citaj_naziv_liste, called just before, has already set tip_doc_za_naziv and w_nazpart1, both
  // of which the file name and directory depend on.
  if( tip_doc_za_naziv !=tip_narudzba ) narDirectory=pdfDirectory;
  // Fallback name, used if the temporary file below cannot be created.
  sNameOfPdf =  narDirectory + w_nazpart1 +"-"+args[7].trim()+".pdf";
  File pdffile3=new File(narDirectory);
  File pdffile1=new File(naziv_cjenika);
  try{
      // Replaces every character other than ASCII letters, digits, dot and hyphen with an
      // underscore, so "AB d.o.o." becomes "AB_d.o.o."; names longer than 30 characters are cut to
      // their first 28.
      String pom_name =w_nazpart1.trim().replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
      if (pom_name.length()>30) pom_name=pom_name.substring(0,28);
      // createTempFile inserts a generated part between the prefix and ".pdf", so repeated runs
      // for the same document do not overwrite each other. It needs a prefix of at least three
      // characters; an empty name and empty number give "--", which throws, and the fallback name
      // from above is kept.
      pdffile1 = File.createTempFile(pom_name+"-"+args[7].trim()+"-", ".pdf", pdffile3);
      sNameOfPdf=pdffile1.getCanonicalPath();
      }
     catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

//LOGO
  logoFile =             IniXml.opcije.get("logoFile"             ,"N/A");
  logoX =                IniXml.opcije.get("logoX"                ,"N/A");
  logoY =                IniXml.opcije.get("logoY"                ,"N/A");
  logoposX =             IniXml.opcije.get("logoposX"             ,"N/A");
  logoposY =             IniXml.opcije.get("logoposY"             ,"N/A");
  logoOfset =            IniXml.opcije.get("logoOfset"            ,"N/A");
  // Float.parseFloat is outside any try, so a missing logoOfset setting ("N/A") or a non-numeric
  // value throws NumberFormatException and main ends before the PDF is opened.
  F_logoOfset=Float.parseFloat(logoOfset);

  try {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // The page event must be registered before document.open so that onOpenDocument prepares the
      // font and page-count template.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);

      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Liste s terminala"));
      // Open, build, close must stay in this order; close triggers onCloseDocument, which writes
      // the total page count into every footer.
      document.open();
      buildReport(args);
      document.close();

      // Opens the finished file in the viewer only for interactive runs (w_automatika 0).
      if (w_automatika==0)
         {String[] ppp = {sNameOfPdf};
          Fun.run(ppp);};

     try {
        // A failure while closing the connection is printed and does not affect the PDF already
        // written.
        con.close ();
        }
       catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

      }
    catch(Exception e) {
       e.printStackTrace();
      }

   }

// </main>


// <buildReport>

    private void buildReport(String[] args) {
    try {

        // Light gray derived from Color.GRAY and kept in crvena_boja.
        crvena_boja=Color.GRAY.brighter();
        // read_chk must run before the loop because w_dali_zag_nasve and w_dali_sum_kol decide how
        // page breaks and the total row are handled.
        read_chk();
        // Embeds the font from fontpath with the Cp1250 encoding; if the font cannot be loaded,
        // the catch at the end skips the whole report body.
        BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font cour8 = new Font(wtimes, 8,  Font.NORMAL);
        Font cour10 = new Font(wtimes, 10,  Font.NORMAL);
        Font cour12 = new Font(wtimes, 12,  Font.BOLD);

// citaj poreze iz tporez **********************************************************
        Object[][] pppppp=GetPorezi();
//**********************************************************************************
        String w_filter="";
        String sql = "";
        // Item lines are left-joined to articles and to the header, so a line with no matching
        // article or header still prints, with null name or doprsa values; rows come in
        // item-number order.
        sql = " select  t1.poduzece   , t1.siftrg     , t1.bropri     , t1.brstapri as redbr  , t1.sifart     , t1.kolicina   , t1.jnabvrije as cijena   , t1.sifoper as operater   ,  t2.nazart     ,  t2.sifpor     ,  t2.jmjere     ,  t3.doprsa        from tprista_mp t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   left join tprigla_mp  t3 on t1.poduzece = t3.poduzece and t1.siftrg = t3.siftrg   and t1.bropri = t3.bropri  and t1.godpri = t3.godpri  where          t1.poduzece    = ?"
                                + " and   t1.siftrg      = ?"
                                + " and   t1.godpri      = ?"
                                + " and   t1.bropri      = ?"
                                + " order by redbr   ";   //po rednom broju stavke
       Fun.MyDebug(sql);

        // Parameters are bound in the order company, store, year, document number, matching the
        // four placeholders.
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_trgovina);
        stmt.setString(3, w_godina);
        stmt.setString(4, w_bropri_param);
        ResultSet rs = stmt.executeQuery();
        // Prices with two decimals and quantities with three, using the default locale's
        // separators; 1234.5 as a quantity prints as 1,234.500 with English separators.
        DecimalFormat F_cijena = new DecimalFormat("###,##0.00");
        DecimalFormat f_kolicina  = new DecimalFormat("##,##0.000");
        DecimalFormat f_postotak  = new DecimalFormat("#0.00");
        // A fresh five-column table is built for every row so that fitsPage can measure one row at
        // a time.
        Table datatable = getTable();
        Cell cell=new Cell(new Phrase(" ", cour10));
        int w_brojac=0;
        // Ensures the page header is written once, just before the first row; with no rows, no
        // header is printed, only the closing rule, the optional total and the signature.
        Boolean prvi_prolaz=true;
        // The signature text is loaded before the loop so it is ready when the loop ends.
        citaj_potpis();
        while (rs.next())
              {

                if(prvi_prolaz){
                  // The list type is set to the return code on the first row, whatever the data,
                  // so the barcode column and negated quantities apply to every row that follows.
                  tip_liste=tip_povratnica;
                  Fun.MyDebug("TIP-LISTE= "+ Fun.myGetInt(rs,"sifra"));
                    PageHead(args);
                    prvi_prolaz=false;
                               }


                // Counts processed rows; the count is not printed.
                w_brojac+=1;
                datatable = getTable();
                // If redbr cannot be read, the first column shows a blank instead.
                try{cell=new Cell (new Phrase(Fun.myGetInt(rs,"redbr") + "", cour10));//redovi
                    }catch (Exception sqle)
                       {cell=new Cell(new Phrase(" ", cour10));}
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                //----------------------------
                    sifart_liste=Fun.myGetInt(rs,"sifart");

                // For return lists the second column shows the barcode stored for this line in the
                // terminal list; for other types it shows the article code.
                if(tip_liste==tip_povratnica){
                  String pom = Fun.myGetString(rs,"doprsa")  ;
                  String bc=" ";
                  // Drops the first six characters of doprsa and uses the rest as the terminal
                  // list number; a null or shorter value throws, and the cell shows a single
                  // space.
                  try{pom = pom.substring(6).trim();
                      bc = get_lista_barcode(pom,Fun.myGetInt(rs,"redbr"));
                      }
                      catch (Exception e){}

                      cell=new Cell (new Phrase(bc + "", cour10));
                      }
                  else{

                      cell=new Cell (new Phrase(Fun.myGetInt(rs,"sifart") + "", cour10));
                  }

 //---------------
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                // Article name followed by its code in parentheses, written in the default font
                // rather than cour10.
                cell=new Cell (new Phrase(Fun.myGetString(rs,"nazart").trim()+" ("+Fun.myGetString(rs,"sifart").trim()+") ")); //naz art + sifra
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                // Fills the one-unit-wide spacer column so that the row keeps its five cells.
                cell=new Cell (new Phrase(" ", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
// kolicina ------------------------------------------------------------------******************
                  try{w_kolicina=new Double(Fun.myGetDouble(rs,"kolicina"));
                      // Return lists print quantities with the opposite sign.
                      if(tip_liste==tip_povratnica) w_kolicina*=-1;
                      // Keeps the unsigned database quantity for the running total; the sign is
                      // applied only once, to the total, after the loop.
                      k_kolicina= Fun.myGetDouble(rs,"kolicina");
                      cell=new Cell (new Phrase(f_kolicina.format(w_kolicina), cour10));
                     }
                  catch(Exception sqle){w_kolicina=new Double(0.00);
                                        cell = new Cell(new Phrase(" ", cour10));
                                }

                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatable.addCell(cell);

                // Checks whether this one-row table still fits; if not, a new page is started and
                // the header is written there first, so the row never ends up above the repeated
                // header.
                if( !writer.fitsPage(datatable) )
                      {
                       if(w_dali_zag_nasve==1){
                          document.newPage();
                          PageHead(args);
                        }
                       else{
                        document.newPage();
                        Glava(args);
                        }
                      }

                // A negative offset pulls each row up against the previous one, so consecutive
                // one-row tables read as a single table.
                datatable.setOffset(-5);
                document.add(datatable);

                        datatable = getTable1();

               // Adds the current row's values into the document totals before the k1_ values are
               // cleared below.
               k2_kolicina+=k_kolicina;
               k2_rabvrije+=k1_rabvrije;
               k2_fakvrije+=k1_fakvrije;
               k2_marvrije+=k1_marvrije;
               k2_mpvrijebez+=k1_mpvrijebez;
               k2_porvrije+=k1_porvrije;
               k2_mpvrije+=k1_mpvrije;
               k2_zavtro+=k1_zavtro;
               k2_vpet+=k1_vpet;
               k2_kolpet+=k1_kolpet;

               // Clears the per-row values so they are not counted twice on the next row.
               k1_rabvrije=0;
               k1_fakvrije=0;
               k1_marvrije=0;
               k1_mpvrijebez=0;
               k1_porvrije=0;
               k1_mpvrije=0;
               k1_zavtro=0;
               k1_vpet=0;
               k1_kolpet=0;

              }

        // Draws a horizontal rule under the last row.
        Table crta = getTableCrta();
        Cell cellz=new Cell(new Phrase("", cour8));
        crta.addCell(cellz);
        crta.setOffset(-15);
        document.add(crta);


                        // Total row: the label spans six of the eight columns and the value spans
                        // the last two, so the colspans add up to getTable1's eight columns.
                        if(w_dali_sum_kol==1){
        datatable = getTable1();
        cell=new Cell (new Phrase("UKUPNO:", cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(6);
        datatable.addCell(cell);
                            // The total of raw quantities is negated for return lists, so raw rows
                            // of 1 and 3 print as -4.000.
                            if(tip_liste==tip_povratnica) k2_kolicina*=-1;
        cell=new Cell (new Phrase(f_kolicina.format(k2_kolicina), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        datatable.addCell(cell);

            // This page break always repeats the full PageHead, whatever w_dali_zag_nasve holds.
            if( !writer.fitsPage(datatable) )
                 {
                        document.newPage();
                        PageHead(args);
                  }

        datatable.setOffset(-12);
        document.add(datatable);
                          }

  //----------------------- ispis potpisa ----------------
               datatable = getTable1();
        // The signature text fills one cell across all eight columns; leading 40 leaves vertical
        // space above it for handwritten signatures.
        cell=new Cell (new Phrase(w_potpis, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(40);
        cell.setColspan(8);
        datatable.addCell(cell);

            if( !writer.fitsPage(datatable) )
                 {
                        document.newPage();
                        PageHead(args);
                  }

        datatable.setOffset(-12);
        document.add(datatable);


      // Results and statement are closed only when the body completes; an exception jumps straight
      // to the catch.
      rs.close();
      stmt.close();
         }
         catch(Exception e) {
             e.printStackTrace();
         }

   }

// </buildReport>


// <BADI_funkcije>

    private Table getTable() throws BadElementException, DocumentException
    {
        // Five columns with relative widths 8, 16, 43, 1 and 12 (80 units in total) stretched to
        // the full page width, so the name column gets 43/80, about 54 %. Every data row and
        // header row adds exactly five cells to match.
        Table datatable = new Table(5);
        datatable.setPadding(7);
        datatable.setSpacing(0);

        float headerwidths[] = { 8, 16, 43, 1, 12 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

     /**
      * Eight-column layout (widths totalling 80 units) used for the total and signature rows,
      * whose colspans must add up to 8.
      */
     private Table getTable1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(8);
        datatable.setPadding(7);
        datatable.setSpacing(0);

        float headerwidths[] = { 8,10,10,12,10,10,10,10 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

         /**
          * Single full-width column for the title; its offset comes from the logoOfset setting,
          * which moves the title relative to the content above it.
          */
         private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

          /**
           * Seven-column layout for the partner and store block: label, code, partner name,
           * spacer, store label, store code, store name.
           */
          private Table getTableNaslov7() throws BadElementException, DocumentException
    {
        Table datatable = new Table(7);
        datatable.setPadding(2);
        datatable.setSpacing(0);

        float headerwidths[] = { 10, 5, 30, 1, 10, 5, 24 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

 /**
  * Six-column layout with padding 5.
  */
 private Table getTableNaslov6() throws BadElementException, DocumentException
    {
        Table datatable = new Table(6);
        datatable.setPadding(5);
        datatable.setSpacing(0);

        float headerwidths[] = { 10, 30, 15, 20, 5, 10 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

         /**
          * One empty full-width cell with only a bottom border, used to draw a horizontal rule
          * across the page.
          */
         private Table getTableCrta() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Table.BOTTOM);
        datatable.setDefaultCellBorder(Table.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Same rule as getTableCrta, but 80 % of the page width.
     */
    private Table getTableCrta1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = { 80 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Table.BOTTOM);
        datatable.setDefaultCellBorder(Table.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


         /**
          * Seven-column layout with padding 7.
          */
         private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(7);
        datatable.setPadding(7);
        datatable.setSpacing(0);

        float headerwidths[] = { 10, 10, 25, 5, 10, 10, 10 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;

    }

           /**
            * Eight equal columns with padding 7.
            */
           private Table getTableZaglavlje2() throws BadElementException, DocumentException
    {
    Table datatable = new Table(8);
    datatable.setPadding(7);
    datatable.setSpacing(0);

    float headerwidths[] = { 10, 10, 10, 10, 10, 10, 10, 10  };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }

    /**
     * Five columns at 80 % of the page width, widths 10, 31, 13, 13 and 13.
     */
    private Table getTablePorZag() throws BadElementException, DocumentException
   {
        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);

        float headerwidths[] = { 10, 31, 13, 13, 13 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
   }

      /**
       * Same layout as getTablePorZag: five columns at 80 % width.
       */
      private Table getTablePorRed() throws BadElementException, DocumentException
   {
        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);

        float headerwidths[] = { 10, 31, 13, 13, 13 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
   }


//</ BADI_funkcije>

//<PageHead>

    private void PageHead(String[] args) {

   // Writes the title, the partner and store block, and the column header at the current position;
   // buildReport calls it on the first row and on page breaks.
   try {
      // The font is created again on each call from the same fontpath and encoding used in
      // buildReport.
      BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour8 = new Font(wtimes, 8,  Font.NORMAL);
      Font cour10 = new Font(wtimes, 10,  Font.NORMAL);
      Font cour12 = new Font(wtimes, 12,  Font.NORMAL);
      Font cour_naslov_b = new Font(wtimes, 20,  Font.BOLD);
      //<Table naslov>
      Table tablenaslov = getTableNaslov();

      //<Naslov>
            try{
                  // Reads the document header (date, operator, partner) by the same four keys used
                  // for the item lines.
                  String sql =" select  t1.poduzece  , t1.siftrg    , t1.datpri as datum     , t1.bropri as broj_liste , t1.komentar as opis       , t1.kor_ime  as operater   , t1.sifpart      from tprigla_mp t1  where          t1.poduzece    = ?"
                                 + " and   t1.siftrg      = ?"
                                 + " and   t1.godpri      = ?"
                                 + " and   t1.bropri  = ?" ;

                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece);
                  stmt_read.setString(2, w_trgovina);
                  stmt_read.setString(3, w_godina);
                  stmt_read.setString(4, w_bropri_param);
                  ResultSet rs = stmt_read.executeQuery();

           if(rs.next())
             {

           datum_liste=Fun.myGetString(rs,"datum");

           // Splits the date by position: year from characters 0 to 3, month from 5 to 6, day from
           // 8 onward; a shorter string throws, skipping the rest of this block, while the column
           // header below is still written.
           String ddd = Fun.myGetString(rs,"datum");
           String dday= ddd.substring(8);
           String dmonth= ddd.substring(5,7);
           String dyear = ddd.substring(0,4);
           Cell cellnaslov=new Cell(new Phrase( " ", cour_naslov_b));
           // These checks are not exclusive: when two type codes are equal (return and issue both
           // default to 3), each match overwrites the cell and the last one wins. The order title
           // also appends column 6 of the query (kor_ime) after the number.
           if(tip_liste==tip_narudzba)
              cellnaslov= new Cell(new Phrase( Fun.Convert("Narudžba br. ")+args[7]+ rs.getString(6).trim()+"    od  "+dday+"."+dmonth+"."+dyear+".", cour_naslov_b));
           if(tip_liste==tip_povratnica)
              cellnaslov= new Cell(new Phrase( Fun.Convert("Povratnica br. ")+args[7] +"    od  "+dday+"."+dmonth+"."+dyear+".", cour_naslov_b));
           if(tip_liste==tip_izdatnica)
              cellnaslov= new Cell(new Phrase( Fun.Convert("Izdatnica sa terminala br. ")+args[7] +"    od  "+dday+"."+dmonth+"."+dyear+".", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

        // red razmak
            Table tablenaslov7 = getTableNaslov7();

        cellnaslov=new Cell(new Phrase("", cour10));
        tablenaslov7.addCell(cellnaslov);
        // Stores the partner code of the header for later lookups that filter by partner.
        sifpart_liste=Fun.myGetInt(rs,"sifpart");


        // Refreshes partner and store names before they are printed below; the cells read
        // w_nazpart1, w_nazpart2, w_ulpart, w_opcina, w_nazmje and w_naztrg.
        citaj_partnera(Fun.myGetString(rs,"sifpart"));
        citaj_trgovinu();
        tablenaslov7 = getTableNaslov7();
        // Issue lists label the partner as a buyer; all other types use the other label.
        if(tip_liste==tip_izdatnica)
                {
                  cellnaslov=new Cell (new Phrase(Fun.Convert("Kupac" ), cour10));
                }
            else
                {
                  cellnaslov=new Cell (new Phrase(Fun.Convert("DOBAVLJA^") , cour10));
                }

        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov7.addCell(cellnaslov);
        // The cells are added in the column order of getTableNaslov7: label, partner code, first
        // name line, empty spacer, store label, store code, store name.
        cellnaslov=new Cell (new Phrase(Fun.myGetString(rs,"sifpart") , cour8));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov7.addCell(cellnaslov);
        cellnaslov=new Cell (new Phrase(w_nazpart1.trim() , cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov7.addCell(cellnaslov);
   // prazna celija
        cellnaslov=new Cell(new Phrase("", cour10));
        tablenaslov7.addCell(cellnaslov);

        // TRGOVINA:"
        cellnaslov=new Cell (new Phrase( Fun.Convert("TRGOVINA:"), cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov7.addCell(cellnaslov);
        cellnaslov=new Cell (new Phrase(w_trgovina.trim() , cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov7.addCell(cellnaslov);
        cellnaslov=new Cell (new Phrase(w_naztrg.trim() , cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov7.addCell(cellnaslov);

        document.add(tablenaslov7);



        // Continuation rows leave the first two columns empty, so the second name line, the street
        // and the place line sit under the partner name; negative offsets pull them close to the
        // row above.
        tablenaslov7 = getTableNaslov7();

        cellnaslov=new Cell(new Phrase("", cour10));
         tablenaslov7.addCell(cellnaslov);
        cellnaslov=new Cell(new Phrase("", cour10));
         tablenaslov7.addCell(cellnaslov);
         cellnaslov=new Cell (new Phrase(w_nazpart2.trim() , cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov7.addCell(cellnaslov);

         cellnaslov=new Cell(new Phrase("", cour10));
         tablenaslov7.addCell(cellnaslov);
         tablenaslov7.setOffset(-11);
         document.add(tablenaslov7);




         tablenaslov7 = getTableNaslov7();
        cellnaslov=new Cell(new Phrase("", cour10));
         tablenaslov7.addCell(cellnaslov);
         cellnaslov=new Cell(new Phrase("", cour10));
         tablenaslov7.addCell(cellnaslov);
         cellnaslov=new Cell (new Phrase(w_ulpart.trim() , cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov7.addCell(cellnaslov);

         tablenaslov7.setOffset(-10);
         document.add(tablenaslov7);




        tablenaslov7 = getTableNaslov7();

        cellnaslov=new Cell(new Phrase("", cour10));
         tablenaslov7.addCell(cellnaslov);
        cellnaslov=new Cell(new Phrase("", cour10));
         tablenaslov7.addCell(cellnaslov);


        // Prints the place code from the partner record followed by the place name found in
        // tmjesto.
        cellnaslov=new Cell (new Phrase(w_opcina.trim()  +" "+ w_nazmje , cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov7.addCell(cellnaslov);


            tablenaslov7.setOffset(-10);
        document.add(tablenaslov7);

              }
            else
               {
                // When no header row exists, a notice with the list number is printed as the title
                // instead of the partner block.
                Cell cellnaslov=new Cell(new Phrase(" ", cour_naslov_b));
                cellnaslov=new Cell(new Phrase(Fun.Convert("Lista broj :")+args[7] +"misteriozno nestala ???", cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                document.add(tablenaslov);
                  }

            rs.close();
            stmt_read.close();
                }
                 catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }


//</Naslov>



// <Tabela>


        Table crta = getTableCrta();
        // After the title block: a rule, the five column captions matching getTable, and a second
        // rule.
        Cell cellz=new Cell(new Phrase("", cour8));
        crta.addCell(cellz);

        crta.setOffset(-10);
        document.add(crta);


                                                                // tabla5   vrati tabelu sa 5 kol
       Table zagtable1 = getTable();

       cellz=new Cell(new Phrase(" ", cour8));
       // The captions go through Fun.Convert before they are printed.
       cellz=new Cell(new Phrase(Fun.Convert("R.BR."), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);


       cellz=new Cell(new Phrase(Fun.Convert("[IFRA"), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz=new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       zagtable1.addCell(cellz);

       cellz=new Cell(new Phrase(Fun.Convert(" "), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz=new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);





       zagtable1.setOffset(-10);
       document.add(zagtable1);


        crta = getTableCrta();
        cellz=new Cell(new Phrase("", cour8));
        crta.addCell(cellz);

        crta.setOffset(-15);
        document.add(crta);

// </Tabela>

     }
         catch (Exception e) {
              e.printStackTrace();
        }
   }

// </PageHead>

//<Glava>

    private void Glava(String[] args) {

   // Writes only the rule, column captions and rule, without title or partner block; buildReport
   // uses it on page breaks when w_dali_zag_nasve is not 1.
   try {
      BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour8 = new Font(wtimes, 8,  Font.NORMAL);
      Font cour10 = new Font(wtimes, 10,  Font.NORMAL);
      Font cour_naslov_b = new Font(wtimes, 20,  Font.BOLD);

      //<Tabela>

   // <crta>
        Table crta = getTableCrta();
        Cell cellz=new Cell(new Phrase("", cour8));
        crta.addCell(cellz);

        crta.setOffset(-10);
        document.add(crta);
   // </crta>



                                                                // tabla5   vrati tabelu sa 5 kol
       Table zagtable1 = getTable();

       cellz=new Cell(new Phrase(" ", cour8));
       cellz=new Cell(new Phrase(Fun.Convert("R.BR."), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);


       cellz=new Cell(new Phrase(Fun.Convert("[IFRA"), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz=new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       zagtable1.addCell(cellz);

       cellz=new Cell(new Phrase(Fun.Convert("  "), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz=new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);


       zagtable1.setOffset(-10);
       document.add(zagtable1);


        crta = getTableCrta();
        cellz=new Cell(new Phrase("", cour8));
        crta.addCell(cellz);

        crta.setOffset(-15);
        document.add(crta);

// </Tabela>

     }
         catch (Exception e) {
              e.printStackTrace();
        }
   }

//</Glava>


//<MyPageEvents>

private class MyPageEvents extends PdfPageEventHelper {
    /**
     * Direct content of the writer, used to draw the footer outside the normal flow of page
     * content.
     */
    PdfContentByte cb;
    /**
     * A 50 by 50 point template placed in every footer; it stays empty until the document closes,
     * when the total page count is written into it.
     */
    PdfTemplate template;
    BaseFont bf = null;


    /**
     * Sets up the footer font (built-in Helvetica, not embedded) and the template once when the
     * document opens; exceptions are ignored.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
        } catch (IOException ioe) {
        }
    }

    /**
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter,
     *      com.lowagie.text.Document)
     */
    public void onEndPage(PdfWriter writer, Document document) {
        // Draws a 4-point text at the bottom left and "Strana n / " right-aligned so it ends at x
        // 534; the template is placed at that same point, so the total appears directly after the
        // slash.
        cb.beginText();
        String potpis = "Example Soft Information Systems";
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(Element.ALIGN_CENTER, potpis,
                24.0f,
                14.0f , 0);
        // Number of the page being finished, starting at 1.
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(Element.ALIGN_RIGHT, text,
                534.0f,
                18.0f, 0);
        cb.endText();
        cb.addTemplate(template, 534.0f,
                18.0f);
    }

    /**
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter,
     *      com.lowagie.text.Document)
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        // At close, the writer's page number is one past the last page, so 1 is subtracted; a
        // three-page document prints 3 in every footer.
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }
}

//</MyPageEvents>

//<citaj_partnera>
private boolean citaj_partnera(String sifpart)
{          try{

                  // Loads partner names and street for the given code and company, then the place
                  // name for the partner's place code. Each value is cut to 35 characters;
                  // substring throws for shorter or null values, and the catch keeps the value
                  // unchanged. A 50-character name becomes 35 characters, while a 20-character one
                  // stays whole.
                  String sql = "select * from tpartner "
                                + " where sifpart = ?"
                                + "   and poduzece= ?";

                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, sifpart);
                  stmt_read.setString(2, w_poduzece);
                  ResultSet rs = stmt_read.executeQuery();
                  if(rs.next())
                    {
                     try{w_nazpart1=rs.getString("nazpart1").substring(0,35);
                        } catch(Exception sqle){w_nazpart1=rs.getString("nazpart1");}
                     try{w_nazpart2=rs.getString("nazpart2").substring(0,35);
                        } catch(Exception sqle){w_nazpart2=rs.getString("nazpart2");}
                     try{w_ulpart=rs.getString("ulpart").substring(0,35);
                        } catch(Exception sqle){w_ulpart=rs.getString("ulpart");}
                       // Holds the place code (sifmje), used as the key for the place lookup
                       // below.
                       w_opcina=rs.getString("sifmje");
                    }
                    else
                      {
                        // A missing partner sets placeholder texts and place code "0", which is
                        // then looked up in tmjesto like any other code.
                        w_nazpart1="Partner ne postoji !";
                        w_nazpart2="Partner ne postoji !";
                        w_ulpart  ="Partner ne postoji !";
                        w_opcina  ="0";
                      }
                  rs.close();
                  stmt_read.close();

                  // Runs even when the partner was not found, using the code "0" set above.
                  sql = "select *          from tmjesto     where sifmje  = ?"
                          +   " order by 1";
                  stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_opcina);
                  rs = stmt_read.executeQuery();
                  if(rs.next())
                    {
                     // Reads the place name by column position (2) because the query selects all
                     // columns.
                     try{w_nazmje=rs.getString(2).substring(0,35);
                        } catch(Exception sqle){w_nazmje=rs.getString(2);}

                    }
                    else
                      {
                        w_nazmje="Mjesto ne postoji !";
                      }
                  rs.close();
                  stmt_read.close();

           }
                 catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }
          // Returns true in every case; failures can only be seen in the printed stack trace and
          // the unchanged fields.
          return true;
}
/// </citaj_partnera>

//<citaj_trgovinu>
private boolean citaj_trgovinu()
{          try{

                  // Joins the store with its partner record by partner code to get the store name
                  // (column 4); both company placeholders receive the same trimmed value.
                  String sql = "select t1.poduzece,"
                                +  "   t1.siftrg  ,"
                                +  "   t1.sifpart ,"
                                +  "   t2.nazpart1 "
                                +  "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
                                +  "   and   t2.poduzece = ?"
                                +  "   and   t1.siftrg   = ?"
                                +  "   and   t1.sifpart = t2.sifpart "
                                +  " order by 1,2";
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece.trim());
                  stmt_read.setString(2, w_poduzece.trim());
                  stmt_read.setString(3, w_trgovina.trim());
                  ResultSet rs = stmt_read.executeQuery();
                  if(rs.next())
                    {
                     // Store name cut to 35 characters in the same way as the partner fields.
                     try{w_naztrg=rs.getString(4).substring(0,35);
                        } catch(Exception sqle){w_naztrg=rs.getString(4);}

                    }
                    else
                      {
                        w_naztrg="Trgovina misteriozno nestala!";
                      }
                  rs.close();
                  stmt_read.close();
                 }
                 catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }
          return true;
}
/// </citaj_trgovinu>

//<citaj_vrprom>
private boolean citaj_vrprom(String sifprom)
{          try{

                  // Reads the transaction type record; its name is taken by position from column 3
                  // and cut to 35 characters.
                  String sql = "select * from tvrprom where      poduzece = ?"
                                + " and  sifprom  = ?";
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece);
                  stmt_read.setString(2, sifprom);
                  ResultSet rs = stmt_read.executeQuery();
                  if(rs.next())
                    {
                     try{w_nazprom=rs.getString(3).substring(0,35);
                        } catch(Exception sqle){w_nazprom=rs.getString(3);}
                    }
                    else
                      {
                        w_nazprom="Vrsta prometa ne postoji!";
                      }
                  rs.close();
                  stmt_read.close();
                 }
                 catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }
          return true;
}
// </citaj_vrprom>

//<getPorezi>
private Object[][] GetPorezi() {

        //<working variable>
        Object pppppp[][]=new Object[wbrojac][5];
//format:
    //pppppp[i][0]  //sifpor
    //pppppp[i][1]  //nazpor
    //pppppp[i][2..4]  //iznosi, inicijalno 0
        //</working variable>

         try{

    // The rows query and a separate count query run on the same company; the count sizes the array
    // before any rows are read.
    String sql = "select sifpor,"
                 +  "       nazpor   "
                 +  "   from tporez         "
                 +  "   where poduzece = ?"
                 +  " order by sifpor  "  ;

    String sql_count = "select count(*) from tporez where poduzece = ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    ResultSet rs = stmt_read.executeQuery();

    PreparedStatement stmt_count = con.prepareStatement(sql_count);
    stmt_count.setString(1, w_poduzece.trim());
    ResultSet rs1 = stmt_count.executeQuery();

                  // count(*) always returns one row, so this next() positions on the count.
                  rs1.next();
                  wbrojac=rs1.getInt(1);

   rs1.close();
   stmt_count.close();
                  // With a count of 4 but only 3 rows returned, the loop stops at the missing row
                  // and pppppp[3] keeps null entries.
                  pppppp=new Object[wbrojac][5];
                  int i=0;
                  double a=0;

                  while(i<wbrojac)
                      {
                       if(!rs.next()) break;
                       // Tax code parsed as an integer; a non-numeric code throws and the partly
                       // filled array is returned.
                       pppppp[i][0]=new Integer(Integer.parseInt(rs.getString(1)));
                         // Tax name cut to 30 characters, or kept whole when shorter or null.
                         try{pppppp[i][1]=rs.getString(2).substring(0,30);
                            } catch(Exception sqle){pppppp[i][1]=rs.getString(2);}
                       // Columns 2 to 4 start at 0.
                       pppppp[i][2]=new Double(a);
                       pppppp[i][3]=new Double(a);
                       pppppp[i][4]=new Double(a);
                       i++;
                      }


                  rs.close();
                  stmt_read.close();

                 }
                 catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }
          // If a query fails before the array is rebuilt, the array created at the start is
          // returned, sized with the wbrojac value held at the time of the call.
          return pppppp;
}
/// </getPorezi>

//<read_chk>
private boolean read_chk()
{
     try{
        // Switches are assigned by row position in redni order: 1st to w_dali_barcode, 2nd to
        // w_dali_char, 3rd to w_dali_0, 4th and 5th skipped, 6th to w_dali_zag_nasve, 7th to
        // w_dali_0_siva, 8th to w_dali_sum_kol. With fewer rows, the later switches keep their
        // defaults.
        String sql = "select status"
                      + " from tchk where  poduzece     = ?"
                      + " and program  = 'Mp25p01_4'  order by redni";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next())
          {
            w_dali_barcode=Fun.myGetInt(rs,"status");
          }
        if(rs.next())
          {
           w_dali_char=Fun.myGetInt(rs,"status");
          }
        if(rs.next())
          {
             w_dali_0=Fun.myGetInt(rs,"status");
          }

          // Steps over the 4th and 5th rows without reading them; on a shorter result these calls
          // return false and the following checks find nothing.
          rs.next();
          rs.next();

        if(rs.next())
          {
             w_dali_zag_nasve=Fun.myGetInt(rs,"status");
          }

        if(rs.next())
          {
             w_dali_0_siva=Fun.myGetInt(rs,"status");
          }

        if(rs.next())
          {
             w_dali_sum_kol=Fun.myGetInt(rs,"status");
          }



        rs.close();
        stmt_read.close();
        }
        catch (Exception sqle)
                  {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                  }
        return true;
 }
/// </read _chk>

private String get_oper(String w_kor_ime)
{
    // Returns the name for the given login from tauthor, " ??????  " when no row exists, and " "
    // when the query fails.
    String result=" ";
  try
       { String sql = "select ime from tauthor "
                + "where poduzece = ?"
                + " and kor_ime = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_kor_ime);
       ResultSet rs = stmt_read.executeQuery();

       if(!rs.next())
      { result=" ??????  ";}
       else{ result=Fun.myGetString(rs,"ime");
          }

       rs.close();
       stmt_read.close();
       }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

    return result;
  }


  private String GetBarcode(int w_sifart)
{
    // Returns the stored barcode of the article, or its code as text when there is none (article
    // 123 gives "123"). When w_dali_char is 1, w_sifart_char replaces either result; on a query
    // failure the result stays "".
    String barcode="";
  try
       { String sql = "select barcode from tbarcod "
                + "where      poduzece  = ?"
                + " and sifart    = ?";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setInt(2, w_sifart);
       ResultSet rs = stmt_read.executeQuery();

       if(rs.next()){ barcode=Fun.myGetString(rs,"barcode");}
       else{ barcode=w_sifart +"";}
       if(w_dali_char==1){barcode=w_sifart_char;}

       rs.close();
       stmt_read.close();
       }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

    return barcode;
  }
//donesi_rs_cije
private double donesi_rs_cije()
{
   // odredi zadnju cijenu sa te primke
 String ddd = "";
 String dday = "";
 String dmonth = "";
 String dyear = "";
 String novi_datum = "";

// Both table names are pasted into the SQL text rather than bound, since placeholders cannot stand
// for table names.
String w_primka_glava=" c_tprigla_mp ";
String w_primka_stavke=" v_tprista_mp ";

    // Loads tax rates for tporstop_sifpor into the shared fields as a side effect before the price
    // lookup.
    read_por_1(); //porez
 String w_where="";
         // Keeps only transaction types whose avans is 0; its company placeholder comes after all
         // the others, so it is bound as parameter 6.
         w_where   =   "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = ?) ";

   try {
             // Rebuilds the list date as year-month-day from fixed positions; everything from
             // character 8 onward is kept as the day, so any trailing text stays in novi_datum.
             ddd = datum_liste;
             dday= ddd.substring(8);
             dmonth= ddd.substring(5,7);
             dyear= ddd.substring(0,4);
             novi_datum=dyear+"-"+dmonth+"-"+dday ;

      }
      catch (Exception sqlf) {
                System.out.println(sqlf);
      }

 try{
        // Replaces the shared connection with the one returned by IniXml; every later query in
        // this run uses it.
        con=IniXml.getConnection();

        // Selects receipt lines for the same store, article and partner dated on or before the
        // list date, newest year, document and line first; only the first row is used.
        String sql =  " select             t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  t1.pet       ,  t1.vpet      ,  t1.zapisnik     from "+w_primka_stavke+" t1,"
        +"       "+w_primka_glava+" t4 "
        +" where t1.poduzece   = ?"
        +   "   and   t1.siftrg   = ?"
        +   "   and   t1.poduzece = t4.poduzece "
        +   "   and   t1.siftrg   = t4.siftrg     "
        +   "   and   t1.godpri   = t4.godpri     "
        +   "   and   t1.bropri   = t4.bropri     "
        +   "   and   t1.sifart   = ?"
        +   "   and   t4.sifpart  = ?"
        +   "   and   t4.datpri  <= ? "
        +   w_where
        +   " order by t1.godpri desc, t1.bropri desc, t1.brstapri desc ";

        Fun.MyDebug("--cijena=="+sql);

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_trgovina);
        stmt_read.setInt(3, sifart_liste);
        stmt_read.setInt(4, sifpart_liste);
        stmt_read.setString(5, novi_datum);
        stmt_read.setString(6, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();


        // Returns fakcije of the newest matching line, 0 when there is none or when the query
        // fails.
        if(!rs.next())
           {return 0;}
        else{
            return Fun.myGetDouble(rs,"fakcije");
            }

     }
     catch (Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return 0;
       }
 }

   //<citaj_porezi_1>
private boolean read_por_1()
{
    try{
        // Resets the rates and marks first, so a failed or empty lookup leaves 0 and "p" rather
        // than a previous tax's values.
        tporstop_stopa1=0;
        tporstop_oznaka1="p";
        tporstop_stopa2=0;
        tporstop_oznaka2="p";
        tporstop_stopa3=0;
        tporstop_oznaka3="p";
        tporstop_stopa4=0;
        tporstop_oznaka4="p";

 String ddd = " ";
 String dday = " ";
 String dmonth = " ";
 String dyear = " ";
 String novi_datum = " ";

   try {
             ddd = datum_liste;
             dday= ddd.substring(8);
             dmonth= ddd.substring(5,7);
             dyear= ddd.substring(0,4);
      }
      catch (Exception sqlf) {
                System.out.println(sqlf);
      }
       // Built outside the inner try: if datum_liste is shorter than 8 characters, the parts keep
       // their single-space values and the string becomes " - - ".
       novi_datum=dyear+"-"+dmonth+"-"+dday ;








        // The query actually run is sql1: rows for the tax code and company valid on or before the
        // date, newest datum_vazenja first, so the first row is the rate in force on that date.
        String sql = "select * from tporstop where        sifpor   = ?"
                       +  "  and  status   =  0 "
                       +  "  and  poduzece =    ?";
        String sql1 = "select * from tporstop where        sifpor   = ?"
                       +  "  and  poduzece =    ?"
                       +  "  and  datum_vazenja <=  ?"
                       +  " order by datum_vazenja desc";
         sql = sql1;
Fun.MyDebug("-----"+sql);

        PreparedStatement stmt_read = con.prepareStatement(sql);
        // tporstop_sifpor must hold the wanted tax code before this method is called.
        stmt_read.setInt(1, tporstop_sifpor);
        stmt_read.setString(2, w_poduzece);
        stmt_read.setString(3, novi_datum);
        ResultSet rs = stmt_read.executeQuery();

        // No valid row returns false with all rates at 0.
        if(!rs.next())
           {
              stmt_read.close();
              return false;
           }
         else{
              // Rates are stored as text and parsed after trimming; a null or non-numeric value
              // throws, the method returns false, and fields assigned before the failure keep
              // their new values.
              tporstop_stopa1=Double.parseDouble(rs.getString("stopa1").trim());
              tporstop_oznaka1=rs.getString("oznaka1").trim();
              tporstop_stopa2=Double.parseDouble(rs.getString("stopa2").trim());
              tporstop_oznaka2=rs.getString("oznaka2").trim();
              tporstop_stopa3=Double.parseDouble(rs.getString("stopa3").trim());
              tporstop_oznaka3=rs.getString("oznaka3").trim();
              tporstop_stopa4=Double.parseDouble(rs.getString("stopa1").trim());
              tporstop_oznaka4=rs.getString("oznaka4").trim();


             }

        stmt_read.close();
        return true;
        }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
  }

 //</citaj_porezi_1>

 //<citaj_potpis>
private boolean citaj_potpis()
{          try{

                  // Reads the signature line from tkomentar (program Mp60p02.potpis, row 1);
                  // without a row, w_potpis keeps its default.
                  String sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost    from tkomentar where      poduzece = ?"
                                + " and program  = 'Mp60p02.potpis'"
                                + " and redni    =  1";

Fun.MyDebug("-----"+sql);
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece);
                  ResultSet rs = stmt_read.executeQuery();
                  if(rs.next())
                    {
                      w_potpis=Fun.myGetString(rs,"vrijednost");
                    }
                  rs.close();
                  stmt_read.close();
                 }
                 catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }
          return true;
}
/// </citaj_potpis>

//<citaj_naziv_liste>
private void citaj_naziv_liste(String[] args)
{
    try{
    String sql="";
    try{
                  // Reads the terminal list header by company, store and number. It sets
                  // datum_liste, tip_doc_za_naziv, sifpart_liste and, through citaj_partnera, the
                  // partner name that main uses in the file name.
                  sql = " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart      from t_tliste_gla   where          poduzece    = ?"
                                 + " and   siftrg      = ?"
                                 + " and   broj_liste  = ?" ;
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece);
                  stmt_read.setString(2, w_trgovina);
                  stmt_read.setString(3, w_bropri_param);
                  ResultSet rs = stmt_read.executeQuery();

           if(rs.next())
             {
           datum_liste=Fun.myGetString(rs,"datum");

           String ddd = Fun.myGetString(rs,"datum");
           // These substrings run before sifra is read, so a date shorter than 8 characters throws
           // here and tip_doc_za_naziv, sifpart_liste and the partner fields keep their previous
           // values.
           String dday= ddd.substring(8); //d
           String dmonth= ddd.substring(5,7); //m
           String dyear = ddd.substring(0,4); //y
           tip_doc_za_naziv=Fun.myGetInt(rs,"sifra");
           sifpart_liste=Fun.myGetInt(rs,"sifpart");
           citaj_partnera(Fun.myGetString(rs,"sifpart"));
           }
            rs.close();
            stmt_read.close();
               }
               catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }
         }
 catch (Exception e) {
              e.printStackTrace();
        }
}
/// </citaj_naziv_liste>

//<get_lista_barcode>
private String get_lista_barcode(String broj_liste,int redbr)
{
    String result="";
    try{
    String sql="";
    try{
                  // Looks up the barcode of one line (redbr) in the terminal list broj_liste for
                  // the current company and store.
                  sql = " select  barcode   from t_tliste_sta   where          poduzece    = ?"
                                 + " and   siftrg      = ?"
                                 + " and   broj_liste  = ?"
                                 + " and   redbr  = ?"
                                 ;
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece);
                  stmt_read.setString(2, w_trgovina);
                  stmt_read.setString(3, broj_liste);
                  stmt_read.setInt(4, redbr);
                  ResultSet rs = stmt_read.executeQuery();

           if(rs.next())
             {
           // Trimmed barcode of the matching line; with no match or a failed query, an empty
           // string is returned.
           result=Fun.myGetString(rs,"barcode").trim();

           }
           else result="";

            rs.close();
            stmt_read.close();
               }
               catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                   }
         }
 catch (Exception e) {
              e.printStackTrace();
        }
return result;
}

/// </get_lista_barcode>


}
