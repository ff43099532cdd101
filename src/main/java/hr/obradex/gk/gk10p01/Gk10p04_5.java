/*
 * Produces a landscape A4 PDF report of plan amounts per account and opens it. main copies eight
 * positional arguments, reads paths and database settings through IniXml, picks a unique temporary
 * file in pdfDirectory, and creates the document and writer held in the static fields. Report0
 * then opens the connection and reads a setting through read_chk. It runs one grouped query and
 * writes a header through PageHead, then one small table per result row, starting a new page with
 * a fresh header whenever a row no longer fits. It finishes with a total row. Afterwards main
 * closes the document and the connection and passes the file path to Fun.run.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Date;

public class Gk10p04_5 {

	/**
	 * Static, so every instance shares one document and writer; PageHead and Report0 write into
	 * whichever document main created last.
	 */
	static com.lowagie.text.Document document = null;

	static com.lowagie.text.pdf.PdfWriter writer;

	public String helpDirectory = "";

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

	public String logoOfset = "";

	public String fontpath = "";

	public String fontpathb = "";

	/**
	 * Pattern used for both the print date in the heading and each row's entry date.
	 */
	public String stdateFormat = "dd.MM.yyyy";

	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs at least three characters, and
	 * "GK_plan_" has eight.
	 */
	public String naziv_cjenika = "GK_plan_";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public String w_where = "0";

	public int w_sifval = 0;

	public String w_kratval = "";

	public String w_nazval = "";

	public String w_drzava = "";

	public int w_jedinica = 0;

	public String w_pozdrav = "";

	public String w_naztrg = "";

	public String w_nazprom = "";

	/**
	 * Extra SQL condition taken from args[7] and appended right after the year condition in
	 * Report0's query.
	 */
	public String sql_where = "";

	/** Tekst trazenja (Gk10p04_4) koji se veze na dva ? iz sql_where; null bez trazenja. */
	public String w_trazi = null;

	public int wbrojac = 0;

	public int ppppp = 0;

	public int i = 0;

	public double pom_calc = 0;

	/**
	 * Filled from column 5 of the first matching tchk row in read_chk; it stays 0 when no row is
	 * found or parsing fails.
	 */
	public int w_konto8 = 0;

	/**
	 * Relative column widths shared by the data and header tables so their columns line up; they
	 * sum to 107, so, for example, the account-name column gets 40/107, about 37% of the width.
	 */
	float[] hw = { 10, 40, 10, 10, 12, 5, 20 };

	/**
	 * args needs eight entries; Report0 later parses args[0] and args[4] as integers for the
	 * company and year parameters.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// get information from IniXml
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name, built by plain concatenation, so pdfDirectory must end with a path
		// separator; it is kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";

		java.io.File pdffile3 = new java.io.File(pdfDirectory);
		java.io.File pdffile1 = new java.io.File(naziv_cjenika);

		try {
			// createTempFile picks a fresh name such as GK_plan_<random digits>.pdf, so repeated
			// runs never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// logoOfset must be numeric; parseFloat on "N/A" or other text throws
		// NumberFormatException here, outside any try, so main ends before a PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Create a document A4 rotated
			document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, new java.io.FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Acme Software");
			document.addCreator("GK java ver. 1.00");
			document.addSubject("Plan");

			// Open the document
			document.open();

			// Report0 opens the connection itself, which is why con is only closed after it
			// returns.
			Report0(args);

			// Close the document
			document.close();

			try {

				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the query and writes all rows and the total into the open document; any exception is
	 * printed and whatever was already added stays in the document.
	 */
	private void Report0(String[] args) {

		java.sql.PreparedStatement stmt = null;
		java.sql.ResultSet rs = null;
		double pliznos = 0.0;
		double ukupno = 0.0;

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_where = args[7];

			// database driver and con
			try {
				String databaseDriverName = dbDriver;
				// set the driver
				Class.forName(databaseDriverName).newInstance();
				// connect to the database
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			// catch and print exceptions
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Must run after the connection is opened, because read_chk queries through con.
			read_chk();
			// Cp1250 encoding with embedding lets the Central European letters in the data and
			// labels print from the configured font files.
			com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
			com.lowagie.text.pdf.BaseFont wtimesb = com.lowagie.text.pdf.BaseFont.createFont(fontpathb, "Cp1250", true);
			com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.NORMAL);

			// Rows are grouped by account, name, marker and source, so each group becomes one
			// report line. Its amount is the sum with nulls counted as 0, and its date is the
			// latest entry date. The left joins keep plan rows that have no matching account name
			// or source, and only account rows with oznaka 2 supply names. The output is sorted by
			// account, then marker.
			String sql = "select  " + " t1.konto ,   " /* --1 */
			+ " t2.nazkon,   " /* --2 */
			+ " t1.oznaka,   " /* --3 */
			+ " t1.sifizv,  " /* --4 */
			+ " t3.nazizvor,  " /* --5 */
			+ " sum(coalesce(t1.pliznos,0)) as pliznos,  " /* --6 */
			+ " max(t1.datunos) as datunos " /* --7 */
			+ " from " + "tplangk t1 " + "left join tkontpl t2 on " + "       t2.poduzece= t1.poduzece and " + "            t2.godina  = t1.godina   and " + "            t2.oznaka  = 2  and " + "            t2.konto   = t1.konto " + "                  " + "left join tizvor t3 on "
					+ "       t3.poduzece= t1.poduzece and " + "            t3.sifizvor  = t1.sifizv " + "   " + "where t1.poduzece = ?"
					+ "   and t1.godina   = ?" + sql_where + " group by   "
					+ " t1.konto,  "
					+ " t2.nazkon, " + " t1.oznaka, " + " t1.sifizv, " + " t3.nazizvor" + " order by 1,3";

			stmt = con.prepareStatement(sql);
			// Parameters 1 and 2 are the company and year, parsed from args[0] and args[4];
			// non-numeric text throws NumberFormatException and ends the report.
			stmt.setInt(1, Integer.parseInt(args[0].trim()));
			stmt.setInt(2, Integer.parseInt(args[4].trim()));
			// When a search text is set, the fragment's two placeholders take it as an account
			// prefix and a name substring: "12" binds "12%" and "%12%".
			if (w_trazi != null) {
				stmt.setString(3, w_trazi + "%");
				stmt.setString(4, "%" + w_trazi + "%");
			}
			rs = stmt.executeQuery();
			PageHead();
			com.lowagie.text.Table datatable = null;
			com.lowagie.text.Cell cell = null;
			int kon8 = 8;
			if (w_konto8 == 1) {
				kon8 = 8;
			}
			while (rs.next()) {
				pliznos = Fun.myGetDouble(rs, "pliznos");

				// The total adds every amount, whatever the row's marker.
				ukupno += pliznos;

	  			// Each row is a separate table, so fitsPage can test one row at a time; the
	  			// negative offset pulls it up against the previous one.
	  			datatable = getTable();
	  			datatable.setOffset(-10);

	  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(RFormat.RFormat(Fun.myGetString(rs, "konto").trim(), 1, kon8),cour10));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				datatable.addCell(cell);

	  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "nazkon").trim(),cour10));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// Marker 1 prints "Duguje"; any other value prints "Potražuje".
				String swek = "Potražuje";
				if (Fun.myGetInt(rs, "oznaka") == 1) {
					swek = "Duguje";
				}

	  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(swek,cour10));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				datatable.addCell(cell);

	  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(RFormat.RFormat(pliznos, 0, 14),cour10));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

	  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.FormatDate(Fun.myGetDate(rs, "datunos"), stdateFormat), cour10));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
				datatable.addCell(cell);

	  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "sifizv").trim(),cour10));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
	  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.myGetString(rs, "nazizvor").trim(),cour10));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
		  			// Breaking the page before adding the row and repeating PageHead keeps every
		  			// page starting with the title and column headers.
		  			if (!writer.fitsPage(datatable)) {
		  				document.newPage();
		  				PageHead();
		  			}
				
				
				
	  			document.add(datatable);
		  		
		  		

			}

			// The total row spans all seven columns: 2 empty, the label, the sum, and 3 empty (2 +
			// 1 + 1 + 3 = 7), each with a top border as a separator.
			datatable = getTable();
			datatable.setOffset(-4);

  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("",cour10));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(com.lowagie.text.Cell.TOP);
			datatable.addCell(cell);
			
  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("UKUPNO:",cour10b));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			cell.setBorder(com.lowagie.text.Cell.TOP);
			datatable.addCell(cell);

  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(RFormat.RFormat(ukupno, 0, 14),cour10b));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			cell.setBorder(com.lowagie.text.Cell.TOP);
			datatable.addCell(cell);

  			cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("",cour10));
			cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			cell.setBorder(com.lowagie.text.Cell.TOP);
			cell.setColspan(3);
			datatable.addCell(cell);

  			
  			document.add(datatable);
  			
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Borderless seven-column row table at 100% width using hw, created anew for every data and
	 * total row.
	 */
	private com.lowagie.text.Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = hw;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Single full-width column used for the date and title block.
	 */
	private com.lowagie.text.Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Same columns as getTable, with thin top and bottom borders framing the column headings.
	 */
	private com.lowagie.text.Table getTableZaglavlje1() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = hw;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(com.lowagie.text.Table.TOP + com.lowagie.text.Table.BOTTOM);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.TOP + com.lowagie.text.Table.BOTTOM);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Writes the right-aligned print date, the centred title, and the column heading row, with
	 * small gaps between them. It is called once before the first row and again after every page
	 * break. Errors are printed and the heading may be incomplete.
	 */
	private void PageHead() {
		com.lowagie.text.Cell cellz = null;
		try {
			// fonts
			com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
			com.lowagie.text.pdf.BaseFont wtimesb = com.lowagie.text.pdf.BaseFont.createFont(fontpathb, "Cp1250", true);
			com.lowagie.text.Font cour4u = new com.lowagie.text.Font(wtimes, 4, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimesb, 20, com.lowagie.text.Font.BOLD);

			// A newline in a 4-point font gives only a small vertical gap.
			com.lowagie.text.Paragraph newLine = new com.lowagie.text.Paragraph("\n", cour4u);
			newLine = new com.lowagie.text.Paragraph("\n", cour4u);

			com.lowagie.text.Table tablenaslov = getTableNaslov();
			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Datum: " + Fun.FormatDate(new Date(), stdateFormat)), cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cellz);
			com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("PLAN PO KONTIMA", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			com.lowagie.text.Table zagtable1 = getTableZaglavlje1();

  			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("[ifra"), cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

  			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Naziv konta", cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

  			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Oznaka", cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

  			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Iznos", cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

  			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Datum", cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
  			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Šif.izv.", cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

  			cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Naziv izvora", cour10b));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);

			document.add(newLine);
			document.add(newLine);

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the first tchk row for this company and program Gk01p01 in key order, and stores its
	 * fifth column as an integer in w_konto8. It returns true in every case, even when the query
	 * or parsing fails.
	 */
	private boolean read_chk() {
		try {

			String sql = "select * from tchk where  " + "  poduzece     = ?" + " and program  = 'Gk01p01' " + " order by 1,2,3 ";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
