/*
 * Builds an X or Z sales report for one shop on one date as a PDF through Mp30Lista and leaves its
 * name in sNameOfPdf. One where clause, uvjet, with optional conditions for Z report number,
 * workplace and operator, is shared by two queries. The first groups invoices by payment type,
 * with count, first and last number and total. The second groups item lines by tax rate and splits
 * each gross amount into base and tax. postavi binds that clause in the same order both times, and
 * any failure is printed and rethrown as a RuntimeException.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * X obracun: promet maloprodajnih racuna trgovine na dan par[7] po nacinima placanja i po stopama
 * poreza, s brojem racuna, prvim i zadnjim racunom. par[8] radno mjesto (0 sva), par[9] operater
 * (prazno svi); par[10], ako je zadan, je broj Z obracuna (Mp41p01_20) koji se ispisuje.
 */
public class Mp41p01_11 {
	/**
	 * Reset at the start of every run, so a name from an earlier run does not survive a failure.
	 */
	public static String sNameOfPdf = "";

	public static void main(String[] par) {
		try {
			sNameOfPdf = "";
			Connection con = IniXml.getConnection();
			// par[10] is optional; a positive value makes this a Z report, limits it to invoices
			// with that broobr and changes the title and file prefix.
			int z = par.length > 10 ? Fun.Str2Int(par[10].trim()) : 0;
			int rm = Fun.Str2Int(par[8].trim());
			String oper = par[9].trim();
			// The optional conditions are appended in the same order postavi binds them, so
			// changing one means changing the other.
			String uvjet = " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? and t1.datizd = ?"
					+ (z > 0 ? " and t1.broobr = ?" : "") + (rm != 0 ? " and t1.tipizda = ?" : "")
					+ (oper.length() > 0 ? " and trim(t1.oper) = ?" : "");
			String racuni = "select t1.brojizd, t1.obracpp, coalesce(t3.nazplac, '') as nazplac,"
					+ " (select sum(s.kolizl * s.vpcije - coalesce(s.vrabat, 0)) from tizdsta_mp s where s.poduzece = t1.poduzece"
					+ " and s.godizd = t1.godizd and s.brojizd = t1.brojizd and s.sifskla = t1.sifskla) as iznos from tizdgla_mp t1"
					+ " left join tvrplac t3 on t3.poduzece = t1.poduzece and t3.sifplac = t1.obracpp" + uvjet;
			Mp30Lista l = new Mp30Lista(z > 0 ? "Z_obracun_" : "X_obracun_", false,
					z > 0 ? Fun.Convert("Z OBRA^UN broj ") + z : Fun.Convert("X OBRA^UN"));
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3]) + "   Datum: "
					+ par[7].trim() + (rm != 0 ? "   Radno mjesto: " + rm : "") + (oper.length() > 0 ? "   Operater: " + oper : ""));
			// Groups the per-invoice subquery; an invoice with no items has a null amount, so it
			// counts in racuna but adds 0 to the total.
			PreparedStatement st = con.prepareStatement("select r.obracpp, r.nazplac, count(*) as racuna, sum(coalesce(r.iznos, 0))"
					+ " as iznos, min(r.brojizd) as prvi, max(r.brojizd) as zadnji from (" + racuni + ") r group by r.obracpp, r.nazplac"
					+ " order by r.obracpp");
			// The whole of uvjet sits inside the subquery and is the only parameterised part, so
			// binding starts at 1.
			postavi(st, 1, par, z, rm, oper);
			ResultSet rs = st.executeQuery();
			l.tablica(new String[] { Fun.Convert("Na~in pla}anja"), Fun.Convert("Ra~una"), "Od", "Do", "Iznos" },
					new float[] { 40, 12, 12, 12, 18 });
			double ukupno = 0;
			int racuna = 0;
			while (rs.next()) {
				l.red(rs.getInt("obracpp") + " " + Fun.myGetString(rs, "nazplac").trim(), rs.getInt("racuna"), rs.getInt("prvi"),
						rs.getInt("zadnji"), rs.getDouble("iznos"));
				ukupno += rs.getDouble("iznos");
				racuna += rs.getInt("racuna");
			}
			rs.close();
			st.close();
			l.zbroj("UKUPNO", racuna, "", "", ukupno);
			// iznos excludes pet (quantity times the per-unit fee), which is summed separately and
			// added back in the Ukupno column.
			st = con.prepareStatement("select s.stopapos, sum(s.kolizl * s.vpcije - coalesce(s.vrabat, 0) - s.kolizl * coalesce(s.pet, 0))"
					+ " as iznos, sum(s.kolizl * coalesce(s.pet, 0)) as pet from tizdgla_mp t1, tizdsta_mp s" + uvjet
					+ " and s.poduzece = t1.poduzece and s.godizd = t1.godizd and s.brojizd = t1.brojizd and s.sifskla = t1.sifskla"
					+ " group by s.stopapos order by s.stopapos");
			postavi(st, 1, par, z, rm, oper);
			rs = st.executeQuery();
			l.tablica(new String[] { "Stopa PDV", "Osnovica", "PDV", "Naknada", "Ukupno" }, new float[] { 20, 20, 20, 20, 20 });
			while (rs.next()) {
				double stopa = rs.getDouble("stopapos"), iznos = rs.getDouble("iznos");
				// The base comes from the gross amount that includes tax: 125.00 at 25 % gives
				// 125*100/125 = 100.00 base and 25.00 tax.
				double osnovica = Fun.round(iznos * 100 / (100 + stopa), 2);
				l.red(Mp30Lista.IZNOS.format(stopa) + " %", osnovica, iznos - osnovica, rs.getDouble("pet"), iznos + rs.getDouble("pet"));
			}
			rs.close();
			st.close();
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/** Veze parametre uvjeta od indeksa i: poduzece, godina, trgovina, datum, Z, radno mjesto, operater. */
	static int postavi(PreparedStatement st, int i, String[] par, int z, int rm, String oper) throws Exception {
		// The order must match the placeholders in uvjet; returns the index after the last bound
		// parameter.
		st.setInt(i++, Fun.Str2Int(par[0].trim()));
		st.setInt(i++, Fun.Str2Int(par[4].trim()));
		st.setInt(i++, Fun.Str2Int(par[3].trim()));
		st.setDate(i++, Fun.myTo_Date(par[7].trim()));
		if (z > 0) st.setInt(i++, z);
		if (rm != 0) st.setInt(i++, rm);
		if (oper.length() > 0) st.setString(i++, oper);
		return i;
	}
}
