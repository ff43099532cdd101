package hr.obradex.li.li01p02;

import hr.obradex.li.LiOrgJedinice;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Odrzavanje organizacijskih jedinica (torgjed, LiOrgJedinice): lista jedinica poduzeca s dodavanjem (Li01p02_1),
 * ispravkom (Li01p02_2), brisanjem (Li01p02_3) i ispisom (Li01p02_5). Dijelovi dobivaju nivo, sifru
 * i vlasnika odabrane jedinice u args[7..9] i osvjezavaju listu preko pomrefresh().
 */
public class Li01p02 extends LiOrgJedinice {

	/**
	 * There are five headers and five widths, one per column in select order. Indexes 0, 1 and 2
	 * are the nivoorg, siforgj and vlasnik columns.
	 */
	public Li01p02(String[] args) {
		super(args, "Li01p02", "Odr`avanje organizacijskih jedinica",
				new String[] { "Nivo", Fun.Convert("[ifra"), "Vlasnik", Fun.Convert("Naziv org. jedinice"), Fun.Convert("@iro ra~un") },
				new int[] { 50, 70, 70, 380, 210 }, new int[] { 0, 1, 2 }, true, true);
	}

	/** The units of the company, ordered by level and code. */
	protected PreparedStatement upit() throws Exception {
		// w_poduzece is parsed without trim, so it must hold digits only; a space makes parseInt
		// throw.
		PreparedStatement stmt_read = con.prepareStatement(
				"select nivoorg, siforgj, vlasnik, nazorgj, racziro from torgjed where poduzece = ? order by nivoorg, siforgj");
		stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		return stmt_read;
	}

	/**
	 * Adds the cells in header order. A NULL number comes out as "0", since getInt returns 0 for
	 * it.
	 */
	protected void red(ResultSet rs, Vector red) throws Exception {
		red.add(Integer.toString(rs.getInt("nivoorg")));
		red.add(Integer.toString(rs.getInt("siforgj")));
		red.add(Integer.toString(rs.getInt("vlasnik")));
		red.add(Fun.myGetString(rs, "nazorgj"));
		red.add(Fun.myGetString(rs, "racziro"));
	}

	/**
	 * Any code other than _1, _2 and _3 opens the print Li01p02_5.
	 */
	protected void dio(String dio, String[] par) {
		if (dio.equals("_1"))
			Li01p02_1.main(par, this);
		else if (dio.equals("_2"))
			Li01p02_2.main(par, this);
		else if (dio.equals("_3"))
			Li01p02_3.main(par, this);
		else
			new Li01p02_5().main(par);
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			Li01p02 tf = new Li01p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
