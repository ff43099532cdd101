/*
 * Copies the depreciation groups of the working company and unit from one year into another with a
 * single insert ... select in akcija, after checking both years. A group that the target year
 * already has under the same code is skipped by the not exists test, so a second run of the same
 * copy adds nothing. The number of inserted rows is shown in green in poruka.
 */
package hr.obradex.os.os20p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Prijenos amortizacionih grupa u drugu godinu: copies the depreciation groups of the company's unit
 * (tamog) from one year into another; a group the other year has already is left as it is.
 */
public class Os20p20 extends SkForma {

	JFormattedTextField w_izgodine;
	JFormattedTextField w_ugodinu;

	public Os20p20(String[] args) {
		super(args, "Prijenos amortizacionih grupa u drugu godinu", "Prijenos");
		// By default the copy goes from the working year into the year after it.
		w_izgodine = broj(Fun.Str2Int(p_godina), 4);
		w_ugodinu = broj(Fun.Str2Int(p_godina) + 1, 4);
		polje("Iz godine", w_izgodine);
		polje("U godinu", w_ugodinu);
		prikazi();
	}

	protected void akcija() throws Exception {
		long iz = broj(w_izgodine), u = broj(w_ugodinu);
		// A zero year (such as an empty field) or the same year on both sides is refused before
		// anything is written.
		if (iz == 0 || u == 0 || iz == u)
			throw new BMException(Fun.Convert("Godine moraju biti razli~ite !"));
		PreparedStatement ps = con.prepareStatement("insert into tamog (poduzece, godina, oj, sifgrup, nazgrup, vjektr,"
				+ " gstopa, mstopa, gstopai, mstopai) select poduzece, ?, oj, sifgrup, nazgrup, vjektr, gstopa, mstopa,"
				+ " gstopai, mstopai from tamog t where poduzece = ? and godina = ? and oj = ? and not exists"
				+ " (select 1 from tamog n where n.poduzece = t.poduzece and n.godina = ? and n.oj = t.oj"
				+ " and n.sifgrup = t.sifgrup)");
		// The target year is bound twice, once for the new rows and once in the not exists test.
		// The company, the source year and the unit (p_trgovina, stored as oj) pick the source
		// rows.
		ps.setLong(1, u);
		ps.setInt(2, Fun.Str2Int(p_poduzece));
		ps.setLong(3, iz);
		ps.setInt(4, Fun.Str2Int(p_trgovina));
		ps.setLong(5, u);
		// The number of rows inserted, which is 0 when the target year already has every group.
		int n = ps.executeUpdate();
		ps.close();
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Prenesenih grupa: " + n));
	}

	public static void main(String[] args) {
		new Os20p20(args);
	}
}
