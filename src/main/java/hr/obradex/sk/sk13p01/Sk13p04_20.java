/*
 * Builds a PDF listing of amounts from table tobrkam, summed per account, partner, invoice and
 * processing number, followed by a grand total. main reads settings from IniXml.opcije and eleven
 * positional command-line arguments into static fields, opens a JDBC connection and a temporary
 * PDF file, then calls Report0 between document.open and document.close. Report0 runs one grouped
 * query and copies each row's columns into shared static fields, which Suma_partner then reads to
 * draw one table row. PageHead draws the title and column header block before the first row and
 * again whenever a row does not fit on the page. All methods share the static document, writer and
 * con, so they work only after main has set these up.
 */
package hr.obradex.sk.sk13p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

public class Sk13p04_20 {
	/**
	 * Created in main and used by every drawing method; writer.fitsPage is how the row methods
	 * check the space left on the current page.
	 */
	static Document document = null;
	static PdfWriter writer;
	//
	// 1) ************************ INICIJALNE VRIJEDNOSTI ***********************
	// 
	public static String databaseDirectory = ""; 
	/**
	 * First set in main to pdfDirectory + naziv_cjenika + ".pdf", then replaced by the canonical
	 * path of a temp file if that file can be created.
	 */
	public static String sNameOfPdf     = "";
	public static String acrobatpath    = "";
	public static String pdfDirectory   = "";
	public static String dbDriver  = "";
	public static String dbUrl    = "";
	public static String dbUser   = "";
	public static String dbPassword= "";
	public static String logoFile   = "";
	public static String logoX      = "";
	public static String logoY      = "";
	public static String logoposX   = "";
	public static String logoposY   = "";
	public static String logoOfset  = "";
	public static String fontpath   = "";
	public static String fontpathb  = "";
	static String w_poduzece        = "0";
	static String p_poduzece        = "0";
	static String w_nivo            = "0";
	static String w_skladiste       = "0";
	static String w_trgovina        = "0";
	static String w_godina          = "0";
	static String w_status          = "0";
	static String w_operater        = "0";
	/**
	 * Parsed from logoOfset in main and used by PageHead as the offset of its first, empty table.
	 */
	public static float F_logoOfset =  0;
	//
	// 2) ************************ INICIJALNE VRIJEDNOSTI ***********************
	// 
	public static Connection con;
	//
	//******************************************************************************
	//
	public static String naziv_cjenika  = "Zatezne_kamate_" ;
	/**
	 * Filled by Report0 from ttext entries 1, 2 and 3 of program "Kamate".
	 */
	static String w_adresa   ="";
	static String w_prizag   ="";
	static String w_kraj     ="";
	static String nazpart1   ="";
	static String nazpart2   ="";
	static String ulpart     ="";
	static String nazmje     ="";
	static String w_txtpart  ="";
	static String w_broobrod  ="";
	static String w_broobrdo  ="";
	static String w_kontos  ="";
	static String w_partners  ="";
	/**
	 * Current-row fields: Report0 overwrites them for each result row and Suma_partner reads them.
	 * A w_sifpart of zero is how Report0 recognises that no row has been handled yet.
	 */
	static int    w_racun    = 0;
	static int    w_sifpart  = 0;
	static String w_konto    = "";
	static int    w_obrada   = 0;
	static int    w_faktura  = 0;
	static double w_iznosk   = 0;
	static String w_nazpart  = "";
	static String w_naslov   = "Rekapitulacija zateznih kamata";
	static int    w_brdana   = 0;
	static double w_stopa    = 0;
	static String   stdateFormat  = "dd.MM.yyyy";
	static String     dateFormat  = "dd/MM/yyyy";
	static Vector   results = new Vector(); 
	static Vector   red = null;  
	static double   w_kkof;
	static int      w_dana;

	public static void main(String[] args) {  
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		w_brdana   = Integer.parseInt("10");
		w_stopa    = Double.parseDouble("3.24");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
		dbUser       = IniXml.opcije.get("dbUser", "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf  =  pdfDirectory + naziv_cjenika   + ".pdf";
		// At least eleven arguments are required; with fewer, the ArrayIndexOutOfBoundsException
		// is not caught and main ends before the connection is opened. Arguments 7 to 10 are
		// placed directly into SQL text in Report0.
		w_poduzece     = args[0]; 
		p_poduzece     = args[0]; 
		w_nivo         = args[1]; 
		w_skladiste    = args[2]; 
		w_trgovina     = args[3]; 
		w_godina       = args[4]; 
		w_status       = args[5]; 
		w_operater     = args[6]; 
		w_broobrod     = args[7]; 
		w_broobrdo     = args[8]; 
		w_partners     = args[9]; 
		w_kontos       = args[10]; 
		// createTempFile makes a unique name made of the naziv_cjenika prefix, a generated part
		// and ".pdf" inside pdfDirectory; if it throws, the name built above stays in sNameOfPdf.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika );
		try {
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
			sNameOfPdf  =  pdffile1.getCanonicalPath();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile       = IniXml.opcije.get("logoFile", "N/A");
		logoX          = IniXml.opcije.get("logoX", "N/A");
		logoY          = IniXml.opcije.get("logoY", "N/A");
		logoposX       = IniXml.opcije.get("logoposX", "N/A");
		logoposY       = IniXml.opcije.get("logoposY", "N/A");
		logoOfset      = IniXml.opcije.get("logoOfset", "N/A");
		fontpath       = IniXml.opcije.get("fontpath", "N/A");
		fontpathb      = IniXml.opcije.get("fontpathb", "N/A");
		// This parse is outside any try, so a missing logoOfset setting (read as "N/A") throws
		// NumberFormatException and ends main before the database is opened.
		F_logoOfset    = Float.parseFloat(logoOfset);
		// otvaranje baze    ============================================
		try {
			//Driver upotrebljenog DataBase drajvera
			String databaseDriverName = dbDriver;
			//instanciranje drajvera
			Class.forName(databaseDriverName).newInstance();
			//spajanje na bazu
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
		} catch(Exception sqle) {
			// On failure con stays null, so the first statement in GetTText fails and Report0's
			// outer catch skips the whole report body.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// pocetak
		try {
			// This local int hides the static String of the same name; a non-numeric first
			// argument throws here and goes to the catch at the end of main before the document
			// exists.
			int w_poduzece=Integer.parseInt(args[0]);
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream (sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler is registered before document.open so that it applies from
			// the first page.
			writer.setPageEvent(events);
			document.addAuthor("Example Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa obracuna kamata "));
			document.open();
			// Report0 adds all content, so it must run after open and before close.
			Report0(w_poduzece);
			document.close();
			try {
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The finished file's path is handed to Fun.run only after both the document and the
			// connection are closed.
			String[] ppp = new String[]{sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}    
	/*
//  ========== FUNCTION Report0   ======================================
//
    ============================================= */
	private static void Report0(int w_poduzece) {
		try {
			// GetTText throws BMException on any SQL error; the outer catch at the end of Report0
			// then handles it and no rows are written.
			w_adresa  = GetTText(p_poduzece,w_godina,w_trgovina,"Kamate",1); 
			w_prizag  = GetTText(p_poduzece,w_godina,w_trgovina,"Kamate",2);
			w_kraj    = GetTText(p_poduzece,w_godina,w_trgovina,"Kamate",3);
			String sql="";
			String where="";
			where=" and t1.broobr between  "+w_broobrod.trim()+" and "+w_broobrdo.trim();  
			if (w_partners.trim().compareTo("") != 0) {
				where = where + " and t1.sifpart in ("+w_partners.trim()+") ";
			}
			if (w_kontos.trim().compareTo("") != 0) {
				where = where + " and t1.konto in ("+w_kontos.trim()+") ";
			}
			// Both sums add the same iznosk values; only w_suma_racun is passed on to Suma_total.
			double w_suma_racun;         
			double w_suma_partner; 
			try  {
				// Sums iznosk per company, year, unit, partner, account, processing number,
				// invoice and partner name. The join to tpartner on company and partner code drops
				// lines that have no partner record. The ORDER BY (account, partner, invoice,
				// processing number) sets the order of rows in the PDF.
				sql= " select            t1.poduzece    "
			   + ",   t1.godina      ,   t1.oj          ,   t1.konto       ,   t1.sifpart     " 
			   + ",   t1.faktura     ,   sum(t1.iznosk) as iznosk ,   t1.broobr" 
			   + "\t  ,   t2.nazpart1 as nazpart1      "
			   + "from tobrkam t1, tpartner t2   "
			   + "where t1.poduzece = "+ w_poduzece 
			   + "   and t1.godina   = "+ w_godina.trim()  
			   + "   and t1.oj       = "+ w_trgovina.trim()
			   + "   and t2.poduzece =  t1.poduzece "
			   + "   and t2.sifpart  =  t1.sifpart  "
			   + where  
			   + " group  by t1.poduzece,t1.godina,t1.oj,t1.sifpart,t1.konto,t1.broobr,t1.faktura,t2.nazpart1 "
			   + " order by t1.poduzece,t1.godina,t1.oj,t1.konto,t1.sifpart,t1.faktura,t1.broobr ";
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				w_racun    = 0;
				w_sifpart  = 0;
				w_nazpart  = "";
				w_suma_racun   = 0;
				w_suma_partner = 0;
				while(rs.next()) {
					// First-row branch: PageHead is called only here and in the fit checks, so an
					// empty result gives no header and only the total. A row whose sifpart is
					// actually 0 would pass this test again and start another header page.
					if (w_sifpart == 0) { 
						w_racun    = Integer.parseInt(rs.getString("faktura"));
						w_sifpart  = Integer.parseInt(rs.getString("sifpart"));
						w_nazpart  = rs.getString("nazpart1").trim();
						w_konto    = rs.getString("konto");
						w_obrada   = Integer.parseInt(rs.getString("broobr"));
						w_faktura  = Integer.parseInt(rs.getString("faktura"));

						PageHead();
					} 
					w_racun    = Integer.parseInt(rs.getString("faktura"));
					w_sifpart  = Integer.parseInt(rs.getString("sifpart"));
					w_nazpart  = rs.getString("nazpart1").trim();
					w_konto    = rs.getString("konto");
					w_obrada   = Integer.parseInt(rs.getString("broobr"));
					w_faktura  = Integer.parseInt(rs.getString("faktura"));
					w_iznosk   = rs.getDouble("iznosk");
					// Suma_partner reads the fields set just above, so it must be called after
					// them.
					Suma_partner();
					// Running total, for example rows of 100.00 and 25.50 give 125.50.
					w_suma_racun = w_suma_racun + rs.getDouble("iznosk"); 
					w_suma_partner = w_suma_partner + rs.getDouble("iznosk"); 
				} // kraj while(rs.next())
				// Runs even when no rows were returned, printing a total of zero.
				Suma_total(w_suma_racun);
				stmt_read.close();
			} catch(Exception sqlf) {
				// On a query error the message is printed and no total row is added.
				System.out.println(sqlf); 
			}  // kraj try (sql)  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
//  ========== FUNCTION Suma_partner   =================================
//
    ============================================= */
	private static void Suma_partner() { 
		// iznos
		DecimalFormat f_iznos   = new DecimalFormat("###,##0.00");
		try { 
			// The font is loaded from fontpath on every row, with Cp1250 encoding and embedding;
			// cour10b is 12-point bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Table datatable;
			datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			// Six-column layout from getTable1, in the same column order as the header in
			// PageHead: account, partner code, name, invoice, processing number, amount.
			datatable = getTable1();
      // donji podaci
			cell1 = new Cell(new Phrase(w_konto, cour10b));
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell1);
			cell1 = new Cell(new Phrase(w_sifpart+"", cour10b));
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell1);
			cell1 = new Cell(new Phrase(w_nazpart, cour10b));
			cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell1);
			cell1 = new Cell(new Phrase(w_faktura+"", cour10b));
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell1);
			cell1 = new Cell(new Phrase(w_obrada+"", cour10b));
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell1);
			try {
				cell3 = new Cell(new Phrase(f_iznos.format(w_iznosk), cour10b));
			} catch (Exception sqle) {
				cell3 = new Cell(new Phrase(" ", cour10b));
			}
			cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell3);
      // kraj dijela
			datatable.setOffset(-5F);
			if(!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
				datatable.setOffset(0F);
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
//  ========== FUNCTION Suma_total   ===================================
//
    ============================================= */
	private static void Suma_total(double w_suma_partner) { 
		// iznos
		DecimalFormat f_iznos   = new DecimalFormat("###,##0.00");
		try { 
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font times8b = new  Font(wtimes,8, Font.BOLD);
			Table datatable;
			datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			datatable = getTable1();
			// One empty cell spanning all six columns with only a bottom border draws a rule
			// across the table above the total.
			cell1 = null;   
			cell1 = new Cell(new Phrase(Fun.Convert(" "), times8b));
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell1.setBorder(Rectangle.BOTTOM);
			cell1.setColspan(6);
			datatable.setOffset(-5F);
			datatable.addCell(cell1);
			document.add(datatable);
			datatable = getTable1();
      // donji podaci
			cell1 = new Cell(new Phrase("", cour10b));
			cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell1);
			cell1 = new Cell(new Phrase("U K U P N O ", cour10b));
			cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell1.setColspan(4);
			datatable.addCell(cell1);
			try {
				cell3 = new Cell(new Phrase(f_iznos.format(w_suma_partner), cour10b));
			} catch (Exception sqle) {

				cell3 = new Cell(new Phrase(" ", cour10b));
			}
			cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell3);
			// Same fit check as in Suma_partner, with a larger upward offset of 10 points.
			datatable.setOffset(-10F);
			if(!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
				datatable.setOffset(0F);
			}
			document.add(datatable);
      // kraj dijela
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
//  ========== FUNCTION getTable   =======================================
//
    ============================================= */
	private static  Table getTable() throws
	BadElementException,DocumentException {
		// Relative widths summing to 107; setWidths turns them into proportions of the full 100%
		// width, so each of the first five columns gets about 11%. PageHead uses this eight-column
		// layout for its title cells, each spanning all eight columns.
		float headerwidths[]={
				12,12,12,12,12,17,17,13
		};
		Table datatable = new Table(8);
		datatable.setOffset(-6F);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100F);
		// Rows with fewer cells are filled automatically, and with no default border only cells
		// given setBorder draw lines.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/*
//  ========== FUNCTION getTable1  ================================================
//
    ============================================= */
	private static  Table getTable1() throws
	BadElementException,DocumentException {
		// Widths sum to 90, so the name column gets 40/90, about 44% of the width, and each other
		// column about 11%.
		float headerwidths[]={
				10,10,40,10,10,10
		};
		Table datatable = new Table(6);
		datatable.setOffset(-6F);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100F);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/*
//  ========== FUNCTION PageHead  =====================================
//
    ============================================= */
	private static void PageHead() {
		try { 

			// Headers use the font at fontpathb, while the row methods use fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b    = new  Font(wtimes,8, Font.BOLD);
			Font times10b   = new  Font(wtimes,10, Font.BOLD);
			Font times12b   = new  Font(wtimes,12, Font.BOLD);
			float hdlead=10;
			Table tablenaslov = null;
			Cell cell = null;
			//  naslov
			document.newPage();
			tablenaslov = getTable();
			// An empty cell whose table offset is F_logoOfset sets the vertical space above the
			// title.
			tablenaslov.setOffset(F_logoOfset);
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			tablenaslov = getTable();
			Cell cellnaslov = new Cell(new Phrase(w_naslov,times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(hdlead+2);
			tablenaslov.addCell(cellnaslov);
			// Shows the processing range from arguments 7 and 8, for example "Od obrade 5 od 9".
			cellnaslov = new Cell(new Phrase("Od obrade "+w_broobrod.trim()+" od "+w_broobrdo.trim()+"",times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(8);
			tablenaslov.addCell(cellnaslov);
			// The partner and account lines appear only when those filters were given, matching
			// the conditions Report0 adds to its query.
			if (w_partners.trim().compareTo("") != 0) {
				cellnaslov = new Cell(new Phrase("Partner = "+w_partners.trim()+"",times10b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setLeading(hdlead);
				cellnaslov.setColspan(8);
				tablenaslov.addCell(cellnaslov);
			}
			if (w_kontos.trim().compareTo("") != 0) {
				cellnaslov = new Cell(new Phrase("Konto = "+w_kontos.trim()+"",times10b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setLeading(hdlead);
				cellnaslov.setColspan(8);
				tablenaslov.addCell(cellnaslov);
			}
			//  zaglavlje tabele
			document.add(tablenaslov);
			Table zagtable1;
			zagtable1 = getTable1();
			zagtable1.setOffset(-2F);
			Cell cellz;
			zagtable1 = getTable1();
			cellz = null;   
			// An empty cell spanning six columns with only a top border draws the rule above the
			// column titles.
			cellz = new Cell(new Phrase(Fun.Convert(" "), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(6);
			zagtable1.setOffset(5F);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			// Column titles use the same right and left alignment as the data cells in
			// Suma_partner, so headings line up with values.
			zagtable1 = getTable1();
			cellz = null;
			cellz = new Cell(new Phrase("Konto",times10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra",times10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("N a z i v   p a r t n e r a",times10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Faktura",times10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Obrada",times10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Iznos",times10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.setOffset(-5F);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			// A bottom-border cell draws the rule under the column titles.
			zagtable1 = getTable1();
			cellz = null;   
			cellz = new Cell(new Phrase(Fun.Convert(" "), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(6);
			zagtable1.setOffset(-5F);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
//  ========== FUNKCIJA GetTText =======================================
//
    ============================================= */
	public static String GetTText(String poduzece,String godina,String oj,String prog,int redni) throws
	BMException {
		// Returns the tekst of the first matching ttext row, or an empty string when none matches;
		// any exception is printed and rethrown as BMException with the same message.
		String tekst="";
		try {        
			String sql="select "+
	    "        tekst  "+
	    "from ttext "+
	    " where  "+
	    "        poduzece = "+poduzece+
	    "   and godina   = "+godina+
	    "   and oj       = " +oj+
	    "   and trim(' ' from upper(program)) = '"+prog.toUpperCase().trim()+"'"+
	    "   and redni    = "+redni;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first row is read if several match.
			if (rs.next()) {
				tekst=Fun.myGetString(rs,"tekst");
			}
			rs.close();    
			stmt_read.close(); 
			return tekst;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
}
