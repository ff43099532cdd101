/*
 * Builds a full price calculation for one line of a price-change record from the new retail price
 * of an article. The constructor runs two queries, one for the terms of the purchase the current
 * price is linked to and one for the article's return fee and tax rate, then derives every amount
 * and fills its public fields. main builds a new instance for each call and copies every field
 * into the given Mp31p01_1 form, so the form holds the results before it saves the line. No state
 * is shared between calls.
 */
package hr.obradex.mpvp.mp31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Kalkulacija stavke zapisnika o promjeni cijena: uz novu maloprodajnu cijenu artikla zadrzava
 * fakturnu cijenu, rabat i troskove zadnje primke artikla u trgovini (tcijene -> tprista_mp) i iz
 * nove cijene racuna porez i maržu, kao kalkulacija primke (vrsta 1 na fakturnu cijenu, vrste 3 i
 * 4 na nabavnu). Rezultat upisuje u polja s_kalkulacija_0..23, s_formula i s_j... pozivatelja.
 *
 * par: 0 poduzece, 3 trgovina, 7 sifra artikla, 9 nova MP cijena bez povratne naknade (PET).
 */
public class Mp31p01_Kalk {
	/**
	 * The default formula 1 is kept when no purchase row is found.
	 */
	public Integer s_formula = new Integer(1);
	public Double s_kalkulacija_0 = new Double(0); // fakcije
	public Double s_kalkulacija_1 = new Double(0); // fakrab
	public Double s_kalkulacija_2 = new Double(0); // iznos rabata
	public Double s_kalkulacija_3 = new Double(0); // nabavna cijena
	public Double s_kalkulacija_4 = new Double(0); // zavtro1
	public Double s_kalkulacija_5 = new Double(0); // zavtro2
	public Double s_kalkulacija_6 = new Double(0); // zavtro3
	public Double s_kalkulacija_7 = new Double(0); // mpmarza
	public Double s_kalkulacija_8 = new Double(0); // mp cijena s PET
	public Double s_kalkulacija_9 = new Double(0); // iznos troska 1
	public Double s_kalkulacija_10 = new Double(0); // iznos troska 2
	public Double s_kalkulacija_11 = new Double(0); // iznos troska 3
	public Double s_kalkulacija_12 = new Double(0); // troskovi ukupno
	public Double s_kalkulacija_13 = new Double(0); // iznos marze
	public Double s_kalkulacija_14 = new Double(0); // stopa poreza
	public Double s_kalkulacija_15 = new Double(0); // iznos poreza
	public String s_kalkulacija_16 = "P"; // ozrab
	public String s_kalkulacija_17 = "P"; // oztros1
	public String s_kalkulacija_18 = "P"; // oztros2
	public String s_kalkulacija_19 = "P"; // oztros3
	public String s_kalkulacija_20 = "P"; // ozmpmar
	public int s_kalkulacija_21 = 1; // formula
	public Double s_kalkulacija_22 = new Double(0); // pet
	/**
	 * The constructor leaves this at 0, yet main still copies it.
	 */
	public Double s_kalkulacija_23 = new Double(0);
	/**
	 * The s_j fields repeat computed values; s_jtros1..3, s_jmpmarza and s_jmpvrije point to the
	 * same Double objects as s_kalkulacija_9..11, 13 and 8.
	 */
	public Double s_jfakvrije = new Double(0);
	public Double s_jnabvrije = new Double(0);
	public Double s_jrabat = new Double(0);
	public Double s_jtros1 = new Double(0);
	public Double s_jtros2 = new Double(0);
	public Double s_jtros3 = new Double(0);
	public Double s_jmpmarza = new Double(0);
	public Double s_stopapor = new Double(0);
	public Double s_jmpvrije = new Double(0);

	public Mp31p01_Kalk(String[] par) {
		Connection con = IniXml.getConnection();
		String poduzece = par[0].trim();
		int sifart = Fun.Str2Int(par[7].trim());
		// The new price is parsed before any query, so an empty or non-numeric par[9] throws
		// NumberFormatException; it must use a dot as the decimal separator.
		double mpcije = Double.parseDouble(par[9].trim());
		// These defaults stand when a query returns no row: amounts and rate 0, indicators "P",
		// formula 1.
		double fakcije = 0, fakrab = 0, tros1 = 0, tros2 = 0, tros3 = 0, pet = 0, stopa = 0;
		String oztros1 = "P", oztros2 = "P", oztros3 = "P", ozrab = "P";
		int formula = 1;
		try {
			// The price row links to its purchase by number, stage and date; only the first row is
			// read, so extra matches are ignored.
			PreparedStatement st = con.prepareStatement("select t2.formula, t2.fakcije, t2.fakrab, t2.ozrab,"
					+ " t2.zavtro1, t2.oztros1, t2.zavtro2, t2.oztros2, t2.zavtro3, t2.oztros3"
					+ " from tcijene t1, tprista_mp t2 where t1.poduzece = ? and t1.siftrg = ? and t1.sifart = ?"
					+ " and t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg and t2.bropri = t1.bropri"
					+ " and t2.brstapri = t1.brstapri and t2.datpri = t1.datpri");
			st.setInt(1, Fun.Str2Int(poduzece));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			st.setInt(3, sifart);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				// A formula of 0, a negative one, or SQL NULL (which getInt reads as 0) becomes 1.
				formula = Math.max(rs.getInt("formula"), 1);
				fakcije = rs.getDouble("fakcije");
				fakrab = rs.getDouble("fakrab");
				ozrab = oznaka(rs, "ozrab");
				tros1 = rs.getDouble("zavtro1");
				oztros1 = oznaka(rs, "oztros1");
				tros2 = rs.getDouble("zavtro2");
				oztros2 = oznaka(rs, "oztros2");
				tros3 = rs.getDouble("zavtro3");
				oztros3 = oznaka(rs, "oztros3");
			}
			rs.close();
			st.close();
			// Because of the left join, an article without an active tax rate reads stopa1 as
			// NULL, which getDouble turns into 0, so its price is treated as tax-free.
			st = con.prepareStatement("select t1.pet, t2.stopa1 from tartikli t1 left join tporstop t2"
					+ " on t2.poduzece = t1.poduzece and t2.sifpor = t1.sifpor and t2.status = 0"
					+ " where t1.poduzece = ? and t1.sifart = ?");
			st.setInt(1, Fun.Str2Int(poduzece));
			st.setInt(2, sifart);
			rs = st.executeQuery();
			if (rs.next()) {
				pet = rs.getDouble("pet");
				stopa = rs.getDouble("stopa1");
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Wrapping the error makes the constructor fail, so main never copies a partial result
			// into the form.
			throw new RuntimeException(sqle);
		}
		// "P" means a percentage of the invoice price, and any other indicator a fixed amount;
		// example: fakcije 100 and fakrab 10 with "P" give jrabat 10 and nabcije 90.
		double jrabat = ozrab.equals("P") ? fakcije * fakrab / 100. : fakrab;
		double nabcije = fakcije - jrabat;
		// vrste 3 i 4 racunaju troskove i marzu na nabavnu, ostale na fakturnu cijenu
		double osnovica = (formula == 3 || formula == 4) ? nabcije : fakcije;
		// Each cost follows the same rule as the discount, on the base chosen above; example:
		// formula 3, base 90, zavtro1 5 with "P" gives jtros1 4.5.
		double jtros1 = oztros1.equals("P") ? osnovica * tros1 / 100. : tros1;
		double jtros2 = oztros2.equals("P") ? osnovica * tros2 / 100. : tros2;
		double jtros3 = oztros3.equals("P") ? osnovica * tros3 / 100. : tros3;
		double jsumtro = jtros1 + jtros2 + jtros3;
		// Takes the tax out of the gross price: mpcije 125 at stopa 25 gives 100 without tax and
		// 25 tax.
		double bez_poreza = mpcije * 100. / (100. + stopa);
		double jporez = mpcije - bez_poreza;
		// The margin is what is left after tax, base and costs: 100 - 90 - 4.5 = 5.5, which as a
		// rate on 94.5 is about 5.82 percent.
		double jmarza = bez_poreza - osnovica - jsumtro;
		// When base plus costs is 0, for example with no purchase found, the rate is set to 0
		// instead of dividing by zero.
		double mpmarza = (osnovica + jsumtro) != 0 ? jmarza * 100. / (osnovica + jsumtro) : 0;

		s_formula = new Integer(formula);
		s_kalkulacija_21 = formula;
		// Inputs read from the database are stored as read, while derived amounts go through
		// Fun.round with 2 decimals.
		s_kalkulacija_0 = new Double(fakcije);
		s_kalkulacija_1 = new Double(fakrab);
		s_kalkulacija_2 = new Double(Fun.round(jrabat, 2));
		s_kalkulacija_3 = new Double(Fun.round(nabcije, 2));
		s_kalkulacija_4 = new Double(tros1);
		s_kalkulacija_5 = new Double(tros2);
		s_kalkulacija_6 = new Double(tros3);
		s_kalkulacija_7 = new Double(Fun.round(mpmarza, 2));
		// The stored retail price adds the return fee back: 125 + 0.5 gives 125.5.
		s_kalkulacija_8 = new Double(Fun.round(mpcije + pet, 2));
		s_kalkulacija_9 = new Double(Fun.round(jtros1, 2));
		s_kalkulacija_10 = new Double(Fun.round(jtros2, 2));
		s_kalkulacija_11 = new Double(Fun.round(jtros3, 2));
		s_kalkulacija_12 = new Double(Fun.round(jsumtro, 2));
		s_kalkulacija_13 = new Double(Fun.round(jmarza, 2));
		s_kalkulacija_14 = new Double(stopa);
		s_kalkulacija_15 = new Double(Fun.round(jporez, 2));
		s_kalkulacija_16 = ozrab;
		s_kalkulacija_17 = oztros1;
		s_kalkulacija_18 = oztros2;
		s_kalkulacija_19 = oztros3;
		// Always "P", because mpmarza is computed as a percentage.
		s_kalkulacija_20 = "P";
		s_kalkulacija_22 = new Double(pet);
		s_jfakvrije = new Double(fakcije);
		s_jnabvrije = new Double(Fun.round(nabcije, 2));
		s_jrabat = new Double(Fun.round(jrabat, 2));
		s_jtros1 = s_kalkulacija_9;
		s_jtros2 = s_kalkulacija_10;
		s_jtros3 = s_kalkulacija_11;
		s_jmpmarza = s_kalkulacija_13;
		s_stopapor = new Double(stopa);
		s_jmpvrije = s_kalkulacija_8;
	}

	/**
	 * Trims the indicator and makes it upper case; an empty value gives "P", so blank columns
	 * count as percentages.
	 */
	static String oznaka(ResultSet rs, String stupac) {
		String s = Fun.myGetString(rs, stupac).trim().toUpperCase();
		return s.length() == 0 ? "P" : s;
	}

	/** Racuna kalkulaciju i upisuje je u zapisnik f2, prije nego sto on spremi stavku. */
	public static void main(String[] par, Mp31p01_1 f2) {
		// If the constructor throws, the exception propagates and f2 stays unchanged; otherwise
		// every field is copied by reference.
		Mp31p01_Kalk k = new Mp31p01_Kalk(par);
		f2.s_formula = k.s_formula;
		f2.s_kalkulacija_0 = k.s_kalkulacija_0;
		f2.s_kalkulacija_1 = k.s_kalkulacija_1;
		f2.s_kalkulacija_2 = k.s_kalkulacija_2;
		f2.s_kalkulacija_3 = k.s_kalkulacija_3;
		f2.s_kalkulacija_4 = k.s_kalkulacija_4;
		f2.s_kalkulacija_5 = k.s_kalkulacija_5;
		f2.s_kalkulacija_6 = k.s_kalkulacija_6;
		f2.s_kalkulacija_7 = k.s_kalkulacija_7;
		f2.s_kalkulacija_8 = k.s_kalkulacija_8;
		f2.s_kalkulacija_9 = k.s_kalkulacija_9;
		f2.s_kalkulacija_10 = k.s_kalkulacija_10;
		f2.s_kalkulacija_11 = k.s_kalkulacija_11;
		f2.s_kalkulacija_12 = k.s_kalkulacija_12;
		f2.s_kalkulacija_13 = k.s_kalkulacija_13;
		f2.s_kalkulacija_14 = k.s_kalkulacija_14;
		f2.s_kalkulacija_15 = k.s_kalkulacija_15;
		f2.s_kalkulacija_16 = k.s_kalkulacija_16;
		f2.s_kalkulacija_17 = k.s_kalkulacija_17;
		f2.s_kalkulacija_18 = k.s_kalkulacija_18;
		f2.s_kalkulacija_19 = k.s_kalkulacija_19;
		f2.s_kalkulacija_20 = k.s_kalkulacija_20;
		f2.s_kalkulacija_21 = k.s_kalkulacija_21;
		f2.s_kalkulacija_22 = k.s_kalkulacija_22;
		f2.s_kalkulacija_23 = k.s_kalkulacija_23;
		f2.s_jfakvrije = k.s_jfakvrije;
		f2.s_jnabvrije = k.s_jnabvrije;
		f2.s_jrabat = k.s_jrabat;
		f2.s_jtros1 = k.s_jtros1;
		f2.s_jtros2 = k.s_jtros2;
		f2.s_jtros3 = k.s_jtros3;
		f2.s_jmpmarza = k.s_jmpmarza;
		f2.s_stopapor = k.s_stopapor;
		f2.s_jmpvrije = k.s_jmpvrije;
	}
}
