/*
 * Builds a report with one page per donor of company args[0] whose code lies between args[7] and
 * args[8]. The constructor loads the settings and the connection, then runs Report0 at once. A
 * BMException shows only its message; any other exception also prints its stack trace. Report0
 * walks the donors in code order and prints a two-column table of personal data for each one. It
 * then queries that donor's donations and awards on the same connection while the outer result set
 * stays open.
 */
package hr.obradex.ddk.dk03p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * Ispis kartona davaoca: the card of each donor with a code from args[7] to args[8] (one donor
 * where both are his code), a page each: the personal data, the donations (tdavanja) and the
 * awards (tpriznanja). An empty range is reported with a message.
 */
public class Dk03p01_1 {

	String w_poduzece;
	int od, doo;
	Connection con;
	SkIspis isp;

	public Dk03p01_1(String[] args) {
		w_poduzece = args[0];
		od = Fun.Str2Int(args[7]);
		doo = Fun.Str2Int(args[8]);
		IniXml.IniXml();
		con = IniXml.getConnection();
		try {
			Report0();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	private void Report0() throws Exception {
		PreparedStatement stmt = con.prepareStatement("select t1.*, t2.nazmje, t3.nazopc, t4.naziv as nazzan from tdavaoci t1"
				+ " left join tmjesto t2 on t2.sifmje = t1.sifmje left join topcine t3 on t3.sifopc = t1.sifopc"
				+ " left join tzanima t4 on t4.poduzece = t1.poduzece and t4.zanima = t1.zanima"
				+ " where t1.poduzece = ? and t1.sifra_dav between ? and ? order by t1.sifra_dav");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, od);
		stmt.setInt(3, doo);
		ResultSet rs = stmt.executeQuery();
		// With no matching donor a BMException is thrown before the report is created.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema davaoca za zadane uvjete."));
		}
		isp = new SkIspis("KartonDDK_", "Karton davaoca", false);
		// prvi suppresses the page break before the first donor, so each donor, the first
		// included, starts on a fresh page with no blank leading page.
		boolean prvi = true;
		do {
			if (!prvi) isp.document.newPage();
			prvi = false;
			int sifra = rs.getInt("sifra_dav");
			// The header is repeated for every donor, since each donor begins a new page.
			isp.zaglavlje(con, w_poduzece, "0", "KARTON DAVAOCA KRVI", SkIspis.nazivPoduzeca(con, w_poduzece));
			Table t = isp.tablica(new float[] { 25, 75 });
			podatak(t, "[ifra davaoca", String.valueOf(sifra));
			podatak(t, "Prezime i ime", Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "imeime").trim());
			// A null birth date prints as an empty string and is never passed to FormatDate.
			podatak(t, "Datum ro|enja", rs.getDate("datum_rodj") == null ? "" : Fun.FormatDate(rs.getDate("datum_rodj"), isp.dateFormat));
			podatak(t, "Spol", Fun.myGetString(rs, "spol").trim());
			podatak(t, "JMBG / OIB", Fun.myGetString(rs, "jmbg").trim() + " / " + Fun.myGetString(rs, "oib").trim());
			podatak(t, "Krvna grupa / RH", Fun.myGetString(rs, "kg").trim() + " " + Fun.myGetString(rs, "rhf").trim());
			// The address line joins the street, the numeric place code and the place name from
			// the left join.
			podatak(t, "Adresa", Fun.myGetString(rs, "ulica").trim() + ", " + rs.getInt("sifmje") + " " + Fun.myGetString(rs, "nazmje").trim());
			podatak(t, "Op}ina", Fun.myGetString(rs, "nazopc").trim());
			podatak(t, "Zanimanje", Fun.myGetString(rs, "nazzan").trim());
			podatak(t, "Telefon / mobitel", Fun.myGetString(rs, "telefon").trim() + " / " + Fun.myGetString(rs, "mobitel").trim());
			podatak(t, "Status", Fun.myGetString(rs, "status").trim());
			podatak(t, "Napomena", Fun.myGetString(rs, "napomena").trim());
			isp.document.add(t);

			isp.odlomak(" ", isp.f8);
			isp.odlomak(Fun.Convert("Davanja"), isp.f10b);
			Table d = isp.tablica(new float[] { 10, 20, 15, 55 });
			isp.zag(d, "Broj", "Datum", "Ev. broj", "Mjesto");
			// Donations come in date order; rbr breaks ties between donations on the same date.
			PreparedStatement ps = con.prepareStatement("select rbr, datum_dav, ev_broj, mjesto from tdavanja where poduzece = ? and sifra_dav = ?"
					+ " order by datum_dav, rbr");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, sifra);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				isp.broj(d, r.getInt("rbr"));
				isp.datum(d, r.getDate("datum_dav"));
				isp.broj(d, r.getInt("ev_broj"));
				isp.tekst(d, Fun.myGetString(r, "mjesto").trim());
			}
			r.close();
			ps.close();
			isp.document.add(d);

			isp.odlomak(" ", isp.f8);
			isp.odlomak(Fun.Convert("Priznanja"), isp.f10b);
			Table p = isp.tablica(new float[] { 30, 70 });
			isp.zag(p, "Za davanja", "Datum");
			// broj is the number of donations the award was given for, listed in ascending order.
			ps = con.prepareStatement("select broj, datum from tpriznanja where poduzece = ? and sifra_dav = ? order by broj");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, sifra);
			r = ps.executeQuery();
			while (r.next()) {
				isp.broj(p, r.getInt("broj"));
				// The date goes through celija so it can be left-aligned in isp.f8; a null date
				// becomes an empty cell.
				isp.celija(p, r.getDate("datum") == null ? "" : Fun.FormatDate(r.getDate("datum"), isp.dateFormat), Element.ALIGN_LEFT, isp.f8);
			}
			r.close();
			ps.close();
			isp.document.add(p);
		} while (rs.next());
		rs.close();
		stmt.close();
		isp.zatvori();
	}

	/**
	 * The label passes through Fun.Convert and uses isp.f10b, while the value is written
	 * unconverted in isp.f10. Each call fills both columns of one row.
	 */
	private void podatak(Table t, String oznaka, String vrijednost) throws Exception {
		isp.celija(t, Fun.Convert(oznaka), Element.ALIGN_LEFT, isp.f10b);
		isp.celija(t, vrijednost, Element.ALIGN_LEFT, isp.f10);
	}
}
