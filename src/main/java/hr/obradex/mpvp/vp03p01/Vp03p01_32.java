package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;

import java.sql.ResultSet;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Table;

/**
 * Ra~un s neto cijenama ({tampa ra~una vrste 3): cijena stavke je VP cijena umanjena za rabat po
 * jedinici, bez stupca rabata; osnovica, stopa, PDV i rekapitulacija kao Vp03p01_31a. Parametri
 * kao za Vp03p01_31a (7 skladi{te, 8-10 raspon, 9 "5" = brojevi ra~una).
 */
public class Vp03p01_32 {

	public Vp03p01_32(String[] args) {
	}

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	/** Isti ispis za ponudu (tpredgla_vp, tpredsta_vp). */
	public static void ponuda(String[] args) {
		// ponuda() must come before main, because dokumenti and upit_stavki read the table names
		// it sets.
		Ispis i = new Ispis();
		i.ponuda();
		i.main(args);
	}

	static class Ispis extends Vp03p01_31a {
		{
			broj_elemanata = 9;
			hw = new float[] { 6, 9, 35, 6, 10, 9, 11, 6, 8 };
		}

		protected String[] zaglavlje() {
			return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Neto cijena", "Osnovica", "Stopa", "P D V" };
		}

		protected Object[] stupci(ResultSet rs) throws Exception {
			// The net price is base divided by quantity. Example: (100.00 − 10.00) / 4 = 22.50.
			// Zero quantity prints 0.
			double osn = k_vpvrije - k_rabvrije;
			return new Object[] { w_broj_stavke, dali_sifartc == 1 ? Fun.myGetString(rs, "sifartc") : Fun.myGetString(rs, "sifart"), Fun.myGetString(rs, "nazart"),
					Fun.myGetString(rs, "jm"), fmt("##,##0.000", k_kolicina), fmt("###,##0.00", k_kolicina == 0 ? 0 : osn / k_kolicina), fmt("###,##0.00", osn),
					fmt("#0.00", k_porez), fmt("###,##0.00", k_porvrije) };
		}

		public Table getTable1() throws BadElementException, DocumentException {
			try {
				// With n = 5 the label spans 6+9+35+6 = 56 and the last five columns line up with
				// the five ukupno values.
				return tablica_zbroja(5);
			} catch (Exception e) {
				throw new DocumentException(e);
			}
		}

		protected Object[] ukupno() {
			return new Object[] { fmt("##,##0.000", k1_kolicina), "", fmt("###,##0.00", k1_vpvrije - k1_rabvrije), "", fmt("###,##0.00", k1_porvrije) };
		}
	}
}
