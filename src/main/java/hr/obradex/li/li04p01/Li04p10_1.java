/*
 * Builds a landscape A4 PDF report of incoming invoices grouped by cost centre, with a total per
 * centre and a grand total, and then passes the file path to Fun.run. main reads the arguments and
 * the IniXml settings, creates the document and writer, and calls Report0. Report0 opens the
 * database connection, draws the logo, runs its main query ordered by cost centre and writes one
 * table per result row. It relies on PageHead for page headings, on ispisi_zaglavlje_novo_mt and
 * ispisi_ukupno_staro_mt for each group's header and total, and on getTable and getTableNaslov for
 * layouts. The document, writer and connection are fields shared by all these methods, so main
 * must open the document before Report0 and close the connection after it.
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

public class Li04p10_1 {

	/**
	 * Shared by every method that writes output; it is null until main creates it, so Report0 and
	 * its helpers can only run after main has opened it.
	 */
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";

	public String logoFile = "";

	public String logoX = ""; // sirina loga
	public String logoY = ""; // visina loga
	public String logoposX = ""; // pozicija loga x
	public String logoposY = ""; // pozicija loga y
	public String logoposXr = ""; // pozicija loga x
	public String logoposYr = ""; // pozicija loga y
	public String logoOfset = ""; // ofset fonta naslova
	public String fontpath = "";

	/**
	 * Parsed from logoOfset in main and applied by getTableNaslov to every title table; it stays 0
	 * when the setting is missing or not a number.
	 */
	public float F_logoOfset = 0;
	/**
	 * Opened in Report0 and used by the main query and by both cost-centre name lookups; main
	 * closes it after the document is closed.
	 */
	public Connection con;

	// Ulazni parametri izvjestaja
	public String naziv_liste = "Rekapitulacija_ulaznih_faktura_po_MT_";
	/**
	 * These hold raw argument strings. w_poduzece is bound as the company, w_trgovina as the unit
	 * t1.oj, and w_godina as the year bound.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	// Ovo su pomocne
	String wmtod = "";
	/**
	 * Together with wmtod, this sets the inclusive cost-centre range (SQL between) in the main
	 * query's join, and both values are printed in the page heading.
	 */
	String wmtdo = "";
	/**
	 * wdatumod and wdatumdo are parsed by the database's to_date using dateFormat, so they must
	 * match that pattern exactly.
	 */
	String wdatumod = "";
	String wdatumdo = "";
	/**
	 * "1" starts each cost centre after the first on a new page with its own logo and heading; any
	 * other value lets the centres follow one another.
	 */
	String wskok = "";
	/**
	 * "1" limits invoices to the year w_godina (t1.godina = ?); any other value takes that year
	 * and all earlier ones (<=).
	 */
	String w_tekuca_godina = "";
	// Privremene
	String w_filter = "";

	// MAIN ----------------------------------------------------------
	boolean prvi_prolaz = true;
	/**
	 * main reads seven arguments here, before any try block, and Report0 needs thirteen. Settings
	 * missing from the configuration become "N/A", except dateFormat, which falls back to
	 * dd/MM/yyyy.
	 */
	@SuppressWarnings({ "deprecation", "deprecation" })
	public void main(String args[])

	{
		
		/*
		args[0]  poduzece
		args[1]  nivo
		args[2]  skladiste
		args[3]  trgovina
		args[4]  godina
		args[5]  status
		args[6]  operater
		
		args[7]  wmtod   
		args[8]  wmtdo  
		args[9]  wdatumod 
		args[10] wdatumdo  
		args[11] wskok     
        args[12] w_tekuca_godina
		 */
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failed configuration load is only printed, and the method goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Get parameters

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// This concatenated path is only a fallback; the temporary file's path replaces it below
		// when that file can be created.
		sNameOfPdf = sNameOfPdf + pdfDirectory + naziv_liste + ".pdf";


		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile uses naziv_liste as the prefix and adds a generated part before .pdf
			// inside pdfDirectory, so a run does not overwrite an earlier run's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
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

		// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		// Create a new document
		try {

			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// The writer and page events are attached before document.open, so the events are in
			// place from the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// Add attributes to the document: metadata
			// Add the Author of the document to the metadata
			document.addAuthor("Primjer Soft d.o.o.");
			// Add the Creator of the document to the metadata
			document.addCreator("Li.java ver. 1.00");
			// Add the Subject of the document to the metadata
			document.addSubject("Rekapitulacija ulaznih faktura po mjestima troska");

			// Open the document for text addition
			document.open();

			// Details

			Report0(args);

			// Close the document
			document.close();
			// The connection is closed only after the document, because it stays in use for the
			// name lookups while the report is built. If the login failed, con is null and the
			// resulting exception lands in this catch.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the final PDF path as its only argument, and only when creating and
			// closing the document did not throw.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // main

	// ********************************************************************************************
	private void Report0(String args[]) {

		// Copies all thirteen arguments into fields, opens the connection, draws the logo and
		// writes the grouped rows. Any exception, including too few arguments or a failed
		// connection, ends the method early and is only printed.
		try {
			
				/*
				args[0]  poduzece
				args[1]  nivo
				args[2]  skladiste
				args[3]  trgovina
				args[4]  godina
				args[5]  status
				args[6]  operater
				
				args[7]  wmtod   
				args[8]  wmtdo  
				args[9]  wdatumod 
				args[10] wdatumdo  
				args[11] wskok     
		        args[12] w_tekuca_godina
				 */
			
			
				w_poduzece = args[0];
				w_nivo = args[1];
				w_skladiste = args[2];
				w_trgovina = args[3];
				w_godina = args[4];
				w_status = args[5];
				w_operater = args[6];
				wmtod = args[7];
				wmtdo = args[8];
				wdatumod = args[9];
				wdatumdo = args[10];
				wskok = args[11];
				w_tekuca_godina = args[12];
			
				// w_filter always adds one placeholder, so the statement always has nine
				// parameters and the ninth is bound to w_godina in both cases.
				w_filter = "";
				if (w_tekuca_godina.compareTo("1")==0)
				 w_filter = " and t1.godina = ?"; 
				else 
				 w_filter = " and t1.godina <= ?"; 
			
				String strsql = "";

				try {
					String databaseDriverName = dbDriver;
					// Loading the driver class by name makes it available to DriverManager. A
					// failure here is printed and leaves con null, so prepareStatement below
					// throws into the outer catch.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			BaseFont wtimes; // ovime prosiriti font sa na 8 bitni
			// The font at fontpath is embedded with the Cp1250 encoding, so Central European
			// letters such as š and ž in the data and headings can be printed.
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();


			// Add logo
			// Gettting Picture Height and Width
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			// a and b give the box the logo is scaled to fit, and x and y its lower-left corner in
			// points. A failed parse skips the remaining ones: a bad logoY leaves b, x and y at
			// 50, 400 and 790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg;
			try {
			// Direct content puts the image at absolute coordinates outside the text flow, so the
			// image does not push the tables down.
			jpeg = Image.getInstance(logoFile);

			// scaleToFit keeps the aspect ratio; a 400 by 100 image in a 100 by 50 box becomes 100
			// by 25.
			jpeg.scaleToFit(a, b);

			// Gettting Picture in pdf
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each invoice in tufa is joined to its receipt lines in tufapri for cost centres in
			// the range, and the left join makes the tpartner name optional. datfak arrives as
			// dd-MM-yyyy text, and the rows are sorted by cost centre, which the control break
			// below depends on.
			strsql = "select t1.redbru   ,        t1.sifpart  ,        t2.nazpart1 ,        to_char(t1.datfak,'dd-MM-yyyy') as datfak,       t3.siforgj as mt,       t3.brprimka ,        t3.mporez   ,        t3.mvrijed  ,        t3.mmarza       from tufa t1 left join tpartner t2 on                                                                  t1.poduzece  = t2.poduzece and                                      t1.sifpart   = t2.sifpart                          join tufapri  t3 on                                                                  t1.poduzece  = t3.poduzece and                                      t1.godina    = t3.godina   and                                      t1.oj        = t3.oj       and                                      t1.redbru    = t3.redbru   and                                      t3.siforgj   between "
						+ "? and ?"
					+" where t1.poduzece  = ?"
						+ " and " + "       t1.oj        = ? and "
						+ "       t1.datfak    between to_date("
						+ "?"
						+ ","
						+ "?"
						+ ")  and "
						+ "                            to_date("
						+ "?"
						+ ","
						+ "?"
						+ ")      "
						+ w_filter
						+ " order by    mt       , "
						+ "          t1.redbru   , "
						+ "          t1.datfak     ";
				
			
				// Parameters 1 and 2 are the cost-centre range, 3 the company, 4 the unit, 5 to 8
				// the two date strings each followed by dateFormat for to_date, and 9 the year.
				PreparedStatement stmt = con.prepareStatement(strsql);
				stmt.setString(1, wmtod);
				stmt.setString(2, wmtdo);
				stmt.setString(3, w_poduzece);
				stmt.setString(4, w_trgovina);
				stmt.setString(5, wdatumod);
				stmt.setString(6, dateFormat);
				stmt.setString(7, wdatumdo);
				stmt.setString(8, dateFormat);
				stmt.setString(9, w_godina);
				ResultSet rs = stmt.executeQuery();

				String w_nazpart = "";
				String w_datfak = "";
				int w_brufa = 0; int w_sifpart = 0; int w_mt = 0; int w_brprimka = 0;
				double w_mporez = 0; double w_mvrijed = 0; double w_mmarza=0 ;
				
				// The t_ sums belong to the current cost centre and are reset at each break; the
				// s_ sums run over all rows for the closing grand total.
				double t_mporez = 0; double t_mvrijed = 0; double t_mmarza=0 ;
				double s_mporez = 0; double s_mvrijed = 0; double s_mmarza=0 ;

				// Two decimals with grouping: 1234567.891 prints as 1,234,567.89, using the
				// default locale's separators.
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

				// The first page heading is written before any row, and this call also clears the
				// field prvi_prolaz inside PageHead.
				PageHead();

				Cell cell = null;
				Table datatable = null;
				
				
				// old_mt starts at 0, so a first row whose cost centre is 0 does not count as a
				// break and gets no group header.
				int old_mt = 0;
				// This local flag is separate from the field of the same name and marks whether a
				// group header has been written yet.
				boolean prvi_prolaz = true;

				while (rs.next()) {

					w_brufa = Fun.myGetInt(rs, "redbru");
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");
					w_datfak = Fun.myGetString(rs, "datfak");
					w_brprimka = Fun.myGetInt(rs, "brprimka");
					w_mt = Fun.myGetInt(rs, "mt");  // mt
					
					w_mporez = Fun.myGetDouble(rs, "mporez");
					w_mvrijed = Fun.myGetDouble(rs, "mvrijed");
					w_mmarza = Fun.myGetDouble(rs, "mmarza");
					
					// Rows arrive ordered by mt, so a change of value means the previous centre is
					// complete and its total is printed before the new header. For example, rows
					// 10, 10, 20 print header 10, two rows, total 10, then header 20.
					if (w_mt != old_mt) // prijelom MT
					{
						
						if (prvi_prolaz)
						{
							prvi_prolaz = false;
							ispisi_zaglavlje_novo_mt(w_mt);
						}
						else
						{
							ispisi_ukupno_staro_mt(t_mporez, t_mvrijed, t_mmarza, old_mt);
							t_mporez = 0; t_mvrijed = 0; t_mmarza = 0; 
							
							// Provjeri da li je skok stranice
							if (wskok.compareTo("1")==0)
							{
								// In page-per-centre mode the logo and the full heading are drawn
								// again, because the new page starts without them.
								document.newPage();
								// Add logo
								try {
								jpeg = Image.getInstance(logoFile);

								jpeg.scaleToFit(a, b);

								// Gettting Picture in pdf
								cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
										jpeg.scaledHeight(), x, y);
								} catch (Exception e) {
									e.printStackTrace();
								}

							
								PageHead();
							}
							
							ispisi_zaglavlje_novo_mt(w_mt);
						
						}
							
						// old_mt is updated only after the header, so the total call above still
						// reports the finished centre's number.
						old_mt = w_mt;
							
					}
							
					// Amounts are added after any break, so the current row counts toward the new
					// centre, not the one just closed.
					t_mporez = t_mporez + w_mporez;
					t_mvrijed = t_mvrijed + w_mvrijed;
					t_mmarza = t_mmarza  + w_mmarza;

					s_mporez = s_mporez + w_mporez;
					s_mvrijed = s_mvrijed + w_mvrijed;
					s_mmarza = s_mmarza  + w_mmarza;
							
					// Each row is its own one-row table, so the fit check below can move just that
					// row to a new page.
					datatable = getTable();
					datatable.setOffset(-5);

					cell = new Cell(new Phrase("" + w_brufa, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datfak, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("" + w_sifpart, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazpart, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("" + w_mt, cour10 ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("" + w_brprimka, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format( w_mporez), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format( w_mvrijed), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(  w_mmarza) , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
							
					// On overflow only the page heading is redrawn, not the logo, and the
					// cost-centre header is not repeated on the new page.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
					PageHead();
					}

					document.add(datatable);

				} // rs
				
					// Closes the last group; with no rows at all, this still prints a zero total
					// for cost centre 0 before the grand total.
					ispisi_ukupno_staro_mt(t_mporez, t_mvrijed, t_mmarza, old_mt);
							
					datatable = getTable();
					datatable.setOffset(5);

					cell = new Cell(new Phrase("Sveukupno :", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					// Six spanned columns plus three amount cells fill all nine columns of
					// getTable.
					cell.setColspan(6);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format( s_mporez), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format( s_mvrijed), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format( s_mmarza), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead();
						}

						document.add(datatable);

			// These closes are skipped when an exception leaves the method earlier.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Builds the nine-column borderless layout shared by the headings, rows and totals so that
	 * their columns line up; callers set their own vertical offset.
	 */
	private Table getTable() throws BadElementException, DocumentException

	{
		Table datatable = new Table(9);

		// One width per column, in the order cells are added: invoice number, date, partner code,
		// partner name, cost centre, receipt number and the three amounts.
		float headerwidths[] = { 6, 8, 5, 25, 5, 8, 15, 15, 15 }; // percentage

		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Auto-fill lets a row with fewer cells, such as a six-column span, still complete the
		// table.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * A one-column, full-width table for heading lines. Its offset starts from F_logoOfset, and
	 * PageHead overrides it for the lines after the title.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException

	{
		Table datatable = new Table(1);

		float headerwidths[] = { 100 }; // percentage

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Writes, at the current position, the title, date range, cost-centre range, year-scope line
	 * and column headings in that order. It runs for the first page, on every overflow and at each
	 * page-per-centre break.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes; // ovime prosiriti f0nt
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = null;
			Cell cellnaslov = null;
			
			tablenaslov = getTableNaslov();
			// This reads the field prvi_prolaz, not the local variable of the same name in
			// Report0. The first call only clears the flag. Later calls, unless every cost centre
			// gets its own page, shift the title to the page's top (offset 0).
			if ((!prvi_prolaz) && (!wskok.equals("1")))
				tablenaslov.setOffset(0);
			else
				prvi_prolaz=false;

		
			cellnaslov = new Cell(new Phrase("Rekapitulacija ulaznih faktura sa kalkulacijom po mjestima troška", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

				
			// Stampaj datum validnosti
			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od " + wdatumod + " do " + wdatumdo, cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls each subtitle up close to the line above.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Stampaj raspon mjesta troska
			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od mjesta troška  " + wmtod + " do mjesta troška " + wmtdo, cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Stampaj tekucu godinu ili tekucu + ranije
			tablenaslov = getTableNaslov();

			// Uses the same flag that chose the year filter in Report0, so the printed scope
			// matches the query.
			if (w_tekuca_godina.compareTo("1")==0)
				cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
			else
				cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));	
				
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);  
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// ----------------------------------------
			// Zaglavlje liste
			// ----------------------------------------
			
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);

			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Br. UF-a", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			// Only the bottom border is drawn, which underlines each column title.
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase("Datum fakt.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("MT", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj primke", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Maloprodajni porez", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Maloprodajna vrijednost",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase("Maloprodajna marža",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);  // donji
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // PageHead

	/**
	 * Looks up the cost centre's name at organisational level 50 and writes a one-line group
	 * header; if no row matches, only the number is printed.
	 */
	private void ispisi_zaglavlje_novo_mt(int w_mt) // MT
	{
		try {
			// ----------------------------------------
			// Ispisi mjesto troska
			// ----------------------------------------
	
			BaseFont wtimes; // ovime prosiriti f0nt
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
	
			
			String strsql = "select nazorgj "
				+	"      from torgjed      "
				+	"where poduzece  = ? and "   
				+	"       nivoorg   = 50  and "                                                
				+	"       siforgj   = ?" ;                                                     

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			// The centre number is bound as an integer here, while the main query binds its range
			// as strings.
			stmt.setInt(2, w_mt);
			ResultSet rs = stmt.executeQuery();
	
			String w_nazmt = "";
			if (rs.next()) {

				w_nazmt = Fun.myGetString(rs, "nazorgj");

			}
			rs.close();
			stmt.close();
	
			// ----------------------------------------
			// Zaglavlje liste
			// ----------------------------------------
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
	
			Cell cellz = null;
	
			cellz = new Cell(new Phrase("Za mjesto troška : " + w_mt + " " + w_nazmt , cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);
	
			document.add(zagtable1);
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	} // ispisi_zaglavlje_novo_mt

	// ----------------------------------------------------------------------
	private void ispisi_ukupno_staro_mt(double t_mporez, double t_mvrijed, double t_mmarza, int w_mt) // MT
	{

		// Repeats the name lookup for the closing centre and writes its three sums in one row. The
		// sums are passed by value, so the caller resets its own totals afterwards.
		try {
			// Ispisi TOTAL
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			BaseFont wtimes; // ovime prosiriti f0nt
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Table datatable = getTable();
			datatable.setOffset(-2);

			Cell cell = null;
			// Dohvati naziv mjesta troska

			String strsql = "select nazorgj "
				+	"      from torgjed      "  
				+	"where poduzece  = ? and "   
				+	"       nivoorg   = 50  and "                                                
				+	"       siforgj   = ?" ;                                                     

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_mt);
			ResultSet rs = stmt.executeQuery();

			String w_nazmt = "";
			if (rs.next()) {
				w_nazmt = Fun.myGetString(rs, "nazorgj");
			}

			rs.close();
			stmt.close();

			
			cell = new Cell(new Phrase("Ukupno za mjesto troška : " + w_mt + " " + w_nazmt, cour12 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			// All four cells carry a top border, which draws a rule across the row and separates
			// the total from the detail rows above.
			cell.setBorder(Table.TOP);  // gornji
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format( t_mporez), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Table.TOP);  // gornji
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format( t_mvrijed), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Table.TOP);  // gornji
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format( t_mmarza), cour10 ));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Table.TOP);  // gornji
			datatable.addCell(cell);

			document.add(datatable);

		}

		catch (Exception e) {
			e.printStackTrace();

		}

	} // ispisi_ukupno_staro_mt

}
