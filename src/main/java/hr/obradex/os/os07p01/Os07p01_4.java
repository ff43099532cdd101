/*
 * Builds the yearly depreciation list when the form's print button is pressed. It first sums, per
 * asset code, the items booked by the year's runs into a map. It then reads the assets in the code
 * range with their values as at the year's December, drops each asset the map has no sum for,
 * attaches the sum to the rest and prints them. The map must be filled before the loop, because
 * the loop looks every asset up in it.
 */
package hr.obradex.os.os07p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.Fun;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

/**
 * Godi{nja lista obra~una amortizacije: for a year, each asset in a range of codes with the
 * depreciation of the runs of that year, its purchase value, the depreciation booked up to the end
 * of the year and the present value, with the totals.
 */
public class Os07p01_4 extends SkForma {

	JFormattedTextField w_godina;
	JFormattedTextField w_sifosaod;
	JFormattedTextField w_sifosado;
	JComboBox w_sort;

	public Os07p01_4(String[] args) {
		super(args, "Godi{nja lista obra~una amortizacije", "[tampa");
		// The year starts from the session's year; the code range starts at 1 to 999999999, so
		// every nine-digit code is included by default.
		w_godina = broj(Fun.Str2Int(p_godina), 4);
		w_sifosaod = broj(1, 9);
		w_sifosado = broj(999999999, 9);
		w_sort = izbor("[ifri", "Nazivu");
		polje("Godina", w_godina);
		polje("Od OSA", w_sifosaod);
		polje("Do OSA", w_sifosado);
		polje("Sort po", w_sort);
		prikazi();
	}

	protected void akcija() throws Exception {
		int godina = (int) broj(w_godina);
		OsIspis.izvrsi(c -> {
			Map<String, Double> god = new HashMap<String, Double>();
			// Only booked runs count (brobrad above 0), and items with statsav 9 are skipped.
			for (Map<String, Object> r : OsIspis.citaj(c, "select sifosa, sum(iznosam) as iznos from tstavka_os"
					+ " where poduzece = ? and ggamo = ? and brobrad > 0 and coalesce(statsav, 0) <> 9 group by sifosa",
					Integer.valueOf(Fun.Str2Int(p_poduzece)), Integer.valueOf(godina)))
				god.put(OsIspis.tekst(r.get("sifosa")), Double.valueOf(OsIspis.broj(r, "iznos")));
			// The period code is, for example, 2023 * 100 + 12 = 202312. Sorting by name keeps the
			// code as a tie-break.
			List<Map<String, Object>> l = OsIspis.osa(c, p_poduzece, godina * 100 + 12, " and t1.sifosa between ? and ?",
					w_sort.getSelectedIndex() == 1 ? "t1.nazosa, t1.sifosa" : "t1.sifosa", Long.valueOf(broj(w_sifosaod)),
					Long.valueOf(broj(w_sifosado)));
			// The explicit iterator lets it.remove drop rows while looping. Keys go through
			// OsIspis.tekst on both sides, so number types still match.
			for (Iterator<Map<String, Object>> it = l.iterator(); it.hasNext();) {
				Map<String, Object> r = it.next();
				Double d = god.get(OsIspis.tekst(r.get("sifosa")));
				if (d == null)
					it.remove();
				else
					r.put("amortizacija", d);
			}
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Godisnja lista amortizacije", "Godi{nja lista obra~una amortizacije",
					new String[] { "Godina " + godina }, l,
					new String[] { "sifosa", "nazosa", "konto", "nabavna", "amortizacija", "ispravak", "sadasnja" }, null,
					true);
		});
	}

	public static void main(String[] args) {
		new Os07p01_4(args);
	}
}
