/*
 * Builds a PDF recap of pay per worker for one company over an inclusive range of payroll run
 * numbers, with subtotals per organisational unit and a grand total. main reads settings through
 * IniXml, creates a uniquely named PDF in the configured directory, opens the shared static
 * document and writer, and calls Report0. Report0 opens the JDBC connection that every other query
 * method uses, draws the logo and walks a result set ordered by vlasnik and then sifrad. For each
 * worker it runs two more sum queries plus izracun_netobez and adds one table row. A change of
 * vlasnik calls ispis_kraja_oj, which folds the s_ subtotals into the t_ grand totals that
 * ispis_ukupno prints at the end.
 */
package hr.obradex.od.od20p01;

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

/**
 * Rekapitulacije place po radnicima, izračun
 */
public class Od20p20_1
{

	// Ulazni parametri
	//    args[8], args[9]  -- raspon brojeva obracuna (brobrad od - do)
	//    args[12]          -- nacin sortiranja (1 - po šiframa radnika)

	// settings from ini.xml
	String   databaseDirectory = "";

	/**
	 * Shared by every method that adds content; it must be opened in main before Report0 runs.
	 */
	static         Document      document = null;
	static         PdfWriter writer   = null;

	String  sNameOfPdf   = "";
	String  acrobatpath  = "";
	String  pdfDirectory = "";

	String  dbDriver     = "";
	String  dbUrl        = "";
	String  dbUser       = "";
	String  dbPassword   = "";
	String  logoFile     = "";

	String  logoX        = "";
	String  logoY        = "";
	String  logoposX     = "";
	String  logoposY     = "";
	String  logoposXr    = "";
	String  logoposYr    = "";
	String  logoOfset    = "";
	String  fontpath     = "";

	/**
	 * Parsed from logoOfset in main; getTableNaslov uses it as the space above the title so the
	 * title clears the logo.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed in main after the document; every query helper depends on it
	 * being open.
	 */
	Connection	    con;

	String 		    naziv_liste = "Rek. place po radnicima";
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status= "0";
	String w_operater= "0";
	/**
	 * Row number printed in the first column; ispis_kraja_oj resets it, so numbering restarts at 1
	 * in each organisational unit.
	 */
	int    brojac_rad = 0;
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	/**
	 * Fields prefixed s_ hold the current unit's subtotals and fields prefixed t_ hold grand
	 * totals; ispis_kraja_oj adds each s_ value into its t_ value and then zeroes the s_ value.
	 */
	private double s_netizn = 0;
	private double t_netizn = 0;
	private double s_brutizn = 0;
	private double t_brutizn = 0;
	private double s_neto1 = 0;
	private double t_neto1 = 0;
	private double s_naknada = 0;
	private double t_naknada = 0;
	double ws_naknada = 0;
	private double s_ukupno = 0;
	private double t_ukupno = 0;
	double s_iznosdopn = 0;
	double t_iznosdopn = 0;
	double w_minuli = 0;
	double w_stimul = 0;
	/**
	 * Kept as a field rather than a local because izracun_netobez reads the current worker code
	 * from here.
	 */
	int    w_sifrad = 0;

	/**
	 * args[0] to args[6] give company, level, warehouse, shop, year, status and operator; Report0
	 * also needs args[8], args[9] and PageHead needs args[12].
	 */
	public void main(String[] args)
	{

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status= args[5];
		w_operater= args[6];


		// A failed settings load is only printed, so the lookups below then see whatever
		// IniXml.opcije holds, falling back to "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}



		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		// read database propertis
		dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
		dbUser       = IniXml.opcije.get("dbUser", "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf=	pdfDirectory + naziv_liste + ".pdf" ;

		File    pdfDirFile;
		File    pdfFile;

		pdfDirFile = new File(pdfDirectory);
		pdfFile = new File(naziv_liste);

		try
		{
			// createTempFile puts a generated part between the prefix and ".pdf", so every run
			// writes a new file instead of overwriting the last one; on failure the concatenated
			// name from above is kept.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath() ;

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

		logoFile          = IniXml.opcije.get("logoFile", "N/A");
		logoX             = IniXml.opcije.get("logoX", "N/A");
		logoY             = IniXml.opcije.get("logoY", "N/A");
		logoposX          = IniXml.opcije.get("logoposX", "N/A");
		logoposY          = IniXml.opcije.get("logoposY", "N/A");
		logoposXr         = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr         = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset          = IniXml.opcije.get("logoOfset", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");

		// This parse is outside any try block, so a non-numeric logoOfset ends main with an
		// exception before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// A4 page with 26 point left and right margins and 25 point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);

			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is attached before open so that it also applies to the first
			// page.
			Fun.MyPageEventsA4 events	=new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Acme Reports d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. place po radnicima");

			// The document must be open before Report0 adds content; close afterwards writes the
			// finished file to disk.
			document.open();
			this.Report0(args);
			document.close();

			try
			{
				// If the connection never opened, con is null and the resulting exception is
				// caught and printed here, so Fun.run is still reached.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}
			String []ppp={sNameOfPdf};
			// Fun.run receives only the full path of the finished PDF.
			Fun.run(ppp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Any exception inside this method ends the report early, but main still closes the document,
	 * so a partial PDF is produced.
	 */
	private void Report0(String[] args)
	{
		try
		{
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status= args[5];
			w_operater= args[6];
			// Lower and upper payroll run numbers; every query uses them with an inclusive
			// BETWEEN.
			wbrobradod = args[8];
			wbrobraddo = args[9];

			String strsql = "";

			try
			{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failed connection leaves con null, so the first prepareStatement below throws
				// and the outer catch ends the report.
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}


			// Cp1250 encoding with embedding turned on, so Croatian letters such as š and ć print
			// from the configured font file.
			BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			Font         cour08 = new Font(wtimes, 8, Font.NORMAL);

			PdfContentByte  cb = writer.getDirectContent();

			// Default logo box of 100 by 50 points at 400, 790. The parses run in order, so one
			// bad value keeps the defaults for itself and for every value after it.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;
			try
			{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Drawn once on the direct content, so the logo appears only on the first page.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix scales the image to its fitted size and places its lower left corner at
			// x, y.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);


			// Worker list with summed net and gross per worker. The WHERE clause tests columns of
			// t2 and t3, so workers with no tradsat rows in the range, or whose unit is not at
			// nivoorg 50, are dropped. Ordering by vlasnik keeps each unit's workers together,
			// which the group break below relies on.
			strsql = "select t2.sifrad ,        t1.prezime     ,        t1.ime  ,        t1.mjezad "
				+ ",         t3.vlasnik ,        sum(t2.netizn) as netizn ,       sum(t2.brutizn) as brutizn    "
				+ "from tradniko t1 "
				+ "left join tradsat t2 on                                                                "
				+ "t1.poduzece  = t2.poduzece and                                       "
				+ "t1.sifrad   = t2.sifrad                       "
				+ "left join torgjed     t3 on                                                                "
				+ "t1.poduzece  = t3.poduzece and                                       "
				+ "t1.mjezad    = t3.siforgj                      "
				+ "left join tradmje     t4 on                                                                "
				+ "t1.poduzece  = t4.poduzece and                                       "
				+ "t1.sifram    = t4.sifram  "
				+ "where t1.poduzece  = ? "
				+ "      and t2.brobrad  between ? "
				+ "      and ? "
				+ "      and t3.nivoorg = 50 "
				+ " group by t2.sifrad,t1.prezime,t1.ime,t1.mjezad,t3.vlasnik,t4.brbod"
				+ " order by t3.vlasnik,t2.sifrad";

			PreparedStatement stmt1    = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			ResultSet rs      = stmt1.executeQuery();
			ResultSet rs1      = null;
			ResultSet rs2      = null;

			String   w_prezime= "";
			String   w_ime    = "";
			double   w_netizn  = 0;
			double   w_brutizn = 0;
			int      w_vlasnik = 0;
			double   w_porez   = 0;
			double   w_prirez  = 0;
			double   w_sporeizno = 0;
			double   w_neto1 = 0;
			double   w_naknada = 0;
			double   w_iznosdopn = 0;


			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			PageHead(args);

			Cell cell   = null;
			Table datatable = null;

			// old_vlasnik starts at 0, so a first row whose vlasnik is 0 causes no break and gets
			// no unit heading.
			int old_vlasnik = 0;
			boolean prvi_prolaz = true;
			while (rs.next())
			{
				 w_sifrad = Fun.myGetInt(rs,"sifrad");
				 w_prezime= Fun.myGetString(rs,"prezime") ;
				 w_ime    = Fun.myGetString(rs,"ime") ;
				 w_netizn  = Fun.myGetDouble(rs,"netizn");
				 w_brutizn = Fun.myGetDouble(rs,"brutizn");
				 w_vlasnik = Fun.myGetInt(rs,"vlasnik");

				 // promjena organizacijske jedinice: zbroj stare, zaglavlje nove
				 if ( w_vlasnik != old_vlasnik )
				 {
				 	// The first break has no earlier unit to total, so only the heading is
				 	// printed.
				 	if ( prvi_prolaz )
				 	{
				 		prvi_prolaz = false;

				 		ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
				 		old_vlasnik = w_vlasnik;

				 	}
				 	else
				 	{


				 		// Closes the previous unit with its subtotal, then starts the new unit on
				 		// a fresh page with the page heading repeated.
				 		ispis_kraja_oj(args);
						document.newPage();
						PageHead(args);

						ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
				 		old_vlasnik = w_vlasnik;

				 	}

				 }

				// Tax, surtax, compensation and other deductions for this worker over the range;
				// an aggregate with no GROUP BY returns a single row.
				strsql = ""
					+ "select "
					+ " sum(poreizno) as poreizno , "
					+ " sum(pririzno) as pririzno,  "
					+ " sum(naknada) as naknada , "
					+ " sum(sporeizno) as sporeizno, "
					+ " sum(obustave) as obustave "
					+ " from tneto "
					+ " where poduzece =  ? "
					+ " and brobrad between ? and ? "
					+ " and sifrad = ? ";

				PreparedStatement pstmt_neto = con.prepareStatement(strsql);
				pstmt_neto.setString(1, w_poduzece);
				pstmt_neto.setString(2, wbrobradod);
				pstmt_neto.setString(3, wbrobraddo);
				pstmt_neto.setInt(4, w_sifrad);
				rs1    = pstmt_neto.executeQuery();

				// Must run after w_sifrad is set for this row, because izracun_netobez reads that
				// field.
				double w_neto_bez = izracun_netobez();

				while (rs1.next())
				{
					w_porez   = Fun.myGetDouble(rs1,"poreizno");
					w_prirez  = Fun.myGetDouble(rs1,"pririzno");
					w_naknada = Fun.myGetDouble(rs1,"naknada");
					w_sporeizno = Fun.myGetDouble(rs1,"sporeizno");
				}
				rs1.close();
				pstmt_neto.close();

				// Gross is reduced by the hours amount that izracun_netobez returns; for example
				// 1000.00 gross minus 200.00 gives 800.00 in the Bruto iznos column.
				w_brutizn = w_brutizn - w_neto_bez;

				// For example 800.00 net minus 100.00 tax, 20.00 surtax and 30.00 other gives
				// 650.00 in the Neto pl - porez column.
				w_neto1 = w_netizn - w_porez - w_prirez - w_sporeizno;

				ws_naknada +=  w_naknada;

				// Sum of contributions for this worker, limited to contribution types whose izna
				// equals 2.
				strsql = ""
					+ "select "
					+ " sum(t1.iznosdop) as iznosdop "
					+ " from tobrplac t1"
					+ " left join tdoprino  t2 on "
					+ "               t1.poduzece  = t2.poduzece and "
					+ "               t1.sifdop  = t2.sifdop "
					+ " where t1.poduzece =  ? "
					+ " and t1.brobrad between ? and ? "
					+ " and t2.izna = 2 "
					+ " and t1.sifrad = ? ";

				PreparedStatement pstmt_dop = con.prepareStatement(strsql);
				pstmt_dop.setString(1, w_poduzece);
				pstmt_dop.setString(2, wbrobradod);
				pstmt_dop.setString(3, wbrobraddo);
				pstmt_dop.setInt(4, w_sifrad);
				rs2    = pstmt_dop.executeQuery();

				while (rs2.next())
				{
					w_iznosdopn = Fun.myGetDouble(rs2,"iznosdop");
				}
				rs2.close();
				pstmt_dop.close();

				brojac_rad = brojac_rad + 1;

				s_brutizn = s_brutizn + w_brutizn ;
				s_neto1 = s_neto1 + w_neto1;
				s_naknada= s_naknada + w_naknada;
				s_iznosdopn = s_iznosdopn + w_iznosdopn;
				// Adds the same amount shown in the row's last column; with 800.00 gross, 50.00
				// compensation and 120.00 contributions, 970.00 is added.
				s_ukupno = s_ukupno + w_brutizn + w_naknada + w_iznosdopn;

				// Each worker gets its own one-row table so fitsPage can test whether that single
				// row still fits.
				datatable = getTable();
				datatable.setOffset(0);

				{
					cell = new Cell(new Phrase(brojac_rad+"",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				{
					cell = new Cell(new Phrase(w_sifrad+"",cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				{
					cell = new Cell(new Phrase(w_prezime.trim() + " "+w_ime.trim() ,cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
				}

				{
					cell = new Cell(new Phrase( fiznos.format(w_brutizn),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}


				{
					cell = new Cell(new Phrase( fiznos.format(w_neto1),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				{
					cell = new Cell(new Phrase( fiznos.format(w_naknada),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				{
					cell = new Cell(new Phrase( fiznos.format(w_iznosdopn),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}


				{
					cell = new Cell(new Phrase( fiznos.format(w_brutizn + w_naknada + w_iznosdopn),cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				// When the row does not fit, a new page is started and the page heading repeated
				// before the row is added.
				if(!writer.fitsPage(datatable,0))
				{
					document.newPage();
					PageHead(args);
				}

				document.add(datatable);

				ws_naknada = 0;

			}

			// Closes the last unit and then prints the grand total; with no rows at all both lines
			// print 0.00 values.
			ispis_kraja_oj(args);
			ispis_ukupno(args);

			rs.close();
			stmt1.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Eight columns whose relative widths add up to 100, at 105 percent of the usable width, with
	 * no borders. Data rows, column headers and unit headings all use it, so their columns line
	 * up.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{

		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {4,5,31,12,12,12,12,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Same layout as getTable; it is used for the subtotal and grand total rows.
	 */
	private Table getTable1() throws BadElementException, DocumentException
	{

		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {4,5,31,12,12,12,12,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}


	/**
	 * One full-width column whose offset, taken from F_logoOfset, sets the space between the logo
	 * and the title.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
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
	 * Writes the title, an empty subtitle line and the underlined column headers. It is called at
	 * the start of the report and after every page break, and on any exception it prints the error
	 * and leaves the heading incomplete.
	 */
	private void PageHead(String[] args)
	{
		Cell cellz   = null;

		try
		{
			BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			Font         cour08b = new Font(wtimes, 8, Font.BOLD);
			Font         cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font         cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Cell cellnaslov  = null;

	        // With fewer than 13 arguments this throws, and the catch leaves the page without a
	        // heading.
	        String w_sort      = args[12];

			Table tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Rekapitulacija plaće po radnicima III",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			if ( w_sort.compareTo("1") == 0 )
			{
				cellnaslov = new Cell(new Phrase("Po šifri radnika ",cour10));

			}
			else
			{
				cellnaslov = new Cell(new Phrase("Po prezimenu radnika ",cour10));
			}
			cellnaslov = new Cell(new Phrase("",cour10));

			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the empty subtitle line up against the title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);


			// The header labels follow the same order as the cells that Report0 adds for each
			// worker.
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);

			cellz = new Cell(new Phrase("RB.",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime ",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Bruto iznos",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Neto pl - porez",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naknada",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Doprinosi na",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupno",cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

	   }
	   catch(Exception e)
	   {
	   	e.printStackTrace();
	   }

	}


	/**
	 * Prints the unit number and name across the first six columns. A 15 point margin is demanded
	 * so that a heading is not left at the foot of a page without rows under it.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args)
	{
		Cell cellz   = null;
		try
	    {
	    	BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	        Font         cour10 = new Font(wtimes, 10, Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+ w_vlasnik + " "  + citaj_vlasnika(w_vlasnik),cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);

			if(!writer.fitsPage(zagtable1,15))
			{
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable1);
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }

	}

	/**
	 * Prints the unit subtotal row, whose first cell spans the three columns RB, Šifra and name.
	 * It then adds the subtotals to the grand totals before zeroing them, and that order must be
	 * kept. It is called at every unit change and once after the loop, so each unit is counted
	 * exactly once.
	 */
	private void ispis_kraja_oj(String[] args)
	{

		 Cell celz2   = null;
		 try
	     {

		  BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		  Font         cour08 = new Font(wtimes, 8, Font.NORMAL);

		  Table zagtable2 = getTable1();
		  zagtable2.setOffset(0);

		  celz2 = new Cell(new Phrase("Ukupno za : ",cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  celz2.setColspan(3);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(s_brutizn),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(s_neto1),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(s_naknada),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(s_iznosdopn),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(s_ukupno),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  if(!writer.fitsPage(zagtable2,15))
		  {
				document.newPage();
				PageHead(args);
		  }

		  document.add(zagtable2);

		  t_brutizn = t_brutizn + s_brutizn ;
		  t_netizn = t_netizn + s_netizn ;
		  t_neto1 = t_neto1 + s_neto1;
		  t_naknada = t_naknada + s_naknada ;
		  t_iznosdopn = t_iznosdopn + s_iznosdopn;
		  t_ukupno = t_ukupno + s_ukupno;

		  brojac_rad       = 0;
		  s_brutizn        = 0;
		  s_netizn         = 0;
		  s_neto1	       = 0;
		  s_naknada        = 0;
		  s_iznosdopn      = 0;
		  s_ukupno         = 0;

		 }

		 catch(Exception e)
		 {
			e.printStackTrace();
		 }

	}

	/**
	 * Prints the grand totals in the same layout as the unit subtotal row; it must run after the
	 * last ispis_kraja_oj call so that the final unit is included.
	 */
	private void ispis_ukupno(String[] args)
	{

		 Cell celz2   = null;
		 try
	     {

		  BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		  Font         cour08 = new Font(wtimes, 8, Font.NORMAL);

		  Table zagtable2 = getTable1();
		  zagtable2.setOffset(0);

		  celz2 = new Cell(new Phrase("SVEUKUPNO : ",cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  celz2.setColspan(3);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(t_brutizn),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(t_neto1),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(t_naknada),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(t_iznosdopn),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  celz2 = new Cell(new Phrase(fiznos.format(t_ukupno),cour08));
		  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(celz2);

		  if(!writer.fitsPage(zagtable2,15))
		  {
				document.newPage();
				PageHead(args);
		  }

		  document.add(zagtable2);

		 }

		 catch(Exception e)
		 {
			e.printStackTrace();
		 }

	}

	/**
	 * Sums tradsat gross for the current w_sifrad over the range, limited to hour types whose
	 * vrstsat equals 2. It returns 0 when the query fails or yields no row.
	 */
	private double izracun_netobez()
	{

		double rezultat  = 0;

		try
		{

			String sql = ""
				+ "select "
				+ " sum(t1.brutizn) as iznos "
				+ " from tradsat t1"
				+ " left join tvrsat  t2 on"
				+ "               t1.poduzece  = t2.poduzece and"
				+ "               t1.sifvrsat  = t2.sifvrsat "
				+ " where t1.poduzece =  ? "
				+ " and t1.brobrad between ? and ? "
				+ " and t1.sifrad = ? "
				+ " and t2.vrstsat= 2";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setInt(4, w_sifrad);
			ResultSet rs  = stmt.executeQuery();

			if ( rs.next() )
			{
				rezultat = Fun.myGetDouble(rs,"iznos");

			}

			rs.close();
			stmt.close();

		}

		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

		return rezultat;

	}


	/**
	 * Looks up the unit name at nivoorg 40 whose siforgj equals the vlasnik value, and returns an
	 * empty string when there is no match or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik)
	{
		String  w_nazorgj = "";

        try
        {

			String  sql = "select nazorgj "
						+ " from torgjed "
						+ " where poduzece = ? "
						+ " and   nivoorg = 40 "
						+ " and   siforgj =  ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Only this query trims the company code; the others pass w_poduzece unchanged.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs  = stmt_read.executeQuery();

			if ( rs.next() )
			{
				w_nazorgj = Fun.myGetString(rs,1);
			}
			rs.close();
			stmt_read.close();

	    }
	    catch(Exception sqle)
	    {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
	    }

		return w_nazorgj;

	}


}
