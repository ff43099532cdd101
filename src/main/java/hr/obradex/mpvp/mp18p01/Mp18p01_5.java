/*
 * Builds a PDF list of the "robne grupe" rows of one company and hands the finished file to
 * Fun.run. main reads settings through IniXml and creates a uniquely named file in pdfDirectory.
 * It then opens the shared static document and writer and calls Report0. Report0 connects over
 * JDBC and queries trobgrup for the company code given as the first argument. It writes one
 * five-column row per record, calling PageHead at the start and again on every new page. The
 * static document, writer, con and settings fields are the state these methods share, so main must
 * fill them before Report0 runs.
 */
package hr.obradex.mpvp.mp18p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp18p01_5
{
  /**
   * Shared by Report0 and PageHead; it may be written to only between document.open() and
   * document.close() in main.
   */
  static Document document = null;
  static PdfWriter writer;
  public static String databaseDirectory = "";
  public static String   sNameOfPdf = "";
  public static String   acrobatpath = "";
  public static String   pdfDirectory = "";
  public static String   dbDriver = "";
  public static String   dbUrl = "";
  public static String   dbUser = "";
  public static String   dbPassword = "";
  public static String   logoFile = "";
  public static String   logoX = "";
  public static String   logoY = "";
  public static String   logoposX = "";
  public static String   logoposY = "";
  public static String   logoOfset = "";
  public static String   fontpath = "";
  /**
   * Parsed from logoOfset and used as the vertical offset of the title table in getTableNaslov.
   */
  public static float    F_logoOfset;
  public static Connection     con;
  public static String   naziv_cjenika = "Robne_grupe_";
  public static String   p_poduzece = "";
  public static DecimalFormat   kune ;

  public static void main(String[] args)
  {
    try
    { IniXml.IniXml(); }
    catch (Exception ep) {ep.printStackTrace(); }
    // The company code that filters the query; running without arguments throws
    // ArrayIndexOutOfBoundsException here.
    p_poduzece           = args[0];
    databaseDirectory    = IniXml.opcije.get ("databaseDirectory" , "N/A");
    pdfDirectory         = IniXml.opcije.get ("pdfDirectory" , "N/A");
    acrobatpath          = IniXml.opcije.get ("acrobatpath" , "N/A");
    dbDriver             = IniXml.opcije.get ("dbDriver" , "N/A");
    dbUrl                = IniXml.opcije.get ("dbUrl" , "N/A");
    dbUser               = IniXml.opcije.get ("dbUser" , "N/A");
    dbPassword           = IniXml.opcije.get ("dbPassword" , "N/A");
    // Fallback path, used only if the temp-file creation below fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    File pdffile3     = new File(pdfDirectory);
    File pdffile1     = new File(naziv_cjenika);
    try
	{
      // createTempFile inserts generated characters between prefix and suffix, so each run writes
      // a new file such as Robne_grupe_<digits>.pdf instead of overwriting the last one.
      pdffile1   = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
	logoFile          = IniXml.opcije.get ("logoFile" , "N/A");
    logoX             = IniXml.opcije.get ("logoX" , "N/A");
    logoY             = IniXml.opcije.get ("logoY" , "N/A");
    logoposX          = IniXml.opcije.get ("logoposX" , "N/A");
    logoposY          = IniXml.opcije.get ("logoposY" , "N/A");
    logoOfset         = IniXml.opcije.get ("logoOfset" , "N/A");
    fontpath          = IniXml.opcije.get ("fontpath" , "N/A");
    // A missing logoOfset leaves the default "N/A", and parseFloat then throws
    // NumberFormatException, which nothing here catches.
    F_logoOfset = Float.parseFloat(logoOfset);
    try
    { document = new Document(PageSize.A4,26,26,25,25);
      // The writer must be bound to the document before open(), or nothing is written to the file.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // Page events are attached before open() so that they apply from the first page on.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Example Software Ltd.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("[tampa robnih grupa"));
      document.open();
      Report0();
      document.close();
      // con is set inside Report0; if Report0 failed before connecting, con is null and the
      // resulting exception is only printed here.
      try 
      { con.close();
      }
      catch (Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      String [] ppp = {sNameOfPdf};
      Fun.run(ppp);
    }
    catch(Exception e)
    { e.printStackTrace();
    }
  }

  private static void Report0()
  { try
    { DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      try 
      { String databaseDriverName = dbDriver;
        // Loading the driver class by name registers it, so that DriverManager can resolve dbUrl.
        java.lang.Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Cp1250 encoding with the font embedded (true), so the PDF does not depend on fonts
      // installed where it is opened.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font      cour10 = new Font(wtimes , 10 , Font.NORMAL);
      Font      cour10b = new Font(wtimes , 12 , Font.BOLD);

      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      // The single parameter is bound to p_poduzece below, and rows come back sorted by the first
      // column, sifrogr.
      String sql = "select t1.sifrogr    , "+
                   "       t1.nazrogr    , "+
                   "       t1.sifkalo    , "+
                   "       t1.zalihe     , "+
                   "       t1.rabat        "+
                   " from trobgrup t1 "+
                   " where t1.poduzece = ? "+
                   " order by 1";

      java.sql.PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, p_poduzece);
      java.sql.ResultSet rs = stmt.executeQuery();

      // The title and column headings are placed before the first data row.
      PageHead();
      Table datatable = getTable();
      Cell cell1 = new Cell(new Phrase(" ", cour10));
      Cell cell2 = new Cell(new Phrase(" ", cour10));
      Cell cell3 = new Cell(new Phrase(" ", cour10));
      Cell cell4 = new Cell(new Phrase(" ", cour10));
      Cell cell5 = new Cell(new Phrase(" ", cour10));
      // A null column makes trim() throw, and the catch then puts a blank cell in its place, so
      // every row still fills all five columns.
      while (rs.next())
      { try { cell1 = new Cell(new Phrase(((rs.getString(1)).trim()),cour10b)); }
        catch (Exception sqle)
        { cell1 = new Cell(new Phrase(" ", cour10b));
        }
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell1);

        try { cell2 = new Cell(new Phrase(((rs.getString(2)).trim()),cour10b)); }
        catch (Exception sqle)
        { cell2 = new Cell(new Phrase(" ", cour10b));
        }
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell2);

        try { cell3 = new Cell(new Phrase(((rs.getString(3)).trim()),cour10b)); }
        catch (Exception sqle)
        { cell3 = new Cell(new Phrase(" ", cour10b));
        }
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell3);

        // Column 4 is read as text and parsed: "0" prints "Ne", any other integer such as "1" or
        // "-3" prints "Da", and null or non-numeric text prints a blank.
        try { int pom = Integer.parseInt(rs.getString(4));
              if (pom==0) { cell4 = new Cell(new Phrase("Ne",cour10b)); }
              else        { cell4 = new Cell(new Phrase("Da",cour10b)); }
		}
        catch (Exception sqle)
        { cell4 = new Cell(new Phrase(" ", cour10b));
        }
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell4);

        // getDouble returns 0 for SQL NULL, so a missing rabat prints as "0.00" rather than a
        // blank.
        try { double pom    = rs.getDouble(5);
              cell5 = new Cell(new Phrase(kune.format(pom),cour10b)); }
        catch (Exception e)
        { e.printStackTrace();
          cell5 = new Cell(new Phrase(" ", cour10b));
        }
        cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell5);
        // Each record is its own one-row table; if it does not fit in the space left, a new page
        // is started and the headings repeated before the row is added.
        if (!writer.fitsPage(datatable))
        { document.newPage();
          PageHead();
        }
        document.add(datatable);
        // A fresh table is built for the next record, and the negative offset pulls it up against
        // the row above so that rows are not spaced apart.
        datatable = getTable();
        datatable.setOffset(-5);
      } //   while (rs.next())
      rs.close();
      stmt.close();
    }  //try
    catch(Exception e)
    { e.printStackTrace();
    }
  } // private static void Report0()

//////////////////////////////////////////////////////////////////////////////////////
  private static Table getTable() throws BadElementException, DocumentException
  {
    // The relative widths 10:40:15:15:15 over 100% of the page width match getTableZaglavlje, so
    // data cells sit under their headings.
    Table datatable = new Table(5);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = {10,40,15,15,15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // Rows with fewer than five cells are padded with empty cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    // Data rows have no borders; only the heading table draws lines.
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  private static Table getTableNaslov() throws BadElementException, DocumentException
  {
    // Single full-width column holding the centred report title.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // The offset comes from the logoOfset setting, so the space above the title can be changed
    // without editing code.
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  private static Table getTableZaglavlje() throws BadElementException, DocumentException
  {
    // Same column layout as getTable, but with larger padding and lines above and below the
    // heading row.
    Table datatable = new Table(5);
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float[] headerwidths = {10,40,15,15,15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  //////////////////////////////////////////////////////////////////////////////////////////

  private static void PageHead()
  { try
    { BaseFont   wtimes       = BaseFont.createFont(fontpath,"Cp1250", true);
      Font       cour4u       = new Font(wtimes , 4  , Font.BOLD);
      Font       cour10       = new Font(wtimes , 10 , Font.NORMAL);
      Font       cour10b      = new Font(wtimes , 12 , Font.BOLD);
      Font       cour_naslov_b= new Font(wtimes , 14 , Font.BOLD);

      // A 4-point line break, used below to leave a small gap between the title and the headings.
      Paragraph newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n",cour4u);

// opis izvjestaja
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(" ",  cour_naslov_b));
      cellnaslov = new Cell(new Phrase(Fun.Convert("Robne grupe "), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);
      Table zagtable = getTableZaglavlje();
      Cell cellz1 = new Cell(new Phrase(" ",                              cour10));
      Cell cellz2 = new Cell(new Phrase(" ",                              cour10));
      Cell cellz3 = new Cell(new Phrase(" ",                              cour10));
      Cell cellz4 = new Cell(new Phrase(" ",                              cour10));
      Cell cellz5 = new Cell(new Phrase(" ",                              cour10));
      // Heading text and alignment mirror the data cells set in Report0, column by column.
      cellz1 = new Cell(new Phrase(Fun.Convert("Sifra")                   ,cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz1);
      cellz2 = new Cell(new Phrase(Fun.Convert("Naziv robne grupe")       ,cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable.addCell(cellz2);
      cellz3 = new Cell(new Phrase(Fun.Convert("Kalo")                    ,cour10b));
      cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz3);
      cellz4 = new Cell(new Phrase(Fun.Convert("Da li se vode zalihe")    ,cour10b));
      cellz4.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz4);
      cellz5 = new Cell(new Phrase(Fun.Convert("Rabat")                   ,cour10b));
      cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable.addCell(cellz5);
      document.add(zagtable);
    }
    catch (Exception e)
    { e.printStackTrace();
    }
  }
}
