/*
 * Builds a three-field form; Kreiraj runs kreiraj(), which checks the entered code and name and
 * then writes the partner, the store and any missing counters for the session's year in one
 * transaction, while Izlaz closes the window. Every lookup goes through broj(), which returns the
 * first column of a query. p_args holds the session values: kreiraj reads the company from slot 0
 * and the year from slot 4, and passes slots 0 to 6 to the log.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Kreiranje trgovine (the Diona menu): a new store of the company in one step: its partner
 * (tpartner, under the store's code where that is free), the store (ttrgovin, its IRA book its own
 * code) and the year's counters of its trade book and IRA book (tbroj, documents 550 and 600,
 * from 1).
 */
public class Mp14p01_90 extends MyJFrame {

	/**
	 * Session arguments; kreiraj needs at least seven, because it reads slots 0 and 4 and logs
	 * slots 0 to 6.
	 */
	public String[] p_args;
	public JFormattedTextField w_siftrg, w_naziv, w_ulica;
	public JLabel poruka;

	public Mp14p01_90(String[] args) {
		super.setTitle(Fun.Convert("Kreiranje trgovine"));
		p_args = args;
		// Integer format without grouping, so a code such as 1200 is shown and read without
		// separators.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_siftrg = new JFormattedTextField(cijeli);
		w_siftrg.setValue(new Integer(0));
		w_siftrg.setColumns(8);
		w_naziv = new JFormattedTextField();
		w_naziv.setValue("");
		w_naziv.setColumns(35);
		w_ulica = new JFormattedTextField();
		w_ulica.setValue("");
		w_ulica.setColumns(35);
		// Shared message line: red for refusals and errors, green after a successful creation;
		// kreiraj sets it back to red at the start of each call.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.top = 3;
		c.insets.left = 6;
		String[] naslovi = { "[ifra trgovine", "Naziv trgovine", "Adresa" };
		JFormattedTextField[] f = { w_siftrg, w_naziv, w_ulica };
		// One row per field, with the label in column 0 and the field in column 1.
		for (int i = 0; i < f.length; i++) {
			c.gridy = i;
			c.gridx = 0;
			polja.add(new JLabel(Fun.Convert(naslovi[i])), c);
			c.gridx = 1;
			polja.add(f[i], c);
		}
		JButton wok = new JButton("Kreiraj");
		wok.setMnemonic('K');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				kreiraj();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/**
	 * Binds v[0], v[1], ... to parameters 1, 2, ... in that order and returns the first column of
	 * the first row, or 0 when the query returns no row; it serves both the count(*) checks and
	 * the next-free-code query.
	 */
	private static int broj(Connection con, String sql, int... v) throws Exception {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < v.length; i++)
			st.setInt(i + 1, v[i]);
		ResultSet rs = st.executeQuery();
		int r = rs.next() ? rs.getInt(1) : 0;
		rs.close();
		st.close();
		return r;
	}

	/** Creates the store; false with a message where the code is taken or a field is missing. */
	public boolean kreiraj() {
		// The code is read from the field's text, not its committed value, so what is typed counts
		// even before the field loses focus.
		int pod = Fun.Str2Int(p_args[0]), god = Fun.Str2Int(p_args[4]), trg = Fun.Str2Int(w_siftrg.getText().trim());
		String naziv = w_naziv.getText().trim();
		poruka.setForeground(Color.red);
		// Refused before any connection is taken: a code of 0 or below, or a blank name, writes
		// nothing.
		if (trg <= 0 || naziv.length() == 0) {
			poruka.setText(Fun.Convert("Unesi {ifru i naziv trgovine !"));
			return false;
		}
		Connection con = IniXml.getConnection();
		try {
			// The code must be free both as a store and as a warehouse (tskladis) of the company;
			// this check runs before the transaction starts and writes nothing.
			if (broj(con, "select count(*) from ttrgovin where poduzece = ? and siftrg = ?", pod, trg) > 0
					|| broj(con, "select count(*) from tskladis where poduzece = ? and sifskla = ?", pod, trg) > 0) {
				poruka.setText(Fun.Convert("[ifra " + trg + " ve} postoji (trgovina ili skladi{te) !"));
				return false;
			}
			// From here on the partner, the store, the counters and the log call run on this
			// connection without auto-commit, so a failure in any of them reaches the rollback in
			// the catch.
			con.setAutoCommit(false);
			// The partner takes the store's own code when that partner code is free; otherwise it
			// takes the highest partner code plus one, e.g. store 12 with partner 12 taken and
			// highest partner 340 gives partner 341.
			int sifpart = broj(con, "select count(*) from tpartner where poduzece = ? and sifpart = ?", pod, trg) == 0 ? trg
					: broj(con, "select coalesce(max(sifpart), 0) + 1 from tpartner where poduzece = ?", pod);
			PreparedStatement st = con.prepareStatement("insert into tpartner (poduzece, sifpart, nazpart1, ulpart) values (?, ?, ?, ?)");
			st.setInt(1, pod);
			st.setInt(2, sifpart);
			st.setString(3, naziv);
			st.setString(4, w_ulica.getText().trim());
			st.executeUpdate();
			st.close();
			// The store points to the partner chosen above, uses its own code as its IRA book and
			// starts with fiskal 0.
			st = con.prepareStatement("insert into ttrgovin (poduzece, siftrg, sifpart, ira, fiskal) values (?, ?, ?, ?, 0)");
			st.setInt(1, pod);
			st.setInt(2, trg);
			st.setInt(3, sifpart);
			st.setInt(4, trg);
			st.executeUpdate();
			st.close();
			// A counter that already exists for this year, document and unit is kept as it is;
			// only missing counters are inserted, each starting at 1.
			for (int sifdok : new int[] { 550, 600 })
				if (broj(con, "select count(*) from tbroj where poduzece = ? and godina = ? and sifdok = ? and oj = ?", pod, god, sifdok, trg) == 0) {
					st = con.prepareStatement("insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, ?, ?, 1)");
					st.setInt(1, pod);
					st.setInt(2, god);
					st.setInt(3, sifdok);
					st.setInt(4, trg);
					st.executeUpdate();
					st.close();
				}
			Fun.progLog(con, p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], "Mp14p01_90",
					"kreirana trgovina " + trg + " " + naziv);
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Trgovina " + trg + " kreirana (partner " + sifpart + ")"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// A failing rollback is ignored, so the original error still reaches the message
				// line.
				con.rollback();
			} catch (Exception e1) {
			}
			poruka.setText(e.getMessage());
			return false;
		} finally {
			try {
				// Runs on every exit from the try, including the refusal for a taken code, and
				// puts the connection back into auto-commit mode.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
	}

	public static void main(String[] args) {
		try {
			new Mp14p01_90(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
