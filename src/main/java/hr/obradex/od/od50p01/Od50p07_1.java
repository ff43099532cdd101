/*
 * Builds a landscape A4 PDF that lists the female employees of one company, read over JDBC, and
 * then passes the finished file path to Fun.run. main copies seven positional arguments into
 * fields, loads settings from IniXml, creates a uniquely named PDF file and opens the document
 * around a single call to Report0. Report0 reads arguments 7 to 9, connects, draws the logo, runs
 * the query and adds one seven-column table per record. PageHead writes the title block and column
 * header at the start, whenever a row or group line does not fit, and at each new owner group. All
 * methods share the static document and writer and the con field, which only Report0 sets.
 */
package hr.obradex.od.od50p01;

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

public class Od50p07_1 {

	// statni dio
	static Document document = null;
	/**
	 * Static, so every instance shares them; main assigns both before Report0 reads the direct
	 * content and calls fitsPage.
	 */
	static PdfWriter writer;

	/**
	 * Filled in main from IniXml.opcije, which gives "N/A" for an absent key; a value that is
	 * later parsed as a float then cannot be read as a number.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = ""; // Sirina za logo
	public String logoY = ""; // Duzina za logo
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = ""; // position X Report 0
	public String logoposYr = ""; // position Y Report O
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the title table's vertical
	 * offset, so the title starts below the logo.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in Report0, used by citaj_vlasnika for each owner lookup, and closed in main after
	 * the document is closed; it stays null if the connection fails.
	 */
	public Connection con;
	/**
	 * Also serves as the prefix of the temporary PDF file name.
	 */
	public String naziv_liste = "Popis žena";
	/**
	 * Positional arguments 0 to 6; Report0 sets them again from the same array, and only
	 * w_poduzece is used in queries.
	 */
	public String w_poduzece = "0"; 
	public String w_nivo = "0"; 
	public String w_skladiste = "0"; 
	public String w_trgovina = "0"; 
	public String w_godina = "0"; 
	public String w_status = "0"; 
	public String w_operater = "0"; 
	/**
	 * Read and cleared by PageHead; Report0 declares its own local of the same name for owner
	 * grouping, so the two flags are separate.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Remains "0" in this class.
	 */
	private String wskok = "0";

	/**
	 * An instance method, not a static entry point. args needs at least ten elements: indexes 0 to
	 * 6 are read here, and 7 to 9 are read by Report0 and PageHead.
	 */
	public void main(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception iniException) {
			iniException.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name, used only if createTempFile fails; it lands inside pdfDirectory only when
		// that setting ends with a path separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File dir = new File(pdfDirectory);
		File temp = new File(naziv_liste);

		try {
			String prefix = naziv_liste;
			String suffix = ".pdf";

			// The name is the prefix, then generated characters, then ".pdf", so repeated runs do
			// not overwrite an earlier list.
			temp = File.createTempFile(prefix, suffix, dir);

			sNameOfPdf = temp.getCanonicalPath();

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
		// This parse has no try block of its own, so a logoOfset of "N/A" sends a
		// NumberFormatException to the outer handling, and main ends before the document is
		// created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// --------------- a4rotate --------------------------------------

			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open() so that it receives the events of every page.
			Fun.MyPageEventsA4rotate event = new Fun.MyPageEventsA4rotate();

			writer.setPageEvent(event);

			document.addAuthor("Example Software Ltd.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Popis žena");

			document.open();

			// Must run between open and close, because it adds all content and also opens con.
			Report0(args);

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] pom = new String[1];
			pom[0] = sNameOfPdf;

			Fun.run(pom);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Arguments 7, 8 and 9 are the owner grouping flag, the status filter code and the sort code;
	 * any exception aborts the rest of the list and is only printed.
	 */
	private void Report0(String[] args) {

		try {

			// Preuzimam parametre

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

			// The sort code "1" orders by employee code and any other value orders by surname.
			// When woj is "1", t4.vlasnik comes first: woj="1" with sort="0" gives " order by
			// t4.vlasnik , t1.prezime ".
			if (w_sort.compareTo("1") == 0) {
				w_order_by1 = " t1.sifrad  ";
			} else {
				w_order_by1 = " t1.prezime ";
			}

			if (woj.compareTo("1") == 0) {
				w_order_by = " order by t4.vlasnik " + "," + w_order_by1;
			} else {
				w_order_by = " order by  " + w_order_by1;
			}

			// w_filter is replaced here by an SQL fragment: "2" keeps statusr <> 0, "3" keeps
			// statusr = 0, and any other code adds no condition. PageHead reads args[8] again, so
			// it still sees the original code.
			if (w_filter.compareTo("2") == 0) {
				w_filter = " and t1.statusr <> 0 ";
			} else if (w_filter.compareTo("3") == 0) {
				w_filter = "  and t1.statusr = 0 ";
			} else {
				w_filter = " ";
			}

			String strsql = "";

			try {

				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 covers the Croatian letters in the labels and data (č, š, ž). The font is
			// loaded from the configured path with embedding turned on.
			BaseFont courier = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(courier, 10, Font.NORMAL);

			// ---------------------------------- Logo
			// --------------------------------------------------
			PdfContentByte cb = writer.getDirectContent();

			// logo

			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);

			// The scale matrix (width, 0, 0, height) places the image with its lower-left corner
			// at absolute point (x, y). It is drawn once, so it appears on the first page only.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Only the company code is a bound parameter; the filter and ORDER BY fragments are
			// fixed strings chosen above. The WHERE condition t4.nivoorg = 50 drops rows that have
			// no matching t4, so the t4 join keeps only matched rows.
			strsql = "select " + "t1.sifrad  ," + "       t1.prezime     ," + "       t1.ime  ,"
					+ "       t1.oib ," + "       t1.sifram ," + "       t1.djevpre ," + "       t1.ulica ,"
					+ "       t1.mjestan ," + "       t1.mjezad ,"
					 
					+ "        t1.strucsp ," + "       t2.nazram ," + "       t3.naziv ," + "       t4.vlasnik  "
					+ " from tradniko t1 left join tradmje t2 on " 
					+ "                                                                 t1.poduzece  = t2.poduzece and "
					+ "                                     t1.sifram   = t2.sifram                     left join tstrusp     t3 on "
					+ "                                                                 t1.poduzece  = t3.poduzece and "
					+ "                                     t1.strucsp   = t3.strucsp                       left join torgjed     t4 on "
					+ "                                                                 t1.poduzece  = t4.poduzece and "
					+ "                                      t1.mjezad    = t4.siforgj " + "      where t1.poduzece  = "
					+ "?" +
					"      and  t4.nivoorg = 50 " + " and spol = 'Ž' " + w_filter + w_order_by;

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";
			String w_djevpre = "";
			String w_ulica = "";
			String w_mjestan = "";

			long w_oib = 0;
			int w_strucsp = 0;
			String w_naziv = "";
			int w_mjezad = 0;
			int w_vlasnik = 0;
			
  
			int w_redbr_z = 0;
			// Pads the OIB to eleven digits, so 123 prints as "00000000123".
			DecimalFormat foib = new DecimalFormat("00000000000"); 

			// Runs before the loop, so an empty result still produces a page with the title and
			// column header.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;
			// Starts at 0. With woj="1", rows whose owner code is 0 therefore match old_vlasnik,
			// and no group line is printed until the owner changes.
			int old_vlasnik= 0;
			boolean prvi_prolaz = true;
			while (rs.next()) { // glavni prolaz

				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_djevpre = Fun.myGetString(rs, "djevpre");
				w_ulica = Fun.myGetString(rs, "ulica");
				w_mjestan = Fun.myGetString(rs, "mjestan");

				w_oib = Fun.myGetLong(rs, "oib");
				w_strucsp = Fun.myGetInt(rs, "strucsp");
				w_naziv = Fun.myGetString(rs, "naziv");
				w_mjezad = Fun.myGetInt(rs, "mjezad");

				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				// On the first owner change only a group line is added. Each later change starts a
				// new page, repeats the page header, writes the group line and restarts numbering
				// so that the next row is 1.
				if ((woj.compareTo("1") == 0) && (w_vlasnik != old_vlasnik)){
					if (prvi_prolaz) {
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);	
						old_vlasnik = w_vlasnik;
					} else {
						document.newPage();
						PageHead(args);
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
						old_vlasnik = w_vlasnik;
						w_redbr_z = 0; 
					}
				 	
				} 				
		 
				w_redbr_z = w_redbr_z + 1; 				
		 
				// Each record gets its own table, so fitsPage can test one row at a time and the
				// columns match the header built by getTable.
				datatable = getTable();
				datatable.setOffset(0);
				cell = new Cell(new Phrase("" + w_redbr_z, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifrad, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
	 
				
				cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim() + " " + w_djevpre.trim(),
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_ulica.trim() + " " + w_mjestan.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(foib.format(w_oib), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_strucsp + " " + w_naziv.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_mjezad, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
 
			
				// If the row would not fit with a 15-point margin, a new page is started and the
				// header is repeated before the row. Numbering continues across pages within a
				// group.
				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead(args);
				}

				document.add(datatable); 
				

			}// while
			rs.close();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

	} // report 0

	/**
	 * Seven columns with relative widths 5+6+35+25+13+10+6 = 100, so the name column gets 35
	 * percent. The header, row and group tables all use it, which keeps their columns aligned.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);

		float[] headerwidths = { 5, 6, 35, 25, 13,10,6 };
        
		datatable.setWidths(headerwidths);

		datatable.setWidth(105);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}// getTable

	/**
	 * One full-width column, offset by F_logoOfset; PageHead changes the offset for later pages
	 * and for the subtitles.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}// getTableNaslov

	/**
	 * Adds three title tables (title, status label, sort label) and then the column header; any
	 * exception is only printed, and the page continues without the rest.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont courier = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10b = new Font(courier, 10, Font.BOLD);
			Font cour12 = new Font(courier, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(courier, 20, Font.BOLD);
	  		Table zagtable = null;
	  		Table tablenaslov = getTableNaslov();
	 
			// Only the first call keeps the logo offset. Later pages pull the title to the page's top (offset 0)
			// points, since no logo is drawn on them, unless wskok is "1".
			if (!prvi_prolaz && !wskok.equals("1")) {
				tablenaslov.setOffset(0);
			}
			else {
				prvi_prolaz = false;
			}
	 		
			/////////////// - Naslov
			Cell cellnaslov = new Cell(new Phrase("Popis žena", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
 
	 
			 
			tablenaslov = getTableNaslov();	
			String w_filter = args[8];
			String w_sort = args[9];
			  
		
			// For a filter code other than "1", "2" or "3", none of these branches runs and the
			// title cell built above is added again. Report0 treats such a code like "1".
			if (w_filter.compareTo("1") == 0) { 
				cellnaslov = new Cell(new Phrase("Sve radnice ", cour12));
			}

			if (w_filter.compareTo("2") == 0) { 
				cellnaslov = new Cell(new Phrase("Samo aktivne ", cour12));
			}

			if (w_filter.compareTo("3") == 0) {  
				cellnaslov = new Cell(new Phrase("Neaktivne radnice ", cour12));
			}
   
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls each subtitle up toward the line above it.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			
			/////////////// - Naslov 2
			if (w_sort.compareTo("1") == 0) {  
				cellnaslov = new Cell(new Phrase("Po šifri radnice ", cour12));
			}
			else {
				cellnaslov = new Cell(new Phrase("Po prezimenu radnice ", cour12));
			}
			tablenaslov = getTableNaslov();	
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			
			
			 			
			
			zagtable = getTable();
			// Leaves 5 points above the column header row.
			zagtable.setOffset(5);
  			Cell cellz = null;

			
			cellz = new Cell(new Phrase("Redni broj", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			
			cellz = new Cell(new Phrase("Prezime ime djevojačko prezime ", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
 
			cellz = new Cell(new Phrase("Adresa", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);

			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);

			zagtable.addCell(cellz);
			
			cellz = new Cell(new Phrase("Stručna sprema", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);

			zagtable.addCell(cellz);
			
			cellz = new Cell(new Phrase("MT", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);

			zagtable.addCell(cellz);
			
			document.add(zagtable); 
			
 
 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	  /**
	   * Adds one line with the owner code and the name from citaj_vlasnika, spanning six of the
	   * seven columns. If the line does not fit with a 15-point margin, a new page with the page
	   * header comes first.
	   */
	  private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		 
		  try {


				BaseFont courier = BaseFont.createFont(fontpath, "Cp1250", true);

				Font cour12 = new Font(courier, 12, Font.NORMAL);
		 
				
				Table zagtable = getTable(); 
				zagtable.setOffset(5); 
		  		Cell cellz = null;
		  		
		  		cellz = new Cell(new Phrase("Za organizacionu jedinicu : " +w_vlasnik +" "+citaj_vlasnika(w_vlasnik), cour12));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(6);
				zagtable.addCell(cellz);
				
		  		if (!writer.fitsPage(zagtable, 15)) {
					document.newPage();
					PageHead(args);
		  		
		  		}
		 
				
				document.add(zagtable); 
		  
		  } catch (Exception e) {
				e.printStackTrace();
			}
		
	}

	/**
	 * Looks up the name of owner unit w_vlasnik at level 40 for the current company through con,
	 * so it works only after Report0 has connected. It returns "" when there is no match or the
	 * query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {
		 
		// select nazorgj  from torgjed  where poduzece = $w_poduzece and  nivoorg = 40 and siforgj = $w_vlasnik
		 
		String w_nazorgj = "";
		try {
			String sql = "select nazorgj  from torgjed  where poduzece = ?" +
					" and   nivoorg = 40 " + " and   siforgj =  ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
		 	ResultSet rs = stmt_read.executeQuery();
		 	if (rs.next()){
		 		w_nazorgj = Fun.myGetString(rs,1);
		 	}
		 	rs.close();
	 
			stmt_read.close();
		 
		 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
	return w_nazorgj;

	}
 

 

}
