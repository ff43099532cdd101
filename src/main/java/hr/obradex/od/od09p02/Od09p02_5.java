/*
 * Builds a PDF report of per-hour contribution amounts for one company and passes the finished
 * file to Fun.run. main reads the command-line arguments and the IniXml configuration into static
 * fields, creates a temporary PDF in the configured directory, and then calls Report0 between
 * document.open and document.close. Report0 opens the shared connection con, queries the joined
 * tables and adds each result row as its own five-column table. It calls PageHead for the first
 * page and again whenever a row does not fit. PageHead needs con to be open already, because it
 * calls GetNazivOJ.
 */
package hr.obradex.od.od09p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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

public class Od09p02_5 {

	static Document document = null;
	static PdfWriter writer;

	//od konfiguracijskog fajla
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";

	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";

	public static String fontpath = "";
	public static String fontpathb = "";


	// od ulaznih parametara

	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";
	public static String w_temelj = "0";
	public static String w_simboli = "0";

	public static float F_logoOfset;

	// konekcija

	public static Connection con;

	public static String naziv_cjenika = "Dop_sat_radnik_";

	public static int w_poduzece  = 0;

	static    String        stdateFormat = "dd.MM.yyyy";
	static    String        dateFormat = "dd/MM/yyyy";

	public static void main(String[] args) 
	{

		// Arguments 1 to 8 are read before any try block, so a call with fewer than nine arguments
		// stops main with ArrayIndexOutOfBoundsException before any configuration is read.
		w_nivo        = args[1];
		w_skladiste   = args[2];    
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
		w_temelj      = args[7];
		w_simboli     = args[8];   

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		// This fixed name is only a fallback: if createTempFile below fails, this path is the one
		// that gets written.
		sNameOfPdf =   pdfDirectory+naziv_cjenika+".pdf";

		// treba napraviti privremeno ime

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so
			// repeated runs in the same pdfDirectory get distinct files; it throws if that
			// directory does not exist.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}

		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage() );
		}

		logoFile          = IniXml.opcije.get("logoFile", "N/A");
		logoX             = IniXml.opcije.get("logoX", "N/A");
		logoY             = IniXml.opcije.get("logoY", "N/A");
		logoposX          = IniXml.opcije.get("logoposX", "N/A");
		logoposY          = IniXml.opcije.get("logoposY", "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		// Reads the same "fontpath" key as the line above, so PageHead builds its normal and bold
		// base fonts from one font file.
		fontpathb         = IniXml.opcije.get("fontpath", "N/A");

		// This runs outside any try, so a missing logoOfset key (default "N/A") or a non-numeric
		// value ends main with NumberFormatException before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// args[0] is the company number that Report0 and PageHead put into every query; a
			// non-numeric value lands in the catch below before the document exists.
			w_poduzece  = Integer.parseInt(args[0]);
			// step 1
			document = new Document(PageSize.A4,26,26,25,25);
			// step 2
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page-event handler is registered before document.open, so it is in effect from
			// the first page.
			writer.setPageEvent(events);
			// step 3
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("Doprinosi po satu"));


			// step 4
			document.open();
			// Report0 adds all content, so it must run after open and before close; its own errors
			// are caught inside it, and close still produces whatever was added.
			Report0();

			// step 5
			document.close();

			// discconect
			try {
				// If Report0 never obtained a connection, con is null here; the resulting
				// exception is printed, and Fun.run still gets the file.
				con.close();
			} catch ( Exception sqle ){
				sqle.printStackTrace();
				System.out.println ( sqle.getMessage() ); 
			}

			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch(Exception e) { 
			e.printStackTrace();

		}

	}

	/**
	 * Rows are written one per table, so every row passes its own fitsPage check and a page break
	 * can fall between any two rows.
	 */
	private static void Report0() {
		try {
			try {

				// load the configured JDBC driver
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name from the configuration so that DriverManager
				// can resolve dbUrl; a failure is only printed, and the getConnection call further
				// down then throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch ( Exception sqle ){
				sqle.printStackTrace();
				System.out.println ( sqle.getMessage() ); 
			}

			// Set uo fontove
			BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10       = new Font(wtimes, 10, Font.NORMAL); 

			Table datatable = null;


			// get a connection to the database using a 
			// DriverManager

			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

			// Prints at least one integer digit and exactly three decimals, for example 12.5
			// becomes "12.500" and 0.25 becomes "0.250".
			DecimalFormat f_iznos        = new DecimalFormat("##0.000");

			// The company number joins all three tables, and the ordering groups the rows by hour
			// type and then by contribution code.
			String sql = 
					" select         t1.sifdop   , t2.nazdop   , t1.sifvrsat , t3.nazsat   , t1.razlika "+
							" from tdopsat t1,tdoprino t2,tvrsat t3 "+
							" where               t1.poduzece = "+w_poduzece+
							" "+
							" and  t2.poduzece = "+w_poduzece+
							" and  t2.sifdop   = t1.sifdop"+

							" and  t3.poduzece = "+w_poduzece+
							" and  t3.sifvrsat = t1.sifvrsat"+
							" order by t1.poduzece,t1.sifvrsat,t1.sifdop"   ;		


			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// Prints the heading for the first page; later pages get theirs from the fitsPage
			// branch in the loop.
			PageHead();

			datatable=getTable();
			Cell cell1= new Cell (new Phrase (" ",cour10));

			// The negative offset is applied to every row table and removes most of the default
			// gap before each row, so consecutive one-row tables read as one list.
			float w_ofset=-15f;
			while ( rs.next()) 
			{
				
				// sifvrsat
				try	{
					// If the column is null, trim throws and the catch puts a blank cell in its
					// place, so one bad column does not stop the report.
					cell1= new Cell (new Phrase (rs.getString("sifvrsat").trim(),cour10));
				}catch (Exception sqle){	cell1= new Cell (new Phrase (" ",cour10));}
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
			
				// nazsat
				try {cell1= new Cell (new Phrase (rs.getString("nazsat").trim(),cour10));
				}catch (Exception sqle){	cell1= new Cell (new Phrase (" ",cour10));}
				cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell1);
				
				//sifdop
				try {cell1= new Cell (new Phrase (rs.getString("sifdop").trim(),cour10));
				}catch (Exception sqle){	cell1= new Cell (new Phrase (" ",cour10));}
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
			
				//nazdop
				try {cell1= new Cell (new Phrase (rs.getString("nazdop").trim(),cour10));
				}catch (Exception sqle){	cell1= new Cell (new Phrase (" ",cour10));}
				cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell1);
		
				// The amount goes through f_iznos, so it always shows three decimals and is
				// right-aligned under the "Iznos" header.
				cell1= new Cell (new Phrase (f_iznos.format(Fun.myGetDouble(rs, "razlika")),cour10));
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
			
				// Offset and padding are set before fitsPage, so the check measures the row with
				// the spacing it will actually be drawn with.
				datatable.setOffset(w_ofset);
				datatable.setCellpadding(5);
				// When the row does not fit, a new page and a repeated heading come first, so each
				// page starts with the title and the column headers.
				if (!writer.fitsPage(datatable)) 
				{ 
					document.newPage();
					PageHead(); 
				}
				document.add(datatable);
				// An added table cannot be reused for the next row, so a fresh empty one is built
				// for each row.
				datatable=getTable();
				datatable.setOffset(-10);
			}

			// The result set and statement are closed only when the loop finishes; an exception
			// inside it skips straight to the catch.
			rs.close();
			stmt.close();
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}

	/**
	 * The widths 10/40/10/40/10 are percentages of the full page width; the data rows and
	 * PageHead's header row share this layout, so their columns line up.
	 */
	private static Table getTable() throws BadElementException ,DocumentException{
		Table datatable = new Table(5);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = {10,40,10,40,10 };
		datatable.setWidths (headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds a single full-width column whose offset comes from the logoOfset configuration value;
	 * callers may override it afterwards.
	 */
	private static Table getTableNaslov() throws BadElementException ,DocumentException{
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset( F_logoOfset);

		float[] headerwidths = {100 };
		datatable.setWidths (headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * Adds, in order: the unit-name and date table, an empty spacer row, the centered title, two
	 * small blank lines and the bordered column-header row. An exception at any step, including
	 * one from GetNazivOJ, skips the rest of the heading for that page.
	 */
	private static void  PageHead(){
		try {
			// nastavak za ispis 
			// Set uo fontove
			BaseFont wtimes        = BaseFont.createFont(fontpath , "Cp1250", true);     
			BaseFont wtimesb       = BaseFont.createFont(fontpathb , "Cp1250", true);     
			Font cour4u            = new Font(wtimes, 4, Font.BOLD); 
			Font cour10            = new Font(wtimes, 10, Font.NORMAL); 
			Font cour10b           = new Font(wtimes, 12, Font.BOLD); 

			Font cour_naslov_b     = new Font(wtimes, 14, Font.BOLD); 

			Font times8            = new Font(wtimes, 8, Font.NORMAL); 
			Font times8b           = new Font(wtimesb, 8, Font.BOLD); 

			// The 4-point font keeps each of these blank lines to a small vertical gap.
			Paragraph newLine = new Paragraph("\n",cour4u);

			newLine = new Paragraph("\n",cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cell=null;

			// trgovina
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece+"", w_trgovina)+"", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);

			//datum izrade
			cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(),dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			// This replaces the logo offset set in getTableNaslov for this title table.
			// At the top of the page: a negative offset there prints the title and the column heads over it.
			tablenaslov.setOffset( 0);

			document.add(tablenaslov);

			// A single empty cell in the five-column layout; auto-fill completes the row, so it
			// only adds vertical space.
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell (new Phrase (" ",cour_naslov_b));
			cellnaslov = new Cell (new Phrase (Fun.Convert("Doprinosi po satu"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The -10 offset pulls the title up toward the spacer row above it.
			tablenaslov.setOffset( -10);
			document.add(tablenaslov);


			document.add( newLine );
			document.add( newLine );
			// zaglavlje tabele
			Table zagtable= getTable();
			// Replaces the borderless default from getTable, so only the header cells get boxes.
			zagtable.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			// kolone
			Cell cellz1 = new Cell (new Phrase (" ",cour10));
			Cell cellz2 = new Cell (new Phrase (" ",cour10));

			cellz1 = new Cell (new Phrase (Fun.Convert("Vrsta sati"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz1 = new Cell (new Phrase (Fun.Convert("Naziv vrste sati"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz1);

			cellz1 = new Cell (new Phrase (Fun.Convert("Doprinos"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz2 = new Cell (new Phrase (Fun.Convert("Naziv doprinosa"),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);

			cellz1 = new Cell (new Phrase (Fun.Convert("Iznos"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			document.add( zagtable );

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Finds the name of the organisational unit at level 10 for the given company and unit code,
	 * passing both as bound parameters. It returns the trimmed name, or "" if there is no match.
	 * Any error is printed and rethrown as BMException with the same message. It uses the shared
	 * con, so it works only after Report0 has connected.
	 */
	public static String GetNazivOJ (String poduzece,String oj) throws BMException
	{

		String  naziv = "";
		try {

			String     sql = 
					"select "+
							"nazorgj   "+
							"from torgjed  "+
							"where        poduzece = ?"+
							"   and nivoorg  = " + "10" +
							"   and siforgj  = ?"    ;


			PreparedStatement   stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet   rs        = stmt_read.executeQuery();
			if (rs.next()){
				naziv     = Fun.myGetString(rs,"nazorgj").trim();
			}
			else
			{
				naziv     = "";

			}
			rs.close();
			stmt_read.close();

			return naziv; 
		}
		catch ( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage() );
			throw new BMException(sqle.getMessage()); 
		}
	}

}
