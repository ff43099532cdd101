/*
 * Reads the items of the ledger table and its transit table in one union, filtered by firm, year
 * and unit and, in mode 4, by the optional fields. The rows are ordered by symbol, voucher and
 * item, so each voucher's rows arrive together. The loop takes one voucher at a time, collects its
 * rows and its debit and credit sums, and skips it by the mode's balance test. It then prints a
 * header, the item table and a totals row. The printer is created only for the first voucher
 * printed; if none is printed, an error is thrown.
 */
package hr.obradex.sk.sk05p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.lowagie.text.Table;

/**
 * Prints the vouchers of the ledger, each with its items (the ledger's and the transit accounts')
 * and the sums of both sides: par[7] 1 the balanced ones, 2 the ones that do not balance, 3 all,
 * 4 those of symbol par[9], voucher par[10], account par[11] and booking date par[12] (0 or empty:
 * any); par[8] vouchers on a page; par[13] "D" for the supplier ledger (else customers).
 */
public class Sk05p01_101 {

	/**
	 * BMException passes through unchanged. Any other exception is printed and wrapped in a
	 * BMException with its message; String.valueOf turns a null message into "null".
	 */
	public Sk05p01_101(String[] par) throws BMException {
		try {
			stampa(par);
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(String.valueOf(e.getMessage()));
		}
	}

	private void stampa(String[] par) throws Exception {
		int nacin = Fun.Str2Int(par[7].trim());
		// A page count of 0 or below becomes 1, so the modulo below never divides by zero.
		int naStranu = Math.max(1, Fun.Str2Int(par[8].trim()));
		// An array of 13 or fewer entries, or any value other than "D", selects the customer
		// ledger "K"; the transit table follows the same choice.
		String kd = par.length > 13 && par[13].trim().equals("D") ? "D" : "K";
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		String tablica = SkKnjiga.tablica(kd), prelazna = kd.equals("K") ? "tprelk" : "tpreld";
		// Firm par[0], year par[4] and unit par[3] are bound first, in this order. Each optional
		// condition appends its "?" and its value to v together, so placeholders and values stay
		// in step.
		String uvjet = " where poduzece = ? and godina = ? and oj = ?";
		List<Object> v = new ArrayList<Object>();
		v.add(Integer.valueOf(par[0]));
		v.add(Integer.valueOf(par[4]));
		v.add(Integer.valueOf(par[3]));
		if (nacin == 4) {
			if (Fun.Str2Int(par[9].trim()) != 0) {
				uvjet += " and si = ?";
				v.add(Integer.valueOf(par[9].trim()));
			}
			if (Fun.Str2Int(par[10].trim()) != 0) {
				uvjet += " and temelj = ?";
				v.add(Integer.valueOf(par[10].trim()));
			}
			if (par[12].trim().length() > 0) {
				uvjet += " and datumk = ?";
				v.add(new java.sql.Date(Fun.Str2Date(par[12].trim(), dateFormat).getTime()));
			}
			// A voucher qualifies when any of its rows in the ledger table (alias k) has the
			// account, so all its other items still print.
			if (Fun.Str2Long(par[11].trim()) != 0) {
				uvjet += " and exists (select 1 from " + tablica + " k where k.poduzece = x.poduzece and k.godina = x.godina"
						+ " and k.oj = x.oj and k.si = x.si and k.temelj = x.temelj and k.konto = ?)";
				v.add(Long.valueOf(par[11].trim()));
			}
		}
		Connection con = IniXml.getConnection();
		// Transit rows have no partner or link, so 0 is selected for them, and their booking date
		// also serves as the due date. The union is wrapped so that one where clause filters both
		// tables.
		PreparedStatement ps = con.prepareStatement("select * from (select poduzece, godina, oj, si, temelj, bst, konto,"
				+ " sifpart, veza, datumk, datumd, oznaka, iznos, opis from " + tablica
				+ " union all select poduzece, godina, oj, si, temelj, bst, konto, 0, 0, datumk, datumk, oznaka, iznos,"
				+ " opis from " + prelazna + ") x" + uvjet + " order by si, temelj, bst");
		for (int i = 0; i < v.size(); i++)
			ps.setObject(i + 1, v.get(i));
		ResultSet rs = ps.executeQuery();
		List<Object[]> stavke = new ArrayList<Object[]>();
		SkIspis p = null;
		int ispisano = 0;
		// ima tells whether the cursor stands on an unread row. The inner loop stops on the first
		// row of the next voucher, and the outer loop starts from that row without calling next()
		// again.
		boolean ima = rs.next();
		while (ima) {
			int si = rs.getInt("si"), temelj = rs.getInt("temelj");
			Date datumk = rs.getDate("datumk");
			stavke.clear();
			double dug = 0, pot = 0;
			do {
				double iznos = rs.getDouble("iznos");
				if (rs.getInt("oznaka") == 1)
					dug += iznos;
				else
					pot += iznos;
				stavke.add(new Object[] { rs.getInt("bst"), rs.getLong("konto"), rs.getLong("sifpart"), rs.getLong("veza"),
						rs.getDate("datumd"), rs.getInt("oznaka"), iznos, Fun.myGetString(rs, "opis").trim() });
				ima = rs.next();
			} while (ima && rs.getInt("si") == si && rs.getInt("temelj") == temelj);
			// Half a cent of tolerance: debit 100.00 against credit 99.996 counts as balanced,
			// against 99.99 it does not.
			boolean tocna = Math.abs(dug - pot) < 0.005;
			// Modes 3 and 4 print every voucher read.
			if ((nacin == 1 && !tocna) || (nacin == 2 && tocna))
				continue;
			// With naStranu 3, the first voucher creates the printer, and the 4th and 7th
			// (ispisano 3 and 6) start new pages.
			if (p == null)
				p = new SkIspis("Temeljnica_", "Temeljnice", false);
			else if (ispisano % naStranu == 0)
				p.document.newPage();
			ispisano++;
			p.zaglavlje(con, par[0], par[3], "TEMELJNICA " + si + " - " + temelj,
					(kd.equals("K") ? "Kupci" : "Dobavlja~i") + ", datum knji`enja " + Fun.FormatDate(datumk, dateFormat));
			Table t = p.tablica(new float[] { 6, 10, 8, 10, 10, 14, 14, 28 });
			p.zag(t, "St.", "Konto", "Partner", "Veza", "Dospije}e", "Duguje", "Potra`uje", "Opis");
			for (Object[] s : stavke) {
				p.broj(t, (Integer) s[0]);
				p.broj(t, (Long) s[1]);
				p.tekst(t, ((Long) s[2]) == 0 ? "" : s[2].toString());
				p.tekst(t, ((Long) s[3]) == 0 ? "" : s[3].toString());
				p.datum(t, (Date) s[4]);
				p.tekst(t, ((Integer) s[5]) == 1 ? p.fiznos.format(s[6]) : "");
				p.tekst(t, ((Integer) s[5]) == 1 ? "" : p.fiznos.format(s[6]));
				p.tekst(t, (String) s[7]);
			}
			// The label spans the five columns before Duguje; the sums and an empty description
			// cell complete the row.
			p.zbroj(t, tocna ? "Ukupno" : "Ukupno - temeljnica nije u ravnote`i", 5);
			p.iznos(t, dug, true);
			p.iznos(t, pot, true);
			p.celija(t, "", com.lowagie.text.Element.ALIGN_LEFT, p.f8);
			p.document.add(t);
		}
		rs.close();
		ps.close();
		if (p == null)
			throw new BMException(Fun.Convert("Nema temeljnica za zadane uvjete"));
		p.zatvori();
	}
}
