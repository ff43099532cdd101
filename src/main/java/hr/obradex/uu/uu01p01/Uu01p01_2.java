/*
 * Window for entering and editing one contract in the register, together with its instalment
 * table. The constructor copies the session values from args, takes the shared connection from
 * IniXml and lays out the form with XmFormLayout constraint strings. It then wires the buttons,
 * loads an existing contract with ucitaj and fills the table with citaj_podatke. p_sifug is the
 * state every step depends on: snimi assigns it when a new contract is written, dodajRatu refuses
 * to run while it is 0, and every instalment query filters on it. After each successful change,
 * parent.pomrefresh is called when a parent exists.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * One contract of the register (tug_registar) with its instalments (trate_reg): the contract's
 * data (Snimi writes it, a new one under the next free code), the instalments to add (date, amount,
 * unit) or delete while not invoiced, and the invoice number of an instalment written by hand
 * (Uu01p01_2b, which reads the instalments again through citaj_podatke).
 *
 * args: the session values (6 the operator), 7 the kind of contract (0 outgoing, 1 incoming), 8
 * the contract's code (0 a new one).
 */
public class Uu01p01_2 extends MyJFrame {

	public String w_prghelp = "Uu01p01_2";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	/**
	 * Parsed from args[7]. It chooses the window title and is written to vrsta_ugovora on every
	 * save.
	 */
	public int p_vrsta = 0;
	/** The contract's code, 0 until a new contract is written. */
	public int p_sifug = 0;
	/**
	 * May be null. Each refresh call checks for that first.
	 */
	Uu01p01 parent;
	/**
	 * Kept so the invoice-number button can pass the first seven session values on to Uu01p01_2b.
	 */
	String[] args;

	public JFormattedTextField w_sifra_ugovora, w_sifpart, w_predmet, w_vrsta_postupka, w_datum, w_datum_do, w_iznos, w_napomena;
	public JFormattedTextField w_rdatum, w_riznos, w_roj;
	public JLabel poruka, l_sifug;
	public JTable jt;
	/**
	 * Column headers in the order citaj_podatke fills each row. brisiRatu and the invoice button
	 * read columns by position: column 0 is the instalment number and column 4 the invoice number.
	 */
	Vector vnames = new Vector();
	/**
	 * No cell can be edited, so the table only displays data and every change goes through the
	 * buttons.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Uu01p01_2(String[] args, Uu01p01 prnt) {
		this.args = args;
		parent = prnt;
		// Trimmed because every query passes p_poduzece to Integer.parseInt, which throws on
		// surrounding spaces.
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		p_vrsta = Fun.Str2Int(args[7].trim());
		// A value of 0 means a new contract: nothing is loaded, and the first Snimi inserts a row.
		p_sifug = Fun.Str2Int(args[8].trim());
		super.setTitle(Fun.Convert((p_vrsta == 0 ? "Izlazni" : "Ulazni") + " ugovor"));
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		con = IniXml.getConnection();

		w_sifra_ugovora = tekst(20);
		// A numeric field for the partner code, linked to the Tpartner_Combo created next to it.
		w_sifpart = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setColumns(6);
		Tpartner_Combo Cpartner = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		w_predmet = tekst(40);
		w_vrsta_postupka = tekst(20);
		w_datum = tekst(10);
		// A new contract starts with today's date. ucitaj overwrites it for an existing contract.
		w_datum.setValue(Fun.FormatDate(new Date()));
		w_datum_do = tekst(10);
		w_iznos = tekst(12);
		w_napomena = tekst(40);
		w_rdatum = tekst(10);
		w_riznos = tekst(12);
		w_roj = new JFormattedTextField(new DecimalFormat("#####0"));
		w_roj.setValue(new Integer(0));
		w_roj.setColumns(6);
		l_sifug = new JLabel(" ");

		vnames.add(Fun.Convert("Rata"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("OJ"));
		vnames.add(Fun.Convert("Faktura"));
		jt = new JTable(_model);
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JButton wsnimi = new JButton(Fun.Convert("Snimi"));
		wsnimi.setMnemonic('S');
		JButton wdodaj = new JButton(Fun.Convert("Dodaj ratu"));
		wdodaj.setMnemonic('D');
		JButton wbrisi = new JButton(Fun.Convert("Bri{i ratu"));
		wbrisi.setMnemonic('B');
		JButton wfaktura = new JButton(Fun.Convert("Broj fakture"));
		wfaktura.setMnemonic('F');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');

		// Each entry pairs a label text with a component key. The label's key is the component key
		// with an "l" in front.
		String[][] polja = { { "Ugovor", "l_sifug" }, { "Broj ugovora", "w_sifra_ugovora" }, { "Partner", "w_sifpart" },
				{ "Predmet", "w_predmet" }, { "Vrsta postupka", "w_vrsta_postupka" }, { "Datum ugovora", "w_datum" },
				{ "Vrijedi do", "w_datum_do" }, { "Iznos ugovora", "w_iznos" }, { "Napomena", "w_napomena" } };
		java.util.List<String> c = new java.util.ArrayList<String>();
		JPanel pane = new JPanel();
		String gore = "form.top+12";
		// Stacks the rows from the top. Each label sits 8 below the previous label, and its field
		// is centred on it at left+140. Tracing it: "ll_sifug" gets top=form.top+12, and the next
		// label "lw_sifra_ugovora" gets top=ll_sifug.bottom+8.
		for (String[] p : polja) {
			c.add("l" + p[1] + ".top=" + gore);
			c.add("l" + p[1] + ".left=form.left+20");
			c.add(p[1] + ".vcenter=l" + p[1] + ".vcenter");
			c.add(p[1] + ".left=form.left+140");
			gore = "l" + p[1] + ".bottom+8";
		}
		// wsnimi turns the last gore value into a gap of 10: "lw_napomena.bottom+8" becomes
		// "lw_napomena.bottom+10". The instalment entry row, poruka and wizlaz are anchored to the
		// bottom edge. jsp stretches between wsnimi and the entry row.
		String[] ostalo = { "Cpartner.vcenter=lw_sifpart.vcenter", "Cpartner.left=w_sifpart.right+8", "Cpartner.right=form.right-20",
				"wsnimi.top=" + gore.replace("+8", "+10"), "wsnimi.left=form.left+140", "jsp.top=wsnimi.bottom+10",
				"jsp.left=form.left+20", "jsp.right=form.right-20", "jsp.bottom=lw_rdatum.top-10",
				"lw_rdatum.bottom=poruka.top-10", "lw_rdatum.left=form.left+20", "w_rdatum.vcenter=lw_rdatum.vcenter",
				"w_rdatum.left=lw_rdatum.right+6", "lw_riznos.vcenter=lw_rdatum.vcenter", "lw_riznos.left=w_rdatum.right+12",
				"w_riznos.vcenter=lw_rdatum.vcenter", "w_riznos.left=lw_riznos.right+6", "lw_roj.vcenter=lw_rdatum.vcenter",
				"lw_roj.left=w_riznos.right+12", "w_roj.vcenter=lw_rdatum.vcenter", "w_roj.left=lw_roj.right+6",
				"wdodaj.vcenter=lw_rdatum.vcenter", "wdodaj.left=w_roj.right+12", "poruka.bottom=wizlaz.top-8",
				"poruka.left=form.left+20", "poruka.right=form.right-20", "wizlaz.bottom=form.bottom-8",
				"wizlaz.right=form.right-20", "wfaktura.bottom=wizlaz.bottom", "wfaktura.right=wizlaz.left-6",
				"wbrisi.bottom=wizlaz.bottom", "wbrisi.right=wfaktura.left-6" };
		for (String s : ostalo) c.add(s);
		pane.setLayout(new XmFormLayout(c.toArray(new String[0])));
		// Matches polja index for index. Index 0 is null because that row shows the label l_sifug
		// instead of a field.
		JFormattedTextField[] w = { null, w_sifra_ugovora, w_sifpart, w_predmet, w_vrsta_postupka, w_datum, w_datum_do, w_iznos, w_napomena };
		for (int i = 0; i < polja.length; i++) {
			pane.add("l" + polja[i][1], new JLabel(Fun.Convert(polja[i][0])));
			pane.add(polja[i][1], i == 0 ? l_sifug : w[i]);
		}
		pane.add("Cpartner", Cpartner);
		pane.add("wsnimi", wsnimi);
		pane.add("jsp", jsp);
		pane.add("lw_rdatum", new JLabel(Fun.Convert("Datum rate")));
		pane.add("w_rdatum", w_rdatum);
		pane.add("lw_riznos", new JLabel(Fun.Convert("Iznos")));
		pane.add("w_riznos", w_riznos);
		pane.add("lw_roj", new JLabel(Fun.Convert("OJ")));
		pane.add("w_roj", w_roj);
		pane.add("wdodaj", wdodaj);
		pane.add("poruka", poruka);
		pane.add("wbrisi", wbrisi);
		pane.add("wfaktura", wfaktura);
		pane.add("wizlaz", wizlaz);
		setContentPane(pane);

		wsnimi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The parent list is refreshed only when the save succeeded.
				if (snimi() && parent != null) parent.pomrefresh();
			}
		});
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After a successful add, the table is read again so the new instalment number
				// from the database appears.
				if (dodajRatu()) {
					citaj_podatke();
					if (parent != null) parent.pomrefresh();
				}
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisiRatu();
			}
		});
		wfaktura.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int r = jt.getSelectedRow();
				if (r < 0) {
					poruka.setText(Fun.Convert("Izaberite ratu !"));
					return;
				}
				// Uu01p01_2b receives the seven session values, an empty eighth entry, the
				// selected instalment number from column 0 and the contract code. It also receives
				// this frame, so it can call citaj_podatke.
				String[] par = new String[10];
				System.arraycopy(Uu01p01_2.this.args, 0, par, 0, 7);
				par[7] = "";
				par[8] = String.valueOf(jt.getValueAt(r, 0));
				par[9] = "" + p_sifug;
				Uu01p01_2b.main(par, Uu01p01_2.this);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// A new contract skips ucitaj. citaj_podatke then queries instalments under code 0.
		if (p_sifug != 0) ucitaj();
		citaj_podatke();
		setSize(720, 640);
		Fun.center(this);
	}

	/**
	 * Builds a text field whose value starts as an empty string, sized to the given column count.
	 */
	static JFormattedTextField tekst(int stupaca) {
		JFormattedTextField f = new JFormattedTextField();
		f.setValue("");
		f.setColumns(stupaca);
		return f;
	}

	/**
	 * If no row matches, the fields keep their values. l_sifug is set in either case.
	 */
	void ucitaj() {
		try {
			PreparedStatement ps = con.prepareStatement("select * from tug_registar where poduzece = ? and sifug_reg = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, p_sifug);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_sifra_ugovora.setValue(Fun.myGetString(rs, "sifra_ugovora").trim());
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
				w_predmet.setValue(Fun.myGetString(rs, "predmet").trim());
				w_vrsta_postupka.setValue(Fun.myGetString(rs, "vrsta_postupka").trim());
				// A NULL date is shown as an empty string instead of being formatted.
				w_datum.setValue(rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum")));
				w_datum_do.setValue(rs.getDate("datum_do") == null ? "" : Fun.FormatDate(rs.getDate("datum_do")));
				w_iznos.setValue(Fun.FormatDouble(Fun.myGetDouble(rs, "iznos"), "0.00"));
				w_napomena.setValue(Fun.myGetString(rs, "napomena").trim());
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		l_sifug.setText("" + p_sifug);
	}

	/** A date typed as dd.MM.yyyy; null where it is empty; throws where it cannot be read. */
	static java.sql.Date datum(String s) throws Exception {
		// A blank entry gives null, which stores as a NULL date.
		if (s.trim().length() == 0) return null;
		Date d = Fun.Str2DateOrNull(s.trim(), "dd.MM.yyyy");
		if (d == null) throw new Exception(Fun.Convert("Neispravan datum: " + s.trim()));
		return new java.sql.Date(d.getTime());
	}

	/** An amount typed with a decimal comma or point. */
	static double iznos(String s) {
		String t = s.trim();
		if (t.length() == 0) return 0;
		// When a comma is present, points count as thousands separators. For example, "1.234,56"
		// becomes "1234.56". Text without a comma, such as "12.5", is parsed as it is.
		if (t.indexOf(',') >= 0) t = t.replace(".", "").replace(',', '.');
		// Unreadable text throws NumberFormatException. snimi and dodajRatu report this as an
		// invalid amount.
		return Double.parseDouble(t);
	}

	/** Checks and writes the contract; a new one under the next free code of the company. */
	public boolean snimi() {
		poruka.setForeground(Color.red);
		// The contract number and partner are required. A partner code that reads as 0 counts as
		// missing.
		if (w_sifra_ugovora.getText().trim().length() == 0) return greska(w_sifra_ugovora, "Unesi broj ugovora !");
		if (Fun.Str2Int(w_sifpart.getText().trim()) == 0) return greska(w_sifpart, "Unesi partnera !");
		try {
			java.sql.Date datum = datum(w_datum.getText());
			java.sql.Date datumDo = datum(w_datum_do.getText());
			double iznos = iznos(w_iznos.getText());
			PreparedStatement ps;
			int sifug = p_sifug;
			if (p_sifug == 0) {
				// The next code for the company is the current maximum plus one. With no
				// contracts, coalesce makes it 1; if the highest is 7, the new one is 8.
				ps = con.prepareStatement("select coalesce(max(sifug_reg),0) + 1 from tug_registar where poduzece = ?");
				ps.setInt(1, Integer.parseInt(p_poduzece));
				ResultSet rs = ps.executeQuery();
				rs.next();
				int nova = rs.getInt(1);
				rs.close();
				ps.close();
				// The insert and the update list their columns in the same order, and both end
				// with poduzece and sifug_reg. That lets the single binding block below serve
				// both.
				ps = con.prepareStatement("insert into tug_registar (sifra_ugovora, sifpart, predmet, vrsta_postupka, datum, datum_do, iznos, "
						+ " napomena, vrsta_ugovora, poduzece, sifug_reg) values (?,?,?,?,?,?,?,?,?,?,?)");
				sifug = nova;
			} else {
				ps = con.prepareStatement("update tug_registar set sifra_ugovora = ?, sifpart = ?, predmet = ?, vrsta_postupka = ?, datum = ?, "
						+ " datum_do = ?, iznos = ?, napomena = ?, vrsta_ugovora = ? where poduzece = ? and sifug_reg = ?");
			}
			// Each text column is bound through Fun.safeSetString together with a maximum length
			// (50, 100, 50, 250).
			Fun.safeSetString(ps, 1, w_sifra_ugovora.getText().trim(), 50);
			ps.setInt(2, Fun.Str2Int(w_sifpart.getText().trim()));
			Fun.safeSetString(ps, 3, w_predmet.getText().trim(), 100);
			Fun.safeSetString(ps, 4, w_vrsta_postupka.getText().trim(), 50);
			ps.setDate(5, datum);
			ps.setDate(6, datumDo);
			ps.setDouble(7, iznos);
			Fun.safeSetString(ps, 8, w_napomena.getText().trim(), 250);
			ps.setInt(9, p_vrsta);
			ps.setInt(10, Integer.parseInt(p_poduzece));
			ps.setInt(11, sifug);
			ps.executeUpdate();
			ps.close();
			// p_sifug changes only after the statement succeeds. From then on Snimi updates this
			// row instead of inserting another one.
			p_sifug = sifug;
			l_sifug.setText("" + p_sifug);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Ugovor snimljen"));
			return true;
		} catch (NumberFormatException e) {
			// A NumberFormatException is reported as an invalid amount, and focus moves to
			// w_iznos.
			return greska(w_iznos, "Neispravan iznos !");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/** Adds an instalment with the next number to the written contract. */
	boolean dodajRatu() {
		poruka.setForeground(Color.red);
		// Instalments need a saved contract code, so this first checks that the contract has been
		// written.
		if (p_sifug == 0) return greska(w_sifra_ugovora, "Snimi prvo ugovor !");
		try {
			java.sql.Date d = datum(w_rdatum.getText());
			if (d == null) return greska(w_rdatum, "Unesi datum rate !");
			double iznos = iznos(w_riznos.getText());
			if (iznos == 0) return greska(w_riznos, "Unesi iznos rate !");
			// One insert-select works out the next instalment number for this contract: the
			// maximum plus one, or 1 when it has no instalments. For example, existing numbers 1,
			// 2 and 4 give 5. brofak and poslano start at 0.
			PreparedStatement ps = con.prepareStatement("insert into trate_reg (poduzece, sifug_reg, sifrate, datum, iznos, oj, brofak, poslano) "
					+ " select ?, ?, coalesce(max(sifrate),0) + 1, ?, ?, ?, 0, 0 from trate_reg where poduzece = ? and sifug_reg = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, p_sifug);
			ps.setDate(3, d);
			ps.setDouble(4, iznos);
			// The OJ value is read from w_roj. A blank or unreadable entry goes through
			// Fun.Str2Int.
			ps.setInt(5, Fun.Str2Int(w_roj.getText().trim()));
			ps.setInt(6, Integer.parseInt(p_poduzece));
			ps.setInt(7, p_sifug);
			ps.executeUpdate();
			ps.close();
			// Only the date and amount are cleared. The OJ value stays for the next instalment.
			w_rdatum.setValue("");
			w_riznos.setValue("");
			poruka.setText(" ");
			return true;
		} catch (NumberFormatException e) {
			return greska(w_riznos, "Neispravan iznos !");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	void brisiRatu() {
		int r = jt.getSelectedRow();
		if (r < 0) {
			poruka.setText(Fun.Convert("Izaberite ratu !"));
			return;
		}
		// A nonzero invoice number in column 4 marks the instalment as invoiced. That blocks the
		// delete.
		if (Fun.Str2Int(String.valueOf(jt.getValueAt(r, 4))) != 0) {
			poruka.setText(Fun.Convert("Rata je fakturirana, ne mo`e se obrisati !"));
			return;
		}
		try {
			PreparedStatement ps = con.prepareStatement("delete from trate_reg where poduzece = ? and sifug_reg = ? and sifrate = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, p_sifug);
			// The row is identified by the instalment number shown in column 0.
			ps.setInt(3, Fun.Str2Int(String.valueOf(jt.getValueAt(r, 0))));
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// The table and parent are refreshed even after a failed delete, so the display shows what
		// is actually stored.
		citaj_podatke();
		if (parent != null) parent.pomrefresh();
	}

	/** Reads the instalments of the contract into the table. */
	public void citaj_podatke() {
		// Rows are collected first and swapped into the model at the end. On a query error, the
		// rows read so far are still shown.
		Vector rows = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select sifrate, datum, iznos, oj, brofak from trate_reg where poduzece = ? and sifug_reg = ? order by sifrate");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, p_sifug);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(rs.getInt("sifrate")));
				red.add(rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				// The amount is stored in the table as formatted text, not as a number.
				red.add(Fun.FormatDouble(rs.getDouble("iznos"), "#,##0.00"));
				red.add(new Integer(rs.getInt("oj")));
				red.add(new Integer(rs.getInt("brofak")));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		_model.setDataVector(rows, vnames);
	}

	/**
	 * Shows the message in red, moves focus to the field and always returns false, so callers can
	 * simply return its result.
	 */
	boolean greska(JFormattedTextField polje, String tekst) {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(tekst));
		polje.requestFocus();
		return false;
	}

	/**
	 * Opens the window for the given args and parent. A failure while building it is only printed.
	 */
	public static void main(String[] args, Uu01p01 prnt) {
		try {
			new Uu01p01_2(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
