/*
 * Writes a PDF that lists each list row with its formula beside the list's name for one company,
 * then hands the file to Fun.run. The instance method main reads eight arguments and the IniXml
 * settings, creates a uniquely named PDF in pdfDirectory, opens an A4 document with MyPageEvents
 * attached and calls Report0. Report0 connects, queries and adds each row as its own one-row
 * table. It calls PageHead on the first page and after each page break so the logo, title and
 * column header repeat. Closing the document fills in the page total, and then the connection is
 * closed.
 */
package hr.obradex.gk.gk09p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Gk09p01_5 {

	/**
	 * Shared by main, Report0 and PageHead; because it is static, a second instance would replace
	 * the document and writer of the first.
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
	public float F_logoOfset;

	public Connection con;
	public String naziv_cjenika = "Pogonsko_formule_";
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "0";
	/**
	 * Holds args[7] just like sql_where, but only sql_where is appended to the query.
	 */
	public String w_where       = "0";
	public int    w_sifval      = 0;
	public String w_kratval     = "";	
	public String w_nazval      = "";
	public String w_drzava      = "";
	public int    w_jedinica    = 0;
	public String w_pozdrav     = "";
	public String w_naztrg      = "";
	public String w_nazprom     = "";
	/**
	 * Extra SQL appended right after the join conditions, so it must start with " and ..." or be
	 * blank; for example, " and t1.siflis  = 12" keeps only list 12.
	 */
	public String sql_where     = "";
	public int    wbrojac       = 0;
	public int    ppppp   = 0;
	public int    i       = 0;
	public double pom_calc = 0;
	
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// args[7] is required; fewer than eight arguments throws before any setting is read.
		sql_where  = args[7];
		try {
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

		// With pdfDirectory "/p/" and args[4] "7" this gives "/p/Pogonsko_formule_-7.pdf", but the
		// name is kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";
								
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = null;
		pdffile1 = new File(naziv_cjenika);

		try {
			// Produces the prefix, generated digits and ".pdf" inside pdfDirectory, so repeated
			// runs do not overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Logo i font iz postavki
		logoFile  = IniXml.opcije.get("logoFile", "N/A");
		logoX     = IniXml.opcije.get("logoX", "N/A");
		logoY     = IniXml.opcije.get("logoY", "N/A");
		logoposX  = IniXml.opcije.get("logoposX", "N/A");
		logoposY  = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath  = IniXml.opcije.get("fontpath", "N/A");
		// This parse is outside any try, so a missing or non-numeric logoOfset ends main with
		// NumberFormatException before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Margins are in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before open so onOpenDocument runs and creates the font and template that
			// onEndPage draws with.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("ćifarnik artikala"));
			document.open();

			// upisivanje podataka u pdf 
			Report0(args);

			// Closing fires onCloseDocument, which writes the page total, and finishes the file
			// before it is opened below.
			document.close();
			try {
				// con is opened inside Report0; if that failed, con is null and the resulting
				// exception is only printed.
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

	private void Report0(String[] args) {
		
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_where = args[7];
															
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 covers Central European letters such as Š and ć, and the true flag embeds the
			// font in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
										
			String sql = "";

			sql =  " select " ;
			sql += "           t1.poduzece,  t1.siflis  ,  t1.redbr   ,  t1.nazred  ,  t1.formula ,  t1.dugpot  ,  t2.naziv " ;
			sql += "     from tlispog t1, ttippog t2 " ;
			// A non-numeric args[0] throws here; the outer catch prints the error and no rows are
			// written.
			int poduzece = Integer.parseInt(args[0].trim());
			sql += " where t1.poduzece = " + poduzece;
			sql += "   and  t2.poduzece = " + poduzece; 
			sql += "   and  t2.siflis = t1.siflis ";
			// "order by 1,2,3" sorts by company, list code and row number, the first three
			// selected columns.
			sql += sql_where + " order by 1,2,3";
			
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// Zaglavlje tablice koje se ponavlja
			PageHead();
			
			// PageHead has already run once, so the header appears even when the query returns no
			// rows; the loop then writes one table per row.
			while (rs.next()) {
				
				Table datatable = getTable();
				// A negative offset pulls each row up against the previous element, so the rows
				// stack without the default gap.
				datatable.setOffset(-10);
				Cell cell = new Cell(new Phrase(Fun.myGetString(rs, "siflis").trim() + "" , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "naziv").trim()), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "redbr").trim()), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazred").trim()), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "formula").trim() + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "dugpot").trim()), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);		

				// If the row would run past the bottom margin, a new page is started and the
				// header is repeated before the row is added, so the row lands under a fresh
				// header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();					
				}
				document.add(datatable);
			}
			
			rs.close();
			stmt.close();
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		
		// The relative widths 8, 30, 8, 32, 32, 8 sum to 118, so the list name gets 30/118, about
		// 25% of the width; they must stay equal to those in getTableZaglavlje1 so the data lines
		// up under the header.
		Table datatable = new Table(6);
		
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float headerwidths[] = { 8, 30, 8, 32, 32, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
 		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
		
	}
	
	private Table getTableNaslov() throws BadElementException, DocumentException {
		
		Table datatable = new Table(1);
		
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The offset comes from the logoOfset setting and moves the title relative to what
		// precedes it.
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
 		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
		
	}
	
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
				
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float headerwidths[] = { 8, 30, 8, 32, 32, 8 };
		datatable.setWidths(headerwidths);
		// Ovo odreduje koliko se područje širi
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// Only top and bottom rules are drawn, framing the header row with thin lines.
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		return datatable;
	}
	
	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// These 4-point blank lines give small gaps; the same paragraph is added twice to make
			// a double gap.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			PdfContentByte cb = writer.getDirectContent();

			// zadane dimenzije i pozicija logotipa ako postavke nisu brojevi
			float a = 100;
			// These are fallbacks. The parses below run in order and stop at the first failure, so
			// with logoX "80" and logoY "N/A" the logo gets width 80 but keeps height 50 and
			// position 400,790.
			float b = 50;
			float x = 400;
			float y = 790; 

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) { e.printStackTrace(); }
			 
			// A missing logo file throws here, and the catch at the end then skips the title and
			// the column header as well.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix scaledWidth,0,0,scaledHeight draws the image unrotated at its scaled
			// size, with its lower-left corner at x,y.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

			cellnaslov = new Cell(new Phrase(Fun.Convert("FORMULE ZA POGONSKO"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Šifra" .trim()), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv liste"     .trim()), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Red.Br."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv reda"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Formula"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(" Dug\n Pot"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);

			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Adds a footer to every page: a small signature line and "Strana n / ", followed by a
	 * template that receives the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte	cb;

		PdfTemplate template;
		BaseFont		bf		= null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf	= BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb	= writer.getDirectContent();
				// Exceptions are swallowed, so a failure leaves bf, cb or template null.
				template	= cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException e) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			// potpis firme
			String potpis = "Example Soft Information Systems";
			// The 4-point signature is centred on x 24, 14 points above the bottom of the page.
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			// broj stranice; ukupan broj stranica upisuje se u template na kraju
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  " ;

			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 534; the template placed at the same point then
			// prints the total just after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			
			cb.addTemplate(template, 534, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, so 3 pages give "3"
			// here; every footer shows this same template, for example "Strana 2 / 3".
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * SQL NULL and any exception both give 0.
	 */
	protected int myGetInt(ResultSet oRs, String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception e) {
		}

		return rs;
	}

	protected double myGetDouble(ResultSet oRs, String val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception e) {
			// do nothing
		}
		return rs;
	}

	/**
	 * SQL NULL gives "", but if getString throws, the result stays null.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}

		return rs;
	}

}
