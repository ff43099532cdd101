/*
 * Prints a work order as a quantity-only list without prices. The nested Ispis subclass of the
 * invoice printer Vp03p01_31a overrides the column headers, the per-row values, the totals row and
 * the signature labels. main passes it the argument range prepared by Vp04p03_3.raspon. Vp04p03_31
 * and Vp04p03_32s reuse Ispis with another title or other rows.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp03p01.Vp03p01_31a;
import hr.obradex.util.Fun;

import java.sql.ResultSet;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Table;

/**
 * [tampa radnog naloga (vrsta 2): glava naloga s komentarom, stavke (rb, {ifra, naziv, jm,
 * koli~ina, napomena stavke kom1) bez cijena, zbroj koli~ine i potpisi izvr{io/primio.
 * Parametri kao Vp04p03_3.
 */
public class Vp04p03_32 {

	public static void main(String[] args) {
		new Ispis("RADNI NALOG").main(Vp04p03_3.raspon(args));
	}

	static class Ispis extends Vp03p01_31a {
		Ispis(String naslov) {
			nalog();
			naslov_dokumenta = naslov;
			// broj_elemanata, the six widths in hw, the six header names and the six row values
			// must stay the same length, so a change to one column means changing all four.
			broj_elemanata = 6;
			hw = new float[] { 6, 10, 40, 6, 12, 26 };
		}

		protected String[] zaglavlje() {
			return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Napomena" };
		}

		protected Object[] stupci(ResultSet rs) throws Exception {
			// Values go in header order; the quantity column uses a three-decimal pattern and kom1
			// fills the Napomena column.
			return new Object[] { w_broj_stavke, Fun.myGetString(rs, "sifart"), Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jm"),
					fmt("##,##0.000", k_kolicina), Fun.myGetString(rs, "kom1") };
		}

		public Table getTable1() throws BadElementException, DocumentException {
			// Any failure from tablica_zbroja is rewrapped as a DocumentException so the method
			// keeps its declared throws clause.
			try {
				return tablica_zbroja(2);
			} catch (Exception e) {
				throw new DocumentException(e);
			}
		}

		protected Object[] ukupno() {
			// The total quantity lines up under Koli~ina and an empty string under Napomena.
			return new Object[] { fmt("##,##0.000", k1_kolicina), "" };
		}

		protected boolean racun() {
			return false;
		}

		protected String[] potpisi() {
			return new String[] { "Izvr{io", "", "Primio" };
		}
	}
}
