package hr.obradex.mpvp.mp15p01;

import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;

import javax.swing.JButton;

/**
 * Kase: the list window of Mp10p01 over the tills of the companys stores (tkase), with adding
 * (Mp15p01_1), changing (Mp15p01_2), deleting (Mp15p01_3), the list (Mp15p01_5) and, in place of
 * searching, the tills with their stores data (Mp15p01_51). The parts refresh the list through the
 * static pomrefresh().
 */
public class Mp15p01 extends Mp10p01 {

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp15p01 tf;

	public Mp15p01(String[] args) {
		super(args);
		w_prghelp = "Mp15p01";
	}

	protected String naslov() {
		return "Kase";
	}

	protected void otvoren() {
		// Keeps the window opened last; only that one is refreshed by pomrefresh.
		tf = this;
	}

	protected int sirina() {
		return 850;
	}

	protected String[] stupci() {
		return new String[] { "Trgovina", "Kasa", "Naziv kase", "Master", "Putanja" };
	}

	protected int[] sirine() {
		return new int[] { 80, 70, 300, 70, 250 };
	}

	protected String odabir() {
		return "kasu";
	}

	protected String program() {
		return "Mp15p01";
	}

	protected boolean trazi() {
		// No search; the extra Podaci kasa button from dodatni is offered instead.
		return false;
	}

	protected int stampa() {
		// Printing opens part 5 (Mp15p01_5) through dio.
		return 5;
	}

	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp15p01_1.main(wparm);
		if (n == 2) Mp15p01_2.main(wparm);
		if (n == 3) Mp15p01_3.main(wparm);
		if (n == 5) Mp15p01_5.main(wparm);
	}

	/** The till's key: store and till. */
	protected String[] odabrano(int yk) {
		// Nine arguments: slots 7 and 8 carry the store and the till from columns 0 and 1 of row
		// yk.
		String[] wparm = par(w_operater, 9);
		wparm[7] = jt.getValueAt(yk, 0).toString().trim();
		wparm[8] = jt.getValueAt(yk, 1).toString().trim();
		return wparm;
	}

	/** Podaci kasa: the tills with their stores data (Mp15p01_51). */
	protected JButton[] dodatni() {
		JButton JB_stampa1 = new JButton(Fun.Convert("Podaci kasa"));
		JB_stampa1.setMnemonic(KeyEvent.VK_K);
		JB_stampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens only where smije allows Mp15p01_51.
				if (!smije("Mp15p01_51")) return;
				try {
					// Seven arguments with no row key, so it covers all tills of the company.
					new Mp15p01_51().main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		return new JButton[] { JB_stampa1 };
	}

	protected PreparedStatement upit() throws Exception {
		PreparedStatement stmt = con.prepareStatement("select siftrg, sifkasa, naziv_kase, master, path from tkase where poduzece = ? order by siftrg, sifkasa");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		return stmt;
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// Does nothing when no list window has been opened.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp15p01 tf = new Mp15p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
