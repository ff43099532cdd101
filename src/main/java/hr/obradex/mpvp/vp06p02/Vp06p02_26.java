package hr.obradex.mpvp.vp06p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Sre|ivanje zaliha VP, prelaznice iz skladi{ta: za godinu i skladi{te zbraja prelaznice do
 * datuma (tprelgla_vp s tprelsta_vp, iz skladi{ta sifsklaiz) po artiklu i upisuje ih u
 * tzalihe_mp (prelizl, vripizl) te ih oduzima od stanja (kolzal, vrizal); prije toga prelaz
 * izlaza vra}a na nulu. Vp06p02_27 isto radi za prelaznice u skladi{te. Sve u jednoj transakciji.
 * args: 0-6 sesija (2 skladi{te), 7 datum stanja.
 */
public class Vp06p02_26 {

	/** Prelaznice u skladi{te (Vp06p02_27) ili iz njega. */
	protected boolean ulaz() {
		// false selects transfers out of the store: sifsklaiz, prelizl and vripizl, subtracted
		// from stock.
		return false;
	}

	public void main(String[] args) {
		int pod = Fun.Str2Int(args[0]), skl = Fun.Str2Int(args[2]), god = Fun.Str2Int(args[4]);
		java.util.Date d = Fun.Str2DateOrNull(args[7], null);
		// A missing or unreadable date means transfers up to today.
		java.sql.Date datzal = new java.sql.Date((d == null ? new java.util.Date() : d).getTime());
		// Column names come only from these literals, which is why they can be concatenated into
		// the SQL.
		String kol = ulaz() ? "prelula" : "prelizl", vri = ulaz() ? "vripula" : "vripizl", skol = ulaz() ? "sifsklau" : "sifsklaiz";
		String znak = ulaz() ? "+" : "-";
		Connection con = IniXml.getConnection();
		try {
			con.setAutoCommit(false);
			// The transfer columns are zeroed first because the update below adds onto them.
			PreparedStatement ps = con.prepareStatement("update tzalihe_mp set " + kol + " = 0, " + vri + " = 0 where poduzece = ? and siftrg = ? and godzal = ?");
			ps.setInt(1, pod);
			ps.setInt(2, skl);
			ps.setInt(3, god);
			ps.executeUpdate();
			ps.close();
			// The value is quantity times VP price, summed per article, e.g. 3 x 12.50 + 2 x 10 =
			// 57.50.
			ps = con.prepareStatement("select s.sifart, sum(s.kolula) as kol, sum(s.kolula * s.vpcije) as vri from tprelgla_vp g"
					+ " join tprelsta_vp s on s.poduzece = g.poduzece and s.godprel = g.godprel and s.sifsklaiz = g.sifsklaiz and s.brojprel = g.brojprel"
					+ " where g.poduzece = ? and g." + skol + " = ? and g.godprel = ? and g.datprel <= ? group by s.sifart order by s.sifart");
			ps.setInt(1, pod);
			ps.setInt(2, skl);
			ps.setInt(3, god);
			ps.setDate(4, datzal);
			ResultSet rs = ps.executeQuery();
			PreparedStatement upd = con.prepareStatement("update tzalihe_mp set " + kol + " = " + kol + " + ?, " + vri + " = " + vri + " + ?, kolzal = kolzal " + znak
					+ " ?, vrizal = vrizal " + znak + " ? where poduzece = ? and siftrg = ? and godzal = ? and sifart = ?");
			PreparedStatement ins = con.prepareStatement("insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolula, vriula, kolizl, vriizl,"
					+ " razlcije, kolzal, vrizal, " + kol + ", " + vri + ") values (?,?,?,?,0,0,0,0,0,0,0,?,?,?,?)");
			while (rs.next()) {
				double q = rs.getDouble("kol"), v = rs.getDouble("vri");
				upd.setDouble(1, q);
				upd.setDouble(2, v);
				upd.setDouble(3, q);
				upd.setDouble(4, v);
				upd.setInt(5, pod);
				upd.setInt(6, skl);
				upd.setInt(7, god);
				upd.setInt(8, rs.getInt("sifart"));
				// With no stock row for the article and year, the new row holds only the transfer.
				// Its stock is signed by direction, e.g. 5 out gives kolzal -5.
				if (upd.executeUpdate() == 0) {
					ins.setInt(1, pod);
					ins.setInt(2, skl);
					ins.setInt(3, god);
					ins.setInt(4, rs.getInt("sifart"));
					ins.setDouble(5, ulaz() ? q : -q);
					ins.setDouble(6, ulaz() ? v : -v);
					ins.setDouble(7, q);
					ins.setDouble(8, v);
					ins.executeUpdate();
				}
			}
			rs.close();
			ps.close();
			upd.close();
			ins.close();
			con.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// The rollback also undoes the reset. The error is shown and rethrown so the
				// caller sees the failure.
				con.rollback();
			} catch (Exception e1) {
			}
			Fun.ErrDialog(null, e.getLocalizedMessage());
			throw new RuntimeException(e);
		} finally {
			try {
				// Auto-commit is restored after both success and failure.
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
		}
	}
}
