package hr.obradex.pn.pn01p02;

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
import javax.swing.table.DefaultTableModel;

/**
 * The daily allowances of the travel orders (p_dnev): the list and the entry of a new one (Pn01p02_1).
 */
public class Pn01p02 extends MyJFrame {

	public String w_prghelp = "Pn01p02";
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Pn01p02 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	public Pn01p02(String[] args) {
		super.setTitle(Fun.Convert("Dnevnice"));
		setSize(760, 500);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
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
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("Valuta"));
		vnames.add(Fun.Convert("Vrijedi od"));
		vnames.add(Fun.Convert("Vrijedi do"));
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic('D');
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, "Pn01p02_1", "", "", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				Pn01p02_1.main(par, f1);
				poruka.setText(" ");
			}
		});
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('O');
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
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
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	void setColumns() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(280);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(90);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select t1.sifdnev, t1.opis, t1.iznos, t1.sifval, t1.vrijedi_od, t1.vrijedi_do from p_dnev t1 order by t1.sifdnev");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifdnev")));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznos"), "#,##0.00"));
				red.add(new Integer(Fun.myGetInt(rs, "sifval")));
				red.add(rs.getDate("vrijedi_od") == null ? "" : Fun.FormatDate(rs.getDate("vrijedi_od"), "dd.MM.yyyy"));
				red.add(rs.getDate("vrijedi_do") == null ? "" : Fun.FormatDate(rs.getDate("vrijedi_do"), "dd.MM.yyyy"));
				results.add(red);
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
		setColumns();
	}

	public static void main(String[] args) {
		try {
			Pn01p02 tf = new Pn01p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
