/*
 * Prints, for a chosen period, the tdnev turnover summed per financing source, work unit and
 * account, with debit, credit and balance columns, a subtotal whenever the source changes, and a
 * grand total. The constructor builds the parameter form inherited from the parent. stampa reads
 * the two dates and the range filters and calls ispis. ispis opens a connection and a temp PDF and
 * writes every line through red, which relies on the document, writer and fonts that ispis stores
 * in the fields. The finished file is passed to Fun.run.
 */
package hr.obradex.gk.gk24p01;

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
import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Lista izvora, RJ i konta: promet dnevnika perioda (duguje, potrazuje, saldo) po izvoru financiranja,
 * radnoj jedinici i kontu, sa zbrojem po izvoru i ukupno; prozor parametara je GkPrometParametri.
 */
public class Gk24p02 extends GkPrometParametri {

	Document document;
	PdfWriter writer;
	Font f8, f8b, f10b;
	/**
	 * For example, 1234567.5 prints as 1,234,567.50 with the symbols of an English default locale.
	 */
	java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");

	public Gk24p02(String[] args) {
		super(args, Fun.Convert("Lista izvora,rj i konta"), "Gk24p02");
		// Each label is followed by the two fields it introduces.
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		// The range conditions from the parent are appended unchanged to the query's where clause.
		ispis(w_datumod.getText().trim(), w_datumdo.getText().trim(), rj_where() + konto_where());
	}

	void ispis(String datumod, String datumdo, String where) throws BMException {
		// Both dates must parse with dateFormat; an empty or bad date stops the report before any
		// file is created.
		java.util.Date od = Fun.Str2DateOrNull(datumod, dateFormat), dd = Fun.Str2DateOrNull(datumdo, dateFormat);
		if (od == null || dd == null)
			throw new BMException(Fun.Convert("Unesi period"));
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		String sNameOfPdf = pdfDirectory + "Lista_izvora_.pdf";
		try {
			sNameOfPdf = java.io.File.createTempFile("Lista_izvora_", ".pdf", new java.io.File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// con stays null until connected, so when the connection never opened, the close in
		// finally throws and the exception is ignored.
		Connection con = null;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f8 = new Font(bf, 8, Font.NORMAL);
			f8b = new Font(bf, 8, Font.BOLD);
			f10b = new Font(bf, 11, Font.BOLD);
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new java.io.FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Lista izvora, RJ i konta");
			document.open();
			document.add(new Phrase(Fun.Convert("Lista izvora, RJ i konta od ") + Fun.FormatDate(od, "dd.MM.yyyy") + " do "
					+ Fun.FormatDate(dd, "dd.MM.yyyy") + "\n\n", f10b));
			red("Izvor", "RJ", "Konto", "Naziv konta", "Duguje", "Potra`uje", "Saldo", f8b, true);
			// Rows with oznaka 1 add to debit and rows with 2 add to credit. coalesce puts rows
			// without a source or work unit under 0. Grouping by positions 1, 3 and 4 gives one
			// line per source, unit and account, with max picking their names.
			PreparedStatement st = con.prepareStatement("select coalesce(t1.sifizvor, 0) as sifizvor, max(t4.nazizvor) as nazizvor,"
					+ " coalesce(t1.rj, 0) as rj, t1.konto, max(t3.nazkon) as nazkon,"
					+ " sum(case when t1.oznaka = 1 then t1.iznos else 0 end) as dug, sum(case when t1.oznaka = 2 then t1.iznos else 0 end) as pot"
					+ " from tdnev t1 left join tkontpl t3 on t3.poduzece = t1.poduzece and t3.godina = t1.godina and t3.oznaka = 2"
					+ " and t3.konto = t1.konto left join tizvor t4 on t4.poduzece = t1.poduzece and t4.sifizvor = t1.sifizvor"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.dknjiz between ? and ?" + where
					+ " group by 1, 3, 4 order by 1, 3, 4");
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setDate(3, new java.sql.Date(od.getTime()));
			st.setDate(4, new java.sql.Date(dd.getTime()));
			ResultSet rs = st.executeQuery();
			// -1 marks that no row has been read yet.
			int izvor = -1;
			String nazizvor = "";
			double id = 0, ip = 0, ud = 0, up = 0;
			while (rs.next()) {
				// Control break: rows arrive sorted by source, so a change of code means the
				// previous source is complete. For example, source 1 rows with debit 100 and
				// credit 30 print a subtotal of 100.00, 30.00 and 70.00 before the first row of
				// source 2; the source sums then restart at zero.
				if (izvor != -1 && izvor != rs.getInt("sifizvor")) {
					red("", "", "", Fun.Convert("Ukupno izvor ") + izvor + " " + nazizvor, fiznos.format(id), fiznos.format(ip),
							fiznos.format(Fun.round(id - ip, 2)), f8b, true);
					id = ip = 0;
				}
				izvor = rs.getInt("sifizvor");
				nazizvor = Fun.myGetString(rs, "nazizvor").trim();
				double d = rs.getDouble("dug"), p = rs.getDouble("pot");
				id += d;
				ip += p;
				// The grand totals are never reset.
				ud += d;
				up += p;
				red("" + izvor, "" + rs.getInt("rj"), rs.getString("konto").trim(), Fun.myGetString(rs, "nazkon").trim(),
						fiznos.format(d), fiznos.format(p), fiznos.format(Fun.round(d - p, 2)), f8, false);
			}
			rs.close();
			st.close();
			// The last source has no following row to trigger its subtotal, so it is printed here
			// when at least one row was read.
			if (izvor != -1)
				red("", "", "", Fun.Convert("Ukupno izvor ") + izvor + " " + nazizvor, fiznos.format(id), fiznos.format(ip),
						fiznos.format(Fun.round(id - ip, 2)), f8b, true);
			red("", "", "", "UKUPNO", fiznos.format(ud), fiznos.format(up), fiznos.format(Fun.round(ud - up, 2)), f8b, true);
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors reach the caller as a BMException carrying the original message, and the file
			// is then not handed to Fun.run.
			throw new BMException(e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
		Fun.run(new String[] { sNameOfPdf });
	}

	private void red(String izvor, String rj, String konto, String naziv, String dug, String pot, String saldo, Font f, boolean crta)
			throws Exception {
		// Every printed line is its own seven-column table; the relative widths add up to 100.
		Table t = new Table(7);
		t.setWidths(new int[] { 7, 7, 11, 33, 14, 14, 14 });
		t.setWidth(100);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		t.setPadding(1);
		t.setOffset(0f);
		String[] v = { izvor, rj, konto, Fun.Convert(naziv), dug, Fun.Convert(pot), saldo };
		for (int i = 0; i < v.length; i++) {
			Cell c = new Cell(new Phrase(v[i], f));
			c.setHorizontalAlignment(i < 4 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			c.setBorder(crta ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
			t.addCell(c);
		}
		// A new page starts when the line would not fit with 20 points to spare; the column header
		// is not repeated on that page.
		if (!writer.fitsPage(t, 20f))
			document.newPage();
		document.add(t);
	}

	public static void main(String[] args) {
		Gk24p02 m = new Gk24p02(args);
		m.setVisible(true);
	}
}
