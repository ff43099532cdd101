/*
 * Builds a landscape A4 PDF that lists rows of tradniko joined with tradmje and torgjed for one
 * w_poduzece, then passes the finished file's path to Fun.run. main reads settings through IniXml,
 * creates the output file and the PDF writer, and calls Report0. Report0 opens the JDBC
 * connection, and main closes it once the document is done. Report0 chooses the filter, order and
 * grouping from args[8], args[9] and args[7], draws the logo once, and adds each result row as its
 * own small table. It calls PageHead when a row does not fit on the page, and
 * ispisi_zaglavlje_novi_vlasnik when grouping by t4.vlasnik and the owner changes. The static
 * document and writer, the connection and the w_ fields are state shared by all these methods
 * without being passed as arguments.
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

public class Od50p22_1 {
	/**
	 * Static, so every instance shares one document and one writer; main sets both before Report0,
	 * and every heading and row method adds content through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = "" ;
	public String dbUrl = "";
	public String dbUser = "" ; 
	public String dbPassword = "";
	public String logoFile  ="";
	public String logoX  ="";
	public String logoY  ="";
	public String logoposX  ="";
	public String logoposY  ="";
	public String logoposXr  ="";
	public String logoposYr  ="";
	public String logoOfset = "" ;
	public String fontpath  = "";

	public float F_logoOfset=0f  ;

	/**
	 * Opened in Report0 and closed in main after the document; citaj_vlasnika reuses it for each
	 * owner lookup.
	 */
	public Connection con;

	public String naziv_liste = "Godišnji odmori";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste  = "0";
	public String w_trgovina  = "0";
	public String w_godina  = "0";
	public String w_status  = "0";
	public String w_operater  = "0";
	/**
	 * Read and cleared only by PageHead; Report0 declares its own local flag of the same name for
	 * owner grouping.
	 */
	private boolean prvi_prolaz = true;
	private String wskok = "0";
	/**
	 * Running row number shown in the first column. It starts at 0, so the first group counts from
	 * 1, and Report0 resets it when a later owner group starts.
	 */
	int w_rebr = 0;
	int w_danago = 0;


	/**
	 * Instance method, so a caller must create the object first; args needs at least ten entries
	 * because Report0 reads indexes 7 to 9, while this method copies only the first seven into
	 * fields.
	 */
	public void main(String[] args) {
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

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name, used only if the temporary file below cannot be created; otherwise it
		// becomes the canonical path of a new uniquely named file in pdfDirectory that starts with
		// naziv_liste and ends with .pdf, so runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";	
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath  = IniXml.opcije.get("fontpath" ,"N/A");

		// logoOfset must hold a number: this parse sits outside any try, so a
		// NumberFormatException leaves main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page event handler from Fun is registered before open, so it is in place when
			// the first page starts.
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Godišnji odmori");
			document.open();
			Report0(args);
			// Closing the document finishes the PDF file before its path is handed to Fun.run
			// below.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp={sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception here is printed and ends the report early, leaving whatever was already added
	 * to the document, which main still closes.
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
			String woj = args[7] ;
			String w_filter = args[8] ;
			String w_sort = args[9] ;

			String w_order_by1 = "";
			String w_order_by = "";

			// Sort "1" orders by t1.sifrad and any other value by t1.prezime.
			if( w_sort.compareTo("1")==0){
				w_order_by1 = " t1.sifrad  " ;
			}else{
				w_order_by1 = " t1.prezime ";
			}

			// With woj "1" rows are ordered by t4.vlasnik first, so each owner forms one
			// contiguous run for the grouping below; for example woj "1" and sort "2" give " order
			// by t4.vlasnik , t1.prezime ".
			if( woj.compareTo("1")==0 ){
				w_order_by = " order by t4.vlasnik ,"+ w_order_by1;
			}else{
				w_order_by =" order by  "+ w_order_by1;
			}

			String w_uvjet = null;
			// Only filters "1", "2" and "3" set a condition. Any other value leaves w_uvjet null.
			if( w_filter.compareTo("1")==0){
				w_uvjet =" " ;
			}
			if( w_filter.compareTo("2")==0){
				w_uvjet =" and t1.statusr <> 0 " ;
			}	
			if( w_filter.compareTo("3")==0){
				w_uvjet =" and t1.statusr = 0 " ;
			}

			String strsql  = "";
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failed connection is only printed, so con stays null and prepareStatement
				// below throws into the outer catch, ending Report0 before any heading is written.
				con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Font file from fontpath with the Cp1250 encoding, embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when logo settings are not numbers; parsing stops at the first bad
			// value, so values parsed before it are kept. The position comes from logoposXr and
			// logoposYr.
			float a=100f,b=50f,x=400f,y=790f ;
			try {
				a=Float.parseFloat(logoX) ;
				b=Float.parseFloat(logoY) ;
				x=Float.parseFloat(logoposXr) ;
				y=Float.parseFloat(logoposYr) ;

			} catch ( Exception e ){
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			// scaleToFit keeps the aspect ratio inside a by b: a 400 by 100 image with a=100 and
			// b=50 becomes 100 by 25.
			jpeg.scaleToFit(a,b);	

			// Drawn once, at absolute coordinates, on the direct content of the current page
			// before any heading, so this method puts the logo only on the first page.
			cb.addImage(jpeg,  jpeg.scaledWidth(),  0,  0, jpeg.scaledHeight(), x , y);	

			// procitaj tradniko

			strsql  = "select t1.sifrad  ,"
				+ "        t1.prezime     ,"
				+ "        t1.ime  ,"
				+ "        t1.oib ,"
				+ "        t1.sifram ,"
				+ "        t1.danago ,"
				+ "        t1.mjezad ,"
				+ "        t2.nazram ,"
				+ "        t4.vlasnik   from tradniko t1 left join tradmje t2 on "                                                
				+ "   	                                                                 t1.poduzece  = t2.poduzece and        "                                               
				+ "                                     t1.sifram   = t2.sifram                     left join torgjed     t4 on "
				+ "      	                                                                 t1.poduzece  = t4.poduzece and     "                                                 
				+ "                                      t1.mjezad    = t4.siforgj       where t1.poduzece  = ? "
				+ "        and t4.nivoorg = 50 "
				+ w_uvjet   
				+w_order_by  ;

			// The query text is built before this check, so a null condition first becomes the
			// literal "null" in the string; only this check stops it from reaching the database.
			if (w_uvjet == null) {
				throw new IllegalArgumentException("Nepoznat filter: " + w_filter);
			}

			// The only bound parameter is w_poduzece; the condition and order clauses are fixed
			// literals chosen above.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			ResultSet rs = stmt.executeQuery();

			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";
			long w_oib = 0;
			int w_sifram = 0;
			int w_mjezad = 0;

			String w_nazram = "";
			int w_vlasnik = 0;
			int w_danago = 0;

			// Pads OIB to eleven digits, so 1234567 prints as 00001234567.
			DecimalFormat foib = new DecimalFormat("00000000000");

			// Headings come only after the filter check, so PageHead always sees filter "1", "2"
			// or "3".
			PageHead(args);

			Cell cell = null;
			com.lowagie.text.Table datatable = null;

			int old_vlasnik = 0 ;
			// old_vlasnik starts at 0, so if the first group's vlasnik is 0 the owner branch is
			// skipped and that group gets no owner heading.
			boolean prvi_prolaz = true;

			while (rs.next()) {
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_oib = Fun.myGetLong(rs, "oib");
				w_danago = Fun.myGetInt(rs, "danago");
				w_sifram = Fun.myGetInt(rs, "sifram");
				w_mjezad = Fun.myGetInt(rs, "mjezad");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				if( woj.compareTo("1")==0){
					if( w_vlasnik != old_vlasnik ){	
						if (prvi_prolaz) {
							prvi_prolaz = false;
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							old_vlasnik = w_vlasnik;
						}
						else {
							// Each owner after the first starts a new page with the full heading
							// and then its owner line, and because w_rebr is set to 0 the
							// increment below numbers its first row 1.
							document.newPage();
							PageHead(args);
							ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
							old_vlasnik = w_vlasnik;
							w_rebr = 0 ;
						}
					}

				}

				w_rebr++;

				// Each row is a separate table from getTable, so it shares the heading's column
				// widths and can be tested alone for fit.
				datatable = getTable();
				datatable.setOffset(0F);

				cell = new Cell(new Phrase("" + w_rebr, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifrad, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_prezime.trim()+" "+ w_ime.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(foib.format(w_oib), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_danago , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifram , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazram.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_mjezad , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row does not fit with a 15-point margin, a new page with PageHead comes
				// first; the owner line is not repeated after such a break.
				if (writer.fitsPage(datatable, 15f) == false) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);	
			}

			rs.close();
			stmt.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}			

	/**
	 * Eight columns whose relative widths sum to 100, drawn at 105 percent of the available width
	 * with no borders; the column heading, the owner line and every data row use it, so their
	 * columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {	

		Table datatable = new Table(8);
		datatable.setPadding(0F);
		datatable.setSpacing(2.5F);

		float[] headerwidths = { 3f, 6f ,30f ,11f ,8f ,8f ,26f,8f};

		datatable.setWidths(headerwidths);
		datatable.setWidth(105F);
		// Fills positions left without a cell, such as the two columns after the six-column owner
		// line.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column for the title lines; its offset starts at F_logoOfset from the
	 * settings, and callers may override it.
	 */
	private Table getTableNaslov() throws BadElementException,	DocumentException {		
		Table datatable = new Table(1);
		datatable.setPadding(1F);
		datatable.setSpacing(0F);

		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100F);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// The instance flag prvi_prolaz is separate from the local one in Report0. It is true
			// only for the first heading, so every later heading is pulled to the page's top (offset 0) unless
			// wskok is "1", and wskok always stays "0" in the code shown.
			if ( !prvi_prolaz &&  !wskok.equals("1"))
				tablenaslov.setOffset(0);
			else
				prvi_prolaz = false;

			Cell cellnaslov = new Cell(new Phrase("Šifarnik radnika", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// args[8] and args[9] match the filter and sort used by Report0, so the subtitles
			// describe the query: "1" all rows, "2" statusr not 0, "3" statusr 0.
			String w_filter = args[8] ;
			String w_sort = args[9] ;

			if( w_filter.compareTo("1")==0){
				cellnaslov = new Cell(new Phrase("Svi radnici ", cour12));
			}
			if( w_filter.compareTo("2")==0){
				cellnaslov = new Cell(new Phrase("Samo aktivni ", cour12));
			}
			if( w_filter.compareTo("3")==0){
				cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour12));
			}	

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls this subtitle up toward the line above.
			tablenaslov.setOffset( - 8f);
			document.add(tablenaslov);

			if( w_sort.compareTo("1")==0){
				cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour12));
			}
			else{
				cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour12));
			}	
			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( - 8f);
			document.add(tablenaslov);

			// Seven heading cells fill eight columns because Radno mjesto spans the sifram and
			// nazram columns; each cell keeps only a bottom border.
			Table zagtable1 = getTable();
			zagtable1.setOffset(5F);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Rbr ".trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime ".trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dani GO", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Radno mjesto", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2 );
			zagtable1.addCell(cellz);	

			cellz = new Cell(new Phrase("MT", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);	


			document.add(zagtable1);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one line with the owner's code and the name from citaj_vlasnika across six of the
	 * eight columns; if it does not fit, a new page with PageHead comes first.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik , String[] args){

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Table zagtable1 = getTable();
			zagtable1.setOffset(5F);
			Cell cellz = null;


			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "  + w_vlasnik+ " " +citaj_vlasnika(w_vlasnik), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6 );
			zagtable1.addCell(cellz);	

			if (writer.fitsPage(zagtable1, 15f) == false) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up nazorgj at nivoorg 40 for the given siforgj within the trimmed w_poduzece; returns
	 * the first row's value, or an empty string when no row matches or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik ){
		String w_nazorgj = "";

		try {
			String sql = "select nazorgj  from torgjed " +
					" where poduzece = ? " +
					" and   nivoorg = 40 " +
					" and   siforgj = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) { 				
				w_nazorgj = Fun.myGetString(rs,1);
			}
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazorgj;
	}
}
