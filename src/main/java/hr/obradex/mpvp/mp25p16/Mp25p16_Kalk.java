package hr.obradex.mpvp.mp25p16;

import hr.obradex.mpvp.mp25p01.Kalkulacija;
import hr.obradex.util.Fun;

import java.sql.Connection;

/**
 * The calculation of one row of the price list that raises or lowers the retail prices
 * (Mp25p16_1): the article args[7]'s last calculation in the store with the invoice price args[12],
 * the discount args[13] (percent) and the kind args[14], keeping the new retail price args[15] and
 * working the margin back from it, into Mp25p16_1's static fields.
 */
public class Mp25p16_Kalk {

	public static void main(String[] args, Connection con) {
		Kalkulacija k = new Kalkulacija();
		try {
			int sifart = Fun.Str2Int(args[7].trim());
			k.citajZadnju(con, args[0], args[3], sifart);
			k.citajArtikal(con, args[0], sifart);
			k.fakcije = Double.parseDouble(args[12]);
			k.fakrab = Double.parseDouble(args[13]);
			// A last calculation with no discount mark is taken as percent, as args[13] is a
			// percent.
			if (k.ozrab.length() == 0) k.ozrab = "P";
			// A kind of 0 keeps the kind of the last calculation.
			if (Fun.Str2Int(args[14].trim()) != 0) k.vrsta = Fun.Str2Int(args[14].trim());
			k.izMpCijene(Double.parseDouble(args[15]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the catch as well, so the static fields are always written, even when a
		// step failed.
		k.vrati(Mp25p16_1.class);
	}
}
