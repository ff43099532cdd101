/*
 * Builds a PDF of one cash register's slips of type 1 or type 2 within a number range, puts two
 * slips on each A4 page, and then opens the file. The constructor does all the work in order: it
 * loads the settings, checks the register, picks a temporary file in pdfDirectory, and queries
 * tblaga joined to the register, partner and document-type names. It then writes one framed
 * four-column table per row, and celija adds each cell of that table. The document, writer,
 * connection and fonts are fields, so the constructor and celija share them.
 */
package hr.obradex.bl.bl05p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Ispis uplatnica (tip 1) ili isplatnica (tip 2) blagajne od broja do broja, dvije na stranici.
 * args[7] blagajna, args[8] tip, args[9] i args[10] od i do broja (prazno: od prvog, do zadnjeg).
 */
public class Bl05p01_1 {

	Document document;
	PdfWriter writer;
	Connection con;
	String sNameOfPdf = "";
	/**
	 * Used as the temporary file's prefix, so every file name starts with "Uplatnice_" whatever
	 * the slip type.
	 */
	String naziv_liste = "Uplatnice_";
	/**
	 * All three fonts come from the one BaseFont made in the constructor; cour14b is used for the
	 * title and the amount.
	 */
	Font cour10, cour10b, cour14b;

	/** Naziv tipa broja: 1 - uplatnica, 2 - isplatnica, 9 - blagajnicki izvjestaj. */
	public static String GetNazTip(String tip) {
		// Any other type returns an empty string, so the slip title would then start with " br. ".
		if (tip.equals("1"))
			return Fun.Convert("Uplatnica");
		if (tip.equals("2"))
			return Fun.Convert("Isplatnica");
		if (tip.equals("9"))
			return Fun.Convert("Blagajni~ki izvje{taj");
		return "";
	}

	/**
	 * Takes the company from args[0], the unit from args[3] and the year from args[4]. Throws
	 * BMException when the register is 0 or when any step of the query or PDF writing fails; a
	 * failure to open the finished file is only printed.
	 */
	public Bl05p01_1(String[] args) throws BMException {
		try {
			// An IniXml failure is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Stops before any file or connection is made when the register reads as 0.
		if (Fun.Str2Int(args[7]) == 0)
			throw new BMException("Unesi blagajnu!");
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		String fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Fallback name, used if the temporary file cannot be created; it is pdfDirectory and the
		// prefix joined with no separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// write separate files.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		int broj = 0;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// Cp1250 encoding with the font embedded (true), so the converted Croatian letters
			// print with the font given by fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour10 = new Font(wtimes, 10, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			cour14b = new Font(wtimes, 14, Font.BOLD);

			PreparedStatement st = con.prepareStatement("select t1.*, t2.nazivbl, t3.nazpart1, t4.opisdok from tblaga t1"
					+ " left join tvrbla t2 on t2.poduzece = t1.poduzece and t2.oj = t1.oj and t2.brblag = t1.brblag"
					+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
					+ " left join tvrdok t4 on t4.poduzece = t1.poduzece and t4.vrdok = t1.vrdok"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.brblag = ? and t1.tipbroja = ?"
					+ " and t1.brojpl between ? and ? order by t1.brojpl");
			st.setString(1, args[0]);
			st.setString(2, args[3]);
			st.setString(3, args[4]);
			st.setString(4, args[7]);
			st.setString(5, args[8]);
			// An empty "from" value reads as 0, so the range starts at the first number.
			st.setInt(6, Fun.Str2Int(args[9]));
			// A "to" value of 0 becomes Integer.MAX_VALUE; for example, from "" to "" queries
			// brojpl between 0 and 2147483647.
			st.setInt(7, Fun.Str2Int(args[10]) == 0 ? Integer.MAX_VALUE : Fun.Str2Int(args[10]));
			ResultSet rs = st.executeQuery();

			document = new Document(PageSize.A4, 36, 36, 36, 36);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event is set before open() so that it applies from the first page.
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Listanje uplatnica/isplatnica");
			document.open();
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			while (rs.next()) {
				// broj counts the slips already printed, so a new page starts before the 3rd, 5th
				// and later slips; for example, broj=2 breaks the page and then becomes 3.
				if (broj > 0 && broj % 2 == 0)
					document.newPage();
				broj++;
				Table t = new Table(4);
				// Relative widths that form two label/value pairs per row.
				t.setWidths(new int[] { 22, 28, 22, 28 });
				t.setWidth(100);
				t.setBorderWidth(1);
				t.setPadding(3);
				t.setDefaultCellBorder(Rectangle.NO_BORDER);
				// After the increment an even broj is the second slip on the page, and it is moved
				// 40pt below the first.
				t.setOffset(broj % 2 == 0 ? 40f : 0f);
				celija(t, GetNazTip(args[8]).toUpperCase() + " br. " + Fun.myGetInt(rs, "brojpl"), cour14b, 4, Element.ALIGN_CENTER);
				celija(t, "Blagajna:", cour10, 1, Element.ALIGN_LEFT);
				celija(t, Fun.myGetInt(rs, "brblag") + " " + Fun.myGetString(rs, "nazivbl").trim(), cour10b, 1, Element.ALIGN_LEFT);
				celija(t, "Datum:", cour10, 1, Element.ALIGN_LEFT);
				celija(t, Fun.FormatDate(Fun.myGetDate(rs, "datumpl"), "dd.MM.yyyy"), cour10b, 1, Element.ALIGN_LEFT);
				celija(t, "Dokument:", cour10, 1, Element.ALIGN_LEFT);
				celija(t, Fun.myGetInt(rs, "vrdok") + " " + Fun.myGetString(rs, "opisdok").trim(), cour10, 3, Element.ALIGN_LEFT);
				// Type "2" labels the person "Primio"; any other type labels them "Uplatio".
				celija(t, args[8].equals("2") ? "Primio:" : "Uplatio:", cour10, 1, Element.ALIGN_LEFT);
				celija(t, Fun.myGetString(rs, "preime").trim(), cour10b, 3, Element.ALIGN_LEFT);
				celija(t, "Partner:", cour10, 1, Element.ALIGN_LEFT);
				// A partner code of 0 leaves the value empty instead of printing "0" followed by
				// an empty name.
				celija(t, Fun.myGetInt(rs, "sifpart") == 0 ? "" : Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(),
						cour10, 3, Element.ALIGN_LEFT);
				celija(t, "Svrha:", cour10, 1, Element.ALIGN_LEFT);
				celija(t, Fun.myGetString(rs, "svrha").trim(), cour10, 3, Element.ALIGN_LEFT);
				celija(t, "Veza:", cour10, 1, Element.ALIGN_LEFT);
				celija(t, Fun.myGetLong(rs, "veza") == 0 ? "" : "" + Fun.myGetLong(rs, "veza"), cour10, 1, Element.ALIGN_LEFT);
				celija(t, "Iznos:", cour10, 1, Element.ALIGN_LEFT);
				// Grouped thousands and two decimals, with separators from the default locale; for
				// example, 1234.5 prints with a grouping mark and ",50" or ".50".
				celija(t, fiznos.format(Fun.myGetDouble(rs, "iznospl")), cour14b, 1, Element.ALIGN_RIGHT);
				celija(t, "Slovima:", cour10, 1, Element.ALIGN_LEFT);
				celija(t, Fun.Slovima(Fun.myGetDouble(rs, "iznospl")), cour10, 3, Element.ALIGN_LEFT);
				// An empty row that spans all four columns separates the data from the signature
				// lines.
				celija(t, " ", cour10, 4, Element.ALIGN_LEFT);
				celija(t, "Blagajnik: ______________________", cour10, 2, Element.ALIGN_LEFT);
				celija(t, (args[8].equals("2") ? "Primio" : "Uplatio") + ": ______________________", cour10, 2, Element.ALIGN_RIGHT);
				document.add(t);
			}
			rs.close();
			st.close();
			// Gives the document some content when no row matched, so close() has a page to write.
			if (broj == 0)
				document.add(new Phrase(Fun.Convert("Nema dokumenata za zadane uvjete"), cour10));
			document.close();
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		try {
			// Reached only after the PDF is closed without error.
			Fun.run(new String[] { sNameOfPdf });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every cell is borderless, so only the table's 1pt border frames the slip. Cells fill rows
	 * left to right, so the colspans in each row must add up to 4 (1+1+1+1, 1+3, 2+2); otherwise
	 * later cells move into the next row.
	 */
	private void celija(Table t, String tekst, Font f, int colspan, int align) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, f));
		cell.setColspan(colspan);
		cell.setHorizontalAlignment(align);
		cell.setBorder(Rectangle.NO_BORDER);
		t.addCell(cell);
	}
}
