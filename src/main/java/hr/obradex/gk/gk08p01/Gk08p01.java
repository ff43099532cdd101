/*
 * Maintains the ttippog rows of the current company. getFileStats loads siflis and naziv into the
 * table, and prenesi copies a picked row into the two fields. snimi tries an update and then an
 * insert, while brisi deletes by key; both reload the table with osvjezi afterwards. The fields
 * and sql_where are static, so every instance shares them. okvir holds the window constructed
 * last, so pomrefresh can reload it from outside.
 */
package hr.obradex.gk.gk08p01;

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
 * GK08P01 - tipovi listi za pogonsko (ttippog): sifra i naziv liste; red odabran u tablici puni
 * polja, "Snimi" dodaje ili mijenja, "Brisanje" brise tip liste. Prozor je GkUnosLista.
 */
public class Gk08p01 extends GkUnosLista {

	/** Uvjet koji postavlja trazenje, dodaje se upitu liste (prazno ili " and ..."). */
	public static String sql_where = "";

	/**
	 * Static, so every Gk08p01 window reads and writes the same two fields.
	 */
	public static javax.swing.JTextField w_siflis = new javax.swing.JTextField();
	public static javax.swing.JTextField w_naziv = new javax.swing.JTextField();

	/** Zadnji otvoreni prozor, za pomrefresh(). */
	static Gk08p01 okvir;

	public Gk08p01(String[] args) {
		super(args, "Gk08p01");
		setTitle(Fun.Convert("Tipovi listi za pogonsko"));
		setSize(560, 520);
		Fun.center(this);
		// Set on each construction, so pomrefresh always reloads the newest window.
		okvir = this;
		gradi(new String[] { "[ifra", "Naziv liste" });
	}

	protected void polja(JPanel pe) {
		w_siflis.setColumns(4);
		pe.add(new JLabel(Fun.Convert("[ifra")));
		pe.add(w_siflis);
		w_naziv.setColumns(30);
		pe.add(new JLabel(Fun.Convert("Naziv")));
		pe.add(w_naziv);
	}

	protected void prenesi(int yk) {
		// Column 0 is siflis and column 1 is naziv, the order in which getFileStats adds them to
		// each row.
		w_siflis.setText(String.valueOf(jt.getValueAt(yk, 0)).trim());
		w_naziv.setText(String.valueOf(jt.getValueAt(yk, 1)).trim());
	}

	protected void sirine() {
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(460);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Only the company is bound; sql_where is placed as text before the sort by siflis.
			PreparedStatement stmt = con.prepareStatement("select siflis, naziv from ttippog where poduzece = ? " + sql_where + " order by siflis");
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("siflis"));
				red.add(Fun.myGetString(rs, "naziv"));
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
		// Zero or negative codes stop here with a red message, before any SQL runs.
		if (Fun.Str2Int(w_siflis.getText()) <= 0) {
			w_siflis.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		try {
			// The update runs first; n counts the matched rows, and 0 means no row has this key,
			// so the insert below runs. Example: with siflis 7 absent, the update returns 0 and a
			// row (company, "7", naziv) is inserted.
			PreparedStatement st = con.prepareStatement("update ttippog set naziv = ? where poduzece = ? and siflis = ?");
			int i = 1;
			postavi(st, i++, w_naziv.getText());
			st.setString(i++, p_poduzece);
			st.setString(i++, w_siflis.getText().trim());
			int n = st.executeUpdate();
			st.close();
			if (n == 0) {
				st = con.prepareStatement("insert into ttippog (poduzece, siflis, naziv) values (?,?,?)");
				st.setString(1, p_poduzece);
				// Index 1 is set directly, so i starts again at 2 and postavi fills siflis and
				// naziv at 2 and 3.
				i = 2;
				postavi(st, i++, w_siflis.getText());
				postavi(st, i++, w_naziv.getText());
				st.executeUpdate();
				st.close();
			}
			// The reload comes before the message so the table already shows the written row.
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
			PreparedStatement st = con.prepareStatement("delete from ttippog where poduzece = ? and siflis = ?");
			st.setString(1, p_poduzece);
			st.setString(2, w_siflis.getText().trim());
			int n = st.executeUpdate();
			st.close();
			osvjezi();
			// A count of 0 means no row had that key; it shows in red.
			poruka.setForeground(n > 0 ? java.awt.Color.green.darker() : java.awt.Color.red);
			poruka.setText(n > 0 ? "Podaci brisani" : Fun.Convert("Nema reda s tom {ifrom"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
	}

	/** Ponovo cita listu zadnjeg otvorenog prozora. */
	public static void pomrefresh() {
		okvir.osvjezi();
	}

	public static void main(String[] args) {
		// A direct start clears any earlier search condition, so the whole company list is shown.
		sql_where = "";
		Gk08p01 tf = new Gk08p01(args);
		tf.setVisible(true);
	}
}
