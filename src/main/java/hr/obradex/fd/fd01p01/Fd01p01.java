/*
 * Lists the company's partners with how many regular (tstdevent) and occasional (tspeevent)
 * services each has, and opens the related screens for the selected row. Its state is static
 * (p_args, jt, poruka, _model, vnames, sql_where), so the search dialog handed this frame and the
 * static pomrefresh work on the same table. par copies the session values into a 13-slot array and
 * puts screen-specific values in [7] and [8]: the services screen gets the partner code in [7],
 * and printing gets a code range in [7] and [8]. The public sql_where is appended to the query as
 * it stands, so whatever sets it narrows the next pomrefresh.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Korisnici usluga: partneri poduze}a s brojem redovnih (tstdevent) i povremenih (tspeevent)
 * usluga, su`eni tra`enjem po dijelu imena (Fd01p01_3: sql_where); Usluge otvara usluge
 * odabranog korisnika (Fd01p01_1), [tampa listu usluga (Fd01p01_2).
 */
public class Fd01p01 extends MyJFrame {

	public String w_prghelp = "Fd01p01";
	/**
	 * A single space keeps the query valid with no filter. Any other text follows "poduzece = ? "
	 * directly, so it must begin with a connective such as "and".
	 */
	public static String sql_where = " ";
	static String[] p_args;
	static JTable jt;
	static JLabel poruka = new JLabel(" ");
	static Vector vnames = new Vector();
	/**
	 * Static, like jt and vnames, so static pomrefresh can reload it without an instance.
	 */
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * Holds this frame so the anonymous search listener can pass it to Fd01p01_3.
	 */
	Fd01p01 f1;

	public Fd01p01(String[] args) {
		super.setTitle("Korisnici usluga");
		f1 = this;
		p_args = args;
		// A new vector on each construction, so headers are not added twice to the static field.
		vnames = new Vector();
		for (String s : new String[] { "[ifra", "Naziv korisnika", "Redovne usluge", "Povremene usluge" }) vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		pomrefresh();
		JButton wusluge = new JButton("Usluge");
		wusluge.setMnemonic(KeyEvent.VK_U);
		JButton wtrazi = new JButton(Fun.Convert("Tra`i"));
		wtrazi.setMnemonic(KeyEvent.VK_T);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wusluge.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj korisnika"));
					return;
				}
				// Column 0 holds sifpart; it becomes args[7] of the services screen, with [8]
				// empty.
				Fd01p01_1.main(par(jt.getValueAt(yk, 0).toString(), ""));
			}
		});
		wtrazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fd01p01_3.main(par("", ""), f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// the selected user, or all of them
				int yk = jt.getSelectedRow();
				// No selection gives the range "0" to "999999999"; a selected partner with code 42
				// gives "42" to "42".
				String od = yk < 0 ? "0" : jt.getValueAt(yk, 0).toString();
				String dO = yk < 0 ? "999999999" : od;
				new Fd01p01_2(par(od, dO));
			}
		});
		wrefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wusluge);
		p.add(wtrazi);
		p.add(wstampa);
		p.add(wrefresh);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(800, 500);
		Fun.center(this);
	}

	/** The session values with [7] and [8] after them. */
	static String[] par(String a7, String a8) {
		// p_args must hold at least seven values or arraycopy throws; slots 9 to 12 stay empty
		// strings.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(p_args, 0, par, 0, 7);
		par[7] = a7;
		par[8] = a8;
		return par;
	}

	/** Reads the users again with the filter of the search (sql_where, on nazpart1). */
	public static void pomrefresh() {
		Vector rows = new Vector();
		// Clears the previous error before the reload.
		poruka.setText(" ");
		try {
			// The counts are correlated subqueries matching company and partner code, so a partner
			// with no services shows 0 in both columns.
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select sifpart, nazpart1,"
					+ " (select count(*) from tstdevent s where s.poduzece = t.poduzece and s.sifpart = t.sifpart) std,"
					+ " (select count(*) from tspeevent s where s.poduzece = t.poduzece and s.sifpart = t.sifpart) spe"
					+ " from tpartner t where poduzece = ? " + sql_where + " order by nazpart1, sifpart");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(rs.getInt("std"));
				red.add(rs.getInt("spe"));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		_model.setDataVector(rows, vnames);
		int[] w = { 70, 450, 100, 100 };
		// Widths are set after every setDataVector because it rebuilds the columns.
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			new Fd01p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
