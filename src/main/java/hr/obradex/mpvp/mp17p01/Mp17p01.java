package hr.obradex.mpvp.mp17p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;

import java.sql.PreparedStatement;

/**
 * Vrste prometa: the list window of Mp10p01 over the kinds of sales traffic of the company
 * (tvrprom), with adding (Mp17p01_1), changing (Mp17p01_2), deleting (Mp17p01_3), printing
 * (Mp17p01_5) and searching (Mp17p01_6, which sets the static sql_where). The parts refresh the
 * list through the static pomrefresh().
 */
public class Mp17p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp17p01 tf;
	/** The filter the search part (Mp17p01_6) sets: " and ..." or blank. */
	public static String sql_where = " ";

	public Mp17p01(String[] args) {
		super(args);
		w_prghelp = "Mp17p01";
	}

	protected String naslov() {
		return "Vrste prometa";
	}

	protected void otvoren() {
		// Keeps the window opened last; only that one is refreshed by pomrefresh.
		tf = this;
	}

	protected int sirina() {
		return 800;
	}

	protected String[] stupci() {
		return new String[] { "[ifra", "Naziv prometa", "Oznaka", "Dokument" };
	}

	protected int[] sirine() {
		return new int[] { 70, 350, 80, 200 };
	}

	protected String odabir() {
		return "vrstu prometa";
	}

	protected String program() {
		return "Mp17p01";
	}

	protected int stampa() {
		return 5;
	}

	protected void dio(int n, String[] wparm) throws Exception {
		// Adding opens its window directly rather than through main.
		if (n == 1) new Mp17p01_1(wparm).setVisible(true);
		if (n == 2) Mp17p01_2.main(wparm);
		// Deleting and searching receive this window.
		if (n == 3) Mp17p01_3.main(wparm, this);
		if (n == 5) Mp17p01_5.main(wparm);
		if (n == 6) Mp17p01_6.main(wparm, this);
	}

	protected PreparedStatement upit() throws Exception {
		// sql_where is pasted in as SQL text between the company filter and the order, so it must
		// be blank or begin with " and "; being static, it carries over when the window is
		// reopened.
		PreparedStatement stmt = con.prepareStatement("select sifprom, nazprom, oznaka, naz_doc from tvrprom where poduzece = ?" + sql_where + " order by sifprom");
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
			Mp17p01 tf = new Mp17p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
