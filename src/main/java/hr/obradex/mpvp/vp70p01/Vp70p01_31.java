package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Promet po skladištima sa maržom: the section of Statistika za period VP (Vp70p01_1) with the
 * sales of each warehouse split into the purchase value, the margin [4] and its percentage [8],
 * the VAT [13] and the return fee [17], and the value with VAT [3].
 */
public class Vp70p01_31 extends Vp70p01_30 {

	public Vp70p01_31(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {
		// The no-argument constructor builds no table and loads no fonts, so they are loaded here.
		super();
		try {
			fontovi();
			String[] zag = {"Skladi{te", "Naziv skladi{ta", "Nabavna (- PDV)", "Mar`a %", "Mar`a", "PDV", "PET", "Promet (+ PDV)"};
			PdfPTable t = tablica(zag, new float[] {8f, 26f, 12f, 8f, 12f, 11f, 9f, 14f});
			double[] uk = new double[6];
			for (int i = 0; i < t_trgovine.length; i++) {
				double promet = broj(t_trgovine[i][3]), marza = broj(t_trgovine[i][4]);
				double pdv = broj(t_trgovine[i][13]), pet = broj(t_trgovine[i][17]);
				// The purchase value is the value with VAT less the VAT, the fee and the margin:
				// 1250 - 200 - 50 - 200 = 800. The order of v matches the headings.
				double[] v = {promet - pdv - pet - marza, broj(t_trgovine[i][8]), marza, pdv, pet, promet};
				redak(t, args[0], t_trgovine[i][1], v, uk);
			}
			// the percentage of the totals, not their sum
			uk[1] = Math.abs(uk[0]) > 0.005 ? Math.round(uk[2] / uk[0] * 10000) / 100.0 : 0;
			ukupno(t, uk);
			naslov(document, "PROMET PO SKLADI[TIMA SA MAR@OM");
			document.add(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

//  >>>> Kraj <<<<
