package hr.obradex.sk;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * The conditions of the receivables recapitulations (Sk06p20, Sk06p24, Sk06p33, Sd06p20): the date
 * of the state, accounts from-to or a list, partners from-to or a list, the debt from-to, the
 * partner type, the order and a CSV file instead of the PDF; uvjeti() gives them as par[7] to
 * par[17] of the printing parts (empty: no condition).
 */
public abstract class SkRekapitulacija extends SkForma {

	protected JFormattedTextField w_datumd, w_kontood, w_kontodo, w_partnerod, w_partnerdo, w_iznosod, w_iznosdo;
	protected JTextField w_konta = new JTextField(20);
	protected JTextField w_partneri = new JTextField(20);
	protected JTextField w_tippart = new JTextField(4);
	protected JTextField w_outFile = new JTextField(25);
	protected JComboBox w_sort = izbor("Po {ifri partnera", "Po nazivu partnera", "Po iznosu u valuti",
			"Po iznosu do 30 dana", "Po iznosu do 60 dana", "Po iznosu do 90 dana", "Po iznosu preko 90 dana",
			"Po ukupnom iznosu");

	public SkRekapitulacija(String[] args, String naslov) {
		super(args, naslov, "[tampa");
		w_datumd = datum(new Date());
		w_kontood = broj(0, 8);
		w_kontodo = broj(0, 8);
		w_partnerod = broj(0, 8);
		w_partnerdo = broj(0, 8);
		// The defaults cover every debt from 0.01 to 99999999.99.
		w_iznosod = iznos(0.01);
		w_iznosdo = iznos(99999999.99);
		polje("Stanje na dan", w_datumd);
		polje("Od konta / do konta (0 - sva)", w_kontood, w_kontodo);
		polje("ili konta (npr. 120100,120200)", w_konta);
		polje("Od partnera / do partnera", w_partnerod, w_partnerdo);
		polje("ili partneri (npr. 5,7,9)", w_partneri);
		polje("Dug od / do", w_iznosod, w_iznosdo);
		polje("Tip partnera", w_tippart);
	}

	private static String broj0(long n) {
		// Zero becomes empty, which the printing part reads as no condition.
		return n == 0 ? "" : String.valueOf(n);
	}

	/** The array of the printing part with the conditions in par[7] to par[17]. */
	protected String[] uvjeti(int n) throws BMException {
		// n must be at least 18, since par[17] is written.
		String[] par = par(n);
		par[7] = datum(w_datumd, "stanje na dan");
		par[8] = broj0(broj(w_kontood));
		par[9] = broj0(broj(w_kontodo));
		par[10] = lista(w_konta, "Konta");
		par[11] = broj0(broj(w_partnerod));
		par[12] = broj0(broj(w_partnerdo));
		par[13] = lista(w_partneri, "Partneri");
		par[14] = w_iznosod.getText().trim();
		par[15] = w_iznosdo.getText().trim();
		par[16] = w_tippart.getText().trim();
		// The index of the order in w_sort, 0 by partner code to 7 by total. Reordering the
		// options changes what is sent.
		par[17] = String.valueOf(w_sort.getSelectedIndex());
		// A final account of 0 means no upper bound, so there is nothing to check. E.g. 120100 to
		// 120000 is refused.
		if (broj(w_kontodo) != 0 && broj(w_kontood) > broj(w_kontodo))
			throw new BMException(Fun.Convert("Po~etni konto mora biti manji od zavr{nog"));
		return par;
	}
}
