/*
 * Prints an order document using the Vp03p01_31a layout. The nested Ispis overrides the title,
 * headers, row cells, total row, signatures and the racun flag. main and ponuda only construct it
 * and start the base main. sifra_kupca adds a customer article code column, which raises the
 * column count from 7 to 8 and changes the widths. Rows show quantity, VP price and VP value, and
 * the totals cover quantity and VP value.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;

import java.sql.ResultSet;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Table;

/**
 * Narud`ba iz izdatnice (gumb narud`ba u Vp03p02_1): stavke s koli~inom, cijenom i iznosom, bez
 * poreza, sa zbrojem i potpisima naru~io/odobrio. Parametri kao za Vp03p01_31a; 11 vrsta
 * narud`be ugovora (5 ispisuje Vp03p01_31N2, sa {ifrom artikla kupca).
 */
public class Vp03p01_31N {

	public static void main(String[] args) {
		// false prints only our article code, in seven columns.
		new Ispis(false).main(args);
	}

	/** Isti ispis za ponudu (tpredgla_vp, tpredsta_vp). */
	public static void ponuda(String[] args) {
		Ispis i = new Ispis(false);
		// ponuda is applied before main, since main runs the whole print.
		i.ponuda();
		i.main(args);
	}

	static class Ispis extends Vp03p01_31a {
		boolean sifra_kupca;

		Ispis(boolean sifra_kupca) {
			this.sifra_kupca = sifra_kupca;
			// The column count must match zaglavlje and stupci. Both width sets sum to 100.
			broj_elemanata = sifra_kupca ? 8 : 7;
			hw = sifra_kupca ? new float[] { 6, 9, 11, 38, 6, 10, 10, 10 } : new float[] { 6, 10, 44, 6, 11, 11, 12 };
		}

		protected String naslov(boolean racun) {
			return "NARUD@BA";
		}

		public Vp03p01_31a ponuda() {
			super.ponuda();
			// Set after the base ponuda so this title replaces the base value.
			naslov_dokumenta = "NARUD@BA";
			return this;
		}

		protected String[] zaglavlje() {
			return sifra_kupca ? new String[] { "RB", "[ifra", "[ifra kupca", "Naziv robe - usluge", "JM", "Koli~ina", "Cijena", "Iznos" }
					: new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Cijena", "Iznos" };
		}

		protected Object[] stupci(ResultSet rs) throws Exception {
			Object[] v = { w_broj_stavke, Fun.myGetString(rs, "sifart"), Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jm"), fmt("##,##0.000", k_kolicina),
					fmt("###,##0.00", k_vpcije), fmt("###,##0.00", k_vpvrije) };
			if (!sifra_kupca) return v;
			// The customer code becomes the third cell, and the remaining cells shift right by
			// one.
			return new Object[] { v[0], v[1], Fun.myGetString(rs, "sifartc"), v[2], v[3], v[4], v[5], v[6] };
		}

		public Table getTable1() throws BadElementException, DocumentException {
			try {
				// The argument matches the three cells that ukupno returns.
				return tablica_zbroja(3);
			} catch (Exception e) {
				throw new DocumentException(e);
			}
		}

		protected Object[] ukupno() {
			// The blank cell sits under the price column, and the totals cover quantity and VP
			// value.
			return new Object[] { fmt("##,##0.000", k1_kolicina), "", fmt("###,##0.00", k1_vpvrije) };
		}

		protected boolean racun() {
			return false;
		}

		protected String[] potpisi() {
			return new String[] { "Naru~io", "", "Odobrio" };
		}
	}
}
