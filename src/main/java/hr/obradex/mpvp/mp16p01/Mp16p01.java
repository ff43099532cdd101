package hr.obradex.mpvp.mp16p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;

import java.sql.PreparedStatement;

/**
 * Stope otpisa: the list window of Mp10p01, with only adding and changing, over the write-off rates
 * of the company (tkalo), with adding (Mp16p01_1) and changing (Mp16p01_2). The parts refresh the
 * list through the static pomrefresh().
 */
public class Mp16p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp16p01 tf;

	public Mp16p01(String[] args) {
		super(args);
		w_prghelp = "Mp16p01";
	}

	protected String naslov() {
		return "Stope otpisa";
	}

	protected void otvoren() {
		// Keeps the window opened last; only that one is refreshed by pomrefresh.
		tf = this;
	}

	protected int sirina() {
		return 700;
	}

	protected String[] stupci() {
		return new String[] { "[ifra", "Naziv", "Stopa" };
	}

	protected int[] sirine() {
		return new int[] { 70, 450, 90 };
	}

	protected String odabir() {
		return "stopu";
	}

	protected String program() {
		return "Mp16p01";
	}

	/**
	 * No deleting or printing, so dio only needs parts 1 and 2; any other n opens nothing.
	 */
	protected boolean brisanje() {
		return false;
	}

	protected boolean stampanje() {
		return false;
	}

	protected boolean trazi() {
		return false;
	}

	/** Opens part n (1 adding, 2 changing). */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp16p01_1.main(wparm);
		if (n == 2) Mp16p01_2.main(wparm);
	}

	protected PreparedStatement upit() throws Exception {
		PreparedStatement stmt = con.prepareStatement("select sifkalo, naziv, stopa from tkalo where poduzece = ? order by sifkalo");
		// Only the session's company, in code order.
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
			Mp16p01 tf = new Mp16p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
