/*
 * A form that collects a till, a date range, Z and receipt ranges, and the choice of lines and
 * subtotals to print, then runs the Mp35p06_1 report synchronously. The parameters go as a
 * 29-element string array.
 */
package hr.obradex.mpvp.mp35p06;

import hr.obradex.mpvp.mp30p01.Mp30Forma;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Rekapitulacija racuna po trgovini i blagajni: parametri za Mp35p06_1 (kasa, razdoblje, Z i
 * racuni od-do, koji se meduzbrojevi i stavke ispisuju).
 */
public class Mp35p06 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	JFormattedTextField w_sifkasa, w_datumod, w_datumdo, w_zod, w_zdo, w_racod, w_racdo;
	JCheckBox b_red, b_dan, b_z, b_mjesec, b_godina, b_mjesec_z, b_po_z;

	public Mp35p06(String[] args) {
		super("Rekapitulacija ra~una po trgovini i blagajni", "Mp35p06", args);
		w_sifkasa = broj("Blagajna (kasa)", 0, 4);
		w_datumod = datum("Od datuma", new Date());
		w_datumdo = datum("Do datuma", new Date());
		w_zod = broj("Od Z-a", 0, 6);
		// Defaults 0 and 999999 cover every Z number that fits the six-digit field, and the
		// receipt fields do the same with eight digits.
		w_zdo = broj("Do Z-a", 999999, 6);
		w_racod = broj("Od ra~una", 0, 8);
		w_racdo = broj("Do ra~una", 99999999, 8);
		b_red = kvacica("Ispis ra~una", true);
		b_dan = kvacica("Zbroj po danu", true);
		b_z = kvacica("Zbroj po Z-u", true);
		b_mjesec = kvacica("Zbroj po mjesecu", true);
		b_godina = kvacica("Zbroj za razdoblje", true);
		b_mjesec_z = kvacica("Mjesec po datumu Z-a", false);
		b_po_z = kvacica("Razdoblje po datumu Z-a", true);
		gumb("[tampa", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Till 0 means none was entered, so printing is refused.
				if (vrijednost(w_sifkasa) == 0) {
					poruka("Upi{ite blagajnu !", true);
					return;
				}
				// The report runs on the event thread, and the message line is cleared only after
				// it returns.
				new Mp35p06_1().main(argumenti());
				poruka(" ", false);
			}
		});
	}

	String[] argumenti() {
		// Layout: 0-6 session, 7-8 dates, 9-10 Z range, 11-16 fixed wide ranges, 17 empty, 18
		// operator, 19-20 receipts, 21-27 checkboxes as "1" or "0", 28 till.
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
				w_datumod.getText(), w_datumdo.getText(), "" + vrijednost(w_zod), "" + vrijednost(w_zdo), "0", "999999999",
				"0", "9999", "0", "9999", "", p_operater, "" + vrijednost(w_racod), "" + vrijednost(w_racdo),
				b_red.isSelected() ? "1" : "0", b_dan.isSelected() ? "1" : "0", b_z.isSelected() ? "1" : "0",
				b_mjesec.isSelected() ? "1" : "0", b_godina.isSelected() ? "1" : "0", b_mjesec_z.isSelected() ? "1" : "0",
				b_po_z.isSelected() ? "1" : "0", "" + vrijednost(w_sifkasa) };
	}

	public static void main(String[] args) {
		new Mp35p06(args).prikazi();
	}
}
