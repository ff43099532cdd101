/*
 * Swing window that lists warehouse issue notes for the company, year, warehouse and note type
 * given in args, newest first and at most 200 per page. The constructor copies args, loads IniXml
 * settings, opens a JDBC connection that is kept in con and closed when the window closes, reads
 * the print-type flags, and builds the table and buttons. pomrefresh is the only loader. It reruns
 * the query with the shared sql_where string (paging) and sql_filter string (search, set from
 * Vp03p01_6 through the passed frame). Handlers build a 13-slot array with parametri, authorize
 * the called program, fill slots 6 and up, and hand control to that program.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
 * Izdatnice VP: lista izdatnica skladi{ta u godini za vrstu iz izbornika (args[7]: "1"
 * izdatnica/faktura, "2" izdatnica), najnovije prve po 200. Unos nove izdatnice i ispravak stavaka
 * odabrane (Vp03p01_1), ispravak glave (Vp03p01_2), tra`enje (Vp03p01_6, postavlja sql_filter i
 * zove pomrefresh), {tampa ra~una po konfiguraciji {tampe (tchk Vp03p01_6: vrste 1-5 ->
 * Vp03p01_31, _31, _32, _33, _34; bez nje prva), {tampa izdatnice (Vp03p01_31S) i POS iznos
 * (Vp03p01_posi).
 */
public class Vp03p01 extends MyJFrame {

	/**
	 * The help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp = "Vp03p01";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * Session context copied from args[0] to args[7] in the constructor. Values are kept as
	 * strings and converted with Fun.Str2Int where they become query parameters.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";

	/** Stranica (Nazad) i uvjet tra`enja (Vp03p01_6) nad tizdgla_vp t1. */
	public String sql_where = "";
	/**
	 * Appended directly after sql_where inside the where clause. It must therefore be empty or
	 * begin with a connector such as " and ".
	 */
	public String sql_filter = "";
	/**
	 * Static, so the same page size applies to every window of this class. It is appended after
	 * the order by clause.
	 */
	public static String w_limit = " limit 200";

	/**
	 * Filled from tipovi. Each flag equal to 1 enables one print variant in the Stampa handler.
	 */
	int tip_racuna_1 = 0, tip_racuna_2 = 0, tip_racuna_3 = 0, tip_racuna_4 = 0, tip_racuna_5 = 0;

	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	/**
	 * Ten headers in the same order pomrefresh adds each row's values. Other code reads these
	 * columns by index: 0 number, 1 date, 5 invoice number, 7 warehouse.
	 */
	Vector vnames = new Vector();
	/**
	 * Cells are read-only. Changes go through the Vp03p01_1 and Vp03p01_2 forms.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp03p01(String[] args) {
		super.setTitle("Izdatnice");
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		setTitle(Koja_izdatnica(w_tipizda));
		setSize(900, 560);
		Fun.center(this);
		// A failed settings load is only printed, and construction continues.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// A failed connection is only printed and leaves con null.
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Closing the window closes the connection shared by all queries. Errors during close are
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		// Must run after the connection is opened, because the flags are read through con.
		int[] tip = tipovi(con, w_poduzece);
		tip_racuna_1 = tip[0];
		tip_racuna_2 = tip[1];
		tip_racuna_3 = tip[2];
		tip_racuna_4 = tip[3];
		tip_racuna_5 = tip[4];

		for (String s : new String[] { "Broj izdatnice", "Datum izdatnice", "Kupac", "Naziv kupca", "Iznos", "Broj fakture", "Datum fakture", "Skladi{te",
				"Vlasnik", "Naziv vlasnika" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pomrefresh();
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click opens head correction, the same as Isp.gl., not item correction.
				if (e.getClickCount() > 1) ispravak();
			}
		});

		JButton JB_unos = new JButton("Izdatnica");
		JB_unos.setMnemonic(KeyEvent.VK_I);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_S);
		JButton JB_ispravakG = new JButton("Isp.gl.");
		JB_ispravakG.setMnemonic(KeyEvent.VK_G);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton("Nazad");
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stizda = new JButton(Fun.Convert("[t.izdatnice"));
		JButton JB_pos = new JButton("POS");
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// -1 tells izdatnica to open an empty new note.
				izdatnica(-1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka(Fun.Convert("Selektiraj izdatnicu za ispravak"));
					return;
				}
				izdatnica(yk);
			}
		});
		JB_ispravakG.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ispravak();
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears only the paging condition. sql_filter stays, so an active search still
				// applies.
				sql_where = "";
				pomrefresh();
			}
		});
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int n = jt.getRowCount();
				if (n == 0) return;
				// The next page starts at the last shown number, and <= with descending order
				// repeats that row at the top. For example, if 500..301 is shown, the next query
				// returns 301 down to 102.
				sql_where = " and t1.brojizd <= " + Fun.Str2Int(jt.getValueAt(n - 1, 0).toString());
				pomrefresh();
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri("Vp03p01_6");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp03p01.this);
					return;
				}
				par[6] = w_operater;
				// The search form receives this frame so it can set sql_filter and call
				// pomrefresh.
				Vp03p01_6.main(par, Vp03p01.this);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] sel = jt.getSelectedRows();
				if (sel.length == 0) {
					poruka(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
					return;
				}
				// Each selected row is printed separately. Rows with invoice number 0 are skipped
				// with a message, but the loop continues. stampa clears poruka, so a later printed
				// row erases an earlier warning.
				for (int yk : sel) {
					if (Fun.Str2Int(jt.getValueAt(yk, 5).toString()) == 0) {
						poruka(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!"));
						continue;
					}
					// vrsta "5" with column 5 puts the invoice number into slots 8 and 10.
					String[] par = stampa(yk, "5", 5);
					// Each enabled flag prints the row once, so several flags produce several
					// prints. tipovi ensures at least one flag is set.
					if (tip_racuna_1 == 1) new Vp03p01_31().main(par);
					if (tip_racuna_2 == 1) new Vp03p01_31().main(par);
					if (tip_racuna_3 == 1) Vp03p01_32.main(par);
					if (tip_racuna_4 == 1) new Vp03p01_33().main(par);
					if (tip_racuna_5 == 1) new Vp03p01_34().main(par);
				}
			}
		});
		JB_stizda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka(Fun.Convert("Selektiraj izdatnicu za {tampu"));
					return;
				}
				// vrsta "4" with column 0 passes the issue-note number instead of the invoice
				// number.
				Vp03p01_31S.main(stampa(yk, "4", 0));
			}
		});
		JB_pos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka(Fun.Convert("Selektiraj izdatnicu za {tampu"));
					return;
				}
				Vp03p01_posi.main(stampa(yk, "4", 0));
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
		// Buttons appear in the panel in this array order.
		for (JButton b : new JButton[] { JB_unos, JB_ispravak, JB_ispravakG, JB_pocetak, JB_nazad, JB_trazi, JB_stampa, JB_stizda, JB_pos, JB_help }) p.add(b);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	/** Vrste {tampe ra~una 1-5 (tchk Vp03p01_6); bez ijedne uklju~ene prva. */
	static int[] tipovi(Connection con, String poduzece) {
		int[] tip = new int[5];
		int n = 0;
		// Each flag is stored and added to n, so n is the sum of the five flags. For example, all
		// zeros becomes {1,0,0,0,0}, while a lone third flag stays as read.
		for (int i = 0; i < 5; i++) n += tip[i] = Fun.GetChk(con, poduzece, "Vp03p01_6", i + 1);
		if (n == 0) tip[0] = 1;
		return tip;
	}

	/** Nova izdatnica (yk < 0) ili ispravak stavaka odabrane (8 broj, 9 datum, 10 skladi{te) u Vp03p01_1. */
	private void izdatnica(int yk) {
		// Authorization is checked against the Vp03p01_1 parameters. On failure an error is shown
		// and nothing opens.
		String[] par = parametri("Vp03p01_1");
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return;
		}
		poruka.setText(" ");
		par[6] = w_operater;
		par[7] = w_tipizda;
		if (yk >= 0) {
			// The note is identified by number, date text (as formatted dd.MM.yyyy) and warehouse.
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 7).toString();
		}
		Vp03p01_1.main(par, this);
	}

	private void poruka(String s) {
		poruka.setForeground(Color.red);
		poruka.setText(s);
	}

	private String[] parametri(String prg) {
		// Thirteen slots. Slots 0-5 hold the session, slot 6 holds the program name used for
		// authorization (callers then overwrite it with the operator), and slots 7-12 hold
		// call-specific values.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, prg, "", "", "", "", "", "" };
	}

	/** Parametri ispisa reda: 7 skladi{te, 8 i 10 broj (ra~una za "5", izdatnice za "4"), 9 vrsta. */
	private String[] stampa(int yk, String vrsta, int stupac) {
		// An empty program name, since no authorization check happens on this path.
		String[] par = parametri("");
		par[6] = w_operater;
		par[7] = jt.getValueAt(yk, 7).toString();
		par[8] = jt.getValueAt(yk, stupac).toString();
		par[9] = vrsta;
		// Slot 10 copies slot 8, so the printed range covers exactly one document.
		par[10] = par[8];
		poruka.setText(" ");
		return par;
	}

	/** Ispravak glave odabrane izdatnice (8 broj, 9 datum, 10 skladi{te). */
	private void ispravak() {
		int yk = jt.getSelectedRow();
		String[] par = parametri("Vp03p01_2");
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return;
		}
		if (yk < 0) {
			poruka(Fun.Convert("Selektiraj izdatnicu za ispravak"));
			return;
		}
		poruka.setText(" ");
		par[6] = w_operater;
		par[7] = w_tipizda;
		par[8] = jt.getValueAt(yk, 0).toString();
		par[9] = jt.getValueAt(yk, 1).toString();
		par[10] = jt.getValueAt(yk, 7).toString();
		Vp03p01_2.main(par, this);
	}

	private String Koja_izdatnica(String w_tipizda) {
		// Unknown type codes still open the window, using a fallback title.
		if (w_tipizda.trim().equals("1")) return "Izdatnica/Faktura";
		if (w_tipizda.trim().equals("2")) return "Izdatnica";
		return "Nepoznati tip izdatnice";
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// A note's amount is the sum over its items of quantity × VP price − rabat + porez1.
			// For example, 2 × 10.00 − 1.00 + 4.75 = 23.75. coalesce gives 0 for a note with no
			// items. The left joins keep notes whose buyer or owner record is missing.
			PreparedStatement ps = con.prepareStatement("select t1.brojizd, t1.datizd, t1.sifpart, t2.nazpart1, t1.vlapart, t4.nazpart1 as nazvla, t1.brojfak, t1.datfak, t1.sifskla,"
					+ " (select coalesce(sum(t3.kolizl * t3.vpcije - t3.vrabat + t3.vporez1), 0) from tizdsta_vp t3 where t3.poduzece = t1.poduzece and t3.godizd = t1.godizd"
					+ " and t3.sifskla = t1.sifskla and t3.brojizd = t1.brojizd) as iznos"
					+ " from tizdgla_vp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tpartner t4 on t4.poduzece = t1.poduzece and t4.sifpart = t1.vlapart"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? and t1.tipizda = ? " + sql_where + sql_filter
					+ " order by t1.brojizd desc" + w_limit);
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(w_skladiste));
			ps.setInt(4, Fun.Str2Int(w_tipizda));
			ResultSet rs = ps.executeQuery();
			// Values are added in vnames order. Numbers stay as Integer, while dates and the
			// amount become formatted strings.
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("brojizd"));
				red.add(Fun.FormatDate(rs.getDate("datizd"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.FormatDouble(rs.getDouble("iznos"), "#,##0.00"));
				red.add(rs.getInt("brojfak"));
				red.add(Fun.FormatDate(rs.getDate("datfak"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifskla"));
				red.add(rs.getInt("vlapart"));
				red.add(Fun.myGetString(rs, "nazvla").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka(e.getMessage());
		}
		// setDataVector rebuilds the columns, so the widths are reapplied after every refresh.
		_model.setDataVector(rows, vnames);
		int[] w = { 90, 80, 70, 220, 90, 80, 80, 70, 70, 200 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			Vp03p01 tf = new Vp03p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			// Exceptions thrown while building the window are only printed.
			e.printStackTrace();
		}
	}
}
