/*
 * Enters or corrects one warehouse document: a header row and its numbered items, with the table
 * names and the header's own fields given by the constructor. Items are checked against m_tartikli
 * and m_tradjed when added and kept in a read-only table as formatted text. snimi validates the
 * header and then, in one transaction, either draws the next number and inserts the header or
 * updates it and deletes the old items; after that it inserts every table row as an item. After
 * the commit, every header table except m_tnargla triggers Ma02p03.rekalkulacija for the
 * warehouse. The window closes and runs osvjezi only when saving succeeds.
 */
package hr.obradex.ma.ma02p01;

import hr.obradex.ma.ma02p03.Ma02p03;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Unos primke: a receipt of the session's warehouse (m_tprigla) and its items (m_tprista). The
 * header holds the date, the delivery note and its date and the supplier; the items (article,
 * work unit, quantity, purchase price) are added to the table one by one and a selected one is
 * removed. OK numbers a new receipt on from the last of the warehouse and year, writes the header
 * and all items and works the moving average prices of the warehouse's issues out again
 * (Ma02p03). Opened with a number (par[7]) it corrects that receipt. Ma02p02_1 (izdatnica) and
 * Ma02p04_1 (narud`ba) are the same window over their own tables.
 */
public class Ma02p01_1 extends MyJFrame {
	public String w_prghelp = "Ma02p01_1";
	/** The header and item tables, the columns of year, number and date, of quantity and price. */
	String glava, stavke, god, broj, datum, kol, cij;
	/** The header's own fields: the column, the label, i a number, d a date, else its length, "o" where it must be given. */
	String[][] zaglavlje;
	/** Whether the price is entered (an issue takes the moving average), whether the work unit must be given. */
	boolean unosCijene, obaveznaRj;
	/**
	 * Run after a successful save; may be null.
	 */
	Runnable osvjezi;
	Connection con;
	/**
	 * Company, warehouse and year from args[0], args[2] and args[4].
	 */
	String p_poduzece, p_skladiste, p_godina;
	/**
	 * 0 while the document is new; snimi sets it to the drawn number, and kljuc binds whatever
	 * value it holds at the time.
	 */
	int brdok;

	public JFormattedTextField w_broj, w_datum, w_sifart, w_sifradj, w_kol, w_cij;
	public JFormattedTextField[] w_glava;
	public JTable jt;
	public JLabel poruka;
	/**
	 * Cells cannot be edited; items change only through Dodaj stavku and Briši stavku.
	 */
	DefaultTableModel model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	Vector stupci = new Vector();
	/**
	 * Quantity and price are stored in the table as these formatted strings and parsed back with
	 * broj when saving, so a format broj cannot read would break snimi.
	 */
	DecimalFormat fkol = new DecimalFormat("#,##0.000"), fcij = new DecimalFormat("#,##0.00##"), fizn = new DecimalFormat("#,##0.00");

	public Ma02p01_1(String[] args, Runnable osvjezi) {
		// A receipt: the delivery note as text up to 50, its date, and a required supplier code;
		// the price is entered and the work unit is optional.
		this(args, osvjezi, "Primka", new String[] { "m_tprigla", "m_tprista", "godpri", "bropri", "datpri", "kolula", "nabcije" },
				new String[][] { { "brdost", "Dostavnica", "50", "" }, { "datdost", "Datum dostavnice", "d", "" }, { "sifpart", "Dobavlja~", "i", "o" } },
				true, false);
	}

	protected Ma02p01_1(String[] args, Runnable osvjezi, String naslov, String[] tablice, String[][] zaglavlje, boolean unosCijene, boolean obaveznaRj) {
		glava = tablice[0];
		stavke = tablice[1];
		god = tablice[2];
		broj = tablice[3];
		datum = tablice[4];
		kol = tablice[5];
		cij = tablice[6];
		this.zaglavlje = zaglavlje;
		this.unosCijene = unosCijene;
		this.obaveznaRj = obaveznaRj;
		this.osvjezi = osvjezi;
		p_poduzece = args[0];
		p_skladiste = args[2];
		p_godina = args[4];
		// Without args[7] the window opens a new document.
		brdok = args.length > 7 ? Fun.Str2Int(args[7]) : 0;
		super.setTitle(Fun.Convert((brdok == 0 ? "Unos - " : "Ispravak - ") + naslov));
		IniXml.IniXml();
		con = IniXml.getConnection();

		JPanel gore = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 6, 2, 6);
		w_broj = new JFormattedTextField();
		// Read-only; it stays empty for a new document, and snimi checks that emptiness to decide
		// whether to reset brdok after a failure.
		w_broj.setValue(brdok == 0 ? "" : String.valueOf(brdok));
		w_broj.setEditable(false);
		w_broj.setColumns(6);
		w_datum = new JFormattedTextField();
		w_datum.setValue(Fun.FormatDate(new java.util.Date()));
		w_datum.setColumns(10);
		red(gore, c, 0, Fun.Convert("Skladi{te " + p_skladiste + ", godina " + p_godina + ", broj"), w_broj, null);
		red(gore, c, 1, "Datum", w_datum, null);
		w_glava = new JFormattedTextField[zaglavlje.length];
		// Header rows start at grid row 2: type "i" gets an integer field 6 wide, "d" a field 10
		// wide, any other type 20. Only sifpart gets a partner combo.
		for (int i = 0; i < zaglavlje.length; i++) {
			boolean b = zaglavlje[i][2].equals("i");
			w_glava[i] = b ? new JFormattedTextField(new DecimalFormat("#####0")) : new JFormattedTextField();
			w_glava[i].setValue(b ? (Object) new Integer(0) : "");
			w_glava[i].setColumns(b ? 6 : zaglavlje[i][2].equals("d") ? 10 : 20);
			red(gore, c, i + 2, Fun.Convert(zaglavlje[i][1]), w_glava[i],
					zaglavlje[i][0].equals("sifpart") ? new M_Tpartner_Combo(w_glava[i], 15, p_poduzece) : null);
		}

		for (String s : new String[] { "Rbr", "[ifra", "Naziv artikla", "JM", "RJ", "Koli~ina", "Cijena", "Vrijednost" })
			stupci.add(Fun.Convert(s));
		model.setDataVector(new Vector(), stupci);
		jt = new JTable(model);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setPreferredSize(new Dimension(820, 220));

		w_sifart = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifradj = new JFormattedTextField(new DecimalFormat("#####0"));
		w_kol = new JFormattedTextField();
		w_cij = new JFormattedTextField();
		w_sifart.setValue(new Integer(0));
		w_sifradj.setValue(new Integer(0));
		w_kol.setValue("");
		w_cij.setValue("");
		w_sifart.setColumns(6);
		w_sifradj.setColumns(4);
		w_kol.setColumns(8);
		w_cij.setColumns(8);
		// Without price entry the field is neither editable nor shown, and dodaj_stavku uses a
		// price of 0.
		w_cij.setEditable(unosCijene);
		JPanel unos = new JPanel(new FlowLayout(FlowLayout.LEFT));
		unos.add(new JLabel("Artikl"));
		unos.add(w_sifart);
		unos.add(new M_Tartikli_Combo(w_sifart, 15, p_poduzece));
		unos.add(new JLabel("RJ"));
		unos.add(w_sifradj);
		unos.add(new M_Tradjed_Combo(w_sifradj, 15, p_poduzece));
		unos.add(new JLabel(Fun.Convert("Koli~ina")));
		unos.add(w_kol);
		if (unosCijene) {
			unos.add(new JLabel("Cijena"));
			unos.add(w_cij);
		}
		JButton wdodaj = new JButton("Dodaj stavku");
		JButton wbrisi = new JButton(Fun.Convert("Bri{i stavku"));
		wdodaj.setMnemonic(KeyEvent.VK_D);
		wbrisi.setMnemonic(KeyEvent.VK_B);
		unos.add(wdodaj);
		unos.add(wbrisi);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj_stavku();
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
					return;
				}
				// Removing a row leaves a gap in Rbr, so numeriraj renumbers the rest.
				model.removeRow(yk);
				numeriraj();
			}
		});

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (snimi()) {
					// The list is refreshed and the window closed only after snimi succeeds;
					// otherwise the window stays open with its message.
					if (Ma02p01_1.this.osvjezi != null) Ma02p01_1.this.osvjezi.run();
					dispose();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel dno = new JPanel(new BorderLayout());
		JPanel por = new JPanel();
		por.add(poruka);
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		dno.add(unos, BorderLayout.NORTH);
		dno.add(por, BorderLayout.CENTER);
		dno.add(gumbi, BorderLayout.SOUTH);
		gore.setBorder(BorderFactory.createTitledBorder(""));
		JPanel sve = new JPanel(new BorderLayout());
		sve.add(gore, BorderLayout.NORTH);
		sve.add(jsp, BorderLayout.CENTER);
		sve.add(dno, BorderLayout.SOUTH);
		setContentPane(sve);
		// Loading comes after the fields and table exist, and before pack, so the size fits the
		// loaded data.
		if (brdok != 0) ucitaj();
		pack();
		Fun.center(this);
	}

	/**
	 * Puts a label in column 0, the field in column 1 and an optional combo in column 2 of grid
	 * row y, reusing and changing the shared constraints.
	 */
	void red(JPanel p, GridBagConstraints c, int y, String label, JFormattedTextField f, JPanel kombo) {
		c.gridy = y;
		c.gridx = 0;
		p.add(new JLabel(label), c);
		c.gridx = 1;
		p.add(f, c);
		c.gridx = 2;
		if (kombo != null) p.add(kombo, c);
	}

	/** A number as the user writes it: 1.234,5, 1234,5 or 1234.5; empty is 0. */
	static double broj(String s) {
		s = s.trim().replace(" ", "");
		if (s.length() == 0) return 0;
		// The separator that comes last is taken as the decimal one. "1.234,5" drops the dots and
		// turns the comma into a point, giving 1234.5; "1,234.5" drops the commas, giving 1234.5;
		// "12" has neither and stays 12. Text that is not a number throws NumberFormatException,
		// which callers catch.
		s = s.lastIndexOf(',') > s.lastIndexOf('.') ? s.replace(".", "").replace(',', '.') : s.replace(",", "");
		return Double.parseDouble(s);
	}

	static int cijeli(JFormattedTextField f) {
		return Fun.Str2Int(f.getText().replace(".", "").replace(",", ""));
	}

	/** A row of the item table. */
	void red_stavke(int sifart, String nazart, String jm, int sifradj, double k, double c) {
		Vector r = new Vector();
		// Rbr continues from the current row count. snimi reads columns 1 and 4 as Integer and
		// columns 5 and 6 as formatted text.
		r.add(new Integer(model.getRowCount() + 1));
		r.add(new Integer(sifart));
		r.add(nazart);
		r.add(jm);
		r.add(new Integer(sifradj));
		r.add(fkol.format(k));
		r.add(fcij.format(c));
		// Value = quantity × price, e.g. 2 × 10.5 shows 21.00.
		r.add(fizn.format(k * c));
		model.addRow(r);
	}

	void numeriraj() {
		// Renumbers from 1, e.g. after row 2 of 3 is removed, the old row 3 becomes 2.
		for (int i = 0; i < model.getRowCount(); i++)
			model.setValueAt(new Integer(i + 1), i, 0);
	}

	/** Checks the item fields and adds the item to the table. */
	boolean dodaj_stavku() {
		poruka.setText(" ");
		int sifart = cijeli(w_sifart), sifradj = cijeli(w_sifradj);
		double k, c;
		// Bad numbers are reported before any of the required-field checks.
		try {
			k = broj(w_kol.getText());
			c = unosCijene ? broj(w_cij.getText()) : 0;
		} catch (NumberFormatException e) {
			poruka.setText(Fun.Convert("Neispravan broj !"));
			return false;
		}
		// Checked in order: article, work unit (only if required), quantity, price (only if
		// entered); the first failure focuses its field. A value of 0 counts as not entered.
		if (sifart == 0) return greska(w_sifart, "Unos artikla je obavezan !");
		if (obaveznaRj && sifradj == 0) return greska(w_sifradj, "Unos radne jedinice je obavezan !");
		if (k == 0) return greska(w_kol, "Unos koli~ine je obavezan !");
		if (unosCijene && c == 0) return greska(w_cij, "Unos cijene je obavezan !");
		try {
			// The article must exist for the company; its name and unit come from this row.
			PreparedStatement ps = con.prepareStatement("select nazart, jm from m_tartikli where poduzece = ? and sifart = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, sifart);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				ps.close();
				return greska(w_sifart, "Artikl ne postoji !");
			}
			String naz = Fun.myGetString(rs, 1).trim(), jm = Fun.myGetString(rs, 2).trim();
			ps.close();
			// The work unit is looked up only when one is given.
			if (sifradj != 0 && !postoji("select 1 from m_tradjed where poduzece = ? and sifradj = ?", sifradj))
				return greska(w_sifradj, "Radna jedinica ne postoji !");
			red_stavke(sifart, naz, jm, sifradj, k, c);
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
		// The work unit is kept for the next item; article, quantity and price are cleared.
		w_sifart.setValue(new Integer(0));
		w_kol.setValue("");
		w_cij.setValue("");
		w_sifart.requestFocus();
		return true;
	}

	/**
	 * Always returns false, so callers can return its result directly.
	 */
	boolean greska(JFormattedTextField f, String tekst) {
		poruka.setText(Fun.Convert(tekst));
		f.requestFocus();
		return false;
	}

	/**
	 * sql must have exactly two placeholders: the company, then the code.
	 */
	boolean postoji(String sql, int sifra) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, sifra);
		ResultSet rs = ps.executeQuery();
		boolean ima = rs.next();
		ps.close();
		return ima;
	}

	/** " and god = ? and sifskla = ? and broj = ?" after the company: the document's key. */
	String kljuc() {
		// Four placeholders in the order company, year, warehouse, number; kljuc(ps, k) binds
		// them.
		return " where poduzece = ? and " + god + " = ? and sifskla = ? and " + broj + " = ?";
	}

	/**
	 * Binds from place k and returns the next place, e.g. kljuc(ps, 1) fills 1–4 and returns 5.
	 */
	int kljuc(PreparedStatement ps, int k) throws Exception {
		ps.setInt(k++, Fun.Str2Int(p_poduzece));
		ps.setInt(k++, Fun.Str2Int(p_godina));
		ps.setInt(k++, Fun.Str2Int(p_skladiste));
		ps.setInt(k++, brdok);
		return k;
	}

	/** Reads the document of number brdok into the header fields and the item table. */
	void ucitaj() {
		try {
			// Column 1 is the document date and header field i is at column i + 2.
			StringBuilder s = new StringBuilder("select " + datum);
			for (String[] z : zaglavlje)
				s.append(", ").append(z[0]);
			PreparedStatement ps = con.prepareStatement(s.append(" from ").append(glava).append(kljuc()).toString());
			kljuc(ps, 1);
			ResultSet rs = ps.executeQuery();
			// When no header row is found, the fields keep their defaults.
			if (rs.next()) {
				w_datum.setValue(Fun.FormatDate(rs.getDate(1)));
				for (int i = 0; i < zaglavlje.length; i++) {
					if (zaglavlje[i][2].equals("i")) w_glava[i].setValue(new Integer(rs.getInt(i + 2)));
					else if (zaglavlje[i][2].equals("d")) w_glava[i].setValue(Fun.FormatDate(rs.getDate(i + 2)));
					else w_glava[i].setValue(Fun.myGetString(rs, i + 2).trim());
				}
			}
			ps.close();
			// Items are read in rbr order; a null work unit is read as 0.
			ps = con.prepareStatement("select t1.sifart, t2.nazart, t2.jm, coalesce(t1.sifradj, 0), t1." + kol + ", t1." + cij + " from " + stavke
					+ " t1 left join m_tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1." + god + " = ? and t1.sifskla = ? and t1." + broj + " = ? order by t1.rbr");
			kljuc(ps, 1);
			rs = ps.executeQuery();
			while (rs.next())
				red_stavke(rs.getInt(1), Fun.myGetString(rs, 2).trim(), Fun.myGetString(rs, 3).trim(), rs.getInt(4), rs.getDouble(5), rs.getDouble(6));
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** Checks the header, then writes the header and the items in one transaction. */
	boolean snimi() {
		poruka.setForeground(Color.red);
		// Fun.myTo_Date returning null means the date is invalid.
		java.sql.Date dat = Fun.myTo_Date(w_datum.getText());
		if (dat == null) return greska(w_datum, "Neispravan datum !");
		Object[] v = new Object[zaglavlje.length];
		for (int i = 0; i < zaglavlje.length; i++) {
			String t = w_glava[i].getText().trim();
			// Type "i" gives an Integer, "d" a date (null when empty), anything else trimmed text.
			// A non-empty date that fails to parse is an error; an empty one is allowed unless the
			// field is required.
			if (zaglavlje[i][2].equals("i")) v[i] = new Integer(cijeli(w_glava[i]));
			else if (zaglavlje[i][2].equals("d")) {
				v[i] = Fun.myTo_Date(t);
				if (v[i] == null && t.length() > 0) return greska(w_glava[i], "Neispravan datum !");
			} else v[i] = t;
			// Null, 0 and "" count as empty for the required ("o") check.
			boolean prazno = v[i] == null || v[i].equals(new Integer(0)) || v[i].equals("");
			if (zaglavlje[i][3].equals("o") && prazno) return greska(w_glava[i], zaglavlje[i][1] + " - unos je obavezan !");
			try {
				// Casting to Integer relies on sifpart having type "i".
				if (zaglavlje[i][0].equals("sifpart") && !prazno && !postoji("select 1 from m_tpartner where poduzece = ? and sifpart = ?", (Integer) v[i]))
					return greska(w_glava[i], "Partner ne postoji !");
			} catch (Exception e) {
				poruka.setText(e.getMessage());
				return false;
			}
		}
		if (model.getRowCount() == 0) return greska(w_sifart, "Unesi barem jednu stavku !");
		int pod = Fun.Str2Int(p_poduzece), godina = Fun.Str2Int(p_godina), skl = Fun.Str2Int(p_skladiste);
		try {
			// With autocommit off, the header and items are committed together or rolled back
			// together.
			con.setAutoCommit(false);
			PreparedStatement ps;
			if (brdok == 0) {
				// Next number = last number for the company, year and warehouse + 1, e.g. 17 gives
				// 18, and none gives 1.
				ps = con.prepareStatement("select coalesce(max(" + broj + "), 0) + 1 from " + glava + " where poduzece = ? and " + god + " = ? and sifskla = ?");
				ps.setInt(1, pod);
				ps.setInt(2, godina);
				ps.setInt(3, skl);
				ResultSet rs = ps.executeQuery();
				rs.next();
				brdok = rs.getInt(1);
				ps.close();
				StringBuilder s = new StringBuilder("insert into " + glava + " (poduzece, " + god + ", sifskla, " + broj + ", " + datum);
				for (String[] z : zaglavlje)
					s.append(", ").append(z[0]);
				ps = con.prepareStatement(s.append(") values (?, ?, ?, ?, ?").append(", ?".repeat(zaglavlje.length)).append(")").toString());
				// Places 1–4 take the key with the new number, 5 the date, and 6 onward the header
				// fields; the insert runs after the branch.
				int k = kljuc(ps, 1);
				ps.setDate(k++, dat);
				zaglavlje(ps, k, v);
			} else {
				StringBuilder s = new StringBuilder("update " + glava + " set " + datum + " = ?");
				for (String[] z : zaglavlje)
					s.append(", ").append(z[0]).append(" = ?");
				ps = con.prepareStatement(s.append(kljuc()).toString());
				ps.setDate(1, dat);
				// Date at 1, header fields from 2, key after them. The update runs here, then the
				// old items are deleted after the branch, so all items are rewritten from the
				// table.
				kljuc(ps, zaglavlje(ps, 2, v));
				ps.executeUpdate();
				ps.close();
				ps = con.prepareStatement("delete from " + stavke + kljuc());
				kljuc(ps, 1);
			}
			ps.executeUpdate();
			ps.close();
			// One insert per table row, numbered 1 to n, each carrying the document date.
			ps = con.prepareStatement("insert into " + stavke + " (poduzece, " + god + ", sifskla, " + broj + ", rbr, " + datum + ", sifart, sifradj, "
					+ kol + ", " + cij + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			for (int i = 0; i < model.getRowCount(); i++) {
				int k = kljuc(ps, 1);
				ps.setInt(k++, i + 1);
				ps.setDate(k++, dat);
				// Columns 1 and 4 hold Integers from red_stavke; columns 5 and 6 are formatted
				// text read back with broj.
				ps.setInt(k++, ((Integer) model.getValueAt(i, 1)).intValue());
				ps.setInt(k++, ((Integer) model.getValueAt(i, 4)).intValue());
				ps.setDouble(k++, broj(model.getValueAt(i, 5).toString()));
				ps.setDouble(k++, broj(model.getValueAt(i, 6).toString()));
				ps.executeUpdate();
			}
			ps.close();
			con.commit();
			con.setAutoCommit(true);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			// For a new document the drawn number was never saved, so brdok returns to 0 and the
			// next OK draws a number again.
			if (w_broj.getText().trim().length() == 0) brdok = 0;
			poruka.setText(e.getMessage());
			return false;
		}
		try {
			// A recalculation error only shows a dialog; the document is already committed and
			// snimi still returns true.
			if (!glava.equals("m_tnargla")) Ma02p03.rekalkulacija(con, pod, godina, skl);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
		}
		return true;
	}

	/** Binds the header's own fields from place k; the next place. */
	int zaglavlje(PreparedStatement ps, int k, Object[] v) throws Exception {
		for (int i = 0; i < zaglavlje.length; i++) {
			// Text is bound through safeSetString with its length from zaglavlje. Null occurs only
			// for an empty date and is bound as a DATE null; Integer and java.sql.Date values go
			// through setObject.
			if (v[i] instanceof String) Fun.safeSetString(ps, k++, (String) v[i], Integer.parseInt(zaglavlje[i][2]));
			else if (v[i] == null) ps.setNull(k++, java.sql.Types.DATE);
			else ps.setObject(k++, v[i]);
		}
		return k;
	}

	/** Opens the receipt of number par[7] (0 a new one); osvjezi refreshes the list after OK. */
	public static void main(String[] par, Runnable osvjezi) {
		new Ma02p01_1(par, osvjezi).setVisible(true);
	}
}
