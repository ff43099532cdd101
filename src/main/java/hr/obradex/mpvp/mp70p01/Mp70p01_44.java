/*
 * Writes a PDF section that compares incoming and outgoing margin per store, and the constructor
 * does all of it. It stores the args parameters, reads settings through IniXml and opens a JDBC
 * connection. It then writes the title and column headings with PageHead and adds one eight-column
 * row per t_trgovine entry, getting each store name from citaj_trgovinu through the shared
 * w_naztrg field. A totals row and a blank spacer row follow, then the connection is closed.
 * Before each row is added fitsPage is checked, and on overflow a new page begins and PageHead
 * runs again.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Mp70p01_44 {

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
	String resourcePath = "";

	/**
	 * Parsed from the logoOfset setting in the constructor and used as the starting offset of
	 * title tables built by getTableNaslov, though PageHead sets -10 on each of them afterwards.
	 */
	public float F_logoOfset;

	// java db

	public Connection con;
	
	public String  naziv_cjenika = "Statistika_";

	/**
	 * Filled from args[0] to args[6]; w_poduzece must hold a number because citaj_trgovinu parses
	 * it as a long for both company parameters of its query.
	 */
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "0";
	
	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;
	public int w_sifpart  = 0;

	public String ddd = "";
	public String dday = "";
	public String dmonth = "";
	public String dyear = "";

	public String w_nazmje  = "";
	public String w_nazpart = "";
    public String w_naziv_kase = "";

	
	public int w_sifart  = 0;
	public int w_siftrg  = 0;
	public int w_siftrgs = 0;
    public String w_nazart = "";
    /**
     * Store name set by citaj_trgovinu and read right after it by the constructor for the second
     * cell of the row; the lookup passes its result only through this field.
     */
    public String w_naztrg = "";
 	public double w_kolicina      = 0;
	public double w_vrijednost    = 0;
	public double w_vrabat        = 0;
	public double w_procije       = 0;


	public String w_datumod="";
	public String w_datumdo="";
	
	public int w_trgod    = 0;
	public int w_trgdo    = 0;
	public int w_sifartod = 0;
	public int w_sifartdo = 0;

	public int w_robod    = 0;
	public int w_robdo    = 0;
	public int w_sort     = 0;
	int w_ofset = 5;

	public int w_R_zelena = 28, w_G_zelena = 139, w_B_zelena = 17; // zeleno

	/**
	 * Requires args with at least seven entries, and t_trgovine rows with at least twelve columns
	 * whose entries at indexes 1, 4, 6, 8, 9, 10 and 11 are non-null and parse as numbers. p_sort
	 * only changes the title wording in PageHead, and rows are printed in the order given.
	 */
	public Mp70p01_44(String[] args, Object[][] t_trgovine, Document document2,
			PdfWriter writer2, int p_sort) {

		// popuni parametre
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_sort      = p_sort;
		
		// ********* inicijalizacija programa *******************

		// posluzit cu se ini.xml parametrima
		try {
			// Loads the settings that the IniXml.opcije lookups below read; a failure here is only
			// printed and construction goes on.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		resourcePath = IniXml.opcije.get("resourcePath","");


		// -------- Java DB
		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before DriverManager is asked for a
			// connection; on failure con stays null, each later store lookup then fails inside
			// citaj_trgovinu and w_naztrg keeps its earlier value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Parametri za logo
		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX       = IniXml.opcije.get("logoX", "N/A");
		logoY       = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

		// Outside any try: a missing logoOfset setting yields "N/A", which makes parseFloat throw
		// and the constructor fail before any PDF content is written.
		F_logoOfset = Float.parseFloat(logoOfset);


		// This local offset is 5 for the first data row and set to 0 after it, so only the first
		// row gets the extra gap below the headings; the totals row gets 5 only when t_trgovine is
		// empty.
		float w_ofset = 5;
		try {
			// Cp1250 encoding with embedding on, so letters such as š and ž can be drawn.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// f_cijena groups thousands and keeps two decimals, so 1234567.5 prints as
			// 1,234,567.50 in an English locale; f_marza only fixes two decimals.
			DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
			DecimalFormat f_marza  = new DecimalFormat("##0.00");

			// The headings must be written before the first row so each page begins with the title
			// and column headings.
			PageHead(args,document2, writer2);

			Object[][] sort_tab = t_trgovine;
			
			Cell cell = null;
			int w_siftrg=0;
			double w_suma_z=0;
			double w_suma_ulaz=0;
	        double w_p_suma_z=0;
	        double w_p_suma_ulaz=0;
	        double w_suma_brojac=0;
			double w_ulaz_marza=0;
			double w_ukupan_z_marza=0;
			double w_posto_z_marza=0;
			double w_posto_u_marza=0;
			double w_razlika=0;
			double w_razlika_posto=0;
			
			for (int i = 0; i < t_trgovine.length; i++) {
				
				// Columns of each t_trgovine row: 1 is the store code, 6 and 9 the incoming margin
				// amount and percent, 4 and 8 the outgoing ones, 10 and 11 the two differences.
				// Any value that will not parse throws, and the outer catch stops the report at
				// that row.
				w_siftrg=Integer.parseInt(sort_tab[i][1].toString());
	            w_ukupan_z_marza = Double.parseDouble(sort_tab[i][4].toString());
	            w_posto_z_marza  = Double.parseDouble(sort_tab[i][8].toString());
	            w_ulaz_marza     = Double.parseDouble(sort_tab[i][6].toString());
	            w_posto_u_marza  = Double.parseDouble(sort_tab[i][9].toString());
	            w_razlika        = Double.parseDouble(sort_tab[i][10].toString());
	            w_razlika_posto  = Double.parseDouble(sort_tab[i][11].toString());
				
				// nade trgovinu	
				citaj_trgovinu(w_siftrg);
				
				// Amounts are summed, while percentages are only summed here and divided by the
				// row count in the totals row, giving an unweighted mean: rows with 20 and 30
				// percent average to 25 whatever their amounts.
				w_suma_z        = w_suma_z    +w_ukupan_z_marza;
				w_suma_ulaz     = w_suma_ulaz +w_ulaz_marza;
				w_p_suma_z      = w_p_suma_z  +w_posto_z_marza;
				w_p_suma_ulaz   = w_p_suma_ulaz   +w_posto_u_marza;
				w_suma_brojac   = w_suma_brojac  +1;

				// A fresh one-row table per store lets fitsPage test each row on its own before it
				// is added.
				Table datatable = getTable();
				// this is necessary, otherwise,
				// you can't insert it somewhere in the middle of the page
				datatable.setOffset(w_ofset);

				// Cells follow the heading order from PageHead: code, name, incoming amount and
				// percent, outgoing amount and percent, absolute and percent difference.
				cell = new Cell(new Phrase(w_siftrg+"", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_marza.format(w_posto_u_marza), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_ukupan_z_marza), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_marza.format(w_posto_z_marza), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_razlika), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_marza.format(w_razlika_posto), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				// ako vise ne stane nego sto treba
				w_ofset = 0;
				// When the row would not fit, a new page is started, PageHead repeats the
				// headings, and the row gets offset 5 as the first row of that page.
				if (!writer2.fitsPage(datatable)) {
					document2.newPage();
					PageHead(args,document2, writer2);
					datatable.setOffset(5); // setting the offset

				}
				// / adding the table
				document2.add(datatable);

			} // for i
			
			
			// prikazi totalne vrijednosti
			
			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			
			// Only the totals row gets a top border, setting it apart from the store rows above
			// it.
			datatable.setDefaultCellBorder(Rectangle.TOP);
			
			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);		
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);		
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
			datatable.addCell(cell);

			// ulaz marza
			cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			
			// postotak
			cell = new Cell(new Phrase(f_marza.format(Fun.round((w_p_suma_ulaz/w_suma_brojac),2 )), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			// maloprodajna
			cell = new Cell(new Phrase(f_cijena.format(w_suma_z), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			
			// postotak
			cell = new Cell(new Phrase(f_marza.format(Fun.round((w_p_suma_z/w_suma_brojac),2 )), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			
			// Razlika apsolutno
			cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz-w_suma_z), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
			datatable.addCell(cell);
						
			// Razlika u postocima
			cell = new Cell(new Phrase(f_marza.format(Fun.round(((w_p_suma_ulaz-w_p_suma_z)/w_suma_brojac),2)), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
			datatable.addCell(cell);

			w_ofset = 0;
			if (!writer2.fitsPage(datatable)) {
				document2.newPage();
				PageHead(args,document2, writer2);
				datatable.setOffset(5); // setting the offset

			}
			// / adding the table
			document2.add(datatable);			

            datatable = getTable();
			
			// A single blank cell spanning all eight columns adds an empty spacer row after the
			// totals.
			cell = new Cell(new Phrase(" ", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(8);
			datatable.addCell(cell);
									
			if (!writer2.fitsPage(datatable)) {
				document2.newPage();
				PageHead(args,document2, writer2);
				datatable.setOffset(5); // setting the offset

			}
			// / adding the table
			document2.add(datatable);			

			
			
			try {
				// Closing comes after the spacer row, since citaj_trgovinu needs con open for
				// every store row.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			// Any failure in font loading, value parsing or page writing is printed here, and the
			// report stays as far as it got.
			e.printStackTrace();
		}

	}

	/*************************************************************/
	private Table getTable() throws BadElementException, DocumentException {
		/* A table with 8 columns. */
		Table datatable = new Table(8);
		// Used for heading, data, totals and spacer rows alike, so the same relative widths keep
		// the columns aligned across the separate tables; the name column takes 25 of the 95
		// units.
		datatable.setPadding(0);
		/* The cells of the table. */
		float headerwidths[] = { 10, 25, 10, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Auto-fill adds empty cells to complete a row that is short of eight cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/*************************************************************/
	private Table getTableNaslov() throws BadElementException, DocumentException {
		/* A table with 1 columns. */
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Title tables start with the configured logo offset, which callers may replace with
		// setOffset.
		datatable.setOffset(F_logoOfset);

		/* The cells of the table. */
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title line, with the sort wording picked from w_sort, and the eight column
	 * headings; the constructor calls it at the start and after every page break, and its own
	 * errors are only printed.
	 */
	private void PageHead(String[] args, Document document2, PdfWriter writer2) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Cell cellz = null;
			String w_sortirano = "( sort po šifri trgovine )";

			
			// Any w_sort other than 2 or 3 keeps the store-code wording.
			if (w_sort==2) w_sortirano = "(Sort po razlici iznosa marže - ulaz-izlaz )";
			if (w_sort==3) w_sortirano = " (Sort po razlici % marže - ulaz-izlaz )";
			
			// naslov1
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(
					Fun.Convert(" USPOREDBA MARŽE NA ULAZU I IZLAZU PO TRGOVINAMA "+w_sortirano), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// A negative offset of -10 pulls the title table up toward the content above it.
			tablenaslov.setOffset(-10);
			document2.add(tablenaslov);

			// glava bloka
			Table zagtable1 = getTable();
			zagtable1 = getTable();

			zagtable1.setOffset(0);

			// naslov
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);
			document2.add(tablenaslov);

			zagtable1 = getTable();

			cellz = new Cell(new Phrase(" ", cour10b));
			// Defaults set before the eight heading cells are added: top and bottom borders and
			// padding 5.
			zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.setPadding(5);

			cellz = new Cell(new Phrase(Fun.Convert("Trgovina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);
			
			// Newlines split a heading over several lines inside its cell.
			cellz = new Cell(new Phrase(Fun.Convert("Ulazna\nMarža\n+ rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("%\nMarže"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Izlazna\nMarža\n+ rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("%\nMarže"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Razlika\nVrijednosti"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Razlika\n%Marže"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);
						
			zagtable1.setOffset(-10);
			document2.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***********************************************************************************************/

	private boolean citaj_trgovinu(int w_siftrg) {
		try {
			// Joins the store table with the partner table on sifpart, filters both on the company
			// and the store on w_siftrg, and reads only the name (column 4) of the first row.
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			// The company code is trimmed and parsed on each call; a non-numeric value throws, is
			// printed by the catch below and leaves w_naztrg as it was.
			long poduzece = Long.parseLong(w_poduzece.trim());
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, poduzece);
			stmt_read.setLong(2, poduzece);
			stmt_read.setInt(3, w_siftrg);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Names are cut to 35 characters. A shorter name makes substring throw, and
					// the catch then keeps the full name. A null name also throws, and the catch
					// stores an empty name.
					w_naztrg = rs.getString(4).substring(0,35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);					
					if (w_naztrg == null) w_naztrg = "";
				}
			} else {
				// A store code with no matching row gets a fixed placeholder name instead of
				// keeping the previous store's name.
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Always returns true, even after a caught error; the constructor ignores the result and
		// reads w_naztrg.
		return (true);
	}

}
