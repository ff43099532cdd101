package hr.obradex.os.os03p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Amortizacione grupe: the depreciation groups of the company's unit for the year (tamog), with
 * their life and rates, and the parts that add (Os03p01_1), delete (Os03p01_3) and search
 * (Os03p01_4) them. The parts reach the list through the static sql_where and pomrefresh.
 */
public class Os03p01 extends SkLista {

	/** The search condition that Os03p01_4 sets (" and ..."). */
	public static String sql_where = " ";
	/**
	 * This is the list that was opened last; the static pomrefresh reads it again.
	 */
	static Os03p01 frame;

	public Os03p01(String[] args) {
		super(args, "Odr`avanje amortizacionih grupa", "[ifra", "Naziv grupe", "Vijek traj.", "God. stopa",
				"Mj. stopa", "God. stopa i", "Mj. stopa i");
		frame = this;
		// sql_where is static, so a condition left by an earlier window is cleared on opening.
		sql_where = " ";
		gumb("Dodavanje", e -> {
			if (autoriziran("Os03p01_1"))
				try {
					Os03p01_1.main(par(8));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("Brisanje", e -> {
			Object s = odabrano(0, "Selektiraj grupu za brisanje");
			if (s != null && autoriziran("Os03p01_3"))
				try {
					String[] par = par(8);
					par[7] = s.toString();
					Os03p01_3.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("Tra`i", e -> {
			if (autoriziran("Os03p01_4"))
				try {
					Os03p01_4.main(par(8), this);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("Osvje`i", e -> {
			// Refreshing drops the search condition before reading again.
			sql_where = " ";
			osvjezi();
		});
		prikazi(760, 500, 60, 300, 70, 70, 70, 70, 70);
	}

	/**
	 * Only the groups of the signed-in company, year and unit are listed.
	 */
	public Vector getFileStats() {
		return citaj("select sifgrup, nazgrup, vjektr, gstopa, mstopa, gstopai, mstopai from tamog"
				+ " where poduzece = ? and godina = ? and oj = ?" + sql_where + " order by sifgrup",
				Integer.valueOf(w_poduzece), Integer.valueOf(w_godina), Integer.valueOf(w_trgovina));
	}

	/** Reads the groups again into the open list. */
	public static void pomrefresh() {
		// This is null until a list has been opened, so a part called without one does nothing
		// here.
		if (frame != null)
			frame.osvjezi();
	}

	public static void main(String[] args) {
		new Os03p01(args);
	}
}
