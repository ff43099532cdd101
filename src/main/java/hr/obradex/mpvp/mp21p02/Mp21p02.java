/*
 * The list of suppliers' article codes. The constructor stores itself in the static tf, builds the
 * six-column table and fills it once through osvjezi, which runs the getFileStats query. Tra`i
 * checks authorization and opens Mp21p02_6 with the session values; that window sets the static
 * sql_where, and the list picks it up on the next osvjezi, started by Osvje`i or by pomrefresh.
 * Each row is six trimmed strings.
 */
package hr.obradex.mpvp.mp21p02;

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
 * Artikli dobavlja~a: the suppliers' article codes and bar codes joined to the company's
 * articles (tdobart_mp, with the names from tpartner and tartikli), which the receiving notes
 * write; filtered by the search window (Mp21p02_6, which sets the static sql_where).
 */
public class Mp21p02 extends MyJFrame {

	/**
	 * Names the help PDF opened by Pomo}.
	 */
	public String w_prghelp = "Mp21p02";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * args[0..5] in order, with args[6] as the operator; w_poduzece is parsed as an int by the
	 * query.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp21p02 f1;
	public JTable jt;
	/**
	 * Six headers, matching the six columns getFileStats reads.
	 */
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp21p02 tf;
	/** The filter the search window (Mp21p02_6) sets: " and ..." over tdobart_mp t1, or blank. */
	public static String sql_where = " ";

	public Mp21p02(String[] args) {
		super.setTitle(Fun.Convert("Artikli dobavlja~a"));
		f1 = this;
		// The static reference points at the most recently built window, which pomrefresh
		// refreshes.
		tf = this;
		setSize(950, 560);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		vnames = new Vector();
		vnames.add(Fun.Convert("Dobavlja~"));
		vnames.add(Fun.Convert("Naziv dobavlja~a"));
		vnames.add(Fun.Convert("[ifra kod dob."));
		vnames.add(Fun.Convert("Barkod"));
		vnames.add(Fun.Convert("Artikal"));
		vnames.add(Fun.Convert("Naziv artikla"));
		jt = new JTable(_model);
		// Auto-resize is off so the widths set in osvjezi hold, and the scroll pane scrolls
		// sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// poruka has to exist before this call, because osvjezi clears its text.
		osvjezi();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The search window needs the operator's authorization for Mp21p02_6.
				if (!smije("Mp21p02_6")) return;
				try {
					// Place 6 carries the operator here, not a part name.
					Mp21p02_6.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				osvjezi();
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
		// Places from 7 up to n-1 are blank; with n = 7 there are just the seven session values.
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
		// The part name sits in place 6 for the authorization check; a refusal shows the error
		// dialog.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The connection is fetched again on every refresh.
			con = IniXml.getConnection();
			// The left joins keep a row even when its supplier or article has no match. sql_where
			// is appended after the company filter, and rows are ordered by supplier and then
			// article.
			PreparedStatement stmt = con.prepareStatement("select t1.sifpart, t2.nazpart1, t1.dobart, t1.barcod, t1.sifart, t3.nazart from tdobart_mp t1"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart"
					+ " where t1.poduzece = ?" + sql_where + " order by t1.sifpart, t1.sifart");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// All six columns, the codes included, are read as strings and trimmed.
				red.add(Fun.myGetString(rs, 1).trim());
				red.add(Fun.myGetString(rs, 2).trim());
				red.add(Fun.myGetString(rs, 3).trim());
				red.add(Fun.myGetString(rs, 4).trim());
				red.add(Fun.myGetString(rs, 5).trim());
				red.add(Fun.myGetString(rs, 6).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	void osvjezi() {
		// setDataVector rebuilds the columns, which resets their widths, so the widths are set
		// again after each fill.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(230);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);
		jt.getColumnModel().getColumn(5).setPreferredWidth(260);
		poruka.setText(" ");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// Does nothing before the first window is opened.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			// This local variable shadows the static one, which the constructor has already set.
			Mp21p02 tf = new Mp21p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
