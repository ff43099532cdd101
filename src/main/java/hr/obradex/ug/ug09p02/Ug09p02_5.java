/*
 * Builds an A4 PDF that lists a per-hour contribution amount for every pairing of hour type and
 * contribution of one company, then passes the file path to Fun.run. main copies the command-line
 * arguments and the IniXml options into static fields and creates a uniquely named PDF in the
 * configured directory. It then opens the document and calls Report0, which connects over JDBC,
 * runs the query and writes each row as its own small table. Before the first row, and whenever a
 * row no longer fits, Report0 calls PageHead to print the page heading. PageHead and GetNazivOJ
 * use the static document, writer and con, so these must be set before they run.
 */
package hr.obradex.ug.ug09p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.util.Date;

public class Ug09p02_5
{  static Document document = null;
  static PdfWriter writer;
  static public String databaseDirectory="";
  public static String sNameOfPdf="";
  public static String acrobatpath= "";
  public static String pdfDirectory="";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  public static String logoFile="";
  public static String logoX="";
  public static String logoY="";
  public static String logoposX="";
  public static String logoposY="";
  public static String logoOfset="";
  public static String fontpath="";
  public static String fontpathb="";
  public static String w_nivo="0";
  public static String w_skladiste="0";
  public static String w_trgovina="0";
  public static String w_godina="0";
  public static String w_status="0";
  public static String w_operater="0";
  public static String w_temelj="0";
  public static String w_simboli="0";
  /**
   * Parsed from logoOfset and used as the vertical offset of every single-column title table.
   */
  public static float F_logoOfset;
  public static Connection con;
  /**
   * Prefix of the generated PDF file name.
   */
  public static String naziv_cjenika="Dop_sat_radnik_";

 /**
  * Read from args[0] and put straight into the SQL of Report0 and into the company-name lookup.
  */
 public static int w_poduzece=0;
 static  String stdateFormat="dd.MM.yyyy";
 /**
  * Pattern for the date in the page heading.
  */
 static  String dateFormat="dd/MM/yyyy";

  static public void main(String args[])
  {
         // These reads come before any try block, so a call with fewer than nine arguments throws
         // out of main before anything is configured.
         w_nivo=args[1];
         w_skladiste=args[2];
         w_trgovina=args[3];
         w_godina=args[4];
         w_status=args[5];
         w_operater=args[6];
         w_temelj=args[7];
         w_simboli=args[8];

    try
    {
      // A failed load is only printed, and the option reads below still run.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");         
    // Fallback path, kept only if the temp file below can't be created. Plain concatenation means
    // pdfDirectory must end with a separator: "C:/pdf/" gives "C:/pdf/Dop_sat_radnik_.pdf".
    sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try
    {
      // unique temp file in the PDF directory
      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
      // This canonical path is both the writer's target and the path passed to Fun.run.
      sNameOfPdf=pdffile1.getCanonicalPath();
    }
    catch (Exception sqle)
    {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
    logoFile=IniXml.opcije.get("logoFile","N/A");
    logoX=IniXml.opcije.get("logoX","N/A");
    logoY=IniXml.opcije.get("logoY","N/A");
    logoposX=IniXml.opcije.get("logoposX","N/A");
    logoposY=IniXml.opcije.get("logoposY","N/A");
    logoOfset=IniXml.opcije.get("logoOfset","N/A");
    fontpath=IniXml.opcije.get("fontpath","N/A");
    fontpathb=IniXml.opcije.get("fontpath","N/A");
    // Runs outside any try block: if the option is missing, "N/A" reaches parseFloat, which throws
    // NumberFormatException and ends main before a document is created.
    F_logoOfset=Float.parseFloat(logoOfset);

    try
    {
	 // Parsed inside the try block, so a non-numeric company argument lands in the outer catch and
	 // no report is written.
	 w_poduzece=Integer.parseInt(args[0]);

            // A4 with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4,26f,26f,25f,25f);
            writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            // Attached before open so the page-event handler also covers the first page.
            writer.setPageEvent(events);
        document.addAuthor("Sample Software d.o.o.");
        document.addCreator("Od java ver. 1.04");
        document.addSubject(Fun.Convert("Doprinosi po satu"));
        // The document must be open before Report0 adds content. close then completes and writes
        // out the PDF.
        document.open();
        Report0();
        document.close();
        try
          {
            // con is opened in Report0. It is closed only after the document has been completed.
            con.close();
          }
        catch (Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }
    String[] ppp=new String[1];
	    ppp[0] = sNameOfPdf;
	    // Reached only when nothing above threw, because a RuntimeException from Report0 skips
	    // close and this call.
	    Fun.run(ppp);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Opens the connection, queries the joined rows and adds each row as a separately checked
   * five-column table, starting a new page with a fresh heading whenever the next row would
   * overflow. Any failure is printed and rethrown as a RuntimeException.
   */
  private static void Report0()
  {
    try
    {
      try //connect
      {
        String databaseDriverName = dbDriver;
        // The driver class is loaded by its configured name. A failure in this block is only
        // printed.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Cp1250 with embedding enabled, so Central European characters render from the configured
      // font file.
      BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes,10, Font.NORMAL);
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      // Always three decimals: 12.5 prints as "12.500" and 0.25 as "0.250".
      DecimalFormat f_iznos= new DecimalFormat("##0.000");
      String sql="";
      // Joins each hour-type/contribution value with the contribution name and the hour-type name,
      // all within one company, sorted by hour type and then contribution code.
      sql=" select         t1.sifdop   , t2.nazdop   , t1.sifvrsat , t3.nazsat   , t1.razlika    "+
      "from tdopsat_ug t1,tdoprino t2,tvrsat_ug t3  "+
      "where               t1.poduzece = "+w_poduzece+
      "  and  t2.poduzece = "+w_poduzece+
      "  and  t2.sifdop   = t1.sifdop"+
      "  and  t3.poduzece = "+w_poduzece+
      "  and  t3.sifvrsat = t1.sifvrsat"+
      " order by t1.poduzece,t1.sifvrsat,t1.sifdop";

      Statement stmt=con.createStatement();
      ResultSet rs=stmt.executeQuery(sql);
	// Heading for the first page. The connection must already exist because PageHead looks up the
	// unit name.
	PageHead();
	Table datatable = getTable();

      Cell cell1 =new Cell(new Phrase(" ",cour10));
      float w_ofset=-15f;
      while (rs.next())
      {
          try
          {
              // A null column makes trim throw, which the catch turns into a blank cell. The same
              // pattern is used for the next three columns.
              cell1 = new Cell(new Phrase(rs.getString("sifvrsat").trim(), cour10));
          }
          catch (Exception sqle)
          {
              cell1 = new Cell(new Phrase(" ", cour10)) ;
          }
              cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell1);

          try
          {
              cell1 = new Cell(new Phrase(rs.getString("nazsat").trim(), cour10));

          }
          catch (Exception sqle)
          {
              cell1 = new Cell(new Phrase(" ", cour10)) ;
          }
              cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell1);

          try
          {
              cell1 = new Cell(new Phrase(rs.getString("sifdop").trim(), cour10));
          }
          catch (Exception sqle)
          {
              cell1 = new Cell(new Phrase(" ", cour10)) ;
          }
              cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell1);

          try
          {
              cell1 = new Cell(new Phrase(rs.getString("nazdop").trim(), cour10));
          }
          catch (Exception sqle)
          {
              cell1 = new Cell(new Phrase(" ", cour10)) ;
          }
              cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell1);

              // No fallback here: an exception reading razlika leaves the loop through the outer
              // catch.
              cell1 = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"razlika")),cour10));
              cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell1);

			   // A negative offset pulls each row table up under the previous one, so the rows
			   // read as one continuous list.
			   datatable.setOffset(w_ofset);

			   datatable.setCellpadding(5);
			   //page ends here
			   if(!writer.fitsPage(datatable))
			   {
		  			document.newPage();
		  			PageHead();
			   }
			   document.add(datatable);
			   // A fresh table for the next row, so each fitsPage check measures exactly one row.
			   datatable=getTable();

			   datatable.setOffset(-10);

		}
		rs.close();
		stmt.close();

    }

     catch (Exception e)
    {
      e.printStackTrace();
      // Rethrown so that main skips closing the document and opening the file.
      throw new RuntimeException(e);
    }

  }

  /**
   * Five columns at relative widths 10:40:10:40:10 across the full text width, borderless by
   * default. Used for the data rows, the column heads and the blank spacer row.
   */
  private static Table getTable() throws BadElementException, DocumentException
  {
    Table datatable = new Table(5);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = {10,40,10,40,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * One full-width borderless column, offset by the configured logo offset. Used for the heading
   * lines.
   */
  private static Table getTableNaslov() throws BadElementException, DocumentException
  {

    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Writes the unit name and today's date, a blank row, the centered title, two small spacer lines
   * and the bordered column heads. An error is only printed, which leaves the rest of that page's
   * heading out.
   */
  private static void PageHead()
  {
      try
        {
          BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
          BaseFont wtimesb =  BaseFont.createFont(fontpathb, "Cp1250", true);
          Font  cour4u=new Font(wtimes, 4, Font.BOLD);
          Font  cour10=new Font(wtimes, 10, Font.NORMAL);
          Font  cour10b=new Font(wtimes, 12, Font.BOLD);
          Font  cour_naslov_b=new Font(wtimes, 14, Font.BOLD);
          Font  times8=new Font(wtimes, 8, Font.NORMAL);
          Font  times8b=new Font(wtimesb, 8, Font.BOLD);

          Paragraph newLine = new Paragraph("\n",cour4u);
          newLine = new Paragraph("\n",cour4u);

	      Table tablenaslov = getTableNaslov();
              Cell cell = null;
              // Needs the connection that Report0 opened. If the lookup throws, the catch below
              // skips the rest of the heading.
              cell = new Cell(new Phrase(GetNazivOJ(String.valueOf(w_poduzece),w_trgovina),times8b));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      tablenaslov.addCell(cell);
              // Today's date as day/month/year with slashes.
              cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      tablenaslov.addCell(cell);
	      // At the top of the page: a negative offset there prints the title and the column heads over it.
	      tablenaslov.setOffset(0f);
              document.add(tablenaslov);
              tablenaslov = getTable();
              // A single empty cell, and autofill pads the other four columns, which gives one
              // blank spacer row.
              cell = new Cell(new Phrase("",times8b));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      tablenaslov.addCell(cell);

              document.add(tablenaslov);

              tablenaslov = getTableNaslov();
              Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));	
              cellnaslov = new Cell(new Phrase(Fun.Convert("Doprinosi po satu"),cour_naslov_b));

              cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	      tablenaslov.addCell(cellnaslov);
	      // Pulls the title 10 points up toward the lines above.
	      tablenaslov.setOffset(-10f);
              document.add(tablenaslov);
              document.add(newLine);
              document.add(newLine);

       Table zagtable = getTable();
       // All four borders for the column heads, whereas the data rows keep the borderless default.
       zagtable.setDefaultCellBorder(Table.TOP + Table.BOTTOM + Table.RIGHT + Table.LEFT);
       Cell cellz1=new Cell(new Phrase(" ",cour10));
       Cell cellz2=new Cell(new Phrase(" ",cour10));
       cellz1 = new Cell(new Phrase(Fun.Convert("Vrsta sati"),cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable.addCell(cellz1);

       cellz1 = new Cell(new Phrase(Fun.Convert("Naziv vrste sati"),cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
       zagtable.addCell(cellz1);

       cellz1 = new Cell(new Phrase(Fun.Convert("Doprinos"),cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable.addCell(cellz1);

       cellz2 = new Cell(new Phrase(Fun.Convert("Naziv doprinosa"),cour10b));
       cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
       zagtable.addCell(cellz2);

       cellz1 = new Cell(new Phrase(Fun.Convert("Iznos"),cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable.addCell(cellz1);

       document.add(zagtable);

	   }catch (Exception e)
       {
          e.printStackTrace();
       }
  }

  /**
   * Looks up the name of organisational unit oj at level 10 for the given company. Returns "" when
   * no row matches and wraps any failure in a BMException that carries the original message.
   */
  public static String GetNazivOJ(String poduzece,String oj) throws BMException
   {
        String naziv="";
        try
        {
          String sql="select nazorgj" +
                   "   from torgjed" +
                   "  where        poduzece = ?"+
                   "   and nivoorg  = 10"+
                   "   and siforgj  = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, oj);
          ResultSet rs=stmt_read.executeQuery();
          // Only the first matching row is used.
          if(rs.next())
             naziv= Fun.myGetString(rs,"nazorgj").trim();
          else
              naziv="";
          rs.close();
          stmt_read.close();
          return(naziv);
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
        }
	}

}
