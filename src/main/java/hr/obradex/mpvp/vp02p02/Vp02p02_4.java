/*
 * Prints one receipt. A header query gives the subtitle lines, an item query gives one row per
 * line item, and running sums give the total row. The devizna flag decides whether the two
 * currency columns and the currency subtitle line appear. bezValute applies that choice to
 * headers, rows and totals alike, so their column counts match sirine.
 */
package hr.obradex.mpvp.vp02p02;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * [tampa devizne primke: glava (tprigla_vp, tpriglad_vp: dobavlja~, valuta, te~aj) i stavke s
 * cijenom u valuti (tpristad_vp) uz fakturnu, nabavnu i VP cijenu u kunama (tprista_vp).
 * Parametri: 0-6 sesija, 7 broj primke (skladi{te i godina sesije). Primku u kunama (bez
 * valute) ispisuje Vp02p01_4.
 */
public class Vp02p02_4 extends VpIspis {

	protected String naziv() {
		return "Devizna_primka_";
	}

	{
		// Sets the inherited polozeno flag for this report and for its subclasses.
		polozeno = true;
	}

	/** Ispis s valutom (devizna primka); bez nje primka u kunama (Vp02p01_4). */
	protected boolean devizna = true;

	/** Stupci u valuti (3 i 4) samo na deviznoj primci. */
	private Object[] bezValute(Object... v) {
		if (devizna) return v;
		java.util.List<Object> l = new java.util.ArrayList<Object>(java.util.Arrays.asList(v));
		// subList(3, 5) covers indices 3 and 4, so ten values become eight; the headers, for
		// example, lose the two currency columns.
		l.subList(3, 5).clear();
		return l.toArray();
	}

	protected void Report0(String[] args) throws Exception {
		int pod = broj(w_poduzece), skl = broj(w_skladiste), god = broj(w_godina), bropri = broj(args[7]);
		// The left join to tpriglad_vp keeps kuna receipts that have no foreign header. Their
		// currency code and rate then read as 0.
		ResultSet g = upit("select t1.datpri, t1.sifpart, t2.nazpart1, t1.brrac, t1.komentar, d.sifval, v.kratval, d.tecaj, d.iznos_dev, d.iznos_kn, d.datdosp"
				+ " from tprigla_vp t1 left join tpriglad_vp d on d.poduzece = t1.poduzece and d.sifskla = t1.sifskla and d.godpri = t1.godpri and d.bropri = t1.bropri"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join tvalute v on v.poduzece = t1.poduzece and v.sifval = d.sifval"
				+ " where t1.poduzece = ? and t1.sifskla = ? and t1.godpri = ? and t1.bropri = ?", pod, skl, god, bropri);
		naslov = (devizna ? "Devizna primka" : "Primka") + " broj " + bropri;
		if (g.next()) {
			// The third line carries currency, rate and due date. copyOf keeps 3 lines for a
			// foreign receipt and 2 otherwise.
			podnaslov = java.util.Arrays.copyOf(new String[] { "Skladi{te " + skl + " " + naziv("select nazskla from tskladis where poduzece = ? and sifskla = ?", pod, skl) + "   datum " + dat(g.getDate("datpri")),
					"Dobavlja~ " + g.getInt("sifpart") + " " + (g.getString("nazpart1") == null ? "" : g.getString("nazpart1").trim()) + "   ra~un "
							+ (g.getString("brrac") == null ? "" : g.getString("brrac").trim()),
					"Valuta " + g.getInt("sifval") + " " + (g.getString("kratval") == null ? "" : g.getString("kratval").trim()) + "   te~aj "
							+ f_kolicina.format(g.getDouble("tecaj")) + "   dospije}e " + dat(g.getDate("datdosp")) }, devizna ? 3 : 2);
		} else {
			// With no header row the items query still runs, and the report gets only this
			// subtitle.
			podnaslov = new String[] { "Primka ne postoji" };
		}
		g.close();
		Object[] st = bezValute("Rb", "Naziv artikla", "Koli~ina", "Cijena val.", "Vrij. val.", "Fak. cijena", "Rabat", "Nabavna", "VP cijena", "VP vrijednost");
		// bezValute returns Object[], so the names are copied into a String[] for stupci.
		stupci = java.util.Arrays.copyOf(st, st.length, String[].class);
		sirine = devizna ? new float[] { 5, 27, 9, 9, 10, 9, 8, 9, 9, 10 } : new float[] { 5, 46, 9, 9, 8, 9, 9, 10 };
		// Items without a tpristad_vp row get cijval 0, so their currency value is 0.
		ResultSet rs = upit("select s.brstapri, s.sifart, t2.nazart, s.kolicina, coalesce(d.fakcije, 0) as cijval, s.jfakvrije, s.jrabat, s.jnabvrije, s.vpcije"
				+ " from tprista_vp s left join tpristad_vp d on d.poduzece = s.poduzece and d.sifskla = s.sifskla and d.godpri = s.godpri and d.bropri = s.bropri and d.brstapri = s.brstapri"
				+ " left join tartikli t2 on t2.poduzece = s.poduzece and t2.sifart = s.sifart"
				+ " where s.poduzece = ? and s.sifskla = ? and s.godpri = ? and s.bropri = ? order by s.brstapri", pod, skl, god, bropri);
		double tval = 0, tnab = 0, tvp = 0;
		while (rs.next()) {
			double k = rs.getDouble("kolicina"), cv = rs.getDouble("cijval");
			red(bezValute(rs.getInt("brstapri"), rs.getInt("sifart") + " " + (rs.getString("nazart") == null ? "" : rs.getString("nazart").trim()), kol(k), cv, k * cv,
					rs.getDouble("jfakvrije"), rs.getDouble("jrabat"), rs.getDouble("jnabvrije"), rs.getDouble("vpcije"), k * rs.getDouble("vpcije")));
			// Each total is quantity times unit price, summed over the lines; e.g. 2 pieces at
			// vpcije 15 add 30 to tvp.
			tval += k * cv;
			tnab += k * rs.getDouble("jnabvrije");
			tvp += k * rs.getDouble("vpcije");
		}
		rs.close();
		ukupno(bezValute("UKUPNO", "", "", "", tval, "", "", tnab, "", tvp));
	}
}
