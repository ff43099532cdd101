package hr.obradex.sk.sk01p03;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * The proposals for enforcement of one enforcement run (tovrha, made by Sk01p02), one page for
 * each debtor or only for the partner asked: the creditor, the debtor, the kind of enforcement, the
 * reason, the unpaid invoices with their due dates and the sum, the court fees and the debtor's
 * employer, account, bank and pension office. Sk01p03 sends them to the court; Sk01p03_4 and
 * Sk01p03_41 to a public notary (par[18] "B" or "B15", par[19] the notary).
 */
public class Sk01p03_1 {

	String w_poduzece, w_godina, w_trgovina;

	public Sk01p03_1() {
	}

	/**
	 * par: 0-6 the session values, 7 the run, 8 the partner (0 all), 9 the kind of enforcement, 10
	 * the reason, 11 the debtor's name where it is to be written otherwise, 12 the court fees, 13
	 * the registry number, 14 the employer, 15 the account, 16 the bank, 17 the pension office; 18
	 * and 19 for a notary.
	 */
	public void main(String[] par) {
		try {
			stampa(par);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Rows come ordered by partner, so each partner's rows lie together and fill one page. A run
	 * or partner without rows throws BMException before any page is made.
	 */
	public void stampa(String[] par) throws Exception {
		w_poduzece = par[0];
		w_trgovina = par[3];
		w_godina = par[4];
		int broobr = Fun.Str2Int(par[7].trim());
		long sifpart = Fun.Str2Long(par[8].trim());
		// Without par[18] the proposal goes to the court ("S"). Any value starting with "B"
		// addresses the notary.
		String nacin = par.length > 18 ? par[18].trim() : "S";
		Connection con = IniXml.getConnection();
		PreparedStatement ps = con.prepareStatement("select t1.sifpart, t1.veza, t1.datumd, t1.oznaka, t1.iznos,"
				+ " t2.nazpart1, t2.nazpart2, t2.ulpart, t2.oib, t3.nazmje from tovrha t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.broobr = ?"
				+ (sifpart != 0 ? " and t1.sifpart = ?" : "") + " order by t1.sifpart, t1.datumd, t1.veza");
		ps.setInt(1, Fun.Str2Int(w_poduzece));
		ps.setInt(2, Fun.Str2Int(w_godina));
		ps.setInt(3, Fun.Str2Int(w_trgovina));
		ps.setInt(4, broobr);
		// The fifth placeholder exists only when the partner clause was appended above, so it is
		// bound under the same condition.
		if (sifpart != 0)
			ps.setLong(5, sifpart);
		ResultSet rs = ps.executeQuery();
		// The first row is read here so that the page loop starts on a current row.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema podataka za obradu " + broobr
					+ (sifpart != 0 ? " i partnera " + sifpart : "")));
		}
		String vjerovnik = SkIspis.nazivPoduzeca(con, w_poduzece);
		String tipovrhe = naziv(con, "select nazovr from tvrovrhe where poduzece = ? and sifovr = ?",
				Fun.Str2Int(par[9].trim()));
		String biljeznik = nacin.startsWith("B")
				? naziv(con, "select nazbilj from tjbiljeznik where poduzece = ? and sifbilj = ?",
						Fun.Str2Int(par.length > 19 ? par[19].trim() : "0"))
				: "";
		SkIspis p = new SkIspis("Prijedlog_ovrhe_", "Prijedlog za ovrhu", false);
		boolean prvi = true;
		boolean ima = true;
		// One pass per partner. ima stays true while the result set still has a current row.
		while (ima) {
			long part = Fun.myGetLong(rs, "sifpart");
			if (!prvi)
				p.document.newPage();
			prvi = false;
			p.odlomak(nacin.startsWith("B") ? "JAVNI BILJE\u017dNIK " + biljeznik : "OP\u0106INSKI SUD", p.f10b);
			p.odlomak(Fun.Convert("Ovrhovoditelj: " + vjerovnik), p.f10);
			// A non-empty par[11] replaces the name of every debtor printed, not only the first.
			String ime = par[11].trim().length() > 0 ? par[11].trim()
					: (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim();
			p.odlomak(Fun.Convert("Ovr{enik: " + ime + ", " + Fun.myGetString(rs, "ulpart").trim() + ", "
					+ Fun.myGetString(rs, "nazmje").trim() + ", OIB " + Fun.myGetString(rs, "oib").trim()), p.f10);
			p.odlomak(Fun.Convert(nacin.equals("B15") ? "PRIJEDLOG ZA OVRHU NA TEMELJU VJERODOSTOJNE ISPRAVE"
					: "PRIJEDLOG ZA OVRHU"), p.f12b);
			p.odlomak(Fun.Convert("Tip ovrhe: " + tipovrhe), p.f10);
			p.odlomak(Fun.Convert("Ovrhovoditelj predla`e ovrhu protiv ovr{enika " + par[10].trim()
					+ " za sljede}e nepla}ene ra~une:"), p.f10);
			Table t = p.tablica(new float[] { 30, 35, 35 });
			p.zag(t, "Ra~un", "Datum dospije}a", "Iznos");
			double suma = 0;
			// This takes the rows of one partner and stops on the first row of the next one, which
			// stays current for the next page. It relies on the order by sifpart.
			do {
				// oznaka 1 adds and any other value subtracts. For example, 100 with oznaka 1 and
				// 30 with oznaka 2 give a sum of 70.
				double iznos = Fun.myGetDouble(rs, "iznos") * (Fun.myGetInt(rs, "oznaka") == 1 ? 1 : -1);
				suma += iznos;
				p.broj(t, Fun.myGetLong(rs, "veza"));
				p.datum(t, Fun.myGetDate(rs, "datumd"));
				p.iznos(t, iznos, false);
				ima = rs.next();
			} while (ima && Fun.myGetLong(rs, "sifpart") == part);
			p.zbroj(t, "Ukupno dug:", 2);
			p.iznos(t, suma, true);
			p.document.add(t);
			p.odlomak(Fun.Convert("Tro{kovi postupka (pristojbe): " + par[12].trim()), p.f10);
			p.odlomak(Fun.Convert("Ur.broj: " + par[13].trim()), p.f10);
			if (par[14].trim().length() > 0)
				p.odlomak(Fun.Convert("Ovr{enik je zaposlen kod: " + par[14].trim()), p.f10);
			if (par[15].trim().length() > 0)
				p.odlomak(Fun.Convert("Ra~un ovr{enika: " + par[15].trim() + " " + par[16].trim()), p.f10);
			if (par[17].trim().length() > 0)
				p.odlomak(Fun.Convert("Mirovinsko osiguranje: " + par[17].trim()), p.f10);
			p.odlomak(" ", p.f10);
			p.odlomak(Fun.Convert("Za ovrhovoditelja: " + vjerovnik), p.f10);
		}
		rs.close();
		ps.close();
		p.zatvori();
	}

	/**
	 * Returns the trimmed first column of the first row, or "" when there is none. The company is
	 * always bound first and sif second.
	 */
	String naziv(Connection con, String sql, int sif) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Fun.Str2Int(w_poduzece));
		ps.setInt(2, sif);
		ResultSet rs = ps.executeQuery();
		String n = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
		rs.close();
		ps.close();
		return n;
	}
}
