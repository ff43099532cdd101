package hr.obradex.sk;

import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The edit window of a ledger code list (kontni plan, simboli, indikatori): the rows of the company
 * in a table, the fields of the selected row above it, Upis (changes the row of the key in the
 * fields, or adds it) and Brisanje. Columns of type 'n' are numbers, 's' text; the first kljuc
 * columns are the key, fixed columns (such as the year) take the session's values.
 */
public abstract class SkSifarnik extends SkLista {

	protected String tablica;
	protected String[] stupci;
	protected String tipovi;
	protected int kljuc;
	protected List<String> fiksni = new ArrayList<String>();
	protected List<Object> fiksneVrijednosti = new ArrayList<Object>();
	protected JTextComponent[] polja;

	/**
	 * stupci, tipovi (one 'n' or 's' for each column) and nazivi run in the same order. Table
	 * column i is stupci[i], and the first kljuc of them are the key.
	 */
	public SkSifarnik(String[] args, String naslov, String tablica, int kljuc, String[] stupci, String tipovi,
			String[] nazivi) {
		super(args, naslov, nazivi);
		this.tablica = tablica;
		this.kljuc = kljuc;
		this.stupci = stupci;
		this.tipovi = tipovi;
		polja = new JTextComponent[stupci.length];
		JPanel p = new JPanel(new GridLayout(0, 4, 4, 2));
		for (int i = 0; i < stupci.length; i++) {
			if (tipovi.charAt(i) == 'n') {
				// No grouping in the format, so a number reads back without separators.
				JFormattedTextField f = new JFormattedTextField(new DecimalFormat("#########0"));
				polja[i] = f;
			} else
				polja[i] = new JTextField();
			JLabel l = new JLabel(Fun.Convert(nazivi[i]), JLabel.RIGHT);
			l.setLabelFor(polja[i]);
			p.add(l);
			p.add(polja[i]);
		}
		JPanel okvir = new JPanel(new FlowLayout());
		okvir.add(p);
		gore.add(okvir);
		// Selecting a row copies its values into the fields. A cleared selection leaves the fields
		// as they are.
		jt.getSelectionModel().addListSelectionListener(e -> {
			int r = jt.getSelectedRow();
			if (r >= 0)
				for (int i = 0; i < stupci.length; i++) {
					Object o = jt.getValueAt(r, i);
					polja[i].setText(o == null ? "" : o.toString());
				}
		});
		gumb("Upis", e -> upis());
		gumb("Brisanje", e -> brisanje());
	}

	/** A column that the list and the rows take from the session (such as godina or oj). */
	protected void fiksno(String stupac, Object vrijednost) {
		fiksni.add(stupac);
		fiksneVrijednosti.add(vrijednost);
	}

	public Vector getFileStats() {
		StringBuilder sql = new StringBuilder("select ");
		for (int i = 0; i < stupci.length; i++)
			sql.append(i > 0 ? ", " : "").append(stupci[i]);
		// E.g. stupci konto, naziv with kljuc 1 and godina fixed: select konto, naziv from tablica
		// where poduzece = ? and godina = ? order by konto.
		sql.append(" from ").append(tablica).append(" where poduzece = ?");
		for (String f : fiksni)
			sql.append(" and ").append(f).append(" = ?");
		sql.append(" order by ");
		for (int i = 0; i < kljuc; i++)
			sql.append(i > 0 ? ", " : "").append(stupci[i]);
		List<Object> v = new ArrayList<Object>();
		v.add(Integer.valueOf(w_poduzece));
		v.addAll(fiksneVrijednosti);
		return citaj(sql.toString(), v.toArray());
	}

	/** The value of field i for the database: a number (0 where it is empty) or a text. */
	protected Object vrijednost(int i) throws Exception {
		String t = polja[i].getText().trim();
		if (t.length() == 0)
			return tipovi.charAt(i) == 'n' ? (Object) Long.valueOf(0) : "";
		// Separators are removed first, e.g. "1.234" gives 1234. A text that is not a number
		// throws, and upis shows the error.
		return tipovi.charAt(i) == 'n' ? (Object) Long.valueOf(t.replace(".", "").replace(",", "")) : t;
	}

	/** Checks the fields before a row is written; false, with the message, stops it. */
	protected boolean kontrola() {
		return true;
	}

	/** Changes the row of the key in the fields, or adds it where there is none. */
	protected void upis() {
		try {
			// Every key field must be filled, since the key identifies the row to change.
			for (int i = 0; i < kljuc; i++)
				if (polja[i].getText().trim().length() == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi polje: " + vnames.get(i)));
					polja[i].requestFocus();
					return;
				}
			if (!kontrola())
				return;
			StringBuilder set = new StringBuilder();
			// Only the non-key columns are set. Company, fixed and key columns go into the where
			// clause.
			for (int i = kljuc; i < stupci.length; i++)
				set.append(i > kljuc ? ", " : "").append(stupci[i]).append(" = ?");
			PreparedStatement ps = con.prepareStatement("update " + tablica + " set " + set + uvjet());
			int n = 1;
			for (int i = kljuc; i < stupci.length; i++)
				ps.setObject(n++, vrijednost(i));
			// After the set values come company, fixed values and key, in the order of uvjet.
			n = vezi(ps, n);
			int broj = ps.executeUpdate();
			ps.close();
			// No row changed means the key is new, so the row is inserted with company, fixed
			// values and every column.
			if (broj == 0) {
				StringBuilder cols = new StringBuilder("poduzece");
				StringBuilder q = new StringBuilder("?");
				for (String f : fiksni) {
					cols.append(", ").append(f);
					q.append(", ?");
				}
				for (String s : stupci) {
					cols.append(", ").append(s);
					q.append(", ?");
				}
				ps = con.prepareStatement("insert into " + tablica + " (" + cols + ") values (" + q + ")");
				n = 1;
				ps.setInt(n++, Integer.parseInt(w_poduzece));
				for (Object o : fiksneVrijednosti)
					ps.setObject(n++, o);
				for (int i = 0; i < stupci.length; i++)
					ps.setObject(n++, vrijednost(i));
				ps.executeUpdate();
				ps.close();
			}
			osvjezi();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(broj == 0 ? "Podaci dodani !" : "Podaci promijenjeni !"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	/** Deletes the row of the key in the fields, after asking. */
	protected void brisanje() {
		try {
			// Only the first key field is checked here, but the delete uses every key field.
			if (polja[0].getText().trim().length() == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj red za brisanje"));
				return;
			}
			if (!Fun.DaNeDialog(this, Fun.Convert("@eli{ li obrisati odabrani red?")))
				return;
			PreparedStatement ps = con.prepareStatement("delete from " + tablica + uvjet());
			vezi(ps, 1);
			int broj = ps.executeUpdate();
			ps.close();
			osvjezi();
			// The fields are cleared so a second Brisanje does not repeat the delete.
			for (JTextComponent f : polja)
				f.setText("");
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(broj > 0 ? "Podaci brisani !" : "Nema takvog reda"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	/**
	 * uvjet and vezi must list company, fixed columns and key columns in the same order.
	 */
	private String uvjet() {
		StringBuilder w = new StringBuilder(" where poduzece = ?");
		for (String f : fiksni)
			w.append(" and ").append(f).append(" = ?");
		for (int i = 0; i < kljuc; i++)
			w.append(" and ").append(stupci[i]).append(" = ?");
		return w.toString();
	}

	private int vezi(PreparedStatement ps, int n) throws Exception {
		ps.setInt(n++, Integer.parseInt(w_poduzece));
		for (Object o : fiksneVrijednosti)
			ps.setObject(n++, o);
		for (int i = 0; i < kljuc; i++)
			ps.setObject(n++, vrijednost(i));
		return n;
	}
}
