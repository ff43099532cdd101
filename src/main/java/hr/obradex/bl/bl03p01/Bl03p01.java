/*
 * Lists the number counters in tblbroj for the session's company, year and sales location, one row
 * per desk and number type, with the desk name joined from tvrbla. parametri builds a nine-slot
 * argument array, and postavi fills its last two slots from the selected row, so the called
 * programs receive desk and number type. As in Bl02p01, the constructor stores itself in okvir for
 * pomrefresh.
 */
package hr.obradex.bl.bl03p01;

import hr.obradex.bl.BlLista;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * BL03P01 - brojevi uplatnica/isplatnica blagajni (tblbroj): lista s brisanjem (Bl03p01_3) i
 * stampom (Bl03p01_5); prozor je BlLista.
 */
public class Bl03p01 extends BlLista {

	/** Zadnji otvoreni prozor, za pomrefresh(). */
	static Bl03p01 okvir;

	public Bl03p01(String[] args) {
		super(args, "Bl03p01");
		setTitle(Fun.Convert("Brojevi uplatnica/isplatnica"));
		setSize(560, 480);
		Fun.center(this);
		okvir = this;
		// The four headers follow the order of the values in each row built by getFileStats.
		gradi(new String[] { "Blagajna", "Naziv blagajne", "Tip broja", "Broj" });
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Brisanje", 'B', "Bl03p01_3", true);
		gumb(p, Fun.Convert("[tampa"), 'P', "Bl03p01_5", false);
	}

	protected String[] parametri(String program) {
		// Slots 0 to 5 hold the session values and slot 6 the program name; slots 7 and 8 start
		// empty and are filled by postavi.
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "" };
	}

	/** Blagajna u par[7], tip broja u par[8]. */
	protected void postavi(String[] par, boolean red, int yk) {
		// When red is false, the two slots keep their empty strings.
		if (red) {
			// Reads view columns 0 and 2, the desk number and the number type, skipping the name
			// in column 1.
			par[7] = jt.getValueAt(yk, 0).toString().trim();
			par[8] = jt.getValueAt(yk, 2).toString().trim();
		}
	}

	protected String odaberi() {
		return "Selektiraj broja~";
	}

	protected void zovi(String program, String[] par) throws Exception {
		// Every name other than Bl03p01_3 runs the print program.
		if (program.equals("Bl03p01_3"))
			Bl03p01_3.main(par);
		else
			new Bl03p01_5().main(par);
	}

	protected void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		// The desk, type and number columns are right-aligned; only the name keeps the default
		// alignment.
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(3).setCellRenderer(renderer_right);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The left join keeps counters whose desk has no tvrbla row; their name column is null
			// and is read through Fun.myGetString instead of getString.
			PreparedStatement stmt = con.prepareStatement("select t1.brblag, t2.nazivbl, t1.tipbroja, t1.broj"
					+ " from tblbroj t1 left join tvrbla t2 on t2.poduzece = t1.poduzece and t2.oj = t1.oj and t2.brblag = t1.brblag"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? order by t1.brblag, t1.tipbroja");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			stmt.setString(3, p_trgovina);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("brblag"));
				red.add(Fun.myGetString(rs, "nazivbl"));
				red.add(rs.getString("tipbroja"));
				red.add(rs.getString("broj"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Ponovo cita listu zadnjeg otvorenog prozora (zove ga Bl03p01_3). */
	public static void pomrefresh() {
		// Needs a Bl03p01 to have been constructed first; before that okvir is null.
		okvir.osvjezi();
	}

	public static void main(String[] args) {
		Bl03p01 tf = new Bl03p01(args);
		tf.setVisible(true);
	}
}
