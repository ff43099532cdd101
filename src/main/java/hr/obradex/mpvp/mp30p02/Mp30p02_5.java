/*
 * Builds a blank inventory count sheet PDF for one shop. citaj_stavke reads stock rows from
 * tzalihe_mp joined to tartikli, each with a price, filtered by article range, group range and an
 * optional supplier. main then lays the rows out in pages of at most STAVAKA_NA_STRANI rows, each
 * page getting a title, a page number, a new header table from zaglavlje and a signature line.
 * Subclasses set sa_zalihama or slucajno in their constructors before main runs. These flags
 * change both the query and the column set, so the header built by zaglavlje and the cells written
 * per row must stay in step.
 */
package hr.obradex.mpvp.mp30p02;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Prazna inventurna lista trgovine: artikli iz stanja zaliha (tzalihe_mp) u zadanim granicama
 * artikla, robne grupe i dobavljaca, s cijenom (tcijene.cijena1) i praznim stupcima za kolicinu i
 * vrijednost. Stranice su numerirane od zadane strane, stavke na stranici od 1, kako ih upisuje
 * unos inventure (Mp30p01_1). Mp30p02_6 dodaje stupac zalihe, Mp30p02_7 slucajni odabir stavaka.
 *
 * par: 7-8 artikal od/do, 9-10 robna grupa od/do, 11 dobavljac (0 svi), 12 datum inventure,
 * 13 "1" karakter sifra, 14 "1" slucajni odabir, 15 broj stavaka, 16 prva strana, 17 "1" sort po
 * artiklu, "2" po robnoj grupi.
 */
public class Mp30p02_5 {
	/**
	 * Rows per page; the running row number restarts at 1 on every page.
	 */
	static final int STAVAKA_NA_STRANI = 40;
	/**
	 * Prefix of the temporary PDF name; subclasses replace it in their constructors.
	 */
	public String naziv_liste = "Inventurna_lista_";
	public String sNameOfPdf = "";
	public Connection con;
	/** stupac stanja zaliha (Mp30p02_6) */
	protected boolean sa_zalihama = false;
	/** slucajni odabir stavaka (Mp30p02_7) */
	protected boolean slucajno = false;

	public void main(String[] par) {
		try {
			// A configuration load failure is only printed, and the following lookups then fall
			// back to the "N/A" defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		String fontpath = IniXml.opcije.get("fontpath", "N/A");
		con = IniXml.getConnection();
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// do not overwrite earlier lists.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// The rows are read before the document is created, so a query failure reaches the
			// catch with the temporary file still empty and nothing opened.
			ArrayList<String[]> redovi = citaj_stavke(par);
			boolean karakter = par[13].trim().equals("1");

			BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", true);
			Font f9 = new Font(bf, 9, Font.NORMAL);
			Font f9b = new Font(bf, 9, Font.BOLD);
			Font f12b = new Font(bf, 12, Font.BOLD);
			Document document = new Document(PageSize.A4, 26, 26, 25, 25);
			PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.open();

			// The first page number comes from par[16]; zero, negative or unparsable values become
			// 1.
			int strana = Math.max(Fun.Str2Int(par[16].trim()), 1);
			String naslov = Fun.Convert("INVENTURNA LISTA   ") + Fun.naziv_trgovine(con, par[0], par[3]) + "   "
					+ Fun.Convert("Datum inventure: ") + par[12].trim();
			DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
			DecimalFormat f_kol = new DecimalFormat("###,##0.###");
			PdfPTable tablica = null;
			int redbr = 0;
			// The loop runs once past the last row (i == size) so that the final partly filled
			// table is flushed. With 85 rows, pages are flushed at i = 40 and i = 80 with 40 rows
			// each, and at i = 85 with the last 5.
			for (int i = 0; i <= redovi.size(); i++) {
				// Flush when a table exists and either the rows are used up or the page already
				// holds 40 rows.
				if (tablica != null && (i == redovi.size() || redbr == STAVAKA_NA_STRANI)) {
					document.add(tablica);
					document.add(new Paragraph(Fun.Convert("\nPopisna komisija: ______________________   ______________________   ______________________"), f9));
					// At the end it stops here, before newPage, so no empty trailing page is
					// produced.
					if (i == redovi.size()) break;
					document.newPage();
					strana++;
					tablica = null;
				}
				// Reached only when the list is empty, because otherwise the last table was
				// flushed and the loop broke above.
				if (i == redovi.size()) {
					document.add(new Paragraph(Fun.Convert("Nema artikala za zadane uvjete"), f9));
					break;
				}
				// Start of a page: title, page number, fresh header table, and the row counter
				// reset to 0.
				if (tablica == null) {
					document.add(new Paragraph(naslov, f12b));
					document.add(new Paragraph(Fun.Convert("Strana: ") + strana + "\n ", f9b));
					tablica = zaglavlje(karakter, f9b);
					redbr = 0;
				}
				String[] r = redovi.get(i);
				redbr++;
				// Cell order must match zaglavlje: the optional r[1] column appears only with
				// karakter and r[5] only with sa_zalihama.
				celija(tablica, String.valueOf(redbr), f9, PdfPCell.ALIGN_RIGHT);
				celija(tablica, r[0], f9, PdfPCell.ALIGN_RIGHT);
				if (karakter) celija(tablica, r[1], f9, PdfPCell.ALIGN_LEFT);
				celija(tablica, r[2], f9, PdfPCell.ALIGN_LEFT);
				celija(tablica, r[3], f9, PdfPCell.ALIGN_CENTER);
				// r[4] holds the price as String.valueOf(double) from citaj_stavke, so it parses
				// back exactly.
				celija(tablica, f_iznos.format(Double.parseDouble(r[4])), f9, PdfPCell.ALIGN_RIGHT);
				if (sa_zalihama) celija(tablica, f_kol.format(Double.parseDouble(r[5])), f9, PdfPCell.ALIGN_RIGHT);
				// Two blank cells are left for the counted quantity and its value, written in by
				// hand.
				celija(tablica, " ", f9, PdfPCell.ALIGN_RIGHT);
				celija(tablica, " ", f9, PdfPCell.ALIGN_RIGHT);
			}
			document.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Widths are relative. Without the extra columns they are 5+9+41+5+10+10+12 = 92; with
	 * karakter, 11 goes to the new column and the name drops to 30, which keeps the total at 92.
	 * Zaliha adds 10, and the table still spans 100% of the page.
	 */
	PdfPTable zaglavlje(boolean karakter, Font f) throws Exception {
		ArrayList<String> naslovi = new ArrayList<String>();
		ArrayList<Float> sirine = new ArrayList<Float>();
		naslovi.add("Rb.");
		sirine.add(5f);
		naslovi.add(Fun.Convert("[ifra"));
		sirine.add(9f);
		if (karakter) {
			naslovi.add(Fun.Convert("Kar. {ifra"));
			sirine.add(11f);
		}
		naslovi.add("Naziv artikla");
		sirine.add(karakter ? 30f : 41f);
		naslovi.add("JM");
		sirine.add(5f);
		naslovi.add("Cijena");
		sirine.add(10f);
		if (sa_zalihama) {
			naslovi.add("Zaliha");
			sirine.add(10f);
		}
		naslovi.add(Fun.Convert("Koli~ina"));
		sirine.add(10f);
		naslovi.add("Vrijednost");
		sirine.add(12f);
		float[] w = new float[sirine.size()];
		for (int i = 0; i < w.length; i++)
			w[i] = sirine.get(i);
		PdfPTable t = new PdfPTable(w.length);
		t.setWidths(w);
		t.setWidthPercentage(100);
		for (String n : naslovi)
			celija(t, n, f, PdfPCell.ALIGN_CENTER);
		return t;
	}

	static void celija(PdfPTable t, String tekst, Font f, int poravnanje) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(poravnanje);
		// A minimum height of 16 leaves room in every cell for handwriting.
		c.setMinimumHeight(16);
		t.addCell(c);
	}

	/** sifart, karakter sifra, naziv, jm, cijena, zaliha za svaku stavku liste */
	ArrayList<String[]> citaj_stavke(String[] par) throws Exception {
		// A positive supplier adds the tdobart_mp subquery and an eighth parameter, bound only
		// under the same condition.
		int dobavljac = Fun.Str2Int(par[11].trim());
		// The price is the largest cijena1 for that shop and article, or 0 when tcijene has none.
		String sql = "select t1.sifart, t2.sifartc, t2.nazart, t2.jmjere, t2.sifrogr, t1.kolzal,"
				+ " coalesce((select max(t3.cijena1) from tcijene t3 where t3.poduzece = t1.poduzece"
				+ " and t3.siftrg = t1.siftrg and t3.sifart = t1.sifart), 0) as cijena"
				+ " from tzalihe_mp t1, tartikli t2 where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ?"
				+ " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " and t1.sifart between ? and ? and coalesce(t2.sifrogr, 0) between ? and ?"
				+ (dobavljac > 0 ? " and t1.sifart in (select t4.sifart from tdobart_mp t4 where t4.poduzece = t1.poduzece and t4.sifpart = ?)" : "")
				+ (slucajno ? " order by random()" : par[17].trim().equals("2") ? " order by t2.sifrogr, t1.sifart" : " order by t1.sifart, t2.sifrogr");
		int brojst = Fun.Str2Int(par[15].trim());
		// The limit applies only in random mode with a positive count; brojst is an int, so only a
		// number is appended.
		if (slucajno && brojst > 0) sql += " limit " + brojst;
		PreparedStatement st = con.prepareStatement(sql);
		st.setInt(1, Fun.Str2Int(par[0].trim()));
		st.setInt(2, Fun.Str2Int(par[3].trim()));
		st.setInt(3, Fun.Str2Int(par[4].trim()));
		st.setLong(4, Fun.Str2Long(par[7].trim()));
		st.setLong(5, Fun.Str2Long(par[8].trim()));
		// coalesce puts articles with no group into group 0, so a group range starting at 0
		// includes them.
		st.setInt(6, Fun.Str2Int(par[9].trim()));
		st.setInt(7, Fun.Str2Int(par[10].trim()));
		if (dobavljac > 0) st.setInt(8, dobavljac);
		ResultSet rs = st.executeQuery();
		ArrayList<String[]> l = new ArrayList<String[]>();
		while (rs.next())
			l.add(new String[] { rs.getString("sifart"), Fun.myGetString(rs, "sifartc").trim(),
					Fun.myGetString(rs, "nazart").trim(), Fun.myGetString(rs, "jmjere").trim(),
					String.valueOf(rs.getDouble("cijena")), String.valueOf(rs.getDouble("kolzal")) });
		rs.close();
		st.close();
		return l;
	}
}
