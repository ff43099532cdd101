/*
 * Builds a PDF of the year's chart of accounts and then opens it; all the work happens in the
 * constructor. The steps are: read options, choose a unique temp file in `pdfDirectory`, open a
 * private connection, set up fonts and the A4 document, print the header, query `tkontpl` narrowed
 * by `Gk01p01.sql_where`, add one nine-column table per row with page breaks, and finally hand the
 * file to `Fun.run`. `zaglavlje`, `tablica` and `celija` share the `document`, `writer` and font
 * fields, so these must be set before they are called.
 */
package hr.obradex.gk.gk01p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Stampa kontnog plana godine (Gk01p01): sinteticki konta masno, analiticka s oznakama pogonskog,
 * podbilance, RJ, VT, plana nabave, izvora i prihoda/rashoda; uvjet pretrazivanja Gk01p01_6
 * (Gk01p01.sql_where) vrijedi i za stampu.
 */
public class Gk01p01_5 {

	String sNameOfPdf = "";
	String naziv_liste = "Kontni_plan_";
	Document document;
	PdfWriter writer;
	Font cour08, cour08b, cour10b;

	public Gk01p01_5(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// This fixed name is used only if creating the temp file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// `createTempFile` adds a unique part between prefix and suffix, so repeated prints do
			// not overwrite each other.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Connection con = null;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// The font comes from the `fontpath` option with Cp1250 encoding and embedding on; the
			// size-8 fonts below serve the rows and `cour10b` serves the title.
			BaseFont wtimes = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			cour08 = new Font(wtimes, 8, Font.NORMAL);
			cour08b = new Font(wtimes, 8, Font.BOLD);
			cour10b = new Font(wtimes, 12, Font.BOLD);
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Kontni plan");
			document.open();
			zaglavlje(args[4]);
			// `Gk01p01.sql_where` is appended as-is after the year test, so it must be blank or
			// begin with "and". Ordering by konto then oznaka keeps each synthetic key
			// ("10000000") ahead of its analytic codes.
			PreparedStatement st = con.prepareStatement("select oznaka, konto, nazkon, pogonsko, podbil, dali_rj, dalivt,"
					+ " dali_plan_nab, dali_izvor, pilir from tkontpl where poduzece = ? and godina = ? " + Gk01p01.sql_where
					+ " order by konto, oznaka");
			st.setString(1, args[0].trim());
			st.setString(2, args[4].trim());
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Table t = tablica();
				// Oznaka 1 marks a synthetic row: it is printed bold, with the code cut to three
				// characters, for example "10000000" becomes "100", and with blank flag columns.
				boolean sint = Fun.myGetInt(rs, "oznaka") == 1;
				String konto = Fun.myGetString(rs, "konto").trim();
				Font f = sint ? cour08b : cour08;
				celija(t, sint ? (konto.length() > 3 ? konto.substring(0, 3) : konto) : konto, f, Element.ALIGN_LEFT, false);
				celija(t, Fun.myGetString(rs, "nazkon").trim(), f, Element.ALIGN_LEFT, false);
				String[] ozn = { "pogonsko", "podbil", "dali_rj", "dalivt", "dali_plan_nab", "dali_izvor", "pilir" };
				for (String o : ozn)
					celija(t, sint ? "" : Fun.myGetString(rs, o).trim(), f, Element.ALIGN_RIGHT, false);
				// When the next row table would not fit within a 20-point margin, a new page is
				// started and the header repeated before the row is added.
				if (!writer.fitsPage(t, 20f)) {
					document.newPage();
					zaglavlje(args[4]);
				}
				document.add(t);
			}
			rs.close();
			st.close();
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// If the connection was never opened, `con` is null and the resulting exception is
				// swallowed here.
				con.close();
			} catch (Exception e) {
			}
		}
		try {
			// The file is opened even when generation failed part way.
			Fun.run(new String[] { sNameOfPdf });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the title with the year, then a header row whose cells have a bottom rule. The first
	 * two headings are left-aligned and the rest right-aligned, matching the data cells.
	 */
	private void zaglavlje(String godina) throws Exception {
		document.add(new Phrase(Fun.Convert("Kontni plan glavne knjige za ") + godina + ". godinu\n\n", cour10b));
		Table t = tablica();
		String[] nazivi = { "Konto", "Naziv", "Pog.", "Podbil.", "RJ", "VT", "Pl.Nab.", "Izvor", "P/R" };
		for (int i = 0; i < nazivi.length; i++)
			celija(t, nazivi[i], cour08b, i < 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT, true);
		document.add(t);
	}

	private Table tablica() throws Exception {
		Table t = new Table(9);
		// Relative column widths summing to 100: code, name, then the seven flag columns.
		t.setWidths(new int[] { 10, 50, 6, 7, 5, 5, 7, 5, 5 });
		t.setWidth(100);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		t.setPadding(1);
		t.setOffset(0f);
		return t;
	}

	private void celija(Table t, String tekst, Font f, int align, boolean crta) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, f));
		cell.setHorizontalAlignment(align);
		// Only header cells pass `crta` as true and get a bottom border.
		cell.setBorder(crta ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
		t.addCell(cell);
	}
}
