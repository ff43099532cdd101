/*
 * Prints a short POS slip for one issue note. It reads the header row by company, year, warehouse
 * and either the invoice number or the issue number, with a subquery summing the amount over the
 * items. It then writes the header, number, customer name and total through a FileWriter opened on
 * the POS port. If no row matches, it shows an error dialog instead. Any exception is only
 * printed.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * POS ispis izdatnice, samo iznos: na POS pisa~ (PosXml z_port, inace lpt1) zaglavlje izdatnice
 * (Fun_pos.ZaglavljeIzdatnice), broj, kupac i ukupan iznos s porezom. Parametri kao za
 * Vp03p01_31a: 7 skladi{te, 8 broj, 9 "5" = broj ra~una, ina~e broj izdatnice.
 */
public class Vp03p01_posi {

	public static void main(String[] args) {
		Connection con = IniXml.getConnection();
		try {
			// Arg 9 equal to "5" matches on brojfak, and anything else matches on brojizd. Only
			// that fixed column name goes into the SQL text, while the number itself stays a bound
			// parameter.
			boolean fak = args[9].trim().equals("5");
			// The amount adds only vporez1 of the tax columns. coalesce makes an issue note with
			// no items show 0.
			PreparedStatement ps = con.prepareStatement("select t1.brojizd, t1.brojfak, t1.datizd, t2.nazpart1,"
					+ " (select coalesce(sum(s.kolizl * s.vpcije - s.vrabat + s.vporez1), 0) from tizdsta_vp s where s.poduzece = t1.poduzece and s.godizd = t1.godizd"
					+ " and s.sifskla = t1.sifskla and s.brojizd = t1.brojizd) as iznos"
					+ " from tizdgla_vp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? and t1." + (fak ? "brojfak" : "brojizd") + " = ?");
			// Parameter order is args 0 (company), 4 (year), 7 (warehouse) and 8 (number).
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[4]));
			ps.setInt(3, Fun.Str2Int(args[7]));
			ps.setInt(4, Fun.Str2Int(args[8]));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// PosXml is loaded before opcije is read. Without a z_port option the output goes
				// to "lpt1".
				PosXml.PosXml();
				FileWriter out = new FileWriter(PosXml.opcije.get("z_port", "lpt1"));
				Fun_pos.ZaglavljeIzdatnice(String.valueOf(rs.getInt("brojizd")), out, args[6], rs.getDate("datizd").toString());
				// The invoice number is appended only when brojfak is positive.
				Fun_pos.Pisi_red("IZDATNICA BR. " + rs.getInt("brojizd") + (rs.getInt("brojfak") > 0 ? "  RACUN " + rs.getInt("brojfak") : ""), out);
				Fun_pos.Pisi_red(Fun.myGetString(rs, "nazpart1").trim(), out);
				Fun_pos.Pisi_red("UKUPNO: " + Fun.FormatDouble(rs.getDouble("iznos"), "###,##0.00"), out);
				Fun_pos.Pisi_red(" ", out);
				// The writer is closed only on this path, after the blank closing line.
				out.close();
			} else {
				Fun.ErrDialog(null, Fun.Convert("Izdatnica ne postoji"));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
