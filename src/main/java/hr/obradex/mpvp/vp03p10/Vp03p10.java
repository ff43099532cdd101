/*
 * Contract list window in which almost all state is static: session strings, connection, filter,
 * table and model. This lets pomrefresh run without an instance. main stores the session args,
 * loads the options and opens the connection before building the frame, and the constructor resets
 * the filter and loads the list. Add, print and search check authorization through ovlasten. Edit,
 * delete and items go through odabrani, which also needs a selected row and passes that row's
 * warehouse, partner and validity date to the child program.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Ugovori VP: lista ugovora s kupcima (tugovori: partner, skladi{te, datum va`enja, rabat, dani
 * odgode, vrste ispisa). Dodavanje (Vp03p10_1), ispravak (Vp03p10_2), brisanje (Vp03p10_3),
 * stavke ugovora (Vp03p10_10), {tampa (Vp03p10_4) i tra`enje po partneru (Vp03p10_6, postavlja
 * sql_filter); dijelovi osvje`avaju listu kroz pomrefresh().
 */
public class Vp03p10 extends MyJFrame {

	public static String w_prghelp = "Vp03p10";
	public static String helpDirectory = "";
	/**
	 * A single static connection serves every window of this class, and each call to main assigns
	 * it again.
	 */
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/** Uvjet nad tugovori t1 (Vp03p10_6). */
	public static String sql_filter = "";

	/**
	 * Static, so the static pomrefresh can show query errors here.
	 */
	protected static JLabel poruka = new JLabel(" ");
	static JTable jt;
	static Vector vnames = new Vector();
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp03p10(String[] args) {
		super.setTitle("Ugovori VP");
		setSize(900, 520);
		Fun.center(this);
		// The static vector is replaced on each construction, so opening the window again does not
		// append a second set of column names.
		vnames = new Vector();
		for (String s : new String[] { "Partner", "Naziv partnera", "Datum va`enja", "Skladi{te", "Rabat", "DVO", "Komentar" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// A new window always starts unfiltered, even if an earlier search left a filter in the
		// static field.
		sql_filter = "";
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stavke = new JButton("Stavke");
		JB_stavke.setMnemonic(KeyEvent.VK_S);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slot 6 holds the program name for authorization, and slots 7-9 stay empty.
				String[] par = parametri("Vp03p10_1");
				if (!ovlasten(par)) return;
				Vp03p10_1.main(par);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrani("Vp03p10_2", "Selektiraj ugovor za ispravak");
				if (par != null) Vp03p10_2.main(par);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrani("Vp03p10_3", "Selektiraj ugovor za brisanje");
				if (par != null) Vp03p10_3.main(par);
			}
		});
		JB_stavke.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrani("Vp03p10_10", "Selektiraj ugovor");
				if (par != null) Vp03p10_10.main(par);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri("Vp03p10_4");
				if (!ovlasten(par)) return;
				// Print sets slot 7 to "0", while slots 8 and 9 stay empty.
				par[7] = "0";
				new Vp03p10_4().main(par);
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri("Vp03p10_6");
				if (!ovlasten(par)) return;
				// The search window receives this frame as its parent.
				Vp03p10_6.main(par, Vp03p10.this);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		for (JButton b : new JButton[] { JB_dodavanje, JB_ispravak, JB_brisi, JB_stavke, JB_stampa, JB_trazi, JB_refres, JB_help }) p.add(b);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	/**
	 * Ten slots: 0-5 session, 6 program name (replaced by the operator in ovlasten), 7-9 empty
	 * until odabrani fills them.
	 */
	private static String[] parametri(String prg) {
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, prg, "", "", "" };
	}

	/**
	 * The check sees the program name in slot 6. Only after it passes is slot 6 overwritten with
	 * the operator, so child programs receive the operator. On failure it shows Fun.Greska and
	 * returns false.
	 */
	private boolean ovlasten(String[] par) {
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return false;
		}
		par[6] = w_operater;
		return true;
	}

	/** Parametri odabranog ugovora: 7 skladi{te, 8 partner, 9 datum va`enja (dd.MM.yyyy). */
	private String[] odabrani(String prg, String greska) {
		// Authorization runs before the selection test. With no selection, an authorized user gets
		// the red message and null is returned.
		int yk = jt.getSelectedRow();
		String[] par = parametri(prg);
		if (!ovlasten(par)) return null;
		if (yk < 0) {
			poruka.setText(Fun.Convert(greska));
			return null;
		}
		poruka.setText(" ");
		// Indices follow the column order built in pomrefresh: 3 warehouse, 0 partner, 2 validity
		// date already formatted as dd.MM.yyyy.
		par[7] = jt.getValueAt(yk, 3).toString();
		par[8] = jt.getValueAt(yk, 0).toString();
		par[9] = jt.getValueAt(yk, 2).toString();
		return par;
	}

	/**
	 * Rows are sorted by partner name and code, then validity date descending, so a partner's
	 * newest contract is listed first.
	 */
	public static void pomrefresh() {
		Vector rows = new Vector();
		try {
			// sql_filter is concatenated into the SQL text, so it must be a condition on aliases
			// t1/t2 that starts with " and".
			PreparedStatement ps = con.prepareStatement("select t1.sifpart, t2.nazpart1, t1.datvaz, t1.sifskla, t1.rabat, t1.dvo, t1.komentar"
					+ " from tugovori t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? " + sql_filter + " order by t2.nazpart1, t1.sifpart, t1.datvaz desc");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.FormatDate(rs.getDate("datvaz"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifskla"));
				// Discount is shown with two decimals, for example 5 becomes "5.00".
				red.add(Fun.FormatDouble(rs.getDouble("rabat"), "0.00"));
				red.add(rs.getInt("dvo"));
				red.add(Fun.myGetString(rs, "komentar").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// The model is static and exists before any table, so filling it always works even when no
		// table exists yet.
		_model.setDataVector(rows, vnames);
		// Without a table there are no columns to size. setDataVector rebuilds the columns, so the
		// widths are reapplied below.
		if (jt == null) return;
		int[] w = { 70, 250, 90, 70, 70, 50, 250 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		// The static session fields must be set before the constructor runs, because its
		// pomrefresh binds w_poduzece.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			// The connection is opened before the frame is built, because the constructor queries
			// through con. Failure is only printed.
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Vp03p10 tf = new Vp03p10(args);
		// Closing the window closes the shared static connection.
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		tf.setVisible(true);
	}
}
