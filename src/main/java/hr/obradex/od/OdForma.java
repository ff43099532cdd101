package hr.obradex.od;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.function.Consumer;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/*   opis : obrazac sloga sifarnika place (Od02p03 vrste sati, Od02p05 radnici, Od09p01 doprinosi,
 *          Od09p02 doprinosi po satu, Od02p09 stjecatelji primitka, Od03p01 tipovi virmana; sifarnici
 *          spedicije, hr.obradex.ff.FfSifarnik): novi slog
 *          (stari null) ili ispravak sloga zadanog kljucem, kako Ug02p05 radi suradnike; tablica bez
 *          poduzeca (tstjepri) ima poduzece null. Polja su stupci tablice (prvih kljuc polja je kljuc), vrstu
 *          stupca daje baza; OK provjerava, upisuje i osvjezava popis. gumbi() daje popisu
 *          Dodavanje (prg_1), Ispravak (prg_2) i Brisanje (prg_3).                                  */

public class OdForma extends MyJFrame {

	/** Per field: the column, the label, "o" where it must be filled, the value of a new row. */
	String[][] polja;
	/**
	 * The first kljuc entries of polja are the key columns, in the order stari holds them.
	 */
	String tablica;
	int kljuc;
	/**
	 * The key values of the row to correct; null opens the form for a new row.
	 */
	Object[] stari;
	/**
	 * Null where the table has no company column; then no company is bound or written.
	 */
	String p_poduzece;
	Connection con;
	Runnable osvjezi;
	/**
	 * The java.sql.Types code of each field's column, in the order of polja.
	 */
	int[] tip;
	public JFormattedTextField[] w;
	/**
	 * An extra component to the right of each field, or null.
	 */
	JComponent[] uz;
	/** Per check: the column, a query that finds the code (company and value bound), the message. */
	public String[][] provjere = {};
	public JLabel poruka;
	public JButton wok;

	public OdForma(String naslov, String poduzece, String tablica, String[][] polja, int kljuc, Object[] stari, Runnable osvjezi) {
		super.setTitle(Fun.Convert((stari == null ? "Dodavanje - " : "Ispravak - ") + naslov));
		this.polja = polja;
		this.tablica = tablica;
		this.kljuc = kljuc;
		this.stari = stari;
		this.osvjezi = osvjezi;
		p_poduzece = poduzece;
		IniXml.IniXml();
		con = IniXml.getConnection();
		tip = new int[polja.length];
		w = new JFormattedTextField[polja.length];
		uz = new JComponent[polja.length];
		try {
			// With where 1 = 0 the select returns no rows, only the column types. If it fails, tip
			// stays 0 for every field and all fields are handled as text.
			ResultSetMetaData md = con.prepareStatement("select " + stupci(", ") + " from " + tablica + " where 1 = 0").executeQuery().getMetaData();
			for (int i = 0; i < polja.length; i++)
				tip[i] = md.getColumnType(i + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < polja.length; i++) {
			if (cijeli(i)) {
				// A whole-number column gets a formatted field; its default is read from
				// polja[i][3] through Str2Int.
				w[i] = new JFormattedTextField(new DecimalFormat("#####0"));
				w[i].setValue(new Integer(Fun.Str2Int(polja[i][3])));
				w[i].setColumns(6);
			} else {
				w[i] = new JFormattedTextField();
				w[i].setValue(polja[i][3]);
				// Dates and decimals get a 10-column field, text a 20-column one.
				w[i].setColumns(tip[i] == Types.DATE || broj(i) ? 10 : 20);
			}
		}
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// If the save fails, the form stays open with the reason in poruka; the list is
				// refreshed only after a write.
				if (snimi()) {
					if (osvjezi != null) osvjezi.run();
					dispose();
				}
			}
		});
	}

	/** Puts a combo beside the field of the column (before prikazi). */
	public void uz(String stupac, JComponent c) {
		// Must run before prikazi, which places uz[i] beside its field; an unknown column throws
		// from indeks.
		uz[indeks(stupac)] = c;
	}

	/** Lays the fields out in columns of at most 28 rows, reads the row to correct and shows the form. */
	public void prikazi() {
		JPanel pane = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 6, 2, 6);
		// At most 28 rows per column. 30 fields give stupaca 2 and redaka 15, so field 17 has its
		// label at gridx 2, gridy 2 and its input at gridx 3.
		int stupaca = (polja.length + 27) / 28;
		int redaka = (polja.length + stupaca - 1) / stupaca;
		for (int i = 0; i < polja.length; i++) {
			c.gridx = 2 * (i / redaka);
			c.gridy = i % redaka;
			pane.add(new JLabel(Fun.Convert(polja[i][1])), c);
			JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
			p.add(w[i]);
			if (uz[i] != null) p.add(uz[i]);
			c.gridx++;
			pane.add(p, c);
		}
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel dno = new JPanel();
		dno.add(wok);
		dno.add(wizlaz);
		JPanel sve = new JPanel(new java.awt.BorderLayout());
		sve.add(pane, java.awt.BorderLayout.NORTH);
		JPanel por = new JPanel();
		por.add(poruka);
		sve.add(por, java.awt.BorderLayout.CENTER);
		sve.add(dno, java.awt.BorderLayout.SOUTH);
		setContentPane(sve);
		if (stari != null) ucitaj();
		pack();
		Fun.center(this);
		setVisible(true);
	}

	boolean cijeli(int i) {
		return tip[i] == Types.INTEGER || tip[i] == Types.SMALLINT || tip[i] == Types.BIGINT;
	}

	boolean broj(int i) {
		return tip[i] == Types.NUMERIC || tip[i] == Types.DECIMAL || tip[i] == Types.DOUBLE || tip[i] == Types.REAL;
	}

	int indeks(String stupac) {
		for (int i = 0; i < polja.length; i++)
			if (polja[i][0].equals(stupac)) return i;
		throw new IllegalArgumentException(stupac);
	}

	public JFormattedTextField polje(String stupac) {
		return w[indeks(stupac)];
	}

	String stupci(String sep) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < polja.length; i++)
			s.append(i == 0 ? "" : sep).append(polja[i][0]);
		return s.toString();
	}

	/** "poduzece = ? and k1 = ? ..." over the key columns (no company where poduzece is null). */
	String uvjet() {
		// where true lets every key column be added with " and ", also when the table has no
		// company.
		StringBuilder s = new StringBuilder(p_poduzece == null ? " where true" : " where poduzece = ?");
		for (int i = 0; i < kljuc; i++)
			s.append(" and ").append(polja[i][0]).append(" = ?");
		return s.toString();
	}

	/** Binds the company at k where the table has one; the next index. */
	int tvrtka(PreparedStatement ps, int k) throws Exception {
		// The company is always the first parameter, so callers go on binding from the returned
		// index.
		if (p_poduzece != null) ps.setInt(k++, Fun.Str2Int(p_poduzece));
		return k;
	}

	void ucitaj() {
		try {
			PreparedStatement ps = con.prepareStatement("select " + stupci(", ") + " from " + tablica + uvjet());
			int k = tvrtka(ps, 1);
			for (int i = 0; i < kljuc; i++)
				ps.setObject(k + i, stari[i]);
			ResultSet rs = ps.executeQuery();
			// If no row matches, the fields keep their defaults from polja.
			if (rs.next()) {
				for (int i = 0; i < polja.length; i++) {
					if (cijeli(i)) w[i].setValue(new Integer(rs.getInt(i + 1)));
					else if (tip[i] == Types.DATE) w[i].setValue(Fun.FormatDate(rs.getDate(i + 1)));
					else if (broj(i)) w[i].setValue(rs.getBigDecimal(i + 1) == null ? "0" : rs.getBigDecimal(i + 1).stripTrailingZeros().toPlainString());
					else w[i].setValue(Fun.myGetString(rs, i + 1).trim());
				}
			}
			rs.close();
			ps.close();
			// The key can't be changed here; the update finds the row by stari, not by the fields.
			for (int i = 0; i < kljuc; i++)
				w[i].setEditable(false);
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	String tekst(int i) {
		return w[i].getText().trim();
	}

	/** A number as the user writes it: 1.234,56, 1234,56 or 1234.56. */
	static double broj(String s) {
		s = s.trim().replace(" ", "");
		if (s.length() == 0) return 0;
		// The later of ',' and '.' is the decimal mark. 1.234,56 and 1,234.56 both give 1234.56,
		// and an empty string gives 0.
		s = s.lastIndexOf(',') > s.lastIndexOf('.') ? s.replace(".", "").replace(',', '.') : s.replace(",", "");
		return Double.parseDouble(s);
	}

	/** The value of the field as its column takes it; null where it can't be read. */
	Object vrijednost(int i) {
		String t = tekst(i);
		try {
			// Separators are dropped, so 1.234 is read as 1234.
			if (cijeli(i)) return new Integer(Fun.Str2Int(t.replace(".", "").replace(",", "")));
			// broj throws NumberFormatException on text that isn't a number, which returns null.
			if (broj(i)) return new BigDecimal(broj(t));
		} catch (NumberFormatException e) {
			return null;
		}
		// An empty date stays "" so snimi can test it as empty before it is bound as NULL.
		if (tip[i] == Types.DATE) return t.length() == 0 ? "" : Fun.myTo_Date(t);
		return t;
	}

	/** Checks the form, then inserts or updates the row; false with the reason shown. */
	boolean snimi() {
		poruka.setForeground(Color.red);
		Object[] v = new Object[polja.length];
		for (int i = 0; i < polja.length; i++) {
			v[i] = vrijednost(i);
			if (v[i] == null) return greska(i, tip[i] == Types.DATE ? " - neispravan datum !" : " - neispravan broj !");
			// Zero counts as empty, so a key or a required number can't be 0.
			boolean prazno = v[i] instanceof Integer ? ((Integer) v[i]).intValue() == 0 : v[i] instanceof BigDecimal ? ((BigDecimal) v[i]).signum() == 0 : v[i].toString().length() == 0;
			if ((i < kljuc || polja[i][2].indexOf('o') >= 0) && prazno) return greska(i, " - unos je obavezan !");
			if (polja[i][0].equals("oib") && !prazno && !Fun.KontrolaOIB(v[i].toString())) return greska(i, " - neispravan OIB !");
			// This runs after the checks above, which call toString on v[i] and can't take null.
			if ("".equals(v[i]) && tip[i] == Types.DATE) v[i] = null;
		}
		try {
			// Each check query gets the company (where there is one) and the field's value; no row
			// means the code isn't known.
			for (String[] p : provjere) {
				int i = indeks(p[0]);
				if (!postoji(p[1], v[i])) return greska(i, p[2]);
			}
			// Only for a new row. postoji binds as many values of v as the query has key
			// parameters, which are the first kljuc fields.
			if (stari == null && postoji("select 1 from " + tablica + uvjet(), v)) return greska(0, Fun.Convert(" - {ifra ve} postoji !"));
			String sql, pod = p_poduzece == null ? "" : "poduzece";
			if (stari == null) {
				// One placeholder per column. With a company and 3 fields, "?" plus three ", ?"
				// gives 4.
				sql = "insert into " + tablica + " (" + pod + (pod.isEmpty() ? "" : ", ") + stupci(", ") + ") values (?" + ", ?".repeat(polja.length - (pod.isEmpty() ? 1 : 0)) + ")";
			} else {
				// The update writes the company and the key columns too; the where clause finds
				// the row by the company and stari.
				sql = "update " + tablica + " set " + pod + (pod.isEmpty() ? "" : " = ?, ") + stupci(" = ?, ") + " = ?" + uvjet();
			}
			PreparedStatement ps = con.prepareStatement(sql);
			// Parameters follow the SQL: the company, every field, then for an update the company
			// and the old key again.
			int k = tvrtka(ps, 1);
			for (int i = 0; i < polja.length; i++) {
				// Text is bound with the column's length from duljina, which is -1 where that
				// length isn't known.
				if (v[i] instanceof String) Fun.safeSetString(ps, k++, (String) v[i], duljina(i));
				else if (v[i] == null) ps.setNull(k++, tip[i]);
				else ps.setObject(k++, v[i]);
			}
			if (stari != null) {
				k = tvrtka(ps, k);
				for (int i = 0; i < kljuc; i++)
					ps.setObject(k++, stari[i]);
			}
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	int duljina(int i) {
		try {
			PreparedStatement ps = con.prepareStatement("select " + polja[i][0] + " from " + tablica + " where 1 = 0");
			int n = ps.executeQuery().getMetaData().getPrecision(1);
			ps.close();
			// A precision outside 1..99999, or a failed query, gives -1.
			return n > 0 && n < 100000 ? n : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	/** Whether the query finds a row for the company (where the table has one) and the values given. */
	boolean postoji(String sql, Object... v) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		int k = tvrtka(ps, 1);
		// Binds the company, then as many of v as the query has parameters left, and ignores the
		// rest. With a company and 2 key columns the query has 3 parameters, so only v[0] and v[1]
		// are bound.
		for (int i = 0; i < ps.getParameterMetaData().getParameterCount() - k + 1; i++)
			ps.setObject(i + k, v[i]);
		ResultSet rs = ps.executeQuery();
		boolean ima = rs.next();
		rs.close();
		ps.close();
		return ima;
	}

	/**
	 * Always false, so a check can end snimi with return greska(...).
	 */
	boolean greska(int i, String tekst) {
		poruka.setText(Fun.Convert(polja[i][1]) + tekst);
		w[i].requestFocus();
		return false;
	}

	/** Opens the form (prikazi shows it); the subclass of a list adds its combos and checks. */
	public interface Otvori {
		void otvori(Object[] stari);
	}

	/**
	 * The buttons Dodavanje, Ispravak and Brisanje of a list over one table: prg names the list
	 * (prg_1 adds, prg_2 corrects, prg_3 deletes for Autorizacija), sesija holds the 7 session
	 * values, stupci the columns of jt that hold the key, zabrana a query that finds a row naming
	 * the key (company then the key bound), which stops the deletion.
	 */
	public static JButton[] gumbi(final String prg, final String[] sesija, final JTable jt, final Consumer<String> javi, final String tablica,
			final String[] kljuc, final int[] stupci, final String zabrana, final Otvori forma, final Runnable osvjezi) {
		JButton d = new JButton(Fun.Convert("Dodavanje"));
		d.setMnemonic(KeyEvent.VK_D);
		JButton i = new JButton(Fun.Convert("Ispravak"));
		i.setMnemonic(KeyEvent.VK_I);
		JButton b = new JButton(Fun.Convert("Brisanje"));
		b.setMnemonic(KeyEvent.VK_B);
		final JButton[] g = { d, i, b };
		ActionListener a = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button gives the suffix: Dodavanje 1, Ispravak 2, Brisanje 3.
				int n = e.getSource() == g[0] ? 1 : e.getSource() == g[1] ? 2 : 3;
				// A clone, so the caller's session array keeps its program name. sesija must hold
				// at least 7 values.
				String[] par = sesija.clone();
				par[6] = prg + "_" + n;
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(jt);
					return;
				}
				javi.accept(" ");
				if (n == 1) {
					forma.otvori(null);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					javi.accept(Fun.Convert(n == 2 ? "Selektiraj {ifru za ispravak" : "Selektiraj {ifru za brisanje"));
					return;
				}
				Object[] k = new Object[stupci.length];
				for (int j = 0; j < k.length; j++)
					k[j] = new Integer(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, stupci[j]))));
				if (n == 2) {
					forma.otvori(k);
					return;
				}
				if (!Fun.DaNeDialog(jt, Fun.Convert("Obrisati slog ") + java.util.Arrays.toString(k) + " ?")) return;
				try {
					Connection con = IniXml.getConnection();
					// The delete always binds the company from sesija[0].
					StringBuilder s = new StringBuilder(" where poduzece = ?");
					for (String c : kljuc)
						s.append(" and ").append(c).append(" = ?");
					// zabrana runs first, and a row found there stops the delete.
					for (String sql : zabrana == null ? new String[] { "delete from " + tablica + s } : new String[] { zabrana, "delete from " + tablica + s }) {
						PreparedStatement ps = con.prepareStatement(sql);
						ps.setInt(1, Fun.Str2Int(sesija[0]));
						for (int j = 0; j < k.length; j++)
							ps.setObject(j + 2, k[j]);
						// Comparing references works here: the array holds the zabrana string
						// itself, and the delete string is always a new object.
						if (sql == zabrana) {
							boolean ima = ps.executeQuery().next();
							ps.close();
							if (ima) {
								javi.accept(Fun.Convert("[ifra je u upotrebi, ne mo`e se obrisati !"));
								return;
							}
						} else {
							ps.executeUpdate();
							ps.close();
						}
					}
					javi.accept(Fun.Convert("Podaci obrisani"));
					// The list is refreshed only after the delete has run.
					osvjezi.run();
				} catch (Exception ex) {
					ex.printStackTrace();
					javi.accept(ex.getMessage());
				}
			}
		};
		for (JButton x : g)
			x.addActionListener(a);
		return g;
	}
}
