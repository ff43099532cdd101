/*
 * Builds a landscape A4 PDF listing the employees of one company (args[0]), read from tradniko
 * joined with the work-place and organizational-unit tables, and passes the file path to Fun.run.
 * main loads settings through IniXml, creates the document and writer held in static fields, and
 * then calls Report0. Report0 opens the JDBC connection kept in con, draws the logo once and adds
 * one seven-column table per result row. PageHead repeats the title, the filter subtitle and the
 * column headings after each page break. When args[7] is "1", rows are grouped by owning unit, and
 * each group after the first starts on a new page under a heading whose name citaj_vlasnika reads
 * over the same connection.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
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

public class Od50p29_1 {

	/**
	 * Static, so the document and writer that main creates are the ones every helper adds to;
	 * helpers must only run between document.open and document.close in main.
	 */
	static com.lowagie.text.Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;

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
	 * Parsed from logoOfset in main; getTableNaslov uses it as the title table's offset so the
	 * first title sits below the logo.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed in main after Report0 returns; citaj_vlasnika reuses it, so
	 * lookups only work while Report0 is running.
	 */
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF name, and in the fallback name if no temporary file
	 * can be created.
	 */
	public String naziv_liste = "Rekapitulacij III";


	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";


	/**
	 * Read and cleared by the first PageHead call, so only the first title keeps the logo offset;
	 * Report0 declares a local of the same name for grouping, which leaves this field alone.
	 */
	private boolean prvi_prolaz = true;

	/**
	 * When "1", PageHead keeps the logo offset on every page title instead of only the first.
	 */
	private String wskok = "0";

	/**
	 * Row number printed in the first column; it keeps counting across page breaks and is reset
	 * only when a new owner group starts on a new page.
	 */
	private int w_rebr = 0 ;

	/**
	 * Expects at least ten arguments: indexes 0 to 6 are copied into the w_ fields here, and
	 * Report0 and PageHead also read index 7 (grouping) and index 8 (filter).
	 */
	public void main(String[]  args) {
	
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name if createTempFile fails; otherwise it is replaced by a unique name made of
		// the prefix, generated characters and the .pdf suffix.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Parsed outside any try, so a missing or non-numeric logoOfset (default "N/A") throws out
		// of main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Rotating A4 gives landscape pages; the margins are 26 points left and right and 25
			// points top and bottom.
			document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4.rotate(),26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);


			document.addAuthor("Example Company");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik radnika");

			document.open();

			Report0(args);

			// Closing the document finishes writing the PDF before its path is passed to Fun.run.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String [] ppp = {sNameOfPdf};
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Builds the query from args[7] and args[8], draws the logo, and then writes one table per
	 * result row, adding page and group headers as needed. Any exception is printed and ends the
	 * listing early, and main still closes the document afterwards.
	 */
	private void Report0(String[] args) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			String woj = args[7];
			String w_filter = args[8];
			String w_sort = args[9];
			String w_order_by1 = ""; 
			String w_order_by = ""; 

			w_order_by1 = " t1.prezime " ; 

			// With woj "1", rows are sorted by owning unit first, so each owner's employees are
			// contiguous and the group-change test in the loop sees each owner once, e.g. " order
			// by t3.vlasnik , t1.prezime ".
			if (woj.compareTo("1") == 0) {

				w_order_by = " order by t3.vlasnik " + "," + w_order_by1; 

			} else {

				w_order_by = " order by  " + w_order_by1; 

			}

			// Filter "2" keeps rows with a nonzero statusr and "3" keeps only rows where it is
			// zero; any other value, including "1", adds no condition.
			if (w_filter.compareTo("2") == 0) {
				w_filter=  " and t1.statusr <> 0 " ;	
			} else if (w_filter.compareTo("3") == 0) {	
				w_filter=  "  and t1.statusr = 0 " ;	
			} else {
				w_filter=  " " ;	
			} 

			String strsql = "" ;

			// A failed connection is only printed; con then stays null, so the prepareStatement
			// below throws and the outer catch ends Report0.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, 
					BaseFont.CP1250,
					BaseFont.EMBEDDED);

			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();
			
			float logoWidth = 100f;
			float logoHeight = 50f; 
			float x = 400f;
			float y = 790f;
			
			// The values are parsed in order, so if one fails, the values parsed before it are
			// kept and the rest keep the defaults above.
			try {
				logoWidth = Float.parseFloat(logoX) ;
				logoHeight = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);

			// The matrix scales the image to its fitted size and puts its lower-left corner at (x,
			// y) in page coordinates; because it is drawn directly and only once, the logo appears
			// on the first page only.
			cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight(), x, y);


			// Only rows whose work unit exists in torgjed at nivoorg 50 pass the where clause,
			// because a missing t3 row leaves t3.nivoorg null; t3.vlasnik is that unit's owner,
			// which is later looked up at level 40. The filter and order strings are concatenated
			// into the SQL, and only the company is bound as a parameter.
			strsql ="select t1.sifrad  , " + 
					"       t1.prezime     , " +
					"       t1.ime  , " + 
					"       t1.oib , " +
					"       t1.jmbg , " + 
					"       t1.osobnib , " + 
					"       t1.sifram , " +
					"       t1.mjezad , " +
					"        t1.datpr  , " +
					"        t2.nazram , " +
					"       t3.vlasnik   " + 
					"from tradniko t1 " + 
					"left join tradmje t2 on " +
					"                                                                 t1.poduzece  = t2.poduzece and " +
					"                                     t1.sifram   = t2.sifram " +
					"                    left join torgjed     t3 on " +      
					"                                                                 t1.poduzece  = t3.poduzece and " +
					"                                                                 t1.mjezad    = t3.siforgj " +  
					"      where t1.poduzece  = ? " + 
					"       and t3.nivoorg = 50 " +  
					w_filter + 
					w_order_by ; 

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			int	w_sifrad   = 0;
			String w_prezime = "";
			String w_ime = "";
			long w_oib = 0;
			long w_jmbg = 0;
			long w_osobnib = 0;
			int w_sifram = 0;
			int w_mjezad = 0;
			String w_nazram = "";
			int w_vlasnik = 0;
			Date w_datpr = null ; 


			// Pads with zeros to a fixed width: an OIB of 12345 prints as 00000012345 (11 digits),
			// and JMBG values print with 13 digits.
			DecimalFormat foib = new DecimalFormat("00000000000");	
			DecimalFormat fjmbg = new DecimalFormat("0000000000000");
			

			PageHead(args);

			Cell cell       = null;
			Table  datatable = null;
			
			int old_vlasnik = 0 ;
			// Tracks only whether the first group has been seen; it hides the field of the same
			// name, which PageHead uses.
			boolean prvi_prolaz = true ;

			while (rs.next()) {

				w_sifrad = Fun.myGetInt(    rs, "sifrad"  );
				w_prezime = Fun.myGetString(   rs, "prezime"     );
				w_ime = Fun.myGetString(   rs, "ime"  );
				w_oib = Fun.myGetLong(    rs, "oib" );
				w_jmbg = Fun.myGetLong(    rs, "jmbg" );
				w_osobnib = Fun.myGetLong(    rs, "osobnib" );
				w_sifram = Fun.myGetInt(    rs, "sifram" );
				w_mjezad = Fun.myGetInt(    rs, "mjezad" );
				w_datpr = Fun.myGetDate(    rs, "datpr" );
				w_nazram = Fun.myGetString(   rs, "nazram"  );
				w_vlasnik = Fun.myGetInt(    rs, "vlasnik" );

				// The first owner's heading goes on the current page; each later change of owner
				// starts a new page with the full page header and restarts the row numbering.
				if (woj.compareTo("1") == 0)
					if (w_vlasnik != old_vlasnik ) {
					
						if (prvi_prolaz) {
							prvi_prolaz = false ; 
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args) ; 
							old_vlasnik = w_vlasnik ;
						} else {
							document.newPage();
							PageHead(args);
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args) ; 
							old_vlasnik = w_vlasnik ; 
							w_rebr = 0 ; 
						}	
					}
				
				w_rebr ++ ; 
				// Each row is its own table with the same column widths as the headings, so the
				// page-fit check below works one row at a time.
				datatable = getTable();
				datatable.setOffset(0.0f);

				cell = new Cell(new Phrase(w_rebr + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifrad + " " + w_prezime.trim() + " " + w_ime.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(w_datpr, "dd-MM-yyyy"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fjmbg.format(w_jmbg), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(foib.format(w_oib), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_sifram + " " + w_nazram.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_osobnib + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The check comes before the add, so a row that would cross the bottom goes to a
				// new page after a repeated page header; 15 is the extra margin passed to
				// fitsPage.
				if (!writer.fitsPage(datatable, 15))
				{
					document.newPage();
					PageHead(args);
				}	
				document.add(datatable);
			}
			rs.close();
			stmt.close();
	

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seven columns whose relative widths add up to 100 and span the full page width; headings and
	 * data rows both use it, so their columns line up. Borders are off by default, and cells that
	 * need one set it themselves.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table  datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {4,27,8,13,11,26,11};
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		
		return datatable;
	}

	/**
	 * A single full-width column for title lines, whose offset starts as the logo offset; PageHead
	 * sets its own offset on later titles and on the subtitle lines.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table  datatable = new Table(1);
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
	private void PageHead(String[] args) {
		try {


			BaseFont wtimes = BaseFont.createFont(fontpath, 
					BaseFont.CP1250,
					BaseFont.EMBEDDED);
			
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);
			
			Table  tablenaslov = getTableNaslov();
			// on later pages the title is at the page's top (offset 0), since there is no logo above it
			if (prvi_prolaz == true || wskok.equals("1")) {
				// Once cleared, every later PageHead call uses the page's top.
				prvi_prolaz = false ; 
			} else {
				tablenaslov.setOffset(0);
			}
			
			Cell cellnaslov       = new Cell(new Phrase("Šifarnik radnika III", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();

			// The subtitle uses the same filter codes as the query condition in Report0.
			String w_filter = args[8];
			String w_sort = args[9];
			
			if (w_filter.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Svi radnici ", cour12));	
			} 
			if (w_filter.compareTo("2") == 0) {
				cellnaslov = new Cell(new Phrase("Samo aktivni ", cour12));	
			} 
			if (w_filter.compareTo("3") == 0) {
				cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour12));	
			} 
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset reduces the gap above, so the subtitle sits close under the title.
			tablenaslov.setOffset(-8f);
			
			document.add(tablenaslov);

			// The sort line is fixed text, because the query always orders by surname, after the
			// owner when grouping.
			cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour12));	
			
			tablenaslov = getTableNaslov();
			
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			
			document.add(tablenaslov);

			Table  zagtable1 = getTable() ; 
			// Each heading cell draws only its bottom border, which gives one rule under the
			// heading row.
			zagtable1.setOffset(6f);

			Cell cellz = null ;

			cellz = new Cell(new Phrase("Rbr ".trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime ".trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum zaposlenja ", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("JMBG", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Radno mjesto", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osobni broj".trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the owner-group heading with the unit number and the name that citaj_vlasnika finds,
	 * first starting a new page with the page header if the heading would not fit.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, 
					BaseFont.CP1250,
					BaseFont.EMBEDDED);

			com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);

			Table  zagtable1 = getTable() ; 
			zagtable1.setOffset(5.0f);

			Cell cellz = null ;

			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+ w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Spans six of the seven columns, and autoFillEmptyCells fills the row's last cell.
			cellz.setColspan(6);  
			zagtable1.addCell(cellz);


			if (!writer.fitsPage(zagtable1, 15))
			{
				document.newPage();
				PageHead(args);
			}	
			document.add(zagtable1);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Looks up the name of the level-40 unit whose code is the owner; it returns an empty string
	 * when no row matches or the query fails, so the heading then shows only the number.
	 */
	private String citaj_vlasnika(int w_vlasnik) {

		String   w_nazorgj = "" ;
		
		try {

			
			String sql = "select nazorgj  " +
					" from torgjed " + 
					" where poduzece = ? " + 
					" and   nivoorg = 40 " +
					" and   siforgj =  ? " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);	
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazorgj = Fun.myGetString(rs, 1);
			}		
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		return  w_nazorgj ;

	}
}
