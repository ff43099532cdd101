/*
 * Adds a value to a lookup table only when a matching row is absent. Each method compares the
 * trimmed column against the trimmed input within one company, and Tulica also within one oj. It
 * inserts a row when nothing matches. Errors are printed and swallowed, so callers get no signal
 * of failure.
 */
package hr.obradex.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class MyNeuron {

	String w_prghelp = "MyNeuron";

	/**
	 * The lookup compares trimmed text, but this insert stores podatak as given; the other two
	 * methods store it trimmed.
	 */
	static public void Tnazobj(Connection con, String podatak, int poduzece) {

		try {
			// The company number is concatenated into the SQL as an int, while the text is bound
			// as a parameter.
			String sql = "select naziv     from tnazobj  where poduzece    =  " + poduzece
					+ "   and trim(naziv) = ?";

			PreparedStatement st = con.prepareStatement(sql);
			st.setString(1, podatak.trim());
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
			} else {
				sql = "insert into tnazobj (poduzece, naziv) values (" + poduzece + ", ?)";
				PreparedStatement ins = con.prepareStatement(sql);
				ins.setString(1, podatak);
				ins.executeUpdate();
				ins.close();
			}

			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	static public void Tfmjesto(Connection con, String podatak, int poduzece) {

		try {
			String sql = "select mjesto    from tfmjesto  where poduzece     =  " + poduzece
					+ "   and trim(mjesto) = ?";

			PreparedStatement st = con.prepareStatement(sql);
			st.setString(1, podatak.trim());
			ResultSet rs = st.executeQuery();

			if (rs.next()) {
			} else {
				System.out.println(sql);
				sql = "insert into tfmjesto (poduzece, mjesto) values (" + poduzece + ", ?)";
				PreparedStatement ins = con.prepareStatement(sql);
				ins.setString(1, podatak.trim());
				ins.executeUpdate();
				ins.close();
			}

			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * oj narrows both the lookup and the insert, so a value is stored once per company and oj
	 * pair.
	 */
	static public void Tulica(Connection con, String podatak, int poduzece, int oj) {

		try {
			String sql = "select ulica     from tulica   where poduzece    =  " + poduzece + "   and oj          =  "
					+ oj + "   and trim(ulica) = ?";

			PreparedStatement st = con.prepareStatement(sql);
			st.setString(1, podatak.trim());
			ResultSet rs = st.executeQuery();

			if (rs.next()) {

			} else {

				sql = "insert into tulica (poduzece, oj, ulica) values (" + poduzece + ", " + oj + ", ?)";
				System.out.println(sql);
				PreparedStatement ins = con.prepareStatement(sql);
				ins.setString(1, podatak.trim());
				ins.executeUpdate();
				ins.close();
			}

			rs.close();

			st.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

}
