package hr.obradex.mpvp.mp10p01;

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
 * Op}ine: the municipalities with their counties (topcine, tzupanije), with adding (Mp10p01_1),
 * changing (Mp10p01_2), deleting (Mp10p01_3), printing (Mp10p01_4) and searching (Mp10p01_6,
 * which sets the static sql_where). The parts refresh the list through the static pomrefresh().
 * Brojevi dokumenata (Mp13p01), Vrste prometa (Mp17p01), Robne grupe (Mp18p01) and, without
 * searching, @upanije (Mp09p01, with Trgovine and Vrste kalkulacija), Unos CHK-ova (Mp20p01) and
 * Stope otpisa (Mp16p01, only adding and changing) are this window over their own table, filter
 * and parts, as are Vrste dokumenata (Mp12p01, with Reset) and Kase (Mp15p01, with Podaci kasa
 * in place of searching): the methods below the constructor give them.
 */
public class Mp10p01 extends MyJFrame {

	public String w_prghelp = "Mp10p01";
	public String helpDirectory = "";
	public Connection con;
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp10p01 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp10p01 tf;
	/** The filter the search part (Mp10p01_6) sets: " and ..." or blank. */
	public static String sql_where = " ";

	public Mp10p01(String[] args) {
		// naslov(), otvoren(), sirina(), stupci() and the other overridables run inside this
		// constructor, before a subclass's field initializers and constructor body. Overrides must
		// return constants and must not use the subclass's own instance fields.
		super.setTitle(Fun.Convert(naslov()));
		f1 = this;
		// Each class keeps its own static tf, so this sets the one that its parts refresh.
		otvoren();
		setSize(sirina(), 530);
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
		// The number of column names also fixes how many select columns getFileStats() reads.
		for (String s : stupci())
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// The first load needs the session values set above, since a subclass's upit() may bind
		// w_poduzece.
		osvjezi();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Each part is authorized by program() plus its number, e.g. Mp10p01_1.
				if (!smije(program() + "_1")) return;
				try {
					dio(1, novi());
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj " + odabir() + " za ispravak");
				// The selection is checked first, so no authorization dialog shows when nothing is
				// selected.
				if (yk < 0 || !smije(program() + "_2")) return;
				String[] wparm = odabrano(yk);
				try {
					dio(2, wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj " + odabir() + " za brisanje");
				if (yk < 0 || !smije(program() + "_3")) return;
				String[] wparm = odabrano(yk);
				try {
					dio(3, wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Printing is authorized by its own number: Mp10p01_4 here, or Mp12p01_5 where
				// stampa() returns 5.
				if (!smije(program() + "_" + stampa())) return;
				try {
					dio(stampa(), par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije(program() + "_6")) return;
				try {
					dio(6, par(w_operater, 7));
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
		// Button order is adding, changing, then the optional ones, then dodatni(), then refresh
		// and help.
		if (brisanje()) p.add(JB_brisi);
		if (stampanje()) p.add(JB_stampa);
		if (trazi()) p.add(JB_trazi);
		for (JButton b : dodatni())
			p.add(b);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	protected String naslov() {
		return "Op}ine";
	}

	/** Sets the open window of this list's class (tf), which its parts refresh. */
	protected void otvoren() {
		tf = this;
	}

	/** The window's width. */
	protected int sirina() {
		return 850;
	}

	/** The column names, and their widths. */
	protected String[] stupci() {
		return new String[] { "[ifra", "Naziv op}ine", "@upanija", "Naziv `upanije", "[ifra RS" };
	}

	protected int[] sirine() {
		return new int[] { 70, 300, 70, 250, 80 };
	}

	/** The row in the messages ("Selektiraj op}inu za ispravak"). */
	protected String odabir() {
		return "op}inu";
	}

	/** The name of the parts' authorization: program() + "_1" and so on. */
	protected String program() {
		return "Mp10p01";
	}

	/** Whether the list has the deleting button (part 3) and the printing button (part stampa()). */
	protected boolean brisanje() {
		return true;
	}

	protected boolean stampanje() {
		return true;
	}

	/** Whether the list has the search button (part 6). */
	protected boolean trazi() {
		return true;
	}

	/** The buttons of the list's own further parts, after the search button. */
	protected JButton[] dodatni() {
		return new JButton[0];
	}

	/** The number of the printing part. */
	protected int stampa() {
		return 4;
	}

	/** Opens part n (1 adding, 2 changing, 3 deleting, stampa() printing, 6 searching). */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp10p01_1.main(wparm);
		if (n == 2) Mp10p01_2.main(wparm);
		if (n == 3) Mp10p01_3.main(wparm);
		if (n == 4) Mp10p01_4.main(wparm);
		// Only the search part is given the window, f1.
		if (n == 6) Mp10p01_6.main(wparm, f1);
	}

	/** The parameters of adding: the session. */
	protected String[] novi() {
		return par(w_operater, 7);
	}

	/** The parameters of changing and deleting the row yk: the session and the row's key. */
	protected String[] odabrano(int yk) {
		// Place 7 is the key from column 0, the first column of upit().
		String[] wparm = par(w_operater, 8);
		wparm[7] = jt.getValueAt(yk, 0).toString().trim();
		return wparm;
	}

	/** The list's select with this class's sql_where, its columns in the order of stupci(). */
	protected PreparedStatement upit() throws Exception {
		// "where 1 = 1" lets sql_where start with " and". This reads Mp10p01.sql_where; a
		// subclass's own static sql_where is read only by its own upit().
		return con.prepareStatement("select t1.sifopc, t1.nazopc, t1.sifzup, t2.nazzup, t1.sifrs from topcine t1 left join tzupanije t2 on t2.sifzup = t1.sifzup"
				+ " where 1 = 1" + sql_where + " order by t1.sifopc");
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	protected String[] par(String prg, int n) {
		String[] par = new String[n];
		// For n = 8, place 7 starts blank until the caller fills it; for n = 7 the loop does
		// nothing.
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
	protected boolean smije(String prg) {
		// Authorization gets the seven session places, with the part's name in place 6.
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
			// A fresh connection is fetched on each refresh and is then used by upit().
			con = IniXml.getConnection();
			PreparedStatement stmt = upit();
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Reads columns 1 to vnames.size(), so upit() must select at least that many
				// columns, in the order of stupci().
				for (int i = 1; i <= vnames.size(); i++)
					red.add(Fun.myGetString(rs, i).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			// On a failure the rows read so far are shown.
			sqle.printStackTrace();
		}
		return results;
	}

	protected void osvjezi() {
		// setDataVector rebuilds the columns, so the widths are set again. sirine() must not be
		// longer than stupci(), or getColumn fails.
		_model.setDataVector(getFileStats(), vnames);
		int[] w = sirine();
		for (int i = 0; i < w.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
		poruka.setText(" ");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// Refreshes Mp10p01.tf only; each subclass has its own pomrefresh() for its own window.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Mp10p01 tf = new Mp10p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
