/*
 * Lists a company's articles from tartikli and opens the windows that add, change, search and
 * regroup them. getFileStats builds the rows and osvjezi redraws the table with them. Other
 * windows can reach the list through static members (sql_where, poruka, and tf through
 * pomrefresh), and through w_novi, whose value listener reloads the list. Each button checks the
 * operator through smije before opening its window, and the row-based buttons first check that
 * something is selected.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Artikli: the articles of the company (tartikli with their tax and goods group), filtered by the
 * search windows (Mp21p01_61, Mp21p01_6, which set the static sql_where). An article is added or
 * changed in Mp21p01_101 (which writes the code back into w_novi, and the list refreshes), its bar
 * codes in Mp22p01; the goods group (Mp21p01_22) and the active flag (Mp21p01_23) change for all
 * the rows selected.
 */
public class Mp21p01 extends MyJFrame {

	public String w_prghelp = "Mp21p01";
	public String helpDirectory = "";
	public Connection con;
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	/** The message line, static: the parts (Mp21p01_22, Mp21p01_23) write their result into it. */
	public static JLabel poruka;
	Mp21p01 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp21p01 tf;
	/** The filter the search windows (Mp21p01_61, Mp21p01_6) set: " and ..." over tartikli t1, or blank. */
	public static String sql_where = " ";
	/** The field into which Mp21p01_101 writes the code of the article it wrote. */
	public JFormattedTextField w_novi = new JFormattedTextField();

	public Mp21p01(String[] args) {
		super.setTitle(Fun.Convert("Artikli"));
		f1 = this;
		// tf and poruka are static, so constructing a second window makes pomrefresh and the
		// static message line act on the newest window only.
		tf = this;
		setSize(1150, 560);
		// Places 0 to 6 must be present; they are passed on to every part through par.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Katalo{ki br."));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("JM"));
		vnames.add(Fun.Convert("Porez"));
		vnames.add(Fun.Convert("Rob.gr."));
		vnames.add(Fun.Convert("R/A"));
		vnames.add(Fun.Convert("Neakt."));
		jt = new JTable(_model);
		// With auto resize off, the widths set in osvjezi are kept and a wide table scrolls
		// sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// Needs poruka, created just above, because osvjezi writes to it.
		osvjezi();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_barkod = new JButton(Fun.Convert("Barkodovi"));
		JB_barkod.setMnemonic(KeyEvent.VK_K);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_trazi1 = new JButton(Fun.Convert("Barkod"));
		JB_trazi1.setMnemonic(KeyEvent.VK_A);
		JButton JB_robgr = new JButton(Fun.Convert("Robna grupa"));
		JB_robgr.setMnemonic(KeyEvent.VK_R);
		JButton JB_neakt = new JButton(Fun.Convert("Aktivan/neaktivan"));
		JB_neakt.setMnemonic(KeyEvent.VK_N);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp21p01_101")) return;
				try {
					// Clearing the value first makes a code later written into w_novi count as a
					// change even when it equals the previous one, so the value listener still
					// fires.
					w_novi.setValue(null);
					String[] wparm = par(w_operater, 8);
					// Passes 0 in place 7, where Ispravak passes the selected article's code.
					wparm[7] = "0";
					Mp21p01_101.main(wparm, w_novi);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj artikal za ispravak");
				if (yk < 0 || !smije("Mp21p01_101")) return;
				String[] wparm = par(w_operater, 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					w_novi.setValue(null);
					Mp21p01_101.main(wparm, w_novi);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_barkod.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj artikal");
				// odabrani runs first, so with no row chosen the message is shown and no
				// authorization is asked.
				if (yk < 0 || !smije("Mp22p01")) return;
				String[] wparm = par(w_operater, 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					Mp22p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp21p01_61")) return;
				try {
					// sql_where is read only when getFileStats runs, so a changed filter shows at
					// the next reload.
					Mp21p01_61.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp21p01_6")) return;
				try {
					Mp21p01_6.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_robgr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Several rows may be selected; the part gets their view indices together with the
				// table and this window.
				int[] sel = jt.getSelectedRows();
				if (sel.length == 0) {
					poruka.setText(Fun.Convert("Selektiraj artikle"));
					return;
				}
				if (!smije("Mp21p01_22")) return;
				Mp21p01_22.main(par(w_operater, 7), sel, jt, f1);
			}
		});
		JB_neakt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int[] sel = jt.getSelectedRows();
				if (sel.length == 0) {
					poruka.setText(Fun.Convert("Selektiraj artikle"));
					return;
				}
				if (!smije("Mp21p01_23")) return;
				Mp21p01_23.main(par(w_operater, 7), sel, jt, f1);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				osvjezi();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Reloads on any non-null value written into w_novi; the nulls set before opening
		// Mp21p01_101 are skipped.
		w_novi.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				if (e.getNewValue() != null) osvjezi();
			}
		});
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_barkod);
		p.add(JB_trazi);
		p.add(JB_trazi1);
		p.add(JB_robgr);
		p.add(JB_neakt);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	String[] par(String prg, int n) {
		// n must be at least 7; places 7 to n-1 start blank, so par(x, 8) leaves one free place at
		// 7 for a code, and smije uses par(prg, 7) with the part's name in place 6.
		String[] par = new String[n];
		for (int i = 7; i < n; i++) par[i] = "";
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = prg;
		return par;
	}

	/** Whether the operator may run the part prg; says so where not. */
	boolean smije(String prg) {
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		int yk = jt.getSelectedRow();
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			// The two name parts are joined with a space after nulls become '', and trim drops
			// that space when one part is empty: Kruh and null give Kruh. sql_where is appended as
			// text after the company filter, so it must start with and or be blank.
			PreparedStatement stmt = con.prepareStatement("select t1.sifart, t1.sifartc, trim(coalesce(t1.nazart, '') || ' ' || coalesce(t1.nazart1, '')), t1.jmjere, t1.sifpor,"
					+ " t1.sifrogr, t1.ambalaza, t1.neaktivan from tartikli t1 where t1.poduzece = ?" + sql_where + " order by t1.sifart");
			// A non-numeric company throws here, and the catch leaves the list empty.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Each of the eight columns becomes a trimmed string, in the order of vnames.
				red.add(Fun.myGetString(rs, 1).trim());
				red.add(Fun.myGetString(rs, 2).trim());
				red.add(Fun.myGetString(rs, 3).trim());
				red.add(Fun.myGetString(rs, 4).trim());
				red.add(Fun.myGetString(rs, 5).trim());
				red.add(Fun.myGetString(rs, 6).trim());
				red.add(Fun.myGetString(rs, 7).trim());
				red.add(Fun.myGetString(rs, 8).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// On failure, the rows read before the error are returned.
		return results;
	}

	void osvjezi() {
		// setDataVector rebuilds the columns, so their widths are set again after each reload.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(50);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(60);
		jt.getColumnModel().getColumn(6).setPreferredWidth(40);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		// Each reload clears the message line.
		poruka.setText(" ");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// Does nothing when no window has been constructed.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp21p01 tf = new Mp21p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
