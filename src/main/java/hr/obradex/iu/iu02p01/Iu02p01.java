/*
 * Lists contracts of investments and opens the contract form for a new or selected contract. The
 * constructor reads the session values, an optional investment code in args[7], options and a
 * connection, then fills the table through pomrefresh and getFileStats. Dodavanje and Ispravak
 * both go through ugovor, which checks the right, looks up the investment's name and opens
 * In05p01_1. The public sql_where is appended to the list query, and the filter window receives
 * this frame.
 */
package hr.obradex.iu.iu02p01;

import hr.obradex.in.in05p01.In05p01_1;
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
 * Ugovori investicija: the contracts (i_tugovor, a row per instalment, summed per contract and
 * partner) of the investment args[7] (all where it is empty) under the filter of Iu02p01_6
 * (sql_where over t1), with the partner, date, kind and contracted amount. Dodavanje and Ispravak
 * open the contract's form with its instalments (In05p01_1, as the Inv tab's In05p01 does).
 */
public class Iu02p01 extends MyJFrame {
	public String w_prghelp = "Iu02p01";
	public String helpDirectory = "", dateFormat = "";
	public Connection con;
	/**
	 * Appended after the company and investment conditions of a query over i_tugovor t1, so it
	 * must be empty or start with " and" and name columns through t1, t2 or t3.
	 */
	public String sql_where = "";
	/** The investment whose contracts are listed ("" for all). */
	public String p_sifrai = "";
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	public JLabel poruka;
	Iu02p01 f1;
	public JTable jt;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel();

	public Iu02p01(String[] args) {
		super.setTitle(Fun.Convert("Ugovori investicija"));
		setSize(1000, 560);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The eighth argument is optional: when it is missing or null, the list covers every
		// investment; otherwise it is trimmed, so " 12 " becomes "12".
		p_sifrai = args.length > 7 && args[7] != null ? args[7].trim() : "";
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		// Columns 0, 2 and 4 (investment, contract and partner) are read back from the selected
		// row by Ispravak and Dodavanje.
		for (String s : new String[] { "Investicija", "Naziv investicije", "Ugovor", "Datum", "Partner", "Naziv partnera", "Vrsta", "Iznos" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_filter = new JButton("Filter");
		JB_filter.setMnemonic(KeyEvent.VK_F);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				// The window's own investment wins even with no row selected; otherwise the
				// selected row's investment is used. For example, with p_sifrai "" and no
				// selection, the result is "" and only the message is shown.
				String sifrai = p_sifrai.length() > 0 ? p_sifrai : yk < 0 ? "" : jt.getValueAt(yk, 0).toString();
				if (sifrai.length() == 0)
					poruka.setText(Fun.Convert("Selektiraj investiciju"));
				else
					ugovor("In05p01_1", sifrai, "", "");
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				if (yk < 0)
					poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak"));
				else
					ugovor("In05p01_2", jt.getValueAt(yk, 0).toString(), jt.getValueAt(yk, 2).toString(), jt.getValueAt(yk, 4).toString());
			}
		});
		JB_filter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije("Iu02p01_6")) Iu02p01_6.main(par(""), f1);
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
		JPanel p = new JPanel();
		// Unlike Iu01p01, this window has no Ugovori button.
		for (JButton b : new JButton[] { JB_dodavanje, JB_ispravak, JB_filter, JB_refres, JB_izlaz, JB_help }) p.add(b);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
	}

	/** The session values, the operator in place 6 and the investment in place 7. */
	String[] par(String sifrai) {
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, sifrai };
	}

	boolean smije(String prg) {
		if (Autorizacija.Autorizacija(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, prg })) return true;
		Fun.Greska(f1);
		return false;
	}

	/**
	 * The contract's form (In05p01_1) as In05p01 hands it: the investment and its name in places 7
	 * and 8, the contract and partner in 9 and 10 (empty for a new contract).
	 */
	void ugovor(String prg, String sifrai, String sifugo, String sifpart) {
		// Nothing opens without the right for prg, and the message line is cleared only after the
		// check.
		if (!smije(prg)) return;
		poruka.setText(" ");
		String naziv = "";
		// If the lookup fails or finds no row, naziv stays "" and the form still opens.
		try {
			PreparedStatement ps = con.prepareStatement("select nazivi from i_tinvest where poduzece = ? and sifrai = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			// The investment code is parsed with Fun.Str2Int because sifrai is an integer column.
			ps.setInt(2, Fun.Str2Int(sifrai));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) naziv = Fun.myGetString(rs, "nazivi");
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Eleven values go to the form: the seven session values, then the investment, its name,
		// the contract and the partner.
		In05p01_1.main(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, sifrai, naziv, sifugo, sifpart }, f1);
	}

	/**
	 * Builds one row per contract and partner, ordered by investment and contract. On an SQL
	 * error, the rows read so far are returned and the message is shown in poruka.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Left joins keep contracts whose partner or investment is missing from tpartner or
			// i_tinvest. Grouping sums the instalments, so three rows of 1000, 1000 and 500 for
			// one contract and partner show a single total of 2,500.00.
			PreparedStatement ps = con.prepareStatement("select t1.sifrai, t3.nazivi, t1.sifugo, t1.datugo, t1.sifpart, t2.nazpart1, t1.vrugo,"
					+ " sum(t1.ratak) as iznos from i_tugovor t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join i_tinvest t3 on t3.poduzece = t1.poduzece and t3.sifrai = t1.sifrai where t1.poduzece = ? "
					+ (p_sifrai.length() > 0 ? " and t1.sifrai = " + Fun.Str2Int(p_sifrai) : "") + sql_where
					+ " group by t1.sifrai, t3.nazivi, t1.sifugo, t1.datugo, t1.sifpart, t2.nazpart1, t1.vrugo order by t1.sifrai, t1.sifugo");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = ps.executeQuery();
			DecimalFormat f = new DecimalFormat("#,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "sifrai"));
				red.add(Fun.myGetString(rs, "nazivi").trim());
				red.add(Fun.myGetString(rs, "sifugo"));
				red.add(rs.getDate("datugo") == null ? "" : Fun.FormatDate(rs.getDate("datugo"), dateFormat));
				red.add(Fun.myGetString(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				// Only kind 2 shows as Aneks; any other value, including NULL (read as 0), shows
				// as Ugovor.
				red.add(rs.getInt("vrugo") == 2 ? "Aneks" : "Ugovor");
				red.add(f.format(rs.getDouble("iznos")));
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
		_model.setDataVector(getFileStats(), vnames);
		// Eight widths for the eight header names, reapplied after setDataVector rebuilds the
		// columns.
		int[] w = { 70, 250, 70, 80, 60, 230, 60, 110 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			Iu02p01 tf = new Iu02p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
