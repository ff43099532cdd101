/*
 * Produces a one-page PDF of a VAT return form. The constructor takes the command-line arguments,
 * loads settings through IniXml, creates a temporary PDF in the configured directory and opens a
 * JDBC connection. It then runs read_chk and Report0 in that order, closes the document and the
 * connection, and passes the file path to Fun.run. Report0 draws the form image and overlays the
 * partner header and the amounts from the matching tpdvsta row. The helper reads store their
 * results in the instance w_* fields, which Report0 draws afterwards. MyPageEvents adds a "page N
 * / total" footer whose total is filled in only when the document closes.
 */
package hr.obradex.mpvp.pd01p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Pd01p03_23 {

  Document document = null;
  PdfWriter writer;

  public String databaseDirectory = "";
  public String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
  public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  public String logoFile = "", logoX = "", logoY = "", logoposX = "", logoposY = "", logoOfset = "";
  public String fontpath = "", potpisfontpath = "", logo_pdv = "resources/PDVN.jpg";
  public float F_logoOfset;

  public Connection con;

  /**
   * The w_* fields hold the arguments and the values the lookup methods read, for Report0 to draw.
   * naziv_cjenika serves as the temporary file prefix.
   */
  public String naziv_cjenika = "PDV23_", w_poduzece = "0", w_nivo = "0", w_skladiste="0",
         w_trgovina = "0", w_godina="0", w_status="0", w_operater="", w_bropri_param="",  
         w_nazpart1="", w_nazpart2="", w_ulpart="", w_opcina="",
         w_pdv="", w_nazmje="", w_porupr="",   w_nackla="";

  public int wbrojac = 0, ppppp = 0, i = 0;
  public double pom_calc = 0.0;
  public File pdffile3, pdffile1;

  /**
   * The date parts come from fixed positions in args[7] and args[8]: characters 0–1 are the day,
   * 3–4 the month, and 6 onward the year, so a dd.mm.yyyy layout is expected.
   */
  public String ddd, dday, dmonth, dyear, novi_datum, ddd1, dday1, dmonth1, dyear1, novi_datum1;
  public int w_redbr;

  public Pd01p03_23(String[] args) {

    Fun.MyDebug("--------stampa PDV 23 ---------");

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    // If either date argument is missing or too short, the exception is printed and the remaining
    // parts stay null. The report is still attempted.
    try {
	    ddd=args[7];
	    dday=ddd.substring(0,2);
	    dmonth=ddd.substring(3,5);
	    dyear=ddd.substring(6);
	    ddd1=args[8];
	    dday1=ddd1.substring(0,2);
	    dmonth1=ddd1.substring(3,5);
	    dyear1=ddd1.substring(6);
      } catch (Exception sqlf) {System.out.println(sqlf);}
    // args[11] is read outside any try, so the call needs at least twelve arguments. A non-numeric
    // value throws out of the constructor to main.
    w_redbr=Integer.parseInt(args[11]);

    try { IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}

    // Every setting falls back to "N/A" when its key is absent.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
    dbUser         = IniXml.opcije.get("dbUser", "N/A");
    dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
    fontpath       = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
  
    // These locals shadow the fields with the same names, so the fields pdffile3 and pdffile1 stay
    // null.
    File pdffile3 = new File(pdfDirectory), pdffile1 = new File(naziv_cjenika);
    
    try {
      // createTempFile builds the file name from the prefix, a generated middle part and ".pdf",
      // inside pdfDirectory.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile    = IniXml.opcije.get("logoFile", "N/A");
    logoX       = IniXml.opcije.get("logoX", "N/A");
    logoY       = IniXml.opcije.get("logoY", "N/A");
    logoposX    = IniXml.opcije.get("logoposX", "N/A");
    logoposY    = IniXml.opcije.get("logoposY", "N/A");
    logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

    // A missing logoOfset key yields "N/A", and parseFloat then throws outside any try, so
    // construction stops here.
    F_logoOfset = Float.parseFloat(logoOfset);
  
    try {
      // A4 with zero margins lets the form image added in Report0 start at the page's top-left
      // corner.
      document = new Document(PageSize.A4,0,0,0,0);
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      // The events are registered before open() so that onOpenDocument runs and creates the footer
      // template before any page ends.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);
      document.addAuthor("Primjer d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));
      document.open();
      
      try {
        String databaseDriverName = dbDriver; 
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // The exception is rethrown so the outer catch skips the report entirely when no
        // connection exists.
        throw sqle;
      }

      read_chk();
      Report0(args, sNameOfPdf);
      
      // Closing the document fires onCloseDocument, which writes the total page count into the
      // footer template.
      document.close();

      try {
        con.close();
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      String[] ppp = { sNameOfPdf};
      Fun.run(ppp); 
    }
    catch (Exception e) { e.printStackTrace(); }
  }

  /**
   * Report0 draws the form image, then fills in the header and amounts from the first tpdvsta row
   * that matches the company, date range and w_redbr. When no row matches, the page carries only
   * the image.
   */
  private void Report0(String[] args, String sNameOfPdf) {

    try {
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];

      PdfContentByte cb = writer.getDirectContent();
      BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,true);
      // A path shorter than 15 characters throws here, and the outer catch ends the method before
      // anything is drawn.
      sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length()-15);
      float a=600f, b=840f;

      URL url=this.getClass().getResource("/hr/obradex/mpvp/pd01p01/PDVN-800-23.jpg");
      Image jpeg = Image.getInstance(url);
      // scaleToFit keeps the image's aspect ratio within 600 by 840 points, which is close to A4's
      // 595 by 842.
      jpeg.scaleToFit(a,b);
      document.add(jpeg);

      String sql;
      // The grouping size is three and there are always two decimals, using the default locale's
      // symbols. For example, 1234567.891 formats as 1,234,567.89 under an English locale.
      DecimalFormat f_iznos = new java.text.DecimalFormat("######,##0.00");
      // textOpen records whether beginText has run without its matching endText, so the error path
      // can balance it.
      boolean textOpen = false;

      try {
        // The dates are rebuilt in year-month-day order and bound as strings for the datumod and
        // datumdo comparisons.
        novi_datum=dyear+"-"+dmonth+"-"+dday;
        novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;

        sql="select * from tpdvsta " +
            "  where poduzece  = ?" +
            "   and datumod   = ?" +
            "   and datumdo   = ?" +
            "   and redbr     = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, novi_datum);
        stmt_read.setString(3, novi_datum1);
        stmt_read.setInt(4, w_redbr);
        ResultSet rs = stmt_read.executeQuery();

        if (rs.next()) {

          // The company code is passed as the partner code, so the header shows the company's own
          // partner record. citaj_tpdvgla must also run before drawing, because both fill the
          // fields used below.
          citaj_partnera(w_poduzece);
          citaj_tpdvgla();

          // Text coordinates are in points from the bottom-left corner. The header lines step down
          // 10 points each.
          cb.beginText(); textOpen = true; cb.setFontAndSize(wtimes, 10f);
          cb.setTextMatrix(20f,790f);  cb.showText(w_nazpart1);
          cb.setTextMatrix(20f,780f);  cb.showText(w_nazpart2);
          cb.setTextMatrix(20f,770f);  cb.showText(w_ulpart);
          // sifmje can be null, which is why the place code is guarded before trim.
          cb.setTextMatrix(20f,760f);  cb.showText((w_opcina == null ? "" : w_opcina.trim())+" "+w_nazmje);

          cb.setFontAndSize(wtimes, 12f);
          cb.setTextMatrix(300f,785f); cb.showText("STAVKE POREZNE PRIJAVE");

          cb.setTextMatrix(20f,715f);  cb.showText(w_nackla);
          cb.setTextMatrix(155f,715f); cb.showText(w_pdv);
          // The period is shown as day and month for the start and end dates, and the year is
          // taken from the start date only.
          cb.setTextMatrix(300f,715f); cb.showText(dday+"."+dmonth+".");
          cb.setTextMatrix(390f,715f); cb.showText(dday1+"."+dmonth1+".");
          cb.setTextMatrix(470f,715f); cb.showText(dyear+".");


          double w_iznos;

          // Each amount is right-aligned at x 327 or x 490, the form's two columns, with y
          // decreasing down the page. getDouble returns 0 for SQL NULL, so empty fields print as
          // 0.00.
          w_iznos = rs.getDouble("p0");  ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,665,0);
          w_iznos = rs.getDouble("p1");  ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,637,0);
          w_iznos = rs.getDouble("p11"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,615,0);
          w_iznos = rs.getDouble("p12"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,598,0);
          w_iznos = rs.getDouble("p121"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,582,0);
          w_iznos = rs.getDouble("p122"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,568,0);
          w_iznos = rs.getDouble("p123"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,552,0);
          w_iznos = rs.getDouble("p13"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,536,0);

          w_iznos = rs.getDouble("p21"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,519,0);
          w_iznos = rs.getDouble("p22"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,519,0);
          w_iznos = rs.getDouble("p211"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,495,0);
          w_iznos = rs.getDouble("p212"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,495,0);
          w_iznos = rs.getDouble("p221"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,465,0);
          w_iznos = rs.getDouble("p222"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,465,0);
          w_iznos = rs.getDouble("p221_23"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,435,0);
          w_iznos = rs.getDouble("p222_23"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,435,0);
          w_iznos = rs.getDouble("p231"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,410,0);
          w_iznos = rs.getDouble("p232"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,410,0);
          w_iznos = rs.getDouble("p241"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,390,0);
          w_iznos = rs.getDouble("p242"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,390,0);
          w_iznos = rs.getDouble("p31"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,360,0);
          w_iznos = rs.getDouble("p32"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,360,0);
          w_iznos = rs.getDouble("p311"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,332,0);
          w_iznos = rs.getDouble("p312"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,332,0);
          w_iznos = rs.getDouble("p321"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,308,0);
          w_iznos = rs.getDouble("p322"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,308,0);
          w_iznos = rs.getDouble("p321_23"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,285,0);
          w_iznos = rs.getDouble("p322_23"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,285,0);
          w_iznos = rs.getDouble("p331"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,262,0);
          w_iznos = rs.getDouble("p332"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,262,0);
          w_iznos = rs.getDouble("p341"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,237,0);
          w_iznos = rs.getDouble("p342"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,237,0);
          w_iznos = rs.getDouble("p351"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,207,0);
          w_iznos = rs.getDouble("p352"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,207,0);
          w_iznos = rs.getDouble("p351_23"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),327,185,0);
          w_iznos = rs.getDouble("p352_23"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,185,0);
          w_iznos = rs.getDouble("p362"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,165,0);
          w_iznos = rs.getDouble("p4"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,145,0);
          w_iznos = rs.getDouble("p5"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,125,0);
          w_iznos = rs.getDouble("p6"); ; cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos),490,108,0);

          cb.endText();
          textOpen = false;
        }

        rs.close();  stmt_read.close();

        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // If a row read fails in the middle of the text block, the block is closed before
          // returning.
          if (textOpen) cb.endText();
          return;
        }

    }
    
    catch (Exception e) { e.printStackTrace(); }
  }

  /**
   * MyPageEvents writes the footer "Strana N / " on every page and places a shared template after
   * it. The template receives the total page count once the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
     
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        // The 50 by 50 template is a placeholder. It is drawn on each page now, and its content is
        // written in onCloseDocument.
        template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) {
      }
      catch (IOException ioe) { 
      }
    }
             
    public void onEndPage(PdfWriter writer, Document document) {

     cb.beginText();

      String potpis="";
      
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      // During onEndPage, getPageNumber returns the number of the page being finished.
      int pageN = writer.getPageNumber();

      String text = "Strana   " + pageN + "  /  ";
      
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,   18, 0);
      cb.endText();
      // The template sits at the same point where the right-aligned text ends, so the total
      // follows the slash.
      cb.addTemplate(template, 534,   18);
    }
    
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf,8);
      // At close, the writer's page number is one past the last page, hence the minus one. For a
      // single-page report it reads 2, and "1" is written.
      template.showText(String.valueOf(writer.getPageNumber()-1));
      template.endText();
    }
  }
  

  /**
   * citaj_partnera reads the partner row for the given code and company into the header fields,
   * substituting fixed texts when none exists. It then looks up the place name by w_opcina. It
   * returns true in every case, and errors are only printed.
   */
  private boolean citaj_partnera(String args) {

    try { 

      String sql;

      sql = " select * from tpartner " +
            " where sifpart  = ?" +
            "   and poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, args.trim());
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs, "nazpart1"),1,35);
        w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs, "nazpart2"),1,35);
        w_ulpart   = RFormat.RFormat(Fun.myGetString(rs, "ulpart"),1,35);
        w_opcina   = rs.getString("sifmje");
        w_pdv      = rs.getString("pdvbroj");
        } else {
          w_nazpart1   = "Partner ne postoji !";
          w_nazpart2   = "Partner ne postoji !";
          w_ulpart     = "Partner ne postoji !";
          // The fallback place code "0" is still used for the tmjesto query below.
          w_opcina     = "0";
          w_pdv        = "Nema broja";
        }

      rs.close();  stmt_read.close();

      sql=" select *          from tmjesto     where sifmje  = ? order by 1";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_opcina);
      rs = stmt_read.executeQuery();

      if(rs.next()) {
        // The place name is cut to 35 characters. A shorter name makes substring throw, and the
        // full value is kept instead.
        try {w_nazmje = rs.getString(2).substring(0,35);} catch(Exception sqle) {w_nazmje = rs.getString(2);} 
        } else {w_nazmje= "Mjesto ne postoji !";}
            
      rs.close();  stmt_read.close();
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

    return true;
  }

  /**
   * read_chk reads the first tchk row for the company under program 'Pd01p01'. If column 5 parses
   * to 1, it switches logo_pdv to the colour image. A non-numeric value throws, is printed, and
   * leaves logo_pdv unchanged.
   */
  private boolean read_chk(){

    try {
      String sql = "select * from tchk where  poduzece     = ? and program  = 'Pd01p01' "+" order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        if (Integer.parseInt(rs.getString(5)) == 1) logo_pdv ="resources/PDV_boja.jpg";
      }

      rs.close();  stmt_read.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * citaj_tpdvgla reads the first tpdvgla row for the company. A null porupr or nackla makes trim
   * throw, which is printed, and the fields keep their earlier values.
   */
  private boolean citaj_tpdvgla() {
    try {

      String sql;
      sql = "select * from tpdvgla "  +"where poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_porupr   = rs.getString("porupr").trim();
        w_nackla   = rs.getString("nackla").trim();
      }

      rs.close();  stmt_read.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * All the work happens in the constructor.
   */
  public static void main(String[] args) {
    try {
      Pd01p03_23 tf = new Pd01p03_23(args);

      // wait is called without holding tf's monitor, so it throws IllegalMonitorStateException,
      // which is ignored, and main returns at once.
      try {tf.wait(100L);}
      catch (Exception ignored) {}

      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
    }

}
