/*
 * Form for adding a vehicle to tvozilo and the base of Mp49p01_2. The subclass uses the protected
 * constructor, citaj to load a vehicle, and postavi to bind the same fields to an update. The
 * public constructor adds an Ok button that runs dodaj and closes the form only when dodaj returns
 * true.
 */
package hr.obradex.mpvp.mp49p01;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;

/**
 * Dodavanje vozila (tvozilo): sifra vozila, vlasnik (partner), registracija, marka, serija, tip,
 * broj sasije, modeli motora i sasije, boja, kilometraza, godina i mjesec proizvodnje, drzava.
 * Mp49p01_2 isto vozilo mijenja, Mp49p01_3 brise; popis Mp49p01 se zatim osvjezava.
 */
public class Mp49p01_1 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	/**
	 * May be null, in which case a successful write skips the list refresh.
	 */
	protected Mp49p01 popis;
	protected JFormattedTextField w_sifvoz, w_sifpart, w_reg, w_marka, w_serija, w_tip, w_sasija, w_modelmot, w_modelsas,
			w_boja, w_km, w_godpro, w_mjepro, w_drzava;

	public Mp49p01_1(String[] par, Mp49p01 popis) {
		this("Dodavanje vozila", "Mp49p01_1", par, popis);
		gumb("Ok", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dodaj()) dispose();
			}
		});
	}

	/**
	 * Builds only the fields without a button, so each subclass attaches its own Ok action.
	 */
	protected Mp49p01_1(String naslov, String program, String[] par, Mp49p01 popis) {
		super(naslov, program, par);
		this.popis = popis;
		w_sifvoz = broj("[ifra vozila", 0, 6);
		w_sifpart = broj("Vlasnik (partner)", 0, 6);
		w_reg = tekst("Registracija", "", 12);
		w_marka = tekst("Marka", "", 20);
		w_serija = tekst("Serija", "", 20);
		w_tip = tekst("Tip", "", 20);
		w_sasija = tekst("Broj {asije", "", 20);
		w_modelmot = tekst("Model motora", "", 20);
		w_modelsas = tekst("Model {asije", "", 20);
		w_boja = tekst("Boja", "", 15);
		w_km = tekst("Kilometra`a", "0", 10);
		w_godpro = broj("Godina proizvodnje", 0, 4);
		w_mjepro = broj("Mjesec proizvodnje", 0, 2);
		w_drzava = tekst("Dr`ava", "", 15);
	}

	/** Upisuje novo vozilo; sifra i registracija su obavezne, sifra ne smije postojati. */
	public boolean dodaj() {
		// Checked before any database access; a code that vrijednost reads as 0 counts as missing.
		if (vrijednost(w_sifvoz) == 0 || w_reg.getText().trim().length() == 0) {
			poruka("Upi{ite {ifru vozila i registraciju !", true);
			return false;
		}
		try {
			// Looks up the code within the company first, so a duplicate gets a message instead of
			// an insert.
			PreparedStatement st = con.prepareStatement("select 1 from tvozilo where poduzece = ? and sifvoz = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setLong(2, vrijednost(w_sifvoz));
			ResultSet rs = st.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			st.close();
			if (postoji) {
				poruka("Vozilo s tom {ifrom ve} postoji !", true);
				return false;
			}
			// poduzece and sifvoz come last so one postavi can fill both this insert and the
			// update in Mp49p01_2, whose where clause uses those last two placeholders.
			st = con.prepareStatement("insert into tvozilo (sifpart, reg, marka, serija, tip, sasija, modelmot, modelsas, boja, km,"
					+ " godpro, mjepro, drzava, poduzece, sifvoz) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			postavi(st);
			st.executeUpdate();
			st.close();
			// The refresh runs only after executeUpdate has returned without an exception.
			if (popis != null) popis.pomrefresh();
			poruka("Vozilo dodano", false);
			return true;
		} catch (Exception e) {
			// A database error is printed and shown in the message line, and false keeps the form
			// open.
			e.printStackTrace();
			poruka("Gre{ka: " + e.getMessage(), true);
			return false;
		}
	}

	/** Vrijednosti polja redom kao u upitu dodaj (i izmjene u Mp49p01_2): podaci, poduzece, sifra. */
	protected void postavi(PreparedStatement st) throws Exception {
		// Placeholders 1..13 are data columns, 14 is the company and 15 the vehicle code. Both
		// statements must list their columns in this order.
		st.setLong(1, vrijednost(w_sifpart));
		st.setString(2, w_reg.getText().trim());
		st.setString(3, w_marka.getText().trim());
		st.setString(4, w_serija.getText().trim());
		st.setString(5, w_tip.getText().trim());
		st.setString(6, w_sasija.getText().trim());
		st.setString(7, w_modelmot.getText().trim());
		st.setString(8, w_modelsas.getText().trim());
		st.setString(9, w_boja.getText().trim());
		// Kilometres are typed as free text and parsed with MyDouble.
		st.setDouble(10, MyDouble.parseDouble(w_km.getText().trim()));
		st.setLong(11, vrijednost(w_godpro));
		st.setLong(12, vrijednost(w_mjepro));
		st.setString(13, w_drzava.getText().trim());
		st.setInt(14, Fun.Str2Int(p_poduzece));
		st.setLong(15, vrijednost(w_sifvoz));
	}

	/** Puni polja vozilom sifre sifvoz; false kad ga nema. */
	protected boolean citaj(String sifvoz) {
		try {
			PreparedStatement st = con.prepareStatement("select * from tvozilo where poduzece = ? and sifvoz = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			// The code is read with Str2Int and bound as int here, while dodaj binds it as long.
			st.setInt(2, Fun.Str2Int(sifvoz.trim()));
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			if (ima) {
				w_sifvoz.setValue(new Long(rs.getLong("sifvoz")));
				w_sifpart.setValue(new Long(rs.getLong("sifpart")));
				w_reg.setValue(Fun.myGetString(rs, "reg").trim());
				w_marka.setValue(Fun.myGetString(rs, "marka").trim());
				w_serija.setValue(Fun.myGetString(rs, "serija").trim());
				w_tip.setValue(Fun.myGetString(rs, "tip").trim());
				w_sasija.setValue(Fun.myGetString(rs, "sasija").trim());
				w_modelmot.setValue(Fun.myGetString(rs, "modelmot").trim());
				w_modelsas.setValue(Fun.myGetString(rs, "modelsas").trim());
				w_boja.setValue(Fun.myGetString(rs, "boja").trim());
				// Kilometres are shown with the pattern 0.00, so two decimals.
				w_km.setValue(Fun.FormatDouble(rs.getDouble("km"), "0.00"));
				w_godpro.setValue(new Long(rs.getLong("godpro")));
				w_mjepro.setValue(new Long(rs.getLong("mjepro")));
				w_drzava.setValue(Fun.myGetString(rs, "drzava").trim());
			} else {
				poruka("Vozilo ne postoji !", true);
			}
			rs.close();
			st.close();
			// The code field is locked even when no vehicle was found. On an edit the code
			// therefore cannot change, and the update's where clause keeps the loaded code.
			w_sifvoz.setEditable(false);
			return ima;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure false is returned without any message.
			return false;
		}
	}

	public static void main(String[] par, Mp49p01 popis) {
		new Mp49p01_1(par, popis).prikazi();
	}
}
