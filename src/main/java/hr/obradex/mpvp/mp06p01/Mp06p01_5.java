/*
 * Builds a landscape A4 PDF that lists tax rates for one company, taken from the tporstop rows
 * joined to tporez, with an optional filter on rate code and on validity date. The constructor
 * reads its settings from IniXml.opcije and the command-line arguments, creates a temporary PDF in
 * pdfDirectory, opens the Document through a PdfWriter and calls Report0. Report0 opens the
 * database connection into the shared con field, runs the query, and writes a page head and a
 * 13-column data table, starting a new page with a fresh head whenever a row no longer fits. The
 * constructor then closes the document and con, and passes the file path to Fun.run. The document,
 * writer and w_sifpor fields are shared by all methods, so the constructor must set them before
 * Report0 runs.
 */
package hr.obradex.mpvp.mp06p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp06p01_5 {

        
	
	/**
	 * Created in the constructor and written to by Report0 and PageHead, so it must be open before
	 * either one runs.
	 */
	Document document = null;
	/**
	 * Report0 uses it to test whether the data table still fits on the current page.
	 */
	PdfWriter writer;

	/**
	 * Settings read by the constructor from IniXml.opcije, with "N/A" passed as the default when a
	 * key is missing.
	 */
	public String databaseDirectory  = "";
	public String sNameOfPdf     = "";
	public String acrobatpath    = "";
	public String pdfDirectory   = "";
	public String dbDriver       = "";
	public String dbUrl          = "";
	public String dbUser         = "";
	public String dbPassword     = "";
	public String fontpath       = "";
	public String fontpathb      = "";
	public String potpisfontpath = "";

	public String logoFile       = "";
	public String logoX          ="";
	public String logoY          ="";
	public String logoposX       ="";
	public String logoposY       ="";
	public String logoOfset      ="";

	/**
	 * Comes from the logoOfset setting and becomes the space before the title table in
	 * getTableNaslov, so logoOfset must hold a number.
	 */
	public float F_logoOfset;

	/**
	 * Opened inside Report0 and closed by the constructor after the report is written.
	 */
	public Connection con;

	/**
	 * Prefix of the temporary PDF file name.
	 */
	public String naziv_cjenika   = "Porezne_stope_";

	/**
	 * A value of 0 lists every rate code; any other value limits the query and the title to that
	 * code.
	 */
	public int    w_sifpor  = 0;
	/**
	 * Expected as dd.mm.yyyy; an empty or blank value adds no date filter.
	 */
	public String w_datum   = "";

	/**
	 * Bound to both poduzece placeholders in the query, so both tables are filtered by the same
	 * company.
	 */
	public String w_poduzece   = "";



	/**
	 * Reads args[0] as the company, args[7] as the rate code and args[8] as the date, so at least
	 * nine arguments are needed. A missing args[0] throws out of the constructor, while a missing
	 * args[7] or args[8] is caught below and no PDF is written.
	 */
	public Mp06p01_5 (String[] args)
	{
                try {
                    // A load failure is only printed; the get calls below still run.
                    IniXml.IniXml();
                } catch (Exception ep) {
                    ep.printStackTrace();
                }

                databaseDirectory   = IniXml.opcije.get(     "databaseDirectory","N/A" );
                pdfDirectory        = IniXml.opcije.get(     "pdfDirectory","N/A" );
                acrobatpath         = IniXml.opcije.get(     "acrobatpath","N/A" );
                dbDriver            = IniXml.opcije.get(     "dbDriver","N/A" );
                dbUrl               = IniXml.opcije.get(     "dbUrl","N/A" );
                dbUser              = IniXml.opcije.get(     "dbUser","N/A" );
                dbPassword          = IniXml.opcije.get(     "dbPassword","N/A" );
                fontpath            = IniXml.opcije.get(     "fontpath","N/A" );
                fontpathb           = IniXml.opcije.get(     "fontpathb","N/A" );
                potpisfontpath      = IniXml.opcije.get(     "potpisfontpath","N/A" );

                // Fallback name built by plain concatenation, so pdfDirectory must end with a path
                // separator, e.g. "out/" gives "out/Porezne_stope_.pdf". It is replaced once the
                // temporary file is created.
                sNameOfPdf  = pdfDirectory + naziv_cjenika + ".pdf";

                // create work files

                File pdffile3 =  new File (pdfDirectory) ;
                File pdffile1  =  new File (naziv_cjenika) ;
                try {
                    // Creates an empty file in pdfDirectory whose name is the prefix, a generated
                    // middle part and ".pdf", so repeated runs do not overwrite each other. If
                    // this fails, the fallback name from above is kept.
                    pdffile1  = File.createTempFile (naziv_cjenika,".pdf",pdffile3) ;
                    sNameOfPdf = pdffile1.getCanonicalPath() ;
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }


                w_poduzece     = args[0].trim();

                logoFile       = IniXml.opcije.get(     "logoFile","N/A" );
                logoX          = IniXml.opcije.get(     "logoX","N/A" );
                logoY          = IniXml.opcije.get(     "logoY","N/A" );
                logoposX       = IniXml.opcije.get(     "logoposX","N/A" );
                logoposY       = IniXml.opcije.get(     "logoposY","N/A" );
                logoOfset      = IniXml.opcije.get(     "logoOfset","N/A" );

                // Runs outside any try, so a logoOfset value that is not a number throws
                // NumberFormatException out of the constructor.
                F_logoOfset      = Float.parseFloat(logoOfset) ;


            try {
                // A rate code that is not a number throws here, and the catch at the end of the
                // constructor skips the whole report.
                w_sifpor         = Integer.parseInt(args[7]);
                w_datum          =  args[8];


		// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

		// The writer is attached before open() and the page event before the first page starts, so
		// the events apply from page one.
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

		// nastavi generirati PDF dokument
		Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		writer.setPageEvent(events);


		// promjeni meta info dokumenta

		document.addAuthor("Sample Soft d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("[tampa poreznih stopa"));

		// Must come before Report0, because adding content to a document that is not open fails.
		document.open();

		// report 0 = Spisak poreznih stopa

		Report0(w_sifpor,w_datum);

		// Zatvori dokument

		document.close();

		try {
			// If Report0 never connected, con is null, and the resulting NullPointerException is
			// caught and printed here.
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

                // The single-element array carries the canonical path of the finished PDF.
                String[] ppp = new String[1];

                ppp[0] = sNameOfPdf;

		Fun.run(ppp);
		
		} catch (Exception e) {
                    // Failures from argument parsing, writer creation or Fun.run end up here and
                    // are only printed; the constructor returns normally.
                    e.printStackTrace();
                }
	}

	//  generate report spisak poreznih stopa

	private void Report0(int w_sifpor,String w_datum )
	{
                // The outer try makes any failure in the query or table building print its stack
                // trace and return, leaving whatever was already added in the document.
                try {
                    try {
                        // load database driver
                        String databaseDriverName = dbDriver;

                        // Loads the JDBC driver class by name from the dbDriver setting; on
                        // failure con stays null and is retried below.
                        Class.forName(databaseDriverName).newInstance();

                        // connect to the database
                        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }

                    // Uses the Cp1250 encoding and embeds the font from fontpath, because true
                    // asks BaseFont to embed it.
                    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

                    Font cour10 = new Font(wtimes,10,Font.NORMAL);
                    // Despite its name this font is 12 point and normal weight; all data text uses
                    // it, and cour10 is only used for the initial placeholder cells.
                    Font cour10b = new Font(wtimes,12,Font.NORMAL);

                    // Connects here only if the block above did not. A failure here throws to
                    // the outer catch, and no rows are printed.
                    if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


                    // formiraj select
                    String sql ="";



                    // The column order here sets the getString indexes used in the loop, 1 to 13.
                    // The sql string ends with "and", so one of the two branches below must finish
                    // the condition.
                    sql =   "select t1.sifpor,"  +
                            "       t2.nazpor," +
                            "       t1.datum_vazenja," +
                            "       t1.datum_vazenja_kraj," +
                            "       t1.status,"  +
                            "       t1.stopa1," +
                            "       t1.oznaka1,"  +
                            "       t1.stopa2," +
                            "       t1.oznaka2,"  +
                            "       t1.stopa3," +
                            "       t1.oznaka3,"  +
                            "       t1.stopa4," +
                            "       t1.oznaka4 " +
                            "from tporstop t1," +
                            "tporez t2 " +
                            " where " +
                            " t1.poduzece      = ? and " +
                            " t2.poduzece      = ? and " ;


                    // With code 0 the query has only the two company placeholders; otherwise a
                    // third placeholder is added, and it must match the setInt call below.
                    if (w_sifpor == 0)
                    {
                        sql = sql +
                            "   t2.sifpor = t1.sifpor ";
                    }
                    else
                    {
                        sql = sql +
                            "   t2.sifpor = t1.sifpor and " +
                            "   t1.sifpor = ?" ;
                    }


                    String ddd1 = w_datum.trim();
                    // True for any non-empty string, because compareTo returns a positive length
                    // difference against "".
                    if (ddd1.compareTo("") > 0)
                    {

                        // Fixed positions assume dd.mm.yyyy: characters 0-1 are the day, 3-4 the
                        // month and 6 onward the year. These are reassembled as yyyy-mm-dd for
                        // Date.valueOf, whose text form is placed in the SQL. Shorter or
                        // differently shaped input throws, and the outer catch skips the report.
                        String dday   = ddd1.substring(0, 2);
                        String dmonth = ddd1.substring(3, 5);
                        String dyear  = ddd1.substring(6);

                        sql = sql + " and t1.datum_vazenja = '" +
                            Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " ;
                    }

                    // Sorts by rate code, tax name and then column 4, datum_vazenja_kraj, which is
                    // used only for ordering and is never printed.
                    sql = sql + " order by 1,2,4";


                    PreparedStatement stmt = con.prepareStatement(sql);
                    stmt.setString(1, w_poduzece);
                    stmt.setString(2, w_poduzece);
                    // Parameter 3 exists only when the rate-code filter was appended above.
                    if (w_sifpor != 0)
                    {
                        stmt.setInt(3, w_sifpor);
                    }
                    ResultSet rs = stmt.executeQuery();


                    // page head

                    PageHead();

                    // Has the same 13 columns as the header table in PageHead, so the data lines
                    // up under its labels.
                    Table datatable = getTable();

                    // Placeholders only; each row replaces them. After the loop they still hold
                    // the last row, which the page-break code below re-adds.
                    Cell cell1 = new Cell(new Phrase(" ",cour10));
                    Cell cell2 = new Cell(new Phrase(" ",cour10));
                    Cell cell3 = new Cell(new Phrase(" ",cour10));
                    Cell cell4 = new Cell(new Phrase(" ",cour10));
                    Cell cell5 = new Cell(new Phrase(" ",cour10));
                    Cell cell6 = new Cell(new Phrase(" ",cour10));
                    Cell cell7 = new Cell(new Phrase(" ",cour10));
                    Cell cell8 = new Cell(new Phrase(" ",cour10));
                    Cell cell9 = new Cell(new Phrase(" ",cour10));
                    Cell cell10 = new Cell(new Phrase(" ",cour10));
                    Cell cell11 = new Cell(new Phrase(" ",cour10));
                    Cell cell12 = new Cell(new Phrase(" ",cour10));
                    Cell cell13 = new Cell(new Phrase(" ",cour10));

                    // Each pass adds exactly 13 cells, one full table row, which deleteLastRow
                    // relies on.
                    while ( rs.next() )
                    {
                        // sifra poreza

                        try {
                            // A NULL value makes trim throw, and the catch puts a blank cell in
                            // its place; the same pattern keeps every column at one cell per row.
                            cell1   = new Cell(new Phrase(rs.getString(1).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell1   = new Cell(new Phrase(" ",cour10b)); }

                        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell1);

                        // naziv poreza

                        try {
                            cell2   = new Cell(new Phrase(rs.getString(2).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell2   = new Cell(new Phrase(" ",cour10b)); }

                        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
                        datatable.addCell(cell2);

                        // Datum

                        try {

                            // Turns the driver's yyyy-mm-dd text into dd.mm.yyyy. by taking
                            // characters 8 onward as the day, 5-6 as the month and 0-3 as the
                            // year.
                            String ddd= rs.getString(3);

                            String dday   = ddd.substring(8);
                            String dmonth = ddd.substring(5, 7);
                            String dyear  = ddd.substring(0, 4);

                            cell3   = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".",cour10b));
                        }
                        catch(Exception sqle)  {   cell3   = new Cell(new Phrase(" ",cour10b)); }

                        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
                        datatable.addCell(cell3);

                        // prazna kolona
                        
                        cell4   = new Cell(new Phrase(" ",cour10b));
                        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
                        datatable.addCell(cell4);

                        //  Status poreza

                        if ((Fun.myGetString(rs,5).trim()).compareTo("1") == 0 ) {
                            cell5   = new Cell(new Phrase("Neaktiv.",cour10b));
                        } else {
                            cell5   = new Cell(new Phrase("Aktivan",cour10b));
                        }

                        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
                        datatable.addCell(cell5);

                        //  Stopa 1

                        try {
                            // Rates are printed as the text the driver returns, with no number
                            // formatting.
                            cell6   = new Cell(new Phrase(rs.getString(6).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell6   = new Cell(new Phrase(" ",cour10b)); }

                        cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell6);

                        //  Oznaka stope 1

                        try {
                            cell7   = new Cell(new Phrase(rs.getString(7).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell7   = new Cell(new Phrase(" ",cour10b)); }

                        cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell7);

                        //  Stopa 2
                        
                         try {
                            cell8   = new Cell(new Phrase(rs.getString(8).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell8   = new Cell(new Phrase(" ",cour10b)); }

                        cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell8);

                        //  Oznaka stope 2

                        try {
                            cell9   = new Cell(new Phrase(rs.getString(9).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell9   = new Cell(new Phrase(" ",cour10b)); }
                        
                        cell9.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell9);

                        //  Stopa 3

                        try {
                            cell10   = new Cell(new Phrase(rs.getString(10).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell10   = new Cell(new Phrase(" ",cour10b)); }

                        cell10.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell10);

                        //  Oznaka stope 3

                        try {
                            cell11   = new Cell(new Phrase(rs.getString(11).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell11   = new Cell(new Phrase(" ",cour10b)); }

                        cell11.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell11);

                        //  Stopa 4

                        try {
                            cell12   = new Cell(new Phrase(rs.getString(12).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell12   = new Cell(new Phrase(" ",cour10b)); }

                        cell12.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell12);

                        //  Oznaka stope 4

                        try {
                            cell13   = new Cell(new Phrase(rs.getString(13).trim(),cour10b));
                        }
                        catch(Exception sqle)  {   cell13   = new Cell(new Phrase(" ",cour10b)); }

                        cell13.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell13);


                        // check fit to page

                        if (!writer.fitsPage(datatable) )
                        {
                            // The row just added overflows the page, so it is removed before the
                            // table is written. The full page is then flushed, a new page gets a
                            // fresh head, and the same 13 cells, still held in cell1..cell13, are
                            // added to the emptied table. Without deleteLastRow that row would be
                            // printed twice.
                            datatable.deleteLastRow();
                            document.add(datatable);
                            document.newPage();
                            PageHead();
                            datatable.deleteAllRows();
                            Cell[] rowCells = {cell1,cell2,cell3,cell4,cell5,cell6,cell7,cell8,cell9,cell10,cell11,cell12,cell13};
                            for (int i = 0; i < rowCells.length; i++) datatable.addCell(rowCells[i]);

                        }

                    }
                    // The statement is closed only on success; the connection stays open for the
                    // constructor to close.
                    rs.close();
                    stmt.close();

                    // Rows that fill a page are added inside the loop; the remaining rows are
                    // added here.
                    document.add(datatable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

	}



	// main table

	private Table getTable () throws BadElementException, DocumentException
	{
            // Thirteen columns with relative widths that add up to 142, which iText scales to the
            // table width. The tax-name column therefore gets about 50/142, or 35%, of the width.
            Table datatable = new Table(13);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            float headerwidths[] = {8,50,15,1,12,12,2,12,2,12,2,12,2}; // percentage
            datatable.setWidths(headerwidths);
            // 100 percent of the space between the page margins.
            datatable.setWidth(100);
            // Pads any incomplete row with empty cells so later rows stay aligned.
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            // Data cells have no borders; only the header table draws lines.
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);

            return datatable;
	}

	// tablica za naslov

	private Table getTableNaslov () throws BadElementException, DocumentException
	{
            // Single full-width column that holds the report title, placed below the offset from
            // the logoOfset setting.
            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            // Sets the space before this table, using the value parsed from logoOfset.
            datatable.setOffset(F_logoOfset);
            float headerwidths[] = {100};  // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);

            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);

            return datatable;
	}

	// table for header of the report
	
	private Table getTableZaglavlje () throws BadElementException, DocumentException
	{
            // Uses the same widths as getTable so the labels sit over their data columns, but with
            // padding 5 and top and bottom lines on the table and its cells.
            Table datatable = new Table(13);
            datatable.setPadding(5);
            datatable.setSpacing(0);
            float headerwidths[] = {8,50,15,1,12,12,2,12,2,12,2,12,2}; // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
            datatable.setBorderWidth(0);
            datatable.setDefaultRowspan(1);

            return datatable;
	}


	// page head

	private void PageHead()
	{
            try {
                // Called once at the start and again after every page break in Report0, so the
                // title and column labels repeat on each page. The font is reloaded on every call.
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

                Font cour4u = new Font(wtimes,4,Font.NORMAL);
                Font cour10b = new Font(wtimes,12,Font.NORMAL);
                Font cour_naslov_b = new Font(wtimes,14,Font.NORMAL);

                // 4-point empty paragraph used below as a small vertical gap between the title and
                // the column labels.
                Paragraph newLine = new Paragraph("\n", cour4u);

                newLine    = new Paragraph("\n", cour4u);

                //#########################   Naslov izvještaja ###########################################

                Table tablenaslov = getTableNaslov();
                Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));

                // With a rate filter the title names the code, e.g. w_sifpor 3 appends " 3".
                if (w_sifpor == 0)
                {
                    cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak poreznih stopa"),cour_naslov_b));
                }
                else
                {
                    cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak poreznih stopa za stopu poreza " + w_sifpor),cour_naslov_b));
                }


                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

                // add constructed cell ....

                tablenaslov.addCell(cellnaslov);

                document.add(tablenaslov);

                //#########################   Naslov tabele ###########################################

                document.add(newLine);
                document.add(newLine);

                Table zagtable = getTableZaglavlje();

                Cell cellz1 = new Cell(new Phrase(" ",cour10b));
                Cell cellz2 = new Cell(new Phrase(" ",cour10b));
                Cell cellz3 = new Cell(new Phrase(" ",cour10b));
                Cell cellz4 = new Cell(new Phrase(" ",cour10b));
                Cell cellz5 = new Cell(new Phrase(" ",cour10b));
                Cell cellz6 = new Cell(new Phrase(" ",cour10b));
                Cell cellz7 = new Cell(new Phrase(" ",cour10b));
                Cell cellz8 = new Cell(new Phrase(" ",cour10b));
                Cell cellz9 = new Cell(new Phrase(" ",cour10b));
                Cell cellz10 = new Cell(new Phrase(" ",cour10b));
                Cell cellz11 = new Cell(new Phrase(" ",cour10b));
                Cell cellz12 = new Cell(new Phrase(" ",cour10b));
                Cell cellz13 = new Cell(new Phrase(" ",cour10b));

                // Label order must follow the cell order in Report0's loop: code, name, date,
                // spacer, status, then four rate and marker pairs.
                cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));
                cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz1);

                cellz2 = new Cell(new Phrase(Fun.Convert("Naziv poreza"),cour10b));
                cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
                zagtable.addCell(cellz2);

                cellz3 = new Cell(new Phrase(Fun.Convert("Datum"),cour10b));
                cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz3);

                cellz4 = new Cell(new Phrase(Fun.Convert(" "),cour10b));
                cellz4.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz4);

                cellz5 = new Cell(new Phrase(Fun.Convert("Status"),cour10b));
                cellz5.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz5);

                cellz6 = new Cell(new Phrase(Fun.Convert("Stopa 1"),cour10b));
                cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz6);

                cellz7 = new Cell(new Phrase(Fun.Convert("%"),cour10b));
                cellz7.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz7);

                cellz8 = new Cell(new Phrase(Fun.Convert("Stopa 2"),cour10b));
                cellz8.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz8);

                cellz9 = new Cell(new Phrase(Fun.Convert("%"),cour10b));
                cellz9.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz9);

                cellz10 = new Cell(new Phrase(Fun.Convert("Stopa 3"),cour10b));
                cellz10.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz10);

                cellz11 = new Cell(new Phrase(Fun.Convert("%"),cour10b));
                cellz11.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz11);

                cellz12 = new Cell(new Phrase(Fun.Convert("Stopa 4"),cour10b));
                cellz12.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz12);

                cellz13 = new Cell(new Phrase(Fun.Convert("%"),cour10b));
                cellz13.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable.addCell(cellz13);
                
                // The header is a separate table, so writer.fitsPage in Report0 measures only the
                // data rows against the space left below it.
                document.add(zagtable);
            } catch (Exception e) {
                e.printStackTrace();
            }
	}
}
