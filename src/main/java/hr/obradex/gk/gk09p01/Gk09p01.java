/*
 * Maintains tlispog rows keyed by company, siflis and redbr. getFileStats left-joins ttippog so
 * each row shows its list name, and rows without a matching ttippog entry are kept. prenesi copies
 * a picked row into the fields, snimi updates or else inserts, and brisi deletes; each write is
 * followed by osvjezi. Two extra buttons go through zovi: Gk09p01_4 gets the parameters unchanged,
 * and Gk09p01_5 gets them with the current sql_where in par[7]. The fields, sql_where and okvir
 * are static and shared by all instances.
 */
package hr.obradex.gk.gk09p01;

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
 * GK09P01 - unos formula za pogonsko (tlispog): redovi liste s nazivom reda, stranom (D/P) i formulom;
 * red odabran u tablici puni polja, "Snimi" dodaje ili mijenja, "Brisanje" brise red; izbor liste
 * (Gk09p01_4, sql_where) i stampa (Gk09p01_5). Prozor je GkUnosLista.
 */
public class Gk09p01 extends GkUnosLista {

	/** Uvjet koji postavlja trazenje, dodaje se upitu liste (prazno ili " and ..."). */
	public static String sql_where = "";

	/**
	 * Static, so every Gk09p01 window and every caller shares these five fields.
	 */
	public static javax.swing.JTextField w_siflis = new javax.swing.JTextField();
	public static javax.swing.JTextField w_redbr = new javax.swing.JTextField();
	public static javax.swing.JTextField w_nazred = new javax.swing.JTextField();
	public static javax.swing.JTextField w_dugpot = new javax.swing.JTextField();
	public static javax.swing.JTextField w_formula = new javax.swing.JTextField();

	/** Zadnji otvoreni prozor, za pomrefresh(). */
	static Gk09p01 okvir;

	public Gk09p01(String[] args) {
		super(args, "Gk09p01");
		setTitle(Fun.Convert("Unos formula za pogonsko"));
		setSize(860, 560);
		Fun.center(this);
		// Set on each construction; pomrefresh, which Gk09p01_4 calls, reloads this window.
		okvir = this;
		// getFileStats builds each row in the order of these six headers; column 1 comes from
		// ttippog and is shown but never edited.
		gradi(new String[] { "Lista", "Naziv liste", "Red", "Naziv reda", "D/P", "Formula" });
	}

	protected void gumbi(JPanel p) {
		// zovi tests these program names; Gk09p01_4 opens the list choice.
		gumb(p, Fun.Convert("Izbor liste"), 'L', "Gk09p01_4");
		gumb(p, Fun.Convert("[tampa"), 'P', "Gk09p01_5");
	}

	protected void zovi(String program, String[] par) throws Exception {
		// Any name other than Gk09p01_4 takes the print branch.
		if (program.equals("Gk09p01_4")) {
			Gk09p01_4.main(par);
		} else {
			// The print gets the same condition the table was filtered with, overwriting whatever
			// slot 7 held.
			par[7] = sql_where;
			new Gk09p01_5().main(par);
		}
	}

	protected void polja(JPanel pe) {
		w_siflis.setColumns(3);
		pe.add(new JLabel(Fun.Convert("Lista")));
		pe.add(w_siflis);
		w_redbr.setColumns(3);
		pe.add(new JLabel(Fun.Convert("Red")));
		pe.add(w_redbr);
		w_nazred.setColumns(18);
		pe.add(new JLabel(Fun.Convert("Naziv reda")));
		pe.add(w_nazred);
		w_dugpot.setColumns(2);
		pe.add(new JLabel(Fun.Convert("D/P")));
		pe.add(w_dugpot);
		w_formula.setColumns(25);
		pe.add(new JLabel(Fun.Convert("Formula")));
		pe.add(w_formula);
	}

	protected void prenesi(int yk) {
		w_siflis.setText(String.valueOf(jt.getValueAt(yk, 0)).trim());
		// prenesi skips column 1, the list name, because it has no field; the indexes 2 to 5
		// follow the header order.
		w_redbr.setText(String.valueOf(jt.getValueAt(yk, 2)).trim());
		w_nazred.setText(String.valueOf(jt.getValueAt(yk, 3)).trim());
		w_dugpot.setText(String.valueOf(jt.getValueAt(yk, 4)).trim());
		w_formula.setText(String.valueOf(jt.getValueAt(yk, 5)).trim());
	}

	protected void sirine() {
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(170);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		jt.getColumnModel().getColumn(4).setPreferredWidth(40);
		jt.getColumnModel().getColumn(5).setPreferredWidth(300);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// order by 1, 3 sorts by siflis and then by redbr; only the company is bound, and
			// sql_where is added as text.
			PreparedStatement stmt = con.prepareStatement("select t1.siflis, t2.naziv, t1.redbr, t1.nazred, t1.dugpot, t1.formula from tlispog t1 left join ttippog t2 on t2.poduzece = t1.poduzece and t2.siflis = t1.siflis where t1.poduzece = ? " + sql_where + " order by 1, 3");
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("siflis"));
				red.add(Fun.myGetString(rs, "naziv"));
				red.add(rs.getString("redbr"));
				red.add(Fun.myGetString(rs, "nazred"));
				red.add(Fun.myGetString(rs, "dugpot"));
				red.add(Fun.myGetString(rs, "formula"));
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
		// Both key parts must be positive and share one message; the focus shows which field is
		// missing.
		if (Fun.Str2Int(w_siflis.getText()) <= 0) {
			w_siflis.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (Fun.Str2Int(w_redbr.getText()) <= 0) {
			w_redbr.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		try {
			// The update matches the full key of company, siflis and redbr; n == 0 means the row
			// does not exist yet. Example: list 3, row 12 absent, so the update returns 0 and an
			// insert follows.
			PreparedStatement st = con.prepareStatement("update tlispog set nazred = ?, dugpot = ?, formula = ? where poduzece = ? and siflis = ? and redbr = ?");
			int i = 1;
			postavi(st, i++, w_nazred.getText());
			postavi(st, i++, w_dugpot.getText());
			postavi(st, i++, w_formula.getText());
			st.setString(i++, p_poduzece);
			st.setString(i++, w_siflis.getText().trim());
			st.setString(i++, w_redbr.getText().trim());
			int n = st.executeUpdate();
			st.close();
			if (n == 0) {
				st = con.prepareStatement("insert into tlispog (poduzece, siflis, redbr, nazred, dugpot, formula) values (?,?,?,?,?,?)");
				st.setString(1, p_poduzece);
				// Index 1 holds the company, so postavi fills indexes 2 to 6 in column order.
				i = 2;
				postavi(st, i++, w_siflis.getText());
				postavi(st, i++, w_redbr.getText());
				postavi(st, i++, w_nazred.getText());
				postavi(st, i++, w_dugpot.getText());
				postavi(st, i++, w_formula.getText());
				st.executeUpdate();
				st.close();
			}
			// The reload comes before the message so the new or changed row is visible.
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
			// Both siflis and redbr are needed, so only one formula row is removed, never the
			// whole list.
			PreparedStatement st = con.prepareStatement("delete from tlispog where poduzece = ? and siflis = ? and redbr = ?");
			st.setString(1, p_poduzece);
			st.setString(2, w_siflis.getText().trim());
			st.setString(3, w_redbr.getText().trim());
			int n = st.executeUpdate();
			st.close();
			osvjezi();
			// A count of 0 means no row had that pair of keys; it shows in red.
			poruka.setForeground(n > 0 ? java.awt.Color.green.darker() : java.awt.Color.red);
			poruka.setText(n > 0 ? "Podaci brisani" : Fun.Convert("Nema reda s tom {ifrom"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
	}

	/** Ponovo cita listu zadnjeg otvorenog prozora (zove ga Gk09p01_4). */
	public static void pomrefresh() {
		okvir.osvjezi();
	}

	public static void main(String[] args) {
		// A direct start clears any condition left by an earlier list choice, so every row of the
		// company is listed.
		sql_where = "";
		Gk09p01 tf = new Gk09p01(args);
		tf.setVisible(true);
	}
}
