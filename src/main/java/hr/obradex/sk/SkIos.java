/*
 * Builds one PDF of open-item statements for the ledger chosen by kd. akcija reads the items with
 * os 0 booked up to the date for the partner range, and for one account where one is given. The
 * rows come sorted by partner, so consecutive rows of one partner are gathered and their balance
 * summed. Partners whose absolute balance is below the minimum are skipped. Each remaining partner
 * is written by pismo on its own page, with the text lines that tekstovi loads once before the
 * loop.
 */
package hr.obradex.sk;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Listanje IOS-a: the statements of open items (IOS) of the ledger on a date, one page for each
 * partner whose open balance reaches the amount given: the partner, the open items (nacin 1), the
 * balance of each link (2) or only the balance (4), the balance in words of the books, and the
 * letter's text lines of the program tekst (ttext, Sk05p04): lines 1 to 9 before the items, the
 * others after them.
 */
public class SkIos extends SkForma {

	/**
	 * "K" selects the customer ledger table and account list; any other value selects the supplier
	 * ones.
	 */
	protected final String kd;
	/**
	 * 4 prints no item table, 2 folds items of the same account and link into one balance row, and
	 * any other value lists every item.
	 */
	protected final int nacin;
	protected final String tekst;
	JFormattedTextField w_datum, w_konto, w_partnerod, w_partnerdo, w_minimum;

	public SkIos(String[] args, String kd, int nacin, String tekst, String naslov) {
		super(args, naslov, "[tampa");
		this.kd = kd;
		this.nacin = nacin;
		this.tekst = tekst;
		w_datum = datum(new Date());
		w_konto = broj(0, 8);
		w_partnerod = broj(0, 8);
		// The default upper bound covers every partner until the user narrows it.
		w_partnerdo = broj(999999999, 9);
		// The default minimum of 0.01 leaves out partners whose balance is zero.
		w_minimum = iznos(0.01);
		polje("Stanje na dan", w_datum);
		polje("Konto (0 - sva)", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Od partnera / do partnera", w_partnerod, w_partnerdo);
		polje("Najmanji saldo", w_minimum);
		prikazi();
	}

	/** The letter's text lines of the program, by line number. */
	List<Object[]> tekstovi() throws Exception {
		List<Object[]> l = new ArrayList<Object[]>();
		PreparedStatement ps = con.prepareStatement("select redni, tekst from ttext where poduzece = ? and godina = ?"
				+ " and oj = ? and trim(' ' from upper(program)) = ? order by redni");
		SkKnjiga.vezi(ps, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina), Integer.parseInt(p_trgovina));
		ps.setString(4, tekst.toUpperCase());
		ResultSet rs = ps.executeQuery();
		while (rs.next())
			l.add(new Object[] { rs.getInt(1), Fun.myGetString(rs, 2).trim() });
		rs.close();
		ps.close();
		return l;
	}

	protected void akcija() throws Exception {
		Date datum = Fun.Str2Date(datum(w_datum, "stanje na dan"), dateFormat);
		// The minimum is parsed from the field's text, not from its committed value.
		double minimum = hr.obradex.util.MyDouble.parseDouble(w_minimum.getText());
		List<Object> v = new ArrayList<Object>();
		String sql = "select t1.konto, t1.sifpart, t2.nazpart1, t2.nazpart2, t2.ulpart, t3.nazmje, t2.oib, t1.veza,"
				+ " t1.datumk, t1.datumd, t1.oznaka, t1.iznos from " + SkKnjiga.tablica(kd) + " t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join tmjesto t3 on t3.sifmje = t2.sifmje where t1.poduzece = ? and t1.godina = ?"
				+ " and t1.oj = ? and t1.os = 0 and t1.datumk <= ? and t1.sifpart between ? and ?";
		// The values are kept in placeholder order, because the account condition adds a seventh
		// parameter only when the account is not 0.
		v.add(Integer.valueOf(p_poduzece));
		v.add(Integer.valueOf(p_godina));
		v.add(Integer.valueOf(p_trgovina));
		v.add(new java.sql.Date(datum.getTime()));
		v.add(Long.valueOf(broj(w_partnerod)));
		v.add(Long.valueOf(broj(w_partnerdo)));
		if (broj(w_konto) != 0) {
			sql += " and t1.konto = ?";
			v.add(Long.valueOf(broj(w_konto)));
		}
		// The partner order is what the grouping loop relies on, and the account and link order
		// puts the rows that pismo merges next to each other.
		PreparedStatement ps = con.prepareStatement(sql + " order by t1.sifpart, t1.konto, t1.veza, t1.datumk");
		for (int i = 0; i < v.size(); i++)
			ps.setObject(i + 1, v.get(i));
		ResultSet rs = ps.executeQuery();
		List<Object[]> tekst = tekstovi();
		String poduzece = SkIspis.nazivPoduzeca(con, p_poduzece);
		SkIspis p = null;
		// ima says whether rs stands on a row. The inner loop leaves it on the first row of the
		// next partner.
		boolean ima = rs.next();
		while (ima) {
			long sifpart = rs.getLong("sifpart");
			String[] partner = { Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim(),
					Fun.myGetString(rs, "ulpart").trim(), Fun.myGetString(rs, "nazmje").trim(),
					Fun.myGetString(rs, "oib").trim() };
			List<Object[]> stavke = new ArrayList<Object[]>();
			double saldo = 0;
			while (ima && rs.getLong("sifpart") == sifpart) {
				double iznos = rs.getDouble("iznos");
				// Oznaka 1 adds and any other value subtracts, so a debit of 100 and a credit of
				// 30 give a balance of 70.
				saldo += rs.getInt("oznaka") == 1 ? iznos : -iznos;
				stavke.add(new Object[] { rs.getLong("konto"), rs.getLong("veza"), rs.getDate("datumk"),
						rs.getDate("datumd"), rs.getInt("oznaka"), iznos });
				ima = rs.next();
			}
			// The partner's rows have already been consumed, so skipping it moves straight on to
			// the next partner.
			if (Math.abs(saldo) < minimum)
				continue;
			if (p == null)
				p = new SkIspis("IOS_", "Izvod otvorenih stavaka", false);
			else
				p.document.newPage();
			pismo(p, poduzece, sifpart, partner, stavke, saldo, datum, tekst);
		}
		rs.close();
		ps.close();
		// With no partner left, no PDF is opened, and pokreni shows this message.
		if (p == null)
			throw new BMException(Fun.Convert("Nema partnera s otvorenim stavkama za zadane uvjete"));
		p.zatvori();
	}

	private void pismo(SkIspis p, String poduzece, long sifpart, String[] partner, List<Object[]> stavke,
			double saldo, Date datum, List<Object[]> tekst) throws Exception {
		p.odlomak(poduzece, p.f10b);
		p.odlomak(" ", p.f10);
		p.odlomak(sifpart + " " + partner[0], p.f10b);
		p.odlomak(partner[1] + ", " + partner[2] + (partner[3].length() > 0 ? ", OIB " + partner[3] : ""), p.f10);
		p.odlomak(" ", p.f10);
		p.odlomak(Fun.Convert("IZVOD OTVORENIH STAVAKA NA DAN " + Fun.FormatDate(datum, dateFormat)), p.f12b);
		for (Object[] t : tekst)
			if ((Integer) t[0] < 10)
				p.odlomak((String) t[1], p.f10);
		if (nacin != 4) {
			Table tb = p.tablica(new float[] { 14, 14, 14, 14, 22, 22 });
			p.zag(tb, "Konto", "Veza", "Datum", "Dospije}e", "Duguje", "Potra`uje");
			for (int i = 0; i < stavke.size(); i++) {
				Object[] s = stavke.get(i);
				double dug = (Integer) s[4] == 1 ? (Double) s[5] : 0, pot = (Integer) s[4] == 1 ? 0 : (Double) s[5];
				if (nacin == 2) {
					// For example, a debit of 100 followed by a credit of 40 on the same link
					// gives d = 60, shown as Duguje 60. A link under 0.005 is dropped, and the row
					// keeps the first item's dates.
					while (i + 1 < stavke.size() && stavke.get(i + 1)[1].equals(s[1]) && stavke.get(i + 1)[0].equals(s[0])) {
						Object[] n = stavke.get(++i);
						if ((Integer) n[4] == 1)
							dug += (Double) n[5];
						else
							pot += (Double) n[5];
					}
					if (Math.abs(dug - pot) < 0.005)
						continue;
					double d = dug - pot;
					dug = d > 0 ? d : 0;
					pot = d > 0 ? 0 : -d;
				}
				p.broj(tb, (Long) s[0]);
				p.broj(tb, (Long) s[1]);
				p.datum(tb, (Date) s[2]);
				p.datum(tb, (Date) s[3]);
				p.tekst(tb, dug != 0 ? p.fiznos.format(dug) : "");
				p.tekst(tb, pot != 0 ? p.fiznos.format(pot) : "");
			}
			p.zbroj(tb, "Saldo", 4);
			// A positive balance goes under Duguje, and a negative one goes under Potražuje as a
			// positive amount.
			p.iznos(tb, saldo > 0 ? saldo : 0, true);
			p.iznos(tb, saldo > 0 ? 0 : -saldo, true);
			p.document.add(tb);
		}
		// A negative balance, where credits exceed debits, is stated as our debt, and any other
		// balance as the partner's.
		boolean nasDug = saldo < 0;
		p.odlomak(Fun.Convert("Prema na{im poslovnim knjigama na dan " + Fun.FormatDate(datum, dateFormat)
				+ " iskazujemo " + (nasDug ? "na{e dugovanje" : "Va{e dugovanje") + " u iznosu od "
				+ p.fiznos.format(Math.abs(saldo)) + " (" + Fun.Slovima(Math.abs(saldo)).trim() + ")."), p.f10);
		for (Object[] t : tekst)
			if ((Integer) t[0] >= 10)
				p.odlomak((String) t[1], p.f10);
		p.odlomak(" ", p.f10);
		p.odlomak(Fun.Convert("Potvr|ujemo suglasnost / osporavamo iskazano stanje:  ______________________"), p.f10);
	}
}
