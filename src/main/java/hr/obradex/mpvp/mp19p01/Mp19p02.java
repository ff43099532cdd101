/*
 * Edits one text value of tcheck, keyed by company, program and id, in a single text area. The
 * constructor reads the stored value, name and level once and keeps two results as state: kontrola
 * decides the confirmation upisi asks for, and postoji decides whether upisi updates the row or
 * inserts it. When no row is found, or the read fails, both keep their defaults, so OK inserts
 * without asking.
 */
package hr.obradex.mpvp.mp19p01;

import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Unos (the menu's "Unos FORMULA"): the value of the setting args[8] of the program args[7] for the
 * company (tcheck.sifra, which Fun.GetCheck reads), typed in; OK writes it, after the
 * confirmation its control level asks for (Mp20p01_10), and a setting of level 3 cannot be
 * changed. A setting the company does not have yet is added.
 */
public class Mp19p02 extends MyJFrame {

	public String[] p_args;
	public String p_poduzece = "0", p_program = "", p_id = "";
	public JTextArea w_sifra;
	public JLabel poruka, l_naziv;
	/**
	 * Stays 0 when no row exists, which skips any confirmation in upisi.
	 */
	int kontrola = 0;
	/**
	 * True only when the constructor found the row, until upisi writes one; chooses update over
	 * insert.
	 */
	boolean postoji = false;

	public Mp19p02(String[] args) {
		p_args = args;
		p_poduzece = args[0];
		// Places 7 and 8 are required; with fewer arguments the constructor throws and main prints
		// the exception.
		p_program = args[7].trim();
		p_id = args[8].trim();
		super.setTitle(Fun.Convert("Unos ") + p_id + " (" + p_program + ")");
		w_sifra = new JTextArea(6, 60);
		w_sifra.setLineWrap(true);
		// Shows the id until a stored name replaces it.
		l_naziv = new JLabel(p_id);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement("select sifra, naziv, kontrola from tcheck where poduzece = ? and trim(program) = ?"
					+ " and trim(id) = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setString(2, p_program);
			st.setString(3, p_id);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				postoji = true;
				w_sifra.setText(Fun.myGetString(rs, 1).trim());
				l_naziv.setText(Fun.myGetString(rs, 2).trim());
				kontrola = rs.getInt(3);
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Level 3 or higher only locks the text area here; upisi also refuses the write on its
		// own.
		if (kontrola > 2) w_sifra.setEditable(false);

		JButton wok = new JButton("OK");
		wok.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upisi();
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
		getContentPane().add(l_naziv, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(w_sifra), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/** Writes the value typed; false where it is refused. */
	public boolean upisi() {
		if (kontrola > 2) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Zabranjeno mijenjanje !!"));
			return false;
		}
		if (kontrola > 0) {
			// Built as in Mp19p01.promijeni: the first six arguments, blanks after them, and this
			// program's name in place 6 for the session the confirmation uses.
			String[] par = new String[21];
			for (int i = 0; i < par.length; i++)
				par[i] = i < 6 ? p_args[i] : "";
			par[6] = "Mp19p02";
			Mp20p01_10 ppp = new Mp20p01_10(par);
			boolean ok = kontrola == 1 ? ppp.DaNe_Kontrola_Dialog(null, p_program + " " + p_id)
					: ppp.DaNe_Kontrola_DialogS(null, p_program + " " + p_id);
			ppp.dispose();
			// A refused confirmation returns without any message.
			if (!ok) return false;
		}
		try {
			Connection con = IniXml.getConnection();
			// Both statements take value, company, program and id as parameters 1 to 4, so the
			// same setters serve both; the insert also stores the id as naziv and level 0, so a
			// setting added here needs no confirmation afterwards.
			PreparedStatement st = con.prepareStatement(postoji
					? "update tcheck set sifra = ? where poduzece = ? and trim(program) = ? and trim(id) = ?"
					: "insert into tcheck (sifra, poduzece, program, id, naziv, kontrola) values (?, ?, ?, ?, ?, 0)");
			st.setString(1, w_sifra.getText().trim());
			st.setInt(2, Fun.Str2Int(p_poduzece));
			st.setString(3, p_program);
			st.setString(4, p_id);
			if (!postoji) st.setString(5, p_id);
			st.executeUpdate();
			st.close();
			// The row now exists, so a second OK updates it instead of inserting it again.
			postoji = true;
			// The log text holds the program, the id and the new value.
			Fun.progLog(con, p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], "Mp19p02",
					p_program + " " + p_id + " = " + w_sifra.getText().trim());
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci upisani");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			new Mp19p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
