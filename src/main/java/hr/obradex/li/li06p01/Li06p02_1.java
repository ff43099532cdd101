/*
 * Moves the tfinau rows that match one company, unit, account (zirop) and date range into tufup
 * inside a single JDBC transaction, and writes a PDF that lists the rows it rejected. The
 * constructor reads the arguments and INI options, creates a uniquely named PDF in the configured
 * directory and calls Report0. Report0 opens the connection and walks the selected rows in veza
 * order. For each row it either rejects it through ProvjeriUpl or inserts it and then updates
 * tfinau and tufa. The current row lives in instance fields, so ProvjeriUpl, red_liste and the
 * update helpers read whatever the loop stored last. Any failure rolls the transaction back, and
 * the constructor then closes the partial PDF and rethrows as BMException.
 */
package hr.obradex.li.li06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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
import java.util.GregorianCalendar;
import java.util.logging.Logger;

/**
 * State is shared across all methods. The w_ fields for the current row are set in Report0's loop
 * and read by the helpers. con stays open from Report0 until the constructor closes it.
 */
public class Li06p02_1 {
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
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Vertical offset parsed from the logoOfset option and applied by getTableNaslov, so the first
	 * title table on each page is shifted by this amount.
	 */
	float F_logoOfset;

	Connection con;
	/**
	 * Prefix of the temporary PDF file name that the constructor creates in pdfDirectory.
	 */
	String naziv_cjenika = "Prebacivanje_uplata_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";

	/**
	 * Fields of the tfinau row currently being processed. Report0 refills them for every row
	 * before validating, inserting or listing it.
	 */
	long w_veza = 0;
	long w_sifpart = 0;
	long w_broizv = 0;
	java.util.Date w_datupl;
	String w_opis = "";
	String w_nazparterr = "";
	double w_iznos = 0;
	/**
	 * Running number of the listed rejected rows. red_liste increments it before printing, so the
	 * first listed row shows 1, and it is not reset on a new page.
	 */
	int wbrojac = 0;
	/**
	 * Summary text built at the end of Report0 and returned by getPrebaceno. It holds a single
	 * space until Report0 reaches the summary.
	 */
	String w_obradjeno = " ";
	/**
	 * Sum of the amounts of all rejected rows, added in ProvjeriUpl and printed in the summary
	 * line.
	 */
	double w_ukupno_ne = 0;

	/** Logger za greške */
	static final Logger logger = Logger
			.getLogger("hr.obradex.li.li06p01");
	

	// Initializing CTOR
	public Li06p02_1(String[] args) throws BMException {
		// Positions 0 to 6 fill the w_ fields, args[7] names the PDF, and Report0 also reads args
		// 8 to 10. The array must therefore hold at least eleven entries, or an
		// ArrayIndexOutOfBoundsException follows.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		/** Učitava se INI datoteka podataka */
		try {
			// A failure to load the INI data is only printed, so construction continues with
			// whatever the option lookups return.
			IniXml.IniXml();
		} catch (Exception ep) {
		ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl =  IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// This name is only a fallback: it is replaced by the temporary file's path below and
		// stays in use only if creating that file fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated or
			// concurrent runs do not overwrite each other's output. pdfDirectory must exist and be
			// writable.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset has to be numeric. On "N/A" or other text, parseFloat throws
		// NumberFormatException here, before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		FileOutputStream pdfOut = null;
		try {

			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			pdfOut = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, pdfOut);
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			/** Metapodaci PDF-a */
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Likvidatura ver. 1.00");
			document.addSubject(Fun.Convert("Automatsko prebacivanje uplata do datuma"));
			// Metadata must be set before open to be written, and the document must be open before
			// Report0 adds content.
			document.open();

			// Report0 does all the database work and commits or rolls back by itself. The
			// connection it leaves in con is closed here once the document is finished.
			Report0(args);

			/** Zatvori dokument */
			document.close();
			try
			{
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				java.lang.System.out.println(sqle.getMessage());
			}
			String[] ppp= {sNameOfPdf};
			// Fun.run gets the file path only after document.close has written the complete PDF.
			Fun.run(ppp);
		} catch (BMException bm) {
			try
			{
				con.close();
			} catch (Exception ie) {}
			Li06p03_1.zatvoriPdf(document, pdfOut, sNameOfPdf);
			throw new BMException (bm.getMessage());
		} catch (Exception e) {
			try
			{
				con.close();
			} catch (Exception ie) {}
			Li06p03_1.zatvoriPdf(document, pdfOut, sNameOfPdf);
			e.printStackTrace();
			throw new BMException (e.getMessage());
		}
	}
	 
	 

	/**
	 * Selects the candidate rows, processes them inside one transaction, and writes the header,
	 * the rejected rows and the summary to the already open document. The commit happens only
	 * after the summary is added. Any exception rolls everything back and is rethrown as
	 * BMException with the original message.
	 */
	private void Report0(final String args[]) 
	throws BMException

	{

		try {
			/* Podaci parametri*/
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_operater = args[7];

			/* Datum OD */
			String ddd = args[8].trim();
			// Dates are expected as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month, and
			// everything from index 6 the year. The separators are not checked, and a shorter
			// string throws StringIndexOutOfBoundsException.
			String dday = ddd.substring(0,2); 
			String dmonth = ddd.substring(3,5); 
			String dyear = ddd.substring(6); 

			/* Datum DO */
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0,2); 
			String dmonth_1 = ddd_1.substring(3,5); 
			String dyear_1 = ddd_1.substring(6); 
			
			/* Žiro račun */
			String w_ziro = args[10].trim();
			int prebaceno = 0;

         
	     // GregorianCalendar months are zero-based, hence the minus one. The same calendar is set
	     // first to the end date and then reused for the start date; both values fall at midnight
	     // of their day in the default time zone.
	     GregorianCalendar gc = new GregorianCalendar(Integer
				.parseInt(dyear_1), Integer.parseInt(dmonth_1)-1,
				Integer.parseInt(dday_1));  
	     java.util.Date w_datdo = new java.util.Date();
	     w_datdo.setTime(gc.getTimeInMillis());
	     java.util.Date w_datod = new java.util.Date();
	     gc.set(Integer
					.parseInt(dyear), Integer.parseInt(dmonth)-1,
					Integer.parseInt(dday));  
		     w_datod.setTime(gc.getTimeInMillis());
	     try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,
						dbPassword);
				// With auto-commit off, every insert into tufup and every update of tfinau and
				// tufa in this run is committed together at the end or rolled back together.
				con.setAutoCommit(false);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				java.lang.System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			 

			// brprenos = 0 keeps only rows not yet transferred, and RjesiUpl sets brprenos so that
			// a transferred row drops out of this selection. Rows with oj 0 match any unit, and
			// BETWEEN includes both ends of the date range.
			String sql = "select * from tfinau "
					+ " where poduzece = ?" 
				    + "   and (oj = ? or oj = 0)"
				    + "   and trim(zirop) = ?" 
					+ "   and brprenos =  0 "
					+ "   and oznakadp = 10 "
					+ "   and datizv between ? and ?" 
				    + " order by  veza";
			// A scrollable result set is needed because the first row is read once to test for
			// emptiness and the cursor is then rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setString(3, w_ziro);
			stmt.setDate(4, new java.sql.Date(w_datod.getTime()));
			stmt.setDate(5, new java.sql.Date(w_datdo.getTime()));
			ResultSet rs = stmt.executeQuery();
			// An empty selection aborts the whole run with a message. The catch below rolls back,
			// and the constructor closes the partly built PDF.
			if (!rs.next()) {
				throw new BMException(Fun
						.Convert("Nema uplata\nu zadanom intervalu."));
			}

			String inssql = "insert into tufup "
				+ " (  poduzece"
				+ " ,  godina  "
				+ " ,  oj      "
				+ " ,  veza    "
				+ " ,  redbr   "
				+ " ,  broizv  "
				+ " ,  datupl  "
				+ " ,  placeno "
				+ " ,  indik   "
				+ " ,  statsd  "
				+ " ,  tipnap  "
				+ " ,  oper    "
				+ " ,  sifzir  "
				+ " ,  autosd  "
				+ " ,  autook     "
				+ " )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
			PreparedStatement stmtins = con.prepareStatement(inssql);

			// Rewinds so the loop starts again at the first row. The page header is written once
			// before any listing row.
			rs.beforeFirst();
			PageHead(args);
			while (rs.next()) {

				w_veza = Fun.myGetLong(rs, "veza");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				w_broizv = Fun.myGetLong(rs, "broizv");
				w_datupl = Fun.myGetDate(rs, "datizv");				
				w_iznos = Fun.myGetDouble(rs, "iznos");				
				w_ziro = Fun.myGetString(rs, "zirop");				
				w_nazparterr = Fun.myGetString(rs, "nazivp");				

				// A rejected row has already been listed and its amount added to w_ukupno_ne
				// inside ProvjeriUpl. It gets no insert and no tfinau update.
				if (!ProvjeriUpl(args, w_iznos)) {
					continue;
				}

				// The new tufup row takes the next sequence number for this veza; for example,
				// existing numbers 1 and 2 give 3.
				long w_redbr = GetRedbr();
				   
				stmtins.setInt(1, Integer.parseInt(w_poduzece)); 
		        stmtins.setInt(2, Integer.parseInt(w_godina));
		        stmtins.setInt(3, Integer.parseInt(w_trgovina));
		        stmtins.setLong(4, w_veza);
		        stmtins.setLong(5, w_redbr);
		        stmtins.setLong(6, w_broizv);
		        stmtins.setDate(7, new java.sql.Date(w_datupl.getTime()));
		        stmtins.setDouble(8, w_iznos);
		        // indik, statsd, tipnap, autosd and autook receive fixed codes, and oper receives
		        // the constant AUTOM.
		        stmtins.setInt(9, 1);
		        stmtins.setInt(10, 0);
		        stmtins.setInt(11, 1);
		        Fun.safeSetString(stmtins,12,"AUTOM",20);
		        // sifzir comes from tmatvir for the row's own zirop. An account not found there
		        // yields 0, and the insert still proceeds.
		        stmtins.setInt(13, GetSifZir(w_ziro));
		        stmtins.setInt(14, 0);
		        stmtins.setInt(15, 0);

				// The insert must precede StatUpl so that its sum of placeno includes this row,
				// and RjesiUpl marks the source row so it is not transferred again. All of this
				// runs in the same transaction, so if StatUpl sets rjeseno to 8, a later row with
				// the same veza is rejected by ProvjeriUpl.
				stmtins.executeUpdate();
				RjesiUpl();
				StatUpl();
				prebaceno += 1;

			}
			               

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			// A one-cell table with only a bottom border draws a full-width line under the
			// listing.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0f);
	        document.add(crta);

	        Table datatable = getTable();
			datatable.setOffset(0f);

			// The summary text spans the first three of the six columns, so the total of rejected
			// amounts lands in the fourth, the amount column.
			w_obradjeno = Fun.Convert("Uspje{no preba~eno "+prebaceno+" uplata.");
			Cell cell = new Cell(new Phrase(w_obradjeno, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			// The pattern groups thousands and always shows two decimals, so 1234.5 prints as
			// 1,234.50 under an English default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno_ne), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		    document.add(datatable);
			// The commit comes only after the summary is in the document. Auto-commit is then
			// switched back on for the rest of the connection's life.
			con.commit();
		    con.setAutoCommit(true);

		    /** Zatvaramo setove podataka i izraze*/
		    stmtins.close();
		    rs.close();
		    stmt.close();
		}
		catch (BMException bm) {
			try {
				con.rollback();
		        con.setAutoCommit(true);
			} catch (Exception sqle) {}
			throw new BMException(bm.getMessage());
		}

		catch (Exception e) {
			try {
				con.rollback();
		        con.setAutoCommit(true);
			} catch (Exception sqle) {}
			e.printStackTrace();
			logger.throwing("Li06p02_1", "Report0", e);
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Returns the summary with the count of transferred rows. It is meaningful only after the
	 * constructor has completed Report0 successfully.
	 */
	public  String getPrebaceno() {
		return (w_obradjeno);
	}

	/**
	 * Single-column, full-width table whose cells carry only a bottom border, used as a separator
	 * line.
	 */
	private Table getTableCrta() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	 
	/**
	 * The six relative widths sum to 100 and match getTableZaglavlje1, so listing rows line up
	 * under the header cells.
	 */
	private Table getTable() throws BadElementException,
			DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 6, 10, 12, 20, 10,42 };  
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Every title table carries F_logoOfset. PageHead resets the offset to zero on all but the
	 * first title table of each header.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Same column widths as getTable, with thin top and bottom borders framing the header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
			float[] headerwidths = { 6, 10, 12, 20, 10,42 };  
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Prints one listing row from the current w_ fields and w_opis. Any exception is printed and
	 * the row is skipped, so a PDF problem here does not stop the transfer.
	 */
	private void red_liste(final String args[]) {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");


			Table datatable = getTable();
			datatable.setOffset(0f);

			Cell cell = null;

			  
			wbrojac++;
			cell = new Cell(new Phrase("" + wbrojac , cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			cell = new Cell(new Phrase("" + w_veza , cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase("" + w_sifpart, cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

	        cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    datatable.addCell(cell);

			// Description cell: the rejection reason followed by the trimmed partner name in
			// parentheses.
			cell = new Cell(new Phrase( w_opis + "(" +  w_nazparterr.trim() + ")" , cour9));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);

		    // fitsPage tests the row against the space left on the current page. When it does not
		    // fit, a new page begins and the header is repeated before the row is added.
		    if (!writer.fitsPage(datatable)) {
				document.newPage(); 
				PageHead(args); 
		    }
			document.add(datatable);

		}

		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the page header: the logo at an absolute position, three centred title lines built
	 * from args 8 to 10, an empty title table, the column header row and two small blank lines. It
	 * is called before the first row and after each page break in red_liste. Exceptions are
	 * printed and may leave the header incomplete.
	 */
	private void PageHead(final String args[]) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Paragraph newLine = null;


			/** Newline */
			newLine = new Paragraph("\n", cour4u);
			
			// Novi red
			newLine = new Paragraph("\n", cour4u);
			
			/** Logo se crta na zadanoj poziciji */
			PdfContentByte cb = writer.getDirectContent();

			/** Default vrijednosti */
			float a = 30;
			float b = 15;
			float x = 400;
			float y = 790;
			// A 30 by 15 point box at 400, 790 is the fallback. Parsing stops at the first
			// non-numeric option, so options after it keep their defaults while those before it
			// keep their parsed values.
			try {
				
				a = Float.parseFloat(logoX); 
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
				
			} catch (Exception p) {

				p.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio within a by b points. addImage then places the
			// image at its scaled size at x, y, measured from the page's lower left corner,
			// independent of the text flow.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

 			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase (Fun.Convert("Prikaz uplata koje nisu prene{ene"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// The first title table keeps F_logoOfset; the following ones are set to zero offset.
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Za `iro ra~un "+args[10].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0f);

			document.add(tablenaslov);

			/* Datum OD */
			String ddd = args[8].trim();
			// Same dd.mm.yyyy split as in Report0, used here only to print the range as
			// day.month.year.
			String dday = ddd.substring(0,2); 
			String dmonth = ddd.substring(3,5); 
			String dyear = ddd.substring(6); 

			/* Datum DO */
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0,2); 
			String dmonth_1 = ddd_1.substring(3,5); 
			String dyear_1 = ddd_1.substring(6); 
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase ( 
					Fun.Convert("Od datuma  " + dday + "."  + dmonth + "." + dyear + "."
							+ " do  "  + dday_1 + "." + dmonth_1 + "."  + dyear_1 + "."  
									),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0f);

			document.add(tablenaslov);

			
			// A title table without cells, at zero offset, is added between the date line and the
			// column header.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(0f);
		
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			
			Cell cellz = new Cell(new Phrase( " ", cour10b));
					   cellz = new Cell(new Phrase(Fun.Convert("Red.Br"),cour9b));
			           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			           zagtable1.addCell(cellz);
					   cellz = new Cell(new Phrase(Fun.Convert("Ulazni"),cour9b));
				       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			           zagtable1.addCell(cellz);
					   cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"),cour9b));
				       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			           zagtable1.addCell(cellz);
					   cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour9b));
				       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			           zagtable1.addCell(cellz);
					   cellz = new Cell(new Phrase(Fun.Convert("Datum uplate"),cour9b));
				       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			           zagtable1.addCell(cellz);
					   cellz = new Cell(new Phrase(Fun.Convert("Opis gre{ke"),cour9b));
			           cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			           zagtable1.addCell(cellz);
			           
			           zagtable1.setOffset(0f);
			     // After the header row, two 4-point blank paragraphs leave only a small gap
			     // before the first listing row.
			     document.add(zagtable1);
			     
			/** Newline */
				document.add(newLine);
				document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Checks the current row against the tufa row whose redbru equals veza. Returns true only if
	 * that row exists, is not marked rjeseno 8, and has the same partner. Each rejection sets
	 * w_opis, lists the row and adds the amount to w_ukupno_ne. On a database error it returns
	 * false without listing the row or adding its amount.
	 */
	private boolean ProvjeriUpl(final String args[], double w_iznos) {

		try {

			String sql = "select sifpart, rjeseno from tufa "
				   	+ " where " 
					+ "     poduzece = ?" 
					+ " and godina   = ?"
					+ " and oj       = ?"
					+ " and redbru   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			// Unlike the main query, which also accepts oj 0, the tufa row must match the unit
			// exactly.
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			stmt_read.setLong(4, w_veza);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				stmt_read.close();
				w_opis = Fun.Convert("Ne postoji veza");
				red_liste(args);
				w_ukupno_ne += w_iznos;
				return false;
			}
			long partner =  Fun.myGetLong(rs,1);
			int rjeseno  =  Fun.myGetInt(rs,2);
		    stmt_read.close();
		    // 8 is the value StatUpl writes once the paid sum reaches iznospl.
		    if (rjeseno == 8)
		    {
				w_opis = Fun.Convert("Uplata ve} postoji");
				red_liste(args);
				w_ukupno_ne += w_iznos;
				return false;
		    	
		    }

			if (partner != w_sifpart)
			{
				w_opis = Fun.Convert("Veza/partner krivi");
				red_liste(args);
				w_ukupno_ne += w_iznos;
				return false;
			}
			return true;
			
		} catch (Exception sqle) {
			logger.throwing("Li06p02_1", "ProvjeriUpl", sqle);
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Returns tmatvir's sifzir for an account, comparing after hyphens are removed and surrounding
	 * spaces trimmed from the stored value. A stored value with hyphens therefore matches the same
	 * digits written together. Returns 0 when nothing matches or on any error; with several
	 * matches, the first row returned wins.
	 */
	private int GetSifZir(String ziro) {

		int sifz = 0; 
		try {

			String sql = "select sifzir from tmatvir "
				   	+ " where " 
					+ "     poduzece = ?"
					+ " and trim(' ' from replace(zirovl,'-','')) = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setString(2, ziro.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
		    }
			else {
					sifz = Fun.myGetInt(rs,1);
		    }
		    stmt_read.close();
			return sifz;

			} catch (Exception sqle) {
			logger.throwing("Li06p02_1", "GetSifZir", sqle);
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
			return sifz;
		}
	}
	
	/**
	 * Marks the transferred tfinau rows by copying broizv into brprenos, which removes them from
	 * the brprenos = 0 selection. A row whose broizv is 0 keeps brprenos at 0. Errors become
	 * BMException so that Report0 rolls back.
	 */
	private void RjesiUpl() throws BMException {

		try {
			String sql = "update tfinau "
				+ " set"
				+ "      brprenos = broizv" 
				+ " where " 
				+ "      poduzece = ?"
				+ " and (oj = ? or oj = 0)" 
				+ " and veza     = ?"
				+ " and broizv   = ?"
				+ " and brprenos =  0 "
				+ " and oznakadp = 10 "; 
			PreparedStatement stmtupd = con
					.prepareStatement(sql);
			stmtupd.setInt(1, Integer.parseInt(w_poduzece));
			stmtupd.setInt(2, Integer.parseInt(w_trgovina));
			stmtupd.setLong(3, w_veza);
			stmtupd.setLong(4, w_broizv);
			stmtupd.executeUpdate();
			stmtupd.close();

		} catch (Exception sqle) {
			logger.throwing("Li06p02_1", "RjesiUpl", sqle);
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
			throw new BMException ("RjesiUpl: "+ sqle.getMessage());
		}
	}
	

	/**
	 * Returns one more than the highest tufup redbr for this company, year, unit and veza. An
	 * aggregate without grouping yields exactly one row, so rs.next succeeds. Errors become
	 * BMException.
	 */
	private long GetRedbr() throws BMException {

		long red = 0;
		try {

			String sql = "select max(redbr) from tufup "
				   	+ " where " 
					+ "     poduzece = ?" 
					+ " and godina   = ?"
					+ " and oj       = ?"
					+ " and veza     = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			stmt_read.setLong(4, w_veza);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				red = Fun.myGetLong(rs,1);
			}
			rs.close();

		    stmt_read.close();
			} catch (Exception sqle) {
			logger.throwing("Li06p02_1", "GetRedbr", sqle);
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
			throw new BMException ("GetRedbr: "+ sqle.getMessage());
		}
		return (red+1); 

	}

	
	
	/**
	 * Runs after the insert and compares the sum of placeno for the veza with tufa.iznospl. Within
	 * 0.01 the tufa row is marked rjeseno 8; otherwise its statvir is set to 0. Without a tufa
	 * row, nothing is updated. Example: iznospl 100.00 against placeno 60.00 plus 40.00 sets
	 * rjeseno 8, while 60.00 alone sets statvir 0.
	 */
	private void StatUpl() throws BMException {
		double upl = 0;
		double iznospl = 0;

		try {

			String sql = "select sum(placeno) from tufup "
				   	+ " where " 
					+ "     poduzece = ?" 
					+ " and godina   = ?"
					+ " and oj       = ?"
					+ " and veza     = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			stmt_read.setLong(4, w_veza);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				upl = Fun.myGetDouble(rs,1);
			}
			// Closing the statement also closes its result set before the variables are reused for
			// the second query.
			stmt_read.close();
	        sql = "select iznospl from tufa "
			   	+ " where " 
				+ "     poduzece = ?" 
				+ " and godina   = ?"
				+ " and oj       = ?"
				+ " and redbru   = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			stmt_read.setLong(4, w_veza);
			rs = stmt_read.executeQuery();
			if (rs.next())
			{
				iznospl = Fun.myGetDouble(rs,1);
				String sqlu= "update tufa set ";
				// The tolerance absorbs floating-point rounding in the double sum, so 99.999
				// against 100.00 still counts as fully paid.
				if (Math.abs(iznospl - upl) < 0.01)
					sqlu += "     rjeseno = 8";
				else
					sqlu += "     statvir = 0";
			
				sqlu =  sqlu + " where " 
								+ "     poduzece = ?" 
								+ " and godina   = ?"
								+ " and oj       = ?"
								+ " and redbru   = ?";
				PreparedStatement stmtupd = con
				.prepareStatement(sqlu);
				stmtupd.setInt(1, Integer.parseInt(w_poduzece));
				stmtupd.setInt(2, Integer.parseInt(w_godina));
				stmtupd.setInt(3, Integer.parseInt(w_trgovina));
				stmtupd.setLong(4, w_veza);
				stmtupd.executeUpdate();
				stmtupd.close();
	
			}
		    stmt_read.close();
			} catch (Exception sqle) {
			logger.throwing("Li06p02_1", "StatUpl", sqle);
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
			throw new BMException ("StatUpl: "+ sqle.getMessage());
		}
	}



};
