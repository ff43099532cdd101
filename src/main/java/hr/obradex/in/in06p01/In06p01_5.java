/*
 * Lists contracts with one row for each group of instalment rows that share investment, contract,
 * partner, date, kind and names, with the group's instalments summed as iznos. The condition
 * fragment args[7] is appended to the WHERE clause and can use the t1, t2 and t3 aliases;
 * In06p01_6 builds such fragments on t1. A non-blank args[8] replaces the default order, which
 * must follow group by. An empty result raises BMException, which is shown as a message; otherwise
 * the report lists the groups and their total.
 */
package hr.obradex.in.in06p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * Lista ugovora: the contracts of the list (i_tugovor under its condition args[7] and order
 * args[8], described by args[9] and args[10]) with their investment, partner, date, kind and the
 * sum of their instalments, and the total. args[11] "1" asks for the kuna amounts only; the
 * instalments are kept in kuna.
 */
public class In06p01_5 {

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			String order = args[8] == null || args[8].trim().length() == 0 ? " order by t1.sifrai " : args[8];
			// Every non-summed column is in group by, so a contract whose instalment rows differ
			// in datugo or vrugo appears once for each distinct pair, each line with its own sum.
			PreparedStatement ps = con.prepareStatement("select t1.sifrai, t3.nazivi, t1.sifugo, t1.datugo, t1.sifpart, t1.vrugo,"
					+ " sum(t1.ratak) as iznos, t2.nazpart1 from i_tugovor t1"
					+ " left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
					+ " left join i_tinvest t3 on t1.poduzece = t3.poduzece and t1.sifrai = t3.sifrai where t1.poduzece = ? " + args[7]
					+ " group by t1.poduzece, t1.sifrai, t3.nazivi, t1.sifugo, t1.sifpart, t1.datugo, t1.vrugo, t2.nazpart1 " + order);
			ps.setInt(1, Fun.Str2Int(args[0]));
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			SkIspis isp = new SkIspis("ListaUgovora_", "Lista ugovora", true);
			// The two descriptions become the subtitle; a null one counts as empty.
			isp.zaglavlje(con, args[0], "0", "LISTA UGOVORA ZA INVESTICIJE", SkIspis.nazivPoduzeca(con, args[0]),
					(args[9] == null ? "" : args[9].trim()) + " " + (args[10] == null ? "" : args[10].trim()));
			Table t = isp.tablica(new float[] { 7, 30, 7, 9, 7, 24, 6, 10 });
			isp.zag(t, "Inv.", "Naziv investicije", "Ugovor", "Datum", "Partner", "Naziv partnera", "Vrsta", "Iznos");
			double ukupno = 0;
			do {
				ukupno += rs.getDouble("iznos");
				isp.broj(t, rs.getInt("sifrai"));
				isp.tekst(t, Fun.myGetString(rs, "nazivi").trim());
				isp.tekst(t, Fun.myGetString(rs, "sifugo").trim());
				isp.datum(t, rs.getDate("datugo"));
				isp.broj(t, rs.getInt("sifpart"));
				isp.tekst(t, Fun.myGetString(rs, "nazpart1").trim());
				// Only kind 2 prints as an annex; every other value prints as a contract.
				isp.tekst(t, rs.getInt("vrugo") == 2 ? "Aneks" : "Ugovor");
				isp.iznos(t, rs.getDouble("iznos"), false);
			} while (rs.next());
			rs.close();
			ps.close();
			// The 7 matches the seven columns before Iznos, where the total goes.
			isp.zbroj(t, "Ukupno (kn)", 7);
			isp.iznos(t, ukupno, true);
			isp.document.add(t);
			isp.zatvori();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
