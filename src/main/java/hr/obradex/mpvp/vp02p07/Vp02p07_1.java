/*
 * Prints a foreign-currency price card for each article. One query joins foreign receipt item
 * details to the receipt item, its foreign head, the article, the currency and the partner. It
 * filters by article, tax, goods group and date, and orders by article, then date, then receipt.
 * Rows print in that order, and a header row is inserted whenever the article code changes. No
 * totals are printed.
 */
package hr.obradex.mpvp.vp02p07;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * Devizna kartica cijene: za artikle u rasponu {ifre, poreza i robne grupe njihove devizne
 * primke u razdoblju (tpristad_vp uz tprista_vp i tpriglad_vp): valuta, te~aj, cijena u valuti,
 * fakturna i nabavna cijena u kunama i VP cijena. Parametri od Vp02p07: 7-8 artikli, 9-10
 * porezi, 11-12 robne grupe, 13-14 datumi.
 */
public class Vp02p07_1 extends VpIspis {

	{
		polozeno = true;
	}

	protected String naziv() {
		return "Devizna_kartica_cijene_";
	}

	protected void Report0(String[] args) throws Exception {
		naslov = "Devizna kartica cijene";
		podnaslov = new String[] { "Od datuma " + args[13].trim() + " do " + args[14].trim() + "   artikli " + args[7].trim() + " - " + args[8].trim() };
		stupci = new String[] { "Datum", "Primka", "Dobavlja~", "Valuta", "Te~aj", "Cijena val.", "Fak. cijena", "Nabavna", "VP cijena", "Koli~ina" };
		sirine = new float[] { 9, 7, 25, 7, 9, 9, 9, 9, 9, 9 };
		// The inner joins keep only details that have a matching item, head and article. cijval is
		// the per-unit foreign price taken from d.fakcije. The upper bounds for article, tax and
		// goods group use the two-argument broj with fallbacks 999999999, 9999 and 9999.
		ResultSet rs = upit("select s.sifart, t2.nazart, s.datpri, s.bropri, s.sifpart, t4.nazpart1, v.kratval, g.tecaj, d.fakcije as cijval, s.jfakvrije, s.jnabvrije, s.vpcije, s.kolicina"
				+ " from tpristad_vp d join tprista_vp s on s.poduzece = d.poduzece and s.sifskla = d.sifskla and s.godpri = d.godpri and s.bropri = d.bropri and s.brstapri = d.brstapri"
				+ " join tpriglad_vp g on g.poduzece = d.poduzece and g.sifskla = d.sifskla and g.godpri = d.godpri and g.bropri = d.bropri"
				+ " join tartikli t2 on t2.poduzece = s.poduzece and t2.sifart = s.sifart"
				+ " left join tvalute v on v.poduzece = g.poduzece and v.sifval = g.sifval"
				+ " left join tpartner t4 on t4.poduzece = s.poduzece and t4.sifpart = s.sifpart"
				+ " where d.poduzece = ? and s.sifart between ? and ? and t2.sifpor between ? and ? and t2.sifrogr between ? and ? and s.datpri between ? and ?"
				+ " order by s.sifart, s.datpri, s.bropri",
				broj(w_poduzece), broj(args[7]), broj(args[8], 999999999), broj(args[9]), broj(args[10], 9999), broj(args[11]), broj(args[12], 9999),
				datum(args[13]), datum(args[14]));
		// Starts at -1 so the first row prints a group header for any non-negative article code.
		int art = -1;
		while (rs.next()) {
			// Grouping depends on the query ordering by s.sifart. Without that ordering, one
			// article's rows could be split under repeated headers.
			if (rs.getInt("sifart") != art) {
				art = rs.getInt("sifart");
				// The header row has ten cells to match the ten columns, with the article text in
				// the wide third column.
				red("", "", "Artikl " + art + " " + rs.getString("nazart").trim(), "", "", "", "", "", "", "");
			}
			// Cells follow the stupci order, with the date first and the quantity last.
			red(dat(rs.getDate("datpri")), rs.getInt("bropri"), rs.getInt("sifpart") + " " + (rs.getString("nazpart1") == null ? "" : rs.getString("nazpart1").trim()),
					rs.getString("kratval") == null ? "" : rs.getString("kratval"), desno(f_kolicina.format(rs.getDouble("tecaj"))), rs.getDouble("cijval"),
					rs.getDouble("jfakvrije"), rs.getDouble("jnabvrije"), rs.getDouble("vpcije"), kol(rs.getDouble("kolicina")));
		}
		rs.close();
	}
}
