/*
 * Builds a PDF list of worker memberships for one company. main copies the command-line arguments
 * and config options into static fields, creates a temporary PDF in the configured directory,
 * opens an A4 document and calls Report0, then closes the document and the connection and passes
 * the file path to Fun.run. Report0 opens the shared static connection con, queries three joined
 * tables and adds one five-column table per result row, calling PageHead again whenever a row does
 * not fit on the page. PageHead looks up the unit name through GetNazivOJ, which reuses con, so
 * con must be set before PageHead first runs.
 */
package hr.obradex.od.od08p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;


public class Od08p01_5 {

/**
 * Shared by every method: main creates document and writer before Report0 and PageHead add
 * anything to them.
 */
static Document document = null;
static PdfWriter writer;

public static String databaseDirectory = "";
public static String sNameOfPdf = "";
public static String acrobatpath = "";
public static String pdfDirectory = "";

public static String dbDriver = "" ;
public static String dbUrl    = "";
public static String dbUser   = "" ;
public static String dbPassword = "" ;

public static String logoFile = "";
public static String logoX = "";
public static String logoY = "";
public static String logoposX = "";
public static String logoposY = "";
public static String logoOfset = "";

public static String  fontpath  = "";
public static String  fontpathb  = "";

/**
 * Filled from args[1] to args[8] in main; PageHead passes w_trgovina to GetNazivOJ as the unit
 * code.
 */
public static String w_nivo = "0";
public static String w_skladiste = "0";
public static String w_trgovina = "0";
public static String w_godina = "0";
public static String w_status = "0";
public static String w_operater = "0";
public static String w_temelj = "0";
public static String w_simboli = "0";

/**
 * Parsed from logoOfset in main and used by getTableNaslov as the title table offset.
 */
public static float F_logoOfset;
/**
 * Opened in Report0, queried by GetNazivOJ during PageHead, and closed by main after the document
 * is closed.
 */
public static java.sql.Connection con ;

/**
 * Prefix of the generated PDF file name.
 */
public static String naziv_cjenika = "Clanarina_radnik_";
/**
 * Parsed from args[0] inside main's try, so a non-numeric value is caught there after the
 * temporary file already exists, and no report is written into it.
 */
public static int w_poduzece = 0;

static  String stdateFormat = "dd.MM.yyyy";
/**
 * Pattern for the print date shown in the page header.
 */
static  String dateFormat   = "dd/MM/yyyy";
  
  public static void main( String[] args ) {

      
    // args needs at least nine elements, indexes 0 to 8; fewer throws
    // ArrayIndexOutOfBoundsException before any config is read.
    w_nivo         = args[1];
	w_skladiste    = args[2];
	w_trgovina     = args[3];
	w_godina       = args[4];
	w_status       = args[5];
	w_operater     = args[6];
	w_temelj       = args[7];
	w_simboli      = args[8];

    
    try {          
         // A failure here is only printed, so the option lookups below still run.
         hr.obradex.util.IniXml.IniXml();
        }
    catch(Exception ep) {
           ep.printStackTrace();
        } 
       
    databaseDirectory  = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory       = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A"); 
    acrobatpath        = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");

    dbDriver  =  hr.obradex.util.IniXml.opcije.get("dbDriver","N/A") ;
    dbUrl     =  hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
    dbUser    =  hr.obradex.util.IniXml.opcije.get("dbUser","N/A") ;
    dbPassword   =  hr.obradex.util.IniXml.opcije.get("dbPassword","N/A") ;   
 
    // Fallback name, for example "out/Clanarina_radnik_.pdf" when pdfDirectory is "out/". It is
    // kept only if createTempFile fails, because createTempFile inserts a generated string between
    // the prefix and ".pdf", which gives each run a new file.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
      
    try {	  
      pdffile1 = File.createTempFile( naziv_cjenika , ".pdf", pdffile3);	
      sNameOfPdf = pdffile1.getCanonicalPath(); 
    }  catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());   }
   
    logoFile   = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
    logoX      = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
    logoY      = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
    logoposX   = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
    logoposY   = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
    logoOfset  = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
 
    fontpath   = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
    fontpathb  = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
  
    // This sits outside any try, so a logoOfset value that is not a float, including the "N/A"
    // default, throws NumberFormatException out of main before the PDF is opened.
    F_logoOfset =  Float.parseFloat(logoOfset);

	     
      try {
          w_poduzece    = Integer.parseInt(args[0]);
          // A4 page with 26-point left and right margins and 25-point top and bottom margins.
          document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          // The page event handler is registered before open so that it applies from the first
          // page.
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);
          document.addAuthor( "Example Software" );
          document.addCreator( "Od java ver. 1.04" );
          document.addSubject( Fun.Convert("\u010clanarina po radniku") );  
 
          // The document must be open before Report0 and PageHead add elements.
          document.open();

          Report0();

          // Closing finishes writing the PDF, which happens before the path is handed to Fun.run.
          document.close();
          try {
            con.close();
          }
          catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
          
          // Fun.run receives a one-element array holding the PDF path.
          final String[] ppp = {sNameOfPdf};
          
          Fun.run(ppp);
      }
      catch(Exception e) {
        e.printStackTrace();
      }

  }


            
  /**
   * Connects, queries, writes the header and then adds each row as its own table, paging as
   * needed. Any exception after the font is created goes to the outer catch, which prints it and
   * returns, leaving the document with whatever was already added.
   */
  private static void Report0() {

     try { 
	   
		   try {
            String  databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // A failure here is only printed; the second getConnection below reaches the outer
            // catch if it fails too.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);               
          }
          catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());          }

 

               BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
		       Font cour10             = new Font(wtimes, 10, Font.NORMAL);
               Font cour10b            = new Font(wtimes, 12, Font.BOLD);

               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			
	           // Joins tradclan (t1) to tradniko (t3) on sifrad and to tclan (t2) on sifclan, all
	           // limited to the company. w_poduzece is an int, so with 3 the text reads
	           // "t1.poduzece = 3 and t2.poduzece = 3 and t3.poduzece = 3". Rows come ordered by
	           // worker code, then membership code.
	           String sql =  new StringBuilder(" "+

				  " select "+
				  "        t1.sifclan  ,"+
				  "        t2.nazclan  ,"+
				  "        t1.sifrad  , "+
				  "        t3.prezime  ,"+
				  "        t3.ime      ,"+
				  "        t1.opis "+

				  "        from tradclan t1, tclan t2, tradniko t3"+
				  "        where "+
				  "        t1.poduzece = ").append(w_poduzece).append(" and "+
				  "  t2.poduzece = ").append(w_poduzece).append(" and "+
				  "  t3.poduzece = ").append(w_poduzece).append(" and "+
				  "  t1.sifrad  = t3.sifrad "+
				  "  and   t1.sifclan = t2.sifclan "+ 
				  " order by sifrad,sifclan").toString() ;
		       
			
     
			  Statement  stmt  = con.createStatement();
              ResultSet   rs   = stmt.executeQuery(sql);

	        // Header for the first page, before any rows.
	        PageHead();
            Table datatable = getTable();
            Cell cell1 =  new Cell(new Phrase(" ",cour10));
            Cell cell2 =  new Cell(new Phrase(" ",cour10));
            Cell cell3 =  new Cell(new Phrase(" ",cour10));
		    float w_ofset =-15f;
			  	   			   
              // Each row fills five cells in the same order as PageHead's column heads: worker
              // code, surname and first name, membership code, membership name, description.
              while (rs.next()) {
		       // Each cell is read in its own try, so a null column makes trim throw, that cell
		       // becomes a blank, and the row still has five cells.
		       try {	
			       cell1 = new Cell(new Phrase(rs.getString("sifrad").trim(), 
			                              cour10b)); 
				 }
			   catch(Exception sqle) {
			     cell1 = new Cell(new Phrase(" ", cour10b)); }
             cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell1);

		       try {	
			       cell2 = new Cell(new Phrase(rs.getString("prezime").trim() + " " + rs.getString("ime").trim(), cour10b)); 
				 }
			   catch(Exception sqle) {
			     cell2 = new Cell(new Phrase(" ", cour10b)); }
             cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
             datatable.addCell(cell2);

		       try {	
			       cell1 = new Cell(new Phrase(rs.getString("sifclan").trim(), cour10b)); 
				 }
			   catch(Exception sqle) {
			     cell1 = new Cell(new Phrase(" ", cour10b)); }
             cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell1);

		       try {	
			       cell3 = new Cell(new Phrase(rs.getString("nazclan").trim(), cour10b)); 
				 }
			   catch(Exception sqle) {
			     cell3 = new Cell(new Phrase(" ", cour10b)); }
             cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
             datatable.addCell(cell3);

		       try {	
			       cell3 = new Cell(new Phrase(rs.getString("opis"), cour10b)); 
				 }
			   catch(Exception sqle) {
			     cell3 = new Cell(new Phrase(" ", cour10b)); }
             cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
             datatable.addCell(cell3);
       
				

  	       // The negative offset of -15 shrinks the gap above each row table so that consecutive
  	       // rows sit close together.
  	       datatable.setOffset(w_ofset);
		   datatable.setCellpadding(5f);
   
		// fitsPage checks the table against the space left on the page; if it does not fit, a new
		// page gets the header again before the row is added.
		if(writer.fitsPage(datatable)) {
		       document.add(datatable);
		} else {		       
	     	document.newPage();
	        PageHead();
	        document.add(datatable);
		}
	        // A fresh table for the next row, because the one just added already holds this row.
	        datatable = getTable();
	        datatable.setOffset(-10f);

            
	      }

                       
           // These are closed only on normal completion; con stays open for main to close.
           rs.close();
           stmt.close();
	      
				          			            		        

		 } catch(Exception e) {
            e.printStackTrace();
        }

  }

 
  /**
   * Five columns with relative widths 10:30:10:30:30 spread over the full available width, so the
   * first column gets 10/110, about 9 percent. Used for data rows, column heads and a blank spacer
   * row.
   */
  private static Table getTable() throws BadElementException, DocumentException { 
    Table datatable = null;
    
    datatable = new Table(5); // 5 = number of columns in the returned results
    datatable.setPadding(1); // 1 pixel of padding in each cell
    datatable.setSpacing(0); // no cell spacing
	float[] headerwidths = { 10, 30, 10, 30,30};
	datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    // Pads incomplete rows, so the one-cell spacer row in PageHead is filled out to five cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
 
    
    return datatable;
  } 

  /**
   * One full-width column offset by F_logoOfset from config, used for the unit name and date block
   * and for the title.
   */
  private static Table getTableNaslov() throws BadElementException, DocumentException { 
    Table datatable = null;
    
    datatable = new Table(1); // 1 = number of columns
    datatable.setPadding(1); // 1 pixel of padding in each cell
    datatable.setSpacing(0); // no cell spacing
	datatable.setOffset(F_logoOfset);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

     return datatable;
  } 
  

                
 

  /**
   * Adds, in order: the unit name and print date, a blank spacer row, the centered title, two
   * short blank lines and the bordered column-head row. Any exception, including one from
   * GetNazivOJ, is printed and the rest of the header is skipped.
   */
  private static void PageHead(){ 
   try {

			BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont( fontpathb, "Cp1250", true);
	        
            Font cour4u            = new Font(wtimes, 4, Font.BOLD);
            Font cour10            = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b           = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b     = new Font(wtimes, 14, Font.BOLD);
            Font times8            = new Font(wtimes, 8, Font.NORMAL);
            Font times8b           = new Font(wtimesb, 8, Font.BOLD);
                
            // The 4-point font keeps the two blank lines below the title short.
            Paragraph newLine = new Paragraph("\n",cour4u);
            newLine = new Paragraph( "\n",cour4u);  
			
		    Table tablenaslov = getTableNaslov();
            Cell cell = null;
            // The company number is turned into a string and looked up together with w_trgovina.
            cell = new Cell(new Phrase(GetNazivOJ(new StringBuilder(String.valueOf(w_poduzece)).toString(), w_trgovina),times8b));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        tablenaslov.addCell(cell);	   
            

			    
		    cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        tablenaslov.addCell(cell);	   
			// At the top of the page: a negative offset there prints the title and the column heads over it.
			tablenaslov.setOffset(0f);
			
            document.add(tablenaslov);	        

			tablenaslov = getTable();
            cell = new Cell(new Phrase("", times8b));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        tablenaslov.addCell(cell);	   
			
            document.add(tablenaslov);	        

		tablenaslov = getTableNaslov();

                Cell  cellnaslov = new Cell(new Phrase(" ",  cour_naslov_b));
                cellnaslov = new Cell(new Phrase(Fun.Convert("\u010clanarine po radniku"),  cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);

		// A negative offset pulls the title up toward the spacer row.
		tablenaslov.setOffset(-10f);
     		document.add(tablenaslov);
		
                document.add(newLine);
                document.add(newLine);
                 

		Table zagtable =  getTable();  
                // Only the column-head row is boxed on all four sides; data rows keep the
                // NO_BORDER default from getTable.
                zagtable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);


            Cell cellz1 = new Cell(new Phrase(" ", cour10));
            Cell cellz2 = new Cell(new Phrase(" ", cour10));

                cellz1 = new Cell( new Phrase(Fun.Convert("Radnik"), cour10b));
                cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable.addCell(cellz1);

                cellz1 = new Cell( new Phrase(Fun.Convert("Prezime i ime"), cour10b));
                cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
                zagtable.addCell(cellz1);

                cellz1 = new Cell( new Phrase(Fun.Convert("[ifra"), cour10b));
                cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable.addCell(cellz1);

                cellz2 = new Cell( new Phrase(Fun.Convert("Naziv \u010dlanarine"), cour10b));
                cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
                zagtable.addCell(cellz2);

                cellz1 = new Cell( new Phrase(Fun.Convert("Opis"), cour10b));
                cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
                zagtable.addCell(cellz1);

	            document.add(zagtable);



	} catch(Exception e) {
            e.printStackTrace();
        }
		
      

  }


      
  
  /**
   * Reads nazorgj from torgjed for the given company and unit at organisation level 10, binding
   * both values as string parameters. It returns the trimmed name, or "" when no row matches. It
   * needs con to be open; any exception is printed and rethrown as BMException carrying the same
   * message.
   */
  public static String GetNazivOJ(String poduzece, String oj) throws hr.obradex.util.BMException {
   String naziv = "";
      try {
           String sql =  new StringBuilder("select nazorgj ").
		                   append(  "  from torgjed").
						   append( " where        poduzece = ?").										   
						   append( "  and nivoorg  = 10").						      
						   append( "  and siforgj  = ?").
                           toString() ;

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, poduzece);
           stmt_read.setString(2, oj);
           ResultSet rs = stmt_read.executeQuery();
                if(rs.next()) 
                    naziv = Fun.myGetString(rs,"nazorgj").trim();
                else 
		            naziv = "";
            rs.close();
            stmt_read.close(); 

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
  	        throw new hr.obradex.util.BMException(sqle.getMessage()); 
        }
    return naziv;
    }
   
}
