/*
 * Prints a price list from the rows of a given table. It starts with a header line holding the
 * shop name and, when it is not blank, the text of Mp45p01.w_nazcije. Then it writes one row per
 * article with code, name, unit and price. par[8] chooses whether the price comes from column 3 or
 * from the price-without-tax column 4.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import javax.swing.JTable;

/**
 * Stampa cjenika po izboru (iz Mp45p01_4): artikli iz tablice Mp45p01 s cijenom (par[8] "0") ili
 * cijenom bez poreza, slovima velicine w_velicina.
 */
public class Mp45p01_5 {
	public String sNameOfPdf = "";

	public void main(String[] par, JTable jt, int w_velicina) {
		try {
			// Any value that Str2Int turns into something other than 0 selects the price without
			// tax.
			boolean bez_poreza = Fun.Str2Int(par[8].trim()) != 0;
			Mp30Lista l = new Mp30Lista("Cjenik_", false, "CJENIK");
			// A size outside 5..39 is ignored, and the list keeps its own default size.
			if (w_velicina > 4 && w_velicina < 40) l.velicina(w_velicina);
			l.redak(Fun.naziv_trgovine(IniXml.getConnection(), par[0], par[3])
					+ (Mp45p01.w_nazcije != null && Mp45p01.w_nazcije.getText().trim().length() > 0
							? "   " + Mp45p01.w_nazcije.getText().trim() : ""));
			l.tablica(new String[] { Fun.Convert("[ifra"), "Naziv artikla", "JM", bez_poreza ? "Cijena bez poreza" : "Cijena" },
					new float[] { 12, 55, 8, 18 });
			for (int r = 0; r < jt.getRowCount(); r++) {
				String sifra = String.valueOf(jt.getValueAt(r, 0)).trim();
				// The first row whose code Str2Long turns into 0 ends the list, and rows below it
				// are not printed.
				if (Fun.Str2Long(sifra) == 0) break;
				l.red(sifra, String.valueOf(jt.getValueAt(r, 1)), String.valueOf(jt.getValueAt(r, 2)),
						new Double(MyDouble.parseDouble(String.valueOf(jt.getValueAt(r, bez_poreza ? 4 : 3)).trim())));
			}
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
