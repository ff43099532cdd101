/*
 * Shows in a read-only table the company's incoming invoices that carry an investment code, with
 * the partner and investment names, newest first. getFileStats runs the query with the extra
 * clauses held in sql_where and turns each row into display strings. pomrefresh loads those rows
 * into the table model and sets the column widths again. The constructor reads the session values
 * from args[0] to args[6], opens the connection and fills the table once before the buttons exist.
 * Refresh re-reads with the same sql_where, and the search button hands the session values and
 * this frame to another window.
 */
package hr.obradex.in.in82p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Prikaz knjige URA s investicijama: the incoming invoices (tufa) booked to an investment, with the
 * partner and the investment, newest first; Tra`i (In82p01_6) sets sql_where (clauses over t1,
 * the book) and refreshes the list.
 */
public class In82p01 extends MyJFrame {
	public String w_prghelp = "In82p01";
	public String helpDirectory = "", dateFormat = "";
	public Connection con;
	/**
	 * Text inserted between the fixed filter and the order by, so it must be empty or begin with
	 * "and", and it must name its columns through the alias t1.
	 */
	public String sql_where = "";
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
			w_operater = "";
	public JLabel poruka;
	In82p01 f1;
	public JTable jt;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel();

	public In82p01(String[] args) {
		super.setTitle(Fun.Convert("Knjiga URA s investicijama"));
		setSize(1050, 560);
		Fun.center(this);
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		for (String s : new String[] { "Godina", "Broj UF", "Datum fakture", "Partner", "Naziv partnera", "Iznos", "Investicija",
				"Naziv investicije", "Ugovor", "Opis" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		// The label is created before the first pomrefresh because getFileStats writes a failed
		// query's message into it.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The authorization check takes the program name in place 6, and the operator then
				// replaces it before the same array is handed on.
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "In82p01_6" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = w_operater;
				try {
					In82p01_6.main(par, f1);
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
				// Hides the frame, then posts a window-closing event so that any close handling
				// registered on it runs as it would for the title bar.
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
		JPanel p = new JPanel();
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_izlaz);
		p.add(JB_help);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// coalesce(t1.sifrai, 0) <> 0 keeps only invoices booked to an investment, whether the
			// code is missing as null or as 0. The left joins keep an invoice whose partner or
			// investment row is missing.
			PreparedStatement ps = con.prepareStatement("select t1.godina, t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1, t1.iznospl, t1.sifrai,"
					+ " t3.nazivi, t1.sifugo, t1.opis from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join i_tinvest t3 on t3.poduzece = t1.poduzece and t3.sifrai = t1.sifrai"
					+ " where t1.poduzece = ? and coalesce(t1.sifrai, 0) <> 0 " + sql_where + " order by t1.godina desc, t1.redbru desc");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = ps.executeQuery();
			DecimalFormat f = new DecimalFormat("#,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "godina"));
				red.add(Fun.myGetString(rs, "redbru"));
				// A null invoice date shows as an empty cell instead of reaching the formatter.
				red.add(rs.getDate("datfak") == null ? "" : Fun.FormatDate(rs.getDate("datfak"), dateFormat));
				red.add(Fun.myGetString(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				// Amounts show with grouping and two decimals, e.g. 1234.5 as 1,234.50, with the
				// symbols of the default locale.
				red.add(f.format(rs.getDouble("iznospl")));
				red.add(Fun.myGetString(rs, "sifrai"));
				red.add(Fun.myGetString(rs, "nazivi").trim());
				red.add(Fun.myGetString(rs, "sifugo"));
				red.add(Fun.myGetString(rs, "opis").trim());
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector makes the table rebuild its columns, which drops their widths, so the
		// widths are set again after each load. w must keep one entry for each name in vnames.
		_model.setDataVector(getFileStats(), vnames);
		int[] w = { 50, 60, 80, 60, 200, 100, 60, 200, 60, 200 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			In82p01 tf = new In82p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
