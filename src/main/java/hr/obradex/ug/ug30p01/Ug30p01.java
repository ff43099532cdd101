package hr.obradex.ug.ug30p01;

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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

// Program: Ug30p01.java (tipovi ugovora: lista tipugo, unos/ispravak, brisanje, stampa teksta ugovora)
public class Ug30p01 extends MyJFrame {

	public static String w_prghelp = "Ug30p01";
	public static String helpDirectory = "";
	public static Connection con;
	public static JLabel poruka;
	/** Extra condition over tipugo. */
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	static Ug30p01 f1;
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	public Ug30p01() {
		super.setTitle(Fun.Convert("Tipovi ugovora"));
		setSize(800, 530);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("Tip"));
		vnames.add(Fun.Convert("Opis tipa ugovora"));
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JPanel p = new JPanel();
		JButton JB_0 = new JButton(Fun.Convert("Unos/Ispravak"));
		JB_0.setMnemonic('D');
		p.add(JB_0);
		JB_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug30p01_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = w_operater;
				par[7] = jt.getSelectedRow() < 0 ? "0" : String.valueOf(jt.getValueAt(jt.getSelectedRow(), 0)).trim();
				try {
					Ug30p01_1.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_1 = new JButton(Fun.Convert("Brisanje"));
		JB_1.setMnemonic('B');
		p.add(JB_1);
		JB_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug30p01_3");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj tip ugovora za brisanje"));
					return;
				}
				par[6] = w_operater;
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				try {
					Ug30p01_3.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_2 = new JButton(Fun.Convert("[tampa"));
		JB_2.setMnemonic('P');
		p.add(JB_2);
		JB_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug30p01_5");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj tip ugovora za {tampu"));
					return;
				}
				par[6] = w_operater;
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				try {
					new Ug30p01_5().main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_3 = new JButton(Fun.Convert("Osvje`i"));
		JB_3.setMnemonic('O');
		p.add(JB_3);
		JB_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				sql_where = "";
				pomrefresh();
			}
		});
		JButton JB_4 = new JButton(Fun.Convert("Pomo}"));
		JB_4.setMnemonic('H');
		p.add(JB_4);
		JB_4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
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

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The session values with the program name in [6], as Autorizacija takes them. */
	static String[] parametri(String program) {
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, program, "", "", "" };
		return par;
	}

	static void setColumns() {
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(0).setCellRenderer(desno);
		jt.getColumnModel().getColumn(1).setPreferredWidth(450);
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			String sql = "select tipugo, opisugo from tipugo where poduzece = ?" + sql_where + " order by tipugo";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "tipugo")));
				red.add(Fun.myGetString(rs, "opisugo").trim());
				results.add(red);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public static void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	public static void main(String[] args) {
		w_poduzece = args[0].trim();
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4].trim();
		w_status = args[5];
		w_operater = args[6];
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		try {
			Ug30p01 tf = new Ug30p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
