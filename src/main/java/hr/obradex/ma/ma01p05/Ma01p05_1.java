/*
 * Adds partners of the company given in args[0] to m_tpartner, one per OK. The POLJA table drives
 * the whole window: one label and formatted field per row in a grid, the column list of the
 * insert, and how each value is bound. Because of that, the field indexes used below (0, 1, 4, 5,
 * 14) follow POLJA's order. ins_data checks the code and the name, refuses a code the company
 * already has, inserts the row and resets the form. OK calls Ma01p05.pomrefresh only after a
 * successful insert.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unos partnera: a new partner of the ma part (m_tpartner) with the fields that Info (Ma01p05_8)
 * shows; the code is a number other than 0 and new, the name is given. The OIB is entered with
 * Unos OIB-a (Ma01p05_11). The list is refreshed after each partner added.
 */
public class Ma01p05_1 extends MyJFrame {
	public String w_prghelp = "Ma01p05_1";
	/** Per field: the column, the label, i where it is a number, else its length. */
	static final String[][] POLJA = { { "sifpart", "[ifra partnera : ", "i" }, { "nazpart1", "Naziv partnera : ", "100" }, { "nazpart2", "", "100" },
			{ "ulpart", "Ulica : ", "100" }, { "sifmje", "Mjesto : ", "i" }, { "tipira", "Tip IRA : ", "i" }, { "pdvbroj", "Porezni broj : ", "50" },
			{ "zirorac", "@iro ra~un : ", "50" }, { "telefon", "Telefon : ", "50" }, { "fax", "Fax : ", "50" }, { "email", "e-mail : ", "100" },
			{ "url", "URL : ", "100" }, { "kontakt", "Kontakt : ", "100" }, { "napomena", "Napomena : ", "250" }, { "vlapart", "Vlasnik partnera : ", "i" } };

	/**
	 * Obtained from IniXml after IniXml.IniXml() has run; ins_data runs all its statements on it.
	 */
	Connection con;
	/**
	 * Company from args[0]; it is kept as text and parsed with Fun.Str2Int each time it is bound.
	 */
	String p_poduzece;
	/**
	 * Parallel to POLJA: w[i] holds the value of column POLJA[i][0].
	 */
	public JFormattedTextField[] w = new JFormattedTextField[POLJA.length];
	/**
	 * Status line: red for errors, dark green after a partner is added.
	 */
	public JLabel poruka;

	public Ma01p05_1(String[] args) {
		super.setTitle("Unos partnera");
		p_poduzece = args[0];
		IniXml.IniXml();
		con = IniXml.getConnection();
		JPanel pane = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		for (int i = 0; i < POLJA.length; i++) {
			// Number columns get an integer-only DecimalFormat (no decimals); text columns get a
			// plain field.
			w[i] = POLJA[i][2].equals("i") ? new JFormattedTextField(new DecimalFormat("#####0")) : new JFormattedTextField();
			// The starting values, 0 for numbers and "" for text, are the same ones ins_data
			// restores after an insert.
			w[i].setValue(POLJA[i][2].equals("i") ? (Object) new Integer(0) : "");
			w[i].setColumns(POLJA[i][2].equals("i") ? 5 : 42);
			c.gridy = i;
			c.gridx = 0;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.EAST;
			pane.add(new JLabel(Fun.Convert(POLJA[i][1])), c);
			c.gridx = 1;
			c.anchor = GridBagConstraints.WEST;
			// The sifmje field spans one column so that the place combo added at gridx 2 of the
			// same row fits beside it; every other field spans three.
			c.gridwidth = POLJA[i][0].equals("sifmje") ? 1 : 3;
			pane.add(w[i], c);
		}
		// Index 5 is tipira and index 14 is vlapart only by POLJA's order; reordering POLJA means
		// changing these indexes.
		w[5].setToolTipText(Fun.Convert("1 - poduze}e, 2 -obrtnik, 3 - van sustava PDV-a"));
		w[14].setToolTipText(Fun.Convert("Vlasnik partnera, tj sifra partnera na kojeg }e biti izdana faktura"));
		c.gridx = 2;
		// Row 4 is the sifmje row (POLJA index 4). The combo is bound to w[4], and the horizontal
		// fill set here applies only to it, since the loop has finished.
		c.gridy = 4;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		pane.add(new Tmjesto_Combo(w[4], 25), c);
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A failed insert leaves the list as it is and keeps the entered values for
				// correction.
				if (ins_data()) Ma01p05.pomrefresh();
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
		JPanel sve = new JPanel(new BorderLayout());
		sve.add(pane, BorderLayout.NORTH);
		sve.add(poruka, BorderLayout.CENTER);
		sve.add(p, BorderLayout.SOUTH);
		setContentPane(sve);
		pack();
		Fun.center(this);
	}

	/**
	 * Reads field i as an integer after dropping "." and "," so grouping separators in the
	 * formatted text do not break parsing, e.g. "12.345" gives 12345.
	 */
	int broj(int i) {
		return Fun.Str2Int(w[i].getText().replace(".", "").replace(",", ""));
	}

	/** Checks the form and inserts the partner; the form is emptied for the next one. */
	boolean ins_data() {
		// A previous success left the colour green, so it is set back to red for any error found
		// below.
		poruka.setForeground(Color.red);
		// A code of 0 counts as not entered.
		if (broj(0) == 0) {
			w[0].requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan ! "));
			return false;
		}
		// Only nazpart1 is required; nazpart2 may stay empty.
		if (w[1].getText().trim().length() == 0) {
			w[1].requestFocus();
			poruka.setText(Fun.Convert("Unos naziva partnera je obavezan ! "));
			return false;
		}
		try {
			PreparedStatement ps = con.prepareStatement("select 1 from m_tpartner where poduzece = ? and sifpart = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, broj(0));
			ResultSet rs = ps.executeQuery();
			boolean postoji = rs.next();
			ps.close();
			if (postoji) {
				w[0].requestFocus();
				poruka.setText(Fun.Convert("[ifra ve} postoji!"));
				return false;
			}
			// With the 15 POLJA rows this gives "insert into m_tpartner (poduzece, sifpart, …,
			// vlapart) values (?" followed by 15 more "?", i.e. 16 placeholders.
			StringBuilder s = new StringBuilder("insert into m_tpartner (poduzece");
			for (String[] d : POLJA)
				s.append(", ").append(d[0]);
			ps = con.prepareStatement(s.append(") values (?").append(", ?".repeat(POLJA.length)).append(")").toString());
			// Place 1 is the company; POLJA row i is bound at place i + 2.
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			for (int i = 0; i < POLJA.length; i++) {
				// Text values go through Fun.safeSetString with the length from POLJA as its
				// limit, e.g. 250 for napomena.
				if (POLJA[i][2].equals("i")) ps.setInt(i + 2, broj(i));
				else Fun.safeSetString(ps, i + 2, w[i].getText().trim(), Integer.parseInt(POLJA[i][2]));
			}
			ps.executeUpdate();
			ps.close();
			for (int i = 0; i < POLJA.length; i++)
				w[i].setValue(POLJA[i][2].equals("i") ? (Object) new Integer(0) : "");
			w[0].requestFocus();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		new Ma01p05_1(args).setVisible(true);
	}
}
