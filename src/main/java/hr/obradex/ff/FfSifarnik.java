package hr.obradex.ff;

import hr.obradex.od.OdForma;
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
 * [ifarnik {pedicije nad jednom tablicom poduze}a (Ispostave Ff01p02, Usluge Ff01p03, Tipovi
 * tro{kova Ff01p04, Tro{kovi Ff01p05, Porezi Ff01p06), kao popis ugovora (Ff01p01): slogovi po
 * {ifri; Dodavanje, Ispravak i Brisanje (OdForma.gumbi: prg_1, _2, _3), slog upisuje OdForma
 * (prvo polje je {ifra).
 */
public class FfSifarnik extends MyJFrame {

	protected String[] p_args;
	String naslov, tablica;
	String[][] polja;
	public JTable jt;
	public JLabel poruka = new JLabel(" ");
	/**
	 * Column headers come from the labels in polja, in the same order as the selected columns.
	 */
	Vector vnames = new Vector();
	/**
	 * Cells are read-only; rows change only through OdForma.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	/** polja: per field the column, the label, "o" where it must be filled, the value of a new row. */
	protected FfSifarnik(String[] args, String prg, String naslov, String tablica, String[][] polja) {
		super.setTitle(Fun.Convert(naslov));
		p_args = args;
		this.naslov = naslov;
		this.tablica = tablica;
		this.polja = polja;
		for (String[] p : polja) vnames.add(Fun.Convert(p[1]));
		jt = new JTable(_model);
		pomrefresh();
		// The first field of polja is the key for the buttons: its column name, at table index 0.
		JButton[] g = OdForma.gumbi(prg, args.clone(), jt, t -> poruka.setText(t), tablica, new String[] { polja[0][0] }, new int[] { 0 }, null,
				k -> forma(k), this::pomrefresh);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_Z);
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
		for (JButton b : new JButton[] { g[0], g[1], g[2], wrefresh, wizlaz }) p.add(b);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(700, 450);
		Fun.center(this);
	}

	/** The form of a new row (k null) or of the row with the code k[0]. */
	void forma(Object[] k) {
		// The 1 is passed to OdForma unchanged; pomrefresh is the callback, so the list is read
		// again after the form.
		OdForma f = new OdForma(naslov, p_args[0], tablica, polja, 1, k, this::pomrefresh);
		uz(f);
		f.prikazi();
	}

	/** What a list adds to its form before it shows: combos beside fields, checks of codes. */
	protected void uz(OdForma f) {
	}

	/** A check of OdForma: the value of the column is 0 or a code of the table (key column kljuc) of the company. */
	protected static String[] sifra(String stupac, String tablica, String kljuc, String poruka) {
		// Two parameters, the company (p) and the value (v). A value of 0 always passes; any other
		// must exist as kljuc in the company's rows of tablica. The ?:: casts are PostgreSQL
		// syntax.
		return new String[] { stupac, "select 1 from (select ?::integer as p, ?::numeric as v) x where x.v = 0 or exists (select 1 from " + tablica
				+ " t where t.poduzece = x.p and t." + kljuc + " = x.v)", Fun.Convert(poruka) };
	}

	/** Reads the company's rows again, ordered by the code. */
	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			StringBuilder s = new StringBuilder();
			// The columns are selected in the order of polja, so index i+1 of the result is field
			// i.
			for (String[] p : polja) s.append(s.length() == 0 ? "" : ", ").append(p[0]);
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select " + s + " from " + tablica + " where poduzece = ? order by " + polja[0][0]);
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				for (int i = 1; i <= polja.length; i++) {
					Object o = rs.getObject(i);
					// Strings are trimmed. Decimals lose trailing zeros without exponent form:
					// 25.00 shows as "25", 10.00 as "10".
					red.add(o instanceof String ? ((String) o).trim() : o instanceof java.math.BigDecimal ? ((java.math.BigDecimal) o).stripTrailingZeros().toPlainString() : o);
				}
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// On an error the table is set empty and the message stays shown.
		_model.setDataVector(rows, vnames);
		// Only a table with a second column widens it.
		if (polja.length > 1) jt.getColumnModel().getColumn(1).setPreferredWidth(300);
	}
}
