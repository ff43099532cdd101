/*
 * Adds an execution date field to the inherited panel and, on output, writes the selected orders
 * both as a fixed-width text file and as a PDF recapitulation of the same rows. The date entered
 * is parsed into w_datizv, which both writers print, so ucitajDodatna must run before ispisi for
 * the entered date to apply; otherwise the date of construction is used. ispisi calls pisiDatoteku
 * before rekapitulacija because the PDF quotes sNameOfFile. Both writers read the payer from the
 * first row and sum all rows, so redovi must hold at least one order.
 */
package hr.obradex.od.od15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Shared part of the transfers of payroll payment orders to disk (Od15p01_3, Od15p12_3, Od15p21_3,
 * Od15p22_3; Od15p31_d writes XML instead): the selected orders are written to a batch order file,
 * with a PDF recapitulation. The file holds one record a line, fixed width fields:
 * <pre>
 * record 1 (payer):  "1", payer account (34), name (70), execution date ddMMyyyy, OIB (11)
 * record 2 (order):  "2", payee account (34), payee name (70), model (4), reference (22),
 *                    purpose code (4), description (140), amount in cents (15)
 * record 9 (end):    "9", number of orders (5), total amount in cents (15)
 * </pre>
 */
public abstract class Od15p01_d extends Od15p01_s {

	/**
	 * Entry field for the execution date; its text is read back only by ucitajDodatna.
	 */
	public JFormattedTextField w_datum;
	/** Execution date of the orders. */
	public Date w_datizv = new Date();
	/**
	 * Path of the last text file written by pisiDatoteku; empty until then, and printed in the PDF
	 * heading.
	 */
	public String sNameOfFile = "";

	public Od15p01_d(String[] args) {
		super(args);
	}

	protected void dodatnaPolja(List<String> c) {
		// Placement relative to l_sifzir and w_sifzir, which the inherited layout must contain;
		// the keys l_datum and w_datum must match those used in dodajPolja.
		c.add("l_datum.top=l_sifzir.bottom+16");
		c.add("l_datum.left=l_sifzir.left");
		c.add("w_datum.vcenter=l_datum.vcenter");
		c.add("w_datum.left=w_sifzir.left");
	}

	protected void dodajPolja(JPanel p) {
		// The pattern comes from the dateFormat option with dd/MM/yyyy as default; ucitajDodatna
		// parses with the same lookup, so the two stay in step.
		w_datum = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		// Today is preset so the field is never empty when first shown.
		w_datum.setValue(new Date());
		w_datum.setColumns(8);
		w_datum.setToolTipText(Fun.Convert("Datum izvr{enja naloga"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum izvr{enja "));
		l_datum.setLabelFor(w_datum);
		p.add("l_datum", l_datum);
		p.add("w_datum", w_datum);
	}

	protected int brojDodatnih() {
		return 1;
	}

	protected void ucitajDodatna() throws Exception {
		// Parses the field's raw text rather than its committed value, so the last edit counts; a
		// null result stops with an exception and leaves w_datizv unchanged.
		Date d = Fun.Str2DateOrNull(w_datum.getText().trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		if (d == null) throw new Exception(Fun.Convert("Neispravan datum izvr{enja !"));
		w_datizv = d;
	}

	/** The order file and the recapitulation. */
	protected void ispisi(List<HashMap<String, String>> redovi, List<String> datoteke) throws Exception {
		// The text file goes first so rekapitulacija can print its name; only the PDF path is
		// added to datoteke.
		pisiDatoteku(redovi);
		rekapitulacija(redovi);
		datoteke.add(sNameOfPdf);
	}

	/** The batch order as a text file (format in the class comment). */
	protected void pisiDatoteku(List<HashMap<String, String>> redovi) throws Exception {
		sNameOfFile = novaDatoteka(".txt");
		// Written in windows-1250 so each character is one byte of the fixed widths; lines end in
		// CRLF on every platform because the line ends are printed explicitly.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(sNameOfFile), "windows-1250"));
		HashMap<String, String> prvi = redovi.get(0);
		// Payer account, name and OIB come from the first row only; the two name parts are joined
		// and trimmed so an empty second part leaves no trailing blank.
		out.print("1" + pad(racunPlatitelja(prvi), 34) + pad((v(prvi, "t4_naziv1") + " " + v(prvi, "t4_naziv2")).trim(), 70)
				+ new SimpleDateFormat("ddMMyyyy").format(w_datizv) + pad(v(prvi, "t6_oib"), 11) + "\r\n");
		long ukupno = 0;
		for (HashMap<String, String> red : redovi) {
			// Amount rounded to whole cents, e.g. 150.25 gives 15025, printed as 000000000015025;
			// summing cents as long keeps the record 9 total exact.
			long centi = Math.round(iznos(red) * 100);
			ukupno += centi;
			// Every field is cut or blank-padded, so each order line has 1+34+70+4+22+4+140+15 =
			// 290 characters.
			out.print("2" + pad(racunPrimatelja(red), 34) + pad(v(red, "t1_ukorist1"), 70) + pad(model(v(red, "t1_pozivbr1")), 4)
					+ pad(v(red, "t1_pozivbr2"), 22) + pad(v(red, "t1_sifnam"), 4)
					+ pad((v(red, "t1_svrdoz1") + " " + v(red, "t1_svrdoz2")).trim(), 140)
					+ new DecimalFormat("000000000000000").format(centi) + "\r\n");
		}
		// Count in 5 and total in 15 zero-padded digits; DecimalFormat pads but never cuts, so
		// larger values lengthen the record.
		out.print("9" + new DecimalFormat("00000").format(redovi.size()) + new DecimalFormat("000000000000000").format(ukupno) + "\r\n");
		out.close();
	}

	/** Text padded on the right to the width (longer text is cut). */
	public static String pad(String s, int n) {
		// Keeps the first n characters or appends blanks, e.g. pad("AB",4) gives "AB  " and
		// pad("ABCDE",3) gives "ABC"; s must not be null.
		StringBuilder sb = new StringBuilder(s.length() > n ? s.substring(0, n) : s);
		while (sb.length() < n) sb.append(' ');
		return sb.toString();
	}

	/** PDF recapitulation of the transferred orders with the total. */
	protected void rekapitulacija(List<HashMap<String, String>> redovi) throws Exception {
		// The PDF gets its own file; its path is stored in sNameOfPdf, which ispisi then reports.
		sNameOfPdf = novaDatoteka(".pdf");
		Document document = new Document(PageSize.A4, 26, 26, 25, 25);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.addCreator(GetDocCreator());
		document.addSubject(GetDocSubject());
		document.open();
		// Cp1250 encoding with the font embedded, matching the code page of the text file.
		BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", true);
		Font f8 = new Font(bf, 8, Font.NORMAL);
		Font f8b = new Font(bf, 8, Font.BOLD);
		Font f12b = new Font(bf, 12, Font.BOLD);
		// Two decimals with grouping, e.g. 1234567.5 prints as 1,234,567.50; the separators follow
		// the default locale.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		HashMap<String, String> prvi = redovi.get(0);
		document.add(new Paragraph(Fun.Convert(GetNaslov()), f12b));
		document.add(new Paragraph(Fun.Convert("Platitelj: " + (v(prvi, "t4_naziv1") + " " + v(prvi, "t4_naziv2")).trim()
				+ "   Ra~un: " + racunPlatitelja(prvi)), f8));
		document.add(new Paragraph(Fun.Convert("Datum izvr{enja: " + new SimpleDateFormat("dd.MM.yyyy").format(w_datizv)
				+ "   Datoteka: " + sNameOfFile), f8));
		document.add(new Paragraph(" ", f8));
		// Six columns whose relative widths add up to 100, so each is a share of the table width.
		Table t = new Table(6);
		t.setWidth(100);
		t.setWidths(new int[] { 6, 28, 22, 16, 14, 14 });
		t.setPadding(2);
		String[] zaglavlje = { "Rbr.", "Primatelj", Fun.Convert("Ra~un primatelja"), "Poziv na broj", "Opis", "Iznos" };
		for (String z : zaglavlje) {
			Cell c = new Cell(new Phrase(z, f8b));
			c.setHeader(true);
			t.addCell(c);
		}
		// Closes the header row so it repeats on every page the table spans.
		t.endHeaders();
		double ukupno = 0;
		int rbr = 0;
		for (HashMap<String, String> red : redovi) {
			rbr++;
			// Running number and total are accumulated as the rows are added.
			ukupno += iznos(red);
			t.addCell(new Cell(new Phrase("" + rbr, f8)));
			t.addCell(new Cell(new Phrase(v(red, "t1_ukorist1"), f8)));
			t.addCell(new Cell(new Phrase(racunPrimatelja(red), f8)));
			t.addCell(new Cell(new Phrase(model(v(red, "t1_pozivbr1")) + " " + v(red, "t1_pozivbr2"), f8)));
			t.addCell(new Cell(new Phrase(v(red, "t1_svrdoz1"), f8)));
			Cell c = new Cell(new Phrase(fiznos.format(iznos(red)), f8));
			c.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			t.addCell(c);
		}
		// The summary label spans the first five columns so the total lands under Iznos.
		Cell u = new Cell(new Phrase("Ukupno naloga: " + rbr, f8b));
		u.setColspan(5);
		t.addCell(u);
		Cell ui = new Cell(new Phrase(fiznos.format(ukupno), f8b));
		ui.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		t.addCell(ui);
		document.add(t);
		document.close();
	}
}
