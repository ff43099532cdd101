package hr.obradex.sk.sk08p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tvrkam_Combo;

import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Obra~un kamata na otvorene stavke: the interest type, account, smallest interest worth charging,
 * partner type or partners and the date up to which Sk08p05_10 calculates the default interest on
 * the open items; Sk08p05_10 reports the run's number in poruka.
 */
public class Sk08p05_1 extends SkForma {

	/** The message line, where Sk08p05_10 reports the finished run. */
	public static JLabel poruka;
	JFormattedTextField w_sifkam, w_konto, w_minimum, w_svestina;
	JTextField w_tippart = new JTextField(4);
	JTextField w_partneri = new JTextField(25);

	public Sk08p05_1(String[] args) {
		super(args, "Obra~un kamata na otvorene stavke", "Obra~un");
		// The static field lets Sk08p05_10 report to the form that opened it; every new form
		// replaces it, so the latest one gets the message.
		poruka = super.poruka;
		w_sifkam = broj(0, 3);
		w_konto = broj(0, 8);
		w_minimum = iznos(0);
		w_svestina = datum(new Date());
		polje("Vrsta kamate", w_sifkam, new Tvrkam_Combo(w_sifkam, 15, p_poduzece));
		polje("Konto", w_konto, new Tkonto_ComboSk(w_konto, 15, p_poduzece));
		polje("Najmanji iznos kamate", w_minimum);
		polje("Tip partnera", w_tippart);
		polje("Partneri (npr. 5,7,9)", w_partneri);
		polje("Obra~un do datuma", w_svestina);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Interest type and account are required, while partner type, partners and minimum may
		// stay empty.
		if (broj(w_sifkam) == 0)
			throw new BMException(Fun.Convert("Unesi vrstu kamate"));
		if (broj(w_konto) == 0)
			throw new BMException(Fun.Convert("Unesi konto"));
		String partneri = w_partneri.getText().trim();
		// Empty means all partners of the partner type; otherwise only digits, commas and spaces
		// are accepted, e.g. "5,7,9".
		if (!partneri.matches("[0-9, ]*"))
			throw new BMException(Fun.Convert("Partneri se upisuju kao brojevi odvojeni zarezom"));
		String[] par = par(13);
		par[7] = String.valueOf(broj(w_sifkam));
		par[8] = String.valueOf(broj(w_konto));
		// The minimum goes over as typed, without parsing.
		par[9] = w_minimum.getText().trim();
		par[10] = w_tippart.getText().trim();
		par[11] = partneri;
		// Whatever dateFormat the form uses, Sk08p05_10 always gets the date in dd.MM.yyyy.
		par[12] = Fun.FormatDate(Fun.Str2Date(datum(w_svestina, "obra~un do datuma"), dateFormat), "dd.MM.yyyy");
		Sk08p05_10.main(par);
	}

	public static void main(String[] args) {
		new Sk08p05_1(args);
	}
}
