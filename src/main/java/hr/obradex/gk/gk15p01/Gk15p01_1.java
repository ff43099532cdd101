/*
 * Builds a PDF list of bookings from table tdnev for one company, grouped by type code (sifra_vt),
 * with a subtotal per type and a grand total, then opens the file. main reads settings through
 * IniXml, creates a uniquely named temporary PDF in pdfDirectory and opens an iText Document, and
 * Report0 then queries the rows and writes everything. Report0 runs a control-break loop over the
 * sorted result set that calls the group-heading and group-total helpers. PageHead repeats the
 * title and column headings on each new page. Every table is built by getTable or getTableNaslov,
 * so all rows share the same six column widths.
 */
package hr.obradex.gk.gk15p01;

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
import java.text.DecimalFormat;

public class Gk15p01_1 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "dd/MM/yyyy";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	
	// Logo offset : to align vertically header text to the logo image
	public float F_logoOfset = 0f;
	
	/**
	 * Opened in Report0 and closed in main after the document is closed.
	 */
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String naziv_liste = "Lista_usluga_po_vrsti_";

	private String w_poduzece = "0"; // int
	private String w_godina = "0"; // int

	/**
	 * Running row number that counts across all type groups. It is never reset when a new group
	 * starts.
	 */
	private int red_broj = 0;
	
	/**
	 * Report0 fills these from args 7 to 13. In wskok and w_tekuca_godina, only the exact text "1"
	 * switches the option on.
	 */
	String wsifvtod = "";
	String wsifvtdo = "";
	String wdatumod = "";
	String wdatumdo = "";
	String wskok = "";
	String w_tekuca_godina = "";
	String w_sort = "";

	String w_filter = "";
	String w_order_by = "";
	
	// Je li prvi prolaz da se ne bi pri prvom ispisivao header=novi ispis
	private boolean prvi_prolaz = true;
	
	/**
	 * Instance method, not the static entry point. Report0 reads args up to index 13, so args
	 * needs at least 14 entries for the report to be produced.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];

		// -------------- XML ---------------
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} // try

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// This fallback name stays in use only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste
						+ ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a generated part between the prefix and ".pdf", so repeated runs
			// do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} /* try */catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Ucitaj podatke o loga firme
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
				
		// This parse is outside any try block. A missing or non-numeric logoOfset setting throws
		// here, before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// -------------- iTEXT -----------------
		try {
			// A4 page with margins of 26 left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Listanje uusluga po vrsti");

			document.open();

			// All content is written between open and close. Report0 catches its own exceptions,
			// so close and the file hand-off still run when it fails.
			Report0(args);

			document.close();

			/** Zatvori Konekciju **/
			try {
				con.close();
			} /* try */catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = { sNameOfPdf };
			// Hands the finished file path to Fun.run after the PDF and the connection are closed.
			Fun.run(ppp);

		} /* try */catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -----------------------------
	/** Ispis liste usluga po vrstama **/
	private void Report0(String[] args) {
		try {
			w_poduzece = args[0];
			w_godina = args[4];

			wsifvtod  = args[7];
			wsifvtdo  = args[8];
			wdatumod  = args[9];
			wdatumdo  = args[10];
			wskok     = args[11];
			w_tekuca_godina  = args[12];
			w_sort    = args[13];

			w_filter = "";
			w_order_by = "";

			// The year filter is bound as the sixth parameter. "1" restricts rows to exactly
			// w_godina, and anything else takes w_godina and all earlier years.
			if (w_tekuca_godina.compareTo("1")== 0) {
				w_filter = " and godina = ?";
			} else {
				w_filter = " and godina <= ?";
			}
			
			if (w_sort.compareTo("1")==0) {
				// Rows must come grouped by sifra_vt because the loop starts a new group whenever
				// sifra_vt differs from the previous row. Any other leading sort key would split
				// one type into several groups.
				// tdnev.dknjiz: the date itself, not the dd-MM-yyyy text the select names dknjiz
				w_order_by = " order by sifra_vt  ,           tdnev.dknjiz   ,           opis     ";
			} else {
				// Without date sorting, rows within a type are ordered by description only.
				w_order_by = " order by sifra_vt  ,           opis    ";
			}
						
			String strsql = "";

			try {
				String databaseDriverName = dbDriver;
				// If loading or connecting fails, the error is only printed and con stays null.
				// prepareStatement below then throws, and the outer catch ends the report.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} /* try */catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font is loaded from the configured file with Cp1250 encoding and embedded in the
			// PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			/**
			 * Logo
			 **/
			// Absolutna tocka
			PdfContentByte cb = writer.getDirectContent();
			
			// Defaults for the logo box size (a, b) and position (x, y). The parses run in order,
			// so a failure keeps the defaults for that value and every later one. Example: if
			// logoposX is "N/A", a and b take their configured values while x and y stay 400 and
			// 790.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
			a = Float.parseFloat(logoX); 
			b = Float.parseFloat(logoY); 
			x = Float.parseFloat(logoposX);
			y = Float.parseFloat(logoposY); 
			} /* try */
			catch (Exception e) { 
				e.printStackTrace();  
			}

		    // scaleToFit keeps the aspect ratio inside a by b. addImage places the image at
		    // absolute point x, y on the direct content, outside the text flow, so it must be
		    // redrawn on each page that should show it.
		    Image jpeg = Image.getInstance(logoFile);
		    jpeg.scaleToFit(a,b);
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
					.scaledHeight(), x, y);

		   /** ucitaj podatke po poduzecu i vrstama **/
			strsql = 
					   "select konto   ,        to_char(dknjiz,'dd-MM-yyyy') as dknjiz,       iznos     , " 
					 + "       opis  ,        sifra_vt    from tdnev      "
					 + " where poduzece  = ?"
			         + " and "
			         + "       dknjiz  between to_date(?,'dd-MM-yyyy')  and "
			         + "                            to_date(?,'dd-MM-yyyy')  and "
                     + "       sifra_vt   between ? and ?"     
                     + w_filter                                                                  
                     + w_order_by                                                                  
                     ;                                                                  

			PreparedStatement stmt = con.prepareStatement(strsql);
			// The binding order must match the placeholders: company, from date, to date, from
			// type, to type, then the year from w_filter.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setString(2, wdatumod);
			stmt.setString(3, wdatumdo);
			stmt.setInt(4, Integer.parseInt(wsifvtod));
			stmt.setInt(5, Integer.parseInt(wsifvtdo));
			stmt.setInt(6, Integer.parseInt(w_godina));
			ResultSet rs = stmt.executeQuery();

			String w_dknjiz = "";
			double w_iznos = 0;
			String w_opis = "";
			int w_sifvt = 0;
			double t_iznos = 0;
			double s_iznos = 0;
			
			//------------------ ispis ---------------
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			PageHead();

			Cell cell = null;
			Table datatable = null;
			
			// Only this sentinel and the local prvi_prolaz control the first group. A first row
			// whose sifra_vt is 999 equals the sentinel and gets no group heading.
			int old_sifvt = 999; // prethodna vrsta, 999 = jos nije bilo
			boolean prvi_prolaz = true;
				
			while (rs.next()) {

				w_dknjiz   = Fun.myGetString(rs,"dknjiz");
				w_opis     = Fun.myGetString(rs,"opis").trim();
				w_iznos    = Fun.myGetDouble(rs,"iznos");
				w_sifvt    = Fun.myGetInt(rs,"sifra_vt");

				// Control break: a change of sifra_vt closes the previous group and opens a new
				// one. This relies on the order by clause.
				if ( w_sifvt != old_sifvt ) {
					// Ako prvi prolaz samo zaglavlje, inace ispisi ukupno
					// za stari sifvt i zaglavlje za novi
					if ( prvi_prolaz  ) {
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_sifvt(w_sifvt);
					    old_sifvt = w_sifvt;
					
					} else {
					
					  // The previous group's total is written before the heading of the new group.
					  ispisi_ukupno_stari_sifvt(t_iznos);	
						
					  // With wskok "1", each type starts on a fresh page. The logo is drawn again
					  // because it lives on the page's direct content, not in the flow.
					  if (wskok.compareTo("1")==0) {
						  document.newPage();
						  // novi logo
						  jpeg = Image.getInstance(logoFile);
						  jpeg.scaleToFit(a,b);
						  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
											.scaledHeight(), x, y);
						  PageHead();
					  }
					  ispisi_zaglavlje_novi_sifvt(w_sifvt);
				      old_sifvt = w_sifvt;
					  // The subtotal is reset before the current row is added, so that row counts
					  // toward its new group.
					  t_iznos = 0;
					  
					}	
				}
				
				t_iznos += w_iznos;
				s_iznos += w_iznos;
				
				red_broj++;

				// Each row is a separate one-row table, so the fit check below can move a single
				// row to a new page.
				datatable = getTable();
				datatable.setOffset(0f);

				cell = new Cell(new Phrase("" + red_broj, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_dknjiz, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_opis, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_sifvt+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				
				// The sixth column under the "Naziv" heading is filled with a blank.
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
				// Pages opened for overflow get the title and column headings again, but not the
				// logo.
				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);

			} // while (rs.next())
			
			// Na kraju ispisi ukupno za zadnji sifvt
			ispisi_ukupno_stari_sifvt(t_iznos);
			
			// Grand total row. Its colspans of 3, 1 and 2 fill the six columns, so the amount sits
			// under the Iznos column. When the query returns no rows, the last group total and the
			// grand total are still written, both as zero.
			datatable = getTable();
			datatable.setOffset(5f);

			cell = new Cell(new Phrase("Sveukupno :", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable,15)) {
				document.newPage();  
				PageHead();
			}
				
				document.add(datatable);
				
			// Statement and result set are closed here only on success. The connection is closed
			// by main.
			rs.close();
			stmt.close();

		} /* try */catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**-------------------------------------------------------------**/
	
	private Table getTable() throws BadElementException, DocumentException {

		// Six columns with relative widths 7:10:30:13:10:30. Every data, heading and total table
		// is built here, so their columns line up across separate tables.
		Table datatable = new Table(6);

		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 7, 10, 30, 13, 10, 30 };

		datatable.setWidths(headerwidths);
		// Width is a percentage of the usable page width, here 105.
		datatable.setWidth(105); 
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		// Default za cell
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**-------------------------------------------------------------**/

	// table za header
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		// The space above the title table comes from the configured logoOfset, which aligns the
		// heading with the logo.
		datatable.setOffset(this.F_logoOfset);
		
		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);   
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		// Default za cell
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**-------------------------------------------------------------**/
	
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			
		    // Ako nije prvi prolaz i nema skoka na novu stranicu, naslov se pomice prema gore
			if ( prvi_prolaz || wskok.equals("1") ) { 
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(0);
			}
			
			Cell cellnaslov = new Cell(new Phrase(
					"Lista usluga po vrstama",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			 tablenaslov = getTableNaslov();
			 
			// Separator datuma zamijeni s '-'
				cellnaslov = new Cell(new Phrase("Od "+wdatumod.replace(dateFormat.substring(2,3),"-")+" do "
					+wdatumdo.replace(dateFormat.substring(2,3),"-")  
					, cour12));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				
				// Offset is one value per table, so the last setting, -8, applies to all three
				// subtitle rows and pulls them closer to the title.
				tablenaslov.setOffset(-8f);
				
				cellnaslov = new Cell(new Phrase("Od vrste "+wsifvtod+" do vrste "+wsifvtdo
				, cour12));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);

				tablenaslov.setOffset(-8f);

				// This text mirrors the year filter that Report0 builds from the same flag.
				if ( w_tekuca_godina.compareTo("1") == 0 ) {
					cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
				} else {
					cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));
				}
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				
				tablenaslov.setOffset(-8f);

				document.add(tablenaslov);
				
			// Zaglavlje kolona
			Table zagtable1 = getTable();
			// Column headings use getTable, so they match the data columns, and each has only a
			// bottom border.
			zagtable1.setOffset(5f);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Rbr", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum knj.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra ", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} /* try */catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	// -----------------------------
	/** ispisi zaglavlje za novi sifvt **/
	private void ispisi_zaglavlje_novi_sifvt(int w_sifvt) {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			// Heading for a type group, one cell spanning all six columns. If it does not fit, a
			// new page with the page heading is opened first.
			Table zagtable1 = getTable();
 			zagtable1.setOffset(5f);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Za vrstu : " + w_sifvt, cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);
			
			if (!writer.fitsPage(zagtable1, 15)) {
				document.newPage();
				PageHead();
			}
			
			document.add(zagtable1);
			
		} /* try */catch (Exception e) {
			e.printStackTrace();
		}
	} // private void ispisi_zaglavlje_novi_sifvt (int w_sifvt)
	

	// -----------------------------
	/** ispisi ukupno za stari sifvt **/
	private void ispisi_ukupno_stari_sifvt(double t_iznos) {

		try {
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			// Group subtotal row with top borders. Colspans of 3, 1 and 2 place the amount under
			// the Iznos column.
			Table datatable = getTable();
			datatable.setOffset(5f);

			Cell cell = null; // used in table

			cell = new Cell(new Phrase("Ukupno : ", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			// The same fit check as for data rows: an overflowing subtotal moves to a new page
			// that repeats the page heading.
			if (!writer.fitsPage(datatable, 15)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);
			
		} /* try */catch (Exception e) {
			e.printStackTrace();
		}
	}


}
