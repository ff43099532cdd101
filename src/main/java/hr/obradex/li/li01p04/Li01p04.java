/*
 * Lists a company's virman types from ttipvir through one LiLista subclass, like the virman master
 * list: upit and red feed the rows, dio opens the add, correct, delete or print form by suffix,
 * and prozor builds the frame that main and the constructor use.
 */
package hr.obradex.li.li01p04;

import hr.obradex.li.LiLista;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Tipovi virmana (ttipvir) poduzeca (LiLista): dodavanje Li01p04_1, ispravak Li01p04_2 i brisanje Li01p04_3
 * (tip u args[7]), ispis Li01p04_5.
 */
public class Li01p04 extends MyJFrame {
	/**
	 * Static and shared by all Li01p04 frames and by pomrefresh.
	 */
	static final LiLista lista = new LiLista("Li01p04", "Tipovi virmana", 980,
			new String[] { "Tip", "Naziv tipa virmana", "Svrha doznake", "U korist", "@iro ra~un" },
			new int[] { 50, 300, 220, 200, 180 }, 1, true, true) {
		protected PreparedStatement upit() throws Exception {
			PreparedStatement stmt_read = con.prepareStatement("select tipvir, nazvir, svrdoz1, ukorist1, zirop1 from ttipvir where poduzece = ? order by tipvir");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			return stmt_read;
		}

		protected void red(ResultSet rs, Vector red) throws Exception {
			// Five cells in header order; rows come sorted by tipvir.
			red.add(Integer.toString(rs.getInt("tipvir")));
			red.add(Fun.myGetString(rs, "nazvir").trim());
			red.add(Fun.myGetString(rs, "svrdoz1").trim());
			red.add(Fun.myGetString(rs, "ukorist1").trim());
			red.add(Fun.myGetString(rs, "zirop1").trim());
		}

		protected void dio(String dio, String[] par, JFrame f) throws Exception {
			// "_1", "_2" and "_3" open add, correct and delete; every other suffix opens
			// Li01p04_5.
			if (dio.equals("_1"))
				Li01p04_1.main(par);
			else if (dio.equals("_2"))
				Li01p04_2.main(par);
			else if (dio.equals("_3"))
				Li01p04_3.main(par);
			else
				Li01p04_5.main(par);
		}

		protected JFrame prozor(String[] args) {
			return new Li01p04(args);
		}
	};

	public Li01p04(String[] args) {
		lista.slozi(this);
	}

	public static void pomrefresh() {
		lista.pomrefresh();
	}

	public static void main(String[] args) {
		lista.pokreni(args);
	}
}
