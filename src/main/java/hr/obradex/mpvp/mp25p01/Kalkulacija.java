/*
 * Holds the inputs and results of one row's retail calculation in public fields and moves them
 * between the database, the arithmetic and a document's static fields. The citaj methods fill the
 * fields: citajArtikal loads name, tax code, return fee and VAT rate; citajStavku and its finders
 * citajZadnju and citajZadnjuDobavljaca load a stored row's inputs; citajPostavke loads what the
 * current kind lets the operator type. izracunaj works forward from invoice price to retail price,
 * and izMpCijene works backward from a given retail price to the margin. vrati writes the result
 * by reflection into the named class. citajStavku recalculates with whatever fee is already in
 * pet, so it uses the value citajArtikal loaded before it.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The retail calculation of one document row, as Mp25p01_Kalk_scr shows it: from the invoice
 * price, the discount, the three costs and the margin (each in percent, marker P, or as a fixed
 * amount per piece) to the VAT and the retail price, by the kind of calculation (tvrkalk): 1 takes
 * the percentages on the invoice price, 3 and 4 on the net price after the discount, 2 takes the
 * retail price as typed. It is shared by the calculation windows and parts of the retail documents
 * (Mp25p01_Kalk, Mp25p01_Donesi_Kalk, Mp25p02_Kalk, Mp25p10_Kalk, Mp25p10_Donesi_Kalk,
 * Mp25p16_Kalk, Mp25p19_Kalk), which hand the result to their document through vrati.
 */
public class Kalkulacija {

	/**
	 * vrsta is the kind of calculation: 1, 3 and 4 are calculated, 2 keeps mpcije as given, and
	 * any other value leaves the amounts alone.
	 */
	public int vrsta = 0, sifpor = 0;
	public double fakcije, fakrab, jfakrab, nabcije, zavtro1, zavtro2, zavtro3, jzavtro1, jzavtro2, jzavtro3, jsumtro,
			mpmarza, jmpmarza, pdv, jpdv, mpcije, mpcijepet, pet, zadnja;
	/**
	 * Markers of the discount, the three costs and the margin: P (any case, spaces ignored) means
	 * percent, anything else a fixed amount per piece.
	 */
	public String ozrab = "", oztros1 = "", oztros2 = "", oztros3 = "", ozmpmar = "";
	/** The marker of the VAT rate (tporstop.oznaka1): P, a percentage, or a fixed amount. */
	public String pdvOznaka = "P";
	public String nazart = "";
	/** The inputs of the supplier's last row of the article in the store; false where there is none. */
	public boolean citajZadnjuDobavljaca(Connection con, String poduzece, String trgovina, int sifart, int sifpart)
			throws Exception {
		// Newest receipt first, by date and then note number; only the first row is used.
		PreparedStatement st = con.prepareStatement("select godpri, bropri, brstapri from tprista_mp"
				+ " where poduzece = ? and siftrg = ? and sifart = ? and sifpart = ? order by datpri desc, bropri desc");
		st.setInt(1, Fun.Str2Int(poduzece));
		st.setInt(2, Fun.Str2Int(trgovina));
		st.setInt(3, sifart);
		st.setInt(4, sifpart);
		ResultSet rs = st.executeQuery();
		boolean ima = rs.next();
		int godina = 0, bropri = 0, brstapri = 0;
		if (ima) {
			godina = rs.getInt(1);
			bropri = rs.getInt(2);
			brstapri = rs.getInt(3);
		}
		rs.close();
		st.close();
		return ima && citajStavku(con, "tprista_mp", poduzece, trgovina, godina, bropri, brstapri);
	}

	/** Which amounts the kind of calculation lets the operator type (tkalkset). */
	public boolean unosFakcije, unosRabat, unosTropri, unosTroamb, unosTroost, unosMarza, unosMpcije;
	public int decimale = 2;

	/**
	 * A null marker counts as a fixed amount.
	 */
	private static boolean uPostotku(String oznaka) {
		return oznaka != null && oznaka.trim().equalsIgnoreCase("P");
	}

	/** The amounts per piece from the inputs, by the kind of calculation (none for another kind). */
	public void izracunaj() {
		if (vrsta == 2) {
			mpcijepet = mpcije + pet;
			return;
		}
		if (vrsta != 1 && vrsta != 3 && vrsta != 4) return;
		// Example, kind 3: fakcije 100 with fakrab 10 P gives jfakrab 10 and nabcije 90. zavtro1 2
		// P adds 1.80. A margin of 20 P gives 18.36 on 91.80, and VAT 25 P gives 27.54 on 110.16.
		// So mpcije is 137.70, and with pet 0.50 mpcijepet is 138.20.
		jfakrab = uPostotku(ozrab) ? fakcije * fakrab / 100. : fakrab;
		nabcije = fakcije - jfakrab;
		// Kind 1 takes costs, margin and VAT on fakcije, so the discount does not lower its retail
		// price; kinds 3 and 4 build on nabcije.
		double osnova = vrsta == 1 ? fakcije : nabcije;
		jzavtro1 = uPostotku(oztros1) ? osnova * zavtro1 / 100. : zavtro1;
		jzavtro2 = uPostotku(oztros2) ? osnova * zavtro2 / 100. : zavtro2;
		jzavtro3 = uPostotku(oztros3) ? osnova * zavtro3 / 100. : zavtro3;
		jsumtro = jzavtro1 + jzavtro2 + jzavtro3;
		// The margin percent is taken on base plus costs, and the VAT on base plus costs plus
		// margin.
		jmpmarza = uPostotku(ozmpmar) ? (osnova + jsumtro) * mpmarza / 100. : mpmarza;
		jpdv = uPostotku(pdvOznaka) ? (osnova + jsumtro + jmpmarza) * pdv / 100. : pdv;
		mpcije = osnova + jsumtro + jmpmarza + jpdv;
		mpcijepet = mpcije + pet;
	}

	/**
	 * Keeps the retail price mpcijeSaPet (with the return fee) and works the margin back from it:
	 * the VAT comes off the price, the base and the costs off what is left (kinds 1, 3 and 4).
	 */
	public void izMpCijene(double mpcijeSaPet) {
		// izracunaj runs first to refresh jfakrab, nabcije and the costs that the backward step
		// subtracts; its mpcije and margin are then replaced.
		izracunaj();
		mpcijepet = mpcijeSaPet;
		mpcije = mpcijeSaPet - pet;
		if (vrsta == 2) return;
		double osnova = vrsta == 1 ? fakcije : nabcije;
		// Example: 138.20 with pet 0.50 and VAT 25 P gives mpcije 137.70, bezPdv 110.16 and jpdv
		// 27.54. With base 90 and costs 1.80, jmpmarza is 18.36 and mpmarza 20. A zero base plus
		// costs gives a percent of 0.
		double bezPdv = uPostotku(pdvOznaka) ? mpcije / (1 + pdv / 100.) : mpcije - pdv;
		jpdv = mpcije - bezPdv;
		jmpmarza = bezPdv - osnova - jsumtro;
		mpmarza = uPostotku(ozmpmar) ? (osnova + jsumtro == 0 ? 0 : jmpmarza * 100. / (osnova + jsumtro)) : jmpmarza;
	}

	/** The article's name, tax code and return fee, and the tax's current rate (status 0). */
	public boolean citajArtikal(Connection con, String poduzece, int sifart) throws Exception {
		// Without an article row, sifpor keeps its earlier value and the rate lookup still runs
		// with it; the return value says only whether the article was found.
		PreparedStatement st = con.prepareStatement("select nazart, sifpor, pet from tartikli where poduzece = ? and sifart = ?");
		st.setInt(1, Fun.Str2Int(poduzece));
		st.setInt(2, sifart);
		ResultSet rs = st.executeQuery();
		boolean ima = rs.next();
		if (ima) {
			nazart = Fun.myGetString(rs, 1).trim();
			sifpor = rs.getInt(2);
			pet = rs.getDouble(3);
		}
		rs.close();
		st.close();
		// Among the active rates for the code, the newest start date wins. Without one, pdv and
		// pdvOznaka keep their values, and a blank marker becomes P.
		st = con.prepareStatement("select stopa1, oznaka1 from tporstop where poduzece = ? and sifpor = ? and status = 0"
				+ " order by datum_vazenja desc");
		st.setInt(1, Fun.Str2Int(poduzece));
		st.setInt(2, sifpor);
		rs = st.executeQuery();
		if (rs.next()) {
			pdv = rs.getDouble(1);
			pdvOznaka = Fun.myGetString(rs, 2).trim();
			if (pdvOznaka.length() == 0) pdvOznaka = "P";
		}
		rs.close();
		st.close();
		return ima;
	}

	/** The inputs of a stored row of the table stavke (tprista_mp or v_tprista_mp); false where none. */
	public boolean citajStavku(Connection con, String stavke, String poduzece, String trgovina, int godina, int bropri,
			int brstapri) throws Exception {
		// stavke goes into the statement as text, so only a table name may be passed.
		PreparedStatement st = con.prepareStatement("select * from " + stavke
				+ " where poduzece = ? and siftrg = ? and godpri = ? and bropri = ? and brstapri = ?");
		st.setInt(1, Fun.Str2Int(poduzece));
		st.setInt(2, Fun.Str2Int(trgovina));
		st.setInt(3, godina);
		st.setInt(4, bropri);
		st.setInt(5, brstapri);
		ResultSet rs = st.executeQuery();
		boolean ima = rs.next();
		if (ima) {
			// vrsta comes from the row's formula column, so citajPostavke has to run after this to
			// match the row.
			vrsta = rs.getInt("formula");
			fakcije = rs.getDouble("fakcije");
			fakrab = rs.getDouble("fakrab");
			ozrab = Fun.myGetString(rs, "ozrab").trim();
			zavtro1 = rs.getDouble("zavtro1");
			oztros1 = Fun.myGetString(rs, "oztros1").trim();
			zavtro2 = rs.getDouble("zavtro2");
			oztros2 = Fun.myGetString(rs, "oztros2").trim();
			zavtro3 = rs.getDouble("zavtro3");
			oztros3 = Fun.myGetString(rs, "oztros3").trim();
			mpmarza = rs.getDouble("mpmarza");
			ozmpmar = Fun.myGetString(rs, "ozmpmar").trim();
			// The stored mpcije includes the fee: zadnja keeps it whole and mpcije has the row's
			// fee taken off. For kinds 1, 3 and 4, izracunaj then recalculates mpcije from the
			// inputs, so the stored price survives only in zadnja. mpcijepet adds the field pet,
			// not the row's fee.
			zadnja = rs.getDouble("mpcije");
			mpcije = zadnja - rs.getDouble("pet");
			izracunaj();
		}
		rs.close();
		st.close();
		return ima;
	}

	/**
	 * The inputs of the row that last priced the article in the store (tcijene points at it);
	 * false where the article has no price there.
	 */
	public boolean citajZadnju(Connection con, String poduzece, String trgovina, int sifart) throws Exception {
		PreparedStatement st = con.prepareStatement("select bropri, brstapri, datpri from tcijene"
				+ " where poduzece = ? and siftrg = ? and sifart = ? order by datpri desc, bropri desc");
		st.setInt(1, Fun.Str2Int(poduzece));
		st.setInt(2, Fun.Str2Int(trgovina));
		st.setInt(3, sifart);
		ResultSet rs = st.executeQuery();
		boolean ima = rs.next();
		int bropri = 0, brstapri = 0, godina = 0;
		if (ima) {
			bropri = rs.getInt(1);
			brstapri = rs.getInt(2);
			java.sql.Date d = rs.getDate(3);
			// A null date leaves the year at 0 for the row lookup.
			if (d != null) godina = d.toLocalDate().getYear();
		}
		rs.close();
		st.close();
		return ima && citajStavku(con, "tprista_mp", poduzece, trgovina, godina, bropri, brstapri);
	}

	/** Which amounts the kind of calculation lets the operator type; false where it is not set up. */
	public boolean citajPostavke(Connection con, String poduzece) throws Exception {
		// Reads the settings of the kind currently held in vrsta.
		PreparedStatement st = con.prepareStatement("select * from tkalkset where poduzece = ? and sifkalk = ?");
		st.setInt(1, Fun.Str2Int(poduzece));
		st.setInt(2, vrsta);
		ResultSet rs = st.executeQuery();
		boolean ima = rs.next();
		if (ima) {
			unosFakcije = rs.getInt("fakcije") == 1;
			unosRabat = rs.getInt("rabat") == 1;
			unosTropri = rs.getInt("tropri") == 1;
			unosTroamb = rs.getInt("troamb") == 1;
			unosTroost = rs.getInt("troost") == 1;
			unosMarza = rs.getInt("marza") == 1;
			unosMpcije = rs.getInt("mpcije") == 1;
			decimale = rs.getInt("decimale");
		} else {
			// Without settings every input flag is false, while decimale keeps its value.
			unosFakcije = unosRabat = unosTropri = unosTroamb = unosTroost = unosMarza = unosMpcije = false;
		}
		rs.close();
		st.close();
		return ima;
	}

	private static void postavi(Class<?> cilj, String ime, Object vrijednost) throws Exception {
		// Doubles are rounded to 2 decimals and other values are set as they are. getField finds
		// only public fields, and null as the target means the field is static.
		if (vrijednost instanceof Double) vrijednost = new Double(Fun.round((Double) vrijednost, 2));
		Field f = cilj.getField(ime);
		f.set(null, vrijednost);
	}

	/**
	 * Hands the result, each amount to 2 decimals as the window shows it (as Mp25p01_Kalk_scr read
	 * them back from its fields), to the document's static fields (s_kalkulacija_0..23 and s_j..., the same
	 * in Mp25p01_1, Mp25p02_1, Mp25p10_1, Mp25p16_1 and Mp25p19_1), in the order
	 * Mp25p01_Kalk_scr.vrati_kalkulaciju gives them; kind 0 clears them.
	 */
	public void vrati(Class<?> cilj) {
		// One try covers all the writes: the first field the class lacks stops the rest, which
		// keep their old values.
		try {
			// d[i] goes to s_kalkulacija_i for i 0..15, the markers to 16..20, the kind to 21
			// unrounded, the fee to 22 and 0 to 23.
			double[] d = { fakcije, fakrab, jfakrab, nabcije, zavtro1, zavtro2, zavtro3, mpmarza, mpcijepet, jzavtro1,
					jzavtro2, jzavtro3, jsumtro, jmpmarza, pdv, jpdv };
			for (int i = 0; i < d.length; i++)
				postavi(cilj, "s_kalkulacija_" + i, new Double(d[i]));
			String[] s = { ozrab, oztros1, oztros2, oztros3, ozmpmar };
			for (int i = 0; i < s.length; i++)
				postavi(cilj, "s_kalkulacija_" + (16 + i), s[i]);
			postavi(cilj, "s_kalkulacija_21", new Integer(vrsta));
			postavi(cilj, "s_kalkulacija_22", new Double(pet));
			postavi(cilj, "s_kalkulacija_23", new Double(0));
			postavi(cilj, "s_jfakvrije", new Double(fakcije));
			postavi(cilj, "s_jnabvrije", new Double(nabcije));
			postavi(cilj, "s_jrabat", new Double(jfakrab));
			postavi(cilj, "s_jtros1", new Double(jzavtro1));
			postavi(cilj, "s_jtros2", new Double(jzavtro2));
			postavi(cilj, "s_jtros3", new Double(jzavtro3));
			postavi(cilj, "s_jmpmarza", new Double(jmpmarza));
			postavi(cilj, "s_stopapor", new Double(pdv));
			postavi(cilj, "s_jmpvrije", new Double(mpcijepet));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Marks the document's calculation window closed (w_editor1 = 1, win_calc = 0), where it has them. */
	public static void zatvoren(Class<?> cilj) {
		try {
			// Errors are ignored; a class without w_editor1 does not get win_calc set either.
			postavi(cilj, "w_editor1", new Integer(1));
			postavi(cilj, "win_calc", new Integer(0));
		} catch (Exception e) {
		}
	}
}
