package hr.obradex.mpvp.mp05p01;

import hr.obradex.mpvp.mp03p01.Mp03p01;

import java.sql.PreparedStatement;

/**
 * Poduze}a: the list window of Mp03p01 over the companies and their years (tpoduzece), with adding
 * (Mp05p01_1), changing (Mp05p01_2), deleting (Mp05p01_3) and printing (Mp05p01_5). The parts call
 * pomrefresh() after they write.
 */
public class Mp05p01 extends Mp03p01 {

	public Mp05p01(String[] args) {
		super(args);
		// Set after super(args). The help button reads the field only when clicked, so it opens
		// Mp05p01.pdf.
		w_prghelp = "Mp05p01";
	}

	protected String naslov() {
		return "Poduze}a";
	}

	protected String[] stupci() {
		return new String[] { "Poduze}e", "Godina", "Naziv", "Status" };
	}

	protected int[] sirine() {
		return new int[] { 90, 80, 480, 70 };
	}

	protected String odabir() {
		return "poduze}e";
	}

	protected String program() {
		return "Mp05p01";
	}

	protected void dio(int n, int yk) throws Exception {
		if (n == 1) new Mp05p01_1(par(w_operater, 7), this).setVisible(true);
		// Column 1 is the year and column 0 the company. Parts 2 and 3 get the session company,
		// then the year, then the selected company.
		if (n == 2) Mp05p01_2.main(new String[] { w_poduzece, jt.getValueAt(yk, 1).toString(), jt.getValueAt(yk, 0).toString() }, this);
		if (n == 3) Mp05p01_3.main(new String[] { w_poduzece, jt.getValueAt(yk, 1).toString(), jt.getValueAt(yk, 0).toString() }, this);
		if (n == 5) new Mp05p01_5().main(par(w_operater, 7));
	}

	protected PreparedStatement upit() throws Exception {
		// Takes no company parameter: every company is listed, newest year first within each.
		return con.prepareStatement("select poduzece, godina, naziv, status from tpoduzece order by poduzece, godina desc");
	}

	public static void main(String args[]) {
		try {
			Mp05p01 tf = new Mp05p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
