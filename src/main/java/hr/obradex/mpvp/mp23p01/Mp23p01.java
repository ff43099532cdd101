package hr.obradex.mpvp.mp23p01;

import hr.obradex.mpvp.mp09p01.Mp09p01;

import java.sql.PreparedStatement;

/**
 * Vrste kalkulacija: the list window of Mp09p01 (no searching) over the kinds of calculation
 * (tvrkalk), with adding (Mp23p01_1), changing (Mp23p01_2), deleting (Mp23p01_3) and printing
 * (Mp23p01_5). The parts refresh the list through the static pomrefresh().
 */
public class Mp23p01 extends Mp09p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp23p01 tf;

	public Mp23p01(String[] args) {
		super(args);
		w_prghelp = "Mp23p01";
	}

	protected String naslov() {
		return "Vrste kalkulacija";
	}

	/**
	 * This records the window as the one pomrefresh refreshes.
	 */
	protected void otvoren() {
		tf = this;
	}

	protected int sirina() {
		return 650;
	}

	protected String[] stupci() {
		return new String[] { "[ifra", "Naziv kalkulacije" };
	}

	protected int[] sirine() {
		return new int[] { 70, 450 };
	}

	protected String odabir() {
		return "vrstu kalkulacije";
	}

	protected String program() {
		return "Mp23p01";
	}

	/**
	 * No part is wired to n = 4; any other n than 1, 2, 3 or 5 does nothing.
	 */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp23p01_1.main(wparm);
		if (n == 2) Mp23p01_2.main(wparm);
		if (n == 3) Mp23p01_3.main(wparm);
		if (n == 5) Mp23p01_5.main(wparm);
	}

	protected PreparedStatement upit() throws Exception {
		// The list is not filtered by company; every row of tvrkalk is shown.
		return con.prepareStatement("select sifkalk, nazkalk from tvrkalk order by sifkalk");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			// This local tf hides the static one, which otvoren() sets.
			Mp23p01 tf = new Mp23p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
