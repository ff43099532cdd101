/*
 * Lists company donors by municipality, optionally filtered by status, with each donor's donation
 * count from a correlated subquery. stampa runs one ordered query and walks it with a group break
 * on the municipality code. It writes a heading per municipality and a subtotal whenever the code
 * changes, and after the loop the last subtotal and a grand total.
 */
package hr.obradex.ddk.dk05p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Spisak davaoca po op}inama: the donors of the company of the statuses given (e.g. "A"; blank
 * for all) by municipality (topcine) and name, with their address, blood group and count of
 * donations, and the number in each municipality.
 */
public class Dk05p01 extends Parametri {

	public JFormattedTextField w_status;

	public Dk05p01(String[] args) {
		super("Spisak davaoca po op}inama", "Dk05p01", args);
		w_status = tekst(3);
		// The status starts as "A" and can be cleared to list all donors.
		w_status.setValue("A");
		w_status.setToolTipText("Statusi davaoca, npr. AP, prazno za sve");
		red("Status davaoca", w_status, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		String status = w_status.getText().trim().toUpperCase();
		// coalesce turns a missing municipality into 0, and order by 1 sorts on that column, so
		// donors without one form group 0 at the start. The status clause matches when the donor's
		// status appears anywhere in the entered text, e.g. "AP" matches A and P.
		PreparedStatement ps = con.prepareStatement("select coalesce(t1.sifopc, 0) as sifopc, t3.nazopc, t1.sifra_dav,"
				+ " coalesce(t1.prezime, '') || ' ' || coalesce(t1.imeime, '') as ime, t1.ulica, t2.nazmje, t1.kg, t1.rhf,"
				+ " (select count(*) from tdavanja t4 where t4.poduzece = t1.poduzece and t4.sifra_dav = t1.sifra_dav) as davanja"
				+ " from tdavaoci t1 left join tmjesto t2 on t2.sifmje = t1.sifmje left join topcine t3 on t3.sifopc = t1.sifopc"
				+ " where t1.poduzece = ?" + (status.length() > 0 ? " and position(t1.status in ?) > 0" : "")
				+ " order by 1, t1.prezime, t1.imeime");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		// Parameter 2 exists only when the status clause was added to the SQL.
		if (status.length() > 0) ps.setString(2, status);
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema davaoca za zadane uvjete."));
		}
		SkIspis isp = new SkIspis("OpcineDDK_", "Spisak davaoca po op}inama", false);
		isp.zaglavlje(con, p_poduzece, "0", "SPISAK DAVAOCA PO OP]INAMA", SkIspis.nazivPoduzeca(con, p_poduzece));
		Table t = isp.tablica(new float[] { 8, 30, 28, 18, 6, 10 });
		isp.zag(t, "[ifra", "Prezime i ime", "Adresa", "Mjesto", "KG", "Davanja");
		// opcina -1 marks that no group is open yet, so the first row opens one without writing a
		// subtotal. n counts the current group and ukupno counts all rows.
		int opcina = -1, n = 0, ukupno = 0;
		String naziv = "";
		do {
			if (rs.getInt("sifopc") != opcina) {
				if (opcina >= 0) isp.zbroj(t, "Ukupno op}ina " + naziv + ": " + n, 6);
				opcina = rs.getInt("sifopc");
				naziv = Fun.myGetString(rs, "nazopc").trim();
				isp.zbroj(t, "Op}ina " + opcina + " " + naziv, 6);
				n = 0;
			}
			isp.broj(t, rs.getInt("sifra_dav"));
			isp.tekst(t, Fun.myGetString(rs, "ime").trim());
			isp.tekst(t, Fun.myGetString(rs, "ulica").trim());
			isp.tekst(t, Fun.myGetString(rs, "nazmje").trim());
			isp.tekst(t, Fun.myGetString(rs, "kg").trim() + " " + Fun.myGetString(rs, "rhf").trim());
			isp.broj(t, rs.getInt("davanja"));
			n++;
			ukupno++;
		} while (rs.next());
		rs.close();
		ps.close();
		// Closes the last group, which no later change of code reaches.
		isp.zbroj(t, "Ukupno op}ina " + naziv + ": " + n, 6);
		isp.zbroj(t, "Ukupno davaoca: " + ukupno, 6);
		isp.document.add(t);
		isp.zatvori();
	}

	public static void main(String[] args) {
		Dk05p01 m = new Dk05p01(args);
		m.setVisible(true);
	}
}
