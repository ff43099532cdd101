package hr.obradex.mpvp.mp25p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Prijemni list: the receiving notes of the session's store and year (tprigla_mp, with the
 * supplier's name and the retail value of the rows in tprista_mp), filtered by the search window
 * (Mp25p01_3, which sets the static sql_filter). A note is entered or changed in Mp25p01_1, its
 * header in Mp25p01_2; Mp25p01_5 reopens it or marks it controlled, Mp25p01_6 clones it, and
 * [tampa prints it (Mp25p01_4, or Mp25p01_40 without the purchase values for an operator not
 * authorized for Mp25p01_4). The parts refresh the list through the static pomrefresh_s().
 * Prijemni list iz VP (Mp25p02) is this list with its own session values, filter and parts, and
 * Cijene dobavlja~a - cjenici (Mp25p10) the same over the price list tables, without Otvaranje:
 * the methods below the constructor give them.
 */
public class Mp25p01 extends MyJFrame {

	public String w_prghelp = "Mp25p01";
	public String helpDirectory = "";
	public Connection con;
	/** The session values, static: the parts take them from here. */
	public static String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp25p01 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/** The open window, which the parts refresh through the static pomrefresh_s(). */
	public static Mp25p01 tf;
	/** The filter the search window (Mp25p01_3) sets: " and ..." over the header t1, or blank. */
	public static String sql_filter = " ";

	public Mp25p01(String[] args) {
		super.setTitle(Fun.Convert(naslov()));
		f1 = this;
		// Runs inside the constructor, so a subclass's override can only rely on static fields,
		// because its own instance fields are not set yet. It must also come before osvjezi, since
		// the query reads sesija().
		postavi(args);
		setSize(1250, 600);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		vnames = new Vector();
		vnames.add(Fun.Convert("Broj"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Dobavlja~"));
		vnames.add(Fun.Convert("Naziv dobavlja~a"));
		vnames.add(Fun.Convert("Dokument"));
		vnames.add(Fun.Convert("Ra~un"));
		vnames.add(Fun.Convert("Vr.pr."));
		vnames.add(Fun.Convert("MP vrijednost"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Kontr."));
		vnames.add(Fun.Convert("Komentar"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// Needs jt and poruka to exist already, because it sets column widths and the message.
		osvjezi();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_glava = new JButton(Fun.Convert("Ispravak glave"));
		JB_glava.setMnemonic(KeyEvent.VK_G);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_otvori = new JButton(Fun.Convert("Otvaranje"));
		JB_otvori.setMnemonic(KeyEvent.VK_V);
		JButton JB_kloniraj = new JButton(Fun.Convert("Kloniranje"));
		JB_kloniraj.setMnemonic(KeyEvent.VK_K);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije(program() + "_1")) return;
				try {
					String[] wparm = par(operater(), 8);
					// Entry gets 0 in slot 7, where the other buttons pass the selected note's
					// number.
					wparm[7] = "0";
					dio(1, wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj dokument za ispravak");
				if (yk < 0 || !smije(program() + "_1")) return;
				String[] wparm = par(operater(), 8);
				// Column 0 is Broj, the note's number, which every part except entry and search
				// gets in slot 7.
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					dio(1, wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_glava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj dokument");
				if (yk < 0 || !smije(program() + "_2")) return;
				String[] wparm = par(operater(), 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					dio(2, wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije(program() + "_3")) return;
				try {
					dio(3, par(operater(), 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_otvori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj dokument");
				if (yk < 0 || !smije(program() + "_5")) return;
				String[] wparm = par(operater(), 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					dio(5, wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_kloniraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj dokument");
				if (yk < 0 || !smije(program() + "_6")) return;
				String[] wparm = par(operater(), 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					dio(6, wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj dokument za {tampu");
				// No authorization check here: stampa itself chooses the full print or the one
				// without purchase values.
				if (yk < 0) return;
				// Nine slots for printing; slot 8 stays blank.
				String[] wparm = par(operater(), 9);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					stampa(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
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

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_glava);
		p.add(JB_trazi);
		// A list whose otvaranje() is false never shows this button.
		if (otvaranje()) p.add(JB_otvori);
		p.add(JB_kloniraj);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	protected String naslov() {
		return "Prijemni list";
	}

	/** Sets the open window and the session values (args 0-6) of this list's class. */
	protected void postavi(String[] args) {
		// Static, so the window opened last is the one that pomrefresh_s refreshes. An earlier
		// window still open is no longer refreshed.
		tf = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
	}

	/** The session values of this list's class: poduzece, nivo, skladiste, trgovina, godina, status, operater. */
	protected String[] sesija() {
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater };
	}

	/** The search window's filter of this list's class. */
	protected String filter() {
		return sql_filter;
	}

	/** The name of the parts' authorization: program() + "_1" and so on. */
	protected String program() {
		return "Mp25p01";
	}

	/** Opens part n (1 entry, 2 header, 3 search, 5 reopen, 6 clone). */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp25p01_1.main(wparm);
		if (n == 2) Mp25p01_2.main(wparm);
		if (n == 3) Mp25p01_3.main(wparm);
		if (n == 5) Mp25p01_5.main(wparm);
		if (n == 6) Mp25p01_6.main(wparm);
	}

	/** Prints the document (wparm 7): Mp25p01_4, or Mp25p01_40 without the purchase values. */
	protected void stampa(String[] wparm) throws Exception {
		if (Autorizacija.Autorizacija(par("Mp25p01_4", 7)))
			new Mp25p01_4().main(wparm);
		else
			new Mp25p01_40().main(wparm);
	}

	/** Whether the list has Otvaranje (part 5). */
	protected boolean otvaranje() {
		return true;
	}

	/** The header table (t1) and the rows table of the list. */
	protected String glave() {
		return "tprigla_mp";
	}

	protected String stavke() {
		return "tprista_mp";
	}

	String operater() {
		return sesija()[6];
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	protected String[] par(String prg, int n) {
		String[] s = sesija();
		String[] par = new String[n];
		// Slots 0-5 take the session values and slot 6 takes prg. Slots from 7 up to n-1 start
		// blank, so n must be at least 7. For example, par("Mp25p01_4", 7) gives {poduzece, nivo,
		// skladiste, trgovina, godina, status, "Mp25p01_4"}. The buttons pass the operator as prg;
		// smije and stampa pass a part's name.
		for (int i = 7; i < n; i++) par[i] = "";
		for (int i = 0; i < 6; i++) par[i] = s[i];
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
		// A row index into the table; the list is never sorted, so it is also the model's row.
		int yk = jt.getSelectedRow();
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			// A note without rows sums to SQL null, which getDouble reads as 0, so it shows as
			// 0.00.
			PreparedStatement stmt = con.prepareStatement("select t1.bropri, t1.datpri, t1.sifpart, t2.nazpart1, t1.brdost, t1.brrac, t1.sifprom,"
					+ " (select sum(s.kolicina * s.mpcije) from " + stavke() + " s where s.poduzece = t1.poduzece and s.siftrg = t1.siftrg"
					+ " and s.godpri = t1.godpri and s.bropri = t1.bropri), t1.status, t1.ctrl_status, t1.komentar"
					+ " from " + glave() + " t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ?" + filter() + " order by t1.bropri desc");
			String[] s = sesija();
			// A session value that is not a number throws here. The catch below then leaves the
			// list empty.
			stmt.setInt(1, Integer.parseInt(s[0]));
			stmt.setInt(2, Integer.parseInt(s[3]));
			stmt.setInt(3, Integer.parseInt(s[4]));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString(1));
				red.add(Fun.FormatDate(rs.getDate(2)));
				// Columns 3-7 are supplier, supplier name, document, invoice and kind of
				// transaction, in the order of vnames.
				for (int i = 3; i <= 7; i++)
					red.add(Fun.myGetString(rs, i).trim());
				red.add(new java.text.DecimalFormat("#,##0.00").format(rs.getDouble(8)));
				for (int i = 9; i <= 11; i++)
					red.add(Fun.myGetString(rs, i).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	protected void osvjezi() {
		_model.setDataVector(getFileStats(), vnames);
		// setDataVector makes the table rebuild its columns, which drops their widths, so they are
		// set again after every refresh. The eleven indexes follow vnames.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(85);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		jt.getColumnModel().getColumn(4).setPreferredWidth(110);
		jt.getColumnModel().getColumn(5).setPreferredWidth(110);
		jt.getColumnModel().getColumn(6).setPreferredWidth(50);
		jt.getColumnModel().getColumn(7).setPreferredWidth(110);
		jt.getColumnModel().getColumn(8).setPreferredWidth(50);
		jt.getColumnModel().getColumn(9).setPreferredWidth(50);
		jt.getColumnModel().getColumn(10).setPreferredWidth(200);
		poruka.setText(" ");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh_s() {
		// Null until a window has been opened in this run.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			// This local variable hides the static tf, which postavi has already set.
			Mp25p01 tf = new Mp25p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
