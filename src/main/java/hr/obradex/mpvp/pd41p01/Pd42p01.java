package hr.obradex.mpvp.pd41p01;

import hr.obradex.mpvp.pd61p01.PdvLista;
import hr.obradex.util.Fun;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * EU - PDV obrazac: the company's VAT returns (tpdv_eu), one a period: the list PdvLista with adding
 * (Pd42p01_2 asks for the period, Pd42p01_1 takes the amounts), changing (Pd42p01_1), deleting
 * (Pd42p01_5), creating one from the period's items (Pd42p01_3) and the yearly return (Pd42p01_4),
 * the XML form (Pd43p01_1), the paid status (Pd42p01_6).
 */
public class Pd42p01 extends PdvLista {

	public Pd42p01(String[] args) {
		super(args, "EU - PDV obrazac", "tpdv_eu", true, true);
		w_prghelp = "Pd42p01";
	}

	protected void dodaj(String[] par) {
		Pd42p01_2.main(par, this);
	}

	protected void ispravi(String[] par) {
		Pd42p01_1.main(par, this);
	}

	protected void brisi(String[] par) {
		Pd42p01_5.main(par, this);
	}

	protected void kreiraj(String[] par) {
		Pd42p01_3.main(par, this);
	}

	protected void godisnji(String[] par) {
		Pd42p01_4.main(par, this);
	}

	protected void promijeni_status(String[] par) {
		Pd42p01_6.main(par, this);
	}

	protected void stampaj(String[] par) {
		xml(par);
	}

	/**
	 * Asks for the file and the preparer of the form, then writes the XML of the selected period
	 * (Pd43p01_1) and tells how it went.
	 */
	void xml(String[] par) {
		// pdfDirectory is joined with no separator, so it must end in one. A period starting
		// dd.mm.yyyy gives PDV_dd_mm_yyyy.xml.
		JTextField w_datoteka = new JTextField(pdfDirectory + "PDV_" + par[7].trim().replace('.', '_') + ".xml", 30);
		JTextField w_napomena = new JTextField(20);
		JTextField w_ime = new JTextField(20);
		JTextField w_prezime = new JTextField(20);
		JTextField w_telefon = new JTextField(20);
		JTextField w_fax = new JTextField(20);
		JTextField w_email = new JTextField(20);
		JPanel polja = new JPanel(new GridLayout(0, 2, 4, 2));
		String[] labele = { "Datoteka", "Napomena", "Ime", "Prezime", "Telefon", "Fax", "E-mail" };
		JTextField[] f = { w_datoteka, w_napomena, w_ime, w_prezime, w_telefon, w_fax, w_email };
		for (int i = 0; i < f.length; i++) {
			polja.add(new JLabel(Fun.Convert(labele[i])));
			polja.add(f[i]);
		}
		// Cancel or closing the dialog writes nothing.
		if (JOptionPane.showConfirmDialog(this, polja, Fun.Convert("XML PDV obrasca"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		// Pd43p01_1 takes its values by position: the file in a[7], the period in a[8] and a[9] in
		// dateFormat, the note in a[10], a[11] empty, and the preparer in a[12] to a[16].
		String[] a = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_datoteka.getText().trim(),
				Fun.FormatDate(Fun.Str2Date(par[7], "dd.MM.yyyy"), dateFormat), Fun.FormatDate(Fun.Str2Date(par[8], "dd.MM.yyyy"), dateFormat),
				w_napomena.getText().trim(), "", w_ime.getText().trim(), w_prezime.getText().trim(), w_telefon.getText().trim(),
				w_fax.getText().trim(), w_email.getText().trim() };
		try {
			new Pd43p01_1(a);
			// The message appears only when the writer returned without an exception.
			Fun.MsgDialog(this, Fun.Convert("Kreirana datoteka ") + a[7]);
		} catch (Exception e) {
			Fun.ErrDialog(this, e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			Pd42p01 tf = new Pd42p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
