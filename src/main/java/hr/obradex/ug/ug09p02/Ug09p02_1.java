/*
 * Adds or edits one row of tdopsat_ug, which holds the difference recorded for a contribution
 * under a kind of hours of the company. The constructor picks the mode from args[7]. When it is
 * blank the form adds a new row; otherwise the kind (args[7]) and the contribution (args[9]) are
 * fixed and locked, and the stored difference is read in. OK runs snimi(), which checks the fields
 * through postoji() and greska(), writes the row and, on success, calls Ug09p02.pomrefresh(). The
 * form stays open after a save, so several rows can be entered one after another.
 */
package hr.obradex.ug.ug09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_ComboUg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// Program: Ug09p02_1.java (unos doprinosa po vrsti sati: novi red tdopsat_ug, ili ispravak razlike reda
// args[7] vrsta sati / args[9] doprinos; vrsta sati i doprinos moraju postojati, novi red ne smije)
public class Ug09p02_1 extends MyJFrame {

	/**
	 * Shared by the load in the constructor, by postoji() and by snimi().
	 */
	Connection con = IniXml.getConnection();
	String p_poduzece;
	/**
	 * True when args[7] is not blank. It sets the title, locks both codes and makes snimi() update
	 * instead of insert.
	 */
	boolean ispravak;
	public JFormattedTextField w_sifvrsat, w_sifdop, w_razlika;
	public JLabel poruka;

	public Ug09p02_1(String[] args) {
		p_poduzece = args[0].trim();
		ispravak = args[7].trim().length() > 0;
		setTitle(Fun.Convert(ispravak ? "Ispravak doprinosa po satu" : "Unos doprinosa po satu"));
		DecimalFormat sifra = new DecimalFormat("#####0");
		w_sifvrsat = new JFormattedTextField(sifra);
		w_sifdop = new JFormattedTextField(sifra);
		w_razlika = new JFormattedTextField(new DecimalFormat("#,##0.00"));
		w_sifvrsat.setColumns(6);
		w_sifdop.setColumns(6);
		w_razlika.setColumns(12);
		// A new row gets a difference of 0 unless the user types another.
		w_razlika.setValue(Double.valueOf(0));
		JPanel polja = new JPanel(new GridLayout(3, 3, 6, 6));
		polja.add(new JLabel(Fun.Convert("Vrsta sati"), SwingConstants.RIGHT));
		polja.add(w_sifvrsat);
		polja.add(new Tvrsat_ComboUg(w_sifvrsat, 25, p_poduzece));
		polja.add(new JLabel(Fun.Convert("Doprinos"), SwingConstants.RIGHT));
		polja.add(w_sifdop);
		polja.add(new Tdoprino_Combo(w_sifdop, 25, p_poduzece));
		polja.add(new JLabel(Fun.Convert("Razlika"), SwingConstants.RIGHT));
		polja.add(w_razlika);
		polja.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		if (ispravak) {
			// In edit mode the key comes from the caller and cannot be changed, so snimi() updates
			// the row with the key the form was opened with.
			w_sifvrsat.setValue(Integer.valueOf(Fun.Str2Int(args[7])));
			w_sifdop.setValue(Integer.valueOf(Fun.Str2Int(args[9])));
			w_sifvrsat.setEditable(false);
			w_sifdop.setEditable(false);
			try {
				PreparedStatement ps = con.prepareStatement("select razlika from tdopsat_ug where poduzece = ? and sifvrsat = ? and sifdop = ?");
				ps.setInt(1, Fun.Str2Int(p_poduzece));
				ps.setInt(2, Fun.Str2Int(args[7]));
				ps.setInt(3, Fun.Str2Int(args[9]));
				ResultSet rs = ps.executeQuery();
				// Where no row matches, the difference stays 0. A failed read shows its message in
				// poruka and leaves the form usable.
				if (rs.next()) w_razlika.setValue(Double.valueOf(rs.getDouble(1)));
				rs.close();
				ps.close();
			} catch (Exception e) {
				e.printStackTrace();
				poruka.setText(e.getMessage());
			}
		}
		JButton wok = new JButton("OK");
		wok.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The list is refreshed only when snimi() reports success, and the form stays open
				// for the next entry.
				if (snimi()) Ug09p02.pomrefresh();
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
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(700, 210);
		Fun.center(this);
	}

	/** Whether the query finds a row: the company, then the values, bound in order. */
	boolean postoji(String sql, int... v) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		// The company is always parameter 1, so every SQL passed in must test poduzece first. The
		// values follow from parameter 2, e.g. postoji(sql, 5, 3) binds company, 5, 3.
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		for (int i = 0; i < v.length; i++)
			ps.setInt(i + 2, v[i]);
		ResultSet rs = ps.executeQuery();
		boolean ima = rs.next();
		rs.close();
		ps.close();
		return ima;
	}

	/**
	 * Shows the reason in red and moves focus to the field to fix. It always returns false, so a
	 * check can end with return greska(...).
	 */
	boolean greska(JFormattedTextField polje, String tekst) {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(tekst));
		polje.requestFocus();
		return false;
	}

	/** Checks the form, then inserts the row or changes its difference; false with the reason shown. */
	boolean snimi() {
		try {
			// Parses the typed difference into the field's value first, so getValue() below reads
			// what the user sees. Text that does not parse throws ParseException, which is caught
			// below as a wrong amount.
			w_razlika.commitEdit();
			int vrsat = Fun.Str2Int(w_sifvrsat.getText().trim()), dop = Fun.Str2Int(w_sifdop.getText().trim());
			// Only a new row is checked, in this order: kind typed and present in tvrsat_ug,
			// contribution typed and present in tdoprino, and the pair not yet in tdopsat_ug. The
			// first failure stops the save with its message.
			if (!ispravak) {
				if (vrsat <= 0) return greska(w_sifvrsat, "Unesi vrstu sati !");
				if (!postoji("select 1 from tvrsat_ug where poduzece = ? and sifvrsat = ?", vrsat))
					return greska(w_sifvrsat, "Vrsta sati ne postoji !");
				if (dop <= 0) return greska(w_sifdop, "Unesi doprinos !");
				if (!postoji("select 1 from tdoprino where poduzece = ? and sifdop = ?", dop))
					return greska(w_sifdop, "Doprinos ne postoji !");
				if (postoji("select 1 from tdopsat_ug where poduzece = ? and sifvrsat = ? and sifdop = ?", vrsat, dop))
					return greska(w_sifdop, "Doprinos je ve} upisan za tu vrstu sati !");
			}
			// Both statements take their parameters in the same order (difference, company, kind,
			// contribution), so one set of set calls below serves the update and the insert.
			PreparedStatement ps = con.prepareStatement(ispravak
					? "update tdopsat_ug set razlika = ? where poduzece = ? and sifvrsat = ? and sifdop = ?"
					: "insert into tdopsat_ug (razlika, poduzece, sifvrsat, sifdop) values (?, ?, ?, ?)");
			ps.setDouble(1, ((Number) w_razlika.getValue()).doubleValue());
			ps.setInt(2, Fun.Str2Int(p_poduzece));
			ps.setInt(3, vrsat);
			ps.setInt(4, dop);
			ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(ispravak ? "Podaci promijenjeni" : "Podaci upisani"));
			// After an insert only the contribution is cleared, which keeps the kind of hours for
			// the next contribution. In edit mode the fields are kept.
			if (!ispravak) w_sifdop.setValue(null);
			return true;
		} catch (java.text.ParseException e) {
			return greska(w_razlika, "Neispravan iznos razlike !");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			new Ug09p02_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
