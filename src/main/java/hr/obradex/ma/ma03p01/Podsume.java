package hr.obradex.ma.ma03p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.Fun;

import com.lowagie.text.Cell;
import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;

/**
 * The subtotals of the materials recapitulations (Ma03p01_1, Ma03p02_1, Ma03p04_1, Ma03p09_1): the
 * rows come in the order of their group keys (outermost first); where a key changes, the totals
 * of the groups that end are printed and the heading of the new group. The amounts are the last
 * columns of the table; an amount given as NaN (a price) is left blank in the totals.
 */
class Podsume {

	SkIspis isp;
	Table t;
	int stupaca;
	String[] oznaka;
	String[] kljuc;
	String[] naziv;
	double[][] suma;
	int iznosa;
	boolean[] kolicina;
	int redaka = 0;

	/**
	 * oznaka names the levels (e.g. "Robna grupa"); kolicina marks the amounts that are quantities
	 * (printed with three decimals).
	 */
	Podsume(SkIspis isp, Table t, int stupaca, String[] oznaka, boolean[] kolicina) {
		this.isp = isp;
		this.t = t;
		this.stupaca = stupaca;
		this.oznaka = oznaka;
		this.kolicina = kolicina;
		iznosa = kolicina.length;
		kljuc = new String[oznaka.length];
		naziv = new String[oznaka.length];
		// One row of sums per level, plus a last row for the grand total.
		suma = new double[oznaka.length + 1][iznosa];
	}

	/** Before a row: closes the groups that end and opens the new ones; then adds the amounts. */
	void red(String[] k, String[] n, double[] iznos) throws Exception {
		// promjena is the first level whose key differs; oznaka.length means none does. kljuc
		// starts as null, so the first row opens every level.
		int promjena = oznaka.length;
		for (int i = 0; i < oznaka.length; i++)
			if (!k[i].equals(kljuc[i])) {
				// A change at an outer level also reopens every inner level, even if their keys
				// repeat.
				promjena = i;
				break;
			}
		// No totals before the first row.
		if (redaka > 0) zatvori(promjena);
		for (int i = promjena; i < oznaka.length; i++) {
			kljuc[i] = k[i];
			naziv[i] = n[i];
			Cell c = new Cell(new Phrase(Fun.Convert(oznaka[i]) + " " + k[i] + " " + n[i], isp.f8b));
			c.setColspan(stupaca);
			t.addCell(c);
		}
		// Every amount goes into every level and the grand total; a NaN amount keeps its sums NaN.
		for (int i = 0; i <= oznaka.length; i++)
			for (int j = 0; j < iznosa; j++) suma[i][j] += iznos[j];
		redaka++;
	}

	/** Prints the totals of the levels from the innermost to level od, and clears them. */
	void zatvori(int od) throws Exception {
		// Innermost first, so totals close inside-out.
		for (int i = oznaka.length - 1; i >= od; i--) {
			ukupno(Fun.Convert("Ukupno ") + Fun.Convert(oznaka[i]).toLowerCase() + " " + kljuc[i] + " " + naziv[i], suma[i]);
			// Cleared so the next group of this level starts from zero.
			for (int j = 0; j < iznosa; j++) suma[i][j] = 0;
		}
	}

	/** The totals of the open groups and the grand total. */
	void kraj() throws Exception {
		// With no rows, only the grand total (zeros) is printed.
		if (redaka > 0) zatvori(0);
		ukupno("Sveukupno", suma[oznaka.length]);
	}

	private void ukupno(String tekst, double[] s) throws Exception {
		Cell c = new Cell(new Phrase(tekst, isp.f8b));
		// The label spans the columns before the amounts, so stupaca must exceed iznosa.
		c.setColspan(stupaca - iznosa);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int j = 0; j < iznosa; j++) {
			c = new Cell(new Phrase(Double.isNaN(s[j]) ? "" : kolicina[j] ? kol(s[j]) : isp.fiznos.format(s[j]), isp.f8b));
			c.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c.setBorder(Rectangle.TOP);
			t.addCell(c);
		}
	}

	/** A quantity with three decimals. */
	static String kol(double d) {
		// E.g. 1234.5 gives 1,234.500, with the separators of the default locale.
		return new java.text.DecimalFormat("###,###,##0.000").format(d);
	}
}
