/*
 * Enters a worker's allowances into a pay run, stored in tobrnak_ug, using the window and flow of
 * Ug10StavkeObrade. The class lists the run's allowances with the worker's name and the
 * allowance's name. It accepts any allowance code present in tnaknad_ug and writes a new row
 * holding only its key and its amount.
 */
package hr.obradex.ug.ug10p05;

import hr.obradex.ug.ug10p02.Ug10StavkeObrade;
import hr.obradex.util.Tnaknada_ComboUg;

import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/*   opis : unos naknada radnika u obradu place (tobrnak_ug)                                     */
/*          (prozor i posao su u Ug10StavkeObrade, koju dijeli s unosom sati Ug10p02)             */

public class Ug10p05 extends Ug10StavkeObrade {
	JFormattedTextField w_sifnak;
	JFormattedTextField w_nakizn;
	Tnaknada_ComboUg Csifnak;

	public Ug10p05(String[] args) {
		// The amount field uses #####0.00. The texts follow the order of nazivi set by the base
		// constructor: three column titles, two labels, then the save, wrong-code and
		// missing-amount messages.
		super(args, "Unos naknada", "Ug10p05", "#####0.00", new String[] { "Naknada", "Naziv naknade", "Iznos",
				"Naknada", "Iznos", "Naknada upisana", "Naknada ne postoji", "Unesi iznos naknade" });
		// Aliases set only after super() returns. The cast holds because combo() builds a
		// Tnaknada_ComboUg.
		w_sifnak = w_sifra;
		w_nakizn = w_iznos;
		Csifnak = (Tnaknada_ComboUg) Csifra;
	}

	protected JPanel combo(JFormattedTextField w) {
		return new Tnaknada_ComboUg(w, 15, p_poduzece);
	}

	/** The allowances of the run. */
	protected String upit() {
		return "select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifnak, t3.naznak, t1.nakizn"
				+ " from tobrnak_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
				+ " left join tnaknad_ug t3 on t3.poduzece = t1.poduzece and t3.sifnak = t1.sifnak"
				+ " where t1.poduzece = ? and t1.brobrad = ? order by t1.sifrad, t1.sifnak";
	}

	protected String[] stupci() {
		return new String[] { "sifnak", "naznak", "nakizn" };
	}

	protected boolean sifraPostoji(int sifnak) {
		return postoji("select 1 from tnaknad_ug where poduzece = ? and sifnak = ?", sifnak);
	}

	protected String izmjena() {
		return "update tobrnak_ug set nakizn = ? where poduzece = ? and brobrad = ? and sifrad = ? and sifnak = ?";
	}

	protected void upisiNovu(int poduzece, int brobrad, int sifrad, int sifnak, double nakizn) throws Exception {
		// Reached only when izmjena() changed no row, so the key is new within this run.
		PreparedStatement stmt = con.prepareStatement("insert into tobrnak_ug (poduzece, brobrad, sifrad, sifnak, nakizn) values (?,?,?,?,?)");
		stmt.setInt(1, poduzece);
		stmt.setInt(2, brobrad);
		stmt.setInt(3, sifrad);
		stmt.setInt(4, sifnak);
		stmt.setDouble(5, nakizn);
		stmt.executeUpdate();
		stmt.close();
	}

	protected String brisanje() {
		return "delete from tobrnak_ug where poduzece = ? and brobrad = ? and sifrad = ? and sifnak = ?";
	}

	public static void main(String[] args) {
		try {
			Ug10p05 tf = new Ug10p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
