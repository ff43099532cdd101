package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;

import java.sql.ResultSet;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Table;

/**
 * Ra~un s cijenama s PDV-om ({tampa ra~una vrste 5): cijena i iznos stavke s porezom, rabat s
 * porezom, i rekapitulacija PDV-a kao Vp03p01_31a. Parametri kao za Vp03p01_31a.
 */
public class Vp03p01_34 extends Vp03p01_31a {

	{
		broj_elemanata = 8;
		hw = new float[] { 6, 9, 41, 6, 10, 9, 9, 10 };
	}

	protected String[] zaglavlje() {
		return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Cijena s PDV", "Rabat", "Iznos s PDV" };
	}

	protected Object[] stupci(ResultSet rs) throws Exception {
		// Gross-up factor. Example: a 25% rate gives 1.25, so a price of 10.00 prints as 12.50.
		double f = 1 + k_porez / 100;
		return new Object[] { w_broj_stavke, dali_sifartc == 1 ? Fun.myGetString(rs, "sifartc") : Fun.myGetString(rs, "sifart"), Fun.myGetString(rs, "nazart"),
				Fun.myGetString(rs, "jm"), fmt("##,##0.000", k_kolicina), fmt("###,##0.00", Fun.round(k_vpcije * f, 2)), fmt("###,##0.00", Fun.round(k_rabvrije * f, 2)),
				fmt("###,##0.00", k_zanaplatu) };
	}

	public Table getTable1() throws BadElementException, DocumentException {
		try {
			// With n = 4 the label spans 62, and the four ukupno values fill quantity, two blanks
			// and the gross total.
			return tablica_zbroja(4);
		} catch (Exception e) {
			throw new DocumentException(e);
		}
	}

	protected Object[] ukupno() {
		return new Object[] { fmt("##,##0.000", k1_kolicina), "", "", fmt("###,##0.00", k1_zanaplatu) };
	}
}
