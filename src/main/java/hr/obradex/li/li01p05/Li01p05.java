package hr.obradex.li.li01p05;

import hr.obradex.li.LiOrgJedinice;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Podaci za automatiku SK-SD za OJ (LiOrgJedinice): lista org. jedinica poduzeca (torgjed, nivo 10) s njihovim
 * jedinicama i simbolima za knjizenje u SK i SD (torgjed_sk). Ispravak (Li01p05_2) dobiva nivo,
 * sifru i vlasnika jedinice u args[7..9]; ispis je Li01p05_5.
 */
public class Li01p05 extends LiOrgJedinice {

	/**
	 * There are eight headers and eight widths. The index list leaves out 3, the name column.
	 */
	public Li01p05(String[] args) {
		super(args, "Li01p05", "Podaci za automatiku SK-SD za OJ",
				new String[] { "Nivo", Fun.Convert("[ifra"), "Vlasnik", Fun.Convert("Naziv org. jedinice"), "OJ SK", "Simbol SK",
						"OJ SD", "Simbol SD" },
				new int[] { 50, 70, 70, 300, 70, 70, 70, 70 }, new int[] { 0, 1, 2, 4, 5, 6, 7 }, false, false);
	}

	/** The units of the company, ordered by level and code. */
	protected PreparedStatement upit() throws Exception {
		// Only units of level 10 are listed. The left join keeps units that have no torgjed_sk
		// row. Their four SK/SD columns come back NULL and red shows them as 0, so a 0 there can
		// mean a missing row as well as a stored zero.
		PreparedStatement stmt_read = con.prepareStatement(
				"select t1.nivoorg, t1.siforgj, t1.vlasnik, t1.nazorgj, t2.siforgj_sk, t2.simbol_sk, t2.siforgj_sd, t2.simbol_sd"
						+ " from torgjed t1 left join torgjed_sk t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.siforgj"
						+ " where t1.poduzece = ? and t1.nivoorg = 10 order by t1.siforgj, t1.vlasnik");
		// w_poduzece is parsed untrimmed, so it must hold digits only.
		stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		return stmt_read;
	}

	protected void red(ResultSet rs, Vector red) throws Exception {
		red.add(Integer.toString(rs.getInt("nivoorg")));
		red.add(Integer.toString(rs.getInt("siforgj")));
		red.add(Integer.toString(rs.getInt("vlasnik")));
		red.add(Fun.myGetString(rs, "nazorgj"));
		red.add(Integer.toString(rs.getInt("siforgj_sk")));
		red.add(Integer.toString(rs.getInt("simbol_sk")));
		red.add(Integer.toString(rs.getInt("siforgj_sd")));
		red.add(Integer.toString(rs.getInt("simbol_sd")));
	}

	/**
	 * Only edit and print exist here: every code except _2 opens Li01p05_5.
	 */
	protected void dio(String dio, String[] par) {
		if (dio.equals("_2"))
			Li01p05_2.main(par, this);
		else
			Li01p05_5.main(par);
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			Li01p05 tf = new Li01p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
