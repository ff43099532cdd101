/*
 * Builds a PDF list of municipalities, each with its county, either for all counties or for one,
 * and then opens the file. main reads its settings through IniXml and picks a unique file in the
 * PDF directory. It then opens an A4 document, runs Report0, closes the document and the
 * connection, and passes the file path to Fun.run. Report0 queries topcine joined to tzupanije and
 * writes every row as a separate five-column table, calling PageHead to repeat the title and
 * column header whenever the next row would not fit. All state sits in static fields (document,
 * writer, con and the settings), so main must fill them before Report0 and PageHead use them.
 */
package hr.obradex.mpvp.mp10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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

public class Mp10p01_5
{
/**
 * Created and opened in main; Report0 and PageHead add to it, so neither may run before main has
 * called open().
 */
static Document document = null;
static PdfWriter  writer;
public static String  databaseDirectory = "";
public static String  sNameOfPdf = "";
public static String acrobatpath = "";
public static String  pdfDirectory = "";
public static String dbDriver = "";
public static String dbUrl = "";
public static String dbUser = "";
public static String dbPassword = "";
public static String logoFile = "";	
public static String  logoX = "";
public static String  logoY = "";
public static String  logoposX = ""; 
public static String  logoposY = ""; 
public static String  logoOfset = ""; 
public static String fontpath = ""; 
/**
 * Numeric form of logoOfset, used by getTableNaslov as the title table's offset.
 */
public static float F_logoOfset;
public static Connection con;
public static String naziv_cjenika = "Opcine_";
 
public static void main(String args[])
    {
        /**
         *   ucitaj INI fajl
         */
        try  {  IniXml.IniXml(); }
        catch(Exception ep) { ep.printStackTrace(); }
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
	dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
	dbUser =  IniXml.opcije.get("dbUser", "N/A");
	dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
        // Fallback name used only if createTempFile below throws; otherwise it is replaced by the
        // temp file's canonical path.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            	// createTempFile adds a unique part between the prefix and ".pdf", so repeated
            	// runs do not overwrite each other's output in pdfDirectory.
            	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
                }
                catch(Exception sqle)
                {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                }
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
	logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX =  IniXml.opcije.get("logoposX", "N/A");
	logoposY =  IniXml.opcije.get("logoposY", "N/A");
        logoOfset =  IniXml.opcije.get("logoOfset", "N/A");
        fontpath =  IniXml.opcije.get("fontpath", "N/A");
        // logoOfset must hold a number; the "N/A" default for a missing key makes parseFloat
        // throw, and because this line is outside any try, main stops here.
        F_logoOfset = Float.parseFloat(logoOfset);
	try {
            if(args.length != 1) System.out.println("Neispravan broj parametara !");
            // The eighth argument is the county code; 0 selects every county in Report0.
            int w_sifzup = Integer.parseInt(args[7]);
            document = new Document(PageSize.A4 ,26,26,25,25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                    // The page event object from Fun is attached before open() so that it receives
                    // events for every page.
                    writer.setPageEvent(events);
            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("[tampa op}ina"));
            document.open();
        
            // funkcija koja ispisuje listu opcina
            Report0(w_sifzup);
      
            //  Document close 
            document.close();

            //  Connection close 
            try { con.close();}
            catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
            // ispisi PDF
            String [] ppp = new String[1] ;
            ppp[0] = sNameOfPdf;
            // Fun.run gets the finished file path as its only argument.
            Fun.run(ppp);
            }
        catch (Exception e)  {   e.printStackTrace(); }
    }
    
    /**
     * Writes the body of the list for county w_sifzup (0 means all) into the open document; any
     * failure is printed and the method returns, leaving main to close the document.
     */
    private static void Report0(int w_sifzup)
    {
        try {
            try
            {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                // A failed connect here is only printed, leaving con null; the check below tries
                // once more, and a second failure reaches the outer catch.
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
                catch(Exception sqle)
                {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                }
            // The font file from fontpath is embedded with the Cp1250 encoding, so the report
            // depends on that file being readable.
            BaseFont wtimes = BaseFont.createFont(  fontpath, "Cp1250", BaseFont.EMBEDDED );
            Font cour10 = new Font(wtimes,10,Font.NORMAL);
            Font cour10b = new Font(wtimes,12,Font.BOLD);
            // open connection  
            if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            String sql ="";
            // With 0 the query returns municipalities of all counties; otherwise the county code
            // is appended as a number, for example w_sifzup 5 adds "t1.sifzup = 5". Both queries
            // sort by the municipality code.
            if(w_sifzup == 0)
            {
                sql = "select t1.sifopc,"+
                      "       t1.nazopc,"+
                      "       t1.sifzup,"+
                      "       t2.nazzup,"+
                      "       t1.sifrs"+
                      "   from topcine t1 ,tzupanije t2 where t1.sifzup = t2.sifzup "+
                      " order by 1";
            }
            else
            {
                sql = "select t1.sifopc,"+
                      "       t1.nazopc,"+
                      "       t1.sifzup,"+
                      "       t2.nazzup,"+
                      "       t1.sifrs"+
                      "   from topcine t1 ,tzupanije t2 where t1.sifzup = t2.sifzup and"+
                      "        t1.sifzup = "+ w_sifzup + 
                      " order by 1";
            }
            
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            
            // The first page gets its title and column header before any row is written.
            PageHead();
            Table datatable  = getTable();
            Cell cell1 = new Cell(new Phrase(" ", cour10));
            Cell cell2 = new Cell(new Phrase(" ", cour10));
            Cell cell3 = new Cell(new Phrase(" ", cour10));
            Cell cell4 = new Cell(new Phrase(" ", cour10));
            Cell cell5 = new Cell(new Phrase(" ", cour10));
         while (rs.next())
            {
                // A null column makes trim() throw, so the catch turns it into a blank cell; the
                // same holds for the other four columns.
                try { cell1 = new Cell(new Phrase(rs.getString(1).trim(), cour10b)); 
                } catch(Exception sqle)   {
                    cell1 = new Cell(new Phrase(" ", cour10b));
                }
                cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cell1);
                try { cell2 = new Cell(new Phrase(rs.getString(2).trim(), cour10b)); 
                } catch(Exception sqle)   {
                    cell2 = new Cell(new Phrase(" ", cour10b));
                }
                cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell2);
                 try { cell3 = new Cell(new Phrase(rs.getString(3).trim(), cour10b));  
                 } catch(Exception sqle)   {
                    cell3 = new Cell(new Phrase(" ", cour10b));
                 }
                cell3.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cell3);
                 try { cell4 = new Cell(new Phrase(rs.getString(4).trim(), cour10b)); 
                  } catch(Exception sqle)   {
                    cell4 = new Cell(new Phrase(" ", cour10b));
                }
                cell4.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell4);
                try { cell5 = new Cell(new Phrase(rs.getString(5).trim(), cour10b));    
                    } catch(Exception sqle)   {
                    cell5 = new Cell(new Phrase(" ", cour10b));
                }
                cell5.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell5);

               // Each row is its own one-row table. If it would not fit on the current page, a new
               // page is started, title and header are repeated, and offset 0 places the row right
               // under the header.
               if(!writer.fitsPage(datatable) )
                {
                     document.newPage();
                     PageHead();
                     datatable.setOffset(0.0F);
                }

        	document.add(datatable);
                // A fresh table for the next row; the -5 offset pulls it up against the row just
                // added, so the separate tables read as one list.
                datatable  = getTable();
                datatable.setOffset(-5.0F);
                 }
                rs.close();
                stmt.close(); 
               
       }
        catch (Exception e) { e.printStackTrace();  }
    }

    /**
     * Builds a one-row body table whose relative column widths 10/35/10/35/10 match the header
     * from getTableZaglavlje, keeping header and data columns aligned.
     */
    private static Table getTable() throws BadElementException, DocumentException
  {
    // 5 columns
    Table datatable = new Table(5);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = {10,35,10,35,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // A row with fewer than five added cells is padded with empty cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
    }

    /**
     * Single full-width, borderless table for the page title; its offset comes from the logoOfset
     * setting.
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
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}              

/**
 * Column header table with the same widths as getTable but with padding 5 and top and bottom
 * borders, which draw lines above and below the header row.
 */
private static Table getTableZaglavlje() throws BadElementException, DocumentException
{
    Table datatable = new Table(5);
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float[] headerwidths = {10,35,10,35,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.TOP | Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);
    return datatable;
}    

/**
 * Writes the title, two small gaps and the column header at the current position; main's first
 * call and each page break in Report0 both use it, and any error is only printed.
 */
private static void PageHead()
{
    try {
       // NASLOV  	
	BaseFont wtimes = BaseFont.createFont(  fontpath, "Cp1250", BaseFont.EMBEDDED );
        Font cour4u = new Font(wtimes,4,Font.BOLD);
        Font cour10 = new Font(wtimes,10,Font.NORMAL);
        Font cour10b = new Font(wtimes,12,Font.BOLD);
        Font cour_naslov_b = new Font(wtimes,14,Font.BOLD);
        // A newline in a 4-point font gives only a small vertical gap.
        Paragraph newLine = new Paragraph("\n", cour4u);
        newLine = new Paragraph("\n", cour4u);
        
//naslov
Table tablenaslov = getTableNaslov();
Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
cellnaslov = new Cell(new Phrase(Fun.Convert("Lista op}ina"), cour_naslov_b)); 
cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
tablenaslov.addCell(cellnaslov);
document.add(tablenaslov);

document.add(newLine);
document.add(newLine);

//ZAGLAVLJE
Table zagtable = getTableZaglavlje();
Cell cellz1 = new Cell(new Phrase(" ", cour10));
Cell cellz2 = new Cell(new Phrase(" ", cour10));
Cell cellz3 = new Cell(new Phrase(" ", cour10));
Cell cellz4 = new Cell(new Phrase(" ", cour10));
Cell cellz5 = new Cell(new Phrase(" ", cour10));
cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b)); 
cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
zagtable.addCell(cellz1);
cellz2 = new Cell(new Phrase(Fun.Convert("Naziv op}ine"), cour10b)); 
cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
zagtable.addCell(cellz2);
cellz3 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b)); 
cellz3.setHorizontalAlignment(Cell.ALIGN_CENTER);
zagtable.addCell(cellz3);
cellz4 = new Cell(new Phrase(Fun.Convert("Naziv `upanije"), cour10b)); 
cellz4.setHorizontalAlignment(Cell.ALIGN_LEFT);
zagtable.addCell(cellz4);
cellz5 = new Cell(new Phrase(Fun.Convert("Opc.RS"), cour10b)); 
cellz5.setHorizontalAlignment(Cell.ALIGN_RIGHT);
zagtable.addCell(cellz5);
document.add(zagtable);
    } catch (Exception e) { e.printStackTrace(); }
    
    }    
}
