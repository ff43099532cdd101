package hr.obradex.mpvp.mp18p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;

import java.sql.PreparedStatement;

/**
 * Robne grupe: the list window of Mp10p01 over the article groups of the company (trobgrup), with
 * adding (Mp18p01_1), changing (Mp18p01_2), deleting (Mp18p01_3), printing (Mp18p01_5) and
 * searching (Mp18p01_6, which sets the static sql_where). The parts refresh the list through the
 * static pomrefresh().
 */
public class Mp18p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp18p01 tf;
	/** The filter the search part (Mp18p01_6) sets: " and ..." or blank. */
	public static String sql_where = " ";

	public Mp18p01(String[] args) {
		super(args);
		w_prghelp = "Mp18p01";
	}

	protected String naslov() {
		return "Robne grupe";
	}

	protected void otvoren() {
		// Keeps the window opened last; only that one is refreshed by pomrefresh.
		tf = this;
	}

	protected int sirina() {
		return 800;
	}

	protected String[] stupci() {
		// The headings follow the column order of the select in upit.
		return new String[] { "[ifra", "Naziv robne grupe", "Grupa", "Kalo", "Zalihe" };
	}

	protected int[] sirine() {
		return new int[] { 70, 380, 70, 60, 60 };
	}

	protected String odabir() {
		return "robnu grupu";
	}

	protected String program() {
		return "Mp18p01";
	}

	protected int stampa() {
		return 5;
	}

	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp18p01_1.main(wparm);
		if (n == 2) Mp18p01_2.main(wparm);
		if (n == 3) Mp18p01_3.main(wparm);
		if (n == 5) Mp18p01_5.main(wparm);
		// The search part receives this window so it can set sql_where and reload.
		if (n == 6) Mp18p01_6.main(wparm, this);
	}

	protected PreparedStatement upit() throws Exception {
		// sql_where is pasted in as SQL text between the company filter and the order, so it must
		// be blank or begin with " and "; being static, it carries over when the window is
		// reopened.
		PreparedStatement stmt = con.prepareStatement("select sifrogr, nazrogr, sifgr, sifkalo, zalihe from trobgrup where poduzece = ?" + sql_where + " order by sifrogr");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		return stmt;
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// Does nothing when no list window has been opened.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp18p01 tf = new Mp18p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
