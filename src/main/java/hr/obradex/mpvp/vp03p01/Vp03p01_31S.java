/*
 * Prints a short issue note using the Vp03p01_31a layout. The nested Ispis fixes five columns and
 * their widths, chooses the article code from dali_sifartc, and adds a single quantity total and
 * Izdao/Primio signatures. main only builds it and starts the base print. Vp03p01 calls it with
 * vrsta "4" and the issue-note number.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;

import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * Skra}ena izdatnica: izdatnica bez cijena i iznosa (rb, {ifra, naziv, jm, koli~ina) sa zbrojem
 * koli~ine i potpisima izdao/primio. Parametri kao za Vp03p01_31a (7 skladi{te, 8-10 raspon).
 */
public class Vp03p01_31S {

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	static class Ispis extends Vp03p01_31a {
	{
		broj_elemanata = 5;
		// Five widths, one for each header, summing to 100.
		hw = new float[] { 7, 12, 55, 8, 18 };
	}

	protected String naslov(boolean racun) {
		return "IZDATNICA";
	}

	protected String[] zaglavlje() {
		return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina" };
	}

	protected Object[] stupci(ResultSet rs) throws Exception {
		// When dali_sifartc is 1, the customer's article code replaces ours in the same column.
		return new Object[] { w_broj_stavke, dali_sifartc == 1 ? Fun.myGetString(rs, "sifartc") : Fun.myGetString(rs, "sifart"), Fun.myGetString(rs, "nazart"),
				Fun.myGetString(rs, "jm"), fmt("##,##0.000", k_kolicina) };
	}

	public Table getTable1() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
		try {
			// The argument matches the single cell that ukupno returns.
			return tablica_zbroja(1);
		} catch (Exception e) {
			throw new com.lowagie.text.DocumentException(e);
		}
	}

	protected Object[] ukupno() {
		return new Object[] { fmt("##,##0.000", k1_kolicina) };
	}

	protected boolean racun() {
		return false;
	}

	protected String[] potpisi() {
		return new String[] { "Izdao", "", "Primio" };
	}
	}
}
