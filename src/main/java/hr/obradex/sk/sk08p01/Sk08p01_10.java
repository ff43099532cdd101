/*
 * Builds a PDF table of daily rate coefficients from nine command-line values: seven context
 * values, a day count N and a percentage rate r. Settings come from IniXml and a JDBC connection,
 * and static fields carry every value between methods. The database supplies logo placement from
 * tlogo and the calculation mode from tchk. main must load the logo data before parsing
 * F_logoOfset, and Report0 must call read_chk before PageHead, because the title depends on the
 * mode. Each day 1..N gets its own one-row table so every row can be checked against the page. The
 * finished file's path goes to Fun.run after the document and connection are closed.
 */
package hr.obradex.sk.sk08p01;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Sk08p01_10 {

	static Document  document = null;
	static PdfWriter writer;
	
	public static String	databaseDirectory="";
	public static String	sNameOfPdf="";
	public static String	acrobatpath="";
	public static String	pdfDirectory="";
	public static String	dbDriver="";
	public static String	dbUrl="";
	public static String	dbUser="";
	public static String	dbPassword="";
	public static String	logoFile = "";
	public static String	logoX = "";
	public static String	logoY = "";
	public static String	logoposX = "";
	public static String	logoposY = "";
	public static String	logoOfset = "";
	public static String	fontpath = "";
	/**
	 * Logo offset parsed to a float and used as the space before each page title.
	 */
	public static float	F_logoOfset;
	
    public static Connection con;
    public static String naziv_cjenika = "Komforni brojevi_";
	
    static int w_brdana = 0;
    static double w_stopa = 0;
	
	public static String	p_poduzece="0";
	public static String	p_nivo="0";
	public static String	p_skladiste="0";
	public static String	p_trgovina="0";
	public static String	p_godina="0";
	public static String	p_status="0";
	public static String	p_operater="";
	/**
	 * 1 selects the compound formula, any other value the linear one; read_chk may overwrite it
	 * from the database.
	 */
	public static int   	w_dali_komforni = 1;
	public static int   	w_dali_simple   = 0;

	public static void main(String args[]) {

		// args must hold at least nine values; indexes 7 and 8 are read further down.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Parsed after IniXml loads, so a bad day count or rate only fails here, before any
		// database or PDF work.
		w_brdana = Integer.parseInt( args[7] );
		w_stopa  = MyDouble.parseDouble( args[8] );
		
		databaseDirectory	= IniXml.opcije.get("databaseDirectory",	"N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory",			"N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath",			"N/A");
		
		dbDriver			= IniXml.opcije.get("dbDriver",				"N/A");
		dbUrl				= IniXml.opcije.get("dbUrl",				"N/A");
		dbUser				= IniXml.opcije.get("dbUser",				"N/A");
		dbPassword			= IniXml.opcije.get("dbPassword",			"N/A");

		// Only a fallback name; a successful createTempFile below replaces it with a unique path
		// inside pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";    

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
	
		try {
			// createTempFile puts a random part between the prefix and ".pdf", so repeated runs do
			// not overwrite each other.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);			
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile 			= IniXml.opcije.get("logoFile",				"N/A");
		logoX 				= IniXml.opcije.get("logoX",				"N/A");
		logoY 				= IniXml.opcije.get("logoY",				"N/A");
		logoposX			= IniXml.opcije.get("logoposX",				"N/A");
		logoposY			= IniXml.opcije.get("logoposY",				"N/A");
		logoOfset			= IniXml.opcije.get("logoOfset",			"N/A");
		fontpath 			= IniXml.opcije.get("fontpath",				"N/A");

		// Needs the connection opened above; if tlogo has a row, its values replace the logo
		// settings just read.
		citaj_logo();

		// logoOfset must be numeric by now, from tlogo or from the settings, or this parse throws
		// and main ends before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa partnera"));
			
			document.open();
 
			Report0();

			// Closing the document finishes the file, so it must come before the path is handed to
			// Fun.run.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {sNameOfPdf};

			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws the logo at an absolute position on the first page, then the title and column header,
	 * then one table per day. Any exception ends the report where it stands, and the PDF is still
	 * closed by main.
	 */
	private static void Report0() {

		try {
			
			PdfContentByte cb = writer.getDirectContent();

			float a;
			float b;
			float x;
			float y;

			// Defaults used when a setting does not parse; parsing stops at the first failure, so
			// if logoY fails, a keeps its parsed value while b, x and y stay 50, 400 and 790.
			a = 100.0F;
			b = 50.0F;
			x = 400.0F;
			y = 790.0F;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The transform scales the image to its fitted size and places its lower-left corner
			// at x, y, in points from the page's lower-left corner.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
					.scaledHeight(), x, y);

			
			// Loads the font file at fontpath with Cp1250 encoding and embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			
			// Must run before PageHead so the title matches the chosen formula.
			read_chk();

			PageHead();

			Table datatable = getTable();

			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));

			DecimalFormat f_dan = new DecimalFormat("###0");
			DecimalFormat f_kkof = new DecimalFormat("#,##0.00000000");

			int i = 0;
			double w_kkof = 0;
			
			int  w_ofset = 0;
			
			// Runs for days 1 through w_brdana inclusive; a count of zero or less leaves only the
			// title and header.
			for( i = 1; i < w_brdana+1; i++){
						
				datatable = getTable();

				// A double, so iii/w_brdana is a fraction rather than integer division that would
				// give 0 for every day but the last.
				double iii = i;

				// koeficijent za i-ti dan: konformna ili jednostavna (linearna) metoda
				if ( w_dali_komforni == 1) {
					// Example with N=2, r=21: day 1 gives 100*(1.21^0.5-1)=10.00000000, while the
					// linear branch gives 1/2*21=10.5; on day N both give r.
					w_kkof = 100 * ( Math.pow(( 1 + w_stopa/100), iii/w_brdana) - 1);				
				}else {
					w_kkof =  iii / w_brdana * w_stopa ;				
				}
				
				try {
					// The first and fourth columns are blank spacers that centre the day and
					// coefficient columns.
					cell1 = new Cell(new Phrase("", cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);

				try {
					cell2 = new Cell(new Phrase( f_dan.format(i), cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);
				
				try {
					cell3 = new Cell(new Phrase( f_kkof.format(w_kkof), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				cell4 = new Cell(new Phrase( " ", cour10b));
				datatable.addCell(cell4);
				
				// If the row does not fit, a new page gets the title and header again, and the
				// offset returns to 0 so the first row sits under the header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
					w_ofset = 0;					
				}
				
				datatable.setOffset(w_ofset);
				
				document.add(datatable);
				
				// Every later row is pulled up by 10 points, so the separate one-row tables read
				// as one continuous list.
				w_ofset = -10 ;
				
			}

		} catch (Exception e) {
			 e.printStackTrace();
		}

	}

	/**
	 * Data table with relative widths 30:10:15:30, which sum to 85 like the header's 30:10:45, so
	 * the day column lines up with the header's "Dan".
	 */
	private static Table getTable() throws BadElementException, DocumentException{

		Table datatable;
		datatable = new Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		
		float[] headerwidths = {30f,10f,15f,30f};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;		
	}
	
	/**
	 * One-column title table whose space before it comes from the logo offset, keeping the title
	 * clear of the logo.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException{

		Table datatable;
		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset( F_logoOfset );
		
		float[] headerwidths = {100f};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;		
	}
	
	/**
	 * Header table with 5-point padding and rules above and below; its third column spans the data
	 * table's third and fourth.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException{

		Table datatable;
		datatable = new Table(3);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		
		float[] headerwidths = {30f,10f,45f};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);
		
		return datatable;		
	}
	
	/**
	 * Reads tchk rows for the company and program Sk08p01_1, ordered by the first three columns.
	 * The first row's fifth column sets w_dali_komforni and the second row's sets w_dali_simple.
	 * Missing rows or any error leave the current values, and the result is always true.
	 */
	private static boolean read_chk() {

		try {

			String sql = "select * from tchk"
					+ " where  poduzece     = ? " 
					+ " and program  = 'Sk08p01_1' " 
					+ " order by 1,2,3 " ;
			
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_komforni = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				w_dali_simple = Integer.parseInt(rs.getString(5));
			}
			
			rs.close();
		
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	/**
	 * Looks up the logo row for the company and the trimmed p_trgovina value and uses only the
	 * first match. The file name gets the "resources/" prefix. With no row or on an error, the
	 * settings-file values remain, and the result is always true.
	 */
	private static boolean citaj_logo() {

		try {

			String sql = "select *"
					+ "    from tlogo "
					+ " where poduzece = ?"
					+ " and   oj       = ?";


			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, p_trgovina.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();

			}
			
			rs.close();
		
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	/**
	 * Writes the page title and column header at the current position; it is called once for the
	 * first page and again after each page break.
	 */
	private static void PageHead() {

		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD  );
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD  );
			
			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			// The title text follows w_dali_komforni, the same flag that picks the formula in
			// Report0.
			if ( w_dali_komforni == 1 ) {
				cellnaslov = new Cell(new Phrase( Fun.Convert("Komforni brojevi - komforna metoda"), cour_naslov_b));
			}else {
				cellnaslov = new Cell(new Phrase( Fun.Convert("Komforni brojevi - jednostavni kamatni račun"), cour_naslov_b));
			}
			
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			tablenaslov.setOffset( F_logoOfset );
			
			document.add(tablenaslov);
			
			Table zagtable = getTableZaglavlje();

			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));
			Cell cellz3 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase( Fun.Convert(" "), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase( Fun.Convert("Dan"), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			
			cellz3 = new Cell(new Phrase( "Komforni koeficijent", cour10b));
			cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz3);

			document.add(zagtable);

		} catch (Exception e) {
			 e.printStackTrace();
		}

	}

}
