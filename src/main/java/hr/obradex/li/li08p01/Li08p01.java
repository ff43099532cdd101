/*
 * Lists the general ledger posting schemes of the input invoice book (tshema_gk, ozkni 1) for the
 * login's company and year, one row per scheme. A single static LiLista holds the query, the row
 * layout and the dispatch to parts, and every window that prozor builds is laid out by it with one
 * extra button. Part _1 adds a scheme; any other part corrects one and receives this window. The
 * extra button runs part _8, which adds a scheme for this year and the next.
 */
package hr.obradex.li.li08p01;

import hr.obradex.li.LiLista;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Sheme knjizenja ulaznih racuna za GK (tshema_gk, ozkni 1) godine prijave (LiLista): dodavanje nove sheme
 * kopiranjem (Li08p01_1, Li08p01_8 i za sljedecu godinu), ispravak naziva (Li08p01_2, sifra u
 * args[7]).
 */
public class Li08p01 extends MyJFrame {
	static final LiLista lista = new LiLista("Li08p01", "Sheme knji`enja za GK", 620,
			new String[] { "[ifra", "Naziv sheme knji`enja" }, new int[] { 80, 505 }, 1, false, false) {
		protected PreparedStatement upit() throws Exception {
			// redbr = 1 keeps one row per scheme, because a scheme's lines share its sifras and
			// differ in redbr.
			PreparedStatement stmt_read = con.prepareStatement("select sifras, nazivs from tshema_gk where poduzece = ? and godina = ? and ozkni = 1 and redbr = 1 order by sifras");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			return stmt_read;
		}

		protected void red(ResultSet rs, Vector red) throws Exception {
			red.add(Integer.toString(rs.getInt("sifras")));
			red.add(Fun.myGetString(rs, "nazivs").trim());
		}

		protected void dio(String dio, String[] par, JFrame f) throws Exception {
			if (dio.equals("_1"))
				Li08p01_1.main(par);
			else
				Li08p01_2.main(par, (Li08p01) f);
		}

		protected JFrame prozor(String[] args) {
			return new Li08p01(args);
		}
	};

	public Li08p01(String[] args) {
		JButton JB_dvije = new JButton(Fun.Convert("Dodavanje i za sljede}u godinu"));
		JB_dvije.setMnemonic(KeyEvent.VK_S);
		JB_dvije.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The _8 session is authorized first; only then is place 6 replaced with the
				// operator and the part opened.
				String[] par = lista.sesija("_8");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = lista.p_operater;
					Li08p01_8.main(par);
					lista.poruka.setText("");
				} else
					Fun.Greska(Li08p01.this);
			}
		});
		lista.slozi(this, JB_dvije);
	}

	public static void pomrefresh() {
		lista.pomrefresh();
	}

	public static void main(String[] args) {
		lista.pokreni(args);
	}
}
