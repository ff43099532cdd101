/*
 * Builds a PDF for the poduzece given in args[0] that lists the mar_min, mar_max and mar_pro
 * values of each sifrogr row in trobgrup_ctrl, grouped by store (siftrg). main reads the arguments
 * and INI settings, opens a JDBC connection, creates a temp PDF in pdfDirectory and applies any
 * tlogo overrides. It then runs Report0 between document.open and document.close and passes the
 * file path to Fun.run. Report0 walks rows ordered by siftrg and calls PageHead on the first row,
 * on each siftrg change and when a row does not fit the page. PageHead reads the store name
 * through citaj_trgovinu, so the methods share state through instance fields, the static document
 * and writer, and con.
 */
package hr.obradex.mpvp.mp18p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp18p02_5
{
	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and PageHead write through them.
	 */
	static Document document = null;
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main after citaj_logo has run, so a tlogo row overrides the INI
	 * value; getTableNaslov applies it as the title tables' default offset.
	 */
	public float F_logoOfset;
	public Connection con;
	/**
	 * Also the prefix for File.createTempFile, which requires a prefix of at least three
	 * characters.
	 */
	public String naziv_cjenika = "Marza_po_robgr_"; // naziv pdf fajla
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public Date w_ddd = null;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public double w_mpcije = 0.0;
	public int wbrojac = 0; // brojac rekorda
	public int ppppp = 0; // redni broj stavke
	public int i = 0; // redni broj stavke
	public double pom_calc = 0.0;
	public String w_sql_upit = "";
	/**
	 * siftrg of the store being printed; Report0 compares each row against it to decide on a new
	 * page, and citaj_trgovinu binds it to look up the store name.
	 */
	public int w_working_trg = 0;

	@SuppressWarnings("deprecation")
	public void main(String[] args)
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sql_upit = args[7];
		// Ucitaj INI file i odredi DB drajver ---------------------
		try
		{
			// A failure to load the INI is only printed, and the settings reads below still run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// Provisional name, replaced below by the temp file's path when createTempFile succeeds
		// and kept otherwise.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		// Uspostavi konekciju --------------------------------------
		try
		{
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// If loading the driver or connecting fails, con stays null; each later use of con
			// then throws inside a try, and the exception is printed there.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Open Temporary PDF file
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try
		{
			// createTempFile inserts a generated part between prefix and suffix, so repeated runs
			// get distinct names; it creates the empty file in pdfDirectory, and its canonical
			// path becomes the output.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/* ***************************** LOGO ****************************** */
		// Napuni Matricu iz INI file a
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Must run after the connection is opened; a matching tlogo row replaces the INI logo
		// values just read.
		citaj_logo();
		// Throws NumberFormatException if logoOfset is not numeric; main does not catch it, so the
		// run ends here with no PDF.
		F_logoOfset = Float.parseFloat(logoOfset);
		// ---------------------------------------------------------------------
		// Step 1: Creating document and writer

		try
		{
			// A4 with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			// Potpis u PDF file-u
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Marža po robnim grupama"));
			// Step 3: Open the document
			document.open();
			// Report ----------------------------
			Report0(args);
			// Step 5: Close the document
			document.close();
			// The document is already closed here, so a failure while closing the connection only
			// prints and does not affect the finished PDF.
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Open Acrobat
			System.out.println("Startam acrobat");
			// Fun.run receives the finished file's path as its only element.
			String[] ppp =
			    { sNameOfPdf };
			Fun.run(ppp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // end main

	/**
	 * Reassigns the w_ fields from args, queries the control rows for w_poduzece and adds one
	 * single-row table per result. An exception is printed and ends the report, keeping whatever
	 * was already added to the document.
	 */
	private void Report0(String args[])
	{
		try
		{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sql_upit = args[7];
			Table datatable;
			Cell cell;
			// Cp1250 encoding with embedding, so the font at fontpath is stored inside the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 10, Font.BOLD);
			// Ordering by siftrg keeps each store's rows together, which the page break on a
			// siftrg change below relies on; the left join keeps control rows that have no
			// trobgrup name.
			String sql = "select " + "  t1.poduzece" + " , t1.siftrg" + " , t1.sifrogr" + " , t1.mar_min"
			      + " , t1.mar_max" + " , t1.mar_pro" + " , t2.nazrogr"
			      + "   from trobgrup_ctrl t1 left join  trobgrup t2" + "  on t1.poduzece =  t2.poduzece"
			      + "   and t1.sifrogr =  t2.sifrogr" + "   where         t1.poduzece =  ?"
			      + " order by t1.poduzece, t1.siftrg, t1.sifrogr " + "";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();
			// Create Format to display decimal points
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			// Only the first row prints a header without a page break, because the page is still
			// empty.
			boolean prvi_prolaz = true;
			int w_ofset = 0;
			while (rs.next())
			{
				// Pozovi 'naslov' i 'zaglavlje 1' za prvu trgovinu--------------------------
				if (prvi_prolaz)
				{
					// Records the first store before PageHead, which reads w_working_trg to print
					// the store line.
					w_working_trg = Fun.myGetInt(rs, "siftrg");
					PageHead(args);
					prvi_prolaz = false;
					w_ofset = 0;
				}
				// ================ Pozovi 'novu stranicu i 'naslov' i 'zaglavlje 1"za ostale
				// trgovine ==========
				if (w_working_trg != Fun.myGetInt(rs, "siftrg"))
				{
					// A new siftrg starts a fresh page with its own header, and w_ofset returns to
					// 0 so the first row sits right under the column titles.
					w_working_trg = Fun.myGetInt(rs, "siftrg");
					w_ofset = 0;
					document.newPage();
					// pozovi novi naslov
					PageHead(args);
				}
				// Stavke ------------------
				datatable = getTable();
				// Each row is its own Table: offset 0 right after a header and -7 after that,
				// which pulls consecutive rows 7 pt closer together.
				datatable.setOffset(w_ofset);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifrogr"), cour12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// naz robne grupe
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazrogr").trim(), cour12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// min_mar
				cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "mar_min")), cour12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// max_mar
				cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "mar_max")), cour12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// prosjecno
				cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "mar_pro")), cour12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Set after the first row, so later rows on the same page use the tighter spacing.
				w_ofset = -7;
				// If this row would overflow the page, the header is repeated on a new page and
				// the row is placed under it with zero offset.
				if (!writer.fitsPage(datatable))
				{
					document.newPage();
					PageHead(args);
					datatable.setOffset(0);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------------
	// Helper methods
	private String FormatDate(Date date, String pattern)
	{
		// Builds a new formatter on each call; an invalid pattern throws IllegalArgumentException
		// and a null date throws NullPointerException.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}

	// ------------------------------------------------------------------------
	// STATICS - table for detail
	// ------------------------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException
	{
		// Create TableDef
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths =
		    { 10, 50, 12, 12, 12, }; // Percentages
		// Same widths as getTableZaglavlje1, so each detail cell lines up under its column title.
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Missing cells are filled with empty ones, so a row always spans all five columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} // getTable

	// STATICS - table for naslov
	// ------------------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		// Create TableDef
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Default offset from the logo setting; PageHead replaces it with setOffset on every title
		// table it adds.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths =
		    { 100, }; // Percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} // getTableNaslov

	// STATICS - table for zaglavlje1
	// ------------------------------------------------------------------------
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		// Create TableDef
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths =
		    { 10, 50, 12, 12, 12 }; // Percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Thin top and bottom rules on the table and its cells frame the header row, which the
		// borderless detail rows do not have.
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Cell.TOP | Cell.BOTTOM);
		datatable.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM);
		return datatable;
	} // getTableZaglavlje1

	/**
	 * Adds the report title, the store line and the column header row to the current page. It
	 * calls citaj_trgovinu, so con must be open and w_working_trg set first; any exception is
	 * printed and skips the rest of the header.
	 */
	private void PageHead(String args[])
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour20b = new Font(wtimes, 20, Font.BOLD);
			PdfContentByte cb;
			cb = writer.getDirectContent();
			// naslov ---------------------------------------------------------------------------
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kontrola unosa primki po robnim grupama - za sve trgovine "), cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			// naziv i sifra radne trgovine -------------------------------------------------------
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Trgovina: " + w_working_trg + "  " + w_naztrg.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			Table zagtable1 = getTableZaglavlje1();
			// Naslovi zaglavlja ----------------------------------------------------------------
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// The line break splits each heading over two lines, so it fits the narrow code and
			// margin columns.
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\nrob.gr."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv robne grupe"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Min\nmar."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Max\nmar."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Pros.\nmar."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} // try
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // Page Head Komad ==============================================================

	// ----------------------------------------------------------------------------
	private boolean citaj_trgovinu()
	{
		try
		{
			String sql = "select nazpart1 " + //
			      "       from tpartner " + //
			      "       where poduzece = ?" + //
			      "        and sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_working_trg);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try
				{
					// substring(0, 35) throws when the name is shorter, and the catch then keeps
					// the whole name: a 50-character name becomes its first 35, and a 20-character
					// name stays as is.
					w_naztrg = rs.getString("nazpart1").substring(0, 35);
				}
				catch (Exception sqle)
				{
					w_naztrg = rs.getString("nazpart1");
				}
			}
			else
				w_naztrg = "Trgovina ne postoji u partnerima!";
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (true);
	} // citaj trgovinu

	// ---------------------------------------------------------------------------
	private boolean citaj_logo()
	{
		try
		{
			String sql = "select * "+                  
		               "   from tlogo " +  
		               " where poduzece = ?" + //
		               " and   oj       = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
			   logoFile         = "resources/" + rs.getString("fileshort").trim();
			   logoX            = rs.getString("logoxs").trim();
			   logoY            = rs.getString("logoys").trim();
			   logoposX         = rs.getString("logoposxls").trim();
			   logoposY         = rs.getString("logoposyls").trim();
			   // Feeds F_logoOfset in main, so a non-numeric value here makes Float.parseFloat
			   // throw there.
			   logoOfset        = rs.getString("logoofsets").trim();
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (true);
	} // citaj logo

} // end public class
