/*
 * Edits the fiscalization switches stored in tcheck under program FIS for the current company, and
 * registers or closes a business premises with the fiscal service. The constructor loads each
 * switch into the form through Fun.GetCheck, and the password through GetCheckPassword. Three
 * buttons pick a certificate file, save the switches, or register the premises. Registration
 * always saves first, so the request carries the stored premises mark. FisProstor then builds and
 * signs the request, FisTrg001 sends it, and the JAXB-unmarshalled reply is shown either as its
 * error list or as a success message.
 */
package hr.obradex.mpvp.mp40p02;

import hr.obradex.fi.FisProstor;
import hr.obradex.fi.FisTrg001;
import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Fun;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.PoslovniProstorOdgovor;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPasswordField;
import javax.xml.bind.JAXBContext;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

/**
 * Fiskalizacija: prekidaci FIS poduzeca u tcheck (ukljucena, certifikat i lozinka, oznaka poslovnog
 * prostora i naplatnog uredaja, porez neoporezivih stavaka) i prijava poslovnog prostora servisu
 * fiskalizacije (FisProstor gradi i potpisuje zahtjev, FisTrg001 ga salje).
 */
public class Mp40p02_1 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	/**
	 * Keys of the FIS rows in tcheck. spremi writes value v[i] under ID[i], so this order must
	 * match the value array built there.
	 */
	static final String[] ID = { "FISKALIZACIJA", "FISCERTIFIKAT", "FISPASSWORD", "FISPROSTOR", "FISBROJBLAGAJNE",
			"FISNEOPOREZIVO" };
	JCheckBox b_fiskalizacija;
	JFormattedTextField w_certifikat, w_prostor, w_blagajna, w_neoporezivo;
	JPasswordField w_lozinka = new JPasswordField(15);
	JFormattedTextField w_ulica, w_kucnibr, w_dodatak, w_posta, w_naselje, w_opcina, w_radnovr, w_datpoc;
	JCheckBox b_zatvaranje;

	public Mp40p02_1(String[] args) {
		super("Fiskalizacija", "Mp40p02_1", args);
		// The box is ticked only when the stored value is exactly "1", and spremi writes "1" or
		// "0" back.
		b_fiskalizacija = kvacica("Fiskalizacija uklju~ena", Fun.GetCheck(con, p_poduzece, "FIS", ID[0]).equals("1"));
		w_certifikat = tekst("Certifikat (.p12)", Fun.GetCheck(con, p_poduzece, "FIS", ID[1]), 30);
		w_lozinka.setText(Fun.GetCheckPassword(con, p_poduzece, "FIS", ID[2]));
		polje("Lozinka certifikata", w_lozinka);
		w_prostor = tekst("Oznaka poslovnog prostora", Fun.GetCheck(con, p_poduzece, "FIS", ID[3]), 10);
		w_blagajna = tekst("Oznaka naplatnog ure|aja", Fun.GetCheck(con, p_poduzece, "FIS", ID[4]), 5);
		w_neoporezivo = tekst("Porez neoporezivih stavaka", Fun.GetCheck(con, p_poduzece, "FIS", ID[5]), 5);
		// The address fields start empty on every opening. They are not read from tcheck or saved
		// by spremi; they only feed the registration request.
		w_ulica = tekst("Prostor: ulica", "", 25);
		w_kucnibr = tekst("Ku}ni broj", "", 5);
		w_dodatak = tekst("Dodatak ku}nom broju", "", 5);
		w_posta = tekst("Po{ta", "", 6);
		w_naselje = tekst("Naselje", "", 20);
		w_opcina = tekst("Op}ina", "", 20);
		w_radnovr = tekst("Radno vrijeme", "Pon-Pet 08-20", 20);
		w_datpoc = datum("Po~etak primjene", new Date());
		b_zatvaranje = kvacica("Zatvaranje prostora", false);
		gumb("Certifikat", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog fd = new FileDialog(Mp40p02_1.this, "Certifikat", FileDialog.LOAD);
				fd.setVisible(true);
				// getFile is null when the dialog is cancelled, so the stored path is then left
				// unchanged.
				if (fd.getFile() != null) w_certifikat.setValue(fd.getDirectory() + fd.getFile());
			}
		});
		gumb("Spremi", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi();
			}
		});
		gumb("Prijava prostora", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prijavi_prostor();
			}
		});
	}

	/** Upisuje prekidace FIS (postojece mijenja, nove dodaje). */
	public boolean spremi() {
		// Both marks are required before anything is written. A failed check leaves tcheck
		// untouched and, through prijavi_prostor, also stops the registration.
		if (w_prostor.getText().trim().length() == 0 || w_blagajna.getText().trim().length() == 0) {
			poruka("Upi{ite oznaku prostora i naplatnog ure|aja !", true);
			return false;
		}
		// An empty tax for non-taxable items is stored as "0". Every other value is stored as
		// trimmed text, the password included.
		String[] v = { b_fiskalizacija.isSelected() ? "1" : "0", w_certifikat.getText().trim(),
				new String(w_lozinka.getPassword()).trim(), w_prostor.getText().trim(), w_blagajna.getText().trim(),
				w_neoporezivo.getText().trim().length() == 0 ? "0" : w_neoporezivo.getText().trim() };
		try {
			for (int i = 0; i < ID.length; i++) {
				// Upsert per key: update first, and insert only when no row matched. Program and
				// id are compared trimmed, so stored values with padding still match.
				PreparedStatement st = con.prepareStatement("update tcheck set sifra = ? where poduzece = ? and trim(program) = 'FIS'"
						+ " and trim(id) = ?");
				st.setString(1, v[i]);
				st.setInt(2, Fun.Str2Int(p_poduzece));
				st.setString(3, ID[i]);
				// Zero updated rows means this key has no row yet. The update statement is closed
				// before st is reused for the insert.
				if (st.executeUpdate() == 0) {
					st.close();
					st = con.prepareStatement("insert into tcheck (poduzece, program, id, sifra, naziv) values (?, 'FIS', ?, ?, ?)");
					st.setInt(1, Fun.Str2Int(p_poduzece));
					st.setString(2, ID[i]);
					st.setString(3, v[i]);
					// The row name is built from the key without its first three letters, e.g.
					// FISPROSTOR gives "Fiskalizacija prostor".
					st.setString(4, "Fiskalizacija " + ID[i].substring(3).toLowerCase());
					st.executeUpdate();
				}
				st.close();
			}
			poruka("Postavke fiskalizacije spremljene", false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka("Gre{ka kod spremanja: " + e.getMessage(), true);
			return false;
		}
	}

	/** Prijava (ili zatvaranje) poslovnog prostora: zahtjev, potpis certifikatom, slanje servisu. */
	public void prijavi_prostor() {
		// Saving first keeps tcheck in step with the form, and a failed save (missing marks) also
		// stops the registration.
		if (!spremi()) return;
		// Only street and settlement are required; house number, suffix, post code and
		// municipality may be empty.
		if (w_ulica.getText().trim().length() == 0 || w_naselje.getText().trim().length() == 0) {
			poruka("Upi{ite adresu poslovnog prostora !", true);
			return;
		}
		try {
			System.setProperty("blueiis.poduzece", p_poduzece);
			// The two leading arguments are null. The start date from the form is reformatted as
			// dd.MM.yyyy, and the closing flag is "Z" when ticked, otherwise an empty string.
			PoslovniProstorZahtjev z = FisProstor.kreiraj_PoslovniProstorZahtjev(null, null,
					FisTrg001.oib_trgovine(con, Fun.Str2Int(p_poduzece), Fun.Str2Int(p_trgovina)), w_prostor.getText(),
					w_ulica.getText(), w_kucnibr.getText(), w_dodatak.getText(), w_posta.getText(), w_naselje.getText(),
					w_opcina.getText(), "", w_radnovr.getText(),
					new SimpleDateFormat("dd.MM.yyyy").format(Fun.myTo_Date(w_datpoc.getText())),
					b_zatvaranje.isSelected() ? "Z" : "", "");
			Document d = FisTrg001.dokument(z);
			DOMSource potpisan = FisProstor.potpisi_zahtijev(d, z);
			// A null from signing is reported as a certificate or password problem through the
			// catch below.
			if (potpisan == null) throw new Exception("zahtjev nije potpisan (certifikat, lozinka)");
			Source odgovor = FisTrg001.posalji(potpisan, "poslovniProstor");
			// The reply source is unmarshalled with the JAXB context of package
			// hr.obradex.xml.racun and cast to PoslovniProstorOdgovor.
			PoslovniProstorOdgovor o = (PoslovniProstorOdgovor) JAXBContext.newInstance("hr.obradex.xml.racun")
					.createUnmarshaller().unmarshal(odgovor);
			// An absent or empty error list counts as success. Otherwise each error adds its code
			// and message, e.g. two errors give "c1 m1 c2 m2 ".
			if (o.getGreske() != null && !o.getGreske().getGreska().isEmpty()) {
				String g = "";
				for (GreskaType gr : o.getGreske().getGreska())
					g += gr.getSifraGreske() + " " + gr.getPorukaGreske() + " ";
				poruka(g, true);
			} else {
				poruka("Poslovni prostor " + w_prostor.getText().trim() + " prijavljen", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			poruka("Gre{ka kod prijave prostora: " + e.getMessage(), true);
		}
	}

	public static void main(String[] args) {
		new Mp40p02_1(args).prikazi();
	}
}
