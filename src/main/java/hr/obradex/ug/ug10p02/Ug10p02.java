/*
 * Enters a worker's hours per kind of hours into a pay run, stored in tradsat_ug, using the window
 * and flow of Ug10StavkeObrade. The class names the columns and the texts, and lists the run's
 * hours with the worker's name and the kind's name. Kinds 998 and 999 are refused both in the list
 * and on entry, and a new row copies the kind's attributes from tvrsat_ug.
 */
package hr.obradex.ug.ug10p02;

import hr.obradex.util.Tvrsat_ComboUg;

import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/*   opis : unos sati radnika u obradu place (tradsat_ug); vrsta sati donosi svoje osobine iz tvrsat_ug  */
/*          (prozor i posao su u Ug10StavkeObrade, koju dijeli s unosom naknada Ug10p05)              */

public class Ug10p02 extends Ug10StavkeObrade {
	JFormattedTextField w_sifvrsat;
	JFormattedTextField w_brsat;
	Tvrsat_ComboUg Csifvrsat;

	public Ug10p02(String[] args) {
		super(args, "Unos sati", "Ug10p02", "####0.00", new String[] { "Vrsta sati", "Naziv vrste sati", "Sati",
				"Vrsta sati", "Broj sati", "Sati upisani", "Vrsta sati ne postoji", "Unesi broj sati" });
		// Aliases under the hours names, set only after super() returns. The cast holds because
		// combo() below builds a Tvrsat_ComboUg.
		w_sifvrsat = w_sifra;
		w_brsat = w_iznos;
		Csifvrsat = (Tvrsat_ComboUg) Csifra;
	}

	protected JPanel combo(JFormattedTextField w) {
		return new Tvrsat_ComboUg(w, 15, p_poduzece);
	}

	/** The hours of the run, without the rows that the calculation writes (998, 999). */
	protected String upit() {
		return "select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifvrsat, t3.nazsat, t1.brsat"
				+ " from tradsat_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
				+ " left join tvrsat_ug t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat"
				+ " where t1.poduzece = ? and t1.brobrad = ? and t1.sifvrsat not in (998, 999) order by t1.sifrad, t1.sifvrsat";
	}

	protected String[] stupci() {
		return new String[] { "sifvrsat", "nazsat", "brsat" };
	}

	protected boolean sifraPostoji(int sifvrsat) {
		// 998 and 999 are refused here as well, so the rows the list hides cannot be typed in.
		return sifvrsat != 998 && sifvrsat != 999 && postoji("select 1 from tvrsat_ug where poduzece = ? and sifvrsat = ?", sifvrsat);
	}

	protected String izmjena() {
		return "update tradsat_ug set brsat = ? where poduzece = ? and brobrad = ? and sifrad = ? and sifvrsat = ?";
	}

	/** A new row takes the kind's attributes from tvrsat_ug and the worker's unit. */
	protected void upisiNovu(int poduzece, int brobrad, int sifrad, int sifvrsat, double brsat) throws Exception {
		// The insert ... select writes nothing when the kind is missing from tvrsat_ug. The
		// computed amounts start at 0, and siforgj takes the worker's mjezad, or 0 where the
		// worker has none.
		PreparedStatement stmt = con.prepareStatement("insert into tradsat_ug (poduzece, brobrad, sifrad, sifvrsat, brsat, vrnetsat, vrbrutsat, netizn, brutizn,"
				+ " iznetpl, minrad, satnica, siforgj, tipvir, virtip, vrstsat, osob)"
				+ " select ?, ?, ?, t1.sifvrsat, ?, 0, 0, 0, 0, t1.iznetpl, t1.minrad, t1.satnica,"
				+ " coalesce((select t2.mjezad from tradniko_ug t2 where t2.poduzece = t1.poduzece and t2.sifrad = ?), 0),"
				+ " t1.tipvir, t1.virtip, t1.vrstsat, t1.osob"
				+ " from tvrsat_ug t1 where t1.poduzece = ? and t1.sifvrsat = ?");
		stmt.setInt(1, poduzece);
		stmt.setInt(2, brobrad);
		stmt.setInt(3, sifrad);
		stmt.setDouble(4, brsat);
		// sifrad is bound twice: once for the new row and once in the subquery for mjezad.
		stmt.setInt(5, sifrad);
		stmt.setInt(6, poduzece);
		stmt.setInt(7, sifvrsat);
		stmt.executeUpdate();
		stmt.close();
	}

	protected String brisanje() {
		return "delete from tradsat_ug where poduzece = ? and brobrad = ? and sifrad = ? and sifvrsat = ?";
	}

	public static void main(String[] args) {
		try {
			Ug10p02 tf = new Ug10p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
