/*
 * Parameter form for the supplier price-comparison export. The CSV button requires a first
 * supplier, asks for a target file, stores its path in outFile and hands argumenti() to
 * Mp38p06_CSV. argumenti fills a 27-slot array: session values at 0-6, the first supplier at 7,
 * the current store as both ends of the store range at 8-9, and date, article, group and kind
 * ranges at 10-17. The five suppliers follow at 18-22, three checkbox flags at 23-25 and the file
 * path at 26.
 */
package hr.obradex.mpvp.mp38p06;

import hr.obradex.mpvp.mp30p01.Mp30Forma;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Cijene dobavljaca - usporedba cijena: parametri (do pet dobavljaca, razdoblje, artikli, robne
 * grupe, vrste prometa) i export usporedbe u CSV datoteku (Mp38p06_CSV).
 */
public class Mp38p06 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	JFormattedTextField[] w_sifpart = new JFormattedTextField[5];
	JFormattedTextField w_datumod, w_datumdo, w_sifartod, w_sifartdo, w_robod, w_robdo, w_sifpromod, w_sifpromdo;
	JCheckBox b_stampaj_sve, b_nabcije, b_sve_trg;
	public String outFile = "";

	public Mp38p06(String[] args) {
		super("Cijene dobavlja~a - usporedba cijena", "Mp38p06", args);
		for (int i = 0; i < 5; i++)
			w_sifpart[i] = broj("Dobavlja~ " + (i + 1), 0, 6);
		w_datumod = datum("Od datuma", new Date());
		w_datumdo = datum("Do datuma", new Date());
		// Unchanged, the defaults span the whole range, so no article, group or kind is excluded.
		w_sifartod = broj("Od artikla", 0, 9);
		w_sifartdo = broj("Do artikla", 999999999, 9);
		w_robod = broj("Od robne grupe", 0, 4);
		w_robdo = broj("Do robne grupe", 9999, 4);
		w_sifpromod = broj("Od vrste prometa", 0, 4);
		w_sifpromdo = broj("Do vrste prometa", 9999, 4);
		b_stampaj_sve = kvacica("[tampati sve stavke", false);
		b_nabcije = kvacica("Nabavna vrijednost umjesto fakturne", false);
		b_sve_trg = kvacica("Kroz sve trgovine", false);
		gumb("CSV", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (vrijednost(w_sifpart[0]) == 0) {
					poruka("Upi{ite prvog dobavlja~a !", true);
					return;
				}
				FileDialog fd = new FileDialog(Mp38p06.this, "CSV", FileDialog.SAVE);
				fd.setFile("CSV-Usporedba-" + vrijednost(w_sifpart[0]) + ".csv");
				fd.setVisible(true);
				// A cancelled dialog returns a null file name, and nothing is exported.
				if (fd.getFile() == null) return;
				// outFile must be set before argumenti() runs, because it is copied into par[26].
				outFile = fd.getDirectory() + fd.getFile();
				new Mp38p06_CSV(argumenti());
				poruka("Podaci exportirani !", false);
			}
		});
	}

	String[] argumenti() {
		String[] par = new String[27];
		String[] s = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
				"" + vrijednost(w_sifpart[0]), p_trgovina, p_trgovina, w_datumod.getText(), w_datumdo.getText(),
				"" + vrijednost(w_sifartod), "" + vrijednost(w_sifartdo), "" + vrijednost(w_robod), "" + vrijednost(w_robdo),
				"" + vrijednost(w_sifpromod), "" + vrijednost(w_sifpromdo) };
		System.arraycopy(s, 0, par, 0, s.length);
		for (int i = 0; i < 5; i++)
			par[18 + i] = "" + vrijednost(w_sifpart[i]);
		// Each flag is passed as "1" or "0".
		par[23] = b_stampaj_sve.isSelected() ? "1" : "0";
		par[24] = b_nabcije.isSelected() ? "1" : "0";
		par[25] = b_sve_trg.isSelected() ? "1" : "0";
		par[26] = outFile;
		return par;
	}

	public static void main(String[] args) {
		new Mp38p06(args).prikazi();
	}
}
