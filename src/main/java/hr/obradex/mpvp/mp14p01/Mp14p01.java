package hr.obradex.mpvp.mp14p01;

import hr.obradex.mpvp.mp09p01.Mp09p01;

import java.sql.PreparedStatement;

/**
 * Trgovine: the list window of Mp09p01 (no searching) over the stores of the company with their
 * partner names (ttrgovin, tpartner), with adding (Mp14p01_1), changing (Mp14p01_2), deleting
 * (Mp14p01_3) and printing (Mp14p01_5). The parts refresh the list through the static pomrefresh().
 */
public class Mp14p01 extends Mp09p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp14p01 tf;

	public Mp14p01(String[] args) {
		super(args);
		w_prghelp = "Mp14p01";
	}

	protected String naslov() {
		return "Trgovine";
	}

	protected void otvoren() {
		// Sets Mp14p01.tf only, so this list's parts refresh through Mp14p01.pomrefresh().
		tf = this;
	}

	protected int sirina() {
		return 800;
	}

	protected String[] stupci() {
		return new String[] { "[ifra", "Partner", "Naziv", "IRA", "Fiskal." };
	}

	protected int[] sirine() {
		return new int[] { 70, 80, 380, 60, 70 };
	}

	protected String odabir() {
		return "trgovinu";
	}

	protected String program() {
		return "Mp14p01";
	}

	/**
	 * There is no part 6, as searching stays off from Mp09p01. Printing stays part 5.
	 */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp14p01_1.main(wparm);
		if (n == 2) Mp14p01_2.main(wparm);
		if (n == 3) Mp14p01_3.main(wparm);
		if (n == 5) Mp14p01_5.main(wparm);
	}

	protected PreparedStatement upit() throws Exception {
		// The left join on company and partner keeps stores that have no matching tpartner row.
		PreparedStatement stmt = con.prepareStatement("select t1.siftrg, t1.sifpart, t2.nazpart1, t1.ira, t1.fiskal from ttrgovin t1 left join tpartner t2"
				+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? order by t1.siftrg");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		return stmt;
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp14p01 tf = new Mp14p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
