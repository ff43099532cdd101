/*
 * Lists donors with their last donation date, joining tmjesto and tdavanja and grouping per donor,
 * under a filter held in public fields. sloziWhere turns the filter into sql_where, sql_group and
 * sql_limit, getFileStats runs sql_query with those parts, and pomrefresh reloads the table. The
 * mark buttons update daliprt through oznaci and reuse the list's query as a subquery through
 * popis, so they touch the listed donors. The print button checks the operator's right, hands the
 * query parts and the layout values to Dk01p03_3 through parametri, and refreshes afterwards.
 */
package hr.obradex.ddk.dk01p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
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
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Listanje poziva: the donors (tdavaoci) under the filter of Dk01p03_1, with their last donation,
 * their call batch (obrada), whether they are marked for the print of the calls (daliprt) and how
 * often they were printed (statprt). Ozna~i marks or unmarks the selected donor, Ozna~i sve and
 * Odzna~i sve the whole list; [tampa prints the calls of the marked donors of the list (Dk01p03_3:
 * addresses on A4 sheets or A6 envelopes, or text to the printer port), which unmarks them and
 * counts the print. The layout of the sheets is kept in tcheck (program Dk01p03).
 */
public class Dk01p03 extends MyJFrame {
	/**
	 * Base name of the help PDF, and the program name under which the layout values are kept.
	 */
	public String w_prghelp = "Dk01p03";
	public String helpDirectory = "";
	public String dateFormat = "";
	public Connection con;

	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";

	/** The filter that Dk01p03_1 shows and sets; sloziWhere turns it into the clauses below. */
	public boolean b_obrada = false, b_slogova = false, b_oddodav = false, b_kg = false, b_rhf = false, b_spol = false,
			b_status = false, b_sifmje = false, b_sifopc = false, b_napomena = false, b_neisprt = false, b_isprt = false,
			b_selekt = false, b_priznanja = false;
	public int uv_obrada = 0, uv_slogova = 0, uv_sifmje = 0, uv_sifopc = 0;
	/**
	 * Each date range applies only when both of its ends are set: uv_od/do_datum_dav for the last
	 * donation, uv_od/do_datuma for the b_priznanja test.
	 */
	public Date uv_od_datum_dav = null, uv_do_datum_dav = null, uv_od_datuma = null, uv_do_datuma = null;
	public String uv_kg = "", uv_rhf = "", uv_spol = "", uv_status = "", uv_napomena = "";

	/** The list's query in the parts that Dk01p03_3 puts together again for the print. */
	public String sql_query = "", sql_group = "", sql_where = " ", sql_sort = " t1.sifra_dav ", sql_limit = " ";

	JLabel poruka;
	Dk01p03 f1;
	public JTable jt;
	Vector vnames;
	/**
	 * Table model whose data and columns pomrefresh replaces on every load.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/** The form of the print: A4 sheets, text to the printer port, A6 envelopes (Dk01p03_3's tip). */
	public JComboBox tipCombo = new JComboBox(new String[] { "PDF A4", Fun.Convert("Tekst (pisa~)"), "PDF A6" });

	/**
	 * args must hold the seven session values.
	 */
	public Dk01p03(String[] args) {
		super.setTitle(Fun.Convert("Listanje poziva"));
		setSize(1000, 600);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();

		vnames = new Vector();
		for (String s : new String[] { "[ifra", "Prezime i ime", "Ulica", "Mjesto", "KG", "RH", "Zadnje davanje", "Obrada", "Ozna~en",
				"Ispisan" })
			vnames.add(Fun.Convert(s));
		// Cells are read-only; the marks change only through the buttons.
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// The filter is built before the first load, because getFileStats reads the sql_ parts.
		sloziWhere();
		pomrefresh();

		JButton JB_filter = new JButton("Filter");
		JB_filter.setMnemonic(KeyEvent.VK_F);
		JButton JB_oznaci = new JButton(Fun.Convert("Ozna~i"));
		JB_oznaci.setMnemonic(KeyEvent.VK_O);
		JButton JB_sve = new JButton(Fun.Convert("Ozna~i sve"));
		JB_sve.setMnemonic(KeyEvent.VK_S);
		JButton JB_nijedan = new JButton(Fun.Convert("Odzna~i sve"));
		JB_nijedan.setMnemonic(KeyEvent.VK_D);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_V);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_filter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Opens the filter dialog with the session values, but only if the operator may
				// run it.
				if (smije("Dk01p03_1")) Dk01p03_1.main(par(7), f1);
			}
		});
		JB_oznaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The code is read from column 0 of the selected row and inlined as an integer;
				// the mark toggles, with NULL counted as 0.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj davaoca"));
					return;
				}
				oznaci("update tdavaoci set daliprt = case when coalesce(daliprt, 0) = 1 then 0 else 1 end where poduzece = ? and sifra_dav = "
						+ Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			}
		});
		JB_sve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// popis reuses the list's own query, limit included, so only the donors shown are
				// marked.
				oznaci("update tdavaoci set daliprt = 1 where poduzece = ? and sifra_dav in (" + popis() + ")");
			}
		});
		JB_nijedan.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				oznaci("update tdavaoci set daliprt = 0 where poduzece = ? and sifra_dav in (" + popis() + ")");
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!smije("Dk01p03_3")) return;
				try {
					// A BMException message goes to the status line and other errors to a dialog;
					// the list is refreshed either way, since the print changes the marks and
					// counts.
					new Dk01p03_3(parametri(tipCombo.getSelectedIndex()));
					poruka.setText(" ");
				} catch (BMException ep) {
					poruka.setText(ep.getMessage());
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(f1, ep.getMessage());
				}
				pomrefresh();
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				// Hides the window and posts a closing event, as the window's own close button
				// would.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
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
		p.add(JB_filter);
		p.add(JB_oznaci);
		p.add(JB_sve);
		p.add(JB_nijedan);
		p.add(tipCombo);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_izlaz);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.CENTER);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(p1, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		contentPane.add(dno, BorderLayout.SOUTH);
	}

	/** The session values, the operator in place 6, with room for n values. */
	String[] par(int n) {
		// Places 7 to n-1 start empty so that the extra places of a longer array are never null;
		// with n 7 the loop does nothing.
		String[] par = new String[n];
		for (int i = 7; i < n; i++) par[i] = "";
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		return par;
	}

	boolean smije(String prg) {
		String[] par = par(7);
		// The check passes the program name in place 6 instead of the operator.
		par[6] = prg;
		if (Autorizacija.Autorizacija(par)) return true;
		Fun.Greska(f1);
		return false;
	}

	/** The donors' codes of the list, as a query. */
	String popis() {
		// Wraps the whole list query, order and limit included, as the derived table t0 so that
		// its codes can feed an in (...) clause.
		return "select t0.sifra_dav from (" + sql_query + sql_where + sql_group + " order by " + sql_sort + sql_limit + ") t0";
	}

	/** Runs an update of the marks (the company bound first) and refreshes the list. */
	void oznaci(String sql) {
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			// Each mark statement has the company as its only placeholder, bound here; errors are
			// shown, but the list is refreshed anyway.
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(f1, e.getMessage());
		}
		pomrefresh();
	}

	/** A layout value of the print, kept in tcheck (program Dk01p03), or the one given. */
	String raspored(String id, String zadano) {
		// An empty stored value falls back to zadano; for example, with no REDOVA value stored, 8
		// is used.
		String s = Fun.GetCheck(con, p_poduzece, w_prghelp, id);
		return s.length() > 0 ? s : zadano;
	}

	/** What Dk01p03_3 takes: the session, the form of the print, the query in its parts and the layout. */
	String[] parametri(int tip) {
		// Places 7 to 23 hold the print type, then the five query parts in the order query, group,
		// where, sort, limit, then eleven layout values with their defaults.
		String[] par = par(24);
		par[7] = String.valueOf(tip);
		par[8] = sql_query;
		par[9] = sql_group;
		par[10] = sql_where;
		par[11] = sql_sort;
		par[12] = sql_limit;
		par[13] = raspored("REDOVA", "8");
		par[14] = raspored("KOLONA", "2");
		par[15] = raspored("XOFS", "30");
		par[16] = raspored("YOFS", "60");
		par[17] = raspored("RAZMAKR", "100");
		par[18] = raspored("RAZMAKK", "280");
		par[19] = raspored("A6XOFS", "160");
		par[20] = raspored("A6YOFS", "120");
		par[21] = raspored("A6RAZMAK", "16");
		par[22] = raspored("TREDOVA", "12");
		par[23] = raspored("TCP", "1");
		return par;
	}

	/** Puts the filter together: sql_where and sql_limit, and the last donation dates in sql_group's having. */
	public void sloziWhere() {
		// The company is inlined as an integer; the left joins keep donors with no place or no
		// donation, whose last date is then NULL.
		sql_query = "select t1.sifra_dav, coalesce(t1.prezime, '') || ' ' || coalesce(t1.imeime, '') as ime, t1.ulica, t1.sifmje,"
				+ " t2.nazmje, t1.kg, t1.rhf, max(t3.datum_dav) as datum_dav, t1.obrada, t1.daliprt, t1.statprt"
				+ " from tdavaoci t1 left join tmjesto t2 on t2.sifmje = t1.sifmje"
				+ " left join tdavanja t3 on t3.poduzece = t1.poduzece and t3.sifra_dav = t1.sifra_dav"
				+ " where t1.poduzece = " + Fun.Str2Int(p_poduzece);
		// w starts with a space, so with no condition set the query stays valid.
		String w = " ";
		if (b_obrada) w += " and t1.obrada = " + uv_obrada;
		// Text values are inlined between single quotes, with any quote inside them doubled.
		if (b_kg) w += " and t1.kg = '" + uv_kg.replace("'", "''") + "'";
		if (b_rhf) w += " and t1.rhf = '" + uv_rhf.replace("'", "''") + "'";
		if (b_spol) w += " and t1.spol = '" + uv_spol.replace("'", "''") + "'";
		// Status applies only when letters are given; position keeps donors whose status occurs in
		// the list, for example "AP".
		if (b_status && uv_status.length() > 0) w += " and position(t1.status in '" + uv_status.replace("'", "''") + "') > 0";
		if (b_sifmje) w += " and t1.sifmje = " + uv_sifmje;
		if (b_sifopc) w += " and t1.sifopc = " + uv_sifopc;
		// The search text is matched case-insensitively anywhere in the joined surname, name,
		// street, place, note and work telephone.
		if (b_napomena)
			w += " and upper(coalesce(t1.prezime, '') || coalesce(t1.imeime, '') || coalesce(t1.ulica, '') || coalesce(t2.nazmje, '')"
					+ " || coalesce(t1.napomena, '') || coalesce(t1.tvrtkatel, '')) like '%" + uv_napomena.toUpperCase().replace("'", "''") + "%'";
		// statprt 0 or NULL means never printed and above 0 means printed, so setting both flags
		// matches no donor.
		if (b_neisprt) w += " and coalesce(t1.statprt, 0) = 0";
		if (b_isprt) w += " and coalesce(t1.statprt, 0) > 0";
		if (b_selekt) w += " and coalesce(t1.daliprt, 0) = 1";
		// Keeps donors who have a donation in the date range whose rbr has a tmatpriz row for the
		// donor's sex and no tpriznanja row for that number.
		if (b_priznanja && uv_od_datuma != null && uv_do_datuma != null)
			w += " and exists (select 1 from tdavanja t4 join tmatpriz t5 on t5.broj = t4.rbr and t5.spol = t1.spol"
					+ " where t4.poduzece = t1.poduzece and t4.sifra_dav = t1.sifra_dav and t4.datum_dav between '"
					+ Fun.FormatDate(uv_od_datuma, "yyyy-MM-dd") + "' and '" + Fun.FormatDate(uv_do_datuma, "yyyy-MM-dd") + "'"
					+ " and not exists (select 1 from tpriznanja t6 where t6.poduzece = t4.poduzece and t6.sifra_dav = t4.sifra_dav"
					+ " and t6.broj = t5.broj))";
		sql_where = w;
		// Every column of sql_query that is not aggregated is listed in the group by, as the max
		// over donations requires.
		sql_group = " group by t1.sifra_dav, t1.prezime, t1.imeime, t1.ulica, t1.sifmje, t2.nazmje, t1.kg, t1.rhf, t1.obrada, t1.daliprt, t1.statprt";
		// The last-donation range is a having clause on max(datum_dav), so donors who never gave
		// drop out while it is on.
		if (b_oddodav && uv_od_datum_dav != null && uv_do_datum_dav != null)
			sql_group += " having max(t3.datum_dav) between '" + Fun.FormatDate(uv_od_datum_dav, "yyyy-MM-dd") + "' and '"
					+ Fun.FormatDate(uv_do_datum_dav, "yyyy-MM-dd") + "'";
		// A limit is added only when it is switched on and above 0.
		sql_limit = b_slogova && uv_slogova > 0 ? " limit " + uv_slogova : " ";
	}

	/**
	 * Runs the assembled query with a plain Statement and returns one Vector of ten display
	 * strings per donor, in the column order of vnames. A NULL date shows as empty and daliprt 1
	 * shows as X. On error the message goes to the status line and the rows read so far are
	 * returned.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql_query + sql_where + sql_group + " order by " + sql_sort + sql_limit);
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "sifra_dav"));
				red.add(Fun.myGetString(rs, "ime").trim());
				red.add(Fun.myGetString(rs, "ulica").trim());
				red.add(Fun.myGetString(rs, "nazmje").trim());
				red.add(Fun.myGetString(rs, "kg").trim());
				red.add(Fun.myGetString(rs, "rhf").trim());
				red.add(rs.getDate("datum_dav") == null ? "" : Fun.FormatDate(rs.getDate("datum_dav"), dateFormat));
				red.add(Fun.myGetString(rs, "obrada"));
				red.add(rs.getInt("daliprt") == 1 ? "X" : "");
				red.add(Fun.myGetString(rs, "statprt"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector rebuilds the columns, so the widths are set again after each load.
		_model.setDataVector(getFileStats(), vnames);
		int[] w = { 60, 200, 180, 130, 40, 40, 100, 60, 70, 60 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	/**
	 * Opens the list; args must hold the seven session values.
	 */
	public static void main(String[] args) {
		try {
			Dk01p03 tf = new Dk01p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
