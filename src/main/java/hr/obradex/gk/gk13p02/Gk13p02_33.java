/*
 * Builds a portrait A4 PDF of monthly cash inflow and outflow for one company and opens it, all
 * within the constructor. The arguments are checked first. One grouped query then returns a row
 * for each month that has entries, and each row becomes five table cells with a running
 * cumulative. A total row closes the table; celija decides each cell's alignment from a counter it
 * shares across every call.
 */
package hr.obradex.gk.gk13p02;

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
import java.util.Date;

/**
 * Tijek novca po intervalima (Gk13p02_31): priliv (oznakadp 20) i odliv (oznakadp 10) stavaka
 * izvoda (tfinau) po mjesecima perioda, razlika i kumulativ. args[7] i args[8] su period (dateFormat),
 * args[9] i args[10] biraju priliv i odliv, args[12] je tip: 1 - samo namjenska sredstva (ziro
 * racuni iz tzirorac ciji opis sadrzi "namjen"), inace svi racuni.
 */
public class Gk13p02_33 {

	public Gk13p02_33(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		Date od = Fun.Str2DateOrNull(args[7], dateFormat), dd = Fun.Str2DateOrNull(args[8], dateFormat);
		// Only unreadable dates are rejected. A start after the end passes this check and simply
		// matches no rows, leaving the header and a zero total.
		if (od == null || dd == null)
			throw new BMException(Fun.Convert("Unesi period"));
		// The two flags count only for the exact text "1"; only args[12] is trimmed first.
		boolean priliv = args[9].equals("1"), odliv = args[10].equals("1");
		if (!priliv && !odliv)
			throw new BMException(Fun.Convert("Odaberi priliv ili odliv"));
		boolean namjenska = args[12].trim().equals("1");
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		String sNameOfPdf = pdfDirectory + "Tijek_novca_.pdf";
		try {
			sNameOfPdf = File.createTempFile("Tijek_novca_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Connection con = null;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f9 = new Font(bf, 9, Font.NORMAL), f9b = new Font(bf, 9, Font.BOLD), f12b = new Font(bf, 12, Font.BOLD);
			Document document = new Document(PageSize.A4, 36, 36, 30, 30);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Tijek novca");
			document.open();
			document.add(new Phrase(Fun.Convert(namjenska ? "Tijek novca za namjenska sredstva" : "Tijek novca") + " od "
					+ Fun.FormatDate(od, "dd.MM.yyyy") + " do " + Fun.FormatDate(dd, "dd.MM.yyyy") + "\n\n", f12b));
			// to_char with 'yyyy-MM' makes one group per calendar month, so months without entries
			// are absent rather than shown as zero. Entries with any oznakadp other than 20 or 10
			// add nothing to either column.
			PreparedStatement st = con.prepareStatement("select to_char(t1.datizv, 'yyyy-MM') as interval,"
					+ " sum(case when t1.oznakadp = 20 then t1.iznos else 0 end) as priliv,"
					+ " sum(case when t1.oznakadp = 10 then t1.iznos else 0 end) as odliv from tfinau t1"
					+ " where t1.poduzece = ? and t1.datizv between ? and ?"
					+ (namjenska ? " and t1.zirop in (select zirorac from tzirorac where poduzece = t1.poduzece"
							+ " and lower(opis) like '%namjen%')" : "")
					+ " group by 1 order by 1");
			st.setString(1, args[0]);
			st.setDate(2, new java.sql.Date(od.getTime()));
			st.setDate(3, new java.sql.Date(dd.getTime()));
			ResultSet rs = st.executeQuery();
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Table t = new Table(5);
			t.setWidth(100);
			t.setBorderWidth(0);
			t.setDefaultCellBorder(Rectangle.NO_BORDER);
			t.setPadding(2);
			String[] n = { "Interval", "Priliv", "Odliv", "Razlika", "Kumulativ" };
			for (String s : n)
				celija(t, s, f9b, true);
			double sp = 0, so = 0, kum = 0;
			while (rs.next()) {
				// A side that was not chosen counts as zero in the cell, in the totals and in the
				// cumulative. With inflows 1000 and 200 and outflows 400 and 500, the cumulative
				// reads 600 and then 300.
				double p = priliv ? rs.getDouble("priliv") : 0, o = odliv ? rs.getDouble("odliv") : 0;
				sp += p;
				so += o;
				kum += p - o;
				celija(t, rs.getString("interval"), f9, false);
				celija(t, fiznos.format(p), f9, false);
				celija(t, fiznos.format(o), f9, false);
				celija(t, fiznos.format(p - o), f9, false);
				celija(t, fiznos.format(kum), f9, false);
			}
			rs.close();
			st.close();
			celija(t, "Ukupno", f9b, true);
			celija(t, fiznos.format(sp), f9b, true);
			celija(t, fiznos.format(so), f9b, true);
			celija(t, fiznos.format(sp - so), f9b, true);
			// The cumulative cell of the total row stays empty; its value would equal the total
			// difference beside it.
			celija(t, "", f9b, true);
			document.add(t);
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
		// Reached only when the PDF was written without an exception.
		Fun.run(new String[] { sNameOfPdf });
	}

	/**
	 * Counts every cell the table receives, header included. Since each row adds exactly five
	 * cells, a count divisible by five marks the first column, which is left-aligned. A row with a
	 * different cell count would shift the alignment of every later cell.
	 */
	private int stupac = 0;

	private void celija(Table t, String tekst, Font f, boolean crta) throws Exception {
		Cell c = new Cell(new Phrase(tekst, f));
		c.setHorizontalAlignment(stupac++ % 5 == 0 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
		c.setBorder(crta ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
		t.addCell(c);
	}
}
