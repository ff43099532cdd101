/*
 * Builds a PDF report that counts, for each municipality code found in tobjekt, the objects active
 * on two given dates, and shows the ratio of the two counts as a percentage. The constructor reads
 * settings from IniXml and parses the ten command-line arguments. It then creates a uniquely named
 * PDF file, opens the document and runs Report0, closes the document and the database connection,
 * and passes the file path to Fun.run. Report0 opens the connection held in con, which the two
 * lookup helpers reuse, so they can only run after Report0 has connected. citaj_broj_kupaca
 * returns its count through the broj field, which the caller reads right after each call.
 */
package hr.obradex.fu.fu01p01;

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
import java.util.Date;
import java.util.GregorianCalendar;

public class Fu01p09_1
{

	/**
	 * The constructor creates document and writer; Report0 and PageHead add content through them,
	 * and PageHead draws the logo directly on the writer's current page.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "" ;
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
   * Report0 opens this connection and the helper queries share it; the constructor closes it after
   * the document has been written.
   */
  java.sql.Connection con;
  
  String naziv_liste =  "Broj_korisnika_po_opcinama_na_dan_" ;

  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status  = "0";
  String w_operater  = "0";
  String w_datumod  = "";
  String w_datumdo  = "";
  String w_konta  = "";
  /**
   * dateFormat parses the two date arguments, while stdateFormat formats them for the column
   * headers.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";
  
  Date w_datum_1 = null;
  Date w_datum_2 = null;
  String ws_datum_1 = "";
  String ws_datum_2 = "";

  long GD_konto = 0;
  String GD_nazkon = "";
  /**
   * Output of citaj_broj_kupaca: it is reset to 0, then set to the count, and Report0 copies it
   * straight away because the next call overwrites it.
   */
  int broj = 0;
  double m2 = 0;
  
  /**
   * Running totals of the first-date and second-date counts over every municipality, used by the
   * closing totals row.
   */
  int Tbroj_1 = 0;
  int Tbroj_2 = 0;

  String tip = "";
  
  String where_uvjet = "";
  
  /**
   * args needs at least ten entries in this order: company, level, warehouse, store (oj), year,
   * status, operator, first date, second date and type; fewer entries throw
   * ArrayIndexOutOfBoundsException out of the constructor.
   */
  public Fu01p09_1(String[] args)  throws BMException

 {

    try
    {
      // A failure to load settings is only printed, and processing goes on with whatever
      // IniXml.opcije then holds.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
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
    
		// This name is only a fallback: when the temporary file below is created, its canonical
		// path replaces it.
		sNameOfPdf = 
                 pdfDirectory +
                 naziv_liste +
                                    ".pdf";
    
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_datum_1 = Fun.Str2Date(args[7], dateFormat);
    w_datum_2 = Fun.Str2Date(args[8], dateFormat);
    tip = args[9];
    
    ws_datum_1 = Fun.FormatDate(w_datum_1, stdateFormat);
    ws_datum_2 = Fun.FormatDate(w_datum_2, stdateFormat);
    

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try
    {
      // createTempFile inserts a generated part between the prefix and ".pdf", so repeated runs
      // write separate files into pdfDirectory instead of overwriting one another.
      pdffile1 = File.createTempFile(naziv_liste ,  ".pdf" , pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
    }
    logoFile= IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
    // Parsed outside any try, so a non-numeric logoOfset setting throws NumberFormatException from
    // the constructor before the PDF is created, and it is not wrapped in BMException.
    F_logoOfset = Float.parseFloat(logoOfset);

    try
    {
       // A4 page with 26-point left and right margins and 25-point top and bottom margins.
       document = new Document(PageSize.A4,  26, 26, 25, 25);
                              
       writer =  PdfWriter.getInstance(document, new FileOutputStream (sNameOfPdf));

       Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
       // The page event handler is registered before document.open(), so it applies from the first
       // page.
       writer.setPageEvent(events); 

       document.addAuthor("Example Soft d.o.o.");
       document.addCreator("Fu.java ver. 1.00");
       document.addSubject(Fun.Convert("Broj korisnika po općinama na dan"));

       document.open();
       // Report0 needs the document to be open; document.close() afterwards flushes the finished
       // file to sNameOfPdf.
       Report0();
       
       document.close();

       try 
       {
         // Only reached when Report0 succeeded; on an exception the connection is left to the
         // catch path below.
         con.close();
       }
       catch (Exception sqle) 
       {
           sqle.printStackTrace();
           System.out.println (sqle.getMessage());
       }
       
       String [] ppp = new String [1];
       ppp[0] = sNameOfPdf;
       
       Fun.run(ppp);
    }
    catch (BMException ep){
      // Rethrown so main can show the message in a dialog; other exceptions are printed and
      // passed on the same way.
      throw new BMException(ep.getMessage());
    }
    catch(Exception e) 
    {
       e.printStackTrace();
       throw new BMException(e.getMessage());
    } 
 }
  
  /**
   * Lists the municipality codes, prints the page heading, and then adds one table per
   * municipality with its code, name, two counts and index, followed by a totals row. Every
   * exception is rethrown as BMException.
   */
  private void Report0() throws BMException
  {
    try
    {

        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, 
                                 BaseFont.EMBEDDED);
        Font times8  = new Font(wtimes, 10, Font.NORMAL);
        Font times12b  = new Font(wtimes, 12, Font.BOLD);
        
        DecimalFormat fiznos = new  DecimalFormat("###,###,##0.00");
        DecimalFormat fbroj = new  DecimalFormat("###,##0");

        String strsql = "";

      // Distinct, non-zero municipality codes of the company's objects whose ddo is null.
      // Integer.parseInt means a non-numeric company argument throws before the query runs.
      strsql = 
      " select distinct sifopc  " +
      "  from tobjekt " +
      "         where poduzece =      " + Integer.parseInt(w_poduzece) +
      "  and ddo is null    " +
      	"  and sifopc != 0    " + 
        " order by sifopc ";
      
      try
      {
        String databaseDriverName = dbDriver;
        // If loading the driver or connecting fails, the error is printed and rethrown as
        // BMException, so the report stops before any data is read.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle) 
      {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
          throw new BMException(sqle.getMessage());
      }

      PreparedStatement stmt
           = con.prepareStatement(strsql,
                                  ResultSet.TYPE_SCROLL_INSENSITIVE,
                                  ResultSet.CONCUR_READ_ONLY);
      ResultSet rs = stmt.executeQuery();
       
        // Called after the query has succeeded and before the loop, so the logo, title and column
        // headers come before the first data row.
        PageHead();

        Cell cell  = null;
        Table datatable  = null;

        int sifopc = 0;
        String nazopc ="";
        double iznos = 0;
        double t_iznos = 0;
        // Each municipality gets its own five-column table. The code and name cells are always
        // filled, but the table is added to the document only when the counts pass the check
        // below; otherwise it is dropped.
        while (rs.next ()) 
        {
          sifopc = Fun.myGetInt(rs,"sifopc");
          nazopc = citaj_naziv_opcine(sifopc);
          
              datatable = getTable();
            
              // The negative offset pulls each one-row table up against the one before it, so the
              // separate tables read as one continuous list.
              datatable.setOffset(-3.0f);
              
              cell  = new Cell(new Phrase(sifopc + "" , times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
              datatable.addCell(cell);
              
              cell  = new Cell(new Phrase(nazopc.trim() , times8));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              datatable.addCell(cell);

              citaj_broj_kupaca(sifopc,w_datum_1);
              int broj_datum_1 = broj;
              Tbroj_1 += broj;
              
              citaj_broj_kupaca(sifopc,w_datum_2);
              int broj_datum_2 = broj;
              Tbroj_2 += broj;
              
              double index_broj = 0 ;
              double index_m2 = 0 ;

              // The index is the first count as a percentage of the second. For example, 120 and
              // 100 give 120.00. When the second count is 0 the index stays 0, which avoids
              // dividing by zero.
              if ( broj_datum_2 != 0 )
                index_broj = (double) broj_datum_1 / (double) broj_datum_2 * 100;
              
               
              
              // Since index_broj can only be non-zero when broj_datum_1 is, a row prints whenever
              // either count is non-zero; municipalities with no objects on both dates are left
              // out.
              if (  (broj_datum_1 != 0)
            		  || (broj_datum_2 != 0) 
            		  || (index_broj != 0) 
            		  || (index_m2 != 0) 
            		  )
              {
	              cell  = new Cell(new Phrase(fbroj.format(broj_datum_1) , times8));
	              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	              datatable.addCell(cell);
	              
	              cell  = new Cell(new Phrase(fbroj.format(broj_datum_2) , times8));
	              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	              datatable.addCell(cell);
	
	              cell  = new Cell(new Phrase(fiznos.format(index_broj) , times8));
	              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	              datatable.addCell(cell);
              
                  document.add(datatable);
              }
          

          t_iznos += iznos;
          
        }
        
        if ( datatable != null )
        {
          
          datatable = getTable();

        }
        // Totals table with a small positive offset to set it apart. The two-column label keeps
        // the three numbers under the count and index columns.
        datatable = getTable();
        
        datatable.setOffset(5.0f);
 
        cell  = new Cell(new Phrase("Ukupno za sve općine" , times12b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
        cell.setBorder(Rectangle.TOP);
        cell.setColspan(2);
        datatable.addCell(cell);

        double Tindex_broj = 0 ;

        // The overall index comes from the summed counts, not from the row indexes. For example,
        // rows 30/20 and 10/40 give 40/60, which is 66.67, not the average of 150 and 25.
        if (Tbroj_2 != 0) Tindex_broj = (double) Tbroj_1 / (double) Tbroj_2 * 100;
        
        cell  = new Cell(new Phrase(fbroj.format(Tbroj_1), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);

        cell  = new Cell(new Phrase(fbroj.format(Tbroj_2), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);

        cell  = new Cell(new Phrase(fiznos.format(Tindex_broj) , times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);

        document.add(datatable);

      rs.close();
      stmt.close();
    }
    
    catch (BMException ep){
      throw new BMException(ep.getMessage());
    }
    catch(Exception e) 
    {
       e.printStackTrace();
       throw new BMException(e.getMessage());
    } 
  }

  /**
   * Returns a new, borderless, full-width table with five columns in relative widths
   * 5:30:15:15:15. Auto-filling empty cells pads any short row so that the column layout holds.
   */
  private Table getTable() throws BadElementException, DocumentException
  {

    Table datatable = new Table(5);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    
    float[] headerwidths = {5, 30, 15, 15, 15}; 
    datatable.setWidths(headerwidths); 
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true); 
    datatable.setBorderWidth(0); 
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }


  /**
   * Returns the trimmed name for the code, or "" when topcine has no matching row; lookup errors
   * become BMException.
   */
  private String citaj_naziv_opcine(int sifopc) throws BMException
  {
    String naziv = "";
    try 
    {
      String sql = " select nazopc " +
                   "    from topcine  " +
                   "  where sifopc = " + sifopc ;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery( sql );
      if (rs.next())
      {
         naziv = Fun.myGetString(rs,"nazopc").trim();
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv;
  }

  /**
   * Counts the store's objects in one municipality that are active on wdatum, meaning od is on or
   * before that date and ddo is null or on or after it. tip 1 and tip 2 restrict tipcije to fixed
   * code lists, and tip 3 adds no type filter.
   */
  private void citaj_broj_kupaca(int sifopc, Date wdatum) throws BMException
  {
    broj = 0;
    
    try 
    {
    	where_uvjet = " ( false ";
    	
    	// tip selects the customer type filter
    	int wtip = Integer.parseInt(tip); 
    	
    	switch (wtip) {
		case 1:
	    	where_uvjet = " and tipcije in ('101','812','822','823')";
			break;
		case 2:
	    	where_uvjet = " and tipcije in ('212','222','223')";
			break;
		case 3:
	    	where_uvjet = " ";
			break;
		default:
			break;
		}
    		
      // The two placeholders both receive wdatum; the company and store arguments go through
      // Integer.parseInt before they are concatenated into the query.
      String sql = 
    	  "select count(*) " +
    	  "       from tobjekt " +
    	  "       where poduzece = " + Integer.parseInt(w_poduzece)     
    + " and oj       = " + Integer.parseInt(w_trgovina)       
           	
    	+ where_uvjet      
           	
    + " and (ddo is null or ddo >= ? ) "
    + " and  od     <= ? " + 
    "  and sifopc   =   " + sifopc; 
      
      GregorianCalendar dod = new  GregorianCalendar();
      dod.setTime(wdatum);
      
      PreparedStatement   stmt_read = con.prepareStatement(sql);  
      stmt_read.setDate(1,new java.sql.Date(dod.getTimeInMillis()));    
      stmt_read.setDate(2,new java.sql.Date(dod.getTimeInMillis()));    
      
      ResultSet rs = stmt_read.executeQuery();

      // count(*) without grouping always returns exactly one row, so the result of next() is not
      // checked.
      rs.next();
      
      broj = Fun.myGetInt(rs,1); 
      
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) 
    {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
       throw new BMException(sqle.getMessage());
    }
  }
  
  /**
   * Draws the logo at absolute page coordinates, then the two title lines and the column-header
   * row. Every exception is printed and swallowed, so a missing font, logo or bad type leaves the
   * page without a heading while the report continues.
   */
  private void PageHead()
  {
    
    try
   {

        BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, 
                                BaseFont.EMBEDDED);
        Font times8b  = new Font(wtimesb, 10, Font.BOLD);
        Font times12b  = new Font(wtimesb, 14, Font.BOLD);
          
       Table tablenaslov = getTable();


       PdfContentByte cb = writer.getDirectContent();

 	  // Fallback logo box and position. Parsing stops at the first bad value, so settings parsed
 	  // before it are kept; for example, an invalid logoposX keeps the parsed a and b but leaves
 	  // x=400 and y=790.
 	  float a = 100;
 	  float b = 50;
 	  float x = 400;
 	  float y = 790;
 	  
 	  try
 	  {
 	    a = Float.parseFloat(logoX);
 	    b = Float.parseFloat(logoY);
 	    x = Float.parseFloat(logoposX);
 	    y = Float.parseFloat(logoposY);
 	  } 
 	  catch (Exception e)
 	  {
 	    e.printStackTrace();
 	  }

 	  Image jpeg = Image.getInstance(logoFile);
 	  // scaleToFit keeps the aspect ratio inside the a-by-b box (a 200x100 image in a 100x50 box
 	  // becomes 100x50), and addImage then places its lower-left corner at (x, y).
 	  jpeg.scaleToFit(a,b);
 	  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);                
       
       tablenaslov = getTable();
       
       // The title table is pushed down by the configured logo offset plus 30 points so that it
       // clears the drawn logo.
       tablenaslov.setOffset(F_logoOfset + 30.0f);

       Cell cellnaslov  = null;
       
       String opis_liste = "";
       // The second title line names the customer type: 1 and 2 give fixed labels, 3 covers every
       // type, and any other number leaves it empty.
       switch (Integer.parseInt(tip)) {
		case 1:
		{
			opis_liste = "Privreda";
			break;
		}
		case 2:
		{
			opis_liste = "Stanovništvo";
			break;
		}
		case 3:
		{
			opis_liste = "Svi tipovi kupaca";
			break;
		}
		default:
			break;
		}
       
       if (opis_liste.startsWith(", ")) opis_liste = opis_liste.substring(2);
       
       cellnaslov  = new Cell( new Phrase( "Broj objekata po općinama", times12b ));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(5);
       cellnaslov.setLeading(12);
       tablenaslov.addCell(cellnaslov);
    
       cellnaslov  = new Cell( new Phrase( opis_liste, times12b ));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(5);
       cellnaslov.setLeading(12);
       tablenaslov.addCell(cellnaslov);
      
       document.add (tablenaslov);
      
       Table zagtable1 = getTable();

       zagtable1.setOffset(10.0f);
       
      
       Cell cellz  = null;
      
       // Column headers matching getTable's five columns; the two count headers include the dates
       // formatted with stdateFormat.
       cellz  = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
       cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);
      
      
       cellz  = new Cell(new Phrase("Naziv općine", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
       cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);
      
       cellz  = new Cell(new Phrase("Broj korisnika "+ ws_datum_1 , times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
       cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);

       cellz  = new Cell(new Phrase("Broj korisnika "+ ws_datum_2 , times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
       cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);

       cellz  = new Cell(new Phrase("Index", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
       cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);

      
       document.add (zagtable1);
      
   } 
   catch (Exception e)
   {
     e.printStackTrace();
   }
     
  }
//-------------------------------------------------

//  MAIN

//-------------------------------------------------

	public static void main(String[] args)
	{
		// Builds the whole report inside the constructor; a BMException is printed and its message
		// is shown through Fun.ErrDialog.
		Fu01p09_1 m = null;
		try 
		{
			m = new  Fu01p09_1(args);
			try {
				m.wait();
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
