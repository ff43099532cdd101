/*
 * Edits the date and kind shared by all instalment rows of one contract, which is identified by
 * company, investment, contract code and partner (args[0], args[7], args[9], args[10]). The
 * constructor loads the values from one matching row into two fields. OK validates them and
 * updates every matching row, then reports how many rows changed. Both statements bind the same
 * four key values through kljuc. Closing the window, by Izlaz or by the frame's close button,
 * calls the parent In05p01's pomrefresh so the list shows the new values.
 */
package hr.obradex.in.in05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ispravak glave ugovora: the date and the kind (1 contract, 2 annex) of the contract args[9] with
 * the partner args[10] of the investment args[7], written on all its instalments (i_tugovor); the
 * contract list (In05p01) is refreshed when the window closes.
 */
public class In05p01_2 extends MyJFrame {
	public String w_prghelp = "In05p01_2";
	public String helpDirectory = "", dateFormat = "";
	public Connection con;
	/**
	 * The four key values, kept as text and converted to numbers each time kljuc binds them.
	 */
	public String w_poduzece, w_investicija, w_sifugo, w_sifpart;
	public JLabel poruka;
	In05p01 parent;
	In05p01_2 frame;
	public JFormattedTextField w_datugo, w_vrugo;

	public In05p01_2(String[] args, In05p01 prnt) {
		frame = this;
		parent = prnt;
		w_poduzece = args[0];
		w_investicija = args[7];
		w_sifugo = args[9].trim();
		w_sifpart = args[10].trim();
		super.setTitle(Fun.Convert("Ispravak glave ugovora ") + w_sifugo);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// The same pattern is used to show the date in the field and to parse it in spremi, so the
		// two agree.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		addWindowListener(new WindowAdapter() {
			// Any failure in the parent's refresh is ignored so the window still closes; this
			// includes a null parent.
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});
		w_datugo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_vrugo = new JFormattedTextField(new DecimalFormat("0"));
		w_datugo.setColumns(8);
		w_vrugo.setColumns(2);
		try {
			// Reads just one matching row. When none matches, both fields stay empty and OK would
			// update no rows.
			PreparedStatement ps = con.prepareStatement("select datugo, vrugo from i_tugovor where poduzece = ? and sifrai = ? and sifugo = ?"
					+ " and sifpart = ? limit 1");
			kljuc(ps, 1);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_datugo.setValue(rs.getDate(1));
				w_vrugo.setValue(new Integer(rs.getInt(2)));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		JPanel polja = new JPanel();
		polja.add(new JLabel("Datum ugovora"));
		polja.add(w_datugo);
		polja.add(new JLabel("Vrsta (1 ugovor, 2 aneks)"));
		polja.add(w_vrugo);
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(poruka, BorderLayout.CENTER);
		getContentPane().add(gumbi, BorderLayout.SOUTH);
		setSize(520, 140);
		Fun.center(this);
	}

	/**
	 * Binds the four key values from position i onward and returns the next free position. For
	 * example, kljuc(ps, 3) binds positions 3 to 6 and returns 7, after the date and kind at
	 * positions 1 and 2.
	 */
	private int kljuc(PreparedStatement ps, int i) throws Exception {
		ps.setInt(i++, Fun.Str2Int(w_poduzece));
		ps.setInt(i++, Fun.Str2Int(w_investicija));
		ps.setInt(i++, Fun.Str2Int(w_sifugo));
		ps.setInt(i++, Fun.Str2Int(w_sifpart));
		return i;
	}

	void spremi() {
		poruka.setForeground(Color.red);
		// A null result means the text did not give a date in dateFormat, and nothing is written.
		Date d = Fun.Str2DateOrNull(w_datugo.getText().trim(), dateFormat);
		int vrugo = Fun.Str2Int(w_vrugo.getText().trim());
		if (d == null) {
			poruka.setText(Fun.Convert("Neispravan datum ugovora !"));
			return;
		}
		// Only 1 (contract) and 2 (annex) are accepted; the list and the printout show 2 as an
		// annex.
		if (vrugo != 1 && vrugo != 2) {
			poruka.setText(Fun.Convert("Vrsta je 1 (ugovor) ili 2 (aneks) !"));
			return;
		}
		try {
			PreparedStatement ps = con.prepareStatement("update i_tugovor set datugo = ?, vrugo = ? where poduzece = ? and sifrai = ?"
					+ " and sifugo = ? and sifpart = ?");
			ps.setDate(1, new java.sql.Date(d.getTime()));
			ps.setInt(2, vrugo);
			kljuc(ps, 3);
			// n is the number of instalment rows changed. A result of 0 means no row had this key,
			// and it is still reported in green.
			int n = ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci a`urirani, rata: ") + n);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(frame, e.getMessage());
		}
	}

	public static void main(String[] args, In05p01 prnt) {
		In05p01_2 frm = new In05p01_2(args, prnt);
		frm.setVisible(true);
	}
}
