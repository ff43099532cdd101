package hr.obradex.mpvp.mp20p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;

import java.sql.PreparedStatement;

/**
 * Unos CHK-ova: the list window of Mp10p01, without searching, over the switches of the companys
 * programs (tchk: program, number, description, status 0-ne/1-da and control level), with adding
 * (Mp20p01_1 with an empty program), changing (Mp20p01_2), deleting (Mp20p01_3) and printing
 * (Mp20p01_4). The parts refresh the list through the static pomrefresh().
 */
public class Mp20p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp20p01 tf;

	public Mp20p01(String[] args) {
		super(args);
		w_prghelp = "Mp20p01";
	}

	protected String naslov() {
		return "Unos CHK-ova";
	}

	protected void otvoren() {
		// tf holds the window otvoren was last called on, and pomrefresh refreshes only that one.
		tf = this;
	}

	protected int sirina() {
		return 850;
	}

	protected String[] stupci() {
		return new String[] { "Program", "Redni", "Opis", "Status", "Kontrola" };
	}

	protected int[] sirine() {
		return new int[] { 130, 60, 450, 60, 70 };
	}

	protected String odabir() {
		return "chk";
	}

	protected String program() {
		return "Mp20p01";
	}

	protected boolean trazi() {
		return false;
	}

	protected int stampa() {
		// 4 is the part that dio opens for printing.
		return 4;
	}

	/** Opens part n (1 adding, 2 changing, 3 deleting, 4 printing). */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp20p01_1.main(wparm);
		if (n == 2) Mp20p01_2.main(wparm);
		if (n == 3) Mp20p01_3.main(wparm);
		if (n == 4) Mp20p01_4.main(wparm);
	}

	/** Adding with an empty program (8 is "0"). */
	protected String[] novi() {
		String[] wparm = par(w_operater, 9);
		wparm[8] = "0";
		return wparm;
	}

	/** The switch's key: program and number. */
	protected String[] odabrano(int yk) {
		String[] wparm = par(w_operater, 9);
		// Columns 0 and 1 are program and number, in the order of stupci. Reordering the columns
		// changes the key passed to the parts.
		wparm[7] = jt.getValueAt(yk, 0).toString().trim();
		wparm[8] = jt.getValueAt(yk, 1).toString().trim();
		return wparm;
	}

	protected PreparedStatement upit() throws Exception {
		PreparedStatement stmt = con.prepareStatement("select program, redni, opis, status, kontrola from tchk where poduzece = ? order by program, redni");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		return stmt;
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// Does nothing where no window has been opened.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp20p01 tf = new Mp20p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
