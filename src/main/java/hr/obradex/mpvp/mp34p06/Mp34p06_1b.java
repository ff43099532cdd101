/*
 * Repeats the acceptance of one Z-report from one till. It asks for the till and Z-report numbers
 * and passes them to Mp34p06_2b in parameter slots 7 and 8, while progress display and button
 * handling come from Mp34p05_1b.
 */
package hr.obradex.mpvp.mp34p06;

import hr.obradex.mpvp.mp34p05.Mp34p05_1b;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;

import javax.swing.JFormattedTextField;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Ponovljeni prihvat jednog Z-obracuna jedne kase trgovine (Mp34p06_2b), s napretkom kao
 * Mp34p05_1b; kasa i broj Z-obracuna se upisuju.
 */
public class Mp34p06_1b extends Mp34p05_1b {
	private static final long serialVersionUID = 1L;
	JFormattedTextField w_sifkasa;
	JFormattedTextField w_brojz;

	public Mp34p06_1b(String[] args, ProgressBean progress) {
		super("Ponovljeni prihvat Z-obra~una", "Mp34p06_1b", args, progress);
		// Created in the constructor, before main calls slozi, so these fields come above the
		// progress bar.
		w_sifkasa = broj("Kasa", 0, 4);
		w_brojz = broj("Broj Z-obra~una", 0, 8);
	}

	protected String[] parametri() {
		// Zero in either field counts as not entered. Returning null keeps Obrada from starting
		// the job.
		if (vrijednost(w_sifkasa) == 0 || vrijednost(w_brojz) == 0) {
			poruka("Upi{ite kasu i broj Z-obra~una !", true);
			return null;
		}
		String[] par = super.parametri();
		// Fills the two slots that the base parametri leaves empty.
		par[7] = String.valueOf(vrijednost(w_sifkasa));
		par[8] = String.valueOf(vrijednost(w_brojz));
		return par;
	}

	public static void main(String[] args) {
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		try {
			ProgressBean bean = (ProgressBean) Spin.off(new Mp34p06_2b(args));
			new Mp34p06_1b(args, bean).slozi();
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(null, ex.getMessage());
		}
	}
}
