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
 * Odabir faktura za likvidiranje: the unresolved invoices of the unit in the year (tufa, rjeseno
 * below 8) that have no payment order yet (statvir below 2), with what is left to pay and the
 * search of Li03p01_1 (sql_where). Oznaci chooses the invoice for payment (statvir 1) or leaves it
 * out, Virmani makes a payment order (tvirman, for the print of Li03p02) for each chosen invoice on
 * the company's account of Maticni o virmanima (tmatvir) and marks the invoice (statvir 2), Stampa
 * lists the invoices (Li03p01_3).
 */
public class Li03p01 extends MyJFrame {

	public String w_prghelp = "Li03p01";
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	/** The search's condition and the values it shows. */
	public String sql_where = "", sql_opis = "", sql_datumod = "", sql_datumdo = "", sql_zirorac = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	Li03p01 f1;
	public JTable jt;
	Vector<String> vnames = new Vector<String>();
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Li03p01(String[] args) {
		super.setTitle("Odabir faktura za likvidiranje");
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		con = IniXml.getConnection();

		vnames.add("Br. UF-a");
		vnames.add("Datum DVO");
		vnames.add("Partner");
		vnames.add("Naziv partnera");
		vnames.add("Opis");
		vnames.add("Iznos");
		vnames.add("Ostaje");
		vnames.add(Fun.Convert("Ozna~eno"));
		jt = new JTable();
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 14));
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_oznaci = new JButton(Fun.Convert("Ozna~i"));
		JB_oznaci.setMnemonic(KeyEvent.VK_Z);
		JButton JB_virmani = new JButton("Virmani");
		JB_virmani.setMnemonic(KeyEvent.VK_V);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_1");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					Li03p01_1.main(par, f1);
				} else
					Fun.Greska(f1);
			}
		});
		JB_oznaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				poruka.setForeground(Color.red);
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj fakturu"));
					return;
				}
				oznaci(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
				pomrefresh();
				if (yk < jt.getRowCount())
					jt.setRowSelectionInterval(yk, yk);
			}
		});
		JB_virmani.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_2");
				if (Autorizacija.Autorizacija(par)) {
					String greska = virmani();
					pomrefresh();
					if (greska != null) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(greska));
					} else {
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Napravljeno virmana: " + wvirmana));
					}
				} else
					Fun.Greska(f1);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_3");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					par[7] = sql_opis;
					par[8] = sql_datumod;
					par[9] = sql_datumdo;
					par[10] = sql_where;
					par[11] = sql_zirorac;
					new Li03p01_3().main(par);
				} else
					Fun.Greska(f1);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_where = sql_opis = sql_datumod = sql_datumdo = sql_zirorac = "";
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_trazi);
		p.add(JB_oznaci);
		p.add(JB_virmani);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setSize(960, 530);
		Fun.center(this);
	}

	String[] sesija(String dio) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio, "", "", "",
				"", "", "" };
		return par;
	}

	/** Chooses the invoice for payment (statvir 1), or leaves it out (0). */
	void oznaci(int redbru) {
		try {
			PreparedStatement ps = con.prepareStatement("update tufa set statvir = case when coalesce(statvir,0) = 1"
					+ " then 0 else 1 end where poduzece = ? and oj = ? and godina = ? and redbru = ? and coalesce(statvir,0) < 2");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ps.setInt(4, redbru);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** The payment orders made by the last Virmani. */
	public int wvirmana = 0;

	/**
	 * Makes a payment order for what is left to pay of each chosen invoice, on the company's first
	 * account of tmatvir, to the partner's account; returns the message where nothing can be made.
	 */
	public String virmani() {
		wvirmana = 0;
		int pod = Fun.Str2Int(p_poduzece), oj = Fun.Str2Int(p_trgovina), god = Fun.Str2Int(p_godina);
		try {
			PreparedStatement ps = con.prepareStatement("select min(sifzir) from tmatvir where poduzece = ?");
			ps.setInt(1, pod);
			ResultSet rs = ps.executeQuery();
			int sifzir = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			ps.close();
			if (sifzir == 0)
				return "Nema ra~una platitelja u mati~nim podacima o virmanima";
			con.setAutoCommit(false);
			try {
				ps = con.prepareStatement("insert into tvirman (poduzece, godina, oj, redni, veza, redbru, sifpar, pm_nazpart1,"
						+ " sifzir, zad1, sifzad, invsif, svrdoz, svrdoz1, pozivbr1, pozivbr2, iznos, ziro, iban, sifnam, vrsta,"
						+ " sysdat, daliprt, statprt)"
						+ " select t1.poduzece, t1.godina, t1.oj, (select coalesce(max(v.redni),0) from tvirman v where"
						+ " v.poduzece = t1.poduzece and v.godina = t1.godina and v.oj = t1.oj)"
						+ " + row_number() over (order by t1.redbru), t1.veza, t1.redbru, t1.sifpart, t2.nazpart1, ?, '', 0, 0,"
						+ " 'Pla\u0107anje UF ' || t1.redbru, substr(coalesce(t1.opis,''), 1, 100),"
						+ " coalesce(nullif(regexp_replace(coalesce(t1.pozivo1,''), '[^0-9]', '', 'g'), ''), '99')::integer,"
						+ " t1.pozivo2, t1.iznospl - (select coalesce(sum(t3.placeno),0) from tufup t3 where t3.poduzece = t1.poduzece"
						+ " and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza), t2.zirorac, t2.iban, '', 0,"
						+ " CURRENT_DATE, 1, 0 from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece"
						+ " and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.oj = ? and t1.godina = ?"
						+ " and coalesce(t1.statvir,0) = 1 and coalesce(t1.rjeseno,0) < 8");
				ps.setInt(1, sifzir);
				ps.setInt(2, pod);
				ps.setInt(3, oj);
				ps.setInt(4, god);
				wvirmana = ps.executeUpdate();
				ps.close();
				ps = con.prepareStatement("update tufa set statvir = 2 where poduzece = ? and oj = ? and godina = ?"
						+ " and coalesce(statvir,0) = 1 and coalesce(rjeseno,0) < 8");
				ps.setInt(1, pod);
				ps.setInt(2, oj);
				ps.setInt(3, god);
				ps.executeUpdate();
				ps.close();
				con.commit();
			} catch (Exception e) {
				con.rollback();
				throw e;
			} finally {
				con.setAutoCommit(true);
			}
			return wvirmana == 0 ? "Nije ozna~ena nijedna faktura" : null;
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	public Vector<Vector<Object>> getFileStats() {
		Vector<Vector<Object>> results = new Vector<Vector<Object>>();
		DecimalFormat f = new DecimalFormat("###,###,##0.00");
		try {
			PreparedStatement ps = con.prepareStatement("select t1.redbru, t1.datdvo, t1.sifpart, t2.nazpart1, t1.opis,"
					+ " t1.iznospl, t1.statvir, t1.iznospl - (select coalesce(sum(t3.placeno),0) from tufup t3"
					+ " where t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza) as ostaje"
					+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and coalesce(t1.rjeseno,0) < 8"
					+ " and coalesce(t1.statvir,0) < 2 " + sql_where + " order by t1.veza");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			wbrojac = 0;
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add("" + rs.getInt("redbru"));
				red.add(Fun.FormatDate(rs.getDate("datdvo")));
				red.add("" + rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(f.format(rs.getDouble("iznospl")));
				red.add(f.format(rs.getDouble("ostaje")));
				red.add(rs.getInt("statvir") == 1 ? "*" : "");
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
		int[] w = { 70, 90, 60, 230, 230, 100, 100, 60 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i != 3 && i != 4)
				jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
		if (poruka != null)
			poruka.setText(" ");
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li03p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
