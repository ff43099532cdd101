/*
 * One form for a row of tfartikli, keyed by company par[0], oj par[3], code and serial number. The
 * mode passed to the constructor decides whether OK inserts, updates, deletes, or inserts a twin
 * row under the next serial number. Every mode but DODAJ first loads the row named by
 * par[7]/par[8] through citaj(), which also keeps its serial number in w_redbr. OK calls upisi(),
 * which validates, writes and reports in poruka; on success the parent list is refreshed.
 */
package hr.obradex.fu.fu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dodavanje artikla (usluge) u tfartikli za poduze}e i org. jedinicu liste (Fu04p01); isti
 * obrazac, s drugim na~inom rada, mijenja (Fu04p01_2), bri{e (Fu04p01_3) i dodaje dvojni artikl
 * iste {ifre sa sljede}im rednim brojem (Fu04p01_31). par[7] i par[8] su {ifra i redni broj
 * artikla liste (kod dodavanja par[7] je tip, "FD" za usluge).
 */
public class Fu04p01_1 extends MyJFrame {

	/**
	 * DVOJNI is 31 so that the help name built in the constructor reads Fu04p01_31, just as modes
	 * 1 to 3 give Fu04p01_1 to Fu04p01_3.
	 */
	static final int DODAJ = 1, ISPRAVI = 2, BRISI = 3, DVOJNI = 31;

	public String w_prghelp = "Fu04p01_1";
	String[] p_args;
	int nacin;
	/**
	 * Serial number of the loaded row, used as the key for update and delete. It stays 0 in DODAJ
	 * mode, where no row is read.
	 */
	int w_redbr = 0;
	Fu04p01 parent;
	public JFormattedTextField w_sifart, w_cijena, w_cijenaz, w_cijenal, w_porez, w_rj;
	public JTextField w_nazart = new JTextField(40);
	public JTextField w_jm = new JTextField(5);
	public JLabel poruka = new JLabel(" ");
	public JButton wok;

	public Fu04p01_1(String[] args, Fu04p01 prnt) {
		this(args, prnt, DODAJ);
	}

	Fu04p01_1(String[] args, Fu04p01 prnt, int mode) {
		super.setTitle(mode == DODAJ ? "Dodavanje artikla" : mode == ISPRAVI ? "Ispravak artikla"
				: mode == BRISI ? "Brisanje artikla" : "Dvojni artikl");
		p_args = args;
		parent = prnt;
		nacin = mode;
		w_prghelp = "Fu04p01_" + mode;
		DecimalFormat cijeli = new DecimalFormat("#####0");
		DecimalFormat decimalni = new DecimalFormat("#,##0.00");
		w_sifart = polje(cijeli, 6);
		w_cijena = polje(decimalni, 10);
		w_cijenaz = polje(decimalni, 10);
		w_cijenal = polje(decimalni, 10);
		w_porez = polje(decimalni, 6);
		w_rj = polje(cijeli, 4);
		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		red(polja, c, 0, Fun.Convert("[ifra"), w_sifart);
		red(polja, c, 1, "Naziv", w_nazart);
		red(polja, c, 2, "JM", w_jm);
		red(polja, c, 3, "Cijena", w_cijena);
		red(polja, c, 4, "Zimska cijena", w_cijenaz);
		red(polja, c, 5, "Ljetna cijena", w_cijenal);
		red(polja, c, 6, "Porez %", w_porez);
		red(polja, c, 7, "RJ", w_rj);
		c.gridx = 0; c.gridy = 8; c.gridwidth = 2; c.anchor = GridBagConstraints.CENTER;
		poruka.setForeground(Color.red);
		polja.add(poruka, c);
		// If the row is not found, the fields keep their zero defaults and only the message
		// changes. OK then stops at the check that the code is above 0.
		if (mode != DODAJ) citaj();
		if (mode != DODAJ) w_sifart.setEditable(false);
		// Delete mode only shows the row: every field besides the already locked code becomes
		// read-only. The cast holds because JFormattedTextField extends JTextField.
		if (mode == BRISI)
			for (JComponent k : new JComponent[] { w_nazart, w_jm, w_cijena, w_cijenaz, w_cijenal, w_porez, w_rj })
				((JTextField) k).setEditable(false);
		wok = new JButton(mode == BRISI ? Fun.Convert("Bri{i") : "OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (upisi()) {
					if (parent != null) parent.pomrefresh();
					// In DODAJ mode the window stays open for the next article; the other modes
					// close after one successful write.
					if (nacin != DODAJ) dispose();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(560, 380);
		Fun.center(this);
	}

	private JFormattedTextField polje(DecimalFormat f, int dulj) {
		JFormattedTextField t = new JFormattedTextField(f);
		// Starts with the Integer 0 so that broj() has a number even for a field that was never
		// typed in.
		t.setValue(Integer.valueOf(0));
		t.setColumns(dulj);
		t.setHorizontalAlignment(JTextField.RIGHT);
		return t;
	}

	private void red(JPanel p, GridBagConstraints c, int y, String naziv, JComponent polje) {
		c.gridy = y;
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		p.add(new JLabel(naziv + " : "), c);
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		p.add(polje, c);
	}

	int poduzece() {
		return Fun.Str2Int(p_args[0]);
	}

	int oj() {
		return Fun.Str2Int(p_args[3]);
	}

	private void citaj() {
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select sifart, redbr, nazart, jm, cijena, cijenaz, cijenal, porez, rj"
					+ " from tfartikli where poduzece = ? and oj = ? and sifart = ? and redbr = ?");
			ps.setInt(1, poduzece());
			ps.setInt(2, oj());
			ps.setInt(3, Fun.Str2Int(p_args[7]));
			ps.setInt(4, Fun.Str2Int(p_args[8]));
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is read.
			if (rs.next()) {
				w_sifart.setValue(Integer.valueOf(rs.getInt("sifart")));
				w_redbr = rs.getInt("redbr");
				w_nazart.setText(Fun.myGetString(rs, "nazart").trim());
				w_jm.setText(Fun.myGetString(rs, "jm").trim());
				w_cijena.setValue(Double.valueOf(rs.getDouble("cijena")));
				w_cijenaz.setValue(Double.valueOf(rs.getDouble("cijenaz")));
				w_cijenal.setValue(Double.valueOf(rs.getDouble("cijenal")));
				w_porez.setValue(Double.valueOf(rs.getDouble("porez")));
				w_rj.setValue(Integer.valueOf(rs.getInt("rj")));
			} else {
				poruka.setText(Fun.Convert("Artikl ne postoji"));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	private double broj(JFormattedTextField f) {
		try {
			// commitEdit turns the typed text into the field's value. When the text does not
			// parse, the exception is ignored and the last valid value is used, e.g. typing abc
			// over 12 leaves 12.
			f.commitEdit();
		} catch (Exception e) {
		}
		return f.getValue() == null ? 0 : ((Number) f.getValue()).doubleValue();
	}

	/** Writes the article as the mode asks; false (with the message) when it is refused. */
	boolean upisi() {
		poruka.setForeground(Color.red);
		// Truncated to int. A value of 0 or below is refused, and that includes an untouched
		// field.
		int sifart = (int) broj(w_sifart);
		if (sifart <= 0) {
			poruka.setText(Fun.Convert("Upi{ite {ifru artikla"));
			return false;
		}
		// Delete mode needs no name because its fields are read-only.
		if (nacin != BRISI && w_nazart.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos naziva je obavezan"));
			return false;
		}
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement ps;
			if (nacin == BRISI) {
				// Declining returns false, so the window stays open and the list is not refreshed.
				if (!Fun.DaNeDialog(null, Fun.Convert("Obrisati artikl ") + sifart + " ?")) return false;
				ps = con.prepareStatement("delete from tfartikli where poduzece = ? and oj = ? and sifart = ? and redbr = ?");
				ps.setInt(1, poduzece());
				ps.setInt(2, oj());
				ps.setInt(3, sifart);
				// w_redbr from citaj() picks the exact row among twins that share the code.
				ps.setInt(4, w_redbr);
				ps.executeUpdate();
				ps.close();
				return true;
			}
			if (nacin == ISPRAVI) {
				ps = con.prepareStatement("update tfartikli set nazart = ?, jm = ?, cijena = ?, cijenaz = ?, cijenal = ?, porez = ?, rj = ?"
						+ " where poduzece = ? and oj = ? and sifart = ? and redbr = ?");
				// vrijednosti() fills placeholders 1 to 7 in the same order for the update and the
				// insert. The key goes into 8 to 11, which is why both statements list the key
				// columns last.
				vrijednosti(ps);
				ps.setInt(8, poduzece());
				ps.setInt(9, oj());
				ps.setInt(10, sifart);
				ps.setInt(11, w_redbr);
				ps.executeUpdate();
				ps.close();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");
				return true;
			}
			// a new article takes redni broj 0; a twin (dvojni) article the next one of its code
			ps = con.prepareStatement("select count(*), coalesce(max(redbr), -1) + 1 from tfartikli where poduzece = ? and oj = ? and sifart = ?");
			ps.setInt(1, poduzece());
			ps.setInt(2, oj());
			ps.setInt(3, sifart);
			ResultSet rs = ps.executeQuery();
			rs.next();
			// count(*) tells whether the code exists at all. The second value is the next serial
			// number: rows 0 and 1 give 2, and no rows give 0.
			int ima = rs.getInt(1), redbr = rs.getInt(2);
			rs.close();
			ps.close();
			// Only DODAJ refuses an existing code. DVOJNI goes on and inserts with the computed
			// serial number.
			if (nacin == DODAJ && ima > 0) {
				poruka.setText(Fun.Convert("Artikl ") + sifart + Fun.Convert(" ve} postoji"));
				return false;
			}
			ps = con.prepareStatement("insert into tfartikli (nazart, jm, cijena, cijenaz, cijenal, porez, rj, poduzece, oj, sifart, redbr)"
					+ " values (?,?,?,?,?,?,?,?,?,?,?)");
			vrijednosti(ps);
			ps.setInt(8, poduzece());
			ps.setInt(9, oj());
			ps.setInt(10, sifart);
			ps.setInt(11, nacin == DODAJ ? 0 : redbr);
			ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(nacin == DODAJ ? "Podaci dodani" : "Dvojni artikl " + sifart + "/" + redbr + " dodan");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	private void vrijednosti(PreparedStatement ps) throws Exception {
		ps.setString(1, w_nazart.getText().trim());
		ps.setString(2, w_jm.getText().trim());
		ps.setDouble(3, broj(w_cijena));
		ps.setDouble(4, broj(w_cijenaz));
		ps.setDouble(5, broj(w_cijenal));
		ps.setDouble(6, broj(w_porez));
		// RJ is truncated to int like the code.
		ps.setInt(7, (int) broj(w_rj));
	}

	public static void main(String[] args, Fu04p01 prnt) {
		try {
			new Fu04p01_1(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
