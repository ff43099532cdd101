/*
 * Builds a PDF list of business partners for one company and hands the finished file to `Fun.run`.
 * `main` loads settings from `IniXml`, creates a uniquely named temporary PDF in `pdfDirectory`,
 * opens an A4 document and calls `Report0`. `Report0` runs the partner query and writes each
 * partner as its own five-column table, calling `PageHead` again whenever a row no longer fits on
 * the page. All methods share the static `document`, `writer`, `con` and settings fields, so
 * `main` must fill them and open the document before `Report0` or `PageHead` run.
 */
package hr.obradex.ma.ma01p05;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Ma01p05_13 {

	/**
	 * Passed to `setHorizontalAlignment` in place of the iText constants: 0, 1 and 2 are iText's
	 * left, center and right alignment codes.
	 */
	final static int ALIGN_CENTER=1;
	final static int ALIGN_RIGHT=2;
	final static int ALIGN_LEFT=0;

	/**
	 * Set once in `main` before `document.open()`; `Report0` and `PageHead` both add content
	 * through these shared instances.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Filled in `main` from `IniXml.opcije`, which returns "N/A" for any key that is missing.
	 */
	public static String databaseDirectory=""; 
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";

	public static String dbDriver=""; 
	public static String dbUrl=""; 
	public static String dbUser=""; 
	public static String dbPassword=""; 

	public static String fontpath=""; 
	public static String fontpathb=""; 
	public static String potpisfontpath=""; 
	public static String logoFile="";
	public static String logoX="";
	public static String logoY="";
	public static String logoposX="";
	public static String logoposY="";
	public static String logoOfset="";
	/**
	 * Parsed from `logoOfset` in `main` and used as the title table's offset in `getTableNaslov`.
	 */
	public static float F_logoOfset;


	/**
	 * Company code taken from `args[0]`; it is bound as the third query parameter in `Report0`.
	 */
	public static String p_poduzece="";

	/**
	 * Opened in `Report0` and closed in `main` once the document is closed.
	 */
	public static Connection con;

	/**
	 * Prefix for the PDF file name; `createTempFile` appends random characters to it.
	 */
	public static String naziv_cjenika="PartneriOIB_";
	
	/**
	 * Expects at least 11 arguments: company at index 0, partner range at 7 and 8, and the MB and
	 * OIB filter flags at 9 and 10. A missing `args[0]` throws outside any try; missing later
	 * arguments are caught below, and no report is produced.
	 */
	public static void main(String args[])
	{
		try
		{
			// A failure here is only printed and `main` carries on.
			IniXml.IniXml();//uzmi parametre iz ini.xml-a u hash mapu
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		p_poduzece=args[0].trim();

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		fontpath=IniXml.opcije.get("fontpath", "N/A"); 
		fontpathb=IniXml.opcije.get("fontpathb", "N/A"); 
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name, used only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdfDirFile = new File(pdfDirectory);
		File tempPdf = new File(naziv_cjenika);

		try
		{
			// Gives each run a distinct file, such as `PartneriOIB_` plus random digits plus
			// `.pdf`, so earlier reports are not overwritten.
			tempPdf = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdf.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A"); 
		logoX = IniXml.opcije.get("logoX", "N/A"); 
		logoY = IniXml.opcije.get("logoY", "N/A"); 
		logoposX = IniXml.opcije.get("logoposX", "N/A"); 
		logoposY = IniXml.opcije.get("logoposY", "N/A"); 
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Outside any try, so a non-numeric `logoOfset` ends `main` with a `NumberFormatException`
		// before a PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			String	partnerod=args[7];
			String	partnerdo=args[8];

			String mb=args[9];
			String oib=args[10];
			boolean b_mb=false;
			// A filter is switched on only when its argument is exactly "1"; any other value
			// leaves it off.
			if(mb.compareTo("1")==0)b_mb=true;
			boolean b_oib=false;
			if(oib.compareTo("1")==0)b_oib=true;

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf)); 
			Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
			// The page events are attached before `open()` so they apply from the first page
			// onward.
			writer.setPageEvent(events); 

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa partnera - oib"));

			document.open();

			Report0(partnerod,partnerdo,b_mb,b_oib);

			document.close();//obavezno zbog flusha!!!

			try
			{
				// If `Report0` never connected, this fails; the exception is printed and the PDF
				// is still passed to `Fun.run`.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// The path is passed only after `close()`, so the PDF on disk is complete.
			String[] ppp={sNameOfPdf};
			Fun.run(ppp);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the page header and one table per partner whose code lies between `partnerod` and
	 * `partnerdo`; `bmb` and `boib` keep only partners with a non-blank MB (`pdvbroj`) or OIB.
	 * Every exception is printed and swallowed, so `main` still closes the document.
	 */
	private static void Report0(String partnerod, String partnerdo, boolean bmb, boolean boib)
	{
		try
		{
			
			try
			{
				
				String databaseDriverName=dbDriver;
				// Loads the configured JDBC driver class; a failure is only printed.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,
						dbUser,
						dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
				
			
			
			
			// Cp1250 encoding with the font embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font  cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font  cour10 = new Font(wtimes, 10, Font.NORMAL);

			con = DriverManager.getConnection(dbUrl,
					dbUser,
					dbPassword);

			ResultSet rs;
			String sql="";
			// A left join keeps partners with no matching `tmjesto` row; their `nazmje` comes back
			// null.
			sql="select "+
					"               sifpart     ,"+
					"      nazpart1    ,"+
					"      nazpart2    ,"+
					"      ulpart    ,"+
					"      t1.sifmje     ," +
					"      zirorac    ,"+
					"      kontakt    ,"+
					"      telefon    ,"+
					"      fax        ,"+
					"      napomena    ,"+
					"      email        ,"+
					"      url        ,"+
					"      pdvbroj    ,"+
					"      oib        ,"+
					"      tipira    ,"+
					"      vlapart    ,"+
					"      t2.nazmje  ,"+
					"      tippart       "+
					"from m_tpartner t1 left join tmjesto t2 on "+
					"         t2.sifmje = t1.sifmje  "+
					"where sifpart >= ?   "+
					"and sifpart <= ?   "+
					"and poduzece = ?"
					;
			// `coalesce` turns null into '', so both null and whitespace-only values count as
			// blank and are dropped.
			if(bmb==true)
			{
				sql=sql+" and trim(coalesce(pdvbroj,'')) <> '' ";	
			}
			if(boib==true)
			{
				sql=sql+" and trim(coalesce(oib,'')) <> '' ";
			}								
			sql=sql+" order by sifpart";

			PreparedStatement stmt = con.prepareStatement(sql);
			// Both bounds are inclusive and are bound as strings.
			stmt.setString(1, partnerod);
			stmt.setString(2, partnerdo);
			stmt.setString(3, p_poduzece);
			rs = stmt.executeQuery();

			Cell cell		;

			// Writes the header for the first page before any row is added.
			PageHead();

			Table datatable =getTable();
			// 0: a negative offset printed the rows over one another under iText 1.4.8.
			datatable.setOffset(0);

			cell = new Cell( new Phrase(" ",cour10));

			// Each partner gets its own table so that `fitsPage` can be checked one row at a time.
			while (rs.next())				
			{
				cell = new Cell( new Phrase(rs.getInt("sifpart")+"  ",cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);				
				cell.setLeading(10);
				datatable.addCell(cell);
				// Both name lines share one cell, separated by a newline.
				cell = new Cell( new Phrase(Fun.myGetString(rs,"nazpart1").trim()+"\n"+Fun.myGetString(rs,"nazpart2").trim(), cour8));
				cell.setHorizontalAlignment(ALIGN_LEFT);				
				cell.setLeading(10);
				datatable.addCell(cell);
				String ulica=Fun.myGetString(rs,"ulpart").trim();
				int pttbroj=Fun.myGetInt(rs,"sifmje");
				String mjesto=Fun.myGetString(rs,"nazmje").trim();
				// Example: street "Ilica 1", `sifmje` 10000, `nazmje` "Zagreb" gives "Ilica
				// 1\n10000 Zagreb". An empty place name leaves only the street. With an empty
				// street, the `trim()` below removes the leading newline.
				String ulica_i_mjesto=ulica+
						(mjesto.compareTo("")==0?"":"\n"+pttbroj+" "+mjesto);
				cell = new Cell( new Phrase(ulica_i_mjesto.trim(), cour8));
				cell.setHorizontalAlignment(ALIGN_LEFT);				
				cell.setLeading(10);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(Fun.myGetString(rs,"pdvbroj").trim(), cour8));
				cell.setHorizontalAlignment(ALIGN_LEFT);				
				cell.setLeading(10);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(Fun.myGetString(rs,"oib").trim(), cour8));
				cell.setHorizontalAlignment(ALIGN_LEFT);				
				cell.setLeading(10);
				datatable.addCell(cell);

				// When the row does not fit in the remaining space, a new page is started and the
				// header is repeated, so every page begins with column titles.
				if(!writer.fitsPage(datatable))
				{
					document.newPage();
					PageHead();
				}
				document.add(datatable);

				// A new empty table is needed because the previous one has already been added to
				// the document.
				datatable = getTable();
				datatable.setOffset(0);
			}

			rs.close();
			stmt.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Relative column widths 8:38:30:12:12 add up to 100, spread over 100 percent of the page
	 * width, with no borders. `getTableZaglavlje` uses the same widths so header and data columns
	 * line up.
	 */
	private static Table getTable() throws BadElementException, DocumentException
	{

		Table datatable = new Table(5);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {8,38,30,12,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Single-column title table whose vertical offset comes from the `logoOfset` setting.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException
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
	 * Column header table: wider padding (5) and top and bottom borders set it apart from the
	 * borderless data rows.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException
	{

		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {8,38,30,12,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Draws the logo at an absolute position, then adds the title, two spacer lines and the column
	 * header row. It runs on the first page and again on each new page from `Report0`.
	 */
	private static void PageHead()
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font  cour4u = new Font(wtimes, 4, Font.BOLD);
			Font  cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font  cour8 = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b=new Font(wtimes, 14, Font.BOLD);

			// The 4-point font keeps these blank lines as small spacers.
			Paragraph newLine = new Paragraph("\n",cour4u);

			//insert logo         
			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when parsing fails. Parsing stops at the first bad value: if `logoY`
			// is invalid, `a` keeps its parsed value while `b`, `x` and `y` stay at their
			// defaults.
			float a=100;
			float b=50;
			float x=400;
			float y=790;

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

			Image jpeg = Image.getInstance (logoFile);
			// Scales the image to fit within `a` by `b` points while keeping its aspect ratio.
			jpeg.scaleToFit(a,b);
			// The matrix (width, 0, 0, height) draws the image unrotated at its scaled size, with
			// its lower-left corner at (`x`, `y`) measured from the page's bottom-left corner.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0,0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov;
			cellnaslov = new Cell( new Phrase(" ", cour_naslov_b));
			

			cellnaslov = new Cell( new Phrase(Fun.Convert("Lista partnera"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje();
			Cell cell		;

			cell = new Cell( new Phrase(" ",cour10));

			cell = new Cell( new Phrase("Šifra  ", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);				
			cell.setLeading(10);
			zagtable.addCell(cell);
			cell = new Cell( new Phrase("Naziv partnera", cour8));
			cell.setHorizontalAlignment(ALIGN_LEFT);				
			cell.setLeading(10);
			zagtable.addCell(cell);
			cell = new Cell( new Phrase("Adresa", cour8));
			cell.setHorizontalAlignment(ALIGN_LEFT);				
			cell.setLeading(10);
			zagtable.addCell(cell);
			cell = new Cell( new Phrase("MB", cour8));
			cell.setHorizontalAlignment(ALIGN_LEFT);				
			cell.setLeading(10);
			zagtable.addCell(cell);
			cell = new Cell( new Phrase("OIB", cour8));
			cell.setHorizontalAlignment(ALIGN_LEFT);				
			cell.setLeading(10);
			zagtable.addCell(cell);

			document.add(zagtable);

			document.add(newLine);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	
}
