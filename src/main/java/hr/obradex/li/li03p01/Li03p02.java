package hr.obradex.li.li03p01;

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
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Stampa virmana: the payment orders of the unit in the year that were not printed yet (tvirman,
 * statprt 0), made by Li03p01 from the invoices, with the search of Li03p02_1 (sql_where and the
 * values it shows); Oznaci chooses or leaves out the order (daliprt), Stampa prints the chosen ones
 * (Li03p02_2, or on the HUB3 form Li03p12_2 for the HUB3 and SEPA variants of the menu, args[8] 1
 * and 2), Disketa writes them to a file for the bank (Li03p02_3), Lista lists them (Li03p06).
 * Li03p03 is the same for the orders printed before.
 */
public class Li03p02 extends MyJFrame {

	public String w_prghelp = "Li03p02";
	public String[] args;
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	/** The search's condition and the values it shows. */
	public String sql_where = "", sql_opis = "", sql_datum = "", sql_datumod = "", sql_datumdo = "", sql_sifzir = "",
			sql_zirovl = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	public JTable jt;
	Vector<String> vnames = new Vector<String>();
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Li03p02(String[] args) {
		this.args = args;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		super.setTitle(Fun.Convert(naslov()));
		IniXml.IniXml();
		con = IniXml.getConnection();

		vnames.add("Nalog");
		vnames.add("Br. UF-a");
		vnames.add("Partner");
		vnames.add("Primatelj");
		vnames.add(Fun.Convert("Ra~un primatelja"));
		vnames.add("Poziv na broj");
		vnames.add("Opis");
		vnames.add("Iznos");
		vnames.add(Fun.Convert("Ozna~eno"));
		jt = new JTable();
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 14));
		pomrefresh();

		JPanel p = new JPanel();
		gumb(p, Fun.Convert("Tra`i"), KeyEvent.VK_T, "_1", new Runnable() {
			public void run() {
				trazi(sesija());
			}
		});
		JButton oznaci = new JButton(Fun.Convert("Ozna~i"));
		oznaci.setMnemonic(KeyEvent.VK_Z);
		oznaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				poruka.setForeground(Color.red);
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj nalog"));
					return;
				}
				oznaci(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
				pomrefresh();
				if (yk < jt.getRowCount())
					jt.setRowSelectionInterval(yk, yk);
			}
		});
		p.add(oznaci);
		gumb(p, Fun.Convert("[tampa"), KeyEvent.VK_P, "_2", new Runnable() {
			public void run() {
				stampa(sesija());
			}
		});
		gumb(p, "Disketa", KeyEvent.VK_D, "_3", new Runnable() {
			public void run() {
				disketa(sesija());
			}
		});
		gumb(p, "Lista", KeyEvent.VK_L, "_6", new Runnable() {
			public void run() {
				String[] par = sesija();
				par[7] = sql_opis;
				par[8] = sql_datum;
				par[9] = sql_where + statusUvjet();
				par[10] = sql_zirovl;
				new Li03p06().main(par);
			}
		});
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_where = sql_opis = sql_datum = sql_datumod = sql_datumdo = sql_sifzir = sql_zirovl = "";
				pomrefresh();
			}
		});
		p.add(JB_refres);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(JB_help);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setSize(1000, 530);
		Fun.center(this);
	}

	protected String naslov() {
		String v = varijanta();
		return "[tampa virmana" + (v.equals("1") ? " (HUB3)" : v.equals("2") ? " (SEPA)" : "");
	}

	/** The variant of the menu: 0 the old form, 1 HUB3, 2 SEPA. */
	public String varijanta() {
		return args.length > 8 ? args[8].trim() : "0";
	}

	/** Which orders the list holds: the ones not printed yet. */
	protected String statusUvjet() {
		return " and t1.statprt = 0 ";
	}

	protected void trazi(String[] par) {
		Li03p02_1.main(par, this);
	}

	protected void stampa(String[] par) {
		if (varijanta().equals("0"))
			Li03p02_2.main(par, this);
		else
			Li03p12_2.main(par, this);
	}

	protected void disketa(String[] par) {
		Li03p02_3.main(par, this);
	}

	/** The session values, the variant in [8]. */
	String[] sesija() {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "", varijanta(), "",
				"", "", "" };
		return par;
	}

	private void gumb(JPanel p, String tekst, int mnemonic, final String dio, final Runnable r) {
		JButton b = new JButton(tekst);
		b.setMnemonic(mnemonic);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio };
				if (Autorizacija.Autorizacija(par)) {
					poruka.setText(" ");
					try {
						r.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					Fun.Greska(Li03p02.this);
			}
		});
		p.add(b);
	}

	/** Chooses the order for the print, or leaves it out. */
	void oznaci(int redni) {
		try {
			PreparedStatement ps = con.prepareStatement("update tvirman set daliprt = 1 - coalesce(daliprt,0)"
					+ " where poduzece = ? and godina = ? and oj = ? and redni = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ps.setInt(3, Fun.Str2Int(p_trgovina));
			ps.setInt(4, redni);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public Vector<Vector<Object>> getFileStats() {
		Vector<Vector<Object>> results = new Vector<Vector<Object>>();
		DecimalFormat f = new DecimalFormat("###,###,##0.00");
		try {
			PreparedStatement ps = con.prepareStatement("select t1.redni, t1.redbru, t1.sifpar,"
					+ " coalesce(t2.nazpart1, t1.pm_nazpart1) as nazpart1, coalesce(t1.iban, t1.ziro) as racun,"
					+ " t1.pozivbr1, t1.pozivbr2, t1.svrdoz, t1.iznos, t1.daliprt from tvirman t1"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpar"
					+ " left join tufa t4 on t4.poduzece = t1.poduzece and t4.godina = t1.godina and t4.oj = t1.oj"
					+ " and t4.redbru = t1.redbru where t1.poduzece = ? and t1.godina = ? and t1.oj = ? " + statusUvjet()
					+ sql_where + " order by t1.redni");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ps.setInt(3, Fun.Str2Int(p_trgovina));
			ResultSet rs = ps.executeQuery();
			wbrojac = 0;
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add("" + rs.getInt("redni"));
				red.add("" + rs.getInt("redbru"));
				red.add("" + rs.getInt("sifpar"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "racun").trim());
				red.add(Li03p02_s.model("" + rs.getInt("pozivbr1")) + " " + Fun.myGetString(rs, "pozivbr2").trim());
				red.add(Fun.myGetString(rs, "svrdoz").trim());
				red.add(f.format(rs.getDouble("iznos")));
				red.add(rs.getInt("daliprt") == 1 ? "*" : "");
				results.add(red);
				wbrojac++;
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			if (poruka != null)
				poruka.setText(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		int[] w = { 60, 70, 60, 220, 180, 150, 160, 90, 60 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i < 3 || i == 7)
				jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
		if (poruka != null)
			poruka.setText(" ");
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li03p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
