/*
 * Reads the open items (os 0) booked by the chosen date from the ledger table of kd. They can be
 * limited by account, partner range, due date and, except in mode 3, the unit. Rows are ordered so
 * each account, partner and link come together. Nested loops walk one result set and share the
 * flag ima; each level stops on the first row of the next key and leaves it to the level above.
 * The mode picks the rows printed: each item with partner totals, one net row per unbalanced link,
 * or one row per partner and unit.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkIspis;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Listanje otvorenih stavaka: the open items of the customer ledger booked by a date, by account
 * and partner with the partner's balance, for an account and a range of partners, only those due by
 * the date where asked. The archive item of the menu ("tkupci_w" in args[8]) lists the ledger as it
 * stood on the archive's date (Sk14p01). Sk06p30 sums the items of each link, Sk06p31 lists the
 * balances of all units; Sd06p01 lists the supplier ledger.
 */
public class Sk06p01 extends SkForma {

	/** 1 the items, 2 the balance of each link, 3 the partners' balances of all units. */
	protected final int nacin;
	/**
	 * "K" reads the customer ledger and account list; other values read the supplier ones.
	 */
	protected final String kd;
	JFormattedTextField w_datum, w_konto, w_partnerod, w_partnerdo;
	JCheckBox w_dospjele = new JCheckBox("Samo dospjele stavke");

	public Sk06p01(String[] args) {
		this(args, "K", 1, args.length > 8 && args[8].trim().equals("tkupci_w") ? "Otvorene stavke iz arhive"
				: "Listanje otvorenih stavaka");
	}

	protected Sk06p01(String[] args, String kd, int nacin, String naslov) {
		super(args, naslov, "[tampa");
		this.kd = kd;
		this.nacin = nacin;
		w_datum = datum(new Date());
		w_konto = broj(0, 8);
		w_partnerod = broj(0, 8);
		// The default range 0 to 999999999 takes every partner.
		w_partnerdo = broj(999999999, 9);
		polje("Stanje na dan", w_datum);
		polje("Konto (0 - sva)", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Od partnera / do partnera", w_partnerod, w_partnerdo);
		polje("", w_dospjele);
		prikazi();
	}

	protected void akcija() throws Exception {
		Date datum = Fun.Str2Date(datum(w_datum, "stanje na dan"), dateFormat);
		String t = tablica(SkKnjiga.tablica(kd));
		List<Object> v = new ArrayList<Object>();
		String sql = "select t1.oj, t1.konto, t1.sifpart, t2.nazpart1, t1.veza, t1.datumk, t1.datumd, t1.oznaka, t1.iznos"
				+ " from " + t + " t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.os = 0 and t1.datumk <= ?"
				+ " and t1.sifpart between ? and ?";
		v.add(Integer.valueOf(p_poduzece));
		v.add(Integer.valueOf(p_godina));
		v.add(new java.sql.Date(datum.getTime()));
		v.add(Long.valueOf(broj(w_partnerod)));
		v.add(Long.valueOf(broj(w_partnerdo)));
		// Mode 3 covers all units, so no unit is bound and oj leads the ordering instead.
		if (nacin != 3) {
			sql += " and t1.oj = ?";
			v.add(Integer.valueOf(p_trgovina));
		}
		if (broj(w_konto) != 0) {
			sql += " and t1.konto = ?";
			v.add(Long.valueOf(broj(w_konto)));
		}
		// The due-by test uses the same date as the booking limit.
		if (w_dospjele.isSelected()) {
			sql += " and t1.datumd <= ?";
			v.add(new java.sql.Date(datum.getTime()));
		}
		sql += nacin == 3 ? " order by t1.oj, t1.konto, t1.sifpart" : " order by t1.konto, t1.sifpart, t1.veza, t1.datumk";
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < v.size(); i++)
			ps.setObject(i + 1, v.get(i));
		ResultSet rs = ps.executeQuery();
		// This reads the first row; the loops below start on it with ima true.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema otvorenih stavaka za zadane uvjete"));
		}
		SkIspis p = new SkIspis("Otvorene_stavke_", "Otvorene stavke", false);
		p.zaglavlje(con, p_poduzece, p_trgovina, getTitle().toUpperCase(),
				(kd.equals("K") ? "Kupci" : "Dobavlja~i") + " - stanje na dan " + Fun.FormatDate(datum, dateFormat));
		Table tb = p.tablica(nacin == 1 ? new float[] { 12, 30, 12, 11, 11, 12, 12 }
				: new float[] { 12, 42, 12, 17, 17 });
		if (nacin == 1)
			p.zag(tb, "Partner", "Naziv", "Veza", "Knji`eno", "Dospije}e", "Duguje", "Potra`uje");
		else
			p.zag(tb, "Partner", "Naziv", nacin == 2 ? "Veza" : "OJ", "Duguje", "Potra`uje");
		double kdug = 0, kpot = 0, udug = 0, upot = 0;
		boolean ima = true;
		while (ima) {
			long konto = rs.getLong("konto");
			int oj = rs.getInt("oj");
			kdug = kpot = 0;
			p.zbroj(tb, (nacin == 3 ? "OJ " + oj + "  " : "") + "Konto " + konto, nacin == 1 ? 7 : 5);
			// The account group also ends on a unit change, which only matters in mode 3, where
			// units are ordered first.
			while (ima && rs.getLong("konto") == konto && rs.getInt("oj") == oj) {
				long sifpart = rs.getLong("sifpart");
				String naziv = Fun.myGetString(rs, "nazpart1").trim();
				double pdug = 0, ppot = 0;
				while (ima && rs.getLong("konto") == konto && rs.getInt("oj") == oj && rs.getLong("sifpart") == sifpart) {
					long veza = rs.getLong("veza");
					double vdug = 0, vpot = 0;
					while (ima && rs.getLong("konto") == konto && rs.getInt("oj") == oj
							&& rs.getLong("sifpart") == sifpart && (nacin != 2 || rs.getLong("veza") == veza)) {
						double iznos = rs.getDouble("iznos");
						boolean dug = rs.getInt("oznaka") == 1;
						if (dug)
							vdug += iznos;
						else
							vpot += iznos;
						if (nacin == 1) {
							p.broj(tb, sifpart);
							p.tekst(tb, naziv);
							p.broj(tb, rs.getLong("veza"));
							p.datum(tb, rs.getDate("datumk"));
							p.datum(tb, rs.getDate("datumd"));
							p.tekst(tb, dug ? p.fiznos.format(iznos) : "");
							p.tekst(tb, dug ? "" : p.fiznos.format(iznos));
						}
						ima = rs.next();
						if (nacin != 2)
							break;
					}
					// In mode 2 a link is shown only if it is off by at least half a cent. The net
					// goes to its side: debit 500 and credit 200 print 300 under Duguje.
					if (nacin == 2 && Math.abs(vdug - vpot) >= 0.005) {
						p.broj(tb, sifpart);
						p.tekst(tb, naziv);
						p.broj(tb, veza);
						p.iznos(tb, vdug > vpot ? vdug - vpot : 0, false);
						p.iznos(tb, vdug > vpot ? 0 : vpot - vdug, false);
					}
					// Mode 2 removes the matched part of a link, so debit 500 with credit 200 adds
					// 300 and 0 to the partner. The other modes add the full amounts.
					double zatvoreno = nacin == 2 ? Math.min(vdug, vpot) : 0;
					pdug += vdug - zatvoreno;
					ppot += vpot - zatvoreno;
				}
				if (nacin == 3) {
					p.broj(tb, sifpart);
					p.tekst(tb, naziv);
					p.broj(tb, oj);
					p.iznos(tb, pdug, false);
					p.iznos(tb, ppot, false);
				} else if (nacin == 1) {
					// In mode 1 the label spans the five columns before the two amount columns.
					p.zbroj(tb, "Saldo partnera " + sifpart + ": " + p.fiznos.format(pdug - ppot), 5);
					p.iznos(tb, pdug, true);
					p.iznos(tb, ppot, true);
				}
				kdug += pdug;
				kpot += ppot;
			}
			// The label width leaves the last two columns for the sums: 5 of 7 in mode 1, 3 of 5
			// otherwise.
			p.zbroj(tb, "Ukupno konto " + konto + ", saldo " + p.fiznos.format(kdug - kpot), nacin == 1 ? 5 : 3);
			p.iznos(tb, kdug, true);
			p.iznos(tb, kpot, true);
			udug += kdug;
			upot += kpot;
		}
		p.zbroj(tb, "Sveukupno, saldo " + p.fiznos.format(udug - upot), nacin == 1 ? 5 : 3);
		p.iznos(tb, udug, true);
		p.iznos(tb, upot, true);
		rs.close();
		ps.close();
		// The table is added to the document only once, after every row is filled.
		p.document.add(tb);
		p.zatvori();
	}

	public static void main(String[] args) {
		new Sk06p01(args);
	}
}
