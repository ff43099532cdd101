/*
 * Produces a landscape A4 PDF trial balance for a period and account range, then opens it. stampa
 * passes the window's fields to ispis. ispis reads one summed row per account and walks the rows
 * in account order, keeping running totals for three account-prefix levels and a grand total.
 * Every account and every closed subtotal goes through red as a small table of its own, and red
 * calls glava to repeat the header when a row will not fit. ispis sets the document, writer and
 * fonts that glava and red use, so those two run only inside an ispis call.
 */
package hr.obradex.gk.gk06p01;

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

import javax.swing.JCheckBox;

/**
 * Brutobilanca: za period i raspon konta ispisuje po kontu pocetno stanje (simbol 1), promet (ostali
 * simboli), ukupno i saldo duguje/potrazuje, sa subtotalima po sintetici, grupi i klasi i ukupnim
 * zbrojem. Naziv konta stoji u svom redu iznad iznosa; Gk06p01_110 ispisuje sve u jednom redu.
 * Prozor parametara je GkPrometParametri.
 */
public class Gk06p01_100 extends GkPrometParametri {

	/**
	 * b_konto turns the per-account rows on or off. The other three choose which subtotal levels
	 * are printed; their sums are always kept, and the grand total is always printed.
	 */
	public JCheckBox b_konto = new JCheckBox(Fun.Convert("Ispis po kontima"), true);
	public JCheckBox b_sint = new JCheckBox(Fun.Convert("Subtotal po sintetici"), true);
	public JCheckBox b_grupa = new JCheckBox(Fun.Convert("Subtotal po grupi"), true);
	public JCheckBox b_klasa = new JCheckBox(Fun.Convert("Subtotal po klasi"), true);
	/** Sve u jednom redu (Gk06p01_110) ili naziv konta iznad iznosa. */
	protected boolean jedanRed = false;
	Document document;
	PdfWriter writer;
	Font f8, f8b, f10b;
	java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");

	public Gk06p01_100(String[] args) {
		super(args, Fun.Convert("Brutobilanca"), "Gk06p01_100");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od konta / do konta", w_kontood, w_kontodo, "", b_konto, null, "", b_sint, null, "", b_grupa, null, "", b_klasa, null };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		ispis(w_datumod.getText().trim(), w_datumdo.getText().trim(), konto_where());
	}

	/**
	 * Ispisuje brutobilancu perioda (datumi u formatu dateFormat) za konta iz uvjeta kwhere i otvara
	 * PDF.
	 */
	void ispis(String datumod, String datumdo, String kwhere) throws BMException {
		java.util.Date od = Fun.Str2DateOrNull(datumod, dateFormat), dd = Fun.Str2DateOrNull(datumdo, dateFormat);
		// Both dates must parse and be in order; equal dates are allowed and select a single day.
		if (od == null)
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		if (dd == null)
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		if (od.after(dd))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// This fixed name is used only if a temporary file cannot be created in pdfDirectory; the
		// temporary file gives each run its own name.
		String sNameOfPdf = pdfDirectory + "Brutobilanca_.pdf";
		try {
			sNameOfPdf = java.io.File.createTempFile("Brutobilanca_", ".pdf", new java.io.File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Connection con = null;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f8 = new Font(bf, 7, Font.NORMAL);
			f8b = new Font(bf, 7, Font.BOLD);
			f10b = new Font(bf, 11, Font.BOLD);
			document = new Document(PageSize.A4.rotate(), 20, 20, 25, 25);
			writer = PdfWriter.getInstance(document, new java.io.FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject("Brutobilanca");
			document.open();
			document.add(new Phrase(Fun.Convert("BRUTOBILANCA za period od ") + Fun.FormatDate(od, "dd.MM.yyyy") + " do "
					+ Fun.FormatDate(dd, "dd.MM.yyyy") + "\n\n", f10b));
			glava();
			// Simbol 1 fills the opening columns and any higher simbol fills the period columns;
			// oznaka 1 is debit and 2 is credit. kwhere is spliced in right after the date
			// condition, so it must be empty or begin with its own connective such as " and".
			// Accounts missing from tkontpl still appear, with a fixed name.
			PreparedStatement st = con.prepareStatement("select t1.konto, coalesce(max(t3.nazkon), 'Konto nije prijavljen') as nazkon,"
					+ " sum(case when t1.oznaka = 1 and t1.simbol = 1 then t1.iznos else 0 end) as pdug,"
					+ " sum(case when t1.oznaka = 2 and t1.simbol = 1 then t1.iznos else 0 end) as ppot,"
					+ " sum(case when t1.oznaka = 1 and t1.simbol > 1 then t1.iznos else 0 end) as dug,"
					+ " sum(case when t1.oznaka = 2 and t1.simbol > 1 then t1.iznos else 0 end) as pot"
					+ " from tdnev t1 left join tkontpl t3 on t3.poduzece = t1.poduzece and t3.godina = t1.godina"
					+ " and t3.konto = t1.konto and t3.oznaka = 2 where t1.poduzece = ? and t1.godina = ? and t1.dknjiz between ? and ?"
					+ kwhere + " group by t1.konto order by t1.konto");
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setDate(3, new java.sql.Date(od.getTime()));
			st.setDate(4, new java.sql.Date(dd.getTime()));
			ResultSet rs = st.executeQuery();
			// zbrojevi: 0 sintetika, 1 grupa, 2 klasa, 3 ukupno
			double[][] zb = new double[4][4];
			// kljuc holds the current prefix for each level and duljina gives its length: three,
			// two and one characters of the account. A level whose key is null has nothing to
			// print.
			String[] kljuc = { null, null, null };
			int[] duljina = { 3, 2, 1 };
			boolean[] ispisi = { b_sint.isSelected(), b_grupa.isSelected(), b_klasa.isSelected() };
			String[] naziv = { "Sintetika", "Grupa", "Klasa" };
			while (rs.next()) {
				String konto = Fun.myGetString(rs, "konto").trim();
				// Before the new account is added, each level whose prefix differs from the
				// previous one is closed, along with every finer level, so a subtotal never
				// includes the new account. For example, after 12010 the account 13000 closes
				// Sintetika 120 at r 0 and Grupa 12 at r 1, while Klasa 1 stays open. By r 1,
				// kljuc[0] is already null, so Sintetika is not printed twice. An account shorter
				// than a prefix length uses the whole account as that key.
				for (int r = 0; r < 3; r++) {
					String k = konto.length() >= duljina[r] ? konto.substring(0, duljina[r]) : konto;
					if (kljuc[r] != null && !kljuc[r].equals(k)) {
						for (int q = 0; q <= r; q++) {
							if (ispisi[q] && kljuc[q] != null)
								red(naziv[q] + " " + kljuc[q], "", zb[q], true);
							zb[q] = new double[4];
							kljuc[q] = null;
						}
					}
				}
				double[] iz = { Fun.myGetDouble(rs, "pdug"), Fun.myGetDouble(rs, "ppot"), Fun.myGetDouble(rs, "dug"),
						Fun.myGetDouble(rs, "pot") };
				for (int r = 0; r < 3; r++)
					kljuc[r] = konto.length() >= duljina[r] ? konto.substring(0, duljina[r]) : konto;
				for (int q = 0; q < 4; q++)
					for (int i = 0; i < 4; i++)
						zb[q][i] += iz[i];
				if (b_konto.isSelected())
					red(w_konto8 == 0 && konto.length() == 8 ? konto.substring(0, 6) : konto, Fun.myGetString(rs, "nazkon").trim(), iz, false);
			}
			rs.close();
			st.close();
			// Levels still open after the last account are closed from finest to coarsest, and
			// then the grand total is printed. With no rows, only a zero UKUPNO line appears.
			for (int q = 0; q < 3; q++)
				if (ispisi[q] && kljuc[q] != null)
					red(naziv[q] + " " + kljuc[q], "", zb[q], true);
			red("UKUPNO", "", zb[3], true);
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
		Fun.run(new String[] { sNameOfPdf });
	}

	private Table tablica() throws Exception {
		// One-line mode has ten columns, with the name in the second. Otherwise the name column is
		// dropped and the name gets its own row. The widths are relative, and setWidth(100) makes
		// the table span the page width.
		Table t = new Table(jedanRed ? 10 : 9);
		t.setWidths(jedanRed ? new int[] { 7, 21, 9, 9, 9, 9, 9, 9, 9, 9 } : new int[] { 9, 11, 11, 11, 11, 11, 11, 11, 11 });
		t.setWidth(100);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		t.setPadding(1);
		t.setOffset(0f);
		return t;
	}

	private void celija(Table t, String tekst, Font f, int align, int colspan, boolean crta) throws Exception {
		Cell c = new Cell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setColspan(colspan);
		c.setBorder(crta ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
		t.addCell(c);
	}

	private void glava() throws Exception {
		Table t = tablica();
		String[] n = { "Konto", "Naziv", "Po~. duguje", "Po~. potra`uje", "Promet duguje", "Promet potra`uje", "Ukupno duguje",
				"Ukupno potra`uje", "Saldo duguje", "Saldo potra`uje" };
		for (int i = 0; i < n.length; i++)
			if (jedanRed || i != 1)
				celija(t, Fun.Convert(n[i]), f8b, i < 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT, 1, true);
		document.add(t);
	}

	/** Red konta ili zbroja: pocetno D/P, promet D/P, ukupno D/P i saldo D/P. */
	private void red(String konto, String naziv, double[] iz, boolean zbroj) throws Exception {
		Table t = tablica();
		Font f = zbroj ? f8b : f8;
		// In two-line mode, an account row first gets a row of its own with the account and the
		// name spanning the other eight columns, and the account cell below is left blank. Totals
		// pass an empty name and so stay on one row.
		if (!jedanRed && naziv.length() > 0) {
			celija(t, konto, f, Element.ALIGN_LEFT, 1, false);
			celija(t, naziv, f, Element.ALIGN_LEFT, 8, false);
			konto = "";
		}
		double ud = iz[0] + iz[2], up = iz[1] + iz[3];
		// Only the larger side carries the saldo. With opening debit 100, opening credit 0, period
		// debit 50 and period credit 30, the totals are 150 and 30, so the saldo is 120 on the
		// debit side and 0 on the credit side.
		double[] v = { iz[0], iz[1], iz[2], iz[3], ud, up, ud > up ? ud - up : 0, up > ud ? up - ud : 0 };
		celija(t, konto, f, Element.ALIGN_LEFT, 1, zbroj);
		if (jedanRed)
			celija(t, naziv, f, Element.ALIGN_LEFT, 1, zbroj);
		for (double d : v)
			celija(t, fiznos.format(Fun.round(d, 2)), f, Element.ALIGN_RIGHT, 1, zbroj);
		// A row that would not fit above a 20 point margin starts a new page, and the header is
		// repeated before the row is added.
		if (!writer.fitsPage(t, 20f)) {
			document.newPage();
			glava();
		}
		document.add(t);
	}

	public static void main(String[] args) {
		Gk06p01_100 m = new Gk06p01_100(args);
		m.setVisible(true);
	}
}
