/*
 * Shows the objects of partner args[8] in a read-only table and starts their print. The
 * constructor builds the column names once, then pomrefresh() loads the objects for company
 * args[0] and that partner, ordered by number. The print button passes the first seven session
 * values plus the partner code in slot 7.
 */
package hr.obradex.fu.fu02p01;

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
 * Objekti partnera par[8] (naziv par[9]), odabranog u Fu02p01: broj, naziv i adresa objekta,
 * op}ina, povr{ina, razdoblje i tip cijene (tobjekt); [tampa ispisuje popis (Fu02p02_3).
 */
public class Fu02p02 extends MyJFrame {

	public String w_prghelp = "Fu02p02";
	String[] p_args;
	public JTable jt;
	public JLabel poruka = new JLabel(" ");
	/**
	 * Built once in the constructor and reused as the header on every reload.
	 */
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Fu02p02(String[] args) {
		// The title trims args[8] and args[9], so both must be present.
		super.setTitle("Objekti partnera " + args[8].trim() + " " + args[9].trim());
		p_args = args;
		for (String s : new String[] { "Broj", "Naziv", "Ulica", "Mjesto", "Op}ina", "m2", "Od", "Do", "Tip cijene" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// Called only after jt exists, because it sets column widths after loading.
		pomrefresh();
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A nine-slot array: the partner code moves from slot 8 to slot 7, and slot 8
				// stays empty.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				System.arraycopy(p_args, 0, par, 0, 7);
				par[7] = p_args[8].trim();
				new Fu02p02_3(par);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wstampa);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(950, 420);
		Fun.center(this);
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select brojobj, naziv, ulica, mjesto, sifopc, m2, od, ddo, tipcije"
					+ " from tobjekt where poduzece = ? and sifpart = ? order by brojobj");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, Fun.Str2Int(p_args[8]));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// For SQL null, JDBC getInt and getDouble return 0, so number, municipality and
				// area then show 0.
				red.add(rs.getInt("brojobj"));
				red.add(Fun.myGetString(rs, "naziv").trim());
				red.add(Fun.myGetString(rs, "ulica").trim());
				red.add(Fun.myGetString(rs, "mjesto").trim());
				red.add(rs.getInt("sifopc"));
				red.add(rs.getDouble("m2"));
				// Null dates are shown as empty text, and the rest as day.month.year.
				red.add(rs.getDate("od") == null ? "" : Fun.FormatDate(rs.getDate("od"), "dd.MM.yyyy"));
				red.add(rs.getDate("ddo") == null ? "" : Fun.FormatDate(rs.getDate("ddo"), "dd.MM.yyyy"));
				red.add(Fun.myGetString(rs, "tipcije").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
			// An empty result shows a message, and the table still gets its headers.
			if (rows.isEmpty()) poruka.setText(Fun.Convert("Partner nema objekata"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// The model is replaced even after an error, so old rows never remain.
		_model.setDataVector(rows, vnames);
		// setDataVector rebuilds the columns, so the name and street widths have to be set again
		// after every load.
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(180);
	}

	public static void main(String[] args) {
		try {
			new Fu02p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
