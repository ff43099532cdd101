/*
 * Lists and edits the yearly general-ledger plan rows for one company and year. Rows are keyed by
 * konto, D/P side, RJ and izvor, with mjesec always 0. The base window builds the list, fires the
 * buttons and calls getFileStats, snimi, brisi and prenesi. The filter set by the search window
 * lives in the static sql_where and sql_trazi, and getFileStats binds the search text into the two
 * extra parameters. Save updates the row with the same key and inserts when no row matched. The
 * entry fields and okvir are static, so every open window shares them.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.gk.GkPrihvat;
import hr.obradex.gk.GkUnosLista;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * GK10P04 - unos plana glavne knjige (tplangk) za godinu: iznos plana po kontu, strani (1 duguje,
 * 2 potrazuje), RJ i izvoru, upisan kao godisnji plan (mjesec 0); trazenje (Gk10p04_4, sql_where)
 * i stampa plana (Gk10p04_5). Prozor je GkUnosLista.
 */
public class Gk10p04 extends GkUnosLista {

	/** Uvjet koji postavlja trazenje, dodaje se upitu liste (prazno ili " and ..."). */
	public static String sql_where = "";

	/** Tekst trazenja koji se veze na dva ? iz sql_where (null bez trazenja). */
	public static String sql_trazi = null;

	/**
	 * Static, so every Gk10p04 window uses the same five entry fields.
	 */
	public static javax.swing.JTextField w_konto = new javax.swing.JTextField();
	public static javax.swing.JTextField w_oznaka = new javax.swing.JTextField();
	public static javax.swing.JTextField w_siforgj = new javax.swing.JTextField();
	public static javax.swing.JTextField w_sifizv = new javax.swing.JTextField();
	public static javax.swing.JTextField w_pliznos = new javax.swing.JTextField();

	/** Zadnji otvoreni prozor, za pomrefresh(). */
	static Gk10p04 okvir;

	public Gk10p04(String[] args) {
		super(args, "Gk10p04");
		setTitle(Fun.Convert("Unos plana"));
		setSize(760, 560);
		Fun.center(this);
		// The newest window replaces the previous one as the target of pomrefresh.
		okvir = this;
		// Six headers, in the same order as the six values getFileStats puts in each row.
		gradi(new String[] { "Konto", "Naziv konta", "D/P", "RJ", "Izvor", "Iznos plana" });
	}

	protected void gumbi(JPanel p) {
		gumb(p, Fun.Convert("Tra`i"), 'T', "Gk10p04_4");
		gumb(p, Fun.Convert("[tampa"), 'P', "Gk10p04_5");
	}

	/**
	 * The search window gets this window; the print window gets the current filter through par[7]
	 * and w_trazi, so it prints what the list shows.
	 */
	protected void zovi(String program, String[] par) throws Exception {
		if (program.equals("Gk10p04_4")) {
			Gk10p04_4.main(par, (Gk10p04) f1);
		} else {
			par[7] = sql_where;
			Gk10p04_5 r = new Gk10p04_5();
			r.w_trazi = sql_trazi;
			r.main(par);
		}
	}

	protected void polja(JPanel pe) {
		w_konto.setColumns(8);
		pe.add(new JLabel(Fun.Convert("Konto")));
		pe.add(w_konto);
		w_oznaka.setColumns(2);
		pe.add(new JLabel(Fun.Convert("D/P (1/2)")));
		pe.add(w_oznaka);
		w_siforgj.setColumns(4);
		pe.add(new JLabel(Fun.Convert("RJ")));
		pe.add(w_siforgj);
		w_sifizv.setColumns(5);
		pe.add(new JLabel(Fun.Convert("Izvor")));
		pe.add(w_sifizv);
		w_pliznos.setColumns(10);
		pe.add(new JLabel(Fun.Convert("Iznos")));
		pe.add(w_pliznos);
	}

	/**
	 * Copies the selected row's key and amount into the fields; column 1, the account name, has no
	 * field.
	 */
	protected void prenesi(int yk) {
		w_konto.setText(String.valueOf(jt.getValueAt(yk, 0)).trim());
		w_oznaka.setText(String.valueOf(jt.getValueAt(yk, 2)).trim());
		w_siforgj.setText(String.valueOf(jt.getValueAt(yk, 3)).trim());
		w_sifizv.setText(String.valueOf(jt.getValueAt(yk, 4)).trim());
		w_pliznos.setText(String.valueOf(jt.getValueAt(yk, 5)).trim());
	}

	protected void sirine() {
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(40);
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(110);
		jt.getColumnModel().getColumn(5).setCellRenderer(renderer_right);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Only mjesec 0 rows are read. sql_where is appended as text after the two fixed
			// conditions, and the order matches the key used by snimi and brisi.
			PreparedStatement stmt = con.prepareStatement("select t1.konto, t2.nazkon, t1.oznaka, t1.siforgj, t1.sifizv, t1.mjesec, t1.pliznos from tplangk t1 left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.oznaka = 2 and t2.konto = t1.konto where t1.poduzece = ? and t1.godina = ? and t1.mjesec = 0 " + sql_where + " order by t1.konto, t1.oznaka, t1.siforgj, t1.sifizv");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			// Search text "40" binds as "40%" to parameter 3 and "%40%" to parameter 4, which
			// sql_where must supply.
			if (sql_trazi != null) {
				stmt.setString(3, sql_trazi + "%");
				stmt.setString(4, "%" + sql_trazi + "%");
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "konto"));
				red.add(Fun.myGetString(rs, "nazkon"));
				// oznaka is read with getString directly, unlike the other columns that go through
				// Fun.myGetString.
				red.add(rs.getString("oznaka"));
				red.add(Fun.myGetString(rs, "siforgj"));
				red.add(Fun.myGetString(rs, "sifizv"));
				red.add(Fun.myGetString(rs, "pliznos"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Upisuje red iz polja: postojeci red (isti kljuc) se mijenja, inace se dodaje. */
	protected void snimi() {
		poruka.setForeground(java.awt.Color.red);
		// konto and oznaka must parse to a positive integer; RJ and izvor only need to be
		// non-blank.
		if (Fun.Str2Int(w_konto.getText()) <= 0) {
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (Fun.Str2Int(w_oznaka.getText()) <= 0) {
			w_oznaka.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (w_siforgj.getText().trim().length() == 0) {
			w_siforgj.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (w_sifizv.getText().trim().length() == 0) {
			w_sifizv.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		try {
			// Update first, using the full key with mjesec "0"; the row count n decides between
			// "changed" and an insert.
			PreparedStatement st = con.prepareStatement("update tplangk set pliznos = ?, datunos = current_date where poduzece = ? and konto = ? and oznaka = ? and siforgj = ? and sifizv = ? and godina = ? and mjesec = ?");
			int i = 1;
			postavi(st, i++, iznos(w_pliznos.getText()));
			st.setString(i++, p_poduzece);
			st.setString(i++, GkPrihvat.konto(w_konto.getText()));
			st.setString(i++, w_oznaka.getText().trim());
			st.setString(i++, w_siforgj.getText().trim());
			st.setString(i++, w_sifizv.getText().trim());
			st.setString(i++, p_godina);
			st.setString(i++, "0");
			int n = st.executeUpdate();
			st.close();
			// No row had this key, so a new one is written with today's date as datunos.
			if (n == 0) {
				st = con.prepareStatement("insert into tplangk (poduzece, konto, oznaka, siforgj, sifizv, pliznos, godina, mjesec, datunos) values (?,?,?,?,?,?,?,?,current_date)");
				st.setString(1, p_poduzece);
				i = 2;
				postavi(st, i++, GkPrihvat.konto(w_konto.getText()));
				postavi(st, i++, w_oznaka.getText());
				postavi(st, i++, w_siforgj.getText());
				postavi(st, i++, w_sifizv.getText());
				postavi(st, i++, iznos(w_pliznos.getText()));
				st.setString(i++, p_godina);
				st.setString(i++, "0");
				st.executeUpdate();
				st.close();
			}
			// The list is reloaded before the success message is shown.
			osvjezi();
			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText(n == 0 ? "Podaci dodani" : "Podaci promijenjeni");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
	}

	/** Brise red s kljucem iz polja. */
	protected void brisi() {
		try {
			// Uses the same seven-column key as the update in snimi.
			PreparedStatement st = con.prepareStatement("delete from tplangk where poduzece = ? and konto = ? and oznaka = ? and siforgj = ? and sifizv = ? and godina = ? and mjesec = ?");
			st.setString(1, p_poduzece);
			st.setString(2, GkPrihvat.konto(w_konto.getText()));
			st.setString(3, w_oznaka.getText().trim());
			st.setString(4, w_siforgj.getText().trim());
			st.setString(5, w_sifizv.getText().trim());
			st.setString(6, p_godina);
			st.setString(7, "0");
			int n = st.executeUpdate();
			st.close();
			osvjezi();
			// n of 0 means no row had that key, and a red message says so.
			poruka.setForeground(n > 0 ? java.awt.Color.green.darker() : java.awt.Color.red);
			poruka.setText(n > 0 ? "Podaci brisani" : Fun.Convert("Nema reda s tom {ifrom"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
	}

	/** Ponovo cita listu zadnjeg otvorenog prozora (zove ga Gk10p04_4). */
	public static void pomrefresh() {
		// okvir must already be set by a constructor.
		okvir.osvjezi();
	}

	public static void main(String[] args) {
		// Resets the static filter, so a newly opened window starts unfiltered.
		sql_where = "";
		sql_trazi = null;
		Gk10p04 tf = new Gk10p04(args);
		tf.setVisible(true);
	}
}
