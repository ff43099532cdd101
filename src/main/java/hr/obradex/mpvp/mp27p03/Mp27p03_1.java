package hr.obradex.mpvp.mp27p03;

import hr.obradex.mpvp.mp01p01.ListaPdf;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;

/**
 * Kontrola primki MP - VP (from Mp27p03): for the receiving notes in the ranges of the window
 * (args[7..8] partners, [9..10] kinds of traffic, [11..12] dates, [13..14] notes) that wholesale
 * issued to the store (tizdgla_vp.bropri names the note), the purchase value of the note against
 * the value of the issue note (tizdsta_vp). With args[16] = "1" the differences are corrected
 * first (ispravi): each row of the note takes the wholesale price of its article as its invoice
 * and purchase price, and the margin takes up the difference, so the retail price stays.
 */
public class Mp27p03_1 {

	public void main(String[] args) {
		if ("1".equals(args.length > 16 ? args[16].trim() : "")) ispravi(args);
		ListaPdf.stampaj("Kontrola_primki_MP_VP_", Fun.Convert("Kontrola primki MP - VP"),
				new String[] { "Primka", "Datum", Fun.Convert("Vr.pr."), "Izdatnica VP", "Nabavna MP", "Vrijednost VP", "Razlika" },
				new float[] { 10, 12, 8, 14, 18, 18, 20 }, false,
				"select t2.bropri, t2.datpri, t2.sifprom, g.brojizd,"
						+ " (select sum(s.kolicina * s.jnabvrije) from tprista_mp s where s.poduzece = t2.poduzece and s.siftrg = t2.siftrg"
						+ " and s.godpri = t2.godpri and s.bropri = t2.bropri) + 0.00,"
						+ " (select sum(z.kolizl * z.vpcije) from tizdsta_vp z where z.poduzece = g.poduzece and z.godizd = g.godizd"
						+ " and z.brojizd = g.brojizd) + 0.00,"
						+ " coalesce((select sum(s.kolicina * s.jnabvrije) from tprista_mp s where s.poduzece = t2.poduzece"
						+ " and s.siftrg = t2.siftrg and s.godpri = t2.godpri and s.bropri = t2.bropri), 0)"
						+ " - coalesce((select sum(z.kolizl * z.vpcije) from tizdsta_vp z where z.poduzece = g.poduzece"
						+ " and z.godizd = g.godizd and z.brojizd = g.brojizd), 0) + 0.00"
						+ " from tprigla_mp t2 join tizdgla_vp g on g.poduzece = t2.poduzece and g.siftrg = t2.siftrg"
						+ " and g.godizd = t2.godpri and g.bropri = t2.bropri" + UVJET + " order by t2.bropri",
				vrijednosti(args));
	}

	/** The condition over the header t2 for the window's ranges; vrijednosti gives its values. */
	static final String UVJET = " where t2.poduzece = ? and t2.siftrg = ? and t2.godpri = ? and t2.sifpart between ? and ?"
			+ " and t2.sifprom between ? and ? and t2.datpri between ? and ? and t2.bropri between ? and ?";

	private static String arg(String[] a, int i, String pred) {
		return a.length > i && a[i] != null && a[i].trim().length() > 0 ? a[i].trim() : pred;
	}

	static Object[] vrijednosti(String[] args) {
		try {
			IniXml.IniXml();
			SimpleDateFormat f = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
			String od = arg(args, 11, ""), DO = arg(args, 12, "");
			return new Object[] { new Integer(Fun.Str2Int(args[0])), new Integer(Fun.Str2Int(args[3])),
					new Integer(Fun.Str2Int(args[4])), new Integer(Fun.Str2Int(arg(args, 7, "0"))),
					new Integer(Fun.Str2Int(arg(args, 8, "999999"))), new Integer(Fun.Str2Int(arg(args, 9, "0"))),
					new Integer(Fun.Str2Int(arg(args, 10, "999999"))),
					od.length() == 0 ? java.sql.Date.valueOf("1900-01-01") : new java.sql.Date(f.parse(od).getTime()),
					DO.length() == 0 ? java.sql.Date.valueOf("2999-12-31") : new java.sql.Date(f.parse(DO).getTime()),
					new Integer(Fun.Str2Int(arg(args, 13, "0"))), new Integer(Fun.Str2Int(arg(args, 14, "99999999"))) };
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Ispravak VP-MP: the rows of the notes in the ranges that wholesale issued get the wholesale
	 * price of their article (the average per piece) as the invoice and purchase price; the
	 * margin is what is left of the retail price without VAT. Returns the rows changed.
	 */
	public static int ispravi(String[] args) {
		Connection con = IniXml.getConnection();
		String sql = "update tprista_mp s set fakcije = x.vp, jfakvrije = x.vp, jnabvrije = x.vp, jrabat = 0,"
				+ " jmpmarza = s.mpcije - coalesce(s.pet, 0) - coalesce(s.vporez, 0) - x.vp - coalesce(s.jtros1, 0)"
				+ " - coalesce(s.jtros2, 0) - coalesce(s.jtros3, 0)"
				+ " from (select t2.poduzece, t2.siftrg, t2.godpri, t2.bropri, z.sifart,"
				+ " round(sum(z.kolizl * z.vpcije) / nullif(sum(z.kolizl), 0), 2) vp"
				+ " from tprigla_mp t2 join tizdgla_vp g on g.poduzece = t2.poduzece and g.siftrg = t2.siftrg"
				+ " and g.godizd = t2.godpri and g.bropri = t2.bropri"
				+ " join tizdsta_vp z on z.poduzece = g.poduzece and z.godizd = g.godizd and z.brojizd = g.brojizd" + UVJET
				+ " group by t2.poduzece, t2.siftrg, t2.godpri, t2.bropri, z.sifart) x"
				+ " where s.poduzece = x.poduzece and s.siftrg = x.siftrg and s.godpri = x.godpri and s.bropri = x.bropri"
				+ " and s.sifart = x.sifart and x.vp is not null and s.jnabvrije is distinct from x.vp";
		try {
			PreparedStatement st = con.prepareStatement(sql);
			Object[] v = vrijednosti(args);
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 1, v[i]);
			int n = st.executeUpdate();
			st.close();
			Fun.progLog(con, args[0], args[1], args[2], args[3], args[4], args[5], args[6], "Mp27p03_1",
					"ispravak VP-MP, stavki: " + n);
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
