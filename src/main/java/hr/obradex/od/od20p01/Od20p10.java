/*
 * A form for the runs from - to, the units from - to and an order by code or by surname. ispis
 * loads the workers with PlatnaLista.pregled, sorted by unit first, and drops units outside the
 * range. On each change of unit it writes the previous unit's total and a heading for the new unit
 * before the workers' rows. A grand total with the number of listed workers ends the PDF.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;

import java.util.HashMap;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * Recapitulation of the pay by worker and organisational unit (menu "Rekapitulacija plaća po
 * radnicima i OJ"): for the runs from - to and the units from - to, each unit's workers with the
 * columns of Od20p16_1, the unit's total and the total of all.
 */
public class Od20p10 extends ListaOkvir {

	/**
	 * Entry fields for the run and unit ranges, read by ispis through broj.
	 */
	public JFormattedTextField w_brobradod, w_brobraddo, w_sifojod, w_sifojdo;
	public JRadioButton[] poredak;

	/**
	 * Both runs default to the value of zadnjaObrada(). The units default to 0 - 999999, so an
	 * untouched form covers codes 0 through 999999.
	 */
	public Od20p10(String[] args) {
		super(args, "Rekapitulacija pla}a po radnicima i OJ", "Od20p10");
		int zadnja = zadnjaObrada();
		w_brobradod = polje("######", new Integer(zadnja));
		dodaj("Od obrade", w_brobradod, new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina));
		w_brobraddo = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_brobraddo, new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina));
		w_sifojod = polje("######", new Integer(0));
		dodaj("Od OJ", w_sifojod, new Torgjed_Combo(w_sifojod, 15, p_poduzece, 50));
		w_sifojdo = polje("######", new Integer(999999));
		dodaj("Do OJ", w_sifojdo, new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 50));
		poredak = izbor("[ifri", "Prezimenu");
		slozi(620, 280);
	}

	public void ispis() throws Exception {
		int od = broj(w_brobradod), dok = broj(w_brobraddo);
		// A missing first run or a reversed range, such as 5 - 3, only sets the message and
		// produces no PDF.
		if (od == 0 || dok < od) {
			poruka.setText(Fun.Convert("Upi{ite obrade od - do !"));
			return;
		}
		int ojod = broj(w_sifojod), ojdo = broj(w_sifojdo);
		// r.mjezad leads the order so that each unit's workers come in one block. The
		// change-of-unit check below depends on this; without it a unit would appear several
		// times, with its total split.
		List<PlatnaLista.Radnik> radnici = PlatnaLista.pregled(con, p_poduzece, od, dok,
				"r.mjezad, " + (poredak[0].isSelected() ? "r.sifrad" : "r.prezime, r.ime, r.sifrad"));
		HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, p_poduzece);
		int n = PlatnaLista.STUPCI.length;
		ListaPdf l = new ListaPdf("Rekapitulacija_po_radnicima_i_OJ_", true);
		l.naslov(ListaPdf.poduzece(con, p_poduzece), Fun.Convert("Rekapitulacija pla}a po radnicima i OJ"), "Obrade " + od + " - " + dok);
		String[] zag = new String[n + 2];
		zag[0] = Fun.Convert("[ifra");
		zag[1] = "Prezime i ime";
		System.arraycopy(PlatnaLista.STUPCI, 0, zag, 2, n);
		int[] sir = new int[zag.length];
		for (int i = 0; i < sir.length; i++) sir[i] = i == 1 ? 20 : i == 0 ? 5 : 8;
		l.tablica(zag, sir, null);
		double[] uOj = new double[n], ukupno = new double[n];
		// -1 means that no unit has been started yet. It keeps the first heading from being
		// preceded by an empty unit total.
		int staraOj = -1, radnika = 0;
		for (PlatnaLista.Radnik r : radnici) {
			// The unit range is applied here in memory, and both bounds are inclusive.
			if (r.oj < ojod || r.oj > ojdo) continue;
			if (r.oj != staraOj) {
				if (staraOj != -1) l.zbroj("Ukupno OJ", 2, iznosi(uOj));
				// A fresh array starts each unit's sums, so the previous total already written is
				// not disturbed.
				uOj = new double[n];
				l.zbroj(Fun.Convert("OJ " + PlatnaLista.nazivOj(jed, r.oj)), zag.length);
				staraOj = r.oj;
			}
			// Only workers inside the unit range are counted, so the final label counts printed
			// rows.
			radnika++;
			Object[] v = new Object[zag.length];
			v[0] = r.sifrad;
			v[1] = r.ime;
			double[] i = r.iznosi();
			for (int j = 0; j < n; j++) {
				v[j + 2] = new Double(i[j]);
				uOj[j] += i[j];
				ukupno[j] += i[j];
			}
			l.red(v);
		}
		// Closes the last unit. The guard skips it when no worker passed the filter, in which case
		// only the zero grand total is printed.
		if (staraOj != -1) l.zbroj("Ukupno OJ", 2, iznosi(uOj));
		l.zbroj("Ukupno radnika: " + radnika, 2, iznosi(ukupno));
		l.zatvori();
	}

	/**
	 * Boxes each sum as a Double for zbroj, keeping the column order of the array.
	 */
	static Object[] iznosi(double[] d) {
		Object[] o = new Object[d.length];
		for (int i = 0; i < d.length; i++) o[i] = new Double(d[i]);
		return o;
	}

	public static void main(String[] args) {
		try {
			new Od20p10(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
