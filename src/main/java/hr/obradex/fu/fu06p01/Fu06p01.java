/*
 * Prints invoices from tracun, one page each, through SkIspis. main limits the choice by number
 * and processing ranges, and fiskalni by a fiscal number. Both pass an SQL fragment and its values
 * to ispisi, which turns errors into a dialog. ispis first collects the distinct invoice numbers
 * for company par[0] and year par[4], then runs a joined query per number for the header lines,
 * item rows, VAT and totals.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.lowagie.text.Table;

/**
 * [tampa ra~una fakturiranja usluga (Fu06p04, ra~uni "po kvadraturi"): ra~uni godine (tracun)
 * od broja par[7] do par[8] i od obrade par[9] do par[10] (prazno ili 0: bez granice), po
 * stranici ra~un s kupcem, objektom i njegovom povr{inom, stavkama, PDV-om po stopi i ukupnim
 * iznosom. Isti ispis s drugim odabirom ra~una rade Fu06p05, Fu06p02, Fu06p011, Fu06p55 i
 * Fu08p07.
 */
public class Fu06p01 {

	public static void main(String[] par) {
		List<Object> v = new ArrayList<Object>();
		// Each raspon call appends two values to v, and the two fragments are concatenated in the
		// same order, so the values match their placeholders: number from/to, then processing
		// from/to.
		String uvjet = raspon("t1.brodok", par, 7, 8, v) + raspon("t1.broobr", par, 9, 10, v);
		ispisi(par, "Ra~un", uvjet, v, true);
	}

	/** The invoice with the fiscal number fisbrodok (Fu08p07). */
	public static void fiskalni(String[] par, int fisbrodok) {
		List<Object> v = new ArrayList<Object>();
		v.add(fisbrodok);
		ispisi(par, "Ra~un", " and t1.fisbrodok = ?", v, true);
	}

	/** " and col between ? and ?" for the numbers par[i]..par[j] (empty or 0: open end), their values into v. */
	static String raspon(String kolona, String[] par, int i, int j, List<Object> v) {
		// Dots and commas are removed first, so "1.234" is read as 1234; an index beyond par gives
		// 0.
		int od = par.length > i ? Fun.Str2Int(par[i].replaceAll("[.,]", "").trim()) : 0;
		int dO = par.length > j ? Fun.Str2Int(par[j].replaceAll("[.,]", "").trim()) : 0;
		v.add(od);
		// A 0 upper bound becomes Integer.MAX_VALUE; for example, "10" and "0" give between 10 and
		// 2147483647, and a 0 lower bound starts at 0.
		v.add(dO == 0 ? Integer.MAX_VALUE : dO);
		return " and " + kolona + " between ? and ?";
	}

	/** Prints the invoices that the condition picks, with a message where there are none or it fails. */
	static void ispisi(String[] par, String naslov, String uvjet, List<Object> v, boolean kvadratura) {
		// A BMException carries a message meant for the user and is only shown; any other
		// exception is also printed.
		try {
			ispis(par, naslov, uvjet, v, kvadratura);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	static void ispis(String[] par, String naslov, String uvjet, List<Object> v, boolean kvadratura) throws Exception {
		Connection con = IniXml.getConnection();
		PreparedStatement ps = con.prepareStatement("select distinct t1.brodok from tracun t1 where t1.poduzece = ? and t1.godina = ?"
				+ uvjet + " order by t1.brodok");
		ps.setInt(1, Fun.Str2Int(par[0]));
		ps.setInt(2, Fun.Str2Int(par[4]));
		// The values are bound from placeholder 3 on, after company and year, in list order.
		for (int i = 0; i < v.size(); i++) ps.setObject(3 + i, v.get(i));
		ResultSet rs = ps.executeQuery();
		List<Integer> racuni = new ArrayList<Integer>();
		while (rs.next()) racuni.add(rs.getInt(1));
		rs.close();
		ps.close();
		// No matching numbers stops the print before SkIspis is created, and ispisi shows the
		// message.
		if (racuni.isEmpty()) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		SkIspis p = new SkIspis("Racuni_", "Fakturiranje usluga", false);
		ps = con.prepareStatement("select t1.*, t2.nazpart1, t2.nazpart2, t2.ulpart, t2.oib, t3.m2 from tracun t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join tobjekt t3 on t3.poduzece = t1.poduzece and t3.brojobj = t1.brojobj and t3.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.brodok = ? order by t1.redbr");
		boolean prvi = true;
		for (int broj : racuni) {
			ps.setInt(1, Fun.Str2Int(par[0]));
			ps.setInt(2, Fun.Str2Int(par[4]));
			ps.setInt(3, broj);
			rs = ps.executeQuery();
			// A number whose detail query returns no row is skipped without a page, and prvi stays
			// unchanged.
			if (!rs.next()) {
				rs.close();
				continue;
			}
			// A new page is started before every invoice except the first.
			if (!prvi) p.document.newPage();
			prvi = false;
			p.zaglavlje(con, par[0], par[3], naslov + " broj " + broj + "/" + par[4].trim(),
					"Datum: " + (rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"))
							+ (rs.getInt("fisbrodok") == 0 ? "" : "   Fiskalni broj: " + rs.getInt("fisbrodok")));
			p.odlomak("Kupac: " + rs.getInt("sifpart") + " " + (Fun.myGetString(rs, "nazpart1").trim() + " "
					+ Fun.myGetString(rs, "nazpart2").trim()).trim() + ", " + Fun.myGetString(rs, "ulpart").trim()
					+ "   OIB: " + Fun.myGetString(rs, "oib").trim(), p.f10b);
			// The object line is printed only for a nonzero object number, and its area only when
			// kvadratura is true.
			if (rs.getInt("brojobj") != 0)
				p.odlomak("Objekt: " + rs.getInt("brojobj") + (kvadratura ? "   Povr{ina: " + p.fiznos.format(rs.getDouble("m2")) + " m2" : ""), p.f10);
			if (Fun.myGetString(rs, "komentar").trim().length() > 0) p.odlomak(Fun.myGetString(rs, "komentar").trim(), p.f8);
			// Seven widths, matching the seven headings and the seven cells written per row.
			Table t = p.tablica(new float[] { 8, 40, 7, 12, 12, 8, 13 });
			p.zag(t, "[ifra", "Naziv", "JM", "Koli~ina", "Cijena", "PDV %", "Iznos");
			double osnovica = 0, pdv = 0;
			// This is do-while because the first row was already read at the header check, and it
			// must also become the first item.
			do {
				// The line amount is rounded to two decimals; for example, 2.5 × 4.10 gives 10.25.
				double iznos = Fun.round(rs.getDouble("kolicina") * rs.getDouble("cijena"), 2);
				p.broj(t, rs.getInt("sifart"));
				p.tekst(t, Fun.myGetString(rs, "nazart").trim());
				p.tekst(t, Fun.myGetString(rs, "jm").trim());
				p.iznos(t, rs.getDouble("kolicina"), false);
				p.iznos(t, rs.getDouble("cijena"), false);
				p.iznos(t, rs.getDouble("porez2"), false);
				p.iznos(t, iznos, false);
				osnovica += iznos;
				// VAT is rounded per line and then summed; for example, 10.25 at 25% adds 2.56.
				pdv += Fun.round(iznos * rs.getDouble("porez2") / 100, 2);
			} while (rs.next());
			rs.close();
			// "Ukupno za platiti" is the sum of the two already rounded totals.
			for (Object[] r : new Object[][] { { "Osnovica", osnovica }, { "PDV", pdv }, { "Ukupno za platiti", osnovica + pdv } }) {
				p.zbroj(t, (String) r[0], 6);
				p.iznos(t, (Double) r[1], true);
			}
			p.document.add(t);
		}
		ps.close();
		// The document is closed only after every invoice has been written.
		p.zatvori();
	}
}
