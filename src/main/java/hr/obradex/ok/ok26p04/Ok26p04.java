package hr.obradex.ok.ok26p04;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Obra~un za{tite kapitala: the protection of the capital in the equipment of the year (tosa_ok,
 * iznoszk): the rate given on the book value at the start of the year (revalued where the
 * revaluation was run), for each piece not disposed of before the year; Ok26p05 lists it.
 */
public class Ok26p04 extends SkForma {

	JFormattedTextField w_stopa;

	public Ok26p04(String[] args) {
		super(args, "Obra~un za{tite kapitala", "Obra~un");
		w_stopa = iznos(0);
		polje("Stopa za{tite kapitala %", w_stopa);
		prikazi();
	}

	protected void akcija() throws Exception {
		try {
			// commitEdit takes the text still being typed; text that cannot be parsed becomes a
			// message.
			w_stopa.commitEdit();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravna stopa"));
		}
		double stopa = ((Number) w_stopa.getValue()).doubleValue();
		// A zero or negative rate is refused before anything is written.
		if (stopa <= 0)
			throw new BMException(Fun.Convert("Unesi stopu za{tite kapitala !"));
		OsIspis.izvrsi(c -> {
			// Nulls count as 0; the product is cast to numeric so round can take 2 decimals: 10000
			// at 5 % gives 500.00.
			PreparedStatement ps = c.prepareStatement("update tosa_ok set iznoszk = round(cast(case when indpre = 1"
					+ " then coalesce(iznosrk, 0) else coalesce(iznoskn, 0) end * ? / 100 as numeric), 2)"
					+ " where poduzece = ? and godina = ? and (datpro is null or extract(year from datpro) >= ?)");
			ps.setDouble(1, stopa);
			ps.setInt(2, Fun.Str2Int(p_poduzece));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ps.setInt(4, Fun.Str2Int(p_godina));
			int n = ps.executeUpdate();
			ps.close();
			// No row updated means the year has no equipment, which is reported as an error.
			if (n == 0)
				throw new BMException(Fun.Convert("Nema opreme za obra~un !"));
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Obra~unata za{tita kapitala za " + n + " stavki opreme"));
		});
	}

	public static void main(String[] args) {
		new Ok26p04(args);
	}
}
