/*
 * Builds a landscape A4 PDF that lists the rows of a Swing table, then passes the finished file's
 * path to Fun.run. main reads settings from IniXml and creates a uniquely named file in
 * pdfDirectory. It then registers page events for the footer and opens the document before calling
 * Report0. Report0 opens the database connection and writes a title and column header through
 * PageHead. It then adds one seven-cell table per JTable row, repeating the header whenever a row
 * would not fit the page. The static document and writer, and the con field, are shared by these
 * methods, so main must set the settings before Report0 runs, and Report0 must connect before
 * PageHead queries the partner.
 */
package hr.obradex.pos.po30p14;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTable;

public class Po30p14_2 {

	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and PageHead write through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Paths read from IniXml in main; pdfDirectory is where the temporary PDF is created.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	/**
	 * Connection settings read in main and used by Report0 to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Read as strings in main; only logoOfset is parsed, into F_logoOfset.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	public String fontpath = "";
	public String potpisfontpath = "";

	public float F_logoOfset;
	/**
	 * Opened in Report0, used by citaj_partnera and citaj_trgovinu, and closed in main after the
	 * document is closed.
	 */
	public Connection con;

	/**
	 * Prefix of the generated PDF file name.
	 */
	public String naziv_cjenika = "LOGOVI_";

	/**
	 * Filled from args[0] to args[6] in main and again in Report0; w_poduzece (trimmed) keys both
	 * queries, and w_trgovina keys the store query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;

	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;
	public int w_brojst = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";

	public String w_barcode = "";
	public String w_plu_old = "";

	public double w_vrijednost = 0.00;
	public double k1_porvrije = 0.00;
	public double k1_mpvrijebez = 0.00;
	public double k2_porvrije = 0.00;
	public double k2_mpvrijebez = 0.00;
	public double k2_mpvrije = 0.00;

	public double w_sumaa = 0.00;
	public double w_sumaz = 0.00;
	public double w_sumak = 0.00;

	public double wt_sumaz = 0.00;
	public double w_pstp = 0.00;

	public int wbrojac = 0;

	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0.00;

	/**
	 * Bound as the sifpart parameter in citaj_partnera; starts at 0.
	 */
	public int w_tekuci_partner = 0;

	public String w_nazpart = "";

	/**
	 * args must hold at least eight elements, because index 7 is read below; jt supplies the rows
	 * that Report0 prints.
	 */
	public void main(String args[], JTable jt) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// ako postoji ucitaj auto konfig.

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting is fetched with "N/A" passed to get as the fallback value.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// With pdfDirectory "C:/pdf/" and args[7] " 12 ", this gives "C:/pdf/LOGOVI_-12.pdf";
		// createTempFile then replaces it with a unique LOGOVI_…pdf path in the same directory,
		// and the args[7] name is kept only if that call throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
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

		// Parsed outside any try, so a non-numeric logoOfset (including "N/A") throws
		// NumberFormatException and main ends before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 turned to landscape, with left and right margins of 26 and top and bottom margins
			// of 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open so that onOpenDocument runs and creates the footer
			// template that onEndPage needs.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Logovi "));

			// Report0 adds content only between open and close; closing triggers onCloseDocument,
			// which writes the total page count into the template.
			document.open();
			Report0(args, jt);
			document.close();

			// zatvori bazu
			try {
				// If Report0 never connected, con is null and the resulting exception is only
				// printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[] { sNameOfPdf };

			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the page body for each JTable row and prints any exception, so a null cell value
	 * (toString on null) ends the report after the rows already added.
	 */
	private void Report0(String args[], JTable jt) {

		try {

			boolean boProlaz = true;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
			// A gap of 5 before the first row under the header; after that the offset is set to 0
			// so rows stack directly.
			float w_ofset = 5;

			try {
				String databaseDriverName = dbDriver;
				// A driver or connection failure is printed and con stays null; the later queries
				// then fail inside their own catch blocks.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The configured font file is embedded with the Cp1250 encoding.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font h2 = new Font(wtimes, 8, Font.NORMAL);
			Font cour6b = new Font(wtimes, 4, Font.BOLD);
			Font cour = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// Writes the first page's title and header before any rows.
			PageHead(args);

			int i = 0;
			
			for (i=0; i<jt.getRowCount();i++){
				
				// Columns 0 to 6 are read by index, in the same order as the header labels in
				// PageHead.
				String t_trgovina = jt.getValueAt(i, 0).toString();
				String t_skladiste = jt.getValueAt(i, 1).toString();
				String t_operater = jt.getValueAt(i, 2).toString();
				String t_program = jt.getValueAt(i, 3).toString();
				String t_program_opis = jt.getValueAt(i, 4).toString();
				String t_vrijeme = jt.getValueAt(i, 5).toString();
				String t_opis = jt.getValueAt(i, 6).toString();
				
				// redak
				Table datatable = getTable();
				datatable.setOffset(w_ofset);

				Cell cell = new Cell(new Phrase(t_trgovina, cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(t_skladiste), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(t_operater), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(t_program), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(t_program_opis), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(Fun.Convert(t_vrijeme), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(Fun.Convert(t_opis), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
							
				w_ofset = 0;
				
				// If this row's table will not fit the space left, a new page is started and the
				// header is repeated. The offset is then reset to 5, so the first row on each page
				// gets the same gap as on page one.
				if (!writer.fitsPage(datatable) ) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a single full-width column with only a bottom border.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 

		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		
		datatable.setBorderWidth(0);
		
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The relative widths 7,7,7,12,23,25,35 sum to 116, so the first column takes about 7/116 ≈ 6%
	 * of the page width; they match getTableZaglavlje1 so data columns line up under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 7, 7, 7, 12, 23, 25, 35};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds a one-column, borderless table for the title, offset by F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Uses the same column widths as getTable, with wider cell spacing (2) and 0.1-point rules
	 * above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 7, 7, 7, 12, 23, 25, 35};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Table.BOTTOM | Table.TOP);
		datatable.setDefaultCellBorder(Table.BOTTOM | Table.TOP);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Runs on the first page and after every page break from Report0, so fonts are rebuilt and the
	 * partner query repeats once per page.
	 */
	private void PageHead(String args[]) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour6b = new Font(wtimes, 4, Font.BOLD);
			Font cour = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// Needs con to be open already; failures are printed inside citaj_partnera.
			citaj_partnera();
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("L  O  G  !!"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			// Replaces the F_logoOfset offset set in getTableNaslov with -10.
			tablenaslov.setOffset(-10);
			
			document.add(tablenaslov);
			
			Table zagtable1 = getTableZaglavlje1();	
			
			Cell cellz = new Cell(new Phrase(Fun.Convert("Trgovina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Skladiste"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Oper"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Program"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Opis program"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Vrijeme"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Opis"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			// Offset 0 places the header directly under the title.
			zagtable1.setOffset(0);
			
			document.add(zagtable1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws a footer on each page and a "Strana N / " counter, whose total is filled in once the
	 * document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		/** The template with a total number of pages. */
		PdfTemplate template;
		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica, not embedded; if creation throws, the exception is swallowed
				// and bf, cb and template stay null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50×50 placeholder drawn on every page and written only once, at close.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			String potpis = "Example Information Systems";
			cb.setFontAndSize(bf, 4);
			// Small 4-point text centred at x 24, y 14 near the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 800, y 18; the template is placed at the same
			// point so the total follows the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);

			cb.endText();

			cb.addTemplate(template, 800, 18);

		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer already counts the page after the last, so 3 pages give
			// getPageNumber() 4 and "3" is shown.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Puts nazpart1 of the first matching partner into w_nazpart, or "Nije našao partnera" if
	 * there is none. A query error is printed and w_nazpart keeps its previous value. The method
	 * returns true in every case.
	 */
	private boolean citaj_partnera() {
		try {
			String sql = new StringBuilder(
					"select poduzece,        nazpart1    from tpartner  where poduzece = ?")
					.append(" and   sifpart =  ?").append(" order by sifpart")
					.toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_tekuci_partner);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else {
				w_nazpart = "Nije našao partnera";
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
	 * Joins the store with its partner by poduzece and sifpart. Column 4 (nazpart1) is cut to 35
	 * characters, so a 50-character name keeps its first 35. A 20-character name makes substring
	 * throw, and the catch then stores the whole name. The method returns true in every case.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = new StringBuilder(
					"select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?")
					.append(" and   t1.siftrg   = ?").append(" and   t1.poduzece = t2.poduzece")
					.append(" and   t1.sifpart = t2.sifpart ").append(" order by 1,2").toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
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
