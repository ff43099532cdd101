/*
 * Stamps the first page of an existing PDF and writes the result under a new timestamped name,
 * returning that path. A missing source or any exception shows an error dialog and returns "". The
 * box, the optional picture and three text lines are drawn on the page-1 overlay between saveState
 * and restoreState, so the colour and line settings do not leak into later drawing.
 */
package hr.obradex.dok.do02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

/**
 * Likvidiranje dokumenta: na prvu stranicu PDF-a par[8] stavlja pe~at likvidature (slika par[7]
 * ako postoji, "LIKVIDIRANO", datum par[10] ili dana{nji, operater par[6]) i zapisuje ga kao novu
 * datoteku u mapu pdf-ova; vra}a njezinu putanju, ili "" kad dokument nije likvidiran.
 */
public class Do02p01_likvidiraj {

	public String Likvidiraj_doc(String[] par) {
		try {
			IniXml.IniXml();
			String izvor = par[8].trim();
			// A blank path, or one that is not an existing file, ends here with "".
			if (izvor.length() == 0 || !new File(izvor).isFile()) {
				Fun.ErrDialog(null, "Dokument " + izvor + " ne postoji !");
				return "";
			}
			// par[10] is used only when the array reaches it and the value is non-blank.
			String datum = par.length > 10 && par[10] != null && par[10].trim().length() > 0 ? par[10].trim()
					: Fun.FormatDate(new Date(), "dd.MM.yyyy");
			// Strips a final .pdf in any letter case, so "Racun.PDF" becomes "Racun_likvidirano_"
			// plus a timestamp to the second and ".pdf".
			String ime = new File(izvor).getName().replaceAll("(?i)\\.pdf$", "");
			// The pdfDirectory value is joined directly to the file name, so it must end with a
			// separator.
			String cilj = IniXml.opcije.get("pdfDirectory", "./pdf/") + ime + "_likvidirano_"
					+ Fun.FormatDate(new Date(), "yyyyMMddHHmmss") + ".pdf";
			new File(cilj).getAbsoluteFile().getParentFile().mkdirs();

			BaseFont bf;
			// If the fontpathb font fails to load, built-in Helvetica Bold with CP1250 is used
			// instead.
			try {
				bf = BaseFont.createFont(IniXml.opcije.get("fontpathb", ""), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			} catch (Exception e) {
				bf = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
			}
			PdfReader reader = new PdfReader(izvor);
			PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(cilj));
			Rectangle str = reader.getPageSizeWithRotation(1);
			// The box starts 200 points left of the right edge and 90 below the top, and is 180 by
			// 70, which leaves a 20-point margin. On a 595 x 842 page it spans 395..575 by
			// 752..822.
			float x = str.right() - 200, y = str.top() - 90;
			PdfContentByte cb = stamper.getOverContent(1);
			cb.saveState();
			cb.setRGBColorStroke(0, 0, 160);
			cb.setRGBColorFill(0, 0, 160);
			cb.setLineWidth(1.5f);
			cb.rectangle(x, y, 180, 70);
			cb.stroke();
			if (par[7] != null && new File(par[7].trim()).isFile()) {
				Image slika = Image.getInstance(par[7].trim());
				// Scaled to fit 50 by 60 and placed at offset (125, 5), the picture stays inside
				// the 180 by 70 box.
				slika.scaleToFit(50, 60);
				slika.setAbsolutePosition(x + 125, y + 5);
				cb.addImage(slika);
			}
			cb.beginText();
			cb.setFontAndSize(bf, 14);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "LIKVIDIRANO", x + 8, y + 48, 0);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Datum: " + datum, x + 8, y + 28, 0);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Likvidirao: " + par[6].trim(), x + 8, y + 12, 0);
			cb.endText();
			cb.restoreState();
			// Closing the stamper writes the output file, and must happen before the reader is
			// closed.
			stamper.close();
			reader.close();
			return cilj;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, Fun.Convert("Gre{ka kod likvidiranja: ") + e.getMessage());
			return "";
		}
	}
}
