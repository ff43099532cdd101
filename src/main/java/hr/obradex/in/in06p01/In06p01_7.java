/*
 * Builds a card for one contract, identified by company, investment, contract code and partner. A
 * single union query returns the contract's instalments from i_tugovor, marked 'U', and the
 * incoming invoices from tufa booked to the same four keys, marked 'F'. Ordering by the marker
 * descending puts every instalment before every invoice, and each group is sorted by date and then
 * by invoice number. Each row's amount goes into either the Ugovoreno or the Fakturirano column,
 * and the card ends with both totals and their difference. An empty result raises BMException.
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
 * Kartica ugovora: the contract args[9] with the partner args[10] of the investment args[7]
 * (args[8] its name): its instalments (i_tugovor), the incoming invoices booked to it (tufa with
 * the investment and the contract) and what is left to be invoiced. args[11] "1" asks for the
 * kuna amounts only; the amounts are kept in kuna.
 */
public class In06p01_7 {

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int pod = Fun.Str2Int(args[0]), sifrai = Fun.Str2Int(args[7].trim()), sifugo = Fun.Str2Int(args[9].trim()),
					sifpart = Fun.Str2Int(args[10].trim());
			// Instalment rows supply 0 for redbru and an empty opis, so both halves of the union
			// return the same five columns.
			PreparedStatement ps = con.prepareStatement("select 'U' as vrsta, datudo as datum, 0 as redbru, '' as opis, ratak as iznos"
					+ " from i_tugovor where poduzece = ? and sifrai = ? and sifugo = ? and sifpart = ?"
					+ " union all select 'F', datfak, redbru, coalesce(opis, ''), iznospl from tufa"
					+ " where poduzece = ? and sifrai = ? and sifugo = ? and sifpart = ? order by 1 desc, 2, 3");
			// The same four values are bound twice: k = 0 fills positions 1 to 4 for the
			// instalments, and k = 1 fills positions 5 to 8 for the invoices.
			for (int k = 0; k < 2; k++) {
				ps.setInt(1 + 4 * k, pod);
				ps.setInt(2 + 4 * k, sifrai);
				ps.setInt(3 + 4 * k, sifugo);
				ps.setInt(4 + 4 * k, sifpart);
			}
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				throw new BMException(Fun.Convert("Nema podataka za ugovor."));
			}
			SkIspis isp = new SkIspis("KarticaUgovora_", "Kartica ugovora", false);
			isp.zaglavlje(con, args[0], "0", "KARTICA UGOVORA " + sifugo, SkIspis.nazivPoduzeca(con, args[0]),
					"Investicija " + sifrai + " " + args[8].trim() + ", partner " + sifpart);
			Table t = isp.tablica(new float[] { 14, 12, 10, 40, 12, 12 });
			isp.zag(t, "Stavka", "Datum", "Broj UF", "Opis", "Ugovoreno", "Fakturirano");
			double ugovoreno = 0, fakturirano = 0;
			do {
				boolean rata = "U".equals(rs.getString("vrsta"));
				double iznos = rs.getDouble("iznos");
				isp.tekst(t, rata ? "Rata ugovora" : "Ulazna faktura");
				isp.datum(t, rs.getDate("datum"));
				isp.tekst(t, rata ? "" : String.valueOf(rs.getInt("redbru")));
				isp.tekst(t, Fun.myGetString(rs, "opis").trim());
				isp.iznos(t, rata ? iznos : 0, false);
				isp.iznos(t, rata ? 0 : iznos, false);
				if (rata)
					ugovoreno += iznos;
				else
					fakturirano += iznos;
			} while (rs.next());
			rs.close();
			ps.close();
			// The 4 matches the four columns before Ugovoreno, so the two totals fall under their
			// columns.
			isp.zbroj(t, "Ukupno (kn)", 4);
			isp.iznos(t, ugovoreno, true);
			isp.iznos(t, fakturirano, true);
			// The 5 places the remainder under Fakturirano. With 1000 contracted and 400 invoiced
			// it shows 600; it is negative when more has been invoiced than contracted.
			isp.zbroj(t, "Preostalo za fakturiranje", 5);
			isp.iznos(t, ugovoreno - fakturirano, true);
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
