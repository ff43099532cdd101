package hr.obradex.li.li06p01;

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
 * Prikaz neproknjizenih uplata: the payments of the statements accepted from the bank (tfinau,
 * oznakadp 10) that are not posted to the invoices yet (brprenos 0), with the search of Li06p04_1
 * (sql_where); Oznaci marks or unmarks the chosen payment for the list (daliprt 1), Stampa prints
 * the marked ones (Li06p04_2).
 */
public class Li06p04 extends MyJFrame {

	public String w_prghelp = "Li06p04";
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	public String sql_where = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	Li06p04 f1;
	JTable jt;
	Vector<String> vnames = new Vector<String>();
	DefaultTableModel _model = new DefaultTableModel();

	public Li06p04(String[] args) {
		super.setTitle(Fun.Convert("Prikaz neproknji`enih uplata"));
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

		vnames.add("Izvod");
		vnames.add("Veza");
		vnames.add("Datum");
		vnames.add("Partner");
		vnames.add("Naziv partnera");
		vnames.add(Fun.Convert("@iro ra~un"));
		vnames.add("Iznos");
		vnames.add(Fun.Convert("Ozna~eno"));
		jt = new JTable();
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 14));
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_oznaci = new JButton(Fun.Convert("Ozna~i"));
		JB_oznaci.setMnemonic(KeyEvent.VK_Z);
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
					try {
						Li06p04_1.main(par, f1);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_oznaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				poruka.setForeground(Color.red);
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj uplatu"));
					return;
				}
				oznaci(Fun.Str2Int(jt.getValueAt(yk, 0).toString()), Long.parseLong(jt.getValueAt(yk, 1).toString()));
				pomrefresh();
				if (yk < jt.getRowCount())
					jt.setRowSelectionInterval(yk, yk);
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_2");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					par[7] = p_operater;
					try {
						new Li06p04_2(par);
						poruka.setText(" ");
					} catch (BMException e) {
						Fun.ErrDialog(f1, e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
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
		p.add(JB_oznaci);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setSize(900, 530);
		Fun.center(this);
	}

	private String[] sesija(String dio) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio, "", "", "" };
		return par;
	}

	/** Marks the payment for the list, or unmarks a marked one. */
	void oznaci(int broizv, long veza) {
		try {
			PreparedStatement ps = con.prepareStatement("update tfinau set daliprt = 1 - coalesce(daliprt,0)"
					+ " where poduzece = ? and godina = ? and (oj = ? or oj = 0) and broizv = ? and veza = ?"
					+ " and brprenos = 0 and oznakadp = 10");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ps.setInt(3, Fun.Str2Int(p_trgovina));
			ps.setInt(4, broizv);
			ps.setLong(5, veza);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** The payments not posted yet, with the search's condition. */
	public Vector<Vector<Object>> getFileStats() {
		Vector<Vector<Object>> results = new Vector<Vector<Object>>();
		DecimalFormat f = new DecimalFormat("###,###,##0.00");
		try {
			PreparedStatement ps = con.prepareStatement("select t1.broizv, t1.veza, t1.datizv, t1.sifpart, t1.nazivp,"
					+ " t1.partziro, t1.iznos, t1.daliprt from tfinau t1 where t1.poduzece = ? and t1.godina = ?"
					+ " and (t1.oj = ? or t1.oj = 0) and t1.brprenos = 0 and t1.oznakadp = 10 " + sql_where
					+ " order by t1.veza, t1.broizv");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ps.setInt(3, Fun.Str2Int(p_trgovina));
			ResultSet rs = ps.executeQuery();
			wbrojac = 0;
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add("" + rs.getInt("broizv"));
				red.add("" + rs.getLong("veza"));
				red.add(Fun.FormatDate(rs.getDate("datizv")));
				red.add("" + rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazivp").trim());
				red.add(Fun.myGetString(rs, "partziro").trim());
				red.add(f.format(rs.getDouble("iznos")));
				red.add(rs.getInt("daliprt") == 1 ? "*" : "");
				results.add(red);
				wbrojac++;
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		int[] w = { 60, 80, 90, 70, 250, 180, 100, 70 };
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
			new Li06p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
