package hr.obradex.mpvp.mp01p01;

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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.DecimalFormat;

/**
 * The plain list report that the retail code lists and recapitulations print (partners, partner
 * types, receiving notes by kind and the like): a title, a header row and one row per row of a
 * query, with the count and the sums of the columns with decimals, written on A4 into
 * pdfDirectory and opened with Fun.run, as the lists' own reports (Mp08p01_10) do.
 */
public class ListaPdf {

	/**
	 * Writes the report and opens it; returns the file (null where it failed, the error printed).
	 * naziv starts the file's name, naslov and zaglavlje are shown as given, sirine are the
	 * columns' relative widths, polozeno turns the page to landscape, and sql's ? take the values
	 * v. Numbers with decimals are shown with two, dates in dateFormat.
	 */
	public static File stampaj(String naziv, String naslov, String[] zaglavlje, float[] sirine, boolean polozeno,
			String sql, Object... v) {
		IniXml.IniXml();
		try {
			// createTempFile puts a unique part after naziv, so reports never overwrite each
			// other; naziv must be at least three characters long.
			File pdf = File.createTempFile(naziv, ".pdf", new File(IniXml.opcije.get("pdfDirectory", "./pdf/")));
			Document document = new Document(polozeno ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 25);
			PdfWriter.getInstance(document, new FileOutputStream(pdf));
			document.addSubject(naslov);
			document.open();
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f8 = new Font(bf, 8, Font.NORMAL);
			Font f10b = new Font(bf, 10, Font.BOLD);

			Table t = new Table(1);
			t.setWidth(100);
			t.setBorderWidth(0);
			t.setDefaultCellBorder(Rectangle.NO_BORDER);
			Cell c = new Cell(new Phrase(naslov, new Font(bf, 14, Font.BOLD)));
			c.setHorizontalAlignment(Element.ALIGN_CENTER);
			t.addCell(c);
			document.add(t);

			// The table has one column for each header, so only the first zaglavlje.length columns
			// of the query are shown.
			Table tab = new Table(zaglavlje.length);
			tab.setWidths(sirine);
			tab.setWidth(100);
			tab.setPadding(2);
			tab.setBorderWidth(0);
			tab.setDefaultCellBorder(Rectangle.NO_BORDER);
			for (String z : zaglavlje) {
				Cell h = new Cell(new Phrase(z, f10b));
				h.setBorder(Rectangle.BOTTOM);
				h.setHeader(true);
				tab.addCell(h);
			}
			tab.endHeaders();

			Connection con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 1, v[i]);
			ResultSet rs = st.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			DecimalFormat dva = new DecimalFormat("#,##0.00");
			int broj = 0;
			BigDecimal[] sume = new BigDecimal[zaglavlje.length];
			while (rs.next()) {
				for (int i = 1; i <= zaglavlje.length; i++) {
					String s;
					Cell k;
					int tip = md.getColumnType(i);
					if (tip == Types.DATE || tip == Types.TIMESTAMP) {
						s = Fun.FormatDate(rs.getDate(i));
						k = new Cell(new Phrase(s, f8));
					} else if ((tip == Types.NUMERIC || tip == Types.DECIMAL || tip == Types.DOUBLE) && rs.getObject(i) != null) {
						BigDecimal b = rs.getBigDecimal(i);
						// Only values with decimals are formatted and summed: 12.5 shows as 12.50
						// and is added, while a code such as 1001 shows plain and is not added.
						s = b.scale() > 0 ? dva.format(b) : b.toPlainString();
						if (b.scale() > 0) sume[i - 1] = sume[i - 1] == null ? b : sume[i - 1].add(b);
						k = new Cell(new Phrase(s, f8));
						k.setHorizontalAlignment(Element.ALIGN_RIGHT);
					} else {
						k = new Cell(new Phrase(Fun.myGetString(rs, i).trim(), f8));
					}
					tab.addCell(k);
				}
				broj++;
			}
			rs.close();
			st.close();
			// prvi is the first column that has a sum; the count cell spans the columns before it,
			// so each sum sits under its own column.
			int prvi = 0;
			while (prvi < sume.length && sume[prvi] == null)
				prvi++;
			Cell uk = new Cell(new Phrase(Fun.Convert("Ukupno: ") + broj, f10b));
			// For example, with sums in columns 3 and 5 of six, the count spans columns 0–2 and
			// column 4 stays blank. Where column 0 itself has a sum, the count takes that cell and
			// the sum is not printed.
			uk.setColspan(Math.max(prvi, 1));
			uk.setBorder(Rectangle.TOP);
			tab.addCell(uk);
			for (int i = Math.max(prvi, 1); i < sume.length; i++) {
				Cell z = new Cell(new Phrase(sume[i] == null ? "" : dva.format(sume[i]), f8));
				z.setHorizontalAlignment(Element.ALIGN_RIGHT);
				z.setBorder(Rectangle.TOP);
				tab.addCell(z);
			}
			document.add(tab);
			document.close();
			// The file is opened only after document.close() has written it out.
			Fun.run(new String[] { pdf.getCanonicalPath() });
			return pdf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
