/*
 * Edits one tpartner row, or creates one, in a form of twenty fields. The constructor reads
 * args[7]: when it names an existing partner, citaj fills the form and postoji switches the form
 * into update mode; otherwise novaSifra proposes the next code. On OK, kontrola validates the
 * code, name and OIB before upisi writes, and only when both succeed does the code go into the
 * caller's field and the window close. A failed check or write leaves the window open with the
 * reason in poruka.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Ttippart_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unos partnera: the form of one partner (tpartner). args[0..6] are the session values, args[7]
 * the partner to change ("0" or empty for a new one, whose code is the next free one). OK checks
 * the name and the OIB, writes the row and puts the partner's code into the caller's field (a
 * document's partner field, or the partner list's), then closes.
 */
public class Mp08p01_1u extends MyJFrame {

	public String w_prghelp = "Mp08p01_1u";
	public String helpDirectory = "";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0",
			p_status = "0", p_operater = "";

	/** The caller's partner field, which gets the code of the partner written. */
	JFormattedTextField p_sifpart;
	/** Whether the partner was read from the table (a change), or is new. */
	boolean postoji = false;

	public JLabel poruka;
	public JFormattedTextField w_sifpart, w_nazpart1, w_nazpart2, w_ulpart, w_sifmje, w_sifdrz, w_oib, w_pdvbroj,
			w_zirorac, w_iban, w_bic, w_telefon, w_fax, w_email, w_url, w_kontakt, w_napomena, w_tippart, w_tipira,
			w_vlapart;
	/**
	 * Lets the anonymous listeners close this frame.
	 */
	Mp08p01_1u f1;

	/**
	 * sifpart may be null; the OK handler then only writes and closes.
	 */
	public Mp08p01_1u(String[] args, JFormattedTextField sifpart) {
		super.setTitle(Fun.Convert("Unos partnera"));
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifpart = sifpart;
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_sifpart = new JFormattedTextField(cijeli);
		w_sifpart.setColumns(8);
		w_nazpart1 = tekst(40);
		w_nazpart2 = tekst(40);
		w_ulpart = tekst(40);
		w_sifmje = new JFormattedTextField(cijeli);
		w_sifmje.setColumns(6);
		// Number fields start at 0 so that their text parses even when left untouched.
		w_sifmje.setValue(new Integer(0));
		w_sifdrz = new JFormattedTextField(cijeli);
		w_sifdrz.setColumns(6);
		w_sifdrz.setValue(new Integer(0));
		w_oib = tekst(13);
		w_pdvbroj = tekst(20);
		w_zirorac = tekst(30);
		w_iban = tekst(30);
		w_bic = tekst(12);
		w_telefon = tekst(25);
		w_fax = tekst(25);
		w_email = tekst(40);
		w_url = tekst(40);
		w_kontakt = tekst(40);
		w_napomena = tekst(40);
		w_tippart = tekst(3);
		w_tipira = new JFormattedTextField(cijeli);
		w_tipira.setColumns(3);
		w_tipira.setValue(new Integer(0));
		w_vlapart = new JFormattedTextField(cijeli);
		w_vlapart.setColumns(3);
		w_vlapart.setValue(new Integer(0));
		w_oib.setToolTipText(Fun.Convert("OIB partnera (11 znamenki)"));
		w_napomena.setToolTipText(Fun.Convert("Napomena, BL za blokiranog partnera"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		// args[7] is optional; when it is missing, the form is for a new partner.
		String kod = args.length > 7 ? args[7].trim() : "";
		// Update mode is used only when the code is above 0 and its row is found. A code that is
		// not found leads to a new partner with the next free code, not the code that was asked
		// for.
		if (Fun.Str2Int(kod) > 0 && citaj(Fun.Str2Int(kod))) {
			postoji = true;
			// Locked because the code is the key in the update's where clause.
			w_sifpart.setEditable(false);
		} else {
			w_sifpart.setValue(new Integer(novaSifra()));
		}

		JPanel polja = new JPanel(new GridBagLayout());
		int y = 0;
		red(polja, y++, "[ifra partnera", w_sifpart);
		red(polja, y++, "Naziv", w_nazpart1);
		red(polja, y++, "Naziv (nastavak)", w_nazpart2);
		red(polja, y++, "Ulica i broj", w_ulpart);
		// The combo is tied to the number field it stands beside.
		red(polja, y++, "Mjesto", w_sifmje, new Tmjesto_Combo(w_sifmje, 25));
		red(polja, y++, "Dr`ava", w_sifdrz, new Tdrzava_Combo(w_sifdrz));
		red(polja, y++, "OIB", w_oib);
		red(polja, y++, "PDV broj", w_pdvbroj);
		red(polja, y++, "@iro ra~un", w_zirorac);
		red(polja, y++, "IBAN", w_iban);
		red(polja, y++, "BIC", w_bic);
		red(polja, y++, "Telefon", w_telefon);
		red(polja, y++, "Fax", w_fax);
		red(polja, y++, "E-mail", w_email);
		red(polja, y++, "Web", w_url);
		red(polja, y++, "Kontakt osoba", w_kontakt);
		red(polja, y++, "Napomena", w_napomena);
		red(polja, y++, "Tip partnera", w_tippart, new Ttippart_Combo(w_tippart, p_poduzece));
		red(polja, y++, "Tip IRA", w_tipira);
		red(polja, y++, "Vlastiti partner", w_vlapart);
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		wcancel.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The || short-circuits, so upisi runs only after kontrola passes; on either
				// failure the window stays open.
				if (!kontrola() || !upisi()) return;
				// The code is re-read from the field so that the caller gets the code actually
				// written.
				if (p_sifpart != null) p_sifpart.setValue(new Integer(Fun.Str2Int(w_sifpart.getText().trim())));
				f1.setVisible(false);
				f1.dispose();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				f1.dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wcancel);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/**
	 * Starts as an empty string, so getText and trim never see an unset value.
	 */
	private static JFormattedTextField tekst(int stupaca) {
		JFormattedTextField f = new JFormattedTextField();
		f.setColumns(stupaca);
		f.setValue("");
		return f;
	}

	/**
	 * Puts the label in column 0 and the components from column 1. The last component gets
	 * REMAINDER, so it takes the rest of the row; for example, a field and a combo occupy columns
	 * 1 and 2 onward.
	 */
	private static void red(JPanel p, int y, String naslov, Component... c) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridy = y;
		g.anchor = GridBagConstraints.WEST;
		g.insets.top = 2;
		g.insets.left = 6;
		g.gridx = 0;
		p.add(new JLabel(Fun.Convert(naslov)), g);
		for (int i = 0; i < c.length; i++) {
			g.gridx = i + 1;
			g.gridwidth = i == c.length - 1 ? GridBagConstraints.REMAINDER : 1;
			p.add(c[i], g);
		}
	}

	/** The next free partner code of the company. */
	private int novaSifra() {
		try {
			// coalesce makes a company with no partners start at 1; with codes up to 124, the
			// proposal is 125.
			PreparedStatement st = con.prepareStatement("select coalesce(max(sifpart), 0) + 1 from tpartner where poduzece = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = st.executeQuery();
			int n = rs.next() ? rs.getInt(1) : 1;
			rs.close();
			st.close();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			// On error, 1 is proposed; kontrola's duplicate check still applies before insert.
			return 1;
		}
	}

	/** Fills the form from the partner's row; false where there is none. */
	private boolean citaj(int sifpart) {
		try {
			PreparedStatement st = con.prepareStatement("select * from tpartner where poduzece = ? and sifpart = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, sifpart);
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			if (ima) {
				w_sifpart.setValue(new Integer(sifpart));
				w_nazpart1.setValue(Fun.myGetString(rs, "nazpart1").trim());
				w_nazpart2.setValue(Fun.myGetString(rs, "nazpart2").trim());
				w_ulpart.setValue(Fun.myGetString(rs, "ulpart").trim());
				w_sifmje.setValue(new Integer(Fun.myGetInt(rs, "sifmje")));
				w_sifdrz.setValue(new Integer(Fun.myGetInt(rs, "sifdrz")));
				w_oib.setValue(Fun.myGetString(rs, "oib").trim());
				w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim());
				w_zirorac.setValue(Fun.myGetString(rs, "zirorac").trim());
				w_iban.setValue(Fun.myGetString(rs, "iban").trim());
				w_bic.setValue(Fun.myGetString(rs, "bic").trim());
				w_telefon.setValue(Fun.myGetString(rs, "telefon").trim());
				w_fax.setValue(Fun.myGetString(rs, "fax").trim());
				w_email.setValue(Fun.myGetString(rs, "email").trim());
				w_url.setValue(Fun.myGetString(rs, "url").trim());
				w_kontakt.setValue(Fun.myGetString(rs, "kontakt").trim());
				w_napomena.setValue(Fun.myGetString(rs, "napomena").trim());
				w_tippart.setValue(Fun.myGetString(rs, "tippart").trim());
				w_tipira.setValue(new Integer(Fun.myGetInt(rs, "tipira")));
				w_vlapart.setValue(new Integer(Fun.myGetInt(rs, "vlapart")));
			}
			rs.close();
			st.close();
			return ima;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The checks before writing: a code above 0 that is free for a new partner, a name, a valid OIB. */
	private boolean kontrola() {
		// The code is read from the text, which can be edited only for a new partner.
		int sif = Fun.Str2Int(w_sifpart.getText().trim());
		if (sif <= 0) {
			poruka.setText(Fun.Convert("Unesi {ifru partnera !"));
			w_sifpart.requestFocus();
			return false;
		}
		// Only a new partner is checked here; an edited partner's code is locked.
		if (!postoji && citaj_postoji(sif)) {
			poruka.setText(Fun.Convert("Partner " + sif + " ve} postoji !"));
			w_sifpart.requestFocus();
			return false;
		}
		if (w_nazpart1.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unesi naziv partnera !"));
			w_nazpart1.requestFocus();
			return false;
		}
		String oib = w_oib.getText().trim();
		// An empty OIB is accepted; a non-empty one must pass Fun.KontrolaOIB.
		if (oib.length() > 0 && !Fun.KontrolaOIB(oib)) {
			poruka.setText(Fun.Convert("OIB " + oib + " nije ispravan !"));
			w_oib.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Reports whether the code is already used in this company. An error counts as not used.
	 */
	private boolean citaj_postoji(int sif) {
		try {
			PreparedStatement st = con.prepareStatement("select 1 from tpartner where poduzece = ? and sifpart = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, sif);
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			rs.close();
			st.close();
			return ima;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Inserts the new partner or updates the one read; says what went wrong where it fails. */
	private boolean upisi() {
		// Both statements bind the same 21 parameters in the same order: the update ends with
		// company and code in its where clause, and the insert lists poduzece and sifpart last.
		// This lets one set of setter calls serve both.
		String sql = postoji
				? "update tpartner set nazpart1 = ?, nazpart2 = ?, ulpart = ?, sifmje = ?, sifdrz = ?, oib = ?, pdvbroj = ?,"
						+ " zirorac = ?, iban = ?, bic = ?, telefon = ?, fax = ?, email = ?, url = ?, kontakt = ?, napomena = ?,"
						+ " tippart = ?, tipira = ?, vlapart = ? where poduzece = ? and sifpart = ?"
				: "insert into tpartner (nazpart1, nazpart2, ulpart, sifmje, sifdrz, oib, pdvbroj, zirorac, iban, bic,"
						+ " telefon, fax, email, url, kontakt, napomena, tippart, tipira, vlapart, poduzece, sifpart)"
						+ " values (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?)";
		try {
			PreparedStatement st = con.prepareStatement(sql);
			st.setString(1, w_nazpart1.getText().trim());
			st.setString(2, w_nazpart2.getText().trim());
			st.setString(3, w_ulpart.getText().trim());
			st.setInt(4, Fun.Str2Int(w_sifmje.getText().trim()));
			st.setInt(5, Fun.Str2Int(w_sifdrz.getText().trim()));
			st.setString(6, w_oib.getText().trim());
			st.setString(7, w_pdvbroj.getText().trim());
			st.setString(8, w_zirorac.getText().trim());
			st.setString(9, w_iban.getText().trim());
			st.setString(10, w_bic.getText().trim());
			st.setString(11, w_telefon.getText().trim());
			st.setString(12, w_fax.getText().trim());
			st.setString(13, w_email.getText().trim());
			st.setString(14, w_url.getText().trim());
			st.setString(15, w_kontakt.getText().trim());
			st.setString(16, w_napomena.getText().trim());
			st.setString(17, w_tippart.getText().trim());
			st.setInt(18, Fun.Str2Int(w_tipira.getText().trim()));
			int vlapart = Fun.Str2Int(w_vlapart.getText().trim());
			// A vlapart of 0 stores the partner's own code; for example, new partner 125 with
			// vlapart 0 is written with vlapart 125.
			st.setInt(19, vlapart == 0 ? Fun.Str2Int(w_sifpart.getText().trim()) : vlapart);
			st.setInt(20, Integer.parseInt(p_poduzece));
			st.setInt(21, Fun.Str2Int(w_sifpart.getText().trim()));
			st.executeUpdate();
			st.close();
			// Written only after executeUpdate succeeds; the text tells change from addition.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,
					(postoji ? "ispravak" : "dodavanje") + " partnera " + w_sifpart.getText().trim());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// The message stays visible because the OK handler returns without closing when this
			// is false.
			poruka.setText(Fun.Convert("Upis partnera neuspje{an: ") + e.getMessage());
			return false;
		}
	}

	/**
	 * Takes the caller's field as well as the arguments; null is allowed because the OK handler
	 * checks it.
	 */
	public static void main(String[] args, JFormattedTextField sifpart) {
		try {
			Mp08p01_1u tf = new Mp08p01_1u(args, sifpart);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
