package hr.obradex.li.li02p01;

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
 * Knjiga ulaznih racuna (tufa) org. jedinice u godini prijave, s placenim iznosom (tufup): trazenje
 * Li02p01_6 (sql_where), ispis knjige za razdoblje Li02p01_5, uplate odabrane fakture Li02p01_4.
 */
public class Li02p01 extends MyJFrame {

	public String w_prghelp = "Li02p01";
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	/** The search's condition (the search part sets it, then calls pomrefresh). */
	public String sql_where = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	Li02p01 f1;
	public JTable jt;
	Vector<String> vnames = new Vector<String>();
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Li02p01(String[] args) {
		super.setTitle(Fun.Convert("Unos u knjigu URA"));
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
		vnames.add("Datum fakture");
		vnames.add("Datum DVO");
		vnames.add("Partner");
		vnames.add("Naziv partnera");
		vnames.add("Opis");
		vnames.add("Iznos");
		vnames.add(Fun.Convert("Pla}eno"));
		vnames.add(Fun.Convert("Rije{eno"));
		jt = new JTable();
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 14));
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_uplate = new JButton("Uplate");
		JB_uplate.setMnemonic(KeyEvent.VK_U);
		JB_uplate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_4");
				if (Autorizacija.Autorizacija(par)) {
					String redbru = odabrani();
					if (redbru == null)
						return;
					par[6] = p_operater;
					par[7] = redbru;
					Li02p01_4.main(par, f1);
				} else
					Fun.Greska(f1);
			}
		});
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_5");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					Li02p01_5.main(par);
				} else
					Fun.Greska(f1);
			}
		});
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_6");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					try {
						Li02p01_6.main(par, f1);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_where = "";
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
		p.add(JB_uplate);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setSize(1060, 530);
		Fun.center(this);
	}

	String[] sesija(String dio) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio, "", "", "",
				"", "", "", "" };
		return par;
	}

	/** The UF number of the chosen row, or null (with a message) where none is chosen. */
	String odabrani() {
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj fakturu"));
			return null;
		}
		return jt.getValueAt(yk, 0).toString();
	}

	/** The invoices of the book of the unit in the year of the login, with the search's condition. */
	public Vector<Vector<Object>> getFileStats() {
		Vector<Vector<Object>> results = new Vector<Vector<Object>>();
		DecimalFormat f = new DecimalFormat("###,###,##0.00");
		try {
			PreparedStatement ps = con.prepareStatement("select t1.redbru, t1.datfak, t1.datdvo, t1.sifpart, t2.nazpart1,"
					+ " t1.opis, t1.iznospl, t1.rjeseno, (select coalesce(sum(t3.placeno),0) from tufup t3"
					+ " where t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza) as placeno"
					+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? " + sql_where + " order by t1.redbru");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			wbrojac = 0;
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add("" + rs.getInt("redbru"));
				red.add(Fun.FormatDate(rs.getDate("datfak")));
				red.add(Fun.FormatDate(rs.getDate("datdvo")));
				red.add("" + rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(f.format(rs.getDouble("iznospl")));
				red.add(f.format(rs.getDouble("placeno")));
				red.add(rs.getInt("rjeseno") == 8 ? "Da" : "");
				results.add(red);
				wbrojac++;
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			if (poruka != null)
				poruka.setText(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		int[] w = { 70, 90, 90, 60, 220, 220, 100, 100, 60 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i != 4 && i != 5)
				jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
		if (poruka != null)
			poruka.setText(" ");
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li02p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
