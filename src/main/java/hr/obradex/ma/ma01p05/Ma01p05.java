/*
 * Shows the company's partners from m_tpartner, each with the name of its place, in a six-column
 * table, and starts the windows for adding, showing, searching, printing, exporting and changing
 * partners. All state is static: main stores the seven session values before it builds the frame,
 * and the constructor points the static frame, table and message label at the new window. Another
 * window can therefore reload the list through the static pomrefresh, which reads getFileStats
 * with the current sql_where, without holding the frame. Each button first asks smije for the
 * operator's right and then passes the session values from par.
 */
package hr.obradex.ma.ma01p05;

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
import java.awt.event.WindowEvent;
import java.sql.Connection;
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
 * Partneri: the partners of the ma part (m_tpartner with their places). Dodavanje adds one
 * (Ma01p05_1); Tra`i (Ma01p05_6) sets the static sql_where and calls pomrefresh; Info shows the
 * selected partner (Ma01p05_8); the prints are Ma01p05_4 and Ma01p05_12, the export Ma01p05_91;
 * Promjena {ifre (Ma01p05_7) and Unos OIB-a (Ma01p05_11) change partners.
 */
public class Ma01p05 extends MyJFrame {
	public static String w_prghelp = "Ma01p05";
	public static String helpDirectory = "";
	public static Connection con;

	/** The search condition that Ma01p05_6 sets (an "and ..." clause, or blank). */
	public static String sql_where = "";
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Set by the constructor, so a later window replaces these for every static caller; _model is
	 * created once and is shared by every table built here.
	 */
	static JLabel poruka;
	static Ma01p05 f1;
	public static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	public Ma01p05() {
		super.setTitle(Fun.Convert("Partneri"));
		setSize(1100, 560);
		Fun.center(this);
		f1 = this;
		// Each new list window starts unfiltered, even after an earlier search.
		sql_where = "";
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		// getFileStats opens the static connection again whenever it is null or closed.
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Adresa"));
		vnames.add(Fun.Convert("Mjesto"));
		vnames.add(Fun.Convert("OIB"));
		vnames.add(Fun.Convert("Telefon"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		// The label must exist before pomrefresh runs, because pomrefresh clears its text.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_info = new JButton("Info");
		JB_info.setMnemonic(KeyEvent.VK_N);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stampa2 = new JButton(Fun.Convert("[tampa II"));
		JB_stampa2.setMnemonic(KeyEvent.VK_S);
		JButton JB_export = new JButton("Export");
		JB_export.setMnemonic(KeyEvent.VK_E);
		JButton JB_promjena = new JButton(Fun.Convert("Promjena {ifre"));
		JB_promjena.setMnemonic(KeyEvent.VK_R);
		JButton JB_oib = new JButton(Fun.Convert("Unos OIB-a"));
		JB_oib.setMnemonic(KeyEvent.VK_B);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The add window gets only the seven session values, not this frame; it can reach
				// the list through the static pomrefresh.
				if (smije("Ma01p05_1")) Ma01p05_1.main(par(7));
			}
		});
		JB_info.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Info needs a selected row; the partner code from its first column goes in place
				// 7.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj partnera"));
					return;
				}
				if (!smije("Ma01p05_8")) return;
				String[] par = par(8);
				par[7] = jt.getValueAt(yk, 0).toString().trim();
				poruka.setText(" ");
				try {
					Ma01p05_8.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije("Ma01p05_6")) Ma01p05_6.main(par(7));
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije("Ma01p05_4")) Ma01p05_4.main(par(7));
			}
		});
		JB_stampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije("Ma01p05_12")) Ma01p05_12.main(par(7));
			}
		});
		JB_export.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije("Ma01p05_91")) Ma01p05_91.main(par(7));
			}
		});
		JB_promjena.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije("Ma01p05_7")) Ma01p05_7.main(par(7));
			}
		});
		JB_oib.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije("Ma01p05_11")) Ma01p05_11.main(par(7));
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
		p.add(JB_dodavanje);
		p.add(JB_info);
		p.add(JB_trazi);
		p.add(JB_stampa);
		p.add(JB_stampa2);
		p.add(JB_export);
		p.add(JB_promjena);
		p.add(JB_oib);
		p.add(JB_refres);
		p.add(JB_izlaz);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The session values, the operator in place 6, with room for n values. */
	static String[] par(int n) {
		// n must be at least 7; places from 7 on stay null for the caller to fill.
		String[] par = new String[n];
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		return par;
	}

	/** Whether the operator may run the part prg; says so where not. */
	static boolean smije(String prg) {
		String[] par = par(7);
		// Place 6 normally holds the operator; here it is overwritten with prg before Autorizacija
		// is asked, and a refusal goes to Fun.Greska.
		par[6] = prg;
		if (Autorizacija.Autorizacija(par)) return true;
		Fun.Greska(f1);
		return false;
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			// A refresh started after the connection was lost gets a new one here instead of
			// failing on a closed connection.
			if (con == null || con.isClosed()) con = IniXml.getConnection();
			// sql_where goes into the SQL text between the company condition and the ordering; the
			// left join keeps partners that have no matching place.
			PreparedStatement stmt = con.prepareStatement("select sifpart, nazpart1, ulpart, t2.nazmje, oib, telefon"
					+ " from m_tpartner left join tmjesto t2 on t2.sifmje = m_tpartner.sifmje where poduzece = ?" + sql_where + " order by sifpart");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Columns are read by position, 1 to 6 in the order of the select list, which is
				// also the order of the six headings in vnames.
				for (int i = 1; i <= 6; i++) red.add(Fun.myGetString(rs, i).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public static void pomrefresh() {
		// setDataVector rebuilds the columns, so all six widths are set again on every refresh.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(220);
		jt.getColumnModel().getColumn(3).setPreferredWidth(150);
		jt.getColumnModel().getColumn(4).setPreferredWidth(110);
		jt.getColumnModel().getColumn(5).setPreferredWidth(120);
		// The message is cleared so an old note does not remain under the new list.
		poruka.setText(" ");
	}

	public static void main(String[] args) {
		try {
			// The session values must be in the static fields before the constructor runs, because
			// its pomrefresh queries with p_poduzece; args needs at least seven values.
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			Ma01p05 tf = new Ma01p05();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
