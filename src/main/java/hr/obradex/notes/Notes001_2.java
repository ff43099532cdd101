/*
 * Lists a company's notes from tnotes in a read-only table, sorted by status, then priority
 * descending, then number. The table, model, message label and filter are static, so other windows
 * can reach them. Notes001_1 calls pomrefresh after a write, and the search window receives this
 * frame and sets w_filter. The buttons open Notes001_1 for a new note or the selected one, passing
 * the session values through par.
 */
package hr.obradex.notes;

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
 * Pregled notesa: zapisi poduze}a iz tnotes, su`eni filterom koji postavlja tra`enje
 * (Notes001_3: w_filter, niz uvjeta "and ..."); dodavanje i ispravak idu kroz Notes001_1.
 */
public class Notes001_2 extends MyJFrame {

	/**
	 * This text is appended directly after "where poduzece = ?", so it has to be empty or begin
	 * with " and". The constructor does not reset it.
	 */
	public static String w_filter = "";
	static String[] p_args;
	static JTable jt;
	static JLabel poruka = new JLabel(" ");
	static Vector vnames = new Vector();
	/**
	 * Editing in place is blocked, so changes to notes can only go through Notes001_1.
	 */
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	Notes001_2 f1;

	public Notes001_2(String[] args) {
		super.setTitle("Notes");
		f1 = this;
		p_args = args;
		// The static vector is replaced instead of appended to, so opening a second window does
		// not double the column names.
		vnames = new Vector();
		for (String s : new String[] { "Broj", "Datum", "Partner", "Opis", "Prioritet", "Status", "Operater", "Unesao" })
			vnames.add(Fun.Convert(s));
		// jt points to the newest window's table. All windows share the static _model, so they
		// show the same rows.
		jt = new JTable(_model);
		pomrefresh();
		JButton wdodaj = new JButton("Dodavanje");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wispravak = new JButton("Ispravak");
		wispravak.setMnemonic(KeyEvent.VK_I);
		JButton wtrazi = new JButton(Fun.Convert("Tra`i"));
		wtrazi.setMnemonic(KeyEvent.VK_T);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Notes001_1.main(par(""));
			}
		});
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj zapis za ispravak"));
					return;
				}
				Notes001_1.main(par(jt.getValueAt(yk, 0).toString()));
			}
		});
		wtrazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Notes001_3.main(par(""), f1);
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
		p.add(wdodaj);
		p.add(wispravak);
		p.add(wtrazi);
		p.add(wrefresh);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(900, 450);
		Fun.center(this);
	}

	/** The session values with the note's number in par[7] (empty for a new note). */
	static String[] par(String redbr) {
		// Fills 15 slots, the first seven copied from p_args, which therefore needs at least seven
		// entries or arraycopy throws. Slots 8 to 14 stay empty.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(p_args, 0, par, 0, 7);
		par[7] = redbr;
		return par;
	}

	/** Reads the company's notes again with the filter of the search (w_filter). */
	public static void pomrefresh() {
		// If the query fails, rows stays empty, so the table is cleared and the message label
		// shows the error.
		Vector rows = new Vector();
		poruka.setText(" ");
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement(
					"select redbr, datum, sifpart, opis, prioritet, status, kor_ime, upisao from tnotes where poduzece = ? "
							+ w_filter + " order by status, prioritet desc, redbr");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("redbr"));
				red.add(Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(rs.getInt("prioritet"));
				red.add(rs.getInt("status"));
				red.add(Fun.myGetString(rs, "kor_ime").trim());
				red.add(Fun.myGetString(rs, "upisao").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the columns and loses their widths, so the eight widths, one for
		// each name in vnames, are set again after every read.
		_model.setDataVector(rows, vnames);
		int[] w = { 50, 80, 60, 420, 60, 50, 80, 80 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			new Notes001_2(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
