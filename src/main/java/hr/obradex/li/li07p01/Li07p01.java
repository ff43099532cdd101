/*
 * Lists the transaction kinds of the input invoice book (tvrprom_li) for the login's company,
 * ordered by code, through one static LiLista shared by every window. The list holds the query,
 * the row layout and the choice of part: _1 opens adding, and any other part opens correcting.
 * Each window that prozor builds is laid out by the same list, and the static pomrefresh reloads
 * it from outside.
 */
package hr.obradex.li.li07p01;

import hr.obradex.li.LiLista;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Vrste prometa knjige ulaznih racuna (tvrprom_li, LiLista): dodavanje Li07p01_1, ispravak naziva Li07p01_2
 * (sifra u args[7]).
 */
public class Li07p01 extends MyJFrame {
	static final LiLista lista = new LiLista("Li07p01", "Vrste prometa LI", 600,
			new String[] { "[ifra", "Naziv vrste prometa" }, new int[] { 80, 505 }, 1, false, false) {
		protected PreparedStatement upit() throws Exception {
			PreparedStatement stmt_read = con.prepareStatement("select sifprom, nazprom from tvrprom_li where poduzece = ? order by sifprom");
			// p_poduzece is trimmed before parsing, because Integer.parseInt rejects surrounding
			// spaces.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			return stmt_read;
		}

		protected void red(ResultSet rs, Vector red) throws Exception {
			red.add(Integer.toString(rs.getInt("sifprom")));
			red.add(Fun.myGetString(rs, "nazprom").trim());
		}

		protected void dio(String dio, String[] par, JFrame f) throws Exception {
			if (dio.equals("_1"))
				Li07p01_1.main(par);
			else
				Li07p01_2.main(par);
		}

		protected JFrame prozor(String[] args) {
			return new Li07p01(args);
		}
	};

	public Li07p01(String[] args) {
		lista.slozi(this);
	}

	public static void pomrefresh() {
		lista.pomrefresh();
	}

	public static void main(String[] args) {
		lista.pokreni(args);
	}
}
