/*
 * Lists a company's virman master records from tmatvir through one LiLista subclass: upit and red
 * supply the query and the row cells, dio opens the add, correct or print form by suffix, and
 * prozor builds the frame. main starts the list, the constructor lets it lay itself onto the
 * frame, and pomrefresh lets other forms reload it.
 */
package hr.obradex.li.li01p03;

import hr.obradex.li.LiLista;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Maticni podaci o virmanima (tmatvir): lista primatelja virmana poduzeca (LiLista); dodavanje Li01p03_1,
 * ispravak Li01p03_2 (sifra u args[7]), ispis Li01p03_5.
 */
public class Li01p03 extends MyJFrame {
	/**
	 * Static, so every Li01p03 frame and the static pomrefresh work on this one list.
	 */
	static final LiLista lista = new LiLista("Li01p03", "Mati~ni podaci o virmanima", 960,
			new String[] { "[ifra", "Sjedi{te", "Naziv sjedi{ta", "Naziv", "@iro ra~un", "IBAN" },
			new int[] { 60, 60, 180, 240, 180, 200 }, 2, false, true) {
		protected PreparedStatement upit() throws Exception {
			PreparedStatement stmt_read = con.prepareStatement("select sifzir, sifsjed, nazsjed, naziv1, zirovl, iban from tmatvir where poduzece = ? order by sifzir");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			return stmt_read;
		}

		protected void red(ResultSet rs, Vector red) throws Exception {
			// Cells go in the order of the six headers, so a new column needs a header, a width
			// and a cell here.
			red.add(Integer.toString(rs.getInt("sifzir")));
			red.add(Integer.toString(rs.getInt("sifsjed")));
			red.add(Fun.myGetString(rs, "nazsjed").trim());
			red.add(Fun.myGetString(rs, "naziv1").trim());
			red.add(Fun.myGetString(rs, "zirovl").trim());
			red.add(Fun.myGetString(rs, "iban").trim());
		}

		protected void dio(String dio, String[] par, JFrame f) throws Exception {
			// Any suffix other than "_1" or "_2" opens Li01p03_5.
			if (dio.equals("_1"))
				Li01p03_1.main(par);
			else if (dio.equals("_2"))
				Li01p03_2.main(par);
			else
				Li01p03_5.main(par);
		}

		protected JFrame prozor(String[] args) {
			return new Li01p03(args);
		}
	};

	public Li01p03(String[] args) {
		lista.slozi(this);
	}

	public static void pomrefresh() {
		lista.pomrefresh();
	}

	public static void main(String[] args) {
		lista.pokreni(args);
	}
}
