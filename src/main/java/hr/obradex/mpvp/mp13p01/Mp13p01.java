package hr.obradex.mpvp.mp13p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;

import java.sql.PreparedStatement;

/**
 * Brojevi dokumenata: the list window of Mp10p01 over the document counters of the company by
 * year, document type and unit (tbroj with the names of tvrdokum), with adding (Mp13p01_1),
 * changing (Mp13p01_2), deleting (Mp13p01_3), printing (Mp13p01_5) and searching (Mp13p01_6,
 * which sets the static sql_where).
 */
public class Mp13p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp13p01 tf;
	/** The filter the search part (Mp13p01_6) sets: " and ..." or blank. */
	public static String sql_where = " ";

	public Mp13p01(String[] args) {
		super(args);
		w_prghelp = "Mp13p01";
	}

	protected String naslov() {
		return "Brojevi dokumenata";
	}

	protected void otvoren() {
		// Sets Mp13p01.tf, which Mp13p01.pomrefresh() uses.
		tf = this;
	}

	protected int sirina() {
		return 850;
	}

	protected String[] stupci() {
		return new String[] { "Godina", "[ifra dok.", "Naziv dokumenta", "OJ", "Broj" };
	}

	protected int[] sirine() {
		return new int[] { 70, 90, 330, 70, 90 };
	}

	protected String odabir() {
		return "broj";
	}

	protected String program() {
		return "Mp13p01";
	}

	/**
	 * Printing is part 5, authorized as Mp13p01_5.
	 */
	protected int stampa() {
		return 5;
	}

	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp13p01_1.main(wparm);
		if (n == 2) Mp13p01_2.main(wparm);
		if (n == 3) Mp13p01_3.main(wparm);
		if (n == 5) Mp13p01_5.main(wparm);
		if (n == 6) Mp13p01_6.main(wparm, this);
	}

	/** The counter's key: document type, unit and year. */
	protected String[] odabrano(int yk) {
		// Ten places: 7 is the document type (column 1), 8 is the unit (column 3) and 9 is the
		// year (column 0). This is their order, not the column order.
		String[] wparm = par(w_operater, 10);
		wparm[7] = jt.getValueAt(yk, 1).toString().trim();
		wparm[8] = jt.getValueAt(yk, 3).toString().trim();
		wparm[9] = jt.getValueAt(yk, 0).toString().trim();
		return wparm;
	}

	protected PreparedStatement upit() throws Exception {
		// The left join keeps counters whose document type has no row in tvrdokum, and the newest
		// year comes first. Only the company is bound, so sql_where must add no placeholders.
		PreparedStatement stmt = con.prepareStatement("select t1.godina, t1.sifdok, t2.nazdok, t1.oj, t1.broj from tbroj t1 left join tvrdokum t2"
				+ " on t2.poduzece = t1.poduzece and t2.sifdok = t1.sifdok where t1.poduzece = ?" + sql_where
				+ " order by t1.godina desc, t1.sifdok, t1.oj");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		return stmt;
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp13p01 tf = new Mp13p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
