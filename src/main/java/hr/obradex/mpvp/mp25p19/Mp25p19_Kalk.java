package hr.obradex.mpvp.mp25p19;

import hr.obradex.mpvp.mp25p01.Kalkulacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.sql.Connection;

/**
 * The calculation of one row of a supplier's price list taken over (Mp25p19_1): the article
 * args[7]'s last calculation (from the supplier args[11] unless args[15] is not "0", which takes the
 * store's last one), with the new invoice price args[12] and discount args[13] (percent); args[16]
 * = "1" keeps the retail price and works the margin back, otherwise the margin is kept and the
 * retail price recalculated. The result goes into Mp25p19_1's static fields.
 */
public class Mp25p19_Kalk {

	public static void main(String[] args) {
		Kalkulacija k = new Kalkulacija();
		try {
			Connection con = IniXml.getConnection();
			int sifart = Fun.Str2Int(args[7].trim());
			// The supplier's last calculation is used only when args[15] is "0" and a supplier is
			// given. Otherwise, or when that supplier has none, the store's last calculation is
			// read.
			boolean dobavljac = Fun.Str2Int(args[15].trim()) == 0 && Fun.Str2Int(args[11].trim()) != 0;
			if (!dobavljac || !k.citajZadnjuDobavljaca(con, args[0], args[3], sifart, Fun.Str2Int(args[11].trim())))
				k.citajZadnju(con, args[0], args[3], sifart);
			k.citajArtikal(con, args[0], sifart);
			// The retail price to keep is held before the new invoice price and discount are set.
			double mpcije = k.zadnja;
			k.fakcije = MyDouble.parseDouble(args[12]);
			k.fakrab = MyDouble.parseDouble(args[13]);
			k.ozrab = "P";
			// A kind of 0 becomes 1.
			if (k.vrsta == 0) k.vrsta = 1;
			// A zero retail price cannot be kept, so the margin is kept instead.
			if ("1".equals(args[16].trim()) && mpcije != 0)
				k.izMpCijene(mpcije);
			else
				k.izracunaj();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even after a failure, with whatever k holds.
		k.vrati(Mp25p19_1.class);
	}
}
