/*
 * Reprints stored cash reports: it collects the report numbers from tblizv that fall within the
 * given range and hands them to the inherited ispisi. It uses the inherited connection from
 * otvori(), and closes it with zatvori() itself on the failure paths.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.IniXml;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Ponovljeni ispis blagajnickih izvjestaja (Bl10p07, Bl10p06): args[7] godina, args[8] blagajna,
 * args[9] i args[10] od i do broja izvjestaja. Izvjestaji iz tblizv ispisuju se s datumom
 * dokumenta, kako ih je upisao Bl10p05.
 */
public class Bl10p07_1 extends Bl10p05_101 {

	/**
	 * Throws BMException when the query fails, including on a non-numeric bound, or when no report
	 * matches.
	 */
	public Bl10p07_1(String[] args) throws BMException {
		sDatumom = true;
		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[7].trim();
		String blagajna = args[8].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		List<Integer> brojevi = new ArrayList<Integer>();
		try {
			otvori();
			PreparedStatement st = con.prepareStatement("select brojbi from tblizv where poduzece = ? and oj = ? and godina = ?"
					+ " and brblag = ? and brojbi between ? and ? order by brojbi");
			st.setString(1, w_poduzece);
			st.setString(2, w_trgovina);
			st.setString(3, w_godina);
			st.setString(4, blagajna);
			// A non-numeric bound throws NumberFormatException, which the catch below turns into a
			// BMException.
			st.setLong(5, Long.parseLong(args[9].trim()));
			st.setLong(6, Long.parseLong(args[10].trim()));
			ResultSet rs = st.executeQuery();
			while (rs.next())
				brojevi.add(rs.getInt(1));
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
			zatvori();
			throw new BMException(e.getMessage());
		}
		// Closes the connection here because ispisi is never reached on this path.
		if (brojevi.isEmpty()) {
			zatvori();
			throw new BMException("Nema izvje\u0161taja za zadane uvjete!");
		}
		int[] b = new int[brojevi.size()];
		for (int i = 0; i < b.length; i++)
			b[i] = brojevi.get(i);
		// The numbers reach ispisi in ascending order, as the query sorts them.
		ispisi(blagajna, b);
	}
}
