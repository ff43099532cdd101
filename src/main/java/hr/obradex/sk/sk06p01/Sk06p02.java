/*
 * Reads all items of the unit's ledger booked up to the end date, ordered by account, partner,
 * booking date, voucher and item. It prints one card for each account and partner pair. Items
 * booked before the start date only add to the brought-forward sums. These print once as a "Donos"
 * row, before the partner's first item of the period, or alone when the partner has none. Period
 * items print with a running balance, and the totals row adds the brought-forward sums to the
 * period sums.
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

import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Konto kartice: the card of each partner on an account of the customer ledger for a period: the
 * balance brought forward from the year's earlier items, the items of the period with the running
 * balance, and the totals. Sd06p02 prints the supplier cards.
 */
public class Sk06p02 extends SkForma {

	protected final String kd;
	JFormattedTextField w_datumod, w_datumdo, w_konto, w_partnerod, w_partnerdo;

	public Sk06p02(String[] args) {
		this(args, "K", "Konto kartice");
	}

	protected Sk06p02(String[] args, String kd, String naslov) {
		super(args, naslov, "[tampa");
		this.kd = kd;
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		w_konto = broj(0, 8);
		w_partnerod = broj(0, 8);
		// The default range 0 to 999999999 takes every partner.
		w_partnerdo = broj(999999999, 9);
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Konto (0 - sva)", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Od partnera / do partnera", w_partnerod, w_partnerdo);
		prikazi();
	}

	protected void akcija() throws Exception {
		Date od = Fun.Str2Date(datum(w_datumod, "od datuma"), dateFormat);
		Date dok = Fun.Str2Date(datum(w_datumdo, "do datuma"), dateFormat);
		// Equal dates are allowed and give a one-day period.
		if (od.after(dok))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		List<Object> v = new ArrayList<Object>();
		String sql = "select t1.konto, t1.sifpart, t2.nazpart1, t1.datumk, t1.si, t1.temelj, t1.veza, t1.datumd, t1.opis,"
				+ " t1.oznaka, t1.iznos from " + SkKnjiga.tablica(kd) + " t1 left join tpartner t2"
				+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.godina = ?"
				+ " and t1.oj = ? and t1.datumk <= ? and t1.sifpart between ? and ?";
		v.add(Integer.valueOf(p_poduzece));
		v.add(Integer.valueOf(p_godina));
		v.add(Integer.valueOf(p_trgovina));
		v.add(new java.sql.Date(dok.getTime()));
		v.add(Long.valueOf(broj(w_partnerod)));
		v.add(Long.valueOf(broj(w_partnerdo)));
		if (broj(w_konto) != 0) {
			sql += " and t1.konto = ?";
			v.add(Long.valueOf(broj(w_konto)));
		}
		// Because rows are ordered by booking date first, all rows before od come before any row
		// of the period. The brought-forward sums are therefore complete when "Donos" is printed.
		PreparedStatement ps = con.prepareStatement(sql + " order by t1.konto, t1.sifpart, t1.datumk, t1.si, t1.temelj,"
				+ " t1.bst");
		for (int i = 0; i < v.size(); i++)
			ps.setObject(i + 1, v.get(i));
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema prometa za zadane uvjete"));
		}
		SkIspis p = new SkIspis("Konto_kartice_", "Konto kartice", false);
		p.zaglavlje(con, p_poduzece, p_trgovina, getTitle().toUpperCase(),
				"Od " + Fun.FormatDate(od, dateFormat) + " do " + Fun.FormatDate(dok, dateFormat));
		Table t = p.tablica(new float[] { 10, 9, 9, 10, 22, 13, 13, 14 });
		p.zag(t, "Knji`eno", "Temeljnica", "Veza", "Dospije}e", "Opis", "Duguje", "Potra`uje", "Saldo");
		boolean ima = true;
		while (ima) {
			long konto = rs.getLong("konto"), sifpart = rs.getLong("sifpart");
			p.zbroj(t, "Konto " + konto + "  partner " + sifpart + " " + Fun.myGetString(rs, "nazpart1").trim(), 8);
			double dug = 0, pot = 0, pdug = 0, ppot = 0;
			boolean prijenos = false;
			while (ima && rs.getLong("konto") == konto && rs.getLong("sifpart") == sifpart) {
				double iznos = rs.getDouble("iznos");
				boolean d = rs.getInt("oznaka") == 1;
				// Rows before od are only summed; they print no line.
				if (rs.getDate("datumk").before(od)) {
					if (d)
						pdug += iznos;
					else
						ppot += iznos;
				} else {
					// prijenos makes sure the brought-forward row is printed exactly once, just
					// before the first printed item.
					if (!prijenos) {
						prijenos = true;
						donos(p, t, pdug, ppot);
					}
					if (d)
						dug += iznos;
					else
						pot += iznos;
					p.datum(t, rs.getDate("datumk"));
					p.tekst(t, rs.getInt("si") + "-" + rs.getInt("temelj"));
					p.broj(t, rs.getLong("veza"));
					p.datum(t, rs.getDate("datumd"));
					p.tekst(t, Fun.myGetString(rs, "opis").trim());
					p.tekst(t, d ? p.fiznos.format(iznos) : "");
					p.tekst(t, d ? "" : p.fiznos.format(iznos));
					// Running balance example: brought forward debit 1000 and credit 400, then an
					// item of debit 200, shows 800.
					p.iznos(t, pdug + dug - ppot - pot, false);
				}
				ima = rs.next();
			}
			// A partner whose items all fall before od still gets its "Donos" row, followed by the
			// totals.
			if (!prijenos)
				donos(p, t, pdug, ppot);
			p.zbroj(t, "Ukupno", 5);
			// With the figures above, the totals are debit 1200, credit 400 and balance 800.
			p.iznos(t, pdug + dug, true);
			p.iznos(t, ppot + pot, true);
			p.iznos(t, pdug + dug - ppot - pot, true);
		}
		rs.close();
		ps.close();
		p.document.add(t);
		p.zatvori();
	}

	/**
	 * Fills one row of the eight columns: the label, four empty cells, debit, credit and their
	 * difference.
	 */
	private void donos(SkIspis p, Table t, double dug, double pot) throws Exception {
		p.celija(t, Fun.Convert("Donos"), com.lowagie.text.Element.ALIGN_LEFT, p.f8b);
		for (int i = 0; i < 4; i++)
			p.tekst(t, "");
		p.iznos(t, dug, false);
		p.iznos(t, pot, false);
		p.iznos(t, dug - pot, false);
	}

	public static void main(String[] args) {
		new Sk06p02(args);
	}
}
