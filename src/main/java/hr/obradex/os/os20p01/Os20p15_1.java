/*
 * Prints Code 39 barcode labels for fixed assets, or exports the same rows as a quoted text file.
 * Rows are filtered by company, an asset code range or list, an org unit range, an account range
 * and a vrpro condition. main reads the XML settings, creates a uniquely named PDF and opens the
 * document, then calls Report0, which connects, stores the label grid settings for the user and
 * runs the query. Report0 then either passes each row to PisiRec or draws it with StampajBar39.
 * The static document and writer must be open before Report0 runs, because StampajBar39 draws
 * straight onto the writer's direct content.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode39;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class Os20p15_1 {
	
  /**
   * Static, so every instance shares the one document and writer that main opens.
   */
  static Document document = null;

  static PdfWriter writer;

  public String w_prghelp="Os20p15";
  public String databaseDirectory = "";

  public String sNameOfPdf = ""; // naziv izlaznog PDF file-a

  public String acrobatpath = ""; // pdf driver putanja

  public String pdfDirectory = ""; // direktorij kamo se sele pdf-ovi

  public String dbDriver = ""; // baza driver

  public String dbUrl = ""; // baza

  public String dbUser = ""; // baza user

  public String dbPassword = ""; // baza password

  public String logoFile = ""; // naziv logo slike u resources direkto

  public String logoX = ""; // visina logotipa

  public String logoY = ""; // sirina logotipa

  public String logoposX = ""; // pozicija logotipa

  public String logoposY = ""; // pozicija logotipa

  public String logoposXr = ""; // pozicija podnozja reporta

  public String logoposYr = ""; // pozicija podnozja reporta

  public String logoOfset = ""; // vertikalni ofset ispisa parametara

  public String fontpath = ""; // putanja do fontova

  public String resourcePath = ""; // putanja do resource direktorija

  /**
   * Parsed from logoOfset in main outside any try, so a missing option, which gives "N/A", makes
   * main throw NumberFormatException.
   */
  public float F_logoOfset = 0;

  public Connection con;

  public String naziv_liste = "Lista barkodova za OS_a na dan po OJ";

  public String w_poduzece = "0";

  public String w_nivo = "0";

  public String w_skladiste = "0";

  public String w_trgovina = "0";

  public String w_godina = "0";

  public String w_status = "0";

  public String w_operater = "0";

  private String wsifosaod = "0";

  private String wsifosado = "0";

  private String wsifojod = "0";

  private String wsifojdo = "0";
  private String wosalist = "";

  String wkontood = "0";

  String wkontodo = "0";

  /**
   * Label grid: rows per page, columns per row, and the page offsets and row and column spacing,
   * all in PDF points.
   */
  int i_redova = 0;

  int i_kolona = 0;

  double d_x_ofs = 0;

  double d_y_ofs = 0;

  double d_razmak_r = 0;

  double d_razmak_k = 0;

  int w_godobr = 0;

  int w_mjeobr = 0;
  
  String w_outFile = "";

  String username = "";
  String CRLF = System.getProperty("line.separator");

  /**
   * Set when args[19] is non-empty; it switches Report0 to the text export and stops main from
   * opening the PDF.
   */
  boolean boutfile = false;

  /**
   * Instance method, not a static entry point; args must hold at least 23 entries, because Report0
   * reads indexes 0 to 22.
   */
  public void main(String[] args) throws BMException {

    w_poduzece = args[0];

    w_nivo = args[1];

    w_skladiste = args[2];

    w_trgovina = args[3];

    w_godina = args[4];

    w_status = args[5];

    w_operater = args[6];
    
    username = System.getProperty("user.name");

    // PROCITAJ INI.XML
    try {
      // A read failure is only printed, and each get below then falls back to its default.
      IniXml.IniXml(); 
    } catch (Exception ep) { ep.printStackTrace(); }

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    resourcePath = IniXml.opcije.get("resourcePath","resources/");

    // Fallback name, kept only if temp file creation fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile puts a generated unique part between the prefix and ".pdf", so repeated
      // runs do not overwrite one another.
      pdffile1 = java.io.File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX = IniXml.opcije.get("logoX","N/A");
    logoY = IniXml.opcije.get("logoY","N/A");
    logoposX = IniXml.opcije.get("logoposX","N/A");
    logoposY = IniXml.opcije.get("logoposY","N/A");
    logoposXr = IniXml.opcije.get("logoposXr","N/A");
    logoposYr = IniXml.opcije.get("logoposYr","N/A");
    logoOfset = IniXml.opcije.get("logoOfset","N/A");
    fontpath = IniXml.opcije.get("fontpath","N/A");
    F_logoOfset = Float.parseFloat(logoOfset);

    try {

      // Zero margins, because every label is placed at absolute coordinates.
      document = new Document(PageSize.A4, 0, 0, 0, 0);
      writer = PdfWriter.getInstance(document, new FileOutputStream(
          sNameOfPdf));
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Os.java ver. 1.00");
      document.addSubject("Lista barkodova za OS_a na dan po OJ");

      document.open();

      Report0(args);

      document.close();

      // con is opened in Report0; any failure to close it is only printed.
      try {
        con.close();
      } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      if (!boutfile){
        String[] ppp = { sNameOfPdf };
        Fun.run(ppp);
      }
    }
    catch (Exception e) {
      // Every failure is rewrapped as BMException with only its message.
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Argument layout: 7 sort, 8-9 asset code range, 10 condition, 11-12 org unit range, 13-14 rows
   * and columns, 15-18 offsets and spacing, 19 output file, 20-21 account range, 22
   * comma-separated asset codes.
   */
  private void Report0(String[] args) throws BMException {

    try {
      w_poduzece = args[0];

      w_nivo = args[1];

      w_skladiste = args[2];

      w_trgovina = args[3];

      w_godina = args[4];

      w_status = args[5];

      w_operater = args[6];

      String w_sort = args[7];

      wsifosaod = args[8];

      wsifosado = args[9];

      String w_uvjet_1 = args[10];

      wsifojod = args[11];

      wsifojdo = args[12];

      i_redova = Fun.Str2Int(args[13]);

      i_kolona = Fun.Str2Int(args[14]);

      d_x_ofs = MyDouble.parseDouble(args[15]);

      d_y_ofs = MyDouble.parseDouble(args[16]);

      d_razmak_r = MyDouble.parseDouble(args[17]);

      d_razmak_k = MyDouble.parseDouble(args[18]);
      
      w_outFile = args[19];

      wkontood = args[20];

      wkontodo = args[21];

      wosalist = args[22];

	  if(w_outFile.compareTo("")!=0)
		  boutfile = true;
      
      String w_order_by = "";

      String w_uvjet = "";

      // Sort "1" orders by code and any other value by name, always within rj first.
      if (w_sort.compareTo("1") == 0)
        w_order_by = " t1.sifosa  ";
      else
        w_order_by = " t1.nazosa ";

      // Condition "1" adds no filter, "2" keeps vrpro below 2 and "3" keeps vrpro above 1; any
      // other value also adds no filter.
      if (w_uvjet_1.compareTo("1") == 0)
        w_uvjet = "  ";
      if (w_uvjet_1.compareTo("2") == 0)
        w_uvjet = " and t1.vrpro < 2 ";
      if (w_uvjet_1.compareTo("3") == 0)
        w_uvjet = " and t1.vrpro > 1 ";

      String strsql = "";

      try {

        String databaseDriverName = dbDriver;

        // A connection failure is only printed; con stays null and the next call fails.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(
            dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

      // Stores the raw grid arguments as user properties under this program key.
      Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
      Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
      Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
      Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
      Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
      Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);

      // The left join keeps assets that have no org unit at level 50; their nazorgj is null.
      strsql = "select t1.sifosa,"
          + "        t1.rj    ,"
          + "        t1.nazosa,"
          + "        t2.nazorgj"
          + "   from tosa t1 left join torgjed t2 on"
          + "         t2.poduzece=t1.poduzece and "
          + "         t2.nivoorg =50 and "
          + "         t2.siforgj =t1.rj "
          + "  where t1.poduzece  = ?";
      List<String> params = new ArrayList<String>();
      params.add(w_poduzece);
      // A list takes precedence over the range; for example, "12, 15" gives "?,?" and binds "12"
      // and "15".
      if (wosalist.compareTo("") != 0) {
        String[] osa = wosalist.split(",");
        StringBuilder ph = new StringBuilder();
        for (int i = 0; i < osa.length; i++) {
          if (i > 0)
            ph.append(",");
          ph.append("?");
          params.add(osa[i].trim());
        }
        strsql = strsql + " and t1.sifosa in (" + ph.toString() + ")";
      }
      else {
        strsql = strsql + " and t1.sifosa between  ?  and  ?";
        params.add(wsifosaod);
        params.add(wsifosado);
      }

      // Only the fixed texts of w_uvjet and w_order_by are concatenated into the query. Parameters
      // must be added in placeholder order: company, codes, unit range, account range.
      strsql = strsql + "       and t1.rj     between  ?  and  ?"
          + w_uvjet + "       and t1.konto  between ? and ?"
          + "       order by t1.rj , " + w_order_by;
      params.add(wsifojod);
      params.add(wsifojdo);
      params.add(wkontood);
      params.add(wkontodo);
      
      // A scroll-insensitive result set is needed so that beforeFirst can rewind after the
      // emptiness check.
      PreparedStatement stmt = con
          .prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
              ResultSet.CONCUR_READ_ONLY);
      for (int i = 0; i < params.size(); i++)
        stmt.setString(i + 1, params.get(i));
      
      ResultSet rs = stmt.executeQuery();
      
      // An empty result aborts the run with this message.
      if (!rs.next())
        throw new BMException("Nema OS-a za zadane uvjete.");
      int w_sifosa = 0;
      String w_nazosa = "";
      int w_rj = 0;
      String w_nazorgj = "";
      int old_rj = 0;
      int cr = 0;
      int ck = 0;

      // Rewinds because the check above consumed the first row.
      rs.beforeFirst();

	  if(boutfile){
	      DataOutputStream outstream = new DataOutputStream(
	                    new FileOutputStream(w_outFile));

		  // The header has no line break; each record starts with one, so the file has no trailing
		  // separator.
		  String rec= "\"Kancelarija\",\"Naziv OS-a\",\"Šifra OS-a\"";
		  outstream.write(rec.getBytes());
		  
		  while(rs.next()) {	
			PisiRec(rs,outstream);		
	      }
		  outstream.close();
		  rs.close();
		  stmt.close();
		  return;
		}  

      
	  while (rs.next()) {

        w_sifosa = Fun.myGetInt(rs,"sifosa");
        w_nazosa = Fun.myGetString(rs,"nazosa");
        w_rj = Fun.myGetInt(rs,"rj");
        w_nazorgj = Fun.myGetString(rs,"nazorgj").trim();

        // A blank unit name becomes three spaces, so the caption always has text.
        if (w_nazorgj.compareTo("") == 0)
          w_nazorgj = "   ";

        // A change of rj first prints a header label "RJ n" with the unit name. old_rj starts at
        // 0, so the first unit gets a header unless its rj is 0.
        if (w_rj != old_rj) {

          StampajBar39(cr, ck, "RJ " + w_rj, w_nazorgj);

          // Moves to the next grid cell: with 3 columns and 8 rows, ck wraps after 2, and when cr
          // reaches 8 a new page starts.
          ck++;
          if (ck == i_kolona) {
            ck = 0;
            cr++;
          }
          if (cr == i_redova) {
            cr = 0;
            document.newPage();
          }
          old_rj = w_rj;
        }

        StampajBar39(cr, ck, "" + w_sifosa, w_nazosa);

        ck++;
        if (ck == i_kolona) {
          ck = 0;
          cr++;
        }
        if (cr == i_redova) {
          cr = 0;
          document.newPage();
        }

      }
      rs.close();
      stmt.close();
    }
    catch (Exception e) {
      throw new BMException(e.getMessage());
    }

  }

  /**
   * Writes one record, a line break and then "rj-unit","name","code"; for example rj 5, unit
   * Uprava, name Stol and code 1001 give "5-Uprava","Stol","1001". The bytes go through Fun.ToCZS
   * before writing.
   */
  private void PisiRec(ResultSet rs, DataOutputStream outStream)
      throws Exception {

    String red =  CRLF;
    long sifosa = Fun.myGetLong(rs,"sifosa");
    int rj = Fun.myGetInt(rs,"rj");
    String w_nazosa = Fun.myGetString(rs,"nazosa").trim();
    String w_nazorgj = Fun.myGetString(rs,"nazorgj").trim();
    red += "\"" + rj + "-"+EscapeN(w_nazorgj) + "\"";
    red += ",";
    red += "\"" + EscapeN(w_nazosa) + "\"";
    red += ",";
    red += "\"" + sifosa + "\"";
    outStream.write(Fun.ToCZS(red.getBytes()));

  }

  /**
   * Doubles quotes and removes " , , ." and ", ." sequences; for example Stol "A", . becomes Stol
   * ""A"".
   */
  String EscapeN(String ins) {

    String siz = "";

    siz = ins.replaceAll("\\\"", "\"\"").replaceAll(" \\, \\, \\.", "").replaceAll("\\, \\.", "");

    return siz;
  }

  /**
   * Draws one label at column col and row row of the grid; failures are only printed and the
   * caller still advances the grid.
   */
  private void StampajBar39(int row, int col, String barcode,
                            String nazivosa) {

    try {

      // Loads the font from the resources directory with Cp1250 encoding on every call, embedding
      // it.
      BaseFont warial = BaseFont.createFont(
    		  resourcePath + "fonts/arial.ttf",
          "Cp1250", true);

      Font arial6 = new Font(warial, 6, Font.NORMAL);

      PdfContentByte cb = writer.getDirectContent();

      Barcode39 code39 = new Barcode39();
      code39.setCode(barcode);
      // Stops asterisks appearing in the printed text under the bars.
      code39.setStartStopText(false);
      Image image39 = code39.createImageWithBarcode(cb, null, null);

      PdfPTable table = new PdfPTable(1);
      table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

      table.addCell(new Phrase(new Chunk(image39, 0, 0)));

      // Column width is the page width minus the x offset, split evenly; for example (595 - 20) /
      // 3 gives about 191.7 points, whatever d_razmak_k is.
      table.setTotalWidth( (float) (595 - d_x_ofs) / i_kolona);

      // PDF y counts up from the bottom, so rows go down from 842. With d_x_ofs 20, d_razmak_k 190
      // and col 2, x is 400.
      table.writeSelectedRows(0, -1, (float) (d_x_ofs + d_razmak_k
          * col), (float) (842 - (d_y_ofs + d_razmak_r
          * row)), cb);

      table = new PdfPTable(1);

      PdfPCell cell = new PdfPCell(new Phrase(8f,
          new Chunk(nazivosa, arial6)));
      cell.setBorder(Rectangle.NO_BORDER);
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setVerticalAlignment(Element.ALIGN_TOP);
      table.addCell(cell);

      table.setTotalWidth( (float) (595 - d_x_ofs) / i_kolona);

      // The caption sits lower by the bar height plus the barcode text size, so it falls just
      // under the barcode image.
      table
          .writeSelectedRows(0, -1, (float) (d_x_ofs + d_razmak_k
              * col), (float) (842 - (d_y_ofs
              + code39.getBarHeight() + code39.getSize() + d_razmak_r
              * row)), cb);

    } catch (Exception de) { de.printStackTrace(); }

  }

}
