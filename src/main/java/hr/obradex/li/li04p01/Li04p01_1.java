/*
 * Builds a landscape A4 PDF that lists unresolved incoming invoices and then hands the file path
 * to Fun.run. main reads the settings, creates a uniquely named PDF, opens the iText document and
 * calls Report0. Report0 connects through JDBC, draws the logo, runs one parameterised query and
 * writes each result row as its own nine-column table, followed by a totals row. PageHead repeats
 * the titles and column labels on every page. The document, writer, connection and the
 * first-heading flag are fields shared across these methods, so main must set up the writer before
 * Report0 runs.
 */
package hr.obradex.li.li04p01;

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

/**
 * Run through its instance method main: the document, writer and connection fields are filled in
 * main and Report0, and then used by PageHead and the table builders.
 */
public class Li04p01_1
{

	Document document = null;
	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver       = "";
	public String dbUrl          = "";
	public String dbUser         = "";
	public String dbPassword     = "";

	public String logoFile       = "";
	public String logoX          = "";
	public String logoY          = "";
	public String logoposX       = "";
	public String logoposY       = "";
	public String logoposXr      = "";
	public String logoposYr      = "";
	public String logoOfset      = "";
	public String fontpath       = "";
	/**
	 * Space above the first heading table, parsed from logoOfset; it stays 0 when that setting
	 * does not parse.
	 */
	public float	F_logoOfset  = 0f;

	public Connection con ;
	
    public String  naziv_liste = "Lista_nerijesenih_ulaznih_faktura_";

    public String  w_poduzece  = "0";
    public String  w_nivo      = "0";
    public String  w_skladiste = "0";
    private String w_trgovina    = "0";
    private String w_godina    = "0";
    private String w_filter    = "";
    
	String smdateFormat = "dd-MM-yyyy";
	/**
	 * Shared with PageHead: true only until the first heading is written.
	 */
	boolean prvi_prolaz = true;
	/**
	 * Set when Report0 throws, which stops main from passing the PDF path to Fun.run.
	 */
	private boolean reportFailed = false;

	/**
	 * Reads args[0] to args[4] outside any try, so fewer than five arguments throw out of main.
	 * Report0 later needs args[7] to args[10] as well.
	 */
	public void main(String[] args)
	{
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina    = args[3];
		w_godina    = args[4];

		// A failed settings load is only printed; each option below is then read with the fallback
		// text N/A.
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory			= IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath				= IniXml.opcije.get("acrobatpath",       "N/A");

		dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser            = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");

    // Fallback name, used only if the temp file below cannot be created; it is plain
    // concatenation, with no separator added.
    sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";
		File pdfDir  = new File(pdfDirectory);
  	File pdfFile = new File(naziv_liste);
		try 
		{
			// createTempFile adds a generated unique part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite each other; the canonical path
			// replaces the fallback name.
			pdfFile = File.createTempFile(naziv_liste,".pdf",pdfDir); 
    	sNameOfPdf =   pdfFile.getCanonicalPath();   
		}
       catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


		logoFile				= IniXml.opcije.get("logoFile",          "N/A");
		logoX						= IniXml.opcije.get("logoX",							"N/A");
		logoY						= IniXml.opcije.get("logoY",							"N/A");
		logoposX				= IniXml.opcije.get("logoposX",          "N/A");
		logoposY				= IniXml.opcije.get("logoposY",          "N/A");
		logoposXr				= IniXml.opcije.get("logoposXr",         "N/A");
		logoposYr				= IniXml.opcije.get("logoposYr",         "N/A");
		logoOfset				= IniXml.opcije.get("logoOfset",         "N/A");
		fontpath        = IniXml.opcije.get("fontpath",          "N/A");

		// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		try {

			// Landscape A4 with margins of 26 left and right and 25 top and bottom.
			document = new Document(PageSize.A4.rotate(), 26,26,25, 25);
	  	writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	  	// The page-event handler is registered before open so that it also sees the first page.
	  	Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
	  	writer.setPageEvent(events);
	
	  	document.addAuthor("Primjer Soft d.o.o.");
	  	document.addCreator("Li.java ver. 1.00");
	  	document.addSubject("Listanje neriješenih ulaznih faktura");
	
  		document.open();

			Report0(args);
			
			// Closing the document finishes writing the PDF; this must happen before the path is
			// handed to Fun.run.
			document.close();

    	try 
    	{        	
    		// con is still null if the connection failed in Report0; the resulting exception is
    		// caught and printed here.
    		con.close();
    	}
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    	// On a failed report the PDF file is still closed and left on disk, but it is not passed
    	// on.
    	if (reportFailed)
    		return;
    	String[] ppp = {sNameOfPdf};
    	Fun.run(ppp); 			

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Connects to the database, draws the logo and lists the unresolved
	 * incoming invoices followed by a totals row.
	 */
	private void Report0(String[] args) {
        // Reset so a previous failure does not carry over into this run.
        reportFailed = false;
        try 
        {

		  		// Any missing argument up to index 10 throws here; the outer catch then marks the
		  		// report as failed.
		  		w_poduzece  = args[0];
		  		w_nivo      = args[1];
		  		w_skladiste = args[2];
		  		w_trgovina  = args[3];
		  		w_godina    = args[4];
		  		
		  		String wdatumod     = args[7];
          String wdatumdo     = args[8];
          String w_tekuca_godina  = args[9];
          String w_sort       = args[10];

          // Current-year mode ("1") keeps only invoices of the given year; any other value keeps
          // that year and all earlier ones.
          if (w_tekuca_godina.compareTo("1") == 0)
            w_filter            = " and t11.godina = ? ";
          else
          	w_filter            = " and t11.godina <= ? ";

          String w_order_by = "";
          // Sort mode "1" orders by the real date column datdvosrt and then by invoice number;
          // otherwise the order is by invoice number only.
          if (w_sort.compareTo("1") == 0)
          	w_order_by     = " order by t1.datdvosrt   ," +
          									 "           t1.redbru     ";
          else
          	w_order_by     = " order by t1.redbru     ";

  				String strsql = "";
		  			
        String databaseDriverName = dbDriver;
        try 
        { 
            // A connection failure is only printed; con stays null, so prepareStatement below
            // throws and the report is marked failed.
            Class.forName(databaseDriverName).newInstance(); 
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

		    // Direct content draws at absolute page coordinates on the current page, which here is
		    // the first page, so the logo appears only once.
		    PdfContentByte cb = writer.getDirectContent();
		  	float logoWidth = 100f;
		  	float logoHeight = 50f;
		  	float logoPosX = 400f;
		  	float logoPosY = 790f;

		  	// All four values parse in one try, so one bad value leaves it and every later one at
		  	// its default. For example, if logoY is N/A, the width is taken from logoX but the
		  	// height stays 50 and the position stays 400, 790. The position is read from logoposXr
		  	// and logoposYr.
		  	try
		  	{
		  		logoWidth	= Float.parseFloat(logoX);
		  		logoHeight	= Float.parseFloat(logoY);
					logoPosX	= Float.parseFloat(logoposXr);
		  		logoPosY	= Float.parseFloat(logoposYr);
		  	}
		  	catch (Exception e)
		  	{
		  		e.printStackTrace();
		  	}

		  	try
		  	{
		  	// A missing or unreadable logo file is only printed, and the report continues without
		  	// a logo.
		  	Image jpeg = Image.getInstance(logoFile);
				// scaleToFit keeps the aspect ratio inside the box: a 200 by 50 image in a 100 by
				// 50 box becomes 100 by 25.
				jpeg.scaleToFit(logoWidth, logoHeight); 
			  // Places the image at its scaled size, with its lower-left corner at logoPosX,
			  // logoPosY.
			  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
		  	}
		  	catch (Exception e)
		  	{
		  		e.printStackTrace();
		  	}

		  	// Embeds the font from fontpath with the Cp1250 encoding. A bad path throws and fails
		  	// the whole report.
		  	BaseFont wtimes	= BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour10  = new Font(wtimes,10, Font.NORMAL);
				

			  // The inner select sums tufup.placeno per invoice, for invoices with rjeseno below 8
			  // whose datdvo falls in the date range, and keeps datdvo both as a date for sorting
			  // and as dd-MM-yyyy text. The outer select adds the partner name and sums the
			  // matching tvirman veza values into virman, which is 0 when none match.
			  strsql = "select t1.redbru ,        t1.opis     ,        t1.sifpart  ,        t2.nazpart1 ,        t1.datdvosrt  ,        t1.datdvo   ,        t1.iznospl  ,        t1.placeno  ,        sum(coalesce(t4.veza,0))  as virman   " +  
             "from        " +
             "       (select             " +
             "             t11.poduzece ,             " +
             "             t11.oj       ,             " +
             "             t11.godina   ,             " +
             "             t11.veza     ,             " +
             "             t11.redbru   ,             " +
             "             t11.opis     ,             " +
             "             t11.sifpart  ,             " +
             "             t11.datdvo as datdvosrt,            " +
             "             to_char(t11.datdvo,'dd-MM-yyyy') as datdvo,            " +
             "             t11.iznospl  ,             " +
             "             sum(coalesce(t13.placeno,0.00)) as placeno        " +
             "        from tufa t11 left join tufup    t13 on                                        " +
             "                                        t13.poduzece  = t11.poduzece and                                " +
             "                                        t13.oj        = t11.oj       and                                " +
             "                                        t13.godina    = t11.godina   and                                " +
             "                                        t13.veza      = t11.veza                                        " +
             "       where t11.poduzece  = ? and " +
             "             t11.oj        = ? and " +
             "             t11.rjeseno   < 8                  and " +
             "             t11.datdvo    between to_date(?,'dd-MM-yyyy')  and " +
             "                                   to_date(?,'dd-MM-yyyy')      " +
             "                                   " + w_filter +
             "       group by 1,2,3,4,5,6,7,8,9,10 ) t1   " +
             "      left join tpartner t2 on  " +
             "                   t2.poduzece  = t1.poduzece and " +
             "                   t2.sifpart   = t1.sifpart      " +
             "      left join tvirman  t4 on  " +
             "                   t4.poduzece  = t1.poduzece and " +
             "                   t4.oj        = t1.oj       and " +
             "                   t4.godina    = t1.godina   and " +
             "                   t4.veza      = t1.veza         " +
             " group by 1,2,3,4,5,6,7,8  " +
             w_order_by;

				// The parameter order must match the placeholders: company, oj (taken from
				// w_trgovina), date from, date to, and then the year used by w_filter. Non-numeric
				// ids throw NumberFormatException.
				PreparedStatement stmt = con.prepareStatement(strsql); 
				stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
				stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
				// The date arguments must be in dd-MM-yyyy, because to_date parses them with that
				// pattern.
				stmt.setString(3, wdatumod);
				stmt.setString(4, wdatumdo);
				stmt.setLong(5, Long.parseLong(w_godina.trim()));
				ResultSet rs =  stmt.executeQuery();

			  int    w_brufa      = 0;
			  String w_opis       = "";
			  int    w_sifpart    = 0;
			  String w_nazpart    = "";
			  String w_datdvo     = "";
			  double w_iznos      = 0;
			  double w_placeno    = 0;
			  double w_razlika    = 0;

			  double t_iznos      = 0;
			  double t_placeno    = 0;
			  double t_razlika    = 0;
			  double w_virman     = 0;

		    // Two decimals with grouping, using the default locale's separators: 1234567.5 prints
		    // as 1,234,567.50 under an English locale.
		    DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" ); 
		  
				// The first page gets its heading before any row; an empty result therefore gives
				// only the heading and a totals row of 0.00.
				PageHead(args);
				Cell                      cell   = null;
				Table                     datatable   = null;

				while(rs.next())
			  {
					w_brufa    =  Fun.myGetInt(rs, "redbru");
					w_opis     =  Fun.myGetString(rs, "opis");
					w_sifpart  =  Fun.myGetInt(rs, "sifpart");
					w_nazpart  =  Fun.myGetString(rs, "nazpart1");
					w_datdvo   =  Fun.myGetString(rs, "datdvo");
					w_iznos    =  Fun.myGetDouble(rs, "iznospl");
					w_placeno  =  Fun.myGetDouble(rs, "placeno");
					// Open amount per invoice: 1000.00 billed minus 250.00 paid gives 750.00, and
					// that value is added to t_razlika.
					w_razlika  =  w_iznos - w_placeno ;
		      w_virman   =  Fun.myGetDouble(rs, "virman");

					 t_iznos += w_iznos;
					 t_placeno += w_placeno;
					 t_razlika += w_razlika;


				  // Each row is a separate table so it can be checked against the remaining page
				  // space before it is added.
				  datatable = getTable ();
				  // Offset 0 removes the gap iText adds before a table, so the row tables stack
				  // without space between them.
				  datatable.setOffset(0);

				  cell = new Cell(new Phrase("" + w_brufa,cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				  cell = new Cell(new Phrase(w_opis.trim(),cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
				  cell = new Cell(new Phrase("" + w_sifpart,cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				  cell = new Cell(new Phrase(w_nazpart.trim(),cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
				  cell = new Cell(new Phrase(w_datdvo,cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
				  cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				  cell = new Cell(new Phrase(fiznos.format(w_placeno),cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				  cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// Marks with "V" each invoice whose summed tvirman veza is positive.
					if (w_virman > 0.00)
					{
				    cell = new Cell(new Phrase("V",cour10));
					}
					else
					{
				    cell = new Cell(new Phrase("",cour10));
					}
				  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					// If the row does not fit with a 5-point margin, a new page is started and its
					// heading is written before the row.
					if(!writer.fitsPage(datatable, 5f)) 
					{ 
					    document.newPage();	
							PageHead(args);
					}
				  document.add(datatable);
				}

        datatable = getTable ();
				datatable.setOffset(0);
			  // The label spans the first five columns; with the three totals and one empty cell,
			  // the row fills all nine columns.
			  cell = new Cell(new Phrase("Ukupno ",cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cell.setColspan(5);
			  cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);

			  cell = new Cell(new Phrase(fiznos.format(t_iznos),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			  cell = new Cell(new Phrase(fiznos.format(t_placeno),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			  cell = new Cell(new Phrase(fiznos.format(t_razlika),cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			  cell = new Cell(new Phrase("",cour10));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);

				// Checked without the extra margin used for data rows.
				if(!writer.fitsPage(datatable)) 
				{ 
				    document.newPage();	
						PageHead(args);
				}
			  document.add(datatable);

				rs.close();
				stmt.close();

		  } catch (Exception e) {e.printStackTrace(); reportFailed = true;}


	}

  
  
  /**
   * Builds the nine-column layout shared by the header labels, data rows and totals row. The
   * widths array must keep nine entries to match the column count; the partner-name column is
   * widest at 25.
   */
  private  Table getTable () throws BadElementException, DocumentException
  {
			Table datatable = new Table(9);
      datatable.setPadding(0);
			datatable.setSpacing(2.5f);        
			float[] headerwidths = {7f,18f,5f,25f,8f,12f,12f,12f,4f};
			datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
			// Fills a short row with empty cells, so a row with fewer than nine cells still
			// renders.
			datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		  datatable.setDefaultRowspan(1);       
			return datatable;     
  }      

  /**
   * Builds a single full-width column for title lines, starting at the configured logo offset;
   * PageHead overrides that offset for all but the first heading.
   */
  private  Table getTableNaslov () throws BadElementException, DocumentException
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
   * Writes three centred title lines and the bold column labels. Any failure is only printed, so
   * that page may be left without its heading.
   */
  private void PageHead(String[] args)
  {
    try 
    {
		  BaseFont wtimes	= BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes,20, Font.BOLD);
			Font cour10b = new Font(wtimes,10, Font.BOLD);
			Font cour12 = new Font(wtimes,12, Font.NORMAL);
			Table tablenaslov;
			Cell       cellnaslov;
			
			tablenaslov = getTableNaslov();
			
			// Only the first heading keeps the configured logo offset from getTableNaslov. Later
			// headings move to the page's top (offset 0) because no logo is drawn on those pages.
			if (prvi_prolaz)
				prvi_prolaz = false;
			else
				tablenaslov.setOffset(0);

			cellnaslov = new Cell(new Phrase("Lista neriješenih ulaznih faktura",cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
	  	document.add(tablenaslov);
			
		  tablenaslov = getTableNaslov();
			// Negative offsets pull the second and third title lines up close under the line above
			// them.
			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do "+args[8] ,cour12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);			
			tablenaslov.setOffset(-8);
	  	document.add(tablenaslov);
			
		  tablenaslov = getTableNaslov();
         // Uses the same year-mode argument as the query filter, so the subtitle matches the rows
         // selected.
         String w_tekuca_godina  = args[9];
         
          if (w_tekuca_godina.compareTo("1") == 0)
      			cellnaslov       = new Cell(new Phrase("Podaci iz godine prijave  - listano dana : "+Fun.FormatDate(new Date(), smdateFormat), cour12));
          else
      			cellnaslov       = new Cell(new Phrase("Podaci iz svih godina  - listano dana : "+Fun.FormatDate(new Date(), smdateFormat), cour12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
	  	document.add(tablenaslov);

		  // Uses the same column layout as the data rows so the labels line up with the values;
		  // the bottom borders underline the label row.
		  Table zagtable1 = getTable();
			zagtable1.setOffset(5);
		  Cell cellz = null;

		  cellz = new Cell(new Phrase("Br. UF-a",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Opis",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Šifra",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Naziv partnera",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Datum DVO",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Iznos",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Plaćeno",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Razlika",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		  cellz = new Cell(new Phrase("Vi.",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
      document.add(zagtable1);
	  } catch (Exception e) {e.printStackTrace();}
  }
}
