/*
 * Lists the document types of the session's company from tvrdok and lets the user add, edit,
 * delete or print them through the BlLista window. The constructor hands the session arguments to
 * BlLista, sizes and centres the window, stores itself in okvir and calls gradi, which loads the
 * rows through getFileStats and places the buttons from gumbi. Each button passes BlLista's
 * authorization and selected-row check, then zovi opens the matching program; Ispravak and
 * Brisanje need a selected row, whose code goes along as par[7].
 */
package hr.obradex.bl.bl01p01;

import hr.obradex.bl.BlLista;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * BL01P01 - vrste dokumenta za blagajnu (tvrdok): lista s dodavanjem (Bl01p01_1), ispravkom
 * (Bl01p01_2), brisanjem (Bl01p01_3) i stampom (Bl01p01_5); prozor je BlLista.
 */
public class Bl01p01 extends BlLista {

	/** Zadnji otvoreni prozor, za pomrefresh(). */
	static Bl01p01 okvir;

	public Bl01p01(String[] args) {
		super(args, "Bl01p01");
		setTitle(Fun.Convert("Vrste dokumenta za blagajnu"));
		setSize(620, 480);
		Fun.center(this);
		// A later window replaces okvir, so pomrefresh refreshes only the newest list.
		okvir = this;
		gradi(new String[] { "[ifra", "Naziv dokumenta" });
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Bl01p01_1", false);
		gumb(p, "Ispravak", 'I', "Bl01p01_2", true);
		gumb(p, "Brisanje", 'B', "Bl01p01_3", true);
		gumb(p, Fun.Convert("[tampa"), 'P', "Bl01p01_5", false);
	}

	protected String odaberi() {
		return "Selektiraj vrstu dokumenta";
	}

	protected void zovi(String program, String[] par) throws Exception {
		// Any program not matched above opens Bl01p01_5, the print program.
		if (program.equals("Bl01p01_1"))
			Bl01p01_1.main(par);
		else if (program.equals("Bl01p01_2"))
			Bl01p01_2.main(par);
		else if (program.equals("Bl01p01_3"))
			Bl01p01_3.main(par);
		else
			Bl01p01_5.main(par);
	}

	/**
	 * Called again after each refresh, since setDataVector rebuilds the table's columns and drops
	 * the widths and renderer set here.
	 */
	protected void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(410);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Rows come ordered by code; on a query error the rows read so far are returned.
			PreparedStatement stmt = con.prepareStatement("select vrdok, opisdok from tvrdok where poduzece = ? order by vrdok");
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("vrdok"));
				red.add(rs.getString("opisdok"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Ponovo cita listu zadnjeg otvorenog prozora (zovu ga Bl01p01_1, _2 i _3). */
	public static void pomrefresh() {
		// Needs a window opened first, since okvir stays null until the constructor runs.
		okvir.osvjezi();
	}

	public static void main(String[] args) {
		Bl01p01 tf = new Bl01p01(args);
		tf.setVisible(true);
	}
}
