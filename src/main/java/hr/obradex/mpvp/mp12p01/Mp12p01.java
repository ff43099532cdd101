package hr.obradex.mpvp.mp12p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;

import javax.swing.JButton;

/**
 * Vrste dokumenata: the list window of Mp10p01 over the document types of the company (tvrdokum),
 * with adding (Mp12p01_1), changing (Mp12p01_2), deleting (Mp12p01_3), printing (Mp12p01_5),
 * searching (Mp12p01_6, which sets the static sql_where) and resetting the counters to their
 * defaults (Mp12p01_9).
 */
public class Mp12p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp12p01 tf;
	/** The filter the search part (Mp12p01_6) sets: " and ..." or blank. */
	public static String sql_where = " ";

	public Mp12p01(String[] args) {
		super(args);
		w_prghelp = "Mp12p01";
	}

	protected String naslov() {
		return "Vrste dokumenata";
	}

	protected void otvoren() {
		// Sets Mp12p01.tf, which Mp12p01.pomrefresh() uses.
		tf = this;
	}

	protected int sirina() {
		return 850;
	}

	protected String[] stupci() {
		return new String[] { "[ifra", "Naziv dokumenta", "OJ", "Nulirati" };
	}

	protected int[] sirine() {
		return new int[] { 70, 420, 70, 80 };
	}

	protected String odabir() {
		return "vrstu dokumenta";
	}

	protected String program() {
		return "Mp12p01";
	}

	protected int stampa() {
		// Printing is part 5, authorized as Mp12p01_5.
		return 5;
	}

	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp12p01_1.main(wparm);
		if (n == 2) Mp12p01_2.main(wparm);
		if (n == 3) Mp12p01_3.main(wparm);
		if (n == 5) Mp12p01_5.main(wparm);
		// The search part is given this window.
		if (n == 6) Mp12p01_6.main(wparm, this);
	}

	/** Reset: the counters to their defaults (Mp12p01_9). */
	protected JButton[] dodatni() {
		JButton JB_reset = new JButton(Fun.Convert("Reset"));
		JB_reset.setMnemonic(KeyEvent.VK_R);
		JB_reset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reset is authorized as Mp12p01_9 and opened directly, not through dio().
				if (!smije("Mp12p01_9")) return;
				try {
					Mp12p01_9.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		return new JButton[] { JB_reset };
	}

	protected PreparedStatement upit() throws Exception {
		// Only parameter 1, the company, is bound, so sql_where must add no placeholders. This
		// reads Mp12p01.sql_where, not the one of Mp10p01.
		PreparedStatement stmt = con.prepareStatement("select sifdok, nazdok, oj, nulirati from tvrdokum where poduzece = ?" + sql_where + " order by sifdok");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		return stmt;
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp12p01 tf = new Mp12p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
