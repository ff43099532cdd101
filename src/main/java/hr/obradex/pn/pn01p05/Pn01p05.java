package hr.obradex.pn.pn01p05;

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
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * The purposes of travel (p_putsvh): list, add, change, delete, print, search.
 */
public class Pn01p05 extends MyJFrame {

	public String w_prghelp = "Pn01p05";
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;

	/** The whole where clause of the search (" where ..."), "" for all rows. */
	public String sql_where = "";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Pn01p05 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	public Pn01p05(String[] args) {
		super.setTitle(Fun.Convert("Svrhe putovanja"));
		setSize(640, 500);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Opis"));
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);
		JPanel p = new JPanel();
		JButton JB_1 = new JButton(Fun.Convert("Dodavanje"));
		JB_1.setMnemonic('D');
		p.add(JB_1);
		JB_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Pn01p05_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					Pn01p05_1.main(par, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_2 = new JButton(Fun.Convert("Izmjena"));
		JB_2.setMnemonic('I');
		p.add(JB_2);
		JB_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Pn01p05_2");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj {ifru"));
					return;
				}
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[8] = String.valueOf(jt.getValueAt(yk, 1)).trim();
				try {
					Pn01p05_2.main(par, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_3 = new JButton(Fun.Convert("Brisanje"));
		JB_3.setMnemonic('B');
		p.add(JB_3);
		JB_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Pn01p05_3");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj {ifru"));
					return;
				}
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[8] = String.valueOf(jt.getValueAt(yk, 1)).trim();
				try {
					Pn01p05_3.main(par, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_5 = new JButton(Fun.Convert("[tampa"));
		JB_5.setMnemonic('P');
		p.add(JB_5);
		JB_5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Pn01p05_5");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					Pn01p05_5.main(par, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_6 = new JButton(Fun.Convert("Tra`i"));
		JB_6.setMnemonic('T');
		p.add(JB_6);
		JB_6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Pn01p05_6");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					Pn01p05_6.main(par, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('O');
		p.add(JB_refres);
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				sql_where = "";
				pomrefresh();
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		p.add(JB_help);
		JB_help.addActionListener(new ActionListener() {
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

	String[] parametri(String program) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "", "" };
		return par;
	}

	void setColumns() {
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(0).setCellRenderer(desno);
		jt.getColumnModel().getColumn(1).setPreferredWidth(500);
	}

	/** The rows of p_putsvh; the search's where clause is text that the search built. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("select sifsvh, opis from p_putsvh " + sql_where + " order by 1");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifsvh")));
				red.add(Fun.myGetString(rs, "opis").trim());
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	public static void main(String[] args) {
		try {
			Pn01p05 tf = new Pn01p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
