package hr.obradex.mpvp.vp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

import javax.swing.JTable;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/*========================================================
 Name: Vp42p01_5
 Description: Štampa naljepnica s cijenama VP - tri naljepnice u redu, za
              svaki artikal tablice Vp42p01 naziv, šifra i cijena (i cijena s PDV-om)
 ========================================================*/
public class Vp42p01_5 {

	/**
	 * Makes and opens the labels of the rows of jt. args: 0-5 the session, 6 operator, 7 and 8
	 * the shift from the top and from the left edge in points, 9 "1" also the price with VAT.
	 */
	public Vp42p01_5(String[] args, JTable jt) {
		IniXml.IniXml();
		// Negative shifts are clamped to 0 and added to the 20 pt margins; for example, gore 15
		// gives a top margin of 35.
		int gore = Math.max(0, Fun.Str2Int(args[7].trim()));
		int lijevo = Math.max(0, Fun.Str2Int(args[8].trim()));
		boolean mpcije = args[9].trim().compareTo("1") == 0;
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Document document = null;
		try {
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f8 = new Font(bf, 8, Font.NORMAL), f14b = new Font(bf, 14, Font.BOLD);
			PdfPTable t = new PdfPTable(3);
			t.setWidthPercentage(100);
			int n = 0;
			for (int r = 0; r < jt.getRowCount(); r++) {
				// Rows whose code reads as 0 get no label.
				if (Fun.Str2Int(jt.getValueAt(r, 0).toString().trim()) == 0) continue;
				PdfPCell c = new PdfPCell();
				// Every label has the same 70 pt height, keeping the sheet grid regular.
				c.setFixedHeight(70f);
				c.setBorderWidth(0.3f);
				c.addElement(new Paragraph(jt.getValueAt(r, 1).toString().trim(), f8));
				c.addElement(new Paragraph(Fun.Convert("[ifra: ") + jt.getValueAt(r, 0).toString().trim()
						+ "   " + jt.getValueAt(r, 2).toString().trim(), f8));
				// The price is parsed back from the table text, so a hand-edited price must still
				// parse as a number.
				Paragraph p = new Paragraph(fiznos.format(MyDouble.parseDouble(jt.getValueAt(r, 3).toString().trim())) + " kn", f14b);
				p.setAlignment(Element.ALIGN_RIGHT);
				c.addElement(p);
				if (mpcije)
					c.addElement(new Paragraph("s PDV-om: " + fiznos.format(MyDouble.parseDouble(jt.getValueAt(r, 4).toString().trim())) + " kn", f8));
				t.addCell(c);
				n++;
			}
			if (n == 0) {
				Fun.ErrDialog(null, Fun.Convert("Nema artikala za naljepnice - odaberite artikle."));
				// With no labels, no file is created.
				return;
			}
			// the last row filled with empty labels
			while (n % 3 != 0) {
				// PdfPTable writes only complete rows. Borderless pads keep the last labels; for
				// example, 7 labels get 2 pads.
				PdfPCell c = new PdfPCell();
				c.setBorderWidth(0);
				t.addCell(c);
				n++;
			}
			String sNameOfPdf = File.createTempFile("Naljepnice_VP_", ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4, 20 + lijevo, 20, 20 + gore, 20);
			PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addSubject("Naljepnice s cijenama");
			document.open();
			document.add(t);
			document.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			// Errors are shown here directly; this class throws nothing to its caller.
			Fun.ErrDialog(null, e.getMessage());
		}
	}

}

//  >>>> Kraj <<<<
