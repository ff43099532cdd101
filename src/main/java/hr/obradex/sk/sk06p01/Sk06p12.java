package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkIspis;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Dnevnik knji`enja: the journal of the customer ledger for a period: every item of its vouchers,
 * the ledger's and the transit accounts', in booking order with the sums of each day and of the
 * period. Sd06p12 prints the supplier journal. Its form (period) and query binding (upit) are
 * also those of Sk06p29.
 */
public class Sk06p12 extends SkForma {

	/**
	 * kd is "K" here. It selects the ledger table through SkKnjiga.tablica and tprelk rather than
	 * tpreld.
	 */
	protected final String kd;
	JFormattedTextField w_datumod, w_datumdo;

	public Sk06p12(String[] args) {
		this(args, "K", "Dnevnik knji`enja");
	}

	protected Sk06p12(String[] args, String kd, String naslov) {
		super(args, naslov, "[tampa");
		this.kd = kd;
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		prikazi();
	}

	protected void akcija() throws Exception {
		Date od = Fun.Str2Date(datum(w_datumod, "od datuma"), dateFormat);
		Date dok = Fun.Str2Date(datum(w_datumdo, "do datuma"), dateFormat);
		// Equal dates are allowed and give a single day.
		if (od.after(dok))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		// This condition appears in both halves of the union, so upit binds it twice.
		String uvjet = " where poduzece = ? and godina = ? and oj = ? and datumk between ? and ?";
		// Transit items have no partner or link, so they get 0, which prints as blank. union all
		// keeps identical rows. Ordering by datumk, si, temelj and bst keeps each day together for
		// the day totals.
		PreparedStatement ps = upit("select datumk, si, temelj, bst, konto, sifpart, veza, opis, oznaka,"
				+ " iznos from " + SkKnjiga.tablica(kd) + uvjet + " union all select datumk, si, temelj, bst, konto, 0, 0,"
				+ " opis, oznaka, iznos from " + (kd.equals("K") ? "tprelk" : "tpreld") + uvjet
				+ " order by 1, 2, 3, 4", od, dok);
		ResultSet rs = ps.executeQuery();
		// This reads the first row; the loop below expects rs to stand on a row.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema knji`enja za zadane uvjete"));
		}
		SkIspis p = new SkIspis("Dnevnik_", "Dnevnik knjizenja", true);
		p.zaglavlje(con, p_poduzece, p_trgovina, getTitle().toUpperCase(),
				"Od " + Fun.FormatDate(od, dateFormat) + " do " + Fun.FormatDate(dok, dateFormat));
		Table t = p.tablica(new float[] { 10, 10, 5, 10, 9, 10, 24, 11, 11 });
		p.zag(t, "Datum", "Temeljnica", "St.", "Konto", "Partner", "Veza", "Opis", "Duguje", "Potra`uje");
		double udug = 0, upot = 0;
		boolean ima = true;
		while (ima) {
			Date dan = rs.getDate("datumk");
			double dug = 0, pot = 0;
			// Each pass of this loop prints one day's rows and stops at the first row of the next
			// day.
			while (ima && rs.getDate("datumk").equals(dan)) {
				double iznos = rs.getDouble("iznos");
				// oznaka 1 goes to Duguje and any other value to Potražuje.
				boolean d = rs.getInt("oznaka") == 1;
				if (d)
					dug += iznos;
				else
					pot += iznos;
				p.datum(t, dan);
				p.tekst(t, rs.getInt("si") + "-" + rs.getInt("temelj"));
				p.broj(t, rs.getInt("bst"));
				p.broj(t, rs.getLong("konto"));
				p.tekst(t, rs.getLong("sifpart") == 0 ? "" : String.valueOf(rs.getLong("sifpart")));
				p.tekst(t, rs.getLong("veza") == 0 ? "" : String.valueOf(rs.getLong("veza")));
				p.tekst(t, Fun.myGetString(rs, "opis").trim());
				p.tekst(t, d ? p.fiznos.format(iznos) : "");
				p.tekst(t, d ? "" : p.fiznos.format(iznos));
				ima = rs.next();
			}
			p.zbroj(t, "Ukupno " + Fun.FormatDate(dan, dateFormat), 7);
			p.iznos(t, dug, true);
			p.iznos(t, pot, true);
			udug += dug;
			upot += pot;
		}
		p.zbroj(t, "Sveukupno", 7);
		p.iznos(t, udug, true);
		p.iznos(t, upot, true);
		rs.close();
		ps.close();
		p.document.add(t);
		p.zatvori();
	}

	/**
	 * sql prepared, its two conditions (over the ledger and over the transit accounts) bound to the
	 * company, year and unit of the session and the period od to dok.
	 */
	protected PreparedStatement upit(String sql, Date od, Date dok) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < 2; i++) {
			ps.setInt(i * 5 + 1, Integer.parseInt(p_poduzece));
			ps.setInt(i * 5 + 2, Integer.parseInt(p_godina));
			ps.setInt(i * 5 + 3, Integer.parseInt(p_trgovina));
			ps.setDate(i * 5 + 4, new java.sql.Date(od.getTime()));
			ps.setDate(i * 5 + 5, new java.sql.Date(dok.getTime()));
		}
		return ps;
	}

	public static void main(String[] args) {
		new Sk06p12(args);
	}
}
