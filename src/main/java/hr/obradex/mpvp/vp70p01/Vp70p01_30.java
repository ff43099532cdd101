/*
 * Builds the per-warehouse sales section of a larger PDF report, adding its title and table to a
 * document the caller already has open. Each row of t_trgovine becomes one table row. Columns 3,
 * 13 and 17 are read as numbers, and a net value is derived from them. The warehouse name is
 * looked up in tskladis, and every value is added into a running totals array. A totals row closes
 * the table. Vp70p01_31 reuses the same helpers with its own columns and totals, so the fonts must
 * be loaded first.
 */
package hr.obradex.mpvp.vp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Promet po skladištima: the section of Statistika za period VP (Vp70p01_1) with the sales of
 * each warehouse of t_trgovine: the value with VAT [3], the VAT [13] and the return fee [17].
 */
public class Vp70p01_30 {

	/**
	 * Groups thousands and keeps two decimals, using the default locale's symbols; 1234567.5
	 * prints as 1,234,567.50 in an English locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	/**
	 * These are null until fontovi runs, and tablica, naslov, redak and ukupno all read them.
	 */
	Font f9, f9b, f12b;

	/** For the sections that print the same rows otherwise (Vp70p01_31). */
	protected Vp70p01_30() {
	}

	public Vp70p01_30(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {
		try {
			fontovi();
			String[] zag = {"Skladi{te", "Naziv skladi{ta", "Promet (+ PDV)", "PDV", "PET", "Promet bez PDV-a"};
			PdfPTable t = tablica(zag, new float[] {9f, 35f, 14f, 14f, 12f, 16f});
			// Has one slot per value column of a row; redak adds into it in the same order as v.
			double[] uk = new double[4];
			for (int i = 0; i < t_trgovine.length; i++) {
				double promet = broj(t_trgovine[i][3]), pdv = broj(t_trgovine[i][13]), pet = broj(t_trgovine[i][17]);
				// The net value is what is left after VAT and the return fee: promet 1250, pdv 250
				// and pet 10 give 990.
				double[] v = {promet, pdv, pet, promet - pdv - pet};
				redak(t, args[0], t_trgovine[i][1], v, uk);
			}
			ukupno(t, uk);
			naslov(document, "P R O M E T   P O   S K L A D I [ T I M A");
			document.add(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void fontovi() throws Exception {
		IniXml.IniXml();
		// The font path comes from the loaded options. The true argument embeds the Cp1250 font in
		// the PDF.
		BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
		f9 = new Font(bf, 9, Font.NORMAL);
		f9b = new Font(bf, 9, Font.BOLD);
		f12b = new Font(bf, 12, Font.BOLD);
	}

	PdfPTable tablica(String[] zag, float[] sirine) throws Exception {
		PdfPTable t = new PdfPTable(sirine);
		t.setWidthPercentage(100);
		// The heading row repeats at the top of each page the table spans.
		t.setHeaderRows(1);
		for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 2 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
		return t;
	}

	void naslov(Document document, String tekst) throws Exception {
		Paragraph p = new Paragraph(Fun.Convert(tekst), f12b);
		p.setAlignment(Element.ALIGN_CENTER);
		p.setSpacingAfter(6);
		document.add(p);
	}

	/**
	 * Every row runs one name query through naziv. The uk array must be at least as long as v.
	 */
	void redak(PdfPTable t, String poduzece, Object skladiste, double[] v, double[] uk) {
		t.addCell(celija(String.valueOf(skladiste), f9, Element.ALIGN_RIGHT));
		t.addCell(celija(naziv(poduzece, skladiste), f9, Element.ALIGN_LEFT));
		for (int j = 0; j < v.length; j++) {
			t.addCell(celija(fiznos.format(v[j]), f9, Element.ALIGN_RIGHT));
			uk[j] += v[j];
		}
	}

	void ukupno(PdfPTable t, double[] uk) {
		PdfPCell c = celija(Fun.Convert("U K U P N O : "), f9b, Element.ALIGN_LEFT);
		// The label spans the code and name columns, so each total sits under its own value
		// column.
		c.setColspan(2);
		t.addCell(c);
		for (int j = 0; j < uk.length; j++) t.addCell(celija(fiznos.format(uk[j]), f9b, Element.ALIGN_RIGHT));
	}

	/**
	 * A null cell, text that is not a number, or a decimal comma all give 0 instead of failing the
	 * row.
	 */
	static double broj(Object o) {
		try {
			return Double.parseDouble(o.toString());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns an empty name when no warehouse matches or the query fails. Only the first matching
	 * row is used.
	 */
	static String naziv(String poduzece, Object skladiste) {
		try {
			PreparedStatement st = IniXml.getConnection().prepareStatement(
					"select nazskla from tskladis where poduzece = ? and sifskla = ?");
			st.setInt(1, Fun.Str2Int(poduzece));
			st.setInt(2, Fun.Str2Int(String.valueOf(skladiste)));
			ResultSet rs = st.executeQuery();
			String n = rs.next() ? Fun.myGetString(rs, "nazskla").trim() : "";
			rs.close();
			st.close();
			return n;
		} catch (Exception e) {
			return "";
		}
	}

	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
