/*
 * Prints one retail receipt as plain text lines to the port named in PosXml (default lpt1), which
 * is opened with a FileWriter. It reads the head row with partner and payment method first, then
 * writes the configured header lines, then the items from tizdsta_mp with a running total and
 * per-rate sums, and then the tax table. When a subclass sets fiskalni, the receipt number gets
 * the premises and device suffix and ZKI and JIR lines are added. Errors show a dialog, and the
 * writer is closed on every path.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.TreeMap;

/**
 * Ispis maloprodajnog racuna na POS pisac: retke salje na port iz PosXml.xml (z_port, npr. lpt1
 * ili datoteka), s glavom i repom racuna iz PosXml (z_glava1..z_glava10, z_rep1..z_rep10). Stavke,
 * ukupno, porez po stopama i nacin placanja; par[10] "1" je R-1 racun s kupcem. Mp41p01f_101
 * dodaje oznake fiskalizacije (ZKI, JIR).
 *
 * par: 7 skladiste, 8 broj racuna, 9 radno mjesto, 10 "1" R-1 (s podacima kupca racuna).
 */
public class Mp41p01_101 {
	static final String CRTA = "----------------------------------------";
	static final DecimalFormat KOLICINA = new DecimalFormat("###,##0.###");
	/**
	 * Set to true by Mp41p01f_101. It adds the FIS premises and device marks to the number and the
	 * ZKI and JIR lines.
	 */
	protected boolean fiskalni = false;
	public String port = "";

	public static void main(String[] par) {
		new Mp41p01_101().ispisi(par);
	}

	public void ispisi(String[] par) {
		FileWriter out = null;
		try {
			PosXml.PosXml();
			// PosXml.PosXml() must run first so that opcije is loaded before any key is read.
			port = PosXml.opcije.get("z_port", "lpt1");
			Connection con = IniXml.getConnection();
			// Parameters used: 0 company, 4 year, 7 warehouse, 8 receipt number.
			int pod = Fun.Str2Int(par[0].trim()), god = Fun.Str2Int(par[4].trim());
			int skl = Fun.Str2Int(par[7].trim()), broj = Fun.Str2Int(par[8].trim());
			PreparedStatement st = con.prepareStatement("select t1.datizd, t1.oper, t1.zki, t1.jir, t1.sifpart, t2.nazpart1,"
					+ " t2.ulpart, t2.oib, t3.nazplac from tizdgla_mp t1 left join tpartner t2 on t2.poduzece = t1.poduzece"
					+ " and t2.sifpart = t1.sifpart left join tvrplac t3 on t3.poduzece = t1.poduzece and t3.sifplac = t1.obracpp"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.brojizd = ? and t1.sifskla = ?");
			st.setInt(1, pod);
			st.setInt(2, god);
			st.setInt(3, broj);
			st.setInt(4, skl);
			ResultSet g = st.executeQuery();
			// A missing receipt stops here, before the port is opened, so nothing reaches the
			// printer.
			if (!g.next()) {
				Fun.ErrDialog(null, Fun.Convert("Ne postoji ra~un ") + broj);
				return;
			}
			out = new FileWriter(port);
			// Ten head and ten tail lines; a missing key gives an empty string that is still
			// passed on.
			String[] glava = new String[10], rep = new String[10];
			for (int i = 0; i < 10; i++) {
				glava[i] = PosXml.opcije.get("z_glava" + (i + 1), "");
				rep[i] = PosXml.opcije.get("z_rep" + (i + 1), "");
			}
			Fun_pos.GlavaRacuna(glava, out, 1);
			Fun_pos.Pisi_red(CRTA, out);
			String brrac = String.valueOf(broj);
			// e.g. receipt 15 with premises P1 and device 2 prints as "15/P1/2".
			if (fiskalni)
				brrac += "/" + Fun.GetCheck(con, par[0], "FIS", "FISPROSTOR") + "/" + Fun.GetCheck(con, par[0], "FIS", "FISBROJBLAGAJNE");
			Fun_pos.ZaglavljeRacuna(brrac, out, Fun.myGetString(g, "oper"), String.valueOf(g.getDate("datizd")));
			// R-1: podaci kupca, ako racun ima kupca
			if (par.length > 10 && par[10].trim().equals("1") && Fun.myGetString(g, "nazpart1").trim().length() > 0) {
				Fun_pos.Pisi_red("R-1  KUPAC: " + Fun.myGetString(g, "nazpart1").trim(), out);
				Fun_pos.Pisi_red(Fun.myGetString(g, "ulpart").trim(), out);
				Fun_pos.Pisi_red("OIB: " + Fun.myGetString(g, "oib").trim(), out);
			}
			Fun_pos.Pisi_red(CRTA, out);
			DecimalFormat f = new DecimalFormat("###,##0.00");
			PreparedStatement ss = con.prepareStatement("select nazart, kolizl, vpcije, vrabat, stopapos, pet from tizdsta_mp"
					+ " where poduzece = ? and godizd = ? and brojizd = ? and sifskla = ? order by brstaiz");
			ss.setInt(1, pod);
			ss.setInt(2, god);
			ss.setInt(3, broj);
			ss.setInt(4, skl);
			ResultSet s = ss.executeQuery();
			double ukupno = 0;
			TreeMap<Double, Double> porezi = new TreeMap<Double, Double>();
			while (s.next()) {
				// Line amount = quantity × price − discount, rounded to cents, e.g. 3 × 2.50 −
				// 0.50 = 7.00. The quantity times pet is taken out of the sum kept for the tax
				// rate.
				double iznos = Fun.round(s.getDouble("kolizl") * s.getDouble("vpcije") - s.getDouble("vrabat"), 2);
				double pet = Fun.round(s.getDouble("kolizl") * s.getDouble("pet"), 2);
				Fun_pos.Pisi_red(Fun.myGetString(s, "nazart").trim(), out);
				Fun_pos.Pisi_red(RFormat.StrRight("                    " + KOLICINA.format(s.getDouble("kolizl")) + " x "
						+ f.format(s.getDouble("vpcije")), 26) + RFormat.StrRight("              " + f.format(iznos), 14), out);
				ukupno += iznos;
				// Sums per tax rate start at 0 for a new rate. The TreeMap keeps the rates in
				// ascending order for the table.
				Double p = porezi.get(s.getDouble("stopapos"));
				porezi.put(s.getDouble("stopapos"), (p == null ? 0 : p) + iznos - pet);
			}
			s.close();
			ss.close();
			Fun_pos.Pisi_red(CRTA, out);
			Fun_pos.Pisi_red(RFormat.StrRight("                          UKUPNO: " + f.format(ukupno), 40), out);
			Fun_pos.Pisi_red("PLACANJE: " + Fun.myGetString(g, "nazplac").trim(), out);
			Fun_pos.Pisi_red("PDV%     OSNOVICA        PDV", out);
			for (Double stopa : porezi.keySet()) {
				// The sums include tax, so base = sum × 100 / (100 + rate) and tax = sum − base,
				// e.g. 125.00 at 25 gives 100.00 and 25.00.
				double osnovica = Fun.round(porezi.get(stopa) * 100 / (100 + stopa), 2);
				Fun_pos.Pisi_red(RFormat.StrRight("     " + f.format(stopa), 5) + RFormat.StrRight("             " + f.format(osnovica), 13)
						+ RFormat.StrRight("           " + f.format(porezi.get(stopa) - osnovica), 11), out);
			}
			if (fiskalni) {
				Fun_pos.Pisi_red(CRTA, out);
				Fun_pos.Pisi_red("ZKI: " + Fun.myGetString(g, "zki").trim(), out);
				Fun_pos.Pisi_red("JIR: " + Fun.myGetString(g, "jir").trim(), out);
			}
			// g stays open until here because zki and jir are read from it after the items.
			g.close();
			st.close();
			Fun_pos.Pisi_red(CRTA, out);
			Fun_pos.RepRacuna(rep, out);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ispisa na POS pisa~: ") + e.getMessage());
		} finally {
			// A failure while closing the port is swallowed.
			try {
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}
