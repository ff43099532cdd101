package hr.obradex.mpvp.mp09p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;

import java.sql.PreparedStatement;

/**
 * @upanije: the list window of Mp10p01, without searching, over the counties (tzupanije), with
 * adding (Mp09p01_1), changing (Mp09p01_2), deleting (Mp09p01_3) and printing (Mp09p01_5). The
 * parts refresh the open list through the static pomrefresh(). Trgovine (Mp14p01) and Vrste
 * kalkulacija (Mp23p01) are this window over their own table and parts.
 */
public class Mp09p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp09p01 tf;

	public Mp09p01(String[] args) {
		super(args);
		w_prghelp = "Mp09p01";
	}

	protected String naslov() {
		return "@upanije";
	}

	protected void otvoren() {
		// Runs from the Mp10p01 constructor. It sets Mp09p01.tf, not Mp10p01.tf, so this list's
		// parts refresh through Mp09p01.pomrefresh().
		tf = this;
	}

	protected int sirina() {
		return 800;
	}

	protected String[] stupci() {
		return new String[] { "[ifra", "Naziv `upanije" };
	}

	protected int[] sirine() {
		return new int[] { 80, 500 };
	}

	protected String odabir() {
		return "`upaniju";
	}

	protected String program() {
		return "Mp09p01";
	}

	protected boolean trazi() {
		// There is no search button, and dio() has no part 6.
		return false;
	}

	protected int stampa() {
		// Printing is part 5, authorized as Mp09p01_5.
		return 5;
	}

	/** Opens part n (1 adding, 2 changing, 3 deleting, 5 printing). */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp09p01_1.main(wparm);
		if (n == 2) Mp09p01_2.main(wparm);
		if (n == 3) Mp09p01_3.main(wparm);
		if (n == 5) Mp09p01_5.main(wparm);
	}

	protected PreparedStatement upit() throws Exception {
		// No company parameter and no sql_where are used here.
		return con.prepareStatement("select sifzup, nazzup from tzupanije order by sifzup");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp09p01 tf = new Mp09p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
