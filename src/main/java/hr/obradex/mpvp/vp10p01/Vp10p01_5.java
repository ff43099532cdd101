/*
 * Builds a stock-take list as a PDF and passes the file to Fun.run. The caller sets vrsta,
 * sumirati, naslov and naziv_liste before calling the instance method main. vrsta and sumirati
 * decide the query (upit), the headings (zaglavlje) and the cells of each row (redak), and these
 * three must agree in column names, count and order. main walks the result set in order and adds
 * page subtotals (suma) when the page changes. If w_novastr is set, it starts a new table, and so
 * a new PDF page, for each page of the stock-take. A grand total row follows, except on the plain
 * blank list. The subclasses can override the protected methods to change the layout.
 */
package hr.obradex.mpvp.vp10p01;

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
import java.util.Date;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/*========================================================
 Name: Vp10p01_5
 Description: Inventurna lista VP - stavke inventure (tinv_mp) po stranama,
              s količinom, cijenom i vrijednošću; podloga za ostale liste
              inventure (sumirano, s maržom, prazne liste, prosječne cijene)
 ========================================================*/
public class Vp10p01_5 {

	/** What the list shows: the rows as counted, one row an article, or the margin. */
	public static final int STAVKE = 0, MARZA = 1, PRAZNA = 2, PRAZNA_ZALIHE = 3, PROSJECNE = 4;

	/**
	 * naziv_liste is the prefix of the temporary file name; naslov is the printed title and the
	 * PDF subject.
	 */
	public String naziv_liste = "Inventura_VP_";
	public String naslov = "INVENTURNA LISTA VP";
	/** One row an article (the counted rows summed). */
	public boolean sumirati = false;
	/**
	 * PRAZNA and PRAZNA_ZALIHE read the stock table, not the stock-take, and take neither a date
	 * nor a page range.
	 */
	public int vrsta = STAVKE;

	Document document;
	Connection con;
	Font f8, f8b, f14b;
	/**
	 * Amounts use two decimals and quantities three.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat fkol = new DecimalFormat("###,###,##0.000");

	public String w_poduzece = "0", w_skladiste = "0", w_godina = "0";
	/**
	 * An upper bound of 0 means no limit; main replaces it with 999999999.
	 */
	public int w_artod, w_artdo, w_strod, w_strdo;
	public boolean w_novastr;
	public Date w_datinv;

	/**
	 * args: 0-5 the session, 6 operator, 7 and 8 articles from/to, 9 and 10 pages from/to, 11 "1"
	 * a new page for each page of the stock-take, 12 the date of the stock-take, 13 "1" one row an
	 * article.
	 */
	public void main(String[] args) throws BMException {
		IniXml.IniXml();
		w_poduzece = args[0];
		w_skladiste = args[2];
		w_godina = args[4];
		w_artod = Fun.Str2Int(args[7].trim());
		w_artdo = Fun.Str2Int(args[8].trim());
		w_strod = Fun.Str2Int(args[9].trim());
		w_strdo = Fun.Str2Int(args[10].trim());
		if (w_artdo == 0) w_artdo = 999999999;
		if (w_strdo == 0) w_strdo = 999999999;
		w_novastr = args[11].trim().compareTo("1") == 0;
		// Arg 13 is optional. If it is missing, sumirati keeps whatever the caller set.
		if (args.length > 13 && args[13].trim().compareTo("1") == 0) sumirati = true;
		w_datinv = Fun.Str2DateOrNull(args[12].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		// Only the lists read from tinv_mp need a valid date. For blank lists the fallback below
		// only keeps w_datinv non-null, since neither their query nor their heading uses it.
		if (w_datinv == null && vrsta != PRAZNA && vrsta != PRAZNA_ZALIHE)
			throw new BMException(Fun.Convert("Neispravan datum inventure!"));
		if (w_datinv == null) w_datinv = new Date();
		// Checked after the zero upper bounds are replaced, so a "to" of 0 never fails here.
		if (w_artod > w_artdo || w_strod > w_strdo)
			throw new BMException(Fun.Convert("Po~etna vrijednost ve}a od zavr{ne!"));

		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			// The font comes from the settings with the Cp1250 encoding and is embedded.
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f8 = new Font(bf, 8, Font.NORMAL);
			f8b = new Font(bf, 8, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			PreparedStatement st = con.prepareStatement(upit());
			// k follows the ? of upit: company, warehouse, year, [date], articles from/to, [pages
			// from/to]. That is 5 parameters for blank lists and 8 otherwise.
			int k = 1;
			st.setInt(k++, Fun.Str2Int(w_poduzece));
			st.setInt(k++, Fun.Str2Int(w_skladiste));
			st.setInt(k++, Fun.Str2Int(w_godina));
			if (vrsta != PRAZNA && vrsta != PRAZNA_ZALIHE) st.setDate(k++, new java.sql.Date(w_datinv.getTime()));
			st.setInt(k++, w_artod);
			st.setInt(k++, w_artdo);
			if (vrsta != PRAZNA && vrsta != PRAZNA_ZALIHE) {
				st.setInt(k++, w_strod);
				st.setInt(k++, w_strdo);
			}
			ResultSet rs = st.executeQuery();

			String[] zag = zaglavlje();
			float[] sirine = new float[zag.length];
			// "Naziv…" columns get 30, headings shorter than 5 characters get 6 (for example "JM"
			// or "Str"), and all others get 11.
			for (int i = 0; i < zag.length; i++) sirine[i] = zag[i].startsWith("Naziv") ? 30f : (zag[i].length() < 5 ? 6f : 11f);
			PdfPTable t = novaTablica(zag, sirine);
			// Page and grand totals are indexed like the headings; price columns stay 0.
			double[] ustr = new double[zag.length], uk = new double[zag.length];
			int strana = -1, n = 0, rb = 0;
			java.util.List<PdfPTable> tablice = new java.util.ArrayList<PdfPTable>();
			while (rs.next()) {
				// Summed and blank lists use the constant page 0, so no page subtotal or break
				// occurs inside them.
				int s = sumirati || vrsta == PRAZNA || vrsta == PRAZNA_ZALIHE ? 0 : Fun.myGetInt(rs, "strana");
				// When the page changes (never before the first row), the previous page's subtotal
				// is added and reset. With w_novastr, the finished table is stored and a fresh one
				// is begun.
				if (n > 0 && s != strana) {
					suma(t, Fun.Convert("Ukupno strana ") + strana, ustr);
					ustr = new double[zag.length];
					if (w_novastr) {
						tablice.add(t);
						t = novaTablica(zag, sirine);
					}
				}
				strana = s;
				// The running number counts across all pages; it does not restart.
				Object[] red = redak(rs, ++rb);
				for (int i = 0; i < red.length; i++) {
					if (red[i] instanceof Double) {
						double v = ((Double) red[i]).doubleValue();
						// Columns whose headings start with "Koli" or "Knji" are quantities and
						// get three decimals.
						boolean kol = zag[i].startsWith("Koli") || zag[i].startsWith("Knji");
						t.addCell(celija(kol ? fkol.format(v) : fiznos.format(v), f8, Element.ALIGN_RIGHT));
						// Price columns (headings containing "ijena") are shown but never summed.
						if (!zag[i].contains("ijena")) {
							ustr[i] += v;
							uk[i] += v;
						}
					} else {
						// Integers align right and strings left, so the empty strings of blank
						// lists become empty cells.
						t.addCell(celija(String.valueOf(red[i]), f8, red[i] instanceof Integer ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
					}
				}
				n++;
			}
			rs.close();
			st.close();
			// Thrown before any file is created.
			if (n == 0) throw new BMException(Fun.Convert("Nema stavaka za zadane uvjete."));
			if (!sumirati && vrsta != PRAZNA && vrsta != PRAZNA_ZALIHE) suma(t, Fun.Convert("Ukupno strana ") + strana, ustr);
			// Only PRAZNA gets no grand total; for PRAZNA_ZALIHE, suma fills in just the book
			// quantity.
			if (vrsta != PRAZNA) suma(t, "UKUPNO", uk);
			tablice.add(t);

			// createTempFile gives a unique name in pdfDirectory that begins with naziv_liste.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject(naslov);
			document.open();
			for (int i = 0; i < tablice.size(); i++) {
				// Each stored table starts a new page, and the title and warehouse line are
				// repeated above it.
				if (i > 0) document.newPage();
				Paragraph p = new Paragraph(Fun.Convert(naslov), f14b);
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				p = new Paragraph(Fun.Convert("Skladi{te " + w_skladiste.trim() + " - " + skladiste())
						+ (vrsta == PRAZNA || vrsta == PRAZNA_ZALIHE ? "" : ", inventura na dan " + Fun.FormatDate(w_datinv)), f8);
				p.setAlignment(Element.ALIGN_CENTER);
				p.setSpacingAfter(6);
				document.add(p);
				document.add(tablice.get(i));
			}
			document.close();
			con.close();
		} catch (BMException e) {
			try {con.close();} catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			try {con.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		String[] ppp = {sNameOfPdf};
		// Reached only after the document and connection are closed without error.
		Fun.run(ppp);
	}

	/** The query; its parameters: company, warehouse, year, [date], articles from/to, [pages from/to]. */
	protected String upit() {
		// Blank lists take one row per article from stock: the summed book quantity and the
		// highest price from tcijene, or 0 when no price row exists.
		if (vrsta == PRAZNA || vrsta == PRAZNA_ZALIHE) {
			return "select t1.sifart, t3.nazart, t3.jmjere, sum(coalesce(t1.kolzal,0)) as kolzal, max(coalesce(t2.cijena1,0)) as cijena " +
				"  from tzalihe_mp t1 join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart " +
				"  left join tcijene t2 on t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg and t2.sifart = t1.sifart " +
				" where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ? and t1.sifart between ? and ? " +
				" group by 1, 2, 3 order by 1";
		}
		// Purchase price from the receipt that the article's price row refers to, or 0 when there
		// is none.
		String nab = "coalesce((select max(t4.jnabvrije) from tcijene t3, tprista_vp t4 " +
				"  where t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg and t3.sifart = t1.sifart " +
				"    and t4.poduzece = t3.poduzece and t4.sifskla = t3.siftrg and t4.bropri = t3.bropri " +
				"    and t4.brstapri = t3.brstapri and t4.datpri = t3.datpri), 0)";
		// Average purchase price over the year's receipts up to the stock-take date: sum(quantity
		// × price) / sum(quantity). For example, 10 at 2.00 and 30 at 3.00 give 110 / 40 = 2.75.
		// nullif turns a zero quantity into null, so coalesce falls back to stock value over stock
		// quantity, then to 0.
		String pros = "coalesce((select sum(p.kolicina*p.jnabvrije) / nullif(sum(p.kolicina),0) from tprista_vp p " +
				"  where p.poduzece = t1.poduzece and p.sifskla = t1.siftrg and p.sifart = t1.sifart " +
				"    and p.godpri = t1.godina and p.datpri <= t1.datinv), " +
				" (select sum(z.vriinv) / nullif(sum(z.kolinv),0) from tzalihe_mp z where z.poduzece = t1.poduzece " +
				"    and z.siftrg = t1.siftrg and z.godzal = t1.godina and z.sifart = t1.sifart), 0)";
		String cijena = vrsta == PROSJECNE ? pros : "t1.cijena";
		// The summed form groups by article and sums quantity and value; redak recomputes its
		// price from those sums.
		String sel = sumirati
			? "select t1.sifart, t2.nazart, t2.jmjere, sum(coalesce(t1.kolinv,0)) as kolinv, max(" + cijena + ") as cijena, " +
			  "       sum(coalesce(t1.vriinv,0)) as vriinv, max(" + nab + ") as nabcije "
			: "select t1.strana, t1.redbr, t1.sifart, t2.nazart, t2.jmjere, coalesce(t1.kolinv,0) as kolinv, " + cijena + " as cijena, " +
			  "       coalesce(t1.vriinv,0) as vriinv, " + nab + " as nabcije ";
		// The page range also limits the summed list, so only rows on the chosen pages are added
		// up.
		return sel +
			"  from tinv_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " +
			" where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? and t1.datinv = ? " +
			"   and t1.sifart between ? and ? and t1.strana between ? and ? " +
			(sumirati ? " group by t1.sifart, t2.nazart, t2.jmjere order by t1.sifart" : " order by t1.strana, t1.redbr");
	}

	protected String[] zaglavlje() {
		// Summed and blank lists have no page, so they drop the "Str" column.
		String[] pocetak = sumirati || vrsta == PRAZNA || vrsta == PRAZNA_ZALIHE
				? new String[] {"Rbr", "[ifra", "Naziv artikla", "JM"}
				: new String[] {"Str", "Rbr", "[ifra", "Naziv artikla", "JM"};
		String[] kraj;
		switch (vrsta) {
		case MARZA: kraj = new String[] {"Koli~ina", "Nab. cijena", "Nab. vrijednost", "Cijena", "Vrijednost", "Mar`a"}; break;
		case PRAZNA: kraj = new String[] {"Cijena", "Koli~ina", "Vrijednost"}; break;
		case PRAZNA_ZALIHE: kraj = new String[] {"Cijena", "Knji`na koli~ina", "Koli~ina", "Vrijednost"}; break;
		default: kraj = new String[] {"Koli~ina", "Cijena", "Vrijednost"};
		}
		// The headings are converted here, and main and suma match on the converted text.
		String[] z = new String[pocetak.length + kraj.length];
		for (int i = 0; i < pocetak.length; i++) z[i] = Fun.Convert(pocetak[i]);
		for (int i = 0; i < kraj.length; i++) z[pocetak.length + i] = Fun.Convert(kraj[i]);
		return z;
	}

	/** The cells of one row: Integer right, String left, Double formatted (and summed unless a price). */
	protected Object[] redak(ResultSet rs, int rb) {
		Object[] pocetak = sumirati || vrsta == PRAZNA || vrsta == PRAZNA_ZALIHE
				? new Object[] {new Integer(rb), new Integer(Fun.myGetInt(rs, "sifart")), Fun.myGetString(rs, "nazart").trim(), Fun.myGetString(rs, "jmjere").trim()}
				: new Object[] {new Integer(Fun.myGetInt(rs, "strana")), new Integer(Fun.myGetInt(rs, "redbr")), new Integer(Fun.myGetInt(rs, "sifart")),
						Fun.myGetString(rs, "nazart").trim(), Fun.myGetString(rs, "jmjere").trim()};
		Object[] kraj;
		if (vrsta == PRAZNA) {
			// The quantity and value of blank lists are left as empty cells.
			kraj = new Object[] {new Double(Fun.myGetDouble(rs, "cijena")), "", ""};
		} else if (vrsta == PRAZNA_ZALIHE) {
			kraj = new Object[] {new Double(Fun.myGetDouble(rs, "cijena")), new Double(Fun.myGetDouble(rs, "kolzal")), "", ""};
		} else {
			double kol = Fun.myGetDouble(rs, "kolinv");
			double cijena = Fun.myGetDouble(rs, "cijena");
			// For average prices the value is quantity × average price, rounded to 2; the other
			// lists take the stored value.
			double vri = vrsta == PROSJECNE ? Fun.round(kol * cijena, 2) : Fun.myGetDouble(rs, "vriinv");
			// Summed price = total value / total quantity; for example, 4 worth 10.00 gives 2.50.
			// When |quantity| ≤ 0.0005, the division is skipped and the max price from the query
			// stays.
			if (sumirati && vrsta != PROSJECNE && Math.abs(kol) > 0.0005) cijena = vri / kol;
			if (vrsta == MARZA) {
				double nab = Fun.myGetDouble(rs, "nabcije");
				double nabvri = Fun.round(kol * nab, 2);
				// Margin = value − purchase value. For example, 5 at purchase price 1.20 gives
				// 6.00, and a value of 8.50 gives a margin of 2.50.
				kraj = new Object[] {new Double(kol), new Double(nab), new Double(nabvri), new Double(cijena), new Double(vri), new Double(vri - nabvri)};
			} else {
				kraj = new Object[] {new Double(kol), new Double(cijena), new Double(vri)};
			}
		}
		Object[] r = new Object[pocetak.length + kraj.length];
		System.arraycopy(pocetak, 0, r, 0, pocetak.length);
		System.arraycopy(kraj, 0, r, pocetak.length, kraj.length);
		return r;
	}

	/**
	 * The warehouse name for the heading; an error or a missing row gives "".
	 */
	String skladiste() {
		try {
			PreparedStatement st = con.prepareStatement("select nazskla from tskladis where poduzece = ? and sifskla = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_skladiste));
			ResultSet rs = st.executeQuery();
			String n = rs.next() ? Fun.myGetString(rs, "nazskla").trim() : "";
			rs.close();
			st.close();
			return n;
		} catch (Exception e) {
			return "";
		}
	}

	PdfPTable novaTablica(String[] zag, float[] sirine) throws Exception {
		PdfPTable t = new PdfPTable(sirine);
		t.setWidthPercentage(100);
		// Repeats the heading row on every PDF page the table spans.
		t.setHeaderRows(1);
		for (int i = 0; i < zag.length; i++) t.addCell(celija(zag[i], f8b, Element.ALIGN_CENTER));
		return t;
	}

	void suma(PdfPTable t, String tekst, double[] v) {
		String[] zag = zaglavlje();
		// prvi is the index of the first quantity, purchase or price column; for the per-page list
		// that is 5. The label spans all the columns before it.
		int prvi = 0;
		while (prvi < zag.length && !(zag[prvi].startsWith("Koli") || zag[prvi].startsWith("Knji") || zag[prvi].startsWith("Nab")
				|| zag[prvi].startsWith("Cijena"))) prvi++;
		PdfPCell c = celija(tekst, f8b, Element.ALIGN_LEFT);
		c.setColspan(prvi);
		t.addCell(c);
		for (int i = prvi; i < zag.length; i++) {
			// The cell is blank for price columns, for every column of PRAZNA, and for every
			// PRAZNA_ZALIHE column except the book quantity.
			boolean zbroj = !zag[i].contains("ijena") && !(vrsta == PRAZNA || (vrsta == PRAZNA_ZALIHE && !zag[i].startsWith("Knji")));
			t.addCell(celija(zbroj ? (zag[i].startsWith("Koli") || zag[i].startsWith("Knji") ? fkol.format(v[i]) : fiznos.format(v[i])) : "",
					f8b, Element.ALIGN_RIGHT));
		}
	}

	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		c.setMinimumHeight(14f);
		return c;
	}

}

//  >>>> Kraj <<<<
