/*
 * Turns the rows of a table of code, name, unit and price into a four-column A4 PDF and passes its
 * path to Fun.run; an optional heading takes the company name from tpoduzece. Rows whose code
 * reads as 0 are left out, and if none remain a message is shown and no file is written. Any
 * failure is printed, the document is closed if open, and the message is shown.
 */
package hr.obradex.mpvp.vp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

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
 Name: Vp45p01_5
 Description: Štampa cjenika VP po izboru - retci tablice Vp45p01
 ========================================================*/
public class Vp45p01_5 {

	/**
	 * Prints the rows of jt (code, name, unit, price) in the font size given. par: 0-5 the
	 * session, 6 operator, 8 the shift from the left edge in points, 9 "1" without the heading.
	 */
	public void main(String[] par, JTable jt, int velicina) {
		IniXml.IniXml();
		// Font sizes outside 6 to 20 fall back to 10: 5 becomes 10, while 12 stays.
		if (velicina < 6 || velicina > 20) velicina = 10;
		int lijevo = Math.max(0, Fun.Str2Int(par[8].trim()));
		boolean bez_zaglavlja = par[9].trim().compareTo("1") == 0;
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Document document = null;
		try {
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f = new Font(bf, velicina, Font.NORMAL), fb = new Font(bf, velicina, Font.BOLD), f14b = new Font(bf, 14, Font.BOLD);
			// Relative column widths summing to 82, shared out over the full page width.
			PdfPTable t = new PdfPTable(new float[] {10f, 50f, 8f, 14f});
			t.setWidthPercentage(100);
			// The first row is the heading and repeats at the top of every page.
			t.setHeaderRows(1);
			String[] zag = {"[ifra", "Naziv artikla", "JM", "Cijena"};
			// Only the price heading (index 3) is right-aligned, to sit over the amounts.
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), fb, i == 3 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
			int n = 0;
			for (int r = 0; r < jt.getRowCount(); r++) {
				if (Fun.Str2Int(jt.getValueAt(r, 0).toString().trim()) == 0) continue;
				t.addCell(celija(jt.getValueAt(r, 0).toString().trim(), f, Element.ALIGN_LEFT));
				t.addCell(celija(jt.getValueAt(r, 1).toString().trim(), f, Element.ALIGN_LEFT));
				t.addCell(celija(jt.getValueAt(r, 2).toString().trim(), f, Element.ALIGN_LEFT));
				t.addCell(celija(fiznos.format(MyDouble.parseDouble(jt.getValueAt(r, 3).toString().trim())), f, Element.ALIGN_RIGHT));
				n++;
			}
			if (n == 0) {
				Fun.ErrDialog(null, Fun.Convert("Cjenik je prazan - odaberite artikle."));
				return;
			}
			String sNameOfPdf = File.createTempFile("Cjenik_VP_", ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			// The left margin grows by the shift in par[8], so 15 gives 45 points; a negative
			// shift counts as 0.
			document = new Document(PageSize.A4, 30 + lijevo, 30, 30, 30);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Cjenik VP");
			document.open();
			if (!bez_zaglavlja) {
				String naziv = "";
				// The company name is looked up by company par[0] and year par[4]; with no
				// matching row it stays empty.
				PreparedStatement st = IniXml.getConnection().prepareStatement(
						"select naziv from tpoduzece where poduzece = ? and godina = ?");
				st.setInt(1, Fun.Str2Int(par[0]));
				st.setInt(2, Fun.Str2Int(par[4]));
				ResultSet rs = st.executeQuery();
				if (rs.next()) naziv = Fun.myGetString(rs, "naziv").trim();
				rs.close();
				st.close();
				document.add(new Paragraph(naziv, fb));
				Paragraph p = new Paragraph("CJENIK", f14b);
				p.setAlignment(Element.ALIGN_CENTER);
				document.add(p);
				p = new Paragraph("na dan " + Fun.FormatDate(new Date()), f);
				p.setAlignment(Element.ALIGN_CENTER);
				// Leaves 8 points between the date line and the table.
				p.setSpacingAfter(8);
				document.add(p);
			}
			document.add(t);
			document.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	static PdfPCell celija(String tekst, Font f, int align) {
		// Each cell gets a thin 0.3-point border and the alignment given: right for prices, left
		// for the other body cells.
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
