/*
 * Prints company donors grouped by blood group and Rh factor, filtered by up to three optional
 * fields. stampa builds the SQL with only the clauses whose field is non-blank and binds the
 * parameters in the same order. It then walks the ordered rows, writing a heading line whenever
 * the kg/rhf pair changes and closing each group with its count. Each donor's donation count and
 * last donation date come from correlated subqueries on tdavanja.
 */
package hr.obradex.ddk.dk03p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Ispis po krvnim grupama: the donors of the company by blood group and Rh factor (those given,
 * or all), of the statuses given (e.g. "A"; blank for all), with their address, telephone, count
 * and last date of donations, and the number in each group.
 */
public class Dk03p02 extends Parametri {

	public JFormattedTextField w_kg, w_rhf, w_status;

	public Dk03p02(String[] args) {
		super("Ispis davaoca po krvnim grupama", "Dk03p02", args);
		w_kg = tekst(2);
		w_rhf = tekst(1);
		w_status = tekst(3);
		w_kg.setToolTipText("Krvna grupa (A, B, AB, 0, ?), prazno za sve");
		w_rhf.setToolTipText("RH faktor (+, -, ?), prazno za sve");
		w_status.setToolTipText("Statusi davaoca, npr. AP, prazno za sve");
		red("Krvna grupa", w_kg, null);
		red("RH faktor", w_rhf, null);
		red("Status davaoca", w_status, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		// Blood group and status are upper-cased; the Rh value is used exactly as typed.
		String kg = w_kg.getText().trim().toUpperCase(), rhf = w_rhf.getText().trim(), status = w_status.getText().trim().toUpperCase();
		// The status clause matches when the donor's status occurs anywhere in the entered text,
		// so "AP" selects both status A and status P. Sorting by kg and rhf keeps each group's
		// rows together, which the group break below depends on.
		PreparedStatement ps = con.prepareStatement("select t1.kg, t1.rhf, t1.sifra_dav, coalesce(t1.prezime, '') || ' ' || coalesce(t1.imeime, '') as ime,"
				+ " t1.ulica, t2.nazmje, coalesce(t1.telefon, '') || ' ' || coalesce(t1.mobitel, '') as telefon, t1.status,"
				+ " (select count(*) from tdavanja t3 where t3.poduzece = t1.poduzece and t3.sifra_dav = t1.sifra_dav) as davanja,"
				+ " (select max(datum_dav) from tdavanja t3 where t3.poduzece = t1.poduzece and t3.sifra_dav = t1.sifra_dav) as zadnje"
				+ " from tdavaoci t1 left join tmjesto t2 on t2.sifmje = t1.sifmje where t1.poduzece = ?"
				+ (kg.length() > 0 ? " and t1.kg = ?" : "") + (rhf.length() > 0 ? " and t1.rhf = ?" : "")
				+ (status.length() > 0 ? " and position(t1.status in ?) > 0" : "") + " order by t1.kg, t1.rhf, t1.prezime, t1.imeime");
		// i follows only the placeholders that were added. With kg "A", a blank Rh and status
		// "AP", the parameters are 1 company, 2 "A" and 3 "AP".
		int i = 1;
		ps.setInt(i++, Fun.Str2Int(p_poduzece));
		if (kg.length() > 0) ps.setString(i++, kg);
		if (rhf.length() > 0) ps.setString(i++, rhf);
		if (status.length() > 0) ps.setString(i++, status);
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema davaoca za zadane uvjete."));
		}
		SkIspis isp = new SkIspis("KrvneGrupeDDK_", "Ispis po krvnim grupama", true);
		isp.zaglavlje(con, p_poduzece, "0", "DAVAOCI PO KRVNIM GRUPAMA", SkIspis.nazivPoduzeca(con, p_poduzece));
		Table t = isp.tablica(new float[] { 7, 24, 24, 14, 14, 5, 6, 6 });
		isp.zag(t, "[ifra", "Prezime i ime", "Adresa", "Mjesto", "Telefon", "Status", "Davanja", "Zadnje");
		// A null grupa means no group is open yet, so no subtotal is written before the first
		// heading.
		String grupa = null;
		int n = 0;
		do {
			String g = Fun.myGetString(rs, "kg").trim() + " " + Fun.myGetString(rs, "rhf").trim();
			// For example, rows A +, A +, B - print heading A +, two rows, "Ukupno A +: 2",
			// heading B - and one row; the last total follows the loop.
			if (!g.equals(grupa)) {
				if (grupa != null) isp.zbroj(t, "Ukupno " + grupa + ": " + n, 8);
				isp.zbroj(t, "Krvna grupa " + g, 8);
				grupa = g;
				n = 0;
			}
			isp.broj(t, rs.getInt("sifra_dav"));
			isp.tekst(t, Fun.myGetString(rs, "ime").trim());
			isp.tekst(t, Fun.myGetString(rs, "ulica").trim());
			isp.tekst(t, Fun.myGetString(rs, "nazmje").trim());
			isp.tekst(t, Fun.myGetString(rs, "telefon").trim());
			isp.tekst(t, Fun.myGetString(rs, "status").trim());
			isp.broj(t, rs.getInt("davanja"));
			// zadnje is null for a donor with no donations.
			isp.datum(t, rs.getDate("zadnje"));
			n++;
		} while (rs.next());
		rs.close();
		ps.close();
		// The last group's total is written here because no later row triggers it.
		isp.zbroj(t, "Ukupno " + grupa + ": " + n, 8);
		isp.document.add(t);
		isp.zatvori();
	}

	public static void main(String[] args) {
		Dk03p02 m = new Dk03p02(args);
		m.setVisible(true);
	}
}
