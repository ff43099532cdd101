package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

/**
 * Temeljnice po danima: the sums of the customer vouchers of a period by account, day and voucher
 * (Sk06p11_1). The form of period and order is also that of Sk06p14, Sd06p11 and Sd06p14, which
 * give their own title and report (ispis).
 */
public class Sk06p11 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JComboBox w_sort = izbor("Po datumu knji`enja", "Po simbolu i temeljnici");

	public Sk06p11(String[] args) {
		this(args, "Temeljnice po danima");
	}

	/**
	 * This constructor is for subclasses, which pass their own title and override ispis.
	 */
	protected Sk06p11(String[] args, String naslov) {
		super(args, naslov, "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Redoslijed", w_sort);
		prikazi();
	}

	protected void akcija() throws Exception {
		String[] par = par(10);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		// The first choice orders by booking day, then voucher; the second by symbol and voucher,
		// then day.
		par[9] = w_sort.getSelectedIndex() == 0 ? "t1.datumk, t1.si, t1.temelj" : "t1.si, t1.temelj, t1.datumk";
		ispis(par);
	}

	/** Prints the report for the values in par. */
	protected void ispis(String[] par) throws Exception {
		// Sk06p14 overrides this method to print its own report from the same par.
		new Sk06p11_1(par);
	}

	public static void main(String[] args) {
		new Sk06p11(args);
	}
}
