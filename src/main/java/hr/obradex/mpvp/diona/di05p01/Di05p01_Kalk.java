/*
 * Works out the calculation of one list row at the purchase price and leaves the result in the
 * static s_* fields of Di05p01_1 for the caller to read. The article's return fee and current tax
 * rate come from tartikli and tporstop, and a non-blank par[16] replaces that fee. The margin is
 * what is left of the retail price once the fee, the VAT and the purchase price are taken off.
 * Discount and costs are always written as zero, and the markers s_kalkulacija_16..20 are all P.
 */
package hr.obradex.mpvp.diona.di05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Kalkulacija stavke prelaznice u market (Mp60p08): kalkulacija vrste 3 na nabavnu cijenu, bez
 * rabata i troskova; nabavna je cijena stavke liste (par[12]), maloprodajna cijena s povratnom
 * naknadom je cijena artikla u trgovini (par[15]). Porez i povratna naknada artikla (tartikli,
 * tporstop) daju maržu. Rezultat upisuje u staticka s_* polja Mp60p08, koja odmah spremi stavku
 * primke.
 *
 * par: 0 poduzece, 7 sifra artikla, 12 nabavna cijena, 15 MP cijena s PET.
 */
public class Di05p01_Kalk {

	public static void main(String[] par) {
		Connection con = IniXml.getConnection();
		int sifart = Fun.Str2Int(par[7].trim());
		double nabcije = broj(par[12]);
		double mpcije = broj(par[15]);
		double pet = 0, stopa = 0;
		try {
			// The left join still returns the article when its tax code has no active (status 0)
			// rate.
			PreparedStatement st = con.prepareStatement("select t1.pet, t2.stopa1 from tartikli t1 left join tporstop t2"
					+ " on t2.poduzece = t1.poduzece and t2.sifpor = t1.sifpor and t2.status = 0"
					+ " where t1.poduzece = ? and t1.sifart = ?");
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, sifart);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				pet = Fun.myGetDouble(rs, "pet");
				stopa = Fun.myGetDouble(rs, "stopa1");
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// A non-blank par[16] overrides the article's fee from tartikli.
		if (par.length > 16 && par[16].trim().length() > 0) pet = broj(par[16]);
		// Example: mpcije 12.50, pet 0.50, stopa 25 and nabcije 8.00 give bez_pet 12.00,
		// bez_poreza 9.60, jporez 2.40, jmarza 1.60 and mpmarza 20.
		double bez_pet = mpcije - pet;
		double bez_poreza = bez_pet * 100. / (100. + stopa);
		double jporez = bez_pet - bez_poreza;
		double jmarza = bez_poreza - nabcije;
		// A zero purchase price gives a margin percent of 0 instead of dividing by zero.
		double mpmarza = nabcije != 0 ? jmarza * 100. / nabcije : 0;
		// The kind of calculation comes from par[14] and is never below 1.
		Di05p01_1.s_kalkulacija_21 = Math.max(Fun.Str2Int(par[14].trim()), 1);
		Di05p01_1.s_kalkulacija_0 = new Double(nabcije);
		Di05p01_1.s_kalkulacija_1 = new Double(0);
		Di05p01_1.s_kalkulacija_2 = new Double(0);
		Di05p01_1.s_kalkulacija_3 = new Double(nabcije);
		Di05p01_1.s_kalkulacija_4 = new Double(0);
		Di05p01_1.s_kalkulacija_5 = new Double(0);
		Di05p01_1.s_kalkulacija_6 = new Double(0);
		Di05p01_1.s_kalkulacija_7 = new Double(Fun.round(mpmarza, 2));
		Di05p01_1.s_kalkulacija_8 = new Double(Fun.round(mpcije, 2));
		Di05p01_1.s_kalkulacija_9 = new Double(0);
		Di05p01_1.s_kalkulacija_10 = new Double(0);
		Di05p01_1.s_kalkulacija_11 = new Double(0);
		Di05p01_1.s_kalkulacija_12 = new Double(0);
		Di05p01_1.s_kalkulacija_13 = new Double(Fun.round(jmarza, 2));
		Di05p01_1.s_kalkulacija_14 = new Double(stopa);
		Di05p01_1.s_kalkulacija_15 = new Double(Fun.round(jporez, 2));
		Di05p01_1.s_kalkulacija_16 = "P";
		Di05p01_1.s_kalkulacija_17 = "P";
		Di05p01_1.s_kalkulacija_18 = "P";
		Di05p01_1.s_kalkulacija_19 = "P";
		Di05p01_1.s_kalkulacija_20 = "P";
		Di05p01_1.s_kalkulacija_22 = new Double(pet);
		Di05p01_1.s_kalkulacija_23 = new Double(0);
		Di05p01_1.s_jfakvrije = new Double(nabcije);
		Di05p01_1.s_jnabvrije = new Double(nabcije);
		Di05p01_1.s_jrabat = new Double(0);
		Di05p01_1.s_jtros1 = new Double(0);
		Di05p01_1.s_jtros2 = new Double(0);
		Di05p01_1.s_jtros3 = new Double(0);
		// s_jmpmarza and s_jmpvrije hold the same Double objects as s_kalkulacija_13 and
		// s_kalkulacija_8.
		Di05p01_1.s_jmpmarza = Di05p01_1.s_kalkulacija_13;
		Di05p01_1.s_stopapor = new Double(stopa);
		Di05p01_1.s_jmpvrije = Di05p01_1.s_kalkulacija_8;
	}

	/**
	 * Reads a decimal written with a comma or a point; null, blank or unparsable text gives 0.
	 */
	static double broj(String s) {
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (Exception e) {
			return 0;
		}
	}
}
