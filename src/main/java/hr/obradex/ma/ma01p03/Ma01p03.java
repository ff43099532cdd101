/*
 * Shows the company's goods groups from m_trobgrup in a two-column table, with buttons to add,
 * delete, search, refresh, exit and open help. The constructor stores the seven session values,
 * builds the table and fills it through pomrefresh, which loads the rows with getFileStats. A
 * button that opens another window first asks smije for the operator's right. It then passes the
 * session values from par, adds the selected code for Brisanje, and passes this frame so the other
 * window can call pomrefresh. Each refresh adds sql_where to the query as it stands.
 */
package hr.obradex.ma.ma01p03;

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
 * Robne grupe: the goods groups of the company (m_trobgrup). A group is added in Ma01p03_1 and
 * deleted in Ma01p03_3, which refresh this list when they close; Tra`i (Ma01p03_4) narrows it.
 */
public class Ma01p03 extends MyJFrame {
	public String w_prghelp = "Ma01p03";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * Appended as it stands after "poduzece = ?" and before " order by 1", so it must be empty or
	 * a clause that continues the where, such as " and ...".
	 */
	public String sql_where = "";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;
	Ma01p03 f1;
	public JTable jt;
	Vector vnames;
	/**
	 * The table keeps one model for its whole life; pomrefresh replaces the rows and columns
	 * inside it.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Ma01p03(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje robnih grupa"));
		setSize(800, 530);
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
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		// The table is filled before poruka exists; this works only because this pomrefresh never
		// touches the message label.
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!smije("Ma01p03_1")) return;
				// Place 7 is left empty because a new group has no code yet.
				String[] par = par(8);
				par[7] = "";
				poruka.setText(" ");
				Ma01p03_1.main(par, f1);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A row must be selected; the group code from its first column goes to the delete
				// window in place 7.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
					return;
				}
				if (!smije("Ma01p03_3")) return;
				String[] par = par(8);
				par[7] = jt.getValueAt(yk, 0).toString().trim();
				poruka.setText(" ");
				Ma01p03_3.main(par, f1);
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!smije("Ma01p03_4")) return;
				try {
					// The search window gets the seven session values and this frame, whose
					// sql_where and pomrefresh it can use.
					Ma01p03_4.main(par(7), f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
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

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_brisi);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_izlaz);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The session values, the operator in place 6, with room for n values. */
	String[] par(int n) {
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
	boolean smije(String prg) {
		// Place 6 normally holds the operator; here it is overwritten with prg before Autorizacija
		// is asked, and a refusal goes to Fun.Greska.
		String[] par = par(7);
		par[6] = prg;
		if (Autorizacija.Autorizacija(par)) return true;
		Fun.Greska(f1);
		return false;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// sql_where is joined into the SQL text, while the company is bound as a parameter;
			// rows come ordered by sifrogr, the first column selected.
			PreparedStatement stmt = con.prepareStatement("select sifrogr, nazrogr from m_trobgrup where poduzece = ?" + sql_where + " order by 1");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "sifrogr").trim());
				red.add(Fun.myGetString(rs, "nazrogr").trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector rebuilds the table's columns, so both widths must be set again after every
		// refresh.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(550);
	}

	public static void main(String[] args) {
		try {
			// JVM entry point for the list; args must hold the seven session values.
			Ma01p03 tf = new Ma01p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
