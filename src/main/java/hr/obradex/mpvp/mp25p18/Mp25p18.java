/*
 * Shows a table of the comparison price lists, one line per header, with the supplier's name and
 * the total of its rows, and offers search, print, refresh and help. getFileStats builds the rows
 * from the session's company, store and year plus the static filter. osvjezi loads those rows into
 * the model and resets the column widths. The search and print parts open only after an
 * authorization check, and the static tf lets the search window refresh the list that was opened
 * last.
 */
package hr.obradex.mpvp.mp25p18;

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
 * Cjenici dobavlja~a - usporedba cijena: the suppliers' price lists taken over for comparing
 * prices (cc_tprigla_mp, with the supplier's name and the value of the rows in cc_tprista_mp) of
 * the session's store and year, filtered by the search window (Mp25p18_3, which sets the static
 * sql_filter and refreshes the list through the static pomrefresh_s()); [tampa asks for the
 * comparison to print (Mp25p18_4).
 */
public class Mp25p18 extends MyJFrame {

	public String w_prghelp = "Mp25p18";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * These hold the session values from args[0] to args[6] in this order, with the operator last.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	/**
	 * f1 and the static tf both hold this window; f1 serves as the parent of the error dialog.
	 */
	Mp25p18 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/** The open window, which the search window refreshes through the static pomrefresh_s(). */
	public static Mp25p18 tf;
	/** The filter the search window (Mp25p18_3) sets: " and ..." over the header t1, or blank. */
	public static String sql_filter = " ";

	public Mp25p18(String[] args) {
		super.setTitle(Fun.Convert("Cjenici dobavlja~a - usporedba cijena"));
		f1 = this;
		// Each new window replaces the previous one as the window the search part refreshes.
		tf = this;
		setSize(1100, 560);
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
		vnames.add(Fun.Convert("Broj"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Dobavlja~"));
		vnames.add(Fun.Convert("Naziv dobavlja~a"));
		vnames.add(Fun.Convert("Dokument"));
		vnames.add(Fun.Convert("Vr.pr."));
		vnames.add(Fun.Convert("Vrijednost"));
		vnames.add(Fun.Convert("Komentar"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// The first load writes to jt and poruka, which is why both are built above it; the
		// buttons only follow.
		osvjezi();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp25p18_3")) return;
				try {
					// The search and print parts receive the session values with the operator in
					// slot 6.
					Mp25p18_3.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp25p18_4")) return;
				try {
					Mp25p18_4.main(par(w_operater, 7));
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
					// Help is the PDF named after this part in the helpDirectory setting, which is
					// N/A when unset.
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
		p.add(JB_stampa);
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
		// Slots 7 and up start empty; with n of 7, as every call here passes, there are none.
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
		// Authorization is asked with the part's name in slot 6.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// A connection is fetched on every refresh and kept in con.
			con = IniXml.getConnection();
			// The value column sums quantity times net price over the header's rows; a header
			// without rows sums to NULL, which getDouble reads as 0. The left join keeps headers
			// whose supplier has no partner record, and sql_filter is appended before the
			// ordering, which puts the newest number first.
			PreparedStatement stmt = con.prepareStatement("select t1.bropri, t1.datpri, t1.sifpart, t2.nazpart1, t1.brdost, t1.sifprom,"
					+ " (select sum(s.kolicina * s.jnabvrije) from cc_tprista_mp s where s.poduzece = t1.poduzece and s.siftrg = t1.siftrg"
					+ " and s.godpri = t1.godpri and s.bropri = t1.bropri), t1.komentar"
					+ " from cc_tprigla_mp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ?" + sql_filter + " order by t1.bropri desc");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString(1));
				red.add(Fun.FormatDate(rs.getDate(2)));
				// Columns 3 to 6 (supplier, name, delivery note, kind of traffic) are read as
				// trimmed text.
				for (int i = 3; i <= 6; i++)
					red.add(Fun.myGetString(rs, i).trim());
				// The value is shown grouped with two decimals, for example 1234.5 as 1,234.50 in
				// an English locale.
				red.add(new java.text.DecimalFormat("#,##0.00").format(rs.getDouble(7)));
				red.add(Fun.myGetString(rs, 8).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			// On an error, the rows read so far are still returned.
			sqle.printStackTrace();
		}
		return results;
	}

	void osvjezi() {
		// setDataVector rebuilds the columns, so the widths must be set again after each load; the
		// indexes follow the order of vnames.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(85);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setPreferredWidth(260);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);
		jt.getColumnModel().getColumn(6).setPreferredWidth(110);
		jt.getColumnModel().getColumn(7).setPreferredWidth(250);
		poruka.setText(" ");
	}

	/** Refreshes the open list (the search window calls it). */
	public static void pomrefresh_s() {
		// Does nothing until a window has been opened.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			// The constructor already stores the window in the static tf; this local tf is a
			// separate variable.
			Mp25p18 tf = new Mp25p18(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
