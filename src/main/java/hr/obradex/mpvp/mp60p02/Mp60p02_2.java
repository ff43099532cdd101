/*
 * Shows the shop's terminal lists that match a filter in a read-only table, and sends the button
 * codes to the parts that edit, print or turn a list into a document. The constructor reads the
 * session and filter from args and loads the rows once through getFileStats. Every button goes
 * through akcija, which for list actions takes the number and kind from columns 0 and 2 of the
 * selected row. It then builds the part's arguments with parametri. Parts given this frame can
 * call pomrefresh, which reruns the same query and replaces the table's data.
 */
package hr.obradex.mpvp.mp60p02;

import hr.obradex.mpvp.mp60p03.Mp60p03_1;
import hr.obradex.mpvp.mp60p04.Mp60p04;
import hr.obradex.mpvp.mp60p05.Mp60p05_1;
import hr.obradex.mpvp.mp60p06.Mp60p06;
import hr.obradex.mpvp.mp60p07.Mp60p07;
import hr.obradex.mpvp.mp60p07.Mp60p08;
import hr.obradex.mpvp.mp60p09.Mp60p09;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Liste sa terminala: the lists of the shop (t_tliste_gla) that pass the filter of Mp60p02_1 (args[7]
 * the kind of list, 0 any; [8] and [9] the dates, yyyy-mm-dd; [10] the status, 99 any; [11] the
 * partner, 0 any). A list is written by hand in Mp60p02_3, printed (Mp60p02_41, with the taxes
 * Mp60p02_42) and made into a document: a stock-taking (Mp60p03_1), a receipt (Mp60p04), a retail
 * invoice (Mp60p05_1), orders by supplier (Mp60p06), a transfer (Mp60p07, Mp60p08) or a write-off
 * (Mp60p09); those get the list's number in [8] and its kind in [9], and call pomrefresh().
 */
public class Mp60p02_2 extends MyJFrame {

	public String w_prghelp = "Mp60p02_2";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * 0 means any kind.
	 */
	public int w_tipliste = 0;
	public String w_datumod = "";
	public String w_datumdo = "";
	/**
	 * 99 means any status.
	 */
	public int w_status_liste = 99;
	/**
	 * 0 means any partner.
	 */
	public int w_sifpart = 0;

	protected JLabel poruka;
	public JTable jt;
	DefaultTableModel _model;
	Vector vnames = new Vector();
	Mp60p02_2 f1;

	public Mp60p02_2(String[] args) {
		super.setTitle(Fun.Convert("Liste sa terminala"));
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipliste = Fun.Str2Int(args[7]);
		w_datumod = args[8].trim();
		w_datumdo = args[9].trim();
		// A blank status becomes 99, so all statuses are listed.
		w_status_liste = args[10].trim().length() == 0 ? 99 : (int) Fun.Str2Int(args[10]);
		w_sifpart = Fun.Str2Int(args[11]);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		String[] naslovi = { "Lista", "Datum", "Tip", "Naziv tipa", "Partner", "Naziv partnera", "Opis", "Status", "Dokument", "Br.dok.", "Operater" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// Cells cannot be edited here; a list's items are changed in Mp60p02_3.
		_model = new DefaultTableModel(getFileStats(), vnames) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt = new JTable(_model);
		// One row at a time, since akcija acts on a single list.
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Two rows with as many columns as needed; the 13 buttons give seven columns.
		JPanel gumbi = new JPanel(new GridLayout(2, 0, 2, 2));
		gumb(gumbi, "Nova lista", "N");
		gumb(gumbi, "Stavke", "S");
		gumb(gumbi, "[tampa", "41");
		gumb(gumbi, "[tampa s porezima", "42");
		gumb(gumbi, "Inventura", "03");
		gumb(gumbi, "Primka", "04");
		gumb(gumbi, "Ra~un MP", "05");
		gumb(gumbi, "Narud`be", "06");
		gumb(gumbi, "Prelaznica", "07");
		gumb(gumbi, "Prelaznica u market", "08");
		gumb(gumbi, "Otpis", "09");
		gumb(gumbi, "Osvje`i", "R");
		gumb(gumbi, "Pomo}", "H");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(1000, 560);
		Fun.center(this);
	}

	/**
	 * The button passes its code to akcija; the parameter is final so the listener can capture it.
	 */
	void gumb(JPanel p, String tekst, final String akcija) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				akcija(akcija);
			}
		});
		p.add(b);
	}

	/** The session values, with [7] the list, [8] the list again and [9] its kind for the parts. */
	String[] parametri(int broj, int tip) {
		// Twenty entries: the session values, then the list number at [7] and [8], its kind at
		// [9], and blanks after. For example, list 15 of kind 3 gives "15", "15", "3".
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, String.valueOf(broj),
				String.valueOf(broj), String.valueOf(tip), "", "", "", "", "", "", "", "", "", "" };
		return par;
	}

	/** Runs the part of the button; those for a list need one selected. */
	public void akcija(String a) {
		// Each click starts with an empty red message.
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		try {
			if (a.equals("R")) {
				pomrefresh();
				return;
			}
			if (a.equals("H")) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				Fun.run(ppp);
				return;
			}
			// A new list needs no selection: number 0 and the filter's kind.
			if (a.equals("N")) {
				Mp60p02_3.main(parametri(0, w_tipliste), this);
				return;
			}
			int yk = jt.getSelectedRow();
			if (yk < 0) {
				poruka.setText(Fun.Convert("Selektiraj listu"));
				return;
			}
			// Columns 0 and 2 hold the list number and its kind as text, as getFileStats stored
			// them.
			int broj = Fun.Str2Int(jt.getValueAt(yk, 0).toString());
			int tip = Fun.Str2Int(jt.getValueAt(yk, 2).toString());
			String[] par = parametri(broj, tip);
			if (a.equals("S")) Mp60p02_3.main(par, this);
			if (a.equals("41")) {
				// Only this printout gets "0" at [8] in place of the list number.
				par[8] = "0";
				new Mp60p02_41().main(par);
			}
			if (a.equals("42")) new Mp60p02_42().main(par);
			if (a.equals("03")) Mp60p03_1.main(par, this);
			if (a.equals("04")) Mp60p04.main(par, this);
			if (a.equals("05")) Mp60p05_1.main(par, this);
			if (a.equals("06")) Mp60p06.main(par, this);
			if (a.equals("07")) Mp60p07.main(par, this);
			if (a.equals("08")) Mp60p08.main(par, this);
			if (a.equals("09")) Mp60p09.main(par, this);
		} catch (Exception e) {
			// An exception from any part ends in an error dialog with its message.
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
		}
	}

	/** The shop's lists that pass the filter, the newest first. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Each optional filter is bound twice: when its first copy equals the "any" value (99
			// for status, 0 for kind and partner), the test is true for every row. Newest date
			// first, and on one date the highest list number first.
			String sql = "select t1.broj_liste, t1.datum, t1.sifra, t3.naziv, t1.sifpart, t4.nazpart1, t1.opis, t1.status,"
					+ " t2.nazdok, t1.brdok, t1.operater from t_tliste_gla t1"
					+ " left join tvrdokum t2 on t1.poduzece = t2.poduzece and t1.tip_obrade = t2.sifdok"
					+ " left join tpartner t4 on t1.poduzece = t4.poduzece and t1.sifpart = t4.sifpart"
					+ " left join t_tip_liste t3 on t1.sifra = t3.sifra"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.datum between ? and ?"
					+ " and (? = 99 or t1.status = ?) and (? = 0 or t1.sifra = ?) and (? = 0 or t1.sifpart = ?)"
					+ " order by t1.datum desc, t1.broj_liste desc";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			// java.sql.Date.valueOf needs yyyy-mm-dd; other text throws, and the catch leaves the
			// table empty.
			stmt.setDate(3, java.sql.Date.valueOf(w_datumod));
			stmt.setDate(4, java.sql.Date.valueOf(w_datumdo));
			stmt.setInt(5, w_status_liste);
			stmt.setInt(6, w_status_liste);
			stmt.setInt(7, w_tipliste);
			stmt.setInt(8, w_tipliste);
			stmt.setInt(9, w_sifpart);
			stmt.setInt(10, w_sifpart);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "broj_liste")));
				// Shown as dd.MM.yyyy, whatever the filter's format.
				red.add(Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(String.valueOf(Fun.myGetInt(rs, "sifra")));
				red.add(Fun.myGetString(rs, "naziv").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "status")));
				red.add(Fun.myGetString(rs, "nazdok").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "brdok")));
				red.add(Fun.myGetString(rs, "operater").trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			// On failure, the rows read so far are returned and the error is only printed.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/** Reads the lists again; the parts call it when they are done. */
	public void pomrefresh() {
		// The same column names are given back so the columns stay as they were.
		_model.setDataVector(getFileStats(), vnames);
	}

	/**
	 * args needs at least twelve entries.
	 */
	public static void main(String[] args) {
		try {
			Mp60p02_2 tf = new Mp60p02_2(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
