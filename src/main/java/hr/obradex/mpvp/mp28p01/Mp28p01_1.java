/*
 * Builds a PDF that totals the value of goods receipts per goods group for one store and year over
 * a date interval, then passes the finished file to Fun.run. main reads the arguments and
 * configuration, creates a temporary PDF in the configured directory, registers the footer page
 * events and calls Report0. Report0 opens the database connection, runs one grouped query and
 * writes one row table per group, then a grand total line. PageHead writes the title, filter
 * lines, store name and column heads at the start and after every page break. The connection in
 * con is shared by both queries and is closed by main after the document closes.
 */
package hr.obradex.mpvp.mp28p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/*
 * Rekapitulacija primki
 */

public class Mp28p01_1 {

	/**
	 * Static document and writer are shared by main, Report0, PageHead and the page events; main
	 * assigns both before any content is added.
	 */
	static Document document = null; 
    static PdfWriter writer;

    public String databaseDirectory = "";   
    public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";

	public String dbDriver    = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";

	public String logoFile    = "";
	public String logoX    = "";
	public String logoY    = "";
	public String logoposX    = "";
	public String logoposY    = "";
	public String logoOfset    = "";
	public String fontpath    = "";
	public String potpisfontpath    = "";

	/**
	 * Parsed from logoOfset in main and used as the vertical offset of each new title table that
	 * getTableNaslov builds.
	 */
	public float F_logoOfset ;
	/**
	 * Opened in Report0 and also read by citaj_trgovinu; it stays null if loading the driver or
	 * connecting fails.
	 */
	public Connection con; 

	public String naziv_cjenika = "Rek_ulaza_robgr";
	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "";
	public String w_bropri_param = ""; 
	   					 
	public String   w_nazpart1       = "";
	public String   w_nazpart2       = "";
	public String   w_ulpart         = "";
	public String   w_opcina         = "";
	public String   w_nazmje         = "";
	public String   w_naztrg         = "";
	public String   w_nazprom        = "";
	
	public Double   w_kolicina       = new Double(0d);
	public Double   w_mpcije         = new Double(0d);
	public Double   w_mpvrije        = new Double(0d);
	
	public double          k_kolicina       = 0d;
	public double          k_mpcije         = 0d;
	public double          k_mpvrije        = 0d;
	/**
	 * Running grand total of the amount column; it is only ever added to, starting from zero, and
	 * is printed in the total line.
	 */
	public double          k2_mpvrije       = 0d;
	public int   wbrojac       = 0;
	public int   ppppp = 0;
	public int   i = 0;

	public double    pom_calc    = 0;


	/**
	 * Instance method, so a Mp28p01_1 object is needed; args must hold at least twelve entries: 0
	 * to 6 fill w_poduzece through w_operater, 7 and 8 bound the goods group range, 9 and 10 are
	 * the start and end dates, and 11 is the order by tail.
	 */
	public void main(String[] args) {
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_bropri_param = args[7]; 
		
		try {
			// A configuration load failure is only printed and the method carries on to read the
			// settings.
			hr.obradex.util.IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = hr.obradex.util.IniXml.opcije.get ("databaseDirectory", "N/A");
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get ("pdfDirectory"     , "N/A");
		acrobatpath       = hr.obradex.util.IniXml.opcije.get ("acrobatpath"     , "N/A");
				dbDriver    = hr.obradex.util.IniXml.opcije.get ("dbDriver"   , "N/A");
				dbUrl       = hr.obradex.util.IniXml.opcije.get ("dbUrl"      , "N/A");
				dbUser      = hr.obradex.util.IniXml.opcije.get ("dbUser"     , "N/A");
				dbPassword  = hr.obradex.util.IniXml.opcije.get ("dbPassword" , "N/A");
				fontpath    = hr.obradex.util.IniXml.opcije.get ("fontpath"    , "N/A");
				potpisfontpath= hr.obradex.util.IniXml.opcije.get ("potpisfontpath"    , "N/A");

		// Kept only if createTempFile fails; on success the name is replaced by the canonical path
		// of the temp file, so args[7] does not appear in the final file name.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" +
                     args[7].trim() + ".pdf"; 
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
        	// createTempFile adds a unique part between prefix and suffix, so repeated runs for
        	// the same range do not overwrite each other.
        	pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
            sNameOfPdf    = pdffile1.getCanonicalPath();
        }catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
        }

        logoFile  = hr.obradex.util.IniXml.opcije.get ("logoFile" , "N/A");
        logoX     = hr.obradex.util.IniXml.opcije.get ("logoX" , "N/A");
        logoY     = hr.obradex.util.IniXml.opcije.get ("logoY" , "N/A");
        logoposX  = hr.obradex.util.IniXml.opcije.get ("logoposX" , "N/A");
        logoposY  = hr.obradex.util.IniXml.opcije.get ("logoposY" , "N/A");
        logoOfset = hr.obradex.util.IniXml.opcije.get ("logoOfset" , "N/A");
        // logoOfset must parse as a float; the "N/A" fallback or any non-number throws here,
        // outside every try, so main ends before a document is created.
        F_logoOfset = (Float.parseFloat(logoOfset));
    	                	      
        try {
			// A4 with 26 point left and right margins and 25 point top and bottom margins.
			document = new Document(PageSize.A4,26f,26f,25f,25f);
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Events must be registered before document.open so onOpenDocument runs and creates
            // the font and template that onEndPage uses.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

            document.addAuthor("Example Soft d.o.o.");
	        document.addCreator("Mp/Vp.java ver. 1.04");
	        document.addSubject(Fun.Convert("Rekapitulacija primki"));

            document.open();				
			// Report0 catches its own exceptions, so close still runs and writes whatever content
			// was added before a failure.
			Report0(args);
 			document.close();

			// If Report0 never connected, con is null and close throws; that is caught here so the
			// file is still handed on below.
			try {
                con.close();                                                       
            }catch(Exception sqle) {                                               
                sqle.printStackTrace();                                            
                System.out.println(sqle.getMessage()); 
            }               
			String ppp[] = {sNameOfPdf};
			// Called only after close, when the PDF file is complete on disk.
			Fun.run(ppp);

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Re-reads the arguments into the fields, connects, runs the grouped query and writes rows and
	 * then the total. Any exception after connecting stops output at that point and is printed;
	 * the caller still closes the document.
	 */
	private void Report0(String[] args) 
	{       					
		try {		
			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];
			w_bropri_param = args[7]; 

			try {                                                                  
                String databaseDriverName = dbDriver;                              
				// The driver class is loaded by its configured name before DriverManager looks up
				// a driver for dbUrl.
				Class.forName(databaseDriverName) .newInstance();                  
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);        
				                          
			}catch(Exception sqle) {                                               
				sqle.printStackTrace();                                            
				System.out.println(sqle.getMessage());                             
			}

			// Cp1250 encoding with embedding on, so the font file at fontpath goes into the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	
			Font cour8 = new Font(wtimes, 8f, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10f, Font.NORMAL);

		    // Date strings are cut by position: two digit day at 0, month at 3, year from 6, with
		    // any single separator between, and rebuilt as yyyy-mm-dd for Date.valueOf, which
		    // throws on malformed pieces.
		    String ddd  = args[ 9].trim();
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);

		    String ddd_1  = args[10].trim();
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);

			// The tail is appended right after the last order by column, so it needs a leading
			// comma or space to join it; the pattern admits only letters, digits, underscores,
			// dots, commas and whitespace, and an empty tail leaves ordering by the three columns
			// alone.
			String orderSuffix = args[11].trim();
			if (!orderSuffix.matches("[\\w.,\\s]*")) {
				throw new IllegalArgumentException("Neispravan redoslijed: " + orderSuffix);
			}

				// Sums jmpvrije times kolicina per company, store, year and goods group, joining
				// receipt lines to articles and articles to groups; only lines with formula below
				// 9 and datpri inside the inclusive date range count. Result column 4 is the group
				// code, 5 its name and 6 the sum.
				String sql = "select t1.poduzece                ," +
                             "        t1.siftrg                  ," +
                             "        t1.godpri                  ," +
				             "        t4.sifrogr                     ," +
				             "        t4.nazrogr                     ," +
                             "        sum(t1.jmpvrije  * t1.kolicina)  "  +
                             " from tprista_mp t1  ," +
                             "tartikli t3 ,"  +
                             "trobgrup t4 "  +
                             " where t1.poduzece    = ?" +
                             " and   t3.poduzece    = ?" +
                             " and   t4.poduzece    = ?" +

                             " and   t1.siftrg      = ?" +
                             " and   t1.godpri      = ?" +
			                 " and   t1.sifart      = t3.sifart "    +
			                 " and   t3.sifrogr     = t4.sifrogr "   +
                             " and   t1.formula     < 9 " +
			                 " and   t4.sifrogr between ? and ?" +

						     " and   t1.datpri  between '" + 
							          java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" +
							 " and '" +
							          java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" +
						     " group by  t1.poduzece, t1.siftrg ,t1.godpri, t4.sifrogr,t4.nazrogr" +
						     " order by  t1.poduzece,t1.siftrg,t1.godpri" + 
                             orderSuffix;

			// Seven placeholders: the company once for each of the three tables, then store, year,
			// and the group range from args 7 and 8.
			PreparedStatement  stmt = con.prepareStatement(sql); 
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, w_poduzece.trim());
			stmt.setString(4, w_trgovina.trim());
			stmt.setString(5, w_godina);
			stmt.setString(6, args[7].trim());
			stmt.setString(7, args[8].trim());
			ResultSet  rs         = stmt.executeQuery();

			// The head is written after the query has run, so a failing query leaves the page
			// without a head.
			PageHead(args);
			// Grouping with two fixed decimals, so 1234.5 prints as 1,234.50 with English locale
			// symbols; the separators follow the default locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			
			// The first row stands under the column heads; the next rows are pulled up to it.
			int  w_ofset = 0;

			while (rs.next()) 
			{
				// Each result row gets its own table so fitsPage can test one row at a time
				// against the space left.
				Table datatable = getTable();
				//------------------------------------------------------------------------------------
				
				Cell cell = new Cell(new Phrase(rs.getString( 4), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// Naziv robne grupe
				cell = new Cell(new Phrase(rs.getString( 5), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        datatable.addCell(cell);
		        
				//------------------------------------------------------------------------------------

		        // Iznos
				try {
					// getDouble gives 0 for SQL NULL; if it throws, the cell shows 0 and the grand
					// total is left unchanged because the next lines are skipped.
					w_mpvrije = new Double (rs.getDouble(6));

                    k_mpvrije = rs.getDouble(6);
					k2_mpvrije += k_mpvrije;
				 
				}catch(Exception sqle) {
					w_mpvrije = new Double(0);
				}
				cell = new Cell(new Phrase(f_cijena.format(w_mpvrije),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);

				// A row that does not fit starts a new page and repeats the head; resetting the
				// offset keeps the first row there from being pulled up into the new head.
				if (!writer.fitsPage(datatable) ) 
				{
					document.newPage();
                	PageHead(args);           
					w_ofset = 0;
				}

				datatable.setOffset(w_ofset);
				document.add(datatable); 
				w_ofset = -17;
			}
			rs.close();
			stmt.close();                                                      

		// A one cell table whose cell has only a bottom border draws a horizontal rule under the
		// last row.
		Table crta = getTableCrta();
		//-----------------------------------------------------------------------------
		Cell cellz = new Cell(new Phrase("", cour8));
        crta.addCell(cellz);
        crta.setOffset(-5);
	    document.add(crta); 
		
		//-----------------------------------------------------------------------------
		Table datatable = getTable1();

				Cell cell = new Cell(new Phrase("U K U P N O", cour10));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Iznos
				cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        datatable.addCell(cell);

				// Unlike data rows, the total keeps its -5 offset even after a page break.
				if (!writer.fitsPage(datatable) ) 
				{
					document.newPage();
					PageHead(args);           
				}

				w_ofset = -5;
				datatable.setOffset(w_ofset);
				document.add(datatable); 
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
        return;
	}



	/**
	 * Three columns in relative widths 10, 40 and 20 over 80 percent of the page width, padding 7
	 * and no borders; getTableZaglavlje1 builds the same layout so heads line up with data.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(3);
		datatable.setPadding(7f);
		datatable.setSpacing(0f);   

		float[] headerwidths = {10f,40f,20f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Widths 50 and 20 at the same 80 percent width equal 10 plus 40 and 20 in getTable, so the
	 * total amount lands exactly under the data amount column.
	 */
	private Table getTable1() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(2);
		datatable.setPadding(7f);
		datatable.setSpacing(0f);   

		float[] headerwidths = {50f,20f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Full width single column table; its offset comes from F_logoOfset, which PageHead keeps for
	 * the main title and overrides for the lines after it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);

        float[] headerwidths = {100f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
  	}

	/**
	 * The table border width is 0 and each cell has only a bottom border, so an empty cell renders
	 * as a full width line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException 
	{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);

        float[] headerwidths = {100f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

        return datatable;
  	}

    private Table getTableZaglavlje1() throws BadElementException, DocumentException 
    {
		Table datatable = new Table(3);
		datatable.setPadding(7f);
		datatable.setSpacing(0f);   

		float[] headerwidths1 = {10f,40f,20f};
		datatable.setWidths(headerwidths1);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

        return datatable;
  	}
    

	/**
	 * Writes the head in order: title, goods group range, date range, store line, two small gaps,
	 * rule, column heads, rule. It parses the dates again and calls citaj_trgovinu on each run, so
	 * it needs con already opened; an error is printed and the rest of the head is skipped.
	 */
	private void PageHead(String[] args) 
	{
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	
			Font cour8 = new Font(wtimes, 8f, Font.NORMAL);
			Font cour4u      = new Font(wtimes, 4f, Font.BOLD);
			Font cour10      = new Font(wtimes, 10f, Font.NORMAL);
			Font cour12b      = new Font(wtimes, 12f, Font.BOLD);
                                                                                   
			// A 4 point bold newline used as a short vertical gap; the same paragraph is added
			// twice below.
			Paragraph Crta1   = new Paragraph("\n",cour4u);
			
            Crta1   = new Paragraph("\n",cour4u);                                         
                                                                                   
            Table  tablenaslov = getTableNaslov();   
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA ULAZA PO ROBNIM GRUPAMA ZA INTERVAL"), cour12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);  
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);                                            

            tablenaslov = getTableNaslov();   
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);  
			tablenaslov.addCell(cellnaslov);
			// This line sits directly under the title, while the date and store lines are pulled
			// up by 10 points.
			tablenaslov.setOffset(0f);
			document.add(tablenaslov);

		    String ddd  = args[ 9].trim();
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);

		    String ddd_1  = args[ 10].trim();
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);

			tablenaslov = getTableNaslov();   
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." +  
			                                              " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);  
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			// Refreshes w_naztrg before the store line is built; if the lookup fails the previous
			// value is shown.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();   
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " +
			                                             args[3].trim() + "  " + w_naztrg ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);  
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			document.add(Crta1);
			document.add(Crta1);

			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour10));
	        crta.addCell(cellz);
			crta.setOffset(-5f);
		    document.add(crta); 

			Table zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(" ", cour8));
			cellz = new Cell(new Phrase(Fun.Convert("Rob.Gr."), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv robne grupe"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-5f);
			document.add(zagtable1);
			
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
	        crta.addCell(cellz);
			crta.setOffset(-5f);
		    document.add(crta); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}

	/**
	 * Draws the footer on every page: a small fixed signature at the bottom left and "Strana N / "
	 * followed by a shared template that receives the total page count when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	
		public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
	            cb = writer.getDirectContent();
	            // One 50 by 50 template is placed on every page and filled only once in
	            // onCloseDocument, so all pages show the same total.
	            template = cb.createTemplate(50, 50);
	        }catch (DocumentException de) {	        
	        }catch (IOException ioe) {
	        }
	    }
	
	    public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();                                                   
            
            String potpis = "Example Soft Information Systems";
            cb.setFontAndSize(bf, 4);
            // Size 4 text centred at x 24, y 14 points, near the bottom left corner.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis    ,
                               24                                     ,
                               14                                     , 0);
                                                                           
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";
	        
            cb.setFontAndSize(bf, 8);
	        // Right aligned so the text ends at x 534, y 18, exactly where the template is placed,
	        // so the count follows the slash.
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT , text,
                               534 , 18, 0);
	        cb.endText(); 
	        // total page count is filled into the template when the document closes
	        cb.addTemplate(template, 534 , 18);
  
	    }
	
	    /**
	     * At close the writer's page number is one past the last page, so with three pages it
	     * reads 4 and 3 is written.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();                                                
	    }
	
	}

    /**
     * Looks up the partner name of the store given by w_poduzece and w_trgovina and keeps only the
     * first row, cut to 35 characters. It returns true on every path, including failures, which
     * are only printed.
     */
    private boolean citaj_trgovinu()
    {
		try {
			String sql = "select t1.poduzece        ," +
                         "        t1.siftrg          ," +
                         "        t1.sifpart         ," +
                         "        t2.nazpart1           " +
                         " from ttrgovin t1 ," +
                         "tpartner t2"     +
                         " where t1.poduzece = ?" +
                         " and   t2.poduzece = ?" +
                         " and   t1.siftrg   = ?" +
                         " and   t1.sifpart = t2.sifpart "    +
                         " order by 1,2";
                                                                              
			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet  rs         = stmt_read.executeQuery();
			if (rs.next()) 
			{                            
				// names shorter than 35 characters are taken whole
				try {w_naztrg = rs.getString(4).substring(0,35);  
				}catch(Exception sqle) {
					w_naztrg = rs.getString(4);   
    			}               
			}else {
				// Shown in the store line of the head when no matching store and partner row
				// exists.
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();                                                   
		}catch(Exception sqle) {                                               
			sqle.printStackTrace();                                            
			System.out.println(sqle.getMessage());                             
		}
		return true;
	}
}
