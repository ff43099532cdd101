/*
 * Prints the instalments of the register's contracts that fall due in a period, grouped by
 * contract, with totals per contract and for the whole list. main parses the period and filters
 * and runs one query that joins each contract to its instalments in the period. It then walks the
 * rows, sorted by partner, contract and date, and a change of contract code closes the previous
 * group through ugovor. Each instalment is split into planned, invoiced and not invoiced amounts,
 * which are added to both the contract sums and the grand total. Contracts with no instalment in
 * the period do not appear, because the join is inner.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.ug.ug20p01.UgLista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The realisation of the contracts (Uu01p04, "Pregled ostvarenja ..."): for the contracts of one
 * kind and the partners from - to, the instalments due in the period: planned, invoiced (with an
 * invoice number) and not invoiced; in detail each instalment under its contract.
 *
 * args: 7-8 period from - to (dd-MM-yyyy), 9-10 partners from - to, 11 kind of contract, 12 "1" in
 * detail.
 */
public class Uu01p04_1 {

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			java.util.Date od = Fun.Str2DateOrNull(args[7].trim(), "dd-MM-yyyy"), dok = Fun.Str2DateOrNull(args[8].trim(), "dd-MM-yyyy");
			// Both dates must parse; a bad one ends the run before any query, with the message
			// shown in the catch below.
			if (od == null || dok == null) throw new Exception(Fun.Convert("Neispravno razdoblje !"));
			int vrsta = UgLista.broj(args[11], 0);
			boolean detaljno = "1".equals(args[12].trim());
			PreparedStatement ps = con.prepareStatement("select t1.sifug_reg, t1.sifra_ugovora, t1.sifpart, t2.nazpart1, t1.predmet, "
					+ "       t3.sifrate, t3.datum, coalesce(t3.iznos,0) as iznos, coalesce(t3.brofak,0) as brofak "
					+ "  from tug_registar t1 join trate_reg t3 on t3.poduzece = t1.poduzece and t3.sifug_reg = t1.sifug_reg "
					+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? and t1.vrsta_ugovora = ? and t1.sifpart between ? and ? and t3.datum between ? and ? "
					+ " order by t1.sifpart, t1.sifug_reg, t3.datum, t3.sifrate");
			ps.setInt(1, Integer.parseInt(args[0].trim()));
			ps.setInt(2, vrsta);
			ps.setInt(3, UgLista.broj(args[9], 0));
			ps.setInt(4, UgLista.broj(args[10], 999999));
			ps.setDate(5, new java.sql.Date(od.getTime()));
			ps.setDate(6, new java.sql.Date(dok.getTime()));
			ResultSet rs = ps.executeQuery();
			UgLista l = new UgLista("Ostvarenje_ugovora_", true);
			l.naslov(con, args[0], Fun.Convert("Ostvarenje " + (vrsta == 0 ? "izlaznih" : "ulaznih") + " ugovora"),
					"Razdoblje " + Fun.FormatDate(od, "dd.MM.yyyy") + " - " + Fun.FormatDate(dok, "dd.MM.yyyy"));
			l.tablica(new String[] { "[ifra", "Broj ugovora", "Partner", "Predmet", "Rata / datum", "Planirano", "Fakturirano", "Nefakturirano" },
					new float[] { 6, 12, 20, 24, 10, 9, 9, 10 });
			double[] ugovor = new double[3], ukupno = new double[3];
			// stari = -1 means no contract group is open yet; n counts contracts, not instalments.
			int stari = -1, n = 0;
			String[] opis = null;
			while (rs.next()) {
				int sifug = rs.getInt("sifug_reg");
				// The group break relies on the order by sifug_reg within sifpart, which keeps the
				// rows of one contract together.
				if (sifug != stari) {
					// The previous contract's totals are printed before opis and ugovor are
					// replaced for the new one.
					if (stari != -1) ugovor(l, opis, ugovor, detaljno);
					opis = new String[] { "" + sifug, Fun.myGetString(rs, "sifra_ugovora").trim(),
							rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetString(rs, "predmet").trim() };
					// A fresh array per contract keeps one contract's sums from carrying into the
					// next.
					ugovor = new double[3];
					stari = sifug;
					n++;
				}
				double iznos = rs.getDouble("iznos");
				boolean fakturirana = rs.getInt("brofak") != 0;
				// An instalment of 500 with invoice 12 gives {500, 500, 0}, and one with no
				// invoice gives {500, 0, 500}, so on each row planned = invoiced + not invoiced.
				double[] r = { iznos, fakturirana ? iznos : 0, fakturirana ? 0 : iznos };
				// In detail the instalment rows come above their contract's lines, because the
				// contract is written only at its group break.
				if (detaljno) l.red(l.f8, "", "", "", fakturirana ? Fun.Convert("faktura " + rs.getInt("brofak")) : "",
						rs.getInt("sifrate") + " / " + Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"), new Double(r[0]), new Double(r[1]),
						new Double(r[2]));
				UgLista.dodaj(ugovor, r);
				UgLista.dodaj(ukupno, r);
			}
			// Flushes the last contract, which no later group break would print.
			if (stari != -1) ugovor(l, opis, ugovor, detaljno);
			rs.close();
			ps.close();
			if (n > 0) l.zbroj("Ukupno ugovora: " + n, 5, ukupno);
			l.zatvori(n == 0);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/** The row of a contract with its totals (after its instalments in detail). */
	static void ugovor(UgLista l, String[] opis, double[] iznosi, boolean detaljno) {
		// The contract code is turned back to Integer from the string form it was stored in when
		// the group opened.
		l.red(detaljno ? l.f8b : l.f8, new Integer(Integer.parseInt(opis[0])), opis[1], opis[2], opis[3], "");
		l.red(detaljno ? l.f8b : l.f8, UgLista.amounts(iznosi));
	}
}
