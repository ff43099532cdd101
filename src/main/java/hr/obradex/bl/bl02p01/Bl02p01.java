/*
 * Shows the cash desks stored in tvrbla for the session's company and sales location as a BlLista
 * table. getFileStats builds one two-value row per desk, ordered by desk number. zovi starts the
 * program chosen by name. The constructor stores itself in the static okvir, so pomrefresh reloads
 * the window opened last.
 */
package hr.obradex.bl.bl02p01;

import hr.obradex.bl.BlLista;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * BL02P01 - vrste blagajni (tvrbla) prodajnog mjesta: lista s dodavanjem (Bl02p01_1),
 * ispravkom (Bl02p01_2), brisanjem (Bl02p01_3) i stampom (Bl02p01_5); prozor je BlLista.
 */
public class Bl02p01 extends BlLista {

	/** Zadnji otvoreni prozor, za pomrefresh(). */
	static Bl02p01 okvir;

	public Bl02p01(String[] args) {
		super(args, "Bl02p01");
		setTitle(Fun.Convert("Vrste blagajni"));
		setSize(620, 480);
		Fun.center(this);
		okvir = this;
		// The two headers must match the two values each row from getFileStats carries, in the
		// same order.
		gradi(new String[] { "[ifra", "Naziv blagajne" });
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Bl02p01_1", false);
		gumb(p, "Ispravak", 'I', "Bl02p01_2", true);
		gumb(p, "Brisanje", 'B', "Bl02p01_3", true);
		gumb(p, Fun.Convert("[tampa"), 'P', "Bl02p01_5", false);
	}

	protected String odaberi() {
		return "Selektiraj blagajnu";
	}

	protected void zovi(String program, String[] par) throws Exception {
		// Any name other than the first three, Bl02p01_5 included, falls through to the print
		// program.
		if (program.equals("Bl02p01_1"))
			Bl02p01_1.main(par);
		else if (program.equals("Bl02p01_2"))
			Bl02p01_2.main(par);
		else if (program.equals("Bl02p01_3"))
			Bl02p01_3.main(par);
		else
			Bl02p01_5.main(par);
	}

	protected void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(410);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		// Only the number column is right-aligned; the name keeps the default renderer.
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Desks are read per company and sales location, matching the key Bl02p01_1 checks
			// before inserting.
			PreparedStatement stmt = con.prepareStatement("select brblag, nazivbl from tvrbla where poduzece = ? and oj = ? order by brblag");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("brblag"));
				red.add(rs.getString("nazivbl"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Ponovo cita listu zadnjeg otvorenog prozora (zovu ga Bl02p01_1, _2 i _3). */
	public static void pomrefresh() {
		// Needs a Bl02p01 to have been constructed first; before that okvir is null.
		okvir.osvjezi();
	}

	public static void main(String[] args) {
		Bl02p01 tf = new Bl02p01(args);
		tf.setVisible(true);
	}
}
