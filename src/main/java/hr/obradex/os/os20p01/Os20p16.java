package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;

/**
 * Lista obra~una amortizacije po kontima za obradu: the depreciation of a run summed by the
 * accounts of the assets, as the run is posted; the last run that is not cancelled is offered.
 */
public class Os20p16 extends SkForma {

	JFormattedTextField w_brobrad;

	public Os20p16(String[] args) {
		super(args, "Lista obra~una amortizacije po kontima za obradu", "[tampa");
		// The last run that is not cancelled is offered, or 0 if there is none.
		w_brobrad = broj(zadnja(), 6);
		polje("Broj obrade", w_brobrad);
		prikazi();
	}

	/** The last run of the company that is not cancelled (0 where there is none). */
	private long zadnja() {
		long b = 0;
		try {
			// Status 9 marks a cancelled run, and a null status counts as not cancelled. With no
			// rows, max is SQL NULL and getLong returns 0.
			PreparedStatement ps = con.prepareStatement(
					"select max(brobrad) from tobrada_os where poduzece = ? and coalesce(statobr, 0) <> 9");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = ps.executeQuery();
			if (rs.next())
				b = rs.getLong(1);
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	protected void akcija() throws Exception {
		long brobrad = broj(w_brobrad);
		// Run 0 is refused.
		if (brobrad == 0)
			throw new BMException(Fun.Convert("Unesi broj obrade !"));
		OsIspis.izvrsi(c -> {
			// Items are ordered by account so that each account's rows are summed together. Only
			// the account, purchase value and depreciation are shown.
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Amortizacija po kontima za obradu",
					"Lista obra~una amortizacije po kontima", new String[] { "Obrada broj " + brobrad },
					OsIspis.stavke(c, p_poduzece, " and t1.brobrad = ?", "t2.konto, t1.sifosa", Long.valueOf(brobrad)),
					new String[] { "konto", "nabavna", "amortizacija" }, "konto", false);
		});
	}

	public static void main(String[] args) {
		new Os20p16(args);
	}
}
