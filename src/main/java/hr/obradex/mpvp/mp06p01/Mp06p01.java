/*
 * Lists a company's tax rates and launches the parts that add, delete, print and search them.
 * pomrefresh rebuilds the table from getFileStats, which joins tporstop with tporez for the
 * session's company and appends sql_where. The add and search parts get this window as f1, so they
 * can set sql_where and call pomrefresh. Before launching a part, each button checks the
 * operator's rights with the part's name in place 6, then launches the part with the operator's
 * name in that place instead.
 */
package hr.obradex.mpvp.mp06p01;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Porezne stope: the tax rates of the company by tax code and start date (tporstop with the tax
 * names of tporez), with adding (Mp06p01_1), deleting (Mp06p01_3), printing (Mp06p01_4) and
 * searching (Mp06p01_6, which sets sql_where). The parts call pomrefresh() after they write.
 */
public class Mp06p01 extends MyJFrame {

	public String w_prghelp = "Mp06p01";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * Session values from args[0..6]: company, level, warehouse, store, year, status and operator;
	 * every query and part launch uses them.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp06p01 f1;
	public JTable jt;
	/**
	 * Column titles, passed again with each new data vector in pomrefresh.
	 */
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();
	/** The filter the search part (Mp06p01_6) sets: " and ..." or blank. */
	public String sql_where = "";

	public Mp06p01(String[] args) {
		super.setTitle(Fun.Convert("Porezne stope"));
		f1 = this;
		setSize(900, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// IniXml is loaded before helpDirectory is read; "N/A" is used when the option is missing.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv poreza"));
		vnames.add(Fun.Convert("Va`i od"));
		vnames.add(Fun.Convert("Stopa 1"));
		vnames.add(Fun.Convert("Stopa 2"));
		vnames.add(Fun.Convert("Stopa 3"));
		vnames.add(Fun.Convert("Stopa 4"));
		vnames.add(Fun.Convert("Status"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		// poruka is created before the first pomrefresh because pomrefresh writes to it; calling
		// pomrefresh earlier would fail on a null label.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		pomrefresh();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp06p01_1")) return;
				try {
					Mp06p01_1.main(par(w_operater, 7), f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The selection is checked before the rights, so a missing selection is reported
				// first. The delete part gets the tax code, the start date as shown and the status
				// text (Aktivan or Neaktivan) in places 7 to 9.
				int yk = odabrani("Selektiraj stopu za brisanje");
				if (yk < 0 || !smije("Mp06p01_3")) return;
				String[] wparm = par(w_operater, 10);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				wparm[8] = jt.getValueAt(yk, 2).toString().trim();
				wparm[9] = jt.getValueAt(yk, 7).toString().trim();
				try {
					Mp06p01_3.main(wparm, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp06p01_4")) return;
				try {
					Mp06p01_4.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp06p01_6")) return;
				try {
					Mp06p01_6.main(par(w_operater, 7), f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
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
		p.add(JB_brisi);
		p.add(JB_stampa);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	String[] par(String prg, int n) {
		// Places 7 and up are blanks; with n = 7 there are none, and an n below 7 would throw
		// while filling the session values.
		String[] par = new String[n];
		for (int i = 7; i < n; i++) par[i] = "";
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = prg;
		return par;
	}

	/** Whether the operator may run the part prg; says so where not. */
	boolean smije(String prg) {
		// The rights check gets the part's name in place 6, not the operator.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		int yk = jt.getSelectedRow();
		// Shows the text when no row is selected and clears the message otherwise.
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Takes a connection on every refresh and keeps it in con.
			con = IniXml.getConnection();
			// The inner join drops rates whose code has no tporez row for the company. Within a
			// code the newest start date comes first. sql_where is appended as text.
			PreparedStatement stmt = con.prepareStatement("select t1.sifpor, t2.nazpor, t1.datum_vazenja, t1.stopa1, t1.stopa2, t1.stopa3, t1.stopa4, t1.status"
					+ " from tporstop t1, tporez t2 where t1.poduzece = ? and t2.poduzece = t1.poduzece and t2.sifpor = t1.sifpor" + sql_where
					+ " order by t1.sifpor, t1.datum_vazenja desc");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString(1));
				red.add(Fun.myGetString(rs, 2).trim());
				red.add(Fun.FormatDate(rs.getDate(3)));
				for (int i = 4; i <= 7; i++)
					red.add(Fun.myGetString(rs, i).trim());
				// Status 0 shows as Aktivan and any other value as Neaktivan; the delete part
				// receives this text.
				red.add(rs.getInt(8) == 0 ? "Aktivan" : "Neaktivan");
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
		// setDataVector rebuilds the columns, so the widths must be set again after every load, in
		// the order of vnames.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		poruka.setText(" ");
	}

	public static void main(String args[]) {
		try {
			Mp06p01 tf = new Mp06p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
