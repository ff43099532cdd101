/*
 * Builds an A4 PDF list of incoming invoices grouped by indicator, read from the tables tufa and
 * tpartner over JDBC. main reads settings from IniXml, creates a uniquely named PDF file in
 * pdfDirectory, opens the document with a page-event handler and calls Report0. Report0 parses the
 * arguments, opens the connection, runs the query and writes one table row per invoice. When the
 * indicator changes, it writes a subtotal for the previous group and a header for the new one.
 * PageHead writes the title block and column headings on the first page and after each page break,
 * using the shared document, writer and prvi_prolaz field.
 */
package hr.obradex.li.li04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Li04p14_1
{
	/**
	 * Created in main and used by every writing method; it must be open before Report0 and is
	 * closed after it.
	 */
	Document document=null;
	PdfWriter writer;
	public String   databaseDirectory = "";
	public String   sNameOfPdf = "";
	public String   acrobatpath = "";
	public String   pdfDirectory = "";
	public String   dbDriver = "";
	public String   dbUrl = "";
	public String   dbUser = "";
	public String   dbPassword = "";
	public String   dateFormat = "dd/MM/yyyy";
    public String   logoFile = "";
    public String   logoX="";
    public String   logoY="";
    public String   logoposX="";
    public String   logoposY="";
    public String   logoposXr="";
    public String   logoposYr="";
    public String   logoOfset="";
    private String  fontpath = "";
    /**
     * Gap above each title table, applied in getTableNaslov; it stays 0 when logoOfset is not a
     * number.
     */
    public float   F_logoOfset = 0f;

	public Connection     con;
	/**
	 * Prefix of the PDF file name; createTempFile adds a unique part between it and ".pdf".
	 */
	public String naziv_liste     =  "Lista_ulaznih_faktura_po_indikatoru_";
 // ulazni parametri
	public String   w_poduzece = "0";
	public String   w_nivo     = "0";
	public String   w_skladiste= "0";
	public String   w_trgovina = "0";
	public String   w_godina   = "0";
	public String   w_status   = "0";
	public String   w_operater = "0";
	String windikod = "";
	String windikdo = "";
	String wdatumod = "";
	String wdatumdo = "";
    String wskok    = "";
	String w_tekuca_godina  = "";
	String w_sort  = "";
    String w_filter="";
    String w_order_by="";
    /**
     * Used only by PageHead to decide the title offset; the local of the same name in Report0 is a
     * separate variable for grouping.
     */
    private boolean prvi_prolaz=true;

	/**
	 * Instance method, not static; it reads args[0..6] here, and Report0 reads up to args[13], so
	 * fourteen arguments are needed for the report to be written.
	 */
	public void main(String args[]) 
	{
	   String [] ppp = null;
	   w_poduzece = args[0];
	   w_nivo     = args[1];
	   w_skladiste= args[2];
	   w_trgovina = args[3];
	   w_godina   = args[4];
	   w_status   = args[5];
	   w_operater = args[6];
	   try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
	   databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
	   pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A");
	   acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A");
	   dbDriver          =  IniXml.opcije.get("dbDriver","N/A");
	   dbUrl             =  IniXml.opcije.get("dbUrl","N/A");
	   dbUser            =  IniXml.opcije.get("dbUser","N/A");
	   dbPassword        =  IniXml.opcije.get("dbPassword","N/A");
	   dateFormat        =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	   fontpath          =  IniXml.opcije.get("fontpath","N/A");
       // Fallback name used only if createTempFile fails; it is plain concatenation, so
       // pdfDirectory must end with a path separator for the file to land inside it.
       sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
       File pdffile3 = new File(pdfDirectory);
       File pdffile1 = new File(naziv_liste);
       try
        {
          pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
          // On success the temp file path replaces the fallback, so repeated runs write to
          // distinct files instead of overwriting one.
          sNameOfPdf  =  pdffile1.getCanonicalPath();
        }
       catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
       logoFile       =  IniXml.opcije.get("logoFile","N/A");
	   logoX          =  IniXml.opcije.get("logoX","N/A");
	   logoY          =  IniXml.opcije.get("logoY","N/A");
	   logoposX       =  IniXml.opcije.get("logoposX","N/A");
	   logoposY       =  IniXml.opcije.get("logoposY","N/A");
	   logoposXr      =  IniXml.opcije.get("logoposXr","N/A");
	   logoposYr      =  IniXml.opcije.get("logoposYr","N/A");
	   logoOfset      =  IniXml.opcije.get("logoOfset","N/A");
       // A missing or non-numeric logoOfset is only printed; the offset keeps its default.
       try { F_logoOfset    = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
	   try 
       {
          // A4 page with margins of 26 points left and right and 25 points top and bottom.
          document = new Document(PageSize.A4,26,26,25,25);
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	      // The event handler is registered before document.open so it receives events from the
	      // first page on.
	      writer.setPageEvent(events); 
          document.addAuthor("Example Soft d.o.o.");
          document.addCreator("Li.java ver. 1.00");
          document.addSubject("Listanje ulaznih faktura po indikatoru");
	      document.open();
          // All report content is written here, between open and close; errors inside Report0 are
          // only printed, so the document is still closed.
          Report0(args);       							   // ispis teksta - tablicne forme
          document.close();
        try
          {
             // The connection was opened in Report0; it is closed only after the PDF has been
             // finished.
             con.close();
          }
        catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	      // The finished PDF path is handed to Fun.run as its only argument.
	      ppp = new String[1]; ppp[0] = sNameOfPdf;
          hr.obradex.util.Fun.run(ppp);
	   }
       catch (Exception e) {e.printStackTrace();}
    }
	
	/**
	 * Parses the arguments into filter fields, queries the invoices, and writes rows, group
	 * subtotals and a grand total; any exception ends the listing early and is only printed.
	 */
	private void Report0(String args[])
	{
      try {
	   w_poduzece = args[0];
	   w_nivo     = args[1];
	   w_skladiste= args[2];
	   w_trgovina = args[3];
	   w_godina   = args[4];
	   w_status   = args[5];
	   w_operater = args[6];
	   windikod  = args[7];
	   windikdo  = args[8];
	   wdatumod  = args[9];
	   wdatumdo  = args[10];
       wskok     = args[11];
	   w_tekuca_godina  = args[12];
	   w_sort  = args[13];
	   w_filter = "";
	   w_order_by="";
	   // Year filter: "1" selects exactly the given year, anything else selects all years up to
	   // it; for example w_godina " 5 " with w_tekuca_godina "0" gives " and t1.godina <= 5".
	   if(w_tekuca_godina.compareTo("1") == 0)
              w_filter = " and t1.godina = "+Long.parseLong(w_godina.trim());
       else
              w_filter = " and t1.godina <= "+Long.parseLong(w_godina.trim());
	   // Both orderings start with indik, which the grouping loop needs: rows of one indicator
	   // must be adjacent or the group would be printed twice. Sort "1" adds datdvo before redbru.
	   if(w_sort.compareTo("1") == 0)
              w_order_by = " order by t1.indik  "+",           t1.datdvo   "+",           t1.redbru     ";
       else
              w_order_by = " order by t1.indik  "+",           t1.redbru     ";
	   String strsql = "";
	   try 
	   {
		  String databaseDriverName = dbDriver;
		  // Loads the JDBC driver class by name; a failure here is only printed.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	   }
	   catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}


       // Embedded font with the Cp1250 encoding, so letters such as Š in the headings print
       // correctly.
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       Font cour10 = new Font(wtimes, 8, Font.NORMAL);
       Font cour12 = new Font(wtimes, 10, Font.NORMAL);
	   PdfContentByte cb = writer.getDirectContent();
       // Default logo box of 100 by 50 points at 400,790. The values are parsed in order, so if
       // logoposX is "N/A" the parsed width and height are kept while x and y keep their defaults.
       float a=100,b=50;
       float x=400;
       float y=790;
       try
        {
  		  a = Float.parseFloat(logoX);
		  b = Float.parseFloat(logoY);
  		  x = Float.parseFloat(logoposX);
		  y = Float.parseFloat(logoposY);
        } catch (Exception e) {e.printStackTrace();}
       Image jpeg;
       try
        {
       jpeg = Image.getInstance(logoFile);
       jpeg.scaleToFit(a,b);
       // scaleToFit keeps the aspect ratio inside a by b; the logo is drawn at the absolute x,y on
       // the direct content, outside the text flow, and a missing file is only printed.
       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight(),x,y);
        } catch (Exception e) {e.printStackTrace();}
	   // The left join keeps invoices whose partner is missing, and the dates come back as
	   // dd-MM-yyyy text. Both between ranges are inclusive. The date parameters are parsed by
	   // to_date with the pattern dd-MM-yyyy, so the arguments must arrive in that form.
	   strsql =     "select t1.redbru   ,        t1.opis     ,        t1.indik  ,          t1.sifpart ,         t2.nazpart1 ,        to_char(t1.datknj,'dd-MM-yyyy') as datknj,       to_char(t1.datfak,'dd-MM-yyyy') as datfak,       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo,       t1.iznospl     from tufa t1 left join tpartner t2 on                                                                  t1.poduzece  = t2.poduzece and                                      t1.sifpart   = t2.sifpart      "+
                    " where t1.poduzece  = "+Long.parseLong(w_poduzece.trim())+" and "+
                    "       t1.oj        = "+Long.parseLong(w_trgovina.trim()) +" and "+  
                    "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
                    "                            to_date(?,'dd-MM-yyyy')  and "+
                    "       t1.indik   between "+Long.parseLong(windikod.trim()) +" and "+Long.parseLong(windikdo.trim()) +w_filter   +
					w_order_by;
       
       // Only the two dates are bound as parameters; the numeric filters were parsed with
       // Long.parseLong and inserted into the text.
       PreparedStatement stmt   = con.prepareStatement(strsql);
       stmt.setString(1, wdatumod);
       stmt.setString(2, wdatumdo);
       ResultSet rs     = stmt.executeQuery();

       int    w_brufa  = 0;
       String w_opis   = "";
       int    w_indik= 0;
       int    w_sifpart= 0;
       String w_nazpart= "";
       String w_datknj = "";
       String w_datfak = "";
       String w_datdvo = "";
       double w_iznos      = 0d;
       double t_iznos = 0d;
       double s_iznos = 0d;
       // Grouping separators and two decimals; with English symbols 1234567.5 prints as
       // "1,234,567.50", and the locale decides the actual symbols.
       DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");
              // Written before the loop, so the title and headings appear even when the query
              // returns no rows.
              PageHead();
       Cell cell = null;
       Table datatable = null;
       // Placeholder only; the first row is handled by the prvi_prolaz branch whatever its
       // indicator.
       int old_indik = 999;
       boolean prvi_prolaz = true;
       while(rs.next())
       {
          w_brufa  = Fun.myGetInt(   rs,"redbru");
          w_opis   = Fun.myGetString(rs,"opis");
          w_indik= Fun.myGetInt( rs,"indik");
          w_sifpart= Fun.myGetInt( rs,"sifpart");
          w_nazpart= Fun.myGetString( rs,"nazpart1");
          w_datknj = Fun.myGetString( rs,"datknj");
          w_datfak = Fun.myGetString( rs,"datfak");
          w_datdvo = Fun.myGetString( rs,"datdvo");
          w_iznos      = Fun.myGetDouble(  rs,"iznospl") ;
          // On an indicator change, the first group gets only its header. Later groups first get
          // the subtotal of the previous one, then an optional page break, then the header, and
          // t_iznos is reset. For example, indicator 1 with 10 and 20, then indicator 2 with 5,
          // prints "Ukupno" 30.00 and leaves t_iznos at 5.
          if(w_indik != old_indik)
          {
             if(prvi_prolaz)
             {
                prvi_prolaz = false;
                ispisi_zaglavlje_novi_indik(w_indik);
                old_indik = w_indik;
             }
             else
             {
                ispisi_ukupno_stari_indik(t_iznos);
                // wskok "1" starts each indicator after the first on a new page. The logo is
                // redrawn only here; page breaks caused by overflow call PageHead without the
                // logo.
                if(wskok.compareTo("1") == 0)
                {
                   document.newPage();
                   try
                   {
                   jpeg = Image.getInstance(logoFile);
                   jpeg.scaleToFit(a,b);
                   cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight(),x,y);
                   } catch (Exception e) {e.printStackTrace();}
                   PageHead();
                }
                ispisi_zaglavlje_novi_indik(w_indik);
                old_indik = w_indik;
                t_iznos  = 0d;
             }
          }
          // The current row is added after the reset above, so it counts toward its own group's
          // subtotal.
          t_iznos += w_iznos;
          s_iznos += w_iznos;
          // Each invoice is a separate one-row table with the shared column widths, so fitsPage
          // can move a whole row to the next page before it is added.
          datatable = getTable();
          datatable.setOffset(0.0f);
          cell = new Cell(new Phrase(""+w_brufa, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_opis.trim(), cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
          datatable.addCell(cell);
          cell = new Cell(new Phrase(""+w_sifpart, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datknj, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datfak, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datdvo, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
          // If the row would not fit within 15 points of the bottom, a new page is started and the
          // headings repeated before the row.
          if(!writer.fitsPage(datatable,15f))
           {
            document.newPage();
            PageHead();
           }
		  document.add(datatable);
        }// end while
       // Closes the last group; with no rows this still prints "Ukupno" with 0.00.
       ispisi_ukupno_stari_indik(t_iznos);
       //****************** sveukupno ************************
       datatable = getTable();
       datatable.setOffset(5f);
       cell = new Cell(new Phrase("Sveukupno :", cour12));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       // The label spans six columns and the amount the last two, matching the eight columns of
       // getTable.
       cell.setColspan(6);
       datatable.addCell(cell);
       cell = new Cell(new Phrase(fiznos.format(s_iznos), cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cell.setColspan(2);
       datatable.addCell(cell);
       if(!writer.fitsPage(datatable,15f))
        {
         document.newPage();
         PageHead();
        }
	   document.add(datatable);
       // Closed only on the normal path; an exception inside the loop skips these lines.
       rs.close();
       stmt.close();
      } // try od svega
      catch (Exception e) 
      {
         e.printStackTrace();
      }
	}
	/**
	 * Eight-column layout shared by headings, rows and totals so they line up. The relative widths
	 * add up to 100, and setWidth(105f) makes the table 105 percent of the available width.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
	   Table datatable = new Table(8); 
       datatable.setPadding(0f);
       datatable.setSpacing(2.5f);
 	   //                                                 1,   2,       3,       4,       5,  6,      7,      8,
	   float[] headerwidths = {4f ,19f   ,    7f   ,     30f ,    10f  ,   10f   ,      10f      , 10f};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(105f);
	   datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
	   datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
	   return datatable;
	}
	/**
	 * Single full-width column for the title lines; its offset is the configured logo gap, which
	 * PageHead may override.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
	   Table datatable = new Table(1); 
       datatable.setPadding(1f);
       datatable.setSpacing(0f);
       datatable.setOffset(F_logoOfset);
	   float[] headerwidths = {100f};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth   (100f);
	   datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
	   datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
	   return datatable;
	}

	private void PageHead()
	{
      try {
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       Font cour10b = new Font(wtimes, 8, Font.BOLD);
       Font cour12 = new Font(wtimes, 10, Font.NORMAL);
       Font cour_naslov_b = new Font(wtimes, 18, Font.BOLD);
        Table tablenaslov = getTableNaslov();
        // Only the first title and every title when wskok is "1" keep the configured logo offset;
        // titles on later page breaks are pulled to the page's top (offset 0).
        if(prvi_prolaz || wskok.equals("1"))
         {
           prvi_prolaz = false;
         }
        else
           tablenaslov.setOffset(0);
        Cell cellnaslov = new Cell(new Phrase("Lista ulaznih faktura po indikatorima",cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov); //naslov
        // A second title table holds the date range, indicator range and year-scope lines.
        tablenaslov = getTableNaslov();
        // dateFormat.substring(2,3) takes the separator character, for example "/" from
        // "dd/MM/yyyy", so "01/02/2024" prints as "01-02-2024". replace treats it as plain text,
        // and the format must be at least three characters long.
        cellnaslov = new Cell(new Phrase("Od "+wdatumod.replace(dateFormat.substring(2,3),"-")+" do "+wdatumdo.replace(dateFormat.substring(2,3),"-")+"  Od  "+windikod+" do  "+windikdo,cour12));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        // The offset is a single property read when the table is added, so this -8 is replaced by
        // the -10 below. A negative value pulls the block up toward the title.
        tablenaslov.setOffset(-8);
        if(w_tekuca_godina.compareTo("1") == 0)
              cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ",cour12));
        else
              cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",cour12));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
 		document.add(tablenaslov); //naslov
//*********************** tablica za zaglavlje ***********************
		  Table zagtable1=getTable();
		  zagtable1.setOffset(5f);
          Cell cellz=null;
          cellz= new Cell(new Phrase("UF-a",cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);  
          zagtable1.addCell(cellz);
          cellz= new Cell(new Phrase("Opis",cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM); 
          zagtable1.addCell(cellz);
          cellz= new Cell(new Phrase("Šifra ",cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);
          cellz= new Cell(new Phrase("Naziv",cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);
          cellz= new Cell(new Phrase("Datum knj.",cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);  
          zagtable1.addCell(cellz);
          cellz= new Cell(new Phrase("Datum fakt.",cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM); 
          zagtable1.addCell(cellz);
          cellz= new Cell(new Phrase("Datum DVO",cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM); 
          zagtable1.addCell(cellz);
          cellz= new Cell(new Phrase("Iznos",cour10b));
          // Right-aligned like the amounts in the data rows.
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM); 
          zagtable1.addCell(cellz);
 		  document.add(zagtable1);
           // kraj tablice za zaglavlje
      } //try
      catch (Exception e) 
      {
         e.printStackTrace();
      }
	}// kraj page head


    /**
     * Writes the "Za Indikator" line for a new group. It spans six columns, and autofill completes
     * the row; if it would not fit, it moves to a new page after PageHead.
     */
    private void ispisi_zaglavlje_novi_indik(int w_indik)
    {
     try
      {
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       Font cour12 = new Font(wtimes, 10, Font.NORMAL);
       Table zagtable1 = getTable();
       zagtable1.setOffset(5f);
       Cell cellz=null;
       cellz= new Cell(new Phrase("Za Indikator : "+w_indik,cour12));
       cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
       cellz.setColspan(6); 
       zagtable1.addCell(cellz);
       if(!writer.fitsPage(zagtable1,15f))
        {
         document.newPage();
         PageHead();
        }
       document.add(zagtable1);
       // kraj tablice za zaglavlje
      } //try
      catch (Exception e) 
      {
         e.printStackTrace();
      }
    } 
    /**
     * Writes a group subtotal with a top border across all eight columns; it uses 12 and 10 point
     * fonts, larger than the 10 and 8 points in Report0.
     */
    private void ispisi_ukupno_stari_indik(double t_iznos)
    {
     try
      {
       DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");
       BaseFont wtimes        = BaseFont.createFont(fontpath, "Cp1250", true);
       Font cour10            = new Font(wtimes, 10, Font.NORMAL);
       Font cour12            = new Font(wtimes, 12, Font.NORMAL);
       Table datatable        = getTable();
       datatable.setOffset(5f);
       Cell cell = null;
       cell = new Cell(new Phrase("Ukupno : ", cour12));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       cell.setColspan(6);
       cell.setBorder(Rectangle.TOP);
       datatable.addCell(cell);
       cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cell.setColspan(2);
       cell.setBorder(Rectangle.TOP);
       datatable.addCell(cell);
       // If the total would not fit, it moves to the next page with fresh headings instead of
       // being split from its amount.
       if(!writer.fitsPage(datatable,15f))
        {
         document.newPage();
         PageHead();
        }
	   document.add(datatable);
        } //try
      catch (Exception e) 
      {
         e.printStackTrace();
      }
    } 
}
