/*
 * Builds a PDF summary of goods-issue documents for one warehouse and date range, grouped by
 * partner, from a single SQL query. The constructor reads settings from IniXml and eleven
 * positional arguments, then creates a uniquely named PDF in the configured directory. It opens
 * the iText document, runs Report0, closes the document and connection, and passes the file path
 * to Fun.run. Report0 opens the connection and streams query rows into five-column tables from
 * getTable. It calls PageHead at the start and after each page break, and UkupnoPart at each
 * change of partner code; Sveukupno writes the final total. The running totals and current partner
 * code are instance fields shared by these methods, so the methods must run in this order on one
 * instance.
 */
package hr.obradex.ma.ma03p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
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

public class Ma03p06_1 {
	/**
	 * Opened in the constructor before Report0 runs and closed after it; every helper adds its
	 * tables to this document.
	 */
	Document					document				= null;

	/**
	 * Kept as a field so each row and total can ask it, through fitsPage, whether the next table
	 * still fits on the current page.
	 */
	PdfWriter					writer;

	String						databaseDirectory		= "";
	String						sNameOfPdf				= "";
	String						acrobatpath				= "";

	String						pdfDirectory			= "";
	String						dbDriver				= "";
	String						dbUrl					= "";
	String						dbUser					= "";
	String						dbPassword				= "";

	String						dateFormat				= "";

	String						logoFile				= "";
	String						logoX					= "";
	String						logoY					= "";
	String						logoposX				= "";
	String						logoposY				= "";
	String						logoposXr				= "";
	String						logoposYr				= "";
	String						logoOfset				= "";

	String						fontpath				= "";
	String						fontpathb				= "";

	/**
	 * Parsed from logoOfset outside any try block, so a non-numeric value such as the default
	 * "N/A" throws NumberFormatException out of the constructor, to be caught in main.
	 */
	float						F_logoOfset				= 0F;

	/**
	 * Opened in Report0, then used by CitajNazive and by PageHead's company-name lookup; the
	 * constructor closes it after the document is closed.
	 */
	Connection					con;

	// parametri

	String						naziv_liste				= "RekIzdMA_";

	/**
	 * The w_ fields below come from args[0] to args[10] in declaration order, except w_nazskla,
	 * which is looked up.
	 */
	String						w_poduzece				= "0";
	String						w_nivo					= "0";
	String						w_skladiste				= "0";
	String						w_trgovina				= "0";
	String						w_godina				= "0";
	String						w_status				= "0";
	String						w_operater				= "0";
	String						w_sifskla				= "";
	String						w_datum					= "";
	String						w_datumdo				= "";
	String						w_zasifpart				= "";
	/**
	 * A value of 0 means no partner filter; any other value restricts the query to that partner
	 * code.
	 */
	int							i_zasifpart				= 0;
	Date						d_datum					= null;					// datum IZDATNICE
	Date						d_datumdo				= null;					// datum IZDATNICE
	/**
	 * Pattern for every date printed in the PDF, separate from dateFormat, which parses the date
	 * arguments.
	 */
	String						stdateFormat			= "dd.MM.yyyy";

	/**
	 * Filled by CitajNazive before the first PageHead, which prints it in every page header.
	 */
	String						w_nazskla				= "";

	// select

	int							old_sifpart				= 0;						// sifra partnera (ma karticu odredista za izdatnicu)
	int							w_brojizd				= 0;
	Date						w_datizd				= null;
	int							w_sifpart				= 0;
	String						w_nazpart				= "";
	String						w_komentar				= "";
	double						w_vrijednost			= 0d;
	/**
	 * Sum for the current partner only; Report0 resets it to zero after each partner subtotal is
	 * printed.
	 */
	double						p_vrijednost			= 0d;						// ukupno partneru
	/**
	 * Accumulates over the whole run and is never reset; Sveukupno prints it.
	 */
	double						uk_vrijednost			= 0d;

	/**
	 * Needs at least eleven arguments; fewer throws ArrayIndexOutOfBoundsException, which main
	 * reports in a dialog.
	 */
	public Ma03p06_1(String[] args) {

		try { // ini datoteka

			IniXml.IniXml();

		} catch (Exception ep) {
			// A settings load failure is only printed, so the lookups below still run and fall
			// back to their defaults.
			ep.printStackTrace();
		}

		// iscitavanje ini datoteke

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		w_sifskla = args[7];
		w_datum = args[8];
		w_datumdo = args[9];
		w_zasifpart = args[10];

		// Report0 calls getTime on both dates, so the arguments must match dateFormat.
		d_datum = Fun.Str2Date(w_datum, dateFormat);
		d_datumdo = Fun.Str2Date(w_datumdo, dateFormat);
		i_zasifpart = Fun.Str2Int(w_zasifpart);

		// This fixed name stays in use only if creating the unique file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {

			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// do not overwrite each other's output; pdfDirectory must exist.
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
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26F, 26F, 25F, 25F);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			PdfPageEventHelper events = null;

			events = new Fun.MyPageEventsA4();

			// Registered before document.open so the page events apply from the first page.
			writer.setPageEvent(events);

			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("MA java ver. 1.00");
			document.addSubject("Rekapitulacija izdatnica");

			// The document must be open before Report0 and its helpers add any table.
			document.open();

			Report0();

			// Closing writes the finished PDF to disk, which must happen before Fun.run receives
			// the path.
			document.close();

			try {

				// The connection is opened inside Report0; a failed opening ends Report0 with a
				// BMException, so this close is not reached.
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			
			Fun.run(ppp);

		} catch (BMException ep) {

			// A BMException from Report0, such as the no-data message, is shown in a dialog; the
			// document is not closed and Fun.run is not called.
			Fun.ErrDialog(null, ep.getMessage());

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Runs the query, writes one table per issue document with a partner subtotal at each partner
	 * change and a grand total at the end, and turns every failure into a BMException.
	 */
	private void Report0() throws BMException {

		try {
			// upiti
			
			String sql = "";

			// The inner query sums kolicina times cijena per issue number for one company, year,
			// warehouse and date range. Left joins add the header date, partner and comment, and
			// the partner name. The outer query orders by partner code, then issue number, so each
			// partner's rows are consecutive, which the subtotal logic in the loop depends on.
			sql="select " 
			  + "  t1.poduzece,   "
       		  + "  t1.brojizd,    "
     		  + "  t2.datizd,     "
     		  + "  t2.sifpart,    "
     		  + "  t3.nazpart1,   "
     		  + "  t2.komentar,   "
     		  + "  sum(coalesce(t1.vrijednost,0)) as vrijednost "
			  + " from "
     		  + " 	  ( select                      " 
     		  + "           poduzece,       	      "
     		  + "     	  godizd,         	      "
     		  + "     	  sifskla,        	      "     		
    		  + "     	  brojizd,        	      "
              + "   	  sum(coalesce(kolicina * cijena,0)) as vrijednost "
              + "     from m_tizdsta "
		      + "     where " 
		      + "       poduzece = ? "
		      + "       and godizd   = ? "
	          + "       and sifskla  = ? "
           	  + "       and datizd between ? and ? "
		      + "     group by   "
		      + "       poduzece,"
		      + "       godizd,  "
		      + "       sifskla, "
		      + "       brojizd  "
		      + "     ) t1 left join m_tizdgla t2 on  " 
		      + "     		  t2.poduzece=t1.poduzece and  "
		      + "     		  t2.godizd  =t1.godizd   and  "
		      + "     		  t2.sifskla =t1.sifskla  and  "
		      + "     		  t2.brojizd  =t1.brojizd  "
		      + "    		  left join m_tpartner t3 on  "
		      + "     		  t3.poduzece=t1.poduzece and  "
		      + "     		  t3.sifpart =t2.sifpart  " 
	          + " where "
	          + "   t1.poduzece  = ? ";
			  
			  if ( i_zasifpart  != 0 ){
				  // The partner code is an int, so it is appended as a literal; filtering on
				  // t2.sifpart also drops rows that have no matching header.
				  sql=sql+" and t2.sifpart = "+i_zasifpart;
			  }
			  
			  // The added text must begin with whitespace or the previous fragment must end with
			  // it; here the group clause begins with a space, so "group by" stays separated.
			  sql=sql
	          + " group by   "
              + "  t1.poduzece,    "
    		  + "  t1.brojizd,     "
    		  + "  t2.datizd,      "
    		  + "  t2.sifpart,     "
    		  + "  t3.nazpart1,    "
    		  + "  t2.komentar     "
		      + " order by      "
              + "  t2.sifpart,  "
              + " t1.brojizd"
			  + "";

			try {
				String databaseDriverName = dbDriver;
				// Any driver or connection failure ends the report with a BMException before a
				// statement is prepared.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scrollable result set is required because the code reads the first row ahead and
			// then rewinds with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Parameters 1 to 5 fill the inner query; parameter 6 repeats the company code for the
			// outer where clause.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_sifskla);
			stmt.setDate(4, new java.sql.Date(d_datum.getTime()));
			stmt.setDate(5, new java.sql.Date(d_datumdo.getTime()));
			stmt.setString(6, w_poduzece);
			
			ResultSet rs = stmt.executeQuery();

			if (!rs.next()) {
				
				// With no rows the report stops here, so no header or table is written.
				throw new BMException(Fun.Convert("Nema podataka za listanje."));

			}

			// Seeding the previous partner code from the first row keeps the loop from printing an
			// empty subtotal before that row.
			old_sifpart=Fun.myGetInt(rs, "sifpart");

			// Rewinds so the loop below also processes the row that was read ahead.
			rs.beforeFirst();

			// The font is loaded from fontpath with the Cp1250 encoding and embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font times8 = new Font(wtimes, 9F, Font.NORMAL);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;

			Table datatable = null;

			// Must run before PageHead, which prints the warehouse name this call sets.
			CitajNazive();
			
			PageHead();

			while (rs.next()) {

				// razlika

				w_sifpart = Fun.myGetInt(rs, "sifpart");

				// Example: for partner codes 5, 5, 7, the first row with 7 prints "Ukupno partner
				// 5" with the sum of the two earlier rows. The total is printed before old_sifpart
				// and p_vrijednost change, because UkupnoPart reads both.
				if (old_sifpart != w_sifpart) {

					UkupnoPart();

					old_sifpart = w_sifpart;

					p_vrijednost = 0D;

				}

				w_brojizd = Fun.myGetInt(rs, "brojizd");
				w_datizd = Fun.myGetDate(rs, "datizd");
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				w_komentar = Fun.myGetString(rs, "komentar").trim();
				w_vrijednost = Fun.myGetDouble(rs, "vrijednost");

				// Added after the break check so the current row counts toward its own partner,
				// not the previous one.
				p_vrijednost = p_vrijednost + w_vrijednost;
				uk_vrijednost = uk_vrijednost + w_vrijednost;
				
				// ispis reda

				datatable = this.getTable();

				cell = new Cell(new Phrase(w_brojizd + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.FormatDate(w_datizd,stdateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_sifpart + "  ", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_nazpart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(w_vrijednost), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// A non-empty comment adds a second row: an empty cell over the number and date
				// columns, then the comment over the remaining three columns.
				if ( w_komentar.compareTo("") != 0){
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					cell.setLeading(9f);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(w_komentar, times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(5-2);
					cell.setLeading(9f);
					datatable.addCell(cell);
				}
				
				// If the row does not fit, a new page is started and the header is repeated before
				// the row is added.
				if (!writer.fitsPage(datatable, 8F)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);
			}

			// Prints the last partner's subtotal, which the loop never reaches because no later
			// partner code follows it.
			UkupnoPart();
			
			Sveukupno();
			
			rs.close();
			stmt.close();
		}

		catch (BMException ep) {

			// Rewrapped so callers see only the message; the connection stays open for the
			// constructor to close.
			throw new BMException(ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	private void UkupnoPart() {
		try {


			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimesb, 9F, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			float tlead=10f;

			Table ltable = this.getTable();

			Cell cell = null;
			
			// 1 red

			cell = new Cell(new Phrase("Ukupno partner " +old_sifpart+" :", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(5-1);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(p_vrijednost), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// *****************************************************************************

			if (!writer.fitsPage(ltable, 14F)) {
				document.newPage();
				PageHead();
			}

			document.add(ltable);

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the grand total of all rows in the same layout as a partner subtotal; errors are only
	 * printed.
	 */
	private void Sveukupno() {
		try {


			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimesb, 9F, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			float tlead=10f;

			Table ltable = this.getTable();

			Cell cell = null;
			
			// 1 RED

			cell = new Cell(new Phrase("Sveukupno: ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(5-1);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(uk_vrijednost), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// *****************************************************************************

			if (!writer.fitsPage(ltable, 8F)) {
				document.newPage();
				PageHead();
			}

			document.add(ltable);


		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		// A negative offset reduces the space above each table, so the per-row tables stack
		// closely.
		datatable.setOffset(-4F);
		datatable.setPadding(0f);
		datatable.setSpacing(1f);
		
		float[] headerwidths = { 10f, 12f, 10f, 52f, 16f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100F);

		// Cells missing from a row are filled with empty cells, so a short row still spans all
		// five columns.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ///////////////////////////////////////////////////////////////////////////////////

	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times9 = new Font(wtimes, 9F, Font.NORMAL);
			Font times8b = new Font(wtimesb, 9F, Font.BOLD);
			Font times9b = new Font(wtimesb, 9F, Font.BOLD);
			Font times12b = new Font(wtimesb, 12F, Font.BOLD);

			float hdlead=9f;
			
			// zaglavljte izvjestaja

			Table tablenaslov = this.getTable();

			Cell cell = null;

			// prvi red

			cell = new Cell(new Phrase(Fun.GetCheck(con,w_poduzece,"Materijalno","Company"), times9b)); //naziv firme
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setRowspan(2);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			

			
			// Prints today's date, not a date from the arguments.
			cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			// drugi red

			cell = new Cell(new Phrase("", times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5-2);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// **************************************************

			tablenaslov = this.getTable();

			// Blank full-width row used as vertical spacing.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// **************************************************

			tablenaslov = this.getTable();

			Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA IZDATNICA", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(14f);
			tablenaslov.addCell(cellnaslov);

			// The period shown is the date range bound to the query.
			cellnaslov = new Cell(new Phrase("Za period od "+Fun.FormatDate(d_datum,stdateFormat)+" do "+Fun.FormatDate(d_datumdo,stdateFormat), times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// red
			
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			// Warehouse label, code and name fill one, one and three columns.
			cellnaslov = new Cell(new Phrase("Skladi\u0161te", times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_sifskla, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase(w_nazskla, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			
			document.add(tablenaslov);

			// **************************************************

			Table zagtable1 = this.getTable();
			// A positive offset here adds a gap above the column header, unlike the negative
			// default from getTable.
			zagtable1.setOffset(2F);
			
			Cell cellz = null;

			// The top header line has a top border and the bottom line a bottom border, framing
			// the two-line header; the top line uses cells of 1, 1, 1 and 2 columns.
			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("\u0160ifra  ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(5-3);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			// red dole
			
			cellz = new Cell(new Phrase("izdatnice", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("izdatnice", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("partnera  ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(" Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// 5 kolona
			cellz = new Cell(new Phrase("Vrijednost", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// ************************************************************************

			document.add(zagtable1);

			// **************************************************
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the warehouse name for the company and warehouse code; when no row is found, a text
	 * naming the code is used. Query errors become BMException.
	 */
	public void CitajNazive() throws BMException  {
		try {
			
			String sql = "";
			
			// naziv skladista
			
			sql="select nazskla  "  
                 +"from m_tskladis "
                 +" where "
                 +"       poduzece = ? "
                 +"   and sifskla  = ? "; 


			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazskla = Fun.myGetString(rs,"nazskla").trim();

			} else {
				w_nazskla = "Nedefinirano skladi\u0161te " + w_sifskla;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}


	//////////////////////////////////////////////////////////////////////////////
	//
	// main  
	//
	//////////////////////////////////////////////////////////////////////////////
	
	public static void main(String[] args) {

		try {
			
			// The whole report runs inside the constructor; exceptions that escape it, such as too
			// few arguments or a bad logoOfset value, are shown in an error dialog.
			Ma03p06_1 m =new Ma03p06_1(args);

			try { 
		    	m.wait(1);
		    	 
		    } catch (Exception e) { 
		    }
			 
		} catch (Exception e) {

			 e.printStackTrace();
			 Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	
	}

}
