/*
 * Shows the contracts of one company in a read-only table, which pomrefresh fills from s_tugovori
 * joined to tpartner and narrows with the static sql_where text. The buttons open the edit, search
 * and print windows with an argument array built by par, delete a partner's contract after
 * confirmation, reload the list, or close the window. The table, model, message label, arguments
 * and filter are all static, so pomrefresh can be called from other windows and always acts on the
 * most recently built frame.
 */
package hr.obradex.ff.ff01p01;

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
 * Ugovori {pedicije: ugovori poduze}a s partnerima (s_tugovori, po partneru) su`eni tra`enjem po
 * dijelu naziva partnera (Ff01p01_2: sql_where); Dodavanje i Ispravak otvaraju ugovor (Ff01p01_1,
 * args[7] partner, 0 za novi), Brisanje ga bri{e, [tampa ispisuje ugovore (Ff01p01_3).
 */
public class Ff01p01 extends MyJFrame {

	public String w_prghelp = "Ff01p01";
	/**
	 * Appended verbatim after the company condition, so it must be blank or begin with a
	 * connective such as and; a single space means no filter.
	 */
	public static String sql_where = " ";
	static String[] p_args;
	static JTable jt;
	static JLabel poruka = new JLabel(" ");
	static Vector vnames = new Vector();
	/**
	 * Every cell reports not editable, so the table never starts a cell edit.
	 */
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * Refers to this frame and is handed to Ff01p01_1 and Ff01p01_2 as their second argument.
	 */
	Ff01p01 f1;
	JTable tablica;

	public Ff01p01(String[] args) {
		super.setTitle("Ugovori");
		f1 = this;
		p_args = args;
		vnames = new Vector();
		for (String s : new String[] { "Partner", "Naziv partnera", "DVO", "Post./fix", "Uvoz %", "Uvoz fix", "Izvoz %", "Izvoz fix", "Minimum", "Maksimum" })
			vnames.add(s);
		jt = new JTable(_model);
		tablica = jt;
		// The list is filled while the frame is being built, after jt exists, because pomrefresh
		// writes to jt's column model.
		pomrefresh();
		JButton wdodaj = new JButton("Dodavanje");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wispravak = new JButton("Ispravak");
		wispravak.setMnemonic(KeyEvent.VK_I);
		JButton wbrisi = new JButton("Brisanje");
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wtrazi = new JButton(Fun.Convert("Tra`i"));
		wtrazi.setMnemonic(KeyEvent.VK_T);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ff01p01_1.main(par("0"), f1);
			}
		});
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = tablica.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak"));
					return;
				}
				// Column 0 holds sifpart, which goes to args[7] so the edit window opens that
				// partner's contract.
				Ff01p01_1.main(par(tablica.getValueAt(yk, 0).toString()), f1);
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		wtrazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Ff01p01_2.main(par(""), f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ff01p01_3.main(par(""));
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
		for (JButton b : new JButton[] { wdodaj, wispravak, wbrisi, wtrazi, wstampa, wrefresh, wizlaz }) p.add(b);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(950, 480);
		Fun.center(this);
	}

	static String[] par(String a7) {
		// Always has thirteen entries: the first seven are copied from the frame's arguments,
		// index 7 carries a7, and the rest stay empty; p_args needs at least seven entries or
		// arraycopy throws.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(p_args, 0, par, 0, 7);
		par[7] = a7;
		return par;
	}

	/** Reads the contracts again with the filter of the search (sql_where, on t2.nazpart1). */
	public static void pomrefresh() {
		Vector rows = new Vector();
		poruka.setText(" ");
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select t1.sifpart, t2.nazpart1, t1.dvo, t1.fixpost,"
					+ " t1.uvozpost, t1.uvozfix, t1.izvozpost, t1.izvozfix, t1.minimum, t1.maximum"
					+ " from s_tugovori t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? " + sql_where + " order by t2.nazpart1, t1.sifpart");
			// The company code from args[0] is bound as an integer.
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Each row holds its values in the order of vnames, ten columns in all.
				Vector red = new Vector();
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(rs.getInt("dvo"));
				red.add(Fun.myGetString(rs, "fixpost").trim());
				for (String c : new String[] { "uvozpost", "uvozfix", "izvozpost", "izvozfix", "minimum", "maximum" })
					red.add(rs.getDouble(c));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the columns, which resets their widths, so the name column's
		// width has to be set again after every reload.
		_model.setDataVector(rows, vnames);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
	}

	void brisi() {
		poruka.setForeground(Color.red);
		int yk = tablica.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj ugovor za brisanje"));
			return;
		}
		// The partner code is parsed from column 0, and the delete removes every contract row of
		// that partner in the company.
		int sifpart = Integer.parseInt(tablica.getValueAt(yk, 0).toString());
		if (!Fun.DaNeDialog(null, Fun.Convert("Obrisati ugovor partnera ") + sifpart + " ?")) return;
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement("delete from s_tugovori where poduzece = ? and sifpart = ?");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, sifpart);
			ps.executeUpdate();
			ps.close();
			// A successful delete reloads the list, which also clears the message label.
			pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Ff01p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
