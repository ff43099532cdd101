/*
 * Collects an enforcement run, a partner (0 for all), the kind of enforcement, a notary, the
 * reason, the fees and the registry number. On confirmation it checks them, fills a parameter
 * array and prints through Sk01p03_1.stampa in this same call. The notary list is read once, when
 * the form is built. Subclasses change the title through the protected constructor and the
 * proposal form through nacin().
 */
package hr.obradex.sk.sk01p03;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.sk01p04.Sk01p04;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tvrovrhe_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Listanje prijedloga za ovrhu - putem javnog bilje`nika: the proposals of an enforcement run
 * addressed to a public notary, printed by Sk01p03_1; Bilje`nici opens their list (Sk01p04).
 */
public class Sk01p03_4 extends SkForma {

	JFormattedTextField w_broj_obrade, w_sifpart, w_tipovr, w_pristojbe;
	JTextField w_razlog, w_urbroj;
	/**
	 * Items are "code - name" strings; akcija takes the code back by splitting on " - ", so this
	 * format and that split must stay in step.
	 */
	JComboBox w_biljeznik = new JComboBox();

	public Sk01p03_4(String[] args) {
		this(args, "Listanje prijedloga za ovrhu - putem javnog bilje`nika");
	}

	protected Sk01p03_4(String[] args, String naslov) {
		super(args, naslov, "[tampa");
		w_broj_obrade = broj(0, 5);
		w_sifpart = broj(0, 8);
		w_tipovr = broj(0, 3);
		w_pristojbe = iznos(0);
		w_razlog = new JTextField(Fun.Convert("na ime nepla}ene naknade za odvoz komunalnog otpada"), 30);
		w_urbroj = new JTextField(15);
		// A failed read only prints the trace and leaves the combo empty; akcija then refuses with
		// "Odaberi javnog bilje`nika".
		ucitajBiljeznike();
		polje("Broj obrade", w_broj_obrade);
		polje("[ifra partnera (0 - svi)", w_sifpart);
		polje("Tip ovrhe", w_tipovr, new Tvrovrhe_Combo(w_tipovr, p_poduzece));
		JButton wbilj = new JButton(Fun.Convert("Bilje`nici"));
		// Notaries added in the list opened here do not show in the combo until the form is opened
		// again, because only the constructor fills it.
		wbilj.addActionListener(e -> Sk01p04.main(par(7)));
		polje("Javni bilje`nik", w_biljeznik, wbilj);
		polje("Razlog ovrhe", w_razlog);
		polje("Nagrada i tro{kovi", w_pristojbe);
		polje("Ur.broj", w_urbroj);
		prikazi();
	}

	/** The notaries of the company, as "code - name". */
	void ucitajBiljeznike() {
		try {
			PreparedStatement ps = con
					.prepareStatement("select sifbilj, nazbilj from tjbiljeznik where poduzece = ? order by sifbilj");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				w_biljeznik.addItem(rs.getInt(1) + " - " + Fun.myGetString(rs, 2).trim());
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** "B" for the proposal to a notary; Sk01p03_41 gives the form after 1.8.2015. */
	protected String nacin() {
		return "B";
	}

	protected void akcija() throws Exception {
		// A run number of 0 is refused, but a partner of 0 is allowed and makes stampa print every
		// debtor of the run.
		if (broj(w_broj_obrade) == 0)
			throw new BMException(Fun.Convert("Unesi broj obrade"));
		if (w_biljeznik.getSelectedItem() == null)
			throw new BMException(Fun.Convert("Odaberi javnog bilje`nika"));
		// Twenty entries are needed because stampa reads the notary code from par[19] only when
		// the array is longer than 19.
		String[] par = par(20);
		par[7] = String.valueOf(broj(w_broj_obrade));
		par[8] = String.valueOf(broj(w_sifpart));
		par[9] = String.valueOf(broj(w_tipovr));
		par[10] = w_razlog.getText().trim();
		par[12] = w_pristojbe.getText().trim();
		par[13] = w_urbroj.getText().trim();
		par[18] = nacin();
		// For an item such as "12 - name" this gives "12", which stampa turns into a number to
		// look up the notary's name.
		par[19] = w_biljeznik.getSelectedItem().toString().split(" - ")[0];
		// Errors from stampa, including "no data for the run", pass to the caller of akcija and
		// are not handled by Sk01p03_1.main.
		new Sk01p03_1().stampa(par);
	}

	public static void main(String[] args) {
		new Sk01p03_4(args);
	}
}
