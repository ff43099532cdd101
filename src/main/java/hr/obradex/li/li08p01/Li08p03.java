package hr.obradex.li.li08p01;

import hr.obradex.li.LiIspis;
import hr.obradex.li.li05p01.Li05Obracun;
import hr.obradex.li.li05p01.Li05Parametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

import org.nfunk.jep.JEP;

import com.lowagie.text.Element;

/**
 * Suma po kontu iz shema knjizenja: for the invoices of the book with an invoice date in the
 * period, each line of the invoice's scheme (tshema_gk, ozkni 1, of the invoice's year) gives its
 * account the value of its formula (the keys of LiShema_Combo joined with +, -, *: Li_ukupno,
 * Li_Osnovica_25 ...) on the debit (oznaka 1) or the credit side; the list gives the sums per account.
 */
public class Li08p03 extends Li05Parametri {

	/** The keys of the scheme formulas and the columns of tufa (t1) they stand for. */
	static final String[][] KLJUCEVI = { { "Li_ukupno", "t1.iznospl" }, { "Li_Osnovica_25", "t1.osnov25" },
			{ "Li_Osnovica_22", "coalesce(t1.osnov,0) + coalesce(t1.osnov23,0)" },
			{ "Li_Osnovica_10", "coalesce(t1.osnov10,0) + coalesce(t1.osnov13,0)" }, { "Li_Osnovica_0", "t1.osnov0" },
			{ "Li_Pdv_25", "t1.pdv25" }, { "Li_Pdv_22", "coalesce(t1.pdvodbi,0) + coalesce(t1.pdv23,0)" },
			{ "Li_Pdv_10", "coalesce(t1.pdv10,0) + coalesce(t1.pdv13,0)" }, { "Li_Pdv_NE25", "t1.nepdv25" },
			{ "Li_Pdv_NE", "coalesce(t1.neodbi,0) + coalesce(t1.nepdv23,0)" },
			{ "Li_Pdv_NE10", "coalesce(t1.nepdv10,0) + coalesce(t1.nepdv13,0)" }, { "Li_neoporez", "t1.neoporez" },
			{ "Li_Osnovica_5", "t1.osnov5" }, { "Li_Pdv_5", "t1.pdv5" }, { "Li_Pdv_NE5", "t1.nepdv5" } };

	/** The keys as columns of a select over tufa t1 (", coalesce(t1.iznospl,0) as Li_ukupno, ..."), for the formulas. */
	public static String kljucevi() {
		String s = "";
		for (String[] k : KLJUCEVI)
			s += ", coalesce(" + k[1] + ",0) as " + k[0];
		return s;
	}

	public Li08p03(String[] args) {
		super(args, "Suma po kontu iz shema knji`enja", DATUMI, null);
	}

	protected String stampa(final String[] par) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				ispis(par);
			}
		});
		return null;
	}

	/** The sums per account: [0] debit, [1] credit. */
	public static Map<String, double[]> sume(String[] par) throws Exception {
		// par[7] and par[8] bound the invoice date. A start after the end is not rejected and
		// gives an empty map.
		java.sql.Date od = LiIspis.datum(par[7]), doo = LiIspis.datum(par[8]);
		if (od == null || doo == null)
			throw new BMException(Fun.Convert("Neispravan datum"));
		IniXml.IniXml();
		Connection con = IniXml.getConnection();
		String sql = "select t1.godina, t1.sifras, s.konto, s.oznaka, s.formula" + kljucevi();
		// Each invoice joins every line of its own scheme in its own year. The invoice's year is
		// not filtered, so every year in the date range counts.
		sql += " from tufa t1 join tshema_gk s on s.poduzece = t1.poduzece and s.godina = t1.godina and s.sifras = t1.sifras"
				+ " and s.ozkni = 1 where t1.poduzece = ? and t1.oj = ? and t1.datfak between ? and ?"
				+ " order by t1.redbru, s.redbr";
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Fun.Str2Int(par[0]));
		ps.setInt(2, Fun.Str2Int(par[3]));
		ps.setDate(3, od);
		ps.setDate(4, doo);
		ResultSet rs = ps.executeQuery();
		// The TreeMap sorts accounts as strings, so "100" comes before "20".
		Map<String, double[]> sume = new TreeMap<String, double[]>();
		// One parser serves all rows. Re-adding the variables on each row replaces the previous
		// row's values before parsing.
		JEP jep = new JEP();
		while (rs.next()) {
			String formula = Fun.myGetString(rs, "formula").trim();
			// A line with no formula adds nothing to its account.
			if (formula.length() == 0)
				continue;
			for (String[] k : KLJUCEVI)
				jep.addVariable(k[0], rs.getDouble(k[0]));
			jep.parseExpression(formula);
			// One bad formula stops the whole list.
			if (jep.hasError())
				throw new BMException(Fun.Convert("Neispravna formula sheme " + rs.getInt("sifras") + ": " + formula));
			double v = jep.getValue();
			String konto = Fun.myGetString(rs, "konto").trim();
			double[] s = sume.get(konto);
			if (s == null)
				sume.put(konto, s = new double[2]);
			// oznaka 1 is the debit side [0]; any other value counts as credit [1].
			s[rs.getInt("oznaka") == 1 ? 0 : 1] += v;
		}
		rs.close();
		ps.close();
		return sume;
	}

	static void ispis(String[] par) throws Exception {
		Map<String, double[]> sume = sume(par);
		String naslov = Fun.Convert("Suma po kontu iz shema knji`enja");
		LiIspis is = new LiIspis("Suma_po_kontu_iz_shema_", naslov, false);
		is.naslov(naslov, "Od " + par[7] + " do " + par[8]);
		int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
		is.stupci(new String[] { "Konto", "Duguje", Fun.Convert("Potra`uje") }, new float[] { 40, 30, 30 },
				new int[] { l, r, r });
		// The totals sum every account's debit and credit.
		double d = 0, p = 0;
		for (Map.Entry<String, double[]> e : sume.entrySet()) {
			is.red(e.getKey(), e.getValue()[0], e.getValue()[1]);
			d += e.getValue()[0];
			p += e.getValue()[1];
		}
		is.zbroj("Ukupno", d, p);
		is.zavrsi();
	}

	public static void main(String[] args) {
		try {
			new Li08p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
