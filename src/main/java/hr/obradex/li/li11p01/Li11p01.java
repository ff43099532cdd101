/*
 * Lists the payment purposes from tnamplac, a table that is not filtered by company, ordered by
 * code, through one static LiLista shared by every window. The list sends _1 to adding, _2 to
 * correcting, _3 to deleting and any other part to printing. Each window that prozor builds is
 * laid out by the list, and the static pomrefresh reloads it.
 */
package hr.obradex.li.li11p01;

import hr.obradex.li.LiLista;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Sifarnik namjena placanja (tnamplac, zajednicki svim poduzecima; LiLista): dodavanje Li11p01_1, ispravak
 * Li11p01_2 i brisanje Li11p01_3 (sifra u args[7]), ispis Li11p01_5.
 */
public class Li11p01 extends MyJFrame {
	static final LiLista lista = new LiLista("Li11p01", "[ifarnik namjena", 600,
			new String[] { "[ifra", "Opis namjene" }, new int[] { 80, 505 }, 0, true, true) {
		protected PreparedStatement upit() throws Exception {
			return con.prepareStatement("select sifnam, opis from tnamplac order by sifnam");
		}

		protected void red(ResultSet rs, Vector red) throws Exception {
			// sifnam is read as text and trimmed, so the code shows without padding and passes on
			// as it appears in the row.
			red.add(Fun.myGetString(rs, "sifnam").trim());
			red.add(Fun.myGetString(rs, "opis").trim());
		}

		protected void dio(String dio, String[] par, JFrame f) throws Exception {
			if (dio.equals("_1"))
				Li11p01_1.main(par);
			else if (dio.equals("_2"))
				Li11p01_2.main(par);
			else if (dio.equals("_3"))
				Li11p01_3.main(par);
			else
				new Li11p01_5().main(par);
		}

		protected JFrame prozor(String[] args) {
			return new Li11p01(args);
		}
	};

	public Li11p01(String[] args) {
		lista.slozi(this);
	}

	public static void pomrefresh() {
		lista.pomrefresh();
	}

	public static void main(String[] args) {
		lista.pokreni(args);
	}
}
