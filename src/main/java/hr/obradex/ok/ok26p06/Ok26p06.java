package hr.obradex.ok.ok26p06;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Godi{nja obrada opreme: carries the equipment of a year (tosa_ok) that is not disposed of in it
 * into the next year, with its purchase value, useful life and rate, and the book value at the end
 * of the year (after the depreciation run, else the one at its start) as the book value at the start
 * of the next; a piece the next year has already is left as it is.
 */
public class Ok26p06 extends SkForma {

	JFormattedTextField w_godina;

	public Ok26p06(String[] args) {
		super(args, "Godi{nja obrada", "Prijenos");
		w_godina = broj(Fun.Str2Int(p_godina), 4);
		polje("Prijenos iz godine", w_godina);
		prikazi();
	}

	protected void akcija() throws Exception {
		long g = broj(w_godina);
		// Years before 1900 are refused, which also catches a field left at 0.
		if (g < 1900)
			throw new BMException(Fun.Convert("Unesi godinu !"));
		OsIspis.izvrsi(c -> {
			// iznoskg is taken where the depreciation run set either column, else iznoskn.
			PreparedStatement ps = c.prepareStatement("insert into tosa_ok (poduzece, godina, sifosa, nazosa, datnab,"
					+ " iznosna, iznoskn, roktra, stopam, indeksr, iznosrn, iznosrk, indpre, iznosam, iznoskg, iznoszk)"
					+ " select poduzece, godina + 1, sifosa, nazosa, datnab, iznosna, case when iznosam is not null"
					+ " or iznoskg is not null then coalesce(iznoskg, 0) else coalesce(iznoskn, 0) end, roktra, stopam,"
					+ " 0, 0, 0, 0, 0, 0, 0 from tosa_ok t where poduzece = ? and godina = ? and (datpro is null"
					+ " or extract(year from datpro) > godina) and not exists (select 1 from tosa_ok n"
					+ " where n.poduzece = t.poduzece and n.godina = t.godina + 1 and n.sifosa = t.sifosa)");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setLong(2, g);
			int n = ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			// A count of 0 is reported, not treated as an error.
			poruka.setText(Fun.Convert("Preneseno u " + (g + 1) + ". godinu: " + n + " stavki opreme"));
		});
	}

	public static void main(String[] args) {
		new Ok26p06(args);
	}
}
