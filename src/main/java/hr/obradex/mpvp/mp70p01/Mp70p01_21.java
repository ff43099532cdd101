package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The second step of Statistika za period (Mp70p01_1), where the check Mp70p01.marza is 0: the
 * margin of the sales of the period (tpluret) "by the last incoming calculation": each article's
 * quantity sold in a shop times the margin a unit had in its last receipt in that shop up to the
 * end of the period (tprista_mp: jmpmarza, with the discount jrabat where the formula is 1). By
 * shop into t_trgovine [4], and its percentage on the shop's sales with VAT ([3], from Mp70p01_20)
 * into [8], the basis of the total's percentage in Mp70p01_32.
 */
public class Mp70p01_21 {

	public Connection con;

	public String w_poduzece = "0";
	public String w_godina = "0";
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public int w_trgod = 0;
	public int w_trgdo = 0;

	/** The arguments as Mp70p01_1 hands them to its steps: [7] to [16]. */
	public void main(String[] args, Object[][] t_trgovine) {
		w_poduzece = args[0];
		w_godina = args[4];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_trgod = Integer.parseInt(args[15]);
		w_trgdo = Integer.parseInt(args[16]);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			Report0(args, t_trgovine);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	static Date datum(String d) {
		d = d.trim();
		return Date.valueOf(d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
	}

	private void Report0(String[] args, Object[][] t_trgovine) throws Exception {
		Date datod = datum(args[13]);
		Date datdo = datum(args[14]);
		PreparedStatement stmt = con.prepareStatement("select t1.siftrg, t1.sifart, sum(t1.kolicina) as kolicina"
				+ " from tpluret t1 join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.siftrg between ? and ? and t1.godina = ?"
				+ " and t1.sifart between ? and ? and t2.sifpor between ? and ? and t2.sifrogr between ? and ?"
				+ " and t1.datz between ? and ?"
				+ " group by t1.siftrg, t1.sifart order by t1.siftrg");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, w_trgod);
		stmt.setInt(3, w_trgdo);
		stmt.setInt(4, Integer.parseInt(w_godina.trim()));
		stmt.setInt(5, w_artod);
		stmt.setInt(6, w_artdo);
		stmt.setInt(7, w_porezod);
		stmt.setInt(8, w_porezdo);
		stmt.setInt(9, w_rogrod);
		stmt.setInt(10, w_rogrdo);
		stmt.setDate(11, datod);
		stmt.setDate(12, datdo);
		ResultSet rs = stmt.executeQuery();

		PreparedStatement stmt_ulaz = con.prepareStatement("select jmpmarza, jrabat, formula from tprista_mp"
				+ " where poduzece = ? and siftrg = ? and sifart = ? and datpri <= ? and formula < 9"
				+ " order by datpri desc, bropri desc limit 1");
		double[] marza = new double[t_trgovine.length];
		while (rs.next()) {
			int siftrg = Fun.myGetInt(rs, "siftrg");
			int i = redak(t_trgovine, siftrg);
			if (i < 0) continue;
			double kolicina = Fun.myGetDouble(rs, "kolicina");
			stmt_ulaz.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_ulaz.setInt(2, siftrg);
			stmt_ulaz.setInt(3, Fun.myGetInt(rs, "sifart"));
			stmt_ulaz.setDate(4, datdo);
			ResultSet ru = stmt_ulaz.executeQuery();
			double m = 0;
			if (ru.next()) {
				m = Fun.myGetDouble(ru, "jmpmarza");
				if (Fun.myGetInt(ru, "formula") == 1) m += Fun.myGetDouble(ru, "jrabat");
			}
			ru.close();
			marza[i] += kolicina * m;
		}
		rs.close();
		stmt.close();
		stmt_ulaz.close();
		for (int i = 0; i < t_trgovine.length; i++) {
			t_trgovine[i][4] = new Double(Fun.round(marza[i], 2));
			double promet = Double.parseDouble(t_trgovine[i][3].toString());
			t_trgovine[i][8] = new Double(promet != 0 ? Fun.round(marza[i] / promet * 100, 2) : 0);
		}
	}

	/** The row of t_trgovine of the shop, or -1. */
	static int redak(Object[][] t_trgovine, int siftrg) {
		for (int i = 0; i < t_trgovine.length; i++)
			if (Integer.parseInt(t_trgovine[i][1].toString()) == siftrg) return i;
		return -1;
	}
}
