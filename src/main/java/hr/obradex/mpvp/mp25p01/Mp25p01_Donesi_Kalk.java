package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;

/**
 * Donesi kalkulaciju (Mp25p01_1 with the setting that skips the calculation window): takes the
 * calculation of the row args[9] of the document args[8] as stored, else the one that last priced
 * the article args[7] in the store, recalculates it with the article's current VAT and hands it to
 * Mp25p01_1's static fields without a window. {@link #donesi} does the same for the price lists
 * (Mp25p10_Donesi_Kalk).
 */
public class Mp25p01_Donesi_Kalk {

	public static void main(String[] args) {
		donesi(args, Mp25p01_1.class, "tprista_mp");
	}

	/** Brings the calculation into the document cilj, whose rows are in stavke. */
	public static Kalkulacija donesi(String[] args, Class<?> cilj, String stavke) {
		Kalkulacija k = new Kalkulacija();
		try {
			Connection con = IniXml.getConnection();
			int sifart = Fun.Str2Int(args[7].trim());
			String datpri = args[10].trim();
			// The characters from the seventh on are taken as the document's year. A shorter date
			// falls back to the session year, args[4].
			String god = datpri.length() > 6 ? datpri.substring(6).trim() : args[4];
			if (!k.citajStavku(con, stavke, args[0], args[3], Fun.Str2Int(god), Fun.Str2Int(args[8].trim()),
					Fun.Str2Int(args[9].trim())))
				k.citajZadnju(con, args[0], args[3], sifart);
			// Read after the row or the last calculation, so the article's current values, such as
			// VAT, replace those just read.
			k.citajArtikal(con, args[0], sifart);
			k.izracunaj();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failure, handing over whatever was read so far, and always reports the
		// closing.
		k.vrati(cilj);
		Kalkulacija.zatvoren(cilj);
		return k;
	}
}
