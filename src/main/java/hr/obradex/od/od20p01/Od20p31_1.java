/*
 * Builds a PDF recapitulation of hours per level-40 organisational unit for a company and a range
 * of processing periods, then passes the finished file's path to Fun.run. main reads settings from
 * IniXml, creates a temporary PDF file and opens the iText document and writer. Report0 opens the
 * database connection and draws the logo. It then loads the period heading data through
 * Procitaj_Period and prints one table row per unit, repeating PageHead whenever a row would not
 * fit. It ends with ispis_ukupno for the grand totals. The document, writer and connection live in
 * fields, so main must open the document before Report0 runs and close it afterwards.
 */
package hr.obradex.od.od20p01;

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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

public class Od20p31_1 {

	/**
	 * Static, so every instance of this class writes into the same document; main assigns it
	 * before Report0, PageHead and ispis_ukupno add to it.
	 */
	static Document document = null;
	/**
	 * Static and shared like document; PdfContentByte for the logo and fitsPage checks both come
	 * from this writer.
	 */
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the title table's offset,
	 * pushing the first heading clear of the logo.
	 */
	public float F_logoOfset = 0f;
	/**
	 * Opened in Report0 and closed in main after the document is closed; Procitaj_Period relies on
	 * it being open when it runs.
	 */
	public Connection con;
	public String naziv_liste = "Rek. odrađenih sati za nivo 40";
	
	// Parameters
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Incremented once per result row in Report0; no method shown here reads it.
	 */
	public int brojac_vrsat = 0;
	
	/**
	 * True only until the first PageHead call, which keeps the logo offset for the first title and
	 * clears this flag.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Never changed in this class, so every PageHead call after the first takes the -5 offset
	 * branch.
	 */
	private String  wskok = "0";

	/**
	 * Bound as the lower and upper period numbers of the main query; wbrobradod alone also selects
	 * the heading period in Procitaj_Period.
	 */
	private String  wbrobradod = "0";
	private String  wbrobraddo = "0";

	
	//
	//  procedure local variables
	//
	
	int    w_godobr = 0;
	int    w_godobr1 = 0;
	int    w_mjeobr = 0;
	int    w_brojrad = 0;
	int    w_fondsat = 0;
	String w_nazobr = "";
	
	String w_nazorgj = "";
	int    w_mjezad = 0;

	
	/**
	 * w_ holds the current row, t_ the running grand total printed by ispis_ukupno; the s_
	 * variants are not touched by any method here.
	 */
	double w_brsat1 = 0, s_brsat1 = 0, t_brsat1 = 0;
	double w_brsat2 = 0, s_brsat2 = 0, t_brsat2 = 0;
	double w_brsat3 = 0, s_brsat3 = 0, t_brsat3 = 0;
	double w_brsat4 = 0, s_brsat4 = 0, t_brsat4 = 0;
	double w_brsat5 = 0, s_brsat5 = 0, t_brsat5 = 0;
	double w_brsat6 = 0, s_brsat6 = 0, t_brsat6 = 0;

	
	
	//
	// Start java program
	//

	public void main(String[] args) {

		//
		// Parameters
		//

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Each missing key comes back as "N/A", which later parses or file opens will reject.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		
		// Fallback name, kept only if createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile inserts generated characters between the title and ".pdf", so
			// repeated runs do not overwrite each other's files.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Read logo data
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Outside any try block, so a non-numeric logoOfset such as "N/A" throws
		// NumberFormatException out of main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26pt left and right margins and 25pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// The writer must be bound to the document before open(), otherwise nothing is written
			// to the file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before open() so the page events also apply to the first page.
			writer.setPageEvent(events);

			document.addAuthor("Example Company");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. odrađenih sati");

			document.open();

			// A failure inside Report0 arrives here as RuntimeException, which the outer catch
			// prints, skipping document.close(), the connection close and Fun.run.
			Report0(args);

			document.close();

	
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Fun.run receives a one-element array holding the canonical path of the written PDF.
			Fun.run(ppp);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	//
	// Private main function (report 0)
	//
	private void Report0(String args[]) {
		try {
			//
			// Parameters
			//
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// args needs at least ten elements; indexes 8 and 9 are the period range and index 7
			// is not read in this class.
			wbrobradod = args[8];
		    wbrobraddo = args[9];

			String strsql = "";

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// On failure the error is printed and con stays null, so prepareStatement below
				// throws and Report0 rethrows it as RuntimeException.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// CP1250 encoding lets the Croatian letters in titles and unit names render in the
			// embedded font.
			BaseFont wtimes = BaseFont.createFont(fontpath,
					BaseFont.CP1250, BaseFont.EMBEDDED);

			// Two fixed decimals with grouping in the default locale, e.g. 1234.5 prints as
			// 1,234.50 in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent(); // Holds the PDF data

			//
			// Logo
			//
			float scaleWidth = 100f;
			float scaleHeight = 50f;
			float posX = 400f;
			float posY = 790f;
			// Defaults survive only for values not yet parsed: if logoX parses but logoY is "N/A",
			// width comes from the settings while height stays 50 and position stays 400,790.
			try {
				scaleWidth = Float.parseFloat(logoX);
				scaleHeight = Float.parseFloat(logoY);

				posX = Float.parseFloat(logoposX);
				posY = Float.parseFloat(logoposY);
			
			} catch (Exception e) {
					e.printStackTrace();	
			}
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio, so only one of the two limits is reached exactly.
			jpeg.scaleToFit(scaleWidth, scaleHeight);

			// The matrix scales the image to its fitted size and places its lower-left corner at
			// posX,posY in page points, independent of the table flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

			//
			// Worked hours per level-40 unit, summed by hour type, for the given period range
			//
			strsql = "select t5.siforgj ,"
					+ "        t5.nazorgj ,"
					+ " sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1 , "
					+ "  sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2 , "
					+ " sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3, "
					+ " sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4, "
					+ "  sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5, "
					+ "  sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6 "
					+ "   from tradniko t1 "
					+ "left join tradsat t2 on "
					+ "                                                               t1.poduzece  = t2.poduzece and                                      "
					+ "                                                               t1.sifrad   = t2.sifrad                       "
					+ "left join torgjed     t3 on "
					+ "                                                               t1.poduzece  = t3.poduzece and                                      "
					+ "                                                               t1.mjezad    = t3.siforgj  and                                         "
					+ "                                                               t3.nivoorg = 50               "
					+ "left join tvrsat      t4 on "
					+ "                                                               t1.poduzece  = t4.poduzece and                                      "
					+ "                                                               t2.sifvrsat  = t4.sifvrsat               "
					+ "left join torgjed     t5 on  t1.poduzece  = t5.poduzece and                                    "
					+ "                                                    t5.siforgj    = t3.vlasnik  and                                    "
					+ "                                                    t5.nivoorg = 40         "
                    + " where t1.poduzece  = ?      and t4.szpr in (1,2,3,4,10,30,40)"
       				 + "      and t2.brobrad  between ? and ?"
       				 + " group by  t5.siforgj , t5.nazorgj" 
       				 + " order by t5.siforgj ";


			// The query sums hours into six buckets by szpr code, with codes 3 and 4 sharing
			// brsat6. The WHERE conditions on t2 and t4 drop rows the left joins would leave
			// unmatched. Grouping is by the level-40 unit that owns the employee's level-50 unit.
			PreparedStatement stmt = con.prepareStatement(strsql);
			// All three parameters are bound as strings, including the two period bounds used in
			// BETWEEN.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);

			//
			// Retrieve all rows from the table tradniko
			//

			ResultSet rs = stmt.executeQuery();

			
		    // Must run before PageHead, because the heading prints w_mjeobr and w_fondsat; without
		    // a matching period row both stay 0.
		    Procitaj_Period(); 
			
			//
			// while there are more query rows, read them and write to pdf page in
			// columns
			//
			
			PageHead(args);
			
			// Each row becomes its own one-line table, so page breaks can be checked row by row.
			while (rs.next()) {
					w_mjezad =   Fun.myGetInt(rs,"siforgj")  ;
					w_nazorgj =   Fun.myGetString(rs,"nazorgj")  ;
					w_brsat1=Fun.myGetDouble(rs,"brsat1");	
					w_brsat2=  Fun.myGetDouble(rs,"brsat2");	
					w_brsat3=  Fun.myGetDouble(rs,"brsat3");	
					w_brsat4=  Fun.myGetDouble(rs,"brsat4");		
					w_brsat5=  Fun.myGetDouble(rs,"brsat5");		
					w_brsat6=  Fun.myGetDouble(rs,"brsat6");		
					
					brojac_vrsat++;
					
					// Totals build up only here and are printed once after the loop; with no rows
					// ispis_ukupno prints 0.00 in every column.
					t_brsat1 +=  w_brsat1;
					t_brsat2 +=  w_brsat2;
					t_brsat3 +=  w_brsat3;
					t_brsat4 +=  w_brsat4;
					t_brsat5 +=  w_brsat5;
					t_brsat6 +=  w_brsat6;
					
					Table zagtable2 = getTable();
					zagtable2.setOffset(0);
					Cell celz2 = null;
					
					celz2 = new Cell(new Phrase(" "+w_mjezad + "  " + w_nazorgj ,cour08 ));  
					celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
					celz2.setBorder(Rectangle.BOTTOM);
					// Code and name span the first three column widths (4+4+30), leaving eight
					// numeric columns to fill the eleven.
					celz2.setColspan(3);
					zagtable2.addCell(celz2);
		
				    // Column order differs from the bucket numbering: brsat1, brsat4, brsat2,
				    // their sum, brsat5, brsat6, brsat3, then brsat4 minus brsat3.
				    celz2 = new Cell(new Phrase(fiznos.format(w_brsat1),cour08   ));   
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase(fiznos.format(w_brsat4),cour08    ));       
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase(fiznos.format(w_brsat2),cour08    ));   
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					// Worked sum: brsat1 160, brsat4 8 and brsat2 4 print as 172.00.
					celz2 = new Cell(new Phrase(fiznos.format(w_brsat1+w_brsat4+w_brsat2),cour08  ));   
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase(fiznos.format(w_brsat5),cour08    ));       
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase(fiznos.format(w_brsat6),cour08  ));        
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase(fiznos.format(w_brsat3),cour08   ));       
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					// Can be negative: brsat4 8 and brsat3 10 print as -2.00.
					celz2 = new Cell(new Phrase(fiznos.format(w_brsat4-w_brsat3),cour08   ));       
					celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					celz2.setBorder(Rectangle.BOTTOM);   
					zagtable2.addCell(celz2);

					
					// If the row plus a 15pt margin does not fit, a new page starts and the
					// heading is repeated before the row is added.
					if (!writer.fitsPage(zagtable2, 15f)) {
							document.newPage();
							PageHead(args);
					}

					document.add(zagtable2);
					
					
			
				}
					
				 // Called after the loop so the totals include every row.
				 ispis_ukupno(args);
					
					
			
			//
			// Close result set and statement.
			//

			rs.close();
			stmt.close();

			

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked so main's catch sees the failure; the result set and statement
			// are not closed on this path.
			throw new RuntimeException(e);
		}

	}

	//
	// private tables functions
	//
	private Table getTable() throws BadElementException, DocumentException {
		// Eleven columns with relative widths; both the header in PageHead and each data row use
		// this layout, so the columns line up.
		Table datatable = new Table(11);
		datatable.setPadding(0); // cellpadding
		datatable.setSpacing(2.5f); // cellspacing

		float[] headerwidths = { 4, 4, 30, 9, 9, 9, 9, 9, 9, 9, 9 };
		datatable.setWidths(headerwidths);
		// 105 percent of the width between the page margins, so the table reaches slightly past
		// the margins.
		datatable.setWidth(105); // percentage

		// Fills any row left short of eleven cells with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Single full-width column used for the centred report title and hours-fund line.
		Table datatable = new Table(1);
		datatable.setPadding(1); // cellpadding
		datatable.setSpacing(0f); // cellspacing
		datatable
				.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//
	// private function to write page head to document:
	// report title, hours fund and column headers
	// 
	private void PageHead(String args[]) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// First call keeps the logo offset; later calls pull the title 5pt up, since no logo
			// is drawn on later pages.
			if (!prvi_prolaz && !wskok.equals("1")) {
				tablenaslov.setOffset(-5);
			} else {
				prvi_prolaz = false;
			}
			Cell cellnaslov = new Cell(new Phrase(
					  "Rekapitulacija odrađenih sati po radnim jedinicama\n za nivo 40", cour_naslov_b)); 
			
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// Shows month and hours fund of the period wbrobradod only, even when the range spans
			// several periods.
			cellnaslov = new Cell (new Phrase("Fond sati za  " + w_mjeobr + " mjesec : " + w_fondsat ,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			// Table to page
			document.add(tablenaslov);

			// setup table for header of page
			Table zagtable1 = getTable();
			// Leaves 5pt between the title block and the column header row.
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Šifra i naziv radne jedinice", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			// Spans the same three columns as the unit code and name in each data row.
			cellz.setColspan(3);
			zagtable1.addCell(cellz);	
			
			cellz = new Cell(new Phrase("Redovni sati", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Preraspod.", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rad na dane \ndržav. praz.", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupno  \nodrađeni sati", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Godišnji\nodmor", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Bolovanja", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iskorišteni\n sati", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Višak\n manjak sati", cour08b)); 
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Prints the grand-total row from the t_ fields with the same column order and derived columns
	 * as the data rows, under top and bottom borders. It applies the same fit check, so the totals
	 * never split across a page.
	 */
	private void ispis_ukupno(String args[]) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;
			
			celz2 = new Cell(new Phrase( "SVEUKUPNO : " ,cour08 ));  
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);

		    celz2 = new Cell(new Phrase(fiznos.format(t_brsat1),cour08   ));   
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4),cour08    ));       
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat2),cour08    ));   
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1+t_brsat4+t_brsat2),cour08  ));   
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat5),cour08    ));       
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat6),cour08  ));        
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat3),cour08   ));       
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			// Same derived difference as the rows; e.g. totals 40 and 55 print as -15.00.
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4-t_brsat3),cour08   ));       
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);   
			zagtable2.addCell(celz2);

			
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads month, year, name, hours fund and the year of datobr for period wbrobradod. It keeps
	 * the previous field values when no row matches or the query fails.
	 */
	private void Procitaj_Period() {
		try {
		String sql = " select  mjeobr ,"
			      + "          godobr ,"
			      + "          nazobr ,"
			      + "          fondsat, "
			      + " extract(year from datobr) as godina1 "
			      + " from  tparmobr " 
			      + " where poduzece = ?  and brobrad =  ?";
		    
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, wbrobradod);
		ResultSet rs =  stmt_read.executeQuery();
		
		// Only the first matching row is used.
		if (rs.next()) {
			    w_mjeobr =  Fun.myGetInt(rs, "mjeobr");
			    w_godobr =  Fun.myGetInt(rs, "godobr");
			    w_fondsat = Fun.myGetInt(rs, "fondsat");
			    w_godobr1 =  Fun.myGetInt(rs, "godina1");
			    w_nazobr = Fun.myGetString(rs, "nazobr");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}


}
