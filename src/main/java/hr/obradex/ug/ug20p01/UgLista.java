package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The lists of the contracts for work that the ug20 recapitulations share: per collaborator, for
 * the runs from - to, the hours and gross (tradsat_ug), the contributions from and on the gross
 * (tobrplac_ug, izna 1 and 2), the income, allowance, tax base, tax, surtax, allowances and
 * deductions (tneto_ug) and the pay out; and the PDF they are written to (a new file in
 * pdfDirectory, the company and the title on top, one table whose header repeats on each page),
 * shown when it is closed.
 */
public class UgLista {

	/** The amount columns of a collaborator, in the order of Suradnik.iznosi(). */
	public static final String[] STUPCI = { "Sati", "Bruto", "Doprinosi iz", "Dohodak", "Odbitak", "Osnovica", "Porez",
			"Prirez", "Neto", "Naknade", "Obustave", "Isplata", "Doprinosi na" };

	/**
	 * Grouped with two fixed decimals, using the default locale's separators; with US symbols
	 * 1234567.5 prints as 1,234,567.50.
	 */
	public static final DecimalFormat IZNOS = new DecimalFormat("###,###,##0.00");

	/** One collaborator's totals over the runs. */
	public static class Suradnik {
		public int sifrad, oj, banka, strucsp;
		public String ime = "", prezime = "", racun = "";
		public double sati, bruto, dopiz, dohodak, odbitak, osnovica, porez, prirez, naknade, obustave, dopna;

		/**
		 * With dohodak 1000, porez 200 and prirez 36, neto is 764.
		 */
		public double neto() {
			return dohodak - porez - prirez;
		}

		/**
		 * Continuing that example with naknade 50 and obustave 14, isplata is 764 + 50 - 14 = 800.
		 */
		public double isplata() {
			return neto() + naknade - obustave;
		}

		/**
		 * This has 13 values in the same order as STUPCI, so a change to one needs the same change
		 * to the other.
		 */
		public double[] iznosi() {
			return new double[] { sati, bruto, dopiz, dohodak, odbitak, osnovica, porez, prirez, neto(), naknade, obustave, isplata(),
					dopna };
		}

		public String naziv() {
			// The outer trim removes the joining space when either part is blank, so a
			// collaborator with only a first name gets no leading space.
			return (prezime.trim() + " " + ime.trim()).trim();
		}
	}

	/** A number typed in a window ("" gives the default). */
	public static int broj(String s, int inace) {
		// Dots and commas are removed as grouping marks, so "1.234" gives 1234, but "12,5" gives
		// 125. Null or blank gives inace.
		String t = s == null ? "" : s.trim().replace(".", "").replace(",", "");
		return t.length() == 0 ? inace : Fun.Str2Int(t);
	}

	/**
	 * The collaborators of company pod with a calculation (tneto_ug) in the runs od - dok, ordered as
	 * poredak says (columns of tradniko_ug r).
	 */
	public static List<Suradnik> suradnici(Connection con, String pod, int od, int dok, String poredak) throws Exception {
		// poredak is put into the SQL text as it stands, so it must be a valid order-by list over
		// alias r or the selected columns. The inner join drops collaborators with no tneto_ug row
		// in the range, even if they have hours or contributions. racun uses iban when it is not
		// blank and falls back to zirot otherwise.
		String sql = "select r.sifrad, r.prezime, r.ime, coalesce(r.mjezad,0) as oj, coalesce(r.sifpart,0) as banka, "
				+ "       coalesce(r.strucsp,0) as strucsp, coalesce(nullif(trim(r.iban),''), r.zirot) as racun, "
				+ "       (select coalesce(sum(s.brsat),0) from tradsat_ug s where s.poduzece = r.poduzece and s.sifrad = r.sifrad and s.brobrad between ? and ?) as sati, "
				+ "       (select coalesce(sum(s.brutizn),0) from tradsat_ug s where s.poduzece = r.poduzece and s.sifrad = r.sifrad and s.brobrad between ? and ?) as bruto, "
				+ "       (select coalesce(sum(d.iznosdop),0) from tobrplac_ug d where d.poduzece = r.poduzece and d.sifrad = r.sifrad and d.brobrad between ? and ? and d.izna = 1) as dopiz, "
				+ "       (select coalesce(sum(d.iznosdop),0) from tobrplac_ug d where d.poduzece = r.poduzece and d.sifrad = r.sifrad and d.brobrad between ? and ? and d.izna <> 1) as dopna, "
				+ "       n.dohodak, n.odbitak, n.osnovica, n.porez, n.prirez, n.naknade, n.obustave "
				+ "  from tradniko_ug r "
				+ "  join (select poduzece, sifrad, sum(coalesce(placa,0)) as dohodak, sum(coalesce(iznosol,0)) as odbitak, "
				+ "               sum(coalesce(poreosno,0)) as osnovica, sum(coalesce(poreizno,0) + coalesce(sporeizno,0)) as porez, "
				+ "               sum(coalesce(pririzno,0)) as prirez, sum(coalesce(naknada,0) + coalesce(naknadap,0)) as naknade, "
				+ "               sum(coalesce(obustave,0)) as obustave "
				+ "          from tneto_ug where poduzece = ? and brobrad between ? and ? group by poduzece, sifrad) n "
				+ "    on n.poduzece = r.poduzece and n.sifrad = r.sifrad "
				+ " where r.poduzece = ? order by " + poredak;
		PreparedStatement ps = con.prepareStatement(sql);
		// Binding follows the placeholder order in the text: four od/dok pairs for the subqueries,
		// then pod, od and dok for tneto_ug, then pod for r. A pod that is not a number throws
		// here.
		int p = Integer.parseInt(pod.trim()), k = 1;
		for (int i = 0; i < 4; i++) {
			ps.setInt(k++, od);
			ps.setInt(k++, dok);
		}
		ps.setInt(k++, p);
		ps.setInt(k++, od);
		ps.setInt(k++, dok);
		ps.setInt(k++, p);
		ResultSet rs = ps.executeQuery();
		List<Suradnik> l = new ArrayList<Suradnik>();
		while (rs.next()) {
			Suradnik s = new Suradnik();
			s.sifrad = rs.getInt("sifrad");
			s.prezime = Fun.myGetString(rs, "prezime");
			s.ime = Fun.myGetString(rs, "ime");
			s.oj = rs.getInt("oj");
			s.banka = rs.getInt("banka");
			s.strucsp = rs.getInt("strucsp");
			s.racun = Fun.myGetString(rs, "racun").trim();
			s.sati = rs.getDouble("sati");
			s.bruto = rs.getDouble("bruto");
			s.dopiz = rs.getDouble("dopiz");
			s.dopna = rs.getDouble("dopna");
			s.dohodak = rs.getDouble("dohodak");
			s.odbitak = rs.getDouble("odbitak");
			s.osnovica = rs.getDouble("osnovica");
			s.porez = rs.getDouble("porez");
			s.prirez = rs.getDouble("prirez");
			s.naknade = rs.getDouble("naknade");
			s.obustave = rs.getDouble("obustave");
			l.add(s);
		}
		rs.close();
		ps.close();
		return l;
	}

	/** A name from a code list (select naziv ... where code = ?), "" where there is none. */
	public static String naziv(Connection con, String sql, Object... v) {
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < v.length; i++)
				ps.setObject(i + 1, v[i]);
			ResultSet rs = ps.executeQuery();
			String s = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
			rs.close();
			ps.close();
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	public String sNameOfPdf = "";
	public Document document;
	public PdfPTable table;
	public Font f8, f8b, f12b;

	/** A new list whose file name starts with naziv; landscape when polozeno. */
	public UgLista(String naziv, boolean polozeno) throws Exception {
		IniXml.IniXml();
		// createTempFile puts a generated part between naziv and ".pdf", so each list gets a new
		// file. naziv must be at least three characters long, and the directory must already
		// exist.
		sNameOfPdf = File.createTempFile(naziv, ".pdf", new File(IniXml.opcije.get("pdfDirectory", "./pdf/"))).getCanonicalPath();
		// The margins are given in points, in the order left, right, top, bottom.
		document = new Document(polozeno ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 30);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(polozeno ? new Fun.MyPageEventsA4rotate() : new Fun.MyPageEventsA4());
		document.addSubject(naziv);
		document.open();
		BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
		// Despite their names, f8 and f8b are 7-point fonts.
		f8 = new Font(bf, 7, Font.NORMAL);
		f8b = new Font(bf, 7, Font.BOLD);
		f12b = new Font(bf, 12, Font.BOLD);
	}

	/** The company (tpoduzece), the title and the subtitle. */
	public void naslov(Connection con, String pod, String naslov, String podnaslov) throws Exception {
		// Ordering by godina descending makes naziv take the company name from the latest year.
		document.add(new Paragraph(naziv(con, "select naziv from tpoduzece where poduzece = ? order by godina desc",
				new Integer(Integer.parseInt(pod.trim()))), f8b));
		Paragraph p = new Paragraph(naslov, f12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		p = new Paragraph(podnaslov, f8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", f8));
	}

	/** Starts the table with its header and the relative widths of the columns. */
	public void tablica(String[] zaglavlje, float[] sirine) throws Exception {
		// sirine must have one entry per header column. The number of headers sets the table's
		// column count.
		table = new PdfPTable(zaglavlje.length);
		table.setWidthPercentage(100);
		table.setWidths(sirine);
		for (String z : zaglavlje) {
			PdfPCell c = new PdfPCell(new Phrase(Fun.Convert(z), f8b));
			c.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c);
		}
		// The first row is marked as the header, so it is repeated at the top of every page.
		table.setHeaderRows(1);
	}

	/** One row: Double as an amount, other numbers and text as they are. */
	public void red(Font f, Object... v) {
		for (Object o : v) {
			// Only Double is formatted as an amount. Integer is printed with toString but is still
			// right-aligned as a Number. A null value gives an empty left-aligned cell.
			String s = o == null ? "" : o instanceof Double ? IZNOS.format(((Double) o).doubleValue()) : o.toString();
			PdfPCell c = new PdfPCell(new Phrase(s, f));
			c.setHorizontalAlignment(o instanceof Number ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
			table.addCell(c);
		}
	}

	/** A row of a text over the first colspan columns and the amounts after it, in bold. */
	public void zbroj(String opis, int colspan, double[] iznosi) {
		PdfPCell c = new PdfPCell(new Phrase(Fun.Convert(opis), f8b));
		// colspan plus the number of amounts must equal the table's column count for the total to
		// fill exactly one row.
		c.setColspan(colspan);
		table.addCell(c);
		red(f8b, amounts(iznosi));
	}

	public static Object[] amounts(double[] d) {
		Object[] o = new Object[d.length];
		for (int i = 0; i < d.length; i++)
			o[i] = new Double(d[i]);
		return o;
	}

	public static void dodaj(double[] zbroj, double[] iznosi) {
		// The loop follows zbroj's length, so iznosi must be at least as long.
		for (int i = 0; i < zbroj.length; i++)
			zbroj[i] += iznosi[i];
	}

	/** Closes the document (with "Nema podataka." where no row was written) and shows it. */
	public void zatvori(boolean prazno) throws Exception {
		// When prazno is true, the table is never added even if rows were written. When prazno is
		// false and no table was started, only the title part is written.
		if (prazno) document.add(new Paragraph(Fun.Convert("Nema podataka za zadane uvjete."), f8));
		else if (table != null) document.add(table);
		document.close();
		// The file is complete only after close, so it is handed to Fun.run afterwards.
		Fun.run(new String[] { sNameOfPdf });
	}
}
